/*
 * Encodes text for a QR symbol as raw bytes: write converts the string with the class's encoding
 * and appends every byte as an 8-bit group, and getLength reports the same byte count so the two
 * agree.
 */
package com.bc.plugins.QR.qrcode.encode;

import com.bc.framework.ApplicationContext;
import com.bc.plugins.QR.qrcode.util.BitBuffer;
import com.bc.plugins.QR.qrcode.util.QRUtil;

import java.io.UnsupportedEncodingException;

/**
 * 8位字节模式
 * 该模式下可以编码任意数据
 * 默认采用UTF-8字符集
 */
public class QR8BitByte extends QRData {

    public QR8BitByte(final String data) {
        super(4, data);
    }

    @Override
    public void write(final BitBuffer buffer) {

        try {

            byte[] dataArray = getData().getBytes(getEncoding());
            for (byte element : dataArray) {
                buffer.put(element, 8);
            }

        } catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage());
        }
    }

    @Override
    public int getLength() {
        try {
        	// Counts bytes rather than characters, so a character that takes several bytes in the
        	// encoding adds several to the length.
        	return getData().getBytes(getEncoding()).length;
        } catch (UnsupportedEncodingException e) {
        	ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
            throw new Error(e.getMessage());
        }
    }

    @Override
    public String getEncoding() {
        return QRUtil.getUTF8Encoding();
    }
}
