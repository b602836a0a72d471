/*
 * Exposes connector data as REST resources under /connector/{connector}/{instance}, covering
 * Buckets, Cords, KeyValues, MediaAssets, Prices, TableData, Texts and ContentMetaData. Each GET
 * handler follows the same path: it looks up the remote connector, builds the effective
 * ConnectorEntity and Context through inherited helpers, runs one connector query, fills the flat
 * parent-id fields on every returned item, and wraps the list in a Data object. The write handlers
 * first check that the request body's runtime class matches the entitytype query parameter. They
 * then hand the body to the persist connector: remove for DELETE, read-then-update for PUT, and
 * persist for POST. The bean keeps no per-request state in fields, so the handlers share nothing
 * but the injected container context.
 */
package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Data;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.filter.Secured;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJBContext;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * The container runs this class as a stateless session bean that is also a JAX-RS root resource.
 * Requests and responses may be JSON or XML, so a Data or ServiceResult is written in whichever of
 * the two the client negotiates. The mapped name below must equal the constant, because other code
 * can look the bean up by that string.
 */
@Secured
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@LocalBean
@Stateless(mappedName = ConnectorService.MAPPED_NAME)
@Path("/connector")
@PubServerPlugin
public class ConnectorService extends AbstractService {

    // Format pattern for the write handlers' type-check error; the %s receives the entitytype
    // query value. For example, entitytype=Price yields "Input is null or not of type 'Price'",
    // and a missing parameter yields 'null' inside the quotes.
    private static final String MSG_INPUT_IS_NULL = "Input is null or not of type '%s'";
    // Passed to @Stateless as mappedName, so the bean's JNDI name is the fully qualified class
    // name. Keep it in step with the package and class name if either changes.
    public static final String MAPPED_NAME = "com.velvilia.pubserver.entitydata.service.ConnectorService";

    // Injected by the EJB container when the bean instance is created; it is not set by any code
    // in this class.
    @Resource
    private EJBContext ejbContext;

    // ------------------------------------------------------------------------------------------------------
    //                                       getBuckets
    // ------------------------------------------------------------------------------------------------------
    /**
     *
     * @param connector	the name of the connector to read the Buckets
     * @param instance	the instance of the connector
     * @param searchStr	a query-string to search for a Bucket, implementation is connector specific
     * @param root	true to read only the root buckets
     * @return		the list of buckets as {@link Data}
     * @throws PubServerException
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket")
    public Data getBuckets(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @QueryParam("searchStr") final String searchStr,
            @QueryParam("root") @DefaultValue("true") final Boolean root) throws PubServerException {
        return getBuckets(connector, instance, "*", searchStr, root);
    }

    /**
     *
     * @param connector	the name of the connector to read the Buckets
     * @param instance	the instance of the connector
     * @param connectorEntity	the name of the connector-entity to read the Buckets
     * @param searchStr	a query-string to search for a Bucket, implementation is connector specific
     * @param root	true to read only the root buckets
     * @return		the list of buckets as {@link Data}
     * @throws PubServerException
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}")
    public Data getBuckets(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("searchStr") final String searchStr,
            @QueryParam("root") @DefaultValue("true") final Boolean root) throws PubServerException {

        Data data = new Data();

        // The connector is resolved before anything else, so a bad connector or instance name
        // fails the request before any entity or context is built.
        ConnectorRemote con = lookupConnector(connector, instance);
        // The third argument is the parent entity name; null here because this route has no parent
        // segment. The overloads that take {parentconnectorentity} pass its identifier instead.
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // Because @DefaultValue("true") applies, an absent root parameter selects getRootBuckets.
        // Only an explicit root=false switches to the full search. Note that the two connector
        // calls take their arguments in a different order.
        List<Bucket> items = root
                ? con.getRootBuckets(context, effectiveConnectorEntity, searchStr)
                : con.getBuckets(searchStr, context, effectiveConnectorEntity);

        // With null as the fallback, a bucket whose parent object is unset ends up with a null
        // parentBucketId, which is what a top-level bucket gets.
        fillParentForBuckets(items, null);
        data.setBuckets(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getBucketsByIdentifier
    // ------------------------------------------------------------------------------------------------------
    /**
     *
     * @param connector	the name of the connector to read the Buckets
     * @param instance	the instance of the connector
     * @param bucketId	the identifier for the Bucket
     * @param connectorEntity	the name of the connector-entity to read the Buckets
     * @param searchStr	a query-string to search for a Bucket, implementation is connector specific
     * @param groupid	true if ID should the group-identifier
     * @return		the list of buckets as {@link Data}
     * @throws PubServerException
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}")
    public Data getBucketsByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("ID") final String bucketId,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("searchStr") final String searchStr,
            @QueryParam("groupid") @DefaultValue("false") final Boolean groupid) throws PubServerException {

        // The connector and entity resolution here mirrors getBuckets, but the ID path segment is
        // handed to the connector as the lookup key.
        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        List<Bucket> items = null;
        // groupid defaults to false, so the ID is treated as a plain bucket identifier unless the
        // client sends groupid=true. In that case the same string is looked up as a group
        // identifier.
        if (groupid) {
            items = con.getBucketsByGroupIdentifier(bucketId, context, effectiveConnectorEntity, searchStr);
        } else {
            items = con.getBucketsByIdentifier(bucketId, context, effectiveConnectorEntity, searchStr);
        }

        // The requested ID becomes the fallback parent. A bucket returned without a parent object
        // for ID 42 gets parentBucketId "42", while one whose parent object has identifier "7"
        // gets "7".
        fillParentForBuckets(items, bucketId);
        data.setBuckets(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getChildBucketsOrCordedBuckets
    // ------------------------------------------------------------------------------------------------------
    /**
     *
     * @param connector	the name of the connector
     * @param instance	the instance of the connector
     * @param connectorEntity	the name of the connector-entity
     * @param bucketId		the identifier for the Bucket
     * @param corded		the flag to differentiate between corded buckets and child buckets
     * @param directed		the direction the corded buckets are coming from (only for corded buckets)
     * @param searchStr		a query-string to search for a Bucket, implementation is connector specific
     * @return			the list of corded or child buckets as {@link Data}
     * @throws PubServerException
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}/Bucket")
    public Data getChildBucketsOrCordedBuckets(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("corded") @DefaultValue("false") final Boolean corded,
            @QueryParam("direction") @DefaultValue("OUTGOING") final ConnectorRemote.Direction directed,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        // The raw path string is kept as is; in the child branch it is passed to the connector
        // separately from the ConnectorEntity object.
        String effectiveConnectorEntity = connectorEntity;
        Context context = contextFromListField();
        List<Bucket> items;

        // corded defaults to false, so this route lists child buckets unless corded=true is sent.
        // The direction parameter, which defaults to OUTGOING, is read only in the corded branch.
        if (corded) {
            // The corded query names its entity by the path segment; a null segment gives a
            // ConnectorEntity built from null. The instance is set on it directly instead of going
            // through connectorEntityFromRequest.
            ConnectorEntity conEnt = new ConnectorEntity(connectorEntity == null ? null : effectiveConnectorEntity);
            conEnt.setInstance(instance);
            items = con.getCordedBuckets(bucketId, context, directed, conEnt, searchStr);
        } else {
            // In the child branch the ConnectorEntity object carries only the instance. The entity
            // name from the path travels as a separate string argument to getChildBuckets.
            ConnectorEntity conEnt = new ConnectorEntity();
            conEnt.setInstance(instance);
            items = con.getChildBuckets(bucketId, context, conEnt, effectiveConnectorEntity, searchStr);
        }

        // Both branches fall back to the requested bucket ID as parent, so corded buckets without
        // a parent object are also reported as children of this ID.
        fillParentForBuckets(items, bucketId);
        data.setBuckets(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getChildBuckets
    // ------------------------------------------------------------------------------------------------------
    /**
     *
     * @param connector			the name of the connector
     * @param instance			the instance of the connector
     * @param connectorEntity		the name of the connector-entity
     * @param subConnectorEntity	the name of the connector-entity of the childs
     * @param bucketId			the identifier for the Bucket
     * @param searchStr			a query-string to search for a Bucket, implementation is connector specific
     * @return				the list of child buckets as {@link Data}
     * @throws PubServerException
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}/Bucket/{subconnectorentity}")
    public Data getChildBuckets(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("subconnectorentity") final ConnectorEntity subConnectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        // The child entity is resolved with the outer {connectorentity} name as its parent, unlike
        // the single-entity routes, which pass null.
        ConnectorEntity effectiveSubConnectorEntity = connectorEntityFromRequest(subConnectorEntity, instance, connectorEntity);

        String effectiveConnectorEntity = connectorEntity;
        Context context = contextFromListField();

        // The child-level entity object and the parent-level entity name both go to the connector,
        // which lets it resolve children of a bucket that belongs to another entity.
        List<Bucket> items = con.getChildBuckets(bucketId, context, effectiveSubConnectorEntity, effectiveConnectorEntity, searchStr);
        fillParentForBuckets(items, bucketId);

        data.setBuckets(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getContentMetaDataByIdentifier
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/ContentMetaData/{connectorentity}/{ID}")
    public Data getContentMetaDataByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String id,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        List<ContentMetaData> items = null;
        // Unlike the other by-identifier routes, this one has no groupid parameter; the ID is
        // always passed to the identifier lookup.
        items = con.getContentMetadataByIdentifier(id, context, effectiveConnectorEntity, searchStr);

        fillParentForContentMetaData(items, id);
        data.setContentMetaData(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getContentMetaDataOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}/ContentMetaData")
    public Data getContentMetaDataOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr)
            throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // Bucket-scoped lookup. The ID segment names the bucket whose content metadata is wanted,
        // not the metadata item itself.
        List<ContentMetaData> items = con.getContentMetadataOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);

        fillParentForContentMetaData(items, bucketId);

        data.setContentMetaData(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getContentMetaDataOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{parentconnectorentity}/{ID}/ContentMetaData/{connectorentity}")
    public Data getContentMetaDataOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("parentconnectorentity") final ConnectorEntity parentconnectorentity,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        // The parent segment arrives as a ConnectorEntity converted by JAX-RS, and only its
        // identifier is used as the parent name. The String-typed routes for Cords and KeyValues
        // pass the segment through unchanged instead.
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, parentconnectorentity.getIdentifier());
        Context context = contextFromListField();

        List<ContentMetaData> items = con.getContentMetadataOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);

        fillParentForContentMetaData(items, bucketId);

        data.setContentMetaData(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getConnectorEntities
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/ConnectorEntity")
    public Data getConnectorEntities(@PathParam("connector") final String connector,
            @PathParam("instance") String instance) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        // This listing takes no entity, context or search string; the connector reports all the
        // entity types it offers for this instance.
        List<ConnectorEntity> items = con.getConnectorEntities();

        data.setConnectorEntities(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getCords
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Cord/{connectorentity}")
    public Data getCords(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @QueryParam("searchStr") final String searchStr,
            @PathParam("connectorentity") final String connectorEntity) throws PubServerException {

        Data data = new Data();

        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);

        Context context = contextFromListField();
        // The search string comes first here, before context and entity, which matches the other
        // unscoped listing calls on ConnectorRemote.
        List<Cord> items = con.getCords(searchStr, context, effectiveConnectorEntity);

        // Cords take no fallback ID. Source and destination IDs are filled only from bucket
        // objects the connector attached.
        fillParentForCords(items);

        data.setCords(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getCordsByIdentifier
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Cord/{connectorentity}/{ID}")
    public Data getCordsByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr,
            @QueryParam("groupid") @DefaultValue("false") final Boolean groupid) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        List<Cord> items = null;

        // The connector and entity are already resolved at this point, so a lookup failure takes
        // precedence over this error. With groupid=true the request always ends in
        // NotImplementedException and the connector is never queried.
        if (groupid) {
            throw new NotImplementedException(this, "Query by groupId is currently not supported. ");
        }
        // Reached only when groupid is false or absent; the ID is passed to the connector as a
        // cord identifier.
        items = con.getCordsByIdentifier(bucketId, context, effectiveConnectorEntity, searchStr);

        fillParentForCords(items);

        data.setCords(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getCordsOfBuckets
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}/Cord")
    public Data getCordsOfBuckets(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("ID") final String bucketId,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("direction") @DefaultValue("OUTGOING") ConnectorRemote.Direction directed,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);

        Context context = contextFromListField();

        // getCordsOfBuckets takes the entity before the context, unlike the other bucket-scoped
        // queries. The direction comes from the query string, and an absent value becomes
        // OUTGOING.
        List<Cord> items = con.getCordsOfBuckets(bucketId, effectiveConnectorEntity, context, directed, searchStr);

        fillParentForCords(items);
        data.setCords(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getCordsOfBuckets
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{parentconnectorentity}/{ID}/Cord/{connectorentity}")
    public Data getCordsOfBuckets(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("ID") final String bucketId,
            @PathParam("parentconnectorentity") final String parentConnectorEntityId,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("direction") @DefaultValue("OUTGOING") ConnectorRemote.Direction directed,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        // Here the parent segment is a plain String and is used directly as the parent entity
        // name. No conversion step is involved.
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, parentConnectorEntityId);
        Context context = contextFromListField();

        // The same connector call as the unparented overload; only the effective entity differs,
        // because the parent name was taken into account when resolving it.
        List<Cord> items = con.getCordsOfBuckets(bucketId, effectiveConnectorEntity, context, directed, searchStr);

        fillParentForCords(items);
        data.setCords(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getKeyValues
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/KeyValue/{connectorentity}")
    public Data getKeyValues(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @QueryParam("searchStr") final String searchStr,
            @PathParam("connectorentity") final String connectorEntity) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // An unscoped search across key values of the entity; searchStr may be null when the query
        // parameter is absent.
        List<KeyValue> items = con.getKeyValues(searchStr, context, effectiveConnectorEntity);

        // With a null fallback, a key value without a bucket object is reported with a null
        // bucketId.
        fillParentsForKeyValues(items, null);

        data.setKeyValues(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getKeyValuesByIdentifier
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/KeyValue/{connectorentity}/{ID}")
    public Data getKeyValuesByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("ID") final String bucketId,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("searchStr") final String searchStr,
            @QueryParam("groupid") @DefaultValue("false") final Boolean groupid) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        List<KeyValue> items = null;

        // groupid=true switches to a group-identifier lookup; otherwise the ID is treated as a
        // key-value identifier.
        if (groupid) {
            items = con.getKeyValuesByGroupIdentifier(bucketId, context, effectiveConnectorEntity, searchStr);
        } else {
            items = con.getKeyValuesByIdentifier(bucketId, context, effectiveConnectorEntity, searchStr);
        }
        // Even though the ID names key values here, it is also used as the fallback bucketId for
        // items that carry no bucket object.
        fillParentsForKeyValues(items, bucketId);
        data.setKeyValues(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getKeyValuesOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}/KeyValue")
    public Data getKeyValuesOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr)
            throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // The ID is a bucket identifier, so the connector returns the key values attached to that
        // bucket.
        List<KeyValue> items = con.getKeyValuesOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);

        fillParentsForKeyValues(items, bucketId);
        data.setKeyValues(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getKeyValuesOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{parentconnectorentity}/{ID}/KeyValue/{connectorentity}")
    public Data getKeyValuesOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("parentconnectorentity") final String parentConnectorEntityId,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        // The parent name is taken verbatim from the path, like the parented Cord route.
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, parentConnectorEntityId);
        Context context = contextFromListField();

        List<KeyValue> items = con.getKeyValuesOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);

        fillParentsForKeyValues(items, bucketId);
        data.setKeyValues(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getMediaAssets
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/MediaAsset/{connectorentity}")
    public Data getMediaAssets(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @QueryParam("searchStr") final String searchStr,
            @PathParam("connectorentity") final String connectorEntity) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);

        Context context = contextFromListField();

        // An unscoped media-asset search under the resolved entity, with the same argument order
        // as the other listing calls.
        List<MediaAsset> items = con.getMediaAssets(searchStr, context, effectiveConnectorEntity);

        // The null fallback leaves bucketId null on assets that arrive without a bucket object.
        fillParentForMediaAssets(items, null);

        data.setMediaAssets(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getMediaAssetsByIdentifier
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/MediaAsset/{connectorentity}/{ID}")
    public Data getMediaAssetsByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("ID") final String id,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("searchStr") final String searchStr,
            @QueryParam("groupid") @DefaultValue("false") final Boolean groupid) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        List<MediaAsset> items = null;

        if (groupid) {
            // The ID is handed to the connector as a group identifier only when groupid=true is
            // sent.
            items = con.getMediaAssetsByGroupIdentifier(id, context, effectiveConnectorEntity, searchStr);
        } else {
            items = con.getMediaAssetsByIdentifier(id, context, effectiveConnectorEntity, searchStr);
        }

        // The requested ID doubles as the fallback bucketId, even though it was used as a
        // media-asset identifier in the query.
        fillParentForMediaAssets(items, id);
        data.setMediaAssets(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getMediaAssetsOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}/MediaAsset")
    public Data getMediaAssetsOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr)
            throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // Assets of one bucket; the ID path segment is the bucket identifier.
        List<MediaAsset> items = con.getMediaAssetsOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);

        fillParentForMediaAssets(items, bucketId);
        data.setMediaAssets(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getMediaAssetsOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{parentconnectorentity}/{ID}/MediaAsset/{connectorentity}")
    public Data getMediaAssetsOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("parentconnectorentity") final ConnectorEntity parentconnectorentity,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        // The parent entity's identifier becomes the parent name used to resolve the asset entity.
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, parentconnectorentity.getIdentifier());
        Context context = contextFromListField();

        List<MediaAsset> items = con.getMediaAssetsOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);

        fillParentForMediaAssets(items, bucketId);
        data.setMediaAssets(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getPrices
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Price/{connectorentity}")
    public Data getPrices(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @QueryParam("searchStr") final String searchStr,
            @PathParam("connectorentity") final String connectorEntity) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);

        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // An unscoped price search; the entity comes from the path and the search string from the
        // query.
        List<Price> items = con.getPrices(searchStr, context, effectiveConnectorEntity);
        // Prices without a bucket object keep a null bucketId.
        fillParentForPrices(items, null);

        data.setPrices(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getPricesByIdentifier
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Price/{connectorentity}/{ID}")
    public Data getPricesByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") String id,
            @QueryParam("searchStr") final String searchStr,
            @QueryParam("groupid") @DefaultValue("false") final Boolean groupid) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        List<Price> items = null;

        // With groupid=true the connector looks the ID up as a group; otherwise it looks it up as
        // a price identifier.
        if (groupid) {
            items = con.getPricesByGroupIdentifier(id, context, effectiveConnectorEntity, searchStr);
        } else {
            items = con.getPricesByIdentifier(id, context, effectiveConnectorEntity, searchStr);
        }
        fillParentForPrices(items, id);

        data.setPrices(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getPricesOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}/Price")
    public Data getPricesOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);

        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);

        Context context = contextFromListField();

        // Prices of one bucket. Those not carrying a bucket object get this bucket ID in the step
        // that follows.
        List<Price> items = con.getPricesOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);
        fillParentForPrices(items, bucketId);

        data.setPrices(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getPricesOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{parentconnectorentity}/{ID}/Price/{connectorentity}")
    public Data getPricesOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("parentconnectorentity") final ConnectorEntity parentconnectorentity,
            @PathParam("ID") final String bucketId,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);

        // Resolves the price entity beneath the parent entity from the path, whose identifier
        // supplies the parent name.
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, parentconnectorentity.getIdentifier());

        Context context = contextFromListField();

        List<Price> items = con.getPricesOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);
        fillParentForPrices(items, bucketId);

        data.setPrices(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getTableData
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/TableData/{connectorentity}")
    public Data getTableData(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // An unscoped table search under the resolved entity.
        List<TableData> items = con.getTableData(searchStr, context, effectiveConnectorEntity);
        // A null fallback means tables without a bucket object are reported with no bucketId.
        fillParentForTables(items, null);

        data.setTables(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getTableDataByIdentifier
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/TableData/{connectorentity}/{ID}")
    public Data getTableDataByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr,
            @QueryParam("groupid") @DefaultValue("false") final Boolean groupid) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        List<TableData> items = null;

        // The same groupid switch as the other by-identifier routes; it defaults to an identifier
        // lookup.
        if (groupid) {
            items = con.getTableDataByGroupIdentifier(bucketId, context, effectiveConnectorEntity, searchStr);
        } else {
            items = con.getTableDataByIdentifier(bucketId, context, effectiveConnectorEntity, searchStr);
        }
        fillParentForTables(items, bucketId);

        data.setTables(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getTableDataOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}/TableData")
    public Data getTableDataOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr)
            throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // Tables attached to the bucket named by the ID segment.
        List<TableData> items = con.getTableDataOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);
        fillParentForTables(items, bucketId);

        data.setTables(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getTableDataOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{parentconnectorentity}/{ID}/TableData/{connectorentity}")
    public Data getTableDataOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("parentconnectorentity") final ConnectorEntity parentconnectorentity,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();

        ConnectorRemote con = lookupConnector(connector, instance);
        // The parent segment's identifier scopes the table entity resolution.
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, parentconnectorentity.getIdentifier());
        Context context = contextFromListField();

        List<TableData> items = con.getTableDataOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);

        fillParentForTables(items, bucketId);

        data.setTables(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getTexts
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Text/{connectorentity}")
    public Data getTexts(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @QueryParam("searchStr") final String searchStr,
            @PathParam("connectorentity") final String connectorEntity) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // An unscoped text search under the resolved entity.
        List<Text> items = con.getTexts(searchStr, context, effectiveConnectorEntity);
        fillParentForTexts(items, null);

        data.setTexts(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getTextsByIdentifier
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Text/{connectorentity}/{ID}")
    public Data getTextsByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("ID") final String bucketId,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("searchStr") final String searchStr,
            @QueryParam("groupid") @DefaultValue("false") final Boolean groupid) throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        List<Text> items = null;
        // groupid chooses between the group lookup and the plain identifier lookup for texts.
        if (groupid) {
            items = con.getTextsByGroupIdentifier(bucketId, context, effectiveConnectorEntity, searchStr);
        } else {
            items = con.getTextsByIdentifier(bucketId, context, effectiveConnectorEntity, searchStr);
        }
        fillParentForTexts(items, bucketId);

        data.setTexts(items);

        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getTextsOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{connectorentity}/{ID}/Text")
    public Data getTextsOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr)
            throws PubServerException {

        Data data = new Data();
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, null);
        Context context = contextFromListField();

        // Texts of one bucket, each given this bucket ID when it has no bucket object of its own.
        List<Text> items = con.getTextsOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);
        fillParentForTexts(items, bucketId);
        data.setTexts(items);
        return data;
    }

    // ------------------------------------------------------------------------------------------------------
    //                                       getTextsOfBucket
    // ------------------------------------------------------------------------------------------------------
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @GET
    @Path("/{connector}/{instance}/Bucket/{parentconnectorentity}/{ID}/Text/{connectorentity}")
    public Data getTextsOfBucket(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("parentconnectorentity") final ConnectorEntity parentconnectorentity,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("searchStr") final String searchStr) throws PubServerException {

        Data data = new Data();

        ConnectorRemote con = lookupConnector(connector, instance);
        // The text entity is resolved beneath the parent entity named in the path.
        ConnectorEntity effectiveConnectorEntity = connectorEntityFromRequest(connectorEntity, instance, parentconnectorentity.getIdentifier());
        Context context = contextFromListField();

        List<Text> items = con.getTextsOfBucket(bucketId, context, effectiveConnectorEntity, searchStr);
        fillParentForTexts(items, bucketId);
        data.setTexts(items);
        return data;
    }

    // DELETE shares its route pattern with PUT and POST. The entity type that is checked and used
    // comes from the entitytype query parameter, and the unannotated last parameter is the
    // deserialized request body.
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @DELETE
    @Path("/{connector}/{instance}/{entityType}/{connectorentity}/{ID}")
    public ServiceResult deleteEntityDataByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("connectorentity") final String connectorEntity,
            @PathParam("ID") final String bucketId,
            @QueryParam("entitytype") final String entityType, final EntityData entityData)
            throws PubServerException {
        // The body's runtime class simple name must equal entitytype exactly and case-sensitively.
        // For example, a body deserialized as Text with entitytype=Text passes, whereas
        // entitytype=text, a missing parameter or a missing body all return an error result.
        if (entityData == null || !entityData.getClass().getSimpleName().equals(entityType)) {
            // Validation failures are returned as an error ServiceResult rather than thrown, so
            // the connector is never looked up in that case.
            return ServiceResult.getErrorInstance(new ServiceException(String.format(MSG_INPUT_IS_NULL, entityType), null));
        }

        // Removal goes through the persist connector, not the read-only ConnectorRemote used by
        // the GET routes.
        ConnectorPersistLocal con = lookupPersistConnector(connector, instance);

        // The connector's answer only decides which identifier is reported. A false return still
        // produces a success result, carrying a null identifier.
        // the item carries the connector entity of the request, as a pushed delete does
        EntityItem item = EntityItem.instanceForDelete(entityData);
        item.setConnectorEntity(connectorEntityFromRequest(connectorEntity, instance, null));
        // The item is built from the body plus the request's entity; whatever remove reports is
        // only turned into the reported identifier.
        boolean result = con.remove(item);

        return ServiceResult.getSuccessInstance(result ? entityData.getIdentifier() : null);
    }

    // PUT replaces an existing entity. It reads the connector's current copy, combines it with the
    // body into an update record, and hands that record to the persist connector.
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @PUT
    @Path("/{connector}/{instance}/{entityType}/{connectorentity}/{ID}")
    public ServiceResult putEntityDataByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("ID") final String bucketId,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("entitytype") final String entityType, final EntityData entityData)
            throws PubServerException {

        // This is the same runtime-class check as DELETE. Passing it also guarantees that
        // entityType is non-null, which the switch below relies on, since a switch on a null
        // String throws.
        if (entityData == null || !entityData.getClass().getSimpleName().equals(entityType)) {
            return ServiceResult.getErrorInstance(new ServiceException(String.format(MSG_INPUT_IS_NULL, entityType), null));
        }

        // Both connector views are needed: the remote one reads the current data and the persist
        // one writes the update.
        ConnectorRemote con = lookupConnector(connector, instance);
        ConnectorPersistLocal pcon = lookupPersistConnector(connector, instance);

        List<? extends EntityData> currentDataList = null;
        // Because entityType already equals the body's class simple name, the case taken matches
        // the body's type. For example, a Price body with entitytype=Price reads current prices by
        // the body's own identifier.
        switch (entityType) {
            case "Bucket":
                // The lookup key is the identifier inside the body, not the ID path segment.
                // Context, entity and search string are all passed as null.
                currentDataList = con.getBucketsByIdentifier(entityData.getIdentifier(), null, null, null);
                break;

            case "Text":
                currentDataList = con.getTextsByIdentifier(entityData.getIdentifier(), null, null, null);
                break;

            case "Cord":
                currentDataList = con.getCordsByIdentifier(entityData.getIdentifier(), null, null, null);
                break;

            case "TableData":
                currentDataList = con.getTableDataByIdentifier(entityData.getIdentifier(), null, null, null);
                break;

            case "Price":
                currentDataList = con.getPricesByIdentifier(entityData.getIdentifier(), null, null, null);
                break;

            case "KeyValue":
                currentDataList = con.getKeyValuesByIdentifier(entityData.getIdentifier(), null, null, null);
                break;

            case "MediaAsset":
                currentDataList = con.getMediaAssetsByIdentifier(entityData.getIdentifier(), null, null, null);
                break;

            case "ContentMetaData":
                currentDataList = con.getContentMetadataByIdentifier(entityData.getIdentifier(), null, null, null);
                break;

            // An EntityData subclass whose simple name matches none of these cases leaves
            // currentDataList null when it reaches fillUpdateRecords.
            default:
                break;
        }
        // The instance, the new body and the connector's current list are combined into one update
        // record, which carries everything update needs.
        ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update = fillUpdateRecords(instance, entityData, currentDataList);
        // The update is issued regardless of how many current records were found, including none.
        pcon.update(entityDataRecord4Update);

        // The reported identifier is the body's own, not one returned by the persist connector.
        return ServiceResult.getSuccessInstance(entityData.getIdentifier());
    }

    // POST creates the entity from the body through the persist connector after the same type
    // check as PUT and DELETE.
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @POST
    @Path("/{connector}/{instance}/{entityType}/{connectorentity}/{ID}")
    public ServiceResult postEntityDataByIdentifier(@PathParam("connector") final String connector,
            @PathParam("instance") final String instance,
            @PathParam("ID") final String bucketId,
            @PathParam("connectorentity") final String connectorEntity,
            @QueryParam("entitytype") final String entityType, final EntityData entityData)
            throws PubServerException {
        // An error result is returned rather than thrown when the body is missing or its class
        // name differs from entitytype.
        if (entityData == null || !entityData.getClass().getSimpleName().equals(entityType)) {
            return ServiceResult.getErrorInstance(new ServiceException(String.format(MSG_INPUT_IS_NULL, entityType), null));
        }

        ConnectorPersistLocal con = lookupPersistConnector(connector, instance);
        // The persist connector returns the stored entity, whose identifier may differ from the
        // body's, for example when the connector assigns it.
        EntityData result = con.persist(entityData);

        // A null return from persist still produces a success result, but one that carries a null
        // identifier.
        return ServiceResult.getSuccessInstance(result != null ? result.getIdentifier() : null);
    }

    // Copies object references into the flat ID fields that clients read, one item at a time. The
    // list must be non-null, because forEach on a null list throws a NullPointerException.
    private void fillParentsForKeyValues(List<KeyValue> items, String bucketId) {
        items.forEach((item) -> {
            // A bucket object from the connector wins. Only when it is absent does the caller's
            // fallback apply, so with fallback "42" and no bucket object the bucketId becomes
            // "42".
            if (item.getBucket() != null) {
                item.setBucketId(item.getBucket().getIdentifier());
            } else {
                item.setBucketId(bucketId);
            }

            // Parent and reference IDs have no fallback; when their objects are absent, the ID
            // fields keep whatever the connector set.
            if (item.getParentKeyValue() != null) {
                item.setParentKeyValueId(item.getParentKeyValue().getIdentifier());
            }

            // The reference key value is filled in the same way, and is independent of the parent
            // link.
            if (item.getRefKeyValue() != null) {
                item.setRefKeyValueId(item.getRefKeyValue().getIdentifier());
            }
        });
    }

    // Sets parentBucketId on each bucket from its parent object when there is one, and from the
    // caller's fallback otherwise. A null fallback leaves a parentless bucket with a null
    // parentBucketId.
    private void fillParentForBuckets(List<Bucket> items, String bucketId) {
        items.forEach((item) -> {
            if (item.getParentBucket() != null) {
                item.setParentBucketId(item.getParentBucket().getIdentifier());
            } else {
                item.setParentBucketId(bucketId);
            }
        });
    }

    // Cords have two independent ends, and each ID is filled only from its own bucket object. An
    // end without an object keeps the connector's value, so a cord may end up with one end filled
    // and the other not.
    private void fillParentForCords(List<Cord> items) {
        items.forEach((item) -> {
            if (item.getSourceBucket() != null) {
                item.setSourceBucketId(item.getSourceBucket().getIdentifier());
            }
            if (item.getDestinationBucket() != null) {
                item.setDestinationBucketId(item.getDestinationBucket().getIdentifier());
            }
        });
    }

    private void fillParentForContentMetaData(List<ContentMetaData> items, String parentId) {
    }

    // Sets bucketId on each asset from its bucket object, or from the caller's fallback when none
    // is attached. For example, with fallback "42", an asset linked to bucket "7" gets "7" and an
    // unlinked one gets "42".
    private void fillParentForMediaAssets(List<MediaAsset> items, String bucketId) {
        items.forEach((item) -> {
            if (item.getBucket() != null) {
                item.setBucketId(item.getBucket().getIdentifier());
            } else {
                item.setBucketId(bucketId);
            }
        });
    }

    // Sets bucketId on each price with the same precedence as for assets: the bucket object's
    // identifier first, then the caller's fallback, which may be null.
    private void fillParentForPrices(List<Price> items, String bucketId) {
        items.forEach((item) -> {
            if (item.getBucket() != null) {
                item.setBucketId(item.getBucket().getIdentifier());
            } else {
                item.setBucketId(bucketId);
            }
        });
    }

    // Sets bucketId on each table, with the attached bucket object taking precedence over the
    // fallback ID passed by the route.
    private void fillParentForTables(List<TableData> items, String bucketId) {
        items.forEach((item) -> {
            if (item.getBucket() != null) {
                item.setBucketId(item.getBucket().getIdentifier());
            } else {
                item.setBucketId(bucketId);
            }
        });
    }

    // Sets bucketId on each text from its bucket object if present, and otherwise from the
    // fallback. Unscoped text searches pass null, so unlinked texts end up with no bucketId.
    private void fillParentForTexts(List<Text> items, String bucketId) {
        items.forEach((item) -> {
            if (item.getBucket() != null) {
                item.setBucketId(item.getBucket().getIdentifier());
            } else {
                item.setBucketId(bucketId);
            }
        });
    }

}
