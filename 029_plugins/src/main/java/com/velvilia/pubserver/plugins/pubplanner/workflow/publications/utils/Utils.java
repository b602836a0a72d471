/*
 * Provides helpers for workflow-job plugins that run a CScript on a publication's documents.
 * filterDocuments reads status and document-parameter filters from the job's parameter map, gets
 * the publication's document ids and keeps those that pass isDocumentMatchingToGivenParams.
 * executeCScript then runs the chosen script on each kept id and gathers all failures into one
 * exception. setGUI builds the form whose keys those methods read back, while getMethodName,
 * cleanText, getProfiles and getPDFDocumentName shape labels and names. Every remote call uses the
 * static serviceLocator and the session id from getSessionId, so no instance state is kept.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow.publications.utils;

import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugins.pubplanner.workflow.BusinessRulesCheckWorkflowJob;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.actions.ActionsLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.timer.jobs.CScriptJob;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils extends PluginControlDefault {

	/**
	 * One static locator shared by all helpers; every remote lookup goes through it together with
	 * the session id from getSessionId.
	 */
	private static CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Utils.class);

	/**
	 * Parameter keys shared by setGUI, which writes them into the form, and by filterDocuments and
	 * the job code, which read them back; renaming one breaks that link.
	 */
	public static final String CSCRIPTID = "CSCRIPT_ID";
	public static final String STATUS_WORKFLOW = "STATUS_WORKFLOW";
	public static final String EN = "en";
	public static final String DE = "de";
	/**
	 * Same "<DOCUMENT_ID>" key that holds the publication id in the publication status check.
	 */
	public static final String PUBLICATION_ID = "<DOCUMENT_ID>";
	public static final String DOCUMENT_PARAM_IDENTIFIER = "DOCUMENT_PARAM_IDENTIFIER";
	public static final String DOCUMENT_PARAM_VALUE = "DOCUMENT_PARAM_VALUE";
	public static final String SUBPUBLICATIONS = "SUBPUBLICATIONS";

	/**
	 * Marks parameter names that select a PDF profile, as read by getProfiles.
	 */
	private static final String PROFILE_PREFIX = "profile:";
	
    /**
     * Reads the filters from the job's parameters, asks the planner for the publication's document
     * ids and keeps each id that passes all three checks, in the order returned. An absent filter
     * stays empty and so does not filter; with all three empty, every document is kept.
     */
    public static List<String> filterDocuments(final Map<String, Object> parameters) throws ServerException {

        String publicationId = (String) parameters.get(PUBLICATION_ID);

        // An absent key means false; otherwise Boolean.valueOf gives true only for "true" in any
        // case.
        Boolean isSubpublicationChecked = Boolean.FALSE;
        if (null != parameters.get(SUBPUBLICATIONS)) {
                isSubpublicationChecked = Boolean.valueOf((String)parameters.get(SUBPUBLICATIONS));
        }

        String documentStatusId = "";
        String documentParamIdentifier = "";
        String documentParamValue = "";

        if(null != parameters.get(STATUS_WORKFLOW)){
                documentStatusId = (String)parameters.get(STATUS_WORKFLOW);
        }
        if(null != parameters.get(DOCUMENT_PARAM_IDENTIFIER)){
                documentParamIdentifier = (String)parameters.get(DOCUMENT_PARAM_IDENTIFIER);
        }
        if(null != parameters.get(DOCUMENT_PARAM_VALUE)){
                documentParamValue = (String)parameters.get(DOCUMENT_PARAM_VALUE);
        }

        List<String> filteredDocumentIDs = new ArrayList<String>();
        List<String> documentIDs = serviceLocator.getPubPlanerfasadeLocal().getDocumentsForPublication(getSessionId(), publicationId, isSubpublicationChecked);

        // A null list is treated as empty, so the result is then an empty list rather than an
        // error.
        for (String documentID :  documentIDs != null ? documentIDs : new ArrayList<String>()) {
            boolean isDocumentMatching = isDocumentMatchingToGivenParams(documentStatusId, documentParamIdentifier, documentParamValue,
                    documentID);
            if(isDocumentMatching) {
                    LOGGER.info("matching document ID {}",documentID);
                    filteredDocumentIDs.add(documentID);
            }
        }

        return filteredDocumentIDs;
    }

	/**
	 * Selects which CScriptJob call executeCScript makes; EXECCSRIPT2 uses execCScript2, which
	 * takes one more true flag.
	 */
	public enum CScriptType {
		EXECCSCRIPT,
		EXECCSRIPT2
	}
	
	// executes the cscript for every document and collects the errors into one exception
	public static void executeCScript(String cscriptid, List<String> filteredDocumentIDs, CScriptType cscriptType) throws WorflowJobTechnicalFailureException {
		StringBuilder sb = new StringBuilder();
		try {
			// A failing document does not stop the loop; each failure adds one line to the
			// collected text and the remaining documents still run.
			for (String documentID : filteredDocumentIDs) {
				CometServer cometServer = serviceLocator.getCometServer();

				LOGGER.info("execute CScript: {}: {}", documentID);
					String result = "";
					LOGGER.info("Documents for scripts: {}", documentID);
					switch (cscriptType) {
						case EXECCSCRIPT:
							result = CScriptJob.execCScript(cometServer, getSessionId(), documentID, cscriptid, "", Comet.DEFAULT_PDF_PROFILE, true);
						break;
						case EXECCSRIPT2:
							result = CScriptJob.execCScript2(cometServer, getSessionId(), documentID, cscriptid, "", Comet.DEFAULT_PDF_PROFILE, true, true);
						break;
					default:
						break;
					}
				
				// A non-null exception parsed from the script's result string marks this document
				// as failed.
				ServerException se = CScriptJob.generateExceptionFromResultString(result);
				if (se != null) {
					sb.append("Technical error occured when executing document id: ");
					sb.append(documentID);
					sb.append(se.getFormattedMessage());
					sb.append(" CSriptId: ");
					sb.append(cscriptid);
					sb.append("\n");
				}
			}
			
			// Keeps the message at most 999 characters. For 1500 collected characters, it deletes
			// from 999 minus the notice length to the end and appends the notice, giving exactly
			// 999.
			if (sb.length() > 999) {
				String str = "... To many errors occured. The message was truncated to 1000 signs.";
				sb = sb.delete(999 - str.length(), sb.length());
				sb.append(str);
			}

			// All collected failures leave as one technical failure with code -3, after every
			// document has been tried.
			if (sb.length() > 0) {
				throw new WorflowJobTechnicalFailureException(-3, BusinessRulesCheckWorkflowJob.class, sb.toString());
			}
		} catch (NamingException e) {
			LOGGER.error("Naming exception occured", e);
			throw new WorflowJobTechnicalFailureException(-1, Utils.class,
					"Naming exception occured: " + e.getMessage());
		} catch (ServerException e) {
			LOGGER.error("Server exception occured", e);
			throw new WorflowJobTechnicalFailureException(-1, Utils.class,
					"Server exception occured: " + e.getMessage());
		}
	}

	
	/**
	 * Print parameters list to logger
	 * 
	 * @param parameters
	 */
	public static void printsParametersToLogger(final Map<String, Object> parameters) {
		LOGGER.info("### Hello Workflow JOB! -> ExecCscriptWorkflowJob-exec ###");
		if (parameters != null)
			for (Map.Entry<String, Object> entry : parameters.entrySet()) {
				String key = entry.getKey();
				// The session id is never logged; its value is replaced by "***".
				Object value = PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : entry.getValue();
				LOGGER.info("{} -> {}", key, value);
			}
	}

	/**
	 * The three checks are joined with &&, so a document that fails the status check skips the
	 * parameter lookups. Each check passes when its filter is empty, e.g. status "", identifier ""
	 * and value "" match every document.
	 */
	public static boolean isDocumentMatchingToGivenParams(String documentStatusId, String documentParamIdentifier,
			String documentParamValue, String documentID) throws ServerException {
		return documentStatusIdCheck(documentStatusId, documentID) && documentParamIdentifierCheck(documentParamIdentifier, documentID) && documentParamValueCheck(documentParamIdentifier, documentParamValue, documentID);
	}

	/**
	 * Passes when documentParamValue is empty; otherwise the document must hold the identified
	 * parameter with that value, compared according to the parameter's type. With an empty
	 * identifier no lookup is made, so a non-empty value fails every document, e.g. identifier ""
	 * and value "X" give false.
	 */
	private static boolean documentParamValueCheck(String documentParamIdentifier, String documentParamValue,
			String documentID) throws ServerException {
		boolean isDocumentFound = false;
		if(!documentParamIdentifier.isEmpty()) {
                // Finds the parameter definition by identifier and uses the type of the first
                // result; an unlisted type or a missing definition leaves the document unmatched.
                PucParam[] params = serviceLocator.getCometDataLocal()
                        .getPucParam(getSessionId(), 0, "", "", documentParamIdentifier, 0,
                                0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "",
                                "", -1);
                if (null != params && params.length > 0) {
                    PucParam param = params[0];
                    if (null != param) {
                        int paramType = param.getType();
                        // 1: text value, compared directly
                        if(1 == paramType){
                            // Matches when the document has a parameter row with this identifier
                            // and exactly this value.
                            isDocumentFound = serviceLocator.getCometDataLocal()
                                    .getPucDocumentParam(getSessionId(), 0, 0, documentID, "", "",
                                            0, documentParamIdentifier, documentParamValue,
                                            "", "", 0, "", "", "", "").length > 0;
                        // 2: dropdown value, compared by id or value
                        } else if(2 == paramType) {
                            PucDocumentParam[] docsparam = serviceLocator.getCometDataLocal()
                                    .getPucDocumentParam(getSessionId(), 0, 0, documentID, "", "",
                                            0, documentParamIdentifier, "", "", "", 0, "", "", "", "");
                            if (null != docsparam && docsparam.length > 0) {
                                PucDocumentParam docparam = docsparam[0];
                                if (null != docparam) {
                                    // The document's stored dropdown choice. The filter may give
                                    // either its numeric id, e.g. "12" matches id 12, or the
                                    // dropdown entry's value.
                                    int comboItem = docparam.getParamDropDownValueID();
                                    if (documentParamValue.equals(comboItem+"")) {
                                            isDocumentFound = true;
                                    } else {
                                        // Runs only when the id does not match: it fetches the
                                        // dropdown entry by id and compares the filter with its
                                        // getIValue.
                                        PucParamDropdownValue[] ddValues = serviceLocator
                                                .getCometDataLocal()
                                                .getPucParamDropDownValue(getSessionId(),
                                                        comboItem, "", "", "", 0, 0,
                                                        "", "", "", "");
                                        if (null != ddValues && ddValues.length > 0) {
                                            PucParamDropdownValue ddValue = ddValues[0];
                                            if (null != ddValue) {
                                                if (documentParamValue.equals(ddValue.getIValue())) {
                                                    isDocumentFound = true;
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        // 3: boolean value, stored as "1" or "0"
                        } else if(3 == paramType) {
                            // "true" or "yes" in any case, or "1", are searched as "1"; every
                            // other value, such as "false" or "no", searches "0".
                            isDocumentFound = serviceLocator.getCometDataLocal()
                                    .getPucDocumentParam(getSessionId(), 0, 0, documentID, "", "",
                                            0, documentParamIdentifier,
                                            "true".equalsIgnoreCase(documentParamValue) || "yes".equalsIgnoreCase(documentParamValue) || "1"
                                                    .equals(documentParamValue) ?
                                                    "1" : "0", "", "", 0, "", "", "", "")
                                    .length > 0;
                        }
                    }
                }
		}
		// An empty value passes here whatever the lookups found.
		return whenValueXisEmptyOrValueY(documentParamValue, isDocumentFound);
	}

	/**
	 * Passes when the identifier is empty; otherwise the document must have at least one parameter
	 * row with that identifier, whatever its value. The lookup runs even for an empty identifier,
	 * but its result is then ignored.
	 */
	private static boolean documentParamIdentifierCheck(String documentParamIdentifier, String documentID) throws ServerException {
		boolean isDocumentFound = serviceLocator.getCometDataLocal()
				.getPucDocumentParam(getSessionId(), 0, 0, documentID, "", "", 0, documentParamIdentifier, "", "", "", 0, "", "", "", "")
				.length > 0;

		return whenValueXisEmptyOrValueY(documentParamIdentifier, isDocumentFound);
	}

	/**
	 * simple logic check: true if x is empty or y is true
	 * @param x value that makes the check pass when empty
	 * @param y result used when x is not empty
	 * @return x.isEmpty() || y
	 */
	public static boolean whenValueXisEmptyOrValueY(String x, boolean y) {
		return x.isEmpty() || y;
	}

	/**
	 * Passes when no status is given; otherwise it asks the workflow bean whether the document is
	 * in that status. The call is made in both cases.
	 */
	private static boolean documentStatusIdCheck(String documentStatusId, String documentID) throws ServerException {
		boolean isDocumentFound = serviceLocator.getNewWorkflowLocal().isObjectInStatusId(getSessionId(), documentID, documentStatusId);

		return whenValueXisEmptyOrValueY(documentStatusId, isDocumentFound);
	 }

	/**
	 * Name of plugin method.
	 * 
	 * @param lang
	 *            language of the name
	 * @param nametranslations
	 *            names by language
	 * @return Name of plugin method.
	 */
	public static String getMethodName(final String lang, final Map<String, String> nametranslations) {
		if (nametranslations.containsKey(lang))
			return nametranslations.get(lang);
		else
			return nametranslations.get(EN);
	}

	/**
	 * Set Gui parameters.
	 * 
	 * @param params
	 *            Parameterlist
	 * @param label
	 * @param actionClassId
	 * @return List of GUI Parameters.
	 */
	public static List<GuiParameter> setGUI(final Map<String, Object> params, int actionClassId, String label) {
		List<GuiParameter> result = new ArrayList<GuiParameter>();

		ActionsLocal actionsBean = null;

		try {
			actionsBean = serviceLocator.getActionsBean();
		} catch (NamingException e) {
			LOGGER.error("Error:",e);
		}

		List<GuiParameterComboBoxItem> lovValues = new ArrayList<GuiParameterComboBoxItem>();
		if(actionsBean != null) {
			try {
				Actions actions = actionsBean.getActions(getSessionId(), 0, 0, actionClassId);
				if (actions != null && actions.getList() != null) {

					for (Action action : actions.getList()) {
						// The shown text is the action name and the stored value is its id as a
						// string, which becomes the CSCRIPT_ID value.
						GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(action.getName(), Integer.toString(action.getId()));
						lovValues.add(comboitem);
					}
				}
			} catch (ServerException e) {
				LOGGER.error("Error:",e);
			}
		}

		// No entry is preselected, and only the English translation is set, to the given label.
		GuiParameter scripts = GuiParameter.getComboBox(label, CSCRIPTID, null, lovValues);
		scripts.setMandatory(true);
		if (params.containsKey(CSCRIPTID))
			scripts.setValue(params.get(CSCRIPTID).toString());
		scripts.getTranslations().put(EN, label);
		result.add(scripts);

		GuiParameter status = GuiParameter.getTextField("Document status", STATUS_WORKFLOW, "");
		status.setMandatory(false);
		status.getTranslations().put(DE, "Dokumentenstatus");
		status.getTranslations().put(EN, "Document status");
		if (params.containsKey(STATUS_WORKFLOW))
			status.setValue(params.get(STATUS_WORKFLOW).toString());
		result.add(status);


		GuiParameter documentParamIdentifier = GuiParameter.getTextField("Document parameter identifier", DOCUMENT_PARAM_IDENTIFIER, "");
		documentParamIdentifier.setMandatory(false);
		documentParamIdentifier.getTranslations().put(DE, "Parameter-Kennzeichnung des Dokuments");
		documentParamIdentifier.getTranslations().put(EN, "Document parameter identifier");
		if (params.containsKey(DOCUMENT_PARAM_IDENTIFIER))
			documentParamIdentifier.setValue(params.get(DOCUMENT_PARAM_IDENTIFIER).toString());
		result.add(documentParamIdentifier);

		GuiParameter documentParamValue = GuiParameter.getTextField("Document parameter value", DOCUMENT_PARAM_VALUE, "");
		documentParamValue.setMandatory(false);
		documentParamValue.getTranslations().put(DE, "Parameter-Wert des Dokuments");
		documentParamValue.getTranslations().put(EN, "Document parameter value");
		if (params.containsKey(DOCUMENT_PARAM_VALUE))
			documentParamValue.setValue(params.get(DOCUMENT_PARAM_VALUE).toString());
		result.add(documentParamValue);

		GuiParameter subPublications = GuiParameter.getCheckBox("Subpublications", SUBPUBLICATIONS, true);
		subPublications.getTranslations().put(DE, "Inklusive Dokumente aller Sub-Publikationen");
		subPublications.getTranslations().put(EN, "Including documents from all sub publications");
		subPublications.setMandatory(true);
		if (params.containsKey(SUBPUBLICATIONS))
			subPublications.setValue(Boolean.valueOf(params.get(SUBPUBLICATIONS).toString()).toString());
		result.add(subPublications);

		return result;
	}


	/**
	 *
	 * Cleaning of text: [ is replaced by (, ] by ), : by -, / and \ by _, doubled _ and - are collapsed
	 * @param text text to clean
	 * @return cleanedup text
	 */
	public static final String cleanText(String text) {
		text = CASUtils.cleantext(text);

		text = CASUtils.replaceAll(text,"\\[", "(" , 500);
		text = CASUtils.replaceAll(text ,"\\]", ")" , 500);
		text = CASUtils.replaceAll(text ,"\\:", "-" , 500);
		text = CASUtils.replaceAll(text ,"\\/", "_" , 500);
		text = CASUtils.replaceAll(text ,"\\\\", "_" , 500);

		// Collapsing comes after the replacements so that pairs they create are merged, e.g.
		// "a/\b" becomes "a__b" and then "a_b".
		text = CASUtils.replaceAll(text ,"__", "_" , 500);
		text = CASUtils.replaceAll(text ,"--", "-" , 500);

		return text;
	}

	/**
	 * Returns the names of profiles switched on in parameters: a key "profile:Print" with the
	 * string value "true" (exact case) yields "Print". The order follows the map's iteration
	 * order.
	 */
	public static List<String> getProfiles(final Map<String, Object> parameters){
		List<String> profilesList = new ArrayList<String>();
		// parameter names like profile:<name> which are true
		for (Map.Entry<String, Object> entry : parameters.entrySet()) {
			String key = entry.getKey();
			if (key.startsWith(PROFILE_PREFIX)
					&& "true".equals((String) parameters.get(key))) {
				// remove "profile:"
				String profile = key.substring(PROFILE_PREFIX.length());
				profilesList.add(profile);
			}
		}
		return profilesList;
	}

	/**
	 * For example, if CASUtils.cleantext leaves the profile unchanged, document "42" and profile
	 * "Web:Print" give "42_Web-Print_test".
	 */
	public static String getPDFDocumentName(final String documentID, final String pdfProfile) {
		// <documentID>_<cleaned pdfProfile>_test
		String suffix = "_" + Utils.cleanText(pdfProfile);

		return documentID + suffix + "_test";
	}

	
}
