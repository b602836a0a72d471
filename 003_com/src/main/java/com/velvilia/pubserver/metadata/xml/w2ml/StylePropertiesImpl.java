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

}
