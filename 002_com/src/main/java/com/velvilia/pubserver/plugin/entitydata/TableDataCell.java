/*
 * A table cell stored both as a JPA entity in CON_TABLE_DATA_CELL and as an XML element whose
 * scalar fields become attributes. Each cell links to its TableData lazily and to its TableDataRow
 * eagerly. The transient tableDataId mirrors the TableData identifier so that XML can carry the
 * link. setTableData, getTableDataId, setTableDataId and the JAXB callbacks afterUnmarshal and
 * beforeMarshal keep that mirror and the relation in step. The cell owns an ordered list of
 * KeyValue metadata, and cells sort among themselves by sequence through compareTo.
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
import javax.persistence.Lob;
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
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * This entity encapsulates the cell of a table
 * 
 */
@XmlRootElement(name = "tableDataCell")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tableDataCell", propOrder = { "cellStyle", "colspan", "createdBy", "createdOn", "height", "identifier", "label", "maxHeight", "metaData", "objectEntityClass", "objectEntityId", "objectGroupIdentifier", "objectIdentifier",
    "paragraphStyle", "characterStyle", "parentEntityClass", "parentEntityId", "parentGroupIdentifier", "parentIdentifier", "placeholder", "placeholderAutoLoad", "placeholderType", "placeholderInlineHeight", "placeholderInlinePlacement",
    "placeholderInlineWidth", "rowspan", "sequence", "tableDataId", "updatedBy", "updatedOn", "value", "width", "contentMetaData" })
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "CON_TABLE_DATA_CELL")
@Indexes(value = { @Index(name = "FX_CON_TABLE_DATA_CELL_TABLE_ROW_ID", columnNames = {
    "TABLE_ROW_ID" }), @Index(name = "FX_CON_TABLE_DATA_CELL_TABLE_DATA_ID", columnNames = {
        "TABLE_DATA_ID" }) })
public class TableDataCell implements Serializable, GetIdentifier, GetSequence, EntityData, PersistentData, Comparable<TableDataCell> {

   private static final long serialVersionUID = 1L;

   // Ids come from the PUB_SEQ_STORE row keyed TABLE_DATA_CELL.PK, starting at 1000001. With
   // allocationSize 1, each new cell reads and advances that row once. The id is left out of XML,
   // so an unmarshalled cell gets a new id when persisted.
   @XmlTransient
   @Id
   @Column(name = "ID")
   @TableGenerator(name = "SeqTableDataCell", table = "PUB_SEQ_STORE", pkColumnName = "PUB_SEQ_NAME", pkColumnValue = "TABLE_DATA_CELL.PK", valueColumnName = "PUB_SEQ_VALUE", initialValue = 1000001, allocationSize = 1)
   @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqTableDataCell")
   private int id;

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

   // XML property names in the same order as the propOrder list, excluded from XML and visible
   // only inside this package.
   @XmlTransient
   enum properties {
      cellStyle, colspan, createdBy, createdOn, height, identifier, label, maxHeight, metaData, objectEntityClass, objectEntityId, objectGroupIdentifier, objectIdentifier, paragraphStyle, parentEntityClass, parentEntityId, parentGroupIdentifier,
      parentIdentifier, placeholder, placeholderAutoLoad, placeholderType, placeholderInlineHeight, placeholderInlinePlacement, placeholderInlineWidth, rowspan, sequence, tableDataId, updatedBy, updatedOn, value, width, contentMetaData
   }
   @XmlEnum
   public static enum PlaceholderType {
      TEXT {
         @Override public String toString() { return "TEXT" ;}
      },
      TEXTFRAME {
         @Override public String toString() { return "TEXTFRAME" ;}
      },
      IMAGEFRAME {
         @Override public String toString() { return "IMAGEFRAME" ;}
      },
      XMLELEMENT {
         @Override public String toString() { return "XMLELEMENT" ;}
      },
      DOCUMENT {
         @Override public String toString() { return "DOCUMENT" ;}
      },
      MULTIFRAMES  {
         @Override public String toString() { return "MUTLIFRAMES" ;}
      },
      MUTLITEXT  {
         @Override public String toString() { return "MULTITEXT" ;}
      },
      TABLE {
         @Override public String toString() { return "TABLE" ;}
      },
      CROSSREF {
         @Override public String toString() { return "CROSSREF" ;}
      }
   }
  
  // Indexed without a unique constraint, so several cells may share an identifier. It defaults to
  // the empty string, not null.
  @XmlAttribute
   @Basic
   @Column(name = "IDENTIFIER", length = 255)
   @Index(unique=false)
   private String identifier = "";

   // The only key used by compareTo and exposed through GetSequence. Cells with equal values
   // compare as equal.
   @XmlAttribute
   @Basic
   @Column(name = "SEQ")
   private int sequence = 0;

   // Both spans default to 1, meaning a cell covering one column and one row. Their setters store
   // any int unchecked.
   @XmlAttribute
   @Basic
   @Column(name = "COL_SPAN")
   private int colspan = 1;
   
   @XmlAttribute
   @Basic
   @Column(name = "ROW_SPAN")
   private int rowspan = 1;   

   // The only persisted link to the table, through TABLE_DATA_ID. It is hidden from XML, where
   // tableDataId stands in for it.
   @XmlTransient
   @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
   @JoinColumn(name = "TABLE_DATA_ID")
   private TableData tableData = null;

   // Not persisted. It holds the table identifier for XML, and for callers when no TableData
   // object is attached.
   @XmlAttribute
   @Transient
   private String tableDataId ;
   
   // setCellStyle turns null into the empty string, so this field stays non-null after any setter
   // call.
   @XmlAttribute
   @Basic
   @Column(name = "CELL_STYLE")
   private String cellStyle = "";

   // setWidth clamps negatives to 0, e.g. -3.5f stores 0. NaN is not below zero and is stored as
   // is.
   @XmlAttribute
   @Basic
   @Column(name = "WIDTH")
   private float width = 0;

   @XmlAttribute
   @Basic
   @Column(name = "HEIGHT")
   private float height = 0;

   @XmlAttribute
   @Basic
   @Column(name = "MAX_HEIGHT")
   private float maxHeight = 0;
   
   // Mapped as a LOB so long cell text fits, yet still written as a single XML attribute.
   @XmlAttribute
   @Basic
   @Lob
   @Column(name="VAL")
   private String value = "";

   @XmlAttribute
   @Basic
   @Column(name="LABEL")
   private String label = "";

    @XmlAttribute
   @Basic
   @Column(name = "PARAGRAPH_STYLE")
   private String paragraphStyle = "";

    // Appears in XML but is not persisted, so it is back to empty after a reload from the
    // database. Its setter accepts null.
    @XmlAttribute
    @Transient
    private String characterStyle = "";

    @XmlAttribute
   @Basic
   @Column(name = "PLACE_HOLDER")
   private String placeholder = "";

   @XmlAttribute
   @Basic
   @Column(name = "PLACEHOLDER_AUTOLOAD")
   private int placeholderAutoLoad = 0;

    // Defaults to "TEXT" through the enum's toString. setPlaceholderType stores any string,
    // including values outside the enum.
    @XmlAttribute
   @Basic
   @Column(name = "PLACEHOLDER_TYPE")
   private String placeholderType = PlaceholderType.TEXT.toString();

    @XmlAttribute
   @Basic
   @Column(name = "PLACEHOLDER_INLINE_HEIGHT")
   private float placeholderInlineHeight = 0;

   @XmlAttribute
   @Basic
   @Column(name = "PLACEHOLDER_INLINE_WIDTH")
   private float placeholderInlineWidth = 0;

    @XmlAttribute
   @Basic
   @Column(name = "PLACEHOLDER_INLINE_PLACEMENT")
   private int placeholderInlinePlacement = 0;

    // This field and placeholderInfo2 are JPA-transient, so they live only in memory and XML.
    @XmlAttribute
   @Transient
   private String placeholderInfo1 = "";

    @XmlAttribute
   @Transient
   private String placeholderInfo2 = "";
    
    @XmlAttribute
   @Basic
   @Column(name = "OBJ_ID")
   private String objectIdentifier = "";

   @XmlAttribute
   @Basic
   @Column(name = "OBJ_GRP_ID")
   private String objectGroupIdentifier = "";

   // The only indexed field of the object reference group; the object and parent fields are plain
   // strings, not relations.
   @XmlAttribute
   @Basic
   @Column(name = "OBJ_ENTITY_ID", length = 255)
   @Index
   private String objectEntityId = "";

   @XmlAttribute
   @Basic
   @Column(name = "OBJ_ENTITY_CLASS")
   private String objectEntityClass = "";

   @XmlAttribute
   @Basic
   @Column(name = "PARENT_ID")
   private String parentIdentifier = "";

   @XmlAttribute
   @Basic
   @Column(name = "PARENT_GRP_ID")
   private String parentGroupIdentifier = "";

   @XmlAttribute
   @Basic
   @Column(name = "PARENT_ENTITY_ID")
   private String parentEntityId = "";

   @XmlAttribute
   @Basic
   @Column(name = "PARENT_ENTITY_CLASS")
   private String parentEntityClass = "";

   // createdBy and the other audit fields start as null, and are filled only by the five-argument
   // constructor or their setters.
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
   
   // mappedBy tableCell makes KeyValue the owning side, so a KeyValue added here is linked only if
   // its tableCell is set too. orphanRemoval deletes a KeyValue removed from this list at flush.
   // Loaded rows come back sorted by their sequence.
   @XmlElement(name = "metaData")
   @OneToMany(fetch = FetchType.LAZY, mappedBy = "tableCell", cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH }, orphanRemoval=true)
   @OrderBy("sequence ASC")
   private List<KeyValue> metaData = new ArrayList<KeyValue>();

   // Does not cascade REMOVE from cell to row, so removing a cell through the entity manager leaves
   // its row in place. The row is loaded eagerly with every cell.
   @ManyToOne(fetch=FetchType.EAGER, cascade={CascadeType.PERSIST, CascadeType.MERGE, CascadeType.DETACH})
   @JoinColumn(name="TABLE_ROW_ID")
   @XmlTransient
   private TableDataRow tableRow = null;
   
  // Not persisted. With field access it is still written to XML as contentMetaData elements.
  @Transient
  private List<ContentMetaData> contentMetaData = new ArrayList<ContentMetaData>();
   
   // The no-argument constructor that JPA and JAXB use to create instances.
   public TableDataCell() {
   }

   // Sets only the identifier and audit data; spans, styles and placeholder fields keep their
   // field defaults.
   public TableDataCell(String identifier, String createdBy, Date createdOn, String updatedBy, Date updatedOn)
   {
     this.identifier = identifier;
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

   public TableDataRow getTableRow() {
      return tableRow;
   }

   public void setTableRow(TableDataRow tableRow) {
      this.tableRow = tableRow;
   }
   
   public int getColspan() {
      return colspan;
   }

   public void setColspan(int colspan) {
      this.colspan = colspan;
   }

   public int getRowspan() {
      return rowspan;
   }

   public void setRowspan(int rowspan) {
      this.rowspan = rowspan;
   }

   public String getCellStyle() {
      return cellStyle;
   }

   public void setCellStyle(String cellStyle) {
      // Null becomes the empty string, keeping cellStyle non-null for callers that read it.
      this.cellStyle = cellStyle == null ? "" : cellStyle;
   }

   public float getWidth() {
      return width;
   }

   public void setWidth(float width) {
      this.width = width < 0 ? 0 : width;
   }

   public float getHeight() {
      return height;
   }

   public void setHeight(float height) {
      this.height = height < 0 ? 0 : height;
   }

   public String getValue() {
      return value;
   }

   public void setValue(String value) {
      // No null guard here, unlike the style setters, so value can become null.
      this.value = value;
   }

   public String getPlaceholder() {
      return placeholder;
   }

   public void setPlaceholder(String placeholder) {
      this.placeholder = placeholder;
   }

   
   public String getPlaceholderType() {
     return placeholderType;
  }

  public void setPlaceholderType(String placeholderType) {
     this.placeholderType = placeholderType;
  }


   public String getObjectIdentifier() {
      return objectIdentifier;
   }

   public void setObjectIdentifier(final String objectIdentifier) {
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
    * @return the objectEntityClass
    */
   public String getObjectEntityClass() {
      return objectEntityClass;
   }

   /**
    * @param objectEntityClass the objectEntityClass to set
    */
   public void setObjectEntityClass(String objectEntityClass) {
      this.objectEntityClass = objectEntityClass;
   }


   public String getParentIdentifier() {
      return parentIdentifier;
   }

   public void setParentIdentifier(final String parentIdentifier) {
      this.parentIdentifier = parentIdentifier;
   }

   /**
    * @return the parentGroupIdentifier
    */
   public String getParentGroupIdentifier() {
      return parentGroupIdentifier;
   }

   /**
    * @param parentGroupIdentifier the parentGroupIdentifier to set
    */
   public void setParentGroupIdentifier(String parentGroupIdentifier) {
      this.parentGroupIdentifier = parentGroupIdentifier;
   }

   /**
    * @return the parentEntityId
    */
   public String getParentEntityId() {
      return parentEntityId;
   }

   /**
    * @param parentEntityId the parentEntityId to set
    */
   public void setParentEntityId(String parentEntityId) {
      this.parentEntityId = parentEntityId;
   }

   /**
    * @return the parentEntityClass
    */
   public String getParentEntityClass() {
      return parentEntityClass;
   }

   /**
    * @param parentEntityClass the parentEntityClass to set
    */
   public void setParentEntityClass(String parentEntityClass) {
      this.parentEntityClass = parentEntityClass;
   }

   public int getPlaceholderAutoLoad() {
      return placeholderAutoLoad;
   }

   public void setPlaceholderAutoLoad(int placeholderAutoLoad) {
      this.placeholderAutoLoad = placeholderAutoLoad;
   }

   public float getPlaceholderInlineHeight() {
      return placeholderInlineHeight;
   }

   public void setPlaceholderInlineHeight(float placeholderInlineHeight) {
      this.placeholderInlineHeight = placeholderInlineHeight;
   }

   public float getPlaceholderInlineWidth() {
     return placeholderInlineWidth;
  }

  public void setPlaceholderInlineWidth(float placeholderInlineWidth) {
     this.placeholderInlineWidth = placeholderInlineWidth;
  }

   public int getPlaceholderInlinePlacement() {
     return placeholderInlinePlacement;
  }

  public void setPlaceholderInlinePlacement(int placeholderInlinePlacement) {
     this.placeholderInlinePlacement = placeholderInlinePlacement;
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
  
  public float getMaxHeight() {
     return maxHeight;
  }

  public void setMaxHeight(float maxHeight) {
     // Negative heights become 0, e.g. -1 stores 0, while 0 or any positive value is kept
     // unchanged.
     this.maxHeight = (maxHeight < 0 ? 0 : maxHeight) ;
  }

   public List<KeyValue> getMetaData() {
      return metaData;
   }

   public void setMetaData(final List<KeyValue> metaData) {
      // A null argument becomes a new empty list. Otherwise the caller's own list object is stored
      // and shared.
      this.metaData = (metaData == null ? new ArrayList<KeyValue>() : metaData);
   }

   public TableData getTableData() {
      return tableData;
   }

   public void setTableData(TableData tableData) {
      this.tableData = tableData;
      // Keeps tableDataId in step with the relation; passing null clears both.
      this.tableDataId = (tableData == null ? null : tableData.getIdentifier());
   }

   public String getTableDataId() {
      // Prefers the live relation's identifier and falls back to the stored string only when no
      // TableData is attached.
      return tableData == null ? tableDataId : tableData.getIdentifier();
   }

   public void setTableDataId(String tableDataId) {
      // The string is stored first. If the attached table has a different identifier, the relation
      // is dropped: with table "T1" attached, setTableDataId("T2") leaves tableData null and
      // getTableDataId returns "T2". Because tableDataId is not persisted, this also drops the
      // stored TABLE_DATA_ID link until setTableData is called again.
      this.tableDataId = tableDataId;
      if(tableData != null && !tableData.getIdentifier().equals(tableDataId)) {
         tableData = null;
      }
   }
     
   public String getParagraphStyle() {
      return paragraphStyle;
   }

   public void setParagraphStyle(String paragraphStyle) {
      // Null becomes the empty string, matching setCellStyle.
      this.paragraphStyle = (paragraphStyle == null ? "" : paragraphStyle);
   }
   
   public String getCharacterStyle() {
      return characterStyle;
   }

   public void setCharacterStyle(String characterStyle) {
      // Unlike setParagraphStyle, this stores null as given.
      this.characterStyle = characterStyle;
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

   public String getLabel() {
      return label;
   }

   public void setLabel(final String label) {
      this.label = label;
   }

   /**
    * @param context the context to set
    */
   @Override
   public void setContext(Context context) {
     // not implemented
   }


   /**
    * @return null
    */
   @Override
   public Context getContext(){
      // not implemented
      return null;
   }

   /**
    * @param entityIdentifier the identifier value of the CON_ENTITY to set
    */
   @Override
   public void setEntityIdentifier(String entityIdentifier) {
      // not implemented
   }

   /**
    * @return an empty string
    */
   @Override
   public String getEntityIdentifier() {
      // not implemented
      return "";
   }

    public String getPlaceholderInfo1() {
        return placeholderInfo1;
    }

    public void setPlaceholderInfo1(String placeholderInfo1) {
        this.placeholderInfo1 = placeholderInfo1;
    }

    public String getPlaceholderInfo2() {
        return placeholderInfo2;
    }

    public void setPlaceholderInfo2(String placeholderInfo2) {
        this.placeholderInfo2 = placeholderInfo2;
    }

    @Override
   public int compareTo(TableDataCell compareObject) {
      // Orders only by sequence: 2 against 5 gives -1, 5 against 5 gives 0. Distinct cells with
      // the same sequence therefore count as equal, so a TreeSet would keep just one of them.
      if (this.getSequence() < compareObject.getSequence()) {
         return -1;
      } else if (this.getSequence() == compareObject.getSequence()) {
         return 0;
      } else {
         return 1;
      }
   }

   // JAXB calls this after it reads a cell, passing the enclosing object.
   void afterUnmarshal(Unmarshaller unmarshaller, Object parent)
   {
      // Only a TableDataRow parent triggers linking. Under any other parent the cell keeps the
      // tableDataId read from XML and gets no relations.
      if(TableDataRow.class.isInstance(parent))
      {
         TableDataRow tableDataRow = (TableDataRow)parent;
         setTableRow(tableDataRow);
         // setTableData overwrites the tableDataId attribute read from XML with the row's table
         // identifier. If the row has no table yet, tableDataId becomes null.
         setTableData(tableDataRow.getTableData());
      }
   }
   
   // JAXB calls this before it writes a cell.
   void beforeMarshal(Marshaller marshaller)
   {
      // The attribute is refreshed from the relation so the XML carries the current table
      // identifier. Without a relation, the last stored string is written unchanged.
      if (tableData != null) {
         tableDataId = tableData.getIdentifier();
      }
   }

    public List<ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    public void setContentMetaData(List<ContentMetaData> contentMetaData) {
        // Stores the caller's list as given; a null argument leaves the field null.
        this.contentMetaData = contentMetaData;
    }
}
