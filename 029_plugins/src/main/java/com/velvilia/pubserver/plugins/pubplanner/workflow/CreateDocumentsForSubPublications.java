/*
 * Implements a workflow job that copies a source document into matching sibling branches of its
 * publication tree. getParameters and its helper builders describe the job's settings form, and
 * getMethodName gives the job's display name in several languages. exec loads the source document
 * and collects its chain of ancestor publications up to the root. createPublicationStructure then
 * selects qualifying sub-publications of the root through checkSecondLevelPublication and rebuilds
 * the source chain beneath each one with copyPublication. At the bottom of each rebuilt chain,
 * cloneDocument duplicates the document and mergeParameters optionally overwrites the copy's
 * parameters from the target publications. Publications found or created during a run are cached
 * in a static map that exec clears at the start of every run.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.cometData.result.SimpleDuplicateResult;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.exception.WorkflowJobBussinessException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless local EJB exposed to the plugin framework; its only instance field is the service
 * locator, and the publication cache is static, so nothing else is held between calls.
 */
@Stateless(mappedName = "CreateDocumentsForSubPublications")
@LocalBean
@PubServerPlugin(description = "Create documents for sub publications")
public class CreateDocumentsForSubPublications extends PluginControlDefault {

	
	private static final String EMPTY_STRING = "";
	/**
	 * These three codes serve two combos: the handling mode uses "1" for source values, "2" for
	 * all target parameters and "3" for filled target parameters, while the compare combos use "1"
	 * for equal and "2" for not equal.
	 */
	private static final String VALUE_THREE = "3";
	private static final String VALUE_TWO = "2";
	private static final String VALUE_ONE = "1";
	private static final String WORKFLOW_OF_THE_COPIED_DOCUMENT_LABEL = "Workflow of the copied document";
	private static final String WORKFLOW_PROCESS = "workflowProcess";
	private static final String HANDLING_DOCUMENT_VALUE_LABEL = "Handling Document Value";
	private static final String HANDLING_DOCUMENT_VALUE = "handlingDocumentValue";
	private static final String COMPARE_PARAM2 = "compareParam2";
	private static final String COMPARE_PARAM1 = "compareParam1";
	private static final String COMPARE_OF_PARAMETER_2_LABEL = "Compare of Parameter 2";
	private static final String COMPARE_OF_PARAMETER_1_LABEL = "Compare of Parameter 1";
	
	/**
	 * Keyed by language code, filled once in the static block below, and only read afterwards by
	 * getMethodName.
	 */
	private static final Map<String, String> nameTranslations;
    static
    {
    	nameTranslations = new HashMap<String, String>();
    	nameTranslations.put("en", "Create documents for sub publications");
    	nameTranslations.put("de", "Dokumente für Unterpublikationen erstellen");
    	nameTranslations.put("ja", "サブパブリケーション用ドキュメント作成");
    	nameTranslations.put("fr", "Créer documents pour sous-publications");
	}
    /**
     * Serves both as the process type used to list workflow processes and as the element type
     * passed to duplicateTreeElement.
     */
    private static final String DOCUMENT = "document";
    /**
     * These two keys hold the parameter identifiers the user types in; the same keys are read back
     * from the exec parameters in checkSecondLevelPublication.
     */
    private static final String PARAMETER_1_IDENTIFIER = "parameter1Identifier";
    private static final String PARAMETER_2_IDENTIFIER = "parameter2Identifier";
    
    /**
     * Key under which the workflow supplies the ID of the source document to exec.
     */
    private static final String DOCUMENTID = "<DOCUMENT_ID>";
    
    /**
     * Enum singleton that gives access to the local data and planner facades used by every server
     * call in this class.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    
	/**
	 * Returns the form fields in display order: workflow process, handling mode, then each
	 * parameter identifier followed by its compare combo, then the wfUrl label. Each builder
	 * pre-fills its field from params when the key is present, so reopening the form shows the
	 * saved choices.
	 */
	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters (@PubServerMethodParameter(name = "params") final Map<String, Object> params) 
	{
		List<GuiParameter> parameters = new ArrayList<>();
		System.out.println("### Hello Workflow JOB! -> CreateDocumentsForSubPublications-getParameters ### ");
		String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
		// The session ID is only logged as "***" or null, so its value never reaches the console.
		System.out.println("### Hello Workflow JOB! -> CreateDocumentsForSubPublications-getParameters ### sessionID=" + (sessionId != null ? "***" : null));
		parameters.add(createWorkflowProcessesCombo(sessionId, params));
		parameters.add(createHandlingDocumentValueCombo(params));
		parameters.add(createParameterIdentifier(params, PARAMETER_1_IDENTIFIER, "Parameter 1 identifier"));
		parameters.add(createEqualsCombo(params, COMPARE_PARAM1, COMPARE_OF_PARAMETER_1_LABEL, COMPARE_OF_PARAMETER_1_LABEL));
		parameters.add(createParameterIdentifier(params, PARAMETER_2_IDENTIFIER, "Parameter 2 identifier"));
		parameters.add(createEqualsCombo(params, COMPARE_PARAM2, COMPARE_OF_PARAMETER_2_LABEL, COMPARE_OF_PARAMETER_2_LABEL));
		// Field with an empty label under the key "wfUrl"; cloneDocument reads the value stored
		// under this key and passes it on when naming the copy.
		GuiParameter wfUrl = GuiParameter.getLabel("", "wfUrl");
		parameters.add(wfUrl);
		return parameters;
	}
	
	/**
	 * The combo starts empty and is mandatory, so the user has to choose a process unless a saved
	 * value under WORKFLOW_PROCESS replaces the empty default.
	 */
	private GuiParameter createWorkflowProcessesCombo(final String sessionID, final Map<String, Object> params)
	{
		GuiParameter wokflowProcessCB = GuiParameter.getComboBox(WORKFLOW_OF_THE_COPIED_DOCUMENT_LABEL, WORKFLOW_PROCESS, EMPTY_STRING, createWorkflowsProcessesComboDataProvider(sessionID));
		wokflowProcessCB.getTranslations().put("en", WORKFLOW_OF_THE_COPIED_DOCUMENT_LABEL);
		wokflowProcessCB.setMandatory(Boolean.TRUE);
		wokflowProcessCB.setValue(EMPTY_STRING);
		if (params.containsKey(WORKFLOW_PROCESS))
		{
			wokflowProcessCB.setValue(params.get(WORKFLOW_PROCESS).toString());
		}
		return wokflowProcessCB;
	}
	
	/**
	 * Lists the workflow processes of type "document" as combo items, each showing the process
	 * name and carrying the process ID converted to a string.
	 */
	private List<GuiParameterComboBoxItem> createWorkflowsProcessesComboDataProvider(final String sessionID)
	{
		List<GuiParameterComboBoxItem> valueFields = new ArrayList<>();
		try
		{
			List<WfmProcess> listOfProcess = serviceLocator.getPubPlanerfasadeLocal().getProcessessByType(sessionID, DOCUMENT);
			if (null != listOfProcess && !listOfProcess.isEmpty())
			{
				for (WfmProcess wfmProcess : listOfProcess) 
				{
					// A null process name is shown as an empty string so the item can still be
					// built; the ID is turned into text by concatenating it with "".
					GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(null != wfmProcess.getName() ? wfmProcess.getName() : "", wfmProcess.getId() + "");
					valueFields.add(comboitem);
				}
			}
		}
		catch (ServerException e)
		{
			// A failed lookup is only logged, and the method returns the list built so far, so the
			// form still renders with fewer or no choices.
			System.out.println("### Hello Workflow JOB! -> CreateDocumentsForSubPublications-createWorkflowsProcessesComboDataProvider ### Exception" + e.getLocalizedMessage());
		}
		return valueFields;
	}
	
	/**
	 * Defaults to "1", so unless a saved value replaces it, mergeParameters leaves the copied
	 * document's parameters as the duplication produced them.
	 */
	private GuiParameter createHandlingDocumentValueCombo(final Map<String, Object> params)
	{
		GuiParameter handlingDocumentValueCB = GuiParameter.getComboBox(HANDLING_DOCUMENT_VALUE_LABEL, HANDLING_DOCUMENT_VALUE, VALUE_ONE, createHandlingDocumentValueComboDataProvider());
		handlingDocumentValueCB.getTranslations().put("en", HANDLING_DOCUMENT_VALUE_LABEL);
		handlingDocumentValueCB.setMandatory(Boolean.TRUE);
		handlingDocumentValueCB.setValue(VALUE_ONE);
		if (params.containsKey(HANDLING_DOCUMENT_VALUE))
		{
			handlingDocumentValueCB.setValue(params.get(HANDLING_DOCUMENT_VALUE).toString());
		}
		return handlingDocumentValueCB;
	}

	/**
	 * Builds the three handling modes; their codes are the ones that mergeParameters tests.
	 */
	private List<GuiParameterComboBoxItem> createHandlingDocumentValueComboDataProvider()
	{
		List<GuiParameterComboBoxItem> valueFields = new ArrayList<>();
		GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem("use values from source document", VALUE_ONE);
		valueFields.add(comboitem);
		comboitem = new GuiParameterComboBoxItem("pass all parameters of target sub publication", VALUE_TWO);
		valueFields.add(comboitem);
		comboitem = new GuiParameterComboBoxItem("pass all filled parameters of target sub publication", VALUE_THREE);
		valueFields.add(comboitem);
		return valueFields;
	}
	
	/**
	 * Plain text field whose value is the parameter identifier compared in
	 * checkSecondLevelPublication; if it is left empty, that comparison is skipped.
	 */
	private GuiParameter createParameterIdentifier(final Map<String, Object> params, final String identifier, final String label)
	{
		GuiParameter parameterIdentifier = GuiParameter.getTextField(label, identifier, EMPTY_STRING);
		if (params.containsKey(identifier))
		{
			parameterIdentifier.setValue(params.get(identifier).toString());
		}
		parameterIdentifier.getTranslations().put("en", label);
		return parameterIdentifier;
	}
	
	/**
	 * The two compare modes; checkSecondLevelPublication treats any code other than "1" or "2" as
	 * a failed check.
	 */
	private List<GuiParameterComboBoxItem> createEqualValuesFields()
	{
		List<GuiParameterComboBoxItem> valueFields = new ArrayList<>();
		GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem("Equal", VALUE_ONE);
		valueFields.add(comboitem);
		comboitem = new GuiParameterComboBoxItem("Not equal", VALUE_TWO);
		valueFields.add(comboitem);
		return valueFields;
	}
	
	/**
	 * deLabel becomes the main label and enLabel the English translation; both callers pass the
	 * same constant. The default is "1", meaning equal.
	 */
	private GuiParameter createEqualsCombo(final Map<String, Object> params, final String identifier, final String deLabel, final String enLabel)
	{
		GuiParameter equalsCombo = GuiParameter.getComboBox(deLabel, identifier, VALUE_ONE, createEqualValuesFields());
		equalsCombo.getTranslations().put("en", enLabel);
		equalsCombo.setMandatory(Boolean.TRUE);
		equalsCombo.setValue(VALUE_ONE);
		if (params.containsKey(identifier))
		{
			equalsCombo.setValue(params.get(identifier).toString());
		}
		return equalsCombo;
	}
	
	/**
	 * Unknown languages fall back to English, and so does a null lang, because
	 * HashMap.containsKey(null) returns false for this map.
	 */
	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
	public String getMethodName (@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) 
	{
		if (nameTranslations.containsKey(lang))
		{
			return nameTranslations.get(lang);
		}
		return nameTranslations.get("en");
	}
	
	/**
	 * Runs the job for one source document. Missing input is reported with codes -8 to -5, and any
	 * ServerException other than the two workflow exceptions is rethrown as a technical failure
	 * with code -4.
	 */
	@PubServerMethod(label = "Create documents for sub publications", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
	public void exec (@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException
	{
		System.out.println("### Hello Workflow JOB! -> Create documents for sub publications-exec ###");
		if(parameters!=null)
		{
			for(String key:parameters.keySet())
			{
				// Prints every incoming parameter for diagnosis, with the session ID masked.
				System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key)
						? "***" : parameters.get(key)));
			}
		}
		
		try
		{
			// Every ServerException thrown in this block is caught by the second catch below and
			// wrapped, so callers see code -4 with the original message rather than codes -8 to
			// -5.
			if (null == parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString()))
			{
				throw new ServerException(-8, CreateDocumentsForSubPublications.class, "sessionID is NULL or is empty");
			}
			String sessionID = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
			if (null == parameters.get(DOCUMENTID))																							//get the sourceDocumentID
			{
				throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "sourceDocID is empty");
			}
			String sourceDocumentID = (String) parameters.get(DOCUMENTID);
			// A present but empty ID is rejected separately from a missing one, using code -6.
			if (sourceDocumentID.equals(EMPTY_STRING))
			{
				throw new ServerException(-6, CheckDocumentParameterEqWorkflowJob.class, "sourceDocID is empty");
			}
			PucDocument doc = serviceLocator.getCometDataLocal().getPucDocument(sessionID, sourceDocumentID);				//get the pucDocument by the sourceDocumentID
			if (null == doc)
			{
				throw new ServerException(-5, CheckDocumentParameterEqWorkflowJob.class, "document is NULL");
			}
			Map<Integer, PucPublication> sourceDocPublicationHash = getSourcePublications(1, doc.getPublicationId());				//collect the publication chain of the source document, level 1 being its own publication
			// With the document in publication C, C's parent B and B's parent A at the top, the
			// map is {1:C, 2:B, 3:A}, and after the descending sort levelsList is [3, 2, 1].
			List<Integer> levelsList = new ArrayList<>();
			levelsList.addAll(sourceDocPublicationHash.keySet());
			// sort levels descending so that the root publication comes first
			Collections.sort(levelsList, new Comparator<Integer>()
			{
				@Override
				public int compare(Integer o1, Integer o2)
				{
					return Integer.compare(o2, o1);
				}
			});
			// The highest level is the root publication, because getSourcePublications stops only
			// where a publication has no usable parent.
			PucPublication mainPublication = sourceDocPublicationHash.get(levelsList.get(0));
			if (null == mainPublication)
			{
				throw new ServerException(-5, CheckDocumentParameterEqWorkflowJob.class, "Root publication is NULL");
			}
			// Must run before the structure is built, so that copyPublication sees only
			// publications found or created during this run.
			publicationsCache.clear();
			// The walk starts at posLevel 0 on the root; no target branch is chosen yet, so
			// level2Publication is null. The source document is passed in as the document to
			// duplicate.
			createPublicationStructure(sessionID, sourceDocPublicationHash, levelsList, mainPublication, 0, parameters, null, doc);
		}
		catch (WorkflowJobBussinessException | WorflowJobTechnicalFailureException e)
		{
			// Rethrown unchanged so they are not wrapped by the broader ServerException handler
			// that follows.
			throw e;
		}
		catch (ServerException ex)
		{
			// Wraps the failure as a technical failure and keeps the original formatted message in
			// the text.
			throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class, "Exception during execution: " + ex.getFormattedMessage());
		}
	}
	
	/**
	 * Decides whether a candidate sub-publication of the root qualifies as a target. It must have
	 * the same publication type as basePublication, the source document's branch under the root.
	 * It must then pass every configured parameter comparison between a parameter of the source
	 * document and the parameter of the candidate with the same identifier.
	 */
	private boolean checkSecondLevelPublication(final String sessionID, final Map<String, Object> parameters, final PucDocument baseDocument, final PucPublication basePublication, final PucPublication level2Publication) throws ServerException
	{
		boolean result = Boolean.FALSE;
		if (!basePublication.getPublicationtypeId().equals(level2Publication.getPublicationtypeId()))					//check if publications are of the same publication type
		{
			return Boolean.FALSE;
		}
		// A missing or empty identifier means this comparison is not configured; firstParamCheck
		// records whether it was.
		String param1Identifier = parameters.containsKey(PARAMETER_1_IDENTIFIER) ? (String) parameters.get(PARAMETER_1_IDENTIFIER) : null;
		boolean firstParamCheck = Boolean.FALSE;
		if (null != param1Identifier && !param1Identifier.equals(EMPTY_STRING))															//get the first parameter
		{
			firstParamCheck = Boolean.TRUE;
			PucDocumentParam sourceDocParam1 = getDocumentParam(sessionID, baseDocument, param1Identifier);								//get the document parameter for the pucDocument and parameter identifier
			PucPublicationParam level2PubParam1 = getPublicationParam(sessionID, level2Publication, param1Identifier);						//get the publication parameter for the pucPublication and parameter identifier
																																			//compare parameters
			String param1Compare = parameters.containsKey(COMPARE_PARAM1) ? (String) parameters.get(COMPARE_PARAM1) : VALUE_ONE;
			if (VALUE_ONE.equals(param1Compare))																								//if the compare value is equal
			{
				// In equal mode, both parameters must exist, each of value, value2 and value3 must
				// be equal or null on both sides, and the dropdown value IDs must match. For
				// example, "A"/null/null/0 on the document against "A"/null/null/0 on the
				// publication passes.
				if (	null != sourceDocParam1 && null != level2PubParam1 && 
						((null != sourceDocParam1.getValue() && null != level2PubParam1.getValue() && sourceDocParam1.getValue().equals(level2PubParam1.getValue()) || (null == sourceDocParam1.getValue() && null == level2PubParam1.getValue())) &&
						(null != sourceDocParam1.getValue2() && null != level2PubParam1.getValue2() && sourceDocParam1.getValue2().equals(level2PubParam1.getValue2()) || (null == sourceDocParam1.getValue2() && null == level2PubParam1.getValue2())) &&
						(null != sourceDocParam1.getValue3() && null != level2PubParam1.getValue3() && sourceDocParam1.getValue3().equals(level2PubParam1.getValue3()) || (null == sourceDocParam1.getValue3() && null == level2PubParam1.getValue3())) &&
						sourceDocParam1.getParamDropDownValueID() == level2PubParam1.getParamDropDownValueID()))
				{
					result = Boolean.TRUE;
				}
			}
			else if (VALUE_TWO.equals(param1Compare))																							//if the compare value is not equal
			{
				// In not-equal mode, both parameters must exist, and at least one of the three
				// values must differ, where a null on only one side counts as a difference, or the
				// dropdown IDs must differ. A parameter missing on either side fails both modes.
				if (	null != sourceDocParam1 && null != level2PubParam1 && 
						((null != sourceDocParam1.getValue() && null != level2PubParam1.getValue() && !sourceDocParam1.getValue().equals(level2PubParam1.getValue()) || (null != sourceDocParam1.getValue() && null == level2PubParam1.getValue()) || (null == sourceDocParam1.getValue() && null != level2PubParam1.getValue())) ||
						(null != sourceDocParam1.getValue2() && null != level2PubParam1.getValue2() && !sourceDocParam1.getValue2().equals(level2PubParam1.getValue2()) || (null != sourceDocParam1.getValue2() && null == level2PubParam1.getValue2()) || (null == sourceDocParam1.getValue2() && null != level2PubParam1.getValue2())) ||
						(null != sourceDocParam1.getValue3() && null != level2PubParam1.getValue3() && !sourceDocParam1.getValue3().equals(level2PubParam1.getValue3()) || (null != sourceDocParam1.getValue3() && null == level2PubParam1.getValue3()) || (null == sourceDocParam1.getValue3() && null != level2PubParam1.getValue3())) ||
						sourceDocParam1.getParamDropDownValueID() != level2PubParam1.getParamDropDownValueID()))
				{
					result = Boolean.TRUE;
				}
			}
		}
		// Continues only if parameter 1 was configured and passed, or was not configured at all; a
		// configured parameter 1 that failed returns false here.
		if (result && firstParamCheck || !result && !firstParamCheck)
		{
			String param2Identifier = parameters.containsKey(PARAMETER_2_IDENTIFIER) ? (String) parameters.get(PARAMETER_2_IDENTIFIER) : null;
			if (null != param2Identifier && !param2Identifier.equals(EMPTY_STRING))
			{
				// Once parameter 2 is configured, the outcome from parameter 1 is discarded and
				// only this comparison decides.
				result = Boolean.FALSE;
				PucDocumentParam sourceDocParam2 = getDocumentParam(sessionID, baseDocument, param2Identifier);
				PucPublicationParam level2PubParam2 = getPublicationParam(sessionID, level2Publication, param2Identifier);
				
				String param2Compare = parameters.containsKey(COMPARE_PARAM2) ? (String) parameters.get(COMPARE_PARAM2) : VALUE_ONE;
				if (VALUE_ONE.equals(param2Compare))
				{
					if (	null != sourceDocParam2 && null != level2PubParam2 && 
							((null != sourceDocParam2.getValue() && null != level2PubParam2.getValue() && sourceDocParam2.getValue().equals(level2PubParam2.getValue()) || (null == sourceDocParam2.getValue() && null == level2PubParam2.getValue())) &&
							(null != sourceDocParam2.getValue2() && null != level2PubParam2.getValue2() && sourceDocParam2.getValue2().equals(level2PubParam2.getValue2()) || (null == sourceDocParam2.getValue2() && null == level2PubParam2.getValue2())) &&
							(null != sourceDocParam2.getValue3() && null != level2PubParam2.getValue3() && sourceDocParam2.getValue3().equals(level2PubParam2.getValue3()) || (null == sourceDocParam2.getValue3() && null == level2PubParam2.getValue3())) &&
							sourceDocParam2.getParamDropDownValueID() == level2PubParam2.getParamDropDownValueID()))
					{
						result = Boolean.TRUE;
					}
				}
				else if (VALUE_TWO.equals(param2Compare))
				{
					if (	null != sourceDocParam2 && null != level2PubParam2 && 
							((null != sourceDocParam2.getValue() && null != level2PubParam2.getValue() && !sourceDocParam2.getValue().equals(level2PubParam2.getValue()) || (null != sourceDocParam2.getValue() && null == level2PubParam2.getValue()) || (null == sourceDocParam2.getValue() && null != level2PubParam2.getValue())) ||
							(null != sourceDocParam2.getValue2() && null != level2PubParam2.getValue2() && !sourceDocParam2.getValue2().equals(level2PubParam2.getValue2()) || (null != sourceDocParam2.getValue2() && null == level2PubParam2.getValue2()) || (null == sourceDocParam2.getValue2() && null != level2PubParam2.getValue2())) ||
							(null != sourceDocParam2.getValue3() && null != level2PubParam2.getValue3() && !sourceDocParam2.getValue3().equals(level2PubParam2.getValue3()) || (null != sourceDocParam2.getValue3() && null == level2PubParam2.getValue3()) || (null == sourceDocParam2.getValue3() && null != level2PubParam2.getValue3())) ||
							sourceDocParam2.getParamDropDownValueID() != level2PubParam2.getParamDropDownValueID()))
					{
						result = Boolean.TRUE;
					}
				}
			}
		}
		// Outcome by case: with only parameter 1 set, its result; with parameter 2 set, its
		// result, provided parameter 1 passed or was unset; with neither identifier set, false, so
		// no candidate qualifies.
		return result;
	}
	
	/**
	 * Looks up the publication's parameters filtered by identifier and returns the first match, or
	 * null when there is none.
	 */
	private PucPublicationParam getPublicationParam(final String sessionID, final PucPublication publication, final String paramIdentifier) throws ServerException
	{
		PucPublicationParam[] pubParams = serviceLocator.getCometDataLocal().getPucPublicationParam(sessionID, 0, 0, publication.getId(), "", EMPTY_STRING, 0, paramIdentifier, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);
		if (null != pubParams && pubParams.length > 0)
		{
			return pubParams[0];
		}
		return null;
	}
	
	/**
	 * Same lookup as getPublicationParam but for a document; only the first match is used, and
	 * null means the identifier is absent.
	 */
	private PucDocumentParam getDocumentParam(final String sessionID, final PucDocument document, final String paramIdentifier) throws ServerException
	{
		PucDocumentParam[] docParams = serviceLocator.getCometDataLocal().getPucDocumentParam(sessionID, 0, 0, document.getId(), "", EMPTY_STRING, 0, paramIdentifier, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);
		if (null != docParams && docParams.length > 0)
		{
			return docParams[0];
		}
		return null;
	}
	
	/**
	 * Recursive walk keyed by posLevel, an index into the descending levelList. Level 0 chooses
	 * candidate branches under the root. Each middle level finds or creates the next publication
	 * of the source chain under the current one. The last index, which matches level 1 (the source
	 * document's own publication), duplicates the document. level2Publication carries the chosen
	 * branch down through the recursion.
	 */
	private boolean createPublicationStructure(String sessionID, Map<Integer, PucPublication> structureHash, List<Integer> levelList, PucPublication mainPublication, int posLevel, final Map<String, Object> parameters, PucPublication level2Publication, final PucDocument clonedDoc) throws ServerException
	{
		boolean result = Boolean.TRUE;
		System.out.println("### createPublicationStructure ### posLevel=" + posLevel);
		if (0 == posLevel)		//treat the 1st level
		{
			// Publications fetched by the root's ID are the candidates; a null or empty result
			// means there is nothing to copy to.
			PucPublication[] langPubs = serviceLocator.getCometDataLocal().getPucPublications(sessionID, mainPublication.getId());
			if (null != langPubs && 0 < langPubs.length)
			{
				System.out.println("### createPublicationStructure ### langPubs.length=" + langPubs.length);
				int index = 0;
				while (index < langPubs.length)
				{
					System.out.println("### createPublicationStructure ### while index=" + index);
					PucPublication pub = langPubs[index];
					// Every language sub-publication of the root is a candidate except the one
					// already holding the source document. levelList.get(1) is the level directly
					// under the root, so a chain of a single level yields no candidates.
					if (	null != pub &&									//if the found publication is not null
							1 < levelList.size() &&
							!pub.getId().equals(structureHash.get(levelList.get(1)).getId()))	//and it is not the second level publication of the source document
					{
						System.out.println("### createPublicationStructure ### first if");
						// Compares the candidate against the source's own branch under the root,
						// levelList.get(1), using the configured parameter checks.
						if (checkSecondLevelPublication(sessionID, parameters, clonedDoc, structureHash.get(levelList.get(1)), pub))
						{
							// Recursion for the qualifying candidate starts at posLevel 1, with
							// the candidate as both the current parent and the chosen branch.
							result = createPublicationStructure(sessionID, structureHash, levelList, pub, 1, parameters, pub, clonedDoc);
						}
					}
					index++;
				}
				System.out.println("### createPublicationStructure ### after while");
			}
		}
		else if (posLevel + 1 < levelList.size())
		{
			// With levels [3, 2, 1], posLevel 1 copies the level-1 publication under the candidate
			// and recurses to posLevel 2, which clones the document. With levels [2, 1], posLevel
			// 1 already clones the document straight into the candidate.
			if (structureHash.containsKey(levelList.get(posLevel + 1)))							//if there are some other than the last level
			{
				// Mirrors the publication found at the next source level under the current target
				// publication, matched by label.
				PucPublication copiedPub = copyPublication(sessionID, mainPublication, structureHash.get(levelList.get(posLevel + 1)));	//get or create copy of the publication in the target location
				if (null == copiedPub)
				{
					// A null copy stops the whole run; exec turns this exception into a technical
					// failure.
					throw new ServerException(1, CreateDocumentsForSubPublications.class, "copied publication is NULL");
				}
				result = createPublicationStructure(sessionID, structureHash, levelList, copiedPub, posLevel + 1, parameters, level2Publication, clonedDoc);
			}
		}
		else																				//the last level publication
		{
			// Reached when posLevel is the last index; the document is duplicated into the
			// publication built or chosen for the source document's own level.
			cloneDocument(parameters, sessionID, clonedDoc, mainPublication.getId(), structureHash, level2Publication);
		}
		return result;
	}

	/**
	 * Duplicates the source document into the target publication, then applies the parameter
	 * handling chosen in the form to the new copy. Returns true whether or not the copy could be
	 * found afterwards.
	 */
	private boolean cloneDocument(final Map<String, Object> parameters, final String sessionID, final PucDocument sourceDocument, final String targetPublicationID, final Map<Integer, PucPublication> structureHash, final PucPublication level2Publication) throws ServerException
	{
		boolean result = Boolean.TRUE;
		Map<String, Object> docNameParams = new HashMap<>();
		// Settings passed to the duplication service; LANG, wfUrl and the workflow process come
		// from the job parameters, and the rest are fixed for creating a new document.
		docNameParams.put("PUBLICATIONID", targetPublicationID);
		docNameParams.put("DOCUMENTID", EMPTY_STRING);
		docNameParams.put("SESSIONID", sessionID);
		docNameParams.put("LANG", parameters.get("LANG"));
		docNameParams.put("COUNT", "1");
		docNameParams.put("wfCreatedBy", EMPTY_STRING);
		docNameParams.put("wfUrl", parameters.get("wfUrl"));
		// The process chosen in the workflow process combo is passed under the key
		// "workflowProcesID".
		docNameParams.put("workflowProcesID", parameters.get(WORKFLOW_PROCESS));		//get the workflow process associated to the documents
		docNameParams.put("USAGECONTEXT", "NEWDOCUMENT");
		docNameParams.put("STARTPAGE", EMPTY_STRING);
																						//duplicate the sourceDocument to the target publication    									
		HashMap<String, SimpleDuplicateResult> res = serviceLocator.getPubPlanerfasadeLocal().duplicateTreeElement(sessionID, DOCUMENT, sourceDocument.getId(), targetPublicationID, EMPTY_STRING, docNameParams);
		if (null != res)
		{
			// The duplication result is keyed by the source document ID; a missing entry or a null
			// map means no copy is post-processed.
			SimpleDuplicateResult inRes = res.get(sourceDocument.getId());
			if (null != inRes)
			{
				String newDocID = inRes.getNewID();										//get the duplicated document
				PucDocument doc = serviceLocator.getCometDataLocal().getPucDocument(sessionID, newDocID);						//get the new document
				if (null != doc)
				{
					mergeParameters(sessionID, doc, parameters);							//merge the parameters of the target publication and its parents into the new document
				}
				else
				{
					System.out.println("createStructure newDoc is null");
				}
			}
		}
		return result;
	}
	
	/**
	 * Mode "1", the default when the key is absent, leaves the copy untouched. Mode "2" writes
	 * every parameter of the copy's publication and its ancestors into the document, and mode "3"
	 * writes only parameters that have a value. Any other code gives an empty map and so changes
	 * nothing.
	 */
	private boolean mergeParameters(final String sessionID, 
									PucDocument doc, 
									final Map<String, Object> parameters) throws ServerException
	{
		boolean result = Boolean.TRUE;
		String handlindDocumentParamValue = parameters.containsKey(HANDLING_DOCUMENT_VALUE) ? (String) parameters.get(HANDLING_DOCUMENT_VALUE) : VALUE_ONE;
		// The mode comes from HANDLING_DOCUMENT_VALUE, which is cast to String, so it has to be
		// stored as text.
		if (!VALUE_ONE.equals(handlindDocumentParamValue))
		{
			// The copy's current parameters are keyed by parameter definition ID so they can be
			// matched to publication parameters that use the same definition.
			Map<Integer, PucDocumentParam> docParamHash = getCurrentParamsForDocument(sessionID, doc.getId());
			Map<Integer, PucPublicationParam> pubParamHash = new HashMap<>();
			if (VALUE_TWO.equals(handlindDocumentParamValue))
			{
				pubParamHash = getParamsForPublicationsRecursivellyUp(sessionID, doc.getPublicationId(), Boolean.FALSE);
			}
			else if (VALUE_THREE.equals(handlindDocumentParamValue))
			{
				pubParamHash = getParamsForPublicationsRecursivellyUp(sessionID, doc.getPublicationId(), Boolean.TRUE);
			}
			// Parameter IDs are matched one by one: if the copy already has the parameter, it is
			// updated, otherwise it is inserted.
			if (null != pubParamHash && !pubParamHash.isEmpty())
			{
				for (Integer integer : pubParamHash.keySet())
				{
					if (docParamHash.containsKey(integer))
					{
						// The update keeps the document parameter's own row ID, definition ID and
						// sort order, and takes every other field from the publication parameter.
						serviceLocator.getCometDataLocal().insertUpdatePucDocumentParam(sessionID, docParamHash.get(integer).getId(), docParamHash.get(integer).getParamId().getId(), doc.getId(), pubParamHash.get(integer).getName(), pubParamHash.get(integer).getGroupname(), docParamHash.get(integer).getSort(), pubParamHash.get(integer).getIdentifier(), pubParamHash.get(integer).getValue(), pubParamHash.get(integer).getValue2(), pubParamHash.get(integer).getValue3(), pubParamHash.get(integer).getParamDropDownValueID(), pubParamHash.get(integer).getEntityID(), pubParamHash.get(integer).getEntityModel(), pubParamHash.get(integer).getRecordstringID());
					}
					else
					{
						// ID -1 inserts a new document parameter, and this one takes its sort
						// order from the publication parameter.
						serviceLocator.getCometDataLocal().insertUpdatePucDocumentParam(sessionID, -1, pubParamHash.get(integer).getParamID().getId(), doc.getId(), pubParamHash.get(integer).getName(), pubParamHash.get(integer).getGroupname(), pubParamHash.get(integer).getSort(), pubParamHash.get(integer).getIdentifier(), pubParamHash.get(integer).getValue(), pubParamHash.get(integer).getValue2(), pubParamHash.get(integer).getValue3(), pubParamHash.get(integer).getParamDropDownValueID(), pubParamHash.get(integer).getEntityID(), pubParamHash.get(integer).getEntityModel(), pubParamHash.get(integer).getRecordstringID());
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Loads all parameters of a document into a map keyed by parameter definition ID; null entries
	 * are skipped.
	 */
	private Map<Integer, PucDocumentParam> getCurrentParamsForDocument(final String sessionID, final String documentID) throws ServerException
	{
		Map<Integer, PucDocumentParam> docParamHash = new HashMap<>();
		PucDocumentParam[] docParams = serviceLocator.getCometDataLocal().getPucDocumentParam(sessionID, 0, 0, documentID, EMPTY_STRING, EMPTY_STRING, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);
		if (null != docParams && 0 < docParams.length)
		{
			for (int index = 0; index < docParams.length; index++)
			{
				PucDocumentParam docParam = docParams[index];
				if (null != docParam)
				{
					// If two document parameters share a definition ID, the later one in the array
					// replaces the earlier one.
					docParamHash.put(docParam.getParamId().getId(), docParam);
				}
			}
		}
		return docParamHash;
	}
	
	/**
	 * Collects parameters from the publication and then from each ancestor, where a parameter
	 * found lower in the tree wins over the same definition ID higher up. With onlyFill, a
	 * parameter counts only if one of its three values is non-empty or its dropdown ID is above 0.
	 */
	private Map<Integer, PucPublicationParam> getParamsForPublicationsRecursivellyUp(final String sessionID, final PucPublication publication, boolean onlyFill) throws ServerException
	{
		Map<Integer, PucPublicationParam> pubParamHash = new HashMap<>();
		PucPublicationParam[] pubParams = serviceLocator.getCometDataLocal().getPucPublicationParam(sessionID, 0, 0, publication.getId(), EMPTY_STRING, EMPTY_STRING, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);
		if (null != pubParams && 0 < pubParams.length)
		{
			for (int index = 0; index < pubParams.length; index++)
			{
				PucPublicationParam pubParam = pubParams[index];
				// For an empty child parameter in onlyFill mode, the filter drops it here, so an
				// ancestor's filled value for the same ID can fill the gap below.
				if (null != pubParam &&
						(!onlyFill || 
								(onlyFill && (
													(null != pubParam.getValue() && !pubParam.getValue().isEmpty()) ||
													(null != pubParam.getValue2() && !pubParam.getValue2().isEmpty()) ||
													(null != pubParam.getValue3() && !pubParam.getValue3().isEmpty()) ||
													(0 < pubParam.getParamDropDownValueID())
											)
								)
						)
					)
				{
					pubParamHash.put(pubParam.getParamID().getId(), pubParam);
				}
			}
		}
		// Stops climbing when the parent is missing or its ID is "" or "0", the same stop rule as
		// getSourcePublications.
		if (		null != publication.getPublicationId() && 
					!publication.getPublicationId().getId().equals(EMPTY_STRING) && !publication.getPublicationId().getId().equals("0"))
		{
			Map<Integer, PucPublicationParam> upPubParamHash = getParamsForPublicationsRecursivellyUp(sessionID, publication.getPublicationId(), onlyFill);
			if (	null != upPubParamHash && 
					!upPubParamHash.isEmpty())
			{
				for (Integer paramID : upPubParamHash.keySet())
				{
					// Example: child {7:"x"} and parent {7:"y", 9:"z"} give {7:"x", 9:"z"}.
					if (!pubParamHash.containsKey(paramID))
					{
						pubParamHash.put(paramID, upPubParamHash.get(paramID));
					}
				}
			}
		}
		return pubParamHash;
	}
	
	/**
	 * Maps each publication in the chain to its distance from the starting publication, beginning
	 * at level. A null publication returns an empty map.
	 */
	private Map<Integer, PucPublication> getSourcePublications(Integer level, PucPublication publication)
	{
		Map<Integer, PucPublication> result = new HashMap<>();
		if (null != publication)
		{
			result.put(level, publication);
			// A parent whose ID is "" or "0" is treated as no parent, so the publication before it
			// is the root and the highest level.
			if (	null != publication.getPublicationId() && 
					!publication.getPublicationId().getId().equals(EMPTY_STRING) && !publication.getPublicationId().getId().equals("0"))
			{
				Map<Integer, PucPublication> subRes = getSourcePublications(level.intValue() + 1, publication.getPublicationId());
				if (null != subRes)
				{
					result.putAll(subRes);
				}
			}
		}
		return result;
	}
	
	/**
	 * This static cache is shared by all instances, keyed by "parentId|label". An entry stays in
	 * place even if the publication is later deleted on the server, until the cache is cleared at
	 * the start of the next run.
	 */
	private static final Map<String, PucPublication> publicationsCache = new ConcurrentHashMap<>();
	/**
	 * Returns the publication under parentPublication whose label matches copyPublication. It
	 * tries the run cache first, then the server, and otherwise creates a new publication under
	 * parentPublication from copyPublication's data. It returns null only if the new publication
	 * cannot be read back.
	 */
	private PucPublication copyPublication(String sessionID, PucPublication parentPublication, PucPublication copyPublication) throws ServerException
	{
		PucPublication result = null;
		// Publication IDs are strings here, so + '|' concatenates and a key looks like
		// "42|Chapter"; the label alone decides whether two publications match.
		if (publicationsCache.containsKey(parentPublication.getId() + '|' + copyPublication.getLabel()))								//check if the publication was already copied
		{
			result = publicationsCache.get(parentPublication.getId() + '|' + copyPublication.getLabel());							//get the publication from the cache of copied publications
		}
		else
		{
			// When the server holds several publications with this label under the parent, the
			// first one returned is used.
			List<PucPublication> subPublications = serviceLocator.getCometDataLocal().getPucPublicationsByLabel(sessionID, parentPublication.getId(), copyPublication.getLabel());	//if the publication not exists yet in the cache search if it doesn't exist in the server 
			if (null != subPublications && !subPublications.isEmpty())									//if it exists	
			{
				publicationsCache.put(parentPublication.getId() + '|' + copyPublication.getLabel(), subPublications.get(0));		//cache it
				result = subPublications.get(0);
			}
			else																						//if the publication not exists in the cache and on the server as wanted
			{
				// The new publication copies label, description, type, project, sort order and
				// flags from the source-chain publication, but gets parentPublication as its
				// parent.
				String newPublicationID = serviceLocator.getCometDataLocal().insertUpdatePucPublication(	sessionID, "-1", 												//id -1 creates a new publication with the data of the source publication under the parent publication
												copyPublication.getLabel(), copyPublication.getDescription(), copyPublication.getForeignsystemkey(),
												copyPublication.getPublicationtypeId(), copyPublication.getProjectId(), copyPublication.getSort(),
												copyPublication.getActive(), copyPublication.getDeleted(), copyPublication.getDocumentId(),
												parentPublication.getId(), Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
				// The new publication is read back by its returned ID, so the cache and the caller
				// receive the full server entity rather than just the ID.
				PucPublication[] pubs = serviceLocator.getCometDataLocal().getPucPublications(sessionID, newPublicationID, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);
				if (null != pubs && 0 < pubs.length)
				{
					publicationsCache.put(parentPublication.getId() + '|' + copyPublication.getLabel(), pubs[0]);
					result = pubs[0];
				}
				else
				{
					// Nothing is cached, and null goes back to createPublicationStructure, which
					// raises an error.
					System.out.println("createStructure pubs is null");
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks a document parameter by identifier: it reads the parameter's definition and compares
	 * value slot checkValueNo according to the definition's type. Types other than 1, 2 and 3, or
	 * a missing parameter or definition, give false.
	 */
	private boolean checkParameter(final String sessionID, final PucDocument doc, final String checkParamIdentifier, final String checkValue, final int checkValueNo) throws ServerException, WorflowJobTechnicalFailureException
	{
		boolean result = Boolean.FALSE;
		// Only the first parameter with this identifier is checked.
		PucDocumentParam[] docParams = serviceLocator.getCometDataLocal().getPucDocumentParam(sessionID, 0, 0, doc.getId(), EMPTY_STRING, EMPTY_STRING, 0, checkParamIdentifier, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);						//get document parameter with required identifier
		if (null != docParams && 0 < docParams.length)
		{
			PucDocumentParam docParam = docParams[0];
			if (null != docParam)
			{
				// The definition is loaded by the parameter's definition ID because only it
				// carries the field type.
				PucParam[] params = serviceLocator.getCometDataLocal().getPucParam(sessionID, docParam.getParamId().getId(), EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, 0, 0, 0, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, 0, EMPTY_STRING, 0, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, 0);	//get the parameter record for the document parameter
				if (null != params && 0 < params.length)
				{
					PucParam param = params[0];
					if (null != param)
					{
						if (1 == param.getType())														//if type is text field
						{
							result = checkTextFieldParam(sessionID, docParam, checkValue, checkValueNo);
						}
						else if (2 == param.getType())													//if type is comboBox
						{
							result = checkComboParam(sessionID, docParam, checkValue, checkValueNo);
						}
						else if (3 == param.getType())													//if type is checkBox
						{
							result = checkCheckBoxParam(sessionID, docParam, checkValue, checkValueNo);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Text fields have three value slots numbered 1 to 3; any other number raises a technical
	 * failure with code -4.
	 */
	private boolean checkTextFieldParam (final String sessionID, final PucDocumentParam docParam, final String checkValue, final int checkValueNo) throws ServerException, WorflowJobTechnicalFailureException
	{
		boolean result = Boolean.FALSE;
		if (1 == checkValueNo)
		{
			result = checkEquals(checkValue, docParam.getValue());
		}
		else if (2 == checkValueNo)
		{
			result = checkEquals(checkValue, docParam.getValue2());
		}
		else if (3 == checkValueNo)
		{
			result = checkEquals(checkValue, docParam.getValue3());
		}
		else
		{
			throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class, "Exception during execution: Wrong valueNumber: " + checkValueNo + " for checking");
		}
		return result;
	}
	
	/**
	 * For combo boxes, the comparison uses the selected dropdown entry's values, not the values
	 * stored on the document parameter.
	 */
	private boolean checkComboParam(final String sessionID, final PucDocumentParam docParam, final String checkValue, final int checkValueNo) throws ServerException, WorflowJobTechnicalFailureException 
	{
		boolean result = Boolean.FALSE;
		// The entry is looked up by the parameter's dropdown value ID; if there is no entry, the
		// check returns false without looking at checkValueNo.
		PucParamDropdownValue[] ddValues = serviceLocator.getCometDataLocal().getPucParamDropDownValue(sessionID, docParam.getParamDropDownValueID(), EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, 0, 0, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);
		if (null != ddValues && 0 < ddValues.length)
		{
			PucParamDropdownValue ddValue = ddValues[0];
			if (null != ddValue)
			{
				if (1 == checkValueNo)
				{
					result = checkEquals(checkValue, ddValue.getIValue());
				}
				else if (2 == checkValueNo)
				{
					result = checkEquals(checkValue, ddValue.getIValue2());
				}
				else if (3 == checkValueNo)
				{
					result = checkEquals(checkValue, ddValue.getIValue3());
				}
				else
				{
					throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class, "Exception during execution: Wrong valueNumber: " + checkValueNo + " for checking");
				}
			}
		}
		return result;
	}
	
	/**
	 * Check boxes have only value slot 1; asking for any other slot raises a technical failure.
	 */
	private boolean checkCheckBoxParam(final String sessionID, final PucDocumentParam docParam, final String checkValue, final int checkValueNo) throws ServerException, WorflowJobTechnicalFailureException 
	{
		boolean result = Boolean.FALSE;
		if (1 == checkValueNo)
		{
			result = checkEquals(checkValue, docParam.getValue());
		}
		else
		{
			throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class, "Exception during execution: Cannot compare value No." + checkValueNo + " for parameter type checkBox");
		}
		return result;
	}
	
	/**
	 * Exact, case-sensitive comparison: a null stored value gives false, and eqString must not be
	 * null because equals is called on it.
	 */
	private boolean checkEquals(final String eqString, final String eqValue)
	{
		boolean result = Boolean.FALSE;
		if (eqString.equals(eqValue))
		{
			result = Boolean.TRUE;
		}
		return result;
	}
}
