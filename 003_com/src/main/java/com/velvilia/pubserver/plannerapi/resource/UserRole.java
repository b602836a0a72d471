/*
 * Pairs a role's name and label with flags about a user's hold on that role, and JAXB binds all
 * five fields directly to a userrole element.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A role and whether a user has it. delete is sent by clients as "1" to take the role away.
 */
@XmlRootElement(name = "userrole")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserRole extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -2767720178794397333L;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "label")
	private String label;

	/**
	 * changed and delete are strings and stay null when their elements are absent, so any check of
	 * their text must allow for null.
	 */
	@XmlElement(name = "changed")
	private String changed;

	/**
	 * useractive is an int, so a missing element reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	@XmlElement(name = "useractive")
	private int useractive;

	@XmlElement(name = "delete")
	private String delete;

	public UserRole() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getChanged() {
		return changed;
	}

	public void setChanged(String changed) {
		this.changed = changed;
	}

	public int getUseractive() {
		return useractive;
	}

	public void setUseractive(int useractive) {
		this.useractive = useractive;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

}
