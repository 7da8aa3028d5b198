/*
 * Runs each check method the factory offers on sample codes and compares the result with digits
 * summed by hand. The helper builds the factory key from a method name and applies that method's
 * check to one code. The first test covers the digit each method gives, including the zero case.
 * The second test covers codes the methods turn down, some answering "?" and others null, and
 * shows that a repeated key yields the same check object.
 */
package com.bc.plugins.ITF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Each key of the factory, with check digits worked out by hand from each method's rule. */
public class ITFCheckFactoryTest {
    /**
     * The tests in an instance share this one factory, so repeated keys reach whatever it keeps
     * per key.
     */
    private final ITFCheckFactory factory = new ITFCheckFactory();

    private String check(String method, String code) throws Exception {
        // Keys are "ITF_checker_" plus the method name, so "ITFCheck" becomes
        // "ITF_checker_ITFCheck".
        return factory.buildCodabarCheck("ITF_checker_" + method).check(code);
    }

    @Test
    public void everyKeyGivesItsMethodsDigit() throws Exception {
        // right to left 1,3,7: 3 + 6 + 7 = 16 -> 6
        assertEquals("6", check("ITF_Astra_Check", "123"));
        // right to left 1..7: 3 + 4 + 3 = 10 -> 1; "0" -> 0
        assertEquals("1", check("ITF_H17_M11", "123"));
        // A lone zero sums to 0, and the digit is 0.
        assertEquals("0", check("ITF_H17_M11", "0"));
        // left to right 1,7,9,3: 1 + 14 + 27 + 12 + 5 + 42 + 63 + 24 = 188 -> 8
        assertEquals("8", check("ITF_Library_Check", "12345678"));
        // right to left doubled: 5 -> 1+0, 4, 3 -> 6, 2, 1 -> 2: 15 -> 5
        assertEquals("5", check("ITF_Loinc_Check", "12345"));
        assertEquals("0", check("ITF_Loinc_Check", "0"));
        // 9,7,5,3,1 doubled and summed: 9+5+1+6+2 = 23, + 8+6+4+2 = 43 -> 7
        assertEquals("7", check("ITF_OPC_Check", "123456789"));
        // right to left 3,1: 12 + 3 + 6 + 1 = 22 -> 8
        assertEquals("8", check("ITFCheck", "1234"));
        assertEquals("0", check("ITFCheck", "0"));
    }

    @Test
    public void rejectedCodes() throws Exception {
        // A two-digit code gets "?" here, while three digits gave 6 above.
        assertEquals("?", check("ITF_Astra_Check", "12"));
        assertEquals("?", check("ITF_Astra_Check", "1a3"));
        // a remainder of 1 would need 10
        assertEquals("?", check("ITF_H17_M11", "1"));
        // This method gives null instead of "?": seven digits fail where eight gave 8.
        assertNull(check("ITF_Library_Check", "1234567"));
        assertNull(check("ITF_OPC_Check", "12345678a"));
        for (String method : new String[] { "ITF_H17_M11", "ITF_Loinc_Check", "ITFCheck" }) {
            // The method name is the failure message, so a failed assertion shows which key broke.
            assertEquals(method, "?", check(method, "12a"));
            // An empty code is turned down like one with a letter in it.
            assertEquals(method, "?", check(method, ""));
        }
        // The same key hands back the very same object, not a new one.
        assertSame(factory.buildCodabarCheck("ITF_checker_ITFCheck"), factory.buildCodabarCheck("ITF_checker_ITFCheck"));
    }
}
