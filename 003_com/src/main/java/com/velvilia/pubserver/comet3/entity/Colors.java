package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * List of colors.
 */
@XmlRootElement(name = "colors")
@XmlSeeAlso(Color.class)
public class Colors extends Comet3CollectionImpl<Color> {

	/**
	 * All behaviour, including JAXB list handling, comes from Comet3CollectionImpl.
	 */
	private static final long serialVersionUID = -4307672480376287672L;

	// nothing to do here... everything is done by the super class

}
