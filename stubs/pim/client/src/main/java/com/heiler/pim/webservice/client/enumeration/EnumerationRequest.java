// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.enumeration;

import com.heiler.pim.webservice.client.RestClientException;
import com.heiler.pim.webservice.client.internal.Json;
import com.sun.jersey.api.client.WebResource;

import java.util.List;
import java.util.Map;

/**
 * Reads enumerations of the PIM server.
 */
public class EnumerationRequest {

    private final WebResource resource;

    public EnumerationRequest(WebResource resource) {
        this.resource = resource;
    }

    @SuppressWarnings("unchecked")
    public Enumeration getEnumeration(String identifier) {
        Object json = Json.get(resource, "enumeration", "identifier", identifier);
        if (!(json instanceof Map)) {
            throw new RestClientException("Unknown enumeration " + identifier);
        }
        Map<String, Object> map = (Map<String, Object>) json;
        Enumeration result = new Enumeration(identifier);
        if (map.get("entries") instanceof List) {
            for (Object entry : (List<Object>) map.get("entries")) {
                Map<String, Object> jsonEntry = (Map<String, Object>) entry;
                result.add(new EnumerationEntry(jsonEntry.get("key"), (String) jsonEntry.get("label"),
                        (String) jsonEntry.get("externalCode")));
            }
        }
        return result;
    }
}
