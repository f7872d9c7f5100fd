/*
 * Holds at most one non-modal "please wait" dialog with an indeterminate bar, opened by show and
 * disposed by hide, so the caller keeps running while it is visible.
 */
package com.as.client.asui.common;

import java.awt.GraphicsEnvironment;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

/** A small "please wait" window with a running progress bar, shown while a request is under way. */
public class ProgressReporter {

    private static final ProgressReporter INSTANCE = new ProgressReporter();
    private JDialog window;

    public static ProgressReporter getInstance() {
        return INSTANCE;
    }

    public void show(String message) {
        // A headless JVM cannot open a dialog, so nothing is shown there.
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        // Any earlier window is disposed first, so repeated calls never stack dialogs.
        hide();
        window = new JDialog(AppContext.getInstance().getMainFrame(), message, false);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        window.add(bar);
        window.setSize(320, 70);
        window.setLocationRelativeTo(window.getOwner());
        window.setVisible(true);
    }

    public void hide() {
        if (window != null) {
            window.dispose();
            window = null;
        }
    }
}
