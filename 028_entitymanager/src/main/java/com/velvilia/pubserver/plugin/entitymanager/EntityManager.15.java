package com.velvilia.pubserver.plugin.entitymanager;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Text;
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
import java.util.LinkedList;
import java.util.List;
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
public class EntityManager
        extends PluginControlDefault
        implements EntityManagerLocal, EntityManagerRemote {

    @EJB
    InitPluginLibrary pluginInit;

    private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
    private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

    /**
     * Orders content metadata records by their sequence number, ascending.
     */
    private static class ContentMetaDataBySequenceComparator implements Comparator<ContentMetaData> {

        @Override
        public int compare(ContentMetaData o1, ContentMetaData o2) {
            // Orders by ascending sequence. The plain subtraction is correct only while the
            // difference of two sequences fits in an int; for example, MAX_VALUE minus -1
            // overflows to a negative result and reverses the order.
            return o1.getSequence() - o2.getSequence();
        }
    }

    /**
     * Queries every content metadata entity configured under a Cord entity, merges their records,
     * and returns them sorted by sequence. The flow matches the Text and Price variants below;
     * only the parent entity type and the connector call differ.
     */
    @PubServerMethod(
            label = "getEntityMetadataOfCord",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of ContentMetaData of a Cord")
    public List<ContentMetaData> getEntityMetadataOfCord(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session")
            final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model")
            String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity")
            String entityId,
            @PubServerMethodParameter(name = "parentCordId", defaultValue = "<Record.Id>", description = "id of the Cord in the content system")
            String parentCordId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity")
            String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity")
            final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string")
            String searchStr)
            throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityMetadataOfCord";
        EntityModelManager entityModelManager = this.pluginInit.getEntityModelManager();

        // A LinkedList is built here; Collections.sort copies it to an array, sorts, and writes it
        // back, so the sort does not depend on random access.
        List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

        TRACER.info("", "", "############# getEntityMetadataOfCord ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityId : {}  /  parentCordId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, entityId, parentCordId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

        EntityCord parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityCord.class);
        // The parent must exist in the model as an EntityCord. The later null-free use of
        // parentEntity depends on this check passing.
        EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityCord.class, entityId, entityModelIdentifier);

        // resultEntityId restricts which content metadata entities under the parent are queried.
        // An empty result skips all connector calls and returns an empty list.
        List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

        if (contentMetaDataEntities.isEmpty() == false) {
            for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

                // The connector is looked up per session and per entity. The check helpers run
                // before the try block, so a missing connector or an invalid entity surfaces
                // through their own exceptions, not through the general exception wrapper.
                ConnectorLocal connector = this.pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());
                EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);
                EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(), entityModelIdentifier);

                ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

                try {
                    // The connector receives the caller's context merged with the statics of this
                    // content metadata entity, and the parent entity is wrapped as a
                    // ConnectorEntity. Each entity in the loop may use a different connector for
                    // the same session.
                    List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfCord(parentCordId, getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

                    if (null != subContentMetaDataList) {
                        for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
                            // Every record returned by the connector is stamped with the entity
                            // that produced it before it is merged with records from other
                            // entities. After the merge, this link is the only way to tell which
                            // entity a record came from.
                            contentMetaDataEntityData.setEntity(entityContentMetaData); // link the record to its content metadata entity
                            contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier()); // keep the id of the content metadata entity

                            // Called once per record with an empty trailing argument. It runs
                            // inside the try, so a failure here aborts the whole call just like a
                            // connector failure.
                            getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

                        }
                    } else {
                        // connector returned no list; continue with an empty one
                        subContentMetaDataList = new ArrayList<ContentMetaData>();
                    }

                    // On a null list, nothing is added, so an entity whose connector returns null
                    // adds nothing to the result and causes no error.
                    contentMetaDataList.addAll(subContentMetaDataList);
                } catch (Exception e) {
                    LOG.warn("getEntityMetadataOfCord failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
                            entityModelIdentifier, entityId, parentCordId, entityContentMetaData.getIdentifier(), searchStr, context);
                    throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, this.pluginInit, sessionId, entityContentMetaData);
                }

            }
        } else {
            // An empty model configuration is reported only as a warning; the method still returns
            // an empty list and does not throw.
            TRACER.warning("", "", "EntityManagerEntityMetadataOfCord: No ContentMetadata for Cord '{}' found in model '{}'", parentEntity.getIdentifier(), entityModelIdentifier);
        }

        TRACER.info("", "", "EntityManagerEntityMetadataOfCord: {} records found in {} ms.", contentMetaDataList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        // Per-record tracing calls getConnectorEntity() on each record. This is done only when
        // trace mode is active for the session, so the cost is paid only then.
        if (TRACER.isTraceModeActive(sessionId)) {
            for (ContentMetaData k : contentMetaDataList) {
                TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
                        k.getIdentifier(),
                        k.getKey(),
                        k.getKey() + ":" + k.getValue(),
                        k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
            }
        }

        // Sorting runs after the trace output, so trace lines show records in connector and entity
        // order, while callers get them by ascending sequence. Collections.sort is stable, so
        // records with equal sequence keep their connector order.
        Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

        return contentMetaDataList;
    }

    /**
     * Same flow as getEntityMetadataOfCord, but with an EntityText parent and the connector's text
     * query.
     */
    @PubServerMethod(
            label = "getEntityMetadataOfText",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of ContentMetaData of a Text")
    public List<ContentMetaData> getEntityMetadataOfText(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session")
            final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model")
            String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity")
            String entityId,
            @PubServerMethodParameter(name = "parentTextId", defaultValue = "<Record.Id>", description = "id of the Text in the content system")
            String parentTextId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity")
            String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity")
            final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string")
            String searchStr)
            throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityMetadataOfText";
        EntityModelManager entityModelManager = this.pluginInit.getEntityModelManager();

        List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

        TRACER.info("", "", "############# getEntityMetadataOfText ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityId : {}  /  parentTextId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, entityId, parentTextId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

        EntityText parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityText.class);
        EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityText.class, entityId, entityModelIdentifier);

        List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

        if (contentMetaDataEntities.isEmpty() == false) {
            for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

                ConnectorLocal connector = this.pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());
                EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);
                EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(), entityModelIdentifier);

                ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

                try {
                    // Passes the text record id and the merged context; the handling of null and
                    // failure matches the Cord variant.
                    List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfText(parentTextId, getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);
                    if (null != subContentMetaDataList) {
                        for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
                            contentMetaDataEntityData.setEntity(entityContentMetaData); // link the record to its content metadata entity
                            contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier()); // keep the id of the content metadata entity

                            getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");
                        }
                    } else {
                        // connector returned no list; continue with an empty one
                        subContentMetaDataList = new ArrayList<ContentMetaData>();
                    }

                    contentMetaDataList.addAll(subContentMetaDataList);
                } catch (Exception e) {
                    LOG.warn("getEntityMetadataOfText failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
                            entityModelIdentifier, entityId, parentTextId, entityContentMetaData.getIdentifier(), searchStr, context);
                    throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, this.pluginInit, sessionId, entityContentMetaData);
                }

            }
        } else {
            TRACER.warning("", "", "EntityManagerEntityMetadataOfText: No ContentMetaData for Text '{}' found in model '{}'", parentEntity.getIdentifier(), entityModelIdentifier);
        }

        TRACER.info("", "", "EntityManagerEntityMetadataOfText: {} records found in {} ms.", contentMetaDataList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        if (TRACER.isTraceModeActive(sessionId)) {
            for (ContentMetaData k : contentMetaDataList) {
                TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
                        k.getIdentifier(),
                        k.getKey(),
                        k.getKey() + ":" + k.getValue(),
                        k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
            }
        }

        // The sort happens after tracing, as in the Cord variant; records with equal sequence keep
        // their connector order.
        Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

        return contentMetaDataList;
    }

    /**
     * Same flow as getEntityMetadataOfCord, but with an EntityPrice parent and the connector's
     * price query.
     */
    @PubServerMethod(
            label = "getEntityMetadataOfPrice",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of ContentMetaData of a Price")
    public List<ContentMetaData> getEntityMetadataOfPrice(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session")
            final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model")
            String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity")
            String entityId,
            @PubServerMethodParameter(name = "parentPriceId", defaultValue = "<Record.Id>", description = "id of the Price in the content system")
            String parentPriceId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity")
            String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity")
            final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string")
            String searchStr)
            throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityMetadataOfPrice";
        EntityModelManager entityModelManager = this.pluginInit.getEntityModelManager();

        List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

        TRACER.info("", "", "############# getEntityMetadataOfPrice ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityId : {}  /  parentPriceId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, entityId, parentPriceId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

        EntityPrice parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityPrice.class);
        EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityPrice.class, entityId, entityModelIdentifier);

        List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

        if (contentMetaDataEntities.isEmpty() == false) {
            for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

                ConnectorLocal connector = this.pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());
                EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);
                EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(), entityModelIdentifier);

                ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

                try {
                    // Passes the price record id and the merged context; the handling of null and
                    // failure matches the Cord variant.
                    List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfPrice(parentPriceId, getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

                    if (null != subContentMetaDataList) {
                        for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
                            contentMetaDataEntityData.setEntity(entityContentMetaData); // link the record to its content metadata entity
                            contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier()); // keep the id of the content metadata entity

                            getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

                        }
                    } else {
                        // connector returned no list; continue with an empty one
                        subContentMetaDataList = new ArrayList<ContentMetaData>();
                    }

                    contentMetaDataList.addAll(subContentMetaDataList);
                } catch (Exception e) {
                    LOG.warn("getEntityMetadataOfPrice failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
                            entityModelIdentifier, entityId, parentPriceId, entityContentMetaData.getIdentifier(), searchStr, context);
                    throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, this.pluginInit, sessionId, entityContentMetaData);
                }

            }
        } else {
            TRACER.warning("", "", "EntityManagerEntityMetadataOfPrice: No ContentMetaData for Price '{}' found in model '{}'", parentEntity.getIdentifier(), entityModelIdentifier);
        }

        TRACER.info("", "", "EntityManagerEntityMetadataOfPrice: {} records found in {} ms.", contentMetaDataList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        if (TRACER.isTraceModeActive(sessionId)) {
            for (ContentMetaData k : contentMetaDataList) {
                TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
                        k.getIdentifier(),
                        k.getKey(),
                        k.getKey() + ":" + k.getValue(),
                        k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
            }
        }

        // The sort happens after tracing, as in the Cord variant; records with equal sequence keep
        // their connector order.
        Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

        return contentMetaDataList;
    }

    /**
     * Resolves a planning record to its bucket, then returns the texts of that bucket. If no
     * planning matches, the result is an empty list and no text query is made.
     */
    @PubServerMethod(label = "getEntityTextsOfPlannedBucket",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get all texts of the bucket, which is linked to a planning record")
    public List<Text> getEntityTextsOfPlannedBucket(
            @PubServerMethodParameter(name = "sessionId",
                    defaultValue = "<Session.Id>",
                    description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier",
                    defaultValue = "<Model.Id>",
                    description = "identifier of the entity model") final String entityModelIdentifier,
            @PubServerMethodParameter(name = "identifier",
                    defaultValue = "<Record.Id>",
                    description = "planning identifier") final String identifier,
            @PubServerMethodParameter(name = "resultEntityId",
                    defaultValue = "<Entity.ResultId>",
                    description = "identifier of the result entities") final String entityIdentifier,
            @PubServerMethodParameter(name = "context",
                    defaultValue = "<Entity.Context>",
                    description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "searchStr",
                    defaultValue = "<Record.SearchStr>",
                    description = "search string") final String searchStr)
            throws EntityManagerException {
        // The planning lookup always uses the fixed entity id "PLANNING", so only planning
        // entities of that id are searched. The caller's resultEntityId applies to the text query,
        // not to this lookup.
        List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, identifier, "PLANNING", context, searchStr);
        if (planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {
            // the first planning record determines the bucket
            Planning planning = planningsByIdentifier.get(0);
            // The bucket record id and the bucket entity id both come from the same planning, so
            // the following query stays consistent with that planning.
            String bucketId = planning.getBucketId();
            String entityBucketId = planning.getEntityBucketId();
            // The argument order is entity id, then record id, the reverse of the order in which
            // they were read above.
            return getEntityTextsOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier, context, searchStr);
        }
        return new ArrayList<Text>();
    }


    /**
     * Same as getEntityTextsOfPlannedBucket, but returns cords of the bucket linked to the first
     * matching planning.
     */
    @PubServerMethod(label = "getEntityCordsOfPlannedBucket",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get all texts of the bucket, which is linked to a planning record")
    public List<Cord> getEntityCordsOfPlannedBucket(
            @PubServerMethodParameter(name = "sessionId",
                    defaultValue = "<Session.Id>",
                    description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier",
                    defaultValue = "<Model.Id>",
                    description = "identifier of the entity model") final String entityModelIdentifier,
            @PubServerMethodParameter(name = "identifier",
                    defaultValue = "<Record.Id>",
                    description = "planning identifier") final String identifier,
            @PubServerMethodParameter(name = "resultEntityId",
                    defaultValue = "<Entity.ResultId>",
                    description = "identifier of the result entities") final String entityIdentifier,
            @PubServerMethodParameter(name = "context",
                    defaultValue = "<Entity.Context>",
                    description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "searchStr",
                    defaultValue = "<Record.SearchStr>",
                    description = "search string") final String searchStr)
            throws EntityManagerException {
        // The fixed "PLANNING" entity id applies here as in the text variant.
        List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, identifier, "PLANNING", context, searchStr);
        if (planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {
            // the first planning record determines the bucket
            Planning planning = planningsByIdentifier.get(0);
            String bucketId = planning.getBucketId();
            String entityBucketId = planning.getEntityBucketId();
            // The entity bucket id comes before the bucket record id here as well; an empty list
            // is returned when no planning matches.
            return getEntityCordsOfBuckets(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier, context, searchStr);
        }
        return new ArrayList<Cord>();
    }
}
