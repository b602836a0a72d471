/*
 * A persistent and XML-mapped planning record, stored in table MGM_PLANNING and written as a
 * "planning" element. Records form a tree: each child points to its parent through parentPlanning,
 * and the parent sees its children in listPlanning, ordered by sequence. Typed reference lists
 * (bucket, cord, key-value, media asset, metadata, price, table data, text) are owned by the
 * reference objects through their own planning field. The named queries select live or
 * soft-deleted rows by document, page, bucket or parent. Four fields are transient and never
 * stored: connectorEntity, parentPlanningId, entityPlanning and contentMetaData; parentPlanningId
 * carries the parent link in XML.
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

import org.eclipse.persistence.annotations.BatchFetch;
import org.eclipse.persistence.annotations.BatchFetchType;
import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * Access is by field, so each propOrder entry must match a field name (metaData, bucketRefs), not
 * the element name or a getter name. An XML-mapped field added to the class must be added here
 * too. The fields id, deleted, import_id, parentPlanning and entityPlanning are XmlTransient and
 * are not listed. The cache holds entries softly, and coordinated caches invalidate an object when
 * it changes.
 */
@XmlRootElement(name = "planning")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "planning", propOrder = { "bucketId", "entityModelId", "entityBucketId", "bucketRefs",
		"connectorEntity", "context", "cordRefs", "createdBy", "createdOn", "documentId", "dpTemplateId",
		"entityPlanningId", "identifier", "keyValueRefs", "label", "listPlanning", "mediaAssetRefs", "metaData",
		"origin", "pageId", "pageNumber", "pageTemplateId", "pageTemplateElementId", "parentPlanningId", "priceRefs",
		"printTemplateId", "sequence", "tableDataRefs", "textRefs", "timestamp", "updatedBy", "updatedOn",
		"usePrintPageTemplate", "xPosBottomRight", "xPosTopLeft", "yPosBottomRight", "yPosTopLeft", "version",
		"contentMetaData" })
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@SuppressWarnings({ "unused" })
@Table(name = "MGM_PLANNING")
@Indexes({ @Index(name = "FX_MGM_PLANNING_CONTEXT_ID", columnNames = { "CONTEXT_ID" }),
		@Index(name = "FX_MGM_PLANNING_PARENT_PLANNING_ID", columnNames = { "PARENT_PLANNING_ID" }) })
@NamedQueries({
		// The Java literal '\\' becomes a single backslash, so callers must escape %, _ and
		// backslash in searchStr with a backslash. A row with a null label never matches LIKE.
		// Every query filters on :deleted. getPlanningByDocument and getPlanningByDocumentPage
		// return only top-level rows (no parent), while getPlanningByPage also returns children.
		// removePlanning is a bulk DELETE: it runs directly in the database, so cascades and
		// orphan removal are skipped and instances already loaded are not updated.
		@NamedQuery(name = "DB_Connector.getPlanningByIdentifier", query = "SELECT p "
				+ "FROM Planning p " + " WHERE p.deleted = :deleted" + "   AND p.identifier = :identifier"
				+ "   AND p.label LIKE :searchStr ESCAPE '\\' ORDER BY p.sequence"),
		@NamedQuery(name = "DB_Connector.getPlanningByDocument", query = "SELECT p "
				+ "FROM Planning p " + " WHERE  p.documentId = :documentID AND p.parentPlanning IS NULL "
				+ "   AND p.label LIKE :searchStr ESCAPE '\\'" + "   AND p.deleted = :deleted ORDER BY p.sequence"),
		@NamedQuery(name = "DB_Connector.getPlanningByPage", query = "SELECT p "
				+ "FROM Planning p " + " WHERE  p.pageId = :pageID" + "   AND p.label LIKE :searchStr ESCAPE '\\'"
				+ "   AND p.deleted = :deleted ORDER BY p.sequence"),
		@NamedQuery(name = "DB_Connector.getBucketsOfPlanning", query = "SELECT p.bucketRefs "
				+ "FROM Planning p " + " WHERE p.identifier = :identifier" + "   AND p.documentId = :documentID"
				+ "   AND p.deleted = :deleted ORDER BY p.sequence"),
		@NamedQuery(name = "DB_Connector.getPlanningOfBucketForDocument", query = "SELECT p "
				+ "FROM Planning p " + " WHERE p.entityModelId = :bucketModelId" + "   AND p.entityBucketId = :entityBucketId"
				+ "   AND p.bucketId = :bucketId" + "   AND p.deleted = :deleted" + "   AND p.documentId = :documentID ORDER BY p.sequence"),
		@NamedQuery(name = "DB_Connector.getPlanningOfBucket", query = "SELECT p "
				+ "FROM Planning p " + " WHERE p.entityModelId = :bucketModelId" + "   AND p.entityBucketId = :entityBucketId" + "   AND p.bucketId = :bucketId"
				+ "   AND p.deleted = :deleted ORDER BY p.sequence"),
		@NamedQuery(name = "DB_Connector.getSubPlanning", query = "SELECT p "
				+ "FROM Planning p " + " WHERE p.parentPlanning.id = :parentPlanningID" + " AND p.deleted = :deleted ORDER BY p.sequence"),
		@NamedQuery(name = "DB_Connector.removePlanning", query = "DELETE FROM Planning p "
				+ " WHERE p.identifier = :identifier" + "   AND p.deleted = :deleted"),
		@NamedQuery(name = "DB_Connector.getPlanningByDocumentPage", query = "SELECT p "
				+ "FROM Planning p " + " WHERE  p.pageId = :pageID " + " AND p.documentId = :documentID " + " AND p.label LIKE :searchStr ESCAPE '\\' "
				+ " AND p.deleted = :deleted " + " AND p.parentPlanning is null ORDER BY p.sequence") })
public class Planning implements Serializable, GetContext, GetIdentifier, GetSequence, EntityData, PersistentData
{

	// Changing this value makes instances serialized earlier fail to deserialize.
	private static final long serialVersionUID = -5755968167977827925L;

	public static final String ENTITY_IDENTIFIER = "PLANNING";

	// Keys come from the PUB_SEQ_STORE row named PLANNING.PK. With allocationSize 1, each insert
	// reads and increments that row and no block of keys is reserved ahead. If the provider
	// creates the row, the first key is 1000001. The key is XmlTransient, so XML input never
	// supplies database keys.
	@TableGenerator(
			name = "SeqPlanning",
			table = "PUB_SEQ_STORE",
			pkColumnName = "PUB_SEQ_NAME",
			pkColumnValue = "PLANNING.PK",
			valueColumnName = "PUB_SEQ_VALUE",
			initialValue = 1000001,
			allocationSize = 1)
	@Id
	@GeneratedValue(
			strategy = GenerationType.TABLE,
			generator = "SeqPlanning")
	@Column(name = "ID")
	@XmlTransient
	private int id;

	/**
	 * The properties.
	 *
	 */
	@SuppressWarnings("javadoc")
	@XmlTransient
	public enum properties
	{
		/**
		 * Most constants match field names, but the reference lists use their getter names instead
		 * (bucketList for bucketRefs, priceList for priceRefs). Some fields have no constant, such
		 * as createdBy, createdOn, version and parentPlanningId.
		 */
		entityBucketId,
		bucketId,
		entityModelId,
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
		yPosTopLeft,
		contentMetaData,
		pageNumber
	}

	// When the schema is generated from these annotations, the unique index allows only one row
	// per identifier value, including the default empty string. Two records saved without an
	// identifier would therefore collide on insert.
	@Basic
	@Column(
			name = "IDENTIFIER",
			length = 255)
	@Index(unique = true)
	@XmlAttribute
	private String				identifier					= "";

	// The named queries match this column with LIKE, so the empty-string default keeps new rows
	// findable with a pattern such as "%".
	@XmlAttribute
	@Basic
	@Column(
			name = "LABEL",
			length = 255)
	private String				label						= "";

	// A soft-delete flag stored as a one-character integer column. Every named query compares it
	// with the :deleted parameter.
	@Basic
	@Column(
			name = "DELETED",
			length = 1)
	@XmlTransient
	private int					deleted;

	// Indexed but excluded from XML, so it can only be set in code.
	@Basic
	@Column(name = "IMPORT_ID")
	@XmlTransient
	@Index
	private int					import_id;

	// Appears in XML only; it is not persisted and stays null unless a caller sets it.
	@XmlElement
	@Transient
	private ConnectorEntity		connectorEntity				= null;

	@Basic
	@Column(name = "DOCUMENT_ID")
	@XmlAttribute
	private String				documentId;

	@Basic
	@Column(name = "PAGE_ID")
	@XmlAttribute
	private String				pageId;

	@Basic
	@Column(name = "PAGE_TEMPLATE_ID")
	@XmlAttribute
	private String				pageTemplateId;

	@Basic
	@Column(name = "PAGE_TEMPLATE_ELEMENT_ID")
	@XmlAttribute
	private String				pageTemplateElementId;

	@Basic
	@Column(name = "PRINT_TEMPLATE_ID")
	@XmlAttribute
	private int					printTemplateId;

	@Basic
	@Column(name = "PAGE_NUMBER")
	@XmlAttribute
	private int 				pageNumber;

	@Basic
	@Column(name = "DP_TEMPLATE_ID")
	@XmlAttribute
	private String				dpTemplateId;

	@Basic
	@Column(name = "USE_PRINT_PAGE_TEMPLATE")
	@XmlAttribute
	private boolean				usePrintPageTemplate;

	// The four corner coordinates use boxed Float, so an unset position stays null in the column
	// and the attribute instead of becoming 0.
	@Basic
	@Column(name = "X_POS_TOP_LEFT")
	@XmlAttribute
	private Float				xPosTopLeft;

	@Basic
	@Column(name = "Y_POS_TOP_LEFT")
	@XmlAttribute
	private Float				yPosTopLeft;

	@Basic
	@Column(name = "X_POS_BOTTOM_RIGHT")
	@XmlAttribute
	private Float 				xPosBottomRight;

	@Basic
	@Column(name = "Y_POS_BOTTOM_RIGHT")
	@XmlAttribute
	private Float 				yPosBottomRight;

	// This field, entityModelId and entityBucketId are non-null columns, so an insert fails if any
	// of them is missing. Together they select rows in getPlanningOfBucket and
	// getPlanningOfBucketForDocument.
	@XmlAttribute
	@Basic
	@Column(name = "BUCKET_ID",
			nullable = false)
	private String				bucketId;

	@XmlAttribute
	@Basic
	@Column(name = "ENTITY_MODEL_ID",
			nullable = false)
	private String				entityModelId;

	@XmlAttribute
	@Basic
	@Column(name = "ENTITY_BUCKET_ID",
			nullable = false)
	private String				entityBucketId;

	// This is the inverse side: only a child's parentPlanning field writes PARENT_PLANNING_ID. A
	// child added here without setParentPlanning is not linked in the database. Persist cascades
	// to new children, merge does not, and a child removed from the list is deleted as an orphan.
	// Children load lazily, sorted by sequence.
	@XmlElements({ @XmlElement(
			name = "listPlanning"),
			@XmlElement(
					name = "planning") })
	@OneToMany(
			cascade = CascadeType.PERSIST,
			mappedBy = "parentPlanning",
			fetch = FetchType.LAZY,
			orphanRemoval = true)
	@OrderBy(value = "sequence ASC")
	@BatchFetch(value = BatchFetchType.JOIN)
	private List<Planning>		listPlanning				= new ArrayList<Planning>();

	// Holds the parent's identifier for XML, because parentPlanning itself is XmlTransient and
	// child-to-parent-to-children would form a cycle. It is not persisted.
	@XmlAttribute
	@Transient
	private String				parentPlanningId;

	// The owning side of the tree link, stored in the indexed PARENT_PLANNING_ID column. Eager
	// fetch means loading a child also loads its parent, that parent's parent, and so on up to the
	// root.
	@XmlTransient
	@ManyToOne(
			fetch = FetchType.EAGER,
			cascade = CascadeType.PERSIST)
	@JoinColumn(name = "PARENT_PLANNING_ID")
	private Planning			parentPlanning				= null;

	// The only reference list fetched eagerly. Like the others it starts as null, so its getter
	// returns null on a new object until a list is set. Each reference must point back to this
	// record through its own planning field, because that field owns the link.
	@XmlElement(
			name = "bucketRef")
	@OneToMany(
			fetch = FetchType.EAGER,
			mappedBy = "planning",
			orphanRemoval = true,
			cascade =
			{ CascadeType.PERSIST, CascadeType.MERGE })
	@BatchFetch(
			value = BatchFetchType.JOIN)
	@OrderBy(value = "sequence ASC")
	private List<BucketPlanningReference>			bucketRefs					= null;

	// The same pattern as bucketRefs, but lazy. Persist and merge cascade to the references, and a
	// reference removed from the list is deleted as an orphan.
	@XmlElement(
			name = "cordRef")
	@OneToMany(
			fetch = FetchType.LAZY,
			mappedBy = "planning",
			orphanRemoval = true,
			cascade =
			{ CascadeType.PERSIST, CascadeType.MERGE })
	@BatchFetch(
			value = BatchFetchType.JOIN)
	@OrderBy(value = "sequence ASC")
	private List<CordPlanningReference>				cordRefs					= null;

	@XmlElement(
			name = "keyValueRef")
	@OneToMany(
			fetch = FetchType.LAZY,
			mappedBy = "planning",
			orphanRemoval = true,
			cascade =
			{ CascadeType.PERSIST, CascadeType.MERGE })
	@BatchFetch(
			value = BatchFetchType.JOIN)
	@OrderBy(value = "sequence ASC")
	private List<KeyValuePlanningReference>			keyValueRefs				= null;

	@XmlElement(
			name = "mediaAssetRef")
	@OneToMany(
			fetch = FetchType.LAZY,
			mappedBy = "planning",
			orphanRemoval = true,
			cascade =
			{ CascadeType.PERSIST, CascadeType.MERGE })
	@BatchFetch(
			value = BatchFetchType.JOIN)
	@OrderBy(value = "sequence ASC")
	private List<MediaAssetPlanningReference>		mediaAssetRefs				= null;

	// The element is named metaDataRef, while propOrder and the named-query field use the field
	// name metaData.
	@XmlElement(
			name = "metaDataRef")
	@OneToMany(
			fetch = FetchType.LAZY,
			mappedBy = "planning",
			orphanRemoval = true,
			cascade =
			{ CascadeType.PERSIST, CascadeType.MERGE })
	@BatchFetch(
			value = BatchFetchType.JOIN)
	@OrderBy(value = "sequence ASC")
	private List<MetaDataPlanningReference>			metaData					= null;

	@XmlElement(
			name = "priceRef")
	@OneToMany(
			fetch = FetchType.LAZY,
			mappedBy = "planning",
			orphanRemoval = true,
			cascade =
			{ CascadeType.PERSIST, CascadeType.MERGE })
	@BatchFetch(
			value = BatchFetchType.JOIN)
	@OrderBy(value = "sequence ASC")
	private List<PricePlanningReference>			priceRefs					= null;

	@XmlElement(
			name = "tableDataRef")
	@OneToMany(
			fetch = FetchType.LAZY,
			mappedBy = "planning",
			orphanRemoval = true,
			cascade =
			{ CascadeType.PERSIST, CascadeType.MERGE })
	@BatchFetch(
			value = BatchFetchType.JOIN)
	@OrderBy(value = "sequence ASC")
	private List<TableDataPlanningReference>		tableDataRefs				= null;

	@XmlElement(
			name = "textRef")
	@OneToMany(
			fetch = FetchType.LAZY,
			mappedBy = "planning",
			orphanRemoval = true,
			cascade =
			{ CascadeType.PERSIST, CascadeType.MERGE })
	@BatchFetch(
			value = BatchFetchType.JOIN)
	@OrderBy(value = "sequence ASC")
	private List<TextPlanningReference>				textRefs					= null;

	@Basic
	@Column(name = "CREATED_BY")
	@XmlAttribute
	private String				createdBy					= null;

	// Stored with both date and time, as is updatedOn.
	@Basic
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_ON")
	@XmlAttribute
	private Date				createdOn					= null;

	// A string link to the identifier of an EntityPlanning. It is indexed but not unique, so
	// several records may share one entity.
	@Basic
	@Column(
			name = "ENTITY_PLANNING_ID",
			length = 255)
	@Index
	@XmlAttribute
	private String				entityPlanningId			= null;

	// The column holds at most 30 characters.
	@XmlAttribute
	@Basic
	@Column(
			name = "ORIGIN",
			length = 30)
	private String				origin						= "";

	// The sort key for every named query and for every ordered child or reference list. Records
	// with equal values have no defined order among themselves.
	@Basic
	@Column(name = "SEQ")
	@Index(
			unique = false)
	@XmlAttribute
	// default sequence
	private int					sequence					= 0;

	// A free-form string column, separate from the Date fields createdOn and updatedOn.
	@XmlAttribute
	@Basic
	@Column(name = "TMSTMP")
	private String				timestamp					= "";

	@Basic
	@Column(name = "UPDATED_BY")
	@XmlAttribute
	private String				updatedBy					= null;

	@Basic
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "UPDATED_ON")
	@XmlAttribute
	private Date				updatedOn					= null;

	// A plain string column with no @Version annotation, so the persistence provider does not use
	// it for optimistic locking.
	@Basic
	@Column(name = "VER")
	@XmlAttribute
	private String				version						= "";

	// Not persisted and not in XML; only entityPlanningId survives a reload.
	@XmlTransient
	@Transient
	private EntityPlanning		entityPlanning				= null;

    // Persist, refresh and detach cascade to the context, but merge does not, so changes to a
    // detached context are not merged along with this record.
    @ManyToOne(fetch=FetchType.EAGER,
            cascade={CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH})
    @JoinColumn(name="CONTEXT_ID")
    @XmlElement
    @BatchFetch(value=BatchFetchType.JOIN)
	private Context context = null;

	// Starts as an empty list, not null. It is still written to XML because it has no XmlTransient
	// and is listed in propOrder.
	@Transient
	private List<ContentMetaData> contentMetaData = new ArrayList<>();

	/**
	 * Sets the identifier.
	 *
	 * @param value
	 *            the new identifier
	 */
	@Override
	public void setIdentifier(String value) {
		// No check is made here; the unique index on IDENTIFIER rejects duplicates only when the
		// row is written.
		this.identifier = value;
	}

	/**
	 * Entity identifier from connector<br>
	 * (Link to EntityPlanning:identifier)
	 *
	 * @return the entity identifier
	 */
	@Override
	public String getEntityIdentifier()
	{
		// An alias for getEntityPlanningId, so both names read and write the same field.
		return getEntityPlanningId();
	}

	@Override
	public void setEntityIdentifier(String value)
	{
		setEntityPlanningId(value);
	}

	/**
	 * assign context
	 *
	 * @param ctx
	 * 			object context
	 *
	 */

	@Override
	public void setContext( final Context ctx )
	{
		this.context = ctx;
	}

	/**
	 * Gets the sequence.<br>
	 * Sequences are values within the range 0...(positive integer).<br>
	 * Sequence values should be defined as increasing positive numbers, lowest
	 * value first.
	 *
	 * @return sequence (positive integer)
	 */
	@Override
	public int getSequence() {
		return this.sequence;
	}

	/**
	 * Identifier, MUST be UNIQUE.
	 *
	 * @return identifier (String)
	 */
	@Override
	public String getIdentifier() {
		return this.identifier;
	}


	 /**
     * Get the linked object
     *
     */
	@Override
    public Context getContext( )
    {
        return context;
    }

	/**
	 * Gets the entity.<br>
	 * Returns the raw EntityPlanning.
	 *
	 * @return the entity
	 */
	public EntityPlanning getEntity()
	{
		return this.entityPlanning;
	}


	/**
	 * Sets the entity record (e.g. EntityPlanning).
	 *
	 * @param ent
	 *            the new entity
	 */
	public void setEntity(final EntityPlanning ent)
	{
		this.entityPlanning = ent;
		// Keeps the stored link in step with the transient object. Passing null clears both.
		// setEntityPlanning, by contrast, leaves the id unchanged.
		this.setEntityPlanningId(ent == null ? null : ent.getIdentifier());
	}

	/**
	 * Gets the origin.
	 *
	 * @return the origin
	 */
	public String getOrigin()
	{
		return this.origin;
	}

	/**
	 * Sets the origin.
	 *
	 * @param value
	 *            the new origin
	 */
	public void setOrigin(String value)
	{
		this.origin = value;
	}

	/**
	 * The entity_planning_id (FROM EntityPlanning)
	 *
	 * @return entity_planning_id
	 */
	public String getEntityPlanningId()
	{
		return this.entityPlanningId;
	}

	/**
	 * Sets the entity planning id.
	 *
	 * @param value
	 *            the new entity planning id
	 */
	public void setEntityPlanningId(String value)
	{
		this.entityPlanningId = value;
	}

	public List<MetaDataPlanningReference> getMetaData()
	{
		// Getters in this group return the live field with no copy, so a change to the returned
		// list changes this record. They return null while the list is unset.
		return this.metaData;
	}

	public void setMetaData(List<MetaDataPlanningReference> metaData)
	{
		this.metaData = metaData;
	}

	public List<PricePlanningReference> getPriceList()
	{
		return this.priceRefs;
	}

	public void setPriceList(List<PricePlanningReference> kvList)
	{
		this.priceRefs = kvList;
	}

	public List<TableDataPlanningReference> getTableDataList()
	{
		return this.tableDataRefs;
	}

	public void setTableDataList(List<TableDataPlanningReference> kvList)
	{
		this.tableDataRefs = kvList;
	}

	public List<KeyValuePlanningReference> getKeyValueList()
	{
		return this.keyValueRefs;
	}

	public void setKeyValueList(List<KeyValuePlanningReference> kvList)
	{
		this.keyValueRefs = kvList;
	}

	public List<TextPlanningReference> getTextList()
	{
		return this.textRefs;
	}

	public void setTextList(List<TextPlanningReference> kvList)
	{
		this.textRefs = kvList;
	}

	public List<MediaAssetPlanningReference> getMediaAssetList()
	{
		return this.mediaAssetRefs;
	}

	public void setMediaAssetList(List<MediaAssetPlanningReference> maList)
	{
		this.mediaAssetRefs = maList;
	}

	public List<CordPlanningReference> getCordList()
	{
		return this.cordRefs;
	}

	public void setCordList(List<CordPlanningReference> kvList)
	{
		this.cordRefs = kvList;
	}

	public List<BucketPlanningReference> getBucketList()
	{
		return this.bucketRefs;
	}

	public void setBucketList(List<BucketPlanningReference> kvList)
	{
		// Replaces the whole list; each element's own planning field must still point here for the
		// link to be stored.
		this.bucketRefs = kvList;
	}

	/**
	 * Gets the parent planning (parent record).
	 *
	 * @return the parent planning
	 */
	public Planning getParentPlanning()
	{
		return this.parentPlanning;
	}


	/**
	 * Sets the parent planning (parent record).
	 *
	 * @param parentPlanning
	 *            the new parent planning
	 */
	public void setParentPlanning(Planning parentPlanning)
	{
		// Sets only this side of the link. It neither adds this record to the parent's
		// listPlanning nor changes parentPlanningId.
		this.parentPlanning = parentPlanning;
	}

	/**
	 * Gets the list planning (children).
	 *
	 * @return the list planning
	 */
	public List<Planning> getListPlanning()
	{
		return this.listPlanning;
	}


	/**
	 * Sets the list planning (children).
	 *
	 * @param listPlanning
	 *            the new list planning
	 */
	public void setListPlanning(List<Planning> listPlanning)
	{
		// Children in the new list are linked in the database only if each child's parentPlanning
		// refers to this record.
		this.listPlanning = listPlanning;
	}

	public String getBucketId()
	{
		return this.bucketId;
	}

	public void setBucketId( String bucketId)
	{
		this.bucketId = bucketId;
	}

	public Float getxPosBottomRight()
	{
		return this.xPosBottomRight;
	}

	public void setxPosBottomRight( Float xPosBottomRight)
	{
		this.xPosBottomRight = xPosBottomRight;
	}

	public Float getyPosBottomRight()
	{
		return this.yPosBottomRight;
	}

	public void setyPosBottomRight( Float yPosBottomRight)
	{
		this.yPosBottomRight = yPosBottomRight;
	}

	public Float getxPosTopLeft()
	{
		return this.xPosTopLeft;
	}

	public void setxPosTopLeft( Float xPosTopLeft)
	{
		this.xPosTopLeft = xPosTopLeft;
	}

	public Float getyPosTopLeft()
	{
		return this.yPosTopLeft;
	}

	public void setyPosTopLeft( Float yPosTopLeft)
	{
		this.yPosTopLeft = yPosTopLeft;
	}

	public boolean isUsePrintPageTemplate()
	{
		return this.usePrintPageTemplate;
	}

	// Returns the same field as isUsePrintPageTemplate.
	public boolean getUsePrintPageTemplate()
	{
		return this.usePrintPageTemplate;
	}

	public void setUsePrintPageTemplate( boolean usePrintPageTemplate )
	{
		this.usePrintPageTemplate = usePrintPageTemplate;
	}

	public String getDpTemplateId()
	{
		return this.dpTemplateId;
	}

	public void setDpTemplateId( String dpTemplateId )
	{
		this.dpTemplateId = dpTemplateId;
	}

	public int getPrintTemplateId()
	{
		return this.printTemplateId;
	}

	public void setPrintTemplateId( int nPrintTemplateId )
	{
		// An int column, so an unset template reads as 0 rather than null.
		this.printTemplateId = nPrintTemplateId;
	}

	public String getPageId()
	{
		return this.pageId;
	}

	public void setPageId( String pageId )
	{
		this.pageId = pageId;
	}
	
	public String getPageTemplateId()
	{
		return this.pageTemplateId;
	}

	public void setPageTemplateId( String pageTemplateId )
	{
		this.pageTemplateId = pageTemplateId;
	}

	public int getPageNumber()
	{
		return this.pageNumber;
	}

	public void setPageNumber( int nPageNumber )
	{
		this.pageNumber = nPageNumber;
	}
	
	public String getPageTemplateElementId()
	{
		return this.pageTemplateElementId;
	}

	public void setPageTemplateElementId( String pageTemplateElementId )
	{
		this.pageTemplateElementId = pageTemplateElementId;
	}

	public String getDocumentId()
	{
		return this.documentId;
	}

	public void setDocumentId( String documentId )
	{
		this.documentId = documentId;
	}

	public int getImport_id()
	{
		return this.import_id;
	}

	public void setImport_id( int import_id )
	{
		this.import_id = import_id;
	}

	public int getDeleted()
	{
		return this.deleted;
	}

	public void setDeleted( int deleted )
	{
		// Must use the same values that callers pass as :deleted in the named queries.
		this.deleted = deleted;
	}

	public String getCreatedBy()
	{
		return this.createdBy;
	}

	public void setCreatedBy( String createdBy )
	{
		this.createdBy = createdBy;
	}

	public Date getCreatedOn()
	{
		return this.createdOn;
	}

	public void setCreatedOn( Date createdOn )
	{
		this.createdOn = createdOn;
	}

	public String getUpdatedBy()
	{
		return this.updatedBy;
	}

	public void setUpdatedBy( String updatedBy )
	{
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedOn()
	{
		return this.updatedOn;
	}


	/**
	 * Sets the updated on.
	 *
	 * @param updatedOn
	 *            the new updated on
	 */
	public void setUpdatedOn( Date updatedOn )
	{
		this.updatedOn = updatedOn;
	}

	/**
	 * Gets the connector entity.
	 *
	 * @return the connector entity
	 */
	public ConnectorEntity getConnectorEntity()
	{
		return connectorEntity;
	}

	/**
	 * Sets the connector entity.
	 *
	 * @param connectorEntity
	 *            the new connector entity
	 */
	public void setConnectorEntity(ConnectorEntity connectorEntity)
	{
		this.connectorEntity = connectorEntity;
	}

	/**
	 * Gets the entity planning.
	 *
	 * @return the entity planning
	 */
	public EntityPlanning getEntityPlanning()
	{
		return entityPlanning;
	}

	/**
	 * Sets the entity planning.
	 *
	 * @param entityPlanning
	 *            the new entity planning
	 */
	public void setEntityPlanning(EntityPlanning entityPlanning)
	{
		// Unlike setEntity, this leaves entityPlanningId unchanged.
		this.entityPlanning = entityPlanning;
	}

	/**
	 * Sets the sequence.<br>
	 * Sequences are values within the range 0...(positive integer).<br>
	 * Sequence values should be defined as increasing positive numbers, lowest
	 * value first.
	 *
	 * @param sequence
	 *            the new sequence
	 */
	public void setSequence( int sequence )
	{
		this.sequence = sequence;
	}

	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * Sets the label.
	 *
	 * @param label
	 *            the new label
	 */
	public void setLabel( String label )
	{
		this.label = label;
	}

	/**
	 * Gets the version.
	 *
	 * @return the version
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * Sets the version.
	 *
	 * @param version
	 *            the new version
	 */
	public void setVersion( String version )
	{
		this.version = version;
	}

	/**
	 * Gets the timestamp.
	 *
	 * @return the timestamp
	 */
	public String getTimestamp()
	{
		return timestamp;
	}

	/**
	 * Sets the timestamp.
	 *
	 * @param timestamp
	 *            the new timestamp
	 */
	public void setTimestamp( String timestamp )
	{
		this.timestamp = timestamp;
	}

	/**
	 * Gets the parent planning id (identifier of the parent planning, if set)
	 *
	 * @return parent planning id
	 */
	public String getParentPlanningId()
	{
		// A linked parent takes precedence over the stored string. For example, if the parent's
		// identifier is "A" and parentPlanningId holds "B", the result is "A". Without a parent
		// the method returns the string, which may be null.
		return (parentPlanning != null ? parentPlanning.getIdentifier() : parentPlanningId);
	}

	/**
	 * Sets the parent planning id.
	 *
	 * @param value
	 *            the new parent planning id
	 */
	public void setParentPlanningId(String value)
	{
		this.parentPlanningId = value;
		// Drops the linked parent when its identifier differs from the new value; the linked
		// parent's identifier must not be null here. With parent "A", setting "A" keeps the link,
		// while setting "B" or null clears it. The next write then leaves PARENT_PLANNING_ID
		// empty.
		if ((parentPlanning != null) && (!parentPlanning.getIdentifier().equals(parentPlanningId)))
			parentPlanning = null;
	}

	/**
	 * Gets the entity model id.
	 *
	 * @return entity model id
	 */
	public String getEntityModelId()
	{
		return entityModelId;
	}

	/**
	 * Sets the entity model id.
	 *
	 * @param entityModelId
	 *            the new entity model id
	 */
	public void setEntityModelId( String entityModelId )
	{
		this.entityModelId = entityModelId;
	}

	/**
	 * Gets the entityBucket id.
	 *
	 * @return the entityBucket id
	 */
	public String getEntityBucketId()
	{
		return entityBucketId;
	}

	/**
	 * Sets the entityBucket id.
	 *
	 * @param value
	 *            the new  entityBucket id
	 */
	public void setEntityBucketId( String value )
	{
		// A non-null column; a null value fails when the row is written.
		entityBucketId = value;
	}
	/**
	 * Gets the PR content-MetaData objects.<br>
	 * This method is for transient use only.
	 *
	 * @return ContentMetaData
	 */
	public List<ContentMetaData> getContentMetaData()
	{
		// Returns the live transient list; changes to it are never persisted.
		return contentMetaData;
	}

	/**
	 * Sets the PR content-MetaData objects list.<br>
	 * This method is for transient use only.
	 *
	 * @param contentMetaData
	 *            the new PR content-MetaData objects list
	 */
	public void setContentMetaData(List<ContentMetaData> contentMetaData)
	{
		this.contentMetaData = contentMetaData;
	}

	public int getId() {
		// Stays 0 until the persistence provider assigns a generated key.
		return id;
	}

	@Override
	public String toString() {
		// Prints scalar fields only, so the lists and the parent link are never loaded or walked.
		// It reads the raw parentPlanningId field rather than its getter, so it can show null even
		// when a parent object is linked.
		StringBuilder builder = new StringBuilder();
		builder.append("Planning [id=");
		builder.append(this.id);
		builder.append(", identifier=");
		builder.append(this.identifier);
		builder.append(", label=");
		builder.append(this.label);
		builder.append(", documentId=");
		builder.append(this.documentId);
		builder.append(", pageId=");
		builder.append(this.pageId);
		builder.append(", entityModelId=");
		builder.append(this.entityModelId);
		builder.append(", entityBucketId=");
		builder.append(this.entityBucketId);
		builder.append(", bucketId=");
		builder.append(this.bucketId);
		builder.append(", parentPlanningId=");
		builder.append(this.parentPlanningId);
		builder.append("]");
		return builder.toString();
	}
}
