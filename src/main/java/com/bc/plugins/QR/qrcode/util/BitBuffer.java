package com.bc.plugins.QR.qrcode.util;

import java.util.BitSet;

/**
 * 位缓冲，按高位在前的顺序追加
 */
public class BitBuffer {
    private final BitSet bits = new BitSet();
    private int length;

    /**
     * Appends the low length bits of num, high bit first.
     */
    public void put(int num, int length) {
        // Example: put(5, 4) appends 0, 1, 0, 1. Bits of num above length are dropped, and a
        // length of 0 adds nothing.
        for (int i = length - 1; i >= 0; i--) {
            bits.set(this.length++, ((num >>> i) & 1) == 1);
        }
    }

    public int getLengthInBits() {
        return length;
    }

    public boolean get(int index) {
        // Indexes past the written length read false.
        return bits.get(index);
    }
}
