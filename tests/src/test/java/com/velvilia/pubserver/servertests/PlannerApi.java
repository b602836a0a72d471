package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Calls of the Planner REST API on a data set of its own, made as PlannerTest makes one, with the admin's Basic login. */
final class PlannerApi {

    static final String JSON = "application/json";
    static final String XML = "application/xml";

    final String dataset;

    PlannerApi(String prefix) {
        // The nanoTime suffix gives each instance its own data set name, e.g. "plannernotes" plus
        // 123456789 gives "plannernotes123456789".
        dataset = prefix + System.nanoTime();
    }

    /** Makes the data set; each query part (name=value) is added to the configuration's request. */
    PlannerApi createDataset(String... query) throws Exception {
        CometSoapTest.createDataset(dataset, query);
        return this;
    }

    /** A call with a body of the given type (none when null), answered in the accepted type. */
    HttpResponse<String> call(String method, String path, String contentType, String body, String accept) throws Exception {
        // Every path is put under /PlannerRESTService/<data set>/en/v1, and every call carries the
        // admin's Basic login.
        return Server.send(method, "/PlannerRESTService/" + dataset + "/en/v1" + path, contentType, body, "Authorization", Server.BASIC, "Accept", accept);
    }

    /** A call that must answer 200; its body. */
    String ok(String method, String path, String contentType, String body, String accept) throws Exception {
        HttpResponse<String> r = call(method, path, contentType, body, accept);
        // The failure message names the method and path and holds the answer's body.
        assertEquals(200, r.statusCode(), method + " " + path + ": " + r.body());
        return r.body();
    }

    String json(String method, String path, String body) throws Exception {
        // A Content-Type is sent only when there is a body; the answer is always asked for as
        // JSON.
        return ok(method, path, body == null ? null : JSON, body, JSON);
    }

    String getXml(String path) throws Exception {
        return ok("GET", path, null, null, XML);
    }

    /** Creates a publication of the given label; answers its id. */
    String publication(String label) throws Exception {
        return first(ok("POST", "/publications", XML, "<publications><publication><label>" + label + "</label></publication></publications>", JSON),
                "\"id\":\"(\\d+)\"");
    }

    /**
     * Answers capture group 1 of the first match, so the regex needs a group. No match fails the
     * test.
     */
    static String first(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(m.find(), regex + " in " + text);
        return m.group(1);
    }
}
