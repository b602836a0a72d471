package com.velvilia.pubserver.plugin.entitymanager;
import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
 * The EntityManager plugin queries the model of the entities and manages the entities.
 * The plugin is designed as stateless Enterprise Java Bean with local and remote
 * access.
 *
 */
@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {

  @EJB
  InitPluginLibrary pluginInit;

  private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
  private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

  private static class ContentMetaDataBySequenceComparator implements Comparator<ContentMetaData> {

    @Override
    public int compare(ContentMetaData o1, ContentMetaData o2) {
      // Orders ascending by sequence. The subtraction can overflow when sequences lie far apart
      // with opposite signs, e.g. Integer.MIN_VALUE against 1, which gives the wrong sign.
      return o1.getSequence() - o2.getSequence();
    }
  }

  /**
   * 
   * flattenContentMetaDataList
   * 
   * recursive flatten a ContentMetaData list
   *
   * @param md
   *          ContentMetaDataList
   * @return flatten ContentMetaDataList
   */
  private List<ContentMetaData> flattenContentMetaDataList(List<ContentMetaData> md) {
    // A new list is built on every level, so the input tree itself is left as it is.
    List<ContentMetaData> result = new LinkedList<ContentMetaData>();

    if (md.isEmpty()) {
      return result;
    }

    // Pre-order walk: each parent comes before its children. For a tree A{B{C}}, D the result is
    // A, B, C, D. Children are read through getContentMetaData(), which must return a non-null
    // list or the recursion fails.
    for (ContentMetaData d : md) {
      result.add(d);
      List<ContentMetaData> children = flattenContentMetaDataList(d.getContentMetaData());
      result.addAll(children);
    }
    return result;
  }
  
    
  @PubServerMethod(label = "setEntityContentMetaData", type = PluginMethod.MethodType.DATA_SETTER,
      description = "Persist a List of content-meta-data")
  public List<ContentMetaData> setEntityContentMetaData(
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
          description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
          description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
          description = "search string") final String searchStr,
      @PubServerMethodParameter(name = "contentMetaData", defaultValue = "<Entity.ResultList>",
          description = "content meta data to persist") final List<ContentMetaData> contentMetaDataList)
      throws EntityManagerException {

    final long time = System.nanoTime();
    final String methodName = "setEntityContentMetaData";

    TRACER.info(sessionId, "", "", "############# setEntityContentMetaData ####################");

    int records = 0;

    /*
     * List connector has id as key and list of content-meta-data as value
     * like {
     * "P.connector.solr":[ContentMetaData1,ContentMetaData2,ContentMetaData3],
     * "P.connector.virtual":[ContentMetaData4,ContentMetaData5,ContentMetaData6]
     * }
     */
    Map<String, List<ContentMetaData>> mdByConnector = new HashMap<String, List<ContentMetaData>>();
    List<ContentMetaData> result = new ArrayList<ContentMetaData>();

    // A null or empty input returns an empty list without reading the model, and nothing is
    // traced.
    if (contentMetaDataList != null && !contentMetaDataList.isEmpty()) {

      EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
      EntityContentMetaData entityContentMetaData = null;

      EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

      /*
       * create a list with only one hierarchy without any children.
       */
      List<ContentMetaData> flatten = flattenContentMetaDataList(contentMetaDataList);

      /*
       * For every ContentMetaData
       * - check if captured entity is available in the entitymodel the values of the contentMetaData
       * - check entity is of type EntityContentMetaData
       * - create and set the ConnectorEntity
       * - find out the entities connector ID
       * - group the ContentMetaData with the same connectorID
       */

      for (ContentMetaData contentMetaData : flatten) {
        String entityIdentifier = contentMetaData.getEntityIdentifier();
        entityContentMetaData = entityModelManager.getEntity(entityModel, entityIdentifier, EntityContentMetaData.class);

        // One unknown entity identifier aborts the whole call before any connector is invoked. The
        // connector entities already set on earlier items stay set.
        if (entityContentMetaData == null) {
          int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
          EntityManagerException eme =
              ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {methodName, entityIdentifier,
                  entityModelIdentifier});
          ExceptionUtils.logMessage(eme, LOG, TRACER);
          throw eme;
        }

        Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityContentMetaData.getIdentifier());

        ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parent);
        contentMetaData.setConnectorEntity(coent);

        String connector = entityContentMetaData.getConConnector();
        List<ContentMetaData> conMD = null;

        // Groups the items by connector id so each connector gets a single call with all of its
        // items.
        if (!mdByConnector.containsKey(connector)) {
          conMD = new LinkedList<ContentMetaData>();
          mdByConnector.put(connector, conMD);
        } else {
          conMD = mdByConnector.get(connector);
        }

        conMD.add(contentMetaData);
      }

      /*
       * call the SetContentMetaDataMethod for every connector
       * - firstly get the connector
       * - secondary check connector
       * - call method
       * - add results to the result list
       */
      for (String connectorString : mdByConnector.keySet()) {
        List<ContentMetaData> conMD = mdByConnector.get(connectorString);

        ConnectorLocal connector = pluginInit.getConnector(sessionId, connectorString);
        // The connector is checked before the try block, so a missing connector fails here and the
        // reload in the catch is not run.
        EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);
        try {
        	long connectorTime = System.nanoTime();
          List<ContentMetaData> returnedList = connector.setContentMetaData(conMD);
          LOG.trace("##**TIME**## Connector setContentMetadata List size ({}) : {}", conMD.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - connectorTime));
          // A null answer from a connector counts as no records and does not count as an error.
          if (returnedList != null) {
            result.addAll(returnedList);
          }
        } catch (Exception e) {
          // The connector is reloaded before the error is raised, so later calls in this session
          // get a fresh instance. Lists already persisted by earlier connectors in this loop are
          // not rolled back.
          pluginInit.reloadConnectorPersist(sessionId, connectorString);

          int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
          EntityManagerException eme =
              ExceptionUtils.newEntityManagerException(this, errorCode, e, new String[] {e.getMessage() + ". " + connectorString});
          ExceptionUtils.logMessage(eme, LOG, TRACER);
          throw eme;
        }
      }

      // The record count is what the connectors returned, which can differ from the number of
      // items sent.
      records = result.size();
      TRACER.info(sessionId, "", "", "EntityManagerSetEntityContentMetaData: {} records found in {} ms.", records,
          PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
    }

    return result;
  }

  public List<DeleteEntityStatus> deleteEntityContentMetaData(String sessionId, String entityModelIdentifier,
      List<ContentMetaData> contentMetaDatalist) throws EntityManagerException {

    final String methodName = "deleteEntityContentMetaData";

    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
    List<DeleteEntityStatus> deleteStatuses = new ArrayList<>();

    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // Every item gets exactly one status, so the result lines up with the input one to one.
    // Failures are reported per item and never thrown, except from the model lookup.
    for (ContentMetaData contentMetaData : contentMetaDatalist) {
      // The entity is looked up by the content-meta-data entity id, whereas
      // setEntityContentMetaData looks it up by the entity identifier.
      EntityContentMetaData entityContentMetaData =
          entityModelManager.getEntity(entityModel, contentMetaData.getEntityContentMetaDataId(), EntityContentMetaData.class);

      if (entityContentMetaData == null) {
        // The status code is an enum constant, and setErrorMessage changes state shared by every
        // status that holds SERVER_EXCEPTION, including those from other calls.
        DeleteEntityStatus.DeleteEntityStatusCode errorCode = DeleteEntityStatus.DeleteEntityStatusCode.SERVER_EXCEPTION;
        errorCode.setErrorMessage("Entity ContentMetaData not found");

        deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
            .setEntityIdentifier(contentMetaData.getEntityIdentifier())
            .setLabel(contentMetaData.getKey() + ":" + contentMetaData.getValue())
            .setEntityId(contentMetaData.getIdentifier()));
        continue;
      }
      
      // The entity's tag decides whether deletion is allowed; if it is not, the connector is never
      // contacted.
      if(canDeleteEntity(entityContentMetaData.getTag())) {
        ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());

        List<ContentMetaData> toRemoveContentMetaData = new ArrayList<>();

        Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityContentMetaData.getIdentifier());

        ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parent);
        contentMetaData.setConnectorEntity(coent);
        toRemoveContentMetaData.add(contentMetaData);

        try {
          // Each item is sent to the connector on its own, so a failure affects only that item's
          // status.
          connector.deleteContentMetaData(toRemoveContentMetaData);
          deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatus.DeleteEntityStatusCode.OK)
              .setEntityIdentifier(contentMetaData.getEntityIdentifier())
              .setLabel(contentMetaData.getKey() + ":" + contentMetaData.getValue())
              .setEntityId(contentMetaData.getIdentifier()));
        } catch (ConnectorException | DataSourceException e) {
          DeleteEntityStatus.DeleteEntityStatusCode errorCode = DeleteEntityStatus.DeleteEntityStatusCode.SERVER_EXCEPTION;
          errorCode.setErrorMessage(e.getMessage());

          deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
              .setEntityIdentifier(contentMetaData.getEntityIdentifier())
              .setLabel(contentMetaData.getKey() + ":" + contentMetaData.getValue())
              .setEntityId(contentMetaData.getIdentifier()));
        }
      }else {
        deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatus.DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
            .setEntityIdentifier(contentMetaData.getEntityIdentifier())
            .setLabel(contentMetaData.getKey() + ":" + contentMetaData.getValue())
            .setEntityId(contentMetaData.getIdentifier()));
      }
    }

    return deleteStatuses;
  }

  @PubServerMethod(label = "getEntityMetadataOfBucket", type = PluginMethod.MethodType.DATA_QUERY,
      description = "Get a List of ContentMetaData of a Bucket")
  public List<ContentMetaData> getEntityMetadataOfBucket(
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
          description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
          description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
          description = "identifier of the entity") final String entityId,
      @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
          description = "id of the bucket in the content system") final String parentBucketId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
          description = "filter the result by this entity") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
          description = "context of entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
          description = "search string") final String searchStr) throws EntityManagerException {

    final long time = System.nanoTime();
    final String methodName = "getEntityMetadataOfBucket";
    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

    List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

    TRACER.info("", "", "############# getEntityMetadataOfBucket ####################");
    TRACER.info(
        "",
        "",
        "entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
        entityModelIdentifier, entityId, parentBucketId, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? ""
            : context.getCountry(), searchStr);

    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // first find the parent bucket entity
    EntityBucket parentEntityBucket = entityModelManager.getEntity(entityModel, entityId, EntityBucket.class);
    // The check fails when entityId does not name a bucket in the model, so the code below can
    // rely on parentEntityBucket.
    EntityManagerCheckUtils.checkEntityParent(parentEntityBucket, methodName, EntityBucket.class, entityId, entityModelIdentifier);

    // for all EntityContentMetaData of the parent bucket and the resultEntity
    // collect contentMetaData from connector

    List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntityBucket, resultEntityId);

    if (!contentMetaDataEntities.isEmpty()) {

      // for every contentMetaDataEntity of the parent entity

      for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

        ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());
        EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);
        EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class,
            entityContentMetaData.getIdentifier(), entityModelIdentifier);

        ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntityBucket);

        try {
          List<ContentMetaData> subContentMetaDataList =
              connector.getContentMetadataOfBucket(parentBucketId, getContextWithEntityStatic(context, entityContentMetaData),
                  coent, searchStr);

          // Each returned item is tied to the entity that produced it and then completed through
          // getEntityContentMetaDataOfMetadata, before it joins the result.
          if (null != subContentMetaDataList) {
            for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
              contentMetaDataEntityData.setEntity(entityContentMetaData);
              contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());
              getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");
            }
          } else {
            subContentMetaDataList = new ArrayList<>();
          }
          contentMetaDataList.addAll(subContentMetaDataList);
        } catch (Exception e) {
          LOG.warn(
              "getEntityMetadataOfBucket failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
              entityModelIdentifier, entityId, parentBucketId, entityContentMetaData.getIdentifier(), searchStr, context);
          throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);
        }
      }
    } else {
      TRACER.warning("", "", "EntityManagerEntityMetadataOfBucket: No ContentMetadata for" + "Bucket '{}' found in model '{}'",
          parentEntityBucket.getIdentifier(), entityModelIdentifier);
    }
    TRACER.info("", "", "EntityManagerEntityMetadataOfBucket: {} records found in {} ms.", contentMetaDataList.size(),
        PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

    // Trace output reads getConnectorEntity() on every item, so an item without a connector entity
    // fails here, but only when trace mode is on.
    if (TRACER.isTraceModeActive(sessionId)) {
      for (ContentMetaData k : contentMetaDataList) {
        TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!", k.getIdentifier(), k.getKey(),
            k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
      }
    }
    // The sort runs after all connectors have answered, so the result is in sequence order no
    // matter which connector supplied an item. The sort is stable, so items with equal sequence
    // keep their arrival order.
    Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

    return contentMetaDataList;
  }


  @PubServerMethod(label = "getEntityMetadataOfKeyValue", type = PluginMethod.MethodType.DATA_QUERY,
      description = "Get a List of ContentMetaData of a KeyValue")
  public List<ContentMetaData> getEntityMetadataOfKeyValue(
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
          description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
          description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
          description = "identifier of the entity") final String entityId,
      @PubServerMethodParameter(name = "parentKeyValueId", defaultValue = "<Record.Id>",
          description = "id of the keyValue in the content system") final String parentKeyValueId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
          description = "filter the result by this entity") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
          description = "context of entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
          description = "search string") final String searchStr) throws EntityManagerException {

    final long time = System.nanoTime();
    final String methodName = "getEntityMetadataOfKeyValue";
    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

    List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

    TRACER.info("", "", "############# getEntityMetadataOfKeyValue ####################");
    TRACER.info(
        "",
        "",
        "entityModelIdentifier : {}  /  entityId : {}  /  parentKeyValueId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
        entityModelIdentifier, entityId, parentKeyValueId, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? ""
            : context.getCountry(), searchStr);

    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // first find the parent key-value entity
    EntityKeyValue parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityKeyValue.class);
    EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityKeyValue.class, entityId, entityModelIdentifier);

    // for all EntityContentMetaData of parentEntityKeyValue and the resultEntity
    // collect contentMetaData from connector

    List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

    // Unlike getEntityMetadataOfBucket, the connector is looked up again only when the connector
    // id differs from the previous entity's. This saves lookups only when entities that share a
    // connector come one after another.
    if (!contentMetaDataEntities.isEmpty()) {
      // the connector is fetched again only when the connector id changes
      String strConConnector = contentMetaDataEntities.get(0).getConConnector();
      ConnectorLocal connector = pluginInit.getConnector(sessionId, strConConnector);
      for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

        // The id of the first entity must be non-null, or equals fails here.
        if (!strConConnector.equals(entityContentMetaData.getConConnector())) {
          strConConnector = entityContentMetaData.getConConnector();
          connector = pluginInit.getConnector(sessionId, strConConnector);
        }

        // The check runs on every iteration, even when the connector was reused from the one
        // before.
        EntityManagerCheckUtils.checkConnector(strConConnector, connector, methodName);
        EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class,
            entityContentMetaData.getIdentifier(), entityModelIdentifier);

        ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

        try {

          List<ContentMetaData> subContentMetaDataList =
              connector.getContentMetadataOfKeyValue(parentKeyValueId, getContextWithEntityStatic(context, entityContentMetaData),
                  coent, searchStr);

          if (null != subContentMetaDataList) {
            for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
              contentMetaDataEntityData.setEntity(entityContentMetaData);
              contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());
              getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");
            }
          } else {
            subContentMetaDataList = new ArrayList<>();
          }
          contentMetaDataList.addAll(subContentMetaDataList);

        } catch (Exception e) {
          LOG.warn(
              "getEntityMetadataOfKeyValue failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
              entityModelIdentifier, entityId, parentKeyValueId, entityContentMetaData.getIdentifier(), searchStr, context);
          throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);
        }
      }
    } else {
      TRACER.warning("", "", "EntityManagerEntityMetadataOfKeyValue: No ContentMetadata for " + "KeyValue '{}' found in model '{}'",
          parentEntity.getIdentifier(), entityModelIdentifier);
    }
    TRACER.info("", "", "EntityManagerEntityMetadataOfKeyValue: {} records found in {} ms.", contentMetaDataList.size(),
        PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
    if (TRACER.isTraceModeActive(sessionId)) {
      for (ContentMetaData k : contentMetaDataList) {
        TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!", k.getIdentifier(), k.getKey(),
            k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
      }
    }
    // Sorted by sequence across all connectors, the same way as the bucket query.
    Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

    return contentMetaDataList;

  }

}
