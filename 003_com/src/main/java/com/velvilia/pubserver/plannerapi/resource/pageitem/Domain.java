/*
 * Holds a domain's numeric id and name for a domain element, which JAXB reads and writes straight
 * from the fields.
 */
package com.velvilia.pubserver.plannerapi.resource.pageitem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The domain a template belongs to.
 */
@XmlRootElement(name = "domain")
@XmlAccessorType(XmlAccessType.FIELD)
public class Domain implements Serializable {

  private static final long serialVersionUID = -2153760758815968786L;

  /**
   * id is a primitive int, so a domain read without an id element has id 0.
   */
  @XmlElement(name = "id")
  private int id;

  @XmlElement(name = "name")
  private String name;

  public Domain() {
    // for JAXB
  }

  /**
   * Sets both fields at once, for code that builds a domain directly instead of reading it from
   * XML.
   */
  public Domain(int id, String name) {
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
