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
     * @param stopOn1stError if TRUE then execution stops after the first rule that produces an error (including a rule whose plugin is not found). It is also passed on to each rule's plugin.
     * @return a list of results. For each executed rule one result in the list.
     */
    List<BusinessRuleResult> execBusinessRules(List<BusinessRule> rules, BusinessRulesInputData inData, Boolean stopOn1stError);

    /**
     * Checks if a plugin exists (is registered with the PluginManager)
     * @param mappedName the mapped name of the plugin
     * @return true if exists, false otherwise
     */
    boolean pluginExists(String mappedName);
    
    /**
     * Returns all business rules read from configuration, sorted by rule name; null if there is no
     * business rules configuration.
     * @param sessionID the caller's session id
     */
    List<BusinessRule> getAllRules(String sessionID);

}
