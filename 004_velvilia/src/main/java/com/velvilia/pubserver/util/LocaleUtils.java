package com.velvilia.pubserver.util;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Service class for fetching country and language codes.
 */
public class LocaleUtils {

    /**
     * This is a simple mapping from locale codes to named simple values. The combination of code and key is seen as a
     * primary key.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class LocaleItem implements Serializable {

        /**
         * Generated UID.
         */
        private static final long serialVersionUID = 7258732874947842957L;

        /**
         * The locale group code for this item.
         */
        @XmlAttribute
        private String code;

        /**
         * The locale value key for this item.
         */
        @XmlAttribute
        private String key;

        /**
         * The locale value for this item.
         */
        @XmlAttribute
        private String value;

        /**
         * Public empty constructor.
         */
        public LocaleItem() {
            super();
            this.code = "";
            this.key = "";
            this.value = "";
        }

        /**
         * Constructs a new locale item identified by the given codes and named key, contributing a certain value.
         *
         * @param code  the code id for this item.
         * @param key   the key name of the value.
         * @param value the actual value for the item and key combination (identified by code).
         */
        public LocaleItem(String code, String key, String value) {
            super();
            this.setCode(code);
            this.setKey(key);
            this.setValue(value);
        }

        /**
         * Gets the group code for this item.
         */
        public String getCode() {

            return this.code;
        }

        /**
         * Sets the group code for this item.
         */
        public void setCode(String code) {

            this.code = code;
        }

        /**
         * Gets the value key name of this item.
         */
        public String getKey() {

            return this.key;
        }

        /**
         * Sets the named value key of this item.
         */
        public void setKey(String key) {

            this.key = key;
        }

        /**
         * Gets the value for this items key in the item's group.
         */
        public String getValue() {

            return this.value;
        }

        /**
         * Sets the value for this items key in the item's group.
         */
        public void setValue(String value) {

            this.value = value;
        }
    }

    /**
     * This is a wrapper container for country, language and script locale items.
     */
    @XmlRootElement(name = "LocaleItems")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class LocaleItems implements Serializable {

        /**
         * Generated UID.
         */
        private static final long serialVersionUID = -7736187927919134793L;

        /**
         * The Set fields rely on LocaleItem equality, which is not overridden here, so duplicate
         * items are not merged.
         */
        @XmlElement(name = "Country")
        public final Set<LocaleItem> countries = new HashSet<LocaleItem>();

        @XmlElement(name = "Language")
        public final Set<LocaleItem> languages = new HashSet<LocaleItem>();

        @XmlElement(name = "Script")
        public final Set<LocaleItem> scripts = new HashSet<LocaleItem>();

    }

    /**
     * The internal cache for a language to pubserver mapping.
     */
    protected static final Map<String, String> languageCodes = new TreeMap<String, String>();

    /**
     * The internal cache for a country to pubserver mapping.
     */
    protected static final Map<String, String> countryCodes = new TreeMap<String, String>();

    /**
     * The internal cache for a scripts to pubserver mapping.
     */
    protected static final Map<String, String> scriptCodes = new TreeMap<String, String>();

    static {
        // The maps are filled when the class loads. refresh clears and refills them without
        // locking, so readers running during a refresh may see empty maps.
        refresh();
    }

    /**
     * The country code type for <a href="http://www.iso.org/iso/country_codes.htm">ISO 3166-1 Country Codes</a>
     * region.
     */
    public static final String ISO_3166_1_Alpha2 = "ISO_3166_1_Alpha2";

    /**
     * The language code type for <a href="http://www.iso.org/iso/english_country_names_and__code_elements"> ISO 639-1
     * Language Codes</a> alpha2 codes (e.g. "en").
     */
    public static final String ISO_639_1_Alpha2 = "ISO_639_1_Alpha2";

    /**
     * The language code type for <a href="http://www.iso.org/iso/languagecodes_iso_639-3_utf-8.txt">ISO 639-3 Language
     * Codes</a> alpha3 codes (e.g. "eng").
     */
    public static final String ISO_639_3_Alpha3 = "ISO_639_3_Alpha3";

    /**
     * The script code type for <a href="http://www.unicode.org/iso15924/codelists.html"> ISO 15924 Script Codes</a>
     * (e.g. "Latn").
     */
    public static final String ISO_15924 = "ISO_15924";

    /**
     * The key separator for mappings from custom values to pubserver values.
     */
    private static final char CUSTOM_TO_PUBSERVER = '>';

    /**
     * The key separator for mappings from pubserver values to custom values.
     */
    private static final char PUBSERVER_TO_CUSTOM = '<';

    /**
     * Private utility ctor.
     */
    private LocaleUtils() {
        super();
    }

    /**
     * Gets an ISO standard compliant language string from a customer language if possible.
     *
     * @param language  the customer language, must not be null.
     * @param codeType  the code type to use, must not be null (e.g. See {@link #ISO_639_1_Alpha2}).
     * @return the corresponding ISO code value (or the same given language value if the language was empty).
     * @throws NullArgumentException    if any argument is null.
     * @throws IllegalArgumentException if there is no mapping for the language (or the code type).
     */
    public static String getPubServerLanguage(String language, String codeType) {

        if (language == null) {
            throw new NullArgumentException("language");
        } else if (codeType == null) {
            throw new NullArgumentException("code");
        } else if (language.isEmpty()) {
            return language;
        }
        // Language keys are looked up as given, so the case must match the JDK codes, which are
        // lower case.
        final String value = languageCodes.get(language + CUSTOM_TO_PUBSERVER + codeType);
        if (value == null) {
            throw new IllegalArgumentException("Language code not supported: lang=" + language + " code=" + codeType);
        }
        return value;
    }

    /**
     * Gets a customer language string from an ISO compliant language code if possible.
     *
     * @param language  the language, must not be null.
     * @param codeType  the code type of the given language, must not be null (e.g. See {@link #ISO_639_1_Alpha2}).
     * @return the corresponding customer value.
     * @throws NullArgumentException    if any argument is null.
     * @throws IllegalArgumentException if there is no mapping for the language (or the code type).
     */
    public static String getCustomLanguage(String language, String codeType) {

        if (language == null) {
            throw new NullArgumentException("language");
        } else if (codeType == null) {
            throw new NullArgumentException("code");
        } else if (language.isEmpty()) {
            return language;
        }
        final String value = languageCodes.get(language + PUBSERVER_TO_CUSTOM + codeType);
        if (value == null) {
            throw new IllegalArgumentException("Language code not supported: lang=" + language + " code=" + codeType);
        }
        return value;
    }

    /**
     * Gets an ISO standard compliant country string from a customer country if possible.
     *
     * @param country   the customer country, must not be null.
     * @param codeType  the code type to use, must not be null (e.g. See {@link #ISO_3166_1_Alpha2}).
     * @return the corresponding ISO code value (or the same given country value if the country was empty).
     * @throws NullArgumentException    if any argument is null.
     * @throws IllegalArgumentException if there is no mapping for the country (or the code type).
     */
    public static String getPubServerCountry(String country, String codeType) {

        if (country == null) {
            throw new NullArgumentException("country");
        } else if (codeType == null) {
            throw new NullArgumentException("code");
        } else if (country.isEmpty()) {
            return country;
        }
        // Only the country is upper-cased before the lookup, so "de" and "DE" both match; language
        // and script lookups are case-sensitive.
        final String value = countryCodes.get(country.toUpperCase() + CUSTOM_TO_PUBSERVER + codeType);
        if (value == null) {
            throw new IllegalArgumentException("Country code not supported: country=" + country + " code=" + codeType);
        }
        return value;
    }

    /**
     * Gets a customer country string from an ISO compliant country code if possible.
     *
     * @param country   the country, must not be null.
     * @param codeType  the code type of the given country, must not be null (e.g. See {@link #ISO_3166_1_Alpha2}).
     * @return the corresponding customer value.
     * @throws NullArgumentException    if any argument is null.
     * @throws IllegalArgumentException if there is no mapping for the country (or the code type).
     */
    public static String getCustomCountry(String country, String codeType) {

        if (country == null) {
            throw new NullArgumentException("country");
        } else if (codeType == null) {
            throw new NullArgumentException("code");
        } else if (country.isEmpty()) {
            return country;
        }
        final String value = countryCodes.get(country.toUpperCase() + PUBSERVER_TO_CUSTOM + codeType);
        if (value == null) {
            throw new IllegalArgumentException("Country code not supported: country=" + country + " code=" + codeType);
        }
        return value;
    }

    /**
     * Gets an ISO standard compliant script string from a customer script if possible.
     *
     * @param script    the customer script, must not be null.
     * @param codeType  the code type to use, must not be null (e.g. See {@link #ISO_15924}).
     * @return the corresponding ISO code value (or the same given script value if the script was empty).
     * @throws NullArgumentException    if any argument is null.
     * @throws IllegalArgumentException if there is no mapping for the script (or the code type).
     */
    public static String getPubServerScript(String script, String codeType) {

        if (script == null) {
            throw new NullArgumentException("script");
        } else if (codeType == null) {
            throw new NullArgumentException("code");
        } else if (script.isEmpty()) {
            return script;
        }
        final String value = scriptCodes.get(script + CUSTOM_TO_PUBSERVER + codeType);
        if (value == null) {
            throw new IllegalArgumentException("Script code not supported: script=" + script + " code=" + codeType);
        }
        return value;
    }

    /**
     * Gets a customer script string from an ISO compliant script code if possible.
     *
     * @param script    the script, must not be null.
     * @param codeType  the code type of the given script, must not be null (e.g. See {@link #ISO_15924}).
     * @return the corresponding customer value.
     * @throws NullArgumentException    if any argument is null.
     * @throws IllegalArgumentException if there is no mapping for the script (or the code type).
     */
    public static String getCustomScript(String script, String codeType) {

        if (script == null) {
            throw new NullArgumentException("script");
        } else if (codeType == null) {
            throw new NullArgumentException("code");
        } else if (script.isEmpty()) {
            return script;
        }
        final String value = scriptCodes.get(script + PUBSERVER_TO_CUSTOM + codeType);
        if (value == null) {
            throw new IllegalArgumentException("Script code not supported: script=" + script + " code=" + codeType);
        }
        return value;
    }

    /**
     * Refreshes the internal data.
     *
     * @return the number of all entries (keys) in all mappings.
     */
    public static int refresh() {

        // All three maps are rebuilt from the JDK Locale tables, so the result depends on the Java
        // runtime.
        languageCodes.clear();
        countryCodes.clear();
        scriptCodes.clear();

        int totalEntries = 0;

        // adapt language codes
        for (final String locale : Locale.getISOLanguages()) {
            // getISO3Language throws MissingResourceException for codes with no 3-letter form;
            // those languages get no entries at all.
            try {
                final String iso3Language = new Locale(locale).getISO3Language();
                // pubserver language is ISO with 3 letters
                languageCodes.put(iso3Language + CUSTOM_TO_PUBSERVER + ISO_639_3_Alpha3, iso3Language);
                // and vice versa
                languageCodes.put(iso3Language + PUBSERVER_TO_CUSTOM + ISO_639_3_Alpha3, iso3Language);
                // custom language is ISO with 2 letters
                languageCodes.put(locale + CUSTOM_TO_PUBSERVER + ISO_639_1_Alpha2, iso3Language);
                // and vice versa
                languageCodes.put(iso3Language + PUBSERVER_TO_CUSTOM + ISO_639_1_Alpha2, locale);
            } catch (MissingResourceException e) {
                // ignore languages without a 3-letter code
            }
        }
        // Counts map keys, and each language adds up to four of them, so the total is not the
        // number of languages.
        totalEntries += languageCodes.size();

        for (final String country : Locale.getISOCountries()) {
            // pubserver country is ISO with 2 letters
            countryCodes.put(country + CUSTOM_TO_PUBSERVER + ISO_3166_1_Alpha2, country);
            // vice versa
            countryCodes.put(country + PUBSERVER_TO_CUSTOM + ISO_3166_1_Alpha2, country);
        }
        totalEntries += countryCodes.size();

        // Only Latin and Cyrillic scripts are supported; any other script makes the script getters
        // throw.
        for (final String script : "Latn Cyrl".split(" ")) {
            scriptCodes.put(script + CUSTOM_TO_PUBSERVER + ISO_15924, script);
            scriptCodes.put(script + PUBSERVER_TO_CUSTOM + ISO_15924, script);
        }
        totalEntries += scriptCodes.size();

        return totalEntries;

    }

    /**
     * Gets a sorted array with distinct 3-letter ISO language codes.
     *
     * @return the 3-letter codes of {@link Locale#getISOLanguages()}.
     * @see Locale#getISOLanguages()
     */
    public static String[] getLanguageCodes() {

        final List<String> result = new ArrayList<String>();
        final HashSet<String> codesHS = new HashSet<String>();
        for (final String locale : Locale.getISOLanguages()) {
            try {
                final String iso3Language = new Locale(locale).getISO3Language();
                // The set drops 3-letter codes that repeat for different 2-letter codes.
                if (!codesHS.contains(iso3Language)) {
                    result.add(iso3Language);
                    codesHS.add(iso3Language);
                }
            } catch (MissingResourceException e) {
                // ignore languages without a 3-letter code
            }
        }
        final String[] codes = result.toArray(new String[result.size()]);
        Arrays.sort(codes);
        return codes;

    }

    /**
     * Parse an input string for country and language separated by a delimiter from  {"_", "-", " "}
     *
     * @param in the input string with language and country
     * @return a array with language and country value, null if value is not supported.
     */
    public static String[] parseLanguageAndCountry(String in) {

        // Delimiters are tried in this order and the first split that gives two parts wins, e.g.
        // "de_DE-x" splits on "_" into "de" and "DE-x".
        final String[] delimiters = {"_", "-", " "};
        String[] result = null;
        for (final String delimiter : delimiters) {
            result = parseLanguageAndCountry(in, delimiter);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Parse an input string for country and language separated by the given delimiter
     *
     * @param in        the input string with language and country
     * @param delimiter the delimiter (used as regular expression)
     * @return a array with language and country value, null if value is not supported.
     */
    public static String[] parseLanguageAndCountry(String in, String delimiter) {

        String[] result = null;
        // The delimiter is a regular expression, so a metacharacter such as "." needs escaping. At
        // least five characters are required, so "en_U" is rejected.
        if (in != null && !in.isEmpty() && in.length() >= 5 && in.indexOf(delimiter) >= 0) {
            result = in.split(delimiter);
            // Exactly two parts of at least two characters each are required. Codes are not
            // checked against the ISO lists, so "xx_YY" is accepted.
            if (result.length != 2 || result[0] == null || result[0].length() <= 1 || result[1] == null
                    || result[1].length() <= 1) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Gets a sorted array with 2-letter locale country codes.
     *
     * @return from {@link Locale#getISOCountries()}
     */
    public static String[] getCountryCodes() {

        final String[] codes = Locale.getISOCountries();
        // The array is sorted in place; Locale returns a fresh array, so shared data is not
        // changed.
        Arrays.sort(codes);
        return codes;
    }

}
