package com.as.interfaces;

import com.as.interfaces.UiFiles.SelectionListener;

/** Table source of a panel that rebuilds its rows when the panel is refreshed. */
public interface TableModelProvider extends SelectionListener {

    void refreshPanel();
}
