// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client;

/**
 * A failed request to the PIM server.
 */
public class RestClientException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RestClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public RestClientException(String message) {
        super(message);
    }
}
