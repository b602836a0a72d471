/*
 * Exercises the Planner parameter model on a fresh data set. One test creates publication types
 * and parameter definitions, renames and deletes some, and links a definition to a type. It then
 * shows that a new publication of that type gets a value from the definition's latest default.
 * Another builds drop-down lists, their values and per-language values. The last checks refusals.
 * Ids are pulled from POST answers with regexes that depend on the field order of the server's
 * JSON, and names carry RUN so filters by name or key match only this run's rows.
 */
package com.velvilia.pubserver.servertests;

import static com.velvilia.pubserver.servertests.PlannerApi.JSON;
import static com.velvilia.pubserver.servertests.PlannerApi.XML;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The parameter model of the Planner REST API: publication types, parameter definitions, parameter
 * values, and drop-down lists with their values and language values.
 */
class PlannerParameterModelTest {

    /**
     * Appended to labels, names and keys so that filtering by them finds only rows made in this
     * run.
     */
    private static final String RUN = Long.toString(System.nanoTime());
    private static final PlannerApi API = new PlannerApi("plannerparam");
    private static final String DATASET = API.dataset;

    @BeforeAll
    static void createDataset() throws Exception {
        API.createDataset();
    }

    @Test
    void typesAndDefinitionsGiveNewPublicationsTheirValues() throws Exception {
        // Two types are created in one POST, and only the flyer gets a keynameofentity.
        String types = API.ok("POST", "/publicationtypes", JSON, "[{\"label\":\"Flyer " + RUN + "\",\"keynameofentity\":\"flyer" + RUN + "\"},"
                + "{\"label\":\"Poster " + RUN + "\"}]", JSON);
        // Publication type ids come back as quoted strings, while parameter definition ids are
        // bare numbers; the regexes differ accordingly.
        String flyer = PlannerApi.first(types, "\"id\":\"(\\d+)\",\"label\":\"Flyer");
        String poster = PlannerApi.first(types, "\"id\":\"(\\d+)\",\"label\":\"Poster");
        // Renames the flyer to Leaflet but keeps its key. The query by that key must then give the
        // new label and must not include the poster, which has no key.
        API.ok("PUT", "/publicationtypes/" + flyer, JSON, "{\"id\":\"" + flyer + "\",\"label\":\"Leaflet " + RUN + "\",\"keynameofentity\":\"flyer" + RUN
                + "\"}", JSON);
        String leaflet = API.ok("GET", "/publicationtypes?keynameofentity=flyer" + RUN, null, null, XML);
        assertTrue(leaflet.contains("<id>" + flyer + "</id><label>Leaflet " + RUN + "</label>") && !leaflet.contains("<id>" + poster + "</id>"), leaflet);
        // After DELETE the poster type is gone: reading it gives 404.
        API.ok("DELETE", "/publicationtypes/" + poster, null, null, JSON);
        assertEquals(404, API.call("GET", "/publicationtypes/" + poster, null, null, JSON).statusCode());

        // Both definitions have type 1; only size has a default text value, A4.
        String definitions = API.ok("POST", "/parameterdefinitions", JSON, "[{\"name\":\"Size " + RUN + "\",\"identifier\":\"size\",\"type\":1,"
                + "\"defaulttextvalue\":\"A4\"},{\"name\":\"Paper " + RUN + "\",\"identifier\":\"paper\",\"type\":1}]", JSON);
        String size = PlannerApi.first(definitions, "\"id\":(\\d+),\"name\":\"Size");
        String paper = PlannerApi.first(definitions, "\"id\":(\\d+),\"name\":\"Paper");
        // The rename to Format also changes the default to A5. The publication made later must get
        // A5, so the updated default is the one used.
        API.ok("PUT", "/parameterdefinitions/" + size, JSON, "{\"id\":" + size + ",\"name\":\"Format " + RUN + "\",\"identifier\":\"size\","
                + "\"type\":1,\"defaulttextvalue\":\"A5\"}", JSON);
        assertTrue(API.ok("GET", "/parameterdefinitions?name=Format%20" + RUN, null, null, XML).contains("<id>" + size + "</id>"));
        // A deleted definition leaves the plain listing but is still listed when deleted=1 is
        // asked for. The trailing comma keeps, say, id 12 from matching 123.
        API.ok("DELETE", "/parameterdefinitions/" + paper, null, null, JSON);
        assertFalse(API.ok("GET", "/parameterdefinitions", null, null, JSON).contains("\"id\":" + paper + ","));
        assertTrue(API.ok("GET", "/parameterdefinitions?deleted=1", null, null, JSON).contains("\"id\":" + paper + ","));
        // Links size to the flyer type. Filtering definitions by that type then finds size, while
        // an added group name of Other plus RUN, which no definition has, excludes it.
        API.ok("PUT", "/parameterdefinitions/" + size + "/publicationtypes", JSON, "[{\"id\":\"" + flyer + "\"}]", JSON);
        assertTrue(API.ok("GET", "/parameterdefinitions/" + size + "/publicationtypes", null, null, JSON).contains("\"id\":\"" + flyer + "\""));
        assertTrue(API.ok("GET", "/parameterdefinitions?publicationtypeid=" + flyer, null, null, XML).contains("<id>" + size + "</id>"));
        assertFalse(API.ok("GET", "/parameterdefinitions?publicationtypeid=" + flyer + "&groupname=Other" + RUN, null, null, XML)
                .contains("<id>" + size + "</id>"));

        // The publication is posted as XML of the flyer type and answered in JSON.
        String publication = PlannerApi.first(API.ok("POST", "/publications", XML, "<publications><publication><label>Leaflet " + RUN + "</label>"
                + "<publicationtypeid>" + flyer + "</publicationtypeid></publication></publications>", JSON), "\"id\":\"(\\d+)\"");
        String values = API.ok("GET", "/parameters?objecttype=publication&objectidentifier=" + publication, null, null, JSON);
        // Finds the value row whose paramid is size; the comma ends the number so a longer id
        // cannot match.
        String value = PlannerApi.first(values, "\"id\":(\\d+),\"paramid\":" + size + ",");
        // A5 shows the new publication took the definition's changed default rather than the first
        // one, A4.
        assertTrue(values.contains("\"value\":\"A5\""), values);
        // The update restates the value's id, definition, object and object type, and only changes
        // the text to A3.
        API.ok("PUT", "/parameters/" + value, JSON, "{\"id\":" + value + ",\"paramid\":" + size + ",\"objectid\":\"" + publication
                + "\",\"objecttype\":\"publication\",\"value\":\"A3\"}", JSON);
        String read = API.ok("GET", "/parameters/" + value, null, null, XML);
        // The XML of a value links to the publication types of its definition.
        assertTrue(read.contains("<value>A3</value>") && read.contains("/parameterdefinitions/" + size + "/publicationtypes</href>"), read);
    }

    @Test
    void dropDownListsKeepValuesAndTheirTranslations() throws Exception {
        // Two lists in one POST; their numeric ids are read in front of each name.
        String lists = API.ok("POST", "/parameterdropdownlists", JSON, "[{\"name\":\"Colors " + RUN + "\"},{\"name\":\"Sizes " + RUN + "\"}]", JSON);
        String colors = PlannerApi.first(lists, "\"id\":(\\d+),\"name\":\"Colors");
        String sizes = PlannerApi.first(lists, "\"id\":(\\d+),\"name\":\"Sizes");
        assertTrue(API.ok("GET", "/parameterdropdownlists", null, null, XML).contains("<name>Sizes " + RUN + "</name>"));
        // Sizes is deleted at once and must answer 404; colors carries the rest of the test.
        API.ok("DELETE", "/parameterdropdownlists/" + sizes, null, null, JSON);
        assertEquals(404, API.call("GET", "/parameterdropdownlists/" + sizes, null, null, JSON).statusCode());

        // Values are posted under the colors list, which becomes their pucparamdropdownid.
        String values = API.ok("POST", "/parameterdropdownlists/" + colors + "/parameterdropdownvalues", JSON,
                "[{\"ivalue\":\"red\"},{\"ivalue\":\"blue\"}]", JSON);
        String red = PlannerApi.first(values, "\"id\":(\\d+),\"ivalue\":\"red\"");
        String blue = PlannerApi.first(values, "\"id\":(\\d+),\"ivalue\":\"blue\"");
        // Filtering values by pucparamdropdownid must find blue in colors.
        assertTrue(API.ok("GET", "/parameterdropdownvalues?pucparamdropdownid=" + colors, null, null, JSON).contains("\"id\":" + blue + ","));
        // The update renames blue to navy and gives it a sort of 30.
        API.ok("PUT", "/parameterdropdownvalues/" + blue, JSON, "{\"id\":" + blue + ",\"ivalue\":\"navy\",\"pucparamdropdownid\":" + colors
                + ",\"sort\":30}", JSON);
        assertTrue(API.ok("GET", "/parameterdropdownvalues/" + blue, null, null, XML).contains("<ivalue>navy</ivalue>"));

        // The bodies carry id -1, yet the regexes capture only digits, so the answer must hold
        // server-assigned ids. [^}]* lets other fields stand between id and value within one
        // object.
        String translations = API.ok("POST", "/parameterdropdownvalues/" + red + "/parameterdropdownlanguagevalues", JSON,
                "[{\"id\":-1,\"value\":\"rot\",\"languageid\":\"de\"},{\"id\":-1,\"value\":\"rouge\",\"languageid\":\"fr\"}]", JSON);
        String german = PlannerApi.first(translations, "\"id\":(\\d+),[^}]*\"value\":\"rot\"");
        String french = PlannerApi.first(translations, "\"id\":(\\d+),[^}]*\"value\":\"rouge\"");
        assertTrue(API.ok("GET", "/parameterdropdownvalues/" + red + "/parameterdropdownlanguagevalues", null, null, XML)
                .contains("<value>rouge</value>"));
        // Language values belong to one drop-down value: blue, which has none, must not show red's
        // French text.
        assertFalse(API.ok("GET", "/parameterdropdownvalues/" + blue + "/parameterdropdownlanguagevalues", null, null, XML)
                .contains("<value>rouge</value>"));
        API.ok("PUT", "/parameterdropdownlanguagevalues/" + german, JSON, "{\"id\":" + german + ",\"paramdropdownvalueid\":" + red
                + ",\"languageid\":\"de\",\"value\":\"hellrot\"}", JSON);
        assertTrue(API.ok("GET", "/parameterdropdownlanguagevalues/" + german, null, null, JSON).contains("\"value\":\"hellrot\""));
        // The XML form of a language value names the drop-down value it belongs to.
        assertTrue(API.ok("GET", "/parameterdropdownlanguagevalues/" + german, null, null, XML)
                .contains("<paramdropdownvalueid>" + red + "</paramdropdownvalueid>"));
        // A language value posted with no id field at all is accepted too.
        String italian = API.ok("POST", "/parameterdropdownvalues/" + red + "/parameterdropdownlanguagevalues", JSON,
                "[{\"value\":\"rosso\",\"languageid\":\"it\"}]", JSON);
        assertTrue(italian.contains("\"value\":\"rosso\""), italian);
        // Deleting the French value leaves the German one, and red itself is deleted afterwards;
        // both deletions must then answer 404.
        API.ok("DELETE", "/parameterdropdownlanguagevalues/" + french, null, null, JSON);
        assertEquals(404, API.call("GET", "/parameterdropdownlanguagevalues/" + french, null, null, JSON).statusCode());
        API.ok("DELETE", "/parameterdropdownvalues/" + red, null, null, JSON);
        assertEquals(404, API.call("GET", "/parameterdropdownvalues/" + red, null, null, JSON).statusCode());
    }

    @Test
    void unknownMalformedAndUnauthenticatedRequestsAreRefused() throws Exception {
        // Ids no row has answer 404 for definitions and drop-down values alike.
        assertEquals(404, API.call("GET", "/parameterdefinitions/999999999", null, null, JSON).statusCode());
        assertEquals(404, API.call("GET", "/parameterdropdownvalues/999999999", null, null, JSON).statusCode());
        // A non-numeric id gives 406 with the API's status code 2003 in the body.
        HttpResponse<String> malformed = API.call("GET", "/publicationtypes/abc", null, null, JSON);
        assertEquals(406, malformed.statusCode(), malformed.body());
        assertTrue(malformed.body().contains("\"statuscode\":2003"), malformed.body());
        // Without the Basic Authorization header that API.call adds, the listing is refused with
        // 401.
        assertEquals(401, Server.send("GET", "/PlannerRESTService/" + DATASET + "/en/v1/parameterdropdownlists", null, null, "Accept", JSON)
                .statusCode());
    }
}
