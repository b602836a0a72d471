// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.enumeration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An enumeration of the PIM server (e.g. Enum.Language) with its entries.
 */
public class Enumeration implements Iterable<EnumerationEntry> {

    private final String identifier;

    private final List<EnumerationEntry> entries = new ArrayList<EnumerationEntry>();

    Enumeration(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    void add(EnumerationEntry entry) {
        entries.add(entry);
    }

    @Override
    public Iterator<EnumerationEntry> iterator() {
        return entries.iterator();
    }
}
