/*
 * Writes a business rules configuration with two rules, then reads their definitions and a
 * document's results back through the Planner REST API of a fresh data set. One rule is run by the
 * manager and one by a plug-in that does not exist. Rule ids and names carry per-run values, so
 * assertions match only this run's rules. The last test checks that unknown ids, malformed ids and
 * calls without a login are refused with their own status codes.
 */
package com.velvilia.pubserver.servertests;

import static com.velvilia.pubserver.servertests.PlannerApi.JSON;
import static com.velvilia.pubserver.servertests.PlannerApi.XML;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Business rule definitions and results of the Planner REST API, which the comet server takes from
 * the business rules manager's configuration (businessrules.xml).
 */
class PlannerBusinessRulesTest {

    /**
     * A nanoTime suffix on the rule names tells this run's rules apart from those of earlier runs.
     */
    private static final String RUN = Long.toString(System.nanoTime());
    private static final PlannerApi API = new PlannerApi("plannerrules");
    private static final String DATASET = API.dataset;
    /**
     * floorMod keeps the offset in 0..999_999, so RULE lies in 1_000_000..1_999_999 and RULE+2
     * still fits an int. For example, a nanoTime of 12_345_678_901 gives RULE 1_678_901, RULE+1
     * 1_678_902, and RULE+2 1_678_903, which is configured nowhere.
     */
    private static final int RULE = 1_000_000 + (int) Math.floorMod(System.nanoTime(), 1_000_000L);

    /**
     * Runs once before all tests; every test reads the rules checked in here.
     */
    @BeforeAll
    static void createDatasetAndRules() throws Exception {
        API.createDataset();

        // two rules in one rule structure: one run by the manager itself, one by a plug-in that does not exist
        String config = "<con:PluginConfig xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\""
                + " xmlns:rul=\"com.velvilia.pubserver.cometserver.businessrulesmanager.config/20140305\"><con:name>businessrules.xml"
                + "</con:name><con:type>BusinessRules</con:type><con:description/><con:custom><rul:businessrulesconfig><rul:businessrules>"
                + "<rul:businessrule id=\"" + RULE + "\" name=\"Overset " + RUN + "\" plugin=\"BusinessRulesManager\" active=\"true\"/>"
                + "<rul:businessrule id=\"" + (RULE + 1) + "\" name=\"Images " + RUN + "\" plugin=\"NoSuchPlugin\" active=\"true\""
                + " needsElements=\"true\"/></rul:businessrules><rul:rulesstructures><rul:rulestructure name=\"Layout\"><rul:rules>"
                + "<rul:ruleid>" + RULE + "</rul:ruleid><rul:ruleid>" + (RULE + 1) + "</rul:ruleid></rul:rules></rul:rulestructure>"
                + "</rul:rulesstructures></rul:businessrulesconfig></con:custom></con:PluginConfig>";
        // The configuration goes to the manager's Default/default path; the tests then expect the
        // data set's Planner API to serve exactly these rules.
        EntityData.checkin("/pubserver/pluginconfig/BusinessRulesManager/Default/default/businessrules.xml", config);
    }

    @Test
    void definitionsComeFromTheManagersConfiguration() throws Exception {
        // In the JSON listing the numeric id comes directly before the quoted name.
        String all = API.ok("GET", "/businessruledefinitions", null, null, JSON);
        assertTrue(all.contains("\"id\":" + RULE + ",\"name\":\"Overset " + RUN + "\""), all);
        assertTrue(API.ok("GET", "/businessruledefinitions", null, null, XML).contains("<name>Images " + RUN + "</name>"));
        assertTrue(API.ok("GET", "/businessruledefinitions/" + RULE, null, null, XML).contains("<active>true</active>"));
        // The rule of the nonexistent plug-in is still listed, but it comes back inactive although
        // configured active="true". Its needsElements flag is kept as needselements.
        String missing = API.ok("GET", "/businessruledefinitions/" + (RULE + 1), null, null, JSON);
        assertTrue(missing.contains("\"active\":false") && missing.contains("\"needselements\":true"), missing);
    }

    @Test
    void resultsOfADocumentAreEmptyWithoutARenderer() throws Exception {
        String publication = API.publication("Rules " + RUN);
        // call is used rather than ok, so the status of the create is not asserted; only the id is
        // pulled from the body.
        String document = PlannerApi.first(API.call("POST", "/documents", JSON, "[{\"publicationid\":\"" + publication + "\"}]", JSON)
                .body(), "\"id\":\"(\\d+)\"");
        // Without a renderer the document has no results for the rule, giving an empty array.
        // Asking for the rule id as a result gives 404.
        assertEquals("[]", API.ok("GET", "/documents/" + document + "/businessrules?ruleid=" + RULE, null, null, JSON));
        assertEquals(404, API.call("GET", "/businessrules/" + RULE, null, null, JSON).statusCode());
    }

    @Test
    void unknownMalformedAndUnauthenticatedRequestsAreRefused() throws Exception {
        // RULE+2 is in no configuration, so 404; a non-numeric id gives 406.
        assertEquals(404, API.call("GET", "/businessruledefinitions/" + (RULE + 2), null, null, JSON).statusCode());
        assertEquals(406, API.call("GET", "/businessruledefinitions/abc", null, null, JSON).statusCode());
        // Sent through Server.send without the Basic Authorization header that API.call adds, so
        // the server sees no login.
        assertEquals(401, Server.send("GET", "/PlannerRESTService/" + DATASET + "/en/v1/businessrules", null, null, "Accept", JSON)
                .statusCode());
    }
}
