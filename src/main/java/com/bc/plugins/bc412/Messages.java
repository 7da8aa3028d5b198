/*
 * Looks up this plugin's localized strings from one resource bundle loaded when the class is
 * initialized. A missing key returns the caller's default or "!key!", and getFormatString fills
 * numbered placeholders through MessageFormat.
 */
package com.bc.plugins.bc412;

import java.beans.Beans;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
	
	private static final String BUNDLE_NAME = "com.bc.plugins.bc412.resources.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = loadBundle();

	private static ResourceBundle loadBundle() {
		return ResourceBundle.getBundle(BUNDLE_NAME);
	}

	public static String getString(String key) {
		return getString(key, "!" + key + "!");
	}

	public static String getString(String key, String defaultValue) {
		try {
			// At design time the bundle is reloaded on each call instead of reusing the cached
			// one.
			ResourceBundle bundle = Beans.isDesignTime() ? loadBundle() : RESOURCE_BUNDLE;
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return defaultValue;
		}
	}

	public static String getFormatString(String key, Object... paras) {
		String defaultValue = "!" + key + "!";
		String value = getString(key, defaultValue);
		return MessageFormat.format(value, paras);
	}
}
