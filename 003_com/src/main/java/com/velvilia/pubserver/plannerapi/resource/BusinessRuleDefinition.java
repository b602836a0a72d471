/*
 * Describes a business rule definition exchanged as XML: its id, name, plugin string, active flag
 * and description, seven boolean needs-flags and a list of links. It is filled either by the full
 * constructor or by JAXB through the no-argument constructor and direct field access. There is no
 * setter for links, so they can only be changed through the list that getLinks returns.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "businessruledefinition")
@XmlAccessorType(XmlAccessType.FIELD)
public class BusinessRuleDefinition extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -4056856653632114807L;

	@XmlElement(name = "id")
	private Integer id;
	
    @XmlElement(name = "name")
    private String name;

    @XmlElement(name = "plugin")
    private String plugin;

    /**
     * Primitive booleans are always written to XML as true or false. They stay false when the
     * element is absent on input, unlike the nullable id.
     */
    @XmlElement(name = "active")
    private boolean active;

    @XmlElement(name = "description")
    private String description;

    @XmlElement(name = "needscometgroups")
    private boolean needsCometGroups;

    @XmlElement(name = "needsplaceholders")
    private boolean needsPlaceholders;

    @XmlElement(name = "needsspreads")
    private boolean needsSpreads;

    @XmlElement(name = "needselements")
    private boolean needsElements;

    @XmlElement(name = "needsproductsselection")
    private boolean needsProductsSelection;

    @XmlElement(name = "needsplanning")
    private boolean needsPlanning;

    @XmlElement(name = "needsparameters")
    private boolean needsParameters;
	
    /**
     * No wrapper element is used, so each Link is marshalled as its own repeated links element.
     * The list is created eagerly, so getLinks is non-null for an instance built by either
     * constructor.
     */
    @XmlElement(name = "links")
    private List<Link> links = new ArrayList<Link>();
    
    /**
     * JAXB creates the instance this way before filling the fields. All flags start false, and id,
     * name, plugin and description start null.
     */
    public BusinessRuleDefinition() { }

	/**
	 * Sets every scalar field. links is not a parameter and keeps its empty list.
	 */
	public BusinessRuleDefinition(Integer id, String name, String plugin, boolean active, String description,
			boolean needsCometGroups, boolean needsPlaceholders, boolean needsSpreads, boolean needsElements,
			boolean needsProductsSelection, boolean needsPlanning, boolean needsParameters) {
		super();
		this.id = id;
		this.name = name;
		this.plugin = plugin;
		this.active = active;
		this.description = description;
		this.needsCometGroups = needsCometGroups;
		this.needsPlaceholders = needsPlaceholders;
		this.needsSpreads = needsSpreads;
		this.needsElements = needsElements;
		this.needsProductsSelection = needsProductsSelection;
		this.needsPlanning = needsPlanning;
		this.needsParameters = needsParameters;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlugin() {
		return plugin;
	}

	public void setPlugin(String plugin) {
		this.plugin = plugin;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isNeedsCometGroups() {
		return needsCometGroups;
	}

	public void setNeedsCometGroups(boolean needsCometGroups) {
		this.needsCometGroups = needsCometGroups;
	}

	public boolean isNeedsPlaceholders() {
		return needsPlaceholders;
	}

	public void setNeedsPlaceholders(boolean needsPlaceholders) {
		this.needsPlaceholders = needsPlaceholders;
	}

	public boolean isNeedsSpreads() {
		return needsSpreads;
	}

	public void setNeedsSpreads(boolean needsSpreads) {
		this.needsSpreads = needsSpreads;
	}

	public boolean isNeedsElements() {
		return needsElements;
	}

	public void setNeedsElements(boolean needsElements) {
		this.needsElements = needsElements;
	}

	public boolean isNeedsProductsSelection() {
		return needsProductsSelection;
	}

	public void setNeedsProductsSelection(boolean needsProductsSelection) {
		this.needsProductsSelection = needsProductsSelection;
	}

	public boolean isNeedsPlanning() {
		return needsPlanning;
	}

	public void setNeedsPlanning(boolean needsPlanning) {
		this.needsPlanning = needsPlanning;
	}

	public boolean isNeedsParameters() {
		return needsParameters;
	}

	public void setNeedsParameters(boolean needsParameters) {
		this.needsParameters = needsParameters;
	}

	/**
	 * Returns the live list, not a copy, so callers add or remove links on it directly and the
	 * changes appear in the next marshalled output.
	 */
	public List<Link> getLinks() {
		return links;
	}
    
    
    
}
