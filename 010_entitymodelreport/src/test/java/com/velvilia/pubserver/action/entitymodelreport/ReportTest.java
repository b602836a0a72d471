/*
 * Checks that Report.shellExecute can still run a dot program whose folder path contains a space,
 * using a small shell script named dot in a temporary folder.
 */
package com.velvilia.pubserver.action.entitymodelreport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportTest {

    @TempDir
    Path dir;

    /** A Graphviz folder with a space in its path, as "C:\Program Files\Graphviz\bin", still runs dot. */
    @Test
    void shellExecuteRunsDotFromPathWithSpace() throws Exception {
        Path bin = Files.createDirectories(dir.resolve("graphviz bin"));
        // The script copies its fourth argument to its third, so the SVG exists afterwards when
        // the output path is passed third and the DOT file fourth.
        Path dot = Files.writeString(bin.resolve("dot"), "#!/bin/sh\ncp \"$4\" \"$3\"\n");
        assertTrue(dot.toFile().setExecutable(true));
        File dotFile = Files.writeString(dir.resolve("graph.dot"), "digraph { a -> b; }").toFile();
        File svgFile = dir.resolve("graph.svg").toFile();

        assertTrue(Report.shellExecute(dot.toString(), svgFile, dotFile));
        assertTrue(svgFile.exists());
    }
}
