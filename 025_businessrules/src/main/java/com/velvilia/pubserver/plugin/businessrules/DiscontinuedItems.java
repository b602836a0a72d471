/*
 * Business rule bean that checks each placeholder whose id is "141" for either of two fixed text
 * codes in its content. execBusinessRules takes the placeholders through Utils.getList and skips
 * all other ids. For each match it builds a result tied to the placeholder's spread, with WARNING
 * when a code is found and OK otherwise. No path sets the executed-with-errors flag, so
 * stopOn1stError is never consulted, and the bean keeps no state.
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
 * Test, Auslaufartikel filtern
 */
@LocalBean
@Stateless(mappedName = DiscontinuedItems.MAPPED_NAME)
@PubServerPlugin
public class DiscontinuedItems extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {

    public static final String MAPPED_NAME = "DiscontinuedItems";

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

        // Null or empty input returns an empty result without an error entry.
        if (placeholders == null || placeholders.isEmpty()) {
            return result;
        }

        for (AMFPlaceholder placeholder : placeholders) {
            // Only this id is checked, and placeholders with any other id produce no entry.
            if ("141".equals(placeholder.getId())) {
                boolean check = true;
                // This is a substring search, so a code matches anywhere in the content, even
                // inside longer text, and either code alone gives the warning. A null content
                // throws NullPointerException.
                if (placeholder.getContent().contains("909040 1200")
                        || placeholder.getContent().contains("909050 1000")) {
                    check = false;
                }

                brResult = new BusinessRuleResult();
                // A spread ID that is not a decimal integer throws NumberFormatException and ends
                // the run.
                brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID()));
                brResult.setObjectType(ResultObjectType.PLACEHOLDER);
                brResult.setRule(rule);
                brResult.setObject(placeholder);

                if (!check) {
                    brResult.setStatus(BusinessRuleResultStatus.WARNING);
                    brResult.setDescription("Artikel ist beim Lieferanten als Auslaufartikel gekennzeichnet");
                } else {
                    brResult.setStatus(BusinessRuleResultStatus.OK);
                    brResult.setDescription("Kein Auslaufartikel.");
                }
                result.getResultList().add(brResult);

            }
        }

        return result;
    }
}
