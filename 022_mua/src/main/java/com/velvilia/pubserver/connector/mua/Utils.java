package com.velvilia.pubserver.connector.mua;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlFactory;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationModule;
import com.velvilia.pubserver.connector.mua.exception.ErrorCodes;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.sql.DataSource;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;

/**
 * A Class to store all static methods to be used by Connectors and Data Storage plugins
 * 
 * 
 */
public class Utils {

    public final static char IDENT_PREFIX = '\\';

    private final static ObjectMapper jsonMapper = new ObjectMapper(new JsonFactory());
    // StAX factories found through the application: the server's Jackson XML module looks for a
    // provider through its own class loader and finds none
    private final static ObjectMapper fastXmlMapper = new XmlMapper(new XmlFactory(XMLInputFactory.newFactory(), XMLOutputFactory.newFactory()));

    // List of methods used for Database Datasource initialization
    private static final String DATASOURCE_METHOD_DATABASENAME = "setDatabaseName";
    private static final String DATASOURCE_METHOD_USER = "setUser";
    private static final String DATASOURCE_METHOD_PASS_WORD = "setPassword";
    private static final String DATASOURCE_METHOD_SERVERNAME = "setServerName";
    private static final String DATASOURCE_METHOD_PORT = "setPort";
    private static final String DATASOURCE_METHOD_URL = "setURL";
    private static final String DATASOURCE_METHOD_DRIVERTYPE = "setDriverType";
    private static final String DATASOURCE_METHOD_PORTNUMBER = "setPortNumber";

    static {
        // Both mappers honour JAXB annotations and ignore unknown properties. This lets stored
        // data that carries extra fields still be read.
        fastXmlMapper.registerModule(new JaxbAnnotationModule());
        fastXmlMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        jsonMapper.registerModule(new JaxbAnnotationModule());
        jsonMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    // Hide constructor for static util classes
    private Utils() {
    }

    /**
     * Compress data with the specified pre-determined compression algorithm
     * 
     * @param input
     * @return compressed data
     * @throws ConnectorException
     */
    public static byte[] compress(byte[] input) throws ConnectorException {

        // A null input yields an empty array rather than null or an exception.
        if (input == null) {
            return new byte[] {};
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // Closing the deflater stream flushes the final compressed block. The result must
        // therefore be read only after the try block ends, as happens below.
        try (DeflaterOutputStream outputStream = new DeflaterOutputStream(byteArrayOutputStream);) {

            outputStream.write(input);

        } catch (Exception e) {
            // The failing input is passed into the exception as text decoded with the default
            // charset.
            throw ExceptionUtils.newConnectorException(Utils.class,
                    ErrorCodes.COMPRESS_FAILED.getErrorCode(), e, new String(input));
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Get the Connector Entity of a EntityData regardless it is a child or it is the parent
     * (Bucket).
     * 
     * @param entityData an instance of Bucket, ContentMetaData, Cord, KeyValue, MediaAsset, Price,
     *        TableDat or Text
     * @return the connector entity
     */
    public static ConnectorEntity connectorEntity(EntityData entityData) {

        // Null and unsupported types throw instead of returning null.
        if (entityData instanceof Bucket) {
            return ((Bucket) entityData).getConnectorEntity();
        } else if (entityData instanceof ContentMetaData) {
            return ((ContentMetaData) entityData).getConnectorEntity();
        } else if (entityData instanceof Cord) {
            return ((Cord) entityData).getConnectorEntity();
        } else if (entityData instanceof KeyValue) {
            return ((KeyValue) entityData).getConnectorEntity();
        } else if (entityData instanceof MediaAsset) {
            return ((MediaAsset) entityData).getConnectorEntity();
        } else if (entityData instanceof Price) {
            return ((Price) entityData).getConnectorEntity();
        } else if (entityData instanceof TableData) {
            return ((TableData) entityData).getConnectorEntity();
        } else if (entityData instanceof Text) {
            return ((Text) entityData).getConnectorEntity();
        } else {
            throw new IllegalArgumentException("Input type not allowed for connectorEntity: " + (entityData == null ? "null" : entityData.getClass()));
        }

    }

    /**
     * Generate the id used in the cache
     * 
     * @param conEntity
     * @param entityIdentifier
     * @return generate a key using the ConnectorEntity.instance as prefix
     */
    public static String entityKey(ConnectorEntity conEntity, String entityIdentifier) {
        // A null entityIdentifier falls back to the identifier stored on the connector entity.
        return entityKey(conEntity.getInstance(), (entityIdentifier != null ? entityIdentifier
                : conEntity.getIdentifier()));
    }

    /**
     * Generates the cache key name based on the entity to saved.
     * 
     * @param entityData The entity for which the cache key is needed.
     * @return The cache key name for the entity.
     * @throws ConnectorException
     */
    public static String entityKey(EntityData entityData) throws ConnectorException {

        // connectorEntity(null) already throws IllegalArgumentException, so the later null check
        // on entityData is never reached with null. The connector entity is written back onto the
        // entity before the key is built.
        ConnectorEntity connectorEntity = connectorEntity(entityData);

        if (connectorEntity != null) {

            setConnectorEntity(entityData, connectorEntity);
        } else {
            throw new IllegalArgumentException("ConnectorEntity cannot be null for " + entityData);
        }

        if (entityData == null) {
            throw new IllegalArgumentException("EntityData cannot be null.");
        }

        return entityKey(connectorEntity, entityData.getEntityIdentifier());
    }

    /**
     * Generate the id used in the cache. Each type of entity stored in a database uses a cache or a
     * schema
     * 
     * @param model
     * @param entityIdentifier
     * @return
     */
    public static String entityKey(String model, String entityIdentifier) {
        // Keys take the form model, then a backslash, then the identifier. For example, model
        // "prod" and identifier "42" give "prod\42". A null identifier is concatenated as the text
        // "null".
        return model + IDENT_PREFIX + entityIdentifier;
    }

    /**
     * Get a DataSource client to connect to Database to be used only with Local Database
     * configuration
     * 
     * @param jdbcResource - The Database Resource to generate the datasource with necessary
     *        configuration information
     * @return
     * @throws DataSourceException
     */
    public static DataSource getLocalDataSource(String jdbcResource) throws DataSourceException {
        // Only the "jdbcx:" prefixed forms are recognised. Any other resource returns null instead
        // of throwing, and a null resource throws NullPointerException.
        if (jdbcResource.startsWith("jdbcx:h2:")) {
            return getH2DataSource(jdbcResource);
        } else if (jdbcResource.startsWith("jdbcx:mysql:")) {
            return getMysqlDataSource(jdbcResource);
        } else if (jdbcResource.startsWith("jdbcx:sqlserver:")) {
            return getSqlserverDataSource(jdbcResource);
        } else if (jdbcResource.startsWith("jdbcx:oracle:")) {
            return getOracleDataSource(jdbcResource);
        }
        return null;
    }

    /**
     * Get the model identifier for this EntityData. Basically, for bucket entities, model is a data
     * collection where entities are stored.
     * 
     * @param bucketEntity
     * @return
     */
    public static String getModel(EntityData bucketEntity) {

        String cacheName = null;

        if ((bucketEntity instanceof Bucket)) {
            // Only a Bucket has a model. For other types this returns null.
            cacheName = ((Bucket) bucketEntity).getConnectorEntity().getInstance();
        }
        return cacheName;
    }

    /**
     * Time elapsed since start time given in nano seconds.
     * 
     * @param startTime
     * @return - Time elapsed since start time in milli seconds format
     */
    public static double getTimeElapsed(long startTime) {
        // Divides the nanosecond difference by 1E6. For example, 2,500,000 ns gives 2.5 ms.
        return (System.nanoTime() - startTime) / 1E6;
    }

    /**
     * Convert an indentifier to byte array
     * 
     * @param identifier
     * @param query
     * @return
     */
    public static byte[] identFromString(String identifier, Query query) {

        int identThreshold = query.getConfiguration().getIdentThreshold();

        return identFromString(identifier, identThreshold);
    }

    /**
     * Convert a string identifier to byte array
     * 
     * @param identifier
     * @param identThreshold
     * @return byte array of identifier
     */
    private static byte[] identFromString(String identifier, int identThreshold) {

        byte[] ident = null;

        if (identifier == null) {
            return ident;
        }

        // getBytes uses the platform default charset, so the byte length, and therefore whether
        // the threshold is passed, can differ between JVMs for non-ASCII identifiers.
        ident = identifier.getBytes();
        // Identifiers whose byte form is longer than the threshold are replaced by IDENT_PREFIX
        // followed by a 20-byte SHA-1 digest, 21 bytes in all. With a threshold of 32, a 40-byte
        // identifier becomes 21 bytes, while a 32-byte one is kept as is. The result is one-way,
        // so a hashed identifier cannot be turned back into the original string.
        if (ident.length > identThreshold) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(IDENT_PREFIX);
                out.write(digest.digest(ident));
                ident = out.toByteArray();
            } catch (Exception e) {
                throw new IllegalArgumentException("Wrong Algorithm", e);
            }
        }

        return ident;
    }

    /**
     * Pack EntityData objects as xml, json or fast xml values.
     * 
     * @param format - packaged using json, xml or fast xml.
     * @param val - EntityData
     * @return byte array of the packaged entity
     * @throws ConnectorException
     */
    public static byte[] pack(char format, EntityData val) throws ConnectorException {

        byte[] result = null;

        // pack never compresses and accepts only the lower-case formats. Compression is applied
        // separately by the caller, and the upper-case letters that unpack understands mark that
        // step.
        switch (format) {
        case 'j':
            result = jsonSerialize(val);
            break;
        case 'f':
            result = fastXmlSerialize(val);
            break;
        case 'x':
            result = xmlSerialize(val);
            break;
        default:
            throw new IllegalArgumentException(getPackagingFormatNotSupported(String.valueOf(format), "pack"));
        }

        return result;
    }

    public static String parentEntityKey(EntityData item, String parentEntityId) {
        return entityKey(connectorEntity(item), parentEntityId);
    }

    /**
     * Returns a generated parent EntityData object from data enclosed in an instance of Bucket.
     * This means that a parent object is not necessarily an entity objects.
     * 
     * @param bucketEntity - an instance of Bucket class having parent EntityData object in it.
     * @return generated parent EntityData object
     */
    private static EntityData readParentForBucket(EntityData bucketEntity) {
        return ((Bucket) bucketEntity).getParentBucket();
    }

    /**
     * Returns a generated parent EntityData object from data enclosed in an instance of
     * ContentMetaData. This means that a parent object is not necessarily an entity objects.
     * 
     * @param contentMetaDataEntity - an instance of ContentMetaData class having parent EntityData
     *        object in it.
     * @return generated parent EntityData object
     */
    private static EntityData readParentForContentMetaData(EntityData contentMetaDataEntity) {
        EntityDataReference entityDataReference = ((ContentMetaData) contentMetaDataEntity).getParentRef();
        // A missing reference yields null instead of failing.
        return entityDataReference == null ? null : entityDataReference.getReferencedObject();
    }

    /**
     * Returns a generated parent EntityData object from data enclosed in an instance of Cord. This
     * means that a parent object is not necessarily an entity objects.
     * 
     * @param cordEntity - an instance of Cord class having parent EntityData object in
     *        it.
     * @return generated parent EntityData object of the cord.
     */
    private static EntityData readParentForCord(EntityData cordEntity) {
        return ((Cord) cordEntity).getSourceBucket();
    }

    /**
     * Returns a generated parent EntityData object from data enclosed in an instance of KeyValue.
     * This means that a parent object is not necessarily an entity objects.
     * 
     * @param keyValueEntity - an instance of KeyValue class having parent EntityData object
     *        in it.
     * @return generated parent EntityData object of the KeyValue.
     */
    private static EntityData readParentForKeyValue(EntityData keyValueEntity) {
        // The first non-null link in this fixed order is taken as the parent, so a KeyValue with
        // several links set reports the earliest one. The parent KeyValue is checked last.
        KeyValue c = (KeyValue) keyValueEntity;
        if (c.getBucket() != null) {
            return c.getBucket();
        }

        if (c.getBucketMetaData() != null) {
            return c.getBucketMetaData();
        }

        if (c.getCord() != null) {
            return c.getCord();
        }

        if (c.getMediaAsset() != null) {
            return c.getMediaAsset();
        }

        if (c.getMediaObject() != null) {
            return c.getMediaObject();
        }

        if (c.getMetaDataParent() != null) {
            return c.getMetaDataParent();
        }

        if (c.getPrice() != null) {
            return c.getPrice();
        }

        if (c.getTableCell() != null) {
            return c.getTableCell();
        }

        if (c.getTableData() != null) {
            return c.getTableData();
        }

        if (c.getTableRow() != null) {
            return c.getTableRow();
        }

        if (c.getText() != null) {
            return c.getText();
        }

        if (c.getParentKeyValue() != null) {
            return c.getParentKeyValue();
        }

        return null;
    }

    /**
     * Returns a generated parent EntityData object from data enclosed in an instance of MediaAsset.
     * This means that a parent object is not necessarily an entity objects.
     * 
     * @param mediaAssetEntity - an instance of MediaAsset class having parent EntityData object in
     *        it.
     * @return generated parent EntityData object of the MediaAsset.
     */
    private static EntityData readParentForMediaAsset(EntityData mediaAssetEntity) {
        return ((MediaAsset) mediaAssetEntity).getBucket();
    }

    /**
     * Returns a generated parent EntityData object from data enclosed in an instance of Price. This
     * means that a parent object is not necessarily an entity objects.
     * 
     * @param priceEntity - an instance of Price class having parent EntityData object in it.
     * @return generated parent EntityData object of the Price.
     */
    private static EntityData readParentForPrice(EntityData priceEntity) {
        return ((Price) priceEntity).getBucket();
    }

    /**
     * Returns a generated parent EntityData object from data enclosed in an instance of TableData.
     * This means that a parent object is not necessarily an entity objects.
     * 
     * @param tableDataEntity - an instance of TableData class having parent EntityData object in
     *        it.
     * @return generated parent EntityData object of the TableData.
     */
    private static EntityData readParentForTableData(EntityData tableDataEntity) {
        return ((TableData) tableDataEntity).getBucket();
    }

    /**
     * Returns a generated parent EntityData object from data enclosed in an instance of Text.
     * This means that a parent object is not necessarily an entity objects.
     * 
     * @param textEntity - an instance of Text class having parent EntityData object in it.
     * @return generated parent EntityData object of the Text.
     */
    private static EntityData readParentForText(EntityData textEntity) {
        Text c = (Text) textEntity;
        // A bucket parent takes precedence over a media asset parent.
        if (c.getBucket() != null) {
            return c.getBucket();
        }

        if (c.getMediaAsset() != null) {
            return c.getMediaAsset();
        }
        return null;
    }

    /**
     * Returns a generated parent EntityData object from data enclosed in the given entity.
     * This means that a parent object is not necessarily an entity objects.
     * 
     * @param anyEntity - an instance of Bucket, ContentMetaData, Cord, KeyValue, MediaAsset, Price,
     *        TableDat or Text having parent object
     * @return generated parent EntityData object of the given parameter.
     * @throws IllegalArgumentException - if an incoming parameter is other than given types above
     */
    public static EntityData readParent(EntityData anyEntity) {

        // Each branch casts to the matched type. A new EntityData type needs a branch here, or it
        // is rejected with IllegalArgumentException.
        if (anyEntity instanceof Bucket) {
            return readParentForBucket(anyEntity);
        } else if (anyEntity instanceof ContentMetaData) {
            return readParentForContentMetaData(anyEntity);
        } else if (anyEntity instanceof Cord) {
            return readParentForCord(anyEntity);
        } else if (anyEntity instanceof KeyValue) {
            return readParentForKeyValue(anyEntity);
        } else if (anyEntity instanceof MediaAsset) {
            return readParentForMediaAsset(anyEntity);
        } else if (anyEntity instanceof Price) {
            return readParentForPrice(anyEntity);
        } else if (anyEntity instanceof TableData) {
            return readParentForTableData(anyEntity);
        } else if (anyEntity instanceof Text) {
            return readParentForText(anyEntity);
        } else {
            throw new IllegalArgumentException("Input type not allowed for readParentBucket: "
                    + (anyEntity == null ? "null" : anyEntity.getClass()));
        }
    }

    /**
     * This function is equivalent to getParentEntityIdentifier function in case of other entities
     * than ContentMetaData, where this function checks and returns parentIdentifier from the
     * connectorEntity if getParentEntityIdentifier returns null. This mean when getParentIdentifier
     * returns null this function tries to find parent's identifier from connectorEntity.
     * 
     * @param anyEntity - an instance of Bucket, ContentMetaData, Cord, KeyValue, MediaAsset, Price,
     *        TableDat or Text having parent entity in it
     * @return the parent entity identifier of the given parameter if it has.
     * @throws IllegalArgumentException - if an incoming parameter is other than given types above
     */
    public static String readParentEntityIdentifier(EntityData anyEntity) {
        // An empty string from either source is normalised to null, so callers only have to test
        // for null.
        String parentEntityIdentifier = getParentEntityIdentifier(anyEntity);
        if (parentEntityIdentifier == null) {
            // Fall back to the parentIdentifier stored on the connectorEntity
            ConnectorEntity connectorEntity = connectorEntity(anyEntity);
            if (connectorEntity != null) {
                parentEntityIdentifier = connectorEntity.getParentIdentifier();
            }
        }
        return StringUtils.isEmpty(parentEntityIdentifier) ? null : parentEntityIdentifier;
    }

    /**
     * Get identifier of parent entity of anyEntity.
     * 
     * @param anyEntity - an instance of Bucket, ContentMetaData, Cord, KeyValue, MediaAsset, Price,
     *        TableDat or Text having parent entity in it
     * @return the parent entity identifier of the given parameter if it has.
     * @throws IllegalArgumentException - if an incoming parameter is other than given types above
     */
    public static String getParentEntityIdentifier(EntityData anyEntity) {
        // ContentMetaData uses the entity id of its parent reference. Every other type goes
        // through readParent, which throws for unsupported types and for null.
        if (anyEntity instanceof ContentMetaData) {
            ContentMetaData contentMetaData = (ContentMetaData) anyEntity;
            return contentMetaData.getParentRef() == null ? null : contentMetaData.getParentRef().getEntityId();
        } else {
            EntityData parent = Utils.readParent(anyEntity);
            return parent == null ? null : parent.getEntityIdentifier();
        }
    }

    /**
     * Returns the identifier of the generated parent EntityData object from data enclosed in an
     * instance of Bucket, ContentMetaData, Cord, KeyValue, MediaAsset, Price, TableData or Text
     * 
     * @param anyEntity - an instance of Bucket, ContentMetaData, Cord, KeyValue, MediaAsset, Price,
     *        TableData or Text having parent EntityData object in it.
     * @return identifier of the generated parent EntityData object of the given parameter
     * @throws IllegalArgumentException - if an incoming parameter is other than given types above
     */
    public static String readParentIdentifier(EntityData anyEntity) {

        // For ContentMetaData, the parent reference's identifier wins. If that reference is null,
        // the code falls through to readParent, which also yields null for this type, and then
        // returns null. For other types, a loaded parent object is preferred over the stored id
        // fields checked below.
        if (anyEntity instanceof ContentMetaData) {
            ContentMetaData mdata = (ContentMetaData) anyEntity;
            if (mdata.getParentRef() != null) {
                return mdata.getParentRef().getIdentifier();
            }
        }

        EntityData parent = Utils.readParent(anyEntity);

        if (parent != null) {
            return parent.getIdentifier();
        }

        if (anyEntity instanceof Bucket) {
            return ((Bucket) anyEntity).getParentBucketId();
        }

        if (anyEntity instanceof Cord) {
            return ((Cord) anyEntity).getSourceBucketId();
        }

        if (anyEntity instanceof KeyValue) {
            KeyValue c = (KeyValue) anyEntity;
            // A KeyValue under a bucket reports the bucket id. Otherwise it reports the id of its
            // parent KeyValue.
            return c.getBucketId() != null ? c.getBucketId() : c.getParentKeyValueId();
        }

        if (anyEntity instanceof MediaAsset) {
            return ((MediaAsset) anyEntity).getBucketId();
        }

        if (anyEntity instanceof Price) {
            return ((Price) anyEntity).getBucketId();
        }

        if (anyEntity instanceof TableData) {
            return ((TableData) anyEntity).getBucketId();
        }

        if (anyEntity instanceof Text) {
            return ((Text) anyEntity).getBucketId();
        }

        return null;
    }

    /**
     * Set the Connector Entity inside of a EntityData regardless it is a child or it is the parent
     * (Bucket).
     * 
     * @param entityData an instance of Bucket, ContentMetaData, Cord, KeyValue, MediaAsset, Price,
     *        TableDat or Text
     * @param connectorEntity ConnectorEntity to be set
     */
    public static void setConnectorEntity(Object entityData, ConnectorEntity connectorEntity) {
        // Unsupported types, including null, are silently ignored rather than rejected.
        if (entityData instanceof Bucket) {
            ((Bucket) entityData).setConnectorEntity(connectorEntity);
        } else if (entityData instanceof ContentMetaData) {
            ((ContentMetaData) entityData).setConnectorEntity(connectorEntity);
        } else if (entityData instanceof Cord) {
            ((Cord) entityData).setConnectorEntity(connectorEntity);
        } else if (entityData instanceof KeyValue) {
            ((KeyValue) entityData).setConnectorEntity(connectorEntity);
        } else if (entityData instanceof MediaAsset) {
            ((MediaAsset) entityData).setConnectorEntity(connectorEntity);
        } else if (entityData instanceof Price) {
            ((Price) entityData).setConnectorEntity(connectorEntity);
        } else if (entityData instanceof TableData) {
            ((TableData) entityData).setConnectorEntity(connectorEntity);
        } else if (entityData instanceof Text) {
            ((Text) entityData).setConnectorEntity(connectorEntity);
        }
    }

    /**
     * Uncompress given data with the specified pre-determined compression algorithm
     * 
     * @param input
     * @return uncompressed data
     */
    public static byte[] uncompress(byte[] input) throws ConnectorException {
        // Null input yields an empty array. Data that is not in zlib format fails with
        // UNCOMPRESS_FAILED.
        if (input == null) {
            return new byte[] {};
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(input);

        try (InflaterInputStream inputStream = new InflaterInputStream(byteArrayInputStream);) {

            byte[] buffer = new byte[1024];
            int len;
            // The loop stops on a return value of -1, meaning end of stream. A read of 0 cannot
            // occur here because the buffer is never empty.
            while ((len = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(Utils.class.getSimpleName(),
                    ErrorCodes.UNCOMPRESS_FAILED.getErrorCode(), e, new String(input));
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Unpack data EntityData objects stored as xml, json or fast xml values.
     * 
     * @param format - packaged using json, xml or fast xml.
     * @param data - EntityData
     * @param clazz - class name for the typed <T> conversion
     * @return T - T object or generic EntityData object.
     * @throws ConnectorException
     */
    public static <T> T unpack(String format, byte[] data, Class<T> clazz) throws ConnectorException {

        // Only the first character of the format selects the decoder. Upper-case letters mean the
        // stored bytes were deflated first and are inflated before parsing. 'Y' is decoded the
        // same way as 'F'. An empty format string throws StringIndexOutOfBoundsException before
        // the switch is reached.
        switch (format.substring(0, 1)) {
        case "j":
            return jsonUnserialize(data, clazz);
        case "f":
            return fastXmlUnserialize(data, clazz);
        case "x":
            return xmlUnserialize(data, clazz);
        case "J":
            return jsonUnserialize(uncompress(data), clazz);
        case "F":
            return fastXmlUnserialize(uncompress(data), clazz);
        case "X":
            return xmlUnserialize(uncompress(data), clazz);
        case "Y":
            return fastXmlUnserialize(uncompress(data), clazz);
        default:
            throw new IllegalArgumentException(getPackagingFormatNotSupported(format, "unpack"));
        }
    }

    /**
     * Get a DataSource client to connect to H2 Database to be used only with Local Database
     * configuration
     * 
     * @param jdbcConnectionStr - The Database Resource to generate the datasource with necessary
     *        configuration information
     * @return instance of datasource
     * @throws DataSourceException
     */
    private static DataSource getH2DataSource(String jdbcConnectionStr) throws DataSourceException {

        DataSource dataSource = null;

        try {
            dataSource = (DataSource) Class.forName("org.h2.jdbcx.JdbcDataSource").newInstance();

            // If USER= or PASSWORD= is missing, replaceAll leaves the whole string unchanged, and
            // that full string is then passed to the setter. Both keys are matched
            // case-insensitively and must follow a ';'.
            String usr = jdbcConnectionStr.replaceAll("(?i)^.*;USER=([^;]+).*$", "$1");

            String pwd = jdbcConnectionStr.replaceAll("(?i)^.*;PASSWORD=([^;]+).*$", "$1");

            // Turns "jdbcx:h2:mem:db;USER=a" into "jdbc:h2:mem:db", dropping everything from the
            // first ';' onward.
            String url = jdbcConnectionStr.replaceAll("^jdbcx:([^;]+).*$", "jdbc:$1");

            dataSource.getClass().getMethod(DATASOURCE_METHOD_URL, new Class[] {String.class})
                    .invoke(dataSource, new Object[] {url});

            dataSource.getClass().getMethod(DATASOURCE_METHOD_USER, new Class[] {String.class})
                    .invoke(dataSource, new Object[] {usr});

            dataSource.getClass().getMethod(DATASOURCE_METHOD_PASS_WORD, new Class[] {String.class})
                    .invoke(dataSource, new Object[] {pwd});

        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException
                | IllegalArgumentException | InvocationTargetException | NoSuchMethodException
                | SecurityException e) {

            throw ExceptionUtils.newDataSourceException(Utils.class,
                    ErrorCodes.TEST_DATA_CONFIGURATION.getErrorCode(), e, "H2",
                    jdbcConnectionStr, e.getMessage());
        }

        return dataSource;
    }

    /**
     * Get a DataSource client to connect to MySQL Database to be used only with Local Database
     * configuration
     * 
     * @param jdbcConnectionStr - The Database Resource to generate the datasource with necessary
     *        configuration information
     * @return instance of datasource
     * @throws DataSourceException
     */
    private static DataSource getMysqlDataSource(String jdbcConnectionStr)
            throws DataSourceException {

        Matcher matcher = Pattern.compile(
                "^jdbcx:mysql\\:\\/\\/([^:]+):([^@]+)@([^:]+):(\\d+)\\/(\\w+)[\\s\\S]*$").matcher(
                jdbcConnectionStr);

        if (matcher.matches()) {

            try {
                // The drivers are loaded by reflection, so this class compiles without them. A
                // driver that is missing from the classpath surfaces as TEST_DATA_CONFIGURATION.
                DataSource dataSource = (DataSource) Class.forName(
                        "com.mysql.jdbc.jdbc2.optional.MysqlDataSource").newInstance();

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_DATABASENAME, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(5)});

                dataSource.getClass().getMethod(DATASOURCE_METHOD_USER, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(1)});

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_PASS_WORD, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(2)});

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_SERVERNAME, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(3)});

                // MySQL expects setPort while Oracle and SQL Server expect setPortNumber. Each
                // takes a primitive int, which is why Integer.TYPE is used. The \d+ pattern can
                // still overflow int, and parseInt would then throw an uncaught
                // NumberFormatException.
                dataSource.getClass()
                        .getMethod(DATASOURCE_METHOD_PORT, new Class[] {Integer.TYPE})
                        .invoke(dataSource, new Object[] {Integer.parseInt(matcher.group(4))});

                return dataSource;

            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException
                    | IllegalArgumentException | InvocationTargetException | NoSuchMethodException
                    | SecurityException e) {

                throw ExceptionUtils.newDataSourceException(Utils.class,
                        ErrorCodes.TEST_DATA_CONFIGURATION.getErrorCode(), e, "MySQL",
                        jdbcConnectionStr, e.getMessage());
            }
        } else {
            throw ExceptionUtils.newDataSourceException(Utils.class,
                    ErrorCodes.JDBC_NOT_SUPPORTED.getErrorCode(), jdbcConnectionStr);
        }

    }

    /**
     * Get a DataSource client to connect to Oracle Database to be used only with Local Database
     * configuration
     * 
     * @param jdbcConnectionStr - The Database Resource to generate the datasource with necessary
     *        configuration information
     * @return instance of datasource
     * @throws DataSourceException
     */
    private static DataSource getOracleDataSource(String jdbcConnectionStr)
            throws DataSourceException {

        // This uses the same user:password@host:port/database layout as MySQL, but requires the
        // "thin" driver in the prefix.
        Matcher matcher = Pattern.compile(
                "^jdbcx:oracle:thin\\:\\/\\/([^:]+):([^@]+)@([^:]+):(\\d+)\\/(\\w+)[\\s\\S]*$")
                .matcher(jdbcConnectionStr);

        if (matcher.matches()) {

            try {
                DataSource dataSource = (DataSource) Class.forName(
                        "oracle.jdbc.pool.OracleDataSource").newInstance();

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_DATABASENAME, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(5)});

                dataSource.getClass().getMethod(DATASOURCE_METHOD_USER, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(1)});

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_DRIVERTYPE, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {"thin"});

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_PASS_WORD, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(2)});

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_SERVERNAME, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(3)});

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_PORTNUMBER, new Class[] {Integer.TYPE})
                        .invoke(dataSource, new Object[] {Integer.parseInt(matcher.group(4))});

                return dataSource;

            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException
                    | IllegalArgumentException | InvocationTargetException | NoSuchMethodException
                    | SecurityException e) {

                throw ExceptionUtils
                        .newDataSourceException(Utils.class, ErrorCodes.TEST_DATA_CONFIGURATION
                                .getErrorCode(), e, "Oracle", jdbcConnectionStr, e.getMessage());
            }

        } else {
            throw ExceptionUtils.newDataSourceException(Utils.class,
                    ErrorCodes.JDBC_NOT_SUPPORTED.getErrorCode(), jdbcConnectionStr);
        }
    }

    /**
     * Get a DataSource client to connect to Sqlserver Database to be used only with Local Database
     * configuration
     * 
     * @param jdbcConnectionStr - The Database Resource to generate the datasource with necessary
     *        configuration information
     * @return instance of datasource
     * @throws DataSourceException
     */
    private static DataSource getSqlserverDataSource(String jdbcConnectionStr)
            throws DataSourceException {

        // This uses the same user:password@host:port/database layout as the other drivers, after
        // the "sqlserver" prefix.
        Matcher matcher = Pattern
                .compile("^jdbcx:sqlserver\\:\\/\\/([^:]+):([^@]+)@([^:]+):(\\d+)\\/(\\w+)[\\s\\S]*$")
                .matcher(jdbcConnectionStr);

        if (matcher.matches()) {

            try {
                DataSource dataSource = (DataSource) Class
                        .forName("com.microsoft.sqlserver.jdbc.SQLServerDataSource").newInstance();

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_DATABASENAME, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(5)});

                dataSource.getClass().getMethod(DATASOURCE_METHOD_USER, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(1)});

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_PASS_WORD, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(2)});

                dataSource
                        .getClass()
                        .getMethod(DATASOURCE_METHOD_SERVERNAME, new Class[] {String.class})
                        .invoke(dataSource, new Object[] {matcher.group(3)});

                dataSource.getClass()
                        .getMethod(DATASOURCE_METHOD_PORTNUMBER, new Class[] {Integer.TYPE})
                        .invoke(dataSource, new Object[] {Integer.parseInt(matcher.group(4))});

                return dataSource;

            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException
                    | IllegalArgumentException | InvocationTargetException | NoSuchMethodException
                    | SecurityException e) {

                throw ExceptionUtils.newDataSourceException(Utils.class,
                        ErrorCodes.TEST_DATA_CONFIGURATION.getErrorCode(), e, "SQLServer",
                        jdbcConnectionStr, e.getMessage());
            }

        } else {
            throw ExceptionUtils.newDataSourceException(Utils.class,
                    ErrorCodes.JDBC_NOT_SUPPORTED.getErrorCode(), jdbcConnectionStr);
        }
    }

    private static byte[] jsonSerialize(EntityData val) throws ConnectorException {
        try {
            return jsonMapper.writeValueAsBytes(val);
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(Utils.class,
                    ErrorCodes.JSON_SERIALIZE_FAILED.getErrorCode(), e, val.toString());
        }
    }

    private static <T> T jsonUnserialize(byte[] val, Class<T> clazz) throws ConnectorException {
        try {
            return jsonMapper.readValue(val, clazz);
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(Utils.class,
                    ErrorCodes.JSON_DESERIALIZE_FAILED.getErrorCode(), e, clazz.getSimpleName());
        }
    }

    private static byte[] xmlSerialize(EntityData val) throws ConnectorException {
        try {
            return XMLUtils.objectToXML(val).getBytes();
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(Utils.class,
                    ErrorCodes.XML_SERIALIZE_FAILED.getErrorCode(), e, val.toString());
        }
    }

    private static <T> T xmlUnserialize(byte[] val, Class<T> clazz) throws ConnectorException {
        try {
            return XMLUtils.objectFromXML(val, clazz);
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(Utils.class,
                    ErrorCodes.XML_DESERIALIZE_FAILED.getErrorCode(), e, clazz.getSimpleName());
        }
    }

    private static byte[] fastXmlSerialize(EntityData val) throws ConnectorException {
        try {
            return fastXmlMapper.writeValueAsBytes(val);
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(Utils.class,
                    ErrorCodes.FXML_SERIALIZE_FAILED.getErrorCode(), e, val.toString());
        }
    }

    private static <T> T fastXmlUnserialize(byte[] val, Class<T> clazz) throws ConnectorException {
        try {
            return fastXmlMapper.readValue(val, clazz);
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(Utils.class,
                    ErrorCodes.FXML_DESERIALIZE_FAILED.getErrorCode(), e, clazz.getSimpleName());
        }
    }

    public static void touch(EntityData val) {
        // The user is read from the logging MDC of the current thread, so it is null when no
        // "USER" entry has been set. Unsupported types are left untouched.
        String updatedBy = MDC.get("USER");
        Date updatedOn = new Date();
        if (val instanceof Bucket) {
            ((Bucket) val).setUpdatedBy(updatedBy);
            ((Bucket) val).setUpdatedOn(updatedOn);
        } else if (val instanceof ContentMetaData) {
            ((ContentMetaData) val).setUpdatedBy(updatedBy);
            ((ContentMetaData) val).setUpdatedOn(updatedOn);
        } else if (val instanceof Cord) {
            ((Cord) val).setUpdatedBy(updatedBy);
            ((Cord) val).setUpdatedOn(updatedOn);
        } else if (val instanceof KeyValue) {
            ((KeyValue) val).setUpdatedBy(updatedBy);
            ((KeyValue) val).setUpdatedOn(updatedOn);
        } else if (val instanceof MediaAsset) {
            ((MediaAsset) val).setUpdatedBy(updatedBy);
            ((MediaAsset) val).setUpdatedOn(updatedOn);
        } else if (val instanceof Price) {
            ((Price) val).setUpdatedBy(updatedBy);
            ((Price) val).setUpdatedOn(updatedOn);
        } else if (val instanceof TableData) {
            ((TableData) val).setUpdatedBy(updatedBy);
            ((TableData) val).setUpdatedOn(updatedOn);
        } else if (val instanceof Text) {
            ((Text) val).setUpdatedBy(updatedBy);
            ((Text) val).setUpdatedOn(updatedOn);
        }
    }

    private static void prepareBucketForSavingList(char format, List<? extends EntityData> list,
            int compressionThreshold) throws ConnectorException {

        if (list != null) {
            for (EntityData b : list) {
                prepareBucketsForSaving(format, b, compressionThreshold);
            }
        }
    }

    static int i = 0;
    static double preparingBucketsForSavingCompressingTime = 0;
    static long preparingBucketsForSavingTotalData = 0;
    static long preparingBucketsForSavingCompressedDataSize = 0;
    static long preparingBucketsForSavingDataSizeForCompressingBefore = 0;

    public static byte[] prepareBucketsForSaving(char format, EntityData bucket,
            int compressionThreshold) throws ConnectorException {

        // The entity itself is packed before its children, and for a Bucket every child list is
        // then packed recursively. Only the top-level packed bytes are returned.
        byte[] result = pack(format, bucket);

        preparingBucketsForSavingTotalData += result.length;

        // Sizes, counts and time are only collected into the static counters here. The compressed
        // bytes are not returned: result always holds the uncompressed packed form. The counters
        // are shared static state that is updated without synchronization.
        if (result.length >= compressionThreshold) {

            long s = System.nanoTime();
            preparingBucketsForSavingDataSizeForCompressingBefore += result.length;
            preparingBucketsForSavingCompressedDataSize += compress(result).length;
            preparingBucketsForSavingCompressingTime += (System.nanoTime() - s);

        }

        if ((bucket instanceof Bucket)) {

            Bucket b = (Bucket) bucket;
            prepareBucketForSavingList(format, b.getSubBuckets(), compressionThreshold);
            prepareBucketForSavingList(format, b.getCords(), compressionThreshold);
            prepareBucketForSavingList(format, b.getKeyValues(), compressionThreshold);
            prepareBucketForSavingList(format, b.getMediaAssets(), compressionThreshold);
            prepareBucketForSavingList(format, b.getPrices(), compressionThreshold);
            prepareBucketForSavingList(format, b.getTableData(), compressionThreshold);
            prepareBucketForSavingList(format, b.getTexts(), compressionThreshold);

        }

        return result;
    }

    public static String getLabel(EntityData bucketEntity) {

        if ((bucketEntity instanceof Bucket)) {
            return ((Bucket) bucketEntity).getLabel();
        } else if ((bucketEntity instanceof ContentMetaData)) {
            // The label for ContentMetaData is "key:value". A null part appears as "null". Text
            // has no branch, so it returns null.
            return (((ContentMetaData) bucketEntity).getKey())
                    + ":"
                    + (((ContentMetaData) bucketEntity).getValue());
        } else if ((bucketEntity instanceof Cord)) {
            return ((Cord) bucketEntity).getLabel();
        } else if ((bucketEntity instanceof KeyValue)) {
            return ((KeyValue) bucketEntity).getKeyLabel();
        } else if ((bucketEntity instanceof MediaAsset)) {
            return ((MediaAsset) bucketEntity).getLabel();
        } else if ((bucketEntity instanceof Price)) {
            return ((Price) bucketEntity).getLabel();
        } else if ((bucketEntity instanceof TableData)) {
            return ((TableData) bucketEntity).getLabel();
        } else {
            return null;
        }
    }

    /**
     * Generate a string to be used for thrown exceptions in cases of unknown packaging formats
     * 
     * @param format
     * @param methodName
     * @return
     */
    private static String getPackagingFormatNotSupported(String format, String methodName) {
        return "Packaging format '" + format + "' is not supported for " + methodName + ".";
    }

    /**
     * Get Character as class indicator on serialization for specific EntityData types
     * 
     * @param entity
     * @return
     */
    public static Character getCharacterForClass(EntityData entity) {
        // The tag is the lowercased first letter of the simple class name, so Bucket gives 'b',
        // Cord gives 'c' and Text gives 't'. TableData and ContentMetaData are overridden to 'd'
        // and 'a' because their natural letters 't' and 'c' would clash with Text and Cord.
        // getClassForCharacter must stay the exact inverse of this mapping, or stored data will be
        // read back as the wrong type.
        Character clazz = entity.getClass().getSimpleName().toLowerCase().charAt(0);
        // These overrides keep TableData and ContentMetaData from sharing letters with Text and
        // Cord.
        if (entity instanceof TableData) {
            clazz = 'd';
        } else if (entity instanceof ContentMetaData) {
            clazz = 'a';
        }

        return clazz;
    }

    /**
     * Get EntityData sub-class based on class type indicator Character from serialization
     * 
     * @param character
     * @return
     */
    public static Class<?> getClassForCharacter(Character character) {
        if (character == null) {
            return null;
        }

        // This is the inverse of getCharacterForClass. A new EntityData type needs a letter that
        // no existing type uses, added in both methods. Unknown letters and null return null
        // rather than throwing.
        if (character == 'b') {
            return Bucket.class;
        } else if (character == 'a') {
            return ContentMetaData.class;
        } else if (character == 'c') {
            return Cord.class;
        } else if (character == 'k') {
            return KeyValue.class;
        } else if (character == 'm') {
            return MediaAsset.class;
        } else if (character == 'p') {
            return Price.class;
        } else if (character == 'd') {
            return TableData.class;
        } else if (character == 't') {
            return Text.class;
        } else {
            return null;
        }
    }
}
