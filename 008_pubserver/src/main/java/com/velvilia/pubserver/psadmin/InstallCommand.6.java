package com.velvilia.pubserver.psadmin;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.preferences.InDesignServerInstances;
import com.velvilia.pubserver.psadmin.model.GlassfishDomain;
import com.velvilia.pubserver.util.XMLUtils;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.api.client.filter.LoggingFilter;
import com.sun.jersey.api.json.JSONConfiguration;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;
import javax.xml.bind.JAXBException;
import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;

/**
 * Base for platform installers: runs asadmin commands, waits on the server, calls its REST
 * endpoints and updates the install tables. Problems that should not abort the run are collected
 * in issues rather than thrown.
 */
public abstract class InstallCommand extends InstallProperties implements Installer {
    protected final List<String> issues = new ArrayList<>();
    protected String pubservUpdateTableName;

    protected abstract boolean stopService(String serviceName);

    protected abstract boolean hasAdminPrivileges();

    protected CommandResult glassfishExecute(String command) {
        String asadmin = new File(glassfishPath, "bin/asadmin.bat").getAbsolutePath();
        asadmin += " --port " + GlassfishAdminPort;
        asadmin += " --user " + GlassfishUser;
        asadmin += " --passwordfile " + glassfishPasswordFile.getAbsolutePath();

        // The whole asadmin command line is wrapped in quotes for cmd /c, so this path needs
        // Windows.
        CommandResult cmd = Utils.execShell("cmd /c \"" + asadmin + " " + command + "\"");

        // Runs after every command, because an asadmin command may rewrite domain.xml. The cached
        // domain model is reloaded whenever the file exists.
        if (domainXmlFile.exists()) {
            glassfishDomainXml = (GlassfishDomain)objectFromXML(domainXmlFile, GlassfishDomain.class);
        }
        return cmd;
    }

    /**
     * Polls the port once a second for up to maxSeconds seconds. An interrupt ends the wait and
     * returns false.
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

    protected boolean waitUntilServerHasStopped(String server, Integer port, int maxSeconds) {
        try {
            for (int i=0; i < maxSeconds; i++) {
                if (!pingPort(server, port)) {
                    // Waits one more second after the port closes before reporting the server as
                    // stopped.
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

    protected boolean waitUntilRestServiceDeployed(int maxSeconds) {
        // The server port must answer within 180 seconds before deployment is polled. maxSeconds
        // limits only the list-applications loop that follows.
        if (!waitUntilServerHasStarted(GlassfishHttpServer, GlassfishHttpPort, 180)) // Wait up to 3 minutes
            return false;

        while (maxSeconds > 0) {
            CommandResult result = glassfishExecute("list-applications");
            // This is a substring test, so any application name containing "RESTService" counts as
            // deployed.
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
                    ServiceResult result = (ServiceResult)XMLUtils.objectFromXML(output, ServiceResult.class);
                    if (result != null && result.isSuccess()) {
                        Logger.info("Successfully created: %s", result.getValue());
                        success = true;
                    } else {
                        // The log message shows "null" when the response body could not be read as
                        // a ServiceResult.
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
     * Builds a one-off client that authenticates with the default password and uses it to switch
     * PubserverUser to PubserverPassword. This client is not cached.
     */
    protected void setJerseyPassword() {
        ClientConfig clientConfig = new DefaultClientConfig();
        clientConfig.getClasses().add(JacksonJaxbJsonProvider.class);
        clientConfig.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);

        Client jerseyClient = Client.create(clientConfig);

        try {
            jerseyClient.addFilter(new LoggingFilter(new PrintStream(jerseyLogFile)));
            jerseyClient.addFilter(new HTTPBasicAuthFilter(PubserverUser, "<default-password>"));
            Logger.debug("HTTP transport protocol file " + jerseyLogFile.getAbsolutePath());
        } catch (Exception ex) {
            Logger.error("Could not establish logging filter for http client. %s", ex.getMessage(), ex);
        }

        setJerseyPassword(jerseyClient, PubserverUser, "<default-password>", PubserverPassword);
    }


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

            // Success requires HTTP 200 and a non-empty body. The content of the body is not
            // checked.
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


    protected Client getJerseyClient() {
        // The client is created once and reused for every later call.
        if (jerseyClient == null) {
            // For a new domain, the default password is replaced before the cached client is built
            // with PubserverPassword, so that client's credentials match the server.
            if (doCreateNewDomain) {
                setJerseyPassword();
            }
            ClientConfig clientConfig = new DefaultClientConfig();
            clientConfig.getClasses().add(JacksonJaxbJsonProvider.class);
            clientConfig.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);

            jerseyClient = Client.create(clientConfig);

            try {
                // If the log file cannot be opened, the exception also skips the basic-auth
                // filter, and the client is still cached and returned without credentials.
                jerseyClient.addFilter(new LoggingFilter(new PrintStream(jerseyLogFile)));
                jerseyClient.addFilter(new HTTPBasicAuthFilter(PubserverUser, PubserverPassword));
                Logger.debug("HTTP transport protocol file " + jerseyLogFile.getAbsolutePath());
            } catch (Exception ex) {
                Logger.error("Could not establish logging filter for http client. %s", ex.getMessage(), ex);
            }
        }
        return jerseyClient;
    }


    protected Map<String,String> parseQuery(String queryString) {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        String pairDelimiterSubst = "\r";
        String pairDelimiter = ":";
        String keyvalueDelimiter = "=";

        queryString = queryString == null ? "" : queryString;
        // An escaped delimiter "\:" is first swapped for a carriage return so the split below
        // leaves it alone, then swapped back to ":" in both key and value. Example: "a=1:b=x\:y"
        // gives {a=1, b=x:y}.
        queryString = queryString.replace("\\" + pairDelimiter, pairDelimiterSubst);

        // An empty or null input yields one entry with an empty key and an empty value, since
        // splitting "" returns a single empty string.
        String[] pairs = queryString.split(pairDelimiter);
        for (int i=0; i < pairs.length; i++) {
            // The limit of 2 keeps any further "=" inside the value, and a pair with no "=" maps
            // to an empty value.
            String[] pair = pairs[i].split(keyvalueDelimiter, 2);
            String key = pair[0];
            String value = pair.length < 2 ? "" : pair[1];
            queryPairs.put(key.replace(pairDelimiterSubst, pairDelimiter), value.replace(pairDelimiterSubst, pairDelimiter));
        }
        return queryPairs;
    }


    protected boolean databaseExists(String dbKey) {
        Database db = getDatabaseByKey(dbKey);
        // Reports whether the configured database can be managed, not whether it holds any tables.
        return db.canManage();
    }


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
        // The leading "0" keeps an empty or null result parseable, so both count as zero tables. A
        // type outside the three cases leaves sql null, and it is passed on unchanged.
        return Integer.parseInt("0" + (result == null ? "" : result)) > 0;
    }


    protected boolean databasesPing() {
        boolean result = true;
        for (String key : databases.keySet()) {
            // Short-circuits, so the first failing database stops any further pings. With no
            // databases configured the result is true.
            result = result && databasePing(key);
        }
        return result;
    }


    protected boolean databasePing(String dbKey) {
        Database db = getDatabaseByKey(dbKey);
        if (db == null) {
            Logger.error("Database with key=%s not found in list.", dbKey);
            return false;
        }

        try {
            switch (db.getType()) {
                case "MYSQL":
                    // Loads the JDBC driver for the type. An unknown type fails here, before any
                    // connection is attempted.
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
                    // The table name carries the current time in milliseconds, so each call
                    // creates a fresh table. The check succeeds only if the account may both
                    // create and drop tables.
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


    protected boolean needsLocalMysql() {
        for (Map.Entry<String, Database> entry : databases.entrySet()) {
            // Entries whose Database is null are skipped.
            if (entry.getValue() == null)
                continue;

            if (isLocalMysql(entry.getValue()))
                return true;
        }
        return false;
    }


    protected void updateEntryStarted() {
        List<String> sqls = new ArrayList<>();
        // The order matters. Entries left in any unfinished state are marked FAILED first, then
        // the current ACTIVE entry becomes UNDEPLOYING, and only then is this session's row added
        // as DEPLOYING.
        sqls.add("UPDATE " + pubservUpdateTableName + " SET STATUS='FAILED' WHERE NOT(STATUS='ACTIVE' OR STATUS='UNDEPLOYED')");
        sqls.add("UPDATE " + pubservUpdateTableName + " SET STATUS='UNDEPLOYING' WHERE STATUS='ACTIVE'");
        sqls.add(String.format("INSERT INTO %s (ID, VERSION, STATUS) VALUES (%s, '%s', 'DEPLOYING')", pubservUpdateTableName, installerSessionId, getTargetVersion()));

        if (!databaseExecute(DBUnitPubServerKernel, sqls)) {
            Logger.error("Failed to insert new update entry into db. %s", sqls);
            issues.add("Failed to insert new update entry into " + DBFolderPubServerKernel + ". Please inspect install.sql.log file.");
        }
    }


    protected void updateEntryCompleted() {
        List<String> sqls = new ArrayList<>();
        sqls.add("UPDATE " + pubservUpdateTableName + " SET STATUS='UNDEPLOYED' WHERE STATUS='UNDEPLOYING'");
        // The row is matched by session id and DEPLOYING status, so it only becomes ACTIVE if
        // updateEntryStarted inserted it. COMPLETED is stored as epoch milliseconds.
        sqls.add(String.format("UPDATE %s SET STATUS='ACTIVE', COMPLETED=%s WHERE ID=%s AND STATUS='DEPLOYING'", pubservUpdateTableName, System.currentTimeMillis(), installerSessionId));

        if (!databaseExecute(DBUnitPubServerKernel, sqls)) {
            Logger.error("Failed to update new update entry in db. %s", sqls);
            issues.add("Failed to update new update entry into " + DBFolderPubServerKernel + ". Please inspect install.sql.log file.");
        }
    }


    protected String getActiveUpdateEntry() {
        String sql = "SELECT VERSION FROM " + pubservUpdateTableName + " WHERE STATUS='ACTIVE'";
        return databaseQueryColumn(getDatabaseByKey(DBUnitPubServerKernel), sql, false, true);
    }


    protected List<DocumentLock> getLockedFiles() {
        // Returns null if the HTTP port is closed, on any status other than 200, or on a client
        // error. Callers must handle null separately from an empty list.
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


    protected void isonZipUpdate(File exportFolderZip) {
        File folder = null;
        try {
            folder = java.nio.file.Files.createTempDirectory("PubServerInstallerIsonExport").toFile();
            // deleteOnExit removes the directory only if it is empty when the JVM exits.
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
        // Each of the three configs is generated on its own, only if its plugin config is absent.
        // Existing files are never overwritten.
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

    protected void generateIndesignServerInstances() throws JAXBException {
        try {
            String name = "InDesignServerInstances.xml";
            Logger.info("Create config: InDesignServerInstances.xml");
            Path tempFolder = Files.createTempDirectory("");
            // The folder layout under the temp root mirrors the plugin config path, so isonUpdate
            // can import it as an export folder.
            File configFolder = new File(tempFolder.toFile().getAbsolutePath() + "/com.velvilia.pubserver.preferences.InDesignServerInstances/custom/");
            configFolder.mkdirs();
            
            InDesignServerInstances object = new InDesignServerInstances();
            List<com.velvilia.pubserver.preferences.InDesignServerInstance> inDesignServerInstances = new ArrayList<>();
            String sql = "SELECT * FROM " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance");
            List<Map<String, Object>> resultSql = databaseQueryRows(getDatabaseByKey(DBUnitComet4Admin), sql, false, true);
            for (Map<String, Object> result : resultSql) {
                com.velvilia.pubserver.preferences.InDesignServerInstance instance = new com.velvilia.pubserver.preferences.InDesignServerInstance();
                // ACTIVE and TYPEID are read as Number so that any numeric column type the driver
                // returns is accepted. A null in either column throws, and that exception is
                // caught below and stops the whole generation.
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
}
