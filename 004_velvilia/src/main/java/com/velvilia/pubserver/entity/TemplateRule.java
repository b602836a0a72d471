package com.velvilia.pubserver.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The template rule of an entity; written with the entity as its templateRule element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TemplateRule implements Serializable
{
	/**
	 * Static, so JAXB does not bind it; the class has no bound fields.
	 */
	private static final long serialVersionUID = 1L;
}
