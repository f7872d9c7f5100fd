package com.as.interfaces;

/** Told when the saved narrations have been loaded. */
public interface NarrationListener {

    void setNarrationData();
}
