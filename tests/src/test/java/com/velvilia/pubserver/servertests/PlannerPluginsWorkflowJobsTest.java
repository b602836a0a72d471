package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The workflow jobs of the planner plug-ins, called as the comet server's workflow calls them: exec with the
 * document (or, for publication jobs, the publication) under "&lt;DOCUMENT_ID&gt;" and the settings of the job.
 */
class PlannerPluginsWorkflowJobsTest {
    private static final String WORKFLOW = "com.velvilia.pubserver.plugins.pubplanner.workflow.";
    private static PlannerPlugins data;
    private static String documentId;

    @BeforeAll
    static void createData() throws Exception {
        data = new PlannerPlugins();
        documentId = data.document(data.publicationId, "Doc A");
    }

    /** Runs a job on the object with the settings; answers null when it succeeded, else the error it answered. */
    private static Object job(String plugin, String methodType, String objectId, String... settings) throws Exception {
        Map<String, String> params = new HashMap<>(Map.of("SESSIONID", data.sid));
        if (objectId != null) {
            params.put("<DOCUMENT_ID>", objectId);
        }
        for (int i = 0; i + 1 < settings.length; i += 2) {
            params.put(settings[i], settings[i + 1]);
        }
        return data.ison(plugin, "exec", methodType, params);
    }

    private static void assertError(String expected, Object answer) {
        assertTrue(answer != null && answer.toString().contains(expected), expected + " in " + answer);
    }

    @Test
    void jobsAreListedByTheirType() throws Exception {
        assertTrue(data.listed("WORKFLOW_JOB").containsAll(List.of("CreatePDFWorkflowJob.exec", "CreatePDFWorkflowJobWithProfiles.exec",
                "CheckDocumentParameterEqWorkflowJob.exec", "DocumentParamValueChangeJob.exec", "RemoveNotesWorkflowJob.exec",
                WORKFLOW + "BusinessRulesCheckWorkflowJob.exec", "DeleteBusinessRulesForDocument.exec", WORKFLOW + "ComparePDF.exec",
                "CreateDocumentsForSubPublications.exec", "ExecCscriptWorkflowJob.exec")));
        assertTrue(data.listed("PUBLICATION_WORKFLOW_JOB").containsAll(List.of("AlwaysBusinessError.exec", "PublicationGenerateMergedPdf.exec",
                WORKFLOW + "PublicationCheckDocumentStatus.exec", WORKFLOW + "SetWorkflowForDocuments.exec",
                "com.velvilia.pubserver.plugins.pubplanner.Pagination.exec", "ExportPromotion.exec")));
    }

    @Test
    void jobsWithoutTheDataTheyNeedAnswerTheirErrors() throws Exception {
        assertError("Business error thrown as configured in workflow.", job("AlwaysBusinessError", "PUBLICATION_WORKFLOW_JOB", data.publicationId));
        assertError("Parameters (Rule ID or DocumentId or StopOn1stError) are not exists!",
                job(WORKFLOW + "BusinessRulesCheckWorkflowJob", "WORKFLOW_JOB", documentId));
        assertError("Parameter DocumentId not exists!", job("DeleteBusinessRulesForDocument", "WORKFLOW_JOB", null));
        assertError("Parameter DocumentId not exists!", job("RemoveNotesWorkflowJob", "WORKFLOW_JOB", null));
        assertError("Parameters (CScript ID or DocumentId) are not exists!", job("ExecCscriptWorkflowJob", "WORKFLOW_JOB", documentId));
        assertError("no InDesign Server instance is running", job("ExecCscriptWorkflowJob", "WORKFLOW_JOB", documentId, "CSCRIPTID", "12"));
        assertError("Parameters (Pdf path or DocumentId) are not exists!", job("CreatePDFWorkflowJobWithProfiles", "WORKFLOW_JOB", documentId));
        assertError("No PDF profile selected", job("CreatePDFWorkflowJobWithProfiles", "WORKFLOW_JOB", documentId, "PDFPATH", "/tmp/"));
        assertError("Pdf " + documentId + "_Print_test.pdf in ", job(WORKFLOW + "ComparePDF", "WORKFLOW_JOB", documentId, "profile:Print", "true"));
        assertError("No config for Pagination plugin", job("com.velvilia.pubserver.plugins.pubplanner.Pagination", "PUBLICATION_WORKFLOW_JOB",
                data.publicationId));
        assertError("Document Workflow process is empty", job(WORKFLOW + "SetWorkflowForDocuments", "PUBLICATION_WORKFLOW_JOB", data.publicationId));
        assertError("Document " + documentId + " not is status", job(WORKFLOW + "PublicationCheckDocumentStatus", "PUBLICATION_WORKFLOW_JOB",
                data.publicationId, "STATUS_WORKFLOW", "999999"));
        assertError("Documents not found", job("PublicationGenerateMergedPdf", "PUBLICATION_WORKFLOW_JOB", data.publication("Empty", null)));
    }

    @Test
    void parameterIsSetAndChecked() throws Exception {
        String color = "color" + data.run;
        String definition = PlannerPlugins.id(data.planner("POST", "/parameterdefinitions", "application/json",
                "[{\"name\":\"Color\",\"identifier\":\"" + color + "\",\"type\":1,\"defaulttextvalue\":\"\"}]"));
        assertError("Parameter:" + color + " for document:" + documentId + " not EXIST", job("DocumentParamValueChangeJob", "WORKFLOW_JOB",
                documentId, "valueFieldCB", "1", "parameterIdentifier", color, "parameterValue", "red"));

        // a document made once the parameter belongs to the publication type has it
        data.planner("PUT", "/parameterdefinitions/" + definition + "/publicationtypes", "application/json", "[{\"id\":\"" + data.typeId + "\"}]");
        String document = data.document(data.publicationId, "Doc P");
        assertNull(job("DocumentParamValueChangeJob", "WORKFLOW_JOB", document, "valueFieldCB", "1", "parameterIdentifier", color,
                "parameterValue", "red"));
        assertTrue(data.planner("GET", "/documents/" + document + "/parameters", null, null).body().contains("\"value\":\"red\""));
        assertNull(job("CheckDocumentParameterEqWorkflowJob", "WORKFLOW_JOB", document, "valueFieldCB", "1", "parameterIdentifier", color,
                "parameterValue", "red"));
        assertError("Parameter:" + color + " for document:" + document + " is not equals:blue", job("CheckDocumentParameterEqWorkflowJob",
                "WORKFLOW_JOB", document, "valueFieldCB", "1", "parameterIdentifier", color, "parameterValue", "blue"));
        assertError("Missing parameter fieldNumber", job("CheckDocumentParameterEqWorkflowJob", "WORKFLOW_JOB", documentId));
    }

    @Test
    void promotionTreeIsExportedIntoTheEntityModelItNames() throws Exception {
        String model;
        try (InputStream in = PlannerPluginsWorkflowJobsTest.class.getResourceAsStream("/entitydata/promotion-model.xml")) {
            model = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String imported = EntityData.send("POST", "/entitymodel/PromotionDemo/PluginConfigList?mode=create", "application/xml", model,
                "application/json").body();
        assertTrue(imported.contains("\"success\":true") || imported.contains("already existing: PromotionDemo"), imported);
        String week = data.publication("Week" + data.run, data.publicationId);
        data.publication("Day" + data.run, week);
        assertNull(job("ExportPromotion", "PUBLICATION_WORKFLOW_JOB", data.publicationId, "STRUCTURE", "Promotion" + data.run,
                "PUBLICATIONTYPE", "Catalog" + data.run));
        // the structure groups of the publications below the top-level one, in the buckets the plug-in writes
        String groups = EntityData.get("/entitymanager/PromotionDemo/Bucket");
        assertTrue(groups.contains("\"value\":\"Week" + data.run + "\"") && groups.contains("\"value\":\"Day" + data.run + "\""), groups);
    }

    @Test
    void documentOfARootPublicationIsNotCopiedToSubPublications() throws Exception {
        // the document's publication chain has the root alone, so there is no second level to copy it below
        assertNull(job("CreateDocumentsForSubPublications", "WORKFLOW_JOB", documentId));
    }

    @Test
    void workflowIsSetForTheDocumentsOfThePublication() throws Exception {
        String workflow = PlannerPlugins.id(data.planner("POST", "/workflows", "application/json", "[{\"name\":\"Review" + data.run
                + "\",\"type\":\"document\"}]"));
        data.planner("POST", "/workflows/" + workflow + "/workflowsteps", "application/json", "[{\"name\":\"Check\"}]");
        assertNull(job(WORKFLOW + "SetWorkflowForDocuments", "PUBLICATION_WORKFLOW_JOB", data.publicationId, "DOCUMENT_WORKFLOW", workflow));
        String documents = data.planner("GET", "/workflows/" + workflow + "/documents", null, null).body();
        assertTrue(documents.contains("\"id\":\"" + documentId + "\""), documents);
    }

    @Test
    void pdfJobsWriteThePdfsOfTheDocuments() throws Exception {
        Path folder = Files.createTempDirectory("pdfjob");
        assertNull(job("CreatePDFWorkflowJobWithProfiles", "WORKFLOW_JOB", documentId, "PDFPATH", folder + "/", "profile:Print", "true"));
        assertTrue(Files.readString(folder.resolve(documentId + ".pdf"), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        assertNull(job("CreatePDFWorkflowJobWithProfiles", "WORKFLOW_JOB", documentId, "PDFPATH", folder + "/", "profile:Print", "true",
                "USELABEL2", "true", "PDFNAMEPLUGIN", "StandardPDFName"));
        assertTrue(Files.exists(folder.resolve("Doc A.pdf")), folder.toString());

        String publication = data.publication("Summer" + data.run, null);
        data.document(publication, "Doc S");
        assertNull(job("PublicationGenerateMergedPdf", "PUBLICATION_WORKFLOW_JOB", publication, "PDFFILEPATH", folder.toString(),
                "profile:Print", "true"));
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(folder.resolve("Summer" + data.run + ".zip")))) {
            assertEquals("Summer" + data.run + "/Summer" + data.run + "_Print.pdf", zip.getNextEntry().getName());
        }
        assertError("Wrong save location", job("PublicationGenerateMergedPdf", "PUBLICATION_WORKFLOW_JOB", publication,
                "PDFFILEPATH", folder.resolve("missing").toString(), "profile:Print", "true"));
    }
}
