/*
 * Exposes the mock servlet request and response a test works with, and lets them be swapped for
 * other mock instances.
 */
package com.jalrinix.test.environment;

import com.jalrinix.test.mock.http.IHttpServletRequestMock;
import com.jalrinix.test.mock.http.IHttpServletResponseMock;

/**
 * Http环境
 *
 */
public interface HttpEnvironment  extends IEnvironment{

	/**
	 * 获取模拟Request
	 * @return
	 */
	public IHttpServletRequestMock getMockHttpServletRequest();
	
	
	/**
	 * 获取模拟Response
	 * @return
	 */
	public IHttpServletResponseMock getMockHttpServletResponse();
	
	/**
	 * Replaces the request that the getter returns from then on.
	 */
	public void setMockHttpServletRequest(IHttpServletRequestMock request);
	
	public void setMockHttpServletResponse(IHttpServletResponseMock response);
}
