package com.as.interfaces;

import com.as.common.messages.FlagSelection;

/** Receives the flag actions of a report table: setting, removing and showing a row's flag. */
public interface ReportActionListener {

    void performAction(FlagSelection selection);

    void removeFlag();

    default void showFlagEntry(String parentName) { }
}
