package com.bc.framework.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The tilde escapes of two-dimensional data and the hex pairs. */
public class StringUtilsTest {

    @Test
    public void tildeEscapesRoundTrip() {
        assertEquals("AA~B", StringUtils.applyTilde("A~d065~~B"));
        // not a number from 0 to 255: kept as written
        assertEquals("~d256~x~d1", StringUtils.applyTilde("~d256~x~d1"));
        assertEquals("A~d001~~~d233", StringUtils.buildTilde("A\u0001~\u00e9"));
        String data = "x\t~y\u007f\u00ff";
        assertEquals(data, StringUtils.applyTilde(StringUtils.buildTilde(data)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void hexPairsRoundTripAndRejectAnOddLength() {
        assertEquals("415A", StringUtils.bin2hex("AZ"));
        assertEquals("AZ", StringUtils.hex2bin("415A"));
        assertEquals("0FA0", StringUtils.byte2hex(new byte[] { 0x0F, (byte) 0xA0 }));
        assertArrayEquals(new byte[] { 0x0F, (byte) 0xA0 }, StringUtils.hex2byte("0fa0".getBytes()));
        StringUtils.hex2byte("0FA".getBytes());
    }
}
