package com.as.client.asui.common;

import com.as.stubserver.StandInServer;
import java.io.IOException;
import javax.swing.SwingUtilities;

/** Starts one stand-in server for the test run, points the client at it and logs in as the start does. */
public final class TestServer {

    private static StandInServer server;

    private TestServer() {
    }

    /** Starts the server once and logs in; returns the start's status line. */
    public static synchronized String login() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("finance.server.url", "http://localhost:" + server.getPort());
        }
        return ClientMain.login();
    }

    /** Waits (up to five seconds) for a dialog to show, closes it and returns "title: message" (the message of a JOptionPane). */
    public static String closeDialog() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog d && d.isShowing()) {
                    Object pane = d.getContentPane().getComponentCount() > 0 ? d.getContentPane().getComponent(0) : null;
                    SwingUtilities.invokeAndWait(d::dispose);
                    return d.getTitle() + ": " + (pane instanceof javax.swing.JOptionPane o ? o.getMessage() : "");
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits until the Swing thread has handled the replies posted so far (polls up to five seconds). */
    public static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }
}
