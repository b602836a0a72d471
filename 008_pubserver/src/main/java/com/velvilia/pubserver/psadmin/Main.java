package com.velvilia.pubserver.psadmin;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.LoggingFilter;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;

import org.apache.commons.io.FileUtils;

/**
 *
 * Command line entry point for installing, updating and maintaining the publishing server.
 */
public class Main{
    private static final String CMD_CREATE_PROPERTIES_FILE = "create-properties-file";
    private static final String CMD_UPDATE_REPOSITORY = "update-repository";
    private static final String CMD_CHECK_DATABASE = "check-database";
    private static final String CMD_UPDATE_DATABASE = "update-database";
    private static final String CMD_CREATE_CONFIGURATION = "create-configuration";
    private static final String CMD_INSTALL = "install";
    private static final String CMD_UPDATE = "update";
    private static final String CMD_SQL_DOWNLOAD = "sql-download";
    private static final String CMD_UPGRADE_TO_GLASSFISH5 = "upgrade-to-glassfish5";
    private static final String CMD_UPGRADE_SERVICE_WRAPPER = "upgrade-service-wrapper";
    private static final String CMD_CHANGE_PUBSERVER_PASSWORD = "change-pubserver-password";
    private static final String CMD_DEPLOY_PACKAGE = "deploy-package";
    
    private static final String REST_PATH_CREATE_CONFIGURATION = "/rest/create-configuration/{pluginName}/{customTypeName}";
    private static final String REST_PATH_LOGIN = "/login/auth";
    private static final String REST_PATH_LOGOUT = "/login/logout";
    private static final String REST_PATH_REPOSITORY_DUMP = "/documents/dump";
    private static final String REST_COOKIE_NAME = "PubServSessID";
    private static final String REST_PARAM_PASSWORD = "password";
    private static final String REST_PARAM_USER = "user";
    
    private final static String COMET_ADMIN = "comet_admin";
    private final static String DBDatabaseComet4Admin = System.getenv("DBDatabaseComet4Admin");
    private static String settingsLines;
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args){
        try{
            String command = args.length == 0 ? "" : args[0];
            switch(command){
                case "":                          System.err.println("Syntax error: No command.");
                break;
                        
                case CMD_CREATE_CONFIGURATION:      createConfiguration(Arrays.copyOfRange(args, 1, args.length));
                break; 

                case CMD_INSTALL:                   install(Arrays.copyOfRange(args, 1, args.length), false);
                break;

                case CMD_UPDATE:                    install(Arrays.copyOfRange(args, 1, args.length), true);
                break;

                case CMD_SQL_DOWNLOAD:              sqlDownload(Arrays.copyOfRange(args, 1, args.length));
                break;

                case CMD_UPDATE_DATABASE:           updateDatabase(Arrays.copyOfRange(args, 1, args.length));
                break;

                case CMD_CHECK_DATABASE:              checkDatabase(Arrays.copyOfRange(args, 1, args.length));
                break;
                    
                case CMD_UPDATE_REPOSITORY:           updateRepository(Arrays.copyOfRange(args, 1, args.length));
                break;

                case CMD_CREATE_PROPERTIES_FILE:    createPropertiesFile(Arrays.copyOfRange(args, 1, args.length));
                break;

                case CMD_UPGRADE_TO_GLASSFISH5:    upgradeToGlassfish5(Arrays.copyOfRange(args, 1, args.length));
                break;


                case CMD_UPGRADE_SERVICE_WRAPPER:    upgradeServiceWrapper(Arrays.copyOfRange(args, 1, args.length));
                break;
                    
                case CMD_DEPLOY_PACKAGE:     deployPackage(Arrays.copyOfRange(args, 1, args.length));
                break;
                    
                case CMD_CHANGE_PUBSERVER_PASSWORD:     changePubserverPassword(Arrays.copyOfRange(args, 1, args.length));
                break;
                default: System.err.println("Not supported: " + command);
            }

            System.exit(0);
        } catch (Exception ex){
            System.err.println(ex.getMessage());
            ex.printStackTrace();
            System.exit(-1);
        }
    }
    
    private static void deployPackage(String[] args) {
        String[] packages = args.length > 2 ? Arrays.copyOfRange(args, 2, args.length) : null;
        if (packages == null) {
            Logger.info("No packages specified. Aborted.");
            return;
        }
        String resourcePath = args.length > 0 ? args[0] : null;
        String configFile = args.length > 1 ? args[1] : null;
        String codePage = null;
        boolean isAdmin = false;

        System.out.println("");
        System.out.println("PUBLISHING SERVER PACKAGE DEPLOYMENT");
        System.out.println("");
        if(Utils.isMac()) {
            System.out.println("");
            System.out.println("-----------------------------------------------------------------------");
            System.out.println("WARNING!");
            System.out.println("1. Installation on the MacOSX is not for ready for production!");
            System.out.println("2. You will not get any support.");
            System.out.println("3. You install this version on your own risk!");
            System.out.println("-----------------------------------------------------------------------");
            System.out.println("");
        }
        System.out.println("Operating System:           " + System.getProperty("os.name"));
        System.out.println("Installer class:            " + (Installer.getInstallerClass() != null ? Installer.getInstallerClass().getName() : "Unsupported OS"));
        if(Utils.isWindows()){
            System.out.println("Windows Product Name:       " + Constants.WINDOWS_PRODUCT_NAME);
        }
        System.out.println("Java-Version:               " + System.getProperty("java.version"));
        System.out.println("Computer Name:              " + Utils.getHostName() + " (" + Utils.getUserDNSDomain() + ")");
        System.out.println("User Name:                  " +  Utils.getUserName(isAdmin));
        System.out.println("");
        System.out.println("Installation Resources:     " + resourcePath);
        System.out.println("Installation Configuration: " + configFile);
        System.out.println("");

        Installer installCommand = null;
        File resourceDir = new File(resourcePath);
        if(!resourceDir.isDirectory()){
            System.err.println("Resource Path is not valid: " + resourceDir.getAbsolutePath());
            System.exit(1);
        }
        if(!new File(configFile).isFile()){
            System.err.println("Configuration Path is not valid: " + new File(configFile).getAbsolutePath());
            System.exit(1);
        }
        
        if(configFile.endsWith(".bat")) {
            codePage = "Cp850";
        } else if(configFile.endsWith(".ini")) { 
            codePage = "Cp1252";
        } else {
            codePage = "UTF-8";
        }
        System.out.println("");
        System.out.println("Starting at " + new Date().toString());
        System.out.println("");
        Properties properties = new Properties();

        InstallProperties.getCanonicalFile("../../etc/settings.local.bat");
        String settingsLines = "";

        // Open install configuration to build SET command list of batch installations...
        try {
            String[] configLines;
            String configStr = null;

            if (configFile.endsWith(".properties")) {
                properties.load(new FileInputStream(configFile));
            } else if (configFile.endsWith(".xml")) {
                properties.loadFromXML(new FileInputStream(configFile));
            } else {
                try {
                    configStr = FileUtils.readFileToString(new File(configFile), codePage);
                } catch (UnsupportedCharsetException ex) {
                    configStr = FileUtils.readFileToString(new File(configFile), "UTF-8");
                }

                configLines = configStr.split("\\r?\\n");

                if (configFile.endsWith(".bat")) {
                    for (String configLine : configLines) {
                        String[] keyVal = configLine.split("=", 2);
                        String keyStr = keyVal[0].trim().replaceAll("\\s+", " ");
                        if (keyStr.toUpperCase().startsWith("SET ")) {
                            keyStr = keyStr.substring(4);
                            properties.put(keyStr, keyVal.length == 1 ? "" : keyVal[1].trim());
                        }
                    }
                } else {
                    for (String configLine : configLines) {
                        String[] keyVal = configLine.split("=", 2);
                        String keyStr = keyVal[0].trim().replaceAll("\\s+", " ");
                        if (!configLine.startsWith(";") && !configLine.startsWith("[")) {
                            properties.put(keyStr, keyVal.length == 1 ? "" : keyVal[1].trim());
                        }
                    }
                }
            }

            String localSettingsInclude = "";
            localSettingsInclude += "^ApplicationsExclude";
            localSettingsInclude += "|(DB(AdminPassword|AdminUser|Database|Host|Instance|Password|Port|Prefix|OracleServiceName|OracleServiceType|OracleDefaultTablespace|OracleTempTablespace|Type|User|AuthType|AdminAuthType|Properties)(\\w+)?";
            localSettingsInclude += "|GlassfishAdminPort";
            localSettingsInclude += "|GlassfishCertificateAlias";
            localSettingsInclude += "|GlassfishDomainName";
            localSettingsInclude += "|GlassfishHttpPort";
            localSettingsInclude += "|GlassfishHttpsPort";
            localSettingsInclude += "|GlassfishKeystorePassword";
            localSettingsInclude += "|GlassfishPassword";
            localSettingsInclude += "|GlassfishPortBase";
            localSettingsInclude += "|GlassfishService";
            localSettingsInclude += "|GlassfishStartDelay";
            localSettingsInclude += "|GlassfishStopDelay";
            localSettingsInclude += "|GlassfishUser";
            localSettingsInclude += "|JavaKeystorePassword";
            localSettingsInclude += "|MySQLAdminPassword";
            localSettingsInclude += "|MySQLAdminUser";
            localSettingsInclude += "|MySQLPort";
            localSettingsInclude += "|MySQLService";
            localSettingsInclude += "|PUBSERVER_INSTANCE_ID";
            localSettingsInclude += "|PUBSERVER_NAME";
            localSettingsInclude += "|PubserverPassword";
            localSettingsInclude += "|PubserverUser";
            localSettingsInclude += "|WorkspacePath";
            localSettingsInclude += "|LocalMySQL";
            localSettingsInclude += ")$";

            Pattern localSettingsPattern = Pattern.compile(localSettingsInclude);
            for (Object key : properties.keySet()) {
                String keyStr = (String) key;

                if (localSettingsPattern.matcher(keyStr).matches()) {
                    String val = properties.getProperty(keyStr);

                    val = val.replace("%", "%%"); // % means variable like %Java% and %% means literal %
                    val = val.replace("^", "^^"); // & means command separator, and ^ means escape
                    val = val.replace("&", "^&"); // & means command separator, and ^ means escape
                    val = val.replace("<", "^<");
                    val = val.replace(">", "^>");
                    val = val.replace("|", "^|");

                    settingsLines += "SET " + keyStr + "=" + val + "\r\n";
                }
            }
        } catch (IOException ex) {
            System.err.println("Configuration path could not be read: " + ex.getMessage());
            System.exit(1);
        }


        try {
            // Set installation variables for an update.
            properties.setProperty("CreateNewData", "false");
            properties.setProperty("CreateNewDomain", "false");
            properties.setProperty("InstallCometServer4", "false");
            properties.setProperty("InstallCometServer4ConfigDB", "false");
            properties.setProperty("InstallCometServer4DB", "false");
            properties.setProperty("InstallCometServer4DemoData", "false");
            properties.setProperty("InstallDefaultConfigs", "true");
            properties.setProperty("InstallDemoData", "false");
            properties.setProperty("InstallPubServer", "false");
            properties.setProperty("InstallWorkspaceLibraries", "true");
            properties.setProperty("UpdateApplications", "true");
            properties.setProperty("UpdateCometServer4Apps", "true");
            installCommand = Installer.newInstance(resourceDir, properties);

            installCommand.deployPackage(packages);

            installCommand.saveServerLog();
        } catch (Exception ex) {
            System.err.println("Package deployment failed: " + ex.getMessage());
            ex.printStackTrace();
            System.exit(1);
        }
    }

    private static void install(String[] args, boolean update){

        String resourcePath = args.length > 0 ? args[0] : null;
        String configFile = args.length > 1 ? args[1] : null;
        String codePage = args.length > 2 ? args[2] : null;
        boolean isAdmin = false;

        System.out.println("");
        System.out.println("PUBLISHING SERVER " + (update ? "UPDATE" : "INSTALLATION"));
        System.out.println("");
        if(Utils.isMac()) {
            System.out.println("");
            System.out.println("-----------------------------------------------------------------------");
            System.out.println("WARNING!");
            System.out.println("1. Installation on the MacOSX is not for ready for production!");
            System.out.println("2. You will not get any support.");
            System.out.println("3. You install this version on your own risk!");
            System.out.println("-----------------------------------------------------------------------");
            System.out.println("");
        }
        System.out.println("Operating System:           " + System.getProperty("os.name"));
        System.out.println("Installer class:            " + (Installer.getInstallerClass() != null ? Installer.getInstallerClass().getName() : "Unsupported OS"));
        if(Utils.isWindows()){
            System.out.println("Windows Product Name:       " + Constants.WINDOWS_PRODUCT_NAME);
        }
        System.out.println("Java-Version:               " + System.getProperty("java.version"));
        System.out.println("Computer Name:              " + Utils.getHostName() + " (" + Utils.getUserDNSDomain() + ")");
        System.out.println("User Name:                  " +  Utils.getUserName(isAdmin));
        System.out.println("");
        System.out.println("Installation Resources:     " + resourcePath);
        System.out.println("Installation Configuration: " + configFile);
        System.out.println("");

        Installer installCommand = null;
        File resourceDir = new File(resourcePath);
        if(!resourceDir.isDirectory()){
            System.err.println("Resource Path is not valid: " + resourceDir.getAbsolutePath());
            System.exit(1);
        }
        if(!new File(configFile).isFile()){
            System.err.println("Configuration Path is not valid: " + new File(configFile).getAbsolutePath());
            System.exit(1);
        }
        if(codePage == null){
            if(configFile.endsWith(".bat")) {
                codePage = "Cp850";
            } else if(configFile.endsWith(".ini")) { 
                codePage = "Cp1252";
            } else {
                codePage = "UTF-8";
            }
        }
        System.out.println("");
        System.out.println("Starting at " + new Date().toString());
        System.out.println("");
        Properties properties = new Properties();

        // Open local settings to write corresponding SET commands into...
        File settingsUpdateFile = InstallProperties.getCanonicalFile("../../etc/settings.local.bat");
        String settingsLines = "";
        
        // Open install configuration to build SET command list of batch installations...
        try {
            String[] configLines;
            String configStr = null;
            
            if(configFile.endsWith(".properties")) { // Java Properties
                properties.load( new FileInputStream(configFile) );
            } else if(configFile.endsWith(".xml")) { // XML Properties
                properties.loadFromXML( new FileInputStream(configFile) );
            } else { // Plain text settings
                try{
                    configStr = FileUtils.readFileToString(new File(configFile), codePage);
                } catch(UnsupportedCharsetException ex){
                    configStr = FileUtils.readFileToString(new File(configFile), "UTF-8");
                }

                configLines = configStr.split("\\r?\\n");
            
                if(configFile.endsWith(".bat")) { // Command lines
                    for(String configLine : configLines) {
                        String[] keyVal = configLine.split("=", 2);
                        String keyStr = keyVal[0].trim().replaceAll("\\s+", " ");

                        if(keyStr.toUpperCase().startsWith("SET ")) {
                            keyStr = keyStr.substring(4);
                            properties.put(keyStr, keyVal.length == 1 ? "" : keyVal[1].trim());
                        }	
                    }
                } else { // key=value lines, skipping ; comments and [sections]
                    for(String configLine : configLines) {
                        String[] keyVal = configLine.split("=", 2);
                        String keyStr = keyVal[0].trim().replaceAll("\\s+", " ");

                        if(!configLine.startsWith(";") && !configLine.startsWith("[")) {
                            properties.put(keyStr, keyVal.length == 1 ? "" : keyVal[1].trim());
                        }	
                    }
                }
            }
            
            String localSettingsInclude = "";
            localSettingsInclude += "^ApplicationsExclude";
            localSettingsInclude += "|(DB(AdminPassword|AdminUser|Database|Host|Instance|Password|Port|Prefix|OracleServiceName|OracleServiceType|OracleDefaultTablespace|OracleTempTablespace|Type|User|AuthType|AdminAuthType|Properties)(\\w+)?";
            localSettingsInclude += "|GlassfishAdminPort";
            localSettingsInclude += "|GlassfishCertificateAlias";
            localSettingsInclude += "|GlassfishDomainName";
            localSettingsInclude += "|GlassfishHttpPort";
            localSettingsInclude += "|GlassfishHttpsPort";
            localSettingsInclude += "|GlassfishKeystorePassword";
            localSettingsInclude += "|GlassfishPassword";
            localSettingsInclude += "|GlassfishPortBase";
            localSettingsInclude += "|GlassfishService";
            localSettingsInclude += "|GlassfishStartDelay";
            localSettingsInclude += "|GlassfishStopDelay";
            localSettingsInclude += "|GlassfishUser";
            localSettingsInclude += "|JavaKeystorePassword";
            localSettingsInclude += "|MySQLAdminPassword";
            localSettingsInclude += "|MySQLAdminUser";
            localSettingsInclude += "|MySQLPort";
            localSettingsInclude += "|MySQLService";
            localSettingsInclude += "|PUBSERVER_INSTANCE_ID";
            localSettingsInclude += "|PUBSERVER_NAME";
            localSettingsInclude += "|PubserverPassword";
            localSettingsInclude += "|PubserverUser";
            localSettingsInclude += "|WorkspacePath";
            localSettingsInclude += "|LocalMySQL";
            localSettingsInclude += ")$";
            
            Pattern localSettingsPattern = Pattern.compile(localSettingsInclude);
            for(Object key : properties.keySet()){
                String keyStr = (String)key;
                
                if(localSettingsPattern.matcher(keyStr).matches()){
                    String val = properties.getProperty(keyStr);
                    
                    val = val.replace("%", "%%"); // % means variable like %Java% and %% means literal %
                    val = val.replace("^", "^^"); // & means command separator, and ^ means escape
                    val = val.replace("&", "^&"); // & means command separator, and ^ means escape
                    val = val.replace("<", "^<"); 
                    val = val.replace(">", "^>");
                    val = val.replace("|", "^|");
                    
                    settingsLines += "SET " + keyStr + "=" + val + "\r\n";
                }
            }
        } catch (IOException ex) {
            System.err.println("Configuration path could not be read: " + ex.getMessage());
            System.exit(1);
        }
        
        try{
            if(update){
                // Set installation variables for an update.
                properties.setProperty("CreateNewData",               "false");
                properties.setProperty("CreateNewDomain",             "false");
                properties.setProperty("InstallCometServer4",         "false");
                properties.setProperty("InstallCometServer4ConfigDB", "false");
                properties.setProperty("InstallCometServer4DB",       "false");
                properties.setProperty("InstallCometServer4DemoData", "false");
                properties.setProperty("InstallDefaultConfigs",       "true");
                properties.setProperty("InstallDemoData",             "false");
                properties.setProperty("InstallPubServer",            "false");
                properties.setProperty("InstallWorkspaceLibraries",   "true");
                properties.setProperty("UpdateApplications",          "true");
                properties.setProperty("UpdateCometServer4Apps",      "true");
            }
            installCommand = Installer.newInstance(resourceDir, properties);

            installCommand.run(update);
            installCommand.saveServerLog();
        } catch (Exception ex) {
            System.err.println("Installation failed: " + ex.getMessage());
            ex.printStackTrace();
            System.exit(1);
        }

        // Fix setting update
        if(installCommand instanceof InstallProperties) {
            if(((InstallProperties) installCommand).LocalMySQL == true && !settingsLines.contains("LocalMySQL")) {
                settingsLines += "SET LocalMySQL=on\r\n";
            }
        }

        // Write settings file
        System.out.println();
        if(!configFile.endsWith(".bat") && Utils.isWindows()) {
            try{
                String header = "";
                header += "\r\n:: publishing server settings used in batch jobs";
                header += "\r\n::";
                header += "\r\n:: This file was automatically generated by installer on " + new Date() + ".";
                header += "\r\n:: This file might get over written by next update process.";
                header += "\r\n:: This file was based on " + new File(configFile).getCanonicalPath() + " last modified on " + new Date(new File(configFile).lastModified()) + ".";
                header += "\r\n:: Do not edit this file manually unless you know exactly what you do.";
                header += "\r\n:: Settings for update are usually defined in settings.update.ini in the devstack/etc directory.";
                header += "\r\n:: Typically settings.update.ini might itself be created based on pre-update version of settings.local.bat.";
                System.out.println("Creating " + settingsUpdateFile + ".");
                FileUtils.write(settingsUpdateFile, header + "\r\n:: Encoding is UTF-8.\r\n\r\n" + settingsLines, "UTF-8");
                FileUtils.write(settingsUpdateFile, header + "\r\n:: Encoding is Cp850.\r\n\r\n" + settingsLines, "Cp850");
            } catch(IOException ex) {
                System.err.println("Creating " + settingsUpdateFile + " failed due to encoding issues: " + ex.getMessage());
            }
        }

        System.out.println("===================================================================");

        System.out.println("Check for any fail messages in this console.");
        System.out.println("Also open server.log and check for exceptions.");
        if(Utils.isWindows()) {
            System.out.println("Use PStart Menu from Windows tray to start/stop the server");
        }
        System.out.println("Bye by WERK II...");
        System.out.println("===================================================================");
        System.exit(0);
    }

    /**
     * Syntax: create-configuration <https://pubserver.example/> <user> <password> <boolean logging> <pluginName> <customTypeName> <query>
     * 
     */
    private static void createConfiguration(String[] args){
        String serviceUrl = args.length > 0 ? args[0] : null;
        String user = args.length > 1 ? args[1] : null;
        String password = args.length > 2 ? args[2] : null;
        boolean verbose = args.length > 3 ? Boolean.parseBoolean(args[3]) : false;
        String pluginName = args.length > 4 ? args[4] : null;
        String customTypeName = args.length > 5 ? args[5] : null;
        Map<String, String> initialValues = args.length > 6 ? parseQuery(args[6]) : null;
        try{
            createConfiguration(serviceUrl, user, password, verbose, pluginName, customTypeName, initialValues);
        } catch (Exception ex) {
            if (verbose) {
                ex.printStackTrace();
            }
            System.err.println("0 createConfiguration failed: " + ex.getMessage());
            System.exit(2);
        }
        System.exit(0);
    }
    
    private static void createPropertiesFile(String[] args) {
        String fileSpec = args.length > 0 ? args[0] : "pstack.properties";
        Properties props = new Properties();
        
        props.put("x", getProperty("x", "defaultValue"));
        try {
            props.storeToXML(new FileOutputStream(fileSpec), "");
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
    } 

    private static void checkDatabase(String[] args) {
        String type = args.length > 0 ? args[0] : null;
        String url = args.length > 1 ? args[1] : null;
        String usr = args.length > 2 ? args[2] : null;
        String pwd = args.length > 3 ? args[3] : null;
        String db = args.length > 4 ? args[4] : null;
        boolean verbose = args.length > 5 ? Boolean.parseBoolean(args[5]) : false;
        boolean canWrite = databaseExecute(type, url, usr, pwd, "CREATE TABLE YOU_CAN_DELETE_ME (ID int);\n-- GO\nDROP TABLE YOU_CAN_DELETE_ME", verbose);
        // quote the name as an SQL string literal
        String dbLiteral = String.valueOf(db).replace("'", "''");
        String sql = "SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_CATALOG='" + dbLiteral + "' OR TABLE_SCHEMA='" + dbLiteral + "'";
        String result = databaseQuery(type, url, usr, pwd, sql);
        if(canWrite && result != null) {
            if(Integer.parseInt(result) == 0) {
                System.exit(1);
            } else {
                System.exit(0);
            }
        } else {
            System.exit(2);
        }
    } 

    private static void updateDatabase(String[] args) {
        String type = args.length > 0 ? args[0] : null;
        String url = args.length > 1 ? args[1] : null;
        String usr = args.length > 2 ? args[2] : null;
        String pwd = args.length > 3 ? args[3] : null;
        String fileSpec = args.length > 4 ? args[4] : null;
        boolean verbose = args.length > 5 ? Boolean.parseBoolean(args[5]) : false;
        
        if(fileSpec == null){
            System.err.println(Main.class.getSimpleName() + "\tNo file spec given");
            System.exit(-1);
        }

        File file = new  File(fileSpec);
        if(!file.exists() || !file.isFile()){
            System.err.println(Main.class.getSimpleName() + "\tFile or folder is not valid: " + file.getAbsolutePath());
            System.exit(-1);
        }

        String sql = null;
        try {
            sql = new String(Files.readAllBytes(file.toPath()));
        } catch (IOException ex) {
            System.err.println(Main.class.getSimpleName() + "\tFile could not be read: " + file.getAbsolutePath() + ". " + ex.getMessage());
            System.exit(-1);
        }
        boolean result = databaseExecute(type, url, usr, pwd, sql, verbose);
        System.exit(result ? 0 : -2);
    } 

    /**
     * Syntax: update-repository <https://pubserver.example/> <user> <password> <boolean logging> <backup.xml>
     * 
     */
    private static void updateRepository(String[] args){
        String serviceUrl = args.length > 0 ? args[0] : null;
        String user = args.length > 1 ? args[1] : null;
        String password = args.length > 2 ? args[2] : null;
        String exportPath = args.length > 3 ? args[3] : null;
        boolean logging = args.length > 4 ? Boolean.parseBoolean(args[4]) : false;
        
        File exportFile = new  File(exportPath);
        if(!exportFile.exists() || !exportFile.isFile()){
            System.err.println("File or folder is not valid: " + exportFile.getAbsolutePath());
            System.exit(-1);
        }

        try{
            restoreFile(serviceUrl, user, password, exportPath, logging);
        } catch (Exception ex) {
            if (logging) {
                ex.printStackTrace();
            }
            System.err.println("0 RestoreFile failed: " + ex.getMessage());
            System.exit(2);
        }
        System.exit(0);
    } 
    
    /** 
     * 
     * Logs in, requests a new configuration for the given plugin and custom type and logs out again.
     * 
     */
    private static void createConfiguration(String serviceUrl, String user, String password, boolean verbose, String pluginName, String customTypeName, Map<String, String> query){
	ClientConfig clientConfig = new DefaultClientConfig();
	clientConfig.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);

        Client client = Client.create(clientConfig);
	if(verbose) {
            client.addFilter(new LoggingFilter());
        } 

        String sessionId = doRestLogin(serviceUrl, user, password, client);
        if(sessionId != null && ! sessionId.isEmpty()) {
            System.out.println("CreateConfiguration for plugin=" + pluginName + " of type=" + customTypeName + " using session");
            MultivaluedMap<String, String> queryMap = new MultivaluedMapImpl();
            
            if(query != null){
                for(Map.Entry<String, String> entry : query.entrySet()){
                    queryMap.putSingle(entry.getKey(), entry.getValue());
                }
            }

            ClientResponse response = client.resource(UriBuilder.fromPath(serviceUrl).path(REST_PATH_CREATE_CONFIGURATION).build(pluginName, customTypeName))
                                            .queryParams(queryMap)
                                            .cookie(new Cookie(REST_COOKIE_NAME, sessionId))
                                            .header(REST_COOKIE_NAME, sessionId)
                                            .type(MediaType.APPLICATION_JSON)
                                            .post(ClientResponse.class);
            String[] output = response.getEntity(String.class).split(",");
            System.out.println("Status is " + response.getStatus() + " (" + output.length + " lines)");
            doRestLogout(serviceUrl, client, sessionId);
        } else {
            System.out.println("Could not login. Aborting attempt to restore file");
        }
    }

    private static void restoreFile(String serviceUrl, String user, String password, String exportPath, Boolean logging){
        ClientConfig config = new DefaultClientConfig();
        Client client = Client.create(config);
        File exportFile = new File(exportPath);
        
        if(logging){
            client.addFilter(new LoggingFilter());
        }
        
        String sessionId = doRestLogin(serviceUrl, user, password, client);
        if(sessionId != null && ! sessionId.isEmpty()) {
            System.out.println("Upload " + exportPath + " using session");
            ClientResponse response = client.resource(serviceUrl + REST_PATH_REPOSITORY_DUMP)
                                            .cookie(new Cookie(REST_COOKIE_NAME, sessionId))
                                            .header(REST_COOKIE_NAME, sessionId)
                                            .entity(exportFile)
                                            .type(MediaType.APPLICATION_XML)
                                            .post(ClientResponse.class);

            String[] output = response.getEntity(String.class).split(",");
            System.out.println("Status is " + response.getStatus() + " (" + output.length + " lines)");
            doRestLogout(serviceUrl, client, sessionId);
        } else {
            System.out.println("Could not login. Aborting attempt to restore file");
        }
    }

    // Runs the script part by part; a failing part is reported and skipped, and the result is then false.
    private static boolean databaseExecute(String type, String url, String usr, String pwd, String sql, boolean verbose){
        Connection con;
        Statement stmt;
        String[] sqlsParts;
        String split = null;
        int part = 0;
        boolean failed = false;
        
        type = (type + "").trim().toUpperCase();
        
        if(verbose) {
            System.out.println(Main.class.getSimpleName() + "\t---- SQL Url = " + url);
            System.out.println(Main.class.getSimpleName() + "\t---- SQL User = " + usr);
            System.out.println(Main.class.getSimpleName() + "\t---- SQL Password = " + pwd.replaceAll(".", "*"));
        }
        
        try {
            switch(type){
                case "MYSQL" :  Class.forName("com.mysql.jdbc.Driver");

                                // stored procedure delimiters become part separators
                                if( sql.contains("\nDELIMITER $$") ){
                                    sql = sql.replace("\nDELIMITER ", "\n-- DELIMITER ");
                                    sql = sql.replaceAll("\\$\\$\\r?\\n", "\n-- GO\n");
                                }

                                split = "\\r?\\n-- GO\\r?\\n";
                break;
                    
                case "SQLSERVER" :  
                case "MSSQL" :  Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                                split = "\\r?\\nGO\\r?\\n";
                break;
                    
                case "ORACLE" : Class.forName("oracle.jdbc.driver.OracleDriver");
                                split = "\\r?\\n-- GO\\r?\\n";
                break;
                    
                default: System.err.println("Database type not supported: " + type);
                    return false;
            }
            
            con = DriverManager.getConnection(url, usr, pwd);
            stmt = con.createStatement();
            
            sql = replaceProperties(type, sql);
            sqlsParts = sql.split(split);
            
            con.setAutoCommit(true);
            for(String sqlPart : sqlsParts){
                try{
                    String cleanedSqlPart = sqlPart.replaceAll("^--.*$|^\\s+$", "");
                    if( !cleanedSqlPart.trim().isEmpty()) {
                        part ++;
                        if(verbose) {
                            System.out.println(Main.class.getSimpleName() + "\t---- SQL BEGIN");
                            System.out.println(sqlPart);
                            System.out.println(Main.class.getSimpleName() + "\t---- SQL END");
                        }
                        int result = stmt.executeUpdate(sqlPart);
                        if(verbose) {
                            System.out.println(Main.class.getSimpleName() + "\t---- SQL RESULT = " + result);
                        }
                    }
                } catch(Exception ex){
                    failed = true;
                    System.out.println(Main.class.getSimpleName() + "\tscript failed for part " + part + ". Message: " + ex.getMessage());
                    if(verbose) {
                        ex.printStackTrace();
                    }
                }
            }
            
            stmt.close();
            stmt = null;
            
            con.close();
            con = null;

            System.out.println(Main.class.getSimpleName() + "\tscript succeeded for " + part + " part/s");
        
            return !failed;
        } catch (Exception ex) {
            System.err.println(Main.class.getSimpleName() + "\tGeneral sql execution failure: " + ex.getMessage());
            if(verbose) {
                ex.printStackTrace();
            }
            return false;
        }
    }
    
    // Returns the rows joined by newlines and the columns by tabs, or null if nothing was read.
    private static String databaseQuery(String type, String url, String usr, String pwd, String sql){
        Connection con;
        Statement stmt;
        String result = null;
        ResultSet rows;
        int row;
        int cols;
        
        if( sql == null || sql.isEmpty()) {
            return result;
        }
        type = (type + "").trim().toUpperCase();
        
        try {
            switch(type) {
                case "MYSQL" :  Class.forName("com.mysql.jdbc.Driver");
                break;
                
                case "SQLSERVER" : 
                case "MSSQL" :     Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                break;
                
                case "ORACLE" : Class.forName("oracle.jdbc.driver.OracleDriver");
                break;
                    
                default: System.err.println("Database type not supported: " + type);
                    return null;
            }
            
            con = DriverManager.getConnection(url, usr, pwd);
            stmt = con.createStatement();
            
            try{
                rows = stmt.executeQuery(sql);
                row = 0;
                while( rows.next()) {
                    if( ++row > 1 ) {
                        result += "\n";
                    } else {
                        result = "";
                    }
                    cols = rows.getMetaData().getColumnCount();
                    for(int col = 1; col <= cols; col ++) {
                        if( col > 1 ) {
                            result += "\t";
                        }
                        result += rows.getString(col);
                    }
                }
            } catch(Exception e) {
                System.err.println(Main.class.getSimpleName() + "\tscript failed. Message: " + e.getMessage());
            }
            stmt.close();
            stmt = null;
            con.close();
            con = null;
        } catch (Exception ex) {
            System.err.println(Main.class.getSimpleName() + "\tGeneral sql execution failure: " + ex.getMessage());
        }

        return result;
    }
    
    private static String replaceProperties(String type, String text){
        String dbDatabaseComet4Admin = DBDatabaseComet4Admin;
        String cometAdmin = COMET_ADMIN;
        String prefix = "";
        
        switch(type.toUpperCase()){
            case "MYSQL" : prefix = "`";
            break;
            
            case "SQLSERVER" : 
            case "MSSQL" :     prefix = "\"";
            break;
            
            case "ORACLE" : prefix = "\"";
            break;
        }
        
        // replace database name: comet_admin -> environment(DBDatabaseComet4Admin)
        if(dbDatabaseComet4Admin != null && ! dbDatabaseComet4Admin.equals(cometAdmin) && text.contains(prefix + cometAdmin + prefix)){
            System.out.println(Main.class.getSimpleName() + "\tReplacing " + prefix + cometAdmin + prefix + " by " + prefix + dbDatabaseComet4Admin + prefix);
            text = text.replace(prefix + cometAdmin + prefix, prefix + dbDatabaseComet4Admin + prefix);
        }
        
        // Replace all by environment e.g. `{#comet_version}` 
        Pattern pattern = Pattern.compile("" + prefix + "\\{#(\\w+)\\}" + prefix);
        Matcher matcher = pattern.matcher(text);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (matcher.find()) {
            String replacement = System.getenv(matcher.group(1));
            builder.append(text.substring(i, matcher.start()));
            if (replacement == null) {
                builder.append(matcher.group(0));
            } else {
                builder.append(replacement);
            }
            i = matcher.end();
        }
        builder.append(text.substring(i, text.length()));
        
        return builder.toString();
    }
    
  // Parses "key=value:key=value"; a colon escaped as "\:" stays part of the key or value.
  private static Map<String, String> parseQuery( String queryString) {
	  Map<String, String> query_pairs = new LinkedHashMap<String, String>();
	  String PAIR_DELIMITER_SUBST = "\r";
	  String PAIR_DELIMITER = ":";
	  String KEYVALUE_DELIMITER = "=";
	  String[] pairs = (queryString == null ? "" : queryString).replace("\\" + PAIR_DELIMITER, PAIR_DELIMITER_SUBST).split(PAIR_DELIMITER);
	  for (int i = 0; i < pairs.length; i++) {
	    String[] pair = pairs[i].split(KEYVALUE_DELIMITER, 2);
	      String key = pair[0];
	      String value = pair.length < 2 ? "" : pair[1];
	      query_pairs.put(key.replace(PAIR_DELIMITER_SUBST, PAIR_DELIMITER), value.replace(PAIR_DELIMITER_SUBST, PAIR_DELIMITER));
	  }
	  return query_pairs;
	}

    private static void doRestLogout(String serviceUrl, Client client, String sessionId) {
        String logoutMessage = "";
        try {
            logoutMessage = client.resource(serviceUrl + REST_PATH_LOGOUT)
                                  .header(REST_COOKIE_NAME, sessionId)
                                  .cookie(new Cookie(REST_COOKIE_NAME, sessionId))
                                  .post(String.class);
        } catch(Exception e) {
            logoutMessage = e.getMessage();
        } finally {
            System.out.println("Logged out: " + logoutMessage);
        }
    }
    
    private static String doRestLogin(String serviceUrl, String user, String password, Client client) {
        System.out.println("Login to server " + serviceUrl);
        String sessionId = null;

        try {
            sessionId = client.resource(serviceUrl + REST_PATH_LOGIN)
                                .queryParam(REST_PARAM_USER, user)
                                .queryParam(REST_PARAM_PASSWORD, password)
                                .type(MediaType.APPLICATION_FORM_URLENCODED_TYPE)
                                .get(String.class);
        } catch(UniformInterfaceException e) {
            if(e.getResponse().getStatus() == 401) {
                client.resource(serviceUrl + REST_PATH_LOGOUT)
                                            .post(String.class);
            }
        }
        if(sessionId == null || sessionId.isEmpty()) { // try 2nd time...
            System.out.println("Second login attempt to server " + serviceUrl);
            try {
                sessionId = client.resource(serviceUrl + REST_PATH_LOGIN)
                                    .queryParam(REST_PARAM_USER, user)
                                    .queryParam(REST_PARAM_PASSWORD, password)
                                    .type(MediaType.APPLICATION_FORM_URLENCODED_TYPE)
                                    .get(String.class);
            } catch (UniformInterfaceException e) {
                //ignore...
            }
        }
        return sessionId;
    }

    // System property wins over environment variable, both win over the default.
    private static final String getProperty(String key, String defaultValue){
        String val = defaultValue;
        if(System.getenv(key) != null){
            val = System.getenv(key);
        }
        if(System.getProperty(key) != null){
            val = System.getProperty(key);
        }
        return val;
    }
    
    /**
     * Syntax: sql-download <resourcePath> <configFile> <outputFile> <create-and-init>
    * @param args the command line arguments
     */
    private static void sqlDownload(String[] args) {
        String resourcePath = args.length > 0 ? args[0] : null;
        String configFile = args.length > 1 ? args[1] : null;
        String outputFile = args.length > 2 ? args[2] : null;
        String createAndInit = args.length > 3 ? args[3] : null;
        
        if(resourcePath == null || configFile == null || outputFile == null) {
            System.err.println("Syntax error. Use 'sql-download' with arg1=resourcePath arg2=configFile arg3=outputFile");
            System.exit(1);
        }
        File resourceDir = new File(resourcePath);
        if(!resourceDir.isDirectory()){
            System.err.println("Resource Path is not valid: " + resourceDir.getAbsolutePath());
            System.exit(1);
        }
        if(!new File(configFile).isFile()){
            System.err.println("Configuration Path is not valid: " + new File(configFile).getAbsolutePath());
            System.exit(1);
        }
        if(new File(outputFile).getParentFile() == null || !new File(outputFile).getParentFile().isDirectory()){
            System.err.println("Output folder does not exist: " + new File(outputFile).getAbsolutePath());
            System.exit(1);
        }
        Properties properties = loadConfig(configFile, "UTF-8");
        new SqlDownloadCommand(resourceDir, properties, outputFile, Boolean.parseBoolean(createAndInit)).run();
        System.exit(0);
    }
    
    /**
     * Syntax: add-database <resourcePath> <configFile> <resource-unit-name>
    * @param args the command line arguments
     */
    private static void addDatabase(String[] args) {
        String resourcePath = args.length > 0 ? args[0] : null;
        String configFile = args.length > 1 ? args[1] : null;
        String resource = args.length > 2 ? args[2] : null;
        if(resourcePath == null || configFile == null || resource == null) {
            System.err.println("Syntax error. Use 'add-database' with arg1=resourcePath arg2=configFile arg3=resource-unit-name");
            System.exit(1);
        }
        
        int no = Integer.parseInt("0" + resource.replaceAll("^.+([1-9]?\\d)$", "$1"));
        String resourceBase = resource.split("\\d")[0];
        String unit = (resourceBase.equals("PublishingHubDB") ? "PublishingHubDB" : "Comet4Data") + no;
        resourceBase = resourceBase.equals("PublishingHubDB") ? "PublishingHubDB" : "resource1";
        String folder = resourceBase.equals("PublishingHubDB") ? "PublishingHubDB" : "comet_data";
    
        File resourceDir = new File(resourcePath);
        if(!resourceDir.isDirectory()){
            System.err.println("Resource Path is not valid: " + resourceDir.getAbsolutePath());
            System.exit(1);
        }
        if(!new File(configFile).isFile()){
            System.err.println("Configuration Path is not valid: " + new File(configFile).getAbsolutePath());
            System.exit(1);
        }
        if(no <= 2 || no > 99 || !resourceBase.equals("PublishingHubDB") && !resourceBase.equals("resource")) {
            System.err.println("Syntax error. 'resource-unit-name' must be a base-unit (either 'PublishingHubDB' or 'resource') plus an index between 2 and 99, e.g. 'PublishingHubDB2' or 'resource17'");
            System.exit(1);
        }
        Properties properties = loadConfig(configFile, "UTF-8");
        
        new AddDatabaseCommand(resourceDir, properties, unit, folder, resource).run(false);
        System.exit(0);
    }
    
    private static Properties loadConfig(String configFile, String codePage) {
        Properties properties = new Properties();
            
        settingsLines = "";
        
        // Open install configuration to build SET command list of batch installations...
        try {
            String[] configLines;
            String configStr = null;
            
            if(configFile.endsWith(".properties")) { // Java Properties
                properties.load( new FileInputStream(configFile) );
            } else if(configFile.endsWith(".xml")) { // XML Properties
                properties.loadFromXML( new FileInputStream(configFile) );
            } else { // Plain text settings
                try{
                    configStr = FileUtils.readFileToString(new File(configFile), codePage);
                } catch(UnsupportedCharsetException ex){
                    configStr = FileUtils.readFileToString(new File(configFile), "UTF-8");
                }

                configLines = configStr.split("\\r?\\n");
            
                if(configFile.endsWith(".bat")) { // Command lines
                    for(String configLine : configLines) {
                        String[] keyVal = configLine.split("=", 2);
                        String keyStr = keyVal[0].trim().replaceAll("\\s+", " ");

                        if(keyStr.toUpperCase().startsWith("SET ")) {
                            keyStr = keyStr.substring(4);
                            properties.put(keyStr, keyVal.length == 1 ? "" : keyVal[1].trim());
                        }	
                    }
                } else { // key=value lines, skipping ; comments and [sections]
                    for(String configLine : configLines) {
                        String[] keyVal = configLine.split("=", 2);
                        String keyStr = keyVal[0].trim().replaceAll("\\s+", " ");

                        if(!configLine.startsWith(";") && !configLine.startsWith("[")) {
                            properties.put(keyStr, keyVal.length == 1 ? "" : keyVal[1].trim());
                        }	
                    }
                }
            }
            
            String localSettingsInclude = "";
            localSettingsInclude += "&ApplicationsExclude;";
            localSettingsInclude += "&DBType;";
            localSettingsInclude += "&DBHost;";
            localSettingsInclude += "&DBPort;";
            localSettingsInclude += "&DBInstance;";
            localSettingsInclude += "&DBPrefix;";
            localSettingsInclude += "&DBAuthType;";
            localSettingsInclude += "&DBAdminAuthType;";
            localSettingsInclude += "&DBProperties;";
            localSettingsInclude += "&DBUser;";
            localSettingsInclude += "&DBPassword;";
            localSettingsInclude += "&DBOracleServiceName;";
            localSettingsInclude += "&DBOracleServiceType;";
            localSettingsInclude += "&DBOracleDefaultTablespace;";
            localSettingsInclude += "&DBOracleTempTablespace;";
            localSettingsInclude += "&GlassfishDomainName;";
            localSettingsInclude += "&GlassfishPortBase;";
            localSettingsInclude += "&GlassfishAdminPort;";
            localSettingsInclude += "&GlassfishHttpPort;";
            localSettingsInclude += "&GlassfishHttpsPort;";
            localSettingsInclude += "&GlassfishUser;";
            localSettingsInclude += "&GlassfishPassword;";
            localSettingsInclude += "&GlassfishService;";
            localSettingsInclude += "&MySQLService;";
            localSettingsInclude += "&PUBSERVER_INSTANCE_ID;";
            localSettingsInclude += "&PUBSERVER_NAME;";
            localSettingsInclude += "&PubserverPassword;";
            localSettingsInclude += "&PubserverUser;";
            
            for(Object key : properties.keySet()){
                String keyStr = (String)key;
                
                if(localSettingsInclude.contains("&" + keyStr + ";")){
                    String val = properties.getProperty(keyStr);
                    
                    val = val.replace("%", "%%"); // % means variable like %Java% and %% means literal %
                    val = val.replace("^", "^^"); // & means command separator, and ^ means escape
                    val = val.replace("&", "^&"); // & means command separator, and ^ means escape
                    val = val.replace("<", "^<"); 
                    val = val.replace(">", "^>");
                    val = val.replace("|", "^|");
                    
                    settingsLines += "SET " + keyStr + "=" + val + "\r\n";
                }
            }
        } catch (IOException ex) {
            System.err.println("Configuration Path could not be read: " + ex.getMessage());
            System.exit(1);
        }
        
        return properties;
    }
    
    /**
     * Syntax: upgrade-to-glassfish5 <resourcePath> <configFile> <packagePath>
    * @param args the command line arguments
     */
    private static void upgradeToGlassfish5(String[] args) {
        String resourcePath = args.length > 0 ? args[0] : null;
        String configFile = args.length > 1 ? args[1] : null;
        String packagePath = args.length > 2 ? args[2] : null;
        
        if(resourcePath == null || configFile == null || packagePath == null) {
            System.err.println("Syntax error. Use 'upgrade-to-glassfish5' with arg1=resourcePath arg2=configFile arg3=packagePath");
            System.exit(1);
        }
        File resourceDir = new File(resourcePath);
        if(!resourceDir.isDirectory()){
            System.err.println("Resource Path is not valid: " + resourceDir.getAbsolutePath());
            System.exit(1);
        }
        if(!new File(configFile).isFile()){
            System.err.println("Configuration Path is not valid: " + new File(configFile).getAbsolutePath());
            System.exit(1);
        }
        File packageDir = new File(packagePath);
        if(!packageDir.isDirectory()){
            System.err.println("Resource Path is not valid: " + packageDir.getAbsolutePath());
            System.exit(1);
        }
        Properties properties = loadConfig(configFile, "UTF-8");
        new UpgradeToGlassfish5Command(resourceDir, properties, packageDir).run(true);
        System.exit(0);
    }
    
    /**
     * Syntax: upgrade-service-wrapper <resourcePath> <configFile>
    * @param args the command line arguments
     */
    private static void upgradeServiceWrapper(String[] args) {
        String resourcePath = args.length > 0 ? args[0] : null;
        String configFile = args.length > 1 ? args[1] : null;
        
        if(resourcePath == null || configFile == null) {
            System.err.println("Syntax error. Use 'upgrade-service-wrapper' with arg1=resourcePath arg2=configFile");
            System.exit(1);
        }
        
        File resourceDir = new File(resourcePath);
        if(!resourceDir.isDirectory()){
            System.err.println("Resource Path is not valid: " + resourceDir.getAbsolutePath());
            System.exit(1);
        }
        if(!new File(configFile).isFile()){
            System.err.println("Configuration Path is not valid: " + new File(configFile).getAbsolutePath());
            System.exit(1);
        }
        Properties properties = loadConfig(configFile, "UTF-8");
        new UpgradeServiceWrapperCommand(resourceDir, properties).run(true);
        System.exit(0);
    }
    
    /**
     * Syntax: change-pubserver-password <resourcePath> <configFile> <newPubserverPassword>
    * @param args the command line arguments
     */
    private static void changePubserverPassword(String[] args) {
        String resourcePath = args.length > 0 ? args[0] : null;
        String configFile = args.length > 1 ? args[1] : null;
        String newPubserverPassword = args.length > 2 ? args[2] : null;
        
        if(resourcePath == null || configFile == null || newPubserverPassword == null) {
            System.err.println("Syntax error. Use 'change-pubserver-password'" +
                "with arg1=resourcePath arg2=configFile arg3=newPubserverPassword");
            System.exit(1);
        }
        
        File resourceDir = new File(resourcePath);
        if(!resourceDir.isDirectory()){
            System.err.println("Resource Path is not valid: " + resourceDir.getAbsolutePath());
            System.exit(1);
        }
        if(!new File(configFile).isFile()){
            System.err.println("Configuration Path is not valid: " + new File(configFile).getAbsolutePath());
            System.exit(1);
        }
        Properties properties = loadConfig(configFile, "UTF-8");
        new PubserverPasswordCommand(resourceDir, properties, newPubserverPassword).run(true);
        System.exit(0);
    }
    
}
