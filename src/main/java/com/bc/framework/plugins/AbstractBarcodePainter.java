/*
 * Draws a barcode on a graphics context already scaled to inches. The bars start at the plugin's
 * left and top quiet zones and use the symbol bean's unit width, bar height and ratio. The
 * human-readable text is centred under the bars. Subclasses supply the encoded data, the bar
 * pattern, the text and the bar drawing. The colour, symbol and font beans must be set before draw
 * is called.
 */
package com.bc.framework.plugins;

import com.bc.framework.ui.color.ColorBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Draws a barcode in inches: the bars from the plugin's quiet zones and the human-readable line
 * centred below them.
 */
public abstract class AbstractBarcodePainter {
    protected final BarcodePluginSupport plugin;
    protected AbstractBarcodeEncoder encoder;
    protected Object informationBean;
    protected Object[] additionBeans;
    private ColorBean colorBean;
    private SymbolBean symbolBean;
    private FontBean fontBean;

    protected AbstractBarcodePainter(BarcodePluginSupport plugin) {
        this.plugin = plugin;
    }

    public void setColorBean(ColorBean colorBean) {
        this.colorBean = colorBean;
    }

    public void setSymbolBean(SymbolBean symbolBean) {
        this.symbolBean = symbolBean;
    }

    public SymbolBean getSymbolBean() {
        return symbolBean;
    }

    public void setFontBean(FontBean fontBean) {
        this.fontBean = fontBean;
    }

    public void setInformationBean(Object informationBean) {
        this.informationBean = informationBean;
    }

    public void setAdditionBeans(Object[] additionBeans) {
        this.additionBeans = additionBeans;
    }

    public void setEncoder(AbstractBarcodeEncoder encoder) {
        this.encoder = encoder;
    }

    /**
     * @param g2d
     *            graphics scaled to inches
     */
    public void draw(Graphics2D g2d) {
        String encodeString = filterEncodeString();
        // Null or empty encoded data draws nothing, not even the text line.
        if (encodeString == null || encodeString.length() == 0) {
            return;
        }
        double left = plugin.getLeftQuietZone();
        double top = plugin.getTopQuietZone();
        double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
        double barHeight = symbolBean.getBarHeightInch().getCurValue();
        g2d.setColor(colorBean.getForeground());
        // The same unit width is passed for bars and spaces, so any wide-to-narrow difference has
        // to come from the ratio argument.
        drawBar(g2d, getBarsString(), left, top, unitWidth, unitWidth, barHeight, symbolBean.getRatioBean().getCurValue());

        String text = getHumanReadableString();
        if (text != null) {
            // the font is sized in points, 72 an inch
            Font font = fontBean.getFont();
            AffineTransform transform = g2d.getTransform();
            // Moves the origin to the symbol's horizontal centre and one font height below the
            // bottom of the bars, which becomes the text baseline. With a 1 inch wide symbol, 0.5
            // inch bars, a top zone of 0.1 and a 12 pt font, that is x = left + 0.5 and y = 0.1 +
            // 0.5 + 12/72 ≈ 0.767 inch.
            g2d.translate(left + symbolBean.getSymbolWidthInch().getCurValue() / 2, top + barHeight + font.getSize2D() / 72);
            // Scaling by 1/72 makes one unit a point again, so the font draws at its point size.
            g2d.scale(1 / 72d, 1 / 72d);
            g2d.setFont(font);
            double textWidth = font.getStringBounds(text, g2d.getFontRenderContext()).getWidth();
            // Starting at minus half the measured width centres the string on the translated
            // origin.
            g2d.drawString(text, (float) -textWidth / 2, 0f);
            // Restoring the saved transform undoes the translate and scale for any later drawing
            // on the same context.
            g2d.setTransform(transform);
        }
    }

    /**
     * @return the encoded data, nothing is drawn when empty
     */
    protected abstract String filterEncodeString();

    /**
     * @return bar/space widths in modules
     */
    protected abstract String getBarsString();

    protected abstract String getHumanReadableString();

    protected abstract void drawBar(Graphics2D g2d, String barsPatternChar, double pointX, double pointY,
            double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio);
}
