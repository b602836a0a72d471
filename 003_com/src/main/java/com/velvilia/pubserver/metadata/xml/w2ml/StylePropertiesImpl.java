package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.StyleProperties;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the XML-bound attribute fields for style properties and the accessors
 * for the Integer-valued ones.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "properties")
public class StylePropertiesImpl implements Serializable, StyleProperties {

	/**
	 * setter / getter
	 */
	@Override
	public String getStyle() {
		return style;
	}

	@Override
	public void setStyle(String style) {
		this.style = style;
	}

	@Override
	public String getFont() {
		return font;
	}

	@Override
	public void setFont(String font) {
		this.font = font;
	}

	@Override
	public Integer getLigatures() {
		return ligatures;
	}

	@Override
	public void setLigatures(Integer ligatures) {
		this.ligatures = ligatures;
	}

	@Override
	public Integer getHyphenCapitalized() {
		return hyphenCapitalized;
	}

	@Override
	public void setHyphenCapitalized(Integer hyphenCapitalized) {
		this.hyphenCapitalized = hyphenCapitalized;
	}

	@Override
	public Integer getNoBreak() {
		return noBreak;
	}

	@Override
	public void setNoBreak(Integer noBreak) {
		this.noBreak = noBreak;
	}

	@Override
	public Integer getKeepTogether() {
		return keepTogether;
	}

	@Override
	public void setKeepTogether(Integer keepTogether) {
		this.keepTogether = keepTogether;
	}

	@Override
	public Integer getStrikethru() {
		return strikethru;
	}

	@Override
	public void setStrikethru(Integer strikethru) {
		this.strikethru = strikethru;
	}

	@Override
	public Integer getKeeplinesTogether() {
		return keeplinesTogether;
	}

	@Override
	public void setKeeplinesTogether(Integer keeplinesTogether) {
		this.keeplinesTogether = keeplinesTogether;
	}

	@Override
	public Integer getStrokeOverprint() {
		return strokeOverprint;
	}

	@Override
	public void setStrokeOverprint(Integer strokeOverprint) {
		this.strokeOverprint = strokeOverprint;
	}

	@Override
	public Integer getOverprint() {
		return overprint;
	}

	@Override
	public void setOverprint(Integer overprint) {
		this.overprint = overprint;
	}

	@Override
	public Integer getAbovelineOverprint() {
		return abovelineOverprint;
	}

	@Override
	public void setAbovelineOverprint(Integer abovelineOverprint) {
		this.abovelineOverprint = abovelineOverprint;
	}

	@Override
	public Integer getBelowlineOverprint() {
		return belowlineOverprint;
	}

	@Override
	public void setBelowlineOverprint(Integer belowlineOverprint) {
		this.belowlineOverprint = belowlineOverprint;
	}

	@Override
	public Integer getAbovelineOn() {
		return abovelineOn;
	}

	@Override
	public void setAbovelineOn(Integer abovelineOn) {
		this.abovelineOn = abovelineOn;
	}

	@Override
	public Integer getBelowlineOn() {
		return belowlineOn;
	}

	@Override
	public void setBelowlineOn(Integer belowlineOn) {
		this.belowlineOn = belowlineOn;
	}

	@Override
	public Integer getHyphenLast() {
		return hyphenLast;
	}

	@Override
	public void setHyphenLast(Integer hyphenLast) {
		this.hyphenLast = hyphenLast;
	}

	@Override
	public Integer getOtfOrdinal() {
		return otfOrdinal;
	}

	@Override
	public void setOtfOrdinal(Integer otfOrdinal) {
		this.otfOrdinal = otfOrdinal;
	}

	@Override
	public Integer getOtfFraction() {
		return otfFraction;
	}

	@Override
	public void setOtfFraction(Integer otfFraction) {
		this.otfFraction = otfFraction;
	}

	@Override
	public Integer getOtfLigature() {
		return otfLigature;
	}

	@Override
	public void setOtfLigature(Integer otfLigature) {
		this.otfLigature = otfLigature;
	}

	@Override
	public Integer getOtfTitling() {
		return otfTitling;
	}

	@Override
	public void setOtfTitling(Integer otfTitling) {
		this.otfTitling = otfTitling;
	}

	@Override
	public Integer getBalancedLines() {
		return balancedLines;
	}

	@Override
	public void setBalancedLines(Integer balancedLines) {
		this.balancedLines = balancedLines;
	}

	@Override
	public Integer getAbovelineGapoverprint() {
		return abovelineGapoverprint;
	}

	@Override
	public void setAbovelineGapoverprint(Integer abovelineGapoverprint) {
		this.abovelineGapoverprint = abovelineGapoverprint;
	}

	@Override
	public Integer getBelowlineGapoverprint() {
		return belowlineGapoverprint;
	}

	@Override
	public void setBelowlineGapoverprint(Integer belowlineGapoverprint) {
		this.belowlineGapoverprint = belowlineGapoverprint;
	}

	@Override
	public Integer getOtfContext() {
		return otfContext;
	}

	@Override
	public void setOtfContext(Integer otfContext) {
		this.otfContext = otfContext;
	}

	@Override
	public Integer getUnderlineGapoverprint() {
		return underlineGapoverprint;
	}

	@Override
	public void setUnderlineGapoverprint(Integer underlineGapoverprint) {
		this.underlineGapoverprint = underlineGapoverprint;
	}

	@Override
	public Integer getUnderlineOverprint() {
		return underlineOverprint;
	}

	@Override
	public void setUnderlineOverprint(Integer underlineOverprint) {
		this.underlineOverprint = underlineOverprint;
	}

	@Override
	public Integer getStrikethroughGapoverprint() {
		return strikethroughGapoverprint;
	}

	@Override
	public void setStrikethroughGapoverprint(Integer strikethroughGapoverprint) {
		this.strikethroughGapoverprint = strikethroughGapoverprint;
	}

	@Override
	public Integer getStrikethroughOverprint() {
		return strikethroughOverprint;
	}

	@Override
	public void setStrikethroughOverprint(Integer strikethroughOverprint) {
		this.strikethroughOverprint = strikethroughOverprint;
	}

	@Override
	public Integer getVerticalGlyphs() {
		return verticalGlyphs;
	}

	@Override
	public void setVerticalGlyphs(Integer verticalGlyphs) {
		this.verticalGlyphs = verticalGlyphs;
	}

	@Override
	public Integer getOpentypePositioning() {
		return opentypePositioning;
	}

	@Override
	public void setOpentypePositioning(Integer opentypePositioning) {
		this.opentypePositioning = opentypePositioning;
	}

	@Override
	public Integer getOpentypeLocale() {
		return opentypeLocale;
	}

	@Override
	public void setOpentypeLocale(Integer opentypeLocale) {
		this.opentypeLocale = opentypeLocale;
	}

	@Override
	public Integer getHyphenCrossFrames() {
		return hyphenCrossFrames;
	}

	@Override
	public void setHyphenCrossFrames(Integer hyphenCrossFrames) {
		this.hyphenCrossFrames = hyphenCrossFrames;
	}

	@Override
	public Integer getAbovelineKeepInFrame() {
		return abovelineKeepInFrame;
	}

	@Override
	public void setAbovelineKeepInFrame(Integer abovelineKeepInFrame) {
		this.abovelineKeepInFrame = abovelineKeepInFrame;
	}

	@Override
	public Integer getIgnoreEdgeAlign() {
		return ignoreEdgeAlign;
	}

	@XmlAttribute(name = "style")
	private String style;

	@XmlAttribute(name = "font")
	private String font;

	///################## HERE STARTS PROPERTIES STORE

	@XmlAttribute(name = "ligatures")
	private Integer ligatures;

	@XmlAttribute(name = "hyphen_capitalized")
	private Integer hyphenCapitalized;

	@XmlAttribute(name = "no_break")
	private Integer noBreak;

	@XmlAttribute(name = "keep_together")
	private Integer keepTogether;

	@XmlAttribute(name = "strikethru")
	private Integer strikethru;

	@XmlAttribute(name = "keeplines_together")
	private Integer keeplinesTogether;

	@XmlAttribute(name = "stroke_overprint")
	private Integer strokeOverprint;

	@XmlAttribute(name = "overprint")
	private Integer overprint;

	@XmlAttribute(name = "aboveline_overprint")
	private Integer abovelineOverprint;

	@XmlAttribute(name = "belowline_overprint")
	private Integer belowlineOverprint;

	@XmlAttribute(name = "aboveline_on")
	private Integer abovelineOn;

	@XmlAttribute(name = "belowline_on")
	private Integer belowlineOn;

	@XmlAttribute(name = "hyphen_last")
	private Integer hyphenLast;

	@XmlAttribute(name = "otf_ordinal")
	private Integer otfOrdinal;

	@XmlAttribute(name = "otf_fraction")
	private Integer otfFraction;

	@XmlAttribute(name = "otf_ligature")
	private Integer otfLigature;

	@XmlAttribute(name = "otf_titling")
	private Integer otfTitling;

	@XmlAttribute(name = "balanced_lines")
	private Integer balancedLines;

	@XmlAttribute(name = "aboveline_gapoverprint")
	private Integer abovelineGapoverprint;

	@XmlAttribute(name = "belowline_gapoverprint")
	private Integer belowlineGapoverprint;

	@XmlAttribute(name = "otf_context")
	private Integer otfContext;

	@XmlAttribute(name = "underline_gapoverprint")
	private Integer underlineGapoverprint;

	@XmlAttribute(name = "underline_overprint")
	private Integer underlineOverprint;

	@XmlAttribute(name = "strikethrough_gapoverprint")
	private Integer strikethroughGapoverprint;

	@XmlAttribute(name = "strikethrough_overprint")
	private Integer strikethroughOverprint;

	@XmlAttribute(name = "vertical_glyphs")
	private Integer verticalGlyphs;

	@XmlAttribute(name = "opentype_positioning")
	private Integer opentypePositioning;

	@XmlAttribute(name = "opentype_locale")
	private Integer opentypeLocale;

	@XmlAttribute(name = "hyphen_cross_frames")
	private Integer hyphenCrossFrames;

	@XmlAttribute(name = "aboveline_keep_in_frame")
	private Integer abovelineKeepInFrame;

	@XmlAttribute(name = "ignore_edge_align")
	private Integer ignoreEdgeAlign;

	//############### UNSUPPORTED PROPERTIES

	@XmlAttribute(name = "_unsupported_property_4266")
	private String unsupportedProperty4266;

	@XmlAttribute(name = "_unsupported_property_4267")
	private String unsupportedProperty4267;

	@XmlAttribute(name = "_unsupported_property_4268")
	private String unsupportedProperty4268;

	@XmlAttribute(name = "_unsupported_property_426C")
	private String unsupportedProperty426C;

	@XmlAttribute(name = "_unsupported_property_4278")
	private String unsupportedProperty4278;

	@XmlAttribute(name = "_unsupported_property_4279")
	private String unsupportedProperty4279;

	@XmlAttribute(name = "_unsupported_property_427A")
	private String unsupportedProperty427A;

	@XmlAttribute(name = "_unsupported_property_427B")
	private String unsupportedProperty427B;

	@XmlAttribute(name = "_unsupported_property_427D")
	private String unsupportedProperty427D;

	@XmlAttribute(name = "_unsupported_property_427E")
	private String unsupportedProperty427E;

	@XmlAttribute(name = "_unsupported_property_427F")
	private String unsupportedProperty427F;

	@XmlAttribute(name = "_unsupported_property_4280")
	private String unsupportedProperty4280;

	@XmlAttribute(name = "_unsupported_property_4281")
	private String unsupportedProperty4281;

	@XmlAttribute(name = "_unsupported_property_428E")
	private String unsupportedProperty428E;

	@XmlAttribute(name = "_unsupported_property_428F")
	private String unsupportedProperty428F;

	@XmlAttribute(name = "_unsupported_property_4290")
	private String unsupportedProperty4290;

	@XmlAttribute(name = "_unsupported_property_4294")
	private String unsupportedProperty4294;

	@XmlAttribute(name = "_unsupported_property_4295")
	private String unsupportedProperty4295;

	@XmlAttribute(name = "_unsupported_property_4296")
	private String unsupportedProperty4296;

	@XmlAttribute(name = "_unsupported_property_4297")
	private String unsupportedProperty4297;

	@XmlAttribute(name = "_unsupported_property_42A3")
	private String unsupportedProperty42A3;

	@XmlAttribute(name = "_unsupported_property_42A4")
	private String unsupportedProperty42A4;

	@XmlAttribute(name = "_unsupported_property_42A6")
	private String unsupportedProperty42A6;

	@XmlAttribute(name = "_unsupported_property_42AD")
	private String unsupportedProperty42AD;

	@XmlAttribute(name = "_unsupported_property_42AE")
	private String unsupportedProperty42AE;

	@XmlAttribute(name = "_unsupported_property_42B1")
	private String unsupportedProperty42B1;

	@XmlAttribute(name = "_unsupported_property_42B2")
	private String unsupportedProperty42B2;

	@XmlAttribute(name = "_unsupported_property_42B3")
	private String unsupportedProperty42B3;

	@XmlAttribute(name = "_unsupported_property_42C0")
	private String unsupportedProperty42C0;

	@XmlAttribute(name = "_unsupported_property_42C1")
	private String unsupportedProperty42C1;

	@XmlAttribute(name = "_unsupported_property_1DF01")
	private String unsupportedProperty1DF01;

	@XmlAttribute(name = "_unsupported_property_1DF02")
	private String unsupportedProperty1DF02;

	@XmlAttribute(name = "_unsupported_property_1DF03")
	private String unsupportedProperty1DF03;

	@XmlAttribute(name = "_unsupported_property_1DF04")
	private String unsupportedProperty1DF04;

	@XmlAttribute(name = "_unsupported_property_1DF05")
	private String unsupportedProperty1DF05;

	@XmlAttribute(name = "_unsupported_property_1DF06")
	private String unsupportedProperty1DF06;

	@XmlAttribute(name = "_unsupported_property_1DF07")
	private String unsupportedProperty1DF07;

	@XmlAttribute(name = "_unsupported_property_1DF08")
	private String unsupportedProperty1DF08;

	@XmlAttribute(name = "_unsupported_property_1DF09")
	private String unsupportedProperty1DF09;

	@XmlAttribute(name = "_unsupported_property_1DF0A")
	private String unsupportedProperty1DF0A;

	@XmlAttribute(name = "_unsupported_property_1DF0B")
	private String unsupportedProperty1DF0B;

	@XmlAttribute(name = "_unsupported_property_1DF0C")
	private String unsupportedProperty1DF0C;

	@XmlAttribute(name = "_unsupported_property_1DF0D")
	private String unsupportedProperty1DF0D;

	@XmlAttribute(name = "_unsupported_property_1DF0E")
	private String unsupportedProperty1DF0E;

	@XmlAttribute(name = "_unsupported_property_1DF0F")
	private String unsupportedProperty1DF0F;

	@XmlAttribute(name = "_unsupported_property_1DF10")
	private String unsupportedProperty1DF10;

	@XmlAttribute(name = "_unsupported_property_1DF11")
	private String unsupportedProperty1DF11;

	@XmlAttribute(name = "_unsupported_property_1DF12")
	private String unsupportedProperty1DF12;

	@XmlAttribute(name = "_unsupported_property_1DF13")
	private String unsupportedProperty1DF13;

	@XmlAttribute(name = "_unsupported_property_1DF14")
	private String unsupportedProperty1DF14;

	@XmlAttribute(name = "_unsupported_property_1DF15")
	private String unsupportedProperty1DF15;

	@XmlAttribute(name = "_unsupported_property_1DF16")
	private String unsupportedProperty1DF16;

	@XmlAttribute(name = "_unsupported_property_1DF17")
	private String unsupportedProperty1DF17;

	@XmlAttribute(name = "_unsupported_property_1DF18")
	private String unsupportedProperty1DF18;

	@XmlAttribute(name = "_unsupported_property_1DF19")
	private String unsupportedProperty1DF19;

	@XmlAttribute(name = "_unsupported_property_1DF1A")
	private String unsupportedProperty1DF1A;

	@XmlAttribute(name = "_unsupported_property_1DF1B")
	private String unsupportedProperty1DF1B;

	@XmlAttribute(name = "_unsupported_property_1DF1C")
	private String unsupportedProperty1DF1C;

	@XmlAttribute(name = "_unsupported_property_1DF1D")
	private String unsupportedProperty1DF1D;

	@XmlAttribute(name = "_unsupported_property_1DF1E")
	private String unsupportedProperty1DF1E;

	@XmlAttribute(name = "_unsupported_property_1DF1F")
	private String unsupportedProperty1DF1F;

	@XmlAttribute(name = "_unsupported_property_1DF20")
	private String unsupportedProperty1DF20;

	@XmlAttribute(name = "_unsupported_property_20714")
	private String unsupportedProperty20714;

	@XmlAttribute(name = "_unsupported_property_50F11")
	private String unsupportedProperty50F11;

	@XmlAttribute(name = "_unsupported_property_50F15")
	private String unsupportedProperty50F15;

	@XmlAttribute(name = "_unsupported_property_50F18")
	private String unsupportedProperty50F18;

	@XmlAttribute(name = "_unsupported_property_50F1F")
	private String unsupportedProperty50F1F;

	@XmlAttribute(name = "_unsupported_property_50F29")
	private String unsupportedProperty50F29;

	@XmlAttribute(name = "_unsupported_property_50F2A")
	private String unsupportedProperty50F2A;

	@XmlAttribute(name = "_unsupported_property_50F2B")
	private String unsupportedProperty50F2B;

	@XmlAttribute(name = "_unsupported_property_50F2F")
	private String unsupportedProperty50F2F;

	@XmlAttribute(name = "_unsupported_property_50F30")
	private String unsupportedProperty50F30;

	@XmlAttribute(name = "_unsupported_property_50F3C")
	private String unsupportedProperty50F3C;

	@XmlAttribute(name = "_unsupported_property_50F3D")
	private String unsupportedProperty50F3D;

	@XmlAttribute(name = "_unsupported_property_50F3E")
	private String unsupportedProperty50F3E;

	@XmlAttribute(name = "_unsupported_property_50F3F")
	private String unsupportedProperty50F3F;

	@XmlAttribute(name = "_unsupported_property_1A405")
	private String unsupportedProperty1A405;

	@XmlAttribute(name = "_unsupported_property_1A41E")
	private String unsupportedProperty1A41E;

	@XmlAttribute(name = "_unsupported_property_6E84")
	private String unsupportedProperty6E84;

	@XmlAttribute(name = "_unsupported_property_6E95")
	private String unsupportedProperty6E95;

	@XmlAttribute(name = "_unsupported_property_6E96")
	private String unsupportedProperty6E96;

	@XmlAttribute(name = "_unsupported_property_10470")
	private String unsupportedProperty10470;

	@XmlAttribute(name = "_unsupported_property_10471")
	private String unsupportedProperty10471;

	@XmlAttribute(name = "_unsupported_property_10472")
	private String unsupportedProperty10472;

	@XmlAttribute(name = "_unsupported_property_10473")
	private String unsupportedProperty10473;

	@XmlAttribute(name = "_unsupported_property_10478")
	private String unsupportedProperty10478;

	@XmlAttribute(name = "text_columns")
	private int textColumns;

	@XmlAttribute(name = "text_columns_balance")
	private int textColumnsBalance;

	@XmlAttribute(name = "text_columns_fixwidth")
	private double textColumnsFixwidth;

	@XmlAttribute(name = "text_columns_gutter")
	private double textColumnsGutter;

	@XmlAttribute(name = "text_columns_maxwidth")
	private double textColumnsMaxwidth;

	@XmlAttribute(name = "text_columns_type")
	private String textColumnsType;

	@XmlAttribute(name = "text_ignorewrap")
	private int textIgnorewrap;

	@XmlAttribute(name = "text_inset_bottoom")
	private double textInsetBottom;

	@XmlAttribute(name = "text_inset_left")
	private double textInsetLeft;

	@XmlAttribute(name = "text_inset_right")
	private double textInsetRight;

	@XmlAttribute(name = "text_inset_top")
	private double textInsetTop;

	@XmlAttribute(name = "text_vjust")
	private String textVjust;

	@XmlAttribute(name = "transparency_content_blendmode")
	private int transparencyContentBlendmode;

	@XmlAttribute(name = "transparency_content_isolate")
	private int transparencyContentIsolate;

	@XmlAttribute(name = "transparency_content_knockout")
	private int transparencyContentKnockout;

	@XmlAttribute(name = "transparency_content_opacity")
	private double transparencyContentOpacity;

	@XmlAttribute(name = "transparency_fill_blendmode")
	private int transparencyFillBlendmode;

	@XmlAttribute(name = "transparency_fill_isolate")
	private int transparencyFillIsolate;

	@XmlAttribute(name = "transparency_fill_knockout")
	private int transparencyFillKnockout;

	@XmlAttribute(name = "transparency_fill_opacity")
	private double transparencyFillOpacity;

	@XmlAttribute(name = "transparency_object_blendmode")
	private int transparencyObjectBlendmode;

	@XmlAttribute(name = "transparency_object_isolate")
	private int transparencyObjectIsolate;

	@XmlAttribute(name = "transparency_object_knockout")
	private int transparencyObjectKnockout;

	@XmlAttribute(name = "transparency_object_opacity")
	private double transparencyObjectOpacity;

	@XmlAttribute(name = "transparency_stroke_blendmode")
	private int transparencyStrokeBlendmode;

	@XmlAttribute(name = "transparency_stroke_isolate")
	private int transparencyStrokeIsolate;

	@XmlAttribute(name = "transparency_stroke_knockout")
	private int transparencyStrokeKnockout;

	@XmlAttribute(name = "transparency_stroke_opacity")
	private double transparencyStrokeOpacity;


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
