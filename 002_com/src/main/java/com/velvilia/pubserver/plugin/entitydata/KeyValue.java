/*
 * Defines a database row in CON_KEY_VALUE that is also bound to the XML element keyValue, holding
 * a key, a label, a value and a data type for one context. Each row can hang under one of several
 * owners (bucket, text, table data, row or cell, media object or asset, price, cord) and can form
 * trees through sub key values and metadata entries. Object links are kept next to plain string
 * ids: the setters keep the two in step, afterUnmarshal links nested XML elements to their
 * enclosing object, and beforeMarshal copies identifiers into the exported id fields. The named
 * queries read rows by context, group, bucket or identifier, using "-" as a wildcard.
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
 * Each filtered query skips its country, language or connector-entity condition when that
 * parameter is "-", so callers pass "-" to mean any. keyLabel is matched with LIKE and a backslash
 * escape, so a literal % or _ in a search must be escaped by the caller; "%" matches every
 * non-null label. All results are ordered by sequence and go through the EclipseLink query-results
 * cache, capped at 500 entries. getKeyValuesOfBucket matches the bucket's string identifier, while
 * NQN_getKeyValuesByBucketId matches its numeric database id.
 */
@XmlRootElement(name = "keyValue")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keyValue",
        propOrder = {
                "bucketId",
                "connectorEntity",
                "context",
                "createdBy",
                "createdOn",
                "dataType",
                "entityKeyValueId",
                "groupIdentifier",
                "identifier",
                "key",
                "keyLabel",
                "keySymbol",
                "metaData",
                "origin",
                "parentKeyValueId",
                "refKeyValueId",
                "sequence",
                "source",
                "subKeyValues",
                "template",
                "timestamp",
                "updatedBy",
                "updatedOn",
                "value",
                "version",
                "contentMetaData"
        })
@Entity
@Table(name = "CON_KEY_VALUE")
@Indexes(value = {
        @Index(name = "IX_CON_KEY_VALUE_CONTEXT_ID", columnNames = "CONTEXT_ID"),
        @Index(name = "IX_CON_KEY_VALUE_PARENT_ID", columnNames = "PARENT_ID"),
        @Index(name = "IX_CON_KEY_VALUE_BUCKET_ID", columnNames = "BUCKET_ID"),
        @Index(name = "IX_CON_KEY_VALUE_METADATA_BUCKET_ID", columnNames = "METADATA_BUCKET_ID"),
        @Index(name = "IX_CON_KEY_VALUE_META_DATA_PARENT_ID", columnNames = "META_DATA_PARENT_ID"),
        @Index(name = "IX_CON_KEY_VALUE_TABLE_DATA_ID", columnNames = "TABLE_DATA_ID"),
        @Index(name = "IX_CON_KEY_VALUE_MEDIA_ASSET_ID", columnNames = "MEDIA_ASSET_ID"),
        @Index(name = "IX_CON_KEY_VALUE_MEDIA_OBJECT_ID", columnNames = "MEDIA_OBJECT_ID"),
        @Index(name = "IX_CON_KEY_VALUE_PRICE_ID", columnNames = "PRICE_ID"),
        @Index(name = "IX_CON_KEY_VALUE_TEXT_ID", columnNames = "TEXT_ID"),
        @Index(name = "IX_CON_KEY_VALUE_CORD_ID", columnNames = "CORD_ID"),
        @Index(name = "IX_CON_KEY_VALUE_TABLE_CELL_ID", columnNames = "TABLE_CELL_ID"),
        @Index(name = "IX_CON_KEY_VALUE_TABLE_ROW_ID", columnNames = "TABLE_ROW_ID"),
})
@NamedQueries(
        value = {
                @NamedQuery(name = "KeyValue.findAll", query = "SELECT k FROM KeyValue k"),
                @NamedQuery(name = "DB_Connector.getKeyValues",
                        query = "SELECT v FROM KeyValue v "
                                + "  WHERE v.deleted = :deleted "
                                + "  AND (v.context.country = :country OR :country = \"-\") "
                                + "  AND (v.context.language = :language OR :language = \"-\") "
                                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                                + " ORDER BY v.sequence",
                        hints = {
                                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
                                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
                                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
                        }),
                @NamedQuery(name = "DB_Connector.getKeyValuesByGroupIdentifier",
                        query = "SELECT v FROM KeyValue v "
                                + " WHERE  1 = 1 "
                                + "  AND v.deleted = :deleted "
                                + "  AND v.groupIdentifier = :groupIdentifier "
                                + "  AND (v.context.country = :country OR :country = \"-\") "
                                + "  AND (v.context.language = :language OR :language = \"-\") "
                                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                                + " ORDER BY v.sequence",
                        hints = {
                                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
                                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
                                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
                        }),
                @NamedQuery(name = "DB_Connector.getKeyValuesByGroupIdentifierCheckNULL",
                        query = "SELECT v FROM KeyValue v "
                                + " WHERE  1 = 1 "
                                + "  AND v.deleted = :deleted "
                                + "  AND v.groupIdentifier IS NULL  "
                                + "  AND (v.context.country = :country OR :country = \"-\") "
                                + "  AND (v.context.language = :language OR :language = \"-\") "
                                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                                + " ORDER BY v.sequence",
                        hints = {
                                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
                                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
                                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
                        }),
                @NamedQuery(name = "DB_Connector.getKeyValuesOfBucket",
                        query = "SELECT v FROM KeyValue v "
                                + " WHERE v.bucket.identifier = :bucketId "
                                + "   AND v.deleted = :deleted "
                                + "  AND (v.context.country = :country OR :country = \"-\") "
                                + "  AND (v.context.language = :language OR :language = \"-\") "
                                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                                + " ORDER BY v.sequence",
                        hints = {
                                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
                                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
                                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
                        }),
                @NamedQuery(name = "DB_Connector.getKeyValuesByIdentifier",
                        query = "SELECT v FROM KeyValue v "
                                + " WHERE  1 = 1 "
                                + "  AND v.deleted = :deleted "
                                + "  AND v.identifier = :identifier "
                                + "  AND (v.context.country = :country OR :country = \"-\") "
                                + "  AND (v.context.language = :language OR :language = \"-\") "
                                + "  AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = \"-\") "
                                + "  AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
                                + " ORDER BY v.sequence",
                        hints = {
                                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
                                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
                                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
                        }),
                @NamedQuery(name = "DB_Connector.NQN_getKeyValuesByBucketId",
                        query = "SELECT t FROM KeyValue t "
                                + " WHERE t.bucket.id = :bucketId ORDER BY t.sequence",
                        hints = {
                                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
                                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
                                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
                        }),
        })
public class KeyValue implements Serializable, GetContext, GetIdentifier, GetSequence, EntityData, PersistentData {
    private static final long serialVersionUID = 1L;

    // Keys come from the PUB_SEQ_STORE row named KEYVALUE.PK and start at 1000001. With
    // allocationSize 1, every insert reads and advances that row instead of reserving a block of
    // ids. The key never appears in XML.
    @SuppressWarnings("UnusedDeclaration")
    @XmlTransient
    @Id
    @Column(name = "ID")
    @TableGenerator(name = "SeqKeyValue", table = "PUB_SEQ_STORE",
            pkColumnName = "PUB_SEQ_NAME", pkColumnValue = "KEYVALUE.PK",
            valueColumnName = "PUB_SEQ_VALUE", initialValue = 1000001, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqKeyValue")
    private int id;

    // Stored as an int flag. Each filtered named query compares it with the :deleted parameter, so
    // callers choose whether they read live or deleted rows. It is left out of XML.
    @SuppressWarnings("UnusedDeclaration")
    @XmlTransient
    @Index
    @Column(name = "DELETED")
    @Basic
    private int deleted;

    // Persisted and indexed but left out of XML, so an exported and re-imported key value starts
    // with 0 here.
    @SuppressWarnings("UnusedDeclaration")
    @XmlTransient
    @Index
    @Column(name = "IMPORT_ID")
    @Basic
    private int import_id;

    // Holds the names of the XML-visible properties in propOrder order. It also holds
    // parentKeyValue and refKeyValue, whose object fields are XML-transient.
    @XmlTransient
    public enum properties {
        bucketId,
        connectorEntity,
        context,
        createdBy,
        createdOn,
        dataType,
        entityKeyValueId,
        groupIdentifier,
        identifier,
        key,
        keyLabel,
        keySymbol,
        metaData,
        origin,
        parentKeyValueId,
        parentKeyValue,
        refKeyValueId,
        refKeyValue,
        sequence,
        source,
        subKeyValues,
        template,
        timestamp,
        updatedBy,
        updatedOn,
        value,
        version,
        contentMetaData
    }

    // The identifier is the string other objects use to point at this one: setParentKeyValue and
    // setRefKeyValue copy it into the child's id fields. New objects default to an empty string
    // rather than null.
    @XmlAttribute
    @Basic
    @Column(name = "IDENTIFIER", length = 255)
    @Index(unique = false)
    private String identifier = "";

    // getKeyValuesByGroupIdentifier matches with =, which never matches a NULL column in SQL. Rows
    // stored with no group therefore need the separate getKeyValuesByGroupIdentifierCheckNULL
    // query.
    @XmlAttribute
    @Basic
    @Column(name = "GROUP_ID")
    private String groupIdentifier = "";

    // Marked non-optional, so the empty default lets a fresh object be persisted before a version
    // is assigned.
    @XmlAttribute
    @Basic(optional = false)
    @Column(name = "VER")
    private String version = "";

    // Stored as text, not as a date, and it is non-optional like version.
    @XmlAttribute
    @Basic(optional = false)
    @Column(name = "TMSTMP")
    private String timestamp = "";

    @XmlAttribute
    @Basic
    @Column(name = "TEMPLATE")
    private String template = "";

    // Neither persisted nor read back from the database; it only travels through XML. Within this
    // class, toString reads it.
    @XmlElement
    @Transient
    private ConnectorEntity connectorEntity = null;

    // The link to the entity exists only in memory. Only its identifier is kept, as
    // entityKeyValueId, which is both persisted and exported.
    @XmlTransient
    @Transient
    private EntityKeyValue entityKeyValue = null;

    @XmlAttribute
    @Basic
    @Column(name = "KEY_NAME")
    private String key = "";

    // Each filtered named query applies its LIKE search to this label, and the column is
    // non-optional.
    @XmlAttribute
    @Basic(optional = false)
    @Column(name = "KEY_LABEL")
    private String keyLabel = "";

    @XmlAttribute
    @Basic
    @Column(name = "KEY_SYMBOL")
    private String keySymbol = "";

    // Mapped as a LOB so long values fit, yet it is still exported as an XML attribute, not as
    // element text.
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

    // The named queries order their results by this column, and so do the metaData and
    // subKeyValues lists. As a primitive it defaults to 0, so unnumbered entries sort together at
    // the front.
    @XmlAttribute
    @Basic
    @Column(name = "SEQ")
    @Index(unique = false)
    private int sequence;

    // Only REFRESH cascades, so persisting this row does not persist the referenced key value; the
    // referenced row has to be stored already. The link is loaded eagerly and never written to
    // XML.
    @OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.REFRESH)
    @javax.persistence.JoinColumn(name = "REFKEYVALUE_ID")
    @XmlTransient
    private KeyValue refKeyValue = null;
    // Carries the referenced identifier through XML, since the object link is XML-transient. It is
    // not stored in the database.
    @XmlAttribute
    @Transient
    private String refKeyValueId = null;

    // This is the owning side of subKeyValues. Cascading PERSIST means that persisting a child
    // also persists a new, unsaved parent.
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "PARENT_ID")
    @XmlTransient
    private KeyValue parentKeyValue = null;
    // The parent's identifier as it appears in XML. After a database load it stays null until a
    // setter or beforeMarshal fills it, but getParentKeyValueId falls back to the object.
    @XmlAttribute
    @Transient
    private String parentKeyValueId = null;

    // Unlike the other *Id strings, this one is persisted. The connectorEntityID query parameter
    // is compared against it.
    @XmlAttribute
    @Basic
    @Column(name = "ENTITY_KEY_VALUE_ID")
    @Index
    private String entityKeyValueId;

    // The queries navigate v.context.country and v.context.language, which is an inner join. Rows
    // without a context never match those queries, even when both parameters are "-".
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "CONTEXT_ID")
    @XmlElement
    private Context context = null;

    // getKeyValuesOfBucket filters on this bucket's identifier and NQN_getKeyValuesByBucketId on
    // its numeric id. After unmarshalling, setBucket sets it when the enclosing element is a
    // Bucket.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "BUCKET_ID")
    private Bucket bucket = null;

    // This field and the owner links below are XML-transient. After import, they are restored only
    // from XML nesting in afterUnmarshal, which sets at most one of them per key value.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "TEXT_ID")
    private Text text = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "TABLE_DATA_ID")
    private TableData tableData = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "MEDIA_OBJECT_ID")
    private MediaObject mediaObject = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "MEDIA_ASSET_ID")
    private MediaAsset mediaAsset = null;

    // This is the owning side of the metaData list, and it stores the foreign key for it.
    // afterUnmarshal sets it on each metadata entry of this object.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "META_DATA_PARENT_ID")
    private KeyValue metaDataParent = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "PRICE_ID")
    private Price price = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "CORD_ID")
    private Cord cord = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "TABLE_ROW_ID")
    private TableDataRow tableRow = null;

    // Kept apart from bucket in its own column. afterUnmarshal links a Bucket parent through
    // bucket, not through this field.
    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "METADATA_BUCKET_ID")
    private Bucket bucketMetaData = null;

    @XmlTransient
    @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @javax.persistence.JoinColumn(name = "TABLE_CELL_ID")
    private TableDataCell tableCell = null;

    // Exported in place of the XML-transient bucket. It is not persisted, so it stays null after a
    // load until setBucket or beforeMarshal fills it.
    @XmlAttribute
    @Transient
    private String bucketId;

    @XmlAttribute
    @Basic
    @Column(name = "CREATED_BY")
    private String createdBy = "";

    // There is no default, so this stays null until a constructor or setter assigns it.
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

    // The list is mapped by metaDataParent, so adding an entry writes nothing to the database
    // unless that entry's metaDataParent is set. With orphanRemoval and cascading REMOVE, dropping
    // an entry from a managed list deletes its row. Each entry is written as a repeated metaData
    // element.
    @XmlElement(name = "metaData")
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "metaDataParent",
            cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH},
            orphanRemoval = true)
    @OrderBy("sequence ASC")
    private List<KeyValue> metaData = new ArrayList<>();

    // The same rules apply as for metaData, but through parentKeyValue: an entry is saved under
    // this parent only if its parentKeyValue points here. Removing an entry from a managed list
    // deletes it.
    @XmlElement(name = "subKeyValue")
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "parentKeyValue",
            cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH},
            orphanRemoval = true)
    @OrderBy("sequence ASC")
    private List<KeyValue> subKeyValues = new ArrayList<>();

    // Excluded from the database only. Because access is by field, JAXB still writes it as an
    // element, and it is listed last in propOrder.
    @Transient
    private List<ContentMetaData> contentMetaData = new ArrayList<>();

    // Needed so that both the persistence provider and JAXB can create instances before filling
    // their fields.
    public KeyValue() {
    }

    // Goes through the setters, so setBucket also fills bucketId. For example, a bucket with
    // identifier "B1" gives getBucketId() == "B1". keyLabel keeps its empty default.
    public KeyValue(final String identifier, final String key, final String value, final String dataType,
                    final String entityKeyValueId, final Context context, final Bucket bucket) {
        setIdentifier(identifier);
        setKey(key);
        setValue(value);
        setDataType(dataType);
        setEntityKeyValueId(entityKeyValueId);
        setContext(context);
        setBucket(bucket);
    }

    // Assigns fields directly, so only the bucket id string is stored and getBucket() returns null
    // until a Bucket object is linked. The audit fields come from the caller, and null is accepted
    // for any of them.
    public KeyValue(final String identifier, String key, String keyLabel, final String value, final String dataType, final String entityKeyValueId,
                    final Context context, final String bucketId, String createdBy, Date createdOn, String updatedBy, Date updatedOn) {
        this.identifier = identifier;
        this.key = key;
        this.keyLabel = keyLabel;
        this.value = value;
        this.dataType = dataType;
        this.entityKeyValueId = entityKeyValueId;
        this.context = context;
        this.bucketId = bucketId;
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

    public ConnectorEntity getConnectorEntity() {
        return connectorEntity;
    }

    public void setConnectorEntity(final ConnectorEntity connectorEntity) {
        this.connectorEntity = connectorEntity;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    public void setKeyLabel(String keyLabel) {
        this.keyLabel = keyLabel;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public KeyValue getRefKeyValue() {
        return refKeyValue;
    }

    // Keeps refKeyValueId equal to the linked object's identifier; passing null clears both.
    public void setRefKeyValue(KeyValue refKeyValue) {
        this.refKeyValue = refKeyValue;
        this.refKeyValueId = (refKeyValue == null ? null : refKeyValue.getIdentifier());
    }

    public KeyValue getParentKeyValue() {
        return parentKeyValue;
    }

    public void setParentKeyValue(KeyValue parentKeyValue) {
        // Stores the parent's identifier at the time of the call; if the parent's identifier
        // changes later, the getter still returns the current one.
        this.parentKeyValue = parentKeyValue;
        this.parentKeyValueId = (parentKeyValue == null ? null : parentKeyValue.getIdentifier());
    }

    public EntityKeyValue getEntity() {
        return entityKeyValue;
    }

    // Besides linking the object, this overwrites the persisted entityKeyValueId, so the link
    // change is saved even though entityKeyValue itself is transient.
    public void setEntity(final EntityKeyValue entityKeyValue) {
        this.entityKeyValue = entityKeyValue;
        this.entityKeyValueId = (entityKeyValue == null ? null : entityKeyValue.getIdentifier());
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

    public void setBucket(final Bucket bucket) {
        this.bucket = bucket;
        // Setting null clears bucketId as well, so the key value loses both its database link and
        // its exported bucket reference.
        this.bucketId = (bucket == null ? null : bucket.getIdentifier());
    }

    public List<KeyValue> getMetaData() {
        return metaData;
    }

    // Replaces the list object itself without touching the entries, so each entry's metaDataParent
    // must already point here for the link to be stored.
    public void setMetaData(final List<KeyValue> metaData) {
        this.metaData = metaData;
    }

    public List<KeyValue> getSubKeyValues() {
        return subKeyValues;
    }

    // Entries keep whatever parentKeyValue they had; for the link to be saved, the caller must set
    // it on each entry.
    public void setSubKeyValues(List<KeyValue> subKeyValues) {
        this.subKeyValues = subKeyValues;
    }

    public String getEntityKeyValueId() {
        // A linked object wins over the stored string. For example, with the object's identifier
        // "E1" and the stored string "E0", the getter returns "E1".
        return (entityKeyValue == null ? entityKeyValueId : entityKeyValue.getIdentifier());
    }

    public void setEntityKeyValueId(final String entityKeyValueId) {
        // The string is stored first, then the object is kept only if its identifier still
        // matches. Setting "E2" while linked to "E1" drops the object, so the getter returns "E2".
        // Setting null also drops it, because equals(null) is false.
        this.entityKeyValueId = entityKeyValueId;
        if (this.entityKeyValue != null) {
            if (!this.entityKeyValue.getIdentifier().equals(entityKeyValueId)) {
                this.entityKeyValue = null;
            }
        }
    }

    public String getBucketId() {
        // Prefers the linked bucket's identifier over the stored string, so a loaded row reports
        // its bucket even though bucketId is not persisted.
        return (bucket != null ? bucket.getIdentifier() : bucketId);
    }

    public void setBucketId(final String bucketId) {
        // Follows the same rule as setEntityKeyValueId: a different identifier, or null, unlinks
        // the bucket object. Since bucket is persisted, that change reaches the database on the
        // next flush.
        this.bucketId = bucketId;
        if (this.bucket != null) {
            if (!this.bucket.getIdentifier().equals(bucketId)) {
                this.bucket = null;
            }
        }
    }

    public String getKeySymbol() {
        return keySymbol;
    }

    public void setKeySymbol(String keySymbol) {
        this.keySymbol = keySymbol;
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

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public MediaAsset getMediaAsset() {
        return mediaAsset;
    }

    public void setMediaAsset(MediaAsset mediaAsset) {
        this.mediaAsset = mediaAsset;
    }

    public KeyValue getMetaDataParent() {
        return metaDataParent;
    }

    public void setMetaDataParent(KeyValue metaDataParent) {
        this.metaDataParent = metaDataParent;
    }

    public Cord getCord() {
        return cord;
    }

    public void setCord(Cord cord) {
        this.cord = cord;
    }

    public TableDataRow getTableRow() {
        return tableRow;
    }

    public void setTableRow(TableDataRow tableRow) {
        this.tableRow = tableRow;
    }

    public Bucket getBucketMetaData() {
        return bucketMetaData;
    }

    public void setBucketMetaData(Bucket bucketMetaData) {
        this.bucketMetaData = bucketMetaData;
    }

    public TableDataCell getTableCell() {
        return tableCell;
    }

    public void setTableCell(TableDataCell tableCell) {
        this.tableCell = tableCell;
    }

    @Override
    public String toString() {
        // Prints the key and the full value, which can be long because value is a LOB. A missing
        // connector entity is printed as "null".
        StringBuilder result = new StringBuilder();

        result.append(this.getClass().getSimpleName());
        result.append(": [Identifier=");
        result.append(this.identifier);
        result.append(", version=");
        result.append(this.version);
        result.append(", timestamp=");
        result.append(this.timestamp);
        result.append(", ConnectorEntityIdentifier=");
        result.append((this.connectorEntity == null ? "null" : this.connectorEntity.getIdentifier()));
        result.append(", key=");
        result.append(this.key);
        result.append(", value=");
        result.append(this.value);
        result.append(", dataType=");
        result.append(this.dataType);
        result.append("]");

        return result.toString();
    }

    // JAXB callback: links this key value to the object it was nested in
    void afterUnmarshal(Unmarshaller u, Object parent) {
        // The first matching type wins, and an enclosing object of any other type, such as a root
        // wrapper, leaves every owner link unset.
        if (Bucket.class.isInstance(parent)) {
            setBucket((Bucket) parent);
        } else if (Cord.class.isInstance(parent)) {
            setCord((Cord) parent);
        } else if (KeyValue.class.isInstance(parent)) {
            // Nested keyValue elements are linked through setParentKeyValue, which also fills
            // parentKeyValueId. Entries of the parent's metaData list are relinked below.
            setParentKeyValue((KeyValue) parent);
        } else if (MediaAsset.class.isInstance(parent)) {
            setMediaAsset((MediaAsset) parent);
        } else if (MediaObject.class.isInstance(parent)) {
            setMediaObject((MediaObject) parent);
        } else if (Price.class.isInstance(parent)) {
            setPrice((Price) parent);
        } else if (TableDataCell.class.isInstance(parent)) {
            setTableCell((TableDataCell) parent);
        } else if (TableDataRow.class.isInstance(parent)) {
            setTableRow((TableDataRow) parent);
        } else if (TableData.class.isInstance(parent)) {
            setTableData((TableData) parent);
        } else if (Text.class.isInstance(parent)) {
            setText((Text) parent);
        }
        // The metaData list is complete once this callback runs, so its entries are moved from
        // parentKeyValue to metaDataParent here.
        for (KeyValue metaDataEntry : metaData) {
            metaDataEntry.setParentKeyValue(null);
            metaDataEntry.setMetaDataParent(this);
        }
    }

    // JAXB callback: copies the identifiers of the referenced objects into the exported id attributes
    void beforeMarshal(Marshaller m) {
        // Access is by field, so JAXB writes the id fields as they are rather than calling the
        // getters; this callback refreshes them from the linked objects.
        if (this.refKeyValue != null) {
            this.refKeyValueId = this.refKeyValue.getIdentifier();
        }

        // When both a bucket and a parent are linked, only bucketId is refreshed, and
        // parentKeyValueId keeps the value setParentKeyValue stored.
        if (this.bucket != null) {
            this.bucketId = this.bucket.getIdentifier();
        } else if (this.parentKeyValue != null) {
            this.parentKeyValueId = this.parentKeyValue.getIdentifier();
        }
    }

    public final String getRefKeyValueId() {
        // Returns the linked object's current identifier if there is one, otherwise the id string
        // read from XML.
        return (refKeyValue == null ? refKeyValueId : refKeyValue.getIdentifier());
    }

    public final void setRefKeyValueId(String refKeyValueId) {
        // A different identifier, or null, unlinks the object. Keeping the object would make the
        // getter disagree with the value just set.
        this.refKeyValueId = refKeyValueId;
        if (this.refKeyValue != null) {
            if (!this.refKeyValue.getIdentifier().equals(refKeyValueId)) {
                this.refKeyValue = null;
            }
        }
    }

    public final String getParentKeyValueId() {
        return (parentKeyValue == null ? parentKeyValueId : parentKeyValue.getIdentifier());
    }

    public final void setParentKeyValueId(String parentKeyValueId) {
        // Unlinking the parent object here also changes the persisted PARENT_ID on the next flush,
        // not just the exported id.
        this.parentKeyValueId = parentKeyValueId;
        if (this.parentKeyValue != null) {
            if (!this.parentKeyValue.getIdentifier().equals(parentKeyValueId)) {
                this.parentKeyValue = null;
            }
        }
    }

    // The column allows at most 30 characters.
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

    @Override
    public String getEntityIdentifier() {
        // Exposes entityKeyValueId under the entity-identifier name, so the linked object wins
        // over the stored string, as in getEntityKeyValueId.
        return this.getEntityKeyValueId();
    }

    @Override
    public void setEntityIdentifier(String entityIdentifier) {
        // Passing an identifier other than the linked entity's also unlinks that entity.
        this.setEntityKeyValueId(entityIdentifier);
    }

    public List<ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    public void setContentMetaData(List<ContentMetaData> contentMetaData) {
        this.contentMetaData = contentMetaData;
    }
}
