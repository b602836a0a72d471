/*
 * Holds a JAXB-bound collection of XIndex entries, and names its root element and the XML file it
 * is stored in.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "indicees")
@XmlSeeAlso({XIndex.class})
public class XIndexes extends Comet3CollectionImpl<XIndex> {

	private static final long serialVersionUID = -4465918647614879235L;

	@Override
	public String getXmlRootElementName() {
		// Returns the same name as the XmlRootElement annotation above, so keep the two equal when
		// changing either.
		return "indicees";
	}

	@Override
	public String getXmlFileName() {
		return "xindex.xml";
	}

}
