/*
 * Collection of top-level Placeholder entities whose XML root element is metadata, named both in
 * the annotation and by getXmlRootElementName.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "metadata")
@XmlSeeAlso(Placeholder.class)
public class Placeholders extends Comet3CollectionImpl<Placeholder> {

	private static final long serialVersionUID = -7490418744174836025L;
	
	@Override
	public String getXmlRootElementName() {
		return "metadata";
	}
}
