package com.bc.license;

/**
 * Product edition and platform.
 */
public enum ProductType {
    WinPro, WinPlus, MacPro, MacPlus;

    /**
     * @param windows
     *            running on windows
     * @param plus
     *            pro plus edition
     * @return the product type
     */
    public static ProductType valueOf(boolean windows, boolean plus) {
        // Every non-Windows platform maps to a Mac type.
        if (windows) {
            return plus ? WinPlus : WinPro;
        }
        return plus ? MacPlus : MacPro;
    }

    /**
     * isWindows and isPlus invert valueOf: valueOf(t.isWindows(), t.isPlus()) is t for every
     * constant.
     */
    public boolean isWindows() {
        return this == WinPro || this == WinPlus;
    }

    public boolean isPlus() {
        return this == WinPlus || this == MacPlus;
    }
}
