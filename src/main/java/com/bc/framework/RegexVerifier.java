package com.bc.framework;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * this class use regex to validate textbox text.
 */
public class RegexVerifier extends InputVerifier {
    private final String regex;
    private final boolean acceptNull;

    public RegexVerifier(String regex) {
        this(regex, false);
    }

    /**
     * @param acceptNull
     *            an empty text passes too
     */
    public RegexVerifier(String regex, boolean acceptNull) {
        this.regex = regex;
        this.acceptNull = acceptNull;
    }

    @Override
    public boolean verify(JComponent input) {
        // The component must be a JTextComponent; any other component throws ClassCastException
        // here.
        String text = ((JTextComponent) input).getText();
        // String.matches needs the whole text to match, not a part. Empty text passes if
        // acceptNull is set or if the pattern matches an empty string.
        return (acceptNull && text.length() == 0) || text.matches(regex);
    }
}
