package com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;

import java.util.List;

public interface BusinessRulesManagerLocal {

    /**
     * Lookup name for the bean implementing this interface; the name must be kept in step with
     * wherever that bean is bound.
     */
    final String MAPPED_NAME = "BusinessRulesManager";

    /**
     * Read available business rules from configuration.
     * @param sessionID the caller's session id
     * @return available business rules
     */
    BusinessRulesConfig getBusinessRules(String sessionID);

    /**
     * Exec all given business rules. No checking is done.
     * @param rules a list of business rules to be executed.
     * @param inData a data for business rules. It contains COMET groups, elements, etc data.
     * @param forceExec if FALSE then only business rules marked as active are executed. If TRUE then all rules in the list are executed.
     * @return a list of results. For each executed rule one result in the list.
     */
    List<BusinessRuleResult> execBusinessRules(List<BusinessRule> rules, BusinessRulesInputData inData, Boolean forceExec);

    /**
     * Checks if a rule exists (is within the configuration file)
     * @param ruleName a rule name
     * @return true if exists, false otherwise
     */
    boolean pluginExists(String ruleName);
    
    /**
     * Returns the rules known for the named document; the argument is a document name, not a rule
     * or plugin name.
     */
    List<BusinessRule> getAllRules(String documentName);

}
