package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

/**
 * Represents the association of a user with an access right.
 */
@javax.xml.bind.annotation.XmlRootElement(name = "useraccessright")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class UserAccessRight extends PlannerApiResource implements Serializable {

	/**
	 * Fixed serialization id; keep it when changing fields so stored access rights still
	 * deserialize.
	 */
	private static final long serialVersionUID = 8423125999676408761L;

	@javax.xml.bind.annotation.XmlElement
	private String keyname; // user key name
	@javax.xml.bind.annotation.XmlElement(name = "accessright")
	private AccessRight accessRight;

	/**
	 * Like the other right flags, starts at 0 so a missing element means the right is not granted
	 * rather than null.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "readright")
	private Integer readRight = 0;

	/**
	 * Non-zero if the user also has the update right for the access right.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "updateright")
	private Integer updateRight = 0;

	/**
	 * Non-zero if the user also has the delete right for the access right.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "deleteright")
	private Integer deleteRight = 0;

	/**
	 * Non-zero if the user also has the create right for the access right.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "createright")
	private Integer createRight = 0;

	/**
	 * Non-zero if the user also has the exec right for the access right.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "execright")
	private Integer execRight = 0;

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	/**
	 * May be null when the XML carries no accessright element, since this field has no default.
	 */
	public AccessRight getAccessRight() {
		return accessRight;
	}

	public void setAccessRight(AccessRight accessRight) {
		this.accessRight = accessRight;
	}

	public Integer getReadRight() {
		return readRight;
	}

	/**
	 * Accepts null, replacing the 0 default; the same holds for the other right setters.
	 */
	public void setReadRight(Integer readRight) {
		this.readRight = readRight;
	}

	public Integer getUpdateRight() {
		return updateRight;
	}

	public void setUpdateRight(Integer updateRight) {
		this.updateRight = updateRight;
	}

	public Integer getDeleteRight() {
		return deleteRight;
	}

	public void setDeleteRight(Integer deleteRight) {
		this.deleteRight = deleteRight;
	}

	public Integer getCreateRight() {
		return createRight;
	}

	public void setCreateRight(Integer createRight) {
		this.createRight = createRight;
	}

	public Integer getExecRight() {
		return execRight;
	}

	public void setExecRight(Integer execRight) {
		this.execRight = execRight;
	}
}
