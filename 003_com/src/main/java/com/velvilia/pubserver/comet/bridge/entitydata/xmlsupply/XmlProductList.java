/*
 * Lets JAXB marshal a list of Product objects as a "products" root element, one referenced child
 * element per entry, taken straight from the list.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.Product;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-products")
@XmlRootElement(name = "products")
public class XmlProductList extends ArrayList<Product> implements List<Product> {
	private static final long serialVersionUID = -7027287739354068098L;

	/**
	 * Returns the live list, so changes made through it change this wrapper.
	 */
	@XmlElementRef
	public List<Product> getList() {
    	return this;
    }
}
