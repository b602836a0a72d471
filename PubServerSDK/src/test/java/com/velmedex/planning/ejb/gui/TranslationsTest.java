/*
 * Checks that merging custom translations into a Translations with no entries of its own yields
 * exactly the one custom entry, planning. Translation's setIdentifier and addEntry return the
 * translation, which lets them be chained.
 */
package com.velmedex.planning.ejb.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TranslationsTest {

    @Test
    void mergeWithCustomIntoConfigWithoutTranslationsTakesCustomOnes() {
        Translations custom = new Translations();
        custom.setTranslations(new ArrayList<>(Arrays.asList(new Translation().setIdentifier("planning").addEntry("en", "Planning"))));

        Translations merged = new Translations().mergeWithCustom(custom);

        assertEquals(1, merged.getTranslations().size());
        assertEquals("planning", merged.getTranslations().get(0).getIdentifier());
    }
}
