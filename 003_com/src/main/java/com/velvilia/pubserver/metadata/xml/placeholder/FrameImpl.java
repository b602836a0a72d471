/*
 * Models one frame of a placeholder: two flags, a bounding box and an area, with the box and area
 * types taken from the shared base package rather than the note package. JAXB writes primary and
 * visible as attributes and bbox then area as child elements, the order set by propOrder. The type
 * entries name the base implementations to build when reading, because the fields are declared as
 * interfaces.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.placeholder.Frame;
import com.velvilia.pubserver.metadata.xml.base.AreaImpl;
import com.velvilia.pubserver.metadata.xml.base.BBoxImpl;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One frame of a placeholder. The primary and visible flags are attributes; the bounding box and the
 * area are child elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeholderframe", propOrder = { "bbox", "area" })
public class FrameImpl implements Serializable, Frame {
	private static final long serialVersionUID = 3636470224500703801L;

	// Primitive flags: a missing attribute reads as false, and both are always written, for
	// example primary="false".
	@XmlAttribute(name = "primary")
	private boolean primary;

	@XmlAttribute(name = "visible")
	private boolean visible;

	// Null leaves the element out of the output; an absent element leaves the field null.
	@XmlElement(name = "bbox", type = BBoxImpl.class)
	private BBox bbox;

	@XmlElement(name = "area", type = AreaImpl.class)
	private Area area;

	@Override
	public boolean isPrimary() {
		return primary;
	}

	@Override
	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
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
