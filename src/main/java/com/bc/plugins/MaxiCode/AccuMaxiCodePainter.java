/*
 * Renders a MaxiCode symbol from a boolean module grid supplied through setEncode. Each set module
 * becomes a hexagon, odd rows are offset by half a module, and rows are packed at 10/11 of the
 * module width. Three concentric rings are drawn as the central finder. Everything is drawn twice,
 * onto the caller's Graphics2D and onto an offscreen ARGB image's graphics. The text used as the
 * bar string, the filtered string and the human-readable string is whatever was last given to
 * setDisplay.
 */
package com.bc.plugins.MaxiCode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class AccuMaxiCodePainter extends AbstractBarcodePainter {

	/**
	 * Module grid indexed [column][row]; while it is null, drawBar paints nothing on the caller's
	 * graphics.
	 */
	private boolean[][] encode;
	/**
	 * Null until setDisplay is called, so the three string getters return null before then.
	 */
	private String displayText;

	protected AccuMaxiCodePainter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	// Draws one hexagonal module centred at (pTx, pTy); demo modules are only outlined
	private void drawBlock(Graphics2D g2d, double pTx, double pTy, double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double halfReduction, boolean demoFlag) {
		// Vertices lie at 60-degree steps on a circle of radius r around the centre, starting at
		// pTy + r directly below it, so the hexagon has vertices at top and bottom.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		pTx = CommonUtils.inchToPixel(pTx, 2400.0);
		pTy = CommonUtils.inchToPixel(pTy, 2400.0);

		// Half of the module width less half the reduction, so a reduction shrinks each hexagon
		// without moving its centre.
		int r = (int) (CommonUtils.inchToPixel((oneBarWidth - halfReduction), 2400.0) / 2);

		// Only in EPS mode on an unactivated system are flagged modules outlined instead of
		// filled, using 5/8 of r as radius and a stroke 9/8 of that; the previous stroke is put
		// back so later drawing is unaffected.
		if (ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated() && demoFlag) {
			r = r * 5 / 8;
			BasicStroke bs = (BasicStroke) g2d.getStroke();
			g2d.setStroke(new BasicStroke(r * 9 / 8));
			int[] ys = { (int) (pTy + r), (int) (pTy + r * Math.cos(Math.PI / 3)), (int) (pTy + r * Math.cos(2 * Math.PI / 3)), (int) (pTy + r * Math.cos(Math.PI)), (int) (pTy + r * Math.cos(4 * Math.PI / 3)), (int) (pTy + r * Math.cos(5 * Math.PI / 3)) };
			int[] xs = { (int) (pTx), (int) (pTx - r * Math.sin(Math.PI / 3)), (int) (pTx - r * Math.sin(2 * Math.PI / 3)), (int) (pTx - r * Math.sin(Math.PI)), (int) (pTx - r * Math.sin(4 * Math.PI / 3)), (int) (pTx - r * Math.sin(5 * Math.PI / 3)) };
			g2d.drawPolygon(new Polygon(xs, ys, xs.length));
			g2d.setStroke(bs);
		} else {
			int[] y = { (int) (pTy + r), (int) (pTy + r * Math.cos(Math.PI / 3)), (int) (pTy + r * Math.cos(2 * Math.PI / 3)), (int) (pTy + r * Math.cos(Math.PI)), (int) (pTy + r * Math.cos(4 * Math.PI / 3)), (int) (pTy + r * Math.cos(5 * Math.PI / 3)) };
			int[] x = { (int) (pTx), (int) (pTx - r * Math.sin(Math.PI / 3)), (int) (pTx - r * Math.sin(2 * Math.PI / 3)), (int) (pTx - r * Math.sin(Math.PI)), (int) (pTx - r * Math.sin(4 * Math.PI / 3)), (int) (pTx - r * Math.sin(5 * Math.PI / 3)) };
			g2d.fillPolygon(new Polygon(x, y, x.length));
		}
	}

	/**
	 * The pattern character and ratio are ignored; the whole symbol is drawn from the stored grid
	 * at the given origin.
	 */
	@Override
	protected void drawBar(Graphics2D g2d, String barsPatternChar, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
	    drawBar(g2d, pointX, pointY, oneBarWidth, oneSpaceWidth, oneBarHeight);
    }

	private void drawBar(Graphics2D g2d, double px, double py, double oneBarWidth, double oneSpaceWidth, double oneBarHeight) {
        // The image is sized from the plugin canvas with factor 300, then cleared to white with
        // blue as the paint.
        BufferedImage buffImage = new BufferedImage((int)(CommonUtils.inchToPixel(ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize().getWidth(), 300)),
                (int)(CommonUtils.inchToPixel(ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize().getHeight(), 300)), BufferedImage.TYPE_INT_ARGB); //ARGB
        Graphics2D g = buffImage.createGraphics();
        g.setPaint(Color.blue);
        g.setBackground(Color.white);
        g.clearRect(0, 0, (int)(CommonUtils.inchToPixel(ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize().getWidth(), 300)),
                (int)(CommonUtils.inchToPixel(ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize().getHeight(), 300)));
        
		// The image graphics is disposed before returning, so no module or ring is drawn without a
		// grid.
		if (encode == null) {
            g.dispose();
            return;
        }

		double halfReduction = getSymbolBean().getReductionBean().getCurValue() / 2;
		// switch to pixel space while drawing, restored at the end
		g2d.scale(0.00041666667675599456, 0.00041666667675599456);
        // 0.125 is 300/2400, so the same 2400-based pixel coordinates land on the image sized with
        // 300; scale(8) at the end undoes it.
        g.scale(0.125, 0.125);
		double currRx = 0d, currDy = 0d;
		for (int i = 0; i < encode[0].length; i++) {
			for (int j = 0; j < encode.length; j++) {
				// Odd rows shift right by half a module; e.g. module width 0.03, row 1, column 2
				// gives x = 0.06 + px + 0.03 = px + 0.09 and y = 0.03*10/11 + py + 0.015, about py
				// + 0.0423.
				currRx = j * oneBarWidth + px + ((i % 2 != 0) ? oneBarWidth : oneBarWidth / 2);
				currDy = i * oneBarWidth * 10 / 11 + py + oneBarWidth / 2;
				if (encode[j][i]) {
					// Modules on either diagonal of the grid are passed the demo flag.
					drawBlock(g2d, currRx, currDy, oneBarWidth, oneSpaceWidth, oneBarHeight, halfReduction, (i == j) || (i == (encode.length - 1 - j)));
					drawBlock(g, currRx, currDy, oneBarWidth, oneSpaceWidth, oneBarHeight, halfReduction, (i == j) || (i == (encode.length - 1 - j)));
				}
			}
		}
		// bull's-eye finder pattern
		int[] circle = new int[3];
		// Ring stroke equals one reduced module width.
		g2d.setStroke(new BasicStroke((int) CommonUtils.inchToPixel((oneBarWidth - halfReduction), 2400.0)));
		g.setStroke(new BasicStroke((int) CommonUtils.inchToPixel((oneBarWidth - halfReduction), 2400.0)));
		// Ring diameters of 9, 5.8 and 2.3 module widths, converted with 2181 and halved into
		// radii.
		circle[0] = (int) CommonUtils.inchToPixel((oneBarWidth * 9), 2181.0) / 2;
		circle[1] = (int) CommonUtils.inchToPixel((oneBarWidth * 5.8), 2181.0) / 2;
		circle[2] = (int) CommonUtils.inchToPixel((oneBarWidth * 2.3), 2181.0) / 2;
		// After the loops, currRx and currDy hold the last module's centre, so half its offset
		// from the origin, plus the origin, puts the ring centre near the middle of the symbol.
		int currX = (int) (CommonUtils.inchToPixel(currRx - px - oneBarWidth / 2, 2400.0) / 2 + CommonUtils.inchToPixel(px, 2400.0));
		int currY = (int) (CommonUtils.inchToPixel(currDy - py + oneBarWidth * 10 / 11, 2400.0) / 2 + CommonUtils.inchToPixel(py, 2400.0));
		for (int element : circle) {
			g2d.drawOval(currX - element, currY - element, element * 2, element * 2);
			g.drawOval(currX - element, currY - element, element * 2, element * 2);
		}
		g2d.scale(2400.0, 2400.0);
		g.scale(8.0, 8.0);
		g.dispose();
        
        
    }


	/**
	 * Stores the grid reference, which drawBar reads on each call.
	 */
	public void setEncode(boolean[][] encode) {
		this.encode = encode;
	}

	public void setDisplay(String displayText) {
		this.displayText = displayText;
	}

	@Override
	protected String filterEncodeString() {
		return displayText;
	}

	@Override
	protected String getBarsString() {
		return displayText;
	}

	@Override
	protected String getHumanReadableString() {
		return displayText;
	}

}
