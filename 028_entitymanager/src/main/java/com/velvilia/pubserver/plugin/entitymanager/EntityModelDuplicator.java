/*
 * Copies a custom entity model and all of its entities to a new identifier, tenant or connector.
 * It reads their configurations from the config manager under the old model path, rewrites
 * identifiers, connector references and dependency paths, and checks the copies in under the new
 * path. The constructor resolves every name and both paths once, from its arguments and the
 * additionalValues map. duplicate() then validates, reads, converts and checks in, in that order.
 * The model configs are rewritten before the entities so that each entity can be linked to the
 * rewritten model.
 */
package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.entity.ConnectorOfEntityModel;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.validation.ValidationUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class EntityModelDuplicator {

  private final String  oldModelId;
  private final String  newModelId;
  private final String  oldModelPath;
  private final String  newModelPath;
  private final String  oldTenantName;
  private final String  newTenantName;
  private final String  oldConnectorSpec;
  private final String  newConnectorSpec;
  private final EntityManager         entityManager;
  private final String                defaultClient;
  private final ConfigManagerLocal    configManager;
  private final String                description;
  private final String                label;

  /**
   * Reads the keys oldTenantName, newTenantName, oldConnectorSpec, newConnectorSpec, description
   * and label from additionalValues, and treats a null map as empty. Each value is cast to String,
   * so a value of any other type throws ClassCastException.
   */
  public EntityModelDuplicator( final String                oldModelId,
                                final String                newModelId,
                                      Map<String, Object>  additionalValues,
                                final EntityManager         entityManager )
  {
    // Only the old identifier is required; the new one falls back to it.
    if ( StringUtils.isEmpty( oldModelId ))
        throw new IllegalArgumentException( "oldModelId cannot be null." );

    if ( additionalValues == null ) additionalValues = new HashMap<>();

    this.entityManager   = entityManager;
    this.defaultClient   = entityManager.pluginInit.getClientManager().getDefaultClient();
    this.configManager   = entityManager.pluginInit.getConfigManager();
    this.oldModelId      = oldModelId;
    // A null or empty newModelId keeps the identifier, so the copy differs only by tenant or
    // connector.
    this.newModelId      = StringUtils.defaultIfEmpty( newModelId, oldModelId );
    this.oldTenantName   = StringUtils.defaultIfEmpty((String)additionalValues.get("oldTenantName"), defaultClient );
    this.newTenantName   = StringUtils.defaultIfEmpty((String)additionalValues.get("newTenantName"), defaultClient );
    // An absent old connector spec stays null, which the connector-match logic below treats as a
    // wildcard.
    this.oldConnectorSpec= (String)additionalValues.get("oldConnectorSpec");
    // When no new connector is given it equals the old one, so connector identifiers are left
    // unchanged.
    this.newConnectorSpec= StringUtils.defaultIfEmpty((String)additionalValues.get("newConnectorSpec"), oldConnectorSpec);
    this.description     = (String)additionalValues.get("description");
    this.label           = (String)additionalValues.get("label");
    // For example, tenant "t1" and model "m1" give
    // "/pubserver/pluginconfig/EntityManager/t1/custom/m1". The model configs are read from this
    // path plus "/model".
    this.oldModelPath    = new StringBuilder().append( "/pubserver/pluginconfig/EntityManager/" )
                                              .append( this.oldTenantName )
                                              .append( '/' )
                                              .append( "custom" )
                                              .append( '/' )
                                              .append( this.oldModelId )
                                              .toString();
    this.newModelPath    = new StringBuilder().append( "/pubserver/pluginconfig/EntityManager/" )
                                              .append( this.newTenantName )
                                              .append( '/' )
                                              .append( "custom" )
                                              .append( '/' )
                                              .append( this.newModelId )
                                              .toString();
  }

  /**
   * Each failing step throws EntityManagerException. The check-in runs only after validation and
   * conversion have both succeeded, so a failure in any earlier step writes nothing.
   */
  public void duplicate() throws EntityManagerException {

    // Nothing changed
    if ( StringUtils.equals( oldModelId      , newModelId      )
         && StringUtils.equals( oldTenantName  , newTenantName )
         && StringUtils.equals( oldConnectorSpec, newConnectorSpec )) {
      // All new values default to the old ones, so a call that supplies only oldModelId always
      // ends here.
      throw new EntityManagerException( "EntityManager",
                                        "Nothing to do. At least change one of model.identifier, model.client, model.connector");
    }


    // 1. Check if 'oldModelName' exists
    Collection<?> modelIdentifiers = entityManager.getEntityModelIdentifiers();
    // The existence check uses the entity manager's identifier collection, and the error message
    // lists every known identifier.
    if ( ! modelIdentifiers.contains( oldModelId ) ) {
      throw new EntityManagerException( "EntityManager", "EntityModel '"+ oldModelId + "' not found in " + modelIdentifiers );
    }

    // 2. Check validity of newModelId
    if ( ! ValidationUtils.isValidName( newModelId ) ){
      throw new EntityManagerException( "EntityManager", "New model identifier is not valid: " + newModelId );
    }

    // 3. Check if 'newModelId' already exists
    if ( ! oldModelId.equals( newModelId ) && modelIdentifiers.contains( newModelId ) ) {
      throw new EntityManagerException( "EntityManager", "EntityModel already exists: " + newModelId );
    }

    // 4. Get plugin configs of oldModel
    //    a) EntityModel
    //    b) Entities
    PluginConfigCollection modelConfigs;
    PluginConfigCollection entityConfigs;
    try {
      // Model configs live in the "/model" subfolder, and entity configs lie directly under the
      // model path.
      modelConfigs = configManager.getConfigs( this.oldModelPath + "/model", EntityModel.class );
      entityConfigs= configManager.getConfigs( this.oldModelPath, Entity.class );
    }
    catch ( ConfigManagerException e ) {
      throw new EntityManagerException( this, 0, "Could not read configurations from model path " + this.oldModelPath, e );
    }

    // 6. Put model and entities into one collection and fill it with information from
    // 'newModelId', 'newTenantName', 'newConnectorSpec'
    PluginConfigCollection result=null;
    try{
      result = getPluginCollectionForChange( modelConfigs, entityConfigs );
    }
    catch( PluginException | JAXBException e ) {
      throw new EntityManagerException( this, 0, "Could not convert old model configurations. " + e.getMessage(), e );
    }

    // 7. Create files XML files in config manager
    try {
      // All rewritten configs are checked in together under the current plugin session id.
      configManager.checkinListOfConfigFiles( PluginControlDefault.getSessionId(), result, true );
    }
    catch ( ConfigManagerCheckinException e ) {
      throw new EntityManagerException( this, 0, "Could check-in new model configurations. " + e.getMessage(), e );
    }
  }

  /**
   * Builds one collection that holds the rewritten model configs and entity configs, keyed by
   * their new XML paths.
   */
  private PluginConfigCollection getPluginCollectionForChange( PluginConfigCollection modelConfigs
                                                             , PluginConfigCollection entityConfigs ) throws JAXBException, PluginException {
    PluginConfigCollection result = PluginConfigCollection.createEmptySet();
    PluginConfig    config;

    //  A) Treat EntityModel
    EntityModel modelCopy = getModel( oldModelId, modelConfigs );
    modelCopy.setLabel      ( String.valueOf( ObjectUtils.defaultIfNull( label      , modelCopy.getLabel() )));
    modelCopy.setDescription( String.valueOf( ObjectUtils.defaultIfNull( description, modelCopy.getLabel() )));

    for ( String key : modelConfigs.getKeySet() ) {
      // 4.1. Get configs
      config = modelConfigs.getConfig( key );
      // The copy is read again from each config; the handler keeps the parsed model, so the label
      // and description set above stay. After the loop it holds the last model read; the entities
      // below are linked to it.
      modelCopy = config.getCustomConfig( EntityModel.class );

      ConnectorOfEntityModel con;
      // Example: with oldConnectorSpec "c1" and newConnectorSpec "c2", a connector "c1" becomes
      // "c2" and points at newModelId, while a connector "c3" is left as it is, including its
      // model identifier. With no specs at all, every connector keeps its identifier and is
      // pointed at newModelId.
      for ( Iterator<ConnectorOfEntityModel> iter = modelCopy.getConnectorOfEntityModels().iterator(); iter.hasNext(); ) {
        con = iter.next();

        // defaultString only substitutes for null, so an absent oldConnectorSpec matches every
        // connector.
        String oldConnStr =  StringUtils.defaultString( oldConnectorSpec, con.getConnectorIdentifier() );

        // Connector match
        if (con.getConnectorIdentifier().equals(oldConnStr))
        {
          con.setConnectorIdentifier( StringUtils.defaultString( newConnectorSpec, con.getConnectorIdentifier() ) );
          con.setEntityModelIdentifier( this.newModelId );
        }
      }
      // The client and identifier are set for every model config, whether or not any of its
      // connectors matched.
      modelCopy.setClient( new Client( this.newTenantName ) );
      modelCopy.setIdentifier( this.newModelId );

      config.setName( this.newModelId + ".xml" );
      // The label falls back to the new identifier when no label was supplied.
      modelCopy.setLabel( ObjectUtils.defaultIfNull( label, this.newModelId ) );
      // Only the dependency names are rewritten here; the config's name was set just above.
      changeConfigPath( config );

      // The key is newModelPath + "/model/" + newModelId + ".xml", which mirrors where the model
      // was read from.
      result.addConfig( createModelXmlPath( newModelPath, newModelId )
                      , config
                      , modelCopy.getClass() );
    }

    // 4.3. add entities
    for ( String key : entityConfigs.getKeySet() ) {
      // 4.1. Get configs
      config = entityConfigs.getConfig( key );
      Entity entity = config.getCustomConfig( Entity.class );

      // The same null-spec wildcard applies to entities, so with no oldConnectorSpec every entity
      // matches and takes newConnectorSpec, or keeps its own connector if that is null too.
      String oldConnStr = StringUtils.defaultString( oldConnectorSpec, entity.getConConnector() );
      // Connector match
      if ( entity.getConConnector().equals( oldConnStr ) ) {
        String newConnStr = StringUtils.defaultString(newConnectorSpec, entity.getConConnector() );
        entity.setConConnector( newConnStr );
      }
      entity.setEntityModel( modelCopy );
      changeConfigPath( config );
      // The key is newModelPath + "/" + entityId + ".xml"; entity identifiers are not renamed.
      result.addConfig( createEntityXmlPath( this.newModelPath, entity.getIdentifier() )
                      , config
                      , entity.getClass() );
    }

    return result;
  }

  /**
   * Returns the first config whose parsed model has the given identifier and skips configs that
   * parse to null. An empty collection or a null id goes straight to the PluginException, whose
   * message lists the collection.
   */
  private EntityModel getModel( final String modelId
                              , final PluginConfigCollection modelConfigs) throws JAXBException, PluginException {

    if( !modelConfigs.isEmpty() && modelId != null  ) {

      for ( String key : modelConfigs.getKeySet() ) {

        PluginConfig    config = modelConfigs.getConfig( key );
        EntityModel     model  = config.getCustomConfig( EntityModel.class );

        if ( model != null ) {
          if ( modelId.equals( model.getIdentifier() ) ) {
            return model;
          }
        }
      }
    }

    throw new PluginException( this, 0, "EntityModel not found: " + modelId + ". " + modelConfigs );
  }

  /**
   * Rewrites each dependency name in two passes. Example: old path ".../t1/custom/m1" and new path
   * ".../t2/custom/m2" turn ".../t1/custom/m1/model/m1.xml" into ".../t2/custom/m2/model/m1.xml",
   * and then into ".../t2/custom/m2/model/m2.xml". String.replace replaces every literal
   * occurrence.
   */
  private void changeConfigPath( final PluginConfig config )
  {
    final String mod = "/model/";
    for ( PluginConfig.Dependencies.PluginDependency dep : config.getDependencyList() ) {
      dep.setName( dep.getName().replace( this.oldModelPath, this.newModelPath )
                               .replace( mod + this.oldModelId + ".xml", mod + this.newModelId + ".xml" ) );
    }
  }

  private String createModelXmlPath( final String modelPath, final String modelId )
  {
    // Example: ".../t2/custom/m2" and "m2" give ".../t2/custom/m2/model/m2.xml".
    return String.format( "%s/model/%s.xml", modelPath, modelId );
  }

  private String createEntityXmlPath( final String modelPath, final String entityId )
  {
    // Example: ".../t2/custom/m2" and "e1" give ".../t2/custom/m2/e1.xml".
    return String.format( "%s/%s.xml", modelPath, entityId );
  }

  @Override
  public String toString() {
    // Lists only the identifier, tenant and connector pairs, not the paths, label or description.
    return "EntityModelDuplicator [oldModelId=" + oldModelId + ", newModelId=" + newModelId + ", oldTenantName="
        + oldTenantName + ", newTenantName=" + newTenantName + ", oldConnectorSpec=" + oldConnectorSpec
        + ", newConnectorSpec=" + newConnectorSpec + "]";
  }
}
