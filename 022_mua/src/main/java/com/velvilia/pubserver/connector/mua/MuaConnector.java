/*
 * Exposes a relational data store to the publishing server as a stateless connector bean. Every
 * read method funnels into getItems with a target data class and one of the shared select-query
 * strategies, while the write and delete methods funnel into upsertItems, upsertCords, deleteItems
 * and deleteCords. Each call builds a Query and obtains a JDBC connection through getConnection,
 * which caches looked-up data sources in the EJB session context data. Before resolving numeric
 * ids, each call checks the context and entity caches against that connection. Reads run on
 * read-only connections that are never committed, and writes end in a commit helper that rolls
 * back and rethrows if the commit fails; persist and merge write and then read each record back by
 * identifier, so their results hold stored data.
 */
package com.velvilia.pubserver.connector.mua;

import com.velvilia.pubserver.connector.mua.exception.ErrorCodes;
import com.velvilia.pubserver.connector.mua.model.Entity;
import com.velvilia.pubserver.connector.mua.model.Item;
import com.velvilia.pubserver.connector.mua.model.Relation;
import com.velvilia.pubserver.connector.mua.query.SelectByChildren;
import com.velvilia.pubserver.connector.mua.query.SelectByIdentifier;
import com.velvilia.pubserver.connector.mua.query.SelectByRelationChildren;
import com.velvilia.pubserver.connector.mua.query.SelectByRelationEntity;
import com.velvilia.pubserver.connector.mua.query.SelectByRelationIdentifier;
import com.velvilia.pubserver.connector.mua.query.SelectByRelationParent;
import com.velvilia.pubserver.connector.mua.query.SelectByRelationSearch;
import com.velvilia.pubserver.connector.mua.query.SelectBySearch;
import com.velvilia.pubserver.connector.mua.query.SelectQuery;
import com.velvilia.pubserver.connector.mua.query.TransformIdentQuery;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.AbstractConnector;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerRemote;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless session bean registered under MAPPED_NAME, so one instance may serve many callers in
 * turn. Per-call state lives in the Query and connection created inside each method. Data that
 * lasts across calls sits in the static fields, the model caches and the session context data.
 */
@Stateless(mappedName = MuaConnector.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class MuaConnector extends AbstractConnector {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.connector.mua.MuaConnector";
    private final static Logger logger = LoggerFactory.getLogger(MuaConnector.class);

    /**
     * Select strategies for item tables, each one instance shared by all calls. getItems passes
     * the chosen strategy a Query, the data class, the resolved entity id, the binary parent
     * ident, an optional parent entity id, the search string and the context. It compares the
     * strategy with QUERY_BY_CHILDREN by equals to decide whether a parent entity id is resolved.
     */
    private final static SelectByIdentifier QUERY_BY_IDENTIFIER = new SelectByIdentifier();
    private final static SelectByChildren QUERY_BY_CHILDREN = new SelectByChildren();
    private final static SelectBySearch QUERY_BY_SEARCH = new SelectBySearch();

    /**
     * Select strategies for the relation table that holds cords. The three direction variants are
     * picked in getCordedBuckets and getCordsOfBuckets. The identifier variant is used by the
     * EntityItem methods whenever the item is a cord.
     */
    private final static SelectByRelationIdentifier QUERY_BY_RELATION_IDENTIFIER = new SelectByRelationIdentifier();
    private final static SelectByRelationSearch QUERY_BY_RELATION_SEARCH = new SelectByRelationSearch();
    private final static SelectByRelationChildren QUERY_BY_RELATION_CHILDREN = new SelectByRelationChildren();
    private final static SelectByRelationParent QUERY_BY_RELATION_PARENT = new SelectByRelationParent();
    private final static SelectByRelationEntity QUERY_BY_RELATION_ENTITY = new SelectByRelationEntity();

    /**
     * Fallback that getItems uses when a caller passes a null context. It is one static instance
     * shared by every such call, so any change made to it would be seen by all later calls.
     */
    private final static Context DEFAULT_CONTEXT = new Context();


    /**
     * Injected connector library; getConnectorLibrary hands it to the base class, and
     * lookupPluginByPluginManager takes the plugin manager from it.
     */
    @EJB
    private MuaLibrary pluginLibrary;

    /**
     * Container-supplied session context whose context data map serves as a cache. getDataSource
     * stores data sources under their JDBC resource name and checks this field for null before
     * use. fetchModelEntities stores the parent-entity map under the key "parentEntities".
     */
    @Resource
    SessionContext sessionContext;

    /**
     * Tells the base class which configuration type belongs to this connector; getInstanceConfig
     * also builds a plain MuaConfiguration directly when no instance name is given.
     */
    @Override
    protected Class<? extends Configuration> getConfigurationClass() {
        return MuaConfiguration.class;
    }

    /**
     * The base class reaches the injected library through this method rather than through the
     * field.
     */
    @Override
    protected Library getConnectorLibrary() {
        return pluginLibrary;
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    @Override
    protected String getMappedName() {
        return MuaConnector.MAPPED_NAME;
    }

    /**
     * No per-instance data is kept: each call returns a new plain Object.
     */
    @Override
    public Object fetchInstanceData(Configuration connectorConfig) {
        return new Object();
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► getBuckets
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Bucket> getRootBuckets(Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException, NotImplementedException {
        // Root buckets are requested as children of a null parent id, using the children query;
        // the search string is passed on unchanged.
        return getItems(null, context, connectorEntity, searchStr, Bucket.class, QUERY_BY_CHILDREN);
    }

    /**
     * Same children query as getRootBuckets but anchored at bucketId. The parent entity id for the
     * query is derived inside getItems from connectorEntity's parent identifier.
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Bucket> getChildBuckets(String bucketId, Context context, ConnectorEntity connectorEntity, String parentBucketConnectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        // A null or empty bucket id is rejected with BUCKETID_MISSING. Without this check it would
        // reach getItems like the null parent id that getRootBuckets uses for the root level.
        if (StringUtils.isEmpty(bucketId)) {
            int errorCode = ErrorCodes.BUCKETID_MISSING.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode);
        }
        return getItems(bucketId, context, connectorEntity, searchStr, Bucket.class, QUERY_BY_CHILDREN);
    }


    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Bucket> getBuckets(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
        // Free search across all records of the entity's class, with no parent restriction and no
        // parent entity id.
        return getItems(null, context, connectorEntity, searchStr, Bucket.class, QUERY_BY_SEARCH);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Bucket> getBucketsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        // Identifier lookups ignore the caller's search string and pass an empty one. The
        // identifier travels in the parent-id slot of getItems, where Utils.identFromString
        // converts it to the binary ident the query uses.
        return getItems(identifier, context, connectorEntity, "", Bucket.class, QUERY_BY_IDENTIFIER);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Bucket> getCordedBuckets(String bucketId, Context context, ConnectorRemote.Direction directed, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        // Filled by exactly one of the three relation queries below, then mapped to buckets.
        List<?> cords = null;
        // A null direction cannot select a relation query, so the call logs a warning and returns
        // an empty list instead of throwing; getCordsOfBuckets follows the same rule.
        if (directed == null) {
            logger.warn("getCordedBuckets: Direction has to be defined for corded buckets. BucketId={}.", bucketId);
            return Collections.emptyList();
        }

        if (directed == ConnectorRemote.Direction.OUTGOING) {
            // Find all entries in relation-table where source is equal to entityid of given bucket
            cords = getItems(bucketId, context, connectorEntity, searchStr, Cord.class, QUERY_BY_RELATION_CHILDREN);
        } else if (directed == ConnectorRemote.Direction.INCOMING) {
            // Find all entries in relation-table where target is equal to entityid of given bucket
            cords = getItems(bucketId, context, connectorEntity, searchStr, Cord.class, QUERY_BY_RELATION_PARENT);
        } else if (directed == ConnectorRemote.Direction.BOTH) {
            // Find all entries in relation-table where target OR source is equal to entityid of given bucket
            cords = getItems(bucketId, context, connectorEntity, searchStr, Cord.class, QUERY_BY_RELATION_ENTITY);
        } else {
            // Any other Direction value is treated like a missing direction: a warning is logged
            // and an empty list is returned.
            logger.warn("getCordedBuckets: Direction '{}' is unknown. BucketId={}.", directed, bucketId);
            return Collections.emptyList();
        }

        // Each cord becomes a lightweight bucket carrying only the cord's destination bucket id
        // and label; no bucket rows are read and no other bucket fields are set here. For example,
        // three matching cords yield three buckets, even if two of them point to the same
        // destination, because nothing is deduplicated.
        List<Bucket> result = new ArrayList<>();
        for (Object object : cords) {
            Cord cord = (Cord) object;
            Bucket bucket = new Bucket();
            bucket.setIdentifier(cord.getDestinationBucketId());
            bucket.setLabel(cord.getDestinationLabel());
            result.add(bucket);
        }

        return result;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► getCords
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Cord> getCords(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
        // Search over the relation table alone; unlike getCordsOfBuckets, no bucket or direction
        // restricts it.
        return getItems(null, context, connectorEntity, searchStr, Cord.class, MuaConnector.QUERY_BY_RELATION_SEARCH);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Cord> getCordsOfBuckets(String bucketId, ConnectorEntity connectorEntity, Context context, ConnectorRemote.Direction directed, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        // Same direction rules as getCordedBuckets, but the cords are returned as read instead of
        // being converted into buckets.
        if (directed == null) {
            logger.warn("getCordsOfBuckets: Direction has to be defined for cords. BucketId={}.", bucketId);
            return Collections.emptyList();
        }

        if (directed == ConnectorRemote.Direction.OUTGOING) {
            // Find all entries in relation-table where source is equal to entityid of given bucket
            return getItems(bucketId, context, connectorEntity, searchStr, Cord.class, MuaConnector.QUERY_BY_RELATION_CHILDREN);
        } else if (directed == ConnectorRemote.Direction.INCOMING) {
            // Find all entries in relation-table where target is equal to entityid of given bucket
            return getItems(bucketId, context, connectorEntity, searchStr, Cord.class, MuaConnector.QUERY_BY_RELATION_PARENT);
        } else if (directed == ConnectorRemote.Direction.BOTH) {
            // Find all entries in relation-table where target OR source is equal to entityid of given bucket
            return getItems(bucketId, context, connectorEntity, searchStr, Cord.class, MuaConnector.QUERY_BY_RELATION_ENTITY);
        } else {
            logger.warn("getCordsOfBuckets: Direction '{}' is unknown. BucketId={}.", directed, bucketId);
            return Collections.emptyList();
        }
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Cord> getCordsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        // Identifier lookup in the relation table; as with the other identifier methods, the
        // search string is replaced by an empty one.
        return getItems(identifier, context, connectorEntity, "", Cord.class, QUERY_BY_RELATION_IDENTIFIER);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► getKeyValues (KeyValue)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<KeyValue> getKeyValues(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
        // KeyValue, MediaAsset, Price, TableData and Text reads all follow one pattern, and only
        // the data class passed to getItems differs. The search form uses QUERY_BY_SEARCH with no
        // parent. The OfBucket form uses QUERY_BY_CHILDREN with the bucket id as parent. The
        // ByIdentifier form uses QUERY_BY_IDENTIFIER with an empty search string.
        return getItems(null, context, connectorEntity, searchStr, KeyValue.class, QUERY_BY_SEARCH);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<KeyValue> getKeyValuesOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        // The bucket id becomes the parent ident of the children query; unlike getChildBuckets, an
        // empty bucket id is not rejected here.
        return getItems(bucketId, context, connectorEntity, searchStr, KeyValue.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<KeyValue> getKeyValuesByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(identifier, context, connectorEntity, "", KeyValue.class, QUERY_BY_IDENTIFIER);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► getMediaAssets (MediaAsset)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<MediaAsset> getMediaAssets(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
        // Media assets take the same search path as key-values; the class argument is what makes
        // selectItems return MediaAsset objects.
        return getItems(null, context, connectorEntity, searchStr, MediaAsset.class, QUERY_BY_SEARCH);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<MediaAsset> getMediaAssetsOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(bucketId, context, connectorEntity, searchStr, MediaAsset.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<MediaAsset> getMediaAssetsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(identifier, context, connectorEntity, "", MediaAsset.class, QUERY_BY_IDENTIFIER);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► getPrices (Price)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Price> getPrices(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(null, context, connectorEntity, searchStr, Price.class, QUERY_BY_SEARCH);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Price> getPricesOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(bucketId, context, connectorEntity, searchStr, Price.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Price> getPricesByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(identifier, context, connectorEntity, "", Price.class, QUERY_BY_IDENTIFIER);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► getTableDatas (TableData)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<TableData> getTableData(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(null, context, connectorEntity, searchStr, TableData.class, QUERY_BY_SEARCH);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<TableData> getTableDataOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(bucketId, context, connectorEntity, searchStr, TableData.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<TableData> getTableDataByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(identifier, context, connectorEntity, "", TableData.class, QUERY_BY_IDENTIFIER);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► getTexts (Text)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Text> getTexts(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(null, context, connectorEntity, searchStr, Text.class, QUERY_BY_SEARCH);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Text> getTextsOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(bucketId, context, connectorEntity, searchStr, Text.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Text> getTextsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
        return getItems(identifier, context, connectorEntity, "", Text.class, QUERY_BY_IDENTIFIER);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► getMetadata (ContentMetaData)
    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public List<ContentMetaData> getContentMetadataByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        // Metadata by identifier follows the same identifier path as the other content types, with
        // the search string replaced by an empty one.
        return getItems(identifier, context, connectorEntity, "", ContentMetaData.class, QUERY_BY_IDENTIFIER);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> getContentMetadataOfBucket(String parentId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        // Every getContentMetadataOf* method runs the same children query with the owner's id as
        // parent and ContentMetaData as class. They differ only in name, so the kind of owner
        // narrows nothing beyond what connectorEntity supplies.
        return getItems(parentId, context, connectorEntity, searchStr, ContentMetaData.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> getContentMetadataOfKeyValue(String parentId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        return getItems(parentId, context, connectorEntity, searchStr, ContentMetaData.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> getContentMetadataOfPlanning(String parentId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        return getItems(parentId, context, connectorEntity, searchStr, ContentMetaData.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> getContentMetadataOfTableData(String parentId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        return getItems(parentId, context, connectorEntity, searchStr, ContentMetaData.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> getContentMetadataOfMediaAsset(String parentId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        return getItems(parentId, context, connectorEntity, searchStr, ContentMetaData.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> getContentMetadataOfCord(String parentId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        return getItems(parentId, context, connectorEntity, searchStr, ContentMetaData.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> getContentMetadataOfText(String parentId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        return getItems(parentId, context, connectorEntity, searchStr, ContentMetaData.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> getContentMetadataOfPrice(String parentId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        return getItems(parentId, context, connectorEntity, searchStr, ContentMetaData.class, QUERY_BY_CHILDREN);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> getContentMetadataOfMetadata(String parentId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
        return getItems(parentId, context, connectorEntity, searchStr, ContentMetaData.class, QUERY_BY_CHILDREN);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► setBuckets
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Bucket> setBuckets(List<Bucket> entityObjects, String searchStr) throws ConnectorException, DataSourceException, NotImplementedException {
        // Writes the buckets through upsertItems and returns the caller's own list. Objects
        // without a context receive a new one, and each passes through Utils.touch during the
        // upsert, so the returned objects carry those changes.
        upsertItems(entityObjects);
        return entityObjects;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► setCords (Cord)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Cord> setCords(List<Cord> cords, String searchStr) throws ConnectorException, DataSourceException, NotImplementedException {
        // Cords go to the relation table through upsertCords rather than the item path; the
        // returned list is the caller's own, with contexts filled in where they were missing.
        upsertCords(cords);
        return cords;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► setContentMetaDatas (ContentMetadata)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<ContentMetaData> setContentMetaData(List<ContentMetaData> entityObjects) throws ConnectorException, DataSourceException {
        // Metadata records are stored through the same generic item upsert as buckets and content.
        upsertItems(entityObjects);
        return entityObjects;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► setKeyValues (KeyValue)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<KeyValue> setKeyValues(List<KeyValue> entityObjects, String searchStr) throws ConnectorException, DataSourceException, NotImplementedException {
        upsertItems(entityObjects);
        return entityObjects;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► setMediaAssets (MediaAsset)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<MediaAsset> setMediaAssets(List<MediaAsset> entityObjects, String searchStr) throws ConnectorException, DataSourceException, NotImplementedException {
        upsertItems(entityObjects);
        return entityObjects;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► setPrices (Price)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Price> setPrices(List<Price> entityObjects, String searchStr) throws ConnectorException, DataSourceException, NotImplementedException {
        upsertItems(entityObjects);
        return entityObjects;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► setTableDatas (TableData)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<TableData> setTableDatas(List<TableData> entityObjects, String searchStr) throws ConnectorException, DataSourceException, NotImplementedException {
        upsertItems(entityObjects);
        return entityObjects;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► setTexts (Text)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Text> setTexts(List<Text> entityObjects, String searchStr) throws ConnectorException, DataSourceException, NotImplementedException {
        upsertItems(entityObjects);
        return entityObjects;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► deleteBuckets
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void deleteBuckets(final List<Bucket> entityObjects) throws ConnectorException, DataSourceException, NotImplementedException {
        // Deletes all buckets in one transaction via deleteItems; a null or empty list does
        // nothing.
        deleteItems(entityObjects);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► deleteContentMetaData
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void deleteContentMetaData(List<ContentMetaData> entityObjects) throws ConnectorException, DataSourceException {
        // Metadata records are removed through the same item delete as buckets and content.
        deleteItems(entityObjects);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► deleteCords (Cord)
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void deleteCords(List<Cord> cords) throws ConnectorException, DataSourceException, NotImplementedException {
        // An empty or null list opens no connection and commits nothing.
        if (cords == null || cords.isEmpty()) {
            return;
        }
        try {
            // The Query is built from the cord list and supplies the configuration that
            // getConnection uses to pick the data source.
            Query query = new Query(this, cords);

            // Writable, non-autocommit connection. All relation deletes below belong to one
            // transaction that tryDeleteCords commits at the end, and try-with-resources closes
            // the connection whether or not the commit ran.
            try (final Connection con = getConnection(query, true)) {
                // Both model caches are checked against this connection before the getFromCache
                // call in the loop resolves entity ids from them.
                com.velvilia.pubserver.connector.mua.model.Context.checkCache(con);
                Entity.checkCache(con);

                for (EntityData cord : cords) {
                    // The numeric entity id comes from the cache, keyed by the cord's own entity
                    // key. The string identifier is converted to the binary ident stored in the
                    // table, and the two together pick the relation row to delete.
                    Integer entityId = Entity.getFromCache(Utils.entityKey(cord));
                    byte[] ident = Utils.identFromString(cord.getIdentifier(), query);
                    Relation.deleteRelation(query, entityId, ident);
                }
                // Commits only after every relation delete has been issued; an exception inside
                // the loop skips the commit.
                tryDeleteCords(con);
            }

        } catch (Exception e) {
            // Any failure, including a commit error that tryDeleteCords has already rolled back,
            // is logged with its class and message. It is then rethrown as a ConnectorException
            // with DELETE_CORDS_EXCEPTION, so callers do not receive the raw SQLException.
            String msg = String.format("%s occurred while executing deleteCords. %s", e.getClass().getSimpleName(), (null == e.getMessage() ? "" : e.getMessage()));
            logger.warn(msg);
            logger.trace("", e);
            int errorCode = ErrorCodes.DELETE_CORDS_EXCEPTION.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► deleteKeyValues
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void deleteKeyValues(final List<KeyValue> entityObjects) throws ConnectorException, DataSourceException, NotImplementedException {
        deleteItems(entityObjects);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► deleteMediaAssets
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void deleteMediaAssets(final List<MediaAsset> entityObjects) throws ConnectorException, DataSourceException, NotImplementedException {
        deleteItems(entityObjects);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► deletePrices
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void deletePrices(final List<Price> entityObjects) throws ConnectorException, DataSourceException, NotImplementedException {
        deleteItems(entityObjects);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► deleteTableDatas
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void deleteTableDatas(final List<TableData> entityObjects) throws ConnectorException, DataSourceException, NotImplementedException {
        deleteItems(entityObjects);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ► deleteTexts
    // ---------------------------------------------------------------------------------------------------------------

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void deleteTexts(final List<Text> entityObjects) throws ConnectorException, DataSourceException, NotImplementedException {
        deleteItems(entityObjects);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // -- private ----------------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------------------------

    private <T> List<T> getItems(String parentId, final Context retrievedContext, ConnectorEntity connectorEntity, String searchStr, Class<? extends EntityData> clazz, SelectQuery queryBy) throws ConnectorException {

        // Validate connectorEntity
        if (connectorEntity == null) {
            // Without a connector entity there is no table to map to, so reads return an empty
            // list instead of failing.
            return Collections.emptyList();
        }

        // Read before any connection is opened; used only when the children query is chosen below.
        String parentEntityIdentifier = connectorEntity.getParentIdentifier();

        // The Query carries the connector entity's configuration and, once getConnection has run,
        // the connection itself; selectItems works from it.
        Query query = new Query(this, connectorEntity);
        // A null context falls back to the shared DEFAULT_CONTEXT, so the cache lookup below
        // always has a key and the error message can call context.getIdentifier().
        Context context = retrievedContext == null ? DEFAULT_CONTEXT : retrievedContext;
        // Read-only, non-autocommit connection. Nothing is committed on this path, and
        // try-with-resources closes the connection on every return.
        try (final Connection con = getConnection(query, false)) {

            // The caches must be checked against the live connection before getFromCache resolves
            // the context and entity ids.
            com.velvilia.pubserver.connector.mua.model.Context.checkCache(con);
            Entity.checkCache(con);

            // An unknown context or entity is not an error here: it is logged at trace level and
            // an empty list is returned. persistItems and mergeItems then turn that empty list
            // into ENTITY_NOT_FOUND.
            Integer contextId = com.velvilia.pubserver.connector.mua.model.Context.getFromCache(context);
            if (contextId == null) {
                logger.trace("Context not found: context={}", context);
                return Collections.emptyList();
            }
            Integer entityId = Entity.getFromCache(Utils.entityKey(connectorEntity, connectorEntity.getIdentifier()));
            if (entityId == null) {
                logger.trace("Entity not found: connectorEntity={}", connectorEntity);
                return Collections.emptyList();
            }
            // The parent entity id is resolved only for the children query, and only when the
            // connector entity names a parent. In every other case null is passed, and it also
            // stays null when the parent identifier is not in the cache.
            Integer parentEntityId = null;
            if (parentEntityIdentifier != null && QUERY_BY_CHILDREN.equals(queryBy)) {
                parentEntityId = Entity.getFromCache(Utils.entityKey(connectorEntity, parentEntityIdentifier));
            }
            // The string parent id, or the identifier for identifier queries, is converted to its
            // binary ident; the search methods pass null here.
            byte[] parentIdent = Utils.identFromString(parentId, query);
            // The cast is unchecked: the strategy returns objects of clazz, and the caller's
            // element type must match clazz for the returned list to be usable.
            final List<T> items = (List<T>) queryBy.selectItems(query, clazz, entityId, parentIdent, parentEntityId, searchStr, context);

            return items;
        } catch (ConnectorException e) {
            // ConnectorExceptions raised inside keep their own error code instead of being wrapped
            // again.
            throw e;
        } catch (Exception e) {
            // Every other exception is logged and wrapped with GET_CHILDITEMS_EXCEPTION.
            // connectorEntity and context are known to be non-null at this point, so the calls on
            // them in the message arguments are valid.
            String msg = String.format("%s occurred while executing getChildItems on type=%s, parentId=%s, connectorEntity=%s, searchStr=%s, context=%s. %s",
                    e.getClass().getSimpleName(),
                    clazz.getSimpleName(),
                    parentId,
                    connectorEntity,
                    searchStr,
                    context,
                    (null == e.getMessage() ? "" : e.getMessage()));
            logger.warn(msg);
            logger.trace("", e);
            int errorCode = ErrorCodes.GET_CHILDITEMS_EXCEPTION.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getClass().getSimpleName(), clazz.getSimpleName(), parentId, connectorEntity.getIdentifier(), searchStr, context.getIdentifier(), e.getMessage());
        }
    }

    /**
     * Writes cords to the relation table in one transaction. It mirrors upsertItems, except that
     * each element becomes a Relation instead of an Item.
     */
    private void upsertCords(List<? extends EntityData> cords) throws ConnectorException {
        if (cords == null || cords.isEmpty()) {
            return;
        }
        try {
            Query query = new Query(this, cords);

            try (final Connection con = getConnection(query, true)) {
                com.velvilia.pubserver.connector.mua.model.Context.checkCache(con);
                Entity.checkCache(con);
                for (EntityData cord : cords) {
                    // A missing context is replaced by a new default Context on the caller's own
                    // object, so the change remains visible after the call returns.
                    if (cord.getContext() == null) {
                        cord.setContext(new Context());
                    }
                    // Utils.touch runs on each cord before its Relation is built, so anything it
                    // sets becomes part of the written row.
                    Utils.touch(cord);
                    Relation.upsertRelation(query, new Relation(query, cord));
                }
                // One commit for all cords. An exception earlier in the loop skips it; a failed
                // commit clears the caches, rolls back and rethrows.
                tryUpsertCords(con);
            }
        } catch (Exception e) {
            // Failures are logged and rethrown as a ConnectorException carrying the exception's
            // class and message.
            String msg = String.format("%s occurred while executing upsertCords. %s", e.getClass().getSimpleName(), (null == e.getMessage() ? "" : e.getMessage()));
            logger.warn(msg);
            logger.trace("", e);
            int errorCode = ErrorCodes.GET_CHILDITEMS_EXCEPTION.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Item counterpart of upsertCords for every non-cord data class; persistItems and every set
     * method except setCords use it.
     */
    private void upsertItems(List<? extends EntityData> items) throws ConnectorException {
        if (items == null || items.isEmpty()) {
            return;
        }
        try {
            // The Query built from the items list supplies the configuration, and through it the
            // data source.
            Query query = new Query(this, items);

            try (final Connection con = getConnection(query, true)) {
                com.velvilia.pubserver.connector.mua.model.Context.checkCache(con);
                Entity.checkCache(con);

                for (EntityData item : items) {
                    // As in upsertCords, a missing context is replaced on the item object itself.
                    if (item.getContext() == null) {
                        item.setContext(new Context());
                    }
                    Utils.touch(item);
                    // Each item is wrapped in an Item and upserted on its own, but all upserts run
                    // inside the same open transaction.
                    Item.upsertItem(query, new Item(query, item));
                }
                // Committing through tryUpsertItems also clears the context and entity caches if
                // the commit fails.
                tryUpsertItems(con);
            }

        } catch (Exception e) {
            String msg = String.format("%s occurred while executing upsertItems. %s", e.getClass().getSimpleName(), (null == e.getMessage() ? "" : e.getMessage()));
            logger.warn(msg);
            logger.trace("", e);
            int errorCode = ErrorCodes.UPSERT_ITEMS_EXCEPTION.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Deletes plain items in one transaction; removeItems calls it after deleteCords, which runs
     * in a separate transaction.
     */
    private void deleteItems(List<? extends EntityData> items) throws ConnectorException {
        if (items == null || items.isEmpty()) {
            return;
        }
        try {
            Query query = new Query(this, items);

            try (final Connection con = getConnection(query, true)) {
                com.velvilia.pubserver.connector.mua.model.Context.checkCache(con);
                Entity.checkCache(con);
                for (EntityData item : items) {
                    // The entity id and binary ident locate the row, as in deleteCords.
                    Integer entityId = Entity.getFromCache(Utils.entityKey(item));
                    byte[] ident = Utils.identFromString(item.getIdentifier(), query);
                    Item.deleteItem(query, entityId, ident);
                }
                // tryDeleteItems commits; unlike the upsert helpers, it does not clear the caches
                // when the commit fails.
                tryDeleteItems(con);
            }
        } catch (Exception e) {
            String msg = String.format("%s occurred while executing deleteItems. %s", e.getClass().getSimpleName(), (null == e.getMessage() ? "" : e.getMessage()));
            logger.warn(msg);
            logger.trace("", e);
            int errorCode = ErrorCodes.DELETE_ITEMS_EXCEPTION.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Opens a non-autocommit connection; it is read-only unless transactional.
     */
    private MyConnection getConnection(Query query, boolean transactional) throws DataSourceException, SQLException {
        // The JNDI or local data-source name comes from the query's configuration. A null data
        // source becomes an SQLException, so the callers' generic exception handling covers it.
        DataSource sqlDataSource = getDataSource(query.getConfiguration().getJdbcResource());
        if (sqlDataSource == null) {
            throw new SQLException("sqlDataSource is null");
        }
        Connection con = sqlDataSource.getConnection();
        // The raw connection is wrapped in MyConnection, and the callers close this wrapper
        // through try-with-resources.
        MyConnection myConnection = new MyConnection(con);
        // Autocommit is off for reads too, so the write paths must commit explicitly and the read
        // paths persist nothing.
        myConnection.setAutoCommit(false);
        // transactional false gives a read-only connection: getItems passes false and gets one,
        // while the upsert, delete and transform paths pass true and get a writable one.
        myConnection.setReadOnly(!transactional);
        // The query keeps the same wrapper, so code that receives the query reaches this
        // transaction's connection.
        query.setConnection(myConnection);
        return myConnection;
    }

    /**
     * get datasource for given parameter jndi name
     *
     * @param jdbcResource
     * @return
     */
    private DataSource getDataSource(String jdbcResource) throws DataSourceException {
        // Start time for the trace messages that report how long the lookup took.
        long startTime = System.nanoTime();
        DataSource dataSource = null;
        try {
            // First looks in the session context data, where an earlier call may have stored the
            // data source under the same resource name.
            if (sessionContext != null) {
                Map<String, Object> map = sessionContext.getContextData();
                dataSource = (DataSource) map.get(jdbcResource);
            }
            if (dataSource == null) {
                // A name starting with "jdbcx:" is resolved by Utils.getLocalDataSource instead of
                // JNDI; any other name is looked up through a new InitialContext.
                if (jdbcResource.startsWith("jdbcx:")) {
                    dataSource = Utils.getLocalDataSource(jdbcResource);
                    logger.trace("Retrieved local dataSource '{}' in {} msec: {}", jdbcResource, Utils.getTimeElapsed(startTime), dataSource);
                } else {
                    dataSource = (DataSource) new InitialContext().lookup(jdbcResource);
                }
                // The result is stored in the session context data under its resource name, so a
                // later call in the same context finds it in the first branch.
                if (sessionContext != null) {
                    sessionContext.getContextData().put(jdbcResource, dataSource);
                }
                // The guard keeps the elapsed-time computation from running unless trace logging
                // is on.
                if (logger.isTraceEnabled()) {
                    logger.trace("Retrieved dataSource '{}' via context lookup in {} msec: {}", jdbcResource, Utils.getTimeElapsed(startTime), dataSource);
                }
            } else {
                if (logger.isTraceEnabled()) {
                    logger.trace("Retrieved dataSource '{}' from session context in {} msec: {}", jdbcResource, Utils.getTimeElapsed(startTime), dataSource);
                }
            }
            return dataSource;
        } catch (Exception e) {
            // Any lookup failure, such as a naming error or a failed cast to DataSource, is
            // rethrown as a DataSourceException with RETRIEVE_DATASOURCE_FAILURE and the resource
            // name.
            int errorCode = ErrorCodes.RETRIEVE_DATASOURCE_FAILURE.getErrorCode();
            throw ExceptionUtils.newDataSourceException(Utils.class, errorCode, e, jdbcResource);
        }
    }

    @Override
    public AbstractConnector.Configuration getInstanceConfig(String instanceName) throws ConnectorException {
        // A null or empty instance name yields a new default MuaConfiguration instead of a lookup
        // in the base class.
        if (StringUtils.isEmpty(instanceName)) {
            return new MuaConfiguration();
        }
        return super.getInstanceConfig(instanceName);
    }

    /**
     * Looks up the remote entity manager for the current session; the null instance name makes
     * lookupPluginByPluginManager call the overload without an instance name.
     */
    protected EntityManagerRemote lookupEntityManager() {
        String mappedName = "EntityManager";
        String sessionId = PluginControlDefault.getSessionId();
        String instanceName = null;

        return lookupPluginByPluginManager(sessionId, mappedName, instanceName, EntityManagerRemote.class);
    }

    /**
     * Chooses between the plugin manager's two lookupPlugin overloads, depending on whether an
     * instance name is given.
     */
    protected <T> T lookupPluginByPluginManager(String sessionId, String mappedName, String instanceName, final Class<T> clazz) {
        PluginManagerRemote pluginManager = pluginLibrary.getPluginManager();
        return (null == instanceName) ? pluginManager.lookupPlugin(mappedName, sessionId, clazz) : pluginManager.lookupPlugin(mappedName, sessionId, instanceName, clazz);
    }

    /**
     * Returns the single parent recorded for entityId in the model's parent map, or null when
     * there is none or more than one. For example, an entity listed under two buckets has two
     * parents and yields null. A root bucket has an empty list and also yields null.
     */
    public com.velvilia.pubserver.entity.Entity getParentOfModelEntity(String modelId, String entityId) throws ConnectorException {
        Map<String, List<com.velvilia.pubserver.entity.Entity>> parentEntities = fetchModelEntities(modelId);
        List<com.velvilia.pubserver.entity.Entity> parents = parentEntities.get(entityId);
        return (parents != null && parents.size() == 1) ? parents.get(0) : null;
    }

    /**
     * For each dependency, adds the source entity to the parent list of its destination, creating
     * the list on first use; a dependency listed twice adds two entries.
     */
    private void fetchModelEntitiesChildren(Map<String, List<com.velvilia.pubserver.entity.Entity>> parentEntities, EntityModel model, List<EntityDependency> children) {
        for (EntityDependency dep : children) {
            String dst = dep.getDestinationEntity();
            if (!parentEntities.containsKey(dst)) {
                parentEntities.put(dst, new ArrayList<>());
            }
            parentEntities.get(dst).add(model.getEntity(dep.getSourceEntity()));
        }
    }

    /**
     * Builds a map from each entity identifier to the entities that reference it, its parents, or
     * returns the map already stored in the session context data.
     */
    private Map<String, List<com.velvilia.pubserver.entity.Entity>> fetchModelEntities(String modelId) throws ConnectorException {
        String sessionPropName = "parentEntities";
        // The map is cached under one fixed key, so once built it is returned for any modelId
        // within the same session context.
        Object data = sessionContext.getContextData().get(sessionPropName);
        if (data instanceof Map) {
            return (Map<String, List<com.velvilia.pubserver.entity.Entity>>) data;
        }
        Map<String, List<com.velvilia.pubserver.entity.Entity>> parentEntities = new HashMap<>();

        EntityManagerRemote em = lookupEntityManager();
        // With no model id given, the only model is used when exactly one exists; otherwise
        // modelId keeps its empty value and is passed to getEntityModel unchanged.
        if (StringUtils.isEmpty(modelId)) {
            Collection<String> modelIdentifiers = em.getEntityModelIdentifiers();
            if (modelIdentifiers.size() == 1) {
                modelId = modelIdentifiers.iterator().next();
            }
        }
        EntityModel model = em.getEntityModel(modelId);
        // An unknown model raises FETCH_ENTITIES with the model id instead of producing an empty
        // map.
        if (model == null) {
            int errorCode = ErrorCodes.FETCH_ENTITIES.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, modelId);
        }
        for (com.velvilia.pubserver.entity.Entity ent : model.getEntities().values()) {
            if (ent instanceof EntityBucket) {
                EntityBucket entBuck = (EntityBucket) ent;
                // Root buckets get an empty parent list, so they appear in the map even without
                // parents; getParentOfModelEntity still returns null for them.
                if (entBuck.isRoot() && !parentEntities.containsKey(entBuck.getIdentifier())) {
                    parentEntities.put(entBuck.getIdentifier(), new ArrayList<>());
                }

                // Sub-entities, content entities and cord entities of a bucket all record that
                // bucket as one of their parents.
                fetchModelEntitiesChildren(parentEntities, model, entBuck.getSubEntities());
                fetchModelEntitiesChildren(parentEntities, model, entBuck.getContentEntities());
                fetchModelEntitiesChildren(parentEntities, model, entBuck.getCordEntities());

            } else if (ent instanceof EntityCord) {
                // Cord entities are stored under ">" followed by their identifier, with the
                // destination bucket entity as the value. For a cord c that points to bucket B,
                // the key is ">c" and the list holds B.
                String dst = ((EntityCord) ent).getDestinationBucket();
                String key = ">" + ent.getIdentifier();
                if (parentEntities.get(key) == null) {
                    parentEntities.put(key, new ArrayList<>());
                }
                parentEntities.get(key).add(model.getEntity(dst));
            }
            // Every entity, of whatever kind, is recorded as a parent of its content metadata
            // entities.
            fetchModelEntitiesChildren(parentEntities, model, ent.getContentMetaDataEntities());
        }
        // Stored so later calls in this session context reuse the map without asking the entity
        // manager again.
        sessionContext.getContextData().put(sessionPropName, parentEntities);
        return parentEntities;
    }

    /**
     * Commits the delete transaction. On a failed commit it logs, rolls back and rethrows the
     * commit error; a failing rollback throws SQLException.
     */
    private void tryDeleteItems(Connection con) throws SQLException {
        try {
            con.commit();
        } catch (SQLException e) {
            logger.error("Transaction on deleteItems is being rolled back. {}", e.getMessage());
            logger.trace("", e);
            con.rollback();
            throw e;
        }
    }

    /**
     * Commit helper for deleteCords with the same behaviour as tryDeleteItems: it rolls back and
     * rethrows the commit error and leaves the caches untouched.
     */
    private void tryDeleteCords(Connection con) throws SQLException {
        try {
            con.commit();
        } catch (SQLException e) {
            logger.error("Transaction on deleteCords is being rolled back. {}", e.getMessage());
            logger.trace("", e);
            con.rollback();
            throw e;
        }
    }

    /**
     * Commits the upsertItems transaction; on failure clears the caches, rolls back and rethrows.
     *
     * @param con
     */
    private void tryUpsertItems(Connection con) throws SQLException {
        try {
            con.commit();
        } catch (SQLException e) {
            logger.error("Transaction on upsertItems is being rolled back. {}", e.getMessage());
            logger.trace("", e);
            // The caches are cleared before the rollback, so the clearing happens even if the
            // rollback itself throws.
            com.velvilia.pubserver.connector.mua.model.Context.clearCache();
            Entity.clearCache();
            con.rollback();
            throw e;
        }
    }

    /**
     * Commits the upsertCords transaction; on failure clears the caches, rolls back and rethrows.
     *
     * @param con
     */
    private void tryUpsertCords(Connection con) throws SQLException {
        try {
            con.commit();
        } catch (SQLException e) {
            logger.error("Transaction on upsertCords is being rolled back. {}", e.getMessage());
            logger.trace("", e);
            com.velvilia.pubserver.connector.mua.model.Context.clearCache();
            Entity.clearCache();
            con.rollback();
            throw e;
        }
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public EntityItem persist(EntityItem entityItem) throws ConnectorException {
        // Single-item form of persistItems; returns the first record read back, or null if none
        // came back.
        List<EntityItem> list = new ArrayList<>();
        list.add(entityItem);
        List<EntityItem> result = persistItems(list);
        return (null != result && !result.isEmpty() ? result.get(0) : null);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<EntityItem> persistItems(List<EntityItem> entityItems) throws ConnectorException {
        // Values are split by runtime type: Cord values go to the relation table and all others to
        // the item tables.
        List<EntityData> listItems = new ArrayList<>();
        List<EntityData> listCords = new ArrayList<>();

        for (EntityItem entityItem : entityItems) {
            if (entityItem.getValue() instanceof Cord) {
                listCords.add(entityItem.getValue());
            } else {
                listItems.add(entityItem.getValue());
            }
        }

        // Items and cords are upserted in two separate transactions, items first; if the cord
        // upsert then fails, the items stay committed.
        if (!listItems.isEmpty()) {
            upsertItems(listItems);
        }

        if (!listCords.isEmpty()) {
            upsertCords(listCords);
        }

        List<EntityItem> list = new ArrayList<>();

        // Second pass: every input is read back by identifier, so the result holds stored data
        // rather than the caller's objects.
        for (EntityItem entityItem : entityItems) {
            List<? extends EntityData> listTemp = null;

            // Callers may leave out the connector entity; it is then derived from the value before
            // the read.
            ensureConnectorEntity(entityItem);

            // The read-back query is chosen by the value's runtime type, but the data class comes
            // from getEntityClass, so the two must agree for the read to return the right class.
            if (entityItem.getValue() instanceof Cord) {
                listTemp = getItems(entityItem.getIdentifier(), entityItem.getContext(), entityItem.getConnectorEntity(), null, entityItem.getEntityClass(), QUERY_BY_RELATION_IDENTIFIER);
            } else {
                listTemp = getItems(entityItem.getIdentifier(), entityItem.getContext(), entityItem.getConnectorEntity(), null, entityItem.getEntityClass(), QUERY_BY_IDENTIFIER);
            }

            // An empty read-back, which getItems also returns for an unknown context or entity, is
            // reported as ENTITY_NOT_FOUND with the item and entity identifiers.
            if (listTemp.isEmpty()) {
                int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
                throw ExceptionUtils.newConnectorException(Utils.class, errorCode, entityItem.getIdentifier(), entityItem.getEntityIdentifier());
            }

            // Every matching record is added as an insert item, so one input yields two outputs if
            // its identifier matches two rows.
            for (EntityData entityData : listTemp) {
                list.add(EntityItem.instanceForInsert(entityData));
            }
        }

        return list;
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public boolean merge(EntityItem entityItems) throws ConnectorException {
        // Single-item form of mergeItems.
        List<EntityItem> list = new ArrayList<>();
        list.add(entityItems);
        return mergeItems(list);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public boolean mergeItems(List<EntityItem> entityItems) throws ConnectorException {
        // Each item is loaded, patched and put back into the item before anything is written, so
        // an error on any item stops the loop before the write.
        for (EntityItem entityItem : entityItems) {
            ensureConnectorEntity(entityItem);
            ConnectorEntity connectorEntity = entityItem.getConnectorEntity();
            List<EntityData> listTemp = new ArrayList<>();

            // The query here is chosen by getEntityClass, not by the value's runtime type as in
            // persistItems.
            if (Cord.class.equals(entityItem.getEntityClass())) {
                List<Cord> items = getItems(entityItem.getIdentifier(), entityItem.getContext(), connectorEntity, null, Cord.class, QUERY_BY_RELATION_IDENTIFIER);
                listTemp.addAll(items);
            } else {
                List<? extends EntityData> items = getItems(entityItem.getIdentifier(), entityItem.getContext(), connectorEntity, null, entityItem.getEntityClass(), QUERY_BY_IDENTIFIER);
                listTemp.addAll(items);
            }

            // The record must exist exactly once: zero matches raise ENTITY_NOT_FOUND, and two or
            // more raise ENTITY_MULTIPLE.
            if (listTemp.isEmpty()) {
                int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
                throw ExceptionUtils.newConnectorException(Utils.class, errorCode, entityItem.getIdentifier(), entityItem.getEntityIdentifier());
            }

            if (listTemp.size() > 1) {
                int errorCode = ErrorCodes.ENTITY_MULTIPLE.getErrorCode();
                throw ExceptionUtils.newConnectorException(Utils.class, errorCode, entityItem.getIdentifier(), entityItem.getEntityIdentifier());
            }

            // The patch is applied to the loaded record, so fields missing from the patch keep
            // their stored values.
            setChangesToEntityData(listTemp, entityItem.getPatch());

            EntityData entityData = listTemp.get(0);
            // The patched record replaces the item's value, which makes persistItems write it
            // back.
            entityItem.setValue(entityData);
        }

        // All items are written by persistItems and read back. For a non-empty input the result is
        // true whenever no exception was thrown; an empty input gives false.
        List<EntityItem> list = persistItems(entityItems);

        return (null != list && !list.isEmpty());
    }

    /**
     * Tries to set changes to Data.
     *
     * @param listEntityData data
     * @param entry KeyValue input
     */
    private void setChangesToEntityData(List<EntityData> listEntityData, Map.Entry<String, Object> entry) {
        try {
            for (EntityData data : listEntityData) {
                // getDeclaredField finds only fields declared by the record's own runtime class,
                // not inherited ones. The field is made accessible and set directly, without going
                // through any setter.
                Field field = data.getClass().getDeclaredField(entry.getKey());
                if (field != null) {
                    field.setAccessible(true);
                    field.set(data, entry.getValue());
                }
            }
        } catch (Exception e) {
            // A failing entry is only logged at debug level, so an unknown key or a value of the
            // wrong type is dropped while the merge goes on.
            logger.debug("Could not put new value '" + entry.getValue() + "' for field '" + entry.getKey() + "' to entity.", e);
        }
    }

    /**
     * Tries to set changes to Data.
     *
     * @param listEntityData data
     * @param changes Map with KeyValue inputs
     */
    private void setChangesToEntityData(List<EntityData> listEntityData, Map<String, Object> changes) {
        // Applies each patch entry separately, so one failing key does not stop the others.
        for (Map.Entry<String, Object> entry : changes.entrySet()) {
            setChangesToEntityData(listEntityData, entry);
        }
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public boolean remove(EntityItem entityItem) throws ConnectorException {
        // Single-item form of removeItems.
        List<EntityItem> list = new ArrayList<>();
        list.add(entityItem);
        return removeItems(list);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public boolean removeItems(List<EntityItem> entityItems) throws ConnectorException {
        List<EntityData> listItems = new ArrayList<>();
        List<Cord> listCords = new ArrayList<>();
        // Existing records are looked up first. Unlike merge, an item whose record is not found
        // adds nothing and raises no error.
        for (EntityItem entityItem : entityItems) {
            ensureConnectorEntity(entityItem);
            ConnectorEntity connectorEntity = entityItem.getConnectorEntity();
            if (Cord.class.equals(entityItem.getEntityClass())) {
                List<Cord> items = getItems(entityItem.getIdentifier(), entityItem.getContext(), connectorEntity, null, Cord.class, QUERY_BY_RELATION_IDENTIFIER);
                listCords.addAll(items);
            } else {
                List<? extends EntityData> items = getItems(entityItem.getIdentifier(), entityItem.getContext(), connectorEntity, null, entityItem.getEntityClass(), QUERY_BY_IDENTIFIER);
                listItems.addAll(items);
            }
        }
        // Cords are deleted before items, each in its own transaction, so a failure in deleteItems
        // leaves the cord deletes committed.
        try {
            deleteCords(listCords);
            deleteItems(listItems);
            return true;
        } catch (Exception e) {
            logger.debug("Could not delete all items", e);
            return false;
        }
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<EntityItem> commitItems(List<EntityItem> entityItems) throws ConnectorException {
        // Only INSERT and UPSERT add to the result, one entry per item. UPDATE and DELETE run for
        // their effect, and their failures are only logged.
        final List<EntityItem> result = new ArrayList<>();
        for (EntityItem item : entityItems) {
            switch (item.getCommand()) {
                case INSERT:
                case UPSERT:
                    // Insert and upsert share persist, which always goes through the upsert path.
                    result.add(persist(item));
                    break;
                case UPDATE:
                    if (!merge(item)) {
                        logger.warn("Failed to update: {}", item);
                    }
                    break;
                case DELETE:
                    if (!remove(item)) {
                        logger.warn("Failed to remove: {}", item);
                    }
                    break;
                default:
                    logger.warn("Unsupported command for: {}", item);
                    break;
            }
        }
        return result;
    }

    @Override
    public EntityData persist(EntityData entityData) throws ConnectorException {
        // Wraps the data in an insert item and returns the stored record that persist reads back.
        EntityItem result = persist(EntityItem.instanceForInsert(entityData));
        return result.getValue();
    }

    @Override
    public List<EntityData> persistList(List<EntityData> entityDataList) throws ConnectorException {
        // Each value becomes an insert item, so commitItems routes every one to persist and the
        // output follows the input order.
        List<EntityItem> inputList = new ArrayList<>();
        entityDataList.forEach(ed -> inputList.add(EntityItem.instanceForInsert(ed)));
        List<EntityItem> outputList = commitItems(inputList);
        List<EntityData> resultList = new ArrayList<>();
        outputList.forEach(ei -> resultList.add(ei.getValue()));
        return resultList;
    }
    
    @Override
    public boolean merge(ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update) throws ConnectorException {
        throw new ConnectorException(this, "This method is not yet implemented. merge");
    }

    @Override
    public boolean mergeList(List<ConnectorPersistRemote.EntityDataRecord4Update> entityDataRecord4UpdateList) throws ConnectorException {
        throw new ConnectorException(this, "This method is not yet implemented. mergeList");
    }

    @Override
    public boolean remove(ConnectorPersistRemote.EntityDataRecord entityDataRecord) throws ConnectorException {
        throw new ConnectorException(this, "This method is not yet implemented. remove");
    }

    @Override
    public boolean removeList(List<ConnectorPersistRemote.EntityDataRecord> entityDataRecordList) throws ConnectorException {
        throw new ConnectorException(this, "This method is not yet implemented. removeList. Please use commit method.");        
    }

    @Override
    public void update(ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update) throws ConnectorException {
        throw new ConnectorException(this, "This method is not yet implemented. update");    
    }
    
    /**
     * Fills in the connector entity from the value only when it is missing and a value exists. An
     * item with neither keeps a null connector entity, which getItems answers with an empty list.
     */
    private void ensureConnectorEntity(EntityItem entityItem) {
        if (entityItem.getConnectorEntity() == null && entityItem.getValue() != null) {
            entityItem.setConnectorEntity(Utils.connectorEntity(entityItem.getValue()));
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // -- application administration ---------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------------------------

    public void transformIdents(String instanceName) throws ConnectorException {
        // Administrative run of TransformIdentQuery for the given instance; the connector entity
        // is built only to create a Query with that instance's configuration.
        ConnectorEntity connectorEntity = ConnectorEntity.newInstance(instanceName, "-", null);
        Query query = new Query(this, connectorEntity);
        // A writable, non-autocommit connection is handed straight to the transform query; this
        // method issues no commit itself.
        try (final Connection con = getConnection(query, true)) {
            new TransformIdentQuery().run(query, con);
        } catch (Exception e) {
            // The stack trace is printed to standard error before the exception is wrapped in a
            // ConnectorException with its class and message.
            e.printStackTrace();
            throw new ConnectorException(this, String.format("%s occurred while executing transformIdents. %s", e.getClass().getSimpleName(), (null == e.getMessage() ? "" : e.getMessage())));
        }
    }

}
