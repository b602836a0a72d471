/*
 * Moves planner configuration between two data sets: one data set exports, the other imports. Each
 * export answers sessionId#file; exported() checks the session and resolves the file below
 * config/tmp, and upload() copies it into the import folder under a run-unique name that the
 * import takes as its file id. Several tests open an export's dialog by calling getParameters
 * before making the object to export, then check that the object is still written. The users,
 * rights and workflow imports are checked only by their answer text; the publication type import
 * is also checked by reading the links back.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The export plug-ins write the planner's configuration into a file the user downloads ("sessionId#file",
 * below the server's tmp/&lt;sessionId&gt;); the import plug-ins read such a file from the upload folder
 * into the data set of the user who imports it.
 */
class PlannerPluginsExportImportTest {
    /**
     * The data set whose configuration is exported.
     */
    private static PlannerPlugins data;
    /**
     * A second data set and session that import the exported files.
     */
    private static PlannerPlugins other;

    @BeforeAll
    static void createData() throws Exception {
        data = new PlannerPlugins();
        other = new PlannerPlugins();
    }

    /** The file an export answered, as "sessionId#file". */
    private static Path exported(Object result) {
        // file[0] is the session id, file[1] the file name; the session must be data's, so the
        // file was written for the exporting user.
        String[] file = result.toString().split("#");
        assertEquals(data.sid, file[0]);
        // For example, sid#types.xml resolves to DOMAIN/config/tmp/sid/types.xml.
        return PlannerPlugins.DOMAIN.resolve("config/tmp").resolve(file[0]).resolve(file[1]);
    }

    /** Puts the file into the upload folder that the imports read; answers its name there. */
    private static String upload(Path file) throws Exception {
        Path folder = PlannerPlugins.DOMAIN.resolve("cometserver/upload/importFiles");
        // Creates the folder on first use, and does nothing when it already exists.
        Files.createDirectories(folder);
        // Files.copy without a replace option fails on an existing target, so the run prefix keeps
        // each run's names apart.
        String name = data.run + "-" + file.getFileName();
        Files.copy(file, folder.resolve(name));
        return name;
    }

    /** Fails unless one of the plug-in's combo boxes offers an item of the given value. */
    private static void assertComboItem(List<?> gui, String value) {
        for (Object p : gui) {
            List<GuiParameterComboBoxItem> items = ((GuiParameter) p).getItems();
            // Parameters that are not combo boxes answer no items and are skipped as empty.
            for (GuiParameterComboBoxItem item : items == null ? List.<GuiParameterComboBoxItem>of() : items) {
                if (item.getValue().equals(value)) {
                    return;
                }
            }
        }
        throw new AssertionError("no combo box item " + value + " in " + gui);
    }

    @Test
    void publicationTypeWithItsParametersIsImportedIntoAnotherDataSet() throws Exception {
        assertTrue(data.listed("PUB_PLANNER_EXPORT").contains("PublicationTypeAndParametersExport.exec"));
        assertTrue(data.listed("PUB_PLANNER_IMPORT").contains("PublicationTypeAndParametersImport.exec"));
        // Two different defaults, summer and winter, let the import show that each one is kept on
        // its own.
        String definition = PlannerPlugins.id(data.planner("POST", "/parameterdefinitions", "application/json",
                "[{\"name\":\"Season\",\"identifier\":\"season" + data.run + "\",\"type\":1,\"defaulttextvalue\":\"summer\",\"defaulttextvalue2\":\"winter\"}]"));
        String links = "/parameterdefinitions/" + definition + "/publicationtypes";
        data.planner("PUT", links, "application/json", "[{\"id\":\"" + data.typeId + "\"}]");

        // Opens the export's dialog first, as the user would, before exec runs.
        data.ison("PublicationTypeAndParametersExport", "getParameters", "GENERIC", Map.of());
        // exportParameters true puts the type's parameter definitions into the file together with
        // the type.
        Path file = exported(data.ison("PublicationTypeAndParametersExport", "exec", "PUB_PLANNER_EXPORT",
                Map.of("pubTypeID", data.typeId, "exportParameters", "true")));
        String xml = Files.readString(file);
        assertTrue(xml.contains("<label>Catalog" + data.run + "</label>") && xml.contains("<identifier>season" + data.run + "</identifier>"), xml);

        // in the other data set the type loses the parameter, and the import links it again
        other.planner("PUT", links, "application/json", "[]");
        // The definition id from the first data set is used in the other one, and there it no
        // longer lists the test's type.
        assertFalse(other.planner("GET", links, null, null).body().contains("Catalog" + data.run));
        // The import takes the name that upload() gave the file in the import folder.
        assertEquals("Imported successfully", other.ison("PublicationTypeAndParametersImport", "exec", "PUB_PLANNER_IMPORT",
                Map.of("comboboxFileId", upload(file))));
        String linked = other.planner("GET", links, null, null).body();
        assertTrue(linked.contains("\"label\":\"Catalog" + data.run + "\""), linked);
        // the second default value comes from the file, not a copy of the first
        String season = other.planner("GET", "/parameterdefinitions/" + definition, null, null).body();
        assertTrue(season.contains("\"defaulttextvalue2\":\"winter\""), season);

        // With neither file nor backup parameter the import answers this message instead of
        // importing.
        assertTrue(other.ison("PublicationTypeAndParametersImport", "exec", "PUB_PLANNER_IMPORT", Map.of()).toString()
                .contains("Parameter comboboxFileId or checkboxBackupId does not exist!"));
    }

    @Test
    void publicationTypeMadeAfterTheDialogIsExported() throws Exception {
        // The dialog is opened before the type exists, so the export must find a type that was
        // made later.
        data.ison("PublicationTypeAndParametersExport", "getParameters", "GENERIC", Map.of());
        String later = PlannerPlugins.id(data.planner("POST", "/publicationtypes", "application/json",
                "[{\"label\":\"Later" + data.run + "\",\"keynameofentity\":\"catalog\"}]"));
        Path file = exported(data.ison("PublicationTypeAndParametersExport", "exec", "PUB_PLANNER_EXPORT",
                Map.of("pubTypeID", later, "exportParameters", "false")));
        String xml = Files.readString(file);
        assertTrue(xml.contains("<label>Later" + data.run + "</label>"), xml);
    }

    @Test
    void rightsAndUsersAreExportedAndImported() throws Exception {
        String role = "role" + data.run;
        // The role is written straight into the USERROLE table, NAME and LABEL, by the users and
        // rights test's helper.
        PlannerUsersRightsTest.insert("USERROLE", "NAME, LABEL", role, "Editors");
        // The rights export offers each role as a combo box item, and the new role must be among
        // them.
        assertComboItem((List<?>) data.ison("RightsExport", "getParameters", "GENERIC", Map.of()), role);
        Path rights = exported(data.ison("RightsExport", "exec", "PUB_PLANNER_EXPORT", Map.of("comboboxUserroleID", role)));
        assertTrue(Files.readString(rights).contains("<name>" + role + "</name>"), Files.readString(rights));
        // No backup is asked for, so the import reads only the uploaded file.
        assertEquals("Imported successfully", other.ison("RightsImport", "exec", "PUB_PLANNER_IMPORT",
                Map.of("comboboxFileId", upload(rights), "checkboxBackupId", "false")));
        // A file name that was never uploaded makes the import answer this message instead of
        // failing the call.
        String missing = other.ison("RightsImport", "exec", "PUB_PLANNER_IMPORT",
                Map.of("comboboxFileId", "missing" + data.run + ".xml", "checkboxBackupId", "false")).toString();
        assertTrue(missing.contains("Could not read import file"), missing);

        String login = "exported" + data.run;
        // The user must belong to the exporting data set, with it as the default, to be part of
        // that set's users.
        data.planner("POST", "/users", "application/json", "[{\"login\":\"" + login + "\",\"password\":\"pw1\",\"givenname\":\"Ann\",\"surname\":\"Lee\"}]");
        data.planner("PUT", "/users/" + login + "/datasets", "application/json", "[{\"name\":\"" + data.dataset + "\",\"defaultval\":\"1\"}]");
        data.ison("UsersExport", "getParameters", "GENERIC", Map.of());
        // Roles and data sets go into the file together with the users.
        Path users = exported(data.ison("UsersExport", "exec", "PUB_PLANNER_EXPORT", Map.of("exportRoles", "true", "exportDatasets", "true")));
        assertTrue(Files.readString(users).contains("<login>" + login + "</login>"), login);
        // This import is called with method type GENERIC, and its answer text differs from the
        // other imports'.
        assertEquals("Users Imported successfully", other.ison("UsersImport", "exec", "GENERIC", Map.of("comboboxFileId", upload(users))));
    }

    @Test
    void userMadeAfterTheDialogIsExported() throws Exception {
        // The dialog is opened before the user exists, as in the type test above.
        data.ison("UsersExport", "getParameters", "GENERIC", Map.of());
        String login = "later" + data.run;
        data.planner("POST", "/users", "application/json", "[{\"login\":\"" + login + "\",\"password\":\"pw1\",\"givenname\":\"Bo\",\"surname\":\"Lin\"}]");
        data.planner("PUT", "/users/" + login + "/datasets", "application/json", "[{\"name\":\"" + data.dataset + "\",\"defaultval\":\"1\"}]");
        Path users = exported(data.ison("UsersExport", "exec", "PUB_PLANNER_EXPORT", Map.of("exportRoles", "false")));
        assertTrue(Files.readString(users).contains("<login>" + login + "</login>"), login);
    }

    @Test
    void workflowIsExportedAndImported() throws Exception {
        // A document workflow with one step, both named with the run's suffix so the file's text
        // can be checked.
        String workflow = PlannerPlugins.id(data.planner("POST", "/workflows", "application/json",
                "[{\"name\":\"Review" + data.run + "\",\"type\":\"document\"}]"));
        data.planner("POST", "/workflows/" + workflow + "/workflowsteps", "application/json", "[{\"name\":\"Check" + data.run + "\"}]");
        // The workflow is chosen by id; teams are left out.
        Path file = exported(data.ison("WorkflowExport", "exec", "PUB_PLANNER_EXPORT",
                Map.of("comboboxProcessID", workflow, "checkboxExportTeams", "false")));
        String xml = Files.readString(file);
        assertTrue(xml.contains("Review" + data.run) && xml.contains("Check" + data.run), xml);

        // Goes through exec, which passes Java values, so backup stays a Boolean and replaceTodos
        // a map; ison would send both as texts.
        HashMap<String, Object> params = new HashMap<>(Map.of("filename", upload(file), "backup", Boolean.FALSE, "replaceTodos", new HashMap<>()));
        assertEquals("Successful", other.exec("WorkflowImport", "exec", params));
    }
}
