package com.velvilia.pubserver.util;

import com.sun.jersey.api.json.JSONConfiguration;
import com.sun.jersey.api.json.JSONJAXBContext;
import com.sun.jersey.api.json.JSONMarshaller;
import com.sun.jersey.api.json.JSONUnmarshaller;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtils {
  private JsonUtils() {
  }

  private static final Logger logger = LoggerFactory.getLogger(JsonUtils.class);

  /**
   * One map holds both plain and JSON contexts, keyed by class hash codes. Concurrent access may
   * build the same context twice, and the later put simply replaces the earlier one.
   */
  private static final Map<String, JAXBContext> jaxbContextCache = new ConcurrentHashMap<>();
  private static final long jaxbContextCacheDuration = 3600 * 1000L; // 1 Hour
  private static final AtomicLong jaxbContextCacheLastCleanup = new AtomicLong();

  /**
   * The key depends on list order: [A, B] and [B, A] give different keys and separate contexts.
   * Example: hash codes 11 and 22 give "11 22 ".
   */
  private static String getJaxbContextKey(final ArrayList<Class<?>> classes) {
    StringBuilder sb = new StringBuilder();
    for (Class<?> c : classes) {
      sb.append(c.hashCode()).append(' ');
    }
    return sb.toString();
  }

  private static JAXBContext getJaxbContext(final ArrayList<Class<?>> classes) throws JAXBException {
    JAXBContext context;
    String key = getJaxbContextKey(classes);
    if ((context = jaxbContextCache.get(key)) == null) {
      // Only a cache miss triggers the hourly check, and it then drops every cached context at
      // once. The last-cleanup time starts at 0, so the first miss always clears the cache.
      if (jaxbContextCacheLastCleanup.get() + jaxbContextCacheDuration < System.currentTimeMillis()) {
        jaxbContextCache.clear();
        jaxbContextCacheLastCleanup.set(System.currentTimeMillis());
      }
      context = JAXBContext.newInstance(classes.toArray(new Class[]{}));
      jaxbContextCache.put(key, context);
    }
    return context;
  }

  private static void removeJaxbContext(final ArrayList<Class<?>> classes) {
    logger.debug("removeJaxbContext: {}", classes);
    jaxbContextCache.remove(getJaxbContextKey(classes));
  }

  /**
   * Helper method JSON/Java object
   *
   * @param serializable the object that should be transferred
   * @param types        any class should be supported by transformation but is not part of the returning object hierarchy
   * @return JSON String
   */
  public static String objectToJson(final Serializable serializable, final Class<?>... types) {
    return objectToJsonWriter(serializable, types).toString();
  }

  private static StringWriter objectToJsonWriter(final Serializable serializable, final Class<?>[] types) {
    StringWriter stringWriter = new StringWriter();
    if (serializable != null) {
      // The object's own class is added last, after the extra types, which keeps its key in line
      // with objectFromJson for the same class list.
      ArrayList<Class<?>> classes = new ArrayList<>(Arrays.asList(types));
      classes.add(serializable.getClass());
      try {
        JSONJAXBContext context = getJsonJaxbContext(classes);
        JSONMarshaller marshaller = context.createJSONMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        marshaller.marshallToJSON(serializable, stringWriter);
      } catch (JAXBException e) {
        logger.warn("Failed to serialize to JSON. JSONJAXBContext cache will be cleaned. Classes={}. {}", classes, e);
        removeJaxbContext(classes);
      }
    }
    // Yields an empty string both for a null object and after a failed marshal.
    return stringWriter;
  }

  // JSON contexts share the cache with the plain JAXB contexts, under a ".json" suffixed key
  private static JSONJAXBContext getJsonJaxbContext(final ArrayList<Class<?>> classes) throws JAXBException {
    JSONJAXBContext context;
    String key = getJaxbContextKey(classes) + ".json";
    // The cast holds because only this method stores under keys ending in ".json".
    if ((context = (JSONJAXBContext) jaxbContextCache.get(key)) == null) {
      if (jaxbContextCacheLastCleanup.get() + jaxbContextCacheDuration < System.currentTimeMillis()) {
        jaxbContextCache.clear();
        jaxbContextCacheLastCleanup.set(System.currentTimeMillis());
      }
      // With root unwrapping, the JSON has no outer root-name wrapper. Output is indented for
      // readability.
      context = new JSONJAXBContext(JSONConfiguration.natural().humanReadableFormatting(true).rootUnwrapping(true).build(), classes.toArray(new Class[]{}));
      jaxbContextCache.put(key, context);
    }
    return context;
  }

  /**
   * Helper method JSON String / Java object
   *
   * @param jsonstring the object that should be transferred
   * @param clazz      the class of the target object
   * @param types      further classes that might be referenced by the serialized object
   * @return deserialized object, or null if the JSON string cannot be transformed to an object
   */
  public static <T> T objectFromJson(final String jsonstring, final Class<T> clazz, final Class<?>... types) throws JAXBException {
    return objectFromJson(new StringReader(jsonstring), clazz, types);
  }

  /**
   * Helper method JSON Bytearray / Java object
   *
   * @param bytes the object that should be transferred
   * @param clazz the class of the target object
   * @param types further classes that might be referenced by the serialized object
   * @return deserialized object, or null if the JSON bytes cannot be transformed to an object
   */
  public static <T> T objectFromJson(final byte[] bytes, final Class<T> clazz, final Class<?>... types) throws JAXBException {
    // The bytes are decoded with the platform default charset.
    return objectFromJson(new InputStreamReader(new ByteArrayInputStream(bytes)), clazz, types);
  }

  /**
   * Helper method JSON Reader / Java object
   *
   * @param reader the object that should be transferred (note that reader will not be closed after this action)
   * @param clazz  the class of the target object
   * @param types  further classes that might be referenced by the serialized object
   * @return deserialized object, or null if the JSON source cannot be transformed to an object
   */
  public static <T> T objectFromJson(final Reader reader, final Class<T> clazz, final Class<?>... types) throws JAXBException {
    // The target class goes last, matching the key order used when serializing the same type.
    ArrayList<Class<?>> classes = new ArrayList<>();
    if (types != null) {
      classes.addAll(Arrays.asList(types));
    }
    classes.add(clazz);
    JSONUnmarshaller unmarshaller;
    T ref = null;
    try {
      JSONJAXBContext context = getJsonJaxbContext(classes);
      unmarshaller = context.createJSONUnmarshaller();
      // JAXB failures are logged and turned into a null result instead of being thrown to the
      // caller.
      ref = unmarshaller.unmarshalFromJSON(reader, clazz);
    } catch (JAXBException e) {
      logger.warn("Failed to deserialize from JSON. JAXBContext cache will be cleaned. Classes={}. {}", classes, e);
      removeJaxbContext(classes);
    }
    return ref;
  }

}
