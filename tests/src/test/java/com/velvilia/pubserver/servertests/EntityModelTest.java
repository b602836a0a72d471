/*
 * Imports a shop model, checks that it is listed, and exports both the model and its configuration
 * files. It then duplicates the model twice: once under a new name, and once onto a Mua connector
 * instance configured for the copy. The last test sends imports that must be refused, then checks
 * that the model and its configurations are still in place. Each test imports its own model under
 * a fresh identifier.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Entity models through /EntityDataService/entitymodel: import of a model's configurations, the list of models, the
 * export of a model and of its configurations, duplication.
 */
class EntityModelTest {

    @Test
    void modelIsImportedListedExportedAndDuplicated() throws Exception {
        String model = EntityData.importModel();
        assertTrue(EntityData.get("/entitymodel/identifiers").contains("\"" + model + "\""));

        // The export and the configuration list are requested as XML, so they go through send with
        // an XML Accept header instead of the JSON get helper.
        String exported = EntityData.send("GET", "/entitymodel/" + model, null, null, "application/xml").body();
        assertTrue(exported.contains("<ent:identifier>" + model + "</ent:identifier><ent:label>Shop</ent:label>"), exported);
        String configs = EntityData.send("GET", "/entitymodel/" + model + "/PluginConfigList", null, null, "application/xml").body();
        // The configuration files sit under a custom/<model> folder. The checks cover the model
        // file, the product bucket file and a price connector entity.
        assertTrue(configs.contains("/custom/" + model + "/model/" + model + ".xml")
                && configs.contains("<key>/pubserver/pluginconfig/EntityManager/Default/custom/" + model + "/product.xml</key>")
                && configs.contains("<ent:conConnectorEntity>price</ent:conConnectorEntity>"), configs);

        String copy = model + "copy";
        // Duplicates within the same tenant. With no new connector given, the copy keeps the
        // entity mapping, as the EntityText/name check below shows.
        String duplicated = EntityData.send("POST", "/entitymodel/" + model + "/duplicate?new-model=" + copy
                + "&tenant=Default&new-tenant=Default", null, null, "application/json").body();
        assertTrue(duplicated.contains("\"success\":true"), duplicated);
        assertTrue(EntityData.get("/entitymodel/identifiers").contains("\"" + copy + "\""));
        assertTrue(EntityData.get("/entitymodel/" + copy + "/EntityText/name").contains("\"conConnectorEntity\":\"name\""));
    }

    @Test
    void duplicateWithOnlyANewConnectorMovesTheEntitiesToIt() throws Exception {
        String model = EntityData.importModel();
        String copy = model + "mua";
        // The Mua instance is checked in before duplicating, and the duplicate names it as
        // connector "class:instance", for example MUA + ":" + copy.
        EntityData.configureMuaInstance(copy);
        String connector = EntityData.MUA + ":" + copy;
        String duplicated = EntityData.send("POST", "/entitymodel/" + model + "/duplicate?new-model=" + copy
                + "&tenant=Default&new-tenant=Default&new-connector=" + connector, null, null, "application/json").body();
        assertTrue(duplicated.contains("\"success\":true"), duplicated);
        String configs = EntityData.send("GET", "/entitymodel/" + copy + "/PluginConfigList", null, null, "application/xml").body();
        // Every entity of the copy must point to the new connector, and none may point to the
        // database connector's default instance.
        assertTrue(configs.contains("<ent:conConnector>" + connector + "</ent:conConnector>")
                && !configs.contains("<ent:conConnector>" + EntityData.PUBLISHING_HUB_DB + ":default</ent:conConnector>"), configs);
    }

    @Test
    void importIsRefusedForAnExistingModelOrAnUnknownMode() throws Exception {
        String model = EntityData.importModel();
        // A second create for an existing model is refused, whatever the body holds.
        HttpResponse<String> again = EntityData.send("POST", "/entitymodel/" + model + "/PluginConfigList?mode=create",
                "application/xml", "<serviceResult/>", "application/json");
        assertTrue(again.body().contains("\"success\":false") && again.body().contains("already existing: " + model), again.body());
        HttpResponse<String> bad = EntityData.send("POST", "/entitymodel/" + model + "/PluginConfigList?mode=merge",
                "application/xml", "<serviceResult/>", "application/json");
        // The error text lists the accepted modes as create, update and replace.
        assertTrue(bad.body().contains("mode can only be create, update, or replace"), bad.body());
        // a replacement without an entity model is refused before the model's files are deleted
        HttpResponse<String> empty = EntityData.send("POST", "/entitymodel/" + model + "/PluginConfigList?mode=replace",
                "application/xml", "<serviceResult/>", "application/json");
        // Only the absence of success is asserted. The reads that follow confirm that the model
        // and its product configuration survived.
        assertTrue(!empty.body().contains("\"success\":true"), empty.body());
        assertTrue(EntityData.get("/entitymodel/identifiers").contains("\"" + model + "\""));
        String configs = EntityData.send("GET", "/entitymodel/" + model + "/PluginConfigList", null, null, "application/xml").body();
        assertTrue(configs.contains("<key>/pubserver/pluginconfig/EntityManager/Default/custom/" + model + "/product.xml</key>"), configs);
    }
}
