/*
 * Checks the comparators that sort business rule results and rules. Results come from
 * createErrorResult and are then given a status, so only spread, rule name and status vary between
 * them. The expected order is spread, then name, then status, and a missing rule or name compares
 * equal.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class BusinessRulesComparatorTest {

	private static BusinessRule rule(String name) {
		BusinessRule rule = new BusinessRule();
		rule.setName(name);
		return rule;
	}

	private static BusinessRuleResult result(int spreadID, String ruleName, BusinessRuleResultStatus status) {
		// createErrorResult sets a status of its own, which is overwritten so each test can choose
		// one.
		BusinessRuleResult result = BusinessRulesUtils.createErrorResult(spreadID, null, null, rule(ruleName), ruleName);
		result.setStatus(status);
		return result;
	}

	@Test
	void resultsAreOrderedBySpreadThenRuleNameThenStatus() {
		BusinessRuleResult s2 = result(2, "a", BusinessRuleResultStatus.OK);
		BusinessRuleResult s1bWarning = result(1, "b", BusinessRuleResultStatus.WARNING);
		BusinessRuleResult s1bError = result(1, "b", BusinessRuleResultStatus.ERROR);
		BusinessRuleResult s1a = result(1, "a", BusinessRuleResultStatus.OK);
		List<BusinessRuleResult> results = new ArrayList<>(Arrays.asList(s2, s1bWarning, s1bError, s1a));

		results.sort(new BusinessRulesResultComparator());

		// The spread-2 result sorts last even though its rule name "a" is the smallest, so spread
		// is compared before name.
		assertEquals(Arrays.asList(s1a, s1bError, s1bWarning, s2), results);
	}

	@Test
	void aResultWithoutARuleComparesEqual() {
		BusinessRuleResult withoutRule = result(1, "a", BusinessRuleResultStatus.OK);
		withoutRule.setRule(null);

		assertEquals(0, new BusinessRulesResultComparator().compare(result(1, "a", BusinessRuleResultStatus.OK), withoutRule));
	}

	@Test
	void rulesAreOrderedByNameAndUnnamedRulesCompareEqual() {
		List<BusinessRule> rules = new ArrayList<>(Arrays.asList(rule("min price"), rule("image size"), rule("empty frames")));
		rules.sort(new BusinessRuleNameComparator());
		assertEquals("empty frames", rules.get(0).getName());
		assertEquals("image size", rules.get(1).getName());
		assertEquals("min price", rules.get(2).getName());

		// A null name raises no error and compares as 0 against "a", so a stable sort leaves such
		// rules in place.
		assertEquals(0, new BusinessRuleNameComparator().compare(rule(null), rule("a")));
	}
}
