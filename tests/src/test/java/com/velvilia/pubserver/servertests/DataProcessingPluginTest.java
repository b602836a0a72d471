/*
 * Checks that the registry lists the string and debug plug-in methods under DATA_PROCESSING. It
 * also checks that calling them through the inherited run helper transforms list input, including
 * base64 with and without chunking.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The string and debug functions (031), listed by the plug-in registry and run through the test service. */
class DataProcessingPluginTest extends TestService {
    private static final String STRINGS = "com.velvilia.pubserver.plugins.dataprocessing.StringFunctions";
    @Test
    void stringAndDebugFunctionsAreListedAndTransformTheirInput() throws Exception {
        String listed = soap("getPluginMethodsByType", Server.arg(0, "DATA_PROCESSING"));
        assertTrue(listed.contains("<pl:pluginMappedName>" + STRINGS + "</pl:pluginMappedName><pl:methodName>uppercase<"), listed);
        assertTrue(listed.contains("<pl:pluginMappedName>com.velvilia.pubserver.plugins.dataprocessing.DebugFunctions"
                + "</pl:pluginMappedName><pl:methodName>log<"), listed);

        assertEquals(List.of("TEA", "CAFÉ"), run(STRINGS, "uppercase", List.of("tea", "Café")));
        // The other arguments are passed as they stand; only the joined result "a+b" is asserted,
        // as a single-element list.
        assertEquals(List.of("a+b"), run(STRINGS, "join", List.of("a", "b"), "", "+", "", 0));
        // log is expected to return its input list unchanged.
        assertEquals(List.of("tea"), run("com.velvilia.pubserver.plugins.dataprocessing.DebugFunctions", "log", List.of("tea"), "test"));
    }

    @Test
    void base64EncodesInChunksAndDecodesChunkedInput() throws Exception {
        assertEquals(List.of("UHViU2VydmVy"), run(STRINGS, "base64encode", List.of("PubServer"), 0));
        // With a chunk length of 5, the twelve-character encoding is split into 5, 5 and 2
        // characters joined by "\n\r". A length of 0, as above, gives one unbroken string.
        List<?> chunked = (List<?>) run(STRINGS, "base64encode", List.of("PubServer"), 5);
        assertEquals(List.of("UHViU\n\r2Vydm\n\rVy"), chunked);
        // Decoding the chunked value gives back the original input, so the separators must be
        // skipped on decode.
        assertEquals(List.of("PubServer"), run(STRINGS, "base64decode", chunked));
    }
}
