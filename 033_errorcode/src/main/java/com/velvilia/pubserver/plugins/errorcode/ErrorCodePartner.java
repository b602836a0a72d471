/*
 * JAXB maps this bean through its fields, and all five become attributes of the partner element;
 * it has no child elements. Because identifier is an int it is 0 when never set, while the four
 * string fields stay null. In ErrorCodeManagerTest a partner whose moduleConfigFile is one.xml is
 * paired with a plugin config of that same name that holds its modules.
 */
package com.velvilia.pubserver.plugins.errorcode;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One partner of partners.xml, found by its identifier (the leading digits of an error code
 * number); its modules are read from the plugin config named by moduleConfigFile.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorCodePartner implements Serializable {

	private static final long serialVersionUID = -8060312694513962455L;

	@XmlAttribute
	private int identifier;

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String contactPerson;

	@XmlAttribute
	private String contactPersonEmail;

	@XmlAttribute
	private String moduleConfigFile;

	public ErrorCodePartner() {

	}

	public int getIdentifier() {
		return identifier;
	}

	public void setIdentifier(int identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactPersonEmail() {
		return contactPersonEmail;
	}

	public void setContactPersonEmail(String contactPersonEmail) {
		this.contactPersonEmail = contactPersonEmail;
	}

	public String getModuleConfigFile() {
		return moduleConfigFile;
	}

	public void setModuleConfigFile(String moduleConfigFile) {
		this.moduleConfigFile = moduleConfigFile;
	}

}
