/*
 * Holds search criteria for plannings: a document id, the creating and updating user, and created
 * and updated date ranges, each a String stored under the constants below. Setters write through
 * the inherited put and return this so calls can chain, e.g. new
 * PlanningsFilter().setDocumentId("7").setCreatedBy("u"). Getters read the key back with get and a
 * String cast.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class PlanningsFilter extends SearchFilter {

	private static final long serialVersionUID = -6666056238874364715L;

		/**
		 * There are seven keys in all, and the constructor gives each an empty string.
		 */
		private static final String DOCUMENT_ID = "documentId";
		private static final String UPDATED_BY = "updatedBy"; 
		private static final String CREATED_BY = "createdBy";
		private static final String UPDATED_ON_TO = "updatedOnTo";
		private static final String UPDATED_ON_FROM = "updatedOnFrom";
		private static final String CREATED_ON_TO = "createdOnTo";
		private static final String CREATED_ON_FROM = "createdOnFrom";

		public String getDocumentId() { return (String) get(DOCUMENT_ID); }
		public PlanningsFilter setDocumentId(String documentId) { put(DOCUMENT_ID, documentId);return this; }

		public String getCreatedOnFrom() { return (String) get(CREATED_ON_FROM); }
		public PlanningsFilter setCreatedOnFrom(String createdOnFrom) {	put(CREATED_ON_FROM, createdOnFrom); return this; }
		
		public String getCreatedOnTo() { return (String) get(CREATED_ON_TO); }
		public PlanningsFilter setCreatedOnTo(String createdOnTo) {	put(CREATED_ON_TO, createdOnTo); return this; }

		public String getUpdatedOnFrom() { return (String) get(UPDATED_ON_FROM); }
		public PlanningsFilter setUpdatedOnFrom(String updatedOnFrom) {	put(UPDATED_ON_FROM, updatedOnFrom); return this; }

		public String getUpdatedOnTo() { return (String) get(UPDATED_ON_TO); }
		public PlanningsFilter setUpdatedOnTo(String updatedOnTo) {	put(UPDATED_ON_TO, updatedOnTo);	return this; }

		public String getCreatedBy() { return (String) get(CREATED_BY); }
		public PlanningsFilter setCreatedBy(String createdBy) {	put(CREATED_BY, createdBy);	return this;	}

		public String getUpdatedBy() { return (String) get(UPDATED_BY); }
		public PlanningsFilter setUpdatedBy(String updatedBy) { put(UPDATED_BY, updatedBy);	return this; }

		
		/**
		 * Default constructor to setup blank filter
		 * 
		 */
		public PlanningsFilter() {
		

				// Each of the seven keys gets "" here, one call per key. A key added above must be
				// added to this list to get a starting value.
				setCreatedBy("");
				setCreatedOnFrom("");
				setCreatedOnTo("");
				setDocumentId("");
				setUpdatedBy("");
				setUpdatedOnFrom("");
				setUpdatedOnTo("");

		}

		

}
