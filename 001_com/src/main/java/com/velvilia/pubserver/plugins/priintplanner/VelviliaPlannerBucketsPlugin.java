/*
 * Exposes planner buckets to the publishing server as a stateless plugin: searchBuckets fetches
 * Bucket objects through the injected ServiceLocator, and getBucketsListOfMaps turns such a list
 * into one field-name map per bucket. While it builds those maps, the model identifier comes from
 * the first bucket whose entity has a model. That model is then reused for every later bucket's
 * entity-label lookup in getEntity, which costs one entity query per bucket. The only field used
 * across calls is the injected locator, so the query result can be fed straight into the mapping
 * step.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.uikit.dataprovider.SearchAfterBucketsAbstractPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * This class implements the plugin with the buckets plugins of velvilia planner.
 * The Plugin can be found in PublishServer via its <code>MAPPED_NAME</code>
 * attribute.
 *
 */
@Stateless( mappedName = VelviliaPlannerBucketsPlugin.MAPPED_NAME )
@LocalBean
@PubServerPlugin
public class VelviliaPlannerBucketsPlugin extends SearchAfterBucketsAbstractPlugin {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerBucketsPlugin";
    private static final Tracer TRACER = TracerFactory.getTracer(VelviliaPlannerBucketsPlugin.class);

    /**
     * Injected by the EJB container; every lookup in this class goes through it.
     */
    @EJB
    private ServiceLocator serviceLocator;

    @PubServerMethod(label = "searchBuckets", type = PluginMethod.MethodType.DATA_QUERY, description = "Search for buckets")
    public List<Bucket> searchBuckets(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
                                      @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
                                      @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters) throws PubServerException {
        // Pure delegation: the result list and any PubServerException come straight from the
        // buckets service.
        return (serviceLocator.getBucketsLocal().searchBuckets(sessionId, entityModelId, parameters));
    }

    /**
     * This function converts a List of Buckets to a List of HashMaps.
     *
     * @param buckets The list of buckets
     * @return List of HashMaps; Key = field name, Value = Value
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get buckets result map",
            description = "Get buckets result as HashMap")
    public List<Map<String, Object>> getBucketsListOfMaps(@PubServerMethodParameter(name = "tocEntries", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain ") List<Bucket> buckets) {
        TRACER.info(this.getClass().getSimpleName() + ".getBucketsListOfMaps()", "", "buckets={}", buckets);

        // A null input yields an empty list, never null.
        List<Map<String, Object>> result = new ArrayList<>();
        if (buckets != null) {
            // Starts empty so that the test below keeps running on each bucket until a non-empty
            // identifier turns up. For example, if bucket 1 has no entity and bucket 2's model is
            // "M1", model is still empty after bucket 1 and becomes "M1" at bucket 2. If an
            // identifier comes back null, model becomes null and the empty-string test no longer
            // matches for later buckets.
            String model = "";
            for (Bucket bucket : buckets) {
                if ("".equals(model)) {
                    model = null != bucket.getEntity() ? (null != bucket.getEntity().getEntityModel() ? bucket.getEntity().getEntityModel().getIdentifier() : "") : "";
                }

                // A fresh map per bucket keeps the result rows independent of each other.
                Map<String, Object> resMap = new HashMap<>();
                addEntryToMap(bucket, resMap, model);

                result.add(resMap);
            }
        }

        return (result);
    }

    /**
     * Looks up the bucket's entity by its entityBucketId within the given model, limited to
     * EntityBucket. Returns the first match, or null when the service gives null or an empty list.
     */
    private Entity getEntity(Bucket bucket, String model){

        List<String> entityIds = new ArrayList<>();
        entityIds.add(bucket.getEntityBucketId());
        List<Entity> entities = serviceLocator.getEntitiesLocal().getEntities(model, entityIds, EntityBucket.class);

        if (null != entities && !entities.isEmpty()){
            return entities.get(0);
        } else{
            return null;
        }
    }

    /**
     * This function adds the entry for the bucket to a map of key - value pairs
     * of the bucket's fields.
     *
     * @param bucket The bucket to add
     * @param resMap The map to add bucket data to.
     * @param model Identifier of the model used to look up the bucket's entity
     */
    private void addEntryToMap(Bucket bucket, Map<String, Object> resMap, String model) {
        // A null bucket leaves the map untouched.
        if (bucket != null) {
            resMap.put("createdBy", bucket.getCreatedBy());
            resMap.put("createdOn", bucket.getCreatedOn());
            resMap.put("entityBucketId", bucket.getEntityBucketId());
            resMap.put("identifier", bucket.getIdentifier());
            resMap.put("label", bucket.getLabel());
            resMap.put("parentBucketId", bucket.getParentBucketId());
            resMap.put("updatedBy", bucket.getUpdatedBy());
            resMap.put("updatedOn", bucket.getUpdatedOn());
            resMap.put("groupIdentifier", bucket.getGroupIdentifier());
            // Context fields fall back to an empty string when the bucket has no context, so these
            // five keys are present for every non-null bucket.
            resMap.put("context_country",  bucket.getContext() != null ? bucket.getContext().getCountry() : "");
            resMap.put("context_language", bucket.getContext() != null ? bucket.getContext().getLanguage() : "");
            resMap.put("context_identifier", bucket.getContext() != null ? bucket.getContext().getIdentifier() : "");
            resMap.put("context_assortmentName", bucket.getContext() != null ? bucket.getContext().getAssortmentName() : "");
            resMap.put("context_wellName", bucket.getContext() != null ? bucket.getContext().getWellName() : "");
            resMap.put("origin", bucket.getOrigin());
            resMap.put("version", bucket.getVersion());
            resMap.put("timestamp",  bucket.getTimestamp());
            resMap.put("sequence",  bucket.getSequence());
            resMap.put("template", bucket.getTemplate());
            resMap.put("pageTemplateId", bucket.getPageTemplateId());

            // One entity query per bucket; entityLabel is an empty string when no entity is found.
            Entity entity = getEntity(bucket, model);
            resMap.put("entityLabel", entity != null ? entity.getLabel() : "");
        }
    }
}
