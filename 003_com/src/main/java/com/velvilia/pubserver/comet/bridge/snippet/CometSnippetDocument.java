/*
 * JAXB bean for the snippets root element, bound through its fields. The five string fields become
 * child elements named after the fields, and each is left out when it is null. The snippet list
 * follows them as repeated elements. The getters and setters only pass references, so the list
 * returned is the one that JAXB or a caller filled in.
 */
package com.velvilia.pubserver.comet.bridge.snippet;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The snippets of a document (or publication) exchanged with the Comet plug-ins as
 * "snippets.xml": the document they belong to and one snippet element per snippet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cometSnippetDocument")
@XmlRootElement(name = "snippets")
public class CometSnippetDocument implements Serializable {

	private static final long serialVersionUID = 2838546185104963790L;

	private String documentName;
	private String documentPath;
	private String publication;
	private String publicationPlannerDocumentId;
	private String publicationType;

	/**
	 * No wrapper element is used, so each list item is written directly under the root as
	 * "snippet". A null list writes none of them, and reading a document with no snippet elements
	 * leaves the list null.
	 */
	@XmlElement(name = "snippet")
	private List<CometSnippet> snippets;

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getPublication() {
		return publication;
	}

	public void setPublication(String publication) {
		this.publication = publication;
	}

	public String getPublicationPlannerDocumentId() {
		return publicationPlannerDocumentId;
	}

	public void setPublicationPlannerDocumentId(String publicationPlannerDocumentId) {
		this.publicationPlannerDocumentId = publicationPlannerDocumentId;
	}

	public String getPublicationType() {
		return publicationType;
	}

	public void setPublicationType(String publicationType) {
		this.publicationType = publicationType;
	}

	public List<CometSnippet> getSnippets() {
		return snippets;
	}

	public void setSnippets(List<CometSnippet> snippets) {
		this.snippets = snippets;
	}
}
