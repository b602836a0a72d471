/*
 * Maps one stored text entry to the CON_TEXT table through JPA and to a "text" XML element through
 * JAXB, so the same object is loaded, queried, persisted and exported. The entry carries a string
 * body plus links to a Context, a Bucket, an optional MediaAsset and an ordered list of KeyValue
 * metadata. Both the bucket and the related EntityText are held twice, as an object reference and
 * as a string identifier. The setters and getters keep the two forms in step, and the getters
 * prefer the object when one is set. Two JAXB callbacks copy the bucket identifier before writing
 * and link a text to its enclosing MediaAsset after reading.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.interfaces.GetContext;
import com.velvilia.pubserver.interfaces.GetIdentifier;
import com.velvilia.pubserver.interfaces.GetSequence;

import java.io.Serializable;
import java.util.ArrayList;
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.Marshaller;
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

@XmlRootElement(name = "text")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "text", propOrder = {"bucketId", "connectorEntity", "context", "createdBy", "createdOn", "entityTextId", "groupIdentifier", "identifier", "metaData", "origin", "sequence", "template", "text", "timestamp", "updatedBy", "updatedOn", "version", "contentMetaData"})
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "CON_TEXT")
@Indexes({
    // These indexes cover the three foreign-key columns that the mappings below join on.
    @Index(name = "FX_CON_TEXT_CONTEXT_ID", columnNames = {"CONTEXT_ID"}),
    @Index(name = "FX_CON_TEXT_BUCKET_ID", columnNames = {"BUCKET_ID"}),
    @Index(name = "FX_CON_TEXT_MEDIA_ASSET_ID", columnNames = {"MEDIA_ASSET_ID"})
})
@NamedQueries({
    // In the queries below, passing "-" for country, language or connectorEntityID switches that
    // filter off. searchStr is a LIKE pattern in which a backslash escapes % and _, so a caller
    // wanting every row passes "%". Each navigation through t.context joins to the context, so a
    // text whose context is null never matches. Results are ordered by sequence and kept in a
    // query results cache of 500 entries. The CheckNULL variant exists because "=
    // :groupIdentifier" with a null value matches no row. getTextsOfBucket compares the bucket's
    // string identifier, while NQN_getTextsByBucketId compares its numeric id.
    @NamedQuery(name = "Text.findAll", query = "SELECT t FROM Text t"),
    
@NamedQuery(name = "DB_Connector.getTexts", query = "SELECT t FROM Text t "
        + " WHERE t.deleted = :deleted "
        + "  AND t.text LIKE :searchStr ESCAPE '\\' "
        + "  AND (t.context.country = :country OR :country = \"-\") "
        + "  AND (t.context.language = :language OR :language = \"-\") "
        + "  AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = \"-\") "
        + " ORDER BY t.sequence",
hints = {
    @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
    @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
    @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
}),
@NamedQuery(name = "DB_Connector.getTextsByGroupIdentifier", query = "SELECT t FROM Text t "
        + " WHERE t.deleted = :deleted "
        + "  AND t.groupIdentifier = :groupIdentifier "
        + "  AND (t.context.country = :country OR :country = \"-\") "
        + "  AND (t.context.language = :language OR :language = \"-\") "
        + "  AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = \"-\") "
        + "  AND t.text LIKE :searchStr ESCAPE '\\' "
        + " ORDER BY t.sequence",
hints = {
    @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
    @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
    @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
}),
@NamedQuery(name = "DB_Connector.getTextsByGroupIdentifierCheckNULL", query = "SELECT t FROM Text t "
        + " WHERE t.deleted = :deleted "
        + "  AND t.groupIdentifier IS NULL "
        + "   AND (t.context.country = :country OR :country = \"-\") "
        + "  AND (t.context.language = :language OR :language = \"-\") "
        + "  AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = \"-\") "
        + "  AND t.text LIKE :searchStr ESCAPE '\\' "
        + " ORDER BY t.sequence",
hints = {
    @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
    @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
    @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
}),
@NamedQuery(name = "DB_Connector.getTextsOfBucket", query = "SELECT t FROM Text t "
        + " WHERE t.bucket.identifier = :bucketId "
        + "  AND t.text LIKE :searchStr ESCAPE '\\' "
        + "  AND t.deleted = :deleted "
        + "  AND (t.context.country = :country OR :country = \"-\") "
        + "  AND (t.context.language = :language OR :language = \"-\") "
        + "  AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = \"-\") "
        + " ORDER BY t.sequence",
hints = {
    @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
    @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
    @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
}),
@NamedQuery(name = "DB_Connector.getTextsByIdentifier", query = "SELECT t FROM Text t "
        + " WHERE t.deleted = :deleted "
        + "  AND t.identifier = :identifier "
        + "  AND (t.context.country = :country OR :country = \"-\") "
        + "  AND (t.context.language = :language OR :language = \"-\") "
        + "  AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = \"-\") "
        + "  AND t.text LIKE :searchStr ESCAPE '\\' "
        + " ORDER BY t.sequence",
hints = {
    @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
    @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
    @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
}),
    
    @NamedQuery(name = "DB_Connector.NQN_getTextsByBucketId", query = "SELECT t FROM Text t "
        + " WHERE t.bucket.id = :bucketId"
        + " ORDER BY t.sequence",
hints = {
    @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
    @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
    @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
})
})
public class Text implements Serializable, GetIdentifier, GetSequence, GetContext, EntityData, PersistentData {
    private static final long serialVersionUID = 2L;
    // Keys come from the TEXT.PK row in PUB_SEQ_STORE and start at 1000001. An allocation size of
    // 1 means every insert reads and updates that row once, with no block of ids reserved in
    // memory.
    @XmlTransient
    @Id
    @Column(name="ID")
    @TableGenerator(name="SeqText", table="PUB_SEQ_STORE", pkColumnName="PUB_SEQ_NAME", pkColumnValue="TEXT.PK", valueColumnName="PUB_SEQ_VALUE", initialValue=1000001, allocationSize=1)
    @GeneratedValue(strategy=GenerationType.TABLE, generator="SeqText")    
    private int id;
    // Most of the named queries match this column against their :deleted parameter. It is kept out
    // of the XML.
    @XmlTransient
    @Index
    @Column(name="DELETED")
    @Basic
    private int deleted;
    @XmlTransient
    @Index
    @Column(name="IMPORT_ID")
    @Basic
    private int import_id;
    // The constants repeat the XML property names and also add bucket, which is not exported.
    @XmlTransient
    public static enum properties {
        bucket, bucketId, connectorEntity, context, createdBy, createdOn, entityTextId, groupIdentifier, identifier, metaData, origin, sequence, template, text, timestamp, updatedBy, updatedOn, version, contentMetaData
    }
    // The index is non-unique, so several texts, for example one per context, can share an
    // identifier. getTextsByIdentifier returns all of them.
    @XmlAttribute
    @Basic
    @Column(name = "IDENTIFIER", length = 255)
    @Index(unique = false)
    private String identifier = "";
    // The empty-string default means a new text does not match getTextsByGroupIdentifierCheckNULL
    // unless its group is explicitly set to null.
    @XmlAttribute
    @Basic
    @Column(name = "GROUP_ID")
    private String groupIdentifier = "";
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
    @Column(name = "TEMPLATE")
    private String template = "";
    // This field is not persisted. Only entityTextId reaches the database, so after loading this
    // is null until setEntity is called.
    @XmlTransient
    @Transient
    private EntityText entityText = null; 
    // This stored value is what the queries compare with their :connectorEntityID parameter.
    @XmlAttribute
    @Basic
    @Column(name = "ENTITY_TEXT_ID", length = 255)
    @Index
    private String entityTextId;
    
    // This is the sort key for every named query here except findAll.
    @XmlAttribute
    @Basic
    @Column(name = "SEQ")
    private int sequence;

    @XmlAttribute
    @Basic
    @Column(name = "CREATED_BY")
    private String createdBy = "";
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
    
    // This field is exported to XML but never stored.
    @XmlElement
    @Transient
    private ConnectorEntity connectorEntity = null;
    @XmlElement
    @Basic
    @Lob
    @Column(name = "TEXT")
    private String text = "";
    // The cascade leaves out MERGE and REMOVE. Merging a text therefore does not merge edits made
    // to its Context, and removing a text leaves the Context in place.
    @XmlElement
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @JoinColumn(name = "CONTEXT_ID")    
    private Context context = null;
    // The bucket is kept out of the XML and appears there only as the bucketId attribute.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @JoinColumn(name = "BUCKET_ID")    
    private Bucket bucket = null;
    
    // This value is not persisted. It is a fallback for getBucketId when no Bucket object is
    // linked, such as after unmarshalling.
    @XmlAttribute
    @Transient
    private String bucketId;
    
    // KeyValue owns the relationship through its text field, so each item needs that field set
    // before it is saved. With orphanRemoval, a KeyValue taken out of this list is deleted on the
    // next flush.
    @XmlElement(name = "metaData")
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "text", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH}, orphanRemoval = true)
    @OrderBy("sequence ASC")
    private List<KeyValue> metaData = new ArrayList<>();
    
    // afterUnmarshal sets this when the text is read inside a media asset. Persisting the text
    // also persists a new MediaAsset.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.PERSIST)
    @JoinColumn(name = "MEDIA_ASSET_ID")
    private MediaAsset mediaAsset = null;

    @Transient
    private List<ContentMetaData> contentMetaData = new ArrayList<>();

    // JPA and JAXB both build instances through this no-argument constructor.
    public Text() {
    }

    // Going through the setters fills bucketId from the bucket's identifier.
    public Text(String identifier, String entityTextId, String text, Context context, Bucket bucket) {
        setIdentifier(identifier);
        setEntityTextId(entityTextId);
        setText(text);
        setContext(context);
        setBucket(bucket);
    }
    
    // The fields are assigned directly and bucket stays null. The bucketId string is therefore
    // only what getBucketId reports; it is never written to BUCKET_ID. groupIdentifier, version
    // and the other fields not listed keep their defaults.
    public Text(String identifier, String entityTextId, Context context, String bucketId, String text, String createdBy, Date createdOn, String updatedBy, Date updatedOn) {
        this.identifier = identifier;
        this.entityTextId = entityTextId;
        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.updatedBy = updatedBy;
        this.updatedOn = updatedOn;
        this.text = text;
        this.context = context;
        this.bucketId = bucketId;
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

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public EntityText getEntity() {
        return entityText;
    }

    // Linking an EntityText also overwrites the stored id, and passing null clears both values.
    public void setEntity(EntityText entityText) {
        this.entityText = entityText;
        this.entityTextId = entityText == null ? null : entityText.getIdentifier();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }   

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(final Context context) {
        this.context = context;
    }

    public Bucket getBucket() {
        return bucket;
    }

    public void setBucket(Bucket bucket) {
        this.bucket = bucket;
        this.bucketId = bucket == null ? null : bucket.getIdentifier();
    }    

    @Override
    public int getSequence() {
        return sequence;
    }

    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public ConnectorEntity getConnectorEntity() {
        return connectorEntity;
    }       

    public void setConnectorEntity(final ConnectorEntity connectorEntity) {
        this.connectorEntity = connectorEntity;
    }

    public List<KeyValue> getMetaData() {
        return metaData;
    }       
    
    public void setMetaData(final List<KeyValue> metaData) {
        this.metaData = metaData;
    }    

    // A linked EntityText wins over the stored id, so the two values cannot diverge in what
    // callers see.
    public String getEntityTextId() {
        return entityText == null ? entityTextId : entityText.getIdentifier();
    }

    public void setEntityTextId(String entityTextId) {
        this.entityTextId = entityTextId;
        // Setting an id that differs from the linked entity's unlinks that entity. For example,
        // with a linked entity "A", calling setEntityTextId("B") drops the link and the getter
        // then returns "B".
        if (this.entityText!=null && !this.entityText.getIdentifier().equals(entityTextId))
            this.entityText = null;
    }

    public String getBucketId() {
        // A linked Bucket wins, so the value always follows the current bucket.
        return bucket != null ? bucket.getIdentifier() : bucketId;
    }

    public void setBucketId(String bucketId) {
        // This changes only the fallback value. It has no effect while a Bucket is linked, and it
        // never changes the stored foreign key.
        this.bucketId = bucketId;
    }

    // JAXB calls this before writing, so the bucketId attribute reflects a linked bucket.
    private void beforeMarshal(Marshaller marshaller) {
        // Because bucket is @XmlTransient, this copy is the only way a linked bucket's identifier
        // appears in the output.
        bucketId = getBucketId();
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

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();

        result.append(this.getClass().getSimpleName());
        result.append(": [Identifier=");
        result.append(identifier);
        result.append(", version=");
        result.append(version);
        result.append(", timestamp=");
        result.append(timestamp);
        result.append(", entityTextId=");
        // This reads the field, not getEntityTextId. setEntity keeps the two equal unless
        // entityTextId is later changed directly.
        result.append(entityTextId == null ? "null" : entityTextId);
        result.append(", ConnectorEntityIdentifier=");
        // A connector entity is only present when one has been set, so the code guards against
        // null here.
        result.append(connectorEntity == null ? "null" : connectorEntity.getIdentifier());
        
        result.append(", template=");
        result.append(template);
        result.append(", text=");
        result.append(text);
        result.append("]");
        return result.toString();

    }

    // The column holds at most 30 characters.
    @XmlAttribute
    @Basic
    @Column(name = "ORIGIN", length = 30)
    private String origin = "";

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }   

    // This is the EntityData view of the entity-text identifier, so it follows the same preference
    // for a linked EntityText.
    @Override
    public String getEntityIdentifier() {
        return getEntityTextId();
    }

    @Override
    public void setEntityIdentifier(String entityIdentifier) {
        // Delegating to setEntityTextId keeps the rule that a mismatching linked EntityText is
        // dropped.
        setEntityTextId(entityIdentifier);
        
    }
    
    // JAXB callback: links the text to an enclosing media asset
    void afterUnmarshal(Unmarshaller u, Object parent) {
        // isInstance is false for a null parent, so a text that is the root element, or whose
        // parent is not a media asset, stays unlinked.
        if (MediaAsset.class.isInstance(parent))
            setMediaAsset((MediaAsset)parent);
    }

    public List<ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    // This list is transient, so whatever is set here exists only in memory and in the XML output.
    public void setContentMetaData(List<ContentMetaData> contentMetaData) {
        this.contentMetaData = contentMetaData;
    }

}
