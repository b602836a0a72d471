package com.velvilia.pubserver.plugin.entitymanager;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.KeyValuePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.PricePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.entitydata.TextPlanningReference;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

/**
 * Every business method of this bean runs through EntityManagerCachingInterceptor, so a change to
 * a method's parameters or result can change how its calls are cached.
 */
@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {
    private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

    /**
     * Returns the key values that the plannings found for parentPlanningId actively reference in
     * their linked buckets. The list is narrowed by resultEntityId and then by the record range.
     */
    @PubServerMethod(label = "getEntityKeyValuesOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned key values of the bucket linked with this planning.")
    public List<KeyValue> getEntityKeyValuesOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                       @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                       @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                                       @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                                       @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                                       @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                                       @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                                       @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<KeyValue> result = new ArrayList<KeyValue>();
        // The start time is taken before the planning lookup, so the traced duration covers the
        // lookup, the bucket reads and both filters.
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Fills result in place. The order is the planning order, then each bucket's own order,
        // not the order of the references.
        getKeyValuesOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        // The result-entity filter must run before filterData. "first" or "last" then picks from
        // the entries that match resultEntityId. Example: five key values where only the last two
        // match, with records "first", return the fourth one. With the opposite order they would
        // return nothing.
        result = filterByResultId(result, resultEntityId);
        // Only "first" and "last" shrink the list, according to the parameter description. Any
        // other value keeps all records.
        result = filterData(records, result);
        int size = result.size();
        // The traced count is taken after both filters, so it is the number of records returned.
        TRACER.info("", "", "EntityManager getEntityKeyValuesOfPlanning: {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    /**
     * Adds to the caller's result list the key values of every planning that has a non-empty key
     * value reference list. Plannings with a null or empty list add nothing.
     */
    private void getKeyValuesOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<KeyValue> result, List<Planning> plannings) throws EntityManagerException {
        for (Planning planning : plannings) {
            List<KeyValuePlanningReference> reference = planning.getKeyValueList();
            if (reference != null && !reference.isEmpty()) {
                // Each planning is resolved against its own entity bucket and bucket, so the same
                // key value can appear more than once when two plannings point to buckets that
                // hold it.
                List<KeyValue> keyValues = getPlannedKeyValues(sessionId, entityModelIdentifier, planning.getEntityBucketId(), planning.getBucketId(), reference, context);
                if (keyValues != null) {
                    result.addAll(keyValues);
                }
            }
        }
    }

    /**
     * Loads the whole bucket and keeps the entries that an active reference names. An entry is
     * added at most once, even when several references name it, because the loop runs over the
     * bucket and not over the references.
     */
    private List<KeyValue> getPlannedKeyValues(String sessionId, String entityModelIdentifier, String entityBucketId, String identifier, List<KeyValuePlanningReference> references, Context context) throws EntityManagerException {
        List<KeyValue> result = new ArrayList<>();

        // Keep only the bucket entries that are still actively referenced by the planning.
        List<KeyValue> bucketKeyValues = getEntityKeyValuesOfBucket(sessionId, entityModelIdentifier, entityBucketId, identifier, null, context, "");
        if (bucketKeyValues != null) {
            for (KeyValue keyValue : bucketKeyValues) {
                if (keyValueInPlanning(keyValue, references)) {
                    result.add(keyValue);
                }
            }
        }
        return result;
    }

    /**
     * True only when a reference with active == 1 carries the same identifier as the key value.
     * Any other active value, including 0, counts as not planned. Matching uses the identifier
     * only, and the search stops at the first hit.
     */
    private boolean keyValueInPlanning(KeyValue keyValue, List<KeyValuePlanningReference> references) {
        boolean result = false;
        if (references != null) {
            for (KeyValuePlanningReference keyValuePlanningReference : references) {
                if (keyValuePlanningReference.getActive() == 1 && keyValuePlanningReference.getIdentifier().equals(keyValue.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        // False when references is null or empty.
        return result;
    }

    /**
     * Returns the media assets that the found plannings actively reference in their linked
     * buckets. The list is narrowed like the key value result.
     */
    @PubServerMethod(label = "getEntityMediaAssetsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned media assets of the bucket linked with this planning.")
    public List<MediaAsset> getEntityMediaAssetsOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                           @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                           @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                                           @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                                           @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                                           @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                                           @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                                           @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<MediaAsset> result = new ArrayList<MediaAsset>();
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Same order rules as for key values: the result-entity filter comes first, then the
        // record range.
        getMediaAssetsOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);
        TRACER.info("", "", "EntityManager getEntityMediaAssetsOfPlanning : {} records found in {} ms.", result.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    /**
     * Narrows a result list to the entries whose entity identifier equals entityId. A null or
     * empty entityId means no filter, and the same list instance is returned. Any other value
     * yields a new list that may be empty. For example, entityId "Price" on a list of three
     * entries where two carry "Price" returns those two, in their original order.
     */
    private <T extends EntityData> List<T> filterByResultId(List<T> entities, String entityId) {
        if (entityId == null || entityId.isEmpty()) {
            return entities;
        }
        // The comparison is entityId.equals(...), so entries whose entity identifier is null are
        // dropped and never cause an exception.
        List<T> result = entities.stream().filter(entity -> entityId.equals(entity.getEntityIdentifier())).collect(Collectors.toList());
        return result;
    }

    /**
     * Unlike getKeyValuesOfPlanning, the list returned by getPlannedMediaAssets is added without a
     * null check. This depends on that method always returning a list, which it does.
     */
    private void getMediaAssetsOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<MediaAsset> result, List<Planning> plannings) throws EntityManagerException {
        for (Planning planning : plannings) {
            List<MediaAssetPlanningReference> reference = planning.getMediaAssetList();
            if (reference != null && !reference.isEmpty()) {
                List<MediaAsset> mediaAssets = getPlannedMediaAssets(sessionId, entityModelIdentifier, planning.getEntityBucketId(), planning.getBucketId(), reference, context);
                result.addAll(mediaAssets);
            }
        }
    }

    /**
     * Same selection rule as getPlannedKeyValues. Only actively referenced bucket entries are
     * kept, each at most once, in bucket order.
     */
    private List<MediaAsset> getPlannedMediaAssets(String sessionId, String entityModelIdentifier, String entityBucketId, String identifier, List<MediaAssetPlanningReference> references, Context context) throws EntityManagerException {
        List<MediaAsset> result = new ArrayList<MediaAsset>();

        // Keep only the bucket entries that are still actively referenced by the planning.
        List<MediaAsset> bucketMediaAssets = getEntityMediaAssetsOfBucket(sessionId, entityModelIdentifier, entityBucketId, identifier, null, context, "");
        if (bucketMediaAssets != null) {
            for (MediaAsset mediaAsset : bucketMediaAssets) {
                if (mediaAssetInPlanning(mediaAsset, references)) {
                    result.add(mediaAsset);
                }
            }
        }
        return result;
    }

    /**
     * Same test as keyValueInPlanning: an active flag of 1 and equal identifiers.
     */
    private boolean mediaAssetInPlanning(MediaAsset mediaAsset, List<MediaAssetPlanningReference> references) {
        boolean result = false;
        if (references != null) {
            for (MediaAssetPlanningReference mediaAssetPlanningReference : references) {
                if (mediaAssetPlanningReference.getActive() == 1 && mediaAssetPlanningReference.getIdentifier().equals(mediaAsset.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the prices that the found plannings actively reference in their linked buckets. The
     * list is narrowed like the key value result.
     */
    @PubServerMethod(label = "getEntityPricesOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned prices of the bucket linked with this planning.")
    public List<Price> getEntityPricesOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                 @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                 @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                                 @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                                 @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                                 @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                                 @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                                 @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<Price> result = new ArrayList<Price>();
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Fills result in place, planning by planning. Plannings without price references add
        // nothing.
        getPricesOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);
        int size = result.size();
        TRACER.info("", "", "EntityManager getEntityPricesOfPlanning  : {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    private void getPricesOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<Price> result, List<Planning> plannings) throws EntityManagerException {
        // A null planning list yields an empty price result and not an exception.
        if (plannings != null) {
            for (Planning planning : plannings) {
                List<PricePlanningReference> reference = planning.getPriceList();
                if (reference != null && !reference.isEmpty()) {
                    List<Price> prices = getPlannedPrices(sessionId, entityModelIdentifier, planning.getEntityBucketId(), planning.getBucketId(), reference, context);
                    result.addAll(prices);
                }
            }
        }
    }

    /**
     * Same selection rule as the other bucket types. The whole bucket is read and then filtered
     * against the active references.
     */
    private List<Price> getPlannedPrices(String sessionId, String entityModelIdentifier, String entityBucketId, String identifier, List<PricePlanningReference> references, Context context) throws EntityManagerException {
        List<Price> result = new ArrayList<Price>();

        // Keep only the bucket entries that are still actively referenced by the planning.
        List<Price> bucketPrices = getEntityPricesOfBucket(sessionId, entityModelIdentifier, entityBucketId, identifier, null, context, "");
        if (bucketPrices != null) {
            for (Price price : bucketPrices) {
                if (priceInPlanning(price, references)) {
                    result.add(price);
                }
            }
        }
        return result;
    }

    /**
     * Same test as keyValueInPlanning: an active flag of 1 and equal identifiers.
     */
    private boolean priceInPlanning(Price price, List<PricePlanningReference> references) {
        boolean result = false;
        if (references != null) {
            for (PricePlanningReference pricePlanningReference : references) {
                if (pricePlanningReference.getActive() == 1 && pricePlanningReference.getIdentifier().equals(price.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    @Deprecated
    public List<TableData> getEntityTableDataOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                        @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                        @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") Context context,
                                                        @PubServerMethodParameter(name = "identifier", defaultValue = "", description = "identifier of the planning record") String identifier,
                                                        @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "id of the entity within the entity model") String entityId,
                                                        @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "entity Id of the result records") String resultEntityId,
                                                        @PubServerMethodParameter(name = "records", defaultValue = "", description = "range of returned records") String records,
                                                        @PubServerMethodParameter(name = "searchString", defaultValue = "<Record.SearchStr>", description = "") String searchString) throws EntityManagerException {
        return getEntityTableDataOfPlanning(sessionId, entityModelIdentifier, resultEntityId, identifier, resultEntityId, context, records, searchString);
    }

    /**
     * Returns the table data named by the found plannings' table data references. The list is
     * narrowed by resultEntityId and then by the record range.
     */
    @PubServerMethod(label = "getEntityTableDataOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned table data of the bucket linked with this planning.")
    public List<TableData> getEntityTableDataOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                        @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                        @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                                        @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                                        @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                                        @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                                        @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                                        @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<TableData> result = new ArrayList<TableData>();
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Table data follows a different path from the bucket-based types, as described at
        // getPlannedTableData.
        getTableDataOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);
        int size = result.size();
        TRACER.info("", "", "EntityManager getEntityTableDataOfPlanning  : {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    /**
     * A null planning list yields an empty table data result.
     */
    private void getTableDataOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<TableData> result, List<Planning> plannings) throws EntityManagerException {
        if (plannings != null) {
            for (Planning planning : plannings) {
                List<TableDataPlanningReference> reference = planning.getTableDataList();
                if (reference != null && !reference.isEmpty()) {
                    // The planning's buckets are not used here. Table data is looked up directly
                    // from each reference.
                    List<TableData> data = getPlannedTableData(sessionId, entityModelIdentifier, reference, context);
                    result.addAll(data);
                }
            }
        }
    }

    /**
     * Unlike the other types, each reference triggers its own lookup by identifier and entity
     * identifier, and the active flag is not checked. Two references to the same record therefore
     * add that record twice. The result order follows the reference order.
     */
    private List<TableData> getPlannedTableData(String sessionId, String entityModelIdentifier, List<TableDataPlanningReference> references, Context context) throws EntityManagerException {
        List<TableData> result = new ArrayList<TableData>();
        if (references != null) {
            for (TableDataPlanningReference ref : references) {
                // The empty search string fetches the referenced record without an extra text
                // filter.
                List<TableData> data = getEntityTableDataByIdentifier(sessionId, entityModelIdentifier, ref.getIdentifier(), ref.getEntityIdentifier(), context, "");
                // A null lookup result is skipped, so a reference that resolves to nothing adds no
                // entry.
                if (data != null) {
                    result.addAll(data);
                }
            }
        }
        return result;
    }

    /**
     * Returns the texts that the found plannings actively reference in their linked buckets. The
     * list is narrowed like the key value result.
     */
    @PubServerMethod(label = "getEntityTextsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned texts of the bucket linked with this planning.")
    public List<Text> getEntityTextsOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                               @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                               @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                               @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                               @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                               @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                               @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                               @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<Text> result = new ArrayList<Text>();
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Fills result in place. Plannings without text references add nothing.
        getTextsOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);
        int size = result.size();
        TRACER.info("", "", "EntityManager getEntityTextsOfPlanning  : {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    private void getTextsOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<Text> result, List<Planning> plannings) throws EntityManagerException {
        // A null planning list yields an empty text result.
        if (plannings != null) {
            for (Planning planning : plannings) {
                List<TextPlanningReference> reference = planning.getTextList();
                if (reference != null && !reference.isEmpty()) {
                    List<Text> texts = getPlannedTexts(sessionId, entityModelIdentifier, planning.getEntityBucketId(), planning.getBucketId(), reference, context);
                    result.addAll(texts);
                }
            }
        }
    }

    /**
     * Same selection rule as the other bucket types. Only actively referenced bucket texts are
     * kept, in bucket order and each at most once.
     */
    private List<Text> getPlannedTexts(String sessionId, String entityModelIdentifier, String entityBucketId, String identifier, List<TextPlanningReference> references, Context context) throws EntityManagerException {
        List<Text> result = new ArrayList<Text>();

        // Keep only the bucket entries that are still actively referenced by the planning.
        List<Text> bucketTexts = getEntityTextsOfBucket(sessionId, entityModelIdentifier, entityBucketId, identifier, null, context, "");
        if (bucketTexts != null) {
            for (Text text : bucketTexts) {
                if (textInPlanning(text, references)) {
                    result.add(text);
                }
            }
        }
        return result;
    }

    /**
     * Same test as keyValueInPlanning: an active flag of 1 and equal identifiers.
     */
    private boolean textInPlanning(Text text, List<TextPlanningReference> references) {
        boolean result = false;
        if (references != null) {
            for (TextPlanningReference textPlanningReference : references) {
                if (textPlanningReference.getActive() == 1 && textPlanningReference.getIdentifier().equals(text.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
