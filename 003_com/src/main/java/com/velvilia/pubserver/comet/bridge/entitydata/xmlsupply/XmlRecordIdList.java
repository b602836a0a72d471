/*
 * Makes a RecordId list a JAXB root element named "recordids", exposing the list itself so each
 * entry is marshalled directly.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-recordids")
@XmlRootElement(name = "recordids")
public class XmlRecordIdList extends ArrayList<RecordId> implements List<RecordId> {
	private static final long serialVersionUID = -7027287739354068098L;

	/**
	 * Each RecordId is written with the element name its class declares, not a shared <item> tag.
	 */
	@XmlElementRef
	public List<RecordId> getList() {
    	return this;
    }
}
