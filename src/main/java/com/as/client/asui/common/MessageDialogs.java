package com.as.client.asui.common;

/** The DialogUtil dialogs under the name the bug-report dialog uses. */
public final class MessageDialogs extends DialogUtil {

    private MessageDialogs() {
    }
}
