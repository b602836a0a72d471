/*
 * Stores eight transform values as XML attributes held as raw strings: two scales, a rotation with
 * its x and y, and a skew with its x and y. No parsing or number checks happen when reading or
 * writing.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.Transform;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * With no root element annotation, a transform is written only as part of an enclosing bound
 * object. Its attribute names keep the mixed case of the field names, such as scaleX.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transform", propOrder = { "scaleX", "scaleY", "rot", "rotX", "rotY", "skew", "skewX", "skewY" })
public class TransformImpl implements Serializable, Transform {

	private static final long serialVersionUID = 3741473580313849607L;
	// An attribute missing from the XML leaves its field null, and null fields are not written
	// out. Values therefore round-trip as the exact text read, so "1.50" stays "1.50" rather than
	// becoming 1.5.
	@XmlAttribute(name = "scaleX")
	private String scaleX;
	@XmlAttribute(name = "scaleY")
	private String scaleY;
	@XmlAttribute(name = "rot")
	private String rot;
	@XmlAttribute(name = "rotX")
	private String rotX;
	@XmlAttribute(name = "rotY")
	private String rotY;
	@XmlAttribute(name = "skew")
	private String skew;
	@XmlAttribute(name = "skewX")
	private String skewX;
	@XmlAttribute(name = "skewY")
	private String skewY;

	@Override
	public String getScaleX() {
		return scaleX;
	}

	@Override
	public void setScaleX(String scaleX) {
		this.scaleX = scaleX;
	}

	@Override
	public String getScaleY() {
		return scaleY;
	}

	@Override
	public void setScaleY(String scaleY) {
		this.scaleY = scaleY;
	}

	@Override
	public String getRot() {
		return rot;
	}

	@Override
	public void setRot(String rot) {
		this.rot = rot;
	}

	@Override
	public String getRotX() {
		return rotX;
	}

	@Override
	public void setRotX(String rotX) {
		this.rotX = rotX;
	}

	@Override
	public String getRotY() {
		return rotY;
	}

	@Override
	public void setRotY(String rotY) {
		this.rotY = rotY;
	}

	@Override
	public String getSkew() {
		return skew;
	}

	@Override
	public void setSkew(String skew) {
		this.skew = skew;
	}

	@Override
	public String getSkewX() {
		return skewX;
	}

	@Override
	public void setSkewX(String skewX) {
		this.skewX = skewX;
	}

	@Override
	public String getSkewY() {
		return skewY;
	}

	@Override
	public void setSkewY(String skewY) {
		this.skewY = skewY;
	}

}
