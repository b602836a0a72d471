// Stands in for the PIM web service client library (com.heiler.pim.webservice.client): only what the PIM connector calls.
package com.heiler.pim.webservice.client.internal;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import java.util.Locale;

/**
 * Sends the locale of the client as the Accept-Language of every request, so the server answers labels in that
 * language.
 */
public class LocaleFilter extends ClientFilter {

    private final Locale locale;

    public LocaleFilter(Locale locale) {
        this.locale = locale;
    }

    @Override
    public ClientResponse handle(ClientRequest request) throws ClientHandlerException {
        if (locale != null && !request.getHeaders().containsKey("Accept-Language")) {
            request.getHeaders().putSingle("Accept-Language", locale.toLanguageTag());
        }
        return getNext().handle(request);
    }
}
