/*
 * Declares the shared header of an axf document: format version, plugin revision, the scope it
 * refers to, and the document, spread, page, group and element ids that locate it, plus path,
 * name, creator and state flags.
 */
package com.velvilia.pubserver.metadata.base;

import java.io.Serializable;

/**
 * Implements the base xml schema of the axf format representing a document.
 */
public interface Document extends Serializable {

	public String getVersion();

	public void setVersion(String version);

	/**
	 * The numeric ids and state flags use boxed Integer and Boolean, so each can be null when not
	 * set.
	 */
	public Integer getPluginRevision();

	public void setPluginRevision(Integer pluginRevision);

	public Scope getRef();

	public void setRef(Scope ref);

	public String getDocumentId();

	public void setDocumentId(String documentId);

	public Integer getSpreadId();

	public void setSpreadId(Integer spreadId);

	public Integer getPageId();

	public void setPageId(Integer pageId);

	public Integer getGroupId();

	public void setGroupId(Integer groupId);

	public Integer getElementId();

	public void setElementId(Integer elementId);

	public String getDocumentPath();

	public void setDocumentPath(String documentPath);

	public String getDocumentName();

	public void setDocumentName(String documentName);

	public Boolean getIsMissingPlugIns();

	public void setIsMissingPlugIns(Boolean isMissingPlugIns);

	public Boolean getIsConverted();

	public void setIsConverted(Boolean isConverted);

	public Boolean getIsModified();

	public void setIsModified(Boolean isModified);

	public Boolean getIsReadOnly();
	
	public void setIsReadOnly(Boolean isReadOnly);

	public void setCreator(String creator);
	
	public String getCreator();
	

}
