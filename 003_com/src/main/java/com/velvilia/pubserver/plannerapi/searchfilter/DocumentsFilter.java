/*
 * Collects search criteria for documents in the inherited SearchFilter key-value store. The
 * entries are a publication, creation and update date ranges, the creating and updating users, and
 * a foreign system key, all strings, plus three Boolean flags: deleted, master and recursive.
 * String getters cast the stored value to String and the is-getters cast it to Boolean. Every
 * setter returns the filter so calls can be chained. The constructor gives all eleven keys a
 * default, "" for the strings and false for the flags.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class DocumentsFilter extends SearchFilter {

	private static final long serialVersionUID = 6466483215173224865L;

	private static final String PUBLICATION_ID = "publicationId";
	private static final String DELETED = "deleted";
	private static final String UPDATED_ON_TO = "updatedOnTo";
	private static final String UPDATED_ON_FROM = "updatedOnFrom";
	private static final String CREATED_ON_TO = "createdOnTo";
	private static final String CREATED_ON_FROM = "createdOnFrom";
	private static final String UPDATED_BY = "updatedBy";
	private static final String CREATED_BY = "createdBy";
	private static final String MASTER = "master";
	/**
	 * The stored key is the all-lowercase "foreignsystemkey", while its accessors use the
	 * camel-case name ForeignSystemKey; readers of the filter by key must use the lowercase
	 * literal.
	 */
	private static final String FOREIGNSYSTEMKEY = "foreignsystemkey";
	private static final String RECURSIVE = "recursive";
	
	public String getPublicationId() {
		return (String) get(DocumentsFilter.PUBLICATION_ID);
	}
		
	public DocumentsFilter setPublicationId(String publicationId) {						
		this.put(DocumentsFilter.PUBLICATION_ID, publicationId);
		
		return this;
	}
	
	/**
	 * Returns a Boolean object, not a boolean; if setDeleted(null) put null under this key, a
	 * caller that unboxes the result into boolean gets a NullPointerException.
	 */
	public Boolean isDeleted() {
		return (Boolean) get(DocumentsFilter.DELETED);
	}
	
	public DocumentsFilter setDeleted(Boolean deleted) {		
		this.put(DocumentsFilter.DELETED, deleted);
		return this;
	}
	
	public String getCreatedOnFrom() {
		return (String) get(DocumentsFilter.CREATED_ON_FROM);
	}
		
	/**
	 * Creation and update bounds are stored as plain strings, with no date parsing or ordering
	 * check between each From and To.
	 */
	public DocumentsFilter setCreatedOnFrom(String createdOnFrom) {						
		this.put(DocumentsFilter.CREATED_ON_FROM, createdOnFrom);
		return this;
	}
			
	public String getCreatedOnTo() {
		return (String) get(DocumentsFilter.CREATED_ON_TO);
	}
	
			
	public DocumentsFilter setCreatedOnTo(String createdOnTo) {						
		this.put(DocumentsFilter.CREATED_ON_TO, createdOnTo);
		
		return this;
	}
	
	public String getUpdatedOnFrom() {
		return (String) get(DocumentsFilter.UPDATED_ON_FROM);
	}
		
	public DocumentsFilter setUpdatedOnFrom(String updatedOnFrom) {
		this.put(DocumentsFilter.UPDATED_ON_FROM, updatedOnFrom);
		return this;
	}
	
	public String getUpdatedOnTo() {
		return (String) get(DocumentsFilter.UPDATED_ON_TO);
	}
		
	public DocumentsFilter setUpdatedOnTo(String updatedOnTo) {
		this.put(DocumentsFilter.UPDATED_ON_TO, updatedOnTo);
		return this;
	}
	
	public String getCreatedBy() {
		return (String) get(DocumentsFilter.CREATED_BY);
	}
		
	public DocumentsFilter setCreatedBy(String createdBy) {
		this.put(DocumentsFilter.CREATED_BY, createdBy);
		return this;
	}
	
	public String getUpdatedBy() {
		return (String) get(DocumentsFilter.UPDATED_BY);
	}
		
	public DocumentsFilter setUpdatedBy(String updatedBy) {
		this.put(DocumentsFilter.UPDATED_BY, updatedBy);
		return this;
	}
	
	/**
	 * Same Boolean contract as isDeleted: the value under "master" is cast to Boolean, and it can
	 * be null if a caller stored null.
	 */
	public Boolean isMaster() {
		return (Boolean) get(DocumentsFilter.MASTER);
	}
		
	public DocumentsFilter setMaster(Boolean master) {						
		this.put(DocumentsFilter.MASTER, master);										
		
		return this;
	}
	
	public String getForeignSystemKey() {
		return (String) get(DocumentsFilter.FOREIGNSYSTEMKEY);
	}
		
	public DocumentsFilter setForeignSystemKey(String foreignSystemKey) {						
		this.put(DocumentsFilter.FOREIGNSYSTEMKEY, foreignSystemKey);
		return this;
	}
	
	/**
	 * The recursive flag follows the same Boolean cast and null rule as the other two flags.
	 */
	public Boolean isRecursive() {		
		return (Boolean) get(DocumentsFilter.RECURSIVE);		
	}
	
	public DocumentsFilter setRecursive(Boolean recursive){
		this.put(DocumentsFilter.RECURSIVE, recursive);
		return this;
	}
	
	/**
	 * The seven strings start as "" and the three flags as false, autoboxed to Boolean by their
	 * setters. The order of these calls does not matter, because each one writes a different key.
	 */
	public DocumentsFilter() {
		this.setCreatedBy("");
		this.setCreatedOnFrom("");
		this.setCreatedOnTo("");
		this.setDeleted(false);
		this.setMaster(false);
		this.setPublicationId("");
		this.setUpdatedBy("");
		this.setUpdatedOnFrom("");
		this.setUpdatedOnTo("");
		this.setForeignSystemKey("");
		this.setRecursive(false);
	}
}
