/*
 * Implements a workflow-job plugin whose GUI is a single mandatory combo box listing the server's
 * workflow processes of type "document". exec then checks the inputs it receives. getParameters
 * asks the PubPlanner facade for those processes through the service locator and turns each one
 * into a name/id combo item, and getMethodName returns a localized label. exec logs its parameters
 * with the session id masked, then requires both the DOCUMENT_WORKFLOW selection and the session
 * id, and turns either one missing into a WorflowJobTechnicalFailureException with code -4. As a
 * container-managed singleton, the read-locked GUI methods may run concurrently, while the
 * write-locked exec runs alone.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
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
import java.util.Set;

import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

@Singleton(mappedName = "SetWorkflowForDocument")
@LocalBean
@PubServerPlugin(description = "SetWorkflowForDocuments.")
public class SetWorkflowForDocument extends PluginControlDefault {

	/**
	 * Shared enum instance that gives access to the PubPlanner facade used for the process lookup.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	/**
	 * Maps a language code to the plugin label; it is filled in the static block and read by
	 * getMethodName.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<>();
	private final static String PUBLICATION_ID = "<DOCUMENT_ID>";
	/**
	 * Identifier of the combo box and also the key under which exec expects the chosen process id.
	 */
	private static final String DOCUMENT_WORKFLOW = "DOCUMENT_WORKFLOW";
	private static final String STATUS_WORKFLOW = "STATUS_WORKFLOW";
	private static final String DOCUMENT_PARAM_IDENTIFIER = "DOCUMENT_PARAM_IDENTIFIER";
	private static final String DOCUMENT_PARAM_VALUE = "DOCUMENT_PARAM_VALUE";
	private static final String SUBPUBLICATIONS= "SUBPUBLICATIONS";
	/**
	 * Process type passed to the facade, so only document workflows are offered.
	 */
	private static final String DOCUMENT = "document";

	static {
		nameTranslations.put("en", "Set workflow for document");
		nameTranslations.put("de", "Workflow für das Dokument festlegen");
		nameTranslations.put("ja", "ドキュメントのワークフローを設定");
		nameTranslations.put("fr", "Définir workflow pour document");
	}

	/**
	 * The READ lock lets several GUI requests build parameters at the same time without waiting on
	 * each other.
	 */
	@Lock(LockType.READ)
	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		final List<GuiParameter> parameters = new ArrayList<>();

		System.out.println("### Hello Workflow JOB! -> SetWorkflowForDocuments-getParameters ### ");

		String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
		System.out.println("### Hello Workflow JOB! -> SetWorkflowForDocuments-getParameters ### sessionID set=" + (sessionId != null));

		// When the lookup fails this list is empty, so the combo box is still built, just without
		// options.
		List<GuiParameterComboBoxItem> workflowsLov = createWorkflowLov(sessionId);
		// The same text is passed as both labels, so the English translation matches the base
		// label.
		createWorkflowCombo(params, parameters, workflowsLov, DOCUMENT_WORKFLOW, "Select Workflow for Document", "Select Workflow for Document");

		final GuiParameter wfUrl = GuiParameter.getLabel("", "wfUrl");
		parameters.add(wfUrl);

		return parameters;
	}

	/**
	 * Method create workflow lov list.
	 * @param sessionId
	 * @return
	 */
	private List<GuiParameterComboBoxItem> createWorkflowLov(String sessionId){
		List<GuiParameterComboBoxItem> workflowsLov = new ArrayList<>();
		List<WfmProcess> listOfProcess = null;

		try {
			// A ServerException here skips the loop, leaving workflowsLov empty.
			listOfProcess = this.serviceLocator.getPubPlanerfasadeLocal().getProcessessByType(sessionId, DOCUMENT);

			if(null != listOfProcess && !listOfProcess.isEmpty()){
				for(WfmProcess process : listOfProcess){
					// Null entries are skipped, so the item count can be smaller than the number
					// of processes returned.
					if(null != process){
						// The process name is shown and its id is the stored value that exec later
						// reads from DOCUMENT_WORKFLOW.
						GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(process.getName(), process.getId());
						workflowsLov.add(comboitem);
					}
				}
			}
		}catch (ServerException e){
			// The failure is only printed and the method returns normally.
			e.printStackTrace();
		}
		return workflowsLov;
	}

	/**
	 * Method create combo box to get from user workflow name.
	 * @param params
	 * @param parameters
	 * @param workflowsLov
	 * @param identifier
	 * @param deLabel
	 * @param enLabel
	 */
	private void createWorkflowCombo(final Map<String, Object> params, final List<GuiParameter> parameters, final List<GuiParameterComboBoxItem> workflowsLov, final String identifier, final String deLabel, final String enLabel){
		// deLabel goes into the factory call while enLabel is stored under "en"; the third
		// argument is null.
		GuiParameter scripts = GuiParameter.getComboBox(deLabel, identifier, null, workflowsLov);
		scripts.getTranslations().put("en", enLabel); //$NON-NLS-1$
		scripts.setMandatory(true);
		// toString is called directly, so params must not map the identifier to null.
		if (params.containsKey(identifier)) {
			scripts.setValue(params.get(identifier).toString());
		}
		parameters.add(scripts);
	}

	@Lock(LockType.READ)
	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
	public String getMethodName(
			@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {})
			final String lang) {
		// Null or unknown codes fall back to the English label.
		if (nameTranslations.containsKey(lang)) {
			return nameTranslations.get(lang);
		}
		return nameTranslations.get("en");
	}

	/**
	 * Method checks the document workflow and session parameters.
	 * @param parameters
	 * @throws ServerException
	 */
	@Lock(LockType.WRITE)
	@PubServerMethod(label = "SetWorkflowForDocuments-exec", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
	public void exec(
			@PubServerMethodParameter(name = "parameters")
			final Map<String, Object> parameters)
					throws ServerException {
		// The WRITE lock makes each exec call wait for other calls on this singleton to finish.
		System.out.println("### Hello Workflow JOB! -> SetWorkflowForDocuments-exec ###");

		if (parameters != null) {
			final Set<String> keys = parameters.keySet();
			for (final String key : keys) {
				// the session id is not written to the output
				System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
			}
		}

		String publicationID = "-1";
		// The "-1" default is replaced by the selected process id once the DOCUMENT_WORKFLOW check
		// passes.
		String processID= "-1";
		String documentStatusId = "";
		String documentParamIdentifier = "";
		String docuemntParamValue = "";
		boolean forSubpublication = true;

		try{
			// An absent key and a null value both fail; the ServerException with code -7 is caught
			// below and rethrown as a technical failure with code -4.
			if (null == parameters.get(DOCUMENT_WORKFLOW)){
				throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "Document Workflow process is empty");
			}
			processID = (String)parameters.get(DOCUMENT_WORKFLOW);

			boolean checkStatus = false;
			boolean checkDocumentParameter = false;

			// A missing session id takes the same path and ends as code -4.
			if (null == parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString())){
				throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "sourceDocID is empty");
			}
			String sessionID = (String)parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());


			if(null != documentParamIdentifier && !documentParamIdentifier.isEmpty()){
				checkDocumentParameter = true;
			}
			if(null != documentStatusId && !documentStatusId.isEmpty()){
				checkStatus = true;
			}
		}catch (WorkflowJobBussinessException | WorflowJobTechnicalFailureException e){
			// These two types are rethrown unchanged, so they keep their own codes.
			throw e;
		}catch (ServerException ex){
			// Any other ServerException is wrapped with code -4 and its formatted message.
			throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class, "Exception during execution: " + ex.getFormattedMessage());
		}


	}

}
