/*
 * Converts buckets, cords, key values, texts, prices, media assets, table data and planning
 * records into Comet Product objects, one per input item, in input order. Each list method looks
 * up the entity model by name and the parent bucket before its loop. It then calls the matching
 * createProductFrom* method per item, which delegates to the superclass with a bucket-id builder.
 * Annotated methods receive parent ids and resolve the parent through getBucketById, while the
 * unannotated overloads take the parent bucket directly and read the session id from
 * PluginControlDefault. Bucket and planning conversions also assign page item ids through a
 * PageItemHash created per call.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Module for mapping entitydatas to comet products
 *
 *
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToProduct")
@LocalBean
@PubServerPlugin
public class DataMappingToProduct extends ProductDataMappingDefault implements PluginControl,
        DataMappingToProductLocal {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(DataMappingToProduct.class);

    /** Tracer */
    private static final Tracer TRACER = TracerFactory.getTracer(DataMappingToProduct.class);

    /**
     * Entry point for bucket lists that builds one product per bucket, all sharing the same model
     * and parent, and stamps each with a page item id. Nothing is caught, so a CometException from
     * any bucket aborts the whole call and no partial list is returned. An empty inputList still
     * performs the model and parent lookups and yields an empty list.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All Buckets as Products", description = "Standard mapping from Buckets to Comet3 products")
    public List<Product> bucketsToProducts(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Bucket> inputList,
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
            @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId,
            @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entitymodel") String entityModelName,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context)
            throws CometException {
        // Log entry
        TRACER.info(getClass().getSimpleName() + ".bucketsToProducts()", "",
                "inputList={}, sessionId={}, parentEntityId={}, parentBucketId={}, entityModelName={}, context={}",
                inputList, sessionId, parentEntityId, parentBucketId, entityModelName, context);

        List<Product> result = new ArrayList<Product>();

        // Resolved once before the loop, so every product in this call is mapped against the same
        // model instance.
        EntityModel model = getEntityModel(sessionId, entityModelName);

        // One hash per call, shared by every bucket in the loop, so whatever it records between
        // lookups lasts only for this invocation and is not seen by later calls.
        ProductDataMappingDefault.PageItemHash pageItemsHash = ProductDataMappingDefault.PageItemHash.create();

        // The parent is looked up from parentEntityId and parentBucketId rather than taken from
        // each bucket, so all products here get the same parent, unlike the overload that reads
        // bucket.getParentBucket().
        Bucket parent = getBucketById(sessionId, entityModelName, parentEntityId, parentBucketId, context);
        // A null inputList throws NullPointerException here, after the model and parent lookups
        // above have already run.
        for (Bucket bucket : inputList) {
            Product product = createProductFromBucket(bucket, model, parent);

            // Fill the pageItemId member of the product
            int pageItemId = pageItemsHash.lookupForBucket(bucket);
            // This overwrites any page item id that createProductFromBucket may have set; the
            // overload taking only the list, model name and context keeps a non-zero id instead.
            product.setPageItemId(pageItemId);

            result.add(product);
        }

        return result;
    }

    /**
     * Fixes the id strategy for bucket products: the superclass receives null as its fourth
     * argument and the builder returned by CometIdBuilderFactory.useBucketId(), so callers of this
     * method cannot choose another builder.
     */
    @Override
    public Product createProductFromBucket(Bucket bucket, EntityModel model, Bucket parent) throws CometException {
        return super.createProductFromBucket(bucket, model, parent, null, CometIdBuilderFactory.useBucketId());
    }

    /**
     * Shortest planning overload, which defaults the id mapping to IdMapping.BUCKET and forwards.
     * The next overload then adds a fresh PageTemplateHash, so callers of this one never share
     * template state across plannings.
     */
    @Override
    public Product createProductFromPlanning(String sessionId, Planning planning, Context context,
            PageItemHash pageItemsHash) throws CometException {
        return createProductFromPlanning(sessionId, planning, CometDataMapping.IdMapping.BUCKET, context, pageItemsHash);
    }

    /**
     * Supplies a new PageTemplateHash on every call. Callers that convert many plannings and want
     * one hash across them, as the int-mappingType planningsToProducts does, must call the
     * six-argument overload directly.
     */
    @Override
    public Product createProductFromPlanning(String sessionId, Planning planning, CometDataMapping.IdMapping mappingType,
            Context context, PageItemHash pageItemsHash) throws CometException {
        return createProductFromPlanning(sessionId, planning, mappingType, context, pageItemsHash,
                PageTemplateHash.create());
    }

    /**
     * Terminal planning overload. The model comes from the planning's own entity model id, not a
     * caller-supplied name, so plannings of different models in one list are each mapped against
     * their own model. The mapping type selects the builder through
     * CometIdBuilderFactory.createIdBuilder, and both hashes are passed through unchanged, so the
     * caller controls their lifetime. Callers in this class treat a null result as an unresolved
     * planning.
     */
    @Override
    public Product createProductFromPlanning(String sessionId, Planning planning, CometDataMapping.IdMapping mappingType,
            Context context, PageItemHash pageItemsHash, PageTemplateHash pageTemplateHash) throws CometException {
        EntityModel model = getEntityModel(sessionId, planning.getEntityModelId());
        return super.createProductFromPlanning(planning, model, context, CometIdBuilderFactory.createIdBuilder(mappingType), pageItemsHash,
                pageTemplateHash);
    }

    /**
     * Cord counterpart of the bucket entry point, with the same model and parent lookups but no
     * page item ids. Each cord goes through createProductFromCord, and the result is added exactly
     * as returned, since nothing here filters.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All cords as products", description = "Standard mapping from Cords to Comet3 products")
    public List<Product> cordsToProducts(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Cord> inputList,
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
            @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId,
            @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of entity model ") String entityModelName,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context)
            throws CometException {
        // Log entry
        TRACER.info(getClass().getSimpleName() + ".cordsToProducts()", "",
                "inputList={}, sessionId={}, parentEntityId={}, parentBucketId={}, entityModelName={}, context={}",
                inputList, sessionId, parentEntityId, parentBucketId, entityModelName, context);

        List<Product> result = new ArrayList<Product>();

        EntityModel model = getEntityModel(sessionId, entityModelName);
        Bucket parent = getBucketById(sessionId, entityModelName, parentEntityId, parentBucketId, context);

        for (Cord cord : inputList) {
            Product product = createProductFromCord(cord, model, parent);
            result.add(product);
        }

        return result;
    }

    /**
     * Same fixed strategy as for buckets, with a null fourth argument and the bucket-id builder,
     * so callers cannot pick a different id mapping for cords.
     */
    @Override
    public Product createProductFromCord(Cord cord, EntityModel model, Bucket parent) throws CometException {
        return super.createProductFromCord(cord, model, parent, null, CometIdBuilderFactory.useBucketId());
    }

    /**
     * Key-value entry point. Like the cord variant, it sets no page item id and relies entirely on
     * createProductFromKeyValue for the product contents.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All keyvalues as products", description = "Standard mapping from KeyValues to Comet3 products")
    public List<Product> keyValuesToProducts(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<KeyValue> inputList,
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
            @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId,
            @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entity model") String entityModelName,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context)
            throws CometException {
        // Log entry
        TRACER.info(getClass().getSimpleName() + ".keyValuesToProducts()", "",
                "inputList={}, sessionId={}, parentEntityId={}, parentBucketId={}, entityModelName={}, context={}",
                inputList, sessionId, parentEntityId, parentBucketId, entityModelName, context);

        List<Product> result = new ArrayList<Product>();
        // Both lookups happen once per call, before the loop, so their cost does not grow with the
        // size of inputList.
        EntityModel model = getEntityModel(sessionId, entityModelName);
        Bucket parent = getBucketById(sessionId, entityModelName, parentEntityId, parentBucketId, context);

        for (KeyValue keyValue : inputList) {
            Product product = createProductFromKeyValue(keyValue, model, parent);
            result.add(product);
        }

        return result;
    }

    /**
     * Delegates with the same null fourth argument and bucket-id builder used by every
     * non-planning conversion in this class.
     */
    @Override
    public Product createProductFromKeyValue(KeyValue keyValue, EntityModel model, Bucket parent) throws CometException {
        return super.createProductFromKeyValue(keyValue, model, parent, null, CometIdBuilderFactory.useBucketId());
    }

    /**
     * Text entry point with the same shape as the cord and key-value variants: model and parent
     * are resolved once, one product is made per text, and there is no page item handling.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Texts as products", description = "Standard mapping from Texts to Comet3 products")
    public List<Product> textsToProducts(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Text> inputList,
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
            @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId,
            @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entitymodel") String entityModelName,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context)
            throws CometException {
        // Log entry
        TRACER.info(getClass().getSimpleName() + ".textsToProducts()", "",
                "inputList={}, sessionId={}, parentEntityId={}, parentBucketId={}, entityModelName={}, context={}",
                inputList, sessionId, parentEntityId, parentBucketId, entityModelName, context);

        List<Product> result = new ArrayList<Product>();

        EntityModel model = getEntityModel(sessionId, entityModelName);
        Bucket parent = getBucketById(sessionId, entityModelName, parentEntityId, parentBucketId, context);

        for (Text text : inputList) {
            Product product = createProductFromText(text, model, parent);
            result.add(product);
        }

        return result;
    }

    /**
     * Text items also use the bucket-id builder; any change to the id strategy has to be made in
     * each of these single-item methods separately.
     */
    @Override
    public Product createProductFromText(Text text, EntityModel model, Bucket parent) throws CometException {
        return super.createProductFromText(text, model, parent, null, CometIdBuilderFactory.useBucketId());
    }

    /**
     * Price entry point. An exception for one price discards the products already built for
     * earlier prices, because the list is only returned after the loop finishes.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All prices as products", description = "Standard mapping from Prices to Comet3 products")
    public List<Product> pricesToProducts(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Price> inputList,
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
            @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId,
            @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entitymodel") String entityModelName,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context)
            throws CometException {
        // Log entry
        TRACER.info(getClass().getSimpleName() + ".pricesToProducts()", "",
                "inputList={}, sessionId={}, parentEntityId={}, parentBucketId={}, entityModelName={}, context={}",
                inputList, sessionId, parentEntityId, parentBucketId, entityModelName, context);

        List<Product> result = new ArrayList<Product>();

        EntityModel model = getEntityModel(sessionId, entityModelName);
        Bucket parent = getBucketById(sessionId, entityModelName, parentEntityId, parentBucketId, context);

        for (Price price : inputList) {
            Product product = createProductFromPrice(price, model, parent);
            result.add(product);
        }

        return result;
    }

    @Override
    public Product createProductFromPrice(Price price, EntityModel model, Bucket parent) throws CometException {
        return super.createProductFromPrice(price, model, parent, null, CometIdBuilderFactory.useBucketId());
    }

    /**
     * Media asset entry point following the same sequence: trace the arguments, resolve the model
     * and parent, then convert each asset in order.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All mediaAssets as products", description = "Standard mapping from Assets Comet3 products")
    public List<Product> mediaAssetsToProducts(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<MediaAsset> inputList,
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
            @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId,
            @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entitymodel") String entityModelName,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context)
            throws CometException {
        // Log entry
        TRACER.info(getClass().getSimpleName() + ".mediaAssetsToProducts()", "",
                "inputList={}, sessionId={}, parentEntityId={}, parentBucketId={}, entityModelName={}, context={}",
                inputList, sessionId, parentEntityId, parentBucketId, entityModelName, context);

        List<Product> result = new ArrayList<Product>();
        EntityModel model = getEntityModel(sessionId, entityModelName);
        Bucket parent = getBucketById(sessionId, entityModelName, parentEntityId, parentBucketId, context);

        for (MediaAsset mediaAsset : inputList) {
            Product product = createProductFromMediaAsset(mediaAsset, model, parent);
            result.add(product);
        }

        return result;
    }

    @Override
    public Product createProductFromMediaAsset(MediaAsset mediaAsset, EntityModel model, Bucket parent) throws CometException {
        return super.createProductFromMediaAsset(mediaAsset, model, parent, null, CometIdBuilderFactory.useBucketId());
    }

    /**
     * Looks the model up by name through the entity manager obtained from ProductDataMappingUtils.
     * Every list method and the planning overload funnel through here, so a change to how models
     * are resolved affects all conversions.
     */
    private EntityModel getEntityModel(String sessionId, String entityModelName) throws CometException {

        EntityManagerLocal em = ProductDataMappingUtils.getEntityManager();
        return em.getEntityModel(entityModelName);
    }

    /**
     * Public hook used by all annotated non-planning entry points to turn parent ids into a
     * Bucket. It forwards the model name, ids and context to
     * ProductDataMappingUtils.getBucketById, so overriding it changes parent resolution for every
     * one of them.
     */
    @Override
    public Bucket getBucketById(String sessionId, String entityModelName, String parentEntityId, String parentBucketId,
            Context context) throws CometException {
        return ProductDataMappingUtils.getBucketById(entityModelName, parentEntityId, parentBucketId, context);
    }

    /**
     * Programmatic bucket overload. The caller passes the parent bucket, and the session id is
     * read from PluginControlDefault instead of being a parameter. Page item ids are always
     * assigned from the hash, as in the annotated variant.
     */
    @Override
    public List<Product> bucketsToProducts(List<Bucket> inputList, Bucket parent, String entityModelName,
            Context context) throws CometException {
        String sessionId = PluginControlDefault.getSessionId();
        List<Product> result = new ArrayList<Product>();

        EntityModel model = getEntityModel(sessionId, entityModelName);

        // A fresh hash per call, as in the annotated variant, so two separate calls do not share
        // page item lookups.
        ProductDataMappingDefault.PageItemHash pageItemsHash = ProductDataMappingDefault.PageItemHash.create();
        for (Bucket bucket : inputList) {
            Product product = createProductFromBucket(bucket, model, parent);

            int pageItemId = pageItemsHash.lookupForBucket(bucket);
            product.setPageItemId(pageItemId);

            result.add(product);
        }
        return result;
    }

    /**
     * Variant for buckets that carry their own parents. Each bucket is mapped with
     * bucket.getParentBucket(), so one list may mix buckets with different parents, and whatever
     * that getter returns, null included, is passed on as is.
     */
    @Override
    public List<Product> bucketsToProducts(List<Bucket> inputList, String entityModelName, Context context) throws CometException {
        String sessionId = PluginControlDefault.getSessionId();
        List<Product> result = new ArrayList<Product>();
        EntityModel model = getEntityModel(sessionId, entityModelName);

        ProductDataMappingDefault.PageItemHash pageItemsHash = ProductDataMappingDefault.PageItemHash.create();

        for (Bucket bucket : inputList) {
            Bucket parent = bucket.getParentBucket();
            Product product = createProductFromBucket(bucket, model, parent);

            // Fill the pageItemId member of the product, if not filled by
            // createProductFromBucket before
            if (product.getPageItemId() == 0) {
                // Only reached when the product came back with id 0. If createProductFromBucket
                // set 42, for example, it stays 42 and the hash is not consulted, while 0 is
                // replaced by the lookup result.
                int pageItemId = pageItemsHash.lookupForBucket(bucket);
                product.setPageItemId(pageItemId);
            }
            result.add(product);
        }
        return result;
    }

    /**
     * Cord overload for callers that already hold the parent bucket, so no parent lookup is made;
     * the session id comes from PluginControlDefault.
     */
    @Override
    public List<Product> cordsToProducts(List<Cord> inputList, Bucket parent, String entityModelName, Context context) throws CometException {
        String sessionId = PluginControlDefault.getSessionId();
        List<Product> result = new ArrayList<Product>();
        EntityModel model = getEntityModel(sessionId, entityModelName);
        for (Cord cord : inputList) {
            Product product = createProductFromCord(cord, model, parent);
            result.add(product);
        }
        return result;
    }

    /**
     * Key-value overload mirroring the cord one: the given parent is applied to every item, and
     * the model is fetched once before the loop.
     */
    @Override
    public List<Product> keyValuesToProducts(List<KeyValue> inputList, Bucket parent, String entityModelName,
            Context context) throws CometException {
        String sessionId = PluginControlDefault.getSessionId();
        List<Product> result = new ArrayList<Product>();
        EntityModel model = getEntityModel(sessionId, entityModelName);
        for (KeyValue keyValue : inputList) {
            Product product = createProductFromKeyValue(keyValue, model, parent);
            result.add(product);
        }
        return result;
    }

    /**
     * Media asset overload with the same parent-supplied pattern; products are returned in the
     * order of inputList.
     */
    @Override
    public List<Product> mediaAssetsToProducts(List<MediaAsset> inputList, Bucket parent, String entityModelName,
            Context context) throws CometException {
        String sessionId = PluginControlDefault.getSessionId();
        List<Product> result = new ArrayList<Product>();
        EntityModel model = getEntityModel(sessionId, entityModelName);
        for (MediaAsset mediaAsset : inputList) {
            Product product = createProductFromMediaAsset(mediaAsset, model, parent);
            result.add(product);
        }
        return result;
    }

    /**
     * Price overload; like the other parent-supplied variants, it sets no page item ids.
     */
    @Override
    public List<Product> pricesToProducts(List<Price> inputList, Bucket parent, String entityModelName,
            Context context) throws CometException {
        String sessionId = PluginControlDefault.getSessionId();
        List<Product> result = new ArrayList<Product>();

        EntityModel model = getEntityModel(sessionId, entityModelName);

        for (Price price : inputList) {
            Product product = createProductFromPrice(price, model, parent);
            result.add(product);
        }

        return result;
    }

    /**
     * Text overload; an empty list still triggers the model lookup and returns an empty list.
     */
    @Override
    public List<Product> textsToProducts(List<Text> inputList, Bucket parent, String entityModelName, Context context) throws CometException {
        String sessionId = PluginControlDefault.getSessionId();
        List<Product> result = new ArrayList<Product>();

        EntityModel model = getEntityModel(sessionId, entityModelName);

        for (Text text : inputList) {
            Product product = createProductFromText(text, model, parent);
            result.add(product);
        }

        return result;
    }

    /**
     * Table data uses the same null fourth argument and bucket-id builder as the other
     * non-planning conversions.
     */
    @Override
    public Product createProductFromTableData(TableData tableData, EntityModel model, Bucket parent) throws CometException {
        return super.createProductFromTableData(tableData, model, parent, null, CometIdBuilderFactory.useBucketId());
    }

    /**
     * Parent-supplied table data overload. A CometException from one row stops the loop, and
     * nothing is returned for the rows already converted.
     */
    @Override
    public List<Product> tableDataToProducts(List<TableData> tableDataList, Bucket parent, String entityModelName,
            Context context) throws CometException {
        String sessionId = PluginControlDefault.getSessionId();
        List<Product> result = new ArrayList<Product>();
        EntityModel model = getEntityModel(sessionId, entityModelName);

        for (TableData tableData : tableDataList) {
            Product product = createProductFromTableData(tableData, model, parent);
            result.add(product);
        }

        return result;
    }

    /**
     * Annotated table data entry point. It resolves the parent from the ids like the other entry
     * points and converts each TableData item through createProductFromTableData.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "TableData list as products", description = "Standard mapping from TableData to Comet3 products")
    public List<Product> tableDataToProducts(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<TableData> inputList,
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
            @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId,
            @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entitymodel") String entityModelName,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context)
            throws CometException {

        // Log entry
        TRACER.info(getClass().getSimpleName() + ".tableDataToProducts()", "",
                "inputList={}, sessionId={}, parentEntityId={}, parentBucketId={}, entityModelName={}, context={}",
                inputList, sessionId, parentEntityId, parentBucketId, entityModelName, context);

        List<Product> result = new ArrayList<Product>();
        EntityModel model = getEntityModel(sessionId, entityModelName);

        Bucket parent = getBucketById(sessionId, entityModelName, parentEntityId, parentBucketId, context);
        for (TableData tableData : inputList) {
            Product product = createProductFromTableData(tableData, model, parent);
            result.add(product);
        }

        return result;
    }

    /**
     * Planning entry point without a mapping choice. Every planning is converted with
     * IdMapping.BUCKET through the four-argument overload, which gives each planning its own new
     * PageTemplateHash while the PageItemHash is shared across the list. It takes no model name or
     * parent ids, since each planning names its own entity model.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All Planning records as Products", description = "Standard mapping from Buckets to Comet3 products")
    public List<Product> planningsToProducts(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Planning> inputList,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context)
            throws CometException {
        TRACER.info(getClass().getSimpleName() + ".planningsToProducts()", "", "inputList={}, context={}", inputList,
                context);

        // Read from PluginControlDefault because this entry point has no session id parameter; it
        // is then passed on to createProductFromPlanning.
        String sessionId = PluginControlDefault.getSessionId();

        List<Product> result = new ArrayList<Product>();

        ProductDataMappingDefault.PageItemHash pageItemHash = ProductDataMappingDefault.PageItemHash.create();
        for (Planning planning : inputList) {
            Product product = createProductFromPlanning(sessionId, planning, context, pageItemHash);

            // If the input planning could not be resolved to a Product, the returned product is null.
            if (product != null) {
                result.add(product);
            } else {
                // Logged at info level rather than thrown, so one unresolvable planning does not
                // stop the rest. The skipped planning has no entry in the result, so the result
                // may be shorter than inputList.
                LOGGER.info("Could not create product from planning record '" + planning + "'\n\tBucketId: "
                        + planning.getBucketId() + "\n\tDbTemplateId: " + planning.getDpTemplateId()
                        + "\n\tEntityBucketId: " + planning.getEntityBucketId() + "\n\tEntityIdentifier: "
                        + planning.getEntityIdentifier() + "\n\tEntityModelId: " + planning.getEntityModelId()
                        + "\n\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n\tIdentifier: "
                        + planning.getIdentifier() + "\n\tLabel: " + planning.getLabel() + "\n\tOrigin: "
                        + planning.getOrigin() + "\n\tPageId: " + planning.getPageId() + "\n\tPageTemplateElementId: "
                        + planning.getPageTemplateElementId() + "\n\tPageTemplateId: " + planning.getPageTemplateId()
                        + "\n\tParentPlanningId: " + planning.getParentPlanningId() + "\n\tPrintTemplateId: "
                        + planning.getPrintTemplateId()
                        + "\n(Possible reasons: bucket not found, entity not valid in this configuration, "
                        + "\noutdated planning data or others).");
            }
        }

        return result;
    }

    /**
     * Planning entry point with a selectable id mapping, defaulting to 1. Both hashes are created
     * once and shared across all plannings in the list, unlike the variant above, where the
     * template hash is new for each planning.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All Planning records as Products", description = "Standard mapping from Buckets to Comet3 products")
    public List<Product> planningsToProducts(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Planning> inputList,
            @PubServerMethodParameter(name = "mappingType", defaultValue = "1", description = "Mapping type, 0 = use Bucket ID, 1 (default) = use Planning ID, 2 = use Bucket for ID, Planning for parent") int mappingType,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context)
            throws CometException {
        TRACER.info(getClass().getSimpleName() + ".planningsToProducts()", "", "inputList={}, context={}", inputList,
                context);

        String sessionId = PluginControlDefault.getSessionId();

        List<Product> result = new ArrayList<Product>();

        // Only 0 and 2 are matched explicitly, and every other value falls through to PLANNING.
        // For example, 0 gives BUCKET, 2 gives BUCKET_AND_PLANNING, and 1, 3 or -1 all give
        // PLANNING.
        CometDataMapping.IdMapping mappingTypeEnum = (0 == mappingType) ? CometDataMapping.IdMapping.BUCKET : (2 == mappingType) ? CometDataMapping.IdMapping.BUCKET_AND_PLANNING : CometDataMapping.IdMapping.PLANNING;

        PageItemHash pageItemHash = PageItemHash.create();
        // Created once here and passed into the six-argument overload, so template state persists
        // across the whole list for this call.
        PageTemplateHash pageTemplateHash = PageTemplateHash.create();
        for (Planning planning : inputList) {
            Product product = createProductFromPlanning(sessionId, planning, mappingTypeEnum, context, pageItemHash,
                    pageTemplateHash);

            // If the input planning could not be resolved to a Product, the returned product is null.
            if (product != null) {
                result.add(product);
            } else {
                // Same skip-and-log handling as the other planning entry point; once a planning is
                // skipped, positions in the result no longer line up with positions in inputList.
                LOGGER.info("Could not create product from planning record '" + planning + "'\n\tBucketId: "
                        + planning.getBucketId() + "\n\tDbTemplateId: " + planning.getDpTemplateId()
                        + "\n\tEntityBucketId: " + planning.getEntityBucketId() + "\n\tEntityIdentifier: "
                        + planning.getEntityIdentifier() + "\n\tEntityModelId: " + planning.getEntityModelId()
                        + "\n\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n\tIdentifier: "
                        + planning.getIdentifier() + "\n\tLabel: " + planning.getLabel() + "\n\tOrigin: "
                        + planning.getOrigin() + "\n\tPageId: " + planning.getPageId() + "\n\tPageTemplateElementId: "
                        + planning.getPageTemplateElementId() + "\n\tPageTemplateId: " + planning.getPageTemplateId()
                        + "\n\tParentPlanningId: " + planning.getParentPlanningId() + "\n\tPrintTemplateId: "
                        + planning.getPrintTemplateId()
                        + "\n(Possible reasons: bucket not found, entity not valid in this configuration, "
                        + "\noutdated planning data or others).");
            }
        }

        // Holds only the plannings that converted to a non-null product, in input order.
        return result;
    }
}
