/*
 * Holds the mock request and response shared by a test; each new instance creates default mock
 * implementations and sets the request's character encoding to UTF-8.
 */
package com.jalrinix.test.environment.impl;

import com.jalrinix.test.environment.HttpEnvironment;
import com.jalrinix.test.environment.InitConfig;
import com.jalrinix.test.mock.http.IHttpServletRequestMock;
import com.jalrinix.test.mock.http.IHttpServletResponseMock;
import com.jalrinix.test.mock.http.impl.HttpServletRequestMockImpl;
import com.jalrinix.test.mock.http.impl.HttpServletResponseMockImpl;

/**
 * HTTP环境的实现
 *
 */
public  class HttpEnvironmentImpl implements HttpEnvironment {

	/**
	 * The Spring environment may replace this with a bean named request from its context.
	 */
	private IHttpServletRequestMock request=null;
	
	private IHttpServletResponseMock response=null;
	
	HttpEnvironmentImpl(){
		request = new HttpServletRequestMockImpl();
		request.setCharacterEncoding("UTF-8");
		response = new HttpServletResponseMockImpl();
	}
	
	public IHttpServletRequestMock getMockHttpServletRequest() {		
		return request;
	}

	public IHttpServletResponseMock getMockHttpServletResponse() {

		return response;
	}


	public void setMockHttpServletRequest(IHttpServletRequestMock request) {
		this.request = request;
	}

	public void setMockHttpServletResponse(IHttpServletResponseMock response) {
		this.response = response;
	}

	/**
	 * 初始化
	 */
	public boolean init(InitConfig config) throws Exception{
		// Returns true without doing anything, so the environment context registers this
		// environment whenever construction succeeds.
		return true;
	}

}
