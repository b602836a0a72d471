/*
 * Holds eight double values as a JAXB bean bound by field: two scales, an angle with its reference
 * point, and a skew with its reference point. Each field maps to a lowercase child element, and
 * the elements are written in the propOrder sequence. JAXB reads and writes the fields directly,
 * so the getters and setters only copy values for Java callers.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Shape;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With no name given, JAXB derives the root element name from the class name (shapeImpl). "shape"
 * is only the schema type name, so marshalling this object on its own does not produce a shape
 * element.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shape", propOrder = { "scaleX", "scaleY", "angle", "angleRefX", "angleRefY", "skew", "skewRefX", "skewRefY" })
public class ShapeImpl implements Serializable, Shape {

	private static final long serialVersionUID = 4129174441647907084L;
	// A missing child element leaves its field at 0.0 after unmarshalling, so an absent value and
	// an explicit zero cannot be told apart.
	@XmlElement(name = "scalex")
	private double scaleX;
	@XmlElement(name = "scaley")
	private double scaleY;
	@XmlElement(name = "angle")
	private double angle;
	@XmlElement(name = "anglerefx")
	private double angleRefX;
	@XmlElement(name = "anglerefy")
	private double angleRefY;
	@XmlElement(name = "skew")
	private double skew;
	@XmlElement(name = "skewrefx")
	private double skewRefX;
	@XmlElement(name = "skewrefy")
	private double skewRefY;

	@Override
	public double getScaleX() {
		return scaleX;
	}

	@Override
	public void setScaleX(double scaleX) {
		this.scaleX = scaleX;
	}

	@Override
	public double getScaleY() {
		return scaleY;
	}

	@Override
	public void setScaleY(double scaleY) {
		this.scaleY = scaleY;
	}

	@Override
	public double getAngle() {
		return angle;
	}

	@Override
	public void setAngle(double angle) {
		this.angle = angle;
	}

	@Override
	public double getAngleRefX() {
		return angleRefX;
	}

	@Override
	public void setAngleRefX(double angleRefX) {
		this.angleRefX = angleRefX;
	}

	@Override
	public double getAngleRefY() {
		return angleRefY;
	}

	@Override
	public void setAngleRefY(double angleRefY) {
		this.angleRefY = angleRefY;
	}

	@Override
	public double getSkew() {
		return skew;
	}

	@Override
	public void setSkew(double skew) {
		this.skew = skew;
	}

	@Override
	public double getSkewRefX() {
		return skewRefX;
	}

	@Override
	public void setSkewRefX(double skewRefX) {
		this.skewRefX = skewRefX;
	}

	@Override
	public double getSkewRefY() {
		return skewRefY;
	}

	@Override
	public void setSkewRefY(double skewRefY) {
		this.skewRefY = skewRefY;
	}

}
