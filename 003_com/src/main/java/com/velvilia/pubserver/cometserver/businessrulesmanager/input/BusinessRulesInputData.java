/*
 * Carries the input for one business-rule run: a map from BusinessRulesParamTypes to loosely typed
 * lists, plus a document ID, spread index and execution scope. Callers fill the map with
 * setInputData before using any list getter. Each getter looks up one key and casts its value to a
 * list type without checking it.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.input;

import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesParamTypes;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.ExecuteBusinessRuleScope;
import com.velvilia.pubserver.metadata.element.Element;
import com.velvilia.pubserver.metadata.group.Group;
import com.velvilia.pubserver.metadata.item.Item;
import com.velvilia.pubserver.metadata.placeholder.Placeholder;
import com.velvilia.pubserver.metadata.spread.Spread;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BusinessRulesInputData implements Serializable {
	
	private static final long serialVersionUID = -4957136799538475706L;

	/**
	 * Null until setInputData is called, so every list getter throws NullPointerException before
	 * then; a missing key yields null, not an empty list.
	 */
	private Map<BusinessRulesParamTypes, Object> inputData;
	
	private String documentID = "";
	/**
	 * Starts at -1, outside the range of list indexes, until setSpreadIndex is called.
	 */
	private int spreadIndex = -1;
	/**
	 * Defaults to document scope when no scope is set.
	 */
	private ExecuteBusinessRuleScope scope = ExecuteBusinessRuleScope.DOCUMENT;
	

	/**
	 * @param inputData the inputData to set
	 */
	public void setInputData(Map<BusinessRulesParamTypes, Object> inputData) {
		// Keeps the caller's map itself, so later changes to that map show through the getters.
		this.inputData = inputData;
	}

	@SuppressWarnings("unchecked")
	public List<Group> getCometGroups() {
		// The cast is unchecked: a list holding other types only fails later, when an element is
		// used as a Group.
		return (List<Group>) this.inputData.get(BusinessRulesParamTypes.COMET_GROUPS);
	}

	@SuppressWarnings("unchecked")
	public List<Object> getAMFCometGroups() {
		// AMF variants are stored under their own keys and exposed only as a List of Object.
		return (List<Object>) this.inputData.get(BusinessRulesParamTypes.AMF_COMET_GROUPS);
	}

	@SuppressWarnings("unchecked")
	public List<Element> getElements() {
		return (List<Element>) this.inputData.get(BusinessRulesParamTypes.ELEMENTS);
	}

	@SuppressWarnings("unchecked")
	public List<Object> getAMFElements() {
		return (List<Object>) this.inputData.get(BusinessRulesParamTypes.AMFELEMENTS);
	}

	@SuppressWarnings("unchecked")
	public List<Placeholder> getPlaceholders() {
		return (List<Placeholder>) this.inputData.get(BusinessRulesParamTypes.PLACEHOLDERS);
	}

	@SuppressWarnings("unchecked")
	public List<Object> getAMFPlaceholders() {
		return (List<Object>) this.inputData.get(BusinessRulesParamTypes.AMFPLACEHOLDERS);
	}

	@SuppressWarnings("unchecked")
	public List<Spread> getSpreads() {
		return (List<Spread>) this.inputData.get(BusinessRulesParamTypes.SPREADS);
	}

	@SuppressWarnings("unchecked")
	public List<Object> getAMFSpreads() {
		return (List<Object>) this.inputData.get(BusinessRulesParamTypes.AMFSPREADS);
	}

	@SuppressWarnings("unchecked")
	public List<Item> getItems() {
		return (List<Item>) this.inputData.get(BusinessRulesParamTypes.ITEMS);
	}

	@SuppressWarnings("unchecked")
	public List<Object> getAMFItems() {
		return (List<Object>) this.inputData.get(BusinessRulesParamTypes.AMFITEMS);
	}

	/**
	 * @return the documentID
	 */
	public String getDocumentID() {
		return documentID;
	}

	/**
	 * @param documentID the documentID to set
	 */
	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public int getSpreadIndex() {
		return spreadIndex;
	}

	public void setSpreadIndex(int spreadIndex) {
		this.spreadIndex = spreadIndex;
	}

	public ExecuteBusinessRuleScope getScope() {
		return scope;
	}

	public void setScope(ExecuteBusinessRuleScope scope) {
		this.scope = scope;
	}
}
