/*
 * Runs FileDump.main with no arguments and checks what it prints: the first line is "20", then one
 * "id: folder" line for each id from 1024 through 99999, with each folder under snippets and
 * preview joined by the platform separator.
 */
package com.velvilia.pubserver.comet.bridge.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FileDumpMainTest {

    @Test
    void mainPrintsTheFolderOfEachId() {
        // Standard output goes to a buffer and is restored in finally, so later tests print
        // normally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            FileDump.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals("20", lines[0]);
        // The count is the header line plus 100000 - 1024 = 98976 id lines, one for each id from
        // 1024 to 99999.
        assertEquals(1 + 100000 - 1024, lines.length);
        String s = File.separator;
        // Index 1 + 5 skips the header and five ids, 1024 through 1028, so it lands on id 1029.
        assertEquals("1029: snippets" + s + "preview" + s + String.join(s, "0,0,0,0,0,0,0,1,0,1".split(",")) + s, lines[1 + 5]);
        assertTrue(lines[lines.length - 1].startsWith("99999: snippets"), lines[lines.length - 1]);
    }
}
