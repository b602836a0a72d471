package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** The kernel answers once the server has started. */
class StartTest {

    @Test
    void infoPageIsHtml() throws Exception {
        HttpResponse<String> r = Server.get("/PubServerKernel/", "Accept", "text/html");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
        assertTrue(r.body().contains("PubServerKernel"), r.body());
    }

    @Test
    void infoPageAsJsonListsApplicationsAndPhase() throws Exception {
        HttpResponse<String> r = Server.get("/PubServerKernel/", "Accept", "application/json");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
        assertTrue(r.body().matches("(?s).*\"applications\"\\s*:\\s*\\[.*\"name\"\\s*:\\s*\"PubServerKernel\".*"), r.body());
        assertTrue(r.body().matches("(?s).*\"startupStatus\"\\s*:\\s*\"READY\".*"), r.body());
    }

    @Test
    void globalsAnswersARefusedPathWithAGeneratedImage() throws Exception {
        HttpResponse<byte[]> r = Server.getBytes("/PubServerKernel/Globals?img=" + Server.enc("images/../logo.png"));
        assertEquals(200, r.statusCode());
        assertEquals("image/png", r.headers().firstValue("Content-Type").orElse(""));
        byte[] png = { (byte) 0x89, 'P', 'N', 'G' };
        for (int i = 0; i < png.length; i++) {
            assertEquals(png[i], r.body()[i]);
        }
    }

    @Test
    void backgroundImageIsServed() throws Exception {
        HttpResponse<byte[]> r = Server.getBytes("/PubServerKernel/images/bg.jpg");
        assertEquals(200, r.statusCode());
        assertEquals((byte) 0xFF, r.body()[0]);
        assertEquals((byte) 0xD8, r.body()[1]);
    }

    @Test
    void isonWsdlIsPublished() throws Exception {
        HttpResponse<String> r = Server.get("/IsonSOAPServiceService/IsonSOAPService?wsdl");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("targetNamespace=\"" + Server.NS + "\""), r.body());
        assertTrue(r.body().contains("name=\"login\""), r.body());
    }

    @Test
    void soapVersionIsNine() throws Exception {
        HttpResponse<String> r = Server.soap("getVersion", "", null);
        assertEquals(200, r.statusCode(), r.body());
        assertEquals("9", Server.element(r.body(), "return"));
    }
}
