/*
 * Maps one media file record both to the CON_MEDIA_OBJECT table through JPA with EclipseLink
 * extensions and to a "mediaObject" XML element through JAXB, with field access so the annotations
 * on the fields drive both mappings. Each instance can point to one MediaAsset through the
 * MEDIA_ASSET_ID column and owns an ordered list of KeyValue metadata rows whose persistence
 * cascades from it. The link to the asset is left out of the XML, so when JAXB builds a
 * MediaObject nested inside a MediaAsset, afterUnmarshal sets it again from the parent. Cached
 * objects are held softly, and a change to one invalidates its copies in coordinated caches.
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
 * Media object entity
 *
 */
@XmlRootElement(name = "mediaObject")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mediaObject", propOrder = {
    "connectorEntity",
    "createdBy",
    "createdOn",
    "filename",
    "identifier",
    "groupIdentifier",
    "media",
    "metaData",
    "path",
    "timestamp",
    "type",
    "url",
    "updatedBy",
    "updatedOn",
    "version"
})
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "CON_MEDIA_OBJECT")
@NamedQuery(name = "MediaObject.findAll", query = "SELECT m FROM MediaObject m")
@Indexes(value = {
    @Index(name = "FX_CON_MEDIA_OBJECT_MEDIA_ASSET_ID", columnNames = "MEDIA_ASSET_ID"),
})
public class MediaObject implements Serializable, GetIdentifier, EntityData, PersistentData {
    // Lists the same names as the XML propOrder, so callers can refer to properties by constant;
    // it is marked XmlTransient so JAXB does not treat it as part of the schema.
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
        version
    };

    private static final long serialVersionUID = 1L;

    // Keys come from the "MEDIAOBJECT.PK" row of PUB_SEQ_STORE, starting from 1000001; with
    // allocationSize 1 each insert takes one value from that table, and the id is never written to
    // XML.
    @XmlTransient
    @Id
    @Column(name = "ID")
    @TableGenerator(name = "SeqMediaObject", table = "PUB_SEQ_STORE", pkColumnName = "PUB_SEQ_NAME", pkColumnValue = "MEDIAOBJECT.PK", valueColumnName = "PUB_SEQ_VALUE", initialValue = 1000001, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqMediaObject")
    private int id;
    
    // Indexed int column that is kept out of the XML; it has no getter or setter in this class.
    @XmlTransient
    @Index
    @Column(name = "DELETED")
    @Basic
    private int deleted;

    // Indexed int column that is kept out of the XML; like deleted it has no accessor in this
    // class.
    @XmlTransient
    @Index
    @Column(name = "IMPORT_ID")
    @Basic
    private int import_id;

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(final int id) {
        this.id = id;
    }

    // Defaults to "" so a fresh instance never returns null here; the index is not unique, so
    // several rows may share one identifier.
    @XmlAttribute
    @Basic
    @Column(name = "IDENTIFIER", length = 255)
    @Index(unique = false)
    private String identifier = "";

    @XmlAttribute
    @Basic
    @Column(name = "GROUP_ID")
    private String groupIdentifier = "";

    // Transient, so it is never stored in the database, yet it is still written to and read from
    // XML as an element.
    @XmlElement
    @Transient
    @Deprecated
    private ConnectorEntity connectorEntity = null;
    
    @XmlAttribute
    @Basic
    @Column(name = "VER")
    private String version = "";

    // Held as free text, unlike createdOn and updatedOn, which are stored as SQL TIMESTAMP values.
    @XmlAttribute
    @Basic
    @Column(name = "TMSTMP")
    private String timestamp = "";

    @XmlAttribute
    @Basic
    @Column(name = "FILE_NAME")
    private String filename = "";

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
    private String type = "";

    @XmlAttribute
    @Basic
    @Column(name = "MEDIA_NAME")
    private String media = "";

    @XmlAttribute
    @Basic
    @Column(name = "CREATED_BY")
    private String createdBy = "";

    // Has no default, so it stays null until a constructor or setter fills it.
    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATED_ON")
    private Date createdOn;

    @XmlAttribute
    @Basic
    @Column(name = "UPDATED_BY")
    private String updatedBy = "";

    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UPDATED_ON")
    private Date updatedOn;

    // The KeyValue side owns the foreign key (mappedBy "mediaObject"); rows load lazily in
    // ascending sequence order, and orphanRemoval deletes any KeyValue taken out of the list. The
    // field is null on a new instance, so check for null before adding entries.
    @XmlElement
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "mediaObject", cascade = {
        CascadeType.PERSIST,
        CascadeType.MERGE,
        CascadeType.REMOVE,
        CascadeType.REFRESH,
        CascadeType.DETACH
    }, orphanRemoval = true)
    @OrderBy(value = "sequence ASC")
    private List<KeyValue> metaData = null;
                
    // Loaded eagerly with the object, and persisting this object also persists a new MediaAsset it
    // points to; it is kept out of the XML and set again by afterUnmarshal when the object is
    // nested in an asset.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.PERSIST)
    @JoinColumn(name = "MEDIA_ASSET_ID")
    private MediaAsset mediaAsset = null;
                        
    // The no-argument constructor is required by both JPA and JAXB.
    public MediaObject() {

    }

    // Goes through the setters; the other string fields keep their "" defaults, and a null
    // argument replaces its default with null.
    public MediaObject(final String identifier, final String filename, final String path, final String type,
            final String media) {
        setIdentifier(identifier);
        setFilename(filename);
        setPath(path);
        setType(type);
        setMedia(media);
    }

    // Assigns the fields directly; version, timestamp, url and groupIdentifier keep their ""
    // defaults, while null arguments are stored as null.
    public MediaObject(String identifier, String filename, String path, String type, String media, String createdBy,
            Date createdOn, String updatedBy, Date updatedOn) {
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
        return this.identifier;
    }

    @Override
    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return the groupIdentifier
     */
    public String getGroupIdentifier() {
        return this.groupIdentifier;
    }

    /**
     * @param groupIdentifier
     *            the groupIdentifier to set
     */
    public void setGroupIdentifier(final String groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    /**
     * @return the connectorEntity
     */
    @Deprecated
    public ConnectorEntity getConnectorEntity() {
        return this.connectorEntity;
    }

    /**
     * @param connectorEntity the connectorEntity to set
     */
    @Deprecated
    public void setConnectorEntity(final ConnectorEntity connectorEntity) {
        this.connectorEntity = connectorEntity;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(final String version) {
        this.version = version;
    }

    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * @param timestamp
     *            the timestamp to set
     */
    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the filename
     */
    public String getFilename() {
        return filename;
    }

    /**
     * @param filename
     *            the filename to set
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path
     *            the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the metaData
     */
    public List<KeyValue> getMetaData() {
        // Returns the managed list itself, so additions and removals made through it are
        // persisted, and removals delete the KeyValue rows.
        return this.metaData;
    }

    /**
     * @param metaData the metaData to set
     */
    public void setMetaData(final List<KeyValue> metaData) {
        // Replacing the list does not link the rows by itself: JPA writes each KeyValue's foreign
        // key from that entry's own mediaObject field.
        this.metaData = metaData;
    }

    /**
     * @return the media
     */
    public String getMedia() {
        return this.media;
    }

    /**
     * @param media
     *            the media to set
     */
    public void setMedia(final String media) {
        this.media = media;
    }

    /**
     * @return the createdBy
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy
     *            the createdBy to set
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return the createdOn
     */
    public Date getCreatedOn() {
        return createdOn;
    }

    /**
     * @param createdOn
     *            the createdOn to set
     */
    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * @return the updatedBy
     */
    public String getUpdatedBy() {
        return updatedBy;
    }

    /**
     * @param updatedBy
     *            the updatedBy to set
     */
    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    /**
     * @return the updatedOn
     */
    public Date getUpdatedOn() {
        return updatedOn;
    }

    /**
     * @param updatedOn
     *            the updatedOn to set
     */
    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * @return the mediaAsset
     */
    public MediaAsset getMediaAsset() {
        return mediaAsset;
    }

    /**
     * @param mediaAsset the mediaAsset to set
     */
    public void setMediaAsset(MediaAsset mediaAsset) {
        // This is the owning side of the relation, so this value decides what is written to
        // MEDIA_ASSET_ID.
        this.mediaAsset = mediaAsset;
    }

    // Uses only plain string fields, so printing an object does not load the lazy metaData list or
    // expose the id.
    @Override
    public String toString() {
        return getClass().getName() + " [Identifier=" + this.identifier + ", filename=" + this.filename + ", path="
                + this.path + ", type=" + this.type + ", url=" + this.url + "]";
    }

    // Joins path and filename with "/" only when path is non-empty, for example "img" and "a.jpg"
    // give "img/a.jpg", an empty path gives "a.jpg", a null filename gives "img/", and a path of
    // "img/" gives "img//a.jpg".
    public String getFullpath() {
        return (this.path != null && !this.path.isEmpty() ? this.path + "/" : "")
                + (this.filename != null ? this.filename : "");
    }

    // Always returns "" for this type, and the matching setter discards its argument.
    @Override
    public String getEntityIdentifier() {
        return "";
    }

    @Override
    public void setEntityIdentifier(final String entityIdentifier) {}

    // Always returns null, and setContext discards the value passed to it.
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void setContext(final Context context) {}
    
    // JAXB calls this by reflection once the object has been filled from XML, with the enclosing
    // object as parent; only a MediaAsset parent sets the back-reference, and any other or null
    // parent leaves mediaAsset unchanged.
    void afterUnmarshal(Unmarshaller u, Object parent) {
        if (MediaAsset.class.isInstance(parent)) {
            this.setMediaAsset((MediaAsset) parent);
        }
    }
}
