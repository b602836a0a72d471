package com.velvilia.pubserver.comet.util;

import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometIndex;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.plugin.PluginMethod;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

/**
 * Collection of utility methods for handling configuration elements in the CMS.
 */
public class ConfigUtils {
  private ConfigUtils() {
  }

  /**
   * Create a new config for a comet element and write the specified entity to it. The path is not calculated from the
   * entity, so the config is named after the entity class. Calls
   * {@link #newPluginConfig(Class, int, String, String, boolean)} with the (project relative) project root.
   * 
   * @param clazz the class of the entity to create
   * @param id the id attribute for the new entity
   * @param userName the username to log in as
   * @return created config object
   * @throws CometException if config cannot be created
   */
  public static PluginConfigDataHandler newPluginConfigNoPath(Class<? extends CometEntity> clazz, int id, String userName) throws CometException {
    // The project root of the class is still used as the properties path even though no file name
    // is added to it.
    return newPluginConfig(clazz, id, userName, PathUtils.getProjectRelativeContainerRoot(clazz), false);
  }

  /**
   * Create a new config for a comet element and write the specified entity to it. The path of the config will include
   * the root dir of the respective project. Calls {@link #newPluginConfig(Class, int, String, String)} with the
   * (project relative) project root.
   * 
   * @param clazz the class of the entity to create
   * @param id the id attribute for the new entity
   * @param userName the username to log in as
   * @return created config object
   * @throws CometException if config cannot be created
   */
  public static PluginConfigDataHandler newPluginConfig(Class<? extends CometEntity> clazz, int id, String userName) throws CometException {
    return newPluginConfig(clazz, id, userName, PathUtils.getProjectRelativeContainerRoot(clazz));
  }

  /**
   * Create a new config for a comet element and write the specified entity to it. The path of the config will include
   * the specified root dir (e.g. 'TestProject/foo/bar/CometTransformation1.xml').
   * 
   * @param clazz the class of the entity to create
   * @param id the id attribute for the new entity
   * @param userName the username to log in as
   * @param projectRoot the destination of the config
   * @return created config object
   * @throws CometException if config cannot be created
   */
  public static PluginConfigDataHandler newPluginConfig(Class<? extends CometEntity> clazz, int id, String userName, String projectRoot) throws CometException {
    return newPluginConfig(clazz, id, userName, projectRoot, true);
  }

  /**
   * Create a new config for a comet element and write the specified entity to it. The path of the config will include
   * the specified root dir (e.g. 'TestProject/foo/bar/CometTransformation1.xml').
   * 
   * @param clazz the class of the entity to create
   * @param id the id attribute for the new entity
   * @param userName the username to log in as
   * @param projectRoot the destination of the config
   * @param calculatePath if true, the entity's repository file name is used as config name and appended to the path,
   *          otherwise the config is named after the class and only the root dir is used as path
   * @return created config object
   * @throws CometException if config cannot be created
   */
  public static PluginConfigDataHandler newPluginConfig(Class<? extends CometEntity> clazz, int id, String userName, String projectRoot, boolean calculatePath)
      throws CometException {
    PluginConfigDataHandler result = null;
    try {
      result = new PluginConfigDataHandler(clazz);
      // Class.newInstance requires a public no-argument constructor. A checked exception from the
      // constructor is not caught here, so it can reach the caller unwrapped.
      CometEntity entity = clazz.newInstance();
      entity.setId(id);

      PluginConfig config = new PluginConfig();
      config.setCustomConfig(entity);
      String name = clazz.getSimpleName();
      if (calculatePath) {
        // Only a CometIndex name carries the project root as a prefix; other entities are named by
        // their repository file name alone.
        if (clazz == CometIndex.class) {
          name = projectRoot + entity.getRepositoryFilename();
        } else {
          name = entity.getRepositoryFilename();
        }
      }
      config.setType(clazz.getSimpleName());
      config.setName(name);

      result.writeConfig(config);

      // The properties path is projectRoot plus the repository file name. With calculatePath false
      // it is the root alone, for example "TestProject/" rather than
      // "TestProject/CometTransformation1.xml".
      result.setProperties(PluginConfigDataHandler.createDefaultProperties(userName, projectRoot
          + (calculatePath ? entity.getRepositoryFilename() : "")));
      result.getProperties().setName(entity.getEntityLabel());
      result.getProperties().setType(clazz.getSimpleName());
    } catch (RuntimeException | IllegalAccessException | InstantiationException e) {
      throw new CometException(ConfigUtils.class, "Unable to create PluginConfig with custom class '"
          + clazz + "'", e);
    }
    return result;
  }

  /**
   * Get the {@link CometEntity} embedded in the specified config container.
   * 
   * @param container the container to read the entity from
   * @param clazz the class of the entity to get
   * @return the embedded entity. If the entity cannot be read from the container's config (possibly due to a schema
   *         change), the container's data is re-written with the entity class set and the entity is read again.
   * @throws CometException if an unrecoverable error occurs
   */
  public static <T extends CometEntity> T getEmbeddedEntity(PluginConfigDataHandler container, Class<T> clazz) throws CometException {
    return getEmbeddedEntity(container, clazz, true);
  }

  /**
   * Get the {@link CometEntity} embedded in the specified config container.
   * 
   * @param container the container to read the entity from
   * @param clazz the class of the entity to get
   * @param failsafe set this to true if in case of read problems, the complete container data should be re-written to
   *          make it readable
   * @return the embedded entity. If the entity cannot be read from the container's config (possibly due to a schema
   *         change) and failsafe is set, the container's data is re-written with the entity class set and the entity is
   *         read again.
   * @throws CometException if an unrecoverable error occurs
   */
  @SuppressWarnings("unchecked")
  private static <T extends CometEntity> T getEmbeddedEntity(PluginConfigDataHandler container, Class<T> clazz, boolean failsafe)
      throws CometException {
    try {
      T result = null;
      if (container == null) {
        return null;
      }
      PluginConfig config = container.readConfig();
      if (config != null) {
        result = config.getCustomConfig(clazz);
        // The config is written back right after reading it. addOrUpdateDependency,
        // dependencyExists and removeDependency follow the same read-then-write pattern before
        // working on the objects they read.
        container.writeConfig(config);
      }
      // The failsafe retry runs once only: the recursive call passes false, so a second failure
      // returns null and does not loop.
      if (result == null && failsafe) {
        // if config cannot be loaded (possibly due to schema version mismatch),
        // re-write the data with the custom class set and read the entity again
        byte[] data = container.readData();
        container.setCustomClass(clazz);
        container.writeData(data);
        return getEmbeddedEntity(container, clazz, false);
      }
      // Also reached when config is null and failsafe is false; the custom class is still set and
      // null is returned.
      container.setCustomClass(clazz);
      return result;
    } catch (CometException e) {
      throw e;
    } catch (RuntimeException | JAXBException e) {
      throw new CometException(ConfigUtils.class, "Unable to get embedded config with custom class '"
          + clazz + "'", e);
    }
  }

  /**
   * add the specified {@link CometEntity} to the config of the specified container.
   * 
   * @param container the container to read the entity from
   * @param entity the entity to set in the container
   * @throws CometException thrown in case of a problem
   */
  public static <T extends CometEntity> void setEmbeddedEntity(PluginConfigDataHandler container, T entity)
      throws CometException {
    try {
      container.setCustomClass(entity.getClass());
      PluginConfig config = container.readConfig();
      config.setCustomConfig(entity);
      container.setSource(PluginConfigDataHandler.SourceType.CONFIG);
    } catch (Exception e) {
      throw new CometException(ConfigUtils.class, "Unable to set embedded config '" + entity + "'", e);
    }
  }

  /**
   * Add the specified dependency to the specified config container.
   * 
   * @param container the container to add the dependency to
   * @param uri name of the dependency (e.g. full file path)
   * @param restriction the dependency restriction
   * @return true if the dependency was added, false if updated
   * @throws CometException if dependency can not be added
   */
  public static boolean addOrUpdateDependency(PluginConfigDataHandler container, String uri, PluginConfigDependencyRestriction restriction)
      throws CometException {
    try {
      PluginConfig config = container.readConfig();
      PluginConfig.Dependencies dependencies = config.getDependencies();
      // Written back before the dependency list is changed. A later change to the list is only
      // persisted if the handler keeps hold of this config object; the shown code does not show
      // that happen.
      container.writeConfig(config);
      for (PluginConfig.Dependencies.PluginDependency dependency : dependencies.getPluginDependency()) {
        // getName() must not be null, or this throws NullPointerException, which the JAXBException
        // catch does not handle. Only the first matching entry is updated.
        if (dependency.getName().equals(uri)) {
          dependency.setRestriction(restriction);
          return false;
        }
      }
      PluginConfig.Dependencies.PluginDependency newDependency = new PluginConfig.Dependencies.PluginDependency();
      newDependency.setName(uri);
      newDependency.setRestriction(restriction);
      dependencies.getPluginDependency().add(newDependency);
      return true;
    } catch (JAXBException e) {
      throw new CometException(ConfigUtils.class, "Unable to add or update dependency '" + uri + "', '"
          + restriction + "'", e);
    }
  }

  /**
   * Check if the specified dependency exists
   * 
   * @param container the container to check for the dependency
   * @param uri name of the dependency (e.g. full file path)
   * @return true if the dependency exists
   * @throws CometException if the dependencies can not be read
   */
  public static boolean dependencyExists(PluginConfigDataHandler container, String uri) throws CometException {
    try {
      PluginConfig config = container.readConfig();
      PluginConfig.Dependencies dependencies = config.getDependencies();
      container.writeConfig(config);
      for (PluginConfig.Dependencies.PluginDependency dependency : dependencies.getPluginDependency()) {
        if (dependency.getName().equals(uri)) {
          return true;
        }
      }
    } catch (JAXBException e) {
      throw new CometException(ConfigUtils.class, "Unable to check for dependency '" + uri + "'", e);
    }
    return false;
  }

  /**
   * Add a given element to a index.
   * 
   * @param indexContainer the container containing the index
   * @param uri the path of the destination object
   * @param label the display name of the object being moved
   * @param restriction the dependency restriction
   * @throws CometException if dependency/ config entry for {@link CometIndex} cannot be added/updated
   */
  public static void addToIndex(PluginConfigDataHandler indexContainer, String uri, String label, PluginConfigDependencyRestriction restriction)
      throws CometException {
    CometIndex index = getEmbeddedEntity(indexContainer, CometIndex.class);
    if (index != null) {
      // The dependency is added before the index entry. If addOrUpdateDependency throws, the index
      // entry is never changed.
      addOrUpdateDependency(indexContainer, uri, restriction);
      index.addOrUpdateEntry(label, uri);
    }
  }

  /**
   * Remove a given element from a index.
   * 
   * @param indexContainer the container containing the index
   * @param uri the path of the destination object
   * @throws CometException if dependency/ config entry for {@link CometIndex} cannot be removed
   */
  public static void removeFromIndex(PluginConfigDataHandler indexContainer, String uri) throws CometException {
    CometIndex index = getEmbeddedEntity(indexContainer, CometIndex.class);
    if (index != null) {
      // Order mirrors addToIndex: the dependency is removed first, then the index entry.
      removeDependency(indexContainer, uri);
      index.removeEntry(uri);
    }
  }

  /**
   * Remove the specified dependency from the specified config container.
   * 
   * @param container the container to remove the dependency from
   * @param uri name of the dependency (e.g. full file path)
   * @return true if the dependency existed and was removed
   * @throws CometException if dependency can not be removed
   */
  public static boolean removeDependency(PluginConfigDataHandler container, String uri) throws CometException {
    try {
      PluginConfig config = container.readConfig();
      PluginConfig.Dependencies dependencies = config.getDependencies();
      container.writeConfig(config);
      for (PluginConfig.Dependencies.PluginDependency dependency : dependencies.getPluginDependency()) {
        if (dependency.getName().equals(uri)) {
          // Removing from the list inside a for-each loop is safe only because the method returns
          // at once. If there are duplicate entries, only the first is removed.
          dependencies.getPluginDependency().remove(dependency);
          return true;
        }
      }
    } catch (JAXBException e) {
      throw new CometException(ConfigUtils.class, "Unable to remove dependency '" + uri + "'", e);
    }
    return false;
  }

  /**
   * Get a string representation of the provided classes (testing utility method to compare complex types).
   * 
   * @param classes the classes to process
   * @return a string representing the classes
   */
  public static String getClassesString(Class<?>[] classes) {
    return getClassesString(classes, "\n\t");
  }

  /**
   * Get a string representation of the provided classes (testing utility method to compare complex types).
   * 
   * @param classes the classes to process
   * @param delimiter separator for classes
   * @return a string representing the classes
   */
  public static String getClassesString(Class<?>[] classes, String delimiter) {
    StringBuilder result = new StringBuilder();
    for (Class<?> clazz : classes) {
      // The delimiter is placed before each class, so the result starts with it. An empty array
      // gives "".
      result.append(delimiter + clazz);
    }
    return result.toString();
  }

  /**
   * Default values for String, primitive and wrapper class fields, used when creating object skeletons.
   */
  public static Map<Class<?>, Object> defaultPrimitiveValues = new HashMap<Class<?>, Object>();
  static {
    defaultPrimitiveValues.put(String.class, "A String");
    defaultPrimitiveValues.put(boolean.class, true);
    defaultPrimitiveValues.put(short.class, (short) 123);
    defaultPrimitiveValues.put(char.class, 'c');
    defaultPrimitiveValues.put(byte.class, (byte) 1);
    defaultPrimitiveValues.put(int.class, 1234567);
    defaultPrimitiveValues.put(long.class, 123456789L);
    // Wrapper keys hold the same values as their primitive twins, so a boxed field and a primitive
    // field get equal defaults.
    defaultPrimitiveValues.put(float.class, (float) Math.PI);
    defaultPrimitiveValues.put(double.class, 1.414213562373095);
    defaultPrimitiveValues.put(Boolean.class, true);
    defaultPrimitiveValues.put(Short.class, (short) 123);
    defaultPrimitiveValues.put(Character.class, 'c');
    defaultPrimitiveValues.put(Byte.class, (byte) 1);
    defaultPrimitiveValues.put(Integer.class, 1234567);
    defaultPrimitiveValues.put(Long.class, 123456789L);
    defaultPrimitiveValues.put(Float.class, (float) Math.PI);
    defaultPrimitiveValues.put(Double.class, 1.414213562373095);
  }

  /**
   * Assign default values to primitive fields. Used by {@link #assignValue} only.
   * 
   * @param object the object to assign default values to fields of
   * @param field the field to assign to
   * @return true if the field value could be assigned
   */
  private static boolean assignPrimitiveValue(Object object, Field field, Map<Class<?>, Object> defaultValues) {
    Class<?> type = field.getType();
    boolean result = true;
    try {
      // The lookup is by the field's exact declared type, so int and Integer each need their own
      // entry in the map. A type with no entry, or an entry mapped to null, returns false so
      // assignValue can try the next strategy.
      Object value = defaultValues.get(type);
      if (value != null) {
        // Throws IllegalArgumentException when the stored value cannot be assigned to the field's
        // type; that is caught below and counts as not assigned.
        field.set(object, value);
      } else {
        result = false;
      }
    } catch (IllegalArgumentException | IllegalAccessException e) {
      return false;
    }
    return result;
  }

  /**
   * Assign default values to List fields. Used by {@link #assignValue} only.
   * 
   * @param object the object to assign default values to fields of
   * @param field the field to assign to
   * @param usedClasses complex classes in the list are added to this list
   * @param callStack list containing all classes to be assigned
   * @return true if the field value could be assigned
   */
  private static boolean assignListValue(Object object, Field field, List<Class<?>> usedClasses, List<Class<?>> callStack,
      Map<Class<?>, Object> defaultValues) {
    try {
      if (!Utils.isList(field.getType())) {
        return false;
      }
      Type genericType = field.getGenericType();
      // Assumes the field is declared with a type argument, such as List<Foo>. A raw List makes
      // this cast throw ClassCastException, which is caught and reported as false.
      Type[] genericTypes = ((ParameterizedType) genericType).getActualTypeArguments();
      // The first type argument is read before the length check below, so that check never guards
      // this access.
      System.out.println("\tAdd elements to list of type " + genericTypes[0]);
      if (genericTypes.length > 0) {
        List<Object> list = new ArrayList<Object>();
        // Two elements are built, so the list holds more than one entry. A wildcard or nested
        // generic argument is not a Class, and the cast then fails into the catch as false.
        list.add(getObjectSkeleton((Class<?>) genericTypes[0], usedClasses, callStack, defaultValues));
        list.add(getObjectSkeleton((Class<?>) genericTypes[0], usedClasses, callStack, defaultValues));
        field.set(object, list);
      }
      return true;
    } catch (ClassCastException | IllegalArgumentException | IllegalAccessException e) {
      return false;
    }
  }

  /**
   * Assign default values to a complex objects. Used by {@link #assignValue} only.
   * 
   * @param object the object to assign default values to fields of
   * @param field the field to assign to
   * @param usedClasses complex classes used are added to this list
   * @param callStack list containing the current stack
   * @return true if the field value could be assigned
   */
  private static boolean assignComplexValue(Object object, Field field, List<Class<?>> usedClasses, List<Class<?>> callStack,
      Map<Class<?>, Object> defaultValues) {
    boolean pushed = false;
    try {
      System.out.println("\tAssign complex value to " + field.getName());
      // Cycle detection: if the field's type is already being built further up the stack, the
      // field is set to null instead of recursing, so a type that refers to itself ends after one
      // level.
      if (callStack.contains(field.getType())) {
        field.set(object, null);
        return true;
      }
      // The type is pushed here, and initializeObject also pushes the concrete class it builds, so
      // the same class may sit on the stack twice; List.remove drops one entry per call, which
      // keeps the pushes and pops balanced.
      callStack.add(field.getType());
      pushed = true;
      Object fieldValue = getObjectSkeleton(field.getType(), usedClasses, callStack, defaultValues);
      if (fieldValue != null) {
        if (!usedClasses.contains(field.getType())) {
          usedClasses.add(field.getType());
        }
        field.set(object, fieldValue);
        return true;
      }
    } catch (IllegalArgumentException | IllegalAccessException e) {
      return false;
    } finally {
      // Runs on every exit after the type was pushed, so the type is always popped again; the early
      // return for a cycle pushed nothing and pops nothing. A type seen twice side by side on one
      // object is therefore instantiated again each time.
      if (pushed) {
        callStack.remove(field.getType());
      }
    }
    return false;
  }

  /**
   * Assign default values to {@link Enum} fields. Used by {@link #assignValue} only.
   * 
   * @param object the object to assign default values to fields of
   * @param field the field to assign to
   * @param usedClasses enumeration classes used are added to this list
   * @return true if the field value could be assigned
   */
  private static boolean assignEnumValue(Object object, Field field, List<Class<?>> usedClasses) {
    try {
      System.out.println("\tAssign enum value to " + field.getName());
      Object[] enumeration = field.getType().getEnumConstants();
      if (enumeration == null) {
        return false;
      }
      usedClasses.add(field.getType());
      // Picks the constant at index 2 when the enum has at least three; with one constant 2 % 1 =
      // 0, with two constants 2 % 2 = 0, so a small enum falls back to its first constant. An enum
      // with no constants gives a zero divisor here and throws ArithmeticException, which is not
      // caught.
      field.set(object, enumeration[2 % enumeration.length]);
      return true;
    } catch (IllegalArgumentException | IllegalAccessException e) {
      return false;
    }
  }

  /**
   * Create an instance of the provided class such that all fields of the resulting object are initialized with a
   * non-null default value of their own class (recursively). Enumeration values are determined by index.
   * 
   * @param clazz the class to create a new object from
   * @return an object with all properties set to a non-zero value and all enumeration properties set to some defined
   *         value, null if the object cannot be created
   */
  public static <T> T getObjectSkeleton(Class<T> clazz) {
    try {
      T newObject = clazz.newInstance();
      return ConfigUtils.initializeObject(newObject, defaultPrimitiveValues);
    } catch (InstantiationException | IllegalAccessException e) {
      return null;
    }
  }

  /**
   * Create an instance of the provided class such that all fields of the resulting object are initialized with a
   * non-null default value of their own class (recursively).
   * 
   * @param clazz the class to create a new object from
   * @param defaultValues map of primitive classed and their corresponding default values
   * @return an object with all properties set to a non-zero value and all enumeration properties set to some defined
   *         value
   */
  public static <T> T getObjectSkeleton(Class<T> clazz, Map<Class<?>, Object> defaultValues) {
    try {
      T newObject = clazz.newInstance();
      return ConfigUtils.initializeObject(newObject, defaultValues);
    } catch (InstantiationException | IllegalAccessException e) {
      return null;
    }
  }

  /**
   * Create an instance of the provided class such that all fields of the resulting object are initialized with a
   * non-null default value of their own class (recursively).
   * 
   * @param clazz the class to create a new object from
   * @param defaultValues map of primitive classed and their corresponding default values
   * @param usedClasses complex classes used are added to this list
   * @return an object with all properties set to a non-zero value and all enumeration properties set to some defined
   *         value
   */
  public static <T> T getObjectSkeleton(Class<T> clazz, List<Class<?>> usedClasses, Map<Class<?>, Object> defaultValues) {
    try {
      T newObject = clazz.newInstance();
      return ConfigUtils.initializeObject(newObject, usedClasses, defaultValues);
    } catch (InstantiationException | IllegalAccessException e) {
      return null;
    }
  }

  /**
   * Create an instance of the provided class such that all fields of the resulting object are initialized with a
   * non-null default value of their own class (recursively).
   * 
   * @param clazz the class to create a new object from
   * @param defaultValues map of primitive classed and their corresponding default values
   * @param usedClasses complex classes used are added to this list
   * @param callStack list containing the current stack
   * @return an object with all properties set to a non-zero value and all enumeration properties set to some defined
   *         value
   */
  private static <T> T getObjectSkeleton(Class<T> clazz, List<Class<?>> usedClasses, List<Class<?>> callStack,
      Map<Class<?>, Object> defaultValues) {
    try {
      T newObject = clazz.newInstance();
      return ConfigUtils.initializeObject(newObject, usedClasses, callStack, defaultValues);
    } catch (InstantiationException | IllegalAccessException e) {
      return null;
    }
  }

  /**
   * Set all (accessible) fields of the object to some non-null value of its type. Enumerations are assigned by index.
   * 
   * @param target the object to initialize
   * @return the object with values assigned to fields
   */
  public static <T> T initializeObject(T target) {
    List<Class<?>> usedClasses = new ArrayList<Class<?>>();
    // The target's own class is listed first, so it is in the class list given to the config
    // handler even when it has no complex fields.
    usedClasses.add(target.getClass());
    return initializeObject(target, usedClasses, defaultPrimitiveValues);
  }

  /**
   * Set all (accessible) fields of the object to some non-null value of its type. Enumerations are assigned by index.
   * 
   * @param target the object to initialize
   * @param defaultValues map of primitive classed and their corresponding default values
   * @return the object with values assigned to fields
   */
  public static <T> T initializeObject(T target, Map<Class<?>, Object> defaultValues) {
    List<Class<?>> usedClasses = new ArrayList<Class<?>>();
    usedClasses.add(target.getClass());
    return initializeObject(target, usedClasses, defaultValues);
  }

  /**
   * Set all (accessible) fields of the object to some non-null value of its type. Enumerations are assigned by index.
   * 
   * @param target the object to initialize
   * @param defaultValues map of primitive classed and their corresponding default values
   * @param usedClasses complex classes used are added to this list
   * @return the object with values assigned to fields
   */
  public static <T> T initializeObject(T target, List<Class<?>> usedClasses, Map<Class<?>, Object> defaultValues) {
    List<Class<?>> callStack = new ArrayList<Class<?>>();
    return initializeObject(target, usedClasses, callStack, defaultValues);
  }

  /**
   * Assign a value to the provided field of the provided object.
   * 
   * @param field the field to set the value of
   * @param object the object containing the field
   * @param usedClasses complex types used are added to this list for later provisioning with a class loader
   * @param callStack list containing the current stack of objects being processed. {@link #initializeObject} adds every
   *          type it processes to this list for later use and cycle detection. Clients of this method should
   *          instantiate an empty list and provide it when calling {@link #initializeObject}.
   * @param defaultValues map of primitive classed and their corresponding default values
   * @return true if a value could be assigned, false if the value is still <code>null</code>
   */
  private static boolean assignValue(Field field, Object object, List<Class<?>> usedClasses,
      List<Class<?>> callStack, Map<Class<?>, Object> defaultValues) {
    // The original accessibility is saved so that it can be restored in finally, even when an
    // assignment throws.
    boolean accessible = field.isAccessible();
    if (!field.isAccessible()) {
      field.setAccessible(true);
    }
    try {
      int modifier = field.getModifiers();
      System.out.println("\tAssign value to field " + field.getName());
      // Order matters: final and static fields count as done without being touched, then a mapped
      // default is tried, then an enum, then a nested object, then a list. Because the
      // nested-object branch comes before the list branch, a List field is first tried as an
      // object to instantiate, and only reaches assignListValue when that attempt returns false.
      return Modifier.isFinal(modifier)
          || Modifier.isStatic(modifier)
          || assignPrimitiveValue(object, field, defaultValues)
          || assignEnumValue(object, field, usedClasses)
          || assignComplexValue(object, field, usedClasses, callStack, defaultValues)
          || assignListValue(object, field, usedClasses, callStack, defaultValues);
    } finally {
      if (!accessible) {
        field.setAccessible(false);
      }
    }
  }

  /**
   * Set all (accessible) fields of the object to some non-null value of its type, possibly the value is null if reflex
   * access is not allowed. Complex types used are added to the provided list. Enumerations are assigned by index.
   * 
   * @param target the object to initialize
   * @param usedClasses complex types used are added to this list for later provisioning with a class loader
   * @param callStack list containing the current stack of objects being processed, used for cycle detection
   * @param defaultValues map of primitive classed and their corresponding default values
   * @return the object with values assigned to fields
   */
  private static <T> T initializeObject(T target, List<Class<?>> usedClasses, List<Class<?>> callStack,
      Map<Class<?>, Object> defaultValues) {
    Class<?> clazz = target.getClass();
    System.out.println("Init Object of class " + clazz.getName());
    try {
      Field[] fields = Utils.getClassFields(clazz);
      // Pushed inside the try block, so the finally block always pops it, even when a field
      // assignment throws.
      callStack.add(clazz);
      for (Field field : fields) {
        System.out.println("Init field " + field.getName() + " of class " + clazz.getName());
        assignValue(field, target, usedClasses, callStack, defaultValues);
      }
      return target;
    } finally {
      callStack.remove(clazz);
    }
  }

  /**
   * Create an instance of the provided class such that all fields of the resulting object are initialized with a
   * non-null default value of their own class (recursively), and wrap it in a config container.
   * 
   * @param clazz the class to create a config from
   * @return PluginConfig with all properties set to a non-zero value and all enumeration properties set to some defined
   *         value
   */
  public static <T extends Serializable> PluginConfigDataHandler getConfigSkeleton(Class<T> clazz) {
    return getConfigSkeleton(clazz, defaultPrimitiveValues);
  }

  /**
   * Create an instance of the provided class such that all fields of the resulting object are initialized with a
   * non-null default value of their own class (recursively), and wrap it in a config container.
   * 
   * @param clazz the class to create a config from
   * @param defaultValues map of primitive classed and their corresponding default values
   * @return PluginConfig with all properties set to a non-zero value and all enumeration properties set to some defined
   *         value
   */
  public static <T extends Serializable> PluginConfigDataHandler getConfigSkeleton(Class<T> clazz,
      Map<Class<?>, Object> defaultValues) {
    List<Class<?>> usedClasses = new ArrayList<Class<?>>();
    usedClasses.add(clazz);
    // Returns null if the class cannot be instantiated, and a config with a null custom config is
    // still built.
    T object = getObjectSkeleton(clazz, usedClasses, defaultValues);
    PluginConfig config = new PluginConfig();
    config.setCustomConfig(object);
    // The collected classes become the handler's known classes. A type that is not recorded in
    // usedClasses is not passed on, for example a list element type, since assignListValue does
    // not add it.
    return new PluginConfigDataHandler(config, usedClasses.toArray(new Class[usedClasses.size()]));
  }

  /**
   * Convert a string to an enum value of the specified enum class by matching enum names against the specified String,
   * ignoring case.
   * 
   * @param enumeration the enum class to convert to
   * @param value the enum name, ignoring case
   * @return an enum constant if a matching value was found, the original String otherwise
   */
  private static Object enumValueFromString(Class<?> enumeration, String value) {
    for (Object o : enumeration.getEnumConstants()) {
      if (((Enum<?>) o).name().equalsIgnoreCase(value)) {
        return o;
      }
    }
    // When no constant matches, the String itself is returned, not null, so a later Field.set with
    // it will fail on the enum type.
    return value;
  }

  /**
   * Get an integer number from a string.
   * 
   * @param targetClass the class to return the number value. If the class is not an integer type, null is returned.
   * @param value the value to convert
   * @return a number object of the captured integer value
   */
  private static Number integerValueFromString(Class<?> targetClass, String value) {
    if (targetClass == Byte.class || targetClass == Byte.TYPE) {
      return Byte.parseByte(value);
    } else if (targetClass == Short.class || targetClass == Short.TYPE) {
      return Short.parseShort(value);
    } else if (targetClass == Integer.class || targetClass == Integer.TYPE) {
      return Integer.parseInt(value);
    } else if (targetClass == Long.class || targetClass == Long.TYPE) {
      return Long.parseLong(value);
    }
    return null;
  }

  /**
   * Convert a String to a primitive value
   * 
   * @param targetClass the class to return
   * @param value the (primitive) content of the String
   * @return the passed value if the String could not be converted to the targetClass.
   */
  private static Object primitiveValueFromString(Class<?> targetClass, String value) {
    try {
      // Integer types are tried first. Input that does not fit the target type throws
      // NumberFormatException, for example "300" for a byte, and the String is then returned
      // unchanged.
      Number result = integerValueFromString(targetClass, value);
      if (result != null) {
        return result;
      }
      if (targetClass == Float.class || targetClass == Float.TYPE) {
        return Float.parseFloat(value);
      } else if (targetClass == Double.class || targetClass == Double.TYPE) {
        return Double.parseDouble(value);
      } else if (targetClass == Character.class || targetClass == Character.TYPE) {
        // An empty String makes charAt throw StringIndexOutOfBoundsException, which the catch
        // below does not list, so it reaches the caller. Only the first character is kept, for
        // example "xyz" becomes 'x'.
        return value.charAt(0);
      } else if (targetClass == Boolean.class || targetClass == Boolean.TYPE) {
        // parseBoolean never throws: anything other than "true", ignoring case, becomes false.
        return Boolean.parseBoolean(value);
      }
    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
      // if value cannot be parsed, return the String
    }
    return value;
  }

  /**
   * Cast an object to the type declared by the field if required. If the value of the field is String and should be
   * another data type, the String is converted to a primitive value. If the field's class is {@link Enum}, the String
   * is converted to the first enumeration field matching it (ignoring case).
   * 
   * @param target the field providing the class to cast to
   * @param value the object to cast
   * @return a Object of the type of the field with the contained primitive data type extracted from the string
   */
  public static Object cast(Field target, Object value) {
    // Conversion happens only when the value is a String and the field type cannot take a String.
    // Null, a null field, assignable values and any non-String value are all returned unchanged.
    if (value == null || target == null || target.getType().isAssignableFrom(value.getClass()) || value.getClass() != String.class) {
      // no casting required
      return value;
    }
    // Checked before the primitive parsing, so an enum field never reaches
    // primitiveValueFromString.
    if (Enum.class.isAssignableFrom(target.getType())) {
      // if the field is an enumeration, get the enumeration value
      return enumValueFromString(target.getType(), value.toString());
    }
    // If parsing fails, or the type is not handled there, the original String comes back, so
    // callers can still receive a value of the wrong type.
    return primitiveValueFromString(target.getType(), value.toString());
  }

  /**
   * Get a context rule that takes the tag to parse from the layer name of the output document.
   * 
   * @param tagType the kind of value to parse, used in the rule's description
   * @return a context rule calling the document context rule method "useLayerName"
   */
  public static PluginMethod createContextRule(final String tagType) {
    PluginMethod result = new PluginMethod();
    result.setMethodName("useLayerName");
    result.setPluginMappedName("com.velvilia.pubserver.comet.bridge.contextrule.DocumentContextRule");
    result.setType(PluginMethod.MethodType.CONTEXTRULE);
    result.setReturnType("String");
    result.setDescription("Get the appropriate tag to parse " + tagType + " from the layer name of the output document.");
    result.setParameters(new ArrayList<PluginMethod.Parameter>());
    PluginMethod.Parameter parameter = new PluginMethod.Parameter();
    parameter.setName("layerFormat");
    parameter.setType("String");
    // The default layer format is text#country#language.
    parameter.setDefaultValue("text#country#language");
    parameter.setDescription("The rule name. Layers in the output document should be named according to this schema.");
    result.getParameters().add(parameter);
    return result;
  }

  /**
   * Object/Field tuple to process.
   */
  public static class ObjectField {
    private Field field;
    private Object object;

    /**
     * Create a new ObjectField.
     * 
     * @param object instance to wrap
     * @param field field containing object
     */
    public ObjectField(Object object, Field field) {
      setObject(object);
      setField(field);
    }

    /**
     * Get the field
     * 
     * @return the field
     */
    public Field getField() {
      return field;
    }

    /**
     * Set the field
     * 
     * @param field the field to set
     */
    public void setField(Field field) {
      this.field = field;
    }

    /**
     * Get the object
     * 
     * @return the object
     */
    public Object getObject() {
      return object;
    }

    /**
     * Set the object
     * 
     * @param object the object to set
     */
    public void setObject(Object object) {
      this.object = object;
    }
  }

  /**
   * Check if the given field of an object holds the specified value.
   * 
   * @param item the item to process
   * @param f the field to process
   * @param value the value to match
   * @return the object and field if the field's value equals the specified value, null otherwise.
   * @throws CometException if a field cannot be set accessible
   */
  private static ObjectField getFieldWithValue(Object item, Field f, Object value) throws CometException {
    boolean accessible = f.isAccessible();
    try {
      f.setAccessible(true);
      Object v = f.get(item);
      // A null field value never matches, so a null value argument always gives null here.
      if (v == null || !v.equals(value)) {
        return null;
      }
      return new ObjectField(item, f);
    } catch (RuntimeException | IllegalAccessException e) {
      throw fieldAccessException(f.getName(), item, e);
    } finally {
      if (!accessible) {
        f.setAccessible(false);
      }
    }
  }

  /**
   * Try to find the object and field containing a given field with the specified name in a particular list in a
   * containing object. The first object that
   * <ul>
   * <li>matches the field name exactly</li>
   * <li>matches the field value exactly</li>
   * </ul>
   * is returned.
   * 
   * @param item the item to process
   * @param f the field to process
   * @param fieldName the field name to look for
   * @param value the value to match
   * @return the object and field if a field with the name exists in any containing object, null if the field was not
   *         found.
   * @throws CometException if a field cannot be set accessible
   */
  private static ObjectField findFieldWithValueInList(Object item, Field f, String fieldName, Object value) throws CometException {
    boolean accessible = f.isAccessible();
    try {
      f.setAccessible(true);
      // A null list is skipped and counts as not found.
      List<?> nested = (List<?>) f.get(item);
      if (nested == null) {
        return null;
      }
      for (Object obj : nested) {
        ObjectField result = findFieldWithValue(obj, fieldName, value);
        if (result != null) {
          return result;
        }
      }
    } catch (Exception e) {
      throw fieldAccessException(fieldName, item, e);
    } finally {
      if (!accessible) {
        f.setAccessible(false);
      }
    }
    return null;
  }

  /**
   * Try to find the object and field containing a given field with the specified name in the value of a particular
   * field of a containing object. The first object that
   * <ul>
   * <li>matches the field name exactly</li>
   * <li>matches the field value exactly</li>
   * </ul>
   * is returned.
   * 
   * @param item the item to process
   * @param f the field to process
   * @param fieldName the field name to look for
   * @param value the value to match
   * @return the object and field if a field with the name exists in any containing object, null if the field was not
   *         found.
   * @throws CometException if a field cannot be set accessible
   */
  private static ObjectField findFieldWithValueInObject(Object item, Field f, String fieldName, Object value) throws CometException {
    boolean accessible = f.isAccessible();
    try {
      accessible = f.isAccessible();
      f.setAccessible(true);
      // A null nested value is skipped and counts as not found.
      Object nested = f.get(item);
      if (nested == null) {
        return null;
      }
      return findFieldWithValue(nested, fieldName, value);
    } catch (Exception e) {
      throw fieldAccessException(fieldName, item, e);
    } finally {
      if (!accessible) {
        f.setAccessible(false);
      }
    }
  }

  /**
   * Try to find the object and field containing a given field with the specified name in any containing element of a
   * config. The first object that
   * <ul>
   * <li>matches the field name exactly</li>
   * <li>matches the field value exactly</li>
   * </ul>
   * is returned.
   * 
   * @param item the item to process
   * @param fieldName the field name to look for
   * @param value the value to match
   * @return the object and field if a field with the name exists in any containing object, null if the field was not
   *         found.
   * @throws CometException if a field cannot be set accessible
   */
  private static ObjectField findFieldWithValueInProperties(Object item, String fieldName, Object value)
      throws CometException {

    for (Field f : Utils.getClassFields(item.getClass())) {
      ObjectField result = null;
      if (f.getType() == null || Modifier.isStatic(f.getModifiers())) {
        continue;
      } else if (Utils.isList(f.getType())) {
        result = findFieldWithValueInList(item, f, fieldName, value);
      } else if (!Utils.isScalarPrimitive(f.getType())) {
        result = findFieldWithValueInObject(item, f, fieldName, value);
      }
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  /**
   * Try to find the object and field containing a given field with the specified name in any containing element of a
   * config. The first object that
   * <ul>
   * <li>matches the field name exactly</li>
   * <li>matches the field value exactly</li>
   * </ul>
   * is returned.
   * 
   * @param item the item to process
   * @param fieldName the field name to look for
   * @param value the value to match
   * @return the object and field if a field with the name exists in any containing object, null if the field was not
   *         found.
   * @throws CometException if a field cannot be set accessible
   */
  public static ObjectField findFieldWithValue(Object item, String fieldName, Object value) throws CometException {
    for (Field f : Utils.getClassFields(item.getClass())) {
      if (f.getType() == null || Modifier.isStatic(f.getModifiers())) {
        continue;
      }
      if (f.getName().equals(fieldName)) {
        ObjectField result = getFieldWithValue(item, f, value);
        if (result != null) {
          return result;
        }
      }
    }
    // if field was not found in this object, look for a field in any nested object
    return findFieldWithValueInProperties(item, fieldName, value);
  }

  /**
   * Try to find the object and field containing a given field with the specified name in any containing object. The
   * first object that matches the field name exactly is returned.
   * 
   * @param item the item to process
   * @param f the list to process
   * @param fieldName the field to look for
   * @return the object and field if a (first encountered) field with the name exists in any containing object, null if
   *         the field was not found.
   * @throws CometException if a field cannot be set accessible
   */
  private static ObjectField findFieldInList(final Object item, Field f, String fieldName) throws CometException {
    boolean accessible = f.isAccessible();
    try {
      f.setAccessible(true);
      List<?> nested = (List<?>) f.get(item);
      if (nested == null) {
        return null;
      }
      for (Object obj : nested) {
        ObjectField result = findField(obj, fieldName);
        if (result != null) {
          return result;
        }
      }
    } catch (RuntimeException | IllegalAccessException e) {
      throw fieldAccessException(fieldName, item, e);
    } finally {
      if (!accessible) {
        f.setAccessible(false);
      }
    }
    return null;
  }

  /**
   * Try to find the object and field containing a given field with the specified name in any containing instance of an
   * entity. The first object that matches the field name is returned.
   * 
   * @param item the item to process
   * @param f the class to process
   * @param fieldName the field to look for
   * @return the object and field if a field with the name exists in an instance of a subclass, null if the field was
   *         not found.
   * @throws CometException if a field cannot be set accessible
   */
  private static ObjectField findFieldInCometEntity(Object item, Field f, String fieldName) throws CometException {
    boolean accessible = f.isAccessible();
    try {
      f.setAccessible(true);
      CometEntity nested = (CometEntity) f.get(item);
      // A null entity field is skipped and counts as not found.
      if (nested == null) {
        return null;
      }
      ObjectField result = findField(nested, fieldName);
      if (result != null) {
        return result;
      }
    } catch (Exception e) {
      throw fieldAccessException(fieldName, item, e);
    } finally {
      if (!accessible) {
        f.setAccessible(false);
      }
    }
    return null;
  }

  /**
   * Try to find the object and field containing a given field in an object's containing classes. The first object
   * containing the field name either exactly or in any nested object is returned.
   * 
   * @param item the item to process
   * @param fieldName the field to look for
   * @return the object and field if a matching field exists in any containing object, null if the field was not found.
   * @throws CometException if a field cannot be set accessible
   */
  public static ObjectField findField(Object item, String fieldName) throws CometException {
    for (Field f : Utils.getClassFields(item.getClass())) {
      if (f.getType() == null || Modifier.isStatic(f.getModifiers())) {
        continue;
      }
      // An exact name match on this object wins, whatever its value, before any nested object is
      // searched.
      if (f.getName().equals(fieldName)) {
        return new ObjectField(item, f);
      }
    }
    // if field was not found in this object, look for a field in any nested list or entity
    for (Field f : Utils.getClassFields(item.getClass())) {
      ObjectField result = null;
      if (f.getType() == null || Modifier.isStatic(f.getModifiers())) {
        continue;
      } else if (Utils.isList(f.getType())) {
        result = findFieldInList(item, f, fieldName);
      } else if (Utils.isSubclassOf(f.getType(), CometEntity.class)) {
        result = findFieldInCometEntity(item, f, fieldName);
      }
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  /**
   * Report a problem with field access. To be used when reflex access to the field value fails. This could be lack of
   * privileges or an {@link IllegalArgumentException} due to primitive values (such as <code>int</code>s).
   * 
   * @param fieldName name of the field to report
   * @param item the object to report
   * @param cause cause for the field access exception
   * @return a CometException to throw by the calling method
   */
  private static CometException fieldAccessException(final String fieldName, final Object item, final Throwable cause) {
    return new CometException(ConfigUtils.class, "Exception while accessing field '" + fieldName
        + "' in object '" + item + "'", cause);
  }

  /**
   * Check if two resources are from the same project.
   * 
   * @param path1 first resource path
   * @param path2 second resource path
   * @return true if the two paths' client and project names match
   */
  public static boolean isInSameProject(String path1, String path2) {
    PathUtils.PathInfo info1 = PathUtils.getPathInfo(path1);
    PathUtils.PathInfo info2 = PathUtils.getPathInfo(path2);
    // Both client name and project name must match. The comparison uses CompareUtils.isEquivalent,
    // so how nulls compare depends on that method.
    return CompareUtils.isEquivalent(info1.getClientName(), info2.getClientName())
        && CompareUtils.isEquivalent(info1.getProjectName(), info2.getProjectName());
  }

  /**
   * Check if two config containers are in the same project.
   * 
   * @param config1 first config container
   * @param config2 second config container
   * @return true if the two configs' client and project names match
   */
  public static boolean isInSameProject(PluginConfigDataHandler config1, PluginConfigDataHandler config2) {
    // Compares the stored properties paths, so both containers must already have their properties
    // set.
    return isInSameProject(config1.getProperties().getPath(), config2.getProperties().getPath());
  }
}
