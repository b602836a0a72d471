/*
 * Makes a list of PublicationType objects a JAXB root element named "publicationtypes", whose
 * children are the entries marshalled under their own element names.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.PublicationType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-publicationtypes")
@XmlRootElement(name = "publicationtypes")
public class XmlPublicationTypeList extends ArrayList<PublicationType> implements List<PublicationType> {
	private static final long serialVersionUID = -7027287739354068098L;

	/**
	 * Returns this list rather than a copy, so reads and writes through it act on the wrapper.
	 */
	@XmlElementRef
	public List<PublicationType> getList() {
    	return this;
    }
}
