/*
 * Checks InitConfig's typed getters against the test configuration. Keys that exist are parsed to
 * String, int and boolean; a key that is missing falls back to the given default.
 */
package com.jalrinix.test.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InitConfigTest {

	private InitConfig config = new InitConfig();

	@Test
	public void gettersParseValuesAndFallBackToDefaults() {
		assertEquals("padded", config.getValueAsString("settings.padded"));
		assertEquals(9124, config.getValueAsInteger("environment.db.database.port"));
		assertTrue(config.getValueAsBoolean("environment.db.database.start"));

		// With no default given, a missing key yields "", 0 or false rather than null or an
		// exception.
		assertEquals("", config.getValueAsString("settings.missing"));
		assertEquals("fallback", config.getValueAsString("settings.missing", "fallback"));
		assertEquals(0, config.getValueAsInteger("settings.missing"));
		assertEquals(7, config.getValueAsInteger("settings.missing", 7));
		assertFalse(config.getValueAsBoolean("settings.missing"));
		assertTrue(config.getValueAsBoolean("settings.missing", true));
	}
}
