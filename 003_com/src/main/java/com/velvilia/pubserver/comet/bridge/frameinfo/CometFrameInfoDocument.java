/*
 * Holds the layout information of one document as a JAXB-bound entity, marshalled as a layoutInfo
 * root element: document identity fields, a scope, the active layer, placeholder ids and the list
 * of frame infos. Because access is by field, JAXB reads and writes the fields directly, and the
 * getters and setters only serve Java callers.
 */
package com.velvilia.pubserver.comet.bridge.frameinfo;

import com.velvilia.pubserver.comet.entity.CometEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cometFrameInfoDocument")
@XmlRootElement(name = "layoutInfo")
public class CometFrameInfoDocument extends CometEntity {

	/**
	 * Class version
	 */
	private static final long serialVersionUID = -7597393574789300042L;

	/**
	 * Marshalled under JAXB defaults as the constant name, for example PUBLICATION.
	 */
	public static enum Scope { DOCUMENT, PUBLICATION, PUBLICATION_TYPE };
	
	private Scope scope;
	private String activeLayer;
	
	/**
	 * Written as one placeholderIds element that wraps one placeholderId element per id.
	 */
	@XmlElementWrapper(name="placeholderIds")
	@XmlElement(name="placeholderId")
	private List<Integer> placeholderIds;
	/**
	 * String fields here go through the package-level OptionalNillableString adapter.
	 */
	private String documentName;
	private String documentPath;
	private String publication;
	private String publicationPlannerDocumentId;	
	private String publicationType;
	
	/**
	 * Written unwrapped, as one frameInfo element per entry directly under layoutInfo.
	 */
	@XmlElement(name="frameInfo")
	private List<CometFrameInfo> frameInfos;

	public String getActiveLayer() {
		return activeLayer;
	}


	public Scope getScope() {
		return scope;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this document.
	 */
	public List<Integer> getPlaceholderIds() {
		return placeholderIds;
	}

	public void setPlaceholderIds(List<Integer> placeholderIds) {
		this.placeholderIds = placeholderIds;
	}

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

	public List<CometFrameInfo> getFrameInfos() {
		return frameInfos;
	}

	public void setFrameInfos(List<CometFrameInfo> frameInfos) {
		this.frameInfos = frameInfos;
	}


	public void setActiveLayer(String activeLayer) {
		this.activeLayer = activeLayer;
	}

}
