/*
 * Turns an installer Properties set into typed settings for a PubServer installation: paths,
 * Glassfish or Payara ports and domain, database connections, renderer instance counts and feature
 * flags. The constructor works in a fixed order: resolve the stack path, open the session log
 * files, read each setting through getProp and its typed wrappers, write folder and unit defaults
 * back into the shared Properties, build the per-unit Database map, validate names and paths, then
 * load domain.xml and the updater manifest through JAXB when they exist. Invalid identifiers or an
 * unusable log directory end the process with status 1.
 */
package com.velvilia.pubserver.psadmin;

import com.velvilia.pubserver.psadmin.model.GlassfishDomain;
import com.velvilia.pubserver.psadmin.model.UpdaterManifest;
import com.velvilia.pubserver.util.PubServerUtils;
import com.sun.jersey.api.client.Client;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;

public abstract class InstallProperties {

	/**
	 * The caller's Properties object, read by every getProp call; the constructor also writes
	 * DBFolder* and DBUnit* defaults into it, so the caller sees those keys afterwards.
	 */
	protected Properties properties;

	protected static final int DELETE_DOMAIN_RETRY_INTERVAL = 10;
	protected static final int DELETE_DOMAIN_RETRY_MAX = 3;
	public static final String PASSWORD_SALT_SUFFIX = "pubserver";
	protected static Boolean hasAdminPrivileges = null;

	// Deprecated applications to be removed at installation.
	protected static final String ApplicationsDeprecated = "ContentConnectorPubDB.jar HtmlToTaggedText.jar jackrabbit-jca-2.5.3.jar jackrabbit-jca-26771180102127561654.10.1.jar ImportModuleLibrary.jar BusinesRulesLibrary.jar ContentConnectorHTTPAPI.jar PlanningPlugin.jar jackrabbit-jca-2.16.0.jar";
	// Versioned applications to be removed at installation.
	protected static final String ApplicationsRemovedFromStandard = "InformaticaPIMConnector.jar#4.1.0.9999_r99999";

	// Deprecated libraries to be removed at installation.
	protected static final String LibrariesDeprecated = "CometBridgeSDK.jar CometConfigurationSDK.jar BusinessRulesManagerSDK.jar jtds-1.2.5.jar asm-all-4.0.jar parboiled-core-1.1.5.jar parboiled-java-1.1.5.jar com.sun.jersey.jersey-client_1.6.0.jar sqljdbc4.jar";

	// Two different pool configurations, with and without non-component callers allowed.
	protected static final String DBDefaultJdbcPoolProperties = "--isolationlevel=read-committed --nontransactionalconnections=true --failconnection=true --restype=javax.sql.ConnectionPoolDataSource --isconnectvalidatereq=true --validationmethod=meta-data";
	protected static final String DBCometJdbcPoolProperties = DBDefaultJdbcPoolProperties + " --allownoncomponentcallers=true";

	/**
	 * Implementation version string of the running runtime, compared by prefix in the isJava7,
	 * isJava8 and isJava9 checks.
	 */
	protected final String javaVersion = Runtime.class.getPackage().getImplementationVersion();

	protected boolean doCreateNewData;
	protected boolean doCreateNewDomain;
	protected boolean doInstallCometServer4; // Do install Comet Server 4
	protected boolean doInstallCometServer4DB; // Do install Comet Server 4 DB
	protected boolean doInstallCometServer4DemoData; // Create a default Comet Server 4 Demo Data
	protected boolean doInstallDefaultConfigs; // Do install default configurations
	protected boolean doInstallDemoData; // Create a default PubServer Demo Data
	protected boolean doInstallPubServer; // Do install PubServer
	protected boolean doInstallWhiteboard; // Do install whiteboard
	protected boolean doInstallWorkspaceLibraries; // Do install workspace libraries
	protected boolean doUpdateApplications; // Do update applications
	protected boolean doPackagesDeployment = true; // Do deploy packages
	protected String deploymentPackagesFolder = "../deploymentpackages"; // Default deployment packages folder
	protected boolean doUpdateCometServer4Apps; // Do update COMET Server 4 applications

	protected File backupDir;
	protected File stackPath;
	protected File documentsPath;
	protected File eclipsePath; // ISON Eclipse path
	protected File glassfishDomainPath;
	protected File glassfishPath; // File object of Glassfish directory
	protected String glassfishProduct; // Product name: Glassfish, Payara
	protected File graphvizBinPath; // GraphViz is needed for image generation
	protected File jackrabbitConfigPath;
	protected File jackrabbitPath;
	protected File mySQLPath;
	protected File tempPath;
	protected File imagePath;
	protected File workspacePath;
	protected File glassfishPasswordFile;

	protected String envAsJava; // Value of environment variable AS_JAVA
	protected String envJavaHome; // JAVA_HOME property
	protected String startupDefaultClient;
	protected String startupEntityModel;
	protected String startupConnectorName;
	protected String startupConnectorInstance;
	protected String startupCometProject;

	protected static final String PUBSERVER_DEFAULT_PASSWORD = "werk2admin";

	/**
	 * Taken from the CurrentVersion property at construction; getCurrentVersion replaces it with
	 * the domain's PUBSERVER_UPDATE system property when that property is present.
	 */
	private String currentVersion; // Fallback when reinstalling to PubServer without version in domain.xml
	protected String JavaKeystorePassword;
	protected String LicenseAccepted;
	protected String DBDatabaseComet4Admin;
	protected String DBDatabaseComet4Data;
	protected String DBDatabaseComet4Import;
	protected String DBDatabasePublishingHubDB;
	protected String DBDatabasePubServerKernel;
	protected String DBFolderComet4Admin;
	protected String DBFolderComet4Data;
	protected String DBFolderComet4Import;
	protected String DBFolderPublishingHubDB;
	protected String DBFolderPubServerKernel;
	protected String DBHost;
	protected String DBPassword;
	protected int DBPort;
	protected String DBPrefix;
	protected String DBType;
	protected String DBUnitComet4Admin;
	protected String DBUnitComet4Data;
	protected String DBUnitComet4Import;
	protected String DBUnitPublishingHubDB;
	protected String DBResourceMuaConnector;
	protected String DBUnitPubServerKernel;
	protected String DBUser;
	protected String DBInstance;
	protected String DBMaster;
	protected String DBOracleServiceType;
	protected String DBOracleServiceName;
	protected String DBAdminPassword;
	protected String DBAdminUser;
	protected String DBOracleDefaultTablespace;
	protected String DBOracleTempTablespace;
	protected String DBProperties;
	protected String DBAuthType;
	protected String DBAdminAuthType;
	protected int GlassfishAdminPort;
	protected String GlassfishCertificateAlias;
	protected String GlassfishDomainName;
	protected int GlassfishHttpPort;
	protected String GlassfishHttpServer;
	protected int GlassfishHttpsPort;
	protected String GlassfishKeystorePassword;
	protected String GlassfishPassword;
	protected int GlassfishPortBase;
	protected String GlassfishService;
	protected int GlassfishStartDelay;
	protected int GlassfishStopDelay;
	protected String GlassfishUser;
	protected boolean GlassfishSecureAdmin;
	protected File glassfishModulePath;
	protected String GlassfishAdminUrl;
	protected int GlassfishThreadCorePoolSize;
	protected int GlassfishThreadMaxPoolSize;
	protected String JackrabbitHomeProp;
	protected Object JackrabbitConfigProp;
	protected File jackrabbitRepositoryDumpFile;
	protected File jackrabbitRepositoryIsonExport;
	protected File jackrabbitRepositoryIsonExportZip;
	protected File jackrabbitDataPath;
	protected String JcrAppName;
	protected String JcrResourceName;
	protected String JcrPoolName;
	protected boolean UseInDesignServer;
	protected String InDesignServerHost;
	protected String InDesignServerLogin;
	protected String InDesignServerPassword;
	protected int InDesignServerPort;
	protected boolean UsePdfRenderer;
	protected boolean pdfRendererRemote;
	protected String PdfRendererServerHost;
	protected int PdfRendererServerPort;
	protected File PdfRendererLocalPath;
	protected int rendererConnectTimeout;
	protected String outdatedDocFormatBehaviour;
	protected String MySQLAdminPassword;
	protected String MySQLAdminUser;
	protected String MySQLHost;
	protected String MySQLPassword;
	protected int MySQLPort;
	protected String MySQLUser;
	protected String MySQLService;
	protected String MySQLUrl;
	protected boolean LocalMySQL;
	protected String PUBSERVER_INSTANCE_ID;
	protected String PUBSERVER_NAME;
	protected String PUBSERVER_NUM_INSTANCES;
	protected String PubserverLifeCycleName;
	protected String PubserverLifeCycleClass;
	protected String PubserverPassword;
	protected String PubserverUser;
	protected String SamplesetDefaultName;
	/**
	 * Starts as the TargetVersion property or a version cut from the resource folder name;
	 * getTargetVersion may overwrite it later.
	 */
	private String targetVersion;
	protected String PubServerRestUrl;
	protected File deploymentOrder;
	protected File deploymentOrderCometServer4;
	protected String updaterUser;
	protected String updaterPassword;

	protected boolean verbose = false;

	protected File resourcePath; // Path containing this and other PubServer installers

	protected String ApplicationsExclude; // List of excluded applications, comma or space separated

	protected boolean stopGlassfish = false; // Flag to stop Glassfish in the end
	protected boolean restartGlassfish = false; // Flag to start Glassfish in the end if running

	protected File mySQLIniFile;
	protected File mySQLBinPath;

	protected File installerLogFile; // File to collect the PubServer installers output
	protected File jerseyLogFile; // File to collect http requests and responses
	protected Client jerseyClient;

	protected File uploadPath;

	// Mail
	protected String SMTPHost;
	protected String SMTPPort;
	protected String SMTPUser;
	protected String SMTPPassword;
	protected String SMTPAddress;

	// JRE
	protected String JVM_XMX; // set PubServer JVM option -Xmx. Expected value is like e.g.: '2m'
	protected String JVM_MaxPermSize;

	private File sqlLogFile;

	// Directory for logs
	protected File loggerDir;

	protected String PubserverInstallationId;
	/**
	 * Digits-only timestamp of construction, down to the second; because it is a field initializer
	 * it is set before the constructor body runs, so the log directory and the backup directory
	 * share the same session name.
	 */
	protected final String installerSessionId = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", new Date());

	// XML files for PubServer and Glassfish
	protected File domainXmlFile; // e.g. C:/devstack/glassfish/domains/pubserver/config/domain.xml
	protected File updaterManifestFile; // e.g. C:/Temp/install4/v4.2.8/manifest.xml

	/**
	 * Stays null when domain.xml is absent or cannot be unmarshalled, which makes
	 * getCurrentVersion fall back to the CurrentVersion property.
	 */
	protected GlassfishDomain glassfishDomainXml; // JAXB Object model if domainXmlFile exists
	protected UpdaterManifest updaterManifest; // JAXB Object model if updaterManifestFile exists

	protected String GlassfishVersion;
	private String AppserverName;

	/**
	 * Keyed by unit name such as PubServerKernel or Comet4Data, plus numbered keys such as
	 * Comet4Data2 for extra databases; a base unit with no database name is stored with a null
	 * value.
	 */
	protected Map<String, Database> databases;

	/**
	 * The order of steps matters: stackPath must exist before initLogger, the DB* globals before
	 * initDatabases, and the folder and unit defaults must be written into properties before
	 * initDatabases reads them back by key.
	 */
	public InstallProperties(File resourcePath, Properties properties) {
		// Set members
		this.properties = properties;
		this.resourcePath = resourcePath;

		// A relative default is resolved against the process working directory by
		// getCanonicalFile, so "../.." points two levels above where the installer was started.
		stackPath = getFileProp("DevstackPath", "../..");

		// Initialize logging
		initLogger();
		// Debug output is on when either the verbose property parses as true or the verbose field
		// is set; Boolean.parseBoolean treats a missing property as false.
		Logger.setDebug(Boolean.parseBoolean(properties.getProperty("verbose")) || verbose);

		// Prepare backup directory
		backupDir = new File(stackPath, File.separator + "update" + File.separator + "backups" + File.separator
				+ installerSessionId);

		GlassfishPortBase = getIntProp("GlassfishPortBase", "40000");
		GlassfishHttpPort = getIntProp("GlassfishHttpPort", GlassfishPortBase + 80); // 40080
		GlassfishHttpsPort = getIntProp("GlassfishHttpsPort", GlassfishPortBase + 81); // 40081
		GlassfishAdminPort = getIntProp("GlassfishAdminPort", GlassfishPortBase + 48); // 40048
		GlassfishThreadCorePoolSize = getIntProp("GlassfishThreadCorePoolSize", 16);
		GlassfishThreadMaxPoolSize = getIntProp("GlassfishThreadMaxPoolSize", 32);
		AppserverName = getProp("AppserverName", "glassfish");
		GlassfishVersion = getProp("GlassfishVersion", "3");
		GlassfishCertificateAlias = getProp("GlassfishCertificateAlias", "s1as");
		GlassfishDomainName = getProp("GlassfishDomainName", "pubserver");
		// The ternary covers the whole expression: without COMPUTERNAME the host name comes from
		// Utils.getHostName(); with it, e.g. COMPUTERNAME=SRV1 and USERDNSDOMAIN=corp.local, the
		// result is "SRV1.corp.local", or just "SRV1" when the domain variable is unset.
		String dnsName = System.getenv("COMPUTERNAME") == null ? Utils.getHostName() : System.getenv("COMPUTERNAME")
				+ (System.getenv("USERDNSDOMAIN") == null ? "" : "." + System.getenv("USERDNSDOMAIN"));
		GlassfishHttpServer = getProp("GlassfishHttpServer", dnsName);
		GlassfishKeystorePassword = getProp("GlassfishKeystorePassword", "changeit");
		GlassfishPassword = getProp("GlassfishPassword", "Comet4");
		GlassfishService = getProp("GlassfishService", "");
		GlassfishStartDelay = getIntProp("GlassfishStartDelay", "15");
		GlassfishStopDelay = getIntProp("GlassfishStopDelay", "5");
		GlassfishUser = getProp("GlassfishUser", "admin");
		GlassfishSecureAdmin = getBoolProp("SecureAdmin", "false");

		// With AppserverName "glassfish" and GlassfishVersion "5" this is
		// <stack>/glassfish/glassfish5.
		String defaultGlassfishPath = stackPath.getAbsolutePath() + "/" + AppserverName + "/glassfish" + GlassfishVersion;
		String payaraPath = AppserverName + "/payara" + GlassfishVersion;
		// Switches the default to the payara folder only when the glassfish folder is missing and
		// a payara folder exists either under the stack or next to the installer in resourcePath;
		// an explicit GlassfishPath property overrides both.
		if (!new File(defaultGlassfishPath).exists() && (new File(stackPath.getAbsolutePath() + "/" + payaraPath).exists() ||
				new File(resourcePath, payaraPath).exists())) {
			defaultGlassfishPath = stackPath.getAbsolutePath() + "/" + payaraPath;
		}

		glassfishPath = getFileProp("GlassfishPath", defaultGlassfishPath);
		String glassfishPathEnd = glassfishPath.getPath().toLowerCase();
		// The product label depends only on whether the lowercased path contains "payara", so a
		// custom GlassfishPath outside that naming is reported as Glassfish.
		glassfishProduct = glassfishPathEnd.contains("payara") ? "Payara" : "Glassfish";

		glassfishDomainPath = getFileProp("GlassfishDomainPath",
				glassfishPath.getAbsolutePath() + "/glassfish/domains/" + GlassfishDomainName);
		glassfishPasswordFile = getFileProp("GlassfishPasswordFile",
				stackPath.getAbsolutePath() + "/etc/glassfish.password.txt");
		documentsPath = getFileProp("DocumentsPath", stackPath.getAbsolutePath() + "/userdata/documents");
		graphvizBinPath = getFileProp("GraphvizBinPath", stackPath.getAbsolutePath() + "/tools/GraphViz/bin");
		jackrabbitConfigPath = getFileProp("JackrabbitConfigPath",
				glassfishDomainPath.getAbsolutePath() + "/config/repository.xml");
		jackrabbitPath = getFileProp("JackrabbitPath", stackPath.getAbsolutePath() + "/database/Jackrabbit");
		eclipsePath = getFileProp("IsonPath", stackPath.getAbsolutePath() + "/eclipse");
		mySQLPath = getFileProp("MySQLPath", stackPath.getAbsolutePath() + "/database/MySQL");

		String os = System.getProperty("os.name");
		// On Linux and macOS the MySQL tools are expected in /usr/bin and the MySQLPath property
		// is not used; on other systems the property or the stack default applies.
		if (os.toLowerCase().contains("linux")) {
			mySQLPath = new File("/usr/bin");
		} else if (os.toLowerCase().contains("mac")) {
			mySQLPath = new File("/usr/bin");
		} else {
			mySQLPath = getFileProp("MySQLPath", stackPath.getAbsolutePath() + "/database/MySQL");
		}

		imagePath = getFileProp("ImagePath", stackPath.getAbsolutePath() + "/userdata/images");
		tempPath = getFileProp("TempPath", stackPath.getAbsolutePath() + "/userdata/temp");
		uploadPath = getFileProp("UploadPath", stackPath.getAbsolutePath() + "/userdata/upload");
		workspacePath = getFileProp("WorkspacePath", stackPath.getAbsolutePath() + "/workspace");

		doCreateNewData = getBoolProp("CreateNewData", "true");
		doCreateNewDomain = getBoolProp("CreateNewDomain", "true");

		envAsJava = System.getenv("AS_JAVA") == null ? "" : System.getenv("AS_JAVA");

		currentVersion = (String) this.properties.get("CurrentVersion");
		startupDefaultClient = getProp("DefaultClient", "Default");
		startupEntityModel = getProp("EntityModel", "");
		startupCometProject = getProp("CometProject", "");
		startupConnectorInstance = getProp("ConnectorInstance", "");
		startupConnectorName = getProp("ConnectorName", "");

		DBFolderComet4Admin = getProp("DBFolderComet4Admin", "comet_admin");
		DBFolderComet4Data = getProp("DBFolderComet4Data", "comet_data");
		DBFolderComet4Import = getProp("DBFolderComet4Import", "comet_import");
		DBFolderPublishingHubDB = getProp("DBFolderPublishingHubDB", "PublishingHubDB");
		DBFolderPubServerKernel = getProp("DBFolderPubServerKernel", "PubServerKernel");

		// Writing the resolved folder names back lets initDatabases find them with
		// getProp("DBFolder" + unit) even when the caller gave no value.
		properties.put("DBFolderComet4Admin", DBFolderComet4Admin);
		properties.put("DBFolderComet4Data", DBFolderComet4Data);
		properties.put("DBFolderComet4Import", DBFolderComet4Import);
		properties.put("DBFolderPublishingHubDB", DBFolderPublishingHubDB);
		properties.put("DBFolderPubServerKernel", DBFolderPubServerKernel);

		// Uppercasing first means "sqlserver", "SqlServer" or "mssql" all end up as "MSSQL" after
		// the next check.
		DBType = getProp("DBType", "MYSQL").toUpperCase();
		if (DBType.matches("(?i)SQLSERVER|MSSQL")) {
			DBType = "MSSQL";
		}
		DBHost = getProp("DBHost", "127.0.0.1");
		// The default port follows the database type: 1433 for MSSQL, 1521 for ORACLE and 3306 for
		// anything else, including MYSQL.
		DBPort = getIntProp("DBPort", "MSSQL".equals(DBType) ? "1433" : "ORACLE".equals(DBType) ? "1521" : "3306");
		DBInstance = getProp("DBInstance", "");
		DBMaster = getProp("DBMaster", "master");
		DBOracleServiceType = getProp("DBOracleServiceType", "SID");
		DBOracleServiceName = getProp("DBOracleServiceName", "orcl");

		DBAuthType = getProp("DBAuthType", "SQL_LOGIN");

		DBUser = getProp("DBUser", "priintadmin");
		DBPassword = getProp("DBPassword", "Comet4");
		DBPrefix = getProp("DBPrefix", "");

		DBAdminUser = getProp("DBAdminUser", "");
		DBAdminPassword = getProp("DBAdminPassword", "");
		DBOracleTempTablespace = getProp("DBOracleTempTablespace", "temp");
		DBOracleDefaultTablespace = getProp("DBOracleDefaultTablespace", "users");
		DBProperties = getProp("DBProperties", "");

		DBUnitComet4Admin = getProp("DBUnitComet4Admin", "admin");
		DBUnitComet4Data = getProp("DBUnitComet4Data", "resource1");
		DBUnitComet4Import = getProp("DBUnitComet4Import", "import");
		DBUnitPublishingHubDB = getProp("DBUnitPublishingHubDB", "PublishingHubDB");
		DBUnitPubServerKernel = getProp("DBUnitPubServerKernel", "PubServerKernel");
		DBResourceMuaConnector = getProp("DBResourceMuaConnector", "MuaConnector");

		// Same write-back as for the folders, so the resource names are visible to initDatabases
		// and to later readers of properties.
		properties.put("DBUnitComet4Admin", DBUnitComet4Admin);
		properties.put("DBUnitComet4Data", DBUnitComet4Data);
		properties.put("DBUnitComet4Import", DBUnitComet4Import);
		properties.put("DBUnitPublishingHubDB", DBUnitPublishingHubDB);
		properties.put("DBUnitPubServerKernel", DBUnitPubServerKernel);

		// DBPrefix is prepended only to these defaults, e.g. prefix "t1_" gives "t1_comet_admin";
		// an explicit DBDatabase* value is used as given.
		DBDatabaseComet4Admin = getProp("DBDatabaseComet4Admin", DBPrefix + "comet_admin");
		DBDatabaseComet4Data = getProp("DBDatabaseComet4Data", DBPrefix + "comet_data");
		DBDatabaseComet4Import = getProp("DBDatabaseComet4Import", DBPrefix + "comet_import");
		DBDatabasePublishingHubDB = getProp("DBDatabasePublishingHubDB", DBPrefix + "PublishingHubDB");
		DBDatabasePubServerKernel = getProp("DBDatabasePubServerKernel", DBPrefix + "PubServerKernel");

		UseInDesignServer = getBoolProp("InDesignServer", "off");
		InDesignServerHost = getProp("InDesignServerHost", "127.0.0.1");
		InDesignServerLogin = getProp("InDesignServerLogin", "InDesignServer");
		// Without a configured password a new value is derived from a random UUID, so it differs
		// on each installer run.
		InDesignServerPassword = getProp("InDesignServerPassword",
				PubServerUtils.calculateMD5(UUID.randomUUID().toString()));
		InDesignServerPort = getIntProp("InDesignServerPort", "4711");
		// Each enum constant reads its own count from InDesignServerInstances<ConstantName>; only
		// when the enum's count() reports zero does the plain InDesignServerInstances key go to
		// Mixed, so specific keys take precedence over the generic one.
		for (InDesignServerInstance type : InDesignServerInstance.values()) {
			type.setInstances(getIntProp("InDesignServerInstances" + type.name(), "0"));
		}
		if (InDesignServerInstance.count() == 0) {
			InDesignServerInstance.Mixed.setInstances(getIntProp("InDesignServerInstances", "0"));
		}

		UsePdfRenderer = getBoolProp("PdfRenderer", "off");
		// Only the exact value "remote" after trimming selects remote rendering; "Remote" or any
		// other value means local.
		pdfRendererRemote = getProp("PdfRendererType", "").equals("remote");
		PdfRendererServerHost = getProp("PdfRendererRemoteHost", "127.0.0.1");
		PdfRendererServerPort = getIntProp("PdfRendererRemotePort", "44080");
		PdfRendererLocalPath = getFileProp("PdfRendererLocalPath", stackPath.getAbsolutePath() + "/comet_pdf");
		// Same scheme as above: per-constant PdfRendererInstances<ConstantName> keys first, then
		// the generic PdfRendererInstances key into Mixed when the count is zero.
		for (PdfRenderInstance type : PdfRenderInstance.values()) {
			type.setInstances(getIntProp("PdfRendererInstances" + type.name(), "0"));
		}
		if (PdfRenderInstance.count() == 0) {
			PdfRenderInstance.Mixed.setInstances(getIntProp("PdfRendererInstances", "0"));
		}
		rendererConnectTimeout = getIntProp("rendererConnectTimeout", 5000);
		outdatedDocFormatBehaviour = getProp("outdatedDocFormatBehaviour", "reject");

		doInstallCometServer4 = getBoolProp("InstallCometServer4", "false");
		doInstallCometServer4DB = getBoolProp("InstallCometServer4DB", "false");
		doInstallDefaultConfigs = getBoolProp("InstallDefaultConfigs", "true");
		doInstallPubServer = getBoolProp("InstallPubServer", "true");
		envJavaHome = getProp("JAVA_HOME", stackPath + "\\java\\jdk");

		JavaKeystorePassword = getProp("JavaKeystorePassword", "changeit");

		LicenseAccepted = getProp("LicenseAccepted", "true");
		ApplicationsExclude = getProp("ApplicationsExclude", "");
		doInstallDemoData = getBoolProp("InstallDemoData", "false");
		doInstallCometServer4DemoData = getBoolProp("InstallCometServer4DemoData", "false");
		MySQLAdminPassword = getProp("MySQLAdminPassword", "rootroot");
		MySQLAdminUser = getProp("MySQLAdminUser", "root");
		MySQLHost = getProp("MySQLHost", "127.0.0.1");
		MySQLPassword = getProp("MySQLPassword", "Comet4");
		// The MySQL port falls back to the DBPort property before the fixed default, so a shared
		// DBPort setting also applies here.
		MySQLPort = getIntProp("MySQLPort", getProp("DBPort", "43306"));
		MySQLUser = getProp("MySQLUser", "priintadmin");
		MySQLService = getProp("MySQLService", "");
		LocalMySQL = getBoolProp("LocalMySQL", "");
		SMTPHost = getProp("SMTPHost", "");
		SMTPPort = getProp("SMTPPort", "");
		SMTPUser = getProp("SMTPUser", "");
		SMTPPassword = getProp("SMTPPassword", "");
		SMTPAddress = getProp("SMTPAddress", "");

		JVM_XMX = getProp("JVM_XMX", "2560m");
		JVM_MaxPermSize = getProp("JVM_MaxPermSize", "512m");

		PUBSERVER_INSTANCE_ID = getProp("PUBSERVER_INSTANCE_ID", "4");
		PUBSERVER_NAME = getProp("PUBSERVER_NAME",
				System.getenv("COMPUTERNAME") == null ? "devstack" : System.getenv("COMPUTERNAME"));
		PUBSERVER_NUM_INSTANCES = getProp("PUBSERVER_NUM_INSTANCES", "32");

		PubserverPassword = getProp("PubserverPassword", "werk2admin");
		PubserverUser = getProp("PubserverUser", "admin");

		PubserverLifeCycleName = getProp("PubserverLifeCycleName", "PubServerLifeCycle");
		PubserverLifeCycleClass = getProp("PubserverLifeCycleClass", "com.velvilia.pubserver.appserver.PubServerLifeCycleModule");
		SamplesetDefaultName = getProp("SamplesetDefaultName", "demo");

		// The replacement keeps only the version after the last separator that precedes a "4.x.y."
		// pattern, e.g. folder "pubserver_4.2.8.1234" gives "4.2.8.1234"; a name without such a
		// part is returned whole.
		targetVersion = getProp("TargetVersion", resourcePath.getName().replaceAll("^.*[._-](4\\.\\d\\.\\d+\\..+)", "$1"));

		doUpdateApplications = getBoolProp("UpdateApplications", "true");
		doUpdateCometServer4Apps = getBoolProp("UpdateCometServer4Apps", "false");
		// Whiteboard installation defaults to the same value as UpdateCometServer4Apps unless
		// InstallWhiteboard is set.
		doInstallWhiteboard = getBoolProp("InstallWhiteboard", Boolean.toString(doUpdateCometServer4Apps));
		doInstallWorkspaceLibraries = getBoolProp("InstallWorkspaceLibraries", "true");

		GlassfishAdminUrl = "http" + (GlassfishSecureAdmin ? "s" : "") + "://" + GlassfishHttpServer + ":"
				+ GlassfishAdminPort;

		MySQLUrl = "mysql:" + MySQLHost + ":" + MySQLPort;
		jackrabbitDataPath = new File(jackrabbitPath, GlassfishDomainName);

		updaterUser = "pubserver";
		PubserverInstallationId = UUID.randomUUID().toString();
		// The updater password is derived from the fresh installation id: the id string is
		// reversed, hashed with calculateMD5, and the digest string from index 16 on is kept, so
		// it changes with each new PubserverInstallationId.
		updaterPassword = PubServerUtils
				.calculateMD5(new StringBuilder(PubserverInstallationId).reverse().toString()).substring(16);

		initDatabases();

		// Verify for unwanted entries
		if (!startupDefaultClient.isEmpty()) {
			validateIdentifier(startupDefaultClient, "DefaultClient");
		}
		if (!startupEntityModel.isEmpty()) {
			validateIdentifier(startupEntityModel, "EntityModel");
		}
		if (!startupCometProject.isEmpty()) {
			validateIdentifier(startupCometProject, "CometProject");
		}

		// Verify paths
		Utils.validatePath(documentsPath, "DocumentsPath");
		Utils.validatePath(imagePath, "ImagePath");
		Utils.validatePath(tempPath, "TempPath");
		Utils.validatePath(uploadPath, "UploadPath");
		Utils.validatePath(glassfishPath, "GlassfishPath");

		// Read domain.xml
		domainXmlFile = new File(glassfishDomainPath, "config/domain.xml");
		// Parsing happens only when the file exists; a parse failure is logged by objectFromXML
		// and leaves the field null.
		if (domainXmlFile.exists()) {
			glassfishDomainXml = objectFromXML(domainXmlFile, GlassfishDomain.class);
		}

		// Read manifest.xml
		updaterManifestFile = new File(resourcePath, "manifest.xml");
		// A file name such as v4.2.8.xml or v4.2.8.RC1.xml replaces the plain manifest.xml; when
		// several match, the last one in listFiles order wins, and that order is not sorted.
		for (File f : resourcePath.listFiles()) {
			// Prefer a versioned manifest file name like v4.x.y.xml
			if (f.getName().matches("^v4\\.\\d+\\.\\d+(\\.\\w+)*\\.xml$")) {
				updaterManifestFile = f;
			}
		}
		if (updaterManifestFile.exists()) {
			updaterManifest = objectFromXML(updaterManifestFile, UpdaterManifest.class);
		}
	}

	/**
	 * Creates update/logs/<session> under the stack path and points the general logger and the SQL
	 * mode logger at their own files; the http log file is only named here for later use by the
	 * Jersey client.
	 */
	private void initLogger() {
		// Use separate log structure
		loggerDir = new File(stackPath,
				File.separator + "update" + File.separator + "logs" + File.separator + installerSessionId);
		// Any failure to create the directory or open a writer stops the installer with status 1,
		// since no later step could log.
		try {
			FileUtils.forceMkdir(loggerDir);
			installerLogFile = getCanonicalFile(new File(loggerDir, "install.log"));
			jerseyLogFile = new File(loggerDir, "install.http.log");
			sqlLogFile = new File(loggerDir, "install.sql.log");
			Logger.setPrintWriter(new PrintWriter(installerLogFile));
			Logger.Mode.SQL.setPrintWriter(new PrintWriter(new PrintWriter(sqlLogFile)));
			Logger.info("Log to file " + installerLogFile.getAbsolutePath());
		} catch (IOException e) {
			System.err.println("Could not create directory or files for logging: " + e.getMessage());
			System.exit(1);
		}
	}

	private void initDatabases() {
		databases = new HashMap<String, Database>();
		for (String unit : "PubServerKernel,PublishingHubDB,Comet4Admin,Comet4Data,Comet4Import".split(",")) {
			String folder = getProp("DBFolder" + unit, "");
			String resource = getProp("DBUnit" + unit, "");
			Database db = getDatabaseInstance(unit, folder, resource);
			if (db == null) {
				Logger.error("Database not found: key=%s", unit);
			}
			databases.put(unit, db);

			// Read additional databases from same host and folder
			// Example with resource1..resource5
			for (int i = 2; i < 100; i++) {
				String unitx = unit + i;

				// A trailing "1" is dropped before appending the index, e.g. resource "resource1"
				// with i=3 gives "resource3" under key "Comet4Data3"; a numbered unit only exists
				// when DBDatabase<unit><i> is set, because getDatabaseInstance gives numbered
				// units an empty default name.
				db = getDatabaseInstance(unitx, folder, resource.replaceAll("1$", "") + i);
				if (db == null) {
					break;
				}

				Logger.debug("Found additional database with key=%s", unitx);
				databases.put(unitx, db);
			}
		}
	}

	/**
	 * Case-insensitive match of true, on, yes or 1; any other value, including "off", "false" or
	 * an empty default, yields false.
	 */
	boolean getBoolProp(String name, String defaultValue) {
		return getProp(name, defaultValue).matches("(?i)true|on|yes|1");
	}

	/**
	 * Relative values are made absolute against the working directory and canonicalized through
	 * getCanonicalFile(String).
	 */
	File getFileProp(String name, String defaultValue) {
		return getCanonicalFile(getProp(name, defaultValue));
	}

	int getIntProp(String name, int defaultValue) {
		return getIntProp(name, String.valueOf(defaultValue));
	}

	/**
	 * A value that is not a valid integer, e.g. "40O48", falls back to parsing the default string
	 * instead.
	 */
	int getIntProp(String name, String defaultValue) {
		String val = getProp(name, defaultValue);
		try {
			return Integer.parseInt(val);
		} catch (NumberFormatException e) {
			return Integer.parseInt(defaultValue);
		}
	}

	/**
	 * Missing and empty values both select the default; a set value is trimmed, while the default
	 * is returned as passed.
	 */
	String getProp(String name, String defaultValue) {
		String val = (String) properties.get(name);
		return val == null || val.isEmpty() ? defaultValue : val.trim();
	}

	/**
	 * Builds one Database by looking up each setting under the unit-suffixed key first, e.g.
	 * DBHostComet4Data, and falling back to the global DB* value read in the constructor; returns
	 * null when no database name results.
	 */
	Database getDatabaseInstance(String unit, String folder, String resource) {
		Database db = new Database();
		db.setUnit(unit);
		db.setFolder(folder);
		db.setResource(resource);

		db.setType(getProp("DBType" + unit, DBType));
		if (db.getType().matches("(?i)SQLSERVER|MSSQL")) {
			db.setType("MSSQL");
		}

		// Base units default to prefix plus folder, e.g. DBPrefix "" and folder "comet_data" gives
		// "comet_data"; units ending in a digit default to empty and therefore need an explicit
		// DBDatabase<unit> value.
		db.setDatabaseName(getProp("DBDatabase" + unit, unit.matches("^.*\\d$") ? "" : DBPrefix + folder));
		// Skip entry in lists if database is not assigned
		if (db.getDatabaseName().isEmpty()) {
			return null;
		}
		db.setHost(getProp("DBHost" + unit, DBHost));
		db.setInstance(getProp("DBInstance" + unit, DBInstance));
		db.setPort(getIntProp("DBPort" + unit, DBPort));
		// For MSSQL with a named instance the port defaults to 0 instead of the global DBPort, and
		// the default-port step below leaves it at 0, so e.g. instance "SQLEXPRESS" without
		// DBPortComet4Data keeps port 0.
		if ("MSSQL".equalsIgnoreCase(db.getType())) {
			if (db.getInstance().isEmpty()) {
				db.setPort(getIntProp("DBPort" + unit, DBPort));
			} else {
				db.setPort(getIntProp("DBPort" + unit, "0"));
			}
			db.setMaster(getProp("DBMaster" + unit, DBMaster));
		}
		db.setUser(getProp("DBUser" + unit, DBUser));
		db.setPassword(getProp("DBPassword" + unit, DBPassword));
		db.setAdminUser(getProp("DBAdminUser" + unit, DBAdminUser));
		db.setAdminPassword(getProp("DBAdminPassword" + unit, DBAdminPassword));
		db.setOracleServiceType(getProp("DBOracleServiceType" + unit, DBOracleServiceType));
		db.setOracleServiceName(getProp("DBOracleServiceName" + unit, DBOracleServiceName));
		db.setOracleTempTablespace(getProp("DBOracleTempTablespace" + unit, DBOracleTempTablespace));
		db.setOracleDefaultTablespace(getProp("DBOracleDefaultTablespace" + unit, DBOracleDefaultTablespace));
		db.setProperties(getProp("DBProperties" + unit, DBProperties));

		db.setAuthType(getProp("DBAuthType" + unit, DBAuthType));
		db.setAdminAuthType(getProp("DBAdminAuthType" + unit, DBAdminAuthType));

		// Normalizes the type name to upper case and picks the JDBC driver class; other types keep
		// their given spelling and get no driver here.
		if ("MYSQL".equalsIgnoreCase(db.getType())) {
			db.setType("MYSQL");
			db.setDriver("com.mysql.jdbc.Driver");
		} else if ("MSSQL".equalsIgnoreCase(db.getType())) {
			db.setType("MSSQL");
			db.setDriver("com.microsoft.sqlserver.jdbc.SQLServerDriver");
		} else if ("ORACLE".equalsIgnoreCase(db.getType())) {
			db.setType("ORACLE");
			db.setDriver("oracle.jdbc.driver.OracleDriver");
		}
		if (db.getPort() == 0) {
			// Set default ports if no port is set
			if ("MYSQL".equals(db.getType())) {
				db.setPort(3306);
			} else if ("MSSQL".equals(db.getType()) && db.getInstance().isEmpty()) {
				// set default port only when db instance is not specified
				db.setPort(1433);
			} else if ("ORACLE".equals(db.getType())) {
				db.setPort(1521);
			}
		}
		// An explicit DBUrl<unit> wins; otherwise the value is whatever getUrl reports once type,
		// host, port and the other fields above are set.
		db.setUrl(getProp("DBUrl" + unit, db.getUrl()));

		// Resource "resource1" gives pool "resource1Pool" and JNDI name "jdbc/resource1".
		db.setJdbcPool(db.getResource() + "Pool");
		db.setJdbcResource("jdbc/" + db.getResource());

		return db;
	}

	/**
	 * Matches either the resource name or the unit key and skips null entries; because the map is
	 * a HashMap, when two databases share a name the one returned follows hash order, not
	 * insertion order.
	 */
	Database getDatabaseByKey(String dbKey) {
		Database result = null;
		for (Map.Entry<String, Database> entry : databases.entrySet()) {
			Database db = entry.getValue();
			if (db != null && (db.getResource().equals(dbKey) || db.getUnit().equals(dbKey))) {
				result = db;
				break;
			}
		}
		return result;
	}

	/**
	 * All four checks must pass, and the \w{1,64} test is the tightest: 1 to 64 ASCII letters,
	 * digits or underscores. "Default" passes, "my-client" fails on the hyphen and "1abc" fails
	 * the identifier pattern because it starts with a digit. A failure exits with status 1.
	 */
	void validateIdentifier(String input, String label) {
		if (input == null || !isValidIdentifier(input) || !isValidName(input) || !input.matches("\\w{1,64}")) {
			Logger.error("%s is not a valid pubserver name or identifier: '%s' (use ASCII alphanumerics and underscore only)",
					label, input);
			System.exit(1);
		}
	}

	/**
	 * Accepts dotted identifiers whose parts start with a letter, underscore or dollar sign, e.g.
	 * "a.b_c" but not "a..b".
	 */
	private static Pattern identifierPattern = Pattern.compile("([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*");

	/**
	 * Rejects the characters / : [ ] * ' " | ? < > # anywhere and whitespace at the start or end;
	 * inner spaces are allowed, e.g. "my name" passes and " name" fails.
	 */
	private static Pattern namePattern = Pattern.compile("[^\\s\\/:\\[\\]*'\"|?<>#]([^\\/:\\[\\]*'\"|?<>#]*[^\\s\\/:\\[\\]*'\"|?<>#])?");

	public static boolean isValidIdentifier(final String input) {
		return input != null && input.length() > 0 && input.length() <= 128 && identifierPattern.matcher(input).matches();
	}

	public static boolean isValidName(final String input) {
		return input != null && input.length() > 0 && input.length() <= 128 && namePattern.matcher(input).matches();
	}

	/**
	 * Entries may be separated by commas, semicolons or whitespace in any mix, e.g. "A.jar,
	 * B.jar;C.jar" lists three names, and comparison is exact and case-sensitive.
	 */
	public static boolean isListedApplication(String name, String list) {
		String apps[] = (list == null ? "" : list).split("[,;\\s]+");
		for (String a : apps) {
			if (a.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Falls back to the absolute path when canonicalization throws, so the result is never left
	 * relative.
	 */
	public static File getCanonicalFile(File file) {
		try {
			file = file.getCanonicalFile();
		} catch (IOException e) {
			file = file.getAbsoluteFile();
		}
		return file;
	}

	/**
	 * The file is made absolute before canonicalizing, so an IOException still leaves an absolute
	 * path.
	 */
	public static File getCanonicalFile(String fileSpec) {
		File file = new File(fileSpec).getAbsoluteFile();
		try {
			file = file.getCanonicalFile();
		} catch (IOException e) {
			// Ignore
		}
		return file;
	}

	/**
	 * Reads the PUBSERVER_UPDATE system property of the "server" entry in the parsed domain.xml
	 * and caches it in currentVersion; without domain.xml or that property the CurrentVersion
	 * property value is returned.
	 */
	public String getCurrentVersion() {
		if (glassfishDomainXml != null) {
			String pubserverUpdate = glassfishDomainXml.getServer("server").getSystemProperty(String.class, "PUBSERVER_UPDATE");
			if (pubserverUpdate != null) {
				currentVersion = pubserverUpdate;
			}
		}
		return currentVersion;
	}

	/**
	 * Without a manifest the result is the version cut from the resource folder name, e.g.
	 * "pubserver-4.2.8" gives "4.2.8", or the whole name when nothing matches; with a manifest its
	 * Version metadata is used, and the stored value is kept only when that metadata is null.
	 */
	public String getTargetVersion() {
		String pubserverVersion = resourcePath.getName().replaceAll("^[\\w.-]+(4(\\.\\d+)+)$", "$1");
		if (updaterManifest != null) {
			pubserverVersion = updaterManifest.getMetadata(UpdaterManifest.MetaProperties.Version);
		}
		if (pubserverVersion != null) {
			targetVersion = pubserverVersion;
		}
		return targetVersion;
	}

	/**
	 * Creates a fresh JAXBContext for the given class on each call and casts the result unchecked
	 * to the caller's type; a JAXBException is logged and turned into null.
	 */
	protected static <T> T objectFromXML(File file, final Class<?> T) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(T);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			return (T) jaxbUnmarshaller.unmarshal(file);
		} catch (JAXBException e) {
			Logger.error("File %s could not be read. %s", file, e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * Prefix checks on the runtime version string, e.g. "1.8.0_202" makes isJava8 true and the
	 * other two false.
	 */
	public boolean isJava7() {
		return javaVersion.startsWith("1.7.");
	}

	public boolean isJava8() {
		return javaVersion.startsWith("1.8.");
	}

	public boolean isJava9() {
		return javaVersion.startsWith("1.9.");
	}

	/**
	 * The last character of the canonical path decides the major version, e.g. ".../glassfish4" or
	 * ".../payara4" makes isGlassfish4 true; a path ending in any other character makes all three
	 * checks false.
	 */
	public boolean isGlassfish3() {
		return glassfishPath.toString().endsWith("3");
	}

	public boolean isGlassfish4() {
		return glassfishPath.toString().endsWith("4");
	}

	public boolean isGlassfish5() {
		return glassfishPath.toString().endsWith("5");
	}

	public boolean isDoPackagesDeployment() {
		return doPackagesDeployment;
	}

	public String getDeploymentPackagesFolder() {
		return deploymentPackagesFolder;
	}

}
