/*
 * Lets JAXB marshal this list itself as a "bigintegers" root element with one <item> per value;
 * getItems exposes the list and setItems refills it in place.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-bigintegers")
@XmlRootElement(name = "bigintegers")
public class XmlBigIntegerList extends ArrayList<BigInteger> implements List<BigInteger> {
	private static final long serialVersionUID = -7027287739354068098L;

	@XmlElement(name = "item")
	public List<BigInteger> getItems() {
		return this;
	}
	
	public void setItems(List<BigInteger> items) {
		// A null argument still empties the list, and then addAll throws NullPointerException.
		if (items != this) {
			clear();
			addAll(items);
		}
	}
}
