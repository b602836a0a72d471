package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.comet.bridge.entitydata.Element;
import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The comet plug-ins run through the plug-in registry (the test service) or the layout client's cscript calls on a comet
 * session of a data set of their own: data processing, data mapping, the table of contents the layout client writes, the
 * publication add-ons and the PDF job, and rendering through the comet server, which runs no InDesign Server.
 */
class CometPluginsTest {

    private static final String DATASET = "cometplugins" + System.nanoTime();
    private static final String BRIDGE = "com.velvilia.pubserver.comet.bridge.";
    private static String sid;

    @BeforeAll
    static void login() throws Exception {
        sid = PlannerPlugins.session(DATASET);
    }

    private static Object run(String mappedName, String method, Object... params) throws Exception {
        return TestService.runIn(sid, mappedName, method, params);
    }

    private static String put(String fileId, String content) throws Exception {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        return Server.element(CometSoapTest.comet("putBinaryFile", "<sessionId>" + sid + "</sessionId><fileId>" + Server.xml(fileId)
                + "</fileId><file><content>" + Base64.getEncoder().encodeToString(bytes) + "</content><filename>toc.xml</filename>"
                + "<mimetype>application/xml</mimetype><size>" + bytes.length + "</size></file>"), "resultCode");
    }

    @Test
    void dataProcessingTurnsHtmlAndTablesIntoTaggedText() throws Exception {
        String dp = BRIDGE + "dataprocessing.";
        assertEquals(Collections.singletonList("%!TT\na <cTypeface:Bold>b<cTypeface:>"),
                run(dp + "HtmlFunctions", "htmlToTaggedText", new ArrayList<>(List.of("<p>a <strong>b</strong></p>")), "", ""));
        assertEquals(Arrays.asList("<p>a<br /> b</p>", ""), run(dp + "HtmlFunctions", "tidyToXhtml", new ArrayList<>(List.of("<p>a<br>b", "")), ""));

        TableDataCell cell = new TableDataCell();
        cell.setValue("<b>x</b>");
        cell.setColspan(1);
        cell.setRowspan(1);
        cell.setCellStyle("S");
        TableDataRow row = new TableDataRow();
        row.setTableDataCells(new ArrayList<>(List.of(cell)));
        TableData table = new TableData();
        table.setTableDataRows(new ArrayList<>(List.of(row)));
        table.setTableStyle("T");
        String tagged = ((List<?>) run(dp + "IndesignTaggedTextFunctions", "tableDataToTaggedText", "<Session.Id>",
                new ArrayList<>(List.of(table)))).get(0).toString();
        assertTrue(tagged.startsWith("%!TT<TableStyle:T><TableStart:1,1:0:0<tCellDefaultCellType:Text>>"), tagged);
        assertTrue(tagged.endsWith("<CellStart:1,1>\n<cTypeface:Bold>x<cTypeface:><CellEnd:><RowEnd:><TableEnd:>"), tagged);

        Element element = new Element();
        List<?> templated = (List<?>) run(dp + "CometElementFunctions", "setFallbackTemplate", new ArrayList<>(List.of(element)), 7);
        assertEquals(7, ((Element) templated.get(0)).getTemplateId());
    }

    @Test
    void tableOfContentsIsWrittenQueriedMappedAndDeleted() throws Exception {
        String document = "<documentName>cat.indd</documentName><documentPath>/docs</documentPath><publication>Spring</publication>";
        assertEquals("0", put("[pubserver]/toc.xml", "<tocUpdate><designate>DOCUMENT</designate>" + document + "<entries>"
                + "<tocEntry><placeholderId>12</placeholderId><objectId>B1</objectId><objectEntityId>bucket</objectEntityId>"
                + "<pagenum>2</pagenum><pageNumPlusStartPage>3</pageNumPlusStartPage><sectionPrefix>A-</sectionPrefix><layer>text</layer></tocEntry>"
                + "<tocEntry><placeholderId>12</placeholderId><objectId>B2</objectId><pagenum>3</pagenum><pageNumPlusStartPage>4</pageNumPlusStartPage>"
                + "<sectionPrefix>A-</sectionPrefix><layer>text</layer></tocEntry>"
                + "<tocEntry><placeholderId>13</placeholderId><objectId>B3</objectId><pagenum>6</pagenum><pageNumPlusStartPage>7</pageNumPlusStartPage>"
                + "<layer>images</layer></tocEntry></entries></tocUpdate>"));

        String toc = BRIDGE + "toc.CometTableOfContents";
        List<?> all = (List<?>) run(toc, "getDocumentTocEntries", "cat.indd", "/docs", "Spring", "", "", "");
        assertEquals(3, all.size());
        assertEquals(3, ((List<?>) run(toc, "getProjectTocEntries", DATASET)).size());
        List<?> text = (List<?>) run(toc, "getDocumentTocEntries", "cat.indd", "/docs", "Spring", "", "text", "");
        assertEquals(2, text.size());

        String mapping = BRIDGE + "datamapping.";
        assertEquals(List.of("3-4;7"), run(mapping + "DataMappingToString", "getPageNumbers", new ArrayList<>(all), "true", ";"));
        assertEquals(List.of("A-3", "A-4"), run(mapping + "DataMappingToString", "getPageNumbersIncludingPrefix", new ArrayList<>(text)));
        List<?> ids = (List<?>) run(mapping + "DataMappingToRecordId", "tocEntriesToRecordId", new ArrayList<>(text));
        assertEquals("B1##bucket######", ((RecordId) ids.get(0)).getStringId());

        // an update of the layer "images" replaces that layer's entries only
        assertEquals("0", put("[pubserver]/toc.xml", "<tocUpdate><designate>ACTIVE_LAYERS</designate><activeLayer>images</activeLayer>"
                + document + "<entries/></tocUpdate>"));
        assertEquals(2, ((List<?>) run(toc, "getDocumentTocEntries", "cat.indd", "/docs", "Spring", "", "", "")).size());
        assertEquals("0", put("[pubserver]/~toc.xml", "<tocUpdate><designate>DOCUMENT</designate>" + document + "<entries/></tocUpdate>"));
        assertEquals(0, ((List<?>) run(toc, "getDocumentTocEntries", "cat.indd", "/docs", "Spring", "", "", "")).size());
        assertEquals(0, ((List<?>) run(toc, "getProjectTocEntries", DATASET)).size());
    }

    @Test
    void dataMappingBuildsRecordIdsAndElements() throws Exception {
        String mapping = BRIDGE + "datamapping.";
        Bucket bucket = new Bucket();
        bucket.setIdentifier("shoe-1");
        bucket.setGroupIdentifier("g");
        bucket.setEntityBucketId("product");
        List<?> ids = (List<?>) run(mapping + "DataMappingToRecordId", "bucketsToRecordIds", new ArrayList<>(List.of(bucket)));
        assertEquals("shoe-1#g#product#Bucket#####", ((RecordId) ids.get(0)).getStringId());

        // a session without data set (a PubServer login) takes the fallback data set, which the table of contents then reads
        String plain = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        String toc = BRIDGE + "toc.CometTableOfContents";
        assertEquals(500, TestService.exec(plain, toc, "getDocumentTocEntries", "cat.indd", "/docs", "Spring", "", "", "").status);
        List<?> unchanged = (List<?>) TestService.exec(plain, mapping + "DataMappingToElement", "setFallbackCometProject",
                new ArrayList<>(List.of(new Element())), DATASET).value;
        assertEquals(1, unchanged.size());
        assertEquals(200, TestService.exec(plain, toc, "getDocumentTocEntries", "cat.indd", "/docs", "Spring", "", "", "").status);
    }

    /** The first column of the rows the query finds in the comet server's database, one string per row. */
    private static List<String> cometRows(String sql, String parameter) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection db = DriverManager.getConnection(System.getProperty("comet.db.url", "jdbc:mysql://127.0.0.1:3306/comet_data"),
                System.getProperty("comet.db.user", "pubserver"), System.getProperty("comet.db.password", "pubserver"));
                PreparedStatement q = db.prepareStatement(sql)) {
            q.setString(1, parameter);
            try (ResultSet r = q.executeQuery()) {
                while (r.next()) {
                    rows.add(r.getString(1));
                }
            }
        }
        return rows;
    }

    private static String status(String document) throws Exception {
        return Server.element(CometSoapTest.comet("documentStatus", "<sessionID>" + sid + "</sessionID><documentID>" + document
                + "</documentID><callback></callback>"), "status");
    }

    @Test
    void publicationAddOnsAndThePdfJobWorkOnADocument() throws Exception {
        String addOns = BRIDGE + "publication.CometPublicationCScriptAddOns";
        String document = CometSoapTest.cscript(sid, addOns, "createMasterDocument", "Master " + System.nanoTime())[1];
        assertEquals(".indd", CometSoapTest.cscript(sid, addOns, "getRendererFileType")[1]);
        assertEquals("true", CometSoapTest.cscript(sid, addOns, "isPublicationDocument", document)[1]);
        assertEquals("false", CometSoapTest.cscript(sid, addOns, "isPublicationDocument", "")[1]);
        CometSoapTest.cscript(sid, addOns, "markDocumentCheckedOut", document);
        assertEquals("5", status(document));
        CometSoapTest.cscript(sid, addOns, "markDocumentClosed", document);
        assertEquals("1", status(document));

        String pdf = System.getProperty("java.io.tmpdir") + "/cometpdf" + System.nanoTime() + "/" + document + ".pdf";
        assertEquals("0", CometSoapTest.cscript(sid, "CometServer4Bridge", "startPDFJob", document, "Print", pdf)[1]);
        assertEquals(List.of("rendering rendering profile=Print; params={pdffilefullpath=" + pdf + "}"),
                cometRows("SELECT CONCAT(queue, ' ', type, ' ', SUBSTRING_INDEX(details, '; id=', 1)) FROM srv_serverjob WHERE documentId = ?", document));

        CometSoapTest.cscript(sid, addOns, "deleteDocument", document);
        assertEquals(List.of("1"), cometRows("SELECT DELETED FROM PUCDOCUMENT WHERE ID = ?", document));
    }

    @Test
    void renderingAnswersAsAServerWithoutInDesignServer() throws Exception {
        String document = CometSoapTest.cscript(sid, BRIDGE + "publication.CometPublicationCScriptAddOns", "createMasterDocument",
                "Master " + System.nanoTime())[1];
        String servlet = "/PubServerRenderingPlugin/RenderingServlet/com.velvilia.pubserver.rendering.PubServerRenderingPlugin.";
        HttpResponse<String> spread = Server.get(servlet + "getSpreadPreview?documentId=" + document + "&spreadIndex=0&resolution=72&sessionId=" + sid);
        assertEquals(500, spread.statusCode());
        assertTrue(spread.body().contains("getSpreadPreview"), spread.body());
        assertEquals(List.of("no InDesign Server instance running"),
                cometRows("SELECT ANSWER FROM srv_rendererrequest WHERE details = ?", "{<DOCUMENT_ID>=" + document + "}"));

        // a planning that cannot be rendered is answered with an error image
        HttpResponse<byte[]> image = Server.getBytes(servlet + "getRealGridElementPreview?entityModelIdentifier=nomodel&identifier=x"
                + "&entityIdentifier=Planning&resolution=72&sessionId=" + sid);
        assertEquals(200, image.statusCode());
        assertEquals(0xFF, image.body()[0] & 0xFF);
        assertEquals(0xD8, image.body()[1] & 0xFF);
    }
}
