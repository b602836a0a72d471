package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The test service (039): PUT /RESTTestService/exec/{mappedName}/{method} runs a plug-in method. */
class RestTestServiceTest extends TestService {
    private static final String STATIC_CONTEXT = "com.velvilia.pubserver.plugins.contextrule.StaticContext";
    @Test
    void execRunsAPluginMethodOfTheSession() throws Exception {
        assertEquals(200, Server.get("/RESTTestService/exec", "Cookie", Server.SESSION_COOKIE + "=" + sid).statusCode());
        Result r = exec(sid, STATIC_CONTEXT, "staticValue", "language", "ita");
        assertEquals(200, r.status, r.body);
        assertEquals("ita", r.value);
        // a method without arguments
        assertEquals(".indd", run("com.velvilia.pubserver.comet.bridge.publication.CometPublicationCScriptAddOns", "getRendererFileType"));
    }

    @Test
    void unknownPluginsAndUnreadableParametersAreRefused() throws Exception {
        Result unknown = exec(sid, "servertests.NoSuchPlugin", "staticValue", "language", "ita");
        assertEquals(500, unknown.status, unknown.body);
        assertTrue(unknown.body.contains("<exception"), unknown.body);
        var bad = Server.send("PUT", "/RESTTestService/exec/" + STATIC_CONTEXT + "/staticValue", "application/xml",
                "<parameters><parameter><object>AAAA</object></parameter></parameters>",
                "Cookie", Server.SESSION_COOKIE + "=" + sid);
        assertEquals(406, bad.statusCode(), bad.body());
    }
}
