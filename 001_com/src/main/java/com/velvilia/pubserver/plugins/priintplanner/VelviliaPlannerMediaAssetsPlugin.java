/*
 * Exposes media-asset lookups as server plugin methods and turns the resulting MediaAsset objects
 * into lists of string-keyed maps for later steps of a processing chain. The two query methods
 * fetch assets through the injected ServiceLocator. One uses the media-asset service, with entity
 * and label filters taken from the parameter map. The other uses the session's entity manager and
 * keeps at most two results. The mapping method walks a result list, and addEntryToMap and
 * setMediaObjects copy each asset and its nested media objects into maps under fixed keys.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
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
 * mappedName reuses MAPPED_NAME, which spells out this class's fully qualified name.
 */
@Stateless(mappedName = VelviliaPlannerMediaAssetsPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class VelviliaPlannerMediaAssetsPlugin extends PluginControlDefault {

    public static final String MAPPED_NAME
            = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerMediaAssetsPlugin";
    private static final Tracer TRACER = TracerFactory.getTracer(VelviliaPlannerMediaAssetsPlugin.class);

    /**
     * Both query methods reach their data through this container-injected locator; the mapping
     * methods do not use it.
     */
    @EJB
    private ServiceLocator serviceLocator;

    @PubServerMethod(
            label = "getMediaAssets",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get list of media assets")
    public List<MediaAsset> getMediaAssets(
            @PubServerMethodParameter(
                    name = "sessionId",
                    defaultValue = "<Session.Id>",
                    description = "id of the user session") String sessionId,
            @PubServerMethodParameter(
                    name = "entityModel",
                    defaultValue = "<Model.Id>",
                    description = "id of the model") String entityModelId,
            @PubServerMethodParameter(
                    name = "parameters",
                    description = "list of additional parameters",
                    defaultValue = "") Map<String, Object> parameters)
            throws PubServerException {
        // Missing "entity" or "label" entries become empty strings, so the media-asset service
        // never receives null filters. A value that is not a String under either key fails the
        // cast with a ClassCastException.
        String entityIdentifier = (String) parameters.get("entity");
        if (entityIdentifier == null) {
            entityIdentifier = "";
        }
        String searchString = (String) parameters.get("label");
        if (searchString == null) {
            searchString = "";
        }
        // Session and model ids pass through unchanged, and any filtering by entity and label is
        // left to the media-asset service.
        return this.serviceLocator.getMediaAssetLocal().getMediaAssets(sessionId, entityModelId, entityIdentifier, searchString);
    }

    /**
     * Returns only a part of all media assets of the given entity (max 2).
     *
     * @param sessionId session id
     * @param entityModelId entity model id
     * @param entityIdentifier entity identifier
     * @param parameters additional parameters
     * @return list of media assets
     * @throws PubServerException
     */
    @PubServerMethod(
            label = "getAllMediaAssetsForGivenEntity",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get all mediaassets of given type")
    public List<MediaAsset> getAllMediaAssetsForGivenEntity(
            @PubServerMethodParameter(
                    name = "sessionId",
                    defaultValue = "<Session.Id>",
                    description = "id of the user session") String sessionId,
            @PubServerMethodParameter(
                    name = "entityModel",
                    defaultValue = "<Model.Id>",
                    description = "id of the model") String entityModelId,
            @PubServerMethodParameter(
                    name = "entityIdentifier",
                    defaultValue = "<Entity.Id>",
                    description = "entity identifier") String entityIdentifier,
            @PubServerMethodParameter(
                    name = "parameters",
                    description = "list of additional parameters",
                    defaultValue = "") Map<String, Object> parameters)
            throws PubServerException {
        // Unlike getMediaAssets, this goes through the session's entity manager and passes an
        // empty string as the last argument. The parameters map is not read here.
        EntityManagerLocal em = this.serviceLocator.getEntityManager(sessionId);
        List<MediaAsset> list = em.getMediaAssets(sessionId, entityModelId, entityIdentifier, "");
        List<MediaAsset> result = new ArrayList<>();
        // A null or empty list yields an empty result, never null.
        if (list != null && !list.isEmpty()) {
            // Copies elements in order and stops when i reaches 2 or the list ends. A list of 5
            // gives elements 0 and 1, and a list of 1 gives only element 0.
            for (int i = 0; i < list.size() && i != 2; i++) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    /**
     * Mapping step that turns a previous step's MediaAsset list into plain maps, one per asset,
     * keeping the input order.
     */
    @PubServerMethod(
            type = PluginMethod.MethodType.DATA_MAPPING,
            label = "Get media assets result map",
            description = "Get media assets result as HashMap")
    public List<Map<String, Object>> getMediaAssetsListOfMaps(
            @PubServerMethodParameter(
                    name = "MediaAssets",
                    defaultValue = "<Entity.ResultList>",
                    description = "result from query or previous functions in the processing chain ") List<MediaAsset> mediaAssets) {
        TRACER.info(this.getClass().getSimpleName() + ".getMediaAssetsListOfMaps()", "", "mediaAssets={}", mediaAssets);
        List<Map<String, Object>> result = new ArrayList<>();
        // A null input gives an empty list, and null elements are skipped, so the output can be
        // shorter than the input.
        if (mediaAssets != null) {
            for (MediaAsset mediaAsset : mediaAssets) {
                if (mediaAsset != null) {
                    Map<String, Object> resMap = new HashMap<>();
                    addEntryToMap(mediaAsset, resMap);
                    result.add(resMap);
                }
            }
        }

        return result;
    }

    /**
     * Fills resMap under fixed keys. The context_* entries fall back to an empty string when the
     * asset has no context; every other getter result is stored as returned, nulls included.
     */
    private void addEntryToMap(MediaAsset mediaAsset, Map<String, Object> resMap) {
        if (mediaAsset != null) {
            resMap.put("createdBy", mediaAsset.getCreatedBy());
            resMap.put("createdOn", mediaAsset.getCreatedOn());
            resMap.put("entityMediaAssetId", mediaAsset.getEntityMediaAssetId());
            resMap.put("mediaAssetEntityId", mediaAsset.getEntityMediaAssetId());
            resMap.put("identifier", mediaAsset.getIdentifier());
            resMap.put("label", mediaAsset.getLabel());
            resMap.put("updatedBy", mediaAsset.getUpdatedBy());
            resMap.put("updatedOn", mediaAsset.getUpdatedOn());
            resMap.put("groupIdentifier", mediaAsset.getGroupIdentifier());
            resMap.put("context_country", mediaAsset.getContext() != null ? mediaAsset.getContext().getCountry() : "");
            resMap.put("context_language", mediaAsset.getContext() != null ? mediaAsset.getContext().getLanguage() : "");
            resMap.put("context_identifier", mediaAsset.getContext() != null ? mediaAsset.getContext().getIdentifier() : "");
            resMap.put("context_assortmentName", mediaAsset.getContext() != null ? mediaAsset.getContext().getAssortmentName() : "");
            resMap.put("context_wellName", mediaAsset.getContext() != null ? mediaAsset.getContext().getWellName() : "");
            resMap.put("origin", mediaAsset.getOrigin());
            resMap.put("version", mediaAsset.getVersion());
            resMap.put("timestamp", mediaAsset.getTimestamp());
            resMap.put("sequence", mediaAsset.getSequence());
            resMap.put("template", mediaAsset.getTemplate());
            // Adds the nested "mediaObjects" list last. That key is absent from the map when the
            // asset's media object list is null.
            setMediaObjects(resMap, mediaAsset.getMediaObjects());
        }
    }

    /**
     * Public and static, so it needs no bean instance. It builds one map per object under
     * mediaObject_* keys and stores the list under "mediaObjects", replacing any earlier value. A
     * null list leaves the map untouched, and an empty list stores an empty list.
     */
    public static void setMediaObjects(Map<String, Object> mediaAssetMap, List<MediaObject> mediaObjects) {
        if (mediaObjects != null) {
            // Presized to the source size because each object adds exactly one map.
            List<Map<String, Object>> list = new ArrayList<>(mediaObjects.size());
            for (MediaObject mediaObject : mediaObjects) {
                Map<String, Object> resMap = new HashMap<>();
                resMap.put("mediaObject_identifier", mediaObject.getIdentifier());
                resMap.put("mediaObject_file", mediaObject.getFilename());
                resMap.put("mediaObject_path", mediaObject.getPath());
                resMap.put("mediaObject_type", mediaObject.getType());
                resMap.put("mediaObject_media", mediaObject.getMedia());
                resMap.put("mediaObject_createdBy", mediaObject.getCreatedBy());
                resMap.put("mediaObject_createdOn", mediaObject.getCreatedOn());
                resMap.put("mediaObject_updatedBy", mediaObject.getUpdatedBy());
                resMap.put("mediaObject_updatedOn", mediaObject.getUpdatedOn());
                resMap.put("mediaObject_groupIdentifier", mediaObject.getGroupIdentifier());
                list.add(resMap);
            }

            mediaAssetMap.put("mediaObjects", list);
        }
    }

}
