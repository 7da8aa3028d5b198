package com.bc.framework;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * this class use regex to validate textbox text.
 */
public class RegexVerifier extends InputVerifier {
    private final String regex;

    public RegexVerifier(String regex) {
        this.regex = regex;
    }

    @Override
    public boolean verify(JComponent input) {
        return ((JTextComponent) input).getText().matches(regex);
    }
}
