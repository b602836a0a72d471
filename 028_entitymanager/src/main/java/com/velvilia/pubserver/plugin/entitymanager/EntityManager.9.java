package com.velvilia.pubserver.plugin.entitymanager;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.entity.ConnectorOfEntityModel;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.CordPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.validation.ValidationUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless plugin bean for entity models. Every call runs through EntityManagerCachingInterceptor
 * first, so results from the query methods here may be served from its cache instead of being
 * recomputed.
 */
@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors({EntityManagerCachingInterceptor.class})
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {

    @EJB
    InitPluginLibrary pluginInit;

    private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

    @Override
    public String createConfiguration(String sessionId, String customTypeName, Map<String, Object> initialValues) throws PluginException {
        // Only the custom type "EntityModel" can be configured through this method. Any other type
        // name is rejected before the initial values are read.
        String entityModelType = "EntityModel";

        if (!entityModelType.equals(customTypeName)) {
            int errorCode = ErrorCodes.CUSTOM_TYPE_CONFIGURATION.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, customTypeName);
        }

        if (initialValues == null) {
            int errorCode = ErrorCodes.INITIAL_VALUES_CONFIGURATION.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode);
        }

        // parsing initial values
        String clientProp = (String) initialValues.get("client");
        String identifierProp = (String) initialValues.get("identifier");
        String labelProp = (String) initialValues.get("label");
        String descriptionProp = (String) initialValues.get("description");
        // Goes through String.valueOf so that a Boolean, a String or a missing key all work. A
        // missing key becomes "null", which parses to false, so a model is private unless "public"
        // is given as true.
        boolean publicProp = Boolean.parseBoolean(String.valueOf(initialValues.get("public")));
        // The connector and instance values are optional. The client, identifier, label and
        // description values are cast to String, so a non-String value fails here with a
        // ClassCastException.
        String connectorProp = (String) initialValues.get("connector");
        String instanceProp = (String) initialValues.get("instance");

        // validating initial mandatory values
        if (!ValidationUtils.isValidIdentifier(clientProp) || !ValidationUtils.isValidName(clientProp)) {
            int errorCode = ErrorCodes.INVALID_CLIENT_CONFIGURATION.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, clientProp);
        }
        if (!ValidationUtils.isValidIdentifier(identifierProp) || !ValidationUtils.isValidName(identifierProp)) {
            int errorCode = ErrorCodes.INVALID_MODEL_CONFIGURATION.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, identifierProp);
        }
        // When no label is given, the raw identifier is used as the label. Unlike the stored
        // identifier, this value is not shortened to 64 characters.
        if (null == labelProp) {
            labelProp = identifierProp;
        }

        // check if model exists
        EntityModel enModel = pluginInit.getEntityModelManager().getEntityModel(identifierProp);
        if (enModel != null) {
            int errorCode = ErrorCodes.ENTITY_MODEL_EXISTS.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, identifierProp);
        }

        // create the new entity model
        try {
            EntityModel entityModel = new EntityModel();

            // abbreviate keeps strings of up to 64 characters unchanged and cuts longer ones to 61
            // characters plus "...". For example, a 70-character client name is stored as 64
            // characters. A null value stays null.
            Client client = new Client(StringUtils.abbreviate(clientProp, 64));
            entityModel.setClient(client);
            entityModel.setIdentifier(StringUtils.abbreviate(identifierProp, 64));
            // labelProp was already set from identifierProp above, so the fallback to the stored
            // identifier only applies if that step is removed.
            entityModel.setLabel(labelProp == null ? entityModel.getIdentifier() : labelProp);
            // The description is optional. A null description stays null, and a longer one is cut
            // to 256 characters, ending with "...".
            entityModel.setDescription(StringUtils.abbreviate(descriptionProp, 256));
            entityModel.setPublicModel(publicProp);

            // If a connector is provided, add it to the list of connector of entity model
            if (connectorProp != null) {
                ConnectorOfEntityModel con = new ConnectorOfEntityModel();
                // The connector identifier becomes "connector:instance" when an instance is given,
                // for example "db" and "main" give "db:main". An instance without a connector is
                // ignored.
                con.setConnectorIdentifier(connectorProp + (instanceProp==null ? "" : ":" + instanceProp));
                con.setEntityModelIdentifier(entityModel.getIdentifier());
                // A connector added when the model is created is always set to query root buckets.
                con.setQueryRootBuckets(true);

                entityModel.addConnectorOfEntityModel(con);
            }

            // prepare the entity model configuration
            String path = entityModel.getPluginConfigPath();
            PluginConfig pluginConfig = new PluginConfig(entityModel.getPluginConfigName(), entityModelType, "", entityModel);
            PluginConfigDataHandler handler = new PluginConfigDataHandler(pluginConfig, new Class[]{entityModel.getClass()});

            // check in entity model configuration into the config manager
            path = pluginInit.getConfigManager().checkinConfig(sessionId, path, handler, "CREATE", new Class[]{entityModel.getClass()});

            // reload the server configuration so that the new entity model is available
            loadServerConfig();

            return path;

        } catch (PluginException e) {
            throw e;
        } catch (Exception e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, e);
        }
    }

    @Override
    @PubServerMethod(label = "getText", type = PluginMethod.MethodType.DATA_QUERY, description = "")
    public List<Text> getTexts(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "", description = "search identifier of the entity") final String entityIdentifier,
            @PubServerMethodParameter(name = "searchText", defaultValue = "", description = "search text") final String searchText)
            throws EntityManagerException {

        long time = System.nanoTime();
        String methodName = "getTexts";
        int records = 0;

        TRACER.info("", "", "############# getText ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityIdentifier : {}  /  searchText : {}",
                entityModelIdentifier, entityIdentifier, searchText);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        EntityText text = getEntityText(entityModel, entityIdentifier);

        // Checks that the text entity exists in the model before its connector is looked up.
        // Otherwise the getConConnector call below would fail on a null entity.
        EntityManagerCheckUtils.checkEntity(text, methodName, EntityText.class, entityIdentifier, entityModelIdentifier);

        ConnectorEntity coent = createConnectorEntity(text, null);
        // The entity identifier from the request is set on the connector entity, so the connector
        // receives the identifier that was asked for.
        coent.setIdentifier(entityIdentifier);

        ConnectorLocal connector = pluginInit.getConnector(sessionId, text.getConConnector());
        List<Text> textList;
        try {
            textList = connector.getTexts(searchText, null, coent);
        } catch (Exception e) {
            throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, text);
        }

        // The connector may return null. In that case the trace shows 0 records and null is passed
        // on to the caller as it is.
        if (textList != null) {
            records = textList.size();
        }

        TRACER.info("", "", "EntityManagerGetText: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return textList;
    }

    @Override
    @PubServerMethod(label = "getMediaAssets", type = PluginMethod.MethodType.DATA_QUERY, description = "")
    public List<MediaAsset> getMediaAssets(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "", description = "search identifier of the entity") final String entityIdentifier,
            @PubServerMethodParameter(name = "searchString", defaultValue = "", description = "search string") final String searchString)
            throws EntityManagerException {

        long time = System.nanoTime();
        String methodName = "getMediaAssets";
        int records = 0;
        List<MediaAsset> mediaAssetsList = null;

        TRACER.info("", "", "############# getMediaAssets ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityIdentifier : {}  /  searchString : {}",
                entityModelIdentifier, entityIdentifier, searchString);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        EntityMediaAsset entityMediaAsset = getEntityMediaAsset(entityModel, entityIdentifier);

        EntityManagerCheckUtils.checkEntity(entityMediaAsset, methodName, EntityMediaAsset.class, entityIdentifier, entityModelIdentifier);

        ConnectorEntity coent = createConnectorEntity(entityMediaAsset, null);
        coent.setIdentifier(entityIdentifier);

        ConnectorLocal connector = pluginInit.getConnector(sessionId, entityMediaAsset.getConConnector());

        try {
            mediaAssetsList = connector.getMediaAssets(searchString, null, coent);
        } catch (Exception e) {
            throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityMediaAsset);
        }

        // A null list from the connector is returned unchanged, and 0 records are traced.
        if (mediaAssetsList != null) {
            records = mediaAssetsList.size();
        }

        TRACER.info("", "", "EntityManagerGetMediaAsset: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        return mediaAssetsList;
    }

    @Override
    @PubServerMethod(label = "getEntityChildBucketsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY,
            description = "Returns list of buckets linked with subplannings of this planning.")
    public List<Bucket> getEntityChildBucketsOfPlanning(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
            throws EntityManagerException {

        long time = System.nanoTime();

        // Collects the buckets of the found plannings and, recursively, of all their subplannings.
        // After that the list is filtered by the result entity and cut to the requested record
        // range.
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        List<Bucket> result = getBucketsForPlanning(sessionId, plannings, entityModelIdentifier);

        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);

        int size = result != null ? result.size() : 0;
        TRACER.info("", "", "EntityManager getEntityChildBucketsOfPlanning: {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        return result;
    }

    @Override
    @PubServerMethod(label = "getEntityBucketsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY,
            description = "Returns a bucket linked with this planning record.")
    public List<Bucket> getEntityBucketsOfPlanning(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
            throws EntityManagerException {

        List<Bucket> result = new ArrayList<Bucket>();

        List<Planning> entityPlanningsByIdentifier = getEntityPlanningsByIdentifier(
                sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);

        // Only the first matching planning is used, and only the first bucket found for it. So the
        // result always has zero or one element.
        if (entityPlanningsByIdentifier != null && !entityPlanningsByIdentifier.isEmpty()) {

            Planning planning = entityPlanningsByIdentifier.get(0);
            String bucketId = planning.getBucketId();
            String entityBucketId = planning.getEntityBucketId();

            List<Bucket> entityBucketsByIdentifier =
                    getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, bucketId, entityBucketId, context, searchStr);

            if (entityBucketsByIdentifier != null && !entityBucketsByIdentifier.isEmpty()) {
                Bucket bucket = entityBucketsByIdentifier.get(0);
                // resultEntityId must not be null here, because isEmpty is called on it directly.
                // An empty string means no filter is applied.
                if (resultEntityId.isEmpty() || resultEntityId.equals(bucket.getEntityBucketId())) {
                    result.add(bucket);
                }
            }
        }
        return result;
    }

    // Returns at most one planning, the first one whose identifier matches. Planning identifiers
    // must not be null.
    private List<Planning> getPlanningForIdentifier(List<Planning> plannings, String identifier) {
        List<Planning> result = new ArrayList<Planning>();
        if (plannings != null) {
            for (Planning planning : plannings) {
                if (planning.getIdentifier().equals(identifier)) {
                    result.add(planning);
                    break;
                }
            }
        }
        return result;
    }

    // Walks the planning tree depth first. For each planning it adds its own bucket, but only for
    // top-level plannings that have no parent. It then adds the buckets of its active bucket
    // references and recurses into its sub-plannings. The same bucket can appear more than once
    // when several plannings refer to it.
    private List<Bucket> getBucketsForPlanning(String sessionId, List<Planning> plannings, String modelName) throws EntityManagerException {
        List<Bucket> result = new ArrayList<Bucket>();
        if (plannings != null) {
            String entityModelIdentifier;
            for (Planning planning : plannings) {

                if (planning.getParentPlanning() == null) {
                    // The model identifier comes from the planning's own entity model, not from
                    // modelName. The subplanning lookups below use modelName instead.
                    entityModelIdentifier = planning.getEntity().getEntityModel().getIdentifier();
                    List<Bucket> buckets = getEntityBucketsByIdentifier(sessionId, entityModelIdentifier,
                            planning.getBucketId(), planning.getEntityBucketId(), null, "");
                    if (buckets != null && !buckets.isEmpty()) {
                        result.add(buckets.get(0));
                    }
                }

                List<Bucket> subPlanning = getSubPlanningBuckets(sessionId, modelName, planning, null);
                if (subPlanning != null && !subPlanning.isEmpty()) {
                    result.addAll(subPlanning);
                }

                if (planning.getListPlanning() != null && !planning.getListPlanning().isEmpty()) {
                    subPlanning = getBucketsForPlanning(sessionId, planning.getListPlanning(), modelName);
                    if (subPlanning != null && !subPlanning.isEmpty()) {
                        result.addAll(subPlanning);
                    }
                }
            }
        }

        return result;
    }

    // For each active bucket reference of the planning (active == 1), this loads the child buckets
    // of the planning's bucket and keeps the one whose identifier matches the reference. The child
    // buckets are loaded again for every active reference.
    private List<Bucket> getSubPlanningBuckets(
            String sessionId, String entityModelIdentifier, Planning planning, Context context) throws EntityManagerException {

        List<Bucket> result = new ArrayList<Bucket>();

        if (planning.getBucketList() != null) {
            for (BucketPlanningReference bucketRef : planning.getBucketList()) {
                if (bucketRef.getActive() == 1) {
                    List<Bucket> buckets = getEntityChildBuckets(sessionId, entityModelIdentifier, planning.getEntityBucketId(),
                            planning.getBucketId(), null, context, "");

                    if (buckets != null && !buckets.isEmpty()) {
                        Bucket bucket = getBucketForPlanning(buckets, bucketRef.getIdentifier());
                        if (bucket != null) {
                            result.add(bucket);
                        }
                    }
                }
            }
        }

        return result;
    }

    // Returns the first bucket whose identifier equals the given one, or null if none matches.
    // Bucket identifiers must not be null.
    private Bucket getBucketForPlanning(List<Bucket> buckets, String identifier) {
        Bucket result = null;
        for (Bucket bucket : buckets) {
            if (bucket.getIdentifier().equals(identifier)) {
                result = bucket;
                break;
            }
        }
        return result;
    }

    @Override
    @PubServerMethod(label = "getEntityCordedBucketsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY,
            description = "Returns list of target buckets of planned cords.")
    public List<Bucket> getEntityCordedBucketsOfPlanning(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
            throws EntityManagerException {

        List<Bucket> result = new ArrayList<Bucket>();
        List<Planning> plannings;

        long time = System.nanoTime();
        plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // getCordedBuckets adds its results straight into result. It is not passed the result of
        // the filtering calls below.
        getCordedBuckets(sessionId, entityModelIdentifier, context, result, plannings);

        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);

        int size = result.size();
        TRACER.info("", "", "EntityManager getEntityCordedBucketsOfPlanning: {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        return result;
    }

    // adds the destination buckets of the planned cords of each planning to result
    private void getCordedBuckets(String sessionId, String entityModelIdentifier,
            final Context context, List<Bucket> result, List<Planning> plannings)
            throws EntityManagerException {
        // plannings must not be null here, because it is iterated without a check. Only the
        // plannings in this list are looked at, not their sub-plannings.
        for (Planning planning : plannings) {
            List<CordPlanningReference> corded = planning.getCordList();
            if (corded != null && !corded.isEmpty()) {
                List<Bucket> cordedBuckets = getPlannedCordsBuckets(sessionId, entityModelIdentifier,
                        planning.getEntityBucketId(), planning.getBucketId(), corded, context);
                result.addAll(cordedBuckets);
            }
        }
    }

    // Flattens the planning tree in pre-order: each planning comes right before its sub-plannings.
    // For example, A with children B and C gives A, B, C. A null list gives an empty list.
    private List<Planning> getAllPlannings(List<Planning> plannings) {
        List<Planning> result = new ArrayList<Planning>();
        if (plannings != null) {
            for (Planning planning : plannings) {
                result.add(planning);
                if (planning.getListPlanning() != null) {
                    List<Planning> subPlannings = getAllPlannings(planning.getListPlanning());
                    if (subPlannings != null) {
                        result.addAll(subPlannings);
                    }
                }
            }
        }

        return result;
    }

    // Loads every cord of the given bucket and keeps the destination buckets of cords that are
    // planned and active in the corded list. Cords with no destination bucket are skipped.
    private List<Bucket> getPlannedCordsBuckets(
            String sessionId, String entityModelIdentifier, String entityBucketId,
            String identifier, List<CordPlanningReference> corded, Context context)
            throws EntityManagerException {

        List<Bucket> result = new ArrayList<Bucket>();

        List<Cord> bucketCords = getEntityCordsOfBuckets(sessionId,
                entityModelIdentifier, entityBucketId, identifier, null, context, "");

        if (bucketCords != null) {
            for (Cord cord : bucketCords) {
                if (cord.getDestinationBucket() != null && cordInPlanning(cord, corded)) {
                    result.add(cord.getDestinationBucket());
                }
            }
        }

        return result;
    }

    // True only if some reference is active (active == 1) and has the same identifier as the cord.
    // Reference identifiers must not be null.
    private boolean cordInPlanning(Cord cord, List<CordPlanningReference> corded) {
        boolean result = false;
        if (corded != null) {
            for (CordPlanningReference cordPlanningReference : corded) {
                if (cordPlanningReference.getActive() == 1 &&
                        cordPlanningReference.getIdentifier().equals(cord.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

}
