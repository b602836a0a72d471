/*
 * Turns lists of publishing-server entities (buckets, texts, key values, prices, media assets,
 * cords, table-of-contents entries and planning records) into RecordId lists, offered as
 * data-mapping plugin methods that run after a query in a processing chain. Each simple mapper
 * loops over its input and calls a matching public createRecordIdFrom helper, which sets the
 * numeric id to 1 and takes the string id from a MappingUtils id builder. Planning records take a
 * longer path. The session id from the inherited getSessionId is read once per call, and each
 * planning is resolved to a bucket through the injected DataMappingToProduct bean. Plannings whose
 * lookup returns null are logged and left out. Three private createRecordIdFromPlanning overloads
 * differ only in which RecordId fields they fill after the lookup.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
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
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declared as a stateless local EJB and marked as a plugin, so the container pools instances and
 * the same instance may serve many callers. Per-call values such as the session id are therefore
 * kept in locals. The only instance field is the injected bean reference.
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToRecordId")
@LocalBean
@PubServerPlugin
public class DataMappingToRecordId
        extends PluginControlDefault
        implements DataMappingToRecordIdLocal {

   /**
    * Used for the per-bucket message and for the detailed report on plannings that could not be
    * mapped.
    */
   private static final Logger LOGGER = LoggerFactory.getLogger(DataMappingToRecordId.class);
   /**
    * Records entry into each plugin method together with its arguments, before any mapping
    * happens.
    */
   private static final Tracer TRACER = TracerFactory.getTracer(DataMappingToRecordId.class);

   /**
    * Injected by the container and package-private. Only the planning overloads use it, to find
    * the bucket a planning refers to. If it is not injected, the field stays null and every
    * planning lookup fails with a NullPointerException.
    */
   @EJB
   DataMappingToProduct productMapping;

   /**
    * Produces exactly one RecordId per bucket, in input order, so result index i belongs to
    * buckets index i. An empty list yields an empty list. A null list throws NullPointerException
    * at the loop.
    */
   @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All buckets as recordIds", description = "Map Buckets to RecordIds")
   public List<RecordId> bucketsToRecordIds(
           @PubServerMethodParameter(name = "buckets", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain ") List<Bucket> buckets)
           throws CometException {
      TRACER.info(this.getClass().getSimpleName() + ".bucketsToRecordIds()", "", "buckets={}", new Object[]{buckets});
      List<RecordId> result = new ArrayList<>();

      for (Bucket bucket: buckets) {
         // Builds the id with the same arguments that createRecordIdFromBucket uses. The logged
         // text therefore matches the stored stringId whenever createBucketId returns the same
         // value for the same bucket.
         LOGGER.info("Add bucket '{}' to result", MappingUtils.createBucketId(bucket, null));
         result.add(createRecordIdFromBucket(bucket));
      }
      return result;
   }

   /**
    * The numeric id is 1 for every bucket, so two different buckets differ only in stringId. For
    * example, mapping buckets A and B gives (1, idOf(A)) and (1, idOf(B)). Any consumer that keys
    * on the number alone would merge them.
    */
   public RecordId createRecordIdFromBucket(Bucket bucket) {
      RecordId id = new RecordId();
      id.setId(1);
      id.setStringId(MappingUtils.createBucketId(bucket, null));
      return id;
   }

   /**
    * Same one-to-one, order-keeping loop as the bucket mapper, without the per-item log line. The
    * result is empty for an empty list and throws on a null list.
    */
   @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Texts as recordIds", description = "Map Texts to RecordIds")
   public List<RecordId> textsToRecordIds(
           @PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Text> texts)
           throws CometException {
      TRACER.info(this.getClass().getSimpleName() + ".textsToRecordIds()", "", "texts={}", new Object[]{texts});
      List<RecordId> result = new ArrayList<>();

      for (Text text: texts) {
         result.add(createRecordIdFromText(text));
      }
      return result;
   }

   /**
    * Fixed id 1. Texts are distinguished only by the string from createTextId, called with null as
    * its second argument.
    */
   public RecordId createRecordIdFromText(Text text) {
      RecordId id = new RecordId();
      id.setId(1);
      id.setStringId(MappingUtils.createTextId(text, null));
      return id;
   }

   /**
    * Maps key values one to one, in order. One RecordId is created per element, with no filtering
    * or de-duplication, so equal key values produce equal entries.
    */
   @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All keyValues as recordIds", description = "Map KeyValues to RecordIds")
   public List<RecordId> keyValuesToRecordIds(
           @PubServerMethodParameter(name = "keyValues", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<KeyValue> keyValues)
           throws CometException {
      TRACER.info(this.getClass().getSimpleName() + ".keyValuesToRecordIds()", "", "keyValues={}", new Object[]{keyValues});
      List<RecordId> result = new ArrayList<>();

      for (KeyValue keyValue: keyValues) {
         result.add(createRecordIdFromKeyValue(keyValue));
      }
      return result;
   }

   /**
    * Fixed id 1. The stringId comes from createKeyValueId with a null second argument, following
    * the same pattern as the other single-entity helpers.
    */
   public RecordId createRecordIdFromKeyValue(KeyValue keyValue) {
      RecordId id = new RecordId();
      id.setId(1);
      id.setStringId(MappingUtils.createKeyValueId(keyValue, null));
      return id;
   }

   /**
    * One RecordId per price, in input order. This method adds no logging beyond the trace entry.
    */
   @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All prices as recordIds", description = "Map Prices to RecordIds")
   public List<RecordId> pricesToRecordIds(
           @PubServerMethodParameter(name = "prices", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Price> prices)
           throws CometException {
      TRACER.info(this.getClass().getSimpleName() + ".pricesToRecordIds()", "", "prices={}", new Object[]{prices});
      List<RecordId> result = new ArrayList<>();

      for (Price price: prices) {
         result.add(createRecordIdFromPrice(price));
      }
      return result;
   }

   /**
    * Fixed id 1. The price's identity lives entirely in the stringId built by createPriceId.
    */
   public RecordId createRecordIdFromPrice(Price price) {
      RecordId id = new RecordId();
      id.setId(1);
      id.setStringId(MappingUtils.createPriceId(price, null));
      return id;
   }

   /**
    * Maps media assets one to one, in input order. Duplicates in the input give duplicate
    * RecordIds.
    */
   @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All mediaAssets as recordIds", description = "Map MediaAssets to RecordIds")
   public List<RecordId> mediaAssetsToRecordIds(
           @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<MediaAsset> mediaAssets)
           throws CometException {
      TRACER.info(this.getClass().getSimpleName() + ".mediaAssetsToRecordIds()", "", "mediaAssets={}", new Object[]{mediaAssets});
      List<RecordId> result = new ArrayList<>();

      for (MediaAsset mediaAsset: mediaAssets) {
         result.add(createRecordIdFromMediaAsset(mediaAsset));
      }
      return result;
   }

   /**
    * Fixed id 1 with the stringId from createMediaAssetId. Callers can use this helper directly to
    * map a single asset outside a list.
    */
   public RecordId createRecordIdFromMediaAsset(MediaAsset mediaAsset) {
      RecordId id = new RecordId();
      id.setId(1);
      id.setStringId(MappingUtils.createMediaAssetId(mediaAsset, null));
      return id;
   }

   /**
    * One RecordId per cord, in input order. An empty list gives an empty result.
    */
   @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All cords as recordIds", description = "Map Cords to RecordIds")
   public List<RecordId> cordsToRecordIds(
           @PubServerMethodParameter(name = "cords", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Cord> cords)
           throws CometException {
      TRACER.info(this.getClass().getSimpleName() + ".cordsToRecordIds()", "", "cords={}", new Object[]{cords});
      List<RecordId> result = new ArrayList<>();

      for (Cord cord: cords) {
         result.add(createRecordIdFromCord(cord));
      }
      return result;
   }

   /**
    * Fixed id 1. The stringId comes from createCordId with null as the second argument.
    */
   public RecordId createRecordIdFromCord(Cord cord) {
      RecordId id = new RecordId();
      id.setId(1);
      id.setStringId(MappingUtils.createCordId(cord, null));
      return id;
   }

   /**
    * Maps table-of-contents entries one to one, in input order. The entries are CometTocEntry
    * objects from the bridge's own toc package rather than plugin entity types.
    */
   @PubServerMethod(
           type = PluginMethod.MethodType.DATA_MAPPING, 
           label = "All toc entries as recordIds", 
           description = "Map Comet Table of Contents entries to RecordIds")
   public List<RecordId> tocEntriesToRecordId(
           @PubServerMethodParameter(name = "entries", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<CometTocEntry> entries)
           throws CometException {
      TRACER.info(this.getClass().getSimpleName() + ".tocEntriesToRecordIds()", "", "entries={}", new Object[]{entries});
      List<RecordId> result = new ArrayList<>();

      for (CometTocEntry entry: entries) {
         result.add(createRecordIdFromTocEntry(entry));
      }
      return result;
   }

   /**
    * Unlike the other builders, createTocEntryId receives only the entry and no second argument.
    * The numeric id is still fixed at 1.
    */
   public RecordId createRecordIdFromTocEntry(CometTocEntry entry) {
      RecordId result = new RecordId();
      result.setId(1);
      result.setStringId(MappingUtils.createTocEntryId(entry));
      return result;
   }

   /**
    * Public entry point for mapping a single planning. It reads the session id on every call and
    * delegates to the three-argument overload. It returns null instead of throwing when no bucket
    * is found, and any CometException from the lookup propagates to the caller.
    */
   public RecordId createRecordIdFromPlanning(Planning planning, Context context)
           throws CometException {
      return createRecordIdFromPlanning(getSessionId(), planning, context);
   }

   /**
    * Fills only id (1) and stringId. The stringId comes from the bucket that was found, not from
    * the planning, so the result has the same shape createRecordIdFromBucket would give for that
    * bucket.
    */
   private RecordId createRecordIdFromPlanning(String sessionId, Planning planning, Context context)
           throws CometException {
      RecordId recordId = null;

      // Writes every planning field before the lookup, so a later "could not create" line can be
      // matched to the input that produced it.
      LOGGER.info("Planning data: \n"
              + "\tBucketId: " + planning.getBucketId() + "\n"
              + "\tDbTemplateId: " + planning.getDpTemplateId() + "\n"
              + "\tEntityBucketId: " + planning.getEntityBucketId() + "\n"
              + "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n"
              + "\tEntityModelId: " + planning.getEntityModelId() + "\n"
              + "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n"
              + "\tIdentifier: " + planning.getIdentifier() + "\n"
              + "\tLabel: " + planning.getLabel() + "\n"
              + "\tOrigin: "+ planning.getOrigin() + "\n"
              + "\tPageId: " + planning.getPageId() + "\n"
              + "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n"
              + "\tPageTemplateId: " + planning.getPageTemplateId() + "\n"
              + "\tParentPlanningId: " + planning.getParentPlanningId() + "\n"
              + "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n");
      // The bucket is chosen from the planning's entity model id, entity bucket id and bucket id,
      // together with the caller's session and context. Fields such as Identifier or PageId play
      // no part in which bucket is found.
      Bucket bucket = productMapping.getBucketById(sessionId, 
              planning.getEntityModelId(), 
              planning.getEntityBucketId(), 
              planning.getBucketId(), 
              context);

      // A null bucket leaves recordId null. Every list method here checks for null and skips the
      // planning, so nulls never reach a returned list.
      if (bucket != null) {
         recordId = new RecordId();
         recordId.setId(1);
         recordId.setStringId(MappingUtils.createBucketId(bucket, null));
      }
      return recordId;
   }

   /**
    * Same lookup and same id and stringId values as the three-argument overload. In addition, it
    * sets a group name read from the planning property named by groupNameProperty.
    */
   private RecordId createRecordIdFromPlanning(
           String sessionId, 
           Planning planning, 
           Context context, 
           String groupNameProperty
   )
           throws CometException {
      RecordId recordId = null;

      LOGGER.info("Planning data: \n"
              + "\tBucketId: " + planning.getBucketId() + "\n"
              + "\tDbTemplateId: " + planning.getDpTemplateId() + "\n"
              + "\tEntityBucketId: " + planning.getEntityBucketId() + "\n"
              + "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n"
              + "\tEntityModelId: " + planning.getEntityModelId() + "\n"
              + "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n"
              + "\tIdentifier: " + planning.getIdentifier() + "\n"
              + "\tLabel: " + planning.getLabel() + "\n"
              + "\tOrigin: "+ planning.getOrigin() + "\n"
              + "\tPageId: " + planning.getPageId() + "\n"
              + "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n"
              + "\tPageTemplateId: " + planning.getPageTemplateId() + "\n"
              + "\tParentPlanningId: " + planning.getParentPlanningId() + "\n"
              + "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n");
      Bucket bucket = productMapping.getBucketById(sessionId, 
              planning.getEntityModelId(), 
              planning.getEntityBucketId(), 
              planning.getBucketId(), 
              context);

      if (bucket != null) {
         recordId = new RecordId();
         recordId.setId(1);
         recordId.setStringId(MappingUtils.createBucketId(bucket, null));
         // Appending an empty string converts the property value to text through string
         // conversion. A null value therefore becomes the four-letter text null, not a null group
         // name.
         recordId.setGroupName(MappingUtils.getEntityDataProperty(planning, groupNameProperty) + "");
      }
      return recordId;
   }

   /**
    * Each RecordId field is read from a planning property chosen by name, and the bucket is also
    * handed to the property reader. A planning whose bucket lookup returns null is still dropped
    * here, even though the bucket is used only as an argument to the property reads.
    */
   private RecordId createRecordIdFromPlanning(String sessionId, Planning planning, Context context,
           String idProperty,
           String id2Property,
           String id3Property,
           String stringIdProperty,
           String groupNameProperty)
           throws CometException {
      RecordId recordId = null;

      LOGGER.info("Planning data: \n"
              + "\tBucketId: " + planning.getBucketId() + "\n"
              + "\tDbTemplateId: " + planning.getDpTemplateId() + "\n"
              + "\tEntityBucketId: " + planning.getEntityBucketId() + "\n"
              + "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n"
              + "\tEntityModelId: " + planning.getEntityModelId() + "\n"
              + "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n"
              + "\tIdentifier: " + planning.getIdentifier() + "\n"
              + "\tLabel: " + planning.getLabel() + "\n"
              + "\tOrigin: "+ planning.getOrigin() + "\n"
              + "\tPageId: " + planning.getPageId() + "\n"
              + "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n"
              + "\tPageTemplateId: " + planning.getPageTemplateId() + "\n"
              + "\tParentPlanningId: " + planning.getParentPlanningId() + "\n"
              + "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n");
      Bucket bucket = productMapping.getBucketById(sessionId, 
              planning.getEntityModelId(), 
              planning.getEntityBucketId(), 
              planning.getBucketId(), 
              context);

      if (bucket != null) {
         recordId = new RecordId();
         // The property is read as a string and converted to the int that setId needs by
         // TypeCastUtils.intValue. The third argument is 1 here, while the next two lines pass 0
         // for id2 and id3.
         recordId.setId(TypeCastUtils.intValue(MappingUtils.getEntityDataPropertyAsString(planning, idProperty, 1, bucket)));
         recordId.setId2(TypeCastUtils.intValue(MappingUtils.getEntityDataPropertyAsString(planning, id2Property, 0, bucket)));
         recordId.setId3(TypeCastUtils.intValue(MappingUtils.getEntityDataPropertyAsString(planning, id3Property, 0, bucket)));
         // createPlanningId(planning) is evaluated on every call, before
         // getEntityDataPropertyAsString runs, whatever property name is given. Here the
         // planning's own id is offered rather than the bucket's, unlike the other two overloads.
         recordId.setStringId(MappingUtils.getEntityDataPropertyAsString(planning, stringIdProperty, MappingUtils.createPlanningId(planning), bucket));
         // Uses the three-argument form without the bucket and passes an empty string as the third
         // argument. It does not concatenate, so this overload does not produce the text null the
         // way the four-argument overload does.
         recordId.setGroupName(MappingUtils.getEntityDataPropertyAsString(planning, groupNameProperty, ""));
      }
      return recordId;
   }

   /**
    * Like planningsToRecordIds, but each RecordId also carries a group name. The choices for
    * groupNameProperty come from the getPlanningProperties value list. The result can be shorter
    * than inputList because plannings without a bucket are skipped, so positions no longer line up
    * with the input.
    */
   @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "All Planning records as recordIds", description = "Map planning records to RecordIds")
   public List<RecordId> planningsToRecordIdsGeneric(
           @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Planning> inputList,
           @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context,
           @PubServerMethodParameter(name = "groupNameProperty", 
               defaultValue = "<Variable.GroupNameProperty>", 
               value =
      @Value(type = Value.Type.PLUGIN, 
              label = "Group name property", 
              pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", 
              methodName = "getPlanningProperties"
      )
   ) String groupNameProperty
   )
           throws CometException {
      // The trace label here is the fixed text planningsToElements, shared with the other two
      // planning mappers. Search the trace by that label, not by this method's name.
      TRACER.info(this.getClass().getSimpleName() + ".planningsToElements()", "", "inputList={}, context={}, groupNameProperty={}", new Object[]{inputList, context, groupNameProperty});
      // Read once and reused for every bucket lookup in the loop, so all plannings in one call are
      // resolved within the same session.
      String sessionId = getSessionId();
      List<RecordId> result = new ArrayList<RecordId>();

      for (Planning planning: inputList) {
         // Goes through the four-argument overload, so each record gets id 1, the bucket's string
         // id, and the group name text.
         RecordId recordId = createRecordIdFromPlanning(sessionId, planning, context, groupNameProperty);

         if (recordId != null) {
            result.add(recordId);
         } else {
            // The failure is reported only in the log at info level. The caller receives no marker
            // of which plannings were dropped, so the returned list must not be matched to the
            // input by index.
            LOGGER.info("Could not create record id from planning record '" + planning + "'\n"
                    + "\tBucketId: " + planning.getBucketId() + "\n"
                    + "\tDbTemplateId: " + planning.getDpTemplateId() + "\n"
                    + "\tEntityBucketId: " + planning.getEntityBucketId() + "\n"
                    + "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n"
                    + "\tEntityModelId: " + planning.getEntityModelId() + "\n"
                    + "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n"
                    + "\tIdentifier: " + planning.getIdentifier() + "\n"
                    + "\tLabel: " + planning.getLabel() + "\n"
                    + "\tOrigin: "+ planning.getOrigin() + "\n"
                    + "\tPageId: " + planning.getPageId() + "\n"
                    + "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n"
                    + "\tPageTemplateId: " + planning.getPageTemplateId() + "\n"
                    + "\tParentPlanningId: " + planning.getParentPlanningId() + "\n"
                    + "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n"
                    + "(Possible reasons: bucket not found, entity not valid in this configuration, \n"
                    + "outdated planning data or others).");
         }
      }
      return result;
   }

   /**
    * Shares its label and description with the generic mapper. It takes no property names and
    * yields only id 1 and the bucket's string id for each planning whose bucket is found.
    */
   @PubServerMethod(
           type = PluginMethod.MethodType.DATA_MAPPING, 
           label = "All Planning records as recordIds", 
           description = "Map planning records to RecordIds")
   public List<RecordId> planningsToRecordIds(
           @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Planning> inputList,
           @PubServerMethodParameter(name = "context", 
               defaultValue = "<Entity.Context>", 
               description = "Context as search filter (e.g country and language)") Context context
   )
           throws CometException {
      TRACER.info(this.getClass().getSimpleName() + ".planningsToElements()", "", "inputList={}, context={}", new Object[]{inputList, context});
      // The session id is fetched once per call instead of once per planning, matching the other
      // list mappers.
      String sessionId = getSessionId();
      List<RecordId> result = new ArrayList<RecordId>();

      for (Planning planning: inputList) {
         // The three-argument overload sets neither group name nor id2 and id3, so those fields
         // keep whatever RecordId sets when it is created.
         RecordId recordId = createRecordIdFromPlanning(sessionId, planning, context);

         // Only non-null results are added, so the list can be empty even when inputList is not.
         if (recordId != null) {
            result.add(recordId);
         } else {
            LOGGER.info("Could not create record id from planning record '" + planning + "'\n"
                    + "\tBucketId: " + planning.getBucketId() + "\n"
                    + "\tDbTemplateId: " + planning.getDpTemplateId() + "\n"
                    + "\tEntityBucketId: " + planning.getEntityBucketId() + "\n"
                    + "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n"
                    + "\tEntityModelId: " + planning.getEntityModelId() + "\n"
                    + "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n"
                    + "\tIdentifier: " + planning.getIdentifier() + "\n"
                    + "\tLabel: " + planning.getLabel() + "\n"
                    + "\tOrigin: "+ planning.getOrigin() + "\n"
                    + "\tPageId: " + planning.getPageId() + "\n"
                    + "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n"
                    + "\tPageTemplateId: " + planning.getPageTemplateId() + "\n"
                    + "\tParentPlanningId: " + planning.getParentPlanningId() + "\n"
                    + "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n"
                    + "(Possible reasons: bucket not found, entity not valid in this configuration, \n"
                    + "outdated planning data or others).");
         }
      }
      return result;
   }

   /**
    * Every RecordId field comes from a planning property named by the caller. By default, each
    * name is supplied by a server variable, and the choices come from getPlanningProperties. The
    * stringId is offered the planning's own id instead of the bucket id, yet a planning is still
    * skipped when its bucket lookup returns null.
    */
   @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING,
           label = "All Planning records as recordIds",
           description = "Map planning records to RecordIds.\n"
                   + "This methods allows detailed control, which planning properties are used in the resulting RecordIds.\n"
                   + "In contrary to the other planning mapping methods, "
                   + "the PLANNING identifiers are used in the stringId result property - rather than the bucket identifiers.")
   public List<RecordId> planningsToPlanningRecordIds(
           @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain") List<Planning> inputList,
           @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "Context as search filter (e.g country and language)") Context context,
           @PubServerMethodParameter(name = "idProperty", 
               defaultValue = "<Variable.IdProperty>", 
               value =
      @Value(type = Value.Type.PLUGIN, 
              label = "Id property", 
              pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", 
              methodName = "getPlanningProperties"
      )
   ) String idProperty,
           @PubServerMethodParameter(name = "id2Property", 
               defaultValue = "<Variable.Id2Property>", 
               value =
      @Value(type = Value.Type.PLUGIN,
              label = "Id2 property",
              pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions",
              methodName = "getPlanningProperties"
      )
   ) String id2Property,
           @PubServerMethodParameter(name = "id3Property", 
           defaultValue = "<Variable.Id3Property>", 
           value =
      @Value(type = Value.Type.PLUGIN,
              label = "Id3 property",
              pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions",
              methodName = "getPlanningProperties"
      )
   ) String id3Property,
           @PubServerMethodParameter(name = "stringIdProperty", 
               defaultValue = "<Variable.StringIdProperty>", 
               value =
      @Value(type = Value.Type.PLUGIN, 
              label = "StringId property", 
              pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", 
              methodName = "getPlanningProperties"
      )
   ) String stringIdProperty,
           @PubServerMethodParameter(name = "groupNameProperty", 
               defaultValue = "<Variable.GroupNameProperty>", 
               value =
      @Value(type = Value.Type.PLUGIN, 
              label = "Group name property", 
              pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", 
              methodName = "getPlanningProperties"
      )
   ) String groupNameProperty
   )
           throws CometException {
      // The trace lists only inputList, context and groupNameProperty. The four id property names
      // chosen for this call do not appear in it.
      TRACER.info(this.getClass().getSimpleName() + ".planningsToElements()", "", "inputList={}, context={}, groupNameProperty={}", new Object[]{inputList, context, groupNameProperty});
      // Fetched once so every lookup in this call shares the same session.
      String sessionId = getSessionId();
      List<RecordId> result = new ArrayList<RecordId>();

      for (Planning planning: inputList) {
         // All five property names are passed unchanged for every planning, so each planning in
         // the list is read with the same field mapping.
         RecordId recordId = createRecordIdFromPlanning(sessionId, planning, context,
                 idProperty,
                 id2Property,
                 id3Property,
                 stringIdProperty,
                 groupNameProperty);

         // As in the other planning mappers, a null result means the bucket was not found. The
         // planning is logged below and left out of the result instead of being added as null.
         if (recordId != null) {
            result.add(recordId);
         } else {
            LOGGER.info("Could not create record id from planning record '" + planning + "'\n"
                    + "\tBucketId: " + planning.getBucketId() + "\n"
                    + "\tDbTemplateId: " + planning.getDpTemplateId() + "\n"
                    + "\tEntityBucketId: " + planning.getEntityBucketId() + "\n"
                    + "\tEntityIdentifier: " + planning.getEntityIdentifier() + "\n"
                    + "\tEntityModelId: " + planning.getEntityModelId() + "\n"
                    + "\tEntityPlanningId: " + planning.getEntityPlanningId() + "\n"
                    + "\tIdentifier: " + planning.getIdentifier() + "\n"
                    + "\tLabel: " + planning.getLabel() + "\n"
                    + "\tOrigin: "+ planning.getOrigin() + "\n"
                    + "\tPageId: " + planning.getPageId() + "\n"
                    + "\tPageTemplateElementId: " + planning.getPageTemplateElementId() + "\n"
                    + "\tPageTemplateId: " + planning.getPageTemplateId() + "\n"
                    + "\tParentPlanningId: " + planning.getParentPlanningId() + "\n"
                    + "\tPrintTemplateId: " + planning.getPrintTemplateId() + "\n"
                    + "(Possible reasons: bucket not found, entity not valid in this configuration, \n"
                    + "outdated planning data or others).");
         }
      }
      // The returned list keeps the input order of the plannings that were mapped, with the
      // skipped ones left out.
      return result;
   }

}
