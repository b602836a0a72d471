package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;

import java.util.Collections;
import java.util.List;

import javax.ejb.Remote;
import javax.xml.bind.annotation.XmlEnum;

/**
 * Remote EJB view for reading connector data; results are passed by value.
 */
@Remote
public interface ConnectorRemote extends PluginControl {
    /**
     * Marked for JAXB so the direction can appear in XML as its constant name.
     */
    @XmlEnum
    public enum Direction {
        /**
         * BOTH selects cords in either direction; OUTGOING and INCOMING select one direction each.
         */
        OUTGOING, INCOMING, BOTH
    }

    /**
     * returns the list of entities supported by this connector.
     *
     * @return list of supported entities by this connector
     *
     * @throws NotImplementedException
     *             if the method is not implemented by this connector
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<ConnectorEntity> getConnectorEntities() throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * Gibt eine Liste von Objekten zurueck, die den uebergebenen Kriterien hinsichtlich der uebergebenen Parameter entsprechen Hat ein Bucket einen Parent Wert gesetzt, ist der Bucket
     * kein HeadBucket.
     *
     * @param context
     *            Sortier- und Suchkriterien und Inhaltsfilter
     * @param connectorEntity
     *            Objekt, auf das die Suche angewendet wird identifiziert ueber name und restClient
     * @param marker
     *            Marker fuer eine Stelle an der das Scrolling enden soll
     *
     * @return Liste von Buckets, die auf einer Blaetter-Ebene beginnen
     *
     * @throws NotImplementedException
     *             if the method is not implemented by this connector
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<Bucket> getRootBuckets(Context context, ConnectorEntity connectorEntity, String marker) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * Gibt eine Liste von Kind-Objekten zurueck, die den uebergebenen Kriterien entsprechen
     *
     * @param parentIdentifier
     *            ParentId, dessen Kind-Objekte gesucht werden
     * @param context
     *            Sortier- und Suchkriterien und Inhaltsfilter
     * @param modelIdentifier
     *            Name des Models
     * @param marker
     *            Marker fuer eine Stelle an der das Scrolling enden soll
     *
     * @return Liste von Buckets, nach derselben Regel, wie Buckets selber strukturiert sind
     *
     * @throws NotImplementedException, DataSourceException, ConnectorException
     */
    public List<Bucket> getChildBuckets(String parentIdentifier, Context context, ConnectorEntity connectorEntity, String modelIdentifier, String marker) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * Gibt eine Liste von Objekten zurueck, die unabhaengig von der Hierarchie sind.<br>
     * Per LinkID können verwandte Objekte identifiziert werden.
     *
     * @param modelIdentifier
     *            Name des Models
     * @param context
     *            Sortier- und Suchkriterien und Inhaltsfilter
     * @param direction
     *            gibt an, ob Cords zwischen Objekten, die in einer Verbindundungs-Richtung liegen, zurueckgegeben werden.
     * @param connectorEntity
     *            identifiziert das Connector-Entity (Kombination: ConnectionName und Verarbeitungs-Service)
     * @param marker
     *            Marker fuer eine Stelle an der das Scrolling enden soll
     *
     * @return Liste von Cords, nach derselben Regel, wie Buckets selber strukturiert sind.
     *
     * @throws NotImplementedException, DataSourceException, ConnectorException
     */
    public List<Bucket> getCordedBuckets(String modelIdentifier, Context context, Direction direction, ConnectorEntity connectorEntity, String marker) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * gets a list of objects grouped
     *
     * @param modelIdentifier
     *            name of the model
     * @param context
     *            context of the data
     * @param connectorEntity
     *            connector and access-poin which provides the data
     * @param groupIdentifier
     *            grouping identifier of changeObjectType which can be the modelIdentifier, parentIdentifier of mediagroup..
     *
     * @return list of objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<Bucket> getBucketsByGroupIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String groupIdentifier) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * gets a list of objects
     *
     * @param identifier
     *            identifier of the objects to get
     * @param context
     *            context of the data
     * @param connectorEntity
     *            connector and access-poin which provides the data
     *
     * @return list of objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<Bucket> getBucketsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String identifierType) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * gets a list of objects
     *
     * @param connectorEntity
     *            connector and access-poin which provides the data
     * @param context
     *            context of the data
     *
     * @return list of objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<Bucket> getBuckets(String modelIdentifier, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * Gibt eine Liste von Verbindungen zurueck, die den uebergebenen Kriterien entsprechen und fuer deren Verarbeitung die Objekte direction liegen.
     *
     * @param linkCondition
     *            Bedingung fuer die Verbindungen
     * @param connectorEntity
     *            identifiziert das Connector-Entity (Kombination: ConnectionName und Verarbeitungs-Service)
     * @param context
     *            Sortier- und Suchkriterien und Inhaltsfilter
     * @param direction
     *            gibt an, ob Cords zwischen Objekten, die in einer Verbindundungs-Richtung liegen, zurueckgegeben werden.
     *
     * @return Liste von Cords, nach derselben Regel, wie Buckets selber strukturiert sind.
     *
     * @throws NotImplementedException, DataSourceException, ConnectorException
     */
    public List<Cord> getCordsOfBuckets(String linkCondition, ConnectorEntity connectorEntity, Context context, Direction direction, String marker) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * gets a list of objects Term: LinkObject, Cord and CordObject are used synonymously
     *
     * @param connectorEntity
     *            connector and access-poin which provides the data
     * @param context
     *            context of the data
     *
     * @return list of objects e.g. Cord-Objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<Cord> getCords(String modelIdentifier, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * default implementation, returns an empty list
     *
     * @param identifier
     *            identifier of the Cord-Objects
     * @param context
     *            context of the data
     * @param connectorEntity
     *            connector and access-point which provides the data
     * @return List of Cord-Objects which corresponds to the identifier
     * @throws NotImplementedException
     * @throws DataSourceException
     * @throws ConnectorException
     *             if any other error occured
     */
    default List<Cord> getCordsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String identifierType) throws NotImplementedException, DataSourceException,
            ConnectorException {
        // Default implementation for connectors that do not support cords by identifier. It
        // returns an immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    };

    /**
     * gets the Text-Objects of a bucket
     *
     * @param modelIdentifier
     *            name of the model
     * @param context
     *            context of the data
     * @param connectorEntity
     *            connector and access-point which provides the data
     * @return List of Text-Objects
     *
     * @throws NotImplementedException, DataSourceException, ConnectorException
     */

    public List<Text> getTextsOfBucket(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String marker) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * gets all Text-Objects
     *
     * @param connectorEntity
     *            connector and access-poin which provides the data
     * @param context
     *            context of the data
     *
     * @return list of objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<Text> getTexts(String modelIdentifier, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * Despite the name, the first parameter is modelIdentifier and there is no separate identifier
     * argument.
     */
    public List<Text> getTextsByIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String identifierType) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * The fourth argument is named marker here, whereas the Bucket and MediaAsset variants take a
     * groupIdentifier.
     */
    public List<Text> getTextsByGroupIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String marker) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * gets the KeyValue-Objects of a bucket
     *
     * @param modelIdentifier
     *            name of the model
     * @param context
     *            context of the data
     * @param connectorEntity
     *            connector and access-poin which provides the data
     *
     * @return list of objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */

    public List<KeyValue> getKeyValuesOfBucket(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String marker) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * Takes modelIdentifier, not an identifier, as its first argument.
     */
    public List<KeyValue> getKeyValuesByIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String identifierType) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * The fourth argument is named marker, not groupIdentifier.
     */
    public List<KeyValue> getKeyValuesByGroupIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String marker) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * gets a list of objects
     *
     * @param modelIdentifier
     *            name of the model
     * @param context
     *            context of the data
     * @param connectorEntity
     *            connector and access-poin which provides the data
     *
     * @return list of objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<KeyValue> getKeyValues(String modelIdentifier, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * gets a list of objects
     *
     * @param connectorEntity
     *            connector and access-poin which provides the data
     * @param context
     *            context of the data
     * @param identifier
     *            identifier of change
     *
     * @return list of objects e.g. MediaAsset-Objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<MediaAsset> getMediaAssetsOfBucket(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String identifier) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * gets a list of objects
     *
     * @param connectorEntity
     *            connector and access-poin which provides the data
     * @param context
     *            context of the data
     *
     * @return list of objects e.g. MediaAsset-Objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<MediaAsset> getMediaAssetsByIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String identifierType) throws NotImplementedException,
            DataSourceException, ConnectorException;

    /**
     * gets a list of objects grouped
     *
     * @param connectorEntity
     *            connector, access-poin and model wich provides the data
     * @param context
     *            context of the data
     * @param groupIdentifier
     *            grouping identifier of changeObjectType which can be the modelIdentifier, parentIdentifier of mediagroup..
     *
     * @return list of objects e.g. MediaAsset-Objects
     * @throws ConnectorException
     *             if any other error occured
     * @throws NotImplementedException
     */
    public List<MediaAsset> getMediaAssetsByGroupIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String groupIdentifier) throws NotImplementedException,
            DataSourceException, ConnectorException;

    /**
     * gets a list of objects
     *
     * @param connectorEntity
     *            connector and access-poin which provides the data
     * @param context
     *            context of the data
     *
     * @return list of objects e.g. MediaAsset-Objects
     */
    public List<MediaAsset> getMediaAssets(String modelIdentifier, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * Prices and the other lookups below take an extra string, named searchStr, as their last
     * argument.
     */
    public List<Price> getPricesOfBucket(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * Same argument shape as getPricesOfBucket.
     */
    public List<Price> getPricesByIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * Same argument shape as the other price lookups.
     */
    public List<Price> getPricesByGroupIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * gets all Prices
     *
     * @param connectorEntity
     *            connector and access-poin which provides the data
     * @param context
     *            context of the data
     *
     * @return list of objects
     *
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     *             if any other error occured
     */
    public List<Price> getPrices(String modelIdentifier, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * gets all TableData-Objects
     *
     * @param connectorEntity
     *            connector, access-point and model which provides the data
     * @param context
     *            context of the data
     *
     * @return list of objects
     * @throws ConnectorException
     *             if any other error occured
     * @throws NotImplementedException
     */
    public List<TableData> getTableData(String modelIdentifier, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException;

    /**
     * gets a list of objects
     *
     * @param connectorEntity
     *            connector and access-poin which provides the data
     * @param context
     *            context of the data
     * @param groupIdentifier
     *            grouping identifier of changeObjectType which can be the modelIdentifier, parentIdentifier of mediagroup..
     *
     * @return list of objects
     * @throws NotImplementedException
     * @throws ConnectorException
     *             if any other error occured
     */

    public List<TableData> getTableDataByGroupIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String groupIdentifier) throws NotImplementedException,
            DataSourceException, ConnectorException;

    /**
     * gets a list of objects
     *
     * @param modelIdentifier
     *            name of the model
     * @param context
     *            context of the data
     * @param connectorEntity
     *            connector and access-poin which provides the data
     *
     * @return list of objects
     * @throws NotImplementedException
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     */

    public List<TableData> getTableDataByIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String identifierType) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * gets a list of objects
     *
     * @param modelIdentifier
     *            name of the model
     * @param context
     *            context of the data
     * @param connectorEntity
     *            connector and access-poin which provides the data
     *
     * @return list of objects
     * @throws NotImplementedException
     * @throws DataSourceException
     *             if the underlying datasource returns an error
     * @throws ConnectorException
     */
    public List<TableData> getTableDataOfBucket(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException,
            ConnectorException;

    /**
     * The ContentMetaData methods do not declare NotImplementedException.
     */
    public List<ContentMetaData> getContentMetadataOfBucket(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;

    /**
     * Same signature pattern as getContentMetadataOfBucket.
     */
    public List<ContentMetaData> getContentMetadataOfKeyValue(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;

    /**
     * Same signature pattern as getContentMetadataOfBucket.
     */
    public List<ContentMetaData> getContentMetadataOfPlanning(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;

    /**
     * Same signature pattern as getContentMetadataOfBucket.
     */
    public List<ContentMetaData> getContentMetadataOfTableData(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;

    /**
     * Same signature pattern as getContentMetadataOfBucket.
     */
    public List<ContentMetaData> getContentMetadataOfMediaAsset(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;

    /**
     * Same signature pattern as getContentMetadataOfBucket.
     */
    public List<ContentMetaData> getContentMetadataOfCord(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;

    /**
     * Same signature pattern as getContentMetadataOfBucket.
     */
    public List<ContentMetaData> getContentMetadataOfText(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;

    /**
     * Same signature pattern as getContentMetadataOfBucket.
     */
    public List<ContentMetaData> getContentMetadataOfPrice(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;

    /**
     * Same signature pattern as getContentMetadataOfBucket.
     */
    public List<ContentMetaData> getContentMetadataOfMetadata(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;

    /**
     * The identifier lookup also takes searchStr rather than an identifierType.
     */
    public List<ContentMetaData> getContentMetadataByIdentifier(String modelIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException;
}
