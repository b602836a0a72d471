/*
 * Serializable bean holding the directory attributes of one user together with the names of its
 * groups. It has only plain getters and setters with no checks, so any field may be null until it
 * is set. The groups set is kept and returned as the same instance that was passed in, so a change
 * made through either reference shows in both.
 */
package com.velvilia.pubserver.auth.realm.ad;

import java.io.Serializable;
import java.util.Set;

/**
 * A user found in an Active Directory, with the names of the groups he is member of; it is
 * synchronized into the server's user table at login.
 */
public class ADUser implements Serializable {

	/**
	 * Fixed serialization id, so a serialized instance still reads back after changes that leave
	 * the fields compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String login;
	private String email;
	private String givenname;
	private String surname;
	private String name;
	private String password;
	private String colorId;
	private String createdbyid;
	private String updatedbyid;
	private String personId;
	private String defaultMenuID;
	/**
	 * Null until setGroups is called; toString then prints "groups=null".
	 */
	private Set<String> groups;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getCreatedbyid() {
		return createdbyid;
	}

	public void setCreatedbyid(String createdbyid) {
		this.createdbyid = createdbyid;
	}

	public String getUpdatedbyid() {
		return updatedbyid;
	}

	public void setUpdatedbyid(String updatedbyid) {
		this.updatedbyid = updatedbyid;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getDefaultMenuID() {
		return defaultMenuID;
	}

	public void setDefaultMenuID(String defaultMenuID) {
		this.defaultMenuID = defaultMenuID;
	}

	public Set<String> getGroups() {
		return groups;
	}

	public void setGroups(Set<String> groups) {
		this.groups = groups;
	}

	/**
	 * The password is left out.
	 */
	@Override
	public String toString() {
		// Each field is joined by string concatenation, so an unset value shows as "null", for
		// example "ADUser [login=u1, name=null, email=null, groups=null]".
		return "ADUser [login=" + login + ", name=" + name + ", email=" + email + ", groups=" + groups + "]";
	}
}
