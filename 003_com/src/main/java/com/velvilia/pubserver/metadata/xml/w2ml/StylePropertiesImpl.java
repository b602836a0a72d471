/*
 * Maps one XML element of schema type "properties" onto a flat set of attribute-backed fields, and
 * exposes each field through the get/set pairs that StyleProperties requires. JAXB reads and
 * writes the private fields directly (field access), so the accessors play no part in binding.
 * Unmarshalling fills each field from the attribute of the matching name, and marshalling writes
 * the fields back out. Fields of type Integer, Double or String stay null when their attribute is
 * absent, and a null leaves the attribute out of the output. The int and double fields default to
 * zero and are written on every marshal. No method computes anything or checks its argument, so
 * the accessors can be called in any order.
 */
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
		// Returns the field as stored, with no default substituted; after unmarshalling it is null
		// unless the input element carried a style attribute.
		return style;
	}

	/**
	 * Stores any String, including null or empty. The value matters only at the next marshal,
	 * where a null leaves the style attribute out of the element entirely.
	 */
	@Override
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * font stays as raw attribute text, so unmarshalling never rejects its value for format; any
	 * checking of the text falls to the caller.
	 */
	@Override
	public String getFont() {
		return font;
	}

	/**
	 * Replaces the previous font without comparing or merging; a later setFont(null) clears it
	 * again.
	 */
	@Override
	public void setFont(String font) {
		this.font = font;
	}

	/**
	 * Integer getters return the boxed value, so unboxing into a primitive fails when the
	 * attribute was absent. For example, int n = getLigatures() throws NullPointerException while
	 * ligatures is null, whereas Integer n = getLigatures() simply yields null.
	 */
	@Override
	public Integer getLigatures() {
		return ligatures;
	}

	/**
	 * No range check is made, so 0, 1, negative numbers and null are all stored as given. A number
	 * is written out as its decimal text, e.g. setLigatures(7) marshals ligatures="7".
	 */
	@Override
	public void setLigatures(Integer ligatures) {
		this.ligatures = ligatures;
	}

	/**
	 * Backed by the hyphen_capitalized attribute. The Java name differs from the XML name, so
	 * searching input XML for the getter's spelling finds nothing.
	 */
	@Override
	public Integer getHyphenCapitalized() {
		return hyphenCapitalized;
	}

	@Override
	public void setHyphenCapitalized(Integer hyphenCapitalized) {
		this.hyphenCapitalized = hyphenCapitalized;
	}

	/**
	 * Backed by no_break. Like every accessor here it only reads the field and has no side effect,
	 * so it may be called any number of times.
	 */
	@Override
	public Integer getNoBreak() {
		return noBreak;
	}

	@Override
	public void setNoBreak(Integer noBreak) {
		this.noBreak = noBreak;
	}

	/**
	 * keep_together is one of several separate keep attributes (keeplines_together,
	 * keep_with_next, keep_with_previous, keep_with_text, keep_first_n_lines, keep_last_n_lines).
	 * Each has its own field, and setting one leaves the others untouched.
	 */
	@Override
	public Integer getKeepTogether() {
		return keepTogether;
	}

	@Override
	public void setKeepTogether(Integer keepTogether) {
		this.keepTogether = keepTogether;
	}

	/**
	 * strikethru is a separate attribute from the strikethrough_ family declared later. No value
	 * is copied between them, so both may hold different values at once.
	 */
	@Override
	public Integer getStrikethru() {
		return strikethru;
	}

	@Override
	public void setStrikethru(Integer strikethru) {
		this.strikethru = strikethru;
	}

	/**
	 * keeplines_together and keep_together map to two independent fields despite their similar
	 * names; check which attribute the input uses before changing either.
	 */
	@Override
	public Integer getKeeplinesTogether() {
		return keeplinesTogether;
	}

	@Override
	public void setKeeplinesTogether(Integer keeplinesTogether) {
		this.keeplinesTogether = keeplinesTogether;
	}

	/**
	 * stroke_overprint stands apart from stroke_gapoverprint and from the per-side and outer
	 * stroke overprint fields; none of them is derived from another.
	 */
	@Override
	public Integer getStrokeOverprint() {
		return strokeOverprint;
	}

	@Override
	public void setStrokeOverprint(Integer strokeOverprint) {
		this.strokeOverprint = strokeOverprint;
	}

	/**
	 * overprint is stored independently of every prefixed *_overprint attribute. No getter falls
	 * back from one to another when its own field is null.
	 */
	@Override
	public Integer getOverprint() {
		return overprint;
	}

	@Override
	public void setOverprint(Integer overprint) {
		this.overprint = overprint;
	}

	/**
	 * The aboveline and belowline attributes come in matching sets: overprint, on, gapoverprint,
	 * width, tint, offset, indents, gaptint, mode, stroke and colors. Each side still has its own
	 * fields, and nothing mirrors one side into the other.
	 */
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

	/**
	 * Backed by aboveline_on. It returns null, not 0, when the attribute was missing, so a caller
	 * that treats null as off must do so itself.
	 */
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

	/**
	 * Backed by hyphen_last. It is one of several hyphen attributes (capitalized, cross_frames,
	 * ladder, weight, zone, method), and each is stored in its own field.
	 */
	@Override
	public Integer getHyphenLast() {
		return hyphenLast;
	}

	@Override
	public void setHyphenLast(Integer hyphenLast) {
		this.hyphenLast = hyphenLast;
	}

	/**
	 * The otf_ attributes (ordinal, fraction, ligature, titling, context) are distinct from the
	 * opentype_ ones (positioning, locale, slash_zero, historical, swash, sets, pos_form). Both
	 * families are plain, independent fields.
	 */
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

	/**
	 * otf_ligature and the unprefixed ligatures attribute are separate fields; reading one never
	 * consults the other.
	 */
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

	/**
	 * balanced_lines comes back exactly as it was bound or set; there is no derived default.
	 */
	@Override
	public Integer getBalancedLines() {
		return balancedLines;
	}

	@Override
	public void setBalancedLines(Integer balancedLines) {
		this.balancedLines = balancedLines;
	}

	/**
	 * The XML name aboveline_gapoverprint has no underscore between gap and overprint, whereas the
	 * table stroke fields further down use gap_overprint. Keep the spelling that matches the
	 * intended XML when adding attributes, since the name string alone decides the binding.
	 */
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

	/**
	 * Returns whatever otf_context held from the last unmarshal or set call, whichever came later.
	 */
	@Override
	public Integer getOtfContext() {
		return otfContext;
	}

	@Override
	public void setOtfContext(Integer otfContext) {
		this.otfContext = otfContext;
	}

	/**
	 * underline_gapoverprint and underline_overprint are Integers. The plain underline attribute
	 * is a String, and underline_offset, tint, weight and gaptint are Doubles, each in its own
	 * field.
	 */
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

	/**
	 * strikethrough_overprint has the same shape as the underline pair, with its own field and no
	 * link to strikethru.
	 */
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

	/**
	 * opentype_positioning is an Integer while opentype_pos_form is a String; the two are stored
	 * and marshalled separately.
	 */
	@Override
	public Integer getOpentypePositioning() {
		return opentypePositioning;
	}

	@Override
	public void setOpentypePositioning(Integer opentypePositioning) {
		this.opentypePositioning = opentypePositioning;
	}

	/**
	 * opentype_locale is stored as an Integer, unlike the language attribute, which is kept as a
	 * String; the two are never reconciled here.
	 */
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

	/**
	 * Under field access the field, not the accessor, carries the binding. Renaming the Java field
	 * keeps the XML attribute name, while editing the name string changes the format every reader
	 * of the XML depends on. The class overrides neither equals nor hashCode, so two instances
	 * holding the same values are still unequal and hash differently.
	 */
	@XmlAttribute(name = "style")
	private String style;

	/**
	 * JAXB creates instances through the implicit no-argument constructor. Any constructor added
	 * with parameters must come with an explicit no-argument one, or JAXB can no longer
	 * instantiate the class.
	 */
	@XmlAttribute(name = "font")
	private String font;

	///################## HERE STARTS PROPERTIES STORE

	@XmlAttribute(name = "ligatures")
	private Integer ligatures;

	/**
	 * An element with hyphen_capitalized="1" unmarshals to Integer 1 in this field. Setting the
	 * field back to null drops the attribute from the next marshal.
	 */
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

	/**
	 * This is the last Integer of the opening block. The layout then switches to String
	 * attributes, then to primitive int and double fields.
	 */
	@XmlAttribute(name = "ignore_edge_align")
	private Integer ignoreEdgeAlign;

	//############### UNSUPPORTED PROPERTIES

	@XmlAttribute(name = "_unsupported_property_4266")
	private String unsupportedProperty4266;

	/**
	 * These underscore-prefixed attributes are held as Strings, so their text round-trips verbatim
	 * on unmarshal and marshal, and the class never interprets them. An input attribute whose name
	 * matches no field here receives no slot and is dropped on unmarshal.
	 */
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

	/**
	 * This run continues the same _unsupported_property_ scheme with longer suffixes. Each field
	 * is an independent String slot, and its getter and setter sit among the accessors near the
	 * end of the class.
	 */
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

	/**
	 * This is the last field of the first underscore-prefixed block. A second block of the same
	 * kind is declared later, and the two are not merged or sorted.
	 */
	@XmlAttribute(name = "_unsupported_property_10478")
	private String unsupportedProperty10478;

	/**
	 * This is a primitive int, so a missing text_columns attribute reads as 0, the same as an
	 * explicit text_columns="0". Because an int cannot be null, the attribute is emitted on every
	 * marshal, so a fresh instance marshals text_columns="0".
	 */
	@XmlAttribute(name = "text_columns")
	private int textColumns;

	/**
	 * text_columns_balance follows the same primitive rule, so a consumer cannot tell an unset
	 * value from 0.
	 */
	@XmlAttribute(name = "text_columns_balance")
	private int textColumnsBalance;

	/**
	 * This is a primitive double: a missing attribute reads as 0.0, and every marshal emits it
	 * even when nothing was ever set.
	 */
	@XmlAttribute(name = "text_columns_fixwidth")
	private double textColumnsFixwidth;

	@XmlAttribute(name = "text_columns_gutter")
	private double textColumnsGutter;

	@XmlAttribute(name = "text_columns_maxwidth")
	private double textColumnsMaxwidth;

	/**
	 * textColumnsType sits inside the primitive block but is a String, so it alone in this group
	 * can be null and left out of the output.
	 */
	@XmlAttribute(name = "text_columns_type")
	private String textColumnsType;

	/**
	 * text_ignorewrap is an int here, unlike the many Integer-valued attributes elsewhere, so its
	 * setter can never return it to the absent state.
	 */
	@XmlAttribute(name = "text_ignorewrap")
	private int textIgnorewrap;

	@XmlAttribute(name = "text_inset_bottom")
	private double textInsetBottom;

	@XmlAttribute(name = "text_inset_left")
	private double textInsetLeft;

	@XmlAttribute(name = "text_inset_right")
	private double textInsetRight;

	@XmlAttribute(name = "text_inset_top")
	private double textInsetTop;

	/**
	 * text_vjust is a String, while the later vjust attribute is an Integer. They are unrelated
	 * fields and may hold values that disagree.
	 */
	@XmlAttribute(name = "text_vjust")
	private String textVjust;

	/**
	 * The transparency_ fields form four groups (content, fill, object, stroke), each with
	 * blendmode, isolate and knockout as int and opacity as double. All sixteen are primitives, so
	 * every one appears on each marshal.
	 */
	@XmlAttribute(name = "transparency_content_blendmode")
	private int transparencyContentBlendmode;

	@XmlAttribute(name = "transparency_content_isolate")
	private int transparencyContentIsolate;

	@XmlAttribute(name = "transparency_content_knockout")
	private int transparencyContentKnockout;

	/**
	 * With no transparency_content_opacity attribute the field reads 0.0, exactly as an explicit
	 * zero would, so this field cannot tell whether the attribute was present.
	 */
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

	/**
	 * This is the last primitive field; the fields that follow return to nullable wrapper types.
	 */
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

    /**
     * dropcap_chars and dropcap_lines are Integers, while dropcap_detail, declared later, is kept
     * as a String.
     */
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

    /**
     * stroke_alignment is a different attribute from stroke_align, declared later. Both are
     * Integers with their own fields and accessors.
     */
    @XmlAttribute(name = "stroke_alignment")
    private Integer strokeAlignment;

    /**
     * outline_join is an Integer whereas stroke_join is a String; they are separate attributes.
     */
    @XmlAttribute(name = "outline_join")
    private Integer outlineJoin;

    /**
     * list_start_at, list_numbering_continue and list_numbering_restart are Integers, while
     * list_level and the other list_ attributes are Strings. A level of "2" is therefore never
     * compared numerically here.
     */
    @XmlAttribute(name = "list_start_at")
    private Integer listStartAt;

    @XmlAttribute(name = "list_bullet_align")
    private String listBulletAlign;

    @XmlAttribute(name = "list_number_align")
    private String listNumberAlign;

    /**
     * Double attributes parse from xs:double text: size="12.5" gives 12.5 and size="1E1" gives
     * 10.0. A null here drops the attribute on marshal.
     */
    @XmlAttribute(name = "size")
    private Double size;

    /**
     * glyphscale_x and glyphscale_y are Doubles, whereas ruby_scale_x and ruby_scale_y later are
     * Strings, so only this pair is parsed as numbers on unmarshal.
     */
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

    /**
     * auto_leading and leading are two distinct Double fields, and nothing computes one from the
     * other.
     */
    @XmlAttribute(name = "auto_leading")
    private Double autoLeading;

    @XmlAttribute(name = "leading")
    private Double leading;

    /**
     * The wordspace, letterspace and glyphscale triples (desired, min, max) are stored
     * independently. No ordering such as min <= desired <= max is enforced on set or unmarshal, so
     * inconsistent triples pass through unchanged.
     */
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

    /**
     * hyphen_zone is a Double, while the other hyphen attributes are Integers or, for
     * hyphen_method, a String.
     */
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

    /**
     * The aboveline_ Doubles continue with gaptint, declared later. The belowline_indent_left and
     * belowline_indent_right fields also sit far below, even though their accessors follow
     * belowlineOffset directly.
     */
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

    /**
     * This pairs with getIgnoreEdgeAlign near the top. Both use the same field, so the distance
     * between them in the file has no effect.
     */
    public void setIgnoreEdgeAlign(Integer ignoreEdgeAlign) {
        this.ignoreEdgeAlign = ignoreEdgeAlign;
    }

    /**
     * Reads through this., unlike the opening block; the result is the same field read.
     */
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

    /**
     * keep_first_n_lines and keep_last_n_lines are stored as given. Neither is checked against the
     * other or against zero.
     */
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

    /**
     * span_column and span_column_count are separate Integers; setting a count does not set
     * span_column.
     */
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

    /**
     * Returns plain text, not an enum. Case and spelling are whatever the input or the last caller
     * supplied.
     */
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

    /**
     * Returns the Double reference, so comparing two results with == compares boxes, not values.
     * Use equals, or unbox after a null check; two 12.5 values from separate unmarshals need not
     * be the same object.
     */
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

    /**
     * The belowlineIndentLeft field is declared much further down. Java lets methods use fields
     * declared later, so the placement has no effect.
     */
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

    /**
     * aboveline_gaptint is a Double, its gapcolor counterpart a String and its gapoverprint an
     * Integer; the three are separate fields.
     */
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

    /**
     * pairkern is a Double whereas pairkern_method is a String, and the two are not linked.
     */
    public Double getPairkern() {
        return this.pairkern;
    }

    public void setPairkern(Double pairkern) {
        this.pairkern = pairkern;
    }

    /**
     * stroke_gradient and gradient are Doubles, separate from stroke_gradient_angle and
     * content_gradient_angle declared later.
     */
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
        // This is the last of the unannotated accessors; from the next accessor on, methods carry
        // @Override again.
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

    /**
     * Row and column stroke and fill tints are Doubles. The first and second slots are
     * independent, and nothing swaps or copies between them.
     */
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

    /**
     * The outer_ per-side overprint Integers are unrelated to the inner left, top, right and
     * bottom stroke overprint fields declared later.
     */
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

    /**
     * The table_row_ and table_col_ stroke fields form another stroke set, separate from the
     * row_stroke_first and row_stroke_second ones.
     */
    @XmlAttribute(name = "table_row_stroke_overprint")
    private Integer tableRowStrokeOverprint;

    @XmlAttribute(name = "table_col_stroke_overprint")
    private Integer tableColStrokeOverprint;

    @XmlAttribute(name = "table_row_stroke_gap_overprint")
    private Integer tableRowStrokeGapOverprint;

    @XmlAttribute(name = "table_col_stroke_gap_overprint")
    private Integer tableColStrokeGapOverprint;

    /**
     * The *_use_body_cellstyle attributes are Integers. right_use_body_cellstyle is declared
     * separately, far below, but binds the same way.
     */
    @XmlAttribute(name = "header_use_body_cellstyle")
    private Integer headerUseBodyCellstyle;

    @XmlAttribute(name = "footer_use_body_cellstyle")
    private Integer footerUseBodyCellstyle;

    @XmlAttribute(name = "left_use_body_cellstyle")
    private Integer leftUseBodyCellstyle;

    /**
     * Only table_row_stroke_color is declared here; the other table and per-side color Strings
     * come later in the file.
     */
    @XmlAttribute(name = "table_row_stroke_color")
    private String tableRowStrokeColor;

    /**
     * Its getter sits near the end of the Double accessors, not next to it; both use the
     * rowStrokeFirstWidth field.
     */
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

    /**
     * Its body is on one line, with the same plain read as the others.
     */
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

    /**
     * Its field is declared much later than the neighbouring use_body_cellstyle fields; the
     * accessor works regardless.
     */
    @Override
    public Integer getRightUseBodyCellstyle() {
        return rightUseBodyCellstyle;
    }

    @Override
    public void setRightUseBodyCellstyle(final Integer rightUseBodyCellstyle) {
        this.rightUseBodyCellstyle = rightUseBodyCellstyle;
    }

    /**
     * Colors are kept as Strings with no format check, so whatever identifier text the XML holds
     * comes back unchanged.
     */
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

    /**
     * fill_color is separate from color, stroke_color and content_color, and none falls back to
     * another.
     */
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
    /**
     * The setter for keeps_start_on follows the field block, but its getter appears only near the
     * end; both use this field.
     */
    @XmlAttribute(name = "keeps_start_on")
    private Integer keepsStartOn;
    @XmlAttribute(name = "start_headers")
    private Integer startHeaders;
    @XmlAttribute(name = "start_footers")
    private Integer startFooters;
    @XmlAttribute(name = "table_stroke_order")
    private Integer tableStrokeOrder;
    /**
     * cell_type and table_cell_type are both Strings, stored separately.
     */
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
    /**
     * diagonal is an Integer, while diagonal_type and its colors are Strings and diagonal_width
     * and its tints are Doubles, each in its own field.
     */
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
    /**
     * Per-side stroke types are Strings; unlike widths and tints they are never parsed.
     */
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
    /**
     * The *_cell_style fields hold names as Strings, and nothing in this class resolves them to
     * anything.
     */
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
    /**
     * The following fields are Strings, so values that look numeric, such as ruby_pointsize, stay
     * text; convert them where they are used.
     */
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

    /**
     * ruby_ot and ruby_pointsize are declared here, the remaining ruby_ fields much later; all are
     * Strings.
     */
    @XmlAttribute(name = "ruby_ot")
    private String rubyOt;
    @XmlAttribute(name = "ruby_pointsize")
    private String rubyPointsize;

    /**
     * The matching getter for keepsStartOn comes near the end of the file.
     */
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

    /**
     * Returns the raw mojikumi text; the class assigns it no default.
     */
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

    /**
     * Its rubyAlignment field is declared far below among the other ruby_ Strings.
     */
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

    /**
     * Returns a String, so a value such as "100" is not a number until the caller parses it, and
     * malformed text fails only at that point.
     */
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

    /**
     * stroke_gapcolor uses the one-word gapcolor form, as aboveline_gapcolor does, while the table
     * fields use gap_color.
     */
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

    /**
     * stroke_type is a single String, separate from the per-side and outer stroke types.
     */
    @Override
    public String getStrokeType() {
        return strokeType;
    }

    @Override
    public void setStrokeType(String strokeType) {
        this.strokeType = strokeType;
    }

    /**
     * stroke_evenodd is an Integer and follows the nullable rules of the other Integer attributes.
     */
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

    /**
     * stroke_miterlimit and miter_limit are two separate Double attributes with different fields;
     * setting one leaves the other as it was.
     */
    @Override
    public Double getStrokeMiterlimit() {
        return strokeMiterlimit;
    }

    @Override
    public void setStrokeMiterlimit(Double strokeMiterlimit) {
        this.strokeMiterlimit = strokeMiterlimit;
    }

    /**
     * These Double fields back accessors written earlier in the file. Their position after the
     * methods has no effect on binding.
     */
    @XmlAttribute(name = "belowline_indent_left")
    private Double belowlineIndentLeft;

    @XmlAttribute(name = "belowline_indent_right")
    private Double belowlineIndentRight;

    @XmlAttribute(name = "aboveline_gaptint")
    private Double abovelineGaptint;

    @XmlAttribute(name = "belowline_gaptint")
    private Double belowlineGaptint;

    @XmlAttribute(name = "underline_gaptint")
    private Double underlineGaptint;

    @XmlAttribute(name = "underline_offset")
    private Double underlineOffset;

    @XmlAttribute(name = "underline_tint")
    private Double underlineTint;

    @XmlAttribute(name = "underline_weight")
    private Double underlineWeight;

    @XmlAttribute(name = "strikethrough_gaptint")
    private Double strikethroughGaptint;

    @XmlAttribute(name = "strikethrough_offset")
    private Double strikethroughOffset;

    @XmlAttribute(name = "strikethrough_tint")
    private Double strikethroughTint;

    @XmlAttribute(name = "strikethrough_weight")
    private Double strikethroughWeight;

    @XmlAttribute(name = "pairkern")
    private Double pairkern;

    @XmlAttribute(name = "stroke_gradient")
    private Double strokeGradient;

    @XmlAttribute(name = "gradient")
    private Double gradient;

    @XmlAttribute(name = "stroke_gradient_length")
    private Double strokeGradientLength;

    @XmlAttribute(name = "gradient_length")
    private Double gradientLength;

    @XmlAttribute(name = "hilite_angle")
    private Double hiliteAngle;

    @XmlAttribute(name = "hilite_length")
    private Double hiliteLength;

    @XmlAttribute(name = "stroke_hilite_angle")
    private Double strokeHiliteAngle;

    @XmlAttribute(name = "stroke_hilite_length")
    private Double strokeHiliteLength;

    /**
     * right_use_body_cellstyle belongs with the header, footer and left fields declared earlier.
     * It lives here but binds the same way.
     */
    @XmlAttribute(name = "right_use_body_cellstyle")
    private Integer rightUseBodyCellstyle;

    /**
     * These are the remaining table and per-side color Strings; their accessors appear earlier in
     * the file.
     */
    @XmlAttribute(name = "table_col_stroke_color")
    private String tableColStrokeColor;

    @XmlAttribute(name = "table_row_stroke_gap_color")
    private String tableRowStrokeGapColor;

    @XmlAttribute(name = "table_col_stroke_gap_color")
    private String tableColStrokeGapColor;

    @XmlAttribute(name = "fill_color")
    private String fillColor;

    @XmlAttribute(name = "left_stroke_color")
    private String leftStrokeColor;

    @XmlAttribute(name = "top_stroke_color")
    private String topStrokeColor;

    @XmlAttribute(name = "right_stroke_color")
    private String rightStrokeColor;

    @XmlAttribute(name = "bottom_stroke_color")
    private String bottomStrokeColor;

    @XmlAttribute(name = "left_stroke_gap_color")
    private String leftStrokeGapColor;

    @XmlAttribute(name = "top_stroke_gap_color")
    private String topStrokeGapColor;

    @XmlAttribute(name = "right_stroke_gap_color")
    private String rightStrokeGapColor;

    @XmlAttribute(name = "bottom_stroke_gap_color")
    private String bottomStrokeGapColor;

    @XmlAttribute(name = "outer_left_stroke_color")
    private String outerLeftStrokeColor;

    @XmlAttribute(name = "outer_top_stroke_color")
    private String outerTopStrokeColor;

    @XmlAttribute(name = "outer_right_stroke_color")
    private String outerRightStrokeColor;

    /**
     * These are the rest of the ruby_ Strings, none parsed as numbers even where the name suggests
     * a scale or offset.
     */
    @XmlAttribute(name = "ruby_alignment")
    private String rubyAlignment;

    @XmlAttribute(name = "ruby_type")
    private String rubyType;

    @XmlAttribute(name = "ruby_font")
    private String rubyFont;

    @XmlAttribute(name = "ruby_style")
    private String rubyStyle;

    @XmlAttribute(name = "ruby_spacing")
    private String rubySpacing;

    @XmlAttribute(name = "ruby_scale_x")
    private String rubyScaleX;

    @XmlAttribute(name = "ruby_scale_y")
    private String rubyScaleY;

    @XmlAttribute(name = "ruby_offset_x")
    private String rubyOffsetX;

    @XmlAttribute(name = "ruby_offset_y")
    private String rubyOffsetY;

    @XmlAttribute(name = "ruby_position")
    private String rubyPosition;

    @XmlAttribute(name = "ruby_edgespace")
    private String rubyEdgespace;

    @XmlAttribute(name = "ruby_overhang")
    private String rubyOverhang;

    /**
     * stroke_gapcolor, stroke_gaptint and stroke_gapoverprint are three separate fields of three
     * types: String, Double and Integer.
     */
    @XmlAttribute(name = "stroke_gapcolor")
    private String strokeGapcolor;

    @XmlAttribute(name = "content_color")
    private String contentColor;

    @XmlAttribute(name = "stroke_weight")
    private Double strokeWeight;

    @XmlAttribute(name = "stroke_type")
    private String strokeType;

    @XmlAttribute(name = "stroke_evenodd")
    private Integer strokeEvenodd;

    @XmlAttribute(name = "stroke_gradient_angle")
    private Double strokeGradientAngle;

    @XmlAttribute(name = "stroke_cap")
    private String strokeCap;

    @XmlAttribute(name = "stroke_join")
    private String strokeJoin;

    @XmlAttribute(name = "stroke_miterlimit")
    private Double strokeMiterlimit;

    /**
     * These fields back the accessor run that follows the second underscore-prefixed block.
     */
    @XmlAttribute(name = "lastline_right_indent")
    private Double lastlineRightIndent;

    @XmlAttribute(name = "miter_limit")
    private Double miterLimit;

    @XmlAttribute(name = "split_column_gutter_in")
    private Double splitColumnGutterIn;

    @XmlAttribute(name = "split_column_gutter_out")
    private Double splitColumnGutterOut;

    @XmlAttribute(name = "colspan_space_before")
    private Double colspanSpaceBefore;

    @XmlAttribute(name = "colspan_space_after")
    private Double colspanSpaceAfter;

    @XmlAttribute(name = "tsume")
    private Double tsume;

    @XmlAttribute(name = "list_number_number")
    private String listNumberNumber;

    @XmlAttribute(name = "list_bullet_text_after")
    private String listBulletTextAfter;

    /**
     * pagenumber is kept as a String, so non-numeric forms round-trip untouched.
     */
    @XmlAttribute(name = "pagenumber")
    private String pagenumber;

    @XmlAttribute(name = "pairkern_method")
    private String pairkernMethod;

    @XmlAttribute(name = "composer")
    private String composer;

    @XmlAttribute(name = "capital_type")
    private String capitalType;

    @XmlAttribute(name = "underline")
    private String underline;

    @XmlAttribute(name = "figure_style")
    private String figureStyle;

    @XmlAttribute(name = "break_before")
    private String breakBefore;

    @XmlAttribute(name = "position")
    private String position;

    @XmlAttribute(name = "aboveline_mode")
    private String abovelineMode;

    @XmlAttribute(name = "belowline_mode")
    private String belowlineMode;

    @XmlAttribute(name = "alignment_single")
    private String alignmentSingle;

    @XmlAttribute(name = "alignment")
    private String alignment;

    @XmlAttribute(name = "aboveline_stroke")
    private String abovelineStroke;

    @XmlAttribute(name = "belowline_stroke")
    private String belowlineStroke;

    @XmlAttribute(name = "underline_stroke")
    private String underlineStroke;

    @XmlAttribute(name = "strikethrough_stroke")
    private String strikethroughStroke;

    @XmlAttribute(name = "hyphen_method")
    private String hyphenMethod;

    /**
     * tabs is one String, and any structure inside it is neither split nor validated here.
     */
    @XmlAttribute(name = "tabs")
    private String tabs;

    @XmlAttribute(name = "char_hang")
    private String charHang;

    @XmlAttribute(name = "dropcap_detail")
    private String dropcapDetail;

    @XmlAttribute(name = "opentype_pos_form")
    private String opentypePosForm;

    @XmlAttribute(name = "run_ins")
    private String runIns;

    /**
     * grep_styles and line_styles are each a single String holding whatever text the input had.
     */
    @XmlAttribute(name = "grep_styles")
    private String grepStyles;

    @XmlAttribute(name = "line_styles")
    private String lineStyles;

    @XmlAttribute(name = "list_type")
    private String listType;

    @XmlAttribute(name = "list_bullet_char")
    private String listBulletChar;

    @XmlAttribute(name = "color")
    private String color;

    @XmlAttribute(name = "stroke_color")
    private String strokeColor;

    @XmlAttribute(name = "aboveline_color")
    private String abovelineColor;

    @XmlAttribute(name = "belowline_color")
    private String belowlineColor;

    @XmlAttribute(name = "aboveline_gapcolor")
    private String abovelineGapcolor;

    @XmlAttribute(name = "belowline_gapcolor")
    private String belowlineGapcolor;

    @XmlAttribute(name = "underline_color")
    private String underlineColor;

    @XmlAttribute(name = "underline_gapcolor")
    private String underlineGapcolor;

    @XmlAttribute(name = "strikethrough_color")
    private String strikethroughColor;

    @XmlAttribute(name = "strikethrough_gapcolor")
    private String strikethroughGapcolor;

    @XmlAttribute(name = "list_bullet_charstyle")
    private String listBulletCharstyle;

    @XmlAttribute(name = "list_number_charstyle")
    private String listNumberCharstyle;

    /**
     * language is a String, distinct from the Integer opentype_locale.
     */
    @XmlAttribute(name = "language")
    private String language;

    @XmlAttribute(name = "opentype_sets")
    private String opentypeSets;

    @XmlAttribute(name = "list_number_font")
    private String listNumberFont;

    @XmlAttribute(name = "list_number_style")
    private String listNumberStyle;

    @XmlAttribute(name = "list_bullet_font")
    private String listBulletFont;

    @XmlAttribute(name = "list_bullet_style")
    private String listBulletStyle;

    @XmlAttribute(name = "list_style")
    private String listStyle;

    @XmlAttribute(name = "list_level")
    private String listLevel;

    /**
     * row_height, col_width, min_row_size and max_row_size are stored independently, with no check
     * that the minimum is at most the maximum.
     */
    @XmlAttribute(name = "row_height")
    private Double rowHeight;

    @XmlAttribute(name = "col_width")
    private Double colWidth;

    @XmlAttribute(name = "min_row_size")
    private Double minRowSize;

    @XmlAttribute(name = "max_row_size")
    private Double maxRowSize;

    @XmlAttribute(name = "table_row_stroke_width")
    private Double tableRowStrokeWidth;

    @XmlAttribute(name = "table_col_stroke_width")
    private Double tableColStrokeWidth;

    @XmlAttribute(name = "table_row_stroke_tint")
    private Double tableRowStrokeTint;

    @XmlAttribute(name = "table_col_stroke_tint")
    private Double tableColStrokeTint;

    @XmlAttribute(name = "table_row_stroke_gap_tint")
    private Double tableRowStrokeGapTint;

    @XmlAttribute(name = "table_col_stroke_gap_tint")
    private Double tableColStrokeGapTint;

    /**
     * The outer per-side stroke widths, tints and gap tints are Doubles, one field per side.
     */
    @XmlAttribute(name = "outer_left_stroke_width")
    private Double outerLeftStrokeWidth;

    @XmlAttribute(name = "outer_top_stroke_width")
    private Double outerTopStrokeWidth;

    @XmlAttribute(name = "outer_right_stroke_width")
    private Double outerRightStrokeWidth;

    @XmlAttribute(name = "outer_bottom_stroke_width")
    private Double outerBottomStrokeWidth;

    @XmlAttribute(name = "outer_left_stroke_tint")
    private Double outerLeftStrokeTint;

    @XmlAttribute(name = "outer_top_stroke_tint")
    private Double outerTopStrokeTint;

    @XmlAttribute(name = "outer_right_stroke_tint")
    private Double outerRightStrokeTint;

    @XmlAttribute(name = "outer_bottom_stroke_tint")
    private Double outerBottomStrokeTint;

    @XmlAttribute(name = "outer_left_stroke_gap_tint")
    private Double outerLeftStrokeGapTint;

    @XmlAttribute(name = "outer_top_stroke_gap_tint")
    private Double outerTopStrokeGapTint;

    @XmlAttribute(name = "outer_right_stroke_gap_tint")
    private Double outerRightStrokeGapTint;

    @XmlAttribute(name = "outer_bottom_stroke_gap_tint")
    private Double outerBottomStrokeGapTint;

    /**
     * outer_bottom_stroke_color is declared here, apart from the other three outer colors, but
     * binds the same way.
     */
    @XmlAttribute(name = "outer_bottom_stroke_color")
    private String outerBottomStrokeColor;

    @XmlAttribute(name = "outer_left_stroke_gap_color")
    private String outerLeftStrokeGapColor;

    @XmlAttribute(name = "outer_top_stroke_gap_color")
    private String outerTopStrokeGapColor;

    @XmlAttribute(name = "outer_right_stroke_gap_color")
    private String outerRightStrokeGapColor;

    @XmlAttribute(name = "outer_bottom_stroke_gap_color")
    private String outerBottomStrokeGapColor;

    /**
     * These are row and column fill and stroke colors, with first and second slots kept apart.
     */
    @XmlAttribute(name = "row_fill_first_color")
    private String rowFillFirstColor;

    @XmlAttribute(name = "row_fill_second_color")
    private String rowFillSecondColor;

    @XmlAttribute(name = "col_fill_first_color")
    private String colFillFirstColor;

    @XmlAttribute(name = "col_fill_second_color")
    private String colFillSecondColor;

    @XmlAttribute(name = "row_stroke_first_color")
    private String rowStrokeFirstColor;

    @XmlAttribute(name = "row_stroke_second_color")
    private String rowStrokeSecondColor;

    @XmlAttribute(name = "col_stroke_first_color")
    private String colStrokeFirstColor;

    @XmlAttribute(name = "col_stroke_second_color")
    private String colStrokeSecondColor;

    @XmlAttribute(name = "row_stroke_first_gap_color")
    private String rowStrokeFirstGapColor;

    @XmlAttribute(name = "row_stroke_second_gap_color")
    private String rowStrokeSecondGapColor;

    @XmlAttribute(name = "col_stroke_first_gap_color")
    private String colStrokeFirstGapColor;

    @XmlAttribute(name = "col_stroke_second_gap_color")
    private String colStrokeSecondGapColor;

    @XmlAttribute(name = "diagonal_color")
    private String diagonalColor;

    @XmlAttribute(name = "diagonal_gap_color")
    private String diagonalGapColor;

    /**
     * left_inset and its siblings are nullable Doubles, whereas text_inset_left and its siblings
     * are primitive doubles that default to 0.0. The two sets are separate attributes.
     */
    @XmlAttribute(name = "left_inset")
    private Double leftInset;

    @XmlAttribute(name = "top_inset")
    private Double topInset;

    @XmlAttribute(name = "right_inset")
    private Double rightInset;

    @XmlAttribute(name = "bottom_inset")
    private Double bottomInset;

    @XmlAttribute(name = "fill_tint")
    private Double fillTint;

    @XmlAttribute(name = "left_stroke_width")
    private Double leftStrokeWidth;

    @XmlAttribute(name = "top_stroke_width")
    private Double topStrokeWidth;

    @XmlAttribute(name = "right_stroke_width")
    private Double rightStrokeWidth;

    @XmlAttribute(name = "bottom_stroke_width")
    private Double bottomStrokeWidth;

    @XmlAttribute(name = "rotation")
    private Double rotation;

    @XmlAttribute(name = "left_stroke_tint")
    private Double leftStrokeTint;

    @XmlAttribute(name = "top_stroke_tint")
    private Double topStrokeTint;

    @XmlAttribute(name = "right_stroke_tint")
    private Double rightStrokeTint;

    @XmlAttribute(name = "bottom_stroke_tint")
    private Double bottomStrokeTint;

    /**
     * min_firstline_offset is a Double while firstline_offset is an Integer.
     */
    @XmlAttribute(name = "min_firstline_offset")
    private Double minFirstlineOffset;

    @XmlAttribute(name = "diagonal_width")
    private Double diagonalWidth;

    @XmlAttribute(name = "diagonal_tint")
    private Double diagonalTint;

    @XmlAttribute(name = "mex_left_stroke_col")
    private Double mexLeftStrokeCol;

    @XmlAttribute(name = "mex_right_stroke_col")
    private Double mexRightStrokeCol;

    @XmlAttribute(name = "left_stroke_gap_tint")
    private Double leftStrokeGapTint;

    @XmlAttribute(name = "top_stroke_gap_tint")
    private Double topStrokeGapTint;

    @XmlAttribute(name = "right_stroke_gap_tint")
    private Double rightStrokeGapTint;

    @XmlAttribute(name = "bottom_stroke_gap_tint")
    private Double bottomStrokeGapTint;

    @XmlAttribute(name = "diagonal_gap_tint")
    private Double diagonalGapTint;

    @XmlAttribute(name = "max_space_between_paras")
    private Double maxSpaceBetweenParas;

    @XmlAttribute(name = "firstline_offset")
    private Integer firstlineOffset;

    /**
     * vjust is an Integer, unrelated to the String text_vjust.
     */
    @XmlAttribute(name = "vjust")
    private Integer vjust;

    /**
     * These counts are Integers stored as given; nothing checks them for zero or negative values.
     */
    @XmlAttribute(name = "row_fill_first_count")
    private Integer rowFillFirstCount;

    @XmlAttribute(name = "row_fill_second_count")
    private Integer rowFillSecondCount;

    @XmlAttribute(name = "col_fill_first_count")
    private Integer colFillFirstCount;

    @XmlAttribute(name = "col_fill_second_count")
    private Integer colFillSecondCount;

    @XmlAttribute(name = "fill_priority")
    private Integer fillPriority;

    @XmlAttribute(name = "row_stroke_first_count")
    private Integer rowStrokeFirstCount;

    @XmlAttribute(name = "row_stroke_second_count")
    private Integer rowStrokeSecondCount;

    @XmlAttribute(name = "col_stroke_first_count")
    private Integer colStrokeFirstCount;

    @XmlAttribute(name = "col_stroke_second_count")
    private Integer colStrokeSecondCount;

    /**
     * The start and end pairs are stored as given, with no check that start is at most end.
     */
    @XmlAttribute(name = "row_fill_start")
    private Integer rowFillStart;

    @XmlAttribute(name = "row_fill_end")
    private Integer rowFillEnd;

    @XmlAttribute(name = "col_fill_start")
    private Integer colFillStart;

    @XmlAttribute(name = "col_fill_end")
    private Integer colFillEnd;

    @XmlAttribute(name = "auto_grow")
    private Integer autoGrow;

    @XmlAttribute(name = "keep_with_text")
    private Integer keepWithText;

    @XmlAttribute(name = "rotation_follows_story")
    private Integer rotationFollowsStory;

    @XmlAttribute(name = "row_stroke_start")
    private Integer rowStrokeStart;

    @XmlAttribute(name = "row_stroke_end")
    private Integer rowStrokeEnd;

    @XmlAttribute(name = "col_stroke_start")
    private Integer colStrokeStart;

    @XmlAttribute(name = "col_stroke_end")
    private Integer colStrokeEnd;

    /**
     * The per-side priorities are independent Integers, and nothing ranks them here.
     */
    @XmlAttribute(name = "left_stroke_priority")
    private Integer leftStrokePriority;

    @XmlAttribute(name = "top_stroke_priority")
    private Integer topStrokePriority;

    @XmlAttribute(name = "right_stroke_priority")
    private Integer rightStrokePriority;

    @XmlAttribute(name = "bottom_stroke_priority")
    private Integer bottomStrokePriority;

    @XmlAttribute(name = "stroke_gaptint")
    private Double strokeGaptint;

    @XmlAttribute(name = "stroke_gapoverprint")
    private Integer strokeGapoverprint;

    @XmlAttribute(name = "stroke_linestart")
    private String strokeLinestart;

    @XmlAttribute(name = "stroke_lineend")
    private String strokeLineend;

    /**
     * stroke_align is a different attribute from stroke_alignment, though both are Integers.
     */
    @XmlAttribute(name = "stroke_align")
    private Integer strokeAlign;

    /**
     * corner_type and corner_radius sit beside per-corner variants for bl, br and tr. Nothing here
     * fills a per-corner value from the plain one when it is null.
     */
    @XmlAttribute(name = "corner_type")
    private String cornerType;

    @XmlAttribute(name = "corner_type_bl")
    private String cornerTypeBl;

    @XmlAttribute(name = "corner_type_br")
    private String cornerTypeBr;

    @XmlAttribute(name = "corner_type_tr")
    private String cornerTypeTr;

    @XmlAttribute(name = "corner_radius")
    private Double cornerRadius;

    @XmlAttribute(name = "corner_radius_bl")
    private Double cornerRadiusBl;

    @XmlAttribute(name = "corner_radius_br")
    private Double cornerRadiusBr;

    @XmlAttribute(name = "corner_radius_tr")
    private Double cornerRadiusTr;

    /**
     * The content_ group mixes a Double angle and tint with Integer overprint and noprint fields.
     */
    @XmlAttribute(name = "content_gradient_angle")
    private Double contentGradientAngle;

    @XmlAttribute(name = "content_tint")
    private Double contentTint;

    @XmlAttribute(name = "content_overprint")
    private Integer contentOverprint;

    @XmlAttribute(name = "content_noprint")
    private Integer contentNoprint;

    /**
     * This second underscore-prefixed block follows the same rule: String slots kept verbatim and
     * never read by the class.
     */
    @XmlAttribute(name = "_unsupported_property_1BD2")
    private String unsupportedProperty1BD2;

    @XmlAttribute(name = "_unsupported_property_1BD3")
    private String unsupportedProperty1BD3;

    @XmlAttribute(name = "_unsupported_property_1BD4")
    private String unsupportedProperty1BD4;

    @XmlAttribute(name = "_unsupported_property_1BD5")
    private String unsupportedProperty1BD5;

    @XmlAttribute(name = "_unsupported_property_1BD6")
    private String unsupportedProperty1BD6;

    @XmlAttribute(name = "_unsupported_property_1BD7")
    private String unsupportedProperty1BD7;

    @XmlAttribute(name = "_unsupported_property_1BD8")
    private String unsupportedProperty1BD8;

    @XmlAttribute(name = "_unsupported_property_1BD9")
    private String unsupportedProperty1BD9;

    @XmlAttribute(name = "_unsupported_property_1BDA")
    private String unsupportedProperty1BDA;

    @XmlAttribute(name = "_unsupported_property_1BDB")
    private String unsupportedProperty1BDB;

    @XmlAttribute(name = "_unsupported_property_1BDC")
    private String unsupportedProperty1BDC;

    @XmlAttribute(name = "_unsupported_property_1BDD")
    private String unsupportedProperty1BDD;

    @XmlAttribute(name = "_unsupported_property_1BDE")
    private String unsupportedProperty1BDE;

    @XmlAttribute(name = "_unsupported_property_1BF6")
    private String unsupportedProperty1BF6;

    @XmlAttribute(name = "_unsupported_property_1BF7")
    private String unsupportedProperty1BF7;

    @XmlAttribute(name = "_unsupported_property_1BF8")
    private String unsupportedProperty1BF8;

    @XmlAttribute(name = "_unsupported_property_1BF9")
    private String unsupportedProperty1BF9;

    @XmlAttribute(name = "_unsupported_property_1BFA")
    private String unsupportedProperty1BFA;

    @XmlAttribute(name = "_unsupported_property_1BFB")
    private String unsupportedProperty1BFB;

    @XmlAttribute(name = "_unsupported_property_1BFC")
    private String unsupportedProperty1BFC;

    @XmlAttribute(name = "_unsupported_property_1BFD")
    private String unsupportedProperty1BFD;

    @XmlAttribute(name = "_unsupported_property_1BFE")
    private String unsupportedProperty1BFE;

    @XmlAttribute(name = "_unsupported_property_423C")
    private String unsupportedProperty423C;

    @XmlAttribute(name = "_unsupported_property_423E")
    private String unsupportedProperty423E;

    @XmlAttribute(name = "_unsupported_property_423F")
    private String unsupportedProperty423F;

    @XmlAttribute(name = "_unsupported_property_4240")
    private String unsupportedProperty4240;

    @XmlAttribute(name = "_unsupported_property_4241")
    private String unsupportedProperty4241;

    @XmlAttribute(name = "_unsupported_property_4242")
    private String unsupportedProperty4242;

    @XmlAttribute(name = "_unsupported_property_4243")
    private String unsupportedProperty4243;

    @XmlAttribute(name = "_unsupported_property_4244")
    private String unsupportedProperty4244;

    @XmlAttribute(name = "_unsupported_property_4245")
    private String unsupportedProperty4245;

    @XmlAttribute(name = "_unsupported_property_4246")
    private String unsupportedProperty4246;

    @XmlAttribute(name = "_unsupported_property_4247")
    private String unsupportedProperty4247;

    @XmlAttribute(name = "_unsupported_property_4248")
    private String unsupportedProperty4248;

    @XmlAttribute(name = "_unsupported_property_4249")
    private String unsupportedProperty4249;

    @XmlAttribute(name = "_unsupported_property_424A")
    private String unsupportedProperty424A;

    @XmlAttribute(name = "_unsupported_property_424C")
    private String unsupportedProperty424C;

    @XmlAttribute(name = "_unsupported_property_424D")
    private String unsupportedProperty424D;

    @XmlAttribute(name = "_unsupported_property_424F")
    private String unsupportedProperty424F;

    @XmlAttribute(name = "_unsupported_property_4250")
    private String unsupportedProperty4250;

    @XmlAttribute(name = "_unsupported_property_4251")
    private String unsupportedProperty4251;

    @XmlAttribute(name = "_unsupported_property_4252")
    private String unsupportedProperty4252;

    @XmlAttribute(name = "_unsupported_property_4257")
    private String unsupportedProperty4257;

    @XmlAttribute(name = "_unsupported_property_4258")
    private String unsupportedProperty4258;

    @XmlAttribute(name = "_unsupported_property_4259")
    private String unsupportedProperty4259;

    @XmlAttribute(name = "_unsupported_property_425A")
    private String unsupportedProperty425A;

    @XmlAttribute(name = "_unsupported_property_425B")
    private String unsupportedProperty425B;

    @XmlAttribute(name = "_unsupported_property_425C")
    private String unsupportedProperty425C;

    @XmlAttribute(name = "_unsupported_property_425D")
    private String unsupportedProperty425D;

    @XmlAttribute(name = "_unsupported_property_425E")
    private String unsupportedProperty425E;

    @XmlAttribute(name = "_unsupported_property_425F")
    private String unsupportedProperty425F;

    @XmlAttribute(name = "_unsupported_property_4260")
    private String unsupportedProperty4260;

    @XmlAttribute(name = "_unsupported_property_4261")
    private String unsupportedProperty4261;

    @XmlAttribute(name = "_unsupported_property_4262")
    private String unsupportedProperty4262;

    @XmlAttribute(name = "_unsupported_property_4263")
    private String unsupportedProperty4263;

    @XmlAttribute(name = "_unsupported_property_4264")
    private String unsupportedProperty4264;

    /**
     * This is the last underscore-prefixed field; the accessors for both blocks follow later.
     */
    @XmlAttribute(name = "_unsupported_property_4265")
    private String unsupportedProperty4265;

    /**
     * This starts the accessor run for the fields declared after the ruby_ group, all with the
     * same plain pattern.
     */
    @Override
    public Double getLastlineRightIndent() {
        return lastlineRightIndent;
    }

    @Override
    public void setLastlineRightIndent(Double lastlineRightIndent) {
        this.lastlineRightIndent = lastlineRightIndent;
    }

    @Override
    public Double getMiterLimit() {
        return miterLimit;
    }

    @Override
    public void setMiterLimit(Double miterLimit) {
        this.miterLimit = miterLimit;
    }

    @Override
    public Double getSplitColumnGutterIn() {
        return splitColumnGutterIn;
    }

    @Override
    public void setSplitColumnGutterIn(Double splitColumnGutterIn) {
        this.splitColumnGutterIn = splitColumnGutterIn;
    }

    @Override
    public Double getSplitColumnGutterOut() {
        return splitColumnGutterOut;
    }

    @Override
    public void setSplitColumnGutterOut(Double splitColumnGutterOut) {
        this.splitColumnGutterOut = splitColumnGutterOut;
    }

    @Override
    public Double getColspanSpaceBefore() {
        return colspanSpaceBefore;
    }

    @Override
    public void setColspanSpaceBefore(Double colspanSpaceBefore) {
        this.colspanSpaceBefore = colspanSpaceBefore;
    }

    @Override
    public Double getColspanSpaceAfter() {
        return colspanSpaceAfter;
    }

    @Override
    public void setColspanSpaceAfter(Double colspanSpaceAfter) {
        this.colspanSpaceAfter = colspanSpaceAfter;
    }

    @Override
    public Double getTsume() {
        return tsume;
    }

    @Override
    public void setTsume(Double tsume) {
        this.tsume = tsume;
    }

    /**
     * Returns the list_number_number text unchanged; it is not parsed as a number here.
     */
    @Override
    public String getListNumberNumber() {
        return listNumberNumber;
    }

    @Override
    public void setListNumberNumber(String listNumberNumber) {
        this.listNumberNumber = listNumberNumber;
    }

    @Override
    public String getListBulletTextAfter() {
        return listBulletTextAfter;
    }

    @Override
    public void setListBulletTextAfter(String listBulletTextAfter) {
        this.listBulletTextAfter = listBulletTextAfter;
    }

    @Override
    public String getPagenumber() {
        return pagenumber;
    }

    @Override
    public void setPagenumber(String pagenumber) {
        this.pagenumber = pagenumber;
    }

    @Override
    public String getPairkernMethod() {
        return pairkernMethod;
    }

    @Override
    public void setPairkernMethod(String pairkernMethod) {
        this.pairkernMethod = pairkernMethod;
    }

    @Override
    public String getComposer() {
        return composer;
    }

    @Override
    public void setComposer(String composer) {
        this.composer = composer;
    }

    @Override
    public String getCapitalType() {
        return capitalType;
    }

    @Override
    public void setCapitalType(String capitalType) {
        this.capitalType = capitalType;
    }

    @Override
    public String getUnderline() {
        return underline;
    }

    @Override
    public void setUnderline(String underline) {
        this.underline = underline;
    }

    @Override
    public String getFigureStyle() {
        return figureStyle;
    }

    @Override
    public void setFigureStyle(String figureStyle) {
        this.figureStyle = figureStyle;
    }

    @Override
    public String getBreakBefore() {
        return breakBefore;
    }

    @Override
    public void setBreakBefore(String breakBefore) {
        this.breakBefore = breakBefore;
    }

    @Override
    public String getPosition() {
        return position;
    }

    @Override
    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public String getAbovelineMode() {
        return abovelineMode;
    }

    @Override
    public void setAbovelineMode(String abovelineMode) {
        this.abovelineMode = abovelineMode;
    }

    @Override
    public String getBelowlineMode() {
        return belowlineMode;
    }

    @Override
    public void setBelowlineMode(String belowlineMode) {
        this.belowlineMode = belowlineMode;
    }

    @Override
    public String getAlignmentSingle() {
        return alignmentSingle;
    }

    @Override
    public void setAlignmentSingle(String alignmentSingle) {
        this.alignmentSingle = alignmentSingle;
    }

    @Override
    public String getAlignment() {
        return alignment;
    }

    @Override
    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    @Override
    public String getAbovelineStroke() {
        return abovelineStroke;
    }

    @Override
    public void setAbovelineStroke(String abovelineStroke) {
        this.abovelineStroke = abovelineStroke;
    }

    @Override
    public String getBelowlineStroke() {
        return belowlineStroke;
    }

    @Override
    public void setBelowlineStroke(String belowlineStroke) {
        this.belowlineStroke = belowlineStroke;
    }

    @Override
    public String getUnderlineStroke() {
        return underlineStroke;
    }

    @Override
    public void setUnderlineStroke(String underlineStroke) {
        this.underlineStroke = underlineStroke;
    }

    @Override
    public String getStrikethroughStroke() {
        return strikethroughStroke;
    }

    @Override
    public void setStrikethroughStroke(String strikethroughStroke) {
        this.strikethroughStroke = strikethroughStroke;
    }

    @Override
    public String getHyphenMethod() {
        return hyphenMethod;
    }

    @Override
    public void setHyphenMethod(String hyphenMethod) {
        this.hyphenMethod = hyphenMethod;
    }

    /**
     * Returns the whole tabs String with no splitting.
     */
    @Override
    public String getTabs() {
        return tabs;
    }

    @Override
    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    @Override
    public String getCharHang() {
        return charHang;
    }

    @Override
    public void setCharHang(String charHang) {
        this.charHang = charHang;
    }

    @Override
    public String getDropcapDetail() {
        return dropcapDetail;
    }

    @Override
    public void setDropcapDetail(String dropcapDetail) {
        this.dropcapDetail = dropcapDetail;
    }

    @Override
    public String getOpentypePosForm() {
        return opentypePosForm;
    }

    @Override
    public void setOpentypePosForm(String opentypePosForm) {
        this.opentypePosForm = opentypePosForm;
    }

    @Override
    public String getRunIns() {
        return runIns;
    }

    @Override
    public void setRunIns(String runIns) {
        this.runIns = runIns;
    }

    @Override
    public String getGrepStyles() {
        return grepStyles;
    }

    @Override
    public void setGrepStyles(String grepStyles) {
        this.grepStyles = grepStyles;
    }

    @Override
    public String getLineStyles() {
        return lineStyles;
    }

    @Override
    public void setLineStyles(String lineStyles) {
        this.lineStyles = lineStyles;
    }

    @Override
    public String getListType() {
        return listType;
    }

    @Override
    public void setListType(String listType) {
        this.listType = listType;
    }

    @Override
    public String getListBulletChar() {
        return listBulletChar;
    }

    @Override
    public void setListBulletChar(String listBulletChar) {
        this.listBulletChar = listBulletChar;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public String getAbovelineColor() {
        return abovelineColor;
    }

    @Override
    public void setAbovelineColor(String abovelineColor) {
        this.abovelineColor = abovelineColor;
    }

    @Override
    public String getBelowlineColor() {
        return belowlineColor;
    }

    @Override
    public void setBelowlineColor(String belowlineColor) {
        this.belowlineColor = belowlineColor;
    }

    @Override
    public String getAbovelineGapcolor() {
        return abovelineGapcolor;
    }

    @Override
    public void setAbovelineGapcolor(String abovelineGapcolor) {
        this.abovelineGapcolor = abovelineGapcolor;
    }

    @Override
    public String getBelowlineGapcolor() {
        return belowlineGapcolor;
    }

    @Override
    public void setBelowlineGapcolor(String belowlineGapcolor) {
        this.belowlineGapcolor = belowlineGapcolor;
    }

    @Override
    public String getUnderlineColor() {
        return underlineColor;
    }

    @Override
    public void setUnderlineColor(String underlineColor) {
        this.underlineColor = underlineColor;
    }

    @Override
    public String getUnderlineGapcolor() {
        return underlineGapcolor;
    }

    @Override
    public void setUnderlineGapcolor(String underlineGapcolor) {
        this.underlineGapcolor = underlineGapcolor;
    }

    @Override
    public String getStrikethroughColor() {
        return strikethroughColor;
    }

    @Override
    public void setStrikethroughColor(String strikethroughColor) {
        this.strikethroughColor = strikethroughColor;
    }

    @Override
    public String getStrikethroughGapcolor() {
        return strikethroughGapcolor;
    }

    @Override
    public void setStrikethroughGapcolor(String strikethroughGapcolor) {
        this.strikethroughGapcolor = strikethroughGapcolor;
    }

    @Override
    public String getListBulletCharstyle() {
        return listBulletCharstyle;
    }

    @Override
    public void setListBulletCharstyle(String listBulletCharstyle) {
        this.listBulletCharstyle = listBulletCharstyle;
    }

    @Override
    public String getListNumberCharstyle() {
        return listNumberCharstyle;
    }

    @Override
    public void setListNumberCharstyle(String listNumberCharstyle) {
        this.listNumberCharstyle = listNumberCharstyle;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String getOpentypeSets() {
        return opentypeSets;
    }

    @Override
    public void setOpentypeSets(String opentypeSets) {
        this.opentypeSets = opentypeSets;
    }

    @Override
    public String getListNumberFont() {
        return listNumberFont;
    }

    @Override
    public void setListNumberFont(String listNumberFont) {
        this.listNumberFont = listNumberFont;
    }

    @Override
    public String getListNumberStyle() {
        return listNumberStyle;
    }

    @Override
    public void setListNumberStyle(String listNumberStyle) {
        this.listNumberStyle = listNumberStyle;
    }

    @Override
    public String getListBulletFont() {
        return listBulletFont;
    }

    @Override
    public void setListBulletFont(String listBulletFont) {
        this.listBulletFont = listBulletFont;
    }

    @Override
    public String getListBulletStyle() {
        return listBulletStyle;
    }

    @Override
    public void setListBulletStyle(String listBulletStyle) {
        this.listBulletStyle = listBulletStyle;
    }

    @Override
    public String getListStyle() {
        return listStyle;
    }

    @Override
    public void setListStyle(String listStyle) {
        this.listStyle = listStyle;
    }

    @Override
    public String getListLevel() {
        return listLevel;
    }

    @Override
    public void setListLevel(String listLevel) {
        this.listLevel = listLevel;
    }

    /**
     * Returns null when no row_height attribute was present.
     */
    @Override
    public Double getRowHeight() {
        return rowHeight;
    }

    @Override
    public void setRowHeight(Double rowHeight) {
        this.rowHeight = rowHeight;
    }

    @Override
    public Double getColWidth() {
        return colWidth;
    }

    @Override
    public void setColWidth(Double colWidth) {
        this.colWidth = colWidth;
    }

    @Override
    public Double getMinRowSize() {
        return minRowSize;
    }

    @Override
    public void setMinRowSize(Double minRowSize) {
        this.minRowSize = minRowSize;
    }

    @Override
    public Double getMaxRowSize() {
        return maxRowSize;
    }

    @Override
    public void setMaxRowSize(Double maxRowSize) {
        this.maxRowSize = maxRowSize;
    }

    @Override
    public Double getTableRowStrokeWidth() {
        return tableRowStrokeWidth;
    }

    @Override
    public void setTableRowStrokeWidth(Double tableRowStrokeWidth) {
        this.tableRowStrokeWidth = tableRowStrokeWidth;
    }

    @Override
    public Double getTableColStrokeWidth() {
        return tableColStrokeWidth;
    }

    @Override
    public void setTableColStrokeWidth(Double tableColStrokeWidth) {
        this.tableColStrokeWidth = tableColStrokeWidth;
    }

    @Override
    public Double getTableRowStrokeTint() {
        return tableRowStrokeTint;
    }

    @Override
    public void setTableRowStrokeTint(Double tableRowStrokeTint) {
        this.tableRowStrokeTint = tableRowStrokeTint;
    }

    @Override
    public Double getTableColStrokeTint() {
        return tableColStrokeTint;
    }

    @Override
    public void setTableColStrokeTint(Double tableColStrokeTint) {
        this.tableColStrokeTint = tableColStrokeTint;
    }

    @Override
    public Double getTableRowStrokeGapTint() {
        return tableRowStrokeGapTint;
    }

    @Override
    public void setTableRowStrokeGapTint(Double tableRowStrokeGapTint) {
        this.tableRowStrokeGapTint = tableRowStrokeGapTint;
    }

    @Override
    public Double getTableColStrokeGapTint() {
        return tableColStrokeGapTint;
    }

    @Override
    public void setTableColStrokeGapTint(Double tableColStrokeGapTint) {
        this.tableColStrokeGapTint = tableColStrokeGapTint;
    }

    @Override
    public Double getOuterLeftStrokeWidth() {
        return outerLeftStrokeWidth;
    }

    @Override
    public void setOuterLeftStrokeWidth(Double outerLeftStrokeWidth) {
        this.outerLeftStrokeWidth = outerLeftStrokeWidth;
    }

    @Override
    public Double getOuterTopStrokeWidth() {
        return outerTopStrokeWidth;
    }

    @Override
    public void setOuterTopStrokeWidth(Double outerTopStrokeWidth) {
        this.outerTopStrokeWidth = outerTopStrokeWidth;
    }

    @Override
    public Double getOuterRightStrokeWidth() {
        return outerRightStrokeWidth;
    }

    @Override
    public void setOuterRightStrokeWidth(Double outerRightStrokeWidth) {
        this.outerRightStrokeWidth = outerRightStrokeWidth;
    }

    @Override
    public Double getOuterBottomStrokeWidth() {
        return outerBottomStrokeWidth;
    }

    @Override
    public void setOuterBottomStrokeWidth(Double outerBottomStrokeWidth) {
        this.outerBottomStrokeWidth = outerBottomStrokeWidth;
    }

    @Override
    public Double getOuterLeftStrokeTint() {
        return outerLeftStrokeTint;
    }

    @Override
    public void setOuterLeftStrokeTint(Double outerLeftStrokeTint) {
        this.outerLeftStrokeTint = outerLeftStrokeTint;
    }

    @Override
    public Double getOuterTopStrokeTint() {
        return outerTopStrokeTint;
    }

    @Override
    public void setOuterTopStrokeTint(Double outerTopStrokeTint) {
        this.outerTopStrokeTint = outerTopStrokeTint;
    }

    @Override
    public Double getOuterRightStrokeTint() {
        return outerRightStrokeTint;
    }

    @Override
    public void setOuterRightStrokeTint(Double outerRightStrokeTint) {
        this.outerRightStrokeTint = outerRightStrokeTint;
    }

    @Override
    public Double getOuterBottomStrokeTint() {
        return outerBottomStrokeTint;
    }

    @Override
    public void setOuterBottomStrokeTint(Double outerBottomStrokeTint) {
        this.outerBottomStrokeTint = outerBottomStrokeTint;
    }

    @Override
    public Double getOuterLeftStrokeGapTint() {
        return outerLeftStrokeGapTint;
    }

    @Override
    public void setOuterLeftStrokeGapTint(Double outerLeftStrokeGapTint) {
        this.outerLeftStrokeGapTint = outerLeftStrokeGapTint;
    }

    @Override
    public Double getOuterTopStrokeGapTint() {
        return outerTopStrokeGapTint;
    }

    @Override
    public void setOuterTopStrokeGapTint(Double outerTopStrokeGapTint) {
        this.outerTopStrokeGapTint = outerTopStrokeGapTint;
    }

    @Override
    public Double getOuterRightStrokeGapTint() {
        return outerRightStrokeGapTint;
    }

    @Override
    public void setOuterRightStrokeGapTint(Double outerRightStrokeGapTint) {
        this.outerRightStrokeGapTint = outerRightStrokeGapTint;
    }

    @Override
    public Double getOuterBottomStrokeGapTint() {
        return outerBottomStrokeGapTint;
    }

    @Override
    public void setOuterBottomStrokeGapTint(Double outerBottomStrokeGapTint) {
        this.outerBottomStrokeGapTint = outerBottomStrokeGapTint;
    }

    /**
     * This getter pairs with setRowStrokeFirstWidth, declared far earlier.
     */
    @Override
    public Double getRowStrokeFirstWidth() {
        return rowStrokeFirstWidth;
    }

    /**
     * This is the getter for the separately declared outer_bottom_stroke_color field.
     */
    @Override
    public String getOuterBottomStrokeColor() {
        return outerBottomStrokeColor;
    }

    @Override
    public void setOuterBottomStrokeColor(String outerBottomStrokeColor) {
        this.outerBottomStrokeColor = outerBottomStrokeColor;
    }

    @Override
    public String getOuterLeftStrokeGapColor() {
        return outerLeftStrokeGapColor;
    }

    @Override
    public void setOuterLeftStrokeGapColor(String outerLeftStrokeGapColor) {
        this.outerLeftStrokeGapColor = outerLeftStrokeGapColor;
    }

    @Override
    public String getOuterTopStrokeGapColor() {
        return outerTopStrokeGapColor;
    }

    @Override
    public void setOuterTopStrokeGapColor(String outerTopStrokeGapColor) {
        this.outerTopStrokeGapColor = outerTopStrokeGapColor;
    }

    @Override
    public String getOuterRightStrokeGapColor() {
        return outerRightStrokeGapColor;
    }

    @Override
    public void setOuterRightStrokeGapColor(String outerRightStrokeGapColor) {
        this.outerRightStrokeGapColor = outerRightStrokeGapColor;
    }

    @Override
    public String getOuterBottomStrokeGapColor() {
        return outerBottomStrokeGapColor;
    }

    @Override
    public void setOuterBottomStrokeGapColor(String outerBottomStrokeGapColor) {
        this.outerBottomStrokeGapColor = outerBottomStrokeGapColor;
    }

    @Override
    public String getRowFillFirstColor() {
        return rowFillFirstColor;
    }

    @Override
    public void setRowFillFirstColor(String rowFillFirstColor) {
        this.rowFillFirstColor = rowFillFirstColor;
    }

    @Override
    public String getRowFillSecondColor() {
        return rowFillSecondColor;
    }

    @Override
    public void setRowFillSecondColor(String rowFillSecondColor) {
        this.rowFillSecondColor = rowFillSecondColor;
    }

    @Override
    public String getColFillFirstColor() {
        return colFillFirstColor;
    }

    @Override
    public void setColFillFirstColor(String colFillFirstColor) {
        this.colFillFirstColor = colFillFirstColor;
    }

    @Override
    public String getColFillSecondColor() {
        return colFillSecondColor;
    }

    @Override
    public void setColFillSecondColor(String colFillSecondColor) {
        this.colFillSecondColor = colFillSecondColor;
    }

    @Override
    public String getRowStrokeFirstColor() {
        return rowStrokeFirstColor;
    }

    @Override
    public void setRowStrokeFirstColor(String rowStrokeFirstColor) {
        this.rowStrokeFirstColor = rowStrokeFirstColor;
    }

    @Override
    public String getRowStrokeSecondColor() {
        return rowStrokeSecondColor;
    }

    @Override
    public void setRowStrokeSecondColor(String rowStrokeSecondColor) {
        this.rowStrokeSecondColor = rowStrokeSecondColor;
    }

    @Override
    public String getColStrokeFirstColor() {
        return colStrokeFirstColor;
    }

    @Override
    public void setColStrokeFirstColor(String colStrokeFirstColor) {
        this.colStrokeFirstColor = colStrokeFirstColor;
    }

    @Override
    public String getColStrokeSecondColor() {
        return colStrokeSecondColor;
    }

    @Override
    public void setColStrokeSecondColor(String colStrokeSecondColor) {
        this.colStrokeSecondColor = colStrokeSecondColor;
    }

    @Override
    public String getRowStrokeFirstGapColor() {
        return rowStrokeFirstGapColor;
    }

    @Override
    public void setRowStrokeFirstGapColor(String rowStrokeFirstGapColor) {
        this.rowStrokeFirstGapColor = rowStrokeFirstGapColor;
    }

    @Override
    public String getRowStrokeSecondGapColor() {
        return rowStrokeSecondGapColor;
    }

    @Override
    public void setRowStrokeSecondGapColor(String rowStrokeSecondGapColor) {
        this.rowStrokeSecondGapColor = rowStrokeSecondGapColor;
    }

    @Override
    public String getColStrokeFirstGapColor() {
        return colStrokeFirstGapColor;
    }

    @Override
    public void setColStrokeFirstGapColor(String colStrokeFirstGapColor) {
        this.colStrokeFirstGapColor = colStrokeFirstGapColor;
    }

    @Override
    public String getColStrokeSecondGapColor() {
        return colStrokeSecondGapColor;
    }

    @Override
    public void setColStrokeSecondGapColor(String colStrokeSecondGapColor) {
        this.colStrokeSecondGapColor = colStrokeSecondGapColor;
    }

    @Override
    public String getDiagonalColor() {
        return diagonalColor;
    }

    @Override
    public void setDiagonalColor(String diagonalColor) {
        this.diagonalColor = diagonalColor;
    }

    @Override
    public String getDiagonalGapColor() {
        return diagonalGapColor;
    }

    @Override
    public void setDiagonalGapColor(String diagonalGapColor) {
        this.diagonalGapColor = diagonalGapColor;
    }

    /**
     * Returns null when left_inset was absent, unlike getTextInsetLeft, which returns 0.0.
     */
    @Override
    public Double getLeftInset() {
        return leftInset;
    }

    @Override
    public void setLeftInset(Double leftInset) {
        this.leftInset = leftInset;
    }

    @Override
    public Double getTopInset() {
        return topInset;
    }

    @Override
    public void setTopInset(Double topInset) {
        this.topInset = topInset;
    }

    @Override
    public Double getRightInset() {
        return rightInset;
    }

    @Override
    public void setRightInset(Double rightInset) {
        this.rightInset = rightInset;
    }

    @Override
    public Double getBottomInset() {
        return bottomInset;
    }

    @Override
    public void setBottomInset(Double bottomInset) {
        this.bottomInset = bottomInset;
    }

    @Override
    public Double getFillTint() {
        return fillTint;
    }

    @Override
    public void setFillTint(Double fillTint) {
        this.fillTint = fillTint;
    }

    @Override
    public Double getLeftStrokeWidth() {
        return leftStrokeWidth;
    }

    @Override
    public void setLeftStrokeWidth(Double leftStrokeWidth) {
        this.leftStrokeWidth = leftStrokeWidth;
    }

    @Override
    public Double getTopStrokeWidth() {
        return topStrokeWidth;
    }

    @Override
    public void setTopStrokeWidth(Double topStrokeWidth) {
        this.topStrokeWidth = topStrokeWidth;
    }

    @Override
    public Double getRightStrokeWidth() {
        return rightStrokeWidth;
    }

    @Override
    public void setRightStrokeWidth(Double rightStrokeWidth) {
        this.rightStrokeWidth = rightStrokeWidth;
    }

    @Override
    public Double getBottomStrokeWidth() {
        return bottomStrokeWidth;
    }

    @Override
    public void setBottomStrokeWidth(Double bottomStrokeWidth) {
        this.bottomStrokeWidth = bottomStrokeWidth;
    }

    @Override
    public Double getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(Double rotation) {
        this.rotation = rotation;
    }

    @Override
    public Double getLeftStrokeTint() {
        return leftStrokeTint;
    }

    @Override
    public void setLeftStrokeTint(Double leftStrokeTint) {
        this.leftStrokeTint = leftStrokeTint;
    }

    @Override
    public Double getTopStrokeTint() {
        return topStrokeTint;
    }

    @Override
    public void setTopStrokeTint(Double topStrokeTint) {
        this.topStrokeTint = topStrokeTint;
    }

    @Override
    public Double getRightStrokeTint() {
        return rightStrokeTint;
    }

    @Override
    public void setRightStrokeTint(Double rightStrokeTint) {
        this.rightStrokeTint = rightStrokeTint;
    }

    @Override
    public Double getBottomStrokeTint() {
        return bottomStrokeTint;
    }

    @Override
    public void setBottomStrokeTint(Double bottomStrokeTint) {
        this.bottomStrokeTint = bottomStrokeTint;
    }

    @Override
    public Double getMinFirstlineOffset() {
        return minFirstlineOffset;
    }

    @Override
    public void setMinFirstlineOffset(Double minFirstlineOffset) {
        this.minFirstlineOffset = minFirstlineOffset;
    }

    @Override
    public Double getDiagonalWidth() {
        return diagonalWidth;
    }

    @Override
    public void setDiagonalWidth(Double diagonalWidth) {
        this.diagonalWidth = diagonalWidth;
    }

    @Override
    public Double getDiagonalTint() {
        return diagonalTint;
    }

    @Override
    public void setDiagonalTint(Double diagonalTint) {
        this.diagonalTint = diagonalTint;
    }

    @Override
    public Double getMexLeftStrokeCol() {
        return mexLeftStrokeCol;
    }

    @Override
    public void setMexLeftStrokeCol(Double mexLeftStrokeCol) {
        this.mexLeftStrokeCol = mexLeftStrokeCol;
    }

    @Override
    public Double getMexRightStrokeCol() {
        return mexRightStrokeCol;
    }

    @Override
    public void setMexRightStrokeCol(Double mexRightStrokeCol) {
        this.mexRightStrokeCol = mexRightStrokeCol;
    }

    @Override
    public Double getLeftStrokeGapTint() {
        return leftStrokeGapTint;
    }

    @Override
    public void setLeftStrokeGapTint(Double leftStrokeGapTint) {
        this.leftStrokeGapTint = leftStrokeGapTint;
    }

    @Override
    public Double getTopStrokeGapTint() {
        return topStrokeGapTint;
    }

    @Override
    public void setTopStrokeGapTint(Double topStrokeGapTint) {
        this.topStrokeGapTint = topStrokeGapTint;
    }

    @Override
    public Double getRightStrokeGapTint() {
        return rightStrokeGapTint;
    }

    @Override
    public void setRightStrokeGapTint(Double rightStrokeGapTint) {
        this.rightStrokeGapTint = rightStrokeGapTint;
    }

    @Override
    public Double getBottomStrokeGapTint() {
        return bottomStrokeGapTint;
    }

    @Override
    public void setBottomStrokeGapTint(Double bottomStrokeGapTint) {
        this.bottomStrokeGapTint = bottomStrokeGapTint;
    }

    @Override
    public Double getDiagonalGapTint() {
        return diagonalGapTint;
    }

    @Override
    public void setDiagonalGapTint(Double diagonalGapTint) {
        this.diagonalGapTint = diagonalGapTint;
    }

    @Override
    public Double getMaxSpaceBetweenParas() {
        return maxSpaceBetweenParas;
    }

    @Override
    public void setMaxSpaceBetweenParas(Double maxSpaceBetweenParas) {
        this.maxSpaceBetweenParas = maxSpaceBetweenParas;
    }

    /**
     * Returns an Integer, unlike getMinFirstlineOffset, which returns a Double.
     */
    @Override
    public Integer getFirstlineOffset() {
        return firstlineOffset;
    }

    @Override
    public void setFirstlineOffset(Integer firstlineOffset) {
        this.firstlineOffset = firstlineOffset;
    }

    /**
     * Returns the Integer vjust, not the String text_vjust.
     */
    @Override
    public Integer getVjust() {
        return vjust;
    }

    @Override
    public void setVjust(Integer vjust) {
        this.vjust = vjust;
    }

    @Override
    public Integer getRowFillFirstCount() {
        return rowFillFirstCount;
    }

    @Override
    public void setRowFillFirstCount(Integer rowFillFirstCount) {
        this.rowFillFirstCount = rowFillFirstCount;
    }

    @Override
    public Integer getRowFillSecondCount() {
        return rowFillSecondCount;
    }

    @Override
    public void setRowFillSecondCount(Integer rowFillSecondCount) {
        this.rowFillSecondCount = rowFillSecondCount;
    }

    @Override
    public Integer getColFillFirstCount() {
        return colFillFirstCount;
    }

    @Override
    public void setColFillFirstCount(Integer colFillFirstCount) {
        this.colFillFirstCount = colFillFirstCount;
    }

    @Override
    public Integer getColFillSecondCount() {
        return colFillSecondCount;
    }

    @Override
    public void setColFillSecondCount(Integer colFillSecondCount) {
        this.colFillSecondCount = colFillSecondCount;
    }

    @Override
    public Integer getFillPriority() {
        return fillPriority;
    }

    @Override
    public void setFillPriority(Integer fillPriority) {
        this.fillPriority = fillPriority;
    }

    @Override
    public Integer getRowStrokeFirstCount() {
        return rowStrokeFirstCount;
    }

    @Override
    public void setRowStrokeFirstCount(Integer rowStrokeFirstCount) {
        this.rowStrokeFirstCount = rowStrokeFirstCount;
    }

    @Override
    public Integer getRowStrokeSecondCount() {
        return rowStrokeSecondCount;
    }

    @Override
    public void setRowStrokeSecondCount(Integer rowStrokeSecondCount) {
        this.rowStrokeSecondCount = rowStrokeSecondCount;
    }

    @Override
    public Integer getColStrokeFirstCount() {
        return colStrokeFirstCount;
    }

    @Override
    public void setColStrokeFirstCount(Integer colStrokeFirstCount) {
        this.colStrokeFirstCount = colStrokeFirstCount;
    }

    @Override
    public Integer getColStrokeSecondCount() {
        return colStrokeSecondCount;
    }

    @Override
    public void setColStrokeSecondCount(Integer colStrokeSecondCount) {
        this.colStrokeSecondCount = colStrokeSecondCount;
    }

    @Override
    public Integer getRowFillStart() {
        return rowFillStart;
    }

    @Override
    public void setRowFillStart(Integer rowFillStart) {
        this.rowFillStart = rowFillStart;
    }

    @Override
    public Integer getRowFillEnd() {
        return rowFillEnd;
    }

    @Override
    public void setRowFillEnd(Integer rowFillEnd) {
        this.rowFillEnd = rowFillEnd;
    }

    @Override
    public Integer getColFillStart() {
        return colFillStart;
    }

    @Override
    public void setColFillStart(Integer colFillStart) {
        this.colFillStart = colFillStart;
    }

    @Override
    public Integer getColFillEnd() {
        return colFillEnd;
    }

    @Override
    public void setColFillEnd(Integer colFillEnd) {
        this.colFillEnd = colFillEnd;
    }

    @Override
    public Integer getAutoGrow() {
        return autoGrow;
    }

    @Override
    public void setAutoGrow(Integer autoGrow) {
        this.autoGrow = autoGrow;
    }

    @Override
    public Integer getKeepWithText() {
        return keepWithText;
    }

    @Override
    public void setKeepWithText(Integer keepWithText) {
        this.keepWithText = keepWithText;
    }

    @Override
    public Integer getRotationFollowsStory() {
        return rotationFollowsStory;
    }

    @Override
    public void setRotationFollowsStory(Integer rotationFollowsStory) {
        this.rotationFollowsStory = rotationFollowsStory;
    }

    @Override
    public Integer getRowStrokeStart() {
        return rowStrokeStart;
    }

    @Override
    public void setRowStrokeStart(Integer rowStrokeStart) {
        this.rowStrokeStart = rowStrokeStart;
    }

    @Override
    public Integer getRowStrokeEnd() {
        return rowStrokeEnd;
    }

    @Override
    public void setRowStrokeEnd(Integer rowStrokeEnd) {
        this.rowStrokeEnd = rowStrokeEnd;
    }

    @Override
    public Integer getColStrokeStart() {
        return colStrokeStart;
    }

    @Override
    public void setColStrokeStart(Integer colStrokeStart) {
        this.colStrokeStart = colStrokeStart;
    }

    @Override
    public Integer getColStrokeEnd() {
        return colStrokeEnd;
    }

    @Override
    public void setColStrokeEnd(Integer colStrokeEnd) {
        this.colStrokeEnd = colStrokeEnd;
    }

    @Override
    public Integer getLeftStrokePriority() {
        return leftStrokePriority;
    }

    @Override
    public void setLeftStrokePriority(Integer leftStrokePriority) {
        this.leftStrokePriority = leftStrokePriority;
    }

    @Override
    public Integer getTopStrokePriority() {
        return topStrokePriority;
    }

    @Override
    public void setTopStrokePriority(Integer topStrokePriority) {
        this.topStrokePriority = topStrokePriority;
    }

    @Override
    public Integer getRightStrokePriority() {
        return rightStrokePriority;
    }

    @Override
    public void setRightStrokePriority(Integer rightStrokePriority) {
        this.rightStrokePriority = rightStrokePriority;
    }

    @Override
    public Integer getBottomStrokePriority() {
        return bottomStrokePriority;
    }

    @Override
    public void setBottomStrokePriority(Integer bottomStrokePriority) {
        this.bottomStrokePriority = bottomStrokePriority;
    }

    /**
     * This getter pairs with setKeepsStartOn, declared far earlier.
     */
    @Override
    public Integer getKeepsStartOn() {
        return keepsStartOn;
    }

    /**
     * Returns the Double stroke_gaptint, separate from the Integer stroke_gapoverprint.
     */
    @Override
    public Double getStrokeGaptint() {
        return strokeGaptint;
    }

    @Override
    public void setStrokeGaptint(Double strokeGaptint) {
        this.strokeGaptint = strokeGaptint;
    }

    @Override
    public Integer getStrokeGapoverprint() {
        return strokeGapoverprint;
    }

    @Override
    public void setStrokeGapoverprint(Integer strokeGapoverprint) {
        this.strokeGapoverprint = strokeGapoverprint;
    }

    @Override
    public String getStrokeLinestart() {
        return strokeLinestart;
    }

    @Override
    public void setStrokeLinestart(String strokeLinestart) {
        this.strokeLinestart = strokeLinestart;
    }

    @Override
    public String getStrokeLineend() {
        return strokeLineend;
    }

    @Override
    public void setStrokeLineend(String strokeLineend) {
        this.strokeLineend = strokeLineend;
    }

    @Override
    public Integer getStrokeAlign() {
        return strokeAlign;
    }

    @Override
    public void setStrokeAlign(Integer strokeAlign) {
        this.strokeAlign = strokeAlign;
    }

    @Override
    public String getCornerType() {
        return cornerType;
    }

    @Override
    public void setCornerType(String cornerType) {
        this.cornerType = cornerType;
    }

    @Override
    public String getCornerTypeBl() {
        return cornerTypeBl;
    }

    @Override
    public void setCornerTypeBl(String cornerTypeBl) {
        this.cornerTypeBl = cornerTypeBl;
    }

    @Override
    public String getCornerTypeBr() {
        return cornerTypeBr;
    }

    @Override
    public void setCornerTypeBr(String cornerTypeBr) {
        this.cornerTypeBr = cornerTypeBr;
    }

    @Override
    public String getCornerTypeTr() {
        return cornerTypeTr;
    }

    @Override
    public void setCornerTypeTr(String cornerTypeTr) {
        this.cornerTypeTr = cornerTypeTr;
    }

    @Override
    public Double getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public void setCornerRadius(Double cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public Double getCornerRadiusBl() {
        return cornerRadiusBl;
    }

    @Override
    public void setCornerRadiusBl(Double cornerRadiusBl) {
        this.cornerRadiusBl = cornerRadiusBl;
    }

    @Override
    public Double getCornerRadiusBr() {
        return cornerRadiusBr;
    }

    @Override
    public void setCornerRadiusBr(Double cornerRadiusBr) {
        this.cornerRadiusBr = cornerRadiusBr;
    }

    @Override
    public Double getCornerRadiusTr() {
        return cornerRadiusTr;
    }

    @Override
    public void setCornerRadiusTr(Double cornerRadiusTr) {
        this.cornerRadiusTr = cornerRadiusTr;
    }

    @Override
    public Double getContentGradientAngle() {
        return contentGradientAngle;
    }

    @Override
    public void setContentGradientAngle(Double contentGradientAngle) {
        this.contentGradientAngle = contentGradientAngle;
    }

    @Override
    public Double getContentTint() {
        return contentTint;
    }

    @Override
    public void setContentTint(Double contentTint) {
        this.contentTint = contentTint;
    }

    @Override
    public Integer getContentOverprint() {
        return contentOverprint;
    }

    @Override
    public void setContentOverprint(Integer contentOverprint) {
        this.contentOverprint = contentOverprint;
    }

    @Override
    public Integer getContentNoprint() {
        return contentNoprint;
    }

    @Override
    public void setContentNoprint(Integer contentNoprint) {
        this.contentNoprint = contentNoprint;
    }

    /**
     * Getters for the underscore-prefixed attributes return the stored text untouched. Setters
     * accept any String, and it is marshalled under the underscore-prefixed name.
     */
    @Override
    public String getUnsupportedProperty1BD2() {
        return unsupportedProperty1BD2;
    }

    @Override
    public void setUnsupportedProperty1BD2(String unsupportedProperty1BD2) {
        this.unsupportedProperty1BD2 = unsupportedProperty1BD2;
    }

    @Override
    public String getUnsupportedProperty1BD3() {
        return unsupportedProperty1BD3;
    }

    @Override
    public void setUnsupportedProperty1BD3(String unsupportedProperty1BD3) {
        this.unsupportedProperty1BD3 = unsupportedProperty1BD3;
    }

    @Override
    public String getUnsupportedProperty1BD4() {
        return unsupportedProperty1BD4;
    }

    @Override
    public void setUnsupportedProperty1BD4(String unsupportedProperty1BD4) {
        this.unsupportedProperty1BD4 = unsupportedProperty1BD4;
    }

    @Override
    public String getUnsupportedProperty1BD5() {
        return unsupportedProperty1BD5;
    }

    @Override
    public void setUnsupportedProperty1BD5(String unsupportedProperty1BD5) {
        this.unsupportedProperty1BD5 = unsupportedProperty1BD5;
    }

    @Override
    public String getUnsupportedProperty1BD6() {
        return unsupportedProperty1BD6;
    }

    @Override
    public void setUnsupportedProperty1BD6(String unsupportedProperty1BD6) {
        this.unsupportedProperty1BD6 = unsupportedProperty1BD6;
    }

    @Override
    public String getUnsupportedProperty1BD7() {
        return unsupportedProperty1BD7;
    }

    @Override
    public void setUnsupportedProperty1BD7(String unsupportedProperty1BD7) {
        this.unsupportedProperty1BD7 = unsupportedProperty1BD7;
    }

    @Override
    public String getUnsupportedProperty1BD8() {
        return unsupportedProperty1BD8;
    }

    @Override
    public void setUnsupportedProperty1BD8(String unsupportedProperty1BD8) {
        this.unsupportedProperty1BD8 = unsupportedProperty1BD8;
    }

    @Override
    public String getUnsupportedProperty1BD9() {
        return unsupportedProperty1BD9;
    }

    @Override
    public void setUnsupportedProperty1BD9(String unsupportedProperty1BD9) {
        this.unsupportedProperty1BD9 = unsupportedProperty1BD9;
    }

    @Override
    public String getUnsupportedProperty1BDA() {
        return unsupportedProperty1BDA;
    }

    @Override
    public void setUnsupportedProperty1BDA(String unsupportedProperty1BDA) {
        this.unsupportedProperty1BDA = unsupportedProperty1BDA;
    }

    @Override
    public String getUnsupportedProperty1BDB() {
        return unsupportedProperty1BDB;
    }

    @Override
    public void setUnsupportedProperty1BDB(String unsupportedProperty1BDB) {
        this.unsupportedProperty1BDB = unsupportedProperty1BDB;
    }

    @Override
    public String getUnsupportedProperty1BDC() {
        return unsupportedProperty1BDC;
    }

    @Override
    public void setUnsupportedProperty1BDC(String unsupportedProperty1BDC) {
        this.unsupportedProperty1BDC = unsupportedProperty1BDC;
    }

    @Override
    public String getUnsupportedProperty1BDD() {
        return unsupportedProperty1BDD;
    }

    @Override
    public void setUnsupportedProperty1BDD(String unsupportedProperty1BDD) {
        this.unsupportedProperty1BDD = unsupportedProperty1BDD;
    }

    @Override
    public String getUnsupportedProperty1BDE() {
        return unsupportedProperty1BDE;
    }

    @Override
    public void setUnsupportedProperty1BDE(String unsupportedProperty1BDE) {
        this.unsupportedProperty1BDE = unsupportedProperty1BDE;
    }

    @Override
    public String getUnsupportedProperty1BF6() {
        return unsupportedProperty1BF6;
    }

    @Override
    public void setUnsupportedProperty1BF6(String unsupportedProperty1BF6) {
        this.unsupportedProperty1BF6 = unsupportedProperty1BF6;
    }

    @Override
    public String getUnsupportedProperty1BF7() {
        return unsupportedProperty1BF7;
    }

    @Override
    public void setUnsupportedProperty1BF7(String unsupportedProperty1BF7) {
        this.unsupportedProperty1BF7 = unsupportedProperty1BF7;
    }

    @Override
    public String getUnsupportedProperty1BF8() {
        return unsupportedProperty1BF8;
    }

    @Override
    public void setUnsupportedProperty1BF8(String unsupportedProperty1BF8) {
        this.unsupportedProperty1BF8 = unsupportedProperty1BF8;
    }

    @Override
    public String getUnsupportedProperty1BF9() {
        return unsupportedProperty1BF9;
    }

    @Override
    public void setUnsupportedProperty1BF9(String unsupportedProperty1BF9) {
        this.unsupportedProperty1BF9 = unsupportedProperty1BF9;
    }

    @Override
    public String getUnsupportedProperty1BFA() {
        return unsupportedProperty1BFA;
    }

    @Override
    public void setUnsupportedProperty1BFA(String unsupportedProperty1BFA) {
        this.unsupportedProperty1BFA = unsupportedProperty1BFA;
    }

    @Override
    public String getUnsupportedProperty1BFB() {
        return unsupportedProperty1BFB;
    }

    @Override
    public void setUnsupportedProperty1BFB(String unsupportedProperty1BFB) {
        this.unsupportedProperty1BFB = unsupportedProperty1BFB;
    }

    @Override
    public String getUnsupportedProperty1BFC() {
        return unsupportedProperty1BFC;
    }

    @Override
    public void setUnsupportedProperty1BFC(String unsupportedProperty1BFC) {
        this.unsupportedProperty1BFC = unsupportedProperty1BFC;
    }

    @Override
    public String getUnsupportedProperty1BFD() {
        return unsupportedProperty1BFD;
    }

    @Override
    public void setUnsupportedProperty1BFD(String unsupportedProperty1BFD) {
        this.unsupportedProperty1BFD = unsupportedProperty1BFD;
    }

    @Override
    public String getUnsupportedProperty1BFE() {
        return unsupportedProperty1BFE;
    }

    @Override
    public void setUnsupportedProperty1BFE(String unsupportedProperty1BFE) {
        this.unsupportedProperty1BFE = unsupportedProperty1BFE;
    }

    /**
     * This group serves the second underscore-prefixed block, with the same verbatim behaviour.
     */
    @Override
    public String getUnsupportedProperty423C() {
        return unsupportedProperty423C;
    }

    @Override
    public void setUnsupportedProperty423C(String unsupportedProperty423C) {
        this.unsupportedProperty423C = unsupportedProperty423C;
    }

    @Override
    public String getUnsupportedProperty423E() {
        return unsupportedProperty423E;
    }

    @Override
    public void setUnsupportedProperty423E(String unsupportedProperty423E) {
        this.unsupportedProperty423E = unsupportedProperty423E;
    }

    @Override
    public String getUnsupportedProperty423F() {
        return unsupportedProperty423F;
    }

    @Override
    public void setUnsupportedProperty423F(String unsupportedProperty423F) {
        this.unsupportedProperty423F = unsupportedProperty423F;
    }

    @Override
    public String getUnsupportedProperty4240() {
        return unsupportedProperty4240;
    }

    @Override
    public void setUnsupportedProperty4240(String unsupportedProperty4240) {
        this.unsupportedProperty4240 = unsupportedProperty4240;
    }

    @Override
    public String getUnsupportedProperty4241() {
        return unsupportedProperty4241;
    }

    @Override
    public void setUnsupportedProperty4241(String unsupportedProperty4241) {
        this.unsupportedProperty4241 = unsupportedProperty4241;
    }

    @Override
    public String getUnsupportedProperty4242() {
        return unsupportedProperty4242;
    }

    @Override
    public void setUnsupportedProperty4242(String unsupportedProperty4242) {
        this.unsupportedProperty4242 = unsupportedProperty4242;
    }

    @Override
    public String getUnsupportedProperty4243() {
        return unsupportedProperty4243;
    }

    @Override
    public void setUnsupportedProperty4243(String unsupportedProperty4243) {
        this.unsupportedProperty4243 = unsupportedProperty4243;
    }

    @Override
    public String getUnsupportedProperty4244() {
        return unsupportedProperty4244;
    }

    @Override
    public void setUnsupportedProperty4244(String unsupportedProperty4244) {
        this.unsupportedProperty4244 = unsupportedProperty4244;
    }

    @Override
    public String getUnsupportedProperty4245() {
        return unsupportedProperty4245;
    }

    @Override
    public void setUnsupportedProperty4245(String unsupportedProperty4245) {
        this.unsupportedProperty4245 = unsupportedProperty4245;
    }

    @Override
    public String getUnsupportedProperty4246() {
        return unsupportedProperty4246;
    }

    @Override
    public void setUnsupportedProperty4246(String unsupportedProperty4246) {
        this.unsupportedProperty4246 = unsupportedProperty4246;
    }

    @Override
    public String getUnsupportedProperty4247() {
        return unsupportedProperty4247;
    }

    @Override
    public void setUnsupportedProperty4247(String unsupportedProperty4247) {
        this.unsupportedProperty4247 = unsupportedProperty4247;
    }

    @Override
    public String getUnsupportedProperty4248() {
        return unsupportedProperty4248;
    }

    @Override
    public void setUnsupportedProperty4248(String unsupportedProperty4248) {
        this.unsupportedProperty4248 = unsupportedProperty4248;
    }

    @Override
    public String getUnsupportedProperty4249() {
        return unsupportedProperty4249;
    }

    @Override
    public void setUnsupportedProperty4249(String unsupportedProperty4249) {
        this.unsupportedProperty4249 = unsupportedProperty4249;
    }

    @Override
    public String getUnsupportedProperty424A() {
        return unsupportedProperty424A;
    }

    @Override
    public void setUnsupportedProperty424A(String unsupportedProperty424A) {
        this.unsupportedProperty424A = unsupportedProperty424A;
    }

    @Override
    public String getUnsupportedProperty424C() {
        return unsupportedProperty424C;
    }

    @Override
    public void setUnsupportedProperty424C(String unsupportedProperty424C) {
        this.unsupportedProperty424C = unsupportedProperty424C;
    }

    @Override
    public String getUnsupportedProperty424D() {
        return unsupportedProperty424D;
    }

    @Override
    public void setUnsupportedProperty424D(String unsupportedProperty424D) {
        this.unsupportedProperty424D = unsupportedProperty424D;
    }

    @Override
    public String getUnsupportedProperty424F() {
        return unsupportedProperty424F;
    }

    @Override
    public void setUnsupportedProperty424F(String unsupportedProperty424F) {
        this.unsupportedProperty424F = unsupportedProperty424F;
    }

    @Override
    public String getUnsupportedProperty4250() {
        return unsupportedProperty4250;
    }

    @Override
    public void setUnsupportedProperty4250(String unsupportedProperty4250) {
        this.unsupportedProperty4250 = unsupportedProperty4250;
    }

    @Override
    public String getUnsupportedProperty4251() {
        return unsupportedProperty4251;
    }

    @Override
    public void setUnsupportedProperty4251(String unsupportedProperty4251) {
        this.unsupportedProperty4251 = unsupportedProperty4251;
    }

    @Override
    public String getUnsupportedProperty4252() {
        return unsupportedProperty4252;
    }

    @Override
    public void setUnsupportedProperty4252(String unsupportedProperty4252) {
        this.unsupportedProperty4252 = unsupportedProperty4252;
    }

    @Override
    public String getUnsupportedProperty4257() {
        return unsupportedProperty4257;
    }

    @Override
    public void setUnsupportedProperty4257(String unsupportedProperty4257) {
        this.unsupportedProperty4257 = unsupportedProperty4257;
    }

    @Override
    public String getUnsupportedProperty4258() {
        return unsupportedProperty4258;
    }

    @Override
    public void setUnsupportedProperty4258(String unsupportedProperty4258) {
        this.unsupportedProperty4258 = unsupportedProperty4258;
    }

    @Override
    public String getUnsupportedProperty4259() {
        return unsupportedProperty4259;
    }

    @Override
    public void setUnsupportedProperty4259(String unsupportedProperty4259) {
        this.unsupportedProperty4259 = unsupportedProperty4259;
    }

    @Override
    public String getUnsupportedProperty425A() {
        return unsupportedProperty425A;
    }

    @Override
    public void setUnsupportedProperty425A(String unsupportedProperty425A) {
        this.unsupportedProperty425A = unsupportedProperty425A;
    }

    @Override
    public String getUnsupportedProperty425B() {
        return unsupportedProperty425B;
    }

    @Override
    public void setUnsupportedProperty425B(String unsupportedProperty425B) {
        this.unsupportedProperty425B = unsupportedProperty425B;
    }

    @Override
    public String getUnsupportedProperty425C() {
        return unsupportedProperty425C;
    }

    @Override
    public void setUnsupportedProperty425C(String unsupportedProperty425C) {
        this.unsupportedProperty425C = unsupportedProperty425C;
    }

    @Override
    public String getUnsupportedProperty425D() {
        return unsupportedProperty425D;
    }

    @Override
    public void setUnsupportedProperty425D(String unsupportedProperty425D) {
        this.unsupportedProperty425D = unsupportedProperty425D;
    }

    @Override
    public String getUnsupportedProperty425E() {
        return unsupportedProperty425E;
    }

    @Override
    public void setUnsupportedProperty425E(String unsupportedProperty425E) {
        this.unsupportedProperty425E = unsupportedProperty425E;
    }

    @Override
    public String getUnsupportedProperty425F() {
        return unsupportedProperty425F;
    }

    @Override
    public void setUnsupportedProperty425F(String unsupportedProperty425F) {
        this.unsupportedProperty425F = unsupportedProperty425F;
    }

    @Override
    public String getUnsupportedProperty4260() {
        return unsupportedProperty4260;
    }

    @Override
    public void setUnsupportedProperty4260(String unsupportedProperty4260) {
        this.unsupportedProperty4260 = unsupportedProperty4260;
    }

    @Override
    public String getUnsupportedProperty4261() {
        return unsupportedProperty4261;
    }

    @Override
    public void setUnsupportedProperty4261(String unsupportedProperty4261) {
        this.unsupportedProperty4261 = unsupportedProperty4261;
    }

    @Override
    public String getUnsupportedProperty4262() {
        return unsupportedProperty4262;
    }

    @Override
    public void setUnsupportedProperty4262(String unsupportedProperty4262) {
        this.unsupportedProperty4262 = unsupportedProperty4262;
    }

    @Override
    public String getUnsupportedProperty4263() {
        return unsupportedProperty4263;
    }

    @Override
    public void setUnsupportedProperty4263(String unsupportedProperty4263) {
        this.unsupportedProperty4263 = unsupportedProperty4263;
    }

    @Override
    public String getUnsupportedProperty4264() {
        return unsupportedProperty4264;
    }

    @Override
    public void setUnsupportedProperty4264(String unsupportedProperty4264) {
        this.unsupportedProperty4264 = unsupportedProperty4264;
    }

    @Override
    public String getUnsupportedProperty4265() {
        return unsupportedProperty4265;
    }

    @Override
    public void setUnsupportedProperty4265(String unsupportedProperty4265) {
        this.unsupportedProperty4265 = unsupportedProperty4265;
    }

    /**
     * These accessors serve fields from the first underscore-prefixed block; their order follows
     * suffix groups, not field declaration.
     */
    @Override
    public String getUnsupportedProperty4266() {
        return unsupportedProperty4266;
    }

    @Override
    public void setUnsupportedProperty4266(String unsupportedProperty4266) {
        this.unsupportedProperty4266 = unsupportedProperty4266;
    }

    @Override
    public String getUnsupportedProperty4267() {
        return unsupportedProperty4267;
    }

    @Override
    public void setUnsupportedProperty4267(String unsupportedProperty4267) {
        this.unsupportedProperty4267 = unsupportedProperty4267;
    }

    @Override
    public String getUnsupportedProperty4268() {
        return unsupportedProperty4268;
    }

    @Override
    public void setUnsupportedProperty4268(String unsupportedProperty4268) {
        this.unsupportedProperty4268 = unsupportedProperty4268;
    }

    @Override
    public String getUnsupportedProperty426C() {
        return unsupportedProperty426C;
    }

    @Override
    public void setUnsupportedProperty426C(String unsupportedProperty426C) {
        this.unsupportedProperty426C = unsupportedProperty426C;
    }

    @Override
    public String getUnsupportedProperty4278() {
        return unsupportedProperty4278;
    }

    @Override
    public void setUnsupportedProperty4278(String unsupportedProperty4278) {
        this.unsupportedProperty4278 = unsupportedProperty4278;
    }

    @Override
    public String getUnsupportedProperty4279() {
        return unsupportedProperty4279;
    }

    @Override
    public void setUnsupportedProperty4279(String unsupportedProperty4279) {
        this.unsupportedProperty4279 = unsupportedProperty4279;
    }

    @Override
    public String getUnsupportedProperty427A() {
        return unsupportedProperty427A;
    }

    @Override
    public void setUnsupportedProperty427A(String unsupportedProperty427A) {
        this.unsupportedProperty427A = unsupportedProperty427A;
    }

    @Override
    public String getUnsupportedProperty427B() {
        return unsupportedProperty427B;
    }

    @Override
    public void setUnsupportedProperty427B(String unsupportedProperty427B) {
        this.unsupportedProperty427B = unsupportedProperty427B;
    }

    @Override
    public String getUnsupportedProperty427D() {
        return unsupportedProperty427D;
    }

    @Override
    public void setUnsupportedProperty427D(String unsupportedProperty427D) {
        this.unsupportedProperty427D = unsupportedProperty427D;
    }

    @Override
    public String getUnsupportedProperty427E() {
        return unsupportedProperty427E;
    }

    @Override
    public void setUnsupportedProperty427E(String unsupportedProperty427E) {
        this.unsupportedProperty427E = unsupportedProperty427E;
    }

    @Override
    public String getUnsupportedProperty427F() {
        return unsupportedProperty427F;
    }

    @Override
    public void setUnsupportedProperty427F(String unsupportedProperty427F) {
        this.unsupportedProperty427F = unsupportedProperty427F;
    }

    @Override
    public String getUnsupportedProperty4280() {
        return unsupportedProperty4280;
    }

    @Override
    public void setUnsupportedProperty4280(String unsupportedProperty4280) {
        this.unsupportedProperty4280 = unsupportedProperty4280;
    }

    @Override
    public String getUnsupportedProperty4281() {
        return unsupportedProperty4281;
    }

    @Override
    public void setUnsupportedProperty4281(String unsupportedProperty4281) {
        this.unsupportedProperty4281 = unsupportedProperty4281;
    }

    @Override
    public String getUnsupportedProperty428E() {
        return unsupportedProperty428E;
    }

    @Override
    public void setUnsupportedProperty428E(String unsupportedProperty428E) {
        this.unsupportedProperty428E = unsupportedProperty428E;
    }

    @Override
    public String getUnsupportedProperty428F() {
        return unsupportedProperty428F;
    }

    @Override
    public void setUnsupportedProperty428F(String unsupportedProperty428F) {
        this.unsupportedProperty428F = unsupportedProperty428F;
    }

    @Override
    public String getUnsupportedProperty4290() {
        return unsupportedProperty4290;
    }

    @Override
    public void setUnsupportedProperty4290(String unsupportedProperty4290) {
        this.unsupportedProperty4290 = unsupportedProperty4290;
    }

    @Override
    public String getUnsupportedProperty4294() {
        return unsupportedProperty4294;
    }

    @Override
    public void setUnsupportedProperty4294(String unsupportedProperty4294) {
        this.unsupportedProperty4294 = unsupportedProperty4294;
    }

    @Override
    public String getUnsupportedProperty4295() {
        return unsupportedProperty4295;
    }

    @Override
    public void setUnsupportedProperty4295(String unsupportedProperty4295) {
        this.unsupportedProperty4295 = unsupportedProperty4295;
    }

    @Override
    public String getUnsupportedProperty4296() {
        return unsupportedProperty4296;
    }

    @Override
    public void setUnsupportedProperty4296(String unsupportedProperty4296) {
        this.unsupportedProperty4296 = unsupportedProperty4296;
    }

    @Override
    public String getUnsupportedProperty4297() {
        return unsupportedProperty4297;
    }

    @Override
    public void setUnsupportedProperty4297(String unsupportedProperty4297) {
        this.unsupportedProperty4297 = unsupportedProperty4297;
    }

    @Override
    public String getUnsupportedProperty42A3() {
        return unsupportedProperty42A3;
    }

    @Override
    public void setUnsupportedProperty42A3(String unsupportedProperty42A3) {
        this.unsupportedProperty42A3 = unsupportedProperty42A3;
    }

    @Override
    public String getUnsupportedProperty42A4() {
        return unsupportedProperty42A4;
    }

    @Override
    public void setUnsupportedProperty42A4(String unsupportedProperty42A4) {
        this.unsupportedProperty42A4 = unsupportedProperty42A4;
    }

    @Override
    public String getUnsupportedProperty42A6() {
        return unsupportedProperty42A6;
    }

    @Override
    public void setUnsupportedProperty42A6(String unsupportedProperty42A6) {
        this.unsupportedProperty42A6 = unsupportedProperty42A6;
    }

    @Override
    public String getUnsupportedProperty42AD() {
        return unsupportedProperty42AD;
    }

    @Override
    public void setUnsupportedProperty42AD(String unsupportedProperty42AD) {
        this.unsupportedProperty42AD = unsupportedProperty42AD;
    }

    @Override
    public String getUnsupportedProperty42AE() {
        return unsupportedProperty42AE;
    }

    @Override
    public void setUnsupportedProperty42AE(String unsupportedProperty42AE) {
        this.unsupportedProperty42AE = unsupportedProperty42AE;
    }

    @Override
    public String getUnsupportedProperty42B1() {
        return unsupportedProperty42B1;
    }

    @Override
    public void setUnsupportedProperty42B1(String unsupportedProperty42B1) {
        this.unsupportedProperty42B1 = unsupportedProperty42B1;
    }

    @Override
    public String getUnsupportedProperty42B2() {
        return unsupportedProperty42B2;
    }

    @Override
    public void setUnsupportedProperty42B2(String unsupportedProperty42B2) {
        this.unsupportedProperty42B2 = unsupportedProperty42B2;
    }

    @Override
    public String getUnsupportedProperty42B3() {
        return unsupportedProperty42B3;
    }

    @Override
    public void setUnsupportedProperty42B3(String unsupportedProperty42B3) {
        this.unsupportedProperty42B3 = unsupportedProperty42B3;
    }

    @Override
    public String getUnsupportedProperty42C0() {
        return unsupportedProperty42C0;
    }

    @Override
    public void setUnsupportedProperty42C0(String unsupportedProperty42C0) {
        this.unsupportedProperty42C0 = unsupportedProperty42C0;
    }

    @Override
    public String getUnsupportedProperty42C1() {
        return unsupportedProperty42C1;
    }

    @Override
    public void setUnsupportedProperty42C1(String unsupportedProperty42C1) {
        this.unsupportedProperty42C1 = unsupportedProperty42C1;
    }

    /**
     * This group serves the longer-suffix fields of the first block.
     */
    @Override
    public String getUnsupportedProperty1DF01() {
        return unsupportedProperty1DF01;
    }

    @Override
    public void setUnsupportedProperty1DF01(String unsupportedProperty1DF01) {
        this.unsupportedProperty1DF01 = unsupportedProperty1DF01;
    }

    @Override
    public String getUnsupportedProperty1DF02() {
        return unsupportedProperty1DF02;
    }

    @Override
    public void setUnsupportedProperty1DF02(String unsupportedProperty1DF02) {
        this.unsupportedProperty1DF02 = unsupportedProperty1DF02;
    }

    @Override
    public String getUnsupportedProperty1DF03() {
        return unsupportedProperty1DF03;
    }

    @Override
    public void setUnsupportedProperty1DF03(String unsupportedProperty1DF03) {
        this.unsupportedProperty1DF03 = unsupportedProperty1DF03;
    }

    @Override
    public String getUnsupportedProperty1DF04() {
        return unsupportedProperty1DF04;
    }

    @Override
    public void setUnsupportedProperty1DF04(String unsupportedProperty1DF04) {
        this.unsupportedProperty1DF04 = unsupportedProperty1DF04;
    }

    @Override
    public String getUnsupportedProperty1DF05() {
        return unsupportedProperty1DF05;
    }

    @Override
    public void setUnsupportedProperty1DF05(String unsupportedProperty1DF05) {
        this.unsupportedProperty1DF05 = unsupportedProperty1DF05;
    }

    @Override
    public String getUnsupportedProperty1DF06() {
        return unsupportedProperty1DF06;
    }

    @Override
    public void setUnsupportedProperty1DF06(String unsupportedProperty1DF06) {
        this.unsupportedProperty1DF06 = unsupportedProperty1DF06;
    }

    @Override
    public String getUnsupportedProperty1DF07() {
        return unsupportedProperty1DF07;
    }

    @Override
    public void setUnsupportedProperty1DF07(String unsupportedProperty1DF07) {
        this.unsupportedProperty1DF07 = unsupportedProperty1DF07;
    }

    @Override
    public String getUnsupportedProperty1DF08() {
        return unsupportedProperty1DF08;
    }

    @Override
    public void setUnsupportedProperty1DF08(String unsupportedProperty1DF08) {
        this.unsupportedProperty1DF08 = unsupportedProperty1DF08;
    }

    @Override
    public String getUnsupportedProperty1DF09() {
        return unsupportedProperty1DF09;
    }

    @Override
    public void setUnsupportedProperty1DF09(String unsupportedProperty1DF09) {
        this.unsupportedProperty1DF09 = unsupportedProperty1DF09;
    }

    @Override
    public String getUnsupportedProperty1DF0A() {
        return unsupportedProperty1DF0A;
    }

    @Override
    public void setUnsupportedProperty1DF0A(String unsupportedProperty1DF0A) {
        this.unsupportedProperty1DF0A = unsupportedProperty1DF0A;
    }

    @Override
    public String getUnsupportedProperty1DF0B() {
        return unsupportedProperty1DF0B;
    }

    @Override
    public void setUnsupportedProperty1DF0B(String unsupportedProperty1DF0B) {
        this.unsupportedProperty1DF0B = unsupportedProperty1DF0B;
    }

    @Override
    public String getUnsupportedProperty1DF0C() {
        return unsupportedProperty1DF0C;
    }

    @Override
    public void setUnsupportedProperty1DF0C(String unsupportedProperty1DF0C) {
        this.unsupportedProperty1DF0C = unsupportedProperty1DF0C;
    }

    @Override
    public String getUnsupportedProperty1DF0D() {
        return unsupportedProperty1DF0D;
    }

    @Override
    public void setUnsupportedProperty1DF0D(String unsupportedProperty1DF0D) {
        this.unsupportedProperty1DF0D = unsupportedProperty1DF0D;
    }

    @Override
    public String getUnsupportedProperty1DF0E() {
        return unsupportedProperty1DF0E;
    }

    @Override
    public void setUnsupportedProperty1DF0E(String unsupportedProperty1DF0E) {
        this.unsupportedProperty1DF0E = unsupportedProperty1DF0E;
    }

    @Override
    public String getUnsupportedProperty1DF0F() {
        return unsupportedProperty1DF0F;
    }

    @Override
    public void setUnsupportedProperty1DF0F(String unsupportedProperty1DF0F) {
        this.unsupportedProperty1DF0F = unsupportedProperty1DF0F;
    }

    @Override
    public String getUnsupportedProperty1DF10() {
        return unsupportedProperty1DF10;
    }

    @Override
    public void setUnsupportedProperty1DF10(String unsupportedProperty1DF10) {
        this.unsupportedProperty1DF10 = unsupportedProperty1DF10;
    }

    @Override
    public String getUnsupportedProperty1DF11() {
        return unsupportedProperty1DF11;
    }

    @Override
    public void setUnsupportedProperty1DF11(String unsupportedProperty1DF11) {
        this.unsupportedProperty1DF11 = unsupportedProperty1DF11;
    }

    @Override
    public String getUnsupportedProperty1DF12() {
        return unsupportedProperty1DF12;
    }

    @Override
    public void setUnsupportedProperty1DF12(String unsupportedProperty1DF12) {
        this.unsupportedProperty1DF12 = unsupportedProperty1DF12;
    }

    @Override
    public String getUnsupportedProperty1DF13() {
        return unsupportedProperty1DF13;
    }

    @Override
    public void setUnsupportedProperty1DF13(String unsupportedProperty1DF13) {
        this.unsupportedProperty1DF13 = unsupportedProperty1DF13;
    }

    @Override
    public String getUnsupportedProperty1DF14() {
        return unsupportedProperty1DF14;
    }

    @Override
    public void setUnsupportedProperty1DF14(String unsupportedProperty1DF14) {
        this.unsupportedProperty1DF14 = unsupportedProperty1DF14;
    }

    @Override
    public String getUnsupportedProperty1DF15() {
        return unsupportedProperty1DF15;
    }

    @Override
    public void setUnsupportedProperty1DF15(String unsupportedProperty1DF15) {
        this.unsupportedProperty1DF15 = unsupportedProperty1DF15;
    }

    @Override
    public String getUnsupportedProperty1DF16() {
        return unsupportedProperty1DF16;
    }

    @Override
    public void setUnsupportedProperty1DF16(String unsupportedProperty1DF16) {
        this.unsupportedProperty1DF16 = unsupportedProperty1DF16;
    }

    @Override
    public String getUnsupportedProperty1DF17() {
        return unsupportedProperty1DF17;
    }

    @Override
    public void setUnsupportedProperty1DF17(String unsupportedProperty1DF17) {
        this.unsupportedProperty1DF17 = unsupportedProperty1DF17;
    }

    @Override
    public String getUnsupportedProperty1DF18() {
        return unsupportedProperty1DF18;
    }

    @Override
    public void setUnsupportedProperty1DF18(String unsupportedProperty1DF18) {
        this.unsupportedProperty1DF18 = unsupportedProperty1DF18;
    }

    @Override
    public String getUnsupportedProperty1DF19() {
        return unsupportedProperty1DF19;
    }

    @Override
    public void setUnsupportedProperty1DF19(String unsupportedProperty1DF19) {
        this.unsupportedProperty1DF19 = unsupportedProperty1DF19;
    }

    @Override
    public String getUnsupportedProperty1DF1A() {
        return unsupportedProperty1DF1A;
    }

    @Override
    public void setUnsupportedProperty1DF1A(String unsupportedProperty1DF1A) {
        this.unsupportedProperty1DF1A = unsupportedProperty1DF1A;
    }

    @Override
    public String getUnsupportedProperty1DF1B() {
        return unsupportedProperty1DF1B;
    }

    @Override
    public void setUnsupportedProperty1DF1B(String unsupportedProperty1DF1B) {
        this.unsupportedProperty1DF1B = unsupportedProperty1DF1B;
    }

    @Override
    public String getUnsupportedProperty1DF1C() {
        return unsupportedProperty1DF1C;
    }

    @Override
    public void setUnsupportedProperty1DF1C(String unsupportedProperty1DF1C) {
        this.unsupportedProperty1DF1C = unsupportedProperty1DF1C;
    }

    @Override
    public String getUnsupportedProperty1DF1D() {
        return unsupportedProperty1DF1D;
    }

    @Override
    public void setUnsupportedProperty1DF1D(String unsupportedProperty1DF1D) {
        this.unsupportedProperty1DF1D = unsupportedProperty1DF1D;
    }

    @Override
    public String getUnsupportedProperty1DF1E() {
        return unsupportedProperty1DF1E;
    }

    @Override
    public void setUnsupportedProperty1DF1E(String unsupportedProperty1DF1E) {
        this.unsupportedProperty1DF1E = unsupportedProperty1DF1E;
    }

    @Override
    public String getUnsupportedProperty1DF1F() {
        return unsupportedProperty1DF1F;
    }

    @Override
    public void setUnsupportedProperty1DF1F(String unsupportedProperty1DF1F) {
        this.unsupportedProperty1DF1F = unsupportedProperty1DF1F;
    }

    @Override
    public String getUnsupportedProperty1DF20() {
        return unsupportedProperty1DF20;
    }

    @Override
    public void setUnsupportedProperty1DF20(String unsupportedProperty1DF20) {
        this.unsupportedProperty1DF20 = unsupportedProperty1DF20;
    }

    /**
     * Returns the text of this single attribute as given.
     */
    @Override
    public String getUnsupportedProperty20714() {
        return unsupportedProperty20714;
    }

    @Override
    public void setUnsupportedProperty20714(String unsupportedProperty20714) {
        this.unsupportedProperty20714 = unsupportedProperty20714;
    }

    @Override
    public String getUnsupportedProperty50F11() {
        return unsupportedProperty50F11;
    }

    @Override
    public void setUnsupportedProperty50F11(String unsupportedProperty50F11) {
        this.unsupportedProperty50F11 = unsupportedProperty50F11;
    }

    @Override
    public String getUnsupportedProperty50F15() {
        return unsupportedProperty50F15;
    }

    @Override
    public void setUnsupportedProperty50F15(String unsupportedProperty50F15) {
        this.unsupportedProperty50F15 = unsupportedProperty50F15;
    }

    @Override
    public String getUnsupportedProperty50F18() {
        return unsupportedProperty50F18;
    }

    @Override
    public void setUnsupportedProperty50F18(String unsupportedProperty50F18) {
        this.unsupportedProperty50F18 = unsupportedProperty50F18;
    }

    @Override
    public String getUnsupportedProperty50F1F() {
        return unsupportedProperty50F1F;
    }

    @Override
    public void setUnsupportedProperty50F1F(String unsupportedProperty50F1F) {
        this.unsupportedProperty50F1F = unsupportedProperty50F1F;
    }

    @Override
    public String getUnsupportedProperty50F29() {
        return unsupportedProperty50F29;
    }

    @Override
    public void setUnsupportedProperty50F29(String unsupportedProperty50F29) {
        this.unsupportedProperty50F29 = unsupportedProperty50F29;
    }

    @Override
    public String getUnsupportedProperty50F2A() {
        return unsupportedProperty50F2A;
    }

    @Override
    public void setUnsupportedProperty50F2A(String unsupportedProperty50F2A) {
        this.unsupportedProperty50F2A = unsupportedProperty50F2A;
    }

    @Override
    public String getUnsupportedProperty50F2B() {
        return unsupportedProperty50F2B;
    }

    @Override
    public void setUnsupportedProperty50F2B(String unsupportedProperty50F2B) {
        this.unsupportedProperty50F2B = unsupportedProperty50F2B;
    }

    @Override
    public String getUnsupportedProperty50F2F() {
        return unsupportedProperty50F2F;
    }

    @Override
    public void setUnsupportedProperty50F2F(String unsupportedProperty50F2F) {
        this.unsupportedProperty50F2F = unsupportedProperty50F2F;
    }

    @Override
    public String getUnsupportedProperty50F30() {
        return unsupportedProperty50F30;
    }

    @Override
    public void setUnsupportedProperty50F30(String unsupportedProperty50F30) {
        this.unsupportedProperty50F30 = unsupportedProperty50F30;
    }

    @Override
    public String getUnsupportedProperty50F3C() {
        return unsupportedProperty50F3C;
    }

    @Override
    public void setUnsupportedProperty50F3C(String unsupportedProperty50F3C) {
        this.unsupportedProperty50F3C = unsupportedProperty50F3C;
    }

    @Override
    public String getUnsupportedProperty50F3D() {
        return unsupportedProperty50F3D;
    }

    @Override
    public void setUnsupportedProperty50F3D(String unsupportedProperty50F3D) {
        this.unsupportedProperty50F3D = unsupportedProperty50F3D;
    }

    @Override
    public String getUnsupportedProperty50F3E() {
        return unsupportedProperty50F3E;
    }

    @Override
    public void setUnsupportedProperty50F3E(String unsupportedProperty50F3E) {
        this.unsupportedProperty50F3E = unsupportedProperty50F3E;
    }

    @Override
    public String getUnsupportedProperty50F3F() {
        return unsupportedProperty50F3F;
    }

    @Override
    public void setUnsupportedProperty50F3F(String unsupportedProperty50F3F) {
        this.unsupportedProperty50F3F = unsupportedProperty50F3F;
    }

    @Override
    public String getUnsupportedProperty1A405() {
        return unsupportedProperty1A405;
    }

    @Override
    public void setUnsupportedProperty1A405(String unsupportedProperty1A405) {
        this.unsupportedProperty1A405 = unsupportedProperty1A405;
    }

    @Override
    public String getUnsupportedProperty1A41E() {
        return unsupportedProperty1A41E;
    }

    @Override
    public void setUnsupportedProperty1A41E(String unsupportedProperty1A41E) {
        this.unsupportedProperty1A41E = unsupportedProperty1A41E;
    }

    @Override
    public String getUnsupportedProperty6E84() {
        return unsupportedProperty6E84;
    }

    @Override
    public void setUnsupportedProperty6E84(String unsupportedProperty6E84) {
        this.unsupportedProperty6E84 = unsupportedProperty6E84;
    }

    @Override
    public String getUnsupportedProperty6E95() {
        return unsupportedProperty6E95;
    }

    @Override
    public void setUnsupportedProperty6E95(String unsupportedProperty6E95) {
        this.unsupportedProperty6E95 = unsupportedProperty6E95;
    }

    @Override
    public String getUnsupportedProperty6E96() {
        return unsupportedProperty6E96;
    }

    @Override
    public void setUnsupportedProperty6E96(String unsupportedProperty6E96) {
        this.unsupportedProperty6E96 = unsupportedProperty6E96;
    }

    @Override
    public String getUnsupportedProperty10470() {
        return unsupportedProperty10470;
    }

    @Override
    public void setUnsupportedProperty10470(String unsupportedProperty10470) {
        this.unsupportedProperty10470 = unsupportedProperty10470;
    }

    @Override
    public String getUnsupportedProperty10471() {
        return unsupportedProperty10471;
    }

    @Override
    public void setUnsupportedProperty10471(String unsupportedProperty10471) {
        this.unsupportedProperty10471 = unsupportedProperty10471;
    }

    @Override
    public String getUnsupportedProperty10472() {
        return unsupportedProperty10472;
    }

    @Override
    public void setUnsupportedProperty10472(String unsupportedProperty10472) {
        this.unsupportedProperty10472 = unsupportedProperty10472;
    }

    @Override
    public String getUnsupportedProperty10473() {
        return unsupportedProperty10473;
    }

    @Override
    public void setUnsupportedProperty10473(String unsupportedProperty10473) {
        this.unsupportedProperty10473 = unsupportedProperty10473;
    }

    @Override
    public String getUnsupportedProperty10478() {
        return unsupportedProperty10478;
    }

    @Override
    public void setUnsupportedProperty10478(String unsupportedProperty10478) {
        this.unsupportedProperty10478 = unsupportedProperty10478;
    }

    /**
     * Transparency accessors take and return primitives. A null Double passed by a caller throws
     * NullPointerException on unboxing before this body runs, and the absent state can never be
     * restored.
     */
    @Override
    public void setTransparencyStrokeOpacity(double transparencyStrokeOpacity) {
        this.transparencyStrokeOpacity = transparencyStrokeOpacity;
    }

    /**
     * Returns 0.0 when transparency_stroke_opacity was absent.
     */
    @Override
    public double getTransparencyStrokeOpacity() {
        return transparencyStrokeOpacity;
    }

    @Override
    public void setTransparencyStrokeKnockout(int transparencyStrokeKnockout) {
        this.transparencyStrokeKnockout = transparencyStrokeKnockout;
    }

    @Override
    public int getTransparencyStrokeKnockout() {
        return transparencyStrokeKnockout;
    }

    @Override
    public void setTransparencyStrokeIsolate(int transparencyStrokeIsolate) {
        this.transparencyStrokeIsolate = transparencyStrokeIsolate;
    }

    @Override
    public int getTransparencyStrokeIsolate() {
        return transparencyStrokeIsolate;
    }

    @Override
    public void setTransparencyStrokeBlendmode(int transparencyStrokeBlendmode) {
        this.transparencyStrokeBlendmode = transparencyStrokeBlendmode;
    }

    @Override
    public int getTransparencyStrokeBlendmode() {
        return transparencyStrokeBlendmode;
    }

    @Override
    public void setTransparencyObjectOpacity(double transparencyObjectOpacity) {
        this.transparencyObjectOpacity = transparencyObjectOpacity;
    }

    @Override
    public double getTransparencyObjectOpacity() {
        return transparencyObjectOpacity;
    }

    @Override
    public void setTransparencyObjectKnockout(int transparencyObjectKnockout) {
        this.transparencyObjectKnockout = transparencyObjectKnockout;
    }

    @Override
    public int getTransparencyObjectKnockout() {
        return transparencyObjectKnockout;
    }

    @Override
    public void setTransparencyObjectIsolate(int transparencyObjectIsolate) {
        this.transparencyObjectIsolate = transparencyObjectIsolate;
    }

    @Override
    public int getTransparencyObjectIsolate() {
        return transparencyObjectIsolate;
    }

    /**
     * Blendmode is a plain int; any value, including negatives, is stored and written out.
     */
    @Override
    public void setTransparencyObjectBlendmode(int transparencyObjectBlendmode) {
        this.transparencyObjectBlendmode = transparencyObjectBlendmode;
    }

    @Override
    public int getTransparencyObjectBlendmode() {
        return transparencyObjectBlendmode;
    }

    @Override
    public void setTransparencyFillOpacity(double transparencyFillOpacity) {
        this.transparencyFillOpacity = transparencyFillOpacity;
    }

    @Override
    public double getTransparencyFillOpacity() {
        return transparencyFillOpacity;
    }

    @Override
    public void setTransparencyFillKnockout(int transparencyFillKnockout) {
        this.transparencyFillKnockout = transparencyFillKnockout;
    }

    @Override
    public int getTransparencyFillKnockout() {
        return transparencyFillKnockout;
    }

    @Override
    public void setTransparencyFillIsolate(int transparencyFillIsolate) {
        this.transparencyFillIsolate = transparencyFillIsolate;
    }

    @Override
    public int getTransparencyFillIsolate() {
        return transparencyFillIsolate;
    }

    @Override
    public void setTransparencyFillBlendmode(int transparencyFillBlendmode) {
        this.transparencyFillBlendmode = transparencyFillBlendmode;
    }

    @Override
    public int getTransparencyFillBlendmode() {
        return transparencyFillBlendmode;
    }

    @Override
    public void setTransparencyContentOpacity(double transparencyContentOpacity) {
        this.transparencyContentOpacity = transparencyContentOpacity;
    }

    @Override
    public double getTransparencyContentOpacity() {
        return transparencyContentOpacity;
    }

    @Override
    public void setTransparencyContentKnockout(int transparencyContentKnockout) {
        this.transparencyContentKnockout = transparencyContentKnockout;
    }

    @Override
    public int getTransparencyContentKnockout() {
        return transparencyContentKnockout;
    }

    @Override
    public void setTransparencyContentIsolate(int transparencyContentIsolate) {
        this.transparencyContentIsolate = transparencyContentIsolate;
    }

    @Override
    public int getTransparencyContentIsolate() {
        return transparencyContentIsolate;
    }

    @Override
    public void setTransparencyContentBlendmode(int transparencyContentBlendmode) {
        this.transparencyContentBlendmode = transparencyContentBlendmode;
    }

    @Override
    public int getTransparencyContentBlendmode() {
        return transparencyContentBlendmode;
    }

    /**
     * Accepts null, which leaves text_vjust out of the next marshal, unlike the primitive fields
     * around it.
     */
    @Override
    public void setTextVjust(String textVjust) {
        this.textVjust = textVjust;
    }

    @Override
    public String getTextVjust() {
        return textVjust;
    }

    /**
     * Stores a primitive, so every marshal writes text_inset_top, even when it is 0.0.
     */
    @Override
    public void setTextInsetTop(double textInsetTop) {
        this.textInsetTop = textInsetTop;
    }

    @Override
    public double getTextInsetTop() {
        return textInsetTop;
    }

    @Override
    public void setTextInsetRight(double textInsetRight) {
        this.textInsetRight = textInsetRight;
    }

    @Override
    public double getTextInsetRight() {
        return textInsetRight;
    }

    @Override
    public void setTextInsetLeft(double textInsetLeft) {
        this.textInsetLeft = textInsetLeft;
    }

    @Override
    public double getTextInsetLeft() {
        return textInsetLeft;
    }

    @Override
    public void setTextInsetBottom(double textInsetBottom) {
        this.textInsetBottom = textInsetBottom;
    }

    @Override
    public double getTextInsetBottom() {
        return textInsetBottom;
    }

    /**
     * Any int is accepted; 0 is also what an absent text_ignorewrap attribute yields.
     */
    @Override
    public void setTextIgnorewrap(int textIgnorewrap) {
        this.textIgnorewrap = textIgnorewrap;
    }

    @Override
    public int getTextIgnorewrap() {
        return textIgnorewrap;
    }

    /**
     * This is the only nullable value in the text_columns group.
     */
    @Override
    public void setTextColumnsType(String textColumnsType) {
        this.textColumnsType = textColumnsType;
    }

    @Override
    public String getTextColumnsType() {
        return textColumnsType;
    }

    @Override
    public void setTextColumnsMaxwidth(double textColumnsMaxwidth) {
        this.textColumnsMaxwidth = textColumnsMaxwidth;
    }

    @Override
    public double getTextColumnsMaxwidth() {
        return textColumnsMaxwidth;
    }

    @Override
    public void setTextColumnsGutter(double textColumnsGutter) {
        this.textColumnsGutter = textColumnsGutter;
    }

    @Override
    public double getTextColumnsGutter() {
        return textColumnsGutter;
    }

    @Override
    public void setTextColumnsFixwidth(double textColumnsFixwidth) {
        this.textColumnsFixwidth = textColumnsFixwidth;
    }

    @Override
    public double getTextColumnsFixwidth() {
        return textColumnsFixwidth;
    }

    @Override
    public void setTextColumnsBalance(int textColumnsBalance) {
        this.textColumnsBalance = textColumnsBalance;
    }

    @Override
    public int getTextColumnsBalance() {
        return textColumnsBalance;
    }

    /**
     * Any int is accepted, including 0 and negatives, with no check.
     */
    @Override
    public void setTextColumns(int textColumns) {
        this.textColumns = textColumns;
    }

    /**
     * Returns 0 when text_columns was absent, the same as an explicit zero.
     */
    @Override
    public int getTextColumns() {
        return textColumns;
    }
}
