/*
 * Describes one stored document as a flat set of values that JAXB writes as XML attributes of a
 * single element. The properties map is kept out of the XML. setProperties keeps the map and
 * copies a chosen set of its entries into the attribute fields, so a document built from a
 * key/value store can then be marshalled. The nested DocumentProperties enum names those keys with
 * a pubserver: prefix and turns incoming key strings back into constants. Creation time is kept as
 * text, with Date-based accessors that format and parse it through PubServerUtils.
 */
package com.velvilia.pubserver.document;

import com.velvilia.pubserver.util.PubServerUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(namespace = "com.velvilia.pubserver")
@XmlAccessorType(XmlAccessType.FIELD)
public class Document implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * String attributes start as empty strings rather than null, so their getters return an empty
	 * string until set.
	 */
	@XmlAttribute
	private String path = "";
	
	@XmlAttribute
	private String name = "";
	
	@XmlAttribute
	private String version = "";
	
	@XmlAttribute
	private String revision = "";
	
	@XmlAttribute
	private String created = "";
	
	@XmlAttribute
	private String createdBy = "";
	
	@XmlAttribute
	private String description = "";

	/**
	 * Primitive, so it defaults to false; isActive boxes it and setActive unboxes its argument,
	 * which throws NullPointerException for null.
	 */
	@XmlAttribute
	private boolean active;
	
	@XmlAttribute
	private String type = "";
	
	@XmlAttribute
	private String locked = "";
	
	@XmlAttribute
	private String lockedOn = "";
	
	@XmlAttribute
	private String lockedBy = "";
	
	@XmlAttribute
	private String lockRemoteAddr = "";
	
	@XmlAttribute
	private String lockClientId = "";
	
	@XmlAttribute
	private String lockToken = "";

	@XmlAttribute
	private String hash = "";

	/**
	 * Excluded from JAXB, so none of the map reaches the XML; only values that setProperties
	 * copies into fields are marshalled.
	 */
	@XmlTransient
	private Map<DocumentProperties, String> properties;

	public static final String DOCUMENT_NAMESPACE_PREFIX = "pubserver";
	
	/**
	 * Each constant's toString is its stored key, for example pubserver:createdBy.
	 */
	public enum DocumentProperties {

		CREATEDBY("pubserver:createdBy"),
		ACTIVE("pubserver:active"),
		DESCRIPTION("pubserver:description"),
		NAME("pubserver:name"),
		FILENAME("pubserver:filename"),
		PATH("pubserver:path"),
		CREATEDON("pubserver:createdOn"),
		UPDATEDON("pubserver:updatedOn"),
		UPDATEDBY("pubserver:updatedBy"),
		TYPE("pubserver:type"),
		DELETED("pubserver:deleted"),
		ORIGIN("pubserver:origin"),
		ORIGINVERSION("pubserver:originversion"),
		LOCKED("pubserver:locked"),
		LOCKEDON("pubserver:lockedOn"),
		LOCKEDBY("pubserver:lockedBy"),
		LOCKREMOTEADDR("pubserver:lockRemoteAddr"),
		LOCKCLIENTID("pubserver:lockClientId"),
		LOCKTOKEN("pubserver:lockToken"),
		HASH("pubserver:hash");

		private String key;

		/**
		 * Adds the prefix when missing; every constant listed already has it, so each key equals
		 * the literal given.
		 */
		private DocumentProperties(String k) {
			if (!k.startsWith("pubserver:")) {
				k = "pubserver:" + k;
			}
			key = k;
		}

		@Override
		public String toString() {
			return key;
		}

		/**
		 * Returns null for an unknown key and throws NullPointerException for a null one. A key
		 * not starting with pubserver is prefixed and lower-cased, so createdOn becomes
		 * pubserver:createdon and still maps to CREATEDON. A key that already starts with
		 * pubserver is matched as given, so pubserver:createdOn and pubserver:createdon both
		 * resolve, but pubserver:originVersion or pubserver:Name give null.
		 */
		public static DocumentProperties getValue(String k) {
			DocumentProperties value = null;
			if (!k.startsWith("pubserver")) {
				k = "pubserver:" + k.toLowerCase();
			}
			switch (k) {
			case "pubserver:name":
				value = NAME;
				break;
			case "pubserver:filename":
				value = FILENAME;
				break;
			case "pubserver:path":
				value = PATH;
				break;
			case "pubserver:createdon":
			case "pubserver:createdOn":
				value = CREATEDON;
				break;
			case "pubserver:updatedon":
			case "pubserver:updatedOn":
				value = UPDATEDON;
				break;
			case "pubserver:updatedby":
			case "pubserver:updatedBy":
				value = UPDATEDBY;
				break;
			case "pubserver:createdby":
			case "pubserver:createdBy":
				value = CREATEDBY;
				break;
			case "pubserver:active":
				value = ACTIVE;
				break;
			case "pubserver:description":
				value = DESCRIPTION;
				break;
			case "pubserver:deleted":
				value = DELETED;
				break;
			case "pubserver:type":
				value = TYPE;
				break;
			case "pubserver:origin":
				value = ORIGIN;
				break;
			case "pubserver:originversion":
				value = ORIGINVERSION;
				break;
			case "pubserver:locked":
				value = LOCKED;
				break;
			case "pubserver:lockedOn":
			case "pubserver:lockedon":
				value = LOCKEDON;
				break;
			case "pubserver:lockedBy":
			case "pubserver:lockedby":
				value = LOCKEDBY;
				break;
			case "pubserver:lockRemoteAddr":
			case "pubserver:lockremoteaddr":
				value = LOCKREMOTEADDR;
				break;
			case "pubserver:lockClientId":
			case "pubserver:lockclientid":
				value = LOCKCLIENTID;
				break;
			case "pubserver:lockToken":
			case "pubserver:locktoken":
				value = LOCKTOKEN;
				break;
			case "pubserver:hash":
				value = HASH;
				break;
			}
			return value;
		}
	};

	public Document() {
		
	}
	
	public Document(String path) {
		this.path = path;
	}
	
	/**
	 * In this and the following constructors the version argument is stored as revision, and the
	 * version field stays empty.
	 */
	public Document(String path, String version) {
		this.path = path;
		this.revision = version;
	}
	
	public Document(String path, String version, String created, String createdBy) {
		this.path = path;
		this.revision = version;
		this.created = created;
		this.createdBy = createdBy;
	}
	
	public Document(String path, String version, Date created, String createdBy) {
		this.path = path;
		this.revision = version;
		setDateCreated(created);
		this.createdBy = createdBy;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getCreated() {
		return created;
	}
	
	/**
	 * Parses the stored text through PubServerUtils, the counterpart of the formatting done in
	 * setDateCreated.
	 */
	public Date getDateCreated() {
		return PubServerUtils.parseDateTime(created);
	}
	
	public void setCreated(String created) {
		this.created = created;
	}
	
	public void setDateCreated(Date created) {
		this.created = PubServerUtils.formatDateTime(created);
	}
	
	public String getCreatedBy() {
		return createdBy;
	}
	
	public void setCreatedBy(String created_by) {
		this.createdBy = created_by;
	}
	
	public String getRevision() {
		return revision;
	}
	
	public void setRevision(String revision) {
		this.revision = revision;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
        this.type = type;
    }

	public Map<DocumentProperties, String> getProperties() {
		return properties;
	}

	/**
	 * Keeps the map by reference, then copies into fields only the keys present, leaving every
	 * other field as it was. A null map just clears the stored reference. NAME, CREATEDON,
	 * UPDATEDON, UPDATEDBY, TYPE, DELETED, ORIGIN and ORIGINVERSION are not copied.
	 */
	public void setProperties(Map<DocumentProperties, String> properties) {
		this.properties = properties;
		if (properties != null) {
    		if (properties.containsKey(DocumentProperties.CREATEDBY))
    			setCreatedBy(properties.get(DocumentProperties.CREATEDBY));
            // matches needs the whole string, so only exactly true or 1 sets active; TRUE, yes or
            // 0 give false, and a null value under this key throws NullPointerException.
            if (properties.containsKey(DocumentProperties.ACTIVE))
                setActive(properties.get(DocumentProperties.ACTIVE).matches("^true|1$"));
            if (properties.containsKey(DocumentProperties.DESCRIPTION))
                setDescription(properties.get(DocumentProperties.DESCRIPTION));
            if (properties.containsKey(DocumentProperties.PATH))
                setPath(properties.get(DocumentProperties.PATH));
            // The FILENAME entry, not NAME, fills the name attribute.
            if (properties.containsKey(DocumentProperties.FILENAME))
                setName(properties.get(DocumentProperties.FILENAME));
        
            // Each lock value is copied on its own, so a map carrying only some lock keys leaves
            // the other lock fields with their earlier values.
            if (properties.containsKey(DocumentProperties.LOCKED))
                setLocked(properties.get(DocumentProperties.LOCKED));
        
            if (properties.containsKey(DocumentProperties.LOCKEDBY))
                setLockedBy(properties.get(DocumentProperties.LOCKEDBY));

            if (properties.containsKey(DocumentProperties.LOCKEDON))
                setLockedOn(properties.get(DocumentProperties.LOCKEDON));
        
            if (properties.containsKey(DocumentProperties.LOCKREMOTEADDR))
                setLockRemoteAddr(properties.get(DocumentProperties.LOCKREMOTEADDR));
        
            if (properties.containsKey(DocumentProperties.LOCKCLIENTID))
                setLockClientId(properties.get(DocumentProperties.LOCKCLIENTID));
        
            if (properties.containsKey(DocumentProperties.LOCKTOKEN))
                setLockToken(properties.get(DocumentProperties.LOCKTOKEN));
        
            if (properties.containsKey(DocumentProperties.HASH))
                setHash(properties.get(DocumentProperties.HASH));
        }
	}

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public Boolean isActive() {
        return active;
    }
    
    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getLockedOn() {
        return lockedOn;
    }

    public void setLockedOn(String lockedOn) {
        this.lockedOn = lockedOn;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
    }

    public String getLockRemoteAddr() {
        return lockRemoteAddr;
    }

    public void setLockRemoteAddr(String lockRemoteAddr) {
        this.lockRemoteAddr = lockRemoteAddr;
    }

    public String getLockClientId() {
        return lockClientId;
    }

    public void setLockClientId(String lockClientId) {
        this.lockClientId = lockClientId;
    }

    public String getLockToken() {
        return lockToken;
    }

    public void setLockToken(String lockToken) {
        this.lockToken = lockToken;
    }

    public String getHash() {
        return hash;
    }
    
    public void setHash(String hash) {
        this.hash = hash;
    }

}
