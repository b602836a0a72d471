/*
 * Wraps a template's preview source in a preview element whose only child is src, and like the
 * other pageitem types it does not extend PlannerApiResource.
 */
package com.velvilia.pubserver.plannerapi.resource.pageitem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The preview source of a template.
 */
@XmlRootElement(name = "preview")
@XmlAccessorType(XmlAccessType.FIELD)
public class Preview implements Serializable {

  private static final long serialVersionUID = -364088431363097283L;

  @XmlElement(name = "src")
  private String src;

  public Preview() {
    // for JAXB
  }

  /**
   * Stores src as given, so a null src means no src element is written.
   */
  public Preview(String src) {
    this.src = src;
  }

  public String getSrc() {
    return src;
  }

  public void setSrc(String src) {
    this.src = src;
  }

}
