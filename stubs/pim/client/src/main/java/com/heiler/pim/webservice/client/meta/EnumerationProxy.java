// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.meta;

/**
 * Names the enumeration that holds the values of a qualifier, e.g. "Enum.Language".
 */
public class EnumerationProxy {

    private final String identifier;

    EnumerationProxy(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
