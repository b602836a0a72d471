/*
 * Identifies the placeholder a template is linked to by numeric id and name, bound by JAXB to a
 * placeholder element through its fields.
 */
package com.velvilia.pubserver.plannerapi.resource.pageitem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The placeholder a template is linked to.
 */
@XmlRootElement(name = "placeholder")
@XmlAccessorType(XmlAccessType.FIELD)
public class Placeholder implements Serializable {

  private static final long serialVersionUID = -3014594944313109512L;

  /**
   * A missing id element leaves id at 0, because the field is a primitive int.
   */
  @XmlElement(name = "id")
  private int id;

  @XmlElement(name = "name")
  private String name;

  public Placeholder() {
    // for JAXB
  }

  /**
   * Fills id and name together, and keeps name exactly as passed, null included.
   */
  public Placeholder(int id, String name) {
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
