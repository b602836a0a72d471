package com.velvilia.pubserver.psadmin;
import com.velvilia.pubserver.psadmin.model.GlassfishDomain;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class InstallCommand extends InstallProperties implements Installer {
        protected boolean databaseExecuteUpdate(String dbKey, List<String> sqlParts, boolean sa) {
        Database db = getDatabaseByKey(dbKey);
        if (db == null) {
            Logger.error("Database with key=%s not found in list.", dbKey);
            return false;
        }
        int part = 0;
        // With sa set, the admin URL and admin credentials are used; otherwise the regular ones
        // are. Connecting with the admin account lets install scripts create databases and users.
        String url = (sa ? db.getAdminUrl() : db.getUrl());
        String user = (sa ? db.getAdminUser() : db.getUser());
        String password = (sa ? db.getAdminPassword() : db.getPassword());
        // Every character of the password is replaced by "*", so the log shows its length but not
        // its content. For example, "secret" becomes "******".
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
            // Statements run with auto-commit on, so each part is committed on its own. Parts that
            // succeed before a failing part stay applied.
            con = DriverManager.getConnection(url, user, password);
            Statement stmt = con.createStatement();
            con.setAutoCommit(true);
            for (String sqlPart: sqlParts) {
                part++;
                try {
                    // Whole-line "--" comments and whitespace-only lines are blanked only to
                    // decide whether the part has any content. A part holding nothing but comments
                    // or blanks is skipped and never sent to the driver. Non-empty parts are
                    // executed and logged as given, not in their cleaned form.
                    String cleanedSqlPart = sqlPart.replaceAll("(?m)^(--.*$|^\\s+)$", "").trim();
                    if (! cleanedSqlPart.isEmpty()) {
                        Logger.log(Logger.Mode.SQL, ">>>> ExecuteUpdate part " + part + "\r\n" + sqlPart);
                        int result = stmt.executeUpdate(sqlPart);
                        Logger.log(Logger.Mode.SQL, "<<<< RowCount=" + result);
                        // executeUpdate normally returns a row count of 0 or more. The JDBC
                        // constants SUCCESS_NO_INFO (-2) and EXECUTE_FAILED (-3) are checked here
                        // as well. Any other value counts as success.
                        if (result == Statement.SUCCESS_NO_INFO) {
                            Logger.debug("SQL execution succeeded for part " + part + ". (SUCCESS_NO_INFO)");
                        } else if (result == Statement.EXECUTE_FAILED) {
                            Logger.info("WARNING: SQL execution failed for part " + part + ".");
                            return false;
                        }
                    }
                } catch (Exception e) {
                    Logger.debug("WARNING: SQL execution failed for part " + part + ". Message: " + e.getMessage());
                    Logger.log(Logger.Mode.SQL, "<<<< Part " + part + " Failed. Message: " + e.getMessage());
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
        return true;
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

    protected String databaseQueryColumn(Database db, String sqlSelect) {
        return databaseQueryColumn(db, sqlSelect, false, false);
    }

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
                    // The loop exits after reading the first column. The result is column 1 of the
                    // first row, or null when there are no rows, the query fails or the type is
                    // unsupported.
                    for (int col = 1, cols = rows.getMetaData().getColumnCount(); col <= cols; col++) {
                        row = rows.getString(col);
                        break;
                    }
                    result = row;
                }
            } catch (Exception e) {
                // With hidden set, query failures are logged only at debug level, and connection
                // failures are not logged at all. This suits probes that are expected to fail.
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
                // Each row becomes a map from column name to value, so two columns with the same
                // name keep only the later value. On any failure, the list holds whatever rows
                // were read before it.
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

    protected boolean databaseInstall(String dbKey) {
        Database db = getDatabaseByKey(dbKey);
        Logger.info("Create database and user for " + db.getDatabaseName());
        File file = new File(resourcePath, "database/" + db.getType() + "/data/" + db.getType() + ".install.sql");
        String script = "";
        try {
            script = new String(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            Logger.error(InstallCommand.class.getSimpleName() + "\tFile could not be read: " + file.getAbsolutePath() +". " + e.getMessage());
            // An unreadable install script ends the process immediately with exit code -1.
            System.exit(-1);
        }
        script = db.fillScript(script, this);
        return databaseExecuteRoot(dbKey, script, file.getName());
    }

    protected void databaseCreateStep1(String dbKey) {
        Database db = getDatabaseByKey(dbKey);

        // A local MySQL is installed by the subclass. Other databases are created through the
        // admin account only when they are not reachable yet. Every path that still cannot connect
        // ends the process with exit code 1.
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
                // An empty admin user means there is no way to create the database, so the
                // installer stops.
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

    protected boolean databaseCreateStep2(String dbKey) {
        Database db = getDatabaseByKey(dbKey);

        // If tables already exist, neither the create script nor the initial data is run again.
        // This keeps a repeated install from touching an existing schema.
        if (databaseHasTables(dbKey)) {
            Logger.info("Database %s already has tables, so we skip creating tables and indexes.", db.getDatabaseName());
            return true;
        }

        Logger.info("Create database tables for " + db.getDatabaseName());
        String spec = "create";
        File file = readDatabaseFile(db, spec);
        // A missing script file is reported only through the false return, with nothing logged. A
        // file that exists but cannot be read ends the process.
        if (! file.exists() || ! file.isFile()) {
            return false;
        }
        String sql = null;
        try {
            sql = new String(Files.readAllBytes(file.toPath()));
            // A "-- GO" line is inserted after every semicolon that ends a line. This version also
            // allows spaces between the semicolon and the line break. For example, "a; \nb;\n"
            // becomes "a;\r\n-- GO\r\nb;\r\n-- GO\r\n".
            sql = sql.replaceAll("; *\r?\n", ";\r\n-- GO\r\n");
        } catch (IOException e1) {
            Logger.error(InstallCommand.class.getSimpleName() + "\tFile could not be read: " + file.getAbsolutePath() + ". " + e1.getMessage());
            System.exit(-1);
        }
        boolean result = databaseExecute(dbKey, sql, file.getName());
        if (! result) {
            return false;
        }
        // Status 20 marks that the tables were created. Status 30, set below, marks that the
        // initial data was loaded as well. A failure in the initial data leaves the status at 20.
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
            // Unlike the create script, spaces between the semicolon and the line break are not
            // allowed here. A ";" followed by spaces keeps no separator.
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

    protected boolean databaseCreate(String dbKey) {
        // Step 1 either guarantees a reachable database or exits, so step 2 can assume the
        // connection works.
        databaseCreateStep1(dbKey);
        return databaseCreateStep2(dbKey);
    }

    protected void removeJars(File resourceFolder, File glassfishFolder) {
        for (File f : listFiles(resourceFolder, "^.+\\.jar$")) {
            // Each non-word character of the jar name becomes ".?" and each digit run becomes
            // "\d+", so other versions of the same jar also match. For example, "foo-1.2.jar"
            // becomes "foo.?\d+.?\d+.?jar", which also matches "foo-1.10.jar". The extra
            // alternative removes that SDK jar for every resource jar.
            String pattern = f.getName().replaceAll("\\W", ".?").replaceAll("\\d+", "\\d+");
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

    protected void moveDuplicateJars(File folder) {
        Map<String, String[]> map = new HashMap<>();
        List<File> files = new ArrayList<>();
        for (File f : listFiles(folder, "^.+\\.jar$")) {
            String text = f.getName().replace(".jar", "");
            String name, extendedName;
            // The name is the text before the first digit run; a name with no digits is used
            // whole. Each digit run is left-padded to 8 digits, so comparing strings orders
            // versions numerically. For example, "lib-2.10" becomes "lib-00000002.00000010", which
            // sorts above "lib-00000002.00000009".
            Matcher matcher = Pattern.compile("\\d+").matcher(f.getName());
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
            // Jars starting with this prefix never take part in duplicate detection.
            if (f.getName().startsWith("openxml4j-src")) {
                continue;
            }
            // Only the highest-versioned jar for each name stays in the folder. Every lower one is
            // collected to be moved out.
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
        File backupSubDir = new File(backupDir, "domainlib");
        for (File f : files) {
            // If the backup already holds a file of the same name, the duplicate is deleted rather
            // than moved. Moving it would fail because the target already exists.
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

    protected boolean undeployApplication(String jar) {
        // The application id is the jar name without its last extension. For example, "Foo.war"
        // becomes "Foo".
        String id = jar.replaceAll("\\.\\w+$", "");
        if (glassfishHasApplication(id)) {
            CommandResult result = glassfishExecute("undeploy " + id);
            if (result.getExitValue() == 0) {
                deleteFiles(new File(glassfishDomainPath, "autodeploy"), id + "\\.(jar|war|ear|rar)$");
                return true;
            }
            Logger.error("undeploy failed for " + id + ". " + result.getOut() + result.getErr());

            // After a failed undeploy, the application folder is moved out and the autodeploy
            // files are removed anyway. The method still returns false.
            ensureThatApplicationIsUndeployed(id);
        }
        return false;
    }

    protected void ensureThatApplicationsAreUndeployed()
    {
        // A newly created domain has no deployed applications, so there is nothing to clean up.
        if (doCreateNewDomain) return;

        try
        {
            for (String line: FileUtils.readLines(deploymentOrderCometServer4)) {
                line = line.trim();
                // Lines starting with ";" are comments in the deployment order files.
                if (! line.isEmpty() && ! line.startsWith(";")) {
                    line = line.replaceAll("\\.\\w+$", "");
                    ensureThatApplicationIsUndeployed(line);
                }
            }
            for (String line: FileUtils.readLines(deploymentOrder)) {
                line = line.trim();
                // Entries starting with "jackrabbit-jca" in this file are left deployed. Specific
                // jackrabbit-jca versions are handled in the fixed list below.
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

    protected void ensureThatApplicationIsUndeployed(String id)
    {
        File srcDir = new File(glassfishDomainPath, "applications/" + id);
        if (srcDir.isDirectory()) {
            try
            {
                File destDir = new File(backupDir, "undeployFailed");
                // Moving the folder rather than deleting it keeps a copy under the backup
                // directory. With createDestDir set, the target directory is created if missing.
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

    protected String getAbsJavaPath(String path) {
        return "/" + getCanonicalFile(path).toString().replace("\\", "/");
    }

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

    protected List<File> listFiles(File srcDir, String pattern) {
        List<File> files = new ArrayList<>();
        for (File f : srcDir.listFiles()) {
            if (f.isFile() && (pattern == null || pattern.isEmpty() || f.getName().matches(pattern))) {
                files.add(f);
            }
        }
        return files;
    }

    protected void deleteFiles(File dir, String pattern) {
        try {
            for (File f : listFiles(dir, pattern)) {
                f.delete();
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    protected boolean glassfishApplicationStop() {
        boolean running = pingPort(GlassfishHttpServer, GlassfishAdminPort);
        if (! running) {
            Logger.debug(glassfishProduct + " '%s' already stopped", GlassfishAdminUrl);
            return true;
        }
        // If stop-domain fails, the process is killed by id. Success then means that no process id
        // is found any more, rather than that the port has closed.
        CommandResult result = glassfishExecute("stop-domain --kill=true " + GlassfishDomainName);
        if (result.getExitValue() != 0) {
            String pid = getGlassfishProcessId();
            if (pid != null) {
                result = Utils.killProcess(pid);
            }
            return (getGlassfishProcessId() == null);
        }
        return waitUntilServerHasStopped(GlassfishHttpServer, GlassfishAdminPort, 60);
    }

    protected boolean glassfishPing()
    {
        // The server counts as running if either the HTTP port or the admin port accepts a
        // connection.
        if (pingPort(GlassfishHttpServer, GlassfishHttpPort)) return true;
        return pingPort(GlassfishHttpServer, GlassfishAdminPort);
    }

    protected abstract String getGlassfishProcessId();

    protected boolean glassfishStop() {
        boolean running = pingPort(GlassfishHttpServer, GlassfishAdminPort);
        if (! running) {
            Logger.debug(glassfishProduct + " '%s' already stopped", GlassfishAdminUrl);
            return true;
        }

        if (! GlassfishService.isEmpty()) {
            stopService(GlassfishService);
            // After the service stop, the check relies on the process id, not on the wait result.
            // Only a new domain falls back to stopping the application directly.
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

    protected boolean glassfishApplicationStart() {
        boolean running = glassfishPing();
        if (running) {
            Logger.debug("Application server '%s' already running", GlassfishAdminUrl);
            return true;
        }
        // The domain XML is reloaded before startup so the in-memory model matches the file on
        // disk.
        if (domainXmlFile.exists()) {
            glassfishDomainXml = (GlassfishDomain) objectFromXML(domainXmlFile, GlassfishDomain.class);
        }
        // The generated folder is removed before every start, in both the service path and the
        // direct path.
        File generated = new File(glassfishDomainPath, "generated");
        if (generated.exists()) {
            FileUtils.deleteQuietly(generated);
        }
        CommandResult result = glassfishExecute("start-domain " + GlassfishDomainName);
        return (result.getExitValue() == 0);
    }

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
            // When run as a service, success means the HTTP port answers within 180 seconds.
            return waitUntilServerHasStarted(GlassfishHttpServer, GlassfishHttpPort, 180);
        } else {
            return glassfishApplicationStart();
        }
    }

    protected boolean pingPort(String host, int port) {
        boolean reachable = false;
        // Opening a connection and closing it right away is enough to tell whether something
        // listens on the port. Any exception, such as a refused connection or an unknown host,
        // counts as not reachable.
        try (Socket socket = new Socket(host, port)) {
            reachable = true;
        } catch (Exception ignored) {}
        return reachable;
    }

    protected abstract boolean controlService(String service, String action);

    protected abstract boolean startService(String service);

}
