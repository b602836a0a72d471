/*
 * Pins how DocumentContextRule turns a criteria name and a '#'-separated format into a placeholder
 * string.
 */
package com.velvilia.pubserver.comet.bridge.contextrule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DocumentContextRuleTest {

    private final DocumentContextRule rule = new DocumentContextRule();

    @Test
    void useLayerNamePicksTheLayerPartOfTheCriteria() {
        // The criteria matches case-insensitively, and the number follows its position in the
        // format: in "text#country#language", country gives 2 and language gives 3.
        assertEquals("<layer.3>", rule.useLayerName("language", "text#country#language"));
        assertEquals("<layer.2>", rule.useLayerName("COUNTRY", "Text#Country#Language"));
        // the format has no tag for this criteria
        assertEquals("''", rule.useLayerName("country", "text#language"));
    }

    @Test
    void useLayerNameGivesEmptyStringForUnknownFormatCriteriaOrUnhandledCriteria() {
        // An empty result here is separate from the "''" above: it covers a format part that is
        // not known, and criteria names the rule does not handle.
        assertEquals("", rule.useLayerName("language", "text#nothing"));
        assertEquals("", rule.useLayerName("colour", "text#language"));
        assertEquals("", rule.useLayerName("publication", "text#language"));
    }

    @Test
    void useDocumentVariableBuildsXmlPlaceholder() throws Exception {
        assertEquals("<xml.lang>", rule.useDocumentVariable("language", "lang"));
    }
}
