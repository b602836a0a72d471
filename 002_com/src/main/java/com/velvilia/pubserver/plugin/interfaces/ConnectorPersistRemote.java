package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.entity.ProposedEntities;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Data;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This interface provides functions for inserting, updating and deleting and
 * searching for entities in a plugin-specific data persistence layer (e.g. a DB
 * or a CMS or PIM system).
 */
@Remote
public interface ConnectorPersistRemote extends PluginControl {

	/**
	 * Inserts the specified item as a new entity in the persistent store.
	 * The specified {@link EntityItem} is expected to implement at least the minimum criteria by identifying the model
	 * type of its new entity through the model it is reTagged to.
	 * After a successful insert, the fully qualified identifier of the new entry
	 * will be returned as new item in the item.getIdentifiers() list.
	 * 
	 * @param item
	 *            The item, which is to be inserted.
	 * @return An item, containing at least one identifier with
	 *         {@link Identifier#getModel()} and
	 *         {@link Identifier#getInstance( )} both not null and
	 *         {@link Identifier#getIdentifier()} not null or empty.
	 *         {@link EntityItem#getAffectedRows( )} not null.
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	public EntityItem persist(final EntityItem item) throws ConnectorException;

	/**
	 * @see #persist(EntityItem)
	 *
	 * @param data
	 *            the definition of the new entity
	 * @return the created entity
	 * @throws ConnectorException
	 *             if anything went wrong.
	 * @see Data
	 * @see EntityData
	 */
	@Deprecated
	public EntityData persist(final EntityData data) throws ConnectorException;

	/**
	 * @see #persist(EntityItem)
	 * @param items
	 *            List of items to perform 'insert' on.
	 * @return List of persisted items
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	public List<EntityItem> persistItems(final List<EntityItem> items) throws ConnectorException;

	/**
	 * @see #persist(EntityData)
	 * @param dataList
	 *            List of EntityData to perform 'insert' on.
	 * @return List of created entities
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	@Deprecated
	public List<EntityData> persistList(final List<EntityData> dataList) throws ConnectorException;

	/**
	 * 
	 * @param files
	 *            List of serialized EntityDataList
	 * @return List of created entities
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	@Deprecated
	public List<EntityItem> persistListFromSerializedFiles(final List<String> files) throws ConnectorException;

	/**
	 * Updates the specified {@link EntityItem} in the persistent store.
	 * The specified {@link EntityItem} is expected to implement at least the minimum criteria by identifying the model
	 * type of its new entity through the model it is reTagged to.
	 * After a successful update, the fully qualified identifier of the
	 * updated entry will be returned as new item in the item.getIdentifiers()
	 * list.
	 * 
	 * @param item
	 *            The item, which is to be updated.
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	public boolean merge(final EntityItem item) throws ConnectorException;
	/**
	 * Deprecated counterpart of merge(EntityItem), taking a class/identifier record plus a map of
	 * new attribute values instead of an EntityItem.
	 */
	@Deprecated
	public boolean merge(final EntityDataRecord4Update dataRecord) throws ConnectorException;

	/**
	 * This method will be error tolerant across items. So if one operation
	 * fails continue with the rest.
	 * 
	 * @param items
	 *            an list of items. For each of which {@link #merge(EntityItem)} layer with specified parameters.
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	public boolean mergeItems(final List<EntityItem> items) throws ConnectorException;

	/**
	 * 
	 * @param list
	 *            a list EntityDataRecord4Update. For each of which {@link #merge(EntityDataRecord4Update)} layer with specified parameters.
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	@Deprecated
	public boolean mergeList(final List<EntityDataRecord4Update> list) throws ConnectorException;

	/**
	 * Deletes the entity identified by the {@link Identifier}s of the given {@link EntityItem} 
	 * in the persistent store.
	 * 
	 * @param item
	 *            {@link EntityItem} , which are to be deleted. On execution
	 *            of the delete function the table is identified by the object
	 *            class name and the entries by the database identifier in the
	 *            same class.
	 * @return <code>true</code> if at least one entity has been removed; otherwise <code>false</code>
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	public boolean remove(final EntityItem item) throws ConnectorException;
	/**
	 *
	 * @param ident
	 *            {@link EntityDataRecord} , which are to be deleted. On execution
	 *            of the delete function the table is identified by the object
	 *            class name and the entries by the database identifier in the
	 *            same class.
	 * @return False if the object is not sent to the peristent store otherwise
	 *         true.
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	public boolean remove(final EntityDataRecord ident) throws ConnectorException;

	/**
	 * This method will be error tolerant across identifiers. So if one remove
	 * fails continue with the rest. For each identifiers layer {@link #remove(EntityDataRecord)}
	 * will be executed.<br>
	 * If one of execution fails, return value will be false.
	 * 
	 * @param items
	 *            Items, which are to be cleaned up.
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	public boolean removeItems(final List<EntityItem> items) throws ConnectorException;

	/**
	 * @see #removeItems(List)
	 * @param dbIdentifiers
	 *            Identifiers, which are to be cleaned up.
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	@Deprecated
	public boolean removeList(final List<EntityDataRecord> dbIdentifiers) throws ConnectorException;

	/**
	 * Commit the specified {@link EntityItem}s to the underlying data source.<br/>
	 * The caller controls the model type of the provided entity items and is responsible to set the appropriate values
	 * to the attributes in each item. For each of the items in the specified list the same behavior as described in
	 * {@link #persist(EntityItem)} will be applied. However, a failed perist action for a particular 
	 * item will <i> not </i> abandon the entire list. Therefore 
	 * each items resulting from this method should be checked for any exceptions by making use of
	 * {@link EntityItem#hasExceptions()} and/or {@link EntityItem#getTransactionExceptions()}.
	 * @param items
	 *            The list of items which are required to be committed.
	 * @return A list of items which have been committed resulting from
	 *         the given list of items. Each item may contain exceptions
	 *         using {@link EntityItem#addExceptions(List)} in case of a 
	 *         processing failure.
	 * @throws ConnectorException
	 *             in case of a communication failure with the persistent store.
	 */
	public List<EntityItem> commitItems(final List<EntityItem> items) throws ConnectorException;

	/**
	 * Returns the next {@link EntityDataRecord#getIdentifier()} to be used for the given category. This id 
	 * should be used as part of the fully qualified entity {@link Identifier#getIdentifier() identifier} string
	 * when creating new entities in the plugins data persistence.
	 * 
	 * @param category
	 *            EntityData.class entity to be used for generating next id.
	 * @return next identifier of the category entity
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */ 
	@Deprecated
	public String getNextIdentifier(final Class<?> category) throws ConnectorException;

	/**
	 * Execute the given native data source expression (sql, native search, ...).
	 * @param nativeCall The expression to be executed.
	 * @return the number of affected entities.
	 * @throws ConnectorException in case of any execution error.
	 */
	@Deprecated
	int executeNativeCall(final String nativeCall) throws ConnectorException;

	/**
	 * Execute the given native data source query expression (sql, native search, ...).
	 * @param query The query to be executed.
	 * @param resultClass the class of the query result, which is to be mapped from the underlying data source
	 * @return A List of {@code <T>}, based on the given query result class.
	 * @throws ConnectorException in case of any execution error.
	 */
	@Deprecated
	<T, J> List<T> executeNativeQuery(final String query, final Class<J> resultClass) throws ConnectorException;

	/**
	 * Lists all categories (contexts) with an indication of the operations that can be executed on these categories.
	 * @return {@link List} of {@link Context}s.
	 * @throws NotImplementedException if the connector does not have a list of contexts available, since they are dynamically created / determined (e.g. PIM, PAM, ...).
	 * @throws DataSourceException if a context provider / data source cannot be connected.
	 * @throws ConnectorException in case of any other error.
	 */
	public List<Context> getContextList() throws NotImplementedException, DataSourceException, ConnectorException;

	/**
	 * Retrieves the collection of data objects of the given category, optionally limited
	 * by a set of attribute specific filter values.
	 * @param filter attribute specific filter values.
	 * @param category the category of the data objects to be retrieved.
	 * @param resultClass the class of the data objects to be retrieved.
	 * @return A {@link List} of {@link EntityData}, corresponding to the given category.
	 * @throws ConnectorException in case of any execution / processing error.
	 */
	@Deprecated
	public List<EntityData> getObjectList(final Map<String, Object> filter, final String category, final Class<EntityData> resultClass) throws ConnectorException;
	
	/**
	 * Use this generic function to call a method of your implementation of {@link ConnectorPersistRemote}.
	 * <b>If you must call this function you most likely introduced a design mistake.</b>
	 * 
	 * @param methodName
	 *            to call
	 * @param argumentTypes
	 *            expected list of parameter types of the method to be called.
	 * @param arguments
	 *            list of arguments for the method call.
	 * @return list of return values. May be empty but not null.
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	@Deprecated
	List<Object> callMethodByName(final String methodName, final Class<?>[] argumentTypes, final Object[] arguments) throws ConnectorException;

	/**
	 * Inserts the specified item as a new entity in the persistent store.
	 * The specified {@link EntityData} is expected to implement at least the minimum criteria by identifying the model
	 * type of its new entity through the class type reference.<br>
	 * After the successful the service will update the data identifier in the given object.
	 *
	 * @param data
	 *            attributes for new entry definition
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	@Deprecated
	public void insert(final EntityData data) throws ConnectorException;

	/**
	 * Updates an entry in the database.
	 * The object name important for identifying the modifying table for the
	 * object ID and the update values.
	 * @param dataRecord
	 *            List of attributes that need to be changed referred by the
	 *            object class name. The EntityData consists
	 *            of an identifier as well as a class type. Map contains
	 *            attribute name as key and his value. In addition, setting this
	 *            value to zero length String, null or not calling set method at
	 *            all will leave it unchanged. In order to perform a update of
	 *            the attribute use key for 'attribute name' and number 0 for the
	 *            second value.
	 * @throws ConnectorException
	 *             if anything went wrong.
	 */
	@Deprecated
	public void update(final EntityDataRecord4Update dataRecord) throws ConnectorException;

	/**
	 * Receives a list of proposed entities for the specified model type. Proposed entities are special entities which
	 * are considered as new within the PubServers domain but already existing in the data source. Based on a general construction strategy for 
	 * entity identifiers, the plugin determines whether the entities already exist in the underlying
	 * data source or need to be constructed.<br/>
	 * A suggested identifier construction pattern is: '{@code <model>:<instance>>:<PS_IDENTIFIER_PREFIX>}[_]{@code <identifier>}'<br/>
	 * e.g. match: [Product:ExampleDB:PS_count_21] &lt;-&gt; [Product:ExampleDB:PS_count_21], no match: [Product:ExampleDB:IDX-19] &lt;-&gt; [Product:ExampleDB:PS_count_20].
	 * 
	 * @param model
	 *            The model type for which proposed entities should be collected or constructed.
	 * 
	 * @return an instance of {@link ProposedEntities}. The specified model will be contained within every {@link ProposedEntity} identifier and therefore
	 * only the instance (e.g. catalog, database, ...) will be set in the {@link ProposedEntities} instance.
	 * 
	 * @throws ConnectorException
	 *             if there is some unexpected communication error with the data source / persistence layer.
	 */
	public ProposedEntities getProposedEntities(final String model) throws ConnectorException;

	/**
	 * Receives a list of data source specific origins for imported objects.
	 * This list is used to define the origin where any new created objects through the
	 * proposed entities service came from. So this uniquely identifies the data source / plugin / data source,
	 * from which the proposed entities come from.
	 *
	 * @return list of origins or empty Array if data source doesn't allow
	 *         differentiated origins.
	 * @throws ConnectorException
	 */
	public List<String> getOrigins() throws ConnectorException;

	/**
	 * Utility class to return information about an entry in a table.<br/>
	 * <b>This class is deprecated</b>: use EntityData instead.
	 * 
	 * @deprecated
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = {"clazz", "identifier"})
	@Deprecated
	public static class EntityDataRecord implements Serializable {
		// Fixed serial version so serialized records sent through the remote interface stay
		// compatible between client and server builds.
		private static final long serialVersionUID = -2831280847804996188L;

		/**
		 * Constructor for empty class
		 */
		public EntityDataRecord() {}

		/**
		 * Constructor to directly set all values
		 * 
		 * @param clazz
		 *            Object class (category) to identify the table in the
		 *            database.
		 * @param identifier
		 *            identifier within in the object table.
		 */
		public EntityDataRecord(final Class<?> clazz, final String identifier) {
			this.clazz = clazz;
			this.identifier = identifier;
		}

		/**
		 * Constructor for object EntityData
		 * 
		 * @param obj
		 *            EntityData object to parse identifiers from
		 */
		public EntityDataRecord(EntityData obj) {
			// Takes the runtime class of the given object, so a subclass of EntityData is recorded
			// as that subclass and not as EntityData; a null obj throws NullPointerException here.
			clazz = obj.getClass();
			identifier = obj.getIdentifier();
		}

		// Marshalled as the XML attribute "class", which is a reserved word in Java, so the field
		// has to be named clazz; the name is listed in propOrder under the field name.
		@XmlAttribute(name = "class")
		private Class<?> clazz = null;

		@XmlAttribute
		private String identifier = null;

		/**
		 * @return get Object class
		 */
		public Class<?> getClazz() {
			return clazz;
		}

		/**
		 * @param clazz
		 *            Object class to set
		 */
		public void setClazz(final Class<?> clazz) {
			this.clazz = clazz;
		}

		/**
		 * @return identifer string
		 */
		public String getIdentifier() {
			return identifier;
		}

		/**
		 * @param identifier
		 *            entry to be associated with the object class
		 */
		public void setIdentifier(final String identifier) {
			this.identifier = identifier;
		}

		// Prints the record's own class name (EntityDataRecord or EntityDataRecord4Update), not
		// the stored clazz, followed by "|" and the identifier.
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(getClass().getName()).append("|").append(identifier);

			return builder.toString();
		}
	}

	/**
	 * Utility class to return information about a plugin data entry.<br/>
	 * <b>This class is deprecated</b>: use EntityData instead.
	 * 
	 * @deprecated
	 */
	@XmlType(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = { "values" })
	@XmlAccessorType(XmlAccessType.FIELD)
	@Deprecated
	public static class EntityDataRecord4Update extends EntityDataRecord implements
			Serializable {
		// Separate serial version from the parent class; both are needed because the subclass is
		// serialized with its own class descriptor.
		private static final long serialVersionUID = -7067835412362926239L;

		/**
		 * Constructor of empty class
		 */
		public EntityDataRecord4Update() {
		}

		/**
		 * Wrapper constructor for defining attributes of object.
		 * 
		 * @param clazz
		 *            Object class to identify data bucket for persistent store.
		 * @param identifier
		 *            instance identifier class
		 * @param values
		 *            attribute map where key is the attribute names and value
		 *            the new value of an object attribute.
		 */
		public EntityDataRecord4Update(final Class<?> clazz,
				final String identifier, final Map<String, Object> values) {
			// The values map is kept by reference, so later changes to the caller's map show up in
			// this record.
			super(clazz, identifier);
			this.values = values;
		}

		/* Entry to be updated by identifier */
		@XmlElement(name = "value")
		private Map<String, Object> values = null;

		/**
		 * @return get attributes map where key is the attribute names and value
		 *         the new value of an object attribute.
		 */
		public Map<String, Object> getValues() {
			return values;
		}

		/**
		 * @param values
		 *            attribute map where key is the attribute names and value
		 *            the new value of an object attribute.
		 */
		public void setValues(final Map<String, Object> values) {
			this.values = values;
		}
	}

	/**
	 * Holds a list of entity items to be committed together with details about
	 * the command to be used for this commit.
	 */
	@XmlRootElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", name = "push")
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = {"command", "entityItems", "instance", "model"})
	public static class PushData extends Data {

		// Fixed serial version for the serialized push payload.
		private static final long serialVersionUID = -8531767997256565626L;

		@XmlAttribute
		private PushCommand command;

		@XmlAttribute
		private String instance;

		@XmlAttribute
		private String model;

		@XmlElement(name = "entityItem")
		private List<EntityItem> entityItems;

		public PushCommand getCommand() {
			return command;
		}

		public String getInstance() {
			return instance;
		}

		public String getModel() {
			return model;
		}

		public void setCommand(PushCommand command) {
			this.command = command;
		}

		public void setInstance(String instance) {
			this.instance = instance;
		}

		public void setModel(String model) {
			this.model = model;
		}

		// Lazily creates the list so callers can always add items to the result; after
		// unmarshalling without entityItem elements, the field is null until this getter runs.
		public List<EntityItem> getEntityItems() {
			if (entityItems == null)
				entityItems = new ArrayList<EntityItem>();

			return entityItems;
		}

		public void setEntityItems(List<EntityItem> entityItems) {
			this.entityItems = entityItems;
		}

	}

	/**
	 * The constant names are the XML values; renaming a constant changes the marshalled "command"
	 * attribute of PushData.
	 */
	@XmlType(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
	@XmlEnum
	public static enum PushCommand {
		DELETE, INSERT, UPDATE, UPSERT, SELECT, COMMIT
	}
}
