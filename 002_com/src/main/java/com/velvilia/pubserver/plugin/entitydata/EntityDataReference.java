/*
 * Points to one stored entity by identifier, entity model id, entity id and a DataClass kind, and
 * maps to and from an entityDataReference XML element through JAXB, with the kind written as a
 * string by DataClassAdapter. getReferencedObject(String) resolves the target through the entity
 * manager the service locator returns for the session and caches it; the no-argument
 * getReferencedObject only reads that cache. The cache field is transient, so it is neither
 * serialized nor bound to XML, and a deserialized or unmarshalled copy starts unresolved and must
 * look the entity up again.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="entityDataReference")
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityDataReference implements PersistentData {

	private static final long serialVersionUID = -7788306499251997702L;
	
    @XmlAttribute
    private String identifier;

	@XmlAttribute
	private String entityModelId;
	
	@XmlAttribute
    private String entityId;

	@XmlElement(name="entityClassName")
	@XmlJavaTypeAdapter(EntityDataReference.DataClassAdapter.class)
	private Entity.DataClass entityClassName;
	
	/**
	 * Null means not yet resolved or the last lookup failed; once set, it is reused on every later
	 * call, whatever session is passed.
	 */
	private transient EntityData objectReference = null;
	
	public EntityDataReference(){}

	/**
	 * @param identifier
	 *            the identifier of this entity reference
	 * @param entityModelId
	 *            the entity model id of the referenced entity
	 * @param entityId
	 *            the id of the referenced entity
	 * @param entityClassName
	 *            the entity class of the referenced entity
	 */
	public EntityDataReference(String identifier,String entityModelId, String entityId, Entity.DataClass entityClassName) {
		// Stores all four values as given; unlike setEntityClassName, a null class is accepted
		// here and only fails later when getReferencedObject(String) switches on it.
		this.identifier=identifier;
		this.entityModelId = entityModelId;
		this.entityId =entityId;
		this.entityClassName=entityClassName;
	}
	
	@Override
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * 
	 * @return the entityModelId of the entity
	 */
	public String getEntityModelId (){
		return this.entityModelId;
	}
	
	public void setEntityModelId(String entityModelId){
		this.entityModelId = entityModelId;
	}
	
	
	/**
	 * 
	 * @return the entityId of the referenced entity
	 */
	public String getEntityId () {
		return this.entityId;
	}
	
	public void setEntityId(String entityId){
		this.entityId = entityId;
	}
	
	
	/**
	 * Never triggers a lookup, so it stays null until getReferencedObject(String) has succeeded.
	 */
	public EntityData getReferencedObject() {
		return objectReference;
	}

	/**
	 * 
	 * @return the entity class of the referenced entity
	 */
	public Entity.DataClass getEntityClassName(){
		return this.entityClassName;
	}
	
	public void setEntityClassName(Entity.DataClass entityClassName){
		if(entityClassName == null)
			throw new NullArgumentException("entityClassName");
		this.entityClassName = entityClassName;
	}
	
	/**
	 * Looks the target up only while the cache is empty; a missing entity manager, a failed lookup
	 * or a CORD or unmatched kind leaves the cache null and returns null, so the next call tries
	 * again. A null entityClassName makes the switch throw NullPointerException, which is not
	 * caught.
	 */
	public EntityData getReferencedObject(String sessionID){

		if(objectReference == null){
			PlannerAPIServiceLocator.ServiceLocatorEnum sle=PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;
			EntityManagerLocal em = PlannerAPIServiceLocator.ServiceLocatorEnum.getEntityManager(sessionID);
			
			if(em!=null){
				// An EntityManagerException from any lookup is caught and dropped below, so
				// callers get null instead of an exception and cannot tell a failed lookup from a
				// missing entity.
				try{

					switch(entityClassName){
					case BUCKET:
						// Lookup is by this reference's identifier and entityModelId, not
						// entityId, and only the first match is used; an empty result leaves
						// the reference null.
						objectReference = em.getEntityBucketsByIdentifier(sessionID, entityModelId, identifier, sessionID, null, "").get(0);
						break;
					case CONTENTMETADATA:
						objectReference = em.getEntityContentMetaDataByIdentifier(sessionID, entityModelId, identifier, sessionID, null, "").get(0);
						break;
					case CORD:
						// No lookup exists for cords, so a CORD reference resolves to null and
						// repeats this switch on each call.
						objectReference = null;
						break;
					case KEYVALUE:
						objectReference = em.getEntityKeyValuesByIdentifier(sessionID, entityModelId, identifier, sessionID, null, "").get(0);
						break;
					case MEDIAASSET:
						objectReference = em.getEntityMediaAssetsByIdentifier(sessionID, entityModelId, identifier, sessionID, null, "").get(0);
						break;
					case PLANNING:
						objectReference = em.getEntityPlanningsByIdentifier(sessionID, entityModelId, identifier, sessionID, null, "").get(0);
						break;
					case PRICE:
						objectReference = em.getEntityPricesByIdentifier(sessionID, entityModelId, identifier, sessionID, null, "").get(0);
						break;
					case TABLEDATA:
						objectReference = em.getEntityTableDataByIdentifier(sessionID, entityModelId, identifier, sessionID, null, "").get(0);
						break;
					case TEXT:
						objectReference = em.getEntityTextsByIdentifier(sessionID, entityModelId, identifier, sessionID, null, "").get(0);
						break;
					default:
						objectReference = null;
						break;
						
					}
				}catch(EntityManagerException eme){
				}catch(IndexOutOfBoundsException ioobe){
				}
			}
		}
		return objectReference;
	}

	/**
	 * Leaves out entityModelId and the class kind.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("EntityDataReference [entityId=");
		builder.append(entityId);
		builder.append(", identifier=");
		builder.append(identifier);
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Adapter class which converts the entityClassName to String for XML.
	 * 
	 */
	static class DataClassAdapter extends XmlAdapter<String, Entity.DataClass> {

		@Override
		public String marshal(Entity.DataClass arg0) throws Exception {
			return arg0.getXmlName();
		}

		@Override
		public Entity.DataClass unmarshal(String arg0) throws Exception {
			return Entity.DataClass.fromXmlName(arg0);
		}

	}

}
