/*
 * Makes a KeyValueList a JAXB root element named "keyvalues"; getList exposes the list itself, so
 * each KeyValue entry is marshalled as a referenced element.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.KeyValue;
import com.velvilia.pubserver.comet.bridge.entitydata.KeyValueList;

import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-keyvalues")
@XmlRootElement(name = "keyvalues")
public class XmlKeyValueList extends KeyValueList {
	private static final long serialVersionUID = -7027287739354068098L;

	/**
	 * Each entry uses the element name from its own class's root element declaration rather than
	 * an <item> wrapper.
	 */
	@XmlElementRef
	public List<KeyValue> getList() {
    	return this;
    }
}
