package com.velvilia.pubserver.plugins.pubplanner.clonedocument;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.utils.Utils;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.result.DuplicateResult;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless EJB registered as a document clone plugin; it offers a parameter dialog, a pre-check
 * and the clone method itself.
 */
@Stateless(mappedName = "StandardDocumentClone")
@LocalBean
@PubServerPlugin(description = "Document clone plugin")
public class StandardDocumentClone extends PluginControlDefault {
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	private static final Map<String, String> nameTranslations = new HashMap<>();
	private static final String USE_MASTERDOCUMENT = "USE_MASTERDOCUMENT";
	
	
	static {
		nameTranslations.put("de", "Kopieren Dokument");
		nameTranslations.put("en", "Copy document");
	}
	/**
	 * Get list of parameters needed by the gui to be filled
	 * @param params session id and source document ids
	 * @return List<GuiParameter> list of parameter need to fill
	 */
	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		List<GuiParameter> result = new ArrayList<>();
		String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
		boolean showUseMasterDocument = true;
		List<String> sourceDocuments = (List<String>) params.get(PubPlannerPlugins.ParameterNames.SOURCEDOCUEMNTS.toString());
		// The upload check runs only when exactly one document is selected. With several
		// documents, or none, the checkbox is always shown.
		if(null != sourceDocuments && sourceDocuments.size() == 1){
			// If that one document has not been uploaded, no parameters are returned and the
			// dialog stays empty.
			showUseMasterDocument = Utils.checkIfDocumentIsUploaded(sessionId, sourceDocuments.get(0));
		}
		if(showUseMasterDocument) {
		
			GuiParameter useMasterDocument = GuiParameter.getCheckBox("Using Masterdocument", USE_MASTERDOCUMENT, false);
			useMasterDocument.getTranslations().put("de", "Musterdokumente verwenden");
			useMasterDocument.getTranslations().put("en", "Using Masterdocument");
			useMasterDocument.setMandatory(true);
			try {
				// A failure in the settings lookup is only printed; the checkbox then keeps its
				// default of false.
				InDesignServerSettings settings = serviceLocator.getInDesignServerSettings();
				if(null != settings){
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
		}
		return result;
	}

	/**
	 * pre check invoked by gui method for checking possibility to duplicate documents
	 * @param parameters session id, source document ids and target publication ids
	 * @return DuplicateResult object that contain information about result
	 * @throws ServerException comet server exception can be thrown in case something is wrong
	 */
	@PubServerMethod(label = "duplicateDocumentPreCheck", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to check posibility documents duplicate")
	public DuplicateResult duplicateDocumentPreCheck(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {
		DuplicateResult result = new DuplicateResult();
		String sessionId = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
		List<String> sourceDocuments = (List<String>) parameters.get(PubPlannerPlugins.ParameterNames.SOURCEDOCUEMNTS.toString());
		List<String> targetPublications = (List<String>) parameters.get(PubPlannerPlugins.ParameterNames.TARGETPUBLICATIONS
				.toString());
		if (targetPublications != null && !targetPublications.isEmpty()) {
			for (String publicationID : targetPublications) {
				if (sourceDocuments != null && !sourceDocuments.isEmpty()) {
					for (String documentID : sourceDocuments) {
						// The target publication's documents are fetched again for every source
						// document, so the number of calls is targets times sources.
						PucDocument[] documents = serviceLocator.getCometDataLocal().getPucDocuments(sessionId, publicationID);
						
						if(documents != null && documents.length > 0){
							for (PucDocument doc: documents) {
								// A document counts as a conflict when its source document id
								// equals the document being duplicated. Null documents and null
								// ids are skipped.
								if(doc != null && doc.getSourcedocumentId() != null && doc.getSourcedocumentId().equals(documentID)){
									//If pub contain documents that ref to the same doc, which one we want to dup, should ask user before
									result = new DuplicateResult();
									result.setType("QUESTION");
									result.setMessage("Target publication contains documents which are linked to the some duplicating documents. Continue?");
									result.setTitle("Question");
								}
							}
						}
					}
				}
			}
		}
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

		// Unknown or null codes fall back to English.
		if (nameTranslations.containsKey(lang)) {
			return nameTranslations.get(lang);
		} else {
			return nameTranslations.get("en");
		}
	}

	/**
	 * @param parameters session id, source document ids, names of new documents and target publication ids
	 * @return boolean if is success
	 * @throws com.velmedex.server.exception.ServerException comet server exception can be thrown in case something is wrong
	 */
	@PubServerMethod(label = "StandardDocumentClone", type = PluginMethod.MethodType.DOCUMENT_CLONE, description = "plugin method called to clone documents")
	public Boolean cloneDocuments(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {
		Boolean result = Boolean.TRUE;
		String sessionId = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
		List<String> sourceDocuments = (List<String>) parameters.get(PubPlannerPlugins.ParameterNames.SOURCEDOCUEMNTS.toString());
		List<String> newDocumentNames = (List<String>) parameters.get(PubPlannerPlugins.ParameterNames.NAMESOFDOCUMENTS
				.toString());
		List<String> targetPublications = (List<String>) parameters.get(PubPlannerPlugins.ParameterNames.TARGETPUBLICATIONS
				.toString());
		if (targetPublications != null && !targetPublications.isEmpty()) {
			for (String publicationID : targetPublications) {
				
				
				if (sourceDocuments != null && !sourceDocuments.isEmpty()) {
					// The index follows the position in sourceDocuments and restarts at 0 for each
					// target publication, so every target gets the same names.
					int index = 0;
					for (String documentID : sourceDocuments) {
						String newName = "";
						// Use the name at the same position, falling back to the first name
						if (newDocumentNames != null && !newDocumentNames.isEmpty()) {
							// The first name is the fallback when there are fewer names than
							// documents. For example, with names [A, B] and three documents the
							// copies are named A, B, A. With no names at all an empty name is
							// passed.
							newName = newDocumentNames.get(0);
							if(index < newDocumentNames.size()){
								newName = newDocumentNames.get(index);
							}
						}
						index ++;
						// Each source document is duplicated into each target publication, and the
						// full parameter map is forwarded, so the checkbox value goes along with
						// it.
						serviceLocator.getCometDataLocal().duplicateTreeElement(sessionId, "document", documentID, publicationID, newName, parameters);
					}
				}
			}
		}
		// The result is always TRUE; errors come only as a ServerException from the duplicate
		// call.
		return result;
	}
	
}
