/*
 * Checks, as a workflow job, that a publication is in a given workflow status, and optionally also
 * the publications found one lookup below it. getParameters builds the form with a status text
 * field and a recursive checkbox, and exec reads those same keys back from the job's parameter
 * map. exec looks up publications for the id and stops at the first one not in the status with a
 * business exception. When the flag is set, it calls checkRecursive for each publication that
 * passes. A missing publication id or session id becomes a technical-failure exception.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow.publication;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.workflow.AlwaysBusinessError;
import com.velvilia.pubserver.plugins.pubplanner.workflow.CheckDocumentParameterEqWorkflowJob;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.entities.cometStandard.PucPublication;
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

@Singleton( mappedName="PublicationCheckPublicationsStatus")
@LocalBean
@PubServerPlugin(description = "PublicationCheckPublicationsStatus.")
public class PublicationCheckPublicationsStatus extends PluginControlDefault {

	/**
	 * Shared locator used to reach the publication planner facade and the workflow bean; exec and
	 * checkRecursive both go through it.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	/**
	 * Labels returned by getMethodName, keyed by language code and filled once when the class
	 * loads.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<String, String>();
	static {
		nameTranslations.put("de", "Überprüfe status der Publikation");
		nameTranslations.put("en", "Check status of publication");
	}
	public static final String EN = "en";
	public static final String DE = "de";

	/**
	 * The publication id is read from the parameter named "<DOCUMENT_ID>", not from a
	 * publication-specific key.
	 */
	private static final String PUBLICATION_ID = "<DOCUMENT_ID>";
	/**
	 * Key of the status value; getParameters writes it into the form and exec reads it back, so
	 * both must use this same constant.
	 */
	private static final String STATUS_WORKFLOW = "STATUS_WORKFLOW_OF_PUBLICATON";
	private static final String CHECK_RECURSIVE = "CHECK_RECURSIVE";

	/**
	 * Set Gui parameters.
	 * @param params parameters of the current call
	 * @return List of GUI Parameters.  
	 */
	@Lock(LockType.READ)
	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		List<GuiParameter> parameters = new ArrayList<GuiParameter>();
		String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());

		GuiParameter status = GuiParameter.getTextField("Publication status", STATUS_WORKFLOW, "");
		status.getTranslations().put(DE, "Publikation Status");
		status.getTranslations().put("en", "Publication status");
		status.setMandatory(true);
		// A value already present in the call's parameters is put back into the field, so an
		// edited job shows its saved status.
		if (params.containsKey(STATUS_WORKFLOW))
			status.setValue(params.get(STATUS_WORKFLOW).toString());
		parameters.add(status);
		
		// Starts unchecked; exec treats any saved value other than "true" (any case) as off.
		GuiParameter recursive = GuiParameter.getCheckBox("Recursive", CHECK_RECURSIVE, false);
		recursive.getTranslations().put(DE, "Rekursiv");
		recursive.getTranslations().put("en", "Recursive");
		recursive.setMandatory(true);
		if (params.containsKey(CHECK_RECURSIVE))
			recursive.setValue(params.get(CHECK_RECURSIVE).toString());
		parameters.add(recursive);
		
		

		return parameters;
	}

	/**
	 * Name of plugin method.
	 * @param lang language of the name
	 * @return Name of plugin method.
	 */
	@Lock(LockType.READ)
	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
	public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
		// Unknown languages fall back to English, e.g. "fr" returns "Check status of publication".
		if (nameTranslations.containsKey(lang))
			return nameTranslations.get(lang);
		else
			return nameTranslations.get("en");
	}

	/**
	 * Callback for executing the workflow job.
	 * @param parameters ID of current Session, publication ID, status and recursive flag
	 */
	@Lock(LockType.WRITE)
	@PubServerMethod(label = "PublicationCheckPublicationStatus-exec", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
	public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException{

		System.out.println("### Hello Workflow JOB! -> " + "PublicationCheckPublicationStatus"+ "-exec ###");
		if (parameters != null)
			for (String key: parameters.keySet())
				System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
		
		// These defaults are replaced below once the parameters are checked; an absent status
		// leaves the empty string, which is passed on as the status id.
		String publicationID = "-1";
		String publicationStatusId = "";
		
		try{
		// This ServerException is raised inside the try, so the catch below turns it into a
		// technical failure with code -4 and the message prefixed "Exception during execution: ".
		if (null == parameters.get(PUBLICATION_ID)) {
			throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "publicationID parameter  is empty");
		}
		publicationID = (String)parameters.get(PUBLICATION_ID);
		
		if(null != parameters.get(STATUS_WORKFLOW))
			publicationStatusId = (String)parameters.get(STATUS_WORKFLOW);
		
		String recursive = 
				(parameters.containsKey(CHECK_RECURSIVE) ? 
				(String)parameters.get(CHECK_RECURSIVE) : null);
		
		// Only "true" in any case enables the deeper check; an absent key, "false" or "yes" leaves
		// it off.
		boolean isRecursiveCheck = "true".equalsIgnoreCase(recursive) ? true : false; 
		
		if (null == parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString())) {
			throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "Session ID is  null");
		}
		
		String sessionID = (String)parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
	
			// The lookup is keyed by the publication id; the result may hold several publications,
			// and each is checked in turn.
			PucPublication[] publications = serviceLocator.getPubPlanerfasadeLocal().getPucPublications(sessionID, publicationID);
			
			
			// A null or empty result is a business error, not a technical one, so the job ends as
			// a rule violation.
			if (publications == null || publications.length <= 0) {
				throw new WorkflowJobBussinessException(0,
			    AlwaysBusinessError.class, "Publications not found");
			}
			// The loop stops at the first publication not in the status, and that publication's id
			// and label go into the message.
			for(PucPublication publication:publications){
				if(!serviceLocator.getNewWorkflowLocal().isObjectInStatusId(sessionID ,publication.getId(), publicationStatusId)){
					throw new WorkflowJobBussinessException(0,
					AlwaysBusinessError.class, "Publication [id= "+publication.getId()+", label= "+publication.getLabel()+ " not is status "+ publicationStatusId);
				}
				else if(isRecursiveCheck){//wenn recursive=true wird geprueft ob die alle Unter-Publikation den gleichen Status haben
					// Reached only for publications that already passed the status test, so
					// children are checked after their parent.
					checkRecursive(sessionID, publication, publicationStatusId);
				}
			}
		}catch (WorkflowJobBussinessException | WorflowJobTechnicalFailureException be) {
			// Business and technical-failure exceptions pass through unchanged, so the
			// ServerException branch below does not wrap them again.
			throw be;
		}catch (ServerException e) {
			// Any other server error, including the two parameter checks above, is reported as a
			// technical failure with code -4.
			throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
					"Exception during execution: " + e.getFormattedMessage());
		}
	}

	/**
	 * Repeats the publication lookup with the given publication's id and requires every result to
	 * be in the status. It does not call itself, so it goes exactly one lookup deeper than exec.
	 */
	private void checkRecursive(String sessionID, PucPublication subPublication, String status) throws WorkflowJobBussinessException, ServerException
	{
		PucPublication[] publications = serviceLocator.getPubPlanerfasadeLocal().getPucPublications(sessionID, subPublication.getId());

		// No results means there is nothing to check, so the publication passes.
		if (publications != null && publications.length > 0) {
			for (PucPublication publication : publications) {
				if (!serviceLocator.getNewWorkflowLocal()
						.isObjectInStatusId(sessionID, publication.getId(), status)) {
					
					// Uses the same business exception and message form that exec uses for the
					// parent.
					throw new WorkflowJobBussinessException(0, AlwaysBusinessError.class, "Publication [id= " + publication.getId()
							+ ", label= " + publication.getLabel() + " not is status " + status);
				} 
			}
		}
	}
	
	
}
