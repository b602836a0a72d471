/*
 * Holds one translatable text as JAXB-bound data: an identifier written as an XML attribute and a
 * list of per-language entry elements. Setters and both add methods return this instance so calls
 * can be chained. The add methods create the list lazily, so getEntries returns null until
 * something is added or set.
 */
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Translation implements Serializable{

	private static final long serialVersionUID = 1310612293365405645L;

	@XmlAttribute
	private String identifier;
	
	/**
	 * Each list item becomes one entry element; a null list writes no elements.
	 */
	@XmlElement(name="entry")
	private List<Entry> entries;
	
	public Translation() {
		
	}

	public String getIdentifier() {
		return identifier;
	}

	public Translation setIdentifier(String identifier) {
		this.identifier = identifier;
		return this;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public Translation setEntries(List<Entry> entries) {
		this.entries = entries;
		return this;
	}
	
	public Translation addEntry(Entry entry) {
		// The null check runs before the list is created, so a rejected call leaves entries as it
		// was.
		if (entry == null) {
			throw new IllegalArgumentException("Entry for translation cannot be null.");
		}
		if (entries == null) {
			entries = new ArrayList<Entry>();
		}
		entries.add(entry);
		
		return this;
	}
	
	public Translation addEntry(String lang, String value) {
		if (entries == null) {
			entries = new ArrayList<Entry>();
		}
		entries.add(Entry.newInstance(lang, value));
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Translation [identifier=");
		builder.append(identifier);
		builder.append(", entries=");
		builder.append(entries);
		builder.append("]");
		return builder.toString();
	}
	
}
