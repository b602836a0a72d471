// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.amf.result;

import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import java.io.Serializable;
import java.util.List;

public class AMFBusinessRulesResults implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BusinessRuleResult> businessRulesResults;

    public List<BusinessRuleResult> getBusinessRulesResults() {
        return businessRulesResults;
    }

    public void setBusinessRulesResults(List<BusinessRuleResult> businessRulesResults) {
        this.businessRulesResults = businessRulesResults;
    }
}
