/*
 * Linux flavour of the installer: it reuses the Windows installer's steps and overrides those that
 * touch the operating system. Services are controlled with "sudo service", asadmin, jps and jar
 * are run through /bin/sh -c, and MySQL work uses /usr/bin/mysql; steps marked as Windows-only
 * become empty methods. run() drives a fixed sequence of checks, backups, a GlassFish stop, domain
 * creation, deployment on the running domain and a final restart. The flags inherited from the
 * base class (doCreateNewDomain, doUpdateApplications, stopGlassfish, restartGlassfish and others)
 * are the shared state that decides which steps act. The update field is written at the start of
 * run() and read later in runFinalRestart().
 */
package com.velvilia.pubserver.psadmin;

import com.velvilia.pubserver.psadmin.model.GlassfishDomain;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Takes resourcePath and properties unchanged; all configuration values used here are fields and
 * helpers of the base class.
 */
public class InstallCommandLinux extends InstallCommandWindows implements Installer {

    public InstallCommandLinux(File resourcePath, Properties properties) {
        super(resourcePath, properties);
    }

    /**
     * False on a fresh install; runFinalRestart() uses it to decide whether a configured service
     * name is kept.
     */
    boolean update = false;

    @Override
    public void run(boolean update) {
        this.update = update;

        // Start time in milliseconds; the elapsed time is passed to showFinalMessages() at the
        // end.
        long time = System.currentTimeMillis();
        // Runs first so that a UNC path ends the program before any setting is read or any file is
        // backed up.
        assertThatPathsAreNotUNC();
        setRunParameters();
        showVersionInfo();
        assertThatJavaHomeExists();
        assertThatAsJavaExists();
        assertThatDotNet35IsInstalled();
        assertThatDiskSpaceOkay();
        assertThatUserDataFoldersAreEmpty();
        assertThatDatabaseTypeIsSupported();
        assertThatRunningAsAdmin();
        checkForLockedFiles();
        assertThatDatabasesAreAccessible();
        checkActiveVersion();
        createBackupDirectory();
        backupInstallSettings();
        updateDocumentation();
        backupBatchFiles();
        updateBatchFiles();
        backupDomainConfig();
        prepareSqlScripts();

        // Any step that rewrites data, the domain or applications needs GlassFish stopped
        // beforehand.
        if (doCreateNewData || doCreateNewDomain || doUpdateApplications || doUpdateCometServer4Apps) {
            stopGlassfish = true;
        }

        // A configured service name forces both a stop now and a restart in runFinalRestart(),
        // even when no other flag asks for it.
        if (!GlassfishService.isEmpty()) {
            stopGlassfish = true;
            restartGlassfish = true;
        }

        // stop service if running
        if (stopGlassfish) {
            glassfishStop();
        }
        // Runs after the optional stop; the domain is then created and old applications are
        // undeployed before the second stop.
        runWhileStopped1();
        createGlassfishDomain();
        undeployApplications();
        // stop domain before start installing module lcl, etc.
        if (stopGlassfish) {
            glassfishApplicationStop();
        }
        runWhileStopped2();
        // (re)start domain before operating on running ApplicationServerDomain
        glassfishApplicationStart();
        runWhileStarted();
        // Acts only while restartGlassfish is still set, and runWhileStarted() may both clear and
        // set that flag.
        runFinalRestart();

        saveServerLog();
        time = System.currentTimeMillis() - time;
        showFinalMessages(time);
    }

    /**
     * Checks all four path properties before exiting, so every offending UNC path is logged in one
     * run. A value starting with two backslashes counts as UNC, and a missing property defaults to
     * "" and passes.
     */
    private void assertThatPathsAreNotUNC() {
        boolean failed = false;
        String docPath = getProp("DocumentsPath", "");
        if (docPath.startsWith("\\\\")) {
            Logger.error("Linux does not support any UNC path (DocumentsPath=%s)", docPath);
            failed = true;
        }

        String imagePath = getProp("ImagePath", "");
        if (imagePath.startsWith("\\\\")) {
            Logger.error("Linux does not support any UNC path (ImagePath=%s)", imagePath);
            failed = true;
        }

        String tempPath = getProp("TempPath", "");
        if (tempPath.startsWith("\\\\")) {
            Logger.error("Linux does not support any UNC path (TempPath=%s)", tempPath);
            failed = true;
        }

        String uploadPath = getProp("UploadPath", "");
        if (uploadPath.startsWith("\\\\")) {
            Logger.error("Linux does not support any UNC path (UploadPath=%s)", uploadPath);
            failed = true;
        }
        if (failed) {
            // Exit status 1 stops the whole installer before anything has been changed.
            System.exit(1);
        }
    }

    @Override
    protected void runFinalRestart() {
        // Nothing is stopped or started when no step asked for a restart.
        if (!restartGlassfish) {
            return;
        }
        if (doCreateNewDomain) {
            // reset path to logback configuration file
            Logger.debug("Reset path to logback configuration file: logback.xml (relativ path)");
            // Delete then create leaves exactly one logback option with the current value. The
            // backslashes escape the colon, which asadmin treats as a separator.
            glassfishExecute("delete-jvm-options -Dlogback.configurationFile=file\\\\:" + logbackConfigProp);
            glassfishExecute("create-jvm-options -Dlogback.configurationFile=file\\\\:" + logbackConfigProp);
        }

        Logger.info("Stop and restart the domain for activating the stuff already configured and installed");
        // The domain is stopped in any case, so the start below picks up everything configured so
        // far.
        glassfishApplicationStop();
        if (doCreateNewDomain && (!GlassfishService.isEmpty())) {
            glassfishInstallWindowsService();
        }
        // On a fresh install the service name is cleared here, so the message below reports the
        // domain as running and not as a service.
        if ((!GlassfishService.isEmpty()) && !update) {
            GlassfishService = "";
        }
        if (glassfishStart()) {
            Logger.info(GlassfishService.isEmpty() ? glassfishProduct + " running."
                            : glassfishProduct + " service started (but it still may take a while until all components are up...)");
            if ((!GlassfishService.isEmpty()) && !update) {
                Logger.info("---------------");
                Logger.info("MANUAL ACTION - Please reboot your system to activate your linux service executing command: sudo reboot");
                Logger.info("---------------");
            }
        } else {
            Logger.error(glassfishProduct + " could not be started. Please see server.log for details.");
        }

        // Cleared so that a second call returns at once.
        restartGlassfish = false;
    }

    @Override
    protected void updatePStartXml() {
    }

    @Override
    protected void updateWorkspaceLibraries() {
    }

    @Override
    protected void runWhileStarted() {
        // New-domain setup runs against the running domain in this order: admin user, JVM
        // settings, JDBC pools, then repository, mail, logging and container settings.
        if (doCreateNewDomain) {
            addGlassfishUpdaterUser();
            installAndConfigureJvmSettings();
            createJdbcPoolAndResource(DBUnitPubServerKernel);
            createJdbcPoolAndResource(DBUnitPublishingHubDB);
            // The third call reuses the PublishingHub database unit under a second JDBC resource
            // name.
            createJdbcPoolAndResource(DBUnitPublishingHubDB, DBResourceMuaConnector);

            installAndConfigureJackrabbit();
            installAndConfigureMail();

            // configuration for logback logging
            // we need to set only path to the lcl configuration file, the default logging level is configured in the
            // lcl configuration file
            Logger.info("Set path to logback configuration file: logback.xml");
            glassfishExecute("create-jvm-options -Dlogback.configurationFile=file\\\\:" + logbackConfigProp);

            // config limit of log rotation 
            Logger.info("Set log rotation to maximum of 100 files. Rotate dayly or if file size exceeds 10 MB.");
            // The three handler attributes are joined by colons into one set-log-attributes call.
            // 10000000 bytes is about 10 MB, and 1440 minutes is one day.
            glassfishExecute("set-log-attributes "
                    // 100 files maximum
                    + "com.sun.enterprise.server.logging.GFFileHandler" + ".maxHistoryFiles=100" + ":"
                    // 10MB for each log file
                    + "com.sun.enterprise.server.logging.GFFileHandler" + ".rotationLimitInBytes=10000000" + ":"
                    // daily
                    + "com.sun.enterprise.server.logging.GFFileHandler" + ".rotationTimelimitInMinutes=1440");

            // set minimum timer delivery interval to 500 msec.
            Logger.info("Set minimum timer delivery to 500 msec.");
            glassfishExecute("set configs.config.server-config.ejb-container.ejb-timer-service.minimum-delivery-interval-in-millis=500");

            // enable file caching
            Logger.info("Enabled file caching for HTTP listeners.");
            glassfishExecute("set configs.config.server-config.network-config.protocols.protocol.http-listener-1.http.file-cache.enabled=true");
            glassfishExecute("set configs.config.server-config.network-config.protocols.protocol.http-listener-2.http.file-cache.enabled=true");

            // restart domain to activate the new JVM and server settings
            Logger.info("Restart to activate new JVM and " + glassfishProduct + " settings.");
            // The restart makes the JVM and server settings above take effect; the thread pool
            // sizes are set afterwards on the restarted domain.
            glassfishExecute("restart-domain " + GlassfishDomainName);

            Logger.info("Set ejb-container thread-core-pool-size and thread-max-pool-size");
            glassfishExecute("set configs.config.server-config.ejb-container.property.thread-core-pool-size=" + GlassfishThreadCorePoolSize);
            glassfishExecute("set configs.config.server-config.ejb-container.property.thread-max-pool-size=" + GlassfishThreadMaxPoolSize);

            // Cleared because the domain has just been restarted; the blocks below set it again
            // when they deploy something.
            restartGlassfish = false;
        }

        if (doInstallCometServer4DB) {
            // Create JDBC pool and resources for CometAdmin, CometData and CometImport
            createJdbcPoolAndResource(DBUnitComet4Admin);
            createJdbcPoolAndResource(DBUnitComet4Data);            
            createJdbcPoolAndResource(DBUnitComet4Import);

            // New JDBC resources take effect only after the final restart.
            restartGlassfish = true;
        }

        if (doUpdateApplications) {
            deployLifeCycleModule();
            deployApplications(deploymentOrder);
            Logger.info("Set PUBSERVER_UPDATE property to " + getTargetVersion());
            // Records the target version as a GlassFish system property on the domain.
            glassfishExecute("create-system-properties PUBSERVER_UPDATE=" + getTargetVersion());
            restartGlassfish = true;
        }

        if (doInstallDefaultConfigs) {
            updateRepository();
            migrateServerProperties();
        }

        // Autodeployed applications are handled after the repository update and the property
        // migration above.
        if (doUpdateApplications) {
            deployAutodeployedApplications();
        }

        if (doUpdateCometServer4Apps) {
            deployApplications(deploymentOrderCometServer4);
        }

        if (doCreateNewData) {
            configureForInDesignServer();
            configureEntityModelAndCometProject();
        }
        // The second package step runs here, with the domain up.
        if (doPackagesDeployment) {
            deployPackages(PackageDeploymentStep.STEP_2);
        }

        // Runs last, after every flagged step has finished.
        updateEntryCompleted();
    }

    @Override
    protected void backupGlassfishService() {
    }

    @Override
    protected void assertThatJavaHomeExists() {
        // Only logs the problem and does not exit; an empty JAVA_HOME is not checked at all.
        if (!envJavaHome.isEmpty() && !new File(envJavaHome).isDirectory()) {
            Logger.error("Linux environment variable JAVA_HOME is defined but directory does not exist (JAVA_HOME=%s)", envJavaHome);
        }
    }

    @Override
    protected void assertThatAsJavaExists() {
        if (!envAsJava.isEmpty() && !(new File(envAsJava).isDirectory())) {
            Logger.error("Windows environment variable AS_JAVA is defined but directory does not exist (AS_JAVA=%s)", envAsJava);
        }
        // The warning appears only when no service is configured and AS_JAVA differs from
        // JAVA_HOME.
        if (!envAsJava.isEmpty() && GlassfishService.isEmpty() && !envAsJava.equals(envJavaHome)) {
            Logger.info("WARNING: Using AS_JAVA for " + glassfishProduct + " instead of JAVA_HOME (JAVA_HOME=%s, AS_JAVA=%s)", envJavaHome, envAsJava);
        }
    }

    @Override
    protected void assertThatDotNet35IsInstalled() {
        // Do nothing - only needed for Windows.
    }

    @Override
    protected void mysqlInstallWindowsService() {
        // Do nothing - only needed for Windows.
    }

    @Override
    protected void glassfishInstallWindowsService() {
        // Do nothing - only needed for Windows.
    }

    /**
     * (Re-)Install MySQL database on target computer. An existing database is backed up before it is dropped and
     * created again.
     *
     * @param db Database to (re-)install.
     *
     * @return true on success, false if a MySQL command fails.
     */
    @Override
    protected boolean mySQLInstallDatabase(Database db) {
        // store the MySQL settings for settings.local.bat
        if (getProp("MySQLHost", "").isEmpty()) {
            // Values are stored only when no MySQLHost property exists, so explicit settings are
            // not overwritten; the port is stored as a String.
            Logger.info("Add local MySQL properties for use in settings.local.bat");
            properties.put("MySQLHost", MySQLHost);
            properties.put("MySQLPort", String.valueOf(MySQLPort));
            properties.put("MySQLUser", MySQLUser);
            properties.put("MySQLPassword", MySQLPassword);
            properties.put("MySQLAdminUser", MySQLAdminUser);
            properties.put("MySQLAdminPassword", MySQLAdminPassword);
        }

        Logger.info("Creating database on local MySQL server: " + db.getUrl());

        File mysqlExe = new File("/usr/bin/mysql");

        // connection to information_schema to check the user account
        Database dbInfoSchema = new Database();
        // Connects to information_schema with the application user's credentials to test whether
        // that account can log in before its database exists.
        dbInfoSchema.setType("MYSQL");
        dbInfoSchema.setHost(MySQLHost);
        dbInfoSchema.setPort(MySQLPort);
        dbInfoSchema.setDatabaseName("information_schema");
        dbInfoSchema.setUser(db.getUser());
        dbInfoSchema.setPassword(db.getPassword());
        dbInfoSchema.getUrl();

        String accountHost = "localhost";
        // A null result is taken to mean that the account cannot connect yet.
        String col = databaseQueryColumn(dbInfoSchema, "select 1", false, true);
        if (col == null) {
            // create the user account if it cannot connect yet
            String command = mysqlExe.toString();
            command += " --port=" + DBPort;
            command += " --user=" + DBAdminUser;
            command += " --password=" + DBAdminPassword;
            // GRANT USAGE ... IDENTIFIED BY creates the account with its password at localhost
            // without any database privileges.
            command += " --execute=\"GRANT USAGE ON *.* TO `" + db.getUser() + "`@" + accountHost + " IDENTIFIED BY '" + db.getPassword() + "'\"";
            Utils.execShell(command);

            // A second failed probe returns false before anything is dropped.
            col = databaseQueryColumn(dbInfoSchema, "select 1");
            if (col == null) {
                return false;
            }
        }

        // back up an existing database before it is dropped
        if (databaseQueryColumn(db, "select 1", true, true) != null) {
            // Only a database that answers "select 1" is dumped, to backupDir/mysql/<name>.sql;
            // any IOException ends the program with status 1.
            File mysqlDumpExe = new File(mySQLPath, "bin/mysqldump.exe");
            File mysqlBackupFile = new File(backupDir, "mysql/" + db.getDatabaseName() + ".sql");
            try {
                Logger.info("Backup MySQL database " + db.getDatabaseName() + " to " + mysqlBackupFile);
                FileUtils.forceMkdir(mysqlBackupFile.getParentFile());
                String command = mysqlDumpExe.toString();
                command += " --port=" + DBPort;
                command += " --user=" + DBAdminUser;
                command += " --password=" + DBAdminPassword;
                command += " --result-file=" + mysqlBackupFile;
                command += " " + db.getDatabaseName();
                Utils.execShell(command);
            } catch (IOException e) {
                Logger.error("Failed: " + e.getMessage());
                Logger.trace(e);
                System.exit(1);
            }
        }

        // drop silently
        CommandResult result = Utils.execShell(mysqlExe
                + " --port=" + DBPort
                + " --user=" + DBAdminUser
                + " --password=" + DBAdminPassword
                + " --execute=\"DROP DATABASE IF EXISTS `" + db.getDatabaseName() + "`;\"");

        // A failed drop returns false before the create is tried.
        if (result.getExitValue() != 0) {
            return false;
        }

        // create silently
        result = Utils.execShell(mysqlExe
                + " --port=" + DBPort
                + " --user=" + DBAdminUser
                + " --password=" + DBAdminPassword
                + " --execute=\"CREATE DATABASE `" + db.getDatabaseName() + "`;\"");

        // A non-zero exit code means that the database was not created, so no grant is issued.
        if (result.getExitValue() != 0) {
            return false;
        }

        // add GRANT this time after database was created
        result = Utils.execShell(mysqlExe
                + " --port=" + DBPort
                + " --user=" + DBAdminUser
                + " --password=" + DBAdminPassword
                + " --execute=\"GRANT ALL PRIVILEGES ON `" + db.getDatabaseName() + "`.* TO `" + db.getUser() + "`@" + accountHost + ";\"");

        // Privileges can only be granted once the database exists, so this grant comes after the
        // create.
        if (result.getExitValue() != 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void mySQLUpdateIniFile() {
        // Do nothing - only needed for Windows.
    }

    @Override
    protected void databaseCreateStep1(String dbKey) {
        // In this class isLocalMysql() returns false, so the else branch handles every database.
        // An existing database is kept, and a missing one is installed only when an admin user is
        // set.
        Database db = getDatabaseByKey(dbKey);
        if (isLocalMysql(db)) {
            mySQLInstallDatabase(db);
            if (databaseExists(dbKey) == false) {
                Logger.error("Cannot connect to mysql database[1]: url=%s, user=%s", db.getUrl(), db.getUser());
                // Status 1 ends the install when the database cannot be reached after it was
                // installed.
                System.exit(1);
            }
        } else {
            if (databaseExists(dbKey)) {
                Logger.info("Database already exists[1]: " + db.getDatabaseName());
            } else {
                if (!db.getAdminUser().isEmpty()) {
                    databaseInstall(dbKey);
                    if (databaseExists(dbKey) == false) {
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

    @Override
    protected boolean localMysqlStart() {
        // An open port counts as the server running, and the service is then left untouched.
        boolean running = pingPort(MySQLHost, MySQLPort);
        if (running) {
            Logger.debug("Database server '%s' already running", MySQLUrl);
            return true;
        }
        // Starts the system service named "mysql" through controlService().
        return startService("mysql");
    }

    @Override
    protected boolean localMysqlStop() {
        boolean running = pingPort(MySQLHost, MySQLPort);
        if (!running) {
            Logger.debug("Database server '%s' already stopped", MySQLUrl);
            return true;
        }
        return stopService("mysql");
    }

    @Override
    protected String glassfishEscape(String value) {
        // escape characters that have a special meaning for asadmin
        return value
                .replace("\\", "\\\\\\\\")
                .replace(":", "\\\\:")
                .replace("=", "\\\\=");
    }

    /**
     * Returns the JVM process id of a starting or running GlassFish domain. The domain to check is configured by the
     * domain-path.
     *
     * @return the ID of the running GlassFish domain or null
     */
    @Override
    protected String getGlassfishProcessId() {
        try {
            // jps -m lists each running JVM with its main class and arguments.
            CommandResult result = Utils.execShell(new String[] { "/bin/sh", "-c", "jps -m" }, null);
            String[] lines = result.getOut().split("[\\r\\n]");
            // The domain path is written with forward slashes, so it can match the -domaindir
            // argument in the jps output.
            String domaindir = glassfishDomainPath.getAbsolutePath().replace("\\", "/");
            for (String line : lines) {
                if (line.contains("ASMain")
                        && line.contains("start-domain")
                        && line.contains("-domaindir " + domaindir)) {
                    // Keeps only the leading digits; "4321 ASMain start-domain ..." yields "4321".
                    return line.replaceAll("^(\\d+)\\s.*$", "$1");
                }
            }
            return null;
        } catch (Exception e) {
            // Any failure is logged and reported like a domain that is not running.
            Logger.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    protected boolean controlService(String service, String command) {
        // With no service name, nothing is run and the call fails.
        if (service == null || service.isEmpty()) {
            return false;
        }
        if (!hasAdminPrivileges()) {
            Logger.info("Admin permissions required to start/stop services '%s'", service);
            return false;
        }
        // Runs "sudo service <name> <command>"; a non-zero exit code is logged with stderr and
        // gives false.
        CommandResult result = Utils.execShell(new String[] { "/bin/sh", "-c", "sudo service " + service + " " + command }, null);
        if (result.getExitValue() != 0) {
            Logger.error(
                    "Cannot control '%s' service. Command: '%s'. " + command + ", Exit code: '%s', Error: '%s'",
                    service,
                    command,
                    result.getExitValue(),
                    result.getErr());
            return false;
        }
        return true;
    }

    @Override
    protected boolean startService(String service) {
        return controlService(service, "start");
    }

    @Override
    protected boolean stopService(String service) {
        return controlService(service, "stop");
    }

    @Override
    protected boolean hasAdminPrivileges() {
        // unknown privileges are treated as admin privileges
        if (hasAdminPrivileges == null) {
            // Unknown privileges count as admin privileges, so services are still attempted.
            return true;
        }
        return hasAdminPrivileges;
    }

    /**
     * @param command asadmin command to be executed
     * @return Result of executed command.
     */
    @Override
    protected CommandResult glassfishExecute(String command) {
        // asadmin from the GlassFish bin folder, with the admin port, user and password file put
        // before the command.
        String asadmin = new File(glassfishPath, "bin/asadmin").getAbsolutePath();
        asadmin = asadmin
                + " --port " + GlassfishAdminPort
                + " --user " + GlassfishUser
                + " --passwordfile ";
        asadmin = asadmin + glassfishPasswordFile.getAbsolutePath();
        // The line is run through /bin/sh -c, so shell quoting and escaping apply to the whole
        // command.
        CommandResult cmd = Utils.execShell(new String[] { "/bin/sh", "-c", asadmin + " " + command }, null);
        // domain.xml is read again after each command, so glassfishDomainXml reflects what the
        // command changed; the result is returned whatever its exit code.
        if (domainXmlFile.exists()) {
            glassfishDomainXml = (GlassfishDomain) objectFromXML(domainXmlFile, GlassfishDomain.class);
        }
        return cmd;
    }

    /**
     * Replaces variables, settings, and properties before running SQL/template file. Replacement values are taken
     * from the database settings or, for other tags, from environment variables. Tags without a value stay unchanged.
     *
     * Typical replacement tags look like this:
     * - Microsoft and Oracle: "{#Database Tag Name}"
     * - MySQL: '{#Database Tag Name}'
     *
     * @param db Database the script is run for.
     * @param text Text line(s) to analyze.
     *
     * @return Text with the tags replaced
     */
    @Override
    protected String replaceScriptProperties(Database db, String text) {
        // The quote is part of the pattern and is written back around the value, so for MySQL
        // '{#USER}' becomes 'user'. With an unknown type the prefix is empty and only bare
        // {#Tag} matches.
        String prefix = "";
        switch (db.getType().toUpperCase()) {
            case "MYSQL":
                prefix = "'";
                break;
            case "SQLSERVER":
            case "MSSQL":
            case "ORACLE":
                prefix = "\"";
                break;
            default:
                break;
        }
        String result = text;

        // find pattern and analyze the inner text
        Pattern pattern = Pattern.compile(prefix + "\\{#(\\w+)\\}" + prefix);
        Matcher matcher = pattern.matcher(result);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (matcher.find()) {
            // check possible environment variable like "UserName"
            String replacement = System.getenv(matcher.group(1));

            // Upper-casing makes the known tags case-insensitive, while the environment lookup
            // above uses the name as written.
            switch (matcher.group(1).toUpperCase()) {
                // replace username and password with those stored in datasource XML
                case "DATABASE":
                    replacement = db.getDatabaseName();
                    break;
                case "USER":
                    replacement = db.getUser();
                    break;
                case "PASSWORD":
                    replacement = db.getPassword();
                    break;
                case "CLIENT":
                    // MySQL replacement
                    replacement = "%";
                    break;
                case "COMET_DATA":
                    replacement = DBDatabaseComet4Data;
                    break;
                case "COMET_ADMIN":
                    replacement = DBDatabaseComet4Admin;
                    break;
                case "COMET_IMPORT":
                    replacement = DBDatabaseComet4Import;
                    break;
                case "TABLESPACE_DEFAULT":
                    replacement = db.getOracleDefaultTablespace();
                    break;
                case "TABLESPACE_TEMP":
                    replacement = db.getOracleTempTablespace();
                    break;
                case "AUTHTYPE":
                    // MSSQL
                    replacement = db.getAuthType().name();
                    break;
                default:
                    break;
            }

            // text before the match is copied unchanged
            builder.append(result.substring(i, matcher.start()));

            // concatenate new text with swapped value or not swapped original
            if (replacement == null) {
                // Unknown tags are kept with their surrounding quotes.
                builder.append(matcher.group(0));
            } else {
                // Example for MySQL with user "ps": TO '{#USER}'@'{#CLIENT}' becomes TO 'ps'@'%'.
                builder.append(prefix).append(replacement).append(prefix);
            }
            // Continues copying after the end of this match.
            i = matcher.end();
        }
        // don't forget the tail string
        builder.append(result.substring(i, result.length()));
        return builder.toString();
    }

    @Override
    protected void extractArchive(File archive, File destDir) {
        // Runs "jar xf" with destDir as the working directory, so the entries are unpacked there.
        Utils.execShell(new String[] { "/bin/sh", "-c", "jar xf " + archive }, destDir);
    }

    @Override
    protected boolean isLocalMysql(Database db) {
        // Returning false makes databaseCreateStep1() use the generic database path.
        return false;
    }

    @Override
    protected boolean autoDeploy(File tmpInternalFile) throws IOException {
        String fname = tmpInternalFile.getName();
        long sizeOfJar = FileUtils.sizeOf(tmpInternalFile);

        File autoInternalFile1 = new File(glassfishDomainPath, "autodeploy/" + fname + "_deployed");
        File autoInternalFile2 = new File(glassfishDomainPath, "autodeploy/" + fname + "_deployFailed");
        // Deletes old marker files first, so a marker left by an earlier deployment is not read as
        // this result.
        FileUtils.deleteQuietly(autoInternalFile1);
        FileUtils.deleteQuietly(autoInternalFile2);
        // Copying the jar into the autodeploy folder starts the deployment; true keeps the file
        // date.
        FileUtils.copyFileToDirectory(tmpInternalFile, new File(glassfishDomainPath, "autodeploy"), true);

        // poll every 3 sec for the deployment marker files
        int waitFor = 3000;
        // timeout grows with the size of the jar
        double expiryMsec = 4 * (sizeOfJar / 1000) + 40000;
        while (true) {
            try {
                // Sleeps before each check, so the first check comes 3 s after the copy.
                Thread.sleep(waitFor);
            } catch (InterruptedException e) {
                Logger.error(e.getMessage());
                // Restores the interrupt flag before giving up.
                Thread.currentThread().interrupt();
                return false;
            }
            // The _deployed marker means success.
            if (autoInternalFile1.exists()) {
                Logger.info("Autodeployment succeeded for %s.", fname);
                return true;
            } else {
                // A _deployFailed marker, or a budget below zero, ends the wait with false.
                if (autoInternalFile2.exists() || (expiryMsec < 0)) {
                    Logger.error("Autodeployment failed for %s. See server.log for details. ", fname);
                    return false;
                } else if (expiryMsec < 0) {
                    Logger.error("Autodeployment failed for %s. Timeout reached. ", fname);
                    return false;
                } else {
                    // Shows the remaining budget in whole seconds.
                    Logger.debug("Autodeployment for %s running. Please wait... (max. %s sec)", fname, (int) (expiryMsec / 1000));
                }
            }
            // The budget drops by one poll interval after each check.
            expiryMsec -= waitFor;
        }
    }

}
