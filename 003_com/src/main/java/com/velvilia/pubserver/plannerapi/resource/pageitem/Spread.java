package com.velvilia.pubserver.plannerapi.resource.pageitem;

import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Both the type and the root element are named templatespread. When nested in a Template, the
 * element name is spread instead.
 */
@XmlType(name = "templatespread")
@XmlRootElement(name = "templatespread")
@XmlAccessorType(XmlAccessType.FIELD)
public class Spread extends PlannerApiResource implements Serializable {

  private static final long serialVersionUID = 3784146752242702446L;

  @XmlElement(name = "id")
  protected int id;

  /**
   * Not written to XML and has no accessor in this class.
   */
  @XmlTransient
  protected long timestamp;

  @XmlElement(name = "position")
  private String position = "";

  @XmlElement(name = "leftitem")
  private int leftitem = 0;

  @XmlElement(name = "middleitem")
  private int middleitem = 0;

  @XmlElement(name = "rightitem")
  private int rightitem = 0;

  @XmlElement(name = "scriptid")
  private int scriptid = 0;

  @XmlElement(name = "continue_")
  private int continue_ = 0;

  public Spread() {
    // Position starts empty rather than null. scriptid and continue_ keep their initializer value
    // of 0.
    this(0, "", 0, 0, 0);
  }


  /**
   * @param id
   * @param position
   * @param leftitem
   * @param middleitem
   * @param rightitem
   */
  public Spread(int id, String position, int leftitem, int middleitem, int rightitem) {
    super();
    this.id = id;
    this.position = position;
    this.leftitem = leftitem;
    this.middleitem = middleitem;
    // This constructor leaves scriptid and continue_ at 0. Position is stored as passed, so it can
    // be null here.
    this.rightitem = rightitem;
  }




  /**
   * @return the position
   */
  public String getPosition() {
    return position;
  }

  /**
   * @param position the position to set
   */
  public void setPosition(String position) {
    this.position = position;
  }

  /**
   * @return the leftitem
   */
  public int getLeftitem() {
    return leftitem;
  }

  /**
   * @param leftitem the leftitem to set
   */
  public void setLeftitem(int leftitem) {
    this.leftitem = leftitem;
  }

  /**
   * @return the middleitem
   */
  public int getMiddleitem() {
    return middleitem;
  }

  /**
   * @param middleitem the middleitem to set
   */
  public void setMiddleitem(int middleitem) {
    this.middleitem = middleitem;
  }

  /**
   * @return the rightitem
   */
  public int getRightitem() {
    return rightitem;
  }

  /**
   * @param rightitem the rightitem to set
   */
  public void setRightitem(int rightitem) {
    this.rightitem = rightitem;
  }

  /**
   * @return the scriptid
   */
  public int getScriptid() {
    return scriptid;
  }

  /**
   * @param scriptid the scriptid to set
   */
  public void setScriptid(int scriptid) {
    this.scriptid = scriptid;
  }

  /**
   * @return the continue_
   */
  public int getContinue() {
    // The trailing underscore exists because continue is a Java keyword. The XML element keeps the
    // underscore too.
    return continue_;
  }

  /**
   * @param continue_ the continue_ to set
   */
  public void setContinue(int continue_) {
    this.continue_ = continue_;
  }
}
