/*
 * Provides text search and text mapping steps for the PubServer processing chain. searchTexts
 * passes its arguments straight to the texts service. getAllTextsForGivenEntity runs one fixed
 * bucket query and keeps at most two results. getTextsListOfMaps flattens Text objects into maps
 * and looks up an entity label for each one, using the model stored in the session attribute
 * "cometConfiguration::project". All backend access goes through the injected service locator.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * PubServer Text plugin
 */
@Stateless(mappedName = VelviliaPlannerTextPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class VelviliaPlannerTextPlugin extends PluginControlDefault {

    public static final String MAPPED_NAME =  "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerTextPlugin";

    /** Tracer facility */
    private static final Tracer TRACER = TracerFactory.getTracer(VelviliaPlannerTextPlugin.class);
   
    @EJB
    private VelviliaPlannerPluginLibraryControl libControl;
    
    /**
     * Container-injected source of the texts, entity manager and entities services used by this
     * plugin.
     */
    @EJB 
    private ServiceLocator serviceLocator;
    
    
     /**
      * Search for texts
     * @param sessionId
     * @param entityModelId
     * @param parameters
     * @return
     * @throws PubServerException 
     */
    @PubServerMethod(label = "searchText", type = PluginMethod.MethodType.DATA_QUERY, description = "Search for texts")
    public List<Text> searchTexts(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters)
            throws PubServerException {
        
       
        // No local checks or conversions happen here: the model id and parameters map go to the
        // texts service as given.
        return serviceLocator.getTextsLocal().searchTexts(sessionId, entityModelId, parameters) ;  
    }
    
    
    
    /**
     * Get at most the first two texts of the fixed "product" / "100009" text query
     * @param sessionId
     * @param entityModelId
     * @param entityIdentifier
     * @param parameters
     * @return
     * @throws PubServerException
     */
     @PubServerMethod(label = "getAllTextsForGivenEntity", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of given type")
    public List<Text> getAllTextsForGivenEntity(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") String entityModelId,
            @PubServerMethodParameter(name = "entityIdentifier", defaultValue ="<Entity.Id>", description = "entity identifier") String entityIdentifier,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters)
            throws PubServerException {
     
         
        // The entity manager is obtained for this session, and the bucket query below uses only
        // the fixed literals and the model id.
        EntityManagerLocal em = serviceLocator.getEntityManager(sessionId);
        List<Text> texts = em.getEntityTextsOfBucket(sessionId, entityModelId, "product", "100009", "" , null , "");
        List<Text> result = new ArrayList<> ();
        if(texts != null && !texts.isEmpty()) {
            // Stops at index 2 or at the end of the list, whichever comes first: five texts give
            // two and one text gives one. A null or empty answer gives an empty list.
            for(int i = 0; i <texts.size() && i!= 2; i++ ) {
               result.add(texts.get(i));
            }
        }
         return result;
     } 
        
     
    /**
     *
     * Get texts result as HashMap
     * @param texts texts
     * @return
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get texts result map", description = "Get texts result as HashMap")
    public List<Map<String,Object>> getTextsListOfMaps(
            @PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain ") List<Text> texts) {
        TRACER.info(this.getClass().getSimpleName() + ".getTextListOfMaps()", "", "texts={}", texts);

        List<Map<String,Object>> result = new ArrayList();
        if(texts  != null){

            for(Text text : texts){
                Map<String,Object> resMap = new HashMap();
                // The model is read from the session attribute on every row and cast to String,
                // then used for the entity lookup.
                addEntryToMap(text,resMap, (String)  getSession().getAttribute("cometConfiguration::project"));
                result.add(resMap);
            }
        }
        return result;
    }
    
       /**
        * A null text puts nothing in the map, but that empty map is still appended to the result.
        * A missing bucket or context turns its keys into "", while other getters are stored as
        * they return, nulls included.
        */
       private void addEntryToMap(Text text , Map<String,Object> resMap, String model){
        if(text != null){
          resMap.put("bucketId", text.getBucketId());
          resMap.put("bucketEntityId", text.getBucket()!= null ?  text.getBucket().getEntityBucketId() : "");
          resMap.put("bucketLabel", text.getBucket()!= null ? text.getBucket().getLabel() : "");
          resMap.put("createdBy", text.getCreatedBy());  
          resMap.put("createdOn", text.getCreatedOn());  
          resMap.put("identifier", text.getIdentifier());
          resMap.put("entityTextId", text.getEntityTextId());
          resMap.put("text", text.getText());
          resMap.put("updatedBy", text.getUpdatedBy());
          resMap.put("updatedOn", text.getUpdatedOn());
          resMap.put("groupIdentifier", text.getGroupIdentifier());
          resMap.put("context_country", text.getContext() != null ? text.getContext().getCountry() : "");
          resMap.put("context_language", text.getContext() != null ? text.getContext().getLanguage() : "");
          resMap.put("context_identifier", text.getContext() != null ? text.getContext().getIdentifier() : "");
          resMap.put("context_assortmentName", text.getContext() != null ? text.getContext().getAssortmentName() : "");
          resMap.put("context_wellName", text.getContext() != null ? text.getContext().getWellName() : "");
          resMap.put("origin", text.getOrigin());
          resMap.put("version", text.getVersion());
          resMap.put("timestamp", text.getTimestamp());
          resMap.put("sequence", text.getSequence()); 
          resMap.put("template", text.getTemplate()); 
          // entityLabel is "" when no entity is found for the text.
          Entity entity = getEntity(text, model);
          resMap.put("entityLabel", entity != null ? entity.getLabel() : "");
        }
    }
       
       
       /**
        * Looks up entities of type EntityText in the given model, using the text's entityTextId as
        * the only id. Returns the first match, or null when the service answers null or an empty
        * list. This makes one service call per text.
        */
       private Entity getEntity(Text text, String model) {
          List<String> entityIds = new ArrayList<>();
          entityIds.add(text.getEntityTextId());
          List<Entity> entities = serviceLocator.getEntitiesLocal().getEntities(model, entityIds, EntityText.class);
          if(entities != null && !entities.isEmpty()){
             return entities.get(0);
          }
          return null;
       }
    
}
