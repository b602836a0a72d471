/*
 * Defines a persisted, XML-bound publishing context that combines a locale (language, country,
 * script) with assortment, well, publication, document, target group and market values. The
 * language, country and script setters normalize their input through LocaleUtils, and the language
 * and country setters first try to split a combined locale string through setLanguageAndCountry.
 * When no identifier is stored, one is derived on read from the descriptive fields. The static
 * factories, copy and mergeCopy all build a fresh instance through the setters, so every value
 * they pass is normalized again. Equality and hashing use the descriptive fields only, never the
 * database id or identifier.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.interfaces.GetIdentifier;
import com.velvilia.pubserver.util.LocaleUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import javax.json.bind.annotation.JsonbTransient;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * propOrder fixes the XML attribute order, and the country/language index backs the
 * getByCountryAndLang named query on the same two columns.
 */
@XmlRootElement(name = "context")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "context", propOrder =
{ "assortmentName", "country", "identifier", "language", "script", "wellName", "publication", "documentId", "targetGroup", "marketName" })
// Basic cache configuration
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@Entity
@Table(name = "PS_CONTEXT")
@NamedQueries(
{ @NamedQuery(name = "Context.findAll", query = "SELECT c FROM Context c"),
		@NamedQuery(name = "Context.getByCountryAndLang", query = "SELECT c FROM Context c WHERE c.country = :country AND c.language = :language") })
@Indexes(
{ @Index(name = "IX_PS_CONTEXT_COUNTRY_LANG", columnNames =
{ "COUNTRY_CODE", "LANGUAGE_CODE" }, unique = false), })
public class Context implements Serializable, GetIdentifier, EntityData, PersistentData
{
	private static final long serialVersionUID = -4525544934527006783L;

	// Keys come from the CONTEXT.PK row of PUB_SEQ_STORE, starting at 1000001; with allocationSize
	// 1 that row is read and advanced for every insert. The key is hidden from XML.
	@XmlTransient
	@Id
	@Column(name = "ID")
	@TableGenerator(name = "SeqContext", table = "PUB_SEQ_STORE",
	pkColumnName = "PUB_SEQ_NAME", pkColumnValue = "CONTEXT.PK", valueColumnName = "PUB_SEQ_VALUE", initialValue = 1000001, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqContext")
	private int id;

	@XmlTransient
	@Index
	@Basic
	@Column(name = "DELETED", length = 1)
	protected int deleted;

	@XmlTransient
	@Index
	@Basic
	@Column(name = "IMPORT_ID")
	protected int import_id;

	// Lists the same ten names, in the same order, as the class's XML propOrder.
	@XmlTransient
	enum properties
	{
		assortmentName, country, identifier, language, script, wellName, publication, documentId, targetGroup, marketName
	};

	// Attributes
	@XmlAttribute
	@Basic
	@Column(name = "IDENTIFIER", length = 255)
	@Index(unique = true)
	private String identifier = ""; // Default non-provided identifer will be
									// generated based on the other properties.

	@XmlAttribute
	@Basic
	@Column(name = "WELL_ID")
	private String wellName = "";

	@XmlAttribute
	@Basic
	@Column(name = "COUNTRY_CODE", length = 32)
	private String country = "";

	@XmlAttribute
	@Basic
	@Column(name = "LANGUAGE_CODE", length = 32)
	private String language = "";

	// Neither stored nor serialized, yet it takes part in equals, hashCode and toString; no method
	// here assigns it, so it keeps its empty default.
	@XmlTransient
	@Transient
	private String region = "";

	// Declared non-optional, so the blank default stands in for "no script".
	@XmlAttribute
	@Basic(optional = false)
	@Column(name = "SCRIPT", length = 32)
	private String script = ""; // Default is blank string

	@XmlAttribute
	@Basic
	@Column(name = "ASSORTMENT_ID")
	private String assortmentName = "";

	@XmlAttribute
	@Basic
	@Column(name = "PUBLICATION")
	private String publication = "";

	@XmlAttribute
	@Basic
	@Column(name = "DOCUMENT_ID")
	private String documentId = "";

	@XmlAttribute
	@Basic
	@Column(name = "CREATED_BY")
	private String createdBy = "";

	// Audit fields such as this one are not copied by copy or mergeCopy and are ignored by equals
	// and hashCode.
	@XmlAttribute
	@Basic
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_ON")
	private Date createdOn;

	@XmlAttribute
	@Basic
	@Column(name = "UPDATED_BY")
	private String updatedBy = "";

	@XmlAttribute
	@Basic
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "UPDATED_ON")
	private Date updatedOn;

	@XmlAttribute
	@Basic
	@Column(name = "TARGETGROUP")
	private String targetGroup = "";

	@XmlAttribute
	@Basic
	@Column(name = "MARKET")
	private String marketName = "";

	// The derived value is not stored, so while the field is empty the result follows later
	// changes to the fields. It is hidden from JSON.
	@Override
	@JsonIgnore
	@JsonbTransient
	public String getIdentifier()
	{
		// lazy calculate identifer if not set explicitly.
		return (identifier.isEmpty() ? getDefaultIdentifier() : identifier);
	}

	// Freezes the derived value into the field, so later field changes no longer alter the
	// identifier.
	public void recalculateIdentifier()
	{
		identifier = getDefaultIdentifier();
	}

	@JsonIgnore
	@JsonbTransient
	public String getDefaultIdentifier()
	{
		// Example: language "deu", country "DE" and assortment "A1" with the other fields empty
		// give "deu-DE-A1----". The "?" branch only triggers for a null field such as publication,
		// because getLanguage and getCountry never return null.
		return (this.getLanguage() != null ? this.getLanguage() : "?") + '-'
				+ (this.getCountry() != null ? this.getCountry() : "?") + '-'
				+ (assortmentName != null ? assortmentName : "?") + '-' + (wellName != null ? wellName : "?") + '-'
				+ (publication != null ? publication : "?") + '-' + (targetGroup != null ? targetGroup : "?") + '-'
				+ (marketName != null ? marketName : "?");
	}

	@Override
	public void setIdentifier(final String identifier)
	{
		// Null is rejected, but an empty string is accepted and makes getIdentifier fall back to
		// the derived value.
		if (identifier == null)
		{
			throw new NullArgumentException("Context identifier");
		}
		this.identifier = identifier;
	}

	public String getCountry()
	{
		// Reads map null to empty so callers such as getDefaultIdentifier can concatenate safely.
		return null == country ? "" : country;
	}

	public void setCountry(final String country)
	{
		if (country == null)
		{
			throw new NullArgumentException("Context country");
		}

		//Might contain more than cuntry code.
		//Try to extract and set language as well
		if (setLanguageAndCountry(country.trim()))
		{
			// A combined locale string has already set both language and country, so no separate
			// country code is stored.
			return;
		}

		// A plain code is trimmed and mapped to its ISO 3166-1 alpha-2 form by LocaleUtils.
		this.country = LocaleUtils.getPubServerCountry(country.trim(), "ISO_3166_1_Alpha2");

	}

	public String getLanguage()
	{
		return null == language ? "" : language;
	}

	public void setLanguage(final String language)
	{
		if (language == null)
		{
			throw new NullArgumentException("Context language");
		}

		//check if language actually includes the country as well.
		//In that case, call setLanguageAndCountry.
		if (setLanguageAndCountry(language.trim()))
		{
			// Same early exit as in setCountry: a combined value such as a language plus country
			// has overwritten both fields.
			return;
		}

		// A plain code is trimmed and mapped to its ISO 639-3 three-letter form.
		this.language = LocaleUtils.getPubServerLanguage(language.trim(), "ISO_639_3_Alpha3");

	}

	// Returns true only when both fields were set. Inputs shorter than five characters, such as
	// "de" or "deu", skip parsing, and a null result from parseLanguageAndCountry also yields
	// false, so the caller treats the value as a single code.
	private boolean setLanguageAndCountry(final String locale)
	{
		String[] parts;

		// The parse result is assigned inside the condition; parts[0] holds the language and
		// parts[1] the country.
		if (locale != null && locale.length() >= 5 && (parts = LocaleUtils.parseLanguageAndCountry(locale)) != null)
		{
			//Set language and country
			this.language = LocaleUtils.getPubServerLanguage(parts[0], "ISO_639_3_Alpha3");
			// Both fields are overwritten, so calling setCountry with a combined value also
			// changes the language.
			this.country = LocaleUtils.getPubServerCountry(parts[1], "ISO_3166_1_Alpha2");
			return true;
		}

		return false;
	}

	public String getScript()
	{
		return null == script ? "" : script;
	}

	public void setScript(final String script)
	{
		if (script == null)
		{
			throw new NullArgumentException("Context script");
		}

		// Unlike language and country, the value is passed on without trimming.
		this.script = LocaleUtils.getPubServerScript(script, "ISO_15924");

	}

	public String getWellName()
	{
		return wellName;
	}

	public void setWellName(String wellName)
	{
		// Mapping null to empty keeps this field out of the "?" branch of getDefaultIdentifier.
		if (wellName == null)
		{
			wellName = "";
		}
		this.wellName = wellName;
	}

	public String getAssortmentName()
	{
		return assortmentName;
	}

	public void setAssortmentName(String assortmentName)
	{
		if (assortmentName == null)
		{
			assortmentName = "";
		}
		this.assortmentName = assortmentName;
	}

	public String getPublication()
	{
		return publication;
	}

	// No null guard, so a null here shows up as "?" in the derived identifier and as "null" in
	// toString.
	public void setPublication(String publication)
	{
		this.publication = publication;
	}

	public String getDocumentId()
	{
		return documentId;
	}

	public void setDocumentId(String documentId)
	{
		this.documentId = documentId;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String createdBy)
	{
		this.createdBy = createdBy;
	}

	public Date getCreatedOn()
	{
		return createdOn;
	}

	public void setCreatedOn(Date createdOn)
	{
		this.createdOn = createdOn;
	}

	public String getUpdatedBy()
	{
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy)
	{
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedOn()
	{
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn)
	{
		this.updatedOn = updatedOn;
	}

	public String getTargetGroup()
	{
		return targetGroup;
	}

	public void setTargetGroup(String targetGroup)
	{
		// Null becomes empty, as in the other identifier-forming setters.
		if (targetGroup == null)
		{
			targetGroup = "";
		}
		this.targetGroup = targetGroup;
	}

	public String getMarketName()
	{
		return marketName;
	}

	public void setMarketName(String marketName)
	{
		if (marketName == null)
		{
			marketName = "";
		}

		this.marketName = marketName;
	}

	@Override
	public String toString()
	{
		// Only descriptive fields are listed; id, the stored identifier and the audit fields are
		// left out, and a null field prints as "null".
		StringBuilder result = new StringBuilder();
		result.append(this.getClass().getSimpleName());
		result.append(": [" + "wellName=" + (wellName == null ? "null" : wellName));
		result.append(", country=" + (country == null ? "null" : country));
		result.append(", language=" + (language == null ? "null" : language));
		result.append(", region=" + (region == null ? "null" : region));
		result.append(", script=" + (script == null ? "null" : script));
		result.append(", assortmentName=" + (assortmentName == null ? "null" : assortmentName));
		result.append(", publication=" + (publication == null ? "null" : publication));
		result.append(", documentId=" + (documentId == null ? "null" : documentId));
		result.append(", targetGroup=" + (targetGroup == null ? "null" : targetGroup));
		result.append(", marketName=" + (marketName == null ? "null" : marketName));
		result.append("]");

		return result.toString();

	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof Context))
		{
			return false;
		}

		// StringUtils.equals is null-safe but treats null and "" as different, so a context with
		// null publication differs from one with "". Id and identifier are not compared, so two
		// rows with different keys can be equal.
		Context other = (Context) obj;
		boolean isEquals = StringUtils.equals(country, other.country);
		isEquals = isEquals && StringUtils.equals(language, other.language);
		isEquals = isEquals && StringUtils.equals(region, other.region);
		isEquals = isEquals && StringUtils.equals(script, other.script);
		isEquals = isEquals && StringUtils.equals(assortmentName, other.assortmentName);
		isEquals = isEquals && StringUtils.equals(wellName, other.wellName);
		isEquals = isEquals && StringUtils.equals(publication, other.publication);
		isEquals = isEquals && StringUtils.equals(documentId, other.documentId);
		isEquals = isEquals && StringUtils.equals(targetGroup, other.targetGroup);
		isEquals = isEquals && StringUtils.equals(marketName, other.marketName);

		return isEquals;
	}

	@Override
	public int hashCode()
	{
		// Hashes exactly the fields equals compares; the two must change together to keep the
		// equals/hashCode contract.
		final int prime = 31;
		int result = 1;
		result = prime * result + (country == null ? 0 : country.hashCode());
		result = prime * result + (language == null ? 0 : language.hashCode());
		result = prime * result + (region == null ? 0 : region.hashCode());
		result = prime * result + (script == null ? 0 : script.hashCode());
		result = prime * result + (assortmentName == null ? 0 : assortmentName.hashCode());
		result = prime * result + (wellName == null ? 0 : wellName.hashCode());
		result = prime * result + (publication == null ? 0 : publication.hashCode());
		result = prime * result + (documentId == null ? 0 : documentId.hashCode());
		result = prime * result + (targetGroup == null ? 0 : targetGroup.hashCode());
		result = prime * result + (marketName == null ? 0 : marketName.hashCode());

		return result;
	}

	// Example: "de-CH" parses to language "de", which getISO3Language turns into "deu", plus
	// country "CH" and an empty script. A tag without a region gives an empty country.
	// getISO3Language throws MissingResourceException for a two-letter code it cannot map.
	public static Context fromLanguageTag(final String languageTag)
	{

		if (languageTag == null)
		{
			throw new NullArgumentException("Context languageTag");
		}

		Context context = new Context();

		Locale locale = Locale.forLanguageTag(languageTag);
		// Let setLanguage translate to the iso639_3 version
		context.setLanguage(locale.getLanguage().length() == 3 ? locale.getLanguage() : locale.getISO3Language());
		context.setCountry(locale.getCountry());

		context.setScript(locale.getScript());
		return context;
	}

	// A null language or country reaches the setters and raises NullArgumentException. Because the
	// country is set last, a combined country string overrides the language set first.
	public static Context fromLanguageAndCountry(final String language, final String country)
	{
		Context context = new Context();

		context.setLanguage(language);
		context.setCountry(country);

		return context;
	}

	public static Context fromLanguageTagAndCountry(final String languageTag, final String country)
	{
		Context context = Context.fromLanguageTag(languageTag);
		// The given country replaces any region from the tag; for example, "de-AT" with "CH" ends
		// up as deu/CH.
		context.setCountry(country);

		return context;
	}

	// Values pass through the setters again, so they are re-normalized. Id, deleted, import_id,
	// region and the audit fields are not carried over. The stored identifier is copied as is, so
	// an empty one stays derived.
	public Context copy()
	{
		Context newContext = new Context();

		newContext.setAssortmentName(this.assortmentName);
		newContext.setCountry(this.country);
		newContext.setIdentifier(this.identifier);
		newContext.setLanguage(this.language);
		newContext.setScript(this.script);
		newContext.setWellName(wellName);
		newContext.setPublication(this.publication);
		newContext.setDocumentId(this.documentId);
		newContext.setTargetGroup(this.targetGroup);
		newContext.setMarketName(this.marketName);

		return newContext;
	}

	// Each field takes the merge context's value unless it is null, empty or whitespace, and
	// otherwise keeps this one. For example, merge country "" and own country "DE" give "DE". A
	// null mergeContext is not guarded.
	public Context mergeCopy(Context mergeContext)
	{
		Context newContext = new Context();

		newContext.setAssortmentName(StringUtils.defaultIfBlank(mergeContext.assortmentName, this.assortmentName));
		newContext.setCountry(StringUtils.defaultIfBlank(mergeContext.country, this.country));
		newContext.setIdentifier(StringUtils.defaultIfBlank(mergeContext.identifier, this.identifier));
		newContext.setLanguage(StringUtils.defaultIfBlank(mergeContext.language, this.language));
		newContext.setScript(StringUtils.defaultIfBlank(mergeContext.script, this.script));
		newContext.setWellName(StringUtils.defaultIfBlank(mergeContext.wellName, this.wellName));
		newContext.setPublication(StringUtils.defaultIfBlank(mergeContext.publication, this.publication));
		newContext.setDocumentId(StringUtils.defaultIfBlank(mergeContext.documentId, this.documentId));
		newContext.setTargetGroup(StringUtils.defaultIfBlank(mergeContext.targetGroup, this.targetGroup));
		newContext.setMarketName(StringUtils.defaultIfBlank(mergeContext.marketName, this.marketName));

		return newContext;
	}

	@Override
	public String getEntityIdentifier()
	{
		// A context has no separate entity key, so the EntityData identifier is always empty.
		return "";
	}

	@Override
	@JsonbTransient
	@JsonIgnore
	public Context getContext()
	{
		// A context is its own context, which is why setContext and setEntityIdentifier ignore
		// their arguments.
		return this;
	}

	@Override
	public void setContext(Context context)
	{
		// Empty implementation

	}

	@Override
	public void setEntityIdentifier(String entityIdentifier)
	{
		// Empty implementation

	}

	/**
	 * Creates a language tag from this class' language and country.
	 * Language will be converted to ISO 639-1 Alpha2.
	 * If this.language is null, "" will be used for tag language.
	 * This Usage of the Locale class also guarantees that the tag is build
	 * according to the iso rules for the tag syntax.
	 *
	 * @return the language tag
	 */
	public String toLanguageTag()
	{
		String lang = this.language == null ? "" : this.language;
		try
		{
			// On any exception the stored code is kept as is, so the tag may carry a three-letter
			// language.
			lang = LocaleUtils.getCustomLanguage(lang, "ISO_639_1_Alpha2");
		}
		catch (Exception e)
		{
			// Ignore and keep language as is.
		}

		// With language and country both empty, Locale.toLanguageTag returns "und".
		Locale loc = new Locale(lang, this.country == null ? "" : this.country);

		return loc.toLanguageTag();
	}

	/**
	 * 
	 * @param language as intended for Context.setLanguage
	 * @param country as intended for Context.setCountry
	 * @return new Contxt node, never null.
	 */
	public static Context newContext(String language, String country)
	{
		// Every branch assigns a new Context, so the result is never null.
		Context context = null;

		if (StringUtils.isNotEmpty(language))
		{
			if (StringUtils.isNotEmpty(country))
			{
				// Underscores are turned into hyphens so that a value such as "de_CH" parses as
				// language plus region; the explicit country then replaces that region.
				context = Context.fromLanguageTagAndCountry(language.replace("_", "-"), country);
			}
			else
			{
				context = Context.fromLanguageTag(language.replace("_", "-"));
			}
		}
		else
		{
			if (StringUtils.isNotEmpty(country))
			{
				context = new Context();
				// With no language, only the country is set, which may still fill the language if
				// the value is a combined locale string.
				context.setCountry(country);
			}
			else
			{
				//Neither language nor country. Create plain context node.
				context = new Context();
			}
		}

		return context;
	}

}
