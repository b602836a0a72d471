package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Calls of the entity data REST service (/EntityDataService) as the administrator, and the set-up the entity data
 * tests share: an entity model imported from the test data, configurations checked in over ISON SOAP.
 */
final class EntityData {
    /**
     * Connector class names serve as connector names in push parameters, REST paths and repository
     * paths.
     */
    static final String PUBLISHING_HUB_DB = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";
    static final String MUA = "com.velvilia.pubserver.connector.mua.MuaConnector";

    private EntityData() {
    }

    /** Sends a request to /EntityDataService{path}; contentType and body may be null. */
    static HttpResponse<String> send(String method, String path, String contentType, String body, String accept)
            throws Exception {
        // Every call carries the administrator's Basic credentials and the requested answer type.
        return Server.send(method, "/EntityDataService" + path, contentType, body, "Authorization", Server.BASIC, "Accept", accept);
    }

    /** GET answered as JSON. */
    static String get(String path) throws Exception {
        HttpResponse<String> r = send("GET", path, null, null, "application/json");
        assertEquals(200, r.statusCode(), path + ": " + r.body());
        return r.body();
    }

    /** Pushes a JSON push block (with its command) into a connector instance. */
    static String push(String connector, String instance, String json) throws Exception {
        // The connector and instance go into the query string unencoded, so they must contain only
        // URL-safe characters.
        HttpResponse<String> r = send("POST", "/push/command?connector=" + connector + "&instance=" + instance,
                "application/json", json, "application/json");
        assertTrue(r.body().contains("\"success\":true"), r.body());
        return r.body();
    }

    /** Imports the test data's entity model under a new identifier and returns it. */
    static String importModel() throws Exception {
        // A new model name per call keeps imports from clashing with models left by earlier runs.
        String model = "shop" + System.nanoTime();
        String body;
        // The model must be on the test classpath; if it is missing the stream is null and
        // readAllBytes throws.
        try (InputStream in = EntityData.class.getResourceAsStream("/entitydata/shop-model.xml")) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        HttpResponse<String> r = send("POST", "/entitymodel/" + model + "/PluginConfigList?mode=create",
                "application/xml", body, "application/json");
        assertTrue(r.body().contains("\"success\":true"), r.body());
        return model;
    }

    /** A configuration file of the repository with the given custom part. */
    static String config(String name, String type, String custom) {
        // Name, type and custom are inserted unescaped, so custom must be a well-formed XML
        // fragment.
        return "<con:PluginConfig xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\"><con:name>" + name
                + "</con:name><con:type>" + type + "</con:type><con:description/><con:custom>" + custom
                + "</con:custom><con:dependencies/><con:instances/></con:PluginConfig>";
    }

    /** Checks a file in to the configuration repository. */
    static void checkin(String path, String content) throws Exception {
        // Each checkin logs in its own session.
        String sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        // The file name is the last path segment, for example "shop1.xml" for
        // ".../default/shop1.xml".
        String name = path.substring(path.lastIndexOf('/') + 1);
        HttpResponse<String> r = Server.soap("checkin", Server.arg(0, path) + Server.arg(1, name) + Server.arg(3, "false")
                + Server.arg(4, Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8))), sid);
        assertEquals(200, r.statusCode(), r.body());
    }

    /** Configures the Mua connector instance that keeps the data of a model (the Mua connector names it by the model). */
    static void configureMuaInstance(String model) throws Exception {
        // The file and its single instance entry are both named by the model, which is how the Mua
        // connector finds the instance of a model.
        checkin("/pubserver/pluginconfig/" + MUA + "/Default/default/" + model + ".xml",
                "<con:PluginConfig xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\"><con:name>" + model
                + ".xml</con:name><con:type>MuaConfiguration</con:type><con:description/><con:custom/><con:dependencies/>"
                + "<con:instances><con:entry key=\"" + model + "\"><con:PluginConfig><con:name>" + model + "</con:name>"
                + "<con:type>MuaConfiguration</con:type><con:description/><con:custom><mua-connector/></con:custom>"
                + "<con:dependencies/><con:instances/></con:PluginConfig></con:entry></con:instances></con:PluginConfig>");
    }

    /** A product with a name, an attribute, a price, an image and a table, as a JSON push block. */
    static String product(String command, String id, String name) {
        // Every part's identifier is derived from id: id-name, id-colour, id-price, id-image,
        // id-table. The fixed values (red, 99.50 EUR, front.jpg, Sizes) are what the tests read
        // back. The name goes into the JSON unescaped.
        return "{\"command\":\"" + command + "\","
                + "\"bucket\":[{\"identifier\":\"" + id + "\",\"label\":\"Product " + id + "\",\"entityBucketId\":\"product\"}],"
                + "\"text\":[{\"identifier\":\"" + id + "-name\",\"bucketId\":\"" + id + "\",\"entityTextId\":\"name\","
                + "\"text\":\"" + name + "\"}],"
                + "\"keyValue\":[{\"identifier\":\"" + id + "-colour\",\"bucketId\":\"" + id + "\","
                + "\"entityKeyValueId\":\"attribute\",\"key\":\"colour\",\"value\":\"red\"}],"
                + "\"price\":[{\"identifier\":\"" + id + "-price\",\"bucketId\":\"" + id + "\",\"entityPriceId\":\"price\","
                + "\"label\":\"List price\",\"price\":\"99.50\",\"currency\":\"EUR\"}],"
                + "\"mediaAsset\":[{\"identifier\":\"" + id + "-image\",\"bucketId\":\"" + id + "\","
                + "\"entityMediaAssetId\":\"image\",\"label\":\"front.jpg\"}],"
                + "\"tableData\":[{\"identifier\":\"" + id + "-table\",\"bucketId\":\"" + id + "\","
                + "\"entityTableDataId\":\"table\",\"label\":\"Sizes\"}]}";
    }
}
