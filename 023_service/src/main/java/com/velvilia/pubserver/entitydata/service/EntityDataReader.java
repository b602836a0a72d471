package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.json.Json;
import javax.json.JsonObject;
import javax.ws.rs.Consumes;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.Providers;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Reads a request body declared as the interface {@link EntityData} (the connector write
 * resources): the XML root element, e.g. {@code <dat:text>}, selects the concrete class among
 * those the interface names. A JSON body names it the same way, as the one key of the object that
 * holds the item, e.g. {@code {"text":{...}}}.
 */
@Provider
@Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
public class EntityDataReader implements MessageBodyReader<EntityData> {

  // Shared by all instances and built on the first XML request from the classes that EntityData
  // lists in @XmlSeeAlso.
  private static JAXBContext context;

  // Injected by the JAX-RS runtime. It is used to look up the JSON reader of the concrete class
  // that a key selects.
  @Context
  private Providers providers;

  @Override
  public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
    return type == EntityData.class;
  }

  @Override
  public EntityData readFrom(Class<EntityData> type, Type genericType, Annotation[] annotations,
      MediaType mediaType, MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException {
    // Any other consumed type, such as XML, goes to JAXB below.
    if (MediaType.APPLICATION_JSON_TYPE.isCompatible(mediaType)) {
      JsonObject body = Json.createReader(entityStream).readObject();
      // EntityData must carry @XmlSeeAlso, and each listed class must carry @XmlRootElement.
      // Without them, getAnnotation returns null.
      for (Class<?> c : EntityData.class.getAnnotation(XmlSeeAlso.class).value()) {
        // The name must be set explicitly. Otherwise it reads "##default" and no JSON key matches
        // it.
        String name = c.getAnnotation(XmlRootElement.class).name();
        // The object must have exactly one key. An empty object or one with extra keys matches no
        // class and ends in 400.
        if (body.size() == 1 && body.containsKey(name)) {
          MessageBodyReader reader = providers.getMessageBodyReader(c, c, annotations, mediaType);
          // The inner object is written back to UTF-8 JSON, so the concrete reader sees the item
          // without its wrapper.
          return (EntityData) reader.readFrom(c, c, annotations, mediaType, httpHeaders,
              new ByteArrayInputStream(body.get(name).toString().getBytes(StandardCharsets.UTF_8)));
        }
      }
      // No listed root element name matched the single key.
      throw new WebApplicationException(400);
    }
    try {
      if (context == null) {
        context = JAXBContext.newInstance(EntityData.class.getAnnotation(XmlSeeAlso.class).value());
      }
      // A root that unmarshals to something other than EntityData also becomes a 400.
      return (EntityData) context.createUnmarshaller().unmarshal(entityStream);
    } catch (JAXBException | ClassCastException e) {
      throw new WebApplicationException(e, 400);
    }
  }
}
