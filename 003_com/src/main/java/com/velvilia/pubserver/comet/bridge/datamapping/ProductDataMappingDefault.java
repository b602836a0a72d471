/*
 * Converts plugin entity data (buckets, cords, key-values, media assets, prices, tables, texts and
 * plannings) into Product rows. entitiesToProducts filters the input through the bridge's
 * EntityResultFilter, then dispatches each entity by runtime type to a createProductFrom* method,
 * and drops entities of any other type. Each of those methods fills a new Product with id 1, a
 * string id from the CometIdBuilder, two label columns, a page item id, an icon and a children
 * flag. PageItemHash loads the bridge's page items on its first lookup and indexes them by id and
 * by name. One instance is shared across a single entitiesToProducts call, so buckets and
 * plannings resolve templates against one loaded set.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation for {@link ProductDataMapping}.
 */
public abstract class ProductDataMappingDefault extends PluginControlDefault implements ProductDataMapping {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProductDataMappingDefault.class);

    /**
     * Placeholder written into column2 whenever the mapped element has no entity definition to
     * take a label from.
     */
    private static final String NULL = "<<null>>";

    /**
     * Helper class, that manages the page item lookup
     */
    public static class PageItemHash {
        /**
         * Keyed by the page item id rendered as a decimal string, so lookup must normalise numeric
         * input to the same form.
         */
        private Map<String, PageItem> pageItemsByName = Collections.synchronizedMap(new HashMap<String, PageItem>());
        /**
         * Holds one item per non-empty name; when names collide, initialize picks the survivor by
         * its spread position.
         */
        private Map<String, PageItem> pageItemsById = Collections.synchronizedMap(new HashMap<String, PageItem>());
        /**
         * Set only after initialize completes without throwing, so a failed load is retried on the
         * next lookup.
         */
        private boolean initialized = false;

        /**
         * Looks up the pageItemId, first by dpTemplateId, then by printTemplateId, then by the fallbackbucket's
         * template
         *
         * @param planning       The planning to lookup
         * @param fallbackBucket The fallbackbucket, usually the parent bucket
         * @return The page item ID
         * @throws CometException
         */
        public int lookupForPlanning(Planning planning, Bucket fallbackBucket) throws CometException {
            if (!this.initialized) {
                this.initialize();
            }
            // Candidates are tried in order and the first hit wins; printTemplateId is turned into
            // a string with + "" so it goes through the same id-or-name lookup as dpTemplateId.
            for (String id : new String[]{planning.getDpTemplateId(), planning.getPrintTemplateId() + ""}) {
                PageItem pageitem = lookup(id);
                if (pageitem != null) {
                    return pageitem.getId();
                }
            }
            // Neither planning template matched, so the parent bucket's template decides, which
            // yields 0 if that also misses.
            return lookupForBucket(fallbackBucket);
        }

        /**
         * Looks up the pageItemId for a bucket
         *
         * @param bucket The bucket to lookup
         * @return The page item ID, or 0 if none was found
         * @throws CometException
         */
        public int lookupForBucket(Bucket bucket) throws CometException {
            if (!this.initialized) {
                this.initialize();
            }
            // The bucket's template string is treated as either a page item id or a page item
            // name.
            for (String id : new String[]{bucket.getTemplate()}) {
                PageItem pageitem = lookup(id);
                if (pageitem != null) {
                    return pageitem.getId();
                }
            }
            // 0 means no page item; entitiesToProducts stores this value, replacing the id that
            // createProductFromBucket derived from the raw template.
            return 0;
        }

        /**
         * Looks up a PageItem by id or name. The id may be in string or numeric form.
         *
         * @param idOrName The name or id to look up
         * @return The PageItem or null
         * @throws CometException
         */
        public PageItem lookup(String idOrName) throws CometException {
            if (!this.initialized) {
                this.initialize();
            }
            PageItem p = null;
            try {
                // Parsing and re-rendering normalises the key, e.g. "007" parses to 7 and is
                // looked up as "7". A null or non-numeric string throws here and skips the id map.
                // A numeric string missing from the id map still falls through to the name lookup,
                // so an item named "12" can be found.
                int id = Integer.parseInt(idOrName); // If we get an int id, we may look up by id. If not, only
                // Names can be used
                p = pageItemsById.get(id + "");
                if (p != null) {
                    return p;
                }
            } catch (NumberFormatException nfe) {
            }
            // Unnamed items are never stored here, so a null idOrName simply returns null.
            p = pageItemsByName.get(idOrName);
            return p;
        }

        /**
         * Construction goes through create(); the maps stay empty until the first lookup triggers
         * initialize.
         */
        private PageItemHash() {
            this.initialized = false;
        }

        /**
         * Get a new, uninitialized page item hash
         *
         * @return The new page item hash
         */
        public static PageItemHash create() {
            return new PageItemHash();
        }

        // Initializes the lookup
        private void initialize() throws CometException {
            try {
                // If the plugin lookup yields no bridge, the NullPointerException from the next
                // call is caught below and rethrown as CometException.
                CometBridgeLocal bridge = ProductDataMappingUtils.getCometBridge();
                PageItems dbTemplates = bridge.getPageItems();
                if (dbTemplates != null) {
                    for (PageItem t : dbTemplates) {
                        String pageItemName = t.getName();
                        // Every item is indexed by id, including unnamed ones; a later item with
                        // the same id replaces the earlier one.
                        pageItemsById.put(t.getId() + "", t);
                        if (pageItemName != null && !pageItemName.isEmpty()) {
                            if (pageItemsByName.containsKey(pageItemName)) {
                                // Because && binds tighter than ||, the test keeps the current
                                // item when its position is non-empty and does not start with
                                // "continue", or when the new position starts with "continue".
                                // Otherwise the new item wins. So a current item with null or
                                // empty position, or a "continue" position, is replaced by a later
                                // item whose position is not a continuation.
                                PageItem.Spread currentSpread = pageItemsByName.get(pageItemName).getSpread();
                                PageItem.Spread newSpread = t.getSpread();
                                // Keep the existing item if it sits on a single page or the new one is a continuation
                                if (currentSpread != null && currentSpread.getPosition() != null
                                        && !currentSpread.getPosition().isEmpty()
                                        && !currentSpread.getPosition().startsWith("continue")
                                        || newSpread != null && newSpread.getPosition() != null && !newSpread.getPosition().isEmpty()
                                        && newSpread.getPosition().startsWith("continue")) {
                                    // Skips to the next page item, leaving the current name
                                    // mapping untouched.
                                    continue;
                                }
                                pageItemsByName.put(pageItemName, t);
                            } else {
                                // The first item seen with a given name is stored unconditionally.
                                pageItemsByName.put(pageItemName, t);
                            }
                        }
                    }
                }
            } catch (InvalidSessionException | NullPointerException e) {
                // Maps may already be partly filled, but initialized stays false, so the next
                // lookup calls initialize again.
                throw new CometException(this, "Unable to get templates, reason: '" + e.getMessage() + "'", e);
            }
            this.initialized = true;
        }
    }

    /**
     * Maps a list of entities to a list of products
     */
    @Override
    public <T extends EntityData> List<Product> entitiesToProducts(List<T> entities, EntityData parent, EntityModel model,
                                                                   Context context, CometIdBuilder idBuilder) throws CometException {

        List<Product> result = new ArrayList<>();

        // Initialize page item hash
        PageItemHash cache = PageItemHash.create();

        // Filtering happens before mapping. Result order follows the filtered list, with at most
        // one product per kept entity.
        EntityResultFilter filter = ProductDataMappingUtils.getEntityResultFilter();
        List<T> filteredEntities = filter.filterEntities(entities);

        for (EntityData e : filteredEntities) {
            if (e instanceof Bucket) {
                Product p = createProductFromBucket((Bucket) e, model, parent, context, idBuilder);
                // Overwrites the page item id set inside createProductFromBucket with the cache
                // result, which is 0 when the template resolves to no known page item.
                int pageItemId = cache.lookupForBucket((Bucket) e);
                p.setPageItemId(pageItemId);
                result.add(p);
            } else if (e instanceof Cord) {
                // Cord handling
                CometProductPanelConfig.CordDisplay displayType = ProductDataMappingUtils.getProductPanelConfig()
                        .getCordDisplay();
                // Don't process cord when it should be hidden
                if (!displayType.equals(CometProductPanelConfig.CordDisplay.HIDE_CORDS)) {
                    // The display type is passed on so that SHOW_CORDED_BUCKETS makes the row
                    // represent the cord's destination bucket instead of the cord.
                    result.add(createProductFromCord((Cord) e, model, parent, context, idBuilder, displayType));
                }
            } else if (e instanceof KeyValue) {
                result.add(createProductFromKeyValue((KeyValue) e, model, parent, context, idBuilder));
            } else if (e instanceof MediaAsset) {
                result.add(createProductFromMediaAsset((MediaAsset) e, model, parent, context, idBuilder));
            } else if (e instanceof Price) {
                result.add(createProductFromPrice((Price) e, model, parent, context, idBuilder));
            } else if (e instanceof TableData) {
                result.add(createProductFromTableData((TableData) e, model, parent, context, idBuilder));
            } else if (e instanceof Text) {
                result.add(createProductFromText((Text) e, model, parent, context, idBuilder));
            } else if (e instanceof Planning) {
                // Passes the shared cache so page items are loaded at most once per call; the
                // parent argument is not used for plannings.
                Product p = createProductFromPlanning((Planning) e, model, context, idBuilder, cache);
                result.add(p);
            }
        }


        return result;
    }

    /**
     * Maps a bucket to a product
     */
    @Override
    public Product createProductFromBucket(Bucket e, EntityModel model, EntityData parent, Context context,
                                           CometIdBuilder idBuilder) throws CometException {
        Product p = new Product();
        // Falls back to the bucket's own parent bucket, used only for building the string id.
        if (parent == null && e.getParentBucket() != null) {
            parent = e.getParentBucket();
        }
        // The numeric id is always 1 for every product type here; rows are told apart by the
        // string id.
        p.setId(1);
        p.setStringId(idBuilder.createEntityId(e, parent));
        p.setColumn1(e.getLabel());
        p.setColumn2(e.getEntity() != null ? e.getEntity().getLabel() : NULL);
        p.setPageItemId(TypeCastUtils.intValue(e.getTemplate()));
        p.setIconUrl(ProductDataMappingUtils.getIconUrl(e.getEntity()));
        p.setPageTemplateId(TypeCastUtils.intValue(e.getPageTemplateId()));
        if (e.getEntity() != null) {
            // canHaveChildren looks up model.getIdentifier() + ":" + entityId and returns true
            // only for a bucket entity with sub, cord or content entities. When the bucket has no
            // entity definition, its own entity identifier is used instead.
            p.setHasChildren(ProductDataMappingUtils.canHaveChildren(model, e.getEntity().getIdentifier()));
        } else {
            p.setHasChildren(ProductDataMappingUtils.canHaveChildren(model, e.getEntityIdentifier()));
        }
        return p;
    }

    /**
     * Maps a cord to a product
     */
    @Override
    public Product createProductFromCord(Cord e, EntityModel model, EntityData parent, Context context,
                                         CometIdBuilder idBuilder) throws CometException {
        // Defaults to SHOW_CORDS, so a direct call never swaps in the destination bucket.
        return createProductFromCord(e, model, parent, context, idBuilder, CometProductPanelConfig.CordDisplay.SHOW_CORDS);
    }

    public Product createProductFromCord(Cord e, EntityModel model, EntityData parent, Context context, CometIdBuilder idBuilder, CometProductPanelConfig.CordDisplay cordDisplayType)
            throws CometException {
        Product p = new Product();
        // In this mode the new Product is discarded and the destination bucket is mapped instead,
        // with the cord's parent passed on as that bucket's parent.
        if (cordDisplayType.equals(CometProductPanelConfig.CordDisplay.SHOW_CORDED_BUCKETS)) {
            // When corded buckets are displayed, we render the destinationBucket instead
            Bucket bucket = e.getDestinationBucket();
            return createProductFromBucket(bucket, model, parent, context, idBuilder);
        }
        p.setId(1);
        p.setStringId(idBuilder.createEntityId(e, parent));
        p.setColumn1(e.getLabel());
        p.setColumn2(e.getEntity() != null ? e.getEntity().getLabel() : NULL);
        p.setPageItemId(TypeCastUtils.intValue(e.getTemplate()));
        p.setIconUrl(ProductDataMappingUtils.getIconUrl(e.getEntity()));
        // Each leaf type sets a fixed icon id alongside the icon URL.
        p.setIconId(2033);
        // Cords are always shown as leaves, whatever their destination bucket contains.
        p.setHasChildren(false);
        return p;
    }

    /**
     * Maps a keyvalue to a product
     */
    @Override
    public Product createProductFromKeyValue(KeyValue e, EntityModel model, EntityData parent, Context context,
                                             CometIdBuilder idBuilder) throws CometException {
        Product p = new Product();
        // With no parent given, the owning bucket serves as parent for the id.
        if (parent == null && e.getBucket() != null) {
            parent = e.getBucket();
        }
        p.setId(1);
        p.setStringId(idBuilder.createEntityId(e, parent));
        // The key label, not a general label, fills the first column.
        p.setColumn1(e.getKeyLabel());
        p.setColumn2(e.getEntity() != null ? e.getEntity().getLabel() : NULL);
        p.setPageItemId(TypeCastUtils.intValue(e.getTemplate()));
        p.setIconUrl(ProductDataMappingUtils.getIconUrl(e.getEntity()));
        p.setIconId(2036);
        p.setHasChildren(false);
        return p;
    }

    /**
     * Maps a mediaasset to a product
     */
    @Override
    public Product createProductFromMediaAsset(MediaAsset e, EntityModel model, EntityData parent, Context context,
                                               CometIdBuilder idBuilder) throws CometException {
        Product p = new Product();
        if (parent == null && e.getBucket() != null) {
            parent = e.getBucket();
        }
        p.setId(1);
        p.setStringId(idBuilder.createEntityId(e, parent));
        p.setColumn1(e.getLabel());
        p.setColumn2(e.getEntity() != null ? e.getEntity().getLabel() : NULL);
        p.setPageItemId(TypeCastUtils.intValue(e.getTemplate()));
        p.setIconUrl(ProductDataMappingUtils.getIconUrl(e.getEntity()));
        p.setIconId(2007);
        p.setHasChildren(false);
        return p;
    }

    /**
     * Maps a price to a product
     */
    @Override
    public Product createProductFromPrice(Price e, EntityModel model, EntityData parent, Context context,
                                          CometIdBuilder idBuilder) throws CometException {
        Product p = new Product();
        if (parent == null && e.getBucket() != null) {
            parent = e.getBucket();
        }
        p.setId(1);
        p.setStringId(idBuilder.createEntityId(e, parent));
        p.setColumn1(e.getLabel());
        p.setColumn2(e.getEntity() != null ? e.getEntity().getLabel() : NULL);
        // Prices always get page item 0, with no template conversion.
        p.setPageItemId(0);
        p.setIconUrl(ProductDataMappingUtils.getIconUrl(e.getEntity()));
        p.setIconId(2006);
        p.setHasChildren(false);
        return p;
    }

    /**
     * Maps a text to a product
     */
    @Override
    public Product createProductFromText(Text e, EntityModel model, EntityData parent, Context context,
                                         CometIdBuilder idBuilder) throws CometException {
        Product p = new Product();
        if (parent == null && e.getBucket() != null) {
            parent = e.getBucket();
        }
        p.setId(1);
        p.setStringId(idBuilder.createEntityId(e, parent));
        // The text content itself fills the first column.
        p.setColumn1(e.getText());
        p.setColumn2(e.getEntity() != null ? e.getEntity().getLabel() : NULL);
        p.setPageItemId(TypeCastUtils.intValue(e.getTemplate()));
        p.setIconUrl(ProductDataMappingUtils.getIconUrl(e.getEntity()));
        p.setIconId(2015);
        p.setHasChildren(false);
        return p;
    }

    /**
     * Maps a table to a product
     */
    @Override
    public Product createProductFromTableData(TableData e, EntityModel model, EntityData parent, Context context,
                                              CometIdBuilder idBuilder) throws CometException {
        Product p = new Product();
        if (parent == null && e.getBucket() != null) {
            parent = e.getBucket();
        }
        p.setId(1);
        p.setStringId(idBuilder.createEntityId(e, parent));
        p.setColumn1(e.getLabel());
        p.setColumn2(e.getEntity() != null ? e.getEntity().getLabel() : NULL);
        p.setPageItemId(TypeCastUtils.intValue(e.getTemplate()));
        p.setIconUrl(ProductDataMappingUtils.getIconUrl(e.getEntity()));
        // Uses the same icon id as text products.
        p.setIconId(2015);
        p.setHasChildren(false);
        return p;
    }

    /**
     * Maps a planning object to a product
     */
    @Override
    public Product createProductFromPlanning(Planning planning, EntityModel model, EntityData parent, Context context,
                                             CometIdBuilder idBuilder) throws CometException {
        // Builds a fresh cache for each call, so every direct call reloads all page items; the
        // parent argument is ignored.
        return createProductFromPlanning(planning, model, context, idBuilder, PageItemHash.create());
    }

    /**
     * Maps a planning object to a product, but does not create a new PageItem cache.
     *
     * @param planning  The planning object
     * @param model     The entity model
     * @param context   The context
     * @param idBuilder The id builder
     * @param cache     The page item hash used for the template lookup, initialized on first use
     * @return The new product
     * @throws CometException
     */
    protected Product createProductFromPlanning(Planning planning, EntityModel model, Context context, CometIdBuilder idBuilder, PageItemHash cache)
            throws CometException {
        Product p = null;
        // Every planning mapped writes this multi-line dump at info level.
        LOGGER.info("Planning data: " + "\n\tBucketId: " + planning.getBucketId() + "\n\tDbTemplateId: "
                + planning.getDpTemplateId() + "\n\tEntityBucketId: " + planning.getEntityBucketId() + "\n\tEntityIdentifier: "
                + planning.getEntityIdentifier() + "\n\tEntityModelId: " + planning.getEntityModelId() + "\n\tEntityPlanningId: "
                + planning.getEntityPlanningId() + "\n\tIdentifier: " + planning.getIdentifier() + "\n\tLabel: "
                + planning.getLabel() + "\n\tOrigin: " + planning.getOrigin() + "\n\tPageId: " + planning.getPageId() + "\n\tPageTemplateElementId: "
                + planning.getPageTemplateElementId() + "\n\tPageTemplateId: " + planning.getPageTemplateId() + "\n\tParentPlanningId: "
                + planning.getParentPlanningId() + "\n\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n");
        p = new Product();
        // Returns null when the planning's bucket id is null or empty, or when no bucket matches;
        // only the first match is used.
        Bucket bucket = ProductDataMappingUtils.getBucketById(planning.getEntityModelId(), planning.getEntityBucketId(),
                planning.getBucketId(), context);
        // Without a bucket, the method still returns a non-null Product with none of its fields
        // set by this method.
        if (bucket != null) {
            // The planning, not the bucket's parent, is handed to the id builder as parent.
            p.setStringId(idBuilder.createEntityId(bucket, planning));
            // Column2 starts as the raw entity bucket id and is replaced only by a non-empty
            // entity label.
            String column2 = planning.getEntityBucketId();
            try {
                EntityModel entityModel = model;
                Entity entity = entityModel.getEntity(planning.getEntityBucketId());
                column2 = entity != null && entity.getLabel() != null && !entity.getLabel().isEmpty() ? entity.getLabel()
                        : column2;
            } catch (Exception pe) {
                // Any failure here, including a null model, is logged, and the method carries on
                // with the raw id in column2.
                LOGGER.warn("Exception while trying to get entity label", pe);
            }
            p.setId(1);
            p.setColumn1(planning.getLabel());
            p.setColumn2(column2);
            p.setPageTemplateId(TypeCastUtils.intValue(planning.getPageTemplateId()));
            // The resolved bucket is the fallback, so its template is tried after both planning
            // templates miss.
            int templateId = cache.lookupForPlanning(planning, bucket);
            p.setPageItemId(templateId);
            // Planning rows are always marked expandable, with no model check.
            p.setHasChildren(true);
            p.setIconUrl(ProductDataMappingUtils.getIconUrl(bucket.getEntity()));

        }
        return p;
    }
}
