/*
 * Holds one numeric setting in inches, as a current value, an allowed range and a step, and turns
 * it into a Swing SpinnerNumberModel in the measurement unit chosen by the caller. Values stay in
 * inches and are converted only when a model is built, so the stored range does not depend on the
 * display unit.
 */
package com.bc.framework.ui.symbol;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.CommonUtils;

import javax.swing.SpinnerNumberModel;

public class SymbolItemBean implements Cloneable{

    private double min;
    private double max;
    private double increase;
    private double curValue;
    private int rows;

    public SymbolItemBean(){
        this(0, 0, 0);
    }

    public SymbolItemBean(double min , double max, double increase){
        rows = 1;
        this.max = max;
        this.min = min;
        this.increase = increase;

        curValue = 0;
    }

    public double getCurValue(){
        return curValue;
    }

    public void setCurValue(double curValue){
        this.curValue = curValue;
    }

    public int getRows(){
        return rows;
    }

    public void setRows(int rows){
        this.rows = rows;
    }

    public double getIncrease(){
        return increase;
    }

    public void setIncrease(double increase){
        this.increase = increase;
    }

    public double getMax(){
        return max;
    }

    public void setMax(double max){
        this.max = max;
    }

    public double getMin(){
        return min;
    }

    public void setMin(double min){
        this.min = min;
    }

    /**
     * Unit codes are 0 point, 1 inch, 2 cm and 3 pixel, with pixels converted at the given dpi;
     * any other code throws a RuntimeException whose message is looked up by key.
     */
    public SpinnerNumberModel buildSpinnerNumberModel(int measureUnit, int dpi){
        double tCurValue = curValue;
        double tMin = min;
        double tMax = max;
        double tIncrease = increase;
        switch(measureUnit){
        case 1: // inch
            break;
        case 2: // cm
            tCurValue = CommonUtils.inchToCm(curValue);
            tMin = CommonUtils.inchToCm(min);
            tMax = CommonUtils.inchToCm(max);
            tIncrease = CommonUtils.inchToCm(increase);
            break;
        case 0: // point
            tCurValue = CommonUtils.inchToPoint(curValue);
            tMin = CommonUtils.inchToPoint(min);
            tMax = CommonUtils.inchToPoint(max);
            tIncrease = CommonUtils.inchToPoint(increase);
            break;
        case 3: // pixel
            tCurValue = CommonUtils.inchToPixel(curValue, dpi);
            tMin = CommonUtils.inchToPixel(min, dpi);
            tMax = CommonUtils.inchToPixel(max, dpi);
            tIncrease = CommonUtils.inchToPixel(increase, dpi);
            break;
        default:
            String msg = ApplicationContext.getMessage("com.bc.framework.ui.SymbolItemBean.measure.unit.error", measureUnit);
            throw new RuntimeException(msg);
        }

        // SpinnerNumberModel throws IllegalArgumentException when the value lies outside min to
        // max, so the value is clamped first; a value of 0 against a range of 1 to 5 becomes 1.
        if(tCurValue < tMin){
            tCurValue = tMin;
        }
        if(tCurValue > tMax){
            tCurValue = tMax;
        }
        SpinnerNumberModel model = new SpinnerNumberModel(tCurValue, tMin, tMax, tIncrease);

        return model;
    }

    public SpinnerNumberModel buildSpinnerNumberModel(){
        // Inch needs no conversion, so the dpi argument of 0 is never used.
        return buildSpinnerNumberModel(1, 0);
    }
    
    /**
     * A shallow copy is enough because every field is a primitive.
     */
    public SymbolItemBean clone() throws CloneNotSupportedException{
        return (SymbolItemBean)super.clone();
    }
}
