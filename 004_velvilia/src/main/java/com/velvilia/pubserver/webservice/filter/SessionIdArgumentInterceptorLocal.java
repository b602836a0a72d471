/*
 * EJB interceptor that lets a call proceed only if its first argument is a String session id from
 * which Shiro builds an authenticated subject. Otherwise it throws InvalidSessionException with
 * code -1 (no id, or the build failed, with the cause attached) or -2 (not authenticated). The
 * subject is never bound to the thread and no MDC fields are set, so the called method sees
 * whatever subject is already bound there.
 */
package com.velvilia.pubserver.webservice.filter;

import com.velvilia.pubserver.exception.InvalidSessionException;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

public class SessionIdArgumentInterceptorLocal extends BaseHttpFilter {

    @AroundInvoke
    public Object request(InvocationContext ctx) throws Exception {

        Subject.Builder builder = new Subject.Builder(
                SecurityUtils.getSecurityManager());

        String sessionId = getSessionIdFromFirstArgument(ctx);

        Subject subject = null;

        if (sessionId != null) {
            try {
                builder.sessionId(sessionId);
                subject = builder.buildSubject();

            } catch (Exception e) {
                throw new InvalidSessionException(this,
                        -1, "Could not setup session from sessionId "
                                + sessionId + ", reason: '" + e.getMessage()
                                + "'", e);
            }
        }

        // Null here means no usable String first argument; the message then reads "Session null
        // ...".
        if (subject == null) {

            throw new InvalidSessionException(this,
                    -1, "Session " + sessionId + " is invalid or has expired.");
        }

        try {
            if (!subject.isAuthenticated()) {

                throw new InvalidSessionException(this,
                        -2, "Session " + sessionId + " is not authenticated.");

            }

            return ctx.proceed();

        } catch (Exception e) {

            throw e;
        }

    }
}
