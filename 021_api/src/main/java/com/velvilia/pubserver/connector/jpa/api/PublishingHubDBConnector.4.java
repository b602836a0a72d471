package com.velvilia.pubserver.connector.jpa.api;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.exception.PubServerException;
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
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.RollbackException;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector")
@LocalBean
@PubServerPlugin
@Interceptors({ConnectorInterceptor.class})
public class PublishingHubDBConnector extends PluginControlDefault implements ConnectorLocal, ConnectorPersistLocal, DBNames, PublishingManagementConnector {
    protected static final Logger LOGGER = LoggerFactory.getLogger(PublishingHubDBConnector.class);

	

    private List<MediaAsset> getMediaAssets(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        // The raw search text is turned into a LIKE pattern for this database type before it is
        // used as a query parameter.
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        return JPAUtils.<MediaAsset>queryEntityData(connectorContext, "DB_Connector.getMediaAssets", MediaAsset.class);
    }

    private List<Price> getPricesOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        return JPAUtils.<Price>queryEntityData(connectorContext, "DB_Connector.getPricesOfBucket", Price.class);
    }

    private List<Price> getPricesByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        // Lookup by identifier takes no user search text, so the LIKE pattern is built from null.
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));
        return JPAUtils.<Price>queryEntityData(connectorContext, "DB_Connector.getPricesByIdentifier", Price.class);
    }

    private List<Price> getPricesByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        // A null group identifier needs its own IS NULL query, because an SQL equality test with
        // NULL never matches.
        if (groupIdentifier == null) {
            return JPAUtils.<Price>queryEntityData(connectorContext, "DB_Connector.getPricesByGroupIdentifierCheckNULL", Price.class);
        }
        return JPAUtils.<Price>queryEntityData(connectorContext, "DB_Connector.getPricesByGroupIdentifier", Price.class);
    }
    
    private List<Price> getPrices(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        return JPAUtils.<Price>queryEntityData(connectorContext, "DB_Connector.getPrices", Price.class);
    }
    
    private List<ConnectorEntity> getConnectorEntities(ConnectorContext connectorContext) {
        EntityManager entityManager = connectorContext.getEntityManager();
        LOGGER.trace("getConnectorEntities {}", entityManager);
        List<ConnectorEntity> res = new ArrayList<>();
        // UNION already removes duplicates across the tables; the outer DISTINCT and ORDER BY give
        // one sorted identifier per entity id found in any connector table.
        Query q = entityManager.createNativeQuery("SELECT DISTINCT ENTITY_ID FROM ( "
                		+ "SELECT DISTINCT ENTITY_BUCKET_ID AS ENTITY_ID FROM CON_BUCKET"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_CORD_ID FROM CON_CORD"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_KEY_VALUE_ID FROM CON_KEY_VALUE"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_MEDIA_ASSET_ID FROM CON_MEDIA_ASSET"
                		+ " UNION "
                		+ " SELECT DISTINCT OBJ_ENTITY_ID FROM CON_TABLE_DATA_CELL"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_PRICE_ID FROM CON_PRICE"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_TABLE_ID FROM CON_TABLE_DATA"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_TEXT_ID FROM CON_TEXT) TT  ORDER BY TT.ENTITY_ID");
        List<String> entList = q.getResultList();
        for (String s : entList) {
            ConnectorEntity c = new ConnectorEntity();
            c.setIdentifier(s);
            // No separate label is stored, so the identifier doubles as the label.
            c.setLabel(s);
            res.add(c);
        }
        return res;
    }
    
    // Merges all items in one transaction, so either every patch is committed or none is. Returns
    // true only if every item was merged; a null list returns false without opening a transaction.
    public boolean mergeList(ConnectorContext connectorContext, final List<EntityItem> entityItems) throws ConnectorException {
        String procName = "mergeList: ";
        EntityManager entityManager = connectorContext.getEntityManager();
        boolean result = false;
        int count = 0;
        if (entityItems != null) {
            EntityTransaction tr = entityManager.getTransaction();
            Map<String, EntityData> cache = new HashMap<>();
            try {
                tr.begin();
                LOGGER.debug("mergeList -> " + (entityItems != null ? entityItems.size() + "" : "null"));
                int sourceIndex = 1;
                for (EntityItem item : entityItems) {
                    LOGGER.debug("mergeList -> process object #" + sourceIndex + ".");
                    boolean tmp = mergeOneObject(connectorContext, item, cache);
                    LOGGER.debug("mergeList -> processed object #" + sourceIndex + ".");
                    // Only a null item yields false here, so a null entry in the list makes the
                    // result false while the rest still commit.
                    count += tmp?1:0;
                    sourceIndex++;
                }
                tr.commit();
                LOGGER.debug("mergeList -> committed " + count + " objects. To be updated: " + entityItems.size());
                // Reload committed media assets from the database
                for (EntityItem item : entityItems) {
                    if (item.getEntityClass().equals(MediaAsset.class)) {
                        Object entityData = JPAUtils.getObjectByIdentifier(connectorContext, item.getIdentifier(), item.getEntityClass());
                        entityManager.refresh(entityData);
                    }
                }
                // An empty list commits an empty transaction and returns true, because 0 equals 0.
                result = (count == entityItems.size());
            } catch (RollbackException rbe) {
                // Log the constraint violations behind the rollback
                if (rbe.getCause() instanceof ConstraintViolationException) {
                    @SuppressWarnings("unchecked")
                    ConstraintViolationException cve = (ConstraintViolationException) rbe.getCause();
                    for (Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator(); cveIterator.hasNext();) {
                        ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
                        LOGGER.error(procName + "violation: " + curViolationObj);
                    }
                }
                int errorCode = ErrorCodes.CANNOT_MERGE_LIST.getErrorCode();
                throw ExceptionUtils.newConnectorException(PlanningUtils.class, errorCode, rbe, new String[]{rbe.getMessage()});
            } catch (ConnectorException ae) {
                // A ConnectorException is thrown before commit while the transaction is still
                // open, so it must be rolled back here before rethrowing.
                if (tr != null && tr.isActive()) {
                    tr.rollback();
                }
                throw ae;
            } finally {
                // Clearing runs on success and on failure, so no managed entity from this call
                // stays attached to the entity manager.
                clearEntityManager(entityManager);
                cache.clear();
            }
        }
        return result;
    }
    
    // Looks up the stored entity by identifier and class, then applies the item's patch through
    // the type-specific merge. Returns false for a null item. A missing record raises
    // MERGE_INTO_TABLE_NO_RECORD. An entity of a type not listed below is left unchanged but still
    // counts as merged.
    private boolean mergeOneObject(ConnectorContext connectorContext, EntityItem entityItem, Map<String, EntityData> cache) throws ConnectorException {
        String procName = this.getClass().getSimpleName() + ".mergeOneObject: ";
        boolean result = false;
        if (entityItem == null) {
            return result;
        }
        try {
            Object entityData = JPAUtils.getObjectByIdentifier(connectorContext, entityItem.getIdentifier(), entityItem.getEntityClass());
            if (entityData == null) {
                int errorCode = ErrorCodes.MERGE_INTO_TABLE_NO_RECORD.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, new String[]{procName, entityItem.getDataClass().getEntityClass().getSimpleName(), entityItem.getIdentifier()});
            } else {
                if (entityData instanceof Bucket) {
                    mergeBucket((Bucket) entityData, connectorContext, entityItem);
                } else if (entityData instanceof Cord) {
                    mergeCord((Cord) entityData, connectorContext, entityItem);
                } else if (entityData instanceof KeyValue) {
                    mergeKeyValue((KeyValue) entityData, connectorContext, entityItem);
                } else if (entityData instanceof MediaAsset) {
                    mergeMediaAsset((MediaAsset) entityData, connectorContext, entityItem);
                } else if (entityData instanceof MediaObject) {
                    mergeMediaObject((MediaObject) entityData, connectorContext, entityItem);
                } else if (entityData instanceof Planning) {
                    mergePlanning((Planning) entityData, connectorContext, entityItem);
                } else if (entityData instanceof Price) {
                    mergePrice((Price) entityData, connectorContext, entityItem);
                } else if (entityData instanceof TableData) {
                    mergeTableData((TableData) entityData, connectorContext, entityItem);
                } else if (entityData instanceof TableDataCell) {
                    mergeTableDataCell((TableDataCell) entityData, connectorContext, entityItem);
                } else if (entityData instanceof TableDataRow) {
                    mergeTableDataRow((TableDataRow) entityData, connectorContext, entityItem);
                } else if (entityData instanceof Text) {
                    mergeText((Text) entityData, connectorContext, entityItem);
                }
            }
            
        } catch (ConnectorException ae) {
            // ConnectorExceptions are rethrown unchanged so that the more general handler below
            // does not wrap them a second time.
            throw ae;
        } catch (Exception e) {
            int errorCode = ErrorCodes.ERROR_WHILE_MERGING.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[]{procName, e.getMessage()});
        }
        result = true;
        return result;
    }
    
    // A list key in the patch means "replace the whole list": the old children are deleted and the
    // list is reset before the patch values are applied.
    private void mergePlanning(Planning planning, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        Map<String, Object> values = entityItem.getPatch();
        if (values.containsKey(Planning.properties.listPlanning.toString())) {
            // Sub-plannings are handled through PlanningUtils rather than removeEntityData,
            // because they form a parent/child tree.
            PlanningUtils.removePlanningWithoutParent(connectorContext, planning);
            planning.setListPlanning(new ArrayList<Planning>());
        }
        if (values.containsKey(Planning.properties.bucketList.toString())) {
            removeEntityData(planning.getBucketList(), connectorContext);
            planning.setBucketList(new ArrayList<Bucket>());
        }
        if (values.containsKey(Planning.properties.textList.toString())) {
            removeEntityData(planning.getTextList(), connectorContext);
            planning.setTextList(new ArrayList<Text>());
        }
        if (values.containsKey(Planning.properties.cordList.toString())) {
            removeEntityData(planning.getCordList(), connectorContext);
            planning.setCordList(new ArrayList<Cord>());
        }
        if (values.containsKey(Planning.properties.keyValueList.toString())) {
            removeEntityData(planning.getKeyValueList(), connectorContext);
            planning.setKeyValueList(new ArrayList<KeyValue>());
        }
        if (values.containsKey(Planning.properties.priceList.toString())) {
            removeEntityData(planning.getPriceList(), connectorContext);
            planning.setPriceList(new ArrayList<Price>());
        }
        if (values.containsKey(Planning.properties.mediaAssetList.toString())) {
            removeEntityData(planning.getMediaAssetList(), connectorContext);
            planning.setMediaAssetList(new ArrayList<MediaAsset>());
        }
        // New sub-plannings are persisted one by one. The key is then removed from the patch so
        // that setValues4EntityData does not assign the raw list again.
        if (values.containsKey(Planning.properties.listPlanning.toString())) {
            List<Planning> list = (List<Planning>) values.get(Planning.properties.listPlanning.toString());
            for (Planning subPlanning : list) {
                persistPlanning(subPlanning, connectorContext);

            }
            values.remove(Planning.properties.listPlanning.toString());
        }
        JPAUtils.setValues4EntityData(planning, values);
        // References are set after the patch, so they use the parent planning as it stands once
        // the patch is applied.
        ReferencesUtils.setReferences(connectorContext, planning, planning.getParentPlanning(), null);
        mergeEntityDataAndPut2Cache(planning, connectorContext);
    }
    
    private void mergeText(Text text, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(text, entityItem.getPatch());
        String parentBucketId = (String) entityItem.getPatch().get("bucketId");
        // The bucket is re-pointed only when the text already has a loaded bucket and the patch
        // names a different bucketId. If no bucket is loaded, the id alone is used through
        // getBucket.
        if (text.getBucket() != null && parentBucketId != null && !parentBucketId.equals(text.getBucketId())) {
            Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            text.setBucket(parentBucket);
        }
        ReferencesUtils.setReferences(connectorContext, text, getBucket(text, connectorContext), null);
        mergeEntityDataAndPut2Cache(text, connectorContext);
    }
    
    // Prefers the loaded bucket relation and falls back to a lookup by bucketId; the result can be
    // null if neither resolves.
    private Bucket getBucket(Text text, ConnectorContext connectorContext) {
        return (text.getBucket() != null) ? text.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, text.getBucketId(), Bucket.class);
    }
    
    private void mergeTableDataRow(TableDataRow tableRow, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(tableRow, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, tableRow, getTableData(tableRow, connectorContext), null);
        mergeEntityDataAndPut2Cache(tableRow, connectorContext);
    }
    
    // Prefers the loaded table relation and falls back to a lookup by tableDataId.
    private TableData getTableData(TableDataRow tableRow, ConnectorContext connectorContext) {
        return (tableRow.getTableData() != null) ? tableRow.getTableData() : JPAUtils.getObjectByIdentifier(connectorContext, tableRow.getTableDataId(), TableData.class);
    }
    
    private void mergeTableDataCell(TableDataCell tableCell, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(tableCell, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, tableCell, getTableData(tableCell, connectorContext), null);
        mergeEntityDataAndPut2Cache(tableCell, connectorContext);
    }
    
    private TableData getTableData(TableDataCell tableCell, ConnectorContext connectorContext) {
        return (tableCell.getTableData() != null) ? tableCell.getTableData() : JPAUtils.getObjectByIdentifier(connectorContext, tableCell.getTableDataId(), TableData.class);
    }

    private void mergeTableData(TableData tableData, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        Map<String, Object> values = entityItem.getPatch();
        EntityManager em = connectorContext.getEntityManager();
        // The old rows are replaced wholesale. Cells are removed before their row so that no cell
        // is left pointing at a deleted row.
        if (values.containsKey("tableDataRows")) {
            List<TableDataRow> tableDataRows = tableData.getTableDataRows();
            if (tableDataRows != null && !tableDataRows.isEmpty()) {
                LOGGER.trace("tableDataRows objects {}", connectorContext.getEntityManager());
                for (TableDataRow tdr : tableDataRows) {
                    List<TableDataCell> tdcs = tdr.getTableDataCells();
                    if (tdcs != null) {
                        for (TableDataCell tdc : tdcs) {
                            em.remove(tdc);
                        }
                        tdcs.clear();
                    }
                    tdr.getTableDataCells().clear();
                    em.remove(tdr);
                }
                tableDataRows.clear();
                tableData.setTableDataRows(new ArrayList<TableDataRow>());
                tableData.getTableDataRows().clear();
                List<TableDataRow> newTableDataRows = (List<TableDataRow>) values.get("tableDataRows");
                if (newTableDataRows != null) {
                     for (TableDataRow tdr : newTableDataRows) {
                         // The back-reference is set before merge so that each new row is stored
                         // under this table.
                         tdr.setTableData(tableData);
                        // merge returns the managed copy, and it is that copy, not the detached
                        // input, that is added to the table.
                        TableDataRow newTdr = connectorContext.getEntityManager().merge(tdr);
                        tableData.getTableDataRows().add(newTdr);
                    }
                }
            }
            // The key is removed so that the later generic patch step does not overwrite the
            // rebuilt row list.
            values.remove("tableDataRows");
        }
        JPAUtils.setValues4EntityData(tableData, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, tableData, getBucket(tableData, connectorContext), null);
        String parentBucketId = (String) entityItem.getPatch().get("bucketId");
        // A differing bucketId in the patch moves the table to that bucket; an unchanged or absent
        // bucketId keeps the current one.
        if (tableData.getBucket() != null && parentBucketId != null && !parentBucketId.equals(tableData.getBucketId())) {
            Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            tableData.setBucket(parentBucket);
        }
        mergeEntityDataAndPut2Cache(tableData, connectorContext);
    }
    
    private Bucket getBucket(TableData tableData, ConnectorContext connectorContext) {
        return (tableData.getBucket() != null) ? tableData.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, tableData.getBucketId(), Bucket.class);
    }
    
    // Applies the patch, links the price to its bucket, and moves it to another bucket if the
    // patch names a different bucketId.
    private void mergePrice(Price price, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(price, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, price, getBucket(price, connectorContext), null);
        String parentBucketId = (String) entityItem.getPatch().get("bucketId");
        if (price.getBucket() != null && parentBucketId != null && !parentBucketId.equals(price.getBucketId())) {
            Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            price.setBucket(parentBucket);
        }
        mergeEntityDataAndPut2Cache(price, connectorContext);
    }
    
    private Bucket getBucket(Price price, ConnectorContext connectorContext) {
        return (price.getBucket() != null) ? price.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, price.getBucketId(), Bucket.class);
    }
    
    // A media object's only parent reference is its media asset, so no bucket lookup is done here.
    private void mergeMediaObject(MediaObject mediaObject, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(mediaObject, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, mediaObject, mediaObject.getMediaAsset(), null);
        mergeEntityDataAndPut2Cache(mediaObject, connectorContext);
    }
    private void mergeMediaAsset(MediaAsset mediaAsset, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        Map<String, Object> values = entityItem.getPatch();
        EntityManager em = connectorContext.getEntityManager();        
        
        // The existing texts are deleted and the new ones from the patch are added to the same
        // list. The key is then removed so that the generic patch step does not reassign it.
        if (values.containsKey("texts")) {
            List<Text> texts = mediaAsset.getTexts();
            if (texts != null && !texts.isEmpty()) {
                LOGGER.trace("mergeMediaAsset texts {}", connectorContext.getEntityManager());
                for (Text t : texts) {
                    em.remove(t);
                }
                mediaAsset.getTexts().clear();
                List< Text> newTexts = (List<Text>) values.get("texts");
                if (newTexts != null) {
                    mediaAsset.getTexts().addAll(newTexts);
                }
            }
            values.remove("texts");
        }

       // Media objects are replaced the same way as texts: the old ones are deleted, the new ones
       // are appended, and the key is dropped from the patch.
       if (values.containsKey("mediaObjects")) {
            List<MediaObject> mediaObjects = mediaAsset.getMediaObjects();
            if (mediaObjects != null && !mediaObjects.isEmpty()) {
                LOGGER.trace("mergeMediaAsset objects {}", connectorContext.getEntityManager());
                for (MediaObject t : mediaObjects) {
                    em.remove(t);
                }
                mediaAsset.getMediaObjects().clear();
                List<MediaObject> newMediaObjects = (List<MediaObject>) values.get("mediaObjects");
                if (newMediaObjects != null) {
                    mediaAsset.getMediaObjects().addAll(newMediaObjects);
                }
            }
            values.remove("mediaObjects");
        }
        JPAUtils.setValues4EntityData(mediaAsset, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, mediaAsset, getBucket(mediaAsset, connectorContext), null);
        String parentBucketId = (String) entityItem.getPatch().get("bucketId");
        // The asset moves to another bucket only when a bucket is loaded and the patch names a
        // different bucketId.
        if (mediaAsset.getBucket() != null && parentBucketId != null && !parentBucketId.equals(mediaAsset.getBucketId())) {
            Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            mediaAsset.setBucket(parentBucket);
        }
        mergeEntityDataAndPut2Cache(mediaAsset, connectorContext);
    }
        
    private Bucket getBucket(MediaAsset mediaAsset, ConnectorContext connectorContext) {
        return (mediaAsset.getBucket() != null) ? mediaAsset.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, mediaAsset.getBucketId(), Bucket.class);
    }
}
