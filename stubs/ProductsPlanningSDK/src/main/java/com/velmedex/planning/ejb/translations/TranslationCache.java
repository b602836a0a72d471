// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.translations;

import java.util.Map;

/**
 * Holds the translations of the planning client, by translation identifier and then by language.
 * Setting the map to null makes the next reader build it again from the translation files.
 */
public final class TranslationCache {

    private static volatile Map<String, Map<String, String>> translationsMap;

    private TranslationCache() {
    }

    public static Map<String, Map<String, String>> getTranslationsMap() {
        return translationsMap;
    }

    public static void setTranslationsMap(Map<String, Map<String, String>> translationsMap) {
        TranslationCache.translationsMap = translationsMap;
    }

}
