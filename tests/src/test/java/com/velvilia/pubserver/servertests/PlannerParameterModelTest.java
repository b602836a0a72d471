package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The parameter model of the Planner REST API: publication types, parameter definitions, parameter
 * values, and drop-down lists with their values and language values.
 */
class PlannerParameterModelTest {

    private static final String RUN = Long.toString(System.nanoTime());
    private static final String DATASET = "plannerparam" + RUN;
    private static final String BASIC = "Basic " + Base64.getEncoder()
            .encodeToString((Server.ADMIN + ":" + Server.ADMIN_PASSWORD).getBytes());
    private static final String JSON = "application/json";
    private static final String XML = "application/xml";

    @BeforeAll
    static void createDataset() throws Exception {
        String cookie = Server.SESSION_COOKIE + "="
                + Server.get("/RESTService/login/login?user=" + Server.ADMIN + "&password=" + Server.ADMIN_PASSWORD).body();
        HttpResponse<String> r = Server.post("/RESTService/rest/create-configuration/com.velvilia.pubserver.comet.config.CometConfiguration"
                + "/CometProject?identifier=" + DATASET + "&label=" + DATASET + "&resourceName=jdbc/resource1"
                + "&cometConfiguration::project=" + DATASET, XML, "", "Accept", JSON, "Cookie", cookie);
        assertTrue(r.body().contains("\"success\":true"), r.body());
    }

    private static HttpResponse<String> call(String method, String path, String contentType, String body, String accept) throws Exception {
        return Server.send(method, "/PlannerRESTService/" + DATASET + "/en/v1" + path, contentType, body, "Authorization", BASIC,
                "Accept", accept);
    }

    private static String ok(String method, String path, String contentType, String body, String accept) throws Exception {
        HttpResponse<String> r = call(method, path, contentType, body, accept);
        assertEquals(200, r.statusCode(), method + " " + path + ": " + r.body());
        return r.body();
    }

    private static String first(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(m.find(), regex + " in " + text);
        return m.group(1);
    }

    @Test
    void typesAndDefinitionsGiveNewPublicationsTheirValues() throws Exception {
        String types = ok("POST", "/publicationtypes", JSON, "[{\"label\":\"Flyer " + RUN + "\"},{\"label\":\"Poster " + RUN + "\"}]", JSON);
        String flyer = first(types, "\"id\":\"(\\d+)\",\"label\":\"Flyer");
        String poster = first(types, "\"id\":\"(\\d+)\",\"label\":\"Poster");
        ok("PUT", "/publicationtypes/" + flyer, JSON, "{\"id\":\"" + flyer + "\",\"label\":\"Leaflet " + RUN + "\"}", JSON);
        assertTrue(ok("GET", "/publicationtypes?label=Leaflet%20" + RUN, null, null, XML).contains("<id>" + flyer + "</id>"));
        ok("DELETE", "/publicationtypes/" + poster, null, null, JSON);
        assertEquals(404, call("GET", "/publicationtypes/" + poster, null, null, JSON).statusCode());

        String definitions = ok("POST", "/parameterdefinitions", JSON, "[{\"name\":\"Size " + RUN + "\",\"identifier\":\"size\",\"type\":1,"
                + "\"defaulttextvalue\":\"A4\"},{\"name\":\"Paper " + RUN + "\",\"identifier\":\"paper\",\"type\":1}]", JSON);
        String size = first(definitions, "\"id\":(\\d+),\"name\":\"Size");
        String paper = first(definitions, "\"id\":(\\d+),\"name\":\"Paper");
        ok("PUT", "/parameterdefinitions/" + size, JSON, "{\"id\":" + size + ",\"name\":\"Format " + RUN + "\",\"identifier\":\"size\","
                + "\"type\":1,\"defaulttextvalue\":\"A5\"}", JSON);
        assertTrue(ok("GET", "/parameterdefinitions?name=Format%20" + RUN, null, null, XML).contains("<id>" + size + "</id>"));
        ok("DELETE", "/parameterdefinitions/" + paper, null, null, JSON);
        assertFalse(ok("GET", "/parameterdefinitions", null, null, JSON).contains("\"id\":" + paper + ","));
        assertTrue(ok("GET", "/parameterdefinitions?deleted=1", null, null, JSON).contains("\"id\":" + paper + ","));
        ok("PUT", "/parameterdefinitions/" + size + "/publicationtypes", JSON, "[{\"id\":\"" + flyer + "\"}]", JSON);
        assertTrue(ok("GET", "/parameterdefinitions/" + size + "/publicationtypes", null, null, JSON).contains("\"id\":\"" + flyer + "\""));

        String publication = first(ok("POST", "/publications", XML, "<publications><publication><label>Leaflet " + RUN + "</label>"
                + "<publicationtypeid>" + flyer + "</publicationtypeid></publication></publications>", JSON), "\"id\":\"(\\d+)\"");
        String values = ok("GET", "/parameters?objecttype=publication&objectidentifier=" + publication, null, null, JSON);
        String value = first(values, "\"id\":(\\d+),\"paramid\":" + size + ",");
        assertTrue(values.contains("\"value\":\"A5\""), values);
        ok("PUT", "/parameters/" + value, JSON, "{\"id\":" + value + ",\"paramid\":" + size + ",\"objectid\":\"" + publication
                + "\",\"objecttype\":\"publication\",\"value\":\"A3\"}", JSON);
        assertTrue(ok("GET", "/parameters/" + value, null, null, XML).contains("<value>A3</value>"));
    }

    @Test
    void dropDownListsKeepValuesAndTheirTranslations() throws Exception {
        String lists = ok("POST", "/parameterdropdownlists", JSON, "[{\"name\":\"Colors " + RUN + "\"},{\"name\":\"Sizes " + RUN + "\"}]", JSON);
        String colors = first(lists, "\"id\":(\\d+),\"name\":\"Colors");
        String sizes = first(lists, "\"id\":(\\d+),\"name\":\"Sizes");
        assertTrue(ok("GET", "/parameterdropdownlists", null, null, XML).contains("<name>Sizes " + RUN + "</name>"));
        ok("DELETE", "/parameterdropdownlists/" + sizes, null, null, JSON);
        assertEquals(404, call("GET", "/parameterdropdownlists/" + sizes, null, null, JSON).statusCode());

        String values = ok("POST", "/parameterdropdownlists/" + colors + "/parameterdropdownvalues", JSON,
                "[{\"ivalue\":\"red\"},{\"ivalue\":\"blue\"}]", JSON);
        String red = first(values, "\"id\":(\\d+),\"ivalue\":\"red\"");
        String blue = first(values, "\"id\":(\\d+),\"ivalue\":\"blue\"");
        assertTrue(ok("GET", "/parameterdropdownvalues?pucparamdropdownid=" + colors, null, null, JSON).contains("\"id\":" + blue + ","));
        ok("PUT", "/parameterdropdownvalues/" + blue, JSON, "{\"id\":" + blue + ",\"ivalue\":\"navy\",\"pucparamdropdownid\":" + colors
                + ",\"sort\":30}", JSON);
        assertTrue(ok("GET", "/parameterdropdownvalues/" + blue, null, null, XML).contains("<ivalue>navy</ivalue>"));

        String translations = ok("POST", "/parameterdropdownvalues/" + red + "/parameterdropdownlanguagevalues", JSON,
                "[{\"id\":-1,\"value\":\"rot\",\"languageid\":\"de\"},{\"id\":-1,\"value\":\"rouge\",\"languageid\":\"fr\"}]", JSON);
        String german = first(translations, "\"id\":(\\d+),[^}]*\"value\":\"rot\"");
        String french = first(translations, "\"id\":(\\d+),[^}]*\"value\":\"rouge\"");
        assertTrue(ok("GET", "/parameterdropdownvalues/" + red + "/parameterdropdownlanguagevalues", null, null, XML)
                .contains("<value>rouge</value>"));
        ok("PUT", "/parameterdropdownlanguagevalues/" + german, JSON, "{\"id\":" + german + ",\"paramdropdownvalueid\":" + red
                + ",\"languageid\":\"de\",\"value\":\"hellrot\"}", JSON);
        assertTrue(ok("GET", "/parameterdropdownlanguagevalues/" + german, null, null, JSON).contains("\"value\":\"hellrot\""));
        ok("DELETE", "/parameterdropdownlanguagevalues/" + french, null, null, JSON);
        assertEquals(404, call("GET", "/parameterdropdownlanguagevalues/" + french, null, null, JSON).statusCode());
        ok("DELETE", "/parameterdropdownvalues/" + red, null, null, JSON);
        assertEquals(404, call("GET", "/parameterdropdownvalues/" + red, null, null, JSON).statusCode());
    }

    @Test
    void unknownMalformedAndUnauthenticatedRequestsAreRefused() throws Exception {
        assertEquals(404, call("GET", "/parameterdefinitions/999999999", null, null, JSON).statusCode());
        assertEquals(404, call("GET", "/parameterdropdownvalues/999999999", null, null, JSON).statusCode());
        HttpResponse<String> malformed = call("GET", "/publicationtypes/abc", null, null, JSON);
        assertEquals(406, malformed.statusCode(), malformed.body());
        assertTrue(malformed.body().contains("\"statuscode\":2003"), malformed.body());
        assertEquals(401, Server.send("GET", "/PlannerRESTService/" + DATASET + "/en/v1/parameterdropdownlists", null, null, "Accept", JSON)
                .statusCode());
    }
}
