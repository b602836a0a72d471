package com.velvilia.pubserver.cometserver.businessrulesmanager.utils;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.ResultObjectType;

/**
 * Utilities specific for business rules.
 * 
 */
public class BusinessRulesUtils {
	
	
	/**
	 * Default, private constructor.
	 */
	private BusinessRulesUtils() {
		// class used just for static methods
	}
	
	/**
	 * Helper method for creating a BusinessRuleResult entity with status error.
	 * @param spreadID Spread ID.
	 * @param object Object where rule is applied.
	 * @param objectType Object type.
	 * @param rule Business rule.
	 * @param description Description for error.
	 * @return Business rule result object.
	 */
	public static BusinessRuleResult createErrorResult(Integer spreadID, Object object, ResultObjectType objectType, BusinessRule rule,
			String description) {
		// The result has no id, ruleId or documentId, so the caller must set them before
		// persisting.
		BusinessRuleResult errorResult = new BusinessRuleResult();
		errorResult.setSpreadID(spreadID);
		errorResult.setObject(object);
		errorResult.setObjectType(objectType);
		errorResult.setRule(rule);
		// The status is always ERROR; other statuses must be set on the result afterwards.
		errorResult.setStatus(BusinessRuleResultStatus.ERROR);
		errorResult.setDescription(description);
		return errorResult;
	}

}
