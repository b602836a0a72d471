// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.internal;

import com.heiler.pim.webservice.client.RestClientException;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * JSON requests to the PIM server through the web resource of the client, so its filters (authentication, locale,
 * cache, logging) apply to every request.
 */
public final class Json {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Json() {
    }

    /**
     * GET path with the given query parameters (null values are left out); returns the parsed JSON answer.
     */
    public static Object get(WebResource resource, String path, String... nameValues) {
        if (resource == null) {
            throw new RestClientException("Client is not logged in");
        }
        WebResource target = resource.path(path);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                target = target.queryParam(nameValues[i], nameValues[i + 1]);
            }
        }
        try {
            return parse(target.accept(MediaType.APPLICATION_JSON_TYPE).get(String.class));
        } catch (UniformInterfaceException e) {
            throw new RestClientException("GET " + path + " failed: HTTP " + e.getResponse().getStatus() + " " + body(e), e);
        } catch (ClientHandlerException e) {
            throw new RestClientException("GET " + path + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * POST the given body as JSON to path; returns the parsed JSON answer.
     */
    public static Object post(WebResource resource, String path, Map<String, Object> body) {
        if (resource == null) {
            throw new RestClientException("Client is not logged in");
        }
        try {
            String json = MAPPER.writeValueAsString(body);
            return parse(resource.path(path).type(MediaType.APPLICATION_JSON_TYPE).accept(MediaType.APPLICATION_JSON_TYPE)
                    .post(String.class, json));
        } catch (UniformInterfaceException e) {
            throw new RestClientException("POST " + path + " failed: HTTP " + e.getResponse().getStatus() + " " + body(e), e);
        } catch (ClientHandlerException | IOException e) {
            throw new RestClientException("POST " + path + " failed: " + e.getMessage(), e);
        }
    }

    private static Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(text, Object.class);
        } catch (IOException e) {
            throw new RestClientException("Invalid answer of the PIM server: " + e.getMessage(), e);
        }
    }

    private static String body(UniformInterfaceException e) {
        try {
            return e.getResponse().getEntity(String.class);
        } catch (RuntimeException ex) {
            return "";
        }
    }
}
