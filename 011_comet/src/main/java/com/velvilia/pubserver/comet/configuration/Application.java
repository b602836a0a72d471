package com.velvilia.pubserver.comet.configuration;

import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.exception.SessionInvalidOrExpiredException;
import com.velvilia.pubserver.comet.init.InitPlugin;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import javax.annotation.PostConstruct;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>This class holds some features of the CometConfiguration as a stateless EJB.</p>
 */
@Stateless
@LocalBean
public class Application {
	
	/**
	 * Created lazily by init() or getPluginManager(); stays null if construction failed, and then
	 * getSessionManager() and getConfigManager() throw NullPointerException instead of returning
	 * null.
	 */
	private InitialContext initialContext = null;
	
	/**
	 * The standard logger instance for this class.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(Application.class);
	
	/**
	 * The dedicated tracer instance for this class.
	 */
	private static final Tracer TRACER = TracerFactory.getTracer(Application.class, "CometConfiguration:Application"); 

	
	/**
	 * <p>Returns the version of this plugin as suggested by the <code>InitPlugin</code> class.</p>
	 * 
	 * @return The plugin version.
	 */
	public String getApplicationVersion() {
		// Returns null when InitPlugin carries no PubServerPluginLibrary annotation, so callers
		// must allow for a missing version.
		if (InitPlugin.class.isAnnotationPresent(PubServerPluginLibrary.class)) {
    		return InitPlugin.class.getAnnotation(PubServerPluginLibrary.class).version();
    	} else {
    		return null;
    	}
	}
	
	/**
	 * Creates the initial naming context before use. Executed by the container
	 * after construction.
	 */
    @PostConstruct
    public void init() {
    	// The guard keeps a context that is already set; on NamingException the field stays null
    	// and only a warning is logged.
    	if (initialContext == null) {
    		try {
    			initialContext = new InitialContext();
    		} catch (NamingException ex) {
    			LOGGER.warn(getClass().getName(), ex);
    		}
    	}
    }
	
	/**
	 * <p>Returns the Session Manager.</p> 
	 * 
	 * @return The local session manager instance.
	 */
	public SessionManagerLocal getSessionManager() {
		SessionManagerLocal sm = null;
		try {
			// Lookup failures are logged and turned into a null return, so every caller that
			// dereferences the result directly fails with NullPointerException.
			sm = (SessionManagerLocal) initialContext.lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
		} catch (NamingException e) {
			LOGGER.warn(getClass().getName(), e);
		}
		return sm;
	}
	  
    /**
     * <p>Returns the main Configuration Manager class of the CMS.</p> 
     * 
     * @return The CMS main configuration manager.
     */
    public ConfigManagerLocal getConfigManager() {
    	ConfigManagerLocal cm = null;
		try {
			cm = (ConfigManagerLocal) initialContext.lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
		} catch (NamingException e) {
			LOGGER.warn(getClass().getName(), e);
		}
		return cm;
    }
    
    /**
     * <p>Returns the main Plugin Manager singleton EJB of the CMS.</p> 
     * 
     * @return The main plugin manager singleton EJB of the CMS.
     */
    public PluginManagerLocal getPluginManager() {
        PluginManagerLocal pm = null;
        try {
        	// Unlike the other lookups, this one builds the context on demand, so it still works
        	// when init() did not run or failed.
        	if (initialContext == null) {
            	initialContext = new InitialContext();
        	}
        	pm = (PluginManagerLocal) initialContext.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
        } catch (NamingException e) {
        	// Failure is logged as an error but still yields null rather than an exception.
        	LOGGER.error("FATAL ERROR: Failed to lookup PluginManager, reason='" + e.getMessage() + "'", e);
        } 
        return pm;
    }
	 
	/**
	 * <p>Returns the session object associated with the current thread.</p> 
	 * 
	 * @return The session associated with the current thread.
	 */
	protected static Session getSession() {
		Subject subject = SecurityUtils.getSubject();
		// Unauthenticated subjects yield null even if a session exists, so anonymous callers are
		// treated as having no session.
		if (subject.isAuthenticated()) {
			return subject.getSession();
		} else {
			return null;
		}
	}

	/**
	 * <p>Returns the session identifier associated with the given session.</p> 
	 * 
	 * @param session The session whose identifier shall be returned.
	 * @return The identifier of the given session.
	 */
	protected static String getSessionId(Session session) {
		// A null argument falls back to the session bound to the current thread; null is returned
		// only when neither exists.
		Session result = session;
		if (result == null) {
			result = getSession();
		}
		if (result != null) {
			return result.getId().toString();
		} else {
			return null;
		}
	}

	/**
	 * <p>Returns the session identifier associated with the current thread.</p> 
	 * 
	 * @return The session identifier of the current thread.
	 */
	protected static String getSessionId() {
		Session session = getSession();
		if (session != null) {
			return session.getId().toString();
		} else {
			return null;
		}
	}
	
    /**
     * Set a session variable, which lives until the session gets invalid due to logout or timeout.
     * 
     * @throws InvalidSessionException
     */
    public void setSessionAttribute(Session session, String label, final String value) throws InvalidSessionException {
    	session.setAttribute(label, value);
    }
    
    /**
     * The overload for Object values; callers passing a String literal bind to the String overload
     * instead, with the same effect.
     */
    public void setSessionAttribute(Session session, String label, final Object value) throws InvalidSessionException {
    	session.setAttribute(label, value);
    }

	public String getAbsoluteContainerPath (Session session, final PluginConfigDataHandler container) throws CometException, InvalidSessionException {
    	// Joins the project root of the session with the container's project-relative path;
    	// returns null when the session is null.
    	return getConfigPath(session, PathUtils.getProjectRelativeContainerPath(container));
    }
	
	public String getAbsoluteContainerPath (final PluginConfigDataHandler item) throws CometException, InvalidSessionException {
		Session session = initSession();
    	return getAbsoluteContainerPath(session, item);
	}
    
    public String getAbsoluteContainerRoot (final Class<? extends CometEntity> clazz) throws CometException, InvalidSessionException {
    	Session session = initSession();
    	return getConfigPath(session, PathUtils.getProjectRelativeContainerRoot(clazz));
    }
	
	public String getCacheKey(Session session) throws InvalidSessionException {
		// Uses the fallbacks of getClient and getProjectName, so a session without attributes
		// gives "Default/Default".
		return getCacheKey(getClient(session), getProjectName(session));
	}
	
	public String getCacheKey(String client, final String projectIdentifier) {
		return client + "/" + projectIdentifier;
	}
	
	private String normalizePath(final String path) {
		// Collapses runs of slashes into one, e.g. "/a//b///c" becomes "/a/b/c", so joined parts
		// may carry leading or trailing slashes.
		return path.replaceAll("\\/\\/*", "/");
	}
	
	public String getClient(Session session) throws InvalidSessionException {        
		// Reads through the session manager by identifier rather than from the Shiro session
		// object; a missing attribute means "Default".
		Object client = getSessionManager().getSessionAttribute(getSessionId(session), "cometConfiguration::client");
        if (client == null) {
        	return "Default";
        } else {
        	return client.toString();
        }
    }
	
	public String getConfigPath(final String client, final String projectName, final String relativePath) {
		// Unlike the session overload, this one is never null; a null part is joined as the text
		// "null".
		return normalizePath(getProjectPath(client, projectName) + relativePath);
    }
	
	public String getConfigPath(Session session, final String relativePath) throws InvalidSessionException {

		if (session == null) {
			return null;
		}
	    
		return normalizePath(getProjectPath(session) + relativePath);
    }
	
	public String getConfigPath(final String relativePath) throws CometException, InvalidSessionException {
		Session session = initSession();
		return getConfigPath(session, relativePath);
    }

	public String getProjectPath(Session session) throws InvalidSessionException {

		if (session == null) {
			return null;
		}

		// Builds, for example, ".../CometConfiguration/Default/custom/Default/" when no client or
		// project is stored.
		return getProjectPath(getClient(session), getProjectName(session));
	}
	
	public String getProjectPath(final String client, final String projectName) {
		return getPluginPath() + client + "/custom/" + projectName + "/";
    }
	
	private String getRegion(Session session) throws InvalidSessionException {
		Object region = getSessionManager().getSessionAttribute(getSessionId(session), "cometConfiguration::region");
        if (region == null) {
        	// Region and language fall back to an empty string, not "Default" as client and
        	// project do.
        	return "";
        } else {
        	return region.toString();
        }
    }
	
	public String getSessionLanguage() throws CometException, InvalidSessionException {
		Session session = initSession();
		return getLanguage(session);
	}
	
	private String getLanguage(Session session) throws InvalidSessionException {
		Object language = getSessionManager().getSessionAttribute(getSessionId(session), "cometConfiguration::language");
        if (language == null) {
        	return "";
        } else {
        	return language.toString();
        }
    }

	public String getSessionLogin(Session session) {
		// Assumes the session manager returns a subject; a null result throws here.
		Subject requestSubject = getSessionManager().getSubjectOfSession(session);
		if (requestSubject.isAuthenticated()) {
			// The cast requires the principal to be a String; any other principal type throws
			// ClassCastException.
			return (String) requestSubject.getPrincipal();
		} else {
			return null;
		}
	}
	public String getSessionRegion() throws CometException, InvalidSessionException {
		Session session = initSession();
		return getRegion(session);
	}
	
	/**
	 * Gets the current session for the session ID bound to the current thread.
	 * If no session is found, null is returned.
	 * 
	 * @throws CometException
	 */
	public Session initSession () throws CometException {
		return initSession(null);
	}
	
	/**
	 * Gets the current session for the given session ID.
	 * If no session is found, null is returned.
	 * 
	 * @throws CometException
	 */
	public Session initSession (String sessionId) throws CometException {
		// Every failure, including a runtime exception from a lookup, is rethrown as
		// SessionInvalidOrExpiredException.
		try {
			if (sessionId == null) {
				LOGGER.trace("SessionId is null - we try to get session from current thread");
				// With no authenticated subject on the thread this stays null, and the lookup
				// below then runs with a null identifier.
				sessionId = getSessionId();
				LOGGER.trace("SessionId is {}", sessionId);
			}
			
			Subject subject = new Subject.Builder().sessionId(sessionId).buildSubject();
			// False means no new session is created, so an unknown or expired identifier yields
			// null rather than a fresh session.
			Session session = subject.getSession(false);
			if (session != null) {
			
				// This mismatch is only logged with a stack trace; the session found is still
				// returned.
				if (!session.getId().toString().equals(sessionId)) {
					LOGGER.error("\n"
						+ "************************************************************************\n"
						+ "* Session Id provided ('" + sessionId + "')\n"
						+ "* differs from the session Id bound to this Thread\n"
						+ "* ('" + session.getId().toString() + "').\n"
						+ "* Please send stack trace below to the developers of this module.\n"
						+ "************************************************************************\n", new Exception());					
				}
			} else {
				// A missing session is logged but not thrown, so callers of initSession must
				// handle null.
				LOGGER.error("\n"
						+ "************************************************************************\n"
						+ "* Could not initialize session '" + sessionId + "'\n"
						+ "* in CometConfiguration:Application.initSession.\n"
						+ "* Please send stack trace below to the developers of this module.\n"
						+ "************************************************************************\n", new Exception());					
			}
			return session;
		} catch (Exception ex) {
			TRACER.error("CometConfiguration:Application.initSession", "", "Operation failed, reason='{}'", ex.getMessage());
			throw new SessionInvalidOrExpiredException(this, ex);
		}
	}

	/**
	 * Gets the base path to the current configuration files within the CMS repository.
	 * 
	 * @return 					The base path to the configuration files within the CMS repository.
	 */
	public String getPluginPath() {
    	// Root for current configuration paths; getProjectPath prefixes every project path with
    	// it, so it must end with a slash.
    	return "/pubserver/pluginconfig/com.velvilia.pubserver.comet.config.CometConfiguration/";
    }
	
	/**
	 * Gets the base path to the former configuration files within the CMS repository.
	 * 
	 * @return 					The base path to the configuration files within the CMS repository.
	 */
	public String getOldPluginPath() {
    	return "/pubserver/pluginconfig/CometConfiguration/";
    }
	
	public String getProjectName(Session session) throws InvalidSessionException {        
		Object projectName = getSessionManager().getSessionAttribute(getSessionId(session), "cometConfiguration::project");
        if (projectName == null) {
        	return "Default";
        } else {
        	return projectName.toString();
        }
    }
	
	/**
	 * Initializes the CMS configuration for this service based on the first path
	 * in the given collection that yields a path info.
	 * 
	 * @param configs			A collection keyed by (possibly old format) configuration paths.
	 * @return The path info object built from the given path names.
	 */
	public PathUtils.PathInfo setProjectAndClientFromFileList (Session session, final PluginConfigCollection configs) throws InvalidSessionException {
		PathUtils.PathInfo pathInfo = null;
		// Stops at the first key that parses, so with several projects in the collection the
		// iteration order of the key set decides which wins; an empty collection gives null.
		for (String path : configs.getKeySet()) {
			pathInfo = setProjectAndClientFromPath(session, path);
			if (pathInfo != null) {
				break;
			}
		}
		return pathInfo;
	}
	
	/**
	 * Initializes CMS configuration for this service based on the name of
	 * the given (possibly old format) configuration path.
	 * 
	 * @param path				A possibly old format configuration path.
	 * @return The path info object built from the given path name.
	 */
	public PathUtils.PathInfo setProjectAndClientFromPath (Session session, final String path) throws InvalidSessionException {
		PathUtils.PathInfo pathInfo = PathUtils.getPathInfo(path);
		if (pathInfo != null) {
			// Writes straight to the given session; a null session throws NullPointerException
			// once a path parses.
			setSessionAttribute(session, "cometConfiguration::project", pathInfo.getProjectName());
			setSessionAttribute(session, "cometConfiguration::client", pathInfo.getClientName());
		}
		return pathInfo;
	}
	
	public boolean isTransactionActive (Session session) throws CometException, InvalidSessionException {
		if (session == null) {
			return false;
		}
		  
		Object transactionActive = getSessionManager().getSessionAttribute(getSessionId(session), "cometConfiguration::transaction");

		// Only a stored value whose text is "true", ignoring case, counts as active.
		return transactionActive != null && Boolean.parseBoolean(transactionActive.toString());
	}
	
	public int getNewId(int externId, Class<?> clazz) throws CometException {
		Session session = initSession();
		return getNewIdInternal(session, externId, clazz);
	}
	
	public int getNewIdInternal(Session session, int externId, Class<?> clazz) throws CometException {
		// externId, clazz and session do not affect the result; each call takes the next
		// identifier from the configuration manager.
		return getConfigManager().getNextID(true);
	}
}
