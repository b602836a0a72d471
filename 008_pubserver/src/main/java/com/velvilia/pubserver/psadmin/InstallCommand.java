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

  protected final List<String>           issues                                    = new ArrayList<String>();
  protected String                       activeVersion;
  protected String                       logbackConfigProp;
  protected String                       defaultClient;
  protected File                         pubserverXmlPath;
  protected String                       pubservUpdateTableName;
  protected List<DeploymentPackageInfo>  packagesToDeploy                          = new ArrayList<DeploymentPackageInfo>();
  protected Set<String>                  appForbiddenInPackage                     = new HashSet<String>();
  /**
   * These SDK jars are not allowed inside a deployment package.
   */
  protected Set<String>                  libForbiddenInPackage                     = new HashSet<String>(Arrays.asList(new String[] { "CometServer4SDK.jar",
      "PubServerSDK.jar", "ProductsPlanningSDK.jar" }));

  public InstallCommand(File resourcePath, Properties properties) {
    super(resourcePath, properties);
  }

  protected void setRunParameters() {
    JackrabbitHomeProp = "../../../../../../database/Jackrabbit/" + GlassfishDomainName;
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
    PubServerRestUrl = "http://" + GlassfishHttpServer + ":" + GlassfishHttpPort + "/RESTService";
    deploymentOrder = new File(resourcePath, "glassfish/domains/pubserver/deploy/deployment-order.txt");
    deploymentOrderCometServer4 = new File(resourcePath, "glassfish/domains/cometserver/deploy/deployment-order.txt");
    // Backslashes become forward slashes so the logback path has one form on every platform before
    // escaping.
    logbackConfigProp = glassfishEscape(glassfishDomainPath.getPath().replace("\\", "/") + "/config/logback.xml");
    pubserverXmlPath = new File(glassfishDomainPath, "config/pubserver.xml");
    pubservUpdateTableName = "pubserv_update";
    // Oracle stores unquoted names in upper case, so the update table name is upper-cased to
    // match.
    if ("ORACLE".equals(DBType)) {
      pubservUpdateTableName = pubservUpdateTableName.toUpperCase();
    }
  }

  protected abstract void runFinalRestart();

  protected void searchRemoveStaleFiles() {
    File applicationsFolder = new File(glassfishDomainPath, "applications");
    Logger.debug("Search and remove stale files in " + applicationsFolder);
    List<File> staleFiles = searchStaleFiles(applicationsFolder);
    removeStaleFiles(staleFiles);
  }

  /**
   * Walks the tree depth first and collects files whose names end in ".stalefile" or
   * ".glassfishstalefile", in any letter case. A null root gives an empty list, and directories
   * themselves are never collected.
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

  protected void showFinalMessages(long duration) {
    // The minutes are truncated by integer division, so 119999 ms is shown as 1 minute.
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

  protected void showVersionInfo() {
    // If no version is recorded but settings.local.bat exists, the stack counts as installed with
    // an unknown version. Without that file it counts as not installed.
    if (getCurrentVersion() != null && !getCurrentVersion().isEmpty()) {
      Logger.info("Current Version: " + getCurrentVersion());
    } else if (new File(stackPath, "etc/settings.local.bat").exists()) {
      Logger.info("Current Version: <unknown>");
    } else {
      Logger.info("Current Version: <not installed>");
    }
    Logger.info("Target Version:  " + getTargetVersion());
  }

  protected void checkActiveVersion() {
    // A non-null entry means an update was already recorded as active, and it is marked as started
    // again.
    activeVersion = getActiveUpdateEntry();
    if (activeVersion != null) {
      updateEntryStarted();
    }
  }

  protected String getDefaultClient() {
    if (defaultClient == null) {
      // The name of the client with the lowest ID is cached after the first query. If the query
      // returns null, it runs again on the next call.
      defaultClient = databaseQueryColumn(DBUnitPubServerKernel, SQL_SELECT + databaseQuoteName(DBUnitPubServerKernel, "NAME") + " FROM " + "pubserv_client" + " ORDER BY "
          + databaseQuoteName(DBUnitPubServerKernel, "ID"));
    }
    return defaultClient;
  }

  protected void assertThatDatabasesAreAccessible() {
    // This check is skipped when new data is created. For an update, a local MySQL that does not
    // answer is started once and pinged again, and any database still unreachable ends the
    // process.
    if (!doCreateNewData) {
      Logger.info("Check if databases are accessible for update.");
      for (Map.Entry<String, Database> entry : databases.entrySet()) {
        Database db = entry.getValue();
        if (!databasePing(entry.getKey())) {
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

  protected void assertThatRunningAsAdmin() {
    // Admin rights are needed only when a service name is configured for the server.
    if (!hasAdminPrivileges() && !GlassfishService.isEmpty()) {
      Logger.error("Admin permissions required to start/stop services '%s'. Please restart as admin.", GlassfishService);
      System.exit(1);
    }
  }

  protected void checkForLockedFiles() {
    if (doCreateNewData) {
      return;
    }
    List<DocumentLock> locks = getLockedFiles();
    // Any lock at all stops the update. Only locks on paths that also appear in the repository
    // dump are listed by name before the exit.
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

  protected void createBackupDirectory() {
    Logger.info("Create backup directory: " + backupDir.getAbsolutePath());
    try {
      FileUtils.forceMkdir(backupDir);
    } catch (IOException e) {
      Logger.error(FAILED + "%s", e.getMessage());
      System.exit(1);
    }
  }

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

  protected void updateDocumentation() {
    Logger.info("Replace documentation");
    try {
      File docDir = new File(stackPath, "documentation");
      // Every existing file in the documentation folder is removed before the new set is copied,
      // so local additions there are lost.
      FileUtils.cleanDirectory(docDir);
      FileUtils.copyDirectory(new File(resourcePath, "documentation"), docDir);
    } catch (IOException e) {
      Logger.error(FAILED + e.getMessage());
      Logger.trace(e);
      System.exit(1);
    }
  }

  protected void backupBatchFiles() {
    Logger.info("Backup batch files from etc directory");
    try {
      File etc = new File(backupDir, "etc");
      FileUtils.forceMkdir(etc);
      // Only .bat and .txt files are backed up, matched in any letter case.
      copyFiles(new File(stackPath, "etc"), etc, "(?i).*\\.(bat|txt)$");
    } catch (IOException e) {
      Logger.error(FAILED + e.getMessage());
      Logger.trace(e);
      System.exit(1);
    }
  }

  protected void updateBatchFiles() {
    Logger.info("Update batch files in etc directory");
    copyFiles(new File(resourcePath, "etc"), new File(stackPath, "etc"), null);
  }

  protected void backupDomainConfig() {
    if (new File(glassfishDomainPath, CONFIG).exists()) {
      Logger.info("Creating backup of " + glassfishProduct + " domain " + CONFIG + " folder");
      try {
        File etc = new File(backupDir, "domain-" + CONFIG);
        FileUtils.forceMkdir(etc);
        // Only .xml, .conf and .properties files from the domain config folder are backed up, and
        // only if that folder exists.
        copyFiles(new File(glassfishDomainPath, CONFIG), etc, "(?i).*\\.(xml|conf|properties)$");
      } catch (IOException e) {
        Logger.error(FAILED + e.getMessage());
        System.exit(1);
      }
    }
  }

  protected void prepareSqlScripts() {
    for (String dbfolder : new String[] { DBFolderComet4Admin, DBFolderComet4Data, DBFolderComet4Import }) {
      // The master migration script is prepared before the plain migrate script for each folder.
      // Only the create and migrate specs exist for these three folders.
      for (String name : new String[] { SPEC_CREATE, SPEC_MIGRATE + SPEC_SUFFIX_MASTER, SPEC_MIGRATE }) {
        // Each script is rebuilt from its ".orig" copy, never from itself. Once the placeholders
        // have been replaced in the live file they are gone, so a second run must start again from
        // the untouched template.
        File file1 = new File(resourcePath, "database/" + DBType + "/data/" + dbfolder + "." + DBType + "." + name + ".sql");
        if (file1.exists()) {
          try {
            File fileOrig = new File(file1.getAbsoluteFile() + ".orig");
            // The ".orig" copy is made only on the first run, so it always holds the shipped
            // template and is never overwritten with an already substituted file.
            if (!fileOrig.exists()) {
              FileUtils.copyFile(file1, fileOrig);
            }
            String str = FileUtils.readFileToString(fileOrig);
            // Plain folder names are replaced first, then the "{#NAME}" and "$(NAME)"
            // placeholders, which match in any letter case. With the default, where the folder and
            // database names are equal, these replacements change nothing.
            str = str.replace(DBFolderComet4Admin, DBDatabaseComet4Admin);
            str = str.replace(DBFolderComet4Data, DBDatabaseComet4Data);
            str = str.replace(DBFolderComet4Import, DBDatabaseComet4Import);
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
    // These two databases have only a master migration script to prepare.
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

  protected void updateWorkspaceLibraries() {
    if (doInstallWorkspaceLibraries) {
      Logger.info("Update/overwrite workspace libraries");
      // The space-separated list is turned into a "^(a|b|...)$" alternation, so only these old
      // library files are deleted before the new ones are copied.
      deleteFiles(new File(workspacePath, "libraries"), "^(" + "CometBridgeSDK.jar CometConfigurationSDK.jar BusinessRulesManagerSDK.jar jtds-1.2.5.jar asm-all-4.0.jar parboiled-core-1.1.5.jar parboiled-java-1.1.5.jar com.sun.jersey.jersey-client_1.6.0.jar sqljdbc4.jar"
          .replaceAll("\\s+", "|") + ")$");
      copyFiles(new File(resourcePath, "workspace/libraries"), new File(workspacePath, "libraries"), null);
      try {
        String libs = FileUtils.readFileToString(new File(workspacePath, "libraries/pubserver.userlibraries"));
        // The shipped user library file refers to C:/devstack. That is replaced with this stack's
        // path in forward-slash form. A failure here is only logged and does not stop the install.
        libs = libs.replace("C:/devstack", stackPath.getAbsolutePath().replace("\\", "/"));
        FileUtils.writeStringToFile(new File(workspacePath, "libraries/pubserver.userlibraries"), libs);
      } catch (IOException e) {
        Logger.error("Warning: Could not write libraries/pubserver.userlibraries", e);
      }
    }
  }

  protected abstract void runWhileStarted();

  protected void installAndConfigureJvmSettings() {
    // PUBSERVER_NAME and PUBSERVER_NUM_INSTANCES are set only when not empty, but
    // PUBSERVER_INSTANCE_ID is always set.
    if (!PUBSERVER_NAME.isEmpty()) {
      Logger.info("Set " + glassfishProduct + " server property PUBSERVER_NAME to " + PUBSERVER_NAME);
      glassfishExecute("create-system-properties PUBSERVER_NAME=" + PUBSERVER_NAME);
    }
    if (!PUBSERVER_NUM_INSTANCES.isEmpty()) {
      Logger.info("Set " + glassfishProduct + " server property PUBSERVER_NUM_INSTANCES to " + PUBSERVER_NUM_INSTANCES);
      glassfishExecute("create-system-properties PUBSERVER_NUM_INSTANCES=" + PUBSERVER_NUM_INSTANCES);
    }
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
    setJvmBasicOption("-Xmx", JVM_XMX);
    setJvmOption("-XX:MaxPermSize", "512m");
    setJvmBasicOption("-server");
    setJvmBasicOption("-Xms", "512m");
    setJvmBasicOption("-XX:+AggressiveOpts");
    setJvmBasicOption("-XX:+UseParallelGC");
    setJvmBasicOption("-XX:+UseParallelOldGC");
    setJvmOption("-XX:ParallelGCThreads", "16");
  }

  /**
   * An empty value gives a flag-only option such as "-server".
   */
  protected void setJvmBasicOption(String name) {
    setJvmBasicOption(name, "");
  }

  /**
   * A basic option is written as name and value joined with no "=", for example "-Xmx" and "2048m"
   * give "-Xmx2048m". Any old value is deleted first so the domain ends up with only one entry for
   * the option. A null new value only removes it.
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
   * Unlike basic options, these are written as "name=value" and the old entry is deleted by name
   * alone.
   */
  protected void setJvmOption(String name, String newValue) {
    String oldValue = glassfishDomainXml.getServerConfig().getJavaConfig().getJvmOption(name);
    if (oldValue != null) {
      glassfishExecute("delete-jvm-options " + glassfishEscape(name));
    }
    if (newValue != null) {
      // For example, "-XX:ParallelGCThreads" with "16" gives "-XX:ParallelGCThreads=16".
      glassfishExecute("create-jvm-options " + glassfishEscape(name) + "=" + glassfishEscape(newValue));
    }
  }

  protected void updateRepository() {
    // Only one source is imported, in this priority: dump file, then export directory, then export
    // zip. If none exists, the repository is left unchanged.
    if (jackrabbitRepositoryDumpFile.isFile()) {
      repositoryUpdate(jackrabbitRepositoryDumpFile);
    } else if (jackrabbitRepositoryIsonExport.isDirectory()) {
      isonUpdate(jackrabbitRepositoryIsonExport);
    } else if (jackrabbitRepositoryIsonExportZip.isFile()) {
      isonZipUpdate(jackrabbitRepositoryIsonExportZip);
    }
  }

  protected void deployAutodeployedApplications() {
    // Clearing the autodeploy status files makes the server treat the autodeployed applications as
    // not yet deployed.
    File autoDeployStatusFolder = new File(glassfishDomainPath, "autodeploy/.autodeploystatus");
    if (autoDeployStatusFolder.isDirectory()) {
      deleteFiles(autoDeployStatusFolder, null);
    }
  }

  protected void configureEntityModelAndCometProject() {
    Map<String, String> configProperties = new HashMap<String, String>();
    // The Comet project refers to the entity model, so it is created only when an entity model is
    // configured. The same map is cleared and reused for each configuration.
    if (!startupEntityModel.isEmpty()) {
      configProperties.clear();
      configProperties.put("client", startupDefaultClient);
      configProperties.put("identifier", startupEntityModel);
      configProperties.put("description", "");
      configProperties.put("connector", startupConnectorName);
      configProperties.put("instance", startupConnectorInstance);
      createConfiguration(PubServerRestUrl, PubserverUser, PubserverPassword, false, "EntityManager", "EntityModel", configProperties, startupEntityModel);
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
}
