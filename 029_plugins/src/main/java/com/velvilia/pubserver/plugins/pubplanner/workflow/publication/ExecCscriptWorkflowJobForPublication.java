/*
 * Workflow job that runs a CScript over the documents of a publication. getParameters delegates
 * the form to Utils.setGUI, and getMethodName looks up the label in a one-entry map. exec checks
 * its input, filters the documents and passes them to Utils.executeCScript with
 * CScriptType.EXECCSCRIPT. The bean is stateless and keeps nothing between calls besides the
 * static logger and name map.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow.publication;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.workflow.BusinessRulesCheckWorkflowJob;
import com.velvilia.pubserver.plugins.pubplanner.workflow.publications.utils.Utils;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.plugins.pubplanner.workflow.publication.ExecCscriptWorkflowJobForPublication")
@LocalBean
@PubServerPlugin(description = "Build Documents for Publication")
@SuppressWarnings("unchecked")
public class ExecCscriptWorkflowJobForPublication extends PluginControlDefault implements RenderingPlugin {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExecCscriptWorkflowJobForPublication.class);
    /**
     * Holds only an en entry; how other language codes resolve is decided in Utils.getMethodName.
     */
    private static final Map<String, String> NAMETRANSLATIONS = new HashMap<>();

    static {
	NAMETRANSLATIONS.put("en","Build documents for publication");
    }

    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
	// 47 and the label are passed straight through; the parameter list itself is built by
	// Utils.setGUI.
	return Utils.setGUI(params, 47, "Build Script");
    }

    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {})final String lang) {
	return Utils.getMethodName(lang, NAMETRANSLATIONS);
    }


    @PubServerMethod(label = "com.velvilia.pubserver.plugins.pubplanner.workflow.publication.ExecCscriptWorkflowJobForPublication-exec", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
	    throws ServerException {
	// Called before validation, so it runs for rejected calls too.
	Utils.printsParametersToLogger(parameters);
	final String PARAMS_CSCRIPT = "CSCRIPT_ID";
	final String PARAM_DOCUMENT = "<DOCUMENT_ID>"; //$NON-NLS-1$

	// Only key presence is checked. A key mapped to null passes, and a non-String CSCRIPT_ID fails
	// at the cast below with ClassCastException. A null map or either missing key goes to the else
	// branch.
	if (parameters != null && parameters.containsKey(PARAMS_CSCRIPT) && parameters.containsKey(PARAM_DOCUMENT)) {
	    String cscriptid = (String) parameters.get(PARAMS_CSCRIPT);
	    // The whole parameter map goes to Utils.filterDocuments, and the ids it returns are the
	    // ones the script runs on.
	    List<String> filteredDocumentIDs = Utils.filterDocuments(parameters);
	    LOGGER.info("### Hello From Workflow JOB! -> ExecCscriptWorkflowJob-exec  1 ###");
	    Utils.executeCScript(cscriptid, filteredDocumentIDs, Utils.CScriptType.EXECCSCRIPT);
	} else {
	    // Code -3 and one message cover all three failures: a null map, a missing CSCRIPT_ID or a
	    // missing <DOCUMENT_ID>.
	    throw new WorflowJobTechnicalFailureException(-3, BusinessRulesCheckWorkflowJob.class, "Parameters (CScript ID or DocumentId) are not exists!");// $NON-NLS-1$
	}
    }
}
