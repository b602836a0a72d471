/*
 * Maps publishing-server entity data (buckets, cords, key values, texts, prices, media assets,
 * table data and planning records) into Comet Element objects. Each list method resolves the
 * entity model for the session and builds one name-to-PageItem map from the Comet bridge. It then
 * calls a per-item builder that sets numeric id 1 and a string id made by MappingUtils from the
 * item and its parent bucket, and, where the item names a template, the template id found in that
 * map. Planning records instead get their bucket through the injected product mapping and take the
 * planning's print template id first, falling back to the bucket's template name. The public
 * single-item builders rebuild the page-item map on every call, so the list methods, which share
 * one map per call, query the bridge far less often.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.bridge.entitydata.Element;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.annotation.Value;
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
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless local bean registered as a plugin. Methods annotated with PubServerMethod are offered
 * as data-mapping steps whose parameters default to placeholder expressions such as <Session.Id>
 * or <Entity.ResultList>. The overriding methods serve the local interface and take the session id
 * from the current plugin control instead of a parameter.
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToElement")
@LocalBean
@PubServerPlugin
public class DataMappingToElement extends PluginControlDefault implements DataMappingToElementLocal {

    /**
     * Used only by the planning builders, to fetch the bucket a planning record refers to by model
     * id, entity bucket id and bucket id.
     */
    @EJB
    DataMappingToProduct    productMapping;

    /**
     * Plain logger for informational planning dumps, fallback-project notices and bridge lookup
     * errors.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DataMappingToElement.class);
    /**
     * Records the entry of each annotated mapping method together with its arguments.
     */
    private static final Tracer TRACER = TracerFactory.getTracer(DataMappingToElement.class);

    /**
     * Sets a template id only when the element still has none (0) and a non-empty template name is
     * given. The name is looked up in pageItemsHash, and the PageItem's id is converted with
     * TypeCastUtils.integerValue. An unknown name leaves the element unchanged and raises no
     * error. Example: name "Teaser" mapped to a page item with id 42 gives template id 42, but an
     * element that already has template id 7 keeps 7.
     */
    private void setElementTemplate(final Element element, final String templateName, final Map<String, PageItem> pageItemsHash) throws CometException {
		// A template id already set by the caller wins over the name lookup; a null or empty name
		// means there is nothing to look up.
		if (element.getTemplateId() != 0 || templateName == null || templateName.equals("")) {
			return;
		}
		// The map only holds page items with non-empty names, so names absent from the bridge's
		// page items end here.
		final PageItem pi = pageItemsHash.get(templateName);
		if (pi == null) {
			return;
		}
		element.setTemplateId(TypeCastUtils.integerValue(pi.getId()));
    }

    /**
     * Builds its own page-item map, which means one bridge query per call; use a list method when
     * mapping many buckets.
     */
    public Element createElementFromBucket(final Bucket bucket, final EntityModel model, final Bucket parent) throws CometException {
        return createElementFromBucket(bucket, model, parent, initPageItemHash());
    }

    /**
     * The caller's parent takes precedence over the bucket's own parent bucket. The resulting
     * parent, possibly null, goes into the string id.
     */
    private Element createElementFromBucket(final Bucket bucket, final EntityModel model, final Bucket parent, final Map<String, PageItem> pageItemsHash) throws CometException {
        final Element element = new Element();
        Bucket p = parent;
        // With no explicit parent, the bucket's own parent is used so the string id still reflects
        // the hierarchy when one is known.
        if (p == null && bucket.getParentBucket() != null) {
            p = bucket.getParentBucket();
        }
        // Every element built this way has numeric id 1; elements are told apart only by the
        // string id.
        element.setId(1);
        element.setStringId(MappingUtils.createBucketId(bucket, p));
        setElementTemplate(element, bucket.getTemplate(), pageItemsHash);
        return element;
    }

    /**
     * Uses the session id of the current plugin control and bucket-based string ids (usePlanningID
     * false), with a fresh page-item map.
     */
    public Element createElementFromPlanning(final Planning planning, final Context context) throws CometException {
    	final String sessionId = PluginControlDefault.getSessionId();
        return createElementFromPlanning(sessionId, planning, context, initPageItemHash(), false);
    }

    /**
     * Logs the planning fields, then creates an element with id 1 and the planning's print
     * template id. With usePlanningID the string id comes from the planning itself and no bucket
     * is fetched. Otherwise the bucket is fetched; if found, it supplies the string id and, when
     * the print template id is 0, a template taken from the bucket's template name. If the bucket
     * is not found, the element is still returned, with only id and template id set.
     */
    private Element createElementFromPlanning(final String sessionId, final Planning planning, Context context, final Map<String, PageItem> pageItemsHash, final boolean usePlanningID) throws CometException {
        Element element = null;
		// Writes every planning field at info level on each call, one line per field.
		LOGGER.info("Planning data: \n" + "\tBucketId: " + planning.getBucketId() + "\n" + "\tDbTemplateId: "
				+ planning.getDpTemplateId() + "\n" + "\tEntityBucketId: " + planning.getEntityBucketId() + "\n"
				+ "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n" + "\tEntityModelId: "
				+ planning.getEntityModelId() + "\n" + "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n"
				+ "\tIdentifier: " + planning.getIdentifier() + "\n" + "\tLabel: " + planning.getLabel() + "\n"
				+ "\tOrigin: " + planning.getOrigin() + "\n" + "\tPageId: " + planning.getPageId() + "\n"
				+ "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n" + "\tPageTemplateId: "
				+ planning.getPageTemplateId() + "\n" + "\tParentPlanningId: " + planning.getParentPlanningId() + "\n"
				+ "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n" + "");
		element = new Element();
        element.setId(1); 					// Create root elements ... 	
        // The print template id takes precedence; the bucket's template name is consulted further
        // down only when this is 0.
        element.setTemplateId(planning.getPrintTemplateId());
        // Planning-based ids need no bucket lookup, so this branch works even when the planning's
        // bucket cannot be found.
        if (usePlanningID) {				// ... using PlanningId
        	element.setStringId(MappingUtils.createPlanningId(planning));
        } else {							// ... using BucketId
	        // The lookup may return null, for example when the bucket is unknown in this context;
	        // the element then keeps no string id.
	        final Bucket bucket = productMapping.getBucketById(sessionId, planning.getEntityModelId(), planning.getEntityBucketId(), planning.getBucketId(), context);
	        if (bucket != null) {
	            // A null parent is passed, so the string id denotes the bucket alone, without a
	            // parent part.
	            element.setStringId(MappingUtils.createBucketId(bucket, null));
	    		// Same rule as setElementTemplate, written out here against the bucket's template
	    		// name.
	    		if (element.getTemplateId() == 0 && bucket.getTemplate() != null && !bucket.getTemplate().equals("")) {
	        		final PageItem pi = pageItemsHash.get(bucket.getTemplate());
	        		if (pi != null) {
	        			element.setTemplateId(TypeCastUtils.integerValue(pi.getId()));
	        		}
	    		}
	        }	
        }
        return element;
    }

    /**
     * Configurable planning builder. Each property argument names a property that
     * MappingUtils.getEntityDataPropertyAsString reads from the planning and bucket. The third
     * argument of each call is the value planningsToElements would use, which MappingUtils takes
     * as the default. Unlike the boolean variant, this one returns null when the bucket is not
     * found, and the caller then logs the record.
     */
    private Element createElementFromPlanning(final String sessionId, final Planning planning, Context context, final Map<String, PageItem> pageItemsHash, final String idProperty, final String id2Property, final String id3Property, final String stringIdProperty, final String templateIdProperty, final String classIdProperty, final String formatStringProperty) throws CometException {
        Element element = null;
		LOGGER.info("Planning data: \n" + "\tBucketId: " + planning.getBucketId() + "\n" + "\tDbTemplateId: "
				+ planning.getDpTemplateId() + "\n" + "\tEntityBucketId: " + planning.getEntityBucketId() + "\n"
				+ "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n" + "\tEntityModelId: "
				+ planning.getEntityModelId() + "\n" + "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n"
				+ "\tIdentifier: " + planning.getIdentifier() + "\n" + "\tLabel: " + planning.getLabel() + "\n"
				+ "\tOrigin: " + planning.getOrigin() + "\n" + "\tPageId: " + planning.getPageId() + "\n"
				+ "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n" + "\tPageTemplateId: "
				+ planning.getPageTemplateId() + "\n" + "\tParentPlanningId: " + planning.getParentPlanningId() + "\n"
				+ "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n" + "");
        // The bucket is required here: every property lookup below receives it, and without it no
        // element is created.
        final Bucket bucket = productMapping.getBucketById(sessionId, planning.getEntityModelId(), planning.getEntityBucketId(), planning.getBucketId(), context);
        if (bucket != null) {
            element = new Element();
            // Numeric ids arrive as strings and are converted with TypeCastUtils.intValue; the id
            // defaults to 1, as in the other builders.
            element.setId(TypeCastUtils.intValue(MappingUtils.getEntityDataPropertyAsString(planning, idProperty, Integer.valueOf(1), bucket)));
            // Secondary ids default to 0.
            element.setId2(TypeCastUtils.intValue(MappingUtils.getEntityDataPropertyAsString(planning, id2Property, Integer.valueOf(0), bucket)));
            element.setId3(TypeCastUtils.intValue(MappingUtils.getEntityDataPropertyAsString(planning, id3Property, Integer.valueOf(0), bucket)));                       
            // The string id defaults to the bucket id without a parent, the same value the bucket
            // branch of the boolean variant produces.
            element.setStringId(MappingUtils.getEntityDataPropertyAsString(planning, stringIdProperty, MappingUtils.createBucketId(bucket, null), bucket));
            // The template id defaults to the planning's print template id.
            element.setTemplateId(TypeCastUtils.intValue(MappingUtils.getEntityDataPropertyAsString(planning, templateIdProperty, Integer.valueOf(planning.getPrintTemplateId()), bucket)));
    		// When the template resolves to 0 and the bucket names a template, resolution is
    		// repeated with the page item's id as the default, so a configured property still
    		// wins. Example: print template id 0, no template property, bucket template "Teaser"
    		// mapped to page item 17, giving template id 17.
    		if (element.getTemplateId() == 0 && bucket.getTemplate() != null && !bucket.getTemplate().equals("")) {
        		final PageItem pi = pageItemsHash.get(bucket.getTemplate());
        		if (pi != null) {
        			element.setTemplateId(TypeCastUtils.intValue(MappingUtils.getEntityDataPropertyAsString(planning, templateIdProperty, Integer.valueOf(pi.getId()), bucket)));
        		}
    		}
            // The format string has no default, so it stays null unless a property supplies one.
            element.setFormatString(MappingUtils.getEntityDataPropertyAsString(planning, formatStringProperty, null, bucket));
        }
        return element;
    }

    /**
     * Maps each bucket with its own parent bucket as the parent. The entity model and the
     * page-item map are built once and shared by all items.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All Buckets as Elements", description = "Standard mapping from Buckets to Comet3 elements")
    public List<Element> bucketsToElements(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain")  final List<Bucket> inputList, 
                                           @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") final String sessionId, 
                                           @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entity model") final String entityModelName,
                                           @PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context) throws CometException {
        // Logs the method name and all four arguments before any work is done.
        TRACER.info(this.getClass().getSimpleName() + ".bucketsToElements()", "",  "inputList={}, sessionId={}, entityModelName={}, context={}", new Object[] { inputList,sessionId,entityModelName,context });
        final List<Element> result = new ArrayList<>();
        // Resolves the EntityManager plugin for this session and asks it for the model by name;
        // failures surface as CometException before any element is built.
        final EntityModel model = getEntityModel(sessionId, entityModelName);
        // One bridge query serves the whole list.
        final Map<String, PageItem> pageItemsHash = initPageItemHash();
        Element element;
        // Create root elements ...
        for (final Bucket bucket : inputList) { 
            // Passing the bucket's own parent here matches the builder's fallback when the parent
            // is null, so the result is the same as passing null.
            element = createElementFromBucket(bucket, model, bucket.getParentBucket(), pageItemsHash);
            result.add(element);
        }
        return result;
    }

    /**
     * Asks the Comet bridge for all page items and keys them by name, skipping null or empty
     * names. If the bridge cannot be obtained or returns no page items, the map is empty, so no
     * template ids are set from names. An InvalidSessionException from the bridge is rethrown as
     * CometException. Several page items may share a name; the spread rules below pick one of
     * them.
     */
    private Map<String, PageItem> initPageItemHash() throws CometException {
        final Map<String, PageItem> result = new HashMap<>();
        try {
            // getCometBridge returns null instead of throwing when the lookup fails.
            final CometBridgeLocal bridge = getCometBridge();
            if (bridge != null) {
            	PageItems pageItems;
            	pageItems = bridge.getPageItems();
            	if (pageItems != null) {
            		for (final PageItem pageItem : pageItems) {
		        			final String pageItemName = pageItem.getName();
		        			if (pageItemName != null && !pageItemName.isEmpty()) {
		        				// Duplicate name: compare the spread of the stored item with the
		        				// spread of the new one.
		        				if (result.containsKey(pageItemName)) {
		        					final PageItem.Spread existingSpread = result.get(pageItemName).getSpread();
		        					final PageItem.Spread newSpread = pageItem.getSpread();
		        					// A stored item without a spread is always replaced by any
		        					// later item with the same name.
		        					if (existingSpread == null) {
		        						result.put(pageItemName, pageItem);
		        						continue;
		        					}
		        					// keep the existing definition unless the new one is a "continue" spread replacing a non-"continue" one
		        					if (newSpread == null || (existingSpread.getPosition() != null && !existingSpread.getPosition().isEmpty() && !existingSpread.getPosition().startsWith("continue")) || (newSpread.getPosition() != null && !newSpread.getPosition().isEmpty() && newSpread.getPosition().startsWith("continue"))) {
		        						// Reached, keeping the stored item, when the new item has
		        						// no spread, when the stored position is non-empty and
		        						// does not start with "continue", or when the new position
		        						// starts with "continue".
		        						continue;
		        					}
		        					// Reached only when the new item has a spread, the stored
		        					// position is null, empty or starts with "continue", and the
		        					// new position is null, empty or does not start with
		        					// "continue". Example: stored "continue-left", new "left"
		        					// gives replacement; stored "left" is kept whatever follows.
		        					result.put(pageItemName, pageItem);
		        				} else {
		        					// The first item seen with a given name is always stored.
		        					result.put(pageItemName, pageItem);
		        				}
		        			}
        			}
        		}
            }
            return result;
        } catch (InvalidSessionException e) {
            // The original exception's message is kept in the text, and the exception is attached
            // as the cause.
            throw new CometException(this, "Unable to get templates, reason: '" + e.getMessage() + "'", e);
        }
    }
    
    /**
     * Maps each cord with its source bucket as the parent; model and page-item map are shared
     * across the list.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All cords as elements", description = "Standard mapping from Cords to Comet3 elements")
    public List<Element> cordsToElements(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain")  final List<Cord> inputList, 
                                         @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") final String sessionId, 
                                         @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of entity model ") final String entityModelName,
                                         @PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context) throws CometException {
        TRACER.info(this.getClass().getSimpleName() + ".cordsToElements()", "",  "inputList={}, sessionId={}, entityModelName={}, context={}", new Object[] { inputList,sessionId,entityModelName,context });
        final List<Element> result = new ArrayList<>();
        final EntityModel model = getEntityModel(sessionId, entityModelName);
        final Map<String, PageItem> pageItemsHash = initPageItemHash();
        Element element;
        // Create root elements ...
        for (final Cord cord : inputList) {
            // The source bucket is the only parent a cord gets here; the cord builder has no
            // fallback of its own.
            element = createElementFromCord(cord, model, cord.getSourceBucket(), pageItemsHash);
            result.add(element);
        }
        return result;
    }

    /**
     * Builds its own page-item map per call; the parent is used exactly as given.
     */
    public Element createElementFromCord(final Cord cord, final EntityModel model, final Bucket parent) throws CometException {
        return createElementFromCord(cord, model, parent, initPageItemHash());
    }

    /**
     * Unlike the other builders, a null parent is not replaced by anything from the cord, so
     * createCordId receives it as null.
     */
    private Element createElementFromCord(final Cord cord, final EntityModel model, final Bucket parent, final Map<String, PageItem> pageItemsHash) throws CometException {
        final Element element = new Element();
        // Create root elements ...
        element.setId(1);
        element.setStringId(MappingUtils.createCordId(cord, parent));
        setElementTemplate(element, cord.getTemplate(), pageItemsHash);
        return element;
    }

    /**
     * Maps each key value with its own bucket as the parent; model and page-item map are shared
     * across the list.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All key values as elements", description = "Standard mapping from KeyValues to Comet3 elements")
    public List<Element> keyValuesToElements(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain")  final List<KeyValue> inputList, 
                                             @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") final String sessionId, 
                                             @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entity model") final String entityModelName,
                                             @PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context) throws CometException {
        TRACER.info(this.getClass().getSimpleName() + ".keyValuesToElements()", "",  "inputList={}, sessionId={}, entityModelName={}, context={}", new Object[] { inputList,sessionId,entityModelName,context });
        final List<Element> result = new ArrayList<>();
        final EntityModel model = getEntityModel(sessionId, entityModelName);
        final Map<String, PageItem> pageItemsHash = initPageItemHash();
        Element element;
        // Create root elements ...
        for (final KeyValue keyValue : inputList) {
            // Passing the key value's own bucket matches the builder's fallback for a null parent.
            element = createElementFromKeyValue(keyValue, model, keyValue.getBucket(), pageItemsHash);
            result.add(element);
        }
        return result;
    }

    /**
     * Builds its own page-item map per call.
     */
    public Element createElementFromKeyValue(final KeyValue keyValue, final EntityModel model, final Bucket parent) throws CometException {
        return createElementFromKeyValue(keyValue, model, parent, initPageItemHash());
    }

    /**
     * The explicit parent wins; a null parent falls back to the key value's bucket.
     */
    private Element createElementFromKeyValue(final KeyValue keyValue, final EntityModel model, final Bucket parent, final Map<String, PageItem> pageItemsHash) throws CometException {
        final Element element = new Element();
        Bucket p = parent;
        if (parent == null && keyValue.getBucket() != null) {
            p = keyValue.getBucket();
        }
        element.setId(1);
        element.setStringId(MappingUtils.createKeyValueId(keyValue, p));
        setElementTemplate(element, keyValue.getTemplate(), pageItemsHash);
        return element;
    }

    /**
     * Maps each text with its own bucket as the parent; model and page-item map are shared across
     * the list.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Texts as elements", description = "Standard mapping from Texts to Comet3 elements")
    public List<Element> textsToElements(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain")  final List<Text> inputList, 
                                         @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") final String sessionId, 
                                         @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entitymodel") final String entityModelName,
                                         @PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context) throws CometException {
        TRACER.info(this.getClass().getSimpleName() + ".textsToElements()", "",  "inputList={}, sessionId={}, entityModelName={}, context={}", new Object[] { inputList,sessionId,entityModelName,context });
        final List<Element> result = new ArrayList<>();
        final EntityModel model = getEntityModel(sessionId, entityModelName);
        final Map<String, PageItem> pageItemsHash = initPageItemHash();
        Element element;
        for (final Text text : inputList) {
            element = createElementFromText(text, model, text.getBucket(), pageItemsHash);
            result.add(element);
        }
        return result;
    }

    /**
     * Builds its own page-item map per call.
     */
    public Element createElementFromText(final Text text, final EntityModel model, final Bucket parent) throws CometException {
        return createElementFromText(text, model, parent, initPageItemHash());
    }

    /**
     * The explicit parent wins; a null parent falls back to the text's bucket.
     */
    private Element createElementFromText(final Text text, final EntityModel model, final Bucket parent, final Map<String, PageItem> pageItemsHash) throws CometException {
        final Element element = new Element();
        Bucket p = parent;
        if (p == null && text.getBucket() != null) {
            p = text.getBucket();
        }
        element.setId(1);
        element.setStringId(MappingUtils.createTextId(text, p));
        setElementTemplate(element, text.getTemplate(), pageItemsHash);
        return element;
    }

    /**
     * Maps each price with its own bucket as the parent; model and page-item map are shared across
     * the list.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All prices as elements", description = "Standard mapping from Prices to Comet3 elements")
    public List<Element> pricesToElements(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain")  final List<Price> inputList, 
                                          @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") final String sessionId, 
                                          @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entitymodel") final String entityModelName,
                                          @PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context) throws CometException {
        TRACER.info(this.getClass().getSimpleName() + ".pricesToElements()", "",  "inputList={}, sessionId={}, entityModelName={}, context={}", new Object[] { inputList,sessionId,entityModelName,context });
        final List<Element> result = new ArrayList<>();
        final EntityModel model = getEntityModel(sessionId, entityModelName);
        final Map<String, PageItem> pageItemsHash = initPageItemHash();
        Element element;
        // Create root elements ...
        for (final Price price : inputList) {
            element = createElementFromPrice(price, model, price.getBucket(), pageItemsHash);
            result.add(element);
        }
        return result;
    }

    /**
     * Builds a page-item map per call even though the price builder does no template lookup.
     */
    public Element createElementFromPrice(final Price price, final EntityModel model, final Bucket parent) throws CometException {
        return createElementFromPrice(price, model, parent, initPageItemHash());
    }

    /**
     * Sets only id and string id; unlike the other kinds, no template name is looked up for
     * prices.
     */
    private Element createElementFromPrice(final Price price, final EntityModel model, final Bucket parent, final Map<String, PageItem> pageItemsHash) throws CometException {
        final Element element = new Element();
        Bucket p = parent;
        // A null parent falls back to the price's bucket.
        if (p == null && price.getBucket() != null) {
            p = price.getBucket();
        }
        element.setId(1);
        element.setStringId(MappingUtils.createPriceId(price, p));
        return element;
    }

    /**
     * Maps each media asset with its own bucket as the parent; model and page-item map are shared
     * across the list.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All mediaAssets as elements", description = "Standard mapping from Assets Comet3 elements")
    public List<Element> mediaAssetsToElements(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain")  final List<MediaAsset> inputList, 
                                               @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") final String sessionId, 
                                               @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "Name of the entitymodel") final String entityModelName,
                                               @PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context) throws CometException {
        TRACER.info(this.getClass().getSimpleName() + ".mediaAssetsToElements()", "",  "inputList={}, sessionId={}, entityModelName={}, context={}", new Object[] { inputList,sessionId,entityModelName,context });
        final List<Element> result = new ArrayList<>();
        final EntityModel model = getEntityModel(sessionId, entityModelName);
        final Map<String, PageItem> pageItemsHash = initPageItemHash();
        Element element;
        // Create root elements ...
        for (final MediaAsset asset : inputList) {
            element = createElementFromMediaAsset(asset, model, asset.getBucket(), pageItemsHash);
            result.add(element);
        }
        return result;
    }
    
    /**
     * Returns the input unchanged. It only touches the session when the project attribute is null
     * or empty, and then sets the fallback as the session's project.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "set fallback Comet project", description = "Checks, whether a Comet project is set for the current session and, if not, sets the fallback project provided as parameter.\nThe input list is returned unchanged.")
    public List<MediaAsset> setFallbackCometProject(@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain")  final List<MediaAsset> inputList, 
                                                    @PubServerMethodParameter(name = "fallbackProject", defaultValue = "", description = "identifier of the fallback comet project") final String fallbackProject) throws CometException {
        TRACER.info(this.getClass().getSimpleName() + ".setFallbackCometProject()", "",  "inputList={}, fallbackProject={}", new Object[] { inputList,fallbackProject });
        // The session comes from the current plugin control, not from a parameter.
        final Session session = PluginControlDefault.getSession();
        final Object value = session.getAttribute("cometConfiguration::project");
        // An empty string counts as unset, the same as a missing attribute; the attribute value is
        // read as a String.
        if (value == null || ((String)value).isEmpty()) {
        	LOGGER.info("No comet project set for session {}, using fallback {}", PluginControlDefault.getSessionId(), fallbackProject);
        	// The fallback is written to the session, so later steps in the same session see it as
        	// the project.
        	session.setAttribute("cometConfiguration::project", fallbackProject);
        }
        // The list passes through unchanged, so this step can sit anywhere in a processing chain.
        return inputList;
    }

    /**
     * Builds its own page-item map per call.
     */
    public Element createElementFromMediaAsset(final MediaAsset asset, final EntityModel model, final Bucket parent) throws CometException {
        return createElementFromMediaAsset(asset, model, parent, initPageItemHash());
    }

    /**
     * The explicit parent wins; a null parent falls back to the asset's bucket.
     */
    private Element createElementFromMediaAsset(final MediaAsset asset, final EntityModel model, final Bucket parent, final Map<String, PageItem> pageItemsHash) throws CometException {
        final Element element = new Element();
        Bucket p = parent;
        if (p == null && asset.getBucket() != null) {
            p = asset.getBucket();
        }
        element.setId(1);
        element.setStringId(MappingUtils.createMediaAssetId(asset, p));
        setElementTemplate(element, asset.getTemplate(), pageItemsHash);
        return element;
    }

    /**
     * Fetches the plugin registered under the name "EntityManager" for the given session through
     * PluginUtils.
     */
    private EntityManagerLocal getEntityManager(final String sessionId) throws CometException {
    	return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }

    /**
     * Resolves the model by name through the session's entity manager.
     */
    private EntityModel getEntityModel(final String sessionId, final String entityModelName) throws CometException {
    	final EntityManagerLocal em = getEntityManager(sessionId);
        return em.getEntityModel(entityModelName);
    }

    /**
     * Creates a JNDI initial context; a NamingException is swallowed and null is returned.
     */
    private static InitialContext getInitialContext() {
    	try {
    		return new InitialContext();
    	} catch (NamingException e) {
    	}
    	return null;
    }

    /**
     * Looks up the Comet bridge bean under its global JNDI name. Any exception, including one
     * caused by a null initial context, is logged with its message and stack trace, and null is
     * returned. initPageItemHash then produces an empty map.
     */
    private static CometBridgeLocal getCometBridge() {
        try {
            return (CometBridgeLocal) getInitialContext().lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
        } catch (final Exception e) {
        	LOGGER.error("Unable to get bridge instance, reason '{}'", e.getMessage(), e);
        }
        return null;
    }

	/**
	 * Interface variant that applies one parent to every bucket; the session id comes from the
	 * plugin control.
	 */
	@Override
	public List<Element> bucketsToElements(final List<Bucket> inputList, 
	        final Bucket parent, final String entityModelName, final Context context) throws CometException {
		final String sessionId = PluginControlDefault.getSessionId();
		final List<Element> result = new ArrayList<>();
		final EntityModel model = getEntityModel(sessionId, entityModelName);
		final Map<String, PageItem> pageItemsHash = initPageItemHash();
		Element element;
		// Create root elements ...
		for (final Bucket bucket : inputList) { 
		    // When the given parent is null, each bucket falls back to its own parent inside the
		    // builder.
		    element = createElementFromBucket(bucket, model, parent, pageItemsHash);
		    result.add(element);
		}
		return result;
	}

	/**
	 * Interface variant where each bucket uses its own parent bucket; apart from how the session
	 * id is obtained, it matches the annotated bucketsToElements.
	 */
	@Override
	public List<Element> bucketsToElements(final List<Bucket> inputList, final String entityModelName, final Context context) throws CometException {
		final String sessionId = PluginControlDefault.getSessionId();
		final List<Element> result = new ArrayList<>();
		Element element;
		final EntityModel model = getEntityModel(sessionId, entityModelName);
		final Map<String, PageItem> pageItemsHash = initPageItemHash();
		Bucket parent;
		for (final Bucket bucket : inputList) {
		    parent = bucket.getParentBucket();
		    element = createElementFromBucket(bucket, model, parent, pageItemsHash);
		    result.add(element);
		}
		return result;
	}

	/**
	 * Interface variant with one parent for all cords; a null parent stays null in the cord ids
	 * because the cord builder has no fallback.
	 */
	@Override

	public List<Element> cordsToElements(final List<Cord> inputList, final Bucket parent, final String entityModelName, final Context context) throws CometException {
		final String sessionId = PluginControlDefault.getSessionId();
		final List<Element> result = new ArrayList<>();
		Element element;
		final Map<String, PageItem> pageItemsHash = initPageItemHash();
		final EntityModel model = getEntityModel(sessionId, entityModelName);
		for (final Cord cord : inputList) {
		    element = createElementFromCord(cord, model, parent, pageItemsHash);
		    result.add(element);
		}
		return result;
	}

	/**
	 * Interface variant with one parent for all key values; a null parent falls back to each key
	 * value's bucket.
	 */
	@Override
	public List<Element> keyValuesToElements(final List<KeyValue> inputList, final Bucket parent, final String entityModelName, final Context context) throws CometException {
		final String sessionId = PluginControlDefault.getSessionId();
		final List<Element> result = new ArrayList<>();
		final EntityModel model = getEntityModel(sessionId, entityModelName);
		final Map<String, PageItem> pageItemsHash = initPageItemHash();
		Element element;
		// Create root elements ...
		for (final KeyValue keyValue : inputList) {
		    element = createElementFromKeyValue(keyValue, model, parent, pageItemsHash);
		    result.add(element);
		}
		return result;
	}

	/**
	 * Interface variant with one parent for all media assets; a null parent falls back to each
	 * asset's bucket.
	 */
	@Override
	public List<Element> mediaAssetsToElements(final List<MediaAsset> inputList, final Bucket parent, final String entityModelName, final Context context) throws CometException {
		final String sessionId = PluginControlDefault.getSessionId();
		final List<Element> result = new ArrayList<>();
		final EntityModel model = getEntityModel(sessionId, entityModelName);
		final Map<String, PageItem> pageItemsHash = initPageItemHash();
		Element element;
		for (final MediaAsset asset : inputList) {
		    element = createElementFromMediaAsset(asset, model, parent, pageItemsHash);
		    result.add(element);
		}
		return result;
	}

	/**
	 * Interface variant with one parent for all prices; a null parent falls back to each price's
	 * bucket, and no templates are set.
	 */
	@Override
	public List<Element> pricesToElements(final List<Price> inputList, final Bucket parent, final String entityModelName, final Context context) throws CometException {
		final String sessionId = PluginControlDefault.getSessionId();
		final List<Element> result = new ArrayList<>();
		final EntityModel model = getEntityModel(sessionId, entityModelName);
		final Map<String, PageItem> pageItemsHash = initPageItemHash();
		Element element;
		// Create root elements ...
		for (final Price price : inputList) {
		    element = createElementFromPrice(price, model, parent, pageItemsHash);
		    result.add(element);
		}
		return result;
	}

	/**
	 * Interface variant with one parent for all texts; a null parent falls back to each text's
	 * bucket.
	 */
	@Override
	public List<Element> textsToElements(final List<Text> inputList, final Bucket parent, final String entityModelName, final Context context) throws CometException {
		final String sessionId = PluginControlDefault.getSessionId();
		final List<Element> result = new ArrayList<>();
		final EntityModel model = getEntityModel(sessionId, entityModelName);
		final Map<String, PageItem> pageItemsHash = initPageItemHash();
		Element element;
		for (final Text text : inputList) {
		    element = createElementFromText(text, model, parent, pageItemsHash);
		    result.add(element);
		}
		return result;
	}

	/**
	 * Builds its own page-item map per call.
	 */
	@Override
	public Element createElementFromTableData(final TableData data, final EntityModel model, final Bucket parent) throws CometException {
        return createElementFromTableData(data, model, parent, initPageItemHash());
	}

	/**
	 * The explicit parent wins; a null parent falls back to the table data's bucket. The template
	 * comes from the table data's template name.
	 */
	private Element createElementFromTableData(final TableData data, final EntityModel model, final Bucket parent, final Map<String, PageItem> pageItemsHash) throws CometException {
        final Element element = new Element();
        Bucket p = parent;
        if (p == null && data.getBucket() != null) {
            p = data.getBucket();
        }
        element.setId(1);
        element.setStringId(MappingUtils.createTableDataId(data, p));
        setElementTemplate(element, data.getTemplate(), pageItemsHash);
        return element;
	}

	/**
	 * Interface variant with one parent for all table data; a null parent falls back to each
	 * entry's bucket.
	 */
	@Override
	public List<Element> tableDataToElements(final List<TableData> tableDataList, final Bucket parent, String entityModelName, final Context context) throws CometException {
		final String sessionId = PluginControlDefault.getSessionId();
		final List<Element> result = new ArrayList<>();
		final EntityModel model = getEntityModel(sessionId, entityModelName);
		final Map<String, PageItem> pageItemsHash = initPageItemHash();
		Element element;
		// Create root elements ...
		for (final TableData data : tableDataList) {
		    element = createElementFromTableData(data, model, parent, pageItemsHash);
		    result.add(element);
		}
		return result;
	}

    /**
     * Maps each table data entry with its own bucket as the parent; model and page-item map are
     * shared across the list.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "TableData list as elements", description = "Standard mapping from TableData to Comet3 elements")
    public List<Element> tableDataToElements(@PubServerMethodParameter(name="inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") final List<TableData> inputList, 
    		                                 @PubServerMethodParameter(name="sessionId",defaultValue="<Session.Id>",description="ID of the current session") String sessionId, 
    		                                 @PubServerMethodParameter(name="entityModelName",defaultValue="<Model.Id>",description="Name of the entitymodel") String entityModelName,
    		                                 @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="Context as search filter (e.g country and language)") Context context) throws CometException {
    	TRACER.info(this.getClass().getSimpleName() + ".tableDataToElements()", "",  "inputList={}, sessionId={}, entityModelName={}, context={}", new Object[] { inputList,sessionId,entityModelName,context });
        final List<Element> result = new ArrayList<>();
        final EntityModel model = getEntityModel(sessionId, entityModelName);
		final Map<String, PageItem> pageItemsHash = initPageItemHash();
		Element element;
		// Create root elements ...
		for (final TableData data : inputList) {
		    element = createElementFromTableData(data, model, data.getBucket(), pageItemsHash);
		    result.add(element);
		}
		return result;
    }

    /**
     * Maps planning records to elements whose string ids denote their buckets. A null input list
     * yields an empty list. No entity model is resolved, because the bucket lookup takes the model
     * id from each planning record.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Planning records as elements using BUCKET IDs", description = "Maps planning records to Comet3 elements.\nNOTE: the IDs of the resulting elements denote the BUCKET assigned to this planning record.\nDepending on the use case, you may require the PLANNING IDs, in this case use the planingsToPlanningElements method instead.")
    public List<Element> planningsToElements(@PubServerMethodParameter(name="inputList",defaultValue="<Entity.ResultList>",description="result from query or previous functions in the processing chain") final List<Planning> inputList,
                                                   @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="Context as search filter (e.g country and language)") final Context context) throws CometException {
        TRACER.info(this.getClass().getSimpleName() + ".planningsToElements()", "",  "inputList={}, context={}", new Object[] { inputList,context });
        final String sessionId = PluginControlDefault.getSessionId();
        final List<Element> result = new ArrayList<>();
        // Returning early on a null list avoids querying the bridge for page items.
        if (inputList == null) {
            return result;
        }
        final Map<String, PageItem> pageItemsHash = initPageItemHash();
        Element element;
        for (final Planning planning : inputList) {
            // false selects bucket-based string ids; a bucket that cannot be found still yields an
            // element without a string id.
            element = createElementFromPlanning(sessionId, planning, context, pageItemsHash, false);
            if (element != null) {
                result.add(element);
            } else {
                // Dumps the planning fields together with possible causes when no element was
                // produced.
                LOGGER.info("Could not create element from planning record '" + planning + "'\n" + 
                        "\tBucketId: " + planning.getBucketId() + "\n" +
                        "\tDbTemplateId: " + planning.getDpTemplateId() + "\n" +
                        "\tEntityBucketId: " + planning.getEntityBucketId() + "\n" +
                        "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n" +
                        "\tEntityModelId: " + planning.getEntityModelId() + "\n" +
                        "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n" +
                        "\tIdentifier: " + planning.getIdentifier() + "\n" +
                        "\tLabel: " + planning.getLabel() + "\n" +
                        "\tOrigin: " + planning.getOrigin() + "\n" +
                        "\tPageId: " + planning.getPageId() + "\n" +
                        "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n" +
                        "\tPageTemplateId: " + planning.getPageTemplateId() + "\n" +
                        "\tParentPlanningId: " + planning.getParentPlanningId() + "\n" +
                        "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n" +
                        "(Possible reasons: bucket not found, entity not valid in this configuration, \noutdated planning data or others)." 
                );
            }
        }
        return result;
    }

    /**
     * Maps planning records to elements whose string ids denote the planning records themselves;
     * no bucket is fetched, so every record yields an element.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Planning records as elements using PLANNING IDs", description = "Maps planning records to Comet3 elements.\nNOTE: the IDs of the resulting elements denote the PLANNING itself.\nDepending on the use case, you may require the BUCKET IDs, in this case use the planingsToElements method instead.")
    public List<Element> planningsToPlanningElements(@PubServerMethodParameter(name="inputList",defaultValue="<Entity.ResultList>",description="result from query or previous functions in the processing chain") final List<Planning> inputList,
                                                   @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="Context as search filter (e.g country and language)") final Context context) throws CometException {
        TRACER.info(this.getClass().getSimpleName() + ".planningsToElements()", "",  "inputList={}, context={}", new Object[] { inputList,context });
        final String sessionId = PluginControlDefault.getSessionId();
        final List<Element> result = new ArrayList<>();
        // Returning early on a null list avoids querying the bridge for page items.
        if (inputList == null) {
            return result;
        }
        final Map<String, PageItem> pageItemsHash = initPageItemHash();
        Element element;
        for (final Planning planning : inputList) {
            // true selects planning-based string ids via MappingUtils.createPlanningId.
            element = createElementFromPlanning(sessionId, planning, context, pageItemsHash, true);
            if (element != null) {
                result.add(element);
            } else {
                LOGGER.info("Could not create element from planning record '" + planning + "'\n" + 
                        "\tBucketId: " + planning.getBucketId() + "\n" +
                        "\tDbTemplateId: " + planning.getDpTemplateId() + "\n" +
                        "\tEntityBucketId: " + planning.getEntityBucketId() + "\n" +
                        "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n" +
                        "\tEntityModelId: " + planning.getEntityModelId() + "\n" +
                        "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n" +
                        "\tIdentifier: " + planning.getIdentifier() + "\n" +
                        "\tLabel: " + planning.getLabel() + "\n" +
                        "\tOrigin: " + planning.getOrigin() + "\n" +
                        "\tPageId: " + planning.getPageId() + "\n" +
                        "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n" +
                        "\tPageTemplateId: " + planning.getPageTemplateId() + "\n" +
                        "\tParentPlanningId: " + planning.getParentPlanningId() + "\n" +
                        "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n" +
                        "(Possible reasons: bucket not found, entity not valid in this configuration, \noutdated planning data or others)." 
                );
            }
        }
        return result;
    }

    /**
     * Maps planning records with every element property taken from a configurable planning
     * property. The property names default to function variables of the calling placeholder.
     * Records whose bucket cannot be found yield no element and are logged.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Planning records as elements with configurable properties", description = "Maps planning records to Comet3 elements.\nThis method allows to define all properties of the result element either in the data provider configuration or, if referred from a placeholder, by configuring function variables for this placeholder.\nIf all properties are set to their default values (i.e. no parameter / function variable configuration), the result is the same like for planningsToElements.")
    public List<Element> planningsToElementsGeneric(@PubServerMethodParameter(name="inputList",defaultValue="<Entity.ResultList>",description="result from query or previous functions in the processing chain") final List<Planning> inputList,
                                                    @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="Context as search filter (e.g country and language)") final Context context,
                                                    @PubServerMethodParameter(name="idProperty",defaultValue="<Variable.IdProperty>", value=@Value(type = Value.Type.PLUGIN, label = "Id property", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getPlanningProperties")) String idProperty,
                                                    @PubServerMethodParameter(name="id2Property",defaultValue="<Variable.Id2Property>", value=@Value(type = Value.Type.PLUGIN, label = "Id2 property", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getPlanningProperties")) String id2Property,
                                                    @PubServerMethodParameter(name="id3Property",defaultValue="<Variable.Id3Property>", value=@Value(type = Value.Type.PLUGIN, label = "Id3 property", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getPlanningProperties")) String id3Property,
                                                    @PubServerMethodParameter(name="stringIdProperty",defaultValue="<Variable.StringIdProperty>", value=@Value(type = Value.Type.PLUGIN, label = "StringId property", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getPlanningProperties")) String stringIdProperty,
                                                    @PubServerMethodParameter(name="templateIdProperty",defaultValue="<Variable.TemplateIdProperty>", value=@Value(type = Value.Type.PLUGIN, label = "TemplateId property", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getPlanningProperties")) String templateIdProperty,
                                                    @PubServerMethodParameter(name="classIdProperty",defaultValue="<Variable.ClassIdProperty>", value=@Value(type = Value.Type.PLUGIN, label = "ClassId property", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getPlanningProperties")) String classIdProperty,
                                                    @PubServerMethodParameter(name="formatStringProperty",defaultValue="<Variable.FormatStringProperty>", value=@Value(type = Value.Type.PLUGIN, label = "Format String property", pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getPlanningProperties")) String formatStringProperty) throws CometException {
        TRACER.info(this.getClass().getSimpleName() + ".planningsToElements()", "",  "inputList={}, context={}", new Object[] { inputList,context });
        final String sessionId = PluginControlDefault.getSessionId();
        final List<Element> result = new ArrayList<>();
        // Returning early on a null list avoids querying the bridge for page items.
        if (inputList == null) {
            return result;
        }
        final Map<String, PageItem> pageItemsHash = initPageItemHash();
        Element element;
        for (final Planning planning : inputList) {
            // All property names are passed through unchanged; a property that is not configured
            // falls back to the value planningsToElements would set.
            element = createElementFromPlanning(sessionId, planning, context, pageItemsHash, idProperty, id2Property, id3Property, stringIdProperty, templateIdProperty, classIdProperty, formatStringProperty);
            if (element != null) {
                result.add(element);
            } else {
                // Reached when the bucket lookup returned null, since only then does the
                // configurable builder return null.
                LOGGER.info("Could not create element from planning record '" + planning + "'\n" + 
                        "\tBucketId: " + planning.getBucketId() + "\n" +
                        "\tDbTemplateId: " + planning.getDpTemplateId() + "\n" +
                        "\tEntityBucketId: " + planning.getEntityBucketId() + "\n" +
                        "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n" +
                        "\tEntityModelId: " + planning.getEntityModelId() + "\n" +
                        "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n" +
                        "\tIdentifier: " + planning.getIdentifier() + "\n" +
                        "\tLabel: " + planning.getLabel() + "\n" +
                        "\tOrigin: " + planning.getOrigin() + "\n" +
                        "\tPageId: " + planning.getPageId() + "\n" +
                        "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n" +
                        "\tPageTemplateId: " + planning.getPageTemplateId() + "\n" +
                        "\tParentPlanningId: " + planning.getParentPlanningId() + "\n" +
                        "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n" +
                        "(Possible reasons: bucket not found, entity not valid in this configuration, \noutdated planning data or others)." 
                );
            }
        }
        return result;
    }
}
