/*
 * Carries the settings of a barcode's human-readable line: its text, its font (10-point plain
 * sans-serif unless set) and whether hyphens and spaces are left out of the data;
 * AbstractCode39Check reads the two flags before computing a check character.
 */
package com.bc.framework.ui.font;

import java.awt.Font;

/**
 * Human-readable line of a barcode: its text, font and what the data may ignore.
 */
public class FontBean {
    /**
     * Both flags start false, so nothing is removed until a setter turns one on.
     */
    private boolean ignoreHyphens;
    private boolean ignoreSpaces;
    private String text;
    private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 10);

    public boolean isIgnoreHyphens() {
        return ignoreHyphens;
    }

    public void setIgnoreHyphens(boolean ignoreHyphens) {
        this.ignoreHyphens = ignoreHyphens;
    }

    public boolean isIgnoreSpaces() {
        return ignoreSpaces;
    }

    public void setIgnoreSpaces(boolean ignoreSpaces) {
        this.ignoreSpaces = ignoreSpaces;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
