/*
 * Builds a deployment archive from a package description kept in the plugin configuration
 * repository, and keeps the plugin library's configuration cache current after configuration
 * changes. execPackaging loads the named DeploymentPackage and checks its name. It then writes a
 * ZIP in memory holding the package description, the listed plugin jars, plugin config files and
 * DB import files, plus a tab-separated report. The ZIP is checked back into the repository as a
 * binary config. The helpers share packageName and logBuffer, so they only work after
 * execPackaging has set both.
 */
package com.velvilia.pubserver.plugins.deployment;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.deployment.BinaryData;
import com.velvilia.pubserver.plugin.deployment.DBImport;
import com.velvilia.pubserver.plugin.deployment.DeploymentPackage;
import com.velvilia.pubserver.plugin.deployment.JarFile;
import com.velvilia.pubserver.plugin.deployment.PluginConfigFile;
import com.velvilia.pubserver.plugin.deployment.SqlData;
import com.velvilia.pubserver.plugin.exception.DeploymentManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.PubServerDeploymentManagerLocal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = PubServerDeploymentManager.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class PubServerDeploymentManager extends PluginControlDefault implements PubServerDeploymentManagerLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(PubServerDeploymentManager.class);

    /**
     * Also used as a folder segment, so inputs are read from and archives stored under
     * PLUGIN_CONFIG_PATH/MAPPED_NAME/<folder>.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.deploymentmanager.PubServerDeploymentManager";
    public static final String PLUGIN_CONFIG_PATH = "/pubserver/pluginconfig";
    /**
     * Set by each execPackaging call and read by addToZipStream to prefix every ZIP entry.
     */
    private String packageName;
    private String version;
    /**
     * Default platform version used in the archive file name unless the PUBSERVER_UPDATE system
     * property overrides it.
     */
    private String versionPubServer = "4.1.6";

    @EJB
    private PubServerDeploymentManagerLibraryControl libControl;
    /**
     * Custom classes passed when loading a folder's configs, so each entry can be unmarshalled
     * into any of these types.
     */
    private Class<?>[] clazzArray = {DeploymentPackage.class, JarFile.class, PluginConfigFile.class, DBImport.class};

    /**
     * Replaced at the start of each execPackaging call; helpers append one line per item in the
     * form kind, "-", path, OK or Failed, reason.
     */
    private StringBuffer logBuffer;


    /**
     * Each of the three after-change hooks reloads the library's plugin configs, so later reads
     * see the created, updated or deleted entries.
     */
    @Override
    public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        libControl.readConfigsForPluginLib();
    }

    @Override
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        libControl.readConfigsForPluginLib();
    }

    @Override
    public void afterCreateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        libControl.readConfigsForPluginLib();
    }

    /**
     * For every config of type DeploymentPackage (case and surrounding spaces ignored) whose
     * custom section is empty, attaches a DeploymentPackage with an empty name. The entry is then
     * re-added to the collection bound to that class. Configs that already have custom content,
     * and configs of other types, are returned unchanged.
     */
    @Override
    public PluginConfigCollection updateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        for (String path : updatedConfigs.getKeySet()) {
            PluginConfigDataHandler handler = updatedConfigs.getConfigDataHandler(path);
            try {
                PluginConfig config = handler.readConfig();
                String type = config.getType();
                if(type != null && type.trim().equalsIgnoreCase("DeploymentPackage")) {
                    PluginConfig.Custom custom = config.getCustom();
                    List<Object> any = custom.getAny();
                    if(any != null && !any.isEmpty()) {
                        continue;
                    }
                    DeploymentPackage customConfig = new DeploymentPackage();
                    customConfig.setName("");
                    config.setCustomConfig(customConfig);
                    // The entry is removed and added again so the collection holds it with the
                    // DeploymentPackage class used for marshalling.
                    updatedConfigs.removeConfig(path);
                    updatedConfigs.addConfig(path, config, new Class[]{DeploymentPackage.class});
                }
            } catch (JAXBException e) {
            }

        }
        return updatedConfigs;
    }


    /**
     * Steps run in a fixed order. Load and validate the configuration, then set the platform
     * version on it before it is serialized. Reset the report and fill the ZIP in memory. Finally
     * store the ZIP as packageName_version.zip in the same folder.
     */
    @Override
    public void execPackaging(String folderName, String configFilename) throws DeploymentManagerException {

        DeploymentPackage configuration = this.getConfiguration(folderName, configFilename);
        if (configuration == null) {
            throw new DeploymentManagerException("Configuration not found in " + folderName + "/" + configFilename, null);
        }
        packageName = configuration.getName();
        // The archive name joins the package name and the version with an underscore, so a name
        // containing one would blur that split.
        if(packageName != null && packageName.contains("_")) {
            throw new DeploymentManagerException("Package name cannot contain underscore character (_) ", null);
        }
        version = configuration.getVersion();
        String versionPubServerFromProperty = System.getProperty("PUBSERVER_UPDATE");
        if(versionPubServerFromProperty != null) {
            // Only the first five characters of PUBSERVER_UPDATE are kept, so a value such as
            // "4.1.6-beta" becomes "4.1.6"; a value shorter than five characters is kept whole.
            versionPubServer = versionPubServerFromProperty.substring(0, Math.min(5, versionPubServerFromProperty.length()));
        }
        configuration.setVersionPubServer(versionPubServer);
        if (packageName == null) {
            throw new DeploymentManagerException("No packageName defined in configuration in " + folderName + "/" + configFilename, null);
        }

        // A fresh buffer per call, so the report holds only this run's items.
        logBuffer = new StringBuffer();

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try (ZipOutputStream outputZip = new ZipOutputStream(output)) {
            PluginConfig pkgSetupConfig = new PluginConfig("packagingSetup.xml", "DeploymentPackage", configuration.getDescription(), configuration );
            String pkgSetupConfigXml = pkgSetupConfig.toXML(DeploymentPackage.class);

            // The description goes in first, with the configuration as it was given (wildcard
            // entries not yet expanded).
            this.addToZipStream(outputZip, pkgSetupConfigXml.getBytes(), packageName + "/" + "packagingSetup.xml" );

            List<JarFile> jarFiles = configuration.getJarFiles();
            List<PluginConfigFile> pluginconfigfiles = configuration.getPluginconfigfiles();
            List<DBImport> dbimports = configuration.getDbimports();
            if(jarFiles != null && !jarFiles.isEmpty()) {
                addJarsToZip(outputZip, jarFiles);
            }

            boolean usedWildCards = false;
            if(pluginconfigfiles != null && !pluginconfigfiles.isEmpty()) {
                List<PluginConfigFile> realPluginConfigFiles = new ArrayList<>();
                // realPluginConfigFiles collects only the files actually read, with wildcard
                // folders expanded into single entries. It then replaces the configured list on
                // the configuration object.
                usedWildCards = addPluginConfigFilesToZip(outputZip, pluginconfigfiles, realPluginConfigFiles);
                configuration.setPluginconfigfiles(realPluginConfigFiles);
            }
            if(dbimports != null && !dbimports.isEmpty()) {
                addDBImportsToZip(outputZip, dbimports);
            }

            if(usedWildCards) {
                PluginConfig plugin = new PluginConfig("packagingSetupDetails.xml", "DeploymentPackage", configuration.getDescription(), configuration );
                String xml = plugin.toXML(DeploymentPackage.class);
                this.addToZipStream(outputZip, xml.getBytes(), packageName + "/" + "packagingSetupDetails.xml");
            }

           // The report is written last, so it covers every item attempted above. Its entry is,
           // for example, "demo/demo_report.txt" for package "demo".
           this.addToZipStream(outputZip, logBuffer.toString().getBytes(), packageName + "/" +packageName + "_report.txt");

        } catch (IOException | JAXBException e) {
            LOGGER.warn("DeploymentManager exception: Cannot create zip file ->" + e.getMessage());
            throw new DeploymentManagerException("Cannot create zip file ->" + e.getMessage(), null);
        }

        // Read only after the try-with-resources has closed the ZIP stream, which finishes the
        // archive. Reading inside the block would give incomplete bytes.
        byte[] data = output.toByteArray();
        createFileInRepository(data, folderName, packageName + "_" + versionPubServer + ".zip");
    }

    /**
     * Turns a repository-relative path into an absolute one. "a/b.xml" and "/a/b.xml" both become
     * "/pubserver/pluginconfig/a/b.xml". A path already starting with PLUGIN_CONFIG_PATH is
     * returned unchanged, and untrimmed.
     */
    private String getFullPath(String path) {
        if(path.startsWith(PLUGIN_CONFIG_PATH)) {
            return path;
        }
        if(path.startsWith("/")) {
            path = path.substring(1);
        }

        return PLUGIN_CONFIG_PATH + "/" + path.trim();
    }

    /**
     * Only ENTITY_DATA_SERVICE imports are packed, read as binary configs and stored under
     * "repository/" with the path as written. Other types, and empty paths, add no entry and no
     * report line.
     */
    private void addDBImportsToZip(ZipOutputStream outputZip, List<DBImport> dbimports) throws IOException {

        for(DBImport db : dbimports) {
            DBImport.DBImportType type = db.getType();
            String path = db.getPath();
            if(path == null || path.isEmpty()) {
                continue;
            }
            path = path.trim();
            String fullpath = getFullPath(path);
            if(type == DBImport.DBImportType.ENTITY_DATA_SERVICE) {
                BinaryData dbfile = this.getBinaryFileFromRepository(fullpath);
                if(dbfile != null && dbfile.getContent() != null) {
                    byte[] data = dbfile.getContent();
                    addToZipStream(outputZip, data, "repository/" + path);
                    logBuffer.append("dbimport\t-\t" + path + "\t" + "OK" + "\t" + System.lineSeparator());
                } else {
                    logBuffer.append("dbimport\t-\t" + path + "\t" + "Failed" + "\t" + "Cannot read a file from repository" + System.lineSeparator());
                }

            }

        }

    }

    private boolean addPluginConfigFilesToZip(ZipOutputStream outputZip, List<PluginConfigFile> pluginconfigfiles, List<PluginConfigFile> addedPluginConfigFiles) throws IOException {

        boolean wildcards = false;
        if(pluginconfigfiles.isEmpty()) {
            return false;
        }
        for (PluginConfigFile config : pluginconfigfiles) {
            String path = config.getRepositoryentry();
            if (path == null || path.isEmpty()) {
                continue;
            }
            path = path.trim();
            if (path.endsWith("/*") || path.endsWith("/")) {
                wildcards = true;
                List<PluginConfigFile> files = this.getAllFilesFromThePath(path);
                addPluginConfigFilesToZip(outputZip, files, addedPluginConfigFiles);
                continue;
            }
            byte[] data = this.getFileFromRepository(getFullPath(path));
            if (data != null) {
                addToZipStream(outputZip, data, "repository/" + path);
                PluginConfigFile pluginConfigFile = new PluginConfigFile();
                pluginConfigFile.setRepositoryentry(path);
                addedPluginConfigFiles.add(pluginConfigFile);
                logBuffer.append("pluginconfigfile\t-\t" + path + "\t" + "OK" + "\t" + System.lineSeparator());
            } else {
                logBuffer.append("pluginconfigfile\t-\t" + path + "\t" + "Failed" + "\t" + "Cannot read config file from repository" + System.lineSeparator());
            }
        }
        return wildcards;
    }

    private List<PluginConfigFile> getAllFilesFromThePath(String path) {

        List<PluginConfigFile> result = new ArrayList<>();
        List<String> files = new ArrayList<>();
        path = "/pubserver/pluginconfig/" + path;
        if(path.trim().endsWith("/*")) {
            path = path.substring(0, path.length()-1);
        }
        DocumentManagerLocal documentManager = libControl.getDocumentManager();
        try {
            documentManager.getFilesOfFolderAndSubfolders(path, files);
            if(!files.isEmpty()) {
                for(String file : files) {
                    PluginConfigFile pluginConfigFile = new PluginConfigFile();
                    pluginConfigFile.setRepositoryentry(file.substring(PLUGIN_CONFIG_PATH.length() + 1));
                    result.add(pluginConfigFile);
                }
            }
        } catch (DocumentManagerException e) {
            LOGGER.warn("Cannot read config from " + path + " -> " + e.getMessage());
        }
        return result;
    }

    /**
     * The jar path prefix chooses the source. "repository:" reads a binary config and stores it
     * under "repository/<rest>". "server:" reads from the servlet container base directory and
     * stores it under "server/<rest>". Any other prefix is only reported as failed.
     */
    private void addJarsToZip(ZipOutputStream outputZip, List<JarFile> jarFiles) throws IOException {

        for(JarFile jarFile : jarFiles) {
            String path = jarFile.getPath();
            if(path == null || path.isEmpty()) {
                continue;
            }
            path = path.trim();
            byte[] data = null;
            if(path.startsWith("repository:")) {

                String fullPath = path.substring("repository:".length());
                BinaryData jar = this.getBinaryFileFromRepository(getFullPath(fullPath));
                if(jar != null && jar.getContent() != null) {
                    data = jar.getContent();
                    addToZipStream(outputZip, data, "repository/" + fullPath);
                    logBuffer.append("pluginjar\t-\t" + fullPath + "\t" + "OK" + "\t" + System.lineSeparator());
                } else {
                    logBuffer.append("pluginjar\t-\t" + fullPath + "\t" + "Failed" + "\t" + "Cannot read file from repository" + System.lineSeparator());
                }
            } else if(path.startsWith("server:")) {
                String shortPath = path.substring("server:".length());
                String realPath = "server/" + shortPath;
                // Base directory of the servlet container's instance, taken from the catalina.base
                // system property.
                String pubserver_path = System.getProperty("catalina.base");

                String type = jarFile.getJarType();

                // Jar type "1" reads from <catalina.base>/applications and "2" from
                // <catalina.base>/lib. For example, "server:x.jar" with type "2" reads
                // <catalina.base>/lib/x.jar and is stored as "server/x.jar".
                if(type != null && type.equals("1")) {
                    String baseDir = pubserver_path + File.separator + "applications";
                    String fullpath = baseDir + File.separator + shortPath;
                    try {
                        // If reading fails, data stays null, so the check below adds no entry and
                        // the report has only the failure line.
                        data = Files.readAllBytes(resolveInside(baseDir, fullpath));
                    } catch (IOException e) {
                        logBuffer.append("pluginjar\t-\t" + path + "\t" + "Failed" + "\t" +"Cannot read file from " + fullpath + System.lineSeparator());
                    }
                    if(data != null) {
                        addToZipStream(outputZip, data, realPath);
                        logBuffer.append("pluginjar\t-\t" + realPath + "\t" + "OK" + "\t" + System.lineSeparator());
                    }
                } else if(type != null && type.equals("2")) {
                    String baseDir = pubserver_path + File.separator + "lib";
                    String fullpath = baseDir + File.separator + shortPath;
                    try {
                        data = Files.readAllBytes(resolveInside(baseDir, fullpath));
                    } catch (IOException e) {
                        logBuffer.append("pluginjar\t-\t" + path + "\t" + "Failed" + "\t" +"Cannot read file from " + fullpath + System.lineSeparator());
                    }
                    if(data != null) {
                        addToZipStream(outputZip, data, realPath);
                        logBuffer.append("pluginjar\t-\t" + realPath + "\t" + "OK" + "\t" + System.lineSeparator());
                    }
                } else {
                    LOGGER.warn("DeploymentManager: Bad file type for jar object -> type = " + type);
                    logBuffer.append("pluginjar\t-\t" + path + "\t" + "Failed" + "\t" + "Bad file type for jar object -> type = " + type + System.lineSeparator());
                }


            } else {
                LOGGER.warn("Wrong path to jarfile -> " + path);
                logBuffer.append("pluginjar\t-\t" + path + "\t" + "Failed" + "\t" + "Wrong path to jarfile -> " + path + System.lineSeparator());
            }

        }

    }

    /**
     * Normalizes both paths to absolute form and rejects any result that does not lie under the
     * base directory. For example, "lib/../conf/x" resolves outside "lib" and raises an
     * IOException, which the caller logs as a failed read.
     */
    private static Path resolveInside(String baseDir, String fullpath) throws IOException {
        Path base = Paths.get(baseDir).toAbsolutePath().normalize();
        Path resolved = Paths.get(fullpath).toAbsolutePath().normalize();
        if (!resolved.startsWith(base)) {
            throw new IOException("Path is outside of " + baseDir);
        }
        return resolved;
    }

    /**
     * Null data adds nothing. A leading "/" is dropped, and the package name is put in front
     * unless the path already starts with it. With package "demo", "repository/a.xml" becomes
     * "demo/repository/a.xml".
     */
    private void addToZipStream(ZipOutputStream stream, byte[] data, String path) throws IOException {
        if(data != null) {
            if(path.startsWith("/")) {
                path = path.substring(1);
            }
            if(!path.startsWith(packageName)) {
                path = packageName + "/" + path;
            }
            ZipEntry entry = new ZipEntry(path);
            stream.putNextEntry(entry);
            stream.write(data);
            stream.closeEntry();
        }
    }

    /**
     * Returns the document's content as bytes, or null when the document is absent or the document
     * manager raises an error, which is logged.
     */
    private byte[] getFileFromRepository(String fullpath) {

        DocumentContent documentContent = null;
        DocumentManagerLocal documentManager = libControl.getDocumentManager();
        try {
            documentContent = documentManager.get(fullpath);
            if(documentContent == null)
                return null;
            return documentContent.readContent().getBytes();
        } catch (DocumentManagerException e) {
            LOGGER.warn("Cannot read config from " + fullpath + " -> " + e.getMessage());
            return null;

        }
    }

    /**
     * Returns the BinaryData stored at the given full path, or null if there is no such config or
     * it cannot be read or unmarshalled.
     */
    private BinaryData getBinaryFileFromRepository(String path) {
        try {
            PluginConfigDataHandler binaryConfigHandler = libControl.getConfigManager().getConfig(path, BinaryData.class);
            if(binaryConfigHandler == null) {
                return null;
            }
            PluginConfig binaryConfig = binaryConfigHandler.readConfig();
            return binaryConfig.getCustomConfig(BinaryData.class);

        } catch (ConfigManagerException | JAXBException e) {
            LOGGER.warn("Cannot read config from " + path + " -> " + e.getMessage());
            return null;
        }
    }

    private SqlData getSqlFileFromRepository(String path) {
        try {
            PluginConfigDataHandler sqlConfigHandler = libControl.getConfigManager().getConfig(path, SqlData.class);
            if(sqlConfigHandler == null) {
                return null;
            }
            PluginConfig sqlConfig = sqlConfigHandler.readConfig();
            return sqlConfig.getCustomConfig(SqlData.class);

        } catch (ConfigManagerException | JAXBException e) {
            LOGGER.warn("Cannot read config from " + path + " -> " + e.getMessage());
            return null;
        }
    }


    /**
     * Stores the archive as a config of type "Binary" with content type "zip" at
     * PLUGIN_CONFIG_PATH/MAPPED_NAME/<folder>/<filename>. A check-in failure is only logged, so
     * execPackaging still returns normally.
     */
    private void createFileInRepository(byte[] data, String folder, String filename) {

        String sessionId = this.getSessionId();
        ConfigManagerLocal configManager = libControl.getConfigManager();
        String path = PLUGIN_CONFIG_PATH +  "/" + MAPPED_NAME + "/" + folder + "/" + filename;
        BinaryData content = new BinaryData();
        content.setContent(data);
        content.setType("zip");
        PluginConfig pc = new PluginConfig();
        pc.setName(filename);
        pc.setDescription("Compressed Deployment Package");
        pc.setType("Binary");
        pc.setCustomConfig(content);

        PluginConfigDataHandler handler = new PluginConfigDataHandler(pc, BinaryData.class);
        try {
            configManager.checkinConfig(sessionId, path, handler, BinaryData.class);
        } catch (ConfigManagerCheckinException e) {
            LOGGER.error(e.getFormattedMessageTrace());
        }

    }


    /**
     * Loads every config in the folder and returns the DeploymentPackage of the first one whose
     * name equals fileName exactly. Returns null if none matches, which execPackaging reports as
     * not found.
     */
    private DeploymentPackage getConfiguration(String folder, String fileName) {

        DeploymentPackage result = null;
        String path = PLUGIN_CONFIG_PATH +  "/" + MAPPED_NAME + "/" + folder;
        List<PluginConfig> configs = libControl.getPluginConfigsFromFolder(path,
                clazzArray);

        for (PluginConfig pluginConfig : configs) {
            if(pluginConfig != null && pluginConfig.getName() != null && pluginConfig.getName().equals(fileName)) {
                result = pluginConfig.getCustomConfig(DeploymentPackage.class);
                break;
            }

        }

        return result;
    }


}
