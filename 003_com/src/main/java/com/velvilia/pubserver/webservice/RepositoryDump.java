/*
 * Binds a "repository-dump" XML document to a root object that has a few dump-level attributes and
 * an ordered list of file entries. Callers build entries through the addFile overloads. Each
 * overload delegates to the four-argument form, which rejects a null path, appends a new File and
 * then copies descriptive metadata from ConfigFileProperties when one is given. getFile looks an
 * entry up by path with a linear scan. FIELD access means JAXB reads and writes the fields
 * directly, so the accessors play no part in the XML mapping.
 */
package com.velvilia.pubserver.webservice;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.document.ConfigFileProperties;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "repository-dump", namespace = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryDump implements Serializable {
	
	/** serialVersionUID */
	private static final long serialVersionUID = 8942072151947182471L;
	
	
	/**
	 * One file entry in the dump. Nearly every value, including flags and timestamps, is held as
	 * the raw attribute string, and nothing here parses or validates it.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "")
	public static class File implements Serializable {
		
		/** serialVersionUID */
		private static final long serialVersionUID = 5550920822259266748L;
		
		@XmlAttribute(name = "ACTIVE")
		private String active;
		@XmlAttribute(name = "CREATEDBY")
		private String createdBy;
		@XmlAttribute(name = "CREATEDON")
		private String createdOn;
		@XmlAttribute(name = "DELETED")
		private String deleted;
		@XmlAttribute(name = "DESCRIPTION")
		private String description;
		@XmlAttribute(name = "FILENAME")
		private String filename;
		@XmlAttribute(name = "HASH")
		private String hash;
		@XmlAttribute(name = "NAME")
		private String name;
		@XmlAttribute(name = "ORIGIN")
		private String origin;
		@XmlAttribute(name = "ORIGINVERSION")
		private String originVersion;
		@XmlAttribute(name = "PATH")
		private String path;

		/**
		 * As an element reference, the XML element name comes from PluginConfig's own root-element
		 * mapping, not from this field's name.
		 */
		@XmlElementRef
		private PluginConfig pluginConfig;
		
		/**
		 * A null value leaves the "post-action" attribute out of the marshalled XML, which is the
		 * case for entries added without a post action.
		 */
		@XmlAttribute(name = "post-action")
		private PostAction postAction;
		
		@XmlAttribute(name = "TYPE")
		private String type;
		@XmlAttribute(name = "UPDATEDBY")
		private String updatedBy;
		@XmlAttribute(name = "UPDATEDON")
		private String updatedOn;
		
		public String getActive() {
			return active;
		}
		
		public String getCreatedBy() {
			return createdBy;
		}
		
		public String getCreatedOn() {
			return createdOn;
		}
		
		public String getDeleted() {
			return deleted;
		}
		
		public String getDescription() {
			return description;
		}
		
		public String getFilename() {
			return filename;
		}
		
		public String getHash() {
			return hash;
		}
		
		public String getName() {
			return name;
		}
		
		public String getOrigin() {
			return origin;
		}
		
		public String getOriginVersion() {
			return originVersion;
		}
		
		public String getPath() {
			return path;
		}

		public PluginConfig getPluginConfig() {
			return pluginConfig;
		}
		
		public PostAction getPostAction() {
			return postAction;
		}
		
		public String getType() {
			return type;
		}
		
		public String getUpdatedBy() {
			return updatedBy;
		}
		
		public String getUpdatedOn() {
			return updatedOn;
		}
		
		public void setActive(String active) {
			this.active = active;
		}
		
		public void setCreatedBy(String createdBy) {
			this.createdBy = createdBy;
		}
		
		public void setCreatedOn(String createdOn) {
			this.createdOn = createdOn;
		}
		
		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}
		
		public void setDescription(String description) {
			this.description = description;
		}
		
		public void setFilename(String filename) {
			this.filename = filename;
		}
		
		public void setHash(String hash) {
			this.hash = hash;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public void setOrigin(String origin) {
			this.origin = origin;
		}
		
		public void setOriginVersion(String originVersion) {
			this.originVersion = originVersion;
		}
		
		public void setPath(String path) {
			this.path = path;
		}

		public void setPluginConfig(PluginConfig pluginConfig) {
			this.pluginConfig = pluginConfig;
		}

		public void setPostAction(PostAction postAction) {
			this.postAction = postAction;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		public void setUpdatedBy(String updatedBy) {
			this.updatedBy = updatedBy;
		}
		
		public void setUpdatedOn(String updatedOn) {
			this.updatedOn = updatedOn;
		}
	}
	
	
	/**
	 * The XML form of each constant is the hyphenated text in its XmlEnumValue, not the Java
	 * constant name. For example, UPSERT_IF_NEWER is written as "UPSERT-IF-NEWER".
	 */
	@XmlEnum
	public enum PostAction {
		
		@XmlEnumValue("CREATE-IF-NOT-EXIST") CREATE_IF_NOT_EXIST,
		@XmlEnumValue("DELETE") DELETE,
		@XmlEnumValue("PHYSICAL-DELETE") PHYSICAL_DELETE,
		@XmlEnumValue("UPSERT-IF-NEWER") UPSERT_IF_NEWER;
		
	}
	
	@XmlAttribute
	private String basepath;
	@XmlAttribute
	private String created;
	@XmlAttribute
	private Boolean deep;
	/**
	 * Starts as an empty list, so addFile and getFile work on a freshly constructed dump. Entries
	 * keep the order in which they were added.
	 */
	@XmlElement(name = "file", namespace = "")
	private List<File> files = new ArrayList<File>();
	@XmlAttribute
	private URI request;
	@XmlAttribute
	private String server;
	
	
	/**
	 * Neither properties nor a post action are supplied, so the new entry carries only its path
	 * and pluginConfig.
	 */
	public RepositoryDump addFile(String path, PluginConfig pluginConfig) {
		
		this.addFile(path, pluginConfig, null, null);
		
		return this;
	}
	
	public RepositoryDump addFile(String path, PluginConfig pluginConfig, PostAction postAction) {
		
		this.addFile(path, pluginConfig, null, postAction);
		
		return this;
	}
	
	public RepositoryDump addFile(String path, PluginConfig pluginConfig, ConfigFileProperties configFileProperties) {
		
		this.addFile(path, pluginConfig, configFileProperties, null);
		
		return this;
	}
	
	/**
	 * No duplicate check is made. Adding the same path twice stores two entries, and getFile then
	 * returns the earlier one.
	 */
	public RepositoryDump addFile(String path, PluginConfig pluginConfig, ConfigFileProperties configFileProperties,
			PostAction postAction) {
		
		if (path == null) {
			throw new IllegalArgumentException("Path should not be null for a new file.");
		}
		
		// The entry is added to the list before its metadata is set. The list holds the same
		// object, so the later setter calls still change the stored entry.
		RepositoryDump.File file = new RepositoryDump.File();
		file.pluginConfig = pluginConfig;
		file.postAction = postAction;
		file.path = path;
		this.files.add(file);
		// Only name, description, hash, creator, creation stamp, filename, origin, origin version,
		// updater and update stamp are copied. ACTIVE, DELETED and TYPE stay unset here.
		if (configFileProperties != null) {
			file.setName(configFileProperties.getName());
			file.setDescription(configFileProperties.getDescription());
			file.setHash(configFileProperties.getHash());
			file.setCreatedBy(configFileProperties.getCreatedBy());
			file.setCreatedOn(configFileProperties.getCreatedOn());
			file.setFilename(configFileProperties.getFilename());
			file.setOrigin(configFileProperties.getOrigin());
			file.setOriginVersion(configFileProperties.getOriginVersion());
			file.setUpdatedBy(configFileProperties.getUpdatedBy());
			file.setUpdatedOn(configFileProperties.getUpdatedOn());
		}
		
		return this;
	}
	
	/**
	 * Builds an entry with no plugin config and PHYSICAL_DELETE as its post action. A null path
	 * still throws IllegalArgumentException through the shared overload.
	 */
	public RepositoryDump addFileForRemoval(String path) {
		
		this.addFile(path, null, null, PostAction.PHYSICAL_DELETE);
		
		return this;
	}
	
	public String getBasepath() {
		return basepath;
	}
	
	public String getCreated() {
		return created;
	}
	
	public Boolean getDeep() {
		return deep;
	}
	
	/**
	 * Gets a {@link RepositoryDump.File} from the list of files by its path.
	 * 
	 * @param path
	 * 
	 * @return a {@link RepositoryDump.File} for the specified path.
	 *         <code>null</code> when not present.
	 */
	public RepositoryDump.File getFile(String path) {
		
		for (RepositoryDump.File file : files) {
			// Calls equals on the argument, so a null path throws NullPointerException. Entries
			// whose stored path is null never match.
			if (path.equals(file.path)) {
				return file;
			}
		}
		return null;
	}
	
	/**
	 * Returns the live backing list, so changes a caller makes to it change this dump and its
	 * marshalled output.
	 */
	public List<RepositoryDump.File> getFiles() {
		return files;
	}
	
	public URI getRequest() {
		return request;
	}
	
	public String getServer() {
		return server;
	}
	
	public void setBasepath(String basepath) {
		this.basepath = basepath;
	}
	
	public void setCreated(String created) {
		this.created = created;
	}
	
	public void setDeep(Boolean deep) {
		this.deep = deep;
	}
	
	public void setRequest(URI request) {
		this.request = request;
	}
	
	public void setServer(String server) {
		this.server = server;
	}
	
}
