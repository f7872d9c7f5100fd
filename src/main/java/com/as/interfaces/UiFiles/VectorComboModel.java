package com.as.interfaces.UiFiles;

import java.util.Vector;

/** A suggestion field whose suggestions are called items. */
public class VectorComboModel extends SuggestionField {

    public VectorComboModel(Vector items) {
        super(items);
    }

    public void setItems(Vector items) {
        setSuggestions(items);
    }
}
