/*
 * Local EJB business interface that declares two context-rule operations for the plugin framework.
 * Each method is annotated as a CONTEXTRULE PubServerMethod. Its first parameter, contextCriteria,
 * has source APPLICATION and an empty value list. The second parameter is specific to the rule: a
 * variable name or a layer-name format. Both methods return the result as a String.
 */
package com.velvilia.pubserver.comet.bridge.contextrule;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;

import javax.ejb.Local;

@Local
public interface DocumentContextRuleLocal {

	/**
	 * Fully qualified lookup name for the bean implementing this interface.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.contextrule.DocumentContextRule";

	/**
	 * The name parameter defaults to the empty string, so a caller that omits it passes "". Unlike
	 * useLayerName, this method declares PubServerException.
	 */
	@PubServerMethod(type = PluginMethod.MethodType.CONTEXTRULE, label = "Use document variable", description = "Use a document variable for this context criteria.")
	String useDocumentVariable(
			@PubServerMethodParameter(name = "contextCriteria", defaultValue = "", source = PubServerMethodParameter.Source.APPLICATION, listOfValues = {}) String contextCriteria,
			@PubServerMethodParameter(name = "name", defaultValue = "", description = "The name of the document variable") String name)
			throws PubServerException;

	/**
	 * The format parameter is limited to the six listed patterns and defaults to text#language.
	 * This method declares no checked exception.
	 */
	@PubServerMethod(label = "Use layer name", type = PluginMethod.MethodType.CONTEXTRULE, description = "Use the layer name of the output document to determine context criteria.\n"
			+ "This method takes one parameter, which describes the expected format of the layer name, e.g. \"text#language\".\n"
			+ "When applied for the language criteria and the target layer name is \"descriptions#eng\", the context language will be set to English. "
			+ "The same rule applied for country, well or assortment will result in empty values for these "
			+ "criteria.")
	String useLayerName(
			@PubServerMethodParameter(name = "contextCriteria", defaultValue = "", source = PubServerMethodParameter.Source.APPLICATION, listOfValues = {}) String contextCriteria,
			@PubServerMethodParameter(name = "format", defaultValue = "text#language", listOfValues = { "text#country#language",
					"text#country", "country#text", "country#language#text", "text#language",
					"language#text" }, description = "The layer format") String format);
}
