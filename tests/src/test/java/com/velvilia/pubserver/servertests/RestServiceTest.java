/*
 * Sends HTTP requests through the Server helper to the REST service: logins, user creation and
 * password change by the admin, dump export and re-import of a repository folder, versioned
 * documents, and import scheduling under Basic authentication. Each test builds its own names from
 * System.nanoTime and holds its own session, so the tests share no state. A session id from a
 * login is sent back as the session cookie.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/** The RESTService: user creation and password change, repository dump export and import. */
class RestServiceTest {

    /**
     * On success the response body is the session id, which cookie uses as the cookie value.
     */
    static HttpResponse<String> restLogin(String user, String password) throws Exception {
        return Server.get("/RESTService/login/login?user=" + Server.enc(user) + "&password=" + Server.enc(password));
    }

    /**
     * Asserts that the login succeeded and returns a ready "name=id" Cookie header value.
     */
    private static String cookie(String user, String password) throws Exception {
        HttpResponse<String> r = restLogin(user, password);
        assertEquals(200, r.statusCode(), r.body());
        return Server.SESSION_COOKIE + "=" + r.body();
    }

    @Test
    void changePasswordOfANewUser() throws Exception {
        String login = "servertests" + System.nanoTime();
        String admin = cookie(Server.ADMIN, Server.ADMIN_PASSWORD);
        // The user's fields travel as query parameters with an empty XML body; success is read
        // from the JSON answer, not only from the status.
        HttpResponse<String> created = Server.post("/RESTService/rest/create-configuration/com.velvilia.pubserver.usermanager/User"
                + "?loginName=" + login + "&password=first-pw&active=true", "application/xml", "",
                "Accept", "application/json", "Cookie", admin);
        assertEquals(200, created.statusCode(), created.body());
        assertTrue(created.body().contains("\"success\":true"), created.body());

        assertEquals(200, restLogin(login, "first-pw").statusCode());

        // UserManager.checkSession lets a user change its own configuration only with a comet session;
        // without one only the admin may, so the admin changes the new user's password.
        HttpResponse<String> refused = Server.post("/RESTService/rest/change-password?login=" + login
                + "&oldPassword=wrong-pw&newPassword=second-pw", "application/xml", "",
                "Accept", "application/json", "Cookie", admin);
        // A wrong old password shows up as "success":false in the body; its status code is not
        // checked.
        assertTrue(refused.body().contains("\"success\":false"), refused.body());
        HttpResponse<String> changed = Server.post("/RESTService/rest/change-password?login=" + login
                + "&oldPassword=first-pw&newPassword=second-pw", "application/xml", "",
                "Accept", "application/json", "Cookie", admin);
        assertEquals(200, changed.statusCode(), changed.body());
        assertTrue(changed.body().contains("\"success\":true"), changed.body());

        // After the change the old password gets 401 and the new one logs in.
        assertEquals(401, restLogin(login, "first-pw").statusCode());
        assertEquals(200, restLogin(login, "second-pw").statusCode());
    }

    @Test
    void restLoginNeedsNoSession() throws Exception {
        // Unlike restLogin this is the rest/login path; it needs no existing session and returns
        // the new id both as a cookie and in the body.
        HttpResponse<String> r = Server.get("/RESTService/rest/login?user=" + Server.enc(Server.ADMIN) + "&password="
                + Server.enc(Server.ADMIN_PASSWORD), "Accept", "application/json");
        assertEquals(200, r.statusCode(), r.body());
        String id = Server.sessionCookie(r).orElse(null);
        assertNotNull(id, r.headers().toString());
        assertTrue(r.body().contains(id), r.body());
        // Logs the new session out again so it does not stay open on the server.
        assertEquals(200, Server.soap("logoutServer", Server.arg(0, id), id).statusCode());
    }

    @Test
    void dumpImportRestoresADeletedFile() throws Exception {
        String folder = "/pubserver/pluginconfig/globals/servertests/dump" + System.nanoTime();
        String sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        try {
            for (String name : new String[] {"one.xml", "two.xml"}) {
                // Arguments 0, 1, 3 and 4 are sent and argument 2 is left out; the content is
                // Base64 of "<a>one.xml</a>" or "<a>two.xml</a>".
                HttpResponse<String> r = Server.soap("checkin", Server.arg(0, folder + "/" + name) + Server.arg(1, name)
                        + Server.arg(3, "false") + Server.arg(4, Base64.getEncoder()
                                .encodeToString(("<a>" + name + "</a>").getBytes(StandardCharsets.UTF_8))), sid);
                assertEquals(200, r.statusCode(), r.body());
            }
            String cookie = Server.SESSION_COOKIE + "=" + sid;
            // The exported dump must list two.xml, or the re-import below could not restore it.
            HttpResponse<String> dump = Server.get("/RESTService/documents/dump?basepath=" + Server.enc(folder),
                    "Accept", "application/xml", "Cookie", cookie);
            assertEquals(200, dump.statusCode(), dump.body());
            assertTrue(dump.body().contains(folder + "/two.xml"), dump.body());

            assertEquals(200, Server.soap("delete", Server.arg(0, folder + "/two.xml"), sid).statusCode());
            assertEquals("false", Server.element(Server.soap("exist", Server.arg(0, folder + "/two.xml"), sid).body(), "return"));

            // Posting the exported body back unchanged re-imports the folder and brings two.xml
            // back.
            HttpResponse<String> restored = Server.post("/RESTService/documents/dump", "application/xml", dump.body(),
                    "Accept", "text/plain", "Cookie", cookie);
            assertEquals(200, restored.statusCode(), restored.body());
            assertEquals("true", Server.element(Server.soap("exist", Server.arg(0, folder + "/two.xml"), sid).body(), "return"));
            String content = Server.element(Server.soap("checkout", Server.arg(0, folder + "/two.xml"), sid).body(), "return");
            // endsWith allows for text the checkout returns before the document's own XML.
            assertTrue(content.endsWith(Server.xml("<a>two.xml</a>")), content);
        } finally {
            // Logging out in finally ends the SOAP session even when an assertion fails.
            Server.soap("logoutServer", Server.arg(0, sid), sid);
        }
    }

    @Test
    void repositoryKeepsEveryVersionOfADocument() throws Exception {
        String path = "/RESTService/repository/pubserver/servertests/repo" + System.nanoTime() + ".xml";
        String admin = cookie(Server.ADMIN, Server.ADMIN_PASSWORD);
        // Without a cookie the request is refused with 401; with one, the new path answers 404
        // until the first PUT.
        assertEquals(401, Server.get(path).statusCode());
        assertEquals(404, Server.get(path, "Cookie", admin).statusCode());
        // Two PUTs to the same path leave revisions 1.0 and 1.1; a plain GET returns the newest,
        // and version=1.0 returns the first.
        for (String content : new String[] {"<a>one</a>", "<a>two</a>"}) {
            HttpResponse<String> put = Server.send("PUT", path, "application/xml", content, "Cookie", admin);
            assertEquals(200, put.statusCode(), put.body());
        }
        assertEquals("<a>two</a>", Server.get(path, "Cookie", admin).body());
        assertEquals("<a>one</a>", Server.get(path + "?version=1.0", "Cookie", admin).body());
        // Inserting HEAD after /repository/ requests the list of revisions instead of the content.
        String versions = Server.get(path.replace("/repository/", "/repository/HEAD/"), "Cookie", admin).body();
        assertTrue(versions.contains("revision=\"1.0\"") && versions.contains("revision=\"1.1\""), versions);
    }

    @Test
    void scheduleImportQueuesTheFileAtTheCometServer() throws Exception {
        String path = "/RESTService/rest/import/scheduleImport?filepath=" + Server.enc("/tmp/import.xml")
                + "&importprofileid=1&email=" + Server.enc("user@example.org");
        // Without an Authorization header the body must not confirm scheduling; the status is not
        // checked.
        HttpResponse<String> refused = Server.get(path);
        assertFalse(refused.body().contains("has been scheduled"), refused.body());
        HttpResponse<String> r = Server.get(path, "Authorization", Server.BASIC);
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("File /tmp/import.xml has been scheduled to import queue."), r.body());
    }
}
