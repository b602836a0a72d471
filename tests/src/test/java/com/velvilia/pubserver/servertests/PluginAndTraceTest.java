/*
 * Tests the plug-in registry and session tracing through SOAP calls made with the inherited
 * session sid. The REST session pages that switch tracing on and list the same trace are tested as
 * well. Each tracing test makes a getConfigList call and then looks for it in its session's trace,
 * while the test that never calls setTrace expects that call to be absent.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/** The plug-in registry and the session tracing over ISON SOAP. */
class PluginAndTraceTest extends TestService {
    /**
     * Namespace of the method description's elements in the executePluginMethod request.
     */
    private static final String PL = "com.velvilia.pubserver.plugin/20140213";

    @Test
    void activeLibrariesIncludeTheUserManager() throws Exception {
        String libs = soap("getPluginLibs", Server.arg(0, "true"));
        // The regex requires the name, then type AUTHENTICATION, then active="true" within one
        // return element.
        assertTrue(libs.matches("(?s).*<return name=\"com\\.velvilia\\.pubserver\\.plugin\\.authentication\"[^>]*"
                + "type=\"AUTHENTICATION\"[^>]*active=\"true\".*"), libs);
        assertTrue(libs.contains("name=\"com.velvilia.pubserver.usermanager\""), libs);
    }

    @Test
    void genericMethodsAreListedByType() throws Exception {
        String methods = soap("getPluginMethodsByType", Server.arg(0, "GENERIC"));
        assertTrue(methods.contains("<return>"), methods);
        // The negative lookahead matches any type element, with or without prefix, whose content
        // is not GENERIC, so a single other type fails the test.
        assertFalse(methods.matches("(?s).*<(\\w+:)?type>(?!GENERIC<).*"), methods);
    }

    @Test
    void executePluginMethodReturnsTheSerializedResult() throws Exception {
        // arg0 describes the plug-in method and its lang parameter, and arg1 supplies the value
        // lang=en.
        String method = "<arg0 xmlns:pl=\"" + PL + "\"><pl:pluginMappedName>AlwaysBusinessError</pl:pluginMappedName>"
                + "<pl:methodName>getMethodName</pl:methodName><pl:returnType>java.lang.String</pl:returnType>"
                + "<pl:type>GENERIC</pl:type>"
                + "<pl:parameters name=\"lang\" defaultValue=\"en\" type=\"java.lang.String\" source=\"CONSTANT\"/></arg0>"
                + "<arg1><key>lang</key><value>en</value></arg1>";
        String result = soap("executePluginMethod", method);
        assertEquals("java.lang.String", Server.element(result, "className"), result);
        // The result comes back as Base64 of a Java-serialized object, which is read back here;
        // className names its type.
        byte[] data = Base64.getDecoder().decode(Server.element(result, "data"));
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            assertEquals("Always raise error", in.readObject());
        }
    }

    @Test
    void tracedSessionRecordsItsCalls() throws Exception {
        assertEquals("true", Server.element(soap("setTrace", Server.arg(0, sid) + Server.arg(1, "true")), "return"));
        soap("getConfigList", Server.arg(0, "/pubserver/pluginconfig/globals"));
        // The empty second and third arguments leave the trace list unfiltered apart from the
        // session.
        String trace = soap("getTraceList", Server.arg(0, sid) + Server.arg(1, "") + Server.arg(2, ""));
        assertTrue(trace.contains("<sessionId>" + sid + "</sessionId>"), trace);
        assertTrue(trace.contains("<source>IsonSOAPService.getConfigList</source>"), trace);
        assertTrue(trace.contains("<user>" + Server.ADMIN + "</user>"), trace);
    }

    @Test
    void untracedSessionRecordsNothing() throws Exception {
        soap("getConfigList", Server.arg(0, "/pubserver/pluginconfig/globals"));
        String trace = soap("getTraceList", Server.arg(0, sid) + Server.arg(1, "") + Server.arg(2, ""));
        assertFalse(trace.contains("IsonSOAPService.getConfigList"), trace);
    }

    @Test
    void restSessionPagesToggleAndListTheTrace() throws Exception {
        String cookie = Server.SESSION_COOKIE + "=" + sid;
        String set = Server.get("/RESTService/rest/session/settrace?sessionid=" + sid + "&trace=true", "Accept", "application/json",
                "Cookie", cookie).body();
        // The settrace reply is checked only for the text "to true".
        assertTrue(set.contains("to true"), set);
        String sessions = Server.get("/RESTService/rest/session/sessionlist", "Accept", "text/html", "Cookie", cookie).body();
        // The HTML session list shows one row per session: its id, its user and its trace flag.
        assertTrue(sessions.contains("<td>" + sid + "</td><td>" + Server.ADMIN + "</td><td>true</td>"), sessions);
        soap("getConfigList", Server.arg(0, "/pubserver/pluginconfig/globals"));
        String trace = Server.get("/RESTService/rest/session/listtrace?sessionid=" + sid, "Accept", "application/json",
                "Cookie", cookie).body();
        assertTrue(trace.contains("\"source\":\"IsonSOAPService.getConfigList\""), trace);
    }
}
