/*
 * Collection of PageItemState entities that JAXB binds to the root element pageitemstates, with
 * PageItemState registered through XmlSeeAlso for its entries.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Collection for page item states.
 */
@XmlRootElement(name = "pageitemstates")
@XmlSeeAlso(PageItemState.class)
public class PageItemStates extends Comet3CollectionImpl<PageItemState> {
	private static final long serialVersionUID = 4647219907508483903L;
}
