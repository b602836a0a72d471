/*
 * Business rule bean that checks each element in the input against an x-position limit of 20.
 * execBusinessRules reads the elements from the input data and passes them through Utils.getList.
 * It adds one result per element: an OK result with the element and its parent spread ID when x is
 * at most 20, and otherwise an error from BusinessRulesUtils.createErrorResult. Errors set the
 * executed-with-errors flag, which stops the loop when stopOn1stError is set.
 */
package com.velvilia.pubserver.plugin.businessrules;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.ExecuteBusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.ResultObjectType;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.SingleRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.utils.BusinessRulesUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.businessrules.utils.Utils;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velmedex.server.ejb.amf.result.AMFElement;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Check whether Element x position is <= 20
 */
@LocalBean
@Stateless(mappedName = BusinessRuleTestElements.MAPPED_NAME)
@PubServerPlugin
public class BusinessRuleTestElements extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {

    public static final String MAPPED_NAME = "BusinessRuleTestElements";

    public BusinessRuleTestElements() {
    }

    @Override
    public void loadServerConfig() throws PluginException {
    }

    @Override
    public void initInstance(String mappedName, String instanceName) {
    }

    @Override
    public SingleRuleResult execBusinessRules(BusinessRule rule, BusinessRulesInputData inputData, Boolean stopOn1stError) {
        SingleRuleResult result = new SingleRuleResult();
        BusinessRuleResult brResult = null;

        // The unchecked double cast means an element of another type fails with ClassCastException
        // only when the loop reads it.
        List<AMFElement> elements = (List<AMFElement>) (List<?>) inputData.getAMFElements();
        elements = Utils.getList(elements);

        // A null list is reported as one error entry without spread or object, and the error flag
        // is set so callers see the run as failed.
        if (elements == null) {
            brResult = BusinessRulesUtils.createErrorResult(null, null, null, rule, "Elements are NULL");
            result.getResultList().add(brResult);
            result.setExecutedWithErrors(true);
            return result;
        }

        for (AMFElement element : elements) {
            // x = 20 passes and x = 21 fails. The limit 20 is written inline here and in both
            // descriptions, so all three places must change together.
            if (element.getX() <= 20) {
                brResult = new BusinessRuleResult();
                brResult.setStatus(BusinessRuleResultStatus.OK);
                brResult.setSpreadID(element.getParents_spreadID());
                brResult.setObjectType(ResultObjectType.ELEMENT);
                brResult.setObject(element);
                brResult.setRule(rule);
                brResult.setDescription("Element x <= " + 20 + " (" + element.getX() + ")");
            } else {
                brResult = BusinessRulesUtils.createErrorResult(element.getParents_spreadID(), element, ResultObjectType.ELEMENT, rule, "Element x>" + 20 + " (" + element.getX() + ")");
                result.setExecutedWithErrors(true);
            }

            // The entry is added before the stop check, so an early stop still keeps the error
            // that caused it.
            result.getResultList().add(brResult);

            // stopOn1stError is unboxed only after an error exists, and a null value throws
            // NullPointerException at that point.
            if (result.getExecutedWithErrors() && stopOn1stError) {
                break;
            }
        }
        return result;
    }

}
