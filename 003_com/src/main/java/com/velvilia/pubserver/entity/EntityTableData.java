package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfigTag;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The EntityTableData is the external representation of an EntityModel of the type Table .
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityTableData extends Entity {
	/**
	 * Fixed serial version; changing it breaks deserialization of instances written with the
	 * current value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept only for compatibility; it must list the same six tags as allowedTags.
	 */
	@XmlTransient
	@Deprecated
	public enum AllowedTags {
		EM_CRUD_DELETE_YES,
		EM_CRUD_DELETE_NO,
		EM_CRUD_DELETE_PLANNING_DATA_YES,
		EM_CRUD_DELETE_PLANNING_DATA_NO,
		UI_EM_CRUD_DELETE_YES,
		UI_EM_CRUD_DELETE_NO
	}
	/**
	 * The deletion tags this entity type accepts; excluded from XML binding.
	 */
	@XmlTransient
	public static final PluginConfigTag[] allowedTags = new PluginConfigTag[]{
			PluginConfigTag.EM_CRUD_DELETE_YES,
			PluginConfigTag.EM_CRUD_DELETE_NO,
			PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_YES,
			PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_NO,
			PluginConfigTag.UI_EM_CRUD_DELETE_YES,
			PluginConfigTag.UI_EM_CRUD_DELETE_NO
	};

	/**
	 * The height of the cell of the table.
	 */
	private String dummyCellHeight = "";

	/**
	 * The maximum Height of a cell of the table.
	 */
	private String dummyCellMaxHeight = "";

	/**
	 * The cell style of the left column.
	 */
	private String dummyCellStyleLeftColumn = "";

	/**
	 * The cell style of the right column.
	 */
	private String dummyCellStyleRightColumn = "";

	/**
	 * The width of a cell of the table.
	 */
	private String dummyCellWidth = "";

	/**
	 * The footer rows of the table
	 */
	private String dummyFooterRows = "";

	/**
	 * The header rows of the table
	 */
	private String dummyHeaderRows = "";

	/**
	 * The label of the Dummy.
	 */
	private String dummyLabel = "";

	/**
	 * The cells of the left column
	 */
	private String dummyLeftColumn = "";

	/**
	 * The cells in the right column.
	 */
	private String dummyRightColumn = "";

	/**
	 * A collection of data rows
	 */
	private String dummyTableDataRows = "";

	/**
	 * The style of the whole Table.
	 */
	private String dummyTableStyle = "";

	/**
	 * The table template, needed for table construction
	 */
	private String dummyTemplate = "";

	/**
	 * No-argument constructor needed by JAXB to create instances while unmarshalling.
	 */
	public EntityTableData() {
		super();
	}

	/**
	 * @param label The label of the Entity.
	 */
	public EntityTableData(String label) {
		super(label);
	}

	/**
	 * The height of the cell of the table.
	 * @return The height of the cell of the table.
	 */
	public String getDummyCellHeight() {
		return this.dummyCellHeight;
	}

	/**
	 * Unlike the other entity classes, the setters here accept null, so every getter may return
	 * null after a set.
	 */
	public void setDummyCellHeight(String dummyCellHeight) {
		// Sizes are kept as text, so a unit or number format is not checked.
		this.dummyCellHeight = dummyCellHeight;
	}

	/**
	 * The maximum Height of a cell of the table.
	 * @return The maximum Height of a cell of the table.
	 */
	public String getDummyCellMaxHeight() {
		return this.dummyCellMaxHeight;
	}

	public void setDummyCellMaxHeight(String dummyCellMaxHeight) {
		this.dummyCellMaxHeight = dummyCellMaxHeight;
	}

	/**
	 * The cell style of the left column.
	 * @return The cell style of the left column.
	 */
	public String getDummyCellStyleLeftColumn() {
		return this.dummyCellStyleLeftColumn;
	}

	public void setDummyCellStyleLeftColumn(String dummyCellStyleLeftColumn) {
		this.dummyCellStyleLeftColumn = dummyCellStyleLeftColumn;
	}

	/**
	 * The cell style of the right column.
	 * @return The cell style of the right column.
	 */
	public String getDummyCellStyleRightColumn() {
		return this.dummyCellStyleRightColumn;
	}

	public void setDummyCellStyleRightColumn(String dummyCellStyleRightColumn) {
		this.dummyCellStyleRightColumn = dummyCellStyleRightColumn;
	}

	/**
	 * The width of a cell of the table.
	 * @return The width of a cell of the table.
	 */
	public String getDummyCellWidth() {
		return this.dummyCellWidth;
	}

	public void setDummyCellWidth(String dummyCellWidth) {
		this.dummyCellWidth = dummyCellWidth;
	}

	/**
	 * The footer rows of the table
	 * @return The footer rows of the table.
	 */
	public String getDummyFooterRows() {
		return this.dummyFooterRows;
	}

	public void setDummyFooterRows(String dummyFooterRows) {
		this.dummyFooterRows = dummyFooterRows;
	}

	/**
	 * The header rows of the table.
	 * @return The header rows of the table
	 */
	public String getDummyHeaderRows() {
		return this.dummyHeaderRows;
	}

	/**
	 * Header, footer and data rows are each a single string, not a list.
	 */
	public void setDummyHeaderRows(String dummyHeaderRows) {
		this.dummyHeaderRows = dummyHeaderRows;
	}

	/**
	 * The label of the Dummy.
	 * @return The label of the Dummy.
	 */
	public String getDummyLabel() {
		return this.dummyLabel;
	}

	/**
	 * Accepts null, unlike setDummyLabel in the price, text and media asset entities.
	 */
	public void setDummyLabel(String dummyLabel) {
		this.dummyLabel = dummyLabel;
	}

	/**
	 * The cells of the left column.
	 * @return The cells of the left column.
	 */
	public String getDummyLeftColumn() {
		return this.dummyLeftColumn;
	}

	public void setDummyLeftColumn(String dummyLeftColumn) {
		this.dummyLeftColumn = dummyLeftColumn;
	}

	/**
	 * The cells in the right column.
	 * @return The cells in the right column.
	 */
	public String getDummyRightColumn() {
		return this.dummyRightColumn;
	}

	public void setDummyRightColumn(String dummyRightColumn) {
		this.dummyRightColumn = dummyRightColumn;
	}

	/**
	 * A collection of data rows.
	 * @return A collection of data rows.
	 */
	public String getDummyTableDataRows() {
		return this.dummyTableDataRows;
	}

	public void setDummyTableDataRows(String dummyTableDataRows) {
		this.dummyTableDataRows = dummyTableDataRows;
	}

	/**
	 * The style of the whole Table.
	 * @return The style of the whole Table.
	 */
	public String getDummyTableStyle() {
		return this.dummyTableStyle;
	}

	public void setDummyTableStyle(String dummyTableStyle) {
		this.dummyTableStyle = dummyTableStyle;
	}

	/**
	 * The table template, needed for table construction
	 * @return The table template, needed for table construction.
	 */
	public String getDummyTemplate() {
		return this.dummyTemplate;
	}

	/**
	 * Stored as given; no check ties the template to the row or column fields.
	 */
	public void setDummyTemplate(String dummyTemplate) {
		this.dummyTemplate = dummyTemplate;
	}
}
