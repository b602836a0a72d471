package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The configuration repository over ISON SOAP: checkin, list, checkout, locks, revisions, delete; and the
 * kernel's Globals servlet serving a file checked in under the globals node.
 */
class ConfigRepositoryTest {
    /**
     * Each test gets a new instance and so its own folder; listings and revision checks see only
     * the files of that test, whatever earlier runs left behind.
     */
    private final String folder = "/pubserver/pluginconfig/globals/servertests/run" + System.nanoTime();
    private String sid;

    @BeforeEach
    void login() throws Exception {
        sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
    }

    @AfterEach
    void logout() throws Exception {
        Server.soap("logoutServer", Server.arg(0, sid), sid);
    }

    /**
     * Fails the test on any status other than 200, so calls whose answer is expected to be a fault
     * go through Server.soap directly.
     */
    private HttpResponse<String> call(String operation, String body) throws Exception {
        HttpResponse<String> r = Server.soap(operation, body, sid);
        assertEquals(200, r.statusCode(), operation + ": " + r.body());
        return r;
    }

    private void checkin(String name, String content) throws Exception {
        // Argument 2 is never sent. The content travels Base64-encoded in argument 4.
        call("checkin", Server.arg(0, folder + "/" + name) + Server.arg(1, name) + Server.arg(3, "false")
                + Server.arg(4, Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8))));
    }

    private List<String> listedPaths() throws Exception {
        List<String> paths = new ArrayList<>();
        // Needs the key and value elements directly adjacent with no whitespace; a value holding
        // '<' would not match.
        Matcher m = Pattern.compile("<key>PATH</key><value>([^<]*)</value>")
                .matcher(call("getConfigList", Server.arg(0, folder)).body());
        while (m.find()) {
            paths.add(m.group(1));
        }
        return paths;
    }

    private boolean isLocked(String path) throws Exception {
        return Boolean.parseBoolean(Server.element(call("isLocked", Server.arg(0, path)).body(), "return"));
    }

    @Test
    void checkinListAndCheckoutTwoFiles() throws Exception {
        checkin("one.xml", "<a>one</a>");
        checkin("two.xml", "<a>two</a>");

        List<String> paths = listedPaths();
        assertTrue(paths.contains(folder + "/one.xml"), paths.toString());
        assertTrue(paths.contains(folder + "/two.xml"), paths.toString());
        assertEquals(Server.xml("<a>two</a>"),
                Server.element(call("checkout", Server.arg(0, folder + "/two.xml")).body(), "return"));
    }

    @Test
    void lockAndUnlock() throws Exception {
        String path = folder + "/locked.xml";
        checkin("locked.xml", "<a/>");
        assertFalse(isLocked(path));
        call("lock", Server.arg(0, path));
        assertTrue(isLocked(path));
        // A second lock of a locked file answers with an IsonFileAlreadyLocked fault, so this goes
        // around call(), which insists on status 200.
        HttpResponse<String> again = Server.soap("lock", Server.arg(0, path), sid);
        assertTrue(again.body().contains("IsonFileAlreadyLocked"), again.body());
        call("unLock", Server.arg(0, path));
        assertFalse(isLocked(path));
    }

    @Test
    void everyCheckinAddsARevision() throws Exception {
        String path = folder + "/history.xml";
        checkin("history.xml", "<a>1</a>");
        checkin("history.xml", "<a>2</a>");
        String history = call("getRevisonHistoryList", Server.arg(0, path)).body();
        // Two checkins of one path give revisions 1.0 and 1.1, and checkout returns the newer
        // content.
        assertTrue(history.contains("<revision>1.0</revision>"), history);
        assertTrue(history.contains("<revision>1.1</revision>"), history);
        assertEquals(Server.xml("<a>2</a>"), Server.element(call("checkout", Server.arg(0, path)).body(), "return"));
    }

    @Test
    void deleteRemovesTheFile() throws Exception {
        checkin("gone.xml", "<a/>");
        checkin("kept.xml", "<a/>");
        // Delete answers with the path of the removed file.
        assertEquals(folder + "/gone.xml", Server.element(call("delete", Server.arg(0, folder + "/gone.xml")).body(), "return"));
        assertEquals("false", Server.element(call("exist", Server.arg(0, folder + "/gone.xml")).body(), "return"));
        List<String> paths = listedPaths();
        assertFalse(paths.contains(folder + "/gone.xml"), paths.toString());
        assertTrue(paths.contains(folder + "/kept.xml"), paths.toString());
    }

    @Test
    void globalsServesACheckedInImage() throws Exception {
        // The image comes from the server itself, so the test needs no image of its own.
        byte[] jpeg = Server.getBytes("/PubServerKernel/images/bg.jpg").body();
        String name = "servertests" + System.nanoTime() + ".jpg";
        // The JPEG is Base64 inside binaryContent, and the whole configuration is Base64-encoded
        // again for the checkin.
        String config = "<con:PluginConfig xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\">"
                + "<con:name>" + name + "</con:name><con:type>ConfigData</con:type><con:description></con:description>"
                + "<con:custom><m:configData xmlns:m=\"com.velvilia.plugin.gui.dashboard.models\"><binaryContent>"
                + Base64.getEncoder().encodeToString(jpeg) + "</binaryContent></m:configData></con:custom>"
                + "<con:dependencies/><con:instances/></con:PluginConfig>";
        // The servlet's img parameter is this path relative to the globals node, here "images/" +
        // name.
        String path = "/pubserver/pluginconfig/globals/images/" + name;
        call("checkin", Server.arg(0, path) + Server.arg(1, name) + Server.arg(3, "false")
                + Server.arg(4, Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8))));
        // Deleting in finally keeps the image out of the shared globals node even when an
        // assertion fails.
        try {
            HttpResponse<byte[]> r = Server.getBytes("/PubServerKernel/Globals?img=images/" + name);
            assertEquals(200, r.statusCode());
            assertEquals("image/jpeg", r.headers().firstValue("Content-Type").orElse(""));
            assertArrayEquals(jpeg, r.body());
        } finally {
            call("delete", Server.arg(0, path));
        }
    }
}
