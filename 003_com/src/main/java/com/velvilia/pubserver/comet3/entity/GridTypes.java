/*
 * Collection of GridType entities that JAXB binds to the root element gridtypes, with GridType
 * registered through XmlSeeAlso for its entries.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Collection for grid types.
 */
@XmlRootElement(name = "gridtypes")
@XmlSeeAlso(GridType.class)
public class GridTypes extends Comet3CollectionImpl<GridType> {
	private static final long serialVersionUID = -3699804676976789077L;
}
