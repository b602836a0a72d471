/*
 * Collection of XEntity items under the entities root; XmlSeeAlso registers the Entity and Typedef
 * subclasses so JAXB can bind them.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "entities")
@XmlSeeAlso({XEntity.Entity.class, XEntity.Typedef.class})
public class XEntities extends Comet3CollectionImpl<XEntity> {

	private static final long serialVersionUID = 2842204725410893601L;

	@Override
	public String getXmlRootElementName() {
		return "entities";
	}

}
