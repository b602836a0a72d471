/*
 * Holds a named set of content metadata values as a serializable bean that JAXB binds field by
 * field. The name starts as an empty string and the list as an empty ArrayList, so the getters
 * return non-null values until a setter stores null.
 */
package com.velvilia.pubserver.comet.entity.pagetemplate;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Because access is by field, propOrder names the fields, not the getMetadata and setMetadata
 * properties, so renaming a field means changing this list too.
 */
@XmlType(name = "metadataPredefinedValues", propOrder = { "name", "contentMetaData" })
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataPredefinedValues implements Serializable {

	private static final long serialVersionUID = -2544399313469082396L;

	private String name = "";

	// The wrapper puts every ContentMetaData entry inside one metadata element instead of directly
	// under the parent element.
	@XmlElementWrapper(name = "metadata")
	private List<ContentMetaData> contentMetaData = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ContentMetaData> getMetadata() {
		return contentMetaData;
	}

	// Keeps the caller's list itself, so later changes the caller makes to it show up through
	// getMetadata.
	public void setMetadata(List<ContentMetaData> metadata) {
		this.contentMetaData = metadata;
	}

}
