/*
 * JPA entity and JAXB root element for a named role that links users and permissions through two
 * join tables and has a generated integer id. In XML the id is written as a "Role#<n>" string by
 * the nested adapter, and users and permissions are written as idref elements pointing at their
 * XML ids. The named queries list all roles or find one by its unique name.
 */
package com.velvilia.pubserver.model;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Entity(name = "Role")
@Table(name = "pubserv_role")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@SequenceGenerator(name = "pubserv_role_gen", initialValue = 1, allocationSize = 100)
@NamedQueries(value = { @NamedQuery(name = "Role.SelectAll", query = "SELECT u FROM Role u"),
        @NamedQuery(name = "Role.SelectByName", query = "SELECT u FROM Role u WHERE u.name = :name") })
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String ADMIN_ROLE = "Administrator";

    public static final String QUERY_SELECT_ALL = "Role.SelectAll";
    public static final String QUERY_SELECT_BY_NAME = "Role.SelectByName";

    // XmlID needs a string, so the adapter turns the integer key into text such as "Role#12".
    @XmlID
    @XmlJavaTypeAdapter(XmlIDIntegerAdapter.class)
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "pubserv_role_gen")
    @Column(name = "\"ID\"")
    private Integer id;

    // Names must be unique and at most 128 characters, and the description is required with a
    // limit of 1024.
    @Column(name = "\"NAME\"", unique = true, nullable = false, length = 128)
    private String name;

    @Column(name = "\"DESCRIPTION\"", nullable = false, length = 1024)
    private String description;

    // On this owning side, persist, merge, refresh and detach cascade to the users, but removing a
    // role does not remove any user.
    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper(name = "users")
    @ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
    @JoinTable(name = "pubserv_role_user", inverseJoinColumns = @JoinColumn(name = "\"USER_ID\""), joinColumns = @JoinColumn(name = "\"ROLE_ID\""))
    private Collection<Serveruser> user;

    // This owning side has no cascade, so persisting or merging a role is not passed on to its
    // permissions.
    @XmlIDREF
    @XmlElement(name = "idref")
    @XmlElementWrapper(name = "permissions")
    @ManyToMany
    @JoinTable(name = "pubserv_role_permission", inverseJoinColumns = @JoinColumn(name = "\"PERMISSION_ID\""), joinColumns = @JoinColumn(name = "\"ROLE_ID\""))
    private Collection<Permission> permission;

    public Role() {
    }

    public Role(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer param) {
        this.id = param;
    }

    public String getName() {
        return name;
    }

    public void setName(String param) {
        this.name = param;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String param) {
        this.description = param;
    }

    public Collection<Serveruser> getUser() {
        return user;
    }

    public void setUser(Collection<Serveruser> param) {
        this.user = param;
    }

    public Collection<Permission> getPermission() {
        return permission;
    }

    public void setPermission(Collection<Permission> param) {
        this.permission = param;
    }

    // Converts the integer id to and from the prefixed text used as the XML ID.
    public static class XmlIDIntegerAdapter extends XmlAdapter<String, Integer> {

        @Override
        public Integer unmarshal(String v) throws Exception {
            // Takes the number after the "Role" prefix, so "Role#42" gives 42 and a value with
            // another prefix, such as "Group#42", gives 0.
            int result = 0;
            String[] parts = v.split("#", 2);
            if (Role.class.getSimpleName().equals(parts[0])) {
                result = DatatypeConverter.parseInt(parts[1]);
            }
            return result;
        }

        @Override
        public String marshal(Integer v) throws Exception {
            return Role.class.getSimpleName() + "#" + DatatypeConverter.printInt(v);
        }
    }

    // Only the scalar fields are printed, so neither lazily loaded collection is touched.
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Role [id=").append(id).append(", name=").append(name).append(", description=").append(description).append("]");
        return builder.toString();
    }

}
