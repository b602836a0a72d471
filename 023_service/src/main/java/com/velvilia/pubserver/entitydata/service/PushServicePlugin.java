/*
 * Receives pushed entity data and routes it by command (insert, update, upsert, delete, select or
 * commit) to a persistence connector found by mapped name and instance. pushData picks the
 * command, and each push method then works out the effective instance from the call or the payload
 * and writes it back into the payload. It runs preProcessData, looks up the connectors, and then
 * branches. For the PublishingHubDB connector it builds entity records and calls persistList,
 * mergeList or removeList; for any other connector it builds entity items and hands them to
 * commitItems. Update and upsert first read the stored items back through a read connector and
 * compare them with the payload, while select only reads. Exceptions other than PubServerException
 * are wrapped in ServiceException, and callPushData reduces any outcome to an "ok" or "error"
 * string for plugin callers.
 */
package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Data;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.EntityDataRecord;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.EntityDataRecord4Update;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.PushCommand;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote.PushData;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.webservice.ServiceResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless local bean registered as a plugin under MAPPED_NAME. It declares no instance fields,
 * so each method works only from its arguments and from the connectors it looks up on every call.
 */
@Stateless(mappedName = PushServicePlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class PushServicePlugin extends AbstractService {

    /**
     * Used as the mappedName of the Stateless annotation above, so this bean can be looked up by
     * this string.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.entitydata.service.PushService";

    /**
     * A command given as an argument wins over the one carried in the payload, which is read only
     * when command is null and data is non-null. Example: command=null with a payload command of
     * UPSERT goes to pushUpsert; command=DELETE with a payload command of INSERT goes to
     * pushDelete.
     */
    public ServiceResult pushData(String mappedName, final String instance, final String source, final ConnectorPersistRemote.PushCommand command, final PushData data) throws PubServerException {
        final PushCommand cmd = (command == null && data != null ? data.getCommand() : command);
        // Reached when command is null and either data is null or carries no command. This throws,
        // whereas a known command with a null payload reaches the chosen method and gets the 400
        // result from emptyPayloadError.
        if (cmd == null) {
            throw new ServiceException("Command argument not set. Neither in URI nor in data.", null);
        }

        switch (cmd) {
            case INSERT:
                return pushInsert(mappedName, instance, source, data);
            case DELETE:
                return pushDelete(mappedName, instance, source, data);
            case UPDATE:
                return pushUpdate(mappedName, instance, source, data);
            case UPSERT:
                return pushUpsert(mappedName, instance, source, data);
            case SELECT:
                return pushSelect(mappedName, instance, source, data);
            case COMMIT:
                return pushCommit(mappedName, instance, source, data);
            // Any PushCommand constant not listed above yields null, which callPushData reports as
            // "error".
            default:
                return null;
        }
    }

    /**
     * Inserts the payload. On the PublishingHubDB path the result data is the list returned by
     * persistList. On any other connector it is the item list returned by commitItems, and the
     * item statuses are passed back without the FAILED/EXCEPTION check that update, upsert and
     * delete apply.
     */
    public ServiceResult pushInsert(String mappedName, final String instance, String source, PushData data) throws PubServerException {
        logger.debug("pushInsert for instance={}, source={}", instance, source);
        try {
            // A null payload yields an error result rather than an exception, so callers must
            // check isSuccess on the returned ServiceResult.
            if (data == null) {
                return emptyPayloadError();
            }
            // An instance passed in the call wins; the payload's own instance is used only when
            // the call passed null.
            final String effectiveInstance = (instance == null && data != null ? data.getInstance() : instance);
            data.setInstance(effectiveInstance); // Set instance also in data block.
            preProcessData(data);
            // defaultString replaces only null. An empty mapped name stays empty, fails the
            // PublishingHubDB comparison below and so takes the generic commitItems branch.
            final String effectiveMappedName = StringUtils.defaultString(mappedName, "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector");

            ConnectorPersistLocal connector = lookupPersistConnector(effectiveMappedName, effectiveInstance);
            // Example: mappedName=null defaults to the PublishingHubDB name and takes the
            // entity-record branch; any other name takes the entity-item branch.
            if ("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector".contentEquals(effectiveMappedName)) {
                List<EntityData> itemList = toEntityDataList(data);
                List<EntityData> result = connector.persistList(itemList);
                return ServiceResult.getSuccessInstance(null, result);
            } else {
                List<EntityItem> entityItems = toEntityItemList(data);
                entityItems = connector.commitItems(entityItems);
                return ServiceResult.getSuccessInstance(null, entityItems);
            }
        } catch (PubServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e, 0, this);
        }
    }

    /**
     * Updates existing records. On the PublishingHubDB path it reads each payload item's stored
     * counterpart, builds one update record per item and calls mergeList; the result holds only
     * the string "true". Other connectors go through commitItems, and the first item whose status
     * is FAILED or EXCEPTION causes an exception.
     */
    public ServiceResult pushUpdate(String mappedName, final String instance, String source, PushData data) throws PubServerException {
        logger.debug("pushUpdate for instance={}, source={}", instance, source);
        try {
            if (data == null) {
                return emptyPayloadError();
            }
            final String effectiveInstance = (instance == null && data != null ? data.getInstance() : instance);
            data.setInstance(effectiveInstance); // Set instance also in data block.
            final String effectiveMappedName = StringUtils.defaultString(mappedName, "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector");
            preProcessData(data);

            // The read connector serves the lookups inside fillUpdateList and the persist
            // connector does the writes. Both are looked up before branching, although the generic
            // branch uses only pconnector.
            ConnectorRemote connector = lookupConnector(effectiveMappedName, effectiveInstance);
            ConnectorPersistLocal pconnector = lookupPersistConnector(effectiveMappedName, effectiveInstance);
            if ("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector".contentEquals(effectiveMappedName)) {
                // The effective instance is passed here, so the payload instance is used when the
                // call gave none.
                List<ConnectorPersistRemote.EntityDataRecord4Update> items = fillUpdateList(effectiveInstance, data, connector);

                // mergeList reports failure by returning false. That is turned into an exception
                // here, so a failed merge never produces a success result.
                if (!pconnector.mergeList(items)) {
                    throw new ServiceException("Connector mergeList failed.", null, 0, this);
                }
                return ServiceResult.getSuccessInstance(String.valueOf(true));
            } else {
                List<EntityItem> entityItems = toEntityItemList(data);
                entityItems = pconnector.commitItems(entityItems);
                // Scans the returned items in order and throws on the first one with FAILED or
                // EXCEPTION status. The message names only that item, and later items are not
                // inspected.
                for (EntityItem item : entityItems) {
                    if (EntityItem.Status.FAILED.equals(item.getStatus())
                        || EntityItem.Status.EXCEPTION.equals(item.getStatus())) {
                        throw new ServiceException("Connector commitItems failed. "
                            + (item.getStatus() == null ? "Unknown Status" : item.getStatus().getMessage()) + " " + item.getMessage(),
                            null, 0, this);
                    }
                }
                return ServiceResult.getSuccessInstance(null, entityItems);
            }
        } catch (PubServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e, 0, this);
        }
    }

    /**
     * Deletes. On the PublishingHubDB path it converts the payload into EntityDataRecords, passes
     * them to removeList and returns the same list it sent, not anything the connector returns.
     * Other connectors receive entity items stamped with a ConnectorEntity, followed by the same
     * status check as pushUpdate.
     */
    public ServiceResult pushDelete(String mappedName, final String instance, String source, PushData data) throws PubServerException {
        logger.debug("pushDelete for instance={}, source={}", instance, source);
        try {
            if (data == null) {
                return emptyPayloadError();
            }
            final String effectiveInstance = (instance == null && data != null ? data.getInstance() : instance);
            data.setInstance(effectiveInstance); // Set instance also in data block.
            final String effectiveMappedName = StringUtils.defaultString(mappedName, "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector");
            preProcessData(data);

            ConnectorPersistLocal pconnector = lookupPersistConnector(effectiveMappedName, effectiveInstance);
            if ("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector".contentEquals(effectiveMappedName)) {
                List<EntityDataRecord> items = toEntityDataRecordList(data);

                pconnector.removeList(items);
                return ServiceResult.getSuccessInstance(null, items);
            } else {
                List<EntityItem> entityItems = toEntityItemList(data);
                // Each item gets a ConnectorEntity built from effectiveInstance and the item's own
                // entity identifier, so the instance resolved above applies to every item,
                // whatever the item carried before.
                entityItems.forEach(item -> item.setConnectorEntity(ConnectorEntity.newInstance(effectiveInstance, item.getEntityIdentifier(), null)));
                entityItems = pconnector.commitItems(entityItems);
                for (EntityItem item : entityItems) {
                    if (EntityItem.Status.FAILED.equals(item.getStatus())
                        || EntityItem.Status.EXCEPTION.equals(item.getStatus())) {
                        throw new ServiceException("Connector commitItems failed. "
                            + (item.getStatus() == null ? "Unknown Status" : item.getStatus().getMessage()) + " " + item.getMessage(),
                            null, 0, this);
                    }
                }
                return ServiceResult.getSuccessInstance(null, entityItems);
            }
        } catch (PubServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e, 0, this);
        }
    }

    /**
     * Builds one update record per payload item across eight categories, in fixed order from
     * buckets to texts. Each stored counterpart is read by identifier alone, with context and
     * connector entity passed as null, unlike selectList. Unlike fillUpsertList, every item yields
     * a record even when nothing differs, and plannings are not read. Example: two buckets and one
     * text give three reads and three records.
     */
    private List<ConnectorPersistRemote.EntityDataRecord4Update> fillUpdateList(String instance, Data data, ConnectorRemote connector) throws NotImplementedException, DataSourceException, ConnectorException, ServiceException {
        List<ConnectorPersistRemote.EntityDataRecord4Update> records = new ArrayList<>();

        for (Bucket expectedItem : data.getBuckets()) {
            List<? extends EntityData> currentItem = connector.getBucketsByIdentifier(expectedItem.getIdentifier(), null, null, null);
            // The record comes from ConnectorService.fillUpdateRecords, which receives the
            // expected item together with everything the lookup returned for that identifier.
            records.add(ConnectorService.fillUpdateRecords(instance, expectedItem, currentItem));
        }
        for (EntityData expectedItem : data.getContentMetaData()) {
            List<? extends EntityData> currentItem = connector.getContentMetadataByIdentifier(expectedItem.getIdentifier(), null, null, null);
            records.add(ConnectorService.fillUpdateRecords(instance, expectedItem, currentItem));
        }
        for (EntityData expectedItem : data.getCords()) {
            List<? extends EntityData> currentItem = connector.getCordsByIdentifier(expectedItem.getIdentifier(), null, null, null);
            records.add(ConnectorService.fillUpdateRecords(instance, expectedItem, currentItem));
        }
        for (EntityData expectedItem : data.getKeyValues()) {
            List<? extends EntityData> currentItem = connector.getKeyValuesByIdentifier(expectedItem.getIdentifier(), null, null, null);
            records.add(ConnectorService.fillUpdateRecords(instance, expectedItem, currentItem));
        }
        for (EntityData expectedItem : data.getMediaAssets()) {
            List<? extends EntityData> currentItem = connector.getMediaAssetsByIdentifier(expectedItem.getIdentifier(), null, null, null);
            records.add(ConnectorService.fillUpdateRecords(instance, expectedItem, currentItem));
        }
        for (EntityData expectedItem : data.getPrices()) {
            List<? extends EntityData> currentItem = connector.getPricesByIdentifier(expectedItem.getIdentifier(), null, null, null);
            records.add(ConnectorService.fillUpdateRecords(instance, expectedItem, currentItem));
        }
        for (EntityData expectedItem : data.getTables()) {
            List<? extends EntityData> currentItem = connector.getTableDataByIdentifier(expectedItem.getIdentifier(), null, null, null);
            records.add(ConnectorService.fillUpdateRecords(instance, expectedItem, currentItem));
        }
        for (EntityData expectedItem : data.getTexts()) {
            List<? extends EntityData> currentItem = connector.getTextsByIdentifier(expectedItem.getIdentifier(), null, null, null);
            records.add(ConnectorService.fillUpdateRecords(instance, expectedItem, currentItem));
        }
        return records;
    }

    /**
     * Calls getProposedEntities(String) by reflection on the runtime class of the PublishingHubDB
     * connector and passes only source. getMethod finds public methods only, so the method must be
     * public on that class. A missing method or a failing invocation surfaces as a
     * ServiceException.
     */
    public Object getProposedEntities(String instance, String source) throws PubServerException {
        try {
            Object connector = lookupPublishingHubDBConnector();
            final Method method = connector.getClass().getMethod("getProposedEntities", String.class);
            return method.invoke(connector, source);
        } catch (PubServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e, 0, this);
        }
    }

    /**
     * This method can be called to push the data into the system
     *
     * @param params map holding connector, instance, source, command and data
     * @return "ok" if the push succeeded, otherwise "error"
     */
    @PubServerMethod(label = "EntityDataImport",
                     type = PluginMethod.MethodType.GENERIC,
                     description = "Execute a push of entity data. Result is a string: either 'ok' or 'error'")
    public String callPushData(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {

        // Stays null when any step below throws, which the last line reports as "error".
        ServiceResult result = null;
        try {
            // Each map value is cast to its expected type. A wrong type throws ClassCastException
            // and a null map throws NullPointerException, and both are caught below. A missing
            // "connector" entry falls back to the PublishingHubDB name.
            final String mappedName = StringUtils.defaultString((String) params.get("connector"), "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector");
            final String instance = (String) params.get("instance");
            final String source = (String) params.get("source");
            final PushCommand command = (PushCommand) params.get("command");
            final PushData data = (PushData) params.get("data");
            result = pushData(mappedName, instance, source, command, data);
        } catch (Exception e) {
            logger.warn("Calling push via bean failed. {}", e.getMessage());
            logger.debug("", e);
        }
        // "ok" needs a non-null result with isSuccess true. A null result from the switch default,
        // the 400 result of emptyPayloadError and any exception all give "error".
        return (result != null && result.isSuccess() ? "ok" : "error");
    }

    @PubServerMethod(label = "EntityDataClearCache",
                     type = PluginMethod.MethodType.GENERIC,
                     description = "Clears cache of PublishingHubDB connector instance.")
    public ServiceResult clearCaches(String instance) throws PubServerException {
        logger.debug("clearCaches for instance={}", instance);
        try {
            final String mappedName = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";
            ConnectorPersistLocal connector = lookupPersistConnector(mappedName, instance);
            connector.mergeList(new ArrayList<>());
            int result = connector.executeNativeCall("SELECT 1");
            return ServiceResult.getSuccessInstance(Integer.toString(result));
        } catch (PubServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e, 0, this);
        }
    }

    /**
     * Inserts or updates. On the PublishingHubDB path it splits the payload into new items to
     * persist and changed items to merge, and items identical to what is stored are dropped; the
     * result holds only "true". Other connectors follow the same commitItems path and status check
     * as pushUpdate.
     */
    public ServiceResult pushUpsert(String mappedName, final String instance, String source, PushData data) throws PubServerException {
        logger.debug("pushUpsert for instance={}, source={}", instance, source);
        try {
            if (data == null) {
                return emptyPayloadError();
            }
            final String effectiveInstance = (instance == null && data != null ? data.getInstance() : instance);
            // fillUpsertList reads the instance from data.getInstance(), not from a parameter.
            // This write is therefore what lets an instance given in the call reach the update
            // records.
            data.setInstance(effectiveInstance); // Set instance also in data block.
            final String effectiveMappedName = StringUtils.defaultString(mappedName, "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector");
            preProcessData(data);

            ConnectorRemote connector = lookupConnector(effectiveMappedName, effectiveInstance);
            ConnectorPersistLocal pconnector = lookupPersistConnector(effectiveMappedName, effectiveInstance);
            if ("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector".contentEquals(effectiveMappedName)) {
                // divide the data records into the ones to insert and the ones to merge
                List<EntityData> persistItems = new ArrayList<>();
                List<EntityDataRecord4Update> mergeItems = new ArrayList<>();
                // Both lists are filled in place. fillUpsertList does one read per payload item,
                // except plannings, which are added to persistItems without a read.
                fillUpsertList(data, connector, persistItems, mergeItems);

                // Inserts run before merges; as in pushUpdate, a false result from mergeList is
                // turned into an exception.
                pconnector.persistList(persistItems);
                if (!pconnector.mergeList(mergeItems)) {
                    throw new ServiceException("Connector mergeList failed.", null, 0, this);
                }
                // The split lists are not returned; the caller learns only that both writes
                // completed.
                return ServiceResult.getSuccessInstance(String.valueOf(true));
            } else {
                List<EntityItem> entityItems = toEntityItemList(data);
                entityItems = pconnector.commitItems(entityItems);
                for (EntityItem item : entityItems) {
                    if (EntityItem.Status.FAILED.equals(item.getStatus())
                        || EntityItem.Status.EXCEPTION.equals(item.getStatus())) {
                        throw new ServiceException("Connector commitItems failed. "
                            + (item.getStatus() == null ? "Unknown Status" : item.getStatus().getMessage()) + " " + item.getMessage(),
                            null, 0, this);
                    }
                }
                return ServiceResult.getSuccessInstance(null, entityItems);
            }
        } catch (PubServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e, 0, this);
        }
    }

    /**
     * Commits the payload's entity items directly on whichever connector the mapped name selects.
     * There is no PublishingHubDB branch and no status check, and the items returned by
     * commitItems come back under the message "Done". Unlike the other push methods, the connector
     * lookup happens before preProcessData.
     */
    public ServiceResult pushCommit(String mappedName, final String instance, String source, PushData data) throws PubServerException {
        logger.debug("pushCommit for instance={}, source={}", instance, source);
        try {
            if (data == null) {
                return emptyPayloadError();
            }
            final String effectiveInstance = (instance == null && data != null ? data.getInstance() : instance);
            data.setInstance(effectiveInstance); // Set instance also in data block.
            mappedName = StringUtils.defaultString(mappedName, "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector");
            ConnectorPersistLocal persistConnector = lookupPersistConnector(mappedName, effectiveInstance);
            preProcessData(data);
            List<EntityItem> result = persistConnector.commitItems(data.getEntityItems());
            return ServiceResult.getSuccessInstance("Done", result);
        } catch (PubServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e, 0, this);
        }
    }

    /**
     * Read-only lookup. Only the read connector is resolved, and the result data is the map built
     * by selectList.
     */
    public ServiceResult pushSelect(String mappedName, final String instance, String source, PushData data) throws PubServerException {
        logger.debug("pushSelect for instance={}, source={}", instance, source);
        try {
            if (data == null) {
                return emptyPayloadError();
            }
            mappedName = StringUtils.defaultString(mappedName, "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector");
            final String effectiveInstance = (instance == null && data != null ? data.getInstance() : instance);
            // selectList builds each ConnectorEntity from data.getInstance(), so this write is
            // what makes an instance given in the call apply to the reads.
            data.setInstance(effectiveInstance); // Set instance also in data block.

            ConnectorRemote readConnector = lookupConnector(mappedName, effectiveInstance);

            preProcessData(data);
            Map<String, EntityData> selectItems = selectList(data, readConnector);
            return ServiceResult.getSuccessInstance(null, selectItems);
        } catch (PubServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e, 0, this);
        }
    }

    /**
     * Compares the expected item with the items currently stored. If no current item exists,
     * the expected item is added to the <code>persistItems</code> list. If however the values of the current item
     * and the expected item differ, an entry in the <code>mergeItems</code> list is created.
     *
     * @param persistItems list of expected/new items, which are further processed by a insert operation
     * @param mergeItems list of existing items, which where changed and need a update
     * @param currentItem items currently stored
     * @param instance target instance
     * @param expectedItem item expected to be in the data
     * @throws ConnectorException
     * @throws ServiceException
     */
    private void fillUpsertListIfChangedOrNew(List<EntityData> persistItems, List<EntityDataRecord4Update> mergeItems, List<? extends EntityData> currentItem, final String instance, EntityData expectedItem) throws ConnectorException, ServiceException {
        // Only emptiness is checked, so any non-empty lookup result counts as existing and goes to
        // the comparison. The expected item itself is added to persistItems, not a copy.
        if (currentItem.isEmpty()) { // does not exist, so we have to insert
            persistItems.add(expectedItem);
        } else {
            // The record's values map is judged by its keys. Examples: {connectorEntity} alone is
            // dropped; {name} or {connectorEntity, name} is added to mergeItems; an empty map is
            // dropped.
            EntityDataRecord4Update rec4update = ConnectorService.fillUpdateRecords(instance, expectedItem, currentItem);
            // a difference in connectorEntity alone does not count as a change
            if (rec4update.getValues().size() > 1
                || ((!rec4update.getValues().containsKey("connectorEntity"))
                    && rec4update.getValues().size() == 1)
            ) { // only return object, if there is a difference to the existing entry
                mergeItems.add(rec4update);
            }
        }
    }

    /**
     * Prepares both lists:
     * the list of items to insert and the list of items to update by reading back the items with provided identifiers,
     * then merging the result and mapped values. Thereby it checks if values have changed.
     *
     * @param data all items to import
     * @param connector read only connector
     * @param persistItems list of items to insert
     * @param mergeItems list of items to update
     * @throws NotImplementedException
     * @throws DataSourceException
     * @throws ConnectorException
     * @throws ServiceException
     */
    private void fillUpsertList(PushData data, ConnectorRemote connector, List<EntityData> persistItems, List<EntityDataRecord4Update> mergeItems) throws NotImplementedException, DataSourceException, ConnectorException, ServiceException {
        // Comes from the payload, which the push methods set beforehand from the call or payload
        // instance.
        final String instance = data.getInstance();
        // Categories are processed in the same order as fillUpdateList. Each lookup uses the
        // identifier alone, with context and connector entity passed as null.
        for (Bucket expectedItem : data.getBuckets()) {
            List<? extends EntityData> currentItem = connector.getBucketsByIdentifier(expectedItem.getIdentifier(), null, null, null);
            fillUpsertListIfChangedOrNew(persistItems, mergeItems, currentItem, instance, expectedItem);
        }
        for (ContentMetaData expectedItem : data.getContentMetaData()) {
            List<? extends EntityData> currentItem = connector.getContentMetadataByIdentifier(expectedItem.getIdentifier(), null, null, null);
            fillUpsertListIfChangedOrNew(persistItems, mergeItems, currentItem, instance, expectedItem);
        }
        for (EntityData expectedItem : data.getCords()) {
            List<? extends EntityData> currentItem = connector.getCordsByIdentifier(expectedItem.getIdentifier(), null, null, null);
            fillUpsertListIfChangedOrNew(persistItems, mergeItems, currentItem, instance, expectedItem);
        }
        for (EntityData expectedItem : data.getKeyValues()) {
            List<? extends EntityData> currentItem = connector.getKeyValuesByIdentifier(expectedItem.getIdentifier(), null, null, null);
            fillUpsertListIfChangedOrNew(persistItems, mergeItems, currentItem, instance, expectedItem);
        }
        for (EntityData expectedItem : data.getMediaAssets()) {
            List<? extends EntityData> currentItem = connector.getMediaAssetsByIdentifier(expectedItem.getIdentifier(), null, null, null);
            fillUpsertListIfChangedOrNew(persistItems, mergeItems, currentItem, instance, expectedItem);
        }
        for (EntityData expectedItem : data.getPrices()) {
            List<? extends EntityData> currentItem = connector.getPricesByIdentifier(expectedItem.getIdentifier(), null, null, null);
            fillUpsertListIfChangedOrNew(persistItems, mergeItems, currentItem, instance, expectedItem);
        }
        for (EntityData expectedItem : data.getTables()) {
            List<? extends EntityData> currentItem = connector.getTableDataByIdentifier(expectedItem.getIdentifier(), null, null, null);
            fillUpsertListIfChangedOrNew(persistItems, mergeItems, currentItem, instance, expectedItem);
        }
        for (EntityData expectedItem : data.getTexts()) {
            List<? extends EntityData> currentItem = connector.getTextsByIdentifier(expectedItem.getIdentifier(), null, null, null);
            fillUpsertListIfChangedOrNew(persistItems, mergeItems, currentItem, instance, expectedItem);
        }
        for (EntityData expectedItem : data.getPlannings()) { // plannings are always inserted
            persistItems.add(expectedItem);
        }
        // The guard keeps the loops and string building from running unless trace logging is
        // enabled. Insert candidates are logged as class#entityIdentifier#identifier and merge
        // candidates as class##identifier.
        if (logger.isTraceEnabled()) {
            for (EntityData item : persistItems) {
                logger.trace("Item not existing. UPSERT will be an INSERT: " + item.getClass().getSimpleName()
                    + "#" + item.getEntityIdentifier()
                    + "#" + item.getIdentifier());
            }
            for (ConnectorPersistRemote.EntityDataRecord4Update item : mergeItems) {
                logger.trace("Item already existing. UPSERT will be a UPDATE: "
                    + item.getClazz().getSimpleName()
                    + "##" + item.getIdentifier());
            }
        }
    }

    /**
     * Unlike the update and upsert reads, each lookup here is narrowed by the item's context and
     * by a ConnectorEntity built from the payload instance and the item's entity identifier. Keys
     * are the runtime simple class name plus ":" plus the identifier, for example "Bucket:b1".
     * Only the first match is kept, and items without a match are absent from the map. Two payload
     * items sharing class and identifier share one key, so the later one overwrites the earlier.
     */
    private Map<String, EntityData> selectList(PushData data, ConnectorRemote connector) throws NotImplementedException, DataSourceException, ConnectorException, ServiceException {
        Map<String, EntityData> records = new HashMap<>();

        for (Bucket expectedItem : data.getBuckets()) {
            List<? extends EntityData> currentItem = connector.getBucketsByIdentifier(expectedItem.getIdentifier(), expectedItem.getContext(), ConnectorEntity.newInstance(data.getInstance(), expectedItem.getEntityIdentifier(), null), null);
            if (!currentItem.isEmpty()) {
                records.put(expectedItem.getClass().getSimpleName() + ":" + expectedItem.getIdentifier(), currentItem.get(0));
            }
        }
        for (ContentMetaData expectedItem : data.getContentMetaData()) {
            List<? extends EntityData> currentItem = connector.getContentMetadataByIdentifier(expectedItem.getIdentifier(), expectedItem.getContext(), ConnectorEntity.newInstance(data.getInstance(), expectedItem.getEntityIdentifier(), null), null);
            if (!currentItem.isEmpty()) {
                records.put(expectedItem.getClass().getSimpleName() + ":" + expectedItem.getIdentifier(), currentItem.get(0));
            }
        }
        // Cords cannot be selected: any non-null cord throws NotImplementedException and aborts
        // the whole select, even if earlier categories already matched. Null entries are skipped.
        for (EntityData expectedItem : data.getCords()) {
            if (expectedItem != null) {
                throw new NotImplementedException(this, "We cannot select cords by identifier. Cord id=" + expectedItem.getIdentifier() + ".");
            }
        }
        for (EntityData expectedItem : data.getKeyValues()) {
            List<? extends EntityData> currentItem = connector.getKeyValuesByIdentifier(expectedItem.getIdentifier(), expectedItem.getContext(), ConnectorEntity.newInstance(data.getInstance(), expectedItem.getEntityIdentifier(), null), null);
            if (!currentItem.isEmpty()) {
                records.put(expectedItem.getClass().getSimpleName() + ":" + expectedItem.getIdentifier(), currentItem.get(0));
            }
        }
        for (EntityData expectedItem : data.getMediaAssets()) {
            List<? extends EntityData> currentItem = connector.getMediaAssetsByIdentifier(expectedItem.getIdentifier(), expectedItem.getContext(), ConnectorEntity.newInstance(data.getInstance(), expectedItem.getEntityIdentifier(), null), null);
            if (!currentItem.isEmpty()) {
                records.put(expectedItem.getClass().getSimpleName() + ":" + expectedItem.getIdentifier(), currentItem.get(0));
            }
        }
        for (EntityData expectedItem : data.getPrices()) {
            List<? extends EntityData> currentItem = connector.getPricesByIdentifier(expectedItem.getIdentifier(), expectedItem.getContext(), ConnectorEntity.newInstance(data.getInstance(), expectedItem.getEntityIdentifier(), null), null);
            if (!currentItem.isEmpty()) {
                records.put(expectedItem.getClass().getSimpleName() + ":" + expectedItem.getIdentifier(), currentItem.get(0));
            }
        }
        for (EntityData expectedItem : data.getTables()) {
            List<? extends EntityData> currentItem = connector.getTableDataByIdentifier(expectedItem.getIdentifier(), expectedItem.getContext(), ConnectorEntity.newInstance(data.getInstance(), expectedItem.getEntityIdentifier(), null), null);
            if (!currentItem.isEmpty()) {
                records.put(expectedItem.getClass().getSimpleName() + ":" + expectedItem.getIdentifier(), currentItem.get(0));
            }
        }
        for (EntityData expectedItem : data.getTexts()) {
            List<? extends EntityData> currentItem = connector.getTextsByIdentifier(expectedItem.getIdentifier(), expectedItem.getContext(), ConnectorEntity.newInstance(data.getInstance(), expectedItem.getEntityIdentifier(), null), null);
            if (!currentItem.isEmpty()) {
                records.put(expectedItem.getClass().getSimpleName() + ":" + expectedItem.getIdentifier(), currentItem.get(0));
            }
        }
        // Same rule for plannings. This runs last, so a non-null planning fails the call after
        // every other lookup has already been made.
        for (EntityData expectedItem : data.getPlannings()) {
            if (expectedItem != null) {
                throw new NotImplementedException(this, "We cannot select plannings by identifier. Planning id=" + expectedItem.getIdentifier() + ".");
            }
        }
        return records;
    }

    /**
     * Returned rather than thrown, so a missing payload appears to callers as an error result with
     * code 400 and "BAD_REQUEST", not as an exception.
     */
    private ServiceResult emptyPayloadError() {
        return ServiceResult.getErrorInstance("BAD_REQUEST", 400, "Empty Payload", null);
    }
}
