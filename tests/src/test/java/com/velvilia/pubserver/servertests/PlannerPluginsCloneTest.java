/*
 * Runs the planner's copy and naming plug-ins in one data set, built once for all tests, whose
 * publication holds the document Doc A. The copy tests call the plug-ins through the test service
 * with the map from copy(), then read the outcome back through the planner's REST service. The
 * naming tests go through ISON with maps of texts and compare the names they answer. Each test
 * makes its own target publications.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velmedex.server.entities.cometStandard.report.result.DuplicateResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The planner plug-ins that copy publications and documents and that name documents and PDF files. */
class PlannerPluginsCloneTest {
    /**
     * Its constructor makes the data set, type, publication and master document, so it must run
     * before any test uses them.
     */
    private static PlannerPlugins data;
    private static String documentId;

    @BeforeAll
    static void createData() throws Exception {
        data = new PlannerPlugins();
        // Doc A sits in the Spring publication, so the publication copy has a document to carry
        // along and the document copy has a source.
        documentId = data.document(data.publicationId, "Doc A");
    }

    /**
     * The parameter map that both clone plug-ins read: the session, one source id and one target
     * publication id, each in a one-element list.
     */
    private static HashMap<String, Object> copy(String source, String target) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", data.sid);
        params.put("SOURCEDOCUEMNTS", new ArrayList<>(List.of(source)));
        params.put("TARGETPUBLICATIONS", new ArrayList<>(List.of(target)));
        return params;
    }

    @Test
    void publicationIsClonedWithItsDocuments() throws Exception {
        assertTrue(data.listed("PUBLICATION_CLONE").contains("StandardPublicationClone.clonePublications"));
        String target = data.publication("Target", null);
        // The copy answers Boolean.TRUE and lands as a child of the target, with its label
        // prefixed, so Spring becomes dup Spring.
        assertEquals(Boolean.TRUE, data.exec("StandardPublicationClone", "clonePublications", copy(data.publicationId, target)));

        String clone = data.planner("GET", "/publications/" + target + "/publications", null, null).body();
        assertTrue(clone.contains("\"label\":\"dup Spring\""), clone);
        // The first id in the target's child list is the copy's, and its documents must include
        // one with label 2 Doc A.
        String documents = data.planner("GET", "/publications/" + PlannerPlugins.id(data.planner("GET", "/publications/" + target
                + "/publications", null, null)) + "/documents", null, null).body();
        assertTrue(documents.contains("\"label2\":\"Doc A\""), documents);
    }

    @Test
    void documentIsClonedUnderItsNewNameAndACopyIsQuestioned() throws Exception {
        assertTrue(data.listed("DOCUMENT_CLONE").contains("StandardDocumentClone.cloneDocuments"));
        String target = data.publication("Copies", null);
        HashMap<String, Object> params = copy(documentId, target);
        // Before any copy the target holds nothing of Doc A, so the pre-check answers no type.
        assertNull(((DuplicateResult) data.exec("StandardDocumentClone", "duplicateDocumentPreCheck", params)).getType());
        params.put("NAMESOFDOCUMENTS", new ArrayList<>(List.of("Copy of A")));
        assertEquals(Boolean.TRUE, data.exec("StandardDocumentClone", "cloneDocuments", params));

        String documents = data.planner("GET", "/publications/" + target + "/documents", null, null).body();
        assertTrue(documents.contains("\"label\":\"Copy of A\",\"label2\":\"Doc A\""), documents);
        // The same map a second time finds the copy already in the target, and the pre-check now
        // answers QUESTION.
        assertEquals("QUESTION", ((DuplicateResult) data.exec("StandardDocumentClone", "duplicateDocumentPreCheck", params)).getType());
    }

    @Test
    void namesComeFromTheNamingPlugins() throws Exception {
        assertTrue(data.listed("DOCUMENT_NAMES").contains("StandardAutomaticallyDocumentNames.getDocumentNames"));
        // A text parameter whose default WP- is the prefix of the generated names; linking it to
        // the test's type gives it to the new publications.
        String definition = PlannerPlugins.id(data.planner("POST", "/parameterdefinitions", "application/json",
                "[{\"name\":\"Prefix\",\"identifier\":\"workingpage_prefix\",\"type\":1,\"defaulttextvalue\":\"WP-\"}]"));
        data.planner("PUT", "/parameterdefinitions/" + definition + "/publicationtypes", "application/json", "[{\"id\":\"" + data.typeId + "\"}]");
        String root = data.publication("Autumn", null);
        String child = data.publication("Autumn pages", root);

        Map<String, String> params = new HashMap<>(Map.of("SESSIONID", data.sid, "PUBLICATIONID", child, "COUNT", "2"));
        // The prefix from the parameter plus a five-digit counter, starting at 1 for a new
        // publication.
        assertEquals(List.of("WP-00001", "WP-00002"), data.ison("StandardAutomaticallyDocumentNames", "getDocumentNames", "DOCUMENT_NAMES", params));
        // The single-name plug-in goes on from the same counter, so after two names the next is
        // WP-00003.
        assertEquals("WP-00003", data.ison("StandardDocumentNameAutomatically", "getDocumentName", "DOCUMENT_NAME", params));
        params.putAll(Map.of("PREFIX", "P-", "COUNT_FROM", "7"));
        // PREFIX and COUNT_FROM override both: counting from 7 with four digits gives P-0007 and
        // P-0008.
        assertEquals(List.of("P-0007", "P-0008"), data.ison("DocumentNamesAutomaticCountFrom", "getDocumentNames", "DOCUMENT_NAMES", params));
        assertEquals("Own name", data.ison("StandardDocumentName", "getDocumentName", "DOCUMENT_NAME", Map.of("name", "Own name")));
        assertTrue(data.ison("StandardDocumentName", "getDocumentName", "DOCUMENT_NAME", Map.of()).toString()
                .contains("Name parameter does not exist!"));
        // The slash in label 2 becomes an underscore and page 3 is padded to four digits.
        assertEquals("Doc_A_0003", data.ison("StandardPDFName", "exec", "PUB_PLANNER_PDFNAME", Map.of("DOCUMENTLABEL2", "Doc/A", "PAGENO", "3")));
    }
}
