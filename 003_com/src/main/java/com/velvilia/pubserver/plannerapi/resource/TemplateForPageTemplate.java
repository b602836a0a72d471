/*
 * Holds a label, a numeric uid, a group of Integer flags, several Double spacing and justification
 * values, and a nested bounding box. JAXB marshals all of these as a template element straight
 * from the fields. The accessors store and return values with no checks or conversion. Three
 * fields have non-null defaults: label and stylesVerticalJust start as empty strings and uid as 0.
 * All other fields start null, so JAXB omits their elements until a value is set.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

@javax.xml.bind.annotation.XmlRootElement(name = "template")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class TemplateForPageTemplate extends PlannerApiResource implements Serializable {

	/**
	 * Part of the serialized form; change it only when older serialized instances are meant to be
	 * rejected on deserialization.
	 */
	private static final long serialVersionUID = -849232919612252559L;

	/**
	 * Starts as an empty string, so a label element is always written even when no label was
	 * given.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "label")
	private String label = "";

	/**
	 * Defaults to 0 rather than null, so uid is always present in output, and a template read from
	 * XML without uid keeps 0.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "uid")
	private Integer uid = 0;

	/**
	 * This and the following Integer fields use null to mean not provided, which JAXB turns into a
	 * missing element rather than a 0; callers must check for null before unboxing.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "active")
	private Integer active;

	@javax.xml.bind.annotation.XmlElement(name = "sequence")
	private Integer sequence;

	@javax.xml.bind.annotation.XmlElement(name = "colorindex")
	private Integer colorIndex;

	@javax.xml.bind.annotation.XmlElement(name = "type")
	private Integer type;

	@javax.xml.bind.annotation.XmlElement(name = "autolink")
	private Integer autolink;

	@javax.xml.bind.annotation.XmlElement(name = "verticaljust")
	private Integer verticalJust;

	/**
	 * Double, unlike the Integer fields around it, so fractional values survive the XML round
	 * trip; null means the element is absent.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "minimumverticaljust")
	private Double minimumVerticalJust;

	/**
	 * Empty-string default like label, so stylesverticaljust is always emitted, while
	 * stylesVerticalJustEnabled below starts null and is omitted.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "stylesverticaljust")
	private String stylesVerticalJust = "";

	@javax.xml.bind.annotation.XmlElement(name = "minimumverticaljustenabled")
	private Integer minimumVerticalJustEnabled;

	@javax.xml.bind.annotation.XmlElement(name = "stylesverticaljustenabled")
	private Integer stylesVerticalJustEnabled;

	@javax.xml.bind.annotation.XmlElement(name = "hasmultipleobjects")
	private Integer hasMultipleObjects;

	@javax.xml.bind.annotation.XmlElement(name = "hasmultipleframes")
	private Integer hasMultipleFrames;

	@javax.xml.bind.annotation.XmlElement(name = "builddirection")
	private Integer buildDirection;

	/**
	 * The X and Y distances are independent Double fields, so either one can be set while the
	 * other stays null and unwritten.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "minimumdistx")
	private Double minimumDistX;

	@javax.xml.bind.annotation.XmlElement(name = "minimumdisty")
	private Double minimumDistY;

	@javax.xml.bind.annotation.XmlElement(name = "justificationenabled")
	private Integer justificationEnabled;

	@javax.xml.bind.annotation.XmlElement(name = "justificationx")
	private Double justificationX;

	@javax.xml.bind.annotation.XmlElement(name = "justificationy")
	private Double justificationY;

	@javax.xml.bind.annotation.XmlElement(name = "justificationscript")
	private Integer justificationScript;

	/**
	 * Marshalled as a nested bbox child element with its own content; while left null, no bbox
	 * element is written at all.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "bbox")
	private PageTemplateBbox bBox;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public Integer getColorIndex() {
		return colorIndex;
	}

	public void setColorIndex(Integer colorIndex) {
		this.colorIndex = colorIndex;
	}

	public Integer getType() {
		return type;
	}

	/**
	 * Stores the value unchecked; no set of allowed type values is enforced here.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getAutolink() {
		return autolink;
	}

	public void setAutolink(Integer autolink) {
		this.autolink = autolink;
	}

	public Integer getVerticalJust() {
		return verticalJust;
	}

	public void setVerticalJust(Integer verticalJust) {
		this.verticalJust = verticalJust;
	}

	public Double getMinimumVerticalJust() {
		return minimumVerticalJust;
	}

	public void setMinimumVerticalJust(Double minimumVerticalJust) {
		this.minimumVerticalJust = minimumVerticalJust;
	}

	public String getStylesVerticalJust() {
		return stylesVerticalJust;
	}

	public void setStylesVerticalJust(String stylesVerticalJust) {
		this.stylesVerticalJust = stylesVerticalJust;
	}

	public Integer getMinimumVerticalJustEnabled() {
		return minimumVerticalJustEnabled;
	}

	public void setMinimumVerticalJustEnabled(Integer minimumVerticalJustEnabled) {
		this.minimumVerticalJustEnabled = minimumVerticalJustEnabled;
	}

	public Integer getStylesVerticalJustEnabled() {
		return stylesVerticalJustEnabled;
	}

	public void setStylesVerticalJustEnabled(Integer stylesVerticalJustEnabled) {
		this.stylesVerticalJustEnabled = stylesVerticalJustEnabled;
	}

	public Integer getHasMultipleObjects() {
		return hasMultipleObjects;
	}

	public void setHasMultipleObjects(Integer hasMultipleObjects) {
		this.hasMultipleObjects = hasMultipleObjects;
	}

	public Integer getHasMultipleFrames() {
		return hasMultipleFrames;
	}

	public void setHasMultipleFrames(Integer hasMultipleFrames) {
		this.hasMultipleFrames = hasMultipleFrames;
	}

	public Integer getBuildDirection() {
		return buildDirection;
	}

	public void setBuildDirection(Integer buildDirection) {
		this.buildDirection = buildDirection;
	}

	/**
	 * Returns null when no minimumdistx was set or read, so unboxing it directly to a double would
	 * throw a NullPointerException.
	 */
	public Double getMinimumDistX() {
		return minimumDistX;
	}

	public void setMinimumDistX(Double minimumDistX) {
		this.minimumDistX = minimumDistX;
	}

	public Double getMinimumDistY() {
		return minimumDistY;
	}

	public void setMinimumDistY(Double minimumDistY) {
		this.minimumDistY = minimumDistY;
	}

	public Integer getJustificationEnabled() {
		return justificationEnabled;
	}

	public void setJustificationEnabled(Integer justificationEnabled) {
		this.justificationEnabled = justificationEnabled;
	}

	public Double getJustificationX() {
		return justificationX;
	}

	public void setJustificationX(Double justificationX) {
		this.justificationX = justificationX;
	}

	public Double getJustificationY() {
		return justificationY;
	}

	public void setJustificationY(Double justificationY) {
		this.justificationY = justificationY;
	}

	public Integer getJustificationScript() {
		return justificationScript;
	}

	public void setJustificationScript(Integer justificationScript) {
		this.justificationScript = justificationScript;
	}

	/**
	 * With FIELD access JAXB reads bBox directly, so these accessors can be renamed without
	 * changing the XML; the element name comes only from the annotation on the field.
	 */
	public PageTemplateBbox getbBox() {
		return bBox;
	}

	public void setbBox(PageTemplateBbox bBox) {
		this.bBox = bBox;
	}

}
