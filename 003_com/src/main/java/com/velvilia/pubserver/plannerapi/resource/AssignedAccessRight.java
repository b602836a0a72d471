/*
 * Carries one access-right assignment as a JAXB-mapped resource: a composite key, the referenced
 * access right, and five integer permission values for read, update, delete, create and exec.
 * Field access means JAXB reads and writes the fields directly, so the XML element names come from
 * the annotations, not from the getters and setters.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "assignedaccessright")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssignedAccessRight extends PlannerApiResource implements Serializable {
    private static final long serialVersionUID = 1348482355647767613L;

    /**
     * No name is given, so the element is named after the field, id, and its contents are the two
     * strings of AssignedAccessRightPK.
     */
    @XmlElement
    private AssignedAccessRightPK id;

    @XmlElement(name = "accessright")
    private AccessRight accessRight;

    /**
     * Each of the five right fields starts at 0, so a freshly built instance, or one unmarshalled
     * from XML without the element, reports 0 rather than null. Setting null makes JAXB leave the
     * element out on output.
     */
    @XmlElement(name = "readright")
    private Integer readRight = 0;

    @XmlElement(name = "updateright")
    private Integer updateRight = 0;

    @XmlElement(name = "deleteright")
    private Integer deleteRight = 0;

    @XmlElement(name = "createright")
    private Integer createRight = 0;

    @XmlElement(name = "execright")
    private Integer execRight = 0;

    public AssignedAccessRightPK getId() {
        return id;
    }

    public void setId(AssignedAccessRightPK id) {
        this.id = id;
    }

    public AccessRight getAccessRight() {
        return accessRight;
    }

    public void setAccessRight(AccessRight accessRight) {
        this.accessRight = accessRight;
    }

    public Integer getReadRight() {
        return readRight;
    }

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
