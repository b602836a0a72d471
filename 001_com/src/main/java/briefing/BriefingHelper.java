/*
 * Persists the results of a briefing wizard onto a Planning, which every public method takes as
 * the first element of inputData. Layout metadata is parsed from a component's value and, per
 * component, matched against stored content metadata, then updated or created both on the
 * in-memory planning and through the entity manager. Key-value selectors are parsed from a
 * delimited string, looked up by identifier, then updated, created or skipped. Media-asset and
 * sub-bucket lists are parsed from a ";"/":" string, reconciled against the planning's reference
 * list (drop, reactivate, reorder, append), and the whole planning is saved; the bean keeps no
 * state of its own beyond the injected services.
 */
package briefing;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugins.priintplanner.ServiceLocator;
import com.velmedex.planning.ejb.gui.Component;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.exception.InvalidSessionException;

import lantanix.LantaNixHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class BriefingHelper {

    /**
     * Used as the metadata data type, as the entity id of the parent reference and as the entity
     * type when loading a planning's metadata.
     */
    private static final String PLANNING = "PLANNING";
    /**
     * Delimiters of the key-value wizard string: items are split on the first constant, the fields
     * of one item on the second; both are passed to String.split as regexes.
     */
    private static final String ITEMS_SEPARATOR = "<a817342df>";
    private static final String VALUES_SEPARATOR = "<v7a1d23a>";

    @EJB
    private ServiceLocator serviceLocator;
    
    @EJB
    private LantaNixHelper uiKitHelper;
    
    /**
     * Each component is saved independently with its own service call; a null list saves nothing.
     */
    public void saveAllBriefingLayoutMetaData(String sessionId, String model, List<EntityData> inputData, List<Component> componentsForRecordValue) throws EntityManagerException {
        if (componentsForRecordValue != null) {
            for (Component component : componentsForRecordValue) {
                saveBriefingLayoutMetaData(sessionId, model, inputData, component);
            }
        }
    }
    
    /**
     * The component value is read as "{prefix:entityId:key}": braces are stripped, everything up
     * to the first colon dropped, and the rest split on ":". For "{field:E1:title}" this gives
     * "field:E1:title", then "E1:title", then entityId "E1" and key "title". Values yielding fewer
     * than two parts are ignored, as is empty inputData.
     */
    public void saveBriefingLayoutMetaData(String sessionId, String model, List<EntityData> inputData, Component component) throws EntityManagerException {
        //read metaData.      
        if (inputData != null && !inputData.isEmpty()) {            
            // Ensures a null wizard value is stored as "" rather than null.
            setDefaultWizardValue(component);
            Planning planning = (Planning)inputData.get(0);
            String rawValue = component.getValue().getValue().replace("{", "");
            rawValue = rawValue.replaceAll("}", "");
            String metaData = rawValue.substring(rawValue.indexOf(':') + 1);
            String[] metaArray = metaData.split(":");
            
            if (metaArray.length >= 2) {
                // An existing stored record for this entity id and key is updated in place;
                // otherwise a new one is built with the wizard value.
                ContentMetaData dataToSave = getMetaData(sessionId, model, planning, metaArray[0], metaArray[1]);
                if (dataToSave == null) {
                    dataToSave = createContentMetaData(sessionId, metaArray[0], metaArray[1], component.getWizardValue(), planning, model);
                } else {
                    dataToSave.setValue(component.getWizardValue());
                }
                // Keeps the in-memory planning in step with what is about to be saved, so later
                // code on the same planning sees the new value.
                updatePlanningContentMetaData(planning, dataToSave, metaArray[0], metaArray[1]);
                saveMetaData(sessionId, model, dataToSave);
            }                    
        }
    }

    private void setDefaultWizardValue(Component component) {
        if (component.getWizardValue() == null) {
            component.setWizardValue("");
        }
    }
    
    /**
     * If the planning has no metadata list yet, one is created holding just this record. Otherwise
     * the first entry with the same entity id and key gets its value copied over, since it may be
     * a different object from dataToSave; with no match, dataToSave is appended.
     */
    private void updatePlanningContentMetaData(Planning planning, ContentMetaData dataToSave, String entityId, String key) {
        if (planning.getContentMetaData() == null) {
            planning.setContentMetaData(new ArrayList<>());
            planning.getContentMetaData().add(dataToSave);
        } else {
            ContentMetaData contentMetaData = getMetaDataByKeyAndEntityId(planning.getContentMetaData(), entityId, key);
            if (contentMetaData != null) {
                contentMetaData.setValue(dataToSave.getValue());
            } else {
                planning.getContentMetaData().add(dataToSave);                        
            }
        }
    }

    /**
     * Wraps the single record in a list because the entity manager saves metadata in bulk.
     */
    private void saveMetaData(String sessionId, String model, ContentMetaData dataToSave) throws EntityManagerException {
        List<ContentMetaData> contentMetaDataList = new LinkedList<>();
        contentMetaDataList.add(dataToSave);        
        serviceLocator.getEntityManager(sessionId).setEntityContentMetaData(sessionId, model, "", contentMetaDataList);
    }

    /**
     * Loads all content metadata of this planning and picks the entry matching entity id and key.
     * When the lookup throws EntityManagerException, null is returned and the caller creates a new
     * record.
     */
    private ContentMetaData getMetaData(String sessionId, String model, Planning planning, String entityId, String key) {
        ContentMetaData result = null;
        try {
            List<ContentMetaData> metaData = serviceLocator.getEntityManager(sessionId).getEntityMetadataOfPlanning(sessionId, 
                    model, PLANNING, planning.getIdentifier(), "", null, "");
            result = getMetaDataByKeyAndEntityId(metaData, entityId, key);
        } catch (EntityManagerException ex) {   
        }
        return result;
    }
    
    /**
     * Returns the first entry whose entity content metadata id equals entityId and whose key
     * equals key, or null for a null list or no match.
     */
    private ContentMetaData getMetaDataByKeyAndEntityId(List<ContentMetaData> metaData, String entityId, String key) {
        ContentMetaData result = null;
        if (metaData != null) {
            for (ContentMetaData contentMetaData : metaData) {
                if (entityId.equals(contentMetaData.getEntityContentMetaDataId()) && key.equals(contentMetaData.getKey())) {
                    result = contentMetaData;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * The entity id fills both the entity content metadata id and the entity identifier, which is
     * what getMetaDataByKeyAndEntityId later matches on. Each record gets a fresh random
     * identifier, sequence 0, the planning as parent, and the session user and current time as
     * creator data.
     */
    private ContentMetaData createContentMetaData(String sessionId, String entityId, String key, String value, Planning planning, String model) {
        ContentMetaData result = new ContentMetaData();
        result.setDataType(PLANNING);
        result.setEntityContentMetaDataId(entityId);
        result.setEntityIdentifier(entityId);
        result.setIdentifier(UUID.randomUUID().toString());
        result.setKey(key);
        result.setSequence(0);
        result.setValue(value);
        result.setParentRef(convertEntityDataReference(planning, model));
        result.setCreatedBy(serviceLocator.getFacadeLocal().getUser(sessionId));
        result.setCreatedOn(new Date());
        return result;        
    }    
    
    /**
     * Points the new metadata at the planning by its identifier within the given model.
     */
    private static EntityDataReference convertEntityDataReference(Planning planning, String model) {
        EntityDataReference result = new EntityDataReference();
        result.setEntityClassName(Entity.DataClass.PLANNING);
        result.setEntityId(PLANNING);
        result.setIdentifier(planning.getIdentifier());
        result.setEntityModelId(model);
        return result;
    }

    /**
     * Records found by identifier are updated with the parsed value; records not found are created
     * only when their saveMissing flag is true and are skipped otherwise. Each update or create is
     * a separate service call.
     */
    public void saveKeyValuesSelectors(String sessionId, String model, List<EntityData> inputData, String wizardValue) throws EntityManagerException, InvalidSessionException {
        List<KeyValueInfo> kvInfos = getKVInfos(wizardValue);
        if (kvInfos != null) {
            // Must run before the loop: it fills keyValue on each info, which decides update
            // versus create.
            getKeyValues(sessionId, model, kvInfos);
            for (KeyValueInfo keyValueInfo : kvInfos) {
                if (keyValueInfo.keyValue != null) {
                    updateValueOfKeyValue(sessionId, model, keyValueInfo);
                } else
                if (keyValueInfo.saveMissing) {
                    createKeyValue(sessionId, model, inputData, keyValueInfo);
                } 
            }
        }
    }

    /**
     * The new key-value is bound to the planning's bucket, and the login of the session user is
     * passed twice, together with the same timestamp twice.
     */
    protected void createKeyValue(String sessionId, String model, List<EntityData> inputData, KeyValueInfo keyValueInfo) throws EntityManagerException, InvalidSessionException {
        Planning data = (Planning)inputData.get(0);
        String bucketId = data.getBucketId();
        String createdBy = SessionInfo.requireNormalSession(sessionId, this.getClass().getName()).getLogin();
        Date dateOfCreate = new Date();
        KeyValue keyValue = new KeyValue(UUID.randomUUID().toString(), 
                keyValueInfo.key, "", keyValueInfo.value, "", 
                keyValueInfo.entityId, 
                keyValueInfo.context, 
                bucketId, createdBy, dateOfCreate, createdBy, dateOfCreate);
        List<KeyValue> keyValues = new LinkedList<>();
        keyValues.add(keyValue);
        serviceLocator.getKeyValuesLocal().setEntityKeyValues(sessionId, model, "", keyValues);
    }
    
    /**
     * Overwrites the value of the loaded record and saves it back as a one-element list.
     */
    private void updateValueOfKeyValue(String sessionId, String model, KeyValueInfo keyValueInfo) throws EntityManagerException {
        List<KeyValue> keyValues = new ArrayList<>();
        keyValueInfo.keyValue.setValue(keyValueInfo.value);
        keyValues.add(keyValueInfo.keyValue);
        serviceLocator.getKeyValuesLocal().setEntityKeyValues(sessionId, model, "", keyValues);
    }

    /**
     * Infos with a null or blank identifier are not looked up, so they are treated as missing.
     * When several records match, the first returned one is used.
     */
    private void getKeyValues(String sessionId, String model, List<KeyValueInfo> kvInfos) throws EntityManagerException {
        for (KeyValueInfo keyValueInfo: kvInfos) {
            if (keyValueInfo.identifier != null && !keyValueInfo.identifier.trim().isEmpty()) {
                List<KeyValue> keyValues = serviceLocator.getKeyValuesLocal().getEntityKeyValuesByIdentifier(sessionId, 
                                                                                                            model, 
                                                                                                            keyValueInfo.identifier, 
                                                                                                            keyValueInfo.entityId, 
                                                                                                            null);
                if (keyValues != null && !keyValues.isEmpty()) {
                    keyValueInfo.keyValue = keyValues.get(0);
                }
            }            
        }        
    }

    /**
     * A null wizard value yields null, so saveKeyValuesSelectors does nothing; any other string
     * yields a list, possibly empty.
     */
    private List<KeyValueInfo> getKVInfos(String wizardValue) {
        List<KeyValueInfo> result = null;
        if (wizardValue != null) {
            String[] kvStrings = wizardValue.split(ITEMS_SEPARATOR);
            result = parseKVStrings(kvStrings);
        }
        return result;
    }

    /**
     * Items that split into fewer than five fields are silently dropped.
     */
    private List<KeyValueInfo> parseKVStrings(String[] kvStrings) {
        List<KeyValueInfo> result = new LinkedList<>();
        if (kvStrings != null) {
            for (String kvString : kvStrings) {
                String[] kvData = kvString.split(VALUES_SEPARATOR);
                KeyValueInfo info = parseSingleKVData(kvData);
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * Field order is identifier, entityId, key, value, saveMissing, then up to four optional
     * context fields from index 5. saveMissing is true only for "true" in any letter case; any
     * other text gives false.
     */
    private KeyValueInfo parseSingleKVData(String[] kvData) {
        KeyValueInfo result = null;
        if (kvData != null && kvData.length >= 5) {
            result = new KeyValueInfo();
            result.identifier = kvData[0];
            result.entityId = kvData[1];
            result.key = kvData[2];
            result.value = kvData[3];
            result.saveMissing = Boolean.parseBoolean(kvData[4]);
            result.context = prepareContext(kvData, 5);
        }
        return result;
    }
    
    /**
     * Reads country, language, assortment and well from consecutive indexes starting at
     * contextOffset; fields past the end of the array become "". With seven fields, country is
     * index 5, language index 6, and assortment and well are "". Note the factory takes language
     * before country.
     */
    private Context prepareContext(String[] data, int contextOffset) {
        String country = "";
        String language = "";
        String assortment = "";
        String well = "";
        country = getContextValue(data, contextOffset);
        language = getContextValue(data, ++contextOffset);
        assortment = getContextValue(data, ++contextOffset);
        well = getContextValue(data, ++contextOffset);
        
        Context ctx = Context.fromLanguageAndCountry(language, country);
        ctx.setAssortmentName(assortment);
        ctx.setWellName(well);
        
        return ctx;
    }

    /**
     * Returns data[offset] only when offset is inside the array, else "".
     */
    private String getContextValue(String[] data, int offset) {
        String result = "";
        if (data.length >= offset + 1) {
            result = data[offset];
        }
        return result;
    }    

    /**
     * Parsed state of one key-value item; keyValue stays null until getKeyValues finds a stored
     * record.
     */
    private class KeyValueInfo {
        String identifier;
        String entityId;
        String value;
        String key;
        KeyValue keyValue;
        Context context;
        boolean saveMissing = false;
    } 

    /**
     * Reconciles the planning's media-asset references with the wizard list and saves the whole
     * planning. A null wizard value becomes an empty list, so every existing reference is removed.
     */
    public void saveMediaAssetsForBriefing(String sessionId, String model, List<EntityData> inputData, String wizardValue) throws EntityManagerException {
        List<ObjectInfo> mediaAssetInfos = getObjectInfos(wizardValue);
        Planning planning = (Planning)inputData.get(0);
        List<Planning> plannings = new LinkedList<>();
        plannings.add(planning);
        // Removal must run before adding, so kept references are already reactivated and new ones
        // are not compared against entries being dropped.
        removeNotExistingMediaAssets(planning, mediaAssetInfos);
        addMediaAssets(planning, mediaAssetInfos);        
        //save mediaAssets.
        try {
            // Logs identifier, entity identifier and active flag of each reference before saving.
            if (plannings.get(0).getMediaAssetList() != null)
                for (MediaAssetPlanningReference mediaAssetRef : plannings.get(0).getMediaAssetList()) {
                    String m = mediaAssetRef.getIdentifier() + " : " + mediaAssetRef.getEntityIdentifier() + " : " + mediaAssetRef.getActive();
                    Logger.getLogger(BriefingHelper.class.getName()).log(Level.INFO, m);
                }
            serviceLocator.getEntityManager(sessionId).setPlanning(sessionId, model, "", plannings);
        } catch(Exception e) {
            throw e;
        }
    }


    /**
     * References absent from the input are removed through the iterator; null entries are left in
     * place.
     */
    private void removeNotExistingMediaAssets(Planning planning, List<ObjectInfo> mediaAssetInfos) {
        if (planning.getMediaAssetList() != null) {
            Iterator<MediaAssetPlanningReference> it = planning.getMediaAssetList().iterator();
            while (it.hasNext()) {
                MediaAssetPlanningReference ref = it.next();
                if (ref != null) {
                    setRef(mediaAssetInfos, it, ref);
                }
            }
        }
    }

    /**
     * Removal goes through the iterator, as removing from the list while iterating it would break
     * the iteration. References still wanted are set active again.
     */
    private void setRef(List<ObjectInfo> mediaAssetInfos, Iterator<MediaAssetPlanningReference> it, MediaAssetPlanningReference ref) {
        if (mediaAssetNotExistsInInputList(ref.getIdentifier(), ref.getEntityIdentifier(), mediaAssetInfos)) {
            it.remove();
        } else {
            ref.setActive(1);
        }
    }

    /**
     * A reference is kept only when both identifier and entity identifier match one input entry.
     */
    private boolean mediaAssetNotExistsInInputList(String identifier, String entityIdentifier, List<ObjectInfo> mediaAssetInfos) {
        for (ObjectInfo mediaAssetInfo : mediaAssetInfos) {
            if (identifier.equals(mediaAssetInfo.identifier) &&
                entityIdentifier.equals(mediaAssetInfo.entityId)) {
                return false;
            } 
        }
        return true;
    }    
    
    /**
     * seq is the 1-based position in the input list, counted for every entry. For input [A, B]
     * with B already present, A is appended with sequence 1 and B's existing reference gets
     * sequence 2, so the stored order follows the wizard order.
     */
    private void addMediaAssets(Planning planning, List<ObjectInfo> mediaAssetInfos) {
        if (mediaAssetInfos != null) {
            if (planning.getMediaAssetList() == null) {
                planning.setMediaAssetList(new LinkedList<>());
            }
            
            int seq = 0;
            for (ObjectInfo mediaAssetInfo : mediaAssetInfos) {
                seq++;
                if (mediaAssetNotExistsInPlanning(mediaAssetInfo, planning, seq)) {
                    planning.getMediaAssetList().add(createMediaAssetRef(mediaAssetInfo, planning, seq));
                }
            }            
        }
    }

    /**
     * Has a side effect: when a match is found its sequence is set to seq before returning false.
     */
    private boolean mediaAssetNotExistsInPlanning(ObjectInfo mediaAssetInfo, Planning planning, int seq) {
        Iterator<MediaAssetPlanningReference> it = planning.getMediaAssetList().iterator();
        while (it.hasNext()) {
            MediaAssetPlanningReference ref = it.next();
            if (ref.getIdentifier().equals(mediaAssetInfo.identifier) && 
                ref.getEntityIdentifier().equals(mediaAssetInfo.entityId)) {
                ref.setSequence(seq);
                return false;
            }
        }
        return true;
    }

    /**
     * New references start active with an empty data provider, a back-reference to the planning
     * and a random unique identifier.
     */
    private MediaAssetPlanningReference createMediaAssetRef(ObjectInfo mediaAssetInfo, Planning planning, int seq) {
        MediaAssetPlanningReference ref = new MediaAssetPlanningReference();
        ref.setActive(1);
        ref.setEntityIdentifier(mediaAssetInfo.entityId);
        ref.setDataProvider("");
        ref.setIdentifier(mediaAssetInfo.identifier);
        ref.setPlanning(planning);
        ref.setSequence(seq);
        ref.setUniqueIdentifier(UUID.randomUUID().toString());
        return ref;
    }

    /**
     * Splits "E1:A;E2:B" into entries with entityId E1/identifier A and E2/identifier B. Unlike
     * getKVInfos, this never returns null.
     */
    private List<ObjectInfo> getObjectInfos(String wizardValue) {
        List<ObjectInfo> result = null;
        if (wizardValue != null) {
            String[] maStrings = wizardValue.split(";");
            result = parseMediaAssetStrings(maStrings);
        } else {
            result = new LinkedList<>();
        }
        return result;
    }

    private List<ObjectInfo> parseMediaAssetStrings(String[] maStrings) {
        List<ObjectInfo> result = new LinkedList<>();
        if (maStrings != null) {
            for (String maString : maStrings) {
                String[] maData = maString.split(":");
                ObjectInfo info = parseSingleMediAssetData(maData);
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * The entity id comes first and the identifier second; entries with fewer than two parts are
     * dropped and extra parts ignored.
     */
    private ObjectInfo parseSingleMediAssetData(String[] maData) {
        ObjectInfo result = null;
        if (maData != null && maData.length >= 2) {
            result = new ObjectInfo();
            result.entityId = maData[0];
            result.identifier = maData[1];
        }
        return result;
    }
    
    /**
     * Shared by the media-asset and bucket paths; both only need the identifier and entity id
     * pair.
     */
    private class ObjectInfo {
        String identifier;
        String entityId;
    }

    /**
     * Same reconciliation as saveMediaAssetsForBriefing, applied to the planning's bucket
     * references: drop references not in the input, reactivate the rest, reorder or append by
     * input position, log, then save the planning.
     */
    public void saveSubBucketsForBriefing(String sessionId, String model, List<EntityData> inputData, String wizardValue) throws EntityManagerException {

        List<ObjectInfo> bucketInfos = getObjectInfos(wizardValue);
        Planning planning = (Planning)inputData.get(0);
        List<Planning> plannings = new LinkedList<>();
        plannings.add(planning);
        removeNotExistingBuckets(planning, bucketInfos);
        addBuckets(planning, bucketInfos);
        //save buckets.
        try {
            if (plannings.get(0).getBucketList() != null)
                for(BucketPlanningReference bucketRef : plannings.get(0).getBucketList()) {
                    String m = bucketRef.getIdentifier() + " : " + bucketRef.getEntityIdentifier() + " : " + bucketRef.getActive();
                    Logger.getLogger(BriefingHelper.class.getName()).log(Level.INFO, m);                    
                }
            serviceLocator.getEntityManager(sessionId).setPlanning(sessionId, model, "", plannings);
        } catch(Exception e) {
            throw e;
        }
    }

    /**
     * As with media assets, unmatched references are removed via the iterator and null entries are
     * skipped.
     */
    private void removeNotExistingBuckets(Planning planning, List<ObjectInfo> bucketInfos) {
        if (planning.getBucketList() != null) {
            Iterator<BucketPlanningReference> it = planning.getBucketList().iterator();
            while (it.hasNext()) {
                BucketPlanningReference ref = it.next();
                if (ref != null) {
                    setBucketRef(bucketInfos, it, ref);
                }
            }
        }
    }

    private void setBucketRef(List<ObjectInfo> bucketInfos, Iterator<BucketPlanningReference> it, BucketPlanningReference ref) {
        if (bucketNotExistsInInputList(ref.getIdentifier(), ref.getEntityIdentifier(), bucketInfos)) {
            it.remove();
        } else {
            ref.setActive(1);
        }
    }

    private boolean bucketNotExistsInInputList(String identifier, String entityIdentifier, List<ObjectInfo> bucketInfos) {
        for (ObjectInfo bucketInfo : bucketInfos) {
            if (identifier.equals(bucketInfo.identifier) &&
                entityIdentifier.equals(bucketInfo.entityId)) {
                return false;
            } 
        }
        return true;
    }    

    /**
     * Sequences follow input order from 1; existing matches are renumbered and new ones appended.
     */
    private void addBuckets(Planning planning, List<ObjectInfo> bucketInfos) {
        if (bucketInfos != null) {
            if (planning.getBucketList() == null) {
                planning.setBucketList(new LinkedList<>());
            }
            
            int seq = 0;
            for (ObjectInfo bucketInfo : bucketInfos) {
                seq++;
                if (bucketNotExistsInPlanning(bucketInfo, planning, seq)) {
                    planning.getBucketList().add(createBucketRef(bucketInfo, planning, seq));
                }
            }            
        }
    }

    /**
     * Mirrors createMediaAssetRef for buckets: active, empty data provider, back-reference to the
     * planning, given sequence and a random unique identifier.
     */
    private BucketPlanningReference createBucketRef(ObjectInfo bucketInfo, Planning planning, int seq) {
        BucketPlanningReference ref = new BucketPlanningReference();
        ref.setActive(1);
        ref.setEntityIdentifier(bucketInfo.entityId);
        ref.setDataProvider("");
        ref.setIdentifier(bucketInfo.identifier);
        ref.setPlanning(planning);
        ref.setSequence(seq);
        ref.setUniqueIdentifier(UUID.randomUUID().toString());
        return ref;
    }

    /**
     * Updates the sequence of the matching reference as a side effect, like
     * mediaAssetNotExistsInPlanning.
     */
    private boolean bucketNotExistsInPlanning(ObjectInfo bucketInfo, Planning planning, int seq) {
        Iterator<BucketPlanningReference> it = planning.getBucketList().iterator();
        while (it.hasNext()) {
            BucketPlanningReference ref = it.next();
            if (ref.getIdentifier().equals(bucketInfo.identifier) && 
                ref.getEntityIdentifier().equals(bucketInfo.entityId)) {
                ref.setSequence(seq);
                return false;
            }
        }
        return true;
    }    

    
}
