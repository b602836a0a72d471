/*
 * Makes a list of Element objects a JAXB root element named "elements"; getList returns the list
 * itself, so JAXB marshals its entries directly.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.Element;
import com.velvilia.pubserver.comet.bridge.entitydata.ElementList;

import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-elements")
@XmlRootElement(name = "elements")
public class XmlElementList extends ElementList implements List<Element> {
	private static final long serialVersionUID = -7027287739354068098L;

	/**
	 * With an element reference, each entry is written under the root element name declared by its
	 * own class, not under a fixed <item> tag.
	 */
	@XmlElementRef
	public List<Element> getList() {
    	return this;
    }
}
