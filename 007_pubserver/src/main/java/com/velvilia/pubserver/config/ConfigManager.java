/*
 * Manages plugin configuration documents held in a JCR repository: it reads them, checks them in
 * and out, deletes them to a trash folder, locks and unlocks them, records savepoints in the
 * database and lists plugin libraries. Check-in and delete share one pipeline. It resolves the
 * session user and opens a JCR session, drops paths already being handled in this thread, and lets
 * plugins replace the file list. It then repeats dependency fixing until no new files appear, and
 * inside a user transaction it locks, writes a savepoint, persists or trashes, unlocks, saves JCR,
 * commits and notifies plugins again. Shiro's ThreadContext carries the update and delete stacks
 * and two config caches across nested calls in the same thread, and each call pops exactly what it
 * pushed before returning.
 */
package com.velvilia.pubserver.config;

import com.velvilia.pubserver.config.PluginConfig.Dependencies.PluginDependency;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.config.exception.ConfigManagerDeleteException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.config.exception.ConfigManagerFileIsAlreadyLocked;
import com.velvilia.pubserver.config.exception.ConfigManagerValidateException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.document.Document.DocumentProperties;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.document.JCRSession;
import com.velvilia.pubserver.document.Repository;
import com.velvilia.pubserver.document.exception.DocumentLockManagerException;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.JCRException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.model.NextvalTab;
import com.velvilia.pubserver.model.Plugin;
import com.velvilia.pubserver.model.PluginLib;
import com.velvilia.pubserver.model.Savepoint;
import com.velvilia.pubserver.model.SavepointFile;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginInfo;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.PluginManager;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.session.SessionManager;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.Constants;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.jcr.Binary;
import javax.jcr.InvalidItemStateException;
import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.version.Version;
import javax.jcr.version.VersionHistory;
import javax.jcr.version.VersionManager;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import javax.xml.bind.JAXBException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless
@LocalBean
@TransactionManagement(value = TransactionManagementType.BEAN)
public class ConfigManager implements ConfigManagerLocal {
	/**
	 * Source names and message formats passed to the tracer and logger; they label entries but
	 * never affect control flow.
	 */
	private static final String MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES = "ConfigManager.checkinListOfConfigFiles";

	private static final String MSG_ERROR_MESSAGE = "errorMessage='{}'";

	private static final String MSG_CONFIG_MANAGER_LOCK_FILE = "ConfigManager.lockFile";

	private static final String FILE_DOESN_T_EXIST = "File doesn't exist!";
	private static final String FILE_LOCKED2 = "File locked";
	private static final String CONFIG_MANAGER_LOCK_LIST_OF_CONFIG = "ConfigManager.lockListOfConfig";

	private static final String CONFIG_MANAGER_UNLOCK_FILE = "ConfigManager.unlockFile";

	private static final String CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES = "ConfigManager.deleteListOfConfigFiles";

	private static final String ERROR2 = "error: '{}'";

	private static final String CONFIG_MANAGER_CHECKOUT_LIST_OF_CONFIG_FILES = "ConfigManager.checkoutListOfConfigFiles";

	private static final String FILE_IS_ALREADY_LOCKED = "File is already locked!";
	private static final String CONFIG_MANAGER_CHECKIN_CONFIG = "ConfigManager.checkinConfig";

	private static final String ERROR = "error:'{}'";

	/** The Constant MINIMUM_ALLOWED_ID. */
	private static final int MINIMUM_ALLOWED_ID = 10000;

	/** The logger. */
	private static Logger logger = LoggerFactory.getLogger(ConfigManager.class);

	/**
	 * Document store behind all reads, writes, trash moves and existence checks; its exception
	 * codes are shifted down by 100 when rewrapped as config manager exceptions.
	 */
	@EJB
	protected DocumentManagerLocal documentManager;

	/**
	 * Lock store consulted before writing; its exception codes are usually shifted down by 200
	 * when rewrapped.
	 */
	@EJB
	protected DocumentLockManagerLocal lockManager;

	@EJB
	protected ClientManagerLocal clientManager;

	@EJB
	protected SessionManager sessionManager;

	@EJB
	protected PluginManager pluginManager;

	/**
	 * Entity manager used for savepoint records, plugin library queries and the sequence table
	 * lookup.
	 */
	@PersistenceContext(unitName = "PubServerKernel")
	protected EntityManager em;

	/**
	 * Bean-managed transaction handle, required because the class declares bean transaction
	 * management; check-in and delete begin and commit it themselves around locking, savepoint and
	 * persisting.
	 */
	@Resource
	protected UserTransaction ut;

	@EJB
	protected Repository repository;

	/**
	 * Delegate for id allocation; this class only forwards to it, except for getCurrentId, which
	 * reads the sequence table itself.
	 */
	@EJB
	protected IdsGenerator idsGenerator;

	/** The Constant STATE_WARNING. */
	private static final String STATE_WARNING = "warning";

	/** The Constant STATE_ERROR. */
	private static final String STATE_ERROR = "error";

	/** The Constant STATE_OK. */
	private static final String STATE_OK = "ok";

	/** Action values */
	private static final String ACTION_CREATEUPDATE = "createupdate";
	/**
	 * Together with the create/update action, chooses which branch setSavepoint takes for each
	 * file and so which action type is recorded.
	 */
	private static final String ACTION_DELETE = "delete";

	/** Keys used to keep values in ThreadContext */
	private static final String CONTEXTKEY_CONFIGDELETESTACK = "configDeleteStack";
	/**
	 * ThreadContext keys of the per-thread path stacks; a path on the update or delete stack is
	 * skipped by any nested check-in or delete in the same thread, so it is notified and written
	 * at most once per call chain.
	 */
	private static final String CONTEXTKEY_CONFIGUPDATESTACK = "configUpdateStack";
	/**
	 * ThreadContext keys of the two caches used during dependency fixing: the update cache holds
	 * files in flight plus loaded dependency targets, the old-version cache holds stored versions
	 * read for comparison.
	 */
	private static final String CONTEXTKEY_CONFIGUPDATECACHE = "configUpdateCache";
	private static final String CONTEXTKEY_CONFIGOLDVERSIONCACHE = "configOldVersionCache";

	/**
	 * System property that, when it reads as true to BooleanUtils, skips the tenant check so any
	 * tenant's paths may be checked in.
	 */
	private static final String ALLOW_CHECKIN_FOR_ANY_TENANT_PROP = "com.velvilia.pubserver.config.allowCheckinForAnyTenant";

	/**
	 * Created lazily by getTracer; it stays null if the factory throws, which is why every trace
	 * helper tests for null first.
	 */
	private Tracer tracer = null;

	/**
	 * Retries creation on every call while the tracer is still null, so a factory failure is
	 * logged each time and tracing silently stays off.
	 */
	private Tracer getTracer() {
		if (tracer == null) {
			try {
				tracer = TracerFactory.getTracer(getClass(), "ConfigManager");
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return tracer;
	}

	@Override
	public PluginConfigDataHandler getConfig(String path, Class<?>... customClazz) throws ConfigManagerException {
		PluginConfigDataHandler config = null;

		try {
			DocumentContent d = documentManager.get(path);
			if (d != null) {
				config = new PluginConfigDataHandler(IOUtils.toByteArray(d.getContent()), customClazz);

				// Set ConfigFileProperties with Properties
				ConfigFileProperties properties = new ConfigFileProperties();
				properties.setProperties(d.getProperties());
				config.setProperties(properties);
			}
			return config;

		} catch (IOException e) {
			throw new ConfigManagerException(this, 0, e.getMessage(), e);
		} catch (PubServerException e) {
			// Document errors keep their meaning but move into the config manager's code range by
			// subtracting 100; an IOException while reading the stream becomes code 0.
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
	}

	@Override
	public PluginConfigCollection getConfigs(String folder, Class<?>... customClazz) throws ConfigManagerException {
		PluginConfigCollection result = PluginConfigCollection.createEmptySet();

		logger.debug(">> getConfigs for {}", folder);
		try {
			List<Document> list = documentManager.getChildFileNodes(folder);
			if (list != null) {
				for (Document doc : list) {
					logger.debug(">>>> {}/{}", folder, doc.getName());
					result.addConfigDataHandler(folder + '/' + doc.getName(), getConfig(folder + '/' + doc.getName(), customClazz));
				}
			}
			return result;

		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getFormattedMessage(), e);
		} catch (Exception e) {
			// Catches the ConfigManagerException thrown by getConfig as well and rewraps it with
			// code -1, so only direct document listing failures keep their shifted code.
			throw new ConfigManagerException(this, -1, e.getMessage(), e);
		}
	}

	/**
	 * creates a config File Object and sets all necessary attributes
	 *
	 * @param document
	 *            get Node from Jcr and set all necessary attributes and properties
	 * @return a ConfigFile object
	 */
	private ConfigFileProperties createConfigFileProperty(Document document) {
		// Maps a repository document onto the properties object shown to callers; it never returns
		// null and always sets a non-null properties map, using an empty map when the document has
		// none.
		ConfigFileProperties configFileProperty = new ConfigFileProperties();

		configFileProperty.setRevision(document.getRevision());

		if (document.getProperties() != null) {
			configFileProperty.setProperties(document.getProperties());
		} else {
			configFileProperty.setProperties(new HashMap<>());
		}

		String path = document.getPath();
		configFileProperty.setPath(path);
		// Falls back to the last path segment when the document has no name, e.g. "/a/b/c.xml"
		// gives "c.xml"; a path without '/' gives lastIndexOf -1 and so the whole path.
		configFileProperty.setName(document.getName() != null ? document.getName() : path.substring(path.lastIndexOf('/') + 1));
		configFileProperty.setDescription(document.getDescription());
		configFileProperty.setActive(document.isActive());

		configFileProperty.setCreatedBy(document.getCreatedBy());
		configFileProperty.setCreatedOn(document.getCreated());

		// Plugin and client are derived from the path itself, not from stored properties, so
		// moving a file changes both.
		configFileProperty.setPluginName(PubServerUtils.parsePluginName(path));
		configFileProperty.setClient(PubServerUtils.parseClientName(path));

		// set deleted flag
		configFileProperty.setDeleted(document.getProperties() != null && document.getProperties().get(DocumentProperties.DELETED) != null ? !document.getProperties().get(DocumentProperties.DELETED).equals("0") : false);

		// updatedBy / updatedOn are taken from the creation data
		configFileProperty.setUpdatedBy(configFileProperty.getCreatedBy());
		configFileProperty.setUpdatedOn(configFileProperty.getCreatedOn());

		configFileProperty.setType(document.getType());

		return configFileProperty;
	}

	/**
	 * creates a list of the properties of all files in the given folder.
	 *
	 * @param folder
	 *            the JCR Folder path of the wanted files
	 * @return list of properties of all plugin configuration files of the JCR Folder
	 * @throws ConfigManagerException
	 *             the config manager exception
	 */
	public List<ConfigFileProperties> getFiles(String folder) throws ConfigManagerException {
		// Returns an empty list, not null, when the folder has no file nodes, and skips null
		// entries so each returned element is fully populated.
		List<ConfigFileProperties> configFilePropertiesList = new ArrayList<>();
		try {
			List<Document> documents = documentManager.getChildFileNodes(folder);
			if (documents == null) {
				return configFilePropertiesList;
			}
			for (Document document : documents) {
				if (document == null) { // skip null entries
					continue;
				}
				ConfigFileProperties configFileProperty = createConfigFileProperty(document);

				configFilePropertiesList.add(configFileProperty);
			}
			return configFilePropertiesList;

		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velvilia.pubserver.config.ConfigManagerLocal#getSubNodes(java.lang.String)
	 */
	@Override
	public List<ConfigFileProperties> getSubNodes(String folderPath) throws ConfigManagerException {
		// Unlike getFiles, this asks the document manager for all child nodes rather than only
		// file nodes, and maps each through the same property builder.
		try {
			List<ConfigFileProperties> result = new ArrayList<>();
			List<Document> documents = documentManager.getChildNodes(folderPath);
			if (documents != null) {
				for (Document document : documents) {
					result.add(createConfigFileProperty(document));
				}
			}
			return result;

		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
	}

	/**
	 * Opens the file at filePath and stores its content at the repository path with the caller's
	 * properties; the returned string is whatever createOrUpdate reports. A missing local file is
	 * reported as FILE_NOT_FOUND.
	 */
	public String upload(final String filePath, final String path, final ConfigFileProperties configFile) throws ConfigManagerException {
		try {
			InputStream content = new FileInputStream(filePath);
			DocumentContent newDocument = new DocumentContent(path, content, configFile.getProperties());
			return documentManager.createOrUpdate(newDocument);

		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		} catch (FileNotFoundException e) {
			throw new ConfigManagerException(this, FILE_NOT_FOUND, "File not found", e);
		}
	}

	/**
	 * Same as the file-path variant but takes an already open stream; reading and closing it is
	 * left to the document layer.
	 */
	public String upload(final InputStream content, final String path, final ConfigFileProperties configFile) throws ConfigManagerException {
		try {
			DocumentContent newDocument = new DocumentContent(path, content, configFile.getProperties());
			return documentManager.createOrUpdate(newDocument);

		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
	}

	@Override
	public String checkinConfigFile(String sessionId, DocumentContent document) throws ConfigManagerCheckinException {
		try {
			traceInfoIfAvailable("ConfigManager.checkinConfigFile", "", "document:'{}'", document);

			PluginConfigDataHandler config = new PluginConfigDataHandler(IOUtils.toByteArray(document.getContent()));
			ConfigFileProperties properties = new ConfigFileProperties();
			properties.setProperties(document.getProperties());
			config.setProperties(properties);
			return checkinConfig(sessionId, document.getPath(), config);

		} catch (IOException e) {
			traceErrorIfAvailable("ConfigManager.checkinConfigFile", "", ERROR, e.getMessage());
			throw new ConfigManagerCheckinException(this, 0, e.getMessage(), e);
		}
	}

	/**
	 * Wraps one file in a single-entry collection and runs the full list check-in on it. The login
	 * is resolved first, so an invalid session fails before any work with a ConfigManagerException
	 * that is rewrapped as a check-in failure with code 0.
	 */
	public String checkinConfig(String sessionId, String path, PluginConfigDataHandler config, String notificationMode, Class<?>... customClazz) throws ConfigManagerCheckinException {
		try {
			traceInfoIfAvailable(CONFIG_MANAGER_CHECKIN_CONFIG, "", "path='{}', config='{}', notificationMode='{}', customClazz:'{}'", path, config, notificationMode, customClazz);

			String login = getLoginFromSession(sessionId);

			PluginConfigCollection set = PluginConfigCollection.createEmptySet(login, customClazz);
			set.addConfigDataHandler(path, config);
			// Only the exact word CREATE in any case selects CREATE; e.g. "create" gives CREATE
			// while "delete" or "UPDATE" both give UPDATE.
			if (notificationMode.equalsIgnoreCase("CREATE")) {
				checkinListOfConfigFiles(sessionId, set, false, NotificationCause.CREATE);

			} else {
				checkinListOfConfigFiles(sessionId, set, false, NotificationCause.UPDATE);
			}
			// Returns the requested path unchanged, even if a plugin renamed or dropped the file
			// during notification.
			return path;

		} catch (ConfigManagerException | ConfigManagerCheckinException e) {
			traceErrorIfAvailable(CONFIG_MANAGER_CHECKIN_CONFIG, "", ERROR, e.getMessage());
			throw new ConfigManagerCheckinException(this, 0, e.getMessage(), e);
		}
	}

	/**
	 * BooleanUtils treats values such as "true", "yes" or "on" as enabling the bypass; an absent
	 * property reads as false, so every path is checked.
	 */
	private void checkClient(PluginConfigCollection set) throws ConfigManagerCheckinException {
		if (!BooleanUtils.toBoolean(System.getProperty(ALLOW_CHECKIN_FOR_ANY_TENANT_PROP))) {
			for (String path : set.getKeySet()) {
				checkClient(path);
			}
		}
	}

	/**
	 * Only paths under the plugin configuration root are checked. For
	 * "/pubserver/pluginconfig/myplugin/tenantA/x.xml" the remainder "myplugin/tenantA/x.xml"
	 * splits with limit 3 into plugin "myplugin" and client "tenantA"; it passes only if the
	 * plugin is "globals", the client is "custom", or the client equals the default client.
	 */
	private void checkClient(String path) throws ConfigManagerCheckinException {
		if (!path.startsWith("/pubserver/pluginconfig/")) {
			return;
		}
		String[] paths = path.substring("/pubserver/pluginconfig".length() + 1).split("/", 3);

		String plugin = paths[0];
		// A path with only a plugin segment, e.g. "/pubserver/pluginconfig/myplugin", has no
		// client; null never equals the default client, so such a path fails unless the plugin is
		// "globals".
		String client = paths.length > 1 ? paths[1] : null;
		String defaultClient = clientManager.getDefaultClient();

		if (!"globals".equals(plugin) && !"custom".equals(client) && !defaultClient.equals(client)) {
			throw new ConfigManagerCheckinException("ConfigManager", "Check-in for tenant " + client + " failed, expected tenant was " + defaultClient);
		}
	}

	/**
	 * Convenience overload that always checks in as UPDATE, passing the enum's string form so the
	 * mode parsing in the main overload picks UPDATE.
	 */
	public String checkinConfig(String sessionId, String path, PluginConfigDataHandler config, Class<?>... customClazz) throws ConfigManagerCheckinException {
		return checkinConfig(sessionId, path, config, NotificationCause.UPDATE.getValue(), customClazz);
	}

	/**
	 * Returns the stored deque or a fresh empty one; a fresh deque is not stored yet, it reaches
	 * the ThreadContext only once addOrFilterFromStack pushes onto it and saves it.
	 */
	private Deque<String> getThreadConfigStack(final String key) {
		Deque<String> result = (Deque<String>) ThreadContext.get(key);
		if (result == null) {
			result = new ArrayDeque<>();
		}
		return result;
	}

	private Deque<String> getThreadUpdateStack() {
		return getThreadConfigStack(CONTEXTKEY_CONFIGUPDATESTACK);
	}

	private Deque<String> getThreadDeleteStack() {
		return getThreadConfigStack(CONTEXTKEY_CONFIGDELETESTACK);
	}

	/**
	 * An empty stack removes the key instead of storing an empty deque, so the thread context
	 * holds no leftover entries once all calls have unwound.
	 */
	private void saveThreadConfigStack(final String key, final Deque<String> stack) {
		if (stack == null) {
			return;
		}
		if (stack.isEmpty()) {
			ThreadContext.remove(key);
		} else {
			ThreadContext.put(key, stack);
		}
	}

	/**
	 * Pops the newest putOnStackCount entries, i.e. exactly those this call pushed, provided
	 * nested calls already popped their own. E.g. stack [c, b, a] where this call pushed c and b
	 * leaves [a]. Popping more than the stack holds would throw NoSuchElementException from
	 * ArrayDeque.
	 */
	private void restoreThreadConfigStack(final int putOnStackCount, final String key, final Deque<String> stack) {
		if (stack == null) {
			return;
		}
		if (putOnStackCount == 0) {
			return;
		}

		for (int i = 0; i < putOnStackCount; i++) {
			stack.pop();
		}
		saveThreadConfigStack(key, stack);
	}

	private void restoreThreadUpdateStack(int putOnStackCount, Deque<String> stack) {
		restoreThreadConfigStack(putOnStackCount, CONTEXTKEY_CONFIGUPDATESTACK, stack);
	}

	private void restoreThreadDeleteStack(int putOnStackCount, Deque<String> stack) {
		restoreThreadConfigStack(putOnStackCount, CONTEXTKEY_CONFIGDELETESTACK, stack);
	}

	/**
	 * Tracing is optional: both helpers do nothing when no tracer could be created.
	 */
	private void traceInfoIfAvailable(final String source, final String hint, final String messsage, Object... values) {
		final Tracer localTracer = getTracer();
		if (localTracer != null) {
			localTracer.info(source, hint, messsage, values);
		}
	}

	private void traceErrorIfAvailable(final String source, final String hint, final String messsage, Object... values) {
		final Tracer localTracer = getTracer();
		if (localTracer != null) {
			localTracer.error(source, hint, messsage, values);
		}
	}

	/**
	 * Removes all files from configurations that are already on the given stack and pushes the remaining ones onto it.
	 *
	 * @return the number of files pushed onto the stack
	 */
	private int addOrFilterFromStack(PluginConfigCollection configurations, Deque<String> checkAgainst, String key) {
		int addedToStack = 0;
		logger.trace("removeConfigFilesFromStack: check {} files to be updated against {} files on update stack", configurations.size(), checkAgainst.size());
		// remove already checked in and processed files from list
		for (String alreadyNotified : configurations.getKeySet().toArray(new String[0])) {
			if (checkAgainst.contains(alreadyNotified)) {
				logger.trace("removeConfigFilesFromStack remove {} from stack, because this file has already been notified and processed", alreadyNotified);
				configurations.removeConfig(alreadyNotified);
			}
		}
		// add files to stack
		for (final String toBeNotified : configurations.getKeySet()) {
			logger.trace("removeConfigFilesFromStack: add {} to stack", toBeNotified);
			// and add these file to the stack
			checkAgainst.push(toBeNotified);
			addedToStack++;
		}

		// Saves only when something was pushed and a key was given; with a null or empty key the
		// deque is changed in memory but not stored in the thread context.
		if (addedToStack > 0 && key != null && !key.isEmpty()) {
			saveThreadConfigStack(key, checkAgainst);
		}

		logger.trace("removeConfigFilesFromStack: added {} configurations to stack", addedToStack);

		return addedToStack;
	}

	/**
	 * A null or blank stored description becomes "updating " plus the file name, e.g. "   " for
	 * x.xml gives "updating x.xml"; any non-blank description, including one set during dependency
	 * fixing, is kept as it is.
	 */
	private static String fixPropertyDescription(Map<DocumentProperties, String> properties, final String filename) {
		String description = properties.get(DocumentProperties.DESCRIPTION);
		if (description == null) {
			description = "";
		}
		if (description.trim().isEmpty()) {
			description = "updating " + filename;
		}
		return description;
	}

	/**
	 * Returns the text after the last '/', or the whole path when there is none.
	 */
	private static String getFilenameFromPath(final String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Stamps the entry's properties in place (path, updater, update time, deleted flag, file name,
	 * type, description and a content hash) and writes the XML as a new node or a new version of
	 * an existing one. Unchanged content is detected by hash and not written, so such files get no
	 * new version.
	 */
	private void persistInRepository(Session jcrSession, PluginConfigCollection configurations, final String path, final String userName, final Date now) throws JAXBException, DocumentManagerException, ConfigManagerCheckinException {
		ConfigFileProperties properties = configurations.getProperties(path);
		Map<DocumentProperties, String> configProps = properties.getProperties();
		configProps.put(DocumentProperties.PATH, path);
		configProps.put(DocumentProperties.UPDATEDBY, userName);
		configProps.put(DocumentProperties.UPDATEDON, PubServerUtils.formatSimpleDate(now));
		// Forcing DELETED to "0" makes a check-in of a path that was restored from the trash count
		// as live again.
		configProps.put(DocumentProperties.DELETED, "0"); // overwrite restored nodes state
		String filename = getFilenameFromPath(path);
		configProps.put(DocumentProperties.FILENAME, filename);
		PluginConfig config = configurations.getConfig(path);
		// A collection entry that cannot produce a PluginConfig aborts the whole check-in, which
		// makes the caller roll back.
		if (config == null) {
			traceErrorIfAvailable("ConfigManager.checkinListOfConfigFiles, persistInRepository", "", "Cannot retrieve PluginConfig", "");
			throw new ConfigManagerCheckinException(this, TRANSACTION_ERROR, "Save content to repository failed for " + path);
		}
		configProps.put(DocumentProperties.TYPE, config.getType());
		String description = fixPropertyDescription(configProps, filename);
		configProps.put(DocumentProperties.DESCRIPTION, description);

		String newXml = configurations.getXml(path);
		// The hash is String.hashCode of the XML written in decimal, so it can be negative, e.g.
		// "-1234"; two different texts can share a hash, in which case the new text is treated as
		// unchanged.
		String newHash = "" + newXml.hashCode();
		configProps.put(DocumentProperties.HASH, newHash);

		boolean update = true;
		Node node;
		try {
			node = repository.getNode(jcrSession, path);
			if (node == null) { // new config
				logger.info("No config existing: {}", path);
				// Creator fields are set only for new nodes; for existing nodes they are copied
				// from the stored properties so an update never overwrites who created the file.
				configProps.put(DocumentProperties.CREATEDBY, userName);
				configProps.put(DocumentProperties.CREATEDON, PubServerUtils.formatSimpleDate(now));
				node = repository.createNode(jcrSession, path);
				// New nodes are made lockable before content is added so the lock manager can lock
				// them in later check-ins.
				node.addMixin("mix:lockable");
			} else { // update existing config
				logger.info("Config found: {}", path);
				Map<DocumentProperties, String> docProps = documentManager.getProperties(jcrSession, path);
				configProps.put(DocumentProperties.CREATEDBY, docProps.get(DocumentProperties.CREATEDBY));
				configProps.put(DocumentProperties.CREATEDON, docProps.get(DocumentProperties.CREATEDON));
				String hash = docProps.get(DocumentProperties.HASH);
				// Older documents without a stored hash get one computed from their current
				// content; a document that can't be read counts as empty text, whose hash is "0".
				if (null == hash) {
					// no stored hash, compute it from the current content
					DocumentContent documentContent = documentManager.get(path);
					String content = null == documentContent ? "" : documentContent.readContent();
					hash = "" + content.hashCode();
				}
				// Equal hashes mean the XML text is identical to what is stored, so neither
				// content nor properties are rewritten.
				if (hash.equals(configProps.get(DocumentProperties.HASH))) {
					logger.info("No changes, ignore config: {}", path);
					update = false;
				}
			}

			if (update) {
				// Serializes the XML again from the collection and passes the stamped properties;
				// setContent decides between creating the content node and versioning it.
				setContent(jcrSession, node, IOUtils.toInputStream(configurations.getXml(path)), configProps);
			}

		} catch (RepositoryException e) {
			traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
			// Any JCR failure while reading or writing the node becomes a TRANSACTION_ERROR naming
			// the path.
			throw new ConfigManagerCheckinException(this, TRANSACTION_ERROR, "Save content to repository failed for " + path, e);
		}
	}

	/**
	 * Checkin list of config files.
	 *
	 * @param sessionId
	 *            the session id
	 * @param configurationsToUpdate
	 *            the configurations to update
	 * @param validateXML
	 *            the validate xml
	 * @param mode
	 *            the mode
	 * @throws ConfigManagerCheckinException
	 *             the config manager checkin exception
	 */
	private void checkinListOfConfigFiles(String sessionId, PluginConfigCollection configurationsToUpdate, boolean validateXML, NotificationCause mode) throws ConfigManagerCheckinException {
		// The tenant check runs before any session, stack or cache is touched, so a foreign
		// tenant's path fails without side effects.
		checkClient(configurationsToUpdate);

		Deque<String> threadUpdateStack = null;
		Deque<String> threadDeleteStack = null;
		int putOnUpdateStack = 0;
		int putOnDeleteStack = 0;
		// Counters and timers below feed only the debug summary written in the final block.
		int dependentFilesCount = 0;
		int requestForUpdateCount = configurationsToUpdate.size();
		// Clears both thread caches so dependency lookups start from repository state for this
		// call.
		initCaches();
		long startCheckin = System.currentTimeMillis();
		long timeForInitialization = 0;
		long timeForNotifications = 0;
		long timeForDependencyCheck = 0;
		long timeForNotificationsDependentFiles = 0;
		long timeForLocking = 0;
		long timeForSavepoint = 0;
		long timeForPersisting = 0;
		long timeForUnlocking = 0;
		long timeForCommitting = 0;
		long timeForNotificationAfter = 0;
		Session jcrSession = null;

		// reset sourceTypeCount in configdatahandler
		PluginConfigDataHandler.SourceType.resetCounters();
		PluginConfig.resetCounters();

		try {
			long startInitialization = System.currentTimeMillis();
			traceInfoIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", "configurations='{}', validateXML='{}', mode='{}'", configurationsToUpdate, validateXML, mode);
			logger.info("###### CheckinListOfConfigFiles ({}) ######", configurationsToUpdate.size());

			org.apache.shiro.session.Session session = null;
			String userName = null;

			threadUpdateStack = getThreadUpdateStack();
			threadDeleteStack = getThreadDeleteStack();

			try {
				// Session resolution and JCR session creation share one try so the two failure
				// kinds map to distinct codes: JCR failures become REPOSITORY_ACCESS_FAILED, an
				// invalid PubServer session becomes INVALID_PUBSERVER_SESSIONID.
				session = sessionManager.requireSession(sessionId, "Ison", false);
				Subject requestSubject = sessionManager.getSubjectOfSession(session);
				if (requestSubject.isAuthenticated()) {
					userName = (String) requestSubject.getPrincipal();
				} else {
					userName = "unknown"; // unauthenticated updates are recorded as "unknown"
				}

				logger.debug("Session: {} User: {} Attr: {}", requestSubject.getSession().getId(), userName, session.getHost());

				jcrSession = JCRSession.createSession();
				logger.debug("login JCR: {}", jcrSession);

				// createSession returning null is treated like a failed login and stops the
				// check-in before any file is touched.
				if (jcrSession == null) {
					traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", "jcrSession is null");
					throw new ConfigManagerCheckinException(this, INVALID_JCR_SESSION, "No valid JCR session", null);
				}

			} catch (JCRException e) {
				traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				logger.error("", e);
				throw new ConfigManagerCheckinException(this, REPOSITORY_ACCESS_FAILED, "Exception when accessing repository : " + e.getMessage(), e);
			} catch (InvalidSessionException e) {
				traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				logger.error("", e);
				throw new ConfigManagerCheckinException(this, INVALID_PUBSERVER_SESSIONID, "No valid PubServer session found: " + sessionId, e);
			}

			// check or add already checked in files to not to check in them twice or more often
			putOnUpdateStack = addOrFilterFromStack(configurationsToUpdate, threadUpdateStack, CONTEXTKEY_CONFIGUPDATESTACK);

			// Paths that an outer check-in in this thread already pushed have been dropped from
			// the list above; the count of pushed paths is kept so the final block can pop exactly
			// these.
			timeForInitialization = System.currentTimeMillis() - startInitialization;

			long startNotification = System.currentTimeMillis();
			// Plugins get the filtered list and return a replacement, which becomes the update
			// list, so a plugin can drop, add or rewrite files before anything is stored.
			logger.debug("checkinListOfConfigFiles: notify Plug-Ins of changes, {} configurations to be updated", configurationsToUpdate.size());
			/*
			 * we need to notify the plugins and the result shall be used as update list
			 */
			configurationsToUpdate = notifyPluginsOnChange(session, configurationsToUpdate, mode);
			logger.debug("checkinListOfConfigFiles: notified Plug-Ins of changes, {} configurations to be updated after notification", configurationsToUpdate.size());

			timeForNotifications += (System.currentTimeMillis() - startNotification);

			// Repeats dependency fixing until it yields no new files. Each round reprocesses the
			// whole list, and the stack filter removes targets already pushed, so each path joins
			// at most once. E.g. A gains a dependency on B: round one adds the back-reference to
			// B, pushes and notifies B and merges it; round two finds B already carrying it and
			// ends.
			while (true) {
				/*
				 * we check also the dependencies
				 */
				long startDependencyCheck = System.currentTimeMillis();
				PluginConfigCollection changedDependentFiles = null;
				try {
					// A missing dependency target or unreadable XML surfaces here and aborts the
					// check-in with VALIDATION_FAILED before the transaction starts.
					changedDependentFiles = findAndFixDependentFiles(jcrSession, userName, configurationsToUpdate);

				} catch (ConfigManagerValidateException e) {
					traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
					logger.error("", e);
					throw new ConfigManagerCheckinException(this, VALIDATION_FAILED, "Dependency validation failed: " + e.getMessage(), e);
				}

				// again, check or add already checked in files to not to check in them twice or more often
				int newFilesOnUpdateStack = addOrFilterFromStack(changedDependentFiles, threadUpdateStack, CONTEXTKEY_CONFIGUPDATESTACK);
				putOnUpdateStack += newFilesOnUpdateStack;
				dependentFilesCount += changedDependentFiles.size();

				timeForDependencyCheck += (System.currentTimeMillis() - startDependencyCheck);

				// Leaving the loop here is the only way out besides an exception; it is reached
				// once a round finds no new dependent files.
				if (changedDependentFiles.isEmpty()) {
					break; // no additional files to be notified found, this is the end, files will be saved now
				}

				/*
				 * notify plug-in now as all changes are set
				 */
				long startNotificationsDependentFiles = System.currentTimeMillis();
				logger.debug("checkinListOfConfigFiles: notify Plug-Ins of dependent changes, {} dependent configurations to be updated", changedDependentFiles.size());
				changedDependentFiles = notifyPluginsOnChange(session, changedDependentFiles, mode);
				logger.debug("checkinListOfConfigFiles: notified Plug-Ins of changes, {} dependent configurations to be updated after notification", changedDependentFiles.size());
				timeForNotificationsDependentFiles += (System.currentTimeMillis() - startNotificationsDependentFiles);

				// add collection
				for (String path : changedDependentFiles.getKeySet()) {
					// Dependent files join the update list only after their plugins have seen
					// them, so the version persisted is the one plugins returned.
					configurationsToUpdate.addConfigDataHandler(path, changedDependentFiles.getConfigDataHandler(path));
				}

			} // loop while there are additional configurations to be added

			// list of files to be processed now
			List<String> changedFiles = new ArrayList<>();
			// Snapshot of the final paths, used for locking, savepoint and unlocking so all three
			// see the same list.
			changedFiles.addAll(configurationsToUpdate.getKeySet());

			try {
				long startSavepoint = System.currentTimeMillis();
				// The transaction starts only after all before-change notifications and dependency
				// fixing, so those steps run outside it and are not undone by a rollback.
				ut.begin();

				/*
				 * lock the files first
				 */
				try {
					long startLocking = System.currentTimeMillis();
					// Locking must precede the savepoint because setSavepoint records only files
					// locked by this user; a file locked by another session aborts with
					// FILE_LOCKED.
					lockListOfConfig(changedFiles, sessionId, jcrSession);

					timeForLocking = (System.currentTimeMillis() - startLocking);

				} catch (ConfigManagerException e) {
					traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
					throw new ConfigManagerCheckinException(this, 0, "Locking failed!", e);

				} catch (ConfigManagerFileIsAlreadyLocked e) {
					traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
					throw new ConfigManagerCheckinException(this, FILE_LOCKED, FILE_IS_ALREADY_LOCKED, e);
				}

				// persist in database
				try {
					// Savepoint failures are logged and swallowed, so a check-in still persists
					// files even if no savepoint row was written.
					setSavepoint(userName, ACTION_CREATEUPDATE, "IsonCheckin", changedFiles, jcrSession);
				} catch (Exception e) {
					traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
					logger.error(e.getLocalizedMessage(), e);
				}

				timeForSavepoint = (System.currentTimeMillis() - startSavepoint);

				// One timestamp is shared by all files of this check-in so their update times
				// match.
				Date now = new Date();

				/*
				 * Persist changed nodes in local repository.
				 */
				long startPersisting = System.currentTimeMillis();
				// Every path in the final list is persisted, dependency targets included; those
				// whose XML hash is unchanged are skipped inside persistInRepository.
				for (String path : configurationsToUpdate.getKeySet()) {
					persistInRepository(jcrSession, configurationsToUpdate, path, userName, now);
				}

				timeForPersisting = (System.currentTimeMillis() - startPersisting);

				long startUnlocking = System.currentTimeMillis();
				// Locks are released before the JCR save and commit, using the same session that
				// took them.
				unLockListOfConfig(changedFiles, sessionId, jcrSession);
				logger.debug(">>>>>>>>>> COMMIT {}", changedFiles.size());

				timeForUnlocking = (System.currentTimeMillis() - startUnlocking);

				long startCommitting = System.currentTimeMillis();
				// Pending JCR changes are saved only on a live session; the session is then
				// stopped and nulled so the final blocks don't stop it a second time.
				boolean isLive = JCRSession.isLive(jcrSession);
				logger.trace(">>>>> jcrSession before commit isLive={}", isLive);
				if (isLive) {
					if (jcrSession.hasPendingChanges()) {
						jcrSession.save();
					}
				}
				if (jcrSession != null) {
					JCRSession.stopSession(jcrSession);
					jcrSession = null;
				}
				// The database commit comes after the JCR save, so the savepoint row becomes
				// durable only once the repository changes are saved.
				ut.commit();

				timeForCommitting = (System.currentTimeMillis() - startCommitting);

				long startNotificationAfter = System.currentTimeMillis();
				// After-change hooks run only after commit, so plugins read the committed state.
				notifyPluginsAfterChange(session, configurationsToUpdate, mode);

				timeForNotificationAfter = (System.currentTimeMillis() - startNotificationAfter);

			} catch (ConfigManagerCheckinException e) {
				ut.rollback();
				throw e;

			} catch (DocumentManagerException e) {
				ut.rollback();
				traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				throw new ConfigManagerCheckinException(this, e.getCode() - 100, e.getMessage(), e);

			} catch (NotSupportedException e) {
				ut.rollback();
				traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				throw new ConfigManagerCheckinException(this, TRANSACTION_ERROR, "Begin transaction failed: " + e.getMessage(), e);

			} catch (SystemException e) {
				ut.rollback();
				traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				throw new ConfigManagerCheckinException(this, TRANSACTION_ERROR, "Begin or commit transaction failed: " + e.getMessage(), e);

			} catch (RollbackException | HeuristicRollbackException | HeuristicMixedException e) {
				ut.rollback();
				logger.warn("{} caught", e.getClass().getSimpleName(), e);
				traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				throw new ConfigManagerCheckinException(this, TRANSACTION_ERROR, "Commit transaction failed: " + e.getMessage(), e);

			} catch (ConfigManagerException e) {
				ut.rollback();
				logger.warn("{} caught", e.getClass().getSimpleName(), e);
				traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				throw new ConfigManagerCheckinException(this, TRANSACTION_ERROR, "Commit failed: " + e.getMessage(), e);

			} catch (Exception e) {
				ut.rollback();
				logger.warn("Unexpected {} caught", e.getClass().getSimpleName(), e);
				traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				throw new ConfigManagerCheckinException(this, TRANSACTION_ERROR, "Commit failed: " + e.getMessage(), e);

			} finally {
				// Guarantees the JCR session is stopped on every failure path inside the
				// transaction block; on success it is already null.
				if (jcrSession != null) {
					JCRSession.stopSession(jcrSession);
					jcrSession = null;
				}
			}

		} catch (Exception e) {
			// Every exception from the outer block, including check-in exceptions thrown above, is
			// wrapped once more as PLUGIN_VALIDATION_EXCEPTION, so callers must read the cause for
			// the specific code.
			traceErrorIfAvailable(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
			throw new ConfigManagerCheckinException(this, PLUGIN_VALIDATION_EXCEPTION, "Exception thrown from PlugIn: " + e.getLocalizedMessage(), e);

		} finally {
			// The summary's unmeasured time is the total minus all timed phases, e.g. 1000 ms
			// total with 900 ms of measured phases reports 100 ms.
			long totalTime = System.currentTimeMillis() - startCheckin;
			long timeDifference = totalTime - timeForInitialization - timeForNotifications - timeForDependencyCheck - timeForNotificationsDependentFiles - timeForLocking - timeForSavepoint - timeForPersisting
					- timeForUnlocking - timeForCommitting - timeForNotificationAfter;
			if (logger.isDebugEnabled()) {
				logger.debug(MSG_CONFIG_MANAGER_CHECKIN_LIST_OF_CONFIG_FILES + " summary:" + "\n\tFiles requested to update: " + requestForUpdateCount + "\n\tAdditional dependent files: "
						+ dependentFilesCount + "\n\tActually updated: " + configurationsToUpdate.size() + "\n\tFiles on thread stack: " + getThreadUpdateStack().size() + "\n\tFiles in thread cache: "
						+ getThreadCacheSize() + "\n\tOld versions thread cache: " + getThreadOldVersionCacheSize() + "\n\tTotal time needed (ms): " + (totalTime) + "\n\t\tInit (ms): "
						+ (timeForInitialization) + "\n\t\tNotify Plug-Ins (ms): " + (timeForNotifications) + "\n\t\tCheck dependencies (ms): " + (timeForDependencyCheck)
						+ "\n\t\tNotify Plug-Ins dependent files (ms) : " + (timeForNotificationsDependentFiles) + "\n\t\tLocking (ms): " + (timeForLocking) + "\n\t\tSet savepoint (ms): "
						+ (timeForSavepoint) + "\n\t\tPersisting (ms): " + (timeForPersisting) + "\n\t\tUnlocking (ms): " + (timeForUnlocking) + "\n\t\tCommitting (ms): " + (timeForCommitting)
						+ "\n\t\tNotificationAfter (ms): " + (timeForNotificationAfter) + "\n\t\tNot measured (ms): " + (timeDifference));
			}

			// restore stacks in thread context. if a nested call to checkin._ was done in the same thread,
			// files notified/modified/deleted in the nested call have been deleted already from the stack.
			// those files have to be in stack again, otherwise files could be notified/modified/deleted twice
			// during that call.
			restoreThreadUpdateStack(putOnUpdateStack, threadUpdateStack);
			// Check-in never pushes onto the delete stack, so its count stays 0 and this pops
			// nothing; it keeps the cleanup symmetric with delete.
			restoreThreadDeleteStack(putOnDeleteStack, threadDeleteStack);
			// Caches are cleared after every check-in so later calls on the same thread don't read
			// stale configs.
			resetCaches();
			// Covers failures before the transaction block, where the session may still be open.
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	/**
	 * Computes both differences by List.contains, so equality is whatever PluginDependency.equals
	 * compares. E.g. old [B, C] and new [C, D] report B as deleted and D as new.
	 */
	private void compareDependencies(PluginConfig oldConfig, PluginConfig newConfig, List<PluginDependency> resultNewDependencies,
			List<PluginDependency> resultDeletedDependencies) {
		// check for deleted dependencies
		for (PluginDependency oldDependency : oldConfig.getDependencyList()) {
			if (!newConfig.getDependencyList().contains(oldDependency)) {
				resultDeletedDependencies.add(oldDependency);
			}
		}

		// check for new dependencies
		for (PluginDependency newDependency : newConfig.getDependencyList()) {
			if (!oldConfig.getDependencyList().contains(newDependency)) {
				resultNewDependencies.add(newDependency);
			}
		}
	}

	/**
	 * A target passes if it is in the current update list or already in the repository; otherwise
	 * a FILE_NOT_FOUND validation error names the target, the restriction and the source file.
	 */
	private void checkDependencyTargetExists(PluginConfigCollection configurations, Session jcrSession, String dependencySource, PluginDependency dependency) throws ConfigManagerValidateException {
		// check if target of dependency exists in update list or in JCR repository
		if (!configurations.containsConfiguration(dependency.getName())) {

			if (!documentManager.exist(jcrSession, dependency.getName())) {
				// Dependent file doesn't exist in repository or Config list
				throw new ConfigManagerValidateException(this, FILE_NOT_FOUND, "Dependent file doesn't exit in Repository or ConfigList: " + dependency.getName() + " required as "
						+ dependency.getRestriction() + " in " + dependencySource);
			}
		}
	}

	/**
	 * Change dependency in target if it doesn't contain back-reference to source.
	 *
	 * @return true, if change is necessary
	 * @throws ConfigManagerValidateException
	 */
	private boolean changeDependencyInTarget(Session jcrSession, PluginConfigCollection cache, String sourcePath, PluginDependency sourecDependency)
			throws ConfigManagerValidateException, ConfigManagerException {
		// Returns true only when a back-reference was actually added to the target, which tells
		// the caller the target must be saved and notified too.
		String targetPath = sourecDependency.getName();

		try {
			// Each restriction implies a restriction expected in the target pointing back;
			// UNDEFINED means none is expected, so nothing changes.
			PluginConfigDependencyRestriction backwardRestriction = sourecDependency.getRestriction().getBackwardRestriction();

			if (backwardRestriction == PluginConfigDependencyRestriction.UNDEFINED) {
				return false;
			}

			// The handler comes from the thread cache, or is loaded into it, so edits accumulate
			// on one shared handler per target across all source files of the check-in.
			PluginConfigDataHandler handler = getConfigFromCacheOrRepository(jcrSession, cache, targetPath);
			// A dangling target is logged and ignored here rather than failing, since existence
			// was already checked for new dependencies.
			if (handler == null) {
				logger.warn("ConfigManager.changeDependencyInTarget: cannot load dependency target '{}' (referenced from '{}'), this could be a hint for corrupted configuration in your repository. Continue anyway...",
						targetPath, sourcePath);
				return false;
			}
			PluginConfig targetConfig = handler.readConfig();
			if (targetConfig == null) {
				logger.warn(
						"ConfigManager.changeDependencyInTarget: cannot load dependency target '{}' (referenced from '{}'), this could be a hint for corrupted configuration in your repository. Continue anyway...",
						targetPath, sourcePath);
				return false;
			}

			// Compare source and target Dependency
			if (targetConfig.getDependency(sourcePath, backwardRestriction) != null) {
				// no change necessary
				return false;
			}

			// Dependency has changed
			targetConfig.putDependency(sourcePath, backwardRestriction);
			// Writes the changed config back into the cached handler; that same handler is what
			// the caller adds to the changed files and later persists.
			handler.writeConfig(targetConfig);
			return true;

		} catch (JAXBException e) {
			throw new ConfigManagerValidateException(this, VALIDATION_FAILED, "Target dependency " + targetPath + " could not be loaded, reason: " + e.getMessage(), e);
		}
	}

	private boolean removeDependencyInTarget(Session jcrSession, PluginConfigCollection cache, String sourcePath, PluginDependency sourceDependency)
			throws ConfigManagerValidateException, ConfigManagerException {
		// Returns true only when a back-reference to sourcePath was found in the target and
		// removed, meaning the target needs saving.
		String targetPath = sourceDependency.getName();

		try {
			// A dependency without a restriction is normalized to UNDEFINED on the source object
			// itself, and nothing is removed from the target.
			if (sourceDependency.getRestriction() == null) {
				// No dependencies to remove in target
				sourceDependency.setRestriction(PluginConfigDependencyRestriction.UNDEFINED);
				return false;
			}

			// The target is searched for the backward restriction of the source's restriction,
			// mirroring what changeDependencyInTarget added.
			PluginConfigDependencyRestriction targetRestriction = sourceDependency.getRestriction().getBackwardRestriction();
			PluginConfigDataHandler handler = getConfigFromCacheOrRepository(jcrSession, cache, targetPath);
			// Missing or unreadable targets are logged and skipped so removing a dependency never
			// fails only because its target is gone.
			if (handler == null) {
				logger.warn(
						"ConfigManager.removeDependencyInTarget: cannot load dependency target '{}' (referenced from '{}'), this could be a hint for corrupted configuration in your repository. Continue anyway...",
						targetPath, sourcePath);
				return false;
			}
			PluginConfig targetConfig = handler.readConfig();
			if (targetConfig == null) {
				logger.warn(
						"ConfigManager.removeDependencyInTarget: cannot load dependency target '{}' (referenced from '{}'), this could be a hint for corrupted configuration in your repository. Continue anyway...",
						targetPath, sourcePath);
				return false;
			}

			// Search dependency in target.
			if (sourceDependency.getRestriction().isDeleteDependencyForbidden() && targetConfig.getDependency(sourcePath, targetRestriction) != null) {
				// We must not delete config sourcePath because target config targetPath
				// has dependency to sourcePath
				throw new ConfigManagerException(this, -100, "Dependency of type=" + sourceDependency.getRestriction() + " on source=" + sourcePath + " pointing to target=" + targetPath
						+ " cannot be removed. Target must removed before.");
			}

			// Remove Dependency in Target
			if (targetConfig.removeDependency(sourcePath, targetRestriction) == null) {
				// Dependency not found
				return false;
			} else {
				// Dependency to source found, save modified target
				handler.writeConfig(targetConfig);
				return true;
			}

		} catch (JAXBException e) {
			throw new ConfigManagerValidateException(this, VALIDATION_FAILED, "Target dependency " + targetPath + " could not be loaded, reason: " + e.getMessage(), e);
		}
	}

	/**
	 * Starts each check-in from empty caches; identical to resetCaches.
	 */
	private void initCaches() {
		resetCaches();
	}

	/**
	 * Clears each cache and then puts null, which Shiro's ThreadContext treats as removing the
	 * key, so the next lookup creates a fresh cache.
	 */
	private void resetCaches() {
		for (String key : new String[] { CONTEXTKEY_CONFIGUPDATECACHE, CONTEXTKEY_CONFIGOLDVERSIONCACHE }) {
			PluginConfigCollection cache = (PluginConfigCollection) ThreadContext.get(key);
			if (cache != null) {
				cache.clear();
				ThreadContext.put(key, null);
			}
		}
	}

	/**
	 * Cache sizes are read only for the debug summary; an absent cache counts as 0.
	 */
	private int getThreadCacheSize() {
		PluginConfigCollection cache = (PluginConfigCollection) ThreadContext.get(CONTEXTKEY_CONFIGUPDATECACHE);
		return cache != null ? cache.size() : 0;
	}

	private int getThreadOldVersionCacheSize() {
		PluginConfigCollection cache = (PluginConfigCollection) ThreadContext.get(CONTEXTKEY_CONFIGOLDVERSIONCACHE);
		return cache != null ? cache.size() : 0;
	}

	/**
	 * The first call in a check-in starts the update cache as a copy of the given files; later
	 * calls, e.g. in later dependency rounds, add the new files to the existing cache. The result
	 * is always stored back in the thread context.
	 */
	private PluginConfigCollection getThreadContextCache(PluginConfigCollection filesToAdd) {
		PluginConfigCollection result = (PluginConfigCollection) ThreadContext.get(CONTEXTKEY_CONFIGUPDATECACHE);
		if (result == null) {
			// create new cache
			result = PluginConfigCollection.createCopy(filesToAdd);

		} else {
			// add files to existing cache
			for (String path : filesToAdd.getKeySet()) {
				result.addConfigDataHandler(path, filesToAdd.getConfigDataHandler(path));
			}
		}
		ThreadContext.put(CONTEXTKEY_CONFIGUPDATECACHE, result);
		return result;
	}

	/**
	 * Loads the stored repository version of a path once per check-in and keeps it, so every
	 * dependency round compares against the same stored version, never against an in-memory edit.
	 * The cache is created on demand and stored only when a version is added.
	 */
	private PluginConfig getFromOldVersionCache(Session jcrSession, String path, String userName)
			throws JAXBException, DocumentManagerException, IOException {
		PluginConfigCollection cache = (PluginConfigCollection) ThreadContext.get(CONTEXTKEY_CONFIGOLDVERSIONCACHE);
		PluginConfig result = null;
		if (cache == null) {
			cache = PluginConfigCollection.createEmptySet(userName);
		}

		if (cache.containsConfiguration(path)) {
			logger.info("Get old version of file '{}' from cache", path);
			result = cache.getConfig(path);

		} else {
			logger.info("Load old version of file '{}' from repository", path);
			DocumentContent document = documentManager.get(jcrSession, path, null);
			result = PluginConfig.fromXML(IOUtils.toString(document.getContent(), StandardCharsets.UTF_8));
			cache.addConfig(path, result);
			ThreadContext.put(CONTEXTKEY_CONFIGOLDVERSIONCACHE, cache);
		}
		return result;
	}

	/**
	 * A cache hit returns the same handler object, so edits made through it are shared; a miss
	 * stores the raw XML and properties without unmarshalling. Returns null when the document
	 * doesn't exist, and read failures become JAXB_ERROR naming the path.
	 */
	private PluginConfigDataHandler getConfigFromCacheOrRepository(Session jcrSession, PluginConfigCollection cache, String path) throws ConfigManagerException {

		try {
			if (cache.containsConfiguration(path)) {
				return cache.getConfigDataHandler(path);

			} else {
				DocumentContent document = documentManager.get(jcrSession, path, null);
				if (document == null)
					return null;

				/*
				 * Export Config but do not unmarshall to PluginConfig
				 */
				ConfigFileProperties properties = createConfigFileProperty(document);
				cache.addXml(path, IOUtils.toString(document.getContent()));
				cache.addProperties(path, properties);
				return cache.getConfigDataHandler(path);
			}

		} catch (IOException | DocumentManagerException e) {
			throw new ConfigManagerException(this, JAXB_ERROR, "Reading file failed: " + path, e);
		}
	}

	/**
	 * Adds back-references for new dependencies to their targets and removes them for deleted dependencies.
	 *
	 * @param configurationsUpdateList
	 *            the files to check in; they are also added to the thread cache.
	 * @return changedDependentFiles the files in the cache that have been modified during this method and must be notified to the caller
	 *
	 * @throws ConfigManagerValidateException
	 *             the config manager validation exception
	 */
	private PluginConfigCollection findAndFixDependentFiles(Session jcrSession, String userName, PluginConfigCollection configurationsUpdateList) throws ConfigManagerValidateException, ConfigManagerException {
		// The cache now holds every file in the update list plus any targets loaded in earlier
		// rounds.
		PluginConfigCollection cache = getThreadContextCache(configurationsUpdateList);
		PluginConfigCollection changedDependentFiles = PluginConfigCollection.createEmptySet(userName);

		for (String path : configurationsUpdateList.getKeySet()) {
			// Load current version of config from user session
			try {
				PluginConfig pluginConfig = null;
				try {
					// Unmarshalling errors report the offending XML in the message; if even the
					// XML cannot be produced, the shorter corrupt-entry message is used.
					pluginConfig = configurationsUpdateList.getConfig(path);
				} catch (JAXBException e) {
					try {
						throw new ConfigManagerValidateException(this, JAXB_ERROR, "Unmarshalling '" + path + "' failed: \n'" + configurationsUpdateList.getXml(path) + "'",
								e);
					} catch (JAXBException e2) {
						throw new ConfigManagerValidateException(this, JAXB_ERROR, "Corrupt entry '" + path + "'", e2);
					}
				}

				// An entry that unmarshals to nothing is traced and skipped, so it neither adds
				// nor removes any back-references.
				if (pluginConfig == null) {
					traceErrorIfAvailable("ConfigManager.findAndFixDependentFiles", "", "Configuration for file '{}' appears to be empty", path);
					continue;
				}

				List<PluginDependency> newDependencies = new ArrayList<>();
				List<PluginDependency> deletedDependencies = new ArrayList<>();

				// Existing files are diffed against their stored version so only added and removed
				// dependencies cause target edits; for new files every dependency counts as added.
				if (documentManager.exist(jcrSession, path)) {
					// Config exist in repository, get old version from cache or repository
					PluginConfig oldConfig = getFromOldVersionCache(jcrSession, path, userName);

					// Check for deleted dependencies in order to remove corresponding dependencies in target
					compareDependencies(oldConfig, pluginConfig, newDependencies, deletedDependencies);
				} else {
					// Config does not exist in repository, all dependencies are new
					// and must be changed in targets
					newDependencies.addAll(pluginConfig.getDependencyList());
				}

				if (logger.isDebugEnabled()) {
					logger.debug("findAndFixDependentFiles: new or changed dependencies for file {}:\n{}", path, PubServerUtils.debugList(newDependencies));
				}

				// Check if all target of new Dependencies must exist
				for (PluginDependency dependency : newDependencies) {
					// All targets of the file's new dependencies are checked before any target is
					// edited, so a missing target stops the check-in before this file writes any
					// back-reference.
					checkDependencyTargetExists(configurationsUpdateList, jcrSession, path, dependency);
				}

				// Change dependencies in target
				for (PluginDependency dependency : newDependencies) {
					// Targets already in the update list are not reported again; only outside
					// targets that actually changed are returned for notification and merging.
					boolean dependencyHasChanged = changeDependencyInTarget(jcrSession, cache, path, dependency);
					if (dependencyHasChanged && !configurationsUpdateList.containsConfiguration(dependency.getName())) {
						// Target file must be added to update list
						ConfigFileProperties properties = cache.getProperties(dependency.getName());
						Map<DocumentProperties, String> props = properties.getProperties();
						// These stamps mark the target as changed by this user;
						// persistInRepository sets updater, time and deleted flag again, but keeps
						// the non-blank description, so the dependency message is what gets
						// stored.
						props.put(DocumentProperties.UPDATEDBY, userName);
						props.put(DocumentProperties.UPDATEDON, PubServerUtils.formatSimpleDate(new Date()));
						props.put(DocumentProperties.DELETED, "0"); // overwrite restored nodes state

						props.put(DocumentProperties.DESCRIPTION, "Added or changed dependency '" + dependency.getRestriction() + "' to file " + path);

						changedDependentFiles.addConfigDataHandler(dependency.getName(), cache.getConfigDataHandler(dependency.getName()));
					}
				}

				if (logger.isDebugEnabled()) {
					logger.debug("findAndFixDependentFiles: deleted dependencies for file {}:\n{}", path, PubServerUtils.debugList(deletedDependencies));
				}

				// Remove dependencies in Target
				for (PluginDependency dependency : deletedDependencies) {
					// Removal can throw when the restriction forbids deleting a dependency that
					// the target still references back; that error passes through to the caller
					// unchanged.
					boolean dependencyIsRemoved = removeDependencyInTarget(jcrSession, cache, path, dependency);
					if (dependencyIsRemoved && !configurationsUpdateList.containsConfiguration(dependency.getName())) {
						ConfigFileProperties properties = cache.getProperties(dependency.getName());
						Map<DocumentProperties, String> props = properties.getProperties();
						props.put(DocumentProperties.UPDATEDBY, userName);
						props.put(DocumentProperties.UPDATEDON, PubServerUtils.formatSimpleDate(new Date()));
						props.put(DocumentProperties.DELETED, "0"); // overwrite restored nodes state

						props.put(DocumentProperties.DESCRIPTION, "Added or changed dependency '" + dependency.getRestriction() + "' to file " + path);

						changedDependentFiles.addConfigDataHandler(dependency.getName(), cache.getConfigDataHandler(dependency.getName()));
					}
				}

			} catch (JAXBException | DocumentManagerException | IOException e) {
				// Repository, stream and XML errors for one file abort the whole scan with
				// VALIDATION_FAILED naming that file.
				throw new ConfigManagerValidateException(this, VALIDATION_FAILED, "Exception when checking dependencies for file " + path + ": " + e.getMessage(), e);
			}
		} // end of for [all files found in update list]

		// log result dependencies
		List<String> debugList = new ArrayList<>();
		// Copied only to build the debug message below.
		debugList.addAll(changedDependentFiles.getKeySet());
		if (logger.isDebugEnabled()) {
			logger.debug(
					"findAndFixDependentFiles: additional (new, modified or deleted) dependencies for all files:\n{}\n(if this list is empty, this could mean that there are no dependencies OR all dependent files already exist in the former update list).",
					PubServerUtils.debugList(debugList));
		}

		return changedDependentFiles;
	}

	/**
	 * Checkin list of config files.
	 *
	 * @param sessionId
	 *            the session id
	 * @param configurations
	 *            the configurations
	 * @param validateXML
	 *            the validate xml
	 * @throws ConfigManagerCheckinException
	 *             the config manager checkin exception
	 */
	@Override
	public void checkinListOfConfigFiles(String sessionId, PluginConfigCollection configurations, boolean validateXML) throws ConfigManagerCheckinException {
		// Public entry point for list check-ins; it always uses UPDATE as the notification cause.
		checkinListOfConfigFiles(sessionId, configurations, validateXML, NotificationCause.UPDATE);
	}

	/**
	 * Checkout config.
	 *
	 * @param sessionId
	 *            the session id
	 * @param path
	 *            the path
	 * @return the plugin config data handler
	 * @throws ConfigManagerCheckoutException
	 *             the config manager checkout exception
	 */
	@Override
	public PluginConfigDataHandler checkoutConfig(String sessionId, String path, Class<?>... customClazz) throws ConfigManagerCheckoutException {
		// Checks out through the list variant, so the file is locked for this session and stays
		// locked after the call until a check-in or unlock releases it.
		traceInfoIfAvailable("ConfigManager.checkoutConfig", "", "path='{}', customClazz='{}'", path, customClazz);
		List<String> files = new ArrayList<>();
		files.add(path);
		PluginConfigCollection configs = checkoutListOfConfigFiles(sessionId, files, customClazz);

		// Succeeds only when exactly one config came back; a missing document is skipped by the
		// list variant, gives size 0 and is reported as FILE_NOT_EXIST.
		if (configs.size() == 1) {
			return configs.getConfigDataHandler(path);
		} else {
			traceErrorIfAvailable("ConfigManager.checkoutConfig", "", "File does not exist or is ambigious in repository: '{}'", path);
			throw new ConfigManagerCheckoutException(this, FILE_NOT_EXIST, "File does not exist or is ambigious in repository: '" + path + "'", null);
		}
	}

	/**
	 * Checkout list of config files.
	 *
	 * @param sessionId
	 *            the session id
	 * @param files
	 *            the files
	 * @param customClazz
	 *            custom Classes list
	 * @return the plugin config collection
	 * @throws ConfigManagerCheckoutException
	 *             the config manager checkout exception
	 */
	@Override
	public PluginConfigCollection checkoutListOfConfigFiles(String sessionId, List<String> files, Class<?>... customClazz) throws ConfigManagerCheckoutException {
		try {
			traceInfoIfAvailable(CONFIG_MANAGER_CHECKOUT_LIST_OF_CONFIG_FILES, "", "files='{}', customClazz='{}'", files, customClazz);
			// The login is resolved first, so an invalid session fails before any lock is taken
			// and ends up as a checkout failure with code 0.
			PluginConfigCollection checkedOutConfigs = PluginConfigCollection.createEmptySet(getLoginFromSession(sessionId), customClazz);

			// A dedicated JCR session is used for the locks and is stopped in the finally block
			// even when locking fails.
			Session jcrSession = JCRSession.createSession();
			try {
				logger.debug("login JCR: {}", jcrSession);
				// lock the files first
				lockListOfConfig(files, sessionId, jcrSession);

				for (String path : files) {
					logger.debug("checkout file: {}", path);

					// Content is read through the document manager's own access rather than the
					// locking session, and documents that don't exist are left out of the result.
					DocumentContent document = documentManager.get(path, null);
					if (document != null) {
						checkedOutConfigs.addXml(path, IOUtils.toString(document.getContent(), StandardCharsets.UTF_8));
					}
				}
			} finally {
				if (jcrSession != null) {
					JCRSession.stopSession(jcrSession);
				}
			}
			return checkedOutConfigs;

		} catch (DocumentManagerException e1) {
			traceErrorIfAvailable(CONFIG_MANAGER_CHECKOUT_LIST_OF_CONFIG_FILES, "", ERROR2, e1.getMessage());
			throw new ConfigManagerCheckoutException(this, e1.getCode() - 100, e1.getMessage(), e1);

		} catch (ConfigManagerFileIsAlreadyLocked e) {
			traceErrorIfAvailable(CONFIG_MANAGER_CHECKOUT_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
			throw new ConfigManagerCheckoutException(this, FILE_LOCKED, FILE_IS_ALREADY_LOCKED + ":", e);

		} catch (IOException e) {
			traceErrorIfAvailable(CONFIG_MANAGER_CHECKOUT_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
			throw new ConfigManagerCheckoutException(this, CONVERT_INPUT_STREAM_FAILED, "Convert InputStream to String failed ", e);

		} catch (ConfigManagerException e) {
			throw new ConfigManagerCheckoutException(this, 0, "checkout failed!:", e);

		} catch (JCRException e) {
			traceErrorIfAvailable(CONFIG_MANAGER_CHECKOUT_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
			throw new ConfigManagerCheckoutException(this, INVALID_JCR_SESSION, "Creating JCR Session failed! ", e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velvilia.pubserver.config.ConfigManagerLocal#deleteListOfConfigFiles(java.lang.String, java.util.List)
	 */
	@Override
	public List<String> deleteListOfConfigFiles(String sessionId, List<String> deletefiles) throws ConfigManagerDeleteException {
		// Deletes with dependency updates enabled.
		return deleteListOfConfigFiles(sessionId, deletefiles, true);
	}

	/**
	 * Loads the stored XML of each path; paths without a document or without content are logged
	 * and left out, so the delete list shrinks to files that really exist.
	 */
	private PluginConfigCollection readExistingConfigFiles(String userName, List<String> filesToRead) throws ConfigManagerException {

		PluginConfigCollection result = PluginConfigCollection.createEmptySet(userName);
		for (String path : filesToRead) {
			try {
				DocumentContent document = documentManager.get(path);
				if (document != null) {
					if (document.getContent() != null) {
						result.addXml(path, IOUtils.toString(document.getContent(), StandardCharsets.UTF_8));
					} else {
						logger.warn("DocumentContent for '{}' does not contain content!", path);
					}
				} else {
					logger.warn("DocumentContent for '{}' does not exist!", path);
				}

			} catch (DocumentManagerException e) {
				throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
			} catch (Exception e) {
				// Any other failure while reading, e.g. stream conversion, becomes code -100 and
				// stops reading the remaining paths.
				throw new ConfigManagerException(this, -100, e.getMessage(), e);
			}
		}
		return result;
	}

	/**
	 * Collects the dependency targets that have to be deleted together with the given files.
	 *
	 * @throws ConfigManagerException
	 *             if a file cannot be read or must not be deleted without deleting its dependency target first
	 */
	private PluginConfigCollection findDependentConfigsToCascadeDelete(Session jcrSession, String userName, PluginConfigCollection filesToDelete) throws ConfigManagerException {
		// Starts empty; it collects only targets that must be deleted along with the files and are
		// not in the delete list yet.
		PluginConfigCollection dependentFilesToDelete = PluginConfigCollection.createEmptySet(userName);

		// Use cache
		PluginConfigCollection cache = getThreadContextCache(filesToDelete);

		// Iterates over a key snapshot so the collection can be changed while looping.
		for (String path : filesToDelete.getKeySet().toArray(new String[0])) {
			PluginConfigDataHandler handler = filesToDelete.getConfigDataHandler(path);
			PluginConfig config;
			try {
				config = handler.readConfig();
			} catch (JAXBException e) {
				throw new ConfigManagerException(this, -100, "Error when unmarshalling '" + path + "'. " + e.getMessage(), e);
			}

			// Two rules apply per dependency: a delete-forbidden target must itself be in the
			// delete list or the delete is refused, and a must-delete target outside the list is
			// loaded and returned for cascading. E.g. deleting A with a must-delete dependency on
			// B returns B.
			for (PluginDependency dependency : config.getDependencyList()) {
				if (dependency.getRestriction().isDeleteForbidden() && !filesToDelete.containsConfiguration(dependency.getName())) {
					// the dependency target has to be deleted before this config
					throw new ConfigManagerException(this, -100, "Config '" + path + "' cannot be deleted without deleting '" + dependency.getName() + "' before.");
				}

				if (dependency.getRestriction().mustDeleteTarget()
						&& !filesToDelete.containsConfiguration(dependency.getName())) {
					PluginConfigDataHandler dependentConfig = getConfigFromCacheOrRepository(jcrSession, cache, dependency.getName());
					if (dependentConfig != null) {
						dependentFilesToDelete.addConfigDataHandler(dependency.getName(), dependentConfig);
					}
				}
			}
		}

		return dependentFilesToDelete;
	}

	/**
	 * Removes the back-references to the files to delete from their dependency targets.
	 *
	 * @return the modified dependency targets
	 * @throws ConfigManagerValidateException
	 */
	private PluginConfigCollection fixDependenciesForFilesToDelete(Session jcrSession, String userName, PluginConfigCollection filesToDelete) throws ConfigManagerException, ConfigManagerValidateException {
		// Collects every surviving target referenced by a file being deleted, each with its
		// back-reference to that file removed.
		PluginConfigCollection dependentConfigs = PluginConfigCollection.createEmptySet(userName);

		// Use cache
		PluginConfigCollection cache = getThreadContextCache(filesToDelete);

		for (String path : filesToDelete.getKeySet().toArray(new String[0])) {
			try {
				// Get all dependencies
				PluginConfigDataHandler handler = filesToDelete.getConfigDataHandler(path);
				PluginConfig config = handler.readConfig();
				// Targets being deleted themselves are skipped; every other existing target is
				// added to the result even if no back-reference was found, and persisting it later
				// is skipped by the hash check when its text is unchanged.
				for (PluginDependency dependency : config.getDependencyList()) {
					if (!filesToDelete.containsConfiguration(dependency.getName())) {
						PluginConfigDataHandler dependentHandler = getConfigFromCacheOrRepository(jcrSession, cache, dependency.getName());
						if (dependentHandler != null) {
							dependentConfigs.addConfigDataHandler(dependency.getName(), dependentHandler);
							PluginConfig dependentConfig = dependentHandler.readConfig();
							// Removes the entry whose restriction is the backward form of the
							// source's, mirroring what check-in added.
							dependentConfig.removeDependency(path, dependency.getRestriction().getBackwardRestriction());
							dependentHandler.writeConfig(dependentConfig);
						}
					}
				}

			} catch (JAXBException e) {
				throw new ConfigManagerValidateException(this, -100,
						"ConfigManager.findAndFixDependentSiblingsAndParents: error when unmarshalling '" + path + "'",
						e);
			}
		}

		return dependentConfigs;
	}

	/**
	 * Delete list of config files: the files are moved to the trash, dependent files are deleted as well or updated. The flag updateDependencies is currently not evaluated.
	 *
	 * @param sessionId
	 * @param deleteFilesList
	 * @param updateDependencies
	 * @return the list of deleted files
	 * @throws ConfigManagerDeleteException
	 */
	public List<String> deleteListOfConfigFiles(String sessionId, List<String> deleteFilesList, boolean updateDependencies) throws ConfigManagerDeleteException {
		// One timestamp serves both the savepoint name and the update time of dependent files.
		Date now = new Date();
		Deque<String> threadUpdateStack = null;
		Deque<String> threadDeleteStack = null;
		int putOnUpdateStack = 0;
		int putOnDeleteStack = 0;
		Session jcrSession = null;

		try {
			traceInfoIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", "configurations='{}', updateDependencies='{}'", deleteFilesList, updateDependencies);
			logger.info("###### DeleteListOfConfigFiles ({}) ######", deleteFilesList.size());

			org.apache.shiro.session.Session session = null;
			String userName = null;

			threadUpdateStack = getThreadUpdateStack();
			threadDeleteStack = getThreadDeleteStack();

			try {
				session = sessionManager.requireSession(sessionId, "Ison", false);
				Subject requestSubject = sessionManager.getSubjectOfSession(session);
				// Unlike check-in, the principal is used as the user name without checking
				// authentication.
				userName = (String) requestSubject.getPrincipal();
				logger.debug("Session: {} User: {} Attr: {}", requestSubject.getSession().getId(), userName, session.getHost());

				jcrSession = JCRSession.createSession();
				if (jcrSession == null) {
					traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", "jcrSession is null");
					throw new ConfigManagerDeleteException(this, INVALID_JCR_SESSION, "No valid JCR session", null);
				}

			} catch (JCRException e) {
				traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				logger.error("", e);
				throw new ConfigManagerDeleteException(this, REPOSITORY_ACCESS_FAILED, "Exception when accessing repository : " + e.getMessage(), e);

			} catch (InvalidSessionException e) {
				traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
				logger.error("", e);
				throw new ConfigManagerDeleteException(this, INVALID_PUBSERVER_SESSIONID, "No valid PubServer session found: " + sessionId, e);
			}

			// Read all files from Repository, because we have to check dependency as well.
			PluginConfigCollection configurationsToDelete = null;
			try {
				// Deletion starts from the stored XML because cascade and back-reference rules
				// must be read from what is in the repository.
				configurationsToDelete = readExistingConfigFiles(userName, deleteFilesList);

			} catch (ConfigManagerException e) {
				traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
				throw new ConfigManagerDeleteException(this, REPOSITORY_ACCESS_FAILED, "Could not get list of files to delete", e);
			}

			// check or add already checked in files to not to check them twice or more often
			putOnDeleteStack = addOrFilterFromStack(configurationsToDelete, threadDeleteStack, CONTEXTKEY_CONFIGDELETESTACK);

			// Plugins get the filtered delete list and return a replacement that becomes the
			// delete list, so a plugin can refuse or add deletions.
			logger.debug("deleteListOfConfigFiles: notify Plug-Ins of changes, {} configurations to be deleted", configurationsToDelete.size());
			/*
			 * we need to notify the plugins and the result shall be used as delete list
			 */
			configurationsToDelete = notifyPluginsOnChange(session, configurationsToDelete, NotificationCause.DELETE);
			logger.debug("deleteListOfConfigFiles: notified Plug-Ins of changes, {} configurations to be deleted after notification", configurationsToDelete.size());

			// Now expand the files by parents and siblings and check dependencies...

			PluginConfigCollection configurationsToUpdate = PluginConfigCollection.createEmptySet(userName);

			// Each round adds cascaded deletes and fixes back-references in surviving targets,
			// filters both through the thread stacks, and stops when neither yields new files;
			// otherwise plugins are notified and the results merged before the next round.
			while (true) {
				PluginConfigCollection dependentFilesToDelete = null;
				PluginConfigCollection dependentFilesToUpdate = null;
				try {
					/*
					 * the lists shall be collected, and then the plugins will be notified about the changes again
					 */
					dependentFilesToDelete = findDependentConfigsToCascadeDelete(jcrSession, userName, configurationsToDelete);
					if (logger.isDebugEnabled()) {
						logger.debug("ConfigManager.deleteListOfConfigFiles found {} additional dependent TWINs and CHILDren\n{}", dependentFilesToDelete.size(),
								collectionToString(dependentFilesToDelete.getKeySet()));
					}

				} catch (ConfigManagerException e) {
					traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
					logger.error("", e);
					throw new ConfigManagerDeleteException(this, VALIDATION_FAILED, "Dependency validation (TWINs and CHILDren) failed: " + e.getMessage(), e);
				}

				// check or add already checked in files to not to check them twice or more often
				int newFilesOnDeleteStack = addOrFilterFromStack(dependentFilesToDelete, threadDeleteStack, CONTEXTKEY_CONFIGDELETESTACK);
				// Only cascaded deletes go onto the delete stack; the pushed count is kept for the
				// pop in the final block.
				putOnDeleteStack += newFilesOnDeleteStack;

				try {
					// Runs over the whole current delete list each round, so targets are edited
					// again through the same cached handlers.
					dependentFilesToUpdate = fixDependenciesForFilesToDelete(jcrSession, userName, configurationsToDelete);
					if (logger.isDebugEnabled()) {
						logger.debug("ConfigManager.deleteListOfConfigFiles found {} dependent SIBLINGs and PARENTs\n{}", dependentFilesToUpdate.size(),
								collectionToString(dependentFilesToUpdate.getKeySet()));
					}

				} catch (ConfigManagerValidateException e) {
					traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", MSG_ERROR_MESSAGE, e.getMessage());
					logger.error("", e);
					throw new ConfigManagerDeleteException(this, VALIDATION_FAILED, "Dependency validation (SIBLINGs and PARENTs) failed: " + e.getMessage(), e);
				}

				// check or add already checked in files to not to check them twice or more often
				int newFilesOnUpdateStack = addOrFilterFromStack(dependentFilesToUpdate, threadUpdateStack, CONTEXTKEY_CONFIGUPDATESTACK);
				// Surviving targets go onto the update stack, so a nested check-in in this thread
				// won't handle them again.
				putOnUpdateStack += newFilesOnUpdateStack;

				// check if we have found additional files
				if (dependentFilesToDelete.isEmpty() && dependentFilesToUpdate.isEmpty()) {
					// no more files found
					break;
				}

				/*
				 * call the plugins for the dependent items
				 */

				logger.debug("deleteListOfConfigFiles: notify Plug-Ins of dependent changes, {} dependent configurations to be deleted", dependentFilesToDelete.size());
				dependentFilesToDelete = notifyPluginsOnChange(session, dependentFilesToDelete, NotificationCause.DELETE);
				logger.debug("deleteListOfConfigFiles: notified Plug-Ins of changes, {} dependent configurations to be deleted after notification", dependentFilesToDelete.size());

				logger.debug("deleteListOfConfigFiles: notify Plug-Ins of dependent changes, {} dependent configurations to be updated", dependentFilesToUpdate.size());
				dependentFilesToUpdate = notifyPluginsOnChange(session, dependentFilesToUpdate, NotificationCause.UPDATE);
				logger.debug("deleteListOfConfigFiles: notified Plug-Ins of changes, {} dependent configurations to be deleted after notification", dependentFilesToUpdate.size());

				{
					// add collection
					for (String path : dependentFilesToDelete.getKeySet()) {
						configurationsToDelete.addConfigDataHandler(path, dependentFilesToDelete.getConfigDataHandler(path));
					}

					for (String path : dependentFilesToUpdate.getKeySet()) {
						// first check if we are already deleting the item
						if (!configurationsToDelete.containsConfiguration(path)) {
							// A file already being deleted is never also queued for update.
							configurationsToUpdate.addConfigDataHandler(path, dependentFilesToUpdate.getConfigDataHandler(path));
						}
					}
				}

			} // end of endless-loop

			// files to be deleted are not updated
			for (String path : configurationsToUpdate.getKeySet().toArray(new String[0])) {
				// A file can be queued for update in one round and for deletion in a later round;
				// deletion wins.
				if (configurationsToDelete.containsConfiguration(path)) {
					configurationsToUpdate.removeConfig(path);
				}
			}

			// list of files to be processed now
			List<String> touchedFiles = mergeUnique(configurationsToDelete.getKeySet(),
					configurationsToUpdate.getKeySet());

			try {
				// The transaction starts only after all plugin notifications and dependency fixes,
				// as in check-in.
				ut.begin();

				/*
				 * lock the files first
				 */
				try {
					// Both deleted and updated files are locked; a foreign lock aborts with
					// FILE_LOCKED before the savepoint.
					lockListOfConfig(touchedFiles, sessionId, jcrSession);
				} catch (ConfigManagerFileIsAlreadyLocked e) {
					traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
					throw new ConfigManagerDeleteException(this, FILE_LOCKED, FILE_IS_ALREADY_LOCKED, e);

				} catch (ConfigManagerException e) {
					traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
					throw new ConfigManagerDeleteException(this, 0, "Delete failed!", e);
				}

				// persist in database
				if (logger.isDebugEnabled()) {
					logger.debug("ConfigManager.deleteListOfConfigFiles: \n\nFiles to delete:\n{}\n\nDependent files to update:\n{}\n", collectionToString(configurationsToDelete.getKeySet()),
							collectionToString(configurationsToUpdate.getKeySet()));
				}

				// The savepoint name carries the delete time; unlike check-in, a savepoint failure
				// here aborts and rolls back the delete.
				setSavepoint(userName, ACTION_DELETE, "IsonDelete-" + PubServerUtils.formatSimpleDate(now), touchedFiles, jcrSession);

				/*
				 * unlock the files for deletion
				 */
				unLockListOfConfig(touchedFiles, sessionId, jcrSession);

				/*
				 * Move config files to trash
				 */
				for (String toDeletePath : configurationsToDelete.getKeySet()) {
					// Files are unlocked first and then moved into the trash folder rather than
					// removed, so emptyConfigTrash decides when they are really gone.
					documentManager.moveToTrash(jcrSession, toDeletePath, "/pubserver/pluginconfig/.trash");
				}

				/*
				 * Persist changed configurations in local repository.
				 */
				for (String toUpdatePath : configurationsToUpdate.getKeySet()) {
					// Surviving targets are written with their back-references removed; unchanged
					// ones are skipped by hash.
					persistInRepository(jcrSession, configurationsToUpdate, toUpdatePath, userName, now);
				}

				// The second unlock pass reports trashed paths as missing, since they no longer
				// exist at their old location, and releases the updated files again.
				unLockListOfConfig(touchedFiles, sessionId, jcrSession);

				logger.debug(">>>>>>>>>> COMMIT deleteListOfConfigFiles (delete={}, update={})", configurationsToDelete.size(), configurationsToUpdate.size());

				// Saves pending JCR changes, then stops and nulls the session so the finally block
				// does not stop it twice.
				boolean isLive = JCRSession.isLive(jcrSession);
				if (isLive) {
					if (jcrSession.hasPendingChanges()) {
						jcrSession.save();
					}
				}
				if (jcrSession != null) {
					JCRSession.stopSession(jcrSession);
					jcrSession = null;
				}
				ut.commit();

				/*
				 * afterDelete calls are made on the repository with the COMMITTED changes
				 */
				notifyPluginsAfterChange(session, configurationsToDelete, NotificationCause.DELETE);
				// After-change hooks run after commit, deletions before updates, so plugins see
				// the committed repository.
				notifyPluginsAfterChange(session, configurationsToUpdate, NotificationCause.UPDATE);

				// Return list of deleted Files
				return mergeUnique(configurationsToDelete.getKeySet());

			} catch (ConfigManagerDeleteException e) {
				// Delete failures raised above pass through unchanged; the catches below map
				// transaction, XML and repository failures to their own codes.
				throw e;
			} catch (NotSupportedException e) {
				traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
				throw new ConfigManagerDeleteException(this, TRANSACTION_ERROR, "Begin transaction failed: " + e.getMessage(), e);

			} catch (SystemException e) {
				traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
				throw new ConfigManagerDeleteException(this, TRANSACTION_ERROR, "Begin or commit transaction failed: " + e.getMessage(), e);

			} catch (RollbackException | HeuristicRollbackException | HeuristicMixedException e) {
				traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
				throw new ConfigManagerDeleteException(this, TRANSACTION_ERROR, "Commit transaction failed: " + e.getMessage(), e);

			} catch (ConfigManagerException | JAXBException e) {
				traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
				throw new ConfigManagerDeleteException(this, 0, "Delete failed: " + e.getMessage(), e);

			} catch (RepositoryException e) {
				traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
				throw new ConfigManagerDeleteException(this, TRANSACTION_ERROR, "JCRSession.save() failed: " + e.getMessage(), e);

			} finally {
				// Stops the JCR session on every path and rolls back only a transaction that is
				// still active, i.e. one that failed before commit; after a commit the status is
				// no longer active and nothing is undone.
				if (jcrSession != null) {
					JCRSession.stopSession(jcrSession);
					jcrSession = null;
				}
				try {
					if (ut.getStatus() == Status.STATUS_ACTIVE) {
						logger.warn(">>>>>>>>>> ROLLBACK {}", configurationsToUpdate.size());
						ut.rollback();
					}
				} catch (IllegalStateException | SecurityException | SystemException e) {
					traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
					throw new ConfigManagerDeleteException(this, TRANSACTION_ERROR, "ROLLBACK failed: " + e.getMessage());
				}
			}

		} catch (PubServerException e) {
			// Plugin and document failures from the whole method surface as
			// PLUGIN_VALIDATION_EXCEPTION.
			traceErrorIfAvailable(CONFIG_MANAGER_DELETE_LIST_OF_CONFIG_FILES, "", ERROR2, e.getMessage());
			logger.error(e.getLocalizedMessage(), e);
			throw new ConfigManagerDeleteException(this, PLUGIN_VALIDATION_EXCEPTION, "Exception thrown from PlugIn: " + e.getLocalizedMessage());

		} finally {
			// Pops exactly what this call pushed on both stacks so outer calls in the same thread
			// see their own entries again.
			restoreThreadUpdateStack(putOnUpdateStack, threadUpdateStack);
			restoreThreadDeleteStack(putOnDeleteStack, threadDeleteStack);
			if (jcrSession != null) {
				JCRSession.stopSession(jcrSession);
			}
		}
	}

	/**
	 * Formats each element on its own tab-indented line for the debug logs.
	 */
	private static String collectionToString(Collection<? extends Object> collection) {
		StringBuilder result = new StringBuilder();
		for (Object obj : collection) {
			result.append("\t" + obj + "\n");
		}
		return result.toString();
	}

	@SafeVarargs
	private static List<String> mergeUnique(Collection<String>... inputLists) {
		List<String> result = new ArrayList<>();
		if (inputLists != null) {
			for (Collection<String> in : inputLists) {
				for (String str : in) {
					if (!result.contains(str)) {
						result.add(str);
					}
				}
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.velvilia.pubserver.config.ConfigManagerLocal#deleteFileOrFolder(java.lang.String, java.lang.String)
	 */
	@Override
	public void deleteFileOrFolder(String sessionId, String path) throws ConfigManagerException {
		// Deletes with dependency updates enabled.
		deleteFileOrFolder(sessionId, path, true);
	}

	public void deleteFileOrFolder(String sessionId, String path, boolean updateDependencies) throws ConfigManagerException {
		List<String> files = new ArrayList<>();
		try {
			// The session is validated here only; an invalid one ends as ConfigManagerException
			// with code 0.
			sessionManager.requireSession(sessionId, "Ison", false);
			if (documentManager.isFolder(path)) {
				// A folder is deleted only when no file in it or its subfolders is locked; its
				// files are collected recursively and deleted as one list, with full dependency
				// handling.
				List<String> locked = documentManager.isFileLockedinFolderAndSubFolders(path, null);
				if (locked.isEmpty()) {
					files = documentManager.getFilesOfFolderAndSubfolders(path, files);
					deleteListOfConfigFiles(sessionId, files);
					// The folder node is removed only after its files have been moved to the
					// trash, unless a plug-in removed it already while the files were deleted.
					if (documentManager.exist(path)) {
						documentManager.deleteNode(path);
					}
				} else {
					String pathList = "";
					for (String p : locked) {
						pathList = String.format("%s%n%s", pathList, p);
					}
				}
			} else {
				// A plain file path is deleted as a one-element list through the same pipeline.
				files.add(path);
				deleteListOfConfigFiles(sessionId, files);
			}
		} catch (DocumentManagerException | InvalidSessionException e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new ConfigManagerException(this, 0, e.getMessage(), e);
		} catch (ConfigManagerDeleteException e) {
			logger.error(e.getLocalizedMessage(), e);
			// Delete failures are rewrapped keeping their code and the delete exception's cause,
			// with no source object.
			throw new ConfigManagerException(null, e.getCode(), e.getMessage(), e.getCause());
		}
	}

	/**
	 * Loads one stored revision of a path; returns null when that revision doesn't exist, and also
	 * when reading its stream fails, which is only logged.
	 */
	public PluginConfigDataHandler getConfigRevision(String path, String revision, Class<?>... customClazz) throws ConfigManagerException {
		PluginConfigDataHandler result = null;
		try {
			DocumentContent d = documentManager.get(path, revision);
			if (d != null) {
				result = new PluginConfigDataHandler(IOUtils.toByteArray(d.getContent()), customClazz);
				// Set ConfigFileProperties with Properties
				ConfigFileProperties properties = new ConfigFileProperties();
				properties.setProperties(d.getProperties());
				result.setProperties(properties);
			}

		} catch (IOException e) {
			logger.error("", e);

		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Returns one entry per stored version with just its revision and properties, without content.
	 */
	public List<ConfigFileProperties> getConfigRevisionsProperties(String path) throws ConfigManagerException {
		List<ConfigFileProperties> versions = new ArrayList<ConfigFileProperties>();
		try {
			List<Document> docs = documentManager.versions(path);
			for (Document doc : docs) {
				ConfigFileProperties cf = new ConfigFileProperties();
				cf.setRevision(doc.getRevision());
				cf.setProperties(doc.getProperties());
				versions.add(cf);
			}
			return versions;
		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
	}

	/**
	 * Returns only the stored properties, or null when the document doesn't exist.
	 */
	public ConfigFileProperties getConfigProperties(String path) throws ConfigManagerException {
		ConfigFileProperties properties = null;
		try {
			DocumentContent d = documentManager.get(path);
			if (d != null) {
				properties = new ConfigFileProperties();
				properties.setProperties(d.getProperties());

			}
			return properties;

		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
	}

	/**
	 * Locks one file for this session. A missing path is silently not locked, and an existing lock
	 * is refused even when this same session holds it, unlike lockListOfConfig, which accepts the
	 * session's own locks.
	 */
	public void lockFile(String path, String sessionId) throws ConfigManagerException {
		traceInfoIfAvailable(MSG_CONFIG_MANAGER_LOCK_FILE, "", "path: '{}'", path);
		try {
			org.apache.shiro.session.Session session = sessionManager.requireSession(sessionId, ConfigManager.class.getName(), false);
			Subject requestSubject = sessionManager.getSubjectOfSession(session);

			String lockUser;
			if (requestSubject.isAuthenticated()) {
				lockUser = (String) requestSubject.getPrincipal();
			} else {
				lockUser = "unknown"; // unauthenticated locks are recorded as "unknown"
			}
			String remoteAddress = SessionManager.getRemoteAddress(session);
			if (documentManager.exist(path)) {
				if (lockManager.isLocked(path)) {
					throw new ConfigManagerException(this, 0, "File '" + path + "' is already locked and therefore cannot be locked.", null);
				}
				lockManager.lock(sessionId, path, lockUser, remoteAddress);
			}

		} catch (InvalidSessionException e) {
			traceErrorIfAvailable(MSG_CONFIG_MANAGER_LOCK_FILE, "", "error: '{}'", e.getMessage());
			throw new ConfigManagerException(this, 0, "Invalid PubServer Session", e);

		} catch (DocumentManagerException e) {
			traceErrorIfAvailable(MSG_CONFIG_MANAGER_LOCK_FILE, "", "error: '{}'", e.getMessage());
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);

		} catch (DocumentLockManagerException e) {
			traceErrorIfAvailable(MSG_CONFIG_MANAGER_LOCK_FILE, "", "error: '{}'", e.getMessage());
			// Lock store errors are shifted by 200, document errors by 100.
			throw new ConfigManagerException(this, e.getCode() - 200, e.getMessage(), e);
		}
	}

	/**
	 * Unlocks one file; a missing path is ignored and a file that isn't locked is an error. Unlike
	 * unLockListOfConfig, it doesn't compare the lock's session id with the caller's.
	 */
	public void unlockFile(String path, String sessionId) throws ConfigManagerException {
		try {
			traceInfoIfAvailable(CONFIG_MANAGER_UNLOCK_FILE, "", "path: '{}'", path);
			sessionManager.requireSession(sessionId, ConfigManager.class.getName(), false);
			if (documentManager.exist(path)) {
				if (!lockManager.isLocked(path)) {
					throw new ConfigManagerException(this, 0, "File '" + path + "' is not locked and therefore cannot be unlocked.", null);
				}
				lockManager.unlock(path);
			}

		} catch (InvalidSessionException e) {
			traceErrorIfAvailable(CONFIG_MANAGER_UNLOCK_FILE, "", ERROR2, e.getMessage());
			throw new ConfigManagerException(this, 0, "Invalid PubServer Session", e);

		} catch (DocumentManagerException | DocumentLockManagerException e) {
			traceErrorIfAvailable(CONFIG_MANAGER_UNLOCK_FILE, "", ERROR2, e.getMessage());
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
	}

	/**
	 * Locks each path for the session and returns one entry per path of [path, state, message].
	 * Missing files give a warning entry, files already locked by this session count as ok, and a
	 * file locked by another session releases the locks taken so far and throws. E.g. [a, b, c]
	 * with b locked elsewhere locks a, unlocks a again and never touches c.
	 */
	public List<List<String>> lockListOfConfig(List<String> files, String sessionId, Session jcrSession) throws ConfigManagerFileIsAlreadyLocked, ConfigManagerException {
		List<List<String>> lockList = new ArrayList<>();
		List<String> lockListPath = new ArrayList<>();
		ArrayList<String> lockEntry = null;
		traceInfoIfAvailable(CONFIG_MANAGER_LOCK_LIST_OF_CONFIG, "", "files: '{}', jcrSession:'{}'", files, jcrSession);

		try {
			org.apache.shiro.session.Session session = sessionManager.requireSession(sessionId, "Ison", false);
			Subject subject = sessionManager.getSubjectOfSession(session);

			String lockUser;
			if (subject.isAuthenticated()) {
				lockUser = (String) subject.getPrincipal();
			} else {
				lockUser = "unknown";
			}

			String lockRemoteAddress = SessionManager.getRemoteAddress(session);

			DocumentLock lock = null;
			boolean isLocked = false;
			boolean exist = false;

			logger.debug("###### lockListOfConfig ({}) ######", files.size());

			for (String path : files) {
				String state = STATE_OK;
				lockEntry = new ArrayList<>();
				lockEntry.add(path);

				// check if file exists
				exist = documentManager.exist(jcrSession, path);
				if (exist) {
					// check if file is already locked
					isLocked = lockManager.isLocked(jcrSession, path);
					if (isLocked) {
						lock = lockManager.getLock(jcrSession, path);
						// Check lock
						if (lock != null && !lock.getSessionId().equals(sessionId)) {
							// File is already locked by different user
							// remove all locks from list
							unLockListOfConfig(lockListPath, sessionId, jcrSession);
							lockList.clear();

							lockEntry.add(STATE_ERROR);
							lockEntry.add(FILE_IS_ALREADY_LOCKED);
							state = STATE_ERROR;

						} else {
							lockEntry.add(STATE_OK);
							lockEntry.add(FILE_LOCKED2);
						}

					} else {
						// lock the file
						lockManager.lock(jcrSession, sessionId, path, lockUser, lockRemoteAddress);

						lockEntry.add(STATE_OK);
						lockEntry.add(FILE_LOCKED2);
					}

				} else {
					lockEntry.add(STATE_WARNING);
					lockEntry.add(FILE_DOESN_T_EXIST);
				}

				lockList.add(lockEntry);
				lockListPath.add(path);

				if (state.equals(STATE_ERROR)) {
					// Code 204 marks a foreign lock; this exception isn't caught here, so callers
					// can tell it apart from session or lock store failures.
					throw new ConfigManagerFileIsAlreadyLocked(this, 204, "File is already locked: " + path, null);
				}
			}
			return lockList;

		} catch (InvalidSessionException e) {
			traceErrorIfAvailable(CONFIG_MANAGER_LOCK_LIST_OF_CONFIG, "", ERROR, e.getMessage());
			throw new ConfigManagerException(this, INVALID_PUBSERVER_SESSIONID, "Invalid PubServer Session: " + sessionId, e);

		} catch (DocumentLockManagerException e) {
			traceErrorIfAvailable(CONFIG_MANAGER_LOCK_LIST_OF_CONFIG, "", ERROR, e.getMessage());
			throw new ConfigManagerException(this, e.getCode() - 200, e.getMessage(), e);
		}
	}

	/**
	 * Unlocks without a JCR session, passing null down to the document and lock managers.
	 */
	public List<List<String>> unLockListOfConfig(List<String> files, String sessionId) throws ConfigManagerException {
		return unLockListOfConfig(files, sessionId, null);
	}

	/**
	 * Unlocks each path held by this session and returns [path, state, message] entries; paths
	 * that are missing or not locked still give entries. A foreign lock clears the earlier entries
	 * and adds an error entry, but processing continues and locks already released stay released.
	 */
	public List<List<String>> unLockListOfConfig(List<String> files, String sessionId, Session jcrSession) throws ConfigManagerException {

		List<List<String>> unlockList = new ArrayList<>();
		DocumentLock docLock = null;
		List<String> unlockEntry = null;
		traceInfoIfAvailable("ConfigManager.unLockListOfConfig", "", "files:'{}', jcrSession:'{}'", files, jcrSession);

		try {
			boolean isLocked = false;
			boolean exist = false;

			logger.info("###### unLockListOfConfig ({}) ######", files.size());

			for (String path : files) {
				unlockEntry = new ArrayList<>();
				unlockEntry.add(path);
				logger.debug("unlock: {}", path);

				// check if file exists
				exist = documentManager.exist(jcrSession, path);
				if (exist) {
					// check if file is already locked
					isLocked = lockManager.isLocked(jcrSession, path);
					if (isLocked) {
						docLock = lockManager.getLock(jcrSession, path);
						if (docLock != null && !docLock.getSessionId().equals(sessionId)) {
							// File is locked by different user
							// remove all locks from list
							unlockList.clear();
							unlockEntry.add(STATE_ERROR);
							unlockEntry.add("File is locked by other user: " + docLock.getLockedBy());
							logger.debug("File is locked by other user: {}", docLock.getLockedBy());

						} else {
							// unlock the file
							lockManager.unlock(jcrSession, path);
							unlockEntry.add(STATE_OK);
							unlockEntry.add(FILE_LOCKED2);
						}

					} else {
						unlockEntry.add(STATE_OK);
						unlockEntry.add(FILE_LOCKED2);
						logger.info("File is not locked: {}", path);
					}

				} else {
					unlockEntry.add(STATE_WARNING);
					unlockEntry.add(FILE_DOESN_T_EXIST);
					logger.info("File doesn't exist: {}", path);
				}

				unlockList.add(unlockEntry);
			}
			return unlockList;

		} catch (DocumentLockManagerException e) {
			traceErrorIfAvailable("ConfigManager.unLockListOfConfig", "", ERROR, e.getMessage());
			throw new ConfigManagerException(this, e.getCode() - 200, e.getMessage(), e);
		}
	}

	/**
	 * unlock all files as a super user
	 *
	 * @throws ConfigManagerException
	 */
	public List<List<String>> unLockListOfConfigAsSuperUser(List<String> files, String unlockUser, final String clienthost) throws ConfigManagerException {
		return unLockListOfConfigAsSuperUser(files, unlockUser, clienthost, null);
	}

	/**
	 * Releases locks no matter which session holds them. Existence and lock state are checked
	 * without the JCR session, while the unlock itself uses the given session when there is one; a
	 * store error stops the remaining paths.
	 */
	public List<List<String>> unLockListOfConfigAsSuperUser(List<String> files, String unlockUser, final String clienthost, Session jcrSession) throws ConfigManagerException {

		List<List<String>> unlockList = new ArrayList<>();
		List<String> unlockEntry = null;

		for (String path : files) {
			unlockEntry = new ArrayList<>();
			unlockEntry.add(path);

			try {
				if (documentManager.exist(path)) {

					if (lockManager.isLocked(path)) {
						// unlock the file
						if (jcrSession == null) {
							lockManager.unlock(path);
						} else {
							lockManager.unlock(jcrSession, path);
						}
						unlockEntry.add(STATE_OK);
						unlockEntry.add(FILE_LOCKED2);
					} else {
						unlockEntry.add(STATE_OK);
						unlockEntry.add(FILE_LOCKED2);
					}
				} else {
					unlockEntry.add(STATE_WARNING);
					unlockEntry.add(FILE_DOESN_T_EXIST);
				}
			} catch (DocumentManagerException e) {
				throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
			} catch (DocumentLockManagerException e) {
				throw new ConfigManagerException(this, e.getCode() - 200, e.getMessage(), e);
			}
			unlockList.add(unlockEntry);
		}
		return unlockList;
	}

	@Override
	public List<String> getSubFolders(String folderPath) throws ConfigManagerException {
		try {
			return documentManager.getSubFolders(folderPath);

		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
	}

	public boolean exists(String path) throws ConfigManagerException {
		try {
			return documentManager.exist(path);

		} catch (DocumentManagerException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
	}

	/**
	 * A file is alive when it exists, has properties, and its DELETED flag is absent or "0"; e.g.
	 * a flag of "1" makes it not alive.
	 */
	public boolean isAlive(String path) throws ConfigManagerException {
		if (!exists(path)) {
			return false;
		}
		ConfigFileProperties properties = getConfigProperties(path);
		if (properties == null) {
			return false;
		}
		// "0" means alive
		return properties.getProperties().get(DocumentProperties.DELETED) == null || "0".equals(properties.getProperties().get(DocumentProperties.DELETED));
	}

	@Override
	public List<PluginInfo> getPlugins(boolean active) throws ConfigManagerException {
		List<PluginInfo> pluginLibPOJOs = new ArrayList<>();

		TypedQuery<PluginLib> qryPluginLib = null;
		if (active) {
			qryPluginLib = em.createNamedQuery("PluginLib.selectActive", PluginLib.class).setParameter("active", Boolean.TRUE);
		} else {
			qryPluginLib = em.createNamedQuery("PluginLib.selectAll", PluginLib.class);
		}

		TypedQuery<Plugin> qryPlugin = null;
		if (active) {
			qryPlugin = em.createNamedQuery("Plugin.pidNameActive", Plugin.class);
		} else {
			qryPlugin = em.createNamedQuery("Plugin.pid", Plugin.class);
		}
		for (PluginLib pluginLib : qryPluginLib.getResultList()) {
			PluginInfo pluginLibPOJO = new PluginInfo();
			pluginLibPOJO.setName(pluginLib.getName());
			pluginLibPOJO.setType(pluginLib.getType());
			pluginLibPOJO.setActive(pluginLib.getActive());
			pluginLibPOJO.setClassifier(PluginInfo.ClassifierType.PLUGINLIB);
			pluginLibPOJO.setVendor(pluginLib.getVendor());

			// The plugin query object is reused for each library, with only its library UID
			// parameter reset.
			qryPlugin.setParameter("pluginLibUID", pluginLib.getUID());
			for (Plugin plugin : qryPlugin.getResultList()) {
				PluginInfo pl = new PluginInfo();
				pl.setName(plugin.getMappedName());
				pl.setActive(plugin.getActive());
				pl.setClassifier(PluginInfo.ClassifierType.PLUGIN);

				pluginLibPOJO.getPlugins().add(pl);
			}

			pluginLibPOJOs.add(pluginLibPOJO);
		}

		return pluginLibPOJOs;
	}

	/**
	 * Lists the mapped names of active plugins belonging to active libraries of connector type.
	 */
	public List<String> getConnectors() {
		List<String> connectors = new ArrayList<String>();

		TypedQuery<PluginLib> pluginLibQuery = em.createNamedQuery("PluginLib.selectActive", PluginLib.class).setParameter("active", Boolean.TRUE);
		TypedQuery<Plugin> pluginQuery = em.createNamedQuery("Plugin.pidNameActive", Plugin.class);

		for (PluginLib pluginLib : pluginLibQuery.getResultList()) {
			if (pluginLib.getType().equals(PluginLibraryControl.PluginType.CONNECTOR)) {

				List<Plugin> plugins = pluginQuery.setParameter("pluginLibUID", pluginLib.getUID()).getResultList();
				for (Plugin plugin : plugins) {
					connectors.add(plugin.getMappedName());
				}
			}
		}

		return connectors;
	}

	public int getNextID(boolean useServerId) {
		return idsGenerator.getNextID(useServerId);
	}

	/**
	 * Reads the current value of the server's own sequence, or of "*" when server ids are off. A
	 * missing row yields a computed initial value that is returned but not persisted.
	 */
	public int getCurrentId(boolean useServerId) {
		String sequenceName = useServerId ? Constants.PUBSERVER_INSTANCE_NAME : "*";

		List<NextvalTab> nextvalTabList = em.createNamedQuery("NextvalTab.findBySequenceName", NextvalTab.class).setParameter("sequenceName", sequenceName).setMaxResults(1).getResultList();
		NextvalTab nextvalTab = nextvalTabList.isEmpty() ? null : nextvalTabList.get(0);
		if (nextvalTab == null) {
			// create a new record
			int initialValue = (int) (Math.pow(2, (31 - Math.log(Constants.PUBSERVER_NUM_INSTANCES) / Math.log(2))) * Constants.PUBSERVER_INSTANCE_ID);
			if (initialValue < MINIMUM_ALLOWED_ID) {
				initialValue = MINIMUM_ALLOWED_ID;
			}
			nextvalTab = new NextvalTab();
			nextvalTab.setSequenceName(sequenceName);
			nextvalTab.setSequenceId(initialValue);
		}
		return nextvalTab.getSequenceId();
	}

	public void setMinimumInitialServerId(boolean useServerId, int minInitialValue) {
		idsGenerator.setMinimumInitialServerId(useServerId, minInitialValue);
	}

	@Override
	public List<Client> getClients() {
		return clientManager.getClients();
	}

	@Override
	public String createConfiguration(String sessionId, String pluginName, String customTypeName, Map<String, Object> initialValues) throws ConfigManagerException {
		String result = "";
		try {
			sessionManager.requireSession(sessionId, "Ison", false);

			PluginControl plugin = pluginManager.lookupPlugin(pluginName, sessionId, PluginControl.class);
			if (plugin != null) {
				result = plugin.createConfiguration(sessionId, customTypeName, initialValues);
			} else {
				throw new ConfigManagerException(this, 0, "Unable to get Plugin '" + pluginName + "'", null);
			}
		} catch (ConfigManagerException e) {
			throw e;
		} catch (Exception e) {
			throw new ConfigManagerException(this, 0, "Could not create configuration of type='" + customTypeName + "', plugin='" + pluginName + "'", e);
		}
		return result;

	}

	/**
	 * Empties the config trash folder; failures are only logged, so callers never see them.
	 */
	public void emptyConfigTrash() {
		try {
			documentManager.emptyTrash("/pubserver/pluginconfig/.trash");
		} catch (DocumentManagerException e) {
			logger.error(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Save actual revisions of files in db.
	 *
	 * @throws ConfigManagerException
	 */
	private void setSavepoint(String user, String action, String savepointname, List<String> files, Session jcrSession) throws ConfigManagerException {
		// Records each file with its action and revision in one savepoint row. A file counts only
		// if it is locked and the lock has no holder or is held by this user; the first file that
		// doesn't count stops the loop, and the savepoint is still stored with the files gathered
		// so far.
		List<SavepointFile> savepointFiles = new ArrayList<>();
		SavepointFile savepointFile = null;
		Savepoint savepoint = new Savepoint();
		boolean error = false;

		logger.info("###### setSavepoint {} ######", savepointname);
		for (String path : files) {
			if (lockManager.isLocked(jcrSession, path)) {
				DocumentLock lock = lockManager.getLock(jcrSession, path);
				if (lock != null && (lock.getLockedBy() == null || lock.getLockedBy().equals(user))) {
					savepointFile = new SavepointFile();
					try {
						savepointFile.setRepositoryPath(path);
					} catch (InvalidArgumentException e) {
						throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
					}
					// For check-in, existing files are recorded as UPDATED with their current
					// version and new ones as CREATED with "1.0"; this runs before persisting, so
					// existence reflects the state before the check-in.
					if (action.equals(ACTION_CREATEUPDATE)) {
						if (documentManager.exist(jcrSession, path)) {
							savepointFile.setAction(SavepointFile.ActionType.UPDATED);

							try {
								savepointFile.setRevision(documentManager.getCurrentVersion(path, jcrSession));
							} catch (DocumentManagerException e) {
								throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
							}
						} else {
							savepointFile.setAction(SavepointFile.ActionType.CREATED);
							savepointFile.setRevision("1.0");
						}
					} else if (action.equals(ACTION_DELETE)) {
						savepointFile.setAction(SavepointFile.ActionType.DELETED);
						try {
							savepointFile.setRevision(documentManager.getCurrentVersion(path, jcrSession));
						} catch (DocumentManagerException e) {
							throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
						}
					}

					savepointFile.setSavepoint(savepoint);
					savepointFiles.add(savepointFile);
				} else {
					error = true;
				}
			} else {
				error = true;
			}
			if (error) {
				break;
			}
		}

		try {
			savepoint.setName(savepointname);
		} catch (InvalidArgumentException e) {
			throw new ConfigManagerException(this, e.getCode() - 100, e.getMessage(), e);
		}
		savepoint.setCreatedBy(user);
		savepoint.setCreatedOn(new Date());
		savepoint.setSavepointFiles(savepointFiles);

		// Merge and flush run inside the caller's user transaction, so a database error surfaces
		// here and the row commits or rolls back with it.
		em.merge(savepoint);
		em.flush();
	}

	/**
	 * Resolves the session and returns its login; an invalid session becomes
	 * INVALID_PUBSERVER_SESSIONID.
	 */
	private String getLoginFromSession(String sessionId) throws ConfigManagerException {
		traceInfoIfAvailable("ConfigManager.getLoginFromSession", "", "");
		try {
			org.apache.shiro.session.Session session = sessionManager.requireSession(sessionId, getClass().getName(), false);
			return getLoginFromSession(session);

		} catch (InvalidSessionException e) {
			traceErrorIfAvailable("ConfigManager.getLoginFromSession", "error:'{}'", e.getMessage());
			throw new ConfigManagerException(this, INVALID_PUBSERVER_SESSIONID, "Invalid Session: " + sessionId, e);
		}
	}

	/**
	 * Returns the principal as a String for an authenticated subject and "unknown" otherwise.
	 */
	private String getLoginFromSession(org.apache.shiro.session.Session session) {
		String login = null;
		Subject requestSubject = sessionManager.getSubjectOfSession(session);
		if (requestSubject.isAuthenticated()) {
			login = (String) requestSubject.getPrincipal();
		} else {
			login = "unknown"; // unauthenticated users are recorded as "unknown"
		}
		return login;
	}

	/**
	 * The session id string is what plugins receive as their session argument.
	 */
	private String getIdFromSession(org.apache.shiro.session.Session session) {
		return session.getId().toString();
	}

	/**
	 * Creates content if a jcr:content Node doesn't exist, updates content else
	 *
	 * @param session
	 *            a JCR Session
	 * @param node
	 *            that contains the content
	 * @param contentStream
	 *            a InputStream that contains the content
	 * @param properties
	 *            properties to save with the document
	 * @return either created or updated content Node
	 * @throws RepositoryException
	 *             if cannot persist into repository
	 */
	private Node setContent(Session session, Node node, InputStream contentStream, Map<DocumentProperties, String> properties) throws RepositoryException {
		Node contentNode = repository.getContent(node);
		Object o;
		if (contentNode == null) {
			o = createContent(session, node, contentStream, properties);
		} else {
			o = updateContent(session, contentNode, contentStream, properties);
		}
		return (Node) o;
	}

	/**
	 * Creates a content node with given content.
	 *
	 * @param session
	 *            a JCR session
	 * @param fileNode
	 *            a valid node where content has to be created.
	 * @param contentStream
	 *            a non empty InputStream
	 * @param properties
	 *            with Document Properties like CreatedBy, Hash etc
	 * @return the content Node
	 * @throws RepositoryException
	 */
	private Node createContent(Session session, Node fileNode, InputStream contentStream, Map<DocumentProperties, String> properties) throws RepositoryException {
		// Creates or reuses the jcr:content child, makes it versionable, lockable and extensible,
		// stores the stream as binary data with the properties, and then ensures a first version
		// exists.
		Node contentNode = repository.findOrCreateChild(fileNode, "jcr:content", "nt:resource");
		if (contentNode != null) {
			contentNode.addMixin("mix:versionable");
			contentNode.addMixin("mix:lockable");
			contentNode.addMixin("pubserver:extensible");
			Binary binary = session.getValueFactory().createBinary(contentStream);
			contentNode.setProperty("jcr:data", binary);
			repository.setProperties(contentNode, properties);

			// create base version 1.0
			createBaseVersion(session, contentNode);
		}
		return contentNode;
	}

	/**
	 * Updates the content node with the given stream
	 *
	 * @param session
	 *            a JCR session
	 * @param contentNode
	 *            an existing content node.
	 * @param contentStream
	 *            a non empty InputStream
	 * @param properties
	 *            with Document Properties like CreatedBy, Hash etc
	 * @return the checked in version, or null if checkin failed
	 * @throws RepositoryException if not possible to persist into repository
	 */
	private Version updateContent(Session session, Node contentNode, InputStream contentStream, Map<DocumentProperties, String> properties) throws RepositoryException {
		// Checks out the content node, replaces data and properties, saves and checks in, then
		// labels the new version with its own name. A checkin that throws
		// InvalidItemStateException is logged and gives null, in which case no label is added.
		VersionManager vm = session.getWorkspace().getVersionManager();
		logger.debug("updateContent {}", contentNode.getPath());
		// check out
		vm.checkout(contentNode.getPath());
		// update node
		Binary binary = session.getValueFactory().createBinary(contentStream);
		contentNode.setProperty("jcr:data", binary);
		repository.setProperties(contentNode, properties);
		// save changes so we can check in
		session.save(); // save before we checkin, to keep it in one version
		// check in
		Version v = null;
		try {
			v = vm.checkin(contentNode.getPath());
		} catch (InvalidItemStateException e) {
			logger.debug(e.getLocalizedMessage(), e);
		}
		if (null != v) {
			// save before we add the label, so we can use the changeset displayName in the label
			session.save();
			// add label, if we checked in
			VersionHistory vh = vm.getVersionHistory(contentNode.getPath());
			// Labels the version with its own name; the final true moves the label if it already
			// exists.
			vh.addVersionLabel(v.getName(), v.getName(), true);

			// save label
			session.save();
		}
		// done
		return v;
	}

	/**
	 * Asking for the base version fails on a content node whose versioning isn't active yet; in
	 * that case the session is saved and the node checked in to create the first version, labelled
	 * by the repository helper.
	 */
	private void createBaseVersion(Session session, Node contentNode) throws RepositoryException {
		// check if a base version exists
		VersionManager vm = session.getWorkspace().getVersionManager();
		try {
			vm.getBaseVersion(contentNode.getPath());
			logger.trace("getting base version for {}", contentNode.getPath());
		} catch (RepositoryException ex) {
			logger.info(String.format("Got %s, creating a base 1.0 version", ex));
			// Create base version 1.0, we need to save to get base version working
			session.save();
			Version v = vm.checkin(contentNode.getPath());
			VersionHistory vh = vm.getVersionHistory(contentNode.getPath());
			vh.addVersionLabel(v.getName(), repository.getVersionLabel(vh, v), true);
		}
		// persist changes
		session.save();
	}

	/**
	 * Only the plugin name "global", in any case, marks configurations that bypass plugin
	 * dispatch.
	 */
	private static boolean isGlobal(String name) {
		return "global".equalsIgnoreCase(name);
	}

	/**
	 * Groups paths by the plugin name derived from each path, each group keeping the caller's
	 * login and custom class; HashMap order means plugins are visited in no fixed order.
	 */
	private Map<String, PluginConfigCollection> groupConfigsByPluginname(org.apache.shiro.session.Session session, PluginConfigCollection configurations) {
		Map<String, PluginConfigCollection> result = new HashMap<>();
		for (String path : configurations.getKeySet()) {
			String pluginName = PubServerUtils.parsePluginName(path);
			if (!result.containsKey(pluginName)) {
				result.put(pluginName, PluginConfigCollection.createEmptySet(getLoginFromSession(session), configurations.getCustomClass()));
			}
			result.get(pluginName).addConfigDataHandler(path, configurations.getConfigDataHandler(path));
		}
		return result;
	}

	/**
	 * Notification causes; each string value equals the constant's name, which is how
	 * checkinConfig passes UPDATE as text.
	 */
	private enum NotificationCause {
		CREATE("CREATE"), UPDATE("UPDATE"), DELETE("DELETE");
		private String value = "";

		NotificationCause(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Sends each plugin's group to it before anything is stored and collects what plugins return.
	 * Global groups and groups whose plugin cannot be found pass through unchanged, and a null
	 * reply keeps the original group, so a plugin can filter or alter its own files but never lose
	 * the others.
	 */
	private PluginConfigCollection notifyPluginsOnChange(org.apache.shiro.session.Session session, PluginConfigCollection configurations, NotificationCause cause) throws PubServerException {

		Map<String, PluginConfigCollection> groupedConfigs = groupConfigsByPluginname(session, configurations);
		PluginConfigCollection result = PluginConfigCollection.createEmptySet(getLoginFromSession(session), configurations.getCustomClass());
		for (Map.Entry<String, PluginConfigCollection> entry : groupedConfigs.entrySet()) {
			String pluginName = entry.getKey();
			PluginConfigCollection subresult = entry.getValue();

			if (isGlobal(pluginName)) {
				result.addConfigCollection(subresult);
				continue;
			}

			// The lookup receives the session id, the same id passed to the plugin's own calls.
			PluginControl plugin = pluginManager.lookupPlugin(pluginName, getIdFromSession(session), PluginControl.class);
			if (plugin != null) {
				PluginConfigCollection changedSubresult = null;
				// Distribute updates for this kind of file to the plugin
				logger.debug("config change for plugin={}, cause={}, filecount={} (BEFORE CHANGE)", pluginName, cause, subresult.size());
				switch (cause) {
					case CREATE:
						// BEFORE changes can only be update and delete
						logger.debug("notifyPluginsOnChange called with CREATE. Will be notified as UPDATE. {}", pluginName);
					case UPDATE:
						changedSubresult = plugin.updateConfigurations(getIdFromSession(session), subresult);
						break;
					case DELETE:
						changedSubresult = plugin.deleteConfigurations(getIdFromSession(session), subresult);
						break;
					default:
						break;
				}
				// failsafe procedure: called plugin cannot break our list
				if (null != changedSubresult) {
					subresult = changedSubresult;
				}
			}
			result.addConfigCollection(subresult);
		}
		return result;
	}

	/**
	 * Runs after commit: for each non-global group it calls the plugin manager's hook and then the
	 * plugin's own hook. CREATE matches no case, so a check-in in CREATE mode gets no after-change
	 * call. The UI caches are invalidated at the end in every case.
	 */
	private void notifyPluginsAfterChange(org.apache.shiro.session.Session session, PluginConfigCollection configurations, NotificationCause cause) throws PubServerException {

		Map<String, PluginConfigCollection> groupedConfigs = groupConfigsByPluginname(session, configurations);
		PluginConfigCollection result = PluginConfigCollection.createEmptySet(getLoginFromSession(session), configurations.getCustomClass());
		for (Map.Entry<String, PluginConfigCollection> entry : groupedConfigs.entrySet()) {
			String pluginName = entry.getKey();
			PluginConfigCollection subresult = entry.getValue();

			// global configurations are not dispatched to a plugin
			if (isGlobal(pluginName)) {
				result.addConfigCollection(subresult);
				continue;
			}

			PluginControl plugin = pluginManager.lookupPlugin(pluginName, getIdFromSession(session), PluginControl.class);
			if (plugin != null) {
				logger.debug("config change for plugin={}, cause={}, filecount={} (AFTER CHANGE)", pluginName, cause, subresult.size());
				switch (cause) {
					case UPDATE:
						pluginManager.afterUpdateConfigurations(pluginName);
						plugin.afterUpdateConfigurations(getIdFromSession(session), subresult);
						break;
					case DELETE:
						pluginManager.afterDeleteConfigurations(pluginName);
						plugin.afterDeleteConfigurations(getIdFromSession(session), subresult);
						break;
					default:
						break;
				}
			}
		}
		// now force the cache to refresh
		cleanUICaches();
	}

	/**
	 * Invokes a cache manager's invalidateAll through reflection by its global lookup name; any
	 * failure, e.g. when it isn't deployed, is only logged as a warning.
	 */
	private void cleanUICaches() {
		try {
			logger.debug("cleanUICaches()");
			String globalName = "java:global/VelviliaPlanner/CacheManager!com.velvilia.content.server.cache.CacheManager";
			String methodName = "invalidateAll";
			ReflectionAPIUtils.callPluginMethodWithException(globalName, methodName, new Object[] {}, false);

		} catch (Exception e) {
			logger.warn("Can't lookup Cache Manager! If this error happend during installation you can ignore it.");
		}
	}

	/**
	 * Collects dependencies recursively.
	 */
	public List<PluginDependency> getAllDependencies(String path, List<PluginDependency> dependencies) {
		return getAllDependencies(path, dependencies, true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.velvilia.pubserver.config.ConfigManagerLocal#getAllDependencies(java.lang.String, java.util.List, boolean)
	 */
	@Override
	public List<PluginDependency> getAllDependencies(String path, List<PluginDependency> dependencies, boolean recursive) {
		// For a folder it gathers the dependencies of every file, following each new target and
		// each subfolder when recursive; for a file it gathers only that file's. A dependency
		// already in the list isn't followed again, which ends cycles: A to B and B to A adds both
		// entries and stops when A's entry recurs.
		logger.trace("> path (recursive={}): {}", recursive, path);
		try {
			if (documentManager.isFolder(path)) {
				List<Document> documents = documentManager.getChildFileNodes(path);
				for (Document d : documents) {
					DocumentContent docContent = documentManager.get(d.getPath(), null);
					PluginConfig pluginConfig = PluginConfig.fromXML(IOUtils.toString(docContent.getContent(), StandardCharsets.UTF_8));
					List<PluginDependency> depList = pluginConfig.getDependencyList();
					for (PluginDependency dep : depList) {
						// With a null list nothing is collected and no recursion happens.
						if (dependencies != null && !isDependencyInList(dependencies, dep)) {
							if (dep != null) {
								dependencies.add(dep);
								if (recursive) {
									getAllDependencies(dep.getName(), dependencies, recursive);
								}
							}
						}
					}
				}
				if (recursive) {
					// get all subfolders and iterate
					List<String> folders = documentManager.getSubFolders(path);
					for (String f : folders) {
						getAllDependencies(path + '/' + f, dependencies, recursive);
					}
				}
			} else {
				DocumentContent docContent = documentManager.get(path, null);
				if (docContent != null) {
					PluginConfig pluginConfig = PluginConfig.fromXML(IOUtils.toString(docContent.getContent(), StandardCharsets.UTF_8));
					List<PluginDependency> depList = pluginConfig.getDependencyList();
					for (PluginDependency dep : depList) {
						if (dependencies != null && !isDependencyInList(dependencies, dep)) {
							if (dep != null) {
								dependencies.add(dep);
								if (recursive) {
									getAllDependencies(dep.getName(), dependencies);
								}
							}
						}
					}
				}
			}

		} catch (DocumentManagerException | JAXBException | IOException e) {
			// Read or XML errors are logged and the list gathered so far is returned, so callers
			// may get a partial result.
			logger.error(e.getLocalizedMessage(), e);
		}

		return dependencies;
	}

	/**
	 * Two entries match when restriction and name are both equal; an entry with a null restriction
	 * never matches, so it can be added more than once.
	 */
	private boolean isDependencyInList(List<PluginDependency> depList, PluginDependency dep) {
		if (depList != null) {
			for (PluginDependency d : depList) {
				if (d != null && dep != null) {
					if (d.getRestriction() != null && dep.getRestriction() != null) {
						if (d.getRestriction().equals(dep.getRestriction()) && d.getName().equals(dep.getName())) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Delegates reserving a pool of ids to the generator.
	 */
	public int getNextIDs(boolean useServerId, int poolSize) {
		return idsGenerator.getNextIDs(useServerId, poolSize);
	}

}
