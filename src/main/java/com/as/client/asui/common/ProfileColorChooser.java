/*
 * Reads, applies and lets the user change the main window's background colour, stored as an RGB
 * int in UserSettings under KEY.
 */
package com.as.client.asui.common;

import com.as.common.utils.UserSettings;
import java.awt.Color;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

/** Lets the user choose the colour of the profile (the main window's background); kept in the user's settings. */
public class ProfileColorChooser {

    static final String KEY = "profileColor";

    public static Color getColor() {
        // When no colour has been saved, this falls back to light grey (238, 238, 238).
        return new Color(UserSettings.getInstance().getInt(KEY, new Color(238, 238, 238).getRGB()));
    }

    public static void apply() {
        JFrame frame = AppContext.getInstance().getMainFrame();
        // Before the main frame exists there is nothing to paint, so the colour simply waits in
        // the settings.
        if (frame != null) {
            frame.getContentPane().setBackground(getColor());
            frame.repaint();
        }
    }

    public static void show() {
        Color chosen = JColorChooser.showDialog(AppContext.getInstance().getMainFrame(), "Change Profile Color", getColor());
        // A cancelled dialog returns null, which leaves the saved colour unchanged.
        if (chosen != null) {
            UserSettings.getInstance().putInt(KEY, chosen.getRGB());
            apply();
        }
    }
}
