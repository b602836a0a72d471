/*
 * Holds entity models, entities and connector-to-model links in memory, in concurrent collections.
 * Entities sit in one flat map under the composite key "modelId:entityId", so a lookup needs both
 * the model and the entity id, and removing a model scans every entity. The add methods never
 * overwrite a key that is already present. getParentEntity builds a child-to-parent index for a
 * model on first use and caches it; no method shown here clears or rebuilds that cache, so it does
 * not reflect entities added or removed afterwards.
 */
package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.ConnectorOfEntityModel;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EntityModelManager {

  private final Map<String, EntityModel>            entityModels                = new ConcurrentHashMap<>();
  private final Queue<ConnectorOfEntityModel>       connectorOfEntityModels     = new ConcurrentLinkedQueue<>();
  private final Map<String, Entity>                 entities                    = new ConcurrentHashMap<>();
  /**
   * Maps a model id to its cached index from child entity identifier to parent entity; only
   * getParentEntity fills it.
   */
  private final Map<String, Map<String, Entity>>    parentEntities              = new ConcurrentHashMap<>();

  /**
   * @return the entity models
   */
  public Map<String, EntityModel> getEntityModels() {
    // Returns the live map, not a copy, so a caller's changes go straight into the registry.
    return entityModels;
  }

  /**
   * @return the entities
   */
  public Map<String, Entity> getEntities() {
    return entities;
  }

  public void addModel( EntityModel entityModel ) {
    if( entityModel != null ) {
      // The first model registered under an identifier wins, and later ones with the same
      // identifier are ignored.
      if( !this.entityModels.containsKey( entityModel.getIdentifier() ) ) {
        this.entityModels.put( entityModel.getIdentifier() , entityModel );
      }
    }
  }

  public EntityModel getEntityModel( final String entityModelIdentifier ) {
    // The null check returns null instead of letting ConcurrentHashMap throw on a null key.
    return entityModelIdentifier==null ? null : this.entityModels.get( entityModelIdentifier );
  }

  private String computeEntityKey( final EntityModel entityModel
                                 , final Entity      entity          ) {
    return computeEntityKey( entityModel.getIdentifier() , entity.getIdentifier() );
  }

  private String computeEntityKey( final EntityModel   entityModel
                                 , final String        entityIdentifier ) {
    return computeEntityKey( entityModel.getIdentifier() , entityIdentifier );
  }

  private String computeEntityKey( final String entityModelIdentifier
                                 , final String entityIdentifier       ) {
    // Example: model "m1" and entity "e1" give the key "m1:e1".
    return entityModelIdentifier + ':' + entityIdentifier;
  }

  public void addEntity( final EntityModel entityModel
                       , final Entity      entity         ) {
    if( entityModel != null && entity != null ) {

      final String key = computeEntityKey( entityModel, entity );
      // The first entity stored under a key wins, as with models.
      if (!this.entities.containsKey( key )) {
        this.entities.put( key , entity );
      }
    }
  }

  public <T> T getEntity( final EntityModel entityModel
                        , final  String      entityIdentifier
                        , final  Class<T>    entityType
                        ) {
    if( entityModel != null && entityIdentifier != null && entityType != null ) {
      final String key = computeEntityKey( entityModel, entityIdentifier );
      final Entity entity = this.entities.get( key );
      // isInstance is false for null, so a missing entity and an entity of the wrong type both
      // yield null.
      if( entityType.isInstance( entity ) ) {
        return (T)entity;
      }
    }
    return null;
  }

  public <T> T getEntityNoEntityType( final EntityModel entityModel
                         , final  String      entityIdentifier
                         ) {
    if( entityModel != null && entityIdentifier != null ) {
      final String key = computeEntityKey( entityModel, entityIdentifier );
      final Entity entity = this.entities.get( key );
      // The cast is unchecked, so a caller that expects the wrong type gets a ClassCastException
      // where it uses the result.
      return (T) entity;
    }
    return null;
  }


  /**
   * Searches the model's own entity map, not this registry's entities map, and returns the first
   * entity of the requested type whose connector entity matches.
   */
  public <T> T getEntityByConnectorEntity( final String entityModelIdentifier
                                     , final String connectorEntity
                                     , final Class<T> clazz
                                     ) {
    if( entityModelIdentifier != null && connectorEntity != null && clazz != null ) {
      EntityModel entityModel = this.getEntityModel( entityModelIdentifier );
      if (entityModel != null) {
        return this.getEntityByConnectorEntity( entityModel, connectorEntity, clazz );
      }
    }

    return null;
  }

  private <T>  T getEntityByConnectorEntity( EntityModel entityModel, String connectorEntity, Class<T> clazz ) {
    T result = null;
    Collection<Entity> entities = entityModel.getEntities().values();
    for (Entity entity : entities) {
      if (  ! clazz.isInstance( entity ) ) continue;
        String conConnectorEntity = entity.getConConnectorEntity();
        if ((conConnectorEntity != null) && conConnectorEntity.equals(connectorEntity)) {
          result = (T)entity;
          break;
        }
    }
    return result ;
  }

  /**
   * Collects only EntityBucket entities flagged as root; a null or unknown model yields an empty
   * list.
   */
  public List<EntityBucket> getRootEntities( final String entityModelIdentifier )
  {
    final List<EntityBucket> bucketList = new ArrayList<>();
    if( entityModelIdentifier != null ) {
        EntityModel entityModel = this.getEntityModel( entityModelIdentifier );
        if ( entityModel != null ) {
          for( Entity entity : entityModel.getEntities().values() ) {
            if( entity instanceof EntityBucket ) {
              EntityBucket entityBucket = (EntityBucket)entity;
              if ( entityBucket.isRoot() ) {
                bucketList.add( entityBucket );
              }
            }
          }
        }
      }
    return bucketList;
  }

  /**
   * Connector links and cached parent indexes of the model are left in place.
   */
  public void removeEntityModel( final String entityModelIdentifier ) {
    if (entityModelIdentifier != null) {
      this.entityModels.remove( entityModelIdentifier );

      // Remove also entities
      for (Map.Entry<String, Entity> entry : this.entities.entrySet()) {
        // The key is rebuilt from the given model id and the entity's own id, so only entries
        // stored under this model match. Removing entries during iteration is allowed by
        // ConcurrentHashMap's weakly consistent iterator.
        String key = computeEntityKey( entityModelIdentifier, entry.getValue().getIdentifier() );
        if ( key.equals( entry.getKey() ) ) {
          this.entities.remove( key );
        }
      }
    }
  }

  /**
   * @return the connectorOfEntityModels
   */
  public List<ConnectorOfEntityModel> getConnectorOfEntityModels() {
    // Returns a snapshot, so later additions don't show in the list and changes to the list don't
    // reach the registry.
    return new LinkedList<ConnectorOfEntityModel>(connectorOfEntityModels);
  }

  public void addConnectorOfEntityModel( ConnectorOfEntityModel conmodel ) {
    if( conmodel != null ) {
      this.connectorOfEntityModels.add( conmodel );
    }
  }

  /**
   * Performs an inverse lookup
   *
   * build internal cache of parents
   */
  public Entity getParentEntity(
      String modelId,
      String childId) {
    
    // modelId must not be null, because ConcurrentHashMap.get throws on a null key.
    Map<String, Entity> model = parentEntities.get(modelId);
    if (model == null) {
      //create parent index
      model = new ConcurrentHashMap<>();
      // Walks only the entities stored under modelId; when a child has several
      // parents, the last one visited wins.
      for (Map.Entry<String, Entity> entry : entities.entrySet()) {
        Entity ent = entry.getValue();
        if (!computeEntityKey( modelId, ent.getIdentifier() ).equals( entry.getKey() )) {
          continue;
        }

        // A bucket's content, content-metadata, cord and sub entities all count as children, while
        // a content-metadata entity contributes only its own metadata entities.
        List<EntityDependency> deps = new ArrayList<EntityDependency>();
        if (ent instanceof EntityBucket) {
          deps.addAll( ((EntityBucket)ent).getContentEntities() );
          deps.addAll( ((EntityBucket)ent).getContentMetaDataEntities() );
          deps.addAll( ((EntityBucket)ent).getCordEntities() );
          deps.addAll( ((EntityBucket)ent).getSubEntities() );
        } else if (ent instanceof EntityContentMetaData) {
          deps.addAll( ((EntityContentMetaData)ent).getContentMetaDataEntities() );
        }

        for (EntityDependency dep : deps) {
          // Example: bucket "b1" with a sub entity whose destination is "e2" stores "e2" mapped to
          // "b1".
          model.put(dep.getDestinationEntity(), ent);
        }
      }
      // The index is stored once per model and reused from then on.
      parentEntities.put(modelId, model);
    }
    // Returns null when the child is not a destination of any dependency, for example a root
    // bucket.
    return model.get(childId);
  }
}
