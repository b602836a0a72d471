// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

/**
 * A parameter of a report and whether it must be given.
 */
public class ReportParameterInfo {

    private final String identifier;

    private final boolean mandatory;

    ReportParameterInfo(String identifier, boolean mandatory) {
        this.identifier = identifier;
        this.mandatory = mandatory;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean getMandatory() {
        return mandatory;
    }
}
