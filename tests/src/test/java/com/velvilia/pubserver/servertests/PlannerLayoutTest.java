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
    /**
     * Set in createDataset, not at class load, because importing the model needs the server.
     */
    private static String MODEL;
    private static String publication;
    private static String document;

    @BeforeAll
    static void createDataset() throws Exception {
        MODEL = EntityData.importModel();
        // The data set is tied to the imported entity model, where the plannings of
        // planningsOfADocumentAreKeptInTheEntityModel are kept.
        API.createDataset("entityModel=" + MODEL);
        // The document needs a publication, and the publication needs a publication type, so they
        // are made in this order.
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
        PlannerUsersRightsTest.insert("PUCFILE", "ID, DOCUMENTID_ID, FILENAME, FILETYPE, CREATEDON, UPDATEDON", Long.toString(base + 3), document,
                document + ".indd", "indd", "20260101000000", "20260101000000");
        String spreads = API.ok("GET", "/documents/" + document + "/spreads", null, null, JSON);
        assertTrue(spreads.contains("\"id\":\"" + (base + 2) + "\""), spreads);
        String second = API.ok("GET", "/spreads/" + (base + 2), null, null, XML);
        assertTrue(second.contains("<createdby>renderer</createdby>") && second.contains("<updatedby>editor</updatedby>"), second);
        // with no renderer the preview is the image that says so, a JPEG
        byte[] preview = Base64.getDecoder().decode(PlannerApi.first(API.ok("GET", "/spreads/" + (base + 1) + "/preview/db", null, null, JSON),
                "\"content\":\"([^\"]+)\""));
        // JPEG data starts with the bytes FF D8. Masking with 0xFF undoes byte sign extension:
        // (0xFF << 8) | 0xD8 = 0xFFD8.
        assertEquals(0xFFD8, ((preview[0] & 0xFF) << 8) | (preview[1] & 0xFF));
        // the spread's preview link goes to the comet server's download servlet, for the session of the cookie
        String link = PlannerApi.first(second, "<href>[^<]*(/CometServer/FileDownload[^<]*)</href>").replace("&amp;", "&");
        // Without a session cookie the download servlet answers 401. With one it answers 503,
        // because no InDesign Server runs.
        assertEquals(401, Server.get(link).statusCode());
        HttpResponse<String> refused = Server.get(link, "Cookie", Server.SESSION_COOKIE + "=" + CometSoapTest.cometLogin(DATASET));
        assertEquals(503, refused.statusCode());
        assertTrue(refused.body().contains("no InDesign Server instance is running"), refused.body());

        assertTrue(API.ok("GET", "/documents/" + document + "/files", null, null, JSON).contains("\"filename\":\"" + document + ".indd\""));
        assertTrue(API.ok("GET", "/files/" + (base + 3), null, null, XML).contains("<documentid>" + document + "</documentid>"));
        // the file row has no creator: a creator filter leaves it out instead of failing the search
        assertEquals("[]", API.ok("GET", "/files?documentid=" + document + "&createdby=renderer", null, null, JSON));
        assertEquals(404, API.call("GET", "/spreads/999999999", null, null, JSON).statusCode());
    }

    @Test
    void planningsOfADocumentAreKeptInTheEntityModel() throws Exception {
        // %1$s uses the identifier again as the bucket id, so the format takes only two arguments:
        // identifier and label.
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

        // The whole planning is sent again; only the label changes, to "Table".
        API.ok("PUT", "/plannings/" + b, JSON, String.format(planning, b, "Table"), JSON);
        assertTrue(API.ok("GET", "/documents/" + document + "/plannings", null, null, JSON).contains("\"label\":\"Table\""));
        assertEquals("[]", API.ok("GET", "/documents/" + document + "/plannings?createdby=nobody", null, null, JSON));
        // Dates from 2000 on are before any row made here, so both plannings must be listed.
        String since = API.ok("GET", "/plannings?documentid=" + document + "&createdonfrom=20000101&updatedonfrom=20000101", null, null, JSON);
        assertTrue(since.contains("\"identifier\":\"" + a + "\"") && since.contains("\"identifier\":\"" + b + "\""), since);
        API.ok("DELETE", "/plannings/" + a, null, null, JSON);
        assertEquals(404, API.call("GET", "/plannings/" + a, null, null, JSON).statusCode());
    }

    @Test
    void pageTemplatesAndTemplatesAreListedReadAndLinkedToPublications() throws Exception {
        // Page templates and templates are written by the layout clients; the rows they would
        // write are put into the comet server's tables, a page template and a template of each id.
        int a = 1_000_000_000 + Math.floorMod((int) System.nanoTime(), 1_000_000_000);
        int b = a + 1;
        for (int id : new int[] {a, b}) {
            // a + b - id is the other id, so a and b are each other's opposite. The successor of
            // both is b.
            PlannerUsersRightsTest.insert("srv_pagetemplate", "ID, NAME, PAGEWIDTH, OPPOSITEID, SUCCESSORID, templates", Integer.toString(id),
                    "Page " + id, "595.0", Integer.toString(a + b - id), Integer.toString(b), "<template><Name>frame</Name><UID>4</UID></template>");
            // srv_pageitem rows are the templates. Each one has the same id as a page template.
            PlannerUsersRightsTest.insert("srv_pageitem", "ID, NAME, DOMAINID, DOMAINNAME", Integer.toString(id), "Item " + id, "3", "shop");
        }
        for (String kind : new String[] {"/pagetemplates", "/templates"}) {
            String listed = API.ok("GET", kind, null, null, JSON);
            // The trailing comma keeps one id from matching the start of a longer number.
            assertTrue(listed.contains("\"id\":" + a + ",") && listed.contains("\"id\":" + b + ","), listed);
            assertTrue(API.getXml(kind).contains("<id>" + b + "</id>"));
            assertEquals(404, API.call("GET", kind + "/2147483647", null, null, JSON).statusCode());
            assertEquals(406, API.call("GET", kind + "/x", null, null, JSON).statusCode());
        }
        String page = API.ok("GET", "/pagetemplates/" + a, null, null, XML);
        assertTrue(page.contains("<name>Page " + a + "</name>") && page.contains("<opposite>" + b + "</opposite><successor>" + b + "</successor>")
                && page.contains("<uid>4</uid>"), page);
        assertTrue(API.ok("GET", "/templates/" + b, null, null, JSON).contains("\"name\":\"Item " + b + "\""));

        // a template and a page template of the same id are linked to different publications
        String other = API.publication("Layout other " + RUN);
        // The answer holds a status for each linked item.
        assertTrue(API.ok("PUT", "/publications/" + publication + "/templates", JSON, "[{\"id\":" + a + "}]", JSON).contains("\"statuscode\":200"));
        API.ok("PUT", "/publications/" + other + "/pagetemplates", JSON, "[{\"id\":" + b + "}]", JSON);
        // This link is made from the page template's side, not the publication's.
        API.ok("PUT", "/pagetemplates/" + a + "/publications", JSON, "[{\"id\":\"" + other + "\"}]", JSON);
        String ofTemplate = API.ok("GET", "/templates/" + a + "/publications", null, null, JSON);
        assertTrue(ofTemplate.contains("\"id\":\"" + publication + "\"") && !ofTemplate.contains("\"id\":\"" + other + "\""), ofTemplate);
        // label, parent and type narrow the publications of a template
        assertTrue(API.ok("GET", "/templates/" + a + "/publications?label=Layout%20" + RUN, null, null, JSON).contains("\"id\":\"" + publication + "\""));
        assertEquals("[]", API.ok("GET", "/templates/" + a + "/publications?label=nosuch" + RUN, null, null, JSON));
        String ofPageTemplate = API.ok("GET", "/pagetemplates/" + a + "/publications", null, null, JSON);
        assertTrue(ofPageTemplate.contains("\"id\":\"" + other + "\"") && !ofPageTemplate.contains("\"id\":\"" + publication + "\""), ofPageTemplate);
        assertTrue(API.ok("GET", "/pagetemplates/" + b + "/publications", null, null, JSON).contains("\"id\":\"" + other + "\""));

        // a list naming an unknown template is refused and leaves the links of the publication as they were
        HttpResponse<String> unknown = API.call("PUT", "/publications/" + publication + "/templates", JSON, "[{\"id\":" + b + "},{\"id\":2147483647}]", JSON);
        // Only the refusal is checked, not its status code.
        assertTrue(unknown.statusCode() != 200, unknown.body());
        assertTrue(API.ok("GET", "/templates/" + a + "/publications", null, null, JSON).contains("\"id\":\"" + publication + "\""));
    }
}
