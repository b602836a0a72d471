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
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector")
@LocalBean
@PubServerPlugin
@Interceptors(ConnectorInterceptor.class)
public class PublishingHubDBConnector extends PluginControlDefault implements ConnectorLocal, ConnectorPersistLocal, DBNames, PublishingManagementConnector {
    protected final static Logger LOGGER = LoggerFactory.getLogger(PublishingHubDBConnector.class);

    /**
     * Configuration is always resolved through this default instance name. The name is not changed
     * anywhere in this class.
     */
    private String instanceName = ConnectorConfig.getDefaultInstanceName();
    @EJB
    private InitPublishingHubDBConnector pluginLibrary;

    // Public Methods
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<EntityItem> persistListFromSerializedFiles(List<String> serFiles) throws ConnectorException {
        // Always throws with the NOT_IMPLEMENTED code and names the method, so callers get a
        // connector error and not an empty list.
        int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        // Custom serialization of entities not yet implemented.
        throw ExceptionUtils.newConnectorException(this, errorCode, new String[]{"persistListFromSerializedFiles"});
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void setSessionID(String sessionId) {
        // Setting Session-ID not yet implemented.
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void update(ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update) throws ConnectorException {
        // An update is handled exactly like a merge of the record. No separate update path exists.
        merge(entityDataRecord4Update);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Object> callMethodByName(String methodName, Class<?>[] argTypes, Object[] argValues) throws ConnectorException {
        List<Object> returnlist = new ArrayList<>();
        // the first argument of the JPAUtils method is always this connector
        argTypes[0] = PublishingHubDBConnector.class;
        argValues[0] = this;
        try {
            Class<JPAUtils> cls = JPAUtils.class;
            // getDeclaredMethod needs an exact parameter-type match, so argTypes[0] must be this
            // class and not an interface it implements. Only methods declared directly on JPAUtils
            // are found, not inherited ones.
            Method meth = cls.getDeclaredMethod(methodName, argTypes);
            // The null target means only static JPAUtils methods can be called. A non-static
            // method fails here and is reported as an UNKNOWN connector error.
            Object retobj = meth.invoke(null, argValues);
            // A null return, including from a void method, gives an empty list. Any other result
            // is wrapped as a single element, so the list never holds more than one entry.
            if (retobj != null) {
                returnlist.add(retobj);
            }
        } catch (Exception e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[]{e.getMessage()});
        }
        return returnlist;
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public int executeNativeCall(String call) throws ConnectorException {
        try {
            // The ConnectorContext is built with only this connector; the other two arguments are
            // null. Any exception, checked or not, is rethrown as a ConnectorException with the
            // UNKNOWN code.
            return executeNativeCallImpl(new ConnectorContext(this, null, null), call);
        } catch (Exception e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[]{e.getMessage()});
        }
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public <T, J> List<T> executeNativeQuery(String call, Class<J> clazz) throws ConnectorException {
        try {
            // Same wrapping as executeNativeCall: the context carries only this connector, and all
            // failures become UNKNOWN ConnectorExceptions.
            return executeNativeQueryImpl(new ConnectorContext(this, null, null), call, clazz);
        } catch (Exception e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[]{e.getMessage()});
        }
    }

    /**
     * Looks up this instance's configuration in the injected plugin library on each call. Nothing
     * is cached here.
     */
    ConnectorConfig getClientConfiguration() {
        return pluginLibrary.getInstanceData(instanceName);
    }

    // Methods of Bucket Query
    private List<Bucket> getRootBuckets(final ConnectorContext connectorContext,
            final Context context,
            final ConnectorEntity connectorEntity,
            final String searchStr) throws ConnectorException {

        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        // The raw search string is turned into a LIKE pattern for the configured database type.
        // The named query binds the pattern, not the user's input.
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));

        final List<Bucket> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getRootBuckets", Bucket.class);

        return result;
    }

    /**
     * Like getRootBuckets, plus the parent bucket ID, which is removed again after the query.
     */
    private List<Bucket> getChildBuckets(final ConnectorContext connectorContext,
            final String parentBucketId,
            final Context context,
            final ConnectorEntity connectorEntity,
            final String parentBucketConnectorEntity,
            final String searchStr) throws ConnectorException {

        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("parentBucketId", parentBucketId);

        final List<Bucket> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getChildBucketsC1", Bucket.class);

        // parentBucketId is removed after the query, but the other keys stay in the shared
        // context. A later query on the same context still sees country, language, searchStr and
        // connectorEntityID until it sets them again.
        connectorContext.remove("parentBucketId");
        return result;
    }

    /**
     * Returns the buckets at the far end of this bucket's cords in the given direction, without
     * duplicates.
     */
    private List<Bucket> getCordedBuckets(ConnectorContext connectorContext, String bucketId, Context context, ConnectorRemote.Direction directed, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        LOGGER.debug("getCordedBuckets({}, {}, {}, connectorEntity: {}, search string: {})", new Object[]{bucketId, (context == null ? "null" : "context: " + context.getLanguage() + "-" + context.getCountry()),
            (directed == null ? "null" : directed.name()), JPAUtils.getConnectorEntityId(connectorEntity), DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType())});
        // Every parameter is put before the direction check. A null direction therefore still
        // leaves these keys in the context, even though no query runs.
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        final List<Bucket> result = new ArrayList<>();
        List<Bucket> resultTemp = new ArrayList<>();
        List<Cord> resultTempCord = new ArrayList<>();
        String[] queryNames = new String[]{};
        // A null direction returns an empty list with a warning, unlike getCordsOfBuckets, which
        // treats null as BOTH.
        if (directed == null) {
            LOGGER.warn("getCordedBuckets called with no direction. Empty list will be returned.");
            return result;
        }
        switch (directed) {
            // result is outgoing cord destinations of given bucket
            case OUTGOING:
                queryNames = new String[]{"DB_Connector.getCordedBucketsD"};
                resultTempCord = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);
                for (Cord curResultTemp: resultTempCord) {
                    resultTemp.add(curResultTemp.getDestinationBucket());
                }
                break;

            // result is incoming cord sources of given bucket
            case INCOMING:
                queryNames = new String[]{"DB_Connector.getCordedBucketsS"};
                resultTempCord = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);
                for (Cord curResultTemp: resultTempCord) {
                    resultTemp.add(curResultTemp.getSourceBucket());
                }
                break;

            // For BOTH, destinations are collected first and sources after, so outgoing neighbours
            // come first in the deduplicated result.
            case BOTH:
                queryNames = new String[]{"DB_Connector.getCordedBucketsD"};
                resultTempCord = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);
                for (Cord curResultTemp: resultTempCord) {
                    resultTemp.add(curResultTemp.getDestinationBucket());
                }
                queryNames = new String[]{"DB_Connector.getCordedBucketsS"};
                resultTempCord = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);
                for (Cord curResultTemp: resultTempCord) {
                    resultTemp.add(curResultTemp.getSourceBucket());
                }
                break;

            default:
                LOGGER.warn("getCordedBuckets called with no direction. Empty list will be returned.");
                return result;
        }
        // Both directions are queried for BOTH, so a bucket linked both ways, or through several
        // cords, can appear more than once in resultTemp. This pass keeps the first occurrence and
        // preserves query order.
        for (Bucket curResultTemp: resultTemp) {
            if (!isInBucketList(curResultTemp, result)) {
                result.add(curResultTemp);
            }
        }
        LOGGER.debug("getCordedBuckets, result size = " + result.size());

        return result;
    }

    private List<Bucket> getBuckets(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        List<Bucket> bucketList = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getBuckets", Bucket.class);
        return bucketList;
    }

    private List<Bucket> getBucketsByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        // Identifier lookups take no search string. getLikeStr is still called with null so the
        // query always gets a searchStr value in the form that database type expects.
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getBucketsByIdentifier", Bucket.class);
    }

    private List<Bucket> getBucketsByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        // A null groupIdentifier goes to a separate CheckNULL query. The plain query compares with
        // a parameter, and a comparison against a SQL NULL parameter matches no rows.
        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getBucketsByGroupIdentifierCheckNULL", Bucket.class);
        } else {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getBucketsByGroupIdentifier", Bucket.class);
        }
    }

    // Methods of Cord Query
    private List<Cord> getCordsOfBuckets(ConnectorContext connectorContext, String bucketId, ConnectorEntity connectorEntity, Context context, ConnectorRemote.Direction directed, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        // This is the default when the direction is null. Both source and destination queries run,
        // which is the same as BOTH.
        String[] queryNames = new String[]{"DB_Connector.getCordsOfBucketsS", "DB_Connector.getCordsOfBucketsD"};
        if (directed != null) {
            switch (directed) {
                case OUTGOING:
                    queryNames = new String[]{"DB_Connector.getCordsOfBucketsD"};
                    break;
                case INCOMING:
                    queryNames = new String[]{"DB_Connector.getCordsOfBucketsS"};
                    break;
                case BOTH:
                    queryNames = new String[]{"DB_Connector.getCordsOfBucketsS", "DB_Connector.getCordsOfBucketsD"};
                    break;
                default:
                    break;
            }
        }
        List<Cord> cords = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);

        return cords;
    }

    private List<Cord> getCords(ConnectorContext connectorContext,
            final String searchStr,
            final Context context,
            final ConnectorEntity connectorEntity) throws ConnectorException {

        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        final List<Cord> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getCords", Cord.class);

        return result;

    }

    private List<Cord> getCordsByIdentifier(ConnectorContext connectorContext, final String identifier,
            final Context context,
            final ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        final List<Cord> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getCordsByIdentifier", Cord.class);

        return result;
    }

    // Methods of Text Query
    private List<Text> getTextsOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        List<Text> textList = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTextsOfBucket", Text.class);
        return textList;
    }

    private List<Text> getTexts(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTexts", Text.class);
    }

    private List<Text> getTextsByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTextsByIdentifier", Text.class);
    }

    private List<Text> getTextsByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        // Same null split as for buckets: a null group identifier needs the CheckNULL query to
        // match rows whose group is unset.
        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTextsByGroupIdentifierCheckNULL", Text.class);
        } else {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTextsByGroupIdentifier", Text.class);
        }
    }

    // Methods of KeyValue Query
    private List<KeyValue> getKeyValuesOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        List<KeyValue> keyValues = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValuesOfBucket", KeyValue.class);

        return keyValues;
    }

    private List<KeyValue> getKeyValuesByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValuesByIdentifier", KeyValue.class);
    }

    private List<KeyValue> getKeyValuesByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        // A null group identifier is routed to the CheckNULL variant so rows without a group can
        // be matched.
        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValuesByGroupIdentifierCheckNULL", KeyValue.class);
        } else {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValuesByGroupIdentifier", KeyValue.class);
        }
    }

    // Methods of MediaAsset Query
    private List<MediaAsset> getMediaAssetsOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getMediaAssetsOfBucket", MediaAsset.class);
    }

    private List<KeyValue> getKeyValues(ConnectorContext connectorContext,
            final String searchStr,
            final Context context,
            final ConnectorEntity connectorEntity) throws ConnectorException {

        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        final List<KeyValue> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValues", Text.class);

        return result;
    }

    private List<MediaAsset> getMediaAssetsByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getMediaAssetsByIdentifier", MediaAsset.class);
    }

    private List<MediaAsset> getMediaAssetsByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        // A null group identifier is routed to the CheckNULL variant so rows without a group can
        // be matched.
        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getMediaAssetsByGroupIdentifierCheckNULL", MediaAsset.class);
        } else {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getMediaAssetsByGroupIdentifier", MediaAsset.class);
        }
    }

}
