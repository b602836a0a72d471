/*
 * Runs a user-selected script against a workflow document as a job step. getParameters fills a
 * mandatory combo box with the actions the actions bean returns for its query and stores the
 * chosen ID under CSCRIPTID. exec reads that ID together with the document ID and calls
 * CScriptJob.execCScript. The returned string is then turned into an exception, which is rethrown
 * if present. Labels come from a static table keyed by language code, with English as the
 * fallback.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.actions.ActionsLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.timer.jobs.CScriptJob;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;

@PubServerPlugin(description="Whiteboard scripts")
@Stateless(mappedName="ExecCscriptWorkflowJobWhiteboardScript")
@LocalBean
public class ExecCscriptWorkflowJobWhiteboardScript extends PluginControlDefault implements RenderingPlugin{
	/**
	 * Language code to label. It is written only in the static block below and read only by
	 * getMethodName.
	 */
	private static final Map<String, String> nameTranslations;
	
	private static final String CSCRIPTID = "CSCRIPTID";
	/**
	 * Job parameter key that holds the document ID. The same key is used by the recreate-document
	 * plugin.
	 */
	private static final String DOCUMENTID = "<DOCUMENT_ID>";
	
	
	/**
	 * Enum singleton used for both bean and server lookups. Failed lookups surface as
	 * NamingException.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	
	
	static {
		nameTranslations = new HashMap<String, String>();
		nameTranslations.put("en", "Whiteboard scripts");
		nameTranslations.put("de", "Whiteboard-Skripte");
		nameTranslations.put("ja", "ホワイトボードスクリプト");
		nameTranslations.put("fr", "Scripts whiteboard");
	}
	
	@PubServerMethod(
			label="parameters", 
			type=PluginMethod.MethodType.GENERIC,
			description="plugin method called to obtain a list of parameters needed in gui"
			)
	public List<GuiParameter> getParameters(
			@PubServerMethodParameter(name="params") Map<String,Object> params
	){
		List<GuiParameter> result = new ArrayList<GuiParameter>();

		ActionsLocal actionsBean = null;
		try {
			// Lookup failure is printed and leaves actionsBean null, which skips the query below.
			actionsBean = serviceLocator.getActionsBean();
		} catch (NamingException e) {
			e.printStackTrace();
		}	


		List<GuiParameterComboBoxItem> lovValues = new ArrayList<GuiParameterComboBoxItem>();


		if (actionsBean != null){
			Actions actions=null;
			try {
				// Same query as the recreate-document plugin except for the last argument, 41,
				// which selects a different set of actions for the list.
				actions = actionsBean.getActions(getSessionId(), 0, new Integer(0), new Integer(41));
				if (actions != null && actions.getList() != null){
					for (Action action : actions.getList()) {
						// The item value is the action ID as text, and it is the string exec casts
						// back out of the parameters.
						GuiParameterComboBoxItem comboitem =  new GuiParameterComboBoxItem(action.getName(),action.getId()+"");
						lovValues.add(comboitem);
					}
				}


			} catch (ServerException e) {
				// Query errors are printed only, so the caller gets the combo box with whatever
				// items were added.
				e.printStackTrace();
			}

		}



		GuiParameter scripts =  GuiParameter.getComboBox("Panel Scripts", CSCRIPTID, null,lovValues);
		scripts.setMandatory(true);

		// Shows an already stored script ID as the current selection.
		if ( params.containsKey(CSCRIPTID) )
			scripts.setValue(params.get(CSCRIPTID).toString());

		scripts.getTranslations().put("en", "Panel Scripts");


		result.add(scripts);



		return result;
	}
	
	
	@PubServerMethod(
			label="name", 
			type=PluginMethod.MethodType.GENERIC,
			description="plugin method called to obtain a translation of plugin label"
		)
	public String getMethodName(
			@PubServerMethodParameter(name="lang", defaultValue="en", listOfValues={}) 
			final String lang
	){
		// A lang with no entry, including null, yields "Whiteboard scripts".
		if (nameTranslations.containsKey(lang))
			return nameTranslations.get(lang);
		else
			return nameTranslations.get("en");
	}
	

	@PubServerMethod(
			label="ExecCscriptWorkflowJob-exec", 
			type=PluginMethod.MethodType.WORKFLOW_JOB,
			description="plugin method called to execute the customized code during server workflow action"
		)
	public void exec(
			@PubServerMethodParameter(name="parameters") 
			Map<String, Object> parameters
	) throws ServerException {
		System.out.println("### Hello Workflow JOB! -> ExecCscriptWorkflowJob-exec ###");
		if (parameters != null)
			for (String key : parameters.keySet()) {
				// Masks the session ID when dumping the parameters. Every other value is printed
				// as is.
				System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
			}
		
		// Missing script or document ID ends the job with code -3. Present values must be Strings
		// or the cast throws.
		if (parameters.containsKey(CSCRIPTID) && parameters.containsKey(DOCUMENTID)){
			String cscriptid = (String)parameters.get(CSCRIPTID);
			String documentID = (String)parameters.get(DOCUMENTID);
			
			System.out.println("### Hello From Workflow JOB! -> ExecCscriptWorkflowJob-exec  1 ###");

			try {
				long executetime = System.currentTimeMillis();
				// Unlike the recreate-document plugin, this uses execCScript with a single true
				// flag after the default PDF profile.
				String result = CScriptJob.execCScript(serviceLocator.getCometServer(), 
						getSessionId() , documentID,cscriptid, "" ,Comet.DEFAULT_PDF_PROFILE ,true);
				
				// A null result from the conversion counts as success. Otherwise the error code,
				// elapsed whole seconds and formatted message are logged before rethrowing.
				ServerException se = CScriptJob.generateExceptionFromResultString(result);
				if (se != null){
					System.out.println("### Hello From Workflow JOB! -> ExecCscriptWorkflowJob-exec FINISHED WITH ERROR ("+se.getErrorCode()+") (executed in "+((System.currentTimeMillis()-executetime)/1000)+" sec.) -> "+se.getFormattedMessage()+" ###");
					throw se;
				}
				
				System.out.println("### Hello From Workflow JOB! -> ExecCscriptWorkflowJob-exec FINISHED WITHOUT ERROR (executed in "+((System.currentTimeMillis()-executetime)/1000)+" sec.) ###");
				
			} catch (NamingException e) {
				// A NamingException from the server lookup or the call is reported as a technical
				// failure with code -1.
				throw new WorflowJobTechnicalFailureException(-1, BusinessRulesCheckWorkflowJob.class, "Comet Server is not available!");
			}
		}else{
			throw new WorflowJobTechnicalFailureException(-3, BusinessRulesCheckWorkflowJob.class, "Parameters (CScript ID or DocumentId) are not exists!");
		}
	}
	
}
