package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.plugin.entitydata.Client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The EntityModel is the external representation of a model. The EntityModel groups the Entities of the model.
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityModel implements Serializable {

	/**
	 * Fixed serial version; change only when the serialized form changes incompatibly.
	 */
	private static final long serialVersionUID = 3922191851680310295L;

	/**
	 * Yields the config file name from the identifier, e.g. identifier "m1" gives "m1.xml".
	 */
	private static final String PLUGINCONFIG_NAME_PATTERN = "%s.xml";
	/**
	 * Arguments in order: root folder, client label, identifier, identifier again, e.g.
	 * "/pubserver/pluginconfig/EntityManager/Default/custom/m1/model/m1.xml".
	 */
	private static final String PLUGINCONFIG_PATH_PATTERN = "%sEntityManager/%s/custom/%s/model/%s.xml";

	/**
	 * The internal identifier of the model. The identifier has to be unique for all models.
	 */
	@XmlID
	private String identifier = "";

	/**
	 * The label of the model.
	 */
	private String label = "";

	/**
	 * Indicates, whether or not the EntityModel is viewable by everyone.
	 */
	private boolean publicModel = false;

	/**
	 * The Client that owns this model.
	 */
	private Client client = new Client();

	/**
	 * The Indicator if model is test mode enabled.
	 */
	private boolean testMode = false;

	/**
	 * The description of the model.
	 */
	private String description = "";

	/**
	 * The list of EntityTestcases, that in combination describe the model with all its entities and connectors.
	 */
	@XmlElement(name = "testCases")
	private List<TestCase> testCases = new ArrayList<TestCase>();

	/**
	 * List of selected connectors
	 */
	@XmlElement(name = "connectorOfEntityModel")
	private List<ConnectorOfEntityModel> connectorOfEntityModels = new ArrayList<ConnectorOfEntityModel>();

	/**
	 * The map of all entities that are used by this EntityModel.
	 */
	private transient Map<String, Entity> entities = new HashMap<String, Entity>();

	/**
	 * The internal identifier of the model. The identifier has to be unique for all models.
	 *
	 * @return The internal identifier of the model.
	 */
	public String getIdentifier() {
		// Also the prefix of every entity key in the entities map, so changing it after entities
		// are added makes them unreachable through getEntity.
		return this.identifier;
	}

	/**
	 * Sets the internal identifier of the model.
	 *
	 * @param identifier The new internal identifier.
	 */
	public void setIdentifier(final String identifier) {
		if (identifier == null) {
			throw new NullArgumentException("identifier");
		}
		// Existing entity keys were built with the old identifier and are not rebuilt here; set
		// the identifier before adding entities.
		this.identifier = identifier;
	}

	/**
	 * Gets the list of EntityTestcases, that in combination describe the model with all its entities and connectors.
	 *
	 * @return List of EntityTestcases.
	 */
	public List<TestCase> getTestCases() {
		return testCases;
	}

	/**
	 * Sets the list of EntityTestcases, that in combination describe the model with all its entities and connectors.
	 *
	 * @param testCases List of EntityTestcases.
	 */
	public void setTestCases(final List<TestCase> testCases) {
		if (testCases == null) {
			throw new NullArgumentException("testcases");
		}
		// The list is stored by reference, so later changes by the caller show up in this model.
		this.testCases = testCases;
	}

	/**
	 * Adds a TestCase to the EntityModel.
	 * @param testCase The TestCase that will be added.
	 */
	public void addTestCase(final TestCase testCase) {
		// Null is not checked here, unlike the setters, so a null element can enter the list.
		this.testCases.add(testCase);
	}

	/**
	 * The label of the model.
	 *
	 * @return The label of the model.
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Sets the label of the model.
	 *
	 * @param label The new label.
	 */
	public void setLabel(final String label) {
		if (label == null) {
			throw new NullArgumentException("label");
		}
		this.label = label;
	}

	/**
	 * The Client that owns this model.
	 *
	 * @return The Client of this model.
	 */
	public Client getClient() {
		return this.client;
	}

	/**
	 * Sets the Client of the model.
	 *
	 * @param client The new Client of the model.
	 */
	public void setClient(Client client) {
		if (client == null) {
			throw new NullArgumentException("client");
		}
		this.client = client;
	}

	public List<ConnectorOfEntityModel> getConnectorOfEntityModels() {
		return connectorOfEntityModels;
	}

	public void setConnectorOfEntityModels(final List<ConnectorOfEntityModel> connectorOfEntityModels) {
		if (connectorOfEntityModels == null) {
			throw new NullArgumentException("connectorOfEntityModels");
		}
		// Stored by reference, like the test case list.
		this.connectorOfEntityModels = connectorOfEntityModels;
	}

	/**
	 * Add a new ConnectorOfEntityModel to the model.
	 *
	 * @param conmodel The ConnectorOfEntityModel added to the model.
	 */
	public void addConnectorOfEntityModel(final ConnectorOfEntityModel conmodel) {
		// No null or duplicate check; the same connector can be added twice.
		this.connectorOfEntityModels.add(conmodel);
	}

	/**
	 * Gets the Indicator if model is test mode enabled.
	 *
	 * @return true, if testmode is enabled.
	 */
	public boolean isTestMode() {
		return testMode;
	}

	/**
	 * Sets the Indicator if model is test mode enabled.
	 *
	 * @param testMode true, if testmode is enabled.
	 */
	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	/**
	 * Gets the Entities of the EntityModel.
	 *
	 * @return Map of Entities.
	 */
	public Map<String, Entity> getEntities() {
		// Returns the live map; its keys have the form "modelIdentifier:entityIdentifier", so
		// entries put in directly must follow that form to be found by getEntity.
		return entities;
	}

	/**
	 * Sets the Entities of the EntityModel. This replaces all entities.
	 *
	 * @param entities The Map of Entities that are added to the model.
	 */
	public void setEntities(Map<String, Entity> entities) {
		if (entities == null) {
			throw new NullArgumentException("entities");
		}
		// The given map is used as is; its keys are not rebuilt with generateEntityKey.
		this.entities = entities;
	}

	/**
	 * Adds a Entity to the EntityModel. If an Entity with the same identifier already exists in this model, the Entity
	 * does not get added.
	 *
	 * @param entity The Entity that will be added, must not be null.
	 */
    public void addEntity(final Entity entity) {
		if(entity == null) {
		    throw new NullArgumentException("entity");
        }
		// Key is built from the model identifier at call time, e.g. model "m1" and entity "e7"
		// give "m1:e7".
		final String key = generateEntityKey(entity.getIdentifier());
        // First one wins: a later entity with the same identifier is ignored rather than replacing
        // the stored one.
        if(!entities.containsKey(key)) {
            entities.put(key, entity);
        }
    }

	/**
	 * Gets the entity for the corresponding identifier and the type of the entity.
	 *
	 * @param entityIdentifier The identifier of the requested Entity.
	 * @param entityClass The type of the Entity.
	 * @param <T> The type of the Entity's according to its class.
	 * @return Requested Entity or null, if the maps does not contain requested entity or it is not of the given type.
	 */
	public <T extends Entity> T getEntity(final String entityIdentifier, final Class<T> entityClass) {
		// A null identifier still makes a key, "m1:null", which only matches an entity whose
		// identifier produced the same text.
		final String key = generateEntityKey(entityIdentifier);
		if(!entities.containsKey(key)) {
			return null;
		}
		final Object ref = entities.get(key);
		// Returns null rather than throwing when the stored entity is of another type.
		return entityClass.isInstance(ref) ? entityClass.cast(ref) : null;
	}

	/**
	 * Gets the entity for the corresponding identifier. The type of the Entity will be Entity.
	 *
	 * The caller of the method will be responsible for casts.
	 *
	 * @param entityIdentifier The identifier of the requested Entity.
	 * @return Requested Entity or null, if map does not contain requested entity.
	 */
	public Entity getEntity(final String entityIdentifier) {
		final String key = generateEntityKey(entityIdentifier);
		// Returns null both when the key is absent and when the stored value is null.
		return entities.get(key);
	}

	/**
	 * Gets, whether or not the EntityModel is viewable by everyone.
	 *
	 * @return true if model is public.
	 */
	public boolean isPublicModel() {
		return publicModel;
	}

	/**
	 * Sets, whether or not the EntityModel is viewable by everyone.
	 *
	 * @param publicModel Whether or not the EntityModel is viewable by everyone.
	 */
	public void setPublicModel(boolean publicModel) {
		this.publicModel = publicModel;
	}

	/**
	 * The description of the model.
	 *
	 * @return The description of the model.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the description of the model.
	 *
	 * @param description The new description.
	 */
	public void setDescription(final String description) {
		if (description == null) {
			throw new NullArgumentException("description");
		}
		this.description = description;
	}

	/**
	 * Lists the entities map, so the output includes every entity's own toString and can be long;
	 * test cases are not included.
	 */
	@Override
	public String toString() {
		return "EntityModel [identifier=" + identifier + ", label=" + label + ", publicModel=" + publicModel + ", client=" + client + ", testMode=" + testMode + ", description=" + description + ", connectorOfEntityModels=" + connectorOfEntityModels + ", entities=" + entities + "]";
	}

	public String getPluginConfigName() {
		return String.format(PLUGINCONFIG_NAME_PATTERN, getIdentifier());
	}

	public String getPluginConfigPath() {
		// An empty client label falls back to the folder "Default"; a null label would throw here.
		return String.format(PLUGINCONFIG_PATH_PATTERN,
				"/pubserver/pluginconfig/",
				((getClient() != null && !getClient().getLabel().isEmpty()) ? getClient().getLabel() : "Default"),
				getIdentifier(), getIdentifier());
	}

	public PluginConfig toPluginConfig() {
		// The config is built before the client check below, so that check does not affect the
		// name or description passed here.
		final PluginConfig pluginConfig = new PluginConfig(getPluginConfigName(),
				EntityModel.class.getSimpleName(), getDescription(), this);
		// Client is never null through setClient, so this branch is only reached if the field was
		// set to null by other means, e.g. unmarshalling.
		if (getClient() == null) {
			setClient(new Client("Default"));
		}
		// every entity of the model is a child dependency
		for (Map.Entry<String, Entity> entry : getEntities().entrySet()) {
			// Each entity is recorded as a CHILD dependency by its own config path; with no
			// entities the config has no dependencies.
			pluginConfig.putDependency(entry.getValue().getPluginConfigPath(), PluginConfigDependencyRestriction.CHILD);
		}
		return pluginConfig;
	}

	/**
	 * Restores the entities map, which is not part of the serialized form.
	 */
	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.entities = new HashMap<String, Entity>();
	}

	/**
	 * Generates the entity key for the distinct identifier. The location of the Entity is exclusively as part of the EntityModel
	 * possible to access.
	 *
	 * @param entityIdentifier The identifier of the requested Entity
	 * @return The entityKey for accessing the identifier.
	 */
	private String generateEntityKey(final String entityIdentifier) {
		// The ':' separator keeps keys of different models apart in one shared map, e.g. "m1:e7"
		// versus "m2:e7".
		return this.getIdentifier() + ':' + entityIdentifier;
	}
}
