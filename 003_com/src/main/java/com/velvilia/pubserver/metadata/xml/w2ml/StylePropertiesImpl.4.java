package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.StyleProperties;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "properties")
@XmlAccessorType(XmlAccessType.FIELD)
public class StylePropertiesImpl implements Serializable, StyleProperties {
    @XmlAttribute(name = "keeps_start_on")
    private Integer keepsStartOn;
    @XmlAttribute(name = "start_headers")
    private Integer startHeaders;
    @XmlAttribute(name = "start_footers")
    private Integer startFooters;
    @XmlAttribute(name = "table_stroke_order")
    private Integer tableStrokeOrder;
    @XmlAttribute(name = "cell_type")
    private String cellType;
    @XmlAttribute(name = "table_cell_type")
    private String tableCellType;
    @XmlAttribute(name = "cell_fill_overprint")
    private Integer cellFillOverprint;
    @XmlAttribute(name = "left_stroke_overprint")
    private Integer leftStrokeOverprint;
    @XmlAttribute(name = "top_stroke_overprint")
    private Integer topStrokeOverprint;
    @XmlAttribute(name = "right_stroke_overprint")
    private Integer rightStrokeOverprint;
    @XmlAttribute(name = "bottom_stroke_overprint")
    private Integer bottomStrokeOverprint;
    @XmlAttribute(name = "left_stroke_gap_overprint")
    private Integer leftStrokeGapOverprint;
    @XmlAttribute(name = "top_stroke_gap_overprint")
    private Integer topStrokeGapOverprint;
    @XmlAttribute(name = "right_stroke_gap_overprint")
    private Integer rightStrokeGapOverprint;
    @XmlAttribute(name = "bottom_stroke_gap_overprint")
    private Integer bottomStrokeGapOverprint;
    @XmlAttribute(name = "diagonal")
    private Integer diagonal;
    @XmlAttribute(name = "has_left_top_line")
    private Integer hasLeftTopLine;
    @XmlAttribute(name = "has_right_top_line")
    private Integer hasRightTopLine;
    @XmlAttribute(name = "diagonal_is_on_top")
    private Integer diagonalIsOnTop;
    @XmlAttribute(name = "diagonal_overprint")
    private Integer diagonalOverprint;
    @XmlAttribute(name = "diagonal_gap_overprint")
    private Integer diagonalGapOverprint;
    @XmlAttribute(name = "clip_to_cell")
    private Integer clipToCell;
    @XmlAttribute(name = "skip_first_header")
    private Integer skipFirstHeader;
    @XmlAttribute(name = "skip_last_footer")
    private Integer skipLastFooter;
    @XmlAttribute(name = "left_stroke_type")
    private String leftStrokeType;
    @XmlAttribute(name = "top_stroke_type")
    private String topStrokeType;
    @XmlAttribute(name = "right_stroke_type")
    private String rightStrokeType;
    @XmlAttribute(name = "bottom_stroke_type")
    private String bottomStrokeType;
    @XmlAttribute(name = "outer_left_stroke_type")
    private String outerLeftStrokeType;
    @XmlAttribute(name = "outer_top_stroke_type")
    private String outerTopStrokeType;
    @XmlAttribute(name = "outer_right_stroke_type")
    private String outerRightStrokeType;
    @XmlAttribute(name = "outer_bottom_stroke_type")
    private String outerBottomStrokeType;
    @XmlAttribute(name = "table_row_stroke_type")
    private String tableRowStrokeType;
    @XmlAttribute(name = "table_col_stroke_type")
    private String tableColStrokeType;
    @XmlAttribute(name = "row_stroke_first_type")
    private String rowStrokeFirstType;
    @XmlAttribute(name = "row_stroke_second_type")
    private String rowStrokeSecondType;
    @XmlAttribute(name = "col_stroke_first_type")
    private String colStrokeFirstType;
    @XmlAttribute(name = "col_stroke_second_type")
    private String colStrokeSecondType;
    @XmlAttribute(name = "diagonal_type")
    private String diagonalType;
    @XmlAttribute(name = "header_cell_style")
    private String headerCellStyle;
    @XmlAttribute(name = "footer_cell_style")
    private String footerCellStyle;
    @XmlAttribute(name = "body_cell_style")
    private String bodyCellStyle;
    @XmlAttribute(name = "left_cell_style")
    private String leftCellStyle;
    @XmlAttribute(name = "right_cell_style")
    private String rightCellStyle;

    @XmlAttribute(name = "para_style")
    private String paraStyle;
    @XmlAttribute(name = "mojikumi")
    private String mojikumi;
    @XmlAttribute(name = "mojikumi_spacing_before")
    private String mojikumiSpacingBefore;
    @XmlAttribute(name = "mojikumi_spacing_after")
    private String mojikumiSpacingAfter;
    @XmlAttribute(name = "kinsoku")
    private String kinsoku;
    @XmlAttribute(name = "kinsoku_type")
    private String kinsokuType;
    @XmlAttribute(name = "kinsoku_hangtype")
    private String kinsokuHangtype;
    @XmlAttribute(name = "bunri_kinshi")
    private String bunriKinshi;

    @XmlAttribute(name = "ruby_ot")
    private String rubyOt;
    @XmlAttribute(name = "ruby_pointsize")
    private String rubyPointsize;

    @Override
    public void setKeepsStartOn(Integer keepsStartOn) {
        this.keepsStartOn = keepsStartOn;
    }

    /**
     * @return the startHeaders
     */
    @Override
    public Integer getStartHeaders() {
        return startHeaders;
    }

    /**
     * @param startHeaders the startHeaders to set
     */
    @Override
    public void setStartHeaders(Integer startHeaders) {
        this.startHeaders = startHeaders;
    }

    /**
     * @return the startFooters
     */
    @Override
    public Integer getStartFooters() {
        return startFooters;
    }

    /**
     * @param startFooters the startFooters to set
     */
    @Override
    public void setStartFooters(Integer startFooters) {
        this.startFooters = startFooters;
    }

    /**
     * @return the tableStrokeOrder
     */
    @Override
    public Integer getTableStrokeOrder() {
        return tableStrokeOrder;
    }

    /**
     * @param tableStrokeOrder the tableStrokeOrder to set
     */
    @Override
    public void setTableStrokeOrder(Integer tableStrokeOrder) {
        this.tableStrokeOrder = tableStrokeOrder;
    }

    /**
     * @return the cellType
     */
    @Override
    public String getCellType() {
        return cellType;
    }

    /**
     * @param cellType the cellType to set
     */
    @Override
    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    /**
     * @return the tableCellType
     */
    @Override
    public String getTableCellType() {
        return tableCellType;
    }

    /**
     * @param tableCellType the tableCellType to set
     */
    @Override
    public void setTableCellType(String tableCellType) {
        this.tableCellType = tableCellType;
    }

    /**
     * @return the cellFillOverprint
     */
    @Override
    public Integer getCellFillOverprint() {
        return cellFillOverprint;
    }

    /**
     * @param cellFillOverprint the cellFillOverprint to set
     */
    @Override
    public void setCellFillOverprint(Integer cellFillOverprint) {
        this.cellFillOverprint = cellFillOverprint;
    }

    /**
     * @return the leftStrokeOverprint
     */
    @Override
    public Integer getLeftStrokeOverprint() {
        return leftStrokeOverprint;
    }

    /**
     * @param leftStrokeOverprint the leftStrokeOverprint to set
     */
    @Override
    public void setLeftStrokeOverprint(Integer leftStrokeOverprint) {
        this.leftStrokeOverprint = leftStrokeOverprint;
    }

    /**
     * @return the topStrokeOverprint
     */
    @Override
    public Integer getTopStrokeOverprint() {
        return topStrokeOverprint;
    }

    /**
     * @param topStrokeOverprint the topStrokeOverprint to set
     */
    @Override
    public void setTopStrokeOverprint(Integer topStrokeOverprint) {
        this.topStrokeOverprint = topStrokeOverprint;
    }

    /**
     * @return the rightStrokeOverprint
     */
    @Override
    public Integer getRightStrokeOverprint() {
        return rightStrokeOverprint;
    }

    /**
     * @param rightStrokeOverprint the rightStrokeOverprint to set
     */
    @Override
    public void setRightStrokeOverprint(Integer rightStrokeOverprint) {
        this.rightStrokeOverprint = rightStrokeOverprint;
    }

    /**
     * @return the bottomStrokeOverprint
     */
    @Override
    public Integer getBottomStrokeOverprint() {
        return bottomStrokeOverprint;
    }

    /**
     * @param bottomStrokeOverprint the bottomStrokeOverprint to set
     */
    @Override
    public void setBottomStrokeOverprint(Integer bottomStrokeOverprint) {
        this.bottomStrokeOverprint = bottomStrokeOverprint;
    }

    /**
     * @return the leftStrokeGapOverprint
     */
    @Override
    public Integer getLeftStrokeGapOverprint() {
        return leftStrokeGapOverprint;
    }

    /**
     * @param leftStrokeGapOverprint the leftStrokeGapOverprint to set
     */
    @Override
    public void setLeftStrokeGapOverprint(Integer leftStrokeGapOverprint) {
        this.leftStrokeGapOverprint = leftStrokeGapOverprint;
    }

    /**
     * @return the topStrokeGapOverprint
     */
    @Override
    public Integer getTopStrokeGapOverprint() {
        return topStrokeGapOverprint;
    }

    /**
     * @param topStrokeGapOverprint the topStrokeGapOverprint to set
     */
    @Override
    public void setTopStrokeGapOverprint(Integer topStrokeGapOverprint) {
        this.topStrokeGapOverprint = topStrokeGapOverprint;
    }

    /**
     * @return the rightStrokeGapOverprint
     */
    @Override
    public Integer getRightStrokeGapOverprint() {
        return rightStrokeGapOverprint;
    }

    /**
     * @param rightStrokeGapOverprint the rightStrokeGapOverprint to set
     */
    @Override
    public void setRightStrokeGapOverprint(Integer rightStrokeGapOverprint) {
        this.rightStrokeGapOverprint = rightStrokeGapOverprint;
    }

    /**
     * @return the bottomStrokeGapOverprint
     */
    @Override
    public Integer getBottomStrokeGapOverprint() {
        return bottomStrokeGapOverprint;
    }

    /**
     * @param bottomStrokeGapOverprint the bottomStrokeGapOverprint to set
     */
    @Override
    public void setBottomStrokeGapOverprint(Integer bottomStrokeGapOverprint) {
        this.bottomStrokeGapOverprint = bottomStrokeGapOverprint;
    }

    /**
     * @return the diagonal
     */
    @Override
    public Integer getDiagonal() {
        return diagonal;
    }

    /**
     * @param diagonal the diagonal to set
     */
    @Override
    public void setDiagonal(Integer diagonal) {
        this.diagonal = diagonal;
    }

    /**
     * @return the hasLeftTopLine
     */
    @Override
    public Integer getHasLeftTopLine() {
        return hasLeftTopLine;
    }

    /**
     * @param hasLeftTopLine the hasLeftTopLine to set
     */
    @Override
    public void setHasLeftTopLine(Integer hasLeftTopLine) {
        this.hasLeftTopLine = hasLeftTopLine;
    }

    /**
     * @return the hasRightTopLine
     */
    @Override
    public Integer getHasRightTopLine() {
        return hasRightTopLine;
    }

    /**
     * @param hasRightTopLine the hasRightTopLine to set
     */
    @Override
    public void setHasRightTopLine(Integer hasRightTopLine) {
        this.hasRightTopLine = hasRightTopLine;
    }

    /**
     * @return the diagonalIsOnTop
     */
    @Override
    public Integer getDiagonalIsOnTop() {
        return diagonalIsOnTop;
    }

    /**
     * @param diagonalIsOnTop the diagonalIsOnTop to set
     */
    @Override
    public void setDiagonalIsOnTop(Integer diagonalIsOnTop) {
        this.diagonalIsOnTop = diagonalIsOnTop;
    }

    /**
     * @return the diagonalOverprint
     */
    @Override
    public Integer getDiagonalOverprint() {
        return diagonalOverprint;
    }

    /**
     * @param diagonalOverprint the diagonalOverprint to set
     */
    @Override
    public void setDiagonalOverprint(Integer diagonalOverprint) {
        this.diagonalOverprint = diagonalOverprint;
    }

    /**
     * @return the diagonalGapOverprint
     */
    @Override
    public Integer getDiagonalGapOverprint() {
        return diagonalGapOverprint;
    }

    /**
     * @param diagonalGapOverprint the diagonalGapOverprint to set
     */
    @Override
    public void setDiagonalGapOverprint(Integer diagonalGapOverprint) {
        this.diagonalGapOverprint = diagonalGapOverprint;
    }

    /**
     * @return the clipToCell
     */
    @Override
    public Integer getClipToCell() {
        return clipToCell;
    }

    /**
     * @param clipToCell the clipToCell to set
     */
    @Override
    public void setClipToCell(Integer clipToCell) {
        this.clipToCell = clipToCell;
    }

    /**
     * @return the skipFirstHeader
     */
    @Override
    public Integer getSkipFirstHeader() {
        return skipFirstHeader;
    }

    /**
     * @param skipFirstHeader the skipFirstHeader to set
     */
    @Override
    public void setSkipFirstHeader(Integer skipFirstHeader) {
        this.skipFirstHeader = skipFirstHeader;
    }

    /**
     * @return the skipLastFooter
     */
    @Override
    public Integer getSkipLastFooter() {
        return skipLastFooter;
    }

    /**
     * @param skipLastFooter the skipLastFooter to set
     */
    @Override
    public void setSkipLastFooter(Integer skipLastFooter) {
        this.skipLastFooter = skipLastFooter;
    }

    /**
     * @return the leftStrokeType
     */
    @Override
    public String getLeftStrokeType() {
        return leftStrokeType;
    }

    /**
     * @param leftStrokeType the leftStrokeType to set
     */
    @Override
    public void setLeftStrokeType(String leftStrokeType) {
        this.leftStrokeType = leftStrokeType;
    }

    /**
     * @return the topStrokeType
     */
    @Override
    public String getTopStrokeType() {
        return topStrokeType;
    }

    /**
     * @param topStrokeType the topStrokeType to set
     */
    @Override
    public void setTopStrokeType(String topStrokeType) {
        this.topStrokeType = topStrokeType;
    }

    /**
     * @return the rightStrokeType
     */
    @Override
    public String getRightStrokeType() {
        return rightStrokeType;
    }

    /**
     * @param rightStrokeType the rightStrokeType to set
     */
    @Override
    public void setRightStrokeType(String rightStrokeType) {
        this.rightStrokeType = rightStrokeType;
    }

    /**
     * @return the bottomStrokeType
     */
    @Override
    public String getBottomStrokeType() {
        return bottomStrokeType;
    }

    /**
     * @param bottomStrokeType the bottomStrokeType to set
     */
    @Override
    public void setBottomStrokeType(String bottomStrokeType) {
        this.bottomStrokeType = bottomStrokeType;
    }

    /**
     * @return the outerLeftStrokeType
     */
    @Override
    public String getOuterLeftStrokeType() {
        return outerLeftStrokeType;
    }

    /**
     * @param outerLeftStrokeType the outerLeftStrokeType to set
     */
    @Override
    public void setOuterLeftStrokeType(String outerLeftStrokeType) {
        this.outerLeftStrokeType = outerLeftStrokeType;
    }

    /**
     * @return the outerTopStrokeType
     */
    @Override
    public String getOuterTopStrokeType() {
        return outerTopStrokeType;
    }

    /**
     * @param outerTopStrokeType the outerTopStrokeType to set
     */
    @Override
    public void setOuterTopStrokeType(String outerTopStrokeType) {
        this.outerTopStrokeType = outerTopStrokeType;
    }

    /**
     * @return the outerRightStrokeType
     */
    @Override
    public String getOuterRightStrokeType() {
        return outerRightStrokeType;
    }

    /**
     * @param outerRightStrokeType the outerRightStrokeType to set
     */
    @Override
    public void setOuterRightStrokeType(String outerRightStrokeType) {
        this.outerRightStrokeType = outerRightStrokeType;
    }

    /**
     * @return the outerBottomStrokeType
     */
    @Override
    public String getOuterBottomStrokeType() {
        return outerBottomStrokeType;
    }

    /**
     * @param outerBottomStrokeType the outerBottomStrokeType to set
     */
    @Override
    public void setOuterBottomStrokeType(String outerBottomStrokeType) {
        this.outerBottomStrokeType = outerBottomStrokeType;
    }

    /**
     * @return the tableRowStrokeType
     */
    @Override
    public String getTableRowStrokeType() {
        return tableRowStrokeType;
    }

    /**
     * @param tableRowStrokeType the tableRowStrokeType to set
     */
    @Override
    public void setTableRowStrokeType(String tableRowStrokeType) {
        this.tableRowStrokeType = tableRowStrokeType;
    }

    /**
     * @return the tableColStrokeType
     */
    @Override
    public String getTableColStrokeType() {
        return tableColStrokeType;
    }

    /**
     * @param tableColStrokeType the tableColStrokeType to set
     */
    @Override
    public void setTableColStrokeType(String tableColStrokeType) {
        this.tableColStrokeType = tableColStrokeType;
    }

    /**
     * @return the rowStrokeFirstType
     */
    @Override
    public String getRowStrokeFirstType() {
        return rowStrokeFirstType;
    }

    /**
     * @param rowStrokeFirstType the rowStrokeFirstType to set
     */
    @Override
    public void setRowStrokeFirstType(String rowStrokeFirstType) {
        this.rowStrokeFirstType = rowStrokeFirstType;
    }

    /**
     * @return the rowStrokeSecondType
     */
    @Override
    public String getRowStrokeSecondType() {
        return rowStrokeSecondType;
    }

    /**
     * @param rowStrokeSecondType the rowStrokeSecondType to set
     */
    @Override
    public void setRowStrokeSecondType(String rowStrokeSecondType) {
        this.rowStrokeSecondType = rowStrokeSecondType;
    }

    /**
     * @return the colStrokeFirstType
     */
    @Override
    public String getColStrokeFirstType() {
        return colStrokeFirstType;
    }

    /**
     * @param colStrokeFirstType the colStrokeFirstType to set
     */
    @Override
    public void setColStrokeFirstType(String colStrokeFirstType) {
        this.colStrokeFirstType = colStrokeFirstType;
    }

    /**
     * @return the colStrokeSecondType
     */
    @Override
    public String getColStrokeSecondType() {
        return colStrokeSecondType;
    }

    /**
     * @param colStrokeSecondType the colStrokeSecondType to set
     */
    @Override
    public void setColStrokeSecondType(String colStrokeSecondType) {
        this.colStrokeSecondType = colStrokeSecondType;
    }

    /**
     * @return the diagonalType
     */
    @Override
    public String getDiagonalType() {
        return diagonalType;
    }

    /**
     * @param diagonalType the diagonalType to set
     */
    @Override
    public void setDiagonalType(String diagonalType) {
        this.diagonalType = diagonalType;
    }

    /**
     * @return the headerCellStyle
     */
    @Override
    public String getHeaderCellStyle() {
        return headerCellStyle;
    }

    /**
     * @param headerCellStyle the headerCellStyle to set
     */
    @Override
    public void setHeaderCellStyle(String headerCellStyle) {
        this.headerCellStyle = headerCellStyle;
    }

    /**
     * @return the footerCellStyle
     */
    @Override
    public String getFooterCellStyle() {
        return footerCellStyle;
    }

    /**
     * @param footerCellStyle the footerCellStyle to set
     */
    @Override
    public void setFooterCellStyle(String footerCellStyle) {
        this.footerCellStyle = footerCellStyle;
    }

    /**
     * @return the bodyCellStyle
     */
    @Override
    public String getBodyCellStyle() {
        return bodyCellStyle;
    }

    /**
     * @param bodyCellStyle the bodyCellStyle to set
     */
    @Override
    public void setBodyCellStyle(String bodyCellStyle) {
        this.bodyCellStyle = bodyCellStyle;
    }

    /**
     * @return the leftCellStyle
     */
    @Override
    public String getLeftCellStyle() {
        return leftCellStyle;
    }

    /**
     * @param leftCellStyle the leftCellStyle to set
     */
    @Override
    public void setLeftCellStyle(String leftCellStyle) {
        this.leftCellStyle = leftCellStyle;
    }

    /**
     * @return the rightCellStyle
     */
    @Override
    public String getRightCellStyle() {
        return rightCellStyle;
    }

    /**
     * @param rightCellStyle the rightCellStyle to set
     */
    @Override
    public void setRightCellStyle(String rightCellStyle) {
        this.rightCellStyle = rightCellStyle;
    }

    /**
     * @return the paraStyle
     */
    @Override
    public String getParaStyle() {
        return paraStyle;
    }

    /**
     * @param paraStyle the paraStyle to set
     */
    @Override
    public void setParaStyle(String paraStyle) {
        this.paraStyle = paraStyle;
    }

    @Override
    public String getMojikumi() {
        return mojikumi;
    }

    @Override
    public void setMojikumi(String mojikumi) {
        this.mojikumi = mojikumi;
    }

    @Override
    public String getMojikumiSpacingBefore() {
        return mojikumiSpacingBefore;
    }

    @Override
    public void setMojikumiSpacingBefore(String mojikumiSpacingBefore) {
        this.mojikumiSpacingBefore = mojikumiSpacingBefore;
    }

    @Override
    public String getMojikumiSpacingAfter() {
        return mojikumiSpacingAfter;
    }

    @Override
    public void setMojikumiSpacingAfter(String mojikumiSpacingAfter) {
        this.mojikumiSpacingAfter = mojikumiSpacingAfter;
    }

    @Override
    public String getKinsoku() {
        return kinsoku;
    }

    @Override
    public void setKinsoku(String kinsoku) {
        this.kinsoku = kinsoku;
    }

    @Override
    public String getKinsokuType() {
        return kinsokuType;
    }

    @Override
    public void setKinsokuType(String kinsokuType) {
        this.kinsokuType = kinsokuType;
    }

    @Override
    public String getKinsokuHangtype() {
        return kinsokuHangtype;
    }

    @Override
    public void setKinsokuHangtype(String kinsokuHangtype) {
        this.kinsokuHangtype = kinsokuHangtype;
    }

    @Override
    public String getBunriKinshi() {
        return bunriKinshi;
    }

    @Override
    public void setBunriKinshi(String bunriKinshi) {
        this.bunriKinshi = bunriKinshi;
    }

    @Override
    public String getRubyOt() {
        return rubyOt;
    }

    @Override
    public void setRubyOt(String rubyOt) {
        this.rubyOt = rubyOt;
    }

    @Override
    public String getRubyPointsize() {
        return rubyPointsize;
    }

    @Override
    public void setRubyPointsize(String rubyPointsize) {
        this.rubyPointsize = rubyPointsize;
    }

    @Override
    public String getRubyAlignment() {
        return rubyAlignment;
    }

    @Override
    public void setRubyAlignment(String rubyAlignment) {
        this.rubyAlignment = rubyAlignment;
    }

    @Override
    public String getRubyType() {
        return rubyType;
    }

    @Override
    public void setRubyType(String rubyType) {
        this.rubyType = rubyType;
    }

    @Override
    public String getRubyFont() {
        return rubyFont;
    }

    @Override
    public void setRubyFont(String rubyFont) {
        this.rubyFont = rubyFont;
    }

    @Override
    public String getRubyStyle() {
        return rubyStyle;
    }

    @Override
    public void setRubyStyle(String rubyStyle) {
        this.rubyStyle = rubyStyle;
    }

    @Override
    public String getRubySpacing() {
        return rubySpacing;
    }

    @Override
    public void setRubySpacing(String rubySpacing) {
        this.rubySpacing = rubySpacing;
    }

    @Override
    public String getRubyScaleX() {
        return rubyScaleX;
    }

    @Override
    public void setRubyScaleX(String rubyScaleX) {
        this.rubyScaleX = rubyScaleX;
    }

    @Override
    public String getRubyScaleY() {
        return rubyScaleY;
    }

    @Override
    public void setRubyScaleY(String rubyScaleY) {
        this.rubyScaleY = rubyScaleY;
    }

    @Override
    public String getRubyOffsetX() {
        return rubyOffsetX;
    }

    @Override
    public void setRubyOffsetX(String rubyOffsetX) {
        this.rubyOffsetX = rubyOffsetX;
    }

    @Override
    public String getRubyOffsetY() {
        return rubyOffsetY;
    }

    @Override
    public void setRubyOffsetY(String rubyOffsetY) {
        this.rubyOffsetY = rubyOffsetY;
    }

    @Override
    public String getRubyPosition() {
        return rubyPosition;
    }

    @Override
    public void setRubyPosition(String rubyPosition) {
        this.rubyPosition = rubyPosition;
    }

    @Override
    public String getRubyEdgespace() {
        return rubyEdgespace;
    }

    @Override
    public void setRubyEdgespace(String rubyEdgespace) {
        this.rubyEdgespace = rubyEdgespace;
    }

    @Override
    public String getRubyOverhang() {
        return rubyOverhang;
    }

    @Override
    public void setRubyOverhang(String rubyOverhang) {
        this.rubyOverhang = rubyOverhang;
    }

    @Override
    public String getStrokeGapcolor() {
        return strokeGapcolor;
    }

    @Override
    public void setStrokeGapcolor(String strokeGapcolor) {
        this.strokeGapcolor = strokeGapcolor;
    }

    @Override
    public String getContentColor() {
        return contentColor;
    }

    @Override
    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    @Override
    public Double getStrokeWeight() {
        return strokeWeight;
    }

    @Override
    public void setStrokeWeight(Double strokeWeight) {
        this.strokeWeight = strokeWeight;
    }

    @Override
    public String getStrokeType() {
        return strokeType;
    }

    @Override
    public void setStrokeType(String strokeType) {
        this.strokeType = strokeType;
    }

    @Override
    public Integer getStrokeEvenodd() {
        return strokeEvenodd;
    }

    @Override
    public void setStrokeEvenodd(Integer strokeEvenodd) {
        this.strokeEvenodd = strokeEvenodd;
    }

    @Override
    public Double getStrokeGradientAngle() {
        return strokeGradientAngle;
    }

    @Override
    public void setStrokeGradientAngle(Double strokeGradientAngle) {
        this.strokeGradientAngle = strokeGradientAngle;
    }

    @Override
    public String getStrokeCap() {
        return strokeCap;
    }

    @Override
    public void setStrokeCap(String strokeCap) {
        this.strokeCap = strokeCap;
    }

    @Override
    public String getStrokeJoin() {
        return strokeJoin;
    }

    @Override
    public void setStrokeJoin(String strokeJoin) {
        this.strokeJoin = strokeJoin;
    }

    @Override
    public Double getStrokeMiterlimit() {
        return strokeMiterlimit;
    }

    @Override
    public void setStrokeMiterlimit(Double strokeMiterlimit) {
        this.strokeMiterlimit = strokeMiterlimit;
    }

}
