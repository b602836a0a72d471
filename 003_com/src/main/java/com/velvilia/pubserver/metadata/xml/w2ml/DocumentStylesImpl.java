/*
 * Collects a document's style definitions for JAXB as seven lists, each read from its own wrapper
 * element. The parastyles, charstyles, objectstyles, tablestyles and cellstyles entries all become
 * StyleImpl objects, while numbering lists and text variables use their own Impl classes.
 * propOrder fixes the order of the wrappers on output. The DocumentStyles getters and setters
 * exchange list references directly, so a caller that changes a returned list changes this
 * object's state.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.DocumentStyles;
import com.velvilia.pubserver.metadata.w2ml.NumberingList;
import com.velvilia.pubserver.metadata.w2ml.Style;
import com.velvilia.pubserver.metadata.w2ml.Textvariable;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists field names, not XML names, and must cover all seven list fields; it sets the
 * output order parastyles, charstyles, objectstyles, tablestyles, cellstyles, numberinglists,
 * textvariables.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "styles", propOrder =
{ "parastyles", "charstyles", "objectstyles","tablestyles","cellstyles","numberinglists","textvariables" })
public class DocumentStylesImpl implements Serializable, DocumentStyles {

	private static final long serialVersionUID = 5645490729414622594L;

	// Each list pairs a wrapper element with its repeated child, for example a parastyles element
	// holding parastyle entries; in every pair the wrapper name is the child name plus a trailing
	// s.
	@XmlElementWrapper(name = "parastyles")
	@XmlElement(name = "parastyle",type=StyleImpl.class)
	private List<Style> parastyles;

	// Five of the lists share StyleImpl as their element class, so the kinds of style are told
	// apart only by the wrapper they were read from, not by their type.
	@XmlElementWrapper(name = "charstyles")
	@XmlElement(name = "charstyle",type=StyleImpl.class)
	private List<Style> charstyles;

	@XmlElementWrapper(name = "objectstyles")
	@XmlElement(name = "objectstyle",type=StyleImpl.class)
	private List<Style> objectstyles;

	@XmlElementWrapper(name = "tablestyles")
	@XmlElement(name = "tablestyle",type=StyleImpl.class)
	private List<Style> tablestyles;

	@XmlElementWrapper(name = "cellstyles")
	@XmlElement(name = "cellstyle",type=StyleImpl.class)
	private List<Style> cellstyles;

	// Each numberinglist entry becomes a NumberingListImpl, whose name, uid, acrossStories and
	// acrossDocuments come from attributes.
	@XmlElementWrapper(name = "numberinglists")
	@XmlElement(name = "numberinglist",type=NumberingListImpl.class)
	private List<NumberingList> numberinglists;

	// TextvariableImpl is the concrete class JAXB creates for each textvariable entry, while the
	// field stays typed by the Textvariable interface.
	@XmlElementWrapper(name = "textvariables")
	@XmlElement(name = "textvariable",type=TextvariableImpl.class)
	private List<Textvariable> textvariables;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#getParastyles()
	 */
	@Override
	public List<Style> getParastyles() {
		// Returns the live list, which may be null if nothing was set or read.
		return parastyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#setParastyles(java.util.List)
	 */
	@Override
	public void setParastyles(List<Style> parastyles) {
		// Stores the caller's list itself, so later changes the caller makes to that list show up
		// here.
		this.parastyles = parastyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#getCharstyles()
	 */
	@Override
	public List<Style> getCharstyles() {
		return charstyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#setCharstyles(java.util.List)
	 */
	@Override
	public void setCharstyles(List<Style> charstyles) {
		this.charstyles = charstyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#getObjectstyles()
	 */
	@Override
	public List<Style> getObjectstyles() {
		return objectstyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#setObjectstyles(java.util.List)
	 */
	@Override
	public void setObjectstyles(List<Style> objectstyles) {
		this.objectstyles = objectstyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#getTablestyles()
	 */
	@Override
	public List<Style> getTablestyles() {
		return tablestyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#setTablestyles(java.util.List)
	 */
	@Override
	public void setTablestyles(List<Style> tablestyles) {
		this.tablestyles = tablestyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#getCellstyles()
	 */
	@Override
	public List<Style> getCellstyles() {
		return cellstyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#setCellstyles(java.util.List)
	 */
	@Override
	public void setCellstyles(List<Style> cellstyles) {
		this.cellstyles = cellstyles;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#getNumberinglists()
	 */
	@Override
	public List<NumberingList> getNumberinglists() {
		return numberinglists;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#setNumberinglists(java.util.List)
	 */
	@Override
	public void setNumberinglists(List<NumberingList> numberinglists) {
		this.numberinglists = numberinglists;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#getTextvariables()
	 */
	@Override
	public List<Textvariable> getTextvariables() {
		return textvariables;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.DocumentStyles#setTextvariables(java.util.List)
	 */
	@Override
	public void setTextvariables(List<Textvariable> textvariables) {
		this.textvariables = textvariables;
	}
	
}
