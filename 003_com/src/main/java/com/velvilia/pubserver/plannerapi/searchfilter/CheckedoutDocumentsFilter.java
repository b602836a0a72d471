/*
 * Collects search criteria for checked-out documents as nine string entries in the inherited
 * SearchFilter key-value store. The entries cover a document, who opened it and an opened-since
 * range, the file name and path, a status, a project and a repository. Every getter casts the
 * stored value back to String, and every setter returns the filter so calls can be chained.
 * Construction seeds all nine keys with empty strings, so each getter has a stored entry to read
 * before any setter is called.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class CheckedoutDocumentsFilter extends SearchFilter {

	private static final long serialVersionUID = 5366881658905566514L;
	
	
	/**
	 * The stored key is the literal "documentID", with a capital ID, and the repository and
	 * project keys below follow the same spelling. Any code that reads this filter by key must use
	 * exactly these strings, since the constant's name is not what gets stored.
	 */
	private static final String DOCUMENT_ID = "documentID";
	private static final String OPENED_BY = "openedBy";	
	/**
	 * The opened-since range is a From/To pair of plain strings; nothing in this class parses them
	 * as dates or checks that From comes before To.
	 */
	private static final String OPENED_SINCE_FROM = "openedSinceFrom";	
	private static final String OPENED_SINCE_TO = "openedSinceTo";
	private static final String FILENAME = "filename";
	private static final String PATH = "path";
	private static final String STATUS = "status";
	private static final String COMET_PROJECT_ID = "cometProjectID";
	private static final String REPOSITORY_ID = "repositoryID";
	
	
	/**
	 * Seeds every key the class defines with "", so no getter cast sees a missing entry on a fresh
	 * filter; a new key added to the class needs a matching line here to get the same default.
	 */
	public CheckedoutDocumentsFilter() {
		this.setDocumentID("");
		this.setOpenedBy("");
		this.setOpenedSinceFrom("");
		this.setOpenedSinceTo("");
		this.setFilename("");
		this.setPath("");
		this.setStatus("");
		this.setCometProjectID("");
		this.setRepositoryID("");
	}
	
	public String getDocumentID() {
		return (String) get(CheckedoutDocumentsFilter.DOCUMENT_ID);
	}

	public CheckedoutDocumentsFilter setDocumentID(final String documentID) {		
		this.put(CheckedoutDocumentsFilter.DOCUMENT_ID, documentID);
		return this;
	}
	
	public String getOpenedBy() {
		return (String) get(CheckedoutDocumentsFilter.OPENED_BY);
	}
	
	public CheckedoutDocumentsFilter setOpenedBy(final String openedBy) {		
		this.put(CheckedoutDocumentsFilter.OPENED_BY, openedBy);
		return this;
	}	
	
	public String getOpenedSinceFrom() {
		// The cast assumes the entry still holds a String; storing any other type under
		// "openedSinceFrom" by another route makes this line throw a ClassCastException.
		return (String) get(CheckedoutDocumentsFilter.OPENED_SINCE_FROM);						
	}

	public CheckedoutDocumentsFilter setOpenedSinceFrom(final String openedSinceFrom) {					
		this.put(CheckedoutDocumentsFilter.OPENED_SINCE_FROM, openedSinceFrom);	
		
		return this;
	}
	
	public String getOpenedSinceTo() {
		return (String) get(CheckedoutDocumentsFilter.OPENED_SINCE_TO);		
	}
	
	public CheckedoutDocumentsFilter setOpenedSinceTo(final String openedSinceTo) {	
		this.put(CheckedoutDocumentsFilter.OPENED_SINCE_TO, openedSinceTo);
		return this;
	}
	
	public String getFilename() {
		return (String) get(CheckedoutDocumentsFilter.FILENAME);
	}
	
	public CheckedoutDocumentsFilter setFilename(final String filename) {		
		this.put(CheckedoutDocumentsFilter.FILENAME, filename);
		return this;
	}	
	public String getPath() {
		return (String) get(CheckedoutDocumentsFilter.PATH);
	}
	
	public CheckedoutDocumentsFilter setPath(final String path) {		
		this.put(CheckedoutDocumentsFilter.PATH, path);
		return this;
	}
	
	public String getStatus() {
		return (String) get(CheckedoutDocumentsFilter.STATUS);
	}
	
	public CheckedoutDocumentsFilter setStatus(final String status) {		
		this.put(CheckedoutDocumentsFilter.STATUS, status);
		return this;
	}
	
	public String getCometProjectID() {
		return (String) get(CheckedoutDocumentsFilter.COMET_PROJECT_ID);
	}
	
	public CheckedoutDocumentsFilter setCometProjectID(final String cometProjectID) {		
		this.put(CheckedoutDocumentsFilter.COMET_PROJECT_ID, cometProjectID);
		return this;
	}
	
	public String getRepositoryID() {
		return (String) get(CheckedoutDocumentsFilter.REPOSITORY_ID);
	}
	
	/**
	 * The parameter is spelled respositoryID, but the value goes under the key "repositoryID" held
	 * by REPOSITORY_ID.
	 */
	public CheckedoutDocumentsFilter setRepositoryID(final String respositoryID) {		
		this.put(CheckedoutDocumentsFilter.REPOSITORY_ID, respositoryID);
		return this;
	}
}
