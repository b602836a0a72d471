/*
 * Binds a frame edge's line style to an elementstroke type. Eleven scalar values become attributes
 * and the two colors become child elements, with color before gapcolor as propOrder fixes. The
 * color fields are typed by the Color interface, which JAXB cannot instantiate, so the type of
 * each XmlElement tells it to create and write ColorImpl objects.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Color;
import com.velvilia.pubserver.metadata.element.Stroke;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Line style of a frame edge. The simple values are attributes; the stroke and gap colors are
 * child elements, each read as a ColorImpl.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elementstroke", propOrder = { "color", "gapcolor" })
public class StrokeImpl implements Serializable, Stroke {
	private static final long serialVersionUID = -1996027448979114879L;

	@XmlAttribute(name = "type")
	private String type;

	// width and visibleWidth are separate attributes with no relation enforced between them, and
	// each reads as 0 when missing.
	@XmlAttribute(name = "width")
	private double width;

	@XmlAttribute(name = "visibleWidth")
	private double visibleWidth;

	// align, overprint and gapoverprint are ints, not booleans, so whatever integer the XML
	// carries is kept as is. A missing one reads as 0 and is written back as 0.
	@XmlAttribute(name = "align")
	private int align;

	@XmlAttribute(name = "miter")
	private double miter;

	@XmlAttribute(name = "overprint")
	private int overprint;

	@XmlAttribute(name = "gapoverprint")
	private int gapoverprint;

	// cap, join, start and end are unchecked strings, and a null one leaves its attribute out.
	@XmlAttribute(name = "cap")
	private String cap;

	@XmlAttribute(name = "join")
	private String join;

	@XmlAttribute(name = "start")
	private String start;

	@XmlAttribute(name = "end")
	private String end;

	// A null color writes no color element. On reading, a missing color element leaves the field
	// null, so callers of getColor must allow for null.
	@XmlElement(name = "color", type = ColorImpl.class)
	private Color color;

	// The same null rule applies to gapcolor. The binding declares ColorImpl, so the value stored
	// here is expected to be a ColorImpl when marshalled.
	@XmlElement(name = "gapcolor", type = ColorImpl.class)
	private Color gapcolor;

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public void setWidth(double width) {
		this.width = width;
	}

	@Override
	public double getVisibleWidth() {
		return visibleWidth;
	}

	@Override
	public void setVisibleWidth(double visibleWidth) {
		this.visibleWidth = visibleWidth;
	}

	@Override
	public int getAlign() {
		return align;
	}

	@Override
	public void setAlign(int align) {
		this.align = align;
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
	public int getOverprint() {
		return overprint;
	}

	@Override
	public void setOverprint(int overprint) {
		this.overprint = overprint;
	}

	@Override
	public int getGapoverprint() {
		return gapoverprint;
	}

	@Override
	public void setGapoverprint(int gapoverprint) {
		this.gapoverprint = gapoverprint;
	}

	@Override
	public String getCap() {
		return cap;
	}

	@Override
	public void setCap(String cap) {
		this.cap = cap;
	}

	@Override
	public String getJoin() {
		return join;
	}

	@Override
	public void setJoin(String join) {
		this.join = join;
	}

	@Override
	public String getStart() {
		return start;
	}

	@Override
	public void setStart(String start) {
		this.start = start;
	}

	@Override
	public String getEnd() {
		return end;
	}

	@Override
	public void setEnd(String end) {
		this.end = end;
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public Color getGapcolor() {
		return gapcolor;
	}

	@Override
	public void setGapcolor(Color gapcolor) {
		this.gapcolor = gapcolor;
	}
}
