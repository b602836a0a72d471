/*
 * Maps one row of a table both to the CON_TABLE_DATA_ROW database table through JPA and to XML
 * through JAXB. Each row points to its parent TableData and owns ordered lists of cells and
 * metadata entries, which are persisted and removed along with it. In XML the parent is written as
 * the transient tableDataId. beforeMarshal fills that value from the parent's identifier, and
 * afterUnmarshal reconnects the parent object when the row is read inside a TableData element.
 * Setters clamp negative heights to zero and replace null lists with empty ones.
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
 * With field access, JAXB requires propOrder to name every non-transient field; the fields marked
 * XmlTransient (id, deleted, import_id, tableData) are left out, so tableDataId is what carries
 * the parent link in XML.
 */
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlType(name = "tableDataRow", propOrder = { "identifier", "label", "sequence", "height", "maxHeight", "minHeight",
		"objectEntityId", "objectGroupIdentifier", "objectIdentifier", "tableDataId", "tableDataCells", "metaData",
		"updatedBy", "updatedOn", "createdBy", "createdOn" })
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "CON_TABLE_DATA_ROW")
@Indexes({ @Index(name = "FX_CON_TABLE_DATA_ROW_TABLE_DATA_ID", columnNames = { "TABLE_DATA_ID" }) })
public class TableDataRow implements Serializable, GetIdentifier, EntityData, PersistentData, GetSequence, Comparable<TableDataCell> {
	private static final long serialVersionUID = 1L;

	enum properties {
		identifier, label, height, sequence, maxHeight, objectEntityId, objectGroupIdentifier, objectIdentifier, tableData, tableDataId, tableDataCells, metaData, updatedBy, updatedOn, createdBy, createdOn
	}

	// Keys come from the PUB_SEQ_STORE row named TABLE_DATA_ROW.PK, starting at 1000001. An
	// allocation size of 1 means a sequence-table read and update for every new row. The key is
	// not written to XML, so identifier is the key used outside the database.
	@XmlTransient
	@Id
	@Column(name = "ID")
	@TableGenerator(name = "SeqTableDataRow", table = "PUB_SEQ_STORE", pkColumnName = "PUB_SEQ_NAME", pkColumnValue = "TABLE_DATA_ROW.PK", valueColumnName = "PUB_SEQ_VALUE", initialValue = 1000001, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqTableDataRow")
	private int id;
	// The unique index means two persisted rows cannot share an identifier, and the empty-string
	// default counts as a value.
	@XmlAttribute
	@Basic
	@Column(name = "IDENTIFIER", length = 255)
	@Index(unique = true)
	private String identifier = "";
	@XmlTransient
	@Index
	@Column(name = "DELETED", length = 1)
	@Basic
	private int deleted;
	@XmlTransient
	@Index
	@Column(name = "IMPORT_ID")
	@Basic
	private int import_id;
	@XmlAttribute
	@Basic
	@Column(name = "LABEL")
	private String label = "";
	@XmlAttribute
	@Basic
	@Column(name = "SEQ")
	private int sequence = 0;
	// Cascades exclude REMOVE, so deleting this row through the entity manager leaves the
	// parent TableData and its other children in place.
	@XmlTransient
	@ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = "TABLE_DATA_ID")
	private TableData tableData = null;
	// Not stored in the database. It holds the parent's identifier only for XML, set in
	// beforeMarshal or read from the document.
	@XmlAttribute
	@Transient
	private String tableDataId;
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
	// Cells point back through their tableRow field. Because REMOVE is cascaded, deleting the row
	// deletes its cells, and loaded cells come back sorted by their sequence.
	@XmlElement(name = "cell")
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "tableRow", cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH })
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
	// Metadata entries are owned the same way as cells: mapped by tableRow, removed with the row
	// and loaded in sequence order.
	@XmlElement(name = "metaData")
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "tableRow", cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH })
	@OrderBy("sequence ASC")
	private List<KeyValue> metaData = new ArrayList<KeyValue>();

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public TableData getTableData() {
		return tableData;
	}

	public void setTableData(TableData tableData) {
		this.tableData = tableData;
	}

	public String getTableDataId() {
		return tableDataId;
	}

	public void setTableDataId(String tableDataId) {
		this.tableDataId = tableDataId;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		// Negative input becomes zero, so setHeight(-2.5f) stores 0 and setHeight(3f) stores 3.
		// NaN is kept because NaN < 0 is false.
		this.height = height < 0 ? 0 : height;
	}

	public float getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(float maxHeight) {
		this.maxHeight = maxHeight < 0 ? 0 : maxHeight;
	}

	public float getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(float minHeight) {
		this.minHeight = minHeight < 0 ? 0 : minHeight;
	}

	// Returns the live list, so adding to it changes this entity's cells directly.
	public List<TableDataCell> getTableDataCells() {
		return tableDataCells;
	}

	public void setTableDataCells(List<TableDataCell> tableDataCells) {
		// A null argument is swapped for a new empty list, so the getter returns an empty list
		// rather than null after setTableDataCells(null).
		this.tableDataCells = tableDataCells == null ? new ArrayList<TableDataCell>() : tableDataCells;
	}

	public String getObjectIdentifier() {
		return objectIdentifier;
	}

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	public String getObjectGroupIdentifier() {
		return objectGroupIdentifier;
	}

	public void setObjectGroupIdentifier(String objectGroupIdentifier) {
		this.objectGroupIdentifier = objectGroupIdentifier;
	}

	public String getObjectEntityId() {
		return objectEntityId;
	}

	public void setObjectEntityId(String objectEntityId) {
		this.objectEntityId = objectEntityId;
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

	public List<KeyValue> getMetaData() {
		return metaData;
	}

	public void setMetaData(List<KeyValue> metaData) {
		this.metaData = metaData == null ? new ArrayList<KeyValue>() : metaData;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	// Orders this row against a cell by sequence alone; for a row with sequence 2 and a cell with
	// sequence 5 the result is -1, and equal sequences give 0.
	@Override
	public int compareTo(TableDataCell compareObject) {
		if (this.getSequence() < compareObject.getSequence()) {
			return -1;
		} else if (this.getSequence() == compareObject.getSequence()) {
			return 0;
		} else {
			return 1;
		}
	}

	// The entity identifier is fixed as the empty string here, and setEntityIdentifier discards
	// its argument.
	@Override
	public String getEntityIdentifier() {
		return "";
	}

	@Override
	public void setEntityIdentifier(String entityIdentifier) {
	}

	// No context is held, so getContext returns null and setContext has no effect.
	@Override
	public Context getContext() {
		return null;
	}

	@Override
	public void setContext(Context context) {
	}
	
	// JAXB calls this by reflection after reading the row, passing the enclosing object. Only a
	// TableData parent is linked; under any other parent tableData stays unset and only the
	// tableDataId read from XML refers to it.
	void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
		if (TableData.class.isInstance(parent)) {
			setTableData((TableData) parent);
		}
	}
	
	// JAXB calls this before writing the row. Copying the parent's identifier here keeps
	// tableDataId in step with the linked TableData; with no parent set, whatever tableDataId
	// already holds is written.
	void beforeMarshal(Marshaller marshaller) {
		if (tableData != null) {
			tableDataId = tableData.getIdentifier();
		}
	}
}
