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
    @XmlAttribute(name = "ignore_edge_align")
    private Integer ignoreEdgeAlign;

    @XmlAttribute(name = "opentype_slash_zero")
    private Integer opentypeSlashZero;

    @XmlAttribute(name = "opentype_historical")
    private Integer opentypeHistorical;

    @XmlAttribute(name = "keep_with_previous")
    private Integer keepWithPrevious;

    @XmlAttribute(name = "opentype_swash")
    private Integer opentypeSwash;

    @XmlAttribute(name = "index_mark")
    private Integer indexMark;

    @XmlAttribute(name = "list_numbering_continue")
    private Integer listNumberingContinue;

    @XmlAttribute(name = "list_numbering_restart")
    private Integer listNumberingRestart;

    @XmlAttribute(name = "dropcap_chars")
    private Integer dropcapChars;

    @XmlAttribute(name = "dropcap_lines")
    private Integer dropcapLines;

    @XmlAttribute(name = "hyphen_ladder")
    private Integer hyphenLadder;

    @XmlAttribute(name = "min_before")
    private Integer minBefore;

    @XmlAttribute(name = "min_after")
    private Integer minAfter;

    @XmlAttribute(name = "shortest_word")
    private Integer shortestWord;

    @XmlAttribute(name = "keep_with_next")
    private Integer keepWithNext;

    @XmlAttribute(name = "keep_first_n_lines")
    private Integer keepFirstNLines;

    @XmlAttribute(name = "keep_last_n_lines")
    private Integer keepLastNLines;

    @XmlAttribute(name = "hyphen_weight")
    private Integer hyphenWeight;

    @XmlAttribute(name = "span_column")
    private Integer spanColumn;

    @XmlAttribute(name = "span_column_count")
    private Integer spanColumnCount;

    @XmlAttribute(name = "stroke_alignment")
    private Integer strokeAlignment;

    @XmlAttribute(name = "outline_join")
    private Integer outlineJoin;

    @XmlAttribute(name = "list_start_at")
    private Integer listStartAt;

    @XmlAttribute(name = "list_bullet_align")
    private String listBulletAlign;

    @XmlAttribute(name = "list_number_align")
    private String listNumberAlign;

    @XmlAttribute(name = "size")
    private Double size;

    @XmlAttribute(name = "glyphscale_x")
    private Double glyphscaleX;

    @XmlAttribute(name = "glyphscale_y")
    private Double glyphscaleY;

    @XmlAttribute(name = "contour")
    private Double contour;

    @XmlAttribute(name = "trackkern")
    private Double trackkern;

    @XmlAttribute(name = "indent_left")
    private Double indentLeft;

    @XmlAttribute(name = "indent_right")
    private Double indentRight;

    @XmlAttribute(name = "indent_first")
    private Double indentFirst;

    @XmlAttribute(name = "auto_leading")
    private Double autoLeading;

    @XmlAttribute(name = "leading")
    private Double leading;

    @XmlAttribute(name = "wordspace_desired")
    private Double wordspaceDesired;

    @XmlAttribute(name = "wordspace_max")
    private Double wordspaceMax;

    @XmlAttribute(name = "wordspace_min")
    private Double wordspaceMin;

    @XmlAttribute(name = "letterspace_desired")
    private Double letterspaceDesired;

    @XmlAttribute(name = "letterspace_min")
    private Double letterspaceMin;

    @XmlAttribute(name = "letterspace_max")
    private Double letterspaceMax;

    @XmlAttribute(name = "glyphscale_desired")
    private Double glyphscaleDesired;

    @XmlAttribute(name = "glyphscale_min")
    private Double glyphscaleMin;

    @XmlAttribute(name = "glyphscale_max")
    private Double glyphscaleMax;

    @XmlAttribute(name = "hyphen_zone")
    private Double hyphenZone;

    @XmlAttribute(name = "space_before")
    private Double spaceBefore;

    @XmlAttribute(name = "space_after")
    private Double spaceAfter;

    @XmlAttribute(name = "baselineshift")
    private Double baselineshift;

    @XmlAttribute(name = "stroke_tint")
    private Double strokeTint;

    @XmlAttribute(name = "tint")
    private Double tint;

    @XmlAttribute(name = "skew")
    private Double skew;

    @XmlAttribute(name = "aboveline_width")
    private Double abovelineWidth;

    @XmlAttribute(name = "aboveline_tint")
    private Double abovelineTint;

    @XmlAttribute(name = "aboveline_offset")
    private Double abovelineOffset;

    @XmlAttribute(name = "aboveline_indent_left")
    private Double abovelineIndentLeft;
    
    @XmlAttribute(name = "aboveline_indent_right")
    private Double abovelineIndentRight;
    
    @XmlAttribute(name = "belowline_width")
    private Double belowlineWidth;

    @XmlAttribute(name = "belowline_tint")
    private Double belowlineTint;
    
    @XmlAttribute(name = "belowline_offset")
    private Double belowlineOffset;

    public void setIgnoreEdgeAlign(Integer ignoreEdgeAlign) {
        this.ignoreEdgeAlign = ignoreEdgeAlign;
    }

    public Integer getOpentypeSlashZero() {
        return this.opentypeSlashZero;
    }

    public void setOpentypeSlashZero(Integer opentypeSlashZero) {
        this.opentypeSlashZero = opentypeSlashZero;
    }

    public Integer getOpentypeHistorical() {
        return this.opentypeHistorical;
    }

    public void setOpentypeHistorical(Integer opentypeHistorical) {
        this.opentypeHistorical = opentypeHistorical;
    }

    public Integer getKeepWithPrevious() {
        return this.keepWithPrevious;
    }

    public void setKeepWithPrevious(Integer keepWithPrevious) {
        this.keepWithPrevious = keepWithPrevious;
    }

    public Integer getOpentypeSwash() {
        return this.opentypeSwash;
    }

    public void setOpentypeSwash(Integer opentypeSwash) {
        this.opentypeSwash = opentypeSwash;
    }

    public Integer getIndexMark() {
        return this.indexMark;
    }

    public void setIndexMark(Integer indexMark) {
        this.indexMark = indexMark;
    }

    public Integer getListNumberingContinue() {
        return this.listNumberingContinue;
    }

    public void setListNumberingContinue(Integer listNumberingContinue) {
        this.listNumberingContinue = listNumberingContinue;
    }

    public Integer getListNumberingRestart() {
        return this.listNumberingRestart;
    }

    public void setListNumberingRestart(Integer listNumberingRestart) {
        this.listNumberingRestart = listNumberingRestart;
    }

    public Integer getDropcapChars() {
        return this.dropcapChars;
    }

    public void setDropcapChars(Integer dropcapChars) {
        this.dropcapChars = dropcapChars;
    }

    public Integer getDropcapLines() {
        return this.dropcapLines;
    }

    public void setDropcapLines(Integer dropcapLines) {
        this.dropcapLines = dropcapLines;
    }

    public Integer getHyphenLadder() {
        return this.hyphenLadder;
    }

    public void setHyphenLadder(Integer hyphenLadder) {
        this.hyphenLadder = hyphenLadder;
    }

    public Integer getMinBefore() {
        return this.minBefore;
    }

    public void setMinBefore(Integer minBefore) {
        this.minBefore = minBefore;
    }

    public Integer getMinAfter() {
        return this.minAfter;
    }

    public void setMinAfter(Integer minAfter) {
        this.minAfter = minAfter;
    }

    public Integer getShortestWord() {
        return this.shortestWord;
    }

    public void setShortestWord(Integer shortestWord) {
        this.shortestWord = shortestWord;
    }

    public Integer getKeepWithNext() {
        return this.keepWithNext;
    }

    public void setKeepWithNext(Integer keepWithNext) {
        this.keepWithNext = keepWithNext;
    }

    public Integer getKeepFirstNLines() {
        return this.keepFirstNLines;
    }

    public void setKeepFirstNLines(Integer keepFirstNLines) {
        this.keepFirstNLines = keepFirstNLines;
    }

    public Integer getKeepLastNLines() {
        return this.keepLastNLines;
    }

    public void setKeepLastNLines(Integer keepLastNLines) {
        this.keepLastNLines = keepLastNLines;
    }

    public Integer getHyphenWeight() {
        return this.hyphenWeight;
    }

    public void setHyphenWeight(Integer hyphenWeight) {
        this.hyphenWeight = hyphenWeight;
    }

    public Integer getSpanColumn() {
        return this.spanColumn;
    }

    public void setSpanColumn(Integer spanColumn) {
        this.spanColumn = spanColumn;
    }

    public Integer getSpanColumnCount() {
        return this.spanColumnCount;
    }

    public void setSpanColumnCount(Integer spanColumnCount) {
        this.spanColumnCount = spanColumnCount;
    }

    public Integer getStrokeAlignment() {
        return this.strokeAlignment;
    }

    public void setStrokeAlignment(Integer strokeAlignment) {
        this.strokeAlignment = strokeAlignment;
    }

    public Integer getOutlineJoin() {
        return this.outlineJoin;
    }

    public void setOutlineJoin(Integer outlineJoin) {
        this.outlineJoin = outlineJoin;
    }

    public Integer getListStartAt() {
        return this.listStartAt;
    }

    public void setListStartAt(Integer listStartAt) {
        this.listStartAt = listStartAt;
    }

    public String getListBulletAlign() {
        return this.listBulletAlign;
    }

    public void setListBulletAlign(String listBulletAlign) {
        this.listBulletAlign = listBulletAlign;
    }

    public String getListNumberAlign() {
        return this.listNumberAlign;
    }

    public void setListNumberAlign(String listNumberAlign) {
        this.listNumberAlign = listNumberAlign;
    }

    public Double getSize() {
        return this.size;
    }

    public void setSize(Double size) {
        this.size = size;
    }

    public Double getGlyphscaleX() {
        return this.glyphscaleX;
    }

    public void setGlyphscaleX(Double glyphscaleX) {
        this.glyphscaleX = glyphscaleX;
    }

    public Double getGlyphscaleY() {
        return this.glyphscaleY;
    }

    public void setGlyphscaleY(Double glyphscaleY) {
        this.glyphscaleY = glyphscaleY;
    }

    public Double getContour() {
        return this.contour;
    }

    public void setContour(Double contour) {
        this.contour = contour;
    }

    public Double getTrackkern() {
        return this.trackkern;
    }

    public void setTrackkern(Double trackkern) {
        this.trackkern = trackkern;
    }

    public Double getIndentLeft() {
        return this.indentLeft;
    }

    public void setIndentLeft(Double indentLeft) {
        this.indentLeft = indentLeft;
    }

    public Double getIndentRight() {
        return this.indentRight;
    }

    public void setIndentRight(Double indentRight) {
        this.indentRight = indentRight;
    }

    public Double getIndentFirst() {
        return this.indentFirst;
    }

    public void setIndentFirst(Double indentFirst) {
        this.indentFirst = indentFirst;
    }

    public Double getAutoLeading() {
        return this.autoLeading;
    }

    public void setAutoLeading(Double autoLeading) {
        this.autoLeading = autoLeading;
    }

    public Double getLeading() {
        return this.leading;
    }

    public void setLeading(Double leading) {
        this.leading = leading;
    }

    public Double getWordspaceDesired() {
        return this.wordspaceDesired;
    }

    public void setWordspaceDesired(Double wordspaceDesired) {
        this.wordspaceDesired = wordspaceDesired;
    }

    public Double getWordspaceMax() {
        return this.wordspaceMax;
    }

    public void setWordspaceMax(Double wordspaceMax) {
        this.wordspaceMax = wordspaceMax;
    }

    public Double getWordspaceMin() {
        return this.wordspaceMin;
    }

    public void setWordspaceMin(Double wordspaceMin) {
        this.wordspaceMin = wordspaceMin;
    }

    public Double getLetterspaceDesired() {
        return this.letterspaceDesired;
    }

    public void setLetterspaceDesired(Double letterspaceDesired) {
        this.letterspaceDesired = letterspaceDesired;
    }

    public Double getLetterspaceMin() {
        return this.letterspaceMin;
    }

    public void setLetterspaceMin(Double letterspaceMin) {
        this.letterspaceMin = letterspaceMin;
    }

    public Double getLetterspaceMax() {
        return this.letterspaceMax;
    }

    public void setLetterspaceMax(Double letterspaceMax) {
        this.letterspaceMax = letterspaceMax;
    }

    public Double getGlyphscaleDesired() {
        return this.glyphscaleDesired;
    }

    public void setGlyphscaleDesired(Double glyphscaleDesired) {
        this.glyphscaleDesired = glyphscaleDesired;
    }

    public Double getGlyphscaleMin() {
        return this.glyphscaleMin;
    }

    public void setGlyphscaleMin(Double glyphscaleMin) {
        this.glyphscaleMin = glyphscaleMin;
    }

    public Double getGlyphscaleMax() {
        return this.glyphscaleMax;
    }

    public void setGlyphscaleMax(Double glyphscaleMax) {
        this.glyphscaleMax = glyphscaleMax;
    }

    public Double getHyphenZone() {
        return this.hyphenZone;
    }

    public void setHyphenZone(Double hyphenZone) {
        this.hyphenZone = hyphenZone;
    }

    public Double getSpaceBefore() {
        return this.spaceBefore;
    }

    public void setSpaceBefore(Double spaceBefore) {
        this.spaceBefore = spaceBefore;
    }

    public Double getSpaceAfter() {
        return this.spaceAfter;
    }

    public void setSpaceAfter(Double spaceAfter) {
        this.spaceAfter = spaceAfter;
    }

    public Double getBaselineshift() {
        return this.baselineshift;
    }

    public void setBaselineshift(Double baselineshift) {
        this.baselineshift = baselineshift;
    }

    public Double getStrokeTint() {
        return this.strokeTint;
    }

    public void setStrokeTint(Double strokeTint) {
        this.strokeTint = strokeTint;
    }

    public Double getTint() {
        return this.tint;
    }

    public void setTint(Double tint) {
        this.tint = tint;
    }

    public Double getSkew() {
        return this.skew;
    }

    public void setSkew(Double skew) {
        this.skew = skew;
    }

    public Double getAbovelineWidth() {
        return this.abovelineWidth;
    }

    public void setAbovelineWidth(Double abovelineWidth) {
        this.abovelineWidth = abovelineWidth;
    }

    public Double getAbovelineTint() {
        return this.abovelineTint;
    }

    public void setAbovelineTint(Double abovelineTint) {
        this.abovelineTint = abovelineTint;
    }

    public Double getAbovelineOffset() {
        return this.abovelineOffset;
    }

    public void setAbovelineOffset(Double abovelineOffset) {
        this.abovelineOffset = abovelineOffset;
    }

    public Double getAbovelineIndentLeft() {
        return this.abovelineIndentLeft;
    }

    public void setAbovelineIndentLeft(Double abovelineIndentLeft) {
        this.abovelineIndentLeft = abovelineIndentLeft;
    }

    public Double getAbovelineIndentRight() {
        return this.abovelineIndentRight;
    }

    public void setAbovelineIndentRight(Double abovelineIndentRight) {
        this.abovelineIndentRight = abovelineIndentRight;
    }

    public Double getBelowlineWidth() {
        return this.belowlineWidth;
    }

    public void setBelowlineWidth(Double belowlineWidth) {
        this.belowlineWidth = belowlineWidth;
    }

    public Double getBelowlineTint() {
        return this.belowlineTint;
    }

    public void setBelowlineTint(Double belowlineTint) {
        this.belowlineTint = belowlineTint;
    }

    public Double getBelowlineOffset() {
        return this.belowlineOffset;
    }
    
    public void setBelowlineOffset(Double belowlineOffset) {
        this.belowlineOffset = belowlineOffset;
    }

    public Double getBelowlineIndentLeft() {
        return this.belowlineIndentLeft;
    }

    public void setBelowlineIndentLeft(Double belowlineIndentLeft) {
        this.belowlineIndentLeft = belowlineIndentLeft;
    }

    public Double getBelowlineIndentRight() {
        return this.belowlineIndentRight;
    }

    public void setBelowlineIndentRight(Double belowlineIndentRight) {
        this.belowlineIndentRight = belowlineIndentRight;
    }

    public Double getAbovelineGaptint() {
        return this.abovelineGaptint;
    }

    public void setAbovelineGaptint(Double abovelineGaptint) {
        this.abovelineGaptint = abovelineGaptint;
    }

    public Double getBelowlineGaptint() {
        return this.belowlineGaptint;
    }

    public void setBelowlineGaptint(Double belowlineGaptint) {
        this.belowlineGaptint = belowlineGaptint;
    }

    public Double getUnderlineGaptint() {
        return this.underlineGaptint;
    }

    public void setUnderlineGaptint(Double underlineGaptint) {
        this.underlineGaptint = underlineGaptint;
    }

    public Double getUnderlineOffset() {
        return this.underlineOffset;
    }

    public void setUnderlineOffset(Double underlineOffset) {
        this.underlineOffset = underlineOffset;
    }

    public Double getUnderlineTint() {
        return this.underlineTint;
    }

    public void setUnderlineTint(Double underlineTint) {
        this.underlineTint = underlineTint;
    }

    public Double getUnderlineWeight() {
        return this.underlineWeight;
    }

    public void setUnderlineWeight(Double underlineWeight) {
        this.underlineWeight = underlineWeight;
    }

    public Double getStrikethroughGaptint() {
        return this.strikethroughGaptint;
    }

    public void setStrikethroughGaptint(Double strikethroughGaptint) {
        this.strikethroughGaptint = strikethroughGaptint;
    }

    public Double getStrikethroughOffset() {
        return this.strikethroughOffset;
    }

    public void setStrikethroughOffset(Double strikethroughOffset) {
        this.strikethroughOffset = strikethroughOffset;
    }

    public Double getStrikethroughTint() {
        return this.strikethroughTint;
    }

    public void setStrikethroughTint(Double strikethroughTint) {
        this.strikethroughTint = strikethroughTint;
    }

    public Double getStrikethroughWeight() {
        return this.strikethroughWeight;
    }

    public void setStrikethroughWeight(Double strikethroughWeight) {
        this.strikethroughWeight = strikethroughWeight;
    }

    public Double getPairkern() {
        return this.pairkern;
    }

    public void setPairkern(Double pairkern) {
        this.pairkern = pairkern;
    }

    public Double getStrokeGradient() {
        return this.strokeGradient;
    }

    public void setStrokeGradient(Double strokeGradient) {
        this.strokeGradient = strokeGradient;
    }

    public Double getGradient() {
        return this.gradient;
    }

    public void setGradient(Double gradient) {
        this.gradient = gradient;
    }

    public Double getStrokeGradientLength() {
        return this.strokeGradientLength;
    }

    public void setStrokeGradientLength(Double strokeGradientLength) {
        this.strokeGradientLength = strokeGradientLength;
    }

    public Double getGradientLength() {
        return this.gradientLength;
    }

    public void setGradientLength(Double gradientLength) {
        this.gradientLength = gradientLength;
    }

    public Double getHiliteAngle() {
        return this.hiliteAngle;
    }

    public void setHiliteAngle(Double hiliteAngle) {
        this.hiliteAngle = hiliteAngle;
    }

    public Double getHiliteLength() {
        return this.hiliteLength;
    }

    public void setHiliteLength(Double hiliteLength) {
        this.hiliteLength = hiliteLength;
    }

    public Double getStrokeHiliteAngle() {
        return this.strokeHiliteAngle;
    }

    public void setStrokeHiliteAngle(Double strokeHiliteAngle) {
        this.strokeHiliteAngle = strokeHiliteAngle;
    }

    public Double getStrokeHiliteLength() {
        return this.strokeHiliteLength;
    }

    public void setStrokeHiliteLength(Double strokeHiliteLength) {
        this.strokeHiliteLength = strokeHiliteLength;
    }
    
}
