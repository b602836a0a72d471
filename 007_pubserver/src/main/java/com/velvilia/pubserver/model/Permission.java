/*
 * JPA entity and JAXB root element for a permission identified by a string id with a required
 * description, linked many-to-many to roles. Its named queries check whether a login holds a
 * permission through any of its roles, find one permission by id, or list all of them, and the
 * constants hold those query names.
 */
package com.velvilia.pubserver.model;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

@Entity(name = "Permission")
@Table(name = "pubserv_permission")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries(value = {
        @NamedQuery(name = "Permission.HashUserPermission", query = "SELECT DISTINCT p FROM Permission AS p INNER JOIN p.role r INNER JOIN r.user u "
                + "WHERE p.id=:permissionId AND  u.login=:login"),
        @NamedQuery(name = "Permission.findByName", query = "SELECT p FROM Permission p WHERE p.id=:id"),
        @NamedQuery(name = "Permission.SelectAll", query = "SELECT p FROM Permission p") })
public class Permission implements Serializable {


    private static final long serialVersionUID = 1L;

    public static final String QUERY_SELECT_ALL = "Permission.SelectAll";
    public static final String QUERY_FIND_BY_NAME = "Permission.findByName";
    public static final String QUERY_HAS_USER_PERMISSION = "Permission.HashUserPermission";

    // The id serves as both the JPA key and the XML ID that role references point to, and it must
    // be 1 to 128 characters long.
    @XmlID
    @Id
    @Size(min = 1, max = 128)
    @Column(name = "\"ID\"")
    private String id;

    @Column(name = "\"DESCRIPTION\"", nullable = false)
    private String description;

    // This is the inverse side, because Role.permission owns the join table, so only changes made
    // through the role are stored; in XML the roles appear as idref elements inside a roles
    // wrapper.
    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper(name = "roles")
    @ManyToMany(mappedBy = "permission")
    private Collection<Role> role;

    public Permission() {

    }

    // The name argument becomes the id.
    public Permission(String name, String description) {
        this.id = name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String param) {
        this.id = param;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String param) {
        this.description = param;
    }

    @Override
    public String toString() {
        return this.getClass().getCanonicalName() + "[" + id;
    }

}
