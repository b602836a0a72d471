/*
 * EJB interceptor that, like the local variant, requires the first argument to be the String
 * session id of an authenticated Shiro subject, throwing InvalidSessionException with -1 or -2
 * otherwise. On success it binds the subject and MDC fields to the thread, with an empty host and
 * the target class, method and argument count as the request. It then runs the call and unbinds in
 * a finally block; failures are logged with their stack trace before being rethrown.
 */
package com.velvilia.pubserver.webservice.filter;

import com.velvilia.pubserver.exception.InvalidSessionException;

import java.lang.invoke.MethodHandles;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionIdArgumentInterceptorRemote extends BaseHttpFilter {

	static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup()
			.lookupClass());

	public SessionIdArgumentInterceptorRemote() {
	}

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
				// A Throwable passed after the last placeholder is logged by SLF4J with its stack
				// trace.
				LOGGER.error("(1): '{}'", e.getMessage(), e);

				throw new InvalidSessionException(this,
						-1,
						"Could not setup session from sessionId " + sessionId
								+ ", reason: '" + e.getMessage() + "'", e);
			}
		}

		if (subject == null) {

			throw new InvalidSessionException(this,
					-1, "Session "
							+ sessionId + " is invalid or has expired.");
		}

		// Created before the authentication check, so the finally block has a ThreadState to clear
		// even when -2 is thrown.
		ThreadState threadState = new SubjectThreadState(subject);

		try {
			if (!subject.isAuthenticated()) {

				throw new InvalidSessionException(this,
						-2,
						"Session " + sessionId + " is not authenticated.");
			}

			// An empty host is used because no servlet request is read here.
			bindSubject(subject, "", getClassAndMethodName(ctx), threadState);

			return ctx.proceed();

		} catch (Exception e) {
			LOGGER.error("(2): '{}'", e.getMessage(), e);
			throw e;
		} finally {
			unbindSubject(subject, threadState);
		}
	}
}
