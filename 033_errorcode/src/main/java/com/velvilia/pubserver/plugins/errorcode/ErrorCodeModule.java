/*
 * JAXB maps this bean through its fields. moduleNo, name and description become attributes of the
 * module element, and each entry of the list becomes a child element named errorCode. The list
 * starts out empty, so a module made by the no-argument constructor has no error codes rather than
 * a null list.
 */
package com.velvilia.pubserver.plugins.errorcode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One module of a partner, found by its module number (the middle digits of an error code
 * number).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorCodeModule implements Serializable {

	private static final long serialVersionUID = 7622013937409127364L;

	@XmlAttribute
	private int moduleNo;

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String description;

	@XmlElement(name = "errorCode")
	private List<ErrorCode> errorCode = new ArrayList<ErrorCode>();

	public ErrorCodeModule() {

	}

	public int getModuleNo() {
		return moduleNo;
	}

	public void setModuleNo(int moduleNo) {
		this.moduleNo = moduleNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<ErrorCode> getErrorCode() {
		// Returns the held list itself, so changes the caller makes to it change this module.
		return errorCode;
	}

	public void setErrorCode(List<ErrorCode> errorCode) {
		this.errorCode = errorCode;
	}

}
