package com.velvilia.pubserver.psadmin;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.plugin.deployment.DBImport;
import com.velvilia.pubserver.plugin.deployment.DeploymentConfiguration;
import com.velvilia.pubserver.plugin.deployment.DeploymentPackage;
import com.velvilia.pubserver.plugin.deployment.JarFile;
import com.velvilia.pubserver.plugin.deployment.PluginConfigFile;
import com.velvilia.pubserver.plugin.deployment.PluginConfigFileToDelete;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServers;
import com.velvilia.pubserver.preferences.ServerProperties;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;

public abstract class InstallCommand extends InstallProperties implements Installer {

    protected List<DeploymentPackageInfo> packagesToDeploy = new ArrayList<>();

    protected Set<String> appForbiddenInPackage = new HashSet<>();

    protected Set<String> libForbiddenInPackage = new HashSet<>(Arrays.asList("CometServer4SDK.jar",
            "PubServerSDK.jar", "ProductsPlanningSDK.jar"));

    /**
     * Builds InDesignServers.xml from the indesignserver table of the admin database and uploads
     * it through isonUpdate. The file goes in a fresh temp folder laid out as <config
     * class>/custom/. Any failure is only logged, so installation continues.
     */
    protected void generateIndesignServers() throws JAXBException {
        try {
            final String name = "InDesignServers.xml";
            Logger.info("Create config: " + name);
            Path tempFolder = Files.createTempDirectory("");
            File configFolder = new File(
                    tempFolder.toFile().getAbsolutePath() + "/" + "com.velvilia.pubserver.preferences.InDesignServers"
                            + "/" + "custom" + "/");
            configFolder.mkdirs();

            InDesignServers inDesignServersConfig = new InDesignServers();

            List<InDesignServer> inDesignServers = new ArrayList<>();
            String sql = "SELECT * FROM " + databaseQuoteName(
                    InstallCommand.DBUnitComet4Admin, "indesignserver");
            List<Map<String, Object>> resultSql = databaseQueryRows(
                    getDatabaseByKey(InstallCommand.DBUnitComet4Admin),
                    sql, false, true);

            for (Map<String, Object> result : resultSql) {
                InDesignServer inDesignServer = new InDesignServer();
                inDesignServer.setServerId((String) result.get("SERVERID"));
                inDesignServer.setServerName((String) result.get("SERVERNAME"));
                inDesignServer.setServerProtocol(
                        (String) result.get("SERVERPROTOCOL"));

                inDesignServers.add(inDesignServer);
            }

            inDesignServersConfig.setInDesignServers(inDesignServers);

            PluginConfig pluginConfig = new com.velvilia.pubserver.config.PluginConfig(
                    name, inDesignServersConfig.getClass().getSimpleName(), "",
                    inDesignServersConfig);

            String configContent = pluginConfig.toXML(
                    inDesignServersConfig.getClass());
            Utils.writeXmlToFile(configContent, configFolder.getAbsolutePath()
                    + "/" + name);

            isonUpdate(tempFolder.toFile());
        } catch (Exception e) {
            Logger.error("Failed: %s", e.getMessage());
        }
    }

    /** create ServerProperty Configuration **/
    protected void generateServerProperties() throws JAXBException {
        try {
            String name = "ServerProperties.xml";
            Logger.info("Create config: " + name);
            Path tempFolder = Files.createTempDirectory("");
            File configFolder = new File(
                    tempFolder.toFile().getAbsolutePath() + "/" + "com.velvilia.pubserver.preferences.ServerProperties"
                            + "/" + "custom" + "/");
            configFolder.mkdirs();

            List<ServerProperty> serverProperties = new ArrayList<>();
            String sql = "SELECT * FROM " + databaseQuoteName(
                    InstallCommand.DBUnitComet4Admin, "serverproperty");
            List<Map<String, Object>> resultSql = databaseQueryRows(
                    getDatabaseByKey(InstallCommand.DBUnitComet4Admin),
                    sql, false, true);

            for (Map<String, Object> result : resultSql) {
                ServerProperty serverProperty = new ServerProperty();
                serverProperty.setPropertyKey((String) result.get("PROPERTYKEY"));
                serverProperty.setValue((String) result.get("PROPERTYVALUE"));
                serverProperty.setType(
                        (String) result.get("PROPERTYTYPE"));
                serverProperties.add(serverProperty);
            }

            // An empty table creates no file, so any existing repository config is left unchanged.
            if (serverProperties.isEmpty()) {
                Logger.info("No entries found in 'serverproperty' table of"
                        + " admin database. Skipping creation of %s.", name);
            } else {
                ServerProperties customConfig = new ServerProperties();
                customConfig.setServerProperties(serverProperties);
                PluginConfig pluginConfig = new PluginConfig(
                        name, customConfig.getClass().getSimpleName(), name,
                        customConfig);

                String configContent = pluginConfig.toXML(
                        customConfig.getClass());
                Utils.writeXmlToFile(configContent, configFolder.getAbsolutePath()
                        + "/" + name);

                isonUpdate(tempFolder.toFile());
            }
        } catch (Exception e) {
            Logger.error("Failed to generate ServerProperties: %s", e.getMessage());
        }
    }

    protected boolean existPluginConfig(String repositoryPath) {
        Client client = getJerseyClient();
        ClientResponse response = client
                .resource(PubServerRestUrl + "/documents/exist/" + repositoryPath)
                .accept("application/json")
                .get(ClientResponse.class);

        String entity = response.getEntity(String.class);

        // Any response body other than "true", in any letter case, counts as not existing.
        return entity.equalsIgnoreCase("true");
    }

    @Override
    public void saveServerLog() {
        // Copies the GlassFish server log into the installer's log folder before it can be
        // overwritten. A missing source log is skipped silently.
        File file = new File(glassfishDomainPath, "logs/server.log");
        File destFile = new File(loggerDir, "server.log");

        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file);
                 FileOutputStream fos = new FileOutputStream(destFile)) {

                // Get a FileChannel from each stream.
                FileChannel sourceFileChannel = fis.getChannel();
                FileChannel destinationFileChannel = fos.getChannel();

                // Copy all of the bytes of the source, starting at position 0, into the destination.
                long size = sourceFileChannel.size();
                sourceFileChannel.transferTo(0L, size, destinationFileChannel);

                sourceFileChannel.close();
                destinationFileChannel.close();
            } catch (IOException e) {
                Logger.info("Failed to backup current server log. " + e);
            }
        }
    }

    protected void addConfigsForUpgrade() {
        boolean isLocalMySQL = Boolean.FALSE;
        for (Map.Entry<String, Database> entry : databases.entrySet()) {
            Database db = entry.getValue();
            isLocalMySQL = isLocalMySQL || ("MYSQL".equals(db.getType()) && ("127.0.0.1".equals(db.getHost())
                    || "localhost".equals(db.getHost())
                    || "::1".equals(db.getHost())));
        }
        if (getCurrentVersion() != null && Integer.parseInt(
                getCurrentVersion().substring(0, 5).replaceAll("\\.", "")) < 416) {
            // Set for any version below 416. The isLocalMySQL value computed above is not read
            // here.
            LocalMySQL = true;

            File dirEtc = new File(stackPath, "etc");
            if (dirEtc.exists() && dirEtc.isDirectory()) {
                File settings = new File(dirEtc, "settings.install.xml");
                try {
                    StringBuilder builder = new StringBuilder();
                    List<String> lines = FileUtils.readLines(settings);
                    boolean added = Boolean.FALSE;
                    for (String line : lines) {
                        // The LocalMySQL entry is inserted once, just before the first line that
                        // is a complete one-line "<entry ...>...</entry>" element. If no such line
                        // exists, the file is rewritten unchanged.
                        if (added == Boolean.FALSE && line.startsWith("<entry") && line.endsWith("</entry>")) {
                            added = Boolean.TRUE;
                            builder.append("<entry key=\"LocalMySQL\">on</entry>\r\n");
                        }
                        // Every line is written back with a CRLF ending, whatever line ending the
                        // file had before.
                        builder.append(line + "\r\n");
                    }
                    FileUtils.write(settings, builder.toString());
                } catch (IOException ex) {
                    Logger.error("Failed to change config for upgrade: ", ex.getMessage());
                }
            } else {
                Logger.error("Failed to change config for upgrade, directory \"etc\" not found.");
            }
        }
    }

    @Override
    public abstract void run(boolean noSilent);

    /**
     * Check the content of the packages before they are deployed. 
     * The information is stored in the field packagesToDeploy and can be used during the actual deployment
     * 
     * @param packages the paths to the packages; if none are given, the default deployment folder is used
     */
    protected void deployPackagesPrecheck(String... packages) {
        String pkgFolder = deploymentPackagesFolder;
        List<File> listFiles = new ArrayList<>();

        // the list of packages to deploy must be constructed
        Logger.info("Checking for deploying additional packages");
        // Explicitly given paths bypass the default folder and deployment-order.txt completely,
        // and files that do not exist are skipped.
        if( packages != null && packages.length != 0) {
            for (String path : packages) {
                File file = new File(path);
                if( file.exists() ) {
                    listFiles.add(file);
                } else {
                    Logger.error("Deployment packages error: File does not exist: " + path);
                }
            }
        } else {
            // the default deployment location must be checked
            File pkgFolderFile = new File(pkgFolder);
            // A missing default folder is created for later use and nothing is deployed in this
            // run. Failure to create it is ignored.
            if (!pkgFolderFile.exists()) {
                try {
                    Logger.info("Deployment package does not exist in the location " + pkgFolderFile.getCanonicalPath());
                } catch (IOException ex) {
                    Logger.info("Deployment package does not exist in the location " + pkgFolderFile.getAbsolutePath());
                }
                try {
                    Files.createDirectories(pkgFolderFile.toPath());
                    Logger.info( "The folder will be created ");
                }catch(IOException ex){
                }
                return;
            }
            File depOrderFile = new File(pkgFolder, "deployment-order.txt");
            if (depOrderFile.exists()) {
                try {
                    List<String> depOrder = Files.readAllLines(depOrderFile.toPath());
                    Set<String> depOrderSet = new HashSet<>();
                    List<String> depOrderList = new ArrayList<>();

                    if (depOrder != null && !depOrder.isEmpty()) {
                        for (String line : depOrder) {
                            // Blank lines and lines starting with "#" are comments. A name without
                            // ".zip" gets the extension added, so "pkgA" and "pkgA.zip" count as
                            // the same package.
                            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                                String depPkg = line;
                                if (!depPkg.trim().endsWith(".zip")) {
                                    depPkg = depPkg.trim() + ".zip";
                                }
                                // A duplicate only triggers a warning, and the first occurrence
                                // keeps its position in the deployment order.
                                if (depOrderSet.contains(depPkg)) {
                                    Logger.info("Package deployment warning: " + depPkg
                                            + " occurs more than once in the deployment-order.txt file");
                                }else {
                                    depOrderSet.add(depPkg);
                                    depOrderList.add(pkgFolder + "/" + depPkg);
                                }
                            }
                        }
                    }

                    if (!depOrderList.isEmpty()) {
                        for (String path : depOrderList) {
                            File file = new File(path);
                            if (file.exists()) {
                                listFiles.add(file);
                            } else {
                                Logger.error("Deployment packages error: File does not exist: " + path);
                            }
                        }
                        // Zip files in the folder but not listed are not deployed; this only
                        // reports how many there are.
                        showDiffDepPkgFiles(pkgFolder, depOrderSet);
                    } else {
                        Logger.info("Deployment package: deployment-order.txt does not contain any items. No packages will be deployed.");
                        return;
                    }
                } catch (IOException ex) {
                    Logger.error("Packages deployment error: deployment-order.txt cannot be read " + ex.getMessage());
                    return;
                }
            } else {
                // With no deployment-order.txt, every zip in the folder itself is deployed in
                // file-name order, which is what makes the order repeatable. Subfolders are not
                // searched.
                Collection<File> listFilesCollection = FileUtils.listFiles(new File(pkgFolder), new String[]{"zip"}, false);
                listFiles = listFilesCollection.stream().collect(Collectors.toList());
                Collections.sort(listFiles);
            }
        }
        // the packages must be checked
        if( ! listFiles.isEmpty() ){
			for (File file : listFiles) {
				DeploymentPackageInfo dpInfo = prepareDeploymentPackage(file) ;
				// Rejected packages are already logged and are left out of packagesToDeploy.
				if(dpInfo!=null){
					getDeploymentConfiguration(dpInfo, file.getPath()) ;
					packagesToDeploy.add(dpInfo);
				}				
			}
		}
    }
    private void showDiffDepPkgFiles( String pkgFolder, Set<String> depOrderSet){ // print a warning if any files have been found but won't be deployed
        Collection<File> listFilesCollection = FileUtils.listFiles(new File(pkgFolder), new String[]{"zip"}, false);
        int count = 0;
        for(File file : listFilesCollection){
            String filename = file.getName();
            if(! depOrderSet.contains(filename)){
                count ++;
            }
        }
        if(count>0){
            Logger.info("Package deployment warning: there are "+count + " package(s) in the "+pkgFolder+" folder not listed in deployment-order.txt file");
        }
    }
    /**
     * An optional "<packageName>_configuration.xml" next to the package overrides the deployment
     * settings. If the file is missing or malformed, the package is still deployed without it.
     */
    private void getDeploymentConfiguration(DeploymentPackageInfo dpInfo, String packageFilename){
        String packageName = dpInfo.getPackageName();
        String pkgFolder = dpInfo.getFolder();
        File file = new File(pkgFolder+ "/" +  packageName + "_configuration.xml");
        if(file.exists()){
            try {              
                JAXBContext jaxbContext = JAXBContext.newInstance(PluginConfig.class, DeploymentConfiguration.class);
                Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
                PluginConfig config = (PluginConfig) jaxbUnmarshaller.unmarshal(file);
                DeploymentConfiguration deploymentConfig = (DeploymentConfiguration) config.getCustomConfig(DeploymentConfiguration.class);
                dpInfo.setDeploymentConfiguration(deploymentConfig);
                if(deploymentConfig != null)
                    Logger.info("Deployment configuration file for "+ packageName+ " found and will be applied.");
            } catch (JAXBException ex) {
                Logger.error("Wrong deployment configuration in "+ file.getName());
            }
        }
    }
    private DeploymentPackageInfo prepareDeploymentPackage(File file) {
        DeploymentPackageInfo result = new DeploymentPackageInfo();
        String filename = file.getName();
        result.setPackageFilename(filename);

        result.setPackageFullPath(file.getPath());

        if (filename.indexOf("_") == -1) {
            Logger.error("Deployment package " + filename + " has invalid name");
            return null;
        }

        // The package name is the part of the file name before the first "_". For example,
        // "pkgA_1.0.zip" gives "pkgA", which is also the top folder looked up inside the zip.
        String packageName = filename.substring(0, filename.indexOf("_"));
        result.setPackageName(packageName);

        try (ZipFile zf = new ZipFile(file)) {
            String packagingSetupFileName = "packagingSetup.xml";
            // The detailed setup file is preferred whenever the zip has one, and the plain
            // packagingSetup.xml is used otherwise.
            ZipEntry entry = zf.getEntry(packageName + "/packagingSetupDetails.xml");
            if( entry != null ) {
                packagingSetupFileName = "packagingSetupDetails.xml";
            }
            DeploymentPackage dp = getCustomFromConfigZipFile(zf, packageName + "/" + packagingSetupFileName, DeploymentPackage.class);
            if (dp == null) {
                Logger.error("Cannot read " + packageName + "/" + packagingSetupFileName + " from the package " + filename);
                return null;
            }

            String versionPubServer = getTargetVersion();
            if (versionPubServer == null) {
                versionPubServer = getCurrentVersion();
            }

            if (versionPubServer != null) {
                // Only the first five characters are compared with the version a package was built
                // for, so packages match across builds that share that prefix. A version string
                // shorter than five characters throws here.
                versionPubServer = versionPubServer.substring(0, 5);
            }

            // With neither a target nor a current version known, every package is rejected.
            if (versionPubServer == null || !versionPubServer.equals(dp.getVersionPubServer())) {
                Logger.error("Package " + filename + " built for version: " + dp.getVersionPubServer()
                        + " and will not be deployed. Current version: " + versionPubServer);
                return null;
            }

            result.setPackageConfiguration(dp);

            // The "_report.txt" entry is required. If it is missing, getEntry returns null and
            // getInputStream fails, so the package is rejected instead of being deployed.
            InputStream in = zf.getInputStream(zf.getEntry(packageName + "/" + packageName + "_report.txt"));
            BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
            String[] logEntriesTxt = buffer.lines().toArray(String[]::new);
            if (!checkDeploymentPackageIntegrity(dp, logEntriesTxt, result)) {
                Logger.error("Package " + filename + " will not be deployed due to errors.");
                return null;
            } else {
                Logger.info("Package " + filename + " was verified and will be deployed.");
            }

        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
            return null;
        } catch (JAXBException e) {
            Logger.error("Package " + filename + " error:" + e.getMessage());
            return null;
        }
        return result;
    }
    /**
     * Returns null when the entry is missing, so callers can report which file was absent instead
     * of getting an exception.
     */
    private <T> T getCustomFromConfigZipFile(ZipFile zf, String path, Class<T> customClass) throws IOException, JAXBException {
        ZipEntry entry = zf.getEntry(path);
        if (entry == null) {
            return null;
        }

        InputStream in = zf.getInputStream(entry);
        JAXBContext jContext = JAXBContext.newInstance(PluginConfig.class, customClass);

        Unmarshaller unmarshallerObj = jContext.createUnmarshaller();
        PluginConfig config = (PluginConfig) unmarshallerObj.unmarshal(in);

        return (T) config.getCustomConfig(customClass);
    }
    /**
     * Records the package files to deploy in packageInfo while validating them. A failure does not
     * stop the loop, so every problem in a package gets logged, and any failure makes the whole
     * package rejected.
     */
    private boolean checkDeploymentPackageIntegrity(DeploymentPackage dp, String[] logEntriesTxt, DeploymentPackageInfo packageInfo) {

        Map<String, String> logEntries = new HashMap<>();
        boolean result = true;
        if (logEntriesTxt != null && logEntriesTxt.length > 0) {
            for (String logLine : logEntriesTxt) {
                // Report lines are tab separated. Field 2 holds the path and field 3 the status,
                // and only lines with status "OK" count as present in the package. Lines with
                // fewer than four fields are ignored.
                String[] logField = logLine.split("\t");
                if (logField != null && logField.length > 3) {
                    String path = logField[2].trim();
                    String status = logField[3];
                    if (status.equals("OK")) {
                        logEntries.put(path, status);
                    }
                }
            }
        }

        List<JarFile> jarFiles = dp.getJarFiles();
        if (!jarFiles.isEmpty()) {
            for (JarFile jarFile : jarFiles) {
                String jarPath = jarFile.getPath();

                if (jarPath == null) {
                    continue;
                }

                jarPath = jarPath.trim();
                String realJarPath = "";
                String logPath = "";

                // A "server:" path is checked in the report as "server/<rest>", but a
                // "repository:" path is checked without its prefix. With any other prefix both
                // paths stay empty, so the report lookup below fails and the jar is rejected.
                if (jarPath.startsWith("server:")) {
                    realJarPath = packageInfo.getPackageName() + "/server/" + jarPath.substring("server:".length());
                    logPath = "server/" + jarPath.substring("server:".length());
                } else if (jarPath.startsWith("repository:")) {
                    realJarPath = packageInfo.getPackageName() + "/repository/" + jarPath.substring("repository:".length());
                    logPath = jarPath.substring("repository:".length());
                }
                // When no "/" is present, lastIndexOf gives -1 and the whole path is used as the
                // file name.
                String filename = realJarPath.substring(realJarPath.lastIndexOf("/") + 1);

                // check if file can be deployed into the package
                if (appForbiddenInPackage.contains(filename) || libForbiddenInPackage.contains(filename)) {
                    Logger.error("Deployment package " + packageInfo.getPackageFilename() + " error: "
                            + filename + " cannot be deployed from the package. It is a part of the standard installation."
                    );
                    result = false;
                    continue;
                }

                if (!logEntries.containsKey(logPath)) {
                    Logger.error("Deployment package " + packageInfo.getPackageFilename()
                            + " error: file " + realJarPath + " does not exist in the package");
                    result = false;
                    continue;
                }

                String jarType = jarFile.getJarType();
                // Jar type "1" is a plugin application and "2" is a library. Any other value marks
                // the package invalid but does not log an error.
                if( jarType.equals("1")) { // application
                    packageInfo.getEntries().get(DeploymentPackageInfo.FileType.PLUGIN_JAR).add(realJarPath);
                } else if(jarType.equals("2")) { // lib
                    // A library is only queued when ifLibExists reports that it is not already
                    // present, so existing libs are left in place.
                    if( ! ifLibExists(packageInfo.getPackageFullPath(), realJarPath) ){
                        // this is a new file and will be added
                        packageInfo.getEntries().get(DeploymentPackageInfo.FileType.LIB_JAR).add(realJarPath);
                    }
                } else { // undefined jar type
                    result = false;
                }
            }
        }

        List<PluginConfigFile> pluginconfigfiles = dp.getPluginconfigfiles();
        if (!pluginconfigfiles.isEmpty()) {
            for (PluginConfigFile configFile : pluginconfigfiles) {
                String configPath = configFile.getRepositoryentry();

                if (configPath == null) {
                    continue;
                }

                configPath = configPath.trim();

                if (!logEntries.containsKey(configPath)) {
                    Logger.error("Deployment package " + packageInfo.getPackageFilename() + ": file " + configPath + " does not exist in the package");
                    result = false;
                    continue;
                }
                packageInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE).add(configPath);
            }
        }

        List<DBImport> dbimports = dp.getDbimports();
        if (!dbimports.isEmpty()) {
            for (DBImport dbimport : dbimports) {
                String dbPath = dbimport.getPath();

                if (dbPath == null) {
                    continue;
                }

                dbPath = dbPath.trim();

                // Database imports are only checked here against the report and are not recorded
                // in the package entries.
                if (!logEntries.containsKey(dbPath)) {
                    Logger.error("Deployment package " + packageInfo.getPackageFilename() + ": file " + dbPath + " does not exist in the package");
                    result = false;
                }
            }
        }

        List<PluginConfigFileToDelete> configfilesToDelete = dp.getPluginconfigfilesToDelete();
        if (!configfilesToDelete.isEmpty()) {
            for (PluginConfigFileToDelete configFile : configfilesToDelete) {
                boolean afterUpload = configFile.isAfterUpload();
                String configPath = configFile.getRepositoryentry();
                if (configPath == null) {
                    continue;
                }
                configPath = configPath.trim();

                // Deletions are split by whether they run after or before the upload. They are not
                // checked against the report, because they refer to the repository and not to the
                // package contents.
                if (afterUpload) {
                    packageInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE_TO_DELETE_AFTER_ULPOAD).add(configPath);
                } else {
                    packageInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE_TO_DELETE_BEFORE_ULPOAD).add(configPath);
                }
            }
        }

        return result;
    }
}
