// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.meta;

import com.heiler.pim.webservice.client.RestClientException;
import com.heiler.pim.webservice.client.internal.Json;
import com.sun.jersey.api.client.WebResource;

/**
 * Reads the repository model of the PIM server. Unknown entities, fields and qualifiers end in a
 * RestClientException.
 */
public class MetaRequest {

    private final WebResource resource;

    public MetaRequest(WebResource resource) {
        this.resource = resource;
    }

    public RepositoryEntity getRootEntity(String entity) {
        return RepositoryEntity.fromJson(found(Json.get(resource, "meta/entity", "entity", entity), entity));
    }

    public RepositoryEntity getSubEntity(String entity, String subEntity) {
        return RepositoryEntity.fromJson(found(Json.get(resource, "meta/entity", "entity", entity, "subEntity", subEntity), subEntity));
    }

    public RepositoryField getField(String entity, String field) {
        return RepositoryField.fromJson(found(Json.get(resource, "meta/field", "entity", entity, "field", field), field));
    }

    public RepositoryField getField(String entity, String subEntity, String field) {
        return RepositoryField.fromJson(found(Json.get(resource, "meta/field", "entity", entity, "subEntity", subEntity, "field", field), field));
    }

    public RepositoryQualifier getQualifier(String entity, String subEntity, String qualifier) {
        return RepositoryQualifier.fromJson(found(Json.get(resource, "meta/qualifier", "entity", entity, "subEntity", subEntity,
                "qualifier", qualifier), qualifier));
    }

    private static Object found(Object json, String name) {
        if (json == null) {
            throw new RestClientException("Unknown repository element " + name);
        }
        return json;
    }
}
