/*
 * Shared helpers for the servlet filters and EJB interceptors in this package. They find a session
 * id in a request (query parameter first, then cookie) or in the first argument of an intercepted
 * call, and they write that id back as a cookie. They also bind a Shiro subject to the current
 * thread while filling the SLF4J MDC with host, session, user and request keys for logging.
 * bindSubject and unbindSubject work as a pair: bind before handing the call on, unbind in a
 * finally block, so that neither the Shiro thread state nor these MDC keys carry over to later
 * work on the same thread.
 */
package com.velvilia.pubserver.webservice.filter;

import com.velvilia.pubserver.util.Constants;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

import javax.interceptor.InvocationContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public abstract class BaseHttpFilter {
    
    /**
     * Subclasses declare a field of the same name, which hides this one only in their own code;
     * messages logged from methods of this class always go through this logger.
     */
    static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup()
            .lookupClass());

    /**
     * Keys for the MDC entries; SESSION_PROPERTY is also used by SOAPSessionInterceptor as a key
     * in the JAX-WS message context.
     */
    public static final String REQUEST_PROPERTY = "REQUEST";
    public static final String SESSION_PROPERTY = "SESSION";
    public static final String HOST_PROPERTY = "HOST";
    public static final String USER_PROPERTY = "USER";

    /**
     * Read once when the class loads; the default "/" makes the session cookie apply to every path
     * on the host.
     */
    public static final String COOKIE_PATH = System
            .getProperty("PUBSERVER_COOKIE_PATH", "/");
    public static final String DEFAULT_REMOTE_ADDRESS = "0.0.0.0";

    public BaseHttpFilter() {
    }

    /**
     * Removes only these four keys rather than clearing the whole MDC, so other entries survive; a
     * null threadState is tolerated.
     */
    protected void clearThreadContext(ThreadState threadState) {

        MDC.remove(HOST_PROPERTY);
        MDC.remove(SESSION_PROPERTY);
        MDC.remove(USER_PROPERTY);
        MDC.remove(REQUEST_PROPERTY);

        if (threadState != null) {
            threadState.clear();
        }
    }

    protected void unbindSubject(ThreadState threadState) {

        clearThreadContext(threadState);

    }

    /**
     * getSession(false) avoids creating a session just to touch it; a touch failure is only
     * logged, so the context is still cleared.
     */
    protected void unbindSubject(Subject subject, ThreadState threadState) {

        if (subject != null) {
            try {
                if (subject.getSession(false) != null) {
                    subject.getSession(false).touch();
                }

            } catch (Exception e) {
                LOGGER.info("Touching session failed for subject");
            }
        }

        clearThreadContext(threadState);
    }

    protected void bindSubject(Subject subject, HttpServletRequest request,
            ThreadState threadState) {

        bindSubject(subject, request.getRemoteAddr(), request.getRequestURI(),
                threadState);
    }

    /**
     * bind() comes first so that SecurityUtils.getSubject() returns this subject further down the
     * chain. For an authenticated subject the principal must be a String, or the cast throws.
     * Unauthenticated requests get empty strings so that no earlier values remain in the log
     * fields.
     */
    protected void bindSubject(Subject subject, String host, String request,
            ThreadState threadState) {

        threadState.bind();

        if (subject.isAuthenticated()) {

            try {
                subject.getSession().touch();

            } catch (Exception e) {
                LOGGER.info("Touching session failed for subject");
            }

            MDC.put(SESSION_PROPERTY, subject.getSession().getId().toString());
            MDC.put(USER_PROPERTY, (String) subject.getPrincipal());
        } else {
            MDC.put(SESSION_PROPERTY, "");
            MDC.put(USER_PROPERTY, "");
        }

        MDC.put(HOST_PROPERTY, host);
        MDC.put(REQUEST_PROPERTY, request);
    }

    /**
     * The parameter wins over the cookie: with the parameter set to abc and the cookie set to xyz,
     * abc is returned.
     */
    protected String getSessionIdFromRequest(HttpServletRequest request) {

        String sessionID = getSessionIdFromParameters(request);

        if (sessionID != null) {

            return sessionID;
        }

        return getSessionIdFromCookies(request);
    }

    /**
     * Returns the first cookie whose name matches; null when there are no cookies or none has that
     * name.
     */
    protected String getSessionIdFromCookies(HttpServletRequest request) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : request.getCookies()) {
                if (Constants.PUBSERVER_SESSSION_NAME.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }

    protected String getSessionIdFromParameters(HttpServletRequest request) {

        return request.getParameter(Constants.PUBSERVER_SESSSION_NAME);
    }

    /**
     * With a null response nothing is written.
     */
    protected void setSessionIdToReponse(HttpServletResponse response,
            String sessionId) {

        if (response == null)
            return;

        Cookie cookie = new Cookie(Constants.PUBSERVER_SESSSION_NAME, sessionId);
        cookie.setPath(COOKIE_PATH);
        response.addCookie(cookie);
    }

    /**
     * Only a non-null String first argument counts: for ("abc", 5) the result is "abc", for (5,
     * "abc") or no arguments it is null.
     */
    protected String getSessionIdFromFirstArgument(InvocationContext ctx) {

        Object[] params = ctx.getParameters();

        String sessionId = null;
        if (params != null && params.length > 0) {
            Object param1 = params[0];
            if (param1 != null && param1 instanceof String) {
                sessionId = (String) params[0];
            }
        }

        return sessionId;
    }

    /**
     * For example, target class com.x.Svc, method find and two parameters give "com.x.Svc.find(2
     * args)".
     */
    protected String getClassAndMethodName(InvocationContext ctx) {

        Object[] params = ctx.getParameters();
        Object target = ctx.getTarget();
        Method method = ctx.getMethod();

        return target.getClass().getName() + "." + method.getName() + "("
                + (params == null ? 0 : params.length) + " args)";
    }

    /**
     * "/api/rest/getItems" gives "getItems"; a URI without a slash is returned whole (index -1 + 1
     * = 0), and one ending in a slash gives "".
     */
    protected String getMethodNameFromURI(String requestURI) {

        return requestURI
                .substring(requestURI.lastIndexOf("/") + 1);
    }

    /**
     * Any failure along the way, such as a missing context or servlet request, is logged and
     * answered with DEFAULT_REMOTE_ADDRESS.
     */
    protected String getRemoteAddress(WebServiceContext webServiceContext) {

        MessageContext messageContext = null;

        try {
            messageContext = webServiceContext.getMessageContext();
            HttpServletRequest req = (HttpServletRequest) messageContext
                    .get(MessageContext.SERVLET_REQUEST);

            return req.getRemoteAddr();

        } catch (Exception e) {

            LOGGER.error("", e);
            return DEFAULT_REMOTE_ADDRESS;
        }

    }
}
