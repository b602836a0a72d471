package com.velvilia.pubserver.auth;

import javax.servlet.http.HttpServletRequest;

/**
 * Implement this interface if RECOMMENDED. Interceptor could use it to obtain the Cookie.
 */
public interface RestAuthFunctions {
	/**
	 * 
	 * @return HttpServletRequest
	 */
	public HttpServletRequest getHttpServletRequest();

}
