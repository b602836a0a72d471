/*
 * Lets JAXB marshal a Short list as a "shorts" root element, with each value as an <item> child,
 * e.g. <item>7</item>.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-shorts")
@XmlRootElement(name = "shorts")
public class XmlShortList extends ArrayList<Short> implements List<Short> {
	private static final long serialVersionUID = -7027287739354068098L;

	@XmlElement(name = "item")
	public List<Short> getItems() {
		return this;
	}
	
	/**
	 * A null argument empties the list, and then addAll throws NullPointerException.
	 */
	public void setItems(List<Short> items) {
		if (items != this) {
			clear();
			addAll(items);
		}
	}
}
