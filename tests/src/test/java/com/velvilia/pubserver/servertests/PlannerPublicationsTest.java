package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Publications, documents, master documents and checked-out documents of the Planner REST API on a
 * data set of its own; the comet server's tables behind it are shared by all data sets, so the
 * items carry labels of this run.
 */
class PlannerPublicationsTest {

    private static final String RUN = Long.toString(System.nanoTime());
    private static final String DATASET = "plannerpub" + RUN;
    private static final String BASIC = "Basic " + Base64.getEncoder()
            .encodeToString((Server.ADMIN + ":" + Server.ADMIN_PASSWORD).getBytes());
    private static final String JSON = "application/json";
    private static final String XML = "application/xml";
    private static String type;

    @BeforeAll
    static void createDataset() throws Exception {
        String cookie = Server.SESSION_COOKIE + "="
                + Server.get("/RESTService/login/login?user=" + Server.ADMIN + "&password=" + Server.ADMIN_PASSWORD).body();
        HttpResponse<String> r = Server.post("/RESTService/rest/create-configuration/com.velvilia.pubserver.comet.config.CometConfiguration"
                + "/CometProject?identifier=" + DATASET + "&label=" + DATASET + "&resourceName=jdbc/resource1"
                + "&cometConfiguration::project=" + DATASET, XML, "", "Accept", JSON, "Cookie", cookie);
        assertTrue(r.body().contains("\"success\":true"), r.body());
        type = first(call("POST", "/publicationtypes", JSON, "[{\"label\":\"Type " + RUN + "\"}]", JSON).body(), "\"id\":\"(\\d+)\"");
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

    private static String publication(String label, String parent) throws Exception {
        return first(ok("POST", "/publications", XML, "<publications><publication><label>" + label + "</label><publicationtypeid>" + type
                + "</publicationtypeid><publicationid>" + parent + "</publicationid></publication></publications>", JSON), "\"id\":\"(\\d+)\"");
    }

    @Test
    void publicationsFormATreeAndAreChangedAndDeleted() throws Exception {
        String a = publication("A " + RUN, "0");
        String b = publication("B " + RUN, "0");
        String child = publication("C " + RUN, b);
        assertTrue(ok("GET", "/publications?label=A%20" + RUN, null, null, JSON).contains("\"id\":\"" + a + "\""));
        assertTrue(ok("GET", "/publications/" + b, null, null, XML).contains("<label>B " + RUN + "</label>"));
        assertTrue(ok("GET", "/publications/" + b + "/publications", null, null, XML).contains("<id>" + child + "</id>"));

        ok("PUT", "/publications/" + a, XML, "<publication><id>" + a + "</id><label>A2 " + RUN + "</label><publicationtypeid>" + type
                + "</publicationtypeid></publication>", JSON);
        ok("PUT", "/publications", XML, "<publications><publication><id>" + b + "</id><label>B2 " + RUN + "</label><publicationtypeid>"
                + type + "</publicationtypeid></publication></publications>", JSON);
        assertTrue(ok("GET", "/publications/" + a, null, null, JSON).contains("\"label\":\"A2 " + RUN + "\""));
        assertTrue(ok("GET", "/publications?label=B2%20" + RUN, null, null, XML).contains("<id>" + b + "</id>"));

        ok("DELETE", "/publications/" + a, null, null, JSON);
        assertEquals(404, call("GET", "/publications/" + a, null, null, JSON).statusCode());
    }

    @Test
    void documentsAreMadeFromMasterDocuments() throws Exception {
        String home = publication("Masters " + RUN, "0");
        String issue = publication("Issue " + RUN, "0");
        String created = ok("POST", "/documents", JSON, "[{\"publicationid\":\"" + home + "\",\"description\":\"page\"},"
                + "{\"publicationid\":\"" + home + "\",\"description\":\"master\",\"masterdocument\":true}]", JSON);
        String document = first(created, "\"id\":\"(\\d+)\"[^}]*\"description\":\"page\"");
        String master = first(created, "\"id\":\"(\\d+)\"[^}]*\"description\":\"master\"");

        assertTrue(ok("GET", "/documents?publicationid=" + home, null, null, XML).contains("<id>" + master + "</id>"));
        ok("PUT", "/documents/" + document, XML, "<document><id>" + document + "</id><label>Page " + RUN + "</label><publicationid>"
                + home + "</publicationid></document>", JSON);
        assertTrue(ok("GET", "/documents/" + document, null, null, JSON).contains("\"label\":\"Page " + RUN + "\""));
        assertTrue(ok("GET", "/masterdocuments/" + master, null, null, XML).contains("<masterdocument>true</masterdocument>"));
        assertEquals(404, call("GET", "/documents/" + master, null, null, JSON).statusCode());
        assertTrue(ok("GET", "/masterdocuments", null, null, JSON).contains("\"id\":\"" + master + "\""));

        ok("PUT", "/publications/" + issue + "/masterdocuments", JSON, "[{\"id\":\"" + master + "\"}]", JSON);
        assertTrue(ok("GET", "/publications/" + issue + "/masterdocuments", null, null, JSON).contains("\"id\":\"" + master + "\""));
        assertTrue(ok("GET", "/publications/" + issue + "/documents", null, null, JSON).contains("\"sourceDocumentid\":\"" + master + "\""));
        assertTrue(ok("GET", "/masterdocuments/" + master + "/publications", null, null, JSON).contains("\"id\":\"" + issue + "\""));

        assertTrue(ok("GET", "/checkedoutdocuments/" + document, null, null, JSON).contains("\"documentid\":\"" + document + "\""));
        ok("DELETE", "/documents/" + document, null, null, JSON);
        assertEquals(404, call("GET", "/documents/" + document, null, null, JSON).statusCode());
        assertTrue(ok("GET", "/documents?publicationid=" + home + "&deleted=1", null, null, JSON).contains("\"id\":\"" + document + "\""));
    }

    @Test
    void unknownMalformedAndUnauthenticatedRequestsAreRefused() throws Exception {
        HttpResponse<String> unknown = call("GET", "/publications/999999999", null, null, JSON);
        assertEquals(404, unknown.statusCode(), unknown.body());
        assertTrue(unknown.body().contains("\"statuscode\":2002"), unknown.body());
        assertEquals(404, call("GET", "/documents/999999999", null, null, JSON).statusCode());
        HttpResponse<String> malformed = call("GET", "/documents/abc", null, null, JSON);
        assertEquals(406, malformed.statusCode(), malformed.body());
        assertTrue(malformed.body().contains("\"statuscode\":2003"), malformed.body());
        assertEquals(401, Server.send("GET", "/PlannerRESTService/" + DATASET + "/en/v1/publications", null, null, "Accept", JSON)
                .statusCode());
    }
}
