/*
 * Checks that staticValue returns its second argument unchanged for two different first arguments,
 * so the criterion has no effect.
 */
package com.velvilia.pubserver.plugins.contextrule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StaticContextTest {

    @Test
    void staticValueIgnoresCriteriaAndReturnsValue() throws Exception {
        StaticContext rule = new StaticContext();
        assertEquals("deu", rule.staticValue("language", "deu"));
        assertEquals("deu", rule.staticValue("country", "deu"));
    }
}
