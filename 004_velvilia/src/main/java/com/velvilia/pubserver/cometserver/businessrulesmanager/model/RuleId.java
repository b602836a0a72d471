/*
 * Binds one ruleid element to an int through the ruleId property, which JAXB reaches via the
 * accessors while storing it in bRuleId.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class RuleId implements Serializable {
    private static final long serialVersionUID = 5893640972641919396L;

    private int bRuleId;

    public int getRuleId() {
        return bRuleId;
    }

    @XmlElement(name = "ruleid")
    public void setRuleId(int ruleId) {
        this.bRuleId = ruleId;
    }
}
