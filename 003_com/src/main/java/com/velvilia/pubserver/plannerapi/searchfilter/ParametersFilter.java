/*
 * Holds search criteria for parameters: object type and identifier, parameter identifier, the
 * creating and updating user, and created and updated date ranges, all as Strings. Setters store
 * through the inherited put under the constants below and return this for chaining. Getters read
 * the same key with get and a String cast. The constructor starts all nine keys at an empty
 * string.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class ParametersFilter extends SearchFilter {

	private static final long serialVersionUID = -6118246916578633199L;
		private static final String UPDATED_BY = "updatedBy";
		private static final String CREATED_BY = "createdBy";
		private static final String UPDATED_ON_TO = "updatedOnTo";
		private static final String UPDATED_ON_FROM = "updatedOnFrom";
		private static final String CREATED_ON_TO = "createdOnTo";
		private static final String CREATED_ON_FROM = "createdOnFrom";
		/**
		 * Object type, object identifier and parameter identifier are all kept as Strings, with no
		 * numeric conversion in this class.
		 */
		private static final String OBJECT_TYPE = "objectType";
		private static final String OBJECT_IDENTIFIER = "objectIdentifier";
		private static final String PARAMETER_IDENTIFIER = "parameterIdentifier"; 

		public String getCreatedOnFrom() { return (String)get(CREATED_ON_FROM); }
		public ParametersFilter setCreatedOnFrom(String createdOnFrom) {put(CREATED_ON_FROM,createdOnFrom); return this;}
		
		public String getCreatedOnTo() { return (String)get(CREATED_ON_TO); }
		public ParametersFilter setCreatedOnTo(String createdOnTo) {put(CREATED_ON_TO,createdOnTo); return this;}
		
		public String getUpdatedOnFrom() { return (String)get(UPDATED_ON_FROM); }
		public ParametersFilter setUpdatedOnFrom(String updatedOnFrom) {put(UPDATED_ON_FROM,updatedOnFrom); return this;}
		
		public String getUpdatedOnTo() { return (String)get(UPDATED_ON_TO); }
		public ParametersFilter setUpdatedOnTo(String updatedOnTo) {put(UPDATED_ON_TO,updatedOnTo); return this;}
		
		public String getCreatedBy() { return (String) get(CREATED_BY); }
		public ParametersFilter setCreatedBy(String createdBy) { put(CREATED_BY, createdBy); return this; }
		
		public String getUpdatedBy() { return (String) get(UPDATED_BY); }
		public ParametersFilter setUpdatedBy(String updatedBy) { put(UPDATED_BY, updatedBy); return this; }
		
		public String getObjectType() { return (String) get(OBJECT_TYPE); }
		public ParametersFilter setObjectType(String objectType) { put(OBJECT_TYPE, objectType); return this; }
		
		public String getObjectIdentifier() { return (String) get(OBJECT_IDENTIFIER); }
		public ParametersFilter setObjectIdentifier(String objectIdentifier) { put(OBJECT_IDENTIFIER, objectIdentifier); return this; }
		
		public String getParameterIdentifier() { return (String) get(PARAMETER_IDENTIFIER); }
		public ParametersFilter setParameterIdentifier(String parameterIdentifier) { put(PARAMETER_IDENTIFIER, parameterIdentifier); return this; }
		
		/**
		 * Unlike the other filters in this package, this constructor writes the keys with put
		 * directly instead of through the setters. The result is the same, since each setter only
		 * calls put with the same key and returns this. A key added above needs its own line here
		 * to start at "".
		 */
		public ParametersFilter() {

			put(CREATED_ON_FROM, "");
			put(CREATED_ON_TO, "");
			put(UPDATED_ON_FROM, "");
			put(UPDATED_ON_TO, "");
			put(CREATED_BY, "");
			put(UPDATED_BY, "");
			put(OBJECT_TYPE, "");
			put(OBJECT_IDENTIFIER, "");
			put(PARAMETER_IDENTIFIER,"");

		}
	 
}
