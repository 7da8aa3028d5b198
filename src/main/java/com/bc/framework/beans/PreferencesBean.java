package com.bc.framework.beans;

/**
 * User preferences.
 */
public class PreferencesBean {
    /** language id, empty for the system's locale */
    private String languageId = "";

    public String getLanguageId() {
        return languageId;
    }

    /**
     * SettingHelper stores and loads this field through this getter and setter.
     */
    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }
}
