package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.plugin.PluginLibraryControl.PluginType;

/**
 * What a plug-in library declares about itself in its {@code PubServerPluginLibrary} annotation;
 * filled by the library control on start-up and registered with the plug-in manager.
 */
public class PluginLibraryInfo {

    private String id;
    private String label;
    private String url;
    private String vendor;
    private String version;
    /**
     * Starts as UNKNOWN so that a library which never declares a type still has one; setType(null)
     * removes that default.
     */
    private PluginType type = PluginType.UNKNOWN;
    private String description;

    /** The configuration classes the library's plug-in configs are read with. */
    Class<?>[] configClasses = {};

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public PluginType getType() {
        return type;
    }

    public void setType(PluginType type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the array itself, not a copy. It starts empty rather than null.
     */
    public Class<?>[] getConfigClasses() {
        return configClasses;
    }

    /**
     * Stores the given array as is; passing null replaces the empty default with null.
     */
    public void setConfigClasses(Class<?>[] configClasses) {
        this.configClasses = configClasses;
    }
}
