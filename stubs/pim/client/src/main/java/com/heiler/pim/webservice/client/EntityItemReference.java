// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reference to an entity item of the PIM server, by its id or by its identifier (within a container item).
 */
public class EntityItemReference {

    private String id;

    private String label;

    private String identifier;

    private EntityItemReference container;

    public EntityItemReference(String id) {
        this.id = id;
    }

    EntityItemReference(String identifier, EntityItemReference container) {
        this.identifier = identifier;
        this.container = container;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getIdentifier() {
        return identifier;
    }

    public EntityItemReference getContainer() {
        return container;
    }

    /**
     * The JSON form sent to the server.
     */
    public Map<String, Object> toJson() {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (id != null) {
            result.put("id", id);
        }
        if (label != null) {
            result.put("label", label);
        }
        if (identifier != null) {
            result.put("identifier", identifier);
        }
        if (container != null) {
            result.put("container", container.toJson());
        }
        return result;
    }

    /**
     * Reads a reference from its JSON form, or null.
     */
    @SuppressWarnings("unchecked")
    public static EntityItemReference fromJson(Object json) {
        if (!(json instanceof Map)) {
            return null;
        }
        Map<String, Object> map = (Map<String, Object>) json;
        EntityItemReference result = new EntityItemReference(map.get("id") == null ? null : map.get("id").toString());
        result.label = (String) map.get("label");
        result.identifier = (String) map.get("identifier");
        result.container = fromJson(map.get("container"));
        return result;
    }

    @Override
    public String toString() {
        return id != null ? id : identifier;
    }
}
