/*
 * Gets checkers from Code39CheckFactory by "Code39_checker_" plus a method name. It gives each one
 * the test's FontBean and compares its check character with the hand-worked values. The second
 * test covers refused input, which gives "?" for most methods and null for Code39gaylord and
 * Code39gaylord2. It also covers the hyphen and space ignores set on the FontBean, an unknown key,
 * and one key giving the same checker twice.
 */
package com.bc.plugins.Code39;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bc.framework.ui.font.FontBean;

import org.junit.Test;

/** Each key of the factory, with check characters worked out by hand from each method's rule. */
public class Code39CheckFactoryTest {
    /**
     * JUnit makes a new test object for each test, so the ignores set in the second test never
     * reach the first.
     */
    private final Code39CheckFactory factory = new Code39CheckFactory();
    private final FontBean fontBean = new FontBean();

    private String check(String method, String code) throws Exception {
        AbstractCode39Check checker = factory.buildCodabarCheck("Code39_checker_" + method);
        // The checker takes its ignore settings from this FontBean, which the second test changes
        // between calls.
        checker.setFontBean(fontBean);
        return checker.check(code);
    }

    @Test
    public void everyKeyGivesItsMethodsCharacter() throws Exception {
        // right to left 2,1,...: 9*2 = 18 -> 1+8, + 7 = 16 -> 4; 5*2 = 10 -> 1 -> 9
        assertEquals("4", check("Code39_Num_M10", "79"));
        assertEquals("9", check("Code39_Num_M10", "5"));
        // letters A-I, J-R, S-Z to digits: "A1" = 1 -> 11 - 1 = 10 -> X; "B9" = 19 % 11 = 8 -> 3; "AJ" = 0
        assertEquals("X", check("Code39_M11_dsr_Check", "A1"));
        // Lower case "b9" gives the same character as "B9".
        assertEquals("3", check("Code39_M11_dsr_Check", "b9"));
        assertEquals("0", check("Code39_M11_dsr_Check", "AJ"));
        // right to left 3,1,...: 4*3 + 3 + 2*3 + 1 = 22 -> 8
        assertEquals("8", check("Code39_Mod10_Check", "1234"));
        // C12 O24 D13 E14 3 9 = 75 % 43 = 32 -> W; a space (38) gives 113 % 43 = 27 -> R
        assertEquals("W", check("Code39_Mod43_Check", "CODE39"));
        assertEquals("R", check("Code39_Mod43_Check", "CODE 39"));
        // A lone "%" has the value 42, and 42 % 43 = 42 maps back to "%".
        assertEquals("%", check("Code39_Mod43_Check", "%"));
        // "B9" = 19 % 7 = 5; "Z7" = 77 % 7 = 0
        assertEquals("5", check("Code39_Mod7_dr_Check", "B9"));
        assertEquals("0", check("Code39_Mod7_dr_Check", "Z7"));
        // 20 digits are past a double's precision: 12345678901234567890 % 11 = 1 -> X, % 7 = 1
        assertEquals("X", check("Code39_M11_dsr_Check", "12345678901234567890"));
        assertEquals("1", check("Code39_Mod7_dr_Check", "12345678901234567890"));
        // odd places from the right doubled mod 15: 2*2 + 1 = 5 -> 11 % 10 = 1; 9*2 % 15 = 3 -> 13 % 10 = 3
        assertEquals("1", check("Code39gaylord", "12"));
        assertEquals("3", check("Code39gaylord", "9"));
        // 8 counts 1 and 9 counts 3: 1 + 9 = 10 -> 6; 3 -> 13 -> 3
        assertEquals("6", check("Code39gaylord2", "98"));
        assertEquals("3", check("Code39gaylord2", "9"));
        // left to right 7,9,3,1: 7 + 18 + 9 + 4 = 38 -> 2; the fifth digit weighs 7 again: 38 + 35 = 73 -> 7
        assertEquals("2", check("Code39NumM10_7931", "1234"));
        assertEquals("7", check("Code39NumM10_7931", "12345"));
    }

    @Test
    public void badInputAndTheFontBeansIgnores() throws Exception {
        for (String method : new String[] { "Code39_Num_M10", "Code39_Mod10_Check", "Code39NumM10_7931" }) {
            // With the ignores off, the digit-only methods give "?" for a letter, an empty code
            // and a hyphen.
            assertEquals(method, "?", check(method, "12A"));
            assertEquals(method, "?", check(method, ""));
            assertEquals(method, "?", check(method, "7-9"));
        }
        assertEquals("?", check("Code39_M11_dsr_Check", "A-1"));
        // Mod 43 refuses lower case, unlike the M11 method, which accepts "b9".
        assertEquals("?", check("Code39_Mod43_Check", "code"));
        assertEquals("?", check("Code39_Mod7_dr_Check", "B 9"));
        assertEquals("?", check("Code39_M11_dsr_Check", ""));
        assertEquals("?", check("Code39_Mod7_dr_Check", ""));
        // These two give null instead of "?" for input they refuse.
        assertNull(check("Code39gaylord", "1a"));
        assertNull(check("Code39gaylord2", "1 2"));

        fontBean.setIgnoreHyphens(true);
        fontBean.setIgnoreSpaces(true);
        // With the ignores on, "7-9" is checked as "79" and gives the same 4 as before.
        assertEquals("4", check("Code39_Num_M10", "7-9"));
        assertEquals("8", check("Code39_Mod10_Check", "12 3-4"));
        // The space no longer counts as 38, so "CODE 39" gives W, as "CODE39" does.
        assertEquals("W", check("Code39_Mod43_Check", "CODE 39"));
        assertEquals("5", check("Code39_Mod7_dr_Check", "B 9"));
        assertEquals("6", check("Code39gaylord2", "9-8"));

        // An unknown method name gives null rather than throwing.
        assertNull(factory.buildCodabarCheck("Code39_checker_unknown"));
        // One key yields the same object each time, so a checker and its FontBean setting are
        // shared by every caller.
        assertSame(factory.buildCodabarCheck("Code39_checker_Code39gaylord"),
                factory.buildCodabarCheck("Code39_checker_Code39gaylord"));
    }
}
