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
import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.table.CometTableInsertMethod;
import com.velvilia.pubserver.comet.exception.OperationUnsupportedException;
import com.velvilia.pubserver.comet.exception.SessionInvalidOrExpiredException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.comet.bridge.entitydata.Comet3EntityData;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.entitydata.StringList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlCScriptMethodCall;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlVoid;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.comet3.entity.Row;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.tracing.TracerMessage;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.util.XMLUtils;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import javax.xml.bind.JAXBException;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule;
import com.velvilia.pubserver.comet.entity.CometDataProviderLink;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.ValueItem;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.NotDeployedException;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerLocal;
import com.velvilia.pubserver.util.ValueUtils;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule.ContextCriteria;
import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement.ScriptSubject;
import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement.Type;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder.PlaceholderType;
import com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag;
import static com.velvilia.pubserver.plugin.PluginMethod.quote;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.DOCUMENT_LAYERLIST;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.DOCUMENT_PLACEHOLDERLIST;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.ENTITY_CLASS;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.ENTITY_ID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.JAVA_RESULT_CLASS;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.MODEL_ID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.RECORD_GROUPID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.RECORD_ID;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.RECORD_SEARCHSTR;
import static com.velvilia.pubserver.parameterparser.ParameterTags.ParameterTag.SESSION_ID;
import com.velvilia.pubserver.comet.entity.statement.CometParameterizedScript;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import java.util.stream.Collectors;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMapping;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.UniqueStatementList;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutRule;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutRule;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.entity.product.CometProductsOfDocumentScript;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.entity.table.CometTableLayoutRule;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velvilia.pubserver.comet3.entity.PanelStatements;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.comet.config.Obsolete;
import com.velvilia.pubserver.comet.entity.xdraft.CometAlias;
import com.velvilia.pubserver.comet.entity.xdraft.CometCondition;
import com.velvilia.pubserver.comet.entity.xdraft.CometConditionMenue;
import com.velvilia.pubserver.comet.entity.xdraft.CometGlobal;
import com.velvilia.pubserver.comet3.entity.Colors;
import com.velvilia.pubserver.comet3.entity.Condition;
import com.velvilia.pubserver.comet3.entity.ConditionMenue;
import com.velvilia.pubserver.comet3.entity.ConditionMenues;
import com.velvilia.pubserver.comet3.entity.Conditions;
import com.velvilia.pubserver.comet3.entity.DataFile;
import com.velvilia.pubserver.comet3.entity.DataFiles;
import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.Domains;
import com.velvilia.pubserver.comet3.entity.FontDataBase;
import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.util.FontDbUtils;
import java.util.Collections;
import java.util.Comparator;
import com.velvilia.pubserver.comet.entity.grid.CometGrid;
import com.velvilia.pubserver.comet.entity.grid.CometGridType;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderGroup;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderVariant;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.entity.template.Template.TemplateDescriptor;
import com.velvilia.pubserver.comet3.entity.FrameRule;
import com.velvilia.pubserver.comet3.entity.FrameRules;
import com.velvilia.pubserver.comet3.entity.Grid;
import com.velvilia.pubserver.comet3.entity.GridType;
import com.velvilia.pubserver.comet3.entity.GridTypes;
import com.velvilia.pubserver.comet3.entity.Grids;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItemTypes;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroup;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.comet3.entity.PlaceholderVariant;
import com.velvilia.pubserver.comet3.entity.PlaceholderVariants;
import com.velvilia.pubserver.comet3.entity.Template;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.comet.entity.CometBinary;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate;
import com.velvilia.pubserver.comet3.entity.Common;
import com.velvilia.pubserver.comet3.entity.PageItemState;
import com.velvilia.pubserver.comet3.entity.PageItemStates;
import com.velvilia.pubserver.comet3.entity.PageItemType;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import java.util.Set;
import com.velvilia.pubserver.comet.bridge.preview.CometPreviewProcessingProperties;
import com.velvilia.pubserver.comet.bridge.preview.CometPreviewStatementProperties;
import com.velvilia.pubserver.comet.entity.statement.CometScriptLibrary;
import com.velvilia.pubserver.comet.exception.ConfigNotFoundException;
import com.velvilia.pubserver.comet3.entity.PreviewStatement;
import com.velvilia.pubserver.comet3.entity.RelatedTos;
import com.velvilia.pubserver.comet3.entity.XEntities;
import com.velvilia.pubserver.comet3.entity.XIndexes;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRules;
import com.velvilia.pubserver.comet3.entity.Message;
import com.velvilia.pubserver.comet3.entity.Messages;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.util.Cache;
import com.velvilia.pubserver.util.TranslationUtils;
import com.velvilia.pubserver.webservice.init.ConfigData;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfo;
import com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfoDocument;
import com.velvilia.pubserver.comet.bridge.snippet.CometSnippetDocument;
import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.comet.bridge.toc.CometTocUpdate;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.bridge.datamapping.EntityResultAll;
import com.velvilia.pubserver.comet.bridge.datamapping.EntityResultFilter;
import com.velvilia.pubserver.comet.bridge.datamapping.EntityResultFilterDefault;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateData;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateElementMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplatePreview;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateW2ML;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewLinkScript;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetData;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetIDML;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetPreview;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetShape;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetW2ML;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateData;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateIDML;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplatePreview;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateShape;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateW2ML;
import com.velvilia.pubserver.comet.entity.template.CometTemplateData;
import com.velvilia.pubserver.comet.entity.template.CometTemplateIDML;
import com.velvilia.pubserver.comet.entity.template.CometTemplatePreview;
import com.velvilia.pubserver.comet.entity.template.CometTemplateShape;
import com.velvilia.pubserver.comet.entity.template.CometTemplateW2ML;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.util.ImageUtils;
import javax.activation.DataHandler;
import com.velvilia.pubserver.comet.xml.XmlHelper;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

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

    
    @Override
    public String getProjectClientName(final String sessionID, final String projectIdentifier) throws CometException {
        String result = null;
        
        try {
            final CometConfigurationLocal configuration = getCometConfiguration();
            
            CometProject project = configuration.getProject(projectIdentifier);
            
            // A project that cannot be found is reported with a message, rather than returning a
            // null client name.
            if (project == null) {
                throw new CometException(this, "Unable to connect with project " + projectIdentifier
                        + ", project couldn't be found or is corrupted.");
            } else {
                result = project.getClient();
            }
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            throw new CometException(this, e);
        }
        
        return result;
    }
    
    private boolean isConnectionBeanAvailable() {
        try {
            final Object obj = getInitialContext().lookup("java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal");
            
            return obj != null;
        } catch (RuntimeException | NamingException e) {
            return false;
        }
    }
    
    private boolean isSettingsBeanAvailable() {
        try {
            final Object obj = getInitialContext().lookup("java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings");
            
            return obj != null;
        } catch (RuntimeException | NamingException e) {
            LOGGER.warn("Error when looking up java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings", e);
            return false;
        }
    }
    
    private boolean isAdminBeanAvailable() {
        try {
            final Object obj = getInitialContext().lookup("java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal");
            
            return obj != null;
        } catch (RuntimeException | NamingException e) {
            LOGGER.warn("Error when looking up java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal", e);
            return false;
        }
    }
    
    @Override
    public Map<String, String> loginWithSession(final String sessionId) throws CometException {
        try {
            final Session session = initSession();
            final Map<String, String> result = new HashMap<String, String>();
            result.put("sessionId", sessionId);
            result.put("user", getSessionLogin(session));
            // Appending "" stores a missing attribute as the text "null" rather than as a null
            // value.
            result.put("project", getSessionContextAttribute(session, "cometConfiguration::project") + "");
            result.put("language", getSessionContextAttribute(session, "cometConfiguration::language") + "");
            result.put("region", getSessionContextAttribute(session, "cometConfiguration::region") + "");
            result.put("client", getSessionContextAttribute(session, "cometConfiguration::client") + "");
            
            TRACER.info("CometBridge.loginWithSession", "", "successfully logged in with sessionId={}", new Object[] { sessionId });
            return result;
        } catch (RuntimeException | InvalidSessionException e) {
            TRACER.error("CometBridge.loginWithSession", "", "CometBridge: login failed, reason={}", new Object[] { e.getMessage() });
            throw new CometException(this, "Could not verify session " + sessionId + "", e);
        }
    }
    
    @Override
    public void logout() throws CometException, InvalidSessionException {
        try {
            final String sessionId = PluginControlDefault.getSessionId();
            TRACER.info("CometBridge.logout", "", "sessionId={}", new Object[] { sessionId });
            
            final Session session = initSession();
            // The connection bean's logout is called only when its lookup succeeds. The session
            // manager logout and the cache cleanup below run either way.
            if (isConnectionBeanAvailable()) {
                ReflectionAPIUtils.callPluginMethod("java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal", "logout", new Object[] { sessionId });
            }
            
            getSessionManager().logout(getSessionId(session));
            // The cache entry is dropped only after the session manager logout has returned
            // without an exception.
            cache.sessionClosed(sessionId);
        } catch (CometException e) {
            TRACER.error("CometBridge.logout", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            throw e;
        } catch (Exception e) {
            TRACER.error("CometBridge.logout", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            throw new CometException(this, e);
        }
    }
    
    private Session initSession() throws CometException {
        return initSession(null);
    }
    
    /**
     * When sessionId is null, the session id bound to the current thread is used instead.
     */
    private Session initSession(String sessionId) throws CometException {
        try {
            sessionId = sessionId == null ? PluginControlDefault.getSessionId() : sessionId;
            
            final Subject subject = new Subject.Builder().sessionId(sessionId).buildSubject();
            // Only an existing session is returned, none is created here
            final Session session = subject.getSession(false);
            
            if (session != null) {
                // A mismatch between the requested id and the returned session is only logged, and
                // the returned session is still used.
                if (!session.getId().toString().equals(sessionId) && LOGGER.isErrorEnabled()) {
                    LOGGER.error("\n************************************************************************\n"
                            + "* Session Id provided (" + sessionId + ")\n"
                            + "* differs from the session Id bound to this Thread\n"
                            + "* (" + session.getId().toString() + ").\n"
                            + "* Please send stack trace below to the developers of this module.\n"
                            + "************************************************************************\n", new Exception());
                }
            } else if (LOGGER.isErrorEnabled()) {
                LOGGER.error("\n************************************************************************\n"
                        + "* Could not initialize session " + sessionId + "\n"
                        + "* in CometBridge.initSession.\n"
                        + "* Please send stack trace below to the developers of this module.\n"
                        + "************************************************************************\n", new Exception());
            }
            
            return session;
        } catch (Exception e) {
            TRACER.error("CometBridge.initSession", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            // Any failure while resolving the session is reported as an invalid or expired
            // session.
            throw new SessionInvalidOrExpiredException(this, e);
        }
    }
    
    private void setSessionContextAttribute(final Session session, final String label, final Object value) throws CometException, InvalidSessionException {
        // With no session there is nothing to update, so the attribute is dropped silently.
        if (session == null) {
            return;
        }
        // The attribute is written both to the Shiro session and to the session manager.
        // getSessionContextAttribute reads only from the session manager.
        session.setAttribute(label, value);
        getSessionManager().setSessionAttribute(getSessionId(session), label, value);
    }
    
    private Object getSessionContextAttribute(final Session session, final String label) throws CometException, InvalidSessionException {
        return getSessionManager().getSessionAttribute(getSessionId(session), label);
    }
    
    @Override
    public void setSessionMode(final String sessionId, CometBridgeRemote.SessionMode mode) throws CometException, InvalidSessionException {
        final Session session = initSession(sessionId);
        // A null mode is stored as NORMAL.
        mode = (mode == null ? CometBridgeRemote.SessionMode.NORMAL : mode);
        TRACER.info("CometBridge.setSessionMode", "", "Set session mode={}", new Object[] { mode });
        setSessionContextAttribute(session, "cometConfiguration::mode", mode.getName());
    }
    
    @Override
    public void setSessionMode(CometBridgeRemote.SessionMode mode) throws CometException, InvalidSessionException {
        setSessionMode(null, mode);
    }
    
    @Override
    public CometBridgeRemote.SessionMode getSessionMode() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getSessionMode", "", "", new Object[0]);
        return getSessionMode(initSession());
    }
    
    private CometBridgeRemote.SessionMode getSessionMode(final Session session) throws CometException, InvalidSessionException {
        // Appending "" turns a missing attribute into the text "null" before parsing, so no null
        // string is passed to parseMode.
        String mode = getSessionManager().getSessionAttribute(getSessionId(session), "cometConfiguration::mode") + "";
        return InternalUtils.parseMode(mode);
    }
    
    private List<String> runStatementCommand(final Session session, final Comet3Statement statement) throws CometException {
        final List<String> result = new ArrayList<String>();
        
        // Only these four request kinds can be compiled here. Any other statement is rejected
        // below with OperationUnsupportedException rather than returning an empty list.
        if (statement.isPlaceholderStatementRequest() || statement.isTableInsertStatementRequest() || statement.isDataProviderStatementRequest()
                || statement.isPlaceholderIdRequest()) {
            try {
                
                if (statement.isPlaceholderStatementRequest()) {
                    // Load placeholder and create statement
                    final PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(statement.getPlaceholderId(), CometPlaceholder.class);
                    final CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
                    
                    if (placeholder == null) {
                        TRACER.error("CometBridge.runStatementCommand", "", "Unable to load placeholder statement, placeholder {} could not be found",
                                new Object[] { statement.getPlaceholderId() });
                        throw new CometException(this, "Unable to load statement, because placeholder " + statement.getPlaceholderId()
                                + " could not be found");
                    }
                    
                    // Placeholder and table insert scripts are compiled with SKIP_PRAGMA, while
                    // data provider statements go through a separate compile path.
                    result.add(compilePlaceholderStatement(session, placeholder, statement.getSubject(), CompileStyle.SKIP_PRAGMA));
                } else if (statement.isTableInsertStatementRequest()) {
                    // Load table insert statement
                    final PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(statement.getTableInsertId(), CometTableInsertMethod.class);
                    final CometTableInsertMethod tableInsertMethod = ConfigUtils.getEmbeddedEntity(container, CometTableInsertMethod.class);
                    
                    if (tableInsertMethod == null) {
                        TRACER.error("CometBridge.runStatementCommand", "", "Unable to load TableInsert method, script {} could not be found",
                                new Object[] { statement.getTableInsertId() });
                        throw new CometException(this, "Unable to load statement, because table insert method " + statement.getTableInsertId()
                                + " could not be found");
                    }
                    
                    result.add(compileTableInsertScript(session, tableInsertMethod, CompileStyle.SKIP_PRAGMA));
                } else if (statement.isDataProviderStatementRequest()) {
                    result.add(compileDataProviderStatement(statement.getDataProviderId(), statement.getSubject(), statement.getDataProviderResultType()));
                } else if (statement.isPlaceholderIdRequest()) {
                    // The search uses a copy of the configuration list and stops at the first
                    // label equal to the requested name, ignoring case. If no label matches, the
                    // result list stays empty and no exception is thrown.
                    final List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometPlaceholder.class);
                    
                    for (final PluginConfigDataHandler container : configurations
                            .toArray(new PluginConfigDataHandler[configurations.size()])) {
                        final CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
                        
                        if (placeholder.getLabel() != null && placeholder.getLabel().equalsIgnoreCase(statement.getPlaceholderName())) {
                            result.add(placeholder.getId() + ""); // Return ID
                            break;
                        }
                    }
                }
                
            } catch (CometException e) {
                // A CometException already carries its own message, so it is rethrown as is
                // instead of being wrapped again below.
                throw e;
            } catch (Exception e) {
                TRACER.error("CometBridge.runStatementCommand", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
                throw new CometException(this, "Unable to load statement for "
                        + (statement.isPlaceholderStatementRequest() ? " placeholder " + statement.getPlaceholderId() : (statement
                                .isDataProviderStatementRequest() ? " dataprovider " + statement.getDataProviderId() : " table insert method "
                                + statement.getTableInsertId())) + ", reason: " + e.getMessage() + "", e);
            }
        } else {
            TRACER.error("CometBridge.runStatetementCommand", "", "Cannot compile statement for {}", new Object[] { statement.getSummary() });
            throw new OperationUnsupportedException(this, "Illegal Statement: " + statement.getSummary() + "");
        }
        
        return result;
    }
    
    private List<String> runInternalCommand(final Session session, final Comet3Statement statement) throws CometException, InvalidSessionException {
        final List<String> result = new ArrayList<String>();
        
        String subcommand = statement.getStatement();
        CometBridgeRemote.InternalCall cmd = null;
        
        /** lookup command */
        for (CometBridgeRemote.InternalCall call : CometBridgeRemote.InternalCall.values()) {
            // The first InternalCall whose command text starts the statement wins, so a command
            // that is a prefix of another must come later in values() or the longer one can never
            // match.
            if (subcommand.startsWith(call.getCommand())) {
                cmd = call;
                
                // Arguments begin two characters after the command name; only what follows that
                // two-character gap is kept and trimmed. For example, a 10-character command
                // followed by two separator characters and " x " yields "x". A statement no longer
                // than the command plus two characters gets an empty argument.
                if (subcommand.length() > (call.getCommand().length() + 2)) {
                    subcommand = subcommand.substring(call.getCommand().length() + 2).trim();
                } else {
                    subcommand = "";
                }
                
                break;
            }
        }
        
        // No InternalCall matched the statement, so nothing after this point could dispatch it.
        if (cmd == null) {
            TRACER.error("CometBridge.runInternalCommand", "", "Run internal command {} failed, unknown command",
                    new Object[] { statement.getSummary() });
            throw new OperationUnsupportedException(this,
                    "Unable to process \"call\" operation. Requests looks like an internal call, but this command is unknown.\n"
                            + "Error occurred while processing\n" + statement.getSummary());
        }
        
        switch (cmd) {
            case END_TRANSACTION:
                getCometConfiguration().endTransaction();
                break;
            case START_TRANSACTION:
                getCometConfiguration().startTransaction();
                break;
            case ACTIVATE_TRACE:
                setSessionContextAttribute(session, "trace::active", true);
                break;
            case DEACTIVATE_TRACE:
                setSessionContextAttribute(session, "trace::active", false);
                break;
            case GET_TRACE_STATUS:
                String status = "0";
                
                try {
                    Object v = getSessionContextAttribute(session, "trace::active");
                    
                    // A missing attribute and a non-Boolean value both report "0"; only a stored
                    // true reports "1".
                    if (v != null && (Boolean) v == true) {
                        status = "1";
                    }
                } catch (NullPointerException | ClassCastException e) {
                    status = "0";
                }
                
                result.add(status);
                break;
            case SESSION_MODE:
                CometBridgeRemote.SessionMode mode = InternalUtils.parseMode(subcommand);
                // This calls the overload without a session id, so the mode is set on the session
                // bound to the current thread, not on the session passed into this method.
                setSessionMode(mode);
                break;
            case GET_NEWID:
                final Comet3Entity entity = InternalUtils.getEntityInstanceByName(subcommand);
                // The argument after the command names the entity type whose new id is returned as
                // a string.
                result.add(getNewItemId(session, entity, true) + "");
                break;
        }
        
        return result;
    }
    
    private List<String> runCommand(final Session session, final Comet3Statement statement) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.runCommand", "", "Running internal command {}", new Object[] { statement.getSummary() });
        final List<String> result = new ArrayList<String>();
        
        // Check command type
        switch (statement.getType()) {
            // STATEMENT and INTERNAL return their own lists, while CONTROL falls through and
            // returns an empty list.
            case STATEMENT:
                return runStatementCommand(session, statement);
            case INTERNAL:
                return runInternalCommand(session, statement);
            case CONTROL:
                resetApplication();
                break;
        }
        
        return result;
    }
    
    /**
     * Entries found under the "<HashMap>" key are copied into the same map at top level, where
     * they replace constants of the same name. A value that is not a map is logged and skipped,
     * and does not fail the load.
     */
    private void getMapFromParserParameters(Map<String, Object> evaluatedConstants) {
        try {
            @SuppressWarnings("unchecked")
            Map<String, String> functionVariables = (Map<String, String>) evaluatedConstants.get("<HashMap>");
            if (functionVariables != null) {
                for (Map.Entry<String, String> entry : functionVariables.entrySet()) {
                    evaluatedConstants.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            LOGGER.error("Unable to get/cast data from <HashMap>", e);
        }
    }
    
    @SuppressWarnings("unchecked")
    private List<?> runPlaceholderLoad(final Session session, final Comet3Statement statement) throws CometException {
        try {
            final List<Object> outParameters = new ArrayList<Object>();
            
            // The statement fills outParameters as it runs. These output parameters become the
            // constants used below to build the context.
            List<?> result = executeStatement(session, statement.getStatement(), List.class, null, outParameters, null);
            
            // Process results
            final PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(statement.getPlaceholderId(), CometPlaceholder.class);
            final CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
            
            // Prepare required data from query
            final Map<String, Object> evaluatedConstants = InternalUtils.getConstantsFromDataProviderParams(outParameters);
            if (evaluatedConstants.containsKey("<HashMap>")) {
                getMapFromParserParameters(evaluatedConstants);
            }
            
            final String language = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextLanguage>"));
            final String country = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextCountry>"));
            final String well = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextWell>"));
            final String assortment = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextAssortment>"));
            final String publication = TypeCastUtils.stringValue(evaluatedConstants.get("<Document.Publication>"));
            final String documentId = TypeCastUtils.stringValue(evaluatedConstants.get("<Document.PublicationId>"));
            final String market = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextMarket>"));
            final String targetgroup = TypeCastUtils.stringValue(evaluatedConstants.get("<Entity.ContextTargetgroup>"));
            
            // Language and country are always passed to the new context. The other context fields
            // are set only when they are non-empty, so blank values leave the context defaults in
            // place.
            final Context context = Context.newContext(language, country);
            
            if (well != null && !well.isEmpty()) {
                context.setWellName(well);
            }
            
            if (assortment != null && !assortment.isEmpty()) {
                context.setAssortmentName(assortment);
            }
            
            if (publication != null && !publication.isEmpty()) {
                context.setPublication(publication);
            }
            
            if (targetgroup != null && !targetgroup.isEmpty()) {
                context.setTargetGroup(targetgroup);
            }
            
            if (market != null && !market.isEmpty()) {
                context.setMarketName(market);
            }
            
            if (documentId != null && !documentId.isEmpty()) {
                context.setDocumentId(documentId);
            }
            
            // The context must be added after all the fields above are set, because the processing
            // methods below read it from the constants.
            evaluatedConstants.put("<Entity.Context>", context);
            
            // Compile method statement and execute it. Pass the result of the
            // first execution as input for the next.
            if (placeholder.getDataProcessingLoad() != null) {
                for (final PluginMethod processingMethod : placeholder.getDataProcessingLoad()) {
                    // Each processing method takes the previous method's result as input, so the
                    // order of getDataProcessingLoad() decides the final list. The result type
                    // passed in is the runtime class of the current result.
                    result = (List<?>) executeStatement(session, processingMethod, result.getClass(), result, evaluatedConstants);
                }
            }
            
            return result;
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            TRACER.error("CometBridge.runPlaceholderLoad", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            throw new CometException(this, "Unable to load placeholder, reason: " + e.getMessage() + "", e);
        }
    }
    
    @Override
    public void voidCall(Object... parameters) {
        StringBuilder message = new StringBuilder("voidCall(");
        int i = 0;
        
        // A null varargs array logs an empty call.
        if (parameters != null) {
            for (Object obj : parameters) {
                message.append("\n\t" + i + "=" + obj);
                i++;
            }
        }
        
        message.append(")");
        
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info(message.toString());
        }
    }
    
    @SuppressWarnings("unchecked")
    private List<?> runPlaceholderStore(final Session session, final Comet3Statement statement) throws CometException {
        try {
            final PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(statement.getPlaceholderId(), CometPlaceholder.class);
            final CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
            
            // Read method from statement
            final PluginMethod method = ParameterInterpreter.parse(statement.getStatement());
            
            if (method == null) {
                throw new CometException(this, "Could not parse placeholder store statement.");
            }
            
            // The last parameter of the parsed call holds the value being stored. It is passed
            // through the store processing chain before the original statement runs.
            final Object lastParamValue = method.getLastParameterValue();
            String inValue = (lastParamValue == null ? null : lastParamValue + "");
            
            Map<String, Object> constants = createParserConstants(session, null, null, inValue);
            
            if (placeholder.getDataProcessingStore() != null) {
                for (final PluginMethod processingMethod : placeholder.getDataProcessingStore()) {
                    // Each step's string output becomes the next step's input and is also exposed
                    // to the next step as "<Entity.ResultList>".
                    inValue = (String) executeStatement(session, processingMethod, String.class, null, constants);
                    constants.put("<Entity.ResultList>", inValue);
                }
            }
            
            // The processed value is written back into the parsed method object, but the statement
            // executed next is the original statement text.
            method.setLastParameterValue(inValue);
            
            executeStatement(session, statement.getStatement(), List.class, null, null, null);
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            TRACER.error("CometBridge.runPlaceholderStore", "", "Operation failed, reason={}", new Object[] { e.getMessage() });
            throw new CometException(this, "Unable to load placeholder, reason: " + e.getMessage() + "", e);
        }
        
        // A store always returns an empty list once it succeeds.
        return new ArrayList<Object>();
    }
	
	
	private List<String> runDataCall(Session session, Comet3Statement statement) throws CometException 
	{
		Object data = null;
		List<String> result = new ArrayList<String>();		
		switch(statement.getSubject())
		{
		case GET: 
			TRACER.info("CometBridge.runDataCall", "", "Running placeholder get statement {}", new Object[]{statement.getSummary()});
			data = runPlaceholderLoad(session, statement);
			break;
		case SET: 
			runPlaceholderStore(session, statement);
			break;
		default:		
			TRACER.info("CometBridge.runDataCall", "", "Running default call statement {}", new Object[]{statement.getSummary()});				
			data = executeStatement(session, statement.getStatement(), null, null, null, null);			
			break;
		} 			
		if ( data != null )
		{
			if ( Utils.isList(data.getClass()) )
			{
				for(Object entry : ((List<?>)data) )
				{
					try
					{						
						if ( PubServerUtils.isPrimitive(entry.getClass()) )
						{
							result.add( TypeCastUtils.nonNullStringValue(entry) );
						} else if  ( Utils.isSubclassOf(entry.getClass(), Comet3EntityData.class) )							
						{
							List<String> rowData = ((Comet3EntityData)statement.getType().getTargetElementType().cast(entry)).toStringList();
							result.addAll(rowData);
						}							
					} catch ( ClassCastException e )
					{
						String errorMessage = "Unable to process \"call\" request, couldn't cast " + entry + " / " + entry.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary();
						LOGGER.error(errorMessage, e);							
						TRACER.error("CometBridge.runDataCall", "", errorMessage);
						throw new CometException(this, errorMessage, e);
					} catch ( Exception e )
					{
						String errorMessage = "Unable to process \"call\" request, reason: "+e.getMessage() +".\nError occurred while processing request\n"+statement.getSummary();
						LOGGER.error(errorMessage, e);
						TRACER.error("CometBridge.runDataCall", "", errorMessage);
						throw new CometException(this, errorMessage, e);
					}
				}				
			} else
			{
				try
				{
					if ( PubServerUtils.isPrimitive(data.getClass()) )
					{
						result.add( TypeCastUtils.nonNullStringValue(data) );
					} else if  ( Utils.isSubclassOf(data.getClass(), Comet3EntityData.class) )					
					{
						List<String> rowData = ((Comet3EntityData)statement.getType().getTargetElementType().cast(data)).toStringList();
						result.addAll(rowData);
					}												
				} catch ( ClassCastException e )
				{
					LOGGER.error("Unable to run data call "+statement+"", e);
					TRACER.error("CometBridge.runDataCall", "", "Unable to process \"call\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
					throw new CometException(this, "Unable to process \"call\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
				} catch ( Exception e )
				{
					LOGGER.error("Unable to run data call "+statement+"", e);
					TRACER.error("CometBridge.runDataCall", "", "Unable to process \"call\" request, reason: "+e.getMessage() +".\nError occurred while processing request\n"+statement.getSummary());
					throw new CometException(this, "Unable to process \"call\" request, reason: "+e.getMessage() +".\nError occurred while processing request\n"+statement.getSummary(), e);
				}
			}
		}
		TRACER.info("CometBridge.runDataCall", "", "data call result={}", new Object[]{result});
		return result;
	}
	
	
	public List<String> call(String method, String arguments) throws CometException, InvalidSessionException 
	{
		try {
			Session session = initSession();						
			TRACER.info("CometBridge.call", "", "method={}, arguments={}", new Object[]{method, arguments});
			Comet3Statement statement = Comet3Statement.parseStatement(method, arguments); 			
			switch ( statement.getType().getKind() )
			{
			case DATACALL:
				return runDataCall(session, statement);
			} 
			return runCommand(session, statement);
		} catch ( CometException e )
		{
			throw e;
		} catch ( Exception e )
		{
		    TRACER.error("CometBridge.call", "", "Unable to run call statement method="+method+", arguments="+arguments+", reason={}", new Object[]{e.getMessage()});
			throw new CometException(this, e);
		}		
	}
	
	
	private void applySubStatement(Product product, Comet3Statement statement)
	{
		if ( product.getHasChildren() )
		{
			product.setHierarchy(statement.getContent());
		}
	}
	
	
	private List<Row> runDataGetList(Session session, Comet3Statement statement) throws CometException
	{
		List<Row> result = new ArrayList<Row>();
		Object data;		
		if ( statement.getSubject() == Comet3Statement.ScriptSubject.GET )
		{
			TRACER.info("CometBridge.runDataCall", "", "Running placeholder get statement {}", new Object[]{statement.getSummary()});
			data = runPlaceholderLoad(session, statement);
		} else
		{
			data = executeStatement(session, statement.getStatement(), List.class, null, null, null);
		}
		if ( data != null )
		{
			if ( Utils.isList(data.getClass()) )
			{
				for(Object entry : ((List<?>)data) )
				{
					try
					{						
						Row row = null;
						if ( PubServerUtils.isPrimitive(entry.getClass()) )
						{
							row = new Row(TypeCastUtils.nonNullStringValue(entry));
						} else if  ( Utils.isSubclassOf(entry.getClass(), Comet3EntityData.class) )					
						{
								if ( statement.isProductListStatement() && (entry instanceof Product) )
								{
									applySubStatement( (Product)entry, statement);
								}
								List<String> rowData = ((Comet3EntityData)statement.getType().getTargetElementType().cast(entry)).toStringList();								
								row = new Row(rowData);
						}
						result.add(row);
					} catch ( ClassCastException e )
					{
						TRACER.error("CometBridge.runDataGetList", "", "Unable to process \"getList\" request, couldn't cast " + entry + " / " + entry.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
						throw new CometException(this, "Unable to process \"getList\" request, couldn't cast " + entry + " / " + entry.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary(), e);
					} catch ( Exception e )
					{
						TRACER.error("CometBridge.runDataGetList", "", "Unable to process \"getList\" request.\nError occurred while processing request\n"+statement.getSummary(), new Object[]{e});
						throw new CometException(this, "Unable to process \"getList\" request.\nError occurred while processing request\n"+statement.getSummary(), e);
					}
				}				
			} else if ( Utils.isMap(data.getClass()) )
			{
				Map<?, ?> map = (Map<?, ?>)data;
				for(Map.Entry<?, ?> entry : map.entrySet())
				{
					List<String> rowData = new ArrayList<String>();
					rowData.add( entry.getKey()   + "" );
					rowData.add( entry.getValue() + "" );
					result.add(new Row(rowData));
				}
			} else
			{
				try
				{
					Row row = null;
					if ( PubServerUtils.isPrimitive(data.getClass()) )
					{
						row = new Row(TypeCastUtils.nonNullStringValue(data) );
					} else if  ( Utils.isSubclassOf(data.getClass(), Comet3EntityData.class) )					
					{
						if ( (data instanceof Product) ) 
						{
							applySubStatement( (Product)data, statement);
						}							
						List<String> rowData = ((Comet3EntityData)statement.getType().getTargetElementType().cast(data)).toStringList();
						row = new Row(rowData);
					}
					result.add(row);
				} catch ( ClassCastException e )
				{
					LOGGER.error("Unable to process \"getList\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary(), e);
					TRACER.error("CometBridge.runDataGetList", "", "Unable to process \"getList\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
					throw new CometException(this, "Unable to process \"getList\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
				} catch ( Exception e )
				{
					LOGGER.error("Unable to process \"getList\" request.\nError occured while  processing request\n"+statement.getSummary(), e);
					TRACER.error("CometBridge.runDataGetList", "", "Unable to process \"getList\" request.\nError occurred while processing request\n"+statement.getSummary());
					throw new CometException(this, "Unable to process \"getList\" request'.\nError occurred while processing request\n"+statement.getSummary(), e);
				}
			}
		}		
		return result;
	}
	
	private List<Row> processCScriptMethodCall(Session session, String methodCall) throws CometException, InvalidSessionException 
	{
		try {
			PluginMethod method = new PluginMethod();
			XmlCScriptMethodCall call = XMLUtils.objectFromXML(methodCall, XmlCScriptMethodCall.class);
			method.setPluginMappedName(call.getPluginName());
			method.setMethodName(call.getMethodName());			
			Map<String, Object> constants = createParserConstants(session, null, null, null);
			int index = 0;
			for(Object o : call.getParameters() )
			{
				PluginMethod.Parameter parameter = new PluginMethod.Parameter();
				parameter.setDefaultValue("<P"+index+">");
				parameter.setName("P"+index);
				// parameters of type "void" are passed as null
				if ( o.getClass() == XmlVoid.class )
				{
					constants.put("<P"+index+">", (Void)null);	
				} else
				{
					constants.put("<P"+index+">", o);
				}				
				index ++;
				method.addParameter(parameter);
			}		
			int errorCode = 0;
			Object methodResult = null;
			String serializedResult = "";
			try
			{
				methodResult = ParameterInterpreter.interpret(method, constants);
			} catch ( PubServerException e )
			{
				serializedResult = e.getLocalizedMessage();
				if ( e.getCause() != null && e.getCause() instanceof PubServerException )
				{
					errorCode = ((PubServerException)e.getCause()).getCode();
					serializedResult = e.getCause().getLocalizedMessage();
				} else
				{
					errorCode = e.getCode();
				}
				if ( errorCode == 0 )
				{
					errorCode = -1;
				}				
			} catch ( Exception e )
			{
				errorCode = 1;
				serializedResult = e.getLocalizedMessage();
			}			
			if ( methodResult != null )
			{
				Class<?> resultClass = methodResult.getClass();
				if ( Utils.isSubclassOf(resultClass, Comet3EntityData.class) )
				{
					serializedResult = XMLUtils.objectToXML((Serializable)methodResult, resultClass);
				} else if ( Utils.isList(resultClass) )
				{
					Class<? extends List<?>> listClass = CScriptUtil.getListImplementation(call.getReturnType() );
					if ( listClass != null )
					{
						List list = listClass.newInstance();
						list.addAll( (List)methodResult );
						serializedResult = XMLUtils.objectToXML((Serializable)list, listClass);
					} else
					{
						throw new CometException(this, "Unable to find list implementation to serialize result of type"+call.getReturnType()+"");
					}
				} else
				{
					serializedResult = methodResult + "";
				}
			} 
			
			List<Row> result = new ArrayList<Row>();
			Row row1 = new Row();
			int datalength = 0;
			try
			{
				datalength = serializedResult.getBytes("utf-8").length;
			} catch ( UnsupportedEncodingException e )
			{
				datalength = serializedResult.getBytes().length;
			}
			row1.add(""+datalength); // length of data
			
			Row row2 = new Row();
			row2.add(""+errorCode); // error code
			row2.add(serializedResult);
			LOGGER.info(serializedResult);
			result.add(row1);
			result.add(row2);
			
			return result;
		} catch ( JAXBException | InstantiationException | IllegalAccessException e)
    {
	    throw new CometException(this, "Unable to process cscript java method call", e);
    }
		
	}
	
	
	public List<Row> getList(String method, String arguments) throws CometException, InvalidSessionException 
	{
		
		try
		{
			Session session = initSession();			
			if ( method.equals("cscriptproxy") )
			{
				return processCScriptMethodCall(session, arguments);				
			}
			
			TRACER.info("CometBridge.getList", "", "method={}, arguments={}", new Object[]{method, arguments});
			Comet3Statement statement = Comet3Statement.parseStatement(method, arguments); 
			if ( statement.getType().getKind() != Comet3Statement.Kind.DATACALL )
			{
			    TRACER.error("CometBridge.getList", "", "Unsupported operation: getList doesn't support requests other than \"datacall\", could not process " + statement.getSummary());
				throw new OperationUnsupportedException(this, "Unsupported operation: getList doesn't support requests other than \"datacall\", could not process " + statement.getSummary() );
			}			
			return runDataGetList(session, statement);
		} catch ( CometException e )
		{
			throw e;
		} catch ( Exception e )
		{
		    TRACER.error("CometBridge.getList", "", "Operation failed, reason={}", new Object[]{e.getMessage()});
			throw new CometException(this, e);
		}		
	}
	
	
	public List<StringList> getSessionTracerMessages(String sessionId)
	{
		List<StringList> result = new ArrayList<StringList>();
		TraceManagerLocal traceManager = getTraceManager();
		if ( traceManager != null )
		{
			List<TracerMessage> messages = traceManager.retrieveTrace(sessionId, null, null, "", "");
			for(TracerMessage message : messages)
			{
				result.add( InternalUtils.convertTracerMessageToQuotedStringList(message));
			}
		}		
		return result;		
	}		
	
	
	@SuppressWarnings("unchecked")
  private <T> T executeStatement(Session session, String statement, Class<?> clazz, List<?> result, List<Object> outParameters, Object inValue) throws CometException
	{
		Object obj = null;
		try
		{
		  TRACER.info("CometBridge.executeStatement", "", "statement={}", new Object[]{statement});
			Map<String, Object> constants = createParserConstants(session, result, clazz, inValue);
			obj = ParameterInterpreter.interpret(statement, constants, outParameters);			
			return obj != null ? (T)obj : null;			
		} catch ( java.lang.ClassCastException e )
		{
			LOGGER.error("Unable to execute statement "+statement+" reason: "+e.getMessage()+"", e);
			TRACER.error("CometBridge.executeStatement", "", "Unable to run statement "+statement+" because result type  <NULL> doesn't match expected type "+clazz+"");
			throw new CometException(this, "Unable to run statement "+statement+" because result type "+(obj==null?"<NULL>":obj.getClass()) +" doesn't match expected type "+clazz+"");
		} catch ( CometException e )
		{
			throw e;
		}
		catch ( ParameterInterpreterException e )
		{
			// rethrow exceptions explicitly thrown as CometException
			if ( e.getCause() instanceof CometException )
			{
				CometException ce = (CometException)e.getCause(); 
				LOGGER.error("Unable to execute statement "+statement+" reason: "+ce.getMessage()+"", ce);
				TRACER.error("CometBridge.executeStatement", "", "Unable to run statement "+statement+", reason: "+ce.getMessage()+"");
				throw ce;
			} 
			LOGGER.error("Unable to execute statement "+statement+" reason: "+e.getMessage()+"", e);
			TRACER.error("CometBridge.executeStatement", "", "Unable to run statement "+statement+", reason: "+e.getMessage()+"");
			throw new CometException(this, "Unable to run statement "+statement+"", e);
		} catch ( Exception e )
		{
			LOGGER.error("Unable to execute statement "+statement+" reason: "+e.getMessage()+"", e);
			TRACER.error("CometBridge.executeStatement", "", "Unable to run statement "+statement+", reason: "+e.getMessage()+"");
			throw new CometException(this, "Unable to run statement "+statement+"", e);
		}
	}
	

	private Map<String, Object> createParserConstants(Session session, Object resultList, Class<?> resultClazz, Object inValue) throws CometException, InvalidSessionException 
	{
		Map<String,Object> constants = new HashMap<String,Object>();

		
		String sessionId = getSessionId(session);		
		CometConfigurationLocal configuration = getCometConfiguration();
		CometProject project = configuration.getSessionProject();
		String entityModel  = project.getEntityModel();
		String language = configuration.getSessionLanguage();
		String country  = configuration.getSessionRegion();
		Context context = new Context();
		
		constants.put(ParameterTags.ParameterTag.SESSION_ID.getTag(), sessionId);
		constants.put(ParameterTags.ParameterTag.MODEL_ID.getTag(), entityModel);
		
		constants.put(ParameterTags.ParameterTag.ENTITY_ID.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_RESULTID.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT.getTag(), context);
		constants.put(ParameterTags.ParameterTag.ENTITY_RESULTLIST.getTag(), resultList != null && resultClazz != null ? resultClazz.cast(resultList) : "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CLASS.getTag(), "");
		constants.put(ParameterTags.ParameterTag.RECORD_ID.getTag(), "");
		constants.put(ParameterTags.ParameterTag.RECORD_GROUPID.getTag(), "");
		constants.put(ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(), "");
		
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_LANGUAGE.getTag(), language);
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_COUNTRY.getTag(), country);
		
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_WELL.getTag(),"");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_ASSORTMENT.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_PUBLICATION.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_TARGETGROUP.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_MARKET.getTag(), "");
		
		constants.put(ParameterTags.ParameterTag.DOCUMENT_PUBLICATION_ID.getTag(), "");
		
		constants.put(ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag(), List.class);
		constants.put(ParameterTags.ParameterTag.PLACEHOLDER_CONTENT.getTag(), inValue);
		constants.put(ParameterTags.ParameterTag.PROJECT_IDENTIFIER.getTag(), project.getIdentifier());
				
		return constants;
	}

    /**
     * Execute a PluginMethod to get a value.
     */
    @SuppressWarnings("unchecked")
    private <T> T executeStatement(final Session session,
            final PluginMethod method, final Class<?> clazz, final List<?> result,
            final Map<String, Object> overrideConstants) throws CometException {

        Object obj = null;
        if (method == null) {
            return (T) result;
        }

        try {
            //
            // Create constants to replace in parameter
            //
            final Map<String, Object> constants = createParserConstants(session, result, clazz, null);
            // Applied after the generated constants, so any entries given here replace the
            // generated ones with the same key.
            if (overrideConstants != null) {
                constants.putAll(overrideConstants);
            }
            obj = ParameterInterpreter.interpret(method, constants);
            return (T) obj;

        } catch (final ClassCastException e) {
            TRACER.error("CometBridge.executeStatement", "", "Unable to run statement {}", method.getCallString());
            throw new CometException(this,
                    "Unable to run statement " + method + " because result type "
                            + (obj == null ? "<NULL>" : obj.getClass())
                            + " doesn't match expected type " + clazz + "", e);
        } catch (final CometException e) {
            TRACER.error("CometBridge.executeStatement", "", "Unable to run statement {}", method.getCallString());
            throw e;
        } catch (final Exception e) {
            TRACER.error("CometBridge.executeStatement", "", "Unable to run statement={}" + e.getMessage() + "");
            throw new CometException(this,
                    "Unable to run statement " + method + "", e);
        }
    }

    /**
     * Determine the preferred tag for current placeholder parameters and value. Depending on current content type of placeholder and subject of method,
     * different tags can be returned.
     */
    private String getContextTag(final Session session, final PluginMethod method,
            final String defaultTag, final ContextRule.ContextCriteria criteria) throws CometException {
        if (!InternalUtils.isMethodDefined(method)) {
            return defaultTag;
        }

        //
        // Work on a copy of the method, since its parameters are modified below
        //
        final PluginMethod localMethod = synchronizedCall.createMethodCopy(method);
        final List<PluginMethod.Parameter> parameters = localMethod.getParameters();
        // With exactly two parameters, the first one is taken to be the context slot and only its
        // default value is replaced. Otherwise a context parameter is inserted at the front, so
        // the criteria is always passed as the first argument.
        if (parameters.size() == 2) {
            parameters.get(0).setDefaultValue(criteria.name());
        } else {
            parameters.add(0, InternalUtils.createContextDestinationParameter(criteria));
        }
        final String result = executeStatement(session, localMethod, String.class, null, null);
        if (result == null || result.isEmpty()) {
            return defaultTag;
        }
        return result;
    }

    /**
     * Returns the first registered provider whose identifier equals the given one, or null.
     * Providers without an identifier never match, and a null identifier therefore finds nothing.
     */
    private DataProvider findDataProvider(String dataProviderIdentifier) throws CometException {
        DataProviderManagerLocal dataProviderManager = getDataProviderManagerLocal(PluginControlDefault.getSessionId());
        List<DataProvider> dataProviders = dataProviderManager.getRegisteredDataProviders();
        if (dataProviders != null) {
            for (DataProvider dp : dataProviders) {
                if (dp.getIdentifier() != null && dp.getIdentifier().equals(dataProviderIdentifier)) {
                    return dp;
                }
            }
        }
        return null;
    }

    /**
     * Uses the setter's data mapping method, i.e. the direction used when writing values back.
     * Returns an empty list when the link, its data provider or the mapping method is missing, or
     * when no registered provider matches the identifier.
     */
    private List<String> getFunctionVariableIdentifierFromDataMappingReversedMethod(final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (entity != null && entity.getDataProvider() != null) {
            DataProvider dp = findDataProvider(entity.getDataProvider().getIdentifier());
            if (dp != null) {
                PluginMethod pluginMethod = dp.getDataProviderSetter().getDataMappingMethod();
                if (pluginMethod != null) {
                    return getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject);
                }
            }
        }
        return functionVariables;
    }

    /**
     * Getter-side counterpart of the reversed mapping lookup. An empty list is returned whenever
     * any link in the chain is missing.
     */
    private List<String> getFunctionVariableIdentifierFromDataMappingMethod(final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (entity != null && entity.getDataProvider() != null) {
            DataProvider dp = findDataProvider(entity.getDataProvider().getIdentifier());
            if (dp != null) {
                PluginMethod pluginMethod = dp.getDataProviderGetter().getDataMappingMethod();
                if (pluginMethod != null) {
                    return getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject);
                }
            }
        }
        return functionVariables;
    }

    /**
     * Uses the setter's query method. An empty list is returned when the provider or method cannot
     * be found.
     */
    private List<String> getFunctionVariableIdentifierFromDataSetterMethod(final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (entity != null && entity.getDataProvider() != null) {
            DataProvider dp = findDataProvider(entity.getDataProvider().getIdentifier());
            if (dp != null) {
                PluginMethod pluginMethod = dp.getDataProviderSetter().getQueryMethod();
                if (pluginMethod != null) {
                    return getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject);
                }
            }
        }
        return functionVariables;
    }

    /**
     * Uses the getter's query method. An empty list is returned when the provider or method cannot
     * be found.
     */
    private List<String> getFunctionVariableIdentifierFromDataQueryMethod(final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (entity != null && entity.getDataProvider() != null) {
            DataProvider dp = findDataProvider(entity.getDataProvider().getIdentifier());
            if (dp != null) {
                PluginMethod pluginMethod = dp.getDataProviderGetter().getQueryMethod();
                if (pluginMethod != null) {
                    return getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject);
                }
            }
        }
        return functionVariables;
    }

    private List<String> getFunctionVariableIdentifierFromPluginMethods(final List<PluginMethod> pluginMethods, final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariables = new ArrayList<String>();
        if (pluginMethods != null) {
            for (PluginMethod pluginMethod : pluginMethods) {
                functionVariables.addAll(getFunctionVariableIdentifiersFromPluginMethod(pluginMethod, entity, subject));
            }
        }
        return functionVariables;
    }

    /**
     * Unlike the link-based variants, this assumes dataprovider is not null. It returns an empty
     * list when no registered provider has that identifier.
     */
    private List<String> getFunctionVariablesFromDataMappingReversedMethod(final CometPlaceholder.DataProvider dataprovider) throws CometException {
        DataProvider dp = findDataProvider(dataprovider.getIdentifier());
        if (dp != null && dp.getDataProviderSetter().getDataMappingMethod() != null) {
            return getFunctionVariablesFromPluginMethod(dp.getDataProviderSetter().getDataMappingMethod());
        }
        return new ArrayList<String>();
    }

    private List<String> getFunctionVariablesFromDataSetterMethod(final CometPlaceholder.DataProvider dataprovider) throws CometException {
        DataProvider dp = findDataProvider(dataprovider.getIdentifier());
        if (dp != null && dp.getDataProviderSetter().getQueryMethod() != null) {
            return getFunctionVariablesFromPluginMethod(dp.getDataProviderSetter().getQueryMethod());
        }
        return new ArrayList<String>();
    }

    private List<String> getFunctionVariablesFromDataMappingMethod(final CometPlaceholder.DataProvider dataprovider) throws CometException {
        DataProvider dp = findDataProvider(dataprovider.getIdentifier());
        if (dp != null && dp.getDataProviderGetter().getDataMappingMethod() != null) {
            return getFunctionVariablesFromPluginMethod(dp.getDataProviderGetter().getDataMappingMethod());
        }
        return new ArrayList<String>();
    }

    private List<String> getFunctionVariablesFromDataQueryMethod(final CometPlaceholder.DataProvider dataprovider) throws CometException {
        DataProvider dp = findDataProvider(dataprovider.getIdentifier());
        if (dp != null && dp.getDataProviderGetter().getQueryMethod() != null) {
            return getFunctionVariablesFromPluginMethod(dp.getDataProviderGetter().getQueryMethod());
        }
        return new ArrayList<String>();
    }

    /**
     * Concatenates the map entries of every method in order. A null list yields an empty list.
     */
    private List<String> getFunctionVariablesFromPluginMethods(final List<PluginMethod> pluginMethods) {
        List<String> functionVariables = new ArrayList<String>();
        if (pluginMethods != null) {
            for (PluginMethod pluginMethod : pluginMethods) {
                functionVariables.addAll(getFunctionVariablesFromPluginMethod(pluginMethod));
            }
        }
        return functionVariables;
    }

    /**
     * Length of the "<Variable." prefix, which is 10. getVariableIdentifier strips this many
     * characters from the front.
     */
    private final static int FUNCTION_VARIABLE_PREFIX_LENGTH = "<Variable.".length();

    /**
     * Lower-cases the first letter of an identifier, looking past a leading '<'. For example "Foo"
     * becomes "foo" and "<Foo>" becomes "<foo>". Null, empty and one-character values are returned
     * unchanged, so charAt(1) below is always in range.
     */
    private static String firstCharOfIdentifierToLower(final String identifier) {
        if (identifier == null || identifier.isEmpty() || identifier.length() == 1) {
            return identifier;
        }
        if (identifier.charAt(0) == '<') {
            return "<" + Character.toLowerCase(identifier.charAt(1)) + identifier.substring(2);
        }
        return Character.toLowerCase(identifier.charAt(0)) + identifier.substring(1);
    }

    /**
     * Builds one map entry for each parameter whose default value contains "<Variable.". For
     * example "<Variable.Size>" gives "'<Variable.Size>' => <size>". A method without parameters
     * yields an empty list.
     */
    private List<String> getFunctionVariablesFromPluginMethod(final PluginMethod pluginMethod) {
        List<String> functionVariables = new ArrayList<String>();
        List<PluginMethod.Parameter> pluginMethodParameters = pluginMethod.getParameters();
        if (pluginMethodParameters != null) {
            for (PluginMethod.Parameter pluginMethodParameter : pluginMethodParameters) {
                String parameterName = pluginMethodParameter.getDefaultValue();
                if (parameterName != null && parameterName.contains("<Variable.")) {
                    functionVariables.add("'" + parameterName + "' => " + firstCharOfIdentifierToLower(parameterName.replace("<Variable.", "<")));
                }
            }
        }
        return functionVariables;
    }

    private final static String escapeVariableToken(String in) {
        in = in.replace("/", "\\/"); //slashes must be escaped
        in = in.replace("#", "\\#"); //pound signs must be escaped
        in = in.replace("\"", "\\\""); //doublequote-characters must be escaped
        return in;
    }

  /**
   * Environment passed to the value definition lookups. The placeholder id and subject come from
   * the arguments, and client, project, region and language are copied from the session attributes
   * of the same key.
   */
  private Map<String, Object> getPlaceholderEnvironment(final CometDataProviderLink placeholder,
        final Comet3Statement.ScriptSubject subject) throws CometException, InvalidSessionException {

    Map<String, Object> environment = new HashMap<String, Object>();
    environment.put("cometConfiguration::placeholder", placeholder.getId());
    environment.put("cometConfiguration::subject", subject.getJavaMethodName());
    environment.put("cometConfiguration::client", this.getSessionAttribute("cometConfiguration::client"));
    environment.put("cometConfiguration::project", this.getSessionAttribute("cometConfiguration::project"));
    environment.put("cometConfiguration::region", this.getSessionAttribute("cometConfiguration::region"));
    environment.put("cometConfiguration::language", this.getSessionAttribute("cometConfiguration::language"));

    return environment;
  }

  private List<String> getFunctionVariableIdentifiersFromPluginMethod(final PluginMethod pluginMethod,
        final CometDataProviderLink entity, final Comet3Statement.ScriptSubject subject) throws CometException {
        List<String> functionVariableIdentifiers = new ArrayList<String>();
        try {
            final PluginManagerLocal pm = getPluginManager();
            PluginMethod nativeMethod = null;
            // Throws NotDeployedException when the method is not registered. That case is only
            // logged, and the list collected so far is returned instead of failing the whole
            // script.
            nativeMethod = pm.getRegisteredMethod(pluginMethod);

            final Map<String, Object> environment = getPlaceholderEnvironment(entity, subject);
            
            List<PluginMethod.Parameter> pluginMethodParameters = pluginMethod.getParameters();
            if (pluginMethodParameters != null) {
                for (PluginMethod.Parameter pluginMethodParameter : pluginMethodParameters) {
                    String parameterDefaultValue = pluginMethodParameter.getDefaultValue();
                    if (parameterDefaultValue != null && parameterDefaultValue.startsWith("<Variable.")) {

                        final PluginMethod.Parameter nativeParameter = nativeMethod.getParameterByName(pluginMethodParameter.getName());
                    
                        String variableIdentifier = getVariableIdentifier(parameterDefaultValue);
                        String variableLabel = ValueUtils.getValueLabel(nativeParameter);
                        StringBuilder pragma = new StringBuilder("#pragma var \""+escapeVariableToken(firstCharOfIdentifierToLower(variableIdentifier))+"//"+escapeVariableToken(variableLabel)+"\"");

                        // Overwritten on every loop pass, so each value lookup sees the name of
                        // the current parameter.
                        environment.put("cometConfiguration::variableName", pluginMethodParameter.getName());
                        final List<ValueItem> values = ValueUtils.getValueItems(nativeParameter, environment);

                        // skip variables without value definitions
                        if (values == null) continue;
                        // add empty values
                        if (values.isEmpty()) values.add(new ValueItem("", "Empty"));

                        for (ValueItem value : values) {
                            pragma.append(" \""+escapeVariableToken(value.getIdentifier())+"//"+escapeVariableToken(value.getLabel())+"\"");
                        }
                        functionVariableIdentifiers.add(pragma.toString());
                    }
                }
            }
        } catch (NotDeployedException e) {
            LOGGER.warn("Could not find plugin method {}, probably this method is not deployed.\nScript functionality may be limited due to this error.", pluginMethod.getKey(), e);
        } catch (PubServerException e) {
            LOGGER.warn("PubServerException when getting function variables for method {}", pluginMethod.getKey(), e);
            throw new CometException("PubServerException when processing function variables for method " + pluginMethod.getKey() + ": " + e.getMessage(), e);
        } catch (Exception e) {
          LOGGER.warn("Exception when geting function variables for method " + pluginMethod.getKey() + "", e);
          throw new CometException("Exception when processing function variables for method " + pluginMethod.getKey() + ": " + e.getMessage(), e);
        }
        return functionVariableIdentifiers;
    }

    /**
     * Strips the "<Variable." prefix and the last character, then lower-cases the first letter.
     * For example "<Variable.Size>" becomes "size". Values shorter than the prefix are returned
     * unchanged.
     */
    private static String getVariableIdentifier(final String value) {
        if (value == null || value.length() < FUNCTION_VARIABLE_PREFIX_LENGTH) {
            return value;
        }
        return firstCharOfIdentifierToLower(value.substring(FUNCTION_VARIABLE_PREFIX_LENGTH, value.length() - 1));
    }

    /**
     * Produces "{entry1,entry2}, " with a trailing comma and space, ready to be placed before
     * further text. When there are no entries it returns an empty string, not "{}". GET uses the
     * getter mapping and query methods plus the load processing methods, and SET uses the setter
     * ones plus the store methods. Any other subject always yields an empty string.
     */
    private String getFunctionVariableMap(final CometDataProviderLink entity,
            final CometPlaceholder.DataProvider dataprovider, final Comet3Statement.ScriptSubject subject) throws CometException {
        StringBuilder functionVariablesMap = new StringBuilder("{");
        List<String> functionVariables = new ArrayList<String>();
        if (subject.equals(Comet3Statement.ScriptSubject.GET)) {
            functionVariables.addAll(getFunctionVariablesFromDataMappingMethod(dataprovider));
            functionVariables.addAll(getFunctionVariablesFromDataQueryMethod(dataprovider));
            functionVariables.addAll(getFunctionVariablesFromPluginMethods(entity.getDataProcessingLoad()));
        } else if (subject.equals(Comet3Statement.ScriptSubject.SET)) {
            functionVariables.addAll(getFunctionVariablesFromDataMappingReversedMethod(dataprovider));
            functionVariables.addAll(getFunctionVariablesFromDataSetterMethod(dataprovider));
            functionVariables.addAll(getFunctionVariablesFromPluginMethods(entity.getDataProcessingStore()));
        }
        // i counts the entries, so the comma is written only between entries and the empty case
        // can be detected afterwards.
        int i = 0;
        for (String functionVariable : functionVariables) {
            if (i==0) {
                functionVariablesMap.append(functionVariable);
            } else {
                functionVariablesMap.append("," + functionVariable);
            }
            i++;
        }
        functionVariablesMap.append("}, ");
        // return empty string if no function variables are defined
        if (i==0) functionVariablesMap = new StringBuilder("");
        return functionVariablesMap.toString();
    }

    private String getResultEntityPragma(final CometDataProviderLink placeholder,
            final Comet3Statement.ScriptSubject subject) throws CometException {

      try {
          final Session session = initSession();
          final String sessionId = getSessionId(session);
          final String projectIdentifier = getSessionProject(session);
          StringBuilder result = new StringBuilder("#pragma var \""+escapeVariableToken("resultEntityId")+"//"+escapeVariableToken("Result Entity Id")+"\"");
          final CometProject project = getCometConfiguration().getSessionProject();

          DataProviderManagerLocal dataproviderManager = getDataProviderManagerLocal(sessionId);

          Class<?> returnTypeArgument = null;

          // The getter query return type decides which entity list is offered. With no available
          // provider it stays null and the generic entity list is used.
          if (placeholder.getDataProvider() != null && dataproviderManager.dataProviderIsAvailable(placeholder.getDataProvider().getIdentifier())) {
              returnTypeArgument = dataproviderManager.getDataProviderGetterQueryReturnTypeArgument(placeholder.getDataProvider().getIdentifier());
          }

          // Checked only after the data provider lookup. The exceptions thrown here are caught
          // below and become an empty result.
          if (project == null) {
              throw new CometException(this,
                      "Unable to get entity result Ids, no project available for session "
                              + getSessionId(session) + "");
          }

          final String entityModelName = project.getEntityModel();
          if (entityModelName == null || entityModelName.isEmpty()) {
              throw new CometException(this,
                      "Unable to get entity result Ids: EntityModel in project "
                              + projectIdentifier + " is empty!");
          }

          final EntityModel model = getEntityModel(sessionId, entityModelName);
          if (model == null) {
              throw new CometException(this,
                      "Unable to get entity result Ids: EntityModel "
                              + entityModelName + " does not exist");
          }

          List<ValueItem> entities = null;

          final Map<String, Object> environment = getPlaceholderEnvironment(placeholder, subject);

          final CometValueDefinitionsLocal valuedefinitions = getValueDefinitionsProvider();
          if (valuedefinitions != null) {
              // A return type not listed here leaves entities null, so only the Default entry is
              // written.
              if (returnTypeArgument == null) {
                  entities = valuedefinitions.getEntities(environment);
              } else if (returnTypeArgument == KeyValue.class) {
                  entities = valuedefinitions.getKeyValueEntities(environment);
              } else if (returnTypeArgument == MediaAsset.class) {
                  entities = valuedefinitions.getMediaAssetEntities(environment);
              } else if (returnTypeArgument == Text.class) {
                  entities = valuedefinitions.getTextEntities(environment);
              } else if (returnTypeArgument == Bucket.class) {
                  entities = valuedefinitions.getBucketEntities(environment);
              } else if (returnTypeArgument == Price.class) {
                  entities = valuedefinitions.getPriceEntities(environment);
              } else if (returnTypeArgument == Cord.class) {
                  entities = valuedefinitions.getCordEntities(environment);
              } else if (returnTypeArgument == Planning.class) {
                  entities = valuedefinitions.getPlanningEntities(environment);
              } else if (returnTypeArgument == TableData.class) {
                  entities = valuedefinitions.getTableDataEntities(environment);
              }
          }

          // first entry is always the Default identifier
          result.append(" \"//Default\"");
          // The "//Default" entry written just before this always comes first, with an empty
          // identifier. Each entity then adds an escaped "identifier//label" token after it.
          if (entities != null) {
              for (ValueItem value : entities) {
                  result.append(" \"");
                  result.append(escapeVariableToken(value.getIdentifier()));
                  result.append("//");
                  result.append(escapeVariableToken(value.getLabel()));
                  result.append("\"");
              }
          }
          return result.toString();
      } catch (Exception e) {
        LOGGER.warn("Error when getting #pragma for result entity of placeholder " + placeholder.getLabel() + ": " + e.getMessage() + "", e);
        return "";
      }

    }

    /**
     * Generates the function variable pragmas needed by the get or set
     * statement of the given placeholder.
     */
    private String getFunctionVariablePragma(CometDataProviderLink placeholder, ScriptSubject subject) throws CometException {
        StringBuilder functionVariablePragma = new StringBuilder();
        CometPlaceholder.DataProvider dataprovider = placeholder.getDataProvider();

        List<String> functionVariables = new ArrayList<>();
        if (subject.equals(ScriptSubject.GET)) {
            functionVariables.addAll(this.getFunctionVariableIdentifierFromDataMappingMethod(placeholder, subject));
            functionVariables.addAll(this.getFunctionVariableIdentifierFromDataQueryMethod(placeholder, subject));
            functionVariables.addAll(this.getFunctionVariableIdentifierFromPluginMethods(placeholder.getDataProcessingLoad(), placeholder, subject));
        } else if (subject.equals(ScriptSubject.SET)) {
            functionVariables.addAll(this.getFunctionVariableIdentifierFromDataMappingReversedMethod(placeholder, subject));
            functionVariables.addAll(this.getFunctionVariableIdentifierFromDataSetterMethod(placeholder, subject));
            functionVariables.addAll(this.getFunctionVariableIdentifierFromPluginMethods(placeholder.getDataProcessingStore(), placeholder, subject));
        }

        // The result entity pragma is only added when the data provider sets no result entity id
        if (dataprovider == null || dataprovider.getResultEntityId() == null || dataprovider.getResultEntityId().isEmpty()) {
            String pragma = this.getResultEntityPragma(placeholder, subject);
            if (pragma != null) {
                functionVariables.add(pragma);
            }
        }
        
        for(String functionVariableIdentifier : functionVariables) {            
            functionVariablePragma.append(functionVariableIdentifier + "\n\r");
        }
        
        return functionVariablePragma.toString();
    }

    private static PluginMethod selectMethod(PluginMethod itemMethod, PluginMethod projectMethod, boolean useProject) {
        if (useProject) {
            return projectMethod;
        }
        return itemMethod;
    }

    private String compilePlaceholderGetStatement(Session session, CometPlaceholder placeholder, CometPlaceholder.DataProvider dataprovider, ScriptSubject subject, CompileStyle style) throws CometException, InvalidSessionException {
        String call = "";
        String resultIdTag = ((dataprovider.getResultEntityId() != null) && !dataprovider.getResultEntityId().isEmpty()) ? dataprovider.getResultEntityId() : "<resultEntityId>";
        String searchString = (dataprovider.getSearchString() != null) ? dataprovider.getSearchString() : ParameterTag.RECORD_SEARCHSTR.getTag();
        boolean useParent = TypeCastUtils.booleanValue(placeholder.getUseParent());
        String getFunctionVariablePragma = this.getFunctionVariablePragma(placeholder, subject);
        String functionVariablesMap = this.getFunctionVariableMap(placeholder, dataprovider, subject);

        // Generate function variable pragma
        if (style == null || style == CompileStyle.NORMAL) {
            call += getFunctionVariablePragma;
        }

        // Multi-frame placeholders fetch an element list instead of a string list
        String callType = "call ";
        String resultTypeIdentifier = Type.STRINGLIST.getIdentifier();
        if (placeholder.getType() != null && placeholder.getType() == PlaceholderType.MULTIFRAMES) {
            resultTypeIdentifier = Type.ELEMENTLIST.getIdentifier();
            callType = "getlist ";
        }

        // Get project context default
        CometProject project = this.getCometProject();
        boolean useProjectDefault = placeholder.getUseProjectDefault();

        // Then the plugin is added
        call += callType
                + resultTypeIdentifier
                + " plugin(globalName='DataProviderManager',methodName='" + subject.getJavaMethodName() + "')["
                + quote(ParameterTag.SESSION_ID.getTag()) + ","
                + quote(dataprovider.getIdentifier()) + ","
                + quote(ParameterTag.MODEL_ID.getTag()) + ","
                + quote((useParent) ? ParameterTag.ENTITY_ID.getParentTag() : ParameterTag.ENTITY_ID.getTag()) + ","
                + quote(resultIdTag) + ","
                + quote((useParent) ? ParameterTag.RECORD_ID.getParentTag() : ParameterTag.RECORD_ID.getTag()) + ","
                + quote((useParent) ? ParameterTag.RECORD_GROUPID.getParentTag() : ParameterTag.RECORD_GROUPID.getTag()) + ","
                + quote(searchString) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault),
                                "''",
                                ContextCriteria.ASSORTMENT)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault),
                                "''",
                                ContextCriteria.COUNTRY)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault),
                                "''",
                                ContextCriteria.LANGUAGE)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault),
                                "''",
                                ContextCriteria.WELL)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRulePublication(), project.getContextRulePublication(), useProjectDefault),
                                "<xml.publication>",
                                ContextCriteria.PUBLICATION)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                                "''",
                                ContextCriteria.TARGETGROUP)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                                "''",
                                ContextCriteria.MARKETNAME)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleDocument(), project.getContextRuleDocument(), useProjectDefault),
                                "<xml.documentId>",
                                ContextCriteria.DOCUMENTID)
                ) + ","
                + functionVariablesMap + quote(ParameterTag.JAVA_RESULT_CLASS.getTag()) + "]:placeholder#" + placeholder.getId() + "#" + subject.getJavaMethodName();
        return call;
    }

    private String compilePlaceholderSetStatement(Session session, CometPlaceholder placeholder, CometPlaceholder.DataProvider dataprovider, ScriptSubject subject, CompileStyle style) throws CometException, InvalidSessionException {
        String call = "";
        String resultIdTag = ((dataprovider.getResultEntityId() != null) && !dataprovider.getResultEntityId().isEmpty()) ? dataprovider.getResultEntityId() : "<resultEntityId>";
        String searchString = (dataprovider.getSearchString() != null) ? dataprovider.getSearchString() : ParameterTag.RECORD_SEARCHSTR.getTag();
        boolean useParent = TypeCastUtils.booleanValue(placeholder.getUseParent());

        // Get project context default
        CometProject project = this.getCometProject();
        boolean useProjectDefault = placeholder.getUseProjectDefault();

        // Generate function variable pragma
        String getFunctionVariablePragma = this.getFunctionVariablePragma(placeholder, subject);
        String functionVariablesMap = this.getFunctionVariableMap(placeholder, dataprovider, subject);
        if (style == null || style == CompileStyle.NORMAL) {
            call += getFunctionVariablePragma;
        }
       
        call += "call "
                + Type.STRINGLIST.getIdentifier()
                + " plugin(globalName='DataProviderManager',methodName='" + subject.getJavaMethodName() + "')["
                + quote(ParameterTag.SESSION_ID.getTag()) + ","
                + quote(dataprovider.getIdentifier()) + ","
                + quote(ParameterTag.MODEL_ID.getTag()) + ","
                + quote((useParent) ? ParameterTag.ENTITY_ID.getParentTag() : ParameterTag.ENTITY_ID.getTag()) + ","
                + quote(resultIdTag) + ","
                + quote((useParent) ? ParameterTag.RECORD_ID.getParentTag() : ParameterTag.RECORD_ID.getTag()) + ","
                + quote((useParent) ? ParameterTag.RECORD_GROUPID.getParentTag() : ParameterTag.RECORD_GROUPID.getTag()) + ","
                + quote(searchString) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault),
                                "''",
                                ContextCriteria.ASSORTMENT)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault),
                                "''",
                                ContextCriteria.COUNTRY)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault),
                                "''",
                                ContextCriteria.LANGUAGE)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault),
                                "''",
                                ContextCriteria.WELL)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRulePublication(), project.getContextRulePublication(), useProjectDefault),
                                "<xml.publication>",
                                ContextCriteria.PUBLICATION)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                                "''",
                                ContextCriteria.TARGETGROUP)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                                "''",
                                ContextCriteria.MARKETNAME)
                ) + ","
                + quote(
                        getContextTag(
                                session,
                                selectMethod(placeholder.getContextRuleDocument(), project.getContextRuleDocument(), useProjectDefault),
                                "<xml.documentId>",
                                ContextCriteria.DOCUMENTID)
                ) + ","
                + functionVariablesMap + quote(placeholder.processPlaceholderContentTag()) + "]:placeholder#" + placeholder.getId() + "#" + subject.getJavaMethodName();
        return call;
    }

    private String compilePlaceholderStatement(Session session, CometPlaceholder placeholder, ScriptSubject subject, CompileStyle style) throws CometException, InvalidSessionException {
        if (placeholder.getEntityId() != null && placeholder.getEntityId().equals("comet_toc")) {
            return this.compileTocPlaceholderStatement(session, placeholder, subject);
        }

        // Create an empty call... if the placeholder doesn't have an underlying data provider
        // then we leave it blank.. but we must return a non-null String...
        String result = "";
        CometPlaceholder.DataProvider dataprovider = placeholder.getDataProvider();

        if ((dataprovider != null) && (dataprovider.getIdentifier() != null) && (!dataprovider.getIdentifier().isEmpty())) {
            switch (subject) {
                case GET:
                    result = this.compilePlaceholderGetStatement(session, placeholder, dataprovider, subject, style);
                    break;
                case SET:
                    result = this.compilePlaceholderSetStatement(session, placeholder, dataprovider, subject, style);
                    break;
            }
        }

        return result;
    }

    private String compileTocPlaceholderStatement(Session session, CometPlaceholder placeholder, ScriptSubject subject) throws CometException, InvalidSessionException {
        if (subject == ScriptSubject.SYNC) {
            return ""; // no sync
        }

        // Get project context default
        CometProject project = this.getCometProject();
        boolean useProjectDefault = placeholder.getUseProjectDefault();

        // Without an underlying data provider there is no call to build
        CometPlaceholder.DataProvider dataprovider = placeholder.getDataProvider();
        if ((dataprovider != null) && (dataprovider.getIdentifier() != null) && (!dataprovider.getIdentifier().isEmpty())) {
            return "call "
                    + Type.STRINGLIST.getIdentifier()
                    + " plugin(globalName='" + "com.velvilia.pubserver.comet.bridge.dataprovider.CometTocDataProvider" + "',methodName='" + subject.getJavaMethodName() + "')["
                    + quote(ParameterTag.SESSION_ID.getTag()) + ","
                    + quote(dataprovider.getIdentifier()) + ","
                    + quote("<document>") + ","
                    + quote("<path>") + ","
                    + quote("<xml.publication>") + ","
                    + quote("<xml.documentId>") + ","
                    + quote(ParameterTag.MODEL_ID.getTag()) + ","
                    + quote(ParameterTag.ENTITY_ID.getTag()) + ","
                    + quote(ParameterTag.RECORD_ID.getTag()) + ","
                    + quote(ParameterTag.RECORD_GROUPID.getTag()) + ","
                    + quote(ParameterTag.ENTITY_CLASS.getTag()) + ","
                    + quote(ParameterTag.ENTITY_ID.getParentTag()) + ","
                    + quote(ParameterTag.RECORD_ID.getParentTag()) + ","
                    + quote(ParameterTag.RECORD_GROUPID.getParentTag()) + ","
                    + quote(ParameterTag.ENTITY_CLASS.getParentTag()) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault),
                                    "''",
                                    ContextCriteria.ASSORTMENT)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault),
                                    "''",
                                    ContextCriteria.COUNTRY)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault),
                                    "''",
                                    ContextCriteria.LANGUAGE)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault),
                                    "''",
                                    ContextCriteria.WELL)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                                    "''",
                                    ContextCriteria.TARGETGROUP)
                    ) + ","
                    + quote(
                            getContextTag(
                                    session,
                                    selectMethod(placeholder.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                                    "''",
                                    ContextCriteria.MARKETNAME)
                    ) + ","
                    + quote(ParameterTag.DOCUMENT_LAYERLIST.getTag()) + ","
                    + quote(ParameterTag.DOCUMENT_PLACEHOLDERLIST.getTag()) + ","
                    + quote(ParameterTag.JAVA_RESULT_CLASS.getTag()) + "]"
                    + ":placeholder_toc#" + placeholder.getId() + "#" + subject.getJavaMethodName();
        }

        return null;
    }

    private String compileDataProviderStatement(String dataproviderId, ScriptSubject subject, Type resultType) {
        // List result types are fetched with getlist, a string list with call
        String callType;
        switch (resultType) {
            case STRINGTABLE:
            case PRODUCTLIST:
            case RECORDIDLIST:
            case ELEMENTLIST:
                callType = "getlist";
                break;
            case STRINGLIST:
                callType = "call";
                break;
            default:
                callType = "UNSUPPORTED";
                break;
        }

        return callType
                + " " + resultType.getIdentifier()
                + " plugin(globalName='DataProviderManager',methodName='" + subject.getJavaMethodName() + "')["
                + quote(ParameterTag.SESSION_ID.getTag()) + ","
                + quote(dataproviderId) + ","
                + quote(ParameterTag.MODEL_ID.getTag()) + ","
                + quote(ParameterTag.ENTITY_ID.getTag()) + ","
                + quote(ParameterTag.ENTITY_RESULTID.getTag()) + ","
                + quote(ParameterTag.RECORD_ID.getTag()) + ","
                + quote(ParameterTag.RECORD_GROUPID.getTag()) + ","
                + quote(ParameterTag.RECORD_SEARCHSTR.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_ASSORTMENT.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_COUNTRY.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_LANGUAGE.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_WELL.getTag()) + ","
                + quote(ParameterTag.ENTITY_CONTEXT_PUBLICATION.getTag()) + ","
                + quote(ParameterTag.DOCUMENT_PUBLICATION_ID.getTag()) + ","
                + quote(ParameterTag.JAVA_RESULT_CLASS.getTag()) + "]";
    }

    /**
     * Compiles a Comet 3 script block that fetches the record id list of a CometTableInsertMethod
     * from its data provider.
     *
     * @param session      The current session of the current user.
     * @param insertMethod The insert method to get the data from.
     * @param style        The compile style.
     * @return the compilation result, or null if the insert method has no data provider.
     * @throws CometException          occurs if a part of the script could not be compiled.
     * @throws InvalidSessionException occurs if the session is invalid.
     */
    private String compileTableInsertScript(final Session session, final CometTableInsertMethod insertMethod, final CompileStyle style) throws
            CometException, InvalidSessionException {

        // table of contents inserts are compiled separately
        if ((insertMethod.getEntityId() != null) && (insertMethod.getEntityId().equals("comet_toc"))) {
            return this.compileTocTableInsertScript(session, insertMethod);
        }

        final CometPlaceholder.DataProvider dataprovider = insertMethod.getDataProvider();
        if ((dataprovider != null) && !dataprovider.getIdentifier().isEmpty()) {
            String call = "";
            CometTableInsertMethod.ScriptTarget target = insertMethod.getTarget();
            if (target == null) {
                target = CometTableInsertMethod.ScriptTarget.TABLE;
            }
            final String tagPrefix = target.getTagPrefix();
            final boolean useParent = TypeCastUtils.booleanValue(insertMethod.getUseParent());

            // function variable pragma and map for the get subject
            final String getFunctionVariablePragma = this.getFunctionVariablePragma(insertMethod, Comet3Statement.ScriptSubject.GET);
            final String functionVariablesMap = this.getFunctionVariableMap(insertMethod, dataprovider, Comet3Statement.ScriptSubject.GET);

            if ((style == null) || (style == CompileStyle.NORMAL)) {
                call += getFunctionVariablePragma;
            }

            final String resultIdTag = ((dataprovider.getResultEntityId() != null) && !dataprovider.getResultEntityId().isEmpty())
                    ? dataprovider.getResultEntityId() : "<resultEntityId>";

            final String searchString = (dataprovider.getSearchString() != null) ? dataprovider.getSearchString() : RECORD_SEARCHSTR.getTag();

            final CometProject project = this.getCometProject();

            final boolean useProjectDefault = insertMethod.getUseProjectDefault();

            call += ("getlist " + Comet3Statement.Type.RECORDIDLIST.getIdentifier()
                    + " plugin(globalName='DataProviderManager',methodName='get')["
                    + PluginMethod.quote(SESSION_ID.getTag())
                    + "," + PluginMethod.quote(dataprovider.getIdentifier())
                    + "," + PluginMethod.quote(MODEL_ID.getTag())
                    + "," + PluginMethod.quote(InternalUtils.buildTag(useParent ? ENTITY_ID.getParentTag() : ENTITY_ID.getTag(), tagPrefix))

                    + "," + PluginMethod.quote(resultIdTag)
                    + "," + PluginMethod.quote(InternalUtils.buildTag(useParent ? RECORD_ID.getParentTag() : RECORD_ID.getTag(), tagPrefix))
                    + "," + PluginMethod.quote(InternalUtils.buildTag(useParent ? RECORD_GROUPID.getParentTag() : RECORD_GROUPID.getTag(), tagPrefix))
                    + "," + PluginMethod.quote(searchString)
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleAssortment(), project.getContextRuleAssortment(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.ASSORTMENT))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleCountry(), project.getContextRuleCountry(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.COUNTRY))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleLanguage(), project.getContextRuleLanguage(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.LANGUAGE))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleWell(), project.getContextRuleWell(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.WELL))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRulePublication(), project.getContextRulePublication(),
                    useProjectDefault), "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.TARGETGROUP))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleMarketName(), project.getContextRuleMarketName(),
                    useProjectDefault), "''", ContextRule.ContextCriteria.MARKETNAME))
                    + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(insertMethod.getContextRuleDocument(),
                    project.getContextRuleDocument(), useProjectDefault),
                    "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID))
                    + "," + functionVariablesMap
                    + PluginMethod.quote(JAVA_RESULT_CLASS.getTag()) + "]:tableinsert#"
                    + insertMethod.getId() + "#get");

            return call;
        }
        return null;
    }

    /**
     * Compiles a Comet 3 script block that calls the table of contents data provider for a table insert method.
     *
     * @param session      The current session of the current user.
     * @param insertMethod The insert method to get the data from.
     * @return The compilation result, or null if the insert method has no data provider.
     * @throws CometException          occurs if a part of the script could not be compiled.
     * @throws InvalidSessionException occurs if the session is invalid.
     */
    private String compileTocTableInsertScript(final Session session, final CometTableInsertMethod insertMethod) throws CometException, InvalidSessionException {

        final CometPlaceholder.DataProvider dataprovider = insertMethod.getDataProvider();
        if ((dataprovider != null) && (dataprovider.getIdentifier() != null) && !dataprovider.getIdentifier().isEmpty()) {

            final CometProject project = this.getCometProject();

            final boolean useProjectDefault = insertMethod.getUseProjectDefault();

            return "call " + Comet3Statement.Type.STRINGLIST.getIdentifier() + " plugin(globalName='"
                    + "com.velvilia.pubserver.comet.bridge.dataprovider.CometTocDataProvider" + "',methodName='get')["
                    + PluginMethod.quote(SESSION_ID.getTag()) + ","
                    + PluginMethod.quote(dataprovider.getIdentifier()) + ","
                    + PluginMethod.quote("<document>") + ","
                    + PluginMethod.quote("<path>") + ","
                    + PluginMethod.quote("<xml.publication>") + ","
                    + PluginMethod.quote("<xml.documentId>") + ","
                    + PluginMethod.quote(MODEL_ID.getTag()) + ","
                    + PluginMethod.quote(ENTITY_ID.getTag()) + ","
                    + PluginMethod.quote(RECORD_ID.getTag()) + ","
                    + PluginMethod.quote(RECORD_GROUPID.getTag()) + ","
                    + PluginMethod.quote(ENTITY_CLASS.getTag()) + ","
                    + PluginMethod.quote(ENTITY_ID.getParentTag()) + ","
                    + PluginMethod.quote(RECORD_ID.getParentTag()) + ","
                    + PluginMethod.quote(RECORD_GROUPID.getParentTag()) + ","
                    + PluginMethod.quote(ENTITY_CLASS.getParentTag()) + ","
                    + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleAssortment(),
                    project.getContextRuleAssortment(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.ASSORTMENT)) + ","
                    + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleCountry(),
                    project.getContextRuleCountry(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.COUNTRY)) + ","
                    + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleLanguage(),
                    project.getContextRuleLanguage(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.LANGUAGE)) + ","
                    + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleWell(),
                    project.getContextRuleWell(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.WELL)) + ","
                    + (insertMethod.supportsExtendedContextCriteria()
                    ? (PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.TARGETGROUP)) + "," + PluginMethod.quote(this.getContextTag(session, selectMethod(
                    insertMethod.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                    "''", ContextRule.ContextCriteria.MARKETNAME)) + ",") : "")
                    + PluginMethod.quote(DOCUMENT_LAYERLIST.getTag()) + ","
                    + PluginMethod.quote(DOCUMENT_PLACEHOLDERLIST.getTag()) + ","
                    + PluginMethod.quote(JAVA_RESULT_CLASS.getTag()) + "]:tableinsert#"
                    + insertMethod.getId() + "#get";
        }
        return null;
    }

    /**
     * Extracts all the actions found in the provided placeholder.
     *
     * @param session     The current session.
     * @param placeholder The placeholder to get the actions from.
     * @return An instance of actions collecting all the actions extracted from the placeholder.
     * @throws CometException          declared for callers; extraction errors are logged and traced.
     * @throws InvalidSessionException occurs if there is no valid session available.
     */
    private Actions extractPlaceholderActions(final Session session, final CometPlaceholder placeholder) throws CometException, InvalidSessionException {
        final Actions result = new Actions();
        try {
            if ((placeholder.getLoadId() != null) && (placeholder.getLoadId() > 0)) {
                final Action action = new Action();
                action.setId(placeholder.getLoadId());
                action.setName(placeholder.getLabel() + " (load)");
                if ((placeholder.getLoadMethod() != null) && !placeholder.getLoadMethod().trim().isEmpty()) {
                    String loadMethod = this.getFunctionVariablePragma(placeholder, Comet3Statement.ScriptSubject.GET);
                    loadMethod += placeholder.getLoadMethod();
                    action.setStatement(loadMethod);
                } else {
                    action.setStatement(this.compilePlaceholderStatement(session, placeholder, Comet3Statement.ScriptSubject.GET, CompileStyle.NORMAL));
                }
                action.postprocess();
                result.add(action);
            }

            if ((placeholder.getStoreId() != null) && (placeholder.getStoreId() > 0)) {
                final Action action = new Action();
                action.setId(placeholder.getStoreId());
                action.setName(placeholder.getLabel() + " (store)");
                if (placeholder.getStoreAllowed() == false) {
                    action.setStatement("");
                } else if ((placeholder.getStoreMethod() != null) && !placeholder.getStoreMethod().trim().isEmpty()) {
                    String storeMethod = this.getFunctionVariablePragma(placeholder, Comet3Statement.ScriptSubject.SET);
                    storeMethod += placeholder.getStoreMethod();
                    action.setStatement(storeMethod);
                } else {
                    action.setStatement(this.compilePlaceholderStatement(session, placeholder, Comet3Statement.ScriptSubject.SET, CompileStyle.NORMAL));
                }
                action.postprocess();
                result.add(action);
            }

            if ((placeholder.getSyncId() != null) && (placeholder.getSyncId() > 0)) {
                final Action action = new Action();
                action.setId(placeholder.getSyncId());
                action.setName(placeholder.getLabel() + " (sync)");
                if (placeholder.getAutoSync()) {
                    action.setStatement("");
                } else if ((placeholder.getSyncMethod() != null) && !placeholder.getSyncMethod().trim().isEmpty()) {
                    String synceMethod = this.getFunctionVariablePragma(placeholder, Comet3Statement.ScriptSubject.SYNC);
                    synceMethod += placeholder.getSyncMethod();
                    action.setStatement(synceMethod);
                } else {
                    action.setStatement(this.compilePlaceholderStatement(session, placeholder, Comet3Statement.ScriptSubject.SYNC, CompileStyle.NORMAL));
                }
                action.postprocess();
                result.add(action);
            }
        } catch (final CometException e) {
            LOGGER.warn("Could not extract actions from placeholder " + placeholder.getLabel() + "", e);
            TRACER.error("CometBridge.extractPlaceholderActions", "", "Could not extract actions from placeholder " + placeholder.getLabel() + ", reason: " + e.getMessage() + "");
        }

        return result;
    }

    /**
     * Extracts all the actions found in the parameters of the provided parameterized script.
     *
     * @param script The parameterized script to get the actions from.
     * @return An instance of actions collecting all the actions extracted from the script.
     */
    private Actions extractScriptActions(final CometParameterizedScript script) {
        final Actions result = new Actions();
        if (script.getParameters() != null) {
            int n = 0;
            for (final CometParameterizedScript.Parameter parameter : script.getParameters()) {
                n++;
                if ((parameter.getType() == CometParameterizedScript.ParameterType.SCRIPT) && (parameter.getScriptId() != 0)) {
                    final Action action = new Action();
                    action.setId(parameter.getScriptId());
                    action.setName(script.getLabel() + " [Parameter " + n + "]");
                    action.setStatement(parameter.getStatement());
                    result.add(action);
                }
            }
        }
        return result;
    }

    /**
     * Appends the provided string to the StringBuilder with an amount of tabs corresponding to the provided level
     * indent.
     *
     * @param string The string to be added.
     * @param buffer The StringBuilder to add the string to.
     * @param level  The indent level (used for amount of tabs, where level 0 will not use tabs).
     */
    private static void traceAndAdd(final String string, final StringBuilder buffer, final int level) {
        final StringBuilder prefix = new StringBuilder("");
        for (int t = 0; t < level; t++) {
            prefix.append("\t");
        }
        buffer.append(prefix);
        buffer.append(string + "\n");
    }

    /**
     * Returns the list of disabled comet panels for the current user.
     *
     * @return The list of disabled comet panels for the current user.
     */
    private List<PanelAccessInfo> getDisabledPanels() {
        List<Privilege> disableCometPanels = new ArrayList<>();
        if (this.isAdminBeanAvailable()) {
            try {
                final Session session = this.initSession(PluginControlDefault.getSessionId());
                final Object obj = ReflectionAPIUtils.callPluginMethodUnchecked("java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal", "getDisabledCometPanels",
                        new Object[]{PluginControlDefault.getSessionId(), this.getSessionLogin(session)});
                if (obj != null) {
                    disableCometPanels = (List<Privilege>) obj;
                }
            } catch (final CometException | ParameterInterpreterException e) {
                LOGGER.error("Cannot get disable panels", e);
            }
        }
        return disableCometPanels.stream().map(p -> new PanelAccessInfo(p, "NO_ACCESS_FOR_PANEL"))
                .collect(Collectors.toList());
    }

    public Actions getActions() throws CometException, InvalidSessionException {
        final String logPrefix = "CometBridge.getActions";
        final StringBuilder log = new StringBuilder();
        traceAndAdd("start", log, 0);

        try {
            final Session session = initSession();
            final Actions result = new Actions();
            final CometConfigurationLocal configuration = getCometConfiguration();

            // An Action built from 0 is always the first entry of the result, ahead of all loaded
            // actions.
            result.add(new Action(0));
            try {
                final List<Class<?>> done = new ArrayList<Class<?>>();

                // Load and parse all scripts being actions (Comet classic)
                for (Statement.StatementDescriptor id : Statement.StatementDescriptor.values()) {
                    // A descriptor counts if it is an action with a non-negative script id, or a
                    // default action; implementation classes already handled are skipped because
                    // descriptors can share them.
                    if (((id.getScriptId() >= 0 && id.getType() == Statement.StatementType.ACTION) ||
                            id.getType() == Statement.StatementType.DEFAULTACTION) &&
                            !done.contains(id.getImplementationClass())) {

                        done.add(id.getImplementationClass());
                        traceAndAdd("get " + id.getLabel() + " actions with classId=" + id.getClassId()
                                + ", config class=" + id.getImplementationClass() + "", log, 1);

                        // Classes without a project-relative container root have no repository
                        // location, so their actions cannot be loaded and are only traced.
                        if (PathUtils.getProjectRelativeContainerRoot(id.getImplementationClass()) == null) {
                            // No project relative container root, skip
                            traceAndAdd("" + id.getLabel() + " actions currently not supported", log, 2);
                        } else {
                            final List<? extends PluginConfigDataHandler> containers = configuration.getItems(id.getImplementationClass());
                            traceAndAdd(containers.size() + " " + id.getLabel() + " actions loaded from repository", log, 1);

                            for (PluginConfigDataHandler container : containers.toArray(new PluginConfigDataHandler[containers.size()])) {
                                final CometScript script = container.readConfig().getCustomConfig(CometScript.class);

                                if (!script.isAction()) {
                                    traceAndAdd("" + script.getLabel() + " / " + script.getId() + " of type " + id.getLabel()
                                            + " is not a \"Comet3\" action, skip this item.", log, 2);
                                } else if (!script.isActive()) {
                                    traceAndAdd("" + script.getLabel() + " / " + script.getId() + " of type "
                                            + id.getLabel() + " is not ACTIVE, skip this item.", log, 2);
                                } else {
                                    final Action a = new Action(script);
                                    result.add(a);

                                    // Table insert methods whose statement is null or blank get
                                    // their statement compiled from the method definition; those
                                    // with an explicit statement are sent unchanged.
                                    if (script.getTypeIdentifier() == Statement.StatementDescriptor.TABLE_INSERT_METHOD &&
                                            (script.getStatement() == null || script.getStatement().trim().isEmpty())) {
                                        traceAndAdd("compiling statement for " + script.getLabel() + " / " + script.getId() +
                                                " of type " + id.getLabel() + ".", log, 2);
                                        // The double cast through Object is needed because the
                                        // compiler sees CometScript and CometTableInsertMethod as
                                        // unrelated for a direct cast.
                                        a.setStatement(compileTableInsertScript(session,
                                                (CometTableInsertMethod) (Object) script, CompileStyle.NORMAL));
                                    }
                                }
                            }
                        }
                    }
                }

                // Import all placeholder actions
                traceAndAdd("get placeholder actions", log, 1);
                final List<PluginConfigDataHandler> placeholders = configuration.getItems(CometPlaceholder.class);
                traceAndAdd("collect actions for " + placeholders.size() + " placeholders", log, 1);

                for (PluginConfigDataHandler placeholder : placeholders.toArray(new PluginConfigDataHandler[placeholders.size()])) {
                    final CometPlaceholder pplc = ConfigUtils.getEmbeddedEntity(placeholder, CometPlaceholder.class);
                    traceAndAdd("add actions for placeholder " + pplc.getLabel() + " / " + pplc.getId(), log, 2);
                    result.addAll(extractPlaceholderActions(session, pplc));
                }

                traceAndAdd("get parameterized actions", log, 1);
                // These classes are all cast to CometParameterizedScript below; adding a class
                // here that is not such a subtype fails only at runtime with a ClassCastException.
                final Class<?>[] scriptClasses = {
                        CometFrameLayoutRule.class,
                        CometTextLayoutRule.class,
                        CometTableLayoutRule.class,
                        CometFrameLayoutCondition.class,
                        CometTextLayoutCondition.class,
                        CometProductsOfDocumentScript.class};

                for (Class<?> scriptClass : scriptClasses) {
                    @SuppressWarnings("unchecked")
                    final Class<? extends CometParameterizedScript> paramScriptClass = (Class<? extends CometParameterizedScript>) scriptClass;
                    final List<PluginConfigDataHandler> scripts = configuration.getItems(paramScriptClass);
                    traceAndAdd(scripts.size() + " items of type " + scriptClass + "", log, 2);

                    for (PluginConfigDataHandler config : scripts.toArray(new PluginConfigDataHandler[0])) {
                        final CometParameterizedScript script = (CometParameterizedScript) ConfigUtils.getEmbeddedEntity(config, paramScriptClass);

                        if (!script.isActive()) {
                            traceAndAdd("" + script.getLabel() + " / " + script.getId() + " of type " + scriptClass
                                    + " is not ACTIVE, skip this item.", log, 2);
                        } else {
                            final Actions scriptActions = extractScriptActions(script);

                            traceAndAdd(scriptActions.size() + " actions for item " + script.getLabel() + " / " + script.getId(), log, 3);
                            result.addAll(scriptActions);
                        }
                    }
                }

            } catch (CometException e) {
                TRACER.error("CometBridge.getActions", "", "Operation failed, reason={}", e.getMessage());
                throw e;

            } catch (RuntimeException | JAXBException e) {
                TRACER.error(logPrefix, "", "Operation failed, reason={}", e.getMessage());
                throw new CometException(this, "Unable to collect actions, reason=" + e.getMessage() + "", e);
            }

            traceAndAdd("caching actions for subsequent getBinaryFile calls", log, 1);
            final String projectIdentifier = getSessionProject(session);
            traceAndAdd("end, result length: " + result.size(), log, 0);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("{} summary: {}", logPrefix, log);
            }

            // The whole result is cached per project so that later getBinaryFile calls can resolve
            // actions by id without loading them again.
            cache.bulkCache(projectIdentifier, Action.class, result);

            return result;

        } catch (Exception e) {
            LOGGER.error(logPrefix + " Error while processing actions", e);
            throw new CometException(this, e);
        }
    }

    @Override
    public CometProductPanelConfig getProductPanelConfig() throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometBridge.getProductPanelConfig", "", "");
            final List<PluginConfigDataHandler> items = getCometConfiguration().getItems(CometProductPanelConfig.class);

            // A missing or empty configuration yields a fresh config with an empty find statement
            // list rather than null, so callers can dereference it; when several exist, only the
            // first is used.
            if ((items == null || items.isEmpty())) {
                final CometProductPanelConfig config = new CometProductPanelConfig();
                config.setActiveFindStatements(new ArrayList<>());
                return config;

            } else {
                final PluginConfigDataHandler item = items.get(0);
                return ConfigUtils.getEmbeddedEntity(item, CometProductPanelConfig.class);
            }

        } catch (CometException e) {
            TRACER.error("CometBridge.getProductPanelConfig", "", "Unable to load product panel configuration, reason={}", e.getMessage());
            throw e;

        } catch (Exception e) {
            TRACER.error("CometBridge.getProductPanelConfig", "", "Unable to load product panel configuration, reason={}", e.getMessage());
            throw new CometException(this, "Unable to load product panel configuration, reason=" + e.getMessage() + "", e);
        }
    }

    private String compileProductTreeStatement(String input) throws CometException, InvalidSessionException {
        final Session session = initSession();
        final CometProductPanelConfig panelConfig = getProductPanelConfig();
        final CometProject project = getCometProject();
        final boolean useProjectDefault = panelConfig.getUseProjectDefault();

        // Every "COMPILED-PARAMETERS" occurrence in the input is replaced by one fixed,
        // comma-separated argument list, so the order here is the parameter order the statement
        // sees: session, model, entity, record, result id and search string tags, then the eight
        // quoted context values (assortment, country, language, well, publication, target group,
        // market name, document), then the Java result class tag. Reordering or dropping an entry
        // shifts every later argument. Each context value falls back to the given default ("''",
        // "<xml.publication>" or "<xml.documentId>") and is chosen between panel and project rule
        // by useProjectDefault.
        return input.replace("COMPILED-PARAMETERS", ParameterTags.ParameterTag.SESSION_ID.getTag() + ","
                + ParameterTags.ParameterTag.MODEL_ID.getTag() + ","
                + ParameterTags.ParameterTag.ENTITY_ID.getTag() + ","
                + ParameterTags.ParameterTag.RECORD_ID.getTag() + ","
                + ParameterTags.ParameterTag.ENTITY_RESULTID.getTag() + ","
                + ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag() + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault), "''",
                        ContextRule.ContextCriteria.ASSORTMENT)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault), "''",
                        ContextRule.ContextCriteria.COUNTRY)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault), "''",
                        ContextRule.ContextCriteria.LANGUAGE)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault), "''",
                        ContextRule.ContextCriteria.WELL)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRulePublication(), project.getContextRulePublication(), useProjectDefault),
                        "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault),
                        "''", ContextRule.ContextCriteria.TARGETGROUP)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault),
                        "''", ContextRule.ContextCriteria.MARKETNAME)) + ","
                + PluginMethod.quote(getContextTag(session,
                        selectMethod(panelConfig.getContextRuleDocument(), project.getContextRuleDocument(), useProjectDefault),
                        "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID)) + ","
                + ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag() + "");
    }

    public void setPanelStatements(PanelStatements panelstatements) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Setting panelstatement via the Comet3 interface is currently not supported.");
    }

    /**
     * The copy takes every listed field except the id, which is replaced by newId; object fields
     * such as tags are set from the source getters rather than deep-copied here.
     */
    private CometScript cloneCometScript(CometScript src, int newId) {
        final CometScript result = new CometScript();
        result.setTypeIdentifier(src.getTypeIdentifier());
        result.setActive(src.isActive());
        result.setDescription(src.getDescription());
        result.setEntityId(src.getEntityId());
        result.setFrontRowLink(src.getFrontRowLink());
        result.setHierarchy(src.getHierarchy());
        result.setId(newId);
        result.setInput(src.getInput());
        result.setLabel(src.getLabel());
        result.setOutput(src.getOutput());
        result.setSequence(src.getSequence());
        result.setShortcut(src.getShortcut());
        result.setStatement(src.getStatement());
        result.setTag(src.getTag());
        result.setTags(src.getTags());
        return result;
    }

    /**
     * A find statement becomes an active product tree script with the given id; only description,
     * label, statement and tags are carried over.
     */
    private CometScript cloneFindStatement(FindStatement src, int newId) {
        final CometScript result = new CometScript();
        result.setTypeIdentifier(Statement.StatementDescriptor.PRODUCT_TREE);
        result.setActive(true);
        result.setDescription(src.getDescription());
        result.setId(newId);
        result.setLabel(src.getLabel());
        result.setStatement(src.getStatement());
        result.setTags(src.getTags());
        return result;
    }

    public PanelStatements getPanelStatements() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getPanelStatements", "", "");

        final PanelStatements result = new PanelStatements();
        // The list is a UniqueStatementList, so adding a configured script after the built-in
        // default presumably governs which of two entries with the same id survives; the built-in
        // defaults are deliberately added first.
        final UniqueStatementList<CometScript> statements = new UniqueStatementList<CometScript>();

        // First always include default panelstatements
        for (Statement.StatementDescriptor sd : Statement.StatementDescriptor.values()) {
            // Only panel statements that carry a non-empty default statement are seeded;
            // publication connection data is always excluded here and below.
            if (sd.getType() == Statement.StatementType.PANELSTATEMENT && sd.getDefaultStatement() != null
                    && !sd.getDefaultStatement().isEmpty() && sd != Statement.StatementDescriptor.PUBLICATION_CONNECTION_DATA) {
                final CometScript script = new CometScript(sd);

                // Tree statements carry a COMPILED-PARAMETERS marker that must be expanded with
                // the current session's context before being sent.
                if (sd == Statement.StatementDescriptor.PRODUCT_TREE || sd == Statement.StatementDescriptor.PLANNING_TREE) {
                    final String treeStatement = compileProductTreeStatement(sd.getDefaultStatement());
                    script.setStatement(treeStatement);
                }

                if (sd == Statement.StatementDescriptor.LOGIN_SCRIPT) {
                    script.setStatement("#include \"[pubserver]/login.c\"\n\n" + script.getStatement());
                }

                statements.add(script);
            }
        }

        final List<Class<? extends CometEntity>> done = new ArrayList<Class<? extends CometEntity>>();

        for (Statement.StatementDescriptor sd : Statement.StatementDescriptor.values()) {
            if (sd.getType() == Statement.StatementType.PANELSTATEMENT && !done.contains(sd.getImplementationClass())
                    && sd != Statement.StatementDescriptor.PUBLICATION_CONNECTION_DATA) {
                // Several descriptors can share one implementation class; recording the class
                // keeps its configuration items from being loaded and added more than once.
                done.add(sd.getImplementationClass());

                final List<PluginConfigDataHandler> configs = getCometConfiguration().getItems(sd.getImplementationClass());

                for (PluginConfigDataHandler handler : configs.toArray(new PluginConfigDataHandler[configs.size()])) {
                    CometScript script = ConfigUtils.getEmbeddedEntity(handler, CometScript.class);

                    // Actions and the publication connection data script are served elsewhere, so
                    // configured items of either kind are never returned as panel statements.
                    if (!script.isAction() && script.getId() != Statement.StatementDescriptor.PUBLICATION_CONNECTION_DATA.getScriptId()) {
                        // Only the login script whose id matches the built-in login script id gets
                        // the include prepended; it is cloned first so the prefix does not change
                        // the configuration entity that was loaded.
                        if (sd == Statement.StatementDescriptor.LOGIN_SCRIPT &&
                                script.getId() == Statement.StatementDescriptor.LOGIN_SCRIPT.getScriptId()) {
                            // Clone item, prepend login script
                            script = cloneCometScript(script, script.getId());
                            script.setStatement("#include \"[pubserver]/login.c\"\n\n" + script.getStatement());
                        }
                        statements.add(script);
                    }
                }
            }
        }

        // Add the default search statement with id 55
        final CometProductPanelConfig panelConfig = getProductPanelConfig();

        if (panelConfig.getDefaultSearchMethod() != null) {
            switch (panelConfig.getDefaultSearchMethod()) {
            case BUCKET_TREE:
                // statements.find is cloned without a null check, so this relies on the
                // product tree default statement having been added in the first loop; if
                // PRODUCT_TREE ever had no default statement, cloneCometScript would be called
                // with null.
                statements.add(cloneCometScript(statements.find(Statement.StatementDescriptor.PRODUCT_TREE.getScriptId()), 55));
                break;

            case FIND_STATEMENT:
                // Only the first find statement becomes the default search; with an empty list, no
                // id 55 entry is added at all.
                final FindStatements findStatements = getFindStatementsInternal(false);
                if (!findStatements.isEmpty()) {
                    final FindStatement defaultFindStatement = findStatements.get(0);
                    statements.add(cloneFindStatement(defaultFindStatement, 55));
                }
                break;

            case PLANNING_TREE:
                // Same reliance as the bucket tree case, but on the PLANNING_TREE default
                // statement being present in the list.
                statements.add(cloneCometScript(statements.find(Statement.StatementDescriptor.PLANNING_TREE.getScriptId()), 55));
                break;

            default:
                break;
            }

        } else { // If nothing's defined, fall back to the product tree statement
            // With no default search method configured, id 55 always mirrors the product tree
            // statement.
            statements.add(cloneCometScript(statements.find(Statement.StatementDescriptor.PRODUCT_TREE.getScriptId()), 55));
        }

        for (CometScript statement : statements) {
            result.add(new PanelStatement(statement));
        }

        return result;
    }

    @Override
    public ProductDataMapping getProductDataMapping() throws CometException, InvalidSessionException {
        final CometProductPanelConfig config = getProductPanelConfig();
        String mappedName = "com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMappingPlugin";

        // With a custom mapping enabled, a missing method is an error instead of falling back to
        // the built-in mapping plugin.
        if (config.getCustomDataMapping()) {
            final PluginMethod mappingMethod = config.getDataMapping();

            if (mappingMethod == null) {
                throw new CometException(this,
                        "Unable to load ProductDataMapping, use custom=true, but no suitable method configured");
            }

            mappedName = mappingMethod.getPluginMappedName();
        }

        final ProductDataMapping result = PluginUtils.getPlugin(mappedName, PluginControlDefault.getSessionId(),
                ProductDataMapping.class);

        // A plugin lookup that returns null is turned into an exception, so this method never
        // returns null.
        if (result != null) {
            return result;
        } else {
            throw new CometException(this, "Unable to load ProductDataMapping, use custom=" + config.getCustomDataMapping()
                    + ", but no suitable result found for plugin name " + mappedName + "");
        }
    }

    public void setActions(Actions actions) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setActions", "", "actions={}", actions);

        final Session session = initSession();
        final String projectIdentifier = getSessionProject(session);

        // Each action is cached before preprocessing, so the cache holds it even when the update
        // below throws.
        for (final Action action : actions) {
            // Add each action to the cache before preprocessing it
            cache.cacheItem(projectIdentifier, Action.class, action.getId(), action);

            if (preprocessItem(action)) {
                // Always throws OperationUnsupportedException, so the first action that passes
                // preprocessing stops the loop; later actions are neither cached nor processed.
                createOrUpdateAction(action);
            }
        }
    }

    private void createOrUpdateAction(Action action) throws CometException {
        throw new OperationUnsupportedException(this,
                "Setting actions via the Comet3 interface is currently not supported (occured while trying to save action " + action.getName()
                        + ")");
    }

    @Override
    public Placeholders getPlaceholders() throws CometException, InvalidSessionException {
        String logPrefix = "CometBridge.getPlaceholders";
        StringBuilder log = new StringBuilder();
        traceAndAdd("start", log, 0);
        try {
            Session session = initSession();
            Placeholders result = new Placeholders();
            List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometPlaceholder.class);
            traceAndAdd("loaded " + configurations.size() + " items from repository", log, 1);
            // The loop iterates over an array copy of the configuration list, not the list itself.
            for (PluginConfigDataHandler container : configurations.toArray(
                    new PluginConfigDataHandler[configurations.size()])) {
                CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(container, CometPlaceholder.class);
                traceAndAdd("process placeholder " + placeholder.getLabel() + " / " + placeholder.getId(), log, 2);
                Placeholder plc = new Placeholder(placeholder);
                traceAndAdd("lookup domain for entity " + placeholder.getEntityId() + "", log, 3);
                Domain domain = findDomainForPlaceholder(session, placeholder);
                // A placeholder whose domain cannot be resolved is still returned, just without
                // domain name and id.
                if (domain != null) {
                    traceAndAdd("found domain " + domain.getName() + " / " + domain.getId(), log, 3);
                    plc.setDomain(domain.getQualifiedName());
                    plc.setDomainId(domain.getId());
                }
                result.add(plc);
            }
            traceAndAdd("end, result length: " + result.size(), log, 0);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("{} summary: {}", logPrefix, log);
            }
            // An empty result is padded with one blank placeholder, so callers never receive an
            // empty list.
            if (result.isEmpty()) {
                result.add(new Placeholder());
            }
            // Sorting runs after the blank entry is added, so the blank entry is ordered along
            // with the others.
            Collections.sort(result, new PlaceholderComparator());
            return result;
        } catch (Exception e) {
            // Any failure, including an unchecked one, is logged and rethrown wrapped in a
            // CometException.
            LOGGER.error(logPrefix + " Error while processing placeholders", e);
            throw new CometException(this, e);
        }
    }

    private static class PlaceholderComparator implements Comparator<Placeholder> {
        @Override
        public int compare(Placeholder arg0, Placeholder arg1) {
            if (arg0 == null && arg1 == null) {
                return 0;
            }
            if (arg0 == null) {
                return 1;
            }
            if (arg1 == null) {
                return -1;
            }
            // Ascending order by domain id; flipping the arguments and multiplying by -1 gives the
            // same order as arg0.compareTo(arg1). Null entries sort after all non-null ones.
            return arg1.getDomainId().compareTo(arg0.getDomainId()) * -1;
        }
    }

    @Override
    public void setPlaceholders(Placeholders placeholders) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setPlaceholders", "", "placeholders={}", placeholders);
        // Only the session side effect is wanted here, so the returned session is discarded.
        initSession(); // force session
        for (Placeholder placeholder : placeholders) {
            // Items rejected by preprocessItem are skipped without an error.
            if (!preprocessItem(placeholder)) {
                continue;
            }
            createOrUpdatePlaceholder(placeholder);
        }
    }

    private void createOrUpdatePlaceholder(Placeholder placeholder) throws CometException {
        throw new OperationUnsupportedException(this,
                "Setting placeholders via the Comet3 interface is currently not supported (occured while trying to save placeholder "
                        + placeholder.getName() + ")");
    }

    @Override
    public void setConditions(Conditions conditions) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setConditions", "", "conditions={}", conditions);
    }

    @Override
    public Conditions getConditions() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getConditions", "", "", new Object[] {});
        Conditions result = new Conditions();
        // leading empty entry:
        result.add(new Condition(0));
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometCondition.class);
        for (PluginConfigDataHandler container : configurations.toArray(
                new PluginConfigDataHandler[configurations.size()])) {
            CometCondition condition = ConfigUtils.getEmbeddedEntity(container, CometCondition.class);
            result.add(new Condition(condition));
        }
        return result;
    }

    @Override
    public void setConditionMenues(ConditionMenues conditionMenues) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setConditions", "", "conditionMenues={}", conditionMenues);
    }

    @Override
    public ConditionMenues getConditionMenues() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setConditions", "", "", new Object[] {});
        ConditionMenues result = new ConditionMenues();
        // leading empty entry:
        result.add(new ConditionMenue(0));
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometConditionMenue.class);
        for (PluginConfigDataHandler container : configurations.toArray(
                new PluginConfigDataHandler[configurations.size()])) {
            CometConditionMenue conditionMenue = ConfigUtils.getEmbeddedEntity(container, CometConditionMenue.class);
            result.add(new ConditionMenue(conditionMenue));
        }
        return result;
    }

    @Override
    public void setFindStatements(FindStatements findStatements) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setFindStatements", "", "findStatements={}", findStatements);
    }

    /**
     * Methods are matched by signature string, not by object identity, so equal signatures from
     * different instances count as the same method.
     */
    private boolean methodListContains(List<PluginMethod> list, PluginMethod test) {
        String testSignature = test.getSignature();
        for (PluginMethod m : list) {
            if (m.getSignature().equals(testSignature)) {
                return true;
            }
        }
        return false;
    }

    private FindStatement compileFindStatement(Session session, PluginMethod method, int stmtId,
            CometProductPanelConfig panelConfig) throws CometException, InvalidSessionException {

        FindStatement stmt = new FindStatement();
        // canDelete 0, classId 3 and hasStringIds 1 are set identically in createFindStatement, so
        // the tree statements and the compiled statements carry the same flags.
        stmt.setId(stmtId);
        stmt.setCanDelete(0);
        stmt.setClassId(3);
        stmt.setDescription(method.getDescription());
        stmt.setHasStringIds(1);
        stmt.setLabel(method.getLabel());

        // if there exist parameters, use them as label1..label4 and value1..value4
        if (method.getParameters().size() > 2) {
            // Parameters 0 and 1 are the context parameters, so the user-facing values start at
            // index 2. At most four are mapped (indexes 2 to 5), and any further parameters are
            // ignored.
            stmt.setLabel1(method.getParameters().get(2).getName()); // skip first two, context parameters
            stmt.setValue1(method.getParameters().get(2).getDefaultValue());
        }
        if (method.getParameters().size() > 3) {
            stmt.setLabel2(method.getParameters().get(3).getName());
            stmt.setValue2(method.getParameters().get(3).getDefaultValue());
        }
        if (method.getParameters().size() > 4) {
            stmt.setLabel3(method.getParameters().get(4).getName());
            stmt.setValue3(method.getParameters().get(4).getDefaultValue());
        }
        if (method.getParameters().size() > 5) {
            stmt.setLabel4(method.getParameters().get(5).getName());
            stmt.setValue4(method.getParameters().get(5).getDefaultValue());
        }

        // hierarchy is added to statement to process correct hierarchy:
        String childContent = CometFindStatement.Hierarchy.BUCKET.getIdentifier();
        if (method.getAnnotation(CometFindStatement.class) != null) {
            // check child content
            CometFindStatement cfs = method.getAnnotation(CometFindStatement.class);
            childContent = cfs.hierarchy().getIdentifier();
        }

        CometProject project = getCometProject();
        // useProjectDefault is passed to every selectMethod call, so it picks between the panel
        // and project context rule for all eight criteria at once.
        boolean useProjectDefault = panelConfig.getUseProjectDefault();

        // The data provider receives its arguments by position: session, model, plugin name,
        // method name, the eight context criteria, four search values, then the result class.
        // Reordering or dropping one shifts all the ones after it. Publication and document id
        // fall back to their xml tags, and every other criterion falls back to an empty quoted
        // string.
        String statement =
                // initial statement
                "getlist productlist "
                        // calling proper plugin method
                        + "plugin(globalName='com.velvilia.pubserver.comet.bridge.dataprovider.FindStatementDataProvider',methodName='findProductList')["

                        // session, model and the plugin method to be called by the data provider
                        + PluginMethod.quote(ParameterTags.ParameterTag.SESSION_ID.getTag()) + ","
                        + PluginMethod.quote(ParameterTags.ParameterTag.MODEL_ID.getTag()) + "," + PluginMethod
                                .quote(method.getPluginMappedName()) + "," + PluginMethod
                                        .quote(method.getMethodName()) + "," +

                        // context parameters to determine context rule criteria
                        PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleAssortment(),
                                                project.getContextRuleAssortment(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.ASSORTMENT))
                        + "," + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleCountry(),
                                                project.getContextRuleCountry(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.COUNTRY))
                        + "," + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleLanguage(),
                                                project.getContextRuleLanguage(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.LANGUAGE))
                        + "," + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleWell(),
                                                project.getContextRuleWell(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.WELL))
                        + ","
                        + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRulePublication(),
                                                project.getContextRulePublication(), useProjectDefault),
                                        "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION))
                        + ","
                        + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleTargetGroup(),
                                                project.getContextRuleTargetGroup(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.TARGETGROUP))
                        + ","
                        + PluginMethod.quote(
                                getContextTag(
                                        session,
                                        selectMethod(panelConfig.getContextRuleMarketName(),
                                                project.getContextRuleMarketName(), useProjectDefault),
                                        "''", ContextRule.ContextCriteria.MARKETNAME))
                        + ","
                        + PluginMethod.quote(
                                getContextTag(session, selectMethod(panelConfig.getContextRuleDocument(),
                                        project.getContextRuleDocument(), useProjectDefault),
                                        "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID))
                        + "," +

                        // search values and the java result class
                        "<searchvalue1_nopercent>,<searchvalue2_nopercent>,<searchvalue3_nopercent>,<searchvalue4_nopercent>,"
                        + PluginMethod.quote(ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag())

                        + "]";
        // add child content tag at the end of the find statement

        statement = statement + ":findstatement#" + childContent;
        stmt.setStatement(statement);
        return stmt;
    }

    private FindStatement createFindStatement(Statement.StatementDescriptor statement, String label, int stmtId)
            throws CometException, InvalidSessionException {
        FindStatement stmt = new FindStatement();
        stmt.setId(stmtId);
        stmt.setCanDelete(0);
        stmt.setClassId(3);
        stmt.setDescription(label);
        stmt.setHasStringIds(1);
        stmt.setLabel(label);
        // Tree statements take their statement text from the descriptor default, not from a plugin
        // method, and so carry no method signature.
        stmt.setStatement(compileProductTreeStatement(statement.getDefaultStatement()));
        return stmt;
    }

    @Override
    public FindStatements getFindStatements() throws CometException, InvalidSessionException {
        return getFindStatementsInternal(true);
    }

    public FontDataBase getFontDataBase() throws CometException, InvalidSessionException {
        try {
            // Only JAXB and configuration failures are wrapped here, and other exceptions pass
            // through unchanged.
            return new FontDataBase(FontDbUtils.getFontDataBase());
        } catch (JAXBException|ConfigManagerException e) {
            throw new CometException(this, "Unable to read font database", e);
        }
    }

    private FindStatements getFindStatementsInternal(boolean filter) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getFindStatements", "", "", new Object[] {});
        Session session = initSession();
        CometProductPanelConfig panelConfig = getProductPanelConfig();
        FindStatements result = new FindStatements();
        FindStatements sortedResult = new FindStatements();
        // stmtId is pre-incremented for the tree statements, so numbering starts at 1. Id 0 stays
        // free for the leading empty entry.
        int stmtId = 0;
        boolean skipFirst = false;
        int preserveCount = 0;
        if (filter) {
            // When no default search method is configured, BUCKET_TREE is used.
            CometProductPanelConfig.SearchMethod searchMethod = panelConfig.getDefaultSearchMethod() != null
                    ? panelConfig.getDefaultSearchMethod()
                    : CometProductPanelConfig.SearchMethod.BUCKET_TREE;
            // process configuration
            switch (searchMethod) {
                case BUCKET_TREE: {
                    // In BUCKET_TREE mode the planning tree is preserved and no plugin method is
                    // skipped.
                    FindStatement planningTree = createFindStatement(Statement.StatementDescriptor.PLANNING_TREE,
                            "Document Planning", ++stmtId);
                    result.add(planningTree);
                    preserveCount = 1;
                    break;
                }
                // No break here on purpose. FIND_STATEMENT falls through into PLANNING_TREE, so
                // both set skipFirst and add the bucket tree. Only FIND_STATEMENT also adds the
                // planning tree, which gives it two preserved entries instead of one.
                case FIND_STATEMENT: {
                    skipFirst = true;
                }
                case PLANNING_TREE: {
                    skipFirst = true;
                    FindStatement bucketTree = createFindStatement(Statement.StatementDescriptor.PRODUCT_TREE,
                            "Bucket Tree", ++stmtId);
                    result.add(bucketTree);
                    if (searchMethod == CometProductPanelConfig.SearchMethod.FIND_STATEMENT) {
                        FindStatement planningTree = createFindStatement(Statement.StatementDescriptor.PLANNING_TREE,
                                "Document Planning", ++stmtId);
                        result.add(planningTree);
                        preserveCount = 2;
                    } else {
                        preserveCount = 1;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        try {
            List<PluginMethod> findMethods = getPluginManager()
                    .getPluginMethodsByType(PluginMethod.MethodType.FIND_STATEMENT.name());

            List<PluginMethod> activeFindStatements = panelConfig.getActiveFindStatements();
            List<PluginMethod> inactiveFindStatements = panelConfig.getInactiveFindStatements();
            // Missing active or inactive lists are treated as empty, so the checks below never
            // meet null.
            if (activeFindStatements == null) {
                activeFindStatements = new ArrayList<>();
            }
            if (inactiveFindStatements == null) {
                inactiveFindStatements = new ArrayList<>();
            }

            for (PluginMethod method : findMethods) {
                // With skipFirst set, the first method returned by the plugin manager is dropped,
                // whatever it is. This depends on the order getPluginMethodsByType returns.
                if (skipFirst) {
                    skipFirst = false;
                    continue;
                }
                // A method is compiled when it is visible by default or listed as active. Being
                // listed as inactive always excludes it, even when it is also listed as active.
                if (panelConfig.getFindStatementsVisibleByDefault()
                        || methodListContains(activeFindStatements, method)) {
                    if (!methodListContains(inactiveFindStatements, method)) {
                        // Ids keep counting after the preserved tree statements. For
                        // FIND_STATEMENT the bucket tree gets 1, the planning tree 2 and the first
                        // compiled method 3. For BUCKET_TREE the first compiled method gets 2.
                        stmtId++;

                        FindStatement stmt = this.compileFindStatement(session, method, stmtId, panelConfig);
                        stmt.setMethodSignature(method.getSignature());
                        result.add(stmt);
                    }
                }
            }
            if (filter) {
                // The empty entry with id 0 leads the list only when filtering. Without filtering,
                // no tree statements are preserved either.
                sortedResult.add(new FindStatement(0));
            }
            // move the preserved tree statements to the sorted result
            while (preserveCount > 0) {
                preserveCount--;
                sortedResult.add(result.remove(preserveCount));
            }
            // add configured active find statements (if they were found)
            for (PluginMethod active : activeFindStatements) {
                FindStatement stmt = result.getBySignature(active.getSignature());
                if (stmt != null) {
                    sortedResult.add(stmt);
                }
            }
            // add the remaining find statements
            sortedResult.addAll(result);
        } catch (RuntimeException e) {
            LOGGER.error("Unable to process find statements, reason: " + e.getMessage() + "", e);
        }
        return sortedResult;
    }

    @Override
    @Obsolete(reason = "Colors cannot be set this way, because they are managed by PubServer Kernel")
    public void setColors(Colors colors) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this,
                "Colors cannot be set via the Comet3 interface, because they are managed by the PubServer Kernel.");
    }

    @Override
    public Colors getColors() throws CometException, InvalidSessionException {
        // Always an empty list; setColors rejects every call, so this interface carries no colors
        // in either direction.
        return new Colors();
    }

    @Override
    public void setDataFiles(DataFiles datafiles) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setDataFiles", "", "dataFiles={}", datafiles);
    }

    @Override
    public DataFiles getDataFiles() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getDataFiles", "", "", new Object[] {});
        DataFiles result = new DataFiles();
        // leading empty entry:
        result.add(new DataFile(0));
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometAlias.class);
        for (PluginConfigDataHandler container : configurations.toArray(
                new PluginConfigDataHandler[configurations.size()])) {
            CometAlias alias = ConfigUtils.getEmbeddedEntity(container, CometAlias.class);
            result.add(new DataFile(alias));
        }
        // Aliases are listed before globals, both after the leading empty entry.
        configurations = getCometConfiguration().getItems(CometGlobal.class);
        for (PluginConfigDataHandler container : configurations.toArray(
                new PluginConfigDataHandler[configurations.size()])) {
            CometGlobal global = ConfigUtils.getEmbeddedEntity(container, CometGlobal.class);
            result.add(new DataFile(global));
        }
        return result;
    }

    @Override
    public void setDomains(Domains domains) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this,
                "Domains cannot be set via the Comet3 interface, because they are generated from the server's entity model.");
    }

    private EntityManagerLocal getEntityManager(String sessionId) {
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }

    private DataProviderManagerLocal getDataProviderManagerLocal(final String sessionID) {
        return PluginUtils.getPlugin("DataProviderManager", sessionID,
                DataProviderManagerLocal.class);
    }

    public CometProject getCometProject() throws CometException, InvalidSessionException {
        return getCometConfiguration().getSessionProject();
    }

    public EntityModel getSessionEntityModel() throws CometException, InvalidSessionException {
        Session session = initSession();
        CometProject project = getCometConfiguration().getSessionProject();
        // The entity model name comes from the session project, so different sessions may resolve
        // different models.
        return getEntityModel(getSessionId(session), project.getEntityModel());
    }

    private EntityModel getEntityModel(String sessionId, String entityModelName) throws CometException {
        EntityManagerLocal em = getEntityManager(sessionId);
        return em.getEntityModel(entityModelName);
    }

    private Domain findDomainForPlaceholder(Session session, CometPlaceholder placeholder)
            throws CometException, InvalidSessionException {
        String lookupName = "";
        // A null category is handled like ENTITY, but only when an entity id is present. Otherwise
        // it falls through to the later branches and, in the end, to MISC.
        if ((placeholder.getCategory() == null || placeholder.getCategory() == CometEntity.Category.ENTITY) &&
                placeholder.getEntityId() != null && !placeholder.getEntityId().isEmpty()) {
            // placeholder is directly an entity
            lookupName = CometEntity.Category.ENTITY.getLabel() + "^" + placeholder.getEntityId();
        } else if (placeholder.getCategory() == CometEntity.Category.ENTITYCLASS &&
                placeholder.getEntityClass() != null) {
            lookupName = CometEntity.Category.ENTITYCLASS.getLabel() + "^"
                    + placeholder.getEntityClass().getXmlName();
        } else if (placeholder.getCategory() == CometEntity.Category.PLANNING) {
            lookupName = CometEntity.Category.PLANNING.getLabel();
        } else {
            lookupName = CometEntity.Category.MISC.getLabel();
        }

        Domains domains = initOrGetPlaceholderDomains(session);
        // The lookup returns whatever findByQualifiedName yields for an unknown name, and the
        // caller checks the result for null.
        return domains.findByQualifiedName(lookupName);
    }
	
    /**
     * The template domains are computed once per session id and then served from the cache.
     */
    private Domains initOrGetTemplateDomains(Session session) throws CometException, InvalidSessionException {
        String sessionId = getSessionId(session);
        Domains result = cache.getTemplateDomains(sessionId);
        if (result != null) {
            return result;
        }
        return cache.initTemplateDomains(sessionId);
    }

    private Domains initOrGetPlaceholderDomains(Session session) throws CometException, InvalidSessionException {
        String sessionId = getSessionId(session);
        Domains result = cache.getSessionDomains(sessionId);
        if (result != null) {
            return result;
        }
        // Placeholder domains depend on the session's project, so they cannot be built without
        // one.
        CometProject project = getCometConfiguration().getSessionProject();
        if (project == null) {
            throw new CometException(this, "Unable to get domains, no project available for session " + getSessionId(session) + "");
        }
        return cache.initSessionDomains(sessionId, project);
    }

    /**
     * Template types are cached per session, in the same way as the template domains.
     */
    private PageItemTypes initOrGetTemplateTypes(Session session) throws CometException, InvalidSessionException {
        String sessionId = getSessionId(session);
        PageItemTypes result = cache.getTemplateTypes(sessionId);
        if (result != null) {
            return result;
        }
        return cache.initTemplateTypes(sessionId);
    }

	
    @Override
    public Domains getDomains() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getDomains", "", "");
        Session session = initSession();
        return initOrGetTemplateDomains(session);
    }

    @Override
    public void setFrameRules(FrameRules frameRules) throws CometException, InvalidSessionException {
        initSession();
        List<PluginConfigDataHandler> templates = loadTemplates();
        // Each rule writes the page-break setting of the template whose id matches pageItemId. A
        // ruleId of 0, meaning no prerule, is passed through to getPageBreakEnum unchanged.
        for (FrameRule rule : frameRules) {
            // If no page item is specified, ignore this entry
            int pageItemId = TypeCastUtils.integerValue(rule.getPageItemId());
            if (pageItemId == 0) {
                continue;
            }
			
            int ruleId = 0;
            if (rule.getPrerule() != null) {
                ruleId = rule.getPrerule().getId();
            }
			
            // All template kinds are scanned for every rule. If table templates, snippets or
            // templates share an id, each of them is updated.
            for (PluginConfigDataHandler container : templates) {
                if (container == null) {
                    continue;
                }
                try {
                    // loadTemplates sets exactly one custom class on each container, so index 0 is
                    // always present for these containers.
                    CometTemplate template = (CometTemplate) ConfigUtils.getEmbeddedEntity(container, container.getCustomClass()[0].asSubclass(CometEntity.class));
                    if (template != null) {
                        // Check whether current template should be updated...
                        if (template.getId() == pageItemId) {
                            template.setPageBreak(CometTemplate.getPageBreakEnum(ruleId));
                            createOrUpdateConfig(container, container.getCustomClass()[0].asSubclass(CometEntity.class));
                        }
                    }
                } catch (ClassCastException e) {
                    // Handles the case when the config is not a template (e.g. grid)
                }
            }
        }
    }

    /**
     * Loads all templates, table templates and snippets in the current project and
     * stores the corresponding model class as custom class of each container.
     *
     * @return array list with all templates. 
     * @throws CometException If templates can't be loaded. 
     * @throws InvalidSessionException If the session is invalid.
     */
    private List<PluginConfigDataHandler> loadTemplates() throws CometException, InvalidSessionException {

        // Loads all kinds of templates into one list
        List<Class<? extends CometTemplate>> classes = new ArrayList<>();
        classes.add(CometTemplate.class);
        classes.add(CometTableTemplate.class);
        classes.add(CometSnippet.class);

        List<PluginConfigDataHandler> result = new ArrayList<>();

        // The containers are tagged with their model class before being merged. Callers cannot
        // tell the kinds apart in the merged list otherwise.
        for (Class<? extends CometTemplate> configClass : classes) {
            List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(configClass);
            // A null list for one kind is treated as empty, and the other kinds are still loaded.
            if (containers == null) {
                continue;
            }
            for (PluginConfigDataHandler container : containers) {
                container.setCustomClass(new Class[]{configClass});
            }
            result.addAll(containers);
        }
        
        return result;
    }


    @Override
    public FrameRules getFrameRules() throws CometException, InvalidSessionException {

        initSession();
        FrameRules result = new FrameRules();
        
        // Create null entry
        result.add(new FrameRule());
        
        List<PluginConfigDataHandler> templates = loadTemplates();

        for (PluginConfigDataHandler container : templates) {
            if (container == null) {
                continue;
            }
            try {
                CometTemplate template = (CometTemplate) ConfigUtils.getEmbeddedEntity(container, container.getCustomClass()[0].asSubclass(CometEntity.class));
                if (template != null) {
                    // Only templates with a page break other than NONE produce a rule. Templates
                    // without one are left out of the result.
                    if ((template.getPageBreak() != null) && (template.getPageBreak() != CometTemplate.PageBreak.NONE)) {
                        // Create a new framerule wrapping the current page item 
                        FrameRule rule = new FrameRule();
                        
                        FrameRule.Rule preRule = new FrameRule.Rule();
                        // The page break's extern id is what the client sees as the prerule id,
                        // and setFrameRules maps it back with getPageBreakEnum.
                        preRule.setId(template.getPageBreak().getExternId());
                        rule.setPageItemId(template.getId());
                        rule.setPrerule(preRule);
                        
                        // Add new item to result
                        result.add(rule);
                    }
                }
            } catch (ClassCastException e) {
               /*
                * Handles the case when the config is not a template (e.g. grid).
                * This catch should never happen, but to make sure that a failing
                * content does not cause a complete error, we catch this case here.
                */
               LOGGER.error("Exception caught while getting framerules", e);
            }
        }

        return result;
    }

    @Override
    @Obsolete(reason = "Grids are no longer supported nor required in a PubServer environment")
    public void setGrids(Grids grids) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setGrids", "", "grids={}", grids);
        Session session = initSession();
        String projectIdentifier = getSessionProject(session);
        List<PluginConfigDataHandler> listToUpdate = new ArrayList<PluginConfigDataHandler>();
        for (Grid grid : grids) {
            // We always cache the grids since we do not need to remove existing grids, in order to have
            // all relevant grids at the time we actually need them (in contrast to templates)
            cache.cacheItem(projectIdentifier, Grid.class, grid.getId(), grid);

            if (preprocessItem(grid)) {
                createOrUpdateTemplate(session, grid, listToUpdate);
            }
        }
        if (!listToUpdate.isEmpty()) {
            getCometConfiguration().createOrUpdateConfigList(listToUpdate);
        }
    }

    @Override
    @Obsolete(reason = "Grids are no longer supported nor required in a PubServer environment")
    public Grids getGrids() throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometBridge.getGrids", "", "");
            Session session = initSession();

            Grids result = new Grids();

            // Create null entry
            result.add(new Grid());

            List<PluginConfigDataHandler> items = getCometConfiguration().getItems(CometGrid.class);
            if (items != null) {
                // Iterating over an array copy keeps the loop independent of the list returned by
                // the configuration.
                for (PluginConfigDataHandler src : items.toArray(new PluginConfigDataHandler[items.size()])) {
                    Grid grid = new Grid(src.readConfig().getCustomConfig(CometGrid.class));
                    result.add(grid);
                }
            }
            String projectIdentifier = getSessionProject(session);
            // The list stored in the cache includes the null grid at index 0.
            cache.bulkCache(projectIdentifier, Grid.class, result);
            return result;
        } catch (JAXBException e) {
            throw new CometException(this, "Unable to load grid list, reason: " + e.getMessage() + "", e);
        }
    }

    @Override
    @Obsolete(reason = "Grids are no longer supported nor required in a PubServer environment")
    public void setGridTypes(GridTypes gridTypes) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Setting grid types via the Comet3 interface is no longer supported, "
                + "because grids are not required nor supported in a PubServer environment.");
    }

    @Override
    public GridTypes getGridTypes() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getGridTypes", "", "");
        GridTypes result = new GridTypes();
        
        // Create null entry
        result.add(new GridType());
        
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometGridType.class);
        // This assumes getItems never returns null here, unlike in getGrids and loadTemplates.
        for (PluginConfigDataHandler container : configurations.toArray(new PluginConfigDataHandler[configurations.size()])) {
            CometGridType gridType = ConfigUtils.getEmbeddedEntity(container, CometGridType.class);
            result.add(new GridType(gridType));
        }
        
        return result;
    }
	
    @Override
    public void setPlaceholderGroups(PlaceholderGroups placeholderGroups) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setPlaceholderGroups", "", "placeholderGroups={}", placeholderGroups);
        Session session = initSession();
        for (PlaceholderGroup placeholderGroup : placeholderGroups) {
            // Id 0 is the null group from getPlaceholderGroups and is never stored.
            if ((placeholderGroup.getId() != 0) && preprocessItem(placeholderGroup)) {
                createOrUpdatePlaceholderGroup(session, placeholderGroup);
            }
        }
    }

    /**
     * Creates a new placeholder group with the given properties (if it does not yet exist)
     * or updates the existing one.
     *
     * @param placeholderGroup Group to be created.
     * @throws CometException If group cannot be created. 
     */
    private void createOrUpdatePlaceholderGroup(Session session, PlaceholderGroup placeholderGroup) throws CometException {
        try {
            PluginConfigDataHandler container = findOrCreateContainer(session, placeholderGroup, CometPlaceholderGroup.class);
            createOrUpdatePlaceholderGroup(placeholderGroup, container);
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update placeholder group, reason: " + e.getMessage() + "", e);
        }
    }

    private void createOrUpdatePlaceholderGroup(PlaceholderGroup placeholderGroup, PluginConfigDataHandler container) throws CometException {
        try {
            CometPlaceholderGroup item = ConfigUtils.getEmbeddedEntity(container, CometPlaceholderGroup.class);
            // The config is written only when the client's values differ from the stored entity,
            // which avoids rewriting unchanged groups.
            if (!placeholderGroup.entityEquals(item)) {
                placeholderGroup.applyValuesTo(item);
                createOrUpdateConfig(container, CometPlaceholderGroup.class);
            }
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update placeholder group.", e);
        }
    }

    @Override
    public PlaceholderGroups getPlaceholderGroups() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getPlaceholderGroups", "", "");
        PlaceholderGroups result = new PlaceholderGroups();
		
        // Add the null group
        PlaceholderGroup nullGroup = new PlaceholderGroup(0);

        // Add a null placeholder so that the placeholder group will be pre-collapsed. This is re-
        // quired because of problems in StyleXStudio when handling close/open events in a tr-
        // ee view (in this case, projects rows have a knob next to them).
        nullGroup.getPlaceholders().add(new PlaceholderGroup.Placeholder(0));
        result.add(nullGroup);
		
        List<PluginConfigDataHandler> configurations = getCometConfiguration().getItems(CometPlaceholderGroup.class);
        for (PluginConfigDataHandler container : configurations.toArray(new PluginConfigDataHandler[configurations.size()])) {
            CometPlaceholderGroup placeholderGroup = ConfigUtils.getEmbeddedEntity(container, CometPlaceholderGroup.class);
            result.add(new PlaceholderGroup(placeholderGroup));
        }

        return result;
    }

    @Override
    public PlaceholderVariants getPlaceholderVariants() throws CometException, InvalidSessionException {

        List<PluginConfigDataHandler> variants = getCometConfiguration().getItems(CometPlaceholderVariant.class);
        PlaceholderVariants result = new PlaceholderVariants();

        // Create empty entry
        PlaceholderVariant nullEntry = PlaceholderVariant.createEmpty();
        result.add(nullEntry);

        for (PluginConfigDataHandler container : variants) {

            PlaceholderVariant e = new PlaceholderVariant(ConfigUtils.getEmbeddedEntity(container, CometPlaceholderVariant.class));
            result.add(e);
        }

        return result;
    }

    @Override
    public void setPlaceholderVariants(PlaceholderVariants variants) throws CometException, InvalidSessionException {

        // The existing list is read once, before any updates. The deletion pass below therefore
        // checks only variants that already existed before this call.
        List<PluginConfigDataHandler> existing = getCometConfiguration().getItems(CometPlaceholderVariant.class);

        // Set all existing variants
        for (PlaceholderVariant variant : variants) {
            // Variants without a placeholder id are neither stored nor able to protect an existing
            // entry from deletion.
            if (variant.getPlaceholderId() == 0) {
                continue;
            }
            
            createOrUpdatePlaceholderVariant(PluginControlDefault.getSession(), variant, existing);
        }

        // Delete all variants that were not set
        for (PluginConfigDataHandler container : existing) {
            // An existing variant is removed unless some incoming variant denotesSameVariant it.
            // Matching is by identity, not by equal values.
            if (!placeholderVariantExists(container, variants)) {
                getCometConfiguration().removeConfig(container);
            }
        }
    }

    private void createOrUpdatePlaceholderVariant(Session session, PlaceholderVariant variant, List<PluginConfigDataHandler> search) throws CometException {
        try {
            PluginConfigDataHandler container = findPlaceholderVariant(variant, search);
            if (container == null) {
                // Create a new entry
                container = ConfigUtils.newPluginConfig(CometPlaceholderVariant.class, 0, getSessionLogin(session));
            }

            createOrUpdatePlaceholderVariant(variant, container);
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update placeholder variant, reason: " + e.getMessage() + "", e);
        }
    }

    private void createOrUpdatePlaceholderVariant(PlaceholderVariant variant, PluginConfigDataHandler container) throws CometException {
        try {
            CometPlaceholderVariant item = ConfigUtils.getEmbeddedEntity(container, CometPlaceholderVariant.class);
            if (!variant.entityEquals(item)) {
                variant.applyValuesTo(item);
                createOrUpdateConfig(container, CometPlaceholderVariant.class);
            }
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update placeholder variant.", e);
        }
    }

    private boolean placeholderVariantExists(PluginConfigDataHandler container, PlaceholderVariants in) throws CometException {
        for (PlaceholderVariant variant : in) {
            // The embedded entity is read again for every incoming variant, so the cost grows with
            // the product of the two list sizes.
            if (variant.denotesSameVariant(ConfigUtils.getEmbeddedEntity(container, CometPlaceholderVariant.class))) {
                return true;
            }
        }
        return false;
    }

    private PluginConfigDataHandler findPlaceholderVariant(PlaceholderVariant variant, List<PluginConfigDataHandler> in) throws CometException {
        for (PluginConfigDataHandler container : in) {
            if (variant.denotesSameVariant(ConfigUtils.getEmbeddedEntity(container, CometPlaceholderVariant.class))) {
                return container;
            }
        }
        return null;
    }

    @Override
    public void setPageItems(PageItems pageItems) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setPageItems", "", "pageItems={}", pageItems);
        Session session = initSession();
        String projectIdentifier = getSessionProject(session);
        List<PluginConfigDataHandler> listToUpdate = new ArrayList<PluginConfigDataHandler>();

        for (PageItem pageItem : pageItems) {

            // Skip the null entity (i.e. the entry with id 0)
            if (pageItem.getId() == 0) {
                continue;    
            }
            
            // We always cache the page items since we do not need to remove existing page items, in order to have
            // all relevant page items at the time we actually need them (in contrast to templates)
            cache.cacheItem(projectIdentifier, PageItem.class, pageItem.getId(), pageItem);
            if (preprocessItem(pageItem)) {
                createOrUpdateTemplate(session, pageItem, listToUpdate);
            }
        }
        if (!listToUpdate.isEmpty()) {
            getCometConfiguration().createOrUpdateConfigList(listToUpdate);
        }
		
        // Templates are removed only in NORMAL session mode. The client's list is then taken as
        // complete, and any server item whose id is missing from it is deleted.
        if (getSessionMode(session) == CometBridgeRemote.SessionMode.NORMAL) {
            // Check which templates have to be removed
            PageItems serverItems = getPageItems();
            for (PageItem serverItem : serverItems) {
                boolean found = false;
                for (PageItem clientItem : pageItems) {
                    // The client list still holds the id-0 null entry. A server item with id 0 is
                    // therefore always treated as found and is never deleted.
                    if (serverItem.getId() == clientItem.getId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    deleteTemplate(serverItem);
                }
            }
        }
    }
	
    private void deleteTemplate(Template template) throws CometException, InvalidSessionException {
        TemplateDescriptor descriptor = com.velvilia.pubserver.comet.entity.template.Template.getTemplateDescriptor(template.getKind());
        // Kinds without a descriptor are ignored, so deleting them is a no-op.
        if (descriptor == null) {
            return;
        }

        PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(template.getId(), descriptor.getImplementationClass());
		
        if (container != null) {
            getCometConfiguration().removeConfig(container);
        }
    }
	
    /**
     * Checks for the descriptor of the given template: the first descriptor (except grids)
     * whose container already exists, otherwise the descriptor for the template's kind.
     * @param template The template to check descriptor for.
     * @return The descriptor of the given template.
     * @throws CometException If the configuration cannot be accessed.
     * @throws InvalidSessionException If the session is invalid.
     */
    private TemplateDescriptor getDescriptorForTemplate(Template template) throws CometException, InvalidSessionException {
        // The first descriptor whose container file already exists for this id wins. An existing
        // item therefore keeps its implementation class even if the client now reports a different
        // kind.
        for (TemplateDescriptor descriptor : TemplateDescriptor.values()) {
            // GRIDS are no longer supported
            if (descriptor == TemplateDescriptor.GRID) {
                continue;
            }
            try {
                String relativePath = PathUtils.getProjectRelativeContainerPath(template.getId(), descriptor.getImplementationClass());
                String absolutePath = getCometConfiguration().getConfigPath(relativePath);
                if (getConfigManager().exists(absolutePath)) {
                    return descriptor;
                }
            } catch (ConfigManagerException | CometException  e) {
                LOGGER.warn("Error while getting descriptor for template {}", template.getId());
            } 
        }
        return com.velvilia.pubserver.comet.entity.template.Template.getTemplateDescriptor(template.getKind());
    }

    private void createOrUpdateTemplate(Session session, Template template, List<PluginConfigDataHandler> listToUpdate) throws CometException {
        try {
            TemplateDescriptor descriptor = getDescriptorForTemplate(template);
            // A null descriptor means the kind is unknown. That case is reported as an error
            // rather than skipped.
            if (descriptor == null) {
                throw new CometException(this, "Unable to create or update template, because no descriptor could be found for type "
                        + template.getKind() + "");
            }

            PluginConfigDataHandler container = findOrCreateContainer(session, template, descriptor.getImplementationClass());
            createOrUpdateTemplate(session, template, container, listToUpdate, descriptor);
        } catch (CometException e) {
            throw e;
        } catch (Exception e) {
            throw new CometException(this, "Unable to create or update template, reason: " + e.getMessage() + "", e);
        }
    }

    private void createOrUpdateTemplate(Session session, Template template, PluginConfigDataHandler container, List<PluginConfigDataHandler> listToUpdate, TemplateDescriptor descriptor) throws CometException {
        try {
            CometEntity item = ConfigUtils.getEmbeddedEntity(container, descriptor.getImplementationClass());
            if (!template.entityEquals(item)) {
                PluginConfig config = container.readConfig();
                template.applyValuesTo(item);
                
                // Reset the entity Id of templates and their subclasses.
                LOGGER.info("Class of item to update: " + item.getClass());
                if ((item.getClass() == CometTemplate.class) || Utils.isSubclassOf(item.getClass(), CometTemplate.class)){
                    LOGGER.info("Reset entity Id" + item.getClass());
                    ((CometTemplate) (Object) item).setEntityId("");
                } else {
                    // TODO Packages can not be imported without entity ID, as well as grids can not be removed then (although they are not used)
                    LOGGER.info("No reset entity Id " + item.getClass());
                }
                
                // The config read before applyValuesTo is written back through the container. The
                // container is only queued here, and the persisting happens later in one
                // createOrUpdateConfigList call made by the caller.
                container.writeConfig(config);
                // addUnique keeps a container that is touched more than once in a batch from being
                // queued twice.
                addUnique(container, listToUpdate);
            }
			
            // Now deal with preserved data
            List<CometBridgeCache.PreservedData> relatedData = cache.findRelatedData(PluginControlDefault.getSessionId(), template.getId());
            for (CometBridgeCache.PreservedData d : relatedData) {
                createOrUpdateTemplateData(session, template, d.getType(), d.getData(), container, listToUpdate);
            }

            // We have finished updating, so the cache can be cleared.
            cache.removeRelatedData(getSessionId(session), template.getId());
        } catch (CometException e) {
            TRACER.error("CometBridge.createOrUpdateTemplate", "Unable to create or update template, reason={}", e.getMessage());
            throw e;
        } catch (Exception e) {
            TRACER.error("CometBridge.createOrUpdateTemplate", "Unable to create or update template, reason={}", e.getMessage());
            throw new CometException(this, "Unable to create or update template, reason: " + e.getMessage() + "", e);
        }
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Returns the {@link PageItems} that are known by the underlying Comet implementation. Returns a
     * {@link PageItems} object holding only the null entry if none are known.
     * </p>
     */
    @Override
    public PageItems getPageItems() throws CometException, InvalidSessionException {
        String logPrefix = "CometBridge.getPageItems";
        StringBuilder log = new StringBuilder();

        try {
            traceAndAdd("start", log, 0);

            Session session = initSession();
            String projectIdentifier = getSessionProject(session);

            PageItems result = new PageItems();
            // Every result starts with a PageItem of id 0 flagged as having shapes. So the list is
            // never empty, and a repository with no templates still yields one entry.
            PageItem nullEntry = new PageItem(0);
            nullEntry.setHasShapes(1);
            result.add(nullEntry);

            // These three template classes are loaded in this order. Items appear grouped by class
            // after the null entry.
            List<Class<? extends CometTemplate>> classes = new ArrayList<>();
            classes.add(CometTemplate.class);
            classes.add(CometTableTemplate.class);
            classes.add(CometSnippet.class);

            traceAndAdd("initializing domains...", log, 1);
            Domains domains = initOrGetTemplateDomains(session);
            traceAndAdd(domains.size() + " domains initialized", log, 1);
            PageItemTypes types = initOrGetTemplateTypes(session);

            for (Class<? extends CometTemplate> configClass : classes) {
                traceAndAdd("loading items of class " + configClass + "", log, 1);
                List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(configClass);

                // A class with no stored items yields null here and is skipped rather than treated
                // as an error.
                if (containers == null) {
                    continue;
                }

                traceAndAdd("found " + containers.size() + " items of class " + configClass + "", log, 1);

                // The loop runs over an array copy, so it is unaffected if the handler list
                // changes during iteration.
                for (PluginConfigDataHandler container : containers.toArray(new PluginConfigDataHandler[containers.size()])) {
                    if (container == null) {
                        traceAndAdd("PluginConfig container is null", log, 2);
                        continue;
                    }

                    CometTemplate template = ConfigUtils.getEmbeddedEntity(container, configClass);
                    if (template == null) {
                        traceAndAdd("embedded entity of container " + container + " is null", log, 2);
                        continue;
                    }

                    traceAndAdd("processing item " + template.getLabel() + " / " + template.getId(), log, 2);
                    PageItem pageitem = new PageItem(template);

                    // Domain tags take precedence. The entity id is used as the domain name only
                    // when the tags give an empty name.
                    String domainName = PageItem.tagsToDomainName(template.getTags());
                    if (domainName.isEmpty() && !template.getEntityId().isEmpty()) {
                        domainName = template.getEntityId();
                    }

                    Domain domain = domains.find(domainName);

                    // A page item whose name matches no known domain is still returned, just
                    // without a domain.
                    if (domain != null) {
                        traceAndAdd("setting domain " + domain.getName() + " / " + domain.getId(), log, 3);
                        pageitem.setDomain(new Common.Domain(domain.getId(), domain.getName()));
                    } else {
                        traceAndAdd("domain for entity " + template.getEntityId() + " is null", log, 3);
                    }

                    // Each tag of the form "type:<name>" is looked up among the session's types.
                    // If several match, the last one iterated wins, because each match overwrites
                    // the type set before. For example, the tag "type:Table" looks up the type
                    // named "Table".
                    Set<String> tags = template.getTags();
                    if (tags != null) {
                        PageItemType templateType = null;

                        for (String tag : tags) {
                            if (tag != null && tag.startsWith("type:")) {
                                // split("type:")[1] takes the text after the prefix. A bare
                                // "type:" tag throws ArrayIndexOutOfBoundsException here, and the
                                // catch below turns it into a CometException.
                                if ((templateType = findPageItemTypeByName(tag.split("type:")[1], types)) != null) {
                                    pageitem.setType(new Common.Type(templateType.getId(), templateType.getName()));
                                }
                            }
                        }
                    }
                    result.add(pageitem);
                }
            }

            traceAndAdd("end, result length: " + result.size(), log, 0);

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("{} summary: {}", logPrefix, log);
            }

            // The full result is cached per project, including the null entry, and this happens
            // only after the whole list has been built.
            cache.bulkCache(projectIdentifier, PageItem.class, result);

            // Any failure, including a session failure, is logged and wrapped as a CometException.
            return result;
        } catch (Exception e) {
            LOGGER.error(logPrefix + " Error while processing page items", e);
            throw new CometException(this, e);
        }
    }

    /**
     * This is an exact, case-sensitive name match that ignores types without a name. It returns
     * the first match, or null if none matches.
     */
    private PageItemType findPageItemTypeByName(String name, PageItemTypes in) {
        for (PageItemType t : in) {
            if (t.getName() != null && t.getName().equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Not supported by CometBridge. Throws an {@link  OperationUnsupportedException} if called.
     * </p>
     */
    @Override
    public void setPageItemStates(PageItemStates pageItemStates) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Page item states cannot be set via the Comet3 interface, " +
                "because they are managed by the PubServer Kernel.");
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Not supported by CometBridge. Returns a {@link PageItemStates} object holding a single default state.
     * </p>
     */
    @Override
    public PageItemStates getPageItemStates() throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getPageItemStates", "", "");

        PageItemStates result = new PageItemStates();
        // A single default state is always returned, so clients always get a non-empty list.
        result.add(new PageItemState());
        return result;
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Not supported by CometBridge. Throws an {@link  OperationUnsupportedException} if called.
     * </p>
     */
    @Override
    public void setPageItemTypes(PageItemTypes pageItemTypes) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Page item types cannot be set via the Comet3 interface, " +
                "because they are managed by the PubServer Kernel.");
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Retrieves the types available in a session's scope.
     * </p>
     */
    @Override
    public PageItemTypes getPageItemTypes() throws CometException, InvalidSessionException {
        Session session = initSession();
        return initOrGetTemplateTypes(session);
    }


    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Processes the provided {@link com.velvilia.pubserver.comet3.entity.PageTemplates} object. Saves templates contained in the object into the
     * Comet repository. In normal session mode, templates known to the repository but missing from the
     * provided object are deleted.
     * </p>
     */
    @Override
    public void setPageTemplates(PageTemplates pageTemplates) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setPageTemplates", "", "pageTemplates={}", pageTemplates);

        Session session = initSession();
        String projectIdentifier = getSessionProject(session);

        List<PluginConfigDataHandler> listToUpdate = new ArrayList<>();
        PageTemplates serverItems;

        for (PageTemplate pageTemplate : pageTemplates) {
            // Id 0 marks the null entry that getPageTemplates prepends. It is neither cached nor
            // saved, so it never becomes a repository item.
            if (pageTemplate.getId() == 0) { // skip null item
                continue;
            }

            cache.cacheItem(projectIdentifier, PageTemplate.class, pageTemplate.getId(), pageTemplate);

            // Only templates that preprocessItem accepts are saved. Every non-null template is
            // still cached, whether or not it is saved.
            if (preprocessItem(pageTemplate)) {
                createOrUpdateTemplate(session, pageTemplate, listToUpdate);
            }
        }

        // All changed containers are written in one call at the end, so an empty input list makes
        // no repository call.
        if (!listToUpdate.isEmpty()) {
            getCometConfiguration().createOrUpdateConfigList(listToUpdate);
        }

        // in normal session mode, templates missing from the client's list are deleted
        if (getSessionMode(session) == CometBridgeRemote.SessionMode.NORMAL) {
            // getPageTemplates also rewrites the bulk cache for this project. So the per-item
            // cacheItem calls made above are replaced by the repository view.
            serverItems = getPageTemplates();

            for (PageTemplate serverItem : serverItems) {
                boolean found = false;
                for (PageTemplate clientItem : pageTemplates) {
                    if (serverItem.getId() == clientItem.getId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    deleteTemplate(serverItem);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     * <h3>CometBridge implementation</h3>
     * <p>
     * Returns the page templates that are known by the underlying Comet implementation. Returns a
     * {@link PageTemplates} object holding only the null entry if none are known.
     * </p>
     */
    @Override
    public PageTemplates getPageTemplates() throws CometException, InvalidSessionException {
        String logPrefix = "CometBridge.getPageTemplates";
        StringBuilder log = new StringBuilder();

        try {
            traceAndAdd("start", log, 0);

            Session session = initSession();
            String projectIdentifier = getSessionProject(session);

            PageTemplates result = new PageTemplates();
            // The empty PageTemplate is the null entry, with id 0. setPageTemplates skips items
            // with id 0.
            result.add(new PageTemplate());

            List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(CometPageTemplate.class);

            if (containers != null) {
                traceAndAdd(containers.size() + " items loaded from repository", log, 1);
                for (PluginConfigDataHandler container : containers.toArray(new PluginConfigDataHandler[containers.size()])) {
                    // Unlike getPageItems, null containers or null embedded entities are not
                    // skipped here. They fail in the next line, and the catch wraps that failure
                    // as a CometException.
                    CometPageTemplate pt = ConfigUtils.getEmbeddedEntity(container, CometPageTemplate.class);

                    traceAndAdd("processing item " + pt.getLabel() + " / " + pt.getId(), log, 2);
                    PageTemplate pageTemplate = new PageTemplate(pt);
                    result.add(pageTemplate);
                }
            }

            traceAndAdd("end, result length: " + result.size(), log, 0);

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("{} summary: {}", logPrefix, log);
            }

            cache.bulkCache(projectIdentifier, PageTemplate.class, result);

            return result;
        } catch (Exception e) {
            LOGGER.error(logPrefix + " Error while processing page templates", e);
            throw new CometException(this, e);
        }
    }

    /**
     * {@inheritDoc}
     * <p>Throws an OperationUnsupportedException</p>
     */
    @Override
    public void setPreviewStatements(PreviewStatements previewStatements) throws CometException, InvalidSessionException {
        throw new OperationUnsupportedException(this, "Saving PreviewStatements is currently not supported.");
    }

    private void createOrUpdateTemplateData(Session session, Template template, ConfigurationData.FileID fileType, byte[] data,
                                            PluginConfigDataHandler parentItem, List<PluginConfigDataHandler> listToUpdate) throws CometException {
        try {
            com.velvilia.pubserver.comet.entity.template.Template.TemplateDescriptor descriptor = null;
            PluginConfigDataHandler container = null;
            CometEntity item = null;
            CometBinary.Type type = ConfigurationData.getTypeByFileID(fileType);

            descriptor = getDescriptorForTemplate(template);
            if (descriptor == null) {
                throw new CometException(this, "Unable to create or update template data, " +
                        "because no descriptor could be found for type " + template.getKind() + "");
            }

            Class<? extends CometBinary> dataClass = null;

            // Binary data is attached as a CHILD dependency by default. Only PAGEITEM_DATA uses
            // TWIN.
            PluginConfigDependencyRestriction restriction = PluginConfigDependencyRestriction.CHILD;
            // find the data class for the file type
            switch (fileType) {
                case GRID_PREVIEW:
                case PAGEITEM_PREVIEW:
                case PAGETEMPLATE_PREVIEW:
                    dataClass = descriptor.getPreviewClass();
                    break;
                case PAGEITEM_IDML:
                    dataClass = descriptor.getIdmlClass();
                    break;
                case PAGEITEM_MARKUP:
                case PAGETEMPLATE_MARKUP:
                    dataClass = descriptor.getW2mlClass();
                    break;
                case PAGEITEM_SHAPES:
                    dataClass = descriptor.getShapeClass();
                    break;
                case PAGEITEM_DATA:
                    restriction = PluginConfigDependencyRestriction.TWIN;
                    dataClass = descriptor.getInddClass();
                    break;
                // File types not listed above fall back to the INDD class, the same as
                // PAGEITEM_DATA but with a CHILD restriction.
                default:
                    dataClass = descriptor.getInddClass();
                    break;
            }

            // A parent passed in by the caller is used as is. Otherwise the container is looked up
            // or created for the template's implementation class.
            container = (parentItem != null ? parentItem :
                    findOrCreateContainer(session, template, descriptor.getImplementationClass()));

            if (container == null) {
                throw new CometException(this, "Unable to create or update template data of kind " + fileType + ", " +
                        "because no template could be found to attach this data to.");
            }

            item = ConfigUtils.getEmbeddedEntity(container, descriptor.getImplementationClass());

            if (item == null) {
                throw new CometException(this, "Unable to create or update template data of kind " + fileType + ", " +
                        "because no template could be found to attach this data to.");
            }

            // The template's existing dependencies are searched first. If a binary of the same
            // data class is already linked, its data is overwritten in place and no new binary or
            // dependency is created.
            PluginConfig config = container.readConfig();
            List<PluginConfig.Dependencies.PluginDependency> dependencies = config.getDependencies().getPluginDependency();
            for (PluginConfig.Dependencies.PluginDependency dependency : dependencies) {
                String path = dependency.getName();
                // Dependencies are matched by the class derived from their path. Ones whose
                // container, config or binary cannot be read are skipped, and the search goes on.
                if (PathUtils.getClassByAbsolutePath(path) == dataClass) {
                    PluginConfigDataHandler binaryContainer = getCometConfiguration().getItem(path, dataClass);
                    if (binaryContainer == null) {
                        continue;
                    }
                    PluginConfig binaryConfig = binaryContainer.readConfig();
                    if (binaryConfig == null) {
                        continue;
                    }
                    CometBinary binary = (CometBinary) binaryConfig.getCustomConfig(dataClass);
                    if (binary == null) {
                        continue;
                    }
                    binary.setData(data);
                    binaryContainer.writeConfig(binaryConfig);
                    // Containers are queued rather than written here. The caller persists the
                    // whole list in one batch, and addUnique keeps each container only once.
                    addUnique(binaryContainer, listToUpdate);
                    return;
                }
            }

            // No linked binary of this class was found, so a new one is created. getNewItemId is
            // called twice, once for the container and once for the entity id.
            PluginConfigDataHandler binaryContainer = ConfigUtils.newPluginConfig(dataClass,
                    getNewItemId(session, template, true), getSessionLogin(session));
            CometBinary dataItem = ConfigUtils.getEmbeddedEntity(binaryContainer, dataClass);
            dataItem.setData(data);
            dataItem.setId(getNewItemId(session, template, true));
            dataItem.setType(type);
            // write binary data
            addUnique(binaryContainer, listToUpdate);
            // connect binary data to our template
            ConfigUtils.addOrUpdateDependency(container,
                    getCometConfiguration().getAbsoluteContainerPath(binaryContainer), restriction);
            // save template
            addUnique(container, listToUpdate);
        } catch (CometException e) {
            TRACER.error("CometBridge.createOrUpdateTemplateData",
                    "Unable to create or update template data, reason={}", e.getMessage());
            throw e;
        } catch (RuntimeException | InvalidSessionException | JAXBException e) {
            TRACER.error("CometBridge.createOrUpdateTemplateData",
                    "Unable to create or update template data, reason={}", e.getMessage());
            throw new CometException(this, "Unable to create or update template data, reason: " + e.getMessage() + "", e);
        }
    }

    /**
     * Get all supported preview statements. This is done by getting all plugin methods of the method
     * type PREVIEW_STATEMENT and creating a statement for each of them. The context of
     * the preview statement depends on the panel and project configuration.
     *
     * @return The preview statements.
     * @throws CometException Thrown in case requesting fails.
     */
    @Override
    public PreviewStatements getPreviewStatements() throws CometException, InvalidSessionException {
        // Each argument in the generated statement below sits at a fixed position that
        // PreviewStatementDataProvider.getPreviews reads positionally. Keep the order of the
        // context tags, the panel item tags, the document selection tags, the two search fields,
        // the method key and the result class unchanged.
        TRACER.info("CometBridge.getPreviewStatements", "", "");

        Session session = initSession();

        // Read the panel config
        CometProductPanelConfig panelConfig = getProductPanelConfig();
        // The "None" entry is always first and is the only entry if no preview methods exist or
        // building the list fails.
        PreviewStatements result = new PreviewStatements();
        
        // Add a "None" statement
        result.add(new PreviewStatement());
        
        // We generate one preview statement for each plugin method marked as a preview statement.
        try {
            List<PluginMethod> previewMethods = getPluginManager().getPluginMethodsByType(PluginMethod.MethodType.PREVIEW_STATEMENT.name());
            // Ids start at 1 and follow the order returned by the plugin manager. The "None"
            // statement added above is separate from this numbering, so reordering or adding
            // plugin methods changes the ids the client sees.
            int stmtId = 0;

            for (PluginMethod method : previewMethods) {
                PreviewStatement stmt = new PreviewStatement();
                
                // Read configuration
                CometPreviewStatementProperties.SelectionTarget selectionTarget = CometPreviewStatementProperties.SelectionTarget.BOTH;
                // Without a CometPreviewStatementProperties annotation, a method reads both the
                // panel and the document selection, using the item's own ids rather than its
                // parent's.
                boolean useParent = false;              
                CometPreviewStatementProperties properties = method.getAnnotation(CometPreviewStatementProperties.class);
                if (properties != null) {
                    selectionTarget = properties.selectionTarget();
                    useParent = properties.useParent();
                }
                // SelectionTarget maps to two flags: PANEL gives usePanel only, DOCUMENT gives
                // useDocument only, BOTH gives both, and NONE gives neither. Each flag that is off
                // blanks its four selection arguments in the statement below.
                boolean usePanel = selectionTarget != CometPreviewStatementProperties.SelectionTarget.DOCUMENT && selectionTarget != CometPreviewStatementProperties.SelectionTarget.NONE;
                boolean useDocument = selectionTarget != CometPreviewStatementProperties.SelectionTarget.PANEL && selectionTarget != CometPreviewStatementProperties.SelectionTarget.NONE;
                boolean addPlaceholderInfo = false;
                CometPreviewProcessingProperties processingProperties = method.getAnnotation(CometPreviewProcessingProperties.class);
                if (processingProperties != null) {
                   addPlaceholderInfo = processingProperties.usePlaceholderDataProcessing();
                }
                
                // Create the default preview statement
                stmtId++;
                stmt.setId(stmtId);
                stmt.setClassId(6);
                stmt.setHasButtonState(1);
                stmt.setHasLinkScript(1);
                stmt.setIsDefault(0);
                // Only statements that read the document selection tell the client they need one.
                // Panel-only statements stay usable with nothing selected.
                stmt.setNeedsSelection(useDocument ? 1 : 0);
                stmt.setHasStringIds(1);
                stmt.setObjectStatementId(1);
                // Append the names of the optional parameters
                String name = method.getLabel();
                // Parameters at positions 6 and 7 are treated as the method's optional parameters,
                // and each name that exists is appended after "##". For example, a method labelled
                // "Prices" with eight parameters whose last two are "from" and "to" gets the name
                // "Prices##from##to".
                if (method.getParameters().size() > 6) {
                    name += "##" + method.getParameters().get(6).getName();
                }
                if (method.getParameters().size() > 7) {
                    name += "##" + method.getParameters().get(7).getName();
                }
                stmt.setName(name);
                
                CometProject project = getCometProject();
                // selectMethod chooses between the panel's and the project's context rule for each
                // criterion based on this flag. Publication and document id default to the client
                // tags "<xml.publication>" and "<xml.documentId>", while every other criterion
                // defaults to the literal "''".
                boolean useProjectDefault = panelConfig.getUseProjectDefault();
                
                // Generate the default preview statement
                String statement = "getlist previewlist plugin(globalName='com.velvilia.pubserver.comet.bridge.dataprovider.PreviewStatementDataProvider',methodName='getPreviews')["
                        + PluginMethod.quote(method.getPluginMappedName()) + "," 
                        + PluginMethod.quote(method.getMethodName()) + "," 
                        + PluginMethod.quote(ParameterTags.ParameterTag.MODEL_ID.getTag()) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleAssortment(), project.getContextRuleAssortment(), useProjectDefault), "''", ContextRule.ContextCriteria.ASSORTMENT)) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleCountry(), project.getContextRuleCountry(), useProjectDefault), "''", ContextRule.ContextCriteria.COUNTRY)) + ","
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleLanguage(), project.getContextRuleLanguage(), useProjectDefault), "''", ContextRule.ContextCriteria.LANGUAGE)) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleWell(), project.getContextRuleWell(), useProjectDefault), "''", ContextRule.ContextCriteria.WELL)) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRulePublication(), project.getContextRulePublication(), useProjectDefault), "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION)) + "," 
                        + PluginMethod.quote(getContextTag(session, selectMethod(panelConfig.getContextRuleTargetGroup(), project.getContextRuleTargetGroup(), useProjectDefault), "''", ContextRule.ContextCriteria.TARGETGROUP)) + "," 
                        + PluginMethod.quote(getContextTag(session,selectMethod(panelConfig.getContextRuleMarketName(), project.getContextRuleMarketName(), useProjectDefault), "''", ContextRule.ContextCriteria.MARKETNAME)) + ","  
                        + PluginMethod.quote(getContextTag(session,selectMethod(panelConfig.getContextRuleDocument(), project.getContextRuleDocument(), useProjectDefault), "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID)) + "," 
                        // item selection
                        + PluginMethod.quote(usePanel ? useParent ? ParameterTags.ParameterTag.ENTITY_ID.getParentTag() : ParameterTags.ParameterTag.ENTITY_ID.getTag() : "")  + "," 
                        + PluginMethod.quote(usePanel ? useParent ? ParameterTags.ParameterTag.RECORD_ID.getParentTag() : ParameterTags.ParameterTag.RECORD_ID.getTag() : "") + ","  
                        + PluginMethod.quote(usePanel ? useParent ? ParameterTags.ParameterTag.RECORD_GROUPID.getParentTag() : ParameterTags.ParameterTag.RECORD_GROUPID.getTag() : "") + "," 
                        + PluginMethod.quote(usePanel ? useParent ? ParameterTags.ParameterTag.ENTITY_CLASS.getParentTag() : ParameterTags.ParameterTag.ENTITY_CLASS.getTag() : "") + "," 
                        // selection
                        + PluginMethod.quote(useDocument? useParent ? ParameterTags.ParameterTag.SELECTION_ENTITY_ID.getParentTag() : ParameterTags.ParameterTag.SELECTION_ENTITY_ID.getTag() : "") + "," 
                        + PluginMethod.quote(useDocument? useParent ? ParameterTags.ParameterTag.SELECTION_RECORD_ID.getParentTag() : ParameterTags.ParameterTag.SELECTION_RECORD_ID.getTag() : "")  + "," 
                        + PluginMethod.quote(useDocument? useParent ? ParameterTags.ParameterTag.SELECTION_RECORD_GROUPID.getParentTag() : ParameterTags.ParameterTag.SELECTION_RECORD_GROUPID.getTag() : "") + "," 
                        + PluginMethod.quote(useDocument? useParent ? ParameterTags.ParameterTag.SELECTION_ENTITY_CLASS.getParentTag() : ParameterTags.ParameterTag.SELECTION_ENTITY_CLASS.getTag() : "") + "," 
                        + "'<SearchField1_nopercent>'," 
                        + "'<SearchField2_nopercent>'," 
                        + PluginMethod.quote(method.getKey()) + "," 
                        + PluginMethod.quote(ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag()) + "]"
                        + (addPlaceholderInfo ? ":placeholder#0#preview" : "");
                
                stmt.setStatement(statement);
                    
                result.add(stmt);
            }
        } catch (RuntimeException e) {
            // Do not disturb the client, just log the error.
            LOGGER.error("Unable to process preview statements, reason: " + e.getMessage() + "", e);
        }
        return result;
    }

    @Override
    public void setRelatedTos(RelatedTos relatedTos) throws CometException, InvalidSessionException {
    }

    @Override
    public RelatedTos getRelatedTos() throws CometException, InvalidSessionException {
        return new RelatedTos();
    }

    @Override
    public void setXEntities(XEntities xentities) throws CometException, InvalidSessionException {
        
    }

    @Override
    public XEntities getXEntities() throws CometException, InvalidSessionException {
        return new XEntities();
    }

    @Override
    public void setXIndexes(XIndexes xindexes) throws CometException, InvalidSessionException {
    }

    @Override
    public XIndexes getXIndexes() throws CometException, InvalidSessionException {
        return new XIndexes();
    }
    
    /**
     * Do some preprocessing with the item.
     *
     * @param item The item to preprocess.
     * @return True if the item is not null.
     * @throws CometException Thrown in case processing failed.
     */
    private boolean preprocessItem(Comet3Entity item) throws CometException {
        // This only checks for null and does nothing else to the item.
        boolean result = false;
        if (item != null) {
            result = true;
        }
        return result;
    }    

    @Override
    public void setBinaryData(ConfigurationData.FileID fileType, int id, byte[] data) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.setBinaryData", "", "fileType={}, id={}, data={} ", fileType, id, data != null ? data.length : 0);
        
        boolean isAllowed = false;
        Session session = initSession();
        String projectIdentifier = getSessionProject(session);
        // Null or empty data returns without any effect. The "not allowed" check for the file type
        // also only runs when data is present.
        if (data != null && data.length > 0) {
            // Buffer all items, so they can be persisted in one turn.
            List<PluginConfigDataHandler> listToUpdate = new ArrayList<>();
         
            switch(fileType) {
                case GRID_PREVIEW:
                case GRID_DATA:
                    isAllowed = true;
                    // Items inserted earlier in this session are looked up in the cache first.
                    // Only if that misses is the stored configuration searched.
                    Template tmpGrid = cache.findItem(projectIdentifier, Grid.class, id);
                    if (tmpGrid == null) {
                        Grids grids = getGrids();
                        tmpGrid = grids.findById(id);
                        if (tmpGrid == null) {
                            // Grids and actions must already exist when their data arrives. Page
                            // items and page templates may still arrive later, so their data is
                            // preserved instead.
                            throw new CometException(this, "Cannot set binary data for template " + id + ", because it wasn't inserted in the same session.");
                        }
                    }
                    createOrUpdateTemplateData(session, tmpGrid, fileType, data, null, listToUpdate);
                break;
                case PAGEITEM_PREVIEW:
                case PAGEITEM_IDML:
                case PAGEITEM_MARKUP:
                case PAGEITEM_SHAPES:
                case PAGEITEM_DATA:
                    isAllowed = true;
                    Template pageItem = cache.findItem(projectIdentifier, PageItem.class, id);                    
                    if (pageItem == null) {
                        PageItems pageItems = getPageItems();
                        pageItem = pageItems.findById(id);
                        if (pageItem == null) {
                            // Don't give up yet - the item might be inserted later.
                            cache.preserveData(PluginControlDefault.getSessionId(), id, fileType, data);
                            break;                                                        
                        }
                    }
                    createOrUpdateTemplateData(session, pageItem, fileType, data, null, listToUpdate);
                break;                    
                case PAGETEMPLATE_PREVIEW:
                case PAGETEMPLATE_MARKUP:
                case PAGETEMPLATE_DATA:
                    isAllowed = true;
                    Template pageTemplate = cache.findItem(projectIdentifier, PageTemplate.class, id);                    
                    if (pageTemplate == null) {
                        PageTemplates pageTemplates = getPageTemplates();
                        pageTemplate = pageTemplates.findById(id);
                        if (pageTemplate == null) {
                            // Don't give up yet - the template might be inserted later.
                            cache.preserveData(PluginControlDefault.getSessionId(), id, fileType, data);
                            break;                                                        
                        }
                    }
                    createOrUpdateTemplateData(session, pageTemplate, fileType, data, null, listToUpdate);
                break;  
                case ACTION_DATA:
                    isAllowed = true;
                    Action action = cache.findItem(projectIdentifier, Action.class, id);
                    if (action == null) {
                        Actions actions = getActions();
                        action = actions.findById(id);
                        if (action == null) {
                            throw new CometException(this, "Cannot set statement data for action " + id + ", because it wasn't inserted in the same session.");
                        }
                    }
                    // The bytes are decoded with the platform default charset.
                    action.setStatement(new String(data));
                    createOrUpdateAction(action);
                    break;
            }
            
            
            // All template data collected in the switch is persisted in a single call. Actions are
            // written directly above and never enter this list.
            if (!listToUpdate.isEmpty()) {
                getCometConfiguration().createOrUpdateConfigList(listToUpdate);
            }
            // Any file type without a case above ends up here. The check runs after the persist
            // step, which for such types has nothing to write.
            if (!isAllowed) {
                throw new CometException(this, "Filetype \"" + fileType + "\" not allowed here");
            }
        }
    }

    private byte[] getTemplateData(Session session, ConfigurationData.FileID fileId, int id, Class<? extends Template> clazz)  throws CometException, InvalidSessionException {
        String projectIdentifier = getSessionProject(session);
        byte[] result = null;

        Template template = cache.findItem(projectIdentifier, clazz, id);
        if (template == null) {
            
            // Distinguish between different types of templates, which requires to select the correct collection.
            if (clazz == PageTemplate.class) {
                PageTemplates pageTemplates = getPageTemplates();
                template = pageTemplates.findById(id);
            } else if (clazz == PageItem.class) {
                PageItems pageItems = getPageItems();
                template = pageItems.findById(id);                
            } else if (clazz == Grid.class) {
                Grids grids = getGrids();
                template = grids.findById(id);                                
            }
            
            if (template == null) {
                throw new ConfigNotFoundException(this, "Cannot get binary data for template=" + id + ", fileId=" + fileId + ". Item not found.");
            }
        }
            
        com.velvilia.pubserver.comet.entity.template.Template.TemplateDescriptor descriptor = getDescriptorForTemplate(template);
        
        if (descriptor == null) {
            throw new CometException(this, "Unable to get binary data for template " + id + " because no descriptor could be found for type " + template.getKind() + "");
        }
        else {
            // Get the handler data type
            Class<? extends CometBinary> dataClass = null;
            switch (fileId) {             
                
                case GRID_PREVIEW:
                case PAGEITEM_PREVIEW:
                case PAGETEMPLATE_PREVIEW:
                    dataClass = descriptor.getPreviewClass();
                break;
                                    
                case PAGEITEM_IDML:
                    dataClass = descriptor.getIdmlClass();
                break;

                case PAGEITEM_MARKUP:
                   case PAGETEMPLATE_MARKUP:
                    dataClass = descriptor.getW2mlClass();
                break;

                case PAGEITEM_SHAPES:
                    dataClass = descriptor.getShapeClass();
                break;
                 
                // Every file id not listed above, such as the *_DATA types, uses the INDD class.
                default:
                    dataClass = descriptor.getInddClass();   
                break;
            }
            
            // Establish the binary data type from request
            CometBinary.Type type = ConfigurationData.getTypeByFileID(fileId);

                // Find the external entity descriptions for this class, expect one or zero.
                PluginConfigDataHandler container = getCometConfiguration().findByIdAndClass(template.getId(), descriptor.getImplementationClass());
                if (container != null) {
                    try {                        
                        // Read configuration                        
                        List<PluginConfig.Dependencies.PluginDependency> dependencies = container.readConfig().getDependencies().getPluginDependency();
                        PluginConfigDataHandler templateData = null;
                        for (PluginConfig.Dependencies.PluginDependency dependency : dependencies) {
                            // Determine if correct preview image is linked - we have to check for the absolute name
                            String path = dependency.getName();
                            // A dependency is matched by the class resolved from its absolute
                            // path. The first matching binary whose type equals the requested type
                            // wins, and the remaining dependencies are not examined.
                            if (PathUtils.getClassByAbsolutePath(path) == dataClass) {
                                // fetch corresponding entity descriptor and get definition (should be only one)
                                templateData = getCometConfiguration().getItem(dependency.getName(), dataClass);                                
                                CometBinary binary = (CometBinary) templateData.readConfig().getCustomConfig(dataClass);
                                
                                if (binary.getType() == type) {
                                    result = binary.getData();
                                    break;
                                }
                            }
                        }                                                
                    } catch (JAXBException e) {
                        // Unpacking errors are logged and the method returns null, the same result
                        // as when no matching binary exists.
                        TRACER.warning("CometBridge.getTemplateData", "Exception when unpacking binary data for template, reason={}", e.getMessage());
                        // Do not disturb caller in case something goes wrong
                        LOGGER.warn("Exception when unpacking binary data for template " + id + "", e);                        
                    }
                }
            }                
            
        // This returns null when the template has no configuration container or no dependency
        // matches both the data class and the binary type.
        return result;
    }    

    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public String returnNull() throws PubServerException {
        return null;
    }
    
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public void failedLookup() throws PubServerException {
        try {
            // The lookup name is meant to fail, so this method always ends by throwing
            // NotDeployedException.
            InitialContext ctx = getInitialContext();
            ctx.lookup("this.plugin.does.not.exist.IGuess");
        } catch (NamingException e) {
            throw new NotDeployedException(this, "Lookup failed", e);
        }
    }

    

    //
    // Script library
    //
    /**
     * Returns true if an include exists for the given path.
     *
     * @param includePath The absolute script include path as specified in the Comet statement.
     * @return True if an include exists for the given path, false otherwise.
     * @throws CometException Thrown in case the internal data cannot be read.
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public boolean includeExists( @PubServerMethodParameter(name = "includePath") String includePath) throws CometException, InvalidSessionException {
        // A PubServerException, which includes the CometException thrown by getInclude when
        // nothing is found, is mapped to false rather than passed on. Other exceptions still
        // propagate.
        try {
            byte[] data = getInclude(includePath);
            return data != null;
        } catch (PubServerException e) {
            // we have to tell comet that this include can not be found.
        }
        return false;
    }

    /**
     * Request a comet script library by its identifier.
     *
     * @param libraryName The library to load
     * @return The library data, or null if not found
     * @throws CometException Thrown in case the internal data cannot be read.
     */
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public byte[] getScriptLibrary(@PubServerMethodParameter(name = "libraryName") String libraryName) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getScriptLibrary", "", "libraryName={}", libraryName);
        
        Session session = initSession();
        // Without a session the library is reported as not found instead of raising an error.
        if (session == null) {
            return null;
        }

        List<PluginConfigDataHandler> libraries = getCometConfiguration().getItems(CometScriptLibrary.class);
        // The loop iterates over an array copy of the list, and the first library whose identifier
        // equals libraryName exactly is returned.
        for (PluginConfigDataHandler config : libraries.toArray(new  PluginConfigDataHandler[libraries.size()])) {
            CometScriptLibrary library = ConfigUtils.getEmbeddedEntity(config, CometScriptLibrary.class);
            if ((library != null) && (library.getIdentifier() != null) && (library.getIdentifier().equals(libraryName))) {
                // The statement text is encoded with the platform default charset.
                return library.getStatement().getBytes();
            }
        }

        return null;
    }

    /**
     * Return a C-Script include for the given include path.
     *
     * @param includePath The include path.
     * @return The data for the include.
     * @throws CometException Thrown in case the include cannot be found or the internal data cannot be read.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public byte[] getInclude(@PubServerMethodParameter(name = "includePath") String includePath) throws CometException, InvalidSessionException {
        byte[] data = null;
        // The include path is classified by synchronizedCall. A null result, or a classification
        // whose loader yields no data, both lead to the CometException below.
        ConfigurationData cf = synchronizedCall.findByID(includePath);
        if (cf != null) {
            switch (cf.getId()) {
                case SCRIPT_LIBRARY:
                    String libraryName = InternalUtils.parseLibraryName(includePath);
                    data = getScriptLibrary(libraryName);
                    break;
                case PLUGIN_LIBRARY:
                    String pluginName = InternalUtils.parsePluginName(includePath);
                    data = getPluginCScriptLibrary(pluginName);
                    break;
                case PLUGIN_HEADER:
                    String pluginHeaderName = InternalUtils.parsePluginName(includePath);
                    data = getPluginCScriptHeader(pluginHeaderName);
                    break;
                case PLUGIN_ALL_LIBRARIES:
                    data = getAllCScriptIncludes();
                    break;
                case PLUGIN_ALL_HEADERS:
                    data = getAllCScriptHeaders();
                    break;
                case STD_LIBRARY:
                    // Standard library includes are served from the fixed standard library plugin
                    // through the same path as named plugin libraries.
                    data = getPluginCScriptLibrary("com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary");
                    break;
                case STD_HEADER:
                    data = getPluginCScriptHeader("com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary");
                    break;
                case LOGIN_EXTENSIONS:
                    data = getLoginExtensionScript();
                    break;
            }
            // A type with no case, or a loader that returns null, falls through to the exception
            // below, so this method never returns null.
            if (data != null) {
                return data;
            }
        }
        throw new CometException(this, "Cannot get include for path " + includePath + "");
    }

    /**
     * Escapes a value for use inside a double-quoted cscript string literal. Backslashes must be
     * doubled first, otherwise the backslashes added for newlines, carriage returns and quotes
     * would be doubled again.
     */
    private static String escapeString(String in) {
        return in.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("\"", "\\\"");
    }

    /**
     * Returns the login extension script to disable specific panels.
     *
     * @return script for the login extension (in plain text)
     */
    @Override
    public byte[] getLoginExtensionScript() {
        StringBuilder script = new StringBuilder();

        script.append("#include \"internal/panels.h\"\n");

        // The script is a single expression: "int gPanelAccessState = 0", then one "|
        // prefs::enable_panel(...)" term per disabled panel, closed by ";". With no disabled
        // panels the result is just "int gPanelAccessState = 0;".
        script.append("int gPanelAccessState = 0");
        for (PanelAccessInfo disabled : getDisabledPanels()) {
            String disabledWarning = disabled.getDisabledWarning();

            // Warnings longer than 253 characters are cut to 250 characters plus "...", so they
            // never exceed 253. A 300-character warning becomes 253 characters. The cut happens
            // before escaping, so the escaped literal can still be longer.
            if (disabledWarning.length() > 253) {
                // cscript limitation
                disabledWarning = disabledWarning.substring(0, 250) + "...";
            }

            // The warning text is prefixed with "@" inside the literal and passed with 0 as the
            // enable flag.
            script.append("\n\t| prefs::enable_panel(" + disabled.getPrivilege().getClassId() + ", 0, \"@"
                    + escapeString(disabledWarning) + "\")");
        }
        script.append(";\n");

        // Encodes with the platform default charset, so non-ASCII warnings depend on the server's
        // default encoding.
        return script.toString().getBytes();
    }

    /**
     * Returns all java plugin file names (PlugIns .c files).
     *
     * @return a List of all java PlugIn file names to be included
     * @throws CometException
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public List<String> getJavaPluginIncludes() throws CometException, InvalidSessionException {
        return getJavaPluginIncludes(".c");
    }

    /**
     * Returns all java plugin file names (PlugIns .h files).
     *
     * @return a List of all java PlugIn file names to be included
     * @throws CometException
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public List<String> getJavaPluginHeaders() throws CometException, InvalidSessionException {
        return getJavaPluginIncludes(".h");
    }

    /**
     * Returns all plugin file names (PlugIns .c or .h files)
     *
     * @return a List of all PlugIn file names to be included
     * @throws CometException
     */
    private List<String> getJavaPluginIncludes(String fileType) throws CometException {
        PluginManagerLocal pluginManager = getPluginManager();
        List<String> result = new ArrayList<String>();
        List<String> cscriptPlugIns = new ArrayList<String>();

        for (PluginMethod.MethodType type : PluginMethod.MethodType.values()) {
            List<PluginMethod> pluginMethods = pluginManager.getPluginMethodsByType(type.name());

            for (PluginMethod method : pluginMethods) {
                if (method.getAnnotation(CometCScriptFunction.class) != null) {
                    // A plugin is listed once, even if it has several annotated methods or appears
                    // under several method types. The first occurrence fixes its position in the
                    // list.
                    if (!cscriptPlugIns.contains(method.getPluginMappedName())) {
                        result.add("[pubserver]/plugin/" + method.getPluginMappedName() + fileType);
                        cscriptPlugIns.add(method.getPluginMappedName());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns all library header file names.
     *
     * @return a List of all library file names to be included
     * @throws CometException
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public List<String> getLibraryIncludes() throws CometException, InvalidSessionException {
        List<String> result = new ArrayList<String>();

        // get all libraries from the comet configuration
        List<PluginConfigDataHandler> libraries = getCometConfiguration()
                .getItems(CometScriptLibrary.class);

        for (PluginConfigDataHandler config : libraries
                .toArray(new PluginConfigDataHandler[libraries.size()])) {
            // get the library
            CometScriptLibrary library = ConfigUtils.getEmbeddedEntity(config, CometScriptLibrary.class);

            // add library to the result list
            if ((library != null) && (library.getIdentifier() != null)) {
                result.add("[pubserver]/" + library.getIdentifier() + ".h");
            }
        }
        return result;
    }

    /**
     * Create CScript stub for the given plugin name
     *
     * @param pluginName
     *            a String representing the plugin name
     * @return an byte array containing the CScript stub (cscript plain text)
     * @throws CometException
     * @throws InvalidSessionException
     */
    private byte[] getCScriptStub(String pluginName, CScriptUtil.StubGenerationStyle style) throws CometException, InvalidSessionException {
        try {
            PluginManagerLocal pluginManager = getPluginManager();

            if (!pluginManager.pluginExist(pluginName)) {
                throw new CometException(this, "CScript library for Plugin " + pluginName + " could not be loaded, because this Plugin is not registered.");
            }

            StringBuilder lib = new StringBuilder();

            // Header stubs leave out the types include; only library (COMPACT) stubs start with
            // it.
            if (style != CScriptUtil.StubGenerationStyle.HEADER) {
                lib.append("#include \"internal/types.h\"\n\n");
            }

            List<PluginMethod> pluginMethods = pluginManager.getPluginMethodsOfPlugin(pluginName);
            List<String> methodNames = new ArrayList<String>();
            CometProject project = getCometProject();

            String assortment = getContextTag(getSession(), project.getContextRuleAssortment(), "", ContextRule.ContextCriteria.ASSORTMENT);
            String country = getContextTag(getSession(), project.getContextRuleCountry(), "", ContextRule.ContextCriteria.COUNTRY);
            // Only documentId and publication fall back to a tag ("<xml.documentId>",
            // "<xml.publication>") when no project rule applies; the other criteria fall back to
            // an empty string.
            String documentId = getContextTag(getSession(), project.getContextRuleDocument(), "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID);
            String language = getContextTag(getSession(), project.getContextRuleLanguage(), "", ContextRule.ContextCriteria.LANGUAGE);
            String market = getContextTag(getSession(), project.getContextRuleMarketName(), "", ContextRule.ContextCriteria.MARKETNAME);
            String publication = getContextTag(getSession(), project.getContextRulePublication(), "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION);
            String targetGroup = getContextTag(getSession(), project.getContextRuleTargetGroup(), "", ContextRule.ContextCriteria.TARGETGROUP);
            String well = getContextTag(getSession(), project.getContextRuleWell(), "", ContextRule.ContextCriteria.WELL);

            // The context rules are built once per call and shared by every stub generated below.
            ContextRules contextRules = ContextRules.create(assortment, country, documentId, language, market, publication, targetGroup, well);

            for (PluginMethod method : pluginMethods) {
                if (method.getAnnotation(CometCScriptFunction.class) != null) {
                    String methodName = method.getAnnotation(CometCScriptFunction.class).name();

                    // A non-empty name in the annotation overrides the Java method name. A null or
                    // empty name falls back to the method name.
                    if ((methodName != null) && (!methodName.isEmpty())) {
                        // possible name overwrite available, use this name
                    } else {
                        methodName = method.getMethodName();
                    }

                    // Stub names must be unique within one plugin. Overloaded Java methods without
                    // distinct annotation names fail here, and stubs generated before the failure
                    // are discarded.
                    if (methodNames.contains(methodName)) {
                        throw new CometException(this, "Unable to process cscript stub for PlugIn " + pluginName
                            + ", duplicate name " + methodName + ". "
                            + "You can solve this issue by using a different cscript function name, "
                            + "see the @CometCScriptFunction annotation for details");
                    }
                    methodNames.add(methodName);
                    lib.append(CScriptUtil.compileCScriptStub(method, contextRules, style));
                }
            }

            return lib.toString().getBytes();
        } catch (RuntimeException e) {
            throw new CometException(this, "Exception while processing cscript library for Plugin " + pluginName + ": " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] getAllCScriptHeaders() throws CometException, InvalidSessionException {
        return getAllPluginsCScriptStubs(ConfigurationData.FileID.PLUGIN_ALL_HEADERS);
    }

    @Override
    public byte[] getAllCScriptIncludes() throws CometException, InvalidSessionException {
        return getAllPluginsCScriptStubs(ConfigurationData.FileID.PLUGIN_ALL_LIBRARIES);
    }

    /**
     * Returns a CScript header stub for the given plugin name
     *
     * @param pluginName
     *            a String representing the plugin name
     * @return an array containing the CScript headerfile
     * @throws CometException
     *             in case of an error
     */
    @Override
    public byte[] getPluginCScriptHeader(String pluginName) throws CometException, InvalidSessionException {
        return getCScriptStub(pluginName, CScriptUtil.StubGenerationStyle.HEADER);
    }

    /**
     * Returns a CScript library stub for the given plugin name
     *
     * @param pluginName
     *            a String representing the plugin name
     * @return an array containing the CScript library
     * @throws CometException
     *             in case of an error
     */
    @Override
    public byte[] getPluginCScriptLibrary(String pluginName) throws CometException, InvalidSessionException {
        return getCScriptStub(pluginName, CScriptUtil.StubGenerationStyle.COMPACT);
    }

    /**
     * Create CScript stub for all Plugins
     *
     * @return an byte array containing the CScript stub (cscript plain text)
     * @throws CometException
     * @throws InvalidSessionException
     */
    private byte[] getAllPluginsCScriptStubs(ConfigurationData.FileID fileId) throws CometException, InvalidSessionException {
        try {
            PluginManagerLocal pm = getPluginManager();
            List<String> cscriptPlugIns = new ArrayList<String>();

            for (PluginMethod.MethodType type : PluginMethod.MethodType.values()) {
                List<PluginMethod> pluginMethods = pm.getPluginMethodsByType(type.name());

                for (PluginMethod method : pluginMethods) {
                    if (method.getAnnotation(CometCScriptFunction.class) != null) {
                        if (!cscriptPlugIns.contains(method.getPluginMappedName())) {
                            cscriptPlugIns.add(method.getPluginMappedName());
                        }
                    }
                }
            }

            StringBuilder result = new StringBuilder();

            // The libraries variant only emits include lines pointing at each plugin's .c file.
            // Any other fileId inlines the full header stub of every plugin under a banner
            // comment.
            if (fileId == ConfigurationData.FileID.PLUGIN_ALL_LIBRARIES) {
                for (String pluginName : cscriptPlugIns) {
                    result.append("#include \"[pubserver]/plugin/" + pluginName + ".c\"\n");
                }
            } else {
                for (String pluginName : cscriptPlugIns) {
                    result.append("/*********************************************************************\n");
                    result.append(" * " + pluginName + "\n");
                    result.append(" *********************************************************************/\n");
                    // Each header is generated again through getCScriptHeader, so the context
                    // rules are resolved once per plugin. It is decoded with the platform default
                    // charset, the same one used to encode it.
                    result.append(new String(getPluginCScriptHeader(pluginName)));
                    result.append("\n");
                }
            }

            return result.toString().getBytes();
        } catch (Exception e) {
            LOGGER.error("Error when getting all cscript stubs.", e);
        }
        return null;
    }

    /**
     * Returns binary data for certain domains. (Grid, PageItem, PageTemplate, ...)
     *
     * @param fileId
     *            specifies what kind of file should be sent
     * @param id
     *            specifies the domain object id
     * @return raw data as a byte array. The content depends on the given fileID parameter
     * @throws CometException
     * @throws InvalidSessionException
     */
    @Override
    public byte[] getBinaryData(ConfigurationData.FileID fileId, int id) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getBinaryData", "", "fileId={}, id={}", fileId, id);

        Session session = initSession();
        String projectIdentifier = getSessionProject(session);

        byte[] result = null;
        // Template file ids are delegated by entity class; the fileId is passed on so
        // getTemplateData chooses preview, markup or data.
        switch (fileId) {
        case GRID_PREVIEW:
        case GRID_DATA:
            // Grid entity
            result = getTemplateData(session, fileId, id, Grid.class);
            break;
        case PAGEITEM_PREVIEW:
        case PAGEITEM_IDML:
        case PAGEITEM_MARKUP:
        case PAGEITEM_SHAPES:
        case PAGEITEM_DATA:
            // PageItem entity
            result = getTemplateData(session, fileId, id, PageItem.class);
            break;
        case PAGETEMPLATE_PREVIEW:
        case PAGETEMPLATE_MARKUP:
        case PAGETEMPLATE_DATA:
            // PageTemplate entity
            result = getTemplateData(session, fileId, id, PageTemplate.class);
            break;
        case ACTION_DATA:
            // get comet3 action from entity list
            Action action = cache.findItem(projectIdentifier, Action.class, id);

            // The bridge cache is tried first; the full action list is only loaded on a cache
            // miss. An id unknown to both is an error.
            if (action == null) {
                Actions actions = getActions();
                action = actions.findById(id);

                if (action == null) {
                    throw new CometException(this, "Cannot get statement data for action " + id + ", action is unknown");
                }
            }

            // get action
            if (action.getStatement() != null) {
                result = action.getStatement().getBytes();
            } else {
                // An action without a statement yields an empty array, not null.
                result = new byte[0];
            }
            break;
        // Unhandled file ids return null.
        default:
            // invalid fileId - nothing to be done
            break;
        }

        return result;
    }

    /**
     * Loads locale resources.
     *
     * @param locale
     *            the given locale
     * @return the loaded properties file
     */
    private Properties getLocaleResource(String locale) {
        Properties result = new Properties();
        FileInputStream fis = null;

        try {
            // find path of the locale file, e.g. META-INF/locale_deCH.properties
            URL propertyPath = getClass().getClassLoader().getResource("META-INF/locale_" + locale + ".properties");

            if (propertyPath != null) {
                // Spaces in the resource URL are replaced by "%20" before the URL is rebuilt and
                // its file part taken.
                propertyPath = new URL(propertyPath.toString().replaceAll(" ", "%20"));
                String resourcePath = propertyPath.getFile();

                if ((resourcePath != null) && (!resourcePath.isEmpty())) {
                    // check if file exists
                    File resourceFile = new File(resourcePath);
                    // Only resources present as a plain file are read. Otherwise the returned
                    // Properties stays empty, which makes getMessages switch to the "enEN"
                    // fallback.
                    if (resourceFile.exists()) {
                        fis = new FileInputStream(resourcePath);
                        result.load(fis);
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.error("Error while loading locale resources", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LOGGER.warn("Exception while closing resource input stream for locale {}", locale);
                }
            }
        }

        return result;
    }

    /**
     * Returns the messages for localization in the UI for the given locale
     *
     * @param locale
     *            the given locale (e.g. en_GB)
     * @return a list of messages
     * @throws CometException
     * @throws InvalidSessionException
     */
    @Override
    public Messages getMessages(String locale) throws CometException, InvalidSessionException {
        Session session = initSession();

        // set language for session (session param for resource extension)
        Object fallbackLanguage = getSessionAttribute("cometConfiguration::ui_language");
        // The UI language is stored only the first time per session; later calls with another
        // locale keep the first value. The locale must have at least two characters, or substring
        // throws.
        if (fallbackLanguage == null) {
            fallbackLanguage = locale.substring(0, 2);
            setSessionAttribute("cometConfiguration::ui_language", fallbackLanguage);
        }

        // create a default entry messages in case domain list is empty. at least
        // one entry must exists, otherwise xml parser will complain
        Message defaultMessage = new Message();
        defaultMessage.setKey("defaultEntry");
        defaultMessage.setTranslation("This is the default entry. At least one entry must exist,"
                + " otherwise the XML parser will complain, that no node could be found.");

        Messages result = new Messages();
        result.add(defaultMessage);

        // Get domains (either initialized or from cache)
        Domains domains = initOrGetTemplateDomains(session);

        // load resources (from properties file)
        Properties properties = getLocaleResource(locale);

        // fallback properties if properties for locale are empty
        if (properties.isEmpty()) {
            // An empty result, whether from a missing file or a load error, switches to "enEN". If
            // that is empty too, domain names fall back to their UI names below.
            properties = getLocaleResource("enEN");
        }

        // create message for every domain
        for (Domain d : domains) {
            Message m = new Message();

            // search for domain entry within the locale properties (resources)
            String translation = properties.getProperty(d.getName(), d.getUiName());
            m.setKey(d.getName());
            m.setTranslation(translation);
            result.add(m);

            // add a message with the translation for the qualified name
            m = new Message();
            m.setKey(d.getQualifiedName());
            m.setTranslation(translation);
            result.add(m);
        }
        
        // Load and add translations from TranslationUtils to messages.
        try {
            // Translation lookup failures are only logged; the default entry and domain messages
            // are still returned.
            String languageCode = locale.substring(0, 2);
            Map<String, String> translations = TranslationUtils.getTranslations(languageCode);
            
            for (Map.Entry<String, String> entry : translations.entrySet()) {
                Message m = new Message();
                m.setKey(entry.getKey());
                m.setTranslation(entry.getValue());
                result.add(m);
            }
        } catch (Exception e) {
            LOGGER.error("Warning! Exception while getting translatios for locale {}", locale, e);
        }

        return result;
    }

    /**
     * Looks up and returns the ConfigManager interface.
     *
     * @return the configmanager interface, or null if the lookup failed
     */
    @Override
    public ConfigManagerLocal getConfigManager() {
        // Returns null when the JNDI lookup fails; callers get no exception from here.
        ConfigManagerLocal cm = null;
        try {
            cm = (ConfigManagerLocal) getInitialContext()
                    .lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
        } catch (NamingException e) {
            LOGGER.error("FATAL ERROR: Failed to lookup ConfigManager., reason=" + e.getMessage() + "", e);
        }
        return cm;
    }

    /**
     * Returns the entity icon (data is cached).
     *
     * @param fileId
     *            the given icon id
     * @return the entity icon as an array of bytes
     * @throws InvalidSessionException
     * @throws CometException
     */
    @Override
    public byte[] getEntityIcon(String fileId) throws InvalidSessionException, CometException {
        try {
            TRACER.info("CometBridge.getEntityIcon", "", "fileId={}", fileId);

            // Builds the config key from the icon id, with "entity_icon" renamed to
            // "entity_icons". For fileId "/entity_icon/a_D.png" the key is
            // "/pubserver/pluginconfig/globals/entity_icons/a_D.png".
            String key = "/pubserver/pluginconfig/globals"
                    + fileId.replace("entity_icon", "entity_icons");

            // The keys are tried in order: the exact key, then the key with "_D." and then "_L."
            // reduced to ".". For the example above the second candidate is
            // ".../entity_icons/a.png". The first match wins.
            String[] possibleKeys = { key, key.replace("_D.", "."),
                    key.replace("_L.", ".") };

            for (String possibleKey : possibleKeys) {
                // check if icon is in the cache
                byte[] data = Cache.iconsCache.get(possibleKey);

                if (data != null) {
                    return data;
                }

                PluginConfigDataHandler config = getConfigManager().getConfig(
                        possibleKey, new Class[] {});

                // A config with no data skips to the next candidate; the miss is not cached.
                if (config != null) {
                    data = config.readData();

                    if (data != null) {
                        ConfigData b64s = PluginConfig
                                .customConfigFromXML(new String(data,
                                        "UTF-8"), ConfigData.class);
                        data = b64s.getBinaryContent();
                    } else {
                        continue;
                    }

                    // Only decoded binary content is cached, keyed by the candidate that matched,
                    // not by the requested id.
                    Cache.iconsCache.put(possibleKey, data);

                    return data;
                }
            }

            // Returns null when no candidate exists. Parse, encoding and config failures are
            // traced and also return null.
            return null;
        } catch (JAXBException | UnsupportedEncodingException
                | ConfigManagerException e) {
            TRACER.error("CometBridge.getEntityIcon", "",
                    "Operation failed, reason={}", e.getMessage(), e);
            return null;
        }
    }

    private int getNewItemId(Session session, Comet3Entity entity, boolean requireNewId) throws CometException, InvalidSessionException {
        CometBridgeRemote.SessionMode mode = getSessionMode(session);

        // A fresh id is taken from the configuration when one is required or when the session is
        // not in NORMAL mode. Only NORMAL mode keeps the comet3 item's own id.
        if (requireNewId || (mode != CometBridgeRemote.SessionMode.NORMAL)) {
            return getCometConfiguration().getNewId(entity.getId(), entity.getClass());
        } else {
            return entity.getId();
        }
    }

    private PluginConfigDataHandler createOrUpdateConfig(PluginConfigDataHandler container, Class<? extends CometEntity> clazz)
            throws CometException, InvalidSessionException {

        // Only containers already in the repository are checked: an existing container must embed
        // an entity. New containers are passed straight through.
        if (getCometConfiguration().existsInRepository(container)) {
            CometEntity entity = ConfigUtils.getEmbeddedEntity(container, CometEntity.class);
            if (entity == null) {
                throw new CometException(this, "Fatal! Attempt to process an empty container, which isn't allowed in a Comet repository.");
            }

            TRACER.info("CometBridge.createOrUpdateConfig", "", "Update {} with id={}, label={}", clazz.getSimpleName(), entity.getId(),
                    entity.getEntityLabel());
        }
        return getCometConfiguration().createOrUpdateConfig(container);
    }

    private <T extends CometEntity> PluginConfigDataHandler findOrCreateContainer(Session session, Comet3Entity item, Class<T> clazz) throws CometException {
        PluginConfigDataHandler container = null;

        try {
            container = getCometConfiguration().findByIdAndClass(item.getId(), clazz);

            if (container == null) {
                TRACER.info("CometBridge.findOrCreateContainer", "", "Create new {} for comet3 item {}, id={}",
                        clazz.getSimpleName(), item.getClass(), item.getId());

                // A missing container is created under the item's own id in NORMAL mode, or under
                // a new id in other session modes, with the session login recorded.
                container = ConfigUtils.newPluginConfig(clazz, getNewItemId(session, item, false), getSessionLogin(session));
            } else {
                TRACER.info("CometBridge.findOrCreateContainer", "", "Using existing {} for comet3 item {}, id={}",
                        clazz.getSimpleName(), item.getClass(), item.getId());
            }
        } catch (RuntimeException | InvalidSessionException e) {
            LOGGER.error("Unable to find or create container for class " + clazz.getName() + "", e);

            TRACER.error("CometBridge.findOrCreateContainer", "", "Operation failed, reason={}", e.getMessage());
            return null;
        }

        return container;
    }

    /**
     * Replaces all unknown tags in the c script statement w/ an empty string
     *
     * @param session
     *            the current session
     * @param statement
     *            the statement to preprocess
     * @return the statement call string with unknown tags replaced
     */
    private String replaceUnknownTags(Session session, String statement) throws CometException, InvalidSessionException {
        // Only tags present in these parser constants count as known.
        Map<String, Object> constants = createParserConstants(session, null, (Class<?>) null, null);

        try {
            PluginMethod method = ParameterInterpreter.parse(statement);

            // Statements that do not parse to a method, or that have no parameter list, are
            // returned unchanged.
            if ((method == null) || (method.getParameters() == null)) {
                return statement;
            }

            for (PluginMethod.Parameter parameter : method.getParameters()) {
                String value = parameter.getDefaultValue();

                // A tag parameter with no matching constant is blanked to an empty string. Known
                // tags and plain values are left as they are.
                if (PluginMethod.isTag(value)) {
                    if (!constants.containsKey(value)) {
                        parameter.setDefaultValue("");
                    }
                } else {
                    // do not change a parameter w/o a tag
                }
            }

            // The call string is rebuilt from the parsed method, so its formatting can differ from
            // the input even when no tag was replaced.
            return method.getCallString();
        } catch (ParameterInterpreterException e) {
            throw new CometException(this,
                "Unable to preprocess statement " + statement + " (replace unknown tags), reason=" + e.getMessage() + "", e);
        }
    }

	@Override
	public List<Product> getRootBuckets(String searchString) throws CometException, InvalidSessionException {
		// Resolves the caller's session first. The statement execution and tag replacement below
		// both need it, and an invalid session fails here before any statement work.
		Session session = initSession();

		TRACER.info("CometBridge.getRootBuckets", "", "getRootBuckets, searchString={}", new Object[] {
				searchString });
		// Cut away the leading "[pubserver].execute " keyword
		String fullStatement = Statement.StatementDescriptor.PRODUCT_TREE.getDefaultStatement().substring("[pubserver].execute ".length());
		// The default statement has its leading "[pubserver].execute " prefix (20 characters,
		// trailing space included) cut off before compiling. The cut is by length only, so the
		// default statement must really start with that prefix.
		fullStatement = compileProductTreeStatement(fullStatement);
		// A null search string becomes "" so the quoted replacement never contains a literal
		// "null".
		final String localSearchString = (searchString != null) ? searchString : "";
		Comet3Statement statement = Comet3Statement.parseStatement("productlist", fullStatement);
		// Only the search-string tag is filled in here. Root buckets have no parent, so the record
		// and entity tags that getChildBuckets fills are left to replaceUnknownTags.
		String parsedStatement = statement.getStatement().replace(ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(), PluginMethod.quote(localSearchString));
		// Known tags are replaced before this call, so only the tags still left over are resolved
		// from the session.
		parsedStatement = replaceUnknownTags(session, parsedStatement);

		// The result is cast unchecked to a list of Product. A statement that yields something
		// other than a List fails at the cast or later, when the elements are read.
		Object obj = executeStatement(session, parsedStatement, List.class, null, null, null);
		TRACER.info("CometBridge.getRootBuckets", "", "Result={}, size={}", new Object[] {
				obj, (obj == null ? "NaN" : ((List<?>) obj).size() + "") });
		return (List<Product>) obj;
	}

	@Override
	public List<Product> getChildBuckets(String productStringId, String searchString) throws CometException,
			InvalidSessionException {
		Session session = initSession();

		TRACER.info("CometBridge.getChildBuckets", "", "getRootBuckets, parent productStringId={}, searchString={}",
				new Object[] { productStringId, searchString });
		// Cut away the leading "[pubserver].execute " keyword
		String fullStatement = Statement.StatementDescriptor.PRODUCT_TREE.getDefaultStatement().substring("[pubserver].execute ".length());
		// Uses the same prefix cut and compile step as getRootBuckets, so both methods run the
		// same product-tree statement.
		fullStatement = compileProductTreeStatement(fullStatement);
		Comet3Statement statement = Comet3Statement.parseStatement("productlist", fullStatement);
		String parsedStatement = statement.getStatement();
		// The string id is split into record, group, entity and class parts, for both the node
		// itself and its parent, and these fill the tags below.
		MappingUtils.PubServerId pubServerId = MappingUtils.getPubServerId(productStringId);

		final String localSearchString = (searchString != null) ? searchString : "";
		// Own tags are replaced before the parent tags. Each value goes through quoteValue, so a
		// null part turns into the quoted text "null", not an empty value.
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_ID.getTag(),
				quoteValue(pubServerId.getRecordId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_GROUPID.getTag(),
				quoteValue(pubServerId.getGroupId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.ENTITY_ID.getTag(),
				quoteValue(pubServerId.getEntityId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.ENTITY_CLASS.getTag(),
				quoteValue(pubServerId.getEntityClass()));

		// Parent tags come from getParentTag and are distinct strings from the own tags, so
		// filling one set leaves the other untouched.
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_ID.getParentTag(),
				quoteValue(pubServerId.getParentRecordId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_GROUPID.getParentTag(),
				quoteValue(pubServerId.getParentGroupId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.ENTITY_ID.getParentTag(),
				quoteValue(pubServerId.getParentEntityId()));
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.ENTITY_CLASS.getParentTag(),
				quoteValue(pubServerId.getParentEntityClass()));

		// The search string is filled in last, after all id tags, and only then are the remaining
		// unknown tags resolved from the session.
		parsedStatement = parsedStatement.replace(ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(),
				PluginMethod.quote(localSearchString));
		parsedStatement = replaceUnknownTags(session, parsedStatement);

		Object obj = executeStatement(session, parsedStatement, List.class, null, null, null);
		return (List<Product>) obj;
	}

	@Override
	public List<Product> findProducts(int statementId, String searchValue1, String searchValue2, String searchValue3,
			String searchValue4) throws CometException, InvalidSessionException {
		Session session = initSession();
		FindStatements statements = getFindStatements();
		FindStatement statement = null;
		// The scan does not stop at the first hit. If several statements share an id, the last one
		// in the list is used.
		for (FindStatement stmt : statements) {
			if (stmt.getId() == statementId) {
				statement = stmt;
			}
		}

		// No match usually means the client holds an outdated list of find statements, so the
		// message asks the user to reconnect.
		if (statement == null) {
			final String msg = "Unable to find statement with ID "
					+ statementId
					+ ", probably this statement is outdated and you have to reconnect to get the latest available find statements";
			throw new CometException(this, msg);
		}

		// Cut away the leading "[pubserver].execute" keyword
		String statementString = statement.getStatement().substring("[pubserver].execute".length());

		// Unlike the product-tree methods, this prefix is cut without the trailing space (19
		// characters). The interpreter therefore receives the remaining text starting with its
		// leading space, and constants are bound instead of replacing tags in the text.
		Map<String, Object> constants = createParserConstants(session, null, List.class, null);

		// The four search values are bound as given, and null values stay null. The key names
		// state that no percent wildcards are added.
		constants.put("<searchvalue1_nopercent>", searchValue1);
		constants.put("<searchvalue2_nopercent>", searchValue2);
		constants.put("<searchvalue3_nopercent>", searchValue3);
		constants.put("<searchvalue4_nopercent>", searchValue4);

		try {
			Object obj = ParameterInterpreter.interpret(statementString, constants);
			return (List<Product>) obj;
		} catch (ParameterInterpreterException e) {
			throw new CometException(this, "Unable to perform product search, reason: " + e.getMessage() + "", e);
		}
	}

	@Override
	public List<Product> findProducts(int statementId, String searchValue1, String searchValue2, String searchValue3,
			String searchValue4, String documentID) throws CometException, InvalidSessionException {
		Session session = initSession();
		FindStatements statements = getFindStatements();
		FindStatement statement = null;
		for (FindStatement stmt : statements) {
			if (stmt.getId() == statementId) {
				statement = stmt;
			}
		}

		if (statement == null) {
			final String msg = "Unable to find statement with ID "
					+ statementId
					+ ", probably this statement is outdated and you have to reconnect to get the latest available find statements";
			throw new CometException(this, msg);
		}

		// Cut away the leading "[pubserver].execute" keyword
		String statementString = statement.getStatement().substring("[pubserver].execute".length());

		Map<String, Object> constants = createParserConstants(session, null, List.class, null);

		constants.put("<searchvalue1_nopercent>", searchValue1);
		constants.put("<searchvalue2_nopercent>", searchValue2);
		constants.put("<searchvalue3_nopercent>", searchValue3);
		constants.put("<searchvalue4_nopercent>", searchValue4);

		// Same as the four-value overload, except that the document id is also made available to
		// the statement under "<xml.documentId>".
		constants.put("<xml.documentId>", documentID);

		try {
			Object obj = ParameterInterpreter.interpret(statementString, constants);
			return (List<Product>) obj;
		} catch (ParameterInterpreterException e) {
			throw new CometException(this, "Unable to perform product search, reason: " + e.getMessage() + "", e);
		}
	}

	@Override
	public byte[] getPageItemPreview(int pageItemId) throws CometException, InvalidSessionException {
		TRACER.info("CometBridge.getPageItemPreview", "", "pageItemId={}", new Object[] { pageItemId });

		// All four getters share getBinaryData and differ only in which FileID they pass.
		ConfigurationData.FileID fileId = ConfigurationData.FileID.PAGEITEM_PREVIEW;
		return getBinaryData(fileId, pageItemId);
	}

	@Override
	public byte[] getPageItemData(int pageItemId) throws CometException, InvalidSessionException {
		TRACER.info("CometBridge.getPageItemData", "", "pageItemId={}", new Object[] { pageItemId });

		ConfigurationData.FileID fileId = ConfigurationData.FileID.PAGEITEM_DATA;
		return getBinaryData(fileId, pageItemId);
	}

	@Override
	public byte[] getPageTemplatePreview(int pageTemplateId) throws CometException, InvalidSessionException {
		TRACER.info("CometBridge.getPageTemplatePreview", "", "pageTemplateId={}",
				new Object[] { pageTemplateId });

		ConfigurationData.FileID fileId = ConfigurationData.FileID.PAGETEMPLATE_PREVIEW;
		return getBinaryData(fileId, pageTemplateId);
	}

	@Override
	public byte[] getPageTemplateData(int pageTemplateId) throws CometException, InvalidSessionException {
		TRACER.info("CometBridge.getPageTemplateData", "", "pageTemplateId={}",
				new Object[] { pageTemplateId });

		ConfigurationData.FileID fileId = ConfigurationData.FileID.PAGETEMPLATE_DATA;
		return getBinaryData(fileId, pageTemplateId);
	}

	@Override
	public int savePageTemplate(PageTemplate pageTemplate) throws CometException, InvalidSessionException {
		// TODO implement this method
		return 0;
	}

	@Override
	public void savePageItemPreview(int pageTemplateId, byte[] data) throws CometException, InvalidSessionException {
		// TODO implement this method
	}

	@Override
	public byte[] getPageItemMarkup(int pageItemId) throws CometException, InvalidSessionException {
		// this method is not supported here
		return null;
	}

	@Override
	public byte[] getPageItemIDML(int pageItemId) throws CometException, InvalidSessionException {
		// this method is not supported here
		return null;
	}

	@Override
	public byte[] getPageItemShapes(int pageItemId) throws CometException, InvalidSessionException {
		// this method is not supported here
		return null;
	}

	@Override
	public void deletePageTemplate(int pageTemplateId) throws CometException, InvalidSessionException {
		// TODO implement this method
	}

	@Override
	public void savePageTemplateData(int pageTemplateId, byte[] data) throws CometException, InvalidSessionException {
		// TODO implement this method
	}

	@Override
	public void savePageTemplatePreview(int pageTemplateId, byte[] data) throws CometException, InvalidSessionException {
		// TODO implement this method
	}

	@Override
	public void processTocUpdate(CometTocUpdate toc) throws CometException, InvalidSessionException {
		try {
			TRACER.info("CometBridge.processTocUpdate", "", "toc={}", new Object[] { toc });
			CometTableOfContentsLocal tocProvider = getTableOfContentsProvider();
			String document = toc.getDocumentName();
			String path = toc.getDocumentPath();
			String publication = toc.getPublication();
			String publicationPlannerId = toc.getPublicationPlannerDocumentId();

			// For active layers, the list holds the single active layer name. For visible layers,
			// every name is followed by a comma, so the layers a and b give "a,b,". If the
			// designate is null or any other value, the list stays empty.
			StringBuilder layerList = new StringBuilder();
			String placeholderList = "";
			if (toc.getDesignate() != null) {
				switch (toc.getDesignate()) {
					case ACTIVE_LAYERS:
						layerList.append(toc.getActiveLayer());
						break;
					case VISIBLE_LAYERS:
						for (String layer : toc.getVisibleLayers()) {
							layerList.append(layer);
							layerList.append(",");
						}
						break;
					default:
						break;
				}
			}

			// Each entry gets the session project and the document coordinates from the update, so
			// entries always match the document they are stored under.
			List<CometTocEntry> entries = toc.getEntries();
			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier = project.getIdentifier();
			for (CometTocEntry entry : entries) {
				entry.setProject(projectIdentifier);
				entry.setDocument(document);
				entry.setPath(path);
				entry.setPublication(publication);
				entry.setPublicationPlannerDocumentId(publicationPlannerId);

				// A null value is stored as "". Values longer than 2000 characters are cut to
				// their first 2000 characters, so a value of 2500 characters keeps characters 0 to
				// 1999.
				String value = entry.getValue();
				if (value == null) {
					value = "";
				} else if (value.length() > 2000) {
					value = value.substring(0, 2000);
				}
				entry.setValue(value);
			}

			// Existing entries for this document are cleared and the new ones are added in one
			// provider call, so the stored table of contents reflects only this update.
			tocProvider.clearAndAddCometTocEntries(document, path, publication, publicationPlannerId,
					layerList.toString(), placeholderList, entries);
		} catch (Exception e) {
			TRACER.error("CometBridge.processTocUpdate", "", "Unable to process table of contents update, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process table of contents update, reason=" + e.getMessage() + "",
					e);
		}
	}

	@Override
	public byte[] getFrameInfos(String queryString) throws CometException {
		byte[] result = null;

		try {
			// parse can return null. In that case no lookup is made and the method returns null,
			// not an empty document.
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/frameinfo.xml?");
			if (params != null) {
				List<CometFrameInfo> frameInfos = getFrameInfoProvider().getFrameInfos(params);

				CometFrameInfoDocument xml = new CometFrameInfoDocument();
				// The result document takes its header fields from the request parameters before
				// the entries are added.
				params.initResultDocument(xml);
				if (frameInfos != null) {
					// Each entity runs its post-load hook before it is serialised to XML.
					for (CometFrameInfo frameInfo : frameInfos) {
						frameInfo.afterReadFromJPA();
					}
					xml.setFrameInfos(frameInfos);
				}

				String xmlString = XMLUtils.objectToXML(xml, new Class[] { CometFrameInfoDocument.class });
				result = xmlString.getBytes();
			}

			return result;
		} catch (PubServerException | RuntimeException e) {
			TRACER.error("CometBridge.getFrameInfos", "", "Unable to process frame infos request, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process frame infos request, reason=" + e.getMessage() + "", e);
		}

	}

	/**
	 * String.valueOf turns null into "null" before quoting, so this never passes null to quote.
	 */
	private static String quoteValue(Object value) {
		return PluginMethod.quote(String.valueOf(value));
	}

	/**
	 * Joins the string forms of the list elements with commas.
	 */
	public static String listToCSV(List<?> in) {
		// An empty list gives "", and null elements appear as "null". No escaping is applied, so
		// commas inside an element are not told apart from separators.
		StringBuilder str = new StringBuilder();
		for (Object obj : in) {
			if (str.length() > 0) {
				str.append(',');
			}
			str.append(obj + "");
		}
		return str.toString();
	}

	@Override
	public void processFrameInfoDocument(String queryString, CometFrameInfoDocument frameInfos) throws CometException {
		try {
			// The document fields from the request and from the XML body are reconciled by
			// setOrVerifyDocumentParameters before anything is stored.
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/frameinfo.xml?");
			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier = project.getIdentifier();

			TRACER.info("CometBridge.processFrameInfoDocument", "", "frameInfos={}", new Object[] { frameInfos });
			CometFrameInfoPluginLocal provider = getFrameInfoProvider();

			String document = frameInfos.getDocumentName();
			String path = frameInfos.getDocumentPath();
			String publication = frameInfos.getPublication();
			String publicationPlannerId = frameInfos.getPublicationPlannerDocumentId();
			String publicationType = frameInfos.getPublicationType();

			params.setOrVerifyDocumentParameters(projectIdentifier, document, path, publicationPlannerId, publication,
					publicationType);

			// At least one search flag is required, because the flags decide which stored frame
			// infos the update applies to. A CometException thrown here is caught below and
			// wrapped again.
			if (params.getDeclaredSearchFlags().isEmpty()) {
				throw new CometException(
						this,
						"Cannot process frame info document without any search flag.\nQuery string:\t"
								+ queryString
								+ "\nParsed parameters:\t"
								+ params.debugString()
								+ "\n\nPlease provide a search flag, e.g. [pubserver]/frameinfo.xml?frameSearchFlags=kUseDefault");
			}

			// Each entry is stamped with the session project, runs its XML post-read hook, and has
			// its document fields set or checked against the parameters before the batch is
			// stored.
			List<CometFrameInfo> infos = frameInfos.getFrameInfos();
			for (CometFrameInfo entry : infos) {
				entry.setProject(projectIdentifier);
				entry.afterReadFromXML();

				entry.setOrVerifyDocumentParameters(params.getDocumentName(), params.getDocumentPath(),
						params.getPublicationPlannerDocumentId(), params.getPublication(), params.getPublication());
			}

			provider.insertUpdateFrameInfos(infos, params);
		} catch (Exception e) {
			TRACER.error("CometBridge.processFrameInfoDocument", "", "Unable to process frame info document, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process frame info document.", e);
		}
	}

	@Override
	public void deleteFrameInfos(String queryString) throws CometException {
		try {
			// Deletion uses the "~frameinfo.xml" prefix, and the project always comes from the
			// session, never from the query string.
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/~frameinfo.xml?");
			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier = project.getIdentifier();
			params.setCometProject(projectIdentifier);

			// A delete needs both a search flag and every parameter that the flag declares.
			// Without these, the selection could match more frame infos than the request names.
			if (params.getDeclaredSearchFlags().isEmpty()) {
				throw new CometException(
						this,
						"Cannot delete frame infos without any search flag.\nQuery string:\t"
								+ queryString
								+ "\nParsed parameters:\t"
								+ params.debugString()
								+ "\n\nPlease provide a search flag, e.g. [pubserver]/frameinfo.xml?frameSearchFlags=kUseDefault");
			} else if (!params.hasParametersAsDeclared()) {
				throw new CometException(
						this,
						"Cannot delete frame infos, some or all parameters defined by frameSearchFlags are missing.\nQuery string:\t"
								+ queryString
								+ "\nParsed parameters:\t"
								+ params.debugString()
								+ "\n\nPlease provide a search flag, e.g. [pubserver]/frameinfo.xml?frameSearchFlags=kUseDefault");
			}

			TRACER.info("CometBridge.deleteFrameInfos", "", "parameters={}", new Object[] { params });

			CometFrameInfoPluginLocal provider = getFrameInfoProvider();
			provider.deleteFrameInfos(params);
		} catch (Exception e) {
			TRACER.error("CometBridge.deleteFrameInfos", "", "Unable to delete frame infos, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to delete frame infos, reason=" + e.getMessage() + "", e);
		}
	}

	@Override
	public byte[] getCometSnippets(String queryString) throws CometException {
		byte[] result = null;

		try {
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/snippets.xml?");
			// A query string that does not parse gives a null result, not an error.
			if (params == null) {
				return result;
			} else {
				CometSnippetPluginLocal snippetProvider = getSnippetProvider();
				// Without a snippet plugin, an empty byte array is returned, so callers can tell
				// this case apart from the null returned for an unparsable query.
				if (snippetProvider != null) {
					List<com.velvilia.pubserver.comet.bridge.snippet.CometSnippet> snippets = snippetProvider.getSnippets(params);

					CometSnippetDocument xml = new CometSnippetDocument();
					params.initResultDocument(xml);
					if (snippets != null) {
						xml.setSnippets(snippets);
					}

					String xmlString = XMLUtils.objectToXML(xml, new Class[] { CometFrameInfoDocument.class });
					result = xmlString.getBytes();

					return result;

				} else {
					return "".getBytes();
				}
			}
		} catch (PubServerException | RuntimeException e) {
			TRACER.error("CometBridge.getSnippets", "", "Unable to process snippets request, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process snippets request", e);
		}
	}

	@Override
	public void processSnippetDocument(String queryString, CometSnippetDocument snippetDocument)
			throws CometException {
		try {
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/snippets.xml?");

			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier = project.getIdentifier();

			TRACER.info("CometBridge.processSnippetDocument", "", "snippets={}",
					new Object[] { snippetDocument });
			CometSnippetPluginLocal snippetProvider = getSnippetProvider();
			// Without a snippet plugin, the document is dropped and no error is raised.
			if (snippetProvider == null) {
				// No snippet plugin available, nothing to store
				return;
			}

			String document = snippetDocument.getDocumentName();
			String path = snippetDocument.getDocumentPath();
			String publication = snippetDocument.getPublication();
			String publicationPlannerId = snippetDocument.getPublicationPlannerDocumentId();
			String publicationType = snippetDocument.getPublicationType();

			params.setOrVerifyDocumentParameters(projectIdentifier, document, path, publicationPlannerId, publication,
					publicationType);

			List<com.velvilia.pubserver.comet.bridge.snippet.CometSnippet> snippets = snippetDocument.getSnippets();
			for (com.velvilia.pubserver.comet.bridge.snippet.CometSnippet entry : snippets) {
				entry.setProject(projectIdentifier);
				entry.afterReadFromXML();

				entry.setOrVerifyDocumentParameters(params.getDocumentName(), params.getDocumentPath(),
						params.getPublicationPlannerDocumentId(), params.getPublication(), params.getPublication());
			}

			snippetProvider.insertUpdateSnippets(snippets, params);
		} catch (Exception e) {
			TRACER.error("CometBridge.processSnippets", "", "Unable to process snippets document, reason={}",
					new Object[] { e.getMessage() });
			throw new CometException(this, "Unable to process snippets document, reason=" + e.getMessage() + "", e);
		}
	}

	@Override
	public void setSessionAttribute(String key, Object object) throws CometException, InvalidSessionException {
		// Session attributes always belong to the current call's session id, not to an id chosen
		// by the caller.
		getSessionManager().setSessionAttribute(PluginControlDefault.getSessionId(), key, object);
	}

	@Override
	public Object getSessionAttribute(String key) throws CometException, InvalidSessionException {
		return getSessionManager().getSessionAttribute(PluginControlDefault.getSessionId(), key);
	}

	@Override
	public Subject getShiroSubject(String sessionID) throws CometException, InvalidSessionException {
		return getSessionManager().getShiroSubject(sessionID);
	}

	@Override
	public String createAnonymousSession(String name, long maxIdleTimeInMillis) throws CometException {
		String result = "";
		// Any failure, including a runtime exception from the session manager, comes back as a
		// CometException, so a failed call never returns the initial "".
		try {
			result = getSessionManager().createAnonymousSession(name, maxIdleTimeInMillis);
		} catch (Exception e) {
			throw new CometException(this, "Unable to create anonymous session, reason=" + e.getMessage() + "", e);
		}
		return result;
	}


	/**
	 * Clears the cache and resets the Comet configuration.
	 * 
	 * @throws CometException
	 * @throws InvalidSessionException 
	 */
	public void resetApplication() throws CometException, InvalidSessionException {
		LOGGER.info("Reset application called", new Exception());
		this.cache.clearAll();
		this.getCometConfiguration().resetApplication();
	}
	
	public byte[] getMediaObjectData(final String assetId, final String entityId, final String filePath) throws CometException, InvalidSessionException {
		try {
			CometConfigurationLocal configuration = this.getCometConfiguration();
	
			CometProject project = configuration.getSessionProject();
			String entityModel = project.getEntityModel();
	
			String language = configuration.getSessionLanguage();
			String country = configuration.getSessionRegion();
	
			Context context = Context.fromLanguageAndCountry(language, country);
	
			EntityManagerLocal em = this.getEntityManager(getSessionId());
			List<MediaAsset> assets = em.getEntityMediaAssetsByIdentifier(getSessionId(), entityModel, assetId, entityId, context, "");
	
			MediaObject targetObject = null;
			String requestedPath = MappingUtils.MediaObjectInfo.pathIdentifier(filePath);
	
			for(MediaAsset asset : assets) {
				if (asset.getMediaObjects() != null) {
					for (MediaObject obj : asset.getMediaObjects()) {

						String objPath = MappingUtils.MediaObjectInfo.pathIdentifier(obj.getFullpath());
						if (objPath.equals(requestedPath)) {
							targetObject = obj;
							break;
						}
					}
				}
				if (targetObject != null) {
					break;
				}
			}
			byte[] result = null;
			if (targetObject != null && new File(targetObject.getFullpath()).exists()) {
				result = InternalUtils.readAllBytes(targetObject.getFullpath());
			}
			return result;
		} catch (CometException | InvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			throw new CometException(this, "Unable to get media object data for asset=" + assetId + ", filepath=" + filePath + "", e);
		}
	}


	public byte[] getMediaObjectPreview(final String assetId, final String entityId, final String filePath) throws CometException, InvalidSessionException {
		try {
			CometConfigurationLocal configuration = this.getCometConfiguration();
	
			CometProject project = configuration.getSessionProject();
			String entityModel = project.getEntityModel();
	
			String language = configuration.getSessionLanguage();
			String country = configuration.getSessionRegion();
	
			Context context = Context.fromLanguageAndCountry(language, country);
	
			EntityManagerLocal em = this.getEntityManager(getSessionId());
			List<MediaAsset> assets = em.getEntityMediaAssetsByIdentifier(getSessionId(), entityModel, assetId, entityId, context, "");
	
			if (assets == null || assets.isEmpty()) {
				return null;
			}
			// just return the thumbnail of the first asset.
			MediaAsset asset = assets.get(0);
			return ImageUtils.getPreviewOfMediaAsset(asset, "", 100, 100, false);
		} catch (CometException | InvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			throw new CometException(this, "Unable to get media object preview for asset=" + assetId + ", filepath=" + filePath + "", e);
		}
	}


	private String getSessionId(final Session session) {
		if (session != null) {
			return session.getId().toString();
		}
		return getSessionId();
	}


	/**
	 * This function tries to find a CometScript with the given name.
	 * If one (the first) is found, its ID is returned.
	 * Otherwise 0 (zero) is returned.
	 *
	 * @param scriptName
	 *            The name of the script to be found.
	 * @param scriptClass
	 * 			  The class of the script to be found (a subclass of CometScript).
	 * @return int
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	public int getScriptIdByName(final String scriptName, final Class<? extends CometScript> scriptClass) throws CometException, InvalidSessionException {
		// the result
		int result = 0;

		List<PluginConfigDataHandler> configs = this.getCometConfiguration().getItems(scriptClass);
		for (PluginConfigDataHandler config : configs) {
			// get the contained script from the data handler
			CometScript script = ConfigUtils.getEmbeddedEntity(config, scriptClass);
			if ((script.getLabel() != null) && script.getLabel().equals(scriptName)) {
				// the wanted script is found
				result = script.getId();
				break;
			}
		}
		return result;
	}

	public int getLinkScriptId(final String scriptName) throws CometException, InvalidSessionException {
		return getScriptIdByName(scriptName, CometPreviewLinkScript.class);
	}


	
	private static void addUnique(List<Class<?>> target, Class clazz) {
		if (!target.contains(clazz)) {
			target.add(clazz);
		}
	}

	private static <T extends PluginConfigDataHandler> void addUnique(T o, List<T> target) {
		for (T identity : target) {
			if (identity == o) {
				return;
			}
		}
		target.add(o);
	}




	private void cleanCaches(final String projectIdentifier, List<Class<?>> classes) {
		for (Class<?> clazz : classes) {
			LOGGER.info("Clearing cached {}s in project {}", clazz.getSimpleName(), projectIdentifier);
			this.cache.clearCache(projectIdentifier, clazz);
		}
	}

	private static boolean isClassOrSubclassOf(Class<?> clazz, Class<?> parentClass) {
		if (clazz == parentClass) {
			return true;
		}
		return Utils.isSubclassOf(clazz, parentClass);
	}

	private void checkUpdateOrDeletion(final PluginConfigCollection configurations) {
		Map<String, List<Class<?>>> requiresUpdate = new HashMap<>();

		for(String path : configurations.getKeySet()) {

			PathUtils.PathInfo pathInfo = PathUtils.getPathInfo(path);
			String projectIdentifier = pathInfo.getProjectName();

			List<Class<?>> projectClasses = requiresUpdate.get(projectIdentifier);
			if (projectClasses == null) {
				projectClasses = new ArrayList<>();
				requiresUpdate.put(projectIdentifier, projectClasses);
			}

			Class<? extends CometEntity> entityClass = PathUtils.getClassByAbsolutePath(path);
			if (isClassOrSubclassOf(entityClass, CometScript.class) || isClassOrSubclassOf(entityClass, CometPlaceholder.class)) {
				addUnique(projectClasses, Action.class);
			} else if (
				isClassOrSubclassOf(entityClass, CometTemplate.class) || isClassOrSubclassOf(entityClass, CometTemplateData.class) || isClassOrSubclassOf(entityClass, CometTemplatePreview.class) || isClassOrSubclassOf(entityClass, CometTemplateW2ML.class) || isClassOrSubclassOf(entityClass, CometTemplateShape.class) || isClassOrSubclassOf(entityClass, CometTemplateIDML.class) ||
				isClassOrSubclassOf(entityClass, CometTableTemplateData.class) || isClassOrSubclassOf(entityClass, CometTableTemplatePreview.class) || isClassOrSubclassOf(entityClass, CometTableTemplateW2ML.class) || isClassOrSubclassOf(entityClass, CometTableTemplateShape.class) || isClassOrSubclassOf(entityClass, CometTableTemplateIDML.class) ||
				isClassOrSubclassOf(entityClass, CometSnippetData.class) || isClassOrSubclassOf(entityClass, CometSnippetPreview.class) || isClassOrSubclassOf(entityClass, CometSnippetW2ML.class) || isClassOrSubclassOf(entityClass, CometSnippetShape.class) || isClassOrSubclassOf(entityClass, CometSnippetIDML.class)
			) {
				addUnique(projectClasses, PageItem.class); // Page item can be e.g. a template, a table or a snippet

			} else if (isClassOrSubclassOf(entityClass,CometPageTemplate.class) || isClassOrSubclassOf(entityClass,CometPageTemplateData.class) || isClassOrSubclassOf(entityClass,CometPageTemplateW2ML.class) || isClassOrSubclassOf(entityClass,CometPageTemplatePreview.class)) {
				addUnique(projectClasses, PageTemplate.class);

			}
		}

		for (Map.Entry<String, List<Class<?>>> entry : requiresUpdate.entrySet()) {
			this.cleanCaches(entry.getKey(), entry.getValue());
		}

	}

	@Override
	public PluginConfigCollection updateConfigurations(final String sessionId, final PluginConfigCollection updatedConfigs) throws PluginException {
		this.checkUpdateOrDeletion(updatedConfigs);
		return super.updateConfigurations(sessionId, updatedConfigs);
	}


	@Override
	public PluginConfigCollection deleteConfigurations(final String sessionId, final PluginConfigCollection deletedConfigs) throws PluginException {
		this.checkUpdateOrDeletion(deletedConfigs);
		return super.deleteConfigurations(sessionId, deletedConfigs);
	}

	// Entities listed as hidden in the product panel config are filtered out.
	public EntityResultFilter getEntityResultFilter() throws CometException, InvalidSessionException {
		CometProductPanelConfig config = this.getProductPanelConfig();
		List<String> hiddenEntities = config.getHiddenEntities();
		if (hiddenEntities == null || hiddenEntities.isEmpty()) {
			return new EntityResultAll();
		}
		return new EntityResultFilterDefault(hiddenEntities);
	}

	private static int parseFileId(final String fileId, String head) {
		int result = 0;
		if ((fileId != null) && (fileId.length() >= (head.length() + 1)) && fileId.startsWith(head)) {
			try {
				result = Integer.parseInt(fileId.substring(head.length()));
			} catch (Exception e) {
				LOGGER.warn("Invalid Id detected {}", fileId);
			}
		}
		return result;
	}

	private static int getSnippetPreviewId(final String fileId) {
		return parseFileId(fileId, "[pubserver]/snippet_preview?id=");
	}

	private static int getSnippetDataId(final String fileId) {
		return parseFileId(fileId, "[pubserver]/snippet_data?id=");
	}

	public byte[] readSnippetPreview(final String fileId) throws CometException {
		int id = getSnippetPreviewId(fileId);
		if (id > 0) {
			return this.fileDump.read("snippets", "preview", id);
		}
		throw new CometException(this, "Not a valid snippet preview id: " + fileId + "");
	}

	public byte[] readSnippetData(final String fileId) throws CometException {
		int id = getSnippetDataId(fileId);
		if (id > 0) {
			return this.fileDump.read("snippets", "data", id);
		}
		throw new CometException(this, "Not a valid snippet data id: " + fileId + "");
	}

	public void deleteSnippets(final String queryString) throws CometException {
		try {
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/~snippets.xml?");

			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier  = project.getIdentifier();
			params.setCometProject(projectIdentifier);

			if (!params.hasParametersAsDeclared()) {
				throw new CometException(this, "Cannot delete snippets, some or all parameters defined by frameSearchFlags are missing.\nQuery string:\t" + queryString + "\nParsed parameters:\t" + params.debugString() + "\n\nPlease provide a search flag, e.g. [pubserver]/frameinfo.xml?frameSearchFlags=kUseDefault");
			}

			TRACER.info("CometBridge.deleteSnippets", "", "parameters={}", new Object[] {params});

			CometSnippetPluginLocal snippetProvider = this.getSnippetProvider();

			if (snippetProvider == null) {
				return;
			}

			snippetProvider.deleteSnippets(params);
		} catch (Exception e) {

			TRACER.error("CometBridge.deleteSnippets", "", "Unable to delete snippets, reason={}", new Object[] {e.getMessage()});
			throw new CometException(this, "Unable to delete snippets, reason=" + e.getMessage() + "", e);
		}
	}

	public void writeSnippetPreview(final String fileId, final DataHandler content) throws CometException {
		int id = getSnippetPreviewId(fileId);
		if (id > 0) {
			try {
				this.fileDump.write("snippets", "preview", id, InternalUtils.readAllBytes(content.getInputStream()));
				return;
			} catch (IOException e) {
				throw new CometException(this, "Error while writing data from input: " + e.getMessage() + "", e);
			}
		}
		throw new CometException(this, "Not a valid snippet preview id: " + fileId + "");
	}

	public void writeSnippetData(final String fileId, final DataHandler content) throws CometException {
		int id = getSnippetDataId(fileId);
		if (id > 0) {
			try {
				this.fileDump.write("snippets", "data", id, InternalUtils.readAllBytes(content.getInputStream()));
				return;
			} catch (IOException e) {
				throw new CometException(this, "Error while reading data from input: " + e.getMessage() + "", e);
			}
		}
		throw new CometException(this, "Not a valid snippet data id: " + fileId + "");
	}

	public byte[] getPluginFileData(final String fileId) throws CometException {

		try {
			ConfigurationData.Delegate delegate = ConfigurationData.parsePluginDataId(fileId);
			// may return null
			Object result = ReflectionAPIUtils.callPluginMethod(delegate.getClassName(), delegate.getMethodName(), new Object[] {delegate.getFileId()});
			if (result == null) {
				return null;
			}
			// Attempt to cast to expected result type
			return (byte[]) result;
		} catch (Exception e) {
			throw new CometException("Unable to process file download request '" + fileId + "', reason: " + e.getMessage(), e);
		}
	}

	public void setPluginFileData(final String fileId, final DataHandler data) throws CometException {
		try {
			ConfigurationData.Delegate delegate = ConfigurationData.parsePluginDataId(fileId);
			ReflectionAPIUtils.callPluginMethod(delegate.getClassName(), delegate.getMethodName(), new Object[] {delegate.getFileId(), InternalUtils.readAllBytes(data.getInputStream())});
		} catch (Exception e) {
			throw new CometException("Unable to process file upload request '" + fileId + "', reason: " + e.getMessage(), e);
		}
	}


	@PubServerMethod(label = "getAvailableSearchMethods", type = PluginMethod.MethodType.GENERIC, description = "Gets available search methods")
	public List<CometSearchMethod> getAvailableSearchMethods(final String client, final String projectIdentifier)
			throws CometException, InvalidSessionException {

		String currentProject = this.getSessionProject(getSession());
		String currentClient = (String) this.getSessionAttribute("cometConfiguration::client");

		try {
			this.setSessionProject(projectIdentifier);
			this.setSessionClient(client);
			List<CometSearchMethod> result = new ArrayList<>();

			CometSearchMethod bucketTree = new CometSearchMethod();
			bucketTree.setLabel("Bucket Tree");
			bucketTree.setIdentifier(CometProductPanelConfig.SearchMethod.BUCKET_TREE.name());
			bucketTree.setAdditionalInfo("");
			bucketTree.setEnabled(true);
			result.add(bucketTree);

			CometSearchMethod planningTree = new CometSearchMethod();
			planningTree.setLabel("Document Planning");
			planningTree.setIdentifier(CometProductPanelConfig.SearchMethod.PLANNING_TREE.name());
			planningTree.setAdditionalInfo("");
			planningTree.setEnabled(true);
			result.add(planningTree);

			CometSearchMethod findStatement = new CometSearchMethod();
			findStatement.setLabel("Find Statement");
			findStatement.setIdentifier(CometProductPanelConfig.SearchMethod.FIND_STATEMENT.name());
			FindStatements findStatements = this.getFindStatementsInternal(false);
			if (findStatements != null && !findStatements.isEmpty()) {
				findStatement.setAdditionalInfo(findStatements.get(0).getLabel());
				findStatement.setEnabled(true);
			} else {
				findStatement.setAdditionalInfo("");
				findStatement.setEnabled(false);
			}

			result.add(findStatement);

			return result;

		} finally {
			this.setSessionProject(currentProject);
			this.setSessionClient(currentClient);
		}
	}

	public String getUiFallbackLanguage() {
		try {
			Object language = getSessionAttribute("cometConfiguration::ui_language");
			if (language == null) {
				return "";
			}

			return language.toString();
		} catch (InvalidSessionException | CometException e) {
			return "";
		}
	}

	public List<ContentMetaData> getMetadataOfPageTemplate(int pageTemplateId) throws CometException {
		CometPageTemplateMetadata pageTemplateMetadata = getPageTemplateMetadata(pageTemplateId);
		if(pageTemplateMetadata!=null)	return pageTemplateMetadata.getMetadata();
		else return new ArrayList<>();
	}

	public List<ContentMetaData> getMetadataOfPageTemplateElement(int uid, int pageTemplateId) throws CometException {
		CometPageTemplateMetadata pageTemplateMetadata = getPageTemplateMetadata(pageTemplateId);
		if(pageTemplateMetadata!=null) {
			List<CometPageTemplateElementMetadata> pageTemplateElementMetadata = pageTemplateMetadata.getPageTemplateElementMetadata();
			for(CometPageTemplateElementMetadata el : pageTemplateElementMetadata) {
				if(el.getUid()==uid) return el.getMetadata();
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Looks up the metadata whose page template id equals pageTemplateId among all stored
	 * CometPageTemplateMetadata entries. Returns null when none matches. If several match, the
	 * last one wins because the loop does not stop early. Any failure is logged and rethrown as
	 * CometException.
	 */
	private CometPageTemplateMetadata getPageTemplateMetadata(final int pageTemplateId) throws CometException {

		final String logPrefix = "CometBridge.getPageTemplateMetadata";

		// open logging
		final StringBuilder log = new StringBuilder();

		try {
			traceAndAdd("start", log, 0);

			CometPageTemplateMetadata result = null;

			// Called for their effect on the session; the returned project is not used.
			final Session session = initSession();
			getSessionProject(session);

			// load complete configuration
			final List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(
					CometPageTemplateMetadata.class);

			// retrieve specific items

			if (containers != null) {

				traceAndAdd(containers.size() + " items loaded from repository", log, 1);

				// Iterates over an array copy of the list instead of the list itself.
				for (final PluginConfigDataHandler container : containers.toArray(new PluginConfigDataHandler[containers
						.size()])) {

					// try to get PageTemplate by ID via embedded entity
					final CometPageTemplateMetadata ptMetaData =
							ConfigUtils.getEmbeddedEntity(container,
									CometPageTemplateMetadata.class);

					// Every item is still traced after a match, so the debug summary covers the
					// full repository.
					if (pageTemplateId == ptMetaData.getPageTemplateId()) {
						// PageTemplate found. return related CometPageTemplateMetadata
						result = ptMetaData;
					}

					traceAndAdd("processing item CometPageTemplateMetadata id=" + ptMetaData.getId(), log, 2);
				}
			}

			// close logging
			if (LOGGER.isDebugEnabled()) {
				// The collected trace is only emitted at debug level.
				LOGGER.debug("{} summary: {}", logPrefix, log);
			}

			return result;

		} catch (final Exception e) {
			LOGGER.error("{} Error while processing page templates", logPrefix, e);
			throw new CometException(this, e);

		}

	}

	/**
	 * Helper class to store wrappers for import/export of different entity types
	 *
	 */
	static class XmlFileInfo {
		String fileName;
		Class<? extends Comet3Collection<?>> listClass;
		/**
		 * optional value to denote expected server code
		 */
		int expectedServerCode = 0;

		public XmlFileInfo(final String fileName, final Class<? extends Comet3Collection<?>> listClass) {
			this.fileName = fileName;
			this.listClass = listClass;
		}

		public XmlFileInfo(final String fileName, final Class<? extends Comet3Collection<?>> listClass,
				final int expectedServerCode) {
			this.fileName = fileName;
			this.listClass = listClass;
			this.expectedServerCode = expectedServerCode;
		}

		/**
		 * Creates a fresh empty collection through the no-argument constructor. Returns null and
		 * logs a warning if that constructor cannot be used, so callers must handle null.
		 */
		Comet3Collection<?> getList() {
			Comet3Collection<?> result = null;
			try {
				result = listClass.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				LOGGER.warn("Could not instantiate class {}", listClass, e);
			}
			return result;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(final String fileName) {
			this.fileName = fileName;
		}

		public Class<? extends Comet3Collection<?>> getListClass() {
			return listClass;
		}

		public void setListClass(final Class<? extends Comet3Collection<?>> listClass) {
			this.listClass = listClass;
		}

		public int getExpectedServerCode() {
			return expectedServerCode;
		}

		public void setExpectedServerCode(final int expectedServerCode) {
			this.expectedServerCode = expectedServerCode;
		}

	}

	/**
	 * Exports the whole Comet configuration of a project into files under the export prefix. The
	 * session project and client are switched for the duration and restored in the finally block,
	 * even when a write throws. Any failing read or write aborts the remaining steps, leaving a
	 * partial export on disk.
	 */
	@PubServerMethod(type = PluginMethod.MethodType.GENERIC, label = "publishCometConfiguration")
	public void publishCometConfiguration(@PubServerMethodParameter(name = "projectIdentifier") final String projectIdentifier) throws PubServerException{
		// Captured before switching so the finally block can put the caller's session back the way
		// it was.
		String currentProject = getSessionProject(PluginControlDefault.getSession());
		String currentClient = (String)getSessionAttribute("cometConfiguration::client");
		long start = System.currentTimeMillis();
		try{
			setSessionProject(projectIdentifier);
			setSessionClient("VelmeDex");
			
			PanelStatements panelStatements = getPanelStatements();
			writeToFile(getExportPath(projectIdentifier, "panelstatements.xml"), panelStatements);
			
			PageItems pageItems =  getPageItems();
			writeToFile(getExportPath(projectIdentifier, "pageitems.xml"), pageItems);
			
			// Entries with id 0 are skipped. For the others, data and preview files are written
			// only when their src is non-empty, while the markup file is always written under a
			// name derived from the id, for example id 12 gives "pageitems/data/12.w2ml".
			for (PageItem pageItem : pageItems){
				if (pageItem.getId() != 0){
					String data = pageItem.getData().getSrc();
					// Only an empty src is skipped here; a null src would throw.
					if (!data.isEmpty()){
						writeToFile(getExportPath(projectIdentifier, data), getBinaryData(ConfigurationData.FileID.PAGEITEM_DATA, pageItem.getId()));
					}

					String preview = pageItem.getPreview().getSrc();
					if (!preview.isEmpty()){
						writeToFile(getExportPath(projectIdentifier, preview), getBinaryData(ConfigurationData.FileID.PAGEITEM_PREVIEW, pageItem.getId()));
					}	
					
					String markup = "pageitems/data/" + pageItem.getId() + ".w2ml";
					writeToFile(getExportPath(projectIdentifier, markup), getBinaryData(ConfigurationData.FileID.PAGEITEM_MARKUP, pageItem.getId()));
				}
			}

			Grids grids = getGrids();
			writeToFile(getExportPath(projectIdentifier, "grids.xml"), grids);
			
			FrameRules frameRules = getFrameRules();
			writeToFile(getExportPath(projectIdentifier, "framerules.xml"), frameRules);
			
			Placeholders placeholders = getPlaceholders();
			writeToFile(getExportPath(projectIdentifier, "placeholder.xml"), placeholders);
			
			PreviewStatements previews = getPreviewStatements();
			writeToFile(getExportPath(projectIdentifier, "previewstatements.xml"), previews);
			
			DataFiles files = getDataFiles();
			writeToFile(getExportPath(projectIdentifier, "datafiles.xml"), files);
			
			XIndexes indexes = getXIndexes();
			writeToFile(getExportPath(projectIdentifier, "xindex.xml"), indexes);
			
			XEntities entities = getXEntities();
			writeToFile(getExportPath(projectIdentifier, "xentities.xml"), entities);
			
			Domains domains = getDomains();
			writeToFile(getExportPath(projectIdentifier, "domain.xml"), domains);
			
			PageItemTypes pitypes = getPageItemTypes();
			writeToFile(getExportPath(projectIdentifier, "pageitemtypes.xml"), pitypes);
			
			Actions actions = getActions();
			writeToFile(getExportPath(projectIdentifier, "actions.xml"), actions);
			// Action data is read as a String with the platform default charset, passed through
			// InternalUtils.crypt and written as ".crpt". Example: action id 7 gives
			// "actions/7.crpt".
			for (Action action : actions){
				if (action.getId() != 0){
					char[] actionCrypted = InternalUtils
							.crypt(new String(getBinaryData(ConfigurationData.FileID.ACTION_DATA, action.getId())), true);
					writeToFile(getExportPath(projectIdentifier, "actions/" + action.getId() + ".crpt"), actionCrypted);
				}
			}
			
			PageTemplates pageTemplates = getPageTemplates();
			writeToFile(getExportPath(projectIdentifier, "pagetemplates.xml"), pageTemplates);
			// Page templates with a non-zero id get three files named from the id: ".indd" data,
			// ".JPG" preview and ".w2ml" markup, for example id 3 gives
			// "pagetemplates/data/3.indd".
			for (PageTemplate pageTemplate : pageTemplates){
				if (pageTemplate.getId() != 0){
					String data = "pagetemplates/data/" + pageTemplate.getId() + ".indd";
					writeToFile(getExportPath(projectIdentifier, data), getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_DATA, pageTemplate.getId()));

					String preview = "pagetemplates/previews/" + pageTemplate.getId() + ".JPG";
					writeToFile(getExportPath(projectIdentifier, preview), getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_PREVIEW, pageTemplate.getId()));
					
					String markup = "pagetemplates/data/" + pageTemplate.getId() + ".w2ml";
					writeToFile(getExportPath(projectIdentifier, markup), getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_MARKUP, pageTemplate.getId()));

				}
			}	
			
			// Only the "enEN" message set is exported.
			Messages messages = getMessages("enEN");
			writeToFile(getExportPath(projectIdentifier, "messages_enEN.xml"), messages);
			
			ConditionMenues conditionmenues = getConditionMenues();
			writeToFile(getExportPath(projectIdentifier, "conditionmenues.xml"), conditionmenues);
			
			Conditions conditions = getConditions();
			writeToFile(getExportPath(projectIdentifier, "conditions.xml"), conditions);
			
			Colors colors = getColors();
			writeToFile(getExportPath(projectIdentifier, "colors.xml"), colors);
			
			FindStatements findstatements = getFindStatements();
			writeToFile(getExportPath(projectIdentifier, "findstatements.xml"), findstatements);
			
			PlaceholderGroups placeholderGroups = getPlaceholderGroups();
			writeToFile(getExportPath(projectIdentifier, "placeholdergroups.xml"), placeholderGroups);
			
		}finally {
			setSessionClient(currentClient);
			setSessionProject(currentProject);
			LOGGER.info("Export done in {}ms", System.currentTimeMillis() - start);
		}
		
	}

	/**
	 * Same export as publishCometConfiguration, but written count times into sibling directories
	 * projectIdentifier_0 through projectIdentifier_(count-1). Example: "demo" with count 2 writes
	 * to "demo_0" and "demo_1". A count of zero or less writes nothing but still reads every
	 * collection.
	 */
	@PubServerMethod(type = PluginMethod.MethodType.GENERIC, label = "publishCometConfigurationNTimes")
	public void publishCometConfigurationNTimes(
			@PubServerMethodParameter(name = "projectIdentifier") final String projectIdentifier,
			@PubServerMethodParameter(name = "count") final int count) throws PubServerException {
		String currentProject = getSessionProject(PluginControlDefault.getSession());
		String currentClient = (String) getSessionAttribute("cometConfiguration::client");
		long start = System.currentTimeMillis();
		try {
			setSessionProject(projectIdentifier);
			setSessionClient("VelmeDex");

			// Each collection is fetched once and reused for all copies, while per-item binary
			// data is fetched again inside each copy loop.
			PanelStatements panelStatements = getPanelStatements();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "panelstatements.xml"), panelStatements);
			}

			PageItems pageItems = getPageItems();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "pageitems.xml"), pageItems);
			}
			for (PageItem pageItem : pageItems) {
				if (pageItem.getId() != 0) {
					String data = pageItem.getData().getSrc();
					if (!data.isEmpty()) {
						for (int i = 0; i < count; i++) {
							String suffix = "_" + i;
							writeToFile(getExportPath(projectIdentifier + suffix, data),
									getBinaryData(ConfigurationData.FileID.PAGEITEM_DATA, pageItem.getId()));
						}
					}

					String preview = pageItem.getPreview().getSrc();
					if (!preview.isEmpty()) {
						for (int i = 0; i < count; i++) {
							String suffix = "_" + i;
							writeToFile(getExportPath(projectIdentifier + suffix, preview),
									getBinaryData(ConfigurationData.FileID.PAGEITEM_PREVIEW, pageItem.getId()));
						}
					}

					String markup = "pageitems/data/" + pageItem.getId() + ".w2ml";
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, markup),
								getBinaryData(ConfigurationData.FileID.PAGEITEM_MARKUP, pageItem.getId()));
					}
				}
			}

			Grids grids = getGrids();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "grids.xml"), grids);
			}

			FrameRules frameRules = getFrameRules();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "framerules.xml"), frameRules);
			}

			Placeholders placeholders = getPlaceholders();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "placeholder.xml"), placeholders);
			}

			PreviewStatements previews = getPreviewStatements();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "previewstatements.xml"), previews);
			}

			DataFiles files = getDataFiles();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "datafiles.xml"), files);
			}

			XIndexes indexes = getXIndexes();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "xindex.xml"), indexes);
			}

			XEntities entities = getXEntities();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "xentities.xml"), entities);
			}

			Domains domains = getDomains();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "domain.xml"), domains);
			}

			PageItemTypes pitypes = getPageItemTypes();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "pageitemtypes.xml"), pitypes);
			}

			Actions actions = getActions();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "actions.xml"), actions);
			}
			for (Action action : actions) {
				if (action.getId() != 0) {
					// Encrypted once per action and the same result written to every copy.
					char[] actionCrypted = InternalUtils.crypt(
							new String(getBinaryData(ConfigurationData.FileID.ACTION_DATA, action.getId())), true);
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, "actions/" + action.getId() + ".crpt"),
								actionCrypted);
					}
				}
			}

			PageTemplates pageTemplates = getPageTemplates();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "pagetemplates.xml"), pageTemplates);
			}
			for (PageTemplate pageTemplate : pageTemplates) {
				if (pageTemplate.getId() != 0) {
					String data = "pagetemplates/data/" + pageTemplate.getId() + ".indd";
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, data),
								getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_DATA, pageTemplate.getId()));
					}

					String preview = "pagetemplates/previews/" + pageTemplate.getId() + ".JPG";
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, preview),
								getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_PREVIEW, pageTemplate.getId()));
					}

					String markup = "pagetemplates/data/" + pageTemplate.getId() + ".w2ml";
					for (int i = 0; i < count; i++) {
						String suffix = "_" + i;
						writeToFile(getExportPath(projectIdentifier + suffix, markup),
								getBinaryData(ConfigurationData.FileID.PAGETEMPLATE_MARKUP, pageTemplate.getId()));
					}
				}
			}

			Messages messages = getMessages("enEN");
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "messages_enEN.xml"), messages);
			}

			ConditionMenues conditionmenues = getConditionMenues();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "conditionmenues.xml"), conditionmenues);
			}

			Conditions conditions = getConditions();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "conditions.xml"), conditions);
			}

			Colors colors = getColors();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "colors.xml"), colors);
			}

			FindStatements findstatements = getFindStatements();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "findstatements.xml"), findstatements);
			}

			PlaceholderGroups placeholderGroups = getPlaceholderGroups();
			for (int i = 0; i < count; i++) {
				String suffix = "_" + i;
				writeToFile(getExportPath(projectIdentifier + suffix, "placeholdergroups.xml"), placeholderGroups);
			}

		} finally {
			setSessionClient(currentClient);
			setSessionProject(currentProject);
			LOGGER.info("Export done in {}ms", System.currentTimeMillis() - start);
		}

	}
	
	/**
	 * Delegates unchanged to publishCometConfiguration.
	 */
	@PubServerMethod(type = PluginMethod.MethodType.GENERIC)
	public void publishCometConfigurationToAEM(@PubServerMethodParameter(name = "projectIdentifier") final String projectIdentifier) throws PubServerException{
		publishCometConfiguration(projectIdentifier);
	}

	/**
	 * Serializes the collection to XML under its own root element name, then writes the bytes.
	 * Parent directories are created first because nested paths such as "pageitems/data/..." may
	 * not exist yet.
	 */
	private static void writeToFile(final Path path, final Comet3Collection<?> config) throws CometException {
		DataHandler data = XmlHelper.getDataHandler(config, config.getXmlRootElementName());
			try {
				Files.createDirectories(path.getParent());
				Files.write(path, InternalUtils.readAllBytes(data.getInputStream()));
			} catch (IOException e) {
				throw new CometException(CometBridge.class, "Unable to write '" + path.toString() + "'", e);
			}
	}
	/**
	 * A null payload is logged and skipped, so a missing binary entry never aborts the whole
	 * export.
	 */
	private static void writeToFile(final Path path, final byte[] data) throws CometException {
		if (data == null){
			LOGGER.warn("Input for file {} is null", path.toString());
			return;
		}
		try {
			Files.createDirectories(path.getParent());
			Files.write(path, data);
		} catch (IOException e) {
			throw new CometException(CometBridge.class, "Unable to write '" + path.toString() + "'", e);
		}

	}
	/**
	 * Writes each char as its low byte only; chars above 0xFF lose their upper bits. Unlike the
	 * byte[] overload, a null array is not guarded and fails on data.length.
	 */
	private static void writeToFile(final Path path, final char[] data) throws CometException {
		try {
			byte[] byteData = new byte[data.length];
			int i = -1;
			for (char c : data){
				++i;
				byteData[i] = (byte) c;
			}
			Files.createDirectories(path.getParent());
			Files.write(path, byteData);
		} catch (IOException e) {
			throw new CometException(CometBridge.class, "Unable to write '" + path.toString() + "'", e);
		}

	}
	
	/**
	 * Builds an export path as prefix/projectIdentifier/relativePath and rejects it if, once
	 * normalized, the project directory escapes the prefix or the file escapes the project
	 * directory. Example: projectIdentifier "p1" and relativePath "../p2/x.xml" normalize outside
	 * the "p1" directory and throw IllegalArgumentException. The un-normalized path is returned,
	 * so callers write to the path as given.
	 */
	private static Path getExportPath(final String projectIdentifier, final String relativePath){
		String prefix = "C:\\xmlExport";
		final Path base = Paths.get(prefix).toAbsolutePath().normalize();
		final Path projectDir = Paths.get(prefix, projectIdentifier).toAbsolutePath().normalize();
		final Path result = Paths.get(prefix, projectIdentifier, relativePath);
		final Path normalized = result.toAbsolutePath().normalize();
		// Both checks are needed: the first catches a projectIdentifier such as "..", the second
		// catches a relativePath that climbs out of the project directory, including src values
		// taken from page items.
		if (!projectDir.startsWith(base) || !normalized.startsWith(projectDir)) {
			throw new IllegalArgumentException("Export path '" + result + "' is outside of '" + base + "'");
		}
		return result;
	}
}
