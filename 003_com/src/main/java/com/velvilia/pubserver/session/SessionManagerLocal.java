package com.velvilia.pubserver.session;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.session.exception.SessionManagerException;

import javax.ejb.Local;

import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * Local interface for the pubServer session manager
 *<p>
 * This interface provides additional functions which may only be called in PubServer kernel<br>
 * and which therefore may not be exported to plugins.
 * <p>
 */
@Local
public interface SessionManagerLocal extends SessionManagerRemote {

    /**
     * Returns a session existing for given id or return an anonymous session.<br>
     * <p>
     * If a session with the given id is not defined yet it may create a new one.
     *
     * @param sessionId The id of the request client expects.
     * @param componentName Name of the calling component, reported in the InvalidSessionException
     * @param allowAnonymous True to allow an anonymous session
     * @return  A valid session (never null)
     *
     * @throws InvalidSessionException
     */
    Session requireSession(String sessionId, final String componentName, final boolean allowAnonymous) throws InvalidSessionException;

    /**
     * Get the Shiro subject for the requested session
     *
     * @param session   the session for which the subject must be returned.
     * @return The subject of the session (never null)
     */
    Subject getSubjectOfSession(Session session);
    
    /**
     * Login a user
     *
     * @param login Login name of user
     * @param password Password of user
     * @return  The active Session (never null)
     * @throws InvalidSessionException
     */
    Session login(String login, String password) throws InvalidSessionException;

    /**
     * Login a user if the PubServer kernel is ready (lifecycle phase READY)
     *
     * @param login Login name of user
     * @param password Password of user
     * @return The active Session
     * @throws InvalidSessionException
     */
    Session loginIfReady(String login, String password) throws InvalidSessionException;

    /**
     * Logout a user.
     *
     * @param sessionId The session for which the user shall be logged out (must not be null).
     */
    void logout(final String sessionId);

    /**
     * Register a new session object for the current context.<br>
     * <p>
     * After registring a new session in session manager it cannot be used until you've called<br>
     * 'login.
     *
     * @param sessionId Session ID of the session to register (must not be null).
     */
    void registerSession(String sessionId);

    /**
     * Unregister session object for the current context.
     *
     * @param sessionId Session ID of the session to unregister (must not be null).
     */
    void unregisterSession(String sessionId);

    /**
     * Creates an anonymous session and returns it.
     *
     * @param name Name of the anonymous user; the session login is set to the anonymous prefix followed by this name
     * @param maxIdleTimeInMillis idle time in milli seconds after which the session may be expired
     *
     * @return The ID of the newly created session
     * @throws SessionManagerException
     */
    String createAnonymousSession(String name, long maxIdleTimeInMillis) throws SessionManagerException;

    /**
     * Clones a session and returns it.
     *
     * @param sessionId ID of session which shall be cloned
     * @param maxIdleTimeInMillis idle timeout of the cloned session (milliseconds)
     *
     * @return The ID of the newly cloned session
     * @throws SessionManagerException
     */
    String cloneSession(String sessionId, long maxIdleTimeInMillis) throws SessionManagerException;

    /**
     * Get shiro subject for an existing session
     *
     * @param sessionId ID of a session
     *
     * @return The shiro subject related to session (never null)
     * @throws InvalidSessionException
     */
    Subject getShiroSubject(String sessionId) throws InvalidSessionException;

    /**
     * Prolongs the session timeout by the 'sessionTimeout' property which was set during session creation
     *
     * @param sessionId ID of the session to prolong
     * @throws SessionManagerException
     */
    void prolongSession(String sessionId) throws SessionManagerException;


}
