package com.velvilia.pubserver.servertests;

import static com.velvilia.pubserver.servertests.PlannerApi.first;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Scheduled server jobs, cycle jobs, the queues of the comet server's timer and the user's downloads in the Planner
 * REST API.
 */
class PlannerServerJobsTest {

    private static final PlannerApi API = new PlannerApi("plannerjobs");

    @BeforeAll
    static void createDataset() throws Exception {
        API.createDataset();
    }

    private static List<String> names(String json) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\"name\":\"([^\"]+)\",\"uid\"").matcher(json);
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    private static void scheduleImport(String file) throws Exception {
        HttpResponse<String> r = Server.get("/RESTService/rest/import/scheduleImport?filepath=" + Server.enc(file) + "&importprofileid=1&email="
                + Server.enc("jobs@example.org"), "Authorization", Server.BASIC);
        assertEquals(200, r.statusCode(), r.body());
    }

    /** Queues a PDF job of the document in the queue "rendering" through the comet server bridge's plug-in method. */
    private static void startPdfJob(String sid, String document) throws Exception {
        StringBuilder call = new StringBuilder("<arg0 xmlns:pl=\"com.velvilia.pubserver.plugin/20140213\"><pl:pluginMappedName>CometServer4Bridge"
                + "</pl:pluginMappedName><pl:methodName>startPDFJob</pl:methodName><pl:type>GENERIC</pl:type>");
        for (String value : new String[] {document, "Print", Paths.get(System.getProperty("java.io.tmpdir"), "jobs", document + ".pdf").toString()}) {
            call.append("<pl:parameters type=\"java.lang.String\" source=\"CONSTANT\" defaultValue=\"").append(Server.xml(value)).append("\"/>");
        }
        HttpResponse<String> r = Server.soap("executePluginMethod", call.append("</arg0>").toString(), sid);
        assertEquals(200, r.statusCode(), r.body());
    }

    @Test
    void scheduledJobsAreListedRescheduledAndRemoved() throws Exception {
        List<String> before = names(API.json("GET", "/serverjobs", null));
        scheduleImport("/tmp/jobs" + System.nanoTime() + "a.xml");
        scheduleImport("/tmp/jobs" + System.nanoTime() + "b.xml");
        List<String> jobs = names(API.json("GET", "/serverjobs", null));
        jobs.removeAll(before);
        jobs.removeIf(job -> !job.startsWith("import-"));
        assertEquals(2, jobs.size(), jobs.toString());
        String first = jobs.get(0);
        String second = jobs.get(1);
        assertTrue(API.getXml("/serverjobs").contains("<name>" + second + "</name>"));
        assertTrue(API.getXml("/serverjobs/" + first).contains("<type>import</type>"));

        String moved = API.ok("PUT", "/serverjobs/" + first, PlannerApi.XML,
                "<serverjob><name>" + first + "</name><datetimeshedule>2031-02-03T04:05:06Z</datetimeshedule></serverjob>", PlannerApi.JSON);
        assertTrue(moved.contains("\"datetimeshedule\":\"2031-02-03T04:05:06Z\""), moved);

        API.json("DELETE", "/serverjobs/" + second, null);
        HttpResponse<String> gone = API.call("GET", "/serverjobs/" + second, null, null, PlannerApi.JSON);
        assertEquals(404, gone.statusCode(), gone.body());
    }

    @Test
    void queuedJobsChangePriorityAndAreRemoved() throws Exception {
        String publication = API.publication("Jobs");
        String document = first(API.json("POST", "/documents", "[{\"publicationid\":\"" + publication + "\"}]"), "\"id\":\"(\\d+)\"");
        String sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        try {
            startPdfJob(sid, document);
            startPdfJob(sid, document);
        } finally {
            Server.soap("logoutServer", Server.arg(0, sid), sid);
        }
        String queued = API.json("GET", "/queues", null);
        Matcher jobs = Pattern.compile("\"name\":\"([^\"]+)\",[^{]*\"documentid\":\"" + document + "\"").matcher(queued);
        assertTrue(jobs.find(), queued);
        String job = jobs.group(1);
        assertTrue(jobs.find(), queued);
        String read = API.getXml("/queues/" + job);
        assertTrue(read.contains("<loginname>" + Server.ADMIN + "</loginname>") && read.contains("<type>rendering</type>"), read);
        // the planner names a document it makes after its file, "<id>.indd"
        assertTrue(API.json("GET", "/queues?type=rendering&documentname=" + document + ".indd", null).contains("\"name\":\"" + job + "\""));
        assertFalse(API.json("GET", "/queues?type=checkin", null).contains("\"name\":\"" + job + "\""));
        assertFalse(API.json("GET", "/queues?documentpath=nosuchpath", null).contains("\"name\":\"" + job + "\""));

        assertTrue(API.json("PUT", "/queues/" + job + "?priority=7", null).contains("\"priority\":7"));

        API.json("DELETE", "/queues/" + job, null);
        assertEquals(404, API.call("GET", "/queues/" + job, null, null, PlannerApi.JSON).statusCode());
        assertFalse(API.json("GET", "/queues", null).contains("\"name\":\"" + job + "\""));
    }

    /** Cycle jobs come into the comet server's queue "cycle" by its configuration; here they are written into its table. */
    @Test
    void cycleJobsAreListedStoppedAndRestartedByName() throws Exception {
        String name = "cycle" + System.nanoTime();
        for (String job : new String[] {name + "a", name + "b"}) {
            PlannerUsersRightsTest.insert("srv_serverjob", "uid, name, queue, type, status, scheduled", job, job, "cycle", "script", "queued",
                    "2026-01-01 00:00:00");
        }
        assertTrue(names(API.json("GET", "/servercyclejobs", null)).containsAll(List.of(name + "a", name + "b")));
        // the status filter is matched against the worker status, not the type
        assertTrue(names(API.json("GET", "/servercyclejobs?status=queued", null)).containsAll(List.of(name + "a", name + "b")));
        assertFalse(names(API.json("GET", "/servercyclejobs?status=script", null)).contains(name + "a"));
        assertTrue(API.getXml("/servercyclejobs/" + name + "b").contains("<type>script</type>"));

        API.json("DELETE", "/servercyclejobs/" + name + "a", null);
        assertTrue(API.json("GET", "/servercyclejobs/" + name + "a", null).contains("\"stoped\":true"));
        API.json("POST", "/servercyclejobs", "[{\"name\":\"" + name + "a\"}]");
        assertTrue(API.json("GET", "/servercyclejobs/" + name + "a", null).contains("\"stoped\":false"));

        assertEquals(404, API.call("GET", "/servercyclejobs/nosuchjob", null, null, PlannerApi.JSON).statusCode());
        HttpResponse<String> restart = API.call("POST", "/servercyclejobs", PlannerApi.JSON, "[{\"name\":\"nosuchjob\"}]", PlannerApi.JSON);
        assertTrue(restart.body().contains("\"statuscode\":2194"), restart.body());
    }

    @Test
    void downloadsOfTheUserAreListedReadAndDeleted() throws Exception {
        // the files a download job leaves in the user's download folder below the comet server's tmp folder
        Path folder = Paths.get(first(API.json("GET", "/preferences/tmpPath", null), "\"id\":\"([^\"]+)\""), "downloads", Server.ADMIN);
        Files.createDirectories(folder);
        String name = "export" + System.nanoTime();
        for (String id : new String[] {name + "a", name + "b"}) {
            Files.writeString(folder.resolve(id + ".zip"), "zip of " + id);
            Files.writeString(folder.resolve(id + ".inf"), "<selectionInfo><name>Export " + id + "</name><status>OK</status><jobStartDate>20260101000000</jobStartDate><jobEndDate>20260101000100</jobEndDate></selectionInfo>");
        }
        String listed = API.json("GET", "/downloads", null);
        assertTrue(listed.contains("\"id\":\"" + name + "a\"") && listed.contains("\"id\":\"" + name + "b\""), listed);
        assertTrue(API.getXml("/downloads/" + name + "a").contains("<jobname>Export " + name + "a</jobname><jobstatus>OK</jobstatus>"));
        // a download whose job info file holds no job name and no job status
        Files.writeString(folder.resolve(name + "c.zip"), "zip of " + name + "c");
        Files.writeString(folder.resolve(name + "c.inf"), "<selectionInfo><jobStartDate>20260101000000</jobStartDate><jobEndDate>20260101000100</jobEndDate></selectionInfo>");
        String byName = API.json("GET", "/downloads?jobname=Export%20" + name + "a", null);
        assertTrue(byName.contains("\"id\":\"" + name + "a\"") && !byName.contains("\"id\":\"" + name + "c\""), byName);
        String byStatus = API.json("GET", "/downloads?jobstatus=OK", null);
        assertTrue(byStatus.contains("\"id\":\"" + name + "b\"") && !byStatus.contains("\"id\":\"" + name + "c\""), byStatus);
        API.json("DELETE", "/downloads/" + name + "c", null);

        API.json("DELETE", "/downloads/" + name + "b", null);
        assertEquals(404, API.call("GET", "/downloads/" + name + "b", null, null, PlannerApi.JSON).statusCode());
        assertFalse(Files.exists(folder.resolve(name + "b.zip")));
        API.json("DELETE", "/downloads/" + name + "a", null);
    }
}
