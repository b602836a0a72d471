package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.util.List;
import java.util.Map;

/**
 * Helper methods for product data mapping, e.g. plugin lookups.
 */
public class ProductDataMappingUtils {

    private static final String COMETBRIDGE_LOOKUP_FAILED = "Could not get CometBridge from PluginManager";

    // Hidden utility constructor
    private ProductDataMappingUtils() {

    }

    /**
     * Get the registered ProductDataMapping
     *
     * @return The product data mapping of the Comet bridge
     */
    public static ProductDataMapping getProductDataMapping() throws CometException {
        try {
            CometBridgeLocal cometBridge = PluginUtils.getPlugin("com.velvilia.pubserver.comet.bridge.CometBridge", PluginControlDefault.getSessionId(),
                    CometBridgeLocal.class);
            // The bridge lookup repeats in each getter so each can report its own message when the
            // session has expired.
            if (cometBridge != null) {
                return cometBridge.getProductDataMapping();
            } else {
                throw new CometException(ProductDataMappingUtils.class, COMETBRIDGE_LOOKUP_FAILED);
            }
        } catch (InvalidSessionException ise) {
            throw new CometException(ProductDataMappingUtils.class,
                    "Could not get product data mapping from PluginManager, because session has expired", ise);
        }
    }

    /**
     * Get entity manager from PluginManager
     *
     * @return The entity manager
     */
    public static EntityManagerLocal getEntityManager() {
        // Can return null when the plugin is not registered; getEntityModel covers that,
        // getBucketById does not.
        return PluginUtils.getPlugin("EntityManager", PluginControlDefault.getSessionId(), EntityManagerLocal.class);
    }

    /**
     * Returns entity model of given entity model name (internal name)
     *
     * @param entityModelName Internal entity model name
     * @return Entity model
     */
    public static EntityModel getEntityModel(String entityModelName) throws CometException {
        try {
            // Any failure, including a missing entity manager plugin, becomes a CometException
            // that carries the model name.
            return getEntityManager().getEntityModel(entityModelName);
        } catch (Exception ex) {
            throw new CometException(ProductDataMappingUtils.class,
                    "Could not get EntityModel '" + entityModelName + "', reason=" + ex.getMessage(), ex);
        }
    }

    /**
     * Get the entity result filter from Comet bridge plugin
     *
     * @return The result filter
     * @throws CometException
     */
    public static EntityResultFilter getEntityResultFilter() throws CometException {
        try {
            CometBridgeLocal cometBridge = PluginUtils.getPlugin("com.velvilia.pubserver.comet.bridge.CometBridge", PluginControlDefault.getSessionId(),
                    CometBridgeLocal.class);
            if (cometBridge != null) {
                return cometBridge.getEntityResultFilter();
            } else {
                throw new CometException(ProductDataMappingUtils.class, COMETBRIDGE_LOOKUP_FAILED);
            }
        } catch (InvalidSessionException ise) {
            throw new CometException(ProductDataMappingUtils.class,
                    "Could not get entity result filter from PluginManager, because session has expired", ise);
        }
    }

    /**
     * CometProductPanelConfig
     *
     * @return Product panel configuration
     */
    public static CometProductPanelConfig getProductPanelConfig() throws CometException {
        try {
            CometBridgeLocal cometBridge = PluginUtils.getPlugin("com.velvilia.pubserver.comet.bridge.CometBridge", PluginControlDefault.getSessionId(),
                    CometBridgeLocal.class);
            if (cometBridge != null) {
                return cometBridge.getProductPanelConfig();
            } else {
                throw new CometException(ProductDataMappingUtils.class, COMETBRIDGE_LOOKUP_FAILED);
            }
        } catch (InvalidSessionException ise) {
            throw new CometException(ProductDataMappingUtils.class,
                    "Could not get product panel config from PluginManager, because session has expired", ise);
        }
    }

    /**
     * Check if the entity with the given id has children (for tree control). This method will only do very
     * limited checks, so that the algorithm stays fast.
     *
     * @param model    The model, which the entity belongs to
     * @param entityId The entity to check
     * @return True if the entity definitely contains children, false otherwise. Note that the method may return
     * false negatives!
     */
    public static boolean canHaveChildren(EntityModel model, String entityId) {

        Map<String, Entity> entities = model.getEntities();
        // Entities are keyed in the model as "<model identifier>:<entity id>", e.g. model "shop"
        // and entity "article" give "shop:article".
        Entity e = entities.get(model.getIdentifier() + ":" + entityId);

        // Unknown entity
        if (e == null)
            return false;

        if (e instanceof EntityBucket) {
            // A bucket has children if it defines any sub, cord or content entity; every other
            // entity type, or an unknown one, gives false.
            return !((EntityBucket) e).getSubEntities().isEmpty() || !((EntityBucket) e).getCordEntities().isEmpty()
                    || !((EntityBucket) e).getContentEntities().isEmpty();
        } else if (e instanceof EntityCord) {

        } else if (e instanceof EntityKeyValue) {

        } else if (e instanceof EntityText) {

        } else if (e instanceof EntityMediaAsset) {

        } else if (e instanceof EntityPrice) {

        }
        return false;
    }

    /**
     * Return the URL of the icon of an entity.
     *
     * @param entity Entity where the icon is retrieved
     * @return URL of the icon
     */
    public static String getIconUrl(Entity entity) {
        // A null entity and a missing icon name both give "", so callers never get null.
        String path = entity != null ? entity.getIconName() : "";
        if (path == null || path.isEmpty()) {
            return "";
        }

        // An icon name "box.png" gives "/entity_icon/box.png".
        return "/entity_icon/" + path;
    }

    /**
     * Helper method to ensure that we have a parent bucket before requesting subelements. Converts the parentId
     * and parentEntityId to an actual parent bucket, which is required to call
     * {@link ProductDataMapping#entitiesToProducts}
     *
     * @param entityModelName The entity model name
     * @param parentEntityId  The entity id of the parent bucket
     * @param parentId        The id of the parent bucket
     * @param context         The context
     * @return The first matching bucket, or null if there is none
     * @throws CometException
     */
    public static Bucket getBucketById(String entityModelName, String parentEntityId, String parentId, Context context) throws CometException {
        // Null or empty parent id means top level, answered without calling the entity manager.
        if (parentId == null || parentId.isEmpty()) {
            return null; // Top level has no parent bucket
        } else {
            EntityManagerLocal em = getEntityManager();
            try {
                // The context is copied before being handed to the entity manager, and only the
                // first matching bucket is used.
                List<Bucket> l = em.getEntityBucketsByIdentifier(PluginControlDefault.getSessionId(), entityModelName,
                        parentId, parentEntityId, context.copy(),
                        "");
                if (l != null && !l.isEmpty()) {
                    return l.get(0);
                } else {
                    return null;
                }
            } catch (EntityManagerException ee) {
                // Entity manager failures are rethrown as CometException so callers deal with one
                // exception type.
                throw new CometException(ProductDataMappingUtils.class, ee);
            }
        }
    }

    public static CometBridgeLocal getCometBridge() {
        // Get comet bridge from plugin manager
        return PluginUtils.getPlugin("com.velvilia.pubserver.comet.bridge.CometBridge", PluginControlDefault.getSessionId(),
                CometBridgeLocal.class);
    }

}
