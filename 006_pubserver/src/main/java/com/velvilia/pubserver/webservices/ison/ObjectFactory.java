package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.velvilia.pubserver.webservices.ison
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _IsonCheckinFailed_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"IsonCheckinFailed");
	private final static QName _GetConfigFile2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getConfigFile2Response");
	private final static QName _GetTraceListResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getTraceListResponse");
	private final static QName _CheckoutListOfFiles_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"checkoutListOfFiles");
	private final static QName _GetOrigins_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getOrigins");
	/**
	 * This namespace has no scheme and no trailing slash, unlike the service namespace. It is
	 * compared as an exact string, so it must not be normalised to match the others.
	 */
	private final static QName _ConfigFileProperties_QNAME = new QName(
			"com.velvilia.pubserver", "configFileProperties");
	private final static QName _DeleteListOfFiles_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"deleteListOfFiles");
	/**
	 * The local name keeps the spelling "Recusively" because it is the element name on the wire.
	 * Correcting it here alone would stop requests from matching.
	 */
	private final static QName _GetMatchingPlaceholderListRecusively_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getMatchingPlaceholderListRecusively");
	private final static QName _CheckoutResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "checkoutResponse");
	/**
	 * The date suffix is part of the namespace URI. Documents that use a different suffix do not
	 * bind to ProposedEntities or ProposedEntity.
	 */
	private final static QName _ProposedEntities_QNAME = new QName(
			"com.velvilia.pubserver.entity/20131129", "proposedEntities");
	private final static QName _GetEntityModelsResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getEntityModelsResponse");
	private final static QName _GetSessionListResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getSessionListResponse");
	private final static QName _GetConfigListRecursivelyResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getConfigListRecursivelyResponse");
	private final static QName _Delete_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "delete");
	private final static QName _GetSubFoldersResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getSubFoldersResponse");
	private final static QName _GetMatchingPlaceholderListRecusivelyResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getMatchingPlaceholderListRecusivelyResponse");
	private final static QName _GetSubBucketsResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getSubBucketsResponse");
	private final static QName _GetDetailTraceListResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getDetailTraceListResponse");
	private final static QName _Exist2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "exist2Response");
	/**
	 * The data provider elements use their own dated namespace. Only an exact match of this string
	 * binds to DataProvider.
	 */
	private final static QName _DataProvider_QNAME = new QName(
			"com.velvilia.pubserver.dataprovider/20140213", "dataProvider");
	private final static QName _SetTrace_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "setTrace");
	private final static QName _DeleteFolder_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "deleteFolder");
	/**
	 * Names that start with a capital, such as the exception and Ison* names, are the fault
	 * element names. Their case must stay as it is, because XML names are case sensitive.
	 */
	private final static QName _DeploymentManagerException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"DeploymentManagerException");
	private final static QName _DeleteListOfFilesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"deleteListOfFilesResponse");
	private final static QName _ExecutePackaging_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "executePackaging");
	private final static QName _LinkCometProject2ResourceResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"linkCometProject2ResourceResponse");
	private final static QName _SendEmailResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "sendEmailResponse");
	private final static QName _PluginException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "PluginException");
	private final static QName _GetConfigFile2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getConfigFile2");
	private final static QName _ReloadConfigResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"reloadConfigResponse");
	private final static QName _LogoutServer_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "logoutServer");
	private final static QName _CreateFolder_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "createFolder");
	private final static QName _Delete2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "delete2");
	/**
	 * Media objects, connector entities, key values, contexts, content metadata and entity data
	 * references all share this dated entitydata namespace. Change it for all of them together or
	 * not at all.
	 */
	private final static QName _MediaObject_QNAME = new QName(
			"com.velvilia.pubserver.plugin.entitydata/20131216", "mediaObject");
	private final static QName _CheckinResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "checkinResponse");
	private final static QName _DuplicateModelResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"duplicateModelResponse");
	private final static QName _FillPriceValuesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"fillPriceValuesResponse");
	private final static QName _GetPluginMethodsOfPluginByTypeResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getPluginMethodsOfPluginByTypeResponse");
	private final static QName _GetEntityModelReport_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getEntityModelReport");
	private final static QName _GetPluginLibs_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getPluginLibs");
	private final static QName _DataProviderGetTester_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"dataProviderGetTester");
	private final static QName _SupportsEntityReportResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"supportsEntityReportResponse");
	private final static QName _GetRevisionResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRevisionResponse");
	/**
	 * Plugin method and plugin info share this dated namespace. It is separate from the entitydata
	 * one, so neither may be swapped for the other.
	 */
	private final static QName _PluginMethod_QNAME = new QName(
			"com.velvilia.pubserver.plugin/20140213", "pluginMethod");
	private final static QName _FillBucketValues_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "fillBucketValues");
	private final static QName _SetActive_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "setActive");
	private final static QName _ErrorCodeInfo_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "errorCodeInfo");
	private final static QName _GetEntity_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getEntity");
	private final static QName _FillKeyValueValues_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "fillKeyValueValues");
	private final static QName _GetProperties2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getProperties2Response");
	private final static QName _GetSessionList_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getSessionList");
	private final static QName _SupportsComet4ConfigResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"supportsComet4ConfigResponse");
	private final static QName _Delete2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "delete2Response");
	private final static QName _GetMatchingConfigListRecusively_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getMatchingConfigListRecusively");
	private final static QName _IsonFileAlreadyLocked_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"IsonFileAlreadyLocked");
	private final static QName _Login_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "login");
	private final static QName _FillPriceValues_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "fillPriceValues");
	private final static QName _GetRevisonHistoryListResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRevisonHistoryListResponse");
	private final static QName _FillContentMetaDataValuesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"fillContentMetaDataValuesResponse");
	private final static QName _GetTranslationConfigListResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getTranslationConfigListResponse");
	private final static QName _Exist2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "exist2");
	private final static QName _GetConfigList_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getConfigList");
	private final static QName _ConnectorEntity_QNAME = new QName(
			"com.velvilia.pubserver.plugin.entitydata/20131216", "connectorEntity");
	private final static QName _SetTraceResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "setTraceResponse");
	private final static QName _ExecuteDataProviderToGetMap_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"executeDataProviderToGetMap");
	private final static QName _DeleteFolderResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"deleteFolderResponse");
	private final static QName _Exist_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "exist");
	private final static QName _FillTextValuesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"fillTextValuesResponse");
	private final static QName _GetMatchingConfigListRecusivelyResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getMatchingConfigListRecusivelyResponse");
	private final static QName _IsonReloadPluginFailed_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"IsonReloadPluginFailed");
	private final static QName _SupportsComet4Config_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"supportsComet4Config");
	private final static QName _GetPluginLibsVendors_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getPluginLibsVendors");
	private final static QName _CreateFolderResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"createFolderResponse");
	private final static QName _ConnectorPlugin_QNAME = new QName(
			"com.velvilia.pubserver.plugin.entitydata/20131216", "connectorPlugin");
	private final static QName _DataProviderException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"DataProviderException");
	private final static QName _GetPluginMethodsOfPlugin_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getPluginMethodsOfPlugin");
	private final static QName _GetRevision_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getRevision");
	private final static QName _Lock_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "lock");
	private final static QName _DataProviderGetTesterResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"dataProviderGetTesterResponse");
	private final static QName _SetSessionAttribute_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "setSessionAttribute");
	private final static QName _ExecutePackagingResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"executePackagingResponse");
	private final static QName _CreateConfigurationResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"createConfigurationResponse");
	private final static QName _GetClientList_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getClientList");
	private final static QName _PubServerException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "PubServerException");
	private final static QName _DocumentLockManagerException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"DocumentLockManagerException");
	private final static QName _GetRootBucketsResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRootBucketsResponse");
	private final static QName _GetPropertiesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getPropertiesResponse");
	private final static QName _GetConfigListResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getConfigListResponse");
	private final static QName _ExecutePluginMethod_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"executePluginMethod");
	private final static QName _GetAllLocks_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getAllLocks");
	private final static QName _GetClientListResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getClientListResponse");
	private final static QName _FillBucketValuesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"fillBucketValuesResponse");
	private final static QName _IsonInvalidConfigFileProperties_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"IsonInvalidConfigFileProperties");
	private final static QName _GetTranslationConfigList_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getTranslationConfigList");
	private final static QName _GetConfigListRecursively_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getConfigListRecursively");
	private final static QName _SwitchLocksToNewSessionResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"switchLocksToNewSessionResponse");
	private final static QName _GetEntityModel_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getEntityModel");
	private final static QName _UnLockResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "unLockResponse");
	private final static QName _GetErrorCodeInfoResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getErrorCodeInfoResponse");
	private final static QName _GetProposedEntitiesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getProposedEntitiesResponse");
	private final static QName _Checkout_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "checkout");
	private final static QName _GetEntityResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getEntityResponse");
	private final static QName _ReloadConfig_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "reloadConfig");
	private final static QName _ExecuteCheckRuleResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"executeCheckRuleResponse");
	private final static QName _KeyValue_QNAME = new QName(
			"com.velvilia.pubserver.plugin.entitydata/20131216", "keyValue");
	private final static QName _SetSessionAttributeResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"setSessionAttributeResponse");
	private final static QName _SendEmail_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "sendEmail");
	private final static QName _ExecutePluginMethodResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"executePluginMethodResponse");
	private final static QName _GetPluginMethodsByTypeResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getPluginMethodsByTypeResponse");
	private final static QName _GetVersionResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getVersionResponse");
	private final static QName _DocumentLock_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "documentLock");
	private final static QName _Context_QNAME = new QName(
			"com.velvilia.pubserver.plugin.entitydata/20131216", "context");
	private final static QName _GetAllLocksResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getAllLocksResponse");
	private final static QName _Checkout2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "checkout2Response");
	private final static QName _GetErrorCodeInfo_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getErrorCodeInfo");
	private final static QName _GetEntityModel2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getEntityModel2Response");
	private final static QName _UnLock_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "unLock");
	private final static QName _GetPluginLibsResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getPluginLibsResponse");
	private final static QName _ExecuteCheckRule_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "executeCheckRule");
	private final static QName _CreateConfiguration_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "createConfiguration");
	private final static QName _GetEntityModelReportResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getEntityModelReportResponse");
	private final static QName _GetRecentConfigListRecusively_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRecentConfigListRecusively");
	private final static QName _GetRecentConfigListRecusivelyByUser_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRecentConfigListRecusivelyByUser");
	private final static QName _ConnectorException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "ConnectorException");
	private final static QName _GetRootBuckets_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getRootBuckets");
	private final static QName _GetLock2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getLock2Response");
	private final static QName _IsonDeletionFailed_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "IsonDeletionFailed");
	private final static QName _FillCordValues_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "fillCordValues");
	private final static QName _Lock2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "lock2Response");
	private final static QName _IsLockedResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "isLockedResponse");
	private final static QName _IsonFileNotExist_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "IsonFileNotExist");
	private final static QName _CheckinListOfFilesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"checkinListOfFilesResponse");
	private final static QName _GetLockResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getLockResponse");
	private final static QName _ContentMetaData_QNAME = new QName(
			"com.velvilia.pubserver.plugin.entitydata/20131216", "contentMetaData");
	private final static QName _GetRevisonHistoryList2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRevisonHistoryList2Response");
	private final static QName _LoginResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "loginResponse");
	private final static QName _GetConnectorPluginsResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getConnectorPluginsResponse");
	private final static QName _GetConnectorPlugins_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getConnectorPlugins");
	private final static QName _EntityDataReference_QNAME = new QName(
			"com.velvilia.pubserver.plugin.entitydata/20131216",
			"entityDataReference");
	private final static QName _ProposedEntity_QNAME = new QName(
			"com.velvilia.pubserver.entity/20131129", "proposedEntity");
	private final static QName _GetEntityModels_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getEntityModels");
	private final static QName _GetProperties2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getProperties2");
	private final static QName _SetActiveResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "setActiveResponse");
	private final static QName _GetRevision2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getRevision2");
	private final static QName _ExecuteDataProviderToGetMapResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"executeDataProviderToGetMapResponse");
	private final static QName _FillKeyValueValuesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"fillKeyValueValuesResponse");
	private final static QName _SupportsEntityReport_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"supportsEntityReport");
	private final static QName _GetRevision2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getRevision2Response");
	private final static QName _GetPluginMethodsByType_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getPluginMethodsByType");
	private final static QName _CheckinListOfFiles_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"checkinListOfFiles");
	private final static QName _IsLocked2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "isLocked2");
	private final static QName _IsLocked2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "isLocked2Response");
	private final static QName _LinkCometProject2Resource_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"linkCometProject2Resource");
	private final static QName _LogoutServerResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"logoutServerResponse");
	private final static QName _GetRegisteredDataProviders_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRegisteredDataProviders");
	private final static QName _GetRecentConfigListRecusivelyResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRecentConfigListRecusivelyResponse");
	private final static QName _GetLock2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getLock2");
	private final static QName _GetSubFolders_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getSubFolders");
	private final static QName _SwitchLocksToNewSession_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"switchLocksToNewSession");
	private final static QName _GetEntityModelResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getEntityModelResponse");
	private final static QName _InvalidSessionException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"InvalidSessionException");
	private final static QName _DuplicateModel_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "duplicateModel");
	private final static QName _GetVersion_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getVersion");
	private final static QName _Checkout2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "checkout2");
	private final static QName _GetPluginMethodsOfPluginResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getPluginMethodsOfPluginResponse");
	private final static QName _GetPluginMethodsOfPluginByType_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getPluginMethodsOfPluginByType");
	private final static QName _GetRecentConfigListRecusivelyByUserResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRecentConfigListRecusivelyByUserResponse");
	private final static QName _FillTextValues_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "fillTextValues");
	private final static QName _GetProposedEntities_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getProposedEntities");
	private final static QName _GetTraceList_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getTraceList");
	private final static QName _DeleteResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "deleteResponse");
	private final static QName _GetDetailTraceList_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getDetailTraceList");
	private final static QName _GetAllDependenciesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getAllDependenciesResponse");
	private final static QName _GetEntityModel2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getEntityModel2");
	private final static QName _GetRevisonHistoryList_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRevisonHistoryList");
	private final static QName _Lock2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "lock2");
	private final static QName _UnLock2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "unLock2Response");
	private final static QName _GetConfigList2Response_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getConfigList2Response");
	private final static QName _EntityManagerException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"EntityManagerException");
	private final static QName _GetRevisonHistoryList2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRevisonHistoryList2");
	private final static QName _FillCordValuesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"fillCordValuesResponse");
	private final static QName _GetConfigList2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getConfigList2");
	private final static QName _IsonFileNotLocked_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "IsonFileNotLocked");
	private final static QName _PluginInfo_QNAME = new QName(
			"com.velvilia.pubserver.plugin/20140213", "pluginInfo");
	private final static QName _GetPluginLibsVendorsResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getPluginLibsVendorsResponse");
	private final static QName _GetProperties_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getProperties");
	private final static QName _LockResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "lockResponse");
	private final static QName _FillMediaAssetsValuesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"fillMediaAssetsValuesResponse");
	private final static QName _GetLock_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getLock");
	private final static QName _GetRegisteredDataProvidersResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getRegisteredDataProvidersResponse");
	private final static QName _GetConfigFile_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getConfigFile");
	private final static QName _UnLock2_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "unLock2");
	private final static QName _ConfigManagerCheckoutException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"ConfigManagerCheckoutException");
	private final static QName _GetAllDependencies_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getAllDependencies");
	private final static QName _IsLocked_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "isLocked");
	private final static QName _GetConfigFileResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"getConfigFileResponse");
	private final static QName _Checkin_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "checkin");
	private final static QName _GetOriginsResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getOriginsResponse");
	private final static QName _FillMediaAssetsValues_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"fillMediaAssetsValues");
	private final static QName _ExistResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "existResponse");
	private final static QName _FillContentMetaDataValues_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"fillContentMetaDataValues");
	private final static QName _DocumentManagerException_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"DocumentManagerException");
	private final static QName _CheckoutListOfFilesResponse_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/",
			"checkoutListOfFilesResponse");
	private final static QName _GetSubBuckets_QNAME = new QName(
			"http://ison.webservice.pubserver.velvilia.com/", "getSubBuckets");
	/**
	 * The empty namespace makes arg4 an unqualified local element. It is tied to Checkin through
	 * the scope on createCheckinArg4, so the same local name under another parent does not resolve
	 * to this declaration.
	 */
	private final static QName _CheckinArg4_QNAME = new QName("", "arg4");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.velvilia.pubserver.webservices.ison
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link ContentMetaData }
	 * 
	 */
	public ContentMetaData createContentMetaData() {
		// The no-argument create methods return fresh, unpopulated beans. JAXB may call them while
		// unmarshalling, so they must not return shared instances.
		return new ContentMetaData();
	}

	/**
	 * Create an instance of {@link ErrorCodeInfo }
	 * 
	 */
	public ErrorCodeInfo createErrorCodeInfo() {
		return new ErrorCodeInfo();
	}

	/**
	 * Create an instance of {@link GetAllDependenciesResponse }
	 * 
	 */
	public GetAllDependenciesResponse createGetAllDependenciesResponse() {
		return new GetAllDependenciesResponse();
	}

	/**
	 * Create an instance of {@link ConfigFileProperties }
	 * 
	 */
	public ConfigFileProperties createConfigFileProperties() {
		return new ConfigFileProperties();
	}

	/**
	 * Create an instance of {@link ConfigFileProperties.Properties }
	 * 
	 */
	public ConfigFileProperties.Properties createConfigFilePropertiesProperties() {
		// Nested binding classes such as ConfigFileProperties.Properties get their own factory
		// methods, named after the outer and inner class joined together. Keep these names if the
		// nesting changes, or callers will break.
		return new ConfigFileProperties.Properties();
	}

	/**
	 * Create an instance of {@link GetSubBuckets }
	 * 
	 */
	public GetSubBuckets createGetSubBuckets() {
		return new GetSubBuckets();
	}

	/**
	 * Create an instance of {@link GetConfigListResponse }
	 * 
	 */
	public GetConfigListResponse createGetConfigListResponse() {
		return new GetConfigListResponse();
	}

	/**
	 * Create an instance of {@link ExecutePluginMethod }
	 * 
	 */
	public ExecutePluginMethod createExecutePluginMethod() {
		return new ExecutePluginMethod();
	}

	/**
	 * Create an instance of {@link CheckoutListOfFilesResponse }
	 * 
	 */
	public CheckoutListOfFilesResponse createCheckoutListOfFilesResponse() {
		return new CheckoutListOfFilesResponse();
	}

	/**
	 * Create an instance of {@link GetAllLocks }
	 * 
	 */
	public GetAllLocks createGetAllLocks() {
		return new GetAllLocks();
	}

	/**
	 * Create an instance of {@link DocumentLockManagerException }
	 * 
	 */
	public DocumentLockManagerException createDocumentLockManagerException() {
		return new DocumentLockManagerException();
	}

	/**
	 * Create an instance of {@link GetRootBucketsResponse }
	 * 
	 */
	public GetRootBucketsResponse createGetRootBucketsResponse() {
		return new GetRootBucketsResponse();
	}

	/**
	 * Create an instance of {@link GetPropertiesResponse }
	 * 
	 */
	public GetPropertiesResponse createGetPropertiesResponse() {
		return new GetPropertiesResponse();
	}

	/**
	 * Create an instance of {@link FillMediaAssetsValues }
	 * 
	 */
	public FillMediaAssetsValues createFillMediaAssetsValues() {
		return new FillMediaAssetsValues();
	}

	/**
	 * Create an instance of {@link CreateConfigurationResponse }
	 * 
	 */
	public CreateConfigurationResponse createCreateConfigurationResponse() {
		return new CreateConfigurationResponse();
	}

	/**
	 * Create an instance of {@link ExistResponse }
	 * 
	 */
	public ExistResponse createExistResponse() {
		return new ExistResponse();
	}

	/**
	 * Create an instance of {@link GetClientList }
	 * 
	 */
	public GetClientList createGetClientList() {
		return new GetClientList();
	}

	/**
	 * Create an instance of {@link FillContentMetaDataValues }
	 * 
	 */
	public FillContentMetaDataValues createFillContentMetaDataValues() {
		return new FillContentMetaDataValues();
	}

	/**
	 * Create an instance of {@link DocumentManagerException }
	 * 
	 */
	public DocumentManagerException createDocumentManagerException() {
		return new DocumentManagerException();
	}

	/**
	 * Create an instance of {@link PubServerException }
	 * 
	 */
	public PubServerException createPubServerException() {
		return new PubServerException();
	}

	/**
	 * Create an instance of {@link SetSessionAttribute }
	 * 
	 */
	public SetSessionAttribute createSetSessionAttribute() {
		return new SetSessionAttribute();
	}

	/**
	 * Create an instance of {@link GetConfigFileResponse }
	 * 
	 */
	public GetConfigFileResponse createGetConfigFileResponse() {
		return new GetConfigFileResponse();
	}

	/**
	 * Create an instance of {@link ExecutePackagingResponse }
	 * 
	 */
	public ExecutePackagingResponse createExecutePackagingResponse() {
		return new ExecutePackagingResponse();
	}

	/**
	 * Create an instance of {@link Checkin }
	 * 
	 */
	public Checkin createCheckin() {
		return new Checkin();
	}

	/**
	 * Create an instance of {@link GetOriginsResponse }
	 * 
	 */
	public GetOriginsResponse createGetOriginsResponse() {
		return new GetOriginsResponse();
	}

	/**
	 * Create an instance of {@link DataProviderGetTesterResponse }
	 * 
	 */
	public DataProviderGetTesterResponse createDataProviderGetTesterResponse() {
		return new DataProviderGetTesterResponse();
	}

	/**
	 * Create an instance of {@link IsLocked }
	 * 
	 */
	public IsLocked createIsLocked() {
		return new IsLocked();
	}

	/**
	 * Create an instance of {@link ConfigManagerCheckoutException }
	 * 
	 */
	public ConfigManagerCheckoutException createConfigManagerCheckoutException() {
		return new ConfigManagerCheckoutException();
	}

	/**
	 * Create an instance of {@link Lock }
	 * 
	 */
	public Lock createLock() {
		return new Lock();
	}

	/**
	 * Create an instance of {@link GetAllDependencies }
	 * 
	 */
	public GetAllDependencies createGetAllDependencies() {
		return new GetAllDependencies();
	}

	/**
	 * Create an instance of {@link DataProviderException }
	 * 
	 */
	public DataProviderException createDataProviderException() {
		return new DataProviderException();
	}

	/**
	 * Create an instance of {@link GetRegisteredDataProvidersResponse }
	 * 
	 */
	public GetRegisteredDataProvidersResponse createGetRegisteredDataProvidersResponse() {
		return new GetRegisteredDataProvidersResponse();
	}

	/**
	 * Create an instance of {@link GetConfigFile }
	 * 
	 */
	public GetConfigFile createGetConfigFile() {
		return new GetConfigFile();
	}

	/**
	 * Create an instance of {@link GetPluginMethodsOfPlugin }
	 * 
	 */
	public GetPluginMethodsOfPlugin createGetPluginMethodsOfPlugin() {
		return new GetPluginMethodsOfPlugin();
	}

	/**
	 * Create an instance of {@link GetRevision }
	 * 
	 */
	public GetRevision createGetRevision() {
		return new GetRevision();
	}

	/**
	 * Create an instance of {@link UnLock2 }
	 * 
	 */
	public UnLock2 createUnLock2() {
		return new UnLock2();
	}

	/**
	 * Create an instance of {@link CreateFolderResponse }
	 * 
	 */
	public CreateFolderResponse createCreateFolderResponse() {
		return new CreateFolderResponse();
	}

	/**
	 * Create an instance of {@link LockResponse }
	 * 
	 */
	public LockResponse createLockResponse() {
		return new LockResponse();
	}

	/**
	 * Create an instance of {@link FillMediaAssetsValuesResponse }
	 * 
	 */
	public FillMediaAssetsValuesResponse createFillMediaAssetsValuesResponse() {
		return new FillMediaAssetsValuesResponse();
	}

	/**
	 * Create an instance of {@link GetLock }
	 * 
	 */
	public GetLock createGetLock() {
		return new GetLock();
	}

	/**
	 * Create an instance of {@link GetPluginLibsVendors }
	 * 
	 */
	public GetPluginLibsVendors createGetPluginLibsVendors() {
		return new GetPluginLibsVendors();
	}

	/**
	 * Create an instance of {@link GetProperties }
	 * 
	 */
	public GetProperties createGetProperties() {
		return new GetProperties();
	}

	/**
	 * Create an instance of {@link IsonReloadPluginFailed }
	 * 
	 */
	public IsonReloadPluginFailed createIsonReloadPluginFailed() {
		return new IsonReloadPluginFailed();
	}

	/**
	 * Create an instance of {@link GetPluginLibsVendorsResponse }
	 * 
	 */
	public GetPluginLibsVendorsResponse createGetPluginLibsVendorsResponse() {
		return new GetPluginLibsVendorsResponse();
	}

	/**
	 * Create an instance of {@link SupportsComet4Config }
	 * 
	 */
	public SupportsComet4Config createSupportsComet4Config() {
		return new SupportsComet4Config();
	}

	/**
	 * Create an instance of {@link GetConfigList2 }
	 * 
	 */
	public GetConfigList2 createGetConfigList2() {
		return new GetConfigList2();
	}

	/**
	 * Create an instance of {@link IsonFileNotLocked }
	 * 
	 */
	public IsonFileNotLocked createIsonFileNotLocked() {
		return new IsonFileNotLocked();
	}

	/**
	 * Create an instance of {@link GetMatchingConfigListRecusivelyResponse }
	 * 
	 */
	public GetMatchingConfigListRecusivelyResponse createGetMatchingConfigListRecusivelyResponse() {
		return new GetMatchingConfigListRecusivelyResponse();
	}

	/**
	 * Create an instance of {@link DeleteFolderResponse }
	 * 
	 */
	public DeleteFolderResponse createDeleteFolderResponse() {
		return new DeleteFolderResponse();
	}

	/**
	 * Create an instance of {@link Exist }
	 * 
	 */
	public Exist createExist() {
		return new Exist();
	}

	/**
	 * Create an instance of {@link FillCordValuesResponse }
	 * 
	 */
	public FillCordValuesResponse createFillCordValuesResponse() {
		return new FillCordValuesResponse();
	}

	/**
	 * Create an instance of {@link FillTextValuesResponse }
	 * 
	 */
	public FillTextValuesResponse createFillTextValuesResponse() {
		return new FillTextValuesResponse();
	}

	/**
	 * Create an instance of {@link SetTraceResponse }
	 * 
	 */
	public SetTraceResponse createSetTraceResponse() {
		return new SetTraceResponse();
	}

	/**
	 * Create an instance of {@link ExecuteDataProviderToGetMap }
	 * 
	 */
	public ExecuteDataProviderToGetMap createExecuteDataProviderToGetMap() {
		return new ExecuteDataProviderToGetMap();
	}

	/**
	 * Create an instance of {@link EntityManagerException }
	 * 
	 */
	public EntityManagerException createEntityManagerException() {
		return new EntityManagerException();
	}

	/**
	 * Create an instance of {@link GetConfigList }
	 * 
	 */
	public GetConfigList createGetConfigList() {
		return new GetConfigList();
	}

	/**
	 * Create an instance of {@link GetRevisonHistoryList2 }
	 * 
	 */
	public GetRevisonHistoryList2 createGetRevisonHistoryList2() {
		return new GetRevisonHistoryList2();
	}

	/**
	 * Create an instance of {@link UnLock2Response }
	 * 
	 */
	public UnLock2Response createUnLock2Response() {
		return new UnLock2Response();
	}

	/**
	 * Create an instance of {@link GetConfigList2Response }
	 * 
	 */
	public GetConfigList2Response createGetConfigList2Response() {
		return new GetConfigList2Response();
	}

	/**
	 * Create an instance of {@link Exist2 }
	 * 
	 */
	public Exist2 createExist2() {
		return new Exist2();
	}

	/**
	 * Create an instance of {@link Lock2 }
	 * 
	 */
	public Lock2 createLock2() {
		return new Lock2();
	}

	/**
	 * Create an instance of {@link FillPriceValues }
	 * 
	 */
	public FillPriceValues createFillPriceValues() {
		return new FillPriceValues();
	}

	/**
	 * Create an instance of {@link GetRevisonHistoryList }
	 * 
	 */
	public GetRevisonHistoryList createGetRevisonHistoryList() {
		return new GetRevisonHistoryList();
	}

	/**
	 * Create an instance of {@link GetRevisonHistoryListResponse }
	 * 
	 */
	public GetRevisonHistoryListResponse createGetRevisonHistoryListResponse() {
		return new GetRevisonHistoryListResponse();
	}

	/**
	 * Create an instance of {@link FillContentMetaDataValuesResponse }
	 * 
	 */
	public FillContentMetaDataValuesResponse createFillContentMetaDataValuesResponse() {
		return new FillContentMetaDataValuesResponse();
	}

	/**
	 * Create an instance of {@link GetTranslationConfigListResponse }
	 * 
	 */
	public GetTranslationConfigListResponse createGetTranslationConfigListResponse() {
		return new GetTranslationConfigListResponse();
	}

	/**
	 * Create an instance of {@link IsonFileAlreadyLocked }
	 * 
	 */
	public IsonFileAlreadyLocked createIsonFileAlreadyLocked() {
		return new IsonFileAlreadyLocked();
	}

	/**
	 * Create an instance of {@link Login }
	 * 
	 */
	public Login createLogin() {
		return new Login();
	}

	/**
	 * Create an instance of {@link GetEntityModel2 }
	 * 
	 */
	public GetEntityModel2 createGetEntityModel2() {
		return new GetEntityModel2();
	}

	/**
	 * Create an instance of {@link Delete2Response }
	 * 
	 */
	public Delete2Response createDelete2Response() {
		return new Delete2Response();
	}

	/**
	 * Create an instance of {@link DeleteResponse }
	 * 
	 */
	public DeleteResponse createDeleteResponse() {
		return new DeleteResponse();
	}

	/**
	 * Create an instance of {@link GetDetailTraceList }
	 * 
	 */
	public GetDetailTraceList createGetDetailTraceList() {
		return new GetDetailTraceList();
	}

	/**
	 * Create an instance of {@link GetMatchingConfigListRecusively }
	 * 
	 */
	public GetMatchingConfigListRecusively createGetMatchingConfigListRecusively() {
		return new GetMatchingConfigListRecusively();
	}

	/**
	 * Create an instance of {@link GetTraceList }
	 * 
	 */
	public GetTraceList createGetTraceList() {
		return new GetTraceList();
	}

	/**
	 * Create an instance of {@link GetPluginMethodsOfPluginByType }
	 * 
	 */
	public GetPluginMethodsOfPluginByType createGetPluginMethodsOfPluginByType() {
		return new GetPluginMethodsOfPluginByType();
	}

	/**
	 * Create an instance of {@link GetRecentConfigListRecusivelyByUserResponse }
	 * 
	 */
	public GetRecentConfigListRecusivelyByUserResponse createGetRecentConfigListRecusivelyByUserResponse() {
		return new GetRecentConfigListRecusivelyByUserResponse();
	}

	/**
	 * Create an instance of {@link FillTextValues }
	 * 
	 */
	public FillTextValues createFillTextValues() {
		return new FillTextValues();
	}

	/**
	 * Create an instance of {@link GetProposedEntities }
	 * 
	 */
	public GetProposedEntities createGetProposedEntities() {
		return new GetProposedEntities();
	}

	/**
	 * Create an instance of {@link InvalidSessionException }
	 * 
	 */
	public InvalidSessionException createInvalidSessionException() {
		return new InvalidSessionException();
	}

	/**
	 * Create an instance of {@link DuplicateModel }
	 * 
	 */
	public DuplicateModel createDuplicateModel() {
		return new DuplicateModel();
	}

	/**
	 * Create an instance of {@link GetVersion }
	 * 
	 */
	public GetVersion createGetVersion() {
		return new GetVersion();
	}

	/**
	 * Create an instance of {@link SupportsComet4ConfigResponse }
	 * 
	 */
	public SupportsComet4ConfigResponse createSupportsComet4ConfigResponse() {
		return new SupportsComet4ConfigResponse();
	}

	/**
	 * Create an instance of {@link Checkout2 }
	 * 
	 */
	public Checkout2 createCheckout2() {
		return new Checkout2();
	}

	/**
	 * Create an instance of {@link GetPluginMethodsOfPluginResponse }
	 * 
	 */
	public GetPluginMethodsOfPluginResponse createGetPluginMethodsOfPluginResponse() {
		return new GetPluginMethodsOfPluginResponse();
	}

	/**
	 * Create an instance of {@link GetEntityModelResponse }
	 * 
	 */
	public GetEntityModelResponse createGetEntityModelResponse() {
		return new GetEntityModelResponse();
	}

	/**
	 * Create an instance of {@link GetSessionList }
	 * 
	 */
	public GetSessionList createGetSessionList() {
		return new GetSessionList();
	}

	/**
	 * Create an instance of {@link GetProperties2Response }
	 * 
	 */
	public GetProperties2Response createGetProperties2Response() {
		return new GetProperties2Response();
	}

	/**
	 * Create an instance of {@link GetEntity }
	 * 
	 */
	public GetEntity createGetEntity() {
		return new GetEntity();
	}

	/**
	 * Create an instance of {@link GetSubFolders }
	 * 
	 */
	public GetSubFolders createGetSubFolders() {
		return new GetSubFolders();
	}

	/**
	 * Create an instance of {@link FillKeyValueValues }
	 * 
	 */
	public FillKeyValueValues createFillKeyValueValues() {
		return new FillKeyValueValues();
	}

	/**
	 * Create an instance of {@link SwitchLocksToNewSession }
	 * 
	 */
	public SwitchLocksToNewSession createSwitchLocksToNewSession() {
		return new SwitchLocksToNewSession();
	}

	/**
	 * Create an instance of {@link GetRecentConfigListRecusivelyResponse }
	 * 
	 */
	public GetRecentConfigListRecusivelyResponse createGetRecentConfigListRecusivelyResponse() {
		return new GetRecentConfigListRecusivelyResponse();
	}

	/**
	 * Create an instance of {@link GetRevisionResponse }
	 * 
	 */
	public GetRevisionResponse createGetRevisionResponse() {
		return new GetRevisionResponse();
	}

	/**
	 * Create an instance of {@link GetLock2 }
	 * 
	 */
	public GetLock2 createGetLock2() {
		return new GetLock2();
	}

	/**
	 * Create an instance of {@link FillBucketValues }
	 * 
	 */
	public FillBucketValues createFillBucketValues() {
		return new FillBucketValues();
	}

	/**
	 * Create an instance of {@link SetActive }
	 * 
	 */
	public SetActive createSetActive() {
		return new SetActive();
	}

	/**
	 * Create an instance of {@link LogoutServerResponse }
	 * 
	 */
	public LogoutServerResponse createLogoutServerResponse() {
		return new LogoutServerResponse();
	}

	/**
	 * Create an instance of {@link SupportsEntityReportResponse }
	 * 
	 */
	public SupportsEntityReportResponse createSupportsEntityReportResponse() {
		return new SupportsEntityReportResponse();
	}

	/**
	 * Create an instance of {@link GetRegisteredDataProviders }
	 * 
	 */
	public GetRegisteredDataProviders createGetRegisteredDataProviders() {
		return new GetRegisteredDataProviders();
	}

	/**
	 * Create an instance of {@link IsLocked2Response }
	 * 
	 */
	public IsLocked2Response createIsLocked2Response() {
		return new IsLocked2Response();
	}

	/**
	 * Create an instance of {@link LinkCometProject2Resource }
	 * 
	 */
	public LinkCometProject2Resource createLinkCometProject2Resource() {
		return new LinkCometProject2Resource();
	}

	/**
	 * Create an instance of {@link GetPluginLibs }
	 * 
	 */
	public GetPluginLibs createGetPluginLibs() {
		return new GetPluginLibs();
	}

	/**
	 * Create an instance of {@link DataProviderGetTester }
	 * 
	 */
	public DataProviderGetTester createDataProviderGetTester() {
		return new DataProviderGetTester();
	}

	/**
	 * Create an instance of {@link CheckinListOfFiles }
	 * 
	 */
	public CheckinListOfFiles createCheckinListOfFiles() {
		return new CheckinListOfFiles();
	}

	/**
	 * Create an instance of {@link IsLocked2 }
	 * 
	 */
	public IsLocked2 createIsLocked2() {
		return new IsLocked2();
	}

	/**
	 * Create an instance of {@link GetEntityModelReport }
	 * 
	 */
	public GetEntityModelReport createGetEntityModelReport() {
		return new GetEntityModelReport();
	}

	/**
	 * Create an instance of {@link GetRevision2Response }
	 * 
	 */
	public GetRevision2Response createGetRevision2Response() {
		return new GetRevision2Response();
	}

	/**
	 * Create an instance of {@link GetPluginMethodsByType }
	 * 
	 */
	public GetPluginMethodsByType createGetPluginMethodsByType() {
		return new GetPluginMethodsByType();
	}

	/**
	 * Create an instance of {@link DuplicateModelResponse }
	 * 
	 */
	public DuplicateModelResponse createDuplicateModelResponse() {
		return new DuplicateModelResponse();
	}

	/**
	 * Create an instance of {@link FillPriceValuesResponse }
	 * 
	 */
	public FillPriceValuesResponse createFillPriceValuesResponse() {
		return new FillPriceValuesResponse();
	}

	/**
	 * Create an instance of {@link GetPluginMethodsOfPluginByTypeResponse }
	 * 
	 */
	public GetPluginMethodsOfPluginByTypeResponse createGetPluginMethodsOfPluginByTypeResponse() {
		return new GetPluginMethodsOfPluginByTypeResponse();
	}

	/**
	 * Create an instance of {@link FillKeyValueValuesResponse }
	 * 
	 */
	public FillKeyValueValuesResponse createFillKeyValueValuesResponse() {
		return new FillKeyValueValuesResponse();
	}

	/**
	 * Create an instance of {@link CheckinResponse }
	 * 
	 */
	public CheckinResponse createCheckinResponse() {
		return new CheckinResponse();
	}

	/**
	 * Create an instance of {@link SupportsEntityReport }
	 * 
	 */
	public SupportsEntityReport createSupportsEntityReport() {
		return new SupportsEntityReport();
	}

	/**
	 * Create an instance of {@link Delete2 }
	 * 
	 */
	public Delete2 createDelete2() {
		return new Delete2();
	}

	/**
	 * Create an instance of {@link GetRevision2 }
	 * 
	 */
	public GetRevision2 createGetRevision2() {
		return new GetRevision2();
	}

	/**
	 * Create an instance of {@link ExecuteDataProviderToGetMapResponse }
	 * 
	 */
	public ExecuteDataProviderToGetMapResponse createExecuteDataProviderToGetMapResponse() {
		return new ExecuteDataProviderToGetMapResponse();
	}

	/**
	 * Create an instance of {@link GetEntityModels }
	 * 
	 */
	public GetEntityModels createGetEntityModels() {
		return new GetEntityModels();
	}

	/**
	 * Create an instance of {@link GetProperties2 }
	 * 
	 */
	public GetProperties2 createGetProperties2() {
		return new GetProperties2();
	}

	/**
	 * Create an instance of {@link SetActiveResponse }
	 * 
	 */
	public SetActiveResponse createSetActiveResponse() {
		return new SetActiveResponse();
	}

	/**
	 * Create an instance of {@link GetConnectorPlugins }
	 * 
	 */
	public GetConnectorPlugins createGetConnectorPlugins() {
		return new GetConnectorPlugins();
	}

	/**
	 * Create an instance of {@link LogoutServer }
	 * 
	 */
	public LogoutServer createLogoutServer() {
		return new LogoutServer();
	}

	/**
	 * Create an instance of {@link CreateFolder }
	 * 
	 */
	public CreateFolder createCreateFolder() {
		return new CreateFolder();
	}

	/**
	 * Create an instance of {@link ReloadConfigResponse }
	 * 
	 */
	public ReloadConfigResponse createReloadConfigResponse() {
		return new ReloadConfigResponse();
	}

	/**
	 * Create an instance of {@link GetConnectorPluginsResponse }
	 * 
	 */
	public GetConnectorPluginsResponse createGetConnectorPluginsResponse() {
		return new GetConnectorPluginsResponse();
	}

	/**
	 * Create an instance of {@link GetConfigFile2 }
	 * 
	 */
	public GetConfigFile2 createGetConfigFile2() {
		return new GetConfigFile2();
	}

	/**
	 * Create an instance of {@link GetLockResponse }
	 * 
	 */
	public GetLockResponse createGetLockResponse() {
		return new GetLockResponse();
	}

	/**
	 * Create an instance of {@link GetRevisonHistoryList2Response }
	 * 
	 */
	public GetRevisonHistoryList2Response createGetRevisonHistoryList2Response() {
		return new GetRevisonHistoryList2Response();
	}

	/**
	 * Create an instance of {@link LoginResponse }
	 * 
	 */
	public LoginResponse createLoginResponse() {
		return new LoginResponse();
	}

	/**
	 * Create an instance of {@link SendEmailResponse }
	 * 
	 */
	public SendEmailResponse createSendEmailResponse() {
		return new SendEmailResponse();
	}

	/**
	 * Create an instance of {@link PluginException }
	 * 
	 */
	public PluginException createPluginException() {
		return new PluginException();
	}

	/**
	 * Create an instance of {@link Lock2Response }
	 * 
	 */
	public Lock2Response createLock2Response() {
		return new Lock2Response();
	}

	/**
	 * Create an instance of {@link IsLockedResponse }
	 * 
	 */
	public IsLockedResponse createIsLockedResponse() {
		return new IsLockedResponse();
	}

	/**
	 * Create an instance of {@link LinkCometProject2ResourceResponse }
	 * 
	 */
	public LinkCometProject2ResourceResponse createLinkCometProject2ResourceResponse() {
		return new LinkCometProject2ResourceResponse();
	}

	/**
	 * Create an instance of {@link IsonFileNotExist }
	 * 
	 */
	public IsonFileNotExist createIsonFileNotExist() {
		return new IsonFileNotExist();
	}

	/**
	 * Create an instance of {@link CheckinListOfFilesResponse }
	 * 
	 */
	public CheckinListOfFilesResponse createCheckinListOfFilesResponse() {
		return new CheckinListOfFilesResponse();
	}

	/**
	 * Create an instance of {@link GetLock2Response }
	 * 
	 */
	public GetLock2Response createGetLock2Response() {
		return new GetLock2Response();
	}

	/**
	 * Create an instance of {@link IsonDeletionFailed }
	 * 
	 */
	public IsonDeletionFailed createIsonDeletionFailed() {
		return new IsonDeletionFailed();
	}

	/**
	 * Create an instance of {@link FillCordValues }
	 * 
	 */
	public FillCordValues createFillCordValues() {
		return new FillCordValues();
	}

	/**
	 * Create an instance of {@link GetRootBuckets }
	 * 
	 */
	public GetRootBuckets createGetRootBuckets() {
		return new GetRootBuckets();
	}

	/**
	 * Create an instance of {@link DeploymentManagerException }
	 * 
	 */
	public DeploymentManagerException createDeploymentManagerException() {
		return new DeploymentManagerException();
	}

	/**
	 * Create an instance of {@link GetRecentConfigListRecusively }
	 * 
	 */
	public GetRecentConfigListRecusively createGetRecentConfigListRecusively() {
		return new GetRecentConfigListRecusively();
	}

	/**
	 * Create an instance of {@link GetRecentConfigListRecusivelyByUser }
	 * 
	 */
	public GetRecentConfigListRecusivelyByUser createGetRecentConfigListRecusivelyByUser() {
		return new GetRecentConfigListRecusivelyByUser();
	}

	/**
	 * Create an instance of {@link DeleteListOfFilesResponse }
	 * 
	 */
	public DeleteListOfFilesResponse createDeleteListOfFilesResponse() {
		return new DeleteListOfFilesResponse();
	}

	/**
	 * Create an instance of {@link ConnectorException }
	 * 
	 */
	public ConnectorException createConnectorException() {
		return new ConnectorException();
	}

	/**
	 * Create an instance of {@link ExecutePackaging }
	 * 
	 */
	public ExecutePackaging createExecutePackaging() {
		return new ExecutePackaging();
	}

	/**
	 * Create an instance of {@link CreateConfiguration }
	 * 
	 */
	public CreateConfiguration createCreateConfiguration() {
		return new CreateConfiguration();
	}

	/**
	 * Create an instance of {@link GetEntityModelReportResponse }
	 * 
	 */
	public GetEntityModelReportResponse createGetEntityModelReportResponse() {
		return new GetEntityModelReportResponse();
	}

	/**
	 * Create an instance of {@link GetEntityModel2Response }
	 * 
	 */
	public GetEntityModel2Response createGetEntityModel2Response() {
		return new GetEntityModel2Response();
	}

	/**
	 * Create an instance of {@link UnLock }
	 * 
	 */
	public UnLock createUnLock() {
		return new UnLock();
	}

	/**
	 * Create an instance of {@link GetPluginLibsResponse }
	 * 
	 */
	public GetPluginLibsResponse createGetPluginLibsResponse() {
		return new GetPluginLibsResponse();
	}

	/**
	 * Create an instance of {@link ExecuteCheckRule }
	 * 
	 */
	public ExecuteCheckRule createExecuteCheckRule() {
		return new ExecuteCheckRule();
	}

	/**
	 * Create an instance of {@link GetAllLocksResponse }
	 * 
	 */
	public GetAllLocksResponse createGetAllLocksResponse() {
		return new GetAllLocksResponse();
	}

	/**
	 * Create an instance of {@link SetTrace }
	 * 
	 */
	public SetTrace createSetTrace() {
		return new SetTrace();
	}

	/**
	 * Create an instance of {@link Checkout2Response }
	 * 
	 */
	public Checkout2Response createCheckout2Response() {
		return new Checkout2Response();
	}

	/**
	 * Create an instance of {@link GetErrorCodeInfo }
	 * 
	 */
	public GetErrorCodeInfo createGetErrorCodeInfo() {
		return new GetErrorCodeInfo();
	}

	/**
	 * Create an instance of {@link DeleteFolder }
	 * 
	 */
	public DeleteFolder createDeleteFolder() {
		return new DeleteFolder();
	}

	/**
	 * Create an instance of {@link GetDetailTraceListResponse }
	 * 
	 */
	public GetDetailTraceListResponse createGetDetailTraceListResponse() {
		return new GetDetailTraceListResponse();
	}

	/**
	 * Create an instance of {@link Exist2Response }
	 * 
	 */
	public Exist2Response createExist2Response() {
		return new Exist2Response();
	}

	/**
	 * Create an instance of {@link GetPluginMethodsByTypeResponse }
	 * 
	 */
	public GetPluginMethodsByTypeResponse createGetPluginMethodsByTypeResponse() {
		return new GetPluginMethodsByTypeResponse();
	}

	/**
	 * Create an instance of {@link GetSubBucketsResponse }
	 * 
	 */
	public GetSubBucketsResponse createGetSubBucketsResponse() {
		return new GetSubBucketsResponse();
	}

	/**
	 * Create an instance of {@link GetVersionResponse }
	 * 
	 */
	public GetVersionResponse createGetVersionResponse() {
		return new GetVersionResponse();
	}

	/**
	 * Create an instance of {@link DocumentLock }
	 * 
	 */
	public DocumentLock createDocumentLock() {
		return new DocumentLock();
	}

	/**
	 * Create an instance of {@link Delete }
	 * 
	 */
	public Delete createDelete() {
		return new Delete();
	}

	/**
	 * Create an instance of {@link ExecutePluginMethodResponse }
	 * 
	 */
	public ExecutePluginMethodResponse createExecutePluginMethodResponse() {
		return new ExecutePluginMethodResponse();
	}

	/**
	 * Create an instance of {@link GetSubFoldersResponse }
	 * 
	 */
	public GetSubFoldersResponse createGetSubFoldersResponse() {
		return new GetSubFoldersResponse();
	}

	/**
	 * Create an instance of
	 * {@link GetMatchingPlaceholderListRecusivelyResponse }
	 * 
	 */
	public GetMatchingPlaceholderListRecusivelyResponse createGetMatchingPlaceholderListRecusivelyResponse() {
		return new GetMatchingPlaceholderListRecusivelyResponse();
	}

	/**
	 * Create an instance of {@link GetSessionListResponse }
	 * 
	 */
	public GetSessionListResponse createGetSessionListResponse() {
		return new GetSessionListResponse();
	}

	/**
	 * Create an instance of {@link GetConfigListRecursivelyResponse }
	 * 
	 */
	public GetConfigListRecursivelyResponse createGetConfigListRecursivelyResponse() {
		return new GetConfigListRecursivelyResponse();
	}

	/**
	 * Create an instance of {@link SendEmail }
	 * 
	 */
	public SendEmail createSendEmail() {
		return new SendEmail();
	}

	/**
	 * Create an instance of {@link SetSessionAttributeResponse }
	 * 
	 */
	public SetSessionAttributeResponse createSetSessionAttributeResponse() {
		return new SetSessionAttributeResponse();
	}

	/**
	 * Create an instance of {@link GetEntityResponse }
	 * 
	 */
	public GetEntityResponse createGetEntityResponse() {
		return new GetEntityResponse();
	}

	/**
	 * Create an instance of {@link ReloadConfig }
	 * 
	 */
	public ReloadConfig createReloadConfig() {
		return new ReloadConfig();
	}

	/**
	 * Create an instance of {@link ExecuteCheckRuleResponse }
	 * 
	 */
	public ExecuteCheckRuleResponse createExecuteCheckRuleResponse() {
		return new ExecuteCheckRuleResponse();
	}

	/**
	 * Create an instance of {@link GetEntityModelsResponse }
	 * 
	 */
	public GetEntityModelsResponse createGetEntityModelsResponse() {
		return new GetEntityModelsResponse();
	}

	/**
	 * Create an instance of {@link GetProposedEntitiesResponse }
	 * 
	 */
	public GetProposedEntitiesResponse createGetProposedEntitiesResponse() {
		return new GetProposedEntitiesResponse();
	}

	/**
	 * Create an instance of {@link Checkout }
	 * 
	 */
	public Checkout createCheckout() {
		return new Checkout();
	}

	/**
	 * Create an instance of {@link CheckoutResponse }
	 * 
	 */
	public CheckoutResponse createCheckoutResponse() {
		return new CheckoutResponse();
	}

	/**
	 * Create an instance of {@link GetErrorCodeInfoResponse }
	 * 
	 */
	public GetErrorCodeInfoResponse createGetErrorCodeInfoResponse() {
		return new GetErrorCodeInfoResponse();
	}

	/**
	 * Create an instance of {@link GetMatchingPlaceholderListRecusively }
	 * 
	 */
	public GetMatchingPlaceholderListRecusively createGetMatchingPlaceholderListRecusively() {
		return new GetMatchingPlaceholderListRecusively();
	}

	/**
	 * Create an instance of {@link UnLockResponse }
	 * 
	 */
	public UnLockResponse createUnLockResponse() {
		return new UnLockResponse();
	}

	/**
	 * Create an instance of {@link SwitchLocksToNewSessionResponse }
	 * 
	 */
	public SwitchLocksToNewSessionResponse createSwitchLocksToNewSessionResponse() {
		return new SwitchLocksToNewSessionResponse();
	}

	/**
	 * Create an instance of {@link DeleteListOfFiles }
	 * 
	 */
	public DeleteListOfFiles createDeleteListOfFiles() {
		return new DeleteListOfFiles();
	}

	/**
	 * Create an instance of {@link GetEntityModel }
	 * 
	 */
	public GetEntityModel createGetEntityModel() {
		return new GetEntityModel();
	}

	/**
	 * Create an instance of {@link GetConfigListRecursively }
	 * 
	 */
	public GetConfigListRecursively createGetConfigListRecursively() {
		return new GetConfigListRecursively();
	}

	/**
	 * Create an instance of {@link IsonInvalidConfigFileProperties }
	 * 
	 */
	public IsonInvalidConfigFileProperties createIsonInvalidConfigFileProperties() {
		return new IsonInvalidConfigFileProperties();
	}

	/**
	 * Create an instance of {@link GetOrigins }
	 * 
	 */
	public GetOrigins createGetOrigins() {
		return new GetOrigins();
	}

	/**
	 * Create an instance of {@link GetTranslationConfigList }
	 * 
	 */
	public GetTranslationConfigList createGetTranslationConfigList() {
		return new GetTranslationConfigList();
	}

	/**
	 * Create an instance of {@link GetTraceListResponse }
	 * 
	 */
	public GetTraceListResponse createGetTraceListResponse() {
		return new GetTraceListResponse();
	}

	/**
	 * Create an instance of {@link CheckoutListOfFiles }
	 * 
	 */
	public CheckoutListOfFiles createCheckoutListOfFiles() {
		return new CheckoutListOfFiles();
	}

	/**
	 * Create an instance of {@link FillBucketValuesResponse }
	 * 
	 */
	public FillBucketValuesResponse createFillBucketValuesResponse() {
		return new FillBucketValuesResponse();
	}

	/**
	 * Create an instance of {@link GetClientListResponse }
	 * 
	 */
	public GetClientListResponse createGetClientListResponse() {
		return new GetClientListResponse();
	}

	/**
	 * Create an instance of {@link IsonCheckinFailed }
	 * 
	 */
	public IsonCheckinFailed createIsonCheckinFailed() {
		return new IsonCheckinFailed();
	}

	/**
	 * Create an instance of {@link GetConfigFile2Response }
	 * 
	 */
	public GetConfigFile2Response createGetConfigFile2Response() {
		return new GetConfigFile2Response();
	}

	/**
	 * Create an instance of {@link MediaAsset4Soap }
	 * 
	 */
	public MediaAsset4Soap createMediaAsset4Soap() {
		return new MediaAsset4Soap();
	}

	/**
	 * Create an instance of {@link CheckResult }
	 * 
	 */
	public CheckResult createCheckResult() {
		return new CheckResult();
	}

	/**
	 * Create an instance of {@link ErrorStackInfo }
	 * 
	 */
	public ErrorStackInfo createErrorStackInfo() {
		return new ErrorStackInfo();
	}

	/**
	 * Create an instance of {@link Bucket4Soap }
	 * 
	 */
	public Bucket4Soap createBucket4Soap() {
		return new Bucket4Soap();
	}

	/**
	 * Create an instance of {@link Cord4Soap }
	 * 
	 */
	public Cord4Soap createCord4Soap() {
		return new Cord4Soap();
	}

	/**
	 * Create an instance of {@link ExecuteResult4Soap }
	 * 
	 */
	public ExecuteResult4Soap createExecuteResult4Soap() {
		return new ExecuteResult4Soap();
	}

	/**
	 * Create an instance of {@link DocumentLockInfo }
	 * 
	 */
	public DocumentLockInfo createDocumentLockInfo() {
		return new DocumentLockInfo();
	}

	/**
	 * Create an instance of {@link Price4Soap }
	 * 
	 */
	public Price4Soap createPrice4Soap() {
		return new Price4Soap();
	}

	/**
	 * Create an instance of {@link PubServerSimpleSession4Soap }
	 * 
	 */
	public PubServerSimpleSession4Soap createPubServerSimpleSession4Soap() {
		return new PubServerSimpleSession4Soap();
	}

	/**
	 * Create an instance of {@link KeyValue4Soap }
	 * 
	 */
	public KeyValue4Soap createKeyValue4Soap() {
		return new KeyValue4Soap();
	}

	/**
	 * Create an instance of {@link Issue }
	 * 
	 */
	public Issue createIssue() {
		return new Issue();
	}

	/**
	 * Create an instance of {@link ContentMetaData4Soap }
	 * 
	 */
	public ContentMetaData4Soap createContentMetaData4Soap() {
		return new ContentMetaData4Soap();
	}

	/**
	 * Create an instance of {@link ConnectorKeyValueData }
	 * 
	 */
	public ConnectorKeyValueData createConnectorKeyValueData() {
		return new ConnectorKeyValueData();
	}

	/**
	 * Create an instance of {@link Text4Soap }
	 * 
	 */
	public Text4Soap createText4Soap() {
		return new Text4Soap();
	}

	/**
	 * Create an instance of {@link TracerMessage }
	 * 
	 */
	public TracerMessage createTracerMessage() {
		return new TracerMessage();
	}

	/**
	 * Create an instance of {@link Solution }
	 * 
	 */
	public Solution createSolution() {
		return new Solution();
	}

	/**
	 * Create an instance of {@link StringKeyValueData }
	 * 
	 */
	public StringKeyValueData createStringKeyValueData() {
		return new StringKeyValueData();
	}

	/**
	 * Create an instance of {@link PluginMethod }
	 * 
	 */
	public PluginMethod createPluginMethod() {
		return new PluginMethod();
	}

	/**
	 * Create an instance of {@link PluginInfo }
	 * 
	 */
	public PluginInfo createPluginInfo() {
		return new PluginInfo();
	}

	/**
	 * Create an instance of {@link MethodParameter }
	 * 
	 */
	public MethodParameter createMethodParameter() {
		return new MethodParameter();
	}

	/**
	 * Create an instance of {@link MethodLogSettings }
	 * 
	 */
	public MethodLogSettings createMethodLogSettings() {
		return new MethodLogSettings();
	}

	/**
	 * Create an instance of {@link MediaObject }
	 * 
	 */
	public MediaObject createMediaObject() {
		return new MediaObject();
	}

	/**
	 * Create an instance of {@link ConnectorEntity }
	 * 
	 */
	public ConnectorEntity createConnectorEntity() {
		return new ConnectorEntity();
	}

	/**
	 * Create an instance of {@link KeyValue }
	 * 
	 */
	public KeyValue createKeyValue() {
		return new KeyValue();
	}

	/**
	 * Create an instance of {@link Context }
	 * 
	 */
	public Context createContext() {
		return new Context();
	}

	/**
	 * Create an instance of {@link EntityDataReference }
	 * 
	 */
	public EntityDataReference createEntityDataReference() {
		return new EntityDataReference();
	}

	/**
	 * Create an instance of {@link ConnectorPlugin }
	 * 
	 */
	public ConnectorPlugin createConnectorPlugin() {
		return new ConnectorPlugin();
	}

	/**
	 * Create an instance of {@link Client }
	 * 
	 */
	public Client createClient() {
		return new Client();
	}

	/**
	 * Create an instance of {@link ProposedEntities }
	 * 
	 */
	public ProposedEntities createProposedEntities() {
		return new ProposedEntities();
	}

	/**
	 * Create an instance of {@link ProposedEntity }
	 * 
	 */
	public ProposedEntity createProposedEntity() {
		return new ProposedEntity();
	}

	/**
	 * Create an instance of {@link DataProvider }
	 * 
	 */
	public DataProvider createDataProvider() {
		return new DataProvider();
	}

	/**
	 * Create an instance of {@link DataProviderSetter }
	 * 
	 */
	public DataProviderSetter createDataProviderSetter() {
		return new DataProviderSetter();
	}

	/**
	 * Create an instance of {@link DataProviderGetter }
	 * 
	 */
	public DataProviderGetter createDataProviderGetter() {
		return new DataProviderGetter();
	}

	/**
	 * Create an instance of {@link TaggingObject.Tags }
	 * 
	 */
	public TaggingObject.Tags createTaggingObjectTags() {
		// TaggingObject itself has no factory method in this class. Only its nested Tags type is
		// created here.
		return new TaggingObject.Tags();
	}

	/**
	 * Create an instance of {@link ContentMetaData.ContentMetaDataList }
	 * 
	 */
	public ContentMetaData.ContentMetaDataList createContentMetaDataContentMetaDataList() {
		return new ContentMetaData.ContentMetaDataList();
	}

	/**
	 * Create an instance of {@link ErrorCodeInfo.Solutions }
	 * 
	 */
	public ErrorCodeInfo.Solutions createErrorCodeInfoSolutions() {
		return new ErrorCodeInfo.Solutions();
	}

	/**
	 * Create an instance of {@link GetAllDependenciesResponse.Return }
	 * 
	 */
	public GetAllDependenciesResponse.Return createGetAllDependenciesResponseReturn() {
		return new GetAllDependenciesResponse.Return();
	}

	/**
	 * Create an instance of {@link ConfigFileProperties.Properties.Entry }
	 * 
	 */
	public ConfigFileProperties.Properties.Entry createConfigFilePropertiesPropertiesEntry() {
		// Entry is nested two levels deep, inside ConfigFileProperties.Properties. It is created
		// empty, so the caller fills in its fields before adding it to the properties.
		return new ConfigFileProperties.Properties.Entry();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IsonCheckinFailed }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "IsonCheckinFailed")
	public JAXBElement<IsonCheckinFailed> createIsonCheckinFailed(IsonCheckinFailed value) {
		// A null scope makes this a global element declaration, so it is valid as a document or
		// message root. The value is wrapped as given and may be null, which yields an element
		// with no content.
		return new JAXBElement<IsonCheckinFailed>(_IsonCheckinFailed_QNAME, IsonCheckinFailed.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetConfigFile2Response }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigFile2Response")
	public JAXBElement<GetConfigFile2Response> createGetConfigFile2Response(GetConfigFile2Response value) {
		// Long generic lines are only wrapped for layout. The arguments are always the QName, the
		// value class, a null scope and then the value.
		return new JAXBElement<GetConfigFile2Response>(_GetConfigFile2Response_QNAME, GetConfigFile2Response.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetTraceListResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getTraceListResponse")
	public JAXBElement<GetTraceListResponse> createGetTraceListResponse(GetTraceListResponse value) {
		return new JAXBElement<GetTraceListResponse>(_GetTraceListResponse_QNAME, GetTraceListResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CheckoutListOfFiles }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkoutListOfFiles")
	public JAXBElement<CheckoutListOfFiles> createCheckoutListOfFiles(CheckoutListOfFiles value) {
		return new JAXBElement<CheckoutListOfFiles>(_CheckoutListOfFiles_QNAME, CheckoutListOfFiles.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetOrigins }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getOrigins")
	public JAXBElement<GetOrigins> createGetOrigins(GetOrigins value) {
		return new JAXBElement<GetOrigins>(_GetOrigins_QNAME, GetOrigins.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ConfigFileProperties }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver", name = "configFileProperties")
	public JAXBElement<ConfigFileProperties> createConfigFileProperties(ConfigFileProperties value) {
		// This wraps the element in the plain com.velvilia.pubserver namespace, not in the service
		// namespace. A ConfigFileProperties marshalled through this method therefore carries that
		// namespace on its root.
		return new JAXBElement<ConfigFileProperties>(_ConfigFileProperties_QNAME, ConfigFileProperties.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeleteListOfFiles }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "deleteListOfFiles")
	public JAXBElement<DeleteListOfFiles> createDeleteListOfFiles(DeleteListOfFiles value) {
		return new JAXBElement<DeleteListOfFiles>(_DeleteListOfFiles_QNAME, DeleteListOfFiles.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetMatchingPlaceholderListRecusively }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getMatchingPlaceholderListRecusively")
	public JAXBElement<GetMatchingPlaceholderListRecusively> createGetMatchingPlaceholderListRecusively(
			GetMatchingPlaceholderListRecusively value) {
		return new JAXBElement<GetMatchingPlaceholderListRecusively>(_GetMatchingPlaceholderListRecusively_QNAME,
				GetMatchingPlaceholderListRecusively.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CheckoutResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkoutResponse")
	public JAXBElement<CheckoutResponse> createCheckoutResponse(CheckoutResponse value) {
		return new JAXBElement<CheckoutResponse>(_CheckoutResponse_QNAME, CheckoutResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ProposedEntities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.entity/20131129", name = "proposedEntities")
	public JAXBElement<ProposedEntities> createProposedEntities(ProposedEntities value) {
		// The element is produced in the dated entity namespace. Consumers that expect the service
		// namespace will not recognise it.
		return new JAXBElement<ProposedEntities>(_ProposedEntities_QNAME, ProposedEntities.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetEntityModelsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntityModelsResponse")
	public JAXBElement<GetEntityModelsResponse> createGetEntityModelsResponse(GetEntityModelsResponse value) {
		return new JAXBElement<GetEntityModelsResponse>(_GetEntityModelsResponse_QNAME, GetEntityModelsResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetSessionListResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getSessionListResponse")
	public JAXBElement<GetSessionListResponse> createGetSessionListResponse(GetSessionListResponse value) {
		return new JAXBElement<GetSessionListResponse>(_GetSessionListResponse_QNAME, GetSessionListResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetConfigListRecursivelyResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigListRecursivelyResponse")
	public JAXBElement<GetConfigListRecursivelyResponse> createGetConfigListRecursivelyResponse(
			GetConfigListRecursivelyResponse value) {
		return new JAXBElement<GetConfigListRecursivelyResponse>(_GetConfigListRecursivelyResponse_QNAME,
				GetConfigListRecursivelyResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Delete }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "delete")
	public JAXBElement<Delete> createDelete(Delete value) {
		// The local name is all lower case, while the Java class is capitalised. The QName, not
		// the class name, decides what appears in the XML.
		return new JAXBElement<Delete>(_Delete_QNAME, Delete.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetSubFoldersResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getSubFoldersResponse")
	public JAXBElement<GetSubFoldersResponse> createGetSubFoldersResponse(GetSubFoldersResponse value) {
		return new JAXBElement<GetSubFoldersResponse>(_GetSubFoldersResponse_QNAME, GetSubFoldersResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetMatchingPlaceholderListRecusivelyResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getMatchingPlaceholderListRecusivelyResponse")
	public JAXBElement<GetMatchingPlaceholderListRecusivelyResponse> createGetMatchingPlaceholderListRecusivelyResponse(
			GetMatchingPlaceholderListRecusivelyResponse value) {
		return new JAXBElement<GetMatchingPlaceholderListRecusivelyResponse>(
				_GetMatchingPlaceholderListRecusivelyResponse_QNAME, GetMatchingPlaceholderListRecusivelyResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetSubBucketsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getSubBucketsResponse")
	public JAXBElement<GetSubBucketsResponse> createGetSubBucketsResponse(GetSubBucketsResponse value) {
		return new JAXBElement<GetSubBucketsResponse>(_GetSubBucketsResponse_QNAME, GetSubBucketsResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetDetailTraceListResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getDetailTraceListResponse")
	public JAXBElement<GetDetailTraceListResponse> createGetDetailTraceListResponse(GetDetailTraceListResponse value) {
		return new JAXBElement<GetDetailTraceListResponse>(_GetDetailTraceListResponse_QNAME,
				GetDetailTraceListResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link Exist2Response }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "exist2Response")
	public JAXBElement<Exist2Response> createExist2Response(Exist2Response value) {
		return new JAXBElement<Exist2Response>(_Exist2Response_QNAME, Exist2Response.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DataProvider }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.dataprovider/20140213", name = "dataProvider")
	public JAXBElement<DataProvider> createDataProvider(DataProvider value) {
		// The wrapper uses the data provider namespace, so serialised DataProvider roots are
		// qualified with it.
		return new JAXBElement<DataProvider>(_DataProvider_QNAME, DataProvider.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetTrace }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "setTrace")
	public JAXBElement<SetTrace> createSetTrace(SetTrace value) {
		return new JAXBElement<SetTrace>(_SetTrace_QNAME, SetTrace.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteFolder }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "deleteFolder")
	public JAXBElement<DeleteFolder> createDeleteFolder(DeleteFolder value) {
		return new JAXBElement<DeleteFolder>(_DeleteFolder_QNAME, DeleteFolder.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeploymentManagerException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "DeploymentManagerException")
	public JAXBElement<DeploymentManagerException> createDeploymentManagerException(DeploymentManagerException value) {
		return new JAXBElement<DeploymentManagerException>(_DeploymentManagerException_QNAME,
				DeploymentManagerException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeleteListOfFilesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "deleteListOfFilesResponse")
	public JAXBElement<DeleteListOfFilesResponse> createDeleteListOfFilesResponse(DeleteListOfFilesResponse value) {
		return new JAXBElement<DeleteListOfFilesResponse>(_DeleteListOfFilesResponse_QNAME,
				DeleteListOfFilesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExecutePackaging }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "executePackaging")
	public JAXBElement<ExecutePackaging> createExecutePackaging(ExecutePackaging value) {
		return new JAXBElement<ExecutePackaging>(_ExecutePackaging_QNAME, ExecutePackaging.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link LinkCometProject2ResourceResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "linkCometProject2ResourceResponse")
	public JAXBElement<LinkCometProject2ResourceResponse> createLinkCometProject2ResourceResponse(
			LinkCometProject2ResourceResponse value) {
		return new JAXBElement<LinkCometProject2ResourceResponse>(_LinkCometProject2ResourceResponse_QNAME,
				LinkCometProject2ResourceResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SendEmailResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "sendEmailResponse")
	public JAXBElement<SendEmailResponse> createSendEmailResponse(SendEmailResponse value) {
		return new JAXBElement<SendEmailResponse>(_SendEmailResponse_QNAME, SendEmailResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link PluginException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "PluginException")
	public JAXBElement<PluginException> createPluginException(PluginException value) {
		return new JAXBElement<PluginException>(_PluginException_QNAME, PluginException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetConfigFile2 }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigFile2")
	public JAXBElement<GetConfigFile2> createGetConfigFile2(GetConfigFile2 value) {
		return new JAXBElement<GetConfigFile2>(_GetConfigFile2_QNAME, GetConfigFile2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ReloadConfigResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "reloadConfigResponse")
	public JAXBElement<ReloadConfigResponse> createReloadConfigResponse(ReloadConfigResponse value) {
		return new JAXBElement<ReloadConfigResponse>(_ReloadConfigResponse_QNAME, ReloadConfigResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link LogoutServer }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "logoutServer")
	public JAXBElement<LogoutServer> createLogoutServer(LogoutServer value) {
		return new JAXBElement<LogoutServer>(_LogoutServer_QNAME, LogoutServer.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CreateFolder }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "createFolder")
	public JAXBElement<CreateFolder> createCreateFolder(CreateFolder value) {
		return new JAXBElement<CreateFolder>(_CreateFolder_QNAME, CreateFolder.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Delete2 }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "delete2")
	public JAXBElement<Delete2> createDelete2(Delete2 value) {
		return new JAXBElement<Delete2>(_Delete2_QNAME, Delete2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MediaObject }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", name = "mediaObject")
	public JAXBElement<MediaObject> createMediaObject(MediaObject value) {
		// The element declared here is the entitydata mediaObject. The declared type
		// MediaObject.class must match the generic type, or JAXB rejects the registry when the
		// context is built.
		return new JAXBElement<MediaObject>(_MediaObject_QNAME, MediaObject.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CheckinResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkinResponse")
	public JAXBElement<CheckinResponse> createCheckinResponse(CheckinResponse value) {
		return new JAXBElement<CheckinResponse>(_CheckinResponse_QNAME, CheckinResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DuplicateModelResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "duplicateModelResponse")
	public JAXBElement<DuplicateModelResponse> createDuplicateModelResponse(DuplicateModelResponse value) {
		return new JAXBElement<DuplicateModelResponse>(_DuplicateModelResponse_QNAME, DuplicateModelResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillPriceValuesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillPriceValuesResponse")
	public JAXBElement<FillPriceValuesResponse> createFillPriceValuesResponse(FillPriceValuesResponse value) {
		return new JAXBElement<FillPriceValuesResponse>(_FillPriceValuesResponse_QNAME, FillPriceValuesResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPluginMethodsOfPluginByTypeResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginMethodsOfPluginByTypeResponse")
	public JAXBElement<GetPluginMethodsOfPluginByTypeResponse> createGetPluginMethodsOfPluginByTypeResponse(
			GetPluginMethodsOfPluginByTypeResponse value) {
		return new JAXBElement<GetPluginMethodsOfPluginByTypeResponse>(_GetPluginMethodsOfPluginByTypeResponse_QNAME,
				GetPluginMethodsOfPluginByTypeResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetEntityModelReport }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntityModelReport")
	public JAXBElement<GetEntityModelReport> createGetEntityModelReport(GetEntityModelReport value) {
		return new JAXBElement<GetEntityModelReport>(_GetEntityModelReport_QNAME, GetEntityModelReport.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPluginLibs }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginLibs")
	public JAXBElement<GetPluginLibs> createGetPluginLibs(GetPluginLibs value) {
		return new JAXBElement<GetPluginLibs>(_GetPluginLibs_QNAME, GetPluginLibs.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DataProviderGetTester }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "dataProviderGetTester")
	public JAXBElement<DataProviderGetTester> createDataProviderGetTester(DataProviderGetTester value) {
		return new JAXBElement<DataProviderGetTester>(_DataProviderGetTester_QNAME, DataProviderGetTester.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SupportsEntityReportResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "supportsEntityReportResponse")
	public JAXBElement<SupportsEntityReportResponse> createSupportsEntityReportResponse(
			SupportsEntityReportResponse value) {
		return new JAXBElement<SupportsEntityReportResponse>(_SupportsEntityReportResponse_QNAME,
				SupportsEntityReportResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetRevisionResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRevisionResponse")
	public JAXBElement<GetRevisionResponse> createGetRevisionResponse(GetRevisionResponse value) {
		return new JAXBElement<GetRevisionResponse>(_GetRevisionResponse_QNAME, GetRevisionResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PluginMethod }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.plugin/20140213", name = "pluginMethod")
	public JAXBElement<PluginMethod> createPluginMethod(PluginMethod value) {
		// The element is produced in the plugin namespace, not in the entitydata namespace.
		return new JAXBElement<PluginMethod>(_PluginMethod_QNAME, PluginMethod.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link FillBucketValues }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillBucketValues")
	public JAXBElement<FillBucketValues> createFillBucketValues(FillBucketValues value) {
		return new JAXBElement<FillBucketValues>(_FillBucketValues_QNAME, FillBucketValues.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetActive }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "setActive")
	public JAXBElement<SetActive> createSetActive(SetActive value) {
		return new JAXBElement<SetActive>(_SetActive_QNAME, SetActive.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ErrorCodeInfo }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "errorCodeInfo")
	public JAXBElement<ErrorCodeInfo> createErrorCodeInfo(ErrorCodeInfo value) {
		// errorCodeInfo is a global element in the service namespace. ErrorCodeInfo can therefore
		// be sent on its own as well as nested inside responses.
		return new JAXBElement<ErrorCodeInfo>(_ErrorCodeInfo_QNAME, ErrorCodeInfo.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetEntity }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntity")
	public JAXBElement<GetEntity> createGetEntity(GetEntity value) {
		return new JAXBElement<GetEntity>(_GetEntity_QNAME, GetEntity.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillKeyValueValues }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillKeyValueValues")
	public JAXBElement<FillKeyValueValues> createFillKeyValueValues(FillKeyValueValues value) {
		return new JAXBElement<FillKeyValueValues>(_FillKeyValueValues_QNAME, FillKeyValueValues.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetProperties2Response }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getProperties2Response")
	public JAXBElement<GetProperties2Response> createGetProperties2Response(GetProperties2Response value) {
		return new JAXBElement<GetProperties2Response>(_GetProperties2Response_QNAME, GetProperties2Response.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetSessionList }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getSessionList")
	public JAXBElement<GetSessionList> createGetSessionList(GetSessionList value) {
		return new JAXBElement<GetSessionList>(_GetSessionList_QNAME, GetSessionList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SupportsComet4ConfigResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "supportsComet4ConfigResponse")
	public JAXBElement<SupportsComet4ConfigResponse> createSupportsComet4ConfigResponse(
			SupportsComet4ConfigResponse value) {
		return new JAXBElement<SupportsComet4ConfigResponse>(_SupportsComet4ConfigResponse_QNAME,
				SupportsComet4ConfigResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Delete2Response }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "delete2Response")
	public JAXBElement<Delete2Response> createDelete2Response(Delete2Response value) {
		return new JAXBElement<Delete2Response>(_Delete2Response_QNAME, Delete2Response.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetMatchingConfigListRecusively }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getMatchingConfigListRecusively")
	public JAXBElement<GetMatchingConfigListRecusively> createGetMatchingConfigListRecusively(
			GetMatchingConfigListRecusively value) {
		return new JAXBElement<GetMatchingConfigListRecusively>(_GetMatchingConfigListRecusively_QNAME,
				GetMatchingConfigListRecusively.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IsonFileAlreadyLocked }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "IsonFileAlreadyLocked")
	public JAXBElement<IsonFileAlreadyLocked> createIsonFileAlreadyLocked(IsonFileAlreadyLocked value) {
		return new JAXBElement<IsonFileAlreadyLocked>(_IsonFileAlreadyLocked_QNAME, IsonFileAlreadyLocked.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Login }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "login")
	public JAXBElement<Login> createLogin(Login value) {
		// This wraps the login request element. The response has its own element, loginResponse,
		// with a separate QName constant.
		return new JAXBElement<Login>(_Login_QNAME, Login.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link FillPriceValues }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillPriceValues")
	public JAXBElement<FillPriceValues> createFillPriceValues(FillPriceValues value) {
		return new JAXBElement<FillPriceValues>(_FillPriceValues_QNAME, FillPriceValues.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRevisonHistoryListResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRevisonHistoryListResponse")
	public JAXBElement<GetRevisonHistoryListResponse> createGetRevisonHistoryListResponse(
			GetRevisonHistoryListResponse value) {
		return new JAXBElement<GetRevisonHistoryListResponse>(_GetRevisonHistoryListResponse_QNAME,
				GetRevisonHistoryListResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillContentMetaDataValuesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillContentMetaDataValuesResponse")
	public JAXBElement<FillContentMetaDataValuesResponse> createFillContentMetaDataValuesResponse(
			FillContentMetaDataValuesResponse value) {
		return new JAXBElement<FillContentMetaDataValuesResponse>(_FillContentMetaDataValuesResponse_QNAME,
				FillContentMetaDataValuesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetTranslationConfigListResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getTranslationConfigListResponse")
	public JAXBElement<GetTranslationConfigListResponse> createGetTranslationConfigListResponse(
			GetTranslationConfigListResponse value) {
		return new JAXBElement<GetTranslationConfigListResponse>(_GetTranslationConfigListResponse_QNAME,
				GetTranslationConfigListResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Exist2 }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "exist2")
	public JAXBElement<Exist2> createExist2(Exist2 value) {
		return new JAXBElement<Exist2>(_Exist2_QNAME, Exist2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetConfigList }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigList")
	public JAXBElement<GetConfigList> createGetConfigList(GetConfigList value) {
		return new JAXBElement<GetConfigList>(_GetConfigList_QNAME, GetConfigList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ConnectorEntity }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", name = "connectorEntity")
	public JAXBElement<ConnectorEntity> createConnectorEntity(ConnectorEntity value) {
		return new JAXBElement<ConnectorEntity>(_ConnectorEntity_QNAME, ConnectorEntity.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetTraceResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "setTraceResponse")
	public JAXBElement<SetTraceResponse> createSetTraceResponse(SetTraceResponse value) {
		return new JAXBElement<SetTraceResponse>(_SetTraceResponse_QNAME, SetTraceResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ExecuteDataProviderToGetMap }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "executeDataProviderToGetMap")
	public JAXBElement<ExecuteDataProviderToGetMap> createExecuteDataProviderToGetMap(
			ExecuteDataProviderToGetMap value) {
		return new JAXBElement<ExecuteDataProviderToGetMap>(_ExecuteDataProviderToGetMap_QNAME,
				ExecuteDataProviderToGetMap.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeleteFolderResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "deleteFolderResponse")
	public JAXBElement<DeleteFolderResponse> createDeleteFolderResponse(DeleteFolderResponse value) {
		return new JAXBElement<DeleteFolderResponse>(_DeleteFolderResponse_QNAME, DeleteFolderResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Exist }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "exist")
	public JAXBElement<Exist> createExist(Exist value) {
		return new JAXBElement<Exist>(_Exist_QNAME, Exist.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillTextValuesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillTextValuesResponse")
	public JAXBElement<FillTextValuesResponse> createFillTextValuesResponse(FillTextValuesResponse value) {
		return new JAXBElement<FillTextValuesResponse>(_FillTextValuesResponse_QNAME, FillTextValuesResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetMatchingConfigListRecusivelyResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getMatchingConfigListRecusivelyResponse")
	public JAXBElement<GetMatchingConfigListRecusivelyResponse> createGetMatchingConfigListRecusivelyResponse(
			GetMatchingConfigListRecusivelyResponse value) {
		return new JAXBElement<GetMatchingConfigListRecusivelyResponse>(_GetMatchingConfigListRecusivelyResponse_QNAME,
				GetMatchingConfigListRecusivelyResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IsonReloadPluginFailed }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "IsonReloadPluginFailed")
	public JAXBElement<IsonReloadPluginFailed> createIsonReloadPluginFailed(IsonReloadPluginFailed value) {
		return new JAXBElement<IsonReloadPluginFailed>(_IsonReloadPluginFailed_QNAME, IsonReloadPluginFailed.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SupportsComet4Config }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "supportsComet4Config")
	public JAXBElement<SupportsComet4Config> createSupportsComet4Config(SupportsComet4Config value) {
		return new JAXBElement<SupportsComet4Config>(_SupportsComet4Config_QNAME, SupportsComet4Config.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPluginLibsVendors }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginLibsVendors")
	public JAXBElement<GetPluginLibsVendors> createGetPluginLibsVendors(GetPluginLibsVendors value) {
		return new JAXBElement<GetPluginLibsVendors>(_GetPluginLibsVendors_QNAME, GetPluginLibsVendors.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateFolderResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "createFolderResponse")
	public JAXBElement<CreateFolderResponse> createCreateFolderResponse(CreateFolderResponse value) {
		return new JAXBElement<CreateFolderResponse>(_CreateFolderResponse_QNAME, CreateFolderResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ConnectorPlugin }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", name = "connectorPlugin")
	public JAXBElement<ConnectorPlugin> createConnectorPlugin(ConnectorPlugin value) {
		return new JAXBElement<ConnectorPlugin>(_ConnectorPlugin_QNAME, ConnectorPlugin.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DataProviderException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "DataProviderException")
	public JAXBElement<DataProviderException> createDataProviderException(DataProviderException value) {
		return new JAXBElement<DataProviderException>(_DataProviderException_QNAME, DataProviderException.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPluginMethodsOfPlugin }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginMethodsOfPlugin")
	public JAXBElement<GetPluginMethodsOfPlugin> createGetPluginMethodsOfPlugin(GetPluginMethodsOfPlugin value) {
		return new JAXBElement<GetPluginMethodsOfPlugin>(_GetPluginMethodsOfPlugin_QNAME, GetPluginMethodsOfPlugin.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetRevision }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRevision")
	public JAXBElement<GetRevision> createGetRevision(GetRevision value) {
		return new JAXBElement<GetRevision>(_GetRevision_QNAME, GetRevision.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Lock }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "lock")
	public JAXBElement<Lock> createLock(Lock value) {
		// The lock, lock2, unLock and unLock2 elements are distinct names on the wire. Each
		// variant has its own QName and must not reuse another variant's constant.
		return new JAXBElement<Lock>(_Lock_QNAME, Lock.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DataProviderGetTesterResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "dataProviderGetTesterResponse")
	public JAXBElement<DataProviderGetTesterResponse> createDataProviderGetTesterResponse(
			DataProviderGetTesterResponse value) {
		return new JAXBElement<DataProviderGetTesterResponse>(_DataProviderGetTesterResponse_QNAME,
				DataProviderGetTesterResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SetSessionAttribute }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "setSessionAttribute")
	public JAXBElement<SetSessionAttribute> createSetSessionAttribute(SetSessionAttribute value) {
		return new JAXBElement<SetSessionAttribute>(_SetSessionAttribute_QNAME, SetSessionAttribute.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ExecutePackagingResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "executePackagingResponse")
	public JAXBElement<ExecutePackagingResponse> createExecutePackagingResponse(ExecutePackagingResponse value) {
		return new JAXBElement<ExecutePackagingResponse>(_ExecutePackagingResponse_QNAME,
				ExecutePackagingResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateConfigurationResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "createConfigurationResponse")
	public JAXBElement<CreateConfigurationResponse> createCreateConfigurationResponse(
			CreateConfigurationResponse value) {
		return new JAXBElement<CreateConfigurationResponse>(_CreateConfigurationResponse_QNAME,
				CreateConfigurationResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetClientList }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getClientList")
	public JAXBElement<GetClientList> createGetClientList(GetClientList value) {
		return new JAXBElement<GetClientList>(_GetClientList_QNAME, GetClientList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link PubServerException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "PubServerException")
	public JAXBElement<PubServerException> createPubServerException(PubServerException value) {
		// Fault beans are wrapped like any other element. The name comes from
		// _PubServerException_QNAME, whose capitalised local name must match the declaration above
		// this method.
		return new JAXBElement<PubServerException>(_PubServerException_QNAME, PubServerException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DocumentLockManagerException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "DocumentLockManagerException")
	public JAXBElement<DocumentLockManagerException> createDocumentLockManagerException(
			DocumentLockManagerException value) {
		return new JAXBElement<DocumentLockManagerException>(_DocumentLockManagerException_QNAME,
				DocumentLockManagerException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRootBucketsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRootBucketsResponse")
	public JAXBElement<GetRootBucketsResponse> createGetRootBucketsResponse(GetRootBucketsResponse value) {
		return new JAXBElement<GetRootBucketsResponse>(_GetRootBucketsResponse_QNAME, GetRootBucketsResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPropertiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPropertiesResponse")
	public JAXBElement<GetPropertiesResponse> createGetPropertiesResponse(GetPropertiesResponse value) {
		return new JAXBElement<GetPropertiesResponse>(_GetPropertiesResponse_QNAME, GetPropertiesResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetConfigListResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigListResponse")
	public JAXBElement<GetConfigListResponse> createGetConfigListResponse(GetConfigListResponse value) {
		return new JAXBElement<GetConfigListResponse>(_GetConfigListResponse_QNAME, GetConfigListResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ExecutePluginMethod }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "executePluginMethod")
	public JAXBElement<ExecutePluginMethod> createExecutePluginMethod(ExecutePluginMethod value) {
		return new JAXBElement<ExecutePluginMethod>(_ExecutePluginMethod_QNAME, ExecutePluginMethod.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetAllLocks }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getAllLocks")
	public JAXBElement<GetAllLocks> createGetAllLocks(GetAllLocks value) {
		return new JAXBElement<GetAllLocks>(_GetAllLocks_QNAME, GetAllLocks.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetClientListResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getClientListResponse")
	public JAXBElement<GetClientListResponse> createGetClientListResponse(GetClientListResponse value) {
		return new JAXBElement<GetClientListResponse>(_GetClientListResponse_QNAME, GetClientListResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillBucketValuesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillBucketValuesResponse")
	public JAXBElement<FillBucketValuesResponse> createFillBucketValuesResponse(FillBucketValuesResponse value) {
		return new JAXBElement<FillBucketValuesResponse>(_FillBucketValuesResponse_QNAME,
				FillBucketValuesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IsonInvalidConfigFileProperties }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "IsonInvalidConfigFileProperties")
	public JAXBElement<IsonInvalidConfigFileProperties> createIsonInvalidConfigFileProperties(
			IsonInvalidConfigFileProperties value) {
		return new JAXBElement<IsonInvalidConfigFileProperties>(_IsonInvalidConfigFileProperties_QNAME,
				IsonInvalidConfigFileProperties.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetTranslationConfigList }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getTranslationConfigList")
	public JAXBElement<GetTranslationConfigList> createGetTranslationConfigList(GetTranslationConfigList value) {
		return new JAXBElement<GetTranslationConfigList>(_GetTranslationConfigList_QNAME,
				GetTranslationConfigList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetConfigListRecursively }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigListRecursively")
	public JAXBElement<GetConfigListRecursively> createGetConfigListRecursively(GetConfigListRecursively value) {
		return new JAXBElement<GetConfigListRecursively>(_GetConfigListRecursively_QNAME,
				GetConfigListRecursively.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SwitchLocksToNewSessionResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "switchLocksToNewSessionResponse")
	public JAXBElement<SwitchLocksToNewSessionResponse> createSwitchLocksToNewSessionResponse(
			SwitchLocksToNewSessionResponse value) {
		return new JAXBElement<SwitchLocksToNewSessionResponse>(_SwitchLocksToNewSessionResponse_QNAME,
				SwitchLocksToNewSessionResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetEntityModel }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntityModel")
	public JAXBElement<GetEntityModel> createGetEntityModel(GetEntityModel value) {
		return new JAXBElement<GetEntityModel>(_GetEntityModel_QNAME, GetEntityModel.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UnLockResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "unLockResponse")
	public JAXBElement<UnLockResponse> createUnLockResponse(UnLockResponse value) {
		return new JAXBElement<UnLockResponse>(_UnLockResponse_QNAME, UnLockResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetErrorCodeInfoResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getErrorCodeInfoResponse")
	public JAXBElement<GetErrorCodeInfoResponse> createGetErrorCodeInfoResponse(GetErrorCodeInfoResponse value) {
		return new JAXBElement<GetErrorCodeInfoResponse>(_GetErrorCodeInfoResponse_QNAME,
				GetErrorCodeInfoResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetProposedEntitiesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getProposedEntitiesResponse")
	public JAXBElement<GetProposedEntitiesResponse> createGetProposedEntitiesResponse(
			GetProposedEntitiesResponse value) {
		return new JAXBElement<GetProposedEntitiesResponse>(_GetProposedEntitiesResponse_QNAME,
				GetProposedEntitiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Checkout }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkout")
	public JAXBElement<Checkout> createCheckout(Checkout value) {
		return new JAXBElement<Checkout>(_Checkout_QNAME, Checkout.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetEntityResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntityResponse")
	public JAXBElement<GetEntityResponse> createGetEntityResponse(GetEntityResponse value) {
		return new JAXBElement<GetEntityResponse>(_GetEntityResponse_QNAME, GetEntityResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ReloadConfig }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "reloadConfig")
	public JAXBElement<ReloadConfig> createReloadConfig(ReloadConfig value) {
		return new JAXBElement<ReloadConfig>(_ReloadConfig_QNAME, ReloadConfig.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ExecuteCheckRuleResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "executeCheckRuleResponse")
	public JAXBElement<ExecuteCheckRuleResponse> createExecuteCheckRuleResponse(ExecuteCheckRuleResponse value) {
		return new JAXBElement<ExecuteCheckRuleResponse>(_ExecuteCheckRuleResponse_QNAME,
				ExecuteCheckRuleResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link KeyValue }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", name = "keyValue")
	public JAXBElement<KeyValue> createKeyValue(KeyValue value) {
		return new JAXBElement<KeyValue>(_KeyValue_QNAME, KeyValue.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SetSessionAttributeResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "setSessionAttributeResponse")
	public JAXBElement<SetSessionAttributeResponse> createSetSessionAttributeResponse(
			SetSessionAttributeResponse value) {
		return new JAXBElement<SetSessionAttributeResponse>(_SetSessionAttributeResponse_QNAME,
				SetSessionAttributeResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SendEmail }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "sendEmail")
	public JAXBElement<SendEmail> createSendEmail(SendEmail value) {
		return new JAXBElement<SendEmail>(_SendEmail_QNAME, SendEmail.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ExecutePluginMethodResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "executePluginMethodResponse")
	public JAXBElement<ExecutePluginMethodResponse> createExecutePluginMethodResponse(
			ExecutePluginMethodResponse value) {
		return new JAXBElement<ExecutePluginMethodResponse>(_ExecutePluginMethodResponse_QNAME,
				ExecutePluginMethodResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPluginMethodsByTypeResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginMethodsByTypeResponse")
	public JAXBElement<GetPluginMethodsByTypeResponse> createGetPluginMethodsByTypeResponse(
			GetPluginMethodsByTypeResponse value) {
		return new JAXBElement<GetPluginMethodsByTypeResponse>(_GetPluginMethodsByTypeResponse_QNAME,
				GetPluginMethodsByTypeResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetVersionResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getVersionResponse")
	public JAXBElement<GetVersionResponse> createGetVersionResponse(GetVersionResponse value) {
		return new JAXBElement<GetVersionResponse>(_GetVersionResponse_QNAME, GetVersionResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentLock }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "documentLock")
	public JAXBElement<DocumentLock> createDocumentLock(DocumentLock value) {
		// documentLock is exposed as a global element in the service namespace, alongside the lock
		// request and response wrappers.
		return new JAXBElement<DocumentLock>(_DocumentLock_QNAME, DocumentLock.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Context }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", name = "context")
	public JAXBElement<Context> createContext(Context value) {
		return new JAXBElement<Context>(_Context_QNAME, Context.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllLocksResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getAllLocksResponse")
	public JAXBElement<GetAllLocksResponse> createGetAllLocksResponse(GetAllLocksResponse value) {
		// Response wrappers follow the pattern of the operation name plus "Response". Keep that
		// exact suffix if you add a new operation.
		return new JAXBElement<GetAllLocksResponse>(_GetAllLocksResponse_QNAME, GetAllLocksResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link Checkout2Response }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkout2Response")
	public JAXBElement<Checkout2Response> createCheckout2Response(Checkout2Response value) {
		return new JAXBElement<Checkout2Response>(_Checkout2Response_QNAME, Checkout2Response.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetErrorCodeInfo }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getErrorCodeInfo")
	public JAXBElement<GetErrorCodeInfo> createGetErrorCodeInfo(GetErrorCodeInfo value) {
		return new JAXBElement<GetErrorCodeInfo>(_GetErrorCodeInfo_QNAME, GetErrorCodeInfo.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetEntityModel2Response }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntityModel2Response")
	public JAXBElement<GetEntityModel2Response> createGetEntityModel2Response(GetEntityModel2Response value) {
		return new JAXBElement<GetEntityModel2Response>(_GetEntityModel2Response_QNAME, GetEntityModel2Response.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UnLock }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "unLock")
	public JAXBElement<UnLock> createUnLock(UnLock value) {
		return new JAXBElement<UnLock>(_UnLock_QNAME, UnLock.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPluginLibsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginLibsResponse")
	public JAXBElement<GetPluginLibsResponse> createGetPluginLibsResponse(GetPluginLibsResponse value) {
		return new JAXBElement<GetPluginLibsResponse>(_GetPluginLibsResponse_QNAME, GetPluginLibsResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExecuteCheckRule }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "executeCheckRule")
	public JAXBElement<ExecuteCheckRule> createExecuteCheckRule(ExecuteCheckRule value) {
		return new JAXBElement<ExecuteCheckRule>(_ExecuteCheckRule_QNAME, ExecuteCheckRule.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CreateConfiguration }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "createConfiguration")
	public JAXBElement<CreateConfiguration> createCreateConfiguration(CreateConfiguration value) {
		return new JAXBElement<CreateConfiguration>(_CreateConfiguration_QNAME, CreateConfiguration.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetEntityModelReportResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntityModelReportResponse")
	public JAXBElement<GetEntityModelReportResponse> createGetEntityModelReportResponse(
			GetEntityModelReportResponse value) {
		return new JAXBElement<GetEntityModelReportResponse>(_GetEntityModelReportResponse_QNAME,
				GetEntityModelReportResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRecentConfigListRecusively }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRecentConfigListRecusively")
	public JAXBElement<GetRecentConfigListRecusively> createGetRecentConfigListRecusively(
			GetRecentConfigListRecusively value) {
		return new JAXBElement<GetRecentConfigListRecusively>(_GetRecentConfigListRecusively_QNAME,
				GetRecentConfigListRecusively.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRecentConfigListRecusivelyByUser }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRecentConfigListRecusivelyByUser")
	public JAXBElement<GetRecentConfigListRecusivelyByUser> createGetRecentConfigListRecusivelyByUser(
			GetRecentConfigListRecusivelyByUser value) {
		return new JAXBElement<GetRecentConfigListRecusivelyByUser>(_GetRecentConfigListRecusivelyByUser_QNAME,
				GetRecentConfigListRecusivelyByUser.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ConnectorException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "ConnectorException")
	public JAXBElement<ConnectorException> createConnectorException(ConnectorException value) {
		return new JAXBElement<ConnectorException>(_ConnectorException_QNAME, ConnectorException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetRootBuckets }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRootBuckets")
	public JAXBElement<GetRootBuckets> createGetRootBuckets(GetRootBuckets value) {
		return new JAXBElement<GetRootBuckets>(_GetRootBuckets_QNAME, GetRootBuckets.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetLock2Response }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getLock2Response")
	public JAXBElement<GetLock2Response> createGetLock2Response(GetLock2Response value) {
		return new JAXBElement<GetLock2Response>(_GetLock2Response_QNAME, GetLock2Response.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IsonDeletionFailed }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "IsonDeletionFailed")
	public JAXBElement<IsonDeletionFailed> createIsonDeletionFailed(IsonDeletionFailed value) {
		return new JAXBElement<IsonDeletionFailed>(_IsonDeletionFailed_QNAME, IsonDeletionFailed.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link FillCordValues }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillCordValues")
	public JAXBElement<FillCordValues> createFillCordValues(FillCordValues value) {
		return new JAXBElement<FillCordValues>(_FillCordValues_QNAME, FillCordValues.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Lock2Response }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "lock2Response")
	public JAXBElement<Lock2Response> createLock2Response(Lock2Response value) {
		return new JAXBElement<Lock2Response>(_Lock2Response_QNAME, Lock2Response.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IsLockedResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "isLockedResponse")
	public JAXBElement<IsLockedResponse> createIsLockedResponse(IsLockedResponse value) {
		return new JAXBElement<IsLockedResponse>(_IsLockedResponse_QNAME, IsLockedResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IsonFileNotExist }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "IsonFileNotExist")
	public JAXBElement<IsonFileNotExist> createIsonFileNotExist(IsonFileNotExist value) {
		return new JAXBElement<IsonFileNotExist>(_IsonFileNotExist_QNAME, IsonFileNotExist.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CheckinListOfFilesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkinListOfFilesResponse")
	public JAXBElement<CheckinListOfFilesResponse> createCheckinListOfFilesResponse(CheckinListOfFilesResponse value) {
		return new JAXBElement<CheckinListOfFilesResponse>(_CheckinListOfFilesResponse_QNAME,
				CheckinListOfFilesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetLockResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getLockResponse")
	public JAXBElement<GetLockResponse> createGetLockResponse(GetLockResponse value) {
		return new JAXBElement<GetLockResponse>(_GetLockResponse_QNAME, GetLockResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ContentMetaData }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", name = "contentMetaData")
	public JAXBElement<ContentMetaData> createContentMetaData(ContentMetaData value) {
		return new JAXBElement<ContentMetaData>(_ContentMetaData_QNAME, ContentMetaData.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRevisonHistoryList2Response }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRevisonHistoryList2Response")
	public JAXBElement<GetRevisonHistoryList2Response> createGetRevisonHistoryList2Response(
			GetRevisonHistoryList2Response value) {
		return new JAXBElement<GetRevisonHistoryList2Response>(_GetRevisonHistoryList2Response_QNAME,
				GetRevisonHistoryList2Response.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link LoginResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "loginResponse")
	public JAXBElement<LoginResponse> createLoginResponse(LoginResponse value) {
		return new JAXBElement<LoginResponse>(_LoginResponse_QNAME, LoginResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetConnectorPluginsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConnectorPluginsResponse")
	public JAXBElement<GetConnectorPluginsResponse> createGetConnectorPluginsResponse(
			GetConnectorPluginsResponse value) {
		return new JAXBElement<GetConnectorPluginsResponse>(_GetConnectorPluginsResponse_QNAME,
				GetConnectorPluginsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetConnectorPlugins }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConnectorPlugins")
	public JAXBElement<GetConnectorPlugins> createGetConnectorPlugins(GetConnectorPlugins value) {
		return new JAXBElement<GetConnectorPlugins>(_GetConnectorPlugins_QNAME, GetConnectorPlugins.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link EntityDataReference }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", name = "entityDataReference")
	public JAXBElement<EntityDataReference> createEntityDataReference(EntityDataReference value) {
		return new JAXBElement<EntityDataReference>(_EntityDataReference_QNAME, EntityDataReference.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ProposedEntity }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.entity/20131129", name = "proposedEntity")
	public JAXBElement<ProposedEntity> createProposedEntity(ProposedEntity value) {
		return new JAXBElement<ProposedEntity>(_ProposedEntity_QNAME, ProposedEntity.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetEntityModels }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntityModels")
	public JAXBElement<GetEntityModels> createGetEntityModels(GetEntityModels value) {
		return new JAXBElement<GetEntityModels>(_GetEntityModels_QNAME, GetEntityModels.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetProperties2 }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getProperties2")
	public JAXBElement<GetProperties2> createGetProperties2(GetProperties2 value) {
		return new JAXBElement<GetProperties2>(_GetProperties2_QNAME, GetProperties2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetActiveResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "setActiveResponse")
	public JAXBElement<SetActiveResponse> createSetActiveResponse(SetActiveResponse value) {
		return new JAXBElement<SetActiveResponse>(_SetActiveResponse_QNAME, SetActiveResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetRevision2 }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRevision2")
	public JAXBElement<GetRevision2> createGetRevision2(GetRevision2 value) {
		return new JAXBElement<GetRevision2>(_GetRevision2_QNAME, GetRevision2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ExecuteDataProviderToGetMapResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "executeDataProviderToGetMapResponse")
	public JAXBElement<ExecuteDataProviderToGetMapResponse> createExecuteDataProviderToGetMapResponse(
			ExecuteDataProviderToGetMapResponse value) {
		return new JAXBElement<ExecuteDataProviderToGetMapResponse>(_ExecuteDataProviderToGetMapResponse_QNAME,
				ExecuteDataProviderToGetMapResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillKeyValueValuesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillKeyValueValuesResponse")
	public JAXBElement<FillKeyValueValuesResponse> createFillKeyValueValuesResponse(FillKeyValueValuesResponse value) {
		return new JAXBElement<FillKeyValueValuesResponse>(_FillKeyValueValuesResponse_QNAME,
				FillKeyValueValuesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SupportsEntityReport }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "supportsEntityReport")
	public JAXBElement<SupportsEntityReport> createSupportsEntityReport(SupportsEntityReport value) {
		return new JAXBElement<SupportsEntityReport>(_SupportsEntityReport_QNAME, SupportsEntityReport.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetRevision2Response }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRevision2Response")
	public JAXBElement<GetRevision2Response> createGetRevision2Response(GetRevision2Response value) {
		return new JAXBElement<GetRevision2Response>(_GetRevision2Response_QNAME, GetRevision2Response.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPluginMethodsByType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginMethodsByType")
	public JAXBElement<GetPluginMethodsByType> createGetPluginMethodsByType(GetPluginMethodsByType value) {
		return new JAXBElement<GetPluginMethodsByType>(_GetPluginMethodsByType_QNAME, GetPluginMethodsByType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CheckinListOfFiles }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkinListOfFiles")
	public JAXBElement<CheckinListOfFiles> createCheckinListOfFiles(CheckinListOfFiles value) {
		return new JAXBElement<CheckinListOfFiles>(_CheckinListOfFiles_QNAME, CheckinListOfFiles.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link IsLocked2 }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "isLocked2")
	public JAXBElement<IsLocked2> createIsLocked2(IsLocked2 value) {
		return new JAXBElement<IsLocked2>(_IsLocked2_QNAME, IsLocked2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link IsLocked2Response }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "isLocked2Response")
	public JAXBElement<IsLocked2Response> createIsLocked2Response(IsLocked2Response value) {
		return new JAXBElement<IsLocked2Response>(_IsLocked2Response_QNAME, IsLocked2Response.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link LinkCometProject2Resource }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "linkCometProject2Resource")
	public JAXBElement<LinkCometProject2Resource> createLinkCometProject2Resource(LinkCometProject2Resource value) {
		return new JAXBElement<LinkCometProject2Resource>(_LinkCometProject2Resource_QNAME,
				LinkCometProject2Resource.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link LogoutServerResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "logoutServerResponse")
	public JAXBElement<LogoutServerResponse> createLogoutServerResponse(LogoutServerResponse value) {
		return new JAXBElement<LogoutServerResponse>(_LogoutServerResponse_QNAME, LogoutServerResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRegisteredDataProviders }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRegisteredDataProviders")
	public JAXBElement<GetRegisteredDataProviders> createGetRegisteredDataProviders(GetRegisteredDataProviders value) {
		return new JAXBElement<GetRegisteredDataProviders>(_GetRegisteredDataProviders_QNAME,
				GetRegisteredDataProviders.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRecentConfigListRecusivelyResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRecentConfigListRecusivelyResponse")
	public JAXBElement<GetRecentConfigListRecusivelyResponse> createGetRecentConfigListRecusivelyResponse(
			GetRecentConfigListRecusivelyResponse value) {
		return new JAXBElement<GetRecentConfigListRecusivelyResponse>(_GetRecentConfigListRecusivelyResponse_QNAME,
				GetRecentConfigListRecusivelyResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetLock2 }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getLock2")
	public JAXBElement<GetLock2> createGetLock2(GetLock2 value) {
		return new JAXBElement<GetLock2>(_GetLock2_QNAME, GetLock2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetSubFolders }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getSubFolders")
	public JAXBElement<GetSubFolders> createGetSubFolders(GetSubFolders value) {
		return new JAXBElement<GetSubFolders>(_GetSubFolders_QNAME, GetSubFolders.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SwitchLocksToNewSession }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "switchLocksToNewSession")
	public JAXBElement<SwitchLocksToNewSession> createSwitchLocksToNewSession(SwitchLocksToNewSession value) {
		return new JAXBElement<SwitchLocksToNewSession>(_SwitchLocksToNewSession_QNAME, SwitchLocksToNewSession.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetEntityModelResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntityModelResponse")
	public JAXBElement<GetEntityModelResponse> createGetEntityModelResponse(GetEntityModelResponse value) {
		return new JAXBElement<GetEntityModelResponse>(_GetEntityModelResponse_QNAME, GetEntityModelResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link InvalidSessionException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "InvalidSessionException")
	public JAXBElement<InvalidSessionException> createInvalidSessionException(InvalidSessionException value) {
		return new JAXBElement<InvalidSessionException>(_InvalidSessionException_QNAME, InvalidSessionException.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DuplicateModel }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "duplicateModel")
	public JAXBElement<DuplicateModel> createDuplicateModel(DuplicateModel value) {
		return new JAXBElement<DuplicateModel>(_DuplicateModel_QNAME, DuplicateModel.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetVersion }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getVersion")
	public JAXBElement<GetVersion> createGetVersion(GetVersion value) {
		return new JAXBElement<GetVersion>(_GetVersion_QNAME, GetVersion.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Checkout2 }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkout2")
	public JAXBElement<Checkout2> createCheckout2(Checkout2 value) {
		// Operations with a "2" suffix, such as checkout2, are separate elements from their
		// unsuffixed forms, each with its own bean class.
		return new JAXBElement<Checkout2>(_Checkout2_QNAME, Checkout2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPluginMethodsOfPluginResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginMethodsOfPluginResponse")
	public JAXBElement<GetPluginMethodsOfPluginResponse> createGetPluginMethodsOfPluginResponse(
			GetPluginMethodsOfPluginResponse value) {
		return new JAXBElement<GetPluginMethodsOfPluginResponse>(_GetPluginMethodsOfPluginResponse_QNAME,
				GetPluginMethodsOfPluginResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPluginMethodsOfPluginByType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginMethodsOfPluginByType")
	public JAXBElement<GetPluginMethodsOfPluginByType> createGetPluginMethodsOfPluginByType(
			GetPluginMethodsOfPluginByType value) {
		return new JAXBElement<GetPluginMethodsOfPluginByType>(_GetPluginMethodsOfPluginByType_QNAME,
				GetPluginMethodsOfPluginByType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRecentConfigListRecusivelyByUserResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRecentConfigListRecusivelyByUserResponse")
	public JAXBElement<GetRecentConfigListRecusivelyByUserResponse> createGetRecentConfigListRecusivelyByUserResponse(
			GetRecentConfigListRecusivelyByUserResponse value) {
		return new JAXBElement<GetRecentConfigListRecusivelyByUserResponse>(
				_GetRecentConfigListRecusivelyByUserResponse_QNAME, GetRecentConfigListRecusivelyByUserResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link FillTextValues }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillTextValues")
	public JAXBElement<FillTextValues> createFillTextValues(FillTextValues value) {
		return new JAXBElement<FillTextValues>(_FillTextValues_QNAME, FillTextValues.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetProposedEntities }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getProposedEntities")
	public JAXBElement<GetProposedEntities> createGetProposedEntities(GetProposedEntities value) {
		return new JAXBElement<GetProposedEntities>(_GetProposedEntities_QNAME, GetProposedEntities.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetTraceList }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getTraceList")
	public JAXBElement<GetTraceList> createGetTraceList(GetTraceList value) {
		return new JAXBElement<GetTraceList>(_GetTraceList_QNAME, GetTraceList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "deleteResponse")
	public JAXBElement<DeleteResponse> createDeleteResponse(DeleteResponse value) {
		return new JAXBElement<DeleteResponse>(_DeleteResponse_QNAME, DeleteResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetDetailTraceList }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getDetailTraceList")
	public JAXBElement<GetDetailTraceList> createGetDetailTraceList(GetDetailTraceList value) {
		return new JAXBElement<GetDetailTraceList>(_GetDetailTraceList_QNAME, GetDetailTraceList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllDependenciesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getAllDependenciesResponse")
	public JAXBElement<GetAllDependenciesResponse> createGetAllDependenciesResponse(GetAllDependenciesResponse value) {
		return new JAXBElement<GetAllDependenciesResponse>(_GetAllDependenciesResponse_QNAME,
				GetAllDependenciesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetEntityModel2 }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getEntityModel2")
	public JAXBElement<GetEntityModel2> createGetEntityModel2(GetEntityModel2 value) {
		return new JAXBElement<GetEntityModel2>(_GetEntityModel2_QNAME, GetEntityModel2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRevisonHistoryList }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRevisonHistoryList")
	public JAXBElement<GetRevisonHistoryList> createGetRevisonHistoryList(GetRevisonHistoryList value) {
		return new JAXBElement<GetRevisonHistoryList>(_GetRevisonHistoryList_QNAME, GetRevisonHistoryList.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Lock2 }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "lock2")
	public JAXBElement<Lock2> createLock2(Lock2 value) {
		return new JAXBElement<Lock2>(_Lock2_QNAME, Lock2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UnLock2Response }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "unLock2Response")
	public JAXBElement<UnLock2Response> createUnLock2Response(UnLock2Response value) {
		return new JAXBElement<UnLock2Response>(_UnLock2Response_QNAME, UnLock2Response.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetConfigList2Response }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigList2Response")
	public JAXBElement<GetConfigList2Response> createGetConfigList2Response(GetConfigList2Response value) {
		return new JAXBElement<GetConfigList2Response>(_GetConfigList2Response_QNAME, GetConfigList2Response.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link EntityManagerException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "EntityManagerException")
	public JAXBElement<EntityManagerException> createEntityManagerException(EntityManagerException value) {
		return new JAXBElement<EntityManagerException>(_EntityManagerException_QNAME, EntityManagerException.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRevisonHistoryList2 }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRevisonHistoryList2")
	public JAXBElement<GetRevisonHistoryList2> createGetRevisonHistoryList2(GetRevisonHistoryList2 value) {
		return new JAXBElement<GetRevisonHistoryList2>(_GetRevisonHistoryList2_QNAME, GetRevisonHistoryList2.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillCordValuesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillCordValuesResponse")
	public JAXBElement<FillCordValuesResponse> createFillCordValuesResponse(FillCordValuesResponse value) {
		return new JAXBElement<FillCordValuesResponse>(_FillCordValuesResponse_QNAME, FillCordValuesResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetConfigList2 }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigList2")
	public JAXBElement<GetConfigList2> createGetConfigList2(GetConfigList2 value) {
		return new JAXBElement<GetConfigList2>(_GetConfigList2_QNAME, GetConfigList2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link IsonFileNotLocked }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "IsonFileNotLocked")
	public JAXBElement<IsonFileNotLocked> createIsonFileNotLocked(IsonFileNotLocked value) {
		return new JAXBElement<IsonFileNotLocked>(_IsonFileNotLocked_QNAME, IsonFileNotLocked.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PluginInfo }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "com.velvilia.pubserver.plugin/20140213", name = "pluginInfo")
	public JAXBElement<PluginInfo> createPluginInfo(PluginInfo value) {
		// pluginInfo shares its namespace with pluginMethod. Both wrappers must keep that
		// namespace in step with their QName constants.
		return new JAXBElement<PluginInfo>(_PluginInfo_QNAME, PluginInfo.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetPluginLibsVendorsResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getPluginLibsVendorsResponse")
	public JAXBElement<GetPluginLibsVendorsResponse> createGetPluginLibsVendorsResponse(
			GetPluginLibsVendorsResponse value) {
		return new JAXBElement<GetPluginLibsVendorsResponse>(_GetPluginLibsVendorsResponse_QNAME,
				GetPluginLibsVendorsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetProperties }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getProperties")
	public JAXBElement<GetProperties> createGetProperties(GetProperties value) {
		return new JAXBElement<GetProperties>(_GetProperties_QNAME, GetProperties.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link LockResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "lockResponse")
	public JAXBElement<LockResponse> createLockResponse(LockResponse value) {
		return new JAXBElement<LockResponse>(_LockResponse_QNAME, LockResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillMediaAssetsValuesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillMediaAssetsValuesResponse")
	public JAXBElement<FillMediaAssetsValuesResponse> createFillMediaAssetsValuesResponse(
			FillMediaAssetsValuesResponse value) {
		return new JAXBElement<FillMediaAssetsValuesResponse>(_FillMediaAssetsValuesResponse_QNAME,
				FillMediaAssetsValuesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetLock }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getLock")
	public JAXBElement<GetLock> createGetLock(GetLock value) {
		return new JAXBElement<GetLock>(_GetLock_QNAME, GetLock.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRegisteredDataProvidersResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getRegisteredDataProvidersResponse")
	public JAXBElement<GetRegisteredDataProvidersResponse> createGetRegisteredDataProvidersResponse(
			GetRegisteredDataProvidersResponse value) {
		return new JAXBElement<GetRegisteredDataProvidersResponse>(_GetRegisteredDataProvidersResponse_QNAME,
				GetRegisteredDataProvidersResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetConfigFile }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigFile")
	public JAXBElement<GetConfigFile> createGetConfigFile(GetConfigFile value) {
		return new JAXBElement<GetConfigFile>(_GetConfigFile_QNAME, GetConfigFile.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UnLock2 }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "unLock2")
	public JAXBElement<UnLock2> createUnLock2(UnLock2 value) {
		return new JAXBElement<UnLock2>(_UnLock2_QNAME, UnLock2.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ConfigManagerCheckoutException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "ConfigManagerCheckoutException")
	public JAXBElement<ConfigManagerCheckoutException> createConfigManagerCheckoutException(
			ConfigManagerCheckoutException value) {
		return new JAXBElement<ConfigManagerCheckoutException>(_ConfigManagerCheckoutException_QNAME,
				ConfigManagerCheckoutException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetAllDependencies }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getAllDependencies")
	public JAXBElement<GetAllDependencies> createGetAllDependencies(GetAllDependencies value) {
		return new JAXBElement<GetAllDependencies>(_GetAllDependencies_QNAME, GetAllDependencies.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link IsLocked }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "isLocked")
	public JAXBElement<IsLocked> createIsLocked(IsLocked value) {
		return new JAXBElement<IsLocked>(_IsLocked_QNAME, IsLocked.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetConfigFileResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getConfigFileResponse")
	public JAXBElement<GetConfigFileResponse> createGetConfigFileResponse(GetConfigFileResponse value) {
		return new JAXBElement<GetConfigFileResponse>(_GetConfigFileResponse_QNAME, GetConfigFileResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Checkin }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkin")
	public JAXBElement<Checkin> createCheckin(Checkin value) {
		// This is the global checkin element. Its local arg4 child is declared separately, with
		// Checkin as its scope, at the end of this class.
		return new JAXBElement<Checkin>(_Checkin_QNAME, Checkin.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetOriginsResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getOriginsResponse")
	public JAXBElement<GetOriginsResponse> createGetOriginsResponse(GetOriginsResponse value) {
		return new JAXBElement<GetOriginsResponse>(_GetOriginsResponse_QNAME, GetOriginsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillMediaAssetsValues }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillMediaAssetsValues")
	public JAXBElement<FillMediaAssetsValues> createFillMediaAssetsValues(FillMediaAssetsValues value) {
		return new JAXBElement<FillMediaAssetsValues>(_FillMediaAssetsValues_QNAME, FillMediaAssetsValues.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ExistResponse }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "existResponse")
	public JAXBElement<ExistResponse> createExistResponse(ExistResponse value) {
		return new JAXBElement<ExistResponse>(_ExistResponse_QNAME, ExistResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FillContentMetaDataValues }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "fillContentMetaDataValues")
	public JAXBElement<FillContentMetaDataValues> createFillContentMetaDataValues(FillContentMetaDataValues value) {
		return new JAXBElement<FillContentMetaDataValues>(_FillContentMetaDataValues_QNAME,
				FillContentMetaDataValues.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DocumentManagerException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "DocumentManagerException")
	public JAXBElement<DocumentManagerException> createDocumentManagerException(DocumentManagerException value) {
		return new JAXBElement<DocumentManagerException>(_DocumentManagerException_QNAME,
				DocumentManagerException.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CheckoutListOfFilesResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "checkoutListOfFilesResponse")
	public JAXBElement<CheckoutListOfFilesResponse> createCheckoutListOfFilesResponse(
			CheckoutListOfFilesResponse value) {
		return new JAXBElement<CheckoutListOfFilesResponse>(_CheckoutListOfFilesResponse_QNAME,
				CheckoutListOfFilesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetSubBuckets }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ison.webservice.pubserver.velvilia.com/", name = "getSubBuckets")
	public JAXBElement<GetSubBuckets> createGetSubBuckets(GetSubBuckets value) {
		return new JAXBElement<GetSubBuckets>(_GetSubBuckets_QNAME, GetSubBuckets.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link byte[]
	 * }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "arg4", scope = Checkin.class)
	public JAXBElement<byte[]> createCheckinArg4(byte[] value) {
		// The scope argument Checkin.class limits this declaration to arg4 elements directly
		// inside a Checkin. Passing null here would turn it into a global element and could clash
		// with other arg4 parameters. JAXB maps byte[] to xs:base64Binary, so the payload travels
		// base64-encoded in the XML.
		return new JAXBElement<byte[]>(_CheckinArg4_QNAME, byte[].class, Checkin.class, value);
	}

}
