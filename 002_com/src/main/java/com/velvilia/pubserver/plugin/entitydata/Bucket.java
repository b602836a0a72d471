/*
 * Bucket is a persistent record in table CON_BUCKET and, through JAXB, also an XML element named
 * bucket; buckets form a tree through parentBucket and are grouped by a Context that carries
 * country and language. The named queries select buckets on a deleted flag, context, entity bucket
 * id and a label pattern, always ordered by sequence. Child lists such as texts, prices or
 * sub-buckets are marked JPA-transient and travel only in memory and XML, while metaData is a real
 * one-to-many relation. The two id pairs entityBucket/entityBucketId and
 * parentBucket/parentBucketId are kept consistent by their setters, and the id getters prefer the
 * linked object's identifier.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.EntityBucket;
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
 * With FIELD access JAXB reads the fields directly, and propOrder fixes the order of the XML
 * children; it names the same properties as the properties enum except parentBucket, which is
 * XmlTransient and appears in XML only as the parentBucketId attribute. The EclipseLink cache
 * keeps instances through soft references, and cache coordination sends invalidations for changed
 * objects so other nodes reload them rather than receive the new state.
 */
@XmlRootElement(name = "bucket")
@XmlAccessorType(value= XmlAccessType.FIELD)
@XmlType(name = "bucket", 
			propOrder = {"connectorEntity","context", "cords", "createdBy", "createdOn", "entityBucketId","groupIdentifier" ,"identifier", "keyValues", "label",  "mediaAssets", "tableData", "metaData", "origin","pageTemplateId", "parentBucketId", "prices", "sequence", "subBuckets", "template", "texts", "timestamp", "updatedBy", "updatedOn", "version", "contentMetaData" }
)
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)

@Entity
@Table(name = "CON_BUCKET")
@Indexes({ @Index(name = "FX_CON_BUCKET_CONTEXT_ID", columnNames = { "CONTEXT_ID" }), @Index(name = "FX_CON_BUCKET_PARENT_ID", columnNames = { "PARENT_ID" }) })
@NamedQueries({
// In the queries below, a country, language or connectorEntityID parameter of "-" switches that
// filter off, because the OR branch is then true for every row. searchStr goes to SQL LIKE with
// backslash as escape, so "%" matches every label and "a\_%" matches labels that begin with a
// literal "a_". The deleted parameter is compared with the int flag in every query except
// getBucketsOfCord and NQN_getChildBucketsByBucketId. getBucketsByText uses DISTINCT because one
// bucket with several matching texts would otherwise be returned once per text. Results of each
// query are cached by EclipseLink, up to 500 parameter sets.
@NamedQuery(name="Bucket.findAll", query = "SELECT b FROM Bucket b WHERE b.deleted = :deleted"),
@NamedQuery(name = "DB_Connector.getRootBuckets", query = 
	      "SELECT b FROM Bucket b "
		+ " WHERE b.parentBucket is null "
		+ "  AND (b.context.country = :country OR :country = \"-\") " 
		+ "  AND (b.context.language = :language OR :language = \"-\") " 
		+ "  AND b.deleted = :deleted " 
		+ "  AND b.label LIKE :searchStr ESCAPE '\\' "
		+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") "
		+ "ORDER BY b.sequence", 
  		 hints = { 
    		      @QueryHint(name = "eclipselink.query-results-cache", value = "true")
    		    , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
    		    , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }), 
@NamedQuery(name = "DB_Connector.getBuckets", query = 
      "SELECT b FROM Bucket b "
	+ " WHERE b.deleted = :deleted "
	+ "  AND (b.context.country = :country OR :country = \"-\") " 
	+ "  AND (b.context.language = :language OR :language = \"-\") " 
	+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") "
	+ "  AND b.label LIKE :searchStr ESCAPE '\\' "
	+ "ORDER BY b.sequence", 
		 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
	    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
	    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }), 
@NamedQuery(name = "DB_Connector.getBucketsByIdentifier", query = 
	      "SELECT b FROM Bucket b "
		+ " WHERE b.identifier = :identifier "
		+ "  AND b.deleted = :deleted "
		+ "  AND (b.context.country = :country OR :country = \"-\") " 
		+ "  AND (b.context.language = :language OR :language = \"-\") " 
		+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") "
		+ "  AND b.label LIKE :searchStr ESCAPE '\\' "
		+ " ORDER BY b.sequence", 
				 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
			    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
			    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }), 
	@NamedQuery(name = "DB_Connector.getBucketsByText", query = 
		 	  "SELECT DISTINCT b FROM Bucket b, Text t "
			+ " WHERE t.bucket.identifier = b.identifier " 
			+ "   AND t.text LIKE :searchStr ESCAPE '\\' "					
			+ "  AND b.deleted = :deleted "
			+ "  AND t.deleted = :deleted "
			+ "  AND (t.context.country = :country OR :country = \"-\") " 
			+ "  AND (t.context.language = :language OR :language = \"-\") " 
			+ "  AND (b.context.country = :country OR :country = \"-\") " 
			+ "  AND (b.context.language = :language OR :language = \"-\") " 
			+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") " 
			+ " ORDER BY b.sequence",
				 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
			    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
			    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }), 
	@NamedQuery(name = "DB_Connector.getBucketsByMediaAssets", query = 
			  "SELECT b FROM Bucket b, MediaAsset a "
			+ " WHERE a.bucket.identifier = b.identifier " 
			+ "   AND a.label LIKE :searchStr ESCAPE '\\' "					
			+ "  AND b.deleted = :deleted "
			+ "  AND a.deleted = :deleted "
			+ "  AND (b.context.country = :country OR :country = \"-\") " 
			+ "  AND (b.context.language = :language OR :language = \"-\") " 
			+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") " 
			+ " ORDER BY b.sequence",
			 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
			    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
			    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }),
	@NamedQuery(name = "DB_Connector.getChildBucketsC1", query = 
	      "SELECT b FROM Bucket b "
		+ " WHERE b.deleted = :deleted "
		+ "  AND b.parentBucket.identifier = :parentBucketId "
		+ "  AND (b.context.country = :country OR :country = \"-\") " 
		+ "  AND (b.context.language = :language OR :language = \"-\") " 
		+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") "
		+ "  AND  b.label LIKE :searchStr ESCAPE '\\' "						
		+ "ORDER BY b.sequence", 
			 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
		    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
		    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }), 
	@NamedQuery(name = "DB_Connector.getBucketsByMetadata", query = 
			  "SELECT b FROM Bucket b, KeyValue k "
					+ " WHERE k.bucket.identifier = b.identifier " 
					+ "   AND k.key LIKE :searchStr ESCAPE '\\' "					
					+ "  AND b.deleted = :deleted "
					+ "  AND k.deleted = :deleted "
					+ "  AND (b.context.country = :country OR :country = \"-\") " 
					+ "  AND (b.context.language = :language OR :language = \"-\") " 
					+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") " 
					+ " ORDER BY b.sequence",
					 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
				    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
				    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }),
	@NamedQuery(name = "DB_Connector.getBucketsByGroupIdentifier", query = 
			  "SELECT b FROM Bucket b "
			+ "  WHERE b.deleted = :deleted "
			+ "  AND (b.context.country = :country OR :country = \"-\") " 
			+ "  AND (b.context.language = :language OR :language = \"-\") " 
			+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") "
			+ "  AND b.label LIKE :searchStr ESCAPE '\\' " 
			+ "  AND b.groupIdentifier = :groupIdentifier "
			+ " ORDER BY b.sequence", 
			 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
		    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
		    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }),
	@NamedQuery(name = "DB_Connector.getBucketsByGroupIdentifierCheckNULL", query = 
			  "SELECT b FROM Bucket b "
			+ "  WHERE b.deleted = :deleted "
			+ "  AND (b.context.country = :country OR :country = \"-\") " 
			+ "  AND (b.context.language = :language OR :language = \"-\") " 
			+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") "
			+ "  AND b.label LIKE :searchStr ESCAPE '\\' " 
			+ "  AND b.groupIdentifier IS NULL "
			+ "  ORDER BY b.sequence", 
			 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
		    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
		    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }),
	@NamedQuery(name = "DB_Connector.getBucketsByKeyValues", query = 
			  "SELECT b FROM Bucket b, KeyValue k "
					+ " WHERE k.bucket.identifier = b.identifier " 
					+ "   AND k.key LIKE :searchStr ESCAPE '\\' "					
					+ "  AND b.deleted = :deleted "
					+ "  AND k.deleted = :deleted "
					+ "  AND (b.context.country = :country OR :country = \"-\") " 
					+ "  AND (b.context.language = :language OR :language = \"-\") " 
					+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") " 
					+ " ORDER BY b.sequence",
					 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
				    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
				    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }),
	@NamedQuery(name = "DB_Connector.getBucketsByPrices", query = 
			  "SELECT b FROM Bucket b, Price p "
					+ " WHERE p.bucket.identifier = b.identifier " 
					+ "   AND b.deleted = :deleted "
					+ "  AND p.deleted = :deleted "
					+ "  AND p.label LIKE :searchStr ESCAPE '\\' "					
					+ "  AND (b.context.country = :country OR :country = \"-\") " 
					+ "  AND (b.context.language = :language OR :language = \"-\") " 
					+ "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = \"-\") " 
					+ " ORDER BY b.sequence",
					 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
				    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
				    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }),
	@NamedQuery(name = "DB_Connector.getBucketsOfCord", query = 
		"SELECT b FROM Bucket b, Cord c "
		+ " WHERE c.identifier = :identifier "
		+ "  AND b.identifier = c.contentBucket.identifier "
		+ " ORDER BY b.sequence", 
			 hints = { @QueryHint(name = "eclipselink.query-results-cache", value = "true")
		    		 , @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
		    		 , @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL") }),				
	@NamedQuery(name = "DB_Connector.NQN_getChildBucketsByBucketId", query = "SELECT t FROM Bucket t " 
						+ " WHERE t.parentBucket.id= :bucketId ORDER BY t.sequence", 
						hints = { 
			    		  @QueryHint(name = "eclipselink.query-results-cache", value = "true")
			    		, @QueryHint(name = "eclipselink.query-results-cache.size", value = "500")
			    		, @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
					}) })
public class Bucket implements Serializable, GetContext, GetIdentifier, GetSequence, EntityData, PersistentData {

	  private static final long serialVersionUID = 1L;

	  // The key is drawn from the row BUCKET.PK of PUB_SEQ_STORE, counting from initialValue;
	  // allocationSize 1 means every insert reads and updates that row instead of reserving a
	  // block of ids. The key is hidden from XML, so buckets are linked there by identifier.
	  @XmlTransient
	  @Id	@Column(name = "ID")
	  @TableGenerator(name = "SeqBucket", table = "PUB_SEQ_STORE", pkColumnName = "PUB_SEQ_NAME", pkColumnValue = "BUCKET.PK", 
			  valueColumnName = "PUB_SEQ_VALUE", initialValue = 1000001, allocationSize = 1)
	  @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqBucket")
	  private int id;
	  
	  // Rows are not removed through this flag; most named queries filter on it, so a caller
	  // decides whether live or flagged rows are returned by the value it binds to :deleted.
	  @XmlTransient
	  @Index	@Column(name = "DELETED")	@Basic
	  private int deleted;
	  
	  @XmlTransient
	  @Index	@Column(name = "IMPORT_ID") @Basic
	  private int import_id; 

	  // Names one constant per XML property in propOrder plus parentBucket; the enum itself is
	  // hidden from XML.
	  @XmlTransient
	  public static enum properties {
	      connectorEntity,
	      context,
	      cords,
	      createdBy,
	      createdOn,
	      entityBucketId,
	      groupIdentifier,
	      identifier,
	      keyValues,
	      label,
	      mediaAssets,
	      tableData,
	      metaData,
	      origin,
	      pageTemplateId,
	      parentBucket,
	      parentBucketId,
	      prices,
	      sequence,
	      subBuckets,
	      template,
	      texts,
	      timestamp,
	      updatedBy,
	      updatedOn,
	      version,
	      contentMetaData
	    }

  // The index is not unique, so several rows, for example in different contexts, may share one
  // identifier. Several queries join Text, MediaAsset, KeyValue, Price and Cord rows to a bucket
  // by this value rather than by the numeric key.
  @Basic @Column(name = "IDENTIFIER", length = 255)
  @Index(unique = false)
  @XmlAttribute
  private String identifier = "";
  
  // Because the default is the empty string, a new bucket is matched by
  // getBucketsByGroupIdentifierCheckNULL only after setGroupIdentifier(null); an empty string is
  // not NULL in that query.
  @Basic @Column(name = "GROUP_ID")
  @XmlAttribute
  private String groupIdentifier = "";
  
  @Basic @Column(name = "VER")
  @XmlAttribute
  private String version = "";

  @Basic @Column(name = "PAGE_TEMPLATE_ID")
  @XmlAttribute
  private String pageTemplateId = "";
  
  
  // Kept as free text in the database, unlike createdOn and updatedOn, which are stored as
  // timestamps.
  @Basic @Column(name = "TMSTMP")
  @XmlAttribute
  private String timestamp = "";

  // This is the column most queries match against searchStr; the non-unique index serves those
  // LIKE filters.
  @Basic @Column(name = "LABEL", length = 255)
  @Index(unique = false)
  @XmlAttribute
  private String label = "";

  @Basic @Column(name = "TEMPLATE")
  @XmlAttribute
  private String template = "";
  
  // Every named query orders by this value, and it is the sort key this class exposes through
  // GetSequence.
  @Basic @Column(name = "SEQ")
  @Index(unique = false)
  @XmlAttribute
  private int sequence = 0;
  
  @Basic @Column(name = "CREATED_BY")
  @XmlAttribute
  private String createdBy = null;
  
  @Basic @Temporal(value = TemporalType.TIMESTAMP)
  @Column(name = "CREATED_ON")
  @XmlAttribute
  private Date createdOn = null;
  
  @Basic @Column(name = "UPDATED_BY")
  @XmlAttribute
  private String updatedBy = null;
  
  @Basic @Temporal(value = TemporalType.TIMESTAMP)
  @Column(name = "UPDATED_ON")
  @XmlAttribute
  private Date updatedOn = null;

  // Marked JPA-transient but an XML element, so the connector entity is written to and read from
  // XML but never stored in CON_BUCKET.
  @XmlElement
  @Transient
  private ConnectorEntity connectorEntity = null;

  // Neither stored nor written to XML; only entityBucketId persists, so after loading from the
  // database this stays null and getEntityBucketId falls back to the stored id.
  @XmlTransient
  @Transient
  private EntityBucket entityBucket = null;
  
  // Queries compare this column with :connectorEntityID; setEntity and setEntityBucketId keep it
  // in step with entityBucket.
  @Basic @Column(name = "ENTITY_BUCKET_ID", length = 255)
  @Index
  @XmlAttribute
  private String entityBucketId = null;
  
  // Self-reference that builds the tree through PARENT_ID and is loaded eagerly, so fetching a
  // bucket also fetches its whole ancestor chain. PERSIST cascades, so persisting a child with a
  // new parent inserts the parent too; MERGE and REMOVE do not cascade.
  @ManyToOne(fetch = FetchType.EAGER, cascade={CascadeType.PERSIST,CascadeType.REFRESH,CascadeType.DETACH})
  @JoinColumn(name = "PARENT_ID")
  @XmlTransient
  private Bucket parentBucket = null;
  
  // Carries the parent's identifier in XML, where parentBucket itself is hidden; it is not stored,
  // and getParentBucketId returns it only while parentBucket is null.
  @XmlAttribute
  @Transient
  private String parentBucketId = null;
  
  // Loaded eagerly because every filtered query reads its country and language; PERSIST cascades,
  // so a new Context is inserted together with the bucket.
  @ManyToOne(fetch = FetchType.EAGER, cascade={CascadeType.PERSIST,CascadeType.REFRESH,CascadeType.DETACH})
  @JoinColumn(name = "CONTEXT_ID")
  @XmlElement
  private Context context = null;
  
  // This list and the four below start as null and are created empty by their getters on first
  // access, so callers may add to the returned list directly.
  @Transient
  @XmlElement(name="text")
  private List<Text> texts = null;

  @Transient
  @XmlElement(name = "subBucket")
  private List<Bucket> subBuckets = null;
  
  @Transient
  @XmlElement(name = "mediaAsset")
  private List<MediaAsset> mediaAssets = null;
  
  @Transient
  @XmlElement(name = "price")
  private List<Price> prices = null;

  @Transient
  @XmlElement(name = "keyValue")
  private List<KeyValue> keyValues = null;
  
  // Starts non-null and setCords ignores null, so getCords never returns null.
  @Transient
  @XmlElement(name = "cord")
  private List<Cord> cords = new ArrayList<Cord>();
  
  @Transient
  @XmlElement(name = "tableData")
  private List<TableData> tableData = new ArrayList<TableData>();
  
  // Owned on the KeyValue side through its bucketMetaData field; the same KeyValue type also
  // serves keyValues, and which link is set decides the list an entry belongs to. orphanRemoval
  // deletes the row of an entry removed from this list when the change is committed, and the list
  // is read back in ascending KeyValue sequence.
  @XmlElement(name = "metaData")
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "bucketMetaData",
  cascade={CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH}, 
  		  orphanRemoval = true)
  @OrderBy(value="sequence ASC")
  private List<KeyValue> metaData = new ArrayList<KeyValue>();

  // JPA ignores this list, but with FIELD access JAXB still maps it, so it travels in XML without
  // an explicit annotation.
  @Transient
  private List<ContentMetaData> contentMetaData = new ArrayList<ContentMetaData>();


  // JPA and JAXB both create instances through this no-argument constructor before filling fields.
  public Bucket() {}

  // Goes through the setters so the entity-id pair stays consistent; entityBucket is null at this
  // point, so the id is simply stored.
  public Bucket(final String identifier, final String label, final String entityBucketId, final Context context) {
    setIdentifier(identifier);
    setLabel(label);
    setEntityBucketId(entityBucketId);
    setContext(context);
  }

  // Assigns fields directly: parentBucketId is kept as given while parentBucket stays null, so
  // getParentBucketId returns that id until setParentBucket is called. Sequence, template and the
  // other fields keep their defaults.
  public Bucket(String identifier, String label, String createdBy, 
		  String entityBucketId, String parentBucketId, Context context, 
		  Date createdOn, String updatedBy, Date updatedOn) { 
	    this.identifier = identifier;
	    this.label = label;
	    this.createdBy = createdBy;
	    this.createdOn = createdOn;
	    this.updatedBy = updatedBy;
	    this.updatedOn = updatedOn;
	    this.entityBucketId = entityBucketId;
	    this.parentBucketId = parentBucketId;
	    this.context = context;
	  }

  public String getIdentifier() { return identifier; }

  public void setIdentifier(final String identifier) {this.identifier = identifier;}

  public String getGroupIdentifier() {return groupIdentifier;}

  public void setGroupIdentifier(final String groupIdentifier) {this.groupIdentifier = groupIdentifier;}

  public String getVersion() {return version;}

  public void setVersion(final String version) {this.version = version;}

  public String getTimestamp() {return timestamp;}

  public void setTimestamp(final String timestamp) {this.timestamp = timestamp;}

  public String getLabel() {return label;}

  public void setLabel(final String label) {this.label = label;}

  public String getTemplate() {return template;}

  public void setTemplate(final String template) {this.template = template;}

  public EntityBucket getEntity() { return entityBucket; }

  // Keeps the pair in step: passing null clears both the object and the id, and otherwise the id
  // is copied from the object's identifier.
  public void setEntity(final EntityBucket entityBucket) { this.entityBucket = entityBucket; this.entityBucketId = entityBucket == null ? null : entityBucket.getIdentifier(); }
  
  public Bucket getParentBucket() { return parentBucket; }

  // Same pairing as setEntity, for the parent link and parentBucketId.
  public void setParentBucket(final Bucket parentBucket) { this.parentBucket = parentBucket; this.parentBucketId = parentBucket == null ? null : parentBucket.getIdentifier(); }

  public Context getContext() { return context; }

  public void setContext(final Context context) {this.context = context;}

  public int getSequence() {return sequence;}

  public void setSequence(final int sequence) {this.sequence = sequence;}

  public List<Cord> getCords() {return cords;}

  // This setter and the next four ignore null and leave the current list in place, whereas
  // setKeyValues, setTableData, setMetaData and setContentMetaData store null as given.
  public void setCords(final List<Cord> cords) { if(cords!=null) {this.cords = cords;}}

  // Returns the live list, not a copy, so changes made through it change this bucket.
  public List<Text> getTexts() { if(texts==null) {texts = new ArrayList<Text>();} return texts;}

  public void setTexts(final List<Text> texts) { if(texts!=null){this.texts = texts;}}

  public List<Bucket> getSubBuckets() { if (subBuckets == null) { subBuckets = new ArrayList<Bucket>(); } return subBuckets; }

  public void setSubBuckets(final List<Bucket> subBuckets) { if(subBuckets!=null) {this.subBuckets = subBuckets;}}
  
  public List<MediaAsset> getMediaAssets() { if(mediaAssets==null) {mediaAssets = new ArrayList<MediaAsset>();} return mediaAssets;}

  public void setMediaAssets(final List<MediaAsset> mediaAssets) { if(mediaAssets!=null) {this.mediaAssets = mediaAssets;}}
  
  public List<Price> getPrices() { if (prices == null) {prices = new ArrayList<Price>();} return prices;}

  public void setPrices(final List<Price> prices) { if(prices!=null) {this.prices = prices;}}
  
  public List<KeyValue> getKeyValues() { if(keyValues== null) {keyValues = new ArrayList<KeyValue>();} return keyValues;}

  // Accepts null; the next getKeyValues call then replaces it with a new empty list.
  public void setKeyValues(final List<KeyValue> keyValues) { this.keyValues = keyValues; }

  public List<KeyValue> getMetaData() { return metaData; }

  public void setMetaData(final List<KeyValue> metaData) { this.metaData = metaData;}

  // JAXB callback: the entries of the metaData list are moved from bucket to bucketMetaData.
  void afterUnmarshal(Unmarshaller u, Object parent) {
    // JAXB calls this after the bucket's children are read, so metaData already holds the parsed
    // entries. Each entry gets this bucket as bucketMetaData, the side that the persisted relation
    // is mapped by, and loses the plain bucket link so it is not also treated as a keyValues
    // entry.
    for (KeyValue metaDataEntry : metaData) {
      metaDataEntry.setBucket(null);
      metaDataEntry.setBucketMetaData(this);
    }
  }
  
  public ConnectorEntity getConnectorEntity() { return connectorEntity; }

  public void setConnectorEntity(final ConnectorEntity connectorEntity) {this.connectorEntity = connectorEntity;}

  public String getCreatedBy() { return createdBy;}
  public void setCreatedBy(String createdBy){this.createdBy=createdBy;}
  public Date getCreatedOn(){return createdOn;}
  public void setCreatedOn(Date createdOn){this.createdOn=createdOn;}
  public String getUpdatedBy() {return updatedBy;}
  public void setUpdatedBy(String updatedBy){this.updatedBy=updatedBy;}
  public Date getUpdatedOn(){return updatedOn;}
  public void setUpdatedOn(Date updatedOn){this.updatedOn=updatedOn;}

  // Prefers the linked object's identifier; when no object is linked, for example right after
  // loading from the database, the stored id is returned.
  public String getEntityBucketId() { return entityBucket == null ? entityBucketId : entityBucket.getIdentifier(); }

  // Drops a linked entityBucket whose identifier differs from the new id: with an object "A"
  // linked, setting "B" unlinks it and the getter returns "B", while setting "A" keeps the object.
  public void setEntityBucketId(final String entityBucketId) { this.entityBucketId = entityBucketId; if(entityBucket!=null&&!entityBucket.getIdentifier().equals(entityBucketId)){entityBucket=null;}}

  // Same preference as getEntityBucketId: a linked parent wins over the stored parentBucketId.
  public String getParentBucketId() { return parentBucket != null ? parentBucket.getIdentifier() : parentBucketId; }

  // A linked parent whose identifier differs from the new id is dropped, so later reads return the
  // id just set.
  public void setParentBucketId(final String parentBucketId) { this.parentBucketId = parentBucketId; if (parentBucket != null&&!parentBucket.getIdentifier().equals(parentBucketId)) { parentBucket = null; } }

  // Recurses into parentBucket.toString(), so the text contains every ancestor and grows with the
  // depth of the tree. It reads the entityBucketId field, not getEntityBucketId.
  public String toString() { 
	    StringBuffer result = new StringBuffer();
	    result.append(this.getClass().getSimpleName()); 
	    result.append(": [Identifier=");
	    result.append(this.identifier);
	    result.append(", version=");
	    result.append(this.version);
	    result.append(", timestamp=");
	    result.append(this.timestamp);
	    result.append(", label=");
	    result.append(this.label);
	    result.append(", ConnectorEntityIdentifier=");
	    result.append(connectorEntity == null ? "null" : connectorEntity.getIdentifier());
	    result.append(", template=");
	    result.append(this.template);
	    result.append(", entityBucketId=");
	    result.append(this.entityBucketId);
	    result.append(", parentBucket=");
	    result.append(parentBucket == null ? "null" : parentBucket.toString());
	    result.append("]");
	    return result.toString(); 
	  }

// Created on demand after setTableData(null), so this getter never returns null.
public List<TableData> getTableData() {
	 if (tableData == null) {
		tableData = new ArrayList<TableData>();
	}
	return tableData;
}

public void setTableData(List<TableData> tableData) {
	this.tableData = tableData;
}
	// Stored in a column limited to 30 characters and written as an XML attribute.
	@XmlAttribute
	@Basic @Column(name = "ORIGIN", length = 30)
	private String origin="";

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	// Satisfies the overridden contract through getEntityBucketId, so the linked object's
	// identifier still takes precedence.
	@Override
	public String getEntityIdentifier() {
		return getEntityBucketId();
	}

	@Override
	public void setEntityIdentifier(String entityIdentifier) {
		setEntityBucketId(entityIdentifier);
	}
	
	public String getPageTemplateId() {
		return pageTemplateId;
	}

	public void setPageTemplateId(String pageTemplateId) {
		this.pageTemplateId = pageTemplateId;
	}

	// Returns the live list, which stays null if setContentMetaData(null) was called.
	public List<ContentMetaData> getContentMetaData() {
		return contentMetaData;
	}

	public void setContentMetaData(List<ContentMetaData> contentMetaData) {
		this.contentMetaData = contentMetaData;
	}
	

}
