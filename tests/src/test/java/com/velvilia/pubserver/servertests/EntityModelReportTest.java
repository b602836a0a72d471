package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The entity model report (ISON getEntityModelReport and the part's /report): an HTML page with the graphs of the model, drawn by Graphviz
 * dot as SVG images.
 */
class EntityModelReportTest {

    @Test
    void reportShowsTheModelAsImages() throws Exception {
        String model = EntityData.importModel();
        String sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        // "&amp;" is decoded last so that an escaped entity such as "&amp;lt;" becomes "&lt;" and
        // is not decoded twice into "<".
        String html = Server.element(Server.soap("getEntityModelReport", Server.arg(0, "Default") + Server.arg(1, model), sid)
                .body(), "return").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        assertTrue(html.contains("<h1>Shop (" + model + ")</h1>"), html);
        // the whole model, its buckets and the product bucket
        assertEquals(3, html.split("<svg ", -1).length - 1, html);
        assertTrue(html.contains("<h2>" + model + ".model</h2>") && html.contains("<title>product</title>"), html);

        String missing = Server.element(Server.soap("getEntityModelReport", Server.arg(0, "Default") + Server.arg(1, "none" + model),
                sid).body(), "return");
        // An unknown model is reported in the return value, not as a SOAP fault.
        assertEquals("Model 'none" + model + "' not found.", missing);

        // the same report from the part's REST service
        String cookie = Server.SESSION_COOKIE + "=" + sid;
        // The REST service takes the SOAP login's session through the session cookie.
        assertTrue(Server.get("/010_entitymodelreport/report?model=" + model, "Cookie", cookie).body().contains("<svg "));
        assertTrue(Server.get("/010_entitymodelreport/report/xml?model=" + model, "Cookie", cookie).body().contains(
                "<ent:identifier>" + model + "</ent:identifier>"));
    }
}
