package com.velvilia.pubserver.util;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for handling language, country and script codes. All method of
 * this utility class are static.
 *
 * It implements methods for converting language, country and script ISO codes
 * between publication server format and any other format.
 *
 * So far, the following formats are supported:
 *
 * <dl>
 * <dt>ISO_639_3_Alpha3</dt>
 * <dd>ISO 639-3 alpha3 format for languages. This is the ISO 3-letter code
 * list. http://www.loc.gov/standards/iso639-2 Or http://www.w3.org/WAI/ER/IG/ert/iso639.htm
 * </dd>
 * <dt>ISO_15924</dt>
 * <dd>ISO 15924 alpha4 format. http://www.unicode.org/iso15924</dd>
 * <dt>ISO_639_1_Alpha2</dt>
 * <dd>ISO 639-1 alpha2 format for languages. This is the ISO 2-letter code
 * list. http://www.loc.gov/standards/iso639-2 Or http://www.w3.org/WAI/ER/IG/ert/iso639.htm
 * </dd>
 * <dt>ISO_3166_1_Alpha2</dt>
 * <dd>ISO 3166-1 alpha2. http://www.iso.org/iso/iso-3166-1_decoding_table</dd>
 * </dl>
 */

public class LocaleUtils
{
  /**
   * ISO codes support custom codes which tag an missing, ignored or reserved
   * language. This locale configuration file can be used to add further custom
   * codes. The format of this XML file is an instance of {@link LocaleItems}.
   */
  public static final String CONFIG_FILE_PATH = "/pubserver/pluginconfig/globals/locales/locales.xml";

  public static final String LANGUAGE_NONE_EMPTY = "qaa";
  public static final String LANGUAGE_IGNORE = "qtz";
  public static final String LANGUAGE_RESERVE = "qqa qqb qqc qqd qqe qqf";

  public static final String COUNTRY_NONE_EMPTY = "QM";
  public static final String COUNTRY_IGNORE = "QZ";
  public static final String COUNTRY_RESERVE = "XA XB XC XD XE XF";

  public static final String SCRIPT_NONE_EMPTY = "Qaaa";
  public static final String SCRIPT_IGNORE = "Qabx";
  public static final String SCRIPT_RESERVE = "Qaaq";

  /**
   * <pre>
   * Format name: ISO 3166-1 Alpha-2
   * Format description: ISO 3166-1 Alpha-2 two-letter country codes
   * </pre>
   */
  public static final String ISO_3166_1_Alpha2 = "ISO_3166_1_Alpha2";

  /**
   * <pre>
   * Format name: ISO 639-1 Alpha-2
   * Format description: ISO 639-1 Alpha-2 two-letter language codes
   * </pre>
   */
  public static final String ISO_639_1_Alpha2 = "ISO_639_1_Alpha2";

  /**
   * <pre>
   * Format name: ISO 639-3 Alpha-3
   * Format description: ISO 639-3 Alpha-3 three-letter language codes
   * </pre>
   */
  public static final String ISO_639_3_Alpha3 = "ISO_639_3_Alpha3";

  /**
   * <pre>
   * Format name: ISO 15924
   * Format description: ISO 15924 four-letter script codes
   * </pre>
   */
  public static final String ISO_15924 = "ISO_15924";

  protected static final Map<String, String> languageCodes = new TreeMap<String, String>();
  protected static final Map<String, String> countryCodes = new TreeMap<String, String>();
  protected static final Map<String, String> scriptCodes = new TreeMap<String, String>();

  private static final Logger logger = LoggerFactory.getLogger(LocaleUtils.class);
  private static final char CUSTOM_TO_PUBSERVER = '>';
  private static final char PUBSERVER_TO_CUSTOM = '<';
  private static final String CODE = "code";
  private static final String COUNTRY = "country";
  private static final String LANGUAGE = "language";
  private static final String SCRIPT = "script";
  private static final String CODE_NOT_SUPPORTED = "%s code not supported: %s=%s code=%s";

  /**
   * Static initializer This static initializer calls the static
   * {@link #refresh()} method.
   */
  static {
    refresh();
  }

  /**
   * Private constructor for the utility class. So constructor can be called by
   * this class, not from external.
   */
  private LocaleUtils()
  {
  }

  /**
   * Returns the language code in PUBSERVER format.
   *
   * @param language
   *          Code in 'code' format.
   * @param code
   *          Format of <code>language</code> parameter.
   * @return Language code in PUBSERVER format.
   */
  public static String getPubServerLanguage(final String language, final String code)
  {
    if (language == null) {
      throw new NullArgumentException(LANGUAGE);
    }
    if (code == null) {
      throw new NullArgumentException(CODE);
    }
    // A whitespace-only language is returned unchanged, whereas the reverse lookup returns early
    // only for an empty string.
    if (language.trim().isEmpty()) {
      return language;
    }
    // Keys have the form code + '>' + format for custom-to-server lookups, for example
    // "de>ISO_639_1_Alpha2" maps to "deu". Unknown pairs throw instead of returning null.
    final String value = languageCodes.get(language + CUSTOM_TO_PUBSERVER + code);
    if (value == null) {
      throw new IllegalArgumentException(String.format(CODE_NOT_SUPPORTED, LANGUAGE, LANGUAGE, language, code));
    }
    return value;
  }

  public static String getCustomLanguage(final String language, final String code)
  {
    if (language == null) {
      throw new NullArgumentException(LANGUAGE);
    }
    if (code == null) {
      throw new NullArgumentException(CODE);
    }
    if (language.isEmpty()) {
      return language;
    }
    // Reverse keys use '<', for example "deu<ISO_639_1_Alpha2" gives "de". Both directions share
    // one map, and the separator keeps them apart.
    final String value = languageCodes.get(language + PUBSERVER_TO_CUSTOM + code);
    if (value == null) {
      throw new IllegalArgumentException(String.format(CODE_NOT_SUPPORTED, LANGUAGE, LANGUAGE, language, code));
    }
    return value;
  }

  public static String getPubServerCountry(final String country, final String code)
  {
    if (country == null) {
      throw new NullArgumentException(COUNTRY);
    }
    if (code == null) {
      throw new NullArgumentException(CODE);
    }
    if (country.trim().isEmpty()) {
      return country;
    }
    // The country is upper-cased before lookup, so "de" and "DE" both match. Language and script
    // codes are matched case-sensitively.
    final String value = countryCodes.get(country.toUpperCase() + CUSTOM_TO_PUBSERVER + code);
    if (value == null) {
      throw new IllegalArgumentException(String.format(CODE_NOT_SUPPORTED, COUNTRY, COUNTRY, country, code));
    }
    return value;
  }

  public static String getCustomCountry(final String country, final String code)
  {
    if (country == null) {
      throw new NullArgumentException(COUNTRY);
    }
    if (code == null) {
      throw new NullArgumentException(CODE);
    }
    if (country.isEmpty()) {
      return country;
    }
    final String value = countryCodes.get(country.toUpperCase() + PUBSERVER_TO_CUSTOM + code);
    if (value == null) {
      throw new IllegalArgumentException(String.format(CODE_NOT_SUPPORTED, COUNTRY, COUNTRY, country, code));
    }
    return value;
  }

  public static String getPubServerScript(final String script, final String code)
  {
    if (script == null) {
      throw new NullArgumentException(SCRIPT);
    }
    if (code == null) {
      throw new NullArgumentException(CODE);
    }
    if (script.isEmpty()) {
      return script;
    }
    final String value = scriptCodes.get(script + CUSTOM_TO_PUBSERVER + code);
    if (value == null) {
      throw new IllegalArgumentException(String.format(CODE_NOT_SUPPORTED, SCRIPT, SCRIPT, script, code));
    }
    return value;
  }

  public static String getCustomScript(final String script, final String code)
  {
    if (script == null) {
      throw new NullArgumentException(SCRIPT);
    }
    if (code == null) {
      throw new NullArgumentException(CODE);
    }
    if (script.isEmpty()) {
      return script;
    }
    final String value = scriptCodes.get(script + PUBSERVER_TO_CUSTOM + code);
    if (value == null) {
      throw new IllegalArgumentException(String.format(CODE_NOT_SUPPORTED, SCRIPT, SCRIPT, script, code));
    }
    return value;
  }

  /**
   * Load the mapping from used in publication server to standardized ISO
   * language, country and script codes.
   *
   * @return Negative number of mappings.
   */
  private static int refresh()
  {
    // All three maps are cleared and rebuilt from scratch, so custom mappings from an earlier
    // refresh(LocaleItems) call are lost unless they are applied again.
    languageCodes.clear();
    countryCodes.clear();
    scriptCodes.clear();
    int totalEntries = 0;

    // Language
    for (final String locale : Locale.getISOLanguages()) {
      try {
        // getISO3Language throws MissingResourceException for languages that have no three-letter
        // code. Such languages are logged at trace level and left out of every map.
        final String iso3Language = new Locale(locale).getISO3Language();
        // The server format for languages is the three-letter code, so ISO 639-3 maps onto itself
        // in both directions. Two-letter codes map to and from it.
        languageCodes.put(iso3Language + CUSTOM_TO_PUBSERVER + ISO_639_3_Alpha3, iso3Language);
        languageCodes.put(iso3Language + PUBSERVER_TO_CUSTOM + ISO_639_3_Alpha3, iso3Language);
        languageCodes.put(locale + CUSTOM_TO_PUBSERVER + ISO_639_1_Alpha2, iso3Language);
        languageCodes.put(iso3Language + PUBSERVER_TO_CUSTOM + ISO_639_1_Alpha2, locale);
      }
      catch (final MissingResourceException e) {
        logger.trace("", e);
      }
    }
    // Adds the custom codes for none, ignore and the reserved range as identity mappings, so they
    // pass through conversion unchanged.
    languageCodes.put(LANGUAGE_NONE_EMPTY + CUSTOM_TO_PUBSERVER + ISO_639_3_Alpha3, LANGUAGE_NONE_EMPTY);
    languageCodes.put(LANGUAGE_NONE_EMPTY + PUBSERVER_TO_CUSTOM + ISO_639_3_Alpha3, LANGUAGE_NONE_EMPTY);
    languageCodes.put(LANGUAGE_IGNORE + CUSTOM_TO_PUBSERVER + ISO_639_3_Alpha3, LANGUAGE_IGNORE);
    languageCodes.put(LANGUAGE_IGNORE + PUBSERVER_TO_CUSTOM + ISO_639_3_Alpha3, LANGUAGE_IGNORE);
    // Each reserved constant is one space-separated string and is split into its separate codes.
    for (final String code : LANGUAGE_RESERVE.split("\\s+")) {
      languageCodes.put(code + CUSTOM_TO_PUBSERVER + ISO_639_3_Alpha3, code);
      languageCodes.put(code + PUBSERVER_TO_CUSTOM + ISO_639_3_Alpha3, code);
    }
    totalEntries += languageCodes.size();

    // Country
    for (final String country : Locale.getISOCountries()) {
      // The server country format is ISO 3166-1 alpha-2 itself, so each country maps onto itself
      // in both directions.
      countryCodes.put(country + CUSTOM_TO_PUBSERVER + ISO_3166_1_Alpha2, country);
      countryCodes.put(country + PUBSERVER_TO_CUSTOM + ISO_3166_1_Alpha2, country);
    }
    countryCodes.put(COUNTRY_NONE_EMPTY + CUSTOM_TO_PUBSERVER + ISO_3166_1_Alpha2, COUNTRY_NONE_EMPTY);
    countryCodes.put(COUNTRY_NONE_EMPTY + PUBSERVER_TO_CUSTOM + ISO_3166_1_Alpha2, COUNTRY_NONE_EMPTY);
    countryCodes.put(COUNTRY_IGNORE + CUSTOM_TO_PUBSERVER + ISO_3166_1_Alpha2, COUNTRY_IGNORE);
    countryCodes.put(COUNTRY_IGNORE + PUBSERVER_TO_CUSTOM + ISO_3166_1_Alpha2, COUNTRY_IGNORE);
    for (final String code : COUNTRY_RESERVE.split("\\s+")) {
      countryCodes.put(code + CUSTOM_TO_PUBSERVER + ISO_3166_1_Alpha2, code);
      countryCodes.put(code + PUBSERVER_TO_CUSTOM + ISO_3166_1_Alpha2, code);
    }
    totalEntries += countryCodes.size();

    // Script
    final String[] scripts = "Latn Cyrl".split(" ");
    for (final String script : scripts) {
      scriptCodes.put(script + CUSTOM_TO_PUBSERVER + ISO_15924, script);
      scriptCodes.put(script + PUBSERVER_TO_CUSTOM + ISO_15924, script);
    }
    scriptCodes.put(SCRIPT_NONE_EMPTY + CUSTOM_TO_PUBSERVER + ISO_15924, SCRIPT_NONE_EMPTY);
    scriptCodes.put(SCRIPT_NONE_EMPTY + PUBSERVER_TO_CUSTOM + ISO_15924, SCRIPT_NONE_EMPTY);
    scriptCodes.put(SCRIPT_IGNORE + CUSTOM_TO_PUBSERVER + ISO_15924, SCRIPT_IGNORE);
    scriptCodes.put(SCRIPT_IGNORE + PUBSERVER_TO_CUSTOM + ISO_15924, SCRIPT_IGNORE);
    for (final String code : SCRIPT_RESERVE.split("\\s+")) {
      scriptCodes.put(code + CUSTOM_TO_PUBSERVER + ISO_15924, code);
      scriptCodes.put(code + PUBSERVER_TO_CUSTOM + ISO_15924, code);
    }
    totalEntries += scriptCodes.size();

    // Returns the map sizes negated, so this result can be told apart from the positive count
    // returned by refresh(LocaleItems).
    return -totalEntries;
  }

  /**
   * Load the mappings from PUBSERVER to standardized ISO language, country and
   * script codes. The mapping from publication server to ISO parts of the
   * configuration file is imported as well if any.
   *
   * @param config
   *          Plug-in configuration.
   * @return Number of mappings.
   */
  public static int refresh(final PluginConfig config)
  {
    return refresh(config.getCustomConfig(LocaleItems.class));
  }

  /**
   * Assign mapping items.
   *
   * @param items
   *          Mappings to assign.
   * @return Total number of mappings.
   */

  public static int refresh(final LocaleItems items)
  {
    // Resets to the built-in mappings first. Config items then override built-in entries that have
    // the same key.
    refresh();
    // A null item set leaves only the built-in mappings in place.
    if (items != null) {
      for (final LocaleItem item : items.languages) {
        // Each item adds both directions: the key maps to the value for the server, and the value
        // maps back to the key. When two items share a value, the reverse mapping keeps whichever
        // item is iterated last.
        languageCodes.put(item.getKey() + CUSTOM_TO_PUBSERVER + item.getCode(), item.getValue());
        languageCodes.put(item.getValue() + PUBSERVER_TO_CUSTOM + item.getCode(), item.getKey());
      }
      for (final LocaleItem item : items.countries) {
        countryCodes.put(item.getKey() + CUSTOM_TO_PUBSERVER + item.getCode(), item.getValue());
        countryCodes.put(item.getValue() + PUBSERVER_TO_CUSTOM + item.getCode(), item.getKey());
      }
      for (final LocaleItem item : items.scripts) {
        scriptCodes.put(item.getKey() + CUSTOM_TO_PUBSERVER + item.getCode(), item.getValue());
        scriptCodes.put(item.getValue() + PUBSERVER_TO_CUSTOM + item.getCode(), item.getKey());
      }
    }
    // The count includes both directions and the built-in entries. It is positive, unlike the
    // result of refresh().
    return languageCodes.size() + countryCodes.size() + scriptCodes.size();
  }

  /**
   * Code entry inside an attribute of the {@value LocaleUtils#CONFIG_FILE_PATH}
   * configuration file.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  public static class LocaleItem implements Serializable
  {
    /** Class field that identifies the serialVersionUID. */
    private static final long serialVersionUID = -5085502191872108061L;

    /** Code type, one of {@link LocaleUtils}. */
    @XmlAttribute
    private String code = "";

    /** Key ISO code, source of the mapping. */
    @XmlAttribute
    private String key = "";

    /** Value of iso code, destination of the mapping. */
    @XmlAttribute
    private String value = "";

    /** Display name */
    @XmlAttribute
    private String display = "";

    /**
     * Constructor of the class &lt;code&gt;LocaleItem&lt;/code&gt;.
     */
    public LocaleItem()
    {
    }

    /**
     * Constructor of the class &lt;code&gt;LocaleItem&lt;/code&gt;.
     *
     * @param code
     *          Type of the locale code one of {@link LocaleUtils}.
     * @param key
     *          Source key of the mapping.
     * @param value
     *          Destination value of the mapping.
     */
    public LocaleItem(final String code, final String key, final String value)
    {
      setCode(code);
      setKey(key);
      setValue(value);
    }

    /**
     * Get the value of code.
     *
     * @return Value of code.
     */
    public String getCode()
    {
      return code;
    }

    /**
     * Set the value of code.
     *
     * @param code
     *          Value to assign to code.
     */
    public void setCode(final String code)
    {
      this.code = code;
    }

    /**
     * Get the value of key.
     *
     * @return Value of key.
     */
    public String getKey()
    {
      return key;
    }

    /**
     * Set the value of key.
     *
     * @param key
     *          Value to assign to key.
     */
    public void setKey(final String key)
    {
      this.key = key;
    }

    /**
     * Get the value of value.
     *
     * @return Value of value.
     */
    public String getValue()
    {
      return value;
    }

    /**
     * Set the value of value.
     *
     * @param value
     *          Value to assign to value.
     */
    public void setValue(final String value)
    {
      this.value = value;
    }

    /**
     * Get the value of display name.
     *
     * @return Value of display name.
     */
    public String getDisplay()
    {
      return display;
    }

    /**
     * Set the value of display name.
     *
     * @param display
     *          Value to assign to display.
     */
    public void setDisplay(final String display)
    {
      this.display = display;
    }
  }

  /**
   * Set of locale items inside the {@value LocaleUtils#CONFIG_FILE_PATH}
   * configuration file.
   */
  @XmlRootElement(name = "locale-items")
  @XmlAccessorType(XmlAccessType.FIELD)
  public static class LocaleItems implements Serializable
  {
    /** Class field that identifies the serialVersionUID. */
    private static final long serialVersionUID = -7736187927919134793L;

    /** Set of country mappings. */
    @XmlElement(name = COUNTRY)
    private Set<LocaleItem> countries = new HashSet<LocaleItem>();

    /** Set of language mappings. */
    @XmlElement(name = LANGUAGE)
    private Set<LocaleItem> languages = new HashSet<LocaleItem>();

    /** Set of script mappings. */
    @XmlElement(name = SCRIPT)
    private Set<LocaleItem> scripts = new HashSet<LocaleItem>();

    /**
     * Getter for countries.
     *
     * @return the countries
     */
    public Set<LocaleItem> getCountries()
    {
      return countries;
    }

    /**
     * Setter for countries.
     *
     * @param countries
     *          the countries to set
     */
    public void setCountries(Set<LocaleItem> countries)
    {
      this.countries = countries;
    }

    /**
     * Getter for languages.
     *
     * @return the languages
     */
    public Set<LocaleItem> getLanguages()
    {
      return languages;
    }

    /**
     * Setter for languages.
     *
     * @param languages
     *          the languages to set
     */
    public void setLanguages(Set<LocaleItem> languages)
    {
      this.languages = languages;
    }

    /**
     * Getter for scripts.
     *
     * @return the scripts
     */
    public Set<LocaleItem> getScripts()
    {
      return scripts;
    }

    /**
     * Setter for scripts.
     *
     * @param scripts
     *          the scripts to set
     */
    public void setScripts(Set<LocaleItem> scripts)
    {
      this.scripts = scripts;
    }
  }

  /**
   * Get All Language Code's .
   *
   * @return an array with all language codes
   */

  public static String[] getLanguageCodes() {

    List<String> result = new ArrayList<String>();

    Iterator it = languageCodes.entrySet().iterator();

    while (it.hasNext()) {

      Map.Entry entry = (Map.Entry) it.next();

      // Only forward ISO 639-3 keys are counted, so each server language code appears once. The
      // TreeMap order is by key, hence the explicit sort.
      if (( (String) entry.getKey()).contains( CUSTOM_TO_PUBSERVER + ISO_639_3_Alpha3)) {

        result.add( (String) entry.getValue());
      }
    }

    String[] codes = result.toArray(new String[result.size()]);

    Arrays.sort(codes);    //sort alphabetically

    return codes;

  }

  /**
   * Get All Country Code's.
   *
   * @return an array with all country codes
   */

  public static String[] getCountryCodes() {

    List<String> result = new ArrayList<String>();

    Iterator it = countryCodes.entrySet().iterator();

    while (it.hasNext()) {

      Map.Entry entry = (Map.Entry) it.next();

      // Only forward ISO 3166-1 keys are counted, so each country code appears once.
      if (( (String) entry.getKey()).contains( CUSTOM_TO_PUBSERVER + ISO_3166_1_Alpha2)) {

        result.add( (String) entry.getValue());

      }

    }

    String[] codes = result.toArray(new String[result.size()]);

    Arrays.sort(codes);        //sort alphabetically

    return codes;

  }


  /**
   * Get All COUNTRY items (code + key + value).
   *
   * @return List of items
   */
  public static List<LocaleItem> getCountryItems() {

    return getLocaleItems(ISO_3166_1_Alpha2, countryCodes);

  }

  /**
   * Get All LANGUAGE items (code + key + value).
   *
   * @return List of items
   */
  public static List<LocaleItem> getLanguageItems() {

    return getLocaleItems(ISO_639_3_Alpha3, languageCodes);

  }


  /**
   * Get All COUNTRY items with a specific standardization code (key + value).
   *
   * @param code
   *          Standardization code.
   * @return List of items, possible to be empty.
   */

  public static List<LocaleItem> getCountryItems(String code) {

    return getLocaleItems(code, countryCodes);

  }

  /**
   * Get All LANGUAGE items with a specific standardization code (key + value).
   *
   * @param code
   *          Standardization code.
   * @return List of items, possible to be empty.
   */

  public static List<LocaleItem> getLanguageItems(String code) {

    return getLocaleItems(code, languageCodes);

  }

  /**
   * Get All items with a specific standardization code (key + value).
   *
   * @param code
   *          Standardization code.
   * @param codes
   *          Source of mappings, e.g. {@link #countryCodes} or
   *          {@link #languageCodes}
   * @return List of items, possible to be empty.
   */
  private static List<LocaleItem> getLocaleItems(String code, Map<String, String> codes) {

    List<LocaleItem> result = new ArrayList<LocaleItem>();

    Iterator it = codes.entrySet().iterator();

    while (it.hasNext()) {

      Map.Entry entry = (Map.Entry) it.next();

      // Matches on the '>' separator plus the format name, so only forward entries become items.
      // The substring before the separator is the source code.
      if (( (String) entry.getKey()).indexOf(CUSTOM_TO_PUBSERVER + code) != -1) {

        String key = ((String) entry.getKey()).substring(0,((String) entry.getKey()).indexOf(CUSTOM_TO_PUBSERVER));

        // The item is built with the format passed in, not with the format found in the key.
        LocaleItem item = new LocaleItem(code, key, (String) entry.getValue());

        result.add(item);

      }

    }

    return result;

  }

  /**
   * Parse locale String to Language and Country.
   *
   * @param in
   *          the String to be parsed.
   * @return parsed result.
   */
  public static String[] parseLanguageAndCountry( final String in ) {

    // Tries each delimiter in this order and stops at the first one that yields exactly two parts.
    // When none fits, the result is null.
    String[] delimiters = {"_","-"," "};

    String[] result = null;

    for (String delimiter : delimiters) {

      result = parseLanguageAndCountry( in, delimiter );

      if ( result != null ) {

        break;

      }

    }

    return result;

  }

  /**
   * Parse locale string to Language and Country.
   *
   * @param in
   *          the String to be parsed.
   * @param delimiter
   *          the String that separates language and country codes.
   * @return parsed result.
   */
  public static String[] parseLanguageAndCountry( final String in, final String delimiter ) {

    String[] result = null;

    if ( in == null || in.isEmpty() ) {

      return null;

    }

    // Strings shorter than five characters are rejected, so "de_D" gives null while "de_DE" gives
    // {"de","DE"}.
    if ( in.length() < 5 || in.indexOf( delimiter ) < 0 ) {

      return null;

    }

    // split takes the delimiter as a regular expression. The three delimiters used above contain
    // no special characters.
    result = in.split( delimiter );

    // Both parts need at least two characters, and a third part also rejects the input, for
    // example "de_DE_x".
    if ( result.length != 2 || result[0] == null || result[0].length() <= 1 || result[1] == null || result[1].length() <= 1 ) {

      return null;

    }

    return result;

  }

}
