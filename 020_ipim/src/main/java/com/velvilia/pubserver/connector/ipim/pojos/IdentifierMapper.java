/*
 * Plain bean of three strings that start empty, so each getter returns "" until its setter is
 * called. A setter stores whatever it is given, null included.
 */
package com.velvilia.pubserver.connector.ipim.pojos;

public class IdentifierMapper {

	private String fieldName = "";
	private String qualificationFilter = "";
	private String qualifactionFilterValue = "";

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getQualificationFilter() {
		return qualificationFilter;
	}

	public void setQualificationFilter(String qualificationFilter) {
		this.qualificationFilter = qualificationFilter;
	}

	public String getQualifactionFilterValue() {
		return qualifactionFilterValue;
	}

	public void setQualifactionFilterValue(String qualifactionFilterValue) {
		this.qualifactionFilterValue = qualifactionFilterValue;
	}

	
}
