package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer and administration tool (PubServerCli.jar, built by the root build) run as a process with the
 * resource folder 008_pubserver/install-resources: database checks, SQL download, its REST calls to the server, and
 * installing and updating a domain of its own.
 */
class PsadminTest {
    /**
     * Tests run from the tests module, so its parent is the repository root.
     */
    private static final Path ROOT = Paths.get(System.getProperty("user.dir")).getParent();
    private static final Path JAR = ROOT.resolve("008_pubserver/target/PubServerCli.jar");
    private static final Path RESOURCES = ROOT.resolve("008_pubserver/install-resources");
    /**
     * Database address and account can be overridden with system properties.
     */
    private static final String DB_URL = System.getProperty("db.url", "jdbc:mysql://127.0.0.1:3306/");
    private static final String DB_USER = System.getProperty("db.user", "pubserver");
    private static final String DB_PASSWORD = System.getProperty("db.password", "pubserver");
    private static final String REST = Server.BASE + "/RESTService";

    @TempDir
    Path dir;

    /** Runs psadmin; returns exit code and output. */
    private Object[] psadmin(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(Arrays.asList("java", "-jar", JAR.toString()));
        cmd.addAll(Arrays.asList(args));
        // the installer keeps deployment packages in ../deploymentpackages
        Process p = new ProcessBuilder(cmd).directory(Files.createDirectories(dir.resolve("run")).toFile())
                .redirectErrorStream(true).start();
        // The whole output is read before waiting. A process writing more than the pipe buffer
        // would otherwise block, and waitFor would time out.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(5, TimeUnit.MINUTES));
        // Index 0 is the exit code (Integer), index 1 the merged stdout and stderr.
        return new Object[] {p.exitValue(), out};
    }

    /** The settings for this machine's server, logs below the test's folder, plus the given lines. */
    private String settings(String... lines) throws IOException {
        // nanoTime gives every call its own file, so a test can use several settings files.
        Path file = dir.resolve("settings" + System.nanoTime() + ".properties");
        // Lines given by the caller follow these, and a later line wins. For example,
        // GlassfishPortBase=41000 replaces 40000.
        List<String> all = new ArrayList<>(Arrays.asList("DevstackPath=" + dir, "GlassfishHttpServer=127.0.0.1",
                "GlassfishPortBase=40000", "DBUser=" + DB_USER, "DBPassword=" + DB_PASSWORD));
        all.addAll(Arrays.asList(lines));
        Files.write(file, all);
        return file.toString();
    }

    /** Runs a program with its output discarded; returns its exit code. */
    private static int run(String... cmd) throws IOException, InterruptedException {
        // The output is discarded rather than piped, so there is nothing to drain and waitFor
        // cannot block on it.
        return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    }

    /** A request as the administrator to the domain that installAndUpdate installs (HTTP 30080); its body, answered with 200. */
    private static String installed(String method, String path, String contentType, String body) throws Exception {
        // Payara puts HTTP at port base plus 80, so port base 30000 gives 30080.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:30080" + path)).header("Authorization", Server.BASIC)
                .header("Accept", "application/json").header("Content-Type", contentType)
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        HttpResponse<String> r = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, r.statusCode(), method + " " + path + ": " + r.body());
        return r.body();
    }

    /** The values of the first column, comma separated. */
    private static String query(String url, String user, String password, String sql) throws Exception {
        List<String> values = new ArrayList<>();
        // An empty result gives "".
        try (Connection db = DriverManager.getConnection(url, user, password); ResultSet rows = db.createStatement().executeQuery(sql)) {
            while (rows.next()) {
                values.add(rows.getString(1));
            }
        }
        return String.join(",", values);
    }

    @Test
    void databaseChecksSqlDownloadAndUnknownCommand() throws Exception {
        // db[4] is the password, which is changed below to get exit code 2.
        String[] db = {"check-database", "MYSQL", DB_URL + "PubServerKernel", DB_USER, DB_PASSWORD, "PubServerKernel"};
        assertEquals(0, psadmin(db)[0]);
        // comet_import is made by the start and holds no tables
        assertEquals(1, psadmin("check-database", "MYSQL", DB_URL + "comet_import", DB_USER, DB_PASSWORD, "comet_import")[0]);
        db[4] = DB_PASSWORD + "-wrong";
        assertEquals(2, psadmin(db)[0]);

        Path sql = dir.resolve("download.sql");
        // The settings carry only the base lines, and the script goes to a file of its own.
        Object[] r = psadmin("sql-download", RESOURCES.toString(), settings(), sql.toString(), "true");
        assertEquals(0, r[0], (String) r[1]);
        String script = Files.readString(sql);
        assertTrue(script.contains("CREATE DATABASE IF NOT EXISTS `PublishingHubDB`"), script);
        assertTrue(script.contains("USE PubServerKernel;") && script.contains("INSERT IGNORE INTO pubserv_client"), script);

        r = psadmin("nosuch");
        assertTrue(((String) r[1]).contains("Not supported: nosuch"), (String) r[1]);
    }

    /** A package as the deployment manager builds it, with one lib jar, built for the given server version. */
    private Path deploymentPackage(String name, String version, byte[] jar) throws IOException {
        // The zip name name_version.zip is what the deploy messages below quote.
        Path zip = dir.resolve(name + "_" + version + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            // The setup names the lib jar as server:<name>.jar. The entry below puts it under
            // server/.
            out.putNextEntry(new ZipEntry(name + "/packagingSetup.xml"));
            out.write(("<con:PluginConfig xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\">"
                    + "<con:name>packagingSetup.xml</con:name><con:type>DeploymentPackage</con:type><con:custom>"
                    + "<dep:deploymentpackage xmlns:dep=\"http://velvilia.com/pubserver.appserver.config/v1\" name=\"" + name
                    + "\" version=\"1.0\" versionPubServer=\"" + version + "\"><dep:jarFiles><dep:jarFile jarType=\"2\">"
                    + "<dep:path>server:" + name + ".jar</dep:path></dep:jarFile></dep:jarFiles></dep:deploymentpackage>"
                    + "</con:custom></con:PluginConfig>").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(name + "/server/" + name + ".jar"));
            out.write(jar);
            out.putNextEntry(new ZipEntry(name + "/" + name + "_report.txt"));
            out.write(("pluginjar\t-\tserver/" + name + ".jar\tOK\t\n").getBytes(StandardCharsets.UTF_8));
        }
        return zip;
    }

    /**
     * Deploys packages into a domain folder of their own (no server runs there, so the domain does not start
     * afterwards): the lib jar of a package built for this version lands in the domain's lib, one built for
     * another version is refused.
     */
    @Test
    void deployPackage() throws Exception {
        // The CLI jar serves as an arbitrary payload, compared byte for byte after the deploy.
        byte[] jar = Files.readAllBytes(JAR);
        Path domain = dir.resolve("domain");
        // Port base 41000 replaces the default 40000, and the domain goes into the temp folder.
        String settings = settings("GlassfishDomainName=psadmintest", "GlassfishDomainPath=" + domain,
                "GlassfishPortBase=41000", "GlassfishPath=" + ROOT.resolve(".server/payara5"));
        Object[] r = psadmin("deploy-package", RESOURCES.toString(), settings,
                deploymentPackage("current", "4.1.6", jar).toString(), deploymentPackage("older", "4.0.0", jar).toString());
        assertTrue(((String) r[1]).contains("Package current_4.1.6.zip was verified and will be deployed."), (String) r[1]);
        assertTrue(((String) r[1]).contains("Package older_4.0.0.zip built for version: 4.0.0 and will not be deployed."),
                (String) r[1]);
        assertArrayEquals(jar, Files.readAllBytes(domain.resolve("lib/current.jar")));
        assertFalse(Files.exists(domain.resolve("lib/older.jar")));
    }

    /**
     * Installs the server into a domain of its own and updates it (port base 30000: below the ports that Linux
     * gives outgoing connections, which a starting domain could meet). The installer makes its databases through
     * an administrator account that MariaDB's root (socket, as for bin/start) grants for the test. Only the
     * applications that a data set needs are deployed (the others are in ApplicationsExclude): the domain with its
     * libraries, resources, JVM settings and lifecycle module, the tables from the scripts, a data set made as the
     * README makes one with a planner publication type on it, and the record of both runs are checked; the domain,
     * databases and accounts are removed afterwards.
     */
    @Test
    void installAndUpdate() throws Exception {
        // Base 36 of the last 8 decimal digits of the clock is at most 6 characters. This keeps
        // database, user and domain names short yet unlikely to repeat.
        String name = "psadmin" + Long.toString(System.currentTimeMillis() % 100000000L, 36);
        String admin = name + "root";
        String password = Long.toString(System.nanoTime(), 36);
        String[] units = {"PubServerKernel", "PublishingHubDB", "Comet4Admin", "Comet4Data", "Comet4Import"};
        Path payara = ROOT.resolve(".server/payara5");
        Path domain = payara.resolve("glassfish/domains/" + name);
        // the third-party libraries of the domain, filled into the resources as the README says
        assertEquals(0, run("mvn", "-B", "-q", "-f", ROOT.resolve("bin/domain-lib-pom.xml").toString(),
                "org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies", "-DincludeScope=runtime",
                "-DoutputDirectory=" + RESOURCES.resolve("glassfish/domains/pubserver/lib")));
        // the installation folder (DevstackPath) that the installer expects
        Files.createDirectories(dir.resolve("etc"));
        Files.createDirectories(dir.resolve("documentation"));
        // Everything in the deployment order except these six applications is excluded.
        List<String> order = Files.readAllLines(RESOURCES.resolve("glassfish/domains/pubserver/deploy/deployment-order.txt"));
        List<String> exclude = new ArrayList<>(order);
        exclude.removeAll(List.of("PubServerKernel.war", "CometServerLight.ear", "RESTService.war", "CometConfiguration.war",
                "UserManager.war", "PlannerRESTService.war"));
        List<String> lines = new ArrayList<>(Arrays.asList("GlassfishPath=" + payara, "GlassfishDomainName=" + name,
                "GlassfishPortBase=30000", "GlassfishPasswordFile=" + dir.resolve("asadmin.pass"), "GraphvizBinPath=/usr/bin",
                "JVM_XMX=512m", "InstallCometServer4DB=true", "DBUser=" + name, "DBPassword=" + password,
                "DBAdminUser=" + admin, "DBAdminPassword=" + password, "ApplicationsExclude=" + String.join(",", exclude)));
        // Built before the try, so the finally block can drop the users and all five databases
        // even if install fails. Each user is dropped at the host it was created for.
        StringBuilder drop = new StringBuilder("DROP USER IF EXISTS '" + admin + "'@'127.0.0.1', '" + name + "'@'%';");
        for (String unit : units) {
            lines.add("DBDatabase" + unit + "=" + name + "_" + unit);
            drop.append("DROP DATABASE IF EXISTS `" + name + "_" + unit + "`;");
        }
        String settings = settings(lines.toArray(new String[0]));
        String kernelDb = DB_URL + name + "_PubServerKernel";
        try {
            // root over the socket creates the admin account that the installer then uses to make
            // databases and users.
            assertEquals(0, run("mysql", "--protocol=socket", "-uroot", "-e", "CREATE USER '" + admin + "'@'127.0.0.1' IDENTIFIED BY '"
                    + password + "'; GRANT ALL PRIVILEGES ON *.* TO '" + admin + "'@'127.0.0.1' WITH GRANT OPTION;"));
            Object[] r = psadmin("install", RESOURCES.toString(), settings);
            assertTrue(((String) r[1]).contains("Payara running."), (String) r[1]);
            String domainXml = Files.readString(domain.resolve("config/domain.xml"));
            // Resources, lifecycle module, update version and heap size written into domain.xml.
            for (String s : new String[] {"jdbc/PubServerKernel", "jdbc/MuaConnector", "jdbc/resource1", "jcr/PubServerRepository",
                    "PubServerLifeCycle", "name=\"PUBSERVER_UPDATE\" value=\"4.1.6\"", "-Xmx512m"}) {
                assertTrue(domainXml.contains(s), s);
            }
            assertTrue(Files.exists(domain.resolve("lib/PubServerSDK.jar")) && Files.exists(domain.resolve("lib/slf4j-api-1.7.36.jar")));
            assertEquals("Default", query(kernelDb, name, password, "SELECT NAME FROM pubserv_client"));
            assertEquals("ACTIVE", query(kernelDb, name, password, "SELECT STATUS FROM pubserv_update"));
            String dataset = name + "ds";
            String created = installed("POST", "/RESTService/rest/create-configuration/com.velvilia.pubserver.comet.config.CometConfiguration"
                    + "/CometProject?identifier=" + dataset + "&label=" + dataset + "&resourceName=jdbc/resource1"
                    + "&cometConfiguration::project=" + dataset, "application/xml", "");
            assertTrue(created.contains("\"success\":true"), created);
            String types = "/PlannerRESTService/" + dataset + "/en/v1/publicationtypes";
            installed("POST", types, "application/json", "[{\"label\":\"Catalog\"}]");
            assertTrue(installed("GET", types, "application/json", null).contains("\"label\":\"Catalog\""));

            // the update leaves every application out (a later line of the settings wins)
            lines.add("ApplicationsExclude=" + String.join(",", order));
            r = psadmin("update", RESOURCES.toString(), settings(lines.toArray(new String[0])));
            assertTrue(((String) r[1]).contains("Payara running."), (String) r[1]);
            // The install's record becomes UNDEPLOYED, and the update's is the active one.
            assertEquals("UNDEPLOYED,ACTIVE", query(kernelDb, name, password, "SELECT STATUS FROM pubserv_update ORDER BY ID"));
        } finally {
            // 30048 is Payara's admin port at port base 30000. Exit codes are ignored so that
            // every cleanup step runs.
            run(payara.resolve("bin/asadmin").toString(), "--port", "30048", "--passwordfile", dir.resolve("asadmin.pass").toString(),
                    "stop-domain", name);
            run(payara.resolve("bin/asadmin").toString(), "delete-domain", name);
            run("mysql", "--protocol=socket", "-uroot", "-e", drop.toString());
        }
    }

    @Test
    void repositoryDumpConfigurationAndPassword() throws Exception {
        // nanoTime gives a repository path of its own each run, so the existence check cannot see
        // an older file.
        String path = "/pubserver/pluginconfig/globals/servertests/psadmin" + System.nanoTime() + "/dumped.xml";
        Path dump = dir.resolve("dump.xml");
        Files.writeString(dump, "<repository-dump><file PATH=\"" + path + "\"><a>dumped</a></file></repository-dump>");
        Object[] r = psadmin("update-repository", REST, Server.ADMIN, Server.ADMIN_PASSWORD, dump.toString());
        assertEquals(0, r[0], (String) r[1]);
        assertTrue(((String) r[1]).contains("Status is 200"), (String) r[1]);
        HttpResponse<String> exists = Server.get("/RESTService/documents/exist" + path, "Accept", "application/json",
                "Authorization", Server.BASIC);
        assertEquals("true", exists.body().trim());

        String login = "psadmin" + System.nanoTime();
        r = psadmin("create-configuration", REST, Server.ADMIN, Server.ADMIN_PASSWORD, "false",
                "com.velvilia.pubserver.usermanager", "User", "loginName=" + login + ":password=first-pw:active=true");
        assertEquals(0, r[0], (String) r[1]);
        assertEquals(200, RestServiceTest.restLogin(login, "first-pw").statusCode());

        String changed = Server.ADMIN_PASSWORD + "-changed";
        r = psadmin("change-pubserver-password", RESOURCES.toString(), settings("PubserverPassword=" + Server.ADMIN_PASSWORD),
                changed);
        // The password is set back in finally. Otherwise every later test would fail its admin
        // login.
        try {
            assertEquals(0, r[0], (String) r[1]);
            assertEquals(200, RestServiceTest.restLogin(Server.ADMIN, changed).statusCode());
            assertEquals(401, RestServiceTest.restLogin(Server.ADMIN, Server.ADMIN_PASSWORD).statusCode());
        } finally {
            r = psadmin("change-pubserver-password", RESOURCES.toString(), settings("PubserverPassword=" + changed),
                    Server.ADMIN_PASSWORD);
        }
        // Checked after finally, so a failed restore shows the tool's output as the message.
        assertEquals(200, RestServiceTest.restLogin(Server.ADMIN, Server.ADMIN_PASSWORD).statusCode(), (String) r[1]);
    }
}
