package com.jalrinix.test.mock.http.impl;

import org.springframework.mock.web.MockHttpServletRequest;

import com.jalrinix.test.mock.http.IHttpServletRequestMock;

/**
 * 基于Spring MockHttpServletRequest的模拟Request
 *
 */
public class HttpServletRequestMockImpl extends MockHttpServletRequest implements IHttpServletRequestMock {

}
