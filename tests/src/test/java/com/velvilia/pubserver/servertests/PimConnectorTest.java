/*
 * Runs a PIM server as a separate JVM on a free local port, serving a per-test copy of
 * pim-data.json, then checks in a plugin configuration that points one connector instance at that
 * server and drives the connector's methods through the inherited run and exec helpers. Setup must
 * run in this order: copy the data, pick the port, start the server, check in the configuration.
 * Teardown kills the process and deletes the configuration. Every entity a test passes is bound to
 * the unique instance name, so the connector answers from this test's configuration and no other.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PIM connector (020) against the PIM server replacement (stubs/pim/server), started here on a free port with
 * this test's data file; the connector's methods run through the test service.
 */
class PimConnectorTest extends TestService {
    /**
     * Fully qualified class name of the connector; it names the target of run and exec and is also
     * a folder in CONFIG.
     */
    private static final String CONNECTOR = "com.velvilia.pubserver.connector.ipim.InformaticaPIMConnector";
    /**
     * Repository path of the connector's configuration document, written in setup and deleted in
     * teardown.
     */
    private static final String CONFIG = "/pubserver/pluginconfig/" + CONNECTOR + "/Default/default/pim.xml";

    /**
     * System.nanoTime makes the instance key differ between test objects, so entries from earlier
     * runs do not collide with this one.
     */
    private final String instance = "servertests" + System.nanoTime();
    private final Context context = new Context();
    private Process pim;
    private Path data;
    private int port;
    private String config;

    @BeforeEach
    void startPimServerAndConfigureTheConnector(@TempDir Path dir) throws Exception {
        data = dir.resolve("pim-data.json");
        // JUnit gives the @TempDir parameter of a @BeforeEach method a fresh directory for each
        // test, so every test starts from an unchanged copy and Files.copy never finds an existing
        // target.
        Files.copy(getClass().getResourceAsStream("/pim-data.json"), data);
        // Binding port 0 lets the operating system choose a free port; try-with-resources closes
        // the socket so the PIM server can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The server is started before the check-in, because the test below shows that checking in
        // the configuration makes the connector re-init and log in.
        startPimServer();

        // A single instance entry keyed by the instance name, whose custom clientConfiguration
        // holds the endpoint on the chosen port, the locale and the login.
        config = "<con:PluginConfig xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\"><con:name>pim.xml</con:name>"
                + "<con:type/><con:description/><con:custom/><con:dependencies/><con:instances><con:entry key=\"" + instance + "\">"
                + "<con:PluginConfig><con:name>" + instance + "</con:name><con:type/><con:description/><con:custom>"
                + "<clientConfiguration endpointURI=\"http://127.0.0.1:" + port + "/rest/V1.0\" locale=\"de-DE\" user=\"reader\""
                + " password=\"pim-secret\"/></con:custom><con:dependencies/><con:instances/></con:PluginConfig></con:entry>"
                + "</con:instances></con:PluginConfig>";
        EntityData.checkin(CONFIG, config);
        // Language "deu" and country "DE" come back in the results, as the text and price
        // assertions show.
        context.setLanguage("deu");
        context.setCountry("DE");
    }

    @AfterEach
    void stop() throws Exception {
        // Tests that already stopped the server call destroy again here; on a process that has
        // ended this has no effect.
        pim.destroy();
        // sid comes from TestService, and deleting the configuration keeps instances from piling
        // up in the shared file.
        Server.soap("delete", Server.arg(0, CONFIG), sid);
    }

    /** Starts the PIM server on {@link #port} with {@link #data}. */
    private void startPimServer() throws Exception {
        // The server's own classes directory, resolved from the working directory, plus the jars
        // that hold Jackson's ObjectMapper and JsonFactory.
        String classPath = String.join(File.pathSeparator, new File("../stubs/pim/server/target/classes").getAbsolutePath(),
                jarOf(ObjectMapper.class), jarOf(JsonFactory.class));
        // Uses the java binary of the running JVM, passes the data path and the port as arguments,
        // and merges stderr into stdout so the first line read is whatever the process prints
        // first.
        pim = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath,
                "com.heiler.pim.webservice.server.PimServer", data.toString(), String.valueOf(port)).redirectErrorStream(true).start();
        // readLine blocks until the server prints a line, so no call is made before the server is
        // listening; if the process dies first, readLine returns null and the assertion fails.
        String started = new BufferedReader(new InputStreamReader(pim.getInputStream(), StandardCharsets.UTF_8)).readLine();
        assertTrue(started != null && started.contains("listening"), started);
    }

    private static String jarOf(Class<?> c) throws Exception {
        // Converting the code-source URL through toURI decodes escaped characters such as spaces
        // in the jar path.
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /**
     * Binding the entity to the instance makes the connector use this test's configuration entry.
     */
    private ConnectorEntity entity(String identifier) {
        ConnectorEntity e = new ConnectorEntity(identifier);
        e.setInstance(instance);
        return e;
    }

    /**
     * The cast suits only connector methods that return lists; single results go through exec.
     */
    private List<?> call(String method, Object... params) throws Exception {
        return (List<?>) run(CONNECTOR, method, params);
    }

    /**
     * Produces "identifier label" strings, for example "S7 Spring catalog", so one assertEquals
     * checks both order and labels.
     */
    private static List<String> ids(List<?> buckets) {
        List<String> ids = new ArrayList<>();
        for (Object b : buckets) {
            ids.add(((Bucket) b).getIdentifier() + " " + ((Bucket) b).getLabel());
        }
        return ids;
    }

    /** The errors that the connector traced for this session. */
    private String tracedErrors() throws Exception {
        StringBuilder errors = new StringBuilder();
        // Splitting the getTraceList answer at "<return>" leaves one trace entry per chunk; only
        // ERROR entries from the connector's source are kept, one message per line.
        for (String entry : soap("getTraceList", Server.arg(0, sid) + Server.arg(1, "") + Server.arg(2, "")).split("<return>")) {
            if (entry.contains("<type>ERROR</type>") && entry.contains("<source>InformaticaPIMConnector</source>")) {
                errors.append(Server.element(entry, "message")).append('\n');
            }
        }
        return errors.toString();
    }

    @Test
    void structureGroupsProductsAndTheirDataComeFromThePimServer() throws Exception {
        assertEquals(List.of("S7 Spring catalog"), ids(call("getRootBuckets", context, entity("Structure##-##-##-"), "")));
        assertEquals(List.of("G1 Kitchen", "G2 Bath"), ids(call("getChildBuckets", "S7", context,
                entity("StructureGroup##-##-##-"), "Structure##-##-##-", "")));
        // ordered by the products' sort numbers
        assertEquals(List.of("P2 K-20", "P1 K-10"), ids(call("getChildBuckets", "G1", context,
                entity("Product2G##-##-##-"), "StructureGroup##-##-##-", "")));

        Text text = (Text) call("getTextsOfBucket", "P1", context, entity("Product2G##Product2GLang##Product2GLang.Name##-"), "").get(0);
        assertEquals("Pfanne", text.getText());
        assertEquals("deu", text.getContext().getLanguage());
        KeyValue diameter = (KeyValue) call("getKeyValuesOfBucket", "P1", context, entity("Product2G##Product2GAttribute##-##-"), "").get(0);
        assertEquals("Diameter", diameter.getKey());
        assertEquals("Durchmesser", diameter.getKeyLabel());
        assertEquals("28", diameter.getValue());
        assertEquals("cm", diameter.getRefKeyValue().getValue());
        Price price = (Price) call("getPricesOfBucket", "P1", context,
                entity("Product2G##Product2GPrice##Product2GPrice.Amount##-"), "").get(0);
        // Joining the price fields into one string, here "39.95 EUR list DE", lets a single
        // assertion check them all.
        assertEquals("39.95 EUR list DE", price.getPrice() + " " + price.getCurrency() + " " + price.getLabel() + " "
                + price.getContext().getCountry());
        MediaAsset media = (MediaAsset) call("getMediaAssetsOfBucket", "P1", context,
                entity("Product2G##Product2GMediaAssetMap##Product2GMediaAssetMap.MediaAsset##-"), "").get(0);
        assertEquals("M7", media.getMediaObjects().get(0).getUrl());
        assertEquals("/media/pan.jpg", media.getMediaObjects().get(0).getPath());
    }

    @Test
    void aWrittenTextIsReadBackFromThePimServer() throws Exception {
        ConnectorEntity name = entity("Product2G##Product2GLang##Product2GLang.Name##-");
        Text text = new Text("P2", null, "Topf", context, null);
        text.setConnectorEntity(name);
        // exec returns status, body and the decoded value; the body serves as the failure message.
        Result written = exec(sid, CONNECTOR, "setText", text, "");
        assertEquals(200, written.status, written.body);
        assertEquals("P2", ((Text) written.value).getIdentifier());
        // Reading the text back through a new call shows the write reached the server and was not
        // just echoed.
        assertEquals("Topf", ((Text) call("getTextsOfBucket", "P2", context, name, "").get(0)).getText());
    }

    @Test
    void unknownProductsAndAStoppedServerAnswerTheConnectorsError() throws Exception {
        // Tracing must be on, or the connector's errors would not appear in getTraceList.
        assertEquals("true", Server.element(soap("setTrace", Server.arg(0, sid) + Server.arg(1, "true")), "return"));
        // P9 is missing from the data file; the server answers HTTP 400, the service answers 500,
        // and the connector traces the server's message.
        Result unknown = exec(sid, CONNECTOR, "getBucketsByIdentifier", "P9", context,
                entity("Product2G##-##-##-"), "");
        assertEquals(500, unknown.status, unknown.body);
        assertTrue(tracedErrors().contains("IPIM Connector Error: POST list/read failed: HTTP 400 {\"error\":\"Unknown Product2G items: [P9]\"}"),
                tracedErrors());

        pim.destroy();
        // waitFor makes sure the process has ended, so the next request fails with
        // ConnectException and not with some other error.
        pim.waitFor();
        Result stopped = exec(sid, CONNECTOR, "getChildBuckets", "G1", context,
                entity("Product2G##-##-##-"), "StructureGroup##-##-##-", "");
        assertEquals(500, stopped.status, stopped.body);
        assertTrue(tracedErrors().contains("IPIM REST Error: POST list/read failed: java.net.ConnectException"), tracedErrors());
    }

    @Test
    void aReinitWhileThePimServerIsDownKeepsTheClientThatWorksOnceTheServerIsBack() throws Exception {
        // the configuration is checked in again while the PIM server is down: the connector's re-init cannot log in
        pim.destroy();
        pim.waitFor();
        // Checking in the same configuration again triggers a re-init that cannot reach the
        // server.
        EntityData.checkin(CONFIG, config);

        // back on the same port, the client of the first init answers with its settings: products ordered by sort number
        startPimServer();
        assertEquals(List.of("P2 K-20", "P1 K-10"), ids(call("getChildBuckets", "G1", context,
                entity("Product2G##-##-##-"), "StructureGroup##-##-##-", "")));
    }
}
