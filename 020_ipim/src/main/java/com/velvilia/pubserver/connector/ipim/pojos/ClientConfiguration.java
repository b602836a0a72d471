package com.velvilia.pubserver.connector.ipim.pojos;

import com.velvilia.pubserver.connector.ipim.diskcache.DiskCacheConfig;
import com.velvilia.pubserver.plugin.AbstractConnector;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ClientConfiguration class implements the interface
 * {@link Serializable}.<br>
 * It contains the properties for the {@link IPIMClient}.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientConfiguration extends AbstractConnector.Configuration
{

    /**
     * the serial version UID
     * @see Serializable
     */
    private static final long serialVersionUID = 8639757369142842886L;
    /**
     * the endpoint URI
     */
    @XmlAttribute
    private String             endpointURI;
    /**
     * the locale
     */
    @XmlAttribute
    private String             locale;
    /**
     * the username
     */
    @XmlAttribute
    private String             user;
    /**
     * the passwort
     */
    @XmlAttribute
    private String             password;
    /**
     * true if unsecure connection is allowed
     */
    @XmlAttribute(name = "allow-insecure")
    private Boolean            allowInsecure;
    /**
     * indicates if the simple file media system shall be used instead of the media system.
     */
    @XmlAttribute
    private String             useSimpleFileMediaSystem = "false";
    /**
     * a String representation of the trace property which tracks all incoming and outgoing messages to ipim
     */
    @XmlAttribute
    private String             trace                    = "";
    /**
     * a String representation of the report property which writes the output into a csv file
     */
    @XmlAttribute
    private String             report                   = "";
    /**
     * indicates if article shall be sorted by the articlesortnumber property
     */
    @XmlAttribute
    private String             sortArticleByArticleSortNumber
                                                        = "true";
    /**
     * root share folder for the media asset
     */
    @XmlAttribute
    private String             mediaAssetSharePoint     = "";
    /**
     * indicates if product2G shall be sorted by the product2g sortnumber property
     */
    @XmlAttribute
    private String             sortProduct2GByProduct2GSortNumber
                                                        = "true";
    
    /**
     * indicates if a default language unit is used for a request without language as parameter
     */
    @XmlAttribute
    private String             useDefaultLanguageUnitForKeyValueRequestWithoutLanguage
                                                        = "false";
    
    /**
     * indicates if a media asset shall be assigned to all subelements
     */
    @XmlAttribute
    private String             automaticMediaAssetSubTitles
                                                        = "true";
    /**
     * the rangesign
     */
    @XmlElement
    private String rangesign = "-";
    /**
     * the article attribute name qualifier
     */
    @XmlElement(name = "ArticleAttributeNameQualifier")
    private String articleAttributeNameQualifier= "nameInKeyLanguage";
    /**
     * the product2G attribute name qualifier
     */
    @XmlElement(name = "Product2GAttributeNameQualifier")
    private String product2GAttributeNameQualifier= "name";
    /**
     * the text references
     */
    @XmlElement
    private Map<String, String>           textReferences;
    /**
     * the queries
     */
    @XmlElement
    private Map<String, String>           queries;
    /**
     * the disk-cache
     */
    @XmlElement(name = "disk-cache")

    private DiskCacheConfig    diskCache;
    /**
     * the ipimIsoLanguageCodes
     */
    @XmlElement
    private IPIMIsoLanguageCode ipimIsoLanguageCode;

    /**
     * Instantiates a new client configuration.
     */
    public ClientConfiguration()
    {
        // Both maps start empty so the getters never return null for a configuration that lacks
        // these elements.
        textReferences = new HashMap<>();
        queries = new HashMap<>();
    }

    /**
     * Instantiates a new client configuration.
     *
     * @param endpointURI
     *            the endpoint uri
     */
	public ClientConfiguration(final String endpointURI)
	{
        this.endpointURI = endpointURI;

		// The maps are initialised here as well, because this constructor does not call the
		// no-argument one.
		textReferences = new HashMap<>();
		queries = new HashMap<>();
	}

    /**
     * Gets the endpoint uri.
     *
     * @return the endpoint uri
     */
    public String getEndpointURI()
    {
		return endpointURI;
	}

    /**
     * Sets the endpoint uri.
     *
     * @param endpointURI
     *            the new endpoint uri
     */
    public void setEndpointURI(final String endpointURI)
    {
		this.endpointURI = endpointURI;
	}

    /**
     * Gets the user.
     *
     * @return the user
     */
    public String getUser()
    {
		return user;
	}

    /**
     * Sets the user.
     *
     * @param user
     *            the new user
     */
    public void setUser(final String user)
    {
		this.user = user;
	}

    /**
     * Gets the password.
     *
     * @return the password
     */
    public String getPassword()
    {
		return password;
	}

    /**
     * Sets the password.
     *
     * @param password
     *            the new password
     */
    public void setPassword(final String password)
    {
		this.password = password;
	}

    /**
     * Gets the allow insecure. <br>
     * 
     * A insecure ssl connection is allowed.
     *
     * @return the allow insecure
     */
    public Boolean getAllowInsecure()
    {
		// A missing attribute leaves the field null, and null is reported as false.
		return allowInsecure != null && allowInsecure.booleanValue();
	}

    /**
     * Sets the allow insecure.<br>
     * 
     * A insecure ssl connection is allowed.
     *
     * @param allowInsecure
     *            the new allow insecure
     */
    public void setAllowInsecure(final Boolean allowInsecure)
    {
		this.allowInsecure = allowInsecure;
	}

    /**
     * Gets the trace.<br>
     * 
     * A String representation of the trace property. The trace property tracks all incoming and outgoing 
     * messages to ipim.
     *
     * @return the trace
     */
    public String getTrace()
    {
		return trace;
	}

    /**
     * Sets the trace.<br>
     * 
     * A String representation of the trace property. The trace property tracks all incoming and outgoing 
     * messages to ipim.
     *
     * @param trace
     *            the new trace
     */
    public void setTrace(final String trace)
    {
		this.trace = trace;
	}

    /**
     * Gets the report.<br>
     * 
     * A String representation of the report property which writes the output into a csv file.
     *
     * @return the report
     */
    public String getReport()
    {
		return report;
	}

    /**
     * Sets the report.<br>
     * 
     * A String representation of the report property which writes the output into a csv file.
     *
     * @param report
     *            the new report
     */
    public void setReport(final String report)
    {
		this.report = report;
	}

    /**
     * Gets the rangesign.
     * @return the rangesign
     */
    public String getRangesign()
    {
        return rangesign;
    }

    /**
     * Sets the rangesign.
     *
     * @param rangesign
     *            the new rangesign
     */
    public void setRangesign(final String rangesign)
    {
        this.rangesign = rangesign;
    }

    /**
     * Gets the locale.
     *
     * @return the locale
     */
    public String getLocale()
    {
		return locale;
	}

    /**
     * Sets the locale.
     *
     * @param locale
     *            the new locale
     */
    public void setLocale(final String locale)
    {
		this.locale = locale;
	}

    /**
     * Gets the use simple file media system.<br>
     * 
     * Indicates if the simple file provider shall be used instead of the (SCS) media system.
     *
     * @return the use simple file media system
     */
    public String getUseSimpleFileMediaSystem()
    {
		return useSimpleFileMediaSystem;
	}

    /**
     * Sets the use simple file media system.<br>
     * 
     * Indicates if the simple file provider shall be used instead of the (SCS) media system.
     *
     * @param useSimpleFileMediaSystem
     *            the new use simple file media system
     */
    public void setUseSimpleFileMediaSystem(final String useSimpleFileMediaSystem)
    {
		this.useSimpleFileMediaSystem = useSimpleFileMediaSystem;
	}

    /**
     * Gets the text references.
     *
     * @return the text references
     */
    public Map<String, String> getTextReferences()
    {
		return textReferences;
	}

    /**
     * Sets the text references.
     *
     * @param newReferences
     *            the new text references
     */
    public void setTextReferences(final Map<String, String> newReferences)
    {
		// The map is refilled in place rather than replaced, so references already handed out see
		// the new content; a null argument throws from putAll after the map has been cleared.
		if (textReferences == null)
		{
			textReferences = new HashMap<>();
		}
		else if (textReferences != newReferences)
		{
			textReferences.clear();
		}
		textReferences.putAll(newReferences);
	}

    /**
     * Gets the queries.
     *
     * @return the queries
     */
    public Map<String, String> getQueries()
    {
		return queries;
	}

    /**
     * Sets the queries.
     *
     * @param newQueries
     *            the new queries
     */
    public void setQueries(final Map<String, String> newQueries)
    {
		// The map is refilled in place rather than replaced; a null argument throws from putAll
		// after the map has been cleared.
		if (queries == null)
		{
			queries = new HashMap<>();
		}
		else if (queries != newQueries)
		{
			queries.clear();
		}
		queries.putAll(newQueries);
	}

    /**
     * Gets the sort article by article sortnumber.<br>
     * 
     * Indicates if the article shall be sorted by the article sort number.
     *
     * @return the sort article by article sortnumber
     */
    public String getSortArticleByArticleSortNumber()
    {
		return sortArticleByArticleSortNumber;
	}

    /**
     * Sets the sort article by article sortnumber.<br>
     * 
     * Indicates if the article shall be sorted by the article sort number.
     *
     * @param sortArticleByArticleSortNumber
     *            the new sort article by article sortnumber
     */
    public void setSortArticleByArticleSortNumber(final String sortArticleByArticleSortNumber)
    {
		this.sortArticleByArticleSortNumber = sortArticleByArticleSortNumber;
	}

    /**
     * Gets the sort product2G by product2g sortnumber.<br>
     * 
     * Indicates if the {@link Product2GEntity} shall be sorted by the product2g sort number.
     *
     * @return the sort product2g by product2g sortnumber
     */
    public String getSortProduct2GByProduct2GSortNumber()
    {
		return sortProduct2GByProduct2GSortNumber;
	}

    /**
     * Sets the sort product2g by product2g sortnumber.<br>
     * 
     * Indicates if the {@link Product2GEntity} shall be sorted by the product2g sort number.
     *
     * @param sortProduct2GByProduct2GSortNumber
     *            the new sort product2g by product2g sortnumber
     */
    public void setSortProduct2GByProduct2GSortNumber(final String sortProduct2GByProduct2GSortNumber)
    {
		this.sortProduct2GByProduct2GSortNumber = sortProduct2GByProduct2GSortNumber;
	}

    /**
     * Gets the media asset share point.
     *
     * @return the media asset share point
     */
    public String getMediaAssetSharePoint()
    {
		return mediaAssetSharePoint;
	}

    /**
     * Sets the media asset share point. <br>
     * 
     * Root share point for media asset albums and objects.
     * 
     *
     * @param mediaAssetSharePoint
     *            the new media asset share point
     */
    public void setMediaAssetSharePoint(final String mediaAssetSharePoint)
    {
		this.mediaAssetSharePoint = mediaAssetSharePoint;
	}

    /**
     * Gets the article attribute name qualifier.
     *
     * @return the article attribute name qualifier
     */
    public String getArticleAttributeNameQualifier()
    {
        return articleAttributeNameQualifier;
    }

    /**
     * Sets the article attribute name qualifier.
     *
     * @param articleAttributeNameQualifier
     *            the new article attribute name qualifier
     */
    public void setArticleAttributeNameQualifier(final String articleAttributeNameQualifier)
    {
        this.articleAttributeNameQualifier = articleAttributeNameQualifier;
    }

    /**
     * Gets the product2G attribute name qualifier.
     *
     * @return the product2G attribute name qualifier
     */
    public String getProduct2GAttributeNameQualifier()
    {
        return product2GAttributeNameQualifier;
    }

    /**
     * Sets the product2G attribute name qualifier.
     *
     * @param product2gAttributeNameQualifier
     *            the new product2G attribute name qualifier
     */
    public void setProduct2GAttributeNameQualifier(final String product2gAttributeNameQualifier)
    {
        product2GAttributeNameQualifier = product2gAttributeNameQualifier;
    }

    /**
     * Gets the disk cache.
     *
     * @return the disk cache
     */
    public DiskCacheConfig getDiskCache()
    {
		return diskCache;
	}

    /**
     * Sets the disk cache.
     *
     * @param diskCache
     *            the new disk cache
     */
    public void setDiskCache(final DiskCacheConfig diskCache)
    {
		this.diskCache = diskCache;
	}

    /**
     * Checks if is true for trace property.
     *
     * @return true, if is trace property is true.
     */
    public boolean isTraceEnabled()
    {
		// Only the text "true", in any letter case, enables tracing; the default empty string and
		// any other value mean false.
		return Boolean.parseBoolean(trace);
	}

    /**
     * Gets the ipim iso language code.
     *
     * @return the ipim iso language code
     */
    public IPIMIsoLanguageCode getIpimIsoLanguageCode()
    {
        return ipimIsoLanguageCode;
    }

    /**
     * Sets the ipim iso language code.
     *
     * @param ipimIsoLanguageCode
     *            the new ipim iso language code
     */
    public void setIpimIsoLanguageCode(final IPIMIsoLanguageCode ipimIsoLanguageCode)
    {
        this.ipimIsoLanguageCode = ipimIsoLanguageCode;
    }

    /**
     * Gets the automatic media asset sub titles.
     *
     * @return the automatic media asset sub titles
     */
    public String getAutomaticMediaAssetSubTitles()
    {
        return automaticMediaAssetSubTitles;
    }

    /**
     * Sets the automatic media asset sub titles.<br>
     * 
     * Indicates if a media asset shall be assigned to all sub elements.
     *
     * @param automaticMediaAssetSubTitles
     *            the automatic media asset sub titles
     */
    public void setAutomaticMediaAssetSubTitles(final String automaticMediaAssetSubTitles)
    {
        this.automaticMediaAssetSubTitles = automaticMediaAssetSubTitles;
    }

    /**
     * Gets the use default language unit for key value request without language. <br>
     * 
     * Indicates if a default language unit is used for a key value request without any language parameter.
     *
     * @return the use default language unit for key value request without language
     */
    public String getUseDefaultLanguageUnitForKeyValueRequestWithoutLanguage()
    {
        return useDefaultLanguageUnitForKeyValueRequestWithoutLanguage;
    }

    /**
     * Sets the use default language unit for key value request without language. <br>
     * 
     * Set if a default language unit is used or not.
     *
     * @param useDefaultLanguageUnitForKeyValueRequestWithoutLanguage
     *            the new use default language unit for key value request without language
     */
    public void setUseDefaultLanguageUnitForKeyValueRequestWithoutLanguage(final String useDefaultLanguageUnitForKeyValueRequestWithoutLanguage)
    {
        this.useDefaultLanguageUnitForKeyValueRequestWithoutLanguage = useDefaultLanguageUnitForKeyValueRequestWithoutLanguage;
    }

}
