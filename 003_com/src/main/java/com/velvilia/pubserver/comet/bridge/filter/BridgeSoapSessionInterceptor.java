package com.velvilia.pubserver.comet.bridge.filter;

import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.webservice.filter.BaseHttpFilter;
import com.velmedex.comet.soap.CometCoreRemote.LoginResult;
import com.velmedex.comet.soap.CometCoreRemote.Result;
import com.velmedex.comet.soap.CometCoreRemote.ResultWithMessage;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

import javax.annotation.Resource;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interceptor for the bridge SOAP endpoints. It binds a Shiro subject to the calling thread for
 * the length of each call, so that the service code runs under the caller's session.
 */
public class BridgeSoapSessionInterceptor extends BaseHttpFilter {
	@Resource
	WebServiceContext webServiceContext;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Creates a result object based on invoked method and generate corresponding
	 * result code.
	 * 
	 * @param ctx invocation context
	 * @param resultCode result code
	 * @param message error message
	 * @return result object
	 */
	private Result sessionValidationFailed(InvocationContext ctx, int resultCode, String message) {
		try {
			Method method = ctx.getMethod();
			Class<?> returnType = method.getReturnType();
			// Needs a public no-argument constructor on the return type. A method returning void,
			// an interface or a non-Result type ends up in the catch block and returns null.
			Object obj = returnType.newInstance();
			Result result = (Result) obj; // create generic error
			result.setResultCode(resultCode); // set error code
			
			if (Utils.isSubclassOf(result.getClass(), ResultWithMessage.class)) {
				((ResultWithMessage) result).setMessage(message); // set error message
			}
			return result;
		} catch (RuntimeException | InstantiationException | IllegalAccessException e) {
			// Returns null rather than throwing, so the caller gets an empty SOAP response and not
			// a fault.
			LOGGER.error("Unable to instantiate proper result object after session validation failure in method " + ctx.getMethod() + ", reason: '" + e.getMessage() + "'", e);
			return null;
		}
	}

	/**
	 * Create a result object with the given result code that is apropriate for given
	 * request context, i.e. an instance of the return type of the invoked method.
	 * If it is a {@link ResultWithMessage}, the message is set as well.
	 * 
	 * If the result object cannot be instantiated, <strong>null</strong> will be returned.
	 * 
	 * @param ctx
	 *            context
	 * @param resultCode
	 *            result code
	 * @param message
	 *            error message
	 * @return result
	 */
	private Result genericError(InvocationContext ctx, int resultCode, String message) {
		try {
			Method method = ctx.getMethod();
			Class<?> returnType = method.getReturnType();
			// Same reflective construction as sessionValidationFailed. Only the log text differs,
			// so keep any change to the two methods in step.
			Object obj = returnType.newInstance();
			Result result = (Result) obj; // create generic error
			result.setResultCode(resultCode); // set error code
			if (Utils.isSubclassOf(result.getClass(), ResultWithMessage.class)) {
				((ResultWithMessage) result).setMessage(message); // set error message
			}
			return result;
		} catch (RuntimeException | InstantiationException | IllegalAccessException e) {
			LOGGER.error("Unable to instantiate proper result object after generic error in method " + ctx.getMethod() + ", reason: '" + e.getMessage() + "'", e);
			return null;
		}
	}
	
	
	/**
	 * Incoming request
	 * 
	 * @param ctx {@link InvocationContext} object
	 * @return custom result
	 * @throws Exception
	 *             if something goes wrong
	 */
	@AroundInvoke
	public Object request(InvocationContext ctx) throws Exception {
		// The builder is handed to the next step, which may set a session id on it before
		// building.
		Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager());
		String failureReason = "";
		try {
			// we need to check whether this is a login request or not
			Method m = ctx.getMethod();
			// Methods are told apart by name only, so any service method called "login" skips the
			// session check.
			if (m.getName().equals("login")) {
				return proceedLogin(builder, ctx);
			} else {
				// Every call other than login must carry a session id in its first argument and
				// must be authenticated (checkAuth is true).
				return proceedCall(builder, ctx, getSessionIdFromFirstArgument(ctx), true);
			}
		} catch (Exception e) {
			failureReason = e.getMessage();
		}
		// Reached only when an exception escaped the branches above. Result code 1 marks a generic
		// error and code 2 a session failure.
		return this.genericError(ctx, 1, "Unable to proceed call " + ctx + ". error='" + failureReason + "'");
	}

	/**
	 * Performs login action.
	 * 
	 * @param builder
	 *            Shiro subject builder
	 * @param ctx
	 *            invocation context
	 * @return login result
	 */
	private Object proceedLogin(Subject.Builder builder, InvocationContext ctx) {
		try {
			// Kept as the value stored in the session when no servlet request is available, e.g.
			// outside an HTTP transport.
			String remoteAddress = "0.0.0.0";
			try {
				MessageContext mc = webServiceContext.getMessageContext();                   
				HttpServletRequest req = (HttpServletRequest) mc.get (MessageContext.SERVLET_REQUEST);                   
				remoteAddress = req.getRemoteAddr();
			} catch (Exception e) {
				LOGGER.warn("Exception when trying to get remote address from message context: '{}'", e.getMessage(), e);
			}

			Subject subject = builder.buildSubject();
			if (subject == null)
				return this.sessionValidationFailed(ctx, 2, "Could not build session subject");

			ThreadState threadState = new SubjectThreadState(subject);
			Object result = null;
			try {
				// Login runs under a fresh subject with no session id, so the login method itself
				// can create the session.
				bindSubject(subject, "", this.getClassAndMethodName(ctx), threadState);
				try {
					result = ctx.proceed();
				} catch (Exception e) {
					LOGGER.error("Exception when proceeding login request: '" + e.getMessage() + "'", e);
					return this.genericError(ctx, 1, "Exception when proceeding login request: '" + e.getMessage() + "'.");
				}
			} catch (Exception e) {
				LOGGER.error("Unable to bind subject, reason '" + e.getMessage() + "'", e);
				return this.sessionValidationFailed(ctx, 2, "Unable to bind subject when processing login request");
			} finally {
				// Runs on every path, including the early returns from the inner catches, so the
				// temporary subject never stays on the thread.
				unbindSubject(subject, threadState);
			}

			if (result != null) {
				// A ClassCastException here is caught below if the intercepted login method
				// returns something other than LoginResult.
				LoginResult loginResult = (LoginResult) result;

				// A code of 0 means success. Any other code is passed back to the client as it is,
				// with no session attributes set.
				if (loginResult.getResultCode() == 0) {
					String sessionId = loginResult.getSessionId();

					// Builds a new subject for the returned session id, because the subject bound
					// during login has already been unbound.
					subject = builder.sessionId(sessionId).buildSubject();

					Session session = subject.getSession(false);
					// The session found must match the id that login returned. Otherwise the
					// attributes would be written to a different session.
					if (session != null && session.getId() != null && session.getId().toString().equals(sessionId)) {
						session.setAttribute("REMOTE_ADDRESS", remoteAddress);
						session.setAttribute("session::client", "Comet Bridge");
						return result;
					} else {
						return this.genericError(ctx, 1, "Unable to login. Something went seriously wrong when initializing the Shiro session. Session Id received from login method differs from session Id bound to the thread.");
					}
				} else {
					return result;
				}
			}
		} catch (Exception e) {
			LOGGER.error("Unable to login, reason: '" + e.getMessage() + "'", e);
			return this.genericError(ctx, 1, "Unable to login, reason: '" + e.getMessage() + "'");
		}

		return this.genericError(ctx, 1, "Unable to login, result from login was empty.");
	}

	/**
	 * Performs an action.
	 * 
	 * @param builder
	 *            subject builder
	 * @param ctx
	 *            invocation context
	 * @param sessionId
	 *            session Id
	 * @param checkAuth
	 *            check authentication
	 * @return result. This could be either session invalid result or proper call
	 *         result.
	 */
	private Object proceedCall(Subject.Builder builder, InvocationContext ctx, String sessionId, boolean checkAuth) {
		Subject subject = null;
		
		// A null or empty id builds an anonymous subject. With checkAuth set, that subject then
		// fails the authentication check.
		if (sessionId != null && !sessionId.isEmpty()) {
			subject = builder.sessionId(sessionId).buildSubject();
		} else {
			subject = builder.buildSubject();
		}

		if (subject == null)
			return this.sessionValidationFailed(ctx, 2, "Session '" + sessionId + "' is invalid or has expired.");

		if (checkAuth && !subject.isAuthenticated())
			return this.sessionValidationFailed(ctx, 2, "Session '" + sessionId + "' is not authenticated.");

		ThreadState threadState = new SubjectThreadState(subject);
		Object result = null;

		try {
			bindSubject(subject, "", this.getClassAndMethodName(ctx), threadState);
			// Touching the session resets its idle timeout, so every accepted call keeps the
			// session alive.
			subject.getSession().touch();
		} catch (Exception e) {
			LOGGER.error("Unable to bind subject, reason '" + e.getMessage() + "'", e);
			return this.sessionValidationFailed(ctx, 2, "Unable to bind subject when processing request for session '" + sessionId + "'.");
		}

		try {
			result = ctx.proceed();
		} catch (Exception e) {
			LOGGER.error("Exception when proceeding request: '" + e.getMessage() + "'", e);
			return this.genericError(ctx, 1, "Exception when proceeding request: '" + e.getMessage() + "'.");
		} finally {
			// clear thread context after call to logout was performed
			Method m = ctx.getMethod();
			// After logout the session is gone, so the thread state is cleared instead of being
			// unbound from the subject.
			if (m.getName().equals("logout"))
				clearThreadContext(threadState);
			else
				unbindSubject(subject, threadState);
		}

		return result;
	}

}
