/*
 * Binds a layer element's nine attributes to fields for JAXB: a name string and eight ints, namely
 * uid, coloruid, colorindex and the values visible, uilayer, printable, locked and selected. The
 * Layer interface's getters and setters copy values in and out one field at a time, so setting one
 * attribute never touches another. Nothing validates the values or ties the fields together.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Layer;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access lets JAXB fill these fields directly, so the setters are bypassed while XML is
 * read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "layer")
public class LayerImpl implements Serializable , Layer{

	/**
	 * Fixed serialization version; changing it breaks deserializing earlier instances.
	 */
	private static final long serialVersionUID = -4498906781250406210L;
	/**
	 * name is the only reference field, and it is null when the attribute is absent.
	 */
	@XmlAttribute(name="name")
	private String name;
	/**
	 * uid defaults to 0 when absent, so an element without a uid cannot be told apart from one
	 * whose uid is 0.
	 */
	@XmlAttribute(name="uid")
	private int uid;
	/**
	 * visible, uilayer, printable, locked and selected are stored as int rather than boolean, so
	 * any integer in the XML is kept as is, and an absent attribute gives 0.
	 */
	@XmlAttribute(name="visible")
	private int visible;
	@XmlAttribute(name="uilayer")
	private int uilayer;
	@XmlAttribute(name="printable")
	private int printable;
	@XmlAttribute(name="locked")
	private int locked;
	@XmlAttribute(name="selected")
	private int selected;
	/**
	 * coloruid and colorindex are kept as separate ints; neither is checked against the other or
	 * against any list of colors here.
	 */
	@XmlAttribute(name="coloruid")
	private int coloruid;
	@XmlAttribute(name="colorindex")
	private int colorindex;
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#getName()
	 */
	@Override
	public String getName() {
		return name;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#getUid()
	 */
	@Override
	public int getUid() {
		return uid;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#setUid(int)
	 */
	@Override
	public void setUid(int uid) {
		this.uid = uid;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#getVisible()
	 */
	@Override
	public int getVisible() {
		return visible;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#setVisible(int)
	 */
	@Override
	public void setVisible(int visible) {
		this.visible = visible;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#getUilayer()
	 */
	@Override
	public int getUilayer() {
		return uilayer;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#setUilayer(int)
	 */
	@Override
	public void setUilayer(int uilayer) {
		this.uilayer = uilayer;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#getPrintable()
	 */
	@Override
	public int getPrintable() {
		return printable;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#setPrintable(int)
	 */
	@Override
	public void setPrintable(int printable) {
		this.printable = printable;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#getLocked()
	 */
	@Override
	public int getLocked() {
		return locked;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#setLocked(int)
	 */
	@Override
	public void setLocked(int locked) {
		this.locked = locked;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#getSelected()
	 */
	@Override
	public int getSelected() {
		return selected;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#setSelected(int)
	 */
	@Override
	public void setSelected(int selected) {
		this.selected = selected;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#getColoruid()
	 */
	@Override
	public int getColoruid() {
		return coloruid;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#setColoruid(int)
	 */
	@Override
	public void setColoruid(int coloruid) {
		this.coloruid = coloruid;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#getColorindex()
	 */
	@Override
	public int getColorindex() {
		return colorindex;
	}
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Layer#setColorindex(int)
	 */
	@Override
	public void setColorindex(int colorindex) {
		this.colorindex = colorindex;
	}
	
	
}
