/*
 * Checks, as a workflow job, whether one parameter attached to a document holds an expected value.
 * getParameters builds the form: a mandatory text field for the parameter identifier, a mandatory
 * combo box picking value slot 1 to 3 under the key valueFieldCB, a text field for the expected
 * value, and an empty label. exec reads those same keys back, validates the session and document
 * ids, loads the document and calls checkParameter. checkParameter finds the first matching
 * document parameter and its definition, then dispatches on the definition's type to a text,
 * dropdown or checkbox comparison. A mismatch ends in WorkflowJobBussinessException, and bad input
 * or server errors end in WorflowJobTechnicalFailureException.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.exception.WorkflowJobBussinessException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "CheckDocumentParameterEqWorkflowJob")
@LocalBean
@PubServerPlugin(description = "Checks if a parameter of a document is equal to a specific value.")
public class CheckDocumentParameterEqWorkflowJob extends PluginControlDefault
{

    /**
     * Maps a language code to the plugin's display name and is read only by getMethodName.
     */
    private static final Map<String, String> nameTranslations = new HashMap();
    private static final String PARAMETER_VALUE = "parameterValue";
    private static final String PARAMETER_IDENTIFIER = "parameterIdentifier";
    /**
     * Key under which the workflow passes the id of the document being processed.
     */
    private static final String DOCUMENTID = "<DOCUMENT_ID>";
    /**
     * The singleton enum instance that gives access to the data bean used for every document and
     * parameter lookup.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Filled once at class load, so the map is complete before getMethodName can run.
     */
    static
    {
        nameTranslations.put("en", "Check document parameter");
        nameTranslations.put("de", "Parameter des Dokuments überprüfen");
        nameTranslations.put("ja", "ドキュメントパラメータの確認");
        nameTranslations.put("fr", "Vérifier paramètres document");
    }

    /**
     * The field identifiers created here are the keys exec reads: parameterIdentifier,
     * valueFieldCB and parameterValue. The incoming params map holds values saved earlier, and
     * each builder uses it to prefill its field.
     */
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC,
            description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(
            @PubServerMethodParameter(name = "params") final Map<String, Object> params
    )
    {
        List<GuiParameter> parameters = new ArrayList();
        System.out.println("### Hello Workflow JOB! -> CheckDocumentParameterWorkflowJob-getParameters ### ");
        // The session id is read only for the log line below.
        String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
        // the session id is a credential, so only its presence is logged
        System.out.println("### Hello Workflow JOB! -> CheckDocumentParameterWorkflowJob-getParameters ### sessionID=" + (sessionId != null ? "***" : null));
        
        GuiParameter parameterIdentifier = createParameterIdentifier(params);
        parameters.add(parameterIdentifier);
        
        List<GuiParameterComboBoxItem> valueFields;
        // Builds the items "1", "2" and "3" for the value-slot combo box.
        valueFields = createValuesFields();
        
        // Both label arguments get the same English text, so the primary label and the "en"
        // translation match.
        GuiParameter valueFieldCB = createParamNoCombo(params, valueFields, "valueFieldCB","Value field", "Value field");
        parameters.add(valueFieldCB);
        
        GuiParameter valueToCompare = createValueParameterField(params);
        parameters.add(valueToCompare);

       
        // An empty label with the identifier wfUrl; nothing in this class reads it back.
        GuiParameter wfUrl = GuiParameter.getLabel("", "wfUrl");
        parameters.add(wfUrl);
        
        return parameters;
    }

    
        
    /**
     * The default value is ""; a stored value replaces it through toString, so a non-string entry
     * shows as its text form.
     */
    private GuiParameter createParameterIdentifier(final Map<String, Object> params)
    {
        GuiParameter parameterIdentifier = GuiParameter.getTextField("Parameter Identifier", "parameterIdentifier", "");
        parameterIdentifier.setMandatory(Boolean.TRUE);
        if (params.containsKey(PARAMETER_IDENTIFIER))
        {
            parameterIdentifier.setValue(params.get(PARAMETER_IDENTIFIER).toString());
        }
        parameterIdentifier.getTranslations().put("en", "Parameter Identifier");
        
        return parameterIdentifier;
    }

    /**
     * Not mandatory, so exec may receive no entry here, and it then compares against "".
     */
    private GuiParameter createValueParameterField(final Map<String, Object> params)
    {
        GuiParameter value = GuiParameter.getTextField("Value", "parameterValue", "");
        if (params.containsKey(PARAMETER_VALUE))
        {
            value.setValue(params.get(PARAMETER_VALUE).toString());
        }
        value.getTranslations().put("en", "Value");
        
        return value;
    }
    
    /**
     * Each item uses the same string as label and value, for example "2"/"2"; these three slots
     * are the range that checkTextFieldParam and checkComboParam accept.
     */
    private List<GuiParameterComboBoxItem> createValuesFields()
    {
        List<GuiParameterComboBoxItem> valueFields = new ArrayList();
        for (int i = 1; i <= 3; i++)
        {
            GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(i + "", i + "");
            valueFields.add(comboitem);
        }
        return valueFields;
    }
    
    /**
     * The default "1" is set both in the constructor and by setValue, then replaced by any stored
     * value under the identifier. deLabel becomes the primary label and enLabel the "en"
     * translation.
     */
    private GuiParameter createParamNoCombo(final Map<String, Object> params, final List<GuiParameterComboBoxItem> valuesFields, final String identifier, final String deLabel, final String enLabel)
    {
        GuiParameter valueFieldNo = GuiParameter.getComboBox(deLabel, identifier, "1", valuesFields);
        valueFieldNo.getTranslations().put("en", enLabel);
        valueFieldNo.setMandatory(Boolean.TRUE);
        valueFieldNo.setValue("1");
        if (params.containsKey(identifier))
        {
            valueFieldNo.setValue(params.get(identifier).toString());
        }
        
        return valueFieldNo;
    }
    
    
    
    /**
     * A code missing from the map falls back to English, for example "it" returns "Check document
     * parameter". A null code also falls back, because HashMap.containsKey(null) is false here.
     */
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC,
            description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(
            @PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues =
            {
            }) final String lang
    )
    {
        if (nameTranslations.containsKey(lang))
        {
            return nameTranslations.get(lang);
        }
        else
        {
            return nameTranslations.get("en");
        }
    }

    /**
     * Every failure leaves this method as one of the two workflow exception types. A false
     * comparison result is a business failure, while missing or invalid input and server errors
     * become technical failures.
     */
    @PubServerMethod(label = "Check Document Parameter", type = PluginMethod.MethodType.WORKFLOW_JOB,
            description = "plugin method called to execute the customized code during server workflow action")
    public void exec(
            @PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
            throws ServerException
    {
        System.out.println("### Hello Workflow JOB! -> CheckDocumentParameterWorkflowJob-exec ###");
        // Logs every entry before any validation, so the values show up even when the checks below
        // fail.
        if (parameters != null)
        {
            for (String key : parameters.keySet())
            {
                // the session id is a credential and is masked in the log
                Object value = PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key);
                System.out.println(key + " -> " + value);
            }
        }
        try
        {
            
            // Replaced by the parsed combo value; the 0 is never used for a comparison.
            int fieldNo = 0;
            
            // A missing value slot is a technical failure with code -4.
            if (null == parameters.get("valueFieldCB"))
            {
                throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
                        "Exception during execution: Missing parameter fieldNumber");
            }
            String fieldNoStr = (String) parameters.get("valueFieldCB");
            try
            {
                // For example "2" becomes 2, and "x" raises NumberFormatException, which is
                // rewrapped below. Numbers outside 1 to 3 still parse and are rejected later by
                // the type-specific check.
                fieldNo = Integer.parseInt(fieldNoStr);
            }
            catch (NumberFormatException e)
            {
                throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
                        "Exception during execution: " + e.getLocalizedMessage());
            }
            // The identifier and the expected value default to "" when absent, and the empty
            // identifier is still passed to the lookup.
            String parameterIdentifier = "";
            if (parameters.containsKey(PARAMETER_IDENTIFIER))
            {
                parameterIdentifier = (String) parameters.get(PARAMETER_IDENTIFIER);
            }
            String paramValue = "";
            if (parameters.containsKey(PARAMETER_VALUE))
            {
                paramValue = (String) parameters.get(PARAMETER_VALUE);
            }
            
            // The ServerException codes -8 to -5 raised here are caught by the last catch block
            // and turned into a technical failure that carries their formatted message.
            if (null == parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString()))
            {
                throw new ServerException(-8, CheckDocumentParameterEqWorkflowJob.class, "sessionID is NULL or is empty");
            }                      
            String sessionID = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
            
            // The null check comes before the equals test so that an absent id fails here and not
            // with a NullPointerException.
            if (null == parameters.get(DOCUMENTID))
            {
                throw new ServerException(-7, CheckDocumentParameterEqWorkflowJob.class, "sourceDocID is empty");
            }
            String sourceDocumentID = (String) parameters.get(DOCUMENTID);
            
            if (sourceDocumentID.equals(""))
            {
                throw new ServerException(-6, CheckDocumentParameterEqWorkflowJob.class, "sourceDocID is empty");
            }
            PucDocument doc = serviceLocator.getCometDataLocal().getPucDocument(sessionID, sourceDocumentID);
            if (null == doc)
            {
                throw new ServerException(-5, CheckDocumentParameterEqWorkflowJob.class, "document is NULL");
            }
            
            // False covers a real mismatch, but also no matching parameter row, no definition and
            // an unknown type. All of these are reported as the same business failure naming the
            // identifier, document id and expected value.
            if (!checkParameter(sessionID, doc, parameterIdentifier, paramValue, fieldNo))
            {
                throw new WorkflowJobBussinessException(-4, CheckDocumentParameterEqWorkflowJob.class,
                        "Exception during execution: Parameter:" + parameterIdentifier + " for document:" + doc.getId() + " is not equals:" + paramValue);
            }

        }
        catch (WorkflowJobBussinessException | WorflowJobTechnicalFailureException e)
        {
            // Rethrown unchanged so they do not reach the ServerException handler below and get
            // rewrapped.
            throw e;
        }
        catch (ServerException ex)
        {
            // Any other ServerException, including those raised above with codes -8 to -5, becomes
            // a technical failure with code -4.
            throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
                    "Exception during execution: " + ex.getFormattedMessage());
        }
       
    }
    
    /**
     * Finds the document's parameters filtered by the document id and identifier, which are the
     * only non-blank, non-zero arguments, and uses only the first row. It then loads that
     * parameter's definition by its param id, again taking the first row. Types 1, 2 and 3 go to
     * checkTextFieldParam, checkComboParam and checkCheckBoxParam. An empty lookup, a null row or
     * any other type leaves the result false.
     */
    private boolean checkParameter(final String sessionID, final PucDocument doc, final String checkParamIdentifier, final String checkValue, final int checkValueNo) throws ServerException, WorflowJobTechnicalFailureException
    {
        boolean result = Boolean.FALSE;
        PucDocumentParam[] docParams = serviceLocator.getCometDataLocal().getPucDocumentParam(sessionID, 0, 0, doc.getId(), "", "", 0, checkParamIdentifier, "", "", "", 0, "", "", "", "");
        if (null != docParams && 0 < docParams.length)
        {
            PucDocumentParam docParam = docParams[0];
            if (null != docParam)
            {
                PucParam[] params = serviceLocator.getCometDataLocal().getPucParam(sessionID, docParam.getParamId().getId(), "", "", "", 0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);

                if (null != params && 0 < params.length)
                {
                    PucParam param = params[0];
                    if (null != param)
                    {
                        if (1 == param.getType())
                        {
                            result = checkTextFieldParam(sessionID, docParam, checkValue, checkValueNo);
                        }
                        else if (2 == param.getType())
                        {
                            result = checkComboParam(sessionID, docParam, checkValue, checkValueNo);
                        }
                        else if (3 == param.getType())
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
     * Slot 1, 2 or 3 selects getValue, getValue2 or getValue3 of the document parameter. Any other
     * slot, such as 0 or 4, throws a technical failure and does not return false.
     */
    private boolean checkTextFieldParam(final String sessionID, final PucDocumentParam docParam, final String checkValue, final int checkValueNo) throws ServerException, WorflowJobTechnicalFailureException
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
            throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
                    "Exception during execution: Wrong valueNumber: " + checkValueNo + " for checking");
        }
        return result;
    
    }
    
    /**
     * Compares the stored dropdown entry, not the document parameter's own values. The entry is
     * looked up by the parameter's dropdown value id, and slot 1 to 3 selects getIValue,
     * getIValue2 or getIValue3. If the lookup returns nothing, the result is false and the slot
     * number is never checked.
     */
    private boolean checkComboParam(final String sessionID, final PucDocumentParam docParam, final String checkValue, final int checkValueNo) throws ServerException, WorflowJobTechnicalFailureException
    {
        boolean result = Boolean.FALSE;
                        
        PucParamDropdownValue[] ddValues = serviceLocator.getCometDataLocal().getPucParamDropDownValue(sessionID, docParam.getParamDropDownValueID(), "", "", "", 0, 0, "", "", "", "");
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
                    throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
                            "Exception during execution: Wrong valueNumber: " + checkValueNo + " for checking");
                }
            }                
        }            
        return result;
    
    }
    
    /**
     * Only slot 1 is supported; slots 2 and 3 throw a technical failure.
     */
    private boolean checkCheckBoxParam(final String sessionID, final PucDocumentParam docParam, final String checkValue, final int checkValueNo) throws ServerException, WorflowJobTechnicalFailureException
    {
        boolean result = Boolean.FALSE;
        
        if (1 == checkValueNo)
        {
            String docParamValue = docParam.getValue();
            // A null or empty stored value counts as "0", so an expected value of "0" matches an
            // unset checkbox.
            if ((docParamValue == null) || ((docParamValue != null) && docParamValue.isEmpty()))
            {
                docParamValue = "0";
            }
            result = checkEquals(checkValue, docParamValue);
        }
        else
        {
            throw new WorflowJobTechnicalFailureException(-4, CheckDocumentParameterEqWorkflowJob.class,
                    "Exception during execution: Cannot compare value No." + checkValueNo + " for parameter type checkBox");
        }
        return result;
        
    }
    
    /**
     * An exact, case-sensitive match where the expected value is the receiver: "abc" against "ABC"
     * is false, and a null stored value is false.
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
