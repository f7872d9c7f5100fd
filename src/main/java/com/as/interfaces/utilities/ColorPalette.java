/*
 * Every getter is static and builds a new Color on each call; the singleton holds no state and is
 * not needed to reach them.
 */
package com.as.interfaces.utilities;

import java.awt.Color;

/** The colours reports and forms mark states with. */
public final class ColorPalette {

    private static final ColorPalette INSTANCE = new ColorPalette();

    private ColorPalette() { }

    public static ColorPalette getInstance() { return INSTANCE; }

    public static Color getSuccessColor() { return new Color(198, 239, 206); }

    public static Color getErrorColor() { return new Color(255, 199, 206); }

    public static Color getWarningColor() { return new Color(255, 235, 156); }

    public static Color getPrimaryHighlight() { return new Color(189, 215, 238); }

    public static Color getSecondaryHighlight() { return new Color(248, 203, 173); }
}
