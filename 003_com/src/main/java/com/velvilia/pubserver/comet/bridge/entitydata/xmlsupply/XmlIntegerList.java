/*
 * Lets JAXB marshal an Integer list as <integers>, with 1 and 2 written as
 * <item>1</item><item>2</item>.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-integers")
@XmlRootElement(name = "integers")
public class XmlIntegerList extends ArrayList<Integer> implements List<Integer> {
	private static final long serialVersionUID = -7027287739354068098L;

	@XmlElement(name = "item")
	public List<Integer> getItems() {
		return this;
	}
	
	/**
	 * Copying into this instance keeps the same JAXB root object, and passing this list itself
	 * does nothing.
	 */
	public void setItems(List<Integer> items) {
		if (items != this) {
			clear();
			addAll(items);
		}
	}
}
