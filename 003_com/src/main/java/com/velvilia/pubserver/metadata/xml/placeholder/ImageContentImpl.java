/*
 * Describes an image placed in a placeholder: the image path as an attribute and, as child
 * elements in the order pos then transform, its position and its transform. JAXB accesses the
 * fields directly, and the XmlElement type entries pick PositionImpl and TransformImpl when
 * reading since the fields are declared as interfaces. Each setter stores its argument unchanged.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.ImageContent;
import com.velvilia.pubserver.metadata.placeholder.Position;
import com.velvilia.pubserver.metadata.placeholder.Transform;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Image content of a placeholder: the path is an attribute, position and transform are child
 * elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeholderimagecontent", propOrder = { "pos", "transform" })
public class ImageContentImpl implements Serializable, ImageContent {
	private static final long serialVersionUID = -3695596329320263634L;

	@XmlAttribute(name = "path")
	private String path;

	// Each child is omitted when null and stays null when absent from the input.
	@XmlElement(name = "pos", type = PositionImpl.class)
	private Position pos;

	@XmlElement(name = "transform", type = TransformImpl.class)
	private Transform transform;

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public Position getPos() {
		return pos;
	}

	@Override
	public void setPos(Position pos) {
		this.pos = pos;
	}

	@Override
	public Transform getTransform() {
		return transform;
	}

	@Override
	public void setTransform(Transform transform) {
		this.transform = transform;
	}
}
