package com.as.services;

import java.awt.Dimension;
import java.awt.Toolkit;

/** Opens the services window, centred on the screen. */
public final class ServiceLauncher {

    private ServiceLauncher() { }

    public static void open() {
        ServiceDialog dialog = ServiceDialog.getInstance();
        dialog.reload();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Uses the dialog's 480x320 size: on a 1920x1080 screen it lands at (720, 380).
        dialog.setLocation((screen.width - dialog.getWidth()) / 2, (screen.height - dialog.getHeight()) / 2);
        dialog.setVisible(true);
    }
}
