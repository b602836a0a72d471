/*
 * Converts between the SOAP types generated for the ison web service and the server's own domain
 * objects: config file properties with their locks and property maps, clients, data providers with
 * their getter and setter plugin methods, method parameters, log settings and string key-value
 * lists. Every method is static and keeps no state, so calls can be made in any order. List
 * converters turn a null list into an empty one and pass each element to the single-item
 * converter, which maps null to null, so null elements come through as nulls. convertProperties is
 * the upload path: it checks and completes each domain entry, reads its local file, converts the
 * entry to SOAP and appends the file bytes to a caller-supplied list. Property keys move between
 * the two enum types as lowercase text with a "pubserver:" prefix.
 */
package com.velvilia.pubserver.webclients.ison;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.util.IsonSDKUtils;
import com.velvilia.pubserver.webclient.exception.IsonInvalidConfigFileProperties;
import com.velvilia.pubserver.webservices.ison.Client;
import com.velvilia.pubserver.webservices.ison.DataProvider;
import com.velvilia.pubserver.webservices.ison.DataProviderGetter;
import com.velvilia.pubserver.webservices.ison.DataProviderSetter;
import com.velvilia.pubserver.webservices.ison.DocumentLock;
import com.velvilia.pubserver.webservices.ison.DocumentProperties;
import com.velvilia.pubserver.webservices.ison.LogLevel;
import com.velvilia.pubserver.webservices.ison.MethodLogSettings;
import com.velvilia.pubserver.webservices.ison.MethodParameter;
import com.velvilia.pubserver.webservices.ison.MethodType;
import com.velvilia.pubserver.webservices.ison.StringKeyValueData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsonSOAPServiceClientConvertUtils {

  /**
   * Resolves the enclosing class at runtime, so the logger name follows the class.
   */
  private static final Logger LOG = LoggerFactory
      .getLogger(MethodHandles.lookup().lookupClass());

  /**
   * private constructor.
   */
  private IsonSOAPServiceClientConvertUtils() {
  }

  /**
   * Copies the plain fields one by one and delegates the lock and the property list to their own
   * converters; the SOAP object's properties element must be present, because
   * convertPropertiesListToMap reads it without a null check.
   */
  public static ConfigFileProperties convertConfigFileProperties(
      com.velvilia.pubserver.webservices.ison.ConfigFileProperties configFileProperties) {
    if (configFileProperties == null) {
      return null;
    }
    ConfigFileProperties properties = new ConfigFileProperties();
    properties.setLocalFilePath(configFileProperties.getLocalFilePath());
    properties.setRevision(configFileProperties.getRevision());
    properties.setPluginName(configFileProperties.getPluginName());
    properties.setClient(configFileProperties.getClient());
    properties.setLock(convertDocumentLock(configFileProperties.getLock()));
    properties.setProperties(
        convertPropertiesListToMap(configFileProperties.getProperties()));
    return properties;
  }

  /**
   * Does the reverse of convertConfigFileProperties for the same fields; a null lock or property
   * map on the domain side stays null in the SOAP object.
   */
  public static com.velvilia.pubserver.webservices.ison.ConfigFileProperties convertConfigFilePropertiesToSoap(
      ConfigFileProperties configFileProperties) {
    if (configFileProperties == null) {
      return null;
    }
    com.velvilia.pubserver.webservices.ison.ConfigFileProperties properties = new com.velvilia.pubserver.webservices.ison.ConfigFileProperties();
    properties.setLocalFilePath(configFileProperties.getLocalFilePath());
    properties.setRevision(configFileProperties.getRevision());
    properties.setPluginName(configFileProperties.getPluginName());
    properties.setClient(configFileProperties.getClient());
    properties.setLock(
        convertDocumentLock2Soap(configFileProperties.getLock()));
    properties.setProperties(
        convertPropertiesListToSoap(configFileProperties.getProperties()));
    return properties;
  }

  /**
   * Copies each lock field into a new SOAP lock; a null lock stays null.
   */
  private static DocumentLock convertDocumentLock2Soap(
      com.velvilia.pubserver.document.DocumentLock lock) {
    if (lock != null) {
      DocumentLock result = new DocumentLock();
      result.setRemoteAddress(lock.getRemoteAddress());
      result.setLockedOn(lock.getLockedOn());
      result.setLockedBy(lock.getLockedBy());
      result.setLockToken(lock.getLockToken());
      result.setRepositoryPath(lock.getRepositoryPath());
      return result;
    }
    return null;
  }

  /**
   * Each SOAP key is written as "pubserver:" plus its lowercase name and looked up through
   * Document.DocumentProperties.getValue, so CREATEDBY becomes "pubserver:createdby". Null entries
   * and entries with a null key are skipped. A later entry with the same key overwrites the
   * earlier one. A null entry list yields an empty map.
   */
  public static Map<Document.DocumentProperties, String> convertPropertiesListToMap(
      com.velvilia.pubserver.webservices.ison.ConfigFileProperties.Properties properties) {
    Map<Document.DocumentProperties, String> result = new EnumMap<>(
        Document.DocumentProperties.class);
    List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties.Properties.Entry> entries = properties
        .getEntry();
    if (entries != null) {
      for (com.velvilia.pubserver.webservices.ison.ConfigFileProperties.Properties.Entry entry : entries) {
        if (entry != null && entry.getKey() != null) {
          DocumentProperties key = entry
              .getKey();
          Document.DocumentProperties newKey = Document.DocumentProperties
              .getValue("pubserver:" + key.toString().toLowerCase());
          String newValue = entry.getValue();
          result.put(newKey, newValue);
        }
      }
      return result;
    } else {
      return result;
    }

  }

  /**
   * The match ignores case, and the namespace may be left out, so "Name", "name" and
   * "PUBSERVER:NAME" all give NAME. Any key outside the thirteen cases gives null. The key must
   * not be null, because it is lowercased first.
   */
  public static DocumentProperties getDocumentProperties(String key) {
    key = key.toLowerCase();
    // keys without namespace get the "pubserver:" prefix
    if (!key.startsWith("pubserver")) {
      key = "pubserver:" + key;
    }
    switch (key) {
      case "pubserver:name":
        return (DocumentProperties.NAME);
      case "pubserver:path":
        return (DocumentProperties.PATH);

      case "pubserver:type":
        return (DocumentProperties.TYPE);

      case "pubserver:description":
        return (DocumentProperties.DESCRIPTION);

      case "pubserver:filename":
        return (DocumentProperties.FILENAME);

      case "pubserver:createdby":
        return (DocumentProperties.CREATEDBY);

      case "pubserver:createdon":
        return (DocumentProperties.CREATEDON);

      case "pubserver:updatedby":
        return (DocumentProperties.UPDATEDBY);

      case "pubserver:updatedon":
        return (DocumentProperties.UPDATEDON);

      case "pubserver:deleted":
        return (DocumentProperties.DELETED);

      case "pubserver:active":
        return (DocumentProperties.ACTIVE);

      case "pubserver:origin":
        return (DocumentProperties.ORIGIN);

      case "pubserver:originversion":
        return (DocumentProperties.ORIGINVERSION);

      // Unknown keys drop out of the switch and return null.
      default:
        break;
    }
    return null;
  }

  /**
   * Each domain key goes through its toString() text and getDocumentProperties to reach the SOAP
   * enum. A key whose text matches no case is still added, with a null SOAP key. A null map
   * returns null rather than an empty Properties.
   */
  private static com.velvilia.pubserver.webservices.ison.ConfigFileProperties.Properties convertPropertiesListToSoap(
      Map<Document.DocumentProperties, String> properties) {
    if (properties == null) {
      return null;
    }
    com.velvilia.pubserver.webservices.ison.ConfigFileProperties.Properties result = new com.velvilia.pubserver.webservices.ison.ConfigFileProperties.Properties();
    List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties.Properties.Entry> entries = result
        .getEntry();
    // If the generated entry list is null, nothing is copied and an empty Properties object is
    // returned after the error is logged.
    if (entries != null && properties.keySet() != null) {
      for (Document.DocumentProperties key : properties.keySet()) {
        if (key != null) {
          com.velvilia.pubserver.webservices.ison.ConfigFileProperties.Properties.Entry entry = new com.velvilia.pubserver.webservices.ison.ConfigFileProperties.Properties.Entry();
          entry.setKey(getDocumentProperties(key.toString()));
          entry.setValue(properties.get(key));
          entries.add(entry);
        }
      }
    } else {
      LOG.error(
          "Cannot convert Properies List to soap: entries are NULL!. Properties: {}",
          properties);
    }
    return result;
  }

  /**
   * A null list gives an empty list; each element goes through convertConfigFileProperties, so
   * null elements stay null.
   */
  public static List<ConfigFileProperties> convertConvertConfigFilePropertiesList(
      List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties> configList) {

    List<ConfigFileProperties> result = new ArrayList<>();
    if (configList == null) {
      return result;
    }
    for (com.velvilia.pubserver.webservices.ison.ConfigFileProperties properties : configList) {
      result.add(convertConfigFileProperties(properties));
    }
    return result;
  }

  /**
   * Copies each lock field into a new domain lock; a null lock stays null.
   */
  public static com.velvilia.pubserver.document.DocumentLock convertDocumentLock(
      DocumentLock lock) {
    if (lock != null) {
      com.velvilia.pubserver.document.DocumentLock result = new com.velvilia.pubserver.document.DocumentLock();
      result.setRemoteAddress(lock.getRemoteAddress());
      result.setLockedOn(lock.getLockedOn());
      result.setLockedBy(lock.getLockedBy());
      result.setLockToken(lock.getLockToken());
      result.setRepositoryPath(lock.getRepositoryPath());
      return result;
    }
    return null;
  }

  /**
   * Each entry is checked in turn and throws at the first one that fails. Entries already
   * processed have then been changed in place, and their bytes have already been appended to
   * contents. For each accepted entry, one SOAP object is added to the result and one byte array
   * to contents, in the same order. A null properties list returns an empty list and leaves
   * contents untouched.
   */
  public static List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties> convertProperties(
      List<ConfigFileProperties> properties, List<byte[]> contents)
      throws IsonInvalidConfigFileProperties {
    List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties> convertedProperties = new ArrayList<>();
    if (properties != null) {
      if (contents == null) {
        contents = new ArrayList<>();
      }
      for (ConfigFileProperties configFile : properties) {
        // An empty local path is rejected before any file is read.
        if (configFile.getLocalFilePath().isEmpty()) {
          throw new IsonInvalidConfigFileProperties(
              "No LocalFilePath specified");
        }
        // This read is used only to find the type. The bytes handed back in contents come from a
        // second read further down. The result is null if the file cannot be opened.
        final byte[] content = getBytesFromFile(
            configFile.getLocalFilePath());

        // With no type set, the file is parsed as PluginConfig XML and its type is adopted. An
        // empty or unreadable file, a parse error or an empty parsed type all end in "No Type
        // specified". A JAXB error is logged first.
        if (configFile.getType().isEmpty()) {
          if (content != null && content.length > 0) {
            PluginConfig pluginConfig = null;
            try {
              try {
                pluginConfig = PluginConfig
                    .fromXML(new String(content, "UTF-8"));
              } catch (UnsupportedEncodingException e) {
                // UTF-8 is always present in Java, so this fallback, which decodes with the
                // platform default charset, only runs if the JVM lacks it.
                LOG.error(e.getMessage(), e);
                pluginConfig = PluginConfig.fromXML(new String(content));
              }
            } catch (JAXBException e) {
              LOG.error(e.getMessage(), e);
            }
            if (pluginConfig != null && pluginConfig.getType() != null
                && !pluginConfig.getType().isEmpty()) {
              LOG.warn("Changed type of config ({}) to {} was ''",
                  configFile.getLocalFilePath(), pluginConfig.getType());
              configFile.setType(pluginConfig.getType());
            } else {
              throw new IsonInvalidConfigFileProperties("No Type specified");
            }
          } else {
            throw new IsonInvalidConfigFileProperties("No Type specified");
          }

        }

        // The repository path must be set, because the plugin name, client and filename are all
        // derived from it below.
        if (configFile.getPath().isEmpty()) {
          throw new IsonInvalidConfigFileProperties(
              "No absolute path specified");
        }

        configFile
            .setPluginName(IsonSDKUtils.getPluginNameFromRepositoryPath(configFile.getPath()));
        configFile
            .setClient(IsonSDKUtils.getClientFromRepositoryPath(configFile.getPath()));
        // Keeps the text after the last '/': "/a/b/config.xml" gives "config.xml". A path with no
        // slash gives lastIndexOf -1, so the whole path becomes the filename.
        configFile.setFilename(configFile.getPath()
            .substring(configFile.getPath().lastIndexOf('/') + 1));
        // Every uploaded entry is marked as not deleted, whatever it carried before.
        configFile.setDeleted(false);


        // Runs after the plugin name and client are set, so the SOAP copy carries the derived
        // values.
        convertedProperties.add(convertConfigFilePropertiesToSoap(configFile));
        LOG.debug("configFile.getLocalFilePath(): {}, path: {}",
            configFile.getLocalFilePath(), configFile.getPath());
        // The file is read again, so contents holds this read, which is null if the file can no
        // longer be opened.
        contents.add(getBytesFromFile(configFile.getLocalFilePath()));
      }
      return convertedProperties;
    }
    return convertedProperties;
  }

  public static byte[] getBytesFromFile(String fileName) {

    File file = new File(fileName);
    return getBytes(file);
  }

  /**
   * Sizes the buffer from file.length() and reads until the buffer is full or read() returns -1.
   * If the file cannot be opened, the exception comes before the buffer exists, so null is
   * returned. If a read fails partway, the partly filled buffer is returned, with zeros after the
   * last byte read.
   */
  private static byte[] getBytes(File file) {
    byte[] bytes = null;
    try (InputStream is = new FileInputStream(file)) {

      // get the size of the file
      long length = file.length();

      // The length is taken once the stream is open. If the file shrinks afterwards, the loop
      // stops at end of stream and leaves trailing zeros. If it grows, the extra bytes are not
      // read.
      bytes = new byte[(int) length];

      // Bytes read so far, used as the write position. A single read() may return fewer bytes than
      // asked for, hence the loop.
      int offset = 0;
      int numRead = 0;

      // Read in the bytes
      while (offset < bytes.length && (numRead = is
          .read(bytes, offset, bytes.length - offset)) >= 0) {
        offset += numRead;
      }

    } catch (IOException ex) {
      LOG.error("caught ioexception: ", ex);
      return bytes;
    }
    return bytes;
  }

  /**
   * Unlike the list converters, a null list returns null here. Entries that are null or have a
   * null key are skipped, and a repeated key keeps the value of its last occurrence.
   */
  public static Map<String, String> convertKeyValueListToHashmap(
      List<StringKeyValueData> checkoutListOfFiles) {

    if (checkoutListOfFiles == null) {
      return null;
    }
    Map<String, String> result = new HashMap<String, String>();
    for (StringKeyValueData keyValueData : checkoutListOfFiles) {
      if (keyValueData != null && keyValueData.getKey() != null) {
        result.put(keyValueData.getKey(), keyValueData.getValue());
      }
    }
    return result;
  }

  /**
   * A null list gives an empty list; null elements stay null through convertClient.
   */
  public static List<com.velvilia.pubserver.plugin.entitydata.Client> convertConvertClientList(
      List<Client> clientList) {
    LOG.debug("clientList: {}", clientList);
    List<com.velvilia.pubserver.plugin.entitydata.Client> result = new ArrayList<>();
    if (clientList == null) {
      return result;
    }
    for (Client client : clientList) {
      result.add(convertClient(client));
    }
    return result;
  }

  /**
   * Copies address, identifier, label and URL; a null client returns null before anything is
   * logged.
   */
  public static com.velvilia.pubserver.plugin.entitydata.Client convertClient(
      Client client) {
    if (client == null) {
      return null;
    }
    LOG.debug("client: {}, {}, {}", client, client.getIdentifier(),
        client.getLabel());
    com.velvilia.pubserver.plugin.entitydata.Client result = new com.velvilia.pubserver.plugin.entitydata.Client();
    result.setAddress(client.getAddress());
    result.setIdentifier(client.getIdentifier());
    result.setLabel(client.getLabel());
    result.setUrl(client.getUrl());
    return result;
  }

  /**
   * The reverse of convertClient, copying the same four fields.
   */
  public static Client convertClient2SOAP(
      com.velvilia.pubserver.plugin.entitydata.Client client) {
    if (client == null) {
      return null;
    }
    Client result = new Client();
    result.setAddress(client.getAddress());
    result.setIdentifier(client.getIdentifier());
    result.setLabel(client.getLabel());
    result.setUrl(client.getUrl());
    return result;
  }

  /**
   * A null list gives an empty list; null locks stay null.
   */
  public static List<com.velvilia.pubserver.document.DocumentLock> convertDocumentLockList(
      List<DocumentLock> allLocks) {
    List<com.velvilia.pubserver.document.DocumentLock> result = new ArrayList<>();
    if (allLocks == null) {
      return result;
    }
    for (DocumentLock lock : allLocks) {
      result.add(convertDocumentLock(lock));
    }
    return result;
  }

  /**
   * A null list gives an empty list; null providers stay null.
   */
  public static List<com.velvilia.pubserver.dataprovider.DataProvider> convertDataProviderList(
      List<DataProvider> registeredDataProviders) {

    List<com.velvilia.pubserver.dataprovider.DataProvider> result = new ArrayList<>();
    if (registeredDataProviders == null) {
      return result;
    }
    for (DataProvider dataProvider : registeredDataProviders) {
      result.add(convertDataProvider(dataProvider));
    }
    return result;

  }

  /**
   * Copies the plain fields and converts the getter and setter separately. Both of them convert
   * their query and data-mapping methods through convertPluginMethod.
   */
  private static com.velvilia.pubserver.dataprovider.DataProvider convertDataProvider(
      DataProvider dataProvider) {
    if (dataProvider == null) {
      return null;
    }
    com.velvilia.pubserver.dataprovider.DataProvider dp = new com.velvilia.pubserver.dataprovider.DataProvider();
    dp.setEntityClass(dataProvider.getEntityClass());
    dp.setIdentifier(dataProvider.getIdentifier());
    dp.setLabel(dataProvider.getLabel());
    dp.setDataProviderGetter(
        convertDataProviderGetter(dataProvider.getDataProviderGetter()));
    dp.setDataProviderSetter(
        convertDataProviderSetter(dataProvider.getDataProviderSetter()));
    return dp;
  }

  /**
   * Null stays null; otherwise copies the format and description and converts both plugin methods.
   */
  private static com.velvilia.pubserver.dataprovider.DataProvider.DataProviderSetter convertDataProviderSetter(
      DataProviderSetter dataProviderSetter) {
    if (dataProviderSetter == null) {
      return null;
    }
    com.velvilia.pubserver.dataprovider.DataProvider.DataProviderSetter dps = new com.velvilia.pubserver.dataprovider.DataProvider.DataProviderSetter();
    dps.setDataformat(dataProviderSetter.getDataformat());
    dps.setDescription(dataProviderSetter.getDescription());
    dps.setDataMappingMethod(
        convertPluginMethod(dataProviderSetter.getDataMappingMethod()));
    dps.setQueryMethod(convertPluginMethod(dataProviderSetter.getQueryMethod()));

    return dps;
  }

  /**
   * Same as convertDataProviderSetter, but for the getter side.
   */
  private static com.velvilia.pubserver.dataprovider.DataProvider.DataProviderGetter convertDataProviderGetter(
      DataProviderGetter dataProviderGetter) {

    if (dataProviderGetter == null) {
      return null;
    }
    com.velvilia.pubserver.dataprovider.DataProvider.DataProviderGetter dpg = new com.velvilia.pubserver.dataprovider.DataProvider.DataProviderGetter();
    dpg.setDataformat(dataProviderGetter.getDataformat());
    dpg.setDescription(dataProviderGetter.getDescription());
    dpg.setDataMappingMethod(
        convertPluginMethod(dataProviderGetter.getDataMappingMethod()));
    dpg.setQueryMethod(convertPluginMethod(dataProviderGetter.getQueryMethod()));
    return dpg;

  }

  /**
   * Copies the plain fields and converts the log settings, parameter list and method type through
   * the private helpers below. Return type arguments are passed across as they come.
   */
  public static PluginMethod convertPluginMethod(
      com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod) {
    if (pluginMethod == null) {
      return null;
    }

    PluginMethod pm = new PluginMethod();
    pm.setDescription(pluginMethod.getDescription());
    pm.setLabel(pluginMethod.getLabel());
    pm.setLog(convertMethodLogSettings(pluginMethod.getLog()));
    pm.setMethodName(pluginMethod.getMethodName());
    pm.setParameters(convertMethodParamatersList(pluginMethod.getParameters()));
    pm.setPluginMappedName(pluginMethod.getPluginMappedName());
    pm.setReturnType(pluginMethod.getReturnType());
    pm.setReturnTypeArguments(pluginMethod.getReturnTypeArguments());
    pm.setType(convertPluginMethodType(pluginMethod.getType()));
    return pm;

  }

  /**
   * Matches the constant by name, so both enums must declare the same names; a name missing from
   * the domain enum makes valueOf throw IllegalArgumentException.
   */
  private static com.velvilia.pubserver.plugin.PluginMethod.MethodType convertPluginMethodType(
      MethodType type) {
    if (type == null) {
      return null;
    }
    return PluginMethod.MethodType.valueOf(type.name());
  }

  /**
   * A null list gives an empty list; null parameters stay null.
   */
  private static List<com.velvilia.pubserver.plugin.PluginMethod.Parameter> convertMethodParamatersList(
      List<MethodParameter> parameters) {
    List<PluginMethod.Parameter> result = new ArrayList<>();
    if (parameters == null) {
      return result;
    }
    for (MethodParameter parameter : parameters) {
      result.add(convertParameters(parameter));
    }
    return result;
  }

  private static com.velvilia.pubserver.plugin.PluginMethod.Parameter convertParameters(
      MethodParameter parameter) {

    if (parameter == null) {
      return null;
    }

    com.velvilia.pubserver.plugin.PluginMethod.Parameter p = new PluginMethod.Parameter();
    p.setDefaultValue(parameter.getDefaultValue());
    p.setDescription(parameter.getDescription());
    // A null list of values leaves the array field unset instead of setting an empty array.
    if (parameter.getListOfValues() != null) {
      p.setListOfValues(parameter.getListOfValues()
          .toArray(new String[parameter.getListOfValues().size()]));
    }
    p.setName(parameter.getName());
    p.setType(parameter.getType());

    // The source is matched through the XML enum's value() text, so that text must equal a domain
    // Source constant name. A missing source defaults to USER.
    if (parameter.getSource() != null) {
      p.setSource(
          PubServerMethodParameter.Source.valueOf(parameter.getSource().value()));
    } else {
      p.setSource(PubServerMethodParameter.Source.USER);
    }
    return p;
  }

  private static com.velvilia.pubserver.plugin.PluginMethod.LogSettings convertMethodLogSettings(
      MethodLogSettings log) {
    if (log == null) {
      return null;
    }
    // Each of the five levels goes through convertLogLevel, so an unset level becomes OFF instead
    // of null.
    com.velvilia.pubserver.plugin.PluginMethod.LogSettings ls = new PluginMethod.LogSettings();

    ls.setCall(convertLogLevel(log.getCall()));
    ls.setConstants(convertLogLevel(log.getConstants()));
    ls.setExceptions(convertLogLevel(log.getExceptions()));
    ls.setLabel(log.getLabel());
    ls.setParameters(convertLogLevel(log.getParameters()));
    ls.setResult(convertLogLevel(log.getResult()));

    return ls;

  }

  /**
   * Null means OFF. Any other level is matched by constant name and throws
   * IllegalArgumentException if the domain enum lacks that name.
   */
  private static com.velvilia.pubserver.plugin.PluginMethod.LogLevel convertLogLevel(
      LogLevel logLevel) {
    if (logLevel == null) {
      return PluginMethod.LogLevel.OFF;
    }
    return PluginMethod.LogLevel.valueOf(logLevel.name());
  }

  /**
   * A null list gives an empty list; null methods stay null through convertPluginMethod.
   */
  public static List<PluginMethod> convertPluginMethodList(
      List<com.velvilia.pubserver.webservices.ison.PluginMethod> pluginMethodList) {


    List<PluginMethod> result = new ArrayList<>();
    if (pluginMethodList == null) {
      return result;
    }
    for (com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod : pluginMethodList) {
      result.add(convertPluginMethod(pluginMethod));
    }
    return result;
  }

}
