/*
 * Draws a BC412 symbol by reading each digit of the encoder's width pattern as a count of modules,
 * alternating black bars and gaps.
 */
package com.bc.plugins.bc412;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class BC412Painter extends AbstractBarcodePainter {

	protected BC412Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	@Override
	protected String filterEncodeString() {
		return encoder.getEncodeString();
	}

	@Override
	protected String getBarsString() {
		return encoder.getEncodePatternString();
	}

	@Override
	protected String getHumanReadableString() {
		return encoder.getHumanReadableString();
	}

	/**
	 * 绘制1维条码
	 */
	@Override
	protected void drawBar(Graphics2D g2d, String barsPatternChar, double X, double Y, double BarXWidth,
			double SpaceXWidth, double YHeight, double ratio) {

		boolean isEven = false; // 是否为空白 > false 为 黑色条码

		double mReduc = getSymbolBean().getReductionBean().getCurValue(); // mReduc-条宽缩减值

		for (int i = 0; i < barsPatternChar.length(); i++) {
			// Digits alternate bar, space, bar and so on, starting with a bar; the reduction
			// narrows each bar and widens the next space by the same amount, so "12" draws a bar
			// of BarXWidth minus the reduction and then advances 2 × SpaceXWidth plus the
			// reduction, keeping later bars in their nominal positions.
			int num = barsPatternChar.charAt(i) - 48; // '0' = 48 所以需要-48
			if (!isEven) {
				double r = BarXWidth * num - mReduc; // 乘以数值
				g2d.fill(new Rectangle2D.Double(X, Y, r, YHeight));
				X += r;
			} else
				X += (SpaceXWidth * num + mReduc);
			
			isEven = !isEven;
		}

	}
}
