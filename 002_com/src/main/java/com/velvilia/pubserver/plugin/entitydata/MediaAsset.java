/*
 * A JPA entity stored in CON_MEDIA_ASSET that JAXB also reads and writes as the mediaAsset XML
 * element. It carries an identifier, label, context, sequence and audit fields, and owns lists of
 * texts, media objects and key/value metadata. It keeps two links, to a bucket and to an
 * EntityMediaAsset, in two forms each: an object reference and an identifier string. The setters
 * keep each pair in step, and the getters prefer the object's identifier when an object is set.
 * The named queries return assets filtered by deleted flag, context, entity id and label, ordered
 * by sequence.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.EntityMediaAsset;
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
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.QueryHint;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.config.QueryHints;

/**
 * Field access means JAXB writes fields in the propOrder listed here; bucket, id, deleted,
 * import_id and entityMediaAsset are XmlTransient or untyped for XML, so they are left out.
 */
@XmlRootElement(name = "mediaAsset")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mediaAsset", propOrder = {
    "bucketId",
    "connectorEntity",
    "context",
    "createdBy",
    "createdOn",
    "entityMediaAssetId",
    "groupIdentifier",
    "identifier",
    "label",
    "mediaObjects",
    "metaData",
    "origin",
    "sequence",
    "template",
    "texts",
    "timestamp",
    "updatedBy",
    "updatedOn",
    "version",
    "contentMetaData"
})
@Cache(type = org.eclipse.persistence.annotations.CacheType.SOFT, coordinationType = org.eclipse.persistence.annotations.CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@org.eclipse.persistence.annotations.Indexes({
    // Both indexed columns are the foreign keys of the context and bucket links, which the named
    // queries traverse.
    @org.eclipse.persistence.annotations.Index(name = "IX_CON_MEDIA_ASSET_CONTEXT_ID", columnNames = {"CONTEXT_ID"}),
    @org.eclipse.persistence.annotations.Index(name = "IX_CON_MEDIA_ASSET_BUCKET_ID", columnNames = {"BUCKET_ID"})
})
@NamedQueries({
    // In the DB_Connector queries, passing "-" for country, language or connectorEntityID makes
    // that OR branch true, so the filter is dropped. For example, country "-" and language "en"
    // returns English assets from every country. searchStr goes into LIKE with backslash as
    // escape, so callers supply their own wildcards, such as "%foo%", and must escape a literal %
    // or _. getMediaAssetsOfBucket matches the bucket's identifier string, while
    // NQN_getMediaAssetsByBucketId matches its numeric primary key. Each query caches up to 500
    // result sets.
    @NamedQuery(name = "MediaAsset.findAll", query = "SELECT m FROM MediaAsset m"),
    @NamedQuery(name = "DB_Connector.getMediaAssets",
            query = "SELECT a FROM MediaAsset a "
            + " WHERE a.deleted = :deleted  " 
            + " AND (a.context.country = :country OR :country = \"-\")  "
            + " AND (a.context.language = :language OR :language = \"-\")  "
            + " AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = \"-\")  " //"-" disables filtering by connector entity, otherwise it must equal the one in the DB
            + " AND a.label LIKE :searchStr ESCAPE '\\' "//Check that similar to given search string 
            + " ORDER BY a.sequence",
            hints = {
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE, value = "true"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_SIZE, value = "500"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_TYPE, value = "FULL")
            }),
    @NamedQuery(name = "DB_Connector.getMediaAssetsOfBucket",
            query = "SELECT a FROM MediaAsset a "
            + " WHERE a.bucket.identifier = :bucketId "
            + "   AND a.deleted = :deleted  "
            + " AND (a.context.country = :country OR :country = \"-\")  "
            + " AND (a.context.language = :language OR :language = \"-\")  "
            + " AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = \"-\")  " //"-" disables filtering by connector entity, otherwise it must equal the one in the DB
            + " AND a.label LIKE :searchStr ESCAPE '\\' "//Check that similar to given search string 
            + " ORDER BY a.sequence",
            hints = {
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE, value = "true"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_SIZE, value = "500"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_TYPE, value = "FULL")
            }),
    @NamedQuery(name = "DB_Connector.getMediaAssetsByIdentifier",
            query = "SELECT a FROM MediaAsset a "
            + " WHERE a.identifier = :identifier "
            + "   AND a.deleted = :deleted  "
            + " AND (a.context.country = :country OR :country = \"-\")  "
            + " AND (a.context.language = :language OR :language = \"-\")  "
            + " AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = \"-\")  " //"-" disables filtering by connector entity, otherwise it must equal the one in the DB
            + " AND a.label LIKE :searchStr ESCAPE '\\' "//Check that similar to given search string 
            + " ORDER BY a.sequence",
            hints = {
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE, value = "true"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_SIZE, value = "500"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_TYPE, value = "FULL")
            }),
    @NamedQuery(name = "DB_Connector.getMediaAssetsByGroupIdentifier",
            query = "SELECT a FROM MediaAsset a "
            + " WHERE a.groupIdentifier = :groupIdentifier "
            + "   AND a.deleted = :deleted  "
            + " AND (a.context.country = :country OR :country = \"-\")  "
            + " AND (a.context.language = :language OR :language = \"-\")  "
            + " AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = \"-\")  " //"-" disables filtering by connector entity, otherwise it must equal the one in the DB
            + " AND a.label LIKE :searchStr ESCAPE '\\' "//Check that similar to given search string 
            + " ORDER BY a.sequence",
            hints = {
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE, value = "true"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_SIZE, value = "500"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_TYPE, value = "FULL")
            }),
    @NamedQuery(name = "DB_Connector.getMediaAssetsByGroupIdentifierCheckNULL",
            query = "SELECT a FROM MediaAsset a "
            + " WHERE a.groupIdentifier IS NULL  "
            + "   AND a.deleted = :deleted  "
            + " AND (a.context.country = :country OR :country = \"-\")  "
            + " AND (a.context.language = :language OR :language = \"-\")  "
            + " AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = \"-\")  " //"-" disables filtering by connector entity, otherwise it must equal the one in the DB
            + " AND a.label LIKE :searchStr ESCAPE '\\' "//Check that similar to given search string 
            + " ORDER BY a.sequence",
            hints = {
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE, value = "true"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_SIZE, value = "500"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_TYPE, value = "FULL")
            }),
    @NamedQuery(name = "DB_Connector.NQN_getMediaAssetsByBucketId",
            query = "SELECT t FROM MediaAsset t "
            + " WHERE t.bucket.id = :bucketId ORDER BY t.sequence",
            hints = {
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE, value = "true"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_SIZE, value = "500"),
                @QueryHint(name = QueryHints.QUERY_RESULTS_CACHE_TYPE, value = "FULL")
            })
})
@Entity
@javax.persistence.Table(name = "CON_MEDIA_ASSET")
public class MediaAsset implements Serializable, GetIdentifier, GetContext, GetSequence, EntityData, PersistentData {

  // Lists a name for each mapped property, including bucket, which propOrder lacks because bucket
  // is not written to XML.
  @XmlTransient
  public static enum properties {
    bucket,
    bucketId,
    connectorEntity,
    context,
    createdBy,
    createdOn,
    entityMediaAssetId,
    groupIdentifier,
    identifier,
    label,
    mediaObjects,
    metaData,
    origin,
    sequence,
    template,
    texts,
    timestamp,
    updatedBy,
    updatedOn,
    version,
    contentMetaData
  };

  private static final long serialVersionUID = 1L;

  // The index is non-unique, so several rows may share one identifier, and the identifier query
  // can return more than one asset.
  @XmlAttribute
  @Basic
  @Column(name = "IDENTIFIER")
  @org.eclipse.persistence.annotations.Index(unique = false)
  private String identifier = "";

  // Defaults to the empty string; the CheckNULL query tests IS NULL, so it does not match an asset
  // whose group stays at this default.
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
  @Column(name = "LABEL")
  private String label = "";

  @XmlAttribute
  @Basic
  @Column(name = "TEMPLATE")
  private String template = "";

  // All the DB_Connector queries order their results by this value, and it is 0 unless set.
  @XmlAttribute
  @Basic
  @Column(name = "SEQ")
  private int sequence;

  // Drawn from the MEDIAASSET.PK row of PUB_SEQ_STORE, starting at 1000001. An allocation size of
  // 1 means each insert reads and advances that row once, with no block of ids held in memory.
  @XmlTransient
  @Id
  @Column(name = "ID")
  @javax.persistence.TableGenerator(
          name = "SeqMediaAsset",
          table = "PUB_SEQ_STORE",
          pkColumnName = "PUB_SEQ_NAME",
          pkColumnValue = "MEDIAASSET.PK",
          valueColumnName = "PUB_SEQ_VALUE",
          initialValue = 1000001,
          allocationSize = 1)
  @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqMediaAsset")
  private int id;

  // Stored as an int and compared with the :deleted parameter, so callers pass the flag value they
  // want to select.
  @XmlTransient
  @org.eclipse.persistence.annotations.Index
  @Column(name = "DELETED")
  @Basic
  private int deleted;

  @XmlTransient
  @org.eclipse.persistence.annotations.Index
  @Column(name = "IMPORT_ID")
  @Basic
  private int import_id;

  // Not persisted; it travels only in XML and in toString.
  @XmlElement
  @Transient
  private ConnectorEntity connectorEntity = null;

  // Cascade covers persist, refresh and detach but not merge or remove. Deleting an asset leaves
  // its context row in place, and merging an asset does not merge context changes.
  @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
  @JoinColumn(name = "CONTEXT_ID")
  @XmlElement
  private Context context = null;

  // This persisted string, not the object below, is what the queries filter on as
  // connectorEntityID.
  @XmlAttribute
  @Basic
  @Column(name = "ENTITY_MEDIA_ASSET_ID", length = 255)
  @org.eclipse.persistence.annotations.Index
  private String entityMediaAssetId;

  // Neither stored nor written to XML; when set, its identifier overrides the string in
  // getEntityMediaAssetId.
  @Transient
  @XmlTransient
  private EntityMediaAsset entityMediaAsset = null;

  // Persisted through BUCKET_ID but kept out of XML, where the bucketId attribute stands in for
  // it.
  @ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
  @JoinColumn(name = "BUCKET_ID")
  @XmlTransient
  private Bucket bucket = null;

  // Not stored in the database; it is filled by the constructor, setBucket, setBucketId or
  // beforeMarshal.
  @Transient
  @XmlAttribute
  private String bucketId;

  @Basic
  @XmlAttribute
  @Column(name = "CREATED_BY")
  private String createdBy = "";

  @Basic
  @XmlAttribute
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "CREATED_ON")
  private Date createdOn;

  @Basic
  @XmlAttribute
  @Column(name = "UPDATED_BY")
  private String updatedBy = "";

  @Basic
  @XmlAttribute
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "UPDATED_ON")
  private Date updatedOn;

  // Unlike the other lists, this starts as null, so getTexts can return null on a new instance.
  // orphanRemoval deletes a Text row once it is removed from this list.
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "mediaAsset", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH}, orphanRemoval = true)
  @XmlElement(name = "text")
  @OrderBy("sequence ASC")
  private List<Text> texts = null;

  // No OrderBy is declared, so the order of loaded media objects is not fixed by the mapping.
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "mediaAsset", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH}, orphanRemoval = true)
  @XmlElement(name = "mediaObject")
  private List<MediaObject> mediaObjects = new ArrayList<>();

  @XmlElement
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "mediaAsset", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH}, orphanRemoval = true)
  @OrderBy("sequence ASC")
  private List<KeyValue> metaData = new ArrayList<>();

  // Not persisted, but it is not XmlTransient either, so JAXB writes it as the last element in
  // propOrder.
  @Transient
  private List<ContentMetaData> contentMetaData = new ArrayList<>();

  // JPA and JAXB both build instances through this constructor; it leaves every field at its
  // declared default.
  public MediaAsset() {
  }

  // Only the bucket identifier string is set, so getBucketId returns it until setBucket links an
  // object. The entity object stays null, and sequence, version, template, origin and the lists
  // keep their defaults.
  public MediaAsset(String identifier, String label, Context context, String entityMediaAssetId, String bucketId, String createdBy, Date createdOn, String updatedBy, Date updatedOn) {
    this.identifier = identifier;
    this.label = label;
    this.context = context;
    this.entityMediaAssetId = entityMediaAssetId;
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

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  public String getTemplate() {
    return template;
  }

  public void setTemplate(String template) {
    this.template = template;
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public void setContext(final Context context) {
    this.context = context;
  }

  public EntityMediaAsset getEntity() {
    return entityMediaAsset;
  }

  // Passing null clears both the object and the stored id, so the asset no longer matches any
  // specific connectorEntityID.
  public void setEntity(final EntityMediaAsset entityMediaAsset) {
    this.entityMediaAsset = entityMediaAsset;
    this.entityMediaAssetId = entityMediaAsset == null ? null : entityMediaAsset.getIdentifier();
  }

  @Override
  public int getSequence() {
    return sequence;
  }

  public void setSequence(final int sequence) {
    this.sequence = sequence;
  }

  public Bucket getBucket() {
    return bucket;
  }

  // Keeps the string in step with the object; null clears both, which also empties the bucketId
  // attribute.
  public void setBucket(final Bucket bucket) {
    this.bucket = bucket;
    this.bucketId = bucket == null ? null : bucket.getIdentifier();
  }

  public List<Text> getTexts() {
    return texts;
  }

  public void setTexts(List<Text> texts) {
    this.texts = texts;
  }

  public List<MediaObject> getMediaObjects() {
    return mediaObjects;
  }

  public void setMediaObjects(List<MediaObject> mediaObjects) {
    this.mediaObjects = mediaObjects;
  }

  public List<KeyValue> getMetaData() {
    return metaData;
  }

  public void setMetaData(final List<KeyValue> metaData) {
    this.metaData = metaData;
  }

  public String getGroupIdentifier() {
    return groupIdentifier;
  }

  public void setGroupIdentifier(final String groupIdentifier) {
    this.groupIdentifier = groupIdentifier;
  }

  public ConnectorEntity getConnectorEntity() {
    return connectorEntity;
  }

  public void setConnectorEntity(final ConnectorEntity connectorEntity) {
    this.connectorEntity = connectorEntity;
  }

  // Prefers the linked object's identifier, so a stale string never shows while an object is set.
  public String getEntityMediaAssetId() {
    return entityMediaAsset == null ? entityMediaAssetId : entityMediaAsset.getIdentifier();
  }

  // The object link is dropped only when its identifier differs. With an object "A" linked,
  // passing "B" clears it and the getter then returns "B"; passing "A" keeps it. Passing null also
  // clears it, because equals(null) is false.
  public void setEntityMediaAssetId(final String entityMediaAssetId) {
    this.entityMediaAssetId = entityMediaAssetId;
    if (entityMediaAsset != null) {
      if (!entityMediaAsset.getIdentifier().equals(entityMediaAssetId)) {
        entityMediaAsset = null;
      }
    }
  }

  public String getBucketId() {
    return bucket != null ? bucket.getIdentifier() : bucketId;
  }

  // This follows the same rule as setEntityMediaAssetId. A bucket whose identifier differs from
  // the new string is unlinked, so the asset is then held only by the string until setBucket is
  // called again.
  public void setBucketId(final String bucketId) {
    this.bucketId = bucketId;

    if (getBucket() != null) {
      if (!getBucket().getIdentifier().equals(bucketId)) {
        bucket = null;
      }
    }
  }

  // JAXB calls this before writing, so the bucketId attribute reflects a linked bucket.
  private void beforeMarshal(Marshaller marshaller) {
    // Bucket is not in XML, so after unmarshalling only this string is set and getBucket returns
    // null.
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

  // Uses the runtime class name and leaves out the id, context, bucket and lists; a missing
  // connector entity prints as "null".
  @Override
  public String toString() {
    StringBuilder result;
    result = new StringBuilder();
    result.append(getClass().getSimpleName());
    result.append(": [");
    result.append("Identifier=").
            append(identifier);
    result.append(", version=").
            append(version);
    result.append(", timestamp=").
            append(timestamp);
    result.append(", label=").
            append(label);
    result.append(", ConnectorEntityIdentifier=").
            append(connectorEntity == null ? "null" : connectorEntity.getIdentifier());
    result.append(", template=").
            append(template);
    result.append("]");
    return result.toString();
  }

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

  // EntityData callers reach the entity id through the same object-over-string rule as
  // getEntityMediaAssetId.
  @Override
  public String getEntityIdentifier() {
    return getEntityMediaAssetId();
  }

  @Override
  public void setEntityIdentifier(String entityIdentifier) {
    // Delegates so that a differing id also unlinks any held EntityMediaAsset object.
    setEntityMediaAssetId(entityIdentifier);
  }

  // Returns the live list, so changes a caller makes show up in the next XML output.
  public List<ContentMetaData> getContentMetaData() {
    return contentMetaData;
  }

  public void setContentMetaData(List<ContentMetaData> contentMetaData) {
    this.contentMetaData = contentMetaData;
  }

}
