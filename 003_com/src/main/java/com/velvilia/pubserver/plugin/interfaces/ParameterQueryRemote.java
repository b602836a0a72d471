/*
 * Declares the parameter-based search contract: seven lookups that each take a documentPath,
 * entityType, pattern and Context and return a list of one entity-data type, namely Bucket,
 * KeyValue, MediaAsset, Price or Text. Three of the seven return buckets. The interface carries no
 * EJB annotation of its own; ParameterQueryLocal exposes it as @Local.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

/**
 * Bean interface for the parameter based search method.
 */
public interface ParameterQueryRemote extends PluginControl {

    /**
     * The first of three bucket lookups; the next two share its arguments and differ only by name.
     */
    public List<Bucket> getEntityBucketsByDocumentParameter(
            String documentPath, String entityType, String pattern, Context context)
            throws PubServerException;

    public List<Bucket> getEntityChildBucketsByDocumentParameter(
            String documentPath, String entityType, String pattern, Context context)
            throws PubServerException;

    public List<Bucket> getEntityCordedBucketsByDocumentParameter(
            String documentPath, String entityType, String pattern, Context context)
            throws PubServerException;

    /**
     * Each non-bucket lookup returns one entity-data type for the same four arguments.
     */
    public List<KeyValue> getEntityKeyValuesByDocumentParameter(
            String documentPath, String entityType, String pattern, Context context)
            throws PubServerException;

    public List<MediaAsset> getEntityMediaAssetsByDocumentParameter(
            String documentPath, String entityType, String pattern, Context context)
            throws PubServerException;

    public List<Price> getEntityPricesByDocumentParameter(String documentPath,
            String entityType, String pattern, Context context)
            throws PubServerException;

    /**
     * Like every method here, declares only PubServerException.
     */
    public List<Text> getEntityTextsByDocumentParameter(String documentPath,
            String entityType, String pattern, Context context)
            throws PubServerException;
}
