package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/** The static context rule (030) through the plug-in registry of the ISON service. */
class ContextRulePluginTest extends TestService {
    private static final String STATIC_CONTEXT = "com.velvilia.pubserver.plugins.contextrule.StaticContext";
    @Test
    void staticValueIsListedAndAnswersTheGivenValue() throws Exception {
        String listed = soap("getPluginMethodsOfPluginByType", Server.arg(0, STATIC_CONTEXT) + Server.arg(1, "CONTEXTRULE"));
        assertTrue(listed.contains("<pl:methodName>staticValue</pl:methodName>"), listed);

        // The value parameter is the CONSTANT "<lang>", escaped for XML, and arg1 maps the key
        // "<lang>" to "fra", so the rule must answer "fra".
        String method = "<arg0 xmlns:pl=\"com.velvilia.pubserver.plugin/20140213\"><pl:pluginMappedName>" + STATIC_CONTEXT
                + "</pl:pluginMappedName><pl:methodName>staticValue</pl:methodName><pl:returnType>java.lang.String</pl:returnType>"
                + "<pl:type>CONTEXTRULE</pl:type>"
                + "<pl:parameters name=\"contextCriteria\" defaultValue=\"language\" type=\"java.lang.String\" source=\"APPLICATION\"/>"
                + "<pl:parameters name=\"value\" defaultValue=\"&lt;lang&gt;\" type=\"java.lang.String\" source=\"CONSTANT\"/></arg0>"
                + "<arg1><key>&lt;lang&gt;</key><value>fra</value></arg1>";
        // The data element holds a Base64-encoded Java-serialized object, so it is read back with
        // ObjectInputStream.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(Server.element(soap("executePluginMethod", method), "data"))))) {
            assertEquals("fra", in.readObject());
        }
    }
}
