package com.velvilia.pubserver.document;

import com.velvilia.pubserver.util.PubServerUtils;

import java.io.Serializable;
import java.lang.invoke.MethodHandles;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ConfigFileProperties manages document attributes and properties
 * like path, version,...
 */
@XmlRootElement(namespace = "com.velvilia.pubserver")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigFileProperties implements Serializable {
	private final static Logger logger = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());
	private static final long serialVersionUID = 1L;
	private String localFilePath = "";
	private String revision = "";
	private String pluginName = "";
	private String client = "";
	/**
	 * Most metadata lives in this map keyed by DocumentProperties; only revision, pluginName,
	 * client and localFilePath are plain fields, so toString() and show() read from both.
	 */
	private Map<Document.DocumentProperties, String> properties = new HashMap<Document.DocumentProperties, String>();
	/**
	 * Null means the file is not locked.
	 */
	private DocumentLock lock = null;

	
	public final static String TYPE_ENTITY_MODEL = "EntityModel";

	public DocumentLock getLock() {
		return lock;
	}

	public void setLock(DocumentLock lock) {
		this.lock = lock;
	}

	/**
	 * For JAXB only!
	 */
	public ConfigFileProperties() {
	}

	/**
	 * Initializes all fields with the specified user and current date/time
	 * 
	 * @param path
	 *            the path
	 * @param user
	 *            the user
	 */
	public ConfigFileProperties(String path, String user) {
		this(path, user, false);
	}

	/**
	 * Initializes all fields with the specified user and current date/time
	 * 
	 * @param path
	 *            the path
	 * @param user
	 *            the user
	 * @param updateOnly
	 *            if true do not set creator infos
	 */
	public ConfigFileProperties(String path, String user, boolean updateOnly) {
		// One timestamp is used for both created and updated, so a fresh object has createdOn
		// equal to updatedOn.
		String now = PubServerUtils.formatSimpleDate(new Date());
		if (path != null) {
			setPath(path);
			// The name is the text after the last slash; for "/a/b/cfg.xml" that is "cfg.xml". A
			// path without a slash leaves the name unset.
			int lastSlash = path.lastIndexOf("/");
			if (lastSlash >= 0) {
				setName(path.substring(lastSlash + 1));
			}
			// special case to i.e. resolve pluginname and client for
			// default entity model...
			if (path.startsWith("/pubserver/pluginconfig/")) {
				// For "/pubserver/pluginconfig/myPlugin/clientA/model.xml" the components are
				// [myPlugin, clientA, model.xml], giving plugin "myPlugin" and client "clientA".
				String[] components = path.substring(
						"/pubserver/pluginconfig".length() + 1).split("/");
				// The last component is the file name, so a plugin name needs at least two
				// components and a client at least three; "/pubserver/pluginconfig/model.xml" sets
				// neither.
				if (components.length > 1) {
					setPluginName(components[0]);
				}
				if (components.length > 2) {
					setClient(components[1]);
				}
			}
		}
		// A null or blank user is recorded as "unknown", so createdBy and updatedBy are never
		// empty after this constructor.
		if (user == null || user.trim().isEmpty()) {
			user = "unknown";
		}

		// With updateOnly the creator fields stay unset, so the creation data already stored
		// elsewhere is not overwritten.
		if (!updateOnly) {
			setCreatedBy(user);
			setCreatedOn(now);
		}
		setUpdatedBy(user);
		setUpdatedOn(now);
	}

	/**
	 * Gets the filename of this config file
	 * 
	 * @return the filename
	 */
	public String getFilename() {
		return properties.get(Document.DocumentProperties.FILENAME);
	}

	/**
	 * Sets the filename of this config file
	 * 
	 * @param filename
	 *            the filename
	 */
	public void setFilename(String filename) {
		properties.put(Document.DocumentProperties.FILENAME, filename);
	}

	/**
	 * Gets the path of this config file
	 * 
	 * @return the path
	 */
	public String getPath() {
		return properties.get(Document.DocumentProperties.PATH);
	}

	/**
	 * Sets the path of this config file
	 * 
	 * @param path
	 *            the path
	 */
	public void setPath(String path) {
		properties.put(Document.DocumentProperties.PATH, path);
	}

	/**
	 * Gets the name of this config file
	 * 
	 * @return the name
	 */
	public String getName() {
		return properties.get(Document.DocumentProperties.NAME);
	}

	/**
	 * Sets the name of this config file
	 * 
	 * @param name
	 *            the name
	 */
	public void setName(String name) {
		properties.put(Document.DocumentProperties.NAME, name);
	}

	/**
	 * Gets the description of this config file
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return properties.get(Document.DocumentProperties.DESCRIPTION);
	}

	/**
	 * Sets the description of this config file
	 * 
	 * @param description
	 *            the description
	 */
	public void setDescription(String description) {
		properties.put(Document.DocumentProperties.DESCRIPTION, description);
	}

	/**
	 * Gets the revision of this config file
	 * 
	 * @return the revision
	 */
	public String getRevision() {
		return revision;
	}

	/**
	 * Sets the revision of this config file
	 * 
	 * @param revision
	 *            the revision
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}

	/**
	 * Gets the creation date of this config file
	 * 
	 * @return the creation date
	 */
	public String getCreatedOn() {
		return properties.get(Document.DocumentProperties.CREATEDON);
	}

	/**
	 * Sets the creation date of this config file
	 * 
	 * @param createdOn
	 */
	public void setCreatedOn(String createdOn) {
		properties.put(Document.DocumentProperties.CREATEDON, createdOn);
	}

	/**
	 * Gets the user who created this config file
	 * 
	 * @return the creator
	 */
	public String getCreatedBy() {
		return properties.get(Document.DocumentProperties.CREATEDBY);
	}

	/**
	 * Sets the user who created this config file
	 * 
	 * @param createdBy
	 */
	public void setCreatedBy(String createdBy) {
		properties.put(Document.DocumentProperties.CREATEDBY, createdBy);
	}

	/**
	 * Gets the date this config file was last updated on
	 * 
	 * @return the updated date
	 */
	public String getUpdatedOn() {
		return properties.get(Document.DocumentProperties.UPDATEDON);
	}

	/**
	 * Sets the date this config file was last updated on
	 * 
	 * @param updatedOn
	 */
	public void setUpdatedOn(String updatedOn) {
		properties.put(Document.DocumentProperties.UPDATEDON, updatedOn);
	}

	/**
	 * Gets the user who last updated this config file
	 * 
	 * @return the updated by user
	 */
	public String getUpdatedBy() {
		return properties.get(Document.DocumentProperties.UPDATEDBY);
	}

	/**
	 * Sets the user who last updated this config file
	 * 
	 * @param updatedBy
	 */
	public void setUpdatedBy(String updatedBy) {
		properties.put(Document.DocumentProperties.UPDATEDBY, updatedBy);
	}

	/**
	 * Checks whether the config file is active
	 * 
	 * @return true, if is active
	 */
	public boolean isActive() {
		// A missing entry counts as inactive; only the exact string "1" means active, so "true"
		// read from storage gives false here.
		String active = properties.get(Document.DocumentProperties.ACTIVE);
		if (active == null) {
			return false;
		}
		return properties.get(Document.DocumentProperties.ACTIVE).equals("1");
	}

	/**
	 * Sets if the config file is active or not
	 * 
	 * @param active
	 */
	public void setActive(boolean active) {
		// Stored as "1" or "0", the form isActive() expects.
		properties.put(Document.DocumentProperties.ACTIVE, active ? "1" : "0");
	}

	/**
	 * Gets the name of the plugin this config file is associated with
	 * 
	 * @return the plugin name
	 */
	public String getPluginName() {
		return pluginName;
	}

	/**
	 * Sets the name of the plugin this config file is associated with
	 * 
	 * @param pluginName
	 */
	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	/**
	 * Gets the type of the config file
	 * 
	 * @return the type
	 */
	public String getType() {
		return properties.get(Document.DocumentProperties.TYPE);
	}

	/**
	 * Sets the type of the config file
	 * 
	 * @param type
	 */
	public void setType(String type) {
		properties.put(Document.DocumentProperties.TYPE, type);
	}

	/**
	 * Is Document deleted.
	 * 
	 * @return true, if is deleted
	 */
	public boolean isDeleted() {
		// Soft-delete flag, read the same way as ACTIVE: absent or anything but "1" means not
		// deleted.
		String deleted = properties.get(Document.DocumentProperties.DELETED);
		if (deleted == null) {
			return false;
		}
		return properties.get(Document.DocumentProperties.DELETED).equals("1");
	}

	/**
	 * Sets if the document is deleted or not (soft delete!)
	 * 
	 * @param deleted
	 *            true, if is deleted
	 */
	public void setDeleted(boolean deleted) {
		properties.put(Document.DocumentProperties.DELETED, deleted ? "1" : "0");
	}

	/**
	 * Gets the local file path of this config file.
	 * 
	 * @return the local file path
	 */
	public String getLocalFilePath() {
		return localFilePath;
	}

	/**
	 * Sets the local file path of this config file.
	 * 
	 * @param localFilePath
	 *            the local file path
	 */
	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	/**
	 * Gets the associated client this config file belongs to
	 * 
	 * @return the client
	 */
	public String getClient() {
		return client;
	}

	/**
	 * Sets the associated client this config file belongs to
	 * 
	 * @param client
	 */
	public void setClient(String client) {
		this.client = client;
	}

	public Map<Document.DocumentProperties, String> getProperties() {
		return properties;
	}

	/**
	 * Replaces the map by reference; a null map makes the property getters and setters throw.
	 */
	public void setProperties(Map<Document.DocumentProperties, String> properties) {
		this.properties = properties;
	}

	public void addProperty(Document.DocumentProperties name, String value) {
		properties.put(name, value);
	}

	/**
	 * For debugging purpose...
	 */
	public void show() {
		StringBuilder sb = new StringBuilder();
		// HashMap iteration order is unspecified, so the property lines may appear in any order.
		for (Document.DocumentProperties prop : properties.keySet()) {
			sb.append(">> " + prop.toString() + " : " + properties.get(prop)
					+ "\n");
		}
		sb.append(">> revision = " + revision + "\n");
		sb.append(">> pluginName = " + pluginName + "\n");
		sb.append(">> client = " + client + "\n");
		sb.append(">> localFilePath = " + localFilePath);
		logger.debug(sb.toString());
	}

	@Override
	public String toString() {
		return "ConfigFile [filename=" + getFilename() + ", path=" + getPath()
				+ ", name=" + getName() + ", description=" + getDescription()
				+ ", revision=" + revision + ", createdOn=" + getCreatedOn()
				+ ", createdBy=" + getCreatedBy() + ", updatedOn="
				+ getUpdatedOn() + ", updatedBy=" + getUpdatedBy()
				+ ", active=" + isActive() + ", pluginName=" + pluginName
				+ ", type=" + getType() + ", client=" + client + "]";
	}

	public String getOrigin() {
		return properties.get(Document.DocumentProperties.ORIGIN);
	}

	public void setOrigin(String origin) {
		properties.put(Document.DocumentProperties.ORIGIN, origin);
	}

	public String getOriginVersion() {
		return properties.get(Document.DocumentProperties.ORIGINVERSION);
	}

	public void setOriginVersion(String originVersion) {
		properties
				.put(Document.DocumentProperties.ORIGINVERSION, originVersion);
	}

}
