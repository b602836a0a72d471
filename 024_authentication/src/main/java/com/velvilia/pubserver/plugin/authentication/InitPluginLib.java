package com.velvilia.pubserver.plugin.authentication;

import com.velvilia.pubserver.auth.realm.PubServerCacheObject;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.exception.LifeCycleException;
import com.velvilia.pubserver.plugin.interfaces.AuthenticationLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.usermanager.PubServerUser;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Startup singleton of the user manager plugin. On startup it ensures that the
 * admin user exists and registers all path based users in the user cache. The
 * method {@code shutdown()} removes these entries again.
 */
@Singleton
@Startup
@PubServerPluginLibrary(
		id = "com.velvilia.pubserver.plugin.authentication",
		configClasses = {PubServerUser.class},
		type = PluginLibraryControl.PluginType.AUTHENTICATION,
		vendor = "velvilia.com",
		version = "1.3",
		description = "Usermanager containing user authentication methods")
public class InitPluginLib extends PluginLibraryControl {
    private static final String USERMANAGER_PLUGIN = "Usermanager Plugin {}";
    private static final String JACK_RABBIT_PATH_DELIMITER = "/";
	
    // system property name for indicating to reset the admin user
    private static final String RESET_ADMIN_USER_PROP = "com.velvilia.pubserver.session.SessionManager.ResetAdminUser";

    private static final Logger LOGGER = LoggerFactory.getLogger(InitPluginLib.class);
    

    @Override
    @PostConstruct
    public void startup() {
        try {
            // The base startup must run first, because the session, auth, config and document
            // managers used below come from it.
            super.startup();
            // ensureAdminUserExist throws LifeCycleException on any failure. That exception is
            // caught below, so user cache registration is skipped and startup is reported as
            // failed.
            ensureAdminUserExist();

            SessionManagerLocal sessionManger = super.getSessionManager();
            if (sessionManger != null) {
                sessionManger.checkAdminUser();
            }
            //
            // Set default plugin user of all path based users
            //
            
            Map<String, Object> userCache = super.getAuthManager().getUserCache();
            List<ConfigFileProperties> users = getConfigManager().getFiles("/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users");
            
            for ( ConfigFileProperties props : users){
                // Only a trailing ".xml" is stripped, so "jdoe.xml" becomes the login "jdoe". Any
                // other name is kept unchanged, and an existing key with the same login is
                // overwritten.
                String loginName = props.getFilename().replaceAll("\\.xml$", ""); // remove .xml in filename
                PubServerCacheObject cacheObj = new PubServerCacheObject();
                cacheObj.setPluginmappedName("com.velvilia.pubserver.usermanager");
                cacheObj.setPluginJndiName("com.velvilia.pubserver.usermanager");
                cacheObj.setPluginJndiNameLocal(UserManager.PLUGIN_JNDINAME_LOCAL);
                // Each path based user is mapped to this plugin. shutdown later removes exactly
                // the entries whose mapped name matches.
                userCache.put(loginName, cacheObj);
            }
        } catch (Exception e) {
            // The failure is reported and logged but not rethrown, so the singleton remains
            // deployed in a failed state.
            super.startupFailed("Init of " + super.appName + " failed! Error: " + e.getLocalizedMessage());
            LOGGER.error("UserManager initialization failed:", e);
        }
    }

    /**
     * Shutdown must be implemented with: PreDestroy annotation. Removes the entries of this plugin from the user cache and
     * the authentication plugin cache.
     *
     */
    @Override
    @PreDestroy
    public void shutdown() {
        LOGGER.debug(USERMANAGER_PLUGIN, "shutting down");

        try {
            Map<String, Object> userCache = super.getAuthManager().getUserCache();
            Map<String, AuthenticationLocal> authenticationPluginCache = super.getAuthManager().getPluginCache();

            // Remove plugin from userCache
            Set<String> usersKeySet = userCache.keySet();
            // Entries are removed through the key set iterator, which removes them from the backing
            // map without a ConcurrentModificationException. Calling userCache.remove inside this loop
            // would not have that guarantee.
            Iterator<String> itr = usersKeySet.iterator();

            while (itr.hasNext()) {
                String key = itr.next();
                // Every value in the user cache must be a PubServerCacheObject with a non-null mapped
                // name. Otherwise this loop throws and shutdown stops before the plugin cache is
                // cleaned.
                PubServerCacheObject cacheObj = (PubServerCacheObject) userCache.get(key);
                if (cacheObj.getPluginmappedName().equals("com.velvilia.pubserver.usermanager")) {
                    itr.remove();
                    LOGGER.trace("removed key from user cache {}", key);
                }
            }
            if (authenticationPluginCache.containsKey("com.velvilia.pubserver.usermanager")) {
                authenticationPluginCache.remove("com.velvilia.pubserver.usermanager");
                LOGGER.debug("removed key from plugin cache {}", "com.velvilia.pubserver.usermanager");
            }
        } catch (Exception e) {
            // The kernel was stopped or redeployed before this library, and its caches with it.
            LOGGER.info("Usermanager Plugin caches not cleaned, kernel not available: {}", e.getMessage());
        }

        // Call super object at least at the end ...
        super.shutdown();
        LOGGER.debug(USERMANAGER_PLUGIN, "shutdown completed");
    }

    
    /**
     * Ensure that admin user exist. Will create admin user if not exists.
     */
	private void ensureAdminUserExist() {
		try {
			String adminPath = PubServerUser.getPluginConfigPath("admin");
            DocumentManagerLocal documentManager = getDocumentManager();
            // Boolean.parseBoolean returns false for an unset (null) property, so a reset happens
            // only when the value is "true", ignoring case.
            boolean resetAdminUser = Boolean.parseBoolean(System.getProperty(RESET_ADMIN_USER_PROP));
            if (resetAdminUser) {
                LOGGER.warn("Admin user will be re-created. Please remove server property '{}' after successful login.", RESET_ADMIN_USER_PROP);
            }

            // The reset property forces re-creation even when the admin document exists.
            // createOrUpdate then overwrites the stored admin with a new salt, a new hash and
            // identifier "1".
            if ((documentManager.exist(adminPath) == false) || (resetAdminUser)) {
                // create admin
                String salt = PubServerUser.generateNewSalt();
                PubServerUser newUser = new PubServerUser("admin");
                LOGGER.trace("createAdmin: createConf salt value {}", salt);
                newUser.setIdentifier("1");
                // The stored salt is the encrypted form. The hash below is computed from that
                // stored value, not from the raw salt.
                newUser.setPasswordSalt(PubServerUser.encryptSalt(salt));
                newUser.setFirstName("admin");
                newUser.setLastName("admin");
                newUser.setEmail("");
                newUser.setCreated(new Date());
                // An expiry at Long.MAX_VALUE milliseconds lies far beyond any real date, so the
                // admin account never expires by date.
                newUser.setExpiryDate(new Date(Long.MAX_VALUE));
                newUser.setActive(true);

                String hashedPassword = PubServerUser.generateHashPassword("werk2admin", newUser.getPasswordSalt());
                newUser.setPasswordHash(hashedPassword);

                // The file name is "admin.xml", matching the login name stripped again at startup.
                PluginConfig config = new PluginConfig(newUser.getLoginName() + ".xml", "User", "Default admin user", newUser);

                Map<Document.DocumentProperties, String> indexConfigProps = new HashMap<>();
                indexConfigProps.put(Document.DocumentProperties.PATH, adminPath);
                indexConfigProps.put(Document.DocumentProperties.UPDATEDBY, "admin");
                indexConfigProps.put(Document.DocumentProperties.UPDATEDON, PubServerUtils.formatSimpleDate(new Date()));
                // DELETED "0" marks the document as not deleted. TYPE takes the plugin config type
                // "User".
                indexConfigProps.put(Document.DocumentProperties.DELETED, "0");
                indexConfigProps.put(Document.DocumentProperties.FILENAME, config.getName());
                indexConfigProps.put(Document.DocumentProperties.TYPE, config.getType());    // save plugin type

                DocumentContent documentContent = new DocumentContent();
                documentContent.setProperties(indexConfigProps);

                // The XML is written as UTF-8 bytes. The stream is closed when this block ends,
                // after setContent returns.
                try (InputStream stream = new ByteArrayInputStream(config.toXML().getBytes(StandardCharsets.UTF_8))) {
                    documentContent.setContent(stream);
                }
                documentManager.createOrUpdate(documentContent);
            }

		} catch (Exception e) {
			throw new LifeCycleException("Could not find or create admin user", e);
		}
	}

    /**
     * Execute migration steps for specified old version. If a version is migrated it need not to be considered in following
     * migrations.
     *
     * @param oldVersion the version to migrate from
     */
    public void beforeVersionChange(String oldVersion) {
        String newDirPath = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users";
        if (oldVersion == null) {
            return;
        }
        // String.compareTo compares lexically, not numerically. For old version "1.0" both blocks
        // run, so migrateFromV12ToV13 runs twice. For "1.1" the result is negative, so only the
        // block below runs. A null version returns early above.
        if ("1.0".compareTo(oldVersion) >= 0) {
            this.migrateFromV10ToV12();
            this.migrateFromV12ToV13(newDirPath);
        }

        if ("1.2".compareTo(oldVersion) >= 0) {
            this.migrateFromV12ToV13(newDirPath);
        }
        
    }

    // This step only rewrites the PATH property of each file already in the users folder. It moves
    // nothing, and it does nothing if that folder is missing.
    private void migrateFromV12ToV13(String newDirPath) {
        LOGGER.info("Migrating user repository from version {} to version {}", "1.2", "1.3");
        
        try {
            DocumentManagerLocal documentManager = getDocumentManager();
            if (!documentManager.exist(newDirPath)) {
                LOGGER.info("Migrating user repository from version 1.2 to version 1.3 is not possible. The new repository path ({}) does not exist.",newDirPath);
                return;
            }
        
            //Set updated path on moved user property
            List<ConfigFileProperties> files = getConfigManager().getFiles(newDirPath);
            for (ConfigFileProperties file : files) {
                // Each document's PATH property is set to its own location. A failure on one file
                // is logged and the loop continues.
                this.setCurrentPathOfDocument(documentManager, "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/" + file.getName());
            }
        } catch (Exception e) {
            LOGGER.error("Repair process of Config File Properties of Moved users failed: ", e);
        }
    }

    /**
     * set path property to document if it exists
     * @param documentManager the document manager to use
     * @param newPath the path of the document, also set as its path property
     */
    private void setCurrentPathOfDocument(DocumentManagerLocal documentManager, String newPath) {
        try {
            documentManager.setDocumentProperty(newPath, Document.DocumentProperties.PATH, newPath);
        } catch (DocumentManagerException e) {
            LOGGER.warn("Document property '{}' cannot be changed to {}.", Document.DocumentProperties.PATH.name(), newPath, e);
        }
    }

    /**
     * Path usage is changed. All config files are now placed into one directory. Files from the old directories are moved to the
     * new one.
     */
    private void migrateFromV10ToV12() {
        LOGGER.info("Migrating user repository from version {} to version {}", "1.0 or 1.1", "1.2");
        try {

            // constants
            String basePath = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager";
            String customPath = basePath + "/custom";
            DocumentManagerLocal documentManager = getDocumentManager();
            
            // Without the pluginconfig root there is nothing to migrate. The users folders are
            // created only when that root exists.
            if (!documentManager.exist("/pubserver/pluginconfig")) {
                // Do nothing if pluginconfig folder does not exist
                return;
            } else if (!documentManager.exist(basePath)) {
                // Create users folder if it does not exist
                documentManager.createFolder(basePath);
            }
            // Folders are created parent before child, because each level must exist before the
            // next one is created under it.
            if (!documentManager.exist(customPath)) {
                // Create custom users folder if it does not exist
                documentManager.createFolder(customPath);
            }
            if (!documentManager.exist("/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users")) {

                // Create custom/users folder if it does not exist
                documentManager.createFolder("/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users");
            }

            // list of clients as base paths to retrieve files
            List<Client> clients = getClientManager().getClients();

            // Clients paths
            List<String> paths = new ArrayList<>();
            // The plain custom folder is scanned first, followed by one folder per client. For
            // example, client label "x" gives ".../com.velvilia.pubserver.usermanager/x/custom".
            paths.add(customPath);

            for (Client client : clients) {
                paths.add(basePath + JACK_RABBIT_PATH_DELIMITER + client.getLabel() + JACK_RABBIT_PATH_DELIMITER + "custom");
            }

            // Move all users of all existed paths to the new one
            for (String dirPath : paths) {
                List<ConfigFileProperties> files = getConfigManager().getFiles(dirPath);
                for (ConfigFileProperties file : files) {
                    // Files from all source folders land in the same target folder under their own
                    // names. A move that fails, for example because of a name clash, is logged and
                    // the migration goes on.
                    moveConfig(documentManager, dirPath + "/" + file.getName(), "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/" + file.getName());
                }
            }
        } catch (Exception e) {
            // Any other error ends the migration without rethrowing. Files already moved stay in
            // the new folder.
            LOGGER.error("Copy of old 4.0.5 users to new repository paths failed: ", e);
        }
    }

    /**
     * Exception save move document action
     *
     * @param documentManager the document manager to use
     * @param oldPath the path of the document to move
     * @param newPath the new path of the document
     */

    private void moveConfig( DocumentManagerLocal documentManager, String oldPath, String newPath)  {
        try {
            // DocumentManagerException is logged as a warning so that one failed move does not
            // stop the caller's loop. Other exceptions propagate.
            documentManager.move(oldPath, newPath);
        } catch (DocumentManagerException e) {
            LOGGER.warn("File could not be moved from {} to {}. ", oldPath, newPath, e);
        }
    }
}
