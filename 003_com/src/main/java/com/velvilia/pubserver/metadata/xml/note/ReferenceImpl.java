/*
 * Describes what a note points at: a reference type, numeric ids, an x/y position, a start/end
 * range and optionally a bounding box and an area. JAXB reads and writes the scalars as attributes
 * of a reference element and the bbox and area as child elements, in that order as fixed by
 * propOrder. The field types are interfaces, so the XmlElement type entries tell JAXB which
 * note-package implementation to create when reading.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Area;
import com.velvilia.pubserver.metadata.note.BBox;
import com.velvilia.pubserver.metadata.note.Reference;
import com.velvilia.pubserver.metadata.note.ReferenceType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * What a note refers to. Type, ids, position and text range are attributes; the bbox and the area
 * are optional child elements.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reference", propOrder = { "bbox", "area" })
public class ReferenceImpl implements Serializable, Reference {
	private static final long serialVersionUID = 4129174441647907084L;

	// Enum-valued attribute; when null it is left out of the XML.
	@XmlAttribute(name = "type")
	private ReferenceType type;

	@XmlAttribute(name = "id")
	private int id;

	@XmlAttribute(name = "idstring")
	private int idString;

	@XmlAttribute(name = "x")
	private double x;

	@XmlAttribute(name = "y")
	private double y;

	// start and end are stored independently; the class does not compare them.
	@XmlAttribute(name = "start")
	private int start;

	@XmlAttribute(name = "end")
	private int end;

	// Child elements: null leaves the element out when writing, and a missing element leaves the
	// field null when reading. Any new element field must also be added to propOrder, or JAXB
	// rejects the class.
	@XmlElement(name = "bbox", type = BBoxImpl.class)
	private BBox bbox;

	@XmlElement(name = "area", type = AreaImpl.class)
	private Area area;

	@Override
	public ReferenceType getType() {
		return type;
	}

	@Override
	public void setType(ReferenceType type) {
		this.type = type;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getIdString() {
		return idString;
	}

	@Override
	public void setIdString(int idString) {
		this.idString = idString;
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public void setX(double x) {
		this.x = x;
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public void setY(double y) {
		this.y = y;
	}

	@Override
	public int getStart() {
		return start;
	}

	@Override
	public void setStart(int start) {
		this.start = start;
	}

	@Override
	public int getEnd() {
		return end;
	}

	@Override
	public void setEnd(int end) {
		this.end = end;
	}

	@Override
	public BBox getBbox() {
		return bbox;
	}

	@Override
	public void setBbox(BBox bbox) {
		this.bbox = bbox;
	}

	@Override
	public Area getArea() {
		return area;
	}

	@Override
	public void setArea(Area area) {
		this.area = area;
	}
}
