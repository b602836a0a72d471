package com.velvilia.pubserver.plugin.entitymanager;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPlanning;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityTableData;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {

    @EJB
    InitPluginLibrary pluginInit;
    
    private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
    private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

    /**
     * Set Prices to entities which connect to the respective connectors.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entitymodel identifier
     * @param prices a List of Prices to set
     * @param searchStr a searchString used for search the pricetables
     * @return a List of set Prices
     * @throws EntityManagerException
     *
     */
    @Override
    @PubServerMethod(label = "setEntityPrices", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of prices")
    public List<Price> setEntityPrices(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "prices", defaultValue = "<Entity.ResultList>", description = "prices to persist") List<Price> prices)
            throws EntityManagerException {
        TRACER.info(sessionId, "", "", new Object[]{"############# setEntityPrices ####################"});
        int records = 0;
        long time = System.nanoTime();
        String methodName = "setEntityPrices";
        // A null or empty list is returned as given, without resolving the model or touching any
        // connector.
        if (prices == null || prices.isEmpty()) {
            return prices;
        }
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        List<Price> pricesList = new ArrayList<>();
        EntityPrice entityPrice = null;
        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        Map<String, List<EntityDependency>> contentMetaDataMap = new HashMap<>();

        // Groups the input by the connector name of each price's entity, keeping input order
        // inside each group, so that every connector receives a single setPrices call.
        Map<String, List<Price>> pricesByConnector = new HashMap<>();
        for (Price price : prices) {
            String entityIdentifier = price.getEntityIdentifier();
            entityPrice = entityModelManager.getEntity(entityModel, entityIdentifier, EntityPrice.class);
            // Fails the whole call before any connector is contacted if one price names an entity
            // missing from the model, so a bad entry leaves nothing persisted.
            EntityManagerCheckUtils.checkEntity(entityPrice, methodName, EntityPrice.class, entityIdentifier, entityModelIdentifier);
            String connector = entityPrice.getConConnector();
            List<Price> conPrices = null;
            if (!pricesByConnector.containsKey(connector)) {
                conPrices = new LinkedList<>();
                pricesByConnector.put(connector, conPrices);
            } else {
                conPrices = pricesByConnector.get(connector);
            }
            conPrices.add(price);

            // add connectorEntity to price object
            Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityPrice.getIdentifier());
            // Every price gets its ConnectorEntity here, before any connector call, because the
            // existence check and the connector itself read it from the price object.
            ConnectorEntity coent = createConnectorEntity(entityPrice, parent);
            price.setConnectorEntity(coent);

            List<EntityDependency> contentMetaDataEntities = entityPrice.getContentMetaDataEntities();
            // Only entities with content metadata get an entry; later steps use presence in this
            // map to decide whether the existence lookup and metadata defaults apply at all.
            if (!contentMetaDataEntities.isEmpty()) {
                contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
            }
        }

        // Prices are sent as one batch per connector; the order in which connectors are processed
        // follows HashMap iteration and is not the order of the input list.
        for (String connectorString : pricesByConnector.keySet()) {
            List<Price> conPrices = pricesByConnector.get(connectorString);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, connectorString);
            EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);
            // on a connector error the connector is reloaded
            try {
                // Before the connector writes, record for each price whose entity has content
                // metadata whether a record with that identifier already existed; the metadata
                // step needs this to tell newly created prices from updates, so the lookup must
                // run before setPrices.
                Map<String, Boolean> pExist = new HashMap();
                for (Price p : conPrices) {
                    if (contentMetaDataMap.containsKey(p.getEntityIdentifier())) {
                        List<Price> pricesByIdentifier = connector.getPricesByIdentifier(p.getIdentifier(), new Context(), p.getConnectorEntity(), searchStr);
                        if (pricesByIdentifier != null && !pricesByIdentifier.isEmpty()) {
                            pExist.put(p.getIdentifier(), true);
                        } else {
                            pExist.put(p.getIdentifier(), false);
                        }
                    }
                }
                List<Price> returnedList = connector.setPrices(conPrices, searchStr);
                // A null result from the connector adds nothing to the returned list and skips
                // metadata handling; the call still counts as successful.
                if (returnedList != null) {
                    // The raw cast lets the price list go to the shared metadata routine that also
                    // serves table data.
                    setDefaultContentMetaDataForEntities(sessionId, (List) returnedList, Entity.DataClass.PRICE, entityModelIdentifier, pExist, contentMetaDataMap);
                    pricesList.addAll(returnedList);
                }
            } catch (Exception e) {
                // Any failure inside this connector's batch reloads that connector and aborts the
                // whole call, so prices already persisted through connectors handled earlier in
                // the loop stay written while nothing is returned for them.
                pluginInit.reloadConnectorPersist(sessionId, connectorString);
                int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage() + ". " + String.valueOf(connectorString));
                ExceptionUtils.logMessage(eme, LOG, TRACER);
                throw eme;
            }
        }
        // The logged count is the number of records returned by connectors, which can differ from
        // the number passed in.
        records = pricesList.size();
        TRACER.info(sessionId, "", "", new Object[]{"EntityManagerSetEntityPrices: {} records found in {} ms.", records,
            PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        return pricesList;
    }

    /**
     * Set cords to entities which connect to the respective connectors.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier identifier of the entity model
     * @param searchStr a searchString used for search the cordstables
     * @param cords a List of cord objects to set
     * @return a List of set Cords
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(label = "setEntityCords", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of cords")
    public List<Cord> setEntityCords(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "cords", defaultValue = "<Entity.ResultList>", description = "cords to persist") List<Cord> cords)
            throws EntityManagerException {
        TRACER.info(sessionId, "", "", new Object[]{"############# setEntityCords ####################"});
        int records = 0;
        long time = System.nanoTime();
        String methodName = "setEntityCords";
        if (cords == null || cords.isEmpty()) {
            return cords;
        }
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        List<Cord> cordList = new ArrayList<>();
        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        // Unlike prices and table data, cords are written one at a time, each with its own
        // connector lookup and setCords call, so an error partway through leaves earlier cords
        // persisted.
        for (Cord cord : cords) {
            TRACER.info(sessionId, "", "", new Object[]{"entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, cord.getIdentifier(), cord.getEntityIdentifier(), (cord.getContext() == null ? "" : cord.getContext().getLanguage()),
                (cord.getContext() == null ? "" : cord.getContext().getCountry()), searchStr});

            String entityIdentifier = cord.getEntityIdentifier();

            EntityCord entityCord = entityModelManager.getEntity(entityModel, entityIdentifier, EntityCord.class);
            EntityManagerCheckUtils.checkEntity(entityCord, methodName, EntityCord.class, entityIdentifier, entityModelIdentifier);

            ConnectorLocal connector = pluginInit.getConnector(sessionId, entityCord.getConConnector());
            EntityManagerCheckUtils.checkConnector(entityCord.getConConnector(), connector, methodName);

            Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityCord.getIdentifier());
            ConnectorEntity coent = createConnectorEntity(entityCord, parent);
            cord.setConnectorEntity(coent);

            // Read before the connector call so the metadata defaults for this cord's entity are
            // available once the connector returns.
            List<EntityDependency> contentMetaDataEntities = entityCord.getContentMetaDataEntities();

            try {
                // A cord may arrive with its buckets already resolved; only missing ones are
                // looked up, by the bucket id on the cord and the bucket entity configured on the
                // cord entity.
                if (cord.getSourceBucket() == null) {
                    // search source bucket
                    List<Bucket> sources = getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, cord.getSourceBucketId(),
                            entityCord.getSourceBucket(), cord.getContext(), null);
                    // A missing source or destination bucket is a lookup failure, not a connector
                    // failure, so it is rethrown below without reloading the connector.
                    if (sources == null || sources.isEmpty()) {
                        throw new EntityManagerException(this, ErrorCodes.ENTITY_NOT_FOUND.getErrorCode(), "Source bucket " + "(entity=" + entityCord.getSourceBucket()
                                + ", identifier=" + cord.getSourceBucketId() + ") for Cord "
                                + "(entity=" + entityCord.getIdentifier() + ", identifier=" + cord.getIdentifier() + ") not found.");
                    }
                    // When the lookup yields several buckets, the first one is used.
                    cord.setSourceBucket(sources.get(0));
                }

                if (cord.getDestinationBucket() == null) {
                    // search destination bucket
                    List<Bucket> destinations = getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, cord.getDestinationBucketId(),
                            entityCord.getDestinationBucket(), cord.getContext(), null);
                    if (destinations == null || destinations.isEmpty()) {
                        throw new EntityManagerException(this, ErrorCodes.ENTITY_NOT_FOUND.getErrorCode(), "Destination bucket " + "(entity=" + entityCord.getDestinationBucket()
                                + ", identifier=" + cord.getDestinationBucketId() + ") for Cord "
                                + "(entity=" + entityCord.getIdentifier() + ", identifier=" + cord.getIdentifier() + ") not found.");
                    }
                    cord.setDestinationBucket(destinations.get(0));
                }

                // The connector receives a single-element list; only the first returned cord is
                // kept, and any further elements are ignored.
                List<Cord> returnCords = connector.setCords(Arrays.asList(cord), searchStr);
                Cord returnCord = null;
                if (returnCords != null && !returnCords.isEmpty()) {
                    returnCord = returnCords.get(0);
                }
                // Metadata defaults are applied only to a cord the connector actually returned; an
                // empty or null result silently drops that cord from the output.
                if (returnCord != null) {
                    cordList.add(returnCord);
                    setDefaultContentMetaDataForEntity(sessionId, returnCord, Entity.DataClass.CORD, entityModelIdentifier, contentMetaDataEntities);
                }
            } catch (EntityManagerException e) {
                throw e;
            } catch (Exception e) {
                // Any other failure reloads the cord entity's connector before rethrowing; the
                // message carries the cord's string form to identify the failing record.
                pluginInit.reloadConnectorPersist(sessionId, entityCord.getConConnector());
                int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage() + ". " + String.valueOf(cord));
                ExceptionUtils.logMessage(eme, LOG, TRACER);
                throw eme;
            }
        }

        if (cordList != null) {
            records = cordList.size();
        }
        TRACER.info(sessionId, "", "", new Object[]{"EntityManagerSetEntityCords: {} records found in {} ms.", records,
            PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        return cordList;
    }

    /**
     * Set table data to entities which connect to the respective connectors.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entitymodel Identifier
     * @param searchStr a searchString used for search the tabledata
     * @param tableDatas a List of table data objects to set
     * @return a List of set TableDatas
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(label = "setEntityTableDatas", type = PluginMethod.MethodType.DATA_SETTER, description = "Not implemented")
    public List<TableData> setEntityTableDatas(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "tableDatas", defaultValue = "<Entity.ResultList>", description = "table data to persist") List<TableData> tableDatas)
            throws EntityManagerException {
        TRACER.info(sessionId, "", "", new Object[]{"############# setEntityTableDatas ####################"});
        int records = 0;
        long time = System.nanoTime();
        String methodName = "setEntityTableDatas";
        // A null or empty list is returned unchanged without contacting any connector.
        if (tableDatas == null || tableDatas.isEmpty()) {
            return tableDatas;
        }
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        List<TableData> tableDatasList = new ArrayList<>();
        EntityTableData entityTableData = null;
        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        Map<String, List<EntityDependency>> contentMetaDataMap = new HashMap<>();
        // Groups table data by connector name so each connector gets one setTableDatas call; the
        // processing order across connectors follows HashMap iteration.
        Map<String, List<TableData>> tableDatasByConnector = new HashMap<>();
        for (TableData tableData : tableDatas) {
            String entityIdentifier = tableData.getEntityIdentifier();
            entityTableData = entityModelManager.getEntity(entityModel, entityIdentifier, EntityTableData.class);
            EntityManagerCheckUtils.checkEntity(entityTableData, methodName, EntityTableData.class, entityIdentifier, entityModelIdentifier);
            String connector = entityTableData.getConConnector();
            List<TableData> conTableData = null;
            if (!tableDatasByConnector.containsKey(connector)) {
                conTableData = new LinkedList<>();
                tableDatasByConnector.put(connector, conTableData);
            } else {
                conTableData = tableDatasByConnector.get(connector);
            }
            conTableData.add(tableData);

            // add connectorEntity to tableData object
            Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityTableData.getIdentifier());
            ConnectorEntity coent = createConnectorEntity(entityTableData, parent);
            tableData.setConnectorEntity(coent);

            List<EntityDependency> contentMetaDataEntities = entityTableData.getContentMetaDataEntities();
            if (!contentMetaDataEntities.isEmpty()) {
                contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
            }
        }

        for (String connectorString : tableDatasByConnector.keySet()) {
            List<TableData> conTableData = tableDatasByConnector.get(connectorString);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, connectorString);
            EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);
            // on a connector error the connector is reloaded
            try {
                // Same pre-write existence check as for prices: it must run before setTableDatas
                // so the metadata step can tell new table data from existing records.
                Map<String, Boolean> pExist = new HashMap();
                for (TableData p : conTableData) {
                    if (contentMetaDataMap.containsKey(p.getEntityIdentifier())) {
                        List<TableData> tableDatasByIdentifier = connector.getTableDataByIdentifier(p.getIdentifier(), new Context(), p.getConnectorEntity(), searchStr);
                        if (tableDatasByIdentifier != null && !tableDatasByIdentifier.isEmpty()) {
                            pExist.put(p.getIdentifier(), true);

                        } else {
                            pExist.put(p.getIdentifier(), false);
                        }
                    }
                }
                List<TableData> returnedList = connector.setTableDatas(conTableData, searchStr);
                if (returnedList != null) {
                    setDefaultContentMetaDataForEntities(sessionId, (List) returnedList, Entity.DataClass.TABLEDATA, entityModelIdentifier, pExist, contentMetaDataMap);
                    tableDatasList.addAll(returnedList);
                }
            } catch (Exception e) {
                // A failure reloads this connector and aborts the call; table data already written
                // by connectors processed earlier stays persisted.
                pluginInit.reloadConnectorPersist(sessionId, connectorString);
                int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage() + ". " + String.valueOf(connectorString));
                ExceptionUtils.logMessage(eme, LOG, TRACER);
                throw eme;
            }

        }
        records = tableDatasList.size();
        TRACER.info(sessionId, "", "", new Object[]{"EntityManagerSetEntityTableDatas: {} records found in {} ms.", records,
            PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        return tableDatasList;
    }

    /**
     * Not implemented at the moment.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entitymodel Identifier
     * @param searchStr a searchString used for search the tableDataRows
     * @param tableDataRows a List of table data rows objects to set
     * @return a List of set tableDataRows
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(label = "setEntityTableDataRows", type = PluginMethod.MethodType.DATA_SETTER, description = "Not implemented")
    public List<TableDataRow> setEntityTableDataRows(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "tableDataRows", defaultValue = "<Entity.ResultList>", description = "table data rows to persist") List<TableDataRow> tableDataRows)
            throws EntityManagerException {
        // Always fails with NOT_IMPLEMENTED, whatever the arguments are.
        int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newEntityManagerException(this, errorCode, new String[0]);
    }

    /**
     * Not implemented at the moment.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entitymodel Identifier
     * @param searchStr a searchString used for search the tableDataCells
     * @param tableDataCells a List of tableDataCell objects to set
     * @return a List of set tableDataCells
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(label = "setEntityTableDataCells", type = PluginMethod.MethodType.DATA_SETTER, description = "Not implemented")
    public List<TableDataCell> setEntityTableDataCells(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "tableDataCells", defaultValue = "<Entity.ResultList>", description = "table data cells to persist") List<TableDataCell> tableDataCells)
            throws EntityManagerException {
        // Always fails with NOT_IMPLEMENTED, whatever the arguments are.
        int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newEntityManagerException(this, errorCode, new String[0]);
    }

    /**
     * Return the sub plannings of a parent planning, loaded from the
     * connector.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier identifier of the entity model
     * @param entityId identifier of the planning entity
     * @param parentPlanningId id of the parent planning record
     * @param resultEntityId Filter result list by this Planning entity
     * @param context Context of the Planning entity.
     * @param records range of records to return
     * @param searchStr search string used to look up the parent planning
     * @return the filtered list of sub plannings
     * @throws EntityManagerException
     */
    @PubServerMethod(label = "getEntitySubPlanningsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns list of subplannings of this planning.")
    public List<Planning> getEntitySubPlanningsOfPlanning(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string, currently not evaluated for subplannings") String searchStr)
            throws EntityManagerException {
        String methodName = "getEntitySubPlanningsOfPlanning";
        try {
            EntityModel entityModel = getModel4Planning(entityModelIdentifier);
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, parentPlanningId);
            // The connector comes from the planning entity resolved for the parent id, not from
            // entityId.
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            // The parent planning is looked up by its identifier, and the first match supplies the
            // id used for the sub-planning query; an empty result is reported as a missing parent.
            List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
            if (plannings.isEmpty()) {
                throw new EntityManagerException("EntityManager", "Cannot find parent planning '" + parentPlanningId + "'");
            }
            // The numeric or object id is turned into a string by concatenating it with an empty
            // string.
            List<Planning> result = getSubPlanning(connector, plannings.get(0).getId() + "");
            // Filtering by result entity runs before the record-range filter, so "first" and
            // "last" are chosen only among sub plannings that match resultEntityId.
            result = filterByResultId(result, resultEntityId);
            result = filterData(records, result);
            return result;
        } catch (ConnectorException e) {
            // Only ConnectorException is translated here; EntityManagerException from the lookups
            // propagates as thrown.
            throw EntityManagerExceptionUtils.handledConnectorException(methodName, e);
        }
    }

}
