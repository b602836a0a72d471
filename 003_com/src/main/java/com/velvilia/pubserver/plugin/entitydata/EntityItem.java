/*
 * Describes one push operation for a single entity data item. It holds an insert, update or delete
 * command together with the item, its identifiers, an optional field patch and a Context, plus a
 * Status and message once processed. The static factories check their arguments and build items
 * through the private constructor. The update factory that takes two values derives its patch with
 * createPatch, which uses reflection to compare the fields listed in the value class's XmlType
 * propOrder. Getters for class, identifiers and context fall back to the carried value when their
 * own field is null, and setConnectorEntity pushes a connector entity down into the value and
 * every nested item reached from it.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.Entity.DataClass;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.PushCommand;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.json.bind.annotation.JsonbProperty;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "item")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "entityItem",
	propOrder = {
	    "command",
	    "context",
	    "entityClass",	
	    "entityIdentifier",
		"identifier",
		"value",
		"patch",
		"status",
		"message"
	}
)
@XmlSeeAlso({ ConnectorPersistRemote.EntityDataRecord.class, ConnectorPersistRemote.EntityDataRecord4Update.class })
public class EntityItem implements Serializable {
	
	private static final long serialVersionUID = 8548001589048811506L;
	
	private final static String DATACLASS_CANNOT_EMPTY = "dataClass argument cannot be empty.";
	
	// item1 must be of item2's class or a subclass of it, otherwise IllegalArgumentException is
	// thrown. Property names come from the XmlType propOrder of item2's class, and each is read
	// with getDeclaredField, so a listed property not declared on that class itself fails with
	// IllegalArgumentException. The result maps each property whose values differ by equals to
	// item2's value; for example, title "A" versus "B" and price 5 versus 5 give {title="B"}.
	public static Map<String, Object> createPatch(EntityData item1, EntityData item2){
		if(item1 == null || item2 == null || !item2.getClass().isAssignableFrom(item1.getClass())) {
			throw new IllegalArgumentException("Item1 or item2 arguments cannot be null and must be of same type to create a diff: item1="+item1+", item2="+item2);
		}
		// add the difference - properties changing between item1 and item2 into patch.
		Map<String, Object> params = new HashMap<>();
		@SuppressWarnings("unchecked")
		Class<? extends EntityData> clazz = (Class<? extends EntityData>) item2.getClass();
		XmlType xmlType = clazz.getAnnotation(XmlType.class);
		for(String property : xmlType.propOrder()) {
			Object actualValue, expectedValue;
			try {
				Field f = clazz.getDeclaredField(property);
				f.setAccessible(true);
				actualValue = f.get(item1);
				expectedValue = f.get(item2);
				// Accessibility is switched off again once both values have been read.
				f.setAccessible(false);
			} catch(ReflectiveOperationException | SecurityException e) {
				throw new IllegalArgumentException("Failed to read property '"+property+"' from item '"+item1+"' when preparing diff.", e);
			}
			// Two nulls count as equal and add nothing. A value in item1 that becomes null in
			// item2 is recorded as an entry whose key is present with a null value.
			if(actualValue == null) {
				if(expectedValue != null) {
					params.put(property, expectedValue);
				}
			} else {
				if(!actualValue.equals(expectedValue)) {
					params.put(property, expectedValue);
				}
			}		
		}
		return params;
	}
	
	// Each constant carries a readable description, which getMessage returns.
	public enum Status {

		DELETED("A record was deleted."), 
		EXCEPTION("The proposed change was tried but failed. A rollback could not be accomplished or failed."), 
		FAILED("The proposed change was tried but failed. A rollback was successful."), 
		INSERTED(
				"A new record was inserted. Probably a new identifier was generated and can be read via value.getIdentifier(). This may be the result of an UPDATE or UPSERT operation."),		
		PROCESSING("Connector has started processing but not yet finished. E.g. Database transaction was started BEGIN but COMMIT has not completed yet."), 
		UPDATED(
				"An existing record was updated. Identifier will be the same, but value.getVersion() may have been changed. This may be the result of an UPDATE or UPSERT operation."), 
		UPSERTED(
				"The data have been placed into the content system. We have no information whether the entry was updated or inserted or whether we have a new identifier.");

		private String message;

		private Status(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	};
	
	/* static factory */
	
	public static EntityItem instanceForDelete(Class<? extends EntityData> entityClass, String entityIdentifier, String identifier, Context context) {
		// Only entityClass and identifier are required here; entityIdentifier and context may be
		// null, and the item carries no value or patch.
		if(entityClass == null) {
			throw new IllegalArgumentException(DATACLASS_CANNOT_EMPTY);
		}		
		if(identifier == null) {
			throw new IllegalArgumentException("identifier argument cannot be empty.");
		}
		return new EntityItem(PushCommand.DELETE, entityClass, entityIdentifier, identifier, null, null, context);
	}
	
	// Maps the data class to its entity class and delegates, so the same identifier check applies.
	public static EntityItem instanceForDelete(DataClass dataClass, String entityIdentifier, String identifier, Context context) {
		if(dataClass == null) {
			throw new IllegalArgumentException(DATACLASS_CANNOT_EMPTY);
		}
		return instanceForDelete(dataClass.getEntityClass(), entityIdentifier, identifier, context);
	}
	
	// Takes class, identifiers and context from the value; the delegate rejects a value whose
	// getIdentifier returns null.
	public static EntityItem instanceForDelete(EntityData value) {
		if(value == null) {
			throw new IllegalArgumentException("value argument cannot be empty.");
		}
		return instanceForDelete(value.getClass(), value.getEntityIdentifier(), value.getIdentifier(), value.getContext());
	}
	
	// The whole value is carried and no identifier check is made, so the value's identifier may be
	// null.
	public static EntityItem instanceForInsert(EntityData value) {
		if(value == null) {
			throw new IllegalArgumentException("Value argument cannot be empty.");
		}
		return new EntityItem(PushCommand.INSERT, value.getClass(), value.getEntityIdentifier(), value.getIdentifier(), value, null, value.getContext());
	}

	// An empty patch map is accepted and only null is rejected; as in the delete factory, the item
	// carries no value.
	public static EntityItem instanceForUpdate(Class<? extends EntityData> entityClass, String entityIdentifier, String identifier, Map<String, Object> patch, Context context) {
		if(entityClass == null) {
			throw new IllegalArgumentException(DATACLASS_CANNOT_EMPTY);
		}		
		if(identifier == null) {
			throw new IllegalArgumentException("identifier argument cannot be empty.");
		}
		if(patch == null) {
			throw new IllegalArgumentException("patch argument cannot be empty.");
		}
		return new EntityItem(PushCommand.UPDATE, entityClass, entityIdentifier, identifier, null, patch, context);
	}

	// Maps the data class to its entity class and delegates, so the identifier and patch checks
	// still apply.
	public static EntityItem instanceForUpdate(DataClass dataClass, String entityIdentifier, String identifier, Map<String, Object> patch, Context context) {
		if(dataClass == null) {
			throw new IllegalArgumentException(DATACLASS_CANNOT_EMPTY);
		}
		return instanceForUpdate(dataClass.getEntityClass(), entityIdentifier, identifier, patch, context);
	}
	
 	// Has no null checks of its own; createPatch throws IllegalArgumentException for a null or
 	// mismatched pair. Class, identifiers and context come from oldValue, the patch holds
 	// newValue's differing fields, and no value is carried.
 	public static EntityItem instanceForUpdate(EntityData oldValue, EntityData newValue) {
			
		Map<String, Object> patch = createPatch(oldValue, newValue);
		
		return new EntityItem(PushCommand.UPDATE, oldValue.getClass(), oldValue.getEntityIdentifier(), oldValue.getIdentifier(), null, patch, oldValue.getContext());
	}
	
	
	
	/* fields */
	
	@XmlAttribute private PushCommand command;
	// Java-transient, so it is left out of both Java serialization and JAXB's field binding; it is
	// set through setConnectorEntity.
	private transient ConnectorEntity connectorEntity;
	// Not serialized; getDataClass recomputes it from the entity class when it is null, as after
	// deserialization or the no-arg constructor.
	private transient DataClass dataClass;
	// Written under the name class in both XML and JSON-B.
	@XmlAttribute(name = "class") @JsonbProperty("class")  private Class<? extends EntityData> entityClass;
	@XmlAttribute private String entityIdentifier;
	@XmlAttribute private String identifier;
	@XmlAttribute private String message;
	@XmlElement(name = "patch") private Map<String, Object> patch;
	@XmlAttribute private Status status;
	// The item is written as the element of its concrete type, for example a Price as price, and
	// is read back by matching that element name.
	@XmlElementRefs(
		{
			@XmlElementRef(name = "bucket",         type = Bucket.class),
			@XmlElementRef(name = "contentMetaData",type = ContentMetaData.class),
			@XmlElementRef(name = "cord",           type = Cord.class), 
			@XmlElementRef(name = "keyValue",       type = KeyValue.class),
			@XmlElementRef(name = "mediaAsset",     type = MediaAsset.class),
			@XmlElementRef(name = "planning",       type = Planning.class),
			@XmlElementRef(name = "price",          type = Price.class),
			@XmlElementRef(name = "tableData",      type = TableData.class),
			@XmlElementRef(name = "text",           type = Text.class)
		}
	) private EntityData value;
	@XmlElement(name = "context") private Context context;
	
	/* constructor */
	
	public EntityItem() {
		super();
	}
	
	// dataClass is derived from clazz here; status, message and connectorEntity stay null until
	// something sets them.
	private EntityItem(final PushCommand command, final Class<? extends EntityData> clazz, final String entityIdentifier, final String identifier, final EntityData value, final Map<String, Object> patch, Context context) {	
		super();
		this.command = command;
		this.dataClass = Entity.DataClass.forEntityClass(clazz);
		this.entityClass = clazz;
		this.entityIdentifier = entityIdentifier;
		this.identifier = identifier;
		this.value = value;
		this.patch = patch;
		this.context = context;
	}
	
	/* getter */
	
	public PushCommand getCommand() {
		return command;
	}
	
	public ConnectorEntity getConnectorEntity() {
		return this.connectorEntity;
	}
	
	// Excluded from Jackson output. A stored data class wins; otherwise it is derived from
	// getEntityClass, which may itself fall back to the value.
	@JsonIgnore
	public DataClass getDataClass() {
		return dataClass == null && getEntityClass() != null ? Entity.DataClass.forEntityClass(getEntityClass()) : dataClass;
	}

	public Class<? extends EntityData> getEntityClass() {
		// An explicitly stored field wins, and the value is consulted only when the field is null,
		// for example when an unmarshalled item lacks the class attribute but carries a value.
		return entityClass == null && value != null ? value.getClass() : entityClass;
	}
	
	public String getEntityIdentifier() {
		return entityIdentifier == null && value != null ? value.getEntityIdentifier() : entityIdentifier;
	}
	
	public String getIdentifier() {
		return identifier == null && value != null ? value.getIdentifier() : identifier;
	}

	public String getMessage() {
		return message;
	}

	public Map<String, Object> getPatch() {
		return patch;
	}

	public Status getStatus() {
		return status;
	}

	public EntityData getValue() {
		return value;
	}

	public Context getContext() {
		return context == null && value != null ? value.getContext() : context;
	}

	/* setter */
	
	public void setConnectorEntity(ConnectorEntity p) {
		// Only the value present now is updated; a value set later with setValue does not receive
		// the connector entity, so call this after setValue.
		this.connectorEntity = p;
		this.setConnectorEntityToValue(this.value, p);
	}
	
	// Dispatches on the concrete type. Buckets and cords walk all their children, while the other
	// handled types set their own connector entity and recurse into their content metadata. Types
	// not listed here, and null, are left unchanged.
	private void setConnectorEntityToValue(EntityData ed, ConnectorEntity p) {
		if(ed != null) {
			if(ed instanceof Bucket) {
				this.setConnectorEntityToBucket((Bucket)ed, p);
			} else if(ed instanceof ContentMetaData) {
				((ContentMetaData)ed).setConnectorEntity(p);
				this.setConnectorEntityToValue(((ContentMetaData)ed).getContentMetaData(), p);
			} else if(ed instanceof Cord) {
				this.setConnectorEntityToCord((Cord)ed, p);
			} else if(ed instanceof KeyValue) {
				((KeyValue)ed).setConnectorEntity(p);
				this.setConnectorEntityToValue(((KeyValue)ed).getContentMetaData(), p);
			} else if(ed instanceof MediaAsset) {
				((MediaAsset)ed).setConnectorEntity(p);
				this.setConnectorEntityToValue(((MediaAsset)ed).getContentMetaData(), p);
			} else if(ed instanceof Price) {
				((Price)ed).setConnectorEntity(p);
				this.setConnectorEntityToValue(((Price)ed).getContentMetaData(), p);
			} else if(ed instanceof TableData) {
				((TableData)ed).setConnectorEntity(p);
				this.setConnectorEntityToValue(((TableData)ed).getContentMetaData(), p);
			} else if(ed instanceof Text) {
				((Text)ed).setConnectorEntity(p);
				this.setConnectorEntityToValue(((Text)ed).getContentMetaData(), p);
			}
		}
	}
	
	private void setConnectorEntityToValue(List<? extends EntityData> list, ConnectorEntity p) {
		for(EntityData ed : list) {
			this.setConnectorEntityToValue(ed, p);
		}
	}
	
	// Sub-buckets go through this same method, so the whole bucket tree below b is covered.
	private void setConnectorEntityToBucket(Bucket b, ConnectorEntity p) {
		b.setConnectorEntity(p);
		this.setConnectorEntityToValue(b.getContentMetaData(), p);
		this.setConnectorEntityToValue(b.getCords(), p);
		this.setConnectorEntityToValue(b.getKeyValues(), p);
		this.setConnectorEntityToValue(b.getMediaAssets(), p);
		this.setConnectorEntityToValue(b.getMetaData(), p);
		this.setConnectorEntityToValue(b.getPrices(), p);
		this.setConnectorEntityToValue(b.getSubBuckets(), p);
		this.setConnectorEntityToValue(b.getTableData(), p);
		this.setConnectorEntityToValue(b.getTexts(), p);
	}
	
	// Both the content bucket and the destination bucket are walked, so buckets reached through a
	// cord also receive the connector entity.
	private void setConnectorEntityToCord(Cord c, ConnectorEntity p) {
		c.setConnectorEntity(p);
		this.setConnectorEntityToValue(c.getContentMetaData(), p);
		this.setConnectorEntityToValue(c.getMetaData(), p);
		this.setConnectorEntityToValue(c.getContentBucket(), p);
		this.setConnectorEntityToValue(c.getDestinationBucket(), p);
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
	
	// Replaces the value only; the stored identifiers, class, data class and connector entity are
	// not updated to match.
	public void setValue(EntityData value) {
		this.value = value;
	}

	/* object */
	
	@Override
	public String toString() {
		// Message, context and data class are left out, and the entity class is shown by its
		// simple name only.
		return "EntityItem [command=" + command + ", status=" + status + ", entityClass=" + (entityClass == null ? null : entityClass.getSimpleName())
				+ ", entityIdentifier=" + entityIdentifier + ", identifier=" + identifier + ", value=" + value + ", patch=" + patch + "]";
	}

}
