package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.datamapping.EntityResultAll;
import com.velvilia.pubserver.comet.bridge.datamapping.EntityResultFilter;
import com.velvilia.pubserver.comet.bridge.datamapping.EntityResultFilterDefault;
import com.velvilia.pubserver.comet.bridge.snippet.CometSnippetPluginLocal;
import com.velvilia.pubserver.comet.bridge.util.FileDump;
import com.velvilia.pubserver.comet.bridge.util.InternalUtils;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateData;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateElementMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplatePreview;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateW2ML;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewLinkScript;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetData;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetIDML;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetPreview;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetShape;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetW2ML;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateData;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateIDML;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplatePreview;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateShape;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateW2ML;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplateData;
import com.velvilia.pubserver.comet.entity.template.CometTemplateIDML;
import com.velvilia.pubserver.comet.entity.template.CometTemplatePreview;
import com.velvilia.pubserver.comet.entity.template.CometTemplateShape;
import com.velvilia.pubserver.comet.entity.template.CometTemplateW2ML;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.FindStatement;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean bridging the publishing server and Comet.
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);

	private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometBridge");


	@EJB private CometBridgeCache cache;
	@EJB private FileDump fileDump;


	/**
	 * Clears the cache and resets the Comet configuration.
	 * 
	 * @throws CometException
	 * @throws InvalidSessionException 
	 */
	public void resetApplication() throws CometException, InvalidSessionException {
		LOGGER.info("Reset application called", new Exception());
		this.cache.clearAll();
		this.getCometConfiguration().resetApplication();
	}
	
	public byte[] getMediaObjectData(final String assetId, final String entityId, final String filePath) throws CometException, InvalidSessionException {
		try {
			CometConfigurationLocal configuration = this.getCometConfiguration();
	
			CometProject project = configuration.getSessionProject();
			String entityModel = project.getEntityModel();
	
			String language = configuration.getSessionLanguage();
			String country = configuration.getSessionRegion();
	
			Context context = Context.fromLanguageAndCountry(language, country);
	
			EntityManagerLocal em = this.getEntityManager(getSessionId());
			List<MediaAsset> assets = em.getEntityMediaAssetsByIdentifier(getSessionId(), entityModel, assetId, entityId, context, "");
	
			MediaObject targetObject = null;
			String requestedPath = MappingUtils.MediaObjectInfo.pathIdentifier(filePath);
	
			for(MediaAsset asset : assets) {
				if (asset.getMediaObjects() != null) {
					for (MediaObject obj : asset.getMediaObjects()) {

						String objPath = MappingUtils.MediaObjectInfo.pathIdentifier(obj.getFullpath());
						if (objPath.equals(requestedPath)) {
							targetObject = obj;
							break;
						}
					}
				}
				if (targetObject != null) {
					break;
				}
			}
			byte[] result = null;
			if (targetObject != null && new File(targetObject.getFullpath()).exists()) {
				result = InternalUtils.readAllBytes(targetObject.getFullpath());
			}
			return result;
		} catch (CometException | InvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			throw new CometException(this, "Unable to get media object data for asset=" + assetId + ", filepath=" + filePath + "", e);
		}
	}


	public byte[] getMediaObjectPreview(final String assetId, final String entityId, final String filePath) throws CometException, InvalidSessionException {
		try {
			CometConfigurationLocal configuration = this.getCometConfiguration();
	
			CometProject project = configuration.getSessionProject();
			String entityModel = project.getEntityModel();
	
			String language = configuration.getSessionLanguage();
			String country = configuration.getSessionRegion();
	
			Context context = Context.fromLanguageAndCountry(language, country);
	
			EntityManagerLocal em = this.getEntityManager(getSessionId());
			List<MediaAsset> assets = em.getEntityMediaAssetsByIdentifier(getSessionId(), entityModel, assetId, entityId, context, "");
	
			if (assets == null || assets.isEmpty()) {
				return null;
			}
			// just return the thumbnail of the first asset.
			MediaAsset asset = assets.get(0);
			return ImageUtils.getPreviewOfMediaAsset(asset, "", 100, 100, false);
		} catch (CometException | InvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			throw new CometException(this, "Unable to get media object preview for asset=" + assetId + ", filepath=" + filePath + "", e);
		}
	}


	private String getSessionId(final Session session) {
		if (session != null) {
			return session.getId().toString();
		}
		return getSessionId();
	}


	/**
	 * This function tries to find a CometScript with the given name.
	 * If one (the first) is found, its ID is returned.
	 * Otherwise 0 (zero) is returned.
	 *
	 * @param scriptName
	 *            The name of the script to be found.
	 * @param scriptClass
	 * 			  The class of the script to be found (a subclass of CometScript).
	 * @return int
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	public int getScriptIdByName(final String scriptName, final Class<? extends CometScript> scriptClass) throws CometException, InvalidSessionException {
		// the result
		int result = 0;

		List<PluginConfigDataHandler> configs = this.getCometConfiguration().getItems(scriptClass);
		for (PluginConfigDataHandler config : configs) {
			// get the contained script from the data handler
			CometScript script = ConfigUtils.getEmbeddedEntity(config, scriptClass);
			if ((script.getLabel() != null) && script.getLabel().equals(scriptName)) {
				// the wanted script is found
				result = script.getId();
				break;
			}
		}
		return result;
	}

	public int getLinkScriptId(final String scriptName) throws CometException, InvalidSessionException {
		return getScriptIdByName(scriptName, CometPreviewLinkScript.class);
	}


	
	private static void addUnique(List<Class<?>> target, Class clazz) {
		if (!target.contains(clazz)) {
			target.add(clazz);
		}
	}

	private static <T extends PluginConfigDataHandler> void addUnique(T o, List<T> target) {
		for (T identity : target) {
			if (identity == o) {
				return;
			}
		}
		target.add(o);
	}




	private void cleanCaches(final String projectIdentifier, List<Class<?>> classes) {
		for (Class<?> clazz : classes) {
			LOGGER.info("Clearing cached {}s in project {}", clazz.getSimpleName(), projectIdentifier);
			this.cache.clearCache(projectIdentifier, clazz);
		}
	}

	private static boolean isClassOrSubclassOf(Class<?> clazz, Class<?> parentClass) {
		if (clazz == parentClass) {
			return true;
		}
		return Utils.isSubclassOf(clazz, parentClass);
	}

	private void checkUpdateOrDeletion(final PluginConfigCollection configurations) {
		Map<String, List<Class<?>>> requiresUpdate = new HashMap<>();

		for(String path : configurations.getKeySet()) {

			PathUtils.PathInfo pathInfo = PathUtils.getPathInfo(path);
			String projectIdentifier = pathInfo.getProjectName();

			List<Class<?>> projectClasses = requiresUpdate.get(projectIdentifier);
			if (projectClasses == null) {
				projectClasses = new ArrayList<>();
				requiresUpdate.put(projectIdentifier, projectClasses);
			}

			Class<? extends CometEntity> entityClass = PathUtils.getClassByAbsolutePath(path);
			if (isClassOrSubclassOf(entityClass, CometScript.class) || isClassOrSubclassOf(entityClass, CometPlaceholder.class)) {
				addUnique(projectClasses, Action.class);
			} else if (
				isClassOrSubclassOf(entityClass, CometTemplate.class) || isClassOrSubclassOf(entityClass, CometTemplateData.class) || isClassOrSubclassOf(entityClass, CometTemplatePreview.class) || isClassOrSubclassOf(entityClass, CometTemplateW2ML.class) || isClassOrSubclassOf(entityClass, CometTemplateShape.class) || isClassOrSubclassOf(entityClass, CometTemplateIDML.class) ||
				isClassOrSubclassOf(entityClass, CometTableTemplateData.class) || isClassOrSubclassOf(entityClass, CometTableTemplatePreview.class) || isClassOrSubclassOf(entityClass, CometTableTemplateW2ML.class) || isClassOrSubclassOf(entityClass, CometTableTemplateShape.class) || isClassOrSubclassOf(entityClass, CometTableTemplateIDML.class) ||
				isClassOrSubclassOf(entityClass, CometSnippetData.class) || isClassOrSubclassOf(entityClass, CometSnippetPreview.class) || isClassOrSubclassOf(entityClass, CometSnippetW2ML.class) || isClassOrSubclassOf(entityClass, CometSnippetShape.class) || isClassOrSubclassOf(entityClass, CometSnippetIDML.class)
			) {
				addUnique(projectClasses, PageItem.class); // Page item can be e.g. a template, a table or a snippet

			} else if (isClassOrSubclassOf(entityClass,CometPageTemplate.class) || isClassOrSubclassOf(entityClass,CometPageTemplateData.class) || isClassOrSubclassOf(entityClass,CometPageTemplateW2ML.class) || isClassOrSubclassOf(entityClass,CometPageTemplatePreview.class)) {
				addUnique(projectClasses, PageTemplate.class);

			}
		}

		for (Map.Entry<String, List<Class<?>>> entry : requiresUpdate.entrySet()) {
			this.cleanCaches(entry.getKey(), entry.getValue());
		}

	}

	@Override
	public PluginConfigCollection updateConfigurations(final String sessionId, final PluginConfigCollection updatedConfigs) throws PluginException {
		this.checkUpdateOrDeletion(updatedConfigs);
		return super.updateConfigurations(sessionId, updatedConfigs);
	}


	@Override
	public PluginConfigCollection deleteConfigurations(final String sessionId, final PluginConfigCollection deletedConfigs) throws PluginException {
		this.checkUpdateOrDeletion(deletedConfigs);
		return super.deleteConfigurations(sessionId, deletedConfigs);
	}

	// Entities listed as hidden in the product panel config are filtered out.
	public EntityResultFilter getEntityResultFilter() throws CometException, InvalidSessionException {
		CometProductPanelConfig config = this.getProductPanelConfig();
		List<String> hiddenEntities = config.getHiddenEntities();
		if (hiddenEntities == null || hiddenEntities.isEmpty()) {
			return new EntityResultAll();
		}
		return new EntityResultFilterDefault(hiddenEntities);
	}

	private static int parseFileId(final String fileId, String head) {
		int result = 0;
		if ((fileId != null) && (fileId.length() >= (head.length() + 1)) && fileId.startsWith(head)) {
			try {
				result = Integer.parseInt(fileId.substring(head.length()));
			} catch (Exception e) {
				LOGGER.warn("Invalid Id detected {}", fileId);
			}
		}
		return result;
	}

	private static int getSnippetPreviewId(final String fileId) {
		return parseFileId(fileId, "[pubserver]/snippet_preview?id=");
	}

	private static int getSnippetDataId(final String fileId) {
		return parseFileId(fileId, "[pubserver]/snippet_data?id=");
	}

	public byte[] readSnippetPreview(final String fileId) throws CometException {
		int id = getSnippetPreviewId(fileId);
		if (id > 0) {
			return this.fileDump.read("snippets", "preview", id);
		}
		throw new CometException(this, "Not a valid snippet preview id: " + fileId + "");
	}

	public byte[] readSnippetData(final String fileId) throws CometException {
		int id = getSnippetDataId(fileId);
		if (id > 0) {
			return this.fileDump.read("snippets", "data", id);
		}
		throw new CometException(this, "Not a valid snippet data id: " + fileId + "");
	}

	public void deleteSnippets(final String queryString) throws CometException {
		try {
			FileRequestParameters params = FileRequestParameters.parse(queryString, "[pubserver]/~snippets.xml?");

			CometProject project = this.getCometConfiguration().getSessionProject();
			String projectIdentifier  = project.getIdentifier();
			params.setCometProject(projectIdentifier);

			if (!params.hasParametersAsDeclared()) {
				throw new CometException(this, "Cannot delete snippets, some or all parameters defined by frameSearchFlags are missing.\nQuery string:\t" + queryString + "\nParsed parameters:\t" + params.debugString() + "\n\nPlease provide a search flag, e.g. [pubserver]/frameinfo.xml?frameSearchFlags=kUseDefault");
			}

			TRACER.info("CometBridge.deleteSnippets", "", "parameters={}", new Object[] {params});

			CometSnippetPluginLocal snippetProvider = this.getSnippetProvider();

			if (snippetProvider == null) {
				return;
			}

			snippetProvider.deleteSnippets(params);
		} catch (Exception e) {

			TRACER.error("CometBridge.deleteSnippets", "", "Unable to delete snippets, reason={}", new Object[] {e.getMessage()});
			throw new CometException(this, "Unable to delete snippets, reason=" + e.getMessage() + "", e);
		}
	}

	public void writeSnippetPreview(final String fileId, final DataHandler content) throws CometException {
		int id = getSnippetPreviewId(fileId);
		if (id > 0) {
			try {
				this.fileDump.write("snippets", "preview", id, InternalUtils.readAllBytes(content.getInputStream()));
				return;
			} catch (IOException e) {
				throw new CometException(this, "Error while writing data from input: " + e.getMessage() + "", e);
			}
		}
		throw new CometException(this, "Not a valid snippet preview id: " + fileId + "");
	}

	public void writeSnippetData(final String fileId, final DataHandler content) throws CometException {
		int id = getSnippetDataId(fileId);
		if (id > 0) {
			try {
				this.fileDump.write("snippets", "data", id, InternalUtils.readAllBytes(content.getInputStream()));
				return;
			} catch (IOException e) {
				throw new CometException(this, "Error while reading data from input: " + e.getMessage() + "", e);
			}
		}
		throw new CometException(this, "Not a valid snippet data id: " + fileId + "");
	}

	public byte[] getPluginFileData(final String fileId) throws CometException {

		try {
			ConfigurationData.Delegate delegate = ConfigurationData.parsePluginDataId(fileId);
			// may return null
			Object result = ReflectionAPIUtils.callPluginMethod(delegate.getClassName(), delegate.getMethodName(), new Object[] {delegate.getFileId()});
			if (result == null) {
				return null;
			}
			// Attempt to cast to expected result type
			return (byte[]) result;
		} catch (Exception e) {
			throw new CometException("Unable to process file download request '" + fileId + "', reason: " + e.getMessage(), e);
		}
	}

	public void setPluginFileData(final String fileId, final DataHandler data) throws CometException {
		try {
			ConfigurationData.Delegate delegate = ConfigurationData.parsePluginDataId(fileId);
			ReflectionAPIUtils.callPluginMethod(delegate.getClassName(), delegate.getMethodName(), new Object[] {delegate.getFileId(), InternalUtils.readAllBytes(data.getInputStream())});
		} catch (Exception e) {
			throw new CometException("Unable to process file upload request '" + fileId + "', reason: " + e.getMessage(), e);
		}
	}


	@PubServerMethod(label = "getAvailableSearchMethods", type = PluginMethod.MethodType.GENERIC, description = "Gets available search methods")
	public List<CometSearchMethod> getAvailableSearchMethods(final String client, final String projectIdentifier)
			throws CometException, InvalidSessionException {

		String currentProject = this.getSessionProject(getSession());
		String currentClient = (String) this.getSessionAttribute("cometConfiguration::client");

		try {
			this.setSessionProject(projectIdentifier);
			this.setSessionClient(client);
			List<CometSearchMethod> result = new ArrayList<>();

			CometSearchMethod bucketTree = new CometSearchMethod();
			bucketTree.setLabel("Bucket Tree");
			bucketTree.setIdentifier(CometProductPanelConfig.SearchMethod.BUCKET_TREE.name());
			bucketTree.setAdditionalInfo("");
			bucketTree.setEnabled(true);
			result.add(bucketTree);

			CometSearchMethod planningTree = new CometSearchMethod();
			planningTree.setLabel("Document Planning");
			planningTree.setIdentifier(CometProductPanelConfig.SearchMethod.PLANNING_TREE.name());
			planningTree.setAdditionalInfo("");
			planningTree.setEnabled(true);
			result.add(planningTree);

			CometSearchMethod findStatement = new CometSearchMethod();
			findStatement.setLabel("Find Statement");
			findStatement.setIdentifier(CometProductPanelConfig.SearchMethod.FIND_STATEMENT.name());
			FindStatements findStatements = this.getFindStatementsInternal(false);
			if (findStatements != null && !findStatements.isEmpty()) {
				findStatement.setAdditionalInfo(((FindStatement) findStatements.get(0)).getLabel());
				findStatement.setEnabled(true);
			} else {
				findStatement.setAdditionalInfo("");
				findStatement.setEnabled(false);
			}

			result.add(findStatement);

			return result;

		} finally {
			this.setSessionProject(currentProject);
			this.setSessionClient(currentClient);
		}
	}

	public String getUiFallbackLanguage() {
		try {
			Object language = getSessionAttribute("cometConfiguration::ui_language");
			if (language == null) {
				return "";
			}

			return language.toString();
		} catch (InvalidSessionException | CometException e) {
			return "";
		}
	}

	public List<ContentMetaData> getMetadataOfPageTemplate(int pageTemplateId) throws CometException {
		CometPageTemplateMetadata pageTemplateMetadata = getPageTemplateMetadata(pageTemplateId);
		if(pageTemplateMetadata!=null)	return pageTemplateMetadata.getMetadata();
		else return new ArrayList<>();
	}

	public List<ContentMetaData> getMetadataOfPageTemplateElement(int uid, int pageTemplateId) throws CometException {
		CometPageTemplateMetadata pageTemplateMetadata = getPageTemplateMetadata(pageTemplateId);
		if(pageTemplateMetadata!=null) {
			List<CometPageTemplateElementMetadata> pageTemplateElementMetadata = pageTemplateMetadata.getPageTemplateElementMetadata();
			for(CometPageTemplateElementMetadata el : pageTemplateElementMetadata) {
				if(el.getUid()==uid) return el.getMetadata();
			}
		}
		return new ArrayList<>();
	}

}
