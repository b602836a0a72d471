/*
 * Converts between the XML-bound export file list and ConfigFileProperties objects, in both
 * directions. On import, each repository path loses a fixed leading prefix, is resolved under a
 * local directory, is checked to stay inside it, and is then copied field by field. On export,
 * properties are copied back into ExportFile entries.
 */
package com.velvilia.pubserver.config.export;

import com.velvilia.pubserver.document.ConfigFileProperties;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Helper / util class to convert POJOs
 */
public final class ExportUtils {

    public static final String METADATA_FILE_NAME = "metadata.xml";

    private ExportUtils() {
        //Utility class
    }

    /**
     * Delegates with an empty description, so each entry keeps its own revision description.
     */
    public static List<ConfigFileProperties> exportFileListToConfigFilePropertieses(File localDirectory, ExportFileList exportFileList) {
        return exportFileListToConfigFilePropertieses(localDirectory, exportFileList, Optional.empty());
    }

    public static List<ConfigFileProperties> exportFileListToConfigFilePropertieses(File localDirectory, ExportFileList exportFileList, Optional<String> description) {
        //Strip away common prefix
        List<ConfigFileProperties> configFilePropertieses = new ArrayList<>(exportFileList.getListofMeta().size());
        for (ExportFile exportFile : exportFileList.getListofMeta()) {
            // Cuts off as many leading characters as the prefix has (23) without checking that
            // they match, so /pubserver/pluginconfig/a/b.xml becomes /a/b.xml, and a path shorter
            // than 23 characters throws StringIndexOutOfBoundsException.
            String relativePath = exportFile.getRepositoryPath().substring("/pubserver/pluginconfig".length());
            File localFile = new File(localDirectory, relativePath);
            // Runs before the entry's properties are built, so one escaping entry aborts the whole
            // conversion and no partial list is returned.
            requireInsideDirectory(localDirectory, localFile);
            ConfigFileProperties configFileProperties = exportFileToConfigFileProperties(localFile.toString(), exportFile, description);

            configFilePropertieses.add(configFileProperties);
        }
        return configFilePropertieses;
    }

    /**
     * Both paths are made absolute and normalized so that .. segments are resolved before the
     * prefix test: with directory /data and relative path /../etc/x, the target /etc/x does not
     * start with /data and is rejected. Path.startsWith compares whole name elements, so /data2
     * does not count as inside /data. A null directory makes the working directory the base.
     */
    private static void requireInsideDirectory(File localDirectory, File localFile) {
        Path base = new File(localDirectory == null ? "" : localDirectory.getPath()).toPath().toAbsolutePath().normalize();
        Path target = localFile.toPath().toAbsolutePath().normalize();
        if (!target.startsWith(base)) {
            throw new IllegalArgumentException("Path outside of local directory: " + localFile);
        }
    }

    public static ConfigFileProperties exportFileToConfigFileProperties(String localPath, ExportFile exportFile) {
        return exportFileToConfigFileProperties(localPath, exportFile, Optional.empty());
    }

    public static ConfigFileProperties exportFileToConfigFileProperties(String localPath, ExportFile exportFile, Optional<String> description) {
        ConfigFileProperties configFileProperties = new ConfigFileProperties();
        // An explicit description replaces every entry's own revision description.
        configFileProperties.setDescription(description.orElse(exportFile.getRevisionDescription()));
        configFileProperties.setLocalFilePath(localPath);
        configFileProperties.setPath(exportFile.getRepositoryPath());
        // The filename is the last element of the repository path, e.g. b.xml for /a/b.xml;
        // revision, date and user are not copied in this direction.
        configFileProperties.setFilename(new File(exportFile.getRepositoryPath()).getName());
        configFileProperties.setActive(true);

        configFileProperties.setType(exportFile.getType());
        return configFileProperties;
    }

    public static ExportFileList configFilePropertiesesToExportFileList(List<ConfigFileProperties> configFilePropertieses) {
        ExportFileList exportFileList = new ExportFileList();
        List<ExportFile> listofMeta = new ArrayList<>(configFilePropertieses.size());

        for (ConfigFileProperties configFileProperties : configFilePropertieses) {
            ExportFile exportFile = configFilePropertiesToExportFile(configFileProperties);
            listofMeta.add(exportFile);
        }
        exportFileList.setListofMeta(listofMeta);
        return exportFileList;
    }

    public static ExportFile configFilePropertiesToExportFile(ConfigFileProperties configFileProperties) {
        ExportFile exportFile = new ExportFile();
        // The reverse mapping fills date, revision and user from the update fields, which the
        // import direction leaves out.
        exportFile.setRevisionDescription(configFileProperties.getDescription());

        exportFile.setRepositoryPath(configFileProperties.getPath());
        exportFile.setType(configFileProperties.getType());
        exportFile.setDate(configFileProperties.getUpdatedOn());
        exportFile.setRevision(configFileProperties.getRevision());
        exportFile.setUser(configFileProperties.getUpdatedBy());
        return exportFile;
    }

}
