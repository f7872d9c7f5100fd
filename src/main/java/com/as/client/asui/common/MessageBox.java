package com.as.client.asui.common;

/** The DialogUtil dialogs under the name the bug-tracker dialogs use. */
public final class MessageBox extends DialogUtil {

    private MessageBox() {
    }
}
