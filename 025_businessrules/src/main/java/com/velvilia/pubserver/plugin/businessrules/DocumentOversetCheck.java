/*
 * Checks a document's text frames for overset text. Each frame gets one rule result, and a frame
 * whose table cells overflow gets one more. execBusinessRules picks the rule to report under and
 * returns an empty result if there are no placeholders or if the entity manager lookup fails.
 * Otherwise it hands each element to processOneElement, which appends to the shared
 * SingleRuleResult. The helper returns false on overset, so the loop can stop early when
 * stopOn1stError is set.
 */
package com.velvilia.pubserver.plugin.businessrules;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.ExecuteBusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.ResultObjectType;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.SingleRuleResult;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.businessrules.init.RegisterBusinessRule;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = DocumentOversetCheck.MAPPED_NAME)
@PubServerPlugin
@LocalBean

public class DocumentOversetCheck extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {
    
    public static final String MAPPED_NAME = "DocumentOversetCheck";
    private final static Logger logger = LoggerFactory.getLogger(DocumentOversetCheck.class);
    
    @EJB
    RegisterBusinessRule registerBusinessRule;
    
    public DocumentOversetCheck() {
        super();
    }
    
    /**
     * Both early returns hand back the fresh result with an empty list, so the caller sees no
     * entries rather than an exception.
     */
    @Override
    public SingleRuleResult execBusinessRules(BusinessRule rule, BusinessRulesInputData inputData, Boolean stopOn1stError) {
        SingleRuleResult result = new SingleRuleResult();
        List<AMFPlaceholder> placeholders = com.velvilia.pubserver.plugin.businessrules.utils.Utils.getList(inputData.getAMFPlaceholders());
        List<AMFElement> elements = com.velvilia.pubserver.plugin.businessrules.utils.Utils.getList(inputData.getAMFElements());
        
        BusinessRule businessrule = null;
        // Without a configured rule, results are attributed to the fallback rule from createRule.
        if (rule == null) {
            businessrule = createRule();
        }
        else {
            businessrule = rule;
        }
        // Placeholders gate the whole check: with none, no element is examined even if elements
        // were passed.
        if (placeholders == null || placeholders.isEmpty()) {
            logger.error(">>>>>>>>>> Placeholders empty");
            return result;
        }
        EntityManagerLocal em = getEntityManager();
        // A failed lookup of the EntityManager plugin also ends the check before any element is
        // looked at.
        if (em == null) {
            logger.error(">>>>>>>>>> No Entity Manager");
            return result;
        }
        else {
            for (AMFElement element : elements) {
                boolean noOverset = processOneElement(stopOn1stError, result, businessrule, element);
                //bei stopOn1stError ist die Verarbeitung bereits beendet
                if (stopOn1stError && !noOverset)
                    break;
                
            } //for elements
        }
        return result;
    }
    
    /**
     * Appends the frame's result, plus a table-cell result if one is needed. Returns true only
     * when neither the frame nor its tables overflow.
     */
    private boolean processOneElement(Boolean stopOn1stError, SingleRuleResult result, BusinessRule businessrule, AMFElement element) {
        boolean noOverset = true;
        BusinessRuleResult brResult = null;
        String infoMessage = "";
        String errorMessage = "";
        
        if (element.getChainNext() == 0 && element.getChainPrevious() == 0) {
            // For an unchained frame the overset string decides: empty, "0" or a leading minus
            // means no overset. So "0" and "-3" give an info result, while "12" gives the error
            // "Rahmen hat Überlauf: 12".
            if (element.getOversetChars().isEmpty() || "0".equals(element.getOversetChars()) || element.getOversetChars().startsWith("-")) {
                noOverset = true;
                infoMessage = "Rahmen hat keinen Überlauf";
            }
            else {
                noOverset = false;
                errorMessage = "Rahmen hat Überlauf: " + element.getOversetChars();
            }
        }
        else {
            // A frame linked to a previous or next frame is judged only by the chain-wide flag;
            // its own overset string appears only in the message.
            if (element.isChainHasOverset()) {
                noOverset = false;
                errorMessage = "Rahmen hat Überlauf: " + element.getOversetChars();
            }
            else {
                noOverset = true;
                infoMessage = "Rahmen hat keinen Überlauf";
            }
        }
        brResult = com.velvilia.pubserver.plugin.businessrules.utils.Utils.getBusinessRuleResult(noOverset, element, ResultObjectType.ELEMENT, businessrule, String.valueOf(element.getParents_spreadID()), infoMessage, errorMessage);
        result.getResultList().add(brResult);
        //bei stopOn1stError mit Fehler ist die Verarbeitung bereits beendet
        if ((!stopOn1stError || noOverset)  && element.hasOversetInTables()) {
            infoMessage = "";
            noOverset = false;
            errorMessage = "Tabellenzelle hat Überlauf: " + element.getOversetChars();
            brResult = com.velvilia.pubserver.plugin.businessrules.utils.Utils.getBusinessRuleResult(noOverset, element, ResultObjectType.ELEMENT, businessrule, String.valueOf(element.getParents_spreadID()), infoMessage, errorMessage);
            result.getResultList().add(brResult);
        }
        return noOverset;
    }

    @Override
    public void initInstance(String mappedName, String instanceName) {}
    
    @Override
    public void loadServerConfig() throws PluginException {}
    
    /**
     * Looks up the EntityManager plugin for the current session through the injected bean's plugin
     * manager.
     */
    private EntityManagerLocal getEntityManager() {
        PluginManagerLocal pluginManager = registerBusinessRule.getPluginManager();
        EntityManagerLocal entityManager = pluginManager.lookupPlugin("EntityManager", getSessionId(), EntityManagerLocal.class);
        return entityManager;
    }

    /**
     * Fallback rule used when no rule is passed: ID 1, a fixed name, an empty description and the
     * plugin name "TextFramesOversetCheck".
     */
    private BusinessRule createRule() {
        BusinessRule rule = new com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule();
        rule.setId(1);
        rule.setName("Übersatzprüfung");
        rule.setDescription("");
        rule.setPlugin("TextFramesOversetCheck");
        return rule;
    }
}
