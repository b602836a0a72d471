package com.velvilia.pubserver.psadmin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Constants {

	/**
	 * Holds only static members and is never instantiated.
	 */
	private Constants() {
		// no instances
	}

	public static final String APPLICATION_NAME = "PubServerSetup";

	public static final String APPLICATION_TITLE = "Publishing Server Setup Configurator";

	/**
	 * Java system properties are read once, when the class initializes.
	 */
	public static final String WORKING_DIRECTORY = System.getProperty("user.dir");

	public static final String NEW_LINE = System.getProperty("line.separator");

	public static final String FILE_SEPARATOR = System.getProperty("file.separator");

	public static final String OPERATING_SYSTEM_NAME = System.getProperty("os.name");

	/**
	 * Taken from the TEMP environment variable. It is null where TEMP is not set.
	 */
	public static final String SYSTEM_TEMPDIR = System.getenv("TEMP");

	public static final String DATE_TIME_FORMAT = "yyyy.MM.dd HH:mm:ss-SSS";

	public static final String SHORT_DATE_TIME_FORMAT = "yy.MM.dd_HHmm";
	/** Points to the database tables that contain schema versions */
	public static final String DBSCHEMA_VERSION_TABLE = "velvilia_schemaversion";

	/**
	 * Formats one date/time argument as, for example, 20240131235959, with no separators.
	 */
	public static final String TIMESTAMP_FORMAT = "%1$tY%1$tm%1$td%1$tH%1$tM%1$tS";

	public static final String ISON_SERVICE_PATH = "IsonSOAPServiceService/IsonSOAPService";
	/** Path to resource to create configuration file via REST */
	public static final String REST_PATH_CREATE_CONFIGURATION = "/rest/create-configuration/{pluginName}/{customTypeName}";
	/** Resource path to list documents in repository that matches wildcard filter */
	public static final String REST_PATH_REPOSITORY_DUMP = "/documents/dump";
	/** Resource path to remove documents from repository that matches wildcard filter */
	public static final String REST_PATH_REPOSITORY_REMOVE = "/documents/remove";
	/** Resource path to list all locked documents */
	public static final String REST_PATH_ALL_LOCKS = "/documents/locks/pubserver/pluginconfig";
	/** Resource path to check whether configuration file exists */
	public static final String REST_PATH_CONFIG_FILE_EXIST = "/documents/exist";
	/** Resource path to change password */
	public static final String REST_PATH_CHANGE_PASSWORD = "/rest/change-password";
	/** Cookie name of Server REST session */
	public static final String REST_COOKIE_NAME = "PubServSessID";

	public static final String REST_PARAM_PASSWORD = "password";
	public static final String REST_PARAM_USER = "user";

	public static final String JDBC_DRIVER_SQLSERVER = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	public static final String JDBC_DRIVER_MYSQL = "com.mysql.jdbc.Driver";
	public static final String JDBC_DRIVER_ORACLE = "oracle.jdbc.driver.OracleDriver";

	public static final String JDBC_DATASOURCE_SQLSERVER = "com.microsoft.sqlserver.jdbc.SQLServerConnectionPoolDataSource";
	public static final String JDBC_DATASOURCE_MYSQL = "com.mysql.jdbc.jdbc2.optional.MysqlConnectionPoolDataSource";
	public static final String JDBC_DATASOURCE_ORACLE = "oracle.jdbc.pool.OracleDataSource";

	public static final String DBTYPE_MYSQL = "MYSQL";
	public static final String DBTYPE_SQLSERVER = "MSSQL";
	public static final String DBTYPE_ORACLE = "ORACLE";

	/**
	 * This runs during class initialization and calls getProperty. So the properties file is read
	 * before any later static field is set. Parsing throws if the configured value is not a float.
	 */
	public static final float MINIMAL_DISK_SPACE = Float.parseFloat(Constants.getProperty("PubServerSetup.minimalDiskSpace", "4.0"));

	/**
	 * Evaluated once, when the class loads.
	 */
	public static final String WINDOWS_PRODUCT_NAME = Utils.readRegistryString(
			"HKLM\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion", "ProductName");

	/**
	 * This initializer runs after MINIMAL_DISK_SPACE. It resets the instance loaded during that
	 * call to null, so the file is read again on the next getProperty call.
	 */
	private static Properties properties = null;

	/**
	 * Return the value for the given key from the following sources in this particular order: <br>
	 * 1. Read jar file properties file from file system.<br>
	 * 2. Read system properties.<br>
	 * 3. Read environment variables.<br>
	 * 4. Return default value.
	 *
	 * @param key
	 *            Key name to get a property value for
	 * @param defaultValue
	 *            Default value to return if the property key does not exist
	 * @return Configured property value or default value if key is missing/empty
	 */
	public static String getProperty(final String key, final String defaultValue) {

		// Loaded lazily, and only once. If loading fails, the empty instance is kept, so the file
		// is not retried.
		if (properties == null) {
			properties = new Properties();
			FileInputStream inStream = null;
			String filename = null;

			try {
				filename = "./PubServerCli.jar";
				// Swaps the final extension, so ./PubServerCli.jar becomes
				// ./PubServerCli.properties, relative to the working directory.
				filename = filename.replaceAll("\\.\\w+$", ".properties");
				File file = new File(filename);
				if (file.isFile()) {
					file = file.getCanonicalFile();
					inStream = new FileInputStream(file);
					properties.load(inStream);
				}
			} catch (Exception e) {
				// A missing or unreadable file is not fatal. Lookup falls through to system
				// properties, the environment and the default.
				System.err.println("Failed while reading properties file " + filename + ". " + e.getMessage());
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		// Only null falls through to the next source. A key present with an empty value returns
		// the empty string.
		String result = properties.getProperty(key);
		if (result == null) {
			result = System.getProperty(key);
		}
		if (result == null) {
			result = System.getenv(key);
		}
		if (result == null) {
			result = defaultValue;
		}

		return result;
	}
}
