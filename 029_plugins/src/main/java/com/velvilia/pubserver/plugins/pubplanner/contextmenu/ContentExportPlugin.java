/*
 * A stateless plugin bean that runs content export as a download job. contentExportJob packs the
 * request into a parameter map and hands it to the planner facade's execDownload, naming this
 * bean's mapped name and the "contentExport" method. exec, the PubPlannerDownloadLocal entry
 * point, runs contentExport on such a map. contentExport parses the selection string into
 * single-entry maps and lets BucketExport write the zip to PATH_TO_FILE.
 */
package com.velvilia.pubserver.plugins.pubplanner.contextmenu;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velmedex.planning.ejb.gui.Component;
import com.velmedex.server.ejb.download.PubPlannerDownloadLocal;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = ContentExportPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class ContentExportPlugin extends PluginControlDefault implements PubPlannerDownloadLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(ContentExportPlugin.class);

    /**
     * Serves as the bean's mapped name and is passed to execDownload so that the download targets
     * this bean.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.pubplanner.contextmenu.ContentExportPlugin";

    /**
     * Service locator singleton.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    
    @PubServerMethod(label = "contentExportJob", type = PluginMethod.MethodType.GENERIC, description = "Export content")
    public void contentExportJob(final String sessionId, final String entityModelId, final List<EntityData> inputData, final List<Component> components, final Map<String, String> inputMap) throws Exception {
        final Map<String, Object> params = new HashMap<>();
        // The input map is copied first, so the fixed keys put afterwards override any input
        // entries with the same names.
        for (final String key: inputMap.keySet()) {
            params.put(key, inputMap.get(key));
        }
        params.put("sessionId", sessionId);
        params.put("entityModelId", entityModelId);
        params.put("inputData", inputData);
        params.put("components", components);

        final PublishingPlannerFacadeLocal fasade = this.serviceLocator.getPubPlanerfasadeLocal();
        // "contentExport" matches the label of the method below.
        fasade.execDownload(sessionId, params, null, MAPPED_NAME, "contentExport", null, null, "Buckets export");
    }

    @PubServerMethod(label = "contentExport", type = PluginMethod.MethodType.GENERIC, description = "Export content")
    public void contentExport(@PubServerMethodParameter(name = "params") final Map<String, Object> inputMap) throws Exception {
        final String sessionId = (String) inputMap.get("sessionId");
        final String entityModelId = (String) inputMap.get("entityModelId");
        final List<Component> components = (List<Component>) inputMap.get("components");
        // The selection is expected as a string of "bucketId:bucketEntityId" pairs separated by
        // ";", for example "b1:e1;b2:e2".
        final List<Map<String, String>> selection = this.parseSelection((String) inputMap.get("selection"));
        final BucketExport bucketExport = new BucketExport();
        bucketExport.exportBucket(sessionId, entityModelId, selection, components, (String) inputMap.get("PATH_TO_FILE"));
    }

    /**
     * Collapses runs of doubled separators before splitting: "b1::e1;;b2::e2" becomes
     * "b1:e1;b2:e2", and ":::" becomes ":" because previousChar is updated even for skipped
     * characters. A null input yields an empty list, which BucketExport rejects as an empty
     * selection.
     */
    private List<Map<String, String>> parseSelection(final String inputString) {
        StringBuilder builder = new StringBuilder();
        if (inputString != null) {
            char previousChar = 0;
            for (char character : inputString.toCharArray()) {
                if (character == ':' && previousChar == ':' || character == ';' && previousChar == ';') {
                    previousChar = character;
                    continue;
                }

                builder.append(character);
                previousChar = character;
            }
        }

        return this.getObjectsList(builder.toString());
    }

    private List<Map<String, String>> getObjectsList(final String objectsString) {
        List<Map<String, String>> result = new ArrayList<>();
        if (objectsString != null) {
            // String.split drops trailing empty strings and never returns null, so the null check
            // never triggers.
            final String[] objects = objectsString.split(";");
            if (objects != null) {
                this.parseObjects(result, objects);
            }
        }

        return result;
    }

    private void parseObjects(final List<Map<String, String>> result, final String[] objects) {
        for (String object : objects) {
            String[] keyValues = object.split(":");
            // Only parts with exactly one key and one value become maps; "b1", "b1:" and "a:b:c"
            // are skipped without error.
            if (keyValues != null && (keyValues.length == 2)) {
                Map<String, String> map = new HashMap<>();
                map.put(keyValues[0], keyValues[1]);
                result.add(map);
            }
        }
    }
    
    @Override
    public byte[] exec(final Map<String, Object> params, final List<String> documents) throws PubServerException {
        try {
            this.contentExport(params);
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }

        return null;
    }
}
