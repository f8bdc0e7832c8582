package com.jalrinix.test.mock.http;

import javax.servlet.http.HttpServletRequest;

/**
 * 模拟Request
 *
 */
public interface IHttpServletRequestMock extends HttpServletRequest {

	/**
	 * 设置字符编码，不抛出UnsupportedEncodingException
	 * @param characterEncoding
	 */
	public void setCharacterEncoding(String characterEncoding);
}
