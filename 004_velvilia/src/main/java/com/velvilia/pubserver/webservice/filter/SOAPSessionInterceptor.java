/*
 * EJB interceptor that splits web service calls by the target method's name. A call to "login"
 * runs without a session check, with MDC fields taken from the caller's address and first
 * argument. When login returns a session id, that session gets the client address and a client
 * marker, and the id is put into the JAX-WS message context. Every other call proceeds only if the
 * subject already on the thread is authenticated; otherwise InvalidSessionException with code -1
 * is thrown. Both paths clear the whole MDC afterwards.
 */
package com.velvilia.pubserver.webservice.filter;

import com.velvilia.pubserver.exception.InvalidSessionException;

import java.lang.invoke.MethodHandles;

import javax.annotation.Resource;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.xml.ws.WebServiceContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class SOAPSessionInterceptor extends BaseHttpFilter {

    /**
     * Injected by the container; it supplies the remote address and the message context.
     */
    @Resource
    WebServiceContext webServiceContext;

    private static final String LOGIN_METHOD_NAME = "login";

    static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    @AroundInvoke
    public Object request(InvocationContext ctx) throws Exception {

        // Exact, case-sensitive match, so every overload named login takes the login path.
        boolean isLoginAction = LOGIN_METHOD_NAME.equals(ctx.getMethod().getName());

        Object result = null;

        if (isLoginAction) {
            result = processLoginCall(ctx);
        } else {
            result = processNormalCall(ctx);
        }

        return result;
    }

    private Object processNormalCall(InvocationContext ctx) throws Exception {

        Object result = null;

        try {
            // This interceptor binds no subject itself; it reads whatever subject Shiro returns
            // for the current thread.
            Subject subject = SecurityUtils.getSubject();

            if (subject.isAuthenticated()) {
                Session session = subject.getSession();

                MDC.put(SESSION_PROPERTY, session.getId().toString());
                MDC.put(HOST_PROPERTY, getRemoteAddress(webServiceContext));
                MDC.put(USER_PROPERTY, subject.getPrincipal().toString());
                MDC.put(REQUEST_PROPERTY, ctx.getMethod().getName());

            } else {
                throw new InvalidSessionException(this, -1, "Session is invalid or has expired or not authenticated.");
            }

            result = ctx.proceed();

        } finally {
            // Clears every MDC entry, not only the four set above.
            MDC.clear();
        }

        return result;
    }

    private Object processLoginCall(InvocationContext ctx) throws Exception {

        Subject subject = null;
        Object result = null;

        try {
            // login attempt
            MDC.put(SESSION_PROPERTY, "unknown");
            MDC.put(HOST_PROPERTY, getRemoteAddress(webServiceContext));
            // The first argument, if it is a String, is logged as the user.
            MDC.put(USER_PROPERTY, getSessionIdFromFirstArgument(ctx));
            MDC.put(REQUEST_PROPERTY, "");

            result = ctx.proceed();

            if (result != null) {

                // A non-null result must be a String session id, or this cast throws.
                String sessionID = (String) result;
                subject = new Subject.Builder().sessionId(sessionID)
                        .buildSubject();

                // getSession(false) returns null for an unknown id instead of creating a session,
                // and then nothing is stored.
                Session session = subject.getSession(false);

                if (session != null) {

                    session.setAttribute("REMOTE_ADDRESS",
                            getRemoteAddress(webServiceContext));

                    session.setAttribute("session::client", "Ison");

                    webServiceContext.getMessageContext().put(SESSION_PROPERTY,
                            sessionID);
                }
            }
        } catch (Exception e) {

            // Rethrown unchanged; the finally block still clears the MDC.
            throw e;

        } finally {
            MDC.clear();
        }

        return result;
    }
}
