/*
 * Business rule bean that adds one result for each placeholder in the input whose id is "173" and
 * ignores all other placeholders. execBusinessRules takes the placeholder list through
 * Utils.getList and builds a BusinessRuleResult for each match, tied to the placeholder's spread.
 * The status is WARNING when the placeholder's three record ids equal one fixed combination and OK
 * otherwise. The method never sets the executed-with-errors flag, so stopOn1stError has no effect,
 * and the bean keeps no state between calls.
 */
package com.velvilia.pubserver.plugin.businessrules;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.ExecuteBusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.ResultObjectType;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.SingleRuleResult;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.businessrules.utils.Utils;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Freigabe überprüfen
 */
@LocalBean
@Stateless(mappedName = ApprovedTranslations.MAPPED_NAME)
@PubServerPlugin
public class ApprovedTranslations extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {

    public static final String MAPPED_NAME = "ApprovedTranslations";

    /**
     * Nothing is configured: the rule depends only on the input data passed to execBusinessRules.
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

        List<AMFPlaceholder> placeholders = Utils.getList(inputData.getAMFPlaceholders());

        // Null or empty input returns an empty result with no entries and no error flag, not an
        // error entry.
        if (placeholders == null || placeholders.isEmpty()) {
            return result;
        }

        for (AMFPlaceholder placeholder : placeholders) {
            // Placeholders with any other id leave no entry at all in the result.
            if ("173".equals(placeholder.getId())) {
                boolean check = true;
                // All three record ids must match for the warning: record ids 17/10002/236341 give
                // WARNING, while 17/10002/1 gives OK.
                if ("17".equals(placeholder.getRecord_id())
                        && "10002".equals(placeholder.getRecord_id2())
                        && "236341".equals(placeholder.getRecord_id3())) {
                    check = false;
                }
                brResult = new BusinessRuleResult();
                // Integer.parseInt throws NumberFormatException if the spread ID is not a decimal
                // integer, and that aborts the whole run.
                brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID()));
                brResult.setObject(placeholder);
                brResult.setObjectType(ResultObjectType.PLACEHOLDER);
                brResult.setRule(rule);

                if (!check) {
                    brResult.setStatus(BusinessRuleResultStatus.WARNING);
                    brResult.setDescription("Englische Ubersetzung ist noch nicht freigegeben.");
                } else {
                    brResult.setStatus(BusinessRuleResultStatus.OK);
                    brResult.setDescription("Englische Ubersetzung ist freigegeben.");
                }
                result.getResultList().add(brResult);

            }
        }

        return result;
    }

}
