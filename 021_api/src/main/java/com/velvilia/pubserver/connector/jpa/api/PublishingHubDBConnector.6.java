package com.velvilia.pubserver.connector.jpa.api;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.DBNames;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.PersistentData;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import com.velvilia.pubserver.util.XMLUtils;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.validation.ConstraintViolation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plug-in to store data into RDBMS. Requires JPA implementation.
 */
@Stateless(mappedName="com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector")
@LocalBean
@PubServerPlugin
@Interceptors({ConnectorInterceptor.class})
public class PublishingHubDBConnector extends PluginControlDefault implements ConnectorLocal, 
        ConnectorPersistLocal, DBNames, PublishingManagementConnector {

    protected static final Logger LOGGER = LoggerFactory.getLogger(PublishingHubDBConnector.class);



    /**
     * Persist function for MediaObject.
     */
    private void persistMediaObject(MediaObject mediaObject, ConnectorContext connectorContext) 
    throws ConnectorException {
        // check if parent exists
        if (!JPAUtils.exists(connectorContext, mediaObject.getMediaAsset().getIdentifier(), MediaAsset.class)) {
            throwReferencedEntityDataNotFoundDataException(mediaObject, mediaObject.getMediaAsset());
        }
        else {
            // check if already exists
            requireNotAlreadingExists(connectorContext, mediaObject);
            // prepare references
            ReferencesUtils.setReferences(connectorContext, mediaObject, mediaObject.getMediaAsset(), null);
            
            persistEntityDataAndPut2Cache(mediaObject, connectorContext);
        }
    }

    /**
     * Persist function for MediaAsset.
     */
    private void persistMediaAsset(final  MediaAsset mediaAsset, ConnectorContext connectorContext) 
    throws ConnectorException {
        // Any ConnectorException, including the duplicate check and a missing bucket, is only
        // traced and then swallowed. A failing MediaAsset therefore never aborts the enclosing
        // bucket persist.
        try {
            // check if already exists
            requireNotAlreadingExists(connectorContext, mediaAsset);     

            Map<String, PersistentData> cache = connectorContext.getCache();
            Bucket parentBucket = getBucket(mediaAsset, connectorContext);
            // prepare references
            ReferencesUtils.setReferences(connectorContext, mediaAsset, parentBucket, null);
            if (parentBucket != null) {
                // check cache
                if (cache.containsKey(getKey4Cache(parentBucket))) {
                    // The cached Bucket instance is preferred over the passed one, so every child
                    // points to the same object for this context.
                    mediaAsset.setBucket((Bucket)cache.get(getKey4Cache(parentBucket)));
                }
                else {
                    mediaAsset.setBucket(parentBucket);
                    cache.put(getKey4Cache(parentBucket), parentBucket);
                }
            } 
            else {
                // A MediaAsset without a resolvable bucket is rejected, but the catch below
                // swallows that rejection.
                throwReferencedEntityDataNotFoundDataException(mediaAsset, null);
            }
            
            persistEntityDataAndPut2Cache(mediaAsset, connectorContext);
        }
        catch (ConnectorException e) {
            LOGGER.trace("Exists: "+mediaAsset.getIdentifier()+" : "+mediaAsset.getIdentifier()+" : "+e.getMessage());
        }
    }

    /**
     * Persist function for KeyValue.
     */
    private void persistKeyValue(final KeyValue keyValue, ConnectorContext connectorContext) 
    throws ConnectorException {
        Map<String, PersistentData> cache = connectorContext.getCache();
        // check cache
        if (cache.get(getKey4Cache(keyValue)) != null) {
            return;
        }
        try {
            // check if already exists
            requireNotAlreadingExists(connectorContext, keyValue);
            
            Bucket parentBucket = getBucket(keyValue, connectorContext);
            // prepare references
            ReferencesUtils.setReferences(connectorContext, keyValue, parentBucket, null);
            // Unlike MediaAsset, a KeyValue may have no bucket. It is then persisted without one.
            if (parentBucket != null) {
                // check cache
                if (cache.containsKey(getKey4Cache(parentBucket))) {
                    keyValue.setBucket((Bucket)cache.get(getKey4Cache(parentBucket)));
                }
                else {
                    keyValue.setBucket(parentBucket);
                    cache.put(getKey4Cache(parentBucket), parentBucket);
                }
            } 
            
            persistEntityDataAndPut2Cache(keyValue, connectorContext);
            // The referenced KeyValue is persisted after this one. It shares the cache, so an
            // already persisted reference returns at once.
            if (keyValue.getRefKeyValue() != null) {
                this.persistKeyValue(keyValue.getRefKeyValue(), connectorContext);
            }

            if (!keyValue.getSubKeyValues().isEmpty()) {
                for (KeyValue kv: keyValue.getSubKeyValues()) {
                    // The parent link is set before the recursive call, so the child is persisted
                    // with its parent already assigned.
                    kv.setParentKeyValue(keyValue);
                    this.persistKeyValue(kv, connectorContext);
                }
            }
        }
        catch (ConnectorException e) {
            LOGGER.trace("Exists: "+keyValue.getIdentifier()+" : "+keyValue.getIdentifier()+" : "+e.getMessage());
        }
    }

    /**
     * Persist function for Cord.
     */
    private void persistCord(final Cord cord, ConnectorContext connectorContext) 
    throws ConnectorException {
        // Persisting a Cord is not wrapped in a catch, so a duplicate or a missing bucket
        // propagates to the caller, unlike buckets and key values.
        Map<String, PersistentData> cache = connectorContext.getCache();
        // check if already exists
        requireNotAlreadingExists(connectorContext, cord);
        
        /* Cord +
         *      + ContentBucket
         *      + SourceBucketId
         *          - Source Bucket
         *      + DestinationBucketId
         *          - Destination Bucket
         */
        if (cord.getContentBucket() != null) {
            // ContentBucket
            Bucket contentBucket = cord.getContentBucket();
            // check cache
            if (cache.containsKey(getKey4Cache(contentBucket))) {
                cord.setContentBucket((Bucket)cache.get(getKey4Cache(contentBucket)));
            } else {
                // find out if persistent
                Bucket findBucket = JPAUtils.getObjectByIdentifier(connectorContext, contentBucket.getIdentifier(), Bucket.class);
                // A content bucket found in the database is not reattached to the cord and not
                // cached. Only an unknown one is persisted along with its subtree.
                if (findBucket == null) {
                    // save the bucket and its sub structures
                    persistBucket(contentBucket, connectorContext);
                }
            }
        }
        
        if (cord.getSourceBucketId() != null) {
            // check cache
            if (cache.containsKey(getKey4Cache(Bucket.class, cord.getSourceBucketId()))) {
                // The source bucket is resolved by id, first from the cache and then from the
                // database. If it is in neither, persisting fails.
                cord.setSourceBucket((Bucket)cache.get(getKey4Cache(Bucket.class, cord.getSourceBucketId())));
            } else {
                Bucket findBucket = JPAUtils.getObjectByIdentifier(connectorContext, cord.getSourceBucketId(), Bucket.class);
                if (findBucket != null) {
                    cord.setSourceBucket(findBucket);
                    cache.put(getKey4Cache(findBucket), findBucket);
                }
                else {
                    throwReferencedEntityDataNotFoundDataException(cord, null);
                }
            }
        }

        if (cord.getDestinationBucketId() != null) {
            String key = getKey4Cache(Bucket.class, cord.getDestinationBucketId());
            // check cache
            if (cache.containsKey(key)) {
                cord.setDestinationBucket((Bucket)cache.get(key));
            }
            else {
                Bucket findBucket = JPAUtils.getObjectByIdentifier(connectorContext, cord.getDestinationBucketId(), Bucket.class);
                if (findBucket != null) {
                    cord.setDestinationBucket(findBucket);
                    cache.put(getKey4Cache(findBucket), findBucket);
                }
                else {
                    // not in the database: persist the destination bucket if given, otherwise fail
                    if (cord.getDestinationBucket() != null) {
                        // A destination bucket that exists neither in the cache nor in the
                        // database is created from the given object. Without that object the cord
                        // is rejected.
                        this.persistBucket(cord.getDestinationBucket(), connectorContext);
                        // do not add to cache, because this is also done
                        // in the persistBucket
                    }
                    else {
                        throwReferencedEntityDataNotFoundDataException(cord, null);
                    }
                }
            }
        }
        // References are prepared only after every bucket link is resolved, which is why this step
        // comes last here but first in the other persist methods.
        ReferencesUtils.setReferences(connectorContext, cord, null, null);

        persistEntityDataAndPut2Cache(cord, connectorContext);
    }

    /**
     * Persist function for Bucket.
     */
    private void persistBucket(final Bucket bucket, final ConnectorContext connectorContext) throws ConnectorException{
        String procName = "persistBucket: ";

        // The try covers only this bucket itself. If it already exists, the catch logs and falls
        // through, so its children below are still persisted.
        try {
            // check if already exists
            requireNotAlreadingExists(connectorContext, bucket);

            // An attached parent object wins over the parent id. The id lookup runs only when no
            // object is set.
            Bucket parentBucket = getParentBucket(bucket, connectorContext);
            // prepare references
            ReferencesUtils.setReferences(connectorContext, bucket, parentBucket, null);
            setParentBucket2EntityData(bucket, parentBucket, connectorContext);

            persistEntityDataAndPut2Cache(bucket, connectorContext);
            LOGGER.debug(procName+"Bucket "+bucket.getIdentifier()+" persisted.");
        }
        catch (ConnectorException e) {
            LOGGER.debug(procName+"Exists: "+bucket.getIdentifier()+" : "+bucket.getIdentifier()+e.getMessage());
        }

        // SubBuckets
        if ((bucket.getSubBuckets() != null) && (!bucket.getSubBuckets().isEmpty())) {
            for (Bucket curSubBucket: bucket.getSubBuckets()) {
                // Each child gets this bucket as its parent before recursing. The children are
                // persisted after their parent, so their references can resolve.
                curSubBucket.setParentBucket(bucket);
                persistBucket(curSubBucket, connectorContext);
            }
        }

        // KeyValues
        if ((bucket.getKeyValues() != null) && (!bucket.getKeyValues().isEmpty())) {
            for (KeyValue kv: bucket.getKeyValues()) {
                kv.setBucket(bucket);
                persistKeyValue(kv, connectorContext);
            }
        }

        // MediaAssets
        if ((bucket.getMediaAssets() != null) && (!bucket.getMediaAssets().isEmpty())) {
            for (MediaAsset ma: bucket.getMediaAssets()) {
                ma.setBucket(bucket);
                persistMediaAsset(ma, connectorContext);
            }
        }

        // Prices
        if ((bucket.getPrices() != null) && (!bucket.getPrices().isEmpty())) {
            for (Price price: bucket.getPrices()) {
                price.setBucket(bucket);
                persistPrice(price, connectorContext);
            }
        }

        // TableData
        if ((bucket.getTableData() != null) && (!bucket.getTableData().isEmpty())) {
            for (TableData tableData: bucket.getTableData()) {
                tableData.setBucket(bucket);
                persistTableData(tableData, connectorContext);
            }
        }

        // Texts
        if ((bucket.getTexts() != null) && (!bucket.getTexts().isEmpty())) {
            for (Text text: bucket.getTexts()) {
                text.setBucket(bucket);
                persistText(text, connectorContext);
            }
        }

        // Cords
        if ((bucket.getCords() != null) && (!bucket.getCords().isEmpty())) {
            for (Cord cord: bucket.getCords()) {
                // Cords in a bucket's list always take this bucket as their source. That takes
                // effect only when no source id is set, since the id branch in persistCord
                // overwrites it.
                cord.setSourceBucket(bucket);
            	persistCord(cord, connectorContext);
            }
        }
    }

    /**
     * Returns parent bucket, if available
     * @param bucket
     * @param connectorContext
     * @return
     */
    private Bucket getParentBucket(final Bucket bucket, final ConnectorContext connectorContext) {
        // When there is no parent object, the lookup is done by parent id. A missing parent yields
        // null, and the bucket is then treated as a root.
        return (bucket.getParentBucket() != null) 
        ? bucket.getParentBucket()
                : JPAUtils.getObjectByIdentifier(connectorContext, bucket.getParentBucketId(), Bucket.class);
    }
    
    /**
     * Returns parent planning, if available
     * @param planning
     * @param connectorContext
     * @return
     */
    private Planning getParentPlanning(final Planning planning, final ConnectorContext connectorContext) {
        return (planning.getParentPlanning() != null) 
        ? planning.getParentPlanning()
                : JPAUtils.getObjectByIdentifier(connectorContext, planning.getParentPlanningId(), Planning.class);
    }

    private void setParentBucket2EntityData(final Bucket bucket,
            final Bucket parentBucket,
            final ConnectorContext connectorContext) throws ConnectorException {
        if (parentBucket != null) {
            Map<String, PersistentData> cache = connectorContext.getCache();
            if (cache.containsKey(getKey4Cache(parentBucket))) {
                // The parent is resolved in order from the cache, then the database. A parent that
                // is in neither is rejected, even if it was passed as an object.
                bucket.setParentBucket((Bucket)cache.get(getKey4Cache(parentBucket)));
            } 
            else {
                // find parent in database 
                Bucket findParentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucket.getIdentifier(), Bucket.class);
                if (findParentBucket != null) {
                    bucket.setParentBucket(findParentBucket);
                    cache.put(getKey4Cache(findParentBucket), findParentBucket);
                } else {
                    throwReferencedEntityDataNotFoundDataException(bucket, null);
                }
            }
        }
    }
    
    private void setParentPlanning2EntityData(final Planning planning,
            final Planning parentPlanning,
            final ConnectorContext connectorContext) throws ConnectorException {
        if (parentPlanning != null) {
            Map<String, PersistentData> cache = connectorContext.getCache();
            if (cache.containsKey(getKey4Cache(parentPlanning))) {
                planning.setParentPlanning((Planning)cache.get(getKey4Cache(parentPlanning)));
            } 
            else {
                // find parent in database 
                Planning findParentPlanning = JPAUtils.getObjectByIdentifier(connectorContext, parentPlanning.getIdentifier(), Planning.class);
                if (findParentPlanning != null) {
                    planning.setParentPlanning(findParentPlanning);
                    cache.put(getKey4Cache(findParentPlanning), findParentPlanning);
                } else {
                    throwReferencedEntityDataNotFoundDataException(planning, null);
                }
            }
        }
    }

    /**
     * Persist one PersistentData
     * @param entityData
     * @param connectorContext
     * @throws ConnectorException 
     */    
    static void persistEntityDataAndPut2Cache(final PersistentData entityData, 
            final ConnectorContext connectorContext) throws ConnectorException {
        // The cache key is the concrete class name plus "|" plus the identifier, so a Bucket with
        // identifier "B1" keys as "...Bucket|B1". A hit means the object was already persisted or
        // fetched in this context, and returning early keeps a shared object from being persisted
        // twice.
        String keyForCache = getKey4Cache(entityData);
        EntityManager em = connectorContext.getEntityManager();
        Map<String, PersistentData> cache = connectorContext.getCache();
        if (cache.containsKey(keyForCache)) {
            // do nothing, already persisted
            return;
        }
        
        Object obj = JPAUtils.getObjectByIdentifier(connectorContext, entityData.getIdentifier(), entityData.getClass());
        if (obj != null) {
            // If the row already exists, this flag decides between reusing the stored instance and
            // failing. Reuse puts the database object into the cache, so later references bind to
            // the managed entity and not to the incoming copy.
            if (connectorContext.getConnectorConfig().isIgnoreAlreadyExistingOnPersist()) {
                LOGGER.info("persistEntityDataAndPut2Cache: (already exists) {} {}",(Object[])new Object[]{keyForCache, em});
                cache.put(keyForCache, (PersistentData)obj);
                return;
            } else {
                int errorCode = ErrorCodes.DUPLICATE_ENTITY_DATA.getErrorCode();
                throw ExceptionUtils.newConnectorException(
                        PublishingHubDBConnector.class,
                        errorCode,
                        new String[]{getKey4Cache(entityData)});
            }
        }
        else {
            LOGGER.trace("persistEntityDataAndPut2Cache: {} {}", keyForCache, em);
            // The cache entry is added only after persist, so a failing persist leaves no key
            // behind and a retry within the same context is not skipped.
            em.persist(entityData);
            cache.put(keyForCache, entityData);
        }
    }       

    /**
     * Merge one PersistentData
     * @param entityData
     * @param connectorContext
     * @throws ConnectorException 
     */    
    static <T extends PersistentData> T mergeEntityDataAndPut2Cache(T entityData, 
            final ConnectorContext connectorContext) throws ConnectorException {
        String key = getKey4Cache(entityData);
        try {
            LOGGER.trace("mergeEntityDataAndPut2Cache {} {}", entityData, connectorContext.getEntityManager());
            EntityManager em = connectorContext.getEntityManager();
            if (entityData instanceof Planning) {
                LOGGER.debug("Merging Planning: {}", XMLUtils.objectToXML(entityData));
            }
            // merge returns the managed instance and the argument stays detached, so the result is
            // reassigned and that result is what gets cached and returned. Callers must use the
            // returned object.
            entityData = em.merge(entityData);
            // Flushing here surfaces database errors inside the try, where they become
            // FAILED_TO_MERGE_DATA instead of appearing later at commit.
            em.flush();
            Map<String, PersistentData> cache = connectorContext.getCache();
            // The key is computed again from the merged instance. The key taken before the merge
            // is used only for error messages.
            String keyForCache = getKey4Cache(entityData);
            cache.put(keyForCache, entityData);

            return entityData;
        }
        catch (IllegalArgumentException iae) {
            // An IllegalArgumentException from merge is handled on its own. With the ignore flag
            // set, the unmerged argument is returned unchanged and nothing is cached.
            if (connectorContext.getConnectorConfig().isIgnoreNotExistingOnMerge()) {
                LOGGER.info("mergeEntityDataAndPut2Cache (not exists): {}", key, iae.getMessage());
                // ignore this
                return entityData;
            }
            else {
                int errorCode = ErrorCodes.FAILED_TO_MERGE_DATA.getErrorCode();
                throw ExceptionUtils.newConnectorException(PublishingHubDBConnector.class, errorCode, iae, 
                        new String[]{key, "mergeEntityDataAndPut2Cache"});
            }
        }
        catch (Exception e) {
            int errorCode = ErrorCodes.FAILED_TO_MERGE_DATA.getErrorCode();
            throw ExceptionUtils.newConnectorException(PublishingHubDBConnector.class, errorCode, e, 
                    new String[]{key, "mergeEntityDataAndPut2Cache"});
        }
    }       

    /**
     * Converts an EntityData to a key string for e.g. cache access. 
     * @param entityData
     * @return
     */
    static String getKey4Cache(final PersistentData entityData) {
        if (entityData != null) {   
            return getKey4Cache(entityData.getClass(), entityData.getIdentifier());
        }
        // A null entity maps to the fixed key "<NULL>", so all null lookups share one cache slot
        // and never throw.
        return "<NULL>";
    }

    /**
     * Converts an EntityDataRecord to a key string for e.g. cache access. 
     * @param entityDataRecord
     * @return
     */
    static String getKey4Cache(final EntityItem entityDataRecord) {
        if (entityDataRecord != null) {   
            return getKey4Cache(entityDataRecord.getDataClass().getEntityClass(), entityDataRecord.getIdentifier());
        }
        return "<NULL>";
    }    

    /**
     * Converts a class and an identifier to a key string for e.g. cache access. 
     * @param clazz
     * @param identifier
     * @return
     */
    static String getKey4Cache(final Class<?> clazz, final String identifier) {
        // The class comes first in the key, so equal identifiers in different entity types do not
        // collide.
        return clazz.getName()+"|"+identifier;
    }

    /**
     * Removes a list of objects
     * @param connectorContext
     * @param entityDataRecordList
     * @return true, if removing one of the objects returned true, false otherwise
     * @throws ConnectorException 
     */
    public boolean removeList(ConnectorContext connectorContext, final List<EntityItem> entityDataRecordList) throws ConnectorException {
        String procName = "removeList: ";
        boolean result = false;

        // A null or empty list returns false without opening a transaction.
        if ((entityDataRecordList != null) && (!entityDataRecordList.isEmpty())) {
            LOGGER.debug(procName+"size={}", entityDataRecordList.size());

            EntityManager entityManager = connectorContext.getEntityManager();
            EntityTransaction tr = entityManager.getTransaction();

            try {
                // sort before removing
                Collections.sort(entityDataRecordList, new EntityDataRemoveListComparator());
                tr.begin();
                for (EntityItem r: entityDataRecordList) {
                    // The removal runs first and is then OR'ed with the result, so every item is
                    // removed even after an earlier one returned true.
                    result = removeOneObject(connectorContext, r) || result;
                }

                // With logical deletion, the delete flag is spread to dependent data inside the
                // same transaction, before commit.
                if (!connectorContext.isPhysicalDelete()) {
                    propagateDeleteFlag(connectorContext);
                }

                tr.commit();

                LOGGER.debug(procName+"{} items committed.", entityDataRecordList.size());
            } catch (javax.persistence.RollbackException rbe) {
                // Bean validation violations arrive wrapped in the RollbackException. Each one is
                // logged before the wrapped ConnectorException is thrown.
                if (rbe.getCause() instanceof javax.validation.ConstraintViolationException) {
                    javax.validation.ConstraintViolationException cve = (javax.validation.ConstraintViolationException)rbe.getCause();
                    Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();
                    while (cveIterator.hasNext()) {
                        ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
                        LOGGER.error(procName+"violation: "+curViolationObj);
                    }
                }
                int errorCode = ErrorCodes.CANNOT_REMOVE_LIST.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, rbe, 
                        new String[]{procName, rbe.getMessage()});
            } catch (ConnectorException e) {
                // A ConnectorException can occur before begin or after the transaction has ended,
                // so rollback runs only while it is still active.
                if (tr.isActive()) {
                    tr.rollback();
                }
                throw e;
            }
            finally {
                // The entity manager is cleared on every path, so entities from this call are not
                // kept in its persistence context afterwards.
                clearEntityManager(entityManager);
            }
        }
        return result;
    }

    private boolean removeOneObject(ConnectorContext connectorContext, EntityItem entityDataRecord)
    throws ConnectorException {
        boolean result = false;
        if (entityDataRecord != null) {
            // A record without a data class cannot be looked up and fails with UNKNOWN_ENTITY. A
            // null record is simply skipped.
            if (entityDataRecord.getDataClass() == null) {
                int errorCode = ErrorCodes.UNKNOWN_ENTITY.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, 
                        new String[]{"removeOneObject", entityDataRecord.getIdentifier(), "Missing or unknown name of the entity class"});
            }
            Object obj = JPAUtils.getObjectByIdentifier(connectorContext, 
                    entityDataRecord.getIdentifier(), 
                    entityDataRecord.getDataClass().getEntityClass());
            // Objects that are missing or that are not EntityData are skipped, and the method
            // returns false for them.
            if (obj != null && obj instanceof EntityData) {
                result = removeOneObject(connectorContext, (EntityData)obj);
            }
        }
        return result;
    }
}
