/*
 * Collection of PanelStatement entities that JAXB binds to the root element panelstatements, with
 * PanelStatement registered through XmlSeeAlso for its entries.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Collection for panel statements.
 */
@XmlRootElement(name = "panelstatements")
@XmlSeeAlso(PanelStatement.class)
public class PanelStatements extends Comet3CollectionImpl<PanelStatement> {
	private static final long serialVersionUID = -7490418744174836025L;
}
