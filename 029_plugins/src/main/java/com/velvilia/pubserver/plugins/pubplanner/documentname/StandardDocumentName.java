/*
 * Provides a stateless plugin bean for naming a document by hand. getParameters tells the GUI to
 * show one mandatory text field under the key "name", getMethodName gives a localized label for
 * the plugin, and getDocumentName returns whatever value arrives under that same "name" key. The
 * three methods share only the static translation map and the key string.
 */
package com.velvilia.pubserver.plugins.pubplanner.documentname;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Standard plugin to get name of document
 * 
 *
 */
@Stateless(mappedName = "StandardDocumentName")
@LocalBean
@PubServerPlugin(description = "Document name plugin")
public class StandardDocumentName extends PluginControlDefault {

	/**
	 * Key of the GUI text field; getDocumentName looks up the literal "name" rather than this
	 * constant, so both must change together.
	 */
	private static final String NAME = "name";

	/** name translations */
	private static final Map<String, String> nameTranslations = new HashMap<String, String>();

	static {
		nameTranslations.put("de", "manuell");
		nameTranslations.put("en", "manually");
	}

	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {

		List<GuiParameter> result = new ArrayList<GuiParameter>();

		// German is the default label, with "de" and "en" translations added below; the field
		// starts empty.
		GuiParameter docname = GuiParameter.getTextField("Name des Dokumentes",
				NAME, "");
		docname.getTranslations().put("de", "Name des Dokumentes");
		docname.getTranslations().put("en", "Document name");
		docname.setMandatory(true);

		result.add(docname);
		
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
		// Example: lang "fr" is not a key, so "manually" is returned; a null lang also misses the
		// HashMap and gets the English label.
		if (nameTranslations.containsKey(lang)) {
			return nameTranslations.get(lang);
		}
		return nameTranslations.get("en");
	}

	/**
	 * returns name of document depending on parameter
	 * 
	 * @param parameters
	 * @return
	 * @throws ServerException 
	 */
	@PubServerMethod(label = "StandardDocumentName-manuell", type = PluginMethod.MethodType.DOCUMENT_NAME, description = "plugin method called to obtain a new name of document (typed in gui)")
	public String getDocumentName(
			@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {
		// containsKey is true even for a null value, which is then returned as null; a non-String
		// value fails the cast with a ClassCastException.
		if (parameters.containsKey("name")) {
			return (String)parameters.get("name");
		}
		
		// Reached only when the GUI sent no "name" entry at all.
		throw new ServerException(-1, "StandardDocumentName", "Name parameter does not exist!");
	}
}
