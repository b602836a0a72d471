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
 * Remote EJB view, so arguments and returned lists are passed by value and changes a callee makes
 * to them are not seen by the caller.
 */
@Remote
public interface ConnectorPersistRemote extends PluginControl {

    /**
     * EntityItem - EntityData - Operations
     *
     */

    public EntityItem persist(final EntityItem data) throws ConnectorException;

    /**
     * Overload of persist that takes the deprecated EntityData type; new code uses the EntityItem
     * form.
     */
    @Deprecated
    public EntityData persist(final EntityData data) throws ConnectorException;

    /**
     * Persists the data
     *
     * @param items
     *            list of EntityItems to be persisted
     * @return List of EntityItems, which have been persisted
     * @throws ConnectorException
     *             if an error occurs
     */
    public List<EntityItem> persistItems(final List<EntityItem> items) throws ConnectorException;

    /**
     * @deprecated do not use this method, each EntityData supports it's own persistance already
     *
     *             Persists the data
     *
     * @param dataList
     *            list of datarecords to be persisted
     * @return List of datarecords from all persisted records
     * @throws ConnectorException
     *             if an error occurs
     */
    @Deprecated
    public List<EntityData> persistList(final List<EntityData> dataList) throws ConnectorException;

    /**
     * @deprecated do not use this method, each EntityItem supports it in the marshalling plugin
     *
     *             Persists the data
     *
     *
     * @param filenames
     *            list of files containing EntityItems in serialized format to be persisted
     * @return List of EntityItems, which have been persisted
     * @throws ConnectorException
     *             if an error occurs
     */
    @Deprecated
    public List<EntityItem> persistListFromSerializedFiles(final List<String> filenames) throws ConnectorException;

    /**
     * Merges a single entity. Throws an exception if the operation is not implemented.
     * 
     * @param item
     *            Record to be updated
     * @return true if the record has been update false otherwise
     * @throws ConnectorException
     *             In case of an error
     * @throws NotImplementedException
     *             if the implementation does not support updates
     */
    public boolean merge(final EntityItem item) throws ConnectorException;

    /**
     * @deprecated use EntityItem based methods.
     * 
     *             Updates a single record. Throws an exception if the operation is not implemented.
     * 
     * @param data
     *            Record to be updated
     * @return true if the record has been update false otherwise
     * @throws ConnectorException
     *             In case of an error
     * @throws NotImplementedException
     *             if the implementation does not support updates
     */
    @Deprecated
    public boolean merge(final EntityDataRecord4Update data) throws ConnectorException;

    /**
     * Updates the data
     * 
     * @param items
     *            Records to be updated
     * @return True if all records have been updated, False if only some records have been updated or in case any error occured. Throws an exception if the operation is not
     *         implemented.
     * @throws ConnectorException
     *             In case of an error
     * @throws NotImplementedException
     *             if the implementation does not support updates
     */
    public boolean mergeItems(final List<EntityItem> items) throws ConnectorException;

    /**
     * @deprecated use EntityItem based methods.
     * 
     *             Updates the data. Throws an exception if the operation is not implemented.
     * 
     * @param data
     *            Records to be updated
     * @return True if all records have been updated, False if only some records have been updated or in case any error occured
     * @throws ConnectorException
     *             In case of an error
     * @throws NotImplementedException
     *             if the implementation does not support updates
     */
    @Deprecated
    public boolean mergeList(final List<EntityDataRecord4Update> data) throws ConnectorException;

    /**
     * Deletes a single data record by identifier
     * 
     * @param item
     *            record to be deleted
     * @return true if the record has been deleted false otherwise
     * @throws ConnectorException
     *             In case of an error
     * @throws NotImplementedException
     *             if the implementation does not support deletes
     */
    public boolean remove(final EntityItem item) throws ConnectorException;

    /**
     * @deprecated use EntityItem based methods.
     * 
     *             Deletes a single data record by identifier
     * 
     * @param data
     *            record to be deleted
     * @return true if the record has been deleted false otherwise
     * @throws ConnectorException
     *             In case of an error
     * @throws NotImplementedException
     *             if the implementation does not support deletes
     */
    @Deprecated
    public boolean remove(final EntityDataRecord data) throws ConnectorException;

    /**
     * Deletes the items passed as parameters
     * 
     * @param items
     *            List of records to be deleted
     * @return True if all records have been deleted, False if only some records have been deleted or in case any error occured
     * @throws ConnectorException
     *             In case of an error
     * @throws NotImplementedException
     *             if the implementation does not support deletes
     */
    public boolean removeItems(final List<EntityItem> items) throws ConnectorException;

    /**
     * @deprecated use EntityItem based methods.
     * 
     *             Deletes the items passed as parameters
     * 
     * @param data
     *            List of records to be deleted
     * @return True if all records have been deleted, False if only some records have been deleted or in case any error occured
     * @throws ConnectorException
     *             In case of an error
     * @throws NotImplementedException
     *             if the implementation does not support deletes
     */
    @Deprecated
    public boolean removeList(final List<EntityDataRecord> data) throws ConnectorException;

    /**
     * Commits the given items as a batch and returns a list of EntityItems.
     */
    public List<EntityItem> commitItems(List<EntityItem> items) throws ConnectorException;

    /**
     * @deprecated do not use this method, not supported anymore
     *
     *             Returns the next unique identifier
     *
     * @return the next unique identifier
     * @throws ConnectorException
     *             if any other problem occured
     */
    @Deprecated
    public String getNextIdentifier(final Class<?> dataClassName) throws ConnectorException;

    /**
     * @deprecated use EntityItem based methods, implement direct JDBC queries in your connectors
     *
     *             execute the passed statement
     *
     * @param updateStatement
     *            string to be passed on with executeUpdate
     * @return number of changed records
     * @throws ConnectorException
     *             in case of an error
     */
    @Deprecated
    public int executeNativeCall(String updateStatement) throws ConnectorException;

    /**
     * @deprecated use EntityItem based methods, implement direct JDBC queries in your connectors
     *
     *             execute the passed statement
     *
     * @param selectStatement
     *            string to be passed on with executeQuery
     * @return list of resultObjects, that could be mapped from resultClass (should be one from connector classpath)
     * @throws ConnectorException
     *             in case of an error
     */
    @Deprecated
    public <T, J> List<T> executeNativeQuery(String selectStatement, Class<J> resultClass) throws ConnectorException;

    /**
     * Returns the default context list for the datasource
     *
     * @return list of contexts that are supported by the connector
     * @throws ConnectorException
     * @throws DataSourceException
     * @throws NotImplementedException
     */
    public List<Context> getContextList() throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * @deprecated use EntityItem based methods.
     *
     *             Returns the default entitydata list for the datasource
     *
     * @param context
     *            entityDataName context of the query
     * @param model
     *            model of the query
     * @return list of dataObjects, that could be mapped from ClazzName (should be one from connector classpath)
     * @throws ConnectorException
     */
    @Deprecated
    public List<EntityData> getObjectList(Map<String, Object> context, String model, Class<EntityData> clazz) throws ConnectorException;

    /**
     * @deprecated use a strictly typed small interface instead
     *
     *             Calls the passed method
     *
     * @param methodName
     *            name of the method to be called
     * @param parameters
     *            optional parameters to be passed
     * @return object with function result
     * @throws ConnectorException
     *             in case of an error
     * @throws NotImplementedException
     *             if the method does not exist in the Implementation of the Pulish PlugIn
     */
    @Deprecated
    public List<Object> callMethodByName(String methodName, Class<?>[] clazzes, Object[] parameters) throws ConnectorException;

    /**
     * @deprecated use the persist method instead
     *
     *             Inserts the passed object
     *
     * @param obj
     *            Object to be inserted
     * @throws ConnectorException
     */
    @Deprecated
    public void insert(final EntityData obj) throws ConnectorException;

    /**
     * @deprecated use merge instead
     *
     *             Updates the data. Throws an exception if the operation is not implemented.
     *
     * @param data
     *            Record to be updated
     * @throws ConnectorException
     *             In case of an error
     * @throws NotImplementedException
     *             if the implementation does not support updates
     */
    @Deprecated
    public void update(final EntityDataRecord4Update data) throws ConnectorException;

    /**
     * Returns a list of proposed entities
     * 
     * @param context
     *            DataSource or Subscription identifier for the requested context
     * @return List of proposed entities
     * @throws ConnectorException
     *             In case of an error
     */
    public ProposedEntities getProposedEntities(String context) throws ConnectorException;

    /**
     * Returns a list of contexts of a datasource / subscription which imported data on this publish side
     * 
     * @return List of origins
     * @throws ConnectorException
     *             In case of an error
     */
    public List<String> getOrigins() throws ConnectorException;

    /**
     * JAXB serializes this type through its fields, and the element order is fixed by propOrder.
     */
    @Deprecated
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = {"clazz", "identifier"})
    public static class EntityDataRecord implements Serializable {
        // No-argument constructor, needed by JAXB and by bean-style creation.
        public EntityDataRecord() {
        }

        // Both values may be null; identifier stays null for records that have no id yet.
        public EntityDataRecord(final Class<?> clazz, final String identifier) {
            this.clazz = clazz;
            this.identifier = identifier;
        }

        // Stores the runtime class of ed and its identifier; ed must not be null.
        public EntityDataRecord(EntityData ed) {
            this.clazz = ed.getClass();
            this.identifier = ed.getIdentifier();
        }

        // Changing this id breaks deserialization of records that were serialized earlier.
        private static final long serialVersionUID = -2831280847804996188L;

        /**
         * EntitiyData class for creation of new objects
         */
        @XmlAttribute(name = "class")
        private Class<?> clazz = null;

        /**
         * Identifier of the object, if available. e.g.: when we want to use the updateList- or deleteList-Function
         */
        @XmlAttribute
        private String identifier = null;

        // Returns the class field exactly as set, which may be null.
        public Class<?> getClazz() {
            return this.clazz;
        }

        // Setter for the stored class.
        public void setClazz(final Class<?> clazz) {
            this.clazz = clazz;
        }

        // Returns the identifier exactly as set, which may be null.
        public String getIdentifier() {
            return this.identifier;
        }

        // Setter for the identifier.
        public void setIdentifier(final String identifier) {
            this.identifier = identifier;
        }

        // Output looks like "<record class name>|<identifier>", for example
        // "...EntityDataRecord|42".
        @Override
        public String toString() {
            // Built with a StringBuilder so the pieces can be joined with the "|" separator.
            final StringBuilder sb = new StringBuilder();

            // This uses the name of the record class itself, not the stored clazz field.
            sb.append(this.getClass().getName()).append("|").append(this.identifier);

            return sb.toString();
        }
    }

    /**
     * Adds the field values to apply in an update, on top of the class and identifier.
     */
    @Deprecated
    @XmlType(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = {"values"})
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class EntityDataRecord4Update extends EntityDataRecord implements Serializable {
        // No-argument constructor needed for JAXB.
        public EntityDataRecord4Update() {
        }

        // The values map is stored as given and may be null.
        public EntityDataRecord4Update(final Class<?> clazz, final String identifier, final Map<String, Object> values) {
            super(clazz, identifier);
            this.values = values;
        }

        // Serialization id of this subclass, separate from its parent.
        private static final long serialVersionUID = -7067835412362926239L;

        // The Map field is mapped to elements named "value".
        @XmlElement(name = "value")
        private Map<String, Object> values = null;

        // Returns the stored map, which may be null.
        public Map<String, Object> getValues() {
            return this.values;
        }

        // Stores the given map as is.
        public void setValues(final Map<String, Object> values) {
            this.values = values;
        }
    }

    /**
     * Das was wir via CometServer Pushen...
     */
    @XmlRootElement(name = "push", namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
    @XmlType(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = {"command", "entityItems", "instance", "model"})
    @XmlAccessorType(XmlAccessType.FIELD)
    class PushData extends Data {
        // Serialization id for PushData.
        private static final long serialVersionUID = -8531767997256565626L;

        // Written as an XML attribute; it may be null if never set.
        @XmlAttribute
        private PushCommand command;

        @XmlAttribute
        private String instance;

        @XmlAttribute
        private String model;

        @XmlElement(name = "entityItem")
        private List<EntityItem> entityItems;

        // Returns the push command, which may be null.
        public PushCommand getCommand() {
            return command;
        }

        // Returns the instance value, which may be null.
        public String getInstance() {
            return instance;
        }

        // Returns the model value, which may be null.
        public String getModel() {
            return model;
        }

        // Sets the command attribute.
        public void setCommand(PushCommand command) {
            this.command = command;
        }

        // Sets the instance attribute.
        public void setInstance(String instance) {
            this.instance = instance;
        }

        // Sets the model attribute.
        public void setModel(String model) {
            this.model = model;
        }

        // Never returns null; when nothing is set it returns a fresh empty list, so items added to
        // that list are not stored.
        public List<EntityItem> getEntityItems() {
            return entityItems == null ? new ArrayList<EntityItem>() : entityItems;
        }

        // Setting null is allowed, and the getter still returns an empty list afterwards.
        public void setEntityItems(List<EntityItem> entityItems) {
            this.entityItems = entityItems;
        }
    }

    /**
     * push commands
     */
    @XmlType(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
    @XmlEnum
    public enum PushCommand {
        /**
         * The declaration order sets the ordinal values, so reordering the constants changes
         * ordinal-based comparisons.
         */
        DELETE, INSERT, UPDATE, UPSERT, SELECT, COMMIT;
    }
}
