// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.enumeration;

/**
 * An entry of an enumeration: its key, label and external code.
 */
public class EnumerationEntry {

    private final Object key;

    private final String label;

    private final String externalCode;

    EnumerationEntry(Object key, String label, String externalCode) {
        this.key = key;
        this.label = label;
        this.externalCode = externalCode;
    }

    public Object getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getExternalCode() {
        return externalCode;
    }
}
