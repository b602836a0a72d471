/*
 * JAX-WS SOAP handler that binds a Shiro subject to the thread while an inbound SOAP message is
 * processed, and unbinds it when the reply goes out or a fault is handled. handleMessage reads the
 * outbound flag to pick the direction. On the inbound side, a subject is built from the servlet
 * request's session id, and its ThreadState is stored in the message context under "threadState"
 * before binding. On the outbound side, any "SESSION" value in the context is written to the HTTP
 * response and the stored state is unbound. The two directions share state only through that
 * message context entry.
 */
package com.velvilia.pubserver.webservice.filter;

import java.lang.invoke.MethodHandles;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SOAP message handler for AMF SOAP Web API 2.0.
 */
public class SoapHandler extends BaseHttpFilter implements SOAPHandler<SOAPMessageContext> {

	/**
	 * Reference to the threadState
	 */
	private static final String THREAD_STATE_PROPERTY = "threadState";

	/**
	 * Logger.
	 */
	static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    public void SoapHander() {
    	LOGGER.debug("SOAP Handler started.");
    }

    @Override
    public boolean handleMessage(SOAPMessageContext context) {
        // This is the standard JAX-WS MESSAGE_OUTBOUND_PROPERTY: true for the reply leaving the
        // endpoint, false for the request arriving.
        Boolean isOutbound = (Boolean) context.get("javax.xml.ws.handler.message.outbound");
        try {
        	return isOutbound.booleanValue() ? doAfterChain(context) : doBeforeChain(context);
        } catch (Exception e) {
        	LOGGER.error("", e);
        	// Any exception in either direction is logged and turned into false, which tells
        	// JAX-WS to stop further handler processing for this message.
        	return false;
        }
    }

	private boolean doBeforeChain(SOAPMessageContext context) {

		// The standard JAX-WS SERVLET_REQUEST property gives access to the underlying HTTP
		// request, which carries the session id.
		HttpServletRequest httpRequest = (HttpServletRequest) context.get("javax.xml.ws.servlet.request");
		Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager());
		String sessionId = getSessionIdFromRequest(httpRequest);
		Subject subject = null;

		subject = builder.sessionId(sessionId).buildSubject();
		ThreadState threadState = new SubjectThreadState(subject);

		// The thread state goes into the message context before binding, so the later outbound or
		// fault call, which receives the same context, can find and unbind it.
		context.put(THREAD_STATE_PROPERTY, threadState);
		bindSubject(subject, httpRequest, threadState);

		return true;
	}

	private boolean doAfterChain(SOAPMessageContext context) {
		// Write the session id from the context to the response
		HttpServletResponse response = (HttpServletResponse) context.get("javax.xml.ws.servlet.response");
		// A session id is written to the response only when one was put in the context under
		// "SESSION" during processing; otherwise the response is left untouched.
		String sessionId = context.get("SESSION") == null ? null : (String) context.get("SESSION");
		if (sessionId != null) {
			setSessionIdToReponse(response, sessionId);
		}

		// Get the thread state stored before the chain
		Object threadStateRef = context.get(THREAD_STATE_PROPERTY);

		// Unbind the subject from the thread context
		ThreadState threadState = null;
		// Nothing is unbound if the inbound call never stored a thread state, for example when
		// building the subject threw before the put.
		if (threadStateRef != null && threadStateRef instanceof ThreadState) {
			threadState = (ThreadState) threadStateRef;
			unbindSubject(threadState);
		}
		return true;
	}

    @Override
    public void close(MessageContext context) {
    }

    @Override
    public boolean handleFault(SOAPMessageContext context) {

    	// Unbind the subject from the thread context
    	// Get the desired threadstate from the context
    	Object threadStateO = context.get(THREAD_STATE_PROPERTY);
    	ThreadState threadState = null;
    	if (threadStateO != null && threadStateO instanceof ThreadState) {
    		threadState = (ThreadState) threadStateO;
    	}

    	// Unlike the outbound path, this call is made even when no thread state was found, so
    	// threadState can be null here.
    	unbindSubject(threadState);

    	// Returning true lets fault processing continue through the remaining handlers.
    	return true;
    }

    @Override
    public Set<QName> getHeaders() {
        // This handler declares no SOAP header blocks that it processes.
        return null;
    }

}
