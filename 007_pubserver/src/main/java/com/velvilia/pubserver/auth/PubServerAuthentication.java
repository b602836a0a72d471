/*
 * Logs a user in through Shiro, optionally naming the authentication plugin to use, and returns
 * the subject's session. It logs the current subject out again on request. Login either reuses the
 * thread's subject or builds a new one, depending on the MDC HOST entry. An already authenticated
 * subject gets its existing session back without a new check. Login failures are rethrown as
 * PubServerAuthenticationException, without the original cause.
 */
package com.velvilia.pubserver.auth;

import com.velvilia.pubserver.auth.realm.PubServerAuthenticationToken;
import com.velvilia.pubserver.exception.PubServerAuthenticationException;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.ExcludeDefaultInterceptors;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Stateless Session bean for authentication of client.
 */
@Stateless
@Local
@ExcludeDefaultInterceptors
public class PubServerAuthentication {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * This function provides authentication as well as a session
     * for the authenticated subject.
     * 
     * @param username
     * @param password
     * @return the session of the authenticated subject
     */
    public Session login(String username, String password) throws PubServerAuthenticationException {
        // Passes a null plugin name, so the token carries no plugin choice.
        return login (username, password, null);
    }
    
    
    public Session login(String username, String password, String pluginName) throws PubServerAuthenticationException {
        Subject subject = SecurityUtils.getSubject();
        // A non-empty HOST value in the logging MDC is taken to mean a remote call.
        String host = MDC.get("HOST");

        // This tests if we are called by an EJB (local) or an endpoint (remote)
        if (host == null || host.isEmpty()) {
            logger.trace("No remote host found for login. Create new subject and session.");
            // A local caller gets a freshly built subject instead of the thread's current one, and
            // so gets its own session.
            subject = (new Subject.Builder()).buildSubject();
        } else {
            logger.trace("Remote host found for login. Recycling subject and session.");
        }
        
        if (subject == null) {
            throw new PubServerAuthenticationException(this, 0, "Could not create subject for login.", null);
        }

        // When the subject is already authenticated, the given credentials are not checked at all.
        if (subject.isAuthenticated()) {
            logger.trace("Subject already authenticated: subject={}, recycled session={}", subject.getPrincipal(), subject.getSession().getId());
            return subject.getSession();
        }
        
        PubServerAuthenticationToken token = new PubServerAuthenticationToken(username, password);
        token.setRememberMe(true);
        token.setPluginName(pluginName);

        try {
            subject.login(token);
        } catch (AuthenticationException ex) {
            // Only the Shiro message is kept, and the cause is passed as null. Any other exception
            // gets a fixed generic message.
            throw new PubServerAuthenticationException(this, 0, ex.getMessage(), null);
        } catch (Exception ex) {
            throw new PubServerAuthenticationException(this, 0, "Unknown exception in login.", null);
        }

        Session session = subject.getSession();

		return session;
    }
    
    /**
     * Acts on the thread's current subject; a subject built by a local login is not reachable
     * here. Unauthenticated subjects are left alone.
     */
    public void logout() {
        Subject currentUser = SecurityUtils.getSubject();
 
        if (currentUser != null && currentUser.isAuthenticated()) {
            currentUser.logout();        	
        }
    }
}
