// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.media;

import com.heiler.pim.webservice.client.RestClientException;
import com.heiler.pim.webservice.client.internal.Json;
import com.sun.jersey.api.client.WebResource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Media asset requests of the PIM server.
 */
public class MediaRequest {

    private final WebResource resource;

    public MediaRequest(WebResource resource) {
        this.resource = resource;
    }

    /**
     * The URL of the file of a media asset in the given quality (e.g. originalimage).
     */
    public URL getMediaAssetLocation(String mediaAssetId, String quality) {
        Object json = Json.get(resource, "media/location", "id", mediaAssetId, "quality", quality);
        Object url = json instanceof Map ? ((Map<?, ?>) json).get("url") : null;
        if (url == null) {
            throw new RestClientException("No location for media asset " + mediaAssetId + " in quality " + quality);
        }
        try {
            return new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new RestClientException("Invalid location for media asset " + mediaAssetId + ": " + url, e);
        }
    }
}
