// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An entity of the PIM repository with its sub-entities and qualifiers.
 */
public class RepositoryEntity {

    private String identifier;

    private final List<RepositoryEntity> entities = new ArrayList<RepositoryEntity>();

    private final List<RepositoryQualifier> qualifiers = new ArrayList<RepositoryQualifier>();

    public String getIdentifier() {
        return identifier;
    }

    public List<RepositoryEntity> getEntities() {
        return entities;
    }

    public List<RepositoryQualifier> getQualifiers() {
        return qualifiers;
    }

    @SuppressWarnings("unchecked")
    static RepositoryEntity fromJson(Object json) {
        Map<String, Object> map = (Map<String, Object>) json;
        RepositoryEntity result = new RepositoryEntity();
        result.identifier = (String) map.get("identifier");
        if (map.get("entities") instanceof List) {
            for (Object entity : (List<Object>) map.get("entities")) {
                result.entities.add(fromJson(entity));
            }
        }
        if (map.get("qualifiers") instanceof List) {
            for (Object qualifier : (List<Object>) map.get("qualifiers")) {
                result.qualifiers.add(RepositoryQualifier.fromJson(qualifier));
            }
        }
        return result;
    }
}
