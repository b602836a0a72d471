/*
 * Flags a price placeholder (ID "142") as an error when its record string ID contains one of four
 * fixed record keys; other price placeholders are marked OK. execBusinessRules feeds each
 * placeholder to processOnePlaceholder, which appends to the shared result and returns true on an
 * error. That lets the loop stop when stopOn1stError is set. After the loop, whether it stopped
 * early or not, one more OK entry carrying the document ID is appended.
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
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = PricesCheck.MAPPED_NAME)
@PubServerPlugin
@LocalBean

public class PricesCheck extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {
    
    public static final String MAPPED_NAME = "PricesCheck";
        
    public PricesCheck() {
        super();
    }
    
    /**
     * Returns an empty result when there are no placeholders. Otherwise the list holds the
     * placeholder entries followed by the document-ID entry.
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
                //bei Rückgabe true und stopOn1stError ist die Verarbeitung bereits beendet
                boolean errorOccured = processOnePlaceholder(rule, result, placeholder);
                // The break leaves only the loop, so the document-ID entry below is still added
                // after an early stop.
                if (errorOccured && stopOn1stError)
                    break;
            }
            //DocumentID setzen
            List<SpreadInfo> spreads = com.velvilia.pubserver.plugin.businessrules.utils.Utils.getList(inputData.getAMFSpreads());
            SpreadInfo si = spreads.get(0);
            brResult = new BusinessRuleResult();
            // This entry is tied to no placeholder: spread ID 0, an empty string as object, and
            // "DocumentID=" followed by the input's document ID as description.
            brResult.setSpreadID(0);
            brResult.setStatus(BusinessRuleResultStatus.OK);
            brResult.setObject("");
            brResult.setObjectType(ResultObjectType.PLACEHOLDER);
            brResult.setRule(rule);
            brResult.setDescription("DocumentID=" + inputData.getDocumentID());
            result.getResultList().add(brResult);
        }

        return result;
    }

    /**
     * Returns true only when it appended an error. Placeholders with another ID add nothing and
     * return false.
     */
    private boolean processOnePlaceholder(BusinessRule rule, SingleRuleResult result, AMFPlaceholder placeholder) {
        BusinessRuleResult brResult;
        if ("142".equals(placeholder.getId())) {
            boolean priceOk = true;
            // Each test is a substring match, so a key embedded in a longer record string ID still
            // matches. Any one of the four makes the price an error.
            if (placeholder.getRecord_stringid().contains("|--|258742|--|1|--|131723,131727") ||
                    placeholder.getRecord_stringid().contains("|--|257091|--|0|--|102258") ||
                    placeholder.getRecord_stringid().contains("|--|257094|--|1|--|100779,100790")||
                    placeholder.getRecord_stringid().contains("|--|257094|--|1|--|100782,100793")) {
                priceOk = false;
            }
            if (!priceOk) {
                // The message quotes the placeholder's current content as the old catalogue price.
                // The spread ID must parse as an integer, or the check aborts with
                // NumberFormatException.
                brResult = BusinessRulesUtils.createErrorResult(Integer.parseInt(placeholder.getSpreadID()), placeholder, ResultObjectType.PLACEHOLDER, rule, "Kein Preisdatensatz aus SAP importiert. Alter Katalogpreis (" + placeholder.getContent() + ").");
                result.getResultList().add(brResult);
                return true;
            }
            // Reached only for price placeholders without a listed key; these get an OK entry
            // under the placeholder's own spread.
            brResult = new BusinessRuleResult();
            brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID()));
            brResult.setStatus(BusinessRuleResultStatus.OK);
            brResult.setObject(placeholder);
            brResult.setObjectType(ResultObjectType.PLACEHOLDER);
            brResult.setRule(rule);
            brResult.setDescription("Preisdatensatz aus SAP importiert.");
            result.getResultList().add(brResult);
        }
        return false;
    }
    
    @Override
    public void initInstance(String mappedName, String instanceName) {}
    
    @Override
    public void loadServerConfig() throws PluginException {}
    
}
