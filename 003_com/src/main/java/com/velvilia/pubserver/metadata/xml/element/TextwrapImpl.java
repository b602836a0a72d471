/*
 * Binds a frame's text wrap settings to a textwrap type with seventeen attributes, all read and
 * written by JAXB straight from the fields. The five strings (mode, side, type, pathname,
 * alphaname) are omitted when null. The seven ints and five doubles are always written and read as
 * 0 when missing, so even an untouched textwrap carries every numeric attribute.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Textwrap;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Text wrap settings of a frame. All properties are attributes; the int flags default to 0.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "textwrap")
public class TextwrapImpl implements Serializable, Textwrap {
	private static final long serialVersionUID = 3744594290865233336L;

	@XmlAttribute(name = "mode")
	private String mode;

	/**
	 * ignore and invert are ints rather than booleans, so any integer in the XML is kept
	 * unchanged. Nothing here limits them to 0 and 1.
	 */
	@XmlAttribute(name = "ignore")
	private int ignore;

	@XmlAttribute(name = "invert")
	private int invert;

	/**
	 * The four offsets are independent doubles. Each of left, top, right and bottom falls back to
	 * 0 on its own when its attribute is missing.
	 */
	@XmlAttribute(name = "left")
	private double left;

	@XmlAttribute(name = "top")
	private double top;

	@XmlAttribute(name = "right")
	private double right;

	@XmlAttribute(name = "bottom")
	private double bottom;

	@XmlAttribute(name = "side")
	private String side;

	@XmlAttribute(name = "type")
	private String type;

	/**
	 * zorderbased is an int flag like ignore and invert: it reads as 0 when absent and is written
	 * even when 0.
	 */
	@XmlAttribute(name = "zorderbased")
	private int zorderbased;

	/**
	 * pathindex and pathname are independent attributes with nothing keeping them consistent. A
	 * missing pathindex reads as 0, which is indistinguishable from an explicit index 0.
	 */
	@XmlAttribute(name = "pathindex")
	private int pathindex;

	@XmlAttribute(name = "pathname")
	private String pathname;

	/**
	 * alphaindex and alphaname follow the same pattern as the path pair: an int index that
	 * defaults to 0 and a string that is left out when null.
	 */
	@XmlAttribute(name = "alphaindex")
	private int alphaindex;

	@XmlAttribute(name = "alphaname")
	private String alphaname;

	/**
	 * tolerance is a double while threshold is an int. Both read as 0 when absent, so a zero value
	 * here may mean either that it was set to 0 or that it was missing.
	 */
	@XmlAttribute(name = "tolerance")
	private double tolerance;

	@XmlAttribute(name = "threshold")
	private int threshold;

	/**
	 * allowHoles, like the other int flags, is kept as any integer and is always marshalled.
	 */
	@XmlAttribute(name = "allowHoles")
	private int allowHoles;

	@Override
	public String getMode() {
		return mode;
	}

	@Override
	public void setMode(String mode) {
		this.mode = mode;
	}

	@Override
	public int getIgnore() {
		return ignore;
	}

	@Override
	public void setIgnore(int ignore) {
		this.ignore = ignore;
	}

	@Override
	public int getInvert() {
		return invert;
	}

	@Override
	public void setInvert(int invert) {
		this.invert = invert;
	}

	@Override
	public double getLeft() {
		return left;
	}

	@Override
	public void setLeft(double left) {
		this.left = left;
	}

	@Override
	public double getTop() {
		return top;
	}

	@Override
	public void setTop(double top) {
		this.top = top;
	}

	@Override
	public double getRight() {
		return right;
	}

	@Override
	public void setRight(double right) {
		this.right = right;
	}

	@Override
	public double getBottom() {
		return bottom;
	}

	@Override
	public void setBottom(double bottom) {
		this.bottom = bottom;
	}

	@Override
	public String getSide() {
		return side;
	}

	@Override
	public void setSide(String side) {
		this.side = side;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getZorderbased() {
		return zorderbased;
	}

	@Override
	public void setZorderbased(int zorderbased) {
		this.zorderbased = zorderbased;
	}

	@Override
	public int getPathindex() {
		return pathindex;
	}

	@Override
	public void setPathindex(int pathindex) {
		this.pathindex = pathindex;
	}

	@Override
	public String getPathname() {
		return pathname;
	}

	@Override
	public void setPathname(String pathname) {
		this.pathname = pathname;
	}

	@Override
	public int getAlphaindex() {
		return alphaindex;
	}

	@Override
	public void setAlphaindex(int alphaindex) {
		this.alphaindex = alphaindex;
	}

	@Override
	public String getAlphaname() {
		return alphaname;
	}

	@Override
	public void setAlphaname(String alphaname) {
		this.alphaname = alphaname;
	}

	@Override
	public double getTolerance() {
		return tolerance;
	}

	@Override
	public void setTolerance(double tolerance) {
		this.tolerance = tolerance;
	}

	@Override
	public int getThreshold() {
		return threshold;
	}

	@Override
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	@Override
	public int getAllowHoles() {
		return allowHoles;
	}

	@Override
	public void setAllowHoles(int allowHoles) {
		this.allowHoles = allowHoles;
	}
}
