/*
 * Wraps the source of a template's data in a data element whose only child is src; it does not
 * extend PlannerApiResource.
 */
package com.velvilia.pubserver.plannerapi.resource.pageitem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The data source of a template.
 */
@XmlRootElement(name = "data")
@XmlAccessorType(XmlAccessType.FIELD)
public class Data implements Serializable {

  private static final long serialVersionUID = 2411960400018611049L;

  @XmlElement(name = "src")
  private String src;

  public Data() {
    // for JAXB
  }

  /**
   * Sets src in one call and stores the value as given, including null.
   */
  public Data(String src) {
    this.src = src;
  }

  public String getSrc() {
    return src;
  }

  public void setSrc(String src) {
    this.src = src;
  }

}
