/*
 * Builds a Shiro subject from the session id found on the incoming HTTP request and binds it to
 * the current thread for the rest of the filter chain. The binding is undone in a finally block,
 * so the thread is cleared even when the chain throws. The session lookup and the bind and unbind
 * steps come from BaseHttpFilter. init only logs and destroy does nothing.
 */
package com.velvilia.pubserver.webservice.filter;

import java.io.IOException;
import java.lang.invoke.MethodHandles;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * REST Request Filter for AMF REST Web API 2.0.
 *
 * Class creates a shiro user before the call and close it afterwards.
 */
public class RESTFilter extends BaseHttpFilter implements Filter {
	
	/** Logger */
	private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    	LOGGER.debug("Filter started with config: {}", filterConfig);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

    	HttpServletRequest httpRequest = HttpServletRequest.class.cast(request);
    	Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager());
		String sessionId = getSessionIdFromRequest(httpRequest);
		
		Subject subject = null;
    	ThreadState threadState = null;
	   	
    	// The URI-to-method lookup runs only when trace logging is on, so normal requests skip
    	// that work.
    	if (LOGGER.isTraceEnabled()) {
    		String methodName = getMethodNameFromURI(httpRequest.getRequestURI());
    		LOGGER.trace("Apply filter to methodName={} and sessionID={}", methodName, sessionId);
    	}
    	
    	// The subject takes its identity from the existing session named by this id, not from
    	// credentials sent with the request.
    	subject = builder.sessionId(sessionId).buildSubject();
    	threadState = new SubjectThreadState(subject);

    	// Binding must happen before the chain runs so that downstream code sees this subject as
    	// the current one.
    	bindSubject(subject, httpRequest, threadState);
		try {
			chain.doFilter(request, response);
		} catch (Exception e) {
			LOGGER.error("{}", e);
			// The exception is rethrown after logging so the container's own error handling still
			// runs.
			throw e;
		} finally {
			// Unbinding in finally keeps a pooled thread from carrying this request's subject into
			// the next request, also when the chain fails.
			unbindSubject(subject, threadState);
		}
    }
}
