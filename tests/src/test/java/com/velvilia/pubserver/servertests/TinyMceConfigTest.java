package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * The rich text editor configuration of the TinyMce configuration plug-in, handed out by the planning server
 * replacement (PlanningFacade): the shipped file merged with a custom file beside it.
 */
class TinyMceConfigTest {
    private static final String FOLDER = "com.velvilia.pubserver.plugins.tinymceconfigplugin.TinyMceConfigPlugin/Default/default/";

    @Test
    void configurationComesBackMergedWithTheCustomFile() throws Exception {
        String sid = Server.get("/RESTService/login/login?user=" + Server.ADMIN + "&password=" + Server.ADMIN_PASSWORD).body();
        String name = "TinyMceConfigPluginConfig.xml";
        // The shipped file is read from the plug-in module's source tree through a path relative
        // to the working directory, so the test must run from a sibling folder of that module.
        EntityData.checkin("/pubserver/pluginconfig/" + FOLDER + name,
                Files.readString(Paths.get("..", "036_tinymceconfigplugin", "pluginconfig", FOLDER + name)));
        EntityData.checkin("/pubserver/pluginconfig/" + FOLDER + "custom_" + name, EntityData.config("custom_" + name,
                "TinyMceEditorConfiguration", "<tinyMceEditorConfiguration><config name=\"toolbar\">bold italic</config>"
                + "<config name=\"height\">300</config></tinyMceEditorConfiguration>"));
        try {
            // The session id from the login goes in as a cookie.
            HttpResponse<String> r = Server.get("/PlanningFacade/rest/tinymce", "Cookie", Server.SESSION_COOKIE + "=" + sid);
            assertEquals(200, r.statusCode(), r.body());
            // the settings of the shipped file, the toolbar of the custom file and its added height
            assertTrue(r.body().contains("<config name=\"plugins\">lists link</config><config name=\"menubar\">false</config>"
                    + "<config name=\"toolbar\">bold italic</config><config name=\"height\">300</config>"), r.body());
        } finally {
            // Only the custom file is removed, so the shipped file stays checked in. Logout sits
            // in the finally so the session is closed even when an assertion fails.
            Server.soap("delete", Server.arg(0, "/pubserver/pluginconfig/" + FOLDER + "custom_" + name), sid);
            Server.soap("logoutServer", Server.arg(0, sid), sid);
        }
    }
}
