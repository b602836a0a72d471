/*
 * Maps one table row as a run of td child elements with no wrapper, each read into a TableDataImpl
 * behind the TableData interface. The list is stored and returned as given, so callers share the
 * same instance with this row.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.TableData;
import com.velvilia.pubserver.metadata.element.TableRow;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tablerow", propOrder = { "cells" })
public class TableRowImpl implements Serializable, TableRow {
    private static final long serialVersionUID = -2247558644080383105L;

    @XmlElement(name = "td", type = TableDataImpl.class)
    private List<TableData> cells;

    @Override
    public List<TableData> getCells() {
        return cells;
    }

    @Override
    public void setCells(List<TableData> cells) {
        this.cells = cells;
    }
}
