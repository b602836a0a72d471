/*
 * JAX-RS uses this reader for a JSON body only when the declared parameter type is JAXBElement
 * with a type argument. readFrom takes the first type argument T, asks the injected Providers for
 * the reader of T for the same media type, and reads the stream with it. It then wraps the value
 * under a QName with no namespace made from T's whole simple name lowercased, so a type named
 * PlanItem gets the name planitem, not planItem.
 */
package com.velvilia.pubserver.webservice.planner.resource.utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.ws.rs.Consumes;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.Providers;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Reads a JSON body into the {@code JAXBElement<T>} that resource methods take: the value is read by
 * the JSON reader of T and wrapped under the lowercase simple name of T.
 */
@Provider
@Consumes(MediaType.APPLICATION_JSON)
public class JaxbElementJsonReader implements MessageBodyReader<JAXBElement<?>>
{
    @Context
    private Providers providers;

    @Override
    public boolean isReadable(final Class<?> type, final Type genericType, final Annotation[] annotations, final MediaType mediaType)
    {
        // The generic type must be parameterized, because readFrom casts it to reach the type
        // argument; a raw JAXBElement is left to other readers.
        return type == JAXBElement.class && genericType instanceof ParameterizedType;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public JAXBElement<?> readFrom(final Class<JAXBElement<?>> type, final Type genericType, final Annotation[] annotations,
            final MediaType mediaType, final MultivaluedMap<String, String> httpHeaders, final InputStream entityStream) throws IOException
    {
        // The type argument must be a plain class for this cast to hold.
        final Class valueType = (Class) ((ParameterizedType) genericType).getActualTypeArguments()[0];
        final Object value = providers.getMessageBodyReader(valueType, valueType, annotations, mediaType)
                .readFrom(valueType, valueType, annotations, mediaType, httpHeaders, entityStream);
        return new JAXBElement(new QName(valueType.getSimpleName().toLowerCase()), valueType, value);
    }
}
