/*
 * Collects search criteria for files as eight string entries in the inherited SearchFilter
 * key-value store. The entries are a document, a file type, the creating and updating users, and
 * creation and update date ranges. Getters cast each stored value back to String, and setters
 * return the filter so calls can be chained. The constructor starts every key as an empty string.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class FilesFilter extends SearchFilter {

	private static final long serialVersionUID = -490424308556899537L;
	private static final String UPDATED_BY = "updatedBy";
	private static final String CREATED_BY = "createdBy";
	private static final String UPDATED_ON_TO = "updatedOnTo";
	private static final String UPDATED_ON_FROM = "updatedOnFrom";
	private static final String CREATED_ON_TO = "createdOnTo";
	private static final String CREATED_ON_FROM = "createdOnFrom";
	/**
	 * Both of these keys are stored all lowercase, "documentid" and "filetype", while their
	 * accessors use camel case; code that reads the filter by key must use these exact literals.
	 */
	private static final String DOCUMENT_ID = "documentid";
	private static final String FILE_TYPE = "filetype";
	
	public String getDocumentId() {
		return (String) get(FilesFilter.DOCUMENT_ID);
	}
	
	public FilesFilter setDocumentId(String documentid) {
		this.put(FilesFilter.DOCUMENT_ID, documentid);
		return this;
	}
	
	public String getFileType() {
		return (String) get(FilesFilter.FILE_TYPE);
	}
	
	public FilesFilter setFileType(String filetype) {
		this.put(FilesFilter.FILE_TYPE, filetype);
		return this;
	}

	/**
	 * Creation and update bounds below are From/To string pairs with no parsing or ordering check
	 * in this class.
	 */
	public String getCreatedOnFrom() {
		return (String) get(FilesFilter.CREATED_ON_FROM);
	}
	
	public FilesFilter setCreatedOnFrom(String createdOnFrom) {
		this.put(FilesFilter.CREATED_ON_FROM, createdOnFrom);
		return this;
	}
	
	public String getCreatedOnTo() {
		return (String) get(FilesFilter.CREATED_ON_TO);
	}
	
	public FilesFilter setCreatedOnTo(String createdOnTo) {
		this.put(FilesFilter.CREATED_ON_TO, createdOnTo);
		return this;
	}
	
	public String getUpdatedOnFrom() {
		return (String) get(FilesFilter.UPDATED_ON_FROM);
	}
	
	public FilesFilter setUpdatedOnFrom(String updatedOnFrom) {
		this.put(FilesFilter.UPDATED_ON_FROM, updatedOnFrom);
		return this;
	}
	
	public String getUpdatedOnTo() {
		return (String) get(FilesFilter.UPDATED_ON_TO);
	}
	
	public FilesFilter setUpdatedOnTo(String updatedOnTo) {
		this.put(FilesFilter.UPDATED_ON_TO, updatedOnTo);
		return this;
	}
	
	public String getCreatedBy() {
		return (String) get(FilesFilter.CREATED_BY);
	}
	
	public FilesFilter setCreatedBy(String createdBy) {
		this.put(FilesFilter.CREATED_BY, createdBy);
		return this;
	}
	
	public String getUpdatedBy() {
		return (String) get(FilesFilter.UPDATED_BY);
	}
	
	public FilesFilter setUpdatedBy(String updatedBy) {
		this.put(FilesFilter.UPDATED_BY, updatedBy);
		return this;
	}

	/**
	 * Puts "" under each of the eight keys, so a new filter has a value for every criterion before
	 * any setter runs.
	 */
	public FilesFilter() {
		this.setCreatedBy("");
		this.setCreatedOnFrom("");
		this.setCreatedOnTo("");
		this.setDocumentId("");
		this.setFileType("");
		this.setUpdatedBy("");
		this.setUpdatedOnFrom("");
		this.setUpdatedOnTo("");
	}
}
