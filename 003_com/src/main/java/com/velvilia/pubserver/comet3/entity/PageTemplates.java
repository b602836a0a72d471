/*
 * Collection of PageTemplate entities that JAXB binds to the root element pagetemplates, with
 * PageTemplate registered through XmlSeeAlso for its entries.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Collection for page templates.
 */
@XmlRootElement(name = "pagetemplates")
@XmlSeeAlso(PageTemplate.class)
public class PageTemplates extends Comet3CollectionImpl<PageTemplate> {
	private static final long serialVersionUID = 4647219907508483903L;
}
