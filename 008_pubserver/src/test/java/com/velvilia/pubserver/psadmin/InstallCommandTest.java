/*
 * Tests the installer's database quoting, script placeholder substitution and jar cleanup, each
 * against an InstallCommandLinux built over a JUnit temporary folder. The installer helper
 * supplies only the devstack path and the database type. The MySQL substitution test builds its
 * own Properties so that the user and password entries for the PubServerKernel database are
 * present.
 */
package com.velvilia.pubserver.psadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallCommandTest {

    /**
     * JUnit creates a fresh temporary folder for each test and deletes it afterwards.
     */
    @TempDir
    Path dir;

    /**
     * The temporary folder serves both as the command's base directory and as DevstackPath, and
     * each test chooses its own DBType.
     */
    private InstallCommand installer(String dbType) {
        Properties properties = new Properties();
        properties.setProperty("DevstackPath", dir.toString());
        properties.setProperty("DBType", dbType);
        return new InstallCommandLinux(dir.toFile(), properties);
    }

    /** Oracle keeps backslashes as they are: only the single quote is doubled. */
    @Test
    void oracleQuoteKeepsBackslashes() {
        // Read as Java literals, the input is C:\data\O'Brien. The expected result wraps it in
        // single quotes and turns O'Brien into O''Brien, while each single backslash stays single.
        assertEquals("'C:\\data\\O''Brien'", installer("ORACLE").databaseQuoteValue("PubServerKernel", "C:\\data\\O'Brien"));
    }

    /** MySQL tags keep their quotes, so user, host and password stay quoted strings. */
    @Test
    void replaceScriptPropertiesKeepsMysqlQuotes() {
        Properties properties = new Properties();
        properties.setProperty("DevstackPath", dir.toString());
        properties.setProperty("DBType", "MYSQL");
        properties.setProperty("DBUserPubServerKernel", "psuser");
        properties.setProperty("DBPasswordPubServerKernel", "secret");
        InstallCommand installer = new InstallCommandLinux(dir.toFile(), properties);

        // The user and password tags resolve from DBUserPubServerKernel and
        // DBPasswordPubServerKernel. The assertion expects {#CLIENT} to become %, and the quotes
        // around each tag to stay in place.
        assertEquals("CREATE USER 'psuser'@'%' IDENTIFIED BY 'secret'", installer.replaceScriptProperties(
                installer.getDatabaseByKey("PubServerKernel"), "CREATE USER '{#USER}'@'{#CLIENT}' IDENTIFIED BY '{#PASSWORD}'"));
    }

    /** An older version of a resource jar is removed from the domain's lib folder. */
    @Test
    void removeJarsRemovesOlderVersion() throws Exception {
        File resources = Files.createDirectories(dir.resolve("resources")).toFile();
        File lib = Files.createDirectories(dir.resolve("lib")).toFile();
        // The commons-io 2.11.0 jar in resources marks commons-io 2.8.0 in lib as an older version
        // of the same jar.
        Files.createFile(resources.toPath().resolve("commons-io-2.11.0.jar"));
        Path old = Files.createFile(lib.toPath().resolve("commons-io-2.8.0.jar"));
        Path other = Files.createFile(lib.toPath().resolve("commons-lang3-3.12.0.jar"));

        installer("MYSQL").removeJars(resources, lib);

        // The commons-lang3 jar shares only the commons- prefix with the resource jar and has no
        // counterpart in resources, so it must remain.
        assertFalse(Files.exists(old));
        assertTrue(Files.exists(other));
    }
}
