/*
 * Workflow job plugin that assigns one chosen workflow process to the documents of a publication.
 * The host calls getParameters to build the form: a combo box of document-type processes, three
 * optional filter text fields, a subpublication check box and an empty label, each prefilled from
 * values already in the params map. getMethodName supplies the translated label. exec later
 * receives the saved values, lists the publication's documents, keeps those passing the optional
 * parameter and status filters, and hands the remaining IDs to one bulk call that sets the
 * process, printing each document the call reports back.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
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

import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

@Singleton(mappedName = "SetWorkflowForDocuments")
@LocalBean
@PubServerPlugin(description = "SetWorkflowForDocuments.")
public class SetWorkflowForDocuments extends PluginControlDefault {

	/**
	 * Every back-end call in this class goes through this locator; it is the enum's single
	 * INSTANCE, so all callers share it.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	
	/**
	 * Plugin label by language code, filled once in the static block and afterwards only read by
	 * getMethodName.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<>();
    static {
        nameTranslations.put("en", "Set workflow for documents");
        nameTranslations.put("de", "Setze Workflow für Dokumente");
    }

    /**
     * The host passes the publication ID to exec under the key "<DOCUMENT_ID>"; the other keys
     * name both the form fields built in getParameters and the entries exec reads back, so
     * renaming one on only one side breaks the round trip.
     */
    private static final String PUBLICATION_ID = "<DOCUMENT_ID>";
    private static final String DOCUMENT_WORKFLOW = "DOCUMENT_WORKFLOW";
    private static final String STATUS_WORKFLOW = "STATUS_WORKFLOW";
    private static final String DOCUMENT_PARAM_IDENTIFIER = "DOCUMENT_PARAM_IDENTIFIER";
    private static final String DOCUMENT_PARAM_VALUE = "DOCUMENT_PARAM_VALUE";
    private static final String SUBPUBLICATIONS = "SUBPUBLICATIONS";

    /**
     * Process type passed to getProcessessByType so that the combo box offers only document
     * workflows.
     */
    private static final String DOCUMENT = "document";
    
    /**
     * The READ lock lets form requests run alongside each other, but not while exec holds the
     * WRITE lock.
     */
    @Lock(LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params")
                                            final Map<String, Object> params) {
        List<GuiParameter> parameters = new ArrayList<>();
        System.out.println("### Hello Workflow JOB! -> SetWorkflowForDocuments-getParameters ### ");
        String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
        // The session ID itself is never printed: the line shows *** when one is present and null
        // when it is missing.
        System.out.println("### Hello Workflow JOB! -> SetWorkflowForDocuments-getParameters ### sessionID=" + (sessionId != null ? "***" : null));

        // Fetched first because the combo box takes its items at construction; a failed lookup
        // gives an empty list and the form is still built.
        List<GuiParameterComboBoxItem> workflowsLov = createWorkflowLov(sessionId);

        createWorkflowCombo(params, parameters, workflowsLov, DOCUMENT_WORKFLOW, "Select Workflow for Documents", "Select Workflow for Documents");
        
        
        // Each optional text field starts empty and, when the form is reopened, is prefilled with
        // the value saved earlier under the same key.
        GuiParameter status = GuiParameter.getTextField("Document status", STATUS_WORKFLOW, "");
        status.setMandatory(false);
        if (params.containsKey(STATUS_WORKFLOW)) {
        	status.setValue(params.get(STATUS_WORKFLOW).toString());
        }
        parameters.add(status);
        
        GuiParameter documentParamIdentifier = GuiParameter.getTextField("Document parameter identifier", DOCUMENT_PARAM_IDENTIFIER, "");
        documentParamIdentifier.setMandatory(false);
        if (params.containsKey(DOCUMENT_PARAM_IDENTIFIER)) {
        	documentParamIdentifier.setValue(params.get(DOCUMENT_PARAM_IDENTIFIER).toString());
        }
        parameters.add(documentParamIdentifier);
        
        GuiParameter documentParamValue = GuiParameter.getTextField("Document parameter value", DOCUMENT_PARAM_VALUE, "");
        documentParamValue.setMandatory(false);
        if (params.containsKey(DOCUMENT_PARAM_VALUE)) {
        	documentParamValue.setValue(params.get(DOCUMENT_PARAM_VALUE).toString());
        }
        parameters.add(documentParamValue);
        
        // Defaults to checked; an existing key holding null is shown as unchecked ("false") rather
        // than left at the default.
        GuiParameter subPublications = GuiParameter.getCheckBox("Subpublications", SUBPUBLICATIONS, true);
        subPublications.getTranslations().put("en", "include subpublication");
        subPublications.setMandatory(true);
        if (params.containsKey(SUBPUBLICATIONS)) {
            subPublications.setValue((params.get(SUBPUBLICATIONS) != null) ? params.get(SUBPUBLICATIONS).toString() : "false");
        }
        parameters.add(subPublications);
        
        GuiParameter wfUrl = GuiParameter.getLabel("", "wfUrl");
        parameters.add(wfUrl);

        return parameters;
    }

    /**
     * Turns each document-type process into a combo item with the process name as display text and
     * its ID as value, skipping null entries. A ServerException is printed and swallowed, so the
     * caller gets an empty list instead of an error, as it also does when the facade returns null
     * or no processes.
     */
    private List<GuiParameterComboBoxItem> createWorkflowLov(String sessionId) {
        List<GuiParameterComboBoxItem> workflowsLov = new ArrayList<>();

        try {
            List<WfmProcess> listOfProcess = serviceLocator.getPubPlanerfasadeLocal().getProcessessByType(sessionId, DOCUMENT);
            if (null != listOfProcess && !listOfProcess.isEmpty()) {
                for (WfmProcess process : listOfProcess) {
                    if (null != process) {
                        GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(process.getName(), process.getId());
                        workflowsLov.add(comboitem);
                    }
                }
            }

        } catch (ServerException e) {
            e.printStackTrace();
        }
		return workflowsLov;
	}

	/**
	 * Builds a mandatory combo box for the given key with no preset value, adds the English label
	 * as a translation, preselects any value already stored under the key and appends it to
	 * parameters.
	 */
	private void createWorkflowCombo(final Map<String, Object> params, final List<GuiParameter> parameters, final List<GuiParameterComboBoxItem> workflowsLov, final String identifier, final String deLabel, final String enLabel) {
		GuiParameter scripts = GuiParameter.getComboBox(deLabel, identifier, null, workflowsLov);
        scripts.getTranslations().put("en", enLabel);
        scripts.setMandatory(true);
        
        if (params.containsKey(identifier)) {
            scripts.setValue(params.get(identifier).toString());
        }

        parameters.add(scripts);
	}

    /**
     * Example: lang "de" returns the German label; "fr" or null is not a key in the map, so the
     * English label is returned.
     */
    @Lock(LockType.READ)
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        if (nameTranslations.containsKey(lang)) {
            return nameTranslations.get(lang);
        }
        return nameTranslations.get("en");
    }

    /**
     * The WRITE lock serialises exec against every other call on this singleton, so only one run
     * changes workflows at a time.
     */
    @Lock(LockType.WRITE)
    @PubServerMethod(label = "SetWorkflowForDocuments-exec", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters")
                     final Map<String, Object> parameters) throws ServerException {

        System.out.println("### Hello Workflow JOB! -> SetWorkflowForDocuments-exec ###");
        if(parameters!=null) {
        	for (String key : parameters.keySet()) {
                System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
            }
        }

        String publicationID = "-1";
        String processID = "-1";
        String documentStatusId = "";
        String documentParamIdentifier = "";
        String docuemntParamValue = "";
        boolean forSubpublication = true;

        try {
        	// Publication ID, workflow process and session ID are required; each missing one
        	// raises a ServerException with code -7, which the handler at the end converts into a
        	// technical failure with code -4.
        	if (null == parameters.get(PUBLICATION_ID)) {
                throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "publicationID parameter  is empty");
            } else {
                publicationID = (String) parameters.get(PUBLICATION_ID);
            }
        	
        	if (null == parameters.get(DOCUMENT_WORKFLOW)) {
        		throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "Document Workflow process is empty");
        	} else {
        		processID = (String) parameters.get(DOCUMENT_WORKFLOW);
        	}
        	
        	 // Only the exact string "false" turns subpublications off; "FALSE", "no" or any other
        	 // value leaves them included.
        	 if (null != parameters.get(SUBPUBLICATIONS)) {
                 String forSubPublication = (String)parameters.get(SUBPUBLICATIONS);
                 if (forSubPublication != null && forSubPublication.equals("false")) {forSubpublication = false;}
             }
        	 
        	 if (null != parameters.get(STATUS_WORKFLOW)) {
        		 documentStatusId  = (String) parameters.get(STATUS_WORKFLOW);
        	 }
        	 
        	 if (null != parameters.get(DOCUMENT_PARAM_IDENTIFIER)) {
        		 documentParamIdentifier  = (String) parameters.get(DOCUMENT_PARAM_IDENTIFIER);
        	 }
        	 
        	 if (null != parameters.get(DOCUMENT_PARAM_VALUE)) {
        		 docuemntParamValue  = (String) parameters.get(DOCUMENT_PARAM_VALUE);
        	 }
        	 
        	 boolean checkStatus = false;
        	 boolean checkDocumentParameter = false;
        	 String sessionID = null;
        	 
        	 if (null != parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString())) {
        		 sessionID = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
        	 } else {
        		 throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "sourceDocID is empty");
        	 }
        	 
        	 // The identifier alone enables the parameter filter, so an identifier with an empty
        	 // value still runs the lookup, passing the empty value.
        	 if (null != documentParamIdentifier && !documentParamIdentifier.isEmpty()) {
        		 checkDocumentParameter = true;
        	 }
        	 
        	 if (null != documentStatusId && !documentStatusId.isEmpty()) {
        		 checkStatus = true;
        	 }
        	 
        	 List<String> filteredDocumentIDs = new ArrayList<String>();
        	 // The boolean decides whether documents of subpublications are returned too; a null
        	 // result skips filtering and leaves the kept list empty.
        	 List<String> documentIDs = serviceLocator.getPubPlanerfasadeLocal().getDocumentsForPublication(sessionID, publicationID, forSubpublication);        	 
        	 boolean addToList = true;
        	 PucDocumentParam[] documentParams;
        	 
        	 // keep only documents matching the optional parameter and status filters
        	 if (null != documentIDs) {
        		 for (String documentID : documentIDs) {
        			 addToList = true;
        			 
        			 if (checkDocumentParameter) {
        				 // Looks up this document's parameters using the configured identifier and
        				 // value; at least one returned entry keeps the document, a null or empty
        				 // array drops it.
        				 documentParams = serviceLocator.getCometDataLocal().getPucDocumentParam(sessionID, 0, 0, documentID,"","",0,documentParamIdentifier, docuemntParamValue, "","",0,"","","","");
        				 if (null != documentParams && documentParams.length > 0) {
        					 addToList = true;
        				 } else {
        					 addToList = false;
        				 }
        			 }
        			 
        			 // The status check runs only for documents that passed the parameter filter.
        			 // Example: with both filters set, a document with a matching parameter but a
        			 // different status is dropped here.
        			 if(addToList && checkStatus) {
        				 addToList = serviceLocator.getNewWorkflowLocal().isObjectInStatusId(sessionID, documentID,  documentStatusId);
        			 }
        			 
        			 if (addToList) {
        				 filteredDocumentIDs.add(documentID);
        			 }
        		 }
        	 }
        	 
        	 if (null != filteredDocumentIDs) {
        		 for(String doc3change : filteredDocumentIDs) {
        			 System.out.println("Try to set Workflow for documentID:" + doc3change);
        		 }
        		 
        		 // One bulk call for all kept documents, made even when none passed the filters;
        		 // each returned entry is printed as a document whose process could not be
        		 // changed, and none of them fails the job.
        		 List<ChangeStatus> list = serviceLocator.getCometDataLocal().setWorkflowProcessForDocuments(sessionID, filteredDocumentIDs, processID, "");
                 
                 if (null != list) {
                     for (ChangeStatus cs : list) {
                     	String documentId = (cs.getDocument() != null) ? cs.getDocument().getId() : "unknown";
                         System.out.println("Cannot change workflowprocess for document ID= " + documentId + "\nErrorMessage:" + cs.getDescription());
                     }
                 }
        	 }               
        } catch (WorkflowJobBussinessException | WorflowJobTechnicalFailureException e) {
        	throw e;
        } catch (ServerException ex) {
        	throw  new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
        			"Exception during execution: " + ex.getFormattedMessage());
        }
        
        return;
    }
}
