/*
 * Extends BasicPageImpl with three more page attributes bound through JAXB: a pagetemplate number,
 * a pagetemplate_name string and a section_index, behind the Page interface's getters and setters.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Page;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "page")
public class PageImpl extends BasicPageImpl implements Serializable,Page {

	/**
	 * Fixed serialization version for this subclass; changing it breaks deserializing earlier
	 * instances.
	 */
	private static final long serialVersionUID = -6148171631857654265L;
	/**
	 * pagetemplate and pagetemplate_name are stored separately; setting one does not update the
	 * other, so the two can disagree.
	 */
	@XmlAttribute(name = "pagetemplate")
	private int pagetemplate;
	/**
	 * pagetemplateName is null when its attribute is missing.
	 */
	@XmlAttribute(name = "pagetemplate_name")
	private String pagetemplateName;
	
	/**
	 * section_index maps to sectionIndex and reads as 0 when absent, the same as an explicit 0.
	 */
	@XmlAttribute(name = "section_index")
	private int sectionIndex;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Page#getPagetemplate()
	 */
	@Override
	public int getPagetemplate() {
		return pagetemplate;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Page#setPagetemplate(int)
	 */
	@Override
	public void setPagetemplate(int pagetemplate) {
		this.pagetemplate = pagetemplate;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Page#getPagetemplateName()
	 */
	@Override
	public String getPagetemplateName() {
		return pagetemplateName;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Page#setPagetemplateName(java.lang.String)
	 */
	@Override
	public void setPagetemplateName(String pagetemplateName) {
		this.pagetemplateName = pagetemplateName;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Page#getSectionIndex()
	 */
	@Override
	public int getSectionIndex() {
		return sectionIndex;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Page#setSectionIndex(int)
	 */
	@Override
	public void setSectionIndex(int sectionIndex) {
		this.sectionIndex = sectionIndex;
	}

	
	
}
