/*
 * Makes a list of Parameter objects a JAXB root element named "parameters"; getList hands JAXB
 * this list, so each entry is marshalled under its own element declaration.
 */
package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-parameters")
@XmlRootElement(name = "parameters")
public class XmlParameterList extends ArrayList<Parameter> implements List<Parameter> {
	/**
	 * ArrayList is Serializable, so this fixes the serialization version id for the subclass.
	 */
	private static final long serialVersionUID = -7027287739354068098L;

	@XmlElementRef
	public List<Parameter> getList() {
    	return this;
    }
}
