/*
 * Creates a publication and a document in a fresh data set, then walks two notes of that document
 * through add, list, read, change, filter and delete. JSON bodies are built by note, and the ids
 * the server assigns are pulled from its answers with regexes keyed on each note's type. The
 * changed note is then found by a status filter and the other one by a type filter.
 */
package com.velvilia.pubserver.servertests;

import static com.velvilia.pubserver.servertests.PlannerApi.first;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The notes of a document in the Planner REST API, kept by the comet server's notes bean. */
class PlannerNotesTest {

    /**
     * Each run gets its own data set, named plannernotes plus a nanoTime.
     */
    private static final PlannerApi API = new PlannerApi("plannernotes");

    @BeforeAll
    static void createDataset() throws Exception {
        API.createDataset();
    }

    /**
     * Values are spliced in unescaped, so they must not contain quotes or backslashes. Each note
     * is created by the admin as editor with one comment, numbered 1.
     */
    private static String note(String type, String title, String comment) {
        return "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"created\":{\"user\":\"" + Server.ADMIN + "\",\"role\":\"editor\"},"
                + "\"comments\":{\"comment\":[{\"num\":1,\"plain\":\"" + comment + "\"}]}}";
    }

    @Test
    void notesOfADocumentAreAddedFilteredChangedAndDeleted() throws Exception {
        String publication = API.publication("Notes");
        String document = first(API.json("POST", "/documents", "[{\"publicationid\":\"" + publication + "\"}]"), "\"id\":\"(\\d+)\"");
        String path = "/notes/" + document;

        String added = API.json("POST", path, "[" + note("todo", "Price", "check the price") + "," + note("hint", "Image", "newer image") + "]");
        // The regex relies on the server writing each note's numeric id directly before its type.
        String price = first(added, "\"id\":(\\d+),\"type\":\"todo\"");
        String image = first(added, "\"id\":(\\d+),\"type\":\"hint\"");
        assertTrue(added.contains(path + "/" + price + "\""), added);
        String listed = API.json("GET", path, null);
        assertTrue(listed.contains("\"id\":" + image + ",\"type\":\"hint\",\"title\":\"Image\""), listed);
        assertTrue(API.getXml(path + "/" + price).matches("(?s).*<title>Price</title>.*<plain>check the price</plain>.*"));

        // The id is put in front of type by rewriting the opening of the note's JSON, since note
        // builds no id field.
        String changed = API.json("PUT", path + "/" + price, note("todo", "Price", "price checked").replace("{\"type\"", "{\"id\":" + price + ",\"type\""));
        assertTrue(changed.contains("\"plain\":\"price checked\""), changed);
        // Only the changed note has STATUS_CHANGED. The trailing comma after each id keeps, say,
        // id 12 from matching 123.
        String filtered = API.json("GET", path + "?status=STATUS_CHANGED", null);
        assertTrue(filtered.contains("\"id\":" + price + ",") && !filtered.contains("\"id\":" + image + ","), filtered);
        assertFalse(API.json("GET", path + "?type=hint", null).contains("\"id\":" + price + ","));

        API.json("DELETE", path + "/" + image, null);
        HttpResponse<String> gone = API.call("GET", path + "/" + image, null, null, PlannerApi.JSON);
        assertEquals(404, gone.statusCode(), gone.body());
        // A deleted note answers 404 with the API's own status code 2002 in the body.
        assertTrue(gone.body().contains("\"statuscode\":2002"), gone.body());
    }
}
