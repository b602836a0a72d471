/*
 * Maps one planning record both to the MGM_PLANNING table through JPA with EclipseLink extensions
 * and to XML through JAXB. Plannings form a tree: each row points to its parent through
 * parentPlanning, and the parent sees its children through listPlanning. A planning also links to
 * a Context, to a Bucket matched by the bucket's identifier, and to eight lists of reference rows,
 * each kept in sequence order. The named queries find plannings by identifier, document, page or
 * bucket, and all of them sort by sequence. Several fields are transient and exist only in memory
 * or in XML: bucketId, parentPlanningId, connectorEntity and entityPlanning.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.EntityPlanning;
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
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * JAXB field access reads and writes the fields directly, so the oddly named getters and setters
 * below have no effect on the XML. propOrder lists field names, so renaming a serialized field
 * also means renaming its entry here. The EclipseLink SOFT cache keeps instances until memory is
 * short. Coordination by INVALIDATE_CHANGED_OBJECTS marks changed objects as stale in the other
 * coordinated caches instead of sending them the new state.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "planning", propOrder = {
		"bucketId",
		"bucketList",
		"connectorEntity",
		"context",
		"cordList",
		"createdBy",
		"createdOn",
		"documentId",
		"dpTemplateId",
		"entityPlanningId",
		"identifier",
		"keyValueList",
		"label",
		"listPlanning",
		"mediaAssetList",
		"metaData",
		"origin",
		"pageId",
		"pageTemplateId",
		"pageTemplateElementId",
		"parentPlanningId",
		"priceList",
		"printTemplateId",
		"sequence",
		"tableDataList",
		"textList",
		"timestamp",
		"updatedBy", 
		"updatedOn", 
		"usePrintPageTemplate",
		"xPosBottomRight",
		"xPosTopLeft",
		"yPosBottomRight",
		"yPosTopLeft",
		"version"
})
@Cache(
		type = CacheType.SOFT, 
		coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS
	)
@Entity
@Table(name = "MGM_PLANNING")
@Indexes({
    // These two indexes cover the CONTEXT_ID and PARENT_PLANNING_ID join columns that the context
    // and parentPlanning relations use, including the "parentPlanning IS NULL" filter in the
    // document query.
    @org.eclipse.persistence.annotations.Index(name="FX_MGM_PLANNING_CONTEXT_ID", columnNames = "CONTEXT_ID"),
    @org.eclipse.persistence.annotations.Index(name="FX_MGM_PLANNING_PARENT_PLANNING_ID", columnNames = "PARENT_PLANNING_ID"),
})
@NamedQueries({
	// In the query strings, the Java literal '\\' becomes a single backslash escape character in
	// JPQL. So searchStr is a LIKE pattern: "%" matches every label, and a literal percent sign in
	// a label has to be passed as "\%". A row whose label is null never matches. The document
	// query returns only root plannings, those with no parent. The bucket queries navigate
	// p.bucket, which leaves out plannings that have no bucket. removePlanning is a bulk DELETE,
	// and under JPA rules it applies no cascades and does not update managed instances.
	@NamedQuery(
		    name="DB_Connector.getPlanningByIdentifier",
		    query="SELECT p " +
		          "FROM Planning p " +
		          " WHERE  p.identifier = :identifier " +
		          "  AND p.label LIKE :searchStr ESCAPE '\\' " +
		          "ORDER BY p.sequence"
	),
	@NamedQuery(
		    name="DB_Connector.getPlanningByDocument",
		    query="SELECT p " +
		          "FROM Planning p " +
		          " WHERE  p.documentId = :documentID " +
		          "AND p.parentPlanning IS NULL " +
		          "   AND p.label LIKE :searchStr ESCAPE '\\' " +
		          "ORDER BY p.sequence"
	),
	@NamedQuery(
		    name="DB_Connector.getPlanningByPage",
		    query="SELECT p " +
		          "FROM Planning p " +
		          " WHERE  p.pageId = :pageID " +
		          "  AND p.label LIKE :searchStr ESCAPE '\\' " +
		          "ORDER BY p.sequence"
	),
	@NamedQuery(
		    name="DB_Connector.getBucketsOfPlanning",
		    query="SELECT p.bucketList " +
		          "FROM Planning p " +
		          " WHERE p.identifier = :identifier AND p.documentId = :documentID " +
		          "ORDER BY p.sequence"
	),
	@NamedQuery(
		    name="DB_Connector.getPlanningOfBucketForDocument",
		    query="SELECT p " +
		    	  "FROM Planning p " +
		    	  " WHERE p.bucket.identifier = :identifier AND p.documentId = :documentID " +
		    	  "ORDER BY p.sequence"
	),
	@NamedQuery(
		    name="DB_Connector.getPlanningOfBucket",
		    query="SELECT p " +
		    	  "FROM Planning p " +
		    	  " WHERE p.bucket.identifier = :identifier " +
		    	  "ORDER BY p.sequence"
	),
	@NamedQuery(
		    name="DB_Connector.getSubPlanning",
		    query="SELECT p.listPlanning " +
		          "FROM Planning p " +
		          " WHERE p.identifier = :identifier AND p.documentId = :documentID " +
		          "ORDER BY p.sequence"
	),
	@NamedQuery(
			name = "DB_Connector.removePlanning",
			query = "DELETE " +
					"FROM Planning p " +
			 		" WHERE p.identifier = :identifier"
	)
})		//@formatter:on

	//@formatter:off
public class Planning 
	
	implements  Serializable,
				
                GetContext,
				GetIdentifier,
                GetSequence,

                EntityData,
                PersistentData
				
	{	//@formatter:on
	
	
	//**
	/* Serializable
	 */
	private static final long serialVersionUID = -5755968167977827925L;
	
	//**
	/* generated primary key
	 */
	@Id
	@TableGenerator(
			name = "SeqPlanning", 
			table = "PUB_SEQ_STORE", 
			pkColumnName = "PUB_SEQ_NAME", 
			pkColumnValue="PLANNING.PK", 
			valueColumnName = "PUB_SEQ_VALUE",
			initialValue = 1000001, 
			allocationSize = 1
			)
	@GeneratedValue(
			strategy = GenerationType.TABLE, 
			generator = "SeqPlanning"
		)
	@Column(name = "ID")
	@XmlTransient
	private int id;
	
	
    //@formatter:off
	public enum properties {
		/**
		 * Each constant has the same name as a field. The set includes deleted but leaves out id,
		 * import_id, createdBy, createdOn, entityPlanningId, version, bucketId, parentPlanningId
		 * and connectorEntity. Nothing here ties a constant to its field, so renaming a field
		 * leaves its constant unchanged.
		 */
		bucketList,
		context,
		cordList,
		deleted,
		documentId,
		dpTemplateId,
		identifier,
		keyValueList,
		label,
		listPlanning,
		mediaAssetList,
		metaData,
		origin,
		pageId,
		pageTemplateId,
		pageTemplateElementId,
		priceList,
		printTemplateId,
		sequence,
		tableDataList,
		textList,
		timestamp,
		updatedBy, 
		updatedOn, 
		usePrintPageTemplate,
		xPosBottomRight,
		xPosTopLeft,
		yPosBottomRight,
		yPosTopLeft
	};
    //@formatter:on
	
	//**
	/* unique Identifier 
	 */
	@Basic
	@Column(name = "IDENTIFIER", length = 255)
	@org.eclipse.persistence.annotations.Index(unique = true)
	@XmlAttribute
	private String identifier = "";
	
	//**
	/* The Label
	 */
	@XmlAttribute
	@Basic
	@Column(name = "LABEL", length = 255)
	private String label = "";

	//**
	/* Delete Flag
	 */
	@Basic
	@Column(name = "DELETED", length = 1)
	@XmlTransient
	private int deleted;
	
	//**
	/* Import_ID
	 */
	@Basic
	@Column(name = "IMPORT_ID")
	@XmlTransient
	@org.eclipse.persistence.annotations.Index
	private int import_id;

	
	// Not persisted; it is carried only in memory and as an XML element, so an instance loaded
	// from the database holds null here.
	@XmlElement
	@Transient
	private ConnectorEntity connectorEntity = null;
	
	//**
	/* DOCUMENT_ID
	 */
	@Basic
	@Column(name = "DOCUMENT_ID")
	@XmlAttribute
	private String documentId;
	
	//**
	/* PAGE_ID
	 */
	@Basic
	@Column(name = "PAGE_ID")
	@XmlAttribute
	private String pageId;
	
	//**
	/* PAGE_TEMPLATE_ID
	 */
	@Basic
	@Column(name = "PAGE_TEMPLATE_ID")
	@XmlAttribute
	private String pageTemplateId;
	
	//**
	/* PAGE_TEMPLATE_ELEMENT_ID
	 */
	@Basic
	@Column(name = "PAGE_TEMPLATE_ELEMENT_ID")
	@XmlAttribute
	private String pageTemplateElementId;
	
	//**
	/* COL_PRINT_TEMPLATE_ID
	 */
	@Basic
	@Column(name = "COL_PRINT_TEMPLATE_ID")
	@XmlAttribute
   	private int printTemplateId;
	
	//**
	/* DP_TEMPLATE_ID
	 */
	@Basic
	@Column(name = "DP_TEMPLATE_ID")
	@XmlAttribute
	private String dpTemplateId;
	
	//**
	/* USE_PRINT_PAGE_TEMPLATE
	 */
	@Basic
	@Column(name = "USE_PRINT_PAGE_TEMPLATE")
	@XmlAttribute
	private boolean usePrintPageTemplate;
	
	//**
	/* X_POS_TOP_LEFT
	 */
	@Basic
	@Column(name = "X_POS_TOP_LEFT")
	@XmlAttribute
    private Float xPosTopLeft;
	
	//**
	/* Y_POS_TOP_LEFT
	 */
	@Basic
	@Column(name = "Y_POS_TOP_LEFT")
	@XmlAttribute
    private Float yPosTopLeft;
	
	//**
	/* X_POS_BOTTOM_RIGHT
	 */
	@Basic
	@Column(name = "X_POS_BOTTOM_RIGHT")
	@XmlAttribute
    private Float xPosBottomRight;
	
	//**
	/* Y_POS_BOTTOM_RIGHT
	 */
	@Basic
	@Column(name = "Y_POS_BOTTOM_RIGHT")
	@XmlAttribute
    private Float yPosBottomRight;

	//**
	/* identifier of the connected Bucket
	 */
	@XmlAttribute
	@Transient
	private String bucketId;
	
	//**
	/* The connected Bucket
	 */
    @XmlTransient
	@ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST,
			CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = "BUCKET_ID", referencedColumnName = "IDENTIFIER")
    private Bucket bucket = null;
	
	//**
	/* Collection Of sub Planning
	 */
	@XmlElements({
		// Unmarshalling accepts children under either element name into the same list. mappedBy
		// means each child's parentPlanning field owns the PARENT_PLANNING_ID column, so adding a
		// child here without calling its setParentPlanning stores no link. CascadeType.ALL carries
		// persist and remove down to the children. EAGER fetching loads the whole subtree, ordered
		// by sequence at every level.
		@XmlElement(name = "listPlanning"),
		@XmlElement(name = "planning")
		})
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "parentPlanning", fetch=FetchType.EAGER)
    @OrderBy("sequence ASC")
	private List<Planning> listPlanning = new ArrayList<Planning>();      //@formatter:on
    
	//**
	/* identifier of the connected parent Planning
	 */
	@XmlAttribute
	@Transient
	private String parentPlanningId;

	//**
	/* connected parent Planning
	 */
	@XmlTransient
	@ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST,
			CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = "PARENT_PLANNING_ID")
	private Planning parentPlanning = null;

	//**
	/* list of bucket references
	 */
	@XmlElement(name="bucketRef")
	@OneToMany(cascade=CascadeType.ALL, mappedBy="planning")
    @OrderBy("sequence ASC")
	private List<BucketPlanningReference> bucketList = null;
	
	//**
	/* list of cord references
	 */
	@XmlElement(name="cordRef")
	@OneToMany(cascade=CascadeType.ALL, mappedBy="planning")
    @OrderBy("sequence ASC")
	private List<CordPlanningReference> cordList = null;
	
	//**
	/* list of keyValue references
	 */
	@XmlElement(name="keyValueRef")
	@OneToMany(cascade=CascadeType.ALL, mappedBy="planning")
    @OrderBy("sequence ASC")
	private List<KeyValuePlanningReference> keyValueList = null;
	
	//**
	/* list of mediaAsset references
	 */
	@XmlElement(name="mediaAssetRef")
	@OneToMany(cascade=CascadeType.ALL, mappedBy="planning")
    @OrderBy("sequence ASC")
	private List<MediaAssetPlanningReference> mediaAssetList = null;
	
	//**
	/* list of metaData references
	 */
	@XmlElement(name="metaDataRef")
	@OneToMany(cascade=CascadeType.ALL, mappedBy="planning")
    @OrderBy("sequence ASC")
	private List<MetaDataPlanningReference> metaData = null;
	
	//**
	/* list of price references
	 */
	@XmlElement(name="priceRef")
	@OneToMany(cascade=CascadeType.ALL, mappedBy="planning")
    @OrderBy("sequence ASC")
	private List<PricePlanningReference> priceList = null;
	
	//**
	/* list of tableData references
	 */
	@XmlElement(name="tableDataRef")
	@OneToMany(cascade=CascadeType.ALL, mappedBy="planning")
    @OrderBy("sequence ASC")
	private List<TableDataPlanningReference> tableDataList = null;
	
	//**
	/* list of text references
	 */
	@XmlElement(name="textRef")
	@OneToMany(cascade=CascadeType.ALL, mappedBy="planning")
    @OrderBy("sequence ASC")
	private List<TextPlanningReference> textList = null;
	
	//**
	/* CREATED_BY
	 */
	@Basic
	@Column(name = "CREATED_BY")
	@XmlAttribute
	private String createdBy = null;
	
	//**
	/* CREATED_ON
	 */
	@Basic
	@Temporal(value = TemporalType.TIMESTAMP)
	@Column(name = "CREATED_ON")
	@XmlAttribute
	private Date createdOn = null;
	
	//**
	/* ENTITY_PLANNING_ID
	 */
	@Basic
	@Column(name = "ENTITY_PLANNING_ID", length = 255)
	@org.eclipse.persistence.annotations.Index
	@XmlAttribute
	private String entityPlanningId = null;
	
	//**
	/* The Origin
	 */
	@XmlAttribute
	@Basic
	@Column(name = "ORIGIN", length = 30) 
	private String origin = "";
	
	
	//**
	/* the sequence in the list
	 */
	@Basic
	@Column(name = "SEQ")
	@org.eclipse.persistence.annotations.Index(unique = false)
	@XmlAttribute
	private int sequence = 0;
	
	//**
	/* TMSTMP
	 */
	@XmlAttribute
	@Basic
	@Column(name="TMSTMP")
	private String timestamp = "";
	
	//**
	/* UPDATED_BY
	 */
	@Basic
	@Column(name = "UPDATED_BY")
	@XmlAttribute
	private String updatedBy = null;
	
	//**
	/* UPDATED_ON
	 */
	@Basic
	@Temporal(value = TemporalType.TIMESTAMP)
	@Column(name = "UPDATED_ON")
	@XmlAttribute
	private Date updatedOn = null;
	
	//**
	/* VER
	 */
	@Basic
	@Column(name = "VER")
	@XmlAttribute
	private String version = "";
	
	
	// Transient, so it is never stored or serialized. Only the identifier copied into
	// entityPlanningId reaches the database, and that copy happens only through setEntity.
	@XmlTransient
	@Transient
	private EntityPlanning entityPlanning = null; 

	
	//**
	/* Context
	 */
	@ManyToOne(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
	@JoinColumn(name="CONTEXT_ID")
	@XmlElement
	private Context context = null; 
	
	
    //**
    /* getters and setters
     */
	
	@Override
	public void setIdentifier(String identifier) {
		// The identifier column has a unique index, and the identifier and removal queries match
		// on it. Children whose parent object is loaded report the new value through
		// getParentPlanningId.
		this.identifier = identifier;
	}
	
	@Override
	public String getEntityIdentifier() {
		// The EntityData entity identifier is the persisted ENTITY_PLANNING_ID column, not the
		// transient entityPlanning object.
		return getEntityPlanningId();
	}

	@Override
	public void setEntityIdentifier(String entityIdentifier) {
		// Only the stored id changes; the entityPlanning object is left as it was, so getEntity
		// can then return an object with a different identifier.
		setEntityPlanningId(entityIdentifier);
	}
	
    @Override
    public void setContext(Context context) {
		// Cascade PERSIST on this relation means an unsaved Context set here is persisted together
		// with the planning.
		this.context = context;
	}

	
	@Override
	public int getSequence() { return this.sequence; }

	@Override
	public String getIdentifier() { return this.identifier; }

	@Override
	public Context getContext() { return this.context; }

	

	// Returns the transient entityPlanning field, which is null after a load until setEntity or
	// setEntityPlanning fills it.
	public EntityPlanning getEntity() {
		return entityPlanning;
	}

	public void setEntity(EntityPlanning entityPlanning) {
		this.entityPlanning = entityPlanning;
		// Keeps the persisted id in step with the object; passing null clears both of them.
		setEntityPlanningId( entityPlanning == null ? null : entityPlanning.getIdentifier());
	}

	// The ORIGIN column holds at most 30 characters.
	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getEntityPlanningId() {
		return entityPlanningId;
	}

	public void setEntityPlanningId(String entityPlanningId) {
		this.entityPlanningId = entityPlanningId;
	}

	// On a newly constructed instance this and the other reference lists are null, not empty,
	// unlike listPlanning, so callers need a null check before they iterate.
	public List<MetaDataPlanningReference> getMetaData() {
		return metaData;
	}

	// Each reference list is mapped by its element's planning field, so every element must point
	// back to this planning for its row link to be stored.
	public void setMetaData(List<MetaDataPlanningReference> metaData) {
		this.metaData = metaData;
	}

	public List<PricePlanningReference> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<PricePlanningReference> priceList) {
		this.priceList = priceList;
	}

	public List<TableDataPlanningReference> getTableDataList() {
		return tableDataList;
	}

	public void setTableDataList(List<TableDataPlanningReference> tableDataList) {
		this.tableDataList = tableDataList;
	}

	public List<KeyValuePlanningReference> getKeyValueList() {
		return keyValueList;
	}

	public void setKeyValueList(List<KeyValuePlanningReference> keyValueList) {
		this.keyValueList = keyValueList;
	}

	public List<TextPlanningReference> getTextList() {
		return textList;
	}

	public void setTextList(List<TextPlanningReference> textList) {
		this.textList = textList;
	}

	public List<MediaAssetPlanningReference> getMediaAssetList() {
		return mediaAssetList;
	}

	public void setMediaAssetList(
			List<MediaAssetPlanningReference> mediaAssetList) {
		this.mediaAssetList = mediaAssetList;
	}

	public List<CordPlanningReference> getCordList() {
		return cordList;
	}

	public void setCordList(List<CordPlanningReference> cordList) {
		this.cordList = cordList;
	}

	// The DB_Connector.getBucketsOfPlanning query returns the contents of this list.
	public List<BucketPlanningReference> getBucketList() {
		return bucketList;
	}

	public void setBucketList(List<BucketPlanningReference> bucketList) {
		this.bucketList = bucketList;
	}	

	// Returns null for a root planning, which is the case the document query selects.
	public Planning getParentPlanning() { return this.parentPlanning; }

	// This is the owning side of the parent link. It does not add this planning to the parent's
	// listPlanning and does not touch parentPlanningId, but getParentPlanningId follows the new
	// object anyway.
	public void setParentPlanning(Planning parentPlanning) {
		this.parentPlanning = parentPlanning;
	}

	// Returns the live list, so changes made through it alter the entity's own state.
	public List<Planning> getListPlanning() { return this.listPlanning; }

	// Replacing the list leaves each child's parentPlanning unchanged, and that field is what
	// decides the stored link.
	public void setListPlanning(List<Planning> listPlanning) {
		this.listPlanning = listPlanning;
	}


	
	// Only the transient XML value is returned. Unlike getParentPlanningId, it does not look at
	// the loaded bucket object.
	public String getBucketId(){
		return this.bucketId;
	}
	public void setBucketId(String bucketId){
		this.bucketId = bucketId;
	}

	
    // The join column BUCKET_ID refers to the bucket's IDENTIFIER column, not to its primary key,
    // so the bucket's identifier must be set before it is linked here.
    public Bucket getBucket() {
		return bucket;
	}

	public void setBucket(Bucket bucket) {
		this.bucket = bucket;
	}

	
	
    // Float rather than float lets a corner coordinate be null when unset. Persistence and XML
    // both use field access, so these getter names do not affect mapping.
    public Float getxPosBottomRight() {
		return xPosBottomRight;
	}

	public void setxPosBottomRight(Float xPosBottomRight) {
		this.xPosBottomRight = xPosBottomRight;
	}

	public Float getyPosBottomRight() {
		return yPosBottomRight;
	}

	public void setyPosBottomRight(Float yPosBottomRight) {
		this.yPosBottomRight = yPosBottomRight;
	}

	public Float getxPosTopLeft() {
		return xPosTopLeft;
	}

	public void setxPosTopLeft(Float xPosTopLeft) {
		this.xPosTopLeft = xPosTopLeft;
	}

	public Float getyPosTopLeft() {
		return yPosTopLeft;
	}

	public void setyPosTopLeft(Float yPosTopLeft) {
		this.yPosTopLeft = yPosTopLeft;
	}

	// This getter and getUsePrintPageTemplate return the same field.
	public boolean isUsePrintPageTemplate() {
		return usePrintPageTemplate;
	}

	public boolean getUsePrintPageTemplate() {
		return usePrintPageTemplate;
	}
	
	public void setUsePrintPageTemplate(boolean usePrintPageTemplate) {
		this.usePrintPageTemplate = usePrintPageTemplate;
	}

	public String getDpTemplateId() {
		return dpTemplateId;
	}

	public void setDpTemplateId(String dpTemplateId) {
		this.dpTemplateId = dpTemplateId;
	}

	// A primitive int, so an unset template id is stored and exported as 0.
	public int getPrintTemplateId() {
		return printTemplateId;
	}

	public void setPrintTemplateId(int printTemplateId) {
		this.printTemplateId = printTemplateId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	
	 public String getPageTemplateId() {
		return pageTemplateId;
	}

	public void setPageTemplateId(String pageTemplateId) {
		this.pageTemplateId = pageTemplateId;
	}

	public String getPageTemplateElementId() {
		return pageTemplateElementId;
	}

	public void setPageTemplateElementId(String pageTemplateElementId) {
		this.pageTemplateElementId = pageTemplateElementId;
	}
	
	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	// Indexed in the database but XmlTransient, so it never appears in the exported XML.
	public int getImport_id() {
		return import_id;
	}

	public void setImport_id(int import_id) {
		this.import_id = import_id;
	}

	// XmlTransient, so the delete flag is stored in a one-character column but is not carried in
	// XML.
	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	// Stored with TIMESTAMP precision, so the time of day is kept and not only the date.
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

	public ConnectorEntity getConnectorEntity() {
		return connectorEntity;
	}

	public void setConnectorEntity(ConnectorEntity connectorEntity) {
		this.connectorEntity = connectorEntity;
	}

	// Unlike setEntity, the setter below leaves entityPlanningId as it is.
	public EntityPlanning getEntityPlanning() {
		return entityPlanning;
	}

	public void setEntityPlanning(EntityPlanning entityPlanning) {
		this.entityPlanning = entityPlanning;
	}

	public  void setSequence(int sequence) { this.sequence = sequence; }

	// Label is the field the named queries match with LIKE, so a label set to null drops the
	// planning out of every search.
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	// A plain string column that is not annotated @Version, so it plays no part in optimistic
	// locking.
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	// The TMSTMP column is stored as text, not as a temporal type.
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

    public String getParentPlanningId() {
        // A loaded parent wins. For example, with a parent whose identifier is "P1" and a field
        // holding "X", this returns "P1". With no parent it returns the transient field, which is
        // null after a database load unless it was set.
        return (this.parentPlanning != null) ? this.parentPlanning.getIdentifier() : this.parentPlanningId;
    }

    public void setParentPlanningId(String parentPlanningId) {
        // The string is always stored, but it is transient and never written to PARENT_PLANNING_ID
        // itself.
        this.parentPlanningId = parentPlanningId;

        // With a parent whose identifier is "A", passing "A" keeps the parent object, while
        // passing "B" or null drops it. After that the getter returns the new string, and the
        // stored link follows parentPlanning, which is now null.
        if ((this.parentPlanning != null) && !this.parentPlanning.getIdentifier().equals(parentPlanningId)) {
            this.parentPlanning = null;
        }
    }
    
   
	//**
	/* toString
	 */

    @Override
	public String toString(){
		// This prints the raw parentPlanningId field rather than the getter, so a loaded child
		// with a parent object shows null here. Only scalar fields are printed, so no collection
		// is touched.
		StringBuilder builder = new StringBuilder();
		builder.append("Planning [id=");
		builder.append(this.id);
		builder.append(", identifier=");
		builder.append(this.identifier);
		builder.append(", label=");
		builder.append(this.label);
		builder.append(", connectorEntity=");
		builder.append(this.connectorEntity);
		builder.append(", documentId=");
		builder.append(this.documentId);
		builder.append(", pageId=");
		builder.append(this.pageId);
		builder.append(", bucketId=");
		builder.append(this.bucketId);
		builder.append(", parentPlanningId=");
		builder.append(this.parentPlanningId);
		builder.append("]");
		return builder.toString();
    }

}
