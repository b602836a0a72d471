/*
 * Describes a plug-in or a plug-in library as a JAXB-bound bean: scalar properties become XML
 * attributes, and child entries nest as repeated plugins elements of the same type, forming a
 * tree. The classifier decides the shape. An entry classified as PLUGIN may not have children, and
 * getPlugins and setPlugins enforce this; libraries and undefined entries hold a list. show writes
 * a summary of the entry and its direct children to the debug log.
 */
package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.plugin.PluginLibraryControl.PluginType;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginInfo {
    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    
    /**
     * Classifier of an entry: a plug-in, a plug-in library, or undefined (default value).
     */
    @XmlEnum
    public static enum ClassifierType {
        /**
         * The keys affect only what toString yields; for example, PLUGINLIB prints as pluginLib.
         * Without XmlEnumValue, JAXB writes the constant names to XML.
         */
        PLUGIN("plugin"), PLUGINLIB("pluginLib"), UNDEFINED("undefined");

        private String key;
        private ClassifierType(String key) { this.key = key; }
        @Override
        public String toString() { return this.key; }
    }

    /**
     * Text fields start empty rather than null, type starts as UNKNOWN and classifier as
     * UNDEFINED, so an entry read from XML without these attributes keeps these defaults.
     */
    @XmlAttribute
    private String name = "";
    
    @XmlAttribute
    private String description= "";
    
    @XmlAttribute
    private String version = "";
    
    @XmlAttribute
    private PluginType type = PluginType.UNKNOWN;
    
    @XmlAttribute
    private ClassifierType classifier = ClassifierType.UNDEFINED;
    
    @XmlAttribute
    private boolean active = false;
    
    /**
     * Starts as an empty list, so non-PLUGIN entries return a non-null list unless a null one is
     * set.
     */
    @XmlElement
    private List<PluginInfo> plugins = new ArrayList<PluginInfo>();
    
    /**
     * a unique ID over all plugins
     */
    @XmlAttribute
    private String uid;
    
    /**
     * a vendor ID
     */
    @XmlAttribute
    private String vendor;
    
    public PluginInfo() {}
    
    /**
     * a convenience constructor for the most common attributes, so each
     * setter does not have to be called explicitly
     */
    public PluginInfo(String uid, String name, PluginType type, boolean active) {
        // Description, version and vendor keep their defaults, and classifier stays UNDEFINED, so
        // children may still be added afterwards.
        this.name = name;
        this.type = type;
        this.active = active;
        this.uid = uid;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public ClassifierType getClassifier() {
        return classifier;
    }

    public void setClassifier(ClassifierType classifier) {
        this.classifier = classifier;
    }    
    /**
     * Whether the plug-in is active.
     */
    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return a list of plug-ins, if classifier is not ClassifierType.PLUGIN
     */
    public List<PluginInfo> getPlugins() {
        // a plugin cannot have child
        // > return null if classifier = plugin
        return ClassifierType.PLUGIN.equals(classifier) ?
                        null :
                        plugins;
    }

    public void setPlugins(List<PluginInfo> plugins) {
        // The check uses the classifier at call time, so set the classifier first. A list set
        // while the classifier is still UNDEFINED, followed by a switch to PLUGIN, stays stored
        // but is hidden by getPlugins, though toString still prints it.
        if ( ClassifierType.PLUGIN.equals(classifier) ) {
            throw new IllegalArgumentException("Plug-ins cannot have children. Only libraries can.");
        }
        
        this.plugins = plugins;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A simple way to show all information about a library.
     */
    public void show() {
        StringBuilder sb = new StringBuilder("> "+this.getClass().getSimpleName());
        sb.append("\n> Name\t\t: "+this.getName());
        sb.append("\n> Descr.\t: "+this.getDescription());
        sb.append("\n> Type\t\t: "+this.getType());
        sb.append("\n> Version\t: "+this.getVersion());
        sb.append("\n> Active\t: "+this.getActive());
        sb.append("\n> Vendor\t: "+this.getVendor());
        sb.append("\n>> PLUGINS");
        // Goes through the getter, so a PLUGIN entry prints no children; for each direct child
        // only its name and active flag are listed, without recursion.
        List<PluginInfo> children = this.getPlugins();
        if (children != null) {
            for (PluginInfo elem : children) {
                sb.append("\n>> Name\t\t:"+elem.getName());
                sb.append("\n>> Active\t:"+elem.getActive());
            }
        }

        // Nothing appears unless debug logging is enabled for this class's logger.
        logger.debug(sb.toString());        
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        // Reads the plugins field directly, so children show even for PLUGIN entries; each child
        // is rendered by its own toString, which recurses through the whole tree.
        return "PluginInfo [name=" + name + ", description=" + description + ", version=" + version + ", type=" + type
                        + ", classifier=" + classifier
                        + ", active=" + active + ", plugins=" + plugins + ", uid=" + uid + ", vendor=" + vendor + "]";
    }
    
}
