/*
 * Attaches a Shiro subject to each SOAP request handled through JAX-WS and detaches it when the
 * exchange ends. Inbound messages build a subject from the session id read from the servlet
 * request. The subject is wrapped in a thread state, stored in the message context and passed to
 * bindSubject. Outbound messages write any "SESSION" context value to the response and hand the
 * stored thread state to unbindSubject. handleFault also passes it to unbindSubject, so the
 * context entry links the inbound call to both exit paths.
 */
package com.velvilia.pubserver.webservice.filter;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoapHandler extends BaseHttpFilter implements LogicalHandler<LogicalMessageContext> {

	/****
	 * The context property name for the thread state of the loaded subject.
	 */
	private static final String THREAD_STATE_PROPERTY = "threadState";

	static Logger LOGGER = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());

	public void SoapHander() {
		LOGGER.debug("SOAP Handler started.");
	}

	/***
	 * Handle message on request and response, hook Shiro into the handler
	 */
	@Override
	public boolean handleMessage(final LogicalMessageContext context) {
		final Boolean isOutbound = (Boolean) context
				.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

		try {
			// If the outbound property is absent, unboxing the null Boolean throws, and the catch
			// below logs it and returns false.
			if (isOutbound) {
				// this is outgoing response
				return doAfterChain(context);
			} else {
				return doBeforeChain(context);
			}

		} catch (final Exception e) {
			LOGGER.error("", e);
			// Returning false stops further handler processing of this message.
			return false;
		}
	}

	private boolean doBeforeChain(final LogicalMessageContext context) {
		// this is incoming request
		final HttpServletRequest httpRequest = (HttpServletRequest) context
				.get(MessageContext.SERVLET_REQUEST);

		final Subject.Builder builder = new Subject.Builder(
				SecurityUtils.getSecurityManager());
		final String sessionId = getSessionIdFromRequest(httpRequest);
		Subject subject = null;
		subject = builder.sessionId(sessionId).buildSubject();
		final ThreadState threadState = new SubjectThreadState(subject);
		// Stored in the message context so that doAfterChain or handleFault on the same exchange
		// can find this thread state.
		context.put(THREAD_STATE_PROPERTY, threadState);

		bindSubject(subject, httpRequest, threadState);
		return true;
	}

	private boolean doAfterChain(final LogicalMessageContext context) {
		// this is outgoing response
		final HttpServletResponse response = (HttpServletResponse) context
				.get(MessageContext.SERVLET_RESPONSE);
		final String sessionId = context.get("SESSION") == null ? null : (String) context
				.get("SESSION");
		// The response gets a session id only when something has put a value under "SESSION" in
		// the context.
		if (sessionId != null) {
			setSessionIdToReponse(response, sessionId);
		}

		final Object threadStateRef = context.get(THREAD_STATE_PROPERTY);
		ThreadState threadState = null;
		if (threadStateRef != null && threadStateRef instanceof ThreadState) {
			threadState = (ThreadState) threadStateRef;
			unbindSubject(threadState);
		}
		return true;
	}

	@Override
	public void close(final MessageContext context) {
		// has nothing
	}

	@Override
	public boolean handleFault(final LogicalMessageContext context) {
		// Faults reach this path instead of doAfterChain, so the thread state is handed to
		// unbindSubject here too.
		final Object threadStateO = context.get(THREAD_STATE_PROPERTY);
		ThreadState threadState = null;
		if (threadStateO != null && threadStateO instanceof ThreadState) {
			threadState = (ThreadState) threadStateO;
		}

		unbindSubject(threadState);
		return true;
	}

}
