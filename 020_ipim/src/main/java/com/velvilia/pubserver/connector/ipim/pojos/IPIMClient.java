package com.velvilia.pubserver.connector.ipim.pojos;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The IPIMClient class (JAVA Bean) includes:
 * <ul>
 * <li>the IPIM rest client</li>
 * <li>the report output stream</li>
 * <li>the trace flag for logging</li>
 * <li>the language is assigned from the configuration</li>
 * <li>the list of configured <b>text references</b> ({@link TextReferenceEntity})</li>
 * <li>the list of configured <b>queries</b> ({@link QueryEntity})</li>
 * </ul>
 * <br>
 * The {@link IPIMClient} will be used from the data and media systems.
 */
public class IPIMClient {

	/**
	 * The root of a rest request.
	 * 
	 * @see JerseyWebTarget
	 */
	private final IPIMRestClient restClient;

	/**
	 * the Output stream
	 * 
	 * @see ByteArrayOutputStream
	 */
	private ByteArrayOutputStream baos = new ByteArrayOutputStream();
	/**
	 * the printstream for logging
	 * 
	 * @see PrintStream
	 */
	private PrintStream prStr = new PrintStream(baos);

	/**
	 * true if the trace flag is true
	 */
	private boolean trace = false;

	/**
	 * true if the report output is written into a csv file
	 */
	private boolean report = false;

	/**
	 * true if the simple file media system shall be used
	 */
	private boolean useSimpleFileMediaSystem = false;

	/**
	 * true if the value for the sort property Product2GEntity.sort_no exits
	 */
	private boolean product2GSortExits = false;

	/**
	 * true if the value for the sort property ArticleEntity.article_sort_no exits
	 */
	private boolean articleSortExits = false;

	/**
	 * true if the value for the sort property ArticleStructureGroupMapEntity.article_display_order which is part of the key exits
	 */
	private boolean articleStructureGroupMapArticleDisplayOrder = false;
	/**
	 * true if the value for the sort property Product2GStructureGroupMap.product2g_display_order which is part of the key exits
	 */
	private boolean product2GStructureGroupMapProduct2GDisplayOrder = false;

	/**
	 * true if the the result shall be sorted by article_sort_no
	 */
	private boolean sortArticleByArticleSortNumber = false;

	/**
	 * true if the the result shall be sorted by product2G_sort_no
	 */
	private boolean sortProduct2GByProduct2GSortNumber = false;
	
	/**
	 * true if it has to use use a default language unit for a key value request without a language parameter
	 */
	private boolean useDefaultLanguageUnitForKeyValueRequestWithoutLanguage = false;
	
	/**
	 * true if a media asset has to be added to all sub elements
	 */
	private boolean automaticMediaAssetSubTitles = true;

	/**
	 * root media share folder for media asset album and objects
	 */
	private String mediaAssetSharePoint = "";
	/**
	 * the article attribute name qualifier
	 */
	private String articleAttributeNameQualifier = "nameInKeyLanguage";

	/**
	 * the product2G attribute name qualifier
	 */
	private String product2GAttributeNameQualifier = "name";

	/**
	 * the rangesign
	 */
	private String rangeSign = "-";

	/**
	 * a list of configured text references - a mapping from entity properties to text resources
	 * <li>text reference key == entity property</li>
	 * <li>text reference value == text resource</li>
	 */
	private Map<String, String> configTextRefs = new HashMap<String, String>();

	/**
	 * a list of configured queries - a mapping from entity properties to ipim queries
	 * <li>query key == entity property</li>
	 * <li>query value == ipim query</li>
	 */
	private Map<String, String> configQueries = new HashMap<String, String>();

	/**
	 * the preferred language unique identifier from the configuration set.
	 * 
	 */
	private IPIMIsoLanguageCode ipimIsoLanguageCode;
	
	/**
	 * the current ipim server instance name from the configuration from the configuration set
	 */
	private String instance = "";

	/**
	 * Instantiates a new iPIM client.
	 *
	 * @param instanceName
	 *            the instance name
	 */
	public IPIMClient(final String instanceName) {
		// The stream fields are reassigned here, replacing the instances their initializers
		// created, so the PrintStream writes into the same buffer that getBaos returns.
		this.restClient = new IPIMRestClient();
		baos = new ByteArrayOutputStream();
		prStr = new PrintStream(baos);
		instance = instanceName;
	}

	/**
	 * Gets the rest client.
	 *
	 * @return the rest client
	 */
	public IPIMRestClient getRestClient() {
		return restClient;
	}

	/**
	 * Gets the output stream for the report.
	 *
	 * @return the ByteArrayOutputStream
	 * @see ByteArrayOutputStream
	 */
	public ByteArrayOutputStream getBaos() {
		return baos;
	}

	/**
	 * Sets the output stream for the report.
	 *
	 * @param baos
	 *            the ByteArrayOutputStream
	 * @see ByteArrayOutputStream
	 */
	public void setBaos(final ByteArrayOutputStream baos) {
		// Replacing the buffer alone does not redirect prStr, which keeps writing into the
		// previous stream.
		this.baos = baos;
	}

	/**
	 * Gets the Printstream for logging.
	 *
	 * @return the PrintStream
	 * @see PrintStream
	 */
	public PrintStream getPrStr() {
		return prStr;
	}

	/**
	 * Sets the Printstream for logging.
	 *
	 * @param prStr
	 *            the PrintStream
	 * @see PrintStream
	 */
	public void setPrStr(final PrintStream prStr) {
		// Replacing the print stream does not change what getBaos returns.
		this.prStr = prStr;
	}

	/**
	 * Checks if the logging trace flag is true.
	 *
	 * @return true, if is trace
	 */
	public boolean isTrace() {
		return trace;
	}

	/**
	 * Sets the trace for logging.
	 *
	 * @param trace
	 *            the new trace
	 */
	public void setTrace(final boolean trace) {
		this.trace = trace;
	}

	/**
	 * Checks if is report.
	 *
	 * @return true, if is report
	 */
	public boolean isReport() {
		return report;
	}

	/**
	 * Sets the report.
	 *
	 * @param report
	 *            the new report
	 */
	public void setReport(final boolean report) {
		this.report = report;
	}

	/**
	 * Checks if is use simple file media system.
	 *
	 * @return true, if the simple file provider shall be used instead of the (SCS) media system.
	 */
	public boolean isUseSimpleFileMediaSystem() {
		return useSimpleFileMediaSystem;
	}

	/**
	 * Sets the use simple file media system.
	 *
	 * @param useSimpleFileMediaSystem
	 *            true, if the simple file provider shall be used instead of the (SCS) media system.
	 */
	public void setUseSimpleFileMediaSystem(final boolean useSimpleFileMediaSystem) {
		this.useSimpleFileMediaSystem = useSimpleFileMediaSystem;
	}

	/**
	 * Checks if is automatic media asset sub titles.
	 *
	 * @return true, if a media asset has to be added to all sub elements
	 */
	public boolean isAutomaticMediaAssetSubTitles() {
		return automaticMediaAssetSubTitles;
	}

	/**
	 * Sets the automatic media asset sub titles.
	 *
	 * @param automaticMediaAssetSubTitles
	 *            the new automatic media asset sub titles
	 */
	public void setAutomaticMediaAssetSubTitles(final boolean automaticMediaAssetSubTitles) {
		this.automaticMediaAssetSubTitles = automaticMediaAssetSubTitles;
	}

	/**
	 * Checks if is product2g sort exits.<br>
	 * <br>
	 * true if the column Product2GEntity.product2g_sort_no exits.
	 *
	 * @return true, if is product2g sort exits
	 */
	public boolean isProduct2GSortExits() {
		return product2GSortExits;
	}

	/**
	 * Sets the product2g sort exits.
	 *
	 * @param product2gSortExits
	 *            the new product2g sort exits
	 */
	public void setProduct2GSortExits(final boolean product2gSortExits) {
		product2GSortExits = product2gSortExits;
	}

	/**
	 * Checks if is article sort exits.<br>
	 * <br>
	 * true if the column ArticleEntity.article_sort_no exits.
	 *
	 * @return true, if is article sort exits
	 */
	public boolean isArticleSortExits() {
		return articleSortExits;
	}

	/**
	 * Sets the article sort exits.
	 *
	 * @param articleSortExits
	 *            the new article sort exits
	 */
	public void setArticleSortExits(final boolean articleSortExits) {
		this.articleSortExits = articleSortExits;
	}

	/**
	 * Gets the configuration text references.
	 *
	 * @return the config text refs
	 */
	public Map<String, String> getConfigTextRefs() {
		return configTextRefs;
	}

	/**
	 * Sets the configuration text references.
	 *
	 * @param configTextRefs
	 *            the config text refs Map<String, String>
	 * @see Map
	 */
	public void setConfigTextRefs(final Map<String, String> configTextRefs) {
		// The given map is stored as passed, so later changes made by the caller show up here.
		this.configTextRefs = configTextRefs;
	}

	/**
	 * Gets the configuration queries.
	 *
	 * @return the config queries
	 */
	public Map<String, String> getConfigQueries() {
		return configQueries;
	}

	/**
	 * Sets the configuration queries.
	 *
	 * @param configQueries
	 *            the config queries = Map<String, String>
	 * @see Map
	 */
	public void setConfigQueries(final Map<String, String> configQueries) {
		// The given map is stored as passed, with no copy; a null argument makes getConfigQueries
		// return null.
		this.configQueries = configQueries;
	}

	/**
	 * Gets the current instance.
	 *
	 * @return the current instance name
	 */
	public String getInstance() {
		return instance;
	}

	/**
	 * Sets the instance.
	 *
	 * @param instance
	 *            the new instance
	 */
	public void setInstance(final String instance) {
		this.instance = instance;
	}

	/**
	 * Checks if is article structure group map article display order.
	 * 
	 * May be called for performance issues.<br>
	 * Checks if the column ArticleStructureGroupMapEntity.article_display_order exits.
	 *
	 * @return true, if is article structure group map article display order
	 */
	public boolean isArticleStructureGroupMapArticleDisplayOrder() {
		return articleStructureGroupMapArticleDisplayOrder;
	}

	/**
	 * Sets the article structure group map article display order flag.
	 *
	 * @param articleStructureGroupMapArticleDisplayOrder
	 *            the new article structure group map article display order
	 */
	public void setArticleStructureGroupMapArticleDisplayOrder(final boolean articleStructureGroupMapArticleDisplayOrder) {
		this.articleStructureGroupMapArticleDisplayOrder = articleStructureGroupMapArticleDisplayOrder;
	}

	/**
	 * Checks if is product2 g structure group map product2 g display order.
	 * 
	 * May be called for performance issues.<br>
	 * Checks if the column ArticleStructureGroupMapEntity.product2g_display_order exits.
	 *
	 * @return true, if is product2 g structure group map product2 g display order
	 */
	public boolean isProduct2GStructureGroupMapProduct2GDisplayOrder() {
		return product2GStructureGroupMapProduct2GDisplayOrder;
	}

	/**
	 * Sets the product2 g structure group map product2 g display order.
	 *
	 * @param product2gStructureGroupMapProduct2GDisplayOrder
	 *            the new product2 g structure group map product2 g display order
	 */
	public void setProduct2GStructureGroupMapProduct2GDisplayOrder(final boolean product2gStructureGroupMapProduct2GDisplayOrder) {
		product2GStructureGroupMapProduct2GDisplayOrder = product2gStructureGroupMapProduct2GDisplayOrder;
	}

	/**
	 * Checks if is sort article by article sort number.
	 *
	 * @return true, if the the result shall be sorted by article_sort_no
	 */
	public boolean isSortArticleByArticleSortNumber() {
		return sortArticleByArticleSortNumber;
	}

	/**
	 * Sets the sort article by article sort number.
	 *
	 * @param sortArticleByArticleSortNumber
	 *            the new sort article by article sort number
	 */
	public void setSortArticleByArticleSortNumber(final boolean sortArticleByArticleSortNumber) {
		this.sortArticleByArticleSortNumber = sortArticleByArticleSortNumber;
	}

	/**
	 * Checks if is sort product2 g by product2 g sort number.
	 *
	 * @return true, the the result shall be sorted by product2G_sort_no
	 */
	public boolean isSortProduct2GByProduct2GSortNumber() {
		return sortProduct2GByProduct2GSortNumber;
	}

	/**
	 * Sets the sort product2 g by product2 g sort number.
	 *
	 * @param sortProduct2GByProduct2GSortNumber
	 *            the new sort product2 g by product2 g sort number
	 */
	public void setSortProduct2GByProduct2GSortNumber(final boolean sortProduct2GByProduct2GSortNumber) {
		this.sortProduct2GByProduct2GSortNumber = sortProduct2GByProduct2GSortNumber;
	}

	/**
	 * Gets the media asset share point.
	 *
	 * @return the media asset share point
	 */
	public String getMediaAssetSharePoint() {
		return mediaAssetSharePoint;
	}

	/**
	 * Sets the media asset share point.
	 *
	 * @param mediaAssetSharePoint
	 *            the new media asset share point
	 */
	public void setMediaAssetSharePoint(final String mediaAssetSharePoint) {
		this.mediaAssetSharePoint = mediaAssetSharePoint;
	}

	/**
	 * Gets the article attribute name qualifier.
	 *
	 * @return the article attribute name qualifier
	 */
	public String getArticleAttributeNameQualifier() {
		return articleAttributeNameQualifier;
	}

	/**
	 * Sets the article attribute name qualifier.
	 *
	 * @param articleAttributeNameQualifier
	 *            the new article attribute name qualifier
	 */
	public void setArticleAttributeNameQualifier(final String articleAttributeNameQualifier) {
		this.articleAttributeNameQualifier = articleAttributeNameQualifier;
	}

	/**
	 * Gets the product2 g attribute name qualifier.
	 *
	 * @return the product2 g attribute name qualifier
	 */
	public String getProduct2GAttributeNameQualifier() {
		return product2GAttributeNameQualifier;
	}

	/**
	 * Sets the product2 g attribute name qualifier.
	 *
	 * @param product2gAttributeNameQualifier
	 *            the new product2 g attribute name qualifier
	 */
	public void setProduct2GAttributeNameQualifier(final String product2gAttributeNameQualifier) {
		product2GAttributeNameQualifier = product2gAttributeNameQualifier;
	}

	/**
	 * Gets the rangesign.
	 *
	 * @return the rangesign
	 */
	public String getRangesign() {
		return rangeSign;
	}

	/**
	 * Sets the rangesign.
	 *
	 * @param rangesign
	 *            the new rangesign
	 */
	public void setRangesign(final String rangesign) {
		rangeSign = rangesign;
	}

	/**
	 * Gets the ipim iso language code.
	 *
	 * @return the ipim iso language code
	 */
	public IPIMIsoLanguageCode getIpimIsoLanguageCode() {
		return ipimIsoLanguageCode;
	}

	/**
	 * Sets the ipim iso language code.
	 *
	 * @param ipimIsoLanguageCode
	 *            the new ipim iso language code
	 */
	public void setIpimIsoLanguageCode(final IPIMIsoLanguageCode ipimIsoLanguageCode) {
		this.ipimIsoLanguageCode = ipimIsoLanguageCode;
	}

	/**
	 * Gets the use default language unit for key value request without language.
	 *
	 * @return the use default language unit for key value request without language
	 */
	public boolean getUseDefaultLanguageUnitForKeyValueRequestWithoutLanguage()
	{
	    // Defaults to false, unlike automaticMediaAssetSubTitles, which defaults to true.
	    return useDefaultLanguageUnitForKeyValueRequestWithoutLanguage;
	}

	/**
	 * Sets the use default language unit for key value request without language.
	 *
	 * @param useDefaultLanguageUnitForKeyValueRequestWithoutLanguage
	 *            the new use default language unit for key value request without language
	 */
	public void setUseDefaultLanguageUnitForKeyValueRequestWithoutLanguage(final boolean useDefaultLanguageUnitForKeyValueRequestWithoutLanguage)
	{
	    this.useDefaultLanguageUnitForKeyValueRequestWithoutLanguage = useDefaultLanguageUnitForKeyValueRequestWithoutLanguage;
	}

}
