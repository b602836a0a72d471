/*
 * Tests the comet configuration of a data set against a running server, using a data set whose
 * name is unique to each run. The tests call check and configuration methods through the test
 * service, create a script configuration over REST and repair it by checking in a changed file,
 * create data sets in parallel, and duplicate and delete a copy. They share one session that is
 * opened before any test. Methods run in name order: checkFinds, checksRead, dataSetIsDuplicated,
 * dataSetsAreCreated.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.check.CheckResult;

import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The comet configuration of a data set: its checks, and a data set duplicated and deleted through the plug-in
 * registry (the test service). The checks run first: duplicating re-reads every data set of the server.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class CometConfigurationTest {

    /**
     * Appending System.nanoTime() gives each run its own data set, and every other name here
     * (copy, side0 to side2) adds a suffix to it.
     */
    private static final String DATASET = "cometconfig" + System.nanoTime();
    private static final String CHECK = "com.velvilia.pubserver.comet.config.CometConfigurationCheck";
    /**
     * Session id shared by every test. It is set once in login and used by run and by the REST and
     * SOAP calls.
     */
    private static String sid;

    @BeforeAll
    static void login() throws Exception {
        sid = PlannerPlugins.session(DATASET);
    }

    /**
     * Runs the method of the plug-in mapped under mappedName within the shared session and returns
     * its result. The check tests cast that result to CheckResult.
     */
    private static Object run(String mappedName, String method, Object... params) throws Exception {
        return TestService.runIn(sid, mappedName, method, params);
    }

    @Test
    void checksReadTheFilesOfTheDataSet() throws Exception {
        CheckResult ids = (CheckResult) run(CHECK, "checkForDuplicateIDs", DATASET);
        assertEquals(CheckResult.Status.OK, ids.getStatus(), ids.getSummary());
        // The pattern "[1-9]\d*" requires at least one file, so "Checked 0 files" fails the test
        // even with status OK.
        assertTrue(ids.getSummary().matches("Checked [1-9]\\d* files for duplicate IDs\\..*"), ids.getSummary());
        CheckResult project = (CheckResult) run(CHECK, "checkCometProject", DATASET);
        assertEquals(CheckResult.Status.ERROR, project.getStatus());
        assertEquals("Project '" + DATASET + "', Entity Model is empty", project.getSummary());
        // A data set that does not exist gives an ERROR result rather than an exception.
        CheckResult unknown = (CheckResult) run(CHECK, "checkTypeIntegrity", "nosuchdataset");
        assertEquals(CheckResult.Status.ERROR, unknown.getStatus());
    }

    @Test
    void checkFindsTheSyntaxProblemOfAScript() throws Exception {
        // The statement leaves main's brace unclosed. It is URL-encoded into the query, and the
        // posted body is empty.
        String created = Server.post("/RESTService/rest/create-configuration/com.velvilia.pubserver.comet.config.CometConfiguration"
                + "/CometLoginScript?cometConfiguration::project=" + DATASET + "&statement=" + Server.enc("int main() {\n\treturn 0;\n"),
                "application/xml", "", "Accept", "application/json", "Cookie", Server.SESSION_COOKIE + "=" + sid).body();
        // The path of the new configuration file is the first "value" string in the JSON response.
        String path = PlannerApi.first(created, "\"value\":\"([^\"]*)\"");
        CheckResult broken = (CheckResult) run(CHECK, "checkCometProjectCScriptSyntax", DATASET);
        assertEquals(CheckResult.Status.ERROR, broken.getStatus());
        assertEquals("1 syntax error(s) in 1 files.", broken.getStatusDescription());
        assertEquals("CScript syntax error (1)", broken.getIssues().get(0).getStatusDescription());

        // the brace is closed in the repository
        String file = Server.element(Server.soap("getConfigFile", Server.arg(0, path), sid).body(), "return");
        // The file comes back XML-escaped inside the SOAP return element. A "}" is added before
        // the closing statement tag, and then the text is unescaped, with &amp; handled last so
        // that "&amp;lt;" becomes "&lt;" and not "<".
        EntityData.checkin(path, file.replace("\n&lt;/statement&gt;", "\n}\n&lt;/statement&gt;")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        CheckResult closed = (CheckResult) run(CHECK, "checkCometProjectCScriptSyntax", DATASET);
        assertEquals(CheckResult.Status.OK, closed.getStatus(), closed.getStatusDescription());
        assertEquals("No syntax errors.", closed.getStatusDescription());
    }

    @Test
    void dataSetsAreCreatedSideBySide() throws Exception {
        // Each task wraps its checked exception because a Runnable cannot throw one.
        CompletableFuture<?>[] created = new CompletableFuture<?>[3];
        for (int i = 0; i < created.length; i++) {
            String dataset = DATASET + "side" + i;
            created[i] = CompletableFuture.runAsync(() -> {
                try {
                    CometSoapTest.createDataset(dataset);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        // Waits for all three tasks. Any failure surfaces as an ExecutionException and fails the
        // test.
        CompletableFuture.allOf(created).get();
        // Logging in to one of the new data sets shows that it is usable.
        CometSoapTest.cometLogin(DATASET + "side2");
    }

    @Test
    void dataSetIsDuplicatedAndDeleted() throws Exception {
        String copy = DATASET + "copy";
        String configuration = "com.velvilia.pubserver.comet.config.CometConfiguration";
        // The duplicate is expected under the Default/custom folder of the configuration, named
        // after the copy.
        assertEquals("/pubserver/pluginconfig/" + configuration + "/Default/custom/" + copy + "/",
                run(configuration, "duplicateCometConfiguration", DATASET, copy, "Copy", "Default", "a copy"));
        String copySid = CometSoapTest.cometLogin(copy);
        String actions = CometSoapTest.comet("getBinaryFile", "<sessionId>" + copySid + "</sessionId><fileId>actions.xml</fileId>");
        assertEquals("0", Server.element(actions, "resultCode"));
        // The file content is Base64-encoded. The decoded text must contain id 1009, which shows
        // the copy carries the original's actions.
        assertTrue(new String(Base64.getDecoder().decode(Server.element(actions, "content"))).contains("<id>1009</id>"));

        // a data set is not deleted while a user is logged in to it
        assertEquals(500, TestService.exec(sid, configuration, "deleteCometConfiguration", copy).status);
        // Logging out first is what lets the following delete succeed.
        CometSoapTest.comet("logout", "<sessionId>" + copySid + "</sessionId>");
        run(configuration, "deleteCometConfiguration", copy);
        String login = CometSoapTest.comet("login", "<user>" + Server.ADMIN + "</user><password>" + Server.xml(Server.ADMIN_PASSWORD)
                + "</password><client>" + copy + "</client><language>en</language>");
        // Logging in to the deleted copy must give resultCode 1, whereas the successful
        // getBinaryFile call gave 0.
        assertEquals("1", Server.element(login, "resultCode"), login);
    }
}
