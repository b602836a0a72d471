/*
 * Collection of RelatedTo entities under the relatedtos root element, with XmlSeeAlso registering
 * the element class for JAXB.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "relatedtos")
@XmlSeeAlso(RelatedTo.class)
public class RelatedTos extends Comet3CollectionImpl<RelatedTo> {
	private static final long serialVersionUID = -4465918647614879235L;
}
