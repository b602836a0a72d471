// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client;

import com.heiler.pim.webservice.client.enumeration.EnumerationRequest;
import com.heiler.pim.webservice.client.list.ListInfoRequest;
import com.heiler.pim.webservice.client.list.ListReadRequest;
import com.heiler.pim.webservice.client.list.ListWriteRequest;
import com.heiler.pim.webservice.client.media.MediaRequest;
import com.heiler.pim.webservice.client.meta.MetaRequest;
import com.heiler.pim.webservice.client.system.SystemRequest;
import com.sun.jersey.api.client.WebResource;

/**
 * Client of the PIM web service. All requests go through {@link #webResource}, the base resource of the service
 * (its URI ends with the version segment, e.g. http://host:port/rest/V1.0) with its filters.
 */
public class RestClient {

    private WebResource webResource;

    public RestClient() {
    }

    public ListReadRequest createListReadRequest() {
        return new ListReadRequest(webResource);
    }

    public ListWriteRequest createListWriteRequest() {
        return new ListWriteRequest(webResource);
    }

    public ListInfoRequest createListInfoRequest() {
        return new ListInfoRequest(webResource);
    }

    public MetaRequest createMetaRequest() {
        return new MetaRequest(webResource);
    }

    public EnumerationRequest createEnumerationRequest() {
        return new EnumerationRequest(webResource);
    }

    public MediaRequest createMediaRequest() {
        return new MediaRequest(webResource);
    }

    public SystemRequest createSystemRequest() {
        return new SystemRequest(webResource);
    }
}
