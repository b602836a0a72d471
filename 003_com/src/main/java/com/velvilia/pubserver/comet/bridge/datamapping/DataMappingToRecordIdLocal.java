/*
 * Declares the local EJB contract that maps entity data and CometTocEntry items to RecordId
 * values. It has list methods and single-item createRecordIdFrom* methods over the same element
 * types. The list methods and the planning methods declare CometException. The single-item methods
 * that do not handle plannings declare no checked exception and take no Context.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

import javax.ejb.Local;

/**
 * As a local interface, its lists are passed by reference within the same application.
 */
@Local
public interface DataMappingToRecordIdLocal {
    
    /**
     * Portable global JNDI lookup string; it uses the same module segment as the other
     * data-mapping interfaces.
     */
    static final String JNDINAME = "java:global/CometDataMapping/DataMappingToRecordId!com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToRecordIdLocal";
    /**
     * Holds the bean name from JNDINAME, qualified with this package.
     */
    static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToRecordId";

    public List<RecordId> bucketsToRecordIds(List<Bucket> inputList) throws CometException;
    
    public List<RecordId> cordsToRecordIds(List<Cord> inputList) throws CometException;

    public List<RecordId> keyValuesToRecordIds(List<KeyValue> inputList) throws CometException;

    public List<RecordId> mediaAssetsToRecordIds(List<MediaAsset> inputList) throws CometException;
    
    public List<RecordId> pricesToRecordIds(List<Price> inputList) throws CometException;
    
    public List<RecordId> textsToRecordIds(List<Text> inputList) throws CometException;

    /**
     * It is named in the singular, but it takes and returns lists like the other list methods.
     */
    public List<RecordId> tocEntriesToRecordId(List<CometTocEntry> inputList) throws CometException;
    
    
    /**
     * Declares no checked exception, so a caller can use it without a try block, unlike
     * bucketsToRecordIds.
     */
    public RecordId createRecordIdFromBucket(Bucket bucket);
    
    public RecordId createRecordIdFromCord(Cord cord);

    public RecordId createRecordIdFromKeyValue(KeyValue keyValue);

    public RecordId createRecordIdFromMediaAsset(MediaAsset mediaAsset);
    
    public RecordId createRecordIdFromPrice(Price price);
    
    public RecordId createRecordIdFromText(Text text);

    public RecordId createRecordIdFromTocEntry(CometTocEntry cometTocEntry);

    /**
     * Unlike the non-planning list methods, the planning methods also take a Context.
     */
    public List<RecordId> planningsToRecordIds(List<Planning> plannings, Context context) throws CometException;

    public RecordId createRecordIdFromPlanning(Planning planning, Context context) throws CometException;

    /**
     * The only difference from planningsToRecordIds is an added String prefix argument.
     */
    public List<RecordId> planningsToRecordIdsGeneric(List<Planning> inputList, Context context, String prefix) throws CometException;

    /**
     * Takes the issue, parent entity, model and parent bucket identifiers as strings, along with
     * recordIdPrefix.
     */
    public List<RecordId> planningsToPlanningRecordIds(List<Planning> planningList, Context context, String issuesEntityId, String parentEntityId, String entityModelName, String parentBuckedId, String recordIdPrefix) throws CometException;

}
