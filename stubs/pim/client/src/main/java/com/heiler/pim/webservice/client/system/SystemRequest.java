// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.system;

import com.heiler.pim.webservice.client.internal.Json;
import com.sun.jersey.api.client.WebResource;

/**
 * System requests of the PIM web service.
 */
public class SystemRequest {

    private final WebResource resource;

    public SystemRequest(WebResource resource) {
        this.resource = resource;
    }

    /**
     * Checks the credentials of the client; throws RestClientException when the server refuses them.
     */
    public void authenticate() {
        Json.get(resource, "system/authenticate");
    }
}
