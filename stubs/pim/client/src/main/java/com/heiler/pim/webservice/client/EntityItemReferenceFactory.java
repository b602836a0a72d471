// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client;

/**
 * Creates references to entity items by their identifier.
 */
public final class EntityItemReferenceFactory {

    private EntityItemReferenceFactory() {
    }

    public static EntityItemReference createByIdentifier(String identifier) {
        return new EntityItemReference(identifier, null);
    }

    public static EntityItemReference createByIdentifier(String identifier, EntityItemReference container) {
        return new EntityItemReference(identifier, container);
    }
}
