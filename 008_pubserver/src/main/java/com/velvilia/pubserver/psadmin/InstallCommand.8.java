package com.velvilia.pubserver.psadmin;

import com.velvilia.pubserver.plugin.deployment.DBImport;
import com.velvilia.pubserver.plugin.deployment.DeploymentConfiguration;
import com.velvilia.pubserver.plugin.deployment.RepositoryMapping;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.util.XMLUtils;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.ws.rs.core.MultivaluedMap;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public abstract class InstallCommand extends InstallProperties implements Installer {

    /**
     * List of packages which should be deployed.
     *
     * @see #autoDeploy(java.io.File)
     */
    protected  List<DeploymentPackageInfo> packagesToDeploy = new ArrayList<>();

    
    
    /**
     * Checks whether the domain lib folder already holds a jar with the same name and the same MD5
     * content as the entry in the package. Any read error reports false.
     */
    private boolean ifLibExists(String packagePath, String realJarPath)  {

        // Only the file name is kept. The zip-internal folders are dropped, so jars with the same
        // name from different folders land on the same lib file.
        String newFilename = realJarPath.substring(realJarPath.lastIndexOf("/") + 1);
        String libFolder = "lib/";
        File libFile = new File(glassfishDomainPath, libFolder + newFilename);
        if (!libFile.exists()) {
             return false;
        }
     
        try {
            ZipFile zf = new ZipFile(packagePath);
            try {
                byte[] pkgLibData = getBinaryDataFromZipFile(zf, realJarPath);
                byte[] libData = java.nio.file.Files.readAllBytes(libFile.toPath());
                byte[] digest1 = MessageDigest.getInstance("MD5").digest(libData);
                byte[] digest2 = MessageDigest.getInstance("MD5").digest(pkgLibData);
                String hash1 = DatatypeConverter.printHexBinary(digest1);
                String hash2 = DatatypeConverter.printHexBinary(digest2);
                return (hash1.equals(hash2));
            } catch (IOException | NoSuchAlgorithmException e) {
                Logger.error("Package deployment error: " + e.getMessage());
            } finally {
                zf.close();
            }
        } catch (IOException e) {
            Logger.error("Package deployment error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Main method for deploying packages
     *
     * @param step step which has to be deployed: STEP_1 or STEP_2
     * @see DeploymentPackageInfo
     */
    protected void deployPackages(PackageDeploymentStep step) {
        if (packagesToDeploy.isEmpty()) {
            return;
        }
        switch (step) {
            case STEP_1:
                deployPackagesStep1();
                break;
            case STEP_2:
                deployPackagesStep2();
                break;
        }
    }

    /**
     * Step 1 of package deployment: copying library files
     */
    private void deployPackagesStep1() {
    	//First check whether any package contains lib jars at all:
    	boolean exit = true;
    	// Returns early when no package carries lib jars at all.
    	for (DeploymentPackageInfo pkgInfo : packagesToDeploy) {
            if (!pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.LIB_JAR).isEmpty()) {
            	exit = false;
            	break;
            }
    	}
    	if (exit) return;
    	
        for (DeploymentPackageInfo pkgInfo : packagesToDeploy) {
            List<String> libJars = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.LIB_JAR);
            deployLibJars(pkgInfo, libJars);
        }
    }

    /**
     * Deploying a list of lib jars (copying them into a glassfish lib folder)
     *
     * @param pkgInfo information about the package from where the files will be copied
     * @param libJars list of lib jars (in paths within the zip)
     */
    private void deployLibJars(DeploymentPackageInfo pkgInfo, List<String> libJars) {
        if (libJars.isEmpty()) {
            return;
        }
       
        
        Logger.info("Copying lib jar files from " + pkgInfo.getPackageFilename());
        String pkgFilename = pkgInfo.getPackageFilename();
        String packageName = pkgInfo.getPackageName();
        String pkgFolder = pkgInfo.getFolder();
        try {
            ZipFile zf = new ZipFile(pkgFolder + "/" + pkgFilename);
            try {
                for (String filename : libJars) {
                    try {
                        byte[] data = getBinaryDataFromZipFile(zf, filename);
                        // Existing lib jars with the same name are overwritten. Each jar's failure
                        // is logged and the loop goes on with the next one.
                        String newFilename = filename.substring(filename.lastIndexOf("/") + 1);
                        String libFolder = "lib/";
                        File gfLibDir = new File(glassfishDomainPath, libFolder + newFilename);
                        Logger.info("Copying " + newFilename + " into " + gfLibDir.getAbsolutePath());
                        FileUtils.writeByteArrayToFile(gfLibDir, data);
                    } catch (IOException e) {
                        Logger.error("Package " + packageName + " error:" + e.getMessage());
                    }
                }
            } finally {
                zf.close();
            }
        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
        }
    }

    /**
     * Reading and getting a byte array from the file within the Zip file
     *
     * @param zf an open ZipFile
     * @param filename filename/path
     * @return byte array read from the file, null if there is no such file entry
     * @throws IOException if an I/O error has occurred
     */
    private byte[] getBinaryDataFromZipFile(ZipFile zf, String filename) throws IOException {
        ZipEntry entry = zf.getEntry(filename);
        // Directory entries count as missing and also give null.
        if (entry != null && !entry.isDirectory()) {
        
        	InputStream in = zf.getInputStream(entry);           
            return IOUtils.toByteArray(in);
        }
        return null;
    }

    /**
     * Step 2 of package deployment:
     * <ol>
     * <li>Deploying plugin jars</li>
     * <li>Deleting and uploading repository files</li>
     * <li>Importing data</li>
     * </ol>
     */
    private void deployPackagesStep2() {
        // All plugin jars of all packages are deployed before any repository work starts.
        for (DeploymentPackageInfo pkgInfo : packagesToDeploy) {
            List<String> pluginJars = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.PLUGIN_JAR);
            deployPluginJars(pkgInfo, pluginJars);
        }
  
        // Repository and data calls go through the REST service, so step 2 waits up to 180 for it
        // after the plugin jars are auto-deployed. It stops for all packages if the service never
        // comes up.
        if (!waitUntilRestServiceDeployed(180)) {
        	Logger.info("RESTService undeployed. Deploying packages stopped.");
        	return;
        } 
        
        for (DeploymentPackageInfo pkgInfo : packagesToDeploy) {
            // Order per package: delete before upload, upload, delete after upload, then data
            // imports. Imports run last so they see the updated configuration.
            List<String> repositoryFilesToDeleteBefore = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE_TO_DELETE_BEFORE_ULPOAD);
            repositoryFilesDelete(pkgInfo, repositoryFilesToDeleteBefore, false);
            List<String> repositoryFiles = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE);
            repositoryFilesUpdate(pkgInfo, repositoryFiles);
            List<String> repositoryFilesToDeleteAfter = pkgInfo.getEntries().get(DeploymentPackageInfo.FileType.REPOSITORY_FILE_TO_DELETE_AFTER_ULPOAD);
            repositoryFilesDelete(pkgInfo, repositoryFilesToDeleteAfter, true);
            List<DBImport> dbimports = pkgInfo.getPackageConfiguration().getDbimports();
            deployDbImports(pkgInfo, dbimports);
        }
    }

    /**
     * Deploying a list of db imports (imports are going to be pushed to the glassfish server using an URL that
     * have to be accessible)
     *
     * @param pkgInfo information about the package from where the files will be taken
     * @param dbimports list of db imports
     */
    private void deployDbImports(DeploymentPackageInfo pkgInfo, List<DBImport> dbimports) {
        if (dbimports.isEmpty()) {
            return;
        }
        Logger.info("Importing content data from " + pkgInfo.getPackageFilename());
        // Sorts the package's own import list in place by ascending order value.
        Collections.sort(dbimports, new Comparator<DBImport>() {
            @Override
            public int compare(DBImport o1, DBImport o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
        String pkgFilename = pkgInfo.getPackageFilename();
        String packageName = pkgInfo.getPackageName();
        String pkgFolder = pkgInfo.getFolder();
        try {
            ZipFile zf = new ZipFile(pkgFolder + "/" + pkgFilename);
            try {
                for (DBImport dbimport : dbimports) {
                    DBImport.DBImportType type = dbimport.getType();
                    if (type == DBImport.DBImportType.ENTITY_DATA_SERVICE) {
                        String path = dbimport.getPath();
                        String filename = path.substring(path.lastIndexOf("/") + 1);
                        Logger.info("Importing data from xml file " + filename);
                        try {
                        	// Import paths are relative to the package's repository folder inside
                        	// the zip.
                        	String fn = packageName + "/repository/" + path;
                            ZipEntry zentry = zf.getEntry(fn); 
                            if (zentry==null) {
                            	Logger.info("WARN path not found in zip: %s (%s)", fn, zf.getName());
                            	continue;
                            } else if (zentry.isDirectory()) {
                            	Logger.debug("Skipping directory entry in zip: %s (%s)", fn, zf.getName());
                            	continue;
                            }
                        	byte[] importData = getBinaryDataFromZipFile(zf, fn);
                            // The bytes are decoded with the platform default charset.
                            pushDbImportToServer(path, new String(importData));
                        } catch (JAXBException | IOException e) {
                            Logger.error("Error during importing " + filename + " :" + e.getMessage());
                        }
                    }
                }
            } finally {
                zf.close();
            }
        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
        }
    }

    /**
     * Pushing the db import to the server (using the method POST)
     *
     * @param path path of the import file, used for logging
     * @param xml xml string representing entities
     * @throws JAXBException if definition structure unmarshalling fails
     */
    private void pushDbImportToServer(String path, String xml) throws JAXBException {
        String url = "http://" + this.GlassfishHttpServer + ":" + this.GlassfishHttpPort;
        String PUBHUBDBCON_MAPPED_NAME = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";
        String PUBHUBDBCON_INSTANCE_NAME = "default";
        String CONTEXT_ROOT = "EntityDataService";
        ClientConfig clientConfig = new DefaultClientConfig();
        clientConfig.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);

        // The XML is unmarshalled first, so malformed content throws JAXBException before any
        // request is sent.
        ConnectorPersistRemote.PushData pushData = (ConnectorPersistRemote.PushData) XMLUtils.objectFromXML(xml, ConnectorPersistRemote.PushData.class);
        MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
        queryParams.add("connector", PUBHUBDBCON_MAPPED_NAME);
        queryParams.add("instance", PUBHUBDBCON_INSTANCE_NAME);
        WebResource res = jerseyClient.resource(url).path(CONTEXT_ROOT);
        res = res.path("push");
        res = res.path("command2");
        ClientResponse result;
        // The request is posted to <host>:<port>/EntityDataService/push/command2 and names the
        // connector and instance as query parameters.
        result = res.queryParams(queryParams).accept("application/xml").entity(pushData).post(ClientResponse.class);
        ServiceResult entity = result.getEntity(ServiceResult.class);
        if (entity.isSuccess()) {
            Logger.info(path + " imported.");
        } else {
            Logger.error(path + " not imported due to errors. See install.http.log for details. ");
        }

    }

    /**
     * Deletes configuration files from the repository
     *
     * @param pkgInfo information about package, where the files will be from
     * @param repositoryFiles list of repository files to delete (in paths within the zip file)
     * @param afterUpload true if the remove has to be done after uploading of configuration files, false otherwise
     */
    private void repositoryFilesDelete(DeploymentPackageInfo pkgInfo, List<String> repositoryFiles, boolean afterUpload) {
        if (repositoryFiles.isEmpty()) {
            return;
        }
        String msg = afterUpload?"(after upload)":"(before upload)";
        Logger.info("Deleting plugin configuration files marked to delete " + msg + " in " + pkgInfo.getPackageFilename());


        DeploymentConfiguration deploymentConfiguration = pkgInfo.getDeploymentConfiguration();


        for (String config : repositoryFiles) {
            // Without mappings, each listed path is deleted as given. With mappings, only paths
            // matching a valid mapping's source prefix are deleted, and unmatched paths are
            // skipped.
            if (deploymentConfiguration == null || deploymentConfiguration.getRepositoryMapping().isEmpty()) {
                repositoryFileDelete(config);//delete the file with the path from the package configuration file
            } else {
                List<RepositoryMapping>  repositoryMapping = deploymentConfiguration.getRepositoryMapping();
                //walking through all mappings to find if there is a matching
                for (RepositoryMapping mapping :repositoryMapping) {
                    if (config.startsWith(mapping.getSrcPath())) {
                        if (!isMappingValid(deploymentConfiguration, mapping, config)) {
                            continue;//if the mapping is not valid jump to the next one
                        }
                        String destination = mapping.getDestinationPath();
                        String newConfigPath = config;
                        if (!destination.trim().isEmpty()) { //if the destination path in not empty
                                // Only the first occurrence of the source prefix is replaced.
                                // Pattern.quote makes regex characters in the prefix match
                                // literally.
                                newConfigPath = config.replaceFirst(Pattern.quote(mapping.getSrcPath()), destination);


                        }
                        repositoryFileDelete(newConfigPath);

                    }
                }
            }
        }
    }

    /**
     * Removes a file
     *
     * @param path path of the file
     */
    private void repositoryFileDelete(String path) {
        String newPath = path;
        // Relative paths are placed under /pubserver/pluginconfig. For example, "/a/b" and "a/b"
        // both become "/pubserver/pluginconfig/a/b".
        if (!newPath.startsWith("/pubserver/pluginconfig")) {
            if (newPath.startsWith("/")) {
                newPath = path.substring(1);//skip '/' in the beginning
            }
            newPath = "/pubserver/pluginconfig/" + newPath;
        }
        if (newPath.trim().endsWith("/*")) {
            newPath = newPath.substring(0, newPath.length() - 1);//skip '*'
        }
        Client client = getJerseyClient();
        ClientResponse response;
        response = client.resource(PubServerRestUrl + "/documents/remove").path(newPath).type("application/json").get(ClientResponse.class);
        // Any status below 300 counts as success.
        if (response.getStatus() < 300) {
            Logger.info("Deleted " + path);
        } else {
            Logger.error("Deleting " + path + " failed. Status is " + response.getStatus() + ". See install.http.log for details. ");
        }
    }

    /**
     * Deploying a list of plugin jars (copying them into a temporary folder and then calling auto
     * deployment of PubServer)
     *
     * @see #autoDeploy(java.io.File)
     * @param pkgInfo information about the package from where the files will be copied
     * @param pluginJars list of plugin jars (in paths within the zip file)
     */
    private void deployPluginJars(DeploymentPackageInfo pkgInfo, List<String> pluginJars) {
        if (pluginJars.isEmpty()) {
            return;
        }
        Logger.info("Deploying  plugin jar files from " + pkgInfo.getPackageFilename());
        String pkgFilename = pkgInfo.getPackageFilename();
        String packageName = pkgInfo.getPackageName();
        String pkgFolder = pkgInfo.getFolder();
        try {
            // Each plugin jar is extracted to a fresh temporary folder, handed to autoDeploy, and
            // the folder is removed afterwards even if that fails.
            Path tempFolder = Files.createTempDirectory("");
            ZipFile zf = new ZipFile(pkgFolder + "/" + pkgFilename);
            try {
                for (String filename : pluginJars) {
                    try {
                        byte[] data = getBinaryDataFromZipFile(zf, filename);
                        // Only the file name is kept, so two plugin jars with the same name
                        // overwrite each other in the temporary folder.
                        String newFilename = filename.substring(filename.lastIndexOf("/") + 1);
                        File tmpFile = new File(tempFolder.toFile(), newFilename);
                        FileUtils.writeByteArrayToFile(tmpFile, data);
                        autoDeploy(tmpFile);
                    } catch (IOException e) {
                        Logger.error("Package " + packageName + " error:" + e.getMessage());
                    }
                }
            } finally {
                zf.close();
                FileUtils.deleteDirectory(tempFolder.toFile());
            }
        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
        }
    }

    /**
     * Uploads repository files
     *
     * @param pkgInfo information about the package from where the files will be taken
     * @param repositoryFiles list of repository files to upload (in paths within the zip file)
     */
    private void repositoryFilesUpdate(DeploymentPackageInfo pkgInfo, List<String> repositoryFiles) {
        if (repositoryFiles.isEmpty()) {
            return;
        }
        Logger.info("Uploading plugin configuration files from " + pkgInfo.getPackageFilename());
        String pkgFilename = pkgInfo.getPackageFilename();
        String packageName = pkgInfo.getPackageName();
        String pkgFolder = pkgInfo.getFolder();
        try {
            Path tempFolder = Files.createTempDirectory("");
            ZipFile zf = new ZipFile(pkgFolder + "/" + pkgFilename);
            try {

                for (String configPath : repositoryFiles) {
                    try {
                        String realPath = packageName + "/repository/" + configPath;
                        byte[] data = getBinaryDataFromZipFile(zf, realPath);
                        // A model's main definition is the file named after its own model, for
                        // example "EntityManager/m/model/m.xml", and only that file gets its label
                        // rewritten.
                        if (configPath.startsWith("EntityManager") && configPath.contains("/model/")) {

                            //check if this model config is main xml file
                            String model = extractModelFromPath(configPath);
                            if (configPath.endsWith(model + ".xml")) {
                                // this is model entity definition and we have to update content provider name in it
                                String contentConfig = new String(data);
                                // Only the first dat:label element is changed, and its text is set
                                // to the default client name. The lazy ".*?" stops at the first
                                // '<', so the element must not span lines.
                                contentConfig = contentConfig.replaceFirst("dat:label\\s*>.*?<", "dat:label>" + getDefaultClient() + "<");

                                data = contentConfig.getBytes();
                            }

                        }
                        DeploymentConfiguration deploymentConfiguration = pkgInfo.getDeploymentConfiguration();
                        boolean configWritten = false;
                        // When mappings exist, the mapping decides the target path, and the plain
                        // write below runs only if no source prefix matched.
                        if (deploymentConfiguration != null && !deploymentConfiguration.getRepositoryMapping().isEmpty()) {
                            configWritten = mapAndWriteRepositoryFiles(deploymentConfiguration, data, configPath, tempFolder);
                        }
                        if (!configWritten) {
                            // resolveInFolder rejects entry paths that would escape the temporary
                            // folder, for example "../x".
                            File tmpFile = resolveInFolder(tempFolder, configPath);
                            FileUtils.writeByteArrayToFile(tmpFile, data);
                        }
                    } catch (IOException e) {
                        Logger.error("Package " + packageName + " error occured for " + configPath + ": " + e.getMessage());
                    }
                }
                Logger.debug("Starting repository update for %s", tempFolder);
                // All collected files are uploaded in one pass after the loop. A file that failed
                // above is simply left out.
                isonUpdate(tempFolder.toFile());
            } finally {
                zf.close();
                FileUtils.deleteDirectory(tempFolder.toFile());
            }
        } catch (IOException e) {
            Logger.error("Package " + packageName + " error:" + e.getMessage());
        }
    }

    /**
     * Writing repository files to the upload folder
     *
     * @param deploymentConfiguration configuration of deployment
     * @param data binary data to be written (to be uploaded)
     * @param configPath original path of the configuration file
     * @param tempFolder folder where the file will be written into
     * @return true if a mapping matched the configuration path, false otherwise
     * @throws IOException if an I/O error occurred
     */
    private boolean mapAndWriteRepositoryFiles(DeploymentConfiguration deploymentConfiguration, byte[] data, String configPath, Path tempFolder) throws IOException {
        boolean foundAndWritten = false;
        List<RepositoryMapping>  repositoryMapping = deploymentConfiguration.getRepositoryMapping();
        //walking through all mappings to find if there is a matching
        for (RepositoryMapping mapping :repositoryMapping) {
            if (configPath.startsWith(mapping.getSrcPath())) {
                if (isMappingValid(deploymentConfiguration, mapping, configPath)) {
                    String destination = mapping.getDestinationPath();
                    String newConfigPath = configPath;
                    byte[] dataToWrite = null;
                    if (!destination.trim().isEmpty()) {
                        newConfigPath = configPath.replaceFirst(Pattern.quote(mapping.getSrcPath()), destination);
                        String config = new String(data);
                        String srcPath = mapping.getSrcPath();
                        // For a file mapping, the last path segment is cut off so the reference
                        // rewrite works on the folder rather than on one file name.
                        String srcFolder = srcPath.endsWith(".xml")?srcPath.substring(0, srcPath.lastIndexOf("/")):srcPath;
                        String dstFolder = destination.endsWith(".xml")?destination.substring(0, destination.lastIndexOf("/")):destination;
                        // Folder references inside the file are rewritten to the destination
                        // folder. For example, source "EntityManager/a/model/a.xml" gives folder
                        // "EntityManager/a/model", and every occurrence of that folder in the file
                        // becomes the destination folder.
                        config = config.replaceAll(Pattern.quote(srcFolder), dstFolder);
                        if (srcPath.startsWith("EntityManager")) {

                            // extracting old and new model from the paths and replacing references to the model file
                            String oldModel = extractModelFromPath(srcPath);
                            String newModel = extractModelFromPath(destination);
                            String oldModelFilename = oldModel+".xml";
                            String newModelFilename = newModel+".xml";
                            config = replaceModelForEntityManager(config, oldModel, newModel);
                            //when processing xml file of model entity definition we have to update it's name
                            if (newConfigPath.contains("/model/") && newConfigPath.endsWith(oldModelFilename)) {
                                // The model definition file is renamed after the new model. For
                                // example, ".../model/old.xml" with new model "new" becomes
                                // ".../model/new.xml".
                                newConfigPath = newConfigPath.substring(0, newConfigPath.lastIndexOf("/")) + "/" + newModelFilename;
                                // The (?i) flag applies only to the model name that follows it, so
                                // the model match ignores case while "label" must match exactly;
                                // only the first occurrence is changed.
                                config = config.replaceFirst("label\\s*>\\s*(?i)" + oldModel, "label>" + newModel);
                                config = config.replaceFirst("identifier\\s*>\\s*(?i)" + oldModel, "identifier>" + newModel);
                            }
                        }
                        dataToWrite = config.getBytes();
                    } else {//if the destination path is empty the file is written unchanged
                        // With an empty destination, the bytes are written unchanged under the
                        // original path.
                        dataToWrite = data.clone();
                    }
                    File tmpFile = resolveInFolder(tempFolder, newConfigPath);
                    FileUtils.writeByteArrayToFile(tmpFile, dataToWrite);
                }
                // This is set for every mapping whose source prefix matches, even when
                // isMappingValid rejected it, so the caller then skips the plain unmapped write
                // for this file.
                foundAndWritten = true;
            }
        }
        return foundAndWritten;
    }

    /**
     * Resolves a relative path against a folder and makes sure the result stays inside that folder
     *
     * @param folder base folder
     * @param relativePath path relative to the base folder
     * @return the resolved file
     * @throws IOException if the resolved path lies outside of the base folder
     */
    private File resolveInFolder(Path folder, String relativePath) throws IOException {
        Path base = folder.toAbsolutePath().normalize();
        // normalize() removes "." and ".." segments before the prefix check, so "a/../../b" is
        // caught. Path.startsWith compares whole path elements, not characters.
        Path target = new File(base.toFile(), relativePath).toPath().toAbsolutePath().normalize();
        if (!target.startsWith(base)) {
            throw new IOException("Path outside of the upload folder: " + relativePath);
        }
        return target.toFile();
    }

    /**
     * Replaces every literal occurrence of "<oldModel>.xml" with "<newModel>.xml".
     */
    private String replaceModelForEntityManager(String config, String oldModel, String newModel) {




        String oldModelFilename = oldModel+".xml";
        String newModelFilename = newModel+".xml";

        return config.replaceAll(Pattern.quote(oldModelFilename), newModelFilename);
        
    }
    
    /**
     * Converting repository path (path of the zip file) into model name
     *
     * @param path repository (original path of the configuration file)
     * @return model (e.g. EntityManager/com.velvilia.jeevents/gui/jeevents/printagentallocation returns com.velvilia.jeevents)
     */
    private String extractModelFromPath(String path) {

        // <folder>/<model>/gui/... or
        // <folder>/<model>/model/... or
        // <folder>/<model>/<model>.xml

        String model = path.substring(0, path.lastIndexOf("/"));
        model = model.substring(model.lastIndexOf("/") + 1);

        // For gui or model paths, the model is the segment just before "/gui" or "/model". For
        // example, "EntityManager/x/gui/y/z" gives "x".
        if (path.contains("/gui/")) {
            model = path.substring(0, path.indexOf("/gui"));
            model = model.substring(model.lastIndexOf("/") + 1);
        } else if (path.contains("/model")) {
            model = path.substring(0, path.indexOf("/model"));
            model = model.substring(model.lastIndexOf("/") + 1);
        }
        return model;
    }

    /**
     * Validating mapping: a mapping is valid if the source path ends with "/" and the destination path ends with "/",
     * or the source path ends with ".xml" and the destination path ends with ".xml"; an empty destination path is
     * allowed in both cases.
     *
     * @param deploymentConfiguration config of deployment
     * @param mapping the mapping
     * @param configPath original path of the configuration file
     * @return true if the mapping is valid, false otherwise
     */
    private boolean isMappingValid(DeploymentConfiguration deploymentConfiguration,
                                   RepositoryMapping mapping, String configPath) {
        // A source folder ("/") must map to a folder, and a source file (".xml") must map to a
        // file. A blank destination is allowed for both.
        boolean result = (mapping.getSrcPath().endsWith("/") && (mapping.getDestinationPath().endsWith("/") || mapping.getDestinationPath().trim().isEmpty())) ||
                (mapping.getSrcPath().endsWith(".xml") && (mapping.getDestinationPath().endsWith(".xml") || mapping.getDestinationPath().trim().isEmpty()));
        if (!result) {
            Logger.error("Deployment package error: Invalid mapping for " + configPath + " in "  + deploymentConfiguration.getPackageName() + " package");
        }
        return result;
    }
    
    
    /**
     * Runs org.eclipse.persistence.tools.weaving.jpa.StaticWeave to weave JPA annotated classes in PubServerSDK.jar file
     * and copies the woven jar into the glassfish domain lib folder.
     */
	protected void weavePubServerSDK() {
		try {
			Logger.info("JPA weaving of PubServerSDK");

			File conPath = new File(resourcePath,
					"glassfish/domains/pubserver/deploy/PublishingHubDBConnector.jar");
			File libPath = new File(resourcePath, "glassfish/domains/pubserver/lib");
			File unwovenJar = new File(libPath, "PubServerSDK.jar");

			// StaticWeave writes into this temporary file. It replaces the domain's SDK jar only
			// if the exit code is 0 and the output is not empty, so a failed run leaves the jar
			// that is already installed.
			File tmpJar = File.createTempFile(getClass().getName(), unwovenJar.getName());
			File destJar = new File(glassfishDomainPath, "lib/" + unwovenJar.getName());
			StringBuilder cmd = new StringBuilder();
			cmd.append(envJavaHome + "/bin/java");
			cmd.append(" -classpath ");
			cmd.append(glassfishModulePath + "/*");
			// The classpath joins the glassfish modules and the SDK lib folder with the platform
			// path separator.
			cmd.append(File.pathSeparator + libPath + "/*");
			cmd.append(" org.eclipse.persistence.tools.weaving.jpa.StaticWeave");
			cmd.append(" -persistenceinfo " + conPath);
			cmd.append(" " + unwovenJar);
			cmd.append(" " + tmpJar);
			CommandResult result = Utils.execShell(cmd.toString());
			// A zero exit code alone is not trusted, so the output must also be non-empty.
			if (result.getExitValue() == 0 && tmpJar.length() > 0) {
				java.nio.file.Files.move(tmpJar.toPath(), destJar.toPath(), StandardCopyOption.REPLACE_EXISTING);
				Logger.info("Weaving succeeded.");
			} else {
				Logger.error("Weaving of PubServerSDK failed. We will continue with the unwoven version. See install.log for more details.");
			}
		} catch (Exception e) {
			Logger.error("Weaving of PubServerSDK failed. We will continue with the unwoven version. " + e.getMessage());
			Logger.trace(e);
		}
	}

}
