package com.jalrinix.test.environment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.jalrinix.test.environment.HttpEnvironment;
import com.jalrinix.test.mock.http.IHttpServletRequestMock;
import com.jalrinix.test.mock.http.IHttpServletResponseMock;
import com.jalrinix.test.mock.http.impl.HttpServletRequestMockImpl;
import com.jalrinix.test.mock.http.impl.HttpServletResponseMockImpl;

public class HttpEnvironmentImplTest {

	@Test
	public void requestIsUtf8() {
		HttpEnvironment http = (HttpEnvironment) EnvironmentContext.getEnvironment(HttpEnvironment.class);
		assertEquals("UTF-8", http.getMockHttpServletRequest().getCharacterEncoding());
		assertEquals("UTF-8", new HttpEnvironmentImpl().getMockHttpServletRequest().getCharacterEncoding());
	}

	@Test
	public void settersReplaceMocks() {
		HttpEnvironment http = new HttpEnvironmentImpl();
		IHttpServletRequestMock request = new HttpServletRequestMockImpl();
		IHttpServletResponseMock response = new HttpServletResponseMockImpl();
		http.setMockHttpServletRequest(request);
		http.setMockHttpServletResponse(response);
		assertSame(request, http.getMockHttpServletRequest());
		assertSame(response, http.getMockHttpServletResponse());
	}
}
