package com.velvilia.pubserver.connector.jpa.api;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.CordPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.DBNames;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.KeyValuePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.PersistentData;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.PricePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.entitydata.TextPlanningReference;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.RollbackException;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.eclipse.persistence.jpa.JpaCache;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector")
@LocalBean
@PubServerPlugin
@Interceptors(ConnectorInterceptor.class)
public class PublishingHubDBConnector
        extends PluginControlDefault
        implements ConnectorLocal, ConnectorPersistLocal,
                   DBNames, PublishingManagementConnector {

    protected static final Logger LOGGER
        = LoggerFactory.getLogger(PublishingHubDBConnector.class);

    public List<EntityItem> persistList(ConnectorContext connectorContext, final List<EntityItem> entityItemList) throws ConnectorException {
        final String procName = "persistList: ";
        final EntityManager entityManager = connectorContext.getEntityManager();

        final List<EntityItem> res = new ArrayList<EntityItem>();
        // A null or empty list opens no transaction and returns an empty list. In that case the
        // entity manager is neither checked nor closed.
        if ((entityItemList != null) && !entityItemList.isEmpty()) {
            traverseDataList(entityItemList);
            try {
                if (entityManager == null) {
                    int errorCode = ErrorCodes.NO_JPA_MANAGER.getErrorCode();
                    throw ExceptionUtils.newConnectorException(this, errorCode);
                }
                final EntityTransaction tr = entityManager.getTransaction();
                try {
                    tr.begin();
                    // The counter starts at 1 so the progress log fires after every 250th item,
                    // not before the first one.
                    int i = 1;
                    // sort entityItemList
                    Collections.sort(entityItemList, new EntityDataPersistListComparator());
                    LOGGER.debug(procName + "size: " + (entityItemList != null ? entityItemList.size() : "0"));

                    for (final EntityItem entityItem : entityItemList) {
                        final EntityData item = entityItem.getValue();

                        LOGGER.debug(procName + "at " + item.toString());

                        logPersistProgress(entityItemList, i);
                        // A Context with a null or empty identifier aborts the whole batch before
                        // anything is written for it. The finally block rolls back the items
                        // already persisted in this transaction.
                        if ((item instanceof Context) && ((item.getIdentifier() == null) || item.getIdentifier().isEmpty())) {
                            int errorCode = ErrorCodes.NULL_ARGUMENT.getErrorCode();
                            throw ExceptionUtils.newNullArgumentException(this, errorCode,
                                new String[] {"persistList", "Context Identifier"
                                });
                        }
                        final EntityData ed = persistOneObject(connectorContext, item);
                        entityItem.setValue(ed);
                        res.add(entityItem);
                        i++;
                    }
                    tr.commit();
                    LOGGER.debug("persistList -> committed {} objects.", res.size());
                }
                finally {
                    // Runs whether the loop committed or threw: any transaction still active is
                    // rolled back, then the persistence context and shared query cache are dropped
                    // and the entity manager is closed. The entity manager therefore cannot be
                    // reused after one call, and any entity handed back in the result is detached.
                    clearEntityManager(entityManager);
                    // The per-call cache maps keys to objects already handled in this batch. It
                    // has to be emptied together with the entity manager, or a later call would
                    // find detached objects from a closed persistence context and skip persisting
                    // them.
                    connectorContext.getCache().clear();
                }
            }
            catch (RollbackException rbe) {
                if ((rbe.getCause() instanceof ConstraintViolationException)) {
                    final ConstraintViolationException cve = (ConstraintViolationException) rbe.getCause();
                    final Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();
                    while (cveIterator.hasNext()) {
                        final ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
                        LOGGER.error(procName + "violation: " + curViolationObj);
                    }
                }
                int errorCode = ErrorCodes.CANNOT_PERSIST_LIST.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, rbe, rbe.getMessage());
            }
            catch (ConnectorException e) {
                throw e;
            }
            catch (Exception e) {
                int errorCode = ErrorCodes.CANNOT_PERSIST_LIST.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
            }
        }

        return res;
    }

    /**
     * Logs only when i is a multiple of 250. For 1000 items that gives lines at 250, 500, 750 and
     * 1000.
     */
    private void logPersistProgress(final List<EntityItem> entityItemList, int i) {
        if ((i % 250) == 0) {
            LOGGER.debug("persistList -> processed {} of {} objects.", i, entityItemList.size());
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends EntityData> T persistOneObject(ConnectorContext connectorContext, final T entityData) throws ConnectorException {
        final String procName = "persistOneObject: ";
        boolean doRollback = false;
        final EntityManager em4transaction = connectorContext.getEntityManager();
        final Map<String, PersistentData> cache = connectorContext.getCache();
        if (em4transaction != null) {
            try {
                if (entityData != null) {
                    if (entityData.getContext() == null) {
                        entityData.setContext(new Context());
                    }
                    if (!cache.containsKey(getKey4Cache(entityData))) {
                        LOGGER.debug(procName + "start to persist " + entityData.getClass().getName() + " (identifier = " + entityData.getIdentifier() + ")");

                        // The instanceof chain is checked in order. A type that is a subclass of
                        // an earlier branch is handled by that earlier branch.
                        if (entityData instanceof Bucket) {
                            persistBucket((Bucket) entityData, connectorContext);
                        }
                        else if (entityData instanceof Cord) {
                            persistCord((Cord) entityData, connectorContext);
                        }
                        else if (entityData instanceof KeyValue) {
                            persistKeyValue((KeyValue) entityData, connectorContext);
                        }
                        else if (entityData instanceof MediaAsset) {
                            persistMediaAsset((MediaAsset) entityData, connectorContext);
                        }
                        else if (entityData instanceof MediaObject) {
                            persistMediaObject((MediaObject) entityData, connectorContext);
                        }
                        else if (entityData instanceof Planning) {
                            persistPlanning((Planning) entityData, connectorContext);
                        }
                        else if (entityData instanceof Price) {
                            persistPrice((Price) entityData, connectorContext);
                        }
                        else if (entityData instanceof TableData) {
                            persistTableData((TableData) entityData, connectorContext);
                        }
                        else if (entityData instanceof TableDataCell) {
                            persistTableDataCell((TableDataCell) entityData, connectorContext);
                        }
                        else if (entityData instanceof TableDataRow) {
                            persistTableDataRow((TableDataRow) entityData, connectorContext);
                        }
                        else if (entityData instanceof Text) {
                            persistText((Text) entityData, connectorContext);
                        }
                        else {
                            int errorCode = ErrorCodes.CANNOT_PERSIST_ENTITY_CLASS.getErrorCode();
                            throw ExceptionUtils.newConnectorException(this, errorCode, procName, entityData.getClass().getSimpleName());
                        }
                        LOGGER.debug(procName + "finished persisting " + entityData.getClass().getName() + " (identifier = " + entityData.getIdentifier() + ")");
                    }
                    else {
                        LOGGER.debug("\tFound in CACHE: " + entityData.getClass().getName() + "(identifier=" + entityData.getIdentifier() + ")");
                    }
                }
                else {
                    int errorCode = ErrorCodes.CANNOT_PERSIST_NULL.getErrorCode();
                    throw ExceptionUtils.newConnectorException(this, errorCode);
                }
            }
            catch (ConnectorException e) {
                doRollback = true;
                throw e;
            }
            catch (Exception e) {
                doRollback = true;
                LOGGER.trace("", e);
                int errorCode = ErrorCodes.CANNOT_PERSIST_ENTITY.getErrorCode();
                // getKey4Cache is called again while building the message. If the key itself
                // caused the failure, this call can throw too.
                throw ExceptionUtils.newConnectorException(this, errorCode, e, procName, entityData.getClass().getSimpleName(), getKey4Cache(entityData),
                    e.getClass().getName(), e.getMessage());
            }
            finally {
                // The rollback here only runs when this method failed. It ends the transaction
                // opened by persistList, so no later item in the batch can be written.
                // persistList's own cleanup then finds the transaction inactive.
                if (doRollback && em4transaction.getTransaction().isActive()) {
                    LOGGER.debug(procName + "Have to do rollback!");
                    em4transaction.getTransaction().rollback();
                }
            }
        }
        else {
            int errorCode = ErrorCodes.EM4TRANSACTION_IS_NULL.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode);
        }
        return entityData;
    }

    private void persistPlanning(Planning planning, ConnectorContext connectorContext) throws ConnectorException {
        // The parent is resolved and linked before the existence check and before the reference
        // lists are back-linked. The back-links make each reference row point at this planning
        // before it is persisted.
        Planning parentPlanning = getParentPlanning(planning, connectorContext);
        ReferencesUtils.setReferences(connectorContext, planning, parentPlanning, null);
        setParentPlanning2EntityData(planning, parentPlanning, connectorContext);
        requireNotAlreadingExists(connectorContext, planning);
        if ((planning.getBucketList() != null) && !planning.getBucketList().isEmpty()) {
            for (BucketPlanningReference reference : planning.getBucketList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getTextList() != null) && !planning.getTextList().isEmpty()) {
            for (TextPlanningReference reference : planning.getTextList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getPriceList() != null) && !planning.getPriceList().isEmpty()) {
            for (PricePlanningReference reference : planning.getPriceList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getMediaAssetList() != null) && !planning.getMediaAssetList().isEmpty()) {
            for (MediaAssetPlanningReference reference : planning.getMediaAssetList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getKeyValueList() != null) && !planning.getKeyValueList().isEmpty()) {
            for (KeyValuePlanningReference reference : planning.getKeyValueList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getCordList() != null) && !planning.getCordList().isEmpty()) {
            for (CordPlanningReference reference : planning.getCordList()) {
                reference.setPlanning(planning);
            }
        }
        // The planning is persisted before its sub-plannings, because each child is given this
        // instance as its parent first. The recursion has no depth limit, so a cyclic planning
        // tree never ends.
        persistEntityDataAndPut2Cache(planning, connectorContext);
        if ((planning.getListPlanning() != null) && !planning.getListPlanning().isEmpty()) {
            for (Planning subPlanning : planning.getListPlanning()) {
                subPlanning.setParentPlanning(planning);
                persistPlanning(subPlanning, connectorContext);
            }
        }
    }

    private void persistText(Text text, ConnectorContext connectorContext) throws ConnectorException {
        requireNotAlreadingExists(connectorContext, text);
        final Map<String, PersistentData> cache = connectorContext.getCache();
        final Bucket parentBucket = getBucket(text, connectorContext);
        ReferencesUtils.setReferences(connectorContext, text, parentBucket, null);
        // The existing link on the text decides whether the parent is valid, while the resolved
        // parentBucket is what gets stored. If the cache already holds that bucket, the cached
        // instance replaces it, so only one managed bucket instance exists per key.
        if (text.getBucket() != null) {
            if (cache.containsKey(getKey4Cache(parentBucket))) {
                text.setBucket((Bucket) cache.get(getKey4Cache(parentBucket)));
            }
            else {
                text.setBucket(parentBucket);
                cache.put(getKey4Cache(parentBucket), parentBucket);
            }
        }
        else {
            throwReferencedEntityDataNotFoundDataException(text, null);
        }
        persistEntityDataAndPut2Cache(text, connectorContext);
    }

    private void persistTableDataRow(final TableDataRow tableRow, ConnectorContext connectorContext) throws ConnectorException {
        requireNotAlreadingExists(connectorContext, tableRow);
        ReferencesUtils.setReferences(connectorContext, tableRow, tableRow.getTableData(), null);
        persistEntityDataAndPut2Cache(tableRow, connectorContext);
    }

    private void persistTableDataCell(TableDataCell tableCell, ConnectorContext connectorContext) throws ConnectorException {
        requireNotAlreadingExists(connectorContext, tableCell);
        ReferencesUtils.setReferences(connectorContext, tableCell, tableCell.getTableData(), null);
        persistEntityDataAndPut2Cache(tableCell, connectorContext);
    }

    /**
     * Any ConnectorException here, including "already exists" and missing-reference errors, is
     * logged at trace level and swallowed. The table data is then skipped silently and the batch
     * continues.
     */
    private void persistTableData(TableData tableData, ConnectorContext connectorContext) throws ConnectorException {
        try {
            requireNotAlreadingExists(connectorContext, tableData);
            final Map<String, PersistentData> cache = connectorContext.getCache();
            final Bucket parentBucket = getBucket(tableData, connectorContext);
            ReferencesUtils.setReferences(connectorContext, tableData, parentBucket, null);
            // A null parent bucket is allowed for table data. The entity is then persisted without
            // a bucket link.
            if (parentBucket != null) {
                if (cache.containsKey(getKey4Cache(parentBucket))) {
                    tableData.setBucket((Bucket) cache.get(getKey4Cache(parentBucket)));
                }
                else {
                    tableData.setBucket(parentBucket);
                    cache.put(getKey4Cache(parentBucket), parentBucket);
                }
            }
            persistEntityDataAndPut2Cache(tableData, connectorContext);
        }
        catch (ConnectorException e) {
            LOGGER.trace("Exists: " + tableData.getIdentifier() + " : " + tableData.getIdentifier());
        }
    }

    /**
     * Like persistTableData, every ConnectorException is swallowed at trace level. Even the
     * missing-bucket error thrown in the else branch only causes this price to be skipped.
     */
    private void persistPrice(Price price, ConnectorContext connectorContext) throws ConnectorException {
        try {
            requireNotAlreadingExists(connectorContext, price);
            final Map<String, PersistentData> cache = connectorContext.getCache();
            final Bucket parentBucket = getBucket(price, connectorContext);
            ReferencesUtils.setReferences(connectorContext, price, parentBucket, null);
            if (parentBucket != null) {
                if (cache.containsKey(getKey4Cache(parentBucket))) {
                    price.setBucket((Bucket) cache.get(getKey4Cache(parentBucket)));
                }
                else {
                    price.setBucket(parentBucket);
                    cache.put(getKey4Cache(parentBucket), parentBucket);
                }
            }
            else {
                throwReferencedEntityDataNotFoundDataException(price, null);
            }
            persistEntityDataAndPut2Cache(price, connectorContext);
        }
        catch (ConnectorException e) {
            LOGGER.trace("Exists: " + price.getIdentifier() + " : " + price.getIdentifier() + " : " + e.getMessage());
        }
    }

    /**
     * Patch values are applied first. The reference fields are then set explicitly, and only when
     * present, so a null in the patch never clears an existing reference. A key value with a
     * bucket id hangs under a bucket; otherwise its parent key value is used as the reference.
     */
    private void mergeKeyValue(KeyValue keyValue, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(keyValue, entityItem.getPatch());
        final KeyValue refKeyValue = (KeyValue) entityItem.getPatch().get(KeyValue.properties.refKeyValue.name());
        final String refKeyValueId = (String) entityItem.getPatch().get(KeyValue.properties.refKeyValueId.name());
        if (refKeyValueId != null) {
            keyValue.setRefKeyValueId(refKeyValueId);
        }
        if (refKeyValue != null) {
            keyValue.setRefKeyValue(refKeyValue);
        }
        if (keyValue.getBucketId() != null) {
            ReferencesUtils.setReferences(connectorContext, keyValue, getBucket(keyValue, connectorContext), null);
            final String parentBucketId = (String) entityItem.getPatch().get("bucketId");
            // Re-parenting happens only when the patch carries a bucketId that differs from the
            // current one after the patch was applied.
            if ((keyValue.getBucket() != null) && (parentBucketId != null) && !parentBucketId.equals(keyValue.getBucketId())) {
                final Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
                keyValue.setBucket(parentBucket);
            }
        }
        else {
            ReferencesUtils.setReferences(connectorContext, keyValue, getParentKeyValue(keyValue, connectorContext), null);
        }
        mergeEntityDataAndPut2Cache(keyValue, connectorContext);
    }

    private KeyValue getParentKeyValue(KeyValue keyValue, ConnectorContext connectorContext) {
        return ((keyValue.getParentKeyValue() != null) ? keyValue.getParentKeyValue() : JPAUtils.getObjectByIdentifier(connectorContext, keyValue.getParentKeyValueId(),
            KeyValue.class));
    }

    private Bucket getBucket(KeyValue keyValue, ConnectorContext connectorContext) {
        return ((keyValue.getBucket() != null) ? keyValue.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, keyValue.getBucketId(), Bucket.class));
    }

    private void mergeCord(Cord cord, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(cord, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, cord, null, null);
        mergeEntityDataAndPut2Cache(cord, connectorContext);
    }

    /**
     * Patch values are applied twice: once before the old children are removed, and again after
     * re-parenting. The second pass makes sure patch values win over anything changed in between.
     * The merged instance returned from merge becomes the parent of the new children, not the
     * detached input.
     */
    private void mergeBucket(Bucket bucket, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        final Map<String, Object> values = entityItem.getPatch();
        JPAUtils.setValues4EntityData(bucket, values);
        final String bucketId = bucket.getIdentifier();
        removeChildrenOfBucket(connectorContext, bucketId, values);
        final String parentBucketId = (String) values.get(Bucket.properties.parentBucketId.name());
        // The parent is changed only when the entity already has a parent and the patch names a
        // different id. A bucket without a parent is never given one here.
        if ((bucket.getParentBucket() != null) && (parentBucketId != null) && !parentBucketId.equals(bucket.getParentBucketId())) {
            final Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            bucket.setParentBucket(parentBucket);
        }
        JPAUtils.setValues4EntityData(bucket, values);
        ReferencesUtils.setReferences(connectorContext, bucket, getParentBucket(bucket, connectorContext), null);

        bucket = mergeEntityDataAndPut2Cache(bucket, connectorContext);
        persistChildrenOfBucket(bucket, connectorContext, values);
    }

    /**
     * This method removes the children of the bucket that will
     * be replaced with a new set of children.
     *
     * @param connectorContext
     * @param bucketId
     * @param values
     * @throws ConnectorException
     */
    private void removeChildrenOfBucket(ConnectorContext connectorContext, final String bucketId, final Map<String, Object> values) throws ConnectorException {
        // Only the child kinds present as keys in the patch are deleted and then replaced. An
        // absent key leaves those children untouched, while an empty list deletes all of them.
        final Object childBuckets = values.get(Bucket.properties.subBuckets.toString());
        final Object cords = values.get(Bucket.properties.cords.toString());
        final Object keyValues = values.get(Bucket.properties.keyValues.toString());
        final Object mediaAssets = values.get(Bucket.properties.mediaAssets.toString());
        final Object prices = values.get(Bucket.properties.prices.toString());
        final Object tables = values.get(Bucket.properties.tableData.toString());
        final Object texts = values.get(Bucket.properties.texts.toString());
        // delete base entity data
        if (childBuckets != null) {
            List<Bucket> oldChildBuckets = getChildBuckets(connectorContext, bucketId, null, null, null, "");
            removeEntityData(oldChildBuckets, connectorContext);
        }
        if (cords != null) {
            // Cords are fetched in both directions, so cords that point at this bucket from
            // elsewhere are deleted as well.
            List<Cord> oldCords = getCordsOfBuckets(connectorContext, bucketId, null, null, ConnectorRemote.Direction.BOTH, "");
            removeEntityData(oldCords, connectorContext);
        }
        if (keyValues != null) {
            removeEntityData(getKeyValuesOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
        if (mediaAssets != null) {
            removeEntityData(getMediaAssetsOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
        if (prices != null) {
            removeEntityData(getPricesOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
        if (tables != null) {
            removeEntityData(getTableDataOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
        if (texts != null) {
            removeEntityData(getTextsOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
    }

    /**
     * Persist the new bunch of EntityData related to the bucket
     * that has been just updated.
     *
     * @param bucket
     * @param connectorContext
     * @param values
     * @throws ConnectorException
     */
    @SuppressWarnings("unchecked")
    private void persistChildrenOfBucket(Bucket bucket, ConnectorContext connectorContext, final Map<String, Object> values) throws ConnectorException {
        final Object childBuckets = values.get(Bucket.properties.subBuckets.toString());
        final Object cords = values.get(Bucket.properties.cords.toString());
        final Object keyValues = values.get(Bucket.properties.keyValues.toString());
        final Object mediaAssets = values.get(Bucket.properties.mediaAssets.toString());
        final Object prices = values.get(Bucket.properties.prices.toString());
        final Object tables = values.get(Bucket.properties.tableData.toString());
        final Object texts = values.get(Bucket.properties.texts.toString());
        // persist sub elements of bucket
        if (childBuckets != null) {
            // Each child is re-linked to the merged bucket before it is persisted, so references
            // resolve to the managed instance. The patch values are cast unchecked, so a value of
            // the wrong type fails with ClassCastException while iterating.
            for (Bucket newItem : (List<Bucket>) childBuckets) {
                newItem.setParentBucket(bucket);
                persistBucket(newItem, connectorContext);
            }
        }
        if (cords != null) {
            for (Cord newItem : (List<Cord>) cords) {
                newItem.setSourceBucket(bucket);
                persistCord(newItem, connectorContext);
            }
        }
        if (keyValues != null) {
            for (KeyValue item : (List<KeyValue>) keyValues) {
                item.setBucket(bucket);
                persistKeyValue(item, connectorContext);
            }
        }
        if (mediaAssets != null) {
            for (MediaAsset item : (List<MediaAsset>) mediaAssets) {
                item.setBucket(bucket);
                persistMediaAsset(item, connectorContext);
            }
        }
        if (prices != null) {
            for (Price item : (List<Price>) prices) {
                item.setBucket(bucket);
                persistPrice(item, connectorContext);
            }
        }
        if (tables != null) {
            for (TableData item : (List<TableData>) tables) {
                item.setBucket(bucket);
                persistTableData(item, connectorContext);
            }
        }
        if (texts != null) {
            for (Text item : (List<Text>) texts) {
                item.setBucket(bucket);
                persistText(item, connectorContext);
            }
        }
    }

    /**
     * The cleanup is best effort: errors during rollback, clear or query-cache clearing are only
     * logged, and close still runs. The cast assumes the EclipsePersistence cache implementation.
     */
    private static void clearEntityManager(final EntityManager em) {
        if (em != null) {
            try {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.clear();
                ((JpaCache) em.getEntityManagerFactory().getCache()).clearQueryCache();
            }
            catch (Exception e) {
                LOGGER.error("{}", e.getMessage(), e);
            }
            finally {
                em.close();
            }
        }
    }

}
