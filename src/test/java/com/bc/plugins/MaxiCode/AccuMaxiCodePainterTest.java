package com.bc.plugins.MaxiCode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.Gui;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.color.ColorBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** MaxiCode modules and finder drawn with the BC412 plugin active in the main window. */
public class AccuMaxiCodePainterTest {
    /** image pixels an inch */
    private static final int DPI = 1000;

    private static boolean dark(BufferedImage image, double xInch, double yInch) {
        // Only the blue byte is read; under 128 counts as dark, and inch positions are truncated
        // to pixels.
        return (image.getRGB((int) (xInch * DPI), (int) (yInch * DPI)) & 0xFF) < 128;
    }

    @Test(timeout = 60000)
    public void drawsHexagonsWhereTheGridIsTrueAndTheFinderRings() throws Exception {
        BarcodePluginSupport plugin = (BarcodePluginSupport) Gui.start().getBarcodePlugin();
        SymbolBean symbol = (SymbolBean) plugin.getSymbolBean().clone();
        double w = 0.04;
        symbol.getUnitWidthBean().setCurValue(w);
        // Indexed [column][row], 33 columns by 30 rows; only column 0 of row 0 and column 5 of row
        // 1 are set.
        boolean[][] grid = new boolean[33][30];
        grid[0][0] = true;
        grid[5][1] = true;

        AccuMaxiCodePainter painter = new AccuMaxiCodePainter(plugin);
        painter.setSymbolBean(symbol);
        painter.setColorBean(new ColorBean());
        painter.setFontBean(new FontBean());
        painter.setEncode(grid);
        painter.setDisplay(" ");
        BufferedImage image = new BufferedImage(2 * DPI, 2 * DPI, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
        // One drawing unit is then one inch, 1000 pixels.
        g2d.scale(DPI, DPI);
        painter.draw(g2d);

        double left = plugin.getLeftQuietZone();
        double top = plugin.getTopQuietZone();
        // even rows start half a module in, odd rows a whole one; rows are 10/11 of a module apart
        assertTrue(dark(image, left + w / 2, top + w / 2));
        assertTrue(dark(image, left + 5 * w + w, top + w * 10 / 11 + w / 2));
        // Unset neighbours must stay white.
        assertFalse(dark(image, left + 32 * w + w / 2, top + w / 2));
        assertFalse(dark(image, left + 4 * w + w, top + w * 10 / 11 + w / 2));

        // the finder is centred halfway across the grid, clear in the middle; the inner and outer
        // rings are 2.3 and 9 modules across at 2181 dpi, drawn at 2400
        double x = left + (32 * w + w / 2) / 2;
        // With w = 0.04 the centre is x = left + 0.65, y = top + about 0.556.
        double y = top + (29 * w * 10 / 11 + w / 2 + w * 10 / 11) / 2;
        assertFalse(dark(image, x, y));
        // Inner ring at about 0.0418 inch from the centre, outer at about 0.164.
        assertTrue(dark(image, x + 2.3 * w / 2 * 2181 / 2400, y));
        assertTrue(dark(image, x, y - 9 * w / 2 * 2181 / 2400));
    }
}
