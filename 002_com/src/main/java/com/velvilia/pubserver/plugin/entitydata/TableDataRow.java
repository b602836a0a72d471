package com.velvilia.pubserver.plugin.entitydata;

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
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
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

/**
 * The propOrder must list every mapped non-transient field. contentMetaData appears here even
 * though it is not persisted. The database id, deleted and import_id are XmlTransient
 * and so stay out of the XML.
 */
@XmlRootElement(name = "tableDataRow")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tableDataRow", propOrder = { 
              "identifier" 
            , "label"
            , "sequence" 
            , "height" 
            , "maxHeight"
            , "minHeight"
            , "objectEntityId"
            , "objectGroupIdentifier"
            , "objectIdentifier"
            , "tableDataId" 
            , "tableDataCells" 
            , "metaData"
            , "updatedBy"
            , "updatedOn"
            , "createdBy"
            , "createdOn"
            , "contentMetaData"
            })
@Cache(type=CacheType.SOFT, coordinationType=CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)  
@Entity
@Table(name = "CON_TABLE_DATA_ROW")
@Indexes (
      @Index (
            name = "FX_CON_TABLE_DATA_ROW_TABLE_DATA_ID"
            , columnNames = { "TABLE_DATA_ID" }
            )
      )
public class TableDataRow implements Serializable, GetIdentifier, EntityData, PersistentData, GetSequence, Comparable<TableDataCell> 
{
    /**
     * The serial version UID
     */
    private static final long  serialVersionUID  = 1L;
    
    
    // ---------------------- private members ------------------
    
    
    /**
     * The database technical id
     */
    @XmlTransient
    @Id
    @Column(name = "ID")
    @TableGenerator (
            name = "SeqTableDataRow"
            , table = "PUB_SEQ_STORE"
            , pkColumnName = "PUB_SEQ_NAME"
            , pkColumnValue = "TABLE_DATA_ROW.PK"
            , valueColumnName = "PUB_SEQ_VALUE" 
            , initialValue = 1000001 
            , allocationSize = 1
            )
    @GeneratedValue(strategy = GenerationType.TABLE , generator = "SeqTableDataRow")
    private int                id;
    
    /**
     * Marks the entry as deleted
     */
    @XmlTransient
    @Index
    @Column(name = "DELETED")
    @Basic
    private int                deleted;
    
    /**
     * Reference to the import that imported this data.
     */
    @XmlTransient
    @Index
    @Column(name = "IMPORT_ID")
    @Basic
    private int                import_id;
    
    /**
     * All field names
     */
    @XmlTransient
    enum properties {    
          /**
           * These names mirror the field names for lookups by name. They are not checked against
           * the fields, so a field rename has to be repeated here. minHeight and contentMetaData
           * are not listed.
           */
          identifier
        , label
        , height
        , sequence
        , maxHeight
        , objectEntityId
        , objectGroupIdentifier
        , objectIdentifier 
        , tableData
        , tableDataId 
        , tableDataCells 
        , metaData 
        , updatedBy
        , updatedOn
        , createdBy
        , createdOn
        , contentMetaData
    }

    /**
     * The identifier of the table row
     */
    @XmlAttribute
    @Basic
    @Column(name = "IDENTIFIER", length = 255)
    @Index(unique=false)
    private String             identifier = "";

    /**
     * The printable label of the table row
     */
    @XmlAttribute
    @Basic
    @Column(name = "LABEL")
    private String             label = "";
    
    /**
     * The sequence of the row within a table
     */
    @XmlAttribute
    @Basic
    @Column(name = "SEQ")
    private int                sequence  = 0;

    /**
     * The table data object this row belongs to
     */
    @XmlTransient
    @ManyToOne(fetch=FetchType.EAGER, cascade=
        {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
    @JoinColumn(name="TABLE_DATA_ID")
    private TableData          tableData = null;
    
    /**
     * The identifier of the table the row belongs to
     */
    @XmlAttribute
    @Transient
    private String             tableDataId;
    
    /**
     * Contains the object height
     */
    @XmlAttribute
    @Basic
    @Column(name = "HEIGHT")
    private float              height = 0.0f;
    
    /**
     * Contains the object maximum height allowed. 
     */
    @XmlAttribute
    @Basic
    @Column(name = "MAX_HEIGHT")
    private float              maxHeight = 0.0f;
    
    /**
     * Contains the object minimum height allowed.
     */
    @XmlAttribute
    @Basic
    @Column(name = "MIN_HEIGHT")
    private float              minHeight = 0.0f;
    
    /**
     * The cells of this row
     */
    @XmlElement(name="cell")
    @OneToMany(fetch=FetchType.LAZY, mappedBy="tableRow", cascade={CascadeType.PERSIST, CascadeType.MERGE, 
        CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH}, orphanRemoval = true)
    @OrderBy("sequence ASC")
    private List<TableDataCell>        tableDataCells = new ArrayList<TableDataCell>();
    
    /**
     * Identifier of the object that own this table data object. 
     */
    @XmlAttribute
    @Basic
    @Column(name = "OBJ_ID")
    private String                     objectIdentifier = "";
    
    /**
     * Group Identifier of the object that own this table data object.
     */
    @XmlAttribute
    @Basic
    @Column(name = "OBJ_GRP_ID")
    private String                      objectGroupIdentifier = "";
    
    /**
     * Holds the technical defined entity to identify the object that own the table row.
     */
    @XmlAttribute
    @Basic
    @Column(name = "OBJ_ENTITY_ID")
    private String                      objectEntityId = "";
    
    /**
     * The login of the user who created the table row
     */
    @XmlAttribute
    @Basic
    @Column(name = "CREATED_BY")
    private String             createdBy;

    /**
     * The creation date
     */
    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATED_ON")
    private Date               createdOn;
    
    /**
     * The login of the user who updated the table row the last time
     */
    @XmlAttribute
    @Basic
    @Column(name = "UPDATED_BY")
    private String             updatedBy;

    /**
     * The date of the last update
     */
    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UPDATED_ON")
    private Date               updatedOn;
    
    /**
     * Persistent data table row specific meta data
     */
    @XmlElement(name="metaData")
    @OneToMany(fetch=FetchType.LAZY, mappedBy="tableRow", cascade={CascadeType.PERSIST, CascadeType.MERGE, 
        CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH}, orphanRemoval = true)
    @OrderBy("sequence ASC")
    private List<KeyValue>      metaData = new ArrayList<KeyValue>();
    
    /**
     * Non persistent meta data
     */
    @Transient
    private List<ContentMetaData>      contentMetaData = new ArrayList<ContentMetaData>();
    
    
    

    // ---------------------- interface methods ----------------
    

    /* (non-Javadoc)
     * @see com.velvilia.pubserver.interfaces.GetIdentifier#getIdentifier()
     */
    @Override
    public String getIdentifier() 
    {
        return identifier;
    }

    /* (non-Javadoc)
     * @see com.velvilia.pubserver.interfaces.GetIdentifier#setIdentifier(java.lang.String)
     */
    @Override
    public void setIdentifier(final String identifier) 
    {
        // A null identifier is stored as given. The field defaults to an empty string only when
        // the row is built.
        this.identifier = identifier;
    }

    /* (non-Javadoc)
     * @see com.velvilia.pubserver.interfaces.GetSequence#getSequence()
     */
    @Override
    public int getSequence() 
    {
        return sequence;
    }

    /**
     * @param sequence the sequence to set
     */
    public void setSequence(final int sequence) 
    {
        // Both the database ordering of rows and compareTo rely on this value.
        this.sequence = sequence;
    }

    /**
     * @return the tableData
     */
    public TableData getTableData() 
    {
        return tableData;
    }

    /**
     * @param tableData the tableData to set
     */
    public void setTableData(TableData tableData) 
    {
        // Only the row side of the link is set. This does not add the row to the owner's row list.
        // The cascade settings let persisting or merging the row also persist or merge the owner.
        this.tableData = tableData;
    }

    /**
     * @return the tableDataId
     */
    public String getTableDataId() 
    {
        return tableDataId;
    }

    /**
     * @param tableDataId the tableDataId to set
     */
    public void setTableDataId(String tableDataId) 
    {
        // This value is only for XML. It is overwritten from tableData before marshalling whenever
        // an owner is set, and it is never written to the database.
        this.tableDataId = tableDataId;
    }

    /**
     * @return the height
     */
    public float getHeight() {
        return height;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(float height) {
        // Negative heights are clamped to zero, so the stored height is always zero or more. For
        // example, -2.5 is stored as 0.0 and 12.0 stays 12.0.
        this.height = (height < 0.0f) ? 0.0f : height;
    }

    /**
     * @return the maxHeight
     */
    public float getMaxHeight() {
        return maxHeight;
    }

    /**
     * @param maxHeight the maxHeight to set
     */
    public void setMaxHeight(float maxHeight) {
        // Negative values are clamped to zero in the same way as height. The setter does not check
        // maxHeight against height or minHeight.
        this.maxHeight = (maxHeight < 0.0f) ? 0.0f : maxHeight;
    }

    /**
     * @return the minHeight
     */
    public float getMinHeight() 
    {
        return minHeight;
    }

    /**
     * @param minHeight the minHeight to set
     */
    public void setMinHeight(float minHeight) 
    {
        // Negative values are clamped to zero in the same way as height.
        this.minHeight = (minHeight < 0.0f) ? 0.0f : minHeight;
    }

    /**
     * @return the tableDataCells
     */
    public List<TableDataCell> getTableDataCells() {
        // This returns the live lazily loaded list, not a copy. It is ordered by the cells'
        // sequence when it is loaded, but cells added later are not re-sorted.
        return tableDataCells;
    }

    /**
     * @param tableDataCells the tableDataCells to set
     */
    public void setTableDataCells(List<TableDataCell> tableDataCells) 
    {
        // A null list is replaced by an empty list so callers can iterate without a null check.
        // The given list itself is kept, not copied, so later changes the caller makes to it are
        // seen by this row. With orphanRemoval, cells dropped from this list are deleted when the
        // row is merged or committed.
        this.tableDataCells = (tableDataCells == null) ? new ArrayList<TableDataCell>() : tableDataCells;
    }
    
    /**
     * @return the objectIdentifier
     */
    public String getObjectIdentifier() 
    {
        return objectIdentifier;
    }

    /**
     * @param objectIdentifier the objectIdentifier to set
     */
    public void setObjectIdentifier(String objectIdentifier) 
    {
        this.objectIdentifier = objectIdentifier;
    }

    /**
     * @return the objectGroupIdentifier
     */
    public String getObjectGroupIdentifier() 
    {
        return objectGroupIdentifier;
    }

    /**
     * @param objectGroupIdentifier the objectGroupIdentifier to set
     */
    public void setObjectGroupIdentifier(String objectGroupIdentifier) 
    {
        this.objectGroupIdentifier = objectGroupIdentifier;
    }

    /**
     * @return the objectEntityId
     */
    public String getObjectEntityId() 
    {
        return objectEntityId;
    }

    /**
     * @param objectEntityId the objectEntityId to set
     */
    public void setObjectEntityId(String objectEntityId) 
    {
        this.objectEntityId = objectEntityId;
    }	
    
    /**
     * @return the createdBy
     */
    public String getCreatedBy() 
    {
        return createdBy;
    }

    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(String createdBy) 
    {
        this.createdBy = createdBy;
    }

    /**
     * @return the createdOn
     */
    public Date getCreatedOn() 
    {
        return createdOn;
    }

    /**
     * @param createdOn the createdOn to set
     */
    public void setCreatedOn(Date createdOn) 
    {
        this.createdOn = createdOn;
    }

    
    /**
     * @return the updatedBy
     */
    public String getUpdatedBy() 
    {
        return updatedBy;
    }

    /**
     * @param updatedBy the updatedBy to set
     */
    public void setUpdatedBy(String updatedBy) 
    {
        this.updatedBy = updatedBy;
    }

    /**
     * @return the updatedOn
     */
    public Date getUpdatedOn() {
        return updatedOn;
    }

    /**
     * @param updatedOn the updatedOn to set
     */
    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }
    
    /**
     * @return the metaData
     */
    public List<KeyValue> getMetaData() 
    {
        // This returns the live list of persistent meta data entries, ordered by sequence when
        // loaded.
        return metaData;
    }
    
    /**
     * @param metaData the metaData to set
     */
    public void setMetaData(final List<KeyValue> metaData) 
    {
        // Null is turned into an empty list, like the cells. The list passed in is stored as is,
        // and KeyValue entries left out of it are removed as orphans.
        this.metaData = (metaData == null) ? new ArrayList<KeyValue>() : metaData;
    }

    /**
     * @return the label
     */
    public String getLabel() 
    {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(final String label) 
    {
        this.label = label;
    }
    
    
    /**
     * Compares this object with the specified object for order. Returns a negative integer, zero, or a positive integer 
     * as this object is less than, equal to, or greater than the specified object.
     */
    @Override
    public int compareTo(TableDataCell compareObject)
    {
        // Simple comparison of sequence. 
        if (this.getSequence() < compareObject.getSequence())
        {
            // Ordering uses only the int sequence, so rows and cells with the same sequence
            // compare as equal. The if/else chain avoids subtraction and therefore cannot
            // overflow: comparing MIN_VALUE with 1 returns -1.
            return -1;
        }
        else if (this.getSequence() == compareObject.getSequence()) 
        {
            return 0;
        }
        else 
        {
            return 1;
        }
    }
    
    /* (non-Javadoc)
     * @see com.velvilia.pubserver.plugin.entitydata.EntityData#getEntityIdentifier()
     */
    @Override
    public String getEntityIdentifier() 
    {
        // A table row carries no entity identifier of its own. This always returns an empty
        // string, and the matching setter ignores its argument.
        return "";
    }

    /* (non-Javadoc)
     * @see com.velvilia.pubserver.plugin.entitydata.EntityData#setEntityIdentifier(java.lang.String)
     */
    @Override
    public void setEntityIdentifier(String entityIdentifier) {

    }

    /* (non-Javadoc)
     * @see com.velvilia.pubserver.plugin.entitydata.EntityData#getContext()
     */
    @Override
    public Context getContext() {

        // A row has no context, so this always returns null, and setContext ignores its argument.
        // Callers must handle the null.
        return null;
    }

    /* (non-Javadoc)
     * @see com.velvilia.pubserver.plugin.entitydata.EntityData#setContext(com.velvilia.pubserver.plugin.entitydata.Context)
     */
    @Override
    public void setContext(Context context) {

    }

    /**
     * Post unmarshaling place to set the parent reference to the table data object.
     * 
     */
    void afterUnmarshal(Unmarshaller u, Object parent) 
    {
        // isInstance is false for a null parent, so a row read without an enclosing element is
        // left unchanged.
        if (TableData.class.isInstance(parent)) 
        {
            // JAXB calls this hook once the row has been read, with its enclosing element as the
            // parent. Only the shown TableData owner is linked back here. A row unmarshalled on
            // its own or under another parent keeps whatever tableData it already had. The
            // ManyToOne mapping needs this back reference to fill TABLE_DATA_ID when the row is
            // persisted.
            this.setTableData((TableData) parent);
        }
    }
    
    /**
     * Pre marshaling place to set the *Id fields based on the object references.
     * 
     */
    void beforeMarshal(Marshaller m) 
    {
        if (tableData != null) 
        {
            // The owning table is not written to XML (it is XmlTransient), so its identifier is
            // copied into the transient tableDataId attribute just before writing. When there is
            // no owner, tableDataId stays as it was, which may be null or a value from an earlier
            // unmarshal. Its value is not read back into tableData, and it is never persisted.
            tableDataId = tableData.getIdentifier();
        }
    }

    public List<ContentMetaData> getContentMetaData() 
    {
        return contentMetaData;
    }

    public void setContentMetaData(List<ContentMetaData> contentMetaData) 
    {
        // Unlike the other list setters, null is stored as given, so getContentMetaData may return
        // null afterwards. This list is transient and is neither persisted nor part of the XML
        // field order's mapped content unless set before marshalling.
        this.contentMetaData = contentMetaData;
    }

}
// End of TableDataRow
