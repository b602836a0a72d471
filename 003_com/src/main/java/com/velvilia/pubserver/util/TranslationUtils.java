package com.velvilia.pubserver.util;

import com.velmedex.planning.ejb.gui.Entry;
import com.velmedex.planning.ejb.gui.Translation;
import com.velmedex.planning.ejb.gui.Translations;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.naming.InitialContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the translations kept in the repository folder of the GUI translations. Each file there holds
 * {@link Translations}: one {@link Translation} per key with one {@link Entry} per language.
 */
public class TranslationUtils {

    /**
     * The enclosing class of the anonymous class is TranslationUtils, so the logger takes this
     * class's name without spelling it out.
     */
    private static final Logger logger = LoggerFactory.getLogger(new Object() { }.getClass().getEnclosingClass());

    public static final String TRANSLATIONS_FOLDER = "/pubserver/pluginconfig/GUI/Translations";

    private static final String CONFIG_MANAGER_JNDI = "java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal";

    private TranslationUtils() {
    }

    /**
     * Translates the key into the language of the server's default locale.
     *
     * @return the translation, or the key itself when there is none
     */
    public static String getTranslation(final String key) {
        // Only the language part of the default locale is used. For example, a locale de_CH looks
        // up "de".
        String translation = getTranslations(Locale.getDefault().getLanguage()).get(key);
        return translation == null ? key : translation;
    }

    /**
     * All translations into one language.
     *
     * @param languageCode two-letter language code, compared ignoring case
     * @return key to translated text; empty when the translations cannot be read
     */
    public static Map<String, String> getTranslations(final String languageCode) {
        Map<String, String> result = new HashMap<>();
        try {
            // Looked up through JNDI on every call, because this static helper gets nothing
            // injected. A failed lookup lands in the catch below and yields an empty map.
            ConfigManagerLocal configManager = (ConfigManagerLocal) new InitialContext().lookup(CONFIG_MANAGER_JNDI);
            PluginConfigCollection configs = configManager.getConfigs(TRANSLATIONS_FOLDER, Translations.class);
            // When two files hold the same key, the file visited later overwrites the earlier one.
            // The visiting order is the key set's iteration order.
            for (String path : configs.getKeySet()) {
                PluginConfig config = configs.getConfig(path);
                Translations translations = config == null ? null : config.getCustomConfig(Translations.class);
                if (translations == null || translations.getTranslations() == null) {
                    continue;
                }
                for (Translation translation : translations.getTranslations()) {
                    if (translation.getEntries() == null) {
                        continue;
                    }
                    for (Entry entry : translation.getEntries()) {
                        // Entries without a language are skipped. If a key has several entries in
                        // the same language, the last one wins.
                        if (entry.getLang() != null && entry.getLang().equalsIgnoreCase(languageCode)) {
                            // A null value is stored as is, and a later getTranslation then falls
                            // back to the key.
                            result.put(translation.getIdentifier(), entry.getValue());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, even one partway through the files, only logs a warning. The
            // translations collected so far are still returned, so the map may be partial.
            logger.warn("Cannot read translations for language {}: {}", languageCode, e.getMessage());
        }
        return result;
    }
}
