/*
 * Business rule bean that checks each Comet group in the input against an x-position limit of 200.
 * execBusinessRules reads the groups from the input data and passes them through Utils.getList. It
 * adds one result per group: an error from BusinessRulesUtils.createErrorResult when x exceeds
 * 200, and otherwise an OK result that carries the group and its parent spread ID. Each error also
 * sets the result's executed-with-errors flag, which ends the loop early when stopOn1stError is
 * set.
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
import com.velmedex.server.ejb.amf.result.AMFGroup;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Check whether Comet Group x position is <= 200
 */
@LocalBean
@Stateless(mappedName = BusinessRuleTestCometGroups.MAPPED_NAME)
@PubServerPlugin
public class BusinessRuleTestCometGroups extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {

    public static final String MAPPED_NAME = "BusinessRuleTestCometGroups";

    public BusinessRuleTestCometGroups() {
    }

    /**
     * No configuration is loaded; the limit of 200 is fixed in execBusinessRules.
     */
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

        // The double cast retypes the input list without a compile-time check. An element of
        // another type fails with ClassCastException only when the loop reads it.
        List<AMFGroup> groups = (List<AMFGroup>) (List<?>) inputData.getAMFCometGroups();
        groups = Utils.getList(groups);

        // A null list gives a single error entry with no spread, object or object type. The
        // executed-with-errors flag is not set on this path.
        if (groups == null) {
            brResult = BusinessRulesUtils.createErrorResult(null, null, null, rule, "Comet groups are NULL");
            result.getResultList().add(brResult);
            return result;
        }

        for (AMFGroup group : groups) {
            // Only values above 200 are errors: x = 200 gives OK and x = 201 gives an error whose
            // description includes the value.
            if (group.getX() > 200) {
                brResult = BusinessRulesUtils.createErrorResult(group.getParents_spreadID(), group, ResultObjectType.COMET_GROUP, rule, "Comet groups x > 200 !!!!(" + group.getX() + ")");
                result.setExecutedWithErrors(true);
            } else {
                brResult = new BusinessRuleResult();
                brResult.setSpreadID(group.getParents_spreadID());
                brResult.setObjectType(ResultObjectType.COMET_GROUP);
                brResult.setObject(group);
                brResult.setRule(rule);
                brResult.setStatus(BusinessRuleResultStatus.OK);
                brResult.setDescription("Group x<=200 (" + group.getX() + ")");

            }
            // Both branches add their entry before the stop check, so when the loop stops early
            // the error is the last entry in the list.
            result.getResultList().add(brResult);

            // The flag stays set once any error has been recorded, so with stopOn1stError the loop
            // ends right after the first error.
            if (result.getExecutedWithErrors() == Boolean.TRUE && stopOn1stError) {
                break;
            }
        }

        return result;
    }

}
