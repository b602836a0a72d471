/*
 * Implements a publication workflow job plugin that fails on every run, because exec throws a
 * WorkflowJobBussinessException with code 0 unconditionally. The other two plugin methods serve
 * the GUI. getMethodName returns the display label from a static language map and falls back to
 * English, and getParameters reports that the job has no settings. The bean is stateless and keeps
 * no state between calls; the static map is filled once at class load and only read afterwards.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorkflowJobBussinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * <pre>
 * {@code
 * // title = "Always raise error";
 * // description = "Workflow Job which always runs in a business error";
 * }
 * </pre>
 */

@Stateless(mappedName = "AlwaysBusinessError")
@LocalBean
@PubServerPlugin(description = "Workflow Job which always runs in a business error")
public class AlwaysBusinessError extends PluginControlDefault {

    /**
     * Maps a language code to the plugin label; both entries hold the same English text, so every
     * language resolves to the same label.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();

    static {
        nameTranslations.put("en", "Always raise error");
        nameTranslations.put("de", "Always raise error");
    }

    /**
     * Method called to obtain a translation of plugin label
     */
    @SuppressWarnings("SameReturnValue")
    @PubServerMethod(label = "AlwaysBusinessError getMethodName", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // Unknown or null codes fall back to "en"; for example "fr" is not a key here and gets the
        // English label.
        if (nameTranslations.containsKey(lang)) {
            return nameTranslations.get(lang);
        } else {
            return nameTranslations.get("en");
        }
    }

    /**
     * Method called to obtain a list of parameters needed in gui
     */
    @PubServerMethod(label = "AlwaysBusinessError getParameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String,Object> params) {
        // An empty list tells the GUI there is nothing to configure for this job.
        List<GuiParameter> result = new ArrayList<>();
        return result;
    }

    /**
     * Method called to execute the customized code during server workflow action
     */
    @PubServerMethod(label = "AlwaysBusinessError exec", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {
        // Thrown without reading the parameters, so the job's outcome never depends on its input.
        throw new WorkflowJobBussinessException(0, AlwaysBusinessError.class, "Business error thrown as configured in workflow.");
    }
}
