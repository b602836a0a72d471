/*
 * Mutable holder for eight rule strings whose names match the eight ContextCriteria values. The
 * constructor is private, so instances come only from create or createEmpty. After that, plain
 * setters can replace any rule.
 */
package com.velvilia.pubserver.comet.bridge.contextrule;

public class ContextRules {

	private String assortmentRule;
	private String countryRule;
	private String documentIdRule;
	private String languageRule;
	private String marketNameRule;
	private String publicationRule;
	private String targetGroupRule;
	private String wellRule;

	/**
	 * Arguments run in alphabetical order of the field names, not in ContextCriteria order. They
	 * are all Strings, so two swapped arguments still compile and silently store the rules in the
	 * wrong fields.
	 */
	public static ContextRules create(String assortmentRule, String countryRule, String documentIdRule,
			String languageRule, String marketNameRule, String publicationRule, String targetGroupRule,
			String wellRule) {
		return new ContextRules(assortmentRule, countryRule, documentIdRule, languageRule, marketNameRule,
				publicationRule, targetGroupRule, wellRule);
	}
	
	/**
	 * Every rule starts as an empty string rather than null, so the getters on a fresh empty
	 * instance return "".
	 */
	public static ContextRules createEmpty() {
		return new ContextRules("","","","","","","","");
	}

	/**
	 * Stores each value exactly as given, with no null or format check.
	 */
	private ContextRules(String assortmentRule, String countryRule, String documentIdRule, String languageRule,
			String marketNameRule, String publicationRule, String targetGroupRule, String wellRule) {
		super();
		this.assortmentRule = assortmentRule;
		this.countryRule = countryRule;
		this.documentIdRule = documentIdRule;
		this.languageRule = languageRule;
		this.marketNameRule = marketNameRule;
		this.publicationRule = publicationRule;
		this.targetGroupRule = targetGroupRule;
		this.wellRule = wellRule;
	}

	/**
	 * The getters and setters read and write the fields directly without validation, so a setter
	 * can put null back into an instance built by createEmpty.
	 */
	public String getAssortmentRule() {
		return assortmentRule;
	}

	public void setAssortmentRule(String assortmentRule) {
		this.assortmentRule = assortmentRule;
	}

	public String getCountryRule() {
		return countryRule;
	}

	public void setCountryRule(String countryRule) {
		this.countryRule = countryRule;
	}

	public String getDocumentIdRule() {
		return documentIdRule;
	}

	public void setDocumentIdRule(String documentIdRule) {
		this.documentIdRule = documentIdRule;
	}

	public String getLanguageRule() {
		return languageRule;
	}

	public void setLanguageRule(String languageRule) {
		this.languageRule = languageRule;
	}

	public String getMarketNameRule() {
		return marketNameRule;
	}

	public void setMarketNameRule(String marketNameRule) {
		this.marketNameRule = marketNameRule;
	}

	public String getPublicationRule() {
		return publicationRule;
	}

	public void setPublicationRule(String publicationRule) {
		this.publicationRule = publicationRule;
	}

	public String getTargetGroupRule() {
		return targetGroupRule;
	}

	public void setTargetGroupRule(String targetGroupRule) {
		this.targetGroupRule = targetGroupRule;
	}

	public String getWellRule() {
		return wellRule;
	}

	public void setWellRule(String wellRule) {
		this.wellRule = wellRule;
	}

}
