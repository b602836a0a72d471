package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

/**
 * EntityManager plugin
 * 
 */
@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors({ EntityManagerCachingInterceptor.class })
public class EntityManager extends PluginControlDefault implements
		EntityManagerLocal, EntityManagerRemote {

	// Supplies the entity model manager and the connector for each session; every public method
	// depends on it.
	@EJB
	InitPluginLibrary pluginInit;

	// One tracer shared by all bean instances; it only writes log output and keeps no per-call
	// state.
	private static final Tracer TRACER = TracerFactory.getTracer(
			EntityManager.class, "EntityManager");

	// Collects the texts of one bucket from every text entity configured below the bucket entity,
	// optionally limited to resultEntityId.
	@PubServerMethod(label = "getEntityTextOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of Texts of a Bucket")
	public List<Text> getEntityTextsOfBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId,
			@PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") String resultEntityId,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
			throws EntityManagerException {
		// Start time in nanoseconds; the elapsed time is logged in milliseconds at the end, for
		// example 2,500,000 ns becomes 2.5 ms.
		long time = System.nanoTime();
		String methodName = "getEntityTextsOfBucket";
		List<Text> textList = new ArrayList<Text>();
		EntityModelManager entityModelManager = this.pluginInit
				.getEntityModelManager();

		TRACER.info("", "",
				"############# getEntityTextOfBucket ####################"); //$NON-NLS-1$

		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", //$NON-NLS-1$
				entityModelIdentifier, entityId, parentBucketId, resultEntityId,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry(), searchStr); //$NON-NLS-1$

		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);
		EntityBucket entityBucket = entityModelManager.getEntity(entityModel,
				entityId, EntityBucket.class);
		if (entityBucket != null) {
			List<EntityText> textEntities = getContentEntitiesOfBucket(
					entityModel, entityBucket, resultEntityId,
					EntityText.class);
			// A null entity list means the bucket has no text entities; the method then returns an
			// empty list rather than null.
			if (textEntities != null) {
				// retrieve records of bucket by each Entity
				for (EntityText text : textEntities) {
					// The connector is looked up separately for each entity, because entities of
					// one bucket may use different connectors.
					ConnectorLocal connector = this.pluginInit.getConnector(
							sessionId, text.getConConnector());
					// Runs the connector and entity checks before the connector is called.
					EntityManagerCheckUtils.checkConnector(text.getConConnector(), connector, methodName);
					EntityManagerCheckUtils.checkEntity(text, methodName, EntityText.class,
							text.getIdentifier(), entityModelIdentifier);
					ConnectorEntity coent = createConnectorEntity(text,
							entityBucket);
					// get texts of bucket
					try {
						List<Text> subTextList = connector.getTextsOfBucket(
								parentBucketId, getContextWithEntityStatic(context, text), coent,
								searchStr);
						// Every text is tagged with the content entity that produced it, so
						// callers can tell which entity of the bucket a text came from when
						// results of several entities are merged.
						for (int j = 0; j < subTextList.size(); j++) {
							subTextList.get(j).setEntity(text);
							subTextList.get(j).setEntityTextId(
									text.getIdentifier());
						}
						// Results are appended in the order of the entities returned for the
						// bucket; duplicates across entities are kept.
						textList.addAll(subTextList);
					} catch (Exception e) {
						// The first failing connector aborts the whole call; texts already
						// collected from earlier entities are discarded.
						throw EntityManagerExceptionUtils.handledGeneralException(methodName, e,
								this.pluginInit, sessionId, text);
					}
				}
			}
		} else {
			// An unknown bucket is not an error: it is only logged and an empty list is returned.
			TRACER.warning(
					"",
					"",
					"EntityManagerTextOfBucket: ParentBucketEntity {} not found in model {}: Can't call Connector!",

					entityId, entityModel.getIdentifier());
		}
		TRACER.info("", "", "EntityManagerTextOfBucket: {} records found in {} ms.",
				textList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
								- time));

		// Per-record output is written only when trace mode is active for this session, since it
		// logs every returned record.
		if (TRACER.isTraceModeActive(sessionId)) {
			for (Text t : textList) {
				TRACER.info("", "",
						">> identifier: {} Country: {} Language: {} Text: {} EntityID: {} ",
						t.getIdentifier(),
						t.getContext() == null ? "null" : t.getContext()
								.getCountry(),
						t.getContext() == null ? "null" : t.getContext()
								.getLanguage(), t.getText(), t.getEntityTextId());
			}
		}
		return textList;
	}

	// Fetches the texts for one content-system identifier through the single text entity named by
	// entityIdentifier.
	@PubServerMethod(label = "getEntityTextsByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a list of Texts with the same identifier")
	public List<Text> getEntityTextsByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
			throws EntityManagerException {

		long time = System.nanoTime();
		String methodName = "getEntityTextsByIdentifier";
		EntityModelManager entityModelManager = this.pluginInit
				.getEntityModelManager();
		List<Text> textList =null;
		int records=0;

		TRACER.info("", "",
				"############# getEntityTextsByIdentifier ####################"); //$NON-NLS-1$

		TRACER.info("", "",
				"entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", //$NON-NLS-1$
				entityModelIdentifier, identifier, entityIdentifier,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry(), searchStr); //$NON-NLS-1$
		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);

		// The entity is used without a null check: an unknown entityIdentifier makes
		// text.getConConnector() below throw a NullPointerException before checkEntity runs.
		EntityText text = entityModelManager.getEntity(entityModel,
				entityIdentifier, EntityText.class);
		
		ConnectorLocal connector = this.pluginInit.getConnector(sessionId,
				text.getConConnector());
		EntityManagerCheckUtils.checkConnector(text.getConConnector(), connector, methodName);
		EntityManagerCheckUtils.checkEntity(text, methodName, EntityText.class, entityIdentifier,
				entityModelIdentifier);

		// No parent bucket is passed, because the lookup is by identifier rather than within a
		// bucket.
		ConnectorEntity coent = createConnectorEntity(text, null);

		try {
			textList = connector.getTextsByIdentifier(identifier,
					getContextWithEntityStatic(context, text), coent, searchStr);
			for (int j=0;j<textList.size();j++){
				textList.get(j).setEntity(text);
				textList.get(j).setEntityTextId(
						text.getIdentifier());
			}
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName,
					e, this.pluginInit, sessionId, text);
		}
		
		
		
		// textList is never null here if the connector returned a list, because the loop above
		// already called size() on it; a null return would have been caught as a general
		// exception.
		if (textList!=null) records = textList.size();
		
		TRACER.info("", "", "EntityManagerEntityTextsByIdentifier: {} records found in {} ms.",
				records,
				PubServerUtils
						.convertNanoToMilliseconds(System.nanoTime()
								- time));

		if (TRACER.isTraceModeActive(sessionId)) {
			for (Text t : textList) {
				TRACER.info("", "",
						">> identifier: {} Country: {} Language: {} Text: {} ",
						t.getIdentifier(),
						t.getContext() == null ? "null" : t.getContext()
								.getCountry(),
						t.getContext() == null ? "null" : t.getContext()
								.getLanguage(), t.getText());
			}
		}
		return textList;
	}

	// Same flow as getEntityTextsOfBucket, but for the media asset entities of the bucket.
	@PubServerMethod(label = "getEntityMediaAssetsOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of MediaAssets of a Bucket")
	public List<MediaAsset> getEntityMediaAssetsOfBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId,
			@PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") String resultEntityId,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
			throws EntityManagerException {
		long time = System.nanoTime();
		String methodName = "getEntityMediaAssetsOfBucket";
		EntityModelManager entityModelManager = this.pluginInit
				.getEntityModelManager();
		// Starts empty so that callers get an empty list, never null, when the bucket or its
		// entities are missing.
		List<MediaAsset> mediaAssetList = new LinkedList<MediaAsset>();

		TRACER.info("", "",
				"############# getEntityMediaAssetsOfBucket ####################"); //$NON-NLS-1$

		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", //$NON-NLS-1$
				entityModelIdentifier, entityId, parentBucketId, resultEntityId,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry()

				, searchStr); //$NON-NLS-1$

		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);

		EntityBucket entityBucket = entityModelManager.getEntity(entityModel,
				entityId, EntityBucket.class);
		if (entityBucket != null) {
			List<EntityMediaAsset> mediaAssetEntities = getContentEntitiesOfBucket(
					entityModel, entityBucket, resultEntityId,
					EntityMediaAsset.class);

			// Unlike the text variant, a missing entity list is logged as a warning.
			if (mediaAssetEntities != null) {
				for (EntityMediaAsset mediaAsset : mediaAssetEntities) {
					ConnectorLocal connector = this.pluginInit.getConnector(
							sessionId, mediaAsset.getConConnector());

					EntityManagerCheckUtils.checkConnector(mediaAsset.getConConnector(), connector,
							methodName);
					EntityManagerCheckUtils.checkEntity(mediaAsset, methodName,
							EntityMediaAsset.class, mediaAsset.getIdentifier(),
							entityModelIdentifier);

					ConnectorEntity coent = createConnectorEntity(mediaAsset,
							entityBucket);

					// get media asset list
					try {
						List<MediaAsset> subMediaAssetList = connector.getMediaAssetsOfBucket(parentBucketId,
										getContextWithEntityStatic(context,
												mediaAsset), coent, searchStr);
						for (int j = 0; j < subMediaAssetList.size(); j++) {
							subMediaAssetList.get(j).setEntity(mediaAsset);
							subMediaAssetList.get(j).setEntityMediaAssetId(
									mediaAsset.getIdentifier());
						}
						mediaAssetList.addAll(subMediaAssetList);
					} catch (Exception e) {
						// As with texts, one failing connector aborts the call and the partial
						// result is lost.
						throw EntityManagerExceptionUtils.handledGeneralException(methodName,
								e, this.pluginInit, sessionId, mediaAsset);
					}

				}
			} else {
				TRACER.warning("", "",
						"EntityManagerEntityMediaAssetsOfBucket: No MediaAssetEntities for Bucket '{}' found in model '{}' !",
						entityBucket.getIdentifier(), entityModelIdentifier);
			}
		} else {
			TRACER.warning(
					"",
					"",
					"EntityManagerEntityMediaAssetsOfBucket: ParentBucketEntity {} not found in model {}: Can't call Connector!",

					entityId, entityModel.getIdentifier());
		}

		TRACER.info("", "", "EntityManagerEntityMediaAssetsOfBucket: {} records found in {} ms.",
				mediaAssetList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));
		if (TRACER.isTraceModeActive(sessionId)) {
			for (MediaAsset m : mediaAssetList) {
				TRACER.info("", "",
						">> identifier: {} Country: {} Language: {} Label: {} Number of MediaObjects: {} ",
						m.getIdentifier(),
						m.getContext() == null ? "null" : m.getContext()
								.getCountry(),
						m.getContext() == null ? "null" : m.getContext()
								.getLanguage(), m.getLabel(),
						m.getMediaObjects() == null ? "null" : 
							Integer.valueOf(m.getMediaObjects().size()));
			}
		}
		return mediaAssetList;
	}

	// Same flow as getEntityTextsByIdentifier, but for one media asset entity.
	@PubServerMethod(label = "getEntityMediaAssetsByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a list of MediaAssets with the same identifier")
	public List<MediaAsset> getEntityMediaAssetsByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
			throws EntityManagerException {
		long time = System.nanoTime();
		String methodName = "getEntityMediaAssetsByIdentifier";
		EntityModelManager entityModelManager = this.pluginInit
				.getEntityModelManager();

		List<MediaAsset> mediaAssetList =null;
		int records =0;
		TRACER.info("", "",
				"############# getEntityMediaAssetsbyIdentifier ####################"); //$NON-NLS-1$

		// The second "entityIdentifier" placeholder receives the language, so the labels are
		// shifted one place after the identifier.
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityIdentifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", //$NON-NLS-1$
				entityModelIdentifier, entityIdentifier,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry()

				, searchStr); //$NON-NLS-1$

		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

		EntityMediaAsset mediaAsset = entityModelManager.getEntity(entityModel,
				entityIdentifier, EntityMediaAsset.class);

		// Checked before the connector lookup so that a missing media asset entity is reported
		// through checkEntity instead of failing on getConConnector() below.
		EntityManagerCheckUtils.checkEntity(mediaAsset, methodName,
				EntityMediaAsset.class, entityIdentifier,
				entityModelIdentifier);

		ConnectorLocal connector = this.pluginInit.getConnector(
				sessionId, mediaAsset.getConConnector());

		EntityManagerCheckUtils.checkConnector(mediaAsset.getConConnector(), connector, methodName);
		// Repeats the check above with the entity's own identifier rather than the requested one;
		// both run before any connector call.
		EntityManagerCheckUtils.checkEntity(mediaAsset, methodName,
				EntityMediaAsset.class, mediaAsset.getIdentifier(),
				entityModelIdentifier);

		ConnectorEntity coent = createConnectorEntity(mediaAsset, null);

		try {
			mediaAssetList = connector
					.getMediaAssetsByIdentifier(identifier,
							getContextWithEntityStatic(context,
									mediaAsset), coent, searchStr);
			for (int j=0;j<mediaAssetList.size();j++){
				mediaAssetList.get(j).setEntity(mediaAsset);
				mediaAssetList.get(j).setEntityMediaAssetId(
						mediaAsset.getIdentifier());
			}
			
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName,
					e, this.pluginInit, sessionId, mediaAsset);
		}
		
		
		// No null guard, unlike the text variant; reaching this line means the loop above already
		// called size() on the list.
		records = mediaAssetList.size();


		TRACER.info("", "", "EntityManagerEntityMediaAssetsByIdentifier: {} records found in {} ms.",
				records,
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));
		if (TRACER.isTraceModeActive(sessionId)) {
			for (MediaAsset m : mediaAssetList) {
				TRACER.info("",
						"",
						">> identifier: {} Country: {} Language: {} Label: {} Number of MediaObjects: {} ",
						m.getIdentifier(),
						m.getContext() == null ? "null" : m.getContext()
								.getCountry(),
						m.getContext() == null ? "null" : m.getContext()
								.getLanguage(), m.getLabel(),
						m.getMediaObjects() == null ? 0 : m.getMediaObjects()
								.size());
			}
		}
		return mediaAssetList;
	}

}
