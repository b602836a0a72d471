/*
 * Collection of PageItemType entities that JAXB binds to the root element pageitemtypes, with
 * PageItemType registered through XmlSeeAlso for its entries.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Collection for page item types.
 */
@XmlRootElement(name = "pageitemtypes")
@XmlSeeAlso(PageItemType.class)
public class PageItemTypes extends Comet3CollectionImpl<PageItemType> {
	private static final long serialVersionUID = 4647219907508483903L;
}
