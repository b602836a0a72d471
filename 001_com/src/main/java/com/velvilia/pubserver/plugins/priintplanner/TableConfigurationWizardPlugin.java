package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velmedex.planning.ejb.config.complexwizard.ComplexWizardInfo;
import com.velmedex.planning.ejb.config.complexwizard.KeyValueSortInfo;
import com.velmedex.planning.ejb.config.complexwizard.LinkedBucketInfo;
import com.velmedex.planning.ejb.config.complexwizard.LinkedKeyValueInfo;
import com.velmedex.planning.ejb.config.complexwizard.MasterRecord;
import com.velmedex.planning.ejb.config.complexwizard.MetaDataInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless EJB exposed to the server as a plugin; each call is independent, so no wizard state is
 * kept between calls and every save goes straight through the entity manager.
 */
@Stateless(mappedName = TableConfigurationWizardPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class TableConfigurationWizardPlugin extends PluginControlDefault {
    
    /**
     * MappedName for this Plugin.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.TableConfigurationWizardPlugin";

    /**
     * Reference to the ServiceLocator class.
     */
    @EJB
    private ServiceLocator serviceLocator;

    /**
     * Saves the WizardData.
     *
     * @param sessionId             SessionId.
     * @param modelIdentifier       Identifier of the model.
     * @param data                  List with ComplexWizardInfo.
     * @throws PubServerException   if there is an error.
     */
    @PubServerMethod(label = "saveWizardData", type = PluginMethod.MethodType.GENERIC, description = "Saves wizard data")
    public void saveWizardData(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "modelIdentifier", defaultValue = "<Model.Id>", description = "id of the model") String modelIdentifier,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters") List<ComplexWizardInfo> data
    ) throws PubServerException {

        // save everything
        if(null != data){
            // Entries are handled in list order, so a delete and a later save of the same link in
            // one call take effect in that order.
            for(ComplexWizardInfo complexWizardInfo : data){

                // Each entry is treated as exactly one kind: the first non-null info wins in this
                // order, and any further info on the same entry is ignored. An entry with none of
                // the four is skipped.
                if(null != complexWizardInfo.getLinkedBucketInfo()){
                    // save linked buckets
                    saveLinkedBucketInfo(sessionId, modelIdentifier, complexWizardInfo.getLinkedBucketInfo());
                }else if(null != complexWizardInfo.getLinkedKeyValueInfo()){
                    // save linked keyValues
                    saveLinkedKeyValueInfo(sessionId, modelIdentifier, complexWizardInfo.getLinkedKeyValueInfo());
                }else if(null != complexWizardInfo.getMetaDataInfo()){
                    // save metadata
                    saveMetaDataInfo(sessionId, modelIdentifier, complexWizardInfo.getMetaDataInfo());
                }else if(null != complexWizardInfo.getKeyValueSortInfo()){
                    // save keyvaluesort
                    saveKeyValueSort(sessionId, modelIdentifier, complexWizardInfo.getKeyValueSortInfo());
                }

            }
        }

    }

    /**
     * Saves the "sort" metaData or "sequence" of a keyValue.
     *
     * @param sessionId             SessionId.
     * @param modelIdentifier       Identifier of the model.
     * @param keyValueSortInfo      KeyValueSortInfo like sort metaData for keyValue or sequence of a keyValue.
     * @throws EntityManagerException   if there is an error.
     */
    private void saveKeyValueSort(String sessionId, String modelIdentifier, KeyValueSortInfo keyValueSortInfo) throws EntityManagerException {
        // get entityManagerLocal
        EntityManagerLocal em = serviceLocator.getEntityManager(sessionId);
        // get keyValue
        List<KeyValue> keyValues = em.getEntityKeyValuesByIdentifier(sessionId, modelIdentifier, keyValueSortInfo.getKeyValue().getIdentifier(), keyValueSortInfo.getKeyValue().getEntityIdentifier(), null, "");

        // check if we have keyValues
        if(null != keyValues && !keyValues.isEmpty()){

            // Only the first match is updated in memory, but the whole list is written back below,
            // so any other matches are saved unchanged.
            KeyValue keyValue = keyValues.get(0);

            // check if we have sortInfo
            if(null != keyValueSortInfo.getSortMetaData()){
                // save sortMetaData
                List<ContentMetaData> inputList = new ArrayList<ContentMetaData>();
                // With sort metadata present, the sequence from the request is not applied; the
                // keyValue is still saved as it was read.
                inputList.add(keyValueSortInfo.getSortMetaData());
                // Sort metadata is stored as content metadata in its own call, before the keyValue
                // write.
                em.setEntityContentMetaData(sessionId, modelIdentifier, "", inputList);
            }else{
                // save sequence
                keyValue.setSequence(keyValueSortInfo.getKeyValue().getSequence());
            }
            // dont forget to save keyValue(s)
            em.setEntityKeyValues(sessionId, modelIdentifier, "", keyValues);
        }

    }

    /**
     * Saves the "MetaDataInfo" of a entity.
     *
     * @param sessionId             SessionId.
     * @param modelIdentifier       Identifier of the model.
     * @param metaDataInfo          MetaDataInfo with ContentMetaData to save.
     * @throws EntityManagerException   if there is an error.
     */
    private void saveMetaDataInfo(String sessionId, String modelIdentifier, MetaDataInfo metaDataInfo) throws EntityManagerException {

        // Null and empty sets are both skipped, so no entity manager is looked up for nothing.
        if(null != metaDataInfo.getMetaDataToSave() && !metaDataInfo.getMetaDataToSave().isEmpty()){
            // get entityManagerLocal
            EntityManagerLocal em = serviceLocator.getEntityManager(sessionId);
            // The set is copied into a list because the entity manager takes a list; iteration
            // order of the set decides the order saved.
            List<ContentMetaData> inputList = new ArrayList<ContentMetaData>(metaDataInfo.getMetaDataToSave());
            em.setEntityContentMetaData(sessionId, modelIdentifier, "", inputList);
        }

    }

    /**
     * Saves the "LinkedKeyValueInfo" of a entity.
     *
     * @param sessionId             SessionId.
     * @param modelIdentifier       Identifier of the model.
     * @param linkedKeyValueInfo    LinkedKeyValueInfo with keyValue to save.
     * @throws EntityManagerException   if there is an error.
     */
    private void saveLinkedKeyValueInfo(String sessionId, String modelIdentifier, LinkedKeyValueInfo linkedKeyValueInfo) throws EntityManagerException {

        // we have masterRecords
        if(null != linkedKeyValueInfo.getMasterRecords()){
            // get entityManagerLocal
            EntityManagerLocal em = serviceLocator.getEntityManager(sessionId);
            // get buckets of master records
            List<Bucket> masterBuckets = getMasterBuckets(sessionId, modelIdentifier, linkedKeyValueInfo.getMasterRecords());

            // check if we should delete
            if(linkedKeyValueInfo.isDeleted()){
                // delete linked keyValue
                deleteKeyValue(sessionId, modelIdentifier, em, linkedKeyValueInfo);
            }else{
                // save keyValue for masterBuckets
                saveLinkedKeyValuesForMasterBuckets(sessionId, modelIdentifier, em, masterBuckets, linkedKeyValueInfo);
            }
        }
    }

    /**
     * Saves the "LinkedKeyValue" for the masterBuckets.
     *
     * @param sessionId             SessionId.
     * @param modelIdentifier       Identifier of the model.
     * @param em                    EntityManager for saving.
     * @param masterBuckets         List of masterBuckets for save keyValue for "destinationBuckets".
     * @param linkedKeyValueInfo    LinkedKeyValueInfo with keyValue to save for masterBuckets.
     * @throws EntityManagerException   if there is an error.
     */
    private void saveLinkedKeyValuesForMasterBuckets(String sessionId, String modelIdentifier, EntityManagerLocal em, List<Bucket> masterBuckets, LinkedKeyValueInfo linkedKeyValueInfo) throws EntityManagerException {

        // loop through masterBuckets
        for(Bucket bucket : masterBuckets){

            // save new keyValues or edit keyValues
            if(linkedKeyValueInfo.isNew() && linkedKeyValueInfo.isSelected()){
                // save keyValue
                saveKeyValue(sessionId, modelIdentifier, em, bucket, linkedKeyValueInfo);
            }

        }
    }

    /**
     * Saves the "LinkedKeyValue" for the masterBucket.
     *
     * @param sessionId             SessionId.
     * @param modelIdentifier       Identifier of the model.
     * @param em                    EntityManager for saving.
     * @param bucket                MasterBucket for save keyValue for "destinationBucket".
     * @param linkedKeyValueInfo    LinkedKeyValueInfo with keyValue to save for masterBucket.
     * @throws EntityManagerException   if there is an error.
     */
    private void saveKeyValue(String sessionId, String modelIdentifier, EntityManagerLocal em, Bucket bucket, LinkedKeyValueInfo linkedKeyValueInfo) throws EntityManagerException {
        // get keyValue info from sharedInformations
        KeyValue newInfo = linkedKeyValueInfo.getKeyValue();

        // A fresh KeyValue is built per master bucket, so each bucket gets its own record while
        // sharing the same identifier taken from linkedKeyValueInfo.
        KeyValue keyValue = new KeyValue();

        // set values for keyValue

        keyValue.setBucketId(bucket.getIdentifier());
        // Fields from here on are copied from the request template; only bucket, identifiers and
        // update fields are set from elsewhere.
        keyValue.setBucketMetaData(newInfo.getBucketMetaData());
        keyValue.setConnectorEntity(newInfo.getConnectorEntity());
        keyValue.setContentMetaData(newInfo.getContentMetaData());
        keyValue.setContext(newInfo.getContext());
        keyValue.setCord(newInfo.getCord());
        keyValue.setCreatedBy(newInfo.getCreatedBy());
        keyValue.setCreatedOn(newInfo.getCreatedOn());
        keyValue.setDataType(newInfo.getDataType());
        keyValue.setEntity(newInfo.getEntity());
        // Both the entity identifier and the entity keyValue id come from the created keyValue
        // entity, the same pair that deleteKeyValue sets.
        keyValue.setEntityIdentifier(linkedKeyValueInfo.getCreatedKeyValueEntity());
        keyValue.setEntityKeyValueId(linkedKeyValueInfo.getCreatedKeyValueEntity());
        keyValue.setGroupIdentifier(newInfo.getGroupIdentifier());
        // Uses the link's identifier rather than the template's, so a later delete built from the
        // same info addresses this record.
        keyValue.setIdentifier(linkedKeyValueInfo.getIdentifier());
        keyValue.setKey(newInfo.getKey());
        keyValue.setKeyLabel(newInfo.getKeyLabel());
        keyValue.setKeySymbol(newInfo.getKeySymbol());
        keyValue.setMediaAsset(newInfo.getMediaAsset());
        keyValue.setMediaObject(newInfo.getMediaObject());
        keyValue.setMetaData(newInfo.getMetaData());
        keyValue.setMetaDataParent(newInfo.getMetaDataParent());
        keyValue.setOrigin(newInfo.getOrigin());
        keyValue.setParentKeyValue(newInfo.getParentKeyValue());
        keyValue.setParentKeyValueId(newInfo.getParentKeyValueId());
        keyValue.setPrice(newInfo.getPrice());
        keyValue.setRefKeyValue(newInfo.getRefKeyValue());
        // Sort metadata and sequence are exclusive here: with sort metadata present, the sequence
        // stays unset on the new keyValue.
        keyValue.setRefKeyValueId(newInfo.getRefKeyValueId());
        // check if we have sortInfo
        if(null != linkedKeyValueInfo.getSortMetaData()){
            // save sortMetaData
            List<ContentMetaData> inputList = new ArrayList<ContentMetaData>();
            inputList.add(linkedKeyValueInfo.getSortMetaData());
            // Sort metadata is written once per master bucket, since this method runs inside the
            // bucket loop.
            em.setEntityContentMetaData(sessionId, modelIdentifier, "", inputList);
        }else{
            // save sequence
            keyValue.setSequence(newInfo.getSequence());
        }
        keyValue.setSource(newInfo.getSource());
        keyValue.setSubKeyValues(newInfo.getSubKeyValues());
        keyValue.setTableCell(newInfo.getTableCell());
        keyValue.setTableData(newInfo.getTableData());
        keyValue.setTableRow(newInfo.getTableRow());
        keyValue.setTemplate(newInfo.getTemplate());
        keyValue.setText(newInfo.getText());
        keyValue.setTimestamp(newInfo.getTimestamp());
        // Update fields are stamped with the session user and the current time; created fields
        // keep the template's values.
        keyValue.setUpdatedBy(serviceLocator.getFacadeLocal().getUser(sessionId));
        keyValue.setUpdatedOn(new Date());
        keyValue.setValue(newInfo.getValue());

        // The entity manager works on lists, so the single keyValue is wrapped.
        List<KeyValue> keyValues = new ArrayList<KeyValue>();
        keyValues.add(keyValue);

        // now save
        em.setEntityKeyValues(sessionId, modelIdentifier, "", keyValues);
    }

    /**
     * Deletes the "LinkedKeyValue" for all masterBuckets.
     *
     * @param sessionId             SessionId.
     * @param modelIdentifier       Identifier of the model.
     * @param em                    EntityManager for saving.
     * @param linkedKeyValueInfo    LinkedKeyValueInfo with keyValue to save for masterBuckets.
     * @throws EntityManagerException   if there is an error.
     */
    private void deleteKeyValue(String sessionId, String modelIdentifier, EntityManagerLocal em, LinkedKeyValueInfo linkedKeyValueInfo) throws EntityManagerException {
        // delete keyValue
        List<KeyValue> keyValues = new ArrayList<KeyValue>();

        // The template keyValue is changed in place so the delete matches the identifiers used
        // when saving; callers see these changes afterwards.
        linkedKeyValueInfo.getKeyValue().setIdentifier(linkedKeyValueInfo.getIdentifier());
        linkedKeyValueInfo.getKeyValue().setEntityIdentifier(linkedKeyValueInfo.getCreatedKeyValueEntity());
        linkedKeyValueInfo.getKeyValue().setEntityKeyValueId(linkedKeyValueInfo.getCreatedKeyValueEntity());

        // A single delete covers all master buckets, because every linked copy shares this
        // identifier.
        keyValues.add(linkedKeyValueInfo.getKeyValue());

        // now delete
        em.deleteEntityKeyValues(sessionId, modelIdentifier, keyValues);
    }

    /**
     * Saves the "LinkedBucketInfo" of a entity.
     *
     * @param sessionId         SessionId.
     * @param modelIdentifier   Identifier of the model.
     * @param linkedBucketInfo  LinkedBucketInfo with bucket to save.
     * @throws EntityManagerException   if there is an error.
     */
    private void saveLinkedBucketInfo(String sessionId, String modelIdentifier, LinkedBucketInfo linkedBucketInfo) throws EntityManagerException {

        // we have masterRecords
        if(null != linkedBucketInfo.getMasterRecords()){
            // get entityManagerLocal
            EntityManagerLocal em = serviceLocator.getEntityManager(sessionId);
            // get buckets of master records
            List<Bucket> masterBuckets = getMasterBuckets(sessionId, modelIdentifier, linkedBucketInfo.getMasterRecords());
            // save cord for masterBuckets
            saveCordsForMasterBuckets(sessionId, modelIdentifier, em, masterBuckets, linkedBucketInfo);
        }

    }

    /**
     * Saves the "LinkedBucket" aka Cord for the MasterBuckets.
     *
     * @param sessionId         SessionId.
     * @param modelIdentifier   Identifier of the model.
     * @param em                EntityManager for saving/deleting.
     * @param masterBuckets     List with masterBuckets for "sourceBuckets".
     * @param linkedBucketInfo  LinkedBucketInfo with "destinationBucket".
     * @throws EntityManagerException   if there is an error.
     */
    private void saveCordsForMasterBuckets(String sessionId, String modelIdentifier, EntityManagerLocal em, List<Bucket> masterBuckets, LinkedBucketInfo linkedBucketInfo) throws EntityManagerException {

        // loop through masterBuckets
        for(Bucket bucket : masterBuckets){

            // check if we should delete
            if(linkedBucketInfo.isDeleted()){
                // lookup cord and delete it
                deleteCord(sessionId, modelIdentifier, em, bucket, linkedBucketInfo);
            }else{
                // save new buckets or edit buckets
                if(linkedBucketInfo.isNew() && linkedBucketInfo.isSelected()){
                    // save cord
                    saveCord(sessionId, modelIdentifier, em, bucket, linkedBucketInfo);
                }
            }
        }
    }

    /**
     * Saves the "LinkedBucket" aka Cord for the MasterBucket.
     *
     * @param sessionId         SessionId.
     * @param modelIdentifier   Identifier of the model.
     * @param em                EntityManager for saving.
     * @param bucket            MasterBucket for "sourceBucket".
     * @param linkedBucketInfo  LinkedBucketInfo with "destinationBucket".
     * @throws EntityManagerException   if there is an error.
     */
    private void saveCord(String sessionId, String modelIdentifier, EntityManagerLocal em, Bucket bucket, LinkedBucketInfo linkedBucketInfo) throws EntityManagerException {
        // create new cord
        Cord cord = new Cord();
        // Entity identifier and entity cord id are both set to the cord entity id.
        cord.setEntityIdentifier(linkedBucketInfo.getCordEntityId());
        cord.setEntityCordId(linkedBucketInfo.getCordEntityId());
        // Every save gets a new random identifier, so saving the same link twice makes two cords;
        // deleteCord removes all of them.
        cord.setIdentifier(UUID.randomUUID().toString());
        cord.setSourceBucket(bucket);
        // The master bucket is the source and the bucket in the request is the destination.
        cord.setDestinationBucket(linkedBucketInfo.getBucket());

        // Wrapped because the entity manager saves cords as a list.
        List<Cord> cords = new ArrayList<Cord>();
        cords.add(cord);

        // now save
        em.setEntityCords(sessionId, modelIdentifier, "", cords);
    }

    /**
     * Deletes the "LinkedBucket" aka Cord for the MasterBucket.
     *
     * @param sessionId         SessionId.
     * @param modelIdentifier   Identifier of the model.
     * @param em                EntityManager for deleting.
     * @param bucket            MasterBucket for "sourceBucket".
     * @param linkedBucketInfo  LinkedBucketInfo with "destinationBucket".
     * @throws EntityManagerException   if there is an error.
     */
    private void deleteCord(String sessionId, String modelIdentifier, EntityManagerLocal em, Bucket bucket, LinkedBucketInfo linkedBucketInfo) throws EntityManagerException {
        // get all cords from this bucket
        List<Cord> cords = em.getEntityCordsOfBuckets(sessionId, modelIdentifier, bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");

        // check if we have cords
        if(null != cords){
            // loop through cords and find the cord with the destination bucket which should be deleted
            for(Cord cord : cords){
                // check if destination bucket is lookedupBucket
                if(null != cord.getDestinationBucket() && cord.getDestinationBucket().getIdentifier().equals(linkedBucketInfo.getBucket().getIdentifier())){
                    // delete cord
                    List<Cord> cordForDelete = new ArrayList<Cord>();
                    // Each matching cord is deleted on its own call; several cords to the same
                    // destination are all removed.
                    cordForDelete.add(cord);
                    em.deleteEntityCords(sessionId, modelIdentifier, cordForDelete);
                }
            }
        }

    }

    /**
     * Returns the masterBucket according to the list of masterRecords.
     *
     * @param sessionId         SessionId.
     * @param modelIdentifier   Identifier of the model.
     * @param masterRecords     List with masterRecords.
     * @return                  List with master buckets.
     * @throws EntityManagerException   if there is an error.
     */
    public List<Bucket> getMasterBuckets(String sessionId, String modelIdentifier, List<MasterRecord> masterRecords) throws EntityManagerException {
        // Never null: with no records or no matching buckets an empty list is returned.
        List<Bucket> result = new ArrayList<Bucket>();

        // A null list gives an empty result, so callers' loops then do nothing.
        if(null != masterRecords){
            // check if we should use all master records
            boolean allSelected = checkIfAllMastersAreSelected(masterRecords);

            // Order follows masterRecords; a record whose bucket is not found is skipped silently.
            for(MasterRecord masterRecord : masterRecords){
                addMasterBucket(sessionId, modelIdentifier, result, allSelected, masterRecord);
            }
        }

        return result;
    }

    /**
     * Adds a master bucket to result list if it is selected.
     *
     * @param sessionId             SessionId.
     * @param modelIdentifier       Identifier of the model.
     * @param result                List with master bucket that should be added to.
     * @param allSelected           boolean want to go through all master records or not.
     * @param masterRecord          MasterRecord with masterBucket to add.
     * @throws EntityManagerException   if there is an error.
     */
    private void addMasterBucket(String sessionId, String modelIdentifier, List<Bucket> result, boolean allSelected, MasterRecord masterRecord) throws EntityManagerException {

        // check if master record is selected
        if(allSelected || masterRecord.isSelected()){
            // get master bucket
            Bucket bucket = getBucketForEntityDataRef(sessionId, modelIdentifier, masterRecord.getEntityDataReference());

            // Unresolved references are dropped instead of adding null entries.
            if(null != bucket){
                result.add(bucket);
            }
        }
    }

    /**
     * Returns the bucket for an entityDataReferenceObject.
     *
     * @param sessionId             SessionId.
     * @param modelIdentifier       Identifier of the model.
     * @param entityDataReference   EntityDataReference with information to lookup the bucket.
     * @return                      Bucket if found.
     * @throws EntityManagerException   if there is an error.
     */
    private Bucket getBucketForEntityDataRef(String sessionId, String modelIdentifier, EntityDataReference entityDataReference) throws EntityManagerException {
        // Stays null when the lookup finds nothing.
        Bucket result = null;

        // get entityManager
        EntityManagerLocal em = serviceLocator.getEntityManager(sessionId);
        // get buckets
        List<Bucket> buckets = em.getEntityBucketsByIdentifier(sessionId, modelIdentifier, entityDataReference.getIdentifier(), entityDataReference.getEntityId(), null, "");

        // Only the first bucket is used when several share the identifier.
        if(null != buckets && !buckets.isEmpty()){
            result = buckets.get(0);
        }

        return result;
    }

    /**
     * Checks whether all masterRecords should be used, which is the case when none of them is selected.
     *
     * @param masterRecords     List with masterRecords.
     * @return                  true if no masterRecord is selected.
     */
    public boolean checkIfAllMastersAreSelected(List<MasterRecord> masterRecords) {
        // An empty list counts as all selected.
        boolean result = true;

        // a single selected record means only the selected ones are used
        for(MasterRecord masterRecord : masterRecords){
            // check record is selected
            if(masterRecord.isSelected()){
                // One selected record is enough to decide, so the loop stops there.
                result = false;
                break;
            }
        }
        return result;
    }
}
