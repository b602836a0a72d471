/*
 * Holds search criteria for the values of a parameter dropdown: three value strings, the owning
 * dropdown list id, the users and the created and updated date ranges. Values go in through
 * chaining setters that call put under the constants below. They come back through get with a cast
 * to String or Integer. The constructor assigns a starting value to all ten keys.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class ParameterDropDownValueFilter extends SearchFilter{

	
	private static final long serialVersionUID = 5158692722420746151L;

	/**
	 * These four key constants are public, unlike the rest, so code outside the class can use the
	 * same key strings.
	 */
	public static final String IVALUE = "iValue";
	public static final String IVALUE2 = "iValue2";
	public static final String IVALUE3 = "iValue3";
	/**
	 * The key string is "paramDropdownID", while the accessors are named getParamDropdownListID
	 * and setParamDropdownListID. Code that reads the key directly must use this string, not the
	 * accessor name.
	 */
	public static final String DROPDOWNLISTID = "paramDropdownID";
	private static final String CREATED_BY = "createdBy";
	private static final String UPDATED_BY = "updatedBy";
	private static final String UPDATED_ON_TO = "updatedOnTo";
	private static final String UPDATED_ON_FROM = "updatedOnFrom";
	private static final String CREATED_ON_TO = "createdOnTo";
	private static final String CREATED_ON_FROM = "createdOnFrom";
	
	
	public String getIvalue() { return (String) get(IVALUE); }
	public ParameterDropDownValueFilter setIvalue(String value) { put(IVALUE, value); return this; }
	
	public String getIvalue2() { return (String) get(IVALUE2); }
	public ParameterDropDownValueFilter setIvalue2(String value) { put(IVALUE2, value); return this; }
	
	public String getIvalue3() { return (String) get(IVALUE3); }
	public ParameterDropDownValueFilter setIvalue3(String value) { put(IVALUE3, value); return this; }
	
	/**
	 * This is the only Integer-valued key in this class; all the others are cast to String.
	 */
	public Integer getParamDropdownListID() { return (Integer) get(DROPDOWNLISTID); }
	public ParameterDropDownValueFilter setParamDropdownListID(Integer dropdownid) { put(DROPDOWNLISTID, dropdownid); return this; }
	
	
	
	public String getCreatedBy() { return (String) get(CREATED_BY); }
	public ParameterDropDownValueFilter setCreatedBy(String createdBy) { put(CREATED_BY, createdBy); return this; }
	public String getUpdatedBy() { return (String) get(UPDATED_BY); }
	public ParameterDropDownValueFilter setUpdatedBy(String updatedBy) { put(UPDATED_BY, updatedBy); return this; }

	public String getCreatedOnFrom() { return (String)get(CREATED_ON_FROM); }
	public ParameterDropDownValueFilter setCreatedOnFrom(String createdOnFrom) {put(CREATED_ON_FROM,createdOnFrom); return this;}
	
	public String getCreatedOnTo() { return (String)get(CREATED_ON_TO); }
	public ParameterDropDownValueFilter setCreatedOnTo(String createdOnTo) {put(CREATED_ON_TO,createdOnTo); return this;}
	
	public String getUpdatedOnFrom() { return (String)get(UPDATED_ON_FROM); }
	public ParameterDropDownValueFilter setUpdatedOnFrom(String updatedOnFrom) {put(UPDATED_ON_FROM,updatedOnFrom); return this;}
	
	public String getUpdatedOnTo() { return (String)get(UPDATED_ON_TO); }
	public ParameterDropDownValueFilter setUpdatedOnTo(String updatedOnTo) {put(UPDATED_ON_TO,updatedOnTo); return this;}
	
	
	
	/**
	 * Strings start as "" and the dropdown list id as 0, so every key has a value from
	 * construction on.
	 */
	public ParameterDropDownValueFilter() {

		setCreatedBy("");
		setIvalue("");
		setIvalue2("");
		setIvalue3("");
		setParamDropdownListID(0); //paramDropdownID
		setUpdatedBy("");
		setCreatedOnFrom("");
		setCreatedOnTo("");
		setUpdatedOnTo("");
		setUpdatedOnFrom("");

	}

}
