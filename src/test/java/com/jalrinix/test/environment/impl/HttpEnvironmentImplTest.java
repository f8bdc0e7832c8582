/*
 * Both the registered HTTP environment and a freshly constructed one must give their mock request
 * UTF-8 encoding.
 */
package com.jalrinix.test.environment.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.jalrinix.test.environment.HttpEnvironment;

public class HttpEnvironmentImplTest {

	@Test
	public void requestIsUtf8() {
		HttpEnvironment http = (HttpEnvironment) EnvironmentContext.getEnvironment(HttpEnvironment.class);
		assertEquals("UTF-8", http.getMockHttpServletRequest().getCharacterEncoding());
		assertEquals("UTF-8", new HttpEnvironmentImpl().getMockHttpServletRequest().getCharacterEncoding());
	}
}
