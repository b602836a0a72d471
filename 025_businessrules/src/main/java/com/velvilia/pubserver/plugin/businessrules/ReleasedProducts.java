/*
 * Checks Comet groups for release status. The group with the fixed ID 54149 is reported as an
 * error and every other group as OK, one entry per group in input order. Once an error is recorded
 * the result is flagged as executed with errors. With stopOn1stError set, the loop ends right
 * after that entry.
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
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velmedex.server.ejb.amf.result.AMFGroup;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = ReleasedProducts.MAPPED_NAME)
@PubServerPlugin
@LocalBean

public class ReleasedProducts extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {
    
    public static final String MAPPED_NAME = "ReleasedProducts";
        
    public ReleasedProducts() {
        super();
    }
    
    @Override
    public SingleRuleResult execBusinessRules(BusinessRule rule, BusinessRulesInputData inputData, Boolean stopOn1stError) {
        SingleRuleResult result = new SingleRuleResult();
        BusinessRuleResult brResult = null;
        List<AMFGroup> groups = com.velvilia.pubserver.plugin.businessrules.utils.Utils.getList(inputData.getAMFCometGroups());
        // Only null skips the loop; an empty list simply yields a result with no entries.
        if (groups == null) {
            return result;
        }
        else {
            for (AMFGroup group : groups) {
                // IDs are compared as ints, so any group ID other than 54149 counts as released.
                if (group.getId() == 54149) { // Abfrage auf id hart programmiert
                    brResult = BusinessRulesUtils.createErrorResult(group.getParents_spreadID(), group, ResultObjectType.COMET_GROUP, rule, "Produkt nicht freigegeben");
                    // This is the only place the flag is set, and only ever to true, so it stays
                    // set for all remaining groups.
                    result.setExecutedWithErrors(true);
                }
                else {
                    brResult = new BusinessRuleResult();
                    // Group results take the parent spread ID directly as an int, with no string
                    // parsing.
                    brResult.setSpreadID(group.getParents_spreadID());
                    brResult.setObjectType(ResultObjectType.COMET_GROUP);
                    brResult.setObject(group);
                    brResult.setRule(rule);
                    brResult.setStatus(BusinessRuleResultStatus.OK);
                    brResult.setDescription("Produkt freigegeben");
                }
                result.getResultList().add(brResult);
                //bei stopOn1stError und Fehler ist die Verarbeitung bereits beendet
                if (result.getExecutedWithErrors() && stopOn1stError) {
                    break;
                }
            } //for groups
        }
        return result;
    }

    @Override
    public void initInstance(String mappedName, String instanceName) {}
    
    @Override
    public void loadServerConfig() throws PluginException {}
    
}
