package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.velvilia.pubserver.plugin.entitydata.Context;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The find statements and the product selection of the planner plug-ins, on a document of the planner: they
 * read the products selected for the document from the comet server and look them up in the entity model.
 */
class PlannerPluginsFindTest {
    private static final String FIND = "com.velvilia.pubserver.plugins.pubplanner.findstatements.";
    private static PlannerPlugins data;
    private static String documentId;

    @BeforeAll
    static void createData() throws Exception {
        data = new PlannerPlugins();
        documentId = data.document(data.publicationId, "Doc A");
    }

    private static Context context(String document) {
        Context context = new Context();
        context.setDocumentId(document);
        return context;
    }

    @Test
    void statementsAreListedAndFindNothingForADocumentWithoutSelection() throws Exception {
        assertTrue(data.listed("FIND_STATEMENT").containsAll(List.of(FIND + "ProductSelectionFindStatement.findProducts",
                FIND + "ProductSelectionFindStatement.findPlannedProducts", FIND + "ProductSelectionFindStatement.findPlannedProductsWithParentPlanning",
                FIND + "FindStatement.findRootBucketsByLabel", FIND + "FindStatement.productDetailSearch")));
        assertTrue(data.listed("DATA_MAPPING").contains("StandardProductSelection.getProductSelection"));

        assertEquals(List.of(), data.exec(FIND + "ProductSelectionFindStatement", "findProducts", "model" + data.run, context(documentId)));
        assertEquals(List.of(), data.exec(FIND + "ProductSelectionFindStatement", "findProducts", "model" + data.run, context("")));

        Matcher file = Pattern.compile("\"filepath\":\"([^\"]*)\",.*?\"filename\":\"([^\"]*)\"|\"filename\":\"([^\"]*)\",.*?\"filepath\":\"([^\"]*)\"")
                .matcher(data.planner("GET", "/documents/" + documentId + "/files", null, null).body());
        assertTrue(file.find());
        String path = file.group(1) != null ? file.group(1) + "/" + file.group(2) : file.group(4) + "/" + file.group(3);
        assertEquals(List.of(), data.exec("StandardProductSelection", "getProductSelection", data.sid, "model" + data.run,
                context(documentId), path, "eng", "", ""));
    }

    @Test
    void searchInAModelWithoutDataFails() throws Exception {
        assertEquals(500, TestService.exec(data.sid, FIND + "FindStatement", "findRootBucketsByLabel", "model" + data.run, context(documentId),
                "Chair").status);
    }
}
