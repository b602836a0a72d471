/*
 * Pub planner plugin that builds a PDF file name from the document's second label, optionally
 * followed by a four-digit, zero-padded page number. The plugin framework finds its methods
 * through the PubServerMethod annotations. getMethodName supplies a localized display label,
 * getParameters asks the GUI for no inputs, and exec builds the name from the planner's parameter
 * map. exec passes the label through cleanText, which maps characters that are awkward in file
 * names to safer ones.
 */
package com.velvilia.pubserver.plugins.pubplanner.pdfname;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "StandardPDFName")
@LocalBean
@PubServerPlugin(description = "Creates Standard PDF filename based on Label2")
public class StandardPDFName extends PluginControlDefault {

	/**
	 * Display labels keyed by language code; getMethodName falls back to the "en" entry for any
	 * other code, including null.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<String, String>();

	static {
		nameTranslations.put("de", "Standard PDF Dateiname");
		nameTranslations.put("en", "Standard PDF filename");
	}

	public static void main(String[] args) {

	}

	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(
			@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		List<GuiParameter> result = new ArrayList<GuiParameter>();

		return result;
	}

	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
	public String getMethodName(
			@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
		if (nameTranslations.containsKey(lang))
			return nameTranslations.get(lang);

		return nameTranslations.get("en");
	}

	private static final String cleanText(String text) {
		// Framework cleanup runs first, then brackets, colons and slashes are mapped, and only
		// after that are doubled separators collapsed; if cleantext leaves them alone, "a/\b"
		// becomes "a__b" and then "a_b".
		text = CASUtils.cleantext(text);
		// replace all [ with (
		text = CASUtils.replaceAll(text, "\\[", "(", 500);
		// replace all ] with )
		text = CASUtils.replaceAll(text, "\\]", ")", 500);
		// replace  all : to -
		text = CASUtils.replaceAll(text, "\\:", "-", 500);
		// replace / with _
		text = CASUtils.replaceAll(text, "\\/", "_", 500);
		// replace \ with _
		text = CASUtils.replaceAll(text, "\\\\", "_", 500);

		// replace all __ to _
		text = CASUtils.replaceAll(text, "__", "_", 500);
		// replace all -- to -
		text = CASUtils.replaceAll(text, "--", "-", 500);

		return text;
	}

	@PubServerMethod(label = "StandardPDFName-exec", type = PluginMethod.MethodType.PUB_PLANNER_PDFNAME, description = "plugin method called to Creates Standard PDF filename based on Label2")
	public String exec(
			@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
			throws ServerException {

		System.out.println("StandardPDFName-exec ###");
		if (parameters != null) {
			for (String key : parameters.keySet()) {
				// The session id value is masked so it does not reach standard output; every other
				// parameter is printed as is.
				System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
			}
		}

		String label2 = parameters.containsKey("DOCUMENTLABEL2") ? (String) parameters
				.get("DOCUMENTLABEL2") : null;
		if (parameters.containsKey("PAGENO")) {
			int pageNo = 0;
			try {
				// A PAGENO value that is not a String, or not an integer, throws inside the try,
				// so the page falls back to 0.
				pageNo = Integer.parseInt((parameters.containsKey("PAGENO") ? (String) parameters
						.get("PAGENO") : "0"));

			} catch (Exception ex) {
				pageNo = 0;
			}

			// Pads with spaces to width four and turns them into zeros: page 7 gives "0007", while
			// 12345 keeps all five digits.
			String pagina = String.format("%4d", pageNo).replace(' ', '0');

			// If cleantext keeps "Cover" unchanged, label "Cover" with page "3" gives "Cover_0003"
			// here; without PAGENO, the result is just "Cover".
			return cleanText(label2) + "_" + pagina;

		}
		return cleanText(label2);
	}

}
