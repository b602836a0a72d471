/*
 * Wraps RenderingServletBean.handleRequest in a Shiro subject built from the session ID that
 * getSessionIdFromFirstArgument takes from the invocation. Unauthenticated subjects are rejected;
 * otherwise the subject is bound to the thread, its session touched and the call continued, and
 * the subject is unbound in a finally block. PubServerExceptions pass through unchanged, while
 * other exceptions become CometException.
 */
package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.webservice.filter.BaseHttpFilter;

import java.lang.invoke.MethodHandles;

import javax.annotation.Resource;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.xml.ws.WebServiceContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains the AroundInvoke interceptor for the
 * RenderingServletBean.handleRequest(..) method.
 *
 */
public class RenderingSessionInterceptor extends BaseHttpFilter {

	@Resource
	WebServiceContext webServiceContext;

	private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Authentication is always demanded here. A non-PubServerException is turned into a
	 * CometException carrying only its message, not the cause.
	 */
	@AroundInvoke
	public Object request(final InvocationContext ctx) throws PubServerException {
		final Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager());
		String failureReason = "";
		try {
			return proceedCall(builder, ctx, getSessionIdFromFirstArgument(ctx), true);
		} catch (PubServerException e) {
			throw e;
		} catch (Exception e1) {
			failureReason = e1.getMessage();
			throw new CometException(this, "Unable to proceed call " + ctx + ". error='" + failureReason + "'");
		}
	}

	private Object proceedCall(Subject.Builder builder, InvocationContext ctx, String sessionId,
	    boolean checkAuth) throws PubServerException {

		Subject subject = null;
		// Without a session ID the builder makes a subject with no session, which must still pass
		// the authentication check below.
		if (sessionId != null && !sessionId.isEmpty()) {
			subject = builder.sessionId(sessionId).buildSubject();
		} else {
			subject = builder.buildSubject();
		}
		if (subject == null) {
			throw new InvalidSessionException(this, "Session '" + sessionId + "' is invalid or has expired.");
		}
		if (checkAuth && !subject.isAuthenticated()) {
			throw new InvalidSessionException(this, "Session '" + sessionId + "' is not authenticated.");
		}

		// The thread state is created before binding so the finally block can unbind exactly this
		// one.
		ThreadState threadState = new SubjectThreadState(subject);

		Object result = null;
		try {
			bindSubject(subject, "", getClassAndMethodName(ctx), threadState);

			// we have received a request and keep the session alive
			subject.getSession().touch();

			// Continues the invocation chain while the subject is bound to this thread.
			result = ctx.proceed();
		} catch (PubServerException e) {
			throw e;
		} catch (Exception e1) {
			LOGGER.error("Exception when proceeding request: '" + e1.getMessage() + "'", e1);
			throw new CometException(this, "Exception when proceeding request", e1);
		} finally {
			// Unbinding in finally keeps the subject from staying attached to the thread after the
			// call, whether it returns or throws.
			unbindSubject(subject, threadState);
		}
		return result;
	}

}
