package com.velvilia.pubserver.connector.ipim;

import com.velvilia.pubserver.connector.ipim.pojos.IPIMIsoLanguageCode;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class IPIMLocaleUtils {

	private IPIMLocaleUtils() {}
	
	private static String transformISO1toISO2(String iso1code,	IPIMIsoLanguageCode ipimIsoLanguageCode) {
		return transformIsoCode(iso1code, ipimIsoLanguageCode, true);
	}

	private static String transformISO2toISO1(String iso2code, IPIMIsoLanguageCode ipimIsoLanguageCode) {
		return transformIsoCode(iso2code, ipimIsoLanguageCode, false);
	}
	
	private static String transformISO2toISO3(String iso2code, IPIMIsoLanguageCode ipimIsoLanguageCode) {
		return transformIsoCode(iso2code, ipimIsoLanguageCode, true);
	}
	/**
	 * The flag picks the direction of the language part only: true yields the three-letter code
	 * from Locale.getISO3Language, false maps a three-letter code back to two letters. A country
	 * is appended only for lengths "5" and "6" and only when the tag parsed one.
	 */
	private static String transformIsoCode(String isoCode, IPIMIsoLanguageCode ipimIsoLanguageCode, boolean toIso2) {
		Locale locale = getLocale(isoCode);

		// getISO3Language throws MissingResourceException when the language has no three-letter
		// form; outside connector calls that surfaces unchecked to the caller.
		String newIsocode =  toIso2 ? locale.getISO3Language(): getISO2Language(locale);

		if (useCountry(ipimIsoLanguageCode) && StringUtils.isNotBlank(locale.getCountry())) {
			newIsocode = newIsocode + ipimIsoLanguageCode.getSeparator() + locale.getCountry();
		}
		return newIsocode;
	}

	private static String getISO2Language(Locale locale) {
		// looks for an available locale whose three-letter language code and country match the given locale
		// and returns its two-letter language code

		Locale[] locales = Locale.getAvailableLocales();
		for (Locale l : locales) {
			// Only locales whose two-letter language differs from the given one count, so the
			// input must hold a three-letter code for a match. "deu" with country "DE" finds a
			// locale with language "de" and returns "de".
			boolean success = ! l.getLanguage().equals(locale.getLanguage());
			success = success && l.getISO3Language().equals(locale.getLanguage());
			success = success && l.getCountry().equals(locale.getCountry());
			if (success) {
				return l.getLanguage();
			}
		}

		// no match found: the language is returned unchanged
		return locale.getLanguage();
	}

	/**
	 * getLocaleString
	 * get the the Iso Language Code string dependent of the configuration in ISO1, ISO2 or ISO3 code.
	 * If the IPIM Client configuration is set to useCountry the country code is added, if it exist.
	 * @param language the language
	 * @param country the country
	 * @param ipimIsoLanguageCode the configuration
	 * @return ISO1, ISO2 or ISO3 code depending on the configuration IPIMIsoLanguageCode
	 * @throws ConnectorException 
	 */
	public static String getLocaleString(String language, String country, IPIMIsoLanguageCode ipimIsoLanguageCode) throws ConnectorException {

		// With no configuration, no length or no language the input is passed through unchanged,
		// and the country is dropped.
		if (null == ipimIsoLanguageCode || null == ipimIsoLanguageCode.getLength() || null == language) {
			return language;
		}

		String locale = language;
		if (StringUtils.isNotBlank(country)) {
			locale = language + ipimIsoLanguageCode.getSeparator() + country;
		}

		// Lengths "2" and "3" ignore the country. "5" and "6" build "language<separator>country"
		// first, so "de", "DE" becomes for example "deu-DE" under "6".
		switch (ipimIsoLanguageCode.getLength()) {
		// ==============================================
		// get iso2 length encoded language Code
		// ==============================================
		case "2":
			// Length "2" expects a three-letter input here and reduces it to two letters; an input
			// that is already two letters comes back as it is.
			return transformISO2toISO1(language, ipimIsoLanguageCode);
		case "5":
			return transformISO2toISO1(locale, ipimIsoLanguageCode);

		// ========================================
		// get iso3 length encoded language Code
		// ========================================
		case "3":
			return transformISO1toISO2(language, ipimIsoLanguageCode);
		case "6":
			return transformISO2toISO3(locale, ipimIsoLanguageCode);
		default:
			// Any length other than 2, 3, 5 or 6 is a configuration error rather than a silent
			// fallback.
			throw new ConnectorException(IPIMLocaleUtils.class, "Configuration of length of the isolanguagecode is not allowed: " + ipimIsoLanguageCode.getLength());
		}
	}

	/**
	 * getLocale - helper function for getting the 'locale' from the isoCode (iso2 or iso3)
	 * @param isoCode
	 * @return a Locale Instance
	 */
	private static Locale getLocale(String isoCode) {
		// Both "_" and " " are accepted as separators because forLanguageTag only understands "-";
		// "de_DE" becomes "de-DE". Ill-formed tags give a locale with an empty language instead of
		// an exception.
		String languageTag = isoCode.replaceAll("_", "-");
		languageTag = languageTag.replaceAll(" ", "-");
		return Locale.forLanguageTag(languageTag);
	}

	/**
	 * useCountry checks if the client is configured to use a Country code.
	 * @param ipimIsoLanguageCode
	 * @return true, when the requested configuration is set, else false 
	 */
	public static boolean useCountry(IPIMIsoLanguageCode ipimIsoLanguageCode) {
		if (null == ipimIsoLanguageCode)
			return false;
		return "5".equals(ipimIsoLanguageCode.getLength())|| "6".equals(ipimIsoLanguageCode.getLength());
	}

	/**
	 * checkLanguageLength
	 * To check the requested language code length only ISO2, ISO5 or ISO3, ISO6 is allowed. 
	 * @param ipimIsoLanguageCode
	 * @param language, the language package code, that should be checked.
	 * @return true, when the language length fits the configured length, else false
	 */
	public static boolean checkLanguageLength(IPIMIsoLanguageCode ipimIsoLanguageCode,
			String language) {
		// Without a configured length no code is accepted. A null language is not handled when a
		// length is set.
		if (null == ipimIsoLanguageCode || null == ipimIsoLanguageCode.getLength())
			return false;

		switch (ipimIsoLanguageCode.getLength()) {
		case "2": case "5":
			return 2 == language.length();
		case "3": case "6":
			return 3 == language.length();
		default:
			return false;
		}		
	}
	

}
