/*
 * Workflow job that reruns a CScript over publication documents in recreate mode. It follows the
 * same path as the build job: the form comes from Utils.setGUI and the label from a one-entry map.
 * exec validates the parameter map, filters the documents and calls Utils.executeCScript. The only
 * difference is that it passes CScriptType.EXECCSRIPT2. The bean is stateless and keeps nothing
 * between calls apart from the static logger and name map.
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

/**
 * The bean is registered under this name, which lacks the ForPublication suffix of the class name,
 * so lookups must use this exact string.
 */
@Stateless(mappedName = "com.velvilia.pubserver.plugins.pubplanner.workflow.publication.ExecCscriptWorkflowJobRecreateDocument")
@LocalBean
@PubServerPlugin(description = "Build Documents (Recreate) for Publication")
@SuppressWarnings("unchecked")
public class ExecCscriptWorkflowJobRecreateDocumentForPublication extends PluginControlDefault implements RenderingPlugin {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExecCscriptWorkflowJobRecreateDocumentForPublication.class);
    /**
     * Holds only an en entry; how other codes resolve is left to Utils.getMethodName.
     */
    private static final Map<String, String> NAMETRANSLATIONS = new HashMap<>();

    static {
	NAMETRANSLATIONS.put("en","Build documents (Recreate) for publication");
    }

    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
	// Passes the same 47 as the build job with a different label; the parameter list itself comes
	// from Utils.setGUI.
	return Utils.setGUI(params, 47, "Build Script (Recreate document)");
    }

    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
	return Utils.getMethodName(lang, NAMETRANSLATIONS);
    }

    @PubServerMethod(label = "com.velvilia.pubserver.plugins.pubplanner.workflow.publication.ExecCscriptWorkflowJobRecreateDocument-exec", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
	    throws ServerException {
	// Logging happens before validation, so even a rejected call leaves its parameters in the log.
	Utils.printsParametersToLogger(parameters);
	//Get parameters Cscript & DocumentID
	final String PARAMS_CSCRIPT = "CSCRIPT_ID";
	final String PARAM_DOCUMENT = "<DOCUMENT_ID>"; //$NON-NLS-1$

	// Keys are checked for presence only. A null CSCRIPT_ID value passes and reaches
	// executeCScript as null, while a non-String value fails at the cast below.
	if (parameters != null && parameters.containsKey(PARAMS_CSCRIPT) && parameters.containsKey(PARAM_DOCUMENT)) {
	    // Filtering receives the whole parameter map, not just the document key.
	    List<String> filteredDocumentIDs = Utils.filterDocuments(parameters);
	    LOGGER.info("### Hello From Workflow JOB! -> ExecCscriptWorkflowJob-recreate-exec  1 ###");
	    String cscriptid = (String) parameters.get(PARAMS_CSCRIPT);
	    // EXECCSRIPT2 is the value that sets this job apart from the plain build job.
	    Utils.executeCScript(cscriptid, filteredDocumentIDs, Utils.CScriptType.EXECCSRIPT2);
	} else {
	    // Thrown with code -3 when the map is null or lacks either key; the same message is used
	    // in every case.
	    throw new WorflowJobTechnicalFailureException(-3, BusinessRulesCheckWorkflowJob.class, "Parameters (CScript ID or DocumentId) are not exists!");// $NON-NLS-1$
	}

    }
}
