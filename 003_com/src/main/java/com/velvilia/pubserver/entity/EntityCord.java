/*
 * Describes a cord between buckets by storing the identifiers of a source, a destination and a
 * content bucket, plus a directed flag and two label strings, all bound to XML through JAXB field
 * access. Each bucket reference can be set from an identifier string or from an Entity. When an
 * Entity is given, only its getIdentifier() result at call time is kept, so the cord holds no
 * object references. Every setter refuses null; the strings start empty and directed starts false.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.exception.NullArgumentException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityCord extends Entity {

    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the source bucket, not the bucket object; it stays empty until a setter runs.
     */
    private String sourceBucket = "";

    private String destinationBucket = "";

    private String contentBucket = "";

    /**
     * - If true, one source application send content to a destination application, but with changes (is mirror)<br/>
     * - If false, the destination application can get content from source application (is data source bundle)
     */
    private boolean directed = false;

    /**
     * content dependency source dummy label
     */
    private String dummySourceLabel = "";

    /**
     * content dependency destination dummy label
     */
    private String dummyDestinationLabel = "";

    // needed for JAXB
    public EntityCord() {
        super();
    }

    public EntityCord(String label) {
        super(label);
    }

    /**
     * Transient and marked deprecated; its constants repeat the six names of allowedTags without
     * being PluginConfigTag values.
     */
    @XmlTransient
    @Deprecated
    public enum AllowedTags {
        EM_CRUD_DELETE_YES,
        EM_CRUD_DELETE_NO,
        EM_CRUD_DELETE_PLANNING_DATA_YES,
        EM_CRUD_DELETE_PLANNING_DATA_NO,
        UI_EM_CRUD_DELETE_YES,
        UI_EM_CRUD_DELETE_NO
    };

    @XmlTransient
    public final static PluginConfigTag allowedTags[] = {
            PluginConfigTag.EM_CRUD_DELETE_YES,
            PluginConfigTag.EM_CRUD_DELETE_NO,
            PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_YES,
            PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_NO,
            PluginConfigTag.UI_EM_CRUD_DELETE_YES,
            PluginConfigTag.UI_EM_CRUD_DELETE_NO
    };

    public String getSourceBucket() {
        return sourceBucket;
    }

    /**
     * Accepts any non-null string, including an empty one; the string is not checked against
     * existing buckets.
     */
    public void setSourceBucket(String sourceBucketIdentifier) {
        if (sourceBucketIdentifier == null)
            throw new NullArgumentException("sourceBucketIdentifier");

        this.sourceBucket = sourceBucketIdentifier;
    }

    /**
     * Copies sourceBucket.getIdentifier() once. For example, passing a bucket whose identifier is
     * "b1" makes getSourceBucket() return "b1", even if that bucket's identifier later changes.
     */
    public void setSourceBucket(final Entity sourceBucket) {
        if (sourceBucket == null)
            throw new NullArgumentException("sourceBucket");

        this.sourceBucket = sourceBucket.getIdentifier();
    }

    public String getDestinationBucket() {
        return destinationBucket;
    }

    public void setDestinationBucket(String destinationBucketIdentifier) {
        if (destinationBucketIdentifier == null)
            throw new NullArgumentException("destinationBucketIdentifier");

        this.destinationBucket = destinationBucketIdentifier;
    }

    /**
     * Same identifier copy as setSourceBucket(Entity); the exception names the argument "Entity
     * destinationBucket".
     */
    public void setDestinationBucket(final Entity destinationBucket) {
        if (destinationBucket == null)
            throw new NullArgumentException("Entity destinationBucket");

        this.destinationBucket = destinationBucket.getIdentifier();
    }

    public String getContentBucket() {
        return contentBucket;
    }

    /**
     * Stores the raw identifier string; null throws before the old value is replaced.
     */
    public void setContentBucket(String contentBucket) {
        if (contentBucket == null)
            throw new NullArgumentException("contentBucket");

        this.contentBucket = contentBucket;
    }

    /**
     * Keeps only the content bucket's identifier taken at call time, the same way as the other
     * Entity overloads.
     */
    public void setContentBucket(final Entity contentBucket) {
        if (contentBucket == null)
            throw new NullArgumentException("Entity contentBucket");

        this.contentBucket = contentBucket.getIdentifier();
    }

    public boolean isDirected() {
        return directed;
    }

    /**
     * No validation; the flag is independent of which bucket fields are set.
     */
    public void setDirected(boolean directed) {
        this.directed = directed;
    }

    public String getDummySourceLabel() {
        return dummySourceLabel;
    }

    /**
     * Null throws; an empty string is accepted, and it is also the starting value.
     */
    public void setDummySourceLabel(String dummySourceLabel) {
        if (dummySourceLabel == null)
            throw new NullArgumentException("dummySourceLabel");

        this.dummySourceLabel = dummySourceLabel;
    }

    public String getDummyDestinationLabel() {
        return dummyDestinationLabel;
    }

    /**
     * Same contract as setDummySourceLabel, for the destination side.
     */
    public void setDummyDestinationLabel(String dummyDestinationLabel) {
        if (dummyDestinationLabel == null)
            throw new NullArgumentException("dummyDestinationLabel");

        this.dummyDestinationLabel = dummyDestinationLabel;
    }
}
