// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

import com.heiler.pim.webservice.client.internal.Json;
import com.sun.jersey.api.client.WebResource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes a table of entity items (root entity items, or sub-entity items of a root entity).
 */
public class ListWriteRequest {

    private final WebResource resource;

    public ListWriteRequest(WebResource resource) {
        this.resource = resource;
    }

    public WriteProtocol writeEntityItemTable(EntityItemTable table) {
        return write(null, table);
    }

    public WriteProtocol writeSubEntityItemTable(String rootEntity, EntityItemTable table) {
        return write(rootEntity, table);
    }

    private WriteProtocol write(String rootEntity, EntityItemTable table) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        if (rootEntity != null) {
            body.put("rootEntity", rootEntity);
        }
        body.put("table", table.toJson());
        return WriteProtocol.fromJson(Json.post(resource, "list/write", body));
    }
}
