package com.velvilia.pubserver.connector.jpa.api;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.DBNames;
import com.velvilia.pubserver.plugin.entitydata.Data;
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
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.parboiled.common.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector")
@LocalBean
@PubServerPlugin
@Interceptors(ConnectorInterceptor.class)
public class PublishingHubDBConnector extends PluginControlDefault  implements  ConnectorLocal, ConnectorPersistLocal, DBNames, PublishingManagementConnector {
    protected final static Logger LOGGER = LoggerFactory.getLogger(PublishingHubDBConnector.class);

    private String instanceName = ConnectorConfig.getDefaultInstanceName();

    @EJB
    private InitPublishingHubDBConnector pluginLibrary;

    /*
     * Walks the object graph once per cache key; referenced buckets, reference key values
     * and bucket cords that are not yet processed are detached and collected in additions.
     */
    private void traverseDataItem(
            final EntityData item,
            final Set<String> alreadyProcessedIDs,
            final Map<String, EntityData> additions
    ) {
        if (item == null) {
            return;
        }
        LOGGER.trace("traverseDataItem {}", item);

        // Items are deduplicated by their cache key, so an item reached twice through different
        // references is walked only once, and cycles in the graph end here.
        final String key = getKey4Cache(item);
        if (alreadyProcessedIDs.contains(key)) {
            LOGGER.trace("traverseDataItem [already processed] {}", item);
            return;
        }
        alreadyProcessedIDs.add(key);

        if (item instanceof Cord) {
            final Cord cord                 = (Cord) item;
            final Bucket sourceBucket       = cord.getSourceBucket();
            final Bucket destinationBucket  = cord.getDestinationBucket();

            if (sourceBucket != null) {
                final String subkey = getKey4Cache(sourceBucket);
                if (!alreadyProcessedIDs.contains(subkey)) {
                    LOGGER.trace("traverseDataItem [append missing sourceBucket at top level] {}", item);

                    // The bucket is walked before it is marked, because marking it first would
                    // make the recursive call return at once and skip its sub-buckets and cords.
                    traverseDataItem(sourceBucket, alreadyProcessedIDs, additions);
                    // The recursive call has already added this key, so this add changes nothing.
                    // It only records that the bucket is now handled at top level.
                    alreadyProcessedIDs.add(subkey);

                    // The bucket is moved out of the cord into additions, and the cord then refers
                    // to it only by identifier. When a cord is reached a second time, its buckets
                    // are already marked, so it keeps whatever references it still holds.
                    additions.put(subkey, sourceBucket);
                    cord.setSourceBucket(null);
                    // The identifier is read from the detached bucket after the reference is
                    // cleared, so the cord keeps a link it can resolve once the bucket is stored
                    // at top level.
                    cord.setSourceBucketId(sourceBucket.getIdentifier());
                }
            }

            if (destinationBucket != null) {
                final String subkey = getKey4Cache(destinationBucket);
                if (!alreadyProcessedIDs.contains(subkey)) {
                    LOGGER.trace("traverseDataItem [append missing destinationBucket at top level] {}", item);

                    traverseDataItem(destinationBucket, alreadyProcessedIDs, additions);
                    alreadyProcessedIDs.add(subkey);

                    additions.put(subkey, destinationBucket);
                    cord.setDestinationBucket(null);
                    cord.setDestinationBucketId(destinationBucket.getIdentifier());
                }
            }

            // The content bucket is only walked, never detached. It stays embedded in the cord,
            // although cords found inside it are still moved out.
            traverseDataItem(cord.getContentBucket(), alreadyProcessedIDs, additions);

        } else if (item instanceof KeyValue) {
            final KeyValue keyValue = (KeyValue) item;

            final KeyValue refKeyValue = keyValue.getRefKeyValue();
            if (refKeyValue != null) {
                final String subkey = getKey4Cache(refKeyValue);
                // When the referenced key value has not been seen yet, it is detached and stored
                // at top level like a cord's buckets. Otherwise the reference stays in place.
                if (!alreadyProcessedIDs.contains(subkey)) {
                    LOGGER.trace("traverseDataItem [append missing refKeyValue at top level] {}", item);

                    traverseDataItem(refKeyValue, alreadyProcessedIDs, additions);
                    alreadyProcessedIDs.add(subkey);

                    additions.put(subkey, refKeyValue);
                    keyValue.setRefKeyValue(null);
                    keyValue.setRefKeyValueId(refKeyValue.getIdentifier());
                } else {
                    LOGGER.trace("traverseDataItem [refer to existing refKeyValue] {}", item);

                    // Here the key is already marked, so this call logs the visit and returns
                    // without doing any work.
                    traverseDataItem(refKeyValue, alreadyProcessedIDs, additions);
                }
            }

            // getSubKeyValues() must not return null, because it is iterated without a null check.
            for (final KeyValue subKeyValue : keyValue.getSubKeyValues()) {
                traverseDataItem(subKeyValue, alreadyProcessedIDs, additions);
            }

        } else if (item instanceof MediaAsset) {

            // The texts and media objects of an asset are walked only when trace logging is
            // enabled. They never produce additions, so this walk only logs them.
            if (LOGGER.isTraceEnabled()) {
                final MediaAsset asset = (MediaAsset) item;

                if (asset.getTexts() != null) {
                    for (final Text text : asset.getTexts()) {
                        traverseDataItem(text, alreadyProcessedIDs, additions);
                    }
                }
                if (asset.getMediaObjects() != null) {
                    for (final MediaObject img : asset.getMediaObjects()) {
                        traverseDataItem(img, alreadyProcessedIDs, additions);
                    }
                }
            }

        } else if (item instanceof Bucket) {
            final Bucket bucket = (Bucket) item;

            // Sub-buckets are walked in place and are not detached, so only their cords, and the
            // buckets those cords refer to, are moved into additions.
            for (final Bucket subBucket : bucket.getSubBuckets()) {
                traverseDataItem(subBucket, alreadyProcessedIDs, additions);
            }
            for (final Cord cord : bucket.getCords()) {
                LOGGER.trace("traverseDataItem [move cord] {}", item);

                // Each cord is put into additions before it is walked. If its key was already
                // marked, the walk returns at once, but the cord is still moved.
                additions.put(getKey4Cache(cord), cord);
                traverseDataItem(cord, alreadyProcessedIDs, additions);
            }
            // The cords list is cleared only after the loop. Clearing it inside the loop would
            // modify the list while it is being iterated. From here on, the cords exist only in
            // additions.
            bucket.getCords().clear();

            // The remaining children of a bucket are walked only for trace logging. The walk does
            // still mark their keys in alreadyProcessedIDs, so whether trace is enabled can change
            // which later references count as already processed.
            if (LOGGER.isTraceEnabled()) {
                for (final KeyValue keyValue : bucket.getKeyValues()) {
                    traverseDataItem(keyValue, alreadyProcessedIDs, additions);
                }

                for (final MediaAsset ma : bucket.getMediaAssets()) {
                    traverseDataItem(ma, alreadyProcessedIDs, additions);
                }

                for (final Price price : bucket.getPrices()) {
                    traverseDataItem(price, alreadyProcessedIDs, additions);
                }

                for (final TableData table : bucket.getTableData()) {
                    traverseDataItem(table, alreadyProcessedIDs, additions);
                }

                for (final Text text : bucket.getTexts()) {
                    traverseDataItem(text, alreadyProcessedIDs, additions);
                }
            }
        }
    }

    /**
     * Matching is by identifier, not by object identity. Each bucket in the list, and the bucket
     * itself, must have a non-null identifier, or this throws. An empty list gives false.
     */
    private static boolean isInBucketList(Bucket bucket, List<Bucket> bucketList) {
        boolean result = false;
        for (final Bucket b : bucketList) {
            if (b.getIdentifier().equals(bucket.getIdentifier())) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * This writes the buckets, key values and cords to a new temporary XML file for debugging.
     * Items of any other type are left out.
     */
    private static void logData(List<EntityItem> entityDataList) {
        final Data data = new Data();

        for (final EntityItem entityItem : entityDataList) {
            final EntityData item = entityItem.getValue();

            if (item instanceof Bucket) {
                data.getBuckets().add((Bucket) item);

            } else if (item instanceof KeyValue) {
                data.getKeyValues().add((KeyValue) item);

            } else if (item instanceof Cord) {
                data.getCords().add((Cord) item);
            }
        }

        try {
            final String xml = XMLUtils.objectToXML(data);
            // The nano timestamp in the file prefix makes the names of repeated dumps easy to tell
            // apart, and createTempFile still adds its own unique part.
            final File tempFile = File.createTempFile(PublishingHubDBConnector.class.getSimpleName() + "." + System.nanoTime(), ".xml");

            LOGGER.debug("logData to file: {}", tempFile.getAbsoluteFile());
            FileUtils.writeAllText(xml, tempFile);

        } catch (Exception e) {
            LOGGER.debug("", e);
        }
    }

    String getInstanceName() {
        return instanceName;
    }

    InitPublishingHubDBConnector getPluginLibrary() {
        return pluginLibrary;
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public boolean remove(EntityData entityData) throws ConnectorException {
        // This delegates to remove(EntityItem) with an item marked for deletion.
        return remove(EntityItem.instanceForDelete(entityData));
    }

    /**
     * This method returns a List of Buckets searched by their key values
     *
     * @param searchStr
     * @param context
     * @param connectorEntity
     * @return a List of searched Buckets
     * @throws ConnectorException
     */
    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByKeyValues(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        // The deprecated public search methods all follow the same pattern. They open a SELECT
        // ConnectorContext, pass a ConnectorException through unchanged, and wrap any other
        // exception as a ConnectorException with code UNKNOWN.
        try {
            result = getBucketsByKeyValues(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByText(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsByText(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByMediaAssets(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsByMediaAssets(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByPrices(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsByPrices(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByMetadata(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsByMetadata(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsOfCord(String cordId, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsOfCord(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    cordId,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    List<Bucket> getBucketsByText(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        // The search string is turned into a LIKE pattern for the current database type. It is
        // bound together with country, language and connector entity as the parameters of the
        // named query. The other by-search methods below bind the same four parameters.
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByText",
                Bucket.class
        );
    }

    List<Bucket> getBucketsByKeyValues(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByKeyValues",
                Bucket.class
        );
    }

    List<Bucket> getBucketsByMediaAssets(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByMediaAssets",
                Bucket.class
        );
    }

    List<Bucket> getBucketsByPrices(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByPrices",
                Bucket.class
        );
    }

    List<Bucket> getBucketsByMetadata(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByMetadata",
                Bucket.class
        );
    }

    List<Bucket> getBucketsOfCord(
            ConnectorContext connectorContext,
            String cordId,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        // Only the cord identifier is bound. The context and connector entity are not used by this
        // query.
        connectorContext.put("identifier", cordId);
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsOfCord",
                Bucket.class
        );
    }

    @Deprecated
    public List<Bucket> getContentBucketOfCord(String cordId) throws ConnectorException {
        List<Bucket> result = null;
        try {
            // A null Context is passed here because this query binds only the identifier.
            result = getContentBucketOfCord(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null),
                    cordId);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    private List<Bucket> getContentBucketOfCord(ConnectorContext connectorContext, String cordId) throws ConnectorException {
        connectorContext.put("identifier", cordId);
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsOfCord",
                Bucket.class
        );
    }

    private void throwDuplicateEntityDataException(final EntityData entityData) throws ConnectorException {
        final int errorCode = ErrorCodes.CANNOT_PERSIST_DUPLICATE_ENTITY.getErrorCode();
        // The entity class name and the identifier are passed as message arguments, so entityData
        // must not be null.
        throw ExceptionUtils.newConnectorException(this, errorCode, "throwDuplicateEntityDataException", entityData.getClass().getSimpleName(), entityData.getIdentifier());
    }

    private void throwReferencedEntityDataNotFoundDataException(final EntityData entityData, final EntityData parentEntityData) throws ConnectorException {
        // When entityData is null this returns without throwing. The error code depends on whether
        // a parent is given: a missing parent and an existing parent are reported differently.
        if (entityData != null) {
            if (parentEntityData == null) {
                final int errorCode = ErrorCodes.CANNOT_PERSIST_PARENT_MISSING.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, "throwReferencedEntityDataNotFoundDataException", entityData.getClass().getSimpleName(), entityData.getIdentifier());
            } else {
                final int errorCode = ErrorCodes.CANNOT_PERSIST_PARENT_EXISTS.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, "throwReferencedEntityDataNotFoundDataException", parentEntityData.getClass().getSimpleName(), parentEntityData.getIdentifier(), entityData.getClass().getSimpleName(), entityData.getIdentifier());
            }
        }
    }

    /**
     * An existing row only counts as a duplicate when it is not marked deleted, so an identifier
     * that belongs to a deleted entity can be reused. A null entityData passes this check.
     */
    private void requireNotAlreadingExists(ConnectorContext connectorContext, EntityData entityData) throws ConnectorException {
        if (entityData != null) {
            final PersistentData obj = JPAUtils.getObjectByIdentifier(connectorContext, entityData.getIdentifier(), entityData.getClass());
            if (obj != null) {
                if (!JPAUtils.isDeleted(connectorContext, obj)) {
                    final int errorCode = ErrorCodes.DUPLICATE_ENTITY_DATA.getErrorCode();
                    throw ExceptionUtils.newConnectorException(this, errorCode, getKey4Cache(entityData));
                }
            }
        }
    }

    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "This method returns a List of Planning objects searched by their Identifier")
    public List<Planning> getPlanningByIdentifier(
            String identifier,
            ConnectorEntity connectorEntity,
            String searchStr
    ) throws DataSourceException, ConnectorException {
        List<Planning> result = null;
        try {
            result = getPlanningByIdentifier(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null),
                    identifier,
                    connectorEntity,
                    searchStr);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    private List<Planning> getPlanningByIdentifier(
            ConnectorContext connectorContext,
            String identifier,
            ConnectorEntity connectorEntity,
            String searchStr
    ) throws ConnectorException {
        List<Planning> result = null;
        connectorContext.put("identifier", identifier);
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        result = JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getPlanningByIdentifier",
                Planning.class
        );
        return result;
    }


    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "This method returns a List of Planning objects searched by the referenced documentId")
    public List<Planning> getPlanningByDocument(
            String documentId,
            ConnectorEntity connectorEntity,
            String searchStr
    ) throws DataSourceException, ConnectorException {
        List<Planning> result = null;
        try {
            result = getPlanningByDocument(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null),
                    documentId,
                    connectorEntity,
                    searchStr);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    private List<Planning> getPlanningByDocument(
            ConnectorContext connectorContext,
            String documentId,
            ConnectorEntity connectorEntity,
            String searchStr
    ) throws ConnectorException {
        List<Planning> result = null;
        connectorContext.put("documentID", documentId);
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        result = JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getPlanningByDocument",
                Planning.class
        );
        return result;
    }
}
