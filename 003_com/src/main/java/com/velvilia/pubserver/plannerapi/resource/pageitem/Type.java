/*
 * Serializable bean that names a template type by a numeric id and a name; JAXB binds the two
 * fields directly to id and name children of a <type> element, so the accessors serve Java callers
 * only.
 */
package com.velvilia.pubserver.plannerapi.resource.pageitem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The type of a template.
 */
@XmlRootElement(name = "type")
@XmlAccessorType(XmlAccessType.FIELD)
public class Type implements Serializable {

  private static final long serialVersionUID = -932148595669262421L;

  /**
   * Primitive, so a <type> read without an <id> child keeps the value 0.
   */
  @XmlElement(name = "id")
  private int id;

  @XmlElement(name = "name")
  private String name;

  public Type() {
    // for JAXB
  }

  public Type(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

}
