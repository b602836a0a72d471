package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.access.Privilege;
import com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProviderLocal;
import com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfoPluginLocal;
import com.velvilia.pubserver.comet.bridge.snippet.CometSnippetPluginLocal;
import com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsLocal;
import com.velvilia.pubserver.comet.bridge.util.BridgeSynchronized;
import com.velvilia.pubserver.comet.bridge.util.FileDump;
import com.velvilia.pubserver.comet.bridge.util.InternalUtils;
import com.velvilia.pubserver.comet.bridge.value.CometValueDefinitionsLocal;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.tracing.TraceManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velmedex.server.entities.Serveruser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);
	private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class , "CometBridge");
	
	@EJB
	private CometBridgeCache cache;
	@EJB
	private BridgeSynchronized synchronizedCall;
	@EJB
	private FileDump fileDump;
	
	private InitialContext initialContext;
	
	private static final String ADMINBEAN_JNDI = "java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal";
	private static final String CONNECTIONBEAN_JNDI = "java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal";
	/** InDesign Server settings bean JNDI name. */
	private static final String COMETSERVER_SETTINGSBEAN_JNDI =
			"java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings";
	
	private static final String STR_LOGIN_FAILED = "CometBridge: login failed, reason={}";
	private static final String STR_LOG_WITH_PREFIX = "{} summary: {}";
	private static final String STR_START = "start";
	private static final String STR_END_RESULT = "end, result length: ";
	private static final String STR_CALL = "call ";
	private static final String STR_GETLIST = "getlist ";
	private static final String STR_SNIPPETS = "snippets";
	private static final String STR_PROVIDE_SEARCH_FLAG = "\n\nPlease provide a search flag, e.g. "
			+ "[pubserver]/frameinfo.xml?frameSearchFlags=kUseDefault";
	private static final String STR_UNABLE_TO_RUN = "Unable to run statement ";
	private static final String STR_UNABLE_TO_PROCESS = "Unable to process \"getList\" request";
	
	/**
	 * Tags and prefixes for variable reference matching
	 */
	private static final String FUNCTION_VARIABLE_PREFIX_TAG = "<Variable.";
	
	/**
	 * Compile styles
	 */
	private enum CompileStyle {
		/**
		 * Normal compile
		 */
		NORMAL,
		/**
		 * Compile skipping the pragma
		 */
		SKIP_PRAGMA;
	}
	
	private class PanelAccessInfo {
		/**
		 * Info on the privilege required to use the panel
		 */
		private Privilege privilege;
		
		/**
		 * Warning message to display if privilege is not granted, when disabling panel
		 */
		private String disabledWarning;

		public PanelAccessInfo(final Privilege privilege,
				final String disabledWarning) {
			super();
			this.privilege = privilege;
			this.disabledWarning = disabledWarning;
		}

		public Privilege getPrivilege() {
			return privilege;
		}

		public String getDisabledWarning() {
			return disabledWarning;
		}
	}
	
	private InitialContext getInitialContext() throws NamingException {
		if (initialContext == null) {
			initialContext = new InitialContext();
		}
		return initialContext;
	}
	
	private CometValueDefinitionsLocal getValueDefinitionsProvider() throws CometException {
		CometValueDefinitionsLocal vd = null;
		
		try {
			vd = (CometValueDefinitionsLocal) getInitialContext().lookup(
					"java:global/CometBridge/" + "CometValueDefinitions" + "!com.velvilia.pubserver.comet.bridge.value."
							+ "CometValueDefinitionsLocal");
			return vd;
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup value definitions provider, reason=" + e.getMessage() + "", e);
			throw new CometException(this, "Failed to lookup ValueDefinitionsProvider, reason =" + e.getMessage() + "",
					e);
		}
	}
	
	private PluginManagerLocal getPluginManager() throws CometException {
		PluginManagerLocal pm = null;
		
		try {
			pm = (PluginManagerLocal) getInitialContext()
					.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
			return pm;
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup PluginManager, reason=" + e.getMessage() + "", e);
			throw new CometException(this, "Failed to lookup PluginManager, reason =" + e.getMessage() + "", e);
		}
	}
	
	private CometTableOfContentsLocal getTableOfContentsProvider() throws CometException {
		CometTableOfContentsLocal toc = null;
		
		try {
			toc = (CometTableOfContentsLocal) getInitialContext().lookup(
					"java:global/CometTableOfContents/" + "CometTableOfContents"
							+ "!com.velvilia.pubserver.comet.bridge.toc." + "CometTableOfContentsLocal");
			return toc;
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup ConfigManager, reason=" + e.getMessage() + "", e);
			throw new CometException(this, "Failed to lookup TableOfContentsProvider, reason =" + e.getMessage() + "",
					e);
		}
	}
	
	private CometFrameInfoPluginLocal getFrameInfoProvider() throws CometException {
		CometFrameInfoPluginLocal fip = null;
		
		try {
			fip = (CometFrameInfoPluginLocal) getInitialContext().lookup(
					"java:global/CometFrameInfo/" + "CometFrameInfoPlugin"
							+ "!com.velvilia.pubserver.comet.bridge.frameinfo." + "CometFrameInfoPluginLocal");
			return fip;
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup CometFrameInfoPlugin, reason=" + e.getMessage() + "", e);
			throw new CometException(this, "Failed to lookup FrameInfoProvider", e);
		}
	}
	
	private CometSnippetPluginLocal getSnippetProvider() throws CometException {
		CometSnippetPluginLocal sp = null;
		
		try {
			sp = (CometSnippetPluginLocal) getInitialContext().lookup(
					"java:global/CometSnippet/" + "CometSnippetPlugin"
							+ "!com.velvilia.pubserver.comet.bridge.snippet." + "CometSnippetPluginLocal");
			return sp;
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup CometSnippetPlugin, reason=" + e.getMessage() + "", e);
			throw new CometException(this, "Failed to lookup SnippetProvider, reason =" + e.getMessage() + "", e);
		}
	}
	
	private SessionManagerLocal getSessionManager() throws CometException {
		SessionManagerLocal sm = null;
		
		try {
			sm = (SessionManagerLocal) getInitialContext().lookup(
					"java:global/PubServerKernel/SessionManager" + "!com.velvilia.pubserver.session."
							+ "SessionManagerLocal");
			return sm;
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup SessionManager, reason=" + e.getMessage() + "", e);
			throw new CometException(this, "Failed to lookup SessionManager, reason =" + e.getMessage() + "", e);
		}
	}
	
	private TraceManagerLocal getTraceManager() {
		TraceManagerLocal sm = null;
		
		try {
			sm = (TraceManagerLocal) getInitialContext().lookup(
					"java:global/PubServerKernel/TraceManager" + "!com.velvilia.pubserver.tracing."
							+ "TraceManagerLocal");
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup TraceManager, reason=" + e.getMessage() + "", e);
		}
		return sm;
	}
	
	private String getSessionLogin(final Session session) throws CometException {
		Subject requestSubject = getSessionManager().getSubjectOfSession(session);
		
		if (requestSubject.isAuthenticated()) {
			return (String) requestSubject.getPrincipal();
		}
		
		return null;
	}
	
	/**
	 * Add a session project variable
	 * 
	 * @param project
	 *            Project to set
	 * @throws InvalidSessionException
	 *             If session is invalid
	 */
	@PubServerMethod(label = "setSessionProject", type = PluginMethod.MethodType.GENERIC, description = "Set session to project")
	public void setSessionProject(final String project) throws InvalidSessionException {
		LOGGER.trace("Set session project to {}", project);
		try {
			getSessionManager().setSessionAttribute(getSessionId(), "cometConfiguration::project", project);
		} catch (CometException e) {
			throw new InvalidSessionException(this,
					"Exception occured while trying to set the session project: " + e.getMessage() + "", e);
		}
	}
	
	/**
	 * Add a session client variable
	 * 
	 * @param client
	 *            Client to set
	 * @throws InvalidSessionException
	 *             If session is invalid
	 */
	@PubServerMethod(label = "setSessionClient", type = PluginMethod.MethodType.GENERIC, description = "Set session to client")
	public void setSessionClient(final String client) throws InvalidSessionException {
		LOGGER.trace("Set session client to {}", client);
		try {
			getSessionManager().setSessionAttribute(getSessionId(), "cometConfiguration::client", client);
		} catch (CometException e) {
			throw new InvalidSessionException(this,
					"Exception occured while trying to set the session client: " + e.getMessage() + "", e);
		}
	}
	
	/**
	 * Get session project attribute as string
	 * 
	 * @param session
	 *            Session to check
	 * @return Project, "null" if not set
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	private String getSessionProject(Session session) throws CometException, InvalidSessionException {
		return getSessionContextAttribute(session, "cometConfiguration::project") + "";
	}
	
	public CometConfigurationLocal getCometConfiguration() {
		CometConfigurationLocal configuration = null;
		
		try {
			configuration = (CometConfigurationLocal) getInitialContext()
					.lookup("java:global/CometConfiguration/" + "CometConfiguration"
							+ "!com.velvilia.pubserver.comet.config." + "CometConfigurationLocal");
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup CometConfiguration, reason=" + e.getMessage() + "", e);
		}
		return configuration;
	}
	
	private PublicationDataProviderLocal getPublicationDataProvider() {
		PublicationDataProviderLocal pdp = null;
		
		try {
			pdp = (PublicationDataProviderLocal) getInitialContext().lookup("java:global/CometBridge/"
					+ "PublicationDataProvider" + "!com.velvilia.pubserver.comet.bridge.dataprovider."
					+ "PublicationDataProviderLocal");
		} catch (NamingException e) {
			LOGGER.error("FATAL ERROR: Failed to lookup PublicationDataProvider, reason=" + e.getMessage() + "", e);
		}
		
		return pdp;
	}
	
	public void checkRequiredModules() throws CometException {
		Map<String, String> requiredModules = new HashMap<>();
		requiredModules.put("Plugin Manager",
				"java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerRemote");
		requiredModules.put("Config Manager",
				"java:global/PubServerKernel/ConfigManagerRemoteEntryPoint!com.velvilia.pubserver.config.ConfigManagerRemote");
		requiredModules.put("Entity Manager",
				"java:global/PubServerEntityManager/EntityManager!com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote");
		requiredModules.put("DataProvider Manager",
				"java:global/PubServerDataProviderManager/DataProviderManager!com.velvilia.pubserver.plugin.interfaces.DataProviderManagerRemote");
		requiredModules.put("Comet Configuration",
				"java:global/CometConfiguration/CometConfigurationRemoteEntryPoint!com.velvilia.pubserver.comet.config.CometConfigurationRemote");
		
		
		for (Map.Entry<String, String> required : requiredModules.entrySet()) {
			try {
				getInitialContext().lookup(required.getValue());
			} catch(NamingException e) {
				throw new CometException(this, "Required module " + required.getKey() + " could not be found.\n"
						+ "Probably server startup has not yet finished, in this case you should be able to login in a "
						+ "short while.\n"
						+ "If this error continues to appear, call your system administrator to check, if the server "
						+ "is set up and running properly.");
			}
		}
		
		getCometConfiguration().loginPreCheck();
	}
	
	/**
	 * Check if PublicationPlanner-specific functionality can be enabled.
	 */
	public boolean isPublicationPlannerSupported() {
		PublicationDataProviderLocal pdp = getPublicationDataProvider();
		return pdp != null && pdp.isPublicationPlannerSupported();
	}
	
	/* inherited from PluginControl */
	@Override
	public void initInstance(final String mappedName, final String instanceName) {
		LOGGER.info(getClass().getName(), "->initInstance");
	}
	
	/**
	 * Deprecated and no longer supported login.
	 * 
	 * @param login
	 *            Nothing
	 * @param passwd
	 *            Nothing
	 * @param projectIdentifier
	 *            Nothing
	 * @param language
	 *            Nothing
	 * @return Exception, always
	 */
	@Override
	public String login(final String login, final String passwd, final String projectIdentifier,
			final String language) throws CometException {
		throw new CometException(this,
				"CometBridge.login is no longer supported. "
				+ "Please use one of the loginFromRemote or loginFromVelviliaSuite methods instead! "
				+ "See CometBridgeSDK for details.");
	}
	
	@Override
	public void setSessionProperties(final String sessionId, final String login, final String passwd,
			final String projectIdentifier, final String language, boolean initSessionInfo) throws CometException, InvalidSessionException {
		CometConfigurationLocal configuration = getCometConfiguration();
		CometProject project = configuration.getProject(projectIdentifier);
		
		if (project == null) {
			throw new CometException(this, "Unable to connect with project " + projectIdentifier
					+ ", project couldn't be found or is corrupted.");
		}
		Context context = InternalUtils.getContextFromLoginLanguage(language);

		if (LOGGER.isInfoEnabled()) {
			LOGGER.info("Set context={}", context);
		}
		
		// Set configuration context for the user who just logged in
		configuration.setSessionContext4LoginLocal(sessionId, project.getClient(), projectIdentifier,
				context.getLanguage(), context.getCountry());
		setSessionMode(sessionId, CometBridgeRemote.SessionMode.NORMAL);
		
		/*
		 * InitSessionInfo uses the deprecated method provided by the Comet API.
		 */
		if(initSessionInfo) {
			if(isConnectionBeanAvailable()) {
				ReflectionAPIUtils.callPluginMethod(
						CONNECTIONBEAN_JNDI, "initSessionInfo",
						new Object[] {sessionId, login, passwd, "", "",
								projectIdentifier, "", language, 5, language});
			}
		}

		TRACER.info("CometBridge.login", "", "user {}, language={}, project={} successfully logged in with sessionId={}",
				new Object[] { login, language, projectIdentifier, sessionId });
	}
	
	/**
	 * Load any string settings from comet server configuration registry
	 * 
	 * @param methodName
	 *            Name of the getter method
	 * @return Retrieved value or empty string
	 * @throws CometException
	 *             Thrown if loading failed
	 */
	private String loadCometServerStringSetting(final String methodName) throws CometException {
		try {
			String result = "";
			if (isSettingsBeanAvailable()) {
				Object obj = ReflectionAPIUtils.callPluginMethodUnchecked(COMETSERVER_SETTINGSBEAN_JNDI, methodName,
						new Object[] {});
				if (obj != null) {
					result = obj + "";
				}
			}
			return result;
		} catch (ParameterInterpreterException e) {
			throw new CometException(this, "Unable to load setting " + methodName + "", e);
		}
	}
	
	/**
	 * Get the allowed InDesign metadata types from comet server configuration
	 * @return List of names of metadata types that can be edited
	 */
	public List<String> getAllowedMetadataTypes() throws CometException {
		String metadataTypes = loadCometServerStringSetting("getAllowMetadataTypes");
		
		List<String> result = new ArrayList<>();
		
		String[] types = metadataTypes.split(",");
		
		for (String type : types) {
			if (!type.trim().isEmpty()) {
				result.add(type.trim());
			}
		}
		
		return result;
	}
	
	/**
	 * Get the metadata options from comet server configuration
	 * @return String containing the options as found in the config
	 */
	public String  getMetadataOptions() throws CometException {
		return loadCometServerStringSetting("getMetadataOptions");
	}
	
	/**
	 * 
	 * @param login
	 *            Login name
	 * @param passwd
	 *            Password
	 * @param projectIdentifier
	 *            Project identifier of project to login to
	 * @param language
	 *            Language string
	 * @return Login result
	 */
	@Override
	public String loginFromRemote(final String login, final String passwd, final String projectIdentifier,
			final String language) throws CometException {
		String sessionId = null;
		
		try {
			Session session = getSessionManager().loginIfReady(login, passwd);
			if (session == null) {
				throw new CometException(this, "Unable to login, session returned from SessionManager was null.");
			}
			
			sessionId = session.getId().toString();
			checkRequiredModules();
			return sessionId;
		} catch (CometException e) {
			TRACER.error("CometBridge.doLogin", "", STR_LOGIN_FAILED, new Object[] { e.getMessage() });
			LOGGER.warn(STR_LOGIN_FAILED, e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			TRACER.error("CometBridge.doLogin", "", STR_LOGIN_FAILED, new Object[] { e.getMessage() });
			LOGGER.warn(STR_LOGIN_FAILED, e.getMessage(), e);
			throw new CometException(this, e);
		}
	}
	
	/**
	 * Verify that user has access to project
	 * @param sessionId
	 * 				Id of session to query
	 * @param user
	 * 				User name to check
	 * @param projectIdentifier
	 * 				Identifier of project
	 * @throws CometException
	 * 				Thrown if a non-admin doesn't have access to the project or if Java Exceptions occur
	 */
	public void validateUser(
			final String sessionId,
			final String user,
			final String projectIdentifier) throws CometException {
		boolean success = false;
		if("admin".equals(user)) {
			//skip check for admin
			return;
		}

		if(isAdminBeanAvailable()){
			try {
				Object obj = ReflectionAPIUtils.callPluginMethodUnchecked(
						ADMINBEAN_JNDI, "getUserByDataSet", new Object[]{sessionId, projectIdentifier});
				if(obj != null) {
					Serveruser[] serverUsers = (Serveruser[])obj;
					success = isUserAssignedToProject(serverUsers, user);
				}
			} catch (ParameterInterpreterException e) {
				throw new CometException(this, e);
			}
		}
		if(!success) {
			throw new CometException(this, "User is not allowed to use  \"" + projectIdentifier + "\"");
		}
	}
	
	/**
	 * Check if the given user is assigned to the given project
	 * @param serverUsers
	 * 			Listing of serverUser objects
	 * @param user
	 * 			User name
	 * @return True if user is found in serverUsers
	 */
	private boolean isUserAssignedToProject(Serveruser[] serverUsers, String user) {
		for (Serveruser serverUser: serverUsers) {
			if (serverUser.getLogin().equals(user)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Login from CometBridgeSDK that uses VelviliaSuite login components.
	 * 
	 * @param login
	 *            Login name
	 * @param passwd
	 *            Password
	 * @param projectIdentifier
	 *            Project identifier
	 * @param language
	 *            Client language
	 * @return Session Id
	 */
	@Override
	public String loginFromVelviliaSuite(final String login, final String passwd, final String projectIdentifier,
			final String language) throws CometException {
		String sessionId = null;
		
		try {
			CometConfigurationLocal configuration = getCometConfiguration();
			CometProject project = configuration.getProject(projectIdentifier);
			
			if (project == null) {
				throw new CometException(this, "Unable to connect with project " + projectIdentifier
						+ ", project couldn't be found or is corrupted.");
			}
			
			Session session = getSessionManager().loginIfReady(login, passwd);
			if (session == null) {
				throw new CometException(this, "Unable to login, session returned from SessionManager was null.");
			}
			
			sessionId = session.getId().toString();
			
			checkRequiredModules();
		} catch (CometException e) {
			LOGGER.warn(STR_LOGIN_FAILED, e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.warn(STR_LOGIN_FAILED, e.getMessage(), e);
			throw new CometException(this, e);
		}
		try {
			setSessionProperties(sessionId, login, passwd, projectIdentifier, language, false);
		}
		catch (InvalidSessionException e) {
			throw new CometException(this, "Login succeeded, but errors occured while initializing the session: "
					+ e.getMessage() + "", e);
		}
		
		return sessionId;
	}

	@Override
	public String loginLocalFromVelviliaSuite(final String login, final String token, 
			final String projectIdentifier, final String language)
			throws CometException {
		String sessionId = null;
		
		try {
			CometConfigurationLocal configuration = getCometConfiguration();
			CometProject project = configuration.getProject(projectIdentifier);
			
			if (project == null) {
				throw new CometException(this, "Unable to connect with project " + projectIdentifier
						+ ", project couldn't be found or is corrupted.");
			}
			
			SessionManagerLocal sessionManager = getSessionManager();
			Session session = null;
			
			if (token.equals("LOCAL_LOGIN_TOKEN_PLACEHOLDER")) {
				session = sessionManager.requireSession(
						sessionManager.createAnonymousSession(login, Long.MAX_VALUE),
						CometBridge.class.getName(), login.equals("admin"));
			}
			
			if (session == null) {
				throw new CometException(this, "Unable to login, session returned from SessionManager was null.");
			}
			
			sessionId = session.getId().toString();
			
			checkRequiredModules();
		} catch (CometException e) {
			LOGGER.warn(STR_LOGIN_FAILED, e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.warn(STR_LOGIN_FAILED, e.getMessage(), e);
			throw new CometException(this, e);
		}
		try {
			setSessionProperties(sessionId, login, "", projectIdentifier, language, false);
		}
		catch (InvalidSessionException e) {
			throw new CometException(this, "Login succeeded, but errors occured while initializing the session: "
					+ e.getMessage() + "", e);
		}
		
		return sessionId;
	}
	
	public String getProjectModelIdentifier(final String sessionID, final String projectIdentifier)
			throws CometException {
		String result = null;
		
		try {
			CometConfigurationLocal configuration = getCometConfiguration();
			CometProject project = configuration.getProject(projectIdentifier);

			if (project == null) {
				throw new CometException(this, "Unable to connect with project " + projectIdentifier
						+ ", project couldn't be found or is corrupted.");
			}
			
			result = project.getEntityModel();
		} catch (CometException e) {
			throw e;
		} catch (Exception e) {
			throw new CometException(this, e);
		}
		
		return result;
	}
	
	
}
