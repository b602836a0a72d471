/*
 * Builds the Product rows shown in the product tree and planning lists, drawing the data from the
 * EntityManager plugin. Both public list methods first pack language, country, assortment, well,
 * publication, document, target group and market into a Context. If no parent id is given, they
 * return the top level (root buckets or the plannings of a document); otherwise they return the
 * children of that parent. Each kind of entity data is mapped to Products through the bridge's
 * ProductDataMapping with a bucket-based or planning-based CometIdBuilder. The product panel
 * config from the bridge decides whether content and cords are listed and how each row's
 * hasChildren flag is computed. Failures are rethrown as CometException.
 */
package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.bridge.datamapping.CometIdBuilder;
import com.velvilia.pubserver.comet.bridge.datamapping.CometIdBuilderFactory;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMapping;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMappingUtils;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginUtils;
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
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session bean providing product and planning lists
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.dataprovider.ProductDataProvider")
@LocalBean
@PubServerPlugin
public class ProductDataProvider extends PluginControlDefault implements ProductDataProviderLocal {

    /**
     * Injected bridge that supplies both the product panel config and the ProductDataMapping used
     * for most conversions in this bean.
     */
    @EJB
    private CometBridgeLocal cometBridgeLocal;

    /**
     * Get entity model
     *
     * @param entityModelName
     */
    private EntityModel getEntityModel(String entityModelName) {
        // Looks up the EntityManager with the session id of the current plugin call, not with a
        // session id passed in by the public methods.
        EntityManagerLocal em = getEntityManager(PluginControlDefault.getSessionId());
        return em.getEntityModel(entityModelName);
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(ProductDataProvider.class);
    private static final Tracer TRACER = TracerFactory.getTracer(ProductDataProvider.class, "ProductDataProvider");

    /**
     * Shown in the second column of a cord row when the cord has no entity.
     */
    private final static String NULL = "<<null>>";

    private static final String FAILED_TO_LOAD_EM = "Failed to load data, couldn't get an instance of EntityManager";


    /**
     * Short overload: it forwards to the full overload with empty target group and market name.
     * Note that searchString comes last here but sixth in the full overload, so the arguments are
     * reordered in the call.
     */
    @Override
    public <T> T getProductList(String sessionId, String entityModelName, String entityId, String parentBucketId, String resultEntityId, String assortment, String country, String language, String well, String publication, String documentId, String searchString, Class<T> clazz) throws CometException {
        return getProductList(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, searchString, assortment, country, language, well, publication, "", "", documentId, clazz);
    }


    @Override
    public <T> T getProductList(String sessionId, String entityModelName, String entityId, String parentBucketId, String resultEntityId, String searchString, String assortment, String country, String language, String well, String publication, String targetGroup, String marketName, String documentId, Class<T> clazz) throws CometException {
        // getPlanningList builds the Context in the same way, so a new context field has to be set
        // in both places.
        Context context = Context.fromLanguageAndCountry(language, country);
        context.setAssortmentName(assortment);
        context.setWellName(well);
        context.setPublication(publication);
        context.setDocumentId(documentId);
        context.setTargetGroup(targetGroup);
        context.setMarketName(marketName);

        // A null or empty parent bucket id means the caller wants the root level. The cast to T is
        // unchecked, so T must accept a List of Product; a mismatch only shows up where the caller
        // uses the result.
        if (parentBucketId != null && parentBucketId.length() != 0) {
            return (T) assembleChildsOfBucket(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context, searchString);
        } else {
            return (T) getRootBuckets(sessionId, entityModelName, searchString, context);
        }
    }

    @Override
    public <T> T getPlanningList(String sessionId, String entityModelName, String entityId, String parentBucketId, String resultEntityId, String searchString, String assortment, String country, String language, String well, String publication, String targetGroup, String marketName, String documentId, Class<T> clazz) throws CometException {
        Context context = Context.fromLanguageAndCountry(language, country);
        context.setAssortmentName(assortment);
        context.setWellName(well);
        context.setPublication(publication);
        context.setDocumentId(documentId);
        context.setTargetGroup(targetGroup);
        context.setMarketName(marketName);

        // With a parent id this returns the sub-plannings of that planning; without one it returns
        // every planning linked to documentId.
        if (parentBucketId != null && parentBucketId.length() != 0) {
            // TODO subPlanning of planning ? Using entityId?
            List<Product> products = assembleChildsOfPlanning(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context, searchString);
            return (T) products;
        } else {
            // TODO caller entity Id, result entity Id?
            return (T) this.getDocumentProductPlanning(entityModelName, context, documentId, resultEntityId, searchString);
        }

    }


    /**
     * Get {@link EntityManagerLocal} Plugin
     *
     * @param sessionId Session ID
     * @return {@link EntityManagerLocal} Plugin
     */
    private EntityManagerLocal getEntityManager(String sessionId) {
        // The plugin is resolved by the name "EntityManager" for the given session.
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }


    /**
     * Get all children for a bucket
     *
     * @param sessionId
     * @param entityModelName
     * @param entityId
     * @param parentBucketId
     * @param resultEntityId
     * @param context
     * @param searchString
     * @return
     * @throws CometException
     */
    private List<Product> assembleChildsOfBucket(String sessionId, String entityModelName, String entityId, String parentBucketId, String resultEntityId, Context context, String searchString) throws CometException {
        // Rows are added in a fixed order: child buckets, then corded buckets or cords depending
        // on the cord display mode, then the content kinds (key values, texts, prices, media
        // assets, table data).
        List<Product> result = new ArrayList<Product>();

        // This is a different lookup path from getEntityModel below. The null check on em runs
        // only after the model and the id builder have been obtained.
        EntityManagerLocal em = ProductDataMappingUtils.getEntityManager();
        EntityModel model = getEntityModel(entityModelName);
        CometIdBuilder idBuilder = CometIdBuilderFactory.useBucketId();

        if (em == null) {
            throw new CometException(ProductDataProvider.class, FAILED_TO_LOAD_EM);
        }

        Bucket parent = null;

        LOGGER.info("Get parent of bucket {}, {}", parentBucketId, entityId);

        // The entity id "PLANNING", in any case, marks parentBucketId as a planning id. It is
        // replaced by the planning's bucket and entity bucket, so the rest of the method lists the
        // bucket behind that planning.
        if ("PLANNING".equalsIgnoreCase(entityId)) {
            // TODO What happens when bucket identifiers exist in multiple entity buckets?
            Planning planning = this.getParentPlanning(em, sessionId, entityModelName, parentBucketId, context);
            entityId = planning.getEntityBucketId();
            parentBucketId = planning.getBucketId();
        }

        // The parent stays null when the id is empty or nothing matches, and it is passed as null
        // into every mapping call below.
        parent = this.getParentBucket(em, sessionId, entityModelName, entityId, parentBucketId, context);


        try {

            // These defaults apply when the bridge returns no panel config: show content, show
            // cords as rows, and derive hasChildren from the model.
            boolean showContent = true;
            CometProductPanelConfig.CordDisplay showCords = CometProductPanelConfig.CordDisplay.SHOW_CORDS;
            boolean accurateLoading = false;

            com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig panelConfig = this.cometBridgeLocal.getProductPanelConfig();
            if (panelConfig != null) {
                showContent = panelConfig.getShowContent();
                showCords = panelConfig.getCordDisplay();
                accurateLoading = panelConfig.getUseAccurateLoading();
            }

            {
                List<Bucket> childBuckets = em.getEntityChildBuckets(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context.copy(), searchString);
                if (childBuckets != null) {
                    // calculateVisibleChildren pairs buckets and products by index, so the mapping
                    // must return one product per bucket in the same order.
                    List<Product> products = cometBridgeLocal.getProductDataMapping().entitiesToProducts(childBuckets, parent, model, context, idBuilder);
                    this.calculateVisibleChildren(childBuckets, products, context, entityModelName, em, model, showContent, accurateLoading);
                    // TODO not only entities but also cord entities allowed?
                    result.addAll(products);
                }
            }

            // The two cord checks compare against different enum values, so at most one applies.
            // SHOW_CORDED_BUCKETS lists the target buckets like child buckets, SHOW_CORDS lists
            // one row per cord, and any other mode lists neither.
            if (showCords.equals(CometProductPanelConfig.CordDisplay.SHOW_CORDED_BUCKETS)) {
                List<Bucket> cordedBuckets = em.getEntityCordedBuckets(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context.copy(), searchString);
                if (cordedBuckets != null) {
                    List<Product> products = cometBridgeLocal.getProductDataMapping().entitiesToProducts(cordedBuckets, parent, model, context, idBuilder);
                    this.calculateVisibleChildren(cordedBuckets, products, context, entityModelName, em, model, showContent, accurateLoading);
                    result.addAll(products);
                }
            }

            if (showCords.equals(CometProductPanelConfig.CordDisplay.SHOW_CORDS)) {
                // Cords are fetched with the caller's context rather than a copy, and with an
                // empty search string, so the search string does not filter cord rows.
                List<Cord> cords = em.getEntityCordsOfBuckets(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context, "");
                for (Cord cord : cords) {
                    Product product = new Product();
                    // Every cord row gets the numeric id 1. The row is identified by the string id
                    // that the bucket id builder derives from the cord and the parent bucket.
                    product.setId(1);
                    product.setStringId(idBuilder.createEntityId(cord, parent));
                    product.setColumn1(cord.getLabel());
                    product.setColumn2(cord.getEntity() != null ? cord.getEntity().getLabel() : NULL);
                    // The cord's template is converted to an int through TypeCastUtils and becomes
                    // the row's page item id.
                    product.setPageItemId(TypeCastUtils.intValue(cord.getTemplate()));
                    product.setIconUrl(ProductDataMappingUtils.getIconUrl(cord.getEntity()));// TODO independent from tree icons?
                    product.setIconId(2033); // TODO, not needed when icon url?
                    // Cord rows are always leaves; the panel cannot expand them.
                    product.setHasChildren(false);
                    result.add(product);
                }
            }

            // Content rows carry no hasChildren calculation; they keep whatever flag the mapping
            // gives them.
            if (showContent) {
                List<KeyValue> keyValues = em.getEntityKeyValuesOfBucket(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context.copy(), searchString);
                if (keyValues != null) {
                    result.addAll(cometBridgeLocal.getProductDataMapping().entitiesToProducts(keyValues, parent, model, context, idBuilder));
                }

                List<Text> texts = em.getEntityTextsOfBucket(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context.copy(), searchString);
                if (texts != null) {
                    result.addAll(cometBridgeLocal.getProductDataMapping().entitiesToProducts(texts, parent, model, context, idBuilder));
                }

                List<Price> prices = em.getEntityPricesOfBucket(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context.copy(), searchString);
                if (prices != null) {
                    result.addAll(cometBridgeLocal.getProductDataMapping().entitiesToProducts(prices, parent, model, context, idBuilder));
                }

                List<MediaAsset> assets = em.getEntityMediaAssetsOfBucket(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context.copy(), searchString);
                if (assets != null) {
                    result.addAll(cometBridgeLocal.getProductDataMapping().entitiesToProducts(assets, parent, model, context, idBuilder));
                }

                List<TableData> tableData = em.getEntityTableDataOfBucket(sessionId, entityModelName, entityId, parentBucketId, resultEntityId, context.copy(), searchString);
                if (tableData != null) {
                    result.addAll(cometBridgeLocal.getProductDataMapping().entitiesToProducts(tableData, parent, model, context, idBuilder));
                }
            }


            return result;
        } catch (CometException cometException) {
            // A CometException is rethrown as it is so that it is not wrapped twice; any other
            // exception is wrapped with this bean as the source.
            throw cometException;
        } catch (Exception e) {
            throw new CometException(this, e);
        }
    }

    /**
     * Runs one unfiltered query (empty result entity and search string) and returns true if the
     * list is non-null and non-empty.
     */
    private boolean hasChildBuckets(Bucket bucket, String entityModelIdentifier, Context context, EntityManagerLocal em) throws PubServerException {
        List<Bucket> childBuckets = em.getEntityChildBuckets(PluginControlDefault.getSessionId(), entityModelIdentifier, bucket.getEntityIdentifier(), bucket.getIdentifier(), "", context.copy(), "");
        return childBuckets != null && !childBuckets.isEmpty();
    }


    private boolean hasCordedBuckets(Bucket bucket, String entityModelIdentifier, Context context, EntityManagerLocal em) throws PubServerException {
        List<Bucket> childBuckets = em.getEntityCordedBuckets(PluginControlDefault.getSessionId(), entityModelIdentifier, bucket.getEntityIdentifier(), bucket.getIdentifier(), "", context.copy(), "");
        return childBuckets != null && !childBuckets.isEmpty();
    }

    /**
     * Check if the bucket has any content (key value, text, price, media asset, table data)
     *
     * @param bucket
     * @param entityModelIdentifier
     * @param context
     * @return
     */
    private boolean hasContent(Bucket bucket, String entityModelIdentifier, Context context, EntityManagerLocal em) throws PubServerException {

        // The checks run in a fixed order and return at the first non-empty list, so this makes
        // between one and five EntityManager calls.
        List<KeyValue> keyValues = em.getEntityKeyValuesOfBucket(PluginControlDefault.getSessionId(), entityModelIdentifier, bucket.getEntityIdentifier(), bucket.getIdentifier(), "", context.copy(), "");
        if (keyValues != null && !keyValues.isEmpty()) {
            return true;
        }

        List<Text> texts = em.getEntityTextsOfBucket(PluginControlDefault.getSessionId(), entityModelIdentifier, bucket.getEntityIdentifier(), bucket.getIdentifier(), "", context.copy(), "");
        if (texts != null && !texts.isEmpty()) {
            return true;
        }

        List<Price> prices = em.getEntityPricesOfBucket(PluginControlDefault.getSessionId(), entityModelIdentifier, bucket.getEntityIdentifier(), bucket.getIdentifier(), "", context.copy(), "");
        if (prices != null && !prices.isEmpty()) {
            return true;
        }

        List<MediaAsset> mediaAssets = em.getEntityMediaAssetsOfBucket(PluginControlDefault.getSessionId(), entityModelIdentifier, bucket.getEntityIdentifier(), bucket.getIdentifier(), "", context.copy(), "");
        if (mediaAssets != null && !mediaAssets.isEmpty()) {
            return true;
        }

        List<TableData> tableData = em.getEntityTableDataOfBucket(PluginControlDefault.getSessionId(), entityModelIdentifier, bucket.getEntityIdentifier(), bucket.getIdentifier(), "", context.copy(), "");
        if (tableData != null && !tableData.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Check from the entity model whether the entity bucket lists sub entities, cord entities
     * or (if content is shown) content entities
     *
     * @return
     */
    private static boolean canHaveChildren(EntityModel model, String entityId, boolean showContent) {
        // Entities are keyed as model identifier, a colon and entity id. For example, model "M"
        // and entity "E" give the key "M:E"; an unknown key gives false.
        Map<String, Entity> entities = model.getEntities();

        Entity entity = entities.get(model.getIdentifier() + ":" + entityId);
        if (entity == null) {
            return false;
        }

        if (entity instanceof EntityBucket) {
            // The answer comes from the model definition alone. A bucket whose entity declares
            // sub, cord or, when showContent is set, content entities is marked expandable even if
            // it has no data.
            return !((EntityBucket) entity).getSubEntities().isEmpty() || !((EntityBucket) entity).getCordEntities().isEmpty() || showContent && !((EntityBucket) entity).getContentEntities().isEmpty();
        }
        return false;
    }


    /**
     * Sets hasChildren on products.get(i) from buckets.get(i), so products must be at least as
     * long as buckets. In accurate mode each bucket costs from one to seven EntityManager calls
     * (child, corded, then up to five content checks), short-circuiting at the first hit.
     * Otherwise no call is made.
     */
    private void calculateVisibleChildren(List<Bucket> buckets, List<Product> products, Context context, String entityModelIdentifier, EntityManagerLocal em, EntityModel model, boolean showContent, boolean useAccurateLoading) throws PubServerException {
        if (useAccurateLoading) {
            int idx = 0;
            for (Bucket bucket : buckets) {
                products.get(idx++).setHasChildren(hasChildBuckets(bucket, entityModelIdentifier, context, em) || hasCordedBuckets(bucket, entityModelIdentifier, context, em) || (showContent && hasContent(bucket, entityModelIdentifier, context, em)));
            }
        } else {
            int idx = 0;
            for (Bucket bucket : buckets) {
                products.get(idx++).setHasChildren(ProductDataProvider.canHaveChildren(model, bucket.getEntityIdentifier(), showContent));
            }
        }
    }

    /**
     * Get all children for a planning
     *
     * @param sessionId
     * @param entityModelName
     * @param entityId
     * @param parentPlanningId
     * @param resultEntityId
     * @param context
     * @param searchString
     * @return
     */
    private List<Product> assembleChildsOfPlanning(String sessionId, String entityModelName, String entityId, String parentPlanningId, String resultEntityId, Context context, String searchString) throws CometException {
        List<Product> result = new ArrayList<Product>();

        EntityManagerLocal em = ProductDataMappingUtils.getEntityManager();
        EntityModel model = getEntityModel(entityModelName);
        // Planning rows get their ids from the planning-based id builder, unlike the bucket rows.
        CometIdBuilder idBuilder = CometIdBuilderFactory.usePlanningId();

        if (em == null) {
            throw new CometException(ProductDataProvider.class, FAILED_TO_LOAD_EM);
        }

        // The parent planning may be null when no planning matches; it is then passed as null into
        // the mapping.
        Planning parent = this.getParentPlanning(em, sessionId, entityModelName, parentPlanningId, context);


        try {
			{
				// Sub-plannings are queried with the caller's context itself, not a copy, and with
				// the literal scope argument "all".
				List<Planning> childPlannings = em.getEntitySubPlanningsOfPlanning(sessionId, entityModelName, entityId, parentPlanningId, resultEntityId, context, "all", searchString);
                if (childPlannings != null) {
                    result.addAll(cometBridgeLocal.getProductDataMapping().entitiesToProducts(childPlannings, parent, model, context, idBuilder));
                }
            }

            return result;
        } catch (CometException cometException) {
            throw cometException;
        } catch (Exception e) {
            throw new CometException(this, e);
        }
    }

    /**
     * Get planning records by document
     *
     * @param entityModelIdentifier
     * @param context
     * @param documentId
     * @param resultEntityIdentifer
     * @param searchString
     * @return
     * @throws CometException
     */
    private List<Product> getDocumentProductPlanning(String entityModelIdentifier, Context context, String documentId, String resultEntityIdentifer, String searchString) throws CometException {
        try {
            EntityManagerLocal em = ProductDataMappingUtils.getEntityManager();
            String sessionId = PluginControlDefault.getSessionId();
            if (em == null) {
                throw new CometException(this, FAILED_TO_LOAD_EM);
            }
            // The document id goes into a copied context for the query, while the mapping call
            // below receives the original context.
            Context callingContext = context.copy();
            callingContext.setDocumentId(documentId);

            // The entity id is passed empty, so the plannings are selected only by document,
            // result entity and search string.
            List<Planning> plannings = em.getEntityPlanningsOfDocument(sessionId, entityModelIdentifier, "", resultEntityIdentifer, callingContext, searchString);

            // Each planning's ids are logged at info level, one block per planning.
            for (Planning p : plannings) {
                String planningInfo = "\n\n" + p +
                        "\n\tbucketId: " + p.getBucketId() +
                        "\n\tentityBucketId: " + p.getEntityBucketId() +
                        "\n\tentityIdentifier: " + p.getEntityIdentifier() +
                        "\n\tentityPlanningId: " + p.getEntityPlanningId() +
                        "\n\tentityModelId: " + p.getEntityModelId() +
                        "\n\tentityPlanning: " + p.getEntityPlanning() +
                        "\n\tid: " + p.getId() +
                        "\n\tidentifier: " + p.getIdentifier();
                LOGGER.info(planningInfo);
            }

            // Unlike the other paths, this one takes the mapping and model from
            // ProductDataMappingUtils instead of the bridge. Root plannings are mapped with no
            // parent.
            ProductDataMapping dataMapping = ProductDataMappingUtils.getProductDataMapping();
            return dataMapping.entitiesToProducts(plannings, null, ProductDataMappingUtils.getEntityModel(entityModelIdentifier), context, CometIdBuilderFactory.usePlanningId());
        } catch (CometException cometException) {
            throw cometException;
        } catch (Exception e) {
            throw new CometException(this, e);
        }
    }

    /**
     * Get root buckets
     *
     * @param sessionId
     * @param entityModelName
     * @param searchString
     * @param context
     * @return
     */
    private List<Product> getRootBuckets(String sessionId, String entityModelName, String searchString, Context context) throws CometException {
        try {
            EntityManagerLocal em = ProductDataMappingUtils.getEntityManager();
            EntityModel model = getEntityModel(entityModelName);

            if (em == null) {
                throw new CometException(ProductDataProvider.class, FAILED_TO_LOAD_EM);
            }

            // The root level reads only accurate loading and show content from the panel config;
            // the cord display mode is not consulted here.
            boolean accurateLoading = false;
            boolean showContent = true;

            com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig panelConfig = this.cometBridgeLocal.getProductPanelConfig();
            if (panelConfig != null) {
                accurateLoading = panelConfig.getUseAccurateLoading();
                showContent = panelConfig.getShowContent();
            }

            // Root buckets are requested with a null entity id. The trace line below logs both the
            // list and its runtime class, or "null".
            List<Bucket> rootBuckets = em.getEntityRootBuckets(sessionId, entityModelName, null, context.copy(), searchString);
            TRACER.info("ProductDataProvider.getRootBuckets", "", "rootBuckets=" + rootBuckets + ", class=" + (rootBuckets == null ? "null" : rootBuckets.getClass()), new Object[]{});
            // Root products are mapped with no parent and bucket-based ids; the model is looked up
            // again for this call.
            List<Product> result = cometBridgeLocal.getProductDataMapping().entitiesToProducts(rootBuckets, null, getEntityModel(entityModelName), context, CometIdBuilderFactory.useBucketId());
            this.calculateVisibleChildren(rootBuckets, result, context, entityModelName, em, model, showContent, accurateLoading);
            return result;

        } catch (CometException cometException) {
            throw cometException;
        } catch (Exception e) {
            throw new CometException(this, e);
        }
    }

    /**
     * Get parent bucket
     *
     * @param em
     * @param sessionId
     * @param entityModelName
     * @param parentEntityId
     * @param parentBucketId
     * @param context
     * @return parent bucket
     * @throws CometException
     */
    private Bucket getParentBucket(EntityManagerLocal em, String sessionId, String entityModelName, String parentEntityId, String parentBucketId, Context context) throws CometException {
        // TODO use getEntityRootBuckets() if bucket id == ''?
        if (parentBucketId != null && !parentBucketId.isEmpty()) {
            // Returns the first match when several buckets share the identifier. It returns null
            // for an empty id or no match. Only EntityManagerException is wrapped here; other
            // exceptions pass through unchanged.
            try {
                List<Bucket> parentBuckets = em.getEntityBucketsByIdentifier(sessionId, entityModelName, parentBucketId, parentEntityId, context.copy(), "");
                if (parentBuckets != null && !parentBuckets.isEmpty()) {
                    return parentBuckets.get(0);
                }
            } catch (EntityManagerException e) {
                throw new CometException(this, e);
            }
        }
        return null;
    }

    /**
     * Get parent planning
     *
     * @param em
     * @param sessionId
     * @param entityModelName
     * @param parentPlanningId
     * @param context
     * @return parent planning
     * @throws CometException
     */
    private Planning getParentPlanning(EntityManagerLocal em, String sessionId, String entityModelName, String parentPlanningId, Context context) throws CometException {
        try {
            // The id is not checked for emptiness here. The query uses an empty entity id and
            // search string, the first match wins, and null is returned when nothing is found.
            List<Planning> plannings = em.getEntityPlanningsByIdentifier(sessionId, entityModelName, parentPlanningId, "", context, "");
            if (plannings != null && !plannings.isEmpty()) {
                return plannings.get(0);
            }
        } catch (EntityManagerException e) {
            throw new CometException(this, e);
        }
        return null;
    }

}
