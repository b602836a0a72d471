package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * This class implements the plugin with different key values plugins of velvilia
 * planner. The Plugin can be found in PublishServer via its
 * <code>MAPPED_NAME</code> attribute.
 *
 */
@Stateless(mappedName = VelviliaPlannerKeyValuesPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class VelviliaPlannerKeyValuesPlugin extends PluginControlDefault {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerKeyValuesPlugin";

    @EJB
    private VelviliaPlannerPluginLibraryControl libControl; 
    
    @EJB
    private ServiceLocator serviceLocator;

    /**
     * Load at most the first two key values of a fixed product bucket.
     *
     * @param sessionId ID of the current session
     * @param entityModelId Identifier of the model
     * @param entityIdentifier entity identifier (not used)
     * @param parameters list of additional parameters
     * @return list of at most two key values
     */
    @PubServerMethod( label = "getAllKeyValuesForGivenEntity", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all key values of given type" )
    public List<KeyValue> getAllKeyValuesForGivenEntity(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
                                                        @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
                                                        @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "entity identifier") final String entityIdentifier,
                                                        @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters) throws PubServerException {
        
        // The entity manager is obtained per session on every call.
        EntityManagerLocal em = serviceLocator.getEntityManager(sessionId);
        // Bucket type "product" and id "100025" are fixed, so entityIdentifier and parameters do
        // not affect the query.
        List<KeyValue> kvs = em.getEntityKeyValuesOfBucket(sessionId,entityModelId,"product","100025","",null,"");
   
        List<KeyValue> result = new ArrayList<KeyValue>();
        
        // A null or empty reply yields an empty list, never null.
        if ((null != kvs) && !kvs.isEmpty()){
            for (int i = 0; (i < kvs.size()); i++ ){
                // Stops after two entries, so a reply of five key values returns only the first
                // two, in service order.
                if (i == 2){
                    break;
                }
                
                
                result.add(kvs.get(i));
            }
        }
        
        return(result);
    }
    
}
