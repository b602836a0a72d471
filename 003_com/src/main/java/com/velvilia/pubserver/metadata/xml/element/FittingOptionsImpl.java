/*
 * Holds how content is fitted within an element: an autofit code, a reference point, a fitting
 * code and four crop distances. JAXB binds all of these as attributes of the single
 * fitting_options element that ElementImpl writes last among its children.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.FittingOptions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fitting_options")
@XmlAccessorType(XmlAccessType.FIELD)
public class FittingOptionsImpl implements Serializable, FittingOptions {
	private static final long serialVersionUID = -3160810972391382852L;

	/**
	 * Every field is primitive, so each attribute is always written, and a missing one reads as 0
	 * or 0.0. The element itself has no child elements.
	 */
	@XmlAttribute(name = "autofit")
	private int autofit;
	
	/**
	 * The XML name refpoint is all lower case, unlike the field name.
	 */
	@XmlAttribute(name = "refpoint")
	private int refPoint;
	
	/**
	 * The four crop values are stored as given, and no range or relation between them is applied
	 * here.
	 */
	@XmlAttribute(name = "crop_left")
	private double cropLeft;
	
	@XmlAttribute(name = "crop_top")
	private double cropTop;
	
	@XmlAttribute(name = "crop_right")
	private double cropRight;
	
	@XmlAttribute(name = "crop_bottom")
	private double cropBottom;
	
	@XmlAttribute(name = "fitting")
	private int fitting;

	public int getAutofit() {
		return autofit;
	}

	public void setAutofit(int autofit) {
		this.autofit = autofit;
	}

	public int getRefPoint() {
		return refPoint;
	}

	public void setRefPoint(int refPoint) {
		this.refPoint = refPoint;
	}

	public double getCropLeft() {
		return cropLeft;
	}

	public void setCropLeft(double cropLeft) {
		this.cropLeft = cropLeft;
	}

	public double getCropTop() {
		return cropTop;
	}

	public void setCropTop(double cropTop) {
		this.cropTop = cropTop;
	}

	public double getCropRight() {
		return cropRight;
	}

	public void setCropRight(double cropRight) {
		this.cropRight = cropRight;
	}

	public double getCropBottom() {
		return cropBottom;
	}

	public void setCropBottom(double cropBottom) {
		this.cropBottom = cropBottom;
	}

	public int getFitting() {
		return fitting;
	}

	public void setFitting(int fitting) {
		this.fitting = fitting;
	}

}
