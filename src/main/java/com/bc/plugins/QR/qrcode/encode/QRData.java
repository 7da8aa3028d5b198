/*
 * Base for one QR data segment: it keeps a mode number and the source string, while each subclass
 * writes its bits into a BitBuffer and reports its length and character encoding.
 */
package com.bc.plugins.QR.qrcode.encode;

import com.bc.plugins.QR.qrcode.util.BitBuffer;

/**
 * 二维码数据，按模式写入位缓冲
 */
public abstract class QRData {
    private final int mode;
    private final String data;

    protected QRData(int mode, String data) {
        this.mode = mode;
        this.data = data;
    }

    public int getMode() {
        return mode;
    }

    public String getData() {
        return data;
    }

    public abstract void write(BitBuffer buffer);

    public abstract int getLength();

    public abstract String getEncoding();
}
