package com.jalrinix.test.mock.http;

import javax.servlet.http.HttpServletResponse;

/**
 * 模拟Response
 *
 */
public interface IHttpServletResponseMock extends HttpServletResponse {

}
