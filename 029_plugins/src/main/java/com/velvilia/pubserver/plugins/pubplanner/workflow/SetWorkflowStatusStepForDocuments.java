/*
 * Workflow job plugin that puts every document of a publication into a chosen workflow and sets a
 * chosen status step on them. getParameters builds the form from a combo box of document
 * workflows, a mandatory status field, a subpublication check box and an empty label, each
 * prefilled from stored values. exec checks the required entries, confirms through
 * isStatusInWorkflow that the status is reached by a step of the workflow, assigns the process and
 * then the step in two bulk calls, and fails when a document appears in both result lists.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.interfaces.WorkflowStepsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton(mappedName = "com.velvilia.pubserver.plugins.pubplanner.workflow.SetWorkflowStatusStepForDocuments")
@LocalBean
@PubServerPlugin(description = "SetWorkflowStatusStepForDocuments.")
public class SetWorkflowStatusStepForDocuments extends PluginControlDefault {

	/**
	 * Two locators: serviceLocator for the server facades and plannerAPIserviceLocaltor for the
	 * workflow step service used by isStatusInWorkflow; both are enum INSTANCE singletons shared
	 * by all callers.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIserviceLocaltor = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;
        
	private static final Map<String, String> nameTranslations = new HashMap<>();
    static {
    	nameTranslations.put("de", "Setze Workflow-Statusschritt für Dokumente");
        nameTranslations.put("en", "Set workflow status step for documents");
    }

    /**
     * The publication ID travels under the key "<DOCUMENT_ID>"; the other keys are shared between
     * the form fields and exec, so they must match on both sides.
     */
    private static final String PUBLICATION_ID = "<DOCUMENT_ID>";
    private static final String DOCUMENT_WORKFLOW = "DOCUMENT_WORKFLOW";
    private static final String STATUS_WORKFLOW = "STATUS_WORKFLOW";
    private static final String SUBPUBLICATIONS = "SUBPUBLICATIONS";
    
    private static final String DOCUMENT = "document";
    
    private static final Logger LOGGER = LoggerFactory.getLogger(SetWorkflowStatusStepForDocuments.class);
    
   
    
    @Lock(LockType.READ)
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params")
                                            final Map<String, Object> params) {
        List<GuiParameter> parameters = new ArrayList<>();
        
        
        // A missing session ID yields null here and is passed on to the process lookup as is.
        String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
        
        List<GuiParameterComboBoxItem> workflowsLov = createWorkflowLov(sessionId);
        
        GuiParameter scripts = GuiParameter.getComboBox("Select Workflow for Documents", DOCUMENT_WORKFLOW, null, workflowsLov);
        scripts.getTranslations().put("en", "Select Workflow for Documents");
        scripts.setMandatory(true);
        if (params.containsKey(DOCUMENT_WORKFLOW)) {
            scripts.setValue(params.get(DOCUMENT_WORKFLOW).toString());
        }
        parameters.add(scripts);
 
        
        GuiParameter status = GuiParameter.getTextField("Document status", STATUS_WORKFLOW, "");
        // Mandatory because exec rejects any run without a status value.
        status.setMandatory(true);
        if (params.containsKey(STATUS_WORKFLOW)) {
        	status.setValue(params.get(STATUS_WORKFLOW).toString());
        }
        parameters.add(status);
               
        
        GuiParameter subPublications = GuiParameter.getCheckBox("Subpublications", SUBPUBLICATIONS, true);
        subPublications.getTranslations().put("en", "include subpublication");
        subPublications.setMandatory(true);
        if (params.containsKey(SUBPUBLICATIONS)) {
            // An existing key holding null shows as unchecked rather than at the checked default.
            subPublications.setValue((params.get(SUBPUBLICATIONS) != null) ? params.get(SUBPUBLICATIONS).toString() : "false");
        }
        parameters.add(subPublications);
        
        GuiParameter wfUrl = GuiParameter.getLabel("", "wfUrl");
        parameters.add(wfUrl);

        return parameters;
    }

    /**
     * Returns an empty list early when there are no processes and skips null entries; a
     * ServerException is logged and the method returns the list collected so far.
     */
    private List<GuiParameterComboBoxItem> createWorkflowLov(String sessionId) {
        List<GuiParameterComboBoxItem> workflowsLov = new ArrayList<>();

        try {
            List<WfmProcess> listOfProcess = serviceLocator.getPubPlanerfasadeLocal().getProcessessByType(sessionId, DOCUMENT);
            if (null == listOfProcess || listOfProcess.isEmpty()) {
            	return workflowsLov;
            }
            for (WfmProcess process : listOfProcess) {
                if (null != process) {
                    GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(process.getName(), process.getId());
                    workflowsLov.add(comboitem);                        
                }

            }
            

        } catch (ServerException e) {
            LOGGER.error(e.getMessage(), e);
        }
		return workflowsLov;
	}

   
    
    @Lock(LockType.READ)
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // Falls back to English for any unknown or null language code, e.g. "fr" gives "Set
        // workflow status step for documents".
        if (nameTranslations.containsKey(lang)) {
            return nameTranslations.get(lang);
        }
        return nameTranslations.get("en");
    }

    
    
    @Lock(LockType.WRITE)
    @PubServerMethod(label = "SetWorkflowStatusStepForDocuments-exec", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters")
                     final Map<String, Object> parameters) throws ServerException {


    	// Required entries are checked in order session, status, workflow, publication; the first
    	// three raise technical failures with code -1, a missing publication a ServerException
    	// with code -7, and none of these is caught in this method.
    	if(null == parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString()))throw new WorflowJobTechnicalFailureException(-1, SetWorkflowStatusStepForDocuments.class, "Parameter SESSION is empty");
    	
    	if(null == parameters.get(STATUS_WORKFLOW))throw new WorflowJobTechnicalFailureException(-1, SetWorkflowStatusStepForDocuments.class, "Parameter workflowStep is empty");
    	
    	if(null == parameters.get(DOCUMENT_WORKFLOW))throw new WorflowJobTechnicalFailureException(-1, SetWorkflowStatusStepForDocuments.class, "Parameter workflow is empty");
    	
    	
    	if (null == parameters.get(PUBLICATION_ID)) {
            throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "publicationID parameter is empty");
        }
    	
    	  String sessionID = (String)parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
    	  String documentStatusId = (String)parameters.get(STATUS_WORKFLOW);
    	  String workflowId = (String)parameters.get(DOCUMENT_WORKFLOW);
    	  
    	  String publicationID = (String)parameters.get(PUBLICATION_ID);
    	  
    	 
    	 boolean forSubpublication = true;
    	 
    	 // Stops the run with a technical failure before any document is changed when no step of
    	 // the workflow leads to the given status.
    	 if (null != parameters.get(DOCUMENT_WORKFLOW) && null != parameters.get(STATUS_WORKFLOW)) {
    		 if (!this.isStatusInWorkflow(sessionID, documentStatusId, workflowId)) {
     			throw new WorflowJobTechnicalFailureException(-1, SetWorkflowStatusStepForDocuments.class, "Workflow does not contain the selected step");
        	 }
    	 }
    	
    	
    	 
    	 // Only the exact string "false" excludes subpublications; any other value keeps the
    	 // default of including them.
    	 if (null != parameters.get(SUBPUBLICATIONS)) {
    		 String forSubPublication = (String)parameters.get(SUBPUBLICATIONS);
    		 if (forSubPublication != null && "false".equals(forSubPublication)) {
    			 forSubpublication = false;
    		 }
    	 }
    	 
    	 List<String> documentIDs = serviceLocator.getPubPlanerfasadeLocal().getDocumentsForPublication(sessionID, publicationID, forSubpublication); 
   	 
    	 
    	 // An empty publication fails with code -7 instead of making the two bulk calls with no
    	 // documents.
    	 if (documentIDs.isEmpty()) {
    		 throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "documentIDs is empty");
    	 }
    	
    	
    	 // No filtering here: the process is assigned to all listed documents first and the step
    	 // set second, both on the same list.
    	 List<ChangeStatus> workflowChangedList = serviceLocator.getCometDataLocal().setWorkflowProcessForDocuments(sessionID, documentIDs, workflowId, "");
    	 List<ChangeStatus> workflowStepChangedList = serviceLocator.getCometDataLocal().setWorkflowStepForDocuments(sessionID, documentIDs, documentStatusId, "", true);
    	 
    	 // fail for a document that shows up in both the workflow and the step change results
    	 for (ChangeStatus csWorkflow: workflowChangedList) {
    		 
    		 // Only a document listed in both results fails the job, with a business exception
    		 // carrying the step error text; one listed in just one result is ignored. Entries
    		 // without a document map to "unknown", so one such entry in each list also counts as
    		 // a match.
    		 String documentIdWorkflow = (csWorkflow.getDocument() != null) ? csWorkflow.getDocument().getId() : "unknown";
    		 
    		 for (ChangeStatus csStep : workflowStepChangedList) {
    			 
    			 String documentIdStep = (csStep.getDocument() != null) ? csStep.getDocument().getId() : "unknown";
    			 
    			 if (documentIdWorkflow.equals(documentIdStep)) {
    				 throw new WorkflowJobBussinessException(0, ComparePDFWorkflowJob.class, "Cannot change workflow step for document ID= " + documentIdStep + "\nErrorMessage:" + csStep.getDescription());
    			 }
    			 
    		 }
    		 
    	 }
    	 
    }
    
    
    // true if the first action of any step of the workflow leads to the given status
    private boolean isStatusInWorkflow(String sessionId, String stepId, String workflowId) {
    	
    	try {
    		
    	WfmActionLocal actionsLocal = serviceLocator.getWfmActionLocal();
    	WorkflowStepsServiceLocal stepServiceLokator = plannerAPIserviceLocaltor.getWorkflowStepsService();
    	List<WorkflowStep> steps = stepServiceLokator.getWorkflowSteps(workflowId);
    	WfmAction wfmAction;
    	
    	// For each step of the workflow, fetches the step's first action and compares the given
    	// status ID with that action's object status; the first match returns true.
    	for(WorkflowStep step :steps) {
    		wfmAction =  actionsLocal.getFirstAction(sessionId, step.getId(),  null);
    		if (stepId.equals(wfmAction.getObjectStatus())) {
    			return true;
    		}
    	}  	
    	

    	}catch (NumberFormatException e) {
    			// A NumberFormatException or PubServerException from the lookups is logged and
    			// treated as no match, which makes exec fail with the step-not-in-workflow error.
    			LOGGER.error(e.getMessage(), e);
    		return false;
    		}catch (PubServerException e) {
    			LOGGER.error(e.getMessage(), e);
    			return false;
    			}
    	
    	// Reached when no step matches or the workflow has no steps.
    	return false;
    	
    }
    

    
    
}
