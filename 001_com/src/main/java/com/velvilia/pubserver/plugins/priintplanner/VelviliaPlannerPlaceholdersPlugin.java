/*
 * Serves a project's table-of-contents entries as a plugin query and converts them to string-keyed
 * maps. It also re-reads the plugin-library configuration whenever plugin configurations are
 * created, updated or deleted. The query delegates to the TOC service from the ServiceLocator. The
 * mapping step copies each entry's fields, decodes "<0xHEX>" escapes in its value and adds the
 * placeholder name found by id in the bridge's placeholder list. All three configuration hooks
 * call the same re-read on the injected library control.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = VelviliaPlannerPlaceholdersPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class VelviliaPlannerPlaceholdersPlugin extends PluginControlDefault {

    public static final String MAPPED_NAME
            = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlaceholdersPlugin";
    private static final Tracer TRACER = TracerFactory.getTracer(VelviliaPlannerPlaceholdersPlugin.class);
    /**
     * Used only to report failures while loading placeholders; TRACER records method input.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(VelviliaPlannerPlaceholdersPlugin.class);

    /**
     * Target of the re-read triggered by the three after*Configurations hooks.
     */
    @EJB
    private VelviliaPlannerPluginLibraryControl libControl;
    @EJB
    private ServiceLocator serviceLocator;

    @PubServerMethod(
            label = "getProjectAllToc",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a list of Comet Toc Entries")
    public List<CometTocEntry> getProjectAllToc(
            @PubServerMethodParameter(
                    name = "sessionId",
                    defaultValue = "<Session.Id>",
                    description = "id of the user session") String sessionId,
            @PubServerMethodParameter(
                    name = "constants",
                    description = "list of additional parameters",
                    defaultValue = "") Map<String, Object> params)
            throws PubServerException {
        // The params map, bound from the parameter named "constants", is forwarded unchanged.
        return this.serviceLocator.getCometTocLocal().getProjectTocList(sessionId, params);
    }

    @PubServerMethod(
            type = PluginMethod.MethodType.DATA_MAPPING,
            label = "Get comet toc result map",
            description = "Get comet toc result as HashMap")
    public List<Map<String, Object>> getTocEntriesListOfMaps(
            @PubServerMethodParameter(
                    name = "tocEntries",
                    defaultValue = "<Entity.ResultList>",
                    description = "result from query or previous functions in the processing chain ")
            List<CometTocEntry> tocEntries) {
        TRACER.info(this.getClass().getSimpleName() + ".getTocEntriesListOfMaps()", "", "tocEntries={}", tocEntries);
        List<Map<String, Object>> result = new ArrayList<>();
        // A null list gives an empty result; otherwise each entry yields one map, in input order.
        if (tocEntries != null) {
            for (CometTocEntry entry : tocEntries) {
                Map<String, Object> resMap = new HashMap<>();
                addEntryToMap(entry, resMap);
                result.add(resMap);
            }
        }

        return result;
    }

    private void addEntryToMap(CometTocEntry entry, Map<String, Object> resMap) {
        resMap.put("id", entry.getId());
        resMap.put("project", entry.getProject());
        resMap.put("document", entry.getDocument());
        resMap.put("path", entry.getPath());
        resMap.put("publication", entry.getPublication());
        resMap.put("publicationPlannerDocumentId", entry.getPublicationPlannerDocumentId());
        resMap.put("placeholderId", entry.getPlaceholderId());
        resMap.put("recordId", entry.getRecordId());
        resMap.put("recordId2", entry.getRecordId2());
        resMap.put("recordId3", entry.getRecordId3());
        resMap.put("recordStringId", entry.getRecordStringId());
        resMap.put("placeholderInfo1", entry.getPlaceholderInfo1());
        resMap.put("placeholderInfo2", entry.getPlaceholderInfo2());
        resMap.put("objectId", entry.getObjectId());
        resMap.put("objectGroupId", entry.getObjectGroupId());
        resMap.put("objectEntityId", entry.getObjectEntityId());
        resMap.put("objectEntityClass", entry.getObjectEntityClass());
        resMap.put("parentObjectId", entry.getParentObjectId());
        resMap.put("parentObjectGroupId", entry.getParentObjectGroupId());
        resMap.put("parentObjectEntityId", entry.getParentObjectEntityId());
        resMap.put("parentObjectEntityClass", entry.getParentObjectEntityClass());
        resMap.put("language", entry.getLanguage());
        resMap.put("country", entry.getCountry());
        resMap.put("well", entry.getWell());
        resMap.put("assortment", entry.getAssortment());
        resMap.put("pagenum", entry.getPagenum());
        resMap.put("pageNumPlusStartPage", entry.getPageNumPlusStartPage());
        resMap.put("sectionPrefix", entry.getSectionPrefix());
        // usePrefix is stored as the string "true" or "false", not as a Boolean like the flag it
        // comes from.
        String usePrefix = Boolean.toString(entry.isUsePrefix());
        resMap.put("usePrefix", usePrefix);
        resMap.put("layer", entry.getLayer());
        // value is the only field decoded before storing; see specialCharUnescape.
        resMap.put("value", specialCharUnescape(entry.getValue()));
        resMap.put("createdOn", entry.getCreatedOn());
        // Each call reloads the full placeholder list from the bridge, so n entries fetch it n
        // times. An unknown id or a failed load gives an empty placeholder name.
        Placeholder placeholder = getPlaceholder(entry.getPlaceholderId());
        String placeholderName = placeholder != null ? placeholder.getName() : "";
        resMap.put("placeholder", placeholderName);
    }

    private String specialCharUnescape(String input) {
        String result = input;
        // Null input is returned as null without any decoding.
        if (result != null) {
            // Loops until no "<0x" is followed by a ">"; each pass removes one escape or defuses it to
            // "<0 x", so the loop ends. Example: "a<0x41>b" becomes "aAb".
            while (result.contains("<0x") && result.indexOf(">", result.indexOf("<0x")) >= 0) {
                result = unescape(result);
            }
        }

        return result;
    }

    // Replaces the first "<0xHEX>" sequence by its code point; invalid ones are defused to "<0 x...>".
    private String unescape(String input) {
        // startIdx is the first "<0x" and endIdx the first ">" after it; the caller's loop ensures
        // both exist.
        int startIdx = input.indexOf("<0x");
        int endIdx = input.indexOf(">", startIdx);
        // The text between them is read as hex: "<0x41>" gives "41", which parses to 65 and is
        // appended as "A". Both "<0xZZ>" and "<0x>" fail to parse.
        String toEscape = input.substring(startIdx + 3, endIdx);
        StringBuilder b = new StringBuilder();
        try {
            b.appendCodePoint(Integer.parseInt(toEscape, 16));
        } catch (NumberFormatException e) {
            // On a parse failure, every copy of the sequence is rewritten to "<0 x...>", which the
            // caller's loop no longer matches. The replace below then finds nothing to change.
            input = input.replace("<0x" + toEscape + ">", "<0 x" + toEscape + ">");
        }
        // String.replace swaps every occurrence of the same sequence in one pass, not just the
        // first one.
        input = input.replace("<0x" + toEscape + ">", b.toString());
        return input;
    }

    /**
     * Autoboxes the id for the Integer-keyed map and returns null when no placeholder has that id.
     */
    private Placeholder getPlaceholder(int placeholderId) {
        return getPlaceholdersMap().get(placeholderId);
    }

    /**
     * Builds an id-to-placeholder map from the bridge's list. When two placeholders share an id,
     * the later one wins.
     */
    private Map<Integer, Placeholder> getPlaceholdersMap() {
        Map<Integer, Placeholder> result = new HashMap<>();
        try {
            Placeholders placeholders = this.serviceLocator.getCometBridgeLocal().getPlaceholders();

            if (placeholders != null) {
                for (Placeholder placeholder : placeholders.getList()) {
                    result.put(placeholder.getId(), placeholder);
                }
            }

        } catch (CometException | InvalidSessionException e) {
            // Load failures are logged and swallowed, so callers get an empty or partial map
            // instead of an exception.
            LOGGER.error(e.getLocalizedMessage(), e);
        }
        return result;
    }

    /**
     * All three hooks make the same re-read, whatever the sessionId or the changed configs.
     */
    @Override
    public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        this.libControl.readConfigsForPluginLib();
    }

    /**
     * A deletion also triggers a full re-read, with no removal of single entries.
     */
    @Override
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        this.libControl.readConfigsForPluginLib();
    }

    @Override
    public void afterCreateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        // A creation triggers the same full re-read as an update.
        this.libControl.readConfigsForPluginLib();
    }

}
