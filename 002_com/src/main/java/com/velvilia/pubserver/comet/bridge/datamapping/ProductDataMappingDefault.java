package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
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
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default helper methods for translation between Comet entity model and Comet
 * Product data structures.
 *
 */
public abstract class ProductDataMappingDefault extends PluginControlDefault
        implements ProductDataMapping {

    /** Log instance for this class. */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(ProductDataMappingDefault.class);

    /**
     * String that will be displayed in the product data entries, if the
     * original data served as base for the corresponding product entry was
     * null.
     */
    private static final String NULL = "<<null>>";

    /**
     * Lazily built lookup of page items by ID and by name. Each instance loads the page items from
     * the bridge at most once, on the first successful lookup. A failed load leaves it empty and
     * uninitialized, so the next lookup tries again.
     */
    public static class PageItemHash {

        private Map<String, PageItem> pageItemsByName = Collections
                .synchronizedMap(new HashMap<>());
        private Map<String, PageItem> pageItemsById = Collections
                .synchronizedMap(new HashMap<>());

        private boolean initialized = false;

        /**
         * Lookup a page for a planning.
         *
         * @param planning
         *            Planning instance.
         * @param fallback
         *            bucket that serves as a fallback if the specified planning
         *            contains no page item information.
         * @return ID of the page item, or 0, if no page item found.
         * @throws CometException
         *             propagated exception
         */
        public int lookupForPlanning(
                final Planning planning,
                final Bucket fallback) throws CometException {
            // Every public lookup checks this flag itself, so callers never need to call
            // initialize first.
            if (!this.initialized) {
                initialize();
            }

            // The order sets the priority: the DP template ID is tried first, then the print
            // template ID, and only then the bucket's template. String concatenation turns a null
            // print template ID into the text "null", which is then looked up as a name.
            for (String id : new String[] { planning.getDpTemplateId(),
                    planning.getPrintTemplateId() + "" }) {
                final PageItem pageitem = lookup(id);
                if (pageitem != null) {
                    return pageitem.getId();
                }
            }
            // The bucket fallback still returns 0 when the bucket's template is not found either.
            return lookupForBucket(fallback);
        }

        /**
         * Lookup a page item ID for a bucket.
         *
         * @param bucket
         *            the bucket
         * @return ID of the page item, or 0, if no page item found.
         * @throws CometException
         *             propagated exception
         */
        public int lookupForBucket(final Bucket bucket) throws CometException {
            return lookupForEntityData(bucket, Bucket::getTemplate);
        }

        /**
         * Lookup a page item ID for a cord.
         *
         * @param cord
         *            the cord
         * @return ID of the page item, or 0, if no page item found.
         * @throws CometException
         *             propagated exception
         */
        public int lookupForCord(final Cord cord) throws CometException {
            return lookupForEntityData(cord, Cord::getTemplate);
        }

        /**
         * Lookup a page item ID for a key value object.
         *
         * @param keyValue
         *            the key value object
         * @return ID of the page item, or 0, if no page item found.
         * @throws CometException
         *             propagated exception
         */
        public int lookupForKeyValue(final KeyValue keyValue)
                throws CometException {
            return lookupForEntityData(keyValue,
                    KeyValue::getTemplate);
        }

        /**
         * Lookup a page item ID for a media asset.
         *
         * @param mediaAsset
         *            the media asset
         * @return ID of the page item, or 0, if no page item found.
         * @throws CometException
         *             propagated exception
         */
        public int lookupForMediaAsset(final MediaAsset mediaAsset)
                throws CometException {
            return lookupForEntityData(mediaAsset,
                    MediaAsset::getTemplate);
        }

        /**
         * Lookup a page item ID for a price.
         *
         * @param price
         *            the price
         * @return ID of the page item, or 0, if no page item found.
         * @throws CometException
         *             propagated exception
         */
        public int lookupForPrice(final Price price) throws CometException {
            return lookupForEntityData(price,
                    Price::getTemplate);
        }

        /**
         * Lookup a page item ID for a table data object.
         *
         * @param tableData
         *            the table data
         * @return ID of the page item, or 0, if no page item found.
         * @throws CometException
         *             propagated exception
         */
        public int lookupForTableData(final TableData tableData)
                throws CometException {
            return lookupForEntityData(tableData,
                    TableData::getTemplate);
        }

        /**
         * Lookup a page item ID for a text.
         *
         * @param text
         *            the text
         * @return ID of the page item, or 0, if no page item found.
         * @throws CometException
         *             propagated exception
         */
        public int lookupForText(final Text text) throws CometException {
            return lookupForEntityData(text,
                    Text::getTemplate);
        }

        /**
         * Shared by all the per-type lookups. It resolves the template string as an ID or a name
         * and maps "not found" to 0, never to null.
         */
        private <T extends EntityData> int lookupForEntityData(
                final T entityData,
                final Function<T, String> templateGetter)
                throws CometException {
            if (!this.initialized) {
                initialize();
            }

            // The template string may be numeric, a page item name, or null. lookup handles all
            // three, and null simply finds nothing.
            String id = templateGetter.apply(entityData);
            final PageItem pageitem = lookup(id);
            if (pageitem != null) {
                return pageitem.getId();
            }

            // 0 is the "no page item" value for every lookup method in this class.
            return 0;
        }

        /**
         * Lookup the page item object for its name or ID (as string) that has
         * been passed in.
         *
         * @return PageItem instance or null, if not found
         * @throws CometException
         *             propagated exception
         */
        public PageItem lookup(final String idOrName)
                throws CometException {
            if (!this.initialized) {
                initialize();
            }

            PageItem result = null;

            // A numeric string is tried as an ID first. Re-rendering the parsed int normalizes the
            // key, so "007" finds the item stored under "7". A numeric string with no matching ID
            // still falls through to the name lookup. A null or non-numeric string throws
            // NumberFormatException and goes straight to the name lookup.
            try {
                int id = Integer.parseInt(idOrName);
                result = this.pageItemsById.get(id + "");
                if (result != null) {
                    return result;
                }
            } catch (NumberFormatException e) {
                /* OK, try lookup by name */
            }

            // Names are matched exactly and case-sensitively. A null name finds nothing, because
            // initialize never stores null or empty names.
            result = this.pageItemsByName.get(idOrName);
            return result;
        }

        /**
         * Instances come only from create(), so every instance starts uninitialized and loads
         * lazily.
         */
        private PageItemHash() {
            this.initialized = false;
        }

        public static PageItemHash create() {
            return new PageItemHash();
        }

        /**
         * Lazy one-time initialization.
         *
         * @throws CometException
         *             propagated exception
         */
        private void initialize() throws CometException {
            // The bridge is fetched on each initialization attempt, not at construction. Creating
            // a hash therefore costs nothing until the first lookup.
            try {
                final CometBridgeLocal bridge = ProductDataMappingUtils
                        .getCometBridge();
                final PageItems pageItems = bridge.getPageItems();
                // A null result from the bridge leaves both maps empty. It is still recorded as a
                // successful initialization, so every lookup then returns null or 0.
                if (pageItems != null) {
                    for (final PageItem pageItem : pageItems) {

                        final String pageItemName = pageItem.getName();

                        // IDs are stored as strings so that lookup can use the same normalized
                        // form, the int rendered with no leading zeros. A later item with the same
                        // ID replaces the earlier one.
                        this.pageItemsById.put(pageItem.getId() + "", pageItem);

                        // Items with a null or empty name can be found only by ID.
                        if (pageItemName != null && !pageItemName.isEmpty()) {
                            if (this.pageItemsByName
                                    .containsKey(pageItemName)) {
                                /*
                                 * For duplicate names, keep the existing entry
                                 * if it is a non-continuation spread or if the
                                 * new one is a continuation spread.
                                 */
                                final PageItem.Spread existingSpread = this.pageItemsByName
                                        .get(pageItemName).getSpread();

                                final PageItem.Spread newSpread = pageItem
                                        .getSpread();

                                // Duplicate name rule. The existing entry stays if its spread
                                // position is non-empty and does not start with "continue", or if
                                // the new entry's position starts with "continue". Example:
                                // existing "left", new "right" keeps "left". Existing
                                // "continue-x", new "right" replaces it with the new item.
                                // Existing with no spread, new with no spread also replaces it, so
                                // the last item without a position wins.
                                if ((existingSpread != null
                                        && existingSpread.getPosition() != null
                                        && !existingSpread.getPosition().isEmpty()
                                        && !existingSpread.getPosition()
                                                .startsWith("continue"))
                                        || (newSpread != null
                                                && newSpread.getPosition() != null
                                                && !newSpread.getPosition()
                                                        .isEmpty()
                                                && newSpread.getPosition()
                                                        .startsWith(
                                                                "continue"))) {
                                    continue;
                                }

                                this.pageItemsByName.put(pageItemName,
                                        pageItem);
                            } else {
                                this.pageItemsByName.put(pageItemName,
                                        pageItem);
                            }
                        }
                    }
                }
            } catch (InvalidSessionException | NullPointerException e) {
                // Both causes are wrapped in CometException, so callers of the lookups only need
                // to handle that one checked type.
                throw new CometException(this,
                        "Unable to get templates, reason: '"
                                + e.getMessage()
                                + "'",
                        e);
            }

            // Set only after the maps are filled. If an exception was thrown above, the flag stays
            // false and the next lookup retries the load.
            this.initialized = true;
        }
    }

    /**
     * Lazily loaded page templates, plus a memo of element positions keyed by
     * "templateId#elementId".
     */
    public static class PageTemplateHash {

        private boolean initialized;

        /**
         * Only positions that were found are memoized. Misses are searched again on each call.
         */
        private Map<String, Integer> elementSequenceByTemplateAndUID = Collections
                .synchronizedMap(new HashMap<>());

        private PageTemplates pageTemplates;

        private PageTemplateHash() {
            this.initialized = false;
        }

        public static PageTemplateHash create() {
            return new PageTemplateHash();
        }

        /**
         * Return the sequence number of the element in the given page template.
         *
         * @param planning
         *            Planning instance
         * @return sequence number
         * @throws CometException
         *             Exception occurred
         */
        public int getElementSequenceOfPlanning(
                final Planning planning)
                throws CometException {

            if (!this.initialized) {
                initialize();
            }

            // A page template ID or element ID of 0 means no element is planned, so the search is
            // skipped.
            if (CompareUtils.isEquivalent(planning.getPageTemplateId(), Integer.valueOf(0))
                    || CompareUtils.isEquivalent(
                            planning.getPageTemplateElementId(), Integer.valueOf(0))) {
                return 0;
            }

            // Example: page template 12 with element 345 gives the key "12#345".
            String key = planning.getPageTemplateId() + "#"
                    + planning.getPageTemplateElementId();

            if (this.elementSequenceByTemplateAndUID.containsKey(key)) {
                return this.elementSequenceByTemplateAndUID.get(key).intValue();
            }

            // A template missing from the loaded set gives 0, the same value as the first element.
            PageTemplate pt = this.pageTemplates
                    .findById(TypeCastUtils.intValue(planning.getPageTemplateId()));

            if (pt == null || pt.getTemplates() == null) {
                return 0;
            }

            // The result is the zero-based position of the element in the template list. Position
            // 0, the first element, cannot be told apart from "not found", because both return 0.
            int s = 0;
            for (final PageTemplate.Template t : pt.getTemplates()) {
                if (CompareUtils.isEquivalent(
                        planning.getPageTemplateElementId(), t.getUid())) {
                    this.elementSequenceByTemplateAndUID.put(key, s);
                    return s;
                }
                s++;
            }
            return 0;
        }

        private void initialize() throws CometException {
            try {
                final CometBridgeLocal bridge = ProductDataMappingUtils
                        .getCometBridge();
                // Page templates are fetched once per hash instance. A null result from the bridge
                // makes the findById call below throw.
                this.pageTemplates = bridge.getPageTemplates();
            } catch (InvalidSessionException | NullPointerException e) {
                throw new CometException(this,
                        "Unable to get templates, reason: '"
                                + e.getMessage()
                                + "'",
                        e);
            }

            // As with PageItemHash, the flag is set only after a successful fetch, so a failure is
            // retried on the next call.
            this.initialized = true;
        }
    }

    /**
     * Converts the filtered entities into products, in the filter's output order. Entities of
     * unhandled types are skipped without notice. One PageItemHash serves the whole call, so the
     * page items are loaded at most once per call.
     */
    @Override
    public <T extends EntityData> List<Product> entitiesToProducts(
            final List<T> entities, final EntityData parent,
            final EntityModel model, final Context context,
            final CometIdBuilder idBuilder) throws CometException {
        List<Product> result = new ArrayList<>();
        PageItemHash cache = PageItemHash.create();
        // Created only when the first Planning is met, so lists without plannings never fetch page
        // templates.
        PageTemplateHash pageTemplateCache = null;

        EntityResultFilter filter = ProductDataMappingUtils
                .getEntityResultFilter();
        // Filtering happens before any product is built, so entities removed here never cause a
        // page item load.
        List<T> filteredEntities = filter.filterEntities(entities);

        for (EntityData entity : filteredEntities) {
            Product product = null;
            int pageItemId = 0;

            if (entity instanceof Bucket) {
                product = createProductFromBucket((Bucket) entity, model,
                        parent, context, idBuilder);
                // This overwrites the page item ID that createProductFromBucket set from the raw
                // template value. The final value is always the one resolved through the cache, or
                // 0.
                pageItemId = cache.lookupForBucket((Bucket) entity);
                product.setPageItemId(pageItemId);
                result.add(product);
            } else if (entity instanceof Cord) {
                /*
                 * Depending on the product panel configuration, cords are
                 * hidden, shown as cords or shown as their destination buckets.
                 */

                CometProductPanelConfig.CordDisplay displayType = ProductDataMappingUtils
                        .getProductPanelConfig()
                        .getCordDisplay();

                // HIDE_CORDS drops the cord from the result completely. For SHOW_CORDED_BUCKETS,
                // the page item is still looked up from the cord's own template, not from the
                // destination bucket's.
                if (!displayType
                        .equals(CometProductPanelConfig.CordDisplay.HIDE_CORDS)) {
                    product = createProductFromCord((Cord) entity, model, parent,
                            context, idBuilder, displayType);
                    pageItemId = cache.lookupForCord((Cord) entity);
                    product.setPageItemId(pageItemId);
                    result.add(product);
                }

            } else if (entity instanceof KeyValue) {
                product = createProductFromKeyValue((KeyValue) entity, model,
                        parent, context, idBuilder);
                pageItemId = cache.lookupForKeyValue((KeyValue) entity);
                product.setPageItemId(pageItemId);
                result.add(product);
            } else if (entity instanceof MediaAsset) {
                product = createProductFromMediaAsset((MediaAsset) entity, model,
                        parent, context, idBuilder);
                pageItemId = cache.lookupForMediaAsset((MediaAsset) entity);
                product.setPageItemId(pageItemId);
                result.add(product);
            } else if (entity instanceof Price) {
                product = createProductFromPrice((Price) entity, model, parent,
                        context, idBuilder);
                // This replaces the fixed 0 that createProductFromPrice sets.
                pageItemId = cache.lookupForPrice((Price) entity);
                product.setPageItemId(pageItemId);
                result.add(product);
            } else if (entity instanceof TableData) {
                product = createProductFromTableData((TableData) entity, model,
                        parent, context, idBuilder);
                pageItemId = cache.lookupForTableData((TableData) entity);
                product.setPageItemId(pageItemId);
                result.add(product);
            } else if (entity instanceof Text) {
                product = createProductFromText((Text) entity, model, parent,
                        context, idBuilder);
                pageItemId = cache.lookupForText((Text) entity);
                product.setPageItemId(pageItemId);
                result.add(product);
            } else if (entity instanceof Planning) {
                if (pageTemplateCache == null) {
                    pageTemplateCache = PageTemplateHash.create();
                }
                /* Planning entries require Entity Bucket/PageTemplate Mapping */
                product = createProductFromPlanning((Planning) entity, model,
                        context, idBuilder, cache, pageTemplateCache);
                // Planning products are added even when no entity bucket was found. In that case
                // the product has no fields set.
                result.add(product);
            }
        }

        return result;
    }

    @Override
    public Product createProductFromBucket(final Bucket bucket,
            final EntityModel model, EntityData parent,
            final Context context, final CometIdBuilder idBuilder)
            throws CometException {
        Product result = new Product();
        // A missing parent is replaced by the bucket's own parent bucket, so the string ID still
        // reflects the hierarchy. An explicit parent always wins.
        if (parent == null && bucket.getParentBucket() != null) {
            parent = bucket.getParentBucket();
        }

        result.setId(1);
        result.setStringId(idBuilder.createEntityId(bucket, parent));
        result.setColumn1(bucket.getLabel());
        // NULL marks a missing entity in the second column, so the column is never left empty for
        // that reason.
        result.setColumn2(bucket.getEntity() != null ? bucket.getEntity().getLabel() : NULL);
        result.setPageItemId(TypeCastUtils.intValue(bucket.getTemplate()));
        result.setIconUrl(ProductDataMappingUtils.getIconUrl(bucket.getEntity()));
        result.setPageTemplateId(TypeCastUtils.intValue(bucket.getPageTemplateId()));


        // When the entity object is absent, the bucket's stored entity identifier is used to ask
        // the model whether the bucket can have children.
        if (bucket.getEntity() != null) {
            result.setHasChildren(ProductDataMappingUtils
                    .canHaveChildren(model, bucket.getEntity().getIdentifier()));
        } else {
            result.setHasChildren(ProductDataMappingUtils.canHaveChildren(model,
                    bucket.getEntityIdentifier()));
        }

        return result;
    }

    @Override
    public Product createProductFromCord(final Cord cord, final EntityModel model,
            EntityData parent, final Context context, final CometIdBuilder idBuilder)
            throws CometException {

        // Without a configured display type, cords are shown as cords.
        return createProductFromCord(cord, model, parent, context, idBuilder,
                CometProductPanelConfig.CordDisplay.SHOW_CORDS);
    }

    public Product createProductFromCord(final Cord cord, final EntityModel model,
            EntityData parent, final Context context,
            final CometIdBuilder idBuilder,
            CometProductPanelConfig.CordDisplay cordDisplayType)
            throws CometException {

        // The destination bucket is rendered as an ordinary bucket product. Its string ID is built
        // from the bucket, not from the cord.
        if (cordDisplayType
                .equals(CometProductPanelConfig.CordDisplay.SHOW_CORDED_BUCKETS)) {
            /*
             * create Product Data using bucket data to display the destinations
             * in the cords folder
             */
            Bucket target = cord.getDestinationBucket();
            return createProductFromBucket(target, model, parent, context,
                    idBuilder);

        } else if (cordDisplayType
                .equals(CometProductPanelConfig.CordDisplay.SHOW_CORDS)) {

            Product result = new Product();

            result.setId(1);
            result.setStringId(idBuilder.createEntityId(cord, parent));
            result.setColumn1(cord.getLabel());
            result.setColumn2(cord.getEntity() != null ? cord.getEntity().getLabel() : NULL);
            result.setPageItemId(TypeCastUtils.intValue(cord.getTemplate()));
            result.setIconUrl(ProductDataMappingUtils.getIconUrl(cord.getEntity()));
            result.setIconId(2033);

            result.setHasChildren(false);

            return result;

        } else {

            /* any other display type yields no product */
            return null;
        }

    }

    @Override
    public Product createProductFromKeyValue(final KeyValue keyValue,
            final EntityModel model, EntityData parent, final Context context,
            final CometIdBuilder idBuilder) throws CometException {
        Product result = new Product();
        // The same parent fallback as for buckets: the owning bucket stands in when no parent is
        // passed.
        if (parent == null && keyValue.getBucket() != null) {
            parent = keyValue.getBucket();
        }

        result.setId(1);
        result.setStringId(idBuilder.createEntityId(keyValue, parent));
        result.setColumn1(keyValue.getKeyLabel());
        result.setColumn2(keyValue.getEntity() != null ? keyValue.getEntity().getLabel() : NULL);
        result.setPageItemId(TypeCastUtils.intValue(keyValue.getTemplate()));
        result.setIconUrl(ProductDataMappingUtils.getIconUrl(keyValue.getEntity()));
        result.setIconId(2036);

        result.setHasChildren(false);

        return result;
    }

    @Override
    public Product createProductFromMediaAsset(final MediaAsset asset,
            final EntityModel model, EntityData parent, final Context context,
            final CometIdBuilder idBuilder) throws CometException {
        Product result = new Product();
        if (parent == null && asset.getBucket() != null) {
            parent = asset.getBucket();
        }

        result.setId(1);
        result.setStringId(idBuilder.createEntityId(asset, parent));
        result.setColumn1(asset.getLabel());
        result.setColumn2(asset.getEntity() != null ? asset.getEntity().getLabel() : NULL);
        result.setPageItemId(TypeCastUtils.intValue(asset.getTemplate()));
        result.setIconUrl(ProductDataMappingUtils.getIconUrl(asset.getEntity()));
        result.setIconId(2007);

        result.setHasChildren(false);

        return result;
    }

    @Override
    public Product createProductFromPrice(final Price price,
            final EntityModel model, EntityData parent, final Context context,
            final CometIdBuilder idBuilder) throws CometException {
        Product result = new Product();
        if (parent == null && price.getBucket() != null) {
            parent = price.getBucket();
        }

        result.setId(1);
        result.setStringId(idBuilder.createEntityId(price, parent));
        result.setColumn1(price.getLabel());
        result.setColumn2(price.getEntity() != null ? price.getEntity().getLabel() : NULL);
        // Prices never get a page item from their own data here. Only the lookup in
        // entitiesToProducts can assign one.
        result.setPageItemId(0);
        result.setIconUrl(ProductDataMappingUtils.getIconUrl(price.getEntity()));
        result.setIconId(2006);

        result.setHasChildren(false);

        return result;
    }

    @Override
    public Product createProductFromText(final Text text,
            final EntityModel model, EntityData parent, final Context context,
            final CometIdBuilder idBuilder) throws CometException {
        Product result = new Product();
        if (parent == null && text.getBucket() != null) {
            parent = text.getBucket();
        }

        result.setId(1);
        result.setStringId(idBuilder.createEntityId(text, parent));
        result.setColumn1(text.getText());
        result.setColumn2(text.getEntity() != null ? text.getEntity().getLabel() : NULL);
        result.setPageItemId(TypeCastUtils.intValue(text.getTemplate()));
        result.setIconUrl(ProductDataMappingUtils.getIconUrl(text.getEntity()));
        result.setIconId(2015);

        result.setHasChildren(false);

        return result;
    }

    @Override
    public Product createProductFromTableData(final TableData data,
            final EntityModel model, EntityData parent, final Context context,
            final CometIdBuilder idBuilder) throws CometException {
        Product result = new Product();
        if (parent == null && data.getBucket() != null) {
            parent = data.getBucket();
        }

        result.setId(1);
        result.setStringId(idBuilder.createEntityId(data, parent));
        result.setColumn1(data.getLabel());
        result.setColumn2(data.getEntity() != null ? data.getEntity().getLabel() : NULL);
        result.setPageItemId(TypeCastUtils.intValue(data.getTemplate()));
        result.setIconUrl(ProductDataMappingUtils.getIconUrl(data.getEntity()));
        result.setIconId(2015);

        result.setHasChildren(false);

        return result;
    }

    @Override
    public Product createProductFromPlanning(final Planning planning,
            final EntityModel model, EntityData parent, final Context context,
            final CometIdBuilder idBuilder) throws CometException {
        // The parent argument is not used for plannings. Fresh caches are built on every call, so
        // batch callers should use the overload that takes caches.
        return createProductFromPlanning(planning, model, context, idBuilder,
                PageItemHash.create(), PageTemplateHash.create());
    }

    protected Product createProductFromPlanning(final Planning planning,
            final EntityModel model, final Context context,
            final CometIdBuilder idBuilder, final PageItemHash cache)
            throws CometException {
        // This keeps the caller's page item cache but builds a new page template cache each time.
        return createProductFromPlanning(planning, model, context, idBuilder,
                cache, PageTemplateHash.create());
    }

    /**
     * Create a Comet product for an entity of type Planning.
     * <p>
     * The entity bucket of the planning is searched for within the entity
     * model and context that has been passed in.
     *
     * @param planning        Planning instance to create a product for
     * @param model           the entity model that serves as origin of the passed in
     *                        planning
     * @param context         the context into which the passed in planning must fit
     * @param idBuilder       builder for the string IDs of the product
     * @param cache           a cache that maps page items to their respective
     *                        (unique) identifiers. Advantage is to have it
     *                        (lazily) initialized once for the product creation
     * @param pageTemplateCache page template hash
     * @return a newly created product instance, which stays empty if no entity
     *         bucket was found in the given context
     * @throws CometException if anything goes wrong
     */
    protected Product createProductFromPlanning(final Planning planning,
            final EntityModel model, final Context context,
            final CometIdBuilder idBuilder, final PageItemHash cache,
            final PageTemplateHash pageTemplateCache)
            throws CometException {
        // This describes how a planning becomes a product. The entity bucket is looked up from the
        // planning's model, entity bucket and bucket IDs within the context. Only when the bucket
        // is found are the product fields filled in.
        Product result = null;

        LOGGER.debug("Planning data: \n\tBucketId: " + planning.getBucketId()
                + "\n\tDbTemplateId: " + planning.getDpTemplateId()
                + "\n\tEntityBucketId: " + planning.getEntityBucketId()
                + "\n\tEntityIdentifier: " + planning.getEntityIdentifier()
                + "\n\tEntityModelId: " + planning.getEntityModelId()
                + "\n\tEntityPlanningId: " + planning.getEntityPlanningId()
                + "\n\tIdentifier: " + planning.getIdentifier()
                + "\n\tLabel: " + planning.getLabel()
                + "\n\tOrigin: " + planning.getOrigin()
                + "\n\tPageId: " + planning.getPageId()
                + "\n\tPageTemplateElementId: "
                + planning.getPageTemplateElementId()
                + "\n\tPageTemplateId: " + planning.getPageTemplateId()
                + "\n\tParentPlanningId: " + planning.getParentPlanningId()
                + "\n\tPrintTemplateId: " + planning.getPrintTemplateId()
                + "\n");

        result = new Product();
        final Bucket bucket = ProductDataMappingUtils.getBucketById(
                planning.getEntityModelId(), planning.getEntityBucketId(),
                planning.getBucketId(), context);
        if (bucket != null) {
            result.setStringId(idBuilder.createEntityId(bucket, planning));

            /* Look for the label of the entity bucket's entity */
            final String defaultColumn2 = planning.getEntityBucketId();
            String column2 = defaultColumn2;
            // Any failure while reading the label from the model is logged and ignored. It never
            // stops product creation.
            try {
                final Entity entity = model
                        .getEntity(planning.getEntityBucketId());
                column2 = (entity != null && entity.getLabel() != null
                        && !entity.getLabel().isEmpty()) ? entity.getLabel()
                                : defaultColumn2;
            } catch (Exception e) {
                LOGGER.warn(
                        "Exception while trying to get entity label",
                        e);
            }

            result.setId(1);
            result.setColumn1(planning.getLabel());
            result.setColumn2(column2);
            result.setPageTemplateId(
                    TypeCastUtils.intValue(planning.getPageTemplateId()));

            // The zero-based position of the element within its page template. 0 also covers
            // "unknown".
            int elementId = pageTemplateCache.getElementSequenceOfPlanning(planning);
            result.setPageTemplateElementId(elementId);

            // The page item is resolved in this order: the planning's DP template, then its print
            // template, then the bucket's template.
            int templateId = cache.lookupForPlanning(planning, bucket);
            result.setPageItemId(templateId);

            // Plannings are always marked as expandable, without asking the model.
            result.setHasChildren(true);

            result.setIconUrl(ProductDataMappingUtils.getIconUrl(bucket.getEntity()));
        }

        return result;
    }
}
