/*
 * Checks that RestSecuredInterceptor throws InvalidSessionException when a basic login fails, and
 * leaves no Shiro subject bound to the thread. Proxies built by the helper stand in for the
 * servlet request and the InvocationContext. The context's target is a RestAuthFunctions lambda
 * returning that request, and its method is getHttpServletRequest.
 */
package com.velvilia.pubserver.auth;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velvilia.pubserver.exception.InvalidSessionException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.interceptor.InvocationContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.util.ThreadContext;
import org.junit.jupiter.api.Test;

class RestSecuredInterceptorTest {

	@Test
	void failedBasicLoginLeavesNoSubjectOnTheThread() throws Exception {
		// basic auth "user:pw"; the session manager cannot be looked up here, so the login fails
		HttpServletRequest request = proxy(HttpServletRequest.class, (m, a) -> "getContextPath".equals(m.getName()) ? "/RESTTestService"
				: "getHeader".equals(m.getName()) && "Authorization".equals(a[0]) ? "Basic dXNlcjpwdw==" : null);
		// RestAuthFunctions can be a lambda, so its one abstract method is the one returning the
		// request.
		RestAuthFunctions target = () -> request;
		Method method = RestAuthFunctions.class.getMethod("getHttpServletRequest");
		InvocationContext context = proxy(InvocationContext.class,
				(m, a) -> "getTarget".equals(m.getName()) ? target : "getMethod".equals(m.getName()) ? method : null);
		// The security manager is set globally. The finally block removes it and the thread
		// context, so later tests on this thread do not inherit them.
		SecurityUtils.setSecurityManager(new DefaultSecurityManager());
		try {
			assertThrows(InvalidSessionException.class, () -> new RestSecuredInterceptor().interceptShiroSecurity(context));
			// A subject bound during the failed login would otherwise stay in ThreadContext after
			// the call.
			assertNull(ThreadContext.getSubject());
		} finally {
			ThreadContext.remove();
			SecurityUtils.setSecurityManager(null);
		}
	}

	/**
	 * Wraps a function of method and arguments as a proxy of one interface. The proxy argument is
	 * dropped, so methods the function does not handle get null.
	 */
	private static <T> T proxy(Class<T> type, java.util.function.BiFunction<Method, Object[], Object> answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> answer.apply(m, a)));
	}
}
