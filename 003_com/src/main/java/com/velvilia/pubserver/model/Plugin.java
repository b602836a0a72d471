package com.velvilia.pubserver.model;

import com.velvilia.pubserver.plugin.PluginLibraryControl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Persisted to pubserv_plugin and mapped to XML from its fields, so the getters play no part in
 * either. Column names are quoted, so the database sees them in exactly this uppercase form.
 */
@Entity
@Table(name = "pubserv_plugin")
@NamedQueries({
  // Both queries match the library UID exactly and expect the caller to bind pluginLibUID.
  @NamedQuery(name = NamedQueryList.PLUGIN_QUERY_NAME_SELECT_BY_PLUGINLIBID, query = "SELECT p FROM Plugin p WHERE p.pluginLibUID = :pluginLibUID "),
  @NamedQuery(name = NamedQueryList.PLUGIN_QUERY_NAME_SELECT_BY_PLUGINLIBUID_AND_ACTIVE, query = "SELECT p FROM Plugin p WHERE p.pluginLibUID = :pluginLibUID AND p.active = true")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Plugin {

  private static final long serialVersionUID = -3597197032538898362L;

  /** PLUGINLIBUID */
  @XmlAttribute
  @Column(name = "\"PLUGINLIBUID\"", length = 192)
  private String pluginLibUID;

  /** MAPPEDNAME */
  @Id
  @XmlAttribute
  @Column(name = "\"MAPPEDNAME\"", length = 192)
  private String mappedName;

  /** VERSION */
  @XmlAttribute
  @Column(name = "\"VERSION\"", length = 64)
  private String version;

  /** DESCRIPTION */
  @XmlAttribute
  @Column(name = "\"DESCRIPTION\"")
  private String description;

  /** ACTIVE */
  @XmlAttribute
  @Column(name = "\"ACTIVE\"")
  private boolean active;

  /** TYPE */
  @XmlAttribute
  @Column(name = "\"TYPE\"", length = 64)
  @Enumerated(EnumType.STRING)
  private PluginLibraryControl.PluginType type;

  /** TAGS */
  @XmlAttribute
  @Column(name = "\"TAGS\"", length = 255)
  private String tags;

  /**
   * Gets the value of the pluginLibUID property.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getPluginLibUID() {
    return pluginLibUID;
  }

  /**
   * Sets the value of the pluginLibUID property.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setPluginLibUID(String value) {
    // Held in a column capped at 192 characters.
    this.pluginLibUID = value;
  }

  /**
   * Gets the value of the mappedName property.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getMappedName() {
    return mappedName;
  }

  /**
   * Sets the value of the mappedName property.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setMappedName(String value) {
    // mappedName alone is the primary key. Two plugins with the same mappedName cannot coexist,
    // even in different libraries. The column holds at most 192 characters.
    this.mappedName = value;
  }

  /**
   * Gets the value of the version property.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getVersion() {
    return version;
  }

  /**
   * Sets the value of the version property.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setVersion(String value) {
    // The version column is capped at 64 characters.
    this.version = value;
  }

  /**
   * Gets the value of the description property.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the value of the description property.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setDescription(String value) {
    this.description = value;
  }

  /**
   * Gets the value of the active property.
   *
   */
  public boolean getActive() {
    // Primitive, so a new Plugin starts inactive. Only rows set to true appear in the
    // pidNameActive query.
    return active;
  }

  /**
   * Sets the value of the active property.
   *
   */
  public void setActive(boolean value) {
    this.active = value;
  }

  public PluginLibraryControl.PluginType getType() {
    return type;
  }

  public void setType(PluginLibraryControl.PluginType type) {
    // Stored as the enum constant's name in a 64-character column. Renaming a constant leaves
    // existing rows no longer matching any value.
    this.type = type;
  }

  public String getTags() {
    return tags;
  }

  public void setTags(String tags) {
    // The tags column is capped at 255 characters.
    this.tags = tags;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Only the two identifying fields are printed. Version, type, active and tags are left out.
    StringBuilder builder = new StringBuilder();
    builder.append("Plugin [mappedName=").append(mappedName).append(", pluginLibUID=")
        .append(pluginLibUID).append("]");
    return builder.toString();
  }
}
