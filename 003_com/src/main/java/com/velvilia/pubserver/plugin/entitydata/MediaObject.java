/*
 * Maps one media file's record to the CON_MEDIA_OBJECT table through JPA, and binds the same
 * fields to XML through JAXB field access. Callers create an instance with the empty or field
 * constructors and fill it through setters. getFullpath joins the path and the file name. The
 * parent MediaAsset link is not written to XML. When an instance is unmarshalled inside a
 * MediaAsset, afterUnmarshal restores that link. The EntityData identifier and context methods
 * return fixed values and ignore what they are given.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.interfaces.GetIdentifier;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * A media object with a file name and a path to store the file.
 * 
 */
@XmlRootElement(name = "mediaObject")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mediaObject", propOrder = { "connectorEntity", "createdBy", "createdOn", "filename", "identifier", "groupIdentifier", "media",
		"metaData", "path", "timestamp", "type", "url", "updatedBy", "updatedOn", "version" })
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "CON_MEDIA_OBJECT")
@NamedQuery(name = "MediaObject.findAll", query = "SELECT m FROM MediaObject m")
@Indexes({ @Index(name = "FX_CON_MEDIA_OBJECT_MEDIA_ASSET_ID", columnNames = { "MEDIA_ASSET_ID" }) })
public class MediaObject implements Serializable, GetIdentifier, EntityData,PersistentData {
	private static final long serialVersionUID = 1L;

	// Names the XML-bound fields in the same order as propOrder above. The fields hidden from XML
	// (id, deleted, import_id, mediaAsset) are left out.
	@XmlTransient
	public enum properties {
        connectorEntity,
        createdBy,
        createdOn,
        filename,
        identifier,
        groupIdentifier,
        media,
        metaData,
        path,
        timestamp,
        type,
        url,
        updatedBy,
        updatedOn,
        version;
    };
	
	/**
     * Get the primary key.
     * 
     * @return A primary key of the database, which is automatically set from the
     *         database
     */
   public int getId() {
        return id;
    }

    /**
     * Set the primary key. This will be set by the database.
     * 
     * @param id
     *            The primary key.
     */
    public void setId(int id) {
        this.id = id;
    }

	// Ids come from the PUB_SEQ_STORE row keyed MEDIAOBJECT.PK. With allocationSize 1, each new
	// object takes one value from that row and none are held in memory in advance. The key never
	// appears in XML.
	@XmlTransient
	@Id
	@Column(name = "ID")
	@TableGenerator(name = "SeqMediaObject", table = "PUB_SEQ_STORE", pkColumnName = "PUB_SEQ_NAME", pkColumnValue = "MEDIAOBJECT.PK", valueColumnName = "PUB_SEQ_VALUE", initialValue = 1000001, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqMediaObject")
	private int       id;
	
	// Persisted and indexed, but kept out of XML. No accessor in this class reads or writes it.
	@XmlTransient
	@Index
	@Column(name = "DELETED")
	@Basic
	private int           deleted;

	@XmlTransient
	@Index
	@Column(name = "IMPORT_ID")
	@Basic
	private int           import_id;



	// The index is not unique, so several rows may share one identifier. It cannot serve as a key
	// on its own.
	@XmlAttribute
	@Basic
	@Column(name = "IDENTIFIER", length = 255)
	@Index(unique = false)
	private String identifier = "";

	@XmlAttribute
	@Basic
	@Column(name = "GROUP_ID")
	private String  groupIdentifier = "";
	
	// @Transient keeps this element in XML only, so it is never stored in or loaded from the
	// database.
	@XmlElement
	@Transient
	@Deprecated
	private ConnectorEntity  connectorEntity = null;
	
	@XmlAttribute
	@Basic
	@Column(name = "VER")
	private String version = "";
	
	@XmlAttribute
	@Basic
	@Column(name = "TMSTMP")
	private String timestamp = "";
	

	@XmlAttribute
	@Basic
	@Column(name = "FILE_NAME")
	private String filename = ""; // file name without path.

	@XmlAttribute
	@Basic
	@Column(name = "FILE_PATH")
	private String path = "";

	@XmlAttribute
	@Basic
	@Column(name = "URL")
	private String url = "";
	
	@XmlAttribute
	@Basic
	@Column(name = "TYPE_NAME")
	private String type = ""; // represents actual media type

	@XmlAttribute
	@Basic
	@Column(name = "MEDIA_NAME")
	private String media = "";

	/*
	 * creator name and creation date time
	 */
	@XmlAttribute
	@Basic
	@Column(name = "CREATED_BY")
	private String createdBy = "";
	
	@XmlAttribute
	@Basic
    @Temporal(TemporalType.TIMESTAMP)	
	@Column(name = "CREATED_ON")
    private Date createdOn;
	
	/*
	 * updater name and update date time
	 */
	@XmlAttribute
	@Basic
	@Column(name = "UPDATED_BY")
	private String updatedBy = "";

	@XmlAttribute
	@Basic
    @Temporal(TemporalType.TIMESTAMP)	
	@Column(name = "UPDATED_ON")
    private Date updatedOn;

	// KeyValue.mediaObject owns this relation. Persist, merge, remove, refresh and detach all
	// carry through to the entries, and orphanRemoval deletes an entry dropped from the list. The
	// list is loaded lazily and sorted by ascending sequence. It stays null until it is set or
	// loaded.
	@XmlElement
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "mediaObject", cascade = { 
			CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE,
			CascadeType.REFRESH, CascadeType.DETACH }, orphanRemoval = true)
	@OrderBy("sequence ASC")
	private List<KeyValue> metaData = null;

	// Kept out of XML so that the child does not write its parent back out; afterUnmarshal fills
	// it on reading instead. Persisting this object also persists a new MediaAsset set here. The
	// join column is indexed by FX_CON_MEDIA_OBJECT_MEDIA_ASSET_ID.
	@XmlTransient
	@ManyToOne( fetch = FetchType.LAZY, cascade = CascadeType.PERSIST )
	@JoinColumn( name = "MEDIA_ASSET_ID" )
	private MediaAsset mediaAsset = null;
	
	/**
	 * default constructor. It is necissary for JAXB.
	 */
	public MediaObject() {
	}
	
	// Sets the fields through the setters. URL, group identifier, version, timestamp and
	// creator/updater names keep their empty-string defaults, and both dates stay null. A null
	// argument is stored as null.
	public MediaObject(String identifier, String filename, String path,
	        String type, String media) {
		setIdentifier(identifier);
		setFilename(filename);
		setPath(path);
		setType(type);
		setMedia(media);
	}

    // Assigns the fields directly, without going through the setters. Group identifier, version,
    // timestamp and URL keep "".
    public MediaObject(String identifier, String filename, String path,
            String type, String media, String createdBy, Date createdOn, String updatedBy, Date updatedOn) {
        this.identifier = identifier;
        this.filename = filename;
        this.path = path;
        this.type = type;
        this.media = media;
        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.updatedBy = updatedBy;
        this.updatedOn = updatedOn;
    }
	
	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getGroupIdentifier() {
        return groupIdentifier;
    }

    public void setGroupIdentifier(final String groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }
    
    @Deprecated
    public ConnectorEntity getConnectorEntity() {
        return connectorEntity;
    }

    @Deprecated
    public void setConnectorEntity(final ConnectorEntity connectorEntity) {
        this.connectorEntity = connectorEntity;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }
    
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<KeyValue> getMetaData() {
		return metaData;
	}

	public void setMetaData(final List<KeyValue> metaData) {
		// Stores the given list reference as it is, without copying it.
		this.metaData = metaData;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(final String media) {
		this.media = media;
	}

	public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public MediaAsset getMediaAsset() {
        return mediaAsset;
    }

    public void setMediaAsset(MediaAsset mediaAsset) {
        this.mediaAsset = mediaAsset;
    }

    // Reads only plain string fields, so printing never touches the lazy metaData or mediaAsset
    // relations.
    @Override
    public String toString() {
        return getClass().getName() + " [Identifier=" + identifier + ", filename="
				+ filename + ", path=" + path + ", type=" + type + ", url=" + url + "]";
    }

    // The slash is added only when path is non-null and non-empty. For example, path "img" and
    // filename "a.png" give "img/a.png", while path "" gives "a.png". A path already ending in "/"
    // is not trimmed, so "img/" gives "img//a.png".
    public String getFullpath() {
		return (path != null && ! path.isEmpty() ? path + "/" : "") + filename;
	}

	// Always returns "", and the matching setter discards its argument.
	@Override
	public String getEntityIdentifier()
	{
		return "";
	}
	
	@Override
	public void setEntityIdentifier( String entityIdentifier )
	{
	}

	// Always returns null, and setContext ignores its argument.
	@Override
	public Context getContext()
	{
		return null;
	}

	@Override
	public void setContext( Context context )
	{
	}
	
	// JAXB calls this callback by name once this object's content has been read, passing the
	// enclosing object. isInstance is false for a null or non-MediaAsset parent, so in that case
	// the link is left as it was.
	@SuppressWarnings("unused")
    void afterUnmarshal(Unmarshaller u, Object parent) {
		if ( MediaAsset.class.isInstance( parent ) ) {
			this.setMediaAsset( (MediaAsset)parent );
		}
	}
	
}
