/*
 * Holds one business rule that JAXB reads from a businessrule element of the configuration, taking
 * every value from an XML attribute because each setter carries @XmlAttribute. The needs flags
 * match by name the keys of BusinessRulesParamTypes other than ITEMS. The manager interface both
 * takes and returns lists of these rules, which is why the class is Serializable.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

public class BusinessRule implements Serializable {

    private static final long serialVersionUID = -7092983314358808248L;
    /**
     * Stays 0 when the id attribute is absent, because JAXB only calls a setter for an attribute
     * that appears in the XML.
     */
    private int id;
    private String name;
    private String plugin;
    /**
     * Defaults to false when the attribute is missing, so a rule is active only if its element
     * sets this attribute to true.
     */
    private boolean active;
    private String description;
    /**
     * Each needs flag is false unless its attribute is present with a true value; there is no flag
     * for the ITEMS key.
     */
    private boolean needsCometGroups;
    private boolean needsPlaceholders;
    private boolean needsSpreads ;
    private boolean needsElements;
    private boolean needsProductsSelection;
    private boolean needsPlanning;
    private boolean needsParameters;

    public int getId() {
        return id;
    }

    /**
     * With the annotation on the setter, JAXB binds through this getter and setter pair, and the
     * attribute name defaults to the property name, here id.
     */
    @XmlAttribute
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @XmlAttribute
    public void setName(String name) {
        this.name = name;
    }

    public String getPlugin() {
        return plugin;
    }

    @XmlAttribute
    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }

    public boolean isActive() {
        return active;
    }

    @XmlAttribute
    public void setActive(boolean active) {
        this.active = active;
    }

    public String getDescription() {
        return description;
    }

    @XmlAttribute
    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isNeedsCometGroups() {
        return needsCometGroups;
    }

    @XmlAttribute
    public void setNeedsCometGroups(boolean needsCometGroups) {
        this.needsCometGroups = needsCometGroups;
    }

    public boolean isNeedsPlaceholders() {
        return needsPlaceholders;
    }

    @XmlAttribute
    public void setNeedsPlaceholders(boolean needsPlaceholders) {
        this.needsPlaceholders = needsPlaceholders;
    }

    public boolean isNeedsSpreads() {
        return needsSpreads;
    }

    @XmlAttribute
    public void setNeedsSpreads(boolean needsSpreads) {
        this.needsSpreads = needsSpreads;
    }

    public boolean isNeedsElements() {
        return needsElements;
    }

    @XmlAttribute
    public void setNeedsElements(boolean needsElements) {
        this.needsElements = needsElements;
    }

    public boolean isNeedsProductsSelection() {
        return needsProductsSelection;
    }

    @XmlAttribute
    public void setNeedsProductsSelection(boolean needsProductsSelection) {
        this.needsProductsSelection = needsProductsSelection;
    }

    public boolean isNeedsPlanning() {
        return needsPlanning;
    }

    @XmlAttribute
    public void setNeedsPlanning(boolean needsPlanning) {
        this.needsPlanning = needsPlanning;
    }

    public boolean isNeedsParameters() {
        return needsParameters;
    }

    @XmlAttribute
    public void setNeedsParameters(boolean needsParameters) {
        this.needsParameters = needsParameters;
    }
}
