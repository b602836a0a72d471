/*
 * Holds search criteria for parameter dropdown lists: a name, the creating and updating user, and
 * created and updated date ranges. Each value is stored under its string key through the inherited
 * put and read back with get and a String cast. Setters return this so they chain, and the
 * constructor gives all seven keys an empty-string starting value.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class ParameterDropDownListFilter extends SearchFilter{

	private static final long serialVersionUID = -4236467009543510266L;

 
		/**
		 * All seven keys hold String values, so every getter here casts to String.
		 */
		private static final String NAME = "name";
		private static final String CREATED_BY = "createdBy";
		private static final String UPDATED_BY = "updatedBy";
		private static final String UPDATED_ON_TO = "updatedOnTo";
		private static final String UPDATED_ON_FROM = "updatedOnFrom";
		private static final String CREATED_ON_TO = "createdOnTo";
		private static final String CREATED_ON_FROM = "createdOnFrom";
		
		public String getName() { return (String) get(NAME); }
		public ParameterDropDownListFilter setName(String name) { put(NAME, name); return this; }
		public String getCreatedBy() { return (String) get(CREATED_BY); }
		public ParameterDropDownListFilter setCreatedBy(String createdBy) { put(CREATED_BY, createdBy); return this; }
		public String getUpdatedBy() { return (String) get(UPDATED_BY); }
		public ParameterDropDownListFilter setUpdatedBy(String updatedBy) { put(UPDATED_BY, updatedBy); return this; }

		public String getCreatedOnFrom() { return (String)get(CREATED_ON_FROM); }
		public ParameterDropDownListFilter setCreatedOnFrom(String createdOnFrom) {put(CREATED_ON_FROM,createdOnFrom); return this;}
		
		public String getCreatedOnTo() { return (String)get(CREATED_ON_TO); }
		public ParameterDropDownListFilter setCreatedOnTo(String createdOnTo) {put(CREATED_ON_TO,createdOnTo); return this;}
		
		public String getUpdatedOnFrom() { return (String)get(UPDATED_ON_FROM); }
		public ParameterDropDownListFilter setUpdatedOnFrom(String updatedOnFrom) {put(UPDATED_ON_FROM,updatedOnFrom); return this;}
		
		public String getUpdatedOnTo() { return (String)get(UPDATED_ON_TO); }
		public ParameterDropDownListFilter setUpdatedOnTo(String updatedOnTo) {put(UPDATED_ON_TO,updatedOnTo); return this;}
		
		
		/**
		 * Every key gets "" here. A key added above is not set on a new filter until it is also
		 * added to this list.
		 */
		public ParameterDropDownListFilter() {

			setCreatedBy("");
			setName("");
			setUpdatedBy("");
			setCreatedOnFrom("");
			setCreatedOnTo("");
			setUpdatedOnTo("");
			setUpdatedOnFrom("");

		}

}
