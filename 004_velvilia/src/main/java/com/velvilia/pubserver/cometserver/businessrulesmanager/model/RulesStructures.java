/*
 * Serves as the element type of the rulesstructures list in BusinessRulesConfig, holding that
 * element's rulestructure children as the roots of the tree and its rules children directly.
 * Unlike RulesStructure it has no name attribute and does not contain itself.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class RulesStructures implements Serializable {

    private static final long serialVersionUID = -4212565414856097447L;
    
    private List<RulesStructure> ruleStructure;
    private List<Rules> rules;

    public List<RulesStructure> getRuleStructure() {
        return ruleStructure;
    }

    @XmlElement(name = "rulestructure")
    public void setRuleStructure(List<RulesStructure> ruleStructure) {
        this.ruleStructure = ruleStructure;
    }

    public List<Rules> getRules() {
        return rules;
    }

    @XmlElement(name = "rules")
    public void setRules(List<Rules> rules) {
        this.rules = rules;
    }
    
}
