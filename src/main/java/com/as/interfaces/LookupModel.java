package com.as.interfaces;

import java.util.List;

/** Entries a lookup box offers, each shown by its text. */
public interface LookupModel {

    List<?> getItems();

    default String textOf(Object item) { return String.valueOf(item); }
}
