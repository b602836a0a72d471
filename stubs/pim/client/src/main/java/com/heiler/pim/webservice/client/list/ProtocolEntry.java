// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.list;

/**
 * A message of a write protocol.
 */
public class ProtocolEntry {

    public enum Severity {
        INFO, WARNING, ERROR
    }

    private final Severity severity;

    private final String message;

    ProtocolEntry(Severity severity, String message) {
        this.severity = severity;
        this.message = message;
    }

    public Severity getSeverity() {
        return severity;
    }

    public String getMessage() {
        return message;
    }
}
