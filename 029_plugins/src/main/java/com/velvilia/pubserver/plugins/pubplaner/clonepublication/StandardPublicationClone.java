/*
 * Plugin bean whose annotated methods the plugin framework calls: one returns the GUI parameters,
 * one returns a localized display name, and one performs the clone. getParameters builds a
 * mandatory master-document checkbox, presets it from the InDesign server settings, and adds an
 * explanatory label. clonePublications copies every source publication into every target
 * publication through the Comet data service, naming each copy "dup " plus the source label. The
 * static name map is filled once at class load and is only read afterwards.
 */
package com.velvilia.pubserver.plugins.pubplaner.clonepublication;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "StandardPublicationClone")
@LocalBean
@PubServerPlugin(description = "Publication clone plugin")
public class StandardPublicationClone extends PluginControlDefault {
	/**
	 * Enum singleton through which all server lookups in this class go, both settings and Comet
	 * data.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	/**
	 * Maps a language code to the plugin's display name, filled by the static block below.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<>();
	private static final String USE_MASTERDOCUMENT = "USE_MASTERDOCUMENT";
	
	static {
		nameTranslations.put("de", "Kopieren Publikation");
		nameTranslations.put("en", "Copy publication");
	}
	/**
	 * Get list of parameters needed by the gui to be filled
	 * @param params plugin call parameters
	 * @return List<GuiParameter> list of parameter need to fill
	 */
	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		List<GuiParameter> result = new ArrayList<>();
		// The checkbox starts unchecked; that default stays unless the settings lookup below
		// succeeds.
		GuiParameter useMasterDocument = GuiParameter.getCheckBox("Using Masterdocument", USE_MASTERDOCUMENT, false);
		useMasterDocument.getTranslations().put("de", "Musterdokumente verwenden");
		useMasterDocument.getTranslations().put("en", "Using Masterdocument");
		useMasterDocument.setMandatory(true);
		// Any failure while reading settings is only printed, so the checkbox keeps false and the
		// list is still returned.
		try {
			InDesignServerSettings settings = serviceLocator.getInDesignServerSettings();
			if(null != settings){
				// Appending "" turns the boolean into the string "true" or "false".
				useMasterDocument.setValue(settings.isUseMasterDocument() + "");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		result.add(useMasterDocument);
		
		GuiParameter label = GuiParameter.getLabel("The value of this checkbox will not be considered for documents without a master document", "label");
		label.getTranslations().put("de", "Der Wert dieser Checkbox wird f\u00fcr Dokumente ohne Musterdokument nich ber\u00fccksichtigt");
		label.getTranslations().put("en", "The value of this checkbox will not be considered for documents without a master document");
		result.add(label);
		
		return result;
	}
	

	/**
	 * In a dropdown, a user can show he the plugin name in a desired language
	 * @param lang language code de, en
	 * @return translated plugin name
	 */
	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
	public String getMethodName(
			@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {

		// A null or unknown code such as "fr" has no key here, so the English name is returned.
		if (nameTranslations.containsKey(lang)) {
			return nameTranslations.get(lang);
		} else {
			return nameTranslations.get("en");
		}
	}

	/**
	 * @param parameters session id, source publication ids and target publication ids
	 * @return boolean if is success
	 * @throws com.velmedex.server.exception.ServerException comet server exception can be thrown in case something is wrong
	 */
	@PubServerMethod(label = "clonePublications", type = PluginMethod.MethodType.PUBLICATION_CLONE, description = "plugin method called to clone documents")
	public Boolean clonePublications(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {
		Boolean result = Boolean.TRUE;
		// The casts are unchecked; a value of another type throws ClassCastException, and a
		// missing key gives null.
		String sessionId = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
		// Source publication ids are read under the SOURCEDOCUEMNTS key.
		List<String> sourcePublications = (List<String>) parameters.get(PubPlannerPlugins.ParameterNames.SOURCEDOCUEMNTS.toString());
		List<String> targetPublications = (List<String>) parameters.get(PubPlannerPlugins.ParameterNames.TARGETPUBLICATIONS
				.toString());
		String newPublicationName ="";
		// Null or empty target or source lists skip all work, and the method still returns TRUE.
		if (targetPublications != null && !targetPublications.isEmpty()) {
			// Each target is paired with each source; 2 targets and 3 sources give 6 duplications,
			// and each source is looked up again per target.
			for (String publicationID : targetPublications) {
				if (sourcePublications != null && !sourcePublications.isEmpty()) {
					for (String pubID : sourcePublications) {
						// Only the first publication returned for the id is used, and only for its
						// label.
						PucPublication[] pucPublications = serviceLocator.getCometDataLocal().getPucPublications(sessionId, pubID, "", "", "", "");
						if ((pucPublications != null) && (pucPublications.length > 0)) {
							// A label "Spring" gives the name "dup Spring"; a null label or an
							// empty lookup gives "".
							newPublicationName = (pucPublications[0].getLabel() != null ? "dup " + pucPublications[0].getLabel() : "");
						} else {
							newPublicationName = ""; 
						}
						// The whole parameters map is forwarded along with the ids and the new
						// name.
						serviceLocator.getCometDataLocal().duplicateTreeElement(sessionId, "publication", pubID, publicationID,newPublicationName , parameters);
					}
				}
			}
		}
		// result is never changed, so a normal return is always TRUE; failures arrive only as
		// exceptions.
		return result;
	}
	
}
