package com.as.interfaces;

/** Table owner that pastes copied entries into its table. */
public interface PasteSupport {

    void pasteEntries();
}
