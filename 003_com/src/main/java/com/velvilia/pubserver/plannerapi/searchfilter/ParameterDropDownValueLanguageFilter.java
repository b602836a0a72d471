/*
 * Holds search criteria for language-specific versions of dropdown values: three value strings,
 * the dropdown value id, country and language ids, the users and the created and updated date
 * ranges. Each setter stores its argument with put under one of the constants below and returns
 * this. Each getter reads that key with get and casts it. The constructor gives all twelve keys a
 * starting value.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class ParameterDropDownValueLanguageFilter extends SearchFilter{
	
	private static final long serialVersionUID = -7657593113896755051L;

	/**
	 * Although the constants are named VALUE, VALUE2 and VALUE3, their key strings are "iValue",
	 * "iValue2" and "iValue3". These are the same strings ParameterDropDownValueFilter uses for
	 * IVALUE to IVALUE3, so both filters store these values under identical keys.
	 */
	public static final String VALUE = "iValue";
	public static final String VALUE2 = "iValue2";
	public static final String VALUE3 = "iValue3";
	/**
	 * The key string "paramDropdownValueID" differs from "paramDropdownID" used by
	 * ParameterDropDownValueFilter, so the two id criteria never share a key.
	 */
	public static final String DROPDOWNVALUEID = "paramDropdownValueID";
	private static final String COUNTRYID = "countryID";
	private static final String LANGUAGEID = "languageID";
	private static final String CREATED_BY = "createdBy";
	private static final String UPDATED_BY = "updatedBy";
	private static final String UPDATED_ON_TO = "updatedOnTo";
	private static final String UPDATED_ON_FROM = "updatedOnFrom";
	private static final String CREATED_ON_TO = "createdOnTo";
	private static final String CREATED_ON_FROM = "createdOnFrom";
	
	public String getValue() { return (String) get(VALUE); }
	public ParameterDropDownValueLanguageFilter setValue(String value) { put(VALUE, value); return this; }
	
	public String getValue2() { return (String) get(VALUE2); }
	public ParameterDropDownValueLanguageFilter setValue2(String value) { put(VALUE2, value); return this; }
	
	public String getValue3() { return (String) get(VALUE3); }
	public ParameterDropDownValueLanguageFilter setValue3(String value) { put(VALUE3, value); return this; }
	
		
	/**
	 * Language and country ids are stored and returned as Strings, while the dropdown value id
	 * below is an Integer.
	 */
	public String getLanguageID() { return (String) get(LANGUAGEID); }
	public ParameterDropDownValueLanguageFilter setLanguageID(String languageID) { put(LANGUAGEID, languageID); return this; }
	
	
	public String getCountryID() { return (String) get(COUNTRYID); }
	public ParameterDropDownValueLanguageFilter setCountryID(String countryID) { put(COUNTRYID, countryID); return this; }
	
	
	public Integer getParamDropdownValueID() { return (Integer) get(DROPDOWNVALUEID); }
	public ParameterDropDownValueLanguageFilter setParamDropdownValueID(Integer dropdownValueID) { put(DROPDOWNVALUEID, dropdownValueID); return this; }
	
	
	public String getCreatedBy() { return (String) get(CREATED_BY); }
	public ParameterDropDownValueLanguageFilter setCreatedBy(String createdBy) { put(CREATED_BY, createdBy); return this; }
	public String getUpdatedBy() { return (String) get(UPDATED_BY); }
	public ParameterDropDownValueLanguageFilter setUpdatedBy(String updatedBy) { put(UPDATED_BY, updatedBy); return this; }

	public String getCreatedOnFrom() { return (String)get(CREATED_ON_FROM); }
	public ParameterDropDownValueLanguageFilter setCreatedOnFrom(String createdOnFrom) {put(CREATED_ON_FROM,createdOnFrom); return this;}
	
	public String getCreatedOnTo() { return (String)get(CREATED_ON_TO); }
	public ParameterDropDownValueLanguageFilter setCreatedOnTo(String createdOnTo) {put(CREATED_ON_TO,createdOnTo); return this;}
	
	public String getUpdatedOnFrom() { return (String)get(UPDATED_ON_FROM); }
	public ParameterDropDownValueLanguageFilter setUpdatedOnFrom(String updatedOnFrom) {put(UPDATED_ON_FROM,updatedOnFrom); return this;}
	
	public String getUpdatedOnTo() { return (String)get(UPDATED_ON_TO); }
	public ParameterDropDownValueLanguageFilter setUpdatedOnTo(String updatedOnTo) {put(UPDATED_ON_TO,updatedOnTo); return this;}
	
	
	
	/**
	 * Strings start as "" and the dropdown value id as 0, so each of the twelve keys is written
	 * before any setter call.
	 */
	public ParameterDropDownValueLanguageFilter() {

		setCreatedBy("");
		setValue("");
		setValue2("");
		setValue3("");
		setParamDropdownValueID(0);
		setCountryID("");
		setLanguageID(""); 
		setUpdatedBy("");
		setCreatedOnFrom("");
		setCreatedOnTo("");
		setUpdatedOnTo("");
		setUpdatedOnFrom("");

	}
}
