/*
 * Holds the two-string composite key, a key name and a role name, that is marshalled inside an
 * AssignedAccessRight's id element.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "assignedaccessrightpk")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssignedAccessRightPK extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 1597585316590653896L;

	/**
	 * No name is given, so the XML element is keyname, matching the field, while roleName instead
	 * maps to rolename.
	 */
	@XmlElement
    private String keyname;

    @XmlElement(name = "rolename")
    private String roleName;

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
