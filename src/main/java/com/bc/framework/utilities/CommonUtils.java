package com.bc.framework.utilities;

import com.bc.framework.ApplicationContext;

import java.awt.Desktop;
import java.awt.Window;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

/**
 * Common helpers: locale, units, header values and windows.
 */
public class CommonUtils {

    /**
     * @param languageId
     *            language id such as en or zh_CN; empty for the system's locale
     * @return locale
     */
    public static Locale getSystemLocale(String languageId) {
        // An empty id falls back to the JVM's default locale.
        if (StringUtils.isEmpty(languageId)) {
            return Locale.getDefault();
        }
        // Only the first two parts count: zh_CN gives language zh and country CN, en gives an
        // empty country, and a third part is ignored.
        String[] parts = languageId.split("_");
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }

    /**
     * Opens the url in the browser; failures are logged.
     */
    public static void openUrl(URL url) {
        // Any failure, a platform without browse support included, is only logged; the caller gets
        // no signal.
        try {
            Desktop.getDesktop().browse(url.toURI());
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Example: 1.5 inches at 300 dpi gives 450 pixels.
     */
    public static double inchToPixel(double inch, double dpi) {
        return inch * dpi;
    }

    public static double pixelToInch(double pixel, double dpi) {
        // A dpi of 0 gives infinity or NaN, not an exception.
        return pixel / dpi;
    }

    public static double inchToCm(double inch) {
        return inch * 2.54;
    }

    public static double inchToPoint(double inch) {
        // 72 points per inch: 0.5 inch gives 36 points.
        return inch * 72;
    }

    /**
     * @return the value, NaN when absent or not a number
     */
    public static double getDouble(Map<String, String> map, String key) {
        return getDouble(map, key, Double.NaN);
    }

    /**
     * @return the value, def when absent or not a number
     */
    public static double getDouble(Map<String, String> map, String key, double def) {
        String value = map.get(key);
        // A value failing isDouble gives def instead of a parse exception.
        return StringUtils.isDouble(value) ? Double.parseDouble(value) : def;
    }

    /**
     * @return the value, 0 when absent or not an integer
     */
    public static int getInteger(Map<String, String> map, String key) {
        String value = map.get(key);
        // A stored 0 and a missing key both give 0, so callers cannot tell them apart.
        return StringUtils.isInteger(value) ? Integer.parseInt(value) : 0;
    }

    public static boolean getBoolean(Map<String, String> map, String key) {
        // Only a case-insensitive "true" gives true; an absent key gives false.
        return Boolean.parseBoolean(map.get(key));
    }

    public static void store(Map<String, String> map, String key, Object value) {
        // A null value is stored as the text "null", which getBoolean reads as false.
        map.put(key, String.valueOf(value));
    }

    /**
     * Centres the window on its owner.
     */
    public static void toCenterOwner(Window window) {
        // With no owner, the window is centred on the screen.
        window.setLocationRelativeTo(window.getOwner());
    }
}
