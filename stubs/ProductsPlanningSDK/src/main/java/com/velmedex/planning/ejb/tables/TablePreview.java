// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.tables;

import java.io.Serializable;

/**
 * Preview of a table structure: its HTML and the row, column and size figures that describe it.
 */
public class TablePreview implements Serializable {

    private static final long serialVersionUID = 1L;

    private String htmlTable;
    private int headerRows;
    private int bodyRows;
    private int footerRows;
    private int columnsCount;
    private double width;
    private double height;

    public String getHtmlTable() {
        return htmlTable;
    }

    public void setHtmlTable(String htmlTable) {
        this.htmlTable = htmlTable;
    }

    public int getHeaderRows() {
        return headerRows;
    }

    public void setHeaderRows(int headerRows) {
        this.headerRows = headerRows;
    }

    public int getBodyRows() {
        return bodyRows;
    }

    public void setBodyRows(int bodyRows) {
        this.bodyRows = bodyRows;
    }

    public int getFooterRows() {
        return footerRows;
    }

    public void setFooterRows(int footerRows) {
        this.footerRows = footerRows;
    }

    public int getColumnsCount() {
        return columnsCount;
    }

    public void setColumnsCount(int columnsCount) {
        this.columnsCount = columnsCount;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

}
