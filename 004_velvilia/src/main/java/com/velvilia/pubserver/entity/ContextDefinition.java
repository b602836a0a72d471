package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 *
 * Entity for the context definition.<br>
 * The context definition is used to get the context from whereever you want.
 *
 * It is possible to set the context statically and/or dynamically.
 *
 * There is only a fixed list of criteria's for which contexts you can set.<br>
 * These are the following:
 * <ul>
 * <li>Well</li>
 * <li>Assortment</li>
 * <li>Country</li>
 * <li>Language</li>
 * <li>Brand</li>
 * <li>Organization</li>
 * <li>Publication</li>
 * <li>Document ID</li>
 * <li>Market</li>
 * <li>Target Group</li>
 * </ul>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ContextDefinition implements Serializable {
  /**
   * Java serialization checks this fixed value. Changing the field layout without changing it can
   * break reading previously stored objects.
   */
  private static final long serialVersionUID = 1L;

  /**
   *
   * The different types on which a context value can be defined.
   *
   */
  public enum DefinitionType {
    NOT_DEFINED("not_defined", "Unused", false),
    DYNAMIC_FROM_CONNECTOR("dynamic_from_connector", "Dynamic", false),
    /**
     * This is the only type whose matching-method flag is true. setContextDefinition copies the
     * flag into the use...MatchingMethod field of the chosen criteria.
     */
    DYNAMIC_FROM_FUNCTION("dynamic_from_function", "Dynamic From Function", true),
    STATIC("static", "Static", false);

    private String type;
    private String label;
    private boolean useMatchingMethod;

    /**
     * These setters change the shared enum constant for the whole JVM, not a copy. A new type
     * string also changes the defaults of later ContextDefinition instances and what
     * setContextDefinition stores from then on.
     */
    private DefinitionType(String type, String label, boolean useMatchingMethod) {
      setType(type);
      setLabel(label);
      setUseMatchingMethod(useMatchingMethod);
    }

    /**
     * @return the label
     */
    public String getLabel() {
      return label;
    }

    /**
     * @param label
     *          the label to set
     */
    public void setLabel(String label) {
      this.label = label;
    }

    /**
     * @return the useMatchingMethod
     */
    public boolean isUseMatchingMethod() {
      return useMatchingMethod;
    }

    /**
     * @param useMatchingMethod
     *          the useMatchingMethod to set
     */
    public void setUseMatchingMethod(boolean useMatchingMethod) {
      this.useMatchingMethod = useMatchingMethod;
    }

    /**
     * @return the type
     */
    public String getType() {
      return type;
    }

    /**
     * @param type
     *          the type to set
     */
    public void setType(String type) {
      this.type = type;
    }

    /**
     * Labels come back in declaration order: "Unused", "Dynamic", "Dynamic From Function",
     * "Static". The returned array is new on each call, so changing it does not touch the enum.
     */
    public static String[] getLabels() {
      String[] labels = new String[values().length];

      // values() returns a fresh copy each time it is called, so this loop builds one array per
      // iteration. The count stays the same because the constants are fixed.
      for (int i = 0; i != values().length; i++) {
        labels[i] = values()[i].label;
      }

      return labels;
    }

    /**
     * Find the label of a DefinitionType from the name of the DefinitionType. If not found returns null.
     */
    public static String findLabel(String name) {
      // The match is on the constant name, which is case-sensitive. "STATIC" finds "Static", but
      // "static" (the stored type string) finds nothing and returns null. A null name also returns
      // null.
      for (DefinitionType dt : values()) {
        if (dt.name().equals(name)) {
          return dt.getLabel();
        }
      }

      return null;
    }

    /**
     * Find the name of a DefinitionType from the label of the DefinitionType. If not found returns null.
     */
    public static String findName(String label) {
      // The label is the receiver of equals, so a null argument returns null. A constant whose
      // label was set to null makes this throw a NullPointerException. If two labels are equal,
      // the first in declaration order wins.
      for (DefinitionType dt : values()) {
        if (dt.getLabel().equals(label)) {
          return dt.name();
        }
      }

      return null;
    }

    /**
     * Find the DefinitionType from the label of the DefinitionType. If not found returns null.
     */
    public static DefinitionType findEnumName(String label) {
      // This has the same rules as findName but returns the constant itself. Because labels can be
      // changed through setLabel, a label that matched earlier may not match later.
      for (DefinitionType dt : values()) {
        if (dt.getLabel().equals(label)) {
          return dt;
        }
      }

      return null;
    }
  }

  /**
   * The Contexts which can be set.<br>
   * Each criteria is mapped to a context type which will be set together.
   *
   */
  public enum Criteria {
    WELL("Well"),
    ASSORTMENT("Assortment"),
    COUNTRY("Country"),
    LANGUAGE("Language"),
    BRAND("Brand"),
    ORGANIZATION("Organization"),
    PUBLICATION("Publication"),
    DOCUMENTID("Document ID"),
    MARKET("Market"),
    /**
     * The label here is "Targetgroup", while the class comment lists "Target Group". Any code that
     * matches on the label must use this exact spelling.
     */
    TARGETGROUP("Targetgroup");

    private String label;

    /**
     * The label is mutable through setLabel and shared by every user of the constant.
     */
    private Criteria(String label) {
      setLabel(label);
    }

    /**
     * @return the label
     */
    public String getLabel() {
      return label;
    }

    /**
     * @param label
     *          the label to set
     */
    public void setLabel(String label) {
      this.label = label;
    }
  }

  /**
   * The empty string is the "no id" state. setEntityId rejects null, so the getter never returns
   * null unless JAXB or deserialization writes the field.
   */
  private String entityId = "";

  // ========== Well attributes ==========
  private String well = DefinitionType.NOT_DEFINED.getType();

  private String staticWell = "";

  /**
   * This is false by default, matching NOT_DEFINED. setContextDefinition keeps it in step with the
   * type field, but the individual setters do not.
   */
  private boolean useWellMatchingMethod;

  private String wellMatchingMethod = "";

  // ========== Assortment attributes ==========
  private String assortment = DefinitionType.NOT_DEFINED.getType();

  private String staticAssortment = "";

  private boolean useAssortmentMatchingMethod;

  private String assortmentMatchingMethod = "";

  // ========== Country attributes ==========
  private String country = DefinitionType.NOT_DEFINED.getType();

  private String staticCountry = "";

  private boolean useCountryMatchingMethod;

  private String countryMatchingMethod = "";

  // ========== Language attributes ==========
  private String language = DefinitionType.NOT_DEFINED.getType();

  private String staticLanguage = "";

  private boolean useLanguageMatchingMethod;

  private String languageMatchingMethod = "";

  // ========== Brand attributes ==========
  private String brand = DefinitionType.NOT_DEFINED.getType();

  private String staticBrand = "";

  private boolean useBrandMatchingMethod;

  private String brandMatchingMethod = "";

  // ========== Organization attributes ==========
  private String organization = DefinitionType.NOT_DEFINED.getType();

  private String staticOrganization = "";

  private boolean useOrganizationMatchingMethod;

  private String organizationMatchingMethod = "";

  // ========== DocumentId attributes ==========
  private String documentId = DefinitionType.NOT_DEFINED.getType();

  private String staticDocumentId = "";

  private boolean useDocumentIdMatchingMethod;

  private String documentIdMatchingMethod = "";

  // ========== Publication attributes ==========
  private String publication = DefinitionType.NOT_DEFINED.getType();

  private String staticPublication = "";

  private boolean usePublicationMatchingMethod;

  private String publicationMatchingMethod = "";

  // ========== Market attributes ==========
  private String market = DefinitionType.NOT_DEFINED.getType();

  private String staticMarket = "";

  private boolean useMarketMatchingMethod;

  private String marketMatchingMethod = "";

  // ========== TargetGroup attributes ==========
  private String targetGroup = DefinitionType.NOT_DEFINED.getType();

  private String staticTargetGroup = "";

  private boolean useTargetGroupMatchingMethod;

  private String targetGroupMatchingMethod = "";

  /**
   *
   * Sets the context for a given criteria.<br>
   * <br>
   * Depending on the context and criteria some parameters can be not needed (but not set to null).
   *
   * @param contextCriteria
   *          The criteria for which the context is set
   * @param contextDefinition
   *          The context which is set
   * @param staticValue
   *          the static value of the context. Only used if definitionType is STATIC
   * @param machingMethodName
   *          the name of the matching method. Only used if definitionType is DYNAMIC_FROM_FUNCTION
   */
  public void setContextDefinition(Criteria contextCriteria, DefinitionType contextDefinition, String staticValue,
      String machingMethodName) {
    // A null contextCriteria throws a NullPointerException here, before any field is touched; the
    // default branch is never reached for it. A null contextDefinition passes this switch and
    // fails on the first call of each case.
    switch (contextCriteria) {
      case WELL:
        // Each case runs in a fixed order: flag, type, static value, then matching method. If
        // staticValue is null with STATIC, or machingMethodName is null with
        // DYNAMIC_FROM_FUNCTION, the setter throws a NullArgumentException after the earlier
        // fields are already written, leaving this criteria half updated.
        setUseWellMatchingMethod(contextDefinition.isUseMatchingMethod());

        // The stored value is the lowercase type string, such as "static", not the enum name
        // "STATIC" and not the label "Static". DefinitionType.findLabel compares against name(),
        // so passing it this stored value returns null.
        setWell(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticWell(staticValue);
        } else {
          // A value for a type that does not use it is reset to "" instead of null, because every
          // String setter rejects null. An empty string therefore means "not set" for this field.
          setStaticWell("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setWellMatchingMethod(machingMethodName);
        } else {
          // Only DYNAMIC_FROM_FUNCTION keeps the method name. Every other type clears it, so
          // switching from a function to another type discards the name.
          setWellMatchingMethod("");
        }

        break;
      case ASSORTMENT:
        setUseAssortmentMatchingMethod(contextDefinition.isUseMatchingMethod());

        setAssortment(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticAssortment(staticValue);
        } else {
          setStaticAssortment("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setAssortmentMatchingMethod(machingMethodName);
        } else {
          setAssortmentMatchingMethod("");
        }

        break;
      case COUNTRY:
        setUseCountryMatchingMethod(contextDefinition.isUseMatchingMethod());

        setCountry(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticCountry(staticValue);
        } else {
          setStaticCountry("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setCountryMatchingMethod(machingMethodName);
        } else {
          setCountryMatchingMethod("");
        }

        break;
      case LANGUAGE:
        setUseLanguageMatchingMethod(contextDefinition.isUseMatchingMethod());

        setLanguage(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticLanguage(staticValue);
        } else {
          setStaticLanguage("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setLanguageMatchingMethod(machingMethodName);
        } else {
          setLanguageMatchingMethod("");
        }

        break;
      case BRAND:
        setUseBrandMatchingMethod(contextDefinition.isUseMatchingMethod());

        setBrand(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticBrand(staticValue);
        } else {
          setStaticBrand("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setBrandMatchingMethod(machingMethodName);
        } else {
          setBrandMatchingMethod("");
        }

        break;
      case ORGANIZATION:
        setUseOrganizationMatchingMethod(contextDefinition.isUseMatchingMethod());

        setOrganization(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticOrganization(staticValue);
        } else {
          setStaticOrganization("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setOrganizationMatchingMethod(machingMethodName);
        } else {
          setOrganizationMatchingMethod("");
        }

        break;
      case PUBLICATION:
        setUsePublicationMatchingMethod(contextDefinition.isUseMatchingMethod());

        setPublication(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticPublication(staticValue);
        } else {
          setStaticPublication("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setPublicationMatchingMethod(machingMethodName);
        } else {
          setPublicationMatchingMethod("");
        }

        break;
      case DOCUMENTID:
        setUseDocumentIdMatchingMethod(contextDefinition.isUseMatchingMethod());

        setDocumentId(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticDocumentId(staticValue);
        } else {
          setStaticDocumentId("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setDocumentIdMatchingMethod(machingMethodName);
        } else {
          setDocumentIdMatchingMethod("");
        }

        break;
      case MARKET:
        setUseMarketMatchingMethod(contextDefinition.isUseMatchingMethod());

        setMarket(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticMarket(staticValue);
        } else {
          setStaticMarket("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setMarketMatchingMethod(machingMethodName);
        } else {
          setMarketMatchingMethod("");
        }

        break;
      case TARGETGROUP:
        setUseTargetGroupMatchingMethod(contextDefinition.isUseMatchingMethod());

        setTargetGroup(contextDefinition.getType());

        if (contextDefinition.equals(DefinitionType.STATIC)) {
          setStaticTargetGroup(staticValue);
        } else {
          setStaticTargetGroup("");
        }

        if (contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)) {
          setTargetGroupMatchingMethod(machingMethodName);
        } else {
          setTargetGroupMatchingMethod("");
        }

        break;

      // Every current Criteria constant has a case, so this branch only fires for a constant added
      // to the enum without a matching case.
      default:
        throw new IllegalArgumentException("unknwon contextCriteria: " + contextCriteria);
    }
  }

  /**
   * @return the entityId
   */
  public String getEntityId() {
    return entityId;
  }

  /**
   * @param entityId
   *          the entityId to set
   */
  public void setEntityId(String entityId) {
    // Null is rejected so that "" stays the only empty state. Every String setter in this class
    // follows the same rule.
    if (entityId == null) {
      throw new NullArgumentException("entityId");
    }

    this.entityId = entityId;
  }

  /**
   * @return the well
   */
  public String getWell() {
    return well;
  }

  /**
   * @param well
   *          the well to set
   */
  public void setWell(String well) {
    // Any non-null string is accepted here. Nothing checks that it is one of the DefinitionType
    // type strings, so direct callers can store a value no DefinitionType has.
    if (well == null) {
      throw new NullArgumentException("well");
    }

    this.well = well;
  }

  /**
   * @return the staticWell
   */
  public String getStaticWell() {
    return staticWell;
  }

  /**
   * @param staticWell
   *          the staticWell to set
   */
  public void setStaticWell(String staticWell) {
    if (staticWell == null) {
      throw new NullArgumentException("staticWell");
    }

    this.staticWell = staticWell;
  }

  /**
   * @return the useWellMatchingMethod
   */
  public boolean isUseWellMatchingMethod() {
    return useWellMatchingMethod;
  }

  /**
   * @param useWellMatchingMethod
   *          the useWellMatchingMethod to set
   */
  public void setUseWellMatchingMethod(boolean useWellMatchingMethod) {
    // Setting this directly can leave it out of step with the type field. Only
    // setContextDefinition sets both together.
    this.useWellMatchingMethod = useWellMatchingMethod;
  }

  /**
   * @return the wellMatchingMethod
   */
  public String getWellMatchingMethod() {
    return wellMatchingMethod;
  }

  /**
   * @param wellMatchingMethod
   *          the wellMatchingMethod to set
   */
  public void setWellMatchingMethod(String wellMatchingMethod) {
    if (wellMatchingMethod == null) {
      throw new NullArgumentException("wellMatchingMethod");
    }

    this.wellMatchingMethod = wellMatchingMethod;
  }

  /**
   * @return the assortment
   */
  public String getAssortment() {
    return assortment;
  }

  /**
   * @param assortment
   *          the assortment to set
   */
  public void setAssortment(String assortment) {
    if (assortment == null) {
      throw new NullArgumentException("assortment");
    }

    this.assortment = assortment;
  }

  /**
   * @return the staticAssortment
   */
  public String getStaticAssortment() {
    return staticAssortment;
  }

  /**
   * @param staticAssortment
   *          the staticAssortment to set
   */
  public void setStaticAssortment(String staticAssortment) {
    if (staticAssortment == null) {
      throw new NullArgumentException("staticAssortment");
    }

    this.staticAssortment = staticAssortment;
  }

  /**
   * @return the useAssortmentMatchingMethod
   */
  public boolean isUseAssortmentMatchingMethod() {
    return useAssortmentMatchingMethod;
  }

  /**
   * @param useAssortmentMatchingMethod
   *          the useAssortmentMatchingMethod to set
   */
  public void setUseAssortmentMatchingMethod(boolean useAssortmentMatchingMethod) {
    this.useAssortmentMatchingMethod = useAssortmentMatchingMethod;
  }

  /**
   * @return the assortmentMatchingMethod
   */
  public String getAssortmentMatchingMethod() {
    return assortmentMatchingMethod;
  }

  /**
   * @param assortmentMatchingMethod
   *          the assortmentMatchingMethod to set
   */
  public void setAssortmentMatchingMethod(String assortmentMatchingMethod) {
    if (assortmentMatchingMethod == null) {
      throw new NullArgumentException("assortmentMatchingMethod");
    }

    this.assortmentMatchingMethod = assortmentMatchingMethod;
  }

  /**
   * @return the country
   */
  public String getCountry() {
    return country;
  }

  /**
   * @param country
   *          the country to set
   */
  public void setCountry(String country) {
    if (country == null) {
      throw new NullArgumentException("country");
    }

    this.country = country;
  }

  /**
   * @return the staticCountry
   */
  public String getStaticCountry() {
    return staticCountry;
  }

  /**
   * @param staticCountry
   *          the staticCountry to set
   */
  public void setStaticCountry(String staticCountry) {
    if (staticCountry == null) {
      throw new NullArgumentException("staticCountry");
    }

    this.staticCountry = staticCountry;
  }

  /**
   * @return the useCountryMatchingMethod
   */
  public boolean isUseCountryMatchingMethod() {
    return useCountryMatchingMethod;
  }

  /**
   * @param useCountryMatchingMethod
   *          the useCountryMatchingMethod to set
   */
  public void setUseCountryMatchingMethod(boolean useCountryMatchingMethod) {
    this.useCountryMatchingMethod = useCountryMatchingMethod;
  }

  /**
   * @return the countryMatchingMethod
   */
  public String getCountryMatchingMethod() {
    return countryMatchingMethod;
  }

  /**
   * @param countryMatchingMethod
   *          the countryMatchingMethod to set
   */
  public void setCountryMatchingMethod(String countryMatchingMethod) {
    if (countryMatchingMethod == null) {
      throw new NullArgumentException("countryMatchingMethod");
    }

    this.countryMatchingMethod = countryMatchingMethod;
  }

  /**
   * @return the language
   */
  public String getLanguage() {
    return language;
  }

  /**
   * @param language
   *          the language to set
   */
  public void setLanguage(String language) {
    if (language == null) {
      throw new NullArgumentException("language");
    }

    this.language = language;
  }

  /**
   * @return the staticLanguage
   */
  public String getStaticLanguage() {
    return staticLanguage;
  }

  /**
   * @param staticLanguage
   *          the staticLanguage to set
   */
  public void setStaticLanguage(String staticLanguage) {
    if (staticLanguage == null) {
      throw new NullArgumentException("staticLanguage");
    }

    this.staticLanguage = staticLanguage;
  }

  /**
   * @return the useLanguageMatchingMethod
   */
  public boolean isUseLanguageMatchingMethod() {
    return useLanguageMatchingMethod;
  }

  /**
   * @param useLanguageMatchingMethod
   *          the useLanguageMatchingMethod to set
   */
  public void setUseLanguageMatchingMethod(boolean useLanguageMatchingMethod) {
    this.useLanguageMatchingMethod = useLanguageMatchingMethod;
  }

  /**
   * @return the languageMatchingMethod
   */
  public String getLanguageMatchingMethod() {
    return languageMatchingMethod;
  }

  /**
   * @param languageMatchingMethod
   *          the languageMatchingMethod to set
   */
  public void setLanguageMatchingMethod(String languageMatchingMethod) {
    if (languageMatchingMethod == null) {
      throw new NullArgumentException("languageMatchingMethod");
    }

    this.languageMatchingMethod = languageMatchingMethod;
  }

  /**
   * @return the brand
   */
  public String getBrand() {
    return brand;
  }

  /**
   * @param brand
   *          the brand to set
   */
  public void setBrand(String brand) {
    if (brand == null) {
      throw new NullArgumentException("brand");
    }

    this.brand = brand;
  }

  /**
   * @return the staticBrand
   */
  public String getStaticBrand() {
    return staticBrand;
  }

  /**
   * @param staticBrand
   *          the staticBrand to set
   */
  public void setStaticBrand(String staticBrand) {
    if (staticBrand == null) {
      throw new NullArgumentException("staticBrand");
    }

    this.staticBrand = staticBrand;
  }

  /**
   * @return the useBrandMatchingMethod
   */
  public boolean isUseBrandMatchingMethod() {
    return useBrandMatchingMethod;
  }

  /**
   * @param useBrandMatchingMethod
   *          the useBrandMatchingMethod to set
   */
  public void setUseBrandMatchingMethod(boolean useBrandMatchingMethod) {
    this.useBrandMatchingMethod = useBrandMatchingMethod;
  }

  /**
   * @return the brandMatchingMethod
   */
  public String getBrandMatchingMethod() {
    return brandMatchingMethod;
  }

  /**
   * @param brandMatchingMethod
   *          the brandMatchingMethod to set
   */
  public void setBrandMatchingMethod(String brandMatchingMethod) {
    if (brandMatchingMethod == null) {
      throw new NullArgumentException("brandMatchingMethod");
    }

    this.brandMatchingMethod = brandMatchingMethod;
  }

  /**
   * @return the organization
   */
  public String getOrganization() {
    return organization;
  }

  /**
   * @param organization
   *          the organization to set
   */
  public void setOrganization(String organization) {
    if (organization == null) {
      throw new NullArgumentException("organization");
    }

    this.organization = organization;
  }

  /**
   * @return the staticOrganization
   */
  public String getStaticOrganization() {
    return staticOrganization;
  }

  /**
   * @param staticOrganization
   *          the staticOrganization to set
   */
  public void setStaticOrganization(String staticOrganization) {
    if (staticOrganization == null) {
      throw new NullArgumentException("staticOrganization");
    }

    this.staticOrganization = staticOrganization;
  }

  /**
   * @return the useOrganizationMatchingMethod
   */
  public boolean isUseOrganizationMatchingMethod() {
    return useOrganizationMatchingMethod;
  }

  /**
   * @param useOrganizationMatchingMethod
   *          the useOrganizationMatchingMethod to set
   */
  public void setUseOrganizationMatchingMethod(boolean useOrganizationMatchingMethod) {
    this.useOrganizationMatchingMethod = useOrganizationMatchingMethod;
  }

  /**
   * @return the organizationMatchingMethod
   */
  public String getOrganizationMatchingMethod() {
    return organizationMatchingMethod;
  }

  /**
   * @param organizationMatchingMethod
   *          the organizationMatchingMethod to set
   */
  public void setOrganizationMatchingMethod(String organizationMatchingMethod) {
    if (organizationMatchingMethod == null) {
      throw new NullArgumentException("organizationMatchingMethod");
    }

    this.organizationMatchingMethod = organizationMatchingMethod;
  }

  /**
   * @return the market
   */
  public String getMarket() {
    return market;
  }

  /**
   * @param market
   *          the market to set
   */
  public void setMarket(String market) {
    if (market == null) {
      throw new NullArgumentException("market");
    }

    this.market = market;
  }

  /**
   * @return the staticMarket
   */
  public String getStaticMarket() {
    return staticMarket;
  }

  /**
   * @param staticMarket
   *          the staticMarket to set
   */
  public void setStaticMarket(String staticMarket) {
    if (staticMarket == null) {
      throw new NullArgumentException("staticMarket");
    }

    this.staticMarket = staticMarket;
  }

  /**
   * @return the useMarketMatchingMethod
   */
  public boolean isUseMarketMatchingMethod() {
    return useMarketMatchingMethod;
  }

  /**
   * @param useMarketMatchingMethod
   *          the useMarketMatchingMethod to set
   */
  public void setUseMarketMatchingMethod(boolean useMarketMatchingMethod) {
    this.useMarketMatchingMethod = useMarketMatchingMethod;
  }

  /**
   * @return the marketMatchingMethod
   */
  public String getMarketMatchingMethod() {
    return marketMatchingMethod;
  }

  /**
   * @param marketMatchingMethod
   *          the marketMatchingMethod to set
   */
  public void setMarketMatchingMethod(String marketMatchingMethod) {
    if (marketMatchingMethod == null) {
      throw new NullArgumentException("marketMatchingMethod");
    }

    this.marketMatchingMethod = marketMatchingMethod;
  }

  /**
   * @return the documentId
   */
  public String getDocumentId() {
    return documentId;
  }

  /**
   * @param documentId
   *          the documentId to set
   */
  public void setDocumentId(String documentId) {
    if (documentId == null) {
      throw new NullArgumentException("documentId");
    }

    this.documentId = documentId;
  }

  /**
   * @return the staticDocumentId
   */
  public String getStaticDocumentId() {
    return staticDocumentId;
  }

  /**
   * @param staticDocumentId
   *          the staticDocumentId to set
   */
  public void setStaticDocumentId(String staticDocumentId) {
    if (staticDocumentId == null) {
      throw new NullArgumentException("staticDocumentId");
    }

    this.staticDocumentId = staticDocumentId;
  }

  /**
   * @return the useDocumentIdMatchingMethod
   */
  public boolean isUseDocumentIdMatchingMethod() {
    return useDocumentIdMatchingMethod;
  }

  /**
   * @param useDocumentIdMatchingMethod
   *          the useDocumentIdMatchingMethod to set
   */
  public void setUseDocumentIdMatchingMethod(boolean useDocumentIdMatchingMethod) {
    this.useDocumentIdMatchingMethod = useDocumentIdMatchingMethod;
  }

  /**
   * @return the documentIdMatchingMethod
   */
  public String getDocumentIdMatchingMethod() {
    return documentIdMatchingMethod;
  }

  /**
   * @param documentIdMatchingMethod
   *          the documentIdMatchingMethod to set
   */
  public void setDocumentIdMatchingMethod(String documentIdMatchingMethod) {
    if (documentIdMatchingMethod == null) {
      throw new NullArgumentException("documentIdMatchingMethod");
    }

    this.documentIdMatchingMethod = documentIdMatchingMethod;
  }

  /**
   * @return the publication
   */
  public String getPublication() {
    return publication;
  }

  /**
   * @param publication
   *          the publication to set
   */
  public void setPublication(String publication) {
    if (publication == null) {
      throw new NullArgumentException("publication");
    }

    this.publication = publication;
  }

  /**
   * @return the staticPublication
   */
  public String getStaticPublication() {
    return staticPublication;
  }

  /**
   * @param staticPublication
   *          the staticPublication to set
   */
  public void setStaticPublication(String staticPublication) {
    if (staticPublication == null) {
      throw new NullArgumentException("staticPublication");
    }

    this.staticPublication = staticPublication;
  }

  /**
   * @return the usePublicationMatchingMethod
   */
  public boolean isUsePublicationMatchingMethod() {
    return usePublicationMatchingMethod;
  }

  /**
   * @param usePublicationMatchingMethod
   *          the usePublicationMatchingMethod to set
   */
  public void setUsePublicationMatchingMethod(boolean usePublicationMatchingMethod) {
    this.usePublicationMatchingMethod = usePublicationMatchingMethod;
  }

  /**
   * @return the publicationMatchingMethod
   */
  public String getPublicationMatchingMethod() {
    return publicationMatchingMethod;
  }

  /**
   * @param publicationMatchingMethod
   *          the publicationMatchingMethod to set
   */
  public void setPublicationMatchingMethod(String publicationMatchingMethod) {
    if (publicationMatchingMethod == null) {
      throw new NullArgumentException("publicationMatchingMethod");
    }

    this.publicationMatchingMethod = publicationMatchingMethod;
  }

  /**
   * @return the targetGroup
   */
  public String getTargetGroup() {
    return targetGroup;
  }

  /**
   * @param targetGroup
   *          the targetGroup to set
   */
  public void setTargetGroup(String targetGroup) {
    if (targetGroup == null) {
      throw new NullArgumentException("targetGroup");
    }

    this.targetGroup = targetGroup;
  }

  /**
   * @return the staticTargetGroup
   */
  public String getStaticTargetGroup() {
    return staticTargetGroup;
  }

  /**
   * @param staticTargetGroup
   *          the staticTargetGroup to set
   */
  public void setStaticTargetGroup(String staticTargetGroup) {
    if (staticTargetGroup == null) {
      throw new NullArgumentException("staticTargetGroup");
    }

    this.staticTargetGroup = staticTargetGroup;
  }

  /**
   * @return the useTargetGroupMatchingMethod
   */
  public boolean isUseTargetGroupMatchingMethod() {
    return useTargetGroupMatchingMethod;
  }

  /**
   * @param useTargetGroupMatchingMethod
   *          the useTargetGroupMatchingMethod to set
   */
  public void setUseTargetGroupMatchingMethod(boolean useTargetGroupMatchingMethod) {
    this.useTargetGroupMatchingMethod = useTargetGroupMatchingMethod;
  }

  /**
   * @return the targetGroupMatchingMethod
   */
  public String getTargetGroupMatchingMethod() {
    return targetGroupMatchingMethod;
  }

  /**
   * @param targetGroupMatchingMethod
   *          the targetGroupMatchingMethod to set
   */
  public void setTargetGroupMatchingMethod(String targetGroupMatchingMethod) {
    if (targetGroupMatchingMethod == null) {
      throw new NullArgumentException("targetGroupMatchingMethod");
    }

    this.targetGroupMatchingMethod = targetGroupMatchingMethod;
  }
}
