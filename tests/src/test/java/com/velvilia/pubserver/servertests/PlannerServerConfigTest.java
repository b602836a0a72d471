package com.velvilia.pubserver.servertests;

import static com.velvilia.pubserver.servertests.PlannerApi.first;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Preferences (the comet server's properties) and rendering servers (its InDesign Server definitions, with no
 * renderer running) of the Planner REST API.
 */
class PlannerServerConfigTest {

    private static final PlannerApi API = new PlannerApi("plannerconfig");

    @BeforeAll
    static void createDataset() throws Exception {
        API.createDataset();
    }

    @Test
    void preferencesAreListedReadAndSet() throws Exception {
        String listed = API.json("GET", "/preferences", null);
        assertTrue(listed.contains("\"name\":\"mailFrom\",\"type\":\"cometserver\"") && listed.contains("\"name\":\"previewQuality\",\"type\":\"renderingserver\""),
                listed);
        assertTrue(API.getXml("/preferences/previewQuality").contains("<id>great</id>"));
        HttpResponse<String> unknown = API.call("GET", "/preferences/noSuchPreference", null, null, PlannerApi.JSON);
        assertEquals(404, unknown.statusCode(), unknown.body());
        assertTrue(unknown.body().contains("\"statuscode\":2002"), unknown.body());

        String quality = API.json("PUT", "/preferences/previewQuality", "{\"value\":{\"values\":[{\"id\":\"great\",\"selected\":true}]}}");
        assertTrue(quality.contains("\"id\":\"great\",\"label\":\"great\",\"selected\":true"), quality);
        String sender = "planner" + System.nanoTime() + "@example.org";
        API.ok("PUT", "/preferences/mailFrom", PlannerApi.XML,
                "<preference><value><values><id>" + sender + "</id><selected>true</selected></values></value></preference>", PlannerApi.XML);
        assertTrue(API.json("GET", "/preferences/mailFrom", null).contains("\"id\":\"" + sender + "\""));

        HttpResponse<String> wrong = API.call("PUT", "/preferences/previewQuality", PlannerApi.JSON, "{\"value\":{\"values\":[{\"id\":\"best\"}]}}",
                PlannerApi.JSON);
        assertTrue(wrong.body().contains("\"statuscode\":2009"), wrong.body());
    }

    @Test
    void renderingServersAreAddedChangedAndDeleted() throws Exception {
        String added = API.ok("POST", "/renderingservers", PlannerApi.XML, "<renderingservers>"
                + "<renderingserver><servername>Local</servername><serverprotocol>LOCAL</serverprotocol></renderingserver>"
                + "<renderingserver><servername>Remote</servername><serverprotocol>REMOTE</serverprotocol></renderingserver></renderingservers>", PlannerApi.XML);
        String local = first(added, "<serverid>(\\d+)</serverid><servername>Local</servername>");
        String remote = first(added, "<serverid>(\\d+)</serverid><servername>Remote</servername>");
        assertTrue(API.json("GET", "/renderingservers", null).contains("\"serverid\":\"" + remote + "\",\"servername\":\"Remote\""));
        assertTrue(API.getXml("/renderingservers/" + local).contains("<servername>Local</servername><serverprotocol>LOCAL</serverprotocol>"));

        API.json("PUT", "/renderingservers/" + local, "{\"serverid\":\"" + local + "\",\"servername\":\"Local 2\",\"serverprotocol\":\"PDFRENDERER\"}");
        assertTrue(API.json("GET", "/renderingservers/" + local, null).contains("\"servername\":\"Local 2\",\"serverprotocol\":\"PDFRENDERER\""));

        API.json("DELETE", "/renderingservers/" + remote, null);
        HttpResponse<String> gone = API.call("GET", "/renderingservers/" + remote, null, null, PlannerApi.JSON);
        assertEquals(500, gone.statusCode(), gone.body());
        assertTrue(gone.body().contains("There is no InDesignServer with id " + remote), gone.body());
        // no InDesign Server instance is running at the comet server
        assertTrue(API.call("GET", "/renderingservers/" + local + "/renderinginstances", null, null, PlannerApi.JSON).body()
                .contains("Problem with get InDesignServerInstances"));
    }
}
