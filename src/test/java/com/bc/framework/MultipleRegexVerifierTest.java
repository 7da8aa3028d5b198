/*
 * Checks MultipleRegexVerifier through a text field. Text passes when, once every ignore string is
 * removed, it matches one of the patterns as a whole. Empty text passes until
 * setAcceptEmpty(false).
 */
package com.bc.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

public class MultipleRegexVerifierTest {

    /**
     * verify reads its text from a component, so each call wraps the text in a new field.
     */
    private static boolean verify(MultipleRegexVerifier verifier, String text) {
        return verifier.verify(new JTextField(text));
    }

    @Test
    public void anyPatternMatchesAfterTheIgnoresAreRemoved() {
        MultipleRegexVerifier verifier = new MultipleRegexVerifier(new String[] { "[0-9]{4}", "[A-Z]{2}" },
                new String[] { " ", "-" }, null);
        assertTrue(verify(verifier, "12 3-4"));
        assertTrue(verify(verifier, "A B"));
        assertFalse(verify(verifier, "A1"));
        // Five digits fail "[0-9]{4}", so the pattern must cover the whole text and not just part
        // of it.
        assertFalse(verify(verifier, "12345"));
        assertTrue(verify(verifier, ""));
        verifier.setAcceptEmpty(false);
        assertFalse(verify(verifier, ""));
        // With no ignores the space stays in "12 34", so it no longer matches four digits.
        assertFalse(verify(new MultipleRegexVerifier(new String[] { "[0-9]{4}" }, null), "12 34"));
    }
}
