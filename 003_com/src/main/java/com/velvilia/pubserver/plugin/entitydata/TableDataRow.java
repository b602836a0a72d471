/*
 * Maps one row of a data table both to the CON_TABLE_DATA_ROW table through JPA and to a
 * tableDataRow XML element through JAXB field access. A row belongs to one TableData through the
 * TABLE_DATA_ID column and owns its cells and key-value metadata, both loaded in ascending
 * sequence order. In XML the parent appears only as the tableDataId attribute. beforeMarshal
 * copies the parent's identifier into tableDataId before writing, and afterUnmarshal restores the
 * parent link when the row is read nested inside a TableData. The database id, deleted flag and
 * import id stay out of XML.
 */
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
 * Table data row
 */
@XmlRootElement(name = "tableDataRow")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tableDataRow", propOrder = {"identifier", "label", "sequence", "height", "maxHeight", "minHeight",
        "objectEntityId", "objectGroupIdentifier", "objectIdentifier", "tableDataId", "tableDataCells", "metaData",
        "updatedBy", "updatedOn", "createdBy", "createdOn", "contentMetaData"})
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "CON_TABLE_DATA_ROW")
@Indexes({@Index(name = "FX_CON_TABLE_DATA_ROW_TABLE_DATA_ID", columnNames = {"TABLE_DATA_ID"})})
public class TableDataRow implements Serializable, GetIdentifier, EntityData, PersistentData, GetSequence,
    Comparable<TableDataCell> {
    private static final long serialVersionUID = 1L;
    // The next id is read from the PUB_SEQ_STORE row whose name column is TABLE_DATA_ROW.PK,
    // starting at 1000001. An allocationSize of 1 means the stored counter advances for every new
    // row instead of being reserved in blocks.
    @XmlTransient
    @Id
    @Column(name = "ID")
    @TableGenerator(name = "SeqTableDataRow", table = "PUB_SEQ_STORE", pkColumnName = "PUB_SEQ_NAME",
        pkColumnValue = "TABLE_DATA_ROW.PK", valueColumnName = "PUB_SEQ_VALUE", initialValue = 1000001,
        allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqTableDataRow")
    private int id;
    // Persisted and indexed but kept out of XML, and this class offers no accessor for it.
    @XmlTransient
    @Index
    @Column(name = "DELETED")
    @Basic
    private int deleted;

    @XmlTransient
    @Index
    @Column(name = "IMPORT_ID")
    @Basic
    private int import_id;
    @XmlTransient
    enum properties {
        identifier, label, height, sequence, maxHeight, objectEntityId, objectGroupIdentifier, objectIdentifier, tableData, tableDataId, tableDataCells, metaData, updatedBy, updatedOn, createdBy, createdOn, contentMetaData
    }

    // The index is declared non-unique, so several rows may share one identifier.
    @XmlAttribute
    @Basic
    @Column(name = "IDENTIFIER", length = 255)
    @Index(unique = false)
    private String identifier = "";
    @XmlAttribute
    @Basic
    @Column(name = "LABEL")
    private String label = "";
    // Row position used by compareTo; each cell has its own sequence, which orders the
    // tableDataCells list.
    @XmlAttribute
    @Basic
    @Column(name = "SEQ")
    private int sequence = 0;
    // This is the owning side of the link to TableData, so setting this field is what writes
    // TABLE_DATA_ID. The cascade list leaves out REMOVE, so deleting a row never deletes its
    // table.
    @XmlTransient
    @ManyToOne(fetch = FetchType.LAZY,
               cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH,
                          CascadeType.DETACH})
    @JoinColumn(name = "TABLE_DATA_ID")
    private TableData tableData = null;
    // Exists only for XML and is not stored. beforeMarshal fills it from the parent, while reading
    // it back does not by itself relink the row to a TableData.
    @XmlAttribute
    @Transient
    private String tableDataId;
    // The setters clamp negative heights to 0, but JAXB field access writes straight to the
    // fields, so negative values read from XML are kept as given.
    @XmlAttribute
    @Basic
    @Column(name = "HEIGHT")
    private float height = 0;
    @XmlAttribute
    @Basic
    @Column(name = "MAX_HEIGHT")
    private float maxHeight = 0;
    @XmlAttribute
    @Basic
    @Column(name = "MIN_HEIGHT")
    private float minHeight = 0;
    // Inverse side mapped by the cells' tableRow field, so the cell side must point at this row
    // for the link to be stored. REMOVE cascades, so deleting the row deletes its cells. Without
    // orphanRemoval, dropping a cell from this list alone does not delete it.
    @XmlElement(name = "cell")
    @OneToMany(fetch = FetchType.LAZY,
               mappedBy = "tableRow",
               cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH,
                          CascadeType.DETACH})
    @OrderBy("sequence ASC")
    private List<TableDataCell> tableDataCells = new ArrayList<TableDataCell>();
    @XmlAttribute
    @Basic
    @Column(name = "OBJ_ID")
    private String objectIdentifier = "";
    @XmlAttribute
    @Basic
    @Column(name = "OBJ_GRP_ID")
    private String objectGroupIdentifier = "";
    @XmlAttribute
    @Basic
    @Column(name = "OBJ_ENTITY_ID")
    private String objectEntityId = "";
    // Nothing in this class fills the audit fields automatically; callers set createdBy,
    // createdOn, updatedBy and updatedOn.
    @XmlAttribute
    @Basic
    @Column(name = "CREATED_BY")
    private String createdBy;
    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATED_ON")
    private Date createdOn;
    @XmlAttribute
    @Basic
    @Column(name = "UPDATED_BY")
    private String updatedBy;
    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UPDATED_ON")
    private Date updatedOn;
    // Unlike the cells, orphanRemoval is set, so a KeyValue taken out of this list is deleted from
    // the database on flush.
    @XmlElement(name = "metaData")
    @OneToMany(fetch = FetchType.LAZY,
               mappedBy = "tableRow",
               cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH,
                          CascadeType.DETACH},
               orphanRemoval = true)
    @OrderBy("sequence ASC")
    private List<KeyValue> metaData = new ArrayList<KeyValue>();

    // Not stored by JPA, yet still written to and read from XML, since field access applies and it
    // appears in propOrder.
    @Transient private List<ContentMetaData> contentMetaData = new ArrayList<ContentMetaData>();


    /**
     * @return the identifier
     */
    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier the identifier to set
     */
    @Override
    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return the sequence
     */
    @Override
    public int getSequence() {
        return sequence;
    }

    /**
     * @param sequence the sequence to set
     */
    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    /**
     * @return the tableData
     */
    public TableData getTableData() {
        return tableData;
    }

    /**
     * @param tableData the tableData to set
     */
    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    public String getTableDataId() {
        return tableDataId;
    }

    public void setTableDataId(final String tableDataId) {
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
        // Negative input becomes 0, for example setHeight(-2.5f) stores 0 while setHeight(12f)
        // stores 12.
        this.height = (height < 0 ? 0 : height);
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
        this.maxHeight = (maxHeight < 0 ? 0 : maxHeight);
    }

    /**
     * @return the minHeight
     */
    public float getMinHeight() {
        return minHeight;
    }

    /**
     * @param minHeight the minHeight to set
     */
    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight < 0 ? 0 : minHeight;
    }

    /**
     * @return the cells
     */
    public List<TableDataCell> getTableDataCells() {
        // Returns the live list, so additions through it are persisted by the PERSIST cascade.
        return tableDataCells;
    }

    /**
     * @param tableDataCells the cells to set
     */
    public void setTableDataCells(List<TableDataCell> tableDataCells) {
        // A null argument becomes a new empty list. Otherwise the caller's list object itself is
        // kept, so later changes to it show in the entity.
        this.tableDataCells = (tableDataCells == null ? new ArrayList<>() : tableDataCells);
    }

    /**
     * @return the objectIdentifier
     */
    public String getObjectIdentifier() {
        return objectIdentifier;
    }

    /**
     * @param objectIdentifier the objectIdentifier to set
     */
    public void setObjectIdentifier(String objectIdentifier) {
        this.objectIdentifier = objectIdentifier;
    }

    /**
     * @return the objectGroupIdentifier
     */
    public String getObjectGroupIdentifier() {
        return objectGroupIdentifier;
    }

    /**
     * @param objectGroupIdentifier the objectGroupIdentifier to set
     */
    public void setObjectGroupIdentifier(String objectGroupIdentifier) {
        this.objectGroupIdentifier = objectGroupIdentifier;
    }

    /**
     * @return the objectEntityId
     */
    public String getObjectEntityId() {
        return objectEntityId;
    }

    /**
     * @param objectEntityId the objectEntityId to set
     */
    public void setObjectEntityId(String objectEntityId) {
        this.objectEntityId = objectEntityId;
    }

    /**
     * @return the createdBy
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return the createdOn
     */
    public Date getCreatedOn() {
        return createdOn;
    }

    /**
     * @param createdOn the createdOn to set
     */
    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * @return the updatedBy
     */
    public String getUpdatedBy() {
        return updatedBy;
    }

    /**
     * @param updatedBy the updatedBy to set
     */
    public void setUpdatedBy(String updatedBy) {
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
    public List<KeyValue> getMetaData() {
        return metaData;
    }

    /**
     * @param metaData the metaData to set
     */
    public void setMetaData(final List<KeyValue> metaData) {
        // Same null handling as setTableDataCells. Because of orphanRemoval, replacing the list
        // removes KeyValues that are no longer present.
        this.metaData = (metaData == null ? new ArrayList<>() : metaData);
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    // Orders by sequence alone. A row with sequence 2 against a cell with sequence 5 gives -1,
    // equal sequences give 0 and a larger row sequence gives 1.
    @Override
    public int compareTo(TableDataCell compareObject) {
        if (getSequence() < compareObject.getSequence()) {
            return -1;
        } else if (getSequence() == compareObject.getSequence()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String getEntityIdentifier() {
        return "";
    }

    @Override
    public void setEntityIdentifier(String entityIdentifier) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void setContext(Context context) {

    }
    
    // JAXB calls this after the row's content is read, passing the enclosing object. Only a
    // TableData parent becomes the row's tableData; a row read on its own, or under another
    // parent, keeps its previous value, null by default.
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent)  {
        if (TableData.class.isInstance(parent)) {
            setTableData((TableData)parent);
        }
    }
    
    // JAXB calls this before writing the row. If there is no parent, tableDataId keeps whatever
    // value it already held.
    void beforeMarshal(Marshaller marshaller) {
        if (tableData != null) setTableDataId(tableData.getIdentifier());
    }

    /**
     * @return the contentMetaData
     */
    public List<ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    /**
     * @param contentMetaData the contentMetaData to set
     */
    public void setContentMetaData(List<ContentMetaData> contentMetaData) {
        this.contentMetaData = contentMetaData;
    }


}
