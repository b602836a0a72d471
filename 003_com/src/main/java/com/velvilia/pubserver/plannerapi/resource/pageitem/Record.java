package com.velvilia.pubserver.plannerapi.resource.pageitem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Mapped to XML from its fields. timestamp is kept out of the XML but is still part of Java
 * serialization.
 */
@XmlRootElement(name = "record")
@XmlAccessorType(XmlAccessType.FIELD)
public class Record implements Serializable {

  private static final long serialVersionUID = 5762546976394304647L;

  @XmlElement(name = "id")
  protected int id;

  @XmlTransient
  protected long timestamp;

  @XmlElement(name = "id2")
  private int id2;

  @XmlElement(name = "id3")
  private int id3;

  @XmlElement(name = "stringid")
  private String stringId;

  public Record() {
    // A default Record has all three ids at 0 and an empty, non-null stringId.
    this(0, 0, 0, "");
  }

  public Record(int id, int id2, int id3, String stringid) {
    this.id = id;
    this.id2 = id2;
    this.id3 = id3;
    // Stored as given, so a null here is not replaced by an empty string.
    this.stringId = stringid;
  }

  /**
   * @return the id2
   */
  public int getId2() {
    return id2;
  }

  /**
   * @param id2 the id2 to set
   */
  public void setId2(int id2) {
    this.id2 = id2;
  }

  /**
   * @return the id3
   */
  public int getId3() {
    return id3;
  }

  /**
   * @param id3 the id3 to set
   */
  public void setId3(int id3) {
    this.id3 = id3;
  }

  /**
   * @return the stringid
   */
  public String getStringId() {
    return stringId;
  }

  /**
   * @param stringid the stringid to set
   */
  public void setStringId(String stringid) {
    this.stringId = stringid;
  }

  /**
   * @return the id
   */
  public int getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public void setId(int id) {
    this.id = id;
  }
}
