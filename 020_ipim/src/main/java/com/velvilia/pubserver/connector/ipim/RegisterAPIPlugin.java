/*
 * Registers the Informatica PIM REST connector as a startup singleton plugin library and keeps one
 * logged-in IPIMClient per configured instance, keyed by instance name. On startup it reads the
 * plugin configuration and, for each instance, logs a client in and applies that instance's flags.
 * It then loads languages, territories, reference types, media asset types and qualities, and
 * units into shared static maps keyed "instance:label", and checks for optional sort fields before
 * registering the client. getInstanceData hands out clients and reruns the whole init when no
 * client is registered yet.
 */
package com.velvilia.pubserver.connector.ipim;

import com.heiler.pim.webservice.client.RestClientException;
import com.heiler.pim.webservice.client.enumeration.Enumeration;
import com.heiler.pim.webservice.client.enumeration.EnumerationEntry;
import com.heiler.pim.webservice.client.enumeration.EnumerationRequest;
import com.heiler.pim.webservice.client.list.EntityItemTable;
import com.heiler.pim.webservice.client.list.ListReadRequest;
import com.heiler.pim.webservice.client.list.ReportQuery;
import com.heiler.pim.webservice.client.meta.RepositoryField;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.connector.ipim.beans.IPIMMetaRequests;
import com.velvilia.pubserver.connector.ipim.beans.IPIMRestToPubServerEntity;
import com.velvilia.pubserver.connector.ipim.beans.PubServerEntityToIPIMRest;
import com.velvilia.pubserver.connector.ipim.diskcache.DiskCacheConfig;
import com.velvilia.pubserver.connector.ipim.pojos.ClientConfiguration;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMClient;
import com.velvilia.pubserver.plugin.AbstractConnector;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.PluginException;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The id here is the same string initIPIMConnectorPlugin uses as the mapped name to fetch its
 * configuration, so both must change together.
 */
@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.connector.ipim.InformaticaPIMConnector", 
type = PluginLibraryControl.PluginType.CONNECTOR, 
vendor = "velvilia.com", 
version = "1.0", 
description = "RESTful Connector to Informatica PIM System",
configClasses = { ClientConfiguration.class } )
public class RegisterAPIPlugin extends AbstractConnector.Library {

	private static final Logger LOGGER = LoggerFactory.getLogger(RegisterAPIPlugin.class);
	// A concurrent map is needed because getInstanceData holds only a READ lock, so several
	// threads can read it and, while it is empty, run init and put clients at the same time.
	private Map<String, IPIMClient> ipimClients = new ConcurrentHashMap<>();  

	public RegisterAPIPlugin() {}

	@PostConstruct
	@Override
	public void startup() {
		// Any exception from the base startup or from init is turned into a startup failure and
		// logged rather than thrown, so the bean still starts; getInstanceData later retries init
		// while no client is registered.
		try {
			super.startup();
			initIPIMConnectorPlugin();
		} catch (Exception e) {
			super.startupFailed("Init of " + super.appName + " failed! Error: " + e.getLocalizedMessage());
			LOGGER.info("", e);
		}
	}

	@PreDestroy
	@Override
	public void shutdown() {
		super.shutdown();
	}

	// Only rereads the plugin configs; clients already in ipimClients keep their settings until
	// initIPIMConnectorPlugin runs again.
	public void loadServerConfig() {
		LOGGER.info("Reload IPIM Config");
		readConfigsForPluginLib();
	}

	/**
	 * initIPIMConnectorPlugin
	 * 
	 * It iterates through all configured instances of the plugin and initializes a client for each instance
	 * with its own instance configuration.
	 * 
	 * @throws PluginException
	 */
	public void initIPIMConnectorPlugin() throws PluginException {
		try {
			String mappedName = "com.velvilia.pubserver.connector.ipim.InformaticaPIMConnector";
			List<PluginConfig> configs = getConfigForPlugin(mappedName);
			// With no config for the mapped name a fresh PluginConfig is used, so init goes on
			// without failing here.
			PluginConfig config = (configs.size() > 0) ? configs.get(0) : new PluginConfig();
			for (PluginConfig.Instances.Entry entry : config.getInstanceList()) {
				String instanceName = entry.getKey();
				// Read the configuration of this instance
				ClientConfiguration configuration = null;
				LOGGER.info("*****************************************************************");
				LOGGER.info("*** Init Instance of {}", mappedName);
				LOGGER.info("*** Instance: {}", instanceName);
				LOGGER.info("*****************************************************************");
				PluginConfig instanceConfig = entry.getPluginConfig();
		        if (instanceConfig != null) { 
		        	configuration = instanceConfig.getCustomConfig(ClientConfiguration.class);
				}
		        // A missing custom configuration for one instance aborts the whole init with a
		        // PluginException, so later instances are not set up; every configured instance
		        // key is logged first to help match the name.
		        if (configuration == null) {
        			LOGGER.error("No instance configuration for our instance {}. Loaded Configs: ", instanceName);
		        	for (PluginConfig.Instances.Entry e : config.getInstanceList()) {
		        		LOGGER.error(">>" + e.getKey());
		        	}
        			throw new PluginException(this, 0, "No instance configuration found for requested instance " + instanceName);
				}

				// -------------------------------------------------------------------------------------
				// Create an IPIMClient for the instance and log in with the configured connection data.
				// -------------------------------------------------------------------------------------

				// setting default pim language of the Instance
				IPIMRestToPubServerEntity.setDefaultLanguage(instanceName, Locale.forLanguageTag(configuration.getLocale()).getISO3Language());

				try {
					IPIMClient ipimClient = new IPIMClient(instanceName);

					// When a disk cache is configured and readable, the client logs in against the
					// cache URI instead of the endpoint URI.
					String baseUri = configuration.getEndpointURI();
					DiskCacheConfig diskCache = configuration.getDiskCache();
					if (diskCache != null && diskCache.isReadable()) {
						baseUri = diskCache.getUri();
					}
					
					ipimClient.getRestClient().login(baseUri, configuration);
					
					// Each flag is set only when its value is exactly "true"; null, "TRUE" or any
					// other value leaves the client's default.
					if ("true".equals(configuration.getTrace())) {
						ipimClient.setTrace(true);
					}
					
					if ("true".equals(configuration.getUseSimpleFileMediaSystem())) {
						ipimClient.setUseSimpleFileMediaSystem(true);
					}
					
					if ("true".equals(configuration.getSortArticleByArticleSortNumber())) {
						ipimClient.setSortArticleByArticleSortNumber(true);
					}
					if ("true".equals(configuration.getSortProduct2GByProduct2GSortNumber())) {
						ipimClient.setSortProduct2GByProduct2GSortNumber(true);
					}
					if ("true".equals(configuration.getReport())) {
						ipimClient.setReport(true);
					}

					// This option works the other way round: only the exact string "false"
					// switches it off, and any other value keeps the client's default.
					if ("false".equals(configuration.getAutomaticMediaAssetSubTitles())) {
						ipimClient.setAutomaticMediaAssetSubTitles(false);
					}
					
					if ("true".equals(configuration.getUseDefaultLanguageUnitForKeyValueRequestWithoutLanguage())) {
						ipimClient.setUseDefaultLanguageUnitForKeyValueRequestWithoutLanguage(true);
					}
					
					
					ipimClient.setMediaAssetSharePoint(configuration.getMediaAssetSharePoint());
					ipimClient.setArticleAttributeNameQualifier(configuration.getArticleAttributeNameQualifier());
					ipimClient.setProduct2GAttributeNameQualifier(configuration.getProduct2GAttributeNameQualifier());
					ipimClient.setRangesign(configuration.getRangesign());
					
					// Text references and queries are passed on only when the lists are non-empty;
					// a null list throws here and ends up wrapped as a PluginException by the
					// outer catch.
					if (configuration.getTextReferences().size() > 0) {
						ipimClient.setConfigTextRefs(configuration.getTextReferences());
					}
					if (configuration.getQueries().size() > 0) {
						ipimClient.setConfigQueries(configuration.getQueries());
					}
					ipimClient.setIpimIsoLanguageCode(configuration.getIpimIsoLanguageCode());

					// The client's byte buffer is reset before each REST request in this method.
					ipimClient.getBaos().reset();
					EnumerationRequest req = ipimClient.getRestClient().createEnumerationRequest();
					Enumeration lang = req.getEnumeration("Enum.Language");
					for (EnumerationEntry ent : lang) {
						// Each language is stored in four static maps, all prefixed with the
						// instance name so several instances can share them. For instance "shop"
						// with label "German", key "7" and external code "de", this gives
						// "shop:German"->"de", "shop:7"->"de" and "shop:de"->"7", the last in both
						// converter classes.
						IPIMRestToPubServerEntity.getPimLanguages().put(instanceName + ":" + ent.getLabel(),ent.getExternalCode());
						IPIMRestToPubServerEntity.getPimLanguagesByKey().put(instanceName + ":" + (String) ent.getKey(),ent.getExternalCode());
						IPIMRestToPubServerEntity.getPimLanguagesKeyByExternalKey().put(instanceName + ":" + ent.getExternalCode(), (String) ent.getKey());
						PubServerEntityToIPIMRest.getPimLanguagesKeyByExternalKey().put(instanceName + ":" + ent.getExternalCode(), (String) ent.getKey());
					}
					// The size logged counts the entries of every instance, because the map is
					// shared.
					LOGGER.info("Init pimLanguages: Size = {}", IPIMRestToPubServerEntity.getPimLanguages().size());
				

					EnumerationRequest countryReq = ipimClient.getRestClient().createEnumerationRequest();
					ipimClient.getBaos().reset();
					Enumeration country = countryReq.getEnumeration("Enum.Territory");
					for (EnumerationEntry ent : country) {
						IPIMRestToPubServerEntity.getPimCountries().put(instanceName + ":" + ent.getLabel(), ent.getExternalCode());
					}
					LOGGER.info("Init pimCountries: Size = {}", IPIMRestToPubServerEntity.getPimCountries().size());

					EnumerationRequest refTypeReq = ipimClient.getRestClient().createEnumerationRequest();
					ipimClient.getBaos().reset();
					Enumeration refType = refTypeReq.getEnumeration("Enum.ArticleReferenceType");
					for (EnumerationEntry ent : refType) {
						IPIMRestToPubServerEntity.getPimReferenceTypes().put(instanceName + ":" + ent.getLabel(), ent.getExternalCode());
					}
					LOGGER.info("Init pimRefTypes: Size = {}", IPIMRestToPubServerEntity.getPimReferenceTypes().size());

					EnumerationRequest mediaAssetTypeReq = ipimClient.getRestClient().createEnumerationRequest();
					ipimClient.getBaos().reset();
					Enumeration mediaAssetType = mediaAssetTypeReq.getEnumeration("Enum.MediaAsset");
					for (EnumerationEntry ent : mediaAssetType) {
						// Media asset types and qualities map each label to the entry key, while
						// languages, territories and reference types map it to the external code.
						IPIMRestToPubServerEntity.getPimMediaAssetTypes().put(instanceName + ":" + ent.getLabel(), ent.getKey().toString());
					}
					LOGGER.info("Init pimMediaAssetTypes: Size = {}", IPIMRestToPubServerEntity.getPimMediaAssetTypes().size());

					EnumerationRequest mediaAssetQualityReq = ipimClient.getRestClient().createEnumerationRequest();
					ipimClient.getBaos().reset();
					Enumeration mediaAssetQuality = mediaAssetQualityReq.getEnumeration("Enum.MediaAssetQuality");
					for (EnumerationEntry ent : mediaAssetQuality) {
						IPIMRestToPubServerEntity.getPimMediaAssetQualities().put(instanceName + ":" + ent.getLabel(), ent.getKey().toString());
					}
					LOGGER.info("Init pimMediaAssetQualities: Size = {}", IPIMRestToPubServerEntity.getPimMediaAssetQualities().size());


					// One report query, which selects units whose id is not 0, is reused for every
					// language request below.
					ReportQuery reportQuery = new ReportQuery("bySearch");
					reportQuery.addParameterValue("query", "Unit.Id != 0");
					for (String la : IPIMRestToPubServerEntity.getPimLanguages().keySet()) {
						// Picks the language keys containing this instance's "instance:" prefix
						// and loads the unit names and symbols for each of those languages.
						if (la.contains(instanceName + ":")) {
							ListReadRequest unitRequest = ipimClient.getRestClient().createListReadRequest();
							unitRequest.setFields(new String[] { "UnitLang.Name", "UnitLang.Symbol" });
							unitRequest.setPageSize(-1);
							// The filter uses the language's external code, for example
							// language("de") for the "de" entry above.
							unitRequest.setQualificationFilters(new String[] { String.format("language(\"%s\")", IPIMRestToPubServerEntity.getPimLanguages().get(la)) });
							ipimClient.getBaos().reset();
							EntityItemTable itemTable = unitRequest.getSubItems("Unit", "UnitLang", reportQuery);
							IPIMRestToPubServerEntity.itemTableToUnitList(itemTable, IPIMRestToPubServerEntity.getPimLanguages().get(la), instanceName);
						}
					}
					LOGGER.info("Init pimUnits: Size = {}", IPIMRestToPubServerEntity.getPimUnits().size());

					// A non-null field from each metadata lookup switches on the matching
					// capability flag; otherwise the client keeps its default.
					RepositoryField field = IPIMMetaRequests.getFieldMetaRootEntity(ipimClient.getRestClient(), "Product2G", "Product2G.SortNumber");
					if (field != null) ipimClient.setProduct2GSortExits(true);

					field = IPIMMetaRequests.getFieldMetaRootEntity(ipimClient.getRestClient(), "Product2G", "Product2GStructureGroupMap.ArticleDisplayOrder");
					if (field != null) ipimClient.setProduct2GStructureGroupMapProduct2GDisplayOrder(true);

					field = IPIMMetaRequests.getFieldMetaRootEntity(ipimClient.getRestClient(), "Article", "Article.SortNumber");
					if (field != null) ipimClient.setArticleSortExits(true);
					
					field = IPIMMetaRequests.getFieldMetaRootEntity(ipimClient.getRestClient(), "Article", "ArticleStructureGroupMap.ArticleDisplayOrder");
					if (field != null) ipimClient.setArticleStructureGroupMapArticleDisplayOrder(true);


					LOGGER.info("Field Product2G.Product2GSort exists : {}", ipimClient.isProduct2GSortExits());
					LOGGER.info("Field Article.ArticleSort exists : {}", ipimClient.isArticleSortExits());
					LOGGER.info("ArticleStructureGroupMap.ArticleDisplayOrder exists : {}", ipimClient.isArticleStructureGroupMapArticleDisplayOrder());
					LOGGER.info("Product2GStructureGroupMap.ArticleDisplayOrder exists : {}", ipimClient.isProduct2GStructureGroupMapProduct2GDisplayOrder());

					LOGGER.info("Article.ArticleAttribute Name Qualifier : {}", ipimClient.getArticleAttributeNameQualifier());
					LOGGER.info("Product2G.Product2GAttribute Name Qualifier : {}", ipimClient.getProduct2GAttributeNameQualifier());

					// The client is registered only after login and setup succeeded, so a failed
					// init keeps the instance's previous client, or none, and a later init can
					// replace it.
					ipimClients.put(instanceName, ipimClient);
					
				} catch (RestClientException e) {
					// A REST failure ends init for this instance and all later ones; the
					// PluginException thrown here passes through the outer catch unchanged.
					LOGGER.error("Connection to REST Service failed! {}", e.getMessage());
					throw new PluginException(this, 0, "Connection to REST Service failed", e);
				}
			}
			// Logs every registered client, including those kept from earlier init runs.
			for (String c: ipimClients.keySet()) {
				LOGGER.info("IPIM Client initialized : Instance: " + c + " Client : " + ipimClients.get(c).getInstance() + " -> " + ipimClients.get(c).toString());
			}
		} catch (PluginException e) {
			throw e;
		} catch (Exception c) {
			throw new PluginException(this, 0, "IPIM Connector Error: " + c.getMessage(), c);
		}

	}



	// Under the READ lock callers run at the same time, so when the map is empty several first
	// callers may each run a full init on their own thread.
	@Lock(LockType.READ)
	public final IPIMClient getInstanceData(String instanceName) throws ConnectorException {
		if (ipimClients.isEmpty()) {
			try {
				initIPIMConnectorPlugin();
			} catch (PluginException e) {
				LOGGER.warn("initIPIMConnectorPlugin failed. Check your config. {}", e.getMessage());
				throw new ConnectorException(this.getClass(), "initIPIMConnectorPlugin failed. Check your config. " + e.getMessage(), e);
			}
		}
		// An instance that is still missing after init, for example one that is not configured,
		// gives a ConnectorException with no cause.
		if (!ipimClients.containsKey(instanceName)) {
			throw new ConnectorException(this.getClass(), "initIPIMConnectorPlugin failed. Check your config. ", null);
		}
		return ipimClients.get(instanceName);
	}

	// Returns the live map itself, so changes made by callers affect later lookups in
	// getInstanceData.
	public Map<String, IPIMClient> getIpimClients() {
		return ipimClients;
	}
}
