/*
 * Runs TestGenerateXml.main with System.out sent into a buffer, then checks the printed XML for
 * the partners config, a partner named PartnerTwo, the module file partnerone.xml and module 1
 * named CometBridge.
 */
package com.velvilia.pubserver.plugins.errorcode;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class TestGenerateXmlTest {

    @Test
    void mainPrintsThePartnersAndTheModulesOfPartnerOne() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            TestGenerateXml.main(new String[0]);
        } finally {
            // Restored in finally so that a failing main does not leave System.out redirected for
            // later tests.
            System.setOut(out);
        }
        String xml = printed.toString(StandardCharsets.UTF_8);
        assertTrue(xml.contains("<con:name>Partners.xml</con:name>"), xml);
        assertTrue(xml.contains("name=\"PartnerTwo\"") && xml.contains("moduleConfigFile=\"partnerone.xml\""), xml);
        assertTrue(xml.contains("<con:name>partnerone.xml</con:name>"), xml);
        assertTrue(xml.contains("<module moduleNo=\"1\" name=\"CometBridge\""), xml);
    }
}
