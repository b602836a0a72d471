/*
 * Provides data-query methods for calculated planning columns; each reads its inputs from the
 * parameters map. getLabel summarises a planning's sub-plannings into a label.
 * getMetadataForPlanning fetches a planning's metadata from the server, getMetadata takes a list
 * supplied by the caller, and both pick one entry by entity and key. setMetadata stores a supplied
 * list. A missing entity or key parameter defaults to "", which acts as a wildcard in the shared
 * filter.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = CalculatedColumnPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class CalculatedColumnPlugin extends PluginControlDefault {

    /**
     * String under which this bean is registered for lookup.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.planningplugin.CalculatedColumnPlugin";

    private static final Logger LOGGER = LoggerFactory.getLogger(CalculatedColumnPlugin.class);

    /**
     * Keys read from the parameters map; METADATA holds a list of ContentMetaData and
     * PLANNING_RECORD holds a Planning.
     */
    private static final String METADATA = "metadata";

    private final static String METADATAKEY = "metadatakey";

    private static final String ENTITY_ID = "entityIdentifier";

    private static final String PLANNING_RECORD = "planningRecord";

    @EJB
    private VelviliaPlannerPluginLibraryControl libControl;

    @EJB
    private ServiceLocator serviceLocator;

    /**
     * Returns "" when there is no planning record or it has no sub-planning list. The parameters
     * map must not be null, since containsKey is called on it directly.
     */
    @PubServerMethod(label = "getLabel", type = PluginMethod.MethodType.DATA_QUERY, description = "Get label ")
    public String getLabel(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") final Map<String, Object> parameters) {
        StringBuilder result = new StringBuilder();
        Planning p = parameters.containsKey(PLANNING_RECORD) ? (Planning) parameters.get(PLANNING_RECORD) : null;
        // A missing entity identifier becomes "", which prepareGetLabelResult treats as matching
        // every sub-planning.
        String entityID = parameters.containsKey(ENTITY_ID) ? (String) parameters.get(ENTITY_ID) : "";
        if (null != p && null != p.getListPlanning()) {
            result = prepareGetLabelResult(p, entityID);
        }
        return result.toString();
    }

    @PubServerMethod(label = "getMetadataForPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Get metadata for calculated column")
    public ContentMetaData getMetadataForPlanning(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") final Map<String, Object> parameters) {
        ContentMetaData result = null;
        Planning planning = parameters.containsKey(PLANNING_RECORD)
                ? (Planning) parameters.get(PLANNING_RECORD)
                : null;
        String entityID = parameters.containsKey(ENTITY_ID) ? (String) parameters.get(ENTITY_ID) : "";
        String key = parameters.containsKey(METADATAKEY)
                ? (String) parameters.get(METADATAKEY)
                : "";
        if (null != planning) {
            try {
                // Queries by the planning's entity planning id and identifier, with the remaining
                // arguments passed as empty strings and null.
                List<ContentMetaData> serverContent = serviceLocator.getContentMetaDataLocal().
                        getEntityMetadataOfPlanning(sessionId, entityModelId, planning.getEntityPlanningId(),
                                planning.getIdentifier(), "", null, "");
                if (null != serverContent) {
                    result = getRightContentMetaData(entityID, key, serverContent);
                }
            } catch (EntityManagerException e) {
                // Failures are logged and swallowed, so the caller gets null, the same as when no
                // entry matches.
                LOGGER.error(e.getLocalizedMessage(), e);
            }

        }
        return result;
    }

    /**
     * Filters a caller-supplied list under the METADATA key without any server call; a missing
     * list gives null.
     */
    @PubServerMethod(label = "getMetadata", type = PluginMethod.MethodType.DATA_QUERY, description = "Get metadata for calculated column")
    public ContentMetaData getMetadata(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") final Map<String, Object> parameters) {
        ContentMetaData result = null;
        List<ContentMetaData> metaData = parameters.containsKey(METADATA)
                ? (List<ContentMetaData>) parameters.get(METADATA)
                : null;
        String entityID = parameters.containsKey(ENTITY_ID) ? (String) parameters.get(ENTITY_ID) : "";
        String key = parameters.containsKey(METADATAKEY)
                ? (String) parameters.get(METADATAKEY)
                : "";
        if (null != metaData) {
            result = getRightContentMetaData(entityID, key, metaData);
        }
        return result;
    }

    @PubServerMethod(label = "setMetadata", type = PluginMethod.MethodType.DATA_QUERY, description = "Get metadata for calculated column")
    public Boolean setMetadata(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") final Map<String, Object> parameters) {
        // Returns true after a successful save, false otherwise.
        Boolean result = Boolean.FALSE;
        List<ContentMetaData> metaData = parameters.containsKey(METADATA)
                ? (List<ContentMetaData>) parameters.get(METADATA)
                : null;
        // A missing METADATA entry returns false without calling the service; a save failure is
        // logged and also returns false.
        if (null != metaData) {
            try {
                serviceLocator.getContentMetaDataLocal().setEntityContentMetaData(sessionId, entityModelId, metaData);
                result = Boolean.TRUE;
            } catch (EntityManagerException e) {
                LOGGER.error(e.getLocalizedMessage(), e);
            }
        }
        return result;
    }

    /**
     * Returns the first entry, in list order, that passes the entity and key filters, or null if
     * none does.
     */
    private ContentMetaData getRightContentMetaData(String filterEntityID, String filterKey,
            List<ContentMetaData> metaDataList) {
        for (ContentMetaData contentMetaData : metaDataList) {
            if (checkContentMetaData(filterEntityID, filterKey, contentMetaData.getEntityIdentifier(),
                    contentMetaData.getKey())) {
                return contentMetaData;
            }
        }
        return null;
    }

    private boolean checkContentMetaData(String filterEntityID, String filterKey, String contentMetatDataEntity,
            String contentMetatDataKey) {
        // Worked cases: filters ("", "price") accept any entity whose key is "price"; ("E1", "")
        // accept any key of entity E1; ("", "") accept everything. Both filters must be non-null
        // because equals is called on them.
        if ((!filterEntityID.equals(contentMetatDataEntity) && !"".equals(filterEntityID))
                || (!filterKey.equals(contentMetatDataKey) && !"".equals(filterKey))) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Example: sub-plannings A (E1), B (E2), C (E1) with entityID "E1" give counter 2, so the
     * result is "A [1]". A single match gives just "A", and no match gives "".
     */
    private StringBuilder prepareGetLabelResult(Planning p, String entityID) {
        StringBuilder result = new StringBuilder();
        int counter = 0;
        for (Planning subPlanning : p.getListPlanning()) {
            if ("".equals(entityID) || entityID.equals(subPlanning.getEntityBucketId())) {
                if (0 == counter) {
                    result.append(subPlanning.getLabel());
                }
                counter++;
            }
        }
        if (1 < counter) {
            result.append(" ");
            result.append("[");
            result.append((counter - 1) + "");
            result.append("]");
        }
        return result;
    }
}
