/*
 * Returns the destination bucket of a cord entity as a single-element list, for use as a filter
 * criterion. The entity identifier comes from the parameters map and is looked up as an EntityCord
 * in the given model. When no entity is found, the list is empty.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless bean registered under MAPPED_NAME for lookup.
 */
@Stateless(mappedName = CordDestBucketFilterCriteria.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class CordDestBucketFilterCriteria {

    private static final String ENTITY_IDENTIFIER = "entityIdentifier";

    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.CordDestBucketFilterCriteria";

    @EJB
    private ServiceLocator serviceLocator;

    @PubServerMethod(label = "getCordDestBucketFilterCriteria", type = PluginMethod.MethodType.DATA_QUERY, description = "Gets cord filter criteria for destination bucket")
    public List<String> getCordDestBucketFilterCriteria(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") final Map<String, Object> parameters) {

        List<String> result = new ArrayList<>();
        // A missing key yields null, which is still placed in the lookup list.
        String entityId = (String) parameters.get(ENTITY_IDENTIFIER);
        List<String> entityIdentifiers = new ArrayList<>();
        entityIdentifiers.add(entityId);
        // Restricts the lookup to EntityCord entities of the given model.
        List<Entity> entities = serviceLocator.getEntitiesLocal().getEntities(entityModelId, entityIdentifiers, EntityCord.class);
        if (entities != null && !entities.isEmpty()) {
            // Only the first returned entity is used; any further matches are ignored.
            EntityCord entityCord = (EntityCord) entities.get(0);
            result.add(entityCord.getDestinationBucket());
        }
        return result;

    }
}
