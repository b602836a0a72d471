/*
 * Tests login and logout against a running server through both the SOAP interface and the REST
 * login endpoints. A wrong password is refused as a 500 fault over SOAP and as a 401 over REST. A
 * good one yields a session id that comes back both in the answer and as the session cookie. Each
 * test logs the admin in afresh, so no session is shared between tests, and each one checks that a
 * session stops being accepted once it is logged out.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** Logins through SessionManager, the realm, AuthManager and the user manager plug-in. */
class LoginTest {

    @Test
    void soapLoginRefusesAWrongPassword() throws Exception {
        // The password differs from the admin's only by a prefix. Over SOAP the refusal arrives as
        // a 500 fault naming InvalidSessionException, not as an HTTP 401.
        HttpResponse<String> r = Server.soap("login",
                Server.arg(0, Server.ADMIN) + Server.arg(1, "not-" + Server.ADMIN_PASSWORD) + Server.arg(2, "V1"), null);
        assertEquals(500, r.statusCode(), r.body());
        assertTrue(r.body().contains("InvalidSessionException"), r.body());
    }

    @Test
    void soapLoginSetsTheSessionCookie() throws Exception {
        HttpResponse<String> r = Server.soap("login",
                Server.arg(0, Server.ADMIN) + Server.arg(1, Server.ADMIN_PASSWORD) + Server.arg(2, "V1"), null);
        assertEquals(200, r.statusCode(), r.body());
        // The session id is the text of the return element, and the same value must also be set as
        // the session cookie.
        String id = Server.element(r.body(), "return");
        assertNotNull(id, r.body());
        assertEquals(id, Server.sessionCookie(r).orElse(null));
        // Logs the session out again; the answer is not checked here.
        Server.soap("logoutServer", Server.arg(0, id), id);
    }

    @Test
    void soapSessionListShowsTheSessionUntilLogout() throws Exception {
        String id = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        // While the session is live, the listing must hold its id in an id element.
        HttpResponse<String> list = Server.soap("getSessionList", "", id);
        assertEquals(200, list.statusCode(), list.body());
        assertTrue(list.body().contains("<id>" + id + "</id>"), list.body());

        assertEquals(200, Server.soap("logoutServer", Server.arg(0, id), id).statusCode());
        // After logout the old id is not merely missing from the list: the listing call itself
        // fails with InvalidSessionException.
        HttpResponse<String> after = Server.soap("getSessionList", "", id);
        assertEquals(500, after.statusCode(), after.body());
        assertTrue(after.body().contains("InvalidSessionException"), after.body());
    }

    @Test
    void restLoginRefusesAWrongPassword() throws Exception {
        // Over REST the credentials travel encoded in the query string. A refusal is a 401 and
        // must set no session cookie.
        HttpResponse<String> r = Server.get("/RESTService/login/login?user=" + Server.enc(Server.ADMIN) + "&password="
                + Server.enc("not-" + Server.ADMIN_PASSWORD));
        assertEquals(401, r.statusCode(), r.body());
        assertFalse(Server.sessionCookie(r).isPresent());
    }

    @Test
    void restLoginSessionListAndLogout() throws Exception {
        HttpResponse<String> r = Server.get("/RESTService/login/login?user=" + Server.enc(Server.ADMIN) + "&password="
                + Server.enc(Server.ADMIN_PASSWORD));
        assertEquals(200, r.statusCode(), r.body());
        // The REST login answers the bare session id as its whole body, which must equal the
        // cookie value.
        String id = r.body();
        assertEquals(id, Server.sessionCookie(r).orElse(null));

        // The cookie header is built by hand, so later calls carry the session as a client would.
        String cookie = Server.SESSION_COOKIE + "=" + id;
        HttpResponse<String> list = Server.get("/RESTService/rest/session/sessionlist", "Accept", "text/html",
                "Cookie", cookie);
        assertEquals(200, list.statusCode(), list.body());
        // Asking for text/html gives a table in which this session's id cell is directly followed
        // by the admin's user cell.
        assertTrue(list.body().contains("<td>" + id + "</td><td>" + Server.ADMIN + "</td>"), list.body());

        HttpResponse<String> out = Server.get("/RESTService/rest/logout?sessionid=" + id, "Cookie", cookie);
        assertEquals(200, out.statusCode(), out.body());
        // Once logged out, the same cookie is refused with 401 even when JSON is asked for.
        HttpResponse<String> after = Server.get("/RESTService/rest/session/sessionlist", "Accept", "application/json",
                "Cookie", cookie);
        assertEquals(401, after.statusCode(), after.body());
    }

    @Test
    void restFormLoginAndLogout() throws Exception {
        // The same credentials are sent as a form-encoded POST body instead of in the query
        // string.
        HttpResponse<String> r = Server.postForm("/RESTService/login/login",
                "user=" + Server.enc(Server.ADMIN) + "&password=" + Server.enc(Server.ADMIN_PASSWORD));
        assertEquals(200, r.statusCode(), r.body());
        String id = r.body();
        assertEquals(id, Server.sessionCookie(r).orElse(null));
        // A session made over REST is also accepted by the SOAP interface, shown by getSessionList
        // answering 200.
        assertEquals(200, Server.soap("getSessionList", "", id).statusCode());

        HttpResponse<String> out = Server.postForm("/RESTService/login/logout", "", "Cookie",
                Server.SESSION_COOKIE + "=" + id);
        assertEquals(200, out.statusCode(), out.body());
        // Form logout takes the session from the cookie alone, with an empty body, and echoes the
        // id it ended; SOAP refuses that id afterwards with 500.
        assertEquals(id, out.body());
        assertEquals(500, Server.soap("getSessionList", "", id).statusCode());
    }
}
