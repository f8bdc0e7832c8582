/*
 * Reads test settings from the testConfig resource bundle, returning a caller-given or built-in
 * default when a key is absent.
 */
package com.jalrinix.test.environment;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class InitConfig {

	/**
	 * ResourceBundle.getBundle throws MissingResourceException when no testConfig bundle is found,
	 * so construction fails then.
	 */
	private ResourceBundle config = ResourceBundle
			.getBundle("testConfig");

	public String getValueAsString(String key) {
		return getValueAsString(key, "");
	}

	public String getValueAsString(String key, String defaultValue) {
		try {
			return config.getString(key).trim();
		} catch (MissingResourceException e) {
			return defaultValue;
		}
	}

	public int getValueAsInteger(String key) {
		return getValueAsInteger(key, 0);
	}

	public int getValueAsInteger(String key, int defaultValue) {
		try {
			return Integer.parseInt(config.getString(key));
		} catch (MissingResourceException e) {
			return defaultValue;
		}
	}

	public boolean getValueAsBoolean(String key) {
		return getValueAsBoolean(key, false);
	}

	public boolean getValueAsBoolean(String key, boolean defaultValue) {
		try {
			// Boolean.parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
			// read as false.
			return Boolean.parseBoolean(config.getString(key));
		} catch (MissingResourceException e) {
			return defaultValue;
		}
	}

}
