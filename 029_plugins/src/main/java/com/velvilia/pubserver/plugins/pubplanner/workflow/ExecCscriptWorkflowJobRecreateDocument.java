/*
 * Offers a script choice to a configuration GUI and runs the chosen script on a document when a
 * workflow job fires. getParameters lists the scripts returned by the actions bean in a mandatory
 * combo box and stores the chosen ID under the CSCRIPTID key. exec later reads that key and the
 * document ID from the job parameters and passes both to CScriptJob.execCScript2. The result
 * string decides success, because any ServerException built from it is rethrown to the workflow.
 * getMethodName supplies the localized plugin label.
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

@PubServerPlugin(description="Build document (RecreateDocument)")
@Stateless(mappedName="ExecCscriptWorkflowJobRecreateDocument")
@LocalBean
public class ExecCscriptWorkflowJobRecreateDocument extends PluginControlDefault implements RenderingPlugin{
	/**
	 * Maps language codes to the plugin label. It is filled once in the static block and read only
	 * by getMethodName.
	 */
	private static final Map<String, String> nameTranslations;
	
	private static final String CSCRIPTID = "CSCRIPTID";
	/**
	 * Key under which the workflow passes the target document ID to exec. The angle brackets are
	 * part of the key.
	 */
	private static final String DOCUMENTID = "<DOCUMENT_ID>";
	
	/**
	 * Shared locator for the actions bean and the Comet server. Each lookup through it can throw
	 * NamingException.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	
	
	static {
		nameTranslations = new HashMap<>();
		nameTranslations.put("en", "Build document (recreate document)");
		nameTranslations.put("de", "Dokument erstellen (Dokument neu erstellen)");
		nameTranslations.put("ja", "ドキュメントのビルド（ドキュメント再作成）");
		nameTranslations.put("fr", "Assembler document (recréer document)");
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
			// A failed lookup is only printed, so actionsBean stays null and the method still
			// returns a combo box with no items.
			actionsBean = serviceLocator.getActionsBean();
		} catch (NamingException e) {
			e.printStackTrace();
		}	


		List<GuiParameterComboBoxItem> lovValues = new ArrayList<GuiParameterComboBoxItem>();


		if (actionsBean != null){
			Actions actions=null;
			try {
				// Queries actions with the session ID and the arguments 0, 0 and 47. Each returned
				// action becomes one combo box item.
				actions = actionsBean.getActions(getSessionId(), 0, new Integer(0), new Integer(47));
				if (actions != null && actions.getList() != null){
					for (Action action : actions.getList()) {
						// The label is the action name and the value is its ID as a string. exec
						// later reads that value back under CSCRIPTID.
						GuiParameterComboBoxItem comboitem =  new GuiParameterComboBoxItem(action.getName(),action.getId()+"");
						lovValues.add(comboitem);
					}
				}


			} catch (ServerException e) {
				// A ServerException is only printed, so the GUI still receives the combo box,
				// possibly with an empty list.
				e.printStackTrace();
			}

		}



		GuiParameter scripts =  GuiParameter.getComboBox("Build Script (Recreate document)", CSCRIPTID, null,lovValues);
		scripts.setMandatory(true);

		// Preselects the previously stored script ID, so reopening the configuration shows the
		// current choice.
		if (params.containsKey(CSCRIPTID))
			scripts.setValue(params.get(CSCRIPTID).toString());

		scripts.getTranslations().put("en", "Build script (Recreate document)");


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
		
		// A missing or unknown code falls back to English. For example, "es" returns "Build
		// document (recreate document)".
		if (nameTranslations.containsKey(lang))
			return nameTranslations.get(lang);
		else
			return nameTranslations.get("en");
	}
	
	
	@PubServerMethod(
			label="ExecCscriptWorkflowJobRecreateDocument-exec", 
			type=PluginMethod.MethodType.WORKFLOW_JOB,
			description="plugin method called to execute the customized code during server workflow action"
		)
	public void exec(
			@PubServerMethodParameter(name="parameters") 
			Map<String, Object> parameters
	) throws ServerException {
		System.out.println("### Hello Workflow JOB! -> ExecCscriptWorkflowJobRecreateDocument-exec NEW ###");
		if (parameters != null)
			for (String key : parameters.keySet()) {
				// Logs every job parameter but prints the session ID value as "***".
				System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
			}
		
		// Both keys must be present, otherwise the job fails with code -3. Both values are cast to
		// String.
		if (parameters.containsKey(CSCRIPTID) && parameters.containsKey(DOCUMENTID)){
			String cscriptid = (String)parameters.get(CSCRIPTID);
			String documentID = (String)parameters.get(DOCUMENTID);
			
			System.out.println("### Hello From Workflow JOB! -> ExecCscriptWorkflowJobRecreateDocument-exec  start docId"+documentID+", cscriptid="+cscriptid+" ###   recreateDocument: true");
			try {
				long executetime = System.currentTimeMillis();
				// Passes the Comet server, session, document and script IDs, an empty string, the
				// default PDF profile and two true flags. The log line above labels this run
				// "recreateDocument: true".
				String result = CScriptJob.execCScript2(serviceLocator.getCometServer(), getSessionId() ,
						documentID, cscriptid, "" ,Comet.DEFAULT_PDF_PROFILE ,true, true);
				
				System.out.println("### Hello From Workflow JOB! -> ExecCscriptWorkflowJobRecreateDocument-exec  start11ab docId"+documentID+" result=["+result+"]");
				
				// The returned string is the only success signal. A non-null exception built from
				// it is logged with its error code and then rethrown. Elapsed time uses integer
				// seconds, so 2500 ms logs as 2 sec.
				ServerException se = CScriptJob.generateExceptionFromResultString(result);
				if (se != null){
					System.out.println("### Hello From Workflow JOB! -> ExecCscriptWorkflowJobRecreateDocument-exec FINISHED WITH ERROR ("+se.getErrorCode()+") (executed in "+((System.currentTimeMillis()-executetime)/1000)+" sec.) -> "+se.getFormattedMessage()+" docId="+documentID+", cscriptid="+cscriptid+" ###");
					throw se;
				}
				
				System.out.println("### Hello From Workflow JOB! -> ExecCscriptWorkflowJobRecreateDocument-exec FINISHED WITHOUT ERROR (executed in "+((System.currentTimeMillis()-executetime)/1000)+" sec.) docId="+documentID+", cscriptid="+cscriptid+" ###");
				
			} catch (NamingException e) {
				// If the Comet server cannot be located, this becomes a technical failure with
				// code -1.
				throw new WorflowJobTechnicalFailureException(-1, ExecCscriptWorkflowJob.class, "Comet Server is not available!");
			}
		}else{
			throw new WorflowJobTechnicalFailureException(-3, ExecCscriptWorkflowJob.class, "Parameters (CScript ID or DocumentId) are not exists!");
		}
	}
	
}
