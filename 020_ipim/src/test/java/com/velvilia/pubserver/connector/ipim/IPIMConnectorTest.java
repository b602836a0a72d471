/*
 * Checks that IPIMConnector.setBuckets gives a bucket the PIM id of the object written for it,
 * while a bucket whose object failed keeps its identifier. A local HttpServer plays the PIM REST
 * service, answering list/write with a fixed protocol and any other path with an empty JSON
 * object. The client logs in against that server and is placed in a RegisterAPIPlugin under the
 * instance name t, the same name the connector entity carries.
 */
package com.velvilia.pubserver.connector.ipim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.velvilia.pubserver.connector.ipim.pojos.ClientConfiguration;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMClient;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class IPIMConnectorTest {

    @Test
    void writtenBucketsGetTheIdsOfTheirOwnObjects() throws Exception {
        // the first object failed: only the second bucket's object was written
        String protocol = "{\"objects\":[{\"object\":{\"id\":\"10\",\"identifier\":\"A\"},\"status\":[\"FAILED\"]},"
                + "{\"object\":{\"id\":\"11\",\"identifier\":\"B\"},\"status\":[\"CREATED\"]}],\"entries\":[]}";
        // Port 0 lets the system pick a free port, which getAddress reads back to build the login
        // URL.
        HttpServer pim = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pim.createContext("/", exchange -> {
            // Any request whose path does not end in list/write gets {}, so only the write call
            // sees the protocol.
            byte[] body = (exchange.getRequestURI().getPath().endsWith("list/write") ? protocol : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The declared length is the body's byte count, and closing the exchange completes the
            // response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        pim.start();
        try {
            ClientConfiguration configuration = new ClientConfiguration();
            configuration.setUser("u");
            configuration.setPassword("p");
            configuration.setLocale("de-DE");
            IPIMClient client = new IPIMClient("t");
            client.getRestClient().login("http://127.0.0.1:" + pim.getAddress().getPort() + "/rest", configuration);
            RegisterAPIPlugin plugin = new RegisterAPIPlugin();
            plugin.getIpimClients().put("t", client);
            IPIMConnector connector = new IPIMConnector();
            // The connector's registerPlugin field is private, so reflection sets it to the plugin
            // that holds the client.
            Field field = IPIMConnector.class.getDeclaredField("registerPlugin");
            field.setAccessible(true);
            field.set(connector, plugin);

            ConnectorEntity entity = new ConnectorEntity("Structure##-##-##-");
            // Instance t matches the key under which the client was put into the plugin.
            entity.setInstance("t");
            Bucket a = new Bucket("a", "A", null, new Context());
            Bucket b = new Bucket("b", "B", null, new Context());
            a.setConnectorEntity(entity);
            b.setConnectorEntity(entity);
            connector.setBuckets(List.of(a, b), "");
            // Object 10 with identifier A failed, so bucket a keeps a. Object 11 with identifier B
            // was created, so bucket b gets 11.
            assertEquals("a 11", a.getIdentifier() + " " + b.getIdentifier());
        } finally {
            pim.stop(0);
        }
    }
}
