package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.http.HttpResponse;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A logged-in administrator session that runs plug-in methods through the test service
 * (PUT /RESTTestService/exec/{mappedName}/{method}): the parameters and the result travel as serialized Java objects.
 */
abstract class TestService {

    /** The HTTP status and, when the call succeeded, the method's result. */
    static final class Result {
        final int status;
        final String body;
        final Object value;

        Result(int status, String body, Object value) {
            this.status = status;
            this.body = body;
            this.value = value;
        }
    }

    String sid;

    @BeforeEach
    void login() throws Exception {
        sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
    }

    @AfterEach
    void logout() throws Exception {
        Server.soap("logoutServer", Server.arg(0, sid), sid);
    }

    /** The body of a successful ISON operation. */
    String soap(String operation, String body) throws Exception {
        HttpResponse<String> r = Server.soap(operation, body, sid);
        assertEquals(200, r.statusCode(), operation + ": " + r.body());
        return r.body();
    }

    /** The result of a plug-in method that must succeed. */
    Object run(String mappedName, String method, Object... params) throws Exception {
        return runIn(sid, mappedName, method, params);
    }

    /** The result of a plug-in method that must succeed in the given session. */
    static Object runIn(String sessionId, String mappedName, String method, Object... params) throws Exception {
        Result r = exec(sessionId, mappedName, method, params);
        assertEquals(200, r.status, () -> mappedName + "." + method + ": " + r.body.replace("<stackTrace/>", ""));
        return r.value;
    }

    static Result exec(String sessionId, String mappedName, String method, Object... params) throws Exception {
        StringBuilder body = new StringBuilder("<parameters>");
        for (Object p : params) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(p);
            }
            body.append("<parameter><object>").append(Base64.getEncoder().encodeToString(bytes.toByteArray()))
                    .append("</object></parameter>");
        }
        HttpResponse<String> r = Server.send("PUT", "/RESTTestService/exec/" + mappedName + "/" + method, "application/xml",
                body.append("</parameters>").toString(), "Accept", "application/xml",
                "Cookie", Server.SESSION_COOKIE + "=" + sessionId);
        String data = r.statusCode() == 200 ? Server.element(r.body(), "object") : null;
        if (data == null) {
            return new Result(r.statusCode(), r.body(), null);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            return new Result(r.statusCode(), r.body(), in.readObject());
        }
    }
}
