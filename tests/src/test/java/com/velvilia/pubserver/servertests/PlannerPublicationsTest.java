package com.velvilia.pubserver.servertests;

import static com.velvilia.pubserver.servertests.PlannerApi.JSON;
import static com.velvilia.pubserver.servertests.PlannerApi.XML;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Publications, documents, master documents and checked-out documents of the Planner REST API on a
 * data set of its own; the comet server's tables behind it are shared by all data sets, so the
 * items carry labels of this run.
 */
class PlannerPublicationsTest {

    private static final String RUN = Long.toString(System.nanoTime());
    private static final PlannerApi API = new PlannerApi("plannerpub");
    private static final String DATASET = API.dataset;
    private static String type;

    @BeforeAll
    static void createDataset() throws Exception {
        API.createDataset();
        type = PlannerApi.first(API.call("POST", "/publicationtypes", JSON, "[{\"label\":\"Type " + RUN + "\"}]", JSON).body(), "\"id\":\"(\\d+)\"");
    }

    private static String publication(String label, String parent) throws Exception {
        return PlannerApi.first(API.ok("POST", "/publications", XML, "<publications><publication><label>" + label + "</label><publicationtypeid>" + type
                + "</publicationtypeid><publicationid>" + parent + "</publicationid></publication></publications>", JSON), "\"id\":\"(\\d+)\"");
    }

    @Test
    void publicationsFormATreeAndAreChangedAndDeleted() throws Exception {
        String a = publication("A " + RUN, "0");
        String b = publication("B " + RUN, "0");
        String child = publication("C " + RUN, b);
        String grandchild = publication("D " + RUN, child);
        String tree = API.ok("GET", "/publications?recursive=1", null, null, JSON);
        for (String id : new String[] {b, child, grandchild}) {
            assertEquals(1, tree.split("\"id\":\"" + id + "\"", -1).length - 1, "publication " + id + " in the tree");
        }
        assertTrue(API.ok("GET", "/publications?label=A%20" + RUN, null, null, JSON).contains("\"id\":\"" + a + "\""));
        assertTrue(API.ok("GET", "/publications/" + b, null, null, XML).contains("<label>B " + RUN + "</label>"));
        assertTrue(API.ok("GET", "/publications/" + b + "/publications", null, null, XML).contains("<id>" + child + "</id>"));

        API.ok("PUT", "/publications/" + a, XML, "<publication><id>" + a + "</id><label>A2 " + RUN + "</label><publicationtypeid>" + type
                + "</publicationtypeid></publication>", JSON);
        API.ok("PUT", "/publications", XML, "<publications><publication><id>" + b + "</id><label>B2 " + RUN + "</label><publicationtypeid>"
                + type + "</publicationtypeid></publication></publications>", JSON);
        assertTrue(API.ok("GET", "/publications/" + a, null, null, JSON).contains("\"label\":\"A2 " + RUN + "\""));
        assertTrue(API.ok("GET", "/publications?label=B2%20" + RUN, null, null, XML).contains("<id>" + b + "</id>"));

        API.ok("DELETE", "/publications/" + a, null, null, JSON);
        assertEquals(404, API.call("GET", "/publications/" + a, null, null, JSON).statusCode());
    }

    @Test
    void documentsAreMadeFromMasterDocuments() throws Exception {
        String home = publication("Masters " + RUN, "0");
        String issue = publication("Issue " + RUN, "0");
        String created = API.ok("POST", "/documents", JSON, "[{\"publicationid\":\"" + home + "\",\"description\":\"page\"},"
                + "{\"publicationid\":\"" + home + "\",\"description\":\"master\",\"masterdocument\":true}]", JSON);
        String document = PlannerApi.first(created, "\"id\":\"(\\d+)\"[^}]*\"description\":\"page\"");
        String master = PlannerApi.first(created, "\"id\":\"(\\d+)\"[^}]*\"description\":\"master\"");

        assertTrue(API.ok("GET", "/documents?publicationid=" + home, null, null, XML).contains("<id>" + master + "</id>"));
        API.ok("PUT", "/documents/" + document, XML, "<document><id>" + document + "</id><label>Page " + RUN + "</label><publicationid>"
                + home + "</publicationid></document>", JSON);
        assertTrue(API.ok("GET", "/documents/" + document, null, null, JSON).contains("\"label\":\"Page " + RUN + "\""));
        assertTrue(API.ok("GET", "/masterdocuments/" + master, null, null, XML).contains("<masterdocument>true</masterdocument>"));
        assertEquals(404, API.call("GET", "/documents/" + master, null, null, JSON).statusCode());
        assertTrue(API.ok("GET", "/masterdocuments", null, null, JSON).contains("\"id\":\"" + master + "\""));

        API.ok("PUT", "/publications/" + issue + "/masterdocuments", JSON, "[{\"id\":\"" + master + "\"}]", JSON);
        assertTrue(API.ok("GET", "/publications/" + issue + "/masterdocuments", null, null, JSON).contains("\"id\":\"" + master + "\""));
        assertTrue(API.ok("GET", "/publications/" + issue + "/documents", null, null, JSON).contains("\"sourceDocumentid\":\"" + master + "\""));
        assertTrue(API.ok("GET", "/masterdocuments/" + master + "/publications", null, null, JSON).contains("\"id\":\"" + issue + "\""));

        assertTrue(API.ok("GET", "/checkedoutdocuments/" + document, null, null, JSON).contains("\"documentid\":\"" + document + "\""));
        API.ok("DELETE", "/documents/" + document, null, null, JSON);
        assertEquals(404, API.call("GET", "/documents/" + document, null, null, JSON).statusCode());
        assertTrue(API.ok("GET", "/documents?publicationid=" + home + "&deleted=1", null, null, JSON).contains("\"id\":\"" + document + "\""));

        // the files a renderer writes for a document; the file types are a list
        long file = 1_000_000_000L + Math.floorMod(System.nanoTime(), 1_000_000_000L);
        PlannerUsersRightsTest.insert("PUCFILE", "ID, DOCUMENTID_ID, FILENAME, FILETYPE", Long.toString(file), master, "m.pdf", "pdf");
        PlannerUsersRightsTest.insert("PUCFILE", "ID, DOCUMENTID_ID, FILENAME, FILETYPE", Long.toString(file + 1), master, "m.indd", "indd");
        String files = API.ok("GET", "/files?documentid=" + master + "&filetype=pdf,svg", null, null, JSON);
        assertTrue(files.contains("\"id\":\"" + file + "\"") && !files.contains("\"id\":\"" + (file + 1) + "\""), files);
    }

    @Test
    void documentCheckedOutThroughTheCometServiceIsListedUntilUnlocked() throws Exception {
        PlannerPlugins data = new PlannerPlugins();
        String page = data.document(data.publicationId, "Page");
        assertTrue(data.planner("GET", "/documents", null, null).body().contains("\"id\":\"" + page + "\""));
        assertTrue(data.planner("GET", "/masterdocuments", null, null).body().contains("\"id\":\"" + data.masterId + "\""));
        String document = "<sessionID>" + data.sid + "</sessionID><documentID>" + data.masterId + "</documentID>";
        String out = CometSoapTest.comet("checkoutDocument", document + "<masterDocumentID></masterDocumentID><callback></callback><options></options>");
        assertEquals("0", Server.element(out, "resultCode"), out);
        // for the session that checked it out the document is opened in the session (5)
        assertEquals("5", Server.element(CometSoapTest.comet("documentStatus", document + "<callback></callback>"), "status"));
        String listed = data.planner("GET", "/checkedoutdocuments?status=checkedout&documentid=" + data.masterId, null, null).body();
        assertTrue(listed.contains("\"documentid\":\"" + data.masterId + "\"") && listed.contains("\"status\":\"CHECKEDOUT\"")
                && listed.contains("\"openedby\":\"" + Server.ADMIN + "\""), listed);

        assertEquals(200, data.planner("DELETE", "/checkedoutdocuments/" + data.masterId, null, null).statusCode());
        String unlocked = data.planner("GET", "/checkedoutdocuments/" + data.masterId, null, null).body();
        assertTrue(unlocked.contains("\"status\":\"CHECKEDIN\""), unlocked);
        assertEquals("1", Server.element(CometSoapTest.comet("documentStatus", document + "<callback></callback>"), "status"));
    }

    @Test
    void unknownMalformedAndUnauthenticatedRequestsAreRefused() throws Exception {
        HttpResponse<String> unknown = API.call("GET", "/publications/999999999", null, null, JSON);
        assertEquals(404, unknown.statusCode(), unknown.body());
        assertTrue(unknown.body().contains("\"statuscode\":2002"), unknown.body());
        assertEquals(404, API.call("GET", "/documents/999999999", null, null, JSON).statusCode());
        HttpResponse<String> malformed = API.call("GET", "/documents/abc", null, null, JSON);
        assertEquals(406, malformed.statusCode(), malformed.body());
        assertTrue(malformed.body().contains("\"statuscode\":2003"), malformed.body());
        assertEquals(401, Server.send("GET", "/PlannerRESTService/" + DATASET + "/en/v1/publications", null, null, "Accept", JSON)
                .statusCode());
    }
}
