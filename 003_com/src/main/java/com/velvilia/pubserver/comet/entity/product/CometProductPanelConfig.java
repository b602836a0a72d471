/*
 * Holds the product panel configuration that the Comet source repository stores as one XML
 * document, with JAXB annotations on the class and on the list getters setting the element names.
 * It keeps eight context-rule plugin methods required by CometContextRuleConfiguration, two lists
 * of find statements, a data-mapping method and several display defaults. Each value has a plain
 * getter and setter with no validation, copying or side effects, and all defaults come from the
 * field initialisers. Every instance reports the same repository path and filename, unlike the
 * script classes beside it, which name their files by id.
 */
package com.velvilia.pubserver.comet.entity.product;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometContextRuleConfiguration;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginMethod;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents the configuration of product panel related source managed in the Comet
 * source repository.
 * 
 *
 */
@XmlType(name = "cometProductPanelConfig")
@XmlRootElement(name = "productPanelConfig")
@CometTypeConstraints(calculateIds = false,referenceBinding = ReferenceBinding.NONE)
public class CometProductPanelConfig extends CometEntity implements CometContextRuleConfiguration {


	/**
	 * Returns the stored reference as is, which stays null until a setter or unmarshalling assigns
	 * one; the other context-rule getters behave the same way.
	 */
	@Override
	public PluginMethod getContextRuleAssortment() {
		return contextRuleAssortment;
	}


	@Override
	public PluginMethod getContextRuleCountry() {
		return contextRuleCountry;
	}


	@Override
	public PluginMethod getContextRuleDocument() {
		return contextRuleDocument;
	}


	@Override
	public PluginMethod getContextRuleLanguage() {
		return contextRuleLanguage;
	}


	@Override
	public PluginMethod getContextRulePublication() {
		return contextRulePublication;
	}


	@Override
	public PluginMethod getContextRuleWell() {
		return contextRuleWell;
	}



	/**
	 * Defaults to true, so the content shows on first load unless the stored configuration sets it
	 * to false.
	 */
	public boolean getShowContent() {
		return showContent;
	}


	/**
	 * Setters keep the passed reference without a null check, so passing null clears the rule
	 * again.
	 */
	@Override
	public void setContextRuleAssortment(PluginMethod contextRuleAssortment) {
		this.contextRuleAssortment = contextRuleAssortment;
	}


	@Override
	public void setContextRuleCountry(PluginMethod contextRuleCountry) {
		this.contextRuleCountry = contextRuleCountry;
	}


	@Override
	public void setContextRuleDocument(PluginMethod contextRuleDocument) {
		this.contextRuleDocument = contextRuleDocument;
	}


	@Override
	public void setContextRuleLanguage(PluginMethod contextRuleLanguage) {
		this.contextRuleLanguage = contextRuleLanguage;
	}


	@Override
	public void setContextRulePublication(PluginMethod contextRulePublication) {
		this.contextRulePublication = contextRulePublication;
	}


	@Override
	public void setContextRuleWell(PluginMethod contextRuleWell) {
		this.contextRuleWell = contextRuleWell;
	}


	public void setShowContent(boolean showContent) {
		this.showContent = showContent;
	}


	@Override
	public PluginMethod getContextRuleTargetGroup() {
		return contextRuleTargetGroup;
	}


	@Override
	public void setContextRuleTargetGroup(PluginMethod contextRuleTargetGroup) {
		this.contextRuleTargetGroup = contextRuleTargetGroup;
	}


	@Override
	public PluginMethod getContextRuleMarketName() {
		return contextRuleMarketName;
	}


	@Override
	public void setContextRuleMarketName(PluginMethod contextRuleMarketName) {
		this.contextRuleMarketName = contextRuleMarketName;
	}

	/**
	 * The possible search methods used on PrintProduct base.
	 */
	@XmlEnum
	public static enum SearchMethod {
		BUCKET_TREE,
		PLANNING_TREE,
		FIND_STATEMENT
	};
	
	/**
	 * The possible display methods used on PrintProduct cords.
	 */
	@XmlEnum
	public static enum CordDisplay {
		/**
		 * The same name-based XML mapping applies here, and SHOW_CORDS is the value a new instance
		 * starts with.
		 */
		SHOW_CORDS,
		SHOW_CORDED_BUCKETS,
		HIDE_CORDS
	};
	
	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = -6399681509544354878L;


	


	/**
	 * All eight context-rule fields start as null, and that null is what the getters return when
	 * no rule was configured.
	 */
	private PluginMethod contextRuleLanguage = null;
	private PluginMethod contextRuleCountry = null;	
	private PluginMethod contextRuleWell = null;
	private PluginMethod contextRuleAssortment = null;
	private PluginMethod contextRuleDocument = null;
	private PluginMethod contextRulePublication = null;
	private PluginMethod contextRuleTargetGroup = null;
	private PluginMethod contextRuleMarketName = null;
	/**
	 * Both find-statement lists start as null rather than empty, so code that reads them must
	 * check for null before iterating, unlike hiddenEntities.
	 */
	private List<PluginMethod> activeFindStatements = null;
	private List<PluginMethod> inactiveFindStatements = null;
	private boolean findStatementsVisibleByDefault = false;
	private PluginMethod dataMapping = null;
	/**
	 * Property indicating if the content of the product panel should be displayed
	 * by default upon the first load.
	 */
	private boolean showContent = true;
	private SearchMethod defaultSearchMethod = SearchMethod.BUCKET_TREE;
	private boolean customDataMapping = false;
	/**
	 * Starts as an empty list, so a fresh instance never returns null here, though
	 * setHiddenEntities can still store null.
	 */
	private List<String> hiddenEntities = new ArrayList();
	private CordDisplay cordDisplay = CordDisplay.SHOW_CORDS;
	/**
	 * Starts true; canUseProjectDefault does not read this flag.
	 */
	private boolean useProjectDefault = true;

	private boolean useAccurateLoading = false;
	
	
	
	
	/**
	 * Default constructor.
	 */
	public CometProductPanelConfig() {
		super();
	}


	public SearchMethod getDefaultSearchMethod() {
		return defaultSearchMethod;
	}


	public void setDefaultSearchMethod(SearchMethod defaultSearchMethod) {
		this.defaultSearchMethod = defaultSearchMethod;
	}


	/**
	 * @return the dataMapping
	 */
	public PluginMethod getDataMapping() {
		return dataMapping;
	}


	/**
	 * @param dataMapping the dataMapping to set
	 */
	public void setDataMapping(PluginMethod dataMapping) {
		this.dataMapping = dataMapping;
	}


	/**
	 * @return the customDataMapping
	 */
	public boolean getCustomDataMapping() {
		return customDataMapping;
	}


	/**
	 * @param customDataMapping the customDataMapping to set
	 */
	public void setCustomDataMapping(boolean customDataMapping) {
		this.customDataMapping = customDataMapping;
	}


	/**
	 * @return the activeFindStatements
	 */
	@XmlElementWrapper(name = "activeFindStatements")
	@XmlElement(name = "findStatement")
	public List<PluginMethod> getActiveFindStatements() {
		// Returns the live list, not a copy, so a caller's changes alter this configuration
		// directly; JAXB writes the entries as findStatement elements inside an
		// activeFindStatements wrapper.
		return activeFindStatements;
	}


	/**
	 * @param activeFindStatements the activeFindStatements to set
	 */
	public void setActiveFindStatements(List<PluginMethod> activeFindStatements) {
		this.activeFindStatements = activeFindStatements;
	}


	/**
	 * @return the inactiveFindStatements
	 */
	@XmlElementWrapper(name = "inactiveFindStatements")
	@XmlElement(name = "findStatement")
	public List<PluginMethod> getInactiveFindStatements() {
		// Uses the same findStatement element name as the active list, so in the XML only the
		// wrapper element tells the two lists apart.
		return inactiveFindStatements;
	}


	/**
	 * @param inactiveFindStatements the inactiveFindStatements to set
	 */
	public void setInactiveFindStatements(List<PluginMethod> inactiveFindStatements) {
		this.inactiveFindStatements = inactiveFindStatements;
	}


	/**
	 * @return the findStatementsVisibleByDefault
	 */
	public boolean getFindStatementsVisibleByDefault() {
		return findStatementsVisibleByDefault;
	}


	/**
	 * @param findStatementsVisibleByDefault the findStatementsVisibleByDefault to set
	 */
	public void setFindStatementsVisibleByDefault(boolean findStatementsVisibleByDefault) {
		this.findStatementsVisibleByDefault = findStatementsVisibleByDefault;
	}


	@Override
	public boolean getUseProjectDefault() {
		return useProjectDefault; 
	}


	@Override
	public void setUseProjectDefault(boolean useProjectDefault) {
		this.useProjectDefault = useProjectDefault;
	}


	/**
	 * Returns true whatever useProjectDefault holds, so this type always reports that the project
	 * default may be used.
	 */
	@Override
	public boolean canUseProjectDefault() {
		return true;
	}



	/**
	 * Entries are written as entityIdentifier elements under a hiddenEntities wrapper, and the
	 * list returned is the field itself.
	 */
	@XmlElementWrapper(name = "hiddenEntities")
	@XmlElement(name = "entityIdentifier")
	public List<String> getHiddenEntities()
	{
		return hiddenEntities;
	}


	public void setHiddenEntities(List<String> hiddenEntities)
	{
		this.hiddenEntities = hiddenEntities;
	}


	public CordDisplay getCordDisplay()
	{
		return cordDisplay;
	}


	public void setCordDisplay(CordDisplay cordDisplay)
	{
		this.cordDisplay = cordDisplay;
	}


	public boolean getUseAccurateLoading()
	{
		return useAccurateLoading;
	}
	
	public void setUseAccurateLoading(boolean useAccurateLoading)
	{
		this.useAccurateLoading = useAccurateLoading;
	}


	/**
	 * A fixed name rather than one built from the id; together with getRepositoryPath it places
	 * the configuration under panel/productpool/ as config.xml.
	 */
	@Override
	public String getRepositoryFilename() throws CometException {
		
		return "config.xml";
	}


	@Override
	public String getRepositoryPath() throws CometException {
		return "panel/productpool/";
	}

	

	
}
