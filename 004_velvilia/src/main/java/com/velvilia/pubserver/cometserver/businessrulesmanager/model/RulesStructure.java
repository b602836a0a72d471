/*
 * Describes one rulestructure element: its name comes from an attribute, its rules children become
 * Rules objects, and nested rulestructure children become further RulesStructure objects, so a
 * configuration can form a tree of any depth.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class RulesStructure implements Serializable {

    private static final long serialVersionUID = -7094719368728085521L;

    private List<Rules> rules;
    /**
     * Holds the child structures exposed through getRulesStructure and setRulesStructure; JAXB
     * goes by those accessors, not by this field's name.
     */
    private List<RulesStructure> bRulesStructure;
    private String name;

    public String getName() {
        return name;
    }

    @XmlAttribute
    public void setName(String name) {
        this.name = name;
    }

    public List<Rules> getRules() {
        return rules;
    }

    @XmlElement(name = "rules")
    public void setRules(List<Rules> rules) {
        this.rules = rules;
    }

    public List<RulesStructure> getRulesStructure() {
        return bRulesStructure;
    }

    @XmlElement(name = "rulestructure")
    public void setRulesStructure(List<RulesStructure> rulesStructure) {
        this.bRulesStructure = rulesStructure;
    }



}
