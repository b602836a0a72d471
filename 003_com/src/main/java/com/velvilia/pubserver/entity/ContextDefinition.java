/*
 * Records, for each context criterion, where its value comes from: unused, dynamically from a
 * connector, dynamically through a named matching function, or a fixed static value. Each of the
 * ten Criteria owns four fields here: a DefinitionType kept as the enum constant, a static value,
 * a matching-method flag and a method name. setContextDefinition writes all four of one criterion
 * from a single DefinitionType and clears the static value and method name when that type does not
 * use them. The string getters and setters exchange the type as its type string, which findByType
 * maps back to the constant. With FIELD access, JAXB binds the private fields directly rather than
 * going through these accessors.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * Per-criterion context settings: for each {@link Criteria} a {@link DefinitionType},
 * a static value and a matching method name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ContextDefinition implements Serializable{
		
	private static final long serialVersionUID = 1L;



	// >>>>>>>>>> enums ///////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////


	public enum DefinitionType {
		/**
		 * The first string repeats the XmlEnumValue and is the key used by findByType and by
		 * ContextDefinition's string getters and setters. The second is the display label. The
		 * flag is true only for DYNAMIC_FROM_FUNCTION, the only type whose method name
		 * setContextDefinition keeps.
		 */
		@XmlEnumValue("not_defined") NOT_DEFINED("not_defined", "Unused", false),
		@XmlEnumValue("dynamic_from_connector") DYNAMIC_FROM_CONNECTOR("dynamic_from_connector", "Dynamic", false),
		@XmlEnumValue("dynamic_from_function") DYNAMIC_FROM_FUNCTION("dynamic_from_function", "Dynamic From Function", true),
		@XmlEnumValue("static") STATIC("static", "Static", false);


		/**
		 * The constructor goes through the public setters, and those setters change the shared
		 * constant itself. A later setLabel or setType is therefore seen by every
		 * ContextDefinition in the JVM and changes what the lookups below match.
		 */
		DefinitionType(String type, String label, boolean useMatchingMethod){
			setType(type);
			setLabel(label);
			setUseMatchingMethod(useMatchingMethod);
		}


		/**
		 * Type strings must stay distinct across constants, because findByType returns the first
		 * match and the ContextDefinition setters rely on it to get back the constant.
		 */
		private String type;

		/**
		 * findName, findEnumName and getLabels work on this text, and their comparisons are exact
		 * and case-sensitive.
		 */
		private String label;

		/**
		 * setContextDefinition copies this into the matching-method flag of the chosen criterion.
		 */
		private boolean useMatchingMethod;



		//---------------- methods -------------------------------------------------------------------------------------

		public String getLabel() {
			return label;
		}


		public void setLabel(String label) {
			this.label = label;
		}


		public boolean isUseMatchingMethod() {
			return useMatchingMethod;
		}


		public void setUseMatchingMethod(boolean useMatchingMethod) {
			this.useMatchingMethod = useMatchingMethod;
		}


		public String getType() {
			return type;
		}


		public void setType(String type) {
			this.type = type;
		}



		//---------------- helpers -------------------------------------------------------------------------------------


		public static String[] getLabels() {
			// Labels come back in declaration order, so labels[i] belongs to values()[i]. For the
			// current constants the order is Unused, Dynamic, Dynamic From Function, Static.
			// values() builds a new array on each call, including each loop test.
			String[] labels = new String[ContextDefinition.DefinitionType.values().length];

			for(int i=0; i!= ContextDefinition.DefinitionType.values().length; i++){
				labels[i] = values()[i].label;
			}
			return labels;
		}


		/**
		 * Matches the Java constant name, not the type string: findLabel("STATIC") gives "Static"
		 * while findLabel("static") gives null. A null name also gives null, since equals(null) is
		 * false.
		 */
		public static String findLabel(String name){
			for (DefinitionType dt : ContextDefinition.DefinitionType.values()) {
				if(dt.name().equals(name)){
					return dt.getLabel();
				}
			}
			return null;
		}


        /**
         * Reverse of findLabel: "Dynamic" gives "DYNAMIC_FROM_CONNECTOR". An unknown or null label
         * gives null.
         */
        public static String findName(String label){
			for (DefinitionType dt : ContextDefinition.DefinitionType.values()) {
				if(dt.getLabel().equals(label)){
					return dt.name();
				}
			}
			return null;
		}


        /**
         * Uses the same label match as findName but returns the constant, e.g. "Static" gives
         * STATIC. A null label also gives null here.
         */
        public static DefinitionType findEnumName(String label){
            for (DefinitionType dt : ContextDefinition.DefinitionType.values()) {
                if(dt.getLabel().equals(label)){
                    return dt;
                }
            }
            return null;
        }


		/**
		 * Matches the type string, e.g. "dynamic_from_function" gives DYNAMIC_FROM_FUNCTION. Null
		 * or unknown input returns null instead of throwing; the ContextDefinition setters turn
		 * that null into NullArgumentException.
		 */
		public static DefinitionType findByType(String type){
			for (DefinitionType dt : ContextDefinition.DefinitionType.values()) {
				if(dt.getType().equals(type)){
					return dt;
				}
			}
			return null;
		}
	}




	//---------------- context criteria, that can be enabled/disabled -------------------------------//--------------
	public enum Criteria{
		/**
		 * Each constant selects one group of four fields in setContextDefinition. Its label is
		 * display text and is not used by any lookup here.
		 */
		WELL ("Well"),
		ASSORTMENT ("Assortment"),
		COUNTRY ("Country"),
		LANGUAGE ("Language"),
		/**
		 * BRAND keeps its own switch case and fields, so it can still be written and read.
		 */
		@Deprecated
		BRAND ("Brand"),
		@Deprecated
		ORGANIZATION("Organization"),
		PUBLICATION("Publication"),
		DOCUMENTID("Document ID"),
		MARKET("Market"),
		TARGETGROUP("Targetgroup");

		/**
		 * Mutable like the DefinitionType fields: setLabel on a constant changes it for every
		 * user.
		 */
		private String label;

		
		Criteria(String label){
			setLabel(label);
			
		}
		
		
		public String getLabel(){
			return label;
		}
		
		public void setLabel(String label){
			this.label = label;
		}
	}



	// >>>>>>>>>> fields //////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////


	private String entityId = "";

	/**
	 * Each criterion starts as NOT_DEFINED with an empty static value, an empty method name and
	 * the flag false. This is the same state setContextDefinition leaves for NOT_DEFINED.
	 */
	private DefinitionType well = DefinitionType.NOT_DEFINED;

	/**
	 * After setContextDefinition this is non-empty only if the type was STATIC; setStaticWell
	 * stores any non-null string whatever the type.
	 */
	private String staticWell = "";

    /**
     * setContextDefinition sets this from well.isUseMatchingMethod(), but setUseWellMatchingMethod
     * can set it on its own, so the two can differ.
     */
    private boolean useWellMatchingMethod;

    /**
     * Non-empty only after setContextDefinition with DYNAMIC_FROM_FUNCTION, or after a direct
     * setter call.
     */
    private String wellMatchingMethod = "";


	/**
	 * Same four-field pattern as well; the same defaults and rules hold for every group below.
	 */
	private DefinitionType assortment = DefinitionType.NOT_DEFINED;

	private String staticAssortment = "";

    private boolean useAssortmentMatchingMethod;

    private String assortmentMatchingMethod = "";


	private DefinitionType country = DefinitionType.NOT_DEFINED;

	private String staticCountry = "";

    private boolean useCountryMatchingMethod;

    private String countryMatchingMethod = "";


	private DefinitionType language = DefinitionType.NOT_DEFINED;

	private String staticLanguage = "";

    private boolean useLanguageMatchingMethod;

    private String languageMatchingMethod = "";


	/**
	 * Still written by setContextDefinition for BRAND and read through getBrand and getBrandType.
	 */
	@Deprecated
	private DefinitionType brand = DefinitionType.NOT_DEFINED;

	@Deprecated
	private String staticBrand = "";

    @Deprecated
    private boolean useBrandMatchingMethod;

    @Deprecated
    private String brandMatchingMethod = "";


	@Deprecated
	private DefinitionType organization = DefinitionType.NOT_DEFINED;

	@Deprecated
	private String staticOrganization = "";

    @Deprecated
    private boolean useOrganizationMatchingMethod;

    @Deprecated
    private String organizationMatchingMethod = "";

	private DefinitionType documentId = DefinitionType.NOT_DEFINED;

	private String staticDocumentId = "";

	private boolean useDocumentIdMatchingMethod;

	private String documentIdMatchingMethod = "";


	private DefinitionType publication = DefinitionType.NOT_DEFINED;

	private String staticPublication = "";

	private boolean usePublicationMatchingMethod;

	private String publicationMatchingMethod = "";


	private DefinitionType market = DefinitionType.NOT_DEFINED;

	private String staticMarket = "";

	private boolean useMarketMatchingMethod;

	private String marketMatchingMethod = "";


	private DefinitionType targetGroup = DefinitionType.NOT_DEFINED;

	private String staticTargetGroup = "";

	private boolean useTargetGroupMatchingMethod;

	private String targetGroupMatchingMethod = "";



    // >>>>>>>>>> methods /////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * this method combines allowed set of values to form correct settings
     * @param contextCriteria
     * @param contextDefinition
     * @param staticValue
     * @param machingMethodName
     */
    public void setContextDefinition(Criteria contextCriteria, DefinitionType contextDefinition, String staticValue, String machingMethodName){
        // Example: (COUNTRY, STATIC, "DE", "fn") stores static value "DE" and method "". (COUNTRY,
        // DYNAMIC_FROM_FUNCTION, "DE", "fn") stores static value "" and method "fn". A null
        // contextDefinition throws NullPointerException here.
        String actualStaticValue = contextDefinition.equals(DefinitionType.STATIC)? staticValue: "";
        // A null machingMethodName reaches a setter only with DYNAMIC_FROM_FUNCTION, where it
        // raises NullArgumentException. For the other types it is replaced by "".
        String actualMatchingMethod = contextDefinition.equals(DefinitionType.DYNAMIC_FROM_FUNCTION)? machingMethodName: "";

        // A null contextCriteria makes the switch throw NullPointerException. Each case sets flag,
        // type, static value and method in that order, with no rollback. For example, STATIC with
        // a null staticValue leaves the flag and type already updated when the static setter
        // throws.
        switch (contextCriteria) {
            case WELL:
                setUseWellMatchingMethod(contextDefinition.isUseMatchingMethod());
                // Passes the type string, which setWell maps back to this same constant through
                // findByType, as long as type strings stay distinct.
                setWell(contextDefinition.getType());
                setStaticWell(actualStaticValue);
                setWellMatchingMethod(actualMatchingMethod);
                break;
            case ASSORTMENT:
                setUseAssortmentMatchingMethod(contextDefinition.isUseMatchingMethod());
                setAssortment(contextDefinition.getType());
                setStaticAssortment(actualStaticValue);
                setAssortmentMatchingMethod(actualMatchingMethod);
                break;
            case COUNTRY:
                setUseCountryMatchingMethod(contextDefinition.isUseMatchingMethod());
                setCountry(contextDefinition.getType());
                setStaticCountry(actualStaticValue);
                setCountryMatchingMethod(actualMatchingMethod);
                break;
            case LANGUAGE:
                setUseLanguageMatchingMethod(contextDefinition.isUseMatchingMethod());
                setLanguage(contextDefinition.getType());
                setStaticLanguage(actualStaticValue);
                setLanguageMatchingMethod(actualMatchingMethod);
                break;
            case BRAND:
                setUseBrandMatchingMethod(contextDefinition.isUseMatchingMethod());
                setBrand(contextDefinition.getType());
                setStaticBrand(actualStaticValue);
                setBrandMatchingMethod(actualMatchingMethod);
                break;
            case ORGANIZATION:
                setUseOrganizationMatchingMethod(contextDefinition.isUseMatchingMethod());
                setOrganization(contextDefinition.getType());
                setStaticOrganization(actualStaticValue);
                setOrganizationMatchingMethod(actualMatchingMethod);
                break;
            case PUBLICATION:
                setUsePublicationMatchingMethod(contextDefinition.isUseMatchingMethod());
                setPublication(contextDefinition.getType());
                setStaticPublication(actualStaticValue);
                setPublicationMatchingMethod(actualMatchingMethod);
                break;
			case DOCUMENTID:
				setUseDocumentIdMatchingMethod(contextDefinition.isUseMatchingMethod());
				setDocumentId(contextDefinition.getType());
				setStaticDocumentId(actualStaticValue);
				setDocumentIdMatchingMethod(actualMatchingMethod);
				break;
            case MARKET:
                setUseMarketMatchingMethod(contextDefinition.isUseMatchingMethod());
                setMarket(contextDefinition.getType());
                setStaticMarket(actualStaticValue);
                setMarketMatchingMethod(actualMatchingMethod);
                break;
            case TARGETGROUP:
                setUseTargetGroupMatchingMethod(contextDefinition.isUseMatchingMethod());
                setTargetGroup(contextDefinition.getType());
                setStaticTargetGroup(actualStaticValue);
                setTargetGroupMatchingMethod(actualMatchingMethod);
                break;
            // Reached only if a Criteria constant is added without a case of its own here.
            default:
                throw new IllegalArgumentException("unknwon contextCriteria: "+contextCriteria);
        }
    }



    // >>>>>>>>>> getter/setters //////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////


    public String getEntityId() {
		return entityId;
	}


	
	/**
	 * The default is ""; null is rejected, so the getter never returns null.
	 */
	public void setEntityId(final String entityId) {
		if(entityId == null ){
			throw new NullArgumentException("entityId");
		}
		this.entityId = entityId;
	}


	
	/**
	 * Returns the type string, e.g. "static", not the label or the constant name; getWellType
	 * gives the constant.
	 */
	public String getWell() {
		return well.getType();
	}


	
	/**
	 * Null and unknown values share one check: an unknown non-null string such as the label
	 * "Static" also throws NullArgumentException. findByType has already returned null for a null
	 * value, so the lookup before the check cannot fail. Every DefinitionType setter below works
	 * this way.
	 */
	public void setWell(String value) {
		final DefinitionType def = DefinitionType.findByType(value);
		if(value == null || def == null){
			throw new NullArgumentException("well");
		}
		this.well = def;
	}


	
	public String getStaticWell() {
		return staticWell;
	}


	
	/**
	 * Stored whatever the current well type is; only setContextDefinition clears it for types
	 * other than STATIC.
	 */
	public void setStaticWell(String staticWell) {
		if(staticWell == null){
			throw new NullArgumentException("staticWell");
		}
		this.staticWell = staticWell;
	}

	
	
    public boolean isUseWellMatchingMethod() {
        return useWellMatchingMethod;
    }



    /**
     * Not checked against the well type; only setContextDefinition keeps this equal to
     * well.isUseMatchingMethod().
     */
    public void setUseWellMatchingMethod(boolean useWellMatchingMethod) {
        this.useWellMatchingMethod = useWellMatchingMethod;
    }



    public String getWellMatchingMethod() {
        return wellMatchingMethod;
    }



    public void setWellMatchingMethod(String wellMatchingMethod) {
		if(wellMatchingMethod == null){
			throw new NullArgumentException("wellMatchingMethod");
		}
        this.wellMatchingMethod = wellMatchingMethod;
    }



	
	public String getAssortment() {
		return assortment.getType();
	}


	
	/**
	 * Same lookup and rejection rule as setWell: only one of the four type strings is accepted.
	 */
	public void setAssortment(String value) {
		final DefinitionType def = DefinitionType.findByType(value);
		if(value == null || def == null){
			throw new NullArgumentException("assortment");
		}
		this.assortment = def;
	}


	
	public String getStaticAssortment() {
		return staticAssortment;
	}


	
	public void setStaticAssortment(String staticAssortment) {
		if(staticAssortment == null){
			throw new NullArgumentException("staticAssortment");
		}
		this.staticAssortment = staticAssortment;
	}

	

    public boolean isUseAssortmentMatchingMethod() {
        return useAssortmentMatchingMethod;
    }



    public void setUseAssortmentMatchingMethod(boolean useAssortmentMatchingMethod) {
        this.useAssortmentMatchingMethod = useAssortmentMatchingMethod;
    }



    public String getAssortmentMatchingMethod() {
        return assortmentMatchingMethod;
    }



    public void setAssortmentMatchingMethod(String assortmentMatchingMethod) {
		if(assortmentMatchingMethod == null){
			throw new NullArgumentException("assortmentMatchingMethod");
		}
        this.assortmentMatchingMethod = assortmentMatchingMethod;
    }



	
	public String getCountry() {
		return country.getType();
	}


	
	/**
	 * Accepts only the four type strings; a constant name such as "STATIC" throws
	 * NullArgumentException.
	 */
	public void setCountry(String value) {
        final DefinitionType def = DefinitionType.findByType(value);
		if(value == null || def == null){
			throw new NullArgumentException("country");
		}
		this.country = def;
	}


	
	public String getStaticCountry() {
		return staticCountry;
	}


	
	public void setStaticCountry(String staticCountry) {
		if(staticCountry == null){
			throw new NullArgumentException("staticCountry");
		}
		this.staticCountry = staticCountry;
	}

	

    public boolean isUseCountryMatchingMethod() {
        return useCountryMatchingMethod;
    }



    public void setUseCountryMatchingMethod(boolean useCountryMatchingMethod) {
        this.useCountryMatchingMethod = useCountryMatchingMethod;
    }



    public String getCountryMatchingMethod() {
        return countryMatchingMethod;
    }



    public void setCountryMatchingMethod(String countryMatchingMethod) {
		if(countryMatchingMethod == null){
			throw new NullArgumentException("countryMatchingMethod");
		}
        this.countryMatchingMethod = countryMatchingMethod;
    }



	
	public String getLanguage() {
		return language.getType();
	}


	
	/**
	 * The parameter is the type string, e.g. "not_defined", even though it is named differently
	 * from the other setters.
	 */
	public void setLanguage(String type) {
        final DefinitionType def = DefinitionType.findByType(type);
		if(type == null || def == null){
			throw new NullArgumentException("language");
		}
		this.language = def;
	}


	
	public String getStaticLanguage() {
		return staticLanguage;
	}


	
	public void setStaticLanguage(String staticLanguage) {
		if(staticLanguage == null){
			throw new NullArgumentException("staticLanguage");
		}
		this.staticLanguage = staticLanguage;
	}


	

    public boolean isUseLanguageMatchingMethod() {
        return useLanguageMatchingMethod;
    }



    public void setUseLanguageMatchingMethod(boolean useLanguageMatchingMethod) {
        this.useLanguageMatchingMethod = useLanguageMatchingMethod;
    }



    public String getLanguageMatchingMethod() {
        return languageMatchingMethod;
    }



    public void setLanguageMatchingMethod(String languageMatchingMethod) {
		if(languageMatchingMethod == null){
			throw new NullArgumentException("languageMatchingMethod");
		}
        this.languageMatchingMethod = languageMatchingMethod;
    }



	@Deprecated
	public String getBrand() {
		return brand.getType();
	}


	/**
	 * Uses the same findByType rule as the current criteria.
	 */
	@Deprecated
	public void setBrand(String value) {
		final DefinitionType def = DefinitionType.findByType(value);
		if(value == null || def == null){
			throw new NullArgumentException("brand");
		}
		this.brand = def;
	}


	@Deprecated
	public String getStaticBrand() {
		return staticBrand;
	}


	@Deprecated
	public void setStaticBrand(String staticBrand) {
		if(staticBrand == null){
			throw new NullArgumentException("staticBrand");
		}
		this.staticBrand = staticBrand;
	}

	
	@Deprecated
    public boolean isUseBrandMatchingMethod() {
        return useBrandMatchingMethod;
    }


	@Deprecated
    public void setUseBrandMatchingMethod(boolean useBrandMatchingMethod) {
        this.useBrandMatchingMethod = useBrandMatchingMethod;
    }


	@Deprecated
    public String getBrandMatchingMethod() {
        return brandMatchingMethod;
    }


	@Deprecated
    public void setBrandMatchingMethod(String brandMatchingMethod) {
		if(brandMatchingMethod == null){
			throw new NullArgumentException("brandMatchingMethod");
		}
        this.brandMatchingMethod = brandMatchingMethod;
    }




	@Deprecated
	public String getOrganization() {
		return organization.getType();
	}



	/**
	 * Uses the same findByType rule; ORGANIZATION still has its own switch case.
	 */
	@Deprecated
	public void setOrganization(String value) {
		final DefinitionType def = DefinitionType.findByType(value);
		if(value == null || def == null){
			throw new NullArgumentException("organization");
		}
		this.organization = def;
	}



	@Deprecated
	public String getStaticOrganization() {
		return staticOrganization;
	}



	@Deprecated
	public void setStaticOrganization(String staticOrganization) {
		if(staticOrganization == null){
			throw new NullArgumentException("staticOrganization");
		}
		this.staticOrganization = staticOrganization;
	}

	
	@Deprecated
    public boolean isUseOrganizationMatchingMethod() {
        return useOrganizationMatchingMethod;
    }



	@Deprecated
    public void setUseOrganizationMatchingMethod(boolean useOrganizationMatchingMethod) {
        this.useOrganizationMatchingMethod = useOrganizationMatchingMethod;
    }



	@Deprecated
    public String getOrganizationMatchingMethod() {
        return organizationMatchingMethod;
    }



	@Deprecated
    public void setOrganizationMatchingMethod(String organizationMatchingMethod) {
		if(organizationMatchingMethod == null){
			throw new NullArgumentException("organizationMatchingMethod");
		}
        this.organizationMatchingMethod = organizationMatchingMethod;
    }



    public String getMarket() {
        return market.getType();
    }



    /**
     * Uses the same type-string lookup as setWell.
     */
    public void setMarket(String value) {
        final DefinitionType def = DefinitionType.findByType(value);
        if(value == null || def == null){
            throw new NullArgumentException("market");
        }
        this.market = def;
    }



    public String getStaticMarket() {
        return staticMarket;
    }



    public void setStaticMarket(String staticMarket) {
        if(staticMarket == null){
            throw new NullArgumentException("staticMarket");
        }
        this.staticMarket = staticMarket;
    }



    public boolean isUseMarketMatchingMethod() {
        return useMarketMatchingMethod;
    }



    public void setUseMarketMatchingMethod(boolean useMarketMatchingMethod) {
        this.useMarketMatchingMethod = useMarketMatchingMethod;
    }



    public String getMarketMatchingMethod() {
        return marketMatchingMethod;
    }



    public void setMarketMatchingMethod(String marketMatchingMethod) {
        if(marketMatchingMethod == null){
            throw new NullArgumentException("marketMatchingMethod");
        }
        this.marketMatchingMethod = marketMatchingMethod;
    }

	public String getDocumentId() {
		return documentId.getType();
	}

	/**
	 * The documentId group sits under the DOCUMENTID case of setContextDefinition; the lookup is
	 * the same as for setWell.
	 */
	public void setDocumentId(String value) {
		final DefinitionType def = DefinitionType.findByType(value);
		if(value == null || def == null){
			throw new NullArgumentException("documentId");
		}
		this.documentId = def;
	}

	public String getStaticDocumentId() {
		return staticDocumentId;
	}

	public void setStaticDocumentId(String staticDocumentId) {
		if(staticDocumentId == null){
			throw new NullArgumentException("staticDocumentId");
		}
		this.staticDocumentId = staticDocumentId;
	}

	public boolean isUseDocumentIdMatchingMethod() {
		return useDocumentIdMatchingMethod;
	}

	public void setUseDocumentIdMatchingMethod(boolean useDocumentIdMatchingMethod) {
		this.useDocumentIdMatchingMethod = useDocumentIdMatchingMethod;
	}

	public String getDocumentIdMatchingMethod() {
		return documentIdMatchingMethod;
	}

	public void setDocumentIdMatchingMethod(String documentIdMatchingMethod) {
		if(documentIdMatchingMethod == null){
			throw new NullArgumentException("documentIdMatchingMethod");
		}
		this.documentIdMatchingMethod = documentIdMatchingMethod;
	}


	public String getPublication() {
		return publication.getType();
	}


	/**
	 * Uses the same type-string lookup as setWell.
	 */
	public void setPublication(String value) {
		final DefinitionType def = DefinitionType.findByType(value);
		if(value == null || def == null){
			throw new NullArgumentException("publication");
		}
		this.publication = def;
	}


	public String getStaticPublication() {
		return staticPublication;
	}



	public void setStaticPublication(String staticPublication) {
		if(staticPublication == null){
			throw new NullArgumentException("staticPublication");
		}
		this.staticPublication = staticPublication;
	}


	public boolean isUsePublicationMatchingMethod() {
		return usePublicationMatchingMethod;
	}



	public void setUsePublicationMatchingMethod(boolean usePublicationMatchingMethod) {
		this.usePublicationMatchingMethod = usePublicationMatchingMethod;
	}



	public String getPublicationMatchingMethod() {
		return publicationMatchingMethod;
	}



	public void setPublicationMatchingMethod(String publicationMatchingMethod) {
		if(publicationMatchingMethod == null){
			throw new NullArgumentException("publicationMatchingMethod");
		}
		this.publicationMatchingMethod = publicationMatchingMethod;
	}



	public String getTargetGroup() {
		return targetGroup.getType();
	}



	/**
	 * Uses the same type-string lookup as setWell.
	 */
	public void setTargetGroup(String value) {
		final DefinitionType def = DefinitionType.findByType(value);
		if(value == null || def == null){
			throw new NullArgumentException("targetGroup");
		}
		this.targetGroup = def;
	}


	public String getStaticTargetGroup() {
		return staticTargetGroup;
	}

	public void setStaticTargetGroup(String staticTargetGroup) {
		if(staticTargetGroup == null){
			throw new NullArgumentException("staticTargetGroup");
		}
		this.staticTargetGroup = staticTargetGroup;
	}



	public boolean isUseTargetGroupMatchingMethod() {
		return useTargetGroupMatchingMethod;
	}



	public void setUseTargetGroupMatchingMethod(boolean useTargetGroupMatchingMethod) {
		this.useTargetGroupMatchingMethod = useTargetGroupMatchingMethod;
	}



	public String getTargetGroupMatchingMethod() {
		return targetGroupMatchingMethod;
	}



	public void setTargetGroupMatchingMethod(String targetGroupMatchingMethod) {
		if(targetGroupMatchingMethod == null){
			throw new NullArgumentException("targetGroupMatchingMethod");
		}
		this.targetGroupMatchingMethod = targetGroupMatchingMethod;
	}



    /**
     * Returns the stored constant rather than its type string, so callers can read
     * isUseMatchingMethod or getLabel directly without findByType.
     */
    public DefinitionType getAssortmentType() {
        return assortment;
    }



    /**
     * Returns NOT_DEFINED unless brand was set through setContextDefinition or setBrand.
     */
    public DefinitionType getBrandType() {
        return brand;
    }



    public DefinitionType getCountryType() {
        return country;
    }



    public DefinitionType getLanguageType() {
        return language;
    }



    public DefinitionType getMarketType() {
        return market;
    }



    public DefinitionType getPublicationType() {
        return publication;
    }



    public DefinitionType getTargetGroupType() {
        return targetGroup;
    }



    public DefinitionType getWellType() {
        return well;
    }


	/**
	 * Like the other get...Type methods, this is never null: the field starts as NOT_DEFINED and
	 * its setter rejects unknown values.
	 */
	public DefinitionType getDocumentIdType() {
		return documentId;
	}
}
