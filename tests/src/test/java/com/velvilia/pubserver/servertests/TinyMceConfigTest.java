package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * The rich text editor configuration of the TinyMce configuration plug-in, handed out by the planning server
 * replacement (PlanningFacade): the shipped file merged with a custom file beside it.
 */
class TinyMceConfigTest {
    private static final String FOLDER = "com.velvilia.pubserver.plugins.tinymceconfigplugin.TinyMceConfigPlugin/Default/default/";

    private static void checkin(String sid, String name, String content) throws Exception {
        HttpResponse<String> r = Server.soap("checkin", Server.arg(0, "/pubserver/pluginconfig/" + FOLDER + name) + Server.arg(1, name)
                + Server.arg(3, "false") + Server.arg(4, Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8))), sid);
        assertEquals(200, r.statusCode(), r.body());
    }

    @Test
    void configurationComesBackMergedWithTheCustomFile() throws Exception {
        String sid = Server.get("/RESTService/login/login?user=" + Server.ADMIN + "&password=" + Server.ADMIN_PASSWORD).body();
        String name = "TinyMceConfigPluginConfig.xml";
        checkin(sid, name, Files.readString(Paths.get("..", "036_tinymceconfigplugin", "pluginconfig", FOLDER + name)));
        checkin(sid, "custom_" + name, "<con:PluginConfig xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\"><con:name>custom_"
                + name + "</con:name><con:type>TinyMceEditorConfiguration</con:type><con:description></con:description><con:custom>"
                + "<tinyMceEditorConfiguration><config name=\"toolbar\">bold italic</config><config name=\"height\">300</config>"
                + "</tinyMceEditorConfiguration></con:custom><con:dependencies/><con:instances/></con:PluginConfig>");
        try {
            HttpResponse<String> r = Server.get("/PlanningFacade/rest/tinymce", "Cookie", Server.SESSION_COOKIE + "=" + sid);
            assertEquals(200, r.statusCode(), r.body());
            // the settings of the shipped file, the toolbar of the custom file and its added height
            assertTrue(r.body().contains("<config name=\"plugins\">lists link</config><config name=\"menubar\">false</config>"
                    + "<config name=\"toolbar\">bold italic</config><config name=\"height\">300</config>"), r.body());
        } finally {
            Server.soap("delete", Server.arg(0, "/pubserver/pluginconfig/" + FOLDER + "custom_" + name), sid);
            Server.soap("logoutServer", Server.arg(0, sid), sid);
        }
    }
}
