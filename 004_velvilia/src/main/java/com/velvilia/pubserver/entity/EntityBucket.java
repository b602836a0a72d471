/*
 * Holds the extra state of a bucket entity: a root flag, a bulk load level that is never negative,
 * and three lists of EntityDependency links (content, sub and cord entities). JAXB writes each
 * list as repeated elements. The inherited constructor strips "Entity" from the simple class name,
 * so an EntityBucket starts with entity class "Bucket". Entity.getEntityDependencyNames checks for
 * that value before casting to this type and collecting the destination entities of all three
 * lists, which toPluginConfig then adds as SIBLING dependencies.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityBucket extends Entity 
{

    private static final long serialVersionUID = 1L;

	/**
	 * With field access, JAXB maps these unannotated fields too, each under its own field name.
	 */
	private boolean root = false;
    
	/**
	 * Zero is the default and the lowest value setBulkLoadLevel accepts.
	 */
	private int bulkLoadLevel = 0;

    /**
     * Each dependency becomes its own contentEntity element, and its destination entity becomes a
     * sibling plugin config dependency.
     */
    @XmlElement(name="contentEntity")
	private List<EntityDependency> contentEntities = new LinkedList<EntityDependency>();
	
	@XmlElement(name="subEntity")
	private List<EntityDependency> subEntities = new LinkedList<EntityDependency>();
    
	@XmlElement(name="cordEntity")
	private List<EntityDependency> cordEntities = new LinkedList<EntityDependency>();

	private String dummyLabel = "";
    
	public EntityBucket(String label)
	{
		super(label);
	}
	
	public EntityBucket()
	{
	    super();
	}

	public boolean isRoot()
	{
		return this.root;
	}

	public void setRoot(boolean root)
	{
		this.root = root;
	}

	public int getBulkLoadLevel()
	{
		return this.bulkLoadLevel;
	}

	public void setBulkLoadLevel(int bulkLoadLevel)
	{
		// Zero passes the check; -1, for example, throws IllegalArgumentException and leaves the
		// previous level unchanged.
		if(bulkLoadLevel < 0)
		{
			throw new IllegalArgumentException("bulk load level cannot be negative");
		}
		this.bulkLoadLevel = bulkLoadLevel;
	}

	public List<EntityDependency> getContentEntities()
	{
		return this.contentEntities;
	}

	public void setContentEntities(List<EntityDependency> contentEntities)
	{	
		if(contentEntities == null)
		{
			throw new NullArgumentException("contentEntities");
		}

		// The caller's list is stored as it is, not copied, so changes the caller makes to it
		// later show up here and in addContentEntitiesDependency.
		this.contentEntities = contentEntities;
	}

	public boolean addContentEntitiesDependency(EntityDependency dependency)
	{
		if(dependency == null)
		{
			throw new NullArgumentException("dependency");
		}
		// Appends to whichever list is currently held, including one passed to setContentEntities,
		// and returns that list's add result.
		return this.contentEntities.add(dependency);
	}

	public List<EntityDependency> getSubEntities()
	{
		return this.subEntities;
	}

	public void setSubEntities(List<EntityDependency> subEntities)
	{
		if(subEntities == null)
		{
			throw new NullArgumentException("subEntities");
		}

		this.subEntities = subEntities;
	}

	public boolean addSubEntitiesDependency(EntityDependency dependency)
	{
		if(dependency == null)
		{
			throw new NullArgumentException("EntityDependency dependency");
		}
		return this.subEntities.add(dependency);
	}

	public List<EntityDependency> getCordEntities()
	{
		return this.cordEntities;
	}

	public void setCordEntities(List<EntityDependency> cordEntities)
	{
		if(cordEntities == null)
		{
			throw new NullArgumentException("cordEntities");
		}

		this.cordEntities = cordEntities;
	}

	public boolean addCordEntitiesDependency(EntityDependency dependency)
	{
		if(dependency == null)
		{
			throw new NullArgumentException("EntityDependency dependency");
		}
		return this.cordEntities.add(dependency);
	}

	public String getDummyLabel()
	{
		return this.dummyLabel;
	}

	public void setDummyLabel(String dummyLabel)
	{
		if(dummyLabel == null)
		{
			throw new NullArgumentException("dummyLabel");
		}

		this.dummyLabel = dummyLabel;
	}

	@Override
	public String toString()
	{
		// The inherited text ends with "]\n", so the result has a line break just before ",
		// root=".
		return "EntityBucket [super="+super.toString() + ", root=" + root + ", bulkLoadLevel=" + bulkLoadLevel + 
				", contentEntities=" + contentEntities + ", subEntities=" + subEntities + ", cordEntities=" + cordEntities + 
				", dummyLabel=" + dummyLabel + "]";
	}
}
