/*
 * Holds the printing parameters of a barcode symbol, each as a SymbolItemBean with a current
 * value, an allowed range and a step, along with resolution, width factor and corner settings.
 * Subclasses supply the conversion between unit width and overall symbol width. updateSymbolWidth
 * uses that conversion to derive the symbol width and its range from the unit width and the
 * wide/narrow ratio. The compute methods fill the suggested values by snapping sizes to whole
 * pixels at the current dpi. loadFromEPSHeader and storeToEPSHeader use the same header keys, and
 * loading replaces any out-of-range value with the bean's current one, so current values act as
 * defaults.
 */
package com.bc.framework.ui.symbol;

import com.bc.framework.utilities.CommonUtils;

import java.util.Map;

/**
 * SymbolBean provides all parameters of a symbol and also some methods facilitate the control of the parameters such as checking 
 * if the value of a parameter is valid and computing the width of the symbol.
 */

public abstract class SymbolBean implements Cloneable {

    //pixel size in inches
    private double pixelSizeInch = 0;
    //sUWInch--Suggested Unit Width Inch
    private double sUWInch = 0;
    //sBRInch--Suggested Bar Reduction Inch
    private double sBRInch = 0;
    //Suggested Wide/Narrow Ratio
    private double suggestedRatio = 0;
    /**
     * Beans built with the no-argument constructor start with range 0 to 0 and value 0, so until
     * their min and max are set, loadFromEPSHeader accepts only 0 for them.
     */
    private SymbolItemBean unitWidthBean = new SymbolItemBean();
    private SymbolItemBean reductionBean = new SymbolItemBean();
    private SymbolItemBean symbolWidthInch = new SymbolItemBean();
    private SymbolItemBean barHeightInch = new SymbolItemBean();
    private SymbolItemBean frameWidthInch = new SymbolItemBean();
    //Wide/Narrow Ratio
    private SymbolItemBean ratioBean = new SymbolItemBean(1.8f, 4.2f, 0.01f);
    private SymbolItemBean horMagBean;
    private SymbolItemBean verMagBean;

    private SymbolItemBean arcWidthBean;
    private SymbolItemBean arcHeightBean;

    private int dpi;
    private boolean link;
    private int widthFactor;
    private boolean showCornerInRound;

    /**
     * Sets the ratio to 2.5 within 1.8 to 4.2, both magnifications to 100 within 25 to 400, and
     * both arc sizes to 0.05 within 0 to 10; these are also the fallbacks loadFromEPSHeader uses
     * for out-of-range header values.
     */
    public SymbolBean(){
        ratioBean.setCurValue(2.5d);
        horMagBean = new SymbolItemBean(25f, 400f, 1f);
        horMagBean.setCurValue(100d);
        verMagBean = new SymbolItemBean(25f, 400f, 1f);
        verMagBean.setCurValue(100d);
        arcWidthBean = new SymbolItemBean(0, 10f, 0.005f);
        arcWidthBean.setCurValue(0.05d);
        arcHeightBean = new SymbolItemBean(0, 10f, 0.005f);
        arcHeightBean.setCurValue(0.05d);

        dpi = 2400;
        link = false;
        widthFactor = 3;
    }

    public void setPixelSizeInch(double pixelSizeInch){
        this.pixelSizeInch = pixelSizeInch;
    }

    public double getPixelSizeInch(){
        return this.pixelSizeInch;
    }

    public void setSUWInch(double sUWInch){
        this.sUWInch = sUWInch;
    }

    public double getSUWInch(){
        return this.sUWInch;
    }

    public void setSBRInch(double sBRInch){
        this.sBRInch = sBRInch;
    }

    public double getSBRInch(){
        return this.sBRInch;
    }

    public double getSuggestedRatio(){
        return this.suggestedRatio;
    }

    public void setSuggestedRatio(double suggestedRatio){
        this.suggestedRatio = suggestedRatio;
    }

    public SymbolItemBean getRatioBean(){
        return ratioBean;
    }

    public SymbolItemBean getBarHeightInch(){
        return barHeightInch;
    }

    public SymbolItemBean getFrameWidthInch(){
        return frameWidthInch;
    }

    public SymbolItemBean getHorMagBean(){
        return horMagBean;
    }

    public SymbolItemBean getVerMagBean(){
        return verMagBean;
    }

    public SymbolItemBean getReductionBean(){
        return reductionBean;
    }

    public SymbolItemBean getSymbolWidthInch(){
        return symbolWidthInch;
    }

    public SymbolItemBean getUnitWidthBean(){
        return unitWidthBean;
    }

    /**
     * Derives the symbol width bean through the subclass's unitToSymbolWidthInch: the current
     * value from the current unit width and ratio, the minimum from both minimums and the maximum
     * from both maximums, with a step of 0.001 inch. Call it after the unit width, the ratio or
     * their ranges change, or the symbol width stays stale.
     */
    public void updateSymbolWidth(){
        double unitwidth = unitWidthBean.getCurValue();
        double minUnitwidth = unitWidthBean.getMin();
        double maxUnitwidth = unitWidthBean.getMax();
        double ratio = ratioBean.getCurValue();
        double minRatio = ratioBean.getMin();
        double maxRatio = ratioBean.getMax();
        double swidth = unitToSymbolWidthInch(unitwidth, ratio);
        double swidthMin = unitToSymbolWidthInch(minUnitwidth, minRatio);
        double swidthMax = unitToSymbolWidthInch(maxUnitwidth, maxRatio);
        symbolWidthInch.setMin(swidthMin);
        symbolWidthInch.setMax(swidthMax);
        symbolWidthInch.setCurValue(swidth);
        symbolWidthInch.setIncrease(0.001d);
    }

    public boolean getLink(){
        return link;
    }

    public void setLink(boolean link){
        this.link = link;
    }

    public int getDpi(){
        return dpi;
    }

    public void setDpi(int dpi){
        this.dpi = dpi;
    }

    /**
     * Each SymbolItemBean is cloned so that edits to the clone's beans do not reach the original;
     * super.clone already copies the primitive fields.
     */
    public Object clone() throws CloneNotSupportedException{
        SymbolBean bean = (SymbolBean) super.clone();

        bean.unitWidthBean = unitWidthBean.clone();
        bean.reductionBean = reductionBean.clone();
        bean.symbolWidthInch = symbolWidthInch.clone();
        bean.barHeightInch = barHeightInch.clone();
        bean.frameWidthInch = frameWidthInch.clone();
        bean.ratioBean = ratioBean.clone();


        bean.horMagBean = horMagBean.clone();
        bean.verMagBean = verMagBean.clone();
        bean.arcHeightBean = arcHeightBean.clone();
        bean.arcWidthBean = arcWidthBean.clone();
        bean.widthFactor = widthFactor;
        bean.dpi = dpi;

        return bean;
    }

    /**
     * This function rounds the given unit width to a whole number of pixels
     * at the given resolution and returns it in inches, so that it can be
     * shown as a suggested value.
     * @param unitWidthInch the unit width in inches
     * @param dpi
     * @return double the suggested unit width in inches
     */
    public double getSuggestedUnitWidthInch(double unitWidthInch, int dpi){
        double suggestedUnitWidthInch = 0;
        String s1 = null;
        double unitWidthPixel = CommonUtils.inchToPixel(unitWidthInch, dpi);
        String s = String.valueOf(unitWidthPixel);
        // The fraction is read from the decimal text of the pixel count: 23.6 pixels gives s1 =
        // "0.6" and rounds up to 24 pixels, while 23.4 rounds down to 23, so halves round up.
        int i = s.lastIndexOf('.');

        if((i > 0) && (i < (s.length() - 1))){
            s1 = '0' + s.substring(i);
        }

        double decimals = Double.parseDouble(s1);

        if(decimals < 0.5d){
            suggestedUnitWidthInch = CommonUtils.pixelToInch((int) unitWidthPixel, dpi);
        }
        if(decimals >= 0.5d){
            suggestedUnitWidthInch = CommonUtils.pixelToInch(((int) unitWidthPixel) + 1, dpi);
        }
        return suggestedUnitWidthInch;
    }

    public void computeSuggestedUnitWidth(){
        // The result is kept in sUWInch and read through getSUWInch; it uses the unit width and
        // dpi current at the time of the call.
        sUWInch = getSuggestedUnitWidthInch(getUnitWidthBean().getCurValue(), getDpi());
    }

    public void computeSuggestedBarReduction(){
        sBRInch = getSuggestedBarReductionInch(getDpi());
    }

    public void computeSuggestedWNRatio(){
        suggestedRatio = getSuggestedWNRatio(getUnitWidthBean().getCurValue(), getRatioBean().getCurValue(), getDpi());
    }

    /**
     * SuggestedBarReductionPixel= log2(dpi/300)+1
     * @param dpi
     * @return suggested pixel size of bar reduction
     */
    public double getSuggestedBarReductionInch(int dpi){
        int pixels = 0;
        // dpi / 300 is integer division, so 1200 dpi gives log2(4) + 1 = 3 pixels, and 900 dpi
        // gives log2(3) + 1 = 2.58, cut to 2; below 300 dpi one pixel is used.
        if(dpi < 300)
            pixels = 1;
        else
            pixels = (int)((Math.log(dpi / 300) / Math.log(2)) + 1);
        return CommonUtils.pixelToInch(pixels, dpi);
    }

    /**
     * Snaps the wide element, unit width times ratio, to a whole pixel count with the same half-up
     * rounding as getSuggestedUnitWidthInch, then divides that width in inches by the unit width.
     * For example, 37.4 pixels becomes 37, and the ratio becomes 37 pixels in inches over
     * unitWidthInch. A unit width of 0 makes the division give infinity or NaN.
     */
    public double getSuggestedWNRatio(double unitWidthInch, double ratio, int dpi){
        double suggestedRatio = 0;
        String s1 = null;

        double newPixel = CommonUtils.inchToPixel(unitWidthInch * ratio, dpi);
        String s = String.valueOf(newPixel);
        int i = s.lastIndexOf('.');

        if((i > 0) && (i < (s.length() - 1))){
            s1 = '0' + s.substring(i);
        }

        double decimals = Double.parseDouble(s1);

        if(decimals < 0.5d){
            suggestedRatio = CommonUtils.pixelToInch((int) newPixel, dpi) / unitWidthInch;
        }
        if(decimals >= 0.5d){
            suggestedRatio = CommonUtils.pixelToInch(((int) newPixel) + 1, dpi) / unitWidthInch;
        }
        return suggestedRatio;
    }

    /**
     * Subclasses convert between one unit width and the whole symbol width for a given wide/narrow
     * ratio; updateSymbolWidth relies on unitToSymbolWidthInch.
     */
    public abstract double symbolToUnitWidthInch(double symbolWidthInch, double ratio);

    public abstract double unitToSymbolWidthInch(double unitWidthInch, double ratio);

    /**
     * Returns value when it lies within min and max inclusive, and otherwise the bean's current
     * value; Double.compare orders NaN above every number, so NaN also falls back. For example, a
     * magnification of 500 against 25 to 400 returns the current 100.
     */
    protected final double getPerfectValue(double value, SymbolItemBean symbolItemBean){
        double min = symbolItemBean.getMin();
        double max = symbolItemBean.getMax();
        double def = symbolItemBean.getCurValue();

        if((Double.compare(value, min) >= 0) && (Double.compare(value, max) <= 0))
            return value;

        return def;
    }

    /**
     * Reads every setting by key and checks it against its bean's range before writing any of them
     * back, so each fallback is the value held before the call. A dpi outside 144 to 3600 becomes
     * 1200, and a widthFactor outside 1 to 10 becomes 3.
     */
    public boolean loadFromEPSHeader(Map<String, String> header){

        double unitWidth = CommonUtils.getDouble(header, "Unit width");
        double reduction = CommonUtils.getDouble(header, "Reduction");
        double symbolWidth = CommonUtils.getDouble(header, "Symbol width");
        double barHeight = CommonUtils.getDouble(header, "Bar height");
        double frameWidth = CommonUtils.getDouble(header, "Frame width");
        double ratio = CommonUtils.getDouble(header, "Ratio");
        double hMag = CommonUtils.getDouble(header, "Horizontal MAG");
        double vMag = CommonUtils.getDouble(header, "Vertical MAG");
        double arcw = CommonUtils.getDouble(header, "ArcW", 0.1f);
        double arch = CommonUtils.getDouble(header, "ArcH", 0.1f);
        int dpi = CommonUtils.getInteger(header, "Bar DPI");
        int widthFactor = CommonUtils.getInteger(header, "Width Factor");
        boolean showCornerInRound = CommonUtils.getBoolean(header, "Round Corners");

        unitWidth = getPerfectValue(unitWidth, unitWidthBean);
        reduction = getPerfectValue(reduction, reductionBean);
        symbolWidth = getPerfectValue(symbolWidth, symbolWidthInch);
        barHeight = getPerfectValue(barHeight, barHeightInch);
        frameWidth = getPerfectValue(frameWidth, frameWidthInch);
        ratio = getPerfectValue(ratio, ratioBean);
        hMag = getPerfectValue(hMag, horMagBean);
        vMag = getPerfectValue(vMag, verMagBean);
        arcw = getPerfectValue(arcw, arcWidthBean);
        arch = getPerfectValue(arch, arcHeightBean);

        if((dpi < 144) || (dpi > 3600))
            dpi = 1200;

        if((widthFactor < 1) || (widthFactor > 10))
            widthFactor = 3;

        unitWidthBean.setCurValue(unitWidth);
        reductionBean.setCurValue(reduction);
        symbolWidthInch.setCurValue(symbolWidth);
        barHeightInch.setCurValue(barHeight);
        frameWidthInch.setCurValue(frameWidth);
        ratioBean.setCurValue(ratio);
        horMagBean.setCurValue(hMag);
        verMagBean.setCurValue(vMag);
        arcWidthBean.setCurValue(arcw);
        arcHeightBean.setCurValue(arch);

        this.dpi = dpi;

        if((widthFactor < 1) || (widthFactor > 10)){
            widthFactor = 3;
        }
        this.widthFactor = widthFactor;

        this.showCornerInRound = showCornerInRound;

        return true;
    }

    /**
     * Writes the same keys loadFromEPSHeader reads, so a stored header loads back to the same
     * values as long as each lies in its bean's range.
     */
    public void storeToEPSHeader(Map<String, String> header){

        CommonUtils.store(header, "Unit width", unitWidthBean.getCurValue());
        CommonUtils.store(header, "Reduction", reductionBean.getCurValue());
        CommonUtils.store(header, "Symbol width", symbolWidthInch.getCurValue());
        CommonUtils.store(header, "Bar height", barHeightInch.getCurValue());
        CommonUtils.store(header, "Frame width", frameWidthInch.getCurValue());
        CommonUtils.store(header, "Ratio", ratioBean.getCurValue());
        CommonUtils.store(header, "Horizontal MAG", horMagBean.getCurValue());
        CommonUtils.store(header, "Vertical MAG", verMagBean.getCurValue());
        CommonUtils.store(header, "ArcW", arcWidthBean.getCurValue());
        CommonUtils.store(header, "ArcH", arcHeightBean.getCurValue());
        CommonUtils.store(header, "Bar DPI", dpi);
        CommonUtils.store(header, "Width Factor", widthFactor);
        CommonUtils.store(header, "Round Corners", showCornerInRound);
    }

    /**
     * @return the widthFactor
     */
    public int getWidthFactor(){
        return widthFactor;
    }

    /**
     * @param widthFactor the widthFactor to set
     */
    public void setWidthFactor(int widthFactor){
        this.widthFactor = widthFactor;
    }

    /**
     * @return the showCornerInRound
     */
    public boolean isShowCornerInRound(){
        return showCornerInRound;
    }

    /**
     * @param showCornerInRound the showCornerInRound to set
     */
    public void setShowCornerInRound(boolean showCornerInRound){
        this.showCornerInRound = showCornerInRound;
    }

    public SymbolItemBean getArcHeightBean(){
        return arcHeightBean;
    }

    public SymbolItemBean getArcWidthBean(){
        return arcWidthBean;
    }
}
