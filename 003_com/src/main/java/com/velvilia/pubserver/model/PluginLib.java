/*
 * Serves both as a JPA entity for a registered plugin library and as a JAXB root element in which
 * every field becomes an attribute. The same field values feed the database row and the XML.
 * Renaming a field therefore changes the XML attribute name but not the column, which is fixed by
 * its quoted @Column name. Three named queries select every library, the libraries whose active
 * flag equals a parameter, and the active libraries of the AUTHENTICATION type.
 */
package com.velvilia.pubserver.model;

import com.velvilia.pubserver.plugin.PluginLibraryControl;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A registered plugin library, persisted to pubserv_pluginlib; its plugins are {@link Plugin} rows with
 * the same pluginLibUID. Column names are quoted like those of {@link Plugin}.
 */
@Entity
@Table(name = "pubserv_pluginlib")
@NamedQueries({
  @NamedQuery(name = NamedQueryList.PLUGINLIB_QUERY_NAME_SELECT_ALL, query = "SELECT p FROM PluginLib p"),
  @NamedQuery(name = NamedQueryList.PLUGINLIB_QUERY_NAME_SELECT_BY_ACTIVE, query = "SELECT p FROM PluginLib p WHERE p.active = :active"),
  @NamedQuery(name = NamedQueryList.PLUGINLIB_QUERY_NAME_SELECT_BY_PLUGINTYPE_AUTHENTICATION,
      query = "SELECT p FROM PluginLib p WHERE p.type = com.velvilia.pubserver.plugin.PluginLibraryControl.PluginType.AUTHENTICATION AND p.active = true")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginLib implements Serializable {

  private static final long serialVersionUID = 1L;

  /** UID */
  @Id
  @XmlAttribute
  @Column(name = "\"UID\"", length = 192)
  private String uid;

  /** NAME */
  @XmlAttribute
  @Column(name = "\"NAME\"")
  private String name;

  /** VENDOR */
  @XmlAttribute
  @Column(name = "\"VENDOR\"")
  private String vendor;

  /** DESCRIPTION */
  @XmlAttribute
  @Column(name = "\"DESCRIPTION\"")
  private String description;

  /** VERSION */
  @XmlAttribute
  @Column(name = "\"VERSION\"", length = 64)
  private String version;

  /** ACTIVE */
  @XmlAttribute
  @Column(name = "\"ACTIVE\"")
  private Boolean active;

  /** LASTREGISTER */
  @XmlAttribute
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "\"LASTREGISTER\"")
  private Date lastRegister;

  /** TYPE */
  @XmlAttribute
  @Column(name = "\"TYPE\"", length = 64)
  @Enumerated(EnumType.STRING)
  private PluginLibraryControl.PluginType type;

  // The accessors spell UID in capitals, but JAXB binds the uid field directly, so the XML
  // attribute is still named uid.
  public String getUID() {
    return uid;
  }

  public void setUID(String uid) {
    this.uid = uid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getVendor() {
    return vendor;
  }

  public void setVendor(String vendor) {
    this.vendor = vendor;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public Boolean getActive() {
    return active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public void setLastRegister(Date lastRegister) {
    this.lastRegister = lastRegister;
  }

  // The type is stored with EnumType.STRING, so the column holds the constant name; renaming a
  // PluginType constant makes existing rows fail to load.
  public PluginLibraryControl.PluginType getType() {
    return type;
  }

  public void setType(PluginLibraryControl.PluginType type) {
    this.type = type;
  }
}
