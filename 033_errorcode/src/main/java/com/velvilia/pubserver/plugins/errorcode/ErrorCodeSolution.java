package com.velvilia.pubserver.plugins.errorcode;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One language variant of a solution, referred to by its identifier from the solutions attribute
 * of an error code.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorCodeSolution implements Serializable {

	private static final long serialVersionUID = -2171950871324385118L;

	/**
	 * A string, matched against the entries of an error code's solutions attribute.
	 */
	@XmlAttribute
	private String identifier;

	@XmlAttribute
	private String language;

	@XmlValue
	private String description;

	/**
	 * There are no setters. Values come only from unmarshalling through field access.
	 */
	public ErrorCodeSolution() {

	}

	public String getIdentifier() {
		return identifier;
	}

	public String getLanguage() {
		return language;
	}

	public String getDescription() {
		return description;
	}

}
