/*
 * Builds a run of consecutive document names from a prefix, a start number and a requested count.
 * getParameters offers the PREFIX and COUNT_FROM text fields. getDocumentNames reads those values
 * plus the COUNT parameter, prints all parameters to standard output with the session id masked,
 * and returns one name per number. getMethodName supplies the localized plugin label and falls
 * back to English for unknown languages.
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

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "DocumentNamesAutomaticCountFrom")
@LocalBean
@PubServerPlugin(description = "Document names plugin")
public class DocumentNamesAutomaticCountFrom extends PluginControlDefault {
	private static final String NAME = "name";
	private static final String PREFIX = "PREFIX";
	private static final String COUNT_FROM = "COUNT_FROM";

	private static final Map<String, String> nameTranslations = new HashMap<>();

	static {
		nameTranslations.put("de", "automatisch ab");
		nameTranslations.put("en", "automatic count from");
	}

	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		List<GuiParameter> result = new ArrayList<>();

		GuiParameter prefix = GuiParameter.getTextField("Prefix", DocumentNamesAutomaticCountFrom.PREFIX, "");
		prefix.getTranslations().put("de", "Prefix");
		prefix.getTranslations().put("en", "Prefix");
		prefix.setMandatory(false);
		result.add(prefix);

		GuiParameter countFrom = GuiParameter.getTextField("Count from", DocumentNamesAutomaticCountFrom.COUNT_FROM, "");
		countFrom.getTranslations().put("de", "Zähler ab");
		countFrom.getTranslations().put("en", "Count from");
		countFrom.setMandatory(true);
		result.add(countFrom);

		return result;
	}

	/**
	 * Returns the label for lang, or the English label when lang has no entry.
	 */
	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
	public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
		if (nameTranslations.containsKey(lang)) {
			return nameTranslations.get(lang);
		} else {
			return nameTranslations.get("en");
		}
	}

	@PubServerMethod(label = "automatic count from", type = PluginMethod.MethodType.DOCUMENT_NAMES, description = "plugin method called to obtain a list document names")
	public List<String> getDocumentNames(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {
		List<String> result = new ArrayList<>();
		System.out.println("### -> DocumentNamesAutomaticCountFrom-get ###");
		if (parameters != null) {
			for (String key : parameters.keySet()) {
				// The session id value is printed as "***". All other values are printed
				// unchanged.
				System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
			}
		}
		// COUNT is the number of names requested. It arrives as a string, and parseInt below
		// throws NumberFormatException if it is missing or not numeric.
		String howMany = (String) parameters.get(PubPlannerPlugins.ParameterNames.COUNT.toString());

		// If PREFIX is absent, concatenation writes the text "null" in front of each number.
		String documentPrefix = (String) parameters.get(DocumentNamesAutomaticCountFrom.PREFIX);
		String countFrom = (String) parameters.get(DocumentNamesAutomaticCountFrom.COUNT_FROM);

		int docCount = Integer.parseInt(howMany);
		int iCountFrom = Integer.parseInt(countFrom);

		// loop counter ranges from iCountFrom up to (excluding) iCountFrom + docCount
		int iCountTo = docCount + iCountFrom;

		for (int i = iCountFrom; i < iCountTo; i++) {
			// generate new Document name.
			String docName = documentPrefix + String.format("%04d", i);
			result.add(docName);
		}
		return result;
	}
}
