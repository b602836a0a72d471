/*
 * Verifies that every non-deleted document of a publication is in one workflow status, as a
 * workflow-job plugin. getParameters builds the form: a status text field and a recursive
 * checkbox. exec reads back the values stored under those two keys. It lists the publication's
 * documents through the planner API, re-reads each one through the server facade to check its
 * deleted flag, and asks the workflow service whether it is in the status; the first document that
 * is not makes the job fail with a business exception. getMethodName returns the label in German
 * or English.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.searchfilter.DocumentsFilter;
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
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PublicationCheckDocumentStatus
 */
@Singleton(mappedName = "PublicationCheckDocumentStatus")
@LocalBean
@PubServerPlugin(description = "PublicationCheckDocumentStatus.")
public class PublicationCheckDocumentStatus extends PluginControlDefault {

    /**
     * Enum singleton giving exec access to the server facade and the workflow service.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    /**
     * Language code to plugin label. It is filled once in the static block and only read
     * afterwards, so getMethodName needs nothing more than a READ lock.
     */
    private static final Map<String, String> nameTranslations = new HashMap<String, String>();
    /**
     * Workflow-supplied key whose value exec treats as the publication ID.
     */
    private static final String PUBLICATION_ID = "<DOCUMENT_ID>";
    /**
     * Shared key: getParameters prefills the text field from it and exec reads the status ID from
     * it, so the two must stay equal.
     */
    private static final String STATUS_WORKFLOW = "STATUS_WORKFLOW";
    /**
     * Shared key for the recursive checkbox, read the same way by getParameters and exec.
     */
    private static final String DOCUMENT_RECURSIVE = "DOC_RECURSIVE_WORKFLOW";
    private static final Logger LOGGER = LoggerFactory.getLogger(PublicationCheckDocumentStatus.class);

    
    static {
        nameTranslations.put("de", "Dokumente auf ihren Status prüfen");
        nameTranslations.put("en", "Check status of documents");
    }
    /****************************************************************************************************
     *
     * GUI Parameter for Workflow Job.
     *
     ****************************************************************************************************/
    /**
     * This method is called as the gui parameters are being requested
     *
     * @param params The parameters that were passed to the getParameters().
     *
     * @return All gui parameters needed for this plugin.
     */
    @Lock(value = LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {

        List<GuiParameter> parameters = new ArrayList<>();

        String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());

        GuiParameter status = GuiParameter.getTextField("Document status", STATUS_WORKFLOW, "");
        status.setMandatory(false);
        // Restores a previously saved status so the reopened form shows the current setting.
        if (params.containsKey(STATUS_WORKFLOW)) {
            status.setValue(params.get(STATUS_WORKFLOW).toString());
        }

        GuiParameter recursive = GuiParameter.getCheckBox("recursive", DOCUMENT_RECURSIVE, false);
        if (params.containsKey(DOCUMENT_RECURSIVE)) {
            // A stored null becomes "false", so {DOC_RECURSIVE_WORKFLOW=null} shows an unchecked
            // box.
            recursive.setValue(
                    params.get(DOCUMENT_RECURSIVE) != null ? params.get(DOCUMENT_RECURSIVE).toString() : "false");
        }
        parameters.add(status);
        parameters.add(recursive);

        return parameters;
    }

    /**
     * Returns the plugin label in the given language, falling back to English.
     *
     * @param lang
     * @return
     */
    @Lock(value = LockType.READ)
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(
            @PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // Unknown languages fall back to English, e.g. "fr" returns "Check status of documents".
        if (nameTranslations.containsKey(lang))
            return nameTranslations.get(lang);
        else
            return nameTranslations.get("en");
    }

    /**
     * Checks that every non-deleted document of the publication is in the
     * given workflow status.
     *
     * @param parameters All parameters of the workflow job.
     *                   These keys conform with the ones returned in
     *                   getParameters()
     * @throws ServerException
     */
    @Lock(value = LockType.WRITE)
    @PubServerMethod(label = "PublicationCheckDocumentStatus-exec", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
            throws ServerException {
        // Dumps every job parameter to standard out, with the session ID masked.
        System.out.println("### Hello Workflow JOB! -> PublicationCheckDocumentStatus-exec ###");
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                // Only the session ID value is replaced by "***"; every other value is printed as
                // is.
                System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key)
                        ? "***" : parameters.get(key)));
            }
        }

        // Defaults: the publication ID is always replaced or an exception is thrown, while the
        // status ID stays "" when none is configured and is passed on unchanged.
        String publicationID = "-1";
        String documentStatusId = "";

        try {
            // A missing publication ID raises a ServerException, which the last catch turns into a
            // technical failure with code -4.
            if (null != parameters.get(PUBLICATION_ID))
                publicationID = (String) parameters.get(PUBLICATION_ID);
            else
                throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class,
                        "publicationID parameter  is empty");

            if (null != parameters.get(STATUS_WORKFLOW))
                documentStatusId = (String) parameters.get(STATUS_WORKFLOW);

            // Only a String value is parsed. "true" in any letter case gives true, any other text
            // false, and an absent value false.
            boolean recursive = ((String) parameters.get(DOCUMENT_RECURSIVE)) != null
                    ? Boolean.parseBoolean((String) parameters.get(DOCUMENT_RECURSIVE))
                    : Boolean.FALSE;

            // Without a session ID, no facade or workflow call below can be made, so the job stops
            // here.
            if (null == parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString())) 
                throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class,
                        "Session ID is  null");        
                        
            String sessionID = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
                
                
            final PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIserviceLocaltor = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;
            final DocumentsServiceLocal documentsService = plannerAPIserviceLocaltor.getDocumentsService();

            // The filter asks for non-deleted documents of this publication and passes the
            // recursive flag through.
            List<Document>  documents = documentsService.getDocumentsForPublication(publicationID, new DocumentsFilter().setPublicationId(publicationID).setRecursive(recursive).setDeleted(false));
            
            // An empty or null result counts as a failure, not a pass, so a publication without
            // documents never passes the check.
            if (documents == null || documents.isEmpty()) {
                throw new WorkflowJobBussinessException(0, AlwaysBusinessError.class, "Documents not found");
            }
            
            for (Document doc : documents) {
                String documentID = doc.getId();
                LOGGER.debug("##**## PulicationCheckDoc: " + documentID);
                // Each document is fetched again by session and ID so its deleted flag can be
                // read; 0 means not deleted.
                PucDocument document = serviceLocator.getPubPlanerfasadeLocal().getDocumentById(sessionID, documentID);
                if (document.getDeleted() == 0) {
                    // The first document outside the status stops the loop with a business
                    // exception, and the remaining documents are not checked.
                    if (!serviceLocator.getNewWorkflowLocal().isObjectInStatusId(sessionID, documentID, documentStatusId)) {
                        LOGGER.debug("##**## PulicationCheckDoc: Document " + documentID + " not is status " + documentStatusId);
                        throw new WorkflowJobBussinessException(0, AlwaysBusinessError.class, "Document " + documentID + " not is status " + documentStatusId);
                    }
                } else {
                    // Deleted documents are only logged and skipped; they never fail the check.
                    LOGGER.debug("##**## PulicationCheckDoc: Document " + documentID + " is deleted -> ignore");
                }
            }
        } catch (WorkflowJobBussinessException | WorflowJobTechnicalFailureException e) {
            // Workflow exceptions are rethrown unchanged so they keep their own kind instead of
            // being wrapped below.
            throw e;
        } catch (ServerException | ServiceException e) {
            // Any other ServerException or ServiceException becomes a technical failure with code
            // -4, carrying the original formatted message.
            throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
                    "Exception during execution: " + e.getFormattedMessage());
        }
    }
}
