/*
 * Checks that the parameter query plug-in lists its three data query methods, and that one of them
 * answers an empty list for a document with no parameter set.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The data queries by document parameter (034), listed by the plug-in registry and run through the test service. */
class ParameterQueryPluginTest extends TestService {
    private static final String PLUGIN = "com.velvilia.pubserver.plugins.parameterquery.ParameterQueryPlugin";
    @Test
    void queriesAreListedAndAnswerNothingForADocumentWithoutTheParameter() throws Exception {
        // The plug-in is named by its class; the listing must contain a methodName element for
        // each of the three queries.
        String listed = soap("getPluginMethodsOfPluginByType", Server.arg(0, PLUGIN) + Server.arg(1, "DATA_QUERY"));
        for (String method : new String[] {"getEntityBucketsByDocumentParameter", "getEntityTextsByDocumentParameter",
                "getEntityPricesByDocumentParameter"}) {
            assertTrue(listed.contains("<pl:methodName>" + method + "</pl:methodName>"), listed);
        }
        Context context = new Context();
        // A nanoTime suffix gives a document id that no earlier run can have set the season
        // parameter on, so the query has nothing to find.
        context.setDocumentId("servertests" + System.nanoTime());
        Result r = exec(sid, PLUGIN, "getEntityTextsByDocumentParameter", "<Session.Id>", "season", "", context);
        assertEquals(200, r.status, r.body);
        assertEquals(List.of(), r.value);
    }
}
