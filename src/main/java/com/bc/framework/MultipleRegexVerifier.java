/*
 * Swing input verifier that accepts a text field when its text, after every ignore pattern is
 * removed, fully matches at least one of several regular expressions. Empty text is accepted by
 * default, and a rejected value brings up an error box when an alert message is set.
 */
package com.bc.framework;

import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Component;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * this class use regex to validate textbox text.
 * 多正则 校验器
 * 
 */
public class MultipleRegexVerifier extends InputVerifier {
    private String alertMessage;
    private boolean acceptEmpty;
    private String[] regexs;
    private Component parent;
    /**
     * Regular expressions whose matches are removed from the text before it is tested; null means
     * nothing is removed.
     */
    private String[] ignores;

    public MultipleRegexVerifier(String[] regexs, String alert) {
        this(regexs, null, alert);
    }

    public MultipleRegexVerifier(String[] regexs,String[] ignores, String alert) {
        this.regexs = regexs;
        this.alertMessage = alert;
        // Both constructors accept empty text and leave the parent null, so error boxes are
        // anchored on the text field itself until setParent is called.
        this.acceptEmpty = true;
        this.ignores=ignores;
        this.parent = null;
    }

    @Override
    public boolean verify(JComponent input) {
        JTextField textbox = (JTextField) input;
        if (acceptEmpty && textbox.getText().length() == 0) {
            return true;
        }
        boolean validate = false;
        String text = textbox.getText();
        if(ignores != null){
            for(String ignore : ignores){
                // Each ignore is a regular expression, not literal text, and the patterns are
                // applied in array order.
                text = text.replaceAll(ignore, "");
            }
        }
        for(String regex : this.regexs){
            // String.matches needs the whole text to match; for example, with regexs {"\\d{12}"}
            // and ignores {"-"}, "123-456789012" becomes "123456789012" and is accepted.
            if (text.matches(regex)) {
                validate = true;
                break;
            }
        }
        // The error box is shown on every rejected call, and verify is not limited to focus
        // changes, so the alert can appear more than once.
        if (!validate && alertMessage != null && alertMessage.length() != 0) {
            MessageBoxUtils.error(parent == null ? textbox : parent, alertMessage);            
        }
        return validate;
    }

    public boolean isAcceptEmpty() {
        return acceptEmpty;
    }

    public void setAcceptEmpty(boolean acceptEmpty) {
        this.acceptEmpty = acceptEmpty;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String[] getRegexs() {
        return regexs;
    }

    public void setRegexs(String[] regexs) {
        this.regexs = regexs;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    public Component getParent() {
        return parent;
    }
}
