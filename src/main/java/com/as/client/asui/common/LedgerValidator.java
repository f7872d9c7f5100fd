package com.as.client.asui.common;

/**
 * Checks that a lookup box holds one of its entries, and tells the user when it does not.
 */
public class LedgerValidator {

    public static boolean validate(LookupBox box, String name) {
        if (box.getSelectedIndex() >= 0) {
            return true;
        }
        DialogUtil.showError(box, "Enter a valid " + name);
        box.requestFocus();
        return false;
    }
}
