package com.velvilia.pubserver.cometserver.businessrulesmanager.utils;

import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;

import java.util.Comparator;

/**
 * Business rules result comparator.
 * 
 */
public class BusinessRulesResultComparator implements Comparator<BusinessRuleResult> {

	@Override
	public int compare(BusinessRuleResult o1, BusinessRuleResult o2) {
		int compareResult = 0;
		// Orders by spread, then rule name, then status; any null on the way leaves the result at
		// the last decided value.
		if (null != o1 && null != o2 && null != o1.getSpreadID() && null != o2.getSpreadID() && null != o1.getRule()) {
			compareResult = o1.getSpreadID().compareTo(o2.getSpreadID());
			// Only o1's rule is checked for null above, so o2's rule is checked here before its
			// name is read.
			if (compareResult == 0 && null != o1.getRule().getName() && null != o2.getRule() && null != o2.getRule().getName()) {
				compareResult = o1.getRule().getName().compareTo(o2.getRule().getName());
				if (compareResult == 0 && null != o1.getStatus() && null != o2.getStatus()) {
					compareResult = o1.getStatus().compareTo(o2.getStatus());
				}
			}
		}
		return compareResult;
	}

}
