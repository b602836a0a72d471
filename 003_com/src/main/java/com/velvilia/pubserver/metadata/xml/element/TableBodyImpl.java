/*
 * Maps a table body as a run of tr child elements with no wrapper element, each read into a
 * TableRowImpl though the list is typed by the TableRow interface. The getter hands out the stored
 * list itself, so changes made through it alter this body.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.TableBody;
import com.velvilia.pubserver.metadata.element.TableRow;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tablebody", propOrder = { "rows" })
public class TableBodyImpl implements Serializable, TableBody {
    private static final long serialVersionUID = -2247558644080383105L;

    @XmlElement(name = "tr", type = TableRowImpl.class)
    private List<TableRow> rows;

    @Override
    public List<TableRow> getRows() {
        return rows;
    }

    @Override
    public void setRows(List<TableRow> rows) {
        this.rows = rows;
    }
}
