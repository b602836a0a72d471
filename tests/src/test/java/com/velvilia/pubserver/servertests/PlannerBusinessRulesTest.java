package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Business rule definitions and results of the Planner REST API, which the comet server takes from
 * the business rules manager's configuration (businessrules.xml).
 */
class PlannerBusinessRulesTest {

    private static final String RUN = Long.toString(System.nanoTime());
    private static final String DATASET = "plannerrules" + RUN;
    private static final String BASIC = "Basic " + Base64.getEncoder()
            .encodeToString((Server.ADMIN + ":" + Server.ADMIN_PASSWORD).getBytes());
    private static final String JSON = "application/json";
    private static final String XML = "application/xml";
    private static final int RULE = 1_000_000 + (int) Math.floorMod(System.nanoTime(), 1_000_000L);

    @BeforeAll
    static void createDatasetAndRules() throws Exception {
        String cookie = Server.SESSION_COOKIE + "="
                + Server.get("/RESTService/login/login?user=" + Server.ADMIN + "&password=" + Server.ADMIN_PASSWORD).body();
        HttpResponse<String> r = Server.post("/RESTService/rest/create-configuration/com.velvilia.pubserver.comet.config.CometConfiguration"
                + "/CometProject?identifier=" + DATASET + "&label=" + DATASET + "&resourceName=jdbc/resource1"
                + "&cometConfiguration::project=" + DATASET, XML, "", "Accept", JSON, "Cookie", cookie);
        assertTrue(r.body().contains("\"success\":true"), r.body());

        // two rules in one rule structure: one run by the manager itself, one by a plug-in that does not exist
        String config = "<con:PluginConfig xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\""
                + " xmlns:rul=\"com.velvilia.pubserver.cometserver.businessrulesmanager.config/20140305\"><con:name>businessrules.xml"
                + "</con:name><con:type>BusinessRules</con:type><con:description/><con:custom><rul:businessrulesconfig><rul:businessrules>"
                + "<rul:businessrule id=\"" + RULE + "\" name=\"Overset " + RUN + "\" plugin=\"BusinessRulesManager\" active=\"true\"/>"
                + "<rul:businessrule id=\"" + (RULE + 1) + "\" name=\"Images " + RUN + "\" plugin=\"NoSuchPlugin\" active=\"true\""
                + " needsElements=\"true\"/></rul:businessrules><rul:rulesstructures><rul:rulestructure name=\"Layout\"><rul:rules>"
                + "<rul:ruleid>" + RULE + "</rul:ruleid><rul:ruleid>" + (RULE + 1) + "</rul:ruleid></rul:rules></rul:rulestructure>"
                + "</rul:rulesstructures></rul:businessrulesconfig></con:custom></con:PluginConfig>";
        String sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        try {
            HttpResponse<String> checkin = Server.soap("checkin", Server.arg(0, "/pubserver/pluginconfig/BusinessRulesManager/Default/default"
                    + "/businessrules.xml") + Server.arg(1, "businessrules.xml") + Server.arg(3, "false")
                    + Server.arg(4, Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8))), sid);
            assertEquals(200, checkin.statusCode(), checkin.body());
        } finally {
            Server.soap("logoutServer", Server.arg(0, sid), sid);
        }
    }

    private static HttpResponse<String> call(String path, String accept) throws Exception {
        return Server.send("GET", "/PlannerRESTService/" + DATASET + "/en/v1" + path, null, null, "Authorization", BASIC, "Accept", accept);
    }

    private static String ok(String path, String accept) throws Exception {
        HttpResponse<String> r = call(path, accept);
        assertEquals(200, r.statusCode(), path + ": " + r.body());
        return r.body();
    }

    @Test
    void definitionsComeFromTheManagersConfiguration() throws Exception {
        String all = ok("/businessruledefinitions", JSON);
        assertTrue(all.contains("\"id\":" + RULE + ",\"name\":\"Overset " + RUN + "\""), all);
        assertTrue(ok("/businessruledefinitions", XML).contains("<name>Images " + RUN + "</name>"));
        assertTrue(ok("/businessruledefinitions/" + RULE, XML).contains("<active>true</active>"));
        String missing = ok("/businessruledefinitions/" + (RULE + 1), JSON);
        assertTrue(missing.contains("\"active\":false") && missing.contains("\"needselements\":true"), missing);
    }

    @Test
    void resultsOfADocumentAreEmptyWithoutARenderer() throws Exception {
        String publication = Server.send("POST", "/PlannerRESTService/" + DATASET + "/en/v1/publications", XML,
                "<publications><publication><label>Rules " + RUN + "</label></publication></publications>", "Authorization", BASIC,
                "Accept", JSON).body();
        Matcher id = Pattern.compile("\"id\":\"(\\d+)\"").matcher(publication);
        assertTrue(id.find(), publication);
        String document = Server.send("POST", "/PlannerRESTService/" + DATASET + "/en/v1/documents", JSON,
                "[{\"publicationid\":\"" + id.group(1) + "\"}]", "Authorization", BASIC, "Accept", JSON).body();
        Matcher doc = Pattern.compile("\"id\":\"(\\d+)\"").matcher(document);
        assertTrue(doc.find(), document);
        assertEquals("[]", ok("/documents/" + doc.group(1) + "/businessrules?ruleid=" + RULE, JSON));
        assertEquals(404, call("/businessrules/" + RULE, JSON).statusCode());
    }

    @Test
    void unknownMalformedAndUnauthenticatedRequestsAreRefused() throws Exception {
        assertEquals(404, call("/businessruledefinitions/" + (RULE + 2), JSON).statusCode());
        assertEquals(406, call("/businessruledefinitions/abc", JSON).statusCode());
        assertEquals(401, Server.send("GET", "/PlannerRESTService/" + DATASET + "/en/v1/businessrules", null, null, "Accept", JSON)
                .statusCode());
    }
}
