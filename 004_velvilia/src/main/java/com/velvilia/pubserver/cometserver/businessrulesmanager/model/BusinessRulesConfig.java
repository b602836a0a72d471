package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A class to represent business rules configuration as a set of business rules and rule structures.
 * Used by JAXB to read and unmarshall the configuration file.
 */
@XmlRootElement(name = "businessrulesconfig")
public class BusinessRulesConfig implements Serializable {

    private static final long serialVersionUID = -2051147313422238551L;

    /**
     * Read from the businessrule children inside one businessrules wrapper element; stays null
     * when that element is absent.
     */
    private List<BusinessRule> businessRules;
    /**
     * Each rulesstructures element is added to this list directly, with no wrapper element around
     * them.
     */
    private List<RulesStructures> structuresWrapper;

    public List<RulesStructures> getStructuresWrapper() {
        return structuresWrapper;
    }

    @XmlElement(name = "rulesstructures")
    public void setStructuresWrapper(List<RulesStructures> structuresWrapper) {
        this.structuresWrapper = structuresWrapper;
    }

    public List<BusinessRule> getBusinessRules() {
        return businessRules;
    }

    /**
     * Both annotations are needed: the wrapper names the outer element and XmlElement names each
     * entry.
     */
    @XmlElementWrapper(name = "businessrules")
    @XmlElement(name = "businessrule")
    public void setBusinessRules(List<BusinessRule> businessRules) {
        this.businessRules = businessRules;
    }
}
