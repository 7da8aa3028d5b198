/*
 * Checks that QR8BitByte writes text as its UTF-8 bytes and that CommonValue maps option codes to
 * texts and back. The first test puts a mode indicator in a BitBuffer by hand, lets the data
 * append its bytes, then reads each bit back into a string. The second test goes through each
 * option key (encoding, version, error level, append total and index). It checks round trips, the
 * default that unknown values fall to, and the null or -1 returned for values out of range or an
 * unknown key.
 */
package com.bc.plugins.QR.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bc.plugins.QR.qrcode.encode.QR8BitByte;
import com.bc.plugins.QR.qrcode.util.BitBuffer;

import org.junit.Test;

/** The QR byte mode and the option values. */
public class QRTest {

    @Test
    public void byteModeWritesEachUtf8ByteHighBitFirst() {
        QR8BitByte data = new QR8BitByte("A\u00e9");
        BitBuffer buffer = new BitBuffer();
        // Writes 4 in 4 bits ("0100") ahead of the data, so the expected bits begin with the
        // indicator and write adds only the bytes.
        buffer.put(4, 4);
        data.write(buffer);
        assertEquals(4, data.getMode());
        // A = 0x41, e-acute = 0xC3 0xA9
        assertEquals(3, data.getLength());
        StringBuilder bits = new StringBuilder();
        // Bits are read from index 0 up, so the string keeps the order they were written in.
        for (int i = 0; i < buffer.getLengthInBits(); i++) {
            bits.append(buffer.get(i) ? '1' : '0');
        }
        // That is 4 + 3 × 8 = 28 bits; e-acute takes two bytes, so the length counts bytes, not
        // characters.
        assertEquals("0100" + "01000001" + "11000011" + "10101001", bits.toString());
    }

    @Test
    public void optionCodesAndTextsMapBothWays() {
        assertEquals(CommonValue.ENC_BINARY, CommonValue.getStringValue(4, CommonValue.KEY_ENCODE));
        assertEquals(CommonValue.ENC_AUTO, CommonValue.getStringValue(1, CommonValue.KEY_ENCODE));
        assertEquals(4, CommonValue.getIntValue("binary (8 BITS)", CommonValue.KEY_ENCODE));
        assertEquals(0, CommonValue.getIntValue("Kanji", CommonValue.KEY_ENCODE));

        assertEquals("Auto", CommonValue.getStringValue(0, CommonValue.KEY_VERSION));
        assertEquals("40", CommonValue.getStringValue(40, CommonValue.KEY_VERSION));
        assertNull(CommonValue.getStringValue(41, CommonValue.KEY_VERSION));
        // Lower-case "auto" still maps to 0.
        assertEquals(0, CommonValue.getIntValue("auto", CommonValue.KEY_VERSION));
        assertEquals(40, CommonValue.getIntValue("40", CommonValue.KEY_VERSION));
        // Versions run from 0 (Auto) to 40; 41 gives -1 here and null from getStringValue.
        assertEquals(-1, CommonValue.getIntValue("41", CommonValue.KEY_VERSION));

        // 1 is L, 2 is H, 3 is Q, anything else M (0)
        String[] levels = { CommonValue.ERR_M, CommonValue.ERR_L, CommonValue.ERR_H, CommonValue.ERR_Q };
        // Codes 0 to 3 each map to their level and back again.
        for (int code = 0; code < levels.length; code++) {
            assertEquals(levels[code], CommonValue.getStringValue(code, CommonValue.KEY_ERR));
            assertEquals(code, CommonValue.getIntValue(levels[code], CommonValue.KEY_ERR));
        }
        // An unknown code falls back to M, and an unknown text falls back to 0.
        assertEquals(CommonValue.ERR_M, CommonValue.getStringValue(9, CommonValue.KEY_ERR));
        assertEquals(0, CommonValue.getIntValue("Z", CommonValue.KEY_ERR));

        assertEquals("5", CommonValue.getStringValue(5, CommonValue.KEY_APPEND_TOTAL));
        assertEquals(16, CommonValue.getIntValue("16", CommonValue.KEY_APPEND_INDEX));
        // A total of 1 is refused, while index 16 is accepted and 17 is not.
        assertEquals(-1, CommonValue.getIntValue("1", CommonValue.KEY_APPEND_TOTAL));
        assertEquals(-1, CommonValue.getIntValue("17", CommonValue.KEY_APPEND_INDEX));

        assertNull(CommonValue.getStringValue(-1, CommonValue.KEY_ENCODE));
        assertNull(CommonValue.getStringValue(1, 9));
        // Empty text gives -1 rather than falling back to M's 0.
        assertEquals(-1, CommonValue.getIntValue("", CommonValue.KEY_ERR));
        // An unknown key gives -1 here and null from getStringValue.
        assertEquals(-1, CommonValue.getIntValue("1", 9));
    }
}
