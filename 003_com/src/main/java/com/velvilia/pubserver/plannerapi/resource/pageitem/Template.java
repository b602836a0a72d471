package com.velvilia.pubserver.plannerapi.resource.pageitem;

import com.velvilia.pubserver.plannerapi.resource.Link;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * With no name given, the root element is template. Integer, Double and object fields left null
 * are omitted from the XML.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Template extends PlannerApiResource implements Serializable {

  private static final long serialVersionUID = -2527717655635560319L;

  @XmlElement(name = "id")
  protected int id;

  /**
   * Not written to XML and has no accessor in this class.
   */
  @XmlTransient
  protected long timestamp;

  /**
   * Name of the template.
   */
  @XmlElement(name = "name")
  private String name = "";

  /**
   * Description of the template.
   */
  @XmlElement(name = "description")
  private String description = "";

  @XmlElement(name = "magnets")
  private Integer magnets;

  @XmlElement(name = "mirrored")
  private Integer mirrored;

  @XmlElement(name = "data")
  private Data data;

  @XmlElement(name = "preview")
  private Preview preview;

  @XmlElement(name = "type")
  private Type type;

  @XmlElement(name = "state")
  private State state;

  @XmlElement(name = "domain")
  private Domain domain;

  @XmlElement(name = "placeholder")
  private Placeholder placeholder;

  @XmlElement(name = "leftpos")
  private Double leftpos;

  @XmlElement(name = "toppos")
  private Double toppos;

  @XmlElement(name = "rightpos")
  private Double rightpos;

  @XmlElement(name = "bottompos")
  private Double bottompos;

  @XmlElement(name = "spread")
  private Spread spread;

  @XmlElement(name = "kind")
  private String kind = "";

  @XmlElement(name = "format")
  private Integer format;

  @XmlElement(name = "record")
  private Record record;

  @XmlElement(name = "color")
  private Integer color;

  @XmlElement(name = "memberships")
  private String memberships;

  @XmlElement(name = "buildsupportscript")
  private Integer buildSupportScript;

  @XmlElement(name = "hasshapes")
  private Integer hasShapes;

  @XmlElement(name = "active")
  private Integer active;

  @XmlElement(name = "textflowprefix1action")
  private Integer textflowPrefix1Action;

  @XmlElement(name = "textflowprefix1")
  private String textflowPrefix1 = "";

  @XmlElement(name = "textflowprefixnaction")
  private Integer textflowPrefixNAction;

  @XmlElement(name = "textflowprefixn")
  private String textflowPrefixN = "";

  /**
   * The defaults report 200 and OK until a caller changes them through the PlannerApiResource
   * overrides.
   */
  @XmlElement(name = "statuscode")
  private int statuscode = 200;

  @XmlElement(name = "statusmessage")
  private String statusmessage = "OK";

  /**
   * Starts non-null. Each Link is written as its own links element, with no wrapper element around
   * the list.
   */
  @XmlElement(name = "links")
  private List<Link> links = new ArrayList<Link>();

  /**
   * Leaves spread, record and every Integer field null, so none of them appears in the XML.
   * Template(int) builds a filled-in instance instead.
   */
  public Template() {
    super();

    this.id = 0;
  }

  /**
   * Fills in a new template: a spread with scriptid and continue set to 1, an all-zero record, and
   * 1 in most Integer fields. active is the exception and gets 3.
   */
  public Template(int id) {

  this.id = id;

  this.setSpread(new com.velvilia.pubserver.plannerapi.resource.pageitem.Spread());
  this.getSpread().setScriptid(1);
  // These calls and setPosition repeat values the new Spread already has. Only scriptid and
  // continue differ from its defaults.
  this.getSpread().setLeftitem(0);
  this.getSpread().setMiddleitem(0);
  this.getSpread().setPosition("");
  this.getSpread().setRightitem(0);
  this.getSpread().setContinue(1);

  // Left unset: data, preview, type, state, domain, placeholder, the four positions and both
  // prefix actions stay null. Name, description and textflowPrefixN keep their empty initializers.
  this.setBuildSupportScript(1);
  this.setActive(3);
  this.setColor(1);
  this.setFormat(1);

  this.setTextflowPrefix1("");
  this.setMirrored(1);
  this.setMagnets(1);
  // Record() gives ids 0, 0, 0 and an empty stringid.
  this.setRecord(new com.velvilia.pubserver.plannerapi.resource.pageitem.Record());
  this.setMemberships("");
  this.setKind("");
  this.setHasShapes(1);
}

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param description the description to set
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * @return the magnets
   */
  public Integer getMagnets() {
    return magnets;
  }

  /**
   * @param magnets the magnets to set
   */
  public void setMagnets(Integer magnets) {
    this.magnets = magnets;
  }

  /**
   * @return the mirrored
   */
  public Integer getMirrored() {
    return mirrored;
  }

  /**
   * @param mirrored the mirrored to set
   */
  public void setMirrored(Integer mirrored) {
    this.mirrored = mirrored;
  }

  /**
   * @return the data
   */
  public Data getData() {
    return data;
  }

  /**
   * @param data the data to set
   */
  public void setData(Data data) {
    this.data = data;
  }

  /**
   * @return the preview
   */
  public Preview getPreview() {
    return preview;
  }

  /**
   * @param preview the preview to set
   */
  public void setPreview(Preview preview) {
    this.preview = preview;
  }

  /**
   * @return the type
   */
  public Type getType() {
    return type;
  }

  /**
   * @param type the type to set
   */
  public void setType(Type type) {
    this.type = type;
  }

  /**
   * @return the state
   */
  public State getState() {
    return state;
  }

  /**
   * @param state the state to set
   */
  public void setState(State state) {
    this.state = state;
  }

  /**
   * @return the domain
   */
  public Domain getDomain() {
    return domain;
  }

  /**
   * @param domain the domain to set
   */
  public void setDomain(Domain domain) {
    this.domain = domain;
  }

  /**
   * @return the placeholder
   */
  public Placeholder getPlaceholder() {
    return placeholder;
  }

  /**
   * @param placeholder the placeholder to set
   */
  public void setPlaceholder(Placeholder placeholder) {
    this.placeholder = placeholder;
  }

  /**
   * @return the leftpos
   */
  public Double getLeftpos() {
    return leftpos;
  }

  /**
   * @param leftpos the leftpos to set
   */
  public void setLeftpos(Double leftpos) {
    this.leftpos = leftpos;
  }

  /**
   * @return the toppos
   */
  public Double getToppos() {
    return toppos;
  }

  /**
   * @param toppos the toppos to set
   */
  public void setToppos(Double toppos) {
    this.toppos = toppos;
  }

  /**
   * @return the rightpos
   */
  public Double getRightpos() {
    return rightpos;
  }

  /**
   * @param rightpos the rightpos to set
   */
  public void setRightpos(Double rightpos) {
    this.rightpos = rightpos;
  }

  /**
   * @return the bottompos
   */
  public Double getBottompos() {
    return bottompos;
  }

  /**
   * @param bottompos the bottompos to set
   */
  public void setBottompos(Double bottompos) {
    this.bottompos = bottompos;
  }

  /**
   * @return the spread
   */
  public Spread getSpread() {
    return spread;
  }

  /**
   * @param spread the spread to set
   */
  public void setSpread(Spread spread) {
    // Stores the given instance itself. Template(int) relies on this when it configures the spread
    // through getSpread afterwards.
    this.spread = spread;
  }

  /**
   * @return the kind
   */
  public String getKind() {
    return kind;
  }

  /**
   * @param kind the kind to set
   */
  public void setKind(String kind) {
    this.kind = kind;
  }

  /**
   * @return the format
   */
  public Integer getFormat() {
    return format;
  }

  /**
   * @param format the format to set
   */
  public void setFormat(Integer format) {
    this.format = format;
  }

  /**
   * @return the record
   */
  public Record getRecord() {
    return record;
  }

  /**
   * @param record the record to set
   */
  public void setRecord(Record record) {
    this.record = record;
  }

  /**
   * @return the color
   */
  public Integer getColor() {
    return color;
  }

  /**
   * @param color the color to set
   */
  public void setColor(Integer color) {
    this.color = color;
  }

  /**
   * @return the memberships
   */
  public String getMemberships() {
    return memberships;
  }

  /**
   * @param memberships the memberships to set
   */
  public void setMemberships(String memberships) {
    this.memberships = memberships;
  }

  /**
   * @return the buildSupportScript
   */
  public Integer getBuildSupportScript() {
    return buildSupportScript;
  }

  /**
   * @param buildSupportScript the buildSupportScript to set
   */
  public void setBuildSupportScript(Integer buildSupportScript) {
    this.buildSupportScript = buildSupportScript;
  }

  /**
   * @return the hasShapes
   */
  public Integer getHasShapes() {
    return hasShapes;
  }

  /**
   * @param hasShapes the hasShapes to set
   */
  public void setHasShapes(Integer hasShapes) {
    this.hasShapes = hasShapes;
  }

  /**
   * @return the active
   */
  public Integer getActive() {
    return active;
  }

  /**
   * @param active the active to set
   */
  public void setActive(Integer active) {
    this.active = active;
  }

  /**
   * @return the textflowPrefix1Action
   */
  public Integer getTextflowPrefix1Action() {
    return textflowPrefix1Action;
  }

  /**
   * @param textflowPrefix1Action the textflowPrefix1Action to set
   */
  public void setTextflowPrefix1Action(Integer textflowPrefix1Action) {
    this.textflowPrefix1Action = textflowPrefix1Action;
  }

  /**
   * @return the textflowPrefix1
   */
  public String getTextflowPrefix1() {
    return textflowPrefix1;
  }

  /**
   * @param textflowPrefix1 the textflowPrefix1 to set
   */
  public void setTextflowPrefix1(String textflowPrefix1) {
    this.textflowPrefix1 = textflowPrefix1;
  }

  /**
   * @return the textflowPrefixNAction
   */
  public Integer getTextflowPrefixNAction() {
    return textflowPrefixNAction;
  }

  /**
   * @param textflowPrefixNAction the textflowPrefixNAction to set
   */
  public void setTextflowPrefixNAction(Integer textflowPrefixNAction) {
    this.textflowPrefixNAction = textflowPrefixNAction;
  }

  /**
   * @return the textflowPrefixN
   */
  public String getTextflowPrefixN() {
    return textflowPrefixN;
  }

  /**
   * @param textflowPrefixN the textflowPrefixN to set
   */
  public void setTextflowPrefixN(String textflowPrefixN) {
    this.textflowPrefixN = textflowPrefixN;
  }

  /**
   * Gets the value of the id property.
   *
   */
  public int getId() {
    return id;
  }

  /**
   * Sets the value of the id property.
   *
   */
  public void setId(int value) {
    this.id = value;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.velvilia.pubserver.plannerapi.resource.PlannerApiResource#getStatuscode()
   */
  @Override
  public int getStatuscode() {
    return statuscode;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.velvilia.pubserver.plannerapi.resource.PlannerApiResource#setStatuscode(int)
   */
  @Override
  public void setStatuscode(int statuscode) {
    this.statuscode = statuscode;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.velvilia.pubserver.plannerapi.resource.PlannerApiResource#getStatusmessage()
   */
  @Override
  public String getStatusmessage() {
    return statusmessage;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.velvilia.pubserver.plannerapi.resource.PlannerApiResource#setStatusmessage(java.lang.String)
   */
  @Override
  public void setStatusmessage(String statusmessage) {
    this.statusmessage = statusmessage;
  }

  /**
   * @return the links
   */
  public List<Link> getLinks() {
    // Returns the list itself, not a copy. With no setter, links are added through this list.
    return links;
  }
}
