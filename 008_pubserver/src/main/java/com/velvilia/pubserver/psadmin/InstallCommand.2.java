package com.velvilia.pubserver.psadmin;
import com.velvilia.pubserver.psadmin.model.PubserverDomain;
import com.velvilia.pubserver.util.XMLUtils;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Installer implementation to copy files, update database, install and
 * configure the glassfish server.
 */
public abstract class InstallCommand extends InstallProperties implements Installer {
	protected final List<String> issues = new ArrayList<>();
	protected String activeVersion;
	protected String defaultClient;
	protected File pubserverXmlPath;

	protected void configureForInDesignServer() {
		Map<String, String> configProperties = new HashMap<>();

		// The user is created only when an InDesign Server login is set and differs from
		// PubserverUser, so the existing account is not recreated as a second user.
		if (!InDesignServerLogin.isEmpty() && !InDesignServerLogin.equals(PubserverUser)) {
			configProperties.clear();
			configProperties.put("loginName", InDesignServerLogin);
			configProperties.put("password", UserManagerUtils.encrypt(InDesignServerPassword));
			configProperties.put("active", "true");
			Calendar cal = Calendar.getInstance();
			// The expiry date is set 100 years ahead so the created login does not expire in
			// practice.
			cal.add(Calendar.YEAR, 100);
			configProperties.put("expiryDate", DatatypeConverter.printDateTime(cal));
			// The configuration is created with the PubserverUser credentials, so that account
			// must already exist and be reachable at PubServerRestUrl.
			createConfiguration(PubServerRestUrl, PubserverUser, PubserverPassword, false,
							"com.velvilia.pubserver.usermanager", "User", configProperties, InDesignServerLogin);

			// add the login to the comet admin database as well
			String lastId = databaseQueryColumn(DBUnitComet4Admin, "SELECT MAX(PERSON_ID) FROM " + databaseQuoteName(DBUnitComet4Admin, "serveruser"));
			// The "0" prefix makes an empty or null MAX result parse as 0, so the first row gets
			// PERSON_ID 1; e.g. a max of "41" becomes "041", giving 42. A non-numeric or
			// fractional max throws NumberFormatException.
			int nextId = Integer.parseInt("0" + (lastId == null ? "" : lastId)) + 1;

			if (!databaseExecute(DBUnitComet4Admin, "INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "serveruser") + " (" +
					databaseQuoteName(DBUnitComet4Admin, "LOGIN") + "," +
					databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + "," +
					databaseQuoteName(DBUnitComet4Admin, "COLOR_ID") + "," +
					databaseQuoteName(DBUnitComet4Admin, "CREATEDBYID") + "," +
					databaseQuoteName(DBUnitComet4Admin, "CREATEDON") + "," +
					databaseQuoteName(DBUnitComet4Admin, "EMAIL") + "," +
					databaseQuoteName(DBUnitComet4Admin, "GIVENNAME") + "," +
					databaseQuoteName(DBUnitComet4Admin, "LASTLOGIN") + "," +
					databaseQuoteName(DBUnitComet4Admin, "NAME") + "," +
					databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + "," +
					databaseQuoteName(DBUnitComet4Admin, "SURNAME") + "," +
					databaseQuoteName(DBUnitComet4Admin, "UPDATEDBYID") + "," +
					databaseQuoteName(DBUnitComet4Admin, "UPDATEDON") + "," +
					databaseQuoteName(DBUnitComet4Admin, "PERSON_ID") + ") VALUES (" +
					databaseQuoteValue(DBUnitComet4Admin, InDesignServerLogin) + ",'1','9','admin','','','','','','ids','','admin','','" + nextId + "')", "")) {
				// A failed insert is only logged and the installer continues; the dataset link
				// below is still attempted.
				Logger.error("Update for %s did not complete. Please inspect sql log file", DBFolderComet4Admin);
			}
			// This insert selects the login from serveruser, so it adds a row only when the insert
			// above succeeded or the login already existed; otherwise it inserts nothing.
			if (!databaseExecute(DBUnitComet4Admin, "INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "userxdataset") + " (" +
					databaseQuoteName(DBUnitComet4Admin, "LOGIN") + "," +
					databaseQuoteName(DBUnitComet4Admin, "DATASET") + "," +
					databaseQuoteName(DBUnitComet4Admin, "DEFAULTVAL") + ") SELECT " +
					databaseQuoteName(DBUnitComet4Admin, "LOGIN") + ", " +
					databaseQuoteValue(DBUnitComet4Admin, startupCometProject) + ", '0' FROM " +
					databaseQuoteName(DBUnitComet4Admin, "serveruser") + " WHERE " +
					databaseQuoteName(DBUnitComet4Admin, "LOGIN") + "=" +
					databaseQuoteValue(DBUnitComet4Admin, InDesignServerLogin), "")) {
				Logger.error("Update for %s did not complete. Please inspect sql log file", DBFolderComet4Admin);
			}
		}
	}

	/**
	 * Deploy resources and applications
	 */
	protected void deployApplications(File deploymentOrder) {
		try {
			Logger.info("Deploy applications as listed in " + getRelativeResourcePath(deploymentOrder));

			// Applications deploy in file order, one per line, and each path is resolved against
			// the folder of the order file. Blank lines and lines starting with ';' or '#' are
			// skipped.
			for (String line : FileUtils.readLines(deploymentOrder)) {
				line = line.trim();

				if (!line.isEmpty() && !line.startsWith(";") && !line.startsWith("#")) {
					// The first failed deployment saves the server log and ends the process, so
					// later entries are never deployed.
					if (!deployApplication(new File(deploymentOrder.getParent(), line))) {
						saveServerLog();
						System.exit(1);
					}
				}
			}
		}
		catch (IOException e) {
			Logger.error("Failed: " + e.getMessage());
			saveServerLog();
			System.exit(1);
		}
	}

	/**
	 * Install and configure the javamail resource.
	 */
	protected void installAndConfigureMail() {
		// No mail resource is created when SMTPHost is empty; the other SMTP settings are then
		// ignored.
		if (!SMTPHost.isEmpty()) {
			Logger.info("Install and configure mail resource");

			String statement = "create-javamail-resource";
			statement += " --mailhost " + glassfishEscape(SMTPHost);
			statement += " --mailuser " + glassfishEscape(SMTPUser);
			statement += " --fromaddress " + glassfishEscape(SMTPAddress);
			// The resource is created disabled, so mail is not sent until it is enabled later.
			statement += " --enabled=false";
			// Properties are joined with ':' as asadmin expects, so every value is escaped to keep
			// a ':' in a host or password from splitting the list.
			statement += " --property";
			statement += " mail.host=" + glassfishEscape(SMTPHost);
			statement += ":mail.port=" + glassfishEscape(SMTPPort);
			statement += ":mail.user=" + glassfishEscape(SMTPUser);
			statement += ":mail.password=" + glassfishEscape(SMTPPassword);
			statement += ":mail.smtp.socketFactory.port=" + glassfishEscape(SMTPPort);
			statement += ":mail.smtp.socketFactory.fallback=false";
			statement += ":mail.smtp.auth=true";
			statement += ":mail.smtp.starttls.enable=true";
			statement += " mail/gf_mail";

			glassfishExecute(statement);
		}
	}

	/**
	 * Configure jackrabbit. Install and configure connection pool. Install
	 * JCR resource.
	 */
	protected void installAndConfigureJackrabbit() {

		// install jackrabbit resource adapter
		if (!deployApplication(new File(resourcePath, "glassfish/domains/pubserver/deploy/" + JcrAppName + ".rar"))) {
			saveServerLog();
			System.exit(1);
		}

		Logger.info("Install and configure connection pool for Jackrabbit as " + JcrPoolName);

		String statement = "create-connector-connection-pool";
		statement += " --raname " + JcrAppName;
		statement += " --connectiondefinition javax.jcr.Repository";
		statement += " --maxpoolsize 256";
		statement += " --property";
		statement += " HomeDir=" + JackrabbitHomeProp;
		statement += ":ConfigFile=" + JackrabbitConfigProp + " " + JcrPoolName;

		glassfishExecute(statement);

		// create resource
		Logger.info("Add connector resource for jackrabbit pool as " + JcrResourceName);

		// The connector resource refers to the pool by name, so it must come after the pool is
		// created.
		glassfishExecute("create-connector-resource --poolname " + JcrPoolName + " " + JcrResourceName);
	}

	/**
	 * Add updater user to the glassfish admin-realm and rewrite the password
	 * file.
	 */
	protected void addGlassfishUpdaterUser() {
		Logger.info("Add updater user to admin-realm");

		// The user is created before the password file is rewritten; calling updatePasswordFile
		// with null leaves only the admin password in the file.
		glassfishExecute("create-file-user --groups asadmin --authrealmname admin-realm " + updaterUser);

		updatePasswordFile(null);
	}

	/**
	 * Update asadmin password. If session password is given, then add this to
	 * the password file.
	 *
	 * @param sessionPassword Password for the asadmin user to be used for the
	 *                        configuration script.
	 */
	protected void updatePasswordFile(String sessionPassword) {
		try {
			Logger.info("Create password file " + glassfishPasswordFile);

			String contents = "AS_ADMIN_PASSWORD=" + GlassfishPassword;

			if (StringUtils.isNoneBlank(sessionPassword)) {
				contents += "\nAS_ADMIN_USERPASSWORD=" + sessionPassword;
			}

			// The whole file is overwritten, so a session password written earlier is dropped
			// unless it is passed again.
			FileUtils.writeStringToFile(glassfishPasswordFile, contents);

			if (StringUtils.isNoneBlank(sessionPassword)) {
				Logger.debug("Password for updater session has been written to the password file.");
			}
		}
		catch (IOException e) {
			Logger.error("Failed: " + e.getMessage(), e);
			saveServerLog();
			System.exit(1);
		}
	}

	/**
	 * Calls the tasks, that are running while the glassfish server is shut down.
	 */
	protected void runWhileStopped1() {
		// The repository is backed up before the domain is dropped and any database is recreated.
		backupRepository();

		// A local MySQL is started only when needed, before any database work below.
		if (needsLocalMysql()) {
			localMysqlStart();
		}
		backupGlassfishService();

		dropGlassfishDomain();

		// re-create databases
		if (doCreateNewData) {

			// Any failed database creation ends the installer, so the default client update below
			// runs only on freshly created databases.
			if (!databaseCreate(DBUnitPubServerKernel)) {
				Logger.error("Database creation failed for %s. Please see details in log file.", DBUnitPubServerKernel);
				saveServerLog();
				System.exit(1);
			}

			if (!databaseCreate(DBUnitPublishingHubDB)) {
				Logger.error("Database creation failed for %s. Please see details in log file.", DBUnitPublishingHubDB);
				saveServerLog();
				System.exit(1);
			}
		}

		if (doCreateNewData) {
			Logger.info("Set default client to '%s'", startupDefaultClient);

			// set to default customer
			String sql = "UPDATE pubserv_client SET URL='-', NAME=" + databaseQuoteValue(DBUnitPubServerKernel, startupDefaultClient) + " WHERE ID='1'";

			// defaultClient is set only when the update succeeds; on failure it keeps its earlier
			// value.
			if (!databaseExecute(DBUnitPubServerKernel, sql, "")) {
				Logger.error("Update for %s did not complete. Please inspect sql log file", DBFolderPubServerKernel);
			}
			else {
				defaultClient = startupDefaultClient;
			}
		}

		// re-create comet server databases
		if (doInstallCometServer4DB) {
			Logger.info("Installing databases for publishing planner with default settings");

			// All three databases finish step 1 before any starts step 2, so step 2 can rely on
			// all of them existing.
			databaseCreateStep1(DBUnitComet4Admin);
			databaseCreateStep1(DBUnitComet4Data);
			databaseCreateStep1(DBUnitComet4Import);

			// and initialize other resources
			installStep2CometServer4DB(DBUnitComet4Admin);
			installStep2CometServer4DB(DBUnitComet4Data);
			installStep2CometServer4DB(DBUnitComet4Import);
		}

		if (doInstallCometServer4) {
			Logger.info("Creating paths for document, images, uploads, etc.");

			try {
				Logger.info("- Documents path: " + documentsPath.getAbsolutePath());
				Logger.info("- Images path:    " + imagePath.getAbsolutePath());
				Logger.info("- Temp path:      " + tempPath.getAbsolutePath());
				Logger.info("- Upload path:    " + uploadPath.getAbsolutePath());

				// The data folders are deleted and recreated, so existing documents, images and
				// uploads are lost; assertThatUserDataFoldersAreEmpty guards against this when new
				// data is created.
				FileUtils.deleteDirectory(documentsPath);
				FileUtils.deleteDirectory(imagePath);
				FileUtils.deleteDirectory(tempPath);
				FileUtils.deleteDirectory(uploadPath);

				FileUtils.forceMkdir(documentsPath);
				FileUtils.forceMkdir(imagePath);
				FileUtils.forceMkdir(tempPath);
				FileUtils.forceMkdir(uploadPath);

			}
			catch (IOException e) {
				Logger.error("Failed: " + e.getMessage());
				saveServerLog();
				System.exit(1);
			}
		}
	}

	/**
	 * Last step of initializing databases.
	 */
	protected void installStep2CometServer4DB(String dbUnit) {
		// run second step resources
		if (!databaseCreateStep2(dbUnit)) {
			Logger.error("Database creation step 2 failed for %s. Please see details in log file.", dbUnit);
			saveServerLog();
			System.exit(1);
		}
	}

	/**
	 * Calls the tasks, that run while the glassfish server is shut down, before
	 * application deployment.
	 */
	protected void runWhileStopped2() {
		updateDomainLibraries();
		assertPubserverXml();

		// initialize CometEnvironment
		if (doInstallCometServer4) {
			// The publishing planner config is copied only once; an existing CometEnvironment
			// folder is kept as is.
			if (!new File(glassfishDomainPath, "config/CometEnvironment").exists()) {
				Logger.info("Configure publishing planner [CometEnvironment, Documents, temp] by copying files into the domain/config folder");
				copyFiles(new File(resourcePath, "glassfish/domains/cometserver/config"), new File(glassfishDomainPath, "config"), null);
			}
		}

		// migrate our databases to latest version
		migrateDatabases();

		// update the document-root
		updateDomainDocRoot();

		updateIsonSite();

		// update configuration files
		Logger.info("Update configuration files in domain config folder.");
		// The last argument is a file name pattern, so cometserver.lic is handled apart from the
		// other config files, keeping a present license.
		copyFiles(new File(resourcePath, "glassfish/domains/pubserver/config"), new File(glassfishDomainPath, "config"), "cometserver\\.lic");

		if (doPackagesDeployment) {
			deployPackagesPrecheck();
			deployPackages(PackageDeploymentStep.STEP_1);
		}

		// Applications must be undeployed before the domain starts again for redeployment.
		ensureThatApplicationsAreUndeployed();

		Logger.info("Starting " + glassfishProduct + " domain for application redeploy and configuration");

	}

	/**
	 * Checks if the given data paths are really empty. If not, the installer
	 * will be aborted.
	 */
	protected void assertThatUserDataFoldersAreEmpty() {
		if (doCreateNewData) {
			boolean failed = false;

			for (File dir : new File[]{ documentsPath, imagePath, tempPath, uploadPath }) {
				// Only existing directories that hold entries count as failures; a missing path
				// passes. All four paths are checked so every non-empty one is reported before
				// exiting.
				if (dir.isDirectory() && dir.list().length > 0) {
					Logger.error("Path %s is not empty. Please move or delete content before you proceed.", dir.getAbsoluteFile());
					failed = true;
				}
			}

			if (failed) {
				System.exit(1);
			}
		}
	}

	/**
	 * Checks if there is a valid pubserver.xml in the domain config folder. An
	 * old pubserver.xml in the domain folder is moved there; if there is none,
	 * a new one is created.
	 */
	protected void assertPubserverXml() {
		try {
			// An existing file in the config folder takes precedence; an older pubserver.xml in
			// the domain root is moved only when the config copy is missing.
			if(!pubserverXmlPath.exists()) {
				File oldPubserverXmlPath = new File(glassfishDomainPath, "pubserver.xml");
				if (oldPubserverXmlPath.exists()) {
					Logger.debug("Moving old pubserver.xml into domain config folder. %s", pubserverXmlPath);
					FileUtils.moveFile(oldPubserverXmlPath, pubserverXmlPath);
				}
				else {
					Logger.info("pubserver.xml not found in domain config folder. %s. We will create one.", pubserverXmlPath);
					PubserverDomain pubserverDomainXml = PubserverDomain.newInstance();
					FileUtils.writeStringToFile(pubserverXmlPath, XMLUtils.objectToXML(pubserverDomainXml));
				}
			}

			// The file is parsed even after it was just created, so a corrupt or unreadable file
			// stops the installer here.
			PubserverDomain pubserverDomainXml = (PubserverDomain) objectFromXML(pubserverXmlPath, PubserverDomain.class);

			if(pubserverDomainXml == null) {
				Logger.error("pubserver.xml could not be loaded. See log file for details.");
				System.exit(1);
			}

		} catch (IOException e) {
			Logger.error("pubserver.xml file is corrupt. {}", e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Unzip and create a local eclipse plugins update site.
	 */
	protected void updateIsonSite() {
		File isonEclipsePluginsZipPath = new File(resourcePath, "glassfish/domains/pubserver/deploy/IsonEclipsePlugins.zip");
		File isonEclipsePluginsWebPath = new File(glassfishDomainPath, "docroot/IsonEclipsePlugins");

		if (doUpdateApplications && isonEclipsePluginsZipPath.exists()) {
			Logger.info("Updating local ison update site - unzipping archive");
			// The old update site is removed first so no files from an earlier archive remain.
			FileUtils.deleteQuietly(isonEclipsePluginsWebPath);

			try {
				FileUtils.forceMkdir(isonEclipsePluginsWebPath);
				extractArchive(isonEclipsePluginsZipPath, isonEclipsePluginsWebPath);
			}
			catch (Exception e) {
				Logger.error("Failed: " + e.getMessage());
				saveServerLog();
				System.exit(1);
			}

		}
	}

	/**
	 * Copy web resources for the (default) document-root.
	 */
	protected void updateDomainDocRoot() {
		Logger.info("Updating static web files in docroot");

		copyFiles(new File(resourcePath, "glassfish/domains/pubserver/docroot"), new File(glassfishDomainPath, "docroot"), null);

		if (doUpdateCometServer4Apps) {
			copyFiles(new File(resourcePath, "glassfish/domains/cometserver/docroot"), new File(glassfishDomainPath, "docroot"), null);
		}
	}

	/**
	 * Calls the database update for all pubserver related databases, that
	 * belong to the domain.
	 */
	protected void migrateDatabases() {
		// update the pubserver and client tables
		if (doUpdateApplications) {
			Logger.info("Migrating publishing server databases");

			// A failed migration is recorded in issues instead of ending the installer, so the
			// other databases are still migrated.
			if (!databaseUpdate(DBUnitPubServerKernel, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderPubServerKernel);
				issues.add("Database migration for " + DBFolderPubServerKernel + " failed. Please inspect install.sql.log file.");
			}

			if (!databaseUpdate(DBUnitPublishingHubDB, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderPublishingHubDB);
				issues.add("Database migration for " + DBFolderPublishingHubDB + " failed. Please inspect install.sql.log file.");
			}
		}

		// updateEntryStarted runs only when no activeVersion is known, after the pubserver
		// databases were migrated.
		if (activeVersion == null) {
			updateEntryStarted();
		}

		// update Publishing Planner Server databases
		if (doUpdateCometServer4Apps) {
			Logger.info("Migrating comet server databases");

			if (!databaseUpdate(DBUnitComet4Admin, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderComet4Admin);
				issues.add("Database migration for " + DBFolderComet4Admin + " failed. Please inspect install.sql.log file.");
			}

			if (!databaseUpdate(DBUnitComet4Data, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderComet4Data);
				issues.add("Database migration for " + DBFolderComet4Data + " failed. Please inspect install.sql.log file.");
			}

			if (!databaseUpdate(DBUnitComet4Import, "migrate")) {
				Logger.error("Migration for %s did not complete. Please inspect sql log file", DBFolderComet4Import);
				issues.add("Database migration for " + DBFolderComet4Import + " failed. Please inspect install.sql.log file.");
			}
		}

		// pre-configure the comet admin properties
		if (doInstallCometServer4DB) {
			installCometAdminProperties();
		}
	}

	/**
	 * Creates command string to update the given entry of the serverproperties.
	 */
	protected String createSQLUpdateServerproperty(String name, String value) {
		return "UPDATE " + databaseQuoteName(DBUnitComet4Admin, "serverproperty") +
				" SET " + databaseQuoteName(DBUnitComet4Admin, "PROPERTYVALUE") + "=" + databaseQuoteValue(DBUnitComet4Admin, value) +
				" WHERE " + databaseQuoteName(DBUnitComet4Admin, "PROPERTYKEY") + "=" + databaseQuoteValue(DBUnitComet4Admin, name);
	}

}
