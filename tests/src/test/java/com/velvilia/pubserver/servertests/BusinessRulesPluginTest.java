/*
 * Each check goes through TestService.run, calling execBusinessRules with a BusinessRule, its
 * input data and the stop-on-first-error flag, then reading the SingleRuleResult list. The check
 * helper covers rules that take one kind of item. price and frame build placeholders and page
 * elements that differ only in the value the rules test. The PricesCheck test builds its input
 * directly because it also needs spreads and a document id.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesParamTypes;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.SingleRuleResult;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The business rules (025), run by their plug-in names on the items of a layout document. */
class BusinessRulesPluginTest extends TestService {
    /**
     * The rule's name and plugin are both set to the given name, and all items go under one
     * parameter type. Each result is flattened to status and description joined by a space, such
     * as 'OK Element x <= 20 (10)', in the order the plugin returned them.
     */
    private List<String> check(String rule, BusinessRulesParamTypes type, List<Object> items, boolean stopOn1stError)
            throws Exception {
        BusinessRule businessRule = new BusinessRule();
        businessRule.setName(rule);
        businessRule.setPlugin(rule);
        Map<BusinessRulesParamTypes, Object> data = new HashMap<>();
        data.put(type, items);
        BusinessRulesInputData input = new BusinessRulesInputData();
        input.setInputData(data);
        // run returns Object; the cast relies on a single-rule call yielding a SingleRuleResult.
        SingleRuleResult ruleResult = (SingleRuleResult) run(rule, "execBusinessRules", businessRule, input, stopOn1stError);
        List<String> results = new ArrayList<>();
        for (BusinessRuleResult result : ruleResult.getResultList()) {
            results.add(result.getStatus() + " " + result.getDescription());
        }
        return results;
    }

    /**
     * Every placeholder gets id 142 and spread 3; only the content differs between items.
     */
    private static AMFPlaceholder price(String content) {
        AMFPlaceholder placeholder = new AMFPlaceholder();
        placeholder.setId("142");
        placeholder.setSpreadID("3");
        placeholder.setContent(content);
        return placeholder;
    }

    /**
     * All frames sit on spread 1; only x and the overset text vary.
     */
    private static AMFElement frame(int x, String oversetChars) {
        AMFElement element = new AMFElement();
        element.setX(x);
        element.setParents_spreadID(1);
        element.setOversetChars(oversetChars);
        return element;
    }

    @Test
    void aPriceRulePassesOnGoodPricesAndFailsOnBadOnes() throws Exception {
        // Three prices give three results in input order: 1.200,00 passes, 3.600,50 is above 3500,
        // and n/a cannot be read as a number.
        assertEquals(List.of("OK Placeholder price is valid (lower than 3500)", "ERROR Placeholder price is greater = 3.600,50",
                "ERROR Placeholder price isn't valid double value: 'n/a'"),
                check("SARTTestPriceGreaterThan3500", BusinessRulesParamTypes.AMFPLACEHOLDERS,
                        List.of(price("1.200,00"), price("3.600,50"), price("n/a")), false));
    }

    @Test
    void thePriceCheckEndsWithTheDocumentId() throws Exception {
        AMFPlaceholder placeholder = price("9,99");
        placeholder.setRecord_stringid("1|--|2|--|3");
        SpreadInfo spread = new SpreadInfo();
        spread.setId("1");
        spread.setPages(List.of("7"));
        BusinessRule rule = new BusinessRule();
        rule.setName("PricesCheck");
        rule.setPlugin("PricesCheck");
        Map<BusinessRulesParamTypes, Object> data = new HashMap<>();
        data.put(BusinessRulesParamTypes.AMFPLACEHOLDERS, List.of(placeholder));
        data.put(BusinessRulesParamTypes.AMFSPREADS, List.of(spread));
        BusinessRulesInputData input = new BusinessRulesInputData();
        input.setInputData(data);
        // This document id should come back in the last result as DocumentID=4711.
        input.setDocumentID("4711");
        // Only the last description is checked, so any results before it are accepted.
        List<BusinessRuleResult> results = ((SingleRuleResult) run("PricesCheck", "execBusinessRules", rule, input, false)).getResultList();
        assertEquals("DocumentID=4711", results.get(results.size() - 1).getDescription());
    }

    @Test
    void elementChecksStopAtTheFirstErrorWhenAsked() throws Exception {
        // With x values 10, 30 and 40 and stopping on, the run ends at the first failing frame (x
        // 30) and gives two results. Without stopping, all three frames are reported.
        List<Object> frames = List.of(frame(10, "0"), frame(30, "12"), frame(40, ""));
        assertEquals(List.of("OK Element x <= 20 (10)", "ERROR Element x>20 (30)"),
                check("BusinessRuleTestElements", BusinessRulesParamTypes.AMFELEMENTS, frames, true));
        assertEquals(3, check("BusinessRuleTestElements", BusinessRulesParamTypes.AMFELEMENTS, frames, false).size());
    }
}
