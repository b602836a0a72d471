/*
 * Represents a server user as a user element for JAXB. Fields are bound directly, and the created,
 * updated and last-login times go through DateISO8601Adapter, while the creator and updater are
 * kept as identifiers. The name is held both as one field and as given name plus surname, and the
 * accessors keep these separate without deriving one from another. No accessor checks its input,
 * so values such as login or email are stored exactly as passed.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A user of the server.
 */
@XmlRootElement(name = "user")
@XmlAccessorType(XmlAccessType.FIELD)
public class User extends PlannerApiResource implements Serializable {
	/**
	 * Java serialization compares this number when reading a stored User, so changing it breaks
	 * reading earlier serialized users.
	 */
	private static final long serialVersionUID = -328691715905899004L;

	@XmlElement(name = "login")
	private String login;

	/**
	 * password is mapped like every other field, so it is read from and written to the password
	 * element.
	 */
	@XmlElement(name = "password")
	private String password;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "givenname")
	private String givenname;

	@XmlElement(name = "surname")
	private String surname;

	@XmlElement(name = "email")
	private String email;

	/**
	 * active is a Boolean and is null when the element is absent, so any caller that unboxes it
	 * must handle that case.
	 */
	@XmlElement(name = "active")
	private Boolean active;

	@XmlElement(name = "colorid")
	private String colorId;

	@XmlElement(name = "defaultmenuid")
	private String defaultMenuID;

	@XmlElement(name = "personid")
	private String personId;

	/**
	 * createdbyid and updatedbyid hold identifiers as strings, unlike Status and Task, whose
	 * createdby and updatedby elements carry no id suffix.
	 */
	@XmlElement(name = "createdbyid")
	private String createdbyid;

	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdon;

	@XmlElement(name = "updatedbyid")
	private String updatedbyid;

	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedon;

	/**
	 * lastlogin, like createdon and updatedon, stays null until it is set or read from an element
	 * that is present.
	 */
	@XmlElement(name = "lastlogin")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date lastlogin;

	public User() {
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGivenname() {
		return givenname;
	}

	public void setGivenname(String givenname) {
		this.givenname = givenname;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getDefaultMenuID() {
		return defaultMenuID;
	}

	public void setDefaultMenuID(String defaultMenuID) {
		this.defaultMenuID = defaultMenuID;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getCreatedbyid() {
		return createdbyid;
	}

	public void setCreatedbyid(String createdbyid) {
		this.createdbyid = createdbyid;
	}

	public Date getCreatedon() {
		return createdon;
	}

	public void setCreatedon(Date createdon) {
		this.createdon = createdon;
	}

	public String getUpdatedbyid() {
		return updatedbyid;
	}

	public void setUpdatedbyid(String updatedbyid) {
		this.updatedbyid = updatedbyid;
	}

	public Date getUpdatedon() {
		return updatedon;
	}

	public void setUpdatedon(Date updatedon) {
		this.updatedon = updatedon;
	}

	public Date getLastlogin() {
		return lastlogin;
	}

	public void setLastlogin(Date lastlogin) {
		this.lastlogin = lastlogin;
	}

}
