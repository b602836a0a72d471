package com.velvilia.pubserver.session;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.SessionNotAuthenticated;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

import org.apache.shiro.session.mgt.SimpleSession;

/**
 * Remote interface of the pubServer session manager
 */
@Remote
public interface SessionManagerRemote {

    /**
     * Session property to store the remote address.<br>
     *
     * This property is for internal use only, may not be read explicitely.<br>
     * The result depends on the transport protocol and may be null.
     */
    public final static String REMOTE_ADDRESS_PROPERTY = "REMOTE_ADDRESS";
    /**
     * Indicates that this session is in trace mode (which is independent of general trace mode)
     */
    public final static String SESSION_TRACE_ACTIVE_PROPERTY = "trace::active";
    /**
     * Name if property in user session which contains login user name
     */
    public final static String SESSION_LOGIN_PROPERTY = "session::login";
    /**
     * Name if property in user session which contains tenant name
     */
    public final static String SESSION_TENANT_PROPERTY = "session::tenant";
    /**
     * Name if property in user session which contains client type
     */
    public final static String SESSION_CLIENT_TYPE_PROPERTY = "session::client";
    /**
     * Name for client type ISON
     */
    public final static String SESSION_CLIENT_TYPE_ISON = "Ison";
    /**
     * Client type for REST clients
     */
    public final static String SESSION_CLIENT_TYPE_REST_SERVICE = "REST Client";
    /**
     * Client type for PrintSuite
     */
    public final static String SESSION_CLIENT_TYPE_VELVILIA_SUITE = "velvilia:suite";
    /**
     * Client type for Comet Bridge (email agent)
     */
    public final static String SESSION_CLIENT_TYPE_COMET_BRIDGE = "Comet Bridge";
    /**
     * Client type for Server job performed kernel internal
     */
    public final static String SESSION_CLIENT_TYPE_JOB = "Server Job";
    /**
     * Client type for Whiteboard
     */
    public final static String SESSION_CLIENT_TYPE_WHITEBOARD = "Whiteboard";



    /**
     * Contains the path of the "index.xml" file containing the indexed users.<br>
     * This is a temporary solution and is mainly used within ISON bridge while producer SuiteX does not support
     * users properly.
     */
    @Deprecated
    public final static String USER_INDEX_PATH="/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/index.xml";
    /**
     * Contains the path of the "admin.xml" file containing the administrator user.<br>
     * This is a temporary solution and is mainly used within ISON bridge while producer SuiteX does not support
     * users properly.
     */
    @Deprecated
    public final static String USER_ADMIN_PATH="/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/admin.xml";

    /**
     * Get user logged in with this session.
     *
     * @param sessionId Id of active session.
     * @return User logged in with this session.
     * @throws SessionNotAuthenticated
     */
    String getSessionUser(String sessionId) throws SessionNotAuthenticated;

    /**
     * Store user property in session.
     *
     * @param sessionId Id of active session.
     * @param name Name of property to store (must be unique within session)
     * @param value Property value to store on session
     *
     * @throws InvalidSessionException If specified session is not valid.
     */
    void setSessionAttribute( String sessionId, String name, Object value) throws InvalidSessionException;

    /**
     * Get property from session identified by name.
     *
     * @param sessionId Id of active session.
     * @param name Name of property
     *
     * @return Returns the property with given name or null if it does not exist.
     * @throws InvalidSessionException
     */
    Object getSessionAttribute( String sessionId, String name) throws InvalidSessionException;

    /**
     * Get list of simple sessions for all clients.
     *
     * @return List of simple sessions for all clients
     */
    List<SimpleSession> getSessionList();

    /**
     * Returns a subset of the session used internally for management tasks
     *
     * @param sessionId sessionId
     * @return SimpleSession - the searched session must be unique
     */
    public SimpleSession getSimpleSession(String sessionId);

    /**
     * Assures that an administratur user is existing and the created user is really valid.<br>
     * This method creates an administrator user if absent and guarantees that its user data is stored.<br>
     * This is a temporary solution and is mainly used within ISON bridge while producer SuiteX does not support
     * users properly.
     */
    public void checkAdminUser();
    
    /**
     * Gets a sublist of all sessions connected with the tenant of the requester session 
     * @return a list of all sessions that are connected with the tenant of the requester session
     */
    List<PubServerSimpleSession> getPubServerSessionList();

    /**
     * Gets the CometServer client sessions
     * @return the CometServer client sessions
     */
    Map<String, Object> getCometServerSessions();

}
