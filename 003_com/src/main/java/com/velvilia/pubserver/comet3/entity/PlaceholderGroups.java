/*
 * Collection of PlaceholderGroup entities under the placeholdergroups root, with XmlSeeAlso making
 * the element class known to JAXB.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "placeholdergroups")
@XmlSeeAlso(PlaceholderGroup.class)
public class PlaceholderGroups extends Comet3CollectionImpl<PlaceholderGroup> {

	private static final long serialVersionUID = -7490418744174836025L;
	
	@Override
	public String getXmlRootElementName() {
		return "placeholdergroups";
	}
}
