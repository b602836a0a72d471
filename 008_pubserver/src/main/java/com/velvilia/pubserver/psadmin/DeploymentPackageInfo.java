package com.velvilia.pubserver.psadmin;

import com.velvilia.pubserver.plugin.deployment.DeploymentConfiguration;
import com.velvilia.pubserver.plugin.deployment.DeploymentPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for managing and store deployment package information.
 *
 */
public class DeploymentPackageInfo {
    /**
     * Types of entries
     */
    public enum FileType {
        /**
         * *.jar (will be installed into GlassFish domain directory)
         */
        PLUGIN_JAR,
        /**
         * Libraries which will be used by a workhorse. (will be installed in a workspace after last workhorse
         * shutdown) The libraries get reloaded automatically before workhorse startup and can therefore be updated
         * during runtime.
         */
        LIB_JAR,
        /**
         * Any file that should be put inside the repository. This should be one of the preferred options to deploy
         * external configurations.
         */
        REPOSITORY_FILE,
        /**
         * Any file that should be put inside the repository.
         * This file will be deleted from the repository before the update is started. It does not matter, in which
         * step of the update procedure this is executed.
         */
        REPOSITORY_FILE_TO_DELETE_BEFORE_ULPOAD,
        /**
         * Any file that should be put inside the repository.
         * This file will be deleted from the repository after the update was started. It should only be executed, if
         * all the other update step was processed successfully, i.e. the application was stopped and the repository
         * files are not used nor locked any more
         */
        REPOSITORY_FILE_TO_DELETE_AFTER_ULPOAD,
        /**
         * *.sql
         */
        SQL_FILE,
        /**
         * Database configuration file (part of the plugin but handled separately)
         */
        DB_XML_FILE
    }

    /**
     * One list per FileType is created up front in the constructor, so callers can add to
     * entries.get(type) without a null check.
     */
    private final Map<FileType, List<String>> entries = new HashMap<>();
    private DeploymentPackage packageConfiguration;
    private DeploymentConfiguration deploymentConfiguration;
    private String packageFilename;
    private String packageFullPath;
    private String packageName;

    /**
     * Fills the map with an empty, mutable list for every FileType value; adding a new enum
     * constant gets its list automatically.
     */
    public DeploymentPackageInfo() {
        for (FileType type : FileType.values()) {
            entries.put(type, new ArrayList<String>());
        }
    }

    /**
     * @return the packageFilename
     */
    public String getPackageFilename() {
        return packageFilename;
    }

    /**
     * @param packageFilename the packageFilename to set
     */
    public void setPackageFilename(String packageFilename) {
        this.packageFilename = packageFilename;
    }

    /**
     * @return the packageConfiguration
     */
    public DeploymentPackage getPackageConfiguration() {
        return packageConfiguration;
    }

    /**
     * @param packageConfiguration the packageConfiguration to set
     */
    public void setPackageConfiguration(DeploymentPackage packageConfiguration) {
        this.packageConfiguration = packageConfiguration;
    }

    /**
     * Returns the live map, not a copy: changes made by callers change this object's entries.
     */
    public Map<FileType, List<String>> getEntries() {
        return entries;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param packageName the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return the deploymentConfiguration
     */
    public DeploymentConfiguration getDeploymentConfiguration() {
        return deploymentConfiguration;
    }

    /**
     * @param deploymentConfiguration the deploymentConfiguration to set
     */
    public void setDeploymentConfiguration(DeploymentConfiguration deploymentConfiguration) {
        this.deploymentConfiguration = deploymentConfiguration;
    }

    public String getPackageFullPath() {
        return packageFullPath;
    }

    public void setPackageFullPath(String packageFullPath) {
        this.packageFullPath = packageFullPath;
    }

    /**
     * @return the parent folder for the deployment package
     */
    public String getFolder() {
        String result = ".";
        if (packageFullPath.contains("/")) {
            result = packageFullPath.substring(0, packageFullPath.lastIndexOf("/"));
        } else if (packageFullPath.contains("\\")) {
            result = packageFullPath.substring(0, packageFullPath.lastIndexOf("\\"));
        }
        return result;
    }
}
