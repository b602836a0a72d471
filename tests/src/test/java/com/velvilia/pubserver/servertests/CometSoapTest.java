package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The comet SOAP service (/CometBridge/Comet3Service) on a data set of its own: data calls that run plug-in methods,
 * the configuration files of the data set, and documents of the comet server checked out and in.
 */
class CometSoapTest {

    static final String COMET_URL = "/CometBridge/Comet3Service";
    private static final String DATASET = "cometsoap" + System.nanoTime();
    private static final String CONTEXT_RULE = "com.velvilia.pubserver.comet.bridge.contextrule.DocumentContextRule";
    private static final String ADDONS = "com.velvilia.pubserver.comet.bridge.publication.CometPublicationCScriptAddOns";
    private static String sid;

    @BeforeAll
    static void login() throws Exception {
        createDataset(DATASET);
        sid = cometLogin(DATASET);
    }

    @AfterAll
    static void logout() throws Exception {
        assertEquals("0", Server.element(comet("logout", "<sessionId>" + sid + "</sessionId>"), "resultCode"));
        assertEquals("2", Server.element(call("stringlist", "x"), "resultCode"));
    }

    /**
     * Makes a data set: a comet project linked to the comet server's data source; each query part (name=value) is
     * added to the configuration's request.
     */
    static void createDataset(String dataset, String... query) throws Exception {
        String cookie = Server.SESSION_COOKIE + "=" + Server.get("/RESTService/login/login?user=" + Server.ADMIN + "&password="
                + Server.enc(Server.ADMIN_PASSWORD)).body();
        HttpResponse<String> r = Server.post("/RESTService/rest/create-configuration/com.velvilia.pubserver.comet.config.CometConfiguration"
                + "/CometProject?identifier=" + dataset + "&label=" + dataset + "&resourceName=jdbc/resource1"
                + "&cometConfiguration::project=" + dataset + (query.length > 0 ? "&" + String.join("&", query) : ""), "application/xml", "", "Accept", "application/json", "Cookie", cookie);
        assertTrue(r.body().contains("\"success\":true"), r.body());
    }

    /** Logs the administrator in to the data set over the comet service; answers the session id. */
    static String cometLogin(String dataset) throws Exception {
        String r = comet("login", "<user>" + Server.ADMIN + "</user><password>" + Server.xml(Server.ADMIN_PASSWORD) + "</password><client>"
                + dataset + "</client><language>en</language>");
        assertEquals("0", Server.element(r, "resultCode"), r);
        return Server.element(r, "sessionId");
    }

    /** Sends one comet operation; body holds its argument elements. */
    static String comet(String operation, String body) throws Exception {
        HttpResponse<String> r = Server.post(COMET_URL, "text/xml; charset=utf-8", "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<S:Body><ns:" + operation + " xmlns:ns=\"http://soap.comet.velmedex.com/\">" + body + "</ns:" + operation + ">"
                + "</S:Body></S:Envelope>", "SOAPAction", "\"\"");
        assertEquals(200, r.statusCode(), r.body());
        return r.body();
    }

    private static String call(String method, String arg) throws Exception {
        return comet("call", "<sessionId>" + sid + "</sessionId><method>" + method + "</method><arg>" + Server.xml(arg) + "</arg>");
    }

    private static String put(String fileId, byte[] content) throws Exception {
        return Server.element(comet("putBinaryFile", "<sessionId>" + sid + "</sessionId><fileId>" + fileId + "</fileId><file><content>"
                + Base64.getEncoder().encodeToString(content) + "</content><filename>" + fileId + "</filename>"
                + "<mimetype>application/octet-stream</mimetype><size>" + content.length + "</size></file>"), "resultCode");
    }

    private static byte[] get(String fileId) throws Exception {
        String r = comet("getBinaryFile", "<sessionId>" + sid + "</sessionId><fileId>" + fileId + "</fileId>");
        assertEquals("0", Server.element(r, "resultCode"), fileId + ": " + r);
        return Base64.getDecoder().decode(Server.element(r, "content"));
    }

    /** Runs a plug-in method the way the layout client's cscript stubs do (getList "cscriptproxy"); answers [error code, result]. */
    static String[] cscript(String sessionId, String plugin, String method, String... stringArgs) throws Exception {
        StringBuilder x = new StringBuilder("<cscript-call xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" plugin=\"" + plugin + "\" method=\"" + method
                + "\" returnType=\"xs:string\"><parameters>");
        for (String a : stringArgs) {
            x.append("<parameter xsi:type=\"xs:string\">").append(Server.xml(a)).append("</parameter>");
        }
        String r = comet("getList", "<sessionId>" + sessionId + "</sessionId><method>cscriptproxy</method><arg>"
                + Server.xml(x.append("</parameters></cscript-call>").toString()) + "</arg>");
        assertEquals("0", Server.element(r, "resultCode"), r);
        String row = r.substring(r.lastIndexOf("<row>"));
        return new String[] {Server.element(row, "item"), Server.element(row.substring(row.indexOf("</item>") + 7), "item")};
    }

    @Test
    void dataCallsReturnWhatThePluginComputesAndUnknownStatementsFail() throws Exception {
        String layer = call("stringlist", "plugin(globalName='" + CONTEXT_RULE + "',methodName='useLayerName')['LANGUAGE','text#language']");
        assertEquals("<return><resultCode>0</resultCode><item>&lt;layer.2&gt;</item></return>",
                layer.substring(layer.indexOf("<return>"), layer.indexOf("</return>") + 9));
        String list = comet("getList", "<sessionId>" + sid + "</sessionId><method>stringlist</method><arg>plugin(globalName='"
                + CONTEXT_RULE + "',methodName='useDocumentVariable')['COUNTRY','region']</arg>");
        assertTrue(list.contains("<row><item>&lt;xml.region&gt;</item></row>"), list);

        String unknown = call("nosuchstatement", "x");
        assertEquals("-1", Server.element(unknown, "resultCode"), unknown);
        String message = comet("getMessage", "<sessionId>" + sid + "</sessionId><resultCode>-1</resultCode>");
        assertTrue(message.contains("Unable to evaluate statement 'nosuchstatement x', doesn't seem to be a valid comet3 statement"), message);
    }

    @Test
    void binaryConfigurationFileIsStoredReturnedAndListed() throws Exception {
        int id = 100 + (int) (System.nanoTime() % 800);
        assertEquals("0", put("pageitems.xml", ("<pageitems><pageitem><id>" + id + "</id><name>Teaser</name><kind>frames</kind>"
                + "</pageitem></pageitems>").getBytes(StandardCharsets.UTF_8)));
        byte[] data = new byte[6000];
        new java.util.Random(id).nextBytes(data);
        assertEquals("0", put("pageitems/data/" + id + ".indd", data));

        assertArrayEquals(data, get("pageitems/data/" + id + ".indd"));
        String items = new String(get("pageitems.xml"), StandardCharsets.UTF_8);
        assertTrue(items.matches("(?s).*<id>" + id + "</id>\\s*<name>Teaser</name>.*<src>pageitems/data/" + id + "\\.indd</src>.*"), items);
        assertEquals("10", put("nosuchfile.bin", data));
    }

    @Test
    void documentIsCheckedOutAndCheckedIn() throws Exception {
        String[] created = cscript(sid, ADDONS, "createMasterDocument", "Master " + System.nanoTime());
        assertEquals("0", created[0], created[1]);
        String doc = created[1];
        String status = "<sessionID>" + sid + "</sessionID><documentID>" + doc + "</documentID><callback></callback>";

        String out = comet("checkoutDocument", "<sessionID>" + sid + "</sessionID><documentID>" + doc + "</documentID>"
                + "<masterDocumentID></masterDocumentID><callback></callback><options></options>");
        assertEquals("0", Server.element(out, "resultCode"), out);
        String filename = Server.element(out, "filename");
        assertEquals(doc + ".indd", filename);
        // opened in this session
        assertEquals("5", Server.element(comet("documentStatus", status), "status"));

        byte[] content = ("layout of " + doc).getBytes(StandardCharsets.UTF_8);
        String document = "<document><content>" + Base64.getEncoder().encodeToString(content) + "</content><documentID>" + doc
                + "</documentID><filename>" + filename + "</filename></document>";
        String in = "<sessionID>" + sid + "</sessionID>" + document + "<callback></callback>";
        assertEquals("0", Server.element(comet("checkinDocument", in), "resultCode"));
        assertEquals("1", Server.element(comet("documentStatus", status), "status"));
        // a document that is not checked out is not checked in
        assertEquals("-1", Server.element(comet("checkinDocument", in), "resultCode"));

        String again = comet("checkoutDocument", "<sessionID>" + sid + "</sessionID><documentID>" + doc + "</documentID>"
                + "<masterDocumentID></masterDocumentID><callback></callback><options></options>");
        assertNotNull(Server.element(again, "content"), again);
        assertArrayEquals(content, Base64.getDecoder().decode(Server.element(again, "content")));
        assertEquals("0", Server.element(comet("revertDocument", status), "resultCode"));
        assertEquals("1", Server.element(comet("documentStatus", status), "status"));
    }

    @Test
    void documentMetadataComesBackInlineAndAsAFile() throws Exception {
        // a planner document without master document, which has no file yet
        PlannerPlugins planner = new PlannerPlugins();
        String doc = PlannerPlugins.id(planner.planner("POST", "/documents", "application/json",
                "[{\"label2\":\"Meta\",\"publicationid\":\"" + planner.publicationId + "\"}]"));
        String ids = "<sessionID>" + planner.sid + "</sessionID><documentID>" + doc + "</documentID>";
        byte[] metadata = ("metadata of " + doc).getBytes(StandardCharsets.UTF_8);
        assertEquals("0", Server.element(comet("uploadMetaData", ids + "<document><content>" + Base64.getEncoder().encodeToString(metadata)
                + "</content></document><callback></callback>"), "resultCode"));

        String inline = comet("downloadMetaData", ids + "<callback>download:true;</callback>");
        assertEquals("0", Server.element(inline, "resultCode"), inline);
        assertArrayEquals(metadata, Base64.getDecoder().decode(Server.element(inline, "content")));
        String file = comet("downloadMetaData", ids + "<callback></callback>");
        assertEquals("0", Server.element(file, "resultCode"), file);
        assertArrayEquals(metadata, Files.readAllBytes(Path.of(Server.element(file, "path"))));
    }
}
