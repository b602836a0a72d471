/*
 * Binds a comment image to an image type. The path, the content and ten transform numbers all sit
 * on one element as attributes, read and written by JAXB straight from the fields. As a root
 * element, an image can also be marshalled alone.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Image;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An image of a comment. Every value is an attribute, the transform values included, so unlike
 * ShapeImpl it does not write them as elements.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "image")
public class ImageImpl implements Serializable, Image {
	private static final long serialVersionUID = 4129174441647907084L;

	/**
	 * path and content are independent strings, and a null one is left out of the XML.
	 */
	@XmlAttribute(name = "path")
	private String path;

	@XmlAttribute(name = "content")
	private String content;

	/**
	 * All ten doubles read as 0 when missing and are always written. A never-set image therefore
	 * still carries every transform attribute, each with value 0.
	 */
	@XmlAttribute(name = "x")
	private double x;

	@XmlAttribute(name = "y")
	private double y;

	/**
	 * The XML names are all lower case, such as skewrefy for skewRefY. Renaming a field leaves its
	 * XML name unchanged, because the name comes from the annotation.
	 */
	@XmlAttribute(name = "skewrefy")
	private double skewRefY;

	@XmlAttribute(name = "skewrefx")
	private double skewRefX;

	@XmlAttribute(name = "skew")
	private double skew;

	/**
	 * skew and angle each have their own reference point, stored as a pair of ref values beside
	 * them. Nothing here combines these values into one transform.
	 */
	@XmlAttribute(name = "anglerefy")
	private double angleRefY;

	@XmlAttribute(name = "anglerefx")
	private double angleRefX;

	@XmlAttribute(name = "angle")
	private double angle;

	/**
	 * scaleY and scaleX default to 0 like the rest, not to 1, when the attribute is missing. An
	 * image read without scale attributes therefore has scale 0 on both axes.
	 */
	@XmlAttribute(name = "scaley")
	private double scaleY;

	@XmlAttribute(name = "scalex")
	private double scaleX;

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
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
	public double getSkewRefY() {
		return skewRefY;
	}

	@Override
	public void setSkewRefY(double skewRefY) {
		this.skewRefY = skewRefY;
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
	public double getSkew() {
		return skew;
	}

	@Override
	public void setSkew(double skew) {
		this.skew = skew;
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
	public double getAngleRefX() {
		return angleRefX;
	}

	@Override
	public void setAngleRefX(double angleRefX) {
		this.angleRefX = angleRefX;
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
	public double getScaleY() {
		return scaleY;
	}

	@Override
	public void setScaleY(double scaleY) {
		this.scaleY = scaleY;
	}

	@Override
	public double getScaleX() {
		return scaleX;
	}

	@Override
	public void setScaleX(double scaleX) {
		this.scaleX = scaleX;
	}
}
