/*
 * Checks that InternalUtils maps the name pagetemplate to a PageTemplate instance, and that
 * readAllBytes returns a file's content without leaving a file descriptor open.
 */
package com.velvilia.pubserver.comet.bridge.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.velvilia.pubserver.comet3.entity.PageTemplate;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InternalUtilsTest {

    @Test
    void thePageTemplateNameGivesAPageTemplate() {
        assertTrue(InternalUtils.getEntityInstanceByName("pagetemplate") instanceof PageTemplate);
    }

    @Test
    void readingAFileByPathLeavesNoFileOpen(@TempDir Path dir) throws Exception {
        // Each entry in /proc/self/fd is an open descriptor of this process, and the test is
        // skipped where that folder does not exist. Equal counts before and after the read show
        // that no descriptor stayed open.
        File fds = new File("/proc/self/fd");
        assumeTrue(fds.isDirectory());
        Path file = Files.write(dir.resolve("data"), new byte[] { 1, 2, 3 });
        int open = fds.list().length;
        assertArrayEquals(new byte[] { 1, 2, 3 }, InternalUtils.readAllBytes(file.toString()));
        assertEquals(open, fds.list().length);
    }
}
