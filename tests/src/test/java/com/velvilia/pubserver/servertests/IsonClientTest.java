/*
 * Runs the command line client jar as a separate java process for each action, against the
 * server's HTTPS port. Each call passes the domain trust store and this machine's host name. Tests
 * upload files into a per-run repository folder and then package, download, export, delete and
 * import. They inspect the zips the client writes into a JUnit temporary directory, and check each
 * process's exit code and merged output. Exit code 0 means success, and 1 marks the refused cases.
 * The upload and export tests delete their folder at the end.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ISON command line client (IsonSOAPServiceClient.jar, built by the root build) run as a process against the
 * server's HTTPS listener: it trusts the domain's certificate, which names this machine's host name.
 */
class IsonClientTest {
    /**
     * Tests run from a module directory; the root is its parent, and the built jar is resolved
     * from there.
     */
    private static final Path ROOT = Paths.get(System.getProperty("user.dir")).getParent();
    private static final Path JAR = ROOT.resolve("006_pubserver/target/IsonSOAPServiceClient.jar");
    private static final Path TRUST_STORE = PlannerPlugins.DOMAIN.resolve("config/cacerts.jks").toAbsolutePath();
    /**
     * The port defaults to 40081 unless the pubserver.httpsPort system property is set.
     */
    private static final String HTTPS_PORT = System.getProperty("pubserver.httpsPort", "40081");
    private static final String DEPLOYMENT = "com.velvilia.pubserver.plugins.deploymentmanager.PubServerDeploymentManager";

    @TempDir
    Path dir;

    /**
     * A per-instance suffix keeps repository folders and package names apart between tests and
     * between runs.
     */
    private final String run = "run" + System.nanoTime();

    /** Runs one action with the server options; returns exit code and output. */
    private Object[] client(String password, String... args) throws IOException, InterruptedException {
        // The server options are appended after the caller's arguments, so every call puts its
        // action and action options first.
        List<String> cmd = new ArrayList<>(Arrays.asList("java", "-Djavax.net.ssl.trustStore=" + TRUST_STORE,
                "-jar", JAR.toString()));
        cmd.addAll(Arrays.asList(args));
        cmd.addAll(Arrays.asList("-a", InetAddress.getLocalHost().getHostName(), "-p", HTTPS_PORT,
                "-u", Server.ADMIN, "-s", password));
        // The working directory is the temporary directory, so relative -l paths are read and
        // written there. Merging stderr puts error messages into the returned output.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child cannot block on a full pipe.
        // The five-minute limit then only guards the time after the output closes.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(5, TimeUnit.MINUTES));
        return new Object[] {p.exitValue(), out};
    }

    private String ok(String... args) throws Exception {
        Object[] r = client(Server.ADMIN_PASSWORD, args);
        assertEquals(0, r[0], String.join(" ", args) + ": " + r[1]);
        return (String) r[1];
    }

    /**
     * Returns the entry names in zip order, which the upload test compares as an exact list.
     */
    private static List<String> entries(Path zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                names.add(e.getName());
            }
        }
        return names;
    }

    /** Uploads a packaging setup and a file it names, packages them on the server and downloads the zip. */
    @Test
    void uploadPackageAndDownload() throws Exception {
        String folder = "Default/" + run;
        Files.writeString(dir.resolve("one.xml"), EntityData.config("one.xml", "ConfigData", "<a>one</a>"));
        Files.writeString(dir.resolve("setup.xml"), EntityData.config("setup.xml", "DeploymentPackage",
                "<dep:deploymentpackage xmlns:dep=\"http://velvilia.com/pubserver.appserver.config/v1\" name=\"pkg" + run
                        + "\" version=\"1.0\"><dep:pluginconfigfiles><dep:pluginconfigfile><dep:repositoryentry>"
                        + DEPLOYMENT + "/" + folder + "/one.xml</dep:repositoryentry></dep:pluginconfigfile>"
                        + "<dep:pluginconfigfile><dep:repositoryentry>missing.xml</dep:repositoryentry></dep:pluginconfigfile>"
                        + "</dep:pluginconfigfiles></dep:deploymentpackage>"));
        // -c is the folder below the deployment manager, -t the target file name and -l the local
        // file. Later commands address the same folder with the DEPLOYMENT class name in front.
        ok("upload", "-c", folder, "-t", "one.xml", "-l", "one.xml");
        ok("upload", "-c", folder, "-t", "setup.xml", "-l", "setup.xml");

        ok("package", "-c", folder, "-t", "setup.xml");
        // The zip name is the package name from the setup followed by a fixed suffix.
        String zipName = "pkg" + run + "_4.1.6.zip";
        ok("download", "-c", folder, "-t", zipName, "-l", "pkg.zip");
        String pkg = "pkg" + run + "/";
        // The missing.xml entry in the setup adds no file. The zip holds the setup, the one
        // uploaded file under repository/ and a report, in this order.
        assertEquals(List.of(pkg + "packagingSetup.xml", pkg + "repository/" + DEPLOYMENT + "/" + folder + "/one.xml",
                pkg + "pkg" + run + "_report.txt"), entries(dir.resolve("pkg.zip")));

        // Packaging a setup that does not exist exits with 1 and names the path it looked for.
        Object[] none = client(Server.ADMIN_PASSWORD, "package", "-c", folder, "-t", "nosuch.xml");
        assertEquals(1, none[0]);
        assertTrue(((String) none[1]).contains("Configuration not found in " + folder + "/nosuch.xml"), (String) none[1]);
        ok("delete", "-R", "-t", DEPLOYMENT + "/" + folder);
    }

    /** Exports a folder of two files to a zip, deletes it, imports the zip back, and deletes a single file. */
    @Test
    void exportImportAndDelete() throws Exception {
        String folder = DEPLOYMENT + "/Default/" + run;
        Files.writeString(dir.resolve("a.xml"), EntityData.config("a.xml", "ConfigData", "<a>a</a>"));
        Files.writeString(dir.resolve("b.xml"), EntityData.config("b.xml", "ConfigData", "<a>b</a>"));
        ok("upload", "-c", "Default/" + run, "-t", "a.xml", "-l", "a.xml");
        ok("upload", "-c", "Default/" + run, "-t", "b.xml", "-l", "b.xml");

        String listed = ok("export", "-t", folder, "-l", "export.zip");
        assertTrue(listed.contains("a.xml") && listed.contains("b.xml"), listed);
        List<String> zipped = entries(dir.resolve("export.zip"));
        // The two uploaded files plus metadata.xml make exactly three entries.
        assertTrue(zipped.contains("metadata.xml") && zipped.size() == 3, zipped.toString());

        ok("delete", "-R", "-t", folder);
        // After the recursive delete, exporting the folder fails with exit code 1.
        Object[] gone = client(Server.ADMIN_PASSWORD, "export", "-t", folder, "-l", "gone.zip");
        assertEquals(1, gone[0]);
        assertTrue(((String) gone[1]).contains("File doesn't exist in the repository"), (String) gone[1]);

        // Imports the exported zip, with -d naming a directory. The export that follows yields the
        // same three entries again.
        ok("import", "-l", "export.zip", "-d", "imported");
        ok("export", "-t", folder, "-l", "again.zip");
        assertEquals(3, entries(dir.resolve("again.zip")).size());

        // Without -R only the single file is deleted, so the folder stays and still exports its
        // other file.
        ok("delete", "-t", folder + "/a.xml");
        ok("export", "-t", folder, "-l", "one.zip");
        List<String> left = entries(dir.resolve("one.zip"));
        assertFalse(left.stream().anyMatch(n -> n.endsWith("/a.xml")), left.toString());
        ok("delete", "-R", "-t", folder);
    }

    @Test
    void wrongPasswordAndUnknownAction() throws Exception {
        // A wrong password makes the client fail while connecting, with exit code 1.
        Object[] r = client(Server.ADMIN_PASSWORD + "-wrong", "delete", "-t", DEPLOYMENT + "/Default/" + run + "/x.xml");
        assertEquals(1, r[0]);
        assertTrue(((String) r[1]).contains("Error during creating connection to server!"), (String) r[1]);

        // The unknown action is rejected with exit code 1 without any server options. This waitFor
        // has no time limit.
        Process p = new ProcessBuilder("java", "-jar", JAR.toString(), "nosuch").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(1, p.waitFor());
        assertTrue(out.contains("Unknown action 'nosuch'"), out);
    }
}
