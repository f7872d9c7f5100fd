package com.as.interfaces;

/** Panel whose form is cleared when its table is reset. */
public interface TableEventHandler {

    void resetPanel();
}
