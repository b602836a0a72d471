/*
 * Imports a model, pushes one product into the database connector and reads each kind of entity
 * back through the entity manager's REST paths for that model. A second test sends reads for an
 * unknown model and for unknown entity names. It expects the entity manager's exception class to
 * be named in each JSON answer.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Reads through an entity model at /EntityDataService/entitymanager: the entity manager finds the connector of each
 * entity of the model and asks it for the data.
 */
class EntityManagerTest {

    @Test
    void modelReadsReachTheConnectorsOfItsEntities() throws Exception {
        String model = EntityData.importModel();
        String id = "em" + System.nanoTime();
        // Each pushed record's identifier is derived from the product id, for example id +
        // "-price", and the reads below address these records directly.
        EntityData.push(EntityData.PUBLISHING_HUB_DB, "default", EntityData.product("INSERT", id, "Lamp"));
        String path = "/entitymanager/" + model;

        assertTrue(EntityData.get(path + "/Bucket").contains("\"identifier\":\"" + id + "\""));
        assertTrue(EntityData.get(path + "/Bucket/product/" + id).contains("\"label\":\"Product " + id + "\""));
        String texts = EntityData.get(path + "/Bucket/product/" + id + "/Text");
        assertTrue(texts.contains("\"text\":\"Lamp\"") && texts.contains("\"entityTextId\":\"name\""), texts);
        assertTrue(EntityData.get(path + "/Bucket/product/" + id + "/KeyValue").contains("\"key\":\"colour\""));
        assertTrue(EntityData.get(path + "/Price/price/" + id + "-price").contains("\"currency\":\"EUR\""));
        assertTrue(EntityData.get(path + "/MediaAsset/image/" + id + "-image").contains("\"identifier\":\"" + id + "-image\""));
        assertTrue(EntityData.get(path + "/TableData/table/" + id + "-table").contains("\"identifier\":\"" + id + "-table\""));
        // An identifier that was never pushed gives an empty text list rather than an error.
        assertTrue(EntityData.get(path + "/Text/name/" + id + "-none").contains("\"text\":[]"));
    }

    @Test
    void unknownModelsAndEntitiesAnswerTheEntityManagersError() throws Exception {
        String model = EntityData.importModel();
        // Covers three cases: an unknown model, an unknown text entity and an unknown price
        // entity, each with a made-up record "x".
        for (String path : new String[] {"/entitymanager/none" + model + "/Bucket", "/entitymanager/" + model + "/Text/none/x",
                "/entitymanager/" + model + "/Price/none/x"}) {
            String answer = EntityData.send("GET", path, null, null, "application/json").body();
            assertTrue(answer.contains("\"exception\":\"com.velvilia.pubserver.plugin.exception.EntityManagerException\""),
                    path + ": " + answer);
        }
    }
}
