package com.velvilia.pubserver.comet.entity.placeholder;

/**
 * Enum to provide information on how to extract assortment, country and language information from the document layer name
 */
public enum DocumentLayerNameFormat {
	/**
	 * Get the country, language, assortment and well from the document parameters
	 */
	DOCUMENT_PARAMETER(1, "Document Parameter",
			"Get country, language, assortment and well from document parameters", "''", "''", "''", "''", "''", "''",
			"''"),
	/**
	 * Get the country and language from the current layer name, this must be in the format text#country#language
	 */
	TEXT_COUNTRY_LANGUAGE(2, "text#country#language",
			"Get country and language from the current layer name, this must be in the format text#country#language",
			"<layer.3>", "<layer.2>", "''", "''", "''", "''", "''"),
	/**
	 * Get the country from the current layer name, this must be in the format text#country
	 */
	TEXT_COUNTRY(3, "text#country", "Get country from the current layer name, this must be in the format text#country",
			"''", "<layer.2>", "''", "''", "''", "''", "''"),
	/**
	 * Get the country from the current layer name, this must be in the format country#text
	 */
	COUNTRY_TEXT(4, "country#text", "Get country from the current layer name, this must be in the format country#text",
			"''", "<layer.1>", "''", "''", "''", "''", "''"),
	/**
	 * Get the country and language from the current layer name, this must be in the format country#language#text
	 */
	COUNTRY_LANGUAGE_TEXT(5, "country#language#text",
			"Get country and language from the current layer name, this must be in the format country#language#text",
			"<layer.2>", "<layer.1>", "''", "''", "''", "''", "''"),
	/**
	 * Get the language from the current layer name, this must be in the format text#language
	 */
	TEXT_LANGUAGE(6, "text#language", "Get language from the current layer name, this must be in the format text#language",
			"<layer.2>", "''", "''", "''", "''", "''", "''"),
	/**
	 * Get the language from the current layer name, this must be in the format language#text
	 */
	LANGUAGE_TEXT(7, "language#text", "Get language from the current layer name, this must be in the format language#text",
			"<layer.1>", "''", "''", "''", "''", "''", "''");

	/**
	 * Numeric rule id, 1 to 7 in declaration order; kept separate from ordinal, so reordering
	 * constants does not change it.
	 */
	private int ruleId;
	private String name;
	private String description;
	/**
	 * Tags such as "<layer.2>" pick the nth '#'-separated part of the layer name, counting from 1;
	 * "''" means no value from the layer name. For "text#DE#de" under TEXT_COUNTRY_LANGUAGE,
	 * country is part 2 "DE" and language part 3 "de".
	 */
	private String languageTag;
	private String countryTag;
	private String wellTag;
	private String assortmentTag;
	private String publicationTag;
	private String targetGroupTag;
	private String marketTag;

	/**
	 * Argument order is rule id, name, description, then the language, country, well, assortment,
	 * publication, target group and market tags; constant values are matched by position, so
	 * swapping two tags silently changes which layer part is used.
	 */
	private DocumentLayerNameFormat(int ruleId, String name, String description, String langTag, String countryTag,
			String wellTag, String assortmentTag, String publicationTag, String targetGroupTag, String marketTag) {
		this.ruleId = ruleId;
		this.name = name;
		this.description = description;
		this.languageTag = langTag;
		this.countryTag = countryTag;
		this.wellTag = wellTag;
		this.assortmentTag = assortmentTag;
		this.publicationTag = publicationTag;
		this.targetGroupTag = targetGroupTag;
		this.marketTag = marketTag;
	}

	public String getAssortmentTag() {
		return assortmentTag;
	}

	public String getCountryTag() {
		return countryTag;
	}

	public String getDescription() {
		return description;
	}

	public String getLanguageTag() {
		return languageTag;
	}

	public String getName() {
		return name;
	}

	public int getRuleId() {
		return ruleId;
	}

	public String getWellTag() {
		return wellTag;
	}

	public String getPublicationTag() {
		return publicationTag;
	}

	public String getTargetGroupTag() {
		return targetGroupTag;
	}

	public String getMarketTag() {
		return marketTag;
	}
}
