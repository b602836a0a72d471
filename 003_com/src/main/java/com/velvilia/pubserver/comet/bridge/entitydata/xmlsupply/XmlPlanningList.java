/*
 * Makes a Planning list a JAXB root element named "plannings"; getList returns the list itself,
 * which is written entry by entry.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.Planning;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-plannings")
@XmlRootElement(name = "plannings")
public class XmlPlanningList extends ArrayList<Planning> implements List<Planning> {
	private static final long serialVersionUID = -7027287739354068098L;

	/**
	 * Through the element reference, each Planning is written under the root element name its
	 * class declares.
	 */
	@XmlElementRef
	public List<Planning> getList() {
    	return this;
    }
}
