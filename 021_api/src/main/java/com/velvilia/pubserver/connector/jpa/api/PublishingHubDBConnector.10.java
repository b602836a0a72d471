package com.velvilia.pubserver.connector.jpa.api;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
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
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.RollbackException;

@Stateless(
        mappedName = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector")
@LocalBean
@PubServerPlugin
@Interceptors(ConnectorInterceptor.class)
public class PublishingHubDBConnector
        extends PluginControlDefault
        implements ConnectorLocal, ConnectorPersistLocal, DBNames, PublishingManagementConnector {

    /**
     * Copies a nonzero deleted flag from each parent down to its children, so that the later bulk
     * delete can select every row by its own flag alone. It has to run inside the caller's
     * transaction, before any reference is set to NULL, because each statement reads the flag
     * through the parent reference.
     */
    private void propagateDeleteFlag(final ConnectorContext connectorContext) {

        // Order matters: a parent's flag is copied before the statements that read it from that
        // parent. For example, MediaAsset gets its flag from Bucket before MediaObject reads it
        // from MediaAsset, and TableDataRow is set before TableDataCell.
        final String[] JPQLs = new String[]{
                "UPDATE Cord AS t          "
                        + "SET t.deleted = t.destinationBucket.deleted "
                        + "WHERE t.destinationBucket.deleted != 0",

                "UPDATE Cord AS t          "
                        + "SET t.deleted = t.sourceBucket.deleted "
                        + "WHERE t.sourceBucket.deleted != 0",

                "UPDATE MediaAsset AS t    "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE MediaObject AS t   "
                        + "SET t.deleted = t.mediaAsset.deleted "
                        + "WHERE t.mediaAsset.deleted != 0",

                "UPDATE Price AS t         "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE TableData AS t     "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE TableDataRow AS t  "
                        + "SET t.deleted = t.tableData.deleted "
                        + "WHERE t.tableData.deleted != 0",

                "UPDATE TableDataCell AS t "
                        + "SET t.deleted = t.tableRow.deleted "
                        + "WHERE t.tableRow.deleted != 0",

                // Text
                "UPDATE Text AS t "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE Text AS t "
                        + "SET t.deleted = t.mediaAsset.deleted "
                        + "WHERE t.mediaAsset.deleted != 0",

                // KeyValue
                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.bucketMetaData.deleted "
                        + "WHERE t.bucketMetaData.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.cord.deleted "
                        + "WHERE t.cord.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.mediaAsset.deleted "
                        + "WHERE t.mediaAsset.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.mediaObject.deleted "
                        + "WHERE t.mediaObject.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.metaDataParent.deleted "
                        + "WHERE t.metaDataParent.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.price.deleted "
                        + "WHERE t.price.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.tableData.deleted "
                        + "WHERE t.tableData.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.tableRow.deleted "
                        + "WHERE t.tableRow.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.tableCell.deleted "
                        + "WHERE t.tableCell.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.text.deleted "
                        + "WHERE t.text.deleted != 0",

                // repeated so that the flag reaches nested parent levels
                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                // Planning, repeated so that the flag reaches nested parent levels
                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",

                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",

                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",

                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",

                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",
        };

        // These are bulk updates, so they run directly against the database and skip the entities
        // already loaded in the persistence context.
        for (final String JPQL : JPQLs) {
            connectorContext.getEntityManager().createQuery(JPQL).executeUpdate();
        }

    }

    /**
     * Physically removes every row whose deleted flag is nonzero, including children that only get
     * their flag from propagateDeleteFlag. Everything runs in one resource-local transaction:
     * either all statements commit or none do. The entity manager is closed afterwards, so the
     * context must not be used again.
     */
    public void removePhysicalByJpql(final ConnectorContext connectorContext) throws ConnectorException {

        final EntityManager entityManager = connectorContext.getEntityManager();

        final EntityTransaction tr = entityManager.getTransaction();

        try {

            tr.begin();

            // Must come before the NULL updates below, which clear the parent references that
            // propagation reads.
            propagateDeleteFlag(connectorContext);

            // First every marked row has its outgoing references set to NULL. Then the rows are
            // deleted children-first, ending with Bucket and Planning, so that no delete leaves a
            // dangling reference from another marked row.
            final String[] JPQLs = new String[]{
                    "UPDATE Bucket AS t SET t.parentBucket = NULL WHERE t.deleted != 0",

                    "UPDATE MediaAsset AS t SET t.bucket = NULL WHERE t.deleted != 0",

                    "UPDATE MediaObject AS t SET t.mediaAsset = NULL WHERE t.deleted != 0",

                    "UPDATE Price AS t SET t.bucket = NULL WHERE t.deleted != 0",

                    "UPDATE TableData AS t SET t.bucket = NULL WHERE t.deleted != 0",

                    "UPDATE TableDataRow AS t SET t.tableData = NULL WHERE t.deleted != 0",

                    "UPDATE TableDataCell AS t SET t.tableData = NULL, t.tableRow = NULL WHERE t.deleted != 0",

                    // Text
                    "UPDATE Text AS t "
                            + "SET t.deleted = t.bucket.deleted "
                            + "WHERE t.bucket.deleted != 0",

                    "UPDATE Text AS t "
                            + "SET t.deleted = t.mediaAsset.deleted "
                            + "WHERE t.mediaAsset.deleted != 0",

                    "UPDATE Text AS t "
                            + "SET t.bucket = NULL, t.mediaAsset = NULL "
                            + "WHERE t.deleted != 0",

                    // KeyValue
                    "UPDATE KeyValue AS t "
                            + "SET t.bucket = NULL, t.bucketMetaData = NULL, t.cord = NULL, "
                            + "t.mediaAsset = NULL, t.mediaObject = NULL, t.metaDataParent = NULL, "
                            + "t.parentKeyValue = NULL, t.price = NULL, t.refKeyValue = NULL, t.tableCell = NULL, "
                            + "t.tableData = NULL, t.tableRow = NULL, t.text = NULL "
                            + "WHERE t.deleted != 0",

                    "UPDATE Planning AS t "
                            + "SET t.parentPlanning = NULL "
                            + "WHERE t.deleted != 0",

                    "DELETE FROM KeyValue AS t WHERE t.deleted != 0",

                    "DELETE FROM Text AS t WHERE t.deleted != 0",

                    "DELETE FROM TableDataCell AS t WHERE t.deleted != 0",

                    "DELETE FROM TableDataRow AS t WHERE t.deleted != 0",

                    "DELETE FROM TableData AS t WHERE t.deleted != 0",

                    "DELETE FROM Price AS t WHERE t.deleted != 0",

                    "DELETE FROM MediaObject AS t WHERE t.deleted != 0",

                    "DELETE FROM MediaAsset AS t WHERE t.deleted != 0",

                    "DELETE FROM Cord AS t WHERE t.deleted != 0",

                    "DELETE FROM Bucket AS t WHERE t.deleted != 0",

                    /* PlanningReferences */
                    "DELETE FROM BucketPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM CordPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM KeyValuePlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM MediaAssetPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM MetaDataPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM PricePlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM TableDataPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM TextPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM Planning AS t WHERE t.deleted != 0",
            };

            for (final String JPQL : JPQLs) {
                connectorContext.getEntityManager().createQuery(JPQL).executeUpdate();
            }

            // A failure at commit surfaces as RollbackException and is wrapped as
            // CANNOT_REMOVE_BY_JPQL. Other runtime exceptions from the statements pass through
            // unwrapped, and the finally block rolls them back.
            tr.commit();
        } catch (RollbackException rbe) {
            final int errorCode = ErrorCodes.CANNOT_REMOVE_BY_JPQL.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode,
                    rbe, new String[]{rbe.getMessage()});

        } finally {

            // Still active only when commit was not reached, so the partial bulk changes are
            // discarded.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }

            // Clearing drops entities that may be stale after the bulk statements before the
            // manager is closed.
            entityManager.clear();
            entityManager.close();
        }

    }

    /**
     * Delegates to the same physical delete used by the other typed delete methods.
     */
    @Override
    public void deleteBuckets(final List<Bucket> buckets) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(buckets);
    }

    /**
     * Same effect as deleteBuckets, but the removal result is returned. Each bucket becomes its
     * own delete item, and an empty list produces an empty removal.
     */
    @Override
    public boolean deleteBuckets2(final List<Bucket> buckets) throws ConnectorException {
        final List<EntityItem> list = new ArrayList<>();
        for (Bucket bucket : buckets){
            final EntityItem edr = EntityItem.instanceForDelete(bucket);
            list.add(edr);
        }
        return removeList(new ConnectorContext(this, JPAUtils.ModifyMode.DELETE_PHYSICAL, null), list);
    }


    /**
     * Deletes the given entities physically.
     */
    private <E extends com.velvilia.pubserver.plugin.entitydata.EntityData> boolean physicalDeleteEntityData(
            final List<E> entities) throws ConnectorException, DataSourceException, NotImplementedException {
        final List<EntityItem> entityDataRecords = new ArrayList<>();
        for (EntityData entityData : entities) {
            final EntityItem edr = EntityItem.instanceForDelete(entityData);
            entityDataRecords.add(edr);
        }

        final boolean result = removeList(new ConnectorContext(this, JPAUtils.ModifyMode.DELETE_PHYSICAL, null), entityDataRecords);

        return result;
    }

    @Override
    public void deletePlanning(final List<Planning> planning) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(planning);
    }

    @Override
    public void deleteTexts(final List<Text> texts) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(texts);
    }

    @Override
    public void deleteKeyValues(final List<KeyValue> keyValues) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(keyValues);
    }

    @Override
    public void deleteMediaAssets(List<MediaAsset> mediaAssets) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(mediaAssets);
    }

    @Override
    public void deletePrices(List<Price> prices) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(prices);
    }

    public void deleteCords(List<Cord> cords) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(cords);
    }

    public void deleteTableDatas(List<TableData> tableDatas) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(tableDatas);
    }

    public void deleteTableDataRows(List<TableDataRow> tableDataRow) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(tableDataRow);
    }

    public void deleteTableDataCells(List<TableDataCell> tableDataCells) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(tableDataCells);
    }

    /**
     * Creates an update item for the key value referenced by the passed keyValue if that reference exists in the
     * database; otherwise the referenced key value is persisted.
     */
    private List<EntityItem> getKeyValueReferences(
            final KeyValue keyValue, final KeyValue dbKeyValue,
            final ConnectorContext connectorContext) throws ConnectorException {

        final List<EntityItem> entityItemList = new ArrayList<>();
        final KeyValue refKeyValue = keyValue.getRefKeyValue();

        // The reference already on the stored row is preferred; the lookup by identifier is only a
        // fallback.
        KeyValue dbRefKeyValue = dbKeyValue.getRefKeyValue();

        if (refKeyValue == null) {
            return entityItemList;
        }

        if (dbRefKeyValue == null) {
            dbRefKeyValue = JPAUtils.getObjectByIdentifier(connectorContext, refKeyValue.getIdentifier(), KeyValue.class);
        }

        if (dbRefKeyValue != null) {
            final List<KeyValue> refKeyValues = new ArrayList<>();
            refKeyValues.add(dbRefKeyValue);

            final EntityItem entityItemRef = fillUpdateItem(refKeyValue, refKeyValues);

            entityItemList.add(entityItemRef);
        } else {
            // Runs immediately, outside the returned list, so the insert does not wait for the
            // caller's item batch.
            persist(refKeyValue);
        }

        return entityItemList;
    }

    /**
     * Always throws a NOT_IMPLEMENTED connector exception. The method name is passed as the
     * message argument. The same applies to the other content metadata methods below.
     */
    @Override
    public List<ContentMetaData> getContentMetadataOfBucket(
            final String bucketId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfBucket"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfKeyValue(
            final String keyValueId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfKeyValue"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfPlanning(
            final String planningId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfPlanning"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfTableData(
            final String tableDataId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfTableData"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfMediaAsset(
            final String mediaAssetId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfMediaAsset"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfCord(
            final String cordId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfCord"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfText(
            final String textId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfText"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfPrice(
            final String priceId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfPrice"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfMetadata(
            final String metaDataId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfMetadata"});
    }

    /**
     * Always throws NOT_IMPLEMENTED; nothing is stored.
     */
    @Override
    public List<ContentMetaData> setContentMetaData(List<ContentMetaData> contentMetaData)
            throws ConnectorException, DataSourceException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"setContentMetaData"});
    }

    /**
     * Always throws NOT_IMPLEMENTED; nothing is removed.
     */
    @Override
    public void deleteContentMetaData(List<ContentMetaData> contentMetaData)
            throws ConnectorException, DataSourceException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"deleteContentMetaData"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataByIdentifier(
            final String metaDataId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataByIdentifier"});
    }

    /**
     * Runs in INSERT_OR_UPDATE mode; the actual move is done in PlanningUtils.
     */
    @Override
    public void changeParentRealGridElementForPlannedBuckets(final List<com.velvilia.pubserver.plugin.entitydata.Planning>
                                                                     listForMove,
                                                             final com.velvilia.pubserver.plugin.entitydata.Planning
                                                                     realGridElemet) throws
            ConnectorException, DataSourceException {

        final ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
        PlanningUtils.changeParentRealGridElementForPlannedBuckets(connectorContext, listForMove, realGridElemet);
    }

    /**
     * Wraps the entity as an insert item and returns the value of the item that persist gives
     * back, which need not be the same object that was passed in.
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public EntityData persist(/*in*/ final EntityData entityData)
            throws ConnectorException {
        final EntityItem entityItem = persist(EntityItem.instanceForInsert(entityData));
        return entityItem.getValue();
    }

    /**
     * The caller's list is cleared and refilled with the persisted values, in the order
     * persistItems returns them. That same list instance is returned, so the caller's input is
     * changed in place.
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    public List<EntityData> persistList(/*in*/ final List<EntityData> entityDataList)
            throws ConnectorException {
        List<EntityItem> entityItems = new ArrayList<>();
        for (EntityData entityData : entityDataList){
            final EntityItem entityItem = EntityItem.instanceForInsert(entityData);
            entityItems.add(entityItem);
        }
        entityItems = persistItems(entityItems);
        // This is done after persistItems, so if persistItems throws, the input list is left
        // untouched.
        entityDataList.clear();
        for (EntityItem entityItem : entityItems){
            entityDataList.add(entityItem.getValue());
        }
        return entityDataList;
    }

    /**
     * Use method merge(EntityItem entityItem)
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public boolean merge(/*in*/ final ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update)
            throws ConnectorException {
        final EntityItem entityItem = EntityItem.instanceForUpdate(entityDataRecord4Update.getClazz(),
                null, entityDataRecord4Update.getIdentifier(), entityDataRecord4Update.getValues(), null);
        return merge(entityItem);
    }

    /**
     * Use method mergeItems(List<EntityItem> entityItemList)
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public boolean mergeList(/*in*/ final List<ConnectorPersistRemote.EntityDataRecord4Update> entityDataRecord4UpdateList)
            throws ConnectorException {
        final List<EntityItem> entityItems = new ArrayList<>();
        for (ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update : entityDataRecord4UpdateList) {
            final EntityItem entityItem = EntityItem.instanceForUpdate(entityDataRecord4Update.getClazz(),
                    null, entityDataRecord4Update.getIdentifier(), entityDataRecord4Update.getValues(), null);
            entityItems.add(entityItem);
        }
        return mergeItems(entityItems);
    }

    /**
     * Use method remove(EntityItem entityItem)
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public boolean remove(/*in*/ final ConnectorPersistRemote.EntityDataRecord entityDataRecord)
            throws ConnectorException {
        final EntityItem entityItem = EntityItem.instanceForDelete(entityDataRecord.getClazz(),
                null, entityDataRecord.getIdentifier(), null);
        return remove(entityItem);
    }

    /**
     * Use method removeItems(List<EntityItem> entityItemList)
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public boolean removeList(/*in*/ final List<ConnectorPersistRemote.EntityDataRecord> entityDataRecordList)
            throws ConnectorException {
        final List<EntityItem> entityItems = new ArrayList<>();
        for (ConnectorPersistRemote.EntityDataRecord entityDataRecord : entityDataRecordList){
            final EntityItem entityItem = EntityItem.instanceForDelete(entityDataRecord.getClazz(),
                    null, entityDataRecord.getIdentifier(), null);
            entityItems.add(entityItem);
        }
        return removeItems(entityItems);
    }


}
