/*
 * Maps QR option codes to display strings and back for five option kinds, selected by the KEY_
 * constants. getStringValue and getIntValue each pick a choice list from the static arrays and
 * then convert the value. Versions convert by list position, error levels and encodings through
 * fixed code pairs, and append counts and indexes as plain numbers. Each choice list is built on
 * its first request and reused afterwards.
 */
package com.bc.plugins.QR.qrcode;

import com.bc.framework.utilities.StringUtils;

public class CommonValue {
    
    /**
     * Type keys for getStringValue and getIntValue; any other key finds no list, so those methods
     * return null and -1.
     */
    public static final int KEY_ENCODE        = 0;
    public static final int KEY_VERSION       = 1;
    public static final int KEY_ERR           = 2;
    public static final int KEY_APPEND_TOTAL  = 3;
    public static final int KEY_APPEND_INDEX  = 4;
    
    public static final int CELL_WIDTH        = 10;
    public static final int MARGIN_WIDTH      = 40;

    private static String[] encodeType        = null;
    private static String[] versionType       = null;
    private static String[] errType           = null;

    private static String[] appendTotal       = null;
    private static String[] appendIndex       = null;

    public static final String VER_AUTO       = "Auto";
    public static final String ENC_AUTO       = "Auto";
    
    public static final String ENC_BINARY     = "Binary (8 bits)";

    public static final String ERR_L          = "L (7%)";
    public static final String ERR_M          = "M (15%)";
    public static final String ERR_Q          = "Q (25%)";
    public static final String ERR_H          = "H (30%)";
    
    /**
     * Index choices run from 1 to 16, while total choices start at 2; callers get a copy, so
     * changing it leaves the cached list as it was.
     */
    public static String[] getAppendIndex() {
        if (appendIndex == null){
            appendIndex = new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"};
        }
        return appendIndex.clone();
    }

    /**
     * 根据传入的数字匹配对应的含义
     * 
     * @param intValue
     *            传入的数字
     * @param typeKey
     *            代表的类型
     * @return 对应的含义
     */
    public static String getStringValue(int intValue, int typeKey) {
        String strValue = null;
        if (intValue < 0) 
            return strValue;

        String[] values = null;
        switch (typeKey) {
        case KEY_ENCODE:
            values = getEncodeType();
            break;
        case KEY_VERSION:
            values = getVersionType();
            break;
        case KEY_ERR:
            values = getErrType();
            break;
        case KEY_APPEND_TOTAL:
            values = getAppendTotal();
            break;
        case KEY_APPEND_INDEX:
            values = getAppendIndex();
            break;
        }
        if (values == null) 
            return strValue;
        // Versions index the list directly, so 0 gives "Auto" and 7 gives "7"; a code of 41 or
        // more is past the 41 entries and leaves null.
        if (typeKey == KEY_VERSION) {
            if (intValue < values.length) {
                strValue = values[intValue];
            }
        } else if (typeKey == KEY_ENCODE){
            // Only code 4 gives the binary label; every other non-negative code falls back to
            // Auto.
            switch (intValue) {
            case 4:
                strValue = ENC_BINARY;
                break;
            default:
                strValue = ENC_AUTO;
                break;
            }
        } else if (typeKey == KEY_ERR){
            // Error codes do not follow list order: 1 is L, 2 is H, 3 is Q, and 0 or any other
            // value is M; getIntValue applies the same pairs in reverse.
            switch (intValue) {
            case 1:
                strValue = ERR_L;
                break;
            case 3:
                strValue = ERR_Q;
                break;
            case 2:
                strValue = ERR_H;
                break;
            default:
                strValue = ERR_M;
                break;
            }
        } else {
            // Append totals and indexes echo the number without a range check, so 99 gives "99"
            // even though neither list holds it.
            strValue = String.valueOf(intValue);
        }

        return strValue;
    }

    /**
     * 根据传入的字符串匹配对应的含义
     * 
     * @param strValue
     *            传入的字符串
     * @param typeKey
     *            代表的类型
     * @return 对应的含义
     */
    public static int getIntValue(String strValue, int typeKey) {
        // -1 means no match; it is also returned for empty text and for an unknown type key.
        int intValue = -1;
        if (StringUtils.isEmpty(strValue)) 
            return intValue;

        String[] values = null;
        switch (typeKey) {
        case KEY_ENCODE:
            values = getEncodeType();
            break;
        case KEY_VERSION:
            values = getVersionType();
            break;
        case KEY_ERR:
            values = getErrType();
            break;
        case KEY_APPEND_TOTAL:
            values = getAppendTotal();
            break;
        case KEY_APPEND_INDEX:
            values = getAppendIndex();
            break;
        }
        if (values == null) return intValue;
        if (typeKey == KEY_VERSION) {
            // The match ignores case, so "auto" gives 0 and "12" gives 12; unlisted text stays -1.
            for (int iIndex = 0; iIndex < values.length; iIndex++) {
                if (strValue.equalsIgnoreCase(values[iIndex])) {
                    intValue = iIndex;
                    return intValue;
                }
            }
        } else if (typeKey == KEY_ERR){
            // Any text other than L, H or Q, including M or an unrelated word, gives 0.
            if (strValue.equalsIgnoreCase(ERR_L)) {
                intValue = 1;
            } else if (strValue.equalsIgnoreCase(ERR_H)) {
                intValue = 2;
            } else if (strValue.equalsIgnoreCase(ERR_Q)) {
                intValue = 3;
            } else {
                intValue = 0;
            }
        } else if (typeKey == KEY_ENCODE){
            if (strValue.equalsIgnoreCase(ENC_BINARY)) {
                intValue = 4;
            } else {
                intValue = 0;
            }
        } else {
            // A number is accepted only if it appears in the list, so "1" gives 1 as an append
            // index but -1 as an append total, whose list starts at "2".
            for (String value : values) {
                if (strValue.equalsIgnoreCase(value)) {
                    intValue = Integer.parseInt(value);
                    return intValue;
                }
            }
        }

        return intValue;
    }

    public static String[] getAppendTotal() {
        if (appendTotal == null){
            appendTotal = new String[] {"2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"};
        }
        return appendTotal.clone();
    }

    /**
     * "Auto" sits at position 0, followed by 1 to 40, so each version number equals its position.
     */
    public static String[] getVersionType() {
        if (versionType == null){
            versionType = new String[] {"Auto", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"};
        }
        return versionType.clone();
    }

    /**
     * Labels are kept in L, M, Q, H order, which differs from the numeric codes used by the
     * conversions.
     */
    public static String[] getErrType() {
        if (errType == null){
            errType = new String[] {ERR_L, ERR_M, ERR_Q, ERR_H};
        }
        return errType.clone();
    }

    public static String[] getEncodeType() {
        if (encodeType == null){
            encodeType = new String[] {ENC_AUTO, ENC_BINARY};
        }
        return encodeType;
    }
}
