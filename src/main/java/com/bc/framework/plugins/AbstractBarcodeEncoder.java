package com.bc.framework.plugins;

/**
 * Turns the main string into its check codes, bar/space pattern and encode string.
 */
public abstract class AbstractBarcodeEncoder {
    protected final IBarcodePlugin plugin;
    protected String mainString;
    protected String[] checkCodes;
    private boolean readyToEncode;
    private String encodePatternString;
    private String encodeString;
    private String humanReadableString;

    /**
     * @param plugin
     *            the plugin, may be null
     */
    public AbstractBarcodeEncoder(IBarcodePlugin plugin) {
        this.plugin = plugin;
    }

    public void setMainString(String mainString) {
        this.mainString = mainString;
    }

    public void setReadyToEncode(boolean readyToEncode) {
        this.readyToEncode = readyToEncode;
    }

    /**
     * Encodes the main string when ready, else clears the results.
     */
    public void doEncode() {
        // The steps run in order and the encode string is composed last, so an override of
        // composeEncodeString can use what the earlier steps computed.
        if (readyToEncode) {
            calcCheckCode();
            calcXCounts(mainString);
            encodePatternString = calcMainEncodePattern(mainString);
            encodeString = composeEncodeString();
        } else {
            // Clearing keeps the getters from returning results of earlier data once the data is
            // no longer ready.
            checkCodes = null;
            encodePatternString = null;
            encodeString = null;
        }
    }

    public String getEncodePatternString() {
        return encodePatternString;
    }

    public String getEncodeString() {
        return encodeString;
    }

    /**
     * @return the check codes joined, null without check codes
     */
    public String getCheckCodesString() {
        // With no check codes this returns null; an empty array gives an empty string.
        if (checkCodes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String checkCode : checkCodes) {
            builder.append(checkCode);
        }
        return builder.toString();
    }

    public boolean isMainStringValid(String regex) {
        // A null main string is invalid, and matches needs the whole string to match.
        return mainString != null && mainString.matches(regex);
    }

    public String getHumanReadableString() {
        return humanReadableString;
    }

    public void setHumanReadableString(String humanReadableString) {
        this.humanReadableString = humanReadableString;
    }

    /**
     * @return the encoded data
     */
    public String composeEncodeString() {
        // By default the main string is returned unchanged.
        return mainString;
    }

    /**
     * @return bar/space widths in modules
     */
    protected abstract String calcMainEncodePattern(String mainString);

    protected abstract String[] calcCheckCode();

    protected abstract void calcXCounts(String mainString);

    /**
     * @return width of the symbol in modules
     */
    public abstract double getXNumber(double ratio);
}
