/*
 * Collection of PreviewStatement entities under the previewstatements root element, with
 * XmlSeeAlso registering the element class for JAXB.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(name = "previewstatements")
@XmlSeeAlso(PreviewStatement.class)
public class PreviewStatements extends Comet3CollectionImpl<PreviewStatement> {
	private static final long serialVersionUID = 4520207079115518829L;
}
