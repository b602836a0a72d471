/*
 * Tests the download plug-ins, which run as jobs after the planner facade's execDownload returns,
 * and two context-menu plug-ins. download() schedules a job, waits for its .inf file in the
 * download folder and reads the zip beside it into a name-sorted map. Each test builds its file
 * names from the run's suffix, so repeated runs and separate tests do not read each other's files.
 * All tests share one data set with two documents. The content export test uses its own admin
 * session and entity data, not the planner data set.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import com.velmedex.server.entities.cometStandard.report.result.PublicationTreeSelection;
import com.velmedex.server.entities.results.GuiParameter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The download plug-ins, run by the download jobs that the comet server's planner facade schedules: they write
 * &lt;name&gt;.zip and &lt;name&gt;.inf into the user's download folder, which the planner lists. And the
 * context-menu plug-in that creates a background PDF job per document.
 */
class PlannerPluginsDownloadTest {
    /**
     * The folder named after Server.ADMIN, below the domain, where the jobs' files are looked for.
     */
    private static final Path DOWNLOADS = PlannerPlugins.DOMAIN.resolve("cometserver/tmp/downloads/" + Server.ADMIN);
    private static PlannerPlugins data;
    /**
     * Both document ids joined by a comma, the form execDownload takes them in.
     */
    private static String documents;

    @BeforeAll
    static void createData() throws Exception {
        data = new PlannerPlugins();
        documents = data.document(data.publicationId, "Doc A") + "," + data.document(data.publicationId, "Doc B");
    }

    /** Schedules a download of the plug-in and answers the zip's entries (name to content) once its .inf is written. */
    private static Map<String, byte[]> download(String plugin, String name, String docs, Map<String, String> params) throws Exception {
        // The call only schedules the job, so the files appear later; the empty texts are passed
        // as they stand.
        data.ison(PlannerPlugins.FACADE, "execDownload", "GENERIC", data.sid, params, docs, plugin, name, "", "", "Download");
        Path inf = DOWNLOADS.resolve(name + ".inf");
        // Waits at most 120 times 500 ms, 60 seconds, and stops as soon as the .inf exists.
        for (int i = 0; i < 120 && !Files.exists(inf); i++) {
            Thread.sleep(500);
        }
        assertTrue(Files.exists(inf), inf + " of " + plugin);
        // A TreeMap keeps entry names sorted, so the key lists in failure messages and the first
        // entry taken from values() follow name order.
        Map<String, byte[]> entries = new TreeMap<>();
        // A failed job may write no zip, as with no documents; the map then stays empty.
        if (Files.exists(DOWNLOADS.resolve(name + ".zip"))) {
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(DOWNLOADS.resolve(name + ".zip")))) {
                for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                    entries.put(e.getName(), zip.readAllBytes());
                }
            }
        }
        return entries;
    }

    private static String info(String name) throws Exception {
        return Files.readString(DOWNLOADS.resolve(name + ".inf"));
    }

    /**
     * Counts page objects: Page must be followed by a character other than s, so the /Pages tree
     * node is not counted. ISO-8859-1 maps each byte to one character, so binary content cannot
     * break the decoding.
     */
    private static int pages(byte[] pdf) {
        Matcher m = Pattern.compile("/Type\\s*/Page[^s]").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    @Test
    void mergedPdfOfTheDocumentsIsDownloaded() throws Exception {
        assertTrue(data.listed("PUB_PLANNER_DOWNLOAD").contains("PDFDownloadMerged.exec"));
        String name = "merged" + data.run;
        // profile:Print selects the Print profile, and PDFFILENAME names both the folder and the
        // file, giving catalog/catalog_Print.pdf.
        Map<String, byte[]> zip = download("PDFDownloadMerged", name, documents, Map.of("profile:Print", "true", "PDFFILENAME", "catalog"));

        byte[] merged = zip.get("catalog/catalog_Print.pdf");
        // A PDF starts with the five bytes %PDF-; a missing entry fails here with the zip's entry
        // names.
        assertTrue(merged != null && new String(merged, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-"), zip.keySet().toString());
        // Two one-page documents merged give two pages.
        assertEquals(2, pages(merged));
        assertTrue(zip.containsKey("PDF_Download.log"), zip.keySet().toString());
        assertTrue(info(name).contains("<status>OK</status>") && info(name).contains("PDFDownloadMerged"), info(name));
        // The planner's download list must show the new file name.
        String listed = data.planner("GET", "/downloads", null, null).body();
        assertTrue(listed.contains(name), listed);
    }

    @Test
    void pdfAndPackageDownloadsTellTheirResult() throws Exception {
        String name = "pdfs" + data.run;
        Map<String, byte[]> zip = download("PDFDownload", name, documents, Map.of("profile:Print", "true"));
        // Three entries, and each one ending in _Print.pdf must be a single-page PDF.
        assertEquals(3, zip.size(), zip.keySet().toString());
        assertTrue(zip.keySet().stream().filter(e -> e.endsWith("_Print.pdf")).allMatch(e -> pages(zip.get(e)) == 1), zip.keySet().toString());
        assertTrue(info(name).contains("<status>OK</status>"), info(name));

        // packages need an InDesign Server: the zip holds the log of the refused documents
        String packages = "packages" + data.run;
        Map<String, byte[]> log = download("IDDocumentDownload", packages, documents, Map.of("TWICEZIP", "true"));
        assertTrue(info(packages).contains("<status>WARNING</status>"), info(packages));
        // The first entry in name order is read as the log text.
        assertTrue(new String(log.values().iterator().next(), StandardCharsets.UTF_8).contains("no InDesign Server instance is running"),
                log.keySet().toString());

        String none = "none" + data.run;
        // An empty id list writes no zip, so only the .inf is checked, for an ERROR status and its
        // message.
        download("PDFDownloadMerged", none, "", Map.of("profile:Print", "true"));
        assertTrue(info(none).contains("<status>ERROR</status>") && info(none).contains("There are no documents to process!"), info(none));
    }

    @Test
    void contentExportOfTwoBucketsIsOneXmlDocument() throws Exception {
        // Imports an entity model and pushes two products into the hub's default database, so the
        // export has two buckets to write.
        String model = EntityData.importModel();
        String first = "ce" + System.nanoTime();
        String second = "ce" + System.nanoTime();
        EntityData.push(EntityData.PUBLISHING_HUB_DB, "default", EntityData.product("INSERT", first, "Desk"));
        EntityData.push(EntityData.PUBLISHING_HUB_DB, "default", EntityData.product("INSERT", second, "Chair"));
        // An absolute folder per run, passed to the plug-in as PATH_TO_FILE.
        Path folder = DOWNLOADS.resolve("export" + data.run).toAbsolutePath();
        String sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionId", sid);
        params.put("entityModelId", model);
        params.put("components", new ArrayList<>());
        // The selection lists buckets as id:type, separated by semicolons.
        params.put("selection", first + ":product;" + second + ":product");
        params.put("PATH_TO_FILE", folder.toString());
        TestService.runIn(sid, "com.velvilia.pubserver.plugins.pubplanner.contextmenu.ContentExportPlugin", "contentExport", params);

        // The zip and its XML entry are named after the first product's id.
        String filename = "Product" + first + "_4.1.6";
        byte[] xml = null;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(folder.resolve(filename + ".zip")))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                // Only the entry with the expected name is kept; other entries are skipped.
                if (e.getName().equals(filename + ".xml")) {
                    xml = zip.readAllBytes();
                }
            }
        }
        assertTrue(xml != null, filename);
        // one well-formed document that holds both buckets
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        String text = new String(xml, StandardCharsets.UTF_8);
        // Both product ids must appear in that one document.
        assertTrue(text.contains(first) && text.contains(second), text);
    }

    @Test
    void packageDownloadGoesOnPastADocumentWithoutAName() throws Exception {
        // the last id names no document (deleted since it was chosen): its name cannot be made from label 2
        String name = "packagesLabel2" + data.run;
        // USELABEL2 makes package names from label 2, which an id without a document cannot
        // supply.
        download("IDDocumentDownload", name, documents + ",999999999", Map.of("TWICEZIP", "true", "USELABEL2", "true"));
        assertTrue(info(name).contains("<status>WARNING</status>"), info(name));
        // The .inf names the skipped id, and the job still ends with a WARNING instead of an
        // ERROR.
        assertTrue(info(name).contains("id=999999999"), info(name));
    }

    @Test
    void contextMenuCreatesAPdfJobPerDocument() throws Exception {
        // This plug-in is registered under its full class name, unlike the download plug-ins.
        assertTrue(data.listed("PUB_PLANNER_CONTEXTMENU").contains(
                "com.velvilia.pubserver.plugins.pubplanner.contextmenu.CreatePdfForPublication.exec"));
        String plugin = "com.velvilia.pubserver.plugins.pubplanner.contextmenu.CreatePdfForPublication";
        String documentId = data.document(data.publicationId, "Doc C");
        PublicationTreeSelection document = new PublicationTreeSelection();
        document.setId(documentId);
        // The selection holds one tree node, the new document Doc C.
        ArrayList<PublicationTreeSelection> selection = new ArrayList<>(List.of(document));

        // With no profile: key in the map, the first GuiParameter carries the refusal text as it
        // stands.
        List<?> refused = (List<?>) data.exec(plugin, "exec", new HashMap<>(Map.of("TEST_CHECKBOX", "false")), selection);
        assertEquals("At leest one of Pdf Profiles has to be checked", ((GuiParameter) refused.get(0)).getValue());
        // One selected document gives one server job.
        List<?> created = (List<?>) data.exec(plugin, "exec", new HashMap<>(Map.of("profile:Print", "true")), selection);
        assertEquals("1 Serverjob to generate PDF were created", ((GuiParameter) created.get(0)).getValue());

        // the background job writes the PDF beside the document's file, as the session's user
        Matcher path = Pattern.compile("\"filepath\":\"([^\"]*)\"").matcher(
                data.planner("GET", "/documents/" + documentId + "/files", null, null).body());
        assertTrue(path.find());
        Path pdf = Path.of(path.group(1), documentId + "_Print_test.pdf");
        // The job writes its file later, so the test waits up to 60 seconds for the file named
        // after the document id and the profile.
        for (int i = 0; i < 120 && !Files.exists(pdf); i++) {
            Thread.sleep(500);
        }
        assertTrue(Files.exists(pdf), pdf.toString());
    }
}
