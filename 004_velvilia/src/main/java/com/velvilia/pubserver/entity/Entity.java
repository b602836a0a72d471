package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.awt.Image;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Field access means JAXB binds the private fields directly, so the null checks in the setters do
 * not run during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({
    EntityBucket.class, 
    EntityCord.class, 
    EntityKeyValue.class, 
    EntityMediaAsset.class,
    EntityPrice.class,
    EntityTableData.class,
    EntityText.class,
    EntityPlanning.class
})
public class Entity implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger =  LoggerFactory.getLogger(Entity.class);
	
	// The identifier fills the placeholder, e.g. "B1" gives "B1.xml".
	static final String PLUGINCONFIG_NAME_PATTERN               = "%s.xml";
	// The placeholders are root, client, model identifier and entity identifier, e.g.
	// "/pubserver/pluginconfig", "Default", "M1", "B1" give
	// "/pubserver/pluginconfig/EntityManager/Default/custom/M1/B1.xml".
	static final String PLUGINCONFIG_DEPENCENCY_PATH_PATTERN    = "%s/EntityManager/%s/custom/%s/%s.xml";
	
	public static final String ENTITYCLASS_BUCKET = "Bucket";
	public static final String ENTITYCLASS_TEXT = "Text";
	public static final String ENTITYCLASS_MEDIASSET = "MediaAsset";
	public static final String ENTITYCLASS_KEYVALUE = "KeyValue";
	public static final String ENTITYCLASS_CORD = "Cord";
	public static final String ENTITYCLASS_PRICE = "Price";
	public static final String ENTITYCLASS_PLANNING = "Planning";
	public static final String ENTITYCLASS_CONTENTMETADATA = "ContentMetaData";

	// This holds the same value as ENTITYCLASS_TABLEDATA, so either name matches the same
	// DataClass.
	@Deprecated
	public static final String ENTITYCLASS_DATATABLE = "TableData";
	public static final String ENTITYCLASS_TABLEDATA = "TableData";

	public static final String ENTITYTYPE_CONNECTOR = "connector";
	public static final String ENTITYTYPE_ASSEMBLING = "assembling";
	public static final String ENTITYTYPE_STATIC = "static";

	 // Each constant pairs a data class with the XML name that setEntityClass matches, ignoring
	 // case. The XML names must stay unique for that lookup to pick a single entry.
	 @XmlEnum(String.class)
	 public enum DataClass 
	 {
		 @XmlEnumValue(ENTITYCLASS_BUCKET) BUCKET(Bucket.class, ENTITYCLASS_BUCKET),
		 @XmlEnumValue(ENTITYCLASS_TEXT) TEXT(Text.class, ENTITYCLASS_TEXT),
		 @XmlEnumValue(ENTITYCLASS_MEDIASSET) MEDIAASSET(MediaAsset.class, ENTITYCLASS_MEDIASSET),
		 @XmlEnumValue(ENTITYCLASS_KEYVALUE) KEYVALUE(KeyValue.class, ENTITYCLASS_KEYVALUE),
		 @XmlEnumValue(ENTITYCLASS_CORD) CORD(Cord.class, ENTITYCLASS_CORD),
		 @XmlEnumValue(ENTITYCLASS_PRICE) PRICE(Price.class, ENTITYCLASS_PRICE),
		 @XmlEnumValue(ENTITYCLASS_TABLEDATA) TABLEDATA(TableData.class, ENTITYCLASS_TABLEDATA),
		 @XmlEnumValue(ENTITYCLASS_PLANNING) PLANNING(Planning.class, ENTITYCLASS_PLANNING),
		 @XmlEnumValue(ENTITYCLASS_CONTENTMETADATA) CONTENTMETADATA(ContentMetaData.class, ENTITYCLASS_CONTENTMETADATA),
		 ;
		 private Class<? extends EntityData> clazz;
		 private String xmlName;

		 DataClass(Class<? extends EntityData> clazz, String xmlName) 
		 {
		     this.clazz   = clazz;
		     this.xmlName = xmlName;
		 }
	     public Class<? extends EntityData> getEntityClass() 
	     {
	        return this.clazz;
	     }
	     public String getXmlName() 
	     {
	        return this.xmlName;
	     }

	     /**
	      * The data class whose entity class is the given class or a superclass of it; null if none.
	      */
	     public static DataClass forEntityClass(Class<?> clazz)
	     {
	        if (clazz != null)
	        {
	            for (DataClass dc : values())
	            {
	                if (dc.clazz.isAssignableFrom(clazz))
	                {
	                    return dc;
	                }
	            }
	        }
	        return null;
	     }

	     /**
	      * The data class with the given XML name, matched ignoring case as setEntityClass does;
	      * null if none.
	      */
	     public static DataClass fromXmlName(String xmlName)
	     {
	        for (DataClass dc : values())
	        {
	            if (dc.xmlName.equalsIgnoreCase(xmlName))
	            {
	                return dc;
	            }
	        }
	        return null;
	     }
	 }

	 // Only the first three values have ENTITYTYPE_ constants. NONE is written as "none".
	 @XmlEnum(String.class)
	 public static enum RetrievalType {
		 @XmlEnumValue(ENTITYTYPE_ASSEMBLING) ASSEMBLING,
		 @XmlEnumValue(ENTITYTYPE_CONNECTOR)  CONNECTOR,
		 @XmlEnumValue(ENTITYTYPE_STATIC)     STATIC,
		 @XmlEnumValue("none") NONE,
	 }


	 @XmlEnum(String.class)
	 public static enum CacheType 
	 {
		 @XmlEnumValue("cron") CRON,
		 @XmlEnumValue("lifetime") LIFETIME,
		 @XmlEnumValue("none") NONE,
	 }

    @XmlAttribute
	private String label = "";

	// This is the XML ID that @XmlIDREF fields in other objects resolve against, so it must be
	// unique within one document.
	@XmlID
	@NotNull
	private String identifier = "";

	@XmlElement(name="entityclass")
	private String entityClass = "";

	@XmlElement(name="dataClass")
	private DataClass dataClass = null;

	@XmlElement(name="entitytype")
	private String entityType = "";

	@XmlElement(name="revisionnumber")
	private String revisionNumber = "1";

	private boolean publicEntity;

	private Image icon;
	private String iconName = "";
	private String tag = "";
	private TemplateRule templateRule = new TemplateRule();

	@XmlElement(name="contentMetaDataEntity")
	private List<EntityDependency> contentMetaDataEntities = new LinkedList<EntityDependency>();

	private String description = "";

	@XmlElement(name="helptext")
	private List<Text> helpTexts = new LinkedList<Text>();

	private String dummyIdentifier = "";
	private String dummyGroupIdentifier = "";

	// Only the model's ID is written here, so the referenced EntityModel must be present in the
	// same JAXB document to resolve on read.
	@XmlIDREF
	private EntityModel entityModel = new EntityModel();

	@XmlElement(name="contextDefinition")
	private List<ContextDefinition> contextDefinitions = new LinkedList<ContextDefinition>();

	private String conConnector = "";
	private String conInstance = "";
	private String conConnectorEntity = "";
	private String conConnectorEntityDescription = "";
	private boolean conUseMatchingMethod;
	private EntityMethodCall conMatchingMethod = new EntityMethodCall();
	private boolean conCachingAllowed;
	private CacheType conCachingStrategy = CacheType.NONE;
	private int conLifetime;
	private String conCronJobDate = "";

	/* Construction */
	public Entity()
	{
	    // EntityClass must be set initially to ensure that the dataClass enum will be set
	    setEntityClass(this.getClass().getSimpleName().replace("Entity", ""));

	    // Every new entity starts with one default context definition, so the list is never empty
	    // after construction.
	    initContextDefinition();
	}

	public Entity(String label)
	{
	    // Delegates first so the entity class and the default context definition are set before
	    // the label.
	    this();

	    setLabel(label);
	}

	// Appends to the current list, so calling this again adds another definition rather than
	// resetting the list.
	private void initContextDefinition()
	{
	    ContextDefinition contextDefinition = new ContextDefinition();
	    getContextDefinitions().add(contextDefinition);
	}

	/**
	* get the label. The label represents the human readable name of the entity given to it by the user. 
	*/
	public String getLabel()
	{
		return this.label;
	}

	/**
	* set the label. The label represents the human readable name of the entity given to it by the user. 
	*/
	public void setLabel(String label)
	{
		if(label == null)
		{
			throw new NullArgumentException("label");
		}

		this.label = label;
	}

	/**
	 * get the identifier. This represents the unique identifier of the entity. 
	 */
	public String getIdentifier()
	{
		return this.identifier;
	}

	/**
	 * set the identifier. This represents the unique identifier of the entity. 
	 */
	public void setIdentifier(String identifier)
	{
		if(identifier == null)
		{
			throw new NullArgumentException("identifier");
		}
		this.identifier = identifier;
	}

	/**
	 * get the entityClass in String representation. Currently the following values are available: Bucket, Cord, KeyValue, MediaAsset, Price, TableData, Text, Planning
	 * This is initially set based on the subclass's classname. 
	 */
	public String getEntityClass()
	{
		return this.entityClass;
	}

	/**
	 * set the entityClass in String representation. Currently the following values are available: Bucket, Cord, KeyValue, MediaAsset, Price, TableData, Text, Planning
	 * The matching DataClass enum is set as well. 
	 */
	public void setEntityClass(String entityClass)
	{
		if(entityClass == null)
		{
			throw new NullArgumentException("entityClass");
		}
		this.entityClass = entityClass;

		// The match ignores case, e.g. "bucket" selects BUCKET while entityClass keeps the given
		// spelling. If nothing matches, dataClass keeps its previous value, or null.
		for(DataClass dc : DataClass.values())
		{
			if(dc.getXmlName().equalsIgnoreCase(entityClass))
			{
				this.dataClass = dc;
				break;
			}
		}
	}

	/**
	 * set the entityClass as a DataClass enum. Currently the following values are available: Bucket, Cord, KeyValue, MediaAsset, Price, TableData, Text, Planning
	 * The String representation is set as well. 
	 */
	 public void setEntityDataClass(DataClass dataClass) 
	 {
		if (dataClass == null) 
		{
			   throw new NullArgumentException("dataClass");
		}

		// Keeps the string and the enum in step. The stored string is always the canonical XML
		// name here.
		this.entityClass = dataClass.getXmlName();
		this.dataClass = dataClass;
	 }

	/**
	 * get the entityClass as DataClass enum. Currently the following values are available: Bucket, Cord, KeyValue, MediaAsset, Price, TableData, Text, Planning
	 */
     public DataClass getEntityDataClass() 
     {
         // This may be null when entityClass matched no DataClass.
         return this.dataClass;
     }

     
	/**
	* get the entityType. Currently the following values are available: assembling, connector, static
	*/
	public String getEntityType()
	{
		return this.entityType;
	}
	
	/**
	* set the entityType. Currently the following values are available: assembling, connector, static
	*/
	public void setEntityType(String entityType)
	{
		if(entityType == null)
		{
			throw new NullArgumentException("entityType");
		}
		this.entityType = entityType;
	}

	/**
	 * get the revision number. This represents the entity's revision.
	 */
	public String getRevisionNumber()
	{
		return this.revisionNumber;
	}

	/**
	 * set the revision number. This represents the entity's revision.
	 */
	public void setRevisionNumber(String revisionNumber)
	{
		if(revisionNumber == null)
		{
			throw new NullArgumentException("revisionNumber");
		}
		this.revisionNumber = revisionNumber;
	}

    /**
     * get the icon of the entity.
     */
    public Image getIcon()
    {
        return this.icon;
    }

    /**
     * set the icon of the entity.
     */
    public void setIcon(Image icon)
    {
        // Unlike the other object setters, this one is not mirrored by a default, so getIcon
        // returns null until it is set.
        if(icon == null)
        {
            throw new NullArgumentException("icon");
        }
        this.icon = icon;
    }

	/**
	 * get the tag of the entity. the tag can be any random information the user thinks will help him organize the entities a bit, or simply wants to remember about them. 
	 */
	public String getTag()
	{
		return this.tag;
	}

	/**
	 * set the tag of the entity. the tag can be any random information that the user thinks will help him organize the entities a bit, or simply wants to remember about them. 
	 */
	public void setTag(String tag)
	{
		if(tag == null)
		{
			throw new NullArgumentException("tag");
		}
		this.tag = tag;
	}

	/**
	 * get the tags of the entity: the tag string split at ';'.
	 */
	public List<String> getTags()
	{
		List<String> result = new ArrayList<String>();
		for(String t : this.tag.split(";"))
		{
			if(!t.isEmpty())
			{
				result.add(t);
			}
		}
		return result;
	}

	/**
	 * get the dependencies of the entity to its content meta data entities.
	 */
	public List<EntityDependency> getContentMetaDataEntities()
	{
		return this.contentMetaDataEntities;
	}

	/**
	 * get the template rule.
	 */
	public TemplateRule getTemplateRule()
	{
		return this.templateRule;
	}

	/**
	 * set the template rule.
	 */
	public void setTemplateRule(TemplateRule templateRule)
	{
		if(templateRule == null)
		{
			throw new NullArgumentException("templateRule");
		}
		this.templateRule = templateRule;
	}

	/**
	 * get the description. The description can be used by the user to describe the entity in more detail. 
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * set the description. The description can be used by the user to describe the entity in more detail. 
	 * 
	 */
	public void setDescription(String description)
	{
		if(description == null)
		{
			throw new NullArgumentException("description");
		}
		this.description = description;
	}

	/**
	 * get a list of help texts. 
	 */
	public List<Text> getHelpTexts()
	{
		return this.helpTexts;
	}

	/**
	 * set a list of help texts. 
	 */
	public void setHelpTexts(List<Text> helpTexts)
	{
		if(helpTexts == null)
		{
			throw new NullArgumentException("helptexts");
		}
		// The list is stored by reference, so later changes by the caller show through this
		// entity.
		this.helpTexts = helpTexts;
	}

	public EntityModel getEntityModel()
	{
		return this.entityModel;
	}

	public void setEntityModel(EntityModel entityModel)
	{
		if(entityModel == null)
		{
			throw new NullArgumentException("entityModel");
		}
		this.entityModel = entityModel;
	}

	/**
	 * get the conConnector.
	 */
	public String getConConnector()
	{
		return this.conConnector;
	}

	/**
	 * set the conConnector.
	 */
	public void setConConnector(String conConnector)
	{
		if(conConnector == null)
		{
			throw new NullArgumentException("conConnector");
		}
		this.conConnector = conConnector;
	}

	/**
	 * get the conInstance.
	 */
	public String getConInstance()
	{
		return this.conInstance;
	}

	/**
	 * set the conInstance.
	 */
	public void setConInstance(String conInstance)
	{
		if(conInstance == null)
		{
			throw new NullArgumentException("conInstance");
		}
		this.conInstance = conInstance;
	}

	public String getConConnectorEntity()
	{
		return this.conConnectorEntity;
	}

	public void setConConnectorEntity(String conConnectorEntity)
	{
		if(conConnectorEntity == null)
		{
			throw new NullArgumentException("conConnectorEntity");
		}

		this.conConnectorEntity = conConnectorEntity;
	}

	public boolean isConUseMatchingMethod()
	{
		return this.conUseMatchingMethod;
	}

	public void setConUseMatchingMethod(boolean conUseMatchingMethod)
	{
		this.conUseMatchingMethod = conUseMatchingMethod;
	}

	public EntityMethodCall getConMatchingMethod()
	{
		return this.conMatchingMethod;
	}

	public void setConMatchingMethod(EntityMethodCall conMatchingMethod)
	{
		if(conMatchingMethod == null)
		{
			throw new NullArgumentException("conMatchingMethod");
		}
		this.conMatchingMethod = conMatchingMethod;
	}

	public boolean isConCachingAllowed()
	{
		return this.conCachingAllowed;
	}

	public void setConCachingAllowed(boolean conCachingAllowed)
	{
		this.conCachingAllowed = conCachingAllowed;
	}

	public CacheType getConCachingStrategy()
	{
		return this.conCachingStrategy;
	}

	public void setConCachingStrategy(CacheType conCachingStrategy)
	{
		if(conCachingStrategy == null)
		{
			throw new NullArgumentException("conCachingStrategy");
		}
		this.conCachingStrategy = conCachingStrategy;
	}

	public int getConLifetime()
	{
		return this.conLifetime;
	}

	public void setConLifetime(int conLifetime)
	{
		this.conLifetime = conLifetime;
	}

	public String getConCronjobdate()
	{
		return this.conCronJobDate;
	}

	public void setConCronjobdate(String conCronjobdate)
	{
		if(conCronjobdate == null)
		{
			throw new NullArgumentException("conCronjobdate");
		}
		this.conCronJobDate = conCronjobdate;
	}

	public List<ContextDefinition> getContextDefinitions()
	{
		return this.contextDefinitions;
	}

	// Replacing the list drops the default definition added by the constructor.
	public void setContextDefinitions(List<ContextDefinition> contextDefinitions)
	{
		if(contextDefinitions == null)
		{
			throw new NullArgumentException("contextDefinitions");
		}
		this.contextDefinitions = contextDefinitions;
	}

  public String getDummyIdentifier()
  {
    return this.dummyIdentifier;
  }

  public void setDummyIdentifier(String dummyIdentifier)
  {
    if(dummyIdentifier == null)
    {
      throw new NullArgumentException("dummyIdentifier");
    }

    this.dummyIdentifier = dummyIdentifier;
  }

	public String getDummyGroupIdentifier()
	{
		return this.dummyGroupIdentifier;
	}

	public void setDummyGroupIdentifier(String dummyGroupIdentifier)
	{
		if(dummyGroupIdentifier == null)
		{
			throw new NullArgumentException("dummyGroupIdentifier");
		}

		this.dummyGroupIdentifier = dummyGroupIdentifier;
	}

	public boolean isPublicEntity()
	{
		return this.publicEntity;
	}

	public void setPublicEntity(boolean publicEntity)
	{
		this.publicEntity = publicEntity;
	}

	public String getConConnectorEntityDescription()
	{
		return this.conConnectorEntityDescription;
	}

	public void setConConnectorEntityDescription(String conConnectorEntityDescription)
	{
		if(conConnectorEntityDescription == null)
		{
			throw new NullArgumentException("conConnectorEntityDescription");
		}

		this.conConnectorEntityDescription = conConnectorEntityDescription;
	}

	public String getIconName()
	{
		return this.iconName;
	}

	public void setIconName(String iconName)
	{
		if(iconName == null)
		{
			throw new NullArgumentException("iconName");
		}

		this.iconName = iconName;
	}

	@Override
	public String toString()
	{
	    StringBuffer    sb      = new StringBuffer(this.getClass().getSimpleName());
	    
	    sb.append(" [label=");			    sb.append(this.label);
	    sb.append(", identifier="); 	sb.append(this.identifier);
	    sb.append(", entityclass="); 	sb.append(this.entityClass);
	    sb.append(", entitytype="); 	sb.append(this.entityType);
	    sb.append(", revisionnumber="); sb.append(this.revisionNumber);
	    sb.append(", icon=");		    sb.append(this.icon);
	    sb.append(", iconName=");		sb.append(this.iconName);
	    sb.append(", tag=");        	sb.append(this.tag);
	    sb.append(", templateRule="); 	sb.append(this.templateRule);
	    sb.append(", description=");    sb.append(this.description);
	    sb.append(", helptexts=");      sb.append(this.helpTexts);

	    // Only the model identifier is printed, which avoids dumping the whole model.
	    sb.append(", entityModel=");    sb.append((this.entityModel != null ? this.entityModel.getIdentifier() : "null"));

	    sb.append(", contextDefinitions=");      sb.append(this.contextDefinitions);

	    sb.append(", conConnector=");   sb.append(this.conConnector);
	    sb.append(", conInstance=");    sb.append(this.conInstance);
	    sb.append(", conConnectorEntity=");   sb.append(this.conConnectorEntity);
	    sb.append(", conUseMatchingMethod="); sb.append(this.conUseMatchingMethod);
	    sb.append(", conMatchingMethod=");    sb.append(this.conMatchingMethod);
	    sb.append(", conCachingAllowed=");    sb.append(this.conCachingAllowed);
	    sb.append(", conCachingStrategy=");   sb.append(this.conCachingStrategy);
	    sb.append(", conLifetime=");        sb.append(this.conLifetime);
	    sb.append(", conCronjobdate=");     sb.append(this.conCronJobDate);
	    
	    // The trailing newline puts each entity on its own line when lists of entities are
	    // printed.
	    sb.append("]\n");

	    return sb.toString();
	}
	
	
	/*
	 * Methods to create PluginConfig entities
	 */
    protected String getPluginConfigName()
    {
        return String.format(PLUGINCONFIG_NAME_PATTERN, getIdentifier());
    }

    // Builds the path of another entity in this entity's model and client. A client with a null or
    // empty label falls back to "Default".
    protected String getPluginConfigPath(String entityIdentifier)
    {
        EntityModel entityModel = getEntityModel();

        // The client object must have a non-null label, or the isEmpty call throws.
        String client = entityModel.getClient() != null && !entityModel.getClient().getLabel().isEmpty() ? entityModel.getClient().getLabel() : "Default" ;

        return String.format(PLUGINCONFIG_DEPENCENCY_PATH_PATTERN, "/pubserver/pluginconfig", client, entityModel.getIdentifier(), entityIdentifier);
    }

    // Builds the path of this entity itself. Only a null client falls back to "Default", so a
    // client with an empty label yields an empty path segment.
    public String getPluginConfigPath()
    {
        EntityModel entityModel = getEntityModel();

        String clientName = entityModel.getClient() == null ? "Default" : entityModel.getClient().getLabel();

        return String.format(PLUGINCONFIG_DEPENCENCY_PATH_PATTERN, "/pubserver/pluginconfig", clientName, entityModel.getIdentifier(), getIdentifier());
    }

    // Produces the config for this entity. The model is a PARENT dependency, a cord's source
    // bucket is a further PARENT, and each entity a bucket refers to is a SIBLING.
    public PluginConfig toPluginConfig()
    {
        logger.trace(getEntityModel().getIdentifier());
        logger.trace("Plugin config Name: {}", getPluginConfigName());

        // Create new pluginconfig object to return
        PluginConfig pluginConfig = new PluginConfig(getPluginConfigName(), Entity.class.getSimpleName(), getDescription(), this);

        logger.trace("subentityName: {}",getEntityModel().getPluginConfigPath());
        pluginConfig.putDependency(getEntityModel().getPluginConfigPath(), PluginConfigDependencyRestriction.PARENT );

        // If the entity is a cord, add a dependency to its source bucket
        if (this.getEntityClass().equals(Entity.ENTITYCLASS_CORD))
        {
            // The cast holds only if entityClass is "Cord" solely on EntityCord instances. Setting
            // "Cord" on another subclass throws ClassCastException here.
            EntityCord cord = (EntityCord)this;
            String    cordSourceBucketId = cord.getSourceBucket();
            // The source bucket is resolved in this cord's own model and client. An unset source
            // gives a path ending in "/.xml".
            String    cordPath           = getPluginConfigPath(cordSourceBucketId);

            logger.debug("cord dependency: {}", cordPath);
            
            pluginConfig.putDependency( cordPath, PluginConfigDependencyRestriction.PARENT);
        }

        // Add all entities which are associated with this bucket
        for (String dependencyName : getEntityDependencyNames())
        {
            String dependencyPath = getPluginConfigPath(dependencyName);

            pluginConfig.putDependency(dependencyPath, PluginConfigDependencyRestriction.SIBLING);
        }

        return pluginConfig;
    }
    
    // Returns an empty set for every class but Bucket. The match is case-sensitive, unlike
    // setEntityClass.
    public Set<String> getEntityDependencyNames() 
    {
        Set<String> dependencyNames = new HashSet<String>();

        if (this.getEntityClass().equals("Bucket")) 
        {
            // The cast holds only if entityClass is "Bucket" solely on EntityBucket instances.
            EntityBucket entityBucket = (EntityBucket) this;

            // The fields default to empty lists and the setters reject null. The checks cover
            // lists left null by JAXB binding.
            if (entityBucket.getContentEntities() != null) 
            {
                for (EntityDependency edep : entityBucket.getContentEntities()) 
                {
                    dependencyNames.add(edep.getDestinationEntity());
                }
            }

            if (entityBucket.getSubEntities() != null) 
            {
                for (EntityDependency edep : entityBucket.getSubEntities()) 
                {
                    dependencyNames.add(edep.getDestinationEntity());
                }
            }

            if (entityBucket.getCordEntities() != null) 
            {
                for (EntityDependency edep : entityBucket.getCordEntities()) 
                {
                    dependencyNames.add(edep.getDestinationEntity());
                }
            }
        }

        
        return dependencyNames;
    }

}
