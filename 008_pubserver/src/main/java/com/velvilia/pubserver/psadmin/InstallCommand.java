/*
 * Runs a Glassfish-based server install or update as ordered steps that a subclass calls:
 * prechecks that end the process on failure, backups, database creation and migration through JDBC
 * scripts, domain setup through asadmin commands, application and package deployment, and
 * repository uploads over a Jersey REST client. Later steps read state left by earlier ones:
 * glassfishDomainXml is reloaded after each asadmin call, defaultClient and jerseyClient are
 * cached on first use, and undeployApplications fills appForbiddenInPackage before
 * deployPackagesPrecheck fills packagesToDeploy. Non-fatal problems collect in issues for
 * showFinalMessages.
 */
package com.velvilia.pubserver.psadmin;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.psadmin.model.RepositoryDump;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import com.velvilia.pubserver.psadmin.model.PubserverDomain;
import com.velvilia.pubserver.util.XMLUtils;
import java.util.Calendar;
import javax.xml.bind.DatatypeConverter;
import org.apache.commons.lang3.StringUtils;
import com.velvilia.pubserver.util.PubServerVersion;
import java.io.FileInputStream;
import com.velvilia.pubserver.psadmin.Logger.Mode;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Pattern;
import com.velvilia.pubserver.psadmin.model.GlassfishDomain;
import java.net.Socket;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.preferences.InDesignServerInstances;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.api.client.filter.LoggingFilter;
import com.sun.jersey.api.json.JSONConfiguration;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;
import javax.xml.bind.JAXBException;
import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;
import com.velvilia.pubserver.plugin.deployment.DBImport;
import com.velvilia.pubserver.plugin.deployment.DeploymentConfiguration;
import com.velvilia.pubserver.plugin.deployment.DeploymentPackage;
import com.velvilia.pubserver.plugin.deployment.JarFile;
import com.velvilia.pubserver.plugin.deployment.PluginConfigFile;
import com.velvilia.pubserver.plugin.deployment.PluginConfigFileToDelete;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServers;
import com.velvilia.pubserver.preferences.ServerProperties;
import com.velvilia.pubserver.preferences.ServerProperty;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import com.velvilia.pubserver.plugin.deployment.RepositoryMapping;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.sun.jersey.api.client.WebResource;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import org.apache.commons.io.IOUtils;

/**
 * Subclasses supply the platform-specific parts through the abstract methods: service control,
 * admin-privilege checks, argument escaping for asadmin, process lookup, archive extraction,
 * script property substitution and local MySQL handling. Most failing steps here call
 * System.exit(1) directly, so a step that returns has either succeeded or recorded its problem in
 * issues.
 */
public abstract class InstallCommand extends InstallProperties implements Installer {

  protected static final String          FAILED                                    = "Failed: ";

  protected static final String          SPEC_INITIALDATA                          = "initialdata";
  protected static final String          SPEC_CREATE                               = "create";
  protected static final String          SPEC_MIGRATE                              = "migrate";
  protected static final String          SPEC_SUFFIX_ADMIN                         = ".admin";
  protected static final String          SPEC_SUFFIX_MASTER                        = ".master";

  protected static final String          CREATE_CONFIG                             = "Create config: ";
  protected static final String          SELECT_ALL_FROM                           = "SELECT * FROM ";
  protected static final String          HTTP                                      = "http://";
  protected static final String          CONFIG                                    = "config";

  protected static final String          SQL_INSERT                                = "INSERT INTO ";
  protected static final String          SQL_SELECT                                = "SELECT ";
  protected static final String          SQL_UPDATE                                = "UPDATE ";
  protected static final String          SQL_SET                                   = " SET ";
  protected static final String          SQL_WHERE                                 = " WHERE ";

  protected static final String          DEFAULT_COMET_ADMIN                       = "serveruser";
  protected static final String          ERROR_UPDATE_NOT_COMPLETE                 = "Update for %s did not complete. Please inspect sql log file";
  protected static final String          PLUGIN_CONFIG_PATH                        = "/pubserver/pluginconfig";

  /**
   * Collects messages for problems that do not stop the run, such as a failed migration or
   * repository upload; showFinalMessages prints them after the job finishes.
   */
  protected final List<String>           issues                                    = new ArrayList<String>();
  /**
   * Holds the VERSION of the pubserv_update row whose STATUS is ACTIVE, read by
   * checkActiveVersion; null means none was found, and migrateDatabases then writes the deploy
   * entry after migrating the kernel database.
   */
  protected String                       activeVersion;
  protected String                       logbackConfigProp;
  /**
   * Cached result of getDefaultClient; runWhileStopped1 also sets it directly once it has renamed
   * client 1 to startupDefaultClient.
   */
  protected String                       defaultClient;
  protected File                         pubserverXmlPath;
  protected String                       pubservUpdateTableName;
  /**
   * Filled by deployPackagesPrecheck with each package that passed its checks, then read by
   * deployPackages in both STEP_1 and STEP_2, so the precheck must run first.
   */
  protected List<DeploymentPackageInfo>  packagesToDeploy                          = new ArrayList<DeploymentPackageInfo>();
  /**
   * Application archive names from both deployment-order files, added by undeployApplications;
   * checkDeploymentPackageIntegrity rejects any package jar with one of these names.
   */
  protected Set<String>                  appForbiddenInPackage                     = new HashSet<String>();
  /**
   * Library jar names that a deployment package may never carry, checked by file name only, in the
   * same test as appForbiddenInPackage.
   */
  protected Set<String>                  libForbiddenInPackage                     = new HashSet<String>(Arrays.asList(new String[] { "CometServer4SDK.jar",
      "PubServerSDK.jar", "ProductsPlanningSDK.jar" }));

  public InstallCommand(File resourcePath, Properties properties) {
    super(resourcePath, properties);
  }

  /**
   * Derives paths and names from the base properties; it must run before any step that uses them,
   * since deployApplications, undeployApplications and the REST calls all read fields set here.
   */
  protected void setRunParameters() {
    // Backslashes become forward slashes before asadmin escaping, so the HomeDir property of the
    // Jackrabbit pool gets a path like C:/stack/data rather than one with backslashes.
    JackrabbitHomeProp = glassfishEscape(jackrabbitDataPath.getAbsolutePath().replace("\\", "/"));
    JackrabbitConfigProp = "repository.xml";
    jackrabbitRepositoryDumpFile = new File(resourcePath, "database/Jackrabbit/PubServer.default.dump.xml");
    jackrabbitRepositoryIsonExport = new File(resourcePath, "database/Jackrabbit/PubServer.default");
    jackrabbitRepositoryIsonExportZip = new File(resourcePath, "database/Jackrabbit/PubServer.default.zip");
    mySQLPath = new File(stackPath, "database/MySQL");
    mySQLBinPath = new File(mySQLPath, "bin");
    mySQLIniFile = new File(mySQLPath, "my.ini");
    JcrPoolName = "PubServerRepositoryPool";
    JcrResourceName = "jcr/PubServerRepository";
    JcrAppName = "jackrabbit-jca-2.18.0";
    glassfishModulePath = new File(glassfishPath, "glassfish/modules");
    // Base URL for every REST call in this class, such as documents/dump, create-configuration and
    // change-password.
    PubServerRestUrl = "http://" + GlassfishHttpServer + ":" + GlassfishHttpPort + "/RESTService";
    deploymentOrder = new File(resourcePath, "glassfish/domains/pubserver/deploy/deployment-order.txt");
    deploymentOrderCometServer4 = new File(resourcePath, "glassfish/domains/cometserver/deploy/deployment-order.txt");
    logbackConfigProp = glassfishEscape(glassfishDomainPath.getPath().replace("\\", "/") + "/config/logback.xml");
    pubserverXmlPath = new File(glassfishDomainPath, "config/pubserver.xml");
    pubservUpdateTableName = "pubserv_update";
    // The update table name is upper-cased for ORACLE; updateEntryStarted, updateEntryCompleted
    // and getActiveUpdateEntry all build their SQL from this field.
    if ("ORACLE".equals(DBType)) {
      pubservUpdateTableName = pubservUpdateTableName.toUpperCase();
    }
  }

  protected abstract void runFinalRestart();

  /**
   * Called both before and after undeployment in undeployApplications, so leftover marker files
   * are removed in both states of the domain.
   */
  protected void searchRemoveStaleFiles() {
    File applicationsFolder = new File(glassfishDomainPath, "applications");
    Logger.debug("Search and remove stale files in " + applicationsFolder);
    List<File> staleFiles = searchStaleFiles(applicationsFolder);
    removeStaleFiles(staleFiles);
  }

  /**
   * Walks the tree depth-first and returns every file whose name ends in .stalefile or
   * .glassfishstalefile, compared case-insensitively; a null root yields an empty list, and
   * directories themselves are never returned.
   */
  protected static List<File> searchStaleFiles(File root) {
    List<File> staleFiles = new ArrayList<File>();
    if (root == null) {
      return staleFiles;
    }
    if (root.isDirectory()) {
      for (File file : root.listFiles()) {
        staleFiles.addAll(searchStaleFiles(file));
      }
    } else if (root.isFile() && (root.getName().toLowerCase().endsWith(".stalefile") || root.getName().toLowerCase().endsWith(".glassfishstalefile"))) {
      staleFiles.add(root);
    }
    return staleFiles;
  }

  /**
   * The duration is in milliseconds and is cut down to whole minutes by integer division, so
   * 179999 ms prints as 1 minute and 180000 ms as 3.
   */
  protected void showFinalMessages(long duration) {
    Logger.info("Job completed in " + (duration / 1000 / 60) + " minutes. ");
    if (!issues.isEmpty()) {
      Logger.info("");
      Logger.info("=== ISSUES DETECTED ====");
      for (String issue : issues) {
        Logger.info(" " + issue);
      }
      Logger.info("=========================");
      Logger.info("");
    }
  }

  /**
   * Three cases: a known current version is printed; otherwise an existing etc/settings.local.bat
   * means something is installed but its version is unknown; otherwise nothing is installed.
   */
  protected void showVersionInfo() {
    if (getCurrentVersion() != null && !getCurrentVersion().isEmpty()) {
      Logger.info("Current Version: " + getCurrentVersion());
    } else if (new File(stackPath, "etc/settings.local.bat").exists()) {
      Logger.info("Current Version: <unknown>");
    } else {
      Logger.info("Current Version: <not installed>");
    }
    Logger.info("Target Version:  " + getTargetVersion());
  }

  /**
   * Reads the ACTIVE entry before migration; when one exists, the new DEPLOYING entry is written
   * at once, otherwise migrateDatabases writes it after the kernel migration.
   */
  protected void checkActiveVersion() {
    activeVersion = getActiveUpdateEntry();
    if (activeVersion != null) {
      updateEntryStarted();
    }
  }

  protected String getDefaultClient() {
    if (defaultClient == null) {
      // Takes the NAME of the first client ordered by ID; the quoting follows the type of the
      // kernel database, for example `NAME` and `ID` on MYSQL.
      defaultClient = databaseQueryColumn(DBUnitPubServerKernel, SQL_SELECT + databaseQuoteName(DBUnitPubServerKernel, "NAME") + " FROM " + "pubserv_client" + " ORDER BY "
          + databaseQuoteName(DBUnitPubServerKernel, "ID"));
    }
    return defaultClient;
  }

  /**
   * Runs only for updates; when new data is created the databases are built later, so they need
   * not be reachable yet.
   */
  protected void assertThatDatabasesAreAccessible() {
    if (!doCreateNewData) {
      Logger.info("Check if databases are accessible for update.");
      for (Map.Entry<String, Database> entry : databases.entrySet()) {
        Database db = entry.getValue();
        if (!databasePing(entry.getKey())) {
          // A local MySQL gets one start attempt and a second ping; any other unreachable
          // database, or a start that does not help, ends the process with exit code 1.
          if (isLocalMysql(db) && localMysqlStart() && databasePing(entry.getKey())) {
            // ok
          } else {
            Logger.error("Database could not be accessed: unit=%s, url=%s, usr=%s", db.getUnit(), db.getUrl(), db.getUser());
            System.exit(1);
          }
        }
      }
    }
  }

  /**
   * Admin rights are only demanded when a Glassfish service name is configured, since only then
   * does the installer start and stop a service.
   */
  protected void assertThatRunningAsAdmin() {
    if (!hasAdminPrivileges() && !GlassfishService.isEmpty()) {
      Logger.error("Admin permissions required to start/stop services '%s'. Please restart as admin.", GlassfishService);
      System.exit(1);
    }
  }

  /**
   * Skipped for new data. The server is asked for locks under the plugin config path;
   * getLockedFiles returns null when the server is down or answers with a status other than 200,
   * and the check then passes.
   */
  protected void checkForLockedFiles() {
    if (doCreateNewData) {
      return;
    }
    List<DocumentLock> locks = getLockedFiles();
    // Locks whose path appears in the repository dump are listed by name, but any non-empty lock
    // list ends the run, whether or not one of them matched a dump path.
    if (locks != null && !locks.isEmpty()) {
      RepositoryDump dump = getRepositoryDump(jackrabbitRepositoryDumpFile);
      if (dump != null && dump.getFiles() != null) {
        for (DocumentLock lock : locks) {
          for (RepositoryDump.File file : dump.getFiles()) {
            String path = lock.getRepositoryPath();
            if (path != null && path.equals(file.getPath())) {
              Logger.error("Pubserver config locked by %s (%s): %s", lock.getLockedBy(), lock.getLockedOn(), lock.getRepositoryPath());
            }
          }
        }
      }
      Logger.error("Please unlock configs via ison. Afterwards restart update.");
      System.exit(1);
      return;
    }
  }

  /**
   * forceMkdir also creates missing parent folders and does nothing when the folder already
   * exists.
   */
  protected void createBackupDirectory() {
    Logger.info("Create backup directory: " + backupDir.getAbsolutePath());
    try {
      FileUtils.forceMkdir(backupDir);
    } catch (IOException e) {
      Logger.error(FAILED + "%s", e.getMessage());
      System.exit(1);
    }
  }

  /**
   * Writes the current job properties as XML into the log folder, so the settings used for this
   * run stay next to its logs.
   */
  protected void backupInstallSettings() {
    try {
      Logger.info("Backup installation job configuration");
      FileOutputStream fos = new FileOutputStream(new File(loggerDir, "settings.install.xml"));
      properties.storeToXML(fos, "");
      fos.close();
    } catch (IOException e) {
      Logger.error(FAILED + e.getMessage());
      Logger.trace(e);
      System.exit(1);
    }
  }

  /**
   * The documentation folder is emptied first, so files that no longer ship are removed before the
   * new set is copied in.
   */
  protected void updateDocumentation() {
    Logger.info("Replace documentation");
    try {
      File docDir = new File(stackPath, "documentation");
      FileUtils.cleanDirectory(docDir);
      FileUtils.copyDirectory(new File(resourcePath, "documentation"), docDir);
    } catch (IOException e) {
      Logger.error(FAILED + e.getMessage());
      Logger.trace(e);
      System.exit(1);
    }
  }

  /**
   * Copies only files in the top of etc whose names end in .bat or .txt, compared
   * case-insensitively; subfolders are not copied.
   */
  protected void backupBatchFiles() {
    Logger.info("Backup batch files from etc directory");
    try {
      File etc = new File(backupDir, "etc");
      FileUtils.forceMkdir(etc);
      copyFiles(new File(stackPath, "etc"), etc, "(?i).*\\.(bat|txt)$");
    } catch (IOException e) {
      Logger.error(FAILED + e.getMessage());
      Logger.trace(e);
      System.exit(1);
    }
  }

  /**
   * A null pattern makes copyFiles take every top-level file, overwriting the ones with the same
   * name in etc.
   */
  protected void updateBatchFiles() {
    Logger.info("Update batch files in etc directory");
    copyFiles(new File(resourcePath, "etc"), new File(stackPath, "etc"), null);
  }

  /**
   * Runs only when the domain config folder exists and keeps its .xml, .conf and .properties files
   * under domain-config in the backup folder.
   */
  protected void backupDomainConfig() {
    if (new File(glassfishDomainPath, CONFIG).exists()) {
      Logger.info("Creating backup of " + glassfishProduct + " domain " + CONFIG + " folder");
      try {
        File etc = new File(backupDir, "domain-" + CONFIG);
        FileUtils.forceMkdir(etc);
        copyFiles(new File(glassfishDomainPath, CONFIG), etc, "(?i).*\\.(xml|conf|properties)$");
      } catch (IOException e) {
        Logger.error(FAILED + e.getMessage());
        System.exit(1);
      }
    }
  }

  /**
   * Rewrites the SQL scripts of the three comet databases so the placeholder names inside them
   * become the configured database names.
   */
  protected void prepareSqlScripts() {
    for (String dbfolder : new String[] { DBFolderComet4Admin, DBFolderComet4Data, DBFolderComet4Import }) {
      for (String name : new String[] { SPEC_CREATE, SPEC_MIGRATE + SPEC_SUFFIX_MASTER, SPEC_MIGRATE }) {
        File file1 = new File(resourcePath, "database/" + DBType + "/data/" + dbfolder + "." + DBType + "." + name + ".sql");
        if (file1.exists()) {
          try {
            // The first run saves the shipped script as .orig, and every run rebuilds from that
            // copy, so a second run with other names does not replace already-replaced text.
            File fileOrig = new File(file1.getAbsoluteFile() + ".orig");
            if (!fileOrig.exists()) {
              FileUtils.copyFile(file1, fileOrig);
            }
            String str = FileUtils.readFileToString(fileOrig);
            str = str.replace(DBFolderComet4Admin, DBDatabaseComet4Admin);
            str = str.replace(DBFolderComet4Data, DBDatabaseComet4Data);
            str = str.replace(DBFolderComet4Import, DBDatabaseComet4Import);
            // Placeholders come in two spellings, {#COMET_ADMIN} and $(COMET_ADMIN), matched
            // case-insensitively; for example, with the admin database named db1, "USE
            // $(comet_admin)" becomes "USE db1". The plain folder-name replacements above run
            // first.
            str = str.replaceAll("(?i)(\\{#COMET_ADMIN\\}|\\$\\(COMET_ADMIN\\))", DBDatabaseComet4Admin);
            str = str.replaceAll("(?i)(\\{#COMET_DATA\\}|\\$\\(COMET_DATA\\))", DBDatabaseComet4Data);
            str = str.replaceAll("(?i)(\\{#COMET_IMPORT\\}|\\$\\(COMET_IMPORT\\))", DBDatabaseComet4Import);
            FileUtils.writeStringToFile(file1, str);
          } catch (IOException e) {
            Logger.error(FAILED + e.getMessage());
            Logger.trace(e);
            System.exit(1);
          }
        }
      }
    }
    // For the publishing hub and kernel databases only the migrate.master script is rewritten,
    // with the same .orig handling and their own two placeholders.
    for (String dbfolder : new String[] { DBFolderPublishingHubDB, DBFolderPubServerKernel }) {
      for (String name : new String[] { SPEC_MIGRATE + SPEC_SUFFIX_MASTER }) {
        File file1 = new File(resourcePath, "database/" + DBType + "/data/" + dbfolder + "." + DBType + "." + name + ".sql");
        if (file1.exists()) {
          try {
            File fileOrig = new File(file1.getAbsoluteFile() + ".orig");
            if (!fileOrig.exists()) {
              FileUtils.copyFile(file1, fileOrig);
            }
            String str = FileUtils.readFileToString(fileOrig);
            str = str.replace(DBFolderPublishingHubDB, DBDatabasePublishingHubDB);
            str = str.replace(DBFolderPubServerKernel, DBDatabasePubServerKernel);
            str = str.replaceAll("(?i)(\\{#PUBLISHINGHUBDB\\}|\\$\\(PUBLISHINGHUBDB\\))", DBDatabasePublishingHubDB);
            str = str.replaceAll("(?i)(\\{#PUBSERVERKERNEL\\}|\\$\\(PUBSERVERKERNEL\\))", DBDatabasePubServerKernel);
            FileUtils.writeStringToFile(file1, str);
          } catch (IOException e) {
            Logger.error(FAILED + e.getMessage());
            Logger.trace(e);
            System.exit(1);
          }
        }
      }
    }
  }

  protected abstract void updatePStartXml();

  /**
   * Runs only when workspace libraries are to be installed: deprecated jars are deleted, the
   * shipped libraries copied in, and the user-library file pointed at this stack.
   */
  protected void updateWorkspaceLibraries() {
    if (doInstallWorkspaceLibraries) {
      Logger.info("Update/overwrite workspace libraries");
      // The space-separated list becomes an alternation, so the pattern reads
      // ^(CometBridgeSDK.jar|CometConfigurationSDK.jar|...)$ and deleteFiles matches whole file
      // names against it.
      deleteFiles(new File(workspacePath, "libraries"), "^(" + "CometBridgeSDK.jar CometConfigurationSDK.jar BusinessRulesManagerSDK.jar jtds-1.2.5.jar asm-all-4.0.jar parboiled-core-1.1.5.jar parboiled-java-1.1.5.jar com.sun.jersey.jersey-client_1.6.0.jar sqljdbc4.jar"
          .replaceAll("\\s+", "|") + ")$");
      copyFiles(new File(resourcePath, "workspace/libraries"), new File(workspacePath, "libraries"), null);
      try {
        String libs = FileUtils.readFileToString(new File(workspacePath, "libraries/pubserver.userlibraries"));
        // The shipped file refers to C:/devstack; it is replaced by the stack path with forward
        // slashes, so a stack at D:\stack yields D:/stack/... entries. A write failure is only
        // logged.
        libs = libs.replace("C:/devstack", stackPath.getAbsolutePath().replace("\\", "/"));
        FileUtils.writeStringToFile(new File(workspacePath, "libraries/pubserver.userlibraries"), libs);
      } catch (IOException e) {
        Logger.error("Warning: Could not write libraries/pubserver.userlibraries", e);
      }
    }
  }

  protected abstract void runWhileStarted();

  /**
   * Sets the system properties and JVM options of the domain through asadmin; PUBSERVER_NAME and
   * PUBSERVER_NUM_INSTANCES are set only when given, while PUBSERVER_INSTANCE_ID and the graphviz
   * path are always set.
   */
  protected void installAndConfigureJvmSettings() {
    if (!PUBSERVER_NAME.isEmpty()) {
      Logger.info("Set " + glassfishProduct + " server property PUBSERVER_NAME to " + PUBSERVER_NAME);
      glassfishExecute("create-system-properties PUBSERVER_NAME=" + PUBSERVER_NAME);
    }
    if (!PUBSERVER_NUM_INSTANCES.isEmpty()) {
      Logger.info("Set " + glassfishProduct + " server property PUBSERVER_NUM_INSTANCES to " + PUBSERVER_NUM_INSTANCES);
      glassfishExecute("create-system-properties PUBSERVER_NUM_INSTANCES=" + PUBSERVER_NUM_INSTANCES);
    }
    // Each create-system-properties call sets one name=value pair on the domain.
    Logger.info("Set " + glassfishProduct + " server property PUBSERVER_INSTANCE_ID to " + PUBSERVER_INSTANCE_ID);
    glassfishExecute("create-system-properties PUBSERVER_INSTANCE_ID=" + PUBSERVER_INSTANCE_ID);
    String graphvizBinProp = glassfishEscape(graphvizBinPath.getAbsolutePath().replace("\\", "/"));
    Logger.info("Set path for graphviz tool to " + graphvizBinProp);
    glassfishExecute("create-system-properties graphviz.binpath=" + graphvizBinProp);
    Logger.info("Set default JVM encoding for file.io should be UTF-8");
    setJvmOption("-Dfile.encoding", "UTF8");
    Logger.info("Prevent ehcache from phone calls to houston");
    setJvmOption("-Dnet.sf.ehcache.skipUpdateCheck", "true");
    Logger.info("Give enough space for JVM heap. Changing to " + JVM_XMX);
    // Basic options join name and value with no separator, so "-Xmx" with 2g becomes -Xmx2g, while
    // setJvmOption writes name=value as in -Dfile.encoding=UTF8.
    setJvmBasicOption("-Xmx", JVM_XMX);
    setJvmBasicOption("-server");
    setJvmBasicOption("-Xms", "512m");
    setJvmBasicOption("-XX:+UseParallelGC");
    setJvmOption("-XX:ParallelGCThreads", "16");
    setJvmBasicOption("--add-opens=java.base/java.lang.reflect=ALL-UNNAMED");
    setJvmBasicOption("--add-opens=java.base/java.lang.ref=ALL-UNNAMED");
  }

  /**
   * Flag options such as -server pass an empty value, so the option is written as the bare name.
   */
  protected void setJvmBasicOption(String name) {
    setJvmBasicOption(name, "");
  }

  /**
   * The old value comes from the cached domain model and is removed before the new one is created,
   * so an option never appears twice; a null newValue only removes it.
   */
  protected void setJvmBasicOption(String name, String newValue) {
    String oldValue = glassfishDomainXml.getServerConfig().getJavaConfig().getJvmBasicOption(name);
    if (oldValue != null) {
      glassfishExecute("delete-jvm-options " + glassfishEscape(name) + glassfishEscape(oldValue));
    }
    if (newValue != null) {
      glassfishExecute("create-jvm-options " + glassfishEscape(name) + glassfishEscape(newValue));
    }
  }

  /**
   * Unlike setJvmBasicOption, the delete names only the option, and the create adds =value;
   * glassfishExecute reloads the domain model after each call, so a later lookup sees the change.
   */
  protected void setJvmOption(String name, String newValue) {
    String oldValue = glassfishDomainXml.getServerConfig().getJavaConfig().getJvmOption(name);
    if (oldValue != null) {
      glassfishExecute("delete-jvm-options " + glassfishEscape(name));
    }
    if (newValue != null) {
      glassfishExecute("create-jvm-options " + glassfishEscape(name) + "=" + glassfishEscape(newValue));
    }
  }

  /**
   * The first available source wins: a dump XML file, then an unpacked export folder, then its
   * zip; with none of them present the repository is left as it is.
   */
  protected void updateRepository() {
    if (jackrabbitRepositoryDumpFile.isFile()) {
      repositoryUpdate(jackrabbitRepositoryDumpFile);
    } else if (jackrabbitRepositoryIsonExport.isDirectory()) {
      isonUpdate(jackrabbitRepositoryIsonExport);
    } else if (jackrabbitRepositoryIsonExportZip.isFile()) {
      isonZipUpdate(jackrabbitRepositoryIsonExportZip);
    }
  }

  /**
   * deleteFiles lists only files, so the files directly inside autodeploy/.autodeploystatus are
   * deleted while any subfolders stay.
   */
  protected void deployAutodeployedApplications() {
    File autoDeployStatusFolder = new File(glassfishDomainPath, "autodeploy/.autodeploystatus");
    if (autoDeployStatusFolder.isDirectory()) {
      deleteFiles(autoDeployStatusFolder, null);
    }
  }

  /**
   * A comet project is only created when an entity model is configured, since the project refers
   * to that model by name.
   */
  protected void configureEntityModelAndCometProject() {
    Map<String, String> configProperties = new HashMap<String, String>();
    if (!startupEntityModel.isEmpty()) {
      configProperties.clear();
      configProperties.put("client", startupDefaultClient);
      configProperties.put("identifier", startupEntityModel);
      configProperties.put("description", "");
      configProperties.put("connector", startupConnectorName);
      configProperties.put("instance", startupConnectorInstance);
      createConfiguration(PubServerRestUrl, PubserverUser, PubserverPassword, false, "EntityManager", "EntityModel", configProperties, startupEntityModel);
      // The project properties repeat the client and project under two keys each, once with the
      // cometConfiguration:: prefix and once without, and link the project to startupEntityModel.
      if (!startupCometProject.isEmpty()) {
        configProperties.clear();
        configProperties.put("cometConfiguration::client", startupDefaultClient);
        configProperties.put("client", startupDefaultClient);
        configProperties.put("cometConfiguration::project", startupCometProject);
        configProperties.put("identifier", startupCometProject);
        configProperties.put("label", startupCometProject);
        configProperties.put("description", "created by installer");
        configProperties.put("entityModel", startupEntityModel);
        configProperties.put("showContent", "true");
        configProperties.put("resourceName", "resource1");
        createConfiguration(PubServerRestUrl, PubserverUser, PubserverPassword, false, "com.velvilia.pubserver.comet.config.CometConfiguration", "CometProject", configProperties, startupCometProject);
      }
    }
  }


	/**
	 * Only runs when a separate login is configured; a login equal to PubserverUser already exists
	 * and gets no second user.
	 */
	protected void configureForInDesignServer() {
		Map<String, String> configProperties = new HashMap<>();

		if (!InDesignServerLogin.isEmpty() && !InDesignServerLogin.equals(PubserverUser)) {
			configProperties.clear();
			configProperties.put("loginName", InDesignServerLogin);
			// The password is encrypted before it goes into the config, and the account is made
			// active.
			configProperties.put("password", UserManagerUtils.encrypt(InDesignServerPassword));
			configProperties.put("active", "true");
			Calendar cal = Calendar.getInstance();
			// The expiry date is set 100 years after the current time and sent in the xsd:dateTime
			// form from DatatypeConverter.
			cal.add(Calendar.YEAR, 100);
			configProperties.put("expiryDate", DatatypeConverter.printDateTime(cal));
			createConfiguration(PubServerRestUrl, PubserverUser, PubserverPassword, false,
							"com.velvilia.pubserver.usermanager", "User", configProperties, InDesignServerLogin);

			// add the login to the comet admin database as well
			String lastId = databaseQueryColumn(DBUnitComet4Admin, "SELECT MAX(PERSON_ID) FROM " + databaseQuoteName(DBUnitComet4Admin, "serveruser"));
			// Prefixing "0" turns a null or empty maximum into 0, so the first user gets ID 1; a
			// maximum of "41" parses from "041" as 41, giving 42.
			int nextId = Integer.parseInt("0" + (lastId == null ? "" : lastId)) + 1;

			// The row takes fixed values for all other columns; a failed insert is only logged,
			// and the dataset link below is still tried.
			if (!databaseExecute(DBUnitComet4Admin, "INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "serveruser") + " (" +
					databaseQuoteName(DBUnitComet4Admin, "LOGIN") + "," +
					databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + "," +
					databaseQuoteName(DBUnitComet4Admin, "COLOR_ID") + "," +
					databaseQuoteName(DBUnitComet4Admin, "CREATEDBYID") + "," +
					databaseQuoteName(DBUnitComet4Admin, "CREATEDON") + "," +
					databaseQuoteName(DBUnitComet4Admin, "EMAIL") + "," +
					databaseQuoteName(DBUnitComet4Admin, "GIVENNAME") + "," +
					databaseQuoteName(DBUnitComet4Admin, "LASTLOGIN") + "," +
					databaseQuoteName(DBUnitComet4Admin, "NAME") + "," +
					databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + "," +
					databaseQuoteName(DBUnitComet4Admin, "SURNAME") + "," +
					databaseQuoteName(DBUnitComet4Admin, "UPDATEDBYID") + "," +
					databaseQuoteName(DBUnitComet4Admin, "UPDATEDON") + "," +
					databaseQuoteName(DBUnitComet4Admin, "PERSON_ID") + ") VALUES (" +
					databaseQuoteValue(DBUnitComet4Admin, InDesignServerLogin) + ",'1','9','admin','','','','','','ids','','admin','','" + nextId + "')", "")) {
				Logger.error("Update for %s did not complete. Please inspect sql log file", DBFolderComet4Admin);
			}
			// INSERT ... SELECT links the login to the startup comet project only if the
			// serveruser row exists, so a failed first insert adds nothing here.
			if (!databaseExecute(DBUnitComet4Admin, "INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "userxdataset") + " (" +
					databaseQuoteName(DBUnitComet4Admin, "LOGIN") + "," +
					databaseQuoteName(DBUnitComet4Admin, "DATASET") + "," +
					databaseQuoteName(DBUnitComet4Admin, "DEFAULTVAL") + ") SELECT " +
					databaseQuoteName(DBUnitComet4Admin, "LOGIN") + ", " +
					databaseQuoteValue(DBUnitComet4Admin, startupCometProject) + ", '0' FROM " +
					databaseQuoteName(DBUnitComet4Admin, "serveruser") + " WHERE " +
					databaseQuoteName(DBUnitComet4Admin, "LOGIN") + "=" +
					databaseQuoteValue(DBUnitComet4Admin, InDesignServerLogin), "")) {
				Logger.error("Update for %s did not complete. Please inspect sql log file", DBFolderComet4Admin);
			}
		}
	}

	/**
	 * Deploy resources and applications
	 */
	protected void deployApplications(File deploymentOrder) {
		// Reads the order file line by line; deployment goes in file order and stops the whole run
		// at the first failure, after copying the server log.
		try {
			Logger.info("Deploy applications as listed in " + getRelativeResourcePath(deploymentOrder));

			for (String line : FileUtils.readLines(deploymentOrder)) {
				line = line.trim();

				// Blank lines and lines starting with ; or # are skipped; each other line is a
				// file name resolved against the folder of the order file.
				if (!line.isEmpty() && !line.startsWith(";") && !line.startsWith("#")) {
					if (!deployApplication(new File(deploymentOrder.getParent(), line))) {
						saveServerLog();
						System.exit(1);
					}
				}
			}
		}
		catch (IOException e) {
			Logger.error("Failed: " + e.getMessage());
			saveServerLog();
			System.exit(1);
		}
	}

	/**
	 * Install and configure the javamail resource.
	 */
	protected void installAndConfigureMail() {
		// Creates the mail/gf_mail resource only when an SMTP host is given.
		if (!SMTPHost.isEmpty()) {
			Logger.info("Install and configure mail resource");

			String statement = "create-javamail-resource";
			statement += " --mailhost " + glassfishEscape(SMTPHost);
			statement += " --mailuser " + glassfishEscape(SMTPUser);
			statement += " --fromaddress " + glassfishEscape(SMTPAddress);
			// The resource is created disabled; the mail settings follow as one --property
			// argument whose name=value pairs are joined by colons, each value escaped for
			// asadmin.
			statement += " --enabled=false";
			statement += " --property";
			statement += " mail.host=" + glassfishEscape(SMTPHost);
			statement += ":mail.port=" + glassfishEscape(SMTPPort);
			statement += ":mail.user=" + glassfishEscape(SMTPUser);
			statement += ":mail.password=" + glassfishEscape(SMTPPassword);
			statement += ":mail.smtp.socketFactory.port=" + glassfishEscape(SMTPPort);
			statement += ":mail.smtp.socketFactory.fallback=false";
			statement += ":mail.smtp.auth=true";
			statement += ":mail.smtp.starttls.enable=true";
			statement += " mail/gf_mail";

			glassfishExecute(statement);
		}
	}

	/**
	 * Configure jackrabbit. Install and configure connection pool. Install
	 * JCR resource.
	 */
	protected void installAndConfigureJackrabbit() {

		// install jackrabbit resource adapter
		if (!deployApplication(new File(resourcePath, "glassfish/domains/pubserver/deploy/" + JcrAppName + ".rar"))) {
			saveServerLog();
			System.exit(1);
		}

		Logger.info("Install and configure connection pool for Jackrabbit as " + JcrPoolName);

		// The pool names the adapter deployed just above and the resource below names this pool,
		// so the three steps must run in this order.
		String statement = "create-connector-connection-pool";
		statement += " --raname " + JcrAppName;
		statement += " --connectiondefinition javax.jcr.Repository";
		statement += " --maxpoolsize 256";
		statement += " --property";
		statement += " HomeDir=" + JackrabbitHomeProp;
		statement += ":ConfigFile=" + JackrabbitConfigProp + " " + JcrPoolName;

		glassfishExecute(statement);

		// create resource
		Logger.info("Add connector resource for jackrabbit pool as " + JcrResourceName);

		// Binds the pool under the JNDI name jcr/PubServerRepository.
		glassfishExecute("create-connector-resource --poolname " + JcrPoolName + " " + JcrResourceName);
	}

	/**
	 * Add updater user to the glassfish admin-realm and rewrite the password
	 * file.
	 */
	protected void addGlassfishUpdaterUser() {
		// create-file-user takes the new user's password from the password file as it stands, so
		// it relies on a session password written earlier, as createGlassfishDomain does.
		Logger.info("Add updater user to admin-realm");

		glassfishExecute("create-file-user --groups asadmin --authrealmname admin-realm " + updaterUser);

		// Rewrites the file with only AS_ADMIN_PASSWORD, so the session password is removed once
		// the user exists.
		updatePasswordFile(null);
	}

	/**
	 * Update asadmin password. If session password is given, then add this to
	 * the password file.
	 *
	 * @param sessionPassword Password for the asadmin user to be used for the
	 *                        configuration script.
	 */
	protected void updatePasswordFile(String sessionPassword) {
		// glassfishExecute passes this file to every asadmin call, so its content applies to all
		// later commands.
		try {
			Logger.info("Create password file " + glassfishPasswordFile);

			String contents = "AS_ADMIN_PASSWORD=" + GlassfishPassword;

			// isNoneBlank with one argument is true only for a non-null string that is not all
			// whitespace; a null or blank session password leaves the second line out.
			if (StringUtils.isNoneBlank(sessionPassword)) {
				contents += "\nAS_ADMIN_USERPASSWORD=" + sessionPassword;
			}

			FileUtils.writeStringToFile(glassfishPasswordFile, contents);

			if (StringUtils.isNoneBlank(sessionPassword)) {
				Logger.debug("Password for updater session has been written to the password file.");
			}
		}
		catch (IOException e) {
			Logger.error("Failed: " + e.getMessage(), e);
			saveServerLog();
			System.exit(1);
		}
	}

	/**
	 * Calls the tasks, that are running while the glassfish server is shut down.
	 */
	protected void runWhileStopped1() {
		// Order matters: the repository data is moved away and a local MySQL started before the
		// domain is dropped, then databases are created, then user-data folders are reset.
		backupRepository();

		// A local MySQL has to run before any database step below can connect.
		if (needsLocalMysql()) {
			localMysqlStart();
		}
		backupGlassfishService();

		// Only deletes the domain when a new domain is requested; otherwise it returns at once.
		dropGlassfishDomain();

		// re-create databases
		if (doCreateNewData) {

			// With new data both the kernel and the publishing hub databases are created in full;
			// either failure ends the run.
			if (!databaseCreate(DBUnitPubServerKernel)) {
				Logger.error("Database creation failed for %s. Please see details in log file.", DBUnitPubServerKernel);
				saveServerLog();
				System.exit(1);
			}

			if (!databaseCreate(DBUnitPublishingHubDB)) {
				Logger.error("Database creation failed for %s. Please see details in log file.", DBUnitPublishingHubDB);
				saveServerLog();
				System.exit(1);
			}
		}

		if (doCreateNewData) {
			// Client row 1 is renamed to the startup client; only on success is defaultClient set,
			// otherwise the next getDefaultClient call reads it from the table.
			Logger.info("Set default client to '%s'", startupDefaultClient);

			// set to default customer
			String sql = "UPDATE pubserv_client SET URL='-', NAME=" + databaseQuoteValue(DBUnitPubServerKernel, startupDefaultClient) + " WHERE ID='1'";

			if (!databaseExecute(DBUnitPubServerKernel, sql, "")) {
				Logger.error("Update for %s did not complete. Please inspect sql log file", DBFolderPubServerKernel);
			}
			else {
				defaultClient = startupDefaultClient;
			}
		}

		// re-create comet server databases
		if (doInstallCometServer4DB) {
			Logger.info("Installing databases for publishing planner with default settings");

			// All three comet databases pass step 1 before any gets its tables, so each exists
			// before any table script runs; prepareSqlScripts writes all three names into each
			// script.
			databaseCreateStep1(DBUnitComet4Admin);
			databaseCreateStep1(DBUnitComet4Data);
			databaseCreateStep1(DBUnitComet4Import);

			// and initialize other resources
			installStep2CometServer4DB(DBUnitComet4Admin);
			// installStep2CometServer4DB ends the run if table creation or initial data fails for
			// any of the three.
			installStep2CometServer4DB(DBUnitComet4Data);
			installStep2CometServer4DB(DBUnitComet4Import);
		}

		if (doInstallCometServer4) {
			Logger.info("Creating paths for document, images, uploads, etc.");

			try {
				Logger.info("- Documents path: " + documentsPath.getAbsolutePath());
				Logger.info("- Images path:    " + imagePath.getAbsolutePath());
				Logger.info("- Temp path:      " + tempPath.getAbsolutePath());
				Logger.info("- Upload path:    " + uploadPath.getAbsolutePath());

				// The four user-data folders are deleted with all content and created again empty;
				// an I/O error ends the run.
				FileUtils.deleteDirectory(documentsPath);
				FileUtils.deleteDirectory(imagePath);
				FileUtils.deleteDirectory(tempPath);
				FileUtils.deleteDirectory(uploadPath);

				FileUtils.forceMkdir(documentsPath);
				FileUtils.forceMkdir(imagePath);
				FileUtils.forceMkdir(tempPath);
				FileUtils.forceMkdir(uploadPath);

			}
			catch (IOException e) {
				Logger.error("Failed: " + e.getMessage());
				saveServerLog();
				System.exit(1);
			}
		}
	}

	/**
	 * Last step of initializing databases.
	 */
	protected void installStep2CometServer4DB(String dbUnit) {
		// run second step resources
		if (!databaseCreateStep2(dbUnit)) {
			// Any failure of table creation or initial data ends the installer, after saving the
			// server log.
			Logger.error("Database creation step 2 failed for %s. Please see details in log file.", dbUnit);
			saveServerLog();
			System.exit(1);
		}
	}

	/**
	 * Calls the tasks, that run while the glassfish server is shut down, before
	 * application deployment.
	 */
	protected void runWhileStopped2() {
		// Runs before applications are deployed: libraries first, then pubserver.xml, then
		// database migration, so the migrated schema is ready when the applications start.
		updateDomainLibraries();
		assertPubserverXml();

		// initialize CometEnvironment
		if (doInstallCometServer4) {
			// The cometserver config files are copied only once; an existing CometEnvironment
			// folder means they are already there and may have been changed.
			if (!new File(glassfishDomainPath, "config/CometEnvironment").exists()) {
				Logger.info("Configure publishing planner [CometEnvironment, Documents, temp] by copying files into the domain/config folder");
				copyFiles(new File(resourcePath, "glassfish/domains/cometserver/config"), new File(glassfishDomainPath, "config"), null);
			}
		}

		// migrate our databases to latest version
		migrateDatabases();

		// update the document-root
		updateDomainDocRoot();

		updateIsonSite();

		// update configuration files
		Logger.info("Update configuration files in domain config folder.");
		// Every shipped config file except cometserver.lic is copied, overwriting files of the
		// same name.
		copyFiles(new File(resourcePath, "glassfish/domains/pubserver/config"), new File(glassfishDomainPath, "config"), "cometserver\\.lic");

		// The precheck must run before STEP_1, since it fills packagesToDeploy; STEP_1 copies
		// library jars while the server is still stopped.
		if (doPackagesDeployment) {
			deployPackagesPrecheck();
			deployPackages(PackageDeploymentStep.STEP_1);
		}

		// Moves away any application folder or autodeploy archive left behind, so the later
		// redeploy starts clean.
		ensureThatApplicationsAreUndeployed();

		Logger.info("Starting " + glassfishProduct + " domain for application redeploy and configuration");

	}

	/**
	 * Checks if the given data paths are really empty. If not, the installer
	 * will be aborted.
	 */
	protected void assertThatUserDataFoldersAreEmpty() {
		// Only checked for new data, since runWhileStopped1 then deletes these folders with their
		// content.
		if (doCreateNewData) {
			boolean failed = false;

			for (File dir : new File[]{ documentsPath, imagePath, tempPath, uploadPath }) {
				// Every non-empty folder is reported before the run ends, not just the first one.
				if (dir.isDirectory() && dir.list().length > 0) {
					Logger.error("Path %s is not empty. Please move or delete content before you proceed.", dir.getAbsoluteFile());
					failed = true;
				}
			}

			if (failed) {
				System.exit(1);
			}
		}
	}

	/**
	 * Checks if there is a valid pubserver.xml in the domain config folder. An
	 * old pubserver.xml in the domain folder is moved there; if there is none,
	 * a new one is created.
	 */
	protected void assertPubserverXml() {
		// A pubserver.xml in the domain root is moved into config; if neither exists, a default
		// one is written.
		try {
			if(!pubserverXmlPath.exists()) {
				File oldPubserverXmlPath = new File(glassfishDomainPath, "pubserver.xml");
				if (oldPubserverXmlPath.exists()) {
					Logger.debug("Moving old pubserver.xml into domain config folder. %s", pubserverXmlPath);
					FileUtils.moveFile(oldPubserverXmlPath, pubserverXmlPath);
				}
				else {
					Logger.info("pubserver.xml not found in domain config folder. %s. We will create one.", pubserverXmlPath);
					PubserverDomain pubserverDomainXml = PubserverDomain.newInstance();
					FileUtils.writeStringToFile(pubserverXmlPath, XMLUtils.objectToXML(pubserverDomainXml));
				}
			}

			// The file is parsed only to prove that it loads; a null result ends the run.
			PubserverDomain pubserverDomainXml = (PubserverDomain) objectFromXML(pubserverXmlPath, PubserverDomain.class);

			if(pubserverDomainXml == null) {
				Logger.error("pubserver.xml could not be loaded. See log file for details.");
				System.exit(1);
			}

		} catch (IOException e) {
			Logger.error("pubserver.xml file is corrupt. {}", e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Unzip and create a local eclipse plugins update site.
	 */
	protected void updateIsonSite() {
		// Runs only when applications are updated and the zip ships with the resources.
		File isonEclipsePluginsZipPath = new File(resourcePath, "glassfish/domains/pubserver/deploy/IsonEclipsePlugins.zip");
		File isonEclipsePluginsWebPath = new File(glassfishDomainPath, "docroot/IsonEclipsePlugins");

		if (doUpdateApplications && isonEclipsePluginsZipPath.exists()) {
			Logger.info("Updating local ison update site - unzipping archive");
			// The old site is removed first, so files missing from the new zip do not remain.
			FileUtils.deleteQuietly(isonEclipsePluginsWebPath);

			try {
				FileUtils.forceMkdir(isonEclipsePluginsWebPath);
				extractArchive(isonEclipsePluginsZipPath, isonEclipsePluginsWebPath);
			}
			catch (Exception e) {
				Logger.error("Failed: " + e.getMessage());
				saveServerLog();
				System.exit(1);
			}

		}
	}

	/**
	 * Copy web resources for the (default) document-root.
	 */
	protected void updateDomainDocRoot() {
		// Copies only top-level files of the shipped docroot over the domain docroot; the
		// cometserver docroot is copied afterwards, so its files win on equal names.
		Logger.info("Updating static web files in docroot");

		copyFiles(new File(resourcePath, "glassfish/domains/pubserver/docroot"), new File(glassfishDomainPath, "docroot"), null);

		if (doUpdateCometServer4Apps) {
			copyFiles(new File(resourcePath, "glassfish/domains/cometserver/docroot"), new File(glassfishDomainPath, "docroot"), null);
		}
	}

	/**
	 * Calls the database update for all pubserver related databases, that
	 * belong to the domain.
	 */
	protected void migrateDatabases() {
		// update the pubserver and client tables
		if (doUpdateApplications) {
			// A failed migration is logged and recorded in issues but does not stop the run.
			Logger.info("Migrating publishing server databases");

			// databaseUpdate runs the migrate script and then, if present, the matching .admin or
			// .master script.
			if (!databaseUpdate(DBUnitPubServerKernel, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderPubServerKernel);
				issues.add("Database migration for " + DBFolderPubServerKernel + " failed. Please inspect install.sql.log file.");
			}

			if (!databaseUpdate(DBUnitPublishingHubDB, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderPublishingHubDB);
				issues.add("Database migration for " + DBFolderPublishingHubDB + " failed. Please inspect install.sql.log file.");
			}
		}

		// Writes the DEPLOYING entry here only when checkActiveVersion found no ACTIVE entry, so
		// each run writes it once.
		if (activeVersion == null) {
			updateEntryStarted();
		}

		// update Publishing Planner Server databases
		if (doUpdateCometServer4Apps) {
			Logger.info("Migrating comet server databases");

			if (!databaseUpdate(DBUnitComet4Admin, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderComet4Admin);
				issues.add("Database migration for " + DBFolderComet4Admin + " failed. Please inspect install.sql.log file.");
			}

			if (!databaseUpdate(DBUnitComet4Data, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderComet4Data);
				issues.add("Database migration for " + DBFolderComet4Data + " failed. Please inspect install.sql.log file.");
			}

			if (!databaseUpdate(DBUnitComet4Import, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderComet4Import);
				issues.add("Database migration for " + DBFolderComet4Import + " failed. Please inspect install.sql.log file.");
			}
		}

		// pre-configure the comet admin properties
		if (doInstallCometServer4DB) {
			// The comet admin properties are only set when the comet databases are installed.
			installCometAdminProperties();
		}
	}

	/**
	 * Creates command string to update the given entry of the serverproperties.
	 */
	protected String createSQLUpdateServerproperty(String name, String value) {
		// Builds one UPDATE keyed by PROPERTYKEY, so it changes only rows that already exist; on
		// MYSQL it reads UPDATE `serverproperty` SET `PROPERTYVALUE`='x' WHERE
		// `PROPERTYKEY`='tmpPath'.
		return "UPDATE " + databaseQuoteName(DBUnitComet4Admin, "serverproperty") +
				" SET " + databaseQuoteName(DBUnitComet4Admin, "PROPERTYVALUE") + "=" + databaseQuoteValue(DBUnitComet4Admin, value) +
				" WHERE " + databaseQuoteName(DBUnitComet4Admin, "PROPERTYKEY") + "=" + databaseQuoteValue(DBUnitComet4Admin, name);
	}
	
	/**
	 * Install Comet server general properties in comet_admin
	 */
	protected void installCometAdminProperties()
	{
		// Collects every statement in a list and runs them together at the end through
		// databaseExecute(dbKey, List), which stops at the first statement that reports
		// EXECUTE_FAILED.
		List<String> sqls = new ArrayList<String>();

		// insert SQL updates to insert document root and temp path
		sqls.add(createSQLUpdateServerproperty("documentRootPath", documentsPath.getAbsolutePath()));
		sqls.add(createSQLUpdateServerproperty("tmpPath", tempPath.getAbsolutePath()));
		sqls.add(createSQLUpdateServerproperty("uploadDirectory", uploadPath.getAbsolutePath()));
		sqls.add(createSQLUpdateServerproperty("mailFrom", SMTPAddress));
		sqls.add(createSQLUpdateServerproperty("rendererConnectTimeout", "" + rendererConnectTimeout));
		sqls.add(createSQLUpdateServerproperty("outdatedDocFormatBehaviour", outdatedDocFormatBehaviour));

		// insert new entries into indesignserverinstance db table
		sqls.add("DELETE FROM " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance"));

		// The bridge login, password and address are set when any InDesign or PDF renderer
		// instance is configured.
		if (InDesignServerInstance.count() > 0 || PdfRenderInstance.count() > 0)
		{
			// set bridge login an password
			sqls.add(createSQLUpdateServerproperty("bridgeLogin", InDesignServerLogin));
			sqls.add(createSQLUpdateServerproperty("bridgePassword", InDesignServerPassword));
			sqls.add(createSQLUpdateServerproperty("bridgeAddress", GlassfishHttpServer + ":" + GlassfishHttpPort));
		}

		// Instance rows are added only when InDesign is enabled and has instances; the DELETE
		// above has already emptied the table.
		if (UseInDesignServer && InDesignServerInstance.count() > 0)
		{
			// set proper renderer file type
			sqls.add(createSQLUpdateServerproperty("rendererFileType", ".indd"));

			int idsInstance = 0;
			for (InDesignServerInstance type : InDesignServerInstance.values())
			{
				// Instances are numbered across all types: the n-th gets ID String.format("%03d",
				// n), so the third is 003, and the port from property InDesignServerPort3, else
				// InDesignServerPort + 2.
				for (int i = 0; i < type.getInstances(); i++)
				{
					// check if a property exists to define the port of this
					// instance
					int port = getIntProp("InDesignServerPort" + (idsInstance+1), String.valueOf(InDesignServerPort + idsInstance));
					String id = String.format("%03d", (idsInstance+1));

					// put SQL statement together
					sqls.add("INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance") + " (" + databaseQuoteName(DBUnitComet4Admin, "INSTANCEID") + ", "
							+ databaseQuoteName(DBUnitComet4Admin, "SERVERID") + ", " + databaseQuoteName(DBUnitComet4Admin, "INSTANCENAME") + ", " + databaseQuoteName(DBUnitComet4Admin, "ENDPOINT")
							+ ", " + databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + ", " + databaseQuoteName(DBUnitComet4Admin, "TYPEID") + ", " + databaseQuoteName(DBUnitComet4Admin, "LOGIN")
							+ ", " + databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + ") VALUES (" + databaseQuoteValue(DBUnitComet4Admin, id) + ", '"
							+ RenderingType.RemoteServer.getId() + "', " + databaseQuoteValue(DBUnitComet4Admin, "Remote Instance " + id) + ", "
							+ databaseQuoteValue(DBUnitComet4Admin, "http://" + InDesignServerHost + ":" + port) + ", 1" + ", " + type.getId() + ", NULL" + ", NULL)");

					// ping the InDesign server
					if (pingPort(InDesignServerHost, port))
					{
						Logger.info("Pinging InDesign server on host=%s, port=%s: succeeded", InDesignServerHost, port);
					}
					else
					{
						Logger.info("WARNING: Pinging InDesign server on host=%s, port=%s failed.", InDesignServerHost, port);
					}

					// The counter is shared by all instance types, so IDs and ports keep counting
					// across types rather than restarting.
					idsInstance++;
				}
			}
		}

		// When both renderers are enabled, this .w2ml update is queued after the .indd one and,
		// since the list runs in order, its value is the one that remains.
		if (UsePdfRenderer && PdfRenderInstance.count() > 0)
		{
			// set proper renderer file type
			sqls.add(createSQLUpdateServerproperty("rendererFileType", ".w2ml"));

			if (pdfRendererRemote)
			{
				// Remote renderer IDs count up from 201 and are all given the same host and port;
				// the ping below is done once for that endpoint.
				int pdfrInstance = 201;
				int rendererNumber = 1;
				for (PdfRenderInstance type : PdfRenderInstance.values())
				{
					for (int i = 0; i < type.getInstances(); i++)
					{
						String id = Integer.toString(pdfrInstance);

						// put SQL statement together
						sqls.add("INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance") + " (" + databaseQuoteName(DBUnitComet4Admin, "INSTANCEID") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "SERVERID") + ", " + databaseQuoteName(DBUnitComet4Admin, "INSTANCENAME") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "ENDPOINT") + ", " + databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "TYPEID") + ", " + databaseQuoteName(DBUnitComet4Admin, "LOGIN") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + ") VALUES (" + databaseQuoteValue(DBUnitComet4Admin, id) + ", '"
								+ RenderingType.PdfRendererRemote.getId() + "', " + databaseQuoteValue(DBUnitComet4Admin, "Renderer " + rendererNumber + " Remote") + ", "
								+ databaseQuoteValue(DBUnitComet4Admin, "http://" + PdfRendererServerHost + ":" + PdfRendererServerPort) + ", " + "1" + ", " + type.getId() + ", "
								+ "" + "NULL" + ", NULL)");

						// increase counter
						pdfrInstance++;
						rendererNumber++;
					}
				}

				// ping the remote PDF renderer server
				if (pingPort(PdfRendererServerHost, PdfRendererServerPort))
				{
					Logger.info("Pinging PDFRenderer server on host=%s, port=%s succeeded.", PdfRendererServerHost, PdfRendererServerPort);
				}
				else
				{
					Logger.info("WARNING: Pinging PDFRenderer server on host=%s, port=%s failed.", PdfRendererServerHost, PdfRendererServerPort);
				}
			}
			else
			{
				int pdfrInstance = 101;
				int rendererNumber = 1;
				for (PdfRenderInstance type : PdfRenderInstance.values())
				{
					for (int i = 0; i < type.getInstances(); i++)
					{
						String id = Integer.toString(pdfrInstance);
						String instanceName = String.format("%02d", rendererNumber);

						// put SQL statement together
						sqls.add("INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance") + " (" + databaseQuoteName(DBUnitComet4Admin, "INSTANCEID") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "SERVERID") + ", " + databaseQuoteName(DBUnitComet4Admin, "INSTANCENAME") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "ENDPOINT") + ", " + databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "TYPEID") + ", " + databaseQuoteName(DBUnitComet4Admin, "LOGIN") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + ") VALUES (" + databaseQuoteValue(DBUnitComet4Admin, id) + ", '"
								+ RenderingType.PdfRenderer.getId() + "', " + databaseQuoteValue(DBUnitComet4Admin, "Renderer " + instanceName) + ", "
								+ databaseQuoteValue(DBUnitComet4Admin, "local://" + PdfRendererLocalPath.getAbsolutePath()) + ", " + "1" + ", " + type.getId() + ", " + "" + "NULL"
								+ ", NULL)");

						// adjust counter
						pdfrInstance++;
						rendererNumber++;
					}
				}
			}
		}

		// With no InDesign and no PDF renderer instance configured, one offline instance row is
		// inserted.
		if (InDesignServerInstance.count() + PdfRenderInstance.count() == 0)
		{
			sqls.add("INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance") + " (" + databaseQuoteName(DBUnitComet4Admin, "INSTANCEID") + ", "
					+ databaseQuoteName(DBUnitComet4Admin, "SERVERID") + ", " + databaseQuoteName(DBUnitComet4Admin, "INSTANCENAME") + ", " + databaseQuoteName(DBUnitComet4Admin, "ENDPOINT")
					+ ", " + databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + ", " + databaseQuoteName(DBUnitComet4Admin, "TYPEID") + ", " + databaseQuoteName(DBUnitComet4Admin, "LOGIN")
					+ ", " + databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + ") VALUES (" + databaseQuoteValue(DBUnitComet4Admin, RenderingType.OfflineServer.getProtocol()) + ", '"
					+ RenderingType.OfflineServer.getId() + "', " + databaseQuoteValue(DBUnitComet4Admin, RenderingType.OfflineServer.getName()) + ", "
					+ databaseQuoteValue(DBUnitComet4Admin, "8") + ", 1, " + InDesignServerInstance.Mixed.getId() + ", NULL" + ", NULL)");
			Logger
					.info("Comet offline instance created because neither InDesign nor PdfRenderer have been configured.");
		}
		// fill the DB with values
		Logger.info("Setting server properties for comet_admin");
		// Failure is logged only; the installer continues.
		if (!databaseExecute(DBUnitComet4Admin, sqls))
		{
			// give a warning
			Logger.error("Update for %s did not complete. Please inspect sql log file", DBFolderComet4Admin);
		}
	}

	/**
	 * Update domain libraries.
	 */
	protected void updateDomainLibraries()
	{
		// Everything here runs only when applications are updated; the generated and osgi-cache
		// folders are deleted so the server rebuilds them.
		if (doUpdateApplications)
		{
			Logger.info("Remove files from domain/generated folder");
			File glassfishGeneratedPath = new File(glassfishDomainPath, "generated");
			FileUtils.deleteQuietly(glassfishGeneratedPath);

			Logger.info("Remove files from domain/osgi-cache folder");
			File glassfishOsgiCachePath = new File(glassfishDomainPath, "osgi-cache");
			FileUtils.deleteQuietly(glassfishOsgiCachePath);

			Logger.info("Remove libraries from domain/lib folder");
			File resLibDir = new File(resourcePath, "glassfish/domains/pubserver/lib");
			File gfLibDir = new File(glassfishDomainPath, "lib");
			File wsLibDir = new File(workspacePath, "libraries");
			File resWsLibDir = new File(resourcePath, "workspace/libraries");

			// Removes every jar in the domain lib that looks like a version of a shipped jar, so
			// old and new versions do not both end up in lib.
			removeJars(resLibDir, gfLibDir);

			Logger.info("Remove deprecated libraries from domain/lib");
			// The same deprecated jar list as in updateWorkspaceLibraries, turned into an
			// alternation of whole file names.
			deleteFiles(gfLibDir, "^(" + ("CometBridgeSDK.jar CometConfigurationSDK.jar BusinessRulesManagerSDK.jar jtds-1.2.5.jar asm-all-4.0.jar parboiled-core-1.1.5.jar parboiled-java-1.1.5.jar com.sun.jersey.jersey-client_1.6.0.jar sqljdbc4.jar".replaceAll("\\s+", "|")) + ")$");

			Logger.info("Copy publishing server libraries into the domain/lib folder and workspace staging area");
			copyFiles(resLibDir, gfLibDir, null);
			// Only the SDK jars are copied into the workspace staging area; the domain lib gets
			// every shipped jar.
			copyFiles(resLibDir, wsLibDir, "(?i).*SDK\\.jar$");

			resLibDir = new File(resourcePath, "glassfish/domains/cometserver/lib");
			removeJars(resLibDir, gfLibDir);

			Logger.info("Copy cometserver server libraries into the domain/lib folder and workspace staging area");
			copyFiles(resLibDir, gfLibDir, null);
			copyFiles(resLibDir, wsLibDir, "(?i).*SDK\\.jar$");

			Logger.info("Copy workspace libraries into the domain/lib folder");
			// Workspace jars also go into the domain lib, after the server libraries, so a jar of
			// the same name from the workspace set replaces the server copy.
			copyFiles(resWsLibDir, gfLibDir, "(?i).*\\.jar$");

			// remove source and javadoc jars
			deleteFiles(gfLibDir, "^.+-(sources|javadoc)\\.jar$");

			// move jar-s with the same name out
			moveDuplicateJars(gfLibDir);
			// After all copies, versions that remain twice under one base name are reduced to the
			// newest in both folders.
			moveDuplicateJars(wsLibDir);
		}
	}

	/**
	 * Undeploy all applications
	 */
	protected void undeployApplications()
	{
		// Skipped for a new domain, which has nothing deployed yet.
		if (!doCreateNewDomain)
		{
			searchRemoveStaleFiles();

			Logger.info("Starting " + glassfishProduct + " domain if not already done...");
			glassfishApplicationStart();
			// Marks the domain as started by this run so it is stopped later.
			stopGlassfish = true;

			// find locked files...
			checkForLockedFiles();

			Logger.info("Enforce a log rotation.");
			glassfishExecute("rotate-log");

			// If the current Jackrabbit adapter is not deployed, it is deployed and the existing
			// pool is pointed at it.
			if (glassfishDomainXml.getApplication(JcrAppName) == null)
			{
				Logger.info("We need to install an update for Jackrabbit application.");
				// deploy JCR connector
				if (!deployApplication(new File(resourcePath, "glassfish/domains/pubserver/deploy/" + JcrAppName + ".rar")))
				{
					saveServerLog();
					System.exit(1);
				}
				// set connector
				Logger.info("Set connector resource for new Jackrabbit application");
				glassfishExecute("set resources.connector-connection-pool." + JcrPoolName + ".resource-adapter-name=" + JcrAppName);
			}
			// remove all listed applications
			try
			{
				Logger.info("Uninstall applications as listed in " + getRelativeResourcePath(deploymentOrderCometServer4));
				for (String line : FileUtils.readLines(deploymentOrderCometServer4))
				{
					line = line.trim();
					// ignore empty lines, lines containing just whitespaces and
					// comments
					if (!line.isEmpty() && !line.startsWith(";"))
					{
						// Every listed application is undeployed and also recorded as not allowed
						// inside deployment packages.
						undeployApplication(line);
						appForbiddenInPackage.add(line);
					}
				}

				// Runs between the two lists, while the listed comet applications are already
				// gone.
				moveApplicationsRemovedFromStandard();

				Logger.info("Uninstall applications as listed in " + getRelativeResourcePath(deploymentOrder));
				for (String line : FileUtils.readLines(deploymentOrder))
				{
					line = line.trim();
					// ignore empty lines, lines containing just whitespaces and
					// comments and jackrabbit-jca
					if (!line.isEmpty() && !line.startsWith(";") && !line.startsWith("jackrabbit-jca"))
					{
						// Lines starting with jackrabbit-jca are skipped, since the pool keeps
						// using the adapter.
						undeployApplication(line);
						appForbiddenInPackage.add(line);
					}
				}

			}
			catch (IOException e)
			{
				Logger.error("Failed: " + e.getMessage());
				saveServerLog();
				System.exit(1);
			}

			// now we are sure to undeploy old application names
			for (String app : "ContentConnectorPubDB.jar HtmlToTaggedText.jar jackrabbit-jca-2.5.3.jar jackrabbit-jca-26771180102127561654.10.1.jar ImportModuleLibrary.jar BusinesRulesLibrary.jar ContentConnectorHTTPAPI.jar PlanningPlugin.jar jackrabbit-jca-2.16.0.jar".split("[\\s,;]+"))
			{
				// Undeploys names from the list above, split on spaces, commas or semicolons;
				// names not deployed are skipped by undeployApplication, which then returns false.
				undeployApplication(app);
			}
			// The second search catches stale markers left by the undeploy commands.
			searchRemoveStaleFiles();
		}
	}

	/**
	 * Applications that are no longer part of the standard installer are
	 * undeployed and deployed again through the autodeploy folder, if the
	 * deployed version is not newer than the listed one.
	 *
	 * @throws IOException
	 *             if anything goes wrong
	 */
	protected void moveApplicationsRemovedFromStandard() throws IOException
	{
		// Each entry has the form archive#version; the version after # is the newest one the
		// installer accepts as replaceable.
		for (String line : "InformaticaPIMConnector.jar#4.1.0.9999_r99999".split("\\s"))
		{
			String[] parts = line.trim().split("#", 2);
			String artifactFile = parts[0];
			String latestVersion = parts.length > 1 ? parts[1] : null;
			// The application name drops a .jar, .rar, .war or .ear ending, so "X.jar" maps to
			// application X.
			String appName = artifactFile.replaceAll("\\.[jrwe]ar$", "");
			File internalFile = new File(glassfishDomainPath, "applications/__internal/" + appName + "/" + parts[0]);

			// if already deployed in autodeploy folder, then nothing to do
			if (internalFile.isFile() && latestVersion != null && !new File(glassfishDomainPath, "autodeploy/" + parts[0]).isFile())
			{
				// Runs only when the archive is deployed, a version is given and the archive is
				// not already in the autodeploy folder.
				Properties prop = new Properties();
				File f = new File(glassfishDomainPath, "applications/" + appName + "/META-INF/MANIFEST.MF");
				if (f.exists())
				{
					try (FileInputStream fis = new FileInputStream(f))
					{
						// Properties parses the manifest because its "Key: value" lines use a
						// colon, which Properties accepts as a separator.
						prop.load(fis);
					}
					String actualVersion = (String) prop.get("Implementation-Version");
					// Equal versions count as older, so an installed copy of exactly the listed
					// version is also moved.
					if (isActualVersionOlder(actualVersion, latestVersion))
					{
						Logger.info("Moving application %s to autodeploy. It is not part of the standard installer anymore.", appName);
						// The archive is copied into the backup folder first, since undeploy
						// removes the internal copy that would otherwise be lost.
						File tmpInternalFile = new File(backupDir, artifactFile);
						// save the file in backup directory as the original
						// will be lost when undeploying
						FileUtils.copyFile(internalFile, tmpInternalFile);
						undeployApplication(appName);
						// now deploy the file in autodeploy folder
						if (!autoDeploy(tmpInternalFile))
								issues.add("Autodeploy of " + artifactFile + " failed. See server.log. Please handle manually.");
					}
				}
			}
		}
	}

	protected boolean isActualVersionOlder(String actualVersion, String referenceVersion)
	{
		PubServerVersion actual = new PubServerVersion(actualVersion);
		PubServerVersion reference = new PubServerVersion(referenceVersion);
		// Compares the extended version strings lexicographically; a result of zero or less means
		// the actual version is not newer.
		return actual.getExtendedString().compareTo(reference.getExtendedString()) <= 0;
	}

	/**
	 * Copies the file into autodeploy and polls for the _deployed or _deployFailed marker; returns
	 * true only when _deployed appears.
	 */
	protected boolean autoDeploy(File tmpInternalFile) throws IOException
	{
		String fname = tmpInternalFile.getName();
		// get an estimate of the expiry time
		long sizeOfJar = FileUtils.sizeOf(tmpInternalFile);
		long waitFor = 3000l; // wait time for polling autodeploy status
		// The timeout grows with jar size: a 2,000,000-byte jar gives 3 * 2000 + 20000 = 26000 ms;
		// the check only fails once the budget is below zero.
		double expiryMsec = 3 * (sizeOfJar / 1000l) + 20000l;
		File autoInternalFile1 = new File(glassfishDomainPath, "autodeploy/" + fname + "_deployed");
		File autoInternalFile2 = new File(glassfishDomainPath, "autodeploy/" + fname + "_deployFailed");
		// delete old indicator files before moving new file into autodeploy
		FileUtils.deleteQuietly(autoInternalFile1);
		FileUtils.deleteQuietly(autoInternalFile2);

		FileUtils.copyFileToDirectory(tmpInternalFile, new File(glassfishDomainPath, "autodeploy"), true);

		// wait for confirmation of deployment by server
		while (true)
		{
			try
			{
				// Sleeps before each check; with 26000 ms and 3000 ms steps, the budget reaches
				// -1000 on the tenth check, so timeout is reported after about 30 seconds.
				Thread.sleep(waitFor);
			}
			catch (InterruptedException e)
			{
				Logger.error(e.getMessage());
				Thread.currentThread().interrupt();
				break;
			}
			if (autoInternalFile1.exists())
			{
				Logger.info("Autodeployment succeeded for %s.", fname);
				return true;
			}
			if (autoInternalFile2.exists())
			{
				Logger.error("Autodeployment failed for %s. See server.log for details. ", fname);
				break;
			}
			// Checked after the marker tests, so a marker that appears in the last poll still
			// counts.
			if (expiryMsec < 0.)
			{
				Logger.error("Autodeployment failed for %s. Timeout reached. ", fname);
				break;
			}

			Logger.debug("Autodeployment for %s running. Please wait... (max. %s sec)", fname, (int) (expiryMsec / 1000.));
			expiryMsec -= waitFor;
		}
		return false;
	}

	/** Create the Glassfish domain */
	protected void createGlassfishDomain()
	{
		// The password file gets the updater session password first, since create-domain and later
		// commands use it.
		if (doCreateNewDomain)
		{
			// update password file before creating new domain
			updatePasswordFile(this.updaterPassword);

			CommandResult result;

			// create the new domain
			Logger.info("Create new " + glassfishProduct + " domain " + GlassfishDomainName);
			// A port base of 0 leaves the ports of the new domain to asadmin's defaults.
			if (GlassfishPortBase == 0)
				result = glassfishExecute("create-domain " + GlassfishDomainName);
			else
				result = glassfishExecute("create-domain --portbase " + GlassfishPortBase + " " + GlassfishDomainName);

			// Any output on the error stream counts as failure, whatever the exit value; a partly
			// created domain folder must then be deleted by hand.
			if (StringUtils.isNoneEmpty(result.getErr()))
			{
				Logger.error("");
				Logger.error("Domain was not created. ");
				if (glassfishDomainPath.exists())
				{
					Logger.error("Please stop all related process and delete");
					Logger.error("domain dir manually: " + glassfishDomainPath);
					Logger.error("Restart installation afterwards.");
				}
				saveServerLog();
				System.exit(1);
			}

			// write pubserver.xml with installation id and timestamps
			String pubserverXmlFile = "config/pubserver.xml";
			try
			{
				// Writes a minimal pubserver.xml with the installation ID and both timestamps set
				// to the current time in milliseconds; a write failure is only logged at debug
				// level.
				FileUtils.writeStringToFile(new File(glassfishDomainPath, pubserverXmlFile), "<pubserver id='"+PubserverInstallationId+"' created='" + System.currentTimeMillis() + "' updated='" + System.currentTimeMillis() + "' />");
			}
			catch (IOException e)
			{
				Logger.debug("%s could not be created. %s.", pubserverXmlFile, e.getMessage(), e);
			}

			// copy files into config folder
			Logger.info("Copy configuration files into domain config folder [logback, shiro, jackrabbit]");
			copyFiles(new File(resourcePath, "glassfish/domains/pubserver/config"), new File(glassfishDomainPath, "config"), null);

			// configure secure admin
			configureSecureAdmin();

			// reestablish the Glassfish service
			reestablishGlassfishService();

		}
		// For new data the Jackrabbit data folder is created, since backupRepository moved the old
		// one away.
		if (doCreateNewData)
		{
			try
			{
				// create data folder for Jackrabbit data
				Logger.info("Creating data folder for Jackrabbit data " + jackrabbitDataPath);
				FileUtils.forceMkdir(jackrabbitDataPath);
			}
			catch (IOException e)
			{
				Logger.error("Failed: " + e.getMessage());
				saveServerLog();
				System.exit(1);
			}
		}
	}

	/** Enable secure admin if it is configured in properties file. */
	protected void configureSecureAdmin()
	{
		// set secure admin mode if set
		if (GlassfishSecureAdmin)
		{
			// enable-secure-admin needs a running domain and takes effect after a restart, so the
			// domain is started, switched and then stopped and started again.
			Logger.info("Enable secure admin for remote administration (requires " + glassfishProduct + " restart)...");

			// start the application server to restart it
			glassfishApplicationStart();

			// enable secure admin
			glassfishExecute("enable-secure-admin");
			// restart glassfish
			glassfishExecute("stop-domain " + GlassfishDomainName);
			glassfishExecute("start-domain " + GlassfishDomainName);

			// set Glassfish to stop mode
			stopGlassfish = true;
		}
	}

	/** Delete Glassfish domain */
	protected void dropGlassfishDomain()
	{
		// Only a new-domain run deletes the domain.
		if (!doCreateNewDomain) return;

		File gfXmlFile = new File(glassfishDomainPath, "config/domain.xml");
		if (gfXmlFile.exists())
		{
			// delete domain
			Logger.info("Delete " + glassfishProduct + " domain " + GlassfishDomainName);
			// delete-domain is only called when domain.xml exists; the folder is then removed
			// quietly either way.
			glassfishExecute("delete-domain " + GlassfishDomainName);
		}
		FileUtils.deleteQuietly(glassfishDomainPath);

		// If files are still locked, up to three more attempts follow, 10 seconds apart; an
		// interrupt during the wait ends the retries.
		if (glassfishDomainPath.exists())
		{
			// try to remove desired paths for maximum of times
			for (int i = 1; i <= 3; i++)
			{
				try
				{
					// try to delete path
					Logger.info("Domain directory is still existing. Trying to remove it [" + i + "/%s]...", 3);
					FileUtils.deleteDirectory(glassfishDomainPath);
					// break the loop
					break;
				}
				catch (IOException e)
				{
					Logger.error("Failed: " + (e.getMessage() + "").trim());
					try
					{
						Logger.info("Retrying in %s sec.", 10);
						Thread.sleep(10000L);
					}
					catch (InterruptedException e1)
					{
						// remain silent
						break;
					}
				}
			}
		}

		// final check
		if (glassfishDomainPath.exists())
		{
			// Still existing after all tries, the domain folder blocks the install and the run
			// ends.
			Logger.error("Domain could not be deleted.");
			Logger.error("Is there any process using domain directory");
			Logger.error("Please close that application/s and remove domain ");
			Logger.error("directory manually before you restart installation");
			saveServerLog();
			System.exit(1);
		}
	}

	/** Re-establish the Glassfish service */
	abstract protected void reestablishGlassfishService();

	/** Save service backup */
	abstract protected void backupGlassfishService();

	/**
	 * With new data the old Jackrabbit data moves to backup/jackrabbit, replacing any former
	 * backup there; the data folder is empty for the new repository.
	 */
	protected void backupRepository() {
		if (doCreateNewData) {
			if (jackrabbitDataPath.exists()) {
				try {
					File f = new File(backupDir, "jackrabbit");
					Logger.info("Move old data folder for jackrabbit to backup");
					// deleteQuietly first, because moveDirectory fails when its target already
					// exists.
					FileUtils.deleteQuietly(f);
					FileUtils.moveDirectory(jackrabbitDataPath, f);
				} catch (IOException e) {
					Logger.error("Failed: " + e.getMessage());
					Logger.info("Is " + glassfishProduct + " still running? Possible reason: You switched from an installation");
					Logger.info("using " + glassfishProduct + " as Windows service to one where Glassfishs runs in user space.");
					Logger.info("If so: use etc/glassfish.service.remove.bat script and the restart installation.");
					Logger.trace(e);
					saveServerLog();
					System.exit(1);
				}
			}
		}
	}

	/**
	 * Only MSSQL, MYSQL and ORACLE are accepted, with exact upper-case spelling.
	 */
	protected void assertThatDatabaseTypeIsSupported() {
		// assert usable DBType
		if (!DBType.equals("MSSQL") && !DBType.equals("MYSQL") && !DBType.equals("ORACLE")) {
			Logger.error("");
			Logger.error("DBType was set to '" + DBType + "'. This DBType is not supported!");
			Logger.error("Sorry. We have to leave.");
			System.exit(1);
		}
	}

	protected abstract void assertThatJavaHomeExists();

	protected abstract void assertThatAsJavaExists();

	protected abstract void assertThatDotNet35IsInstalled();

	protected void assertThatDiskSpaceOkay() {
		// Converts free bytes to GiB: 5,368,709,120 free bytes give 5.0, compared against
		// Constants.MINIMAL_DISK_SPACE.
		float actualDiskSpaceInGigabyte = stackPath.getFreeSpace() / (1024 * 1024 * 1024f);

		if (actualDiskSpaceInGigabyte < Constants.MINIMAL_DISK_SPACE) {
			Logger.error( //
					"Available space on disk is too small (less than %s GB for %s). " + //
							"Please check your system and restart.", //
					Constants.MINIMAL_DISK_SPACE, stackPath.getAbsolutePath() //
					);
			System.exit(1);
		}
	}

	protected void deployLifeCycleModule() {
		CommandResult result = glassfishExecute("list-lifecycle-modules");

		// The module is looked up by name as a substring of the list output; an existing module is
		// left unchanged.
		if (!result.getOut().contains(PubserverLifeCycleName)) {
			result = glassfishExecute("create-lifecycle-module --classname " + PubserverLifeCycleClass + " --loadorder 1 --failurefatal=false "
					+ PubserverLifeCycleName);
			if (result.getExitValue() == 0) {
				Logger.info("Lifecycle module '%s' deployed succesfully (class=%s).", PubserverLifeCycleName, PubserverLifeCycleClass);
			} else {
				Logger.error("Failed to deploy lifecycle module. See install.log for details.");
				saveServerLog();
				System.exit(1);
			}
		} else {
			Logger.debug("Lifecycle module '%s' already existing.", PubserverLifeCycleName);
		}
	}

	abstract protected void mysqlInstallWindowsService();

	abstract protected void glassfishInstallWindowsService();

	/**
	 * Wraps an identifier in the quoting of the unit's database type: backticks for MYSQL,
	 * brackets for MSSQL, double quotes for ORACLE; an unknown unit or type, or a null name,
	 * returns the input unchanged.
	 */
	protected String databaseQuoteName(String dbKey, final String str) {
		String result = str;

		Database db = getDatabaseByKey(dbKey);
		if (db != null) {
			switch (db.getType()) {
			case "MYSQL":
				result = str == null ? str : "`" + str + "`";
				break;
			case "MSSQL":
				result = str == null ? str : "[" + str + "]";
				break;
			case "ORACLE":
				result = str == null ? str : "\"" + str + "\"";
				break;
			default:
				break;
			}
		}

		return result;
	}

	/**
	 * Builds a string literal for the unit's database type: MYSQL escapes backslashes and quotes
	 * with a backslash, MSSQL and ORACLE double single quotes, so O'Brien becomes 'O''Brien'; null
	 * stays null.
	 */
	protected String databaseQuoteValue(String dbKey, final String str) {
		String result = str;

		Database db = getDatabaseByKey(dbKey);
		if (db != null) {
			switch (db.getType()) {
			case "MYSQL":
				result = str == null ? str : "'" + str.replace("\\", "\\\\").replace("'", "\\'") + "'";
				break;
			case "MSSQL":
				result = str == null ? str : "'" + str.replace("\\r?\\n", "\r\n").replace("'", "''") + "'";
				break;
			case "ORACLE":
				result = str == null ? str : "'" + str.replace("'", "''") + "'";
				break;
			default:
				break;
			}
		}

		return result;
	}

	/**
	 * Removes the resource path from the absolute path, so resources/glassfish/x.txt is shown as
	 * \glassfish\x.txt on Windows.
	 */
	protected String getRelativeResourcePath(File file) {
		return file.getAbsolutePath().replace(resourcePath.getAbsolutePath(), "");
	}

	/**
	 * Returns null for a missing file or one that does not parse; parse errors are logged.
	 */
	protected RepositoryDump getRepositoryDump(File exportFile) {
		if (exportFile != null && exportFile.exists()) {
			try {
				return XMLUtils.objectFromXML(new FileReader(exportFile), RepositoryDump.class);
			} catch (Exception e) {
				Logger.error("Could not read file %s. %s", exportFile, e.getMessage());
				Logger.trace(e);
				return null;
			}
		} else {
			return null;
		}
	}

	protected void repositoryUpdate(File exportFile) {
		// The leading quote anchors the match at the start of a quoted path.
		// "/pubserver/pluginconfig/abc/VelmeDex/x becomes "/pubserver/pluginconfig/abc/<default
		// client>/x, and group 1 keeps the plugin segment.
		final String findOldStr = "(\"/pubserver/pluginconfig/[^/]+)/VelmeDex/";
		String replaceNewStr = "$1/" + getDefaultClient() + "/";
		try {
			// The .orig copy keeps the shipped dump, so each run replaces the client in the
			// original text rather than in an already-changed file.
			File exportFileOrig = new File(exportFile.getAbsoluteFile() + ".orig");
			if (!exportFileOrig.exists()) {
				FileUtils.copyFile(exportFile, exportFileOrig);
			}
			String str = FileUtils.readFileToString(exportFileOrig); // always replace in original file
			str = str.replaceAll(findOldStr, replaceNewStr);
			FileUtils.writeStringToFile(exportFile, str, "UTF-8");
		} catch (IOException e) {
			Logger.error("Failed: " + e.getMessage());
			Logger.trace(e);
			saveServerLog();
			System.exit(1);
		}

		// The upload posts the whole dump file as XML; the response body is split on commas, and
		// the count of pieces is shown as the number of configs.
		Client client = getJerseyClient();

		Logger.info("Upload " + getRelativeResourcePath(exportFile).replace(System.getProperty("java.io.tmpdir"), "%TMP%"));
		ClientResponse clientResponse = client.resource(PubServerRestUrl + "/documents/dump") //
				.entity(exportFile) //
				.type("application/xml") //
				.post(ClientResponse.class);

		// A status below 300 counts as success; otherwise the failure goes into issues and the run
		// continues.
		String[] output = clientResponse.getEntity(String.class).split(",");
		if (clientResponse.getStatus() < 300) {
			Logger.info("Upload finished. Status is " + clientResponse.getStatus() + " (" + output.length + " configs)");
		} else {
			Logger.error("Upload failed. Status is " + clientResponse.getStatus() + ". See install.http.log for details. ");
			issues.add("Repository update failed. See install.http.log for details. ");
		}
	}

	/**
	 * Names in ApplicationsExclude are skipped and reported as success, so the caller goes on with
	 * the next entry.
	 */
	protected boolean deployApplication(final File file) {
		if (ApplicationsExclude.contains(file.getName())) {
			Logger.info("Skip application for deployment: " + file.getName());
			return true;

		} else {
			Logger.info("Deploy application into " + glassfishProduct + ": " + file.getName());

			// --force=true redeploys over an existing application of the same name; success is an
			// exit value of 0.
			CommandResult result = glassfishExecute("deploy  --force=true " + file.getAbsolutePath());
			if (result.getExitValue() != 0) {
				Logger.error("Failed to deploy application: " + file);
				Logger.error("For details see log file. " + result.getErr());
			}
			return result.getExitValue() == 0;
		}
	}

	/**
	 * Without a resource name the unit name serves as the resource.
	 */
	protected boolean createJdbcPoolAndResource(final String dbKey) {
		return createJdbcPoolAndResource(dbKey, null);
	}

	/**
	 * Creates pool and resource only when the resource is missing from the current domain model.
	 */
	protected void ensureJdbcResource(final String unit, String resource) {
		Database db;
		if (StringUtils.isNotBlank(resource)) {
			final String folder = getProp("DBFolder" + unit, "");
			db = getDatabaseInstance(unit, folder, resource);
		} else {
			resource = unit;
			db = getDatabaseByKey(unit);
		}
		if (!glassfishDomainXml.hasJdbcResource(db.getJdbcResource())) {
			createJdbcPoolAndResource(unit, resource);
		}
	}

	/**
	 * A null password falls back to the user name.
	 */
	protected String getJdbcPropertyPassword(final Database db) {
		String pwd = StringUtils.defaultString(db.getPassword(), db.getUser());
		return ":password=" + glassfishEscape(pwd);
	}

	/**
	 * With a resource name the database comes from the DBFolder<unit> property and that resource;
	 * without it, the unit's own database is used and the unit name serves as resource.
	 */
	protected boolean createJdbcPoolAndResource(final String unit, String resource) {
		Database db;
		if (StringUtils.isNotBlank(resource)) {
			final String folder = getProp("DBFolder" + unit, "");
			db = getDatabaseInstance(unit, folder, resource);
		} else {
			resource = unit;
			db = getDatabaseByKey(unit);
		}

		// Pool options can be replaced per resource through the DBJdbcPoolProperties<resource>
		// property.
		String props = getProp("DBJdbcPoolProperties" + resource, //
				"--isolationlevel=read-committed --nontransactionalconnections=true " //
						+ "--failconnection=true --restype=javax.sql.ConnectionPoolDataSource " //
						+ "--isconnectvalidatereq=true --validationmethod=meta-data" //
				);

		// Units whose name contains "comet" get the same default plus
		// --allownoncomponentcallers=true.
		if (unit.contains("comet")) {
			props = getProp("DBJdbcPoolProperties" + resource, //
					"--isolationlevel=read-committed --nontransactionalconnections=true " //
							+ "--failconnection=true --restype=javax.sql.ConnectionPoolDataSource " //
							+ "--isconnectvalidatereq=true --validationmethod=meta-data " //
							+ "--allownoncomponentcallers=true");
		}

		// An existing pool is reused; only the resource is then checked below.
		if (!glassfishDomainXml.hasJdbcConnectionPool(db.getJdbcPool())) {
			Logger.info("Install and configure jdbc pool and resource for unit=" + db.getUnit() + " to " + db.getJdbcResource());

			StringBuilder dbProps = new StringBuilder();
			// Each database property becomes key=value followed by a colon, so the user, port,
			// password and url entries can be appended directly.
			for (Map.Entry<String, String> entry : db.getProperties().entrySet()) {
				dbProps.append(glassfishEscape(entry.getKey())).append("=").append(glassfishEscape(entry.getValue())).append(":");
			}

			String cls = "";
			switch (db.getType()) {
			case "MYSQL":
				cls = "com.mysql.cj.jdbc.MysqlConnectionPoolDataSource";
				break;

			case "MSSQL":
				cls = "com.microsoft.sqlserver.jdbc.SQLServerConnectionPoolDataSource";
				break;

			case "ORACLE":
				cls = "oracle.jdbc.pool.OracleDataSource";
				break;
			default:
				break;
			}

			CommandResult result = glassfishExecute( //
					"create-jdbc-connection-pool " + props //
							+ " --datasourceclassname=" + cls //
							+ " --property " + dbProps.toString() //
									+ "user=" + db.getUser() //
									+ ":port=" + db.getPort() //
									+ getJdbcPropertyPassword(db) //
									+ ":url=" + glassfishEscape(db.getUrl())//
							+ " " + db.getJdbcPool() //
					);

			if (result.getExitValue() != 0) {
				Logger.error("Jdbc Pool could not be created. See install.log for details.");
				saveServerLog();
				System.exit(1);
			}
		} else {
			Logger.debug("Jdbc pool already existing for unit=" + db.getUnit() + " to " + db.getJdbcResource());
		}

		// Runs for new and existing pools alike, so a pool without its resource is completed.
		createJdbcResource(db.getJdbcPool(), db.getJdbcResource());

		return true;
	}

	/**
	 * An empty resource name skips creation; a failure ends the run.
	 */
	private void createJdbcResource(final String pool, final String resource) {
		if (StringUtils.isNotEmpty(resource)) {
			if (!glassfishDomainXml.hasJdbcResource(resource)) {
				CommandResult result = glassfishExecute(//
						"create-jdbc-resource --connectionpoolid " + pool + " " + resource);
				if (result.getExitValue() != 0) {
					Logger.error("Jdbc resource could not be created. See install.log for details.");
					saveServerLog();
					System.exit(1);
				}
			}
		}
	}

	/**
	 * Runs the script for spec, then on success records progress in db.status: 20 after create, 30
	 * after initialdata, 40 after migrate including its follow-up script.
	 */
	protected boolean databaseUpdate(final String dbKey, final String spec) {
		boolean result = false;
		String sql = null;
		File file = null;

		Database db = getDatabaseByKey(dbKey);

		if (db == null) {
			Logger.error("Database not found for key=%s update=%s", dbKey, spec);
			Logger.info("Update will continue with next item.");
			result = false;

		} else {
			file = readDatabaseFile(db, spec);
			if (file == null) {
				return false;
			}
			sql = readSqlFromFile(db, file);
			// A spec ending in .admin runs with the admin account.
			result = databaseExecute(dbKey, sql, spec.endsWith(".admin"), file.getName());

			if (result && spec.equals("create")) {
				db.status = 20;
			} else if (result && spec.equals("migrate")) {
				// After a successful migrate, an .admin script wins over a .master one; only one
				// of them runs, and db.status reaches 40 only if it succeeds.
				File adminFile = readDatabaseFile(db, spec + ".admin");
				File masterFile = readDatabaseFile(db, spec + ".master");

				if (adminFile != null) {
					sql = readSqlFromFile(db, adminFile);
					result = databaseExecute(dbKey, sql, true, adminFile.getName());
					if (result) {
						db.status = 40;
					}
				} else if (masterFile != null) {
					sql = readSqlFromFile(db, masterFile);
					result = databaseExecute(dbKey, sql, false, masterFile.getName());
					if (result) {
						db.status = 40;
					}
				} else {
					// Without any follow-up script the migration counts as complete.
					db.status = 40;
				}
			} else if (result && spec.equals("initialdata")) {
				db.status = 30;
			}
		}
		return result;
	}

	protected String readSqlFromFile(final Database db, final File file) {
		String sql = null;
		try {
			// Bytes are decoded with the platform default charset; a read failure ends the run
			// with -1.
			sql = new String(Files.readAllBytes(file.toPath()));
			Logger.log(Mode.SQL, "---- update database tables for " + db.getDatabaseName() + " out of " + file.getAbsolutePath());
			Logger.log(Mode.SQL, "---- at dbKey: " + db.getFolder());
		} catch (IOException e1) {
			Logger.error(InstallCommand.class.getSimpleName() + "\tFile could not be read: " + file.getAbsolutePath() + ". " + e1.getMessage());
			System.exit(-1);
		}
		return sql;
	}

	/**
	 * The path is database/<TYPE>/data/<folder>.<TYPE>.<spec>.sql, so folder k on MYSQL with
	 * migrate gives database/MYSQL/data/k.MYSQL.migrate.sql.
	 */
	protected File readDatabaseFile(final Database db, final String spec) {
		File file = new File(resourcePath, "database/" + db.getType() + "/data/" + db.getFolder() + "." + db.getType() + "." + spec + ".sql");
		return file.isFile() ? file : null;
	}

	/**
	 * The list form always uses the normal account.
	 */
	protected boolean databaseExecute(final String dbKey, final List<String> sqls) {
		return databaseExecuteUpdate(dbKey, sqls, false);
	}

	protected boolean databaseExecute(final String dbKey, final String sql, final String fromFile) {
		return databaseExecute(dbKey, sql, false, fromFile);
	}

	/**
	 * Root in name only: it runs the script with the admin URL and credentials.
	 */
	protected boolean databaseExecuteRoot(final String dbKey, final String sql, final String fromFile) {
		return databaseExecute(dbKey, sql, true, fromFile);
	}

	/**
	 * Splits the script into parts by a type-specific separator and runs each as its own batch;
	 * returns true only if no part threw, while EXECUTE_FAILED results are counted and logged but
	 * allowed.
	 */
	protected boolean databaseExecuteUpdate(final String dbKey, String sql, final boolean sa, final String fromFile) {
		Database db = getDatabaseByKey(dbKey);
		if (db == null) {
			Logger.error("Database with key=%s not found in list.", dbKey);
			return false;
		}

		int part = 0;
		String split = null;
		String url = sa ? db.getAdminUrl() : db.getUrl();
		String user = sa ? db.getAdminUser() : db.getUser();
		String password = sa ? db.getAdminPassword() : db.getPassword();

		// For ORACLE the normal account is the database name rather than the configured user.
		if ("ORACLE".equals(db.getType())) {
			user = sa ? db.getAdminUser() : db.getDatabaseName();
		}

		// Scripts whose file name contains .master always connect through the admin URL, even with
		// the normal account.
		if (fromFile.contains(".master")) {
			url = db.getAdminUrl();
		}

		Properties info = new Properties();
		info.putAll(db.getProperties());
		info.put("user", user);
		info.put("password", password);
		// Limits the login wait so an unreachable server does not block the run.
		info.put("loginTimeout", "5");
		Logger.log(Mode.SQL,
				"---- Connect to: Url=" + url //
						+ ", User=" + user //
						+ ", Password=" + password.replaceAll(".", "*") //
						+ " isadmin=" + sa);
		if (fromFile.length() > 0) {
			Logger.log(Mode.SQL, "---- current file: " + fromFile);
		}

		int sumOfFails = 0;
		int sumOfErrs = 0;

		try {
			Logger.debug("Execute SQL for " + url + " user=" + user);

			switch (db.getType()) {
			case "MYSQL":
				Class.forName("com.mysql.jdbc.Driver");

				// Stored routines need a different end marker; the DELIMITER lines become comments
				// and each line ending in $$ is replaced by a -- GO separator.
				if (sql.contains("\nDELIMITER $$")) {
					sql = sql.replace("\nDELIMITER ", "\n-- DELIMITER ");
					sql = sql.replaceAll("\\$\\$\\r?\\n", "\r\n-- GO\r\n");
				}
				// MYSQL splits on "-- GO" lines and allows several statements in one part, since a
				// part may hold more than one statement.
				split = "\\r?\\n-- GO\\r?\\n";

				info.setProperty("allowMultiQueries", "true");
				break;

			case "MSSQL":
				Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
				// MSSQL splits on GO lines, optionally followed by " --;".
				split = "\\r?\\nGO( +--;)?\\r?\\n";
				break;

			case "ORACLE":
				Class.forName("oracle.jdbc.driver.OracleDriver");
				// ORACLE splits at each semicolon at the end of a line or the script; migrate
				// files use -- GO lines instead.
				split = ";( *\\r?\\n|$)";

				if (fromFile.contains(".migrate")) {
					split = "\\r?\\n-- GO\\r?\\n";
				}

				// The admin account logs on as sysdba.
				if (sa) {
					info.put("internal_logon", "sysdba");
				}
				break;

			default:
				Logger.error("Database type not supported: " + db.getType());
				return false;
			}
			Connection con = DriverManager.getConnection(url, info);
			Logger.log(Mode.SQL, "---- Login successful.");
			Statement stmt = con.createStatement();

			// Placeholders are filled only after connecting, just before splitting.
			sql = replaceScriptProperties(db, sql);

			String[] sqlParts = sql.split(split);
			con.setAutoCommit(true);
			for (String sqlPart : sqlParts) {
				try {
					// Removes lines that are only a comment or only whitespace, to find parts with
					// no statement; the original text of a non-empty part is what runs.
					String cleanedSqlPart = sqlPart.replaceAll("(?m)^(--.*$|^\\s+)$", "").trim();
					if (!cleanedSqlPart.isEmpty()) {
						part++;
						Logger.log(Mode.SQL, ">>>> ExecuteUpdate\r\n" + hidePasswordsFromSqlLog(sqlPart, db));
						// One part per batch, so a failing part is reported with its number and
						// the rest still run.
						stmt.addBatch(sqlPart);
						int[] result = stmt.executeBatch();
						stmt.clearBatch();
						Logger.log(Mode.SQL, "<<<< RowCount=" + Arrays.toString(result) + "\n");
						for (int i = 0; i < result.length; i++) {
							if (result[i] == Statement.SUCCESS_NO_INFO) {
								Logger.debug("SQL execution succeeded for part " + part + "[" + (i + 1) + "]. (SUCCESS_NO_INFO)");

							} else if (result[i] == Statement.EXECUTE_FAILED) {
								Logger.info("WARNING: SQL execution failed for part " + part + "[" + (i + 1) + "]. Processing continued. (EXECUTE_FAILED)");
								sumOfFails++;
							}
						}
					}
				} catch (SQLException e) {
					// A SQL error in one part is counted and the loop goes on with the next part.
					String msg = e.getClass().getSimpleName() + //
							": State: " + e.getSQLState() + ", " + //
							"Code: " + e.getErrorCode() + ", " + //
							"Message: " + e.getMessage();

					Logger.debug("WARNING: SQL execution failed for part " + part + ". Terminating. " + msg);
					Logger.log(Mode.SQL, "<<<< Part " + part + " Failed. " + msg);
					sumOfErrs++;

				} catch (Exception e) {
					Logger.debug("WARNING: SQL execution failed for part " + part + ". Terminating. " + e.getMessage());

					StringBuilder msg = new StringBuilder();
					Throwable cause = e;
					while (cause != null) {
						msg.append("\n\t- ").append(cause.getClass().getSimpleName() + ": " + cause.getMessage());
						cause = cause.getCause();
					}
					Logger.log(Mode.SQL, "<<<< Part " + part + " Failed. Error trace:" + msg);

					Logger.trace(e);
					sumOfErrs++;
				}
			}

			stmt.close();
			con.close();

			Logger.debug("SQL execution finished for " + part + " part/s" //
					+ (sumOfFails == 0 ? "" : " (but " + sumOfFails + " failures have been swallowed by driver)") //
					+ (sumOfErrs == 0 ? "" : " (but " + sumOfErrs + " ERROR/s occured)") //
			);
			Logger.log(Mode.SQL, "---- databaseExecuteUpdate finished for " + dbKey + "\n");

			// True only when no part raised an error.
			return sumOfErrs == 0;
		} catch (Exception e) {
			Logger.log(Mode.SQL, "<<<< Failed: " + e.getMessage());
			Logger.debug("General SQL execution failure: " + e.getMessage());
			Logger.trace(e);
			return false;
		}
	}

	/**
	 * Masks the password where it appears after "-- Password:", in CREATE LOGIN ... WITH PASSWORD,
	 * or in CREATE USER ... IDENTIFIED BY; the replaced text goes only to the SQL log.
	 */
	protected String hidePasswordsFromSqlLog(final String sqlPart, final Database db) {
		String pwd;
		String logstr = sqlPart;
		pwd = db.getPassword();
		// The masking runs only when the password text occurs in the part at all.
		if (logstr.contains(pwd)) {
			{
				final String re = "(-- Password: )" + Pattern.quote(pwd);
				logstr = logstr.replaceAll(re, "$1********");
			}
			{
				final String re = "(CREATE LOGIN \\S+ WITH PASSWORD\\s*=\\s*')" + Pattern.quote(pwd) + "(')"; // SQL Server
				logstr = logstr.replaceAll(re, "$1********$2");
			}
			{
				final String re = "(CREATE USER \\S+ IDENTIFIED BY .?)" + Pattern.quote(pwd) + "(.?)"; // ORACLE
				logstr = logstr.replaceAll(re, "$1********$2");
			}
		}
		return logstr;
	}
        /**
         * Runs each list item as one statement with executeUpdate; connects with plain user and
         * password, without the database properties.
         */
        protected boolean databaseExecuteUpdate(String dbKey, List<String> sqlParts, boolean sa) {
        Database db = getDatabaseByKey(dbKey);
        if (db == null) {
            Logger.error("Database with key=%s not found in list.", dbKey);
            return false;
        }
        int part = 0;
        boolean failed = false;
        String url = (sa ? db.getAdminUrl() : db.getUrl());
        String user = (sa ? db.getAdminUser() : db.getUser());
        String password = (sa ? db.getAdminPassword() : db.getPassword());
        Logger.log(Logger.Mode.SQL, "---- Connect to: Url=" + url + ", User=" + user + ", Password=" + password.replaceAll(".", "*") + " isadmin=" + sa);

        Connection con = null;
        try {
            Logger.debug("Execute SQL for " + url + " user=" + user);
            switch (db.getType()) {
                case "MYSQL":  Class.forName("com.mysql.jdbc.Driver"); break;
                case "MSSQL":  Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver"); break;
                case "ORACLE": Class.forName("oracle.jdbc.driver.OracleDriver"); break;
                default: Logger.error("Database type not supported: " + db.getType());
                    return false;
            }
            // The database properties are not passed here, unlike the script variant.
            con = DriverManager.getConnection(url, user, password);
            Statement stmt = con.createStatement();
            con.setAutoCommit(true);
            for (String sqlPart: sqlParts) {
                // The counter rises before the empty check, so part numbers in the log match list
                // positions.
                part++;
                try {
                    String cleanedSqlPart = sqlPart.replaceAll("(?m)^(--.*$|^\\s+)$", "").trim();
                    if (! cleanedSqlPart.isEmpty()) {
                        Logger.log(Logger.Mode.SQL, ">>>> ExecuteUpdate part " + part + "\r\n" + sqlPart);
                        int result = stmt.executeUpdate(sqlPart);
                        Logger.log(Logger.Mode.SQL, "<<<< RowCount=" + result);
                        if (result == Statement.SUCCESS_NO_INFO) {
                            Logger.debug("SQL execution succeeded for part " + part + ". (SUCCESS_NO_INFO)");
                        } else if (result == Statement.EXECUTE_FAILED) {
                            Logger.info("WARNING: SQL execution failed for part " + part + ".");
                            // An EXECUTE_FAILED result stops the whole list at once and returns
                            // false.
                            return false;
                        }
                    }
                } catch (Exception e) {
                    Logger.debug("WARNING: SQL execution failed for part " + part + ". Message: " + e.getMessage());
                    Logger.log(Logger.Mode.SQL, "<<<< Part " + part + " Failed. Message: " + e.getMessage());
                    // Exceptions mark failure but the remaining statements still run.
                    failed = true;
                }
            }
            stmt.close();
            stmt = null;
            con.close();
            con = null;
            Logger.debug("SQL execution succeeded for " + part + " part/s");
        } catch (Exception e) {
            Logger.log(Logger.Mode.SQL, "<<<< Failed: " + e.getMessage());
            Logger.debug("General SQL execution failure: " + e.getMessage());
            Logger.trace(e);
            return false;
        }
        // Returns false if any statement threw.
        return !failed;
    }

    protected boolean databaseExecute(String dbKey, String sql, boolean sa, String fromFile) {
        return databaseExecuteUpdate(dbKey, sql, sa, fromFile);
    }

    protected abstract boolean mySQLInstallDatabase(Database db);

    protected abstract void mySQLUpdateIniFile();

    protected String databaseQueryColumn(String dbKey, String sqlSelect) {
        Database db = getDatabaseByKey(dbKey);
        return databaseQueryColumn(db, sqlSelect);
    }

    /**
     * Uses the normal account and shows errors.
     */
    protected String databaseQueryColumn(Database db, String sqlSelect) {
        return databaseQueryColumn(db, sqlSelect, false, false);
    }

    /**
     * Returns the first column of the first row as a string, or null when there is no row or a
     * failure; with hidden set, errors are only logged at debug level or not at all.
     */
    protected String databaseQueryColumn(Database db, String sqlSelect, boolean admin, boolean hidden) {
        String result = null;
        try {
            switch (db.getType()) {
                case "MYSQL":  Class.forName("com.mysql.jdbc.Driver"); break;
                case "MSSQL":  Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver"); break;
                case "ORACLE": Class.forName("oracle.jdbc.driver.OracleDriver"); break;
                default: Logger.error("Database type not supported: " + db.getType());
                    return result;
            }
            Properties info = new Properties();
            info.putAll(db.getProperties());
            info.put("user", (admin ? db.getAdminUser() : db.getUser()));
            info.put("password", (admin ? db.getAdminPassword() : db.getPassword()));
            Connection con = DriverManager.getConnection(db.getUrl(), info);
            Statement stmt = con.createStatement();
            try {
                ResultSet rows = stmt.executeQuery(sqlSelect);
                if (rows.next()) {
                    String row = null;
                    // The loop ends after column 1; only the first column is read.
                    for (int col = 1, cols = rows.getMetaData().getColumnCount(); col <= cols; col++) {
                        row = rows.getString(col);
                        break;
                    }
                    result = row;
                }
            } catch (Exception e) {
                Logger.log(hidden ? Logger.Mode.DEBUG : Logger.Mode.ERROR, "Read column from db failed. Message: " + e.getMessage());
            }
            stmt.close();
            con.close();
        } catch (Exception e) {
            if (! hidden) {
                Logger.log(Logger.Mode.ERROR, "General sql execution failure: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns every row as a map of column name to value, as the JDBC driver reports them; on
     * failure the rows read so far are returned, or an empty list.
     */
    protected List<Map<String, Object>> databaseQueryRows(Database db, String sqlSelect, boolean admin, boolean hidden) {
        List<Map<String, Object>> result = new ArrayList<>();
        try {
            switch (db.getType()) {
                case "MYSQL":  Class.forName("com.mysql.jdbc.Driver"); break;
                case "MSSQL":  Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver"); break;
                case "ORACLE": Class.forName("oracle.jdbc.driver.OracleDriver"); break;
                default: Logger.error("Database type not supported: " + db.getType());
                    return result;
            }
            Properties info = new Properties();
            info.putAll(db.getProperties());
            info.put("user", (admin ? db.getAdminUser() : db.getUser()));
            info.put("password", (admin ? db.getAdminPassword() : db.getPassword()));
            Connection con = DriverManager.getConnection(db.getUrl(), info);
            Statement stmt = con.createStatement();
            try {
                ResultSet rows = stmt.executeQuery(sqlSelect);
                while (rows.next()) {
                    Map<String, Object> row = new HashMap<>();
                    for (int col = 1, cols = rows.getMetaData().getColumnCount(); col <= cols; col++) {
                        String columnName = rows.getMetaData().getColumnName(col);
                        Object value = rows.getObject(col);
                        row.put(columnName, value);
                    }
                    result.add(row);
                }
            } catch (Exception e) {
                Logger.log(hidden ? Logger.Mode.DEBUG : Logger.Mode.ERROR, "Read rows from db failed. Message: " + e.getMessage());
            } finally {
                if (stmt != null) stmt.close();
                if (con != null) con.close();
            }
        } catch (Exception e) {
            if (! hidden) {
                Logger.log(Logger.Mode.ERROR, "General sql execution failure: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Reads <TYPE>.install.sql, lets the database fill in its own values, and runs it with the
     * admin account; a missing script ends the run.
     */
    protected boolean databaseInstall(String dbKey) {
        Database db = getDatabaseByKey(dbKey);
        Logger.info("Create database and user for " + db.getDatabaseName());
        File file = new File(resourcePath, "database/" + db.getType() + "/data/" + db.getType() + ".install.sql");
        String script = "";
        try {
            script = new String(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            Logger.error(InstallCommand.class.getSimpleName() + "\tFile could not be read: " + file.getAbsolutePath() +". " + e.getMessage());
            System.exit(-1);
        }
        script = db.fillScript(script, this);
        return databaseExecuteRoot(dbKey, script, file.getName());
    }

    /**
     * Makes sure the database and its user exist; a failure to reach it afterwards ends the run.
     */
    protected void databaseCreateStep1(String dbKey) {
        Database db = getDatabaseByKey(dbKey);

        // A local MySQL database is always installed through the subclass, then checked.
        if (isLocalMysql(db)) {
            mySQLInstallDatabase(db);
            if (! databaseExists(dbKey)) {
                Logger.error("Cannot connect to mysql database[1]: url=%s, user=%s", db.getUrl(), db.getUser());
                System.exit(1);
            }
        } else {
            if (databaseExists(dbKey)) {
                Logger.info("Database already exists[1]: " + db.getDatabaseName());
            } else {
                // A remote database can only be created when an admin user is configured.
                if (! db.getAdminUser().isEmpty()) {
                    databaseInstall(dbKey);
                    if (! databaseExists(dbKey)) {
                        Logger.error("Cannot connect to database after install[1]: url=%s, user=%s", db.getUrl(), db.getUser());
                        System.exit(1);
                    }
                } else {
                    Logger.error("Cannot connect to database[1]: url=%s, user=%s", db.getUrl(), db.getUser());
                    System.exit(1);
                }
            }
        }
    }

    /**
     * Creates tables and then fills them; a database that already has tables is left as is, so a
     * repeated run skips it.
     */
    protected boolean databaseCreateStep2(String dbKey) {
        Database db = getDatabaseByKey(dbKey);

        // This check makes a rerun after a partial install skip table creation rather than fail on
        // existing tables.
        if (databaseHasTables(dbKey)) {
            Logger.info("Database %s already has tables, so we skip creating tables and indexes.", db.getDatabaseName());
            return true;
        }

        Logger.info("Create database tables for " + db.getDatabaseName());
        String spec = "create";
        File file = readDatabaseFile(db, spec);
        if (! file.exists() || ! file.isFile()) {
            return false;
        }
        String sql = null;
        try {
            sql = new String(Files.readAllBytes(file.toPath()));
            // Each semicolon at a line end, spaces allowed before the line break, becomes ";" plus
            // a -- GO line, the separator used for MYSQL.
            sql = sql.replaceAll("; *\r?\n", ";\r\n-- GO\r\n");
        } catch (IOException e1) {
            Logger.error(InstallCommand.class.getSimpleName() + "\tFile could not be read: " + file.getAbsolutePath() + ". " + e1.getMessage());
            System.exit(-1);
        }
        boolean result = databaseExecute(dbKey, sql, file.getName());
        if (! result) {
            return false;
        }
        db.status = 20;

        Logger.info("Fill database tables for " + db.getDatabaseName() + " with initial data");
        Logger.log(Logger.Mode.SQL, "---- Fill database tables for " + db.getDatabaseName() + " with initial data out of /database/" + db.getType() + "/data/" + db.getFolder() + "." + db.getType() + "." + spec + ".sql");
        Logger.log(Logger.Mode.SQL, "---- at dbKey: " + dbKey);
        Logger.log(Logger.Mode.SQL, "---- resourcePath = " + resourcePath.getPath());
        spec = "initialdata";
        file = new File(resourcePath, "database/" + db.getType() + "/data/" + db.getFolder() + "." + db.getType() + "." + spec + ".sql");
        if (! file.exists() || ! file.isFile()) {
            return false;
        }
        sql = null;
        try {
            sql = new String(Files.readAllBytes(file.toPath()));
            // Same rewrite, without the allowance for spaces before the line break.
            sql = sql.replaceAll(";\r?\n", ";\r\n-- GO\r\n");
        } catch (IOException e1) {
            Logger.error(InstallCommand.class.getSimpleName() + "\tFile could not be read: " + file.getAbsolutePath() + ". " + e1.getMessage());
            System.exit(-1);
        }
        result = databaseExecute(dbKey, sql, file.getName());
        if (result) {
            db.status = 30;
        }
        return result;
    }

    /**
     * Runs step 1, which exits on failure, before step 2.
     */
    protected boolean databaseCreate(String dbKey) {
        databaseCreateStep1(dbKey);
        return databaseCreateStep2(dbKey);
    }

    /**
     * Builds a version-tolerant pattern from each shipped jar name and deletes every matching jar
     * in the target folder.
     */
    protected void removeJars(File resourceFolder, File glassfishFolder) {
        for (File f : listFiles(resourceFolder, "^.+\\.jar$")) {
            // Non-word characters become optional wildcards and digit runs become \d+, so
            // slf4j-api-1.7.36.jar also matches slf4j-api-1.7.25.jar; BusinessRulesManagerSDK.jar
            // is added to every pattern.
            String pattern = f.getName().replaceAll("\\W", ".?").replaceAll("\\d+", "\\\\d+");
            pattern += "|BusinessRulesManagerSDK\\.jar";
            for (File g : listFiles(glassfishFolder, pattern)) {
                try {
                    Logger.debug("remove " + g.getName());
                    g.delete();
                } catch (Exception e) {
                    Logger.trace(e);
                }
            }
        }
    }

    /**
     * Groups jars by base name and keeps only the newest of each group in the folder; the older
     * files are moved into backup/domainlib.
     */
    protected void moveDuplicateJars(File folder) {
        Map<String, String[]> map = new HashMap<>();
        List<File> files = new ArrayList<>();
        for (File f : listFiles(folder, "^.+\\.jar$")) {
            String text = f.getName().replace(".jar", "");
            String name, extendedName;
            // The name is the text before the first digit run that does not follow a letter (so
            // "slf4j-api-1.7.36" and "slf4j-jdk14-1.7.36" keep their own names); a name with no
            // such digits is used whole. Each of these digit runs is left-padded to 8 digits, so
            // comparing strings orders versions numerically. For example, "lib-2.10" becomes
            // "lib-00000002.00000010", which sorts above "lib-00000002.00000009".
            Matcher matcher = Pattern.compile("(?<![A-Za-z])\\d+").matcher(f.getName());
            StringBuilder builder = new StringBuilder();
            int i = 0;
            String replacement;
            name = null;
            while (matcher.find()) {
                if (name == null) {
                    name = text.substring(i, matcher.start());
                }
                builder.append(text.substring(i, matcher.start()));
                replacement = StringUtils.leftPad(matcher.group(0), 8, "0");
                builder.append(replacement);
                i = matcher.end();
            }
            if (name == null) {
                name = text.substring(i, text.length());
            }
            builder.append(text.substring(i, text.length()));
            extendedName = builder.toString();
            // Files whose names start with openxml4j-src are left out of the comparison.
            if (f.getName().startsWith("openxml4j-src")) {
                continue;
            }
            // The map keeps the newest jar seen so far per name; the one it displaces, or the
            // newcomer if older, goes to the list for removal.
            if (map.containsKey(name)) {
                if (extendedName.compareTo(map.get(name)[0]) > 0) {
                    files.add(new File(map.get(name)[1]));
                    map.put(name, new String[]{extendedName, f.getAbsolutePath()});
                } else {
                    files.add(f);
                }
            } else {
                map.put(name, new String[]{extendedName, f.getAbsolutePath()});
            }
        }
        // A file already present in the backup is deleted rather than moved, since moveToDirectory
        // fails when its target exists.
        File backupSubDir = new File(backupDir, "domainlib");
        for (File f : files) {
            if (new File(backupSubDir, f.getName()).exists()) {
                Logger.debug("Remove duplicate file %s", f);
                FileUtils.deleteQuietly(f);
            } else {
                try {
                    Logger.debug("Move duplicate file %s to %s", f, backupSubDir);
                    FileUtils.moveToDirectory(f, backupSubDir, true);
                } catch (IOException e) {
                    Logger.error("Failed to move file %s to %s", f, backupSubDir);
                }
            }
        }
    }

    /**
     * Deletes quietly and reports files that still exist; a null list is ignored.
     */
    protected void removeStaleFiles(List<File> staleFiles) {
        if (staleFiles != null) {
            for (File staleFile : staleFiles) {
                Logger.info("Deleting stale file: %s", staleFile.getPath());
                FileUtils.deleteQuietly(staleFile);
                if (staleFile.exists()) {
                    Logger.info("File could not be deleted: %s", staleFile.getPath());
                }
            }
        }
    }

    /**
     * Strips the file ending to get the application ID, so X.jar becomes X.
     */
    protected boolean undeployApplication(String jar) {
        // An application counts as deployed only when its folder exists under applications;
        // otherwise false is returned and nothing is called.
        String id = jar.replaceAll("\\.\\w+$", "");
        if (glassfishHasApplication(id)) {
            CommandResult result = glassfishExecute("undeploy " + id);
            if (result.getExitValue() == 0) {
                // After a successful undeploy the matching archive in autodeploy is removed, so it
                // is not deployed again.
                deleteFiles(new File(glassfishDomainPath, "autodeploy"), id + "\\.(jar|war|ear|rar)$");
                return true;
            }
            Logger.error("undeploy failed for " + id + ". " + result.getOut() + result.getErr());

            // On failure the application folder is moved away, but the method still returns false.
            ensureThatApplicationIsUndeployed(id);
        }
        return false;
    }

    /**
     * Skipped for a new domain; it runs each name from both order files and the legacy list
     * through ensureThatApplicationIsUndeployed.
     */
    protected void ensureThatApplicationsAreUndeployed()
    {
        if (doCreateNewDomain) return;

        try
        {
            // Unlike deployApplications, lines starting with # are not skipped here.
            for (String line: FileUtils.readLines(deploymentOrderCometServer4)) {
                line = line.trim();
                if (! line.isEmpty() && ! line.startsWith(";")) {
                    line = line.replaceAll("\\.\\w+$", "");
                    ensureThatApplicationIsUndeployed(line);
                }
            }
            for (String line: FileUtils.readLines(deploymentOrder)) {
                line = line.trim();
                if (! line.isEmpty() && ! line.startsWith(";") && ! line.startsWith("jackrabbit-jca")) {
                    line = line.replaceAll("\\.\\w+$", "");
                    ensureThatApplicationIsUndeployed(line);
                }
            }
            for (String line:
                "ContentConnectorPubDB.jar HtmlToTaggedText.jar jackrabbit-jca-2.5.3.jar jackrabbit-jca-26771180102127561654.10.1.jar ImportModuleLibrary.jar BusinesRulesLibrary.jar ContentConnectorHTTPAPI.jar PlanningPlugin.jar jackrabbit-jca-2.16.0.jar".split("[\\s,;]+")) {
                line = line.replaceAll("\\.\\w+$", "");
                ensureThatApplicationIsUndeployed(line);
            }
        }
        catch(IOException e)
        {
            Logger.info("Failed to ensure that application folders are not existing. %s", e.getLocalizedMessage());
        }
    }

    /**
     * Moves a leftover application folder into backup/undeployFailed and deletes the archive in
     * autodeploy; a failed move is logged only.
     */
    protected void ensureThatApplicationIsUndeployed(String id)
    {
        File srcDir = new File(glassfishDomainPath, "applications/" + id);
        if (srcDir.isDirectory()) {
            try
            {
                File destDir = new File(backupDir, "undeployFailed");
                FileUtils.moveDirectoryToDirectory(srcDir, destDir, true);
                Logger.info("Moved application folder %s to %s", id, destDir);
            } catch (IOException e) {
                Logger.info("Failed to move application folder %s. %s", srcDir, e.getLocalizedMessage());
            }
        }
        deleteFiles(new File(glassfishDomainPath, "autodeploy"), id + "\\.(jar|war|ear|rar)$");
    }

    protected boolean glassfishHasApplication(String id) {
        return new File(glassfishDomainPath, "applications/" + id).exists();
    }

    protected abstract boolean localMysqlStart();

    protected abstract boolean localMysqlStop();

    protected abstract String glassfishEscape(String text);

    /**
     * Gives a canonical path with forward slashes and a leading slash, so C:\a\b becomes /C:/a/b.
     */
    protected String getAbsJavaPath(String path) {
        return "/" + getCanonicalFile(path).toString().replace("\\", "/");
    }

    /**
     * Copies top-level files only; a null or empty pattern copies every file, otherwise the whole
     * name must match. Errors are logged per file.
     */
    protected void copyFiles(File srcDir, File destDir, String pattern) {
        for (File f : srcDir.listFiles()) {
            if (f.isFile() && (pattern == null || pattern.isEmpty() || f.getName().matches(pattern))) {
                try {
                    File f2 = new File(destDir, f.getName());
                    FileUtils.copyFile(f, f2);
                } catch (IOException e) {
                    Logger.error("copyFiles failed for " + f.getAbsolutePath() + ": " + e.getMessage());
                }
            }
        }
    }

    /**
     * Lists top-level files only, with the same pattern rules as copyFiles.
     */
    protected List<File> listFiles(File srcDir, String pattern) {
        List<File> files = new ArrayList<>();
        for (File f : srcDir.listFiles()) {
            if (f.isFile() && (pattern == null || pattern.isEmpty() || f.getName().matches(pattern))) {
                files.add(f);
            }
        }
        return files;
    }

    /**
     * Errors are logged and deletion stops.
     */
    protected void deleteFiles(File dir, String pattern) {
        try {
            for (File f : listFiles(dir, pattern)) {
                f.delete();
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * A closed admin port means stopped. stop-domain --kill=true is tried first; if it fails, the
     * process is killed and success means no process ID can be found afterwards.
     */
    protected boolean glassfishApplicationStop() {
        boolean running = pingPort(GlassfishHttpServer, GlassfishAdminPort);
        if (! running) {
            Logger.debug(glassfishProduct + " '%s' already stopped", GlassfishAdminUrl);
            return true;
        }
        CommandResult result = glassfishExecute("stop-domain --kill=true " + GlassfishDomainName);
        if (result.getExitValue() != 0) {
            // getGlassfishProcessId is subclass code; null means no running process was found.
            String pid = getGlassfishProcessId();
            if (pid != null) {
                result = Utils.killProcess(pid);
            }
            return (getGlassfishProcessId() == null);
        }
        // Otherwise waits up to 60 seconds for the admin port to close.
        return waitUntilServerHasStopped(GlassfishHttpServer, GlassfishAdminPort, 60);
    }

    /**
     * Either port answering counts as running.
     */
    protected boolean glassfishPing()
    {
        if (pingPort(GlassfishHttpServer, GlassfishHttpPort)) return true;
        return pingPort(GlassfishHttpServer, GlassfishAdminPort);
    }

    protected abstract String getGlassfishProcessId();

    /**
     * With a service configured, it stops the service and waits up to 50 seconds; if the process
     * is still there, only a new-domain run goes on to force it down.
     */
    protected boolean glassfishStop() {
        boolean running = pingPort(GlassfishHttpServer, GlassfishAdminPort);
        if (! running) {
            Logger.debug(glassfishProduct + " '%s' already stopped", GlassfishAdminUrl);
            return true;
        }

        if (! GlassfishService.isEmpty()) {
            stopService(GlassfishService);
            waitUntilServerHasStopped(GlassfishHttpServer, GlassfishHttpPort, 50);
            if (getGlassfishProcessId() == null) return true;
            if (doCreateNewDomain) {
                return glassfishApplicationStop();
            } else {
                return false;
            }
        } else {
            return glassfishApplicationStop();
        }
    }

    /**
     * Reloads the domain model and deletes the generated folder before start-domain, so the server
     * rebuilds it.
     */
    protected boolean glassfishApplicationStart() {
        boolean running = glassfishPing();
        if (running) {
            Logger.debug("Application server '%s' already running", GlassfishAdminUrl);
            return true;
        }
        // The model is reloaded so later checks see the domain as it is on disk.
        if (domainXmlFile.exists()) {
            glassfishDomainXml = (GlassfishDomain) objectFromXML(domainXmlFile, GlassfishDomain.class);
        }
        File generated = new File(glassfishDomainPath, "generated");
        if (generated.exists()) {
            FileUtils.deleteQuietly(generated);
        }
        CommandResult result = glassfishExecute("start-domain " + GlassfishDomainName);
        return (result.getExitValue() == 0);
    }

    /**
     * With a service configured, the service is started and the HTTP port awaited up to 180
     * seconds; otherwise start-domain is run directly.
     */
    protected boolean glassfishStart() {
        boolean running = glassfishPing();
        if (running) {
            Logger.debug("Application server '%s' already running", GlassfishAdminUrl);
            return true;
        }
        File generated = new File(glassfishDomainPath, "generated");
        if (generated.exists()) {
            FileUtils.deleteQuietly(generated);
        }
        Logger.debug("Starting " + glassfishProduct + " on '%s' (may take a while) ...", GlassfishAdminUrl);

        if (! GlassfishService.isEmpty()) {
            startService(GlassfishService);
            return waitUntilServerHasStarted(GlassfishHttpServer, GlassfishHttpPort, 180);
        } else {
            return glassfishApplicationStart();
        }
    }

    /**
     * Success means a TCP connection could be opened; any error counts as unreachable.
     */
    protected boolean pingPort(String host, int port) {
        boolean reachable = false;
        try (Socket socket = new Socket(host, port)) {
            reachable = true;
        } catch (Exception ignored) {}
        return reachable;
    }

    protected abstract boolean controlService(String service, String action);

    protected abstract boolean startService(String service);

    protected abstract boolean stopService(String serviceName);

    protected abstract boolean hasAdminPrivileges();

    /**
     * Each call runs asadmin.bat under cmd /c with the admin port, user and password file of this
     * installer.
     */
    protected CommandResult glassfishExecute(String command) {
        String asadmin = new File(glassfishPath, "bin/asadmin.bat").getAbsolutePath();
        asadmin += " --port " + GlassfishAdminPort;
        asadmin += " --user " + GlassfishUser;
        asadmin += " --passwordfile " + glassfishPasswordFile.getAbsolutePath();

        CommandResult cmd = Utils.execShell("cmd /c \"" + asadmin + " " + command + "\"");

        // Reloading domain.xml after each command keeps glassfishDomainXml current, so the
        // existence checks in the pool, resource and JVM option methods see earlier changes.
        if (domainXmlFile.exists()) {
            glassfishDomainXml = (GlassfishDomain)objectFromXML(domainXmlFile, GlassfishDomain.class);
        }
        return cmd;
    }

    /**
     * Pings once per second, up to maxSeconds times; an interrupt gives false.
     */
    protected boolean waitUntilServerHasStarted(String server, Integer port, int maxSeconds) {
        try {
            for (int i=0; i < maxSeconds; i++) {
                if (pingPort(server, port))
                    return true;
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            return false;
        }
        return false;
    }

    /**
     * After the port closes, one more second is waited before returning true.
     */
    protected boolean waitUntilServerHasStopped(String server, Integer port, int maxSeconds) {
        try {
            for (int i=0; i < maxSeconds; i++) {
                if (!pingPort(server, port)) {
                    Thread.sleep(1000);
                    return true;
                }
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            return false;
        }
        return false;
    }

    /**
     * First waits up to 180 seconds for the HTTP port, then polls list-applications for
     * RESTService up to maxSeconds times; each poll runs asadmin and sleeps a second, so it can
     * take longer than maxSeconds.
     */
    protected boolean waitUntilRestServiceDeployed(int maxSeconds) {
        if (!waitUntilServerHasStarted(GlassfishHttpServer, GlassfishHttpPort, 180)) // Wait up to 3 minutes
            return false;

        // An interrupt during the sleep is ignored and polling goes on.
        while (maxSeconds > 0) {
            CommandResult result = glassfishExecute("list-applications");
            if (result.getOut().contains("RESTService"))
                return true;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
            maxSeconds--;
        }
        return false;
    }

    protected abstract String replaceScriptProperties(Database db, String script);

    protected abstract void extractArchive(File archive, File targetFolder);


    /**
     * Posts the query values to the create-configuration endpoint; a second attempt runs only if
     * the first fails.
     */
    protected boolean createConfiguration(String serviceUrl, String user, String password, boolean verbose, String pluginName, String customTypeName, Map<String, String> query, String label) {
        boolean success = false;

        Logger.info("Create %s configuration for %s: %s", customTypeName, pluginName, label);

        Client client = getJerseyClient();
        MultivaluedMap<String, String> queryMap = new MultivaluedMapImpl();

        Properties properties = new Properties();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                queryMap.putSingle(entry.getKey(), entry.getValue());
                properties.setProperty(entry.getKey(), entry.getValue());
            }
        }

        // Send data
        for (int i = 0; i < 2; i++) {
            // The first failure is logged at debug level and the second at error level, so a
            // failure that succeeds on the retry leaves no error in the log.
            if (!success) {
                ClientResponse response = client
                        .resource(UriBuilder.fromPath(serviceUrl).path("/rest/create-configuration/{pluginName}/{customTypeName}").build(pluginName, customTypeName))
                        .queryParams(queryMap)
                        .type(MediaType.APPLICATION_XML)
                        .accept(MediaType.APPLICATION_XML)
                        .post(ClientResponse.class);

                int status = response.getStatus();

                try {
                    String output = response.getEntity(String.class);
                    ServiceResult result = XMLUtils.objectFromXML(output, ServiceResult.class);
                    if (result != null && result.isSuccess()) {
                        Logger.info("Successfully created: %s", result.getValue());
                        success = true;
                    } else {
                        Logger.log(i == 0 ? Logger.Mode.DEBUG : Logger.Mode.ERROR, "Failed to create: %s", result == null ? result : result.getValue());
                    }
                } catch (Exception ex) {
                    Logger.error("Failed to respond as expected (http status=%s): %s", status, ex.getMessage(), ex);
                }
            }
        }

        return success;
    }


    /**
     * A new domain still has the default password, so this builds a separate client with it and
     * changes the password to the configured one.
     */
    protected void setJerseyPassword() {
        ClientConfig clientConfig = new DefaultClientConfig();
        clientConfig.getClasses().add(JacksonJaxbJsonProvider.class);
        clientConfig.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);

        Client jerseyClient = Client.create(clientConfig);

        try {
            jerseyClient.addFilter(new LoggingFilter(new PrintStream(jerseyLogFile)));
            jerseyClient.addFilter(new HTTPBasicAuthFilter(PubserverUser, PUBSERVER_DEFAULT_PASSWORD));
            Logger.debug("HTTP transport protocol file " + jerseyLogFile.getAbsolutePath());
        } catch (Exception ex) {
            Logger.error("Could not establish logging filter for http client. %s", ex.getMessage(), ex);
        }

        // The result of the change is not checked here; it is only logged.
        setJerseyPassword(jerseyClient, PubserverUser, PUBSERVER_DEFAULT_PASSWORD, PubserverPassword);
    }


    /**
     * Success requires HTTP 200 and a non-empty body.
     */
    protected boolean setJerseyPassword(Client jerseyClient, String login, String oldPassword, String newPassword) {
        MultivaluedMap<String, String> queryMap = new MultivaluedMapImpl();

        // Set data
        queryMap.putSingle("login", login);
        queryMap.putSingle("oldPassword", oldPassword);
        queryMap.putSingle("newPassword", newPassword);

        // Send data
        ClientResponse response = jerseyClient
                .resource(UriBuilder.fromPath(PubServerRestUrl).path("/rest/change-password").build())
                .queryParams(queryMap)
                .type(MediaType.APPLICATION_XML)
                .accept(MediaType.APPLICATION_XML)
                .post(ClientResponse.class)
                ;

        int status = response.getStatus();

        try {
            String output = response.getEntity(String.class);

            if (null != output && !output.isEmpty() && status == 200) {
                Logger.info("Successfully changed password for user: %s", login);
                return true;
            } else {
                Logger.error("Failed to change password for user: %s", login);
                return false;
            }
        } catch (Exception ex) {
            Logger.error("Failed to respond as expected (http status=%s): %s", status, ex.getMessage(), ex);
            return false;
        }
    }


    /**
     * Builds the shared client once and caches it; for a new domain the password is changed first,
     * so the cached client can log in with the configured one.
     */
    protected Client getJerseyClient() {
        if (jerseyClient == null) {
            // Must happen before the main client is built, since that client uses the configured
            // password.
            if (doCreateNewDomain) {
                setJerseyPassword();
            }
            ClientConfig clientConfig = new DefaultClientConfig();
            clientConfig.getClasses().add(JacksonJaxbJsonProvider.class);
            clientConfig.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);

            jerseyClient = Client.create(clientConfig);

            try {
                jerseyClient.addFilter(new LoggingFilter(new PrintStream(jerseyLogFile)));
                jerseyClient.addFilter(new HTTPBasicAuthFilter(PubserverUser, PubserverPassword));
                Logger.debug("HTTP transport protocol file " + jerseyLogFile.getAbsolutePath());
            } catch (Exception ex) {
                Logger.error("Could not establish logging filter for http client. %s", ex.getMessage(), ex);
            }
        }
        return jerseyClient;
    }


    /**
     * Splits key=value pairs separated by ':', where "\:" is a literal colon; "a=1:b=x\:y:c" gives
     * a=1, b=x:y and c with an empty value, in input order.
     */
    protected Map<String,String> parseQuery(String queryString) {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        String pairDelimiterSubst = "\r";
        String pairDelimiter = ":";
        String keyvalueDelimiter = "=";

        queryString = queryString == null ? "" : queryString;
        // Escaped colons are hidden as a carriage return during splitting and turned back into
        // colons afterwards.
        queryString = queryString.replace("\\" + pairDelimiter, pairDelimiterSubst);

        String[] pairs = queryString.split(pairDelimiter);
        for (int i=0; i < pairs.length; i++) {
            // Splits only at the first '=', so values may contain '='; a null input yields one
            // empty key with an empty value.
            String[] pair = pairs[i].split(keyvalueDelimiter, 2);
            String key = pair[0];
            String value = pair.length < 2 ? "" : pair[1];
            queryPairs.put(key.replace(pairDelimiterSubst, pairDelimiter), value.replace(pairDelimiterSubst, pairDelimiter));
        }
        return queryPairs;
    }


    protected boolean databaseExists(String dbKey) {
        Database db = getDatabaseByKey(dbKey);
        return db.canManage();
    }


    /**
     * Counts tables of the database; MYSQL and MSSQL match by catalog or schema name, ORACLE
     * counts the user's own tables.
     */
    protected boolean databaseHasTables(String dbKey) {
        Database db = getDatabaseByKey(dbKey);

        String sql = null;
        switch (db.getType()) {
        case "MYSQL":
        case "MSSQL":
            sql = "SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_CATALOG='" + db.getDatabaseName() + "' OR TABLE_SCHEMA='" + db.getDatabaseName() + "'";
            break;
        case "ORACLE":
            sql = "SELECT COUNT(TABLE_NAME) FROM user_tables";
            break;
        }

        String result = databaseQueryColumn(db, sql);
        // A null result counts as zero tables.
        return Integer.parseInt("0" + (result == null ? "" : result)) > 0;
    }


    /**
     * Stops at the first database that fails, since && skips the remaining pings.
     */
    protected boolean databasesPing() {
        boolean result = true;
        for (String key : databases.keySet()) {
            result = result && databasePing(key);
        }
        return result;
    }


    /**
     * Proves write access, not just a connection, by creating and dropping a table with a
     * time-based name such as DELETE_ME_1700000000000.
     */
    protected boolean databasePing(String dbKey) {
        Database db = getDatabaseByKey(dbKey);
        if (db == null) {
            Logger.error("Database with key=%s not found in list.", dbKey);
            return false;
        }

        try {
            switch (db.getType()) {
                case "MYSQL":
                    Class.forName("com.mysql.jdbc.Driver");
                    break;
                case "MSSQL":
                    Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                    break;
                case "ORACLE":
                    Class.forName("oracle.jdbc.driver.OracleDriver");
                    break;
                default:
                    Logger.error("Database type not supported: " + db.getType());
                    return false;
            }

            Properties info = new Properties();
            info.putAll(db.getProperties());
            info.put("user", db.getUser());
            info.put("password", db.getPassword());
            try (Connection con = DriverManager.getConnection(db.getUrl(), info)) {
                con.setAutoCommit(true);
                try (Statement stmt = con.createStatement()) {
                    // Any failure along the way is logged at debug level and gives false.
                    String table = "DELETE_ME_" + System.currentTimeMillis();
                    try {
                        stmt.executeUpdate("CREATE TABLE " + table + " (ID int)");
                        stmt.executeUpdate("DROP TABLE " + table);
                        return true;
                    } catch (Exception ex) {
                        Logger.debug("WARNING: SQL execution failed. Message: " + ex.getMessage(), ex);
                    }
                } catch (Exception ex) {
                    Logger.debug("WARNING: SQL statement failed. Message: " + ex.getMessage(), ex);
                }
            } catch (Exception ex) {
                Logger.debug("WARNING: SQL connection failed. Message: " + ex.getMessage(), ex);
            }
        } catch (Exception ex) {
            Logger.debug("WARNING: SQL driver failed. Message: " + ex.getMessage(), ex);
        }

        return false;
    }


    protected abstract boolean isLocalMysql(Database db);


    /**
     * True if any configured database is a local MySQL; null entries are skipped.
     */
    protected boolean needsLocalMysql() {
        for (Map.Entry<String, Database> entry : databases.entrySet()) {
            if (entry.getValue() == null)
                continue;

            if (isLocalMysql(entry.getValue()))
                return true;
        }
        return false;
    }


    /**
     * Marks unfinished entries FAILED, the ACTIVE one UNDEPLOYING, and inserts this session as
     * DEPLOYING with the target version.
     */
    protected void updateEntryStarted() {
        List<String> sqls = new ArrayList<>();
        sqls.add("UPDATE " + pubservUpdateTableName + " SET STATUS='FAILED' WHERE NOT(STATUS='ACTIVE' OR STATUS='UNDEPLOYED')");
        sqls.add("UPDATE " + pubservUpdateTableName + " SET STATUS='UNDEPLOYING' WHERE STATUS='ACTIVE'");
        sqls.add(String.format("INSERT INTO %s (ID, VERSION, STATUS) VALUES (%s, '%s', 'DEPLOYING')", pubservUpdateTableName, installerSessionId, getTargetVersion()));

        if (!databaseExecute(DBUnitPubServerKernel, sqls)) {
            Logger.error("Failed to insert new update entry into db. %s", sqls);
            issues.add("Failed to insert new update entry into " + DBFolderPubServerKernel + ". Please inspect install.sql.log file.");
        }
    }


    /**
     * Completes the states: UNDEPLOYING becomes UNDEPLOYED and this session's DEPLOYING entry
     * becomes ACTIVE with the completion time in milliseconds.
     */
    protected void updateEntryCompleted() {
        List<String> sqls = new ArrayList<>();
        sqls.add("UPDATE " + pubservUpdateTableName + " SET STATUS='UNDEPLOYED' WHERE STATUS='UNDEPLOYING'");
        sqls.add(String.format("UPDATE %s SET STATUS='ACTIVE', COMPLETED=%s WHERE ID=%s AND STATUS='DEPLOYING'", pubservUpdateTableName, System.currentTimeMillis(), installerSessionId));

        if (!databaseExecute(DBUnitPubServerKernel, sqls)) {
            Logger.error("Failed to update new update entry in db. %s", sqls);
            issues.add("Failed to update new update entry into " + DBFolderPubServerKernel + ". Please inspect install.sql.log file.");
        }
    }


    /**
     * Queried in hidden mode, so a missing table logs no error.
     */
    protected String getActiveUpdateEntry() {
        String sql = "SELECT VERSION FROM " + pubservUpdateTableName + " WHERE STATUS='ACTIVE'";
        return databaseQueryColumn(getDatabaseByKey(DBUnitPubServerKernel), sql, false, true);
    }


    /**
     * Returns null when the HTTP port is closed, the status is not 200, or the client fails.
     */
    protected List<DocumentLock> getLockedFiles() {
        if (!pingPort(GlassfishHttpServer, GlassfishHttpPort)) {
            return null;
        }
        Client client = getJerseyClient();
        Logger.debug("Get list of locked files");
        try {
            ClientResponse response = client.resource(PubServerRestUrl + "/documents/locks/pubserver/pluginconfig").accept(MediaType.APPLICATION_JSON).get(ClientResponse.class);
            int status = response.getClientResponseStatus().getStatusCode();
            if (status != 200) {
                return null;
            }

            return response.getEntity(new GenericType<List<DocumentLock>>(){});
        } catch (ClientHandlerException | UniformInterfaceException e) {
            Logger.debug("Could not retrieve information on file locks from server. " + e.getMessage(), e);
        }

        return null;
    }


    /**
     * The archive is unpacked into a temporary folder, which then goes through the same conversion
     * as an unpacked export; a failure is recorded in issues and nothing is uploaded.
     */
    protected void isonZipUpdate(File exportFolderZip) {
        File folder = null;
        try {
            folder = java.nio.file.Files.createTempDirectory("PubServerInstallerIsonExport").toFile();
            folder.deleteOnExit();
            extractArchive(exportFolderZip, folder);
        } catch (Exception ex) {
            String msg = String.format("Zip file extraction failed. Source File=%s, Destination Folder=%s", exportFolderZip, folder);
            Logger.error(msg);
            issues.add(msg);
            return;
        }

        isonUpdate(folder);
    }


    /**
     * Converts the export folder into a temporary dump XML and uploads it through
     * repositoryUpdate.
     */
    protected void isonUpdate(File exportFolder) {
        File file = null;
        try {
            file = File.createTempFile("IsonExport.", ".xml");
            RepositoryUtils.convertBackupToDump(exportFolder.getAbsolutePath(), file.getAbsolutePath());
        } catch (Exception ex) {
            String msg = String.format("Converting ison export to xml dump failed. Source Folder=%s, Destination File=%s. %s", exportFolder, file, ex.getMessage());
            Logger.error(msg);
            Logger.trace(ex);
            issues.add(msg);
            return;
        }

        repositoryUpdate(file);
    }
    
    /**
     * In this method migration for old server properties is solved.
     * It will check if ServerProperties.xml exist, if not create new one.
     * It will check if InDesignServers.xml exist, if not create new one.
     * It will check if InDesignServerInstances.xml exist, if not create new one.
     */
    protected void migrateServerProperties() {
        // Creates each of the three configs from the comet admin tables only if the repository
        // does not have it yet, so existing configs are kept.
        try {
            boolean existServerProperties = existPluginConfig("pubserver/pluginconfig/com.velvilia.pubserver.preferences.ServerProperties/custom/ServerProperties.xml");
            boolean existInDesignServers = existPluginConfig("pubserver/pluginconfig/com.velvilia.pubserver.preferences.InDesignServers/custom/InDesignServers.xml");
            boolean existInDesignServerInstances = existPluginConfig("pubserver/pluginconfig/com.velvilia.pubserver.preferences.InDesignServerInstances/custom/InDesignServerInstances.xml");
            if (!existServerProperties) {
                generateServerProperties();
            } else {
                Logger.info("Migration of Server Properties is not necessary. Configuration file exists.");
            }
            if (!existInDesignServers) {
                generateIndesignServers();
            } else {
                Logger.info("Migration of InDesign Servers is not necessary. Configuration file exists.");
            }
            if (!existInDesignServerInstances) {
                generateIndesignServerInstances();
            } else {
                Logger.info("Migration of InDesign Servers Instances is not necessary. Configuration file exists.");
            }
        } catch (JAXBException e) {
            Logger.error("Migration process of server properies and InDesign servers failed: %s", e.getMessage());
        }
    }

    /**
     * Reads all instance rows, writes them as a PluginConfig XML into a temporary folder laid out
     * like the repository, and uploads that folder.
     */
    protected void generateIndesignServerInstances() throws JAXBException {
        try {
            String name = "InDesignServerInstances.xml";
            Logger.info("Create config: InDesignServerInstances.xml");
            Path tempFolder = Files.createTempDirectory("");
            File configFolder = new File(tempFolder.toFile().getAbsolutePath() + "/com.velvilia.pubserver.preferences.InDesignServerInstances/custom/");
            configFolder.mkdirs();
            
            InDesignServerInstances object = new InDesignServerInstances();
            List<com.velvilia.pubserver.preferences.InDesignServerInstance> inDesignServerInstances = new ArrayList<>();
            String sql = "SELECT * FROM " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance");
            List<Map<String, Object>> resultSql = databaseQueryRows(getDatabaseByKey(DBUnitComet4Admin), sql, false, true);
            for (Map<String, Object> result : resultSql) {
                com.velvilia.pubserver.preferences.InDesignServerInstance instance = new com.velvilia.pubserver.preferences.InDesignServerInstance();
                // Numeric columns are read through Number, so any integer type the driver returns
                // works.
                instance.setActive(((Number)result.get("ACTIVE")).intValue());
                instance.setEndpoint((String)result.get("ENDPOINT"));
                instance.setInstanceName((String)result.get("INSTANCENAME"));
                instance.setLogin((String)result.get("LOGIN"));
                instance.setPassword((String)result.get("PASSWORD"));
                instance.setTypeID(((Number)result.get("TYPEID")).intValue());
                instance.setInstanceID((String)result.get("INSTANCEID"));
                instance.setServerID((String)result.get("SERVERID"));
                inDesignServerInstances.add(instance);
            }
            object.setInDesignServerInstances(inDesignServerInstances);
            
            PluginConfig pluginConfig = new PluginConfig("InDesignServerInstances.xml", object.getClass().getSimpleName(), name, object);
            final String configContent = pluginConfig.toXML(InDesignServerInstances.class);
            Utils.writeXmlToFile(configContent, configFolder.getAbsolutePath() + "/" + name);
            isonUpdate(tempFolder.toFile());
        } catch (Exception e) {
            Logger.error("Failed: %s", e.getMessage());
        }
    }

    /**
     * Same flow as the instances config; the config is written and uploaded even when the table
     * has no rows.
     */
    protected void generateIndesignServers() throws JAXBException {
        try {
            final String name = "InDesignServers.xml";
            Logger.info("Create config: " + name);
            Path tempFolder = Files.createTempDirectory("");
            File configFolder = new File(
                    tempFolder.toFile().getAbsolutePath() + "/" + "com.velvilia.pubserver.preferences.InDesignServers"
                            + "/" + "custom" + "/");
            configFolder.mkdirs();

            InDesignServers inDesignServersConfig = new InDesignServers();

            List<InDesignServer> inDesignServers = new ArrayList<>();
            String sql = "SELECT * FROM " + databaseQuoteName(
                    DBUnitComet4Admin, "indesignserver");
            List<Map<String, Object>> resultSql = databaseQueryRows(
                    getDatabaseByKey(DBUnitComet4Admin),
                    sql, false, true);

            for (Map<String, Object> result : resultSql) {
                InDesignServer inDesignServer = new InDesignServer();
                inDesignServer.setServerId((String) result.get("SERVERID"));
                inDesignServer.setServerName((String) result.get("SERVERNAME"));
                inDesignServer.setServerProtocol(
                        (String) result.get("SERVERPROTOCOL"));

                inDesignServers.add(inDesignServer);
            }

            inDesignServersConfig.setInDesignServers(inDesignServers);

            PluginConfig pluginConfig = new com.velvilia.pubserver.config.PluginConfig(
                    name, inDesignServersConfig.getClass().getSimpleName(), "",
                    inDesignServersConfig);

            String configContent = pluginConfig.toXML(
                    inDesignServersConfig.getClass());
            Utils.writeXmlToFile(configContent, configFolder.getAbsolutePath()
                    + "/" + name);

            isonUpdate(tempFolder.toFile());
        } catch (Exception e) {
            Logger.error("Failed: %s", e.getMessage());
        }
    }

    /** create ServerProperty Configuration **/
    protected void generateServerProperties() throws JAXBException {
        // Same flow as the other two, but an empty property table creates no config.
        try {
            String name = "ServerProperties.xml";
            Logger.info("Create config: " + name);
            Path tempFolder = Files.createTempDirectory("");
            File configFolder = new File(
                    tempFolder.toFile().getAbsolutePath() + "/" + "com.velvilia.pubserver.preferences.ServerProperties"
                            + "/" + "custom" + "/");
            configFolder.mkdirs();

            List<ServerProperty> serverProperties = new ArrayList<>();
            String sql = "SELECT * FROM " + databaseQuoteName(
                    DBUnitComet4Admin, "serverproperty");
            List<Map<String, Object>> resultSql = databaseQueryRows(
                    getDatabaseByKey(DBUnitComet4Admin),
                    sql, false, true);

            for (Map<String, Object> result : resultSql) {
                ServerProperty serverProperty = new ServerProperty();
                serverProperty.setPropertyKey((String) result.get("PROPERTYKEY"));
                serverProperty.setValue((String) result.get("PROPERTYVALUE"));
                serverProperty.setType(
                        (String) result.get("PROPERTYTYPE"));
                serverProperties.add(serverProperty);
            }

            if (serverProperties.isEmpty()) {
                Logger.info("No entries found in 'serverproperty' table of"
                        + " admin database. Skipping creation of %s.", name);
            } else {
                ServerProperties customConfig = new ServerProperties();
                customConfig.setServerProperties(serverProperties);
                PluginConfig pluginConfig = new PluginConfig(
                        name, customConfig.getClass().getSimpleName(), name,
                        customConfig);

                String configContent = pluginConfig.toXML(
                        customConfig.getClass());
                Utils.writeXmlToFile(configContent, configFolder.getAbsolutePath()
                        + "/" + name);

                isonUpdate(tempFolder.toFile());
            }
        } catch (Exception e) {
            Logger.error("Failed to generate ServerProperties: %s", e.getMessage());
        }
    }

    /**
     * The server answers with a body; only "true", in any case, counts as present.
     */
    protected boolean existPluginConfig(String repositoryPath) {
        Client client = getJerseyClient();
        ClientResponse response = client
                .resource(PubServerRestUrl + "/documents/exist/" + repositoryPath)
                .accept("application/json")
                .get(ClientResponse.class);

        String entity = response.getEntity(String.class);

        return entity.equalsIgnoreCase("true");
    }

    @Override
    public void saveServerLog() {
        // Copies domain logs/server.log into the log folder with a channel transfer, overwriting
        // an earlier copy; a missing log is skipped and a failure is logged only.
        File file = new File(glassfishDomainPath, "logs/server.log");
        File destFile = new File(loggerDir, "server.log");

        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file);
                 FileOutputStream fos = new FileOutputStream(destFile)) {

                // Get a FileChannel from each stream.
                FileChannel sourceFileChannel = fis.getChannel();
                FileChannel destinationFileChannel = fos.getChannel();

                // Copy all of the bytes of the source, starting at position 0, into the destination.
                long size = sourceFileChannel.size();
                sourceFileChannel.transferTo(0L, size, destinationFileChannel);

                sourceFileChannel.close();
                destinationFileChannel.close();
            } catch (IOException e) {
                Logger.info("Failed to backup current server log. " + e);
            }
        }
    }

    /**
     * Adds a LocalMySQL entry to etc/settings.install.xml when upgrading from a version below 416.
     */
    protected void addConfigsForUpgrade() {
        boolean isLocalMySQL = Boolean.FALSE;
        for (Map.Entry<String, Database> entry : databases.entrySet()) {
            Database db = entry.getValue();
            isLocalMySQL = isLocalMySQL || ("MYSQL".equals(db.getType()) && ("127.0.0.1".equals(db.getHost())
                    || "localhost".equals(db.getHost())
                    || "::1".equals(db.getHost())));
        }
        if (getCurrentVersion() != null && Integer.parseInt(
                getCurrentVersion().substring(0, 5).replaceAll("\\.", "")) < 416) {
            LocalMySQL = true;

            File dirEtc = new File(stackPath, "etc");
            if (dirEtc.exists() && dirEtc.isDirectory()) {
                File settings = new File(dirEtc, "settings.install.xml");
                try {
                    StringBuilder builder = new StringBuilder();
                    List<String> lines = FileUtils.readLines(settings);
                    boolean added = Boolean.FALSE;
                    for (String line : lines) {
                        // The entry is inserted once, before the first entry written on a single
                        // line.
                        if (added == Boolean.FALSE && line.startsWith("<entry") && line.endsWith("</entry>")) {
                            added = Boolean.TRUE;
                            builder.append("<entry key=\"LocalMySQL\">on</entry>\r\n");
                        }
                        builder.append(line + "\r\n");
                    }
                    FileUtils.write(settings, builder.toString());
                } catch (IOException ex) {
                    Logger.error("Failed to change config for upgrade: ", ex.getMessage());
                }
            } else {
                Logger.error("Failed to change config for upgrade, directory \"etc\" not found.");
            }
        }
    }

    @Override
    public abstract void run(boolean update);

    /**
     * Check the content of the packages before they are deployed. 
     * The information is stored in the field packagesToDeploy and can be used during the actual deployment
     * 
     * @param packages the paths to the packages; if none are given, the default deployment folder is used
     */
    protected void deployPackagesPrecheck(String... packages) {
        // Builds packagesToDeploy from explicit paths, or from the default package folder.
        String pkgFolder = deploymentPackagesFolder;
        List<File> listFiles = new ArrayList<>();

        // the list of packages to deploy must be constructed
        Logger.info("Checking for deploying additional packages");
        // Explicit paths must exist; missing ones are reported and skipped.
        if( packages != null && packages.length != 0) {
            for (String path : packages) {
                File file = new File(path);
                if( file.exists() ) {
                    listFiles.add(file);
                } else {
                    Logger.error("Deployment packages error: File does not exist: " + path);
                }
            }
        } else {
            // the default deployment location must be checked
            File pkgFolderFile = new File(pkgFolder);
            // A missing default folder is created for later use, and nothing is deployed now.
            if (!pkgFolderFile.exists()) {
                try {
                    Logger.info("Deployment package does not exist in the location " + pkgFolderFile.getCanonicalPath());
                } catch (IOException ex) {
                    Logger.info("Deployment package does not exist in the location " + pkgFolderFile.getAbsolutePath());
                }
                try {
                    Files.createDirectories(pkgFolderFile.toPath());
                    Logger.info( "The folder will be created ");
                }catch(IOException ex){
                }
                return;
            }
            File depOrderFile = new File(pkgFolder, "deployment-order.txt");
            if (depOrderFile.exists()) {
                try {
                    List<String> depOrder = Files.readAllLines(depOrderFile.toPath());
                    Set<String> depOrderSet = new HashSet<>();
                    List<String> depOrderList = new ArrayList<>();

                    if (depOrder != null && !depOrder.isEmpty()) {
                        for (String line : depOrder) {
                            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                                String depPkg = line;
                                // Names without .zip get it added, so "Foo_1" refers to Foo_1.zip
                                // in the package folder.
                                if (!depPkg.trim().endsWith(".zip")) {
                                    depPkg = depPkg.trim() + ".zip";
                                }
                                // A duplicate name is reported and used only once.
                                if (depOrderSet.contains(depPkg)) {
                                    Logger.info("Package deployment warning: " + depPkg
                                            + " occurs more than once in the deployment-order.txt file");
                                }else {
                                    depOrderSet.add(depPkg);
                                    depOrderList.add(pkgFolder + "/" + depPkg);
                                }
                            }
                        }
                    }

                    if (!depOrderList.isEmpty()) {
                        for (String path : depOrderList) {
                            File file = new File(path);
                            if (file.exists()) {
                                listFiles.add(file);
                            } else {
                                Logger.error("Deployment packages error: File does not exist: " + path);
                            }
                        }
                        // Warns about zip files in the folder that the order file does not list.
                        showDiffDepPkgFiles(pkgFolder, depOrderSet);
                    } else {
                        Logger.info("Deployment package: deployment-order.txt does not contain any items. No packages will be deployed.");
                        return;
                    }
                } catch (IOException ex) {
                    Logger.error("Packages deployment error: deployment-order.txt cannot be read " + ex.getMessage());
                    return;
                }
            } else {
                // Without an order file every zip in the folder is taken, sorted by path.
                Collection<File> listFilesCollection = FileUtils.listFiles(new File(pkgFolder), new String[]{"zip"}, false);
                listFiles = listFilesCollection.stream().collect(Collectors.toList());
                Collections.sort(listFiles);
            }
        }
        // the packages must be checked
        if( ! listFiles.isEmpty() ){
			// Packages that fail preparation are left out; the rest get their optional deployment
			// configuration and are queued.
			for (File file : listFiles) {
				DeploymentPackageInfo dpInfo = prepareDeploymentPackage(file) ;
				if(dpInfo!=null){
					getDeploymentConfiguration(dpInfo, file.getPath()) ;
					packagesToDeploy.add(dpInfo);
				}				
			}
		}
    }
    /**
     * Counts zips in the folder whose names are not in the order set.
     */
    private void showDiffDepPkgFiles( String pkgFolder, Set<String> depOrderSet){ // print a warning if any files have been found but won't be deployed
        Collection<File> listFilesCollection = FileUtils.listFiles(new File(pkgFolder), new String[]{"zip"}, false);
        int count = 0;
        for(File file : listFilesCollection){
            String filename = file.getName();
            if(! depOrderSet.contains(filename)){
                count ++;
            }
        }
        if(count>0){
            Logger.info("Package deployment warning: there are "+count + " package(s) in the "+pkgFolder+" folder not listed in deployment-order.txt file");
        }
    }
    /**
     * Reads <package>_configuration.xml next to the package, if present; a bad file is logged and
     * the package goes on without it.
     */
    private void getDeploymentConfiguration(DeploymentPackageInfo dpInfo, String packageFilename){
        String packageName = dpInfo.getPackageName();
        String pkgFolder = dpInfo.getFolder();
        File file = new File(pkgFolder+ "/" +  packageName + "_configuration.xml");
        if(file.exists()){
            try {              
                JAXBContext jaxbContext = JAXBContext.newInstance(PluginConfig.class, DeploymentConfiguration.class);
                Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
                PluginConfig config = (PluginConfig) jaxbUnmarshaller.unmarshal(file);
                DeploymentConfiguration deploymentConfig = config.getCustomConfig(DeploymentConfiguration.class);
                dpInfo.setDeploymentConfiguration(deploymentConfig);
                if(deploymentConfig != null)
                    Logger.info("Deployment configuration file for "+ packageName+ " found and will be applied.");
            } catch (JAXBException ex) {
                Logger.error("Wrong deployment configuration in "+ file.getName());
            }
        }
    }
    /**
     * Checks a package zip: its name, setup file, target version and report; any failure returns
     * null so the package is skipped.
     */
    private DeploymentPackageInfo prepareDeploymentPackage(File file) {
        DeploymentPackageInfo result = new DeploymentPackageInfo();
        String filename = file.getName();
        result.setPackageFilename(filename);

        result.setPackageFullPath(file.getPath());

        if (filename.indexOf("_") == -1) {
            Logger.error("Deployment package " + filename + " has invalid name");
            return null;
        }

        // The package name is the part before the first '_', so MyPkg_1.2.zip gives MyPkg.
        String packageName = filename.substring(0, filename.indexOf("_"));
        result.setPackageName(packageName);

        try (ZipFile zf = new ZipFile(file)) {
            String packagingSetupFileName = "packagingSetup.xml";
            // packagingSetupDetails.xml is preferred over packagingSetup.xml when both exist.
            ZipEntry entry = zf.getEntry(packageName + "/packagingSetupDetails.xml");
            if( entry != null ) {
                packagingSetupFileName = "packagingSetupDetails.xml";
            }
            DeploymentPackage dp = getCustomFromConfigZipFile(zf, packageName + "/" + packagingSetupFileName, DeploymentPackage.class);
            if (dp == null) {
                Logger.error("Cannot read " + packageName + "/" + packagingSetupFileName + " from the package " + filename);
                return null;
            }

            // The target version is used, or the current one if there is no target.
            String versionPubServer = getTargetVersion();
            if (versionPubServer == null) {
                versionPubServer = getCurrentVersion();
            }

            if (versionPubServer != null) {
                // Only the first five characters are compared with the version a package was built
                // for, so packages match across builds that share that prefix. A version string
                // shorter than five characters is compared whole.
                versionPubServer = versionPubServer.substring(0, Math.min(5, versionPubServer.length()));
            }

            if (versionPubServer == null || !versionPubServer.equals(dp.getVersionPubServer())) {
                Logger.error("Package " + filename + " built for version: " + dp.getVersionPubServer()
                        + " and will not be deployed. Current version: " + versionPubServer);
                return null;
            }

            result.setPackageConfiguration(dp);

            // The "_report.txt" entry is required. If it is missing, getEntry returns null and
            // the package is rejected instead of being deployed.
            ZipEntry reportEntry = zf.getEntry(packageName + "/" + packageName + "_report.txt");
            if (reportEntry == null) {
                Logger.error("Cannot read " + packageName + "/" + packageName + "_report.txt from the package " + filename);
                return null;
            }
            // The report lines feed the integrity check below.
            InputStream in = zf.getInputStream(reportEntry);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
            String[] logEntriesTxt = buffer.lines().toArray(String[]::new);
            if (!checkDeploymentPackageIntegrity(dp, logEntriesTxt, result)) {
                Logger.error("Package " + filename + " will not be deployed due to errors.");
                return null;
            } else {
                Logger.info("Package " + filename + " was verified and will be deployed.");
            }

        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
            return null;
        } catch (JAXBException e) {
            Logger.error("Package " + filename + " error:" + e.getMessage());
            return null;
        }
        return result;
    }
    /**
     * Returns null when the entry is missing; otherwise returns the custom part of the
     * PluginConfig in it.
     */
    private <T> T getCustomFromConfigZipFile(ZipFile zf, String path, Class<T> customClass) throws IOException, JAXBException {
        ZipEntry entry = zf.getEntry(path);
        if (entry == null) {
            return null;
        }

        InputStream in = zf.getInputStream(entry);
        JAXBContext jContext = JAXBContext.newInstance(PluginConfig.class, customClass);

        Unmarshaller unmarshallerObj = jContext.createUnmarshaller();
        PluginConfig config = (PluginConfig) unmarshallerObj.unmarshal(in);

        return config.getCustomConfig(customClass);
    }
    /**
     * Checks every listed file against the report's OK entries and sorts the accepted paths into
     * the package's entry lists; any error makes the result false.
     */
    private boolean checkDeploymentPackageIntegrity(DeploymentPackage dp, String[] logEntriesTxt, DeploymentPackageInfo packageInfo) {

        Map<String, String> logEntries = new HashMap<>();
        boolean result = true;
        if (logEntriesTxt != null && logEntriesTxt.length > 0) {
            for (String logLine : logEntriesTxt) {
                // Report lines are tab-separated; the path is the third field and the status the
                // fourth, and only OK lines count.
                String[] logField = logLine.split("\t");
                if (logField != null && logField.length > 3) {
                    String path = logField[2].trim();
                    String status = logField[3];
                    if (status.equals("OK")) {
                        logEntries.put(path, status);
                    }
                }
            }
        }

        List<JarFile> jarFiles = dp.getJarFiles();
        if (!jarFiles.isEmpty()) {
            for (JarFile jarFile : jarFiles) {
                String jarPath = jarFile.getPath();

                if (jarPath == null) {
                    continue;
                }

                jarPath = jarPath.trim();
                String realJarPath = "";
                String logPath = "";

                // "server:lib/x.jar" gives zip path <package>/server/lib/x.jar and report path
                // server/lib/x.jar; "repository:" paths appear in the report without the prefix.
                if (jarPath.startsWith("server:")) {
                    realJarPath = packageInfo.getPackageName() + "/server/" + jarPath.substring("server:".length());
                    logPath = "server/" + jarPath.substring("server:".length());
                } else if (jarPath.startsWith("repository:")) {
                    realJarPath = packageInfo.getPackageName() + "/repository/" + jarPath.substring("repository:".length());
                    logPath = jarPath.substring("repository:".length());
                }
                String filename = realJarPath.substring(realJarPath.lastIndexOf("/") + 1);

                // check if file can be deployed into the package
                if (appForbiddenInPackage.contains(filename) || libForbiddenInPackage.contains(filename)) {
                    Logger.error("Deployment package " + packageInfo.getPackageFilename() + " error: "
                            + filename + " cannot be deployed from the package. It is a part of the standard installation."
                    );
                    result = false;
                    continue;
                }

                if (!logEntries.containsKey(logPath)) {
                    Logger.error("Deployment package " + packageInfo.getPackageFilename()
                            + " error: file " + realJarPath + " does not exist in the package");
                    result = false;
                    continue;
                }

                String jarType = jarFile.getJarType();
                // Type 1 is an application jar to autodeploy; type 2 a library, added only if it
                // differs from the one in domain lib; any other type fails the package.
                if( jarType.equals("1")) { // application
                    packageInfo.getEntries().get(DeploymentPackageInfo.FileType.PLUGIN_JAR).add(realJarPath);
                } else if(jarType.equals("2")) { // lib
                    // A library already present with identical content is not copied again.
                    if( ! ifLibExists(packageInfo.getPackageFullPath(), realJarPath) ){
                        // this is a new file and will be added
                        packageInfo.getEntries().get(DeploymentPackageInfo.FileType.LIB_JAR).add(realJarPath);
                    }
                } else { // undefined jar type
                    result = false;
                }
            }
        }

        List<PluginConfigFile> pluginconfigfiles = dp.getPluginconfigfiles();
        if (!pluginconfigfiles.isEmpty()) {
            for (PluginConfigFile configFile : pluginconfigfiles) {
                String configPath = configFile.getRepositoryentry();

                if (configPath == null) {
                    continue;
                }

                configPath = configPath.trim();

                if (!logEntries.containsKey(configPath)) {
                    Logger.error("Deployment package " + packageInfo.getPackageFilename() + ": file " + configPath + " does not exist in the package");
                    result = false;
                    continue;
                }
                packageInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE).add(configPath);
            }
        }

        List<DBImport> dbimports = dp.getDbimports();
        if (!dbimports.isEmpty()) {
            for (DBImport dbimport : dbimports) {
                String dbPath = dbimport.getPath();

                if (dbPath == null) {
                    continue;
                }

                dbPath = dbPath.trim();

                if (!logEntries.containsKey(dbPath)) {
                    Logger.error("Deployment package " + packageInfo.getPackageFilename() + ": file " + dbPath + " does not exist in the package");
                    result = false;
                }
            }
        }

        // Delete lists go before or after the upload according to the afterUpload flag.
        List<PluginConfigFileToDelete> configfilesToDelete = dp.getPluginconfigfilesToDelete();
        if (!configfilesToDelete.isEmpty()) {
            for (PluginConfigFileToDelete configFile : configfilesToDelete) {
                boolean afterUpload = configFile.isAfterUpload();
                String configPath = configFile.getRepositoryentry();
                if (configPath == null) {
                    continue;
                }
                configPath = configPath.trim();

                if (afterUpload) {
                    packageInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE_TO_DELETE_AFTER_ULPOAD).add(configPath);
                } else {
                    packageInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE_TO_DELETE_BEFORE_ULPOAD).add(configPath);
                }
            }
        }

        return result;
    }

    
    
    /**
     * True only when domain lib has a jar of that name and its MD5 matches the package copy;
     * errors give false, so the jar is copied.
     */
    private boolean ifLibExists(String packagePath, String realJarPath)  {

        String newFilename = realJarPath.substring(realJarPath.lastIndexOf("/") + 1);
        String libFolder = "lib/";
        File libFile = new File(glassfishDomainPath, libFolder + newFilename);
        if (!libFile.exists()) {
             return false;
        }
     
        try {
            ZipFile zf = new ZipFile(packagePath);
            try {
                byte[] pkgLibData = getBinaryDataFromZipFile(zf, realJarPath);
                byte[] libData = java.nio.file.Files.readAllBytes(libFile.toPath());
                byte[] digest1 = MessageDigest.getInstance("MD5").digest(libData);
                byte[] digest2 = MessageDigest.getInstance("MD5").digest(pkgLibData);
                String hash1 = DatatypeConverter.printHexBinary(digest1);
                String hash2 = DatatypeConverter.printHexBinary(digest2);
                return (hash1.equals(hash2));
            } catch (IOException | NoSuchAlgorithmException e) {
                Logger.error("Package deployment error: " + e.getMessage());
            } finally {
                zf.close();
            }
        } catch (IOException e) {
            Logger.error("Package deployment error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Main method for deploying packages
     *
     * @param step step which has to be deployed: STEP_1 or STEP_2
     * @see DeploymentPackageInfo
     */
    protected void deployPackages(PackageDeploymentStep step) {
        // Nothing to do without checked packages.
        if (packagesToDeploy.isEmpty()) {
            return;
        }
        switch (step) {
            case STEP_1:
                deployPackagesStep1();
                break;
            case STEP_2:
                deployPackagesStep2();
                break;
        }
    }

    /**
     * Step 1 of package deployment: copying library files
     */
    private void deployPackagesStep1() {
    	//First check whether any package contains lib jars at all:
    	boolean exit = true;
    	// Returns early when no package has library jars.
    	for (DeploymentPackageInfo pkgInfo : packagesToDeploy) {
            if (!pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.LIB_JAR).isEmpty()) {
            	exit = false;
            	break;
            }
    	}
    	if (exit) return;
    	
        for (DeploymentPackageInfo pkgInfo : packagesToDeploy) {
            List<String> libJars = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.LIB_JAR);
            deployLibJars(pkgInfo, libJars);
        }
    }

    /**
     * Deploying a list of lib jars (copying them into a glassfish lib folder)
     *
     * @param pkgInfo information about the package from where the files will be copied
     * @param libJars list of lib jars (in paths within the zip)
     */
    private void deployLibJars(DeploymentPackageInfo pkgInfo, List<String> libJars) {
        // Library jars go directly into domain lib, overwriting files of the same name.
        if (libJars.isEmpty()) {
            return;
        }
       
        
        Logger.info("Copying lib jar files from " + pkgInfo.getPackageFilename());
        String pkgFilename = pkgInfo.getPackageFilename();
        String packageName = pkgInfo.getPackageName();
        String pkgFolder = pkgInfo.getFolder();
        try {
            ZipFile zf = new ZipFile(pkgFolder + "/" + pkgFilename);
            try {
                for (String filename : libJars) {
                    try {
                        byte[] data = getBinaryDataFromZipFile(zf, filename);
                        String newFilename = filename.substring(filename.lastIndexOf("/") + 1);
                        String libFolder = "lib/";
                        File gfLibDir = new File(glassfishDomainPath, libFolder + newFilename);
                        Logger.info("Copying " + newFilename + " into " + gfLibDir.getAbsolutePath());
                        FileUtils.writeByteArrayToFile(gfLibDir, data);
                    } catch (IOException e) {
                        Logger.error("Package " + packageName + " error:" + e.getMessage());
                    }
                }
            } finally {
                zf.close();
            }
        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
        }
    }

    /**
     * Reading and getting a byte array from the file within the Zip file
     *
     * @param zf an open ZipFile
     * @param filename filename/path
     * @return byte array read from the file, null if there is no such file entry
     * @throws IOException if an I/O error has occurred
     */
    private byte[] getBinaryDataFromZipFile(ZipFile zf, String filename) throws IOException {
        // Returns null for a missing entry or a directory.
        ZipEntry entry = zf.getEntry(filename);
        if (entry != null && !entry.isDirectory()) {
        
        	InputStream in = zf.getInputStream(entry);           
            return IOUtils.toByteArray(in);
        }
        return null;
    }

    /**
     * Step 2 of package deployment:
     * <ol>
     * <li>Deploying plugin jars</li>
     * <li>Deleting and uploading repository files</li>
     * <li>Importing data</li>
     * </ol>
     */
    private void deployPackagesStep2() {
        // All plugin jars of all packages are deployed first, before any repository change.
        for (DeploymentPackageInfo pkgInfo : packagesToDeploy) {
            List<String> pluginJars = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.PLUGIN_JAR);
            deployPluginJars(pkgInfo, pluginJars);
        }
  
        // The repository steps need the REST service; without it after 180 seconds, nothing more
        // is deployed.
        if (!waitUntilRestServiceDeployed(180)) {
        	Logger.info("RESTService undeployed. Deploying packages stopped.");
        	return;
        } 
        
        // Per package: deletes before upload, uploads, deletes after upload, then imports data.
        for (DeploymentPackageInfo pkgInfo : packagesToDeploy) {
            List<String> repositoryFilesToDeleteBefore = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE_TO_DELETE_BEFORE_ULPOAD);
            repositoryFilesDelete(pkgInfo, repositoryFilesToDeleteBefore, false);
            List<String> repositoryFiles = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE);
            repositoryFilesUpdate(pkgInfo, repositoryFiles);
            List<String> repositoryFilesToDeleteAfter = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE_TO_DELETE_AFTER_ULPOAD);
            repositoryFilesDelete(pkgInfo, repositoryFilesToDeleteAfter, true);
            List<DBImport> dbimports = pkgInfo.getPackageConfiguration().getDbimports();
            deployDbImports(pkgInfo, dbimports);
        }
    }

    /**
     * Deploying a list of db imports (imports are going to be pushed to the glassfish server using an URL that
     * have to be accessible)
     *
     * @param pkgInfo information about the package from where the files will be taken
     * @param dbimports list of db imports
     */
    private void deployDbImports(DeploymentPackageInfo pkgInfo, List<DBImport> dbimports) {
        if (dbimports.isEmpty()) {
            return;
        }
        Logger.info("Importing content data from " + pkgInfo.getPackageFilename());
        // Imports run in ascending order value.
        Collections.sort(dbimports, new Comparator<DBImport>() {
            @Override
            public int compare(DBImport o1, DBImport o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
        String pkgFilename = pkgInfo.getPackageFilename();
        String packageName = pkgInfo.getPackageName();
        String pkgFolder = pkgInfo.getFolder();
        try {
            ZipFile zf = new ZipFile(pkgFolder + "/" + pkgFilename);
            try {
                for (DBImport dbimport : dbimports) {
                    DBImport.DBImportType type = dbimport.getType();
                    // Only ENTITY_DATA_SERVICE imports are handled; entries sit under
                    // <package>/repository/.
                    if (type == DBImport.DBImportType.ENTITY_DATA_SERVICE) {
                        String path = dbimport.getPath();
                        String filename = path.substring(path.lastIndexOf("/") + 1);
                        Logger.info("Importing data from xml file " + filename);
                        try {
                        	String fn = packageName + "/repository/" + path;
                            ZipEntry zentry = zf.getEntry(fn); 
                            if (zentry==null) {
                            	Logger.info("WARN path not found in zip: %s (%s)", fn, zf.getName());
                            	continue;
                            } else if (zentry.isDirectory()) {
                            	Logger.debug("Skipping directory entry in zip: %s (%s)", fn, zf.getName());
                            	continue;
                            }
                        	byte[] importData = getBinaryDataFromZipFile(zf, fn);
                            // The bytes are decoded as UTF-8, the encoding the export declares.
                            pushDbImportToServer(path, new String(importData, StandardCharsets.UTF_8));
                        } catch (JAXBException | IOException e) {
                            Logger.error("Error during importing " + filename + " :" + e.getMessage());
                        }
                    }
                }
            } finally {
                zf.close();
            }
        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
        }
    }

    /**
     * Pushing the db import to the server (using the method POST)
     *
     * @param path path of the import file, used for logging
     * @param xml xml string representing entities
     * @throws JAXBException if definition structure unmarshalling fails
     */
    private void pushDbImportToServer(String path, String xml) throws JAXBException {
        // Posts the parsed push data to EntityDataService/push/command2 with the connector and
        // instance as query parameters.
        String url = "http://" + this.GlassfishHttpServer + ":" + this.GlassfishHttpPort;
        String PUBHUBDBCON_MAPPED_NAME = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";
        String PUBHUBDBCON_INSTANCE_NAME = "default";
        String CONTEXT_ROOT = "EntityDataService";
        ClientConfig clientConfig = new DefaultClientConfig();
        clientConfig.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);

        ConnectorPersistRemote.PushData pushData = XMLUtils.objectFromXML(xml, ConnectorPersistRemote.PushData.class);
        MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
        queryParams.add("connector", PUBHUBDBCON_MAPPED_NAME);
        queryParams.add("instance", PUBHUBDBCON_INSTANCE_NAME);
        // Uses the jerseyClient field directly, so getJerseyClient must have built it earlier in
        // the run.
        WebResource res = jerseyClient.resource(url).path(CONTEXT_ROOT);
        res = res.path("push");
        res = res.path("command2");
        ClientResponse result;
        result = res.queryParams(queryParams).accept("application/xml").entity(pushData).post(ClientResponse.class);
        ServiceResult entity = result.getEntity(ServiceResult.class);
        if (entity.isSuccess()) {
            Logger.info(path + " imported.");
        } else {
            Logger.error(path + " not imported due to errors. See install.http.log for details. ");
        }

    }

    /**
     * Deletes configuration files from the repository
     *
     * @param pkgInfo information about package, where the files will be from
     * @param repositoryFiles list of repository files to delete (in paths within the zip file)
     * @param afterUpload true if the remove has to be done after uploading of configuration files, false otherwise
     */
    private void repositoryFilesDelete(DeploymentPackageInfo pkgInfo, List<String> repositoryFiles, boolean afterUpload) {
        // Without mappings each path is deleted as listed; with mappings only mapped paths are
        // deleted.
        if (repositoryFiles.isEmpty()) {
            return;
        }
        String msg = afterUpload?"(after upload)":"(before upload)";
        Logger.info("Deleting plugin configuration files marked to delete " + msg + " in " + pkgInfo.getPackageFilename());


        DeploymentConfiguration deploymentConfiguration = pkgInfo.getDeploymentConfiguration();


        for (String config : repositoryFiles) {
            // An empty mapping list counts as no mapping.
            if (deploymentConfiguration == null || deploymentConfiguration.getRepositoryMapping().isEmpty()) {
                repositoryFileDelete(config);//delete the file with the path from the package configuration file
            } else {
                List<RepositoryMapping>  repositoryMapping = deploymentConfiguration.getRepositoryMapping();
                //walking through all mappings to find if there is a matching
                for (RepositoryMapping mapping :repositoryMapping) {
                    // Every valid mapping whose source prefixes the path deletes its mapped path;
                    // if none matches, nothing is deleted for that path.
                    if (config.startsWith(mapping.getSrcPath())) {
                        if (!isMappingValid(deploymentConfiguration, mapping, config)) {
                            continue;//if the mapping is not valid jump to the next one
                        }
                        String destination = mapping.getDestinationPath();
                        String newConfigPath = config;
                        if (!destination.trim().isEmpty()) { //if the destination path in not empty
                                newConfigPath = config.replaceFirst(Pattern.quote(mapping.getSrcPath()), destination);


                        }
                        repositoryFileDelete(newConfigPath);

                    }
                }
            }
        }
    }

    /**
     * Removes a file
     *
     * @param path path of the file
     */
    private void repositoryFileDelete(String path) {
        // Relative paths are put under /pubserver/pluginconfig, so abc/x.xml becomes
        // /pubserver/pluginconfig/abc/x.xml.
        String newPath = path;
        if (!newPath.startsWith("/pubserver/pluginconfig")) {
            if (newPath.startsWith("/")) {
                newPath = path.substring(1);//skip '/' in the beginning
            }
            newPath = "/pubserver/pluginconfig/" + newPath;
        }
        if (newPath.trim().endsWith("/*")) {
            newPath = newPath.substring(0, newPath.length() - 1);//skip '*'
        }
        Client client = getJerseyClient();
        ClientResponse response;
        // The removal is a GET to documents/remove with the path appended; a status below 300 is
        // success.
        response = client.resource(PubServerRestUrl + "/documents/remove").path(newPath).type("application/json").get(ClientResponse.class);
        if (response.getStatus() < 300) {
            Logger.info("Deleted " + path);
        } else {
            Logger.error("Deleting " + path + " failed. Status is " + response.getStatus() + ". See install.http.log for details. ");
        }
    }

    /**
     * Deploying a list of plugin jars (copying them into a temporary folder and then calling auto
     * deployment of PubServer)
     *
     * @see #autoDeploy(java.io.File)
     * @param pkgInfo information about the package from where the files will be copied
     * @param pluginJars list of plugin jars (in paths within the zip file)
     */
    private void deployPluginJars(DeploymentPackageInfo pkgInfo, List<String> pluginJars) {
        // Each jar is written into a temporary folder and autodeployed one after the other; the
        // folder is deleted afterwards.
        if (pluginJars.isEmpty()) {
            return;
        }
        Logger.info("Deploying  plugin jar files from " + pkgInfo.getPackageFilename());
        String pkgFilename = pkgInfo.getPackageFilename();
        String packageName = pkgInfo.getPackageName();
        String pkgFolder = pkgInfo.getFolder();
        try {
            // Each call makes a fresh temporary folder.
            Path tempFolder = Files.createTempDirectory("");
            ZipFile zf = new ZipFile(pkgFolder + "/" + pkgFilename);
            try {
                for (String filename : pluginJars) {
                    try {
                        byte[] data = getBinaryDataFromZipFile(zf, filename);
                        String newFilename = filename.substring(filename.lastIndexOf("/") + 1);
                        File tmpFile = new File(tempFolder.toFile(), newFilename);
                        FileUtils.writeByteArrayToFile(tmpFile, data);
                        autoDeploy(tmpFile);
                    } catch (IOException e) {
                        Logger.error("Package " + packageName + " error:" + e.getMessage());
                    }
                }
            } finally {
                zf.close();
                FileUtils.deleteDirectory(tempFolder.toFile());
            }
        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
        }
    }

    /**
     * Uploads repository files
     *
     * @param pkgInfo information about the package from where the files will be taken
     * @param repositoryFiles list of repository files to upload (in paths within the zip file)
     */
    private void repositoryFilesUpdate(DeploymentPackageInfo pkgInfo, List<String> repositoryFiles) {
        // Writes all files of the package into one temporary folder laid out as repository paths,
        // then uploads the folder at once.
        if (repositoryFiles.isEmpty()) {
            return;
        }
        Logger.info("Uploading plugin configuration files from " + pkgInfo.getPackageFilename());
        String pkgFilename = pkgInfo.getPackageFilename();
        String packageName = pkgInfo.getPackageName();
        String pkgFolder = pkgInfo.getFolder();
        try {
            Path tempFolder = Files.createTempDirectory("");
            ZipFile zf = new ZipFile(pkgFolder + "/" + pkgFilename);
            try {

                for (String configPath : repositoryFiles) {
                    try {
                        String realPath = packageName + "/repository/" + configPath;
                        byte[] data = getBinaryDataFromZipFile(zf, realPath);
                        // The main model file of an entity model gets its first dat:label set to
                        // the default client.
                        if (configPath.startsWith("EntityManager") && configPath.contains("/model/")) {

                            //check if this model config is main xml file
                            String model = extractModelFromPath(configPath);
                            if (configPath.endsWith(model + ".xml")) {
                                // this is model entity definition and we have to update content provider name in it
                                String contentConfig = new String(data);
                                contentConfig = contentConfig.replaceFirst("dat:label\\s*>.*?<", "dat:label>" + getDefaultClient() + "<");

                                data = contentConfig.getBytes();
                            }

                        }
                        DeploymentConfiguration deploymentConfiguration = pkgInfo.getDeploymentConfiguration();
                        boolean configWritten = false;
                        // Mappings may write the file to other paths; when none handles it, the
                        // file is written at its own path.
                        if (deploymentConfiguration != null && !deploymentConfiguration.getRepositoryMapping().isEmpty()) {
                            configWritten = mapAndWriteRepositoryFiles(deploymentConfiguration, data, configPath, tempFolder);
                        }
                        if (!configWritten) {
                            // resolveInFolder keeps the file inside the temporary folder; a path
                            // outside it fails for that file only.
                            File tmpFile = resolveInFolder(tempFolder, configPath);
                            FileUtils.writeByteArrayToFile(tmpFile, data);
                        }
                    } catch (IOException e) {
                        Logger.error("Package " + packageName + " error occured for " + configPath + ": " + e.getMessage());
                    }
                }
                Logger.debug("Starting repository update for %s", tempFolder);
                // Converts the folder to a dump and uploads it.
                isonUpdate(tempFolder.toFile());
            } finally {
                zf.close();
                FileUtils.deleteDirectory(tempFolder.toFile());
            }
        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
        }
    }

    /**
     * Writing repository files to the upload folder
     *
     * @param deploymentConfiguration configuration of deployment
     * @param data binary data to be written (to be uploaded)
     * @param configPath original path of the configuration file
     * @param tempFolder folder where the file will be written into
     * @return true if a mapping matched the configuration path, false otherwise
     * @throws IOException if an I/O error occurred
     */
    private boolean mapAndWriteRepositoryFiles(DeploymentConfiguration deploymentConfiguration, byte[] data, String configPath, Path tempFolder) throws IOException {
        // Writes the file at each mapped path; returns true when any mapping source prefixes the
        // path, even if that mapping was invalid and nothing was written for it.
        boolean foundAndWritten = false;
        List<RepositoryMapping>  repositoryMapping = deploymentConfiguration.getRepositoryMapping();
        //walking through all mappings to find if there is a matching
        for (RepositoryMapping mapping :repositoryMapping) {
            // Several mappings can match one path, and each writes its own copy.
            if (configPath.startsWith(mapping.getSrcPath())) {
                if (isMappingValid(deploymentConfiguration, mapping, configPath)) {
                    String destination = mapping.getDestinationPath();
                    String newConfigPath = configPath;
                    byte[] dataToWrite = null;
                    if (!destination.trim().isEmpty()) {
                        newConfigPath = configPath.replaceFirst(Pattern.quote(mapping.getSrcPath()), destination);
                        String config = new String(data);
                        String srcPath = mapping.getSrcPath();
                        String srcFolder = srcPath.endsWith(".xml")?srcPath.substring(0, srcPath.lastIndexOf("/")):srcPath;
                        String dstFolder = destination.endsWith(".xml")?destination.substring(0, destination.lastIndexOf("/")):destination;
                        // Folder references inside the file follow the move: src EntityManager/m1/
                        // to dest EntityManager/m2/ rewrites each EntityManager/m1/ in the text to
                        // EntityManager/m2/.
                        config = config.replaceAll(Pattern.quote(srcFolder), dstFolder);
                        if (srcPath.startsWith("EntityManager")) {

                            // extracting old and new model from the paths and replacing references to the model file
                            String oldModel = extractModelFromPath(srcPath);
                            String newModel = extractModelFromPath(destination);
                            String oldModelFilename = oldModel+".xml";
                            String newModelFilename = newModel+".xml";
                            config = replaceModelForEntityManager(config, oldModel, newModel);
                            //when processing xml file of model entity definition we have to update it's name
                            if (newConfigPath.contains("/model/") && newConfigPath.endsWith(oldModelFilename)) {
                                newConfigPath = newConfigPath.substring(0, newConfigPath.lastIndexOf("/")) + "/" + newModelFilename;
                                config = config.replaceFirst("label\\s*>\\s*(?i)" + oldModel, "label>" + newModel);
                                config = config.replaceFirst("identifier\\s*>\\s*(?i)" + oldModel, "identifier>" + newModel);
                            }
                        }
                        dataToWrite = config.getBytes();
                    } else {//if the destination path is empty the file is written unchanged
                        dataToWrite = data.clone();
                    }
                    File tmpFile = resolveInFolder(tempFolder, newConfigPath);
                    FileUtils.writeByteArrayToFile(tmpFile, dataToWrite);
                }
                // Set for every prefix match, valid or not.
                foundAndWritten = true;
            }
        }
        return foundAndWritten;
    }

    /**
     * Resolves a relative path against a folder and makes sure the result stays inside that folder
     *
     * @param folder base folder
     * @param relativePath path relative to the base folder
     * @return the resolved file
     * @throws IOException if the resolved path lies outside of the base folder
     */
    private File resolveInFolder(Path folder, String relativePath) throws IOException {
        // Both paths are normalized, so a relative path like ../x.xml that resolves outside the
        // folder is refused with an IOException.
        Path base = folder.toAbsolutePath().normalize();
        Path target = new File(base.toFile(), relativePath).toPath().toAbsolutePath().normalize();
        if (!target.startsWith(base)) {
            throw new IOException("Path outside of the upload folder: " + relativePath);
        }
        return target.toFile();
    }

    private String replaceModelForEntityManager(String config, String oldModel, String newModel) {




        // Replaces every literal occurrence of <old>.xml with <new>.xml.
        String oldModelFilename = oldModel+".xml";
        String newModelFilename = newModel+".xml";

        return config.replaceAll(Pattern.quote(oldModelFilename), newModelFilename);
        
    }
    
    /**
     * Converting repository path (path of the zip file) into model name
     *
     * @param path repository (original path of the configuration file)
     * @return model (e.g. EntityManager/com.velvilia.jeevents/gui/jeevents/printagentallocation returns com.velvilia.jeevents)
     */
    private String extractModelFromPath(String path) {

        // <folder>/<model>/gui/... or
        // <folder>/<model>/model/... or
        // <folder>/<model>/<model>.xml

        String model = path.substring(0, path.lastIndexOf("/"));
        model = model.substring(model.lastIndexOf("/") + 1);

        // Without /gui/ or /model in the path, the model is the last folder before the file name,
        // so EntityManager/m1/m1.xml gives m1; /gui/ takes precedence.
        if (path.contains("/gui/")) {
            model = path.substring(0, path.indexOf("/gui"));
            model = model.substring(model.lastIndexOf("/") + 1);
        } else if (path.contains("/model")) {
            model = path.substring(0, path.indexOf("/model"));
            model = model.substring(model.lastIndexOf("/") + 1);
        }
        return model;
    }

    /**
     * Validating mapping: a mapping is valid if the source path ends with "/" and the destination path ends with "/",
     * or the source path ends with ".xml" and the destination path ends with ".xml"; an empty destination path is
     * allowed in both cases.
     *
     * @param deploymentConfiguration config of deployment
     * @param mapping the mapping
     * @param configPath original path of the configuration file
     * @return true if the mapping is valid, false otherwise
     */
    private boolean isMappingValid(DeploymentConfiguration deploymentConfiguration,
                                   RepositoryMapping mapping, String configPath) {
        // On rejection the error names the package from the deployment configuration.
        boolean result = (mapping.getSrcPath().endsWith("/") && (mapping.getDestinationPath().endsWith("/") || mapping.getDestinationPath().trim().isEmpty())) ||
                (mapping.getSrcPath().endsWith(".xml") && (mapping.getDestinationPath().endsWith(".xml") || mapping.getDestinationPath().trim().isEmpty()));
        if (!result) {
            Logger.error("Deployment package error: Invalid mapping for " + configPath + " in "  + deploymentConfiguration.getPackageName() + " package");
        }
        return result;
    }
    
    
    /**
     * Runs org.eclipse.persistence.tools.weaving.jpa.StaticWeave to weave JPA annotated classes in PubServerSDK.jar file
     * and copies the woven jar into the glassfish domain lib folder.
     */
	protected void weavePubServerSDK() {
		// Weaves PubServerSDK.jar into a temporary file and moves it into domain lib; the unwoven
		// jar copied there by updateDomainLibraries stays if weaving fails.
		try {
			Logger.info("JPA weaving of PubServerSDK");

			File conPath = new File(resourcePath,
					"glassfish/domains/pubserver/deploy/PublishingHubDBConnector.jar");
			File libPath = new File(resourcePath, "glassfish/domains/pubserver/lib");
			File unwovenJar = new File(libPath, "PubServerSDK.jar");

			// The classpath holds the Glassfish modules and the shipped libraries; persistence
			// info comes from the connector jar.
			File tmpJar = File.createTempFile(getClass().getName(), unwovenJar.getName());
			File destJar = new File(glassfishDomainPath, "lib/" + unwovenJar.getName());
			StringBuilder cmd = new StringBuilder();
			cmd.append(envJavaHome + "/bin/java");
			cmd.append(" -classpath ");
			cmd.append(glassfishModulePath + "/*");
			cmd.append(File.pathSeparator + libPath + "/*");
			cmd.append(" org.eclipse.persistence.tools.weaving.jpa.StaticWeave");
			cmd.append(" -persistenceinfo " + conPath);
			cmd.append(" " + unwovenJar);
			cmd.append(" " + tmpJar);
			CommandResult result = Utils.execShell(cmd.toString());
			// The woven jar is only used when the tool exits with 0 and wrote a non-empty file.
			if (result.getExitValue() == 0 && tmpJar.length() > 0) {
				java.nio.file.Files.move(tmpJar.toPath(), destJar.toPath(), StandardCopyOption.REPLACE_EXISTING);
				Logger.info("Weaving succeeded.");
			} else {
				Logger.error("Weaving of PubServerSDK failed. We will continue with the unwoven version. See install.log for more details.");
			}
		} catch (Exception e) {
			Logger.error("Weaving of PubServerSDK failed. We will continue with the unwoven version. " + e.getMessage());
			Logger.trace(e);
		}
	}
}
