/*
 * A price record that JPA (EclipseLink) stores in CON_PRICE and JAXB writes to and reads from XML
 * as a "price" element. It links to a Context and a Bucket as many-to-one rows and owns an ordered
 * list of KeyValue metadata rows. The parent EntityPrice is held in memory only, while its
 * identifier is stored in ENTITY_PRICE_ID; getEntityPriceId and getBucketId prefer the live link
 * over the stored string. beforeMarshal copies the bucket's identifier into the transient bucketId
 * so the XML carries it. The named queries filter non-deleted rows by context, parent and label,
 * and treat "-" as "any".
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.interfaces.GetContext;
import com.velvilia.pubserver.interfaces.GetIdentifier;
import com.velvilia.pubserver.interfaces.GetSequence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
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
import javax.persistence.Table;
import javax.persistence.TableGenerator;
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
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;
import org.eclipse.persistence.annotations.PrivateOwned;

/**
 * JAXB requires propOrder to name every field it maps, and no other. Fields marked XmlTransient
 * (id, deleted, import_id, entityPrice, bucket) are left out. Adding a mapped field without
 * listing it here makes the JAXB context fail to build. The EclipseLink cache keeps instances
 * softly referenced, and a change to one of them invalidates that object in coordinated caches
 * rather than sending the new values.
 */
@XmlRootElement(name = "price")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "price", propOrder = {
    "amount",
    "bucketId",
    "connectorEntity",
    "context",
    "currency",
    "createdBy",
    "createdOn",
    "entityPriceId",
    "groupIdentifier",
    "identifier",
    "itemPrice",
    "label",
    "listPrice",
    "metaData",
    "minOrderQuantity",
    "oldItemPrice",
    "oldPrice",
    "origin",
    "packagingUnit",
    "price",
    "priceUnit",
    "quantityOfPackingUnit",
    "sequence",
    "template",
    "timestamp",
    "updatedBy",
    "updatedOn",
    "validFrom",
    "validTo",
    "version",
    "contentMetaData"
})
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "CON_PRICE")
@Indexes ({
  // These two indexes back the joins on context and bucket, which the filters in the named queries
  // use.
  @Index(name="FX_CON_PRICE_CONTEXT_ID", columnNames={"CONTEXT_ID"}),
  @Index(name="FX_CON_PRICE_BUCKET_ID", columnNames={"BUCKET_ID"})
})
@NamedQueries({
  // In the DB_Connector queries, passing "-" for country, language or connectorEntityID switches
  // that filter off. For example, country "DE" with language "-" keeps only German-context rows in
  // every language. searchStr is a LIKE pattern whose escape character is a backslash, so "%"
  // matches any non-null label. Results come back ordered by sequence, and EclipseLink caches up
  // to 500 result sets per query. Only getPricesOfBucket compares the bucket identifier;
  // NQN_getPricesByBucketId compares the numeric bucket id instead.
  @NamedQuery(
      name = "Price.findAll",
      query = "SELECT p FROM Price p"
      ),
  @NamedQuery(
      name = "DB_Connector.getPrices",
      query = "SELECT p FROM Price p "
          + " WHERE p.deleted = :deleted "
          + "  AND (p.context.country = :country OR :country = \"-\") "
          + "  AND (p.context.language = :language OR :language = \"-\") "
          + "  AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = \"-\") "
          + "  AND p.label LIKE :searchStr ESCAPE '\\' "
          + " ORDER BY p.sequence",
      hints = {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
      }
      ),
  @NamedQuery(
      name = "DB_Connector.getPricesByIdentifier",
      query = "SELECT p FROM Price p "
          + " WHERE p.deleted = :deleted "
          + "  AND p.identifier = :identifier "
          + "  AND (p.context.country = :country OR :country = \"-\") "
          + "  AND (p.context.language = :language OR :language = \"-\") "
          + "  AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = \"-\") "
          + "  AND p.label LIKE :searchStr ESCAPE '\\' "
          + " ORDER BY p.sequence",
      hints = {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
      }
      ),
  @NamedQuery(
      name = "DB_Connector.getPricesOfBucket",
      query = "SELECT p FROM Price p "
          + " WHERE p.bucket.identifier = :bucketId "
          + "   AND p.deleted = :deleted "
          + "  AND (p.context.country = :country OR :country = \"-\") "
          + "  AND (p.context.language = :language OR :language = \"-\") "
          + "  AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = \"-\") "
          + "  AND p.label LIKE :searchStr ESCAPE '\\' "
          + " ORDER BY p.sequence",
      hints = {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
      }
      ),
  @NamedQuery(
      name = "DB_Connector.getPricesByGroupIdentifier",
      query = "SELECT p FROM Price p "
          + "WHERE p.groupIdentifier = :groupIdentifier "
          + "  AND p.deleted = :deleted "
          + "  AND (p.context.country = :country OR :country = \"-\") "
          + "  AND (p.context.language = :language OR :language = \"-\") "
          + "  AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = \"-\") "
          + "  AND p.label LIKE :searchStr ESCAPE '\\' "
          + " ORDER BY p.sequence",
      hints = {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
      }
      ),
  @NamedQuery(
      name = "DB_Connector.getPricesByGroupIdentifierCheckNULL",
      query = "SELECT p FROM Price p "
          + "WHERE p.groupIdentifier IS NULL "
          + "   AND p.deleted = :deleted "
          + "  AND (p.context.country = :country OR :country = \"-\") "
          + "  AND (p.context.language = :language OR :language = \"-\") "
          + "  AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = \"-\") "
          + "  AND p.label LIKE :searchStr ESCAPE '\\' "
          + " ORDER BY p.sequence",
      hints = {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
      }
      ),
  @NamedQuery(
      name = "DB_Connector.NQN_getPricesByBucketId",
      query = "SELECT t FROM Price t "
          + " WHERE t.bucket.id = :bucketId "
          + "ORDER BY t.sequence",
      hints = {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
      }
      )
})
public class Price implements Serializable, GetIdentifier, GetContext, GetSequence, EntityData, PersistentData {
  private static final long serialVersionUID = 1L;

  // The constant names match field names one for one. The set includes bucket, which propOrder
  // omits because it is not written to XML. XmlTransient keeps the enum out of the schema.
  @XmlTransient
  public enum properties {
    amount,
    bucket,
    bucketId,
    connectorEntity,
    context,
    currency,
    createdBy,
    createdOn,
    entityPriceId,
    groupIdentifier,
    identifier,
    itemPrice,
    label,
    listPrice,
    metaData,
    minOrderQuantity,
    oldItemPrice,
    oldPrice,
    origin,
    packagingUnit,
    price,
    priceUnit,
    quantityOfPackingUnit,
    sequence,
    template,
    timestamp,
    updatedBy,
    updatedOn,
    validFrom,
    validTo,
    version,
    contentMetaData
  }

  // Each insert draws its key from the PUB_SEQ_STORE row keyed PRICE.PK, starting at 1000001. An
  // allocation size of 1 means every new price reads and updates that row once. The key never
  // appears in XML.
  @XmlTransient
  @Id
  @Column(name = "ID")
  @TableGenerator(name = "SeqPrice",
      table = "PUB_SEQ_STORE",
      pkColumnName = "PUB_SEQ_NAME",
      pkColumnValue = "PRICE.PK",
      valueColumnName = "PUB_SEQ_VALUE",
      initialValue = 1000001,
      allocationSize = 1
      )
  @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqPrice")
  private int id;

  // Every DB_Connector query except NQN_getPricesByBucketId compares this value with its :deleted
  // parameter. Rows are selected by the flag here rather than removed by the query.
  @XmlTransient
  @Index
  @Column(name = "DELETED")
  @Basic
  private int deleted;

  // An indexed import marker column. It is stored only and kept out of XML.
  @XmlTransient
  @Index
  @Column(name ="IMPORT_ID")
  @Basic
  private int import_id;

  // The index is deliberately non-unique. Several prices can share an identifier, so
  // getPricesByIdentifier can return many rows, ordered by sequence.
  @XmlAttribute
  @Basic
  @Column(name = "IDENTIFIER", length = 255)
  @Index(unique = false)
  private String identifier = "";

  // The default is "", not null. getPricesByGroupIdentifierCheckNULL matches only NULL, so a price
  // saved with the default is found only by getPricesByGroupIdentifier with an empty string.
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
  @Column(name = "TEMPLATE")
  private String template = "";

  // The timestamp is kept as free text in TMSTMP. It is not a Date column, and it is not compared
  // anywhere in this class.
  @XmlAttribute
  @Basic
  @Column(name = "TMSTMP")
  private String timestamp = "";

  // Parent entity price, kept as unmapped attribute
  @XmlTransient
  @Transient
  private EntityPrice entityPrice = null;

  // Identifier of the parent entity price
  @XmlAttribute
  @Basic
  @Column(name = "ENTITY_PRICE_ID", length = 255)
  @Index
  private String entityPriceId;

  // Every named query that has an ORDER BY sorts on this value. Equal sequences leave the order
  // between those rows to the database.
  @XmlAttribute
  @Basic
  @Column(name = "SEQ")
  private int sequence;

  // BEGIN AUDITING ******
  @XmlAttribute
  @Basic
  @Column(name = "CREATED_BY")
  private String createdBy = "";

  // CREATED_ON and UPDATED_ON are stored with full date and time precision. Nothing in this class
  // fills them; callers or the audit constructor must set them.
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
  // END AUDITING ******

  @XmlElement
  @ManyToOne(fetch = FetchType.EAGER, cascade = {
    CascadeType.PERSIST,
    CascadeType.REFRESH,
    CascadeType.DETACH
  }
      )
  @JoinColumn(name = "CONTEXT_ID")
  private Context context = null;

  // Only bucketId reaches XML. The cascade saves a new bucket together with the price. It has no
  // MERGE or REMOVE, so merging or deleting a price does not change the bucket row.
  @XmlTransient
  @ManyToOne(fetch = FetchType.EAGER, cascade = {
    CascadeType.PERSIST,
    CascadeType.REFRESH,
    CascadeType.DETACH
  }
      )
  @JoinColumn(name = "BUCKET_ID")
  private Bucket bucket = null;

  // This field is not persisted. After a load it is null until something sets it, so getBucketId
  // relies on the bucket link. It mainly carries the value to and from XML.
  @XmlAttribute
  @Transient
  private String bucketId;

  @XmlAttribute
  @Basic
  @Column(name = "LABEL")
  private String label = "";

  // Amount and price, like the other price figures below, are stored as strings. No numeric
  // parsing or validation happens in this class.
  @XmlAttribute
  @Basic
  @Column(name = "AMOUNT")
  private String amount = "";

  @XmlAttribute
  @Basic
  @Column(name = "PRICE")
  private String price = "";

  // No check ties validFrom to validTo; either may be null or out of order.
  @XmlAttribute
  @Basic
  @Column(name = "VALID_FROM")
  @Temporal(TemporalType.TIMESTAMP)
  private Date validFrom;

  @XmlAttribute
  @Basic
  @Column(name = "VALID_TO")
  @Temporal(TemporalType.TIMESTAMP)
  private Date validTo;

  @XmlAttribute
  @Basic
  @Column(name = "CURRENCY")
  private String currency;

  @XmlAttribute
  @Basic
  @Column(name = "PRICE_UNIT")
  private String priceUnit;

  @XmlAttribute
  @Basic
  @Column(name = "PACKAGING_UNIT")
  private String packagingUnit;

  @XmlAttribute
  @Basic
  @Column(name = "QTY_PACKAGING_UNIT")
  private String quantityOfPackingUnit;

  @XmlAttribute
  @Basic
  @Column(name = "ITEM_PRICE")
  private String itemPrice;

  @XmlAttribute
  @Basic
  @Column(name = "MIN_ORDER_QTY")
  private String minOrderQuantity;

  @XmlAttribute
  @Basic
  @Column(name = "OLD_PRICE")
  private String oldPrice;

  @XmlAttribute
  @Basic
  @Column(name = "OLD_ITEM_PRICE")
  private String oldItemPrice;

  @XmlAttribute
  @Basic
  @Column(name = "LIST_PRICE")
  private String listPrice;

  // Not persisted
  @XmlElement
  @Transient
  private ConnectorEntity connectorEntity = null;

  // The KeyValue side owns the foreign key (mappedBy "price"), so each element needs its price
  // field pointing here for the link to be stored. PrivateOwned makes EclipseLink delete a
  // KeyValue removed from this list when the change commits. The list loads lazily and is sorted
  // by the KeyValue sequence.
  @XmlElement(name = "metaData")
  @OneToMany(fetch = FetchType.LAZY,
      mappedBy = "price",
      cascade = {
        CascadeType.PERSIST,
        CascadeType.MERGE,
        CascadeType.REMOVE,
        CascadeType.REFRESH,
        CascadeType.DETACH
      }
      )
  @OrderBy("sequence ASC")
  @PrivateOwned
  private List<KeyValue> metaData = new LinkedList<>();

  // This list is never written to the database. With field access, JAXB still reads and writes it
  // as contentMetaData.
  @Transient
  private List<ContentMetaData> contentMetaData = new ArrayList<>();
  
  /**
   * Default constructor
   */
  public Price() {
  }

  // This constructor goes through the setters. entityPrice is still null here, so setEntityPriceId
  // only stores the string. bucketId stays null, and getBucketId reports the bucket's own
  // identifier.
  public Price(String identifier, 
      String entityPriceId,
      Context context, 
      Bucket bucket, 
      String label,
      String amount,
      final String price)  {
    
    this.setIdentifier(identifier);
    this.setEntityPriceId(entityPriceId);
    this.setContext(context);
    this.setBucket(bucket);
    this.setLabel(label);
    this.setAmount(amount);
    this.setPrice(price);
    
  }
  
 /**
   * Constructor with audit data
   * @param identifier
   * @param entityPriceId
   * @param context
   * @param bucketId
   * @param label
   * @param amount
   * @param price
   * @param createdBy
   * @param createdOn
   * @param updatedBy
   * @param updatedOn
   */
  public Price(String identifier,
                  String entityPriceId,
                  Context context,
                  String bucketId,
                  String label,
                  String amount,
                  String price,
                  String createdBy,
                  Date createdOn,
                  String updatedBy,
                  Date updatedOn) {
    
    // Fields are assigned directly, so a null label or amount replaces the "" default. No Bucket
    // is linked: getBucketId returns the given bucketId until setBucket is called, and nothing
    // ties this price to a bucket row when it is persisted.
    this.identifier = identifier;
    this.entityPriceId = entityPriceId; 
    this.createdBy = createdBy;
    this.createdOn = createdOn;
    this.updatedBy = updatedBy;
    this.updatedOn = updatedOn;
    this.context = context;
    this.bucketId = bucketId;
    this.label = label;
    this.amount = amount;
    this.price = price;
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

  public String getTemplate() {
    return template;
  }

  public void setTemplate(String template) {
      this.template = template;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(final String timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Parent mapping keep as unmapped attribute
   */
  public EntityPrice getEntity() {
    // Returns the in-memory parent only. After a load this is null even when ENTITY_PRICE_ID holds
    // a value, because the field is transient.
    return entityPrice;
  }

  /**
   * Parent mapping keep as unmapped attribute
   * @param entityPrice
   */
  public void setEntity(final EntityPrice entityPrice) {
    // The stored id follows the link. Linking a parent with identifier "P1" sets entityPriceId to
    // "P1", and passing null clears both.
    this.entityPrice = entityPrice;
    this.entityPriceId = entityPrice == null? null: entityPrice.getIdentifier();
  }

  @Override
  public int getSequence() {
    return sequence;
  }

  public void setSequence(final int sequence) {
    this.sequence = sequence;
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
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public Date getValidFrom() {
    return validFrom;
  }

  public void setValidFrom(Date validFrom) {
    this.validFrom = validFrom;
  }

  public Date getValidTo() {
    return validTo;
  }

  public void setValidTo(Date validTo) {
    this.validTo = validTo;
  }

  public ConnectorEntity getConnectorEntity() {
    return connectorEntity;
  }

  public void setConnectorEntity(final ConnectorEntity connectorEntity) {
    this.connectorEntity = connectorEntity;
  }

  /**
   * Returns the identifier of the parent entity price if one is set,
   * otherwise the stored entity price id.
   */
  public String getEntityPriceId() {
    // The live link wins. If the parent's identifier was changed to "P2" after linking, this
    // returns "P2" even though the field still holds "P1".
    return entityPrice == null? entityPriceId: entityPrice.getIdentifier();
  }

  public void setEntityPriceId(final String entityPriceId) {
    this.entityPriceId = entityPriceId;
    // A different id breaks the link. With a parent "P1" linked, setEntityPriceId("P2") stores
    // "P2" and drops the parent, while setEntityPriceId("P1") keeps it. A null argument makes
    // equals false, which also drops the parent.
    if (entityPrice != null  &&  !entityPrice.getIdentifier().equals(entityPriceId)) {
      this.entityPrice = null;
    }
  }

  public String getBucketId() {
    // A linked bucket takes precedence. The stored bucketId is used only when no Bucket is set,
    // for example on an object built from XML.
    return bucket != null? bucket.getIdentifier(): bucketId;
  }

  public void setBucketId(String bucketId) {
    this.bucketId = bucketId;
  }

  // JAXB calls this before writing, so the bucketId attribute reflects a linked bucket.
  private void beforeMarshal(Marshaller marshaller) {
    // The method overwrites the stored bucketId with the bucket's identifier. The copied value
    // then persists in the object even if the bucket is later unlinked.
    bucketId = getBucketId();
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String getPriceUnit() {
    return priceUnit;
  }

  public void setPriceUnit(String priceUnit) {
    this.priceUnit = priceUnit;
  }

  public String getPackagingUnit() {
    return packagingUnit;
  }

  public void setPackagingUnit(String packagingUnit) {
    this.packagingUnit = packagingUnit;
  }

  public String getQuantityOfPackingUnit() {
    return quantityOfPackingUnit;
  }

  public void setQuantityOfPackingUnit(String quantityOfPackingUnit) {
    this.quantityOfPackingUnit = quantityOfPackingUnit;
  }

  public String getItemPrice() {
    return itemPrice;
  }

  public void setItemPrice(String itemPrice) {
    this.itemPrice = itemPrice;
  }

  public String getMinOrderQuantity() {
    return minOrderQuantity;
  }

  public void setMinOrderQuantity(String minOrderQuantity) {
    this.minOrderQuantity = minOrderQuantity;
  }

  public String getOldPrice() {
    return oldPrice;
  }

  public void setOldPrice(String oldPrice) {
    this.oldPrice = oldPrice;
  }

  public String getOldItemPrice() {
    return oldItemPrice;
  }

  public void setOldItemPrice(String oldItemPrice) {
    this.oldItemPrice = oldItemPrice;
  }

  public String getListPrice() {
    return listPrice;
  }

  public void setListPrice(String listPrice) {
    this.listPrice = listPrice;
  }

  public List<KeyValue> getMetaData() {
    // Returns the managed list itself. Adding or removing elements changes what JPA stores, and
    // removals delete rows because the relation is private-owned.
    return metaData;
  }

  public void setMetaData(final List<KeyValue> metaData) {
    // Replacing the whole list leaves the old elements out. Under private ownership, EclipseLink
    // deletes those KeyValue rows on commit, and the new elements must point back to this price.
    this.metaData = metaData;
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


  @Override
  public String toString() {
    // Only a subset of fields is printed, so two distinct prices may print alike. connectorEntity
    // is null-checked because it is often unset; other null values print as "null".
    final StringBuilder result = new StringBuilder();
    result.append(getClass().getSimpleName());
    result.append(": [Identifier=");
    result.append(identifier);
    result.append(", version=");
    result.append(version);
    result.append(", template=");
    result.append(template);
    result.append(", timestamp=");
    result.append(timestamp);
    result.append(", ConnectorEntityIdentifier=");
    result.append(connectorEntity == null ? "null" : connectorEntity.getIdentifier());
    result.append(", price=");
    result.append(price);
    result.append(", amount=");
    result.append(amount);
    result.append(", validFrom=");
    result.append(validFrom);
    result.append(", validTo=");
    result.append(validTo);
    result.append("]");
    return result.toString();
  }

  // Origin of changes of this price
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
    // The EntityData identifier is the parent price id, so the linked parent's identifier takes
    // precedence, as in getEntityPriceId.
    return getEntityPriceId();
  }

  @Override
  public void setEntityIdentifier(String entityIdentifier) {
    // Follows the same rule as setEntityPriceId: a value that differs from the linked parent's
    // identifier drops the link.
    setEntityPriceId(entityIdentifier);
  }

    /**
     * @return the content meta data
     */
  public List<ContentMetaData> getContentMetaData() {
    // Returns the live transient list. Changes are visible to JAXB but never reach the database.
    return contentMetaData;
  }

    /**
     * @param contentMetaData the content meta data to set
     */
  public void setContentMetaData(List<ContentMetaData> contentMetaData) {
    this.contentMetaData = contentMetaData;
  }
}
