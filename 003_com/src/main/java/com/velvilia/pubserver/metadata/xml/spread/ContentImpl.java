/*
 * Binds a content element's single pages attribute to an int field through JAXB, exposed by the
 * Content interface's plain getter and setter.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Content;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "content", propOrder = {"pages",})
public class ContentImpl implements Serializable , Content{
	private static final long serialVersionUID = 4129174441647907084L;
	// An absent pages attribute leaves 0, and there is no range check, so a negative count is kept
	// as given.
	@XmlAttribute(name = "pages")
	private int pages;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Content#getPages()
	 */
	@Override
	public int getPages() {
		return pages;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Content#setPages(int)
	 */
	@Override
	public void setPages(int pages) {
		this.pages = pages;
	}
}
