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
     * @param clientType Client type of the requesting client
     * @param allowAnonymous True to allow an anonymous session
     * @return  A valid session (never null)
     *
     * @throws InvalidSessionException
     */
    Session requireSession(String sessionId, final String clientType, final boolean allowAnonymous) throws InvalidSessionException;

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
     * @param sessionId Session id of session which shall be flagged 'logged in'
     * @param user Name of user
     * @return  The active Session (never null)
     * @throws InvalidSessionException
     */
    Session login(String sessionId, String user) throws InvalidSessionException;

    /**
     * Login a user if this session was already registered at the PubServer kernel (via ISON, REST or JOB client)
     *
     * @param sessionId Session id of session which shall be flagged 'logged in'
     * @param user Name of user
     * @return The active Session
     * @throws InvalidSessionException
     */
    Session loginIfReady(String sessionId, String user) throws InvalidSessionException;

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
     * @param clientType Client type to set as session attribute
     * @param duration duration in milli seconds after which the session may be expired
     *
     * @return The ID of the newly created session
     * @throws SessionManagerException
     */
    String createAnonymousSession(String clientType, long duration) throws SessionManagerException;

    /**
     * Clones a session and returns it.
     *
     * @param sessionId ID of session which shall be cloned
     * @param duration lifetime of the session (milliseconds)
     *
     * @return The ID of the newly cloned session
     * @throws SessionManagerException
     */
    String cloneSession(String sessionId, long duration) throws SessionManagerException;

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
