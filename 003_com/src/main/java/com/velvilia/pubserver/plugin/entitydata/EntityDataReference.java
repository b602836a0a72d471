/*
 * Points at one entity data item by identifier, entity model id, entity id and data class, stored
 * as JPA columns and written as XML. getReferencedObject turns this pointer into the item itself.
 * It asks the entity manager found through the service locator for items of the matching data
 * class, then caches the first hit in a field that is neither persisted nor marshalled.
 * DataClassAdapter converts the data class to and from its XML name, so the XML carries a string
 * instead of the enum constant.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.Entity.DataClass;
import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator.ServiceLocatorEnum;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.annotations.Index;

@XmlRootElement(name = "entityDataReference")
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityDataReference implements PersistentData {

	private static final long serialVersionUID = -7788306499251997702L;	

	/**
	 * Indexed but not unique, so several references may point at items with the same identifier.
	 */
	@XmlAttribute
	@Basic
	@Column(name="IDENTIFIER", length=255)
    @Index(unique=false)
	private String identifier;
	@XmlAttribute
	@Basic
	@Column(name="ENTITY_MODEL_ID", length=255)
	private String entityModelId;
	@XmlAttribute
	@Basic
	@Column(name="ENTITY_ID", length=255)
	private String entityId;
	/**
	 * Marshalled through DataClassAdapter as the data class's XML name; it also selects which
	 * lookup method getReferencedObject calls.
	 */
	@XmlElement(name = "entityClassName")
	@XmlJavaTypeAdapter(value=DataClassAdapter.class)
	private DataClass entityClassName;
	/**
	 * Cache for getReferencedObject. It is transient for both JPA and JAXB, so it starts as null
	 * after loading or unmarshalling, and the first call after that runs the lookup again.
	 */
	@Transient
	@XmlTransient
	private EntityData objectReference = null;
	
	public EntityDataReference() {
		
	}
	
	/**
	 * Stores the four values as given, with none of the null checking that setEntityClassName
	 * does.
	 */
	public EntityDataReference(String identifier, String entityModelId, String entityId,
			DataClass entityClassName) {
		super();
		this.identifier = identifier;
		this.entityModelId = entityModelId;
		this.entityId = entityId;
		this.entityClassName = entityClassName;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getEntityModelId() {
		return entityModelId;
	}

	public void setEntityModelId(String entityModelId) {
		this.entityModelId = entityModelId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public DataClass getEntityClassName() {
		return entityClassName;
	}

	public void setEntityClassName(DataClass entityClassName) {
		// Rejects null with NullArgumentException and leaves the previous value in place.
		if(entityClassName == null)
			throw new NullArgumentException("entityClassName");
		this.entityClassName = entityClassName;
	}

	/**
	 * Once a lookup yields an item, that item is cached and returned on every later call, whatever
	 * sessionID is passed. A failed lookup leaves the cache null, so the next call queries again;
	 * failures include no entity manager, an EntityManagerException, an empty result, a CORD class
	 * and an unhandled class. Lookups use entityModelId and identifier; entityId is not passed.
	 */
	public EntityData getReferencedObject(final String sessionID) {
	
		if(null == this.objectReference) {
			ServiceLocatorEnum sle = ServiceLocatorEnum.INSTANCE;
			EntityManagerLocal entityManager = ServiceLocatorEnum.getEntityManager(sessionID);
			// Without an entity manager for this session, the method returns null and caches
			// nothing.
			if(entityManager != null) {
				try {
					// Each lookup takes the first match only; an empty result list leaves the
					// reference null.
					switch(this.entityClassName) {
						case BUCKET:
							this.objectReference = (EntityData)entityManager.getEntityBucketsByIdentifier(sessionID, this.entityModelId, this.identifier, sessionID, null, "").get(0);
							break;
						case CONTENTMETADATA:
							this.objectReference = (EntityData)entityManager.getEntityContentMetaDataByIdentifier(sessionID, this.entityModelId, this.identifier, sessionID, null, "").get(0);
							break;
						// Cords are never looked up, so a CORD reference always resolves to null.
						case CORD:
							this.objectReference = null;
							break;
						case KEYVALUE:
							this.objectReference = (EntityData)entityManager.getEntityKeyValuesByIdentifier(sessionID, this.entityModelId, this.identifier, sessionID, null, "").get(0);
							break;
						case MEDIAASSET:
							this.objectReference = (EntityData)entityManager.getEntityMediaAssetsByIdentifier(sessionID, this.entityModelId, this.identifier, sessionID, null, "").get(0);
							break;
						case PLANNING:
							this.objectReference = (EntityData)entityManager.getEntityPlanningsByIdentifier(sessionID, this.entityModelId, this.identifier, sessionID, null, "").get(0);
							break;
						case PRICE:
							this.objectReference = (EntityData)entityManager.getEntityPricesByIdentifier(sessionID, this.entityModelId, this.identifier, sessionID, null, "").get(0);
							break;
						case TABLEDATA:
							this.objectReference = (EntityData)entityManager.getEntityTableDataByIdentifier(sessionID, this.entityModelId, this.identifier, sessionID, null, "").get(0);
							break;
						case TEXT:
							this.objectReference = (EntityData)entityManager.getEntityTextsByIdentifier(sessionID, this.entityModelId, this.identifier, sessionID, null, "").get(0);
							break;
						default:
							this.objectReference = null;
							break;
					}
				} catch(EntityManagerException e) {
					// nop
				} catch(IndexOutOfBoundsException e) {
					// nop
				}
			}
		}
		return objectReference;
	}

	// 'DataClass' adapter
	static class DataClassAdapter extends XmlAdapter<String, DataClass> {
		
		/**
		 * Writes the data class as its XML name, the form that unmarshal reads back through
		 * fromXmlName.
		 */
		@Override
		public String marshal(DataClass dataClass) throws Exception {
			return dataClass.getXmlName();
		}
		
		@Override
		public DataClass unmarshal(String xmlName) throws Exception {
			return Entity.DataClass.fromXmlName(xmlName);
		}
		
	}
	
}
