/*
 * Shared names and settings for the server: JNDI names for looking up manager beans, configuration
 * paths, request parameter keys, and a few values read through PubServerUtils system settings. The
 * setting-backed fields are computed once, when the class is first loaded, so later changes to
 * those settings do not reach these fields.
 */
package com.velvilia.pubserver.util;

public final class Constants {

	private Constants() {
	}

	/**
	 * The default comes from the application server's "com.sun.aas.instanceName" system property,
	 * which is null when that property is unset.
	 */
	public static final String PUBSERVER_INSTANCE_NAME = PubServerUtils.getSystemSetting(
			"PUBSERVER_NAME", System.getProperty("com.sun.aas.instanceName"));
	public static final String PUBSERVER_SESSSION_NAME = PubServerUtils.getSystemSetting(
			"PUBSERVER_SESSION_NAME", "PubServSessID");

	/**
	 * A name of the form java:global/.../Bean!Interface names one bean and the interface that the
	 * lookup result is cast to, as Tracer2 does with MANAGER_TRACE.
	 */
	public static final String MANAGER_PLUGIN = "java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal";
	public static final String MANAGER_PLUGIN_REMOTE = "java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerRemote";
	public static final String MANAGER_SESSION = "java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal";
	public static final String MANAGER_TRACE = "java:global/PubServerKernel/TraceManager!com.velvilia.pubserver.tracing.TraceManagerLocal";
	public static final String MANAGER_ERRORCODE = "java:global/ErrorCodeManager/ErrorCodeManager!com.velvilia.pubserver.plugin.interfaces.ErrorCodeManagerLocal";
	/**
	 * Unlike its neighbours, this name and MANAGER_DATAPROVIDER are bare names, not full
	 * java:global paths.
	 */
	public static final String MANAGER_ENTITY = "EntityManager";
	public static final String MANAGER_ENTITY_REMOTE = "java:global/PubServerEntityManager/EntityManager!com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote";
	public static final String MANAGER_DATAPROVIDER = "DataProviderManager";
	public static final String MANAGER_DATAPROVIDER_REMOTE = "java:global/PubServerDataProviderManager/DataProviderManager!com.velvilia.pubserver.plugin.interfaces.DataProviderManagerRemote";
	public static final String MANAGER_DOCUMENT = "java:global/PubServerKernel/DocumentManager!com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal";
	public static final String MANAGER_DOCUMENT_LOCK = "java:global/PubServerKernel/DocumentLockManager!com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal";
	public static final String MANAGER_CLIENT = "java:global/PubServerKernel/ClientManager!com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal";

	public static final String MANAGER_CONFIG_REMOTE = "java:global/PubServerKernel/ConfigManagerRemoteEntryPoint!com.velvilia.pubserver.config.ConfigManagerRemote";
	public static final String MANAGER_CONFIG = "java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal";
	public static final String MANAGER_AUTH = "java:global/PubServerKernel/AuthManager!com.velvilia.pubserver.auth.AuthManagerLocal";
	public static final String MANAGER_ASYNC_CALL = "java:global/AsynchronousPubServerPlugin/AsyncPlugin!com.velvilia.asyncmanager.AsyncPlugin";
	/**
	 * These three hold dotted package or class names rather than java:global JNDI names.
	 */
	public static final String MANAGER_COMET_CONFIGURATION = "com.velvilia.pubserver.comet.config.CometConfiguration";
	public static final String MANAGER_ENTITY_MODEL_REPORT = "com.velvilia.pubserver.action.entitymodelreport.EntityModelReport";
	public static final String MANAGER_USER = "com.velvilia.pubserver.usermanager";
	public static final String MANAGER_MEDIA_ASSET = "java:global/PubServerKernel/MediaAssetManager!com.velvilia.pubserver.plugin.interfaces.MediaAssetManagerLocal";

	public static final String CONNECTOR_PUBLISHING_HUB_DB = "java:global/PublishingHubDBConnector/PublishingHubDBConnector!com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";

	public static final String COMETSERVER_CONNECTION_BEAN = "java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal";

	public static final String PUBSERVER_DEPLOYMENT_MANAGER = "java:global/PubServerDeploymentManager/PubServerDeploymentManager!com.velvilia.pubserver.plugin.interfaces.PubServerDeploymentManagerLocal";

	public static final String ANONYMOUS_LOGIN = "unknown";

	/**
	 * Declared before PUBSERVER_INSTANCE_ID, whose initializer reads it; static fields initialize
	 * in textual order.
	 */
	public static final int PUBSERVER_NUM_INSTANCES = PubServerUtils.getSystemSetting(
			"PUBSERVER_NUM_INSTANCES", 32, 1, 32);
	/**
	 * With the default of 32 instances, the last argument here is 31.
	 */
	public static final int PUBSERVER_INSTANCE_ID = PubServerUtils.getSystemSetting("PUBSERVER_INSTANCE_ID", 1, 0,
			PUBSERVER_NUM_INSTANCES - 1);

	/**
	 * USERS_PATH below writes this prefix out literally instead of building on it, so changing
	 * this value does not move USERS_PATH.
	 */
	public static final String PLUGIN_CONFIG_PATH = "/pubserver/pluginconfig";
	/**
	 * Resolves to "/pubserver/pluginconfig/.trash".
	 */
	public static final String PLUGIN_CONFIG_TRASH = PLUGIN_CONFIG_PATH + "/.trash";

	public static final String IN_DESIGN_SERVERS_PATH = "/com.velvilia.pubserver.preferences.InDesignServers/custom/InDesignServers.xml";

	public static final String PLUGIN_CONFIG_DEFAULT = "default";
	/**
	 * The "custom" segment in USERS_PATH and IN_DESIGN_SERVERS_PATH matches this value but is
	 * written out literally.
	 */
	public static final String PLUGIN_CONFIG_CUSTOM = "custom";

	public static final String NOTIFY_CREATE = "CREATE";
	public static final String NOTIFY_UPDATE = "UPDATE";

	// Security Realm Name:
	public static final String REALM_NAME = "PubServerRealm";

	// Users Path
	public static final String USERS_PATH = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users";

	// SessionInfo Key
	public static final String SESSION_INFO_KEY = "SESSION_INFO_KEY";

	/**
	 * These are the keys that name the settings, not the settings' values.
	 */
	public static final String COMETPDF_INSTALLATIONPATH_PROPERTY_KEY = "COMETPDF_INSTALLATIONPATH";
	public static final String COMETPDF_WORKINGDIRECTORY_PROPERTY_KEY = "COMETPDF_WORKINGDIRECTORY";
	public static final String COMETPDF_WRITELOGFILES_PROPERTY_KEY = "COMETPDF_WRITELOGFILES";
	public static final String COMETPDF_USELOCKFILES_PROPERTY_KEY = "COMETPDF_USELOCKFILES";

	/**
	 * UNDEFINED_VARIABLE is null, so compare against it with == rather than equals; UNDEFINED and
	 * EMPTY_STRING hold the same empty string.
	 */
	public static final String UNDEFINED_VARIABLE = null;
	public static final String UNDEFINED = "";
	public static final String EMPTY_STRING = "";

	/**
	 * The parameter strings differ from the constant names; for example, PARAM_RECORD_IDENTIFIER
	 * is "identifier" and PARAM_GROUP_ID is "recordGroupIdentifier".
	 */
	public static final String PARAM_ENTITY_MODEL = "entityModelIdentifier";
	public static final String PARAM_ENTITY_IDENTIFIER = "entityIdentifier";
	public static final String PARAM_RECORD_IDENTIFIER = "identifier";
	public static final String PARAM_SESSION_ID = "sessionId";
	public static final String PARAM_DOCUMENT_ID = "documentId";
	public static final String PARAM_TIMESTAMP = "timestamp";
	public static final String PARAM_RESULT_ENTITY = "resultEntityId";
	public static final String PARAM_SEARCH_STRING = "searchStr";
	public static final String PARAM_GROUP_ID = "recordGroupIdentifier";
	public static final String PARAM_RESOLUTION = "resolution";
	public static final String PARAM_FORMAT = "format";
	public static final String PARAM_SPREAD_INDEX = "spreadIndex";
	public static final String PARAM_PAGE_INDEX = "pageIndex";
	public static final String PARAM_TEMPLATE_ID = "templateId";
	public static final String PARAM_PROJECT = "project";
	public static final String PARAM_USE_ONLY_CACHE = "useOnlyCache";

}
