package com.velvilia.pubserver.plugin.entitymanager;
import static com.velvilia.pubserver.config.PluginConfigTag.EM_CHECK_INTEGRITY_OF_DATA_NO;
import static com.velvilia.pubserver.config.PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_NO;
import static com.velvilia.pubserver.config.PluginConfigTag.EM_CRUD_DELETE_YES;
import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.DeleteEntityStatus.DeleteEntityStatusCode;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements
        EntityManagerLocal, EntityManagerRemote {

  @EJB
  InitPluginLibrary pluginInit;

  private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
  private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

  /**
   * Trims the given list to its first or last element when the range is "first" or "last". Case
   * and surrounding whitespace are ignored. Any other range, a null range, or a null or empty list
   * leaves the data as it is, and the same list object is returned.
   */
  private <T> List<T> filterData(String range, List<T> data) {
    if (data == null || data.isEmpty() || range == null) {
      return data;
    }

    String effectiveRange = range.trim().toLowerCase();
    if ("first".equals(effectiveRange)) {
      removeExceptFirst(data);
    } else if ("last".equals(effectiveRange)) {
      // For "last", the final element is copied into slot 0 so the single remaining entry is the
      // last one. A list [a, b, c] becomes [c, b, c] and then [c].
      T reference = data.get(data.size() - 1);
      data.set(0, reference);
      removeExceptFirst(data);
    }
    return data;
  }

  private void removeExceptFirst(List<?> data) {
    // Removes from the end toward index 1, so no element shifts and each remove touches the
    // current tail. Slot 0 is always kept. The list is changed in place, so the caller's list
    // shrinks too.
    for (int i = data.size() - 1; i > 0; i--) {
      data.remove(i);
    }
  }

  @Override
  public void deletePlanning(String sessionId, String entityModelIdentifier,
                             List<Planning> planning) throws EntityManagerException {
    long time = System.nanoTime();
    int records = 0;
    TRACER.info("", "", "############# deletePlanning ####################", new Object[0]);

    List<Planning> list2delete = new ArrayList<>();

    EntityModel entityModel = getModel4Planning(entityModelIdentifier);

    /* entity model not found -> error code */
    EntityManagerCheckUtils.checkEntityModel(entityModelIdentifier, entityModel, "deletePlanning");

    // Null rows are skipped. Each remaining row is flagged as deleted and then written back
    // through setPlanningList, so deletion works by updating the stored rows.
    for (Planning planningRow : planning) {
      if (planningRow != null) {
        planningRow.setDeleted(1);
        list2delete.add(planningRow);
      }
    }
    // The empty string is passed through as the third argument of setPlanningList. The record
    // count reported afterwards counts only the non-null rows.
    setPlanningList(sessionId, entityModelIdentifier, "", list2delete, entityModel);
    records = list2delete.size();

    TRACER.info("", "", "EntityManagerDeletePlanning: {} records deleted in {} ms.", records,
            PubServerUtils.convertNanoToMilliseconds((System.nanoTime() - time)));
  }

  /**
   * Deletes buckets one at a time and returns one status per input bucket, in input order. A
   * failure for one bucket is recorded in its status and does not stop the others.
   */
  @Override
  public List<DeleteEntityStatus> deleteEntityBuckets(String sessionId,
                                                      String entityModelIdentifier, List<Bucket> buckets) throws EntityManagerException {
    String methodName = "deleteEntityBuckets";
    List<DeleteEntityStatus> deleteStatuses = new ArrayList<>();

    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

    /* retrieve entity model */
    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // The entity definition is resolved by the bucket's entity bucket id within the model. If no
    // definition is found, the bucket gets a SERVER_EXCEPTION status with a fixed message.
    for (Bucket bucket : buckets) {
      EntityBucket entityBucket = entityModelManager.getEntity(entityModel,
              bucket.getEntityBucketId(), EntityBucket.class);
      if (entityBucket != null) {

        String entityTag = entityBucket.getTag();
        PluginConfigTag foundDoNotCheckIntegrityOfDataTag = findEntityTag(processEntityTags(entityTag), EM_CHECK_INTEGRITY_OF_DATA_NO);
        Map<String, String> children = getChildrenOfBucket(sessionId, entityModel, bucket);
        // Deletion is refused with DATA_INTEGRITY_ERROR whenever the bucket still has children,
        // unless the entity tags carry EM_CHECK_INTEGRITY_OF_DATA_NO. The per-kind counts go into
        // the status so the message can be translated with them.
        if ((foundDoNotCheckIntegrityOfDataTag == null) && (Integer.parseInt(children.get("allChildren")) > 0)) {
          deleteStatuses.add(DeleteEntityStatus.newInstance()
                  .setDeleteEntityStatusCode(DeleteEntityStatusCode.DATA_INTEGRITY_ERROR)
                  .setEntityIdentifier(bucket.getEntityIdentifier())
                  .setLabel(bucket.getLabel())
                  .setDataForTranslation(children)
                  .setEntityId(bucket.getIdentifier()));
          continue;
        }

        if (canDeleteEntity(entityBucket.getTag())) {
          /* get the Connector */
          ConnectorLocal connector = pluginInit.getConnector(sessionId,
                  entityBucket.getConConnector());

          List<Bucket> toRemoveEntity = new ArrayList<>();

          /* we need the parent entity, to create the connectorEntity */
          Entity parent = entityModelManager.getParentEntity(entityModelIdentifier,
                  entityBucket.getIdentifier());

          // The connector needs the entity definition together with its parent entity, attached to
          // the item being deleted.
          ConnectorEntity coent = createConnectorEntity(entityBucket, parent);

          bucket.setConnectorEntity(coent);
          // The connector takes a list, so each item is sent in a list of its own. This lets each
          // item get its own status.
          toRemoveEntity.add(bucket);

          try {
            connector.deleteBuckets(toRemoveEntity);
            // Planning rows are looked up only after the bucket removal succeeded. The last
            // argument, 0, passes the deleted flag through to the connector's planning lookup.
            deletePlanningData(connector, bucket.getIdentifier(), bucket.getEntityBucketId(), entityTag, entityModelIdentifier, 0);
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
                    .setEntityIdentifier(bucket.getEntityIdentifier())
                    .setLabel(bucket.getLabel())
                    .setEntityId(bucket.getIdentifier()));
          } catch (ConnectorException | DataSourceException | NotImplementedException e) {
            DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
            errorCode.setErrorMessage(((PubServerException) e).getMessage());
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(errorCode)
                    .setEntityIdentifier(bucket.getEntityIdentifier())
                    .setLabel(bucket.getLabel())
                    .setEntityId(bucket.getIdentifier()));
          }
        } else {
          deleteStatuses.add(DeleteEntityStatus.newInstance()
                  .setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
                  .setEntityIdentifier(bucket.getEntityIdentifier())
                  .setLabel(bucket.getLabel())
                  .setEntityId(bucket.getIdentifier()));
        }
      } else {
        DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
        errorCode.setErrorMessage("Entity Bucket not found");
        deleteStatuses.add(DeleteEntityStatus.newInstance()
                .setDeleteEntityStatusCode(errorCode)
                .setEntityIdentifier(bucket.getEntityIdentifier())
                .setLabel(bucket.getLabel())
                .setEntityId(bucket.getIdentifier()));
      }
    }
    // The trace output lists every status with its code and message, so each bucket's outcome can
    // be followed.
    for (DeleteEntityStatus deleteEntityStatus : deleteStatuses) {
      LOG.trace("{}", "identifier:" + deleteEntityStatus.getEntityIdentifier()
              + " id= " + deleteEntityStatus.getEntityId() + "  label:[" + deleteEntityStatus.getLabel() + "]: errorCode:"
              + deleteEntityStatus.getDeleteEntityStatusCode().getErrorCode()
              + " errorMsg=" + deleteEntityStatus.getDeleteEntityStatusCode().getErrorMessage());
    }
    return deleteStatuses;
  }

  /**
   * Looks up the planning rows of the removed bucket and deletes them through the same connector.
   * The deletion is skipped when the entity tags contain EM_CRUD_DELETE_PLANNING_DATA_NO.
   * Connector and data source errors are only logged, and the method always returns true, so a
   * planning failure never changes the OK status of the bucket.
   */
  private boolean deletePlanningData(ConnectorLocal connector, String identifier, String entityIdentifier, String entityTag, String modelIdentifier, int deleted) {
    try {
      List<Planning> planning = connector.getPlanningOfBucket(identifier, entityIdentifier, modelIdentifier, deleted);
      PluginConfigTag foundDoNotDeletePlanningDataTag = findEntityTag(processEntityTags(entityTag), EM_CRUD_DELETE_PLANNING_DATA_NO);
      if (foundDoNotDeletePlanningDataTag == null) {
        connector.deletePlanning(planning);
      }
    } catch (ConnectorException | DataSourceException | NotImplementedException e) {
      LOG.error("EntityManagerSetEntityBuckets: Model not found: '{}'", ((PubServerException) e).getMessage());
    }
    return true;
  }

  /**
   * Counts the direct children of a bucket by kind: media assets, texts, key values, prices, cords
   * and child buckets. "allChildren" holds their sum. A kind whose lookup returns null gets no
   * entry and adds nothing to the sum. If a lookup throws, the exception is printed and the map
   * built so far is returned.
   */
  private Map<String, String> getChildrenOfBucket(String sessionId, EntityModel entityModel, Bucket bucket) {
    Map<String, String> children = new HashMap<String, String>();
    int allChildren = 0;
    try {
      List<MediaAsset> mediaAssets = getEntityMediaAssetsOfBucket(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (mediaAssets != null) {
        children.put("MediaAssets", String.valueOf(mediaAssets.size()));
        allChildren += mediaAssets.size();
      }
      List<Text> texts = getEntityTextsOfBucket(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (texts != null) {
        children.put("texts", String.valueOf(texts.size()));
        allChildren += texts.size();
      }
      List<KeyValue> keyValues = getEntityKeyValuesOfBucket(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (keyValues != null) {
        children.put("keyValues", String.valueOf(keyValues.size()));
        allChildren += keyValues.size();
      }
      List<Price> prices = getEntityPricesOfBucket(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (prices != null) {
        children.put("prices", String.valueOf(prices.size()));
        allChildren += prices.size();
      }
      List<Cord> cords = getEntityCordsOfBuckets(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (cords != null) {
        children.put("cords", String.valueOf(cords.size()));
        allChildren += cords.size();
      }
      List<Bucket> subBuckets = getEntityChildBuckets(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (subBuckets != null) {
        children.put("subBuckets", String.valueOf(subBuckets.size()));
        allChildren += subBuckets.size();
      }
      // Stored as a string because the map also carries the per-kind counts for the status
      // translation data.
      children.put("allChildren", String.valueOf(allChildren));
    } catch (EntityManagerException e) {
      e.printStackTrace();
    }
    return children;
  }

  /**
   * Matches by identity, which works because PluginConfigTag values are compared as constants.
   * Returns null when the tag is absent.
   */
  private PluginConfigTag findEntityTag(List<PluginConfigTag> tags, PluginConfigTag tag) {
    for (PluginConfigTag currentTag : tags) {
      if (currentTag == tag) return currentTag;
    }
    return null;
  }

  /**
   * Splits a semicolon-separated tag string and keeps only the tags that PluginConfigTag
   * recognises. Unknown parts are dropped silently. A null or empty string gives an empty list,
   * never null.
   */
  private List<PluginConfigTag> processEntityTags(String entityTags) {
    List<PluginConfigTag> returnTags = new ArrayList<PluginConfigTag>();
    if (entityTags != null && !entityTags.isEmpty()) {
      String tags[] = entityTags.split(";");
      if (tags != null) {
        for (String tag : tags) {
          if (PluginConfigTag.existsTag(tag)) {
            returnTags.add(PluginConfigTag.findByTag(tag));
          }
        }
      }
    }
    return returnTags;
  }

  /**
   * Deletion is allowed only if the tag string contains the EM_CRUD_DELETE_YES tag. The match
   * ignores case and accepts the tag anywhere in the string. Null tags mean deletion is not
   * allowed.
   */
  private boolean canDeleteEntity(String entityTags) {
    if ((entityTags != null) && entityTags
            .toLowerCase().contains(EM_CRUD_DELETE_YES.getTag().toLowerCase())) {
      return true;
    }
    return false;
  }

  // region delete key values
  @Override
  public List<DeleteEntityStatus> deleteEntityKeyValues(String sessionId, String entityModelIdentifier,
                                                        List<KeyValue> keyValues) throws EntityManagerException {
    String methodName = "deleteEntityKeyValues";
    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
    List<DeleteEntityStatus> deleteStatuses = new ArrayList<>();

    /* retrieve entity model */
    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // One status is returned per input key value, in input order. A missing definition, a
    // disallowed delete or a connector error only affects that entry.
    for (KeyValue keyValue : keyValues) {
      EntityKeyValue entityKeyValue = entityModelManager.getEntity(entityModel,
              keyValue.getEntityKeyValueId(), EntityKeyValue.class);
      if (entityKeyValue != null) {
        if (canDeleteEntity(entityKeyValue.getTag())) {
          /* get the Connector */
          ConnectorLocal connector = pluginInit.getConnector(sessionId,
                  entityKeyValue.getConConnector());

          List<KeyValue> toRemoveEntity = new ArrayList<>();

          /* we need the parent entity, to create the connectorEntity */
          Entity parent = entityModelManager.getParentEntity(entityModelIdentifier,
                  entityKeyValue.getIdentifier());

          ConnectorEntity coent = createConnectorEntity(entityKeyValue, parent);

          keyValue.setConnectorEntity(coent);
          toRemoveEntity.add(keyValue);

          try {
            connector.deleteKeyValues(toRemoveEntity);
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
                    .setEntityIdentifier(keyValue.getEntityIdentifier())
                    .setLabel(keyValue.getKeyLabel())
                    .setEntityId(keyValue.getIdentifier()));
          } catch (ConnectorException | DataSourceException | NotImplementedException e) {
            DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
            errorCode.setErrorMessage(((PubServerException) e).getMessage());
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(errorCode)
                    .setEntityIdentifier(keyValue.getEntityIdentifier())
                    .setLabel(keyValue.getKeyLabel())
                    .setEntityId(keyValue.getIdentifier()));
          }
        } else {
          deleteStatuses.add(DeleteEntityStatus.newInstance()
                  .setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
                  .setEntityIdentifier(keyValue.getEntityIdentifier())
                  .setLabel(keyValue.getKeyLabel())
                  .setEntityId(keyValue.getIdentifier()));
        }
      } else {
        DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
        errorCode.setErrorMessage("Entity Key Value not found");
        deleteStatuses.add(DeleteEntityStatus.newInstance()
                .setDeleteEntityStatusCode(errorCode)
                .setEntityIdentifier(keyValue.getEntityIdentifier())
                .setLabel(keyValue.getKeyLabel())
                .setEntityId(keyValue.getIdentifier()));
      }
    }
    return deleteStatuses;
  }
  // endregion

  // region delete texts
  @Override
  public List<DeleteEntityStatus> deleteEntityTexts(String sessionId, String entityModelIdentifier,
                                                    List<Text> texts) throws EntityManagerException {

    String methodName = "deleteEntityTexts";
    List<DeleteEntityStatus> deleteStatuses = new ArrayList<>();

    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

    /* retrieve entity model */
    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // The entity definition is resolved by the text's entity text id. If it is not found, the text
    // gets a SERVER_EXCEPTION status and the loop continues.
    for (Text text : texts) {
      EntityText entityText = entityModelManager.getEntity(entityModel, text.getEntityTextId(), EntityText.class);
      if (entityText != null) {
        if (canDeleteEntity(entityText.getTag())) {
          /* get the Connector */
          ConnectorLocal connector = pluginInit.getConnector(sessionId, entityText.getConConnector());

          List<Text> toRemoveEntity = new ArrayList<>();

          /* we need the parent entity, to create the connectorEntity */
          Entity parent = entityModelManager.getParentEntity(entityModelIdentifier,
                  entityText.getIdentifier());

          ConnectorEntity coent = createConnectorEntity(entityText, parent);

          text.setConnectorEntity(coent);
          toRemoveEntity.add(text);

          try {
            connector.deleteTexts(toRemoveEntity);
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
                    .setEntityIdentifier(text.getEntityIdentifier())
                    .setLabel(text.getText())
                    .setEntityId(text.getIdentifier()));
          } catch (ConnectorException | DataSourceException | NotImplementedException e) {
            DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
            errorCode.setErrorMessage(((PubServerException) e).getMessage());
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(errorCode)
                    .setEntityIdentifier(text.getEntityIdentifier())
                    .setLabel(text.getText())
                    .setEntityId(text.getIdentifier()));
          }
        } else {
          deleteStatuses.add(DeleteEntityStatus.newInstance()
                  .setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
                  .setEntityIdentifier(text.getEntityIdentifier())
                  .setLabel(text.getText())
                  .setEntityId(text.getIdentifier()));
        }
      } else {
        DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
        errorCode.setErrorMessage("Entity Text not found");
        deleteStatuses.add(DeleteEntityStatus.newInstance()
                .setDeleteEntityStatusCode(errorCode)
                .setEntityIdentifier(text.getEntityIdentifier())
                .setLabel(text.getText())
                .setEntityId(text.getIdentifier()));
      }
    }

    return deleteStatuses;
  }
  // endregion
}
