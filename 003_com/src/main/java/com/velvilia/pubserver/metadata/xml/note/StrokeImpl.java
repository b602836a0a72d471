/*
 * Maps a stroke's settings onto XML attributes: a weight, integer codes for type, start, end,
 * alignment, join and cap, and a miter value. It also holds two colour sets, the main one and a
 * gap one, each with a space name, a colour name, four numeric components and a tint. Any text
 * inside the element goes into a mixed-content list, which the simpleValue getter and setter
 * expose as one string. JAXB binds the fields directly, so the other accessors only copy values
 * for Java callers.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Stroke;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Attributes carry every value except the text body, and XML gives attribute order no meaning. The
 * propOrder entries for attribute fields therefore do not fix how they appear in the output.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stroke", propOrder = { "weight", "type", "startType", "endType", "miter", "alignment", "join", "cap", "colorSpace",
		"colorName", "color1", "color2", "color3", "color4", "tint", "gapColorSpace", "gapColorName", "gapColor1", "gapColor2",
		"gapColor3", "gapColor4", "gapTint", "simpleValue" })
public class StrokeImpl implements Serializable, Stroke {

	private static final long serialVersionUID = 4129174441647907084L;
	// Numeric attributes left out of the XML stay at 0 or 0.0 after unmarshalling. The String
	// attributes col_space, col_name, gap_space and gap_name stay null instead.
	@XmlAttribute(name = "weight")
	private double weight;
	@XmlAttribute(name = "type")
	private int type;
	@XmlAttribute(name = "start_type")
	private int startType;
	@XmlAttribute(name = "end_type")
	private int endType;
	@XmlAttribute(name = "miter")
	private double miter;
	@XmlAttribute(name = "alignment")
	private int alignment;
	@XmlAttribute(name = "join")
	private int join;
	@XmlAttribute(name = "cap")
	private int cap;
	@XmlAttribute(name = "col_space")
	private String colorSpace;
	@XmlAttribute(name = "col_name")
	private String colorName;
	// All four components are stored whatever the colour space is, and nothing here checks how
	// many of them the named space actually uses.
	@XmlAttribute(name = "col_c1")
	private double color1;
	@XmlAttribute(name = "col_c2")
	private double color2;
	@XmlAttribute(name = "col_c3")
	private double color3;
	@XmlAttribute(name = "col_c4")
	private double color4;
	@XmlAttribute(name = "col_tint")
	private double tint;
	// The gap colour mirrors the main colour field for field, under gap_ attribute names, and the
	// two sets are stored independently.
	@XmlAttribute(name = "gap_space")
	private String gapColorSpace;
	@XmlAttribute(name = "gap_name")
	private String gapColorName;
	@XmlAttribute(name = "gap_c1")
	private double gapColor1;
	@XmlAttribute(name = "gap_c2")
	private double gapColor2;
	@XmlAttribute(name = "gap_c3")
	private double gapColor3;
	@XmlAttribute(name = "gap_c4")
	private double gapColor4;
	@XmlAttribute(name = "gap_tint")
	private double gapTint;
	// Because of @XmlMixed, JAXB adds each run of text found inside the stroke element to this
	// list as its own entry.
	@XmlMixed
	private List<String> simpleValue;

	// Joins the text runs with single spaces, then trims only the ends. For example, runs "
	// solid" and "dash " join to "  solid dash " and return "solid dash". The result is null only
	// when no list was set or unmarshalled; an empty list gives "".
	@Override
	public String getSimpleValue() {
		return simpleValue == null ? null : String.join(" ", simpleValue).trim();
	}

	// Stores the string as a one-entry, fixed-size list from Arrays.asList, so it marshals back as
	// a single text run, and adding to or removing from that list throws
	// UnsupportedOperationException. A null argument clears the text body.
	@Override
	public void setSimpleValue(String strokeAttr) {
		simpleValue = strokeAttr == null ? null : Arrays.asList(strokeAttr);
	}

	@Override
	public double getWeight() {
		return weight;
	}

	@Override
	public void setWeight(double weight) {
		this.weight = weight;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getStartType() {
		return startType;
	}

	@Override
	public void setStartType(int startType) {
		this.startType = startType;
	}

	@Override
	public int getEndType() {
		return endType;
	}

	@Override
	public void setEndType(int endType) {
		this.endType = endType;
	}

	@Override
	public double getMiter() {
		return miter;
	}

	@Override
	public void setMiter(double miter) {
		this.miter = miter;
	}

	@Override
	public int getAlignment() {
		return alignment;
	}

	@Override
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	@Override
	public int getJoin() {
		return join;
	}

	@Override
	public void setJoin(int join) {
		this.join = join;
	}

	@Override
	public int getCap() {
		return cap;
	}

	@Override
	public void setCap(int cap) {
		this.cap = cap;
	}

	@Override
	public String getColorSpace() {
		return colorSpace;
	}

	@Override
	public void setColorSpace(String colorSpace) {
		this.colorSpace = colorSpace;
	}

	@Override
	public String getColorName() {
		return colorName;
	}

	@Override
	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	@Override
	public double getColor1() {
		return color1;
	}

	@Override
	public void setColor1(double color1) {
		this.color1 = color1;
	}

	@Override
	public double getColor2() {
		return color2;
	}

	@Override
	public void setColor2(double color2) {
		this.color2 = color2;
	}

	@Override
	public double getColor3() {
		return color3;
	}

	@Override
	public void setColor3(double color3) {
		this.color3 = color3;
	}

	@Override
	public double getColor4() {
		return color4;
	}

	@Override
	public void setColor4(double color4) {
		this.color4 = color4;
	}

	@Override
	public double getTint() {
		return tint;
	}

	@Override
	public void setTint(double tint) {
		this.tint = tint;
	}

	@Override
	public String getGapColorSpace() {
		return gapColorSpace;
	}

	@Override
	public void setGapColorSpace(String gapColorSpace) {
		this.gapColorSpace = gapColorSpace;
	}

	@Override
	public String getGapColorName() {
		return gapColorName;
	}

	@Override
	public void setGapColorName(String gapColorName) {
		this.gapColorName = gapColorName;
	}

	@Override
	public double getGapColor1() {
		return gapColor1;
	}

	@Override
	public void setGapColor1(double gapColor1) {
		this.gapColor1 = gapColor1;
	}

	@Override
	public double getGapColor2() {
		return gapColor2;
	}

	@Override
	public void setGapColor2(double gapColor2) {
		this.gapColor2 = gapColor2;
	}

	@Override
	public double getGapColor3() {
		return gapColor3;
	}

	@Override
	public void setGapColor3(double gapColor3) {
		this.gapColor3 = gapColor3;
	}

	@Override
	public double getGapColor4() {
		return gapColor4;
	}

	@Override
	public void setGapColor4(double gapColor4) {
		this.gapColor4 = gapColor4;
	}

	@Override
	public double getGapTint() {
		return gapTint;
	}

	@Override
	public void setGapTint(double gapTint) {
		this.gapTint = gapTint;
	}

}
