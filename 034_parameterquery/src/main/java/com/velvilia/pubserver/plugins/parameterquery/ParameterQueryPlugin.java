package com.velvilia.pubserver.plugins.parameterquery;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.annotation.Value;
import com.velvilia.pubserver.plugin.annotation.ValueMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.ParameterQueryLocal;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Data query plugin resolving entity data through document parameters.
 * 
 * Every public method in this control that is annotated with @PubServerMethod will
 * be available in the pubServer (as method that can be applied to a variable with type='plugin').
 * 
 */
@PubServerPlugin
@Stateless(mappedName = ParameterQueryPlugin.MAPPED_NAME)
@LocalBean
public class ParameterQueryPlugin extends PluginControlDefault implements ParameterQueryLocal {

    /**
     * JNDI name of this service that other services, components (e.g. JSF beans) can use for lookup.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.parameterquery.ParameterQueryPlugin";
    
    /**
     * Injected but not read by any method shown; the reference keeps the library singleton bound
     * to this plugin bean.
     */
    @EJB
    private ParameterQueryLibraryControl parameterQueryLibControl;

     // plannerAPIServiceLocator for connection to entity services
    private static final PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIServiceLocator = 
            PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Query entity buckets by identifier (id or label of a parameter).
     * 
     * @param sessionId session id for security check and entity service connection
     * @param identifier identifier of the parameter
     * @param resultEntityId id of PubServer entity from the designer (null or empty for all returnable entities)
     * @param context context of entity (object id and type)
     * @return list (possibly empty) of entity buckets
     * @throws PubServerException if an error occurs
     */
    @PubServerMethod(
            label = "getBucketsByDocumentParameter", type = PluginMethod.MethodType.DATA_QUERY, description = ""
    )
    @Override
    public List<Bucket> getEntityBucketsByDocumentParameter(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
                description = "id of the user session") final String sessionId, 
            @PubServerMethodParameter(name = "identifier", description = "identifier of the document parameter", 
                defaultValue = "<Variable.Identifier>",
                    value = @Value(label = "Parameter", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsImpl",
                        type = Value.Type.PLUGIN, methodName = "getParameters",
                        methodParameters = {@ValueMethodParameter(key = "parameterType", value = "4")})) final String identifier, 
            @PubServerMethodParameter(name = "resultEntityId",
                description = "filter the result by this entity (null or empy for all entities)", defaultValue = "<Entity.ResultId>") final String resultEntityId,
            @PubServerMethodParameter(name = "context", description = "context of entity",
                defaultValue = "<Entity.Context>") final Context context)
            throws PubServerException {

        // A new handler per call, so the parameter lookup it caches is never shared between
        // requests or documents.
        final ParametersHandler parameters = new ParametersHandler(context, identifier);
        
        // A missing parameter, an empty entity model or an empty record string all give an empty
        // list instead of an exception, so a template variable with no usable parameter simply
        // yields no buckets.
        if (!parameters.isEverythingOkay()) {
            return new ArrayList<Bucket>();
        }
        
        // Resolved per call with the caller's session, so the entity manager acts with that user's
        // rights.
        EntityManagerLocal em = plannerAPIServiceLocator.getEntityManager(sessionId);
        // Unlike the other queries, this passes the record id before the entity id and ignores
        // resultEntityId; the trailing empty string is passed the same way in every query here.
        return  em.getEntityBucketsByIdentifier(sessionId, 
                parameters.getEntityModelIdentifier(), 
                parameters.getPubServerId().getRecordId(), 
                parameters.getPubServerId().getEntityId(), context, "");

    }
    /**
     * Query entity child buckets by identifier (id or label of a parameter).
     * 
     * @param sessionId session id for security check and entity service connection
     * @param identifier identifier of the parameter
     * @param resultEntityId id of PubServer entity from the designer (null or empty for all returnable entities)
     * @param context context of entity (object id and type)
     * @return list (possibly empty) of entity buckets
     * @throws PubServerException if an error occurs
     */
    @PubServerMethod(
            label = "getChildBucketsByDocumentParameter", type = PluginMethod.MethodType.DATA_QUERY, description = ""
    )
    @Override
    public List<Bucket> getEntityChildBucketsByDocumentParameter(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
                description = "id of the user session") final String sessionId, 
            @PubServerMethodParameter(name = "identifier", description = "identifier of the document parameter", 
                defaultValue = "<Variable.Identifier>",
                    value = @Value(label = "Parameter", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsImpl",
                        type = Value.Type.PLUGIN, methodName = "getParameters",
                        methodParameters = {@ValueMethodParameter(key = "parameterType", value = "4")})) final String identifier, 
            @PubServerMethodParameter(name = "resultEntityId",
                description = "filter the result by this entity (null or empy for all entities)", defaultValue = "<Entity.ResultId>") final String resultEntityId,
            @PubServerMethodParameter(name = "context", description = "context of entity",
                defaultValue = "<Entity.Context>") final Context context)
            throws PubServerException {

        // The parameter picker for this method lists parameters of type 4, the same type as the
        // bucket query.
        final ParametersHandler parameters = new ParametersHandler(context, identifier);
        
        // Same guard as the bucket query: no usable document parameter means an empty result, not
        // an error.
        if (!parameters.isEverythingOkay()) {
            return new ArrayList<Bucket>();
        }
        
        // Obtained only after the guard, so no entity service is contacted for a document without
        // the parameter.
        EntityManagerLocal em = plannerAPIServiceLocator.getEntityManager(sessionId);
        // Here the entity id comes before the record id, and resultEntityId is passed through to
        // filter the children.
        return  em.getEntityChildBuckets(
                sessionId, 
                parameters.getEntityModelIdentifier(), 
                parameters.getPubServerId().getEntityId(), 
                parameters.getPubServerId().getRecordId(), 
                resultEntityId, context, "");
    }
    

        /**
     * Query entity corded buckets by identifier (id or label of a parameter).
     * 
     * @param sessionId session id for security check and entity service connection
     * @param identifier identifier of the parameter
     * @param resultEntityId id of PubServer entity from the designer (null or empty for all returnable entities)
     * @param context context of entity (object id and type)
     * @return list (possibly empty) of entity buckets
     * @throws PubServerException if an error occurs
     */
    @PubServerMethod(
            label = "getCordedBucketsByDocumentParameter", type = PluginMethod.MethodType.DATA_QUERY, description = ""
    )
    @Override
    public List<Bucket> getEntityCordedBucketsByDocumentParameter(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
                description = "id of the user session") final String sessionId, 
            @PubServerMethodParameter(name = "identifier", description = "identifier of the document parameter", 
                defaultValue = "<Variable.Identifier>",
                    value = @Value(label = "Parameter", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsImpl",
                        type = Value.Type.PLUGIN, methodName = "getParameters",
                        methodParameters = {@ValueMethodParameter(key = "parameterType", value = "5")})) final String identifier, 
            @PubServerMethodParameter(name = "resultEntityId",
                description = "filter the result by this entity (null or empy for all entities)", defaultValue = "<Entity.ResultId>") final String resultEntityId,
            @PubServerMethodParameter(name = "context", description = "context of entity",
                defaultValue = "<Entity.Context>") final Context context)
            throws PubServerException {

        // The parameter picker for this method lists parameters of type 5, not 4.
        final ParametersHandler parameters = new ParametersHandler(context, identifier);
        
        // Returns an empty list when the parameter is absent or lacks an entity model or record
        // string.
        if (!parameters.isEverythingOkay()) {
            return new ArrayList<Bucket>();
        }
        
        // Looked up with the caller's session so the query runs under that user.
        EntityManagerLocal em = plannerAPIServiceLocator.getEntityManager(sessionId);
        // Argument order matches the child query: entity id, then record id, then the result
        // filter.
        return  em.getEntityCordedBuckets(
                sessionId, 
                parameters.getEntityModelIdentifier(), 
                parameters.getPubServerId().getEntityId(), 
                parameters.getPubServerId().getRecordId(), 
                resultEntityId, context, "");
    }
    

        /**
     * Query entity key values by identifier (id or label of a parameter).
     * 
     * @param sessionId session id for security check and entity service connection
     * @param identifier identifier of the parameter
     * @param resultEntityId id of PubServer entity from the designer (null or empty for all returnable entities)
     * @param context context of entity (object id and type)
     * @return list (possibly empty) of entity key values
     * @throws PubServerException if an error occurs
     */
    @PubServerMethod(
            label = "getKeyValuesByDocumentParameter", type = PluginMethod.MethodType.DATA_QUERY, description = ""
    )
    @Override
    public List<KeyValue> getEntityKeyValuesByDocumentParameter(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
                description = "id of the user session") final String sessionId, 
            @PubServerMethodParameter(name = "identifier", description = "identifier of the document parameter", 
                defaultValue = "<Variable.Identifier>",
                    value = @Value(label = "Parameter", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsImpl",
                        type = Value.Type.PLUGIN, methodName = "getParameters",
                        methodParameters = {@ValueMethodParameter(key = "parameterType", value = "9")})) final String identifier, 
            @PubServerMethodParameter(name = "resultEntityId",
                description = "filter the result by this entity (null or empy for all entities)", defaultValue = "<Entity.ResultId>") final String resultEntityId,
            @PubServerMethodParameter(name = "context", description = "context of entity",
                defaultValue = "<Entity.Context>") final Context context)
            throws PubServerException {

        // The parameter picker for this method lists parameters of type 9.
        final ParametersHandler parameters = new ParametersHandler(context, identifier);
        
        // The empty result keeps the caller's list type, so callers never need a null check.
        if (!parameters.isEverythingOkay()) {
            return new ArrayList<KeyValue>();
        }
        
        // Looked up only when the parameter is usable, avoiding an entity service call for
        // nothing.
        EntityManagerLocal em = plannerAPIServiceLocator.getEntityManager(sessionId);
        // Both ids come from one parsed record string, so they always describe the same record.
        return  em.getEntityKeyValuesOfBucket(
                sessionId, 
                parameters.getEntityModelIdentifier(), 
                parameters.getPubServerId().getEntityId(), 
                parameters.getPubServerId().getRecordId(), 
                resultEntityId, context, "");
    }
    

    /**
     * Query entity MediaAssets of a bucket by identifier (id or label of a parameter).
     * 
     * @param sessionId session id for security check and entity service connection
     * @param identifier identifier of the parameter
     * @param resultEntityId id of PubServer entity from the designer (null or empty for all returnable entities)
     * @param context context of entity (object id and type)
     * @return list (possibly empty) of entity media assets
     * @throws PubServerException if an error occurs
     */
    @PubServerMethod(
            label = "getMediaAssetsByDocumentParameter", type = PluginMethod.MethodType.DATA_QUERY, description = ""
    )
    @Override
    public List<MediaAsset> getEntityMediaAssetsByDocumentParameter(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
                description = "id of the user session") final String sessionId, 
            @PubServerMethodParameter(name = "identifier", description = "identifier of the document parameter", 
                defaultValue = "<Variable.Identifier>",
                    value = @Value(label = "Parameter", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsImpl",
                        type = Value.Type.PLUGIN, methodName = "getParameters",
                        methodParameters = {@ValueMethodParameter(key = "parameterType", value = "7")})) final String identifier, 
            @PubServerMethodParameter(name = "resultEntityId",
                description = "filter the result by this entity (null or empy for all entities)", defaultValue = "<Entity.ResultId>") final String resultEntityId,
            @PubServerMethodParameter(name = "context", description = "context of entity",
                defaultValue = "<Entity.Context>") final Context context)
            throws PubServerException {

        // The parameter picker for this method lists parameters of type 7.
        final ParametersHandler parameters = new ParametersHandler(context, identifier);
        
        // Absent or incomplete parameter gives an empty list of media assets.
        if (!parameters.isEverythingOkay()) {
            return new ArrayList<MediaAsset>();
        }

        // Session-scoped lookup, as in every query of this plugin.
        EntityManagerLocal em = plannerAPIServiceLocator.getEntityManager(sessionId);
        // Entity id first, then record id, then the optional result entity filter.
        return  em.getEntityMediaAssetsOfBucket(
                sessionId, 
                parameters.getEntityModelIdentifier(), 
                parameters.getPubServerId().getEntityId(), 
                parameters.getPubServerId().getRecordId(), 
                resultEntityId, context, "");

    }
    
        /**
     * Query Prices of a bucket by identifier (id or label of a parameter).
     * 
     * @param sessionId session id for security check and entity service connection
     * @param identifier identifier of the parameter
     * @param resultEntityId id of PubServer entity from the designer (null or empty for all returnable entities)
     * @param context context of entity (object id and type)
     * @return list (possibly empty) of entity prices
     * @throws PubServerException if an error occurs
     */
    @PubServerMethod(
            label = "getPricesByDocumentParameter", type = PluginMethod.MethodType.DATA_QUERY, description = ""
    )
    @Override
    public List<Price> getEntityPricesByDocumentParameter(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
                description = "id of the user session") final String sessionId, 
            @PubServerMethodParameter(name = "identifier", description = "identifier of the document parameter", 
                defaultValue = "<Variable.Identifier>",
                    value = @Value(label = "Parameter", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsImpl",
                        type = Value.Type.PLUGIN, methodName = "getParameters",
                        methodParameters = {@ValueMethodParameter(key = "parameterType", value = "8")})) final String identifier, 
            @PubServerMethodParameter(name = "resultEntityId",
                description = "filter the result by this entity (null or empy for all entities)", defaultValue = "<Entity.ResultId>") final String resultEntityId,
            @PubServerMethodParameter(name = "context", description = "context of entity",
                defaultValue = "<Entity.Context>") final Context context)
            throws PubServerException {

        // The parameter picker for this method lists parameters of type 8.
        final ParametersHandler parameters = new ParametersHandler(context, identifier);
        
        // Absent or incomplete parameter gives an empty list of prices.
        if (!parameters.isEverythingOkay()) {
            return new ArrayList<Price>();
        }
        
        // Session-scoped lookup, as in every query of this plugin.
        EntityManagerLocal em = plannerAPIServiceLocator.getEntityManager(sessionId);
        // Same argument order as the other bucket-content queries.
        return  em.getEntityPricesOfBucket(
                sessionId, 
                parameters.getEntityModelIdentifier(), 
                parameters.getPubServerId().getEntityId(), 
                parameters.getPubServerId().getRecordId(), 
                resultEntityId, context, "");
    }
    

    /**
     * Query entity Texts of a bucket by identifier (id or label of a parameter).
     * 
     * @param sessionId session id for security check and entity service connection
     * @param identifier identifier of the parameter
     * @param resultEntityId id of PubServer entity from the designer (null or empty for all returnable entities)
     * @param context context of entity (object id and type)
     * @return list (possibly empty) of entity texts
     * @throws PubServerException if an error occurs
     */
    @PubServerMethod(
            label = "getTextsByDocumentParameter", type = PluginMethod.MethodType.DATA_QUERY, description = ""
    )
    @Override
    public List<Text> getEntityTextsByDocumentParameter(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
                description = "id of the user session") final String sessionId, 
            @PubServerMethodParameter(name = "identifier", description = "identifier of the document parameter", 
                defaultValue = "<Variable.Identifier>",
                    value = @Value(label = "Parameter", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.PublicationValueDefinitionsImpl",
                        type = Value.Type.PLUGIN, methodName = "getParameters",
                        methodParameters = {@ValueMethodParameter(key = "parameterType", value = "6")})) final String identifier, 
            @PubServerMethodParameter(name = "resultEntityId",
                description = "filter the result by this entity (null or empy for all entities)", defaultValue = "<Entity.ResultId>") final String resultEntityId,
            @PubServerMethodParameter(name = "context", description = "context of entity",
                defaultValue = "<Entity.Context>") final Context context)
            throws PubServerException {

        // The parameter picker for this method lists parameters of type 6.
        final ParametersHandler parameters = new ParametersHandler(context, identifier);
        
        // Absent or incomplete parameter gives an empty list of texts.
        if (!parameters.isEverythingOkay()) {
            return new ArrayList<Text>();
        }
        
        // Session-scoped lookup, as in every query of this plugin.
        EntityManagerLocal em = plannerAPIServiceLocator.getEntityManager(sessionId);
        // Same argument order as the other bucket-content queries.
        return  em.getEntityTextsOfBucket(
                sessionId, 
                parameters.getEntityModelIdentifier(), 
                parameters.getPubServerId().getEntityId(), 
                parameters.getPubServerId().getRecordId(), 
                resultEntityId, context, "");

    }
}
