/*
 * Serializable JAXB bean for a client with an address, identifier, label, url and creation and
 * update audit fields. Fields bind directly to children of a <client> element named exactly as the
 * fields, for example createdBy. The propOrder sets the written order of these children to the
 * alphabetical order of the field names.
 */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A client (tenant) of the server. Its label names the client's folder in the configuration
 * repository.
 */
@XmlRootElement(name = "client")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "client", propOrder = { "address", "createdBy", "createdOn", "identifier", "label", "updatedBy", "updatedOn", "url" })
public class Client implements Serializable {

	private static final long serialVersionUID = -3318566071043412270L;

	private String address;

	private String createdBy;

	// No adapter is set, so createdOn and updatedOn use JAXB's standard mapping of Date to an
	// xs:dateTime value.
	private Date createdOn;

	// Identifier and label are independent strings; nothing here keeps them in step.
	private String identifier;

	private String label;

	private String updatedBy;

	private Date updatedOn;

	private String url;

	public Client() {
	}

	// Sets only the label; every other field stays null, as with the no-argument constructor JAXB
	// uses.
	public Client(String label) {
		this.label = label;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
