/*
 * Collects search criteria for business rules in the inherited SearchFilter key-value store: a
 * document and a status as strings, and a rule and a spread as Integers. Each setter returns the
 * filter itself, so a caller can chain several calls. The constructor gives every one of the four
 * keys a starting value.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class BusinessRulesFilter extends SearchFilter {

	private static final long serialVersionUID = -1390137327805740151L;

	private static final String DOCUMENT_ID = "documentId";
	private static final String RULE_ID = "ruleId";	
	private static final String SPREAD_ID = "spreadId";
	private static final String STATUS = "status";
	
	public String getDocumentId() {
		return (String) get(BusinessRulesFilter.DOCUMENT_ID);
	}
	
	public BusinessRulesFilter setDocumentId(String documentId) {
		this.put(BusinessRulesFilter.DOCUMENT_ID, documentId);
		return this;
	}
	
	/**
	 * The cast means the entry under "ruleId" must hold an Integer; any other type stored under
	 * that key fails here with a ClassCastException.
	 */
	public Integer getRuleId() {
		return (Integer) get(BusinessRulesFilter.RULE_ID);
	}
	
	public BusinessRulesFilter setRuleId(Integer ruleId) {
		this.put(BusinessRulesFilter.RULE_ID, ruleId);
		return this;
	}
	
	/**
	 * As with the rule, the cast requires an Integer under "spreadId", for example the Integer
	 * built by autoboxing in setSpreadId(-1).
	 */
	public Integer getSpreadId() {
		return (Integer) get(BusinessRulesFilter.SPREAD_ID);
	}
	
	public BusinessRulesFilter setSpreadId(Integer spreadId) {
		this.put(BusinessRulesFilter.SPREAD_ID, spreadId);
		return this;
	}

	public String getStatus() {
		return (String) get(BusinessRulesFilter.STATUS);
	}
	
	public BusinessRulesFilter setStatus(String status) {
		this.put(BusinessRulesFilter.STATUS, status);
		return this;
	}
	
	/**
	 * Strings start as "", ruleId as 0 and spreadId as -1, so the two Integer keys get different
	 * starting values; these literals are autoboxed to Integer by the setters.
	 */
	public BusinessRulesFilter() {
		this.setDocumentId("");
		this.setRuleId(0);
		this.setSpreadId(-1);
		this.setStatus("");
	}
}
