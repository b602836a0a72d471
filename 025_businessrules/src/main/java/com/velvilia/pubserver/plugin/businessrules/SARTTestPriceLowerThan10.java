/*
 * Validates price placeholders for a business-rule run. execBusinessRules copies the input's
 * placeholders and hands each one to checkOnePlaceholder, which only examines placeholders whose
 * id is "142", parses their text as a European-formatted number and adds one result per checked
 * placeholder to the shared SingleRuleResult. Prices under 10 or text that will not parse give
 * errors, prices over 3500 give a warning, and anything else gives an OK result. When
 * stopOn1stError is true, the loop ends after the first placeholder that produced an error.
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
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = SARTTestPriceLowerThan10.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class SARTTestPriceLowerThan10 extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {

    public static final String MAPPED_NAME = "SARTTestPriceLowerThan10";

    /**
     * Left empty because the rule needs no per-instance setup.
     */
    @Override
    public void initInstance(String mappedName, String instanceName) {
    }
    
    /**
     * No server configuration is read; the thresholds are fixed in checkOnePlaceholder.
     */
    @Override
    public void loadServerConfig() throws PluginException {
    }
    
    /**
     * Returns an empty result, not null, when there are no placeholders; otherwise the result list
     * holds entries only for checked placeholders, in input order.
     */
    @Override
    public SingleRuleResult execBusinessRules(BusinessRule rule, BusinessRulesInputData inputData, Boolean stopOn1stError) {
        
        // create container where will be stored all business rule results for processed container
        SingleRuleResult result = new SingleRuleResult();
        
        // create list of all placeholder data
        List<AMFPlaceholder> placeholders = Utils.getList(inputData.getAMFPlaceholders());
        
        // if there isn't any placeholder data, return empty result object
        if(placeholders==null || placeholders.isEmpty()) {
            return result;
        }
        
        // process every single placeholder data
        boolean errorOccured = false;
        // errorOccured reflects only the latest placeholder, so it changes nothing when
        // stopOn1stError is false; warnings never count as errors.
        for(AMFPlaceholder placeholder : placeholders) {
            errorOccured = this.checkOnePlaceholder(rule, result, placeholder);
            if(stopOn1stError && errorOccured == true) {
                // break processing if previous processing was unsuccessfull and "break on first error" is true
                break;
            }
        }
        
        // return rule's result
        return result;
    }
    
    /**
     * Adds at most one result for the placeholder and returns true only when that result is an
     * error; placeholders with other ids add nothing and return false.
     */
    private boolean checkOnePlaceholder(BusinessRule rule, SingleRuleResult result, AMFPlaceholder placeholder) {
        BusinessRuleResult brResult;
        boolean errorOccured = false;
        
        if( "142".equals( placeholder.getId() ) ) {
            // normalize the price text: a dash counts as zero, '.' is a thousands separator and ',' the decimal separator
            String priceString = placeholder.getContent();
            priceString = priceString.replace("\u2014", "0");
            priceString = priceString.replace(".", "");
            priceString = priceString.replace(",", ".");
            try {
                // Example: "1.234,50" becomes "1234,50", then "1234.50", giving 1234.5 and an OK
                // result; an em dash alone becomes "0" and fails the under-10 check.
                Double price = Double.parseDouble(priceString);
                if (price < 10) {
                    // Spread IDs are reported one higher than the placeholder's own, so spread "3"
                    // is reported as 4; the description shows the raw text before normalization.
                    brResult =  BusinessRulesUtils.createErrorResult(Integer.parseInt(placeholder.getSpreadID()) + 1, placeholder,
                                ResultObjectType.PLACEHOLDER, rule, "Placeholder price is lower = " + placeholder.getContent());
                    result.getResultList().add(brResult);
                    errorOccured = true;
                } else if (price > 3500) {
                    brResult = new BusinessRuleResult();
                    brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID()) + 1);
                    brResult.setStatus(BusinessRuleResultStatus.WARNING);
                    brResult.setObject(placeholder);
                    brResult.setObjectType(ResultObjectType.PLACEHOLDER);
                    brResult.setRule(rule);
                    brResult.setDescription("Placeholder price is valid but greater than 3500");
                    result.getResultList().add(brResult);          
                } else {
                    brResult = new BusinessRuleResult();
                    brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID())+1);
                    brResult.setStatus(BusinessRuleResultStatus.OK);
                    brResult.setObject(placeholder);
                    brResult.setObjectType(ResultObjectType.PLACEHOLDER);
                    brResult.setRule(rule);
                    brResult.setDescription("Placeholder price is valid ( greater than 10 and lower than 3500 )");
                    result.getResultList().add(brResult);           
                }
            } catch (NumberFormatException e) {
                brResult = BusinessRulesUtils.createErrorResult(Integer.parseInt(placeholder.getSpreadID()) + 1, placeholder,
                            ResultObjectType.PLACEHOLDER, rule, "Placeholder price isn't valid double value: '" + placeholder.getContent() + "'");
                result.getResultList().add(brResult);
                errorOccured = true;
            }
        }
        return errorOccured;
    }

}
