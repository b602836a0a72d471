/*
 * The plugin is built only by its constructor, so no service is injected. The tests call all seven
 * document-parameter queries with parameter name p and expect an empty list from each. They also
 * build a ParametersHandler directly with null and p and check what it reports.
 */
package com.velvilia.pubserver.plugins.parameterquery;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.plugin.entitydata.Context;

import org.junit.jupiter.api.Test;

/**
 * Without a parameters service no document parameter can be found, and every query
 * yields an empty list before any entity manager is asked.
 */
class ParameterQueryPluginTest {

    private final ParameterQueryPlugin plugin = new ParameterQueryPlugin();

    @Test
    void bucketQueriesYieldEmptyListsWithoutDocumentParameter() throws Exception {
        assertTrue(plugin.getEntityBucketsByDocumentParameter("s", "p", null, null).isEmpty());
        // Unlike the other queries, this one gets an empty Context instead of null.
        assertTrue(plugin.getEntityChildBucketsByDocumentParameter("s", "p", null, new Context()).isEmpty());
        assertTrue(plugin.getEntityCordedBucketsByDocumentParameter("s", "p", null, null).isEmpty());
    }

    @Test
    void valueQueriesYieldEmptyListsWithoutDocumentParameter() throws Exception {
        assertTrue(plugin.getEntityKeyValuesByDocumentParameter("s", "p", null, null).isEmpty());
        assertTrue(plugin.getEntityMediaAssetsByDocumentParameter("s", "p", null, null).isEmpty());
        assertTrue(plugin.getEntityPricesByDocumentParameter("s", "p", null, null).isEmpty());
        assertTrue(plugin.getEntityTextsByDocumentParameter("s", "p", null, null).isEmpty());
    }

    @Test
    void handlerReportsMissingParameterAsNotOkayAndNullValues() {
        // With null as the first argument, isEverythingOkay is false and both identifier getters
        // return null.
        ParametersHandler handler = new ParametersHandler(null, "p");
        assertFalse(handler.isEverythingOkay());
        assertNull(handler.getEntityModelIdentifier());
        assertNull(handler.getRecordstringID());
    }
}
