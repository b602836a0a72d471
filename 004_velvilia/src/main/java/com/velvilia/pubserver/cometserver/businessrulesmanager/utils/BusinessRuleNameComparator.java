/*
 * Orders business rules by name using case-sensitive String.compareTo.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.utils;

import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;

import java.util.Comparator;

/**
 * Business rule comparator by name.
 * 
 */
public class BusinessRuleNameComparator implements Comparator<BusinessRule> {

	@Override
	public int compare(BusinessRule o1, BusinessRule o2) {
		int result = 0;
		// If either rule or either name is null, the pair counts as equal and 0 is returned.
		if (null != o1 && null != o1.getName() && null != o2 && null != o2.getName()) {
			result = o1.getName().compareTo(o2.getName());
		}
		return result;
	}

}
