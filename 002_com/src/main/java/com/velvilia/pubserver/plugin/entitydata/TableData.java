package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.EntityTableData;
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

/**
 * The persistent class for the table data object.
 */
@XmlRootElement(name = "tableData")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tableData", propOrder = { 
		"bucketId",
		"cellHeight", 
		"cellMaxHeight", 
		"cellStyleLeftColumn", 
		"cellStyleRightColumn", 
		"cellWidth", 
		"connectorEntity", 
		"context", 
		"createdBy", 
		"createdOn", 
		"entityTableDataId", 
		"footerRows", 
		"groupIdentifier", 
		"headerRows", 
		"identifier", 
		"label", 
		"leftColumn", 
		"metaData", 
		"origin", 
		"rightColumn", 
		"sequence", 
		"tableDataRows", 
		"tableStyle", 
		"template", 
		"timestamp", 
		"updatedBy", 
		"updatedOn", 
		"version", 
		"contentMetaData"} )
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "CON_TABLE_DATA")
@Indexes({
	// These indexes cover the CONTEXT_ID and BUCKET_ID join columns that the named queries filter
	// by through context and bucket.
	@Index(name="FX_CON_TABLE_DATA_CONTEXT_ID",columnNames="CONTEXT_ID"),
	@Index(name="FX_CON_TABLE_DATA_BUCKET_ID",columnNames="BUCKET_ID")
})
@NamedQueries({ 
	// The "-" passed for country, language or connectorEntityID acts as a wildcard that disables
	// that filter in the queries below. searchStr is matched with LIKE and backslash as escape, so
	// callers must escape literal % and _ themselves. Each query is ordered by sequence and has
	// its results cached through the EclipseLink query-results cache, up to 500 entries.
	@NamedQuery(name = "TableData.findAll", query = "SELECT t FROM TableData t"),
	@NamedQuery(
	        name = "DB_Connector.getTableDataByIdentifier", 
	        query = "SELECT b FROM TableData b "
		            + " WHERE b.identifier = :identifier "
		            + "  AND b.deleted = :deleted "
		            + "  AND (b.context.country = :country OR :country = \"-\") "
		            + "  AND (b.context.language = :language OR :language = \"-\") "
		            + "  AND (b.entityTableDataId = :connectorEntityID OR :connectorEntityID = \"-\") "
		            + "  AND b.label LIKE :searchStr ESCAPE '\\' "
		            + " ORDER BY b.sequence",
	        hints = {
	                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
	                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
	                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
	                }),
	@NamedQuery(
	        name = "DB_Connector.getTableDataByGroupIdentifier", 
	        query = "SELECT t FROM TableData t "
		            + " WHERE t.deleted = :deleted "
		            + "  AND t.groupIdentifier = :groupIdentifier "
		            + "  AND (t.context.country = :country OR :country = \"-\") "
		            + "  AND (t.context.language = :language OR :language = \"-\") "
		            + "  AND (t.entityTableDataId = :connectorEntityID OR :connectorEntityID = \"-\") "
		            + "  AND t.label LIKE :searchStr ESCAPE '\\' "
		            + " ORDER BY t.sequence",
	        hints = {
	                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
	                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
	                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
	                }),
	@NamedQuery(
	        name = "DB_Connector.getTableDataByGroupIdentifierCheckNULL", 
	        query = "SELECT t FROM TableData t "
		            + " WHERE t.deleted = :deleted "
		            + "  AND t.groupIdentifier IS NULL  "
		            + "  AND (t.context.country = :country OR :country = \"-\") "
		            + "  AND (t.context.language = :language OR :language = \"-\") "
		            + "  AND (t.entityTableDataId = :connectorEntityID OR :connectorEntityID = \"-\") "
		            + "  AND t.label LIKE :searchStr ESCAPE '\\' "
		            + " ORDER BY t.sequence",
	        hints = {
	                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
	                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
	                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
	                }),
	@NamedQuery(
	        name = "DB_Connector.getTableDataOfBucket", 
	        query = "SELECT b FROM TableData b "
	        	    + " WHERE b.bucket.identifier = :bucketId  "
		            + "  AND b.deleted = :deleted "
		            + "  AND (b.context.country = :country OR :country = \"-\") "
		            + "  AND (b.context.language = :language OR :language = \"-\") "
		            + "  AND (b.entityTableDataId = :connectorEntityID OR :connectorEntityID = \"-\") "
		            + "  AND b.label LIKE :searchStr ESCAPE '\\' "
		            + " ORDER BY b.sequence",
	        hints = {
	                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
	                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
	                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
	                }),
	@NamedQuery(
			name = "DB_Connector.getTableData", 
			query = "SELECT t FROM TableData t "
		    		+ " WHERE t.deleted = :deleted "
		    		+ "  AND t.label LIKE :searchStr ESCAPE '\\' "
		    		+ "  AND (t.context.country = :country OR :country = \"-\") "
		    		+ "  AND (t.context.language = :language OR :language = \"-\") "
		    		+ "  AND (t.entityTableDataId = :connectorEntityID OR :connectorEntityID = \"-\") "
		    		+ " ORDER BY t.sequence",
			hints = { 
			        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
			        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
			        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
					}),
	@NamedQuery(
			name="DB_Connector.NQN_getTableDatasByBucketId",
			query = "SELECT t FROM TableData t "
			        + " WHERE t.bucket.id = :bucketId ORDER BY t.sequence",
		    hints = {
                @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
                @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
                @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL")
			}) })
public class TableData implements Serializable, GetContext, GetIdentifier, GetSequence, EntityData, PersistentData {
    

    /**
     * Generated Serial.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Persistent property names.
     */
    @XmlTransient
    public static enum properties {
        /**
         * The constants must match the field names exactly wherever they are used as property
         * names. Fields such as label, deleted, maxHeight and cellMaxWidth have no constant here.
         * Source has no field in this class.
         */
        bucket, bucketId, cellHeight, cellMaxHeight, cellStyleLeftColumn, cellStyleRightColumn, cellWidth, connectorEntity, context,
        createdBy, createdOn, entityTableDataId, footerRows, groupIdentifier, headerRows, identifier, leftColumn, metaData, origin,
        rightColumn, sequence, source, tableDataRows, tableStyle, template, timestamp, updatedBy, updatedOn, version, contentMetaData
    };

    /**
     * The id.
     */
    @XmlTransient
    @Id
    @Column(name = "ID")
    @TableGenerator(
			name = "SeqTableData", 
			table = "PUB_SEQ_STORE", 
			pkColumnName = "PUB_SEQ_NAME", 
			pkColumnValue = "TABLE_DATA.PK", 
			valueColumnName = "PUB_SEQ_VALUE", 
			initialValue = 1000001, 
			allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqTableData")
    private int id;

    /**
     * Deleted status of this table data.
     */
    @XmlTransient
    @Index
    @Column(name = "DELETED")
    @Basic
    private int deleted;

    /**
     * Id of import session.
     */
    @XmlTransient
    @Index
    @Column(name = "IMPORT_ID")
    @Basic
    private int import_id;

    /**
     * The table data identifier.
     */
    @XmlAttribute
    @Basic
    @Column(name = "IDENTIFIER", length = 255)
    @Index(unique = false)
    private String identifier = "";

    /**
     * The header rows of this table.
     */
    @XmlAttribute
    @Basic
    @Column(name = "HEADER_ROWS")
    private int headerRows = 0;

    /**
     * The footer rows of this table.
     */
    @XmlAttribute
    @Basic
    @Column(name = "FOOTER_ROWS")
    private int footerRows = 0;

    /**
     * The group identifier.
     */
    @XmlAttribute
    @Basic
    @Column(name = "GROUP_ID")
    private String groupIdentifier = "";

    /**
     * The table data label.
     */
    @XmlAttribute
    @Basic
    @Column(name = "LABEL")
    private String label = "";

    /**
     * The left column.
     */
    @XmlAttribute
    @Basic
    @Column(name = "LEFT_COLUMN")
    private int leftColumn;

    /**
     * The version.
     */
    @XmlAttribute
    @Basic
    @Column(name = "VER")
    private String version = "";

    /**
     * The timestamp.
     */
    @XmlAttribute
    @Basic
    @Column(name = "TMSTMP")
    private String timestamp = "";

    /**
     * The template.
     */
    @XmlAttribute
    @Basic
    @Column(name = "TEMPLATE")
    private String template = "";

    /**
     * The field sequence.
     */
    @XmlAttribute
    @Basic
    @Column(name = "SEQ")
    private int sequence;

    /**
     * The cell width.
     */
    @XmlAttribute
    @Basic
    @Column(name = "CELL_WIDTH")
    private float cellWidth = 10.0f;

    /**
     * The cell style for the left column.
     */
    @XmlAttribute
    @Basic
    @Column(name = "CELL_STYLE_LEFT_COLUMN")
    private String cellStyleLeftColumn = "";

    /**
     * The cell style for the right column.
     */
    @XmlAttribute
    @Basic
    @Column(name = "CELL_STYLE_RIGHT_COLUMN")
    private String cellStyleRightColumn = "";

    /**
     * The cell height.
     */
    @XmlAttribute
    @Basic
    @Column(name = "CELL_HEIGHT")
    private float cellHeight = 1.058f;

    /**
     * The max cell height.
     */
    @XmlAttribute
    @Basic
    @Column(name = "CELL_MAX_HEIGHT")
    private float cellMaxHeight;

    /**
     * The name of the creator, who created this table data object.
     */
    @XmlAttribute
    @Basic
    @Column(name = "CREATED_BY")
    private String createdBy = "";

    /**
     * The date when this table data object was created.
     */
    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATED_ON")
    private Date createdOn;

    /**
     * The name of the user, who updated this table data object.
     */
    @XmlAttribute
    @Basic
    @Column(name = "UPDATED_BY")
    private String updatedBy = "";

    /**
     * The date when this table data object was updated.
     */
    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UPDATED_ON")
    private Date updatedOn;

    /**
     * The connector entity.
     */
    @XmlElement
    @Transient
    private ConnectorEntity connectorEntity = null;

    /**
     * The table data entity.
     */
    @XmlTransient
    @Transient
    private EntityTableData entityTableData = null;

    /**
     * The entity table data id.
     */
    @XmlAttribute
    @Basic
    @Column(name = "ENTITY_TABLE_ID", length = 255)
    @Index
    private String entityTableDataId = "";

    /**
     * The Bucket this data belongs to.
     */
    @XmlTransient
    @ManyToOne(fetch = FetchType.LAZY,
            cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "BUCKET_ID")
    private Bucket bucket = null;

    // This field is not persisted. The persistent link is bucket through BUCKET_ID, and this field
    // only holds the identifier for XML and for construction before a Bucket is attached.
    @XmlAttribute
    @Transient
    private String bucketId = "";

    /**
     * The Context this data belongs to.
     */
    @XmlElement
    @ManyToOne(fetch = FetchType.EAGER,
            cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinColumn(name = "CONTEXT_ID")
    private Context context = null;

    /**
     * The rows.
     */
    @XmlElement(name = "row")
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tableData",
            cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.DETACH }, orphanRemoval = true)
    @OrderBy("sequence ASC")
    private List<TableDataRow> tableDataRows = new ArrayList<>();

    /**
     * The table Style
     */
    @XmlElement(name = "tableStyle")
    @Basic
    @Column(name = "TABLE_STYLE")
    private String tableStyle = "";

    /**
     * The metadata.
     */
    @XmlElement(name = "metaData")
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tableData",
            cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH },
            orphanRemoval = true)
    @OrderBy("sequence ASC")
    private List<KeyValue> metaData = new ArrayList<>();

    /**
     * The right column.
     */
    @XmlAttribute
    @Basic
    @Column(name = "RIGHT_COLUMN")
    private int rightColumn;

    /**
     * The table max height.
     */
    @XmlAttribute
    @Basic
    @Column(name = "MAX_HEIGHT")
    private float maxHeight;
    /**
     * The max cell width.
     */
    @XmlAttribute
    @Basic
    @Column(name = "CELL_MAX_WIDTH")
    private float cellMaxWidth;
    
    /**
     * The content metadata; not persisted with this object.
     */
    @Transient  
    private List <ContentMetaData> contentMetaData = new ArrayList<>();

    /**
     * Default Constructor.
     */
    public TableData() {
        
    }

    /**
     * Constructor.
     */
    public TableData(String identifier,String groupIdentifier, String label, String bucketId,
                     Context context, float cellWidth, float cellHeight, String createdBy, Date createdOn,
                     String updatedBy, Date updatedOn) {
        // Rows, metaData and contentMetaData keep their empty-list initializers. No setter is used
        // for the arguments, so null strings are stored as given instead of being turned into "".
        super();
        
        // Assigned directly, so a null identifier bypasses the null-to-empty rule of
        // setIdentifier.
        this.identifier = identifier;
        this.groupIdentifier = groupIdentifier;
        this.label = label;
        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.updatedBy = updatedBy;
        this.updatedOn = updatedOn;
        // Only the transient bucketId is set; the bucket relation stays null until setBucket is
        // called.
        this.bucketId = bucketId;
        this.context = context;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    /**
     * Retrieves the Identifier.
     *
     * @return The Identifier.
     */
    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the new Identifier.
     */
    @Override
    public void setIdentifier(final String identifier) {
        // A null identifier becomes "". The identifier queries compare with "=", which never
        // matches a null column, so an empty string keeps the row matchable.
        this.identifier = identifier == null ? "" : identifier;
    }

    /**
     * Retrieves the Group Identifier.
     *
     * @return The Group Identifier.
     */

    public String getGroupIdentifier() {
        return groupIdentifier;
    }

    /**
     * 
     * Sets the new Group Identifier.
     */
    public void setGroupIdentifier(final String groupIdentifier) {
        // Storing "" instead of null keeps the row out of getTableDataByGroupIdentifierCheckNULL,
        // which only finds rows whose GROUP_ID IS NULL.
        this.groupIdentifier = groupIdentifier == null ? "" : groupIdentifier;
    }
    /**
     * Retrieves the label.
     *
     * @return The label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the new label.
     */
    public void setLabel(final String label) {
        // Label must not be null because every filtered named query applies LIKE to it, and a NULL
        // label never satisfies LIKE.
        this.label = label == null ? "" : label;
    }

    /**
     * Retrieves the version.
     *
     * @return The version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the new version.
     */
    public void setVersion(final String version) {
        this.version = version == null ? "" : version;
    }

    /**
     * Retrieves the timestamp.
     *
     * @return The timestamp.
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the new timestamp.
     */
    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp == null ? "" : timestamp;
    }

    /**
     * Retrieves the template.
     *
     * @return The template.
     */
    public String getTemplate() {
        return template;
    }

    /**
     * Sets the new template.
     */
    public void setTemplate(String template) {
        this.template = template == null ? "" : template;
    }

    /**
     * Retrieves the sequence.
     *
     * @return The sequence.
     */
    @Override
    public int getSequence() {
        return sequence;
    }

    /**
     * Sets the new sequence.
     */
    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    /**
     * Retrieves the creator.
     *
     * @return The creator.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Sets the new creator.
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy == null ? "" : createdBy;
    }

    /**
     * Retrieves the created date.
     *
     * @return The created date.
     */
    public Date getCreatedOn() {
        return createdOn;
    }

    /**
     * Sets the new created date.
     */
    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * Retrieves the update user.
     *
     * @return The update user.
     */
    public String getUpdatedBy() {
        return updatedBy;
    }

    /**
     * Sets the new updated user.
     */
    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy == null ? "" : updatedBy;
    }

    /**
     * Retrieves the updated date.
     *
     * @return The updated date.
     */
    public Date getUpdatedOn() {
        return updatedOn;
    }

    /**
     * Sets the new updated date.
     */
    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * Retrieves the connector entity.
     *
     * @return The connector entity.
     */
    public ConnectorEntity getConnectorEntity() {
        return this.connectorEntity;
    }

    /**
     * Sets the new connector entity.
     */
    public void setConnectorEntity(final ConnectorEntity connectorEntity) {
        this.connectorEntity = connectorEntity;
    }

    /**
     * Retrieves the entity.
     *
     * @return The entity.
     */
    public EntityTableData getEntity() {
        return entityTableData;
    }

    /**
     * Sets the new entity.
     */
    public void setEntity(final EntityTableData entityTableData) {
        this.entityTableData = entityTableData;
        // A null entity sets entityTableDataId to null, not "". So the setter's empty-string rule
        // does not hold on this path, and toString has to print "null" for it.
        this.entityTableDataId = entityTableData == null ? null : entityTableData.getIdentifier();
    }

    /**
     * Retrieves the entity ID.
     *
     * @return The entity ID.
     */
    public String getEntityTableDataId() {
        return entityTableDataId;
    }

    /**
     * Sets the new entity ID.
     */
    public void setEntityTableDataId(String entityTableDataId) {
        // A null entity id becomes "". Unlike setEntity, this setter never stores null.
        this.entityTableDataId = entityTableDataId == null ? "" : entityTableDataId;
    }

    /**
     * Get the Bucket this data belongs to.
     * 
     * @return Bucket
     */
    public Bucket getBucket() {
        return bucket;
    }

    /**
     * Set the Bucket this data belongs to.
     * 
     * @param bucket The Bucket
     */
    public void setBucket(Bucket bucket) {
        this.bucket = bucket;
    }

    /**
     * Retrieves the bucketId, taken from the bucket if one is set.
     *
     * @return The bucketId.
     */
    public String getBucketId() {
        // An attached bucket takes precedence over the transient bucketId. Once setBucket has been
        // called, setBucketId no longer changes what this getter returns or what JAXB writes for
        // the bucketId attribute.
        return bucket != null ? bucket.getIdentifier() : bucketId;
    }

    /**
     * Sets the new bucketId.
     */
    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    // JAXB calls this before writing, so the bucketId attribute reflects a linked bucket.
    private void beforeMarshal(Marshaller marshaller) {
        bucketId = getBucketId();
    }

    /**
     * Get the Context this table data belongs to.
     * 
     * @return Context
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Set the Context this table data belongs to.
     * 
     * @param context The Context
     */
    @Override
    public void setContext(final Context context) {
        this.context = context;
    }

    /**
     * Retrieves the rows.
     *
     * @return The rows.
     */
    public List<TableDataRow> getTableDataRows() {
        return tableDataRows;
    }

    /**
     * Sets the new rows.
     */
    public void setTableDataRows(List<TableDataRow> tableDataRows) {
        // Null is replaced by a fresh list so that getCell and the callers can iterate without a
        // null check. The list given is kept by reference, not copied.
        this.tableDataRows = tableDataRows == null ? new ArrayList<>() : tableDataRows;
    }

    /**
     * Retrieves the metadata.
     *
     * @return The metadata.
     */
    public List<KeyValue> getMetaData() {
        return this.metaData;
    }

    /**
     * Sets the new metadata.
     */
    public void setMetaData(final List<KeyValue> metaData) {
        // Null becomes an empty list. Because orphanRemoval is set, KeyValue entries dropped from
        // the old list are removed on merge.
        this.metaData = metaData == null ? new ArrayList<>() : metaData;
    }

    /**
     * Retrieves the cell width.
     *
     * @return The cell width.
     */
    public float getCellWidth() {
        return cellWidth;
    }

    /**
     * Sets the new cell width.
     */
    public void setCellWidth(float cellWidth) {
        this.cellWidth = cellWidth;
    }

    /**
     * Retrieves the cell height.
     *
     * @return The cell height.
     */
    public float getCellHeight() {
        return cellHeight;
    }

    /**
     * Sets the new cell height.
     */
    public void setCellHeight(float cellHeight) {
        this.cellHeight = cellHeight;
    }

    /**
     * Retrieves the table style.
     *
     * @return The table style.
     */
    public String getTableStyle() {
        return tableStyle;
    }

    /**
     * Sets the new table style.
     */
    public void setTableStyle(String tableStyle) {
        this.tableStyle = tableStyle == null ? "" : tableStyle;
    }

    /**
     * Retrieves the header rows.
     *
     * @return The header rows.
     */
    public int getHeaderRows() {
        return headerRows;
    }

    /**
     * Sets the new header rows.
     */
    public void setHeaderRows(int headerRows) {
        // Negative counts are clamped to 0; large values are not limited against the number of
        // rows.
        this.headerRows = headerRows < 0 ? 0 : headerRows;
    }

    /**
     * Retrieves the footer rows.
     *
     * @return The footer rows.
     */
    public int getFooterRows() {
        return footerRows;
    }

    /**
     * Sets the new footer rows.
     */
    public void setFooterRows(int footerRows) {
        this.footerRows = footerRows < 0 ? 0 : footerRows;
    }

    /**
     * Retrieves the Max Cell height.
     *
     * @return The Max Cell Height.
     */
    public float getCellMaxHeight() {
        return cellMaxHeight;
    }

    /**
     * Sets the new Max Cell Height.
     */
    public void setCellMaxHeight(float cellMaxHeight) {
        this.cellMaxHeight = cellMaxHeight;
    }

    /**
     * Retrieves the left column.
     *
     * @return The left column.
     */
    public int getLeftColumn() {
        return leftColumn;
    }

    /**
     * Sets the new left column.
     */
    public void setLeftColumn(int leftColumn) {
        // A negative column index is clamped to 0, and no upper bound is checked.
        this.leftColumn = leftColumn < 0 ? 0 : leftColumn;
    }

    /**
     * Retrieves the left column style.
     *
     * @return The left column style.
     */
    public String getCellStyleLeftColumn() {
        return cellStyleLeftColumn;
    }

    /**
     * Sets the new left column style.
     */
    public void setCellStyleLeftColumn(String cellStyleLeftColumn) {
        this.cellStyleLeftColumn = cellStyleLeftColumn == null ? "" : cellStyleLeftColumn;
    }

    /**
     * Retrieves the rightColumn.
     *
     * @return The rightColumn.
     */
    public int getRightColumn() {
        return rightColumn;
    }

    /**
     * Sets the new rightColumn.
     */
    public void setRightColumn(int rightColumn) {
        // Clamped to 0 as for leftColumn, and not compared against leftColumn.
        this.rightColumn = rightColumn < 0 ? 0 : rightColumn;
    }

    /**
     * Retrieves the right column style.
     *
     * @return The right column style.
     */
    public String getCellStyleRightColumn() {
        return cellStyleRightColumn;
    }

    /**
     * Sets the new right column style.
     */
    public void setCellStyleRightColumn(String cellStyleRightColumn) {
        this.cellStyleRightColumn = cellStyleRightColumn == null ? "" : cellStyleRightColumn;
    }

    /**
     * Retrieves the table max height.
     *
     * @return The table max height.
     */
    public float getMaxHeight() {
        return maxHeight;
    }

    /**
     * Sets the new table max height.
     */
    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Retrieves the max cell width.
     *
     * @return The max cell width.
     */
    public float getCellMaxWidth() {
        return cellMaxWidth;
    }

    /**
     * Sets the new max cell width.
     */
    public void setCellMaxWidth(float cellMaxWidth) {
        this.cellMaxWidth = cellMaxWidth;
    }

    /**
     * Get the TableDataCell.
     *
     * @param row The row, 0 based.
     * @param col The column, 0 based.
     * @return TableDataCell, or null if row or column is out of range.
     */
    public TableDataCell getCell(int row, int col) {
        TableDataCell tableDataCell = null;

        // Negative row or col are not range-checked here; only an index at or past the end yields
        // null. Example: with 3 rows, getCell(3, 0) returns null, while getCell(-1, 0) reaches
        // List.get and throws IndexOutOfBoundsException.
        if (row < getTableDataRows().size()) {
            TableDataRow tRow = getTableDataRows().get(row);
            if (col < tRow.getTableDataCells().size()) {
                tableDataCell = tRow.getTableDataCells().get(col);
            }
        }
        return tableDataCell;
    }

    /**
     * The origin.
     */
    @XmlAttribute
    @Basic
    @Column(name = "ORIGIN", length = 30)
    private String origin = "";

    /**
     * @return the origin
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * @param origin the origin to set
     */
    public void setOrigin(String origin) {
        // Unlike the other string setters, this one stores null as given. The ORIGIN column holds
        // up to 30 characters.
        this.origin = origin;
    }

    /**
     * @return entity identifier.
     */
    @Override
    public String getEntityIdentifier() {
        // This is the EntityData view of entityTableDataId, so both names read and write the same
        // field.
        return this.getEntityTableDataId();
    }

    /**
     * Sets the identifier of the entity.
     *
     * @param entityIdentifier identifier of entity.
     */
    @Override
    public void setEntityIdentifier(String entityIdentifier) {
        // Goes through setEntityTableDataId, so a null identifier is stored as "".
        this.setEntityTableDataId(entityIdentifier);
    }

    /**
     * Returns an object as string.
     * 
     * @return Object as string.
     */
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();

        result.append(this.getClass().getSimpleName());
        result.append(": [Identifier=");
        result.append(this.identifier);
        result.append(", version=");
        result.append(this.version);
        result.append(", timestamp=");
        result.append(this.timestamp);
        result.append(", entityTableDataId=");
        // This check is needed because setEntity(null) leaves entityTableDataId null.
        result.append(this.entityTableDataId == null ? "null" : this.entityTableDataId);
        result.append(", ConnectorEntityIdentifier=");
        result.append(this.connectorEntity == null ? "null" : this.connectorEntity.getIdentifier());
        result.append(", bucketId=");
        // Uses getBucketId so the output shows the attached bucket's identifier when one is set.
        result.append(getBucketId());
        result.append(", label=");
        result.append(getLabel());
        result.append("]");

        return result.toString();
    }
    
    /**
     * @return the contentMetaData
     */
    public List <ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    /**
     * @param contentMetaData the contentMetaData to set
     */
    public void setContentMetaData(List <ContentMetaData> contentMetaData) {
        // Stored as given, including null, so getContentMetaData may return null after this call.
        // The list is transient and is never written to the database.
        this.contentMetaData = contentMetaData;
    }

    
}
