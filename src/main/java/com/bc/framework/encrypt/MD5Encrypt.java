package com.bc.framework.encrypt;

import java.nio.charset.Charset;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 digest.
 */
public class MD5Encrypt {

    /**
     * @param text
     *            text
     * @return lower-case hex MD5 of the UTF-8 bytes
     */
    public static String encrypt(String text) {
        // Null text throws NullPointerException. The result is always 32 hex characters.
        return DigestUtils.md5Hex(text.getBytes(Charset.forName("UTF-8")));
    }
}
