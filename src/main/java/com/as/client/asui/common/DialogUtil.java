/*
 * Thin static wrappers over JOptionPane. Each call blocks until the user closes the dialog, and
 * the parent decides where it appears. confirm returns JOptionPane's value: 0 for yes, 1 for no,
 * and -1 when the dialog is closed without a choice.
 */
package com.as.client.asui.common;

import java.awt.Component;
import javax.swing.JOptionPane;

/** Message and confirmation dialogs over JOptionPane; confirmations return 0 for yes. */
public class DialogUtil {

    /**
     * Being protected allows subclasses but keeps other classes from creating instances.
     */
    protected DialogUtil() {
    }

    public static void showMessage(Component parent, Object message) {
        JOptionPane.showMessageDialog(parent, message);
    }

    public static void showTitledMessage(Component parent, Object message, String title) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showInfo(Component parent, Object message) {
        showTitledMessage(parent, message, "Information");
    }

    public static void showWarning(Component parent, Object message) {
        JOptionPane.showMessageDialog(parent, message, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    public static void showError(Component parent, Object message) {
        JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static int confirm(Component parent, Object message, String title) {
        return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
    }
}
