package com.bc.framework.encrypt;

import com.bc.framework.utilities.StringUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of stored text, the cipher text kept as hex.
 */
public class DESEncrypt {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** fixed key */
    private static final byte[] KEY = { 0x66, 0x75, 0x20, 0x10, 0x1C, 0x71, 0x66, 0x2A };

    /**
     * A new cipher is made on every call, so encrypt and decrypt share no cipher state.
     */
    private static Cipher cipher(int mode) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY));
        // ECB with PKCS5 padding rounds up to the next multiple of 8 bytes: 5 bytes become 8, and
        // 8 bytes become 16. Hex then doubles this to 16 or 32 characters.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        return cipher;
    }

    /**
     * @param text
     *            plain text
     * @return hex cipher text
     */
    public static String encrypt(String text) {
        try {
            return StringUtils.byte2hex(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            // Any failure, including null text, becomes an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param hex
     *            hex cipher text
     * @return plain text, null on any failure
     */
    public static String decrypt(String hex) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(StringUtils.hex2byte(hex.getBytes(UTF_8))), UTF_8);
        } catch (Exception e) {
            // Null input, bad hex or bad padding all give null, so callers must check for it.
            return null;
        }
    }
}
