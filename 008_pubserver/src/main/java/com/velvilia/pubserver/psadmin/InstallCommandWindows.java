package com.velvilia.pubserver.psadmin;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Windows installer. Commands run through "cmd /c", the application server through asadmin.bat,
 * and services through the Windows service control. The server runs as a Windows service when
 * GlassfishService is set; its service wrapper lives in the domain's bin folder. A local MySQL
 * (LocalMySQL) is the one shipped in the stack's database/MySQL folder.
 */
public class InstallCommandWindows extends InstallCommand implements Installer {

    public InstallCommandWindows(File resourcePath, Properties properties) {
        super(resourcePath, properties);
    }

    /**
     * The step order matters. Databases and backups are checked and prepared while the domain may
     * still run. The domain is stopped before files are replaced, and started again only for steps
     * that need a running asadmin target. The final restart comes last, so that settings applied
     * while running take effect.
     */
    @Override
    public void run(boolean update) {
        long time = System.currentTimeMillis();
        setRunParameters();
        showVersionInfo();
        addConfigsForUpgrade();
        assertThatJavaHomeExists();
        assertThatAsJavaExists();
        assertThatDotNet35IsInstalled();
        assertThatDiskSpaceOkay();
        assertThatUserDataFoldersAreEmpty();
        assertThatDatabaseTypeIsSupported();
        assertThatRunningAsAdmin();
        // The local MySQL gets its settings and its service before any database is accessed.
        if (needsLocalMysql()) {
            mySQLUpdateIniFile();
            mysqlInstallWindowsService();
        }
        checkForLockedFiles();
        assertThatDatabasesAreAccessible();
        checkActiveVersion();
        createBackupDirectory();
        backupInstallSettings();
        updateDocumentation();
        backupBatchFiles();
        updateBatchFiles();
        updatePStartXml();
        updateWorkspaceLibraries();
        backupDomainConfig();
        prepareSqlScripts();

        // Any of these steps rewrites data, the domain or the deployed applications, so the domain
        // must be stopped first.
        if (doCreateNewData || doCreateNewDomain || doUpdateApplications || doUpdateCometServer4Apps) {
            stopGlassfish = true;
        }

        // With a service configured, the domain is always stopped here and then restarted at the
        // end.
        if (!GlassfishService.isEmpty()) {
            stopGlassfish = true;
            restartGlassfish = true;
        }

        // stop service if running
        if (stopGlassfish) {
            glassfishStop();
        }
        runWhileStopped1();
        createGlassfishDomain();
        undeployApplications();
        // stop domain before start installing module lcl, etc.
        if (stopGlassfish) {
            glassfishApplicationStop();
        }
        runWhileStopped2();
        // The SDK jar was just copied into domain/lib; it is woven while the domain is down.
        if (doUpdateApplications) {
            weavePubServerSDK();
        }
        // An existing domain keeps its service wrapper, which is brought to the shipped version.
        if (!doCreateNewDomain && !GlassfishService.isEmpty()) {
            UpgradeServiceWrapperCommand.run(this);
        }
        // (re)start domain before operating on running ApplicationServerDomain
        glassfishApplicationStart();
        runWhileStarted();
        runFinalRestart();

        saveServerLog();
        time = System.currentTimeMillis() - time;
        showFinalMessages(time);
    }

    /**
     * Deploys the given packages, or those of the default deployment folder, into the installed
     * domain. Lib jars are copied while the domain is stopped (Windows locks jars in use); plugin
     * jars, repository files and data imports need the running domain.
     */
    @Override
    public void deployPackage(String... packages) {
        long time = System.currentTimeMillis();
        setRunParameters();
        showVersionInfo();
        // The applications of the standard installation may not come with a package.
        for (File order : new File[] { deploymentOrder, deploymentOrderCometServer4 }) {
            if (order.isFile()) {
                try {
                    for (String line : FileUtils.readLines(order)) {
                        line = line.trim();
                        if (!line.isEmpty() && !line.startsWith(";")) {
                            appForbiddenInPackage.add(line);
                        }
                    }
                } catch (IOException e) {
                    Logger.error(FAILED + e.getMessage());
                    System.exit(1);
                }
            }
        }
        deployPackagesPrecheck(packages);
        if (packagesToDeploy.isEmpty()) {
            Logger.info("No packages to deploy.");
            return;
        }
        if (!glassfishStop()) {
            Logger.error(glassfishProduct + " still running. Try to stop manually and restart package deployment.");
            return;
        }
        deployPackages(PackageDeploymentStep.STEP_1);
        if (!glassfishStart()) {
            Logger.error(glassfishProduct + " could not be started. Please see server.log for details.");
            return;
        }
        deployPackages(PackageDeploymentStep.STEP_2);
        time = System.currentTimeMillis() - time;
        showFinalMessages(time);
    }

    /**
     * Does nothing unless restartGlassfish is still set. runWhileStarted clears it after its own
     * restart-domain and sets it again only for the later steps.
     */
    @Override
    protected void runFinalRestart() {
        if (!restartGlassfish) {
            return;
        }
        if (doCreateNewDomain) {
            // reset path to logback configuration file
            Logger.debug("Reset path to logback configuration file: logback.xml (relativ path)");
            glassfishExecute("delete-jvm-options -Dlogback.configurationFile=file\\:" + logbackConfigProp);
            glassfishExecute("create-jvm-options -Dlogback.configurationFile=file\\:" + logbackConfigProp);
        }

        Logger.info("Stop and restart the domain for activating the stuff already configured and installed");
        glassfishApplicationStop();
        if (doCreateNewDomain && (!GlassfishService.isEmpty())) {
            glassfishInstallWindowsService();
        }
        if (glassfishStart()) {
            Logger.info(GlassfishService.isEmpty() ? glassfishProduct + " running."
                            : glassfishProduct + " service started (but it still may take a while until all components are up...)");
        } else {
            Logger.error(glassfishProduct + " could not be started. Please see server.log for details.");
        }

        restartGlassfish = false;
    }

    /**
     * Replaces the PStart tray menu configuration of the stack with the one shipped in the
     * resources, if any.
     */
    @Override
    protected void updatePStartXml() {
        File pstartXml = new File(resourcePath, "PStart.xml");
        if (pstartXml.isFile()) {
            Logger.info("Update PStart menu configuration");
            try {
                FileUtils.copyFile(pstartXml, new File(stackPath, pstartXml.getName()));
            } catch (IOException e) {
                Logger.error("Warning: Could not write " + pstartXml.getName() + ": " + e.getMessage());
            }
        }
    }

    @Override
    protected void runWhileStarted() {
        // Only a new domain gets the JVM, pool, logging and container settings. An update keeps
        // the existing domain configuration.
        if (doCreateNewDomain) {
            addGlassfishUpdaterUser();
            installAndConfigureJvmSettings();
            createJdbcPoolAndResource(DBUnitPubServerKernel);
            createJdbcPoolAndResource(DBUnitPublishingHubDB);
            createJdbcPoolAndResource(DBUnitPublishingHubDB, DBResourceMuaConnector);

            installAndConfigureJackrabbit();
            installAndConfigureMail();

            // configuration for logback logging
            Logger.info("Set path to logback configuration file: logback.xml");
            glassfishExecute("create-jvm-options -Dlogback.configurationFile=file\\:" + logbackConfigProp);

            // config limit of log rotation
            Logger.info("Set log rotation to maximum of 100 files. Rotate dayly or if file size exceeds 10 MB.");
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
            glassfishExecute("restart-domain " + GlassfishDomainName);

            Logger.info("Set ejb-container thread-core-pool-size and thread-max-pool-size");
            glassfishExecute("set configs.config.server-config.ejb-container.property.thread-core-pool-size=" + GlassfishThreadCorePoolSize);
            glassfishExecute("set configs.config.server-config.ejb-container.property.thread-max-pool-size=" + GlassfishThreadMaxPoolSize);

            restartGlassfish = false;
        }

        if (doInstallCometServer4DB) {
            // Create JDBC pool and resources for CometAdmin, CometData and CometImport
            createJdbcPoolAndResource(DBUnitComet4Admin);
            createJdbcPoolAndResource(DBUnitComet4Data);
            createJdbcPoolAndResource(DBUnitComet4Import);

            restartGlassfish = true;
        }

        // The lifecycle module is deployed before the applications. PUBSERVER_UPDATE records the
        // target version and needs a final restart.
        if (doUpdateApplications) {
            // A domain from an older installation may lack the resource of the mail connector.
            if (!doCreateNewDomain) {
                ensureJdbcResource(DBUnitPublishingHubDB, DBResourceMuaConnector);
            }
            deployLifeCycleModule();
            deployApplications(deploymentOrder);
            Logger.info("Set PUBSERVER_UPDATE property to " + getTargetVersion());
            glassfishExecute("create-system-properties PUBSERVER_UPDATE=" + getTargetVersion());
            restartGlassfish = true;
        }

        if (doInstallDefaultConfigs) {
            updateRepository();
            migrateServerProperties();
        }

        // Autodeployed applications follow the repository update and property migration above, so
        // they start with the updated configuration.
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
        // Package step 2 runs only after the applications and data are in place.
        if (doPackagesDeployment) {
            deployPackages(PackageDeploymentStep.STEP_2);
        }

        updateEntryCompleted();
    }

    /**
     * Restores the service wrapper files saved by backupGlassfishService into the bin folder of
     * the new domain, so the registered Windows service starts the new domain. Without a backup
     * nothing is done.
     */
    @Override
    protected void reestablishGlassfishService() {
        File serviceBackupDir = new File(backupDir, "service");
        if (GlassfishService.isEmpty() || !serviceBackupDir.isDirectory()) {
            return;
        }
        Logger.info("Reestablish service wrapper of " + glassfishProduct + " service " + GlassfishService);
        copyFiles(serviceBackupDir, new File(glassfishDomainPath, "bin"), null);
    }

    /**
     * Saves the service wrapper files (GlassfishService + "Service.*") of the domain's bin folder
     * before the domain is dropped.
     */
    @Override
    protected void backupGlassfishService() {
        File binDir = new File(glassfishDomainPath, "bin");
        if (GlassfishService.isEmpty() || !doCreateNewDomain || !binDir.isDirectory()) {
            return;
        }
        Logger.info("Backup service wrapper of " + glassfishProduct + " service " + GlassfishService);
        copyFiles(binDir, new File(backupDir, "service"), Pattern.quote(GlassfishService + "Service") + "\\..*");
    }

    @Override
    protected void assertThatJavaHomeExists() {
        if (!new File(envJavaHome).isDirectory()) {
            Logger.error("Windows environment variable JAVA_HOME is defined but directory does not exist (JAVA_HOME=%s)", envJavaHome);
            System.exit(1);
        }
    }

    @Override
    protected void assertThatAsJavaExists() {
        if (!envAsJava.isEmpty() && !(new File(envAsJava).isDirectory())) {
            Logger.error("Windows environment variable AS_JAVA is defined but directory does not exist (AS_JAVA=%s)", envAsJava);
            System.exit(1);
        }
        if (!envAsJava.isEmpty() && GlassfishService.isEmpty() && !envAsJava.equals(envJavaHome)) {
            Logger.info("WARNING: Using AS_JAVA for " + glassfishProduct + " instead of JAVA_HOME (JAVA_HOME=%s, AS_JAVA=%s)", envJavaHome, envAsJava);
        }
    }

    /**
     * The service wrapper needs the .NET Framework 3.5, so it is checked only when the server runs
     * as a service.
     */
    @Override
    protected void assertThatDotNet35IsInstalled() {
        if (GlassfishService.isEmpty()) {
            return;
        }
        CommandResult result = Utils.execShell("reg query \"HKLM\\SOFTWARE\\Microsoft\\NET Framework Setup\\NDP\\v3.5\" /v Install");
        if (result.getExitValue() != 0 || !result.getOut().matches("(?s).*Install\\s+REG_DWORD\\s+0x1\\b.*")) {
            Logger.error(".NET Framework 3.5 is required for the " + glassfishProduct + " service '%s'. Please install it and restart.", GlassfishService);
            System.exit(1);
        }
    }

    /**
     * Registers the local MySQL server as Windows service MySQLService, if it is set and not yet
     * registered.
     */
    @Override
    protected void mysqlInstallWindowsService() {
        if (MySQLService.isEmpty() || isServiceInstalled(MySQLService)) {
            return;
        }
        if (!hasAdminPrivileges()) {
            Logger.error("Admin permissions required to install service '%s'. Please restart as admin.", MySQLService);
            return;
        }
        Logger.info("Install MySQL service " + MySQLService);
        CommandResult result = Utils.execShell(new String[] { new File(mySQLBinPath, "mysqld.exe").getAbsolutePath(), "--install", MySQLService,
                "--defaults-file=" + mySQLIniFile.getAbsolutePath() }, mySQLBinPath);
        if (result.getExitValue() != 0) {
            Logger.error("Cannot install '%s' service. Error: '%s'", MySQLService, result.getErr());
        }
    }

    /**
     * Registers the domain as Windows service GlassfishService with asadmin create-service, unless
     * a service of that name is registered already.
     */
    @Override
    protected void glassfishInstallWindowsService() {
        if (GlassfishService.isEmpty() || isServiceInstalled(GlassfishService)) {
            return;
        }
        Logger.info("Install " + glassfishProduct + " service " + GlassfishService);
        CommandResult result = glassfishExecute("create-service --name " + GlassfishService + " " + GlassfishDomainName);
        if (result.getExitValue() != 0) {
            Logger.error("Cannot install '%s' service. Error: '%s'", GlassfishService, result.getErr());
        }
    }

    /**
     * (Re-)Install MySQL database on the local MySQL server of the stack. An existing database is
     * backed up before it is dropped and created again.
     *
     * @param db Database to (re-)install.
     *
     * @return true on success, false if a MySQL command fails.
     */
    @Override
    protected boolean mySQLInstallDatabase(Database db) {
        // store the MySQL settings for settings.local.bat
        if (getProp("MySQLHost", "").isEmpty()) {
            Logger.info("Add local MySQL properties for use in settings.local.bat");
            properties.put("MySQLHost", MySQLHost);
            properties.put("MySQLPort", String.valueOf(MySQLPort));
            properties.put("MySQLUser", MySQLUser);
            properties.put("MySQLPassword", MySQLPassword);
            properties.put("MySQLAdminUser", MySQLAdminUser);
            properties.put("MySQLAdminPassword", MySQLAdminPassword);
        }

        Logger.info("Creating database on local MySQL server: " + db.getUrl());

        File mysqlExe = new File(mySQLBinPath, "mysql.exe");

        // connection to information_schema to check the user account
        Database dbInfoSchema = new Database();
        dbInfoSchema.setType("MYSQL");
        dbInfoSchema.setHost(MySQLHost);
        dbInfoSchema.setPort(MySQLPort);
        dbInfoSchema.setDatabaseName("information_schema");
        dbInfoSchema.setUser(db.getUser());
        dbInfoSchema.setPassword(db.getPassword());

        String accountHost = "localhost";
        // A null result means the account cannot connect yet, so it is created once and the
        // connection is checked again.
        String col = databaseQueryColumn(dbInfoSchema, "select 1", false, true);
        if (col == null) {
            // create the user account if it cannot connect yet
            String command = mysqlExe.toString();
            command += " --port=" + DBPort;
            command += " --user=" + DBAdminUser;
            command += " --password=" + DBAdminPassword;
            command += " --execute=\"GRANT USAGE ON *.* TO `" + db.getUser() + "`@" + accountHost + " IDENTIFIED BY '" + db.getPassword() + "'\"";
            Utils.execShell(command);

            col = databaseQueryColumn(dbInfoSchema, "select 1");
            if (col == null) {
                return false;
            }
        }

        // back up an existing database before it is dropped
        if (databaseQueryColumn(db, "select 1", true, true) != null) {
            File mysqlDumpExe = new File(mySQLBinPath, "mysqldump.exe");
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
                CommandResult dumpResult = Utils.execShell(command);
                if (dumpResult.getExitValue() != 0) {
                    Logger.error(FAILED + dumpResult.getErr());
                    return false;
                }
            } catch (IOException e) {
                Logger.error(FAILED + e.getMessage());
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
        if (result.getExitValue() != 0) {
            return false;
        }

        // create silently
        result = Utils.execShell(mysqlExe
                + " --port=" + DBPort
                + " --user=" + DBAdminUser
                + " --password=" + DBAdminPassword
                + " --execute=\"CREATE DATABASE `" + db.getDatabaseName() + "`;\"");
        if (result.getExitValue() != 0) {
            return false;
        }

        // add GRANT this time after database was created
        result = Utils.execShell(mysqlExe
                + " --port=" + DBPort
                + " --user=" + DBAdminUser
                + " --password=" + DBAdminPassword
                + " --execute=\"GRANT ALL PRIVILEGES ON `" + db.getDatabaseName() + "`.* TO `" + db.getUser() + "`@" + accountHost + ";\"");
        return result.getExitValue() == 0;
    }

    /**
     * Writes the port and the folders of the local MySQL into its my.ini. If the file changes, a
     * running local MySQL is stopped, so that it starts with the new settings.
     */
    @Override
    protected void mySQLUpdateIniFile() {
        if (!mySQLIniFile.isFile()) {
            Logger.debug("MySQL settings file not found: " + mySQLIniFile);
            return;
        }
        try {
            String ini = FileUtils.readFileToString(mySQLIniFile);
            String base = mySQLPath.getAbsolutePath().replace("\\", "/");
            String updated = ini
                    .replaceAll("(?m)^(\\s*port\\s*=).*$", "$1" + MySQLPort)
                    .replaceAll("(?m)^(\\s*basedir\\s*=).*$", "$1" + Matcher.quoteReplacement("\"" + base + "/\""))
                    .replaceAll("(?m)^(\\s*datadir\\s*=).*$", "$1" + Matcher.quoteReplacement("\"" + base + "/data/\""));
            if (!updated.equals(ini)) {
                Logger.info("Update MySQL settings in " + mySQLIniFile);
                localMysqlStop();
                FileUtils.writeStringToFile(mySQLIniFile, updated);
            }
        } catch (IOException e) {
            Logger.error(FAILED + e.getMessage());
            Logger.trace(e);
            System.exit(1);
        }
    }

    /**
     * Starts the local MySQL as service MySQLService, or, without a service, as a process of its
     * own that outlives the installer. Waits up to 60 seconds for its port.
     */
    @Override
    protected boolean localMysqlStart() {
        boolean running = pingPort(MySQLHost, MySQLPort);
        if (running) {
            Logger.debug("Database server '%s' already running", MySQLUrl);
            return true;
        }
        if (!MySQLService.isEmpty()) {
            return startService(MySQLService) && waitUntilServerHasStarted(MySQLHost, MySQLPort, 60);
        }
        Logger.info("Starting database server '%s'", MySQLUrl);
        try {
            new ProcessBuilder(new File(mySQLBinPath, "mysqld.exe").getAbsolutePath(), "--defaults-file=" + mySQLIniFile.getAbsolutePath())
                    .directory(mySQLBinPath)
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(loggerDir, "mysqld.log")))
                    .start();
        } catch (IOException e) {
            Logger.error(FAILED + e.getMessage());
            Logger.trace(e);
            return false;
        }
        return waitUntilServerHasStarted(MySQLHost, MySQLPort, 60);
    }

    @Override
    protected boolean localMysqlStop() {
        boolean running = pingPort(MySQLHost, MySQLPort);
        if (!running) {
            Logger.debug("Database server '%s' already stopped", MySQLUrl);
            return true;
        }
        if (!MySQLService.isEmpty()) {
            return stopService(MySQLService) && waitUntilServerHasStopped(MySQLHost, MySQLPort, 60);
        }
        CommandResult result = Utils.execShell(new File(mySQLBinPath, "mysqladmin.exe")
                + " --port=" + MySQLPort
                + " --user=" + MySQLAdminUser
                + " --password=" + MySQLAdminPassword
                + " shutdown");
        return result.getExitValue() == 0 && waitUntilServerHasStopped(MySQLHost, MySQLPort, 60);
    }

    /**
     * Backslashes must be replaced first. Otherwise the backslashes added for ':' and '=' would be
     * doubled again. cmd passes backslashes through unchanged, so one level of escaping is what
     * asadmin sees: "a:b" becomes a\:b, read by asadmin as a literal colon.
     */
    @Override
    protected String glassfishEscape(String value) {
        // escape characters that have a special meaning for asadmin
        return value
                .replace("\\", "\\\\")
                .replace(":", "\\:")
                .replace("=", "\\=");
    }

    /**
     * Returns the JVM process id of a starting or running domain. The domain to check is
     * configured by the domain-path; Windows paths are compared in any letter case and with either
     * slash.
     *
     * @return the ID of the running domain or null
     */
    @Override
    protected String getGlassfishProcessId() {
        try {
            CommandResult result = Utils.execShell("cmd /c \"jps -m\"");
            String[] lines = result.getOut().split("[\\r\\n]");
            String domaindir = glassfishDomainPath.getAbsolutePath().replace("\\", "/").toLowerCase();
            for (String line : lines) {
                if (line.contains("ASMain")
                        && line.contains("start-domain")
                        && line.replace("\\", "/").toLowerCase().contains("-domaindir " + domaindir)) {
                    return line.replaceAll("^(\\d+)\\s.*$", "$1");
                }
            }
            return null;
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * An empty service name returns false without running anything. "net start" and "net stop"
     * return when the service has reached its state. A non-zero exit is logged and returned as
     * false.
     */
    @Override
    protected boolean controlService(String service, String command) {
        if (service == null || service.isEmpty()) {
            return false;
        }
        if (!hasAdminPrivileges()) {
            Logger.info("Admin permissions required to start/stop services '%s'", service);
            return false;
        }
        CommandResult result = Utils.execShell("cmd /c \"net " + command + " " + service + "\"");
        if (result.getExitValue() != 0) {
            Logger.error(
                    "Cannot control '%s' service. Command: '%s', Exit code: '%s', Error: '%s'",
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

    /**
     * The process counts as admin when it runs elevated (high or system integrity level). The
     * answer is kept for the rest of the run.
     */
    @Override
    protected boolean hasAdminPrivileges() {
        if (hasAdminPrivileges == null) {
            String groups = Utils.execShell("whoami /groups").getOut();
            hasAdminPrivileges = groups.contains("S-1-16-12288") || groups.contains("S-1-16-16384");
        }
        return hasAdminPrivileges;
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
        // The quote is part of the pattern and is written back around the value.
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
                builder.append(matcher.group(0));
            } else {
                builder.append(prefix).append(replacement).append(prefix);
            }
            i = matcher.end();
        }
        // don't forget the tail string
        builder.append(result.substring(i, result.length()));
        return builder.toString();
    }

    @Override
    protected void extractArchive(File archive, File destDir) {
        // Runs in destDir, so the archive is unpacked there.
        Utils.execShell("cmd /c \"jar xf " + archive + "\"", destDir);
    }

    /**
     * Only the MySQL server shipped with the stack (LocalMySQL) on this machine counts as local.
     */
    @Override
    protected boolean isLocalMysql(Database db) {
        return LocalMySQL && "MYSQL".equals(db.getType())
                && ("127.0.0.1".equals(db.getHost()) || "localhost".equals(db.getHost()) || "::1".equals(db.getHost()));
    }

    /**
     * Looks the service up in the list of all registered services, so a missing service is not
     * reported as a failed command.
     */
    private boolean isServiceInstalled(String service) {
        CommandResult result = Utils.execShell("sc query type= service state= all");
        return Pattern.compile("(?im)^\\s*SERVICE_NAME:\\s*" + Pattern.quote(service) + "\\s*$").matcher(result.getOut()).find();
    }

}
