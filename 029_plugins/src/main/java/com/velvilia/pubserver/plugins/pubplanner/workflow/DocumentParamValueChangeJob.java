/*
 * Lets a workflow write a value into one of three value slots of a named document parameter.
 * getParameters builds the job's form: a parameter identifier, a slot number from 1 to 3, the
 * value, and an empty label. exec reads the same keys back, together with the session ID and
 * document ID, loads the document and hands off to setParameter. setParameter finds the document
 * parameter and its definition and branches on the definition's type: types 1 and 3 overwrite the
 * chosen text slot through setParamTextValue, and type 2 is matched against dropdown entries in
 * setComboParam. A missing parameter ends as WorkflowJobBussinessException, and other failures end
 * as WorflowJobTechnicalFailureException.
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

@Stateless(mappedName = "DocumentParamValueChangeJob")
@LocalBean
@PubServerPlugin(description = "Checks if a parameter of a document is equal to a specific value.")
public class DocumentParamValueChangeJob extends PluginControlDefault
{

    /**
     * Maps a language code to the plugin label; it is filled once in the static block and read
     * only by getMethodName.
     */
    private static final Map<String, String> nameTranslations;
    /**
     * These two keys are both the form field identifiers and the keys exec reads, so the saved
     * form values come back to exec under the same names; changing one side alone breaks that
     * round trip.
     */
    private static final String PARAMETER_VALUE = "parameterValue";
    private static final String PARAMETER_IDENTIFIER = "parameterIdentifier";
    /**
     * Key under which the workflow passes the ID of the document being processed.
     */
    private static final String DOCUMENTID = "<DOCUMENT_ID>";
    /**
     * Source of every data access in this class: document, parameter, parameter definition and
     * dropdown lookups, and the write back.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    static
    {
        nameTranslations = new HashMap<String, String>();

        nameTranslations.put("en", "Change document parameter value");
        nameTranslations.put("de", "Parameterwert des Dokuments ändern");
        nameTranslations.put("ja", "ドキュメントパラメータ値の変更");
        nameTranslations.put("fr", "Modifier la valeur du paramètre du document");

    }

    public DocumentParamValueChangeJob()
    {
        super();
    }

    /**
     * params holds values saved earlier, so each field is prefilled from its matching key and an
     * edited job shows its stored settings.
     */
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(
            @PubServerMethodParameter(name = "params") final Map<String, Object> params)
    {
        List<GuiParameter> parameters = new ArrayList<GuiParameter>();

        System.out.println("### Hello Workflow JOB! -> " + DocumentParamValueChangeJob.class.getSimpleName()
                + "-getParameters ### ");

        // Get session ID
        final String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());

        // The session ID itself is not written to the log
        System.out.println("### Hello Workflow JOB! -> " + DocumentParamValueChangeJob.class.getSimpleName()
                + "-getParameters ### " + "sessionID=" + (sessionId != null ? "<hidden>" : null));

        // Parameter Identifier
        parameters.add(createParameterIdentifier(params));
        
        // Value on position No-X
        List<GuiParameterComboBoxItem> valueFields = createValuesFields();
        // "valueFieldCB" is the key exec parses as the slot number, so the combo's identifier and
        // that key must stay in step.
        parameters.add(createParamNoCombo(params, valueFields, "valueFieldCB", "Value field",
                        "Value field"));

        // Value for parameter
        parameters.add(createValueParameterField(params));

        // Empty label parameter "wfUrl"
        GuiParameter wfUrl = GuiParameter.getLabel("", "wfUrl");
        // Added as a label with empty text under the identifier "wfUrl".
        parameters.add(wfUrl);

        return parameters;
    }
    
    private GuiParameter createParameterIdentifier( final Map<String, Object> params)
    {
        // Mandatory, with an empty default until a saved value replaces it.
        GuiParameter parameterIdentifier = GuiParameter.getTextField("Parameter Identifier", PARAMETER_IDENTIFIER, "");
        parameterIdentifier.setMandatory(Boolean.TRUE);
        if (params.containsKey(PARAMETER_IDENTIFIER))
        {
            parameterIdentifier.setValue(params.get(PARAMETER_IDENTIFIER).toString());
        }
        parameterIdentifier.getTranslations().put("en", "Parameter Identifier");
        return parameterIdentifier;
    }

    private GuiParameter createValueParameterField(final Map<String, Object> params)
    {
        GuiParameter value = GuiParameter.getTextField("Value", PARAMETER_VALUE, "");
        if (params.containsKey(PARAMETER_VALUE))
        {
            value.setValue(params.get(PARAMETER_VALUE).toString());
        }
        value.getTranslations().put("en", "Value");
        return value;
    }
    
    /**
     * Builds the items "1", "2" and "3", each using the number as both label and value; these are
     * the only slot numbers that setParamTextValue and setComboParam accept.
     */
    private List<GuiParameterComboBoxItem> createValuesFields()
    {
        List<GuiParameterComboBoxItem> valueFields = new ArrayList<GuiParameterComboBoxItem>();
        final int goodcounter = 3;
        for ( int i = 1; i <= goodcounter; i++)
        {
            GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(i + "", i + "");
            valueFields.add(comboitem);
        }
        return valueFields;
    }
    
    private GuiParameter createParamNoCombo( final Map<String, Object> params,
            final List<GuiParameterComboBoxItem> valuesFields,
            final String identifier,
            final String deLabel,
            final String enLabel)
    {

        // The default "1" is passed to the combo and then set again as the value, and a saved
        // value under the identifier overrides both.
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
     * For example, "fr" returns the French label, while an unmapped code such as "es" falls back
     * to the English entry.
     */
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(
            @PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues =
            {
            }) final String lang)
    {
        if (nameTranslations.containsKey(lang))
        {
            return nameTranslations.get(lang);
        }
        return nameTranslations.get("en");
    }

    /**
     * Validation runs in a fixed order: slot number, session ID, document ID (present and then
     * non-empty), and document lookup. Only then is the write attempted.
     */
    @PubServerMethod(label = "Check Document Parameter", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(
            @PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
            throws ServerException
    {
        System.out.println("### Hello Workflow JOB! -> " + DocumentParamValueChangeJob.class.getSimpleName()
                + "-exec ###");
        // List the parameters, without the session ID value
        if (parameters != null)
        {
            final String sessionKey = PubPlannerPlugins.ParameterNames.SESSIONID.toString();
            for (String key : parameters.keySet())
            {
                System.out.println(key + " -> " + (sessionKey.equals(key) ? "<hidden>" : parameters.get(key)));
            }
        }
            
        try
        {
            
            int fieldNo = 0;
            
            // A missing slot number stops the job with code -4 before any data access.
            if(null == parameters.get("valueFieldCB"))
            {
                throw new WorflowJobTechnicalFailureException(
                                -4,
                                CheckDocumentParameterEqWorkflowJob.class,
                                "Exception during execution: " + "Missing parameter fieldNumber");
            }
            String fieldNoStr = (String) parameters.get("valueFieldCB");
            try
            {
                // For example, "2" parses to 2, while "x" raises NumberFormatException and becomes
                // a technical failure carrying the parse message. The range is not checked here; a
                // number such as 4 is rejected later by the slot branches.
                fieldNo = Integer.parseInt(fieldNoStr);
            } catch (NumberFormatException e)
            {
                throw new WorflowJobTechnicalFailureException(
                        -4,
                        CheckDocumentParameterEqWorkflowJob.class,
                        "Exception during execution: " + e.getLocalizedMessage());
            }

            // An absent identifier or value defaults to the empty string and processing continues
            // with it.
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
            
            //check session ID
             if (null == parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString()))
            {
                // These ServerExceptions (codes -8 down to -5) are caught at the end of this
                // method and rethrown as a technical failure with code -4.
                throw new ServerException(
                        -8,
                        CheckDocumentParameterEqWorkflowJob.class,
                        "sessionID is NULL or is empty");
            }

            final String sessionID = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());

            //get docID
            if (null == parameters.get(DOCUMENTID))
            {
                throw new ServerException(
                        -7,
                        CheckDocumentParameterEqWorkflowJob.class,
                        "sourceDocID is empty");
            }
            final String sourceDocumentID = (String) parameters.get(DOCUMENTID);
            //check if docID not empty
            if (sourceDocumentID.equals(""))
            {
                throw new ServerException(-6,
                        CheckDocumentParameterEqWorkflowJob.class,
                        "sourceDocID is empty");
            }

            //get doc from local
            PucDocument doc = serviceLocator.getCometDataLocal().getPucDocument(sessionID, sourceDocumentID);
            //check if doc not null
            if (null == doc)
            {
                throw new ServerException(-5,
                        CheckDocumentParameterEqWorkflowJob.class,
                        "document is NULL");
            }
            
            // A false result means there is no document parameter with that identifier, or its
            // definition could not be read, or its type is not 1, 2 or 3. In any of these cases
            // the job fails as a business error and not as a technical one.
            if (!setParameter(sessionID, doc, parameterIdentifier, paramValue, fieldNo))
            {
                throw new WorkflowJobBussinessException(
                            -4,
                            CheckDocumentParameterEqWorkflowJob.class,
                        "Exception during execution: Parameter:" + parameterIdentifier + " for document:" + doc.getId() + " not EXIST");
            }
        
        } catch (WorkflowJobBussinessException wfBusEx)
        {
            throw wfBusEx;
        }
        catch (WorflowJobTechnicalFailureException wfTecEx)
        {
            throw wfTecEx;
        }
        catch (ServerException ex)
        {
            // Rewrapped with code -4, keeping the original formatted message.
            throw new WorflowJobTechnicalFailureException(
                    -4,
                    CheckDocumentParameterEqWorkflowJob.class,
                    "Exception during execution: " + ex.getFormattedMessage());
        }
    }

    /**
     * Returns true when the value was stored and false when no usable parameter was found.
     * Type-specific errors such as a bad slot or an unmatched dropdown value are thrown instead of
     * returned.
     */
    private boolean setParameter( final String sessionID,
            final PucDocument doc,
            final String checkParamIdentifier,
            final String checkValue,
            final int checkValueNo)
            throws ServerException, WorflowJobTechnicalFailureException
    {
        boolean result = Boolean.FALSE;
        
        
        // Looks up the document's parameters by document ID and the given identifier.
        PucDocumentParam[] docParams = serviceLocator.getCometDataLocal().getPucDocumentParam(sessionID, 0, 0, doc.getId(), "", "", 0, checkParamIdentifier, "", "", "", 0, "", "", "", "");
        if (null != docParams && 0 <docParams.length)
        {
            //get the first value
            PucDocumentParam docParam = docParams[0];
            if (null != docParam)
            {
                // Loads the parameter definition through the document parameter's param ID, only
                // to read its type and, for dropdowns, its dropdown list ID.
                PucParam[] params = serviceLocator.getCometDataLocal().getPucParam(sessionID, docParam.getParamId().getId(), "", "", "", 0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "",0);
                if (null != params && 0 < params.length)
                {
                    //get the first value
                    PucParam param = params[0];
                    if (null != param)
                    {
                        // Type 1 and type 3 (checkbox, per the error text) both write a text slot;
                        // type 2 goes through the dropdown entries; any other type leaves result
                        // false.
                        if (1 == param.getType())
                        {
                            result = setParamTextValue(sessionID, docParam, checkValue, checkValueNo);
                        }
                        else if (2 == param.getType())
                        {
                            result = setComboParam(sessionID, docParam, checkValue,checkValueNo, param);
                        }
                        else if (3 == param.getType())
                        {
                            // For example, a checkbox parameter with slot 2 throws, because a
                            // checkbox accepts slot 1 only.
                            if (1 != checkValueNo)
                            {
                                throw new WorflowJobTechnicalFailureException(
                                                -4,
                                                CheckDocumentParameterEqWorkflowJob.class,
                                                "Exception during execution: " + "Cannot set value No." + checkValueNo + " for parameter type checkBox");
                            }
                            result = setParamTextValue(sessionID, docParam, checkValue, checkValueNo);
                        }
                    }
                }
            }
        }
        else
        {
            result = Boolean.FALSE;
        }
                
        return result;
    }

    /**
     * Saves the document parameter again, passing every current field unchanged except the chosen
     * slot: 1 replaces value, 2 replaces value2, 3 replaces value3. For example, numberValue 2
     * with "A" keeps value and value3 and sets value2 to "A". It returns true whenever it does not
     * throw.
     */
    private boolean setParamTextValue( String sessionID, final PucDocumentParam param, final String value, final int numberValue)
            throws ServerException, WorflowJobTechnicalFailureException
    {
        boolean result = Boolean.TRUE;
        
        if (1 == numberValue)
        {
            serviceLocator.getCometDataLocal().insertUpdatePucDocumentParam(
                                            sessionID,
                                            param.getId(),
                                            param.getParamId().getId(),
                                            param.getDocumentId().getId(),
                                            param.getName(),
                                            param.getGroupname(),
                                            param.getSort(),
                                            param.getIdentifier(),
                                            value,
                                            param.getValue2(),
                                            param.getValue3(),
                                            param.getParamDropDownValueID(),
                                            param.getEntityID(),
                                            param.getEntityModel(),
                                            param.getRecordstringID());            
        }
        else if (2 == numberValue)
        {
            serviceLocator.getCometDataLocal().insertUpdatePucDocumentParam(
                                            sessionID,
                                            param.getId(),
                                            param.getParamId().getId(),
                                            param.getDocumentId().getId(),
                                            param.getName(),
                                            param.getGroupname(),
                                            param.getSort(),
                                            param.getIdentifier(),
                                            param.getValue(),
                                            value,
                                            param.getValue3(),
                                            param.getParamDropDownValueID(),
                                            param.getEntityID(),
                                            param.getEntityModel(),
                                            param.getRecordstringID());            
        }
        else if (3 == numberValue)
        {
            serviceLocator.getCometDataLocal().insertUpdatePucDocumentParam(
                                            sessionID,
                                            param.getId(),
                                            param.getParamId().getId(),
                                            param.getDocumentId().getId(),
                                            param.getName(),
                                            param.getGroupname(),
                                            param.getSort(),
                                            param.getIdentifier(),
                                            param.getValue(),
                                            param.getValue2(),
                                            value,
                                            param.getParamDropDownValueID(),
                                            param.getEntityID(),
                                            param.getEntityModel(),
                                            param.getRecordstringID());            
        }
        else
        {
            // Any slot other than 1 to 3 is a technical failure and nothing is written.
            throw new WorflowJobTechnicalFailureException(
                            -4,
                            CheckDocumentParameterEqWorkflowJob.class,
                            "Exception during execution: " + "Wrong valueNumber: " + numberValue + " for checking");
        }
        
        return result;
    }

    /**
     * Loads the entries of the parameter's dropdown list and compares checkValue with the chosen
     * slot of each entry in order. On the first match, the document parameter is saved with that
     * entry's ID as its dropdown value ID, and its text values stay unchanged.
     */
    private boolean setComboParam( final String sessionID, final PucDocumentParam docParam, final String checkValue, final int checkValueNo, final PucParam param)
            throws ServerException, WorflowJobTechnicalFailureException
    {
        boolean result = Boolean.FALSE;
        PucParamDropdownValue[] ddValues = serviceLocator.getCometDataLocal().getPucParamDropDownValue(sessionID, 0, "", "", "", param.getPucparamdropdownID(), 0, "", "", "", "");
        if (null != ddValues && 0 < ddValues.length)
        {
            for ( int index = 0; index < ddValues.length; index++)
            {
                PucParamDropdownValue ddValue = ddValues[index];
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
                        // An invalid slot throws at the first non-null entry, before any
                        // comparison.
                        throw new WorflowJobTechnicalFailureException(
                                -4,
                                CheckDocumentParameterEqWorkflowJob.class,
                                "Exception during execution: " + "Wrong valueNumber: " + checkValueNo + " for checking");
                    }
                    
                    if (result)
                    {
                        serviceLocator.getCometDataLocal().insertUpdatePucDocumentParam(
                                            sessionID,
                                            docParam.getId(),
                                            docParam.getParamId().getId(),
                                            docParam.getDocumentId().getId(),
                                            docParam.getName(),
                                            docParam.getGroupname(),
                                            docParam.getSort(),
                                            docParam.getIdentifier(),
                                            docParam.getValue(),
                                            docParam.getValue2(),
                                            docParam.getValue3(),
                                            ddValue.getId(),
                                            docParam.getEntityID(),
                                            docParam.getEntityModel(),
                                            docParam.getRecordstringID());
                        // Stops at the first match, so when several entries share the same slot
                        // value, the earliest in the returned order wins.
                        break;
                    }
                }
            }
            // No match throws, so this method never returns false to setParameter.
            if (!result)
            {
                throw new WorflowJobTechnicalFailureException(
                                -4,
                                CheckDocumentParameterEqWorkflowJob.class,
                                "Exception during execution: " + "Can not find dropdown-value:" + checkValue + " for param: " + docParam.getIdentifier());
            }
        }
        else
        {
            // A dropdown list with no entries is a technical failure as well.
            throw new WorflowJobTechnicalFailureException(
                            -4,
                            CheckDocumentParameterEqWorkflowJob.class,
                            "Exception during execution: " + "No any dropdown-values for param: " + docParam.getIdentifier());
        }
        
        return result;
    }

    /**
     * Exact, case-sensitive comparison; a null eqValue compares unequal, so a dropdown entry with
     * no text in that slot never matches.
     */
    private boolean checkEquals( final String eqString, final String eqValue)
    {
        boolean result = Boolean.FALSE;
        if (eqString.equals(eqValue))
        {
            result = Boolean.TRUE;
        }
        return result;
    }
    
    
}
