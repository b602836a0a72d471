/*
 * Lets a workflow run a chosen build script on a document. getParameters offers a combo of actions
 * fetched from the actions bean, using each action's name as the label and its ID as the value.
 * exec reads that ID and the document ID, runs the script through CScriptJob.execCScript with the
 * default PDF profile, turns the returned string into an exception when it reports an error, and
 * throws it.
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

@Stateless(mappedName = "ExecCscriptWorkflowJob")
@LocalBean
@PubServerPlugin(description = "Build document")
public class ExecCscriptWorkflowJob extends PluginControlDefault implements RenderingPlugin
{

    private static final Map<String,String> nameTranslations;
    /**
     * Key shared by the combo field and exec: the saved script ID comes back to exec under this
     * name.
     */
    private static final String CSCRIPTID = "CSCRIPTID";
    /**
     * Key under which the workflow passes the ID of the document being processed.
     */
    private static final String DOCUMENTID = "<DOCUMENT_ID>";
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    static
    {
        nameTranslations = new HashMap<String,String>();
        
        nameTranslations.put("en", "Build document");
        nameTranslations.put("de", "Dokument erstellen");
        nameTranslations.put("ja", "ドキュメントのビルド");
        nameTranslations.put("fr", "Assembler document");

    }
    
    public ExecCscriptWorkflowJob()
    {
        super();
    }
    
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(
            @PubServerMethodParameter(name = "params") final Map<String, Object> params)
    {
        List<GuiParameter> result = new ArrayList<GuiParameter>();
        
        // A failed bean lookup is only printed; the form is still returned, with an empty script
        // list.
        ActionsLocal actionsBean = null;
        try {
            actionsBean = serviceLocator.getActionsBean();
        } catch (NamingException e1) {
            e1.printStackTrace();
        }
        
        List<GuiParameterComboBoxItem> lovValues = new ArrayList<GuiParameterComboBoxItem>();
        if(actionsBean !=null) {
            try {
                // Uses the session from getSessionId() rather than from params; a ServerException
                // here is printed and likewise leaves the list empty.
                Actions actions = actionsBean.getActions(getSessionId(), 0, new Integer(0), new Integer(47));
                if(actions !=null && actions.getList() !=null) {
                    for(Action action : actions.getList()) {
                        GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(action.getName(), action.getId()+"");
                        lovValues.add(comboitem);
                    }
                }
            } catch (ServerException e) {
                e.printStackTrace();
            }
        }
        // The combo has no default selection and is mandatory; a saved script ID preselects it.
        GuiParameter scripts = GuiParameter.getComboBox("Build Script", CSCRIPTID, null,
                lovValues);
        scripts.setMandatory(true);
        if (params.containsKey(CSCRIPTID))
        {
            scripts.setValue(params.get(CSCRIPTID).toString());
        }
        scripts.getTranslations().put("en", "Build script");
        result.add(scripts);
        return result;
    }
    
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(
            @PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues =
            {
            }) final String lang)
    {
        // An unmapped language code falls back to the English label.
        if (nameTranslations.containsKey(lang))
        {
            return nameTranslations.get(lang);
        }
        return nameTranslations.get("en");
    }
    
    @PubServerMethod(label = "ExecCscriptWorkflowJob-exec", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException
    {
        
        System.out.println("### Hello Workflow JOB! -> " + ExecCscriptWorkflowJob.class.getSimpleName() + "-exec ###");
        //List the parameters, without the session ID value
        if(parameters != null){
            final String sessionKey = PubPlannerPlugins.ParameterNames.SESSIONID.toString();
            for( String key : parameters.keySet()){
                System.out.println(key + " -> " + (sessionKey.equals(key) ? "<hidden>" : parameters.get(key)));
            }
        }
        // Both keys must be present; their values are not checked for null or emptiness before the
        // script runs.
        if(parameters.containsKey(CSCRIPTID) && parameters.containsKey(DOCUMENTID))
        {
            String cscriptid = (String) parameters.get(CSCRIPTID);
            String documentID = (String) parameters.get(DOCUMENTID);
            
            System.out.println("### Hello From Workflow JOB! -> " + ExecCscriptWorkflowJob.class.getSimpleName() + "-exec " + " 1 ###");
            
            
            try {
                // The start time feeds the duration logged in whole seconds, since the division is
                // integer division: for example, 2500 ms logs as 2.
                long exectime = System.currentTimeMillis();
                // The script runs with the session from getSessionId(), not with the session ID in
                // the parameters map.
                String result = CScriptJob.execCScript(serviceLocator.getCometServer(), getSessionId(), documentID, cscriptid, "", Comet.DEFAULT_PDF_PROFILE, true);
                // A null return means the result string reported no error; anything else is thrown
                // as is, with its own error code, not wrapped.
                ServerException se = CScriptJob.generateExceptionFromResultString(result);
                if(se != null){
                    System.out.println("### Hello From Workflow JOB! -> " + ExecCscriptWorkflowJob.class.getSimpleName() + "-exec " + "FINISHED WITH ERROR (" + se.getErrorCode() +") (executed in " + (System.currentTimeMillis() - exectime)/1000 + " sec.) -> " + se.getFormattedMessage() +" ###");
                    throw se; 
                }else{
                    System.out.println("### Hello From Workflow JOB! -> " + ExecCscriptWorkflowJob.class.getSimpleName() + "-exec " + "FINISHED WITHOUT ERROR (executed in " + (System.currentTimeMillis() - exectime)/1000 + " sec.) ###");
                }
                
            } catch (NamingException e) {
                // A NamingException raised while locating the Comet server becomes a technical
                // failure with code -1.
                throw new WorflowJobTechnicalFailureException(-1, BusinessRulesCheckWorkflowJob.class, "Comet Server is not available!");
            }
        }
        else
        {
            // If either key is missing, the job fails with code -3 without running anything.
            throw new WorflowJobTechnicalFailureException(-3, BusinessRulesCheckWorkflowJob.class, "Parameters (CScript ID or DocumentId) are not exists!");
        }
    }
}
