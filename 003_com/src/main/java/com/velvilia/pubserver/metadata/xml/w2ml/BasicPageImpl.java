/*
 * Binds one page of the w2ml model to XML through JAXB field access, so JAXB reads and writes each
 * non-static field below directly and never calls the accessors. The primitive uid, width and
 * height are always written, and they come back as 0 when their attribute is absent. A null num,
 * columns or margins is left out of the output. Columns and margins are declared by interface, so
 * their annotations name the concrete classes that JAXB creates when reading.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.BasicPage;
import com.velvilia.pubserver.metadata.w2ml.Columns;
import com.velvilia.pubserver.metadata.w2ml.Margins;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A page of the w2ml model: uid, number and size are attributes, the column layout and the margins
 * are child elements. PageImpl adds the template and section of a document page.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "basicpage")
public class BasicPageImpl implements Serializable, BasicPage {
	/**
	 * This value is fixed so that pages saved with Java serialization stay readable; changing it
	 * makes pages serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -2459773508118483297L;

	@XmlAttribute(name = "uid")
	private int uid;

	@XmlAttribute(name = "num")
	private String num;

	@XmlAttribute(name = "width")
	private double width;

	@XmlAttribute(name = "height")
	private double height;

	@XmlElement(name = "columns", type = ColumnsImpl.class)
	private Columns columns;

	@XmlElement(name = "margins", type = MarginsImpl.class)
	private Margins margins;

	@Override
	public int getUid() {
		return uid;
	}

	@Override
	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public String getNum() {
		return num;
	}

	@Override
	public void setNum(String num) {
		this.num = num;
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
	public double getHeight() {
		return height;
	}

	@Override
	public void setHeight(double height) {
		this.height = height;
	}

	@Override
	public Columns getColumns() {
		return columns;
	}

	@Override
	public void setColumns(Columns columns) {
		this.columns = columns;
	}

	@Override
	public Margins getMargins() {
		return margins;
	}

	@Override
	public void setMargins(Margins margins) {
		this.margins = margins;
	}
}
