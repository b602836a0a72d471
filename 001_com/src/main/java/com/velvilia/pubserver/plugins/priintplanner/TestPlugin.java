/*
 * Exposes a stateless plugin bean with one data query that returns a single localized value taken
 * from the key-value entries of a planning record's bucket. getKeyValue reads the planning record,
 * entity identifier, language, country and key from the parameters map, using "" for any missing
 * string. It calls prepareGetKeyValueResult only when a planning record with a non-null planning
 * list is present. That method fetches the bucket's entries through the service locator's facade
 * and returns the value of the first entry that matches all four criteria; in every other case the
 * result is an empty string.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * How to retrieve entity data keys and values
 */
@Stateless(mappedName = TestPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class TestPlugin extends PluginControlDefault {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.TestPlugin";

    /**
     * Keys looked up in the caller's parameters map; only the planning record value is cast to
     * Planning, the others to String.
     */
    private static final String ENTITY_ID = "entityIdentifier";
    private static final String LANG = "language";
    private static final String COUNTRY = "country";
    private static final String PLANNING_RECORD = "planningRecord";
    private static final String KEY = "key";

	private static final Logger LOGGER = LoggerFactory.getLogger(TestPlugin.class);

    @EJB
    private VelviliaPlannerPluginLibraryControl libControl;

    /**
     * Supplies the facade that loads the bucket's key-value entries.
     */
    @EJB
    private ServiceLocator serviceLocator;

    @PubServerMethod(label = "getKeyValue", type = PluginMethod.MethodType.DATA_QUERY, description = "Get label ")
    public String getKeyValue(@PubServerMethodParameter(name = "sessionId",
            defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModel",
            defaultValue = "<Model.Id>", description = "id of the model") final String entityModelId,
            @PubServerMethodParameter(name = "parameters",
            description = "list of additional parameters", defaultValue = "") final Map<String, Object> parameters) {
		StringBuilder sb = new StringBuilder();
        Planning p = (parameters.containsKey(PLANNING_RECORD)) ? ((Planning)parameters.get(PLANNING_RECORD)) : null;
        String entityID = (parameters.containsKey(ENTITY_ID)) ? ((String)parameters.get(ENTITY_ID)) : "";
        String lang = (parameters.containsKey(LANG)) ? ((String)parameters.get(LANG)) : "";
        String country = (parameters.containsKey(COUNTRY)) ? ((String)parameters.get(COUNTRY)) : "";
        String key = (parameters.containsKey(KEY)) ? ((String)parameters.get(KEY)) : "";

		// Without a planning record or its planning list, the empty builder created above is
		// returned unchanged.
		if (null != p && null != p.getListPlanning()) {
			sb = prepareGetKeyValueResult(sessionId, entityModelId, p, entityID, lang, country, key);
		}

		return sb.toString();
    }

    private StringBuilder prepareGetKeyValueResult(final String sessionId, final String entityModel,
            final Planning planning, final String entityID, final String lang, final String country,
            final String key) {
        StringBuilder result = new StringBuilder();
		if (null != planning && null != planning.getBucketId()) {
            try {
                // The lookup is keyed by the bucket id, entity bucket id and context of the
                // planning record, so entries from other buckets never reach the matching loop.
                List<KeyValue> keyValues = serviceLocator.getFacadeLocal().getEntityKeyValuesOfBucket(sessionId,
                        entityModel, planning.getBucketId(), planning.getEntityBucketId(), planning.getContext());
                if (null != keyValues && !keyValues.isEmpty()) {
                    for (KeyValue keyValue : keyValues) {
                        // Entries without a context are skipped; for example, a request for
                        // country "DE", language "de", key "title" and entity "E1" matches only an
                        // entry carrying all four of those exact values.
                        if (keyValue.getContext() != null && keyValue.getContext().getCountry().equals(country) &&
                                keyValue.getContext().getLanguage().equals(lang) &&
                                keyValue.getKey().equals(key) && keyValue.getEntityIdentifier().equals(entityID)) {
                            result.append(keyValue.getValue());
                            // The first match wins, so any later entries with the same criteria
                            // are ignored.
                            return result;
                        }
                    }
                }
            } catch (EntityManagerException e) {
                // The failure is logged and not rethrown, so the caller receives an empty string
                // just as it would for no match.
                LOGGER.error(e.getLocalizedMessage(), e);
            }
		}
        return result;
    }
}
