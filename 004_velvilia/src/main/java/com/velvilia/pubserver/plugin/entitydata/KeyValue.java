/*
 * Maps one key/value record to the CON_KEY_VALUE table through JPA and to XML through JAXB, and
 * declares the cached named queries that read such records. Most references to another record or
 * owner are held twice: as a linked object and as a string identifier. The accessors keep each
 * pair in step: the object wins on read, and a differing identifier on write drops the object. XML
 * carries only the identifiers, so beforeMarshal copies them out of the linked objects, and
 * afterUnmarshal rebuilds the owner link from the enclosing XML element. Child records sit in two
 * lists, sub key values and metadata; a back reference on each child owns the link, and both lists
 * load in sequence order.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.EntityKeyValue;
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
import javax.persistence.OneToOne;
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

import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * propOrder fixes the order of XML child elements, and every field bound as an XML element must be
 * listed in it; attributes such as keySymbol need no entry. Records without a group identifier are
 * found only by the CheckNULL query, since an equality test against a NULL column matches no row.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keyValue", propOrder = { "bucketId", "connectorEntity", "context", "createdBy", "createdOn", "dataType", "entityKeyValueId",
        "groupIdentifier", "identifier", "key", "keyLabel", "metaData", "origin", "parentKeyValueId", "refKeyValueId",
        "sequence", "source", "subKeyValues", "template", "timestamp", "updatedBy", "updatedOn", "value", "version" })
@Entity
@Table(name = "CON_KEY_VALUE")
@Indexes({
        // Indexes the foreign key columns so that loading the records linked to one owner row
        // through any of these columns can use an index.
        @Index(name = "IX_CON_KEY_VALUE_CONTEXT_ID", columnNames = { "CONTEXT_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_PARENT_ID", columnNames = { "PARENT_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_BUCKET_ID", columnNames = { "BUCKET_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_METADATA_BUCKET_ID", columnNames = { "METADATA_BUCKET_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_META_DATA_PARENT_ID", columnNames = { "META_DATA_PARENT_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_TABLE_DATA_ID", columnNames = { "TABLE_DATA_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_MEDIA_ASSET_ID", columnNames = { "MEDIA_ASSET_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_MEDIA_OBJECT_ID", columnNames = { "MEDIA_OBJECT_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_PRICE_ID", columnNames = { "PRICE_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_TEXT_ID", columnNames = { "TEXT_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_CORD_ID", columnNames = { "CORD_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_TABLE_CELL_ID", columnNames = { "TABLE_CELL_ID" } ),
        @Index(name = "IX_CON_KEY_VALUE_TABLE_ROW_ID", columnNames = { "TABLE_ROW_ID" } )}
)
@NamedQueries({
        // findAll returns every row, deleted ones included. Each DB_Connector query below returns
        // only rows with deleted = 0, ordered by sequence, and treats "-" for country, language or
        // connectorEntityID as no filter. searchStr is a LIKE pattern with backslash as its
        // escape, so the caller supplies the wildcards: "%" matches any label, while "50\%"
        // matches only the label 50%. The hints turn on the EclipseLink query result cache with
        // size 500 and type FULL, so a repeated call with equal parameters can be served from that
        // cache instead of the database.
        @NamedQuery(name = "KeyValue.findAll", query = "SELECT k FROM KeyValue k"),
        @NamedQuery(name = "DB_Connector.getKeyValues", query = "SELECT v FROM KeyValue v "
                + "  WHERE v.deleted = 0 " + "  AND (v.context.country = :country OR :country = \"-\") "
                + "  AND (v.context.language = :language OR :language = \"-\") "
                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                + " ORDER BY v.sequence", hints = {@QueryHint(name="eclipselink.query-results-cache", value="true"),
                @QueryHint(name="eclipselink.query-results-cache.size", value="500"),
                @QueryHint(name="eclipselink.query-results-cache.type", value="FULL")}),
        @NamedQuery(name = "DB_Connector.getKeyValuesByGroupIdentifier", query = "SELECT v FROM KeyValue v "
                + " WHERE  1 = 1 " + "  AND v.deleted = 0 " + "  AND v.groupIdentifier = :groupIdentifier "
                + "  AND (v.context.country = :country OR :country = \"-\") "
                + "  AND (v.context.language = :language OR :language = \"-\") "
                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                + " ORDER BY v.sequence", hints = {@QueryHint(name="eclipselink.query-results-cache", value="true"),
                @QueryHint(name="eclipselink.query-results-cache.size", value="500"),
                @QueryHint(name="eclipselink.query-results-cache.type", value="FULL")}),
        @NamedQuery(name = "DB_Connector.getKeyValuesByGroupIdentifierCheckNULL", query = "SELECT v FROM KeyValue v "
                + " WHERE  1 = 1 " + "  AND v.deleted = 0 " + "  AND v.groupIdentifier IS NULL  "
                + "  AND (v.context.country = :country OR :country = \"-\") "
                + "  AND (v.context.language = :language OR :language = \"-\") "
                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                + " ORDER BY v.sequence", hints = {@QueryHint(name="eclipselink.query-results-cache", value="true"),
                @QueryHint(name="eclipselink.query-results-cache.size", value="500"),
                @QueryHint(name="eclipselink.query-results-cache.type", value="FULL")}),
        @NamedQuery(name = "DB_Connector.getKeyValuesOfBucket", query = "SELECT v FROM KeyValue v "
                + " WHERE v.bucket.identifier = :bucketId  " + "  AND v.deleted = 0 "
                + "  AND (v.context.country = :country OR :country = \"-\") "
                + "  AND (v.context.language = :language OR :language = \"-\") "
                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                + " ORDER BY v.sequence", hints = {@QueryHint(name="eclipselink.query-results-cache", value="true"),
                @QueryHint(name="eclipselink.query-results-cache.size", value="500"),
                @QueryHint(name="eclipselink.query-results-cache.type", value="FULL")}),
        @NamedQuery(name = "DB_Connector.getKeyValuesByIdentifier", query = "SELECT v FROM KeyValue v "
                + " WHERE  1 = 1 " + "  AND v.deleted = 0 " + "  AND v.identifier = :identifier "
                + "  AND (v.context.country = :country OR :country = \"-\") "
                + "  AND (v.context.language = :language OR :language = \"-\") "
                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                + " ORDER BY v.sequence", hints = {@QueryHint(name="eclipselink.query-results-cache", value="true"),
                @QueryHint(name="eclipselink.query-results-cache.size", value="500"),
                @QueryHint(name="eclipselink.query-results-cache.type", value="FULL")})})
public class KeyValue implements Serializable, GetContext, GetIdentifier, GetSequence, EntityData, PersistentData {
    private static final long serialVersionUID = 1L;

    // Lists the property names as they appear on the fields; unlike propOrder it also names
    // parentKeyValue and refKeyValue, the object sides of two of the reference pairs.
    enum properties {
        bucketId, connectorEntity, context, createdBy, createdOn, dataType, entityKeyValueId, groupIdentifier, identifier, key,
        keyLabel, metaData, origin, parentKeyValueId, parentKeyValue, refKeyValueId, refKeyValue, sequence, source,
        subKeyValues, template, timestamp, updatedBy, updatedOn, value, version
    }

    // Surrogate key drawn from the PUB_SEQ_STORE row keyed KEYVALUE.PK; with allocationSize 1
    // every insert reads and bumps that row once instead of reserving a block of ids. It is kept
    // out of XML, and references written to XML use identifier instead.
    @XmlTransient
    @Id
    @Column(name = "ID")
    @TableGenerator(name = "SeqKeyValue", table = "PUB_SEQ_STORE", pkColumnName = "PUB_SEQ_NAME", pkColumnValue = "KEYVALUE.PK", valueColumnName = "PUB_SEQ_VALUE", initialValue = 1000001, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqKeyValue")
    private int id;

    // Soft-delete flag: every DB_Connector query keeps only rows where it is 0, while findAll
    // ignores it. It is not in XML, so an unmarshalled record starts at 0.
    @XmlTransient
    @Index
    @Column(name = "DELETED", length = 1)
    @Basic
    private int deleted;

    @XmlTransient
    @Index
    @Column(name = "IMPORT_ID")
    @Basic
    private int import_id;

    // Unique across the table; setParentKeyValue and setRefKeyValue copy this value into the other
    // record's id string, and getKeyValuesByIdentifier filters on it.
    @XmlAttribute
    @Basic
    @Column(name = "IDENTIFIER", length = 255)
    @Index(unique = true)
    private String identifier = "";

    // Matched by getKeyValuesByGroupIdentifier; a record whose value is null is reachable only
    // through the CheckNULL query.
    @XmlAttribute
    @Basic
    @Column(name = "GROUP_ID")
    private String groupIdentifier = "";

    // Stored as plain text, not as a JPA version column, so it plays no part in optimistic
    // locking.
    @XmlAttribute
    @Basic(optional = false)
    @Column(name = "VER")
    private String version = "";

    // Also plain text, unlike createdOn and updatedOn, which are mapped as timestamps.
    @XmlAttribute
    @Basic(optional = false)
    @Column(name = "TMSTMP")
    private String timestamp = "";

    @XmlAttribute
    @Basic
    @Column(name = "TEMPLATE")
    private String template = "";

    // Written to and read from XML but never stored; after a database load it stays null until
    // set, and toString prints its identifier only when it is present.
    @XmlElement
    @Transient
    private ConnectorEntity connectorEntity = null;

    // Neither stored nor in XML: only entityKeyValueId persists, so a record read from the
    // database or from XML has this null and answers getEntityKeyValueId from the string.
    @XmlTransient
    @Transient
    private EntityKeyValue entityKeyValue = null;

    @XmlAttribute
    @Basic
    @Column(name = "KEY_NAME")
    private String key = "";

    // The DB_Connector queries match this with LIKE, and a null label makes LIKE unknown, so such
    // a record is never returned by them.
    @XmlAttribute
    @Basic(optional = false)
    @Column(name = "KEY_LABEL")
    private String keyLabel = "";

    @XmlAttribute
    @Basic
    @Column(name = "KEY_SYMBOL")
    private String keySymbol = "";

    // Mapped as a large object, so no column length bounds it; toString prints it in full.
    @XmlAttribute
    @Basic
    @Lob
    @Column(name = "KEY_VALUE")
    private String value = "";

    @XmlAttribute
    @Basic
    @Column(name = "DATA_TYPE")
    private String dataType = "";

    @XmlAttribute
    @Basic
    @Column(name = "SOURCE")
    private String source = "";

    // Sort key for the named queries and both child lists; records with equal values come back in
    // whatever order the database gives.
    @XmlAttribute
    @Basic
    @Column(name = "SEQ")
    @Index(unique = false)
    private int sequence;

    // Stored through REFKEYVALUE_ID. Only REFRESH cascades, so the referenced record has to be
    // persisted on its own. XML carries refKeyValueId instead.
    @OneToOne(fetch = FetchType.EAGER, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "REFKEYVALUE_ID")
    @XmlTransient
    private KeyValue refKeyValue = null;
    // Not stored; it carries the reference in XML. After a database load it stays null, and
    // getRefKeyValueId reads the identifier from refKeyValue.
    @XmlAttribute
    @Transient
    private String refKeyValueId = null;

    // Owning side of subKeyValues: PARENT_ID is written from this field, not from the parent's
    // list. PERSIST cascades, so persisting a child also persists a new parent it points at.
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "PARENT_ID")
    @XmlTransient
    private KeyValue parentKeyValue = null;
    // XML carrier for the parent reference; setParentKeyValue fills it, and beforeMarshal
    // refreshes it only when no bucket is set.
    @XmlAttribute
    @Transient
    private String parentKeyValueId = null;

    // Stored as a plain string and indexed; the DB_Connector queries compare it with
    // connectorEntityID unless that parameter is "-".
    @XmlAttribute
    @Basic
    @Column(name = "ENTITY_KEY_VALUE_ID")
    @Index
    private String entityKeyValueId;

    // The queries navigate context.country and context.language, which JPQL treats as an inner
    // join, so a record with no context is left out of every DB_Connector query even when both
    // filters are "-".
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "CONTEXT_ID")
    @XmlElement
    private Context context = null;

    // Matched by getKeyValuesOfBucket through bucket.identifier; XML carries bucketId instead.
    // PERSIST cascades but REMOVE does not, so removing this record leaves its bucket in place.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "BUCKET_ID")
    private Bucket bucket = null;

    // This and the owner links below are kept out of XML; after reading XML, afterUnmarshal sets
    // the one matching the enclosing element, and otherwise only their setters set them.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "TEXT_ID")
    private Text text = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "TABLE_DATA_ID")
    private TableData tableData = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "MEDIA_OBJECT_ID")
    private MediaObject mediaObject = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "MEDIA_ASSET_ID")
    private MediaAsset mediaAsset = null;

    // Owning side of metaData: META_DATA_PARENT_ID is written from here, so an item is stored as
    // metadata only when this is set, whatever the owner's list holds.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "META_DATA_PARENT_ID")
    private KeyValue metaDataParent = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "PRICE_ID")
    private Price price = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "CORD_ID")
    private Cord cord = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "TABLE_ROW_ID")
    private TableDataRow tableRow = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "METADATA_BUCKET_ID")
    private Bucket bucketMetaData = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "TABLE_CELL_ID")
    private TableDataCell tableCell = null;

    // XML carrier for bucket; setBucket and beforeMarshal fill it, and getBucketId reads it only
    // while bucket is null.
    @XmlAttribute
    @Transient
    private String bucketId;

    @XmlAttribute
    @Basic
    @Column(name = "CREATED_BY")
    private String createdBy = "";

    // Only the second constructor or the setter fills this; no JPA lifecycle callback in this
    // class sets it.
    @XmlAttribute
    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "CREATED_ON")
    private Date createdOn;

    @XmlAttribute
    @Basic
    @Column(name = "UPDATED_BY")
    private String updatedBy = "";

    @XmlAttribute
    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "UPDATED_ON")
    private Date updatedOn;

    // Inverse side, loaded eagerly through metaDataParent in ascending sequence. REMOVE cascades,
    // so removing a record also removes its metadata items, and each item loads its own lists
    // eagerly in turn.
    @XmlElement(name = "metaData")
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "metaDataParent", cascade = { CascadeType.PERSIST, CascadeType.MERGE,
     CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH })
    @OrderBy(value = "sequence ASC")
    private List<KeyValue> metaData = new ArrayList<KeyValue>(0);

    // The same arrangement for sub key values, linked through parentKeyValue; in XML each item is
    // a subKeyValue element, whose parent link afterUnmarshal sets from the enclosing record.
    @XmlElement(name = "subKeyValue")
    @OneToMany(fetch = FetchType.EAGER,
            mappedBy = "parentKeyValue",
            cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH})
    @OrderBy(value = "sequence ASC")
    private List<KeyValue> subKeyValues = new ArrayList<>(0);

    // JPA and JAXB build instances through this before filling the fields.
    public KeyValue() {
    }

    // Goes through the setters, so setBucket also fills bucketId from the bucket, and with no
    // entity object yet set, setEntityKeyValueId just stores the string. keyLabel keeps its
    // initial value.
    public KeyValue(final String identifier, final String key, final String value, final String dataType,
            final String entityKeyValueId, final Context context, final Bucket bucket) {
        super();
        this.setIdentifier(identifier);
        this.setKey(key);
        this.setValue(value);
        this.setDataType(dataType);
        this.setEntityKeyValueId(entityKeyValueId);
        this.setContext(context);
        this.setBucket(bucket);
    }

    // Assigns fields directly, so only bucketId is set and bucket stays null; getBucketId then
    // returns the string, and persisting this record writes no BUCKET_ID until setBucket is
    // called.
    public KeyValue(final String identifier, final String key, final String keyLabel, final String value, final String dataType,
            final String entityKeyValueIdentifier, final Context context, final String bucketIdentifier, final String createdBy, final Date createdOn,
            final String updatedBy, final Date updatedOn) {
        super();
        this.identifier = identifier;
        this.key = key;
        this.keyLabel = keyLabel;
        this.value = value;
        this.dataType = dataType;
        this.entityKeyValueId = entityKeyValueIdentifier;
        this.context = context;
        this.bucketId = bucketIdentifier;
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

    public String getGroupIdentifier() {
        return this.groupIdentifier;
    }

    public void setGroupIdentifier(final String groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTemplate() {
        return this.template;
    }

    public void setTemplate(final String template) {
        this.template = template;
    }

    public ConnectorEntity getConnectorEntity() {
        return this.connectorEntity;
    }

    public void setConnectorEntity(final ConnectorEntity connectorEntity) {
        this.connectorEntity = connectorEntity;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getKeyLabel() {
        return this.keyLabel;
    }

    public void setKeyLabel(final String keyLabel) {
        this.keyLabel = keyLabel;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getDataType() {
        return this.dataType;
    }

    public void setDataType(final String dataType) {
        this.dataType = dataType;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    @Override
    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public KeyValue getRefKeyValue() {
        return this.refKeyValue;
    }

    // Keeps refKeyValueId in step with the object; passing null clears both.
    public void setRefKeyValue(KeyValue refKeyValue) {
        this.refKeyValue = refKeyValue;
        this.refKeyValueId = refKeyValue == null ? null : refKeyValue.getIdentifier();
    }

    public KeyValue getParentKeyValue() {
        return this.parentKeyValue;
    }

    // Keeps parentKeyValueId in step with the object; passing null clears both.
    public void setParentKeyValue(final KeyValue parentKeyValue) {
        this.parentKeyValue = parentKeyValue;
        this.parentKeyValueId = parentKeyValue == null ? null : parentKeyValue.getIdentifier();
    }

    public EntityKeyValue getEntity() {
        return this.entityKeyValue;
    }

    // Only the identifier survives storage or XML; the object itself is held in memory alone.
    public void setEntity(final EntityKeyValue entity) {
        this.entityKeyValue = entity;
        this.entityKeyValueId = entity == null ? null : entity.getIdentifier();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void setContext(final Context context) {
        this.context = context;
    }

    public Bucket getBucket() {
        return this.bucket;
    }

    // Also copies the bucket's identifier into bucketId; null clears both.
    public void setBucket(final Bucket bucket) {
        this.bucket = bucket;
        this.bucketId = bucket == null ? null : bucket.getIdentifier();
    }

    // Returns the live list, not a copy; adding an item here does not set its metaDataParent,
    // which is the link that gets stored.
    public List<KeyValue> getMetaData() {
        return this.metaData;
    }

    // Replaces the list without touching the items' metaDataParent.
    public void setMetaData(final List<KeyValue> metaData) {
        this.metaData = metaData;
    }

    public List<KeyValue> getSubKeyValues() {
        return subKeyValues;
    }

    public void setSubKeyValues(final List<KeyValue> subKeyValues) {
        this.subKeyValues = subKeyValues;
    }

    // The object's identifier wins over the string, so the two can disagree only if the object's
    // identifier changed after setEntity.
    public String getEntityKeyValueId() {
        return this.entityKeyValue == null ? this.entityKeyValueId : this.entityKeyValue.getIdentifier();
    }

    // Example: with an entity whose identifier is "A", passing "B" stores "B" and drops the
    // entity, while passing "A" keeps it; passing null with an entity set also drops it.
    public void setEntityKeyValueId(final String entityKeyValueId) {
        this.entityKeyValueId = entityKeyValueId;
        if (this.entityKeyValue != null && !this.entityKeyValue.getIdentifier().equals(entityKeyValueId)) {
            this.entityKeyValue = null;
        }
    }

    // Same rule as getEntityKeyValueId: the linked bucket's identifier wins over the stored
    // string.
    public String getBucketId() {
        return this.bucket == null ? this.bucketId : this.bucket.getIdentifier();
    }

    // A bucketId that differs from the linked bucket's identifier drops the bucket, so the next
    // persist writes no BUCKET_ID.
    public void setBucketId(final String bucketId) {
        this.bucketId = bucketId;
        if (this.bucket != null && !this.bucket.getIdentifier().equals(bucketId)) {
            this.bucket = null;
        }
    }

    // Null when no context is set; otherwise reads straight through to the context.
    @Deprecated
    public String getCountry() {
        return this.getContext() != null ? this.getContext().getCountry() : null;
    }

    @Deprecated
    public String getLanguage() {
        return this.getContext() != null ? this.getContext().getLanguage() : null;
    }

    public String getKeySymbol() {
        return this.keySymbol;
    }

    public void setKeySymbol(String keySymbol) {
        this.keySymbol = keySymbol;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(final String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedOn() {
        return this.createdOn;
    }

    public void setCreatedOn(final Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedBy() {
        return this.updatedBy;
    }

    public void setUpdatedBy(final String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Date getUpdatedOn() {
        return this.updatedOn;
    }

    public void setUpdatedOn(final Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Text getText() {
        return text;
    }

    public void setText(final Text text) {
        this.text = text;
    }

    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(final TableData tableData) {
        this.tableData = tableData;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public void setMediaObject(final MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(final Price price) {
        this.price = price;
    }

    public MediaAsset getMediaAsset() {
        return mediaAsset;
    }

    public void setMediaAsset(final MediaAsset mediaAsset) {
        this.mediaAsset = mediaAsset;
    }

    public KeyValue getMetaDataParent() {
        return metaDataParent;
    }

    public void setMetaDataParent(final KeyValue metaDataParent) {
        this.metaDataParent = metaDataParent;
    }

    public Cord getCord() {
        return cord;
    }

    public void setCord(final Cord cord) {
        this.cord = cord;
    }

    public TableDataRow getTableRow() {
        return tableRow;
    }

    public void setTableRow(final TableDataRow tableRow) {
        this.tableRow = tableRow;
    }

    public Bucket getBucketMetaData() {
        return bucketMetaData;
    }

    public void setBucketMetaData(final Bucket bucketMetaData) {
        this.bucketMetaData = bucketMetaData;
    }

    public TableDataCell getTableCell() {
        return tableCell;
    }

    public void setTableCell(TableDataCell tableCell) {
        this.tableCell = tableCell;
    }

    // Prints value in full, so a large value makes a long line; connectorEntity appears as "null"
    // when it is not set.
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        result.append(this.getClass().getSimpleName());
        result.append(": [");
        result.append("Identifier=").append(this.identifier);
        result.append(", version=").append(this.version);
        result.append(", timestamp=").append(this.timestamp);
        result.append(", ConnectorEntityIdentifier=").append((this.connectorEntity == null) ? "null" : this.connectorEntity.getIdentifier());
        result.append(", key=").append(this.key);
        result.append(", value=").append(this.value);
        result.append(", dataType=").append(this.dataType);
        result.append("]");
        return result.toString();
    }

    // JAXB calls this after reading the element, passing the enclosing object as parent. The
    // checks run in order, and the first matching type wins, so at most one owner link is set; a
    // null or other parent sets none.
    @SuppressWarnings("unused")
    void afterUnmarshal(final Unmarshaller u, final Object parent) {
        if (Bucket.class.isInstance(parent)) {
            this.setBucket((Bucket) parent);
        } else if (Cord.class.isInstance(parent)) {
            this.setCord((Cord) parent);
        } else if (KeyValue.class.isInstance(parent)) {
            this.setParentKeyValue((KeyValue) parent);
        } else if (MediaAsset.class.isInstance(parent)) {
            this.setMediaAsset((MediaAsset) parent);
        } else if (MediaObject.class.isInstance(parent)) {
            this.setMediaObject((MediaObject) parent);
        } else if (Price.class.isInstance(parent)) {
            this.setPrice((Price) parent);
        } else if (TableDataCell.class.isInstance(parent)) {
            this.setTableCell((TableDataCell) parent);
        } else if (TableDataRow.class.isInstance(parent)) {
            this.setTableRow((TableDataRow) parent);
        } else if (TableData.class.isInstance(parent)) {
            this.setTableData((TableData) parent);
        } else if (Text.class.isInstance(parent)) {
            this.setText((Text) parent);
        }
        // The metaData list is filled by now, so its items are moved from the parent link to the
        // metaData link they belong to.
        for (final KeyValue item : this.metaData) {
            // setParentKeyValue(null) also clears parentKeyValueId, so the item ends with no
            // parent link in either form.
            item.setParentKeyValue(null);
            item.setMetaDataParent(this);
        }
    }

    // JAXB calls this before writing the element; it copies identifiers out of the linked objects
    // into the transient strings that XML carries.
    @SuppressWarnings("unused")
    void beforeMarshal(final Marshaller m) {
        if (this.refKeyValue != null) {
            this.refKeyValueId = this.refKeyValue.getIdentifier();
        }
        // parentKeyValueId is refreshed only when there is no bucket; with a bucket it keeps what
        // it held.
        if (this.bucket != null) {
            this.bucketId = this.bucket.getIdentifier();
        } else if (this.parentKeyValue != null) {
            this.parentKeyValueId = this.parentKeyValue.getIdentifier();
        }
    }

    // Same rule as the other id getters: the linked record's identifier wins over the string.
    public final String getRefKeyValueId() {
        return this.refKeyValue == null ? this.refKeyValueId : this.refKeyValue.getIdentifier();
    }

    // A differing id drops the linked record; an equal one keeps it.
    public final void setRefKeyValueId(final String refKeyValueId) {
        this.refKeyValueId = refKeyValueId;
        if (this.refKeyValue != null && !this.refKeyValue.getIdentifier().equals(refKeyValueId)) {
            this.refKeyValue = null;
        }
    }

    public final String getParentKeyValueId() {
        return this.parentKeyValue == null ? this.parentKeyValueId : this.parentKeyValue.getIdentifier();
    }

    // A differing id drops the linked parent, so the next persist writes no PARENT_ID.
    public final void setParentKeyValueId(final String parentKeyValueId) {
        this.parentKeyValueId = parentKeyValueId;
        if (this.parentKeyValue != null && !this.parentKeyValue.getIdentifier().equals(parentKeyValueId)) {
            this.parentKeyValue = null;
        }
    }

    // The column holds at most 30 characters.
    @XmlAttribute
    @Basic
    @Column(name = "ORIGIN", length = 30)
    private String origin = "";

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    // Entity id as seen through the interface; reads and writes follow the same object-or-string
    // rules as entityKeyValueId.
    @Override
    public String getEntityIdentifier() {
        return getEntityKeyValueId();
    }

    @Override
    public void setEntityIdentifier(String entityIdentifier) {
        setEntityKeyValueId(entityIdentifier);
    }

}
