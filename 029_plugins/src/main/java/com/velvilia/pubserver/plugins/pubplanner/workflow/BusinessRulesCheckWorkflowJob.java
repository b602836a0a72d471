/*
 * Implements a workflow job plugin that runs one configured business rule against a document and
 * fails the job when the rule reports an error. getParameters builds the configuration form: a
 * combo box of all rules from the business rules manager, or a read-only notice when none are
 * found, plus a stop-on-first-error checkbox. exec reads the chosen rule ID, the document ID and
 * the flag from its parameters, resolves the rule through findRule, passes it to the AMF bean to
 * run over the document scope, and checks the results. findRule uses a static cache shared across
 * all calls, and convertBusinessRuleToAMFBusinessRule maps the manager's model to the form the AMF
 * bean accepts.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.BusinessRulesManagerLocal;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.ExecuteBusinessRuleScope;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.exception.WorkflowJobBussinessException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.naming.NamingException;

/**
 * <pre>
 * {@code
 * // title = "Business rules check workflow Job";
 * // description = "Business rules check workflow Job";
 * }
 * </pre>
 */

@Singleton(mappedName = "BusinessRulesCheckWorkflowJob")
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@LocalBean
@PubServerPlugin(description = "Business Rules check Workflow Job")
public class BusinessRulesCheckWorkflowJob extends PluginControlDefault {

    /**
     * Holds the label for each language code and is read by getMethodName; codes not listed fall
     * back to English.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();

    static {
        nameTranslations.put("en", "Business rules check workflow Job");
        nameTranslations.put("de", "Business-Regeln des Workflow-Jobs überprüfen");
        nameTranslations.put("ja", "ビジネスルールによるワークフロージョブの確認");
        nameTranslations.put("fr", "Vérification des business rules de la tâche du workflow");
    }

    /**
     * These keys serve both as GUI parameter names in getParameters and as the entries exec
     * requires; DOCUMENTID is read by exec alongside the two form values.
     */
    private static final String RULEID = "RULEID";
    private static final String DOCUMENTID = "<DOCUMENT_ID>";
    private static final String STOPON1STERROR = "STOPON1STERROR";

    /**
     * Maps a requested rule ID to the full rule list returned by getAllRules, not to the single
     * rule. Each new ID triggers its own fetch of the whole list. Nothing in this class removes
     * entries, so later rule changes are not seen for an ID that is already cached.
     */
    private static final Map<String, List<BusinessRule>> businessRuleCache = new ConcurrentHashMap<>();

    /**
     * Used to look up both the business rules manager and the AMF bean; each lookup can throw
     * NamingException.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    public BusinessRulesCheckWorkflowJob() {

    }

    /**
     * Method called to obtain a list of parameters needed in gui.
     */
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {

        List<GuiParameter> result = new ArrayList<>();

        BusinessRulesManagerLocal brm = null;
        // A failed lookup only prints the stack trace; brm stays null and the form falls through
        // to the read-only no-rules field.
        try {
            brm = serviceLocator.getBusinessRulesManagerLocal();
        } catch (NamingException e) {
            e.printStackTrace();
        }

        List<GuiParameterComboBoxItem> lovValues = new ArrayList<>();

        if (brm != null) {
            List<BusinessRule> rules = brm.getAllRules(getSessionId());
            Optional<List<BusinessRule>> rulesOpt = Optional.ofNullable(rules);
            if (rulesOpt.isPresent()) {
                // Null rules are skipped. Each item shows the rule name and stores the ID as text,
                // the same string form findRule compares against; for example, ID 12 becomes "12".
                rules.stream().filter(e -> (e != null)).map((rule) -> {
                    return new GuiParameterComboBoxItem(rule.getName(), rule.getId() + "");
                }).forEach(lovValues::add);
            }
        }

        GuiParameter rulename = null;
        // With no rules the field is neither mandatory nor editable, so the form can still be
        // shown without offering a rule to pick.
        if (lovValues.isEmpty()) {
            rulename = GuiParameter.getTextField("Business Regel", RULEID, "No rules!!! Check your configuration.");
            rulename.setMandatory(false);
            rulename.setEditable(false);
        } else {
            rulename = GuiParameter.getComboBox("Business Regel", RULEID, null, lovValues);
            rulename.setMandatory(true);

            // Re-selects a previously saved rule when the form is reopened with existing values.
            if (params.containsKey(RULEID)) {
                rulename.setValue(params.get(RULEID).toString());
            }
        }
        // The German text is the default label; this entry supplies the English one.
        rulename.getTranslations().put("en", "Business Rule");
        // Add RuleName to Result
        result.add(rulename);

        GuiParameter space = GuiParameter.getLabel("--------- ", "space");
        space.getTranslations().put("de", "----------- ");
        space.getTranslations().put("en", "----------- ");
        result.add(space);

        // Starts unchecked; a saved value is restored in its string form, which exec later parses
        // with Boolean.parseBoolean.
        GuiParameter stopOn1stError = GuiParameter.getCheckBox("Ersten Fehler überprüfen", STOPON1STERROR, false);
        stopOn1stError.getTranslations().put("en", "Stop on first error");

        if (params.containsKey(STOPON1STERROR)) {
            stopOn1stError.setValue(params.get(STOPON1STERROR).toString());
        }
        result.add(stopOn1stError);

        return result;

    }

    /**
     * Method called to obtain a translation of plugin label
     */
    @SuppressWarnings("SameReturnValue")
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        if (nameTranslations.containsKey(lang))
            return nameTranslations.get(lang);
        else
            return nameTranslations.get("en");
    }

    /**
     * Runs the configured business rule on the document and fails the job on the first rule error.
     */
    @PubServerMethod(label = "BusinessRulesCheckWorkflowJob-exec", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {

        System.out.println("### Hello From Workflow JOB! -> BusinessRulesCheckWorkflowJob-exec ###");

        if (parameters != null) {
            for (String key : parameters.keySet()) {
                // Logs every parameter but masks the session ID value as ***.
                System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key)
                        ? "***" : parameters.get(key)));
            }
        }

        // All three keys must be present; if any one is missing, this is a technical failure with
        // code -5, raised before any bean lookup.
        if (!parameters.containsKey(RULEID) || !parameters.containsKey(DOCUMENTID) || !parameters.containsKey(STOPON1STERROR)) {
            throw new WorflowJobTechnicalFailureException(-5, BusinessRulesCheckWorkflowJob.class, "Parameters (Rule ID or DocumentId or StopOn1stError) are not exists!");
        }

        String ruleID = (String) parameters.get(RULEID);
        String documentID = (String) parameters.get(DOCUMENTID);
        // parseBoolean gives true only for "true" in any letter case; any other text, or a null
        // value, gives false, so execution does not stop at the first error.
        Boolean stopOn1stError = Boolean.parseBoolean((String) parameters.get(STOPON1STERROR));

        try {

            AMFLocal amf = serviceLocator.getAMFLocal();
            AMFBusinessRule[] rulesToExecute = null;
            try {
                // A failed rules manager lookup inside findRule is turned into technical failure
                // code -1.
                rulesToExecute = findRule(ruleID);
            } catch (NamingException e) {
                throw new WorflowJobTechnicalFailureException(-1, BusinessRulesCheckWorkflowJob.class, "Business Rules Manager is not available!");
            }

            // findRule always returns a one-element array; a null first slot means no rule with
            // that ID was found, which is reported as code -2.
            if (rulesToExecute == null || rulesToExecute.length == 0 || rulesToExecute[0] == null) {
                throw new WorflowJobTechnicalFailureException(-2, BusinessRulesCheckWorkflowJob.class, "Business Rule [ID" + ruleID + "] does not exist or is not available!");
            }

            System.out.println("### Hello From Workflow JOB! -> BusinessRulesCheckWorkflowJob-exec  1 ###");

            List<BusinessRuleResult> results = null;
            AMFBusinessRulesResults res;
            try {
                // Runs the single rule over the whole document scope with the caller's session; a
                // ServerException from the AMF bean is rethrown as technical failure -3 with its
                // formatted message.
                res = amf.execBusinessRules(getSessionId(), documentID, -1, rulesToExecute, ExecuteBusinessRuleScope.DOCUMENT.toString(), stopOn1stError);
                results = res.getBusinessRulesResults();
                System.out.println("### Hello From Workflow JOB! -> BusinessRulesCheckWorkflowJob-exec  2 -> " + (results != null ? results.size() : "results null ###"));
            } catch (ServerException e) {
                throw new WorflowJobTechnicalFailureException(-3, BusinessRulesCheckWorkflowJob.class, "Error during excecution of Business Rule: " + e.getFormattedMessage());
            }

            if (!results.isEmpty()) {
                String firstError = "";
                for (BusinessRuleResult result : results) {
                    // Only the first result with ERROR status is reported, as business failure -4
                    // naming its spread. Results with any other status are ignored, and if none is
                    // ERROR the job finishes normally.
                    if (result.getStatus().equals(BusinessRuleResultStatus.ERROR)) {
                        firstError = "Spread " + result.getSpreadID() + ", Error: " + result.getDescription();
                        System.out.println("### Hello From Workflow JOB! -> BusinessRulesCheckWorkflowJob-exec FINISHED WITH ERROR: " + firstError + " ###");
                        throw new WorkflowJobBussinessException(-4, BusinessRulesCheckWorkflowJob.class, "Check has been finished with Errors. The first error: " + firstError);
                    }
                }
            }


        } catch (NamingException e) {
            // This catch only handles the AMF bean lookup at the top of the try, because the rules
            // manager lookup in findRule has its own handler.
            throw new WorflowJobTechnicalFailureException(-4, BusinessRulesCheckWorkflowJob.class, "AMF Bean is not available!");
        }

        System.out.println("### Hello From Workflow JOB! -> BusinessRulesCheckWorkflowJob-exec FINISHED WITHOUT ERROR ###");
    }

    /**
     * WRITE lock serialises container calls against the class-level READ lock. The static cache
     * map is thread-safe itself, so a direct this-call as in exec is also safe.
     */
    @Lock(LockType.WRITE)
    public AMFBusinessRule[] findRule(String ruleID) throws NamingException {
        List<BusinessRule> rules;
        Optional<List<BusinessRule>> rulesOpt;
        if (businessRuleCache.containsKey(ruleID)) {
            rules = businessRuleCache.get(ruleID);
            rulesOpt = Optional.ofNullable(rules);
        } else {
            BusinessRulesManagerLocal brm = serviceLocator.getBusinessRulesManagerLocal();
            rules = brm.getAllRules(getSessionId());
            rulesOpt = Optional.ofNullable(rules);
            if (rulesOpt.isPresent()) {
                businessRuleCache.put(ruleID, rules);
            }
        }

        // The one-element array is a mutable holder that the lambda can fill; it stays null when
        // the rule list is null or contains no matching ID.
        AMFBusinessRule[] result = new AMFBusinessRule[1];
        if (rulesOpt.isPresent()) {
            // IDs are compared as strings; for example, a rule with ID 7 matches ruleID "7" but
            // not "07" or " 7".
            rules.stream().filter((br) -> (br != null && ( br.getId() + "").equals(ruleID))).findFirst().map(BusinessRulesCheckWorkflowJob::convertBusinessRuleToAMFBusinessRule).ifPresent((br) -> {
                result[0] = br;
            });
        }
        return result;
    }

    /**
     * Copies the identifying fields, the active flag and every needs-flag from the manager's model
     * one to one.
     */
    private static final AMFBusinessRule convertBusinessRuleToAMFBusinessRule(BusinessRule br) {
        AMFBusinessRule amfBusinessRule = new AMFBusinessRule();
        amfBusinessRule.setId(br.getId());
        amfBusinessRule.setName(br.getName());
        amfBusinessRule.setPlugin(br.getPlugin());
        amfBusinessRule.setActive(br.isActive());
        amfBusinessRule.setDescription(br.getDescription());
        amfBusinessRule.setNeedsCometGroups(br.isNeedsCometGroups());
        amfBusinessRule.setNeedsPlaceholders(br.isNeedsPlaceholders());
        amfBusinessRule.setNeedsSpreads(br.isNeedsSpreads());
        amfBusinessRule.setNeedsElements(br.isNeedsElements());
        amfBusinessRule.setNeedsProductsSelection(br.isNeedsProductsSelection());
        amfBusinessRule.setNeedsPlanning(br.isNeedsPlanning());
        amfBusinessRule.setNeedsParameters(br.isNeedsParameters());

        // The level is not taken from the source rule; it is always set to 0.
        amfBusinessRule.setLevel(0);
        return amfBusinessRule;
    }
}
