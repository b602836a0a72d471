package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.entity.ContextDefinition;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPlanning;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {

    private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

    @EJB
    InitPluginLibrary pluginInit;

    @PubServerMethod(
            label = "getEntityCordsOfBuckets",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of Cords of a Bucket"
    )
    public List<Cord> getEntityCordsOfBuckets(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "parentBucketEntityId", defaultValue = "<Entity.Id>", description = "identifier of the entity in the content system") String parentBucketEntityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        long time = System.nanoTime();
        final String methodName = "getEntityCordsOfBuckets";
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        List<Cord> cordList = new LinkedList<Cord>();
        TRACER.info("", "", "############# " + methodName + " ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  parentBucketEntityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                new Object[]{entityModelIdentifier, parentBucketEntityId, parentBucketId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr});
        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        EntityBucket entityBucket = entityModelManager.getEntity(entityModel, parentBucketEntityId, EntityBucket.class);
        if (entityBucket != null) {
            List<EntityCord> cordEntities = getCordEntitiesOfBucket(entityModel, entityBucket, resultEntityId, EntityCord.class);
            if (cordEntities != null) {
                for (EntityCord cord : cordEntities) {
                    // A connector is resolved per cord entity, so one bucket's cords may come from
                    // several content systems, and the results are concatenated in cord-entity
                    // order.
                    ConnectorLocal connector = pluginInit.getConnector(sessionId, cord.getConConnector());
                    EntityManagerCheckUtils.checkConnector(cord.getConConnector(), connector, methodName);
                    EntityManagerCheckUtils.checkEntity(cord, methodName, EntityCord.class, cord.getIdentifier(), entityModelIdentifier);
                    ConnectorEntity coent = createConnectorEntity(cord, entityBucket);

                    try {
                        List<Cord> subCordList = connector.getCordsOfBuckets(
                                parentBucketId,
                                coent,
                                getContextWithEntityStatic(context, cord),
                                ConnectorRemote.Direction.BOTH,
                                searchStr);

                        // Each connector result is stamped with its model cord entity and with the
                        // identifiers of its source and destination buckets, so callers can read
                        // the ids without resolving the bucket objects. Missing buckets leave
                        // their id fields unset.
                        for (Cord subCord : subCordList) {
                            subCord.setEntity(cord);
                            subCord.setEntityCordId(cord.getIdentifier());

                            if (subCord.getDestinationBucket() != null) {
                                subCord.setDestinationBucketId(subCord.getDestinationBucket().getIdentifier());
                            }
                            if (subCord.getSourceBucket() != null) {
                                subCord.setSourceBucketId(subCord.getSourceBucket().getIdentifier());
                            }
                        }

                        cordList.addAll(subCordList);
                    } catch (Exception e) {
                        // Any failure from the connector, or from decorating its results, aborts
                        // the whole call; cords already collected from earlier connectors are
                        // discarded.
                        throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, cord);
                    }
                }
            } else {
                // A null list here means the resultEntityId filter named an entity missing from
                // the model. An empty but non-null list produces no warning and simply returns no
                // records.
                TRACER.warning("", "", "EntityManagerEntityCordsOfBucket: No CordEntities for Bucket '{}' found in model '{}' !", new Object[]{entityBucket.getIdentifier(), entityModelIdentifier});
            }
        } else {
            TRACER.warning("", "", "EntityManagerEntityCordsOfBucket: ParentBucketEntity {} not found in model {}: Can't call Connector!", new Object[]{parentBucketEntityId, entityModel.getIdentifier()});
        }
        TRACER.info("", "", "EntityManagerEntityCordsOfBucket: {} records found in {} ms.", new Object[]{cordList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        // The per-record dump runs only for sessions in trace mode, so large results are not
        // logged otherwise.
        if (TRACER.isTraceModeActive(sessionId)) {
            for (Cord c : cordList) {
                // Assumes every returned cord carries a non-null context, or this trace loop
                // throws.
                TRACER.info("", "", ">> identifier: {} Country: {} Language: {} Label: {} DestinationLabel: {} ", new Object[]{c.getIdentifier(), c.getContext().getCountry(), c.getContext().getLanguage(), c.getLabel(), c.getDestinationLabel()});
            }
        }

        return cordList;
    }

    @PubServerMethod(
            label = "getEntityCordedBuckets",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of Corded Buckets"
    )
    public List<Bucket> getEntityCordedBuckets(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this cord entity") String cordEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        long time = System.nanoTime();
        final String methodName = "getEntityCordedBuckets";
        List<Bucket> bucketList = new LinkedList<Bucket>();

        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        TRACER.info("", "", "############# " + methodName + " ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityIdentifier : {}  /  parentBucketId : {}  /  cordEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                new Object[]{entityModelIdentifier, entityId, parentBucketId, cordEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr});

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        EntityBucket parentEntityBucket = entityModelManager.getEntity(entityModel, entityId, EntityBucket.class);
        if (parentEntityBucket != null) {
            List<EntityCord> cordEntities = getCordEntitiesOfBucket(entityModel, parentEntityBucket, cordEntityId, EntityCord.class);
            if (cordEntities != null) {
                for (EntityCord cord : cordEntities) {
                    ConnectorLocal connector = pluginInit.getConnector(sessionId, cord.getConConnector());
                    EntityManagerCheckUtils.checkConnector(cord.getConConnector(), connector, methodName);
                    EntityManagerCheckUtils.checkEntity(cord, methodName, EntityCord.class, cord.getIdentifier(), entityModelIdentifier);
                    ConnectorEntity coent = createConnectorEntity(cord, parentEntityBucket);

                    try {
                        List<Bucket> subBucketList = connector.getCordedBuckets(
                                parentBucketId,
                                getContextWithEntityStatic(context, cord),
                                ConnectorRemote.Direction.OUTGOING,
                                coent,
                                searchStr);

                        for (int j = 0; j < subBucketList.size(); j++) {
                            Bucket subBucket = subBucketList.get(j);

                            // The destination bucket entity is the same for every row of this
                            // cord, so this lookup repeats per row. When it is missing, every row
                            // from this cord is silently dropped.
                            EntityBucket entityBucket = entityModelManager.getEntity(entityModel, cord.getDestinationBucket(), EntityBucket.class);
                            if (entityBucket != null) {
                                subBucket.setEntity(entityBucket);
                                subBucket.setEntityBucketId(entityBucket.getIdentifier());

                                // A connector entity set by the connector is kept; only an absent
                                // one is filled from the model bucket's connector entity.
                                if(subBucket.getConnectorEntity() == null) {
                                    subBucket.setConnectorEntity(new ConnectorEntity(entityBucket.getConConnectorEntity()));
                                }

                                bucketList.add(subBucket);
                            }
                        }
                    } catch (Exception e) {
                        throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, cord);
                    }

                }
            } else {
                TRACER.warning("", "", "EntityManagerEntityCordedBuckets: No CordEntities for Bucket '{}' found in model '{}' !", new Object[]{parentEntityBucket.getIdentifier(), entityModelIdentifier});
            }
        } else {
            TRACER.warning("", "", "EntityManagerEntityCordedBuckets: ParentBucketEntity {} not found in model {}: Can't call Connector!", new Object[]{entityId, entityModel.getIdentifier()});
        }
        TRACER.info("", "", "EntityManagerEntityCordedBuckets: {} records found in {} ms.", new Object[]{bucketList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        if (TRACER.isTraceModeActive(sessionId)) {
            for (Bucket b : bucketList) {
                TRACER.info("", "", ">> identifier: {} Label: {} ", new Object[]{b.getIdentifier(), b.getLabel()});
            }
        }

        return bucketList;
    }

    public <T extends Entity> T getEntityByConnectorEntity(String entityModel, String connectorEntity, Class<T> clazz) {
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        return entityModelManager.getEntityByConnectorEntity(entityModel, connectorEntity, clazz);
    }

    public void loadServerConfig() throws PluginException {
    }

    private static final Context getContextWithEntityStatic(final Context context, final Entity entity) {
        // Copying keeps the caller's context unchanged, because each cord entity in the loop may
        // apply its own static overrides to the same input. If the input is null, the overrides
        // start from an empty Context.
        Context result = (context == null) ? new Context() : context.copy();
        ContextDefinition contextDefinition = null;
        if (!entity.getContextDefinitions().isEmpty()) {

            // get just first element in context definition
            contextDefinition = (ContextDefinition) entity.getContextDefinitions().get(0);

            // Each field is overwritten only when its definition type is STATIC; any other type
            // leaves the value inherited from the caller's context. Each getter must be non-null,
            // or equals throws.
            if (contextDefinition.getLanguage().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setLanguage(contextDefinition.getStaticLanguage());
            }

            if (contextDefinition.getCountry().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setCountry(contextDefinition.getStaticCountry());
            }

            if (contextDefinition.getAssortment().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setAssortmentName(contextDefinition.getStaticAssortment());
            }

            if (contextDefinition.getMarket().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setMarketName(contextDefinition.getStaticMarket());
            }

            if (contextDefinition.getTargetGroup().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setTargetGroup(contextDefinition.getStaticTargetGroup());
            }

            if (contextDefinition.getWell().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setWellName(contextDefinition.getStaticWell());
            }

            // Publication and document id differ from the other fields: NOT_DEFINED clears them to
            // null, so the connector receives no value even if the caller supplied one.
            if (contextDefinition.getPublication().equals(ContextDefinition.DefinitionType.NOT_DEFINED.getType())) {
                result.setPublication(null);
            } else if (contextDefinition.getPublication().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setPublication(contextDefinition.getStaticPublication());
            }

            if (contextDefinition.getDocumentId().equals(ContextDefinition.DefinitionType.NOT_DEFINED.getType())) {
                result.setDocumentId(null);
            } else if (contextDefinition.getDocumentId().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                // Takes the definition's document id itself as the value, unlike the other fields,
                // which use a getStatic... getter.
                result.setDocumentId(contextDefinition.getDocumentId());
            }
        } else {
            // With no context definitions the caller's context itself is returned, not the copy
            // made above, so it can be null here. This is unlike the other branch, which always
            // returns a fresh object.
            result = context;
        }

        return result;
    }

    private <T> List<T> getContentEntitiesOfBucket(EntityModel entityModel, EntityBucket bucket, String resultEntityId, Class<T> clazz) {
        List<T> entityList = new ArrayList<T>();
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

        // A null or empty resultEntityId means no filter. A non-empty id must name an entity of
        // the requested class in the model, otherwise null is returned instead of an empty list,
        // and callers treat null as "nothing found".
        if ((resultEntityId == null ? "" : resultEntityId).length() > 0) {
            T resultEntity = entityModelManager.getEntity(entityModel, resultEntityId, clazz);
            if (resultEntity == null) {
                TRACER.error("", "", "Result Entity '{}' doesn't exist in model '{}' or is not an instance of '{}'", new Object[]{resultEntityId, entityModel.getIdentifier(), clazz.getName()});
                return null;
            }
        }

        List<EntityDependency> entityDependencyList = bucket.getContentEntities();
        for (EntityDependency edep : entityDependencyList) {
            T contentEntity = entityModelManager.getEntity(entityModel, edep.getDestinationEntity(), clazz);
            if (contentEntity != null) {
                // Dependencies whose destination is missing from the model or has another class
                // are skipped.
                if ((resultEntityId == null ? "" : resultEntityId).length() == 0 || ((Entity) contentEntity).getIdentifier().equals(resultEntityId)) {
                    entityList.add(contentEntity);
                }
            }
        }
        return entityList;
    }

    private EntityPlanning getEntityPlanning4Planning(EntityModel entityModel, String entityIdentifier) {
        EntityPlanning planning = new EntityPlanning();
        planning.setEntityModel(entityModel);
        planning.setIdentifier(entityIdentifier);
        // The returned planning entity is synthetic and is not looked up in the model; it is
        // always bound to the fixed JPA connector with instance "default" and to the Planning
        // class name as its connector entity.
        planning.setConConnector("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector:default");
        planning.setConConnectorEntity(Planning.class.getSimpleName());
        planning.setEntityType("connector");
        planning.setEntityClass(Planning.class.getSimpleName());
        return planning;
    }

    private List<EntityContentMetaData> getContentMetadataOfEntity(EntityModel entityModel, Entity parentEntity, String resultEntityId) {
        List<EntityContentMetaData> entityList = new ArrayList<EntityContentMetaData>();
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

        // For a Planning parent, every root ContentMetaData entity in the whole model that is
        // tagged for planning is collected first, regardless of resultEntityId. The parent's own
        // dependencies are then appended as well, so one entity can appear twice.
        if (parentEntity.getEntityClass().equals(Planning.class.getSimpleName())) {
            Map<String, Entity> allEntities = entityModel.getEntities();
            if ((null != allEntities) && (!allEntities.isEmpty())) {
                for (Entity entity : allEntities.values()) {
                    if ((null != entity) && entity.getEntityClass().equals("ContentMetaData") && entity.getTag().contains(PluginConfigTag.METADATA_PLANNING.getTag())) {
                        if (PubServerUtils.isRootMetaData(entity, allEntities)) {
                            entityList.add((EntityContentMetaData) entity);
                        }
                    }
                }
            }

        } else {
            // The existence check on resultEntityId is done only for non-planning parents; for a
            // Planning parent an unknown id just filters the dependency list to nothing.
            if ((resultEntityId == null ? "" : resultEntityId).length() > 0) {
                EntityContentMetaData resultEntity = entityModelManager.getEntity(entityModel, resultEntityId, EntityContentMetaData.class);
                if (resultEntity == null) {
                    TRACER.error("", "", "Result Entity '{}' doesn't exist in model '{}' or is not an instance of '{}'", new Object[]{resultEntityId, entityModel.getIdentifier(), EntityContentMetaData.class.getName()});
                    return null;
                }
            }
        }

        List<EntityDependency> entityDependencyList = parentEntity.getContentMetaDataEntities();
        for (EntityDependency edep : entityDependencyList) {
            EntityContentMetaData contentEntity = entityModelManager.getEntity(entityModel, edep.getDestinationEntity(), EntityContentMetaData.class);
            if (contentEntity != null) {
                if ((resultEntityId == null ? "" : resultEntityId).length() == 0) {
                    entityList.add(contentEntity);
                } else {
                    if (contentEntity.getIdentifier().equals(resultEntityId)) {
                        entityList.add(contentEntity);
                    }
                }
            }
        }

        return entityList;
    }

    private <T> List<T> getCordEntitiesOfBucket(EntityModel entityModel, EntityBucket bucket, String resultEntityId, Class<T> clazz) {
        List<T> entityList = new ArrayList<T>();
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

        // Same contract as getContentEntitiesOfBucket: an unknown resultEntityId returns null,
        // while no matching cords returns an empty list.
        if ((resultEntityId == null ? "" : resultEntityId).length() > 0) {
            T resultEntity = entityModelManager.getEntity(entityModel, resultEntityId, clazz);
            if (resultEntity == null) {
                TRACER.error("", "", "Result Entity '{}' doesn't exist in model '{}' or is not an instance of '{}'", new Object[]{resultEntityId, entityModel.getIdentifier(), clazz.getName()});
                return null;
            }
        }

        List<EntityDependency> entityDependencyList = bucket.getCordEntities();

        for (EntityDependency edep : entityDependencyList) {
            T cordEntity = entityModelManager.getEntity(entityModel, edep.getDestinationEntity(), clazz);
            if (cordEntity != null) {
                if ((resultEntityId == null ? "" : resultEntityId).length() == 0 || ((Entity) cordEntity).getIdentifier().equals(resultEntityId)) {
                    entityList.add(cordEntity);
                }
            }
        }

        return entityList;
    }

    private ConnectorEntity createConnectorEntity(Entity entity, Entity parentEntity) {
        String instance = getInstanceFromEntity(entity);
        // The parent's connector entity is passed alongside the cord's own, so the connector can
        // resolve the cord relative to its parent bucket. A null parent passes null.
        return ConnectorEntity.newInstance(instance, entity.getConConnectorEntity(), parentEntity == null ? null : parentEntity.getConConnectorEntity());
    }

    private String getInstanceFromEntity(Entity entity) {
        String str = entity.getConConnector();
        // Yields the text between the first and second colon only when the connector string has a
        // colon and does not end with one. For example "a.b.Connector:default" gives "default",
        // while "a:b:c" gives "b" and "a:" or "a" give "". A null connector id also gives "".
        return str != null && (!str.endsWith(":")) && str.contains(":") ? str.split(":")[1] : "";
    }
}
