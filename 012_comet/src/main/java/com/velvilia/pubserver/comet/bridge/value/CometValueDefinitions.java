/*
 * Supplies the value lists (identifier and label pairs) that the plugin framework requests through
 * the VALUE_LIST methods. Entity lists come from an entity model in one of two ways. Either the
 * model is named by the session's project and filtered by a placeholder's data provider type, or
 * it is the bridge's session model filtered by data class; both kinds are sorted by label.
 * Template lists come from the bridge's page items, reduced to one item per name by
 * initPageItemHash. Property lists put fixed leading entries before each entity data type's
 * properties enum minus a static blacklist, and keep enum order.
 */
package com.velvilia.pubserver.comet.bridge.value;

import com.velvilia.pubserver.comet.bridge.CometBridge;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterParser;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.ValueItem;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions")
@PubServerPlugin
@LocalBean
public class CometValueDefinitions extends PluginControlDefault implements CometValueDefinitionsLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(CometValueDefinitions.class);

    /**
     * Obtained for the CometBridge class rather than this one; within this class logMethodCall is
     * its only user.
     */
    private final static Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometValueDefinitions");

    /**
     * Injected bridge that supplies both the page items for getTemplates and the session entity
     * model for the data-class entity lists.
     */
    @EJB CometBridge bridge;

    /**
     * Lists the entities whose entity data class matches the type returned by the placeholder's
     * data provider getter query. The placeholder id is read from the
     * cometConfiguration::placeholder parameter and the placeholder is loaded from the
     * configuration repository. The getter's return type argument is then matched against each
     * entity of the project's entity model.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getPlaceholderEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws PubServerException {
        List<ValueItem> result = new ArrayList<>();

        // The three plugins are looked up for the current session on every call, so the
        // configuration and project used are those of the calling session.
        String sessionId = PluginControlDefault.getSessionId();
        EntityManagerLocal entityManager = PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
        DataProviderManagerLocal dataproviderManager = PluginUtils.getPlugin("DataProviderManager", sessionId, DataProviderManagerLocal.class);

        CometConfigurationLocal cometConfiguration = PluginUtils.getPlugin("com.velvilia.pubserver.comet.config.CometConfiguration", sessionId, CometConfigurationLocal.class);

        // get right placeholder
        Integer placeholderId = (Integer) parameters.get("cometConfiguration::placeholder");

        // The placeholder's path is built relative to the project and made absolute by the
        // configuration; the stored item is then unwrapped to the CometPlaceholder it embeds.
        String relativeRepositoryPath = PathUtils.getProjectRelativeContainerPath(placeholderId, CometPlaceholder.class);
        String absoluteRepositoryPath = cometConfiguration.getConfigPath(relativeRepositoryPath);
        CometPlaceholder placeholder = ConfigUtils.getEmbeddedEntity(cometConfiguration.getItem(absoluteRepositoryPath, CometPlaceholder.class), CometPlaceholder.class);
        // get dataprovider
        String dataproviderIdentifier = placeholder.getDataProvider().getIdentifier();

        // get the entity type of the list returned by the getter dataprovider
        Class<?> returnType = dataproviderManager.getDataProviderGetterQueryReturnTypeArgument(dataproviderIdentifier);

        // get entities which have this entity class as entity data type
        CometProject project = cometConfiguration.getSessionProject();
        // The entity model is chosen by the name stored on the session project, not taken from the
        // bridge's session model used by the other entity lists.
        String entityModelName = project.getEntityModel();
        EntityModel entityModel = entityManager.getEntityModel(entityModelName);

        for (Entity entity : entityModel.getEntities().values()) {
            // Entities without an entity data class are skipped. The rest match only when their
            // entity class is exactly the returned type, because Class.equals does not accept
            // subclasses.
            if (entity.getEntityDataClass() != null && entity.getEntityDataClass().getEntityClass().equals(returnType)) {
                result.add(new ValueItem(entity.getIdentifier(), entity.getLabel()));
            }
        }

        // sort the values by ascending label
        ValueUtils.sortAscending(result);
        return result;
    }

    /**
     * Lists the page item templates by id and name; the parameters are not read. Each name appears
     * once because the items pass through initPageItemHash, and the list is then sorted ascending.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getTemplates(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws PubServerException {
        List<ValueItem> result = new ArrayList<>();

        Map<String, PageItem> pageitems = initPageItemHash();

        for(PageItem it : pageitems.values()) {
            // The id is turned into the value string by concatenating it with an empty string, and
            // the name becomes the label.
            result.add(new ValueItem(it.getId() + "", it.getName()));
        }

        // sort
        ValueUtils.sortAscending(result);

        return result;
    }

    /**
     * private local method, init the pageitem hash map, for quick access to page items based on name
     *  @throws CometException
     */
    private Map<String, PageItem> initPageItemHash() throws CometException {

        Map<String, PageItem> result = new HashMap<>();

        // Only an InvalidSessionException from the bridge is caught and rethrown as a
        // CometException; runtime failures pass through unchanged.
        try {
            PageItems pageItems = bridge.getPageItems();
            // When the bridge returns no page items the map stays empty, so getTemplates returns
            // an empty list.
            if (pageItems == null) {
                return result;
            }
            for (PageItem pageItem : pageItems) {
                String pageItemName = pageItem.getName();
                // Items with a null or empty name cannot be keyed and are left out.
                if (pageItemName == null || pageItemName.isEmpty()) {
                    continue;
                }
                if (result.containsKey(pageItemName)) {
                    // compare spreads, we want position 'current' (if available) instead of continue.. etc. !!
                    PageItem.Spread existingSpread = result.get(pageItemName).getSpread();
                    // Example for two items of one name: an existing spread at continue1 followed
                    // by a new one at current is replaced by the new item. A new one at continue2
                    // leaves the first in place. A new item without a spread never replaces one
                    // that has a spread, and an existing null or empty position counts like
                    // continue.
                    PageItem.Spread newSpread = pageItem.getSpread();
                    // if existing spread is null, put this object in the hashmap instead of what was already there, we need the spread
                    if (existingSpread == null) {
                        result.put(pageItemName, pageItem);
                    } else if (newSpread != null && (existingSpread.getPosition() == null || existingSpread.getPosition().isEmpty() || existingSpread.getPosition().startsWith("continue"))
                            && (newSpread.getPosition() == null || newSpread.getPosition().isEmpty() || !newSpread.getPosition().startsWith("continue"))) {
                        // only if the one in the map is continue, and this one is not continue, we want to replace the one in the map
                        result.put(pageItemName, pageItem);
                    }
                } else {
                    // The first item seen with a name is kept unless a later one wins the spread
                    // comparison above.
                    result.put(pageItemName, pageItem);
                }
            }
            return result;
        }  catch (InvalidSessionException e) {
            // The session error's message is embedded in the new exception's text, and the
            // original is kept as its cause.
            throw new CometException(this, "Unable to get templates, reason: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Records one value-list call twice, on the tracer at info level and on the logger at debug
     * level, with the parameters rendered by ParameterParser.Param.mapToString. Each public
     * entity-list method below calls it before building its list.
     */
    private void logMethodCall(String methodName, Map<String, Object> params) {
        TRACER.info("CometValueDefinitions." + methodName, "", "Call value list method '" + methodName + "', params={" + ParameterParser.Param.mapToString(params) + "}");
        LOGGER.debug("ValueList method call, method=" + methodName + ", params={" + ParameterParser.Param.mapToString(params) + "}");
    }

    /**
     * Each typed entity list below only logs its parameters and then delegates to the private
     * getEntities with one data class, so the parameters never change the result.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getKeyValueEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException, InvalidSessionException {
        logMethodCall("getKeyValueEntities", parameters);
        return getEntities(Entity.DataClass.KEYVALUE);
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getTextEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException, InvalidSessionException {
        logMethodCall("getTextEntities", parameters);
        return getEntities(Entity.DataClass.TEXT);
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getPriceEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException, InvalidSessionException {
        logMethodCall("getPriceEntities", parameters);
        return getEntities(Entity.DataClass.PRICE);
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getMediaAssetEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException, InvalidSessionException {
        logMethodCall("getMediaAssetEntities", parameters);
        return getEntities(Entity.DataClass.MEDIAASSET);
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getCordEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException, InvalidSessionException {
        logMethodCall("getCordEntities", parameters);
        return getEntities(Entity.DataClass.CORD);
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getBucketEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException, InvalidSessionException {
        logMethodCall("getBucketEntities", parameters);
        return getEntities(Entity.DataClass.BUCKET);
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getTableDataEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException, InvalidSessionException {
        logMethodCall("getTableDataEntities", parameters);
        return getEntities(Entity.DataClass.TABLEDATA);
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getPlanningEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException, InvalidSessionException {
        logMethodCall("getPlanningEntities", parameters);
        return getEntities(Entity.DataClass.PLANNING);
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getEntities(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException, InvalidSessionException {
        logMethodCall("getEntities", parameters);
        // The cast selects the private overload instead of this method itself, and a null class
        // there means every entity of the model is listed.
        return getEntities((Entity.DataClass)null);
    }

    /**
     * Builds the entity list from the bridge's session entity model. It keeps the entities whose
     * data class equals requiredClass, or all of them when requiredClass is null, and sorts them
     * ascending by label.
     */
    private List<ValueItem> getEntities(Entity.DataClass requiredClass) throws CometException, InvalidSessionException {
        List<ValueItem> result = new ArrayList<>();
        EntityModel model = bridge.getSessionEntityModel();
        // Without a session entity model there is nothing to list, so the empty list is returned
        // before any sorting.
        if (model == null) {
            return result;
        }
        for (Entity entity : model.getEntities().values()) {
            // With a null requiredClass every entity is listed. With a class given, an entity
            // whose data class is null is skipped, because equals is called on requiredClass.
            if (requiredClass == null || requiredClass.equals(entity.getEntityDataClass())) {
                result.add(new ValueItem(entity.getIdentifier(), entity.getLabel()));
            }
        }
        // sort the values by ascending label
        ValueUtils.sortAscending(result);
        return result;
    }

    /**
     * Upper-cases only the first character, so abc becomes Abc and aBc becomes ABc; null and empty
     * input both give an empty string.
     */
    private static String capitalize(String in) {
        return in != null && !in.isEmpty() ? Character.toUpperCase(in.charAt(0)) + in.substring(1) : "";
    }

    /**
     * Linear scan using equals. A null e would throw, which the callers rule out by passing
     * constants taken from values().
     */
    private static <T extends Enum<?>> boolean contains(T e, T[] list) {
        for (T v : list) {
            if (e.equals(v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bucket properties excluded from getBucketProperties; every other Bucket.properties constant
     * is offered.
     */
    private static final Bucket.properties[] BUCKET_PROPERTY_BLACKLIST = {Bucket.properties.connectorEntity, Bucket.properties.context,
        Bucket.properties.cords, Bucket.properties.keyValues, Bucket.properties.mediaAssets, Bucket.properties.metaData, Bucket.properties.parentBucket,
        Bucket.properties.prices, Bucket.properties.subBuckets, Bucket.properties.tableData, Bucket.properties.texts};
    
    /**
     * Builds the property choices for a bucket. Fixed entries for the default property, an empty
     * value and the bucket id come first. They are followed by each non-blacklisted
     * Bucket.properties constant in declaration order, with its name as value and the capitalized
     * name as label. Unlike the entity lists nothing is sorted, and the parameters are not read.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getBucketProperties(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException {
        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("DefaultProperty", "> Default property"));
        result.add(new ValueItem("EmptyProperty", "> Empty"));
        result.add(new ValueItem("CompoundIdProperty", "> Bucket Id"));
        for (Bucket.properties property : Bucket.properties.values()) {
            if (!contains(property, BUCKET_PROPERTY_BLACKLIST)) {
                result.add(new ValueItem(property.name(), capitalize(property.name())));
            }
        }
        return result;
    }

        /**
         * Cord properties excluded from getCordProperties.
         */
        private static final Cord.properties[] CORD_PROPERTY_BLACKLIST = {Cord.properties.connectorEntity, Cord.properties.context,
        Cord.properties.destinationBucket, Cord.properties.metaData, Cord.properties.sourceBucket};
        
        
    /**
     * Same layout as getBucketProperties: the three fixed entries, here with a cord id, then the
     * cord constants not in CORD_PROPERTY_BLACKLIST in enum order.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getCordProperties(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException {
        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("DefaultProperty", "> Default property"));
        result.add(new ValueItem("EmptyProperty", "> Empty"));
        result.add(new ValueItem("CompoundIdProperty", "> Cord Id"));
        for (Cord.properties property : Cord.properties.values()) {
            if (!contains(property, CORD_PROPERTY_BLACKLIST)) {
                result.add(new ValueItem(property.name(), capitalize(property.name())));
            }
        }
        return result;
    }

        /**
         * KeyValue properties excluded from getKeyValueProperties.
         */
        private static final KeyValue.properties[] KEYVALUE_PROPERTY_BLACKLIST = {KeyValue.properties.connectorEntity, KeyValue.properties.context,
        KeyValue.properties.metaData, KeyValue.properties.parentKeyValue, KeyValue.properties.refKeyValue, KeyValue.properties.subKeyValues};
        
    
    /**
     * Same layout as the bucket list, with a KeyValue id entry and the KeyValue blacklist applied.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getKeyValueProperties(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException {
        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("DefaultProperty", "> Default property"));
        result.add(new ValueItem("EmptyProperty", "> Empty"));
        result.add(new ValueItem("CompoundIdProperty", "> KeyValue Id"));
        for (KeyValue.properties property : KeyValue.properties.values()) {
            if (!contains(property, KEYVALUE_PROPERTY_BLACKLIST)) {
                result.add(new ValueItem(property.name(), capitalize(property.name())));
            }
        }
        return result;
    }
   
    /**
     * MediaAsset properties excluded from getMediaAssetProperties.
     */
    private static final MediaAsset.properties[] MEDIAASSET_PROPERTY_BLACKLIST = {MediaAsset.properties.bucket, MediaAsset.properties.connectorEntity,
        MediaAsset.properties.context, MediaAsset.properties.mediaObjects, MediaAsset.properties.metaData, MediaAsset.properties.texts};
        
      
    /**
     * Same layout as the bucket list, with a MediaAsset id entry and the MediaAsset blacklist
     * applied.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getMediaAssetProperties(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException {
        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("DefaultProperty", "> Default property"));
        result.add(new ValueItem("EmptyProperty", "> Empty"));
        result.add(new ValueItem("CompoundIdProperty", "> MediaAsset Id"));
        for (MediaAsset.properties property : MediaAsset.properties.values()) {
            if (!contains(property, MEDIAASSET_PROPERTY_BLACKLIST)) {
                result.add(new ValueItem(property.name(), capitalize(property.name())));
            }
        }
        return result;
    }

    /**
     * Planning properties excluded from getPlanningProperties.
     */
    private static final Planning.properties[] PLANNING_PROPERTY_BLACKLIST = {Planning.properties.bucketList, Planning.properties.context,
        Planning.properties.cordList, Planning.properties.keyValueList, Planning.properties.listPlanning, Planning.properties.mediaAssetList, Planning.properties.metaData,
        Planning.properties.tableDataList, Planning.properties.textList};
    
    /**
     * Unlike the other property lists this one has four fixed entries, an id entry for the
     * planning and one for the bucket. Each uses its own identifier string rather than
     * CompoundIdProperty, so consumers must compare against these exact strings.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getPlanningProperties(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException {
        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("DefaultProperty", "> Default property"));
        result.add(new ValueItem("EmptyProperty", "> Empty"));
        result.add(new ValueItem("PlanningCompundIdProperty", "> Planning Id"));
        result.add(new ValueItem("BucketCompountIdProperty", "> Bucket Id"));
        for (Planning.properties property : Planning.properties.values()) {
            if (!contains(property, PLANNING_PROPERTY_BLACKLIST)) {
                result.add(new ValueItem(property.name(), capitalize(property.name())));
            }
        }
        return result;
    }

    /**
     * Price properties excluded from getPriceProperties.
     */
    private static final Price.properties[] PRICE_PROPERTY_BLACKLIST = {Price.properties.bucket, Price.properties.connectorEntity, Price.properties.context,
        Price.properties.metaData};
   
    /**
     * Same layout as the bucket list, with a Price id entry and the Price blacklist applied.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getPriceProperties(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException {
        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("DefaultProperty", "> Default property"));
        result.add(new ValueItem("EmptyProperty", "> Empty"));
        result.add(new ValueItem("CompoundIdProperty", "> Price Id"));
        for (Price.properties property : Price.properties.values()) {
            if (!contains(property, PRICE_PROPERTY_BLACKLIST)) {
                result.add(new ValueItem(property.name(), capitalize(property.name())));
            }
        }
        return result;
    }

    /**
     * TableData properties excluded from getTableDataProperties.
     */
    private static final TableData.properties[] TABLEDATA_PROPERTY_BLACKLIST = {TableData.properties.bucket, TableData.properties.connectorEntity,
        TableData.properties.context, TableData.properties.metaData, TableData.properties.tableDataRows};
    
    /**
     * Same layout as the bucket list, with a TableData id entry and the TableData blacklist
     * applied.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getTableDataProperties(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException {
        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("DefaultProperty", "> Default property"));
        result.add(new ValueItem("EmptyProperty", "> Empty"));
        result.add(new ValueItem("CompoundIdProperty", "> TableData Id"));
        for (TableData.properties property : TableData.properties.values()) {
            if (!contains(property, TABLEDATA_PROPERTY_BLACKLIST)) {
                result.add(new ValueItem(property.name(), capitalize(property.name())));
            }
        }
        return result;
    }

    /**
     * Text properties excluded from getTextProperties.
     */
    private static final Text.properties[] TEXT_PROPERTY_BLACKLIST = {Text.properties.bucket, Text.properties.connectorEntity,
        Text.properties.context, Text.properties.metaData};
    
    /**
     * Same layout as the bucket list, with a Text id entry and the Text blacklist applied.
     */
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getTextProperties(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) throws CometException {
        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("DefaultProperty", "> Default property"));
        result.add(new ValueItem("EmptyProperty", "> Empty"));
        result.add(new ValueItem("CompoundIdProperty", "> Text Id"));
        for (Text.properties property : Text.properties.values()) {
            if (!contains(property, TEXT_PROPERTY_BLACKLIST)) {
                result.add(new ValueItem(property.name(), capitalize(property.name())));
            }
        }
        return result;
    }

}
