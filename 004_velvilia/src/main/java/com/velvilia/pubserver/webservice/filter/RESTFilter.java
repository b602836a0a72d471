/*
 * Servlet filter that builds a Shiro subject from the session id carried by the request parameter
 * or cookie. It binds that subject and the MDC logging fields to the thread while the rest of the
 * chain runs, and unbinds both in a finally block. No request is rejected here; a missing id just
 * leads to a subject built with a null session id.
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

public class RESTFilter extends BaseHttpFilter implements Filter {

    static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup()
            .lookupClass());

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

        LOGGER.debug("RESTFilter started with config: {}", filterConfig);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {

        HttpServletRequest httpRequest = HttpServletRequest.class.cast(request);

        // Derived from the last URI segment and used only in the trace message.
        String methodName = getMethodNameFromURI(httpRequest.getRequestURI());

        Subject.Builder builder = new Subject.Builder(
                SecurityUtils.getSecurityManager());

        String sessionId = getSessionIdFromRequest(httpRequest);

        Subject subject = null;
        ThreadState threadState = null;

        // Logs only whether an id was found, never the id itself.
        LOGGER.trace("RESTFilter.doFilter() methodName={}, sessionID present={}", methodName, sessionId != null);

        subject = builder.sessionId(sessionId).buildSubject();

        threadState = new SubjectThreadState(subject);

        bindSubject(subject, httpRequest, threadState);

        try {
            chain.doFilter(request, response);
        } catch (Exception e) {

            // The exception is logged and rethrown unchanged; the finally block still unbinds.
            LOGGER.error("{}", e);
            throw e;
        } finally {

            unbindSubject(subject, threadState);
        }
    }
}
