/*
 * Lets JAXB marshal a Byte list as a "bytes" root element, with each value in its own <item>
 * child.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-bytes")
@XmlRootElement(name = "bytes")
public class XmlByteList extends ArrayList<Byte> implements List<Byte> {
	private static final long serialVersionUID = -7027287739354068098L;

	/**
	 * Returning this rather than a copy makes JAXB marshal the list's current contents directly.
	 */
	@XmlElement(name = "item")
	public List<Byte> getItems() {
		return this;
	}

	public void setItems(List<Byte> items) {
		if (items != this) {
			clear();
			addAll(items);
		}
	}
}
