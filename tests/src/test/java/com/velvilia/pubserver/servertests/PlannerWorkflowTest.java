/*
 * Exercises workflows, workflow steps, tasks, statuses and status groups of the Planner REST API
 * on a running server, through a PlannerApi whose data set is made once in @BeforeAll. Ids of
 * created objects are pulled from the raw responses by regex through the statically imported
 * first, which ties each test to the exact order of fields the server writes. One test also writes
 * a publication row straight into the comet database through PlannerUsersRightsTest.insert. Names
 * with System.nanoTime suffixes keep runs apart on a shared server.
 */
package com.velvilia.pubserver.servertests;

import static com.velvilia.pubserver.servertests.PlannerApi.first;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Workflows, their steps, the tasks of objects in them, statuses and status groups of the Planner REST API, kept by
 * the comet server's workflow beans.
 */
class PlannerWorkflowTest {

    private static final PlannerApi API = new PlannerApi("plannerwf");

    @BeforeAll
    static void createDataset() throws Exception {
        API.createDataset();
    }

    /**
     * Creates one workflow of type document and returns the first quoted numeric id in the
     * response.
     */
    private static String newWorkflow(String name) throws Exception {
        return first(API.json("POST", "/workflows", "[{\"name\":\"" + name + "\",\"type\":\"document\"}]"), "\"id\":\"(\\d+)\"");
    }

    /**
     * Finds a top-level step by name. The regex needs id, processid equal to the workflow,
     * fatherid null and name in exactly that order, so for workflow 12 and name Draft it returns
     * the digits just before processid 12 in the Draft object.
     */
    private static String step(String steps, String workflow, String name) {
        return first(steps, "\"id\":\"(\\d+)\",\"processid\":\"" + workflow + "\",\"fatherid\":null,\"name\":\"" + name + "\"");
    }

    @Test
    void workflowsAreCreatedListedChangedAndDeleted() throws Exception {
        // Both workflows are created by one POST with a JSON array.
        String created = API.json("POST", "/workflows", "[{\"name\":\"Print\",\"type\":\"document\",\"priority\":5,\"description\":\"first\"},"
                + "{\"name\":\"Web\",\"type\":\"publication\",\"priority\":3}]");
        // Each id is taken where it directly precedes its name, so the order of the items in the
        // response does not matter.
        String print = first(created, "\"id\":\"(\\d+)\",\"name\":\"Print\"");
        String web = first(created, "\"id\":\"(\\d+)\",\"name\":\"Web\"");
        String listed = API.json("GET", "/workflows", null);
        assertTrue(listed.contains("\"id\":\"" + print + "\"") && listed.contains("\"id\":\"" + web + "\""), listed);
        assertTrue(API.getXml("/workflows").contains("<id>" + web + "</id><name>Web</name>"));
        assertTrue(API.getXml("/workflows/" + print).contains("<name>Print</name><description>first</description>"));

        String changed = API.json("PUT", "/workflows/" + print,
                "{\"id\":\"" + print + "\",\"name\":\"Print 2\",\"type\":\"document\",\"priority\":7,\"sort\":2,\"description\":\"second\"}");
        assertTrue(changed.contains("\"name\":\"Print 2\",\"description\":\"second\""), changed);

        // Deleting only marks the workflow: a direct GET still returns it with deleted true, while
        // the list no longer contains it.
        API.json("DELETE", "/workflows/" + web, null);
        assertTrue(API.json("GET", "/workflows/" + web, null).contains("\"deleted\":true"));
        assertFalse(API.json("GET", "/workflows", null).contains("\"id\":\"" + web + "\""));
    }

    @Test
    void stepsOfAWorkflowAreChangedLinkedAndDeleted() throws Exception {
        String workflow = newWorkflow("Steps");
        // The body must not carry any item with statuscode 404.
        String steps = API.json("POST", "/workflows/" + workflow + "/workflowsteps", "[{\"name\":\"Draft\",\"type\":0},{\"name\":\"Review\",\"type\":0}]");
        assertFalse(steps.contains("\"statuscode\":404"), steps);
        String draft = step(steps, workflow, "Draft");
        String review = step(steps, workflow, "Review");
        assertTrue(API.json("GET", "/workflows/" + workflow + "/workflowsteps", null).contains("\"id\":\"" + review + "\""));
        assertTrue(API.getXml("/workflowsteps/" + draft).contains("<name>Draft</name>"));
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one is
        // the number of occurrences. For example, "a X b" split on X gives 2 parts, one
        // occurrence. Here the step must appear exactly once in the full list.
        assertEquals(1, API.json("GET", "/workflowsteps", null).split("\"id\":\"" + draft + "\"", -1).length - 1);
        // a new step is created through /workflowsteps too
        HttpResponse<String> added = API.call("POST", "/workflowsteps", PlannerApi.JSON, "[{\"name\":\"Extra\",\"processid\":\"" + workflow
                + "\",\"type\":0,\"finishset\":0,\"firsttodo\":0,\"lasttodo\":0}]", PlannerApi.JSON);
        // Both the HTTP status and the item statuscode must be 201 for a step posted through
        // /workflowsteps, with processid naming the workflow.
        assertEquals(201, added.statusCode(), added.body());
        assertTrue(added.body().contains("\"statuscode\":201") && !added.body().contains("\"statuscode\":404"), added.body());
        assertTrue(API.json("GET", "/workflows/" + workflow + "/workflowsteps", null).contains("\"name\":\"Extra\""));

        // emailsend, finishset, firsttodo and lasttodo are sent as 0 or 1 and must come back
        // unchanged, with the last three adjacent in that order.
        String changed = API.json("PUT", "/workflowsteps/" + draft, "{\"id\":\"" + draft + "\",\"name\":\"Draft 2\",\"emailsend\":1,"
                + "\"finishset\":0,\"firsttodo\":1,\"lasttodo\":0}");
        assertTrue(changed.contains("\"name\":\"Draft 2\"") && changed.contains("\"emailsend\":1"), changed);
        assertTrue(changed.contains("\"finishset\":0,\"firsttodo\":1,\"lasttodo\":0"), changed);

        // Review is linked under draft's workflowsteps, and the GET of that list must show it.
        API.json("PUT", "/workflowsteps/" + draft + "/workflowsteps", "[{\"id\":\"" + review + "\"}]");
        assertTrue(API.json("GET", "/workflowsteps/" + draft + "/workflowsteps", null).contains("\"id\":\"" + review + "\""));

        // A deleted step no longer appears among its workflow's steps.
        API.json("DELETE", "/workflowsteps/" + review, null);
        assertFalse(API.json("GET", "/workflows/" + workflow + "/workflowsteps", null).contains("\"id\":\"" + review + "\""));
    }

    @Test
    void objectsInAWorkflowHaveTasks() throws Exception {
        String workflow = newWorkflow("Tasks");
        String steps = API.json("POST", "/workflows/" + workflow + "/workflowsteps", "[{\"name\":\"Layout\",\"type\":0},{\"name\":\"Proof\",\"type\":0}]");
        String layout = step(steps, workflow, "Layout");
        String proof = step(steps, workflow, "Proof");
        // Layout is linked to Proof before any object is put into the workflow.
        API.json("PUT", "/workflowsteps/" + layout + "/workflowsteps", "[{\"id\":\"" + proof + "\"}]");
        String publication = API.publication("Tasks");
        String document = first(API.json("POST", "/documents", "[{\"publicationid\":\"" + publication + "\"}]"), "\"id\":\"(\\d+)\"");

        API.json("PUT", "/workflows/" + workflow + "/publications", "[{\"id\":\"" + publication + "\"}]");
        API.json("PUT", "/workflows/" + workflow + "/documents", "[{\"id\":\"" + document + "\"}]");
        String task = first(API.json("GET", "/tasks?objectid=" + publication, null), "\"id\":\"(\\d+)\",\"workitemid\":\"\\d+\",\"todoid\":\"" + layout + "\"");
        assertTrue(API.getXml("/tasks/" + task).contains("<objectid>" + publication + "</objectid><objecttype>publication</objecttype>"));
        // label, parent and type narrow the publications of a step
        assertTrue(API.json("GET", "/workflowsteps/" + layout + "/publications?label=Tasks", null).contains("\"id\":\"" + publication + "\""));
        // A label that matches nothing must yield exactly an empty JSON array; the nanoTime suffix
        // keeps it from matching any real label.
        assertEquals("[]", API.json("GET", "/workflowsteps/" + layout + "/publications?label=nosuch" + System.nanoTime(), null));
        // Only some fields are sent. The answer must show emailtext directly followed by
        // startdate, which echoes the sent timestamp unchanged.
        String changed = API.json("PUT", "/tasks/" + task, "{\"id\":\"" + task + "\",\"emailtext\":\"Please check\",\"personid\":\"p1\","
                + "\"startdate\":\"2030-01-02T10:00:00Z\"}");
        assertTrue(changed.contains("\"emailtext\":\"Please check\",\"startdate\":\"2030-01-02T10:00:00Z\""), changed);

        String moved = API.json("PUT", "/workflowsteps/" + proof + "/documents", "[{\"id\":\"" + document + "\"}]");
        assertFalse(moved.contains("\"statuscode\":406"), moved);
        assertTrue(API.json("GET", "/tasks?objectid=" + document, null).matches("(?s).*\"todoid\":\"" + proof + "\"[^}]*\"active\":true.*"));
        // a login of no person has no tasks, not those of every person
        assertEquals("[]", API.json("GET", "/tasks?login=nosuch" + System.nanoTime() + "&objectid=" + publication, null));

        // the document has the status of the step; a publication's status is written by the comet server's publication
        // workflow, here into its table
        String status = first(API.json("GET", "/statuses", null), "\"id\":\"(\\d+)\",[^{}]*\"todoid\":" + proof + ",");
        assertTrue(API.json("GET", "/statuses/" + status + "/documents", null).contains("\"id\":\"" + document + "\""));
        assertEquals("[]", API.json("GET", "/statuses/" + status + "/publications", null));
        // floorMod keeps the remainder between 0 and 999999999 even when nanoTime is negative, so
        // top always has ten digits, from 1000000000 to 1999999999. A remainder of 42, for
        // example, gives 1000000042.
        String top = Long.toString(1_000_000_000L + Math.floorMod(System.nanoTime(), 1_000_000_000L));
        // The row reaches the status through STATUSID2, with PUBLICATIONID_ID and DELETED set to
        // 0, all bound as strings.
        PlannerUsersRightsTest.insert("PUCPUBLICATION", "ID, LABEL, PUBLICATIONID_ID, STATUSID2, DELETED", top, "Status", "0", status, "0");
        // The publication inserted through the database now shows up under the status.
        assertTrue(API.json("GET", "/statuses/" + status + "/publications", null).contains("\"id\":\"" + top + "\""));
    }

    @Test
    void statusGroupsHoldTheirStatuses() throws Exception {
        String type = "wf" + System.nanoTime();
        // The two groups get different statustypes, the second with an x suffix, so that the type
        // filters below can tell their statuses apart.
        String groups = API.json("POST", "/statusgroups", "[{\"name\":\"Editorial\",\"statustype\":\"" + type + "\"},"
                + "{\"name\":\"Spare\",\"statustype\":\"" + type + "x\"}]");
        // Each group id is found by the statustype that directly follows it.
        String editorial = first(groups, "\"id\":\"(\\d+)\",\"statustype\":\"" + type + "\"");
        String spare = first(groups, "\"id\":\"(\\d+)\",\"statustype\":\"" + type + "x\"");
        assertTrue(API.json("GET", "/statusgroups", null).contains("\"id\":\"" + spare + "\""));
        assertTrue(API.getXml("/statusgroups/" + editorial).contains("<name>Editorial</name>"));

        String statuses = API.json("POST", "/statusgroups/" + editorial + "/statuses", "[{\"name\":\"Draft\"},{\"name\":\"Final\"}]");
        String draft = first(statuses, "\"id\":\"(\\d+)\",\"name\":\"Draft\"");
        String fin = first(statuses, "\"id\":\"(\\d+)\",\"name\":\"Final\"");
        assertTrue(API.json("GET", "/statusgroups/" + editorial + "/statuses", null).contains("\"id\":\"" + fin + "\""));
        // Filtering the editorial group's statuses by the other group's type must yield exactly an
        // empty array.
        assertEquals("[]", API.json("GET", "/statusgroups/" + editorial + "/statuses?type=" + type + "x", null));
        assertTrue(API.getXml("/statuses?type=" + type).contains("<name>Draft</name>"));
        // The status reports its group's statustype, although its own POST sent only a name.
        assertTrue(API.getXml("/statuses/" + draft).contains("<statustype>" + type + "</statustype>"));

        assertTrue(API.json("PUT", "/statusgroups/" + editorial, "{\"id\":\"" + editorial + "\",\"name\":\"Editorial 2\",\"statustype\":\"" + type
                + "\"}").contains("\"name\":\"Editorial 2\""));
        assertTrue(API.json("PUT", "/statuses/" + draft, "{\"id\":\"" + draft + "\",\"name\":\"Draft 2\",\"sort\":3}").contains("\"name\":\"Draft 2\""));

        // A deleted status, and likewise a deleted group, gives 404 afterwards, unlike a deleted
        // workflow, which stays readable marked as deleted.
        API.json("DELETE", "/statuses/" + fin, null);
        assertEquals(404, API.call("GET", "/statuses/" + fin, null, null, PlannerApi.JSON).statusCode());
        API.json("DELETE", "/statusgroups/" + spare, null);
        assertEquals(404, API.call("GET", "/statusgroups/" + spare, null, null, PlannerApi.JSON).statusCode());
    }

    @Test
    void unknownAndMalformedIdsAndMissingLoginAreRefused() throws Exception {
        // A large id with nothing behind it gives 404 with statuscode 2002 in the body, and the
        // same 404 holds for status groups and tasks.
        HttpResponse<String> unknown = API.call("GET", "/workflows/999999999", null, null, PlannerApi.JSON);
        assertEquals(404, unknown.statusCode(), unknown.body());
        assertTrue(unknown.body().contains("\"statuscode\":2002"), unknown.body());
        assertEquals(404, API.call("GET", "/statusgroups/999999999", null, null, PlannerApi.JSON).statusCode());
        assertEquals(404, API.call("GET", "/tasks/999999999", null, null, PlannerApi.JSON).statusCode());

        // A non-numeric id gives 406 with statuscode 2003, and DELETE gets the same 406.
        HttpResponse<String> malformed = API.call("GET", "/workflowsteps/abc", null, null, PlannerApi.JSON);
        assertEquals(406, malformed.statusCode(), malformed.body());
        assertTrue(malformed.body().contains("\"statuscode\":2003"), malformed.body());
        assertEquals(406, API.call("DELETE", "/statuses/abc", null, null, PlannerApi.JSON).statusCode());

        // A request without any Authorization header is refused with 401.
        assertEquals(401, Server.send("GET", "/PlannerRESTService/" + API.dataset + "/en/v1/workflows", null, null).statusCode());
    }
}
