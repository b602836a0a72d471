/*
 * Binds a template's bounding box under <pagetemplatebbox>: an int id and four edge coordinates,
 * read and written field by field.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bounding box of a page template.
 */
@XmlRootElement(name = "pagetemplatebbox")
@XmlAccessorType(XmlAccessType.FIELD)
public class PageTemplateBbox implements Serializable {
	private static final long serialVersionUID = -1278128578875364775L;

	@XmlElement(name = "id")
	private int id;

	/**
	 * The edges are Double rather than double, so an edge missing from the XML stays null instead
	 * of 0, and unboxing it into a double without a null check throws NullPointerException.
	 * Nothing here checks that left is less than right or how top relates to bottom.
	 */
	@XmlElement(name = "left")
	private Double left;

	@XmlElement(name = "top")
	private Double top;

	@XmlElement(name = "right")
	private Double right;

	@XmlElement(name = "bottom")
	private Double bottom;

	public PageTemplateBbox() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Double getLeft() {
		return left;
	}

	public void setLeft(Double left) {
		this.left = left;
	}

	public Double getTop() {
		return top;
	}

	public void setTop(Double top) {
		this.top = top;
	}

	public Double getRight() {
		return right;
	}

	public void setRight(Double right) {
		this.right = right;
	}

	public Double getBottom() {
		return bottom;
	}

	public void setBottom(Double bottom) {
		this.bottom = bottom;
	}

}
