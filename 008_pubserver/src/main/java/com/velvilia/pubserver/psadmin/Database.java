/*
 * Holds the connection settings of one database and turns them into JDBC URLs, login names and
 * filled SQL script text for setup work. getUrl and getAdminUrl build their URL on first call from
 * type, host, port and the type-specific fields and then keep it, so those setters must run before
 * the first call. Three probes differ in depth: isOnline only opens a TCP socket,
 * checkSqlConnection runs a trivial query, and canManage loads the driver, connects and creates
 * then drops a temporary table. fillScript puts these settings into placeholder tokens of SQL
 * scripts, and status records setup progress as an integer code.
 */
package com.velvilia.pubserver.psadmin;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;

public class Database {

	/** e.g.: {@value} */
	private static final String JDBC_SQLSERVER = "jdbc:sqlserver://";
	/** e.g.: {@value} */
	private static final String JDBC_MYSQL = "jdbc:mysql://";
	/** e.g.: {@value} */
	private static final String JDBC_ORACLE = "jdbc:oracle:thin:@";
	/** e.g.: {@value} */
	private static final String JDBC_DATABASE_NAME = ";databaseName=";
	/** e.g.: {@value} */
	private static final String JDBC_INSTANCE_NAME = ";instanceName=";

	private String unit;
	/**
	 * Expected to be one of the Constants.DBTYPE_* values; getUrl and getAdminUrl switch on it,
	 * and a switch on a null String throws NullPointerException, so it must be set first.
	 */
	private String type;
	private String host;
	/**
	 * Used in every generated URL; for SQL Server with an instance name, a value of 1 or less
	 * (such as the unset default 0) leaves the port out.
	 */
	private int port;
	private String instance;
	/**
	 * Database name for the SQL Server admin URL and for the {#MASTER} script placeholder.
	 */
	private String master;
	/**
	 * For Oracle this value is also returned by getUser, because the user and the database name
	 * are the same there.
	 */
	private String databaseName;
	private String user;
	private String password;
	private String folder;
	/**
	 * Cached JDBC URL; null means getUrl builds it on its next call, and setUrl can replace or
	 * reset it.
	 */
	private String url;
	private String jdbcPool;
	private String jdbcResource;
	private String resource;
	private String adminUser;
	private String adminPassword;
	private String adminUrl;
	private String driver;

	//Only for oracle
	public enum ServiceType {
		UNKNOWN, ORACLE_SERVICE, ORACLE_SID;

		/**
		 * Matches the constant names case-insensitively, so "oracle_service" gives ORACLE_SERVICE
		 * while a blank, null or unmatched name such as "sid" gives UNKNOWN.
		 */
		public static ServiceType getServiceType(final String name) {
			ServiceType type = UNKNOWN;
			if (StringUtils.isNotBlank(name)) {
				for (ServiceType serviceType : ServiceType.values()) {
					if (name.equalsIgnoreCase(serviceType.name())) {
						return serviceType;
					}
				}
			}
			return type;
		}
	}

	public enum AuthType {
		/**
		 * Each constant holds the suffix appended to a SQL Server URL; SQL_LOGIN adds nothing, so
		 * user and password come from the connection properties.
		 */
		SQL_LOGIN(""), KERBEROS(";integratedSecurity=true;authenticationScheme=JavaKerberos"), NTLM(";integratedSecurity=true");

		private String propStr;

		private AuthType(final String propStr) {
			this.propStr = propStr;
		}

		String getPropertyString() {
			return propStr;
		}
	};

	/**
	 * Defaults that fillScript writes into the tablespace placeholders unless replaced through the
	 * setters.
	 */
	private String oracleDefaultTablespace = "users";
	private String oracleTempTablespace = "temp";
	private String oracleServiceType;
	private String oracleServiceName;

	/**
	 * Set only through setAuthType, which maps unknown names to SQL_LOGIN; a SQL Server URL
	 * appends its property string, so it must be set before getUrl.
	 */
	private AuthType authType;
	private AuthType adminAuthType;

	/** Additional properties parsed from a comma separated list of key=value pairs */
	private Map<String, String> properties = new HashMap<>();

	public String getUnit() {
		return unit;
	}

	public void setUnit(final String unit) {
		this.unit = unit;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public String getHost() {
		return host;
	}

	public void setHost(final String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(final int port) {
		this.port = port;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(final String instance) {
		this.instance = instance;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(final String master) {
		this.master = master;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(final String database) {
		this.databaseName = database;
	}

	public String getUser() {
		// The Oracle check comes first, so for Oracle neither the auth type nor the user field is
		// consulted.
		if (Constants.DBTYPE_ORACLE.equals(type)) {
			return this.databaseName; //--> Username == DatabaseName in Oracle
		}
		// With integrated login the current operating-system account from the environment is
		// reported, e.g. DOMAIN\name, instead of the stored user.
		if (AuthType.NTLM.equals(authType) || AuthType.KERBEROS.equals(authType)) {
			//NTLM or Kerberos User as db user: currentuser
			return System.getenv("USERDOMAIN") + "\\" + System.getenv("USERNAME");
		}
		return user;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String sqlDriver) {
		this.driver = sqlDriver;
	}

	public String getOracleDefaultTablespace() {
		return oracleDefaultTablespace;
	}

	public void setOracleDefaultTablespace(String oracleDefaultTablespace) {
		this.oracleDefaultTablespace = oracleDefaultTablespace;
	}

	public String getOracleTempTablespace() {
		return oracleTempTablespace;
	}

	public void setOracleTempTablespace(String oracleTempTablespace) {
		this.oracleTempTablespace = oracleTempTablespace;
	}

	public String getOracleServiceType() {
		return oracleServiceType;
	}

	public void setOracleServiceType(String oracleServiceType) {
		this.oracleServiceType = oracleServiceType;
	}

	public String getOracleServiceName() {
		return oracleServiceName;
	}

	public void setOracleServiceName(String oracleServiceName) {
		this.oracleServiceName = oracleServiceName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** @param user User name for database management actions */
	public void setUser(final String user) {
		this.user = user;
	}

	/** @return User password for database management actions */
	public String getPassword() {
		return password;
	}

	/** @param password User password for database management actions */
	public void setPassword(final String password) {
		this.password = password;
	}

	/** @return Folder with SQL files for the DB connection */
	public String getFolder() {
		return folder;
	}

	/** @param scriptFolder Folder path with SQL files for the DB connection */
	public void setFolder(final String scriptFolder) {
		this.folder = scriptFolder;
	}

	public String getJdbcPool() {
		return jdbcPool;
	}

	public void setJdbcPool(final String jdbcPoolName) {
		this.jdbcPool = jdbcPoolName;
	}

	public String getJdbcResource() {
		return jdbcResource;
	}

	public void setJdbcResource(final String jdbcResource) {
		this.jdbcResource = jdbcResource;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(final String resource) {
		this.resource = resource;
	}

	public String getAdminUser() {
		// Same integrated-login rule as getUser, but keyed on the admin auth type and with no
		// Oracle special case.
		if (AuthType.NTLM.equals(adminAuthType) || AuthType.KERBEROS.equals(adminAuthType)) {
			//NTLM or Kerberos User as db user: currentuser
			return System.getenv("USERDOMAIN") + "\\" + System.getenv("USERNAME");
		}
		return adminUser;
	}

	public void setAdminUser(final String adminUser) {
		this.adminUser = adminUser;
	}

	public String getAdminPassword() {
		return adminPassword;
	}

	public void setAdminPassword(final String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public void setAdminUrl(final String adminUrl) {
		this.adminUrl = adminUrl;
	}

	/**
	 * Codes rise with setup progress, from installed through created and initialized to updated;
	 * failure is the only negative value.
	 */
	public static final int STATUS_FAILURE = -10;
	public static final int STATUS_UNKNOWN = 0;
	public static final int STATUS_INSTALLED = 10;
	public static final int STATUS_CREATED = 20;
	public static final int STATUS_INITED = 30;
	public static final int STATUS_UPDATED = 40;

	int status = STATUS_UNKNOWN;

	public Map<String, String> getProperties() {
		return properties;
	}

	public void setProperties(final String props) {
		// Escaped commas "\," are swapped for a form feed before splitting and restored in each
		// pair, so "a=1,b=x\,y" yields a=1 and b=x,y. A null input becomes one empty entry, which
		// is skipped. The split limit of 2 keeps later '=' in the value ("k=a=b" gives k=a=b),
		// entries without '=' are dropped, a repeated key keeps its last value, and entries
		// accumulate across calls.
		for (String prop : StringUtils.defaultString(props).replace("\\,", "\f").split(",")) {
			String[] parts = prop.replace("\f", ",").split("=", 2);
			if (StringUtils.isNotBlank(parts[0]) && parts.length == 2) {
				this.properties.put(parts[0].trim(), parts[1].trim());
			}
		}
	}

	private String generateURLForMySQL(final String databaseName) {
		return JDBC_MYSQL + host + ":" + port + "/" + databaseName
				+ "?autoReconnect=true";
	}

	private String generateURLForSQLServer(final String databaseName, AuthType authTpye) {
		String sqlServerUrl = "";
		if (instance != null && !instance.isEmpty()) {
			//Use instance; the port is only added if it is set
			if (port > 1) {
				sqlServerUrl = JDBC_SQLSERVER + host + ":" + port + JDBC_INSTANCE_NAME + instance
						+ JDBC_DATABASE_NAME + databaseName;
			} else {
				sqlServerUrl = JDBC_SQLSERVER + host + JDBC_INSTANCE_NAME + instance + JDBC_DATABASE_NAME
						+ databaseName;
			}
		} else {
			//instance name is not set, use port
			sqlServerUrl = JDBC_SQLSERVER + host + ":" + port + JDBC_DATABASE_NAME + databaseName;
		}
		// The auth suffix goes last, e.g. NTLM appends ;integratedSecurity=true.
		return sqlServerUrl + authTpye.getPropertyString();
	}

	private String generateURLForOracle() {
		String oracleUrl = "";
		// Host h, port 1521, name X gives jdbc:oracle:thin:@//h:1521/X for a service name, while
		// SID and any unrecognized service type give jdbc:oracle:thin:@h:1521:X.
		switch (ServiceType.getServiceType(oracleServiceType)) {
		case ORACLE_SERVICE:
			oracleUrl = JDBC_ORACLE + "//" + host + ":" + port + "/" + oracleServiceName;
			break;
		case ORACLE_SID:
		case UNKNOWN:
		default:
			oracleUrl = JDBC_ORACLE + host + ":" + port + ":" + oracleServiceName;
			break;
		}

		return oracleUrl;
	}

	/** @return URL to JDBC */
	public String getUrl() {
		// Built once; later changes to host, port or names do not alter the cached value. An
		// unrecognized type leaves it null and null is returned.
		if (this.url == null) {
			switch (this.type) {
			case Constants.DBTYPE_MYSQL:
				this.url = generateURLForMySQL(databaseName);
				break;
			case Constants.DBTYPE_SQLSERVER:
				this.url = generateURLForSQLServer(databaseName, getAuthType());
				break;
			case Constants.DBTYPE_ORACLE:
				this.url = generateURLForOracle();
				break;
			default:
				break;
			}
		}
		return this.url;
	}

	public String getAdminUrl() {
		if (this.adminUrl == null) {
			switch (this.type) {
			case Constants.DBTYPE_MYSQL:
				// MySQL admin work connects to the "mysql" system schema instead of this unit's
				// database.
				this.adminUrl = generateURLForMySQL("mysql");
				break;
			case Constants.DBTYPE_SQLSERVER:
				// SQL Server admin work connects to the master database with the admin auth type
				// rather than the regular one.
				this.adminUrl = generateURLForSQLServer(master, getAdminAuthType());
				break;
			case Constants.DBTYPE_ORACLE:
				// Oracle reuses the regular URL, so this call also fills the cached url field.
				this.adminUrl = getUrl();
				break;
			default:
				break;
			}
		}
		return adminUrl;
	}

	public boolean isOnline() {
		boolean reachable = false;
		try (Socket socket = new Socket()) {
			// Only TCP reachability within 5000 ms is tested; an unknown host, a refused
			// connection or a timeout all end in the catch and give false.
			socket.connect(new InetSocketAddress(host, port), 5000);
			reachable = true;
		} catch (Exception e) {
		}
		return reachable;
	}

	/** Jdbc driver version: check if SQL connection exists and successfully execute statement */
	public boolean canManage() {
		try {
			// Loading the driver class first lets a missing driver be reported separately from
			// connection failures; the password is masked in the log.
			Class.forName(driver);
			Logger.debug(
					"Check if database can be managed: Url: %s, User: %s, Password: %s",
					this.getUrl(), this.getUser(), "********");
			return canManageConnection();
		} catch (Exception e) {
			Logger.log(
					Logger.Mode.SQL,
					"Database cannot be managed: SQL driver failed. Message: "
							+ StringUtils.defaultString(e.getMessage(), "SQL driver error").trim());
			return false;
		}
	}

	/** Jdbc driver version: Get connection and check result of can manage statement */
	private boolean canManageConnection() {
		// The connection is closed by try-with-resources; a failed connect is logged as a database
		// that does not exist yet and returns false.
		try (Connection con = DriverManager.getConnection(this.getUrl(), this.getUser(),
				this.getPassword())) {
			//Get connection, execute SQL statement
			con.setAutoCommit(true);
			return canManageStatement(con);
		} catch (Exception e) {
			Logger.log(
					Logger.Mode.SQL,
					"The database does not exist, a new database will be created: %s",
					StringUtils.defaultString(e.getMessage(), "Database not exist").trim());
			return false;
		}
	}

	/** Jdbc driver version: check if SQL table can be created and removed */
	private boolean canManageStatement(Connection con) {

		// statement creation and execution of a SQL statement
		try (Statement stmt = con.createStatement();) {
			// Name of the temporary test table
			String table = "DELETE_ME_" + System.currentTimeMillis();

			return canManageExecution(stmt, table);
		} catch (Exception e) {
			Logger.log(
					Logger.Mode.SQL,
					"Database cannot be managed: SQL statement failed. Message: %s",
					StringUtils.defaultString(e.getMessage(), "SQL execute problem").trim());
			return false;
		}
	}

	/** Jdbc driver version: check if SQL table can be created and removed */
	private boolean canManageExecution(Statement stmt, final String table) {
		try {
			StringBuilder sqlUpdate = new StringBuilder();
			// Both statements must succeed for true; any exception from either gives false.
			sqlUpdate.append("CREATE TABLE ").append(table).append(" (ID int)");
			Logger.log(Logger.Mode.SQL, sqlUpdate.toString());
			stmt.executeUpdate(sqlUpdate.toString());
			StringBuilder sqlDrop = new StringBuilder();
			sqlDrop.append("DROP TABLE ").append(table);
			Logger.log(Logger.Mode.SQL, sqlDrop.toString());
			stmt.executeUpdate(sqlDrop.toString());
		} catch (Exception e) {
			Logger.log(
					Logger.Mode.SQL,
					"Database cannot be managed: SQL execution failed. Message: %s",
					StringUtils.defaultString(e.getMessage(), "SQL execute problem").trim());
			return false;
		}
		return true;
	}

	public static Connection getSqlConnection(final String url, final String user,
			final String password) {
		Connection conn = null;
		try {
			// The regex keeps the word after "jdbc:", e.g. "jdbc:oracle:thin:@h:1521:X" gives
			// "oracle"; a URL that does not match stays whole and falls to the unknown-type
			// branch.
			String className = url.replaceAll("jdbc:(\\w+):.*", "$1").toLowerCase();

			Properties props = new Properties();
			if (className.equals("mysql")) {
				Class.forName(Constants.JDBC_DRIVER_MYSQL);
			} else if (className.equals("oracle")) {
				// Logging in as "sys" adds internal_logon=sysdba to the connection properties.
				if (user.equals("sys")) {
					props.put("internal_logon", "sysdba");
				}
				Class.forName(Constants.JDBC_DRIVER_ORACLE);
			} else if (className.equals("sqlserver")) {
				Class.forName(Constants.JDBC_DRIVER_SQLSERVER);
			} else {
				// This exception is caught below like any connect failure, logged at debug level,
				// and the method returns null, so callers must check for null.
				throw new RuntimeException("Unknown database class for: " + url);
			}
			props.put("user", user);
			props.put("password", password);
			conn = DriverManager.getConnection(url, props);

		} catch (Exception e) {
			Logger.debug("Could not connect to database '%s'. %s", url, e.getMessage(), e);
		}
		return conn;
	}

	public boolean checkSqlConnection() {
		// Milliseconds; SQL Server's loginTimeout is in seconds, so it receives 5000 / 1000 = 5.
		final int timeout = 5000;
		Connection conn = null;
		Properties props = new Properties();
		props.put("user", this.getUser());
		// Properties extends Hashtable, which rejects null values, so a null password is left out.
		if (this.getPassword() != null) {
			props.put("password", this.getPassword());
		}
		props.put("connectTimeout", String.valueOf(timeout));

		String url = this.getUrl();
		String className = url.replaceAll("jdbc:(\\w+):.*", "$1").toLowerCase();
		boolean result = false;
		String sql = "SELECT 1";
		try {
			// The configured driver is loaded in every case; an Oracle URL also loads the Oracle
			// driver class from Constants.
			Class.forName(this.getDriver());
			if (className.equals("oracle")) {
				Class.forName(Constants.JDBC_DRIVER_ORACLE);
				// Oracle needs a FROM clause, so the probe selects from DUAL.
				sql = "SELECT 1 FROM DUAL";
				props.put("oracle.net.CONNECT_TIMEOUT", String.valueOf(timeout));
				props.put("oracle.jdbc.ReadTimeout", String.valueOf(timeout));
			} else if (className.equals("sqlserver")) {
				props.put("loginTimeout", String.valueOf(timeout / 1000));
			}
		} catch (ClassNotFoundException e) {
			Logger.debug("Check SqlConnection failed for url=%s, user=%s: %s", url, this.getUser(),
					e.getMessage());
			return false;
		}
		try {
			conn = DriverManager.getConnection(url, props);
			ResultSet r = conn.createStatement().executeQuery(sql);
			r.next();
			// Only a first column equal to 1 counts as a working connection.
			result = (r.getInt(1) == 1);
		} catch (SQLException e) {
			Logger.debug("Check SqlConnection failed for url=%s, user=%s: %s", url, this.getUser(),
					e.getMessage());
		} finally {
			try {
				if ((conn != null) && !conn.isClosed()) {
					conn.close();
				}
			} catch (SQLException e) {
				Logger.debug("Check SqlConnection failed for url=%s, user=%s: %s", url,
						this.getUser(), e.getMessage());
				// A failure while closing also turns the result into false.
				result = false;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		// Shows only the cached url field, which stays null until getUrl has run or setUrl was
		// called.
		return "Database [url=" + url + "]";
	}

	public AuthType getAuthType() {
		return authType;
	}

	public void setAuthType(final String authType) {
		try {
			// valueOf needs the exact constant name; null or anything else, such as "ntlm", falls
			// back to SQL_LOGIN.
			this.authType = AuthType.valueOf(authType);
		} catch (Exception e) {
			this.authType = AuthType.SQL_LOGIN;
		}
	}

	public AuthType getAdminAuthType() {
		return adminAuthType;
	}

	public void setAdminAuthType(String adminAuthType) {
		try {
			// Same fallback as setAuthType: any unknown or null name becomes SQL_LOGIN.
			this.adminAuthType = AuthType.valueOf(adminAuthType);
		} catch (Exception e) {
			this.adminAuthType = AuthType.SQL_LOGIN;
		}
	}

	public String fillScript(String script, InstallProperties installProperties) {
		String password = getPassword();
		// Each token matches case-insensitively in two spellings, e.g. {#DATABASE} or
		// $(DBDatabase). The replacement text is parsed for '$' and '\', so the user's backslashes
		// are doubled to keep DOMAIN\name intact and the password goes through quoteReplacement.
		script = script.replaceAll("(?i)(\\{#DATABASE\\}|\\$\\(DBDatabase\\))", getDatabaseName());
		script = script.replaceAll("(?i)(\\{#USER\\}|\\$\\(DBUser\\))",
				getUser().replace("\\", "\\\\"));
		script = script.replaceAll("(?i)(\\{#PASSWORD\\}|\\$\\(DBPassword\\))",
				password == null ? "" : Matcher.quoteReplacement(password));
		// The client placeholder always becomes the literal "%".
		script = script.replaceAll("(?i)(\\{#CLIENT\\}|\\$\\(DBClient\\))", "%");
		script = script.replaceAll("(?i)(\\{#COMET_ADMIN\\}|\\$\\(COMET_ADMIN\\))",
				installProperties.DBDatabaseComet4Admin);
		script = script.replaceAll("(?i)(\\{#COMET_DATA\\}|\\$\\(COMET_DATA\\))",
				installProperties.DBDatabaseComet4Data);
		script = script.replaceAll("(?i)(\\{#COMET_IMPORT\\}|\\$\\(COMET_IMPORT\\))",
				installProperties.DBDatabaseComet4Import);
		script = script.replaceAll("(?i)(\\{#TABLESPACE_DEFAULT\\}|\\$\\(TABLESPACE_DEFAULT\\))",
				getOracleDefaultTablespace());
		script = script.replaceAll("(?i)(\\{#TABLESPACE_TEMP\\}|\\$\\(TABLESPACE_TEMP\\))",
				getOracleTempTablespace());
		script = script.replaceAll("(?i)(\\{#MASTER\\}|\\$\\(DBMaster\\))", getMaster());
		script = script.replaceAll("(?i)(\\{#AUTHTYPE\\}|\\$\\(DBAuthType\\))", getAuthType().name());

		return script;
	}

}
