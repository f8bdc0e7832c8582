package com.jalrinix.test.mock.http.impl;

import org.springframework.mock.web.MockHttpServletResponse;

import com.jalrinix.test.mock.http.IHttpServletResponseMock;

/**
 * 基于Spring MockHttpServletResponse的模拟Response
 *
 */
public class HttpServletResponseMockImpl extends MockHttpServletResponse implements IHttpServletResponseMock {

}
