/*
 * Lets JAXB write a Publication list as a "publications" root element; getList returns the list
 * itself, and each entry is written as its class's own root element.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.Publication;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-publications")
@XmlRootElement(name = "publications")
public class XmlPublicationList extends ArrayList<Publication> implements List<Publication> {
	private static final long serialVersionUID = -7027287739354068098L;

	/**
	 * No copy is made here, so marshalling reflects the list's contents at that moment.
	 */
	@XmlElementRef
	public List<Publication> getList() {
    	return this;
    }
}
