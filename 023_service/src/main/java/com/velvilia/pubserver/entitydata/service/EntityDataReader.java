package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Consumes;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Reads a request body declared as the interface {@link EntityData} (the connector write
 * resources): the XML root element, e.g. {@code <dat:text>}, selects the concrete class among
 * those the interface names.
 */
@Provider
@Consumes(MediaType.APPLICATION_XML)
public class EntityDataReader implements MessageBodyReader<EntityData> {

  private static JAXBContext context;

  @Override
  public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
    return type == EntityData.class;
  }

  @Override
  public EntityData readFrom(Class<EntityData> type, Type genericType, Annotation[] annotations,
      MediaType mediaType, MultivaluedMap<String, String> httpHeaders, InputStream entityStream) {
    try {
      if (context == null) {
        context = JAXBContext.newInstance(EntityData.class.getAnnotation(XmlSeeAlso.class).value());
      }
      return (EntityData) context.createUnmarshaller().unmarshal(entityStream);
    } catch (JAXBException | ClassCastException e) {
      throw new WebApplicationException(e, 400);
    }
  }
}
