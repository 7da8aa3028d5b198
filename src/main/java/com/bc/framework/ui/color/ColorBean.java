/*
 * Holds the foreground and background colours of a barcode, black on white until changed; the
 * setters take any value, null included, with no checks.
 */
package com.bc.framework.ui.color;

import java.awt.Color;

/**
 * Colours of a barcode.
 */
public class ColorBean {
    private Color foreground = Color.BLACK;
    private Color background = Color.WHITE;

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }
}
