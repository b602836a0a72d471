/*
 * Identifies a checked-out document by the pair of data set and document id. Each is written as a
 * child element of the checkedoutdocumentpk root element through JAXB field access. Both are
 * Strings and are omitted from the output while null.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Key of a checked-out document: the data set and the document id.
 */
@XmlRootElement(name = "checkedoutdocumentpk")
@XmlAccessorType(XmlAccessType.FIELD)
public class CheckedoutDocumentPK extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 1729307124722325904L;

	@XmlElement(name = "dataset")
	private String dataset;

	@XmlElement(name = "id")
	private String id;

	public CheckedoutDocumentPK() {
	}

	public String getDataset() {
		return dataset;
	}

	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
