/*
 * Uses a SymbolBean whose symbol width is always 100 unit widths. On it the test checks sizes
 * suggested for a printer resolution and the width range that updateSymbolWidth derives. It also
 * checks a round trip of the settings through an EPS header map and the spinner models that a
 * SymbolItemBean builds for each measure unit.
 */
package com.bc.framework.ui.symbol;

import static org.junit.Assert.assertEquals;

import com.bc.framework.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SpinnerNumberModel;

import org.junit.Test;

/** Suggested sizes, the EPS header and the spinner models of the symbol settings. */
public class SymbolBeanTest {

    /** a symbol of 100 modules */
    private static SymbolBean symbol() {
        // Both conversions ignore the ratio, so symbol and unit widths differ by exactly a factor
        // of 100.
        SymbolBean symbol = new SymbolBean() {
            @Override
            public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
                return unitWidthInch * 100;
            }

            @Override
            public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
                return symbolWidthInch / 100;
            }
        };
        // With the factor of 100, this unit range of 0.0025 to 0.04 inch becomes the symbol range
        // checked below.
        symbol.getUnitWidthBean().setMin(0.0025);
        symbol.getUnitWidthBean().setMax(0.04);
        symbol.getUnitWidthBean().setCurValue(0.01);
        symbol.getBarHeightInch().setMax(12);
        symbol.getBarHeightInch().setCurValue(0.5);
        return symbol;
    }

    @Test
    public void suggestionsRoundToWholePixels() {
        SymbolBean symbol = symbol();
        // 12.48 pixels at 1200 dpi round down, 12.6 up
        assertEquals(12 / 1200d, symbol.getSuggestedUnitWidthInch(0.0104, 1200), 1e-12);
        assertEquals(13 / 1200d, symbol.getSuggestedUnitWidthInch(0.0105, 1200), 1e-12);
        // log2(dpi / 300) + 1 pixels, one below 300 dpi
        assertEquals(4 / 2400d, symbol.getSuggestedBarReductionInch(2400), 1e-12);
        // 1000 / 300 is about 3.33, so log2 gives about 1.74, plus 1 is 2.74, kept as 2 whole
        // pixels.
        assertEquals(2 / 1000d, symbol.getSuggestedBarReductionInch(1000), 1e-12);
        // 200 dpi is below 300, so the reduction is one pixel: 1/200 inch.
        assertEquals(1 / 200d, symbol.getSuggestedBarReductionInch(200), 1e-12);
        // a wide bar of 0.0104 * 2.5 = 31.2 pixels at 1200 dpi becomes 31
        assertEquals(31 / 1200d / 0.0104, symbol.getSuggestedWNRatio(0.0104, 2.5, 1200), 1e-12);

        // Maps the unit width's value, min and max through unitToSymbolWidthInch: 0.01 * 100 = 1,
        // 0.0025 * 100 = 0.25 and 0.04 * 100 = 4.
        symbol.updateSymbolWidth();
        assertEquals(1.0, symbol.getSymbolWidthInch().getCurValue(), 1e-12);
        assertEquals(0.25, symbol.getSymbolWidthInch().getMin(), 1e-12);
        assertEquals(4.0, symbol.getSymbolWidthInch().getMax(), 1e-12);
    }

    @Test
    public void headerStoresAndLoadsBackKeepingValuesInRange() {
        SymbolBean saved = symbol();
        saved.updateSymbolWidth();
        // Changed after updateSymbolWidth, so the header carries values that differ from a fresh
        // symbol's 0.01. 0.02 is inside the 0.0025 to 0.04 range.
        saved.getUnitWidthBean().setCurValue(0.02);
        saved.getRatioBean().setCurValue(3.1);
        saved.setDpi(600);
        saved.setWidthFactor(5);
        saved.setShowCornerInRound(true);
        Map<String, String> header = new HashMap<String, String>();
        saved.storeToEPSHeader(header);
        assertEquals("600", header.get("Bar DPI"));

        SymbolBean loaded = symbol();
        loaded.updateSymbolWidth();
        // loaded starts at 0.01, so reading 0.02 shows the header value was applied.
        loaded.loadFromEPSHeader(header);
        assertEquals(0.02, loaded.getUnitWidthBean().getCurValue(), 0);
        assertEquals(0.5, loaded.getBarHeightInch().getCurValue(), 0);
        assertEquals(3.1, loaded.getRatioBean().getCurValue(), 0);
        assertEquals(600, loaded.getDpi());
        assertEquals(5, loaded.getWidthFactor());
        assertEquals(true, loaded.isShowCornerInRound());

        // out of range or absent: the current value stays, dpi and width factor fall back
        header.put("Unit width", "0.5");
        header.remove("Ratio");
        header.put("Bar DPI", "100");
        header.put("Width Factor", "11");
        loaded.loadFromEPSHeader(header);
        assertEquals(0.02, loaded.getUnitWidthBean().getCurValue(), 0);
        assertEquals(3.1, loaded.getRatioBean().getCurValue(), 0);
        // Unlike the other values, dpi and width factor do not keep the 600 and 5 just loaded but
        // reset to 1200 and 3.
        assertEquals(1200, loaded.getDpi());
        assertEquals(3, loaded.getWidthFactor());
    }

    @Test
    public void spinnerModelsConvertEachUnit() {
        // Range 0 to 1 inch with a step of 0.01; the current value is 0.5.
        SymbolItemBean item = new SymbolItemBean(0, 1, 0.01);
        item.setCurValue(0.5);
        // Each row gives value, maximum and step for units 0 to 3 at 300 dpi. The inch values are
        // multiplied by 72, 1, 2.54 and the dpi in turn: 0.5 * 72 = 36, 1 * 2.54 = 2.54, 0.01 *
        // 300 = 3.
        double[][] expected = { { 36, 72, 0.72 }, { 0.5, 1, 0.01 }, { 1.27, 2.54, 0.0254 }, { 150, 300, 3 } };
        for (int unit = 0; unit < expected.length; unit++) {
            SpinnerNumberModel model = item.buildSpinnerNumberModel(unit, 300);
            assertEquals(expected[unit][0], (Double) model.getValue(), 1e-9);
            assertEquals(expected[unit][1], (Double) model.getMaximum(), 1e-9);
            assertEquals(expected[unit][2], model.getStepSize().doubleValue(), 1e-9);
        }
        // 2 is above the maximum of 1, and the model built without arguments reports 1.0.
        item.setCurValue(2);
        assertEquals(1.0, (Double) item.buildSpinnerNumberModel().getValue(), 0);
        // Only units 0 to 3 are known. Unit 4 must throw, with the bundle message for that key
        // filled in with 4. Getting past the try block means no exception came.
        try {
            item.buildSpinnerNumberModel(4, 300);
        } catch (RuntimeException e) {
            assertEquals(ApplicationContext.getMessage("com.bc.framework.ui.SymbolItemBean.measure.unit.error", 4), e.getMessage());
            return;
        }
        throw new AssertionError("unit 4 was accepted");
    }
}
