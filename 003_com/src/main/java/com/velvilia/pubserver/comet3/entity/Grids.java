/*
 * Collection of Grid entities that JAXB binds to the root element grids, with Grid registered
 * through XmlSeeAlso for its entries.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Collection for grids.
 */
@XmlRootElement(name = "grids")
@XmlSeeAlso(Grid.class)
public class Grids extends Comet3CollectionImpl<Grid> {
	private static final long serialVersionUID = -3699804676976789077L;
}
