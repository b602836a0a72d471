package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.StyleProperties;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "properties")
public class StylePropertiesImpl implements Serializable, StyleProperties {
    /**
     * Table row stroke first.
     */
    @XmlAttribute(name = "row_stroke_first_width")
    private Double rowStrokeFirstWidth;

    /**
     * Table row stroke second.
     */
    @XmlAttribute(name = "row_stroke_second_width")
    private Double rowStrokeSecondWidth;

    /**
     * Table col stroke first.
     */
    @XmlAttribute(name = "col_stroke_first_width")
    private Double colStrokeFirstWidth;

    /**
     * Table col stroke second.
     */
    @XmlAttribute(name = "col_stroke_second_width")
    private Double colStrokeSecondWidth;

    @XmlAttribute(name = "row_stroke_first_tint")
    private Double rowStrokeFirstTint;

    @XmlAttribute(name = "row_stroke_second_tint")
    private Double rowStrokeSecondTint;

    @XmlAttribute(name = "col_stroke_first_tint")
    private Double colStrokeFirstTint;

    @XmlAttribute(name = "col_stroke_second_tint")
    private Double colStrokeSecondTint;

    @XmlAttribute(name = "row_stroke_first_gap_tint")
    private Double rowStrokeFirstGapTint;

    @XmlAttribute(name = "row_stroke_second_gap_tint")
    private Double rowStrokeSecondGapTint;

    @XmlAttribute(name = "col_stroke_first_gap_tint")
    private Double colStrokeFirstGapTint;

    @XmlAttribute(name = "col_stroke_second_gap_tint")
    private Double colStrokeSecondGapTint;

    @XmlAttribute(name = "row_fill_first_tint")
    private Double rowFillFirstTint;

    @XmlAttribute(name = "row_fill_second_tint")
    private Double rowFillSecondTint;

    @XmlAttribute(name = "col_fill_first_tint")
    private Double colFillFirstTint;

    @XmlAttribute(name = "col_fill_second_tint")
    private Double colFillSecondTint;

    @XmlAttribute(name = "outer_left_stroke_overprint")
    private Integer outerLeftStrokeOverprint;

    @XmlAttribute(name = "outer_top_stroke_overprint")
    private Integer outerTopStrokeOverprint;

    @XmlAttribute(name = "outer_right_stroke_overprint")
    private Integer outerRightStrokeOverprint;

    @XmlAttribute(name = "outer_bottom_stroke_overprint")
    private Integer outerBottomStrokeOverprint;

    @XmlAttribute(name = "outer_left_stroke_gap_overprint")
    private Integer outerLeftStrokeGapOverprint;

    @XmlAttribute(name = "outer_top_stroke_gap_overprint")
    private Integer outerTopStrokeGapOverprint;

    @XmlAttribute(name = "outer_right_stroke_gap_overprint")
    private Integer outerRightStrokeGapOverprint;

    @XmlAttribute(name = "outer_bottom_stroke_gap_overprint")
    private Integer outerBottomStrokeGapOverprint;

    @XmlAttribute(name = "row_fill_first_overprint")
    private Integer rowFillFirstOverprint;

    @XmlAttribute(name = "row_fill_second_overprint")
    private Integer rowFillSecondOverprint;

    @XmlAttribute(name = "col_fill_first_overprint")
    private Integer colFillFirstOverprint;

    @XmlAttribute(name = "col_fill_second_overprint")
    private Integer colFillSecondOverprint;

    @XmlAttribute(name = "row_stroke_first_overprint")
    private Integer rowStrokeFirstOverprint;

    @XmlAttribute(name = "row_stroke_second_overprint")
    private Integer rowStrokeSecondOverprint;

    @XmlAttribute(name = "col_stroke_first_overprint")
    private Integer colStrokeFirstOverprint;

    @XmlAttribute(name = "col_stroke_second_overprint")
    private Integer colStrokeSecondOverprint;

    @XmlAttribute(name = "row_stroke_first_gap_overprint")
    private Integer rowStrokeFirstGapOverprint;

    @XmlAttribute(name = "row_stroke_second_gap_overprint")
    private Integer rowStrokeSecondGapOverprint;

    @XmlAttribute(name = "col_stroke_first_gap_overprint")
    private Integer colStrokeFirstGapOverprint;

    @XmlAttribute(name = "col_stroke_second_gap_overprint")
    private Integer colStrokeSecondGapOverprint;

    @XmlAttribute(name = "table_row_stroke_overprint")
    private Integer tableRowStrokeOverprint;

    @XmlAttribute(name = "table_col_stroke_overprint")
    private Integer tableColStrokeOverprint;

    @XmlAttribute(name = "table_row_stroke_gap_overprint")
    private Integer tableRowStrokeGapOverprint;

    @XmlAttribute(name = "table_col_stroke_gap_overprint")
    private Integer tableColStrokeGapOverprint;

    @XmlAttribute(name = "header_use_body_cellstyle")
    private Integer headerUseBodyCellstyle;

    @XmlAttribute(name = "footer_use_body_cellstyle")
    private Integer footerUseBodyCellstyle;

    @XmlAttribute(name = "left_use_body_cellstyle")
    private Integer leftUseBodyCellstyle;

    @XmlAttribute(name = "table_row_stroke_color")
    private String tableRowStrokeColor;

    @Override
    public void setRowStrokeFirstWidth(final Double rowStrokeFirstWidth) {
        this.rowStrokeFirstWidth = rowStrokeFirstWidth;
    }

    @Override
    public Double getRowStrokeSecondWidth() {
        return rowStrokeSecondWidth;
    }

    @Override
    public void setRowStrokeSecondWidth(final Double rowStrokeSecondWidth) {
        this.rowStrokeSecondWidth = rowStrokeSecondWidth;
    }

    @Override
    public Double getColStrokeFirstWidth() {
        return colStrokeFirstWidth;
    }

    @Override
    public void setColStrokeFirstWidth(final Double colStrokeFirstWidth) {
        this.colStrokeFirstWidth = colStrokeFirstWidth;
    }

    @Override
    public Double getColStrokeSecondWidth() {
        return colStrokeSecondWidth;
    }

    @Override
    public void setColStrokeSecondWidth(final Double colStrokeSecondWidth) {
        this.colStrokeSecondWidth = colStrokeSecondWidth;
    }

    @Override
    public Double getRowStrokeFirstTint() {
        return rowStrokeFirstTint;
    }

    @Override
    public void setRowStrokeFirstTint(final Double rowStrokeFirstTint) {
        this.rowStrokeFirstTint = rowStrokeFirstTint;
    }

    @Override
    public Double getRowStrokeSecondTint() {
        return rowStrokeSecondTint;
    }

    @Override
    public void setRowStrokeSecondTint(final Double rowStrokeSecondTint) {
        this.rowStrokeSecondTint = rowStrokeSecondTint;
    }

    @Override
    public Double getColStrokeFirstTint() {
        return colStrokeFirstTint;
    }

    @Override
    public void setColStrokeFirstTint(final Double colStrokeFirstTint) {
        this.colStrokeFirstTint = colStrokeFirstTint;
    }

    @Override
    public Double getColStrokeSecondTint() {
        return colStrokeSecondTint;
    }

    @Override
    public void setColStrokeSecondTint(final Double colStrokeSecondTint) {
        this.colStrokeSecondTint = colStrokeSecondTint;
    }

    @Override
    public Double getRowStrokeFirstGapTint() {
        return rowStrokeFirstGapTint;
    }

    @Override
    public void setRowStrokeFirstGapTint(final Double rowStrokeFirstGapTint) {
        this.rowStrokeFirstGapTint = rowStrokeFirstGapTint;
    }

    @Override
    public Double getRowStrokeSecondGapTint() {
        return rowStrokeSecondGapTint;
    }

    @Override
    public void setRowStrokeSecondGapTint(final Double rowStrokeSecondGapTint) {
        this.rowStrokeSecondGapTint = rowStrokeSecondGapTint;
    }

    @Override
    public Double getColStrokeFirstGapTint() {
        return colStrokeFirstGapTint;
    }

    @Override
    public void setColStrokeFirstGapTint(final Double colStrokeFirstGapTint) {
        this.colStrokeFirstGapTint = colStrokeFirstGapTint;
    }

    @Override
    public Double getColStrokeSecondGapTint() {
        return colStrokeSecondGapTint;
    }

    @Override
    public void setColStrokeSecondGapTint(final Double colStrokeSecondGapTint) {
        this.colStrokeSecondGapTint = colStrokeSecondGapTint;
    }

    @Override
    public Double getRowFillFirstTint() {
        return rowFillFirstTint;
    }

    @Override
    public void setRowFillFirstTint(final Double rowFillFirstTint) {
        this.rowFillFirstTint = rowFillFirstTint;
    }

    @Override
    public Double getRowFillSecondTint() {
        return rowFillSecondTint;
    }

    @Override
    public void setRowFillSecondTint(final Double rowFillSecondTint) {
        this.rowFillSecondTint = rowFillSecondTint;
    }

    @Override
    public Double getColFillFirstTint() {
        return colFillFirstTint;
    }

    @Override
    public void setColFillFirstTint(final Double colFillFirstTint) {
        this.colFillFirstTint = colFillFirstTint;
    }

    @Override
    public Double getColFillSecondTint() {
        return colFillSecondTint;
    }

    @Override
    public void setColFillSecondTint(final Double colFillSecondTint) {
        this.colFillSecondTint = colFillSecondTint;
    }

    @Override
    public Integer getOuterLeftStrokeOverprint() {
        return outerLeftStrokeOverprint;
    }

    @Override
    public void setOuterLeftStrokeOverprint(final Integer outerLeftStrokeOverprint) {
        this.outerLeftStrokeOverprint = outerLeftStrokeOverprint;
    }

    @Override
    public Integer getOuterTopStrokeOverprint() {
        return outerTopStrokeOverprint;
    }

    @Override
    public void setOuterTopStrokeOverprint(final Integer outerTopStrokeOverprint) {
        this.outerTopStrokeOverprint = outerTopStrokeOverprint;
    }

    @Override
    public Integer getOuterRightStrokeOverprint() {
        return outerRightStrokeOverprint;
    }

    @Override
    public void setOuterRightStrokeOverprint(final Integer outerRightStrokeOverprint) {
        this.outerRightStrokeOverprint = outerRightStrokeOverprint;
    }

    @Override
    public Integer getOuterBottomStrokeOverprint() {
        return outerBottomStrokeOverprint;
    }

    @Override
    public void setOuterBottomStrokeOverprint(final Integer outerBottomStrokeOverprint) {
        this.outerBottomStrokeOverprint = outerBottomStrokeOverprint;
    }

    @Override
    public Integer getOuterLeftStrokeGapOverprint() {
        return outerLeftStrokeGapOverprint;
    }

    @Override
    public void setOuterLeftStrokeGapOverprint(final Integer outerLeftStrokeGapOverprint) {
        this.outerLeftStrokeGapOverprint = outerLeftStrokeGapOverprint;
    }

    @Override
    public Integer getOuterTopStrokeGapOverprint() {
        return outerTopStrokeGapOverprint;
    }

    @Override
    public void setOuterTopStrokeGapOverprint(final Integer outerTopStrokeGapOverprint) {
        this.outerTopStrokeGapOverprint = outerTopStrokeGapOverprint;
    }

    @Override
    public Integer getOuterRightStrokeGapOverprint() {
        return outerRightStrokeGapOverprint;
    }

    @Override
    public void setOuterRightStrokeGapOverprint(final Integer outerRightStrokeGapOverprint) {
        this.outerRightStrokeGapOverprint = outerRightStrokeGapOverprint;
    }

    @Override
    public Integer getOuterBottomStrokeGapOverprint() {
        return outerBottomStrokeGapOverprint;
    }

    @Override
    public void setOuterBottomStrokeGapOverprint(final Integer outerBottomStrokeGapOverprint) {
        this.outerBottomStrokeGapOverprint = outerBottomStrokeGapOverprint;
    }

    @Override
    public Integer getRowFillFirstOverprint() {
        return rowFillFirstOverprint;
    }

    @Override
    public void setRowFillFirstOverprint(final Integer rowFillFirstOverprint) {
        this.rowFillFirstOverprint = rowFillFirstOverprint;
    }

    @Override
    public Integer getRowFillSecondOverprint() {
        return rowFillSecondOverprint;
    }

    @Override
    public void setRowFillSecondOverprint(final Integer rowFillSecondOverprint) {
        this.rowFillSecondOverprint = rowFillSecondOverprint;
    }

    @Override
    public Integer getColFillFirstOverprint() {
        return colFillFirstOverprint;
    }

    @Override
    public void setColFillFirstOverprint(final Integer colFillFirstOverprint) {
        this.colFillFirstOverprint = colFillFirstOverprint;
    }

    @Override
    public Integer getColFillSecondOverprint() {
        return colFillSecondOverprint;
    }

    @Override
    public void setColFillSecondOverprint(final Integer colFillSecondOverprint) {
        this.colFillSecondOverprint = colFillSecondOverprint;
    }

    @Override
    public Integer getRowStrokeFirstOverprint() {
        return rowStrokeFirstOverprint;
    }

    @Override
    public void setRowStrokeFirstOverprint(final Integer rowStrokeFirstOverprint) {
        this.rowStrokeFirstOverprint = rowStrokeFirstOverprint;
    }

    @Override
    public Integer getRowStrokeSecondOverprint() {
        return rowStrokeSecondOverprint;
    }

    @Override
    public void setRowStrokeSecondOverprint(final Integer rowStrokeSecondOverprint) {
        this.rowStrokeSecondOverprint = rowStrokeSecondOverprint;
    }

    @Override
    public Integer getColStrokeFirstOverprint() {
        return colStrokeFirstOverprint;
    }

    @Override
    public void setColStrokeFirstOverprint(final Integer colStrokeFirstOverprint) {
        this.colStrokeFirstOverprint = colStrokeFirstOverprint;
    }

    @Override
    public Integer getColStrokeSecondOverprint() {
        return colStrokeSecondOverprint;
    }

    @Override
    public void setColStrokeSecondOverprint(final Integer colStrokeSecondOverprint) {
        this.colStrokeSecondOverprint = colStrokeSecondOverprint;
    }

    @Override
    public Integer getRowStrokeFirstGapOverprint() {
        return rowStrokeFirstGapOverprint;
    }

    @Override
    public void setRowStrokeFirstGapOverprint(final Integer rowStrokeFirstGapOverprint) {
        this.rowStrokeFirstGapOverprint = rowStrokeFirstGapOverprint;
    }

    @Override
    public Integer getRowStrokeSecondGapOverprint() {
        return rowStrokeSecondGapOverprint;
    }

    @Override
    public void setRowStrokeSecondGapOverprint(final Integer rowStrokeSecondGapOverprint) {
        this.rowStrokeSecondGapOverprint = rowStrokeSecondGapOverprint;
    }

    @Override
    public Integer getColStrokeFirstGapOverprint() {
        return colStrokeFirstGapOverprint;
    }

    @Override
    public void setColStrokeFirstGapOverprint(final Integer colStrokeFirstGapOverprint) {
        this.colStrokeFirstGapOverprint = colStrokeFirstGapOverprint;
    }

    @Override
    public Integer getColStrokeSecondGapOverprint() {
        return colStrokeSecondGapOverprint;
    }

    @Override
    public void setColStrokeSecondGapOverprint(final Integer colStrokeSecondGapOverprint) {
        this.colStrokeSecondGapOverprint = colStrokeSecondGapOverprint;
    }

    @Override
    public Integer getTableRowStrokeOverprint() {
        return tableRowStrokeOverprint;
    }

    @Override
    public void setTableRowStrokeOverprint(final Integer tableRowStrokeOverprint) {
        this.tableRowStrokeOverprint = tableRowStrokeOverprint;
    }

    @Override
    public Integer getTableColStrokeOverprint() {
        return tableColStrokeOverprint;
    }

    @Override
    public void setTableColStrokeOverprint(final Integer tableColStrokeOverprint) {
        this.tableColStrokeOverprint = tableColStrokeOverprint;
    }

    @Override
    public Integer getTableRowStrokeGapOverprint() {
        return tableRowStrokeGapOverprint;
    }

    @Override
    public void setTableRowStrokeGapOverprint(final Integer tableRowStrokeGapOverprint) {
        this.tableRowStrokeGapOverprint = tableRowStrokeGapOverprint;
    }

    @Override
    public Integer getTableColStrokeGapOverprint() {
        return tableColStrokeGapOverprint;
    }

    @Override
    public void setTableColStrokeGapOverprint(final Integer tableColStrokeGapOverprint) {
        this.tableColStrokeGapOverprint = tableColStrokeGapOverprint;
    }

    @Override
    public Integer getHeaderUseBodyCellstyle() { return headerUseBodyCellstyle; }

    @Override
    public void setHeaderUseBodyCellstyle(final Integer headerUseBodyCellstyle) {
        this.headerUseBodyCellstyle = headerUseBodyCellstyle;
    }

    @Override
    public Integer getFooterUseBodyCellstyle() { return footerUseBodyCellstyle; }

    @Override
    public void setFooterUseBodyCellstyle(final Integer footerUseBodyCellstyle) {
        this.footerUseBodyCellstyle = footerUseBodyCellstyle;
    }

    @Override
    public Integer getLeftUseBodyCellstyle() {
        return leftUseBodyCellstyle;
    }

    @Override
    public void setLeftUseBodyCellstyle(final Integer leftUseBodyCellstyle) {
        this.leftUseBodyCellstyle = leftUseBodyCellstyle;
    }

    @Override
    public Integer getRightUseBodyCellstyle() {
        return rightUseBodyCellstyle;
    }

    @Override
    public void setRightUseBodyCellstyle(final Integer rightUseBodyCellstyle) {
        this.rightUseBodyCellstyle = rightUseBodyCellstyle;
    }

    @Override
    public String getTableRowStrokeColor() {
        return tableRowStrokeColor;
    }

    @Override
    public void setTableRowStrokeColor(final String tableRowStrokeColor) {
        this.tableRowStrokeColor = tableRowStrokeColor;
    }

    @Override
    public String getTableColStrokeColor() {
        return tableColStrokeColor;
    }

    @Override
    public void setTableColStrokeColor(final String tableColStrokeColor) {
        this.tableColStrokeColor = tableColStrokeColor;
    }

    @Override
    public String getTableRowStrokeGapColor() {
        return tableRowStrokeGapColor;
    }

    @Override
    public void setTableRowStrokeGapColor(final String tableRowStrokeGapColor) {
        this.tableRowStrokeGapColor = tableRowStrokeGapColor;
    }

    @Override
    public String getTableColStrokeGapColor() {
        return tableColStrokeGapColor;
    }

    @Override
    public void setTableColStrokeGapColor(final String tableColStrokeGapColor) {
        this.tableColStrokeGapColor = tableColStrokeGapColor;
    }

    @Override
    public String getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(final String fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public String getLeftStrokeColor() {
        return leftStrokeColor;
    }

    @Override
    public void setLeftStrokeColor(final String leftStrokeColor) {
        this.leftStrokeColor = leftStrokeColor;
    }

    @Override
    public String getTopStrokeColor() {
        return topStrokeColor;
    }

    @Override
    public void setTopStrokeColor(final String topStrokeColor) {
        this.topStrokeColor = topStrokeColor;
    }

    @Override
    public String getRightStrokeColor() {
        return rightStrokeColor;
    }

    @Override
    public void setRightStrokeColor(final String rightStrokeColor) {
        this.rightStrokeColor = rightStrokeColor;
    }

    @Override
    public String getBottomStrokeColor() {
        return bottomStrokeColor;
    }

    @Override
    public void setBottomStrokeColor(final String bottomStrokeColor) {
        this.bottomStrokeColor = bottomStrokeColor;
    }

    @Override
    public String getLeftStrokeGapColor() {
        return leftStrokeGapColor;
    }

    @Override
    public void setLeftStrokeGapColor(final String leftStrokeGapColor) {
        this.leftStrokeGapColor = leftStrokeGapColor;
    }

    @Override
    public String getTopStrokeGapColor() {
        return topStrokeGapColor;
    }

    @Override
    public void setTopStrokeGapColor(final String topStrokeGapColor) {
        this.topStrokeGapColor = topStrokeGapColor;
    }

    @Override
    public String getRightStrokeGapColor() {
        return rightStrokeGapColor;
    }

    @Override
    public void setRightStrokeGapColor(final String rightStrokeGapColor) {
        this.rightStrokeGapColor = rightStrokeGapColor;
    }

    @Override
    public String getBottomStrokeGapColor() {
        return bottomStrokeGapColor;
    }

    @Override
    public void setBottomStrokeGapColor(final String bottomStrokeGapColor) {
        this.bottomStrokeGapColor = bottomStrokeGapColor;
    }

    @Override
    public String getOuterLeftStrokeColor() {
        return outerLeftStrokeColor;
    }

    @Override
    public void setOuterLeftStrokeColor(final String outerLeftStrokeColor) {
        this.outerLeftStrokeColor = outerLeftStrokeColor;
    }

    @Override
    public String getOuterTopStrokeColor() {
        return outerTopStrokeColor;
    }

    @Override
    public void setOuterTopStrokeColor(final String outerTopStrokeColor) {
        this.outerTopStrokeColor = outerTopStrokeColor;
    }

    @Override
    public String getOuterRightStrokeColor() {
        return outerRightStrokeColor;
    }

    @Override
    public void setOuterRightStrokeColor(final String outerRightStrokeColor) {
        this.outerRightStrokeColor = outerRightStrokeColor;
    }
}
