/*
 * Holds search criteria for parameter definitions as typed values in the inherited SearchFilter
 * storage, keyed by the string constants below. Each setter stores its argument with put and
 * returns this, so calls chain, e.g. new ParameterDefinitionsFilter().setName("a").setType(2).
 * Each getter reads the same key back with get and casts it to the type its setter accepts. The
 * constructor writes a starting value for all twenty-one keys, so a new filter holds every key
 * before any setter is called.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class ParameterDefinitionsFilter extends SearchFilter{

	private static final long serialVersionUID = -2812110635433098954L;

		
		/**
		 * These are the key strings under which the values are stored. A setter and its getter
		 * share one constant, so changing a key string here changes it for both.
		 */
		private static final String GROUP_NAME = "groupName";
		private static final String TYPE = "type";
		private static final String NAME = "name";
		private static final String PUBLICATION_TYPE_ID = "publicationTypeId";
		private static final String DELETED = "deleted";
		private static final String WIDTH = "width";
		private static final String HEIGHT = "height";
		private static final String AMOUNT_OF_TEXTFIELDS ="amountOfTextFields";
		private static final String DEFAULT_TEXT_VALUE ="defaultTextValue";
		private static final String DEFAULT_TEXT_VALUE2 ="defaultTextValue2";
		private static final String DEFAULT_TEXT_VALUE3 ="defaultTextValue3";
		private static final String DEFAULT_CHECKBOX ="defaultCheckbox";
		private static final String HELPTEXT ="helptext";
		private static final String PUC_PARAM_DROPDOWN_ID ="pucParamDropdownId";
		private static final String PUC_PARAM_DEFAULT_DD_VALUEID ="pucParamDefaultDdValueId";
		private static final String CREATED_BY = "createdBy";
		private static final String UPDATED_BY = "updatedBy";
		/**
		 * Date bounds are kept as plain strings, with separate From and To keys for created and
		 * updated. No parsing or range check happens in this class.
		 */
		private static final String UPDATED_ON_TO = "updatedOnTo";
		private static final String UPDATED_ON_FROM = "updatedOnFrom";
		private static final String CREATED_ON_TO = "createdOnTo";
		private static final String CREATED_ON_FROM = "createdOnFrom";
		
		
		
		
		/**
		 * Each getter's cast matches the type its setter accepts. A value of another type stored
		 * under the same key would make the cast throw ClassCastException.
		 */
		public String getGroupName() { return (String) get(GROUP_NAME); }
		public ParameterDefinitionsFilter setGroupName(String groupName) {	put(GROUP_NAME, groupName); return this; }
		
		public Integer getType() { return (Integer) get(TYPE); }
		public ParameterDefinitionsFilter setType(Integer type) { put(TYPE, type); return this; }
		public String getName() { return (String) get(NAME); }
		public ParameterDefinitionsFilter setName(String name) { put(NAME, name); return this; }
		public String getPublicationTypeId() { return (String) get(PUBLICATION_TYPE_ID); }
		public ParameterDefinitionsFilter setPublicationTypeId(String publicationTypeId) { put(PUBLICATION_TYPE_ID, publicationTypeId); return this; }
		
		/**
		 * Named isDeleted rather than getDeleted, and returns a Boolean, so a stored null comes
		 * back as null. Unboxing that null into a boolean would throw NullPointerException.
		 */
		public Boolean isDeleted() { return (Boolean) get(DELETED); }
		public ParameterDefinitionsFilter setDeleted(Boolean deleted) { put(DELETED, deleted); return this; }
		
		public Integer getWidth() { return (Integer) get(WIDTH); }
		public ParameterDefinitionsFilter setWidth(Integer width) { put(WIDTH, width); return this; }
		public Integer getHeight() { return (Integer) get(HEIGHT); }
		public ParameterDefinitionsFilter setHeight(Integer height) { put(HEIGHT, height); return this; }
		public Integer getAmountOfTextFields() { return (Integer) get(AMOUNT_OF_TEXTFIELDS); }
		public ParameterDefinitionsFilter setAmountOfTextFields(Integer amountOfTextFields) { put(AMOUNT_OF_TEXTFIELDS, amountOfTextFields); return this; }
		
		public String getDefaultTextValue() { return (String) get(DEFAULT_TEXT_VALUE); }
		public ParameterDefinitionsFilter setDefaultTextValue(String defaultTextValue) { put(DEFAULT_TEXT_VALUE, defaultTextValue); return this; }
		
		public String getDefaultTextValue2() { return (String) get(DEFAULT_TEXT_VALUE2); }
		public ParameterDefinitionsFilter setDefaultTextValue2(String defaultTextValue2) { put(DEFAULT_TEXT_VALUE2, defaultTextValue2); return this; }
		
		public String getDefaultTextValue3() { return (String) get(DEFAULT_TEXT_VALUE3); }
		public ParameterDefinitionsFilter setDefaultTextValue3(String defaultTextValue3) { put(DEFAULT_TEXT_VALUE3, defaultTextValue3); return this; }
		
		/**
		 * The default checkbox is kept as an Integer, not a Boolean, and starts at 0 from the
		 * constructor.
		 */
		public Integer getDefaultCheckbox() { return (Integer) get(DEFAULT_CHECKBOX); }
		public ParameterDefinitionsFilter setDefaultCheckbox(Integer defaultCheckbox) { put(DEFAULT_CHECKBOX, defaultCheckbox); return this; }
		
		public String getHelptext() { return (String) get(HELPTEXT); }
		public ParameterDefinitionsFilter setHelptext(String helptext) { put(HELPTEXT, helptext); return this; }
		
		/**
		 * Both dropdown-related ids are Integers and start at 0.
		 */
		public Integer getPucParamDropdownId() { return (Integer) get(PUC_PARAM_DROPDOWN_ID); }
		public ParameterDefinitionsFilter setPucParamDropdownId(Integer pucParamDropdownId) { put(PUC_PARAM_DROPDOWN_ID, pucParamDropdownId); return this; }
		
		public Integer getPucParamDefaultDdValueId() { return (Integer) get(PUC_PARAM_DEFAULT_DD_VALUEID); }
		public ParameterDefinitionsFilter setPucParamDefaultDdValueId(Integer pucParamDefaultDdValueId) { put(PUC_PARAM_DEFAULT_DD_VALUEID, pucParamDefaultDdValueId); return this; }
		
		public String getCreatedBy() { return (String) get(CREATED_BY); }
		public ParameterDefinitionsFilter setCreatedBy(String createdBy) { put(CREATED_BY, createdBy); return this; }
		public String getUpdatedBy() { return (String) get(UPDATED_BY); }
		public ParameterDefinitionsFilter setUpdatedBy(String updatedBy) { put(UPDATED_BY, updatedBy); return this; }

		public String getCreatedOnFrom() { return (String)get(CREATED_ON_FROM); }
		public ParameterDefinitionsFilter setCreatedOnFrom(String createdOnFrom) {put(CREATED_ON_FROM,createdOnFrom); return this;}
		
		public String getCreatedOnTo() { return (String)get(CREATED_ON_TO); }
		public ParameterDefinitionsFilter setCreatedOnTo(String createdOnTo) {put(CREATED_ON_TO,createdOnTo); return this;}
		
		public String getUpdatedOnFrom() { return (String)get(UPDATED_ON_FROM); }
		public ParameterDefinitionsFilter setUpdatedOnFrom(String updatedOnFrom) {put(UPDATED_ON_FROM,updatedOnFrom); return this;}
		
		public String getUpdatedOnTo() { return (String)get(UPDATED_ON_TO); }
		public ParameterDefinitionsFilter setUpdatedOnTo(String updatedOnTo) {put(UPDATED_ON_TO,updatedOnTo); return this;}
		
		
		/**
		 * Sets every key once: strings to "", numbers to 0 and the deleted flag to false. Each
		 * call writes a distinct key. A key added above needs its own line here to get a starting
		 * value.
		 */
		public ParameterDefinitionsFilter()
		{

			setAmountOfTextFields(0);
			setCreatedBy("");
			setDefaultCheckbox(0);
			setDefaultTextValue("");
			setDefaultTextValue2("");
			setDefaultTextValue3("");
			setDeleted(false);
			setGroupName("");
			setHeight(0);
			setHelptext("");
			setName("");
			setPublicationTypeId("");
			setPucParamDefaultDdValueId(0);
			setPucParamDropdownId(0);
			setType(0);
			setUpdatedBy("");
			setWidth(0);
			setCreatedOnFrom("");
			setCreatedOnTo("");
			setUpdatedOnTo("");
			setUpdatedOnFrom("");
		}

}
