package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.filter.Secured;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;

/**
 * REST service to import and export entity models as configuration e.g. in XML-format.
 */
@LocalBean
@Stateless(mappedName = EntityModelService.MAPPED_NAME)
@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
@Path("/entitymodel")
@PubServerPlugin
@Secured
public class EntityModelService extends AbstractService {

  public static final String MAPPED_NAME =
    "com.velvilia.pubserver.entitydata.service.EntityModelService";
  // Precondition failures of an import carry this code in an error ServiceResult sent with HTTP
  // 200, not as an exception.
  private static final String ERR_IMPORT_PRECONDITION = "ImportPreconditionFailed";
  @EJB
  private PluginLib pluginLib;

  /**
   * Gets all entity model identifier.
   *
   * @return All model identifier of this instance.
   * @throws PubServerException
   */
  @Path("/identifiers")
  @GET
  public ServiceResult modEntityModelIdentifiers() throws PubServerException {
    try {
      EntityManagerRemote entityManager = lookupEntityManager();
      Collection<?> modelIdentifiers = entityManager.getEntityModelIdentifiers();
      return ServiceResult.getSuccessInstance(null, modelIdentifiers);
    } catch (Exception e) {
      // Every failure, including PubServerException, is rewrapped with the cause's message.
      throw new ServiceException(e.getMessage(), e);
    }
  }

  /**
   * REST GET for Model-Entity-Identifier
   *
   * @param entityModelIdentifier Model Identifier
   * @param entityType Name of the entity type, must be a subclass of Entity
   * @param identifier Name of entity
   * @return Entity specified in Model
   * @throws PubServerException
   */
  @SuppressWarnings("unchecked")
  @GET
  @Path("/{model}/{entityType}/{identifier}")
  public Entity modModelEntity(
    @PathParam("model") String entityModelIdentifier,
    @PathParam("entityType") String entityType,
    @PathParam("identifier") String identifier
  ) throws PubServerException {
    Class<? extends Entity> entityClass;
    try {
      // entityType is a simple class name resolved in the package of Entity. For example, "Group"
      // loads that package plus ".Group".
      entityClass = (Class<? extends Entity>) Class.forName(
        Entity.class.getPackage().getName() + "." + entityType
      );
    } catch (ClassNotFoundException e) {
      // An unknown entity type is reported as 406.
      throw new ServiceException(
        "EntityType not supported: " + entityType, e, 406, this
      );
    }

    EntityManagerRemote entityManager = lookupEntityManager();
    EntityModel entityModel = entityManager.getEntityModel(entityModelIdentifier);

    Entity entity = entityManager.getEntity(
      entityModel,
      identifier,
      entityClass
    );
    return entity;
  }

  /**
   * REST GET for Model-Entity-Identifier
   *
   * @param entityModelIdentifier Model Identifier
   * @param entityType Name of the entity type, must be a subclass of Entity
   * @param identifier Name of entity
   * @return Entity specified in Model
   * @throws PubServerException
   */
  @SuppressWarnings("unchecked")
  @GET
  @Path("/{model}/Entity/{identifier}/{entityType}")
  public Entity modModelEntityByConnectorEntity(
    @PathParam("model") String entityModelIdentifier,
    @PathParam("entityType") String entityType,
    @PathParam("identifier") String identifier
  ) throws PubServerException {
    Class<? extends Entity> entityClass;
    try {
      entityClass = (Class<? extends Entity>) Class.forName(
        Entity.class.getPackage().getName() + "." + entityType
      );
    } catch (ClassNotFoundException e) {
      throw new ServiceException(
        "EntityType not supported: " + entityType, e, 406, this
      );
    }

    // The path has four segments and a literal "Entity", so it does not collide with the
    // three-segment route above. The lookup goes by connector entity identifier, and the model is
    // passed as an identifier, not as a resolved EntityModel.
    EntityManagerRemote entityManager = lookupEntityManager();
    Entity entity = entityManager.getEntityByConnectorEntity(
      entityModelIdentifier,
      identifier,
      entityClass
    );
    return entity;
  }

  /**
   * REST GET to export the specified EntityModel to XML.
   *
   * @param entityModelIdentifier EntityModel to export
   * @return EntityModel specified in entityModelIdentifier
   * @throws PubServerException
   */
  @GET
  @Path("/{model}")
  public EntityModel modExportModelToXML(
    @PathParam("model") String entityModelIdentifier
  ) throws PubServerException {
    EntityManagerRemote entityManager = lookupEntityManager();
    EntityModel entityModel = entityManager.getEntityModel(entityModelIdentifier);
    return entityModel;
  }

  /**
   * Sends the EntityModel and the Entities configurations. The Result of the request will be put
   * into ServiceResult. The result is a list of plugin configs.
   *
   * @param entityModelIdentifier The model to export.
   * @return The result of the request as ServiceResult object, which is fully mapped to XML/JSON,
   * e.g. for REST transport.
   * @throws ServiceException Thrown if the processing could not proceed.
   */
  @GET
  @Path("/{entityModelIdentifier}/PluginConfigList")
  public Response modExportModelConfiguration(
    @PathParam("entityModelIdentifier") String entityModelIdentifier
  ) throws ServiceException {
    EntityManagerRemote entityManager = lookupEntityManager();
    EntityModel entityModel = entityManager.getEntityModel(entityModelIdentifier);
    // Configs are keyed by their plugin config path. An entity whose path equals the model's path
    // would replace the model entry.
    Map<String, PluginConfig> configs = new HashMap<>();
    configs.put(entityModel.getPluginConfigPath(), entityModel.toPluginConfig());
    for (Entity entity : entityModel.getEntities().values()) {
      configs.put(entity.getPluginConfigPath(), entity.toPluginConfig());
    }
    ServiceResult result = ServiceResult.getSuccessInstance(null, configs);
    return Response.ok(result).build();
  }

  /**
   * REST POST to import the configurations of a model.
   *
   * @param entityModelIdentifier The model to import.
   * @param mode 'create', 'update' or 'replace'.
   * @param serviceRequest The input to import, as ServiceResult object, which is fully mapped to
   * XML/JSON, e.g.for REST transport.
   * @return The result of the request as ServiceResult object, which is fully mapped to XML/JSON,
   * e.g.for REST transport.
   * @throws ServiceException Thrown if the processing could not proceed.
   */
  @POST
  @Path("/{entityModelIdentifier}/PluginConfigList")
  public Response modImportModelConfiguration(
    @PathParam("entityModelIdentifier") String entityModelIdentifier,
    @QueryParam("mode") @DefaultValue("") String mode, // create, update, replace
    @QueryParam("connectorIdentifier") @DefaultValue("") String connectorIdentifier,
    @QueryParam("connectorInstance") @DefaultValue("") String connectorInstance,
    ServiceResult serviceRequest
  ) throws ServiceException {
    // create requires that the model is absent. update and replace require that it exists. An
    // empty mode, the default, reaches the default branch and fails with 500.
    try {
      EntityManagerRemote entityManager = lookupEntityManager();
      EntityModel entityModel = entityManager.getEntityModel(entityModelIdentifier);
      switch (mode) {
        case "create":
          if (entityModel != null) {
            return Response.ok(
              ServiceResult.getErrorInstance(
                ERR_IMPORT_PRECONDITION, 0, "already existing: " + entityModelIdentifier, null
              )
            ).build();
          }
          // create and update both check in with overwrite. Update leaves configs of entities that
          // are missing from the request in place; only replace removes them.
          pluginLib.getConfigManager().checkinListOfConfigFiles(
            PluginControlDefault.getSessionId(),
            getPluginConfigCollection(
              serviceRequest, entityModelIdentifier, connectorIdentifier, connectorInstance
            ),
            true/*overwrite*/
          );
          break;
        case "update":
          if (entityModel == null) {
            return Response.ok(
              ServiceResult.getErrorInstance(
                ERR_IMPORT_PRECONDITION, 0, "not found: " + entityModelIdentifier, null
              )
            ).build();
          }
          pluginLib.getConfigManager().checkinListOfConfigFiles(
            PluginControlDefault.getSessionId(),
            getPluginConfigCollection(
              serviceRequest, entityModelIdentifier, connectorIdentifier, connectorInstance
            ),
            true/*overwrite*/
          );
          break;
        case "replace":
          if (entityModel == null) {
            return Response.ok(
              ServiceResult.getErrorInstance(
                ERR_IMPORT_PRECONDITION, 0, "not found: " + entityModelIdentifier, null
              )
            ).build();
          }
          // The replacement is built before anything is deleted. A request without an EntityModel
          // then aborts with the stored configs untouched.
          PluginConfigCollection replacement = getPluginConfigCollection(
            serviceRequest, entityModelIdentifier, connectorIdentifier, connectorInstance
          );
          if (replacement == null) {
            return Response.ok(
              ServiceResult.getErrorInstance(
                ERR_IMPORT_PRECONDITION, 0, "no entity model given: " + entityModelIdentifier, null
              )
            ).build();
          }
          // All current files, the model and every entity, are deleted first, so entities absent
          // from the request do not survive the replace.
          pluginLib.getConfigManager().deleteListOfConfigFiles(
            PluginControlDefault.getSessionId(), getConfigFilePaths(entityModel)
          );
          pluginLib.getConfigManager().checkinListOfConfigFiles(
            PluginControlDefault.getSessionId(),
            replacement,
            true/*overwrite*/
          );
          break;
        default:
          throw new ServiceException(
            "Illegal argument: mode can only be create, update, or replace", null, 500, this
          );
      }
    } catch (ServiceException e) {
      // Rethrown as is, so its own status, such as the 500 for a bad mode, is not turned into
      // "Import failed".
      throw e;
    } catch (Exception e) {
      throw new ServiceException("Import failed", e, 500, this);
    }
    // The response is the configuration re-read after the import, in the same shape as the GET
    // export.
    return modExportModelConfiguration(entityModelIdentifier);
  }

  /**
   * Duplicates a complete model.
   *
   * @param oldModelId Identifier of the current model.
   * @param newModelId Identifier of the new model.
   * @param oldTenantName Identifier of the current tenant.
   * @param newTenantName Identifier of the new tenant. Can be same as oldTenantName.
   * @param oldConnectorSpec Token identifying the current connector (identifier::instance).
   * @param newConnectorSpec Token identifying the new connector (identifier::instance).
   * @return Success
   * @throws ServiceException If paths or model names are invalid.
   */
  @POST
  @Path("/{modelId}/duplicate")
  public Response modDuplicateModel(
    @PathParam("modelId") String oldModelId,
    @QueryParam("new-model") String newModelId,
    @QueryParam("tenant") String oldTenantName, // current tenant name
    @QueryParam("new-tenant") String newTenantName, // new tenant name
    @QueryParam("connector") String oldConnectorSpec, // current connector: id::instance
    @QueryParam("new-connector") String newConnectorSpec // new connector: id::instance
  ) throws ServiceException {
    // StringUtils.equals is null-safe, and two nulls count as equal. When model and tenant both
    // stay the same, the call is a no-op even if the connector specs differ.
    if (StringUtils.equals(oldModelId, newModelId) && StringUtils.equals(oldTenantName, newTenantName)) {
      ServiceResult result = ServiceResult.getSuccessInstance("Nothing to do.");
      return Response.ok(result).build();
    }
    EntityManagerRemote entityManager = lookupEntityManager();
    // These keys are passed by name to duplicateModel, so renaming one changes what it receives.
    Map<String, Object> additionalValues = new HashMap<>();
    additionalValues.put("oldTenantName", oldTenantName);
    additionalValues.put("newTenantName", newTenantName);
    additionalValues.put("oldConnectorSpec", oldConnectorSpec);
    additionalValues.put("newConnectorSpec", newConnectorSpec);
    try {
      entityManager.duplicateModel(oldModelId, newModelId, additionalValues);
    } catch (PubServerException e) {
      throw new ServiceException("Duplication failed", e, 500, this);
    }
    return Response.ok(ServiceResult.getSuccessInstance("OK")).build();
  }

  /**
   * Reset old connectors to new connectors in connections file.
   *
   * @param modelId ID of the model whose connections file should be updated.
   * @param oldConnectorSpec Token identifying old (existing) connector (identifier::instance).
   * @param newConnectorSpec Token identifying new connector (identifier::instance).
   * @return Success
   * @throws ServiceException If paths or model names are invalid.
   */
  @POST
  @Path("/{modelId}/replace-connector")
  public Response modReplaceConnector(
    @PathParam("modelId") String modelId,
    @QueryParam("connector") String oldConnectorSpec, // current connector: id::instance
    @QueryParam("new-connector") String newConnectorSpec // new connector: id::instance
  ) throws ServiceException {
    // Identical specs, including both null, leave nothing to replace.
    if (StringUtils.equals(oldConnectorSpec, newConnectorSpec)) {
      ServiceResult result = ServiceResult.getSuccessInstance("Nothing to do.");
      return Response.ok(result).build();
    }
    EntityManagerRemote entityManager = lookupEntityManager();
    Map<String, Object> additionalValues = new HashMap<>();
    additionalValues.put("oldConnectorSpec", oldConnectorSpec);
    additionalValues.put("newConnectorSpec", newConnectorSpec);
    try {
      entityManager.replaceConnector(modelId, oldConnectorSpec, newConnectorSpec);
    } catch (PubServerException e) {
      throw new ServiceException("Duplication failed", e, 500, this);
    }
    return Response.ok(ServiceResult.getSuccessInstance("OK")).build();
  }

  /**
   * Retrieves all artifacts (from the given serviceRequest) and put them into a
   * PluginConfigCollection.
   *
   * @param serviceRequest PluginConfigList.
   * @param entityModelIdentifier the identifier of the model
   * @param connectorIdentifier the identifier of the connector (used for override if not empty).
   * Needed for Entity.getPluginConfigPath()
   * @param connectorInstance the connector instance (used for override if not empty).
   * @return The transformed PluginConfigCollection or null if no EntityModel is found within the
   * serviceRequest.
   */
  private PluginConfigCollection getPluginConfigCollection(
    ServiceResult serviceRequest, String entityModelIdentifier, String connectorIdentifier,
    String connectorInstance
  ) {
    // This needs an authenticated subject. Without one, getPrincipal() returns null and toString()
    // throws.
    String userName = SecurityUtils.getSubject().getPrincipal().toString();
    PluginConfigCollection result = PluginConfigCollection.createEmptySet(userName);
    // This is an unchecked cast. The request entries must map path strings to PluginConfig
    // objects.
    Map<String, PluginConfig> configs = (Map<String, PluginConfig>) serviceRequest.getEntries();
    EntityModel entityModel = null;
    // First pass: EntityModel configs. Their identifier is forced to the path identifier, so the
    // URL decides the target model whatever the payload says. If there are several, the last one
    // is linked to the entities.
    for (PluginConfig config : configs.values()) {
      if (!(config.getCustomConfig() instanceof EntityModel)) {
        continue;
      }
      entityModel = config.getCustomConfig(EntityModel.class);
      entityModel.setIdentifier(entityModelIdentifier);

      result.addConfig(entityModel.getPluginConfigPath(), config, EntityModel.class);
    }
    // Null tells the caller that the request held no model, which replace treats as a precondition
    // failure.
    if (entityModel == null) {
      // do not transform the collection if no EntityModel is contained
      return null;
    }
    // Second pass: entities. It must run after the first pass, because each entity needs the model
    // before its config path is computed.
    for (PluginConfig config : configs.values()) {
      if (!(config.getCustomConfig() instanceof Entity)) {
        continue;
      }
      Entity entity = config.getCustomConfig(Entity.class);
      entity.setEntityModel(entityModel);
      // An empty string keeps the connector from the request. The REST parameters default to "",
      // so they are never null here.
      if (!connectorIdentifier.isEmpty()) {
        entity.setConConnector(connectorIdentifier);
      }
      if (!connectorInstance.isEmpty()) {
        entity.setConInstance(connectorInstance);
      }

      result.addConfig(entity.getPluginConfigPath(), config, Entity.class);
    }
    return result;
  }

  /**
   * Collects all relative paths, i.e. sub paths for the given model
   *
   * @param entityModel The model to extract the paths from.
   * @return A list of all paths.
   */
  private List<String> getConfigFilePaths(EntityModel entityModel) {
    // The model path comes first, then one path per entity currently in the model.
    List<String> result = new ArrayList<>();
    result.add(entityModel.getPluginConfigPath());
    for (Entity entity : entityModel.getEntities().values()) {
      result.add(entity.getPluginConfigPath());
    }
    return result;
  }

}
