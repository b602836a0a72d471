/*
 * Pairs a numeric state id with its text value under a state element, which JAXB binds through the
 * fields.
 */
package com.velvilia.pubserver.plannerapi.resource.pageitem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The state of a template.
 */
@XmlRootElement(name = "state")
@XmlAccessorType(XmlAccessType.FIELD)
public class State implements Serializable {

  private static final long serialVersionUID = -2954498916749174438L;

  /**
   * id is a primitive int and reads as 0 when the element is absent, while value stays null in
   * that case.
   */
  @XmlElement(name = "id")
  private int id;

  @XmlElement(name = "value")
  private String value;

  public State() {
    // for JAXB
  }

  /**
   * Sets id and value together, storing value exactly as passed.
   */
  public State(int id, String value) {
    this.id = id;
    this.value = value;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

}
