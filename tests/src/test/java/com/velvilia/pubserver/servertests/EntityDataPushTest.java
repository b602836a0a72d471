/*
 * The two helpers hold the scenarios and take the connector and instance, so the same checks run
 * against PublishingHubDB with instance default and against Mua with a freshly imported,
 * configured model. Reads go through EntityData.get on
 * /connector/<connector>/<instance>/<type>/<entity>/<id> paths and are checked by substring on the
 * JSON answer. An absent record reads back as an empty array such as "text":[] rather than an
 * error. Writes use EntityData.push with INSERT, UPDATE or DELETE commands, or EntityData.send
 * with method, path, body type, body and accepted type. Every identifier is built on
 * System.nanoTime, so records from earlier runs on the same server are not read back.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Entity data (buckets, texts, key values, prices, media assets, tables) pushed through /EntityDataService/push and
 * written through /EntityDataService/connector into the PublishingHubDB connector (its own tables) and the Mua
 * connector (its item store), read back, changed and deleted.
 */
class EntityDataPushTest {
    /**
     * The XML namespace bound to the dat prefix used in connectorWrites' body.
     */
    private static final String NS = "xmlns:dat=\"com.velvilia.pubserver.plugin.entitydata/20131216\"";

    /** Pushes a product, reads each of its parts back, changes its name and deletes its attribute. */
    private static void pushReadChangeDelete(String connector, String instance) throws Exception {
        // Each derived identifier is this id plus a suffix such as -name, -colour or -price, so
        // the reads below can be addressed without asking the server.
        String id = "push" + System.nanoTime();
        String path = "/connector/" + connector + "/" + instance;
        // The reads below expect these parts in the pushed product: label Product <id>, name
        // Chair, colour red, price 99.50, image front.jpg and table Sizes.
        EntityData.push(connector, instance, EntityData.product("INSERT", id, "Chair"));

        assertTrue(EntityData.get(path + "/Bucket/product/" + id).contains("\"label\":\"Product " + id + "\""));
        assertTrue(EntityData.get(path + "/Text/name/" + id + "-name").contains("\"text\":\"Chair\""));
        assertTrue(EntityData.get(path + "/KeyValue/attribute/" + id + "-colour").contains("\"value\":\"red\""));
        assertTrue(EntityData.get(path + "/Price/price/" + id + "-price").contains("\"price\":\"99.50\""));
        assertTrue(EntityData.get(path + "/MediaAsset/image/" + id + "-image").contains("\"label\":\"front.jpg\""));
        assertTrue(EntityData.get(path + "/TableData/table/" + id + "-table").contains("\"label\":\"Sizes\""));
        // Paths nested under the bucket list that product's texts and prices, so the child
        // identifiers must appear there.
        assertTrue(EntityData.get(path + "/Bucket/product/" + id + "/Text/name").contains("\"identifier\":\"" + id + "-name\""));
        assertTrue(EntityData.get(path + "/Bucket/product/" + id + "/Price/price").contains("\"identifier\":\"" + id + "-price\""));

        // UPDATE sends only the text that changes; bucketId and entityTextId tie it to the
        // product's name text.
        EntityData.push(connector, instance, "{\"command\":\"UPDATE\",\"text\":[{\"identifier\":\"" + id + "-name\","
                + "\"bucketId\":\"" + id + "\",\"entityTextId\":\"name\",\"text\":\"Stool\"}]}");
        assertTrue(EntityData.get(path + "/Text/name/" + id + "-name").contains("\"text\":\"Stool\""));
        EntityData.push(connector, instance, "{\"command\":\"DELETE\",\"keyValue\":[{\"identifier\":\"" + id + "-colour\","
                + "\"bucketId\":\"" + id + "\",\"entityKeyValueId\":\"attribute\"}]}");
        // After DELETE, the key value reads back as an empty list.
        assertTrue(EntityData.get(path + "/KeyValue/attribute/" + id + "-colour").contains("\"keyValue\":[]"));
        // An identifier that was never written also gives an empty list, the same answer as a
        // deleted record.
        assertTrue(EntityData.get(path + "/Text/name/" + id + "-none").contains("\"text\":[]"));
    }

    /** Writes a text of an existing product through the connector resource, reads it and deletes it. */
    private static String connectorWrites(String connector, String instance, String changed) throws Exception {
        String id = "con" + System.nanoTime();
        EntityData.push(connector, instance, EntityData.product("INSERT", id, "Chair"));
        // The entitytype query parameter names the entity type for the connector resource.
        String path = "/connector/" + connector + "/" + instance + "/Text/name/" + id + "-note?entitytype=Text";
        // %s is filled with each text value. The outer dat:text carries the identifiers, and
        // connectorEntity names the entity and instance.
        String text = "<dat:text " + NS + " identifier=\"" + id + "-note\" bucketId=\"" + id + "\" entityTextId=\"name\">"
                + "<dat:connectorEntity identifier=\"name\" instance=\"" + instance + "\"/><dat:text>%s</dat:text></dat:text>";

        // A successful write answers success true and echoes the record's identifier as value.
        String posted = EntityData.send("POST", path, "application/xml", String.format(text, "Sturdy"), "application/json").body();
        assertTrue(posted.contains("\"success\":true") && posted.contains("\"value\":\"" + id + "-note\""), posted);
        assertTrue(EntityData.get(path).contains("\"text\":\"Sturdy\""));
        // changed is the method for the second write: PUT for PublishingHubDB and POST for Mua. It
        // checks that the connector accepts a rewrite through that method.
        String answer = EntityData.send(changed, path, "application/xml", String.format(text, "Very sturdy"), "application/json").body();
        assertTrue(answer.contains("\"success\":true"), answer);
        assertTrue(EntityData.get(path).contains("\"text\":\"Very sturdy\""));
        // The DELETE body keeps the identifying attributes with empty text. Its answer is not
        // checked, only the read after it.
        EntityData.send("DELETE", path, "application/xml", String.format(text, ""), "application/json");
        assertTrue(EntityData.get(path).contains("\"text\":[]"));
        // The id is returned so the caller can build identifiers that were never written.
        return id;
    }

    @Test
    void publishingHubDbKeepsPushedData() throws Exception {
        pushReadChangeDelete(EntityData.PUBLISHING_HUB_DB, "default");
        String id = "rows" + System.nanoTime();
        // The row is added by string replacement on the product JSON, so it only lands if product
        // emits "label":"Sizes" exactly.
        EntityData.push(EntityData.PUBLISHING_HUB_DB, "default", EntityData.product("INSERT", id, "Chair")
                .replace("\"label\":\"Sizes\"", "\"label\":\"Sizes\",\"row\":[{\"identifier\":\"" + id + "-row\",\"minHeight\":2.5}]"));
        String table = EntityData.get("/connector/" + EntityData.PUBLISHING_HUB_DB + "/default/TableData/table/" + id + "-table");
        // minHeight 2.5 must come back as the number written.
        assertTrue(table.contains("\"minHeight\":2.5"), table);
    }

    @Test
    void publishingHubDbRefusesAPriceOrImageOfAMissingProduct() throws Exception {
        String id = "orphan" + System.nanoTime();
        String path = "/connector/" + EntityData.PUBLISHING_HUB_DB + "/default";
        // The raw push URL is used instead of EntityData.push so that the refusal answer can be
        // inspected.
        String push = "/push/command?connector=" + EntityData.PUBLISHING_HUB_DB + "&instance=default";
        // The bucketId names a product that was never inserted, so the insert must be refused and
        // nothing stored.
        String price = EntityData.send("POST", push, "application/json", "{\"command\":\"INSERT\","
                + "\"price\":[{\"identifier\":\"" + id + "-price\",\"bucketId\":\"" + id + "\",\"entityPriceId\":\"price\","
                + "\"label\":\"List price\",\"price\":\"99.50\",\"currency\":\"EUR\"}]}", "application/json").body();
        assertFalse(price.contains("\"success\":true"), price);
        assertTrue(EntityData.get(path + "/Price/price/" + id + "-price").contains("\"price\":[]"));
        // The same applies to a media asset: with no product behind it, nothing is stored.
        String image = EntityData.send("POST", push, "application/json", "{\"command\":\"INSERT\","
                + "\"mediaAsset\":[{\"identifier\":\"" + id + "-image\",\"bucketId\":\"" + id + "\","
                + "\"entityMediaAssetId\":\"image\",\"label\":\"front.jpg\"}]}", "application/json").body();
        assertFalse(image.contains("\"success\":true"), image);
        assertTrue(EntityData.get(path + "/MediaAsset/image/" + id + "-image").contains("\"mediaAsset\":[]"));
    }

    @Test
    void muaKeepsPushedDataOfAModel() throws Exception {
        // A Mua instance is named after the imported model and is configured before anything is
        // pushed to it.
        String model = EntityData.importModel();
        EntityData.configureMuaInstance(model);
        pushReadChangeDelete(EntityData.MUA, model);
    }

    @Test
    void connectorResourceWritesAndRefusesToChangeAMissingRecord() throws Exception {
        // PUT on the PublishingHubDB connector rewrites a text that exists. The next request uses
        // an identifier that was never written, so PUT must answer with the not-existing message.
        String id = connectorWrites(EntityData.PUBLISHING_HUB_DB, "default", "PUT");
        // a JSON body names its type as the one key of the object, as XML does by its root element
        String missing = EntityData.send("PUT", "/connector/" + EntityData.PUBLISHING_HUB_DB + "/default/Text/name/x?entitytype=Text",
                "application/json", "{\"text\":{\"identifier\":\"" + id + "-none\",\"entityTextId\":\"name\"}}",
                "application/json").body();
        assertTrue(missing.contains("Text with identifier '" + id + "-none' is not existing. Cannot update."), missing);

        // A new model is imported here, so this Mua instance is separate from the one used in
        // muaKeepsPushedDataOfAModel.
        String model = EntityData.importModel();
        EntityData.configureMuaInstance(model);
        // the Mua connector changes a record when it is written again
        connectorWrites(EntityData.MUA, model, "POST");
    }
}
