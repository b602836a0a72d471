package com.velvilia.pubserver.psadmin;

import com.velvilia.pubserver.psadmin.Logger.Mode;
import com.velvilia.pubserver.psadmin.model.RepositoryDump;
import com.velvilia.pubserver.util.XMLUtils;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class InstallCommand extends InstallProperties implements Installer {

	/**
	 * Problems that do not abort the install are collected here; fatal ones exit the process
	 * directly.
	 */
	protected final List<String> issues = new ArrayList<String>();

	protected void backupRepository() {
		if (doCreateNewData) {
			if (jackrabbitDataPath.exists()) {
				try {
					File f = new File(backupDir, "jackrabbit");
					Logger.info("Move old data folder for jackrabbit to backup");
					// Any earlier backup is removed first, because moveDirectory fails when the
					// target already exists.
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
		// Free bytes converted to GiB: 2147483648 bytes gives 2.0, which is compared with
		// MINIMAL_DISK_SPACE.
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

		// This substring test on the listing keeps repeated installs from creating the module
		// twice.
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
	 * A null name, an unknown key or an unknown type leaves the input unchanged.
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

	protected String databaseQuoteValue(String dbKey, final String str) {
		String result = str;

		Database db = getDatabaseByKey(dbKey);
		if (db != null) {
			switch (db.getType()) {
			case "MYSQL":
				// Backslashes are escaped before quotes, so the backslashes added for quotes are
				// not doubled. O'Brien becomes 'O\'Brien'.
				result = str == null ? str : "'" + str.replace("\\", "\\\\").replace("'", "\\'") + "'";
				break;
			case "MSSQL":
				result = str == null ? str : "'" + str.replace("\\r?\\n", "\r\n").replace("'", "''") + "'";
				break;
			case "ORACLE":
				// Oracle doubles single quotes: O'Brien becomes 'O''Brien'.
				result = str == null ? str : "'" + str.replace("\\", "\\\\").replace("'", "''") + "'";
				break;
			default:
				break;
			}
		}

		return result;
	}

	protected String getRelativeResourcePath(File file) {
		// Strips the resource directory prefix for shorter log output. Files outside it keep their
		// absolute path.
		return file.getAbsolutePath().replace(resourcePath.getAbsolutePath(), "");
	}

	protected RepositoryDump getRepositoryDump(File exportFile) {
		if (exportFile != null && exportFile.exists()) {
			try {
				return (RepositoryDump) XMLUtils.objectFromXML(new FileReader(exportFile), RepositoryDump.class);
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

		Client client = getJerseyClient();

		Logger.info("Upload " + getRelativeResourcePath(exportFile).replace(System.getProperty("java.io.tmpdir"), "%TMP%"));
		ClientResponse clientResponse = client.resource(PubServerRestUrl + "/documents/dump") //
				.entity(exportFile) //
				.type("application/xml") //
				.post(ClientResponse.class);

		// The body is read before the status is checked. The number of comma-separated entries is
		// what gets reported as the config count.
		String[] output = clientResponse.getEntity(String.class).split(",");
		if (clientResponse.getStatus() < 300) {
			Logger.info("Upload finished. Status is " + clientResponse.getStatus() + " (" + output.length + " configs)");
		} else {
			Logger.error("Upload failed. Status is " + clientResponse.getStatus() + ". See install.http.log for details. ");
			issues.add("Repository update failed. See install.http.log for details. ");
		}
	}

	protected boolean deployApplication(final File file) {
		// An excluded application counts as success, so callers treat it like a deployed one.
		if (ApplicationsExclude.contains(file.getName())) {
			Logger.info("Skip application for deployment: " + file.getName());
			return true;

		} else {
			Logger.info("Deploy application into " + glassfishProduct + ": " + file.getName());

			// --force redeploys over an application that is already deployed.
			CommandResult result = glassfishExecute("deploy  --force=true " + file.getAbsolutePath());
			if (result.getExitValue() != 0) {
				Logger.error("Failed to deploy application: " + file);
				Logger.error("For details see log file. " + result.getErr());
			}
			return result.getExitValue() == 0;
		}
	}

	protected boolean createJdbcPoolAndResource(final String dbKey) {
		return createJdbcPoolAndResource(dbKey, null);
	}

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

	protected String getJdbcPropertyPassword(final Database db) {
		// When no password is set, the user name is used as the password.
		String pwd = StringUtils.defaultString(db.getPassword(), db.getUser());
		return ":password=" + glassfishEscape(pwd);
	}

	protected boolean createJdbcPoolAndResource(final String unit, String resource) {
		Database db;
		// If a resource name is given, the database is built from the unit, its DBFolder<unit>
		// folder and that resource. Otherwise the unit itself serves as both key and resource.
		if (StringUtils.isNotBlank(resource)) {
			final String folder = getProp("DBFolder" + unit, "");
			db = getDatabaseInstance(unit, folder, resource);
		} else {
			resource = unit;
			db = getDatabaseByKey(unit);
		}

		String props = getProp("DBJdbcPoolProperties" + resource, //
				"--isolationlevel=read-committed --nontransactionalconnections=true " //
						+ "--failconnection=true --restype=javax.sql.ConnectionPoolDataSource " //
						+ "--isconnectvalidatereq=true --validationmethod=meta-data" //
				);

		// Units containing "comet" default to the same options plus allownoncomponentcallers. A
		// DBJdbcPoolProperties<resource> setting still overrides both defaults.
		if (unit.contains("comet")) {
			props = getProp("DBJdbcPoolProperties" + resource, //
					"--isolationlevel=read-committed --nontransactionalconnections=true " //
							+ "--failconnection=true --restype=javax.sql.ConnectionPoolDataSource " //
							+ "--isconnectvalidatereq=true --validationmethod=meta-data " //
							+ "--allownoncomponentcallers=true");
		}

		// The pool is created only when domain.xml lacks it. The resource is checked on every
		// call, so a missing resource is added to an existing pool.
		if (!glassfishDomainXml.hasJdbcConnectionPool(db.getJdbcPool())) {
			Logger.info("Install and configure jdbc pool and resource for unit=" + db.getUnit() + " to " + db.getJdbcResource());

			StringBuilder dbProps = new StringBuilder();
			for (Map.Entry<String, String> entry : db.getProperties().entrySet()) {
				dbProps.append(glassfishEscape(entry.getKey())).append("=").append(glassfishEscape(entry.getValue())).append(":");
			}

			String cls = "";
			switch (db.getType()) {
			case "MYSQL":
				cls = "com.mysql.jdbc.jdbc2.optional.MysqlConnectionPoolDataSource";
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

		createJdbcResource(db.getJdbcPool(), db.getJdbcResource());

		return true;
	}

	private void createJdbcResource(final String pool, final String resource) {
		// An empty resource name means no JDBC resource is wanted for this pool.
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
			// Specs ending in ".admin" run with the admin credentials.
			result = databaseExecute(dbKey, sql, spec.endsWith(".admin"), file.getName());

			// The status records progress: 20 after create, 30 after initialdata, 40 after
			// migrate.
			if (result && spec.equals("create")) {
				db.status = 20;
			} else if (result && spec.equals("migrate")) {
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
			sql = new String(Files.readAllBytes(file.toPath()));
			Logger.log(Mode.SQL, "---- update database tables for " + db.getDatabaseName() + " out of " + file.getAbsolutePath());
			Logger.log(Mode.SQL, "---- at dbKey: " + db.getFolder());
		} catch (IOException e1) {
			Logger.error(InstallCommand.class.getSimpleName() + "\tFile could not be read: " + file.getAbsolutePath() + ". " + e1.getMessage());
			System.exit(-1);
		}
		return sql;
	}

	protected File readDatabaseFile(final Database db, final String spec) {
		// Example: type MYSQL, folder "ps" and spec "create" give
		// database/MYSQL/data/ps.MYSQL.create.sql. A missing file yields null.
		File file = new File(resourcePath, "database/" + db.getType() + "/data/" + db.getFolder() + "." + db.getType() + "." + spec + ".sql");
		return file.isFile() ? file : null;
	}

	protected boolean databaseExecute(final String dbKey, final List<String> sqls) {
		return databaseExecuteUpdate(dbKey, sqls, false);
	}

	protected boolean databaseExecute(final String dbKey, final String sql, final String fromFile) {
		return databaseExecute(dbKey, sql, false, fromFile);
	}

	protected boolean databaseExecuteRoot(final String dbKey, final String sql, final String fromFile) {
		return databaseExecute(dbKey, sql, true, fromFile);
	}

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

		if ("ORACLE".equals(db.getType())) {
			// For Oracle the non-admin login is the database (schema) name, not the configured
			// user.
			user = sa ? db.getAdminUser() : db.getDatabaseName();
		}

		// Files named ".master" always connect to the admin URL, while the credentials still
		// follow the sa flag.
		if (fromFile.contains(".master")) {
			url = db.getAdminUrl();
		}

		Properties info = new Properties();
		info.putAll(db.getProperties());
		info.put("user", user);
		info.put("password", password);
		// With a five-second login timeout an unreachable server fails fast instead of hanging the
		// installer.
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

				// JDBC does not understand the client-side DELIMITER command. It is commented out
				// and each "$$" line end becomes a "-- GO" marker, so the split below also cuts
				// procedure bodies.
				if (sql.contains("\nDELIMITER $$")) {
					sql = sql.replace("\nDELIMITER ", "\n-- DELIMITER ");
					sql = sql.replaceAll("\\$\\$\\r?\\n", "\r\n-- GO\r\n");
				}
				split = "\\r?\\n-- GO\\r?\\n";

				// MySQL needs this so that one part may contain several statements separated by
				// semicolons.
				info.setProperty("allowMultiQueries", "true");
				break;

			case "MSSQL":
				Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
				split = "\\r?\\nGO( +--;)?\\r?\\n";
				break;

			case "ORACLE":
				Class.forName("oracle.jdbc.driver.OracleDriver");
				// Oracle plain scripts are cut at a semicolon ending a line or the text. Migrate
				// scripts contain PL/SQL with inner semicolons, so they use the GO markers
				// instead.
				split = ";( *\\r?\\n|$)";

				if (fromFile.contains(".migrate")) {
					split = "\\r?\\n-- GO\\r?\\n";
				}

				if (sa) {
					// Admin connections to Oracle log on as SYSDBA.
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

			sql = replaceScriptProperties(db, sql);

			String[] sqlParts = sql.split(split);
			con.setAutoCommit(true);
			// Each part runs as its own one-statement batch with autocommit. A failing part is
			// counted and the loop moves on, so earlier parts stay committed.
			for (String sqlPart : sqlParts) {
				try {
					// This cleaned copy only decides whether a part holds anything besides comment
					// and blank lines. The raw part is what gets executed, so leading comments
					// still reach the driver.
					String cleanedSqlPart = sqlPart.replaceAll("(?m)^(--.*$|^\\s+)$", "").trim();
					if (!cleanedSqlPart.isEmpty()) {
						part++;
						Logger.log(Mode.SQL, ">>>> ExecuteUpdate\r\n" + hidePasswordsFromSqlLog(sqlPart, db));
						stmt.addBatch(sqlPart);
						int[] result = stmt.executeBatch();
						stmt.clearBatch();
						Logger.log(Mode.SQL, "<<<< RowCount=" + Arrays.toString(result) + "\n");
						for (int i = 0; i < result.length; i++) {
							// EXECUTE_FAILED entries are counted but do not change the return
							// value; only exceptions make the method return false.
							if (result[i] == Statement.SUCCESS_NO_INFO) {
								Logger.debug("SQL execution succeeded for part " + part + "[" + (i + 1) + "]. (SUCCESS_NO_INFO)");

							} else if (result[i] == Statement.EXECUTE_FAILED) {
								Logger.info("WARNING: SQL execution failed for part " + part + "[" + (i + 1) + "]. Processing continued. (EXECUTE_FAILED)");
								sumOfFails++;
							}
						}
					}
				} catch (SQLException e) {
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

			return sumOfErrs == 0;
		} catch (Exception e) {
			Logger.log(Mode.SQL, "<<<< Failed: " + e.getMessage());
			Logger.debug("General SQL execution failure: " + e.getMessage());
			Logger.trace(e);
			return false;
		}
	}

	protected String hidePasswordsFromSqlLog(final String sqlPart, final Database db) {
		String pwd;
		String logstr = sqlPart;
		pwd = db.getPassword();
		// Masking is tried only when the password occurs in the part. It covers password comments,
		// SQL Server CREATE LOGIN and Oracle CREATE USER statements.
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

}
