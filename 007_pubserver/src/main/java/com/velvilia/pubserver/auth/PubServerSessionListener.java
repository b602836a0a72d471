/*
 * Keeps the kernel session manager in step with the Shiro session lifecycle. Each session id
 * string is registered when the session starts and unregistered when it stops or expires. On stop
 * or expiry, a connection bean is also asked to clear any session info stored on the session. The
 * session manager is looked up through JNDI on first need and kept; while the lookup fails,
 * registration is skipped and tried again at the next event.
 */
package com.velvilia.pubserver.auth;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.session.SessionManagerLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers and unregisters Shiro sessions with the session manager.
 */
public class PubServerSessionListener implements SessionListener {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * Stays null until a JNDI lookup succeeds, after which it is reused.
     */
    private SessionManagerLocal sessionManager = null;

    public void onStart(Session session) {
    		logger.trace("Start Session: {}", session.getId());
		startPubserverSession(session);
    }

    public void onStop(Session session) {
		logger.trace("Stop session: {}", session.getId());
    	clearPubserverSession(session);
    	// Stop and expiration run the same two clean-up steps.
    	clearVelviliaSuiteSession(session);
    }

    public void onExpiration(Session session) {
		logger.trace("Session expired: {}", session.getId());
		clearPubserverSession(session);
		clearVelviliaSuiteSession(session);
    }

	private void startPubserverSession(Session session) {
		if (sessionManager == null) {
			sessionManager = getSessionManager();
		}
		
		if (sessionManager != null) {
			// The id is converted with toString here and in unregister, so both calls use the same
			// key.
			sessionManager.registerSession(session.getId().toString());
		}
	}
	
	private void clearPubserverSession(Session session) {
		if (sessionManager == null) {
			sessionManager = getSessionManager();
		}
		
		if (sessionManager != null) {
			sessionManager.unregisterSession(session.getId().toString());
		}
	}
	
	private void clearVelviliaSuiteSession(Session session) {
		/* clean up Velvilia Connections */
		Object attribute = session.getAttribute("SESSION_INFO_KEY");
		// Only sessions carrying this attribute trigger the reflective clearSession call, which
		// gets the attribute value as its single argument.
		if (attribute != null) {
			ReflectionAPIUtils.callPluginMethod(
					"java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal",
					"clearSession",
					new Object[] {attribute});
		}
	}
		
	/**
	 * Creates a new InitialContext on every call. A NamingException is logged at trace and gives
	 * null.
	 */
	private SessionManagerLocal getSessionManager() {
    	InitialContext ctx = null;
    	
		try {
			ctx = new InitialContext();
			return (SessionManagerLocal)ctx.lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
		} catch (NamingException e) {
			logger.trace("No session manager available: ", e);
			return null;
		}
	}
}
