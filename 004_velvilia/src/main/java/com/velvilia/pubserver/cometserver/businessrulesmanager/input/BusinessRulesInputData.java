package com.velvilia.pubserver.cometserver.businessrulesmanager.input;

import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesParamTypes;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.ExecuteBusinessRuleScope;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Input data for {@link com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.BusinessRulesManagerLocal#execBusinessRules(java.util.List, BusinessRulesInputData, java.lang.Boolean) }
 */
public class BusinessRulesInputData implements Serializable{

    private static final long serialVersionUID = -4957136799538475706L;

    /**
     * Keyed by parameter type; each list getter below casts the value for its key, so a value
     * under those keys must be a List or the getter throws ClassCastException.
     */
    private Map<BusinessRulesParamTypes, Object> inputData; //a map with parameters passed to the plugin ...
    /**
     * Empty string until set, and -1 for the spread index, mark "not given".
     */
    private String documentID = "";
    /**
     * -1 means no spread chosen; a zero-based index like 0 is a real spread, so -1 must not be
     * used as one.
     */
    private int spreadIndex = -1;
    /**
     * Defaults to the whole document, so the spread index matters only once the scope is set to
     * SPREAD.
     */
    private ExecuteBusinessRuleScope scope = ExecuteBusinessRuleScope.DOCUMENT;

      
    /**
     * Set the input data for plugin execution.
     * See {@link #getCometGroups() }, {@link #getElements() }, etc. for more details about the returned object.
     * @param inputData
     */
    public void setInputData(Map<BusinessRulesParamTypes, Object> inputData) {
        // The map is stored as given, not copied, so later changes by the caller show through the
        // getters.
        this.inputData = inputData;
    }

    /**
     * Get comet groups passed to the plugin for execution.
     * @return a list of comet group objects
     */
    public List<Object> getCometGroups(){
        // Throws NullPointerException if setInputData was never called; returns null when the key
        // is absent.
        return (List<Object>)inputData.get(BusinessRulesParamTypes.COMET_GROUPS);
    }

    /**
     * Get elements passed to the plugin for execution.
     * @return a list of element objects
     */
    public List<Object> getElements(){
        return (List<Object>)inputData.get(BusinessRulesParamTypes.ELEMENTS);
    }

    /**
     * Get placeholders passed to the plugin for execution.
     * @return a list of placeholder objects
     */
    public List<Object> getPlaceholders(){
        return (List<Object>)inputData.get(BusinessRulesParamTypes.PLACEHOLDERS);
    }

    /**
     * Get spreads passed to the plugin for execution.
     * @return a list of spread objects
     */
    public List<Object> getSpreads(){
        return (List<Object>)inputData.get(BusinessRulesParamTypes.SPREADS);
    }
    
    /**
     * Get items passed to the plugin for execution.
     * @return a list of item objects
     */
    public List<Object> getItems(){
        return (List<Object>)inputData.get(BusinessRulesParamTypes.ITEMS);
    }


    /**
     * Get document ID for which the rule should be executed.
     * @return document ID
     */
    public String getDocumentID() {
        return documentID;
    }

    /**
     * Set document ID for which the rule should be executed.
     * @param documentID document ID
     */
    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }


    /**
     * Get spread index for which the rule should be executed.
     * @return spread index
     */    
    public int getSpreadIndex() {
        return spreadIndex;
    }

    /**
     * Set spread index for which the rule should be executed.
     * @param spreadIndex spread index
     */    
    public void setSpreadIndex(int spreadIndex) {
        this.spreadIndex = spreadIndex;
    }

    /**
     * Scope, not spreadIndex alone, decides whether a single spread or the whole document is
     * targeted.
     */
    public ExecuteBusinessRuleScope getScope() {
        return scope;
    }

    public void setScope(ExecuteBusinessRuleScope scope) {
        this.scope = scope;
    }

}
