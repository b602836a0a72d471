/*
 * Collects the text of every ruleid child of a rules element, each parsed as an integer, into one
 * list kept in document order.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Rules implements Serializable {

    private static final long serialVersionUID = -2185760793387144898L;
    private List<Integer> ruleIds;

    public List<Integer> getRuleIds() {
        return ruleIds;
    }

    @XmlElement(name = "ruleid")
    public void setRuleIds(List<Integer> ruleIds) {
        this.ruleIds = ruleIds;
    }


}
