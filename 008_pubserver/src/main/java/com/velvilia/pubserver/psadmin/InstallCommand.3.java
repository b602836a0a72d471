package com.velvilia.pubserver.psadmin;
import com.velvilia.pubserver.util.PubServerVersion;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class InstallCommand extends InstallProperties implements Installer
{

	/** list of issues reported when update command was execute*/
	protected final List<String> issues = new ArrayList<String>();

	/** applications that were undeployed and must not be part of a package */
	protected Set<String> appForbiddenInPackage = new HashSet<String>();
	
	/**
	 * Install Comet server general properties in comet_admin
	 */
	protected void installCometAdminProperties()
	{
		List<String> sqls = new ArrayList<String>();

		// insert SQL updates to insert document root and temp path
		sqls.add(createSQLUpdateServerproperty("documentRootPath", documentsPath.getAbsolutePath()));
		sqls.add(createSQLUpdateServerproperty("tmpPath", tempPath.getAbsolutePath()));
		sqls.add(createSQLUpdateServerproperty("uploadDirectory", uploadPath.getAbsolutePath()));
		sqls.add(createSQLUpdateServerproperty("mailFrom", SMTPAddress));
		sqls.add(createSQLUpdateServerproperty("rendererConnectTimeout", "" + rendererConnectTimeout));
		sqls.add(createSQLUpdateServerproperty("outdatedDocFormatBehaviour", outdatedDocFormatBehaviour));

		// insert new entries into indesignserverinstance db table
		sqls.add("DELETE FROM " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance"));

		// The bridge credentials are written whenever any instance type is counted, even if the
		// matching Use flag is off.
		if (InDesignServerInstance.count() > 0 || PdfRenderInstance.count() > 0)
		{
			// set bridge login an password
			sqls.add(createSQLUpdateServerproperty("bridgeLogin", InDesignServerLogin));
			sqls.add(createSQLUpdateServerproperty("bridgePassword", InDesignServerPassword));
			sqls.add(createSQLUpdateServerproperty("bridgeAddress", GlassfishHttpServer + ":" + GlassfishHttpPort));
		}

		if (UseInDesignServer && InDesignServerInstance.count() > 0)
		{
			// set proper renderer file type
			sqls.add(createSQLUpdateServerproperty("rendererFileType", ".indd"));

			// Runs across all instance types, so instance numbers and default ports stay
			// consecutive. The n-th instance defaults to InDesignServerPort + n - 1 unless the
			// property InDesignServerPortn overrides it.
			int idsInstance = 0;
			for (InDesignServerInstance type : InDesignServerInstance.values())
			{
				for (int i = 0; i < type.getInstances(); i++)
				{
					// check if a property exists to define the port of this
					// instance
					int port = getIntProp("InDesignServerPort" + (idsInstance+1), String.valueOf(InDesignServerPort + idsInstance));
					// Zero-padded three-digit id: the first instance is "001" and the twelfth is
					// "012".
					String id = String.format("%03d", (idsInstance+1));

					// put SQL statement together
					sqls.add("INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance") + " (" + databaseQuoteName(DBUnitComet4Admin, "INSTANCEID") + ", "
							+ databaseQuoteName(DBUnitComet4Admin, "SERVERID") + ", " + databaseQuoteName(DBUnitComet4Admin, "INSTANCENAME") + ", " + databaseQuoteName(DBUnitComet4Admin, "ENDPOINT")
							+ ", " + databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + ", " + databaseQuoteName(DBUnitComet4Admin, "TYPEID") + ", " + databaseQuoteName(DBUnitComet4Admin, "LOGIN")
							+ ", " + databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + ") VALUES (" + databaseQuoteValue(DBUnitComet4Admin, id) + ", '"
							+ RenderingType.RemoteServer.getId() + "', " + databaseQuoteValue(DBUnitComet4Admin, "Remote Instance " + id) + ", "
							+ databaseQuoteValue(DBUnitComet4Admin, "http://" + InDesignServerHost + ":" + port) + ", 1" + ", " + type.getId() + ", NULL" + ", NULL)");

					// ping the InDesign server
					if (pingPort(InDesignServerHost, port))
					{
						Logger.info("Pinging InDesign server on host=%s, port=%s: succeeded", InDesignServerHost, port);
					}
					else
					{
						Logger.info("WARNING: Pinging InDesign server on host=%s, port=%s failed.", InDesignServerHost, port);
					}

					idsInstance++;
				}
			}
		}

		// If both renderers are enabled, this rendererFileType update comes after the InDesign one
		// in the list.
		if (UsePdfRenderer && PdfRenderInstance.count() > 0)
		{
			// set proper renderer file type
			sqls.add(createSQLUpdateServerproperty("rendererFileType", ".w2ml"));

			if (pdfRendererRemote)
			{
				// Remote renderer ids start at 201 and local ones at 101, so the two ranges stay
				// apart from the InDesign ids as long as each group has fewer than 100 instances.
				int pdfrInstance = 201;
				int rendererNumber = 1;
				for (PdfRenderInstance type : PdfRenderInstance.values())
				{
					for (int i = 0; i < type.getInstances(); i++)
					{
						String id = Integer.toString(pdfrInstance);

						// put SQL statement together
						sqls.add("INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance") + " (" + databaseQuoteName(DBUnitComet4Admin, "INSTANCEID") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "SERVERID") + ", " + databaseQuoteName(DBUnitComet4Admin, "INSTANCENAME") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "ENDPOINT") + ", " + databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "TYPEID") + ", " + databaseQuoteName(DBUnitComet4Admin, "LOGIN") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + ") VALUES (" + databaseQuoteValue(DBUnitComet4Admin, id) + ", '"
								+ RenderingType.PdfRendererRemote.getId() + "', " + databaseQuoteValue(DBUnitComet4Admin, "Renderer " + rendererNumber + " Remote") + ", "
								+ databaseQuoteValue(DBUnitComet4Admin, "http://" + PdfRendererServerHost + ":" + PdfRendererServerPort) + ", " + "1" + ", " + type.getId() + ", "
								+ "" + "NULL" + ", NULL)");

						// increase counter
						pdfrInstance++;
						rendererNumber++;
					}
				}

				// ping the remote PDF renderer server
				if (pingPort(PdfRendererServerHost, PdfRendererServerPort))
				{
					Logger.info("Pinging PDFRenderer server on host=%s, port=%s succeeded.", PdfRendererServerHost, PdfRendererServerPort);
				}
				else
				{
					Logger.info("WARNING: Pinging PDFRenderer server on host=%s, port=%s failed.", PdfRendererServerHost, PdfRendererServerPort);
				}
			}
			else
			{
				int pdfrInstance = 101;
				int rendererNumber = 1;
				for (PdfRenderInstance type : PdfRenderInstance.values())
				{
					for (int i = 0; i < type.getInstances(); i++)
					{
						String id = Integer.toString(pdfrInstance);
						String instanceName = String.format("%02d", rendererNumber);

						// put SQL statement together
						sqls.add("INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance") + " (" + databaseQuoteName(DBUnitComet4Admin, "INSTANCEID") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "SERVERID") + ", " + databaseQuoteName(DBUnitComet4Admin, "INSTANCENAME") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "ENDPOINT") + ", " + databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "TYPEID") + ", " + databaseQuoteName(DBUnitComet4Admin, "LOGIN") + ", "
								+ databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + ") VALUES (" + databaseQuoteValue(DBUnitComet4Admin, id) + ", '"
								+ RenderingType.PdfRenderer.getId() + "', " + databaseQuoteValue(DBUnitComet4Admin, "Renderer " + instanceName) + ", "
								+ databaseQuoteValue(DBUnitComet4Admin, "local://" + PdfRendererLocalPath.getAbsolutePath()) + ", " + "1" + ", " + type.getId() + ", " + "" + "NULL"
								+ ", NULL)");

						// adjust counter
						pdfrInstance++;
						rendererNumber++;
					}
				}
			}
		}

		// Only when no instances of either kind are counted is one offline placeholder row
		// inserted, so the table is not left empty after the DELETE above.
		if (InDesignServerInstance.count() + PdfRenderInstance.count() == 0)
		{
			sqls.add("INSERT INTO " + databaseQuoteName(DBUnitComet4Admin, "indesignserverinstance") + " (" + databaseQuoteName(DBUnitComet4Admin, "INSTANCEID") + ", "
					+ databaseQuoteName(DBUnitComet4Admin, "SERVERID") + ", " + databaseQuoteName(DBUnitComet4Admin, "INSTANCENAME") + ", " + databaseQuoteName(DBUnitComet4Admin, "ENDPOINT")
					+ ", " + databaseQuoteName(DBUnitComet4Admin, "ACTIVE") + ", " + databaseQuoteName(DBUnitComet4Admin, "TYPEID") + ", " + databaseQuoteName(DBUnitComet4Admin, "LOGIN")
					+ ", " + databaseQuoteName(DBUnitComet4Admin, "PASSWORD") + ") VALUES (" + databaseQuoteValue(DBUnitComet4Admin, RenderingType.OfflineServer.getProtocol()) + ", '"
					+ RenderingType.OfflineServer.getId() + "', " + databaseQuoteValue(DBUnitComet4Admin, RenderingType.OfflineServer.getName()) + ", "
					+ databaseQuoteValue(DBUnitComet4Admin, "8") + ", 1, " + InDesignServerInstance.Mixed.getId() + ", NULL" + ", NULL)");
			Logger
					.info("Comet offline instance created because neither InDesign nor PdfRenderer have been configured.");
		}
		// fill the DB with values
		Logger.info("Setting server properties for comet_admin");
		// All statements go out in one call. On failure only an error is logged and installation
		// carries on.
		if (!databaseExecute(DBUnitComet4Admin, sqls))
		{
			// give a warning
			Logger.error("Update for %s did not complete. Please inspect sql log file", DBFolderComet4Admin);
		}
	}

	/**
	 * Update domain libraries.
	 */
	protected void updateDomainLibraries()
	{
		if (doUpdateApplications)
		{
			Logger.info("Remove files from domain/generated folder");
			File glassfishGeneratedPath = new File(glassfishDomainPath, "generated");
			FileUtils.deleteQuietly(glassfishGeneratedPath);

			Logger.info("Remove files from domain/osgi-cache folder");
			File glassfishOsgiCachePath = new File(glassfishDomainPath, "osgi-cache");
			FileUtils.deleteQuietly(glassfishOsgiCachePath);

			Logger.info("Remove libraries from domain/lib folder");
			File resLibDir = new File(resourcePath, "glassfish/domains/pubserver/lib");
			File gfLibDir = new File(glassfishDomainPath, "lib");
			File wsLibDir = new File(workspacePath, "libraries");
			File resWsLibDir = new File(resourcePath, "workspace/libraries");

			// Jars that ship in the resources are removed from domain/lib before copying, so that
			// older versions of them do not stay behind.
			removeJars(resLibDir, gfLibDir);

			Logger.info("Remove deprecated libraries from domain/lib");
			// The space-separated names are turned into one anchored alternation, for example
			// "^(a.jar|b.jar)$". The dots are not escaped, so each matches any character.
			deleteFiles(gfLibDir, "^(" + ("CometBridgeSDK.jar CometConfigurationSDK.jar BusinessRulesManagerSDK.jar jtds-1.2.5.jar asm-all-4.0.jar parboiled-core-1.1.5.jar parboiled-java-1.1.5.jar com.sun.jersey.jersey-client_1.6.0.jar sqljdbc4.jar".replaceAll("\\s+", "|")) + ")$");

			Logger.info("Copy publishing server libraries into the domain/lib folder and workspace staging area");
			copyFiles(resLibDir, gfLibDir, null);
			// Only the SDK jars are staged into the workspace libraries; domain/lib gets every
			// file.
			copyFiles(resLibDir, wsLibDir, "(?i).*SDK\\.jar$");

			resLibDir = new File(resourcePath, "glassfish/domains/cometserver/lib");
			removeJars(resLibDir, gfLibDir);

			Logger.info("Copy cometserver server libraries into the domain/lib folder and workspace staging area");
			copyFiles(resLibDir, gfLibDir, null);
			copyFiles(resLibDir, wsLibDir, "(?i).*SDK\\.jar$");

			Logger.info("Copy workspace libraries into the domain/lib folder");
			copyFiles(resWsLibDir, gfLibDir, "(?i).*\\.jar$");

			// remove source and javadoc jars
			deleteFiles(gfLibDir, "^.+-(sources|javadoc)\\.jar$");

			// move jar-s with the same name out
			moveDuplicateJars(gfLibDir);
			moveDuplicateJars(wsLibDir);
		}
	}

	/**
	 * Undeploy all applications
	 */
	protected void undeployApplications()
	{
		if (!doCreateNewDomain)
		{
			searchRemoveStaleFiles();

			Logger.info("Starting " + glassfishProduct + " domain if not already done...");
			glassfishApplicationStart();
			// Makes sure the domain is stopped again later, because it was started here.
			stopGlassfish = true;

			// find locked files...
			checkForLockedFiles();

			Logger.info("Enforce a log rotation.");
			glassfishExecute("rotate-log");

			// The JCR connector is deployed only when domain.xml has no application under
			// JcrAppName. The pool is then pointed at it.
			if (glassfishDomainXml.getApplication(JcrAppName) == null)
			{
				Logger.info("We need to install an update for Jackrabbit application.");
				// deploy JCR connector
				if (!deployApplication(new File(resourcePath, "glassfish/domains/pubserver/deploy/" + JcrAppName + ".rar")))
				{
					saveServerLog();
					System.exit(1);
				}
				// set connector
				Logger.info("Set connector resource for new Jackrabbit application");
				glassfishExecute("set resources.connector-connection-pool." + JcrPoolName + ".resource-adapter-name=" + JcrAppName);
			}
			// remove all listed applications
			try
			{
				Logger.info("Uninstall applications as listed in " + getRelativeResourcePath(deploymentOrderCometServer4));
				// Everything undeployed here is added to appForbiddenInPackage, so it cannot be
				// put back through a package.
				for (String line : FileUtils.readLines(deploymentOrderCometServer4))
				{
					line = line.trim();
					// ignore empty lines, lines containing just whitespaces and
					// comments
					if (!line.isEmpty() && !line.startsWith(";"))
					{
						undeployApplication(line);
						appForbiddenInPackage.add(line);
					}
				}

				// Runs after the cometserver list and before the general list, while the domain is
				// still running.
				moveApplicationsRemovedFromStandard();

				Logger.info("Uninstall applications as listed in " + getRelativeResourcePath(deploymentOrder));
				for (String line : FileUtils.readLines(deploymentOrder))
				{
					line = line.trim();
					// ignore empty lines, lines containing just whitespaces and
					// comments and jackrabbit-jca
					if (!line.isEmpty() && !line.startsWith(";") && !line.startsWith("jackrabbit-jca"))
					{
						undeployApplication(line);
						appForbiddenInPackage.add(line);
					}
				}

			}
			catch (IOException e)
			{
				Logger.error("Failed: " + e.getMessage());
				saveServerLog();
				System.exit(1);
			}

			// now we are sure to undeploy old application names
			for (String app : "ContentConnectorPubDB.jar HtmlToTaggedText.jar jackrabbit-jca-2.5.3.jar jackrabbit-jca-26771180102127561654.10.1.jar ImportModuleLibrary.jar BusinesRulesLibrary.jar ContentConnectorHTTPAPI.jar PlanningPlugin.jar jackrabbit-jca-2.16.0.jar".split("[\\s,;]+"))
			{
				undeployApplication(app);
			}
			// A second sweep removes files left behind by the undeploys above.
			searchRemoveStaleFiles();
		}
	}

	/**
	 * Applications that are no longer part of the standard installer are
	 * undeployed and deployed again through the autodeploy folder, if the
	 * deployed version is not newer than the listed one.
	 *
	 * @throws IOException
	 *             if anything goes wrong
	 */
	protected void moveApplicationsRemovedFromStandard() throws IOException
	{
		// Each whitespace-separated entry has the form artifact#version. An entry without '#'
		// leaves latestVersion null and is skipped by the check below.
		for (String line : "InformaticaPIMConnector.jar#4.1.0.9999_r99999".split("\\s"))
		{
			String[] parts = line.trim().split("#", 2);
			String artifactFile = parts[0];
			String latestVersion = parts.length > 1 ? parts[1] : null;
			// Strips a .jar, .rar, .war or .ear suffix to get the application name, e.g.
			// "InformaticaPIMConnector.jar" gives "InformaticaPIMConnector".
			String appName = artifactFile.replaceAll("\\.[jrwe]ar$", "");
			File internalFile = new File(glassfishDomainPath, "applications/__internal/" + appName + "/" + parts[0]);

			// if already deployed in autodeploy folder, then nothing to do
			if (internalFile.isFile() && latestVersion != null && !new File(glassfishDomainPath, "autodeploy/" + parts[0]).isFile())
			{
				Properties prop = new Properties();
				// The manifest is read as a Properties file, so only simple "Key: value" lines are
				// picked up. If it is missing, the application is left where it is.
				File f = new File(glassfishDomainPath, "applications/" + appName + "/META-INF/MANIFEST.MF");
				if (f.exists())
				{
					try (FileInputStream fis = new FileInputStream(f))
					{
						prop.load(fis);
					}
					String actualVersion = (String) prop.get("Implementation-Version");
					if (isActualVersionOlder(actualVersion, latestVersion))
					{
						Logger.info("Moving application %s to autodeploy. It is not part of the standard installer anymore.", appName);
						// The copy must be made before undeploying, because undeploying deletes
						// the file under applications/__internal.
						File tmpInternalFile = new File(backupDir, artifactFile);
						// save the file in backup directory as the original
						// will be lost when undeploying
						FileUtils.copyFile(internalFile, tmpInternalFile);
						undeployApplication(appName);
						// now deploy the file in autodeploy folder
						if (!autoDeploy(tmpInternalFile))
								issues.add("Autodeploy of " + artifactFile + " failed. See server.log. Please handle manually.");
					}
				}
			}
		}
	}

	protected boolean isActualVersionOlder(String actualVersion, String referenceVersion)
	{
		PubServerVersion actual = new PubServerVersion(actualVersion);
		PubServerVersion reference = new PubServerVersion(referenceVersion);
		// Compares the extended strings lexically, not numerically, and treats equal versions as
		// older, so a deployed version equal to the listed one is still moved.
		return actual.getExtendedString().compareTo(reference.getExtendedString()) <= 0;
	}

	protected boolean autoDeploy(File tmpInternalFile) throws IOException
	{
		String fname = tmpInternalFile.getName();
		// get an estimate of the expiry time
		long sizeOfJar = FileUtils.sizeOf(tmpInternalFile);
		// Remaining budget in ms: three ms per whole kilobyte plus 20 s, so a 500,000-byte jar
		// gets 3*500+20000 = 21500 ms, i.e. about seven polls of 3 s. The division is integer
		// division and happens before the conversion to double.
		long waitFor = 3000l; // wait time for polling autodeploy status
		double expiryMsec = 3 * (sizeOfJar / 1000l) + 20000l;
		File autoInternalFile1 = new File(glassfishDomainPath, "autodeploy/" + fname + "_deployed");
		File autoInternalFile2 = new File(glassfishDomainPath, "autodeploy/" + fname + "_deployFailed");
		// delete old indicator files before moving new file into autodeploy
		FileUtils.deleteQuietly(autoInternalFile1);
		FileUtils.deleteQuietly(autoInternalFile2);

		FileUtils.copyFileToDirectory(tmpInternalFile, new File(glassfishDomainPath, "autodeploy"), true);

		// wait for confirmation of deployment by server
		while (true)
		{
			try
			{
				Thread.sleep(waitFor);
			}
			catch (InterruptedException e)
			{
				Logger.error(e.getMessage());
				// Restores the interrupt flag so callers can still see it; the method then reports
				// failure instead of continuing to wait.
				Thread.currentThread().interrupt();
				break;
			}
			if (autoInternalFile1.exists())
			{
				Logger.info("Autodeployment succeeded for %s.", fname);
				return true;
			}
			if (autoInternalFile2.exists())
			{
				Logger.error("Autodeployment failed for %s. See server.log for details. ", fname);
				break;
			}
			// The timeout is checked only after the marker files, so a deployment confirmed in the
			// last poll still counts as success. The budget is reduced after the check, so one
			// extra poll can happen once it reaches exactly zero.
			if (expiryMsec < 0.)
			{
				Logger.error("Autodeployment failed for %s. Timeout reached. ", fname);
				break;
			}

			Logger.debug("Autodeployment for %s running. Please wait... (max. %s sec)", fname, (int) (expiryMsec / 1000.));
			expiryMsec -= waitFor;
		}
		return false;
	}

	/** Create the Glassfish domain */
	protected void createGlassfishDomain()
	{
		if (doCreateNewDomain)
		{
			// update password file before creating new domain
			updatePasswordFile(this.updaterPassword);

			CommandResult result;

			// create the new domain
			Logger.info("Create new " + glassfishProduct + " domain " + GlassfishDomainName);
			// A port base of 0 means the asadmin default ports are used.
			if (GlassfishPortBase == 0)
				result = glassfishExecute("create-domain " + GlassfishDomainName);
			else
				result = glassfishExecute("create-domain --portbase " + GlassfishPortBase + " " + GlassfishDomainName);

			// Any text on stderr is treated as failure, even if the command may have finished.
			if (StringUtils.isNoneEmpty(result.getErr()))
			{
				Logger.error("");
				Logger.error("Domain was not created. ");
				if (glassfishDomainPath.exists())
				{
					Logger.error("Please stop all related process and delete");
					Logger.error("domain dir manually: " + glassfishDomainPath);
					Logger.error("Restart installation afterwards.");
				}
				saveServerLog();
				System.exit(1);
			}

			// write pubserver.xml with installation id and timestamps
			String pubserverXmlFile = "config/pubserver.xml";
			try
			{
				// The created and updated attributes come from two separate clock reads, so they
				// can differ by a millisecond.
				FileUtils.writeStringToFile(new File(glassfishDomainPath, pubserverXmlFile), "<pubserver id='"+PubserverInstallationId+"' created='" + System.currentTimeMillis() + "' updated='" + System.currentTimeMillis() + "' />");
			}
			catch (IOException e)
			{
				Logger.debug("%s could not be created. %s.", pubserverXmlFile, e.getMessage(), e);
			}

			// copy files into config folder
			Logger.info("Copy configuration files into domain config folder [logback, shiro, jackrabbit]");
			copyFiles(new File(resourcePath, "glassfish/domains/pubserver/config"), new File(glassfishDomainPath, "config"), null);

			// configure secure admin
			configureSecureAdmin();

			// reestablish the Glassfish service
			reestablishGlassfishService();

		}
		if (doCreateNewData)
		{
			try
			{
				// create data folder for Jackrabbit data
				Logger.info("Creating data folder for Jackrabbit data " + jackrabbitDataPath);
				FileUtils.forceMkdir(jackrabbitDataPath);
			}
			catch (IOException e)
			{
				Logger.error("Failed: " + e.getMessage());
				saveServerLog();
				System.exit(1);
			}
		}
	}

	/** Enable secure admin if it is configured in properties file. */
	protected void configureSecureAdmin()
	{
		// set secure admin mode if set
		if (GlassfishSecureAdmin)
		{
			Logger.info("Enable secure admin for remote administration (requires " + glassfishProduct + " restart)...");

			// start the application server to restart it
			glassfishApplicationStart();

			// enable secure admin
			glassfishExecute("enable-secure-admin");
			// restart glassfish
			glassfishExecute("stop-domain " + GlassfishDomainName);
			glassfishExecute("start-domain " + GlassfishDomainName);

			// set Glassfish to stop mode
			stopGlassfish = true;
		}
	}

	/** Delete Glassfish domain */
	protected void dropGlassfishDomain()
	{
		// The domain is deleted only when a new one will be created, so an update never removes an
		// existing domain.
		if (!doCreateNewDomain) return;

		File gfXmlFile = new File(glassfishDomainPath, "config/domain.xml");
		if (gfXmlFile.exists())
		{
			// delete domain
			Logger.info("Delete " + glassfishProduct + " domain " + GlassfishDomainName);
			glassfishExecute("delete-domain " + GlassfishDomainName);
		}
		// delete-domain can leave files behind, so the directory is also removed directly.
		FileUtils.deleteQuietly(glassfishDomainPath);

		if (glassfishDomainPath.exists())
		{
			// try to remove desired paths for maximum of times
			for (int i = 1; i <= 3; i++)
			{
				try
				{
					// try to delete path
					Logger.info("Domain directory is still existing. Trying to remove it [" + i + "/%s]...", 3);
					FileUtils.deleteDirectory(glassfishDomainPath);
					// break the loop
					break;
				}
				catch (IOException e)
				{
					Logger.error("Failed: " + (e.getMessage() + "").trim());
					try
					{
						Logger.info("Retrying in %s sec.", 10);
						Thread.sleep(10000L);
					}
					catch (InterruptedException e1)
					{
						// remain silent
						break;
					}
				}
			}
		}

		// final check
		if (glassfishDomainPath.exists())
		{
			Logger.error("Domain could not be deleted.");
			Logger.error("Is there any process using domain directory");
			Logger.error("Please close that application/s and remove domain ");
			Logger.error("directory manually before you restart installation");
			saveServerLog();
			System.exit(1);
		}
	}

	/** Re-establish the Glassfish service */
	abstract protected void reestablishGlassfishService();

	/** Save service backup */
	abstract protected void backupGlassfishService();

}
