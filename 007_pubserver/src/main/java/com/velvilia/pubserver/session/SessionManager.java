package com.velvilia.pubserver.session;

import com.velvilia.pubserver.appserver.PubServerLifeCycleModule;
import com.velvilia.pubserver.auth.PubServerAuthentication;
import com.velvilia.pubserver.client.ClientManager;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerAuthenticationException;
import com.velvilia.pubserver.exception.SessionNotAuthenticated;
import com.velvilia.pubserver.plugin.PluginManager;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.session.exception.SessionManagerException;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.usermanager.PubServerUser;
import com.velvilia.pubserver.util.Constants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Startup;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.session.mgt.DefaultSessionManager;
import org.apache.shiro.session.mgt.SimpleSession;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In Pubserver user's sessions need to be managed. A session is needed to execute an operation
 * on the Pubserver.The session is started with an valid login. According to authentication, a 
 * sessionID is issued. The sessionID is valid in a specific time interval until Timeout.
 * 
 *
 */
@Startup
@Stateless
@LocalBean
public class SessionManager implements SessionManagerLocal {

	private static final String SERVER_MODULE = SessionManager.class.getSimpleName();
	/**
	 * Prepended to the name of anonymous logins. isAnonymousSession recognises these sessions by
	 * this prefix in "session::login", so changing it hides older anonymous sessions from that
	 * check.
	 */
	private static final String ANONYMOUS_PREFIX = "unknown: ";
	final Logger logger = LoggerFactory.getLogger(SessionManager.class);

	@EJB
	PubServerAuthentication auth;
	
	@EJB
	ClientManager clientManager;
	
	@EJB
	DocumentManagerLocal documentManager;
	
	@EJB
	PluginManager pluginManager;
	
	@PersistenceContext(unitName = "PubServerKernel")
	private EntityManager em;

	private Tracer tracer = null;
	/**
	 * Lazily created. It stays null if the factory throws, so callers check for null before use.
	 */
	private Tracer getTracer() {
    	if (tracer == null)
			try {
				tracer = TracerFactory.getTracer(this.getClass(),"IsonSOAPService");
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		return tracer;
    }


	/**
	 * Method invoked by plugin methods that should be executed only
	 * if the user is logged in. 
	 * 
	 * @param sessionId the sessionId retrieved from the plugin invocation
	 * @param componentName name of component from which the method was called
	 * @param issuperuser indicates whether the caller is supposed to be superusers
	 * @throws InvalidSessionException the session is not valid
	 */
	@Override
	public Session requireSession(final String sessionId, final String componentName, final boolean issuperuser) throws InvalidSessionException {
		// Every lookup failure, including a missing or expired session, is reported as
		// InvalidSessionException carrying the caller's component name. A session that exists but
		// is not authenticated is rejected as well.
		Subject subject = null;
		try
		{
			subject = getRequestSubject(sessionId);
		}
		catch (Exception e)
		{
			throw new InvalidSessionException(componentName, "Session " + sessionId + " is not valid! " + e.getMessage());
		}
		if (!subject.isAuthenticated()){
			throw new InvalidSessionException(componentName, "Session " + sessionId + " is not authenticated! Please login again!");
		}
		return subject.getSession();
	}

	/**
	 * Returns a simple copy of the session
	 * 
	 * 
	 * @param sessionId the session used to perform an operation
	 * @return simple session
	 */
	public SimpleSession getSimpleSession(String sessionId)
	{
		// getSession(false) means an unknown or expired id returns null and never creates a fresh
		// session.
		Subject requestSubject = new Subject.Builder().sessionId(sessionId).buildSubject();
		if (requestSubject != null) {
			Session session = requestSubject.getSession(false);
			if (session != null) {
				return sessionToSimpleSession(session);
			}
		}
		
		return null;
	}

	/**
	 * Creates an anonymous session with the given name and idle timeout.
	 * @param name
	 * @param maxIdleTimeInMillis
	 * @return
	 * @throws SessionManagerException
	 */
	public String createAnonymousSession(String name, long maxIdleTimeInMillis) throws SessionManagerException {
		try
		{
			// For example, name "kiosk" gives the login "unknown: kiosk". The prefix doubles as
			// the realm name of the principal.
			String userName = ANONYMOUS_PREFIX + name;
			// Shiro counts a subject as authenticated only when it has a principal
			Subject subject = new Subject.Builder().principals(new SimplePrincipalCollection(userName, ANONYMOUS_PREFIX))
					.authenticated(true).buildSubject();
			if (subject == null){
				throw new SessionManagerException(this, -1, "Creating Anonymous Session failed: Shiro couldn't create Subject! ");
			}
			Session session = subject.getSession();
			if (session == null) return null;

			// The timeout is in milliseconds of idle time; each touch restarts it.
			session.setTimeout(maxIdleTimeInMillis);
			// Storing the prefixed login here is what makes getSessionList and
			// getPubServerSessionList skip this session.
			session.setAttribute("session::login", userName);
			String sessionId = session.getId().toString();
			return sessionId;
		}
		catch (org.apache.shiro.session.InvalidSessionException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Checks whether the session belongs to an anonymous login
	 * @param session the session to check
	 * @return
	 * @throws InvalidSessionException
	 */
	private boolean isAnonymousSession(Session session) throws InvalidSessionException {
		boolean result = false;
		String sessionLogin = (String) session.getAttribute("session::login");
		
		result = (sessionLogin != null && sessionLogin.startsWith(ANONYMOUS_PREFIX));

		return result;
	}

	/**
	 * Checks whether the session has no login attribute
	 * 
	 * @param session the session to check
	 * @return
	 * @throws InvalidSessionException
	 */
	private boolean isWithoutLoginSession(Session session) throws InvalidSessionException {
		boolean result = false;
		if (session.getAttribute("session::login") == null) {
			result = true;
		}

		return result;
	}

	/**
	 * Method invoked to clone an session.
	 * 
	 * @param sessionId session to clone
	 * @param maxIdleTimeInMillis
	 * @return
	 * @throws SessionManagerException
	 */
	public String cloneSession(String sessionId, long maxIdleTimeInMillis) throws SessionManagerException {
		
		try
		{
			// Returns null rather than throwing for a missing or expired parent, so the null check
			// is the only not-found path.
			Session parentSession = getShiroSession(sessionId);
			if (parentSession == null) {
				if (getTracer() != null){
					tracer.error("SessionManager.cloneSession", "", "Cloning Session failed: Parent session not found!");
				}
				logger.warn("Cloning Session failed: Parent session not found!");
				throw new SessionManagerException(this, -1, "Cloning Session failed: Parent session not found!");
			}
	
			Subject subject = new Subject.Builder().authenticated(true).buildSubject();
			if (subject == null) return null;
	
			Session session = subject.getSession();
			if (session == null) return null;

			session.setTimeout(maxIdleTimeInMillis);
			
			// Set before the attribute copy, and the parent's "session::client" is skipped, so the
			// clone always keeps "Whiteboard" as its client.
			session.setAttribute("session::client","Whiteboard");
			
			for (Object k : parentSession.getAttributeKeys()) {
				if (!k.toString().equals("session::client"))
					session.setAttribute(k, parentSession.getAttribute(k));
			}
			
			String clonedSessionId = session.getId().toString();
			if (getTracer() != null){
				tracer.info("SessionManager.cloneSession", "", "parent session: '{}' cloned session: '{}'", sessionId, clonedSessionId);
			}
			return clonedSessionId;
		}
		catch (org.apache.shiro.session.InvalidSessionException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a subject for sessions using Shiro Builder
	 */
	@Override
	public Subject getSubjectOfSession(Session session) {
		return new Subject.Builder().session(session).buildSubject();
	}
	
	/**
	 * Logs in only if the server is ready.
	 * @param login
	 * @param password
	 * @return
	 * @throws InvalidSessionException 
	 */
	public Session loginIfReady(String login, String password) throws InvalidSessionException {
		// Logins are refused in every phase other than READY.
		PubServerLifeCycleModule.PubServerLifeCyclePhase phase = PubServerLifeCycleModule.getPubServerPhase();
		if (phase != PubServerLifeCycleModule.PubServerLifeCyclePhase.READY){
			String message = "PubServer is not ready. Phase = " + phase.toString();
			logger.trace(message);
			throw new InvalidSessionException(SERVER_MODULE, message);
		}
		return login(login, password);
	}

	/**
	 * The login defined by the inputs login and password is an additional input to start a session.
	 * @throws InvalidSessionException 
	 */
	@Override
	public Session login(String login, String password) throws InvalidSessionException {
		
		Session session = null;
		
		try {
			// split the login into tenant and login name
			final String defaultClient = clientManager.getDefaultClient();
			// The login is parsed before authentication, so a malformed login fails in the generic
			// catch below. Tenant and login attributes come from the parsed token, not from the
			// raw input.
			final PubServerUser.LoginToken loginToken = PubServerUser.LoginToken.parse(login, defaultClient);
			
			session = auth.login(login, password);

			session.setAttribute("session::tenant", loginToken.tenant);
			session.setAttribute("session::login", loginToken.login);
			// Tracing always starts switched off for a new login.
			session.setAttribute("trace::active", Boolean.FALSE);
			
			logger.trace("User '{}' logged in with sessionId={}", login, session.getId());
		}
		catch (PubServerAuthenticationException e)
		{
			throw new InvalidSessionException(SERVER_MODULE, e.getMessage());
		}
		catch(Exception ex)
		{
			throw new InvalidSessionException(SERVER_MODULE, "Unexpected exception in login: " + ex.getMessage(), ex);
		}
		
		return session;
	}
	 
	/**
	 * Logout the user & invalidate the session
	 */
	@Override
	public void logout(final String sessionId) {

		try
		{
			// requireSession is not called here, so logout stays idempotent;
			// if the session(Id) is invalid, nothing is done
			
			Subject requestSubject = getRequestSubject(sessionId, true);
			// Null only when the session is missing or expired, because logout passes duringLogout
			// = true.
			if (requestSubject != null)
			{
				Object principal = requestSubject.getPrincipal();
				requestSubject.logout();

				logger.trace("Logged out: sessionId={}, user={}", sessionId, principal);
			}
			else
			{
				// the session is already 'logged out'
				logger.debug("Cannot log-out. No subject for session: {}", sessionId);
			}
		}
		catch(InvalidSessionException ex)
		{
			logger.warn("Attempt to logout session '" + sessionId + "' which appears to be invalid or has expired: '" + ex.getMessage() + "'");
		}
		catch(Exception ex)
		{
			logger.warn("Logout session '" + sessionId + "' failed, reason='" + ex.getMessage() + "'");
		}
	}
	
	/**
	 * Returns subject related to the sessionId passed
	 * @param sessionId associated to the session
	 * @return subject associated to the session
	 * @throws InvalidSessionException
	 */
	private Subject getRequestSubject(String sessionId) throws InvalidSessionException
	{
		return getRequestSubject(sessionId, false);		
	}
	
	/**
	 * Method to get a subject of a session
	 * 
	 * @param sessionId associated  to a session
	 * @param duringLogout return null instead of throwing if the session is missing
	 * @return subject of the session
	 * @throws InvalidSessionException
	 */
	private Subject getRequestSubject(String sessionId, boolean duringLogout) throws InvalidSessionException
	{
		// getSession(false) keeps an unknown id from silently creating a new, empty session.
		Subject subject = new Subject.Builder().sessionId(sessionId).buildSubject();
		Session session = subject.getSession(false);
		if (session == null)
		{
			if (duringLogout)
			{
				// Return "null" subject in case of logout

				subject = null;
			}
			else
			{
				// Only case which an InvalidSessionException is thrown.
				
				throw new InvalidSessionException(this, 0,
					"Unable to get session subject from sessionId '" + sessionId + "', probably this session has expired.");
			}
		}
		return subject;
	}
	
	/**
	 * Starts SessionManager instance.
	 */
	@PostConstruct
	public void startup() {
		logger.trace("PubServer '{}' starting SessionManager instance...", Constants.PUBSERVER_INSTANCE_NAME);
	}

	/**
	 * Shuts down session manager daemon.
	 */
	@PreDestroy
	public void shutdown() {
		logger.trace("PubServer {} shutting down SessionManager instance...", Constants.PUBSERVER_INSTANCE_NAME);
	}


	/**
	 * Method invoked by plugin methods that should be executed only
	 * if user is logged in. 
	 * 
	 * @param sessionId session id to be checked if the user is logged in
	 * @return username of the user associated with this session
	 * @throws SessionNotAuthenticated the user is not logged in for this session
	 */
	public String getSessionUser(String sessionId) throws SessionNotAuthenticated {
		
		// The unauthenticated case thrown inside the try is caught below and wrapped again, so
		// callers always get SessionNotAuthenticated with a cause.
		try
		{
			Subject subject = getRequestSubject(sessionId);
			if (!subject.isAuthenticated()){
				throw new SessionNotAuthenticated(this.getClass(), "SessionID: " + sessionId);	
			}
			return subject.getPrincipal().toString();
		}
		catch (Exception e) {
		      throw new SessionNotAuthenticated(this.getClass(),
		          "Exception when trying to access session '" + sessionId + ": '" + e.getMessage() +  "'", e);
		}
	}

	@Override
	public void setSessionAttribute(String sessionId, String key, Object object) throws InvalidSessionException {
		try
		{
			// A missing session already throws here through getRequestSubject. The catch only maps
			// Shiro's InvalidSessionException, for example a session that expires while its
			// attribute is being set.
			Subject requestSubject = getRequestSubject(sessionId);
			if (requestSubject != null){
				Session session = requestSubject.getSession();
				if (session != null) {
					session.setAttribute(key, object);
				}
			}
		}
		catch (org.apache.shiro.session.InvalidSessionException e)
		{
			throw new InvalidSessionException(SERVER_MODULE, e.getMessage());
		}
	}

	@Override
	public Object getSessionAttribute(String sessionId, String key) throws InvalidSessionException {
		try
		{
			Subject requestSubject = getRequestSubject(sessionId);
			if (requestSubject == null) return null;
			
			Session session = requestSubject.getSession();
			if (session == null) return null;
			
			return session.getAttribute(key);
		}
		catch (org.apache.shiro.session.InvalidSessionException e)
		{
			throw new InvalidSessionException(SERVER_MODULE, e.getMessage());
		}
	}	
	
	public static String getRemoteAddress(Session session) {
		// The host recorded by Shiro takes precedence; the "REMOTE_ADDRESS" attribute is only the
		// fallback.
		return (session.getHost() != null) ? session.getHost() : (String) session.getAttribute("REMOTE_ADDRESS");
	}
	
    public void checkAdminUser() {
    }

	@Override
	public void registerSession(String sessionId) {
	}

	@Override
	public void unregisterSession(String sessionId) {
		logger.info("Removing session '{}'", sessionId);

		// Releases plugin state bound to this session; skipped when no PluginManager was injected.
		if (this.pluginManager != null) {
			this.pluginManager.unbindSession(sessionId);
		}
	}

	@Override
	public ArrayList<SimpleSession> getSessionList() {
		ArrayList<SimpleSession> list = new ArrayList<SimpleSession>();
		
		Collection<Session> activeSessions = getActiveSessions();
		for (Session session : activeSessions) {
			
			try {
				// Only anonymous sessions are excluded here. getPubServerSessionList also drops
				// sessions that have no login attribute.
				if (session != null && !isAnonymousSession(session))
				{
					SimpleSession simpleSession = this.sessionToSimpleSession(session);
					list.add(simpleSession);
				}
			} catch (InvalidSessionException e) {
				logger.error("getSessionList failed: {}", e.getMessage());
			}			
		}
		return list;
	}

	@Override
	public List<PubServerSimpleSession> getPubServerSessionList() {
		ArrayList<PubServerSimpleSession> list = new ArrayList<PubServerSimpleSession>();
		
		Collection<Session> activeSessions = getActiveSessions();
		for (Session session : activeSessions) {
				
			try
			{
				// "anonymous" and "without login" sessions are not included in the list
				if (session != null && !isAnonymousSession(session) && !isWithoutLoginSession(session)) {
					PubServerSimpleSession simpleSession = getShiroSessionData(session);
					list.add(simpleSession);
				}
			}
			catch (InvalidSessionException e)
			{
				logger.error("getPubServerSessionList failed: {}", e.getMessage());
			}
		}
		return list;		
	}

	public Map<String, Object> getCometServerSessions(){
		Map<String, Object> sessions = new HashMap<String, Object>();
		
		Collection<Session> activeSessions = getActiveSessions();
		for (Session session : activeSessions) {
				
			String sessionId = (session != null) ? session.getId().toString() : ""; 
			if (sessionId != "") {
				try
				{
					// Each lookup resolves the id again, so a session that expires during the loop
					// throws; it is logged and skipped.
					Object sessionInfo = getSessionAttribute(sessionId, "SESSION_INFO_KEY");
					if (sessionInfo != null) {
						sessions.put(sessionId, sessionInfo);
					}
				}
				catch (InvalidSessionException e)
				{
					logger.debug("Invalid session '{}' found during execution of getCometServerSessions: {}", sessionId, e.getMessage());
				}
			}
		}
		return sessions;		
	}
	
	/**
	 * Returns all active sessions.
	 * 
	 * @return collection of active sessions
	 */
	private Collection<Session> getActiveSessions() {

		// Starts empty, so on failure callers get an empty collection, never null.
		Collection<Session> activeSessions = new ArrayList<Session>();
		try {
			DefaultSecurityManager securityManager = (DefaultSecurityManager) SecurityUtils.getSecurityManager();
			DefaultSessionManager sessionManager = (DefaultSessionManager)securityManager.getSessionManager();
			activeSessions = sessionManager.getSessionDAO().getActiveSessions();
		} catch (UnavailableSecurityManagerException e) {
			logger.error("getActiveSessions failed: {}", e.getMessage());
		} catch (ClassCastException e) {
			// Thrown when the security manager or session manager is not Shiro's default
			// implementation.
			logger.error("getActiveSessions failed (possible measure is 'clear folder 'generated' folder of domain'): {}", e.getMessage());
		}
		
		return activeSessions;
	}
	
	public Subject getShiroSubject(String sessionID) throws InvalidSessionException {
		return getRequestSubject(sessionID);
	}

	/**
	 * Uses the subject bound to the current thread, not a passed id. Returns null when that
	 * subject is unauthenticated or on any error.
	 */
	public static String getSessionId() {
		try
		{
			Subject subject = SecurityUtils.getSubject();
			if (!subject.isAuthenticated()) return null;
			
			return subject.getSession().getId().toString();
		}
		catch (Exception ex)
		{
			return null;
		}
	}	
	
	/**
	 * Get Shiro's session instance for the given session ID. 
	 * 
	 * This isn't very pretty but we need to create a subject in order to
	 * get access to sessions!
	 * 
	 * Returns null if the session was not found or has expired
	 * 
	 */
	private Session getShiroSession(String sessionId) {

		Subject.Builder builder = new Subject.Builder().sessionId(sessionId);
		// Turning off session creation makes an unknown id fail instead of producing a new
		// session. An expired session throws SessionException and both paths return null.
		builder.sessionCreationEnabled(false);
		
		try{
			Subject subject = builder.buildSubject();
			return subject.getSession();		
		} catch (SessionException e) {
			logger.trace("getShiroSession: Session expired: {}", sessionId);
		}
		 catch (Exception ex) {
				logger.trace("getShiroSession: Session not found: {}. Ended with exception: {}", sessionId, ex.getMessage());
		}
		 
		return null;
		
	}

	/**
	 * Copies the data of Shiro's session into a PubServerSimpleSession 
	 */
	private PubServerSimpleSession getShiroSessionData(Session session) {

		PubServerSimpleSession pubServerSimpleSession = null;
		String sessionId = "";		
		try{
			if (session != null) {
				sessionId = session.getId().toString();
				
				pubServerSimpleSession = new PubServerSimpleSession();
				pubServerSimpleSession.setId(session.getId() + "");
				pubServerSimpleSession.setHost(session.getHost());
				pubServerSimpleSession.setLastAccessTime(session.getLastAccessTime());
				pubServerSimpleSession.setStartTimestamp(session.getStartTimestamp());
				
				HashMap<String, Object> hm = new HashMap<String, Object>();
				
				if (session.getAttributeKeys() != null && !session.getAttributeKeys().isEmpty()) {
					for (Object o : session.getAttributeKeys()) {
						String key = o.toString();				
						// Every attribute value is stored as its string form, and null values
						// become "".
						hm.put(key, session.getAttribute(key) != null ? session.getAttribute(key).toString() : "");		
					}
				}

				PubServerMap pubServerMap = new PubServerMap();				
				pubServerMap.setMap(hm);
				
				pubServerSimpleSession.setPubServerMap(pubServerMap);
			}
		} catch (SessionException e) {
			logger.trace("getShiroSessionData: Session expired: {}", sessionId);
		} catch (Exception ex) {
				logger.trace("getShiroSessionData: Session not found: {}. Ended with exception: {}", sessionId, ex.getMessage());
		}		
		
		return pubServerSimpleSession;
		
	}
	
	/**
	 * Convert from session session object to simple session object
	 * @param s
	 * @return
	 */
	private SimpleSession sessionToSimpleSession(Session s) {

		if (s != null) {
			// Copies id, host, last access time and attributes only; the start timestamp is not
			// carried over.
			SimpleSession simpleSession = new SimpleSession();
			simpleSession.setId(s.getId());
			simpleSession.setHost(s.getHost());
			simpleSession.setLastAccessTime(s.getLastAccessTime());

			for (Object k : s.getAttributeKeys()) {
				simpleSession.setAttribute(k, s.getAttribute(k));
			}
			return simpleSession;
		} else {
			return null;
		}
		
	}

	public void prolongSession(String sessionID) throws SessionManagerException {
		
		try
		{
			if (getTracer() != null){
				tracer.info("SessionManager.prolongSession", "", "");
			}
			Session session = getShiroSession(sessionID);
			// touch() restarts the idle timeout. An unknown or expired id is ignored without
			// error.
			if (session != null)
				session.touch();
		}
		catch (org.apache.shiro.session.InvalidSessionException e)
		{
			logger.error("prolongSession failed: sessionid :{} {}", sessionID, e.getMessage());
		}
	}
	
}
