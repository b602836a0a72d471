/*
 * Declares the local EJB contract that turns entity data (Bucket, Cord, KeyValue, MediaAsset,
 * Price, Text, TableData and Planning) into Product objects. It is built in three layers: seven
 * annotated list methods that take the parent as two id strings along with a session id, a model
 * name and a Context; plain list overloads that take an already resolved parent Bucket instead;
 * and single-item createProductFrom* methods that take an EntityModel object and the parent
 * Bucket. getBucketById accepts the same session, model and parent id strings as the annotated
 * methods, so it connects the string form to the Bucket form. Every method declares
 * CometException.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DataMappingToProductLocal {
    /**
     * This is the portable global JNDI name in java:global/<module>/<bean>!<interface> form. Code
     * that cannot use injection looks the bean up with this exact string, so it has to change
     * whenever the deployed module name, bean name or interface name changes.
     */
    static final String JNDINAME = "java:global/CometDataMapping/DataMappingToProduct!com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToProductLocal";
    /**
     * Holds the bean name from JNDINAME qualified with this package. As an interface field it is
     * implicitly public, static and final, and any class can read it.
     */
    static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToProduct";

    @PubServerMethod(description = "Standard mapping from Buckets to Comet3 products",
                     type = PluginMethod.MethodType.DATA_MAPPING)
    public List<Product> bucketsToProducts(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "A bucket list e.g. from EntityManager.getRootEntityBuckets") List<Bucket> inputList, 
                                           @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
                                           @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId, 
                                           @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId, 
                                           @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "ID of the current session") String entityModelName, 
                                           @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "ID of the current session") Context context
                                           ) throws CometException;

    /**
     * This is the Cord variant. It has the same six parameters, in the same order and with the
     * same annotation names, as the Bucket variant; the seven annotated methods differ only in
     * method name and input element type.
     */
    @PubServerMethod(description = "Standard mapping from Cords to Comet3 products",
                     type = PluginMethod.MethodType.DATA_MAPPING)
    public List<Product> cordsToProducts(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "A cord list") List<Cord> inputList,
                                         @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
                                         @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId, 
                                         @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId, 
                                         @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "ID of the current session") String entityModelName, 
                                         @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "ID of the current session") Context context
                                         ) throws CometException;

    /**
     * This is the KeyValue variant. Like every annotated method it returns List<Product>, so all
     * seven input element types are mapped to the same output type.
     */
    @PubServerMethod(description = "Standard mapping from KeyValues to Comet3 products",
                     type = PluginMethod.MethodType.DATA_MAPPING)
    public List<Product> keyValuesToProducts(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "A keyValue list") List<KeyValue> inputList,
                                             @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
                                             @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId, 
                                             @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId, 
                                             @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "ID of the current session") String entityModelName, 
                                             @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "ID of the current session") Context context
                                             ) throws CometException;
    
    /**
     * This is the MediaAsset variant. Its parameter annotations give the same defaultValue strings
     * as the other six, for example "<Session.Id>" for sessionId.
     */
    @PubServerMethod(description = "Standard mapping from MediaAssets to Comet3 products",
                     type = PluginMethod.MethodType.DATA_MAPPING)
    public List<Product> mediaAssetsToProducts(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "A media asset list") List<MediaAsset> inputList,
                                            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
                                            @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId, 
                                            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId, 
                                            @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "ID of the current session") String entityModelName, 
                                            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "ID of the current session") Context context
                                            ) throws CometException;
    
    /**
     * This is the Price variant. Any change to the parameter list here leaves it out of line with
     * the other six annotated methods unless they are changed as well.
     */
    @PubServerMethod(description = "Standard mapping from Prices to Comet3 products",
                     type = PluginMethod.MethodType.DATA_MAPPING)
    public List<Product> pricesToProducts(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "A price list") List<Price> inputList,
                                       @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
                                       @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId, 
                                       @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId, 
                                       @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "ID of the current session") String entityModelName, 
                                       @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "ID of the current session") Context context
                                       ) throws CometException;
    
    /**
     * This is the Text variant. As with the others, the parent arrives as the pair of id strings,
     * not as a Bucket.
     */
    @PubServerMethod(description = "Standard mapping from Texts to Comet3 products",
                     type = PluginMethod.MethodType.DATA_MAPPING)
    public List<Product> textsToProducts(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "A text list") List<Text> inputList,
                                         @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
                                         @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId, 
                                         @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId, 
                                         @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "ID of the current session") String entityModelName, 
                                         @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "ID of the current session") Context context
                                         ) throws CometException;
    
    /**
     * This is the TableData variant. TableData appears in this interface and in the utilities
     * interface, but the record-id mapping interface has no TableData method.
     */
    @PubServerMethod(description = "Standard mapping from TableData to Comet3 products",
                     type = PluginMethod.MethodType.DATA_MAPPING)
    public List<Product> tableDataToProducts(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "A TableData list") List<TableData> inputList,
                                             @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
                                             @PubServerMethodParameter(name = "parentEntityId", defaultValue = "<Entity.ParentId>", description = "Entity ID of the parent bucket") String parentEntityId, 
                                             @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.ParentId>", description = "ID of the parent bucket") String parentBucketId, 
                                             @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "ID of the current session") String entityModelName, 
                                             @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "ID of the current session") Context context
                                             ) throws CometException;

    /**
     * Maps a single Bucket. It takes a resolved EntityModel object where the list methods take a
     * model name string, and it takes the parent as a Bucket, so a caller that holds only ids must
     * obtain both objects first. It has no Context or session id parameter.
     */
    public Product createProductFromBucket(Bucket bucket, EntityModel entityModel, Bucket parentBucket) throws CometException;

    /**
     * Maps a single Cord. It takes the same EntityModel and parent Bucket pair as
     * createProductFromBucket.
     */
    public Product createProductFromCord(Cord cord, EntityModel entityModel, Bucket parentBucket) throws CometException;

    /**
     * Maps a single KeyValue, with the same model and parent arguments as the other single-item
     * methods.
     */
    public Product createProductFromKeyValue(KeyValue keyValue, EntityModel entityModel, Bucket parentBucket) throws CometException;

    /**
     * Maps a single MediaAsset. Like every createProductFrom* method here except the planning
     * ones, it declares CometException but takes no Context.
     */
    public Product createProductFromMediaAsset(MediaAsset mediaAsset, EntityModel entityModel, Bucket parentBucket) throws CometException;

    /**
     * Maps a single Price, with the EntityModel object and the parent Bucket.
     */
    public Product createProductFromPrice(Price price, EntityModel entityModel, Bucket parentBucket) throws CometException;

    /**
     * Maps a single Text, with the EntityModel object and the parent Bucket.
     */
    public Product createProductFromText(Text text, EntityModel entityModel, Bucket parentBucket) throws CometException;

    /**
     * Maps a single TableData. Its annotated list counterpart is tableDataToProducts.
     */
    public Product createProductFromTableData(TableData tableData, EntityModel entityModel, Bucket parentBucket) throws CometException;

    /**
     * This list overload sits between the annotated method and createProductFromBucket: the parent
     * is already a Bucket, but the model is still passed by name together with a Context. No
     * session id is passed.
     */
    public List<Product> bucketsToProducts(List<Bucket> bucketList, Bucket parentBucket, String entityModelName, Context context) throws CometException;

    /**
     * Overload with no parent information; each bucket's own parent bucket is used.
     */
    public List<Product> bucketsToProducts(List<Bucket> bucketList, String entityModelName, Context context) throws CometException;
    
    /**
     * Cord list overload, with the parent passed as a Bucket and the model passed by name.
     */
    public List<Product> cordsToProducts(List<Cord> cordList, Bucket parentBucket, String entityModelName, Context context) throws CometException;

    /**
     * KeyValue list overload; its parameter shape matches the Cord overload above.
     */
    public List<Product> keyValuesToProducts(List<KeyValue> keyValueList, Bucket parentBucket, String entityModelName, Context context) throws CometException;

    /**
     * MediaAsset list overload. It takes the same four kinds of argument as the other
     * non-annotated list overloads.
     */
    public List<Product> mediaAssetsToProducts(List<MediaAsset> mediaAssetList, Bucket parentBucket, String entityModelName, Context context) throws CometException;

    /**
     * Price list overload, with the parent Bucket, the model name and the Context.
     */
    public List<Product> pricesToProducts(List<Price> priceList, Bucket parentBucket, String entityModelName, Context context) throws CometException;

    /**
     * Text list overload, with the parent Bucket, the model name and the Context.
     */
    public List<Product> textsToProducts(List<Text> textList, Bucket parentBucket, String entityModelName, Context context) throws CometException;

    /**
     * TableData list overload, the last of the parent-Bucket forms.
     */
    public List<Product> tableDataToProducts(List<TableData> tableDataList, Bucket parentBucket, String entityModelName, Context context) throws CometException;

    public List<Product> planningsToProducts(List<Planning> planningList, Context context) throws CometException;
    
    /**
     * Adds an int maxEntries to the planning mapping; the two-argument form above has no such
     * parameter.
     */
    public List<Product> planningsToProducts(List<Planning> planningList, int maxEntries, Context context) throws CometException;

    /**
     * Maps one planning to a product, taking the comet ids from the bucket.
     */
    public Product createProductFromPlanning(String sessionId, Planning planning, Context context,
            ProductDataMappingDefault.PageItemHash pageItemsHash) throws CometException;

    /**
     * Maps one planning to a product with the given kind of comet ids.
     */
    public Product createProductFromPlanning(String sessionId, Planning planning, CometDataMapping.IdMapping mappingType,
            Context context, ProductDataMappingDefault.PageItemHash pageItemsHash) throws CometException;

    /**
     * Maps one planning to a product with the given kind of comet ids, sharing the page template
     * lookups of pageTemplateHash.
     */
    public Product createProductFromPlanning(String sessionId, Planning planning, CometDataMapping.IdMapping mappingType,
            Context context, ProductDataMappingDefault.PageItemHash pageItemsHash,
            ProductDataMappingDefault.PageTemplateHash pageTemplateHash) throws CometException;

    /**
     * The bucket with the given parent entity id and parent bucket id in the given model.
     */
    public Bucket getBucketById(String sessionId, String entityModelName, String parentEntityId, String parentBucketId,
            Context context) throws CometException;

}
