/*
 * Describes a cord entity linking buckets, holding source, destination and content buckets as
 * identifier strings along with a directed flag and two dummy labels. Each bucket can be set from
 * an identifier or from an Entity, whose identifier is read once at call time. The inherited
 * constructor derives entity class "Cord" from the class name. That lets Entity.toPluginConfig
 * cast to this type and add the source bucket's plugin config path as a PARENT dependency.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityCord extends Entity 
{

    private static final long serialVersionUID = 1L;
    
    /**
     * Entity.toPluginConfig reads this through getSourceBucket and passes it to
     * getPluginConfigPath as the last path segment before ".xml".
     */
    private String sourceBucket = "";
	private String destinationBucket = "";
	private String contentBucket = "";
	private boolean directed = false;
	private String dummySourceLabel = "";
	private String dummyDestinationLabel = "";
	
	
	public EntityCord()
	{
	    // The class name "EntityCord" minus "Entity" gives "Cord", which setEntityClass also
	    // matches to DataClass.CORD.
	    super();
	}
	
	public EntityCord(String label)
	{
		super(label);
	}

	public String getSourceBucket()
	{
		return this.sourceBucket;
	}

	public void setSourceBucket(String sourceBucketIdentifier)
	{
		if(sourceBucketIdentifier == null)
		{
			throw new NullArgumentException("sourceBucketIdentifier");
		}
		this.sourceBucket = sourceBucketIdentifier;
	}
	
	/**
	 * Copies the identifier now, so a later change to that entity's identifier does not reach this
	 * cord.
	 */
	public void setSourceBucket(Entity sourceBucket)
    {
        if(sourceBucket == null)
        {
            throw new NullArgumentException("sourceBucket");
        }
        this.sourceBucket = sourceBucket.getIdentifier();
    }

	public String getDestinationBucket()
	{
		return this.destinationBucket;
	}

	public void setDestinationBucket(String destinationBucketIdentifier)
	{
		if(destinationBucketIdentifier == null)
		{
			throw new NullArgumentException("destinationBucketIdentifier");
		}
		this.destinationBucket = destinationBucketIdentifier;
	}
	
    public void setDestinationBucket(Entity destinationBucket)
    {
        if(destinationBucket == null)
        {
            throw new NullArgumentException("Entity destinationBucket");
        }
        this.destinationBucket = destinationBucket.getIdentifier();
    }

	public String getContentBucket()
	{
		return this.contentBucket;
	}

	public void setContentBucket(String contentBucket)
	{
		if(contentBucket == null)
		{
			throw new NullArgumentException("contentBucket");
		}
		this.contentBucket = contentBucket;
	}
	
    public void setContentBucket(Entity contentBucket)
    {
        if(contentBucket == null)
        {
            throw new NullArgumentException("Entity contentBucket");
        }
        this.contentBucket = contentBucket.getIdentifier();
    }

	public boolean isDirected()
	{
		return this.directed;
	}

	public void setDirected(boolean directed)
	{
		this.directed = directed;
	}

	public String getDummySourceLabel()
	{
		return this.dummySourceLabel;
	}

	public void setDummySourceLabel(String dummySourceLabel)
	{
		if(dummySourceLabel == null)
		{
			throw new NullArgumentException("dummySourceLabel");
		}
		this.dummySourceLabel = dummySourceLabel;
	}

	public String getDummyDestinationLabel()
	{
		return this.dummyDestinationLabel;
	}

	public void setDummyDestinationLabel(String dummyDestinationLabel)
	{
		if(dummyDestinationLabel == null)
		{
			throw new NullArgumentException("dummyDestinationLabel");
		}
		this.dummyDestinationLabel = dummyDestinationLabel;
	}
}
