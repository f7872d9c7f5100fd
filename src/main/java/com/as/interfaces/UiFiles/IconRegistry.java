/*
 * Builds every icon as a fresh 16x16 Drawn object that paints itself on each call, with nothing
 * loaded from files or cached. A negative id draws a grey box, with a green tick only for -1. Zero
 * and positive ids draw a filled rounded square whose hue comes from the id.
 */
package com.as.interfaces.UiFiles;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/** The module's icons, drawn in code: the toggles' tick and empty box, and a plain square for each numeric icon id. */
public final class IconRegistry {

    private IconRegistry() { }

    public static Icon checkedIcon() { return new Drawn(-1); }

    public static Icon uncheckedIcon() { return new Drawn(-2); }

    public static Icon getIcon(long id) { return new Drawn(id); }

    private static final class Drawn implements Icon {
        private final long id;

        Drawn(long id) { this.id = id; }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Draws on a copy of the Graphics so the antialiasing, colour and stroke changes stay
            // off the caller's context; the copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (id < 0) {
                g2.setColor(Color.GRAY);
                g2.drawRect(x + 2, y + 2, 11, 11);
                if (id == -1) {
                    g2.setColor(new Color(0, 128, 0));
                    g2.setStroke(new BasicStroke(2f));
                    g2.drawPolyline(new int[]{x + 4, x + 7, x + 12}, new int[]{y + 8, y + 11, y + 4}, 3);
                }
            } else {
                // Hue is id * 37 mod 360; for example, id 10 gives 370 % 360 = 10. Ids that differ
                // by 360 share a colour.
                g2.setColor(Color.getHSBColor((id * 37 % 360) / 360f, 0.45f, 0.85f));
                g2.fillRoundRect(x + 2, y + 2, 12, 12, 4, 4);
                g2.setColor(Color.DARK_GRAY);
                g2.drawRoundRect(x + 2, y + 2, 12, 12, 4, 4);
            }
            g2.dispose();
        }

        @Override
        public int getIconWidth() { return 16; }

        @Override
        public int getIconHeight() { return 16; }
    }
}
