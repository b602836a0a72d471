/*
 * Validates price placeholders (ID "142"). The content is normalised to a decimal number and
 * reported as an error when it exceeds 3500 or cannot be parsed; otherwise it is reported as OK.
 * processOnePlaceholder appends each entry to the shared result and returns true on an error,
 * which ends the loop in execBusinessRules when stopOn1stError is set.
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
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@LocalBean
@Stateless(mappedName = SARTTestPriceGreaterThan3500.MAPPED_NAME)
@PubServerPlugin
public class SARTTestPriceGreaterThan3500 extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {
    
    public static final String MAPPED_NAME = "SARTTestPriceGreaterThan3500";
        
    @Override
    public SingleRuleResult execBusinessRules(BusinessRule rule, BusinessRulesInputData inputData, Boolean stopOn1stError) {
        SingleRuleResult result = new SingleRuleResult();
        List<AMFPlaceholder> placeholders = com.velvilia.pubserver.plugin.businessrules.utils.Utils.getList(inputData.getAMFPlaceholders());
        // An absent or empty placeholder list returns a result with no entries.
        if (placeholders == null || placeholders.isEmpty()) {
            return result;
        }
        else {
            for (AMFPlaceholder placeholder : placeholders) {
                //bei Rückgabe true und stopOn1stError ist die Verarbeitung bereits beendet
                boolean errorOccured = processOnePlaceholder(rule, result, placeholder);
                if (stopOn1stError && errorOccured)
                    break;
            }
        }
        return result;
    }

    private boolean processOnePlaceholder(BusinessRule rule, SingleRuleResult result, AMFPlaceholder placeholder) {
        BusinessRuleResult brResult;
        if ("142".equals(placeholder.getId())) {
            // Turns German-style number text into a form Double.parseDouble accepts. An em dash
            // becomes 0, dots are dropped and the comma becomes a point. For example, "3.499,90"
            // gives "3499.90" and "—" gives "0". Text with a point as decimal separator changes
            // value: "3,500.00" becomes "3.50000".
            String priceString = placeholder.getContent().replace("—", "0").replace(".", "").replace(",", ".");
            try {
                Double price = Double.parseDouble(priceString);
                // The comparison is strictly greater: 3500.0 itself is OK, while 3500.01 is an
                // error.
                if (price > 3500) {
                    // Every entry for this rule is filed under the placeholder's parsed spread ID
                    // plus one; for example, spread "4" gives 5.
                    brResult = BusinessRulesUtils.createErrorResult(Integer.parseInt(placeholder.getSpreadID()) + 1, placeholder, ResultObjectType.PLACEHOLDER, rule, "Placeholder price is greater = " + placeholder.getContent());
                    result.getResultList().add(brResult);
                    return true; // Return an error occured
                }
                else {
                    brResult = new BusinessRuleResult();
                    brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID() ) + 1) ;
                    brResult.setStatus(BusinessRuleResultStatus.OK);
                    brResult.setObject(placeholder);
                    brResult.setObjectType(ResultObjectType.PLACEHOLDER);
                    brResult.setRule(rule);
                    brResult.setDescription("Placeholder price is valid (lower than 3500)");
                    result.getResultList().add(brResult);
                }
            }
            catch (NumberFormatException e) {
                // Content that is still not a number after normalisation, such as "n/a" or an
                // empty string, is reported as an error quoting the original content.
                brResult = BusinessRulesUtils.createErrorResult(Integer.parseInt(placeholder.getSpreadID())+1, placeholder, ResultObjectType.PLACEHOLDER, rule, "Placeholder price isn't valid double value: '" + placeholder.getContent()+"'");
                result.getResultList().add(brResult);
                return true; // Return an error occured
            }
        }
        // Placeholders with any other ID add no entry and never stop the loop.
        return false;
    }
    
    @Override
    public void initInstance(String mappedName, String instanceName) {}
    
    @Override
    public void loadServerConfig() throws PluginException {}
    
}
