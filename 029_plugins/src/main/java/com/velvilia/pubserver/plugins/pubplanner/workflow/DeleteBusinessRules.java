/*
 * Workflow job that removes the business rule results stored for one document. exec logs the
 * incoming parameters and reads the document id under the "<DOCUMENT_ID>" key. It passes that id,
 * together with the session id from getSessionId, to deleteBusinessRulesResults on the AMF service
 * obtained through the service locator. A failure in that call, or a missing document key, is
 * reported as WorflowJobTechnicalFailureException with distinct codes. getParameters contributes
 * only an empty label to the GUI form, and getMethodName returns the translated job name.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "DeleteBusinessRulesForDocument")
@LocalBean
@PubServerPlugin(description = "Delete Business rules for document")
public class DeleteBusinessRules extends PluginControlDefault {
    /**
     * Key under which exec expects the target document id; the value stored under it must be a
     * String, since it is cast.
     */
    private static final String DOCUMENTID = "<DOCUMENT_ID>";

    /**
     * Job display names by language; getMethodName falls back to "en".
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();

    static {
        nameTranslations.put("en", "Delete business rules results");
        nameTranslations.put("de", "Ergebnisse der Business-Regeln löschen");
        nameTranslations.put("ja", "ビジネスルール結果の削除");
        nameTranslations.put("fr", "Supprimer les résultats des business rules");
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoveNotesWorkflowJob.class);

    /**
     * Locator enum instance; exec fetches the AMF service from it on each call.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        final List<GuiParameter> parameters = new ArrayList<>();

        LOGGER.info("### Hello Workflow JOB! -> RemoveNotesWorkflowJob-getParameters ### ");
        // The session id is only checked for presence and is never written to the log.
        String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
        LOGGER.info("### Hello Workflow JOB! -> RemoveNotesWorkflowJob-getParameters ### sessionID present=" + (sessionId != null));

        // An empty label with identifier "wfUrl" is the form's only entry.
        GuiParameter wfUrl = GuiParameter.getLabel("", "wfUrl");
        parameters.add(wfUrl);

        return parameters;
    }

    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
    }

    @PubServerMethod(label = "Delete Business Rules results", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {
        LOGGER.info("### Hello Workflow JOB! -> DeleteBusinessRules-exec ###");
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                // The session id value is masked as "***"; every other parameter is logged in
                // full.
                LOGGER.info(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
            }
        }

        // Error codes separate the two failure paths: -2 when the document id key is absent, -1
        // when the deletion call throws.
        if (parameters.containsKey(DOCUMENTID)) {
            String documentID = (String) parameters.get(DOCUMENTID);
            try {
                // Any exception from the locator or the service, checked or unchecked, has its
                // stack trace printed and is rethrown wrapped, with its localized message carried
                // into the new message.
                serviceLocator.getAMFLocal().deleteBusinessRulesResults(getSessionId(), documentID);
            } catch (Exception e) {
                e.printStackTrace();
                throw new WorflowJobTechnicalFailureException(-1, DeleteBusinessRules.class, "Exception during removing businessRules: " + e.getLocalizedMessage());
            }
        } else {
            throw new WorflowJobTechnicalFailureException(-2, DeleteBusinessRules.class, "Parameter DocumentId not exists!");
        }
    }
}
