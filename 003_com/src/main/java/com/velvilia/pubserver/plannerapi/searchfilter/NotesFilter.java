/*
 * Collects search criteria for notes as twelve string entries in the inherited SearchFilter
 * key-value store. They cover a document and a spread, the note's type, status and role, the
 * creating and updating users, an assignee, and creation and update date ranges. Every getter
 * casts its entry back to String, and every setter returns the filter so several criteria can be
 * set in one chained expression. The constructor seeds all twelve keys with empty strings.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class NotesFilter extends SearchFilter {

	private static final long serialVersionUID = 8548386254201166152L;

	/**
	 * Each literal here is the key stored in the underlying map, so renaming a constant alone
	 * changes nothing, but editing a literal changes what readers of the filter must look up.
	 */
	private static final String DOCUMENT_ID = "documentId";
	private static final String SPREAD_ID = "spreadId";
	private static final String TYPE = "type";
	private static final String STATUS = "status";
	private static final String ROLE = "role";
	private static final String UPDATED_ON_TO = "updatedOnTo";
	private static final String UPDATED_ON_FROM = "updatedOnFrom";
	private static final String CREATED_ON_TO = "createdOnTo";
	private static final String CREATED_ON_FROM = "createdOnFrom";
	private static final String UPDATED_BY = "updatedBy";
	private static final String CREATED_BY = "createdBy";
	private static final String ASSIGNED_TO = "assignedTo";
	
	public String getDocumentId() {
		return (String) get(NotesFilter.DOCUMENT_ID);
	}
	
	public NotesFilter setDocumentId(String documentId) {
		this.put(NotesFilter.DOCUMENT_ID, documentId);
		return this;
	}
	
	/**
	 * Here spreadId is handled as a String, whereas BusinessRulesFilter casts its "spreadId" entry
	 * to Integer; values are not interchangeable between the two filters.
	 */
	public String getSpreadId() {
		return (String) get(NotesFilter.SPREAD_ID);
	}
	
	public NotesFilter setSpreadId(String spreadId) {
		this.put(NotesFilter.SPREAD_ID, spreadId);
		return this;
	}
	
	public String getType() {
		return (String) get(NotesFilter.TYPE);
	}
	
	public NotesFilter setType(String type) {
		this.put(NotesFilter.TYPE, type);
		return this;
	}
	
	public String getStatus() {
		return (String) get(NotesFilter.STATUS);
	}
	
	public NotesFilter setStatus(String status) {
		this.put(NotesFilter.STATUS, status);
		return this;
	}
	
	public String getRole() {
		return (String) get(NotesFilter.ROLE);
	}
	
	public NotesFilter setRole(String role) {
		this.put(NotesFilter.ROLE, role);
		return this;
	}
	
	/**
	 * Creation and update bounds are plain From/To strings; this class does not parse them or
	 * check that From precedes To.
	 */
	public String getCreatedOnFrom() {
		return (String) get(NotesFilter.CREATED_ON_FROM);
	}
	
	public NotesFilter setCreatedOnFrom(String createdOnFrom) {
		this.put(NotesFilter.CREATED_ON_FROM, createdOnFrom);
		return this;
	}
	
	public String getCreatedOnTo() {
		return (String) get(NotesFilter.CREATED_ON_TO);
	}
	
	public NotesFilter setCreatedOnTo(String createdOnTo) {
		this.put(NotesFilter.CREATED_ON_TO, createdOnTo);
		return this;
	}
	
	public String getUpdatedOnFrom() {
		return (String) get(NotesFilter.UPDATED_ON_FROM);
	}
	
	public NotesFilter setUpdatedOnFrom(String updatedOnFrom) {
		this.put(NotesFilter.UPDATED_ON_FROM, updatedOnFrom);
		return this;
	}
	
	public String getUpdatedOnTo() {
		return (String) get(NotesFilter.UPDATED_ON_TO);
	}
	
	public NotesFilter setUpdatedOnTo(String updatedOnTo) {
		this.put(NotesFilter.UPDATED_ON_TO, updatedOnTo);
		return this;
	}
	
	public String getCreatedBy() {
		return (String) get(NotesFilter.CREATED_BY);
	}
	
	public NotesFilter setCreatedBy(String createdBy) {
		this.put(NotesFilter.CREATED_BY, createdBy);
		return this;
	}
	
	public String getUpdatedBy() {
		return (String) get(NotesFilter.UPDATED_BY);
	}
	
	public NotesFilter setUpdatedBy(String updatedBy) {
		this.put(NotesFilter.UPDATED_BY, updatedBy);
		return this;
	}
	
	/**
	 * Reads the assignee entry as a String; the cast fails if anything other than a String was
	 * stored under "assignedTo".
	 */
	public String getAssignedTo() {
		return (String) get(NotesFilter.ASSIGNED_TO);
	}
	
	public NotesFilter setAssignedTo(String assignedTo) {
		this.put(NotesFilter.ASSIGNED_TO, assignedTo);
		return this;
	}

	/**
	 * Sets "" under all twelve keys; the order is alphabetical by setter name and has no effect,
	 * since each call writes its own key.
	 */
	public NotesFilter() {
		this.setAssignedTo("");
		this.setCreatedBy("");
		this.setCreatedOnFrom("");
		this.setCreatedOnTo("");
		this.setDocumentId("");
		this.setRole("");
		this.setSpreadId("");
		this.setStatus("");
		this.setType("");
		this.setUpdatedBy("");
		this.setUpdatedOnFrom("");
		this.setUpdatedOnTo("");
	}
}
