/*
 * Provides a stateless plugin bean that names a document without user input. It asks the GUI for
 * no fields and gives a localized label with an English fallback. getDocumentName delegates to an
 * injected StandardAutomaticallyDocumentNames bean, asking it for exactly one generated name. It
 * then returns the first name, or an empty string when none comes back.
 */
package com.velvilia.pubserver.plugins.pubplanner.documentname;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Standard plugin to get name of document automatically
 * 
 *
 */
@Stateless(mappedName = "StandardDocumentNameAutomatically")
@LocalBean
@PubServerPlugin(description = "Document name plugin")
public class StandardDocumentNameAutomatically extends PluginControlDefault {

	/** name translations */
	private static final Map<String, String> nameTranslations = new HashMap<String, String>();

	static {
		// Labels by language code; a missing code falls back to the "en" entry in getMethodName.
		nameTranslations.put("de", "automatisch");
		nameTranslations.put("en", "automatically");
	}

	/**
	 * Injected by the EJB container; getDocumentName cannot run without it.
	 */
	@EJB StandardAutomaticallyDocumentNames sadocname;

	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {

		// Always empty, so the GUI shows no input fields for this naming method.
		List<GuiParameter> result = new ArrayList<GuiParameter>();

		return result;
	}

	/**
	 * returns name (translation) of method
	 * 
	 * @param lang
	 * @return
	 */
	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
	public String getMethodName(
			@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
		if (nameTranslations.containsKey(lang)) {
			return nameTranslations.get(lang);
		}
		return nameTranslations.get("en");
	}

	/**
	 * returns the first automatically generated document name
	 * 
	 * @param parameters
	 * @return
	 * @throws ServerException 
	 */
	@PubServerMethod(label = "StandardDocumentName-manuell", type = PluginMethod.MethodType.DOCUMENT_NAME, description = "plugin method called to obtain automatically a new name of document")
	public String getDocumentName(
			@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {
		// Stays empty when the delegate returns null or an empty list, so callers get "" instead
		// of an exception.
		String result = "";
		// Sets the count to "1" so only one name is generated; this overwrites any count already
		// in the caller's map, and the change is still there after the call.
		parameters.put(PubPlannerPlugins.ParameterNames.COUNT.toString(), "1");
		List<String> docNames = sadocname.getDocumentNames(parameters);
		if (null != docNames && 0 < docNames.size()) {
			result = docNames.get(0);
		}
		return result;
	}

}
