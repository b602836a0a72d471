/*
 * Records where an element sits in the layout: optional group, page and spread IDs, plus a layout
 * group, an inline position, a table index, row and column, and a text model number, all as XML
 * attributes bound through the fields. The three IDs are Integer, so an absent attribute stays
 * null and JAXB leaves it out on output. The six int fields default to 0 and are always written.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Parents;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parents", propOrder = { "groupId", "pageId", "spreadId" })
public class ParentsImpl implements Serializable, Parents
{

    public ParentsImpl()
    {
    }

    private static final long serialVersionUID = 6301997609634899809L;

    @XmlAttribute(name = "groupID")
    private Integer groupId;

    @XmlAttribute(name = "pageID")
    private Integer pageId;

    @XmlAttribute(name = "spreadID")
    private Integer spreadId;

    // The idgroup attribute is separate from groupID; it maps to layoutGroup, not to groupId.
    @XmlAttribute(name = "idgroup")
    private int layoutGroup;

    @XmlAttribute(name = "inlinepos")
    private int inlinePosition;

    // Table index, row and column come from table_idx, table_row and table_col; when no table
    // attributes are present all three read 0, the same as an explicit zero.
    @XmlAttribute(name = "table_idx")
    private int tableIndex;

    @XmlAttribute(name = "table_row")
    private int tableRow;

    @XmlAttribute(name = "table_col")
    private int tableColumn;

    // Bound to the textmodel attribute; reads 0 when the attribute is absent.
    @XmlAttribute(name = "textmodel")
    private int textmodel;

    // Returns null when the element had no groupID attribute, so unboxing the result into an int
    // without a check throws NullPointerException.
    @Override
    public Integer getGroupId()
    {
        return groupId;
    }

    @Override
    public void setGroupId(Integer groupId)
    {
        this.groupId = groupId;
    }

    @Override
    public Integer getPageId()
    {
        return pageId;
    }

    @Override
    public void setPageId(Integer pageId)
    {
        this.pageId = pageId;
    }

    @Override
    public Integer getSpreadId()
    {
        return spreadId;
    }

    @Override
    public void setSpreadId(Integer spreadId)
    {
        this.spreadId = spreadId;
    }

    @Override
    public int getLayoutGroup()
    {
        return layoutGroup;
    }

    @Override
    public void setLayoutGroup(int layoutGroup)
    {
        this.layoutGroup = layoutGroup;
    }

    @Override
    public int getInlinePosition()
    {
        return inlinePosition;
    }

    @Override
    public void setInlinePosition(int inlinePosition)
    {
        this.inlinePosition = inlinePosition;
    }

    @Override
    public int getTableIndex()
    {
        return tableIndex;
    }

    @Override
    public void setTableIndex(int tableIndex)
    {
        this.tableIndex = tableIndex;
    }

    @Override
    public int getTableRow()
    {
        return tableRow;
    }

    @Override
    public void setTableRow(int tableRow)
    {
        this.tableRow = tableRow;
    }

    @Override
    public int getTableColumn()
    {
        return tableColumn;
    }

    @Override
    public void setTableColumn(int tableColumn)
    {
        this.tableColumn = tableColumn;
    }

    @Override
    public int getTextmodel()
    {
        return textmodel;
    }

    @Override
    public void setTextmodel(int textmodel)
    {
        this.textmodel = textmodel;
    }
}
