package com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.SingleRuleResult;

/**
 * Runs one rule and returns its single result, unlike the manager's method, which takes a list and
 * returns one result per rule.
 */
public interface ExecuteBusinessRule {

    /**
     * Exec the given business rule. No checking is done.
     * @param rule a business rule to be executed.
     * @param inDataObj a data for business rules. It contains COMET groups, elements, etc data.
     * @param stopOn1stError if TRUE then the rule stops checking at the first error it finds. Some rules ignore it.
     * @return a result of the executed rule.
     */
    SingleRuleResult execBusinessRules(BusinessRule rule, BusinessRulesInputData inDataObj, Boolean stopOn1stError);
}
