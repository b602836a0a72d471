/*
 * Reports a stock status for every placeholder whose ID is "141". The status is WARNING when the
 * content contains either of two fixed article strings, and OK otherwise. Placeholders with other
 * IDs produce no result, and every placeholder is checked because stopOn1stError is never read.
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
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = EnoughInventory.MAPPED_NAME)
@PubServerPlugin
@LocalBean

public class EnoughInventory extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {
    
    public static final String MAPPED_NAME = "EnoughInventory";
        
    public EnoughInventory() {
        super();
    }
    
    /**
     * With no placeholders the result has an empty list; otherwise it holds one entry per matching
     * placeholder, in input order.
     */
    @Override
    public SingleRuleResult execBusinessRules(BusinessRule rule, BusinessRulesInputData inputData, Boolean stopOn1stError) {
        SingleRuleResult result = new SingleRuleResult();
        BusinessRuleResult brResult = null;
        List<AMFPlaceholder> placeholders = com.velvilia.pubserver.plugin.businessrules.utils.Utils.getList(inputData.getAMFPlaceholders());
        if (placeholders == null || placeholders.isEmpty()) {
            return result;
        }
        else {
            for (AMFPlaceholder placeholder : placeholders) {
                // The ID is compared as a string, so "141" matches but " 141" does not. Calling
                // equals on the literal keeps a null ID from throwing.
                if ("141".equals(placeholder.getId())) {
                    boolean check = true;
                    // This is a substring test, so content such as "Art. 909050 2501 blau"
                    // triggers the warning just as the bare value does.
                    if (placeholder.getContent().contains("909050 2501") || placeholder.getContent().contains("909050 2500")) {
                        check = false;
                    }
                    brResult = new BusinessRuleResult();
                    // The spread ID must parse as an integer; anything else throws
                    // NumberFormatException and aborts the whole check.
                    brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID()));
                    brResult.setObject(placeholder);
                    brResult.setObjectType(ResultObjectType.PLACEHOLDER);
                    // The rule is stored as passed in; there is no fallback when it is null.
                    brResult.setRule(rule);
                    if (!check) {
                        brResult.setStatus(BusinessRuleResultStatus.WARNING);
                        brResult.setDescription("Artikel hat im Lager zu geringen Bestand");
                    }
                    else {
                        brResult.setStatus(BusinessRuleResultStatus.OK);
                        brResult.setDescription("Artikel auf Lager.");
                    }
                    result.getResultList().add(brResult);
                }
            } //for placeholders
        }
        return result;
    }

    @Override
    public void initInstance(String mappedName, String instanceName) {}
    
    @Override
    public void loadServerConfig() throws PluginException {}
    
}
