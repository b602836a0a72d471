/*
 * Imports a model, pushes a product and checks in a data-provider configuration for that model.
 * The provider is then listed over SOAP and run over REST. The configuration chains an
 * entity-manager query method with a mapping method, and each parameter gets a placeholder as its
 * default value. The test ends by looking up an identifier that no configuration has and checking
 * the error text in the answer.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A data provider of the data provider manager: configured in the repository, listed over ISON SOAP and run through
 * /EntityDataService/dataprovider (its query method reads the texts of a bucket through the entity manager, its
 * mapping method turns them into strings).
 */
class DataProviderTest {

    /**
     * Builds one parameter element whose default value is an escaped placeholder. For example,
     * ("sessionId", "Session.Id") gives defaultValue="&lt;Session.Id&gt;", so the parsed XML holds
     * the literal text <Session.Id>.
     */
    private static String parameter(String name, String tag) {
        return "<pl:parameters name=\"" + name + "\" defaultValue=\"&lt;" + tag + "&gt;\"/>";
    }

    @Test
    void dataProviderIsListedAndRun() throws Exception {
        String model = EntityData.importModel();
        // The nanoTime suffix keeps the product and provider identifiers distinct across runs
        // against the same server.
        String id = "dp" + System.nanoTime();
        EntityData.push(EntityData.PUBLISHING_HUB_DB, "default", EntityData.product("INSERT", id, "Desk"));

        String provider = "textsOf" + id;
        // The file name, con:name and identifier attribute all carry the same provider name; the
        // listing below is matched on that identifier.
        EntityData.checkin("/pubserver/pluginconfig/DataProviderManager/Default/default/" + provider + ".xml",
                "<con:PluginConfig xmlns:con=\"com.velvilia.pubserver.config.manager/20130620\""
                + " xmlns:dp=\"com.velvilia.pubserver.dataprovider/20140213\" xmlns:pl=\"com.velvilia.pubserver.plugin/20140213\">"
                + "<con:name>" + provider + ".xml</con:name><con:type>DataProvider</con:type><con:description/><con:custom>"
                + "<dp:dataProvider identifier=\"" + provider + "\" label=\"Texts of a bucket\" entityClass=\"Text\">"
                + "<dp:dataProviderGetter><dp:queryMethod><pl:pluginMappedName>EntityManager</pl:pluginMappedName>"
                + "<pl:methodName>getEntityTextsOfBucket</pl:methodName>" + parameter("sessionId", "Session.Id")
                + parameter("entityModelIdentifier", "Model.Id") + parameter("entityId", "Entity.Id")
                + parameter("parentBucketId", "Record.Id") + parameter("resultEntityId", "Entity.ResultId")
                + parameter("context", "Entity.Context") + parameter("searchStr", "Record.SearchStr") + "</dp:queryMethod>"
                + "<dp:dataMappingMethod><pl:pluginMappedName>com.velvilia.pubserver.plugins.datamapping.DataMappingToString"
                + "</pl:pluginMappedName><pl:methodName>textsToStrings</pl:methodName>" + parameter("texts", "Entity.ResultList")
                + "</dp:dataMappingMethod></dp:dataProviderGetter></dp:dataProvider></con:custom>"
                + "<con:dependencies/><con:instances/></con:PluginConfig>");

        String sid = Server.soapLogin(Server.ADMIN, Server.ADMIN_PASSWORD);
        String listed = Server.soap("getRegisteredDataProviders", "", sid).body();
        assertTrue(listed.contains("identifier=\"" + provider + "\""), listed);

        // The expected entry "Desk" is the name text pushed for this product above, which the
        // mapping returns as the entry under key "0".
        String run = EntityData.get("/dataprovider/" + provider + "?model=" + model + "&entity=product&record=" + id
                + "&resultEntity=name");
        assertTrue(run.contains("\"success\":true") && run.contains("\"entries\":{\"0\":\"Desk\"}"), run);
        // Goes through send rather than get because get asserts status 200; here only the error
        // text in the body is checked.
        String unknown = EntityData.send("GET", "/dataprovider/none" + provider, null, null, "application/json").body();
        assertTrue(unknown.contains("No DataProvider found: none" + provider), unknown);
    }
}
