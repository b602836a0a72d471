package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Base of the resources of the planner REST API. It carries the status of the operation that
 * produced the resource: 200 and "OK" unless a service sets another code and message. Sent alone,
 * it is the error body of a failed request.
 */
@XmlRootElement(name = "plannerapiresource")
@XmlAccessorType(XmlAccessType.FIELD)
public class PlannerApiResource implements Serializable {
	/**
	 * Changing this value stops Java deserialization of instances serialized with the current one.
	 */
	private static final long serialVersionUID = -3371286040563398157L;

	/**
	 * Every subclass inherits these two elements, so each resource marshals with its status;
	 * without a service setting them, the status stays 200 and "OK".
	 */
	@XmlElement(name = "statuscode")
	private int statuscode = 200;

	@XmlElement(name = "statusmessage")
	private String statusmessage = "OK";

	/**
	 * The no-argument constructor is required for JAXB unmarshalling.
	 */
	public PlannerApiResource() {
	}

	/**
	 * Stores code and message exactly as given; nothing here checks that the code is an HTTP
	 * status.
	 */
	public PlannerApiResource(int statuscode, String statusmessage) {
		this.statuscode = statuscode;
		this.statusmessage = statusmessage;
	}

	public int getStatuscode() {
		return statuscode;
	}

	public void setStatuscode(int statuscode) {
		this.statuscode = statuscode;
	}

	public String getStatusmessage() {
		return statusmessage;
	}

	public void setStatusmessage(String statusmessage) {
		this.statusmessage = statusmessage;
	}

}
