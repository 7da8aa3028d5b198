/*
 * Gives the charset name "UTF-8" for QR data that needs an encoding.
 */
package com.bc.plugins.QR.qrcode.util;

/**
 * 二维码工具
 */
public class QRUtil {

    public static String getUTF8Encoding() {
        return "UTF-8";
    }
}
