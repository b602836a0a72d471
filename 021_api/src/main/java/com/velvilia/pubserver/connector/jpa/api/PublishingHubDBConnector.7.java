package com.velvilia.pubserver.connector.jpa.api;
import com.velvilia.pubserver.entity.ProposedEntities;
import com.velvilia.pubserver.entity.ProposedEntity;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.DBNames;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.RollbackException;
import javax.persistence.TypedQuery;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.eclipse.persistence.jpa.JpaCache;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector")
@LocalBean
@PubServerPlugin
@Interceptors({ ConnectorInterceptor.class })
public class PublishingHubDBConnector extends PluginControlDefault implements ConnectorLocal, ConnectorPersistLocal, DBNames, PublishingManagementConnector {

    protected static final Logger LOGGER = LoggerFactory.getLogger(PublishingHubDBConnector.class);

    // Deletes one entity and, for a Bucket, all its child buckets, cords, key values, media
    // assets, prices, table data and texts by recursing through removeEntityData. Physical delete
    // removes rows; otherwise the "deleted" field is set to the context's deleted value and
    // merged. Returns true only when the path completes; false when an IllegalArgumentException is
    // swallowed under isIgnoreNotExistingOnRemove.
    private boolean removeOneObject(ConnectorContext connectorContext, EntityData entityData) throws ConnectorException {

        boolean result = false;
        EntityManager entityManager = connectorContext.getEntityManager();
        Field delField = null;
        Field idField = null;;
        try {
            // Reflection is used because "deleted" and "id" are read and written on any EntityData
            // subclass; getDeclaredField only sees fields declared on the concrete class, so a
            // subclass that inherits them fails with NoSuchFieldException and ends in the generic
            // Exception branch.
            delField = (Field) entityData.getClass().getDeclaredField("deleted");
            delField.setAccessible(true);

            idField = (Field) entityData.getClass().getDeclaredField("id");
            idField.setAccessible(true);

            // Unboxing throws NullPointerException if the id is null, which is reported through
            // the generic Exception branch.
            int entityDataId = (Integer) idField.get(entityData);

            if (connectorContext.isPhysicalDelete()) {
                if (entityData instanceof Bucket) {
                    // Children are removed before the bucket itself so the bucket row is not
                    // deleted while rows still reference it. Each child query gets its own cloned
                    // context so the recursion does not share per-call state with this one.
                    removeEntityData(getChildBuckets(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getCordsOfBuckets(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getKeyValuesOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getMediaAssetsOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getPricesOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getTableDataOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getTextsOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                } else
                if (entityData instanceof KeyValue) {
                    // Other key values that point at this one through refKeyValue are unlinked
                    // first, so removing this row leaves no dangling reference.
                    Query query = entityManager.createQuery("UPDATE KeyValue SET refKeyValue=NULL WHERE refKeyValue.identifier=:identifier");
                    query.setParameter("identifier", ((KeyValue)entityData).getIdentifier());
                    query.executeUpdate();
                }
                else if (entityData instanceof MediaAsset) {
                    ((MediaAsset)entityData).setBucket(null);
                }
                else if (entityData instanceof Planning) {
                    // Sub planning is handled by PlanningUtils with a cloned context;
                    // removeSubPlanning also sets the planning's deleted flag to 1 before that.
                    removeSubPlanning(connectorContext.clone(), entityManager, (Planning) entityData);
                }
                LOGGER.trace("removeOneObject {} {} marked={}", entityData, entityManager, connectorContext.getDeleted());
                // merge returns the managed instance; remove must be called on that instance, not
                // on the possibly detached argument.
                entityData = entityManager.merge(entityData);
                entityManager.remove(entityData);
                // Flushing here makes each removal hit the database at once, so errors surface
                // inside this try block and are mapped to connector error codes.
                entityManager.flush();
            } else {
                LOGGER.trace("removeOneObject {} entityManager={} mark deleted={}", entityData, entityManager.hashCode(), connectorContext.getDeleted());

                // Soft delete cascades to the same child kinds as physical delete, so children
                // carry the same deleted marker as their bucket.
                if (entityData instanceof Bucket) {
                    removeEntityData(getChildBuckets(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getCordsOfBuckets(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getKeyValuesOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getMediaAssetsOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getPricesOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getTableDataOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getTextsOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                }
                delField.set(entityData, connectorContext.getDeleted());
                entityData = entityManager.merge(entityData);
                entityManager.flush();
            }
            result = true;
        } catch (IllegalArgumentException e) {
            String key = getKey4Cache(entityData);
            if (connectorContext.getConnectorConfig().isIgnoreNotExistingOnRemove()) {
                LOGGER.info("removeOneObject (not exists): {} {}", key, e.getMessage());
            } else {
                throw ExceptionUtils.newConnectorException(this, ErrorCodes.FAILED_TO_MERGE_DATA.getErrorCode(),
                        e, new String[]{key, "removeOneObject"});
            }
        } catch (ConnectorException e) {
            throw e;
        } catch (IllegalStateException e) {
            throw ExceptionUtils.newConnectorException(this, ErrorCodes.ERROR_WHILE_REMOVE.getErrorCode(),
                    e, new String[]{"removeOneObject", e.getMessage()});
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(this, ErrorCodes.UNKNOWN_ENTITY.getErrorCode(),
                    e, new String[]{"removeOneObject", entityData.getIdentifier(), e.getMessage()});
        } finally {
            // Accessibility is reset in all cases, including after a failure partway through.
            if (delField != null) delField.setAccessible(false);
            if (idField != null) idField.setAccessible(false);
        }

        return result;
    }

    private List<? extends EntityData> getTextsOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getTextsByBucketId", Text.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getKeyValuesOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getKeyValuesByBucketId", KeyValue.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getMediaAssetsOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getMediaAssetsByBucketId", MediaAsset.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getPricesOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getPricesByBucketId", Price.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getTableDataOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getTableDatasByBucketId", TableData.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getCordsOfBuckets(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getCordsByBucketId", Cord.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getChildBuckets(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getChildBucketsByBucketId", Bucket.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    // Marks the planning as deleted (value 1) and hands the rest to PlanningUtils; the
    // entityManager argument is not used here.
    public void removeSubPlanning(ConnectorContext connectorContext, EntityManager entityManager, Planning planning) throws ConnectorException {
        planning.setDeleted(1);

        PlanningUtils.removePlanning(planning, connectorContext);
    }

    public List<Planning> getPlanningOfBucket(String identifier, String entityIdentifier, String modelIdentifier, int deleted) throws ConnectorException, DataSourceException, NotImplementedException {

        final ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null);
        return getPlanningOfBucket(connectorContext, identifier, entityIdentifier, modelIdentifier, deleted);
    }

    private List<Planning> getPlanningOfBucket(ConnectorContext connectorContext, String identifier, String entityIdentifier, String modelIdentifier, int deleted) {
        List<Planning> result = new ArrayList<Planning>();
        TypedQuery<Planning> query = connectorContext.getEntityManager().createNamedQuery("DB_Connector.getPlanningOfBucket", Planning.class);
        query.setParameter("bucketModelId",modelIdentifier);
        query.setParameter("entityBucketId",entityIdentifier);
        query.setParameter("bucketId",identifier);
        query.setParameter("deleted",deleted);
        result = query.getResultList();
        return result;
    }

    // Variant with fixed model "dev01", entity "product" and deleted 0; only non-deleted plannings
    // match.
    private List<Planning> getPlanningOfBucket(ConnectorContext connectorContext, String identifier) {
        List<Planning> result = new ArrayList<Planning>();
        TypedQuery<Planning> query = connectorContext.getEntityManager().createNamedQuery("DB_Connector.getPlanningOfBucket", Planning.class);
        query.setParameter("bucketModelId","dev01");
        query.setParameter("entityBucketId","product");
        query.setParameter("bucketId",identifier);
        query.setParameter("deleted",0);
        result = query.getResultList();
        return result;
    }

    // Null or empty lists are a no-op. Items are removed one by one, so a failure stops the loop
    // and leaves earlier items already flushed.
    private void removeEntityData(List<? extends EntityData> items, ConnectorContext connectorContext) throws ConnectorException {
        if (items != null && !items.isEmpty()) {
            for (EntityData item : items) {
                removeOneObject(connectorContext, item);
            }
        }
    }

    // Runs a native update in its own transaction and returns the affected row count, or 0 on any
    // failure after rolling back. A return of 0 therefore does not tell a failure apart from an
    // update that matched no rows.
    private int executeNativeCallImpl(ConnectorContext connectorContext,String call){
        String procName = "executeNativeCallImpl: ";
        EntityManager entityManager = connectorContext.getEntityManager();
        Query query = entityManager.createNativeQuery(call);
        EntityTransaction tr = entityManager.getTransaction();

        try {
            tr.begin();
            int count = query.executeUpdate();
            tr.commit();
            return count;
        }catch (RollbackException rbe){
            LOGGER.error("Cannot execute native call: {}", call, rbe);
            if (tr != null && tr.isActive()) {
                tr.rollback();
            }
            if (rbe.getCause() instanceof ConstraintViolationException){
                ConstraintViolationException cve = (ConstraintViolationException)rbe.getCause();
                Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();
                while (cveIterator.hasNext()){
                    ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
                    LOGGER.error(procName + "violation: " + curViolationObj);
                }
            }
            return 0;
        }catch (Exception e) {
            LOGGER.error("Cannot execute native call: {}", call, e);
            if (tr != null && tr.isActive()) {
                tr.rollback();
            }
            return 0;
        }finally {
            // Native SQL bypasses the JPA cache, so the entity cache and the EclipseLink query
            // cache are cleared in every case to avoid stale reads. The entity manager is closed
            // afterwards, so the context's manager cannot be used again after this call.
            if (entityManager != null) {
                entityManager.clear();
                entityManager.getEntityManagerFactory().getCache().evictAll();
                ((JpaCache)entityManager.getEntityManagerFactory().getCache()).clearQueryCache();
                entityManager.close();
            }
        }
    }

    // Results are unchecked casts from the native query's raw list; clazz is not used. The entity
    // manager is closed afterwards, so the context must not be used again.
    private  <T,J> List<T> executeNativeQueryImpl(ConnectorContext connectorContext, String call, Class<J> clazz){
        EntityManager entityManager = connectorContext.getEntityManager();
        LOGGER.trace("executeNativeQueryImpl {}", entityManager);
        List<T> res = new ArrayList<T>();
        Query query = entityManager.createNativeQuery(call);
        res = (List<T>)query.getResultList();
        entityManager.clear();
        entityManager.close();
        return res;
    }

    private List<TableData> getTableDataByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country",  JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        // A null search string is passed so the like pattern is built without a filter and the
        // query matches by identifier only.
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));
        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableDataByIdentifier", TableData.class);
    }

    private List<Context> getContextList(ConnectorContext connectorContext) {
        EntityManager entityManager = connectorContext.getEntityManager();
        TypedQuery<Context> query = entityManager.createNamedQuery("Context.findAll", Context.class);
        LOGGER.trace("getContextList {}", entityManager);
        return query.getResultList();
    }


    private List<TableData> getTableData(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("country",  JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableData", TableData.class);
    }

    private List<TableData> getTableDataByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("country",  JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        // A null group needs its own named query because an equality comparison with a NULL
        // parameter does not match NULL columns.
        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableDataByGroupIdentifierCheckNULL", TableData.class);
        } else {
            connectorContext.put("groupIdentifier", groupIdentifier);
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableDataByGroupIdentifier", TableData.class);
        }
    }

    private List<TableData> getTableDataOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country",  JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableDataOfBucket", TableData.class);
    }

    // Collects, for one origin, every entity kind's identifier together with its parent bucket
    // identifier. Cords also carry the destination bucket and an optional content bucket. Each
    // query returns five columns, and unused columns are filled with '' so all rows share one
    // shape.
    private ProposedEntities getProposedEntities(ConnectorContext connectorContext, final String origin) throws ConnectorException {

        EntityManager entityManager = connectorContext.getEntityManager();
        LOGGER.trace("getProposedEntities {}", entityManager);

        String[] jpqls = {
                "SELECT DISTINCT 'Bucket', bu.entityBucketId, pb.entityBucketId, '', '' FROM Bucket bu LEFT JOIN bu.parentBucket pb WHERE bu.origin=:origin",
                "SELECT DISTINCT 'KeyValue', kv.entityKeyValueId, pb.entityBucketId, '', '' FROM KeyValue kv INNER JOIN kv.bucket pb WHERE kv.origin=:origin AND kv.entityKeyValueId > ''",
                "SELECT DISTINCT 'MediaAsset', ma.entityMediaAssetId, pb.entityBucketId, '', '' FROM MediaAsset ma INNER JOIN ma.bucket pb WHERE ma.origin=:origin",
                "SELECT DISTINCT 'Price', pr.entityPriceId, pb.entityBucketId, '', '' FROM Price pr INNER JOIN pr.bucket pb WHERE pr.origin=:origin",
                "SELECT DISTINCT 'TableData', td.entityTableDataId, pb.entityBucketId, '', '' FROM TableData td INNER JOIN td.bucket pb WHERE td.origin=:origin",
                "SELECT DISTINCT 'Text', tx.entityTextId, pb.entityBucketId, '', '' FROM Text tx INNER JOIN tx.bucket pb WHERE tx.origin=:origin AND tx.entityTextId > ''",
                "SELECT DISTINCT 'Cord', co.entityCordId, sb.entityBucketId, db.entityBucketId, cb.entityBucketId FROM Cord co INNER JOIN co.sourceBucket sb INNER JOIN co.destinationBucket db LEFT JOIN co.contentBucket cb WHERE co.origin=:origin"
        };

        ProposedEntities result = new ProposedEntities();
        Object[] cols;
        try {
            for (String jpql : jpqls) {
                Query query = entityManager.createQuery(jpql);
                // A null origin is queried as the empty string, so it matches rows whose origin is
                // '' and not rows whose origin is NULL.
                query.setParameter("origin", origin == null ? "" : origin);
                for (Object obj : query.getResultList()) {
                    cols = (Object[]) obj;
                    ProposedEntity ie = new ProposedEntity(cols[0], cols[1], cols[2],
                            "".equals(cols[3]) ? null : cols[3],
                            "".equals(cols[4]) ? null : cols[4]);

                    result.items.add(ie);
                }
            }
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(this, ErrorCodes.GET_PROPOSED_ENTITIES_FAILED.getErrorCode(),
                    e, new String[]{origin});
        }

        return result;
    }

    // Returns the distinct non-null origins across all entity tables; the set removes duplicates
    // across tables, and the order of the list is unspecified.
    private List<String> getOrigins(ConnectorContext connectorContext) throws ConnectorException {
        EntityManager entityManager = connectorContext.getEntityManager();
        LOGGER.trace("getOrigins {}", entityManager);

        String[] jpqls = {
                "SELECT DISTINCT bu.origin FROM Bucket bu",
                "SELECT DISTINCT kv.origin FROM KeyValue kv",
                "SELECT DISTINCT ma.origin FROM MediaAsset ma",
                "SELECT DISTINCT pr.origin FROM Price pr",
                "SELECT DISTINCT td.origin FROM TableData td",
                "SELECT DISTINCT tx.origin FROM Text tx",
                "SELECT DISTINCT co.origin FROM Cord co"
        };

        Set<String> origins = new HashSet<String>();
        try {
            for (String jpql : jpqls) {
                Query query = entityManager.createQuery(jpql);
                for (Object origin : query.getResultList()) {
                    if (origin != null) {
                        origins.add(origin.toString());
                    }
                }
            }
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(this, ErrorCodes.GET_ORIGINS_FAILED.getErrorCode(), e, new String[0]);
        }
        List<String> res = new ArrayList<String>();
        res.addAll(origins);
        return res;
    }

    // Items found while traversing are collected first and appended after the loop, because adding
    // to entityItemList during the for-each would throw ConcurrentModificationException. Keying
    // additions by string keeps one insert per key.
    private void traverseDataList(final List<EntityItem> entityItemList) {
        Set<String> arrangeMap = new HashSet<String>();
        Map<String,EntityData> additions = new HashMap<String,EntityData>();
        for (EntityItem item : entityItemList) {
            traverseDataItem(item.getValue(), arrangeMap, additions);
        }
        for (EntityData entityData : additions.values()) {
            entityItemList.add(EntityItem.instanceForInsert(entityData));
        }
        if (LOGGER.isTraceEnabled()) {
            logData(entityItemList);
        }
    }

}
