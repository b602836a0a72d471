/*
 * Holds the metadata of one stored configuration file, bound to XML by JAXB through its fields.
 * Most values live in the properties map under DocumentProperties keys, so the typed getters and
 * setters are views onto that map. Revision, plugin name, client, local file path and lock are
 * separate fields. The path-based constructors fill name, plugin, client and the created and
 * updated stamps in one step. The map can also be read or replaced whole, and the typed accessors
 * then see the change. Boolean flags are stored as the strings 1 and 0.
 */
package com.velvilia.pubserver.document;

import com.velvilia.pubserver.document.Document.DocumentProperties;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.Serializable;
import java.lang.invoke.MethodHandles;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(namespace = "com.velvilia.pubserver")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigFileProperties implements Serializable {
	
	// LOGGER
	private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	
	private static final long serialVersionUID = 1L;

	private String localFilePath = "";
	private String revision = "";
	private String pluginName = "";
	private String client = "";
	/**
	 * Backing store for every map-based accessor; a key absent from it reads as null, except
	 * ACTIVE and DELETED, which read as false.
	 */
	private Map<DocumentProperties, String> properties = new HashMap<DocumentProperties, String>();
	private DocumentLock lock = null;

	public DocumentLock getLock() {
		return lock;
	}

	public void setLock(DocumentLock lock) {
		this.lock = lock;
	}

	public ConfigFileProperties() {}
	
	/**
	 * Treats the resource as new, so the created stamps are written as well as the updated ones.
	 */
	public ConfigFileProperties(String path, String user) {
		this(path, user, false);
	}
	
	/**
	 * Derives fields from the path, then stamps created and updated with the same formatted time;
	 * when resource_exists is true only the updated pair is written.
	 */
	public ConfigFileProperties(String path, String user, boolean resource_exists) {
		String now  = PubServerUtils.formatSimpleDate(new Date());
		if (path != null) {
			this.setPath(path);
			int last_slash = path.lastIndexOf('/');
			// A path with no slash leaves the name unset (null), and a trailing slash gives an
			// empty name.
			if (last_slash >= 0) {
				this.setName(path.substring(last_slash + 1));
			}
			if (path.startsWith("/pubserver/pluginconfig/")) {
				// remainder after the prefix: <plugin>/<client>/...
				String[] components = path.substring("/pubserver/pluginconfig".length() + 1).split("/");
				if (components.length > 1) {
					this.setPluginName(components[0]);
				}
				if (components.length > 2) {
					this.setClient(components[1]);
				}
			}
		}
		// A null or whitespace-only user is recorded as unknown, so the by-stamps written below
		// are not blank.
		if (StringUtils.isBlank(user)) user = "unknown";
		if (!resource_exists) {
			this.setCreatedBy(user);
			this.setCreatedOn(now);
		}
		this.setUpdatedBy(user);
		this.setUpdatedOn(now);
	}
	
	public String getFilename() {
		return properties.get(DocumentProperties.FILENAME);
	}
	
	public void setFilename(String filename) {
		properties.put(DocumentProperties.FILENAME, filename);
	}
	
	public String getPath() {
		return properties.get(DocumentProperties.PATH);
	}
	
	public void setPath(String path) {
		properties.put(DocumentProperties.PATH, path);
	}
	
	public String getName() {
		return properties.get(DocumentProperties.NAME);
	}
	
	public void setName(String name) {
		properties.put(DocumentProperties.NAME, name);
	}
	
	public String getDescription() {
		return properties.get(DocumentProperties.DESCRIPTION);
	}
	
	public void setDescription(String description) {
		properties.put(DocumentProperties.DESCRIPTION, description);
	}
	
	public String getRevision() {
		return revision;
	}
	
	public void setRevision(String revision) {
		this.revision = revision;
	}
	
	public String getCreatedOn() {
		return properties.get(DocumentProperties.CREATEDON);
	}
	
	public void setCreatedOn(String created_on) {
		properties.put(DocumentProperties.CREATEDON, created_on);
	}
	
	public String getCreatedBy() {
		return properties.get(DocumentProperties.CREATEDBY);
	}
	
	public void setCreatedBy(String created_by) {
		properties.put(DocumentProperties.CREATEDBY, created_by);
	}
	
	public String getUpdatedOn() {
		return properties.get(DocumentProperties.UPDATEDON);
	}
	
	public void setUpdatedOn(String updated_on) {
		properties.put(DocumentProperties.UPDATEDON, updated_on);
	}
	
	public String getUpdatedBy() {
		return properties.get(DocumentProperties.UPDATEDBY);
	}
	
	public void setUpdatedBy(String updated_by) {
		properties.put(DocumentProperties.UPDATEDBY, updated_by);
	}
	
	/**
	 * Only the exact string 1 counts as active; a missing entry, 0 or any other text gives false.
	 */
	public boolean isActive() {
		String active = properties.get(DocumentProperties.ACTIVE);
		if (active == null)
			return false;
		else
			return properties.get(DocumentProperties.ACTIVE).equals("1");
	}
	
	public void setActive(boolean active) {
		properties.put(DocumentProperties.ACTIVE, (active) ? "1" : "0");
	}
	
	public String getPluginName() {
		return pluginName;
	}
	
	public void setPluginName(String plugin_name) {
		this.pluginName = plugin_name;
	}
	
	public String getType() {
		return properties.get(DocumentProperties.TYPE);
	}
	
	public void setType(String type) {
		properties.put(DocumentProperties.TYPE, type);
	}
	
	/**
	 * Same rule as isActive: only 1 means deleted.
	 */
	public boolean isDeleted() {
		String deleted = properties.get(DocumentProperties.DELETED);
		if (deleted == null)
			return false;
		else
			return properties.get(DocumentProperties.DELETED).equals("1");
	}
	
	public void setDeleted(boolean deleted) {
		properties.put(DocumentProperties.DELETED, (deleted) ? "1" : "0");
	}
	
	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String fullPath) {
		this.localFilePath = fullPath;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}
	
	/**
	 * Returns the live map, not a copy, so changes made through it show up in every map-based
	 * getter.
	 */
	public Map<DocumentProperties, String> getProperties() {
		return properties;
	}

	/**
	 * Replaces the backing map by reference; after passing null, every map-based getter and setter
	 * throws NullPointerException.
	 */
	public void setProperties(Map<DocumentProperties, String> properties) {
		this.properties = properties;
	}

	/**
	 * Puts any key directly, including keys without a typed accessor, and overwrites an existing
	 * value for that key.
	 */
	public void addProperty(DocumentProperties name, String value) {
	    properties.put(name, value);
	}

	/**
	 * Logs every map entry and then the four separate fields at debug level; entry order follows
	 * HashMap iteration and is not fixed.
	 */
	@Deprecated
	public void show() {
	    StringBuilder sb = new StringBuilder();
	    for (Entry<DocumentProperties, String> document_property: properties.entrySet()) {
            sb.append(">> ").append(document_property.getKey()).append(" : ").append(document_property.getValue()).append("\n");
	    }
	    sb.append(">> revision = "+revision+"\n");
        sb.append(">> pluginName = "+pluginName+"\n");
        sb.append(">> client = "+client+"\n");
        sb.append(">> localFilePath = "+localFilePath);
	    logger.debug("{}", sb);
	}
	
	/**
	 * The lock is printed through its own toString, or as null when no lock is set.
	 */
	@Override
	public String toString() {
		return "ConfigFileProperties [properties=[" + propertiesToString() + "], revision=" + revision + ", pluginName=" + pluginName + ", client=" + client
				+ ", lock=" + lock + "]";
	}
	
	/**
	 * Lists a fixed subset of the map: deleted, origin, origin version and hash are left out, and
	 * active prints false when its entry is missing.
	 */
	public String propertiesToString() {
	    return "filename="+getFilename()+", path="+getPath()+", name="+getName()+", description="+getDescription()+", createdOn="+getCreatedOn()+", createdBy="+getCreatedBy()
	            +", updatedOn="+getUpdatedOn()+", updatedBy="+getUpdatedBy()+", active="+isActive()+", type="+getType();
	    
	}

    public String getOrigin() {
        return properties.get(DocumentProperties.ORIGIN);
    }

    public void setOrigin(String origin) {
        properties.put(DocumentProperties.ORIGIN, origin);
    }

    public String getOriginVersion() {
        return properties.get(DocumentProperties.ORIGINVERSION);
    }

    public void setOriginVersion(String origin_version) {
        properties.put(DocumentProperties.ORIGINVERSION, origin_version);
    }

	public String getHash() {
	    return properties.get(DocumentProperties.HASH);
	}
	
	public void setHash(String hash) {
	    properties.put(DocumentProperties.HASH, hash);
	}
	
	@Deprecated
	public static final String TYPE_ENTITY_MODEL = "EntityModel";
}
