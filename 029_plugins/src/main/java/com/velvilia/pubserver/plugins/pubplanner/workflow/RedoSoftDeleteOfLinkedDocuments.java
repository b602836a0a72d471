/*
 * Restores a soft-deleted document named by the job's document ID, as a workflow-job plugin with
 * no form fields. exec requires a session ID and a non-empty document ID, confirms the document
 * can be loaded, and only then calls the data service's restoreDeletedDocument. Each failed
 * precondition throws a ServerException with its own code (-8, -7, -6, -5). The catch at the end
 * turns those into a technical failure with code -4 and rethrows workflow exceptions unchanged.
 * getMethodName returns the label in four languages, falling back to English.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.exception.WorkflowJobBussinessException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "RedoSoftDeleteOfLinkedDocuments")
@LocalBean
@PubServerPlugin(description = "Redo soft delete of linked documents")
public class RedoSoftDeleteOfLinkedDocuments extends PluginControlDefault {

    /**
     * Workflow-supplied key holding the ID of the document to restore.
     */
    private static final String DOCUMENTID = "<DOCUMENT_ID>";
    /**
     * Labels for en, de, ja and fr, written only in the static block.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();
    /**
     * Enum singleton giving access to the data service used for the lookup and the restore.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    static {
        nameTranslations.put("en", "Redo soft delete of linked documents");
        nameTranslations.put("de", "Das Löschen verlinkter Dokumente wiederholen");
        nameTranslations.put("ja", "関連ドキュメントのソフトデリートのリドゥ");
        nameTranslations.put("fr", "Rétablir la suppression simple des documents liés");
    }

    /****************************************************************************************************
     *
     * Workflow job plugin methods
     *
     ****************************************************************************************************/

    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(
            @PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // Any other language, e.g. "it", gets the English label.
        if (nameTranslations.containsKey(lang))
            return nameTranslations.get(lang);
        else
            return nameTranslations.get("en");
    }

    /**
     * This method is called as the gui parameters are being requested
     *
     * @param params The parameters that were passed to the getParameters().
     *
     * @return All gui parameters needed for this plugin.
     */
    @PubServerMethod(label = "Redo soft delete of linked documents", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {

        // An empty list means no form fields; exec takes everything from workflow-provided values.
        final List<GuiParameter> result = new ArrayList<>();

        return result;
    }

    /*********
     * Called when a method is executed.
     ***************************************************/
    @PubServerMethod(label = "Redo soft delete of linked documents", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "Redo soft delete of linked documents")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
            throws ServerException {
        // Dumps every job parameter to standard out, with the session ID value masked.
        System.out.println("### Hello Workflow JOB! -> ### Redo soft delete of linked documents ###");
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                // Only the session ID value is masked; every other value is printed as is.
                System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key)
                        ? "***" : parameters.get(key)));
            }
        }

        try {
            // A missing session ID fails first, with code -8, before the document ID is examined.
            if (null == parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString())) {
                throw new ServerException(-8, CreateDocumentsForSubPublications.class,
                        "sessionID is NULL or is empty");
            }
            String sessionID = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());

            // An absent document ID gives code -7.
            if (null == parameters.get(DOCUMENTID)) {
                throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class,
                        "sourceDocID is empty");
            }
            String sourceDocumentID = (String) parameters.get(DOCUMENTID);

            // A present but empty ID is a separate case with code -6.
            if (sourceDocumentID.equals("")) {
                throw new ServerException(-6, CheckDocumentParameterEqWorkflowJob.class,
                        "sourceDocID is empty");
            }

            // Existence check: a null result stops the job with code -5, before any restore is
            // attempted.
            PucDocument doc = serviceLocator.getCometDataLocal().getPucDocument(sessionID, sourceDocumentID);
            if (null == doc) {
                throw new ServerException(-5, CheckDocumentParameterEqWorkflowJob.class, "document is NULL");
            }

            // Reached only after all four checks have passed.
            serviceLocator.getCometDataLocal().restoreDeletedDocument(sessionID, sourceDocumentID);

        } catch (WorkflowJobBussinessException | WorflowJobTechnicalFailureException e) {
            // Workflow exceptions pass through unchanged instead of being wrapped below.
            throw e;
        } catch (ServerException ex) {
            // Codes -8 to -5 thrown above all end up here, as a technical failure with code -4 and
            // the original formatted message in its text.
            throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
                    "Exception during execution: " + ex.getFormattedMessage());
        }
    }

}
