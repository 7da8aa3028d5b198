package com.bc.plugins.bc412;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BC412EncoderTest {

    /** What BC412Encoder.main prints: the pattern of AQ45670, worked out by hand from the table. */
    @Test
    public void encodesAQ45670WithCheckCharacterAfterFirst() {
        BC412Encoder encoder = new BC412Encoder(null);
        encoder.setMainString("AQ45670");
        encoder.setIncludeStartStop(true);
        encoder.setReadyToEncode(true);
        encoder.doEncode();
        // values A7 0 Q18 4=11 5=33 6=19 7=21 0: odd 79, even 30; (9 + 60) * 17 % 35 = 18 = Q
        assertEquals("Q", encoder.getCheckCodesString());
        // The check character goes second, right after the first character, not at the end.
        assertEquals("AQQ45670", encoder.getEncodeString());
        assertEquals("12" + "11131212" + "13111113" + "13111113" + "11111511" + "11121114" + "11121213"
                + "11121312" + "11111115" + "111", encoder.getEncodePatternString());
        // Start 1+2 = 3 modules, eight characters of 12 each, stop 1+1+1 = 3: 102.
        assertEquals(3 + 8 * 12 + 3, encoder.getXNumber(0), 0);
    }

    /** Each of the 35 characters has its own bars: S once had R's pattern. */
    @Test
    public void everyCharacterHasItsOwnPattern() {
        BC412Encoder encoder = new BC412Encoder(null);
        encoder.setReadyToEncode(true);
        Set<String> patterns = new HashSet<String>();
        // The 35 characters are the ten digits and every letter but O.
        for (char c : "0123456789ABCDEFGHIJKLMNPQRSTUVWXYZ".toCharArray()) {
            encoder.setMainString(String.valueOf(c));
            encoder.doEncode();
            // the first character's 8 widths follow the start "12"
            assertTrue(c + " repeats a pattern", patterns.add(encoder.getEncodePatternString().substring(2, 10)));
        }
        // S is also pinned to its exact widths, not just to being unlike the others.
        encoder.setMainString("S");
        encoder.doEncode();
        assertEquals("13111311", encoder.getEncodePatternString().substring(2, 10));
    }
}
