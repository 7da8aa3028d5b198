/*
 * Carries one licence's details: who holds it, its serial and activation numbers, the product
 * type, an expiry time and a copy count. It makes no checks of its own; the object fields stay
 * null and the numbers zero until set.
 */
package com.bc.license.bean;

import com.bc.license.ProductType;

/**
 * Licence information.
 */
public class LicenseBean {
    private String username;
    private String company;
    private String serialNum;
    private String activationNum;
    /**
     * Joins edition and platform in one value; ProductType.valueOf(windows, plus) builds it, and
     * isWindows and isPlus split it back.
     */
    private ProductType productType;
    /** expiry time in millis */
    private long expired;
    /**
     * Zero until set; nothing here rejects a zero or negative count.
     */
    private int copies;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getActivationNum() {
        return activationNum;
    }

    public void setActivationNum(String activationNum) {
        this.activationNum = activationNum;
    }

    public ProductType getProductType() {
        return productType;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }
}
