/*
 * Test rule that grades each spread in the input by the divisibility of its numeric ID.
 * execBusinessRules takes the spread list through Utils.getList. It builds one result per spread
 * with the rule, spread ID, object and type, then chooses the status: OK for even IDs, WARNING for
 * IDs divisible by 3, and otherwise an error from BusinessRulesUtils.createErrorResult. Errors set
 * the executed-with-errors flag and, with stopOn1stError, end the loop.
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
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = BusinessRuleTestSpreads.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class BusinessRuleTestSpreads
        extends PluginControlDefault
        implements PluginControl, ExecuteBusinessRule {

    public static final String MAPPED_NAME = "BusinessRuleTestSpreads";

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

        // The unchecked double cast means a non-SpreadInfo element throws ClassCastException when
        // it is read by sprs.get(i).
        List<SpreadInfo> sprs = (List<SpreadInfo>) (List<?>) inputData.getAMFSpreads();
        sprs = Utils.getList(sprs);

        // An empty list is treated as an error, just like null. The single error entry uses spread
        // ID 1 and object type SPREAD, has no object, and sets the error flag.
        if (sprs == null || sprs.isEmpty()) {
            brResult = BusinessRulesUtils.createErrorResult(1, null, ResultObjectType.SPREAD, rule, "Spreads are NULL");
            result.getResultList().add(brResult);
            result.setExecutedWithErrors(true);
            return result;
        }

        for (int i = 0; i < sprs.size(); i++) {
            SpreadInfo spr = sprs.get(i);
            // IDs are strings, so a non-numeric ID throws NumberFormatException and aborts the
            // run.
            Integer spreadID = Integer.parseInt(spr.getId());
            // The error branch replaces this object entirely with the one from createErrorResult,
            // so the fields set here only matter for OK and WARNING.
            brResult = new BusinessRuleResult();
            brResult.setRule(rule);
            brResult.setSpreadID(spreadID);
            brResult.setObject(spr);
            brResult.setObjectType(ResultObjectType.SPREAD);

            // Order matters: 6 is divisible by both 2 and 3 but reports OK because the even test
            // runs first. 9 gives WARNING and 7 gives an error. Java's % keeps the sign, so -3
            // also gives WARNING.
            if (spreadID % 2 == 0) {
                brResult.setStatus(BusinessRuleResultStatus.OK);
                brResult.setDescription("Spread id is even (" + spr.getId() + ")");
            } else if (spreadID % 3 == 0) {
                brResult.setStatus(BusinessRuleResultStatus.WARNING);
                brResult.setDescription("Spread id % 3 = 0 (" + spr.getId() + ")");
            } else {
                brResult = BusinessRulesUtils.createErrorResult(spreadID, spr, ResultObjectType.SPREAD, rule, "Spread id indivisible by 2 and 3 ");
                result.setExecutedWithErrors(true);
            }

            // The entry is added before the stop check, so the error that stops the loop is kept.
            result.getResultList().add(brResult);

            // stopOn1stError is unboxed only after an error has occurred, and a null value throws
            // NullPointerException at that point.
            if (result.getExecutedWithErrors() && stopOn1stError) {
                break;
            }
        }

        return result;
    }

}
