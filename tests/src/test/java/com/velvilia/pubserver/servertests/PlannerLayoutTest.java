package com.velvilia.pubserver.servertests;

import static com.velvilia.pubserver.servertests.PlannerApi.JSON;
import static com.velvilia.pubserver.servertests.PlannerApi.XML;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Layout content of the Planner REST API: spreads with their previews and the files of a document,
 * plannings (kept by the entity manager in the data set's entity model), page templates and
 * templates of publications.
 */
class PlannerLayoutTest {

    private static final String RUN = Long.toString(System.nanoTime());
    private static final PlannerApi API = new PlannerApi("plannerlayout");
    private static final String DATASET = API.dataset;
    private static String MODEL;
    private static String publication;
    private static String document;

    @BeforeAll
    static void createDataset() throws Exception {
        MODEL = EntityData.importModel();
        API.createDataset("entityModel=" + MODEL);
        String type = PlannerApi.first(API.ok("POST", "/publicationtypes", JSON, "[{\"label\":\"Layout " + RUN + "\"}]", JSON), "\"id\":\"(\\d+)\"");
        publication = PlannerApi.first(API.ok("POST", "/publications", XML, "<publications><publication><label>Layout " + RUN + "</label><publicationtypeid>"
                + type + "</publicationtypeid></publication></publications>", JSON), "\"id\":\"(\\d+)\"");
        document = PlannerApi.first(API.ok("POST", "/documents", JSON, "[{\"publicationid\":\"" + publication + "\"}]", JSON), "\"id\":\"(\\d+)\"");
    }

    @Test
    void spreadsAndFilesOfADocumentAreRead() throws Exception {
        // Spreads and files are written by the InDesign Server that renders a document; there is
        // none, so the rows it would write are put into the comet server's tables.
        long base = 1_000_000_000L + Math.floorMod(System.nanoTime(), 1_000_000_000L);
        for (int i = 1; i <= 2; i++) {
            PlannerUsersRightsTest.insert("PUCSPREAD", "ID, DOCUMENTID, LABEL, SORT, PAGECOUNT, CREATEDBY, UPDATEDBY",
                    Long.toString(base + i), document, "Spread " + i, Integer.toString(i), "2", "renderer", "editor");
        }
        PlannerUsersRightsTest.insert("PUCFILE", "ID, DOCUMENTID_ID, FILENAME, FILETYPE", Long.toString(base + 3), document, document + ".indd", "indd");
        String spreads = API.ok("GET", "/documents/" + document + "/spreads", null, null, JSON);
        assertTrue(spreads.contains("\"id\":\"" + (base + 2) + "\""), spreads);
        String second = API.ok("GET", "/spreads/" + (base + 2), null, null, XML);
        assertTrue(second.contains("<createdby>renderer</createdby>") && second.contains("<updatedby>editor</updatedby>"), second);
        // with no renderer the preview is the image that says so, a JPEG
        byte[] preview = Base64.getDecoder().decode(PlannerApi.first(API.ok("GET", "/spreads/" + (base + 1) + "/preview/db", null, null, JSON),
                "\"content\":\"([^\"]+)\""));
        assertEquals(0xFFD8, ((preview[0] & 0xFF) << 8) | (preview[1] & 0xFF));
        // the spread's preview link goes to the comet server's download servlet, for the session of the cookie
        String link = PlannerApi.first(second, "<href>[^<]*(/CometServer/FileDownload[^<]*)</href>").replace("&amp;", "&");
        assertEquals(401, Server.get(link).statusCode());
        HttpResponse<String> refused = Server.get(link, "Cookie", Server.SESSION_COOKIE + "=" + CometSoapTest.cometLogin(DATASET));
        assertEquals(503, refused.statusCode());
        assertTrue(refused.body().contains("no InDesign Server instance is running"), refused.body());

        assertTrue(API.ok("GET", "/documents/" + document + "/files", null, null, JSON).contains("\"filename\":\"" + document + ".indd\""));
        assertTrue(API.ok("GET", "/files/" + (base + 3), null, null, XML).contains("<documentid>" + document + "</documentid>"));
        assertEquals(404, API.call("GET", "/spreads/999999999", null, null, JSON).statusCode());
    }

    @Test
    void planningsOfADocumentAreKeptInTheEntityModel() throws Exception {
        String planning = "{\"identifier\":\"%s\",\"label\":\"%s\",\"documentid\":\"" + document + "\",\"pagetemplateid\":\"7\","
                + "\"pagetemplateelementid\":\"8\",\"bucketid\":\"%1$s\",\"entitybucketid\":\"product\",\"entitymodelid\":\"" + MODEL + "\"}";
        String a = "pa" + RUN;
        String b = "pb" + RUN;
        API.ok("POST", "/documents/" + document + "/plannings", JSON,
                "[" + String.format(planning, a, "Lamp") + "," + String.format(planning, b, "Chair") + "]", JSON);
        String listed = API.ok("GET", "/plannings?documentid=" + document, null, null, JSON);
        assertTrue(listed.contains("\"identifier\":\"" + a + "\"") && listed.contains("\"identifier\":\"" + b + "\""), listed);
        String read = API.ok("GET", "/plannings/" + a, null, null, XML);
        assertTrue(read.contains("<pagetemplateid>7</pagetemplateid><pagetemplateelementid>8</pagetemplateelementid>"), read);

        API.ok("PUT", "/plannings/" + b, JSON, String.format(planning, b, "Table"), JSON);
        assertTrue(API.ok("GET", "/documents/" + document + "/plannings", null, null, JSON).contains("\"label\":\"Table\""));
        API.ok("DELETE", "/plannings/" + a, null, null, JSON);
        assertEquals(404, API.call("GET", "/plannings/" + a, null, null, JSON).statusCode());
    }

    @Test
    void pageTemplatesAreSetForAPublication() throws Exception {
        // The comet server keeps no page templates or templates of its own, so none is found.
        String set = API.ok("PUT", "/publications/" + publication + "/pagetemplates", JSON, "[{\"id\":5},{\"id\":6}]", JSON);
        assertTrue(set.contains("\"statuscode\":200,\"statusmessage\":\"OK\",\"id\":6"), set);
        assertEquals(404, API.call("GET", "/pagetemplates/5", null, null, JSON).statusCode());
        assertEquals(404, API.call("GET", "/templates/5", null, null, JSON).statusCode());
        assertEquals(406, API.call("GET", "/pagetemplates/x", null, null, JSON).statusCode());
    }
}
