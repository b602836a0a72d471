package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless plugin bean that persists key-values, texts and media assets. It groups them by the
 * connector configured for their entity in the model, then applies default content meta data to
 * the records the connectors return. Calls pass through EntityManagerCachingInterceptor.
 */
@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors({EntityManagerCachingInterceptor.class})
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {
   @EJB InitPluginLibrary pluginInit;

   private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
   private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

   /**
    * Persist a List of key-values
    *  @param sessionId [Session.Id] id of the user session
    * @param entityModelIdentifier [Model.Id] identifier of the entity model
    * @param searchStr [Record.SearchStr] search string
    * @param keyValues [Entity.ResultList] keyValues to persist
    * @return keyValues persisted successfully
    * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException 
    */
   @PubServerMethod(label = "setEntityKeyValues", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of key-values")
   @Override
   public List<KeyValue> setEntityKeyValues(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") 
         String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") 
         String entityModelIdentifier, @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") 
         String searchStr, @PubServerMethodParameter(name = "keyValues", defaultValue = "<Entity.ResultList>", description = "keyValues to persist") 
         List<KeyValue> keyValues) throws EntityManagerException {
      TRACER.info(sessionId,"","","############# setEntityKeyValues ####################");
      String methodName = "setEntityKeyValues";
      int records = 0;
      long time = System.nanoTime();
      // Only a non-empty list is processed. Entities missing from the model are skipped, so the
      // result may be shorter than the input.
      if(keyValues!=null && !keyValues.isEmpty()) {
         EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
         List<KeyValue> keyValuesList = new ArrayList<KeyValue>();
         EntityKeyValue entityKeyValue = null;
         EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
         Map<String,List<EntityDependency>> contentMetaDataMap = new HashMap<String, List<EntityDependency>>();

         Map<String,List<KeyValue>> keyValuesByConnector = new HashMap<String, List<KeyValue>>();
         
         for(KeyValue keyValue :keyValues) {
            String entityIdentifier = keyValue.getEntityIdentifier();
            entityKeyValue = entityModelManager.getEntity(entityModel, entityIdentifier, EntityKeyValue.class);
            // Unlike texts and media assets, key-values may belong to different entities. They are
            // grouped per connector name, and each connector receives its group in a single call.
            if (entityKeyValue != null) {
               String connector = entityKeyValue.getConConnector();
               List<KeyValue> conKeyValues = null;
               if(!keyValuesByConnector.containsKey(connector)) {
                  conKeyValues = new LinkedList<KeyValue>();
                  keyValuesByConnector.put(connector, conKeyValues);
               } else
                  conKeyValues = keyValuesByConnector.get(connector);
               conKeyValues.add(keyValue);
               
               // The parent entity is passed to the connector through the ConnectorEntity attached
               // to each record, which mutates the caller's objects.
               Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityKeyValue.getIdentifier());
               ConnectorEntity coent = createConnectorEntity(entityKeyValue, parent);
               keyValue.setConnectorEntity(coent);

               List<EntityDependency> contentMetaDataEntities = entityKeyValue.getContentMetaDataEntities();
               // Only entities that actually have content meta data dependencies are entered into
               // this map. Later steps test membership here to decide whether an existence lookup
               // is needed.
               if(!contentMetaDataEntities.isEmpty()){
                  contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
               }
            }
         }
         
         // Connectors are called one after another, and a failure throws at once. Groups already
         // persisted by earlier connectors stay persisted, and their results are not returned.
         // HashMap key order decides which connectors ran before the failure.
         for(String connectorString : keyValuesByConnector.keySet()) {
            List<KeyValue> conKeyValues = keyValuesByConnector.get(connectorString);
            ConnectorLocal connector = this.pluginInit.getConnector(sessionId, connectorString);
            // This runs before the try block, so a missing connector fails without triggering a
            // reload.
            EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);

            try { 
               // remembers for each key-value with content meta data whether it already existed before persisting
               Map<String,Boolean> kvExist = new HashMap<String, Boolean>();
               for(KeyValue kv : conKeyValues ){

                  // The existence lookup runs only for entities with content meta data, and it
                  // must run before setKeyValues. After persisting, every record would look as if
                  // it already existed, so new and existing records could no longer be told apart.
                  if (contentMetaDataMap.containsKey(kv.getEntityIdentifier())) {
                     List<KeyValue> keyValuesByIdentifier = connector.getKeyValuesByIdentifier(kv.getIdentifier(), new Context(), kv.getConnectorEntity(), searchStr);
                     if(keyValuesByIdentifier != null && !keyValuesByIdentifier.isEmpty()) {
                        kvExist.put(kv.getIdentifier(), Boolean.TRUE);
                     } else {
                        kvExist.put(kv.getIdentifier(), Boolean.FALSE);
                     }
                  }

               }
                List<KeyValue> returnedList = connector.setKeyValues(conKeyValues, searchStr);
                if (returnedList != null) {
                   // kvExist is keyed by record identifier, not entity identifier. The returned
                   // records must keep the identifiers they were sent with for the lookup to
                   // match.
                   setDefaultContentMetaDataForEntities(sessionId, (List) returnedList, Entity.DataClass.KEYVALUE, entityModelIdentifier, kvExist, contentMetaDataMap);
                   keyValuesList.addAll(returnedList);
                }
            } catch(Exception e) {
               // The connector is reloaded for this session before the error is rethrown, so the
               // next call gets a fresh connector instead of the one that just failed. The
               // connector name is appended to the message to show which group failed.
               pluginInit.reloadConnectorPersist(sessionId, connectorString);
               int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
               EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage()+". "+connectorString);
               ExceptionUtils.logMessage(eme, LOG, TRACER);
               throw eme;
            }
         }
         records = keyValuesList.size();
         TRACER.info(sessionId,"","","EntityManagerSetEntityKeyValues: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
         return keyValuesList;
      }
      // Null or empty input is returned unchanged, with no model lookup and no trace of timing.
      return keyValues;
   }

   /**
    * Persist a List of texts
    *
    * @param sessionId [Session.Id] id of the user session
    * @param entityModelIdentifier [Model.Id] identifier of the entity model
    * @param searchStr [Record.SearchStr] search string
    * @param texts [Entity.ResultList] texts to persist
    * @return texts persisted successfully
    * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
    */
   @PubServerMethod(label = "setEntityTexts", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of texts")
   @Override
   public List<Text> setEntityTexts(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session")
         String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model")
         String entityModelIdentifier, @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string")
         String searchStr, @PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "texts to persist")
         List<Text> texts) throws EntityManagerException {
      TRACER.info(sessionId,"","","############# setEntityTexts ####################");
      int records = 0;
      long time = System.nanoTime();
      String methodName = "setEntityTexts";
      if(texts!=null  && !texts.isEmpty()) {
         EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
         List<Text> textList = new ArrayList<Text>();
         EntityText entityText = null;
         EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        Map<String,List<EntityDependency>> contentMetaDataMap = new HashMap<String, List<EntityDependency>>();

         Map<String,List<Text>> textsByConnector = new HashMap<String, List<Text>>();
         boolean unique = true;
         for(Text text : texts) {
            // Every text must carry the same entity identifier as the first one. At the first
            // mismatch the loop stops, and the whole call fails with ENTITY_IN_LIST_NOT_UNIQUE
            // before any connector is called. Unlike setEntityKeyValues, a mixed list is rejected
            // rather than grouped. A null entity identifier on any element throws a
            // NullPointerException here.
            if(!text.getEntityIdentifier().equals(texts.get(0).getEntityIdentifier())) {
               unique = false;
               break;
            }
            String entityIdentifier = text.getEntityIdentifier();
            entityText = entityModelManager.getEntity(entityModel, entityIdentifier, EntityText.class);
            // Texts whose entity is not found in the model are skipped silently. They do not
            // appear in the returned list.
            if (entityText != null) {
               final String connector = entityText.getConConnector();
               List<Text> conTexts = null;
               if(!textsByConnector.containsKey(connector)) {
                  conTexts = new LinkedList<Text>();
                  textsByConnector.put(connector, conTexts);
               } else
                  conTexts = textsByConnector.get(connector);
               conTexts.add(text);

               Entity parentEntity = entityModelManager.getParentEntity(entityModelIdentifier, entityIdentifier);
               ConnectorEntity coent = createConnectorEntity(entityText, parentEntity);
               text.setConnectorEntity(coent);

               List<EntityDependency> contentMetaDataEntities = entityText.getContentMetaDataEntities();
               if(!contentMetaDataEntities.isEmpty()){
                  contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
               }
            }
         }

         // Because of the check above, all texts share one entity and one connector, so this loop
         // runs at most once. If the entity was not found, the map is empty and an empty list is
         // returned.
         if(unique) {
            for(String connectorString : textsByConnector.keySet()) {
               List<Text> conTexts = textsByConnector.get(connectorString);
               ConnectorLocal connector = pluginInit.getConnector(sessionId,connectorString);
               EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);

               try {
                  Map<String,Boolean> tExist = new HashMap<String, Boolean>();
                  for(Text t : conTexts ){

                     // As with key-values, the existence check must come before setTexts so that
                     // it sees the state before persisting.
                     if (contentMetaDataMap.containsKey(t.getEntityIdentifier())) {


                        List<Text> textsByIdentifier = connector.getTextsByIdentifier(t.getIdentifier(), new Context(), t.getConnectorEntity(), searchStr);
                        if(textsByIdentifier != null && !textsByIdentifier.isEmpty()) {
                           tExist.put(t.getIdentifier(), Boolean.TRUE);
                        } else {
                           tExist.put(t.getIdentifier(), Boolean.FALSE);
                        }
                     }
                  }
                  // The texts handed to the connector are the caller's own objects, with the
                  // connector entity set on them earlier.
                  List<Text> returnText =  connector.setTexts(conTexts, searchStr);
                  if (returnText != null) {
                     setDefaultContentMetaDataForEntities(sessionId, (List) returnText, Entity.DataClass.TEXT, entityModelIdentifier, tExist, contentMetaDataMap);
                     textList.addAll(returnText);
                  }
               } catch(Exception e) {
                  pluginInit.reloadConnectorPersist(sessionId, connectorString);
                  int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                  EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage()+". "+connectorString);
                  ExceptionUtils.logMessage(eme, LOG, TRACER);
                  throw eme;
               }
            }
            records = textList.size();
            TRACER.info(sessionId,"","","EntityManagerSetEntityTexts: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
            return textList;
         } else {
            // The exception reports only the model identifier, not the mismatching entity
            // identifiers.
            int errorCode = ErrorCodes.ENTITY_IN_LIST_NOT_UNIQUE.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, entityModelIdentifier);
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
         }
      }
      // A null or empty list is returned as it was given.
      return texts;
   }

   /**
    * Persist a List of media-assets
    *
    * @param sessionId [Session.Id] id of the user session
    * @param entityModelIdentifier [Model.Id] identifier of the entity model
    * @param searchStr [Record.SearchStr] search string
    * @param mediaAssets [Entity.ResultList] media assets to persist
    * @return mediaAssets persisted successfully
    * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException 
    */
   @PubServerMethod(label = "setEntityMediaAssets", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of media-assets")
   @Override
   public List<MediaAsset> setEntityMediaAssets(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") 
         String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") 
         String entityModelIdentifier, @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") 
         String searchStr, @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "media assets to persist") 
         List<MediaAsset> mediaAssets) throws EntityManagerException {
      // The trace label says setEntityBuckets, although the method and the final trace refer to
      // media assets. Search logs by both names.
      TRACER.info(sessionId,"","","############# setEntityBuckets ####################");
      int records = 0;
      long time = System.nanoTime();
      String methodName = "setEntityMediaAssets";
      if(mediaAssets!=null && !mediaAssets.isEmpty()) {
         EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
         List<MediaAsset> mediaAssetsList = new ArrayList<MediaAsset>();
         EntityMediaAsset entityMediaAsset = null;
          Map<String,List<EntityDependency>> contentMetaDataMap = new HashMap<String, List<EntityDependency>>();

         Map<String,List<MediaAsset>> mediaAssetsByConnector = new HashMap<String, List<MediaAsset>>();
         EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
         boolean unique = true;
         for(MediaAsset mediaAsset : mediaAssets) {
            // Media assets follow the same rule as texts: one entity identifier for the whole
            // list, checked against element 0. Otherwise the call throws ENTITY_IN_LIST_NOT_UNIQUE
            // before anything is persisted.
            if(!mediaAsset.getEntityIdentifier().equals(mediaAssets.get(0).getEntityIdentifier())) {
               unique = false;
               break;
            }
            String entityIdentifier = mediaAsset.getEntityIdentifier();
            entityMediaAsset = entityModelManager.getEntity(entityModel, entityIdentifier, EntityMediaAsset.class);
            // Media assets whose entity is unknown to the model are dropped without an error.
            if (entityMediaAsset != null) {
               String connector = entityMediaAsset.getConConnector();
               List<MediaAsset> conMediaAssets = null;
               if(!mediaAssetsByConnector.containsKey(connector)) {
                  conMediaAssets = new LinkedList<MediaAsset>();
                  mediaAssetsByConnector.put(connector, conMediaAssets);
               } else
                  conMediaAssets = mediaAssetsByConnector.get(connector);
               conMediaAssets.add(mediaAsset);

               Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityMediaAsset.getIdentifier());
               ConnectorEntity coent = createConnectorEntity(entityMediaAsset, parent);
               mediaAsset.setConnectorEntity(coent);

               List<EntityDependency> contentMetaDataEntities = entityMediaAsset.getContentMetaDataEntities();
               if(!contentMetaDataEntities.isEmpty()){
                  contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
               }
            }
         }
         if(unique) {
            for(String connectorString : mediaAssetsByConnector.keySet()) {
               List<MediaAsset> conMediaAssets = mediaAssetsByConnector.get(connectorString);
               ConnectorLocal connector = pluginInit.getConnector(sessionId, connectorString);
               EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);

               try {
                  Map<String,Boolean> maExist = new HashMap<String, Boolean>();
                  for(MediaAsset m :conMediaAssets ){
                     // The existence lookup happens before the timestamp is set and before
                     // persisting, so it reflects the stored state before this call.
                     if (contentMetaDataMap.containsKey(m.getEntityIdentifier())) {

                        List<MediaAsset> mediaAssetsByIdentifier = connector.getMediaAssetsByIdentifier(m.getIdentifier(), new Context(), m.getConnectorEntity(), searchStr);
                        if (mediaAssetsByIdentifier != null && !mediaAssetsByIdentifier.isEmpty()) {
                           maExist.put(m.getIdentifier(), Boolean.TRUE);
                        } else {
                           maExist.put(m.getIdentifier(), Boolean.FALSE);
                        }
                     }
                           // Every asset is stamped with the current time, whether or not it has
                           // content meta data. This changes the caller's objects even if the
                           // connector later fails. The timestamp and updatedOn come from the same
                           // Date instance. For example, 2:05:09 PM on 3 March 2021 becomes
                           // "20210303140509", with no milliseconds and in the server's default
                           // time zone. A new SimpleDateFormat is created per asset, since that
                           // class is not thread-safe.
                           Date date = new Date();
                           SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                           m.setTimestamp(format.format(date));
                           m.setUpdatedOn(date);
                  }
                   // Only the list returned by the connector is used for the content meta data
                   // defaults and for the result. A null return means nothing from this connector
                   // is reported as persisted.
                   List<MediaAsset> returnedList = connector.setMediaAssets(conMediaAssets, searchStr);
                   if (returnedList != null) {
                      setDefaultContentMetaDataForEntities(sessionId, (List) returnedList, Entity.DataClass.MEDIAASSET, entityModelIdentifier, maExist, contentMetaDataMap);
                      mediaAssetsList.addAll(returnedList);
                   }
               } catch(Exception e) {
                  // As with the other setters, the connector is reloaded before the wrapped error
                  // is thrown. Any assets already stamped keep their new timestamps.
                  pluginInit.reloadConnectorPersist(sessionId, connectorString);
                  int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                  EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage()+". "+connectorString);
                  ExceptionUtils.logMessage(eme, LOG, TRACER);
                  throw eme;
               }
            }
            records = mediaAssetsList.size();
            TRACER.info(sessionId,"","","EntityManagerSetEntityMediaAssets: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
            return mediaAssetsList;
         } else {
            int errorCode = ErrorCodes.ENTITY_IN_LIST_NOT_UNIQUE.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, entityModelIdentifier);
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
         }
      }
      // A null or empty input is returned unchanged, and no timestamps are set.
      return mediaAssets;
   }

}
