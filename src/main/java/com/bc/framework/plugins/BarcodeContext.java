/*
 * Holds the colour, symbol and font beans that a plugin hands to its drawing code; the three
 * references are fixed at construction.
 */
package com.bc.framework.plugins;

import com.bc.framework.ui.color.ColorBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;

/**
 * The beans a barcode is drawn with.
 */
public class BarcodeContext {
    private final ColorBean colorBean;
    private final SymbolBean symbolBean;
    private final FontBean fontBean;

    public BarcodeContext(ColorBean colorBean, SymbolBean symbolBean, FontBean fontBean) {
        this.colorBean = colorBean;
        this.symbolBean = symbolBean;
        this.fontBean = fontBean;
    }

    public ColorBean getColorBean() {
        return colorBean;
    }

    public SymbolBean getSymbolBean() {
        return symbolBean;
    }

    public FontBean getFontBean() {
        return fontBean;
    }

    /**
     * This class returns null for both the information bean and the additional beans; a subclass
     * may override the two getters to supply them.
     */
    public Object getInformationBean() {
        return null;
    }

    public Object[] getAdditionalBeans() {
        return null;
    }
}
