/*
 * Serves the publishing server's connector calls against IPIM repositories through the REST client
 * library's list, meta, enumeration and write requests. A read call parses its ConnectorEntity
 * with Parser into an IPIMConnectorEntity and picks the IPIMClient of that instance from the
 * injected RegisterAPIPlugin. It then builds a ReportQuery and a ListReadRequest (fields from
 * getFieldListString, a filter from setQualificationFilter, a sort order, page size -1, cache id
 * "no-cache"), runs getRootItems or getSubItems, and hands the returned EntityItemTable to
 * IPIMRestToPubServerEntity for conversion. Writes run the other way: PubServerEntityToIPIMRest
 * builds a table, callListAPIWriter posts it and handleListAPIWriterProtocol collects the ids the
 * server returns. The client's byte buffer is reset before a request and traced after it, and most
 * REST failures surface as DataSourceException while other failures surface as ConnectorException.
 */
package com.velvilia.pubserver.connector.ipim;

import com.heiler.pim.webservice.client.DataType;
import com.heiler.pim.webservice.client.EntityItemReference;
import com.heiler.pim.webservice.client.EntityItemReferenceFactory;
import com.heiler.pim.webservice.client.RestClientException;
import com.heiler.pim.webservice.client.enumeration.Enumeration;
import com.heiler.pim.webservice.client.enumeration.EnumerationEntry;
import com.heiler.pim.webservice.client.enumeration.EnumerationRequest;
import com.heiler.pim.webservice.client.list.EntityItemTable;
import com.heiler.pim.webservice.client.list.EntityItemTableColumn;
import com.heiler.pim.webservice.client.list.EntityItemTableRow;
import com.heiler.pim.webservice.client.list.ListInfoRequest;
import com.heiler.pim.webservice.client.list.ListReadRequest;
import com.heiler.pim.webservice.client.list.ObjectWithStatus;
import com.heiler.pim.webservice.client.list.ProtocolEntry;
import com.heiler.pim.webservice.client.list.ReportInfo;
import com.heiler.pim.webservice.client.list.ReportParameterInfo;
import com.heiler.pim.webservice.client.list.ReportQuery;
import com.heiler.pim.webservice.client.list.WriteProtocol;
import com.heiler.pim.webservice.client.meta.EnumerationProxy;
import com.heiler.pim.webservice.client.meta.MetaRequest;
import com.heiler.pim.webservice.client.meta.RepositoryEntity;
import com.heiler.pim.webservice.client.meta.RepositoryField;
import com.heiler.pim.webservice.client.meta.RepositoryQualifier;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.connector.ipim.beans.FillPubServerEntities;
import com.velvilia.pubserver.connector.ipim.beans.IPIMMetaRequests;
import com.velvilia.pubserver.connector.ipim.beans.IPIMRestToPubServerEntity;
import com.velvilia.pubserver.connector.ipim.beans.Parser;
import com.velvilia.pubserver.connector.ipim.beans.PubServerEntityToIPIMRest;
import com.velvilia.pubserver.connector.ipim.beans.Utils;
import com.velvilia.pubserver.connector.ipim.pojos.ClientConfiguration;
import com.velvilia.pubserver.connector.ipim.pojos.Constants;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMClient;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMConnectorEntity;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMSearchString;
import com.velvilia.pubserver.connector.ipim.pojos.IdentifierMapper;
import com.velvilia.pubserver.plugin.AbstractConnector;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless session bean with a no-interface local view, marked as a publishing-server plugin. The
 * container may pool several instances and gives each instance one call at a time, so the two
 * mutable fields below belong to whichever instance serves a call and are filled independently per
 * instance.
 */
@Stateless(mappedName = IPIMConnector.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class IPIMConnector extends AbstractConnector implements Constants {

    public static final String MAPPED_NAME
            = "com.velvilia.pubserver.connector.ipim.InformaticaPIMConnector";
    
    /**
     * Class-wide logger; trace output from the request methods is written only when the selected
     * IPIMClient reports isTrace, apart from a few unconditional trace and debug calls.
     */
    protected static final Logger LOGGER = LoggerFactory.getLogger(IPIMConnector.class);
    protected static final Tracer TRACER = TracerFactory.getTracer(IPIMConnector.class, "IPIMConnector");

    /**
     * Injected registry that holds the loaded server configuration and the IPIM client per
     * instance; getIPIMClient resolves every client through it, and reInitInstance rebuilds it
     * when plugin configurations change.
     */
    @EJB
    private RegisterAPIPlugin registerPlugin;

    /**
     * Cache of keys of the form "Entity" or "Entity:SubEntity" that setQualificationFilter has
     * found to take a language qualifier, for example "Article:ArticleAttribute". Entries are only
     * added, never removed, so later calls for the same key skip the meta requests; the list may
     * hold a key more than once, which does not change the contains checks.
     */
    private List<String> hasLanguageQualifier = new ArrayList<>();

    /**
     * Session identifier stored by setSessionID and passed to the cord and corded-bucket
     * conversions; traceReport does not read this field but asks the base class through
     * getSessionId.
     */
    private String sessionId;

    @Override
    protected String getMappedName() {
        return MAPPED_NAME;
    }

    @Override
    protected Logger getLogger() {
        return LOGGER;
    }

    /**
     * The injected registry also serves as the connector library handed to the base connector.
     */
    @Override
    protected Library getConnectorLibrary() {
        return registerPlugin;
    }

    @Override
    protected Class<? extends Configuration> getConfigurationClass() {
        return ClientConfiguration.class;
    }

    /**
     * All three configuration callbacks ignore the session and the passed collection and reload
     * everything through reInitInstance, so a create, an update and a delete are handled the same
     * way.
     */
    @Override
    public void afterCreateConfigurations(String sessionId, PluginConfigCollection createdConfigs)
            throws PluginException {
        reInitInstance();
    }

    @Override
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection createdConfigs)
            throws PluginException {
        reInitInstance();
    }

    @Override
    public void afterUpdateConfigurations(String sessionId, PluginConfigCollection createdConfigs)
            throws PluginException {
        reInitInstance();
    }

    /**
     * Reloads the server configuration first and then re-initialises the IPIM clients from it, in
     * that order; a PluginException from either step is logged as a warning and not rethrown, so
     * the configuration callback that triggered it still completes.
     */
    private void reInitInstance() {
        try {
            registerPlugin.loadServerConfig();
            registerPlugin.initIPIMConnectorPlugin();
            LOGGER.info("Reinit IPIM Connector");
        } catch (PluginException e) {
            LOGGER.warn("Reinitialization failed. Continue with old configuration. Reason: {}", e.getMessage());
        }
    }

    /**
     * Returns the root buckets of the connector entity.
     *
     * @param context contextual data
     * @param connectorEntity {@link ConnectorEntity} containing the connector specific identifier
     * of the connector entity
     * @param searchStr not used
     * @return {@link List} of {@link Bucket}, containing only the technical information
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<Bucket> getRootBuckets(Context context, ConnectorEntity connectorEntity,
            String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {

        // Start time for the report line written by traceReport at the end. The method chooses the
        // root entity from conEntity.entityName: assortments of articles or of Product2G are read
        // by identifier or by a non-empty-identifier search, and any other entity name is answered
        // with all Structure items.
        long time = System.nanoTime();
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getEntityRootBuckets ************");

        try {
            // The parsed entity drives every later choice: entityName selects the branch,
            // metaDataFields extend the field list and qualifierFilter may name one assortment
            // item.
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getEntityRootBuckets ************");

            // A missing context is replaced by an empty one so the language checks below and the
            // bucket conversion can read it; an empty language is then defaulted to "deu".
            if (context == null) {
                context = new Context();
            }

            if (context.getLanguage().isEmpty()) {
                context.setLanguage("deu");
            }

            // Clears the client's buffer so that the trace after the request shows only this
            // request's content.
            ipimClient.getBaos().reset();
            EntityItemTable rc = null;
            String entityIdentifier = "";
            String fieldList = "";
            // For article assortments the field list is "ArticleAssortment.Identifier" followed by
            // any non-empty metadata fields, sent as one comma-joined string in a single-element
            // array.
            if (conEntity.entityName.equals("ArticleAssortment")) {
                entityIdentifier = "ArticleAssortment";
                fieldList = getFieldListString(("ArticleAssortment.Identifier"), conEntity.metaDataFields);
                String identifierFromQualificationFilter = getIdentifierFromQualificationFilter(conEntity.qualifierFilter);
                // A qualifier filter such as identifier("AS-1") narrows the result to that one
                // assortment: getIdentifierFromQualificationFilter returns "AS-1" and the byItems
                // report reads exactly that reference. Without such a filter the string is empty
                // and the else branch runs.
                if (!identifierFromQualificationFilter.isEmpty()) {
                    rc = ipimClient.getRestClient().createListReadRequest()
                            .setPageSize(-1)
                            .setMetaData(true)
                            .setFields(new String[]{fieldList})
                            .setCacheId("no-cache")
                            .getRootItems(
                                    entityIdentifier,
                                    new ReportQuery("byItems")
                                            .addParameterValue("items", new EntityItemReference[]{
                                                    new EntityItemReference(identifierFromQualificationFilter)
                                            }));
                } else {
                    // Without an identifier filter, every article assortment whose Identifier is
                    // not the empty string is read through the bySearch report.
                    rc = ipimClient.getRestClient().createListReadRequest()
                            .setPageSize(-1)
                            .setMetaData(true)
                            .setFields(new String[]{fieldList})
                            .setCacheId("no-cache")
                            .getRootItems(
                                    entityIdentifier,
                                    new ReportQuery("bySearch")
                                            .addParameterValue("query", "ArticleAssortment.Identifier != \"\""));
                }
            } else if (conEntity.entityName.equals("Product2GAssortment")) {
                // Same two-way choice as for article assortments, with the Product2GAssortment
                // entity and its Identifier field.
                entityIdentifier = "Product2GAssortment";
                fieldList = getFieldListString(("Product2GAssortment.Identifier"), conEntity.metaDataFields);
                String identifierFromQualificationFilter = getIdentifierFromQualificationFilter(conEntity.qualifierFilter);
                if (!identifierFromQualificationFilter.isEmpty()) {
                    rc = ipimClient.getRestClient().createListReadRequest()
                            .setPageSize(-1)
                            .setMetaData(true)
                            .setFields(new String[]{fieldList})
                            .setCacheId("no-cache")
                            .getRootItems(
                                    entityIdentifier,
                                    new ReportQuery("byItems")
                                            .addParameterValue("items", new EntityItemReference[]{
                                                    new EntityItemReference(identifierFromQualificationFilter)
                                            }));
                } else {
                    rc = ipimClient.getRestClient().createListReadRequest()
                            .setPageSize(-1)
                            .setMetaData(true)
                            .setFields(new String[]{fieldList})
                            .setCacheId("no-cache")
                            .getRootItems(
                                    entityIdentifier,
                                    new ReportQuery("bySearch")
                                            .addParameterValue("query", "Product2GAssortment.Identifier != \"\""));
                }
            } else {
                // Any entity name other than the two assortment types falls through to the
                // Structure entity, read with the "all" report; the requested entityName is not
                // consulted further here.
                entityIdentifier = "Structure";
                fieldList = getFieldListString(("Structure.Identifier"), conEntity.metaDataFields);
                rc = ipimClient.getRestClient().createListReadRequest()
                        .setPageSize(-1)
                        .setMetaData(true)
                        .setFields(new String[]{fieldList})
                        .setCacheId("no-cache")
                        .getRootItems(
                                entityIdentifier,
                                new ReportQuery("all"));
            }

            TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
            if (ipimClient.isTrace())
                LOGGER.trace("getEntityRootBuckets: {}", ipimClient.getBaos().toString());
            LOGGER.debug("getEntityRootBuckets: {}", ipimClient.getBaos().toString());
            // Converts the table with an empty parent name. Afterwards every bucket's connector
            // entity identifier is overwritten with the entity actually read ("ArticleAssortment",
            // "Product2GAssortment" or "Structure"), so later child requests see the entity name
            // of the level they came from.
            List<Bucket> buckets = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
            for (Bucket b : buckets) {
                b.getConnectorEntity().setIdentifier(entityIdentifier);
            }

            // Reports against id "0", since root buckets have no parent bucket.
            traceReport(time, "getRootBuckets", conEntity, "0");

            return buckets;
        } catch (RestClientException e) {
            // Errors from the REST client become DataSourceException; anything else, including
            // parsing errors, is wrapped in ConnectorException with the cause attached.
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
        } catch (Exception c) {
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }

    }

    /**
     * Returns the child buckets of a parent bucket.
     *
     * @param parentBucketId Identifier of the parent bucket
     * @param context contextual data
     * @param connectorEntity {@link ConnectorEntity} containing the connector specific identifier
     * of the connector entity
     * @param parentBucketConnectorEntity identifier for the parent bucket connector entity
     * @param searchStr not used
     * @return {@link List} of {@link Bucket}, containing only the technical information
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<Bucket> getChildBuckets(String parentBucketId, Context context,
            ConnectorEntity connectorEntity,
            String parentBucketConnectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {

        // Dispatches on the parent entity parsed from parentBucketConnectorEntity and then on the
        // child entity. Combinations that match no branch leave childs at null, which is replaced
        // by an empty list before returning, so this method does not return null.
        long time = System.nanoTime();
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getChildBuckets ************");
        List<Bucket> childs = null;
        try {

            // The child entity comes from connectorEntity and decides what is read; the parent
            // entity string is wrapped in a new ConnectorEntity only to reuse the same parser on
            // it.
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);
            // Only entityName of the parent is used below; it chooses the report (byParentGroup,
            // byStructureGroup, byProducts, "all" or byAssortment).
            IPIMConnectorEntity conParentEntity
                    = Parser.parseConnectorEntity(new ConnectorEntity(parentBucketConnectorEntity));

            if (context == null) {
                context = new Context();
            }

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getChildBuckets ************");

            // Under a Structure, groups are found in two steps: first the group whose NodeType is
            // "root" within that structure, then the groups whose parent is that root.
            if (("Structure").equals(conParentEntity.entityName)) {

                if (conEntity.entityName.equals("StructureGroup")) {

                    // Defaults used when no root group is found: rootId stays "0", and
                    // getStructureId maps "0" to an empty structure id.
                    String rootId = "0";
                    String structureId = "0";
                    // The root search passes the parent bucket id as the structure parameter and
                    // converts the result with parent name "Structure"; only the first returned
                    // bucket is used as root.
                    List<Bucket> roots = IPIMRestToPubServerEntity.toBucketList(ipimClient.getRestClient().createListReadRequest().setPageSize(-1)
                            .setCacheId("no-cache")
                            .getRootItems(
                                    conEntity.entityName,
                                    new ReportQuery("bySearch").addParameterValue("query", "StructureGroup.NodeType = \"root\"")
                                            .addParameterValue("structure",
                                                    new EntityItemReference[]{new EntityItemReference(parentBucketId)})),
                            connectorEntity, "Structure", context);
                    // With several root groups the first one in result order wins; an empty result
                    // keeps rootId at "0".
                    if (!roots.isEmpty()) {
                        rootId = roots.get(0).getIdentifier();
                    }

                    // This request is configured field by field rather than chained; it sets no
                    // page size, unlike the other reads in this method.
                    ListReadRequest req = ipimClient.getRestClient().createListReadRequest();
                    req.setFields(new String[]{getFieldListString("StructureGroup.DisplayOrder,StructureGroup.StructureProxy,StructureGroup.Identifier", conEntity.metaDataFields)});
                    // "0-ASC" sorts ascending by the first requested column, which is
                    // StructureGroup.DisplayOrder in the field list set just above.
                    req.setOrderBy(new String[]{"0-ASC"});
                    req.setMetaData(true);
                    req.setCacheId("no-cache");
                    ipimClient.getBaos().reset();

                    EntityItemTable rc;
                    // needsStructureParameter asks the server whether byParentGroup has a
                    // mandatory "structure" parameter. If so, the structure id is taken from the
                    // root id after its "@", for example "15@3" gives "3", and passed along with
                    // the parent group.
                    if (needsStructureParameter(ipimClient, "byParentGroup", conEntity.entityName)) {
                        structureId = getStructureId(rootId);
                        ReportQuery reportQuery = new ReportQuery("byParentGroup");
                        reportQuery.addParameterValue("structureGroup",
                                new EntityItemReference[]{new EntityItemReference(rootId)});
                        reportQuery.addParameterValue("structure",
                                new EntityItemReference[]{new EntityItemReference(structureId)});
                        rc = req.getRootItems(conEntity.entityName, reportQuery);
                        rc = req.getRootItems(
                                conEntity.entityName,
                                new ReportQuery("byParentGroup")
                                        .addParameterValue("structureGroup", new EntityItemReference[]{
                                                new EntityItemReference(rootId)
                                        }).addParameterValue("structure",
                                        new EntityItemReference[]{new EntityItemReference(structureId)})
                        );
                    } else {
                        rc = req.getRootItems(
                                conEntity.entityName,
                                new ReportQuery("byParentGroup")
                                        .addParameterValue("structureGroup", new EntityItemReference[]{
                                                new EntityItemReference(rootId)
                                        })
                        );
                    }

                    TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
                    if (ipimClient.isTrace())
                        LOGGER.trace("getChildBuckets: {}", ipimClient.getBaos().toString());
                    // Children are converted with "Structure" as parent entity name and then
                    // stamped with the structure bucket id as their parent.
                    childs = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, conParentEntity.entityName, context);
                    FillPubServerEntities.setParentBucketId(childs, parentBucketId);
                }
            } else if ("StructureGroup".equals(conParentEntity.entityName)) {

                // Group below group: the byParentGroup report is run with the parent bucket itself
                // as structureGroup.
                if (conEntity.entityName.equals("StructureGroup")) {
                    String structureId = "0";

                    needsStructureParameter(ipimClient, "byParentGroup", conParentEntity.entityName);

                    ListReadRequest req = ipimClient.getRestClient().createListReadRequest();
                    req.setFields(new String[]{getFieldListString("StructureGroup.DisplayOrder,StructureGroup.StructureProxy,StructureGroup.Identifier", conEntity.metaDataFields)});
                    req.setOrderBy(new String[]{"0-ASC"});
                    req.setPageSize(-1);
                    req.setMetaData(true);
                    ipimClient.getBaos().reset();
                    req.setCacheId("no-cache");

                    EntityItemTable rc;
                    // When the report needs the structure parameter, the structure id is the part
                    // of the parent id after "@", for example "42@7" gives "7"; an id without "@"
                    // gives an empty structure id.
                    if (needsStructureParameter(ipimClient, "byParentGroup", conParentEntity.entityName)) {
                        structureId = getStructureId(parentBucketId);
                        rc = req.getRootItems(
                                conEntity.entityName,
                                new ReportQuery("byParentGroup")
                                        .addParameterValue("structureGroup", new EntityItemReference[]{
                                                new EntityItemReference(parentBucketId)
                                        }).addParameterValue("structure",
                                        new EntityItemReference[]{new EntityItemReference(structureId)})
                        );
                    } else {
                        // Without a mandatory structure parameter only the parent group reference
                        // is passed.
                        rc = req.getRootItems(
                                conEntity.entityName,
                                new ReportQuery("byParentGroup")
                                        .addParameterValue("structureGroup", new EntityItemReference[]{
                                                new EntityItemReference(parentBucketId)
                                        })
                        );
                    }

                    TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
                    if (ipimClient.isTrace())
                        LOGGER.trace("getChildBuckets: {}", ipimClient.getBaos().toString());
                    // Child groups are converted with an empty parent entity name, unlike the
                    // Structure branch, and get the parent group id as parent bucket id.
                    childs = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
                    FillPubServerEntities.setParentBucketId(childs, parentBucketId);
                } else if (conEntity.entityName.equals("Product2G")) {
                    // Product2G items under a group are read with byStructureGroup; fields and
                    // sort order come from setStructureGroupProduct2GSortOrder, which must run
                    // before getRootItems because it sets them on this request.
                    ListReadRequest req = ipimClient.getRestClient().createListReadRequest();
                    req.setPageSize(-1);
                    req.setMetaData(true);
                    req.setCacheId("no-cache");
                    // Depending on client settings this sorts by Product2G.SortNumber and
                    // ProductNo, by the group-map display order, or not at all.
                    setStructureGroupProduct2GSortOrder(ipimClient, req, parentBucketId, conEntity);

                    ipimClient.getBaos().reset();

                    EntityItemTable rc = req.getRootItems(
                            conEntity.entityName,
                            new ReportQuery("byStructureGroup")
                                    .addParameterValue("structureGroup", new EntityItemReference[]{
                                            new EntityItemReference(parentBucketId)
                                    })
                    );

                    TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
                    if (ipimClient.isTrace())
                        LOGGER.trace("getChildBuckets: {}", ipimClient.getBaos().toString());
                    childs = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
                    FillPubServerEntities.setParentBucketId(childs, parentBucketId);
                } else if (conEntity.entityName.equals("Article")) {
                    // Article children of a group may be limited to an assortment named in the
                    // context. execute turns false when such a name is given but not found, so the
                    // method then returns an empty list instead of unfiltered articles.
                    boolean execute = true;
                    ipimClient.getBaos().reset();

                    ReportQuery reportQuery = new ReportQuery("byStructureGroup");

                    reportQuery.addParameterValue("structureGroup", new EntityItemReference[]{
                            new EntityItemReference(parentBucketId)
                    });
                    // An empty assortment name and the literal "false" both mean no filter; any
                    // other value, such as "Shop" or "Print:Shop", is looked up as an article
                    // assortment.
                    if (!context.getAssortmentName().isEmpty() && !context.getAssortmentName().equals("false")) {
                        String assortmentId = getAssortmentId(ipimClient, context.getAssortmentName(), true);
                        if (!assortmentId.isEmpty()) {
                            reportQuery.setAssortmentFilter(new EntityItemReference(assortmentId), false);
                        } else {
                            // An unknown assortment stops the read; only a trace entry records the
                            // missing name.
                            execute = false;
                            TRACER.info("InformaticaPIMConnector: ", "", "No Assortment {} found!", context.getAssortmentName());
                        }
                    }
                    // Fields and order are set by setStructureGroupArticleSortOrder before the
                    // request runs, so the article sort mode of the client decides the column
                    // layout.
                    if (execute) {
                        ListReadRequest request = ipimClient.getRestClient().createListReadRequest();
                        request.setPageSize(-1);
                        request.setMetaData(true);
                        request.setCacheId("no-cache");

                        setStructureGroupArticleSortOrder(ipimClient, request, parentBucketId, conEntity);
                        EntityItemTable rc = request.getRootItems(conEntity.entityName, reportQuery);

                        TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
                        if (ipimClient.isTrace())
                            LOGGER.trace("getChildBuckets: {}", ipimClient.getBaos().toString());
                        childs = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
                        FillPubServerEntities.setParentBucketId(childs, parentBucketId);
                    }
                }
            } else if ("Product2G".equals(conParentEntity.entityName)) {

                // Articles below a Product2G are read with the byProducts report, with the same
                // assortment filter rules as under a structure group.
                if (conEntity.entityName.equals("Article")) {
                    boolean execute = true;
                    ipimClient.getBaos().reset();
                    ReportQuery reportQuery = new ReportQuery("byProducts");

                    reportQuery.addParameterValue("products", new EntityItemReference[]{
                            new EntityItemReference(parentBucketId)
                    });
                    // The assortment check and the execute flag work as in the structure-group
                    // branch: an unknown name yields an empty result.
                    if (!context.getAssortmentName().isEmpty() && !context.getAssortmentName().equals("false")) {
                        String assortmentId = getAssortmentId(ipimClient, context.getAssortmentName(), true);
                        if (!assortmentId.isEmpty()) {
                            reportQuery.setAssortmentFilter(new EntityItemReference(assortmentId), false);
                        } else {
                            execute = false;
                            TRACER.info("InformaticaPIMConnector: ", "", "No Assortment {} found!", context.getAssortmentName());
                            if (ipimClient.isTrace())
                                LOGGER.trace("getChildBuckets: No Assortment {} found!", context.getAssortmentName());
                        }
                    }
                    if (execute) {
                        ListReadRequest request = ipimClient.getRestClient().createListReadRequest();
                        request.setPageSize(-1);
                        request.setMetaData(true);
                        request.setCacheId("no-cache");

                        String fieldList = "";
                        // When the article sort field exists, Article.SortNumber is placed first
                        // and "0-ASC" sorts by it; a fieldName of "-" means no extra field beyond
                        // sort number and metadata.
                        if (ipimClient.isArticleSortExits()) {
                            if (conEntity.fieldName.equals("-")) {
                                fieldList = getFieldListString("Article.SortNumber", conEntity.metaDataFields);
                            } else {
                                fieldList = getFieldListString("Article.SortNumber," + conEntity.fieldName, conEntity.metaDataFields);
                            }
                            request.setOrderBy(new String[]{"0-ASC"});
                        } else {
                            if (conEntity.fieldName.equals("-")) {
                                fieldList = getFieldListString("", conEntity.metaDataFields);
                            } else {
                                fieldList = getFieldListString(conEntity.fieldName, conEntity.metaDataFields);
                            }
                        }
                        // Without a sort field, fieldName "-" and no non-empty metadata fields,
                        // the list is empty and no fields are set, so the server's default columns
                        // are returned.
                        if (!fieldList.isEmpty()) {
                            request.setFields(new String[]{fieldList});
                        }

                        EntityItemTable rc = request.getRootItems(conEntity.entityName, reportQuery);

                        TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
                        if (ipimClient.isTrace())
                            LOGGER.trace("getChildBuckets: {}", ipimClient.getBaos().toString());

                        childs = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
                        FillPubServerEntities.setParentBucketId(childs, parentBucketId);
                    }
                }
            } else if (("Catalog").equals(conParentEntity.entityName)) {

                // Under a Catalog only Structure children are handled; all structures are read
                // with the "all" report, whatever the catalog id is.
                if (conEntity.entityName.equals("Structure")) {
                    ipimClient.getBaos().reset();
                    EntityItemTable rc = ipimClient.getRestClient().createListReadRequest().setPageSize(-1)
                            .setMetaData(true)
                            .setCacheId("no-cache")
                            .getRootItems(conEntity.entityName,
                                    new ReportQuery("all"));

                    TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
                    if (ipimClient.isTrace())
                        LOGGER.trace("getChildBuckets: {}", ipimClient.getBaos().toString());

                    childs = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
                    FillPubServerEntities.setParentBucketId(childs, parentBucketId);
                }
            } else if (conParentEntity.entityName.equals("ArticleAssortment")) {
                // Under an article assortment the Article entity is read with byAssortment,
                // regardless of the requested child entity; this request sets no page size,
                // fields, metadata flag or cache id.
                ipimClient.getBaos().reset();
                EntityItemTable rc = ipimClient.getRestClient().createListReadRequest()
                        .getRootItems(
                                "Article",
                                new ReportQuery("byAssortment")
                                        .addParameterValue("assortment", new EntityItemReference[]{
                                                new EntityItemReference(parentBucketId)
                                        }));

                TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
                if (ipimClient.isTrace())
                    LOGGER.trace("getChildBuckets: {}", ipimClient.getBaos().toString());
                childs = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
                FillPubServerEntities.setParentBucketId(childs, parentBucketId);
            } else if (conParentEntity.entityName.equals("Product2GAssortment")) {
                // Under a Product2G assortment the Product2G entity is read the same way, again
                // independent of the requested child entity.
                ipimClient.getBaos().reset();
                EntityItemTable rc = ipimClient.getRestClient().createListReadRequest()
                        .getRootItems(
                                "Product2G",
                                new ReportQuery("byAssortment")
                                        .addParameterValue("assortment", new EntityItemReference[]{
                                                new EntityItemReference(parentBucketId)
                                        }));

                TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
                if (ipimClient.isTrace())
                    LOGGER.trace("getChildBuckets: {}", ipimClient.getBaos().toString());
                childs = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
                FillPubServerEntities.setParentBucketId(childs, parentBucketId);
            }

            // One report line per call, keyed by the parent bucket id.
            traceReport(time, "getChildBuckets", conEntity, parentBucketId);

        } catch (RestClientException e) {
            // Both failure kinds are traced and logged with the stack before being rethrown as
            // DataSourceException or ConnectorException.
            TRACER.error("InformaticaPIMConnector", "", "IPIM REST Error: {}", e.getMessage());
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }

        // Reached only on success; unmatched parent and child combinations produce an empty list
        // here.
        if (childs == null) {
            childs = new LinkedList<>();
        }

        TRACER.info("InformaticaPIMConnector", "", "childs.size()={}", childs.size());
        return childs;
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<Bucket> getBucketsByIdentifier(String identifier, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        // Reads buckets of conEntity either by a single identifier or by a query from the search
        // string. Parser.parseSearchString decides which, using the configured queries of the
        // client, and setNewReportQueryWithTypeAndParameters turns the decision into a
        // ReportQuery.
        try {
            long time = System.nanoTime();
            boolean execute = true;
            List<Bucket> buckets = new ArrayList<>();
            TRACER.info("InformaticaPIMConnector", "",
                    "*********** InformaticaPIMConnector.getBucketsByIdentifier ************");
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getBucketsByIdentifier ************");

            if (context == null) {
                context = new Context();
            }

            // Language defaults to "deu" when empty, as in getRootBuckets; the value later feeds
            // the qualification filter passed to fillParentBucketId.
            if (context.getLanguage().isEmpty()) {
                context.setLanguage("deu");
            }

            // The identifier is handed to the parser together with the search string and the
            // configured queries; isQuery, fields, query, structure and catalog of the result are
            // used below.
            IPIMSearchString iPIMSearchStr = Parser.parseSearchString(searchStr, ipimClient.getConfigQueries(), identifier);
            // byItems with the identifier for plain lookups, bySearch with the parsed query
            // otherwise.
            ReportQuery reportQuery = setNewReportQueryWithTypeAndParameters(identifier, iPIMSearchStr);
            ipimClient.getBaos().reset();

            // Only Article reads take the context's assortment filter; an unknown assortment name
            // leaves buckets empty without any request.
            if (conEntity.entityName.equals("Article")) {
                if (!context.getAssortmentName().isEmpty() && !context.getAssortmentName().equals("false")) {
                    String assortmentId = getAssortmentId(ipimClient, context.getAssortmentName(), true);
                    if (!assortmentId.isEmpty()) {
                        reportQuery.setAssortmentFilter(new EntityItemReference(assortmentId), false);
                    } else {
                        execute = false;
                        TRACER.info("InformaticaPIMConnector: ", "", "No Assortment {} found!", context.getAssortmentName());
                        if (ipimClient.isTrace())
                            LOGGER.trace("getChildBuckets: No Assortment {} found!", context.getAssortmentName());
                    }
                }
            }
            if (execute) {
                ListReadRequest request = ipimClient.getRestClient().createListReadRequest();

                // Field precedence: fields given by a query search string first, then the entity's
                // fieldName with metadata, and finally metadata alone, which is skipped when it is
                // empty.
                if (iPIMSearchStr.isQuery && !iPIMSearchStr.fields.isEmpty()) {
                    request.setFields(new String[]{iPIMSearchStr.fields});
                } else if (!conEntity.fieldName.equals("-")) {
                    String fieldList = getFieldListString(conEntity.fieldName, conEntity.metaDataFields);
                    request.setFields(new String[]{fieldList});
                } else {
                    String fieldList = getFieldListString("", conEntity.metaDataFields);
                    if (!fieldList.isEmpty()) {
                        request.setFields(new String[]{fieldList});
                    }
                }
                request.setPageSize(-1);
                request.setMetaData(true);
                request.setCacheId("no-cache");

                EntityItemTable rc;
                // subEntityName "-" marks a root entity read; any other value reads that sub
                // entity of entityName.
                if (conEntity.subEntityName.equals("-")) {
                    rc = request.getRootItems(conEntity.entityName, reportQuery);
                } else {
                    rc = request.getSubItems(conEntity.entityName, conEntity.subEntityName, reportQuery);
                }

                TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
                if (ipimClient.isTrace())
                    LOGGER.trace("getBucketsByIdentifier: {}", ipimClient.getBaos().toString());
                // The buckets are converted with an empty parent name; the loop below then sets
                // each bucket's parent id through FillPubServerEntities.
                buckets = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
                // The qualification filter built from context language and country, with no
                // territory and an empty search string, is passed to fillParentBucketId for each
                // bucket.
                for (Bucket bucket : buckets) {
                    String qualificationFilter = setQualificationFilter(conEntity, context.getLanguage(),
                            context.getCountry(), null, "");
                    FillPubServerEntities.fillParentBucketId(ipimClient, bucket, qualificationFilter);
                }
            }

            traceReport(time, "getBucketsByIdentifier", conEntity, identifier);

            return buckets;
        }catch (DataSourceException | ConnectorException e) {
            // Exceptions already in the connector's own types pass through unchanged so the catch
            // below does not wrap them a second time; any other exception is wrapped in
            // ConnectorException.
            throw e;
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    /**
     * Builds the report for an identifier or a parsed search string. Query strings yield a
     * bySearch report with optional structure and catalog parameters and the query text; all other
     * input yields byItems with one reference to the identifier.
     */
    private ReportQuery setNewReportQueryWithTypeAndParameters(String identifier, IPIMSearchString iPIMSearchStr) throws DataSourceException, ConnectorException{
        ReportQuery reportQuery = null;
        try {
            if (iPIMSearchStr.isQuery) {
                reportQuery = new ReportQuery("bySearch");
                // structure and catalog are added only when the parser filled them, so an empty
                // value leaves the report's default scope.
                if (!iPIMSearchStr.structure.isEmpty()) {
                    reportQuery.addParameterValue("structure", iPIMSearchStr.structure);
                }
                if (!iPIMSearchStr.catalog.isEmpty()) {
                    reportQuery.addParameterValue("catalog", iPIMSearchStr.catalog);
                }
                reportQuery.addParameterValue("query", iPIMSearchStr.query);
            } else {
                // The single reference is wrapped in an array, the form the items parameter takes
                // throughout this class apart from getKeyValuesByIdentifier.
                reportQuery = new ReportQuery("byItems");
                reportQuery.addParameterValue("items", new EntityItemReference[]{
                        new EntityItemReference(identifier)
                });
            }
        }catch (IllegalArgumentException e){
            // An IllegalArgumentException while building the query is reported as
            // DataSourceException with the identifier appended; other exceptions become
            // ConnectorException.
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage() + " : Identifier: "+identifier, e);
        }catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
        return reportQuery;
    }

    @Override
    public List<Bucket> getBucketsByGroupIdentifier(String groupIdentifier, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        throw new NotImplementedException(getClass(), "");
    }

    @Override
    public List<Bucket> getBuckets(String searchStr, Context context,
            ConnectorEntity connectorEntity)
            throws NotImplementedException, DataSourceException, ConnectorException {
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getBuckets ************");
        throw new NotImplementedException(getClass(), "");
    }

    /**
     * Returns the texts of a bucket.
     *
     * @param bucketId parent bucket identifier of the {@link Text}
     * @param context contextual data
     * @param connectorEntity {@link ConnectorEntity} containing the connector specific identifier
     * of the connector entity
     * @param searchStr qualification filter of IPIM (optional)
     * @return {@link List} of {@link Text}, containing only the technical information
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<Text> getTextsOfBucket(String bucketId, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        // Collects texts for one bucket or for the items it refers to. Each id is read separately
        // with a byItems report and the converted texts are appended in id order to resultTexts.
        try {
            long time = System.nanoTime();
            List<Text> resultTexts = new ArrayList<>();
            List<String> bucketIds = new ArrayList<>();
            TRACER.info("InformaticaPIMConnector", "",
                    "*********** InformaticaPIMConnector.getTextsOfBucket ************");

            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getTextsOfBucket ************");

            List<Text> texts;

            // When the client configuration maps this entity to a text reference, the texts are
            // read from the referenced items found by getReferencedItems; if none are found
            // bucketIds stays empty and the result is an empty list.
            if (ipimClient.getConfigTextRefs().get(conEntity.entityName) != null) {
                List<Bucket> buckets = getReferencedItems(connectorEntity, bucketId, context);
                for (Bucket b : buckets) {
                    bucketIds.add(b.getIdentifier());
                }
            } else {
                bucketIds.add(bucketId);
            }

            try {
                // One request per id; with three referenced items, three reads are made and their
                // texts concatenated.
                for (String id : bucketIds) {
                    ReportQuery reportQuery = new ReportQuery("byItems");
                    reportQuery.addParameterValue("items", new EntityItemReference[]{
                            new EntityItemReference(id)
                    });
                    ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();

                    // Fields are fieldName followed by any non-empty metadata fields; a fieldName
                    // of "-" is passed as it stands.
                    readRequest.setFields(new String[]{getFieldListString(conEntity.fieldName, conEntity.metaDataFields)});
                    readRequest.setPageSize(-1);
                    // The filter combines the context's language and country, the entity's
                    // qualifier filter and the search string; the context is not null-checked in
                    // this method, so a null context ends in ConnectorException.
                    String qualifactionFilter = setQualificationFilter(conEntity, context.getLanguage(),
                            context.getCountry(), null, searchStr);
                    readRequest.setQualificationFilters(new String[]{qualifactionFilter});

                    readRequest.setMetaData(true);
                    readRequest.setCacheId("no-cache");
                    // A configured orderBy overrides the server's default order; without it none
                    // is set.
                    if (conEntity.orderBy != null)
                        readRequest.setOrderBy(new String[]{conEntity.orderBy});

                    long time2 = System.nanoTime();
                    ipimClient.getBaos().reset();
                    EntityItemTable textTable;
                    // Root entity read when subEntityName is "-", sub entity read otherwise.
                    if (conEntity.subEntityName.equals("-")) {
                        textTable = readRequest.getRootItems(conEntity.entityName, reportQuery);
                    } else {
                        textTable = readRequest.getSubItems(conEntity.entityName, conEntity.subEntityName, reportQuery);
                    }

                    TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());

                    LOGGER.trace("getTextsOfBucket: {}", ipimClient.getBaos().toString());

                    if (ipimClient.isTrace()) {
                        LOGGER.trace("getTextsOfBucket: {}", ipimClient.getBaos().toString());
                        LOGGER.trace("IPIMTextOfBucketsRequestTime: {} ms.", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time2));
                    }

                    // Conversion also receives the instance name and the client's ISO language
                    // code setting.
                    texts = IPIMRestToPubServerEntity.itemTableToTextList(textTable, connectorEntity, conEntity.entityName, context, ipimClient.getInstance(), ipimClient.getIpimIsoLanguageCode());

                    if (ipimClient.isTrace())
                        LOGGER.trace("IPIMTextsOfBucketTime: {} ms.", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

                    // The reported duration is measured from the start of the method, so with
                    // several ids each report line shows the time elapsed so far rather than the
                    // time of that single read.
                    traceReport(time, "getTextsOfBucket", conEntity, id);

                    resultTexts.addAll(texts);
                }

                // Returned only after every id has been read; a failure on any id discards the
                // texts collected so far.
                return resultTexts;
            } catch (RestClientException e) {
                LOGGER.warn("", e);
                throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
            } catch (Exception c) {
                LOGGER.warn("", c);
                throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
            }
        }catch (DataSourceException | ConnectorException e) {
            // The inner catches have already mapped failures to the connector's exception types;
            // these pass through unchanged here.
            throw e;
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<Text> getTextsByIdentifier(String identifier, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        // Reads the texts of one item, where the identifier may carry extra qualification values
        // after "::". The full identifier goes to parseSearchString and parseIdentifierMapper;
        // only the part before "::" becomes the item reference.
        try {
            long time = System.nanoTime();
            TRACER.info("InformaticaPIMConnector", "",
                    "*********** InformaticaPIMConnector.getTextsByIdentifier ************");
            try {
                IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
                IPIMClient ipimClient = getIPIMClient(conEntity);

                if (ipimClient.isTrace())
                    LOGGER.trace("*********** InformaticaPIMConnector.getTextsByIdentifier ************");

                IPIMSearchString iPIMSearchStr = Parser.parseSearchString(searchStr, ipimClient.getConfigQueries(), identifier);
                // The mapper list is built from the identifier before it is shortened, so values
                // after "::" can become extra qualifiers below.
                List<IdentifierMapper> idFieldList = Parser.parseIdentifierMapper(connectorEntity, identifier);

                // For example "123::en" reads item "123" while "::en" stays available to the
                // mapper list parsed above.
                if (identifier.contains("::")) {
                    identifier = identifier.substring(0, identifier.indexOf("::"));
                }
                // Because of the shortening, a byItems report refers to the id part only.
                ReportQuery reportQuery = setNewReportQueryWithTypeAndParameters(identifier, iPIMSearchStr);

                ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
                readRequest.setPageSize(-1);
                // As in getBucketsByIdentifier, fields from a query search string win over the
                // entity's field list.
                if (iPIMSearchStr.isQuery && !iPIMSearchStr.fields.isEmpty()) {
                    readRequest.setFields(new String[]{iPIMSearchStr.fields});
                } else {
                    readRequest.setFields(new String[]{getFieldListString(conEntity.fieldName, conEntity.metaDataFields)});
                }
                String qualifactionFilter = setQualificationFilter(conEntity, context.getLanguage(), context.getCountry(), null, searchStr);

                // Each mapper adds one qualifier such as size(42); numeric values stay bare and
                // others are quoted, as addQualificationFilterFromIdentifier shows.
                if (idFieldList.size() > 0) {
                    qualifactionFilter = addQualificationFilterFromIdentifier(idFieldList, qualifactionFilter);
                }

                readRequest.setMetaData(true);
                readRequest.setQualificationFilters(new String[]{qualifactionFilter});
                readRequest.setCacheId("no-cache");

                long time2 = System.nanoTime();
                ipimClient.getBaos().reset();
                EntityItemTable textTable;
                if (conEntity.subEntityName.equals("-")) {
                    textTable = readRequest.getRootItems(conEntity.entityName, reportQuery);
                } else {
                    textTable = readRequest.getSubItems(conEntity.entityName, conEntity.subEntityName, reportQuery);
                }

                TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());

                if (ipimClient.isTrace()) {
                    LOGGER.trace("getTextsByIdentifier: {}", ipimClient.getBaos().toString());

                    LOGGER.trace("IPIMTextByIdentifierRequestTime: {} ms.", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time2));
                }

                List<Text> tl = new LinkedList<>();
                tl = IPIMRestToPubServerEntity.itemTableToTextList(textTable, connectorEntity, conEntity.entityName, context, ipimClient.getInstance(), ipimClient.getIpimIsoLanguageCode());

                TRACER.info("InformaticaPIMConnector", "", "IPIMTextByIdentifierTime: {} ms.", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

                traceReport(time, "getTextsByIdentifier", conEntity, identifier);

                return tl;
            } catch (RestClientException e) {
                LOGGER.warn("", e);
                throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
            } catch (Exception c) {
                LOGGER.warn("", c);
                throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
            }
        }catch (DataSourceException | ConnectorException e) {
            throw e;
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    @Override
    public List<Text> getTextsByGroupIdentifier(String groupIdentifier, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getTextsByGroupIdentifier ************");
        throw new NotImplementedException(getClass(), "");
    }

    @Override
    public List<Text> getTexts(String searchStr, Context context,
            ConnectorEntity connectorEntity)
            throws NotImplementedException, DataSourceException, ConnectorException {
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getTexts ************");
        throw new NotImplementedException(getClass(), "");
    }

    /**
     * Returns the key values of a bucket.
     *
     * @param parentBucketId parent bucket identifier of the {@link KeyValue}
     * @param context contextual data
     * @param connectorEntity {@link ConnectorEntity} containing the connector specific identifier
     * of the connector entity
     * @param searchStr qualification filter of IPIM (optional)
     * @return {@link List} of {@link KeyValue}, containing only the technical information
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<KeyValue> getKeyValuesOfBucket(String parentBucketId, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        // Reads the attribute rows of one bucket as key values. A purpose(...) entry is taken out
        // of the search string, or else out of the entity's qualifier filter, and passed to the
        // conversion instead of the server.
        try {
            String purpose = "";
            long time = System.nanoTime();
            TRACER.info("InformaticaPIMConnector", "",
                    "*********** InformaticaPIMConnector.getKeyValuesOfBucket ************");
            try {
                IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
                IPIMClient ipimClient = getIPIMClient(conEntity);

                if (ipimClient.isTrace())
                    LOGGER.trace("*********** InformaticaPIMConnector.getKeyValuesOfBucket ************");

                if (context == null) {
                    context = new Context();
                }

                // The bucket itself is the only item; its sub entity rows (for example
                // ArticleAttribute) become the key values.
                ReportQuery reportQuery = new ReportQuery("byItems");
                reportQuery.addParameterValue("items", new EntityItemReference[]{
                        new EntityItemReference(parentBucketId)
                });

                ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
                readRequest.setPageSize(-1);
                // Sets the attribute field list and the "6-ASC,9-ASC,2-ASC" order for the entity
                // and sub entity pair.
                setKeyValueSearchFieldList(readRequest, conEntity, context);

                // take purpose(...) out of the search string or else out of the qualifier filter
                if (searchStr.indexOf("purpose(") > -1) {
                    // Example: searchStr language(deu),purpose("X") gives purpose "X" with quotes
                    // and replace purpose("X"); removing ",purpose("X")" leaves language(deu). The
                    // three replace calls cover the entry in the middle, at the start or alone.
                    // The search string must not be null, since a null search string ends in
                    // ConnectorException.
                    int b = searchStr.indexOf("purpose(");
                    purpose = searchStr.substring(b + 8, searchStr.indexOf(")", b));
                    String replace = searchStr.substring(b, searchStr.indexOf(")", b) + 1);
                    searchStr = searchStr.replace("," + replace, "");
                    searchStr = searchStr.replace(replace + ",", "");
                    searchStr = searchStr.replace(replace, "");
                } else {
                    // Without purpose in the search string the entity's qualifier filter is
                    // searched the same way; conEntity.qualifierFilter is changed in place.
                    if (conEntity.qualifierFilter.indexOf("purpose(") > -1) {
                        int b = conEntity.qualifierFilter.indexOf("purpose(");
                        purpose = conEntity.qualifierFilter.substring(b + 8, conEntity.qualifierFilter.indexOf(")", b));
                        String replace = conEntity.qualifierFilter.substring(b, conEntity.qualifierFilter.indexOf(")", b) + 1);
                        conEntity.qualifierFilter = conEntity.qualifierFilter.replace("," + replace, "");
                        conEntity.qualifierFilter = conEntity.qualifierFilter.replace(replace + ",", "");
                        conEntity.qualifierFilter = conEntity.qualifierFilter.replace(replace, "");
                        // An emptied filter is set to "-", the value setQualificationFilter treats
                        // as no qualifier filter.
                        if (conEntity.qualifierFilter.isEmpty()) {
                            conEntity.qualifierFilter = "-";
                        }
                    }
                }
                // Quotes are stripped, so "X" becomes X before it reaches the conversion.
                purpose = purpose.replaceAll("\"", "");

                String qualificationFilter = setQualificationFilter(conEntity, context.getLanguage(),
                        context.getCountry(), null, searchStr);
                readRequest.setQualificationFilters(new String[]{qualificationFilter});
                readRequest.setCacheId("no-cache");
                ipimClient.getBaos().reset();

                // Always a sub entity read, so the connector entity must name a sub entity;
                // byItems selects the parent bucket.
                EntityItemTable itemTable = readRequest.getSubItems(conEntity.entityName, conEntity.subEntityName, reportQuery);
                TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());

                // The purpose and the client are passed to the conversion, which turns the
                // attribute rows into KeyValue objects.
                List<KeyValue> keyValuesList = IPIMRestToPubServerEntity.itemTableToKeyValueList(itemTable, conEntity, "", context, purpose, ipimClient);

                TRACER.info("InformaticaPIMConnector", "", "IPIMKeyValuesOfBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), keyValuesList.size());
                if (ipimClient.isTrace()) {
                    LOGGER.trace("getKeyValuesOfBucket: {}", ipimClient.getBaos().toString());
                    LOGGER.trace("IPIMKeyValuesOfBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), keyValuesList.size());
                }

                traceReport(time, "getKeyValuesOfBucket", conEntity, parentBucketId);

                return keyValuesList;
            } catch (RestClientException e) {
                LOGGER.warn("", e);
                throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
            } catch (Exception c) {
                LOGGER.warn("", c);
                throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
            }
        }catch (DataSourceException | ConnectorException e) {
            throw e;
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    public List<KeyValue> getKeyValuesOfBucket(List<String> parentBucketIds, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        ReportQuery reportQuery = new ReportQuery("byItems");

        for (String parentBucketId : parentBucketIds) {
            reportQuery.addParameterValue("items", new EntityItemReference[]{
                    new EntityItemReference(parentBucketId)
            });
        }

        return null;
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<KeyValue> getKeyValuesByIdentifier(String identifier, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        // Reads key values for an item, optionally narrowed to one attribute name given after
        // "::". Results are filtered afterwards to entries whose identifier equals the full
        // identifier or whose Identifier metadata equals that name.
        try {
            List<KeyValue> result = new ArrayList<>();
            long time = System.nanoTime();
            String purpose = "";
            String id = "";
            String name = "";
            // Example: "4711::Color" gives id "4711" and name "Color"; without "::" the whole
            // identifier is the id and name stays empty.
            if (identifier.contains("::")) {
                id = identifier.substring(0, identifier.indexOf("::"));
                name = identifier.substring(identifier.indexOf("::") + 2);
            } else {
                id = identifier;
            }

            TRACER.info("InformaticaPIMConnector", "",
                    "*********** InformaticaPIMConnector.getKeyValuesByIdentifier ************");

            try {
                IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
                IPIMClient ipimClient = getIPIMClient(conEntity);

                if (ipimClient.isTrace())
                    LOGGER.trace("*********** InformaticaPIMConnector.getKeyValuesByIdentifier ************");

                if (context == null) {
                    context = new Context();
                }

                if (context.getLanguage().isEmpty()) {
                    context.setLanguage("deu");
                }

                ReportQuery reportQuery = new ReportQuery("byItems");
                // Here the items parameter receives the id string itself, not an array of
                // EntityItemReference as elsewhere in this class.
                reportQuery.addParameterValue("items", id);
                ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
                readRequest.setPageSize(-1);

                // For an entityName starting with "Enum." the enumeration is loaded and every
                // entry is stored in the shared reference type map under "instance:label" with its
                // external code; no field list is set in this case.
                if (conEntity.entityName.startsWith("Enum.")) {
                    EnumerationRequest req = ipimClient.getRestClient().createEnumerationRequest();
                    Enumeration pimEnum = req.getEnumeration(conEntity.entityName);

                    for (EnumerationEntry ent : pimEnum) {
                        // Key example: instance "main" and label "Red" are stored as "main:Red"
                        // mapped to the entry's external code.
                        IPIMRestToPubServerEntity.getPimReferenceTypes().put(ipimClient.getInstance() + ":" + ent.getLabel(), ent.getExternalCode());
                    }
                } else {

                    setKeyValueSearchFieldList(readRequest, conEntity, context);
                }
                // Purpose extraction from the search string works as in getKeyValuesOfBucket; in
                // this case the name qualifier below is not added.
                if (searchStr.contains("purpose(")) {
                    int b = searchStr.indexOf("purpose(");
                    purpose = searchStr.substring(b + 8, searchStr.indexOf(")", b));
                    String replace = searchStr.substring(b, searchStr.indexOf(")", b) + 1);
                    searchStr = searchStr.replace("," + replace, "");
                    searchStr = searchStr.replace(replace + ",", "");
                    searchStr = searchStr.replace(replace, "");
                } else {
                    if (conEntity.qualifierFilter.contains("purpose(")) {
                        // Quotes directly after "(" and before ")" are removed from the whole
                        // filter first, so purpose("X") becomes purpose(X) and other quoted
                        // qualifiers lose those quotes too.
                        conEntity.qualifierFilter = conEntity.qualifierFilter.replaceAll("[(]\"", "(");
                        conEntity.qualifierFilter = conEntity.qualifierFilter.replaceAll("\"[)]", ")");
                        int b = conEntity.qualifierFilter.indexOf("purpose(");
                        purpose = conEntity.qualifierFilter.substring(b + 8, conEntity.qualifierFilter.indexOf(")", b));
                        String replace = conEntity.qualifierFilter.substring(b, conEntity.qualifierFilter.indexOf(")", b) + 1);
                        conEntity.qualifierFilter = conEntity.qualifierFilter.replace("," + replace, "");
                        conEntity.qualifierFilter = conEntity.qualifierFilter.replace(replace + ",", "");
                        conEntity.qualifierFilter = conEntity.qualifierFilter.replace(replace, "");
                        if (conEntity.qualifierFilter.isEmpty()) {
                            conEntity.qualifierFilter = "-";
                        }
                    }

                    // When a name was given and the filter has no name(...) entry, a name
                    // qualifier is appended so that the server returns only that attribute.
                    if (!conEntity.qualifierFilter.contains("name(") && !name.isEmpty()) {
                        String nameQualifier = "";
                        // The qualifier's name comes from client configuration: the Product2G
                        // setting for Product2GAttribute, the article setting for every other sub
                        // entity.
                        if (conEntity.subEntityName.equals("Product2GAttribute")) {
                            nameQualifier = ipimClient.getProduct2GAttributeNameQualifier();
                        } else {
                            nameQualifier = ipimClient.getArticleAttributeNameQualifier();
                        }
                        // With qualifier name N and name Color, a "-" filter becomes N("Color")
                        // and an existing filter F becomes F,N("Color").
                        if (conEntity.qualifierFilter.equals("-")) {
                            conEntity.qualifierFilter = nameQualifier + "(\"" + name + "\")";
                        } else {
                            conEntity.qualifierFilter = conEntity.qualifierFilter + "," + nameQualifier + "(\"" + name + "\")";
                        }
                    }
                }
                String qualificationFilter = setQualificationFilter(conEntity, context.getLanguage(),
                        context.getCountry(), null, searchStr);
                readRequest.setQualificationFilters(new String[]{qualificationFilter});
                readRequest.setCacheId("no-cache");
                ipimClient.getBaos().reset();

                // Same sub entity read as in getKeyValuesOfBucket, limited to the id part of the
                // identifier.
                EntityItemTable itemTable = readRequest.getSubItems(conEntity.entityName, conEntity.subEntityName, reportQuery);
                TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());

                List<KeyValue> keyValuesList = IPIMRestToPubServerEntity.itemTableToKeyValueList(itemTable, conEntity, "", context, purpose, ipimClient);

                TRACER.info("InformaticaPIMConnector", "", "IPIMKeyValueByIdentifierTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), keyValuesList.size());
                if (ipimClient.isTrace()) {
                    LOGGER.trace("getKeyValuesByIdentifier: {}", ipimClient.getBaos().toString());
                    LOGGER.trace("IPIMKeyValueByIdentifierTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), keyValuesList.size());
                }

                traceReport(time, "getKeyValuesByIdentifier", conEntity, identifier);

                // A key value whose identifier differs from the full identifier is kept when a
                // metadata entry has key "Identifier" and a value equal to name; it is added once
                // for each such entry.
                for (KeyValue kv : keyValuesList) {
                    if (kv.getIdentifier().equals(identifier)) {
                        result.add(kv);
                    } else {
                        for (KeyValue m : kv.getMetaData()) {
                            if (m.getKey().equals("Identifier") && m.getValue().equals(name)) {
                                result.add(kv);
                            }
                        }
                    }
                }

                return result;
            } catch (RestClientException e) {
                LOGGER.warn("", e);
                throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
            } catch (Exception c) {
                LOGGER.warn("", c);
                throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
            }
        }catch (DataSourceException | ConnectorException e) {
            throw e;
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    @Override
    public List<KeyValue> getKeyValuesByGroupIdentifier(String groupIdentifier, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {

        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getKeyValuesByGroupIdentifier ************");
        throw new NotImplementedException(getClass(), "");
    }

    @Override
    public List<KeyValue> getKeyValues(String searchStr, Context context,
            ConnectorEntity connectorEntity)
            throws NotImplementedException, DataSourceException, ConnectorException {
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getKeyValues ************");
        return null;
    }

    /**
     * Returns the media assets of a bucket.
     *
     * @param bucketId parent bucket identifier of the {@link MediaAsset}
     * @param context contextual data
     * @param connectorEntity {@link ConnectorEntity} containing the connector specific identifier
     * of the connector entity
     * @param searchStr qualification filter of IPIM (optional)
     * @return {@link List} of {@link MediaAsset}, containing only the technical information
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<MediaAsset> getMediaAssetsOfBucket(String bucketId, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {

        // Reads the media sub items of one bucket and converts them with the client, the bucket
        // id, the instance and the simple-file media setting.
        long time = System.nanoTime();
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getMediaAssetsOfBucket ************");

        try {
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getMediaAssetsOfBucket ************");

            if (context == null) {
                context = new Context();
            }

            // The bucket is the single item whose media sub entity rows are read.
            ReportQuery reportQuery = new ReportQuery("byItems");
            reportQuery.addParameterValue("items", new EntityItemReference[]{
                    new EntityItemReference(bucketId)
            });

            ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
            readRequest.setPageSize(-1);
            // Field list from fieldName and metadata, as for texts.
            readRequest.setFields(new String[]{getFieldListString(conEntity.fieldName, conEntity.metaDataFields)});
            // Language and country come from the context, which is created above when it is null.
            String qualifactionFilter = setQualificationFilter(conEntity, context.getLanguage(), context.getCountry(), null, searchStr);
            readRequest.setQualificationFilters(new String[]{qualifactionFilter});
            readRequest.setCacheId("no-cache");
            // Optional server-side order from the connector entity; none is set otherwise.
            if (conEntity.orderBy != null)
                readRequest.setOrderBy(new String[]{conEntity.orderBy});

            ipimClient.getBaos().reset();
            EntityItemTable itemTable = readRequest.getSubItems(conEntity.entityName, conEntity.subEntityName, reportQuery);

            TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());

            // The bucket id is passed to the conversion together with the instance and the
            // simple-file media setting.
            List<MediaAsset> mediaAssets = IPIMRestToPubServerEntity.itemTableToMediaAssetList(ipimClient, itemTable, conEntity, bucketId, context, ipimClient.getInstance(), ipimClient.isUseSimpleFileMediaSystem());

            TRACER.info("InformaticaPIMConnector", "", "IPIMMediaAssetsOfBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), mediaAssets.size());
            if (ipimClient.isTrace()) {
                LOGGER.trace("getMediaAssetsOfBucket: {}", ipimClient.getBaos().toString());
                LOGGER.trace("IPIMMediaAssetsOfBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), mediaAssets.size());
            }

            traceReport(time, "getMediaAssetsOfBucket", conEntity, bucketId);

            return mediaAssets;
        } catch (RestClientException e) {
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
        } catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<MediaAsset> getMediaAssetsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        // Builds media assets for one identifier of the form media[:bucket[:filter]].
        // FillPubServerEntities.makeMediaAssetAndMediaObject fills the map mas, and its values
        // become the result.
        long time = System.nanoTime();
        String mediaIdentifier = "";
        String bucketId = "";
        String type = "";
        String quality = "";
        String qualificationFilterFromId = "";

        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getMediaAssetsByIdentifier ************");

        try {
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getMediaAssetsByIdentifier ************");

            if (context == null) {
                context = new Context();
            }

            HashMap<String, MediaAsset> mas = new HashMap<>();
            // Example: "M1:B7:lang" gives media "M1", bucket "B7" and filter "lang"; parts beyond
            // the third are ignored, and "M1" alone gives bucket "unknown".
            if (identifier.contains(":")) {
                String[] split = identifier.split(":");
                mediaIdentifier = split[0];
                bucketId = split[1];
                if (split.length > 2)
                    qualificationFilterFromId = split[2];
            } else {
                mediaIdentifier = identifier;
                bucketId = "unknown";
            }

            // The filter uses context language and country with an empty search string; the one
            // parsed from the identifier is passed separately.
            String qualificationFilter = setQualificationFilter(conEntity, context.getLanguage(), context.getCountry(), null, "");
            // type and quality are still empty strings at this point.
            FillPubServerEntities.makeMediaAssetAndMediaObject(ipimClient, mediaIdentifier, conEntity, bucketId, context, type, quality, mas, qualificationFilterFromId, qualificationFilter, ipimClient.getInstance(), ipimClient.isUseSimpleFileMediaSystem());

            // The result follows the HashMap's key order, so the order of the assets is not
            // defined.
            List<MediaAsset> mediaAssets = new ArrayList<>();
            for (String ident : mas.keySet()) {
                TRACER.info("getMediaAssetsByIdentifier", "", "Add {} to result", mas.get(ident).getIdentifier());
                mediaAssets.add(mas.get(ident));
            }

            TRACER.info("InformaticaPIMConnector", "", "IPIMMediaAssetsByIdentifierTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), mediaAssets.size());
            if (ipimClient.isTrace()) {
                LOGGER.trace("getMediaAssetsByIdentifier: {}", ipimClient.getBaos().toString());
                LOGGER.trace("IPIMMediaAssetsByIdentifierTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), mediaAssets.size());
            }

            traceReport(time, "getMediaAssetsByIdentifier", conEntity, identifier);

            return mediaAssets;
        } catch (RestClientException e) {
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
        } catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    @Override
    public List<MediaAsset> getMediaAssetsByGroupIdentifier(String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr)
    		throws NotImplementedException, DataSourceException {

        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getMediaAssetsByGroupIdentifier ************");
        throw new NotImplementedException(getClass(), "");
    }

    @Override
    public List<MediaAsset> getMediaAssets(String searchStr, Context context,
            ConnectorEntity connectorEntity)
            throws NotImplementedException, DataSourceException, ConnectorException {
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getMediaAssets ************");
        return null;
    }

    /**
     * Returns the prices of a bucket.
     *
     * @param bucketId parent bucket identifier of the {@link Price}
     * @param context contextual data
     * @param connectorEntity {@link ConnectorEntity} containing the connector specific identifier
     * of the connector entity
     * @param searchStr qualification filter of IPIM (optional)
     * @return {@link List} of {@link Price}, containing only the technical information
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<Price> getPricesOfBucket(String bucketId, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {

        // Reads the price sub items of one bucket. The caller's context contributes only its
        // country, used as territory, while the conversion receives a fresh empty Context instead
        // of the caller's.
        Context contextLocal = new Context();
        long time = System.nanoTime();
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getPricesOfBucket ************");

        try {
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getPricesOfBucket ************");

            ReportQuery reportQuery = new ReportQuery("byItems");
            reportQuery.addParameterValue("items", new EntityItemReference[]{
                    new EntityItemReference(bucketId)
            });

            ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
            readRequest.setPageSize(-1);

            // Language and country are passed as null and the context country as territory; a
            // country "DE" adds territory(DE) to the filter.
            String qualificationFilter = setQualificationFilter(conEntity, null, null, context.getCountry(), searchStr);
            readRequest.setQualificationFilters(new String[]{qualificationFilter});

            String fieldList = getFieldListString(conEntity.fieldName, conEntity.metaDataFields);
            readRequest.setFields(new String[]{fieldList});

            readRequest.setCacheId("no-cache");

            ipimClient.getBaos().reset();
            EntityItemTable itemTable = readRequest.getSubItems(conEntity.entityName, conEntity.subEntityName, reportQuery);

            TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());

            // contextLocal is the empty Context created at the start, not the caller's context.
            List<Price> prices = IPIMRestToPubServerEntity.itemTableToPriceList(itemTable, conEntity, bucketId, contextLocal, ipimClient.getInstance());

            TRACER.info("InformaticaPIMConnector", "", "IPIMPricesOfBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), prices.size());
            if (ipimClient.isTrace()) {
                LOGGER.trace("getPricesOfBucket: {}", ipimClient.getBaos().toString());
                LOGGER.trace("IPIMPricesOfBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), prices.size());
            }

            traceReport(time, "getPricesOfBucket", conEntity, bucketId);

            return prices;
        } catch (RestClientException e) {
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST error: " + e.getMessage(), e);

        } catch (Exception c) {
            LOGGER.warn("", c);
            // Unlike most readers in this class, the message names only the exception's class; the
            // exception itself is kept as cause.
            throw new ConnectorException(getClass(), "IPIM Connector error caused by: " + c.getClass().getName(), c);

        }

    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<Price> getPricesByIdentifier(String identifier, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {

        // Same request as getPricesOfBucket for the given identifier, except that the caller's
        // context goes into the conversion.
        long time = System.nanoTime();
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getPricesByIdentifier ************");
        try {
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);

            IPIMClient ipimClient = getIPIMClient(conEntity);

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getPricesByIdentifier ************");

            ReportQuery reportQuery = new ReportQuery("byItems");
            reportQuery.addParameterValue("items", new EntityItemReference[]{
                    new EntityItemReference(identifier)
            });

            ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
            readRequest.setPageSize(-1);

            // The context must not be null here, since its country is read without a check.
            String qualificationFilter = setQualificationFilter(conEntity, null, null, context.getCountry(), searchStr);
            readRequest.setQualificationFilters(new String[]{qualificationFilter});

            String fields = getFieldListString(conEntity.fieldName, conEntity.metaDataFields);
            readRequest.setFields(new String[]{fields});

            readRequest.setCacheId("no-cache");

            ipimClient.getBaos().reset();
            EntityItemTable itemTable = readRequest.getSubItems(conEntity.entityName, conEntity.subEntityName, reportQuery);

            TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());

            // The identifier is passed to the conversion where getPricesOfBucket passes the bucket
            // id.
            List<Price> prices = IPIMRestToPubServerEntity.itemTableToPriceList(itemTable, conEntity, identifier, context, ipimClient.getInstance());

            TRACER.info("InformaticaPIMConnector", "", "IPIMPricesByIdentfifierTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), prices.size());
            if (ipimClient.isTrace()) {
                LOGGER.trace("getPricesByIdentifier: {}", ipimClient.getBaos().toString());
                LOGGER.trace("IPIMPricesByIdentfifierTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), prices.size());
            }

            traceReport(time, "getPricesByIdentifier", conEntity, identifier);

            return prices;
        } catch (RestClientException e) {
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST error: " + e.getMessage(), e);
        } catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector error caused by: " + c.getClass().getName(), c);

        }
    }

    @Override
    public List<Price> getPricesByGroupIdentifier(String groupIdentifier, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getPricesByGroupIdentifier ************");
        throw new NotImplementedException(getClass(), "");
    }

    @Override
    public List<Price> getPrices(String searchStr, Context context,
            ConnectorEntity connectorEntity)
            throws NotImplementedException, DataSourceException, ConnectorException {
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getPrices ************");
        return null;
    }

    /**
     * Returns the cords of a bucket.
     *
     * @param bucketId parent bucket identifier of the {@link Cord}
     * @param connectorEntity {@link ConnectorEntity} containing the connector specific identifier
     * of the connector entity
     * @param context contextual data
     * @param directed Direction of cords
     * @param searchStr qualification filter of IPIM (optional)
     * @return {@link List} of {@link Cord}, containing only the technical information
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<Cord> getCordsOfBuckets(String bucketId,
            ConnectorEntity connectorEntity, Context context,
            ConnectorRemote.Direction directed, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        // Reads the reference sub items of one bucket and turns them into cords. The field layout
        // depends on the reference sub entity, and rows are ordered by the third column.
        long time = System.nanoTime();
        List<Cord> cords = null;
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getCordsOfBuckets ************");
        try {

            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);

            IPIMClient ipimClient = getIPIMClient(conEntity);

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getCordsOfBuckets ************");

            ReportQuery reportQuery = new ReportQuery("byItems");
            reportQuery.addParameterValue("items", new EntityItemReference[]{
                    new EntityItemReference(bucketId)
            });

            ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();

            readRequest.setPageSize(-1);
            readRequest.setCacheId("no-cache");

            // Only the entity's qualifier filter and the search string contribute; language,
            // country and territory are passed as null.
            String qualificationFilter = setQualificationFilter(conEntity, null, null, null, searchStr);
            readRequest.setQualificationFilters(new String[]{qualificationFilter});

            // Each known reference type requests its target, quantity, display order and type
            // followed by exactly seven metadata fields; metaDataFields needs at least seven
            // entries, and a shorter array ends in ConnectorException.
            if (conEntity.subEntityName.equals("Product2GReference")) {
                readRequest.setFields(new String[]{"Product2GReference.ReferencedProduct2G", "Product2GReference.Quantity",
                        "Product2GReference.DisplayOrder", "Product2GReference.Type",
                        conEntity.metaDataFields[0],
                        conEntity.metaDataFields[1], conEntity.metaDataFields[2], conEntity.metaDataFields[3],
                        conEntity.metaDataFields[4], conEntity.metaDataFields[5], conEntity.metaDataFields[6]});

            }

            if (conEntity.subEntityName.equals("Product2G2ArticleReference")) {
                readRequest.setFields(new String[]{"Product2G2ArticleReference.ReferencedArticle", "Product2G2ArticleReference.Quantity",
                    "Product2G2ArticleReference.DisplayOrder", "Product2G2ArticleReference.Type",
                        conEntity.metaDataFields[0],
                        conEntity.metaDataFields[1], conEntity.metaDataFields[2], conEntity.metaDataFields[3],
                        conEntity.metaDataFields[4], conEntity.metaDataFields[5], conEntity.metaDataFields[6]});

            }

            if (conEntity.subEntityName.equals("ArticleReference")) {
                readRequest.setFields(new String[]{"ArticleReference.ReferencedSupplierAid", "ArticleReference.Quantity",
                        "ArticleReference.DisplayOrder", "ArticleReference.Type", 
                        conEntity.metaDataFields[0],
                        conEntity.metaDataFields[1], conEntity.metaDataFields[2], conEntity.metaDataFields[3],
                        conEntity.metaDataFields[4], conEntity.metaDataFields[5], conEntity.metaDataFields[6]});

            }

            if (conEntity.subEntityName.equals("Article2Product2GReference")) {
                readRequest.setFields(new String[]{"Article2Product2GReference.ReferencedSupplierAid", "Article2Product2GReference.Quantity",
                        "Article2Product2GReference.DisplayOrder", "Article2Product2GReference.Type", 
                        conEntity.metaDataFields[0],
                        conEntity.metaDataFields[1], conEntity.metaDataFields[2], conEntity.metaDataFields[3],
                        conEntity.metaDataFields[4], conEntity.metaDataFields[5], conEntity.metaDataFields[6]});

            }

            // "2-ASC" sorts by the third requested column, the DisplayOrder of the reference types
            // above; sub entities not listed get no field list but the same order.
            readRequest.setOrderBy(new String[]{"2-ASC"});

            ipimClient.getBaos().reset();
            EntityItemTable itemTable = readRequest.getSubItems(conEntity.entityName,
                    conEntity.subEntityName, reportQuery);

            TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());

            // The stored session id, the sub entity name, the entity name and the instance go into
            // the cord conversion.
            cords = IPIMRestToPubServerEntity.itemTableToCordList(sessionId, itemTable, conEntity.subEntityName, conEntity.entityName, conEntity, ipimClient.getInstance());

            if (ipimClient.isTrace()) {
                LOGGER.trace("getCordsOfBuckets: {}", ipimClient.getBaos().toString());
                LOGGER.trace("IPIMCordsOfBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), cords.size());
            }

            TRACER.info("InformaticaPIMConnector", "", "IPIMCordsOfBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), cords.size());

            traceReport(time, "getCordsOfBuckets", conEntity, bucketId);

            return cords;
        } catch (RestClientException e) {
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST error: " + e.getMessage(), e);
        } catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector error caused by: " + c.getClass().getName(), c);

        }

    }

    @Override
    public List<Cord> getCords(String searchStr, Context context,
            ConnectorEntity connectorEntity)
            throws NotImplementedException, DataSourceException, ConnectorException {
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getCords ************");
        return null;
    }

    /**
     * Returns the buckets referenced by a bucket.
     *
     * @param bucketId ConnectorEntity identifier for the parent bucket
     * @param context contextual data
     * @param directed Direction of cordBuckets
     * @param connectorEntity {@link ConnectorEntity} containing the connector specific identifier
     * of the connector entity
     * @param searchStr qualification filter of IPIM (optional)
     * @return {@link List} of {@link Bucket}, containing only the technical information
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public List<Bucket> getCordedBuckets(String bucketId, Context context,
            ConnectorRemote.Direction directed, ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {

        // Reads the reference sub items of one bucket and converts them into the referenced
        // buckets, using the REST client and the qualifier filter during conversion.
        long time = System.nanoTime();
        TRACER.info("InformaticaPIMConnector", "",
                "*********** InformaticaPIMConnector.getCordedBuckets ************");
        try {

            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);

            if (ipimClient.isTrace())
                LOGGER.trace("*********** InformaticaPIMConnector.getCordedBuckets ************");

            ReportQuery reportQuery = new ReportQuery("byItems");
            reportQuery.addParameterValue("items", new EntityItemReference[]{
                    new EntityItemReference(bucketId)
            });

            ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
            readRequest.setPageSize(-1);

            // No language, country or territory; only qualifier filter and search string.
            String qualificationFilter = setQualificationFilter(conEntity, null, null, null, searchStr);
            readRequest.setQualificationFilters(new String[]{qualificationFilter});
            readRequest.setCacheId("no-cache");

            if (conEntity.subEntityName.equals("Product2GReference")) {
                readRequest.setFields(new String[]{"Product2GReference.ReferencedProduct2G", "Product2GReference.Quantity",
                        "Product2GReference.DisplayOrder", "Product2GReference.Type", 
                        conEntity.metaDataFields[0],
                        conEntity.metaDataFields[1], conEntity.metaDataFields[2], conEntity.metaDataFields[3],
                        conEntity.metaDataFields[4], conEntity.metaDataFields[5], conEntity.metaDataFields[6]});

            }

            if (conEntity.subEntityName.equals("Product2G2ArticleReference")) {
                readRequest.setFields(new String[]{"Product2G2ArticleReference.ReferencedArticle", "Product2G2ArticleReference.Quantity",
                        "Product2G2ArticleReference.DisplayOrder", "Product2G2ArticleReference.Type",
                        conEntity.metaDataFields[0],
                        conEntity.metaDataFields[1], conEntity.metaDataFields[2], conEntity.metaDataFields[3],
                        conEntity.metaDataFields[4], conEntity.metaDataFields[5], conEntity.metaDataFields[6]});

            }

            if (conEntity.subEntityName.equals("ArticleReference")) {
                readRequest.setFields(new String[]{"ArticleReference.ReferencedSupplierAid", "ArticleReference.Quantity",
                        "ArticleReference.DisplayOrder", "ArticleReference.Type", 
                        conEntity.metaDataFields[0],
                        conEntity.metaDataFields[1], conEntity.metaDataFields[2], conEntity.metaDataFields[3],
                        conEntity.metaDataFields[4], conEntity.metaDataFields[5], conEntity.metaDataFields[6]});

            }

            if (conEntity.subEntityName.equals("Article2Product2GReference")) {
                readRequest.setFields(new String[]{"Article2Product2GReference.ReferencedSupplierAid", "Article2Product2GReference.Quantity",
                        "Article2Product2GReference.DisplayOrder", "Article2Product2GReference.Type", 
                        conEntity.metaDataFields[0],
                        conEntity.metaDataFields[1], conEntity.metaDataFields[2], conEntity.metaDataFields[3],
                        conEntity.metaDataFields[4], conEntity.metaDataFields[5], conEntity.metaDataFields[6]});

            }

            // ProductReference requests only its target before the seven metadata fields, so its
            // third column is metaDataFields[1].
            if (conEntity.subEntityName.equals("ProductReference")) {
                readRequest.setFields(new String[]{"ProductReference.ReferencedArticle",
                        conEntity.metaDataFields[0],
                        conEntity.metaDataFields[1], conEntity.metaDataFields[2], conEntity.metaDataFields[3],
                        conEntity.metaDataFields[4], conEntity.metaDataFields[5], conEntity.metaDataFields[6]});

            }

            // Orders ascending by the third requested column: the DisplayOrder for the first four
            // reference types and metaDataFields[1] for ProductReference.
            readRequest.setOrderBy(new String[]{"2-ASC"});

            ipimClient.getBaos().reset();
            EntityItemTable itemTable = readRequest.getSubItems(conEntity.entityName, conEntity.subEntityName, reportQuery);

            TRACER.info("InformaticaPIMConnector", "", ipimClient.getBaos().toString());
            LOGGER.trace(ipimClient.getBaos().toString());

            // The conversion receives the stored session id, the REST client, the sub entity name
            // and the qualifier filter together with the parsed entity.
            List<Bucket> buckets = IPIMRestToPubServerEntity.itemTableToCordedBucketsList(sessionId, ipimClient.getRestClient(), itemTable, conEntity.subEntityName, conEntity.qualifierFilter, conEntity);

            TRACER.info("InformaticaPIMConnector", "", "IPIMCordedBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), buckets.size());
            if (ipimClient.isTrace()) {
                LOGGER.trace("getCordedBuckets: {}", ipimClient.getBaos().toString());
                LOGGER.trace("IPIMCordedBucketTime: {} ms. Results: {}", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time), buckets.size());
            }

            traceReport(time, "getCordedBuckets", conEntity, bucketId);

            return buckets;
        } catch (RestClientException e) {
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST error: " + e.getMessage(), e);

        } catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector error caused by: " + c.getClass().getName(), c);
        }
    }

    /**
     * Stores the identifier of the current session.
     *
     * @param pSessionID identifier for the current session
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public void setSessionID(String pSessionID) {
        // Stored on this instance only; a later call reads it only if it reaches the same pooled
        // instance.
        sessionId = pSessionID;
    }

    @Override
    public List<ConnectorEntity> getConnectorEntities()
            throws NotImplementedException, DataSourceException, ConnectorException {
        throw new NotImplementedException(getClass(), "");
    }

    @Override
    public List<TableData> getTableData(String searchStr, Context context,
            ConnectorEntity connectorEntity)
            throws NotImplementedException, DataSourceException, ConnectorException {
        throw new NotImplementedException(this,
                "This method is not yet implemented.");
    }

    @Override
    public List<TableData> getTableDataByGroupIdentifier(String groupIdentifier, Context context,
            ConnectorEntity connectorEntity, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        throw new NotImplementedException(this, "This method is not yet implemented.");
    }

    @Override
    public List<TableData> getTableDataByIdentifier(String identifier, Context context, ConnectorEntity coent, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        throw new NotImplementedException(this,
                "This method is not yet implemented.");
    }

    @Override
    public List<TableData> getTableDataOfBucket(String fatherBucketId, Context context, ConnectorEntity coent, String searchStr)
            throws NotImplementedException, DataSourceException, ConnectorException {
        throw new NotImplementedException(this,
                "This method is not yet implemented.");
    }

    @Override
    public List<Planning> getPlanningByIdentifier(String identifier,
            ConnectorEntity connectorEntity,
            String searchStr)
            throws DataSourceException, ConnectorException {
        return null;
    }

    @Override
    public List<Planning> getPlanningByDocument(String documentId,
            ConnectorEntity connectorEntity,
            String searchStr)
            throws DataSourceException, ConnectorException {
        return null;
    }

    @Override
    public List<Planning> getPlanningByPage(String pageId,
            ConnectorEntity connectorEntity,
            String searchStr)
            throws DataSourceException, ConnectorException {
        return null;
    }

    /**
     * Writes a bucket to IPIM.
     *
     * @param bucket bucket to store
     * @param searchStr not used
     * @return {@link Bucket} with identifier
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public Bucket setBucket(Bucket bucket, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        // Writes one bucket, takes the first returned id as its identifier and, for a
        // StructureGroup with a parent, writes the bucket a second time with the parent's
        // identifier in its metadata. Returns null when the write produced no id.
        Bucket returnBucket = null;

        try {
            ConnectorEntity connectorEntity = bucket.getConnectorEntity();
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);

            // The bucket is converted with the client and the parsed entity before being posted by
            // callListAPIWriter.
            EntityItemTable itemTable = PubServerEntityToIPIMRest.bucketToItemTable(ipimClient, bucket, conEntity);
            WriteProtocol protocol = callListAPIWriter(conEntity, itemTable);
            List<String> ids = handleListAPIWriterProtocol(protocol);

            // Only the first id is used; the input bucket itself is updated and returned.
            if (ids.size() > 0) {
                bucket.setIdentifier(ids.get(0));
                returnBucket = bucket;
            }

            // The parent id is resolved to the parent's identifier field through an extra read,
            // for example StructureGroup.Identifier for groups.
            if (bucket.getParentBucketId() != null && !bucket.getParentBucketId().isEmpty()) {
                boolean addParent = false;
                KeyValue metaData = new KeyValue();
                String parentIdentifier = getIdentifierById(ipimClient, conEntity.entityName, bucket.getParentBucketId());
                // Only StructureGroup buckets get the StructureGroup.ParentIdentifier metadata
                // entry; for other entities the looked-up value is not used.
                if (conEntity.entityName.equals("StructureGroup") && !parentIdentifier.isEmpty()) {
                    metaData.setKey("StructureGroup.ParentIdentifier");
                    metaData.setValue(parentIdentifier);
                    bucket.getMetaData().add(metaData);
                    addParent = true;
                }
                // The second write converts the bucket again, now including the added metadata
                // entry, and its returned ids are discarded.
                if (addParent) {
                    itemTable = PubServerEntityToIPIMRest.bucketToItemTable(ipimClient, bucket, conEntity);
                    protocol = callListAPIWriter(conEntity, itemTable);
                    handleListAPIWriterProtocol(protocol);
                }
            }
        } catch (RestClientException e) {
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
        } catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
        return returnBucket;
    }

    @Override
    public List<Bucket> setBuckets(List<Bucket> buckets, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        // An empty list returns a new empty list without any request; the entity and instance of
        // the first bucket are then used for all buckets.
        if (buckets.size() == 0) {
            return new ArrayList<>();
        }

        try {
            ConnectorEntity connectorEntity = buckets.get(0).getConnectorEntity();
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);
            // All buckets go to the server in one table and one write call.
            EntityItemTable itemTable = PubServerEntityToIPIMRest.bucketListToItemTable(ipimClient, buckets, conEntity);
            WriteProtocol protocol = callListAPIWriter(conEntity, itemTable);

            // The returned id list is used below only to check that an object was written
            // successfully.
            List<String> ids = handleListAPIWriterProtocol(protocol);
            // Each written object gives its id to the buckets whose label it was written with as
            // identifier. Buckets without a successfully written object stay unchanged.
            for (ObjectWithStatus object : protocol.getObjects()) {
                EntityItemReference written = object.getObject();
                for (Bucket b : buckets) {
                    if (ids.contains(written.getId()) && b.getLabel() != null && b.getLabel().equals(written.getIdentifier())) {
                        b.setIdentifier(written.getId());
                    }
                }
            }

            //For StructureGroups with a parentBucketId, the parentIdentifier is added to the metadata
            //and the bucket is written again
            for (Bucket b : buckets) {
                // Parent handling works per bucket as in setBucket, with one extra write for each
                // StructureGroup bucket whose parent identifier is found.
                if (b.getParentBucketId() != null && !b.getParentBucketId().isEmpty()) {
                    boolean addParent = false;
                    KeyValue metaData = new KeyValue();
                    String parentIdentifier = getIdentifierById(ipimClient, conEntity.entityName, b.getParentBucketId());
                    if (conEntity.entityName.equals("StructureGroup") && !parentIdentifier.isEmpty()) {
                        metaData.setKey("StructureGroup.ParentIdentifier");
                        metaData.setValue(parentIdentifier);
                        b.getMetaData().add(metaData);
                        addParent = true;
                    }
                    if (addParent) {
                        itemTable = PubServerEntityToIPIMRest.bucketToItemTable(ipimClient, b, conEntity);
                        protocol = callListAPIWriter(conEntity, itemTable);
                        handleListAPIWriterProtocol(protocol);
                    }
                }
            }

            return buckets;
        } catch (RestClientException e) {
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
        } catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    /**
     * Writes a text to IPIM.
     *
     * @param text {@link Text} to store
     * @param searchStr not used
     * @return {@link Text} with identifier
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @Override
    public Text setText(Text text, String searchStr)
            throws ConnectorException, DataSourceException {

        // Writes one text and stores the first returned id in it; returns null when no id came
        // back.
        Text returnText = null;
        try {
            ConnectorEntity connectorEntity = text.getConnectorEntity();
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);
            EntityItemTable itemTable = PubServerEntityToIPIMRest.textToItemTable(ipimClient, text, conEntity, ipimClient.getInstance());
            WriteProtocol protocol = callListAPIWriter(conEntity, itemTable);
            List<String> ids = handleListAPIWriterProtocol(protocol);
            // The input text is updated in place and returned.
            if (!ids.isEmpty()) {
                text.setIdentifier(ids.get(0));
                returnText = text;
            }
            return returnText;
        } catch (RestClientException e) {
            LOGGER.warn("", e);
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
        } catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    /**
     * Writes a list of texts to IPIM.
     *
     * @param texts List of {@link Text} to store
     * @param searchStr not used
     * @return List of {@link Text} with identifier
     * @throws DataSourceException Error while processing the request in the datasource of the
     * connector
     * @throws ConnectorException Error while processing the request in the connector module
     */
    @Override
    public List<Text> setTexts(List<Text> texts, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        try {

            // An empty list returns a new empty list before any parsing; otherwise the first
            // text's connector entity is used for all texts.
            if (texts.size() == 0) {
                return new ArrayList<>();
            }

            ConnectorEntity connectorEntity = texts.get(0).getConnectorEntity();
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);
            EntityItemTable itemTable = PubServerEntityToIPIMRest.textListToItemTable(ipimClient, texts, conEntity, ipimClient.getInstance());
            WriteProtocol protocol = callListAPIWriter(conEntity, itemTable);
            List<String> ids = handleListAPIWriterProtocol(protocol);

            // Each written object gives its id to the texts whose row refers to it, by id or else
            // by identifier. Texts without a successfully written object stay unchanged.
            for (ObjectWithStatus object : protocol.getObjects()) {
                EntityItemReference written = object.getObject();
                // Text index i is matched with table row i, so the table must have at least as
                // many rows as there are texts; a shorter table ends in ConnectorException.
                for (int i = 0; i < texts.size(); i++) {
                    EntityItemReference row = itemTable.getRows().get(i).getObject();
                    if (ids.contains(written.getId()) && (row.getId() != null ? row.getId().equals(written.getId())
                            : row.getIdentifier() != null && row.getIdentifier().equals(written.getIdentifier()))) {
                        texts.get(i).setIdentifier(written.getId());
                    }
                }
            }

            return texts;

        } catch (RestClientException e) {
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
        } catch (Exception c) {
            LOGGER.warn("", c);
            throw new ConnectorException(getClass(), "IPIM Connector Error: " + c.getMessage(), c);
        }
    }

    @Override
    public List<KeyValue> setKeyValues(List<KeyValue> keyValues, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public List<MediaAsset> setMediaAssets(List<MediaAsset> mediaAssets, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public List<Price> setPrices(List<Price> prices, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public Cord setCord(Cord cord, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public List<Cord> setCords(List<Cord> cords, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public TableData setTableData(TableData tableData, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public List<TableData> setTableDatas(List<TableData> tableDatas, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public TableDataRow setTableDataRow(TableDataRow tableDataRow, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public List<TableDataRow> setTableDataRows(List<TableDataRow> tableDataRow, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public TableDataCell setTableDataCell(TableDataCell tableDataCells, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public List<TableDataCell> setTableDataCells(List<TableDataCell> tableDataCells, String searchStr)
            throws ConnectorException, DataSourceException, NotImplementedException {

        return null;
    }

    @Override
    public void setPlanning(Planning planning, String searchStr)
            throws DataSourceException, ConnectorException {

    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public void loadServerConfig()
            throws PluginException {
        // Delegates to the registry, the same call reInitInstance makes before re-initialising the
        // clients.
        registerPlugin.loadServerConfig();
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    @Override
    public void initInstance(String mappedName, String instanceName)
            throws PluginException {

    }

    public String ping() {
        return "IPIMConnector is alive!";
    }

    /**
     * Turns a filter like language(deu),territory("DE") into {language=deu, territory=DE}. Empty
     * or "-" gives an empty map; a later qualifier with the same name overwrites an earlier one.
     */
    private Map<String, Object> qualificationFilterToQualificationMap(String qFilter) {
        Map<String, Object> result = new HashMap<>();
        try {
            if (qFilter.isEmpty() || qFilter.equals("-")) {
                return result;
            }
            // Splitting is on every comma, so a value containing a comma is cut into separate
            // pieces.
            String[] split = qFilter.split(",");
            String q = "";
            String v = "";

            for (String s : split) {
                // A piece without "(" throws here; the catch then logs the error and the map keeps
                // the pairs parsed so far.
                q = s.substring(0, s.indexOf("("));
                v = s.substring(s.indexOf("(")).replace("(", "").replace(")", "").replace("\"", "");
                result.put(q, v);
            }
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
        }
        return result;
    }

    /**
     * Resolves the items whose texts stand in for a bucket. The configured text reference of the
     * entity names another connector entity; the bucket is read through it, one metadata value is
     * taken from it and inserted into the configured query of the original entity.
     */
    private List<Bucket> getReferencedItems(ConnectorEntity connectorEntity, String bucketId,
            Context context) {
        List<Bucket> buckets = new ArrayList<>();
        try {
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);
            // The configured reference string becomes a new connector entity, and the caller's
            // instance is copied onto it so that the same client is used.
            ConnectorEntity conRef = new ConnectorEntity(ipimClient.getConfigTextRefs().get(conEntity.entityName));
            conRef.setInstance(connectorEntity.getInstance());
            IPIMConnectorEntity conEntityRef = Parser.parseConnectorEntity(conRef);
            // Recursive use of the public reader with an empty search string; only the first
            // returned bucket is used.
            List<Bucket> b = getBucketsByIdentifier(bucketId, context, conRef, "");
            if (b.size() > 0) {
                // The value looked up is the metadata entry keyed by the reference entity's
                // fieldName; an empty value ends the lookup with an empty list.
                String identifier = getValueOfMetaData(conEntityRef.fieldName, b.get(0).getMetaData());
                if (!identifier.isEmpty()) {
                    // The configured query for the original entity is parsed without an
                    // identifier.
                    IPIMSearchString iPIMSearchStr = Parser.parseSearchString(ipimClient.getConfigQueries().get(conEntity.entityName),
                            ipimClient.getConfigQueries(), "");

                    // A configured entry that is not a query is rejected; the ConnectorException
                    // is caught just below and logged, so the caller gets an empty list.
                    if (!iPIMSearchStr.isQuery) {
                        throw new ConnectorException(IPIMConnector.class, "SearchStr must contain a query in this case!");
                    }
                    if (iPIMSearchStr.query != null) {
                        // The placeholder "%1!" in the query is replaced by the metadata value,
                        // for example "X.Id = \"%1!\"" with value 17 becomes "X.Id = \"17\"".
                        iPIMSearchStr.query = iPIMSearchStr.query.replace("%1!", identifier);
                    }

                    ReportQuery reportQuery = setNewReportQueryWithTypeAndParameters(identifier, iPIMSearchStr);
                    ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
                    readRequest.setPageSize(-1);
                    EntityItemTable rc = readRequest.getRootItems(conEntity.entityName, reportQuery);
                    buckets = IPIMRestToPubServerEntity.toBucketList(rc, connectorEntity, "", context);
                }
            }
        } catch (NotImplementedException e) {
            // The connector's exception types are logged and swallowed, leaving buckets empty or
            // as far as they got; other runtime exceptions propagate to the caller.
            LOGGER.warn("", e);
        } catch (DataSourceException e) {
            LOGGER.warn("", e);
        } catch (ConnectorException e) {
            LOGGER.warn("", e);
        }
        return buckets;
    }

    private void linkItems(List<KeyValue> metaData, String identifier, String parentIdentifier,
            String instance) {

        String conEntiyIdentifier = getValueOfMetaData("ReferenceConEntity", metaData);
        ConnectorEntity connectorEntity = new ConnectorEntity();

        connectorEntity.setIdentifier(conEntiyIdentifier);
        connectorEntity.setInstance(instance);

        try {
            IPIMConnectorEntity conEntity = Parser.parseConnectorEntity(connectorEntity);
            IPIMClient ipimClient = getIPIMClient(conEntity);

            EntityItemTable itemTable = null;
            if (conEntity.subEntityName.equals("-")) {
                itemTable = new EntityItemTable(conEntity.entityName);
            } else {
                itemTable = new EntityItemTable(conEntity.subEntityName);
            }
            List<Object> values = new ArrayList<>();

            Map<String, Object> qualifications = qualificationFilterToQualificationMap(conEntity.qualifierFilter);

            EntityItemReference container = null;
            itemTable.addColumn(new EntityItemTableColumn(conEntity.entityName + ".Identifier"));
            values.add(identifier);

            itemTable.addColumn(new EntityItemTableColumn(conEntity.fieldName));
            String fieldName = conEntity.fieldName.substring(0, conEntity.fieldName.indexOf("("));
            RepositoryField meta = IPIMMetaRequests.getFieldMetaRootEntity(ipimClient.getRestClient(), conEntity.entityName, fieldName);
            if (meta.getDataType() == DataType.ENTITY_ITEM) {
                container = EntityItemReferenceFactory.createByIdentifier(parentIdentifier);
                values.add(container);
            } else {
                String value = parentIdentifier;
                values.add(value);
            }

            EntityItemReference entityItemRef = EntityItemReferenceFactory.createByIdentifier(identifier);
            EntityItemTableRow row = new EntityItemTableRow(entityItemRef, qualifications, values);
            itemTable.addRow(row);
            WriteProtocol protocol = callListAPIWriter(conEntity, itemTable);
            handleListAPIWriterProtocol(protocol);
        } catch (DataSourceException e) {
            LOGGER.warn("", e);
        }
    }

    /**
     * Posts a prepared table: root entities with writeEntityItemTable, sub entities with
     * writeSubEntityItemTable under entityName. Every failure, REST or not, is rethrown as
     * DataSourceException.
     */
    private WriteProtocol callListAPIWriter(IPIMConnectorEntity conEntity, EntityItemTable itemTable)
            throws DataSourceException {

        // Resolves the client again from the entity's instance, so callers pass only the parsed
        // entity.
        IPIMClient ipimClient = getIPIMClient(conEntity);

        try {
            WriteProtocol protocol;
            ipimClient.getBaos().reset();
            // subEntityName "-" marks a root entity table; otherwise the table holds sub entity
            // rows of entityName.
            if (conEntity.subEntityName.equals("-")) {
                protocol = ipimClient.getRestClient().createListWriteRequest().writeEntityItemTable(itemTable);
            } else {
                protocol = ipimClient.getRestClient().createListWriteRequest().writeSubEntityItemTable(conEntity.entityName, itemTable);
            }
            if (ipimClient.isTrace())
                LOGGER.trace("callListAPIWriter: {}", ipimClient.getBaos().toString());
            return protocol;
        } catch (RestClientException e) {
            // On a REST error the buffer content for this write is logged at error level before
            // rethrowing.
            LOGGER.error("callListAPIWriter ERROR Posting: {}", ipimClient.getBaos().toString());
            throw new DataSourceException(getClass(), "IPIM REST Error: " + e.getMessage(), e);
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            throw new DataSourceException(getClass(), "IPIM REST Error: " + c.getMessage(), c);
        }
    }

    /**
     * Collects one item id for each CREATED or UPDATED status, in protocol order. setBuckets and
     * setTexts match the protocol objects to their input by reference. Any other status logs
     * every entry of the whole protocol, not only the entries of the object concerned. Exceptions are swallowed, so the
     * list can be shorter than the number of objects written.
     */
    private List<String> handleListAPIWriterProtocol(WriteProtocol protocol) {
        List<String> ids = new ArrayList<>();
        try {
            List<ObjectWithStatus> objects = protocol.getObjects();
            for (ObjectWithStatus object : objects) {
                for (WriteProtocol.ObjectStatus status : object.getStatus()) {
                    // An object with both CREATED and UPDATED statuses contributes its id once for
                    // each of them.
                    if (status == WriteProtocol.ObjectStatus.CREATED || status == WriteProtocol.ObjectStatus.UPDATED) {
                        ids.add(object.getObject().getId());
                    } else {
                        // The protocol's entries are not tied to the object here, so every entry
                        // of the protocol is traced once per failing status.
                        for (ProtocolEntry e : protocol.getEntries()) {
                            TRACER.error("InformaticaPIMConnector", "", "Error API Writer: {}",
                                    e.getSeverity().name() + " : " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
        }

        return ids;
    }

    /**
     * Reads the display identifier of an item by its id: ProductNo for Product2G, SupplierAID for
     * Article, and the Identifier field for any other entity. Returns an empty string when nothing
     * is found or the read fails.
     */
    private String getIdentifierById(IPIMClient ipimClient, String entity, String id) {
        String identifier = "";
        try {
            ReportQuery reportQuery = new ReportQuery("byItems");
            reportQuery.addParameterValue("items", new EntityItemReference[]{
                    new EntityItemReference(id)
            });
            ListReadRequest request = ipimClient.getRestClient().createListReadRequest();

            // The chosen field is the only requested column, so its value is at index 0 of each
            // row.
            if (entity.equals("Product2G"))
                request.setFields(new String[]{"Product2G.ProductNo"});
            else if (entity.equals("Article"))
                request.setFields(new String[]{"Article.SupplierAID"});
            else
                request.setFields(new String[]{entity + ".Identifier"});

            request.setPageSize(-1);
            EntityItemTable rc = request.getRootItems(entity, reportQuery);
            // With several rows the last row's value wins; a non-String value throws in the cast
            // and is caught below.
            for (EntityItemTableRow row : rc.getRows())
                if (row.getValues().size() > 0)
                    identifier = (String) row.getValues().get(0);

        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
        }
        return identifier;
    }

    /**
     * Builds the IPIM qualification filter for a request.
     *
     * @param conEntity parsed connector entity
     * @param language language of the context
     * @param country country of the context
     * @param territory territory qualifier (optional)
     * @param searchStr qualification filter or query of IPIM (optional)
     * @return IPIM qualification filter
     */
    private String setQualificationFilter(IPIMConnectorEntity conEntity,
            String language, String country, String territory,
            String searchStr) {
        // Composes the filter in a fixed order: language, then territory, then the entity's
        // qualifier filter, then the search string's filter. Example: cached key with locale deu,
        // no territory, qualifier filter status(1) and a non-query search string
        // qualificationFilter=purpose(X) give language(deu),status(1),purpose(X). Any exception is
        // logged and the filter built so far is returned.
        String qualificationFilter = "";
        boolean addedLang = false;

        try {

            LOGGER.debug("##**## lang: " + language);

            IPIMClient ipimClient = getIPIMClient(conEntity);
            // The search string is parsed only to know whether it is a query and, if so, to take
            // its qualificationFilter part.
            IPIMSearchString iPIMSearchStr = Parser.parseSearchString(searchStr, ipimClient.getConfigQueries(), "");
            // A null locale is treated as empty, in which case the language step is skipped
            // entirely.
            String locale = IPIMLocaleUtils.getLocaleString(language, country, ipimClient.getIpimIsoLanguageCode());
            if (locale == null) locale = "";
            if (locale.length() > 0) {
                String key = conEntity.entityName;
                // An Article read without sub entity gets no language qualifier.
                if (key.equals("Article") && (conEntity.subEntityName == null || conEntity.subEntityName.equals("-"))) {
                    LOGGER.trace("##**## WORK AROUND in setQualificationFilter!!! entity Article, no subEntity, this can not have a language!");
                } else {
                    // Sub entity reads use "Entity:SubEntity" as cache key, root reads the entity
                    // name alone.
                    if (!(conEntity.subEntityName == null ? "-" : conEntity.subEntityName).equals("-")) {
                        key = key + ":" + conEntity.subEntityName;
                    }
                    // A cached key adds language(locale) without any meta request.
                    if (hasLanguageQualifier.contains(key)) {
                        qualificationFilter = String.format("language(%s)", locale);
                        addedLang = true;
                    } else if ((conEntity.entityName.equals("Product2G") && conEntity.subEntityName != null && conEntity.subEntityName.equals("Product2GAttribute"))
                            || (conEntity.entityName.equals("Article") && conEntity.subEntityName != null && conEntity.subEntityName.equals("ArticleAttribute"))) {
                        // Product2G:Product2GAttribute and Article:ArticleAttribute always get the
                        // language qualifier and are cached without asking the server.
                        LOGGER.trace("Added {} always to hasLanguageQualifier list as work around", key);
                        qualificationFilter = String.format("language(%s)", locale);
                        addedLang = true;
                        hasLanguageQualifier.add(key);
                    } else {
                        // Otherwise the entity's metadata is read; a failing meta request is
                        // treated as no metadata and falls through to the field check.
                        MetaRequest metaRequest = ipimClient.getRestClient().createMetaRequest();
                        RepositoryEntity entity = null;
                        try {
                            if (!(conEntity.subEntityName == null ? "-" : conEntity.subEntityName).equals("-")) {
                                entity = metaRequest.getSubEntity(conEntity.entityName, conEntity.subEntityName);
                            } else {
                                entity = metaRequest.getRootEntity(conEntity.entityName);
                            }
                        } catch (Exception e) {
                            entity = null;
                        }
                        if (entity != null) {
                            List<RepositoryQualifier> qualifieres = entity.getQualifiers();
                            for (RepositoryQualifier q : qualifieres) {
                                EnumerationProxy en = q.getEnumeration();
                                // An entity qualifier bound to Enum.Language adds the language
                                // qualifier and caches the key.
                                if (en != null && en.getIdentifier().equals("Enum.Language")) {
                                    qualificationFilter = String.format("language(%s)", locale);
                                    addedLang = true;
                                    hasLanguageQualifier.add(key);
                                }
                            }
                        }
                    }

                    // When the entity itself has no language qualifier, each requested field is
                    // checked; a comma-separated fieldName is split so that every field is looked
                    // up separately.
                    if (!addedLang) {
                        String[] fields;
                        if (conEntity.fieldName.indexOf(",") > -1) {
                            fields = conEntity.fieldName.split(",");
                        } else {
                            String[] simpleArray = new String[1];
                            simpleArray[0] = conEntity.fieldName;
                            fields = simpleArray;
                        }
                        for (String f : fields) {
                            MetaRequest metaRequest = ipimClient.getRestClient().createMetaRequest();
                            RepositoryField field = metaRequest.getField(conEntity.entityName, f);
                            if (field != null) {
                                List<RepositoryQualifier> qualifieres = field.getQualifiers();
                                for (RepositoryQualifier q : qualifieres) {
                                    EnumerationProxy en = q.getEnumeration();
                                    // At field level Enum.Language.WithLanguageIndependent counts
                                    // as well; the inner loop stops at the first match, while the
                                    // outer loop checks the remaining fields.
                                    if (en != null && (en.getIdentifier().equals("Enum.Language") || en.getIdentifier().equals("Enum.Language.WithLanguageIndependent"))) {
                                        qualificationFilter = String.format("language(%s)", locale);
                                        addedLang = true;
                                        hasLanguageQualifier.add(key);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    LOGGER.debug("##**## qualificationFilter: " + qualificationFilter);
                }
            }

            // A territory is appended after any language part, for example
            // language(deu),territory(DE).
            if (territory == null) territory = "";
            if (!territory.isEmpty()) {
                if (!qualificationFilter.isEmpty()) {
                    qualificationFilter = qualificationFilter + String.format(",territory(%s)", territory);
                } else {
                    qualificationFilter = String.format("territory(%s)", territory);
                }
            }

            // "-" means no qualifier filter on the entity; any other value is appended as it
            // stands.
            if (!conEntity.qualifierFilter.equals("-")) {
                if (!qualificationFilter.isEmpty()) {
                    qualificationFilter = String.format("%s,%s", qualificationFilter, conEntity.qualifierFilter);
                } else {
                    qualificationFilter = conEntity.qualifierFilter;
                }
            }

            // A non-query search string is treated as a filter: the prefix "qualificationFilter="
            // is removed and the rest appended.
            if (searchStr != null && !searchStr.isEmpty() && !iPIMSearchStr.isQuery) {
                searchStr = searchStr.replace("qualificationFilter=", "");
                if (qualificationFilter.length() > 0) {
                    qualificationFilter = String.format("%s,%s", qualificationFilter, searchStr);
                } else {
                    qualificationFilter = searchStr;
                }
            } else if (searchStr != null && !searchStr.isEmpty()) {
                // For a query search string only its parsed qualificationFilter part is appended.
                if (qualificationFilter.length() > 0) {
                    qualificationFilter = String.format("%s,%s", qualificationFilter, iPIMSearchStr.qualificationFilter);
                } else {
                    qualificationFilter = iPIMSearchStr.qualificationFilter;
                }
            }

        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
        }
        return qualificationFilter;
    }

    /**
     * Appends one qualifier per mapper, separated by commas. Example: filter language(deu) with
     * mapper size and value 42 gives language(deu),size(42); value XL gives size("XL").
     */
    private String addQualificationFilterFromIdentifier(List<IdentifierMapper> idFieldList, String qualificationFilter) {
        String result = qualificationFilter;
        for (IdentifierMapper im : idFieldList) {
            if (!result.isEmpty())
                result = result + ",";
            result = result + im.getQualificationFilter();
            // Utils.isNumeric decides whether the value is written bare or in quotes.
            if (Utils.isNumeric(im.getQualifactionFilterValue())) {
                result = result + "(" + im.getQualifactionFilterValue() + ")";
            } else {
                result = result + "(\"" + im.getQualifactionFilterValue() + "\")";
            }
        }
        return result;
    }

    /**
     * Finds the id of an assortment by name, optionally prefixed with a category as
     * "category:name". Returns an empty string when none matches or the lookup fails.
     */
    private String getAssortmentId(IPIMClient ipimClient, String assortment, boolean articleAssortment) {
        String result = "";
        try {
            String name = "";
            String category = "";
            // Only the first two parts count: "Print:Shop" gives category "Print" and name "Shop";
            // a value such as "Shop:" has no second part and throws, which the catch below turns
            // into an empty result.
            if (assortment.contains(":")) {
                String[] split = assortment.split(":");
                name = split[1];
                category = split[0];
            } else {
                name = assortment;
            }
            ReportQuery reportQuery = new ReportQuery("bySearch");

            // The name is compared for equality; a category, when given, is combined with AND in
            // the same query.
            if (articleAssortment) {
                if (category.isEmpty())
                    reportQuery.addParameterValue("query", "ArticleAssortment.Name = \"" + name + "\"");
                else
                    reportQuery.addParameterValue("query", "ArticleAssortment.Name = \"" + name + "\" AND ArticleAssortment.Category = \"" + category + "\"");
            } else {
                if (category.isEmpty())
                    reportQuery.addParameterValue("query", "Product2GAssortment.Name = \"" + name + "\"");
                else
                    reportQuery.addParameterValue("query", "Product2GAssortment.Name = \"" + name + "\" AND Product2GAssortment.Category = \"" + category + "\"");
            }
            ListReadRequest readRequest = ipimClient.getRestClient().createListReadRequest();
            readRequest.setPageSize(-1);
            readRequest.setMetaData(true);
            EntityItemTable assortmentTable;
            if (articleAssortment) {
                assortmentTable = readRequest.getRootItems("ArticleAssortment", reportQuery);
            } else {
                assortmentTable = readRequest.getRootItems("Product2GAssortment", reportQuery);
            }
            // With several matches the id of the last row is returned.
            for (EntityItemTableRow row : assortmentTable) {
                Object object = row.getObject();
                result = ((EntityItemReference) object).getId();
            }
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
        }
        return result;
    }

    private void showBucket(Bucket bucket) {
        if (bucket != null) {
            LOGGER.trace(">>>>>>> BUCKET <<<<<<<");
            LOGGER.trace(">>>>>>> ID: {}", bucket.getIdentifier());
            LOGGER.trace(">>>>>>> LABEL: {}", bucket.getLabel());
            LOGGER.trace(">>>>>>> TEXTLIST: {}", bucket.getTexts() == null ? "NULL" : bucket.getTexts().size());
            LOGGER.trace(">>>>>>> KEYVALUELIST: {}", bucket.getKeyValues() == null ? "NULL" : bucket.getKeyValues().size());
            LOGGER.trace(">>>>>>> MEDIAASSETLIST: {}", bucket.getMediaAssets() == null ? "NULL" : bucket.getMediaAssets().size());
        }
    }

    /**
     * Uses the session id from the base class and an empty url.
     */
    private void traceReport(long time, String call, IPIMConnectorEntity conEntity, String id) {
        traceReport(getSessionId(), time, call, conEntity, id, "");
    }

    /**
     * Writes one report line when the client's report flag is set, for example
     * ">>>>REPORT::s1#/#01.02.2020 10:11:12:13#/#getChildBuckets#/#42#/#con#/#15@3#/#". The line
     * is logged at trace level, so it appears only when trace logging is enabled.
     */
    private void traceReport(String sessionId, long time, String call, IPIMConnectorEntity conEntity, String id, String url) {
        if (getIPIMClient(conEntity).isReport()) {
            // A new SimpleDateFormat per call, day first, with the pattern's SS giving
            // milliseconds as at least two digits.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss:SS");
            String now = sdf.format(new Date());
            String output = ">>>>REPORT::"
                    + sessionId + "#/#"
                    + now + "#/#"
                    + call + "#/#"
                    + PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time) + "#/#"
                    + conEntity.connectorIdentifier + "#/#"
                    + id + "#/#"
                    + url;
            LOGGER.trace("{}", output);
        }
    }

    /**
     * Returns the value of the first metadata entry with the given key, or an empty string when
     * none matches; a null list throws inside the try and also yields the empty string.
     */
    private String getValueOfMetaData(String key, List<KeyValue> metaData) {
        String result = "";
        try {
            for (KeyValue m : metaData) {
                if (m.getKey().equals(key)) {
                    result = m.getValue();
                    break;
                }
            }
        } catch (Exception c) {
            TRACER.error("InformaticaPIMConnector", "", "IPIM Connector Error: {}", c.getMessage());
            LOGGER.warn("", c);
        }
        return result;
    }

    /**
     * Looks up the client registered for the entity's instance name; every reader and writer goes
     * through here, so the instance in the connector entity selects the server.
     */
    private IPIMClient getIPIMClient(IPIMConnectorEntity conEntity) {
        return Utils.getIPIMClientOfInstance(conEntity.instance, registerPlugin.getIpimClients());
    }

    /**
     * Sets fields and order for articles below a structure group according to the client's sort
     * mode: article sort number, article-to-group display order, or none. In the first two modes
     * nothing is set when their preconditions fail, so the request then returns the server's
     * default columns unsorted.
     */
    private void setStructureGroupArticleSortOrder(IPIMClient ipimClient, ListReadRequest request, String structureGroupId, IPIMConnectorEntity conEntity) {
        String structureId = "";
        String fieldList = "";
        // Sort number mode needs the field to exist on the server (isArticleSortExits); it is
        // placed first and sorted with "0-ASC".
        if (ipimClient.isSortArticleByArticleSortNumber()) {
            //Sort Articles via Article.SortNumber
            if (ipimClient.isArticleSortExits()) {
                if (conEntity.fieldName.equals("-")) {
                    fieldList = getFieldListString("Article.SortNumber", conEntity.metaDataFields);
                } else {
                    fieldList = getFieldListString("Article.SortNumber," + conEntity.fieldName, conEntity.metaDataFields);
                }
                request.setFields(new String[]{fieldList});
                request.setOrderBy(new String[]{"0-ASC"});
            }
        } else if (ipimClient.isArticleStructureGroupMapArticleDisplayOrder()) {
            //Sort Articles via ArticleStructureGroupMap.ArticleDisplayOrder
            if (structureGroupId.contains("@")) {
                // Display order mode needs a group id of exactly two "@"-separated parts. For
                // "12@3" the first column becomes
                // ArticleStructureGroupMap.ArticleDisplayOrder(3,12@3), with the full group id as
                // second argument.
                String[] ids = structureGroupId.split("@");
                if (ids.length == 2) {
                    structureId = ids[1];
                    if (conEntity.fieldName.equals("-")) {
                        fieldList = getFieldListString(String.format("ArticleStructureGroupMap.ArticleDisplayOrder(%s,%s)", structureId, structureGroupId), conEntity.metaDataFields);
                    } else {
                        fieldList = getFieldListString(String.format("ArticleStructureGroupMap.ArticleDisplayOrder(%s,%s)", structureId, structureGroupId) + "," + conEntity.fieldName, conEntity.metaDataFields);
                    }
                    request.setFields(new String[]{fieldList});
                    request.setOrderBy(new String[]{"0-ASC"});
                }
            }
        } else {
            //No sort option
            if (conEntity.fieldName.equals("-")) {
                // Without a sort mode the usual field list is used; if it is empty no fields are
                // set.
                fieldList = getFieldListString("", conEntity.metaDataFields);
            } else {
                fieldList = getFieldListString(conEntity.fieldName, conEntity.metaDataFields);
            }
            if (!fieldList.isEmpty()) {
                request.setFields(new String[]{fieldList});
            }
        }
    }

    /**
     * Same scheme as for articles, for Product2G items below a structure group.
     */
    private void setStructureGroupProduct2GSortOrder(IPIMClient ipimClient, ListReadRequest request, String structureGroupId, IPIMConnectorEntity conEntity) {
        String structureId = "";
        String fieldList = "";
        if (ipimClient.isSortProduct2GByProduct2GSortNumber()) {
            //Sort Product2Gs via Product2G.SortNumber and Product2G.ProductNo
            if (ipimClient.isProduct2GSortExits()) {
                if (conEntity.fieldName.equals("-")) {
                    fieldList = getFieldListString("Product2G.SortNumber,Product2G.ProductNo", conEntity.metaDataFields);
                } else {
                    fieldList = getFieldListString("Product2G.SortNumber,Product2G.ProductNo," + conEntity.fieldName, conEntity.metaDataFields);
                }
                request.setFields(new String[]{fieldList});
                // Sorts by sort number first and product number second, the first two requested
                // columns, given as one order string.
                request.setOrderBy(new String[]{"0-ASC,1-ASC"});
            }
        } else if (ipimClient.isProduct2GStructureGroupMapProduct2GDisplayOrder()) {
            //Sort Product2Gs via Product2GStructureGroupMap.ArticleDisplayOrder
            if (structureGroupId.contains("@")) {
                // Same two-part id rule as for articles; "12@3" gives
                // Product2GStructureGroupMap.ArticleDisplayOrder(3,12@3) as first column.
                String[] ids = structureGroupId.split("@");
                if (ids.length == 2) {
                    structureId = ids[1];
                    if (conEntity.fieldName.equals("-")) {
                        fieldList = getFieldListString(String.format("Product2GStructureGroupMap.ArticleDisplayOrder(%s,%s)", structureId, structureGroupId), conEntity.metaDataFields);
                    } else {
                        fieldList = getFieldListString(String.format("Product2GStructureGroupMap.ArticleDisplayOrder(%s,%s)", structureId, structureGroupId) + "," + conEntity.fieldName, conEntity.metaDataFields);
                    }
                    request.setFields(new String[]{fieldList});
                    request.setOrderBy(new String[]{"0-ASC"});
                }
            }
        } else {
            //No sort option
            if (conEntity.fieldName.equals("-")) {
                fieldList = getFieldListString("", conEntity.metaDataFields);
            } else {
                fieldList = getFieldListString(conEntity.fieldName, conEntity.metaDataFields);
            }
            if (!fieldList.isEmpty()) {
                request.setFields(new String[]{fieldList});
            }
        }
    }

    /**
     * Builds the ten-column attribute field list for Article, Product2G or StructureGroup
     * attributes, localised with the context locale, and sorts the rows.
     */
    private void setKeyValueSearchFieldList(ListReadRequest readRequest, IPIMConnectorEntity conEntity, Context context) {
        String mainFields = null;
        IPIMClient ipimClient = getIPIMClient(conEntity);
        // "deu" remains the locale only when getLocaleString throws ConnectorException; its own
        // result otherwise replaces it.
        String locale = "deu";

        try {
            locale = IPIMLocaleUtils.getLocaleString(context.getLanguage(), context.getCountry(), ipimClient.getIpimIsoLanguageCode());
        } catch (ConnectorException e) {
            LOGGER.warn("", e);
        }

        // A fieldName of exactly two comma-separated fields names a value field first and a label
        // field second.
        String[] fieldList = conEntity.fieldName.split(",");

        if (conEntity.entityName.equals("Article") && conEntity.subEntityName.equals("ArticleAttribute")) {
            if (fieldList.length == 2) {
                // With two fields the columns become: label field, attribute name, value field,
                // second value, unit, purpose, attribute display order, identifier, datatype,
                // value display order. For fieldName "A.Val,A.Lbl" and locale deu the list starts
                // A.Lbl("deu"),ArticleAttributeLang.Name("deu"),A.Val("deu").
                mainFields = String.format("%s(\"%s\"),ArticleAttributeLang.Name(\"%s\"),%s(\"%s\"),ArticleAttributeValue.SecondValue(\"%s\"),ArticleAttribute.Unit,ArticleAttribute.Purpose,ArticleAttribute.DisplayOrder,ArticleAttribute.Identifier,ArticleAttribute.Datatype,ArticleAttributeValue.DisplayOrder", fieldList[1], locale, locale, fieldList[0], locale, locale);
            } else {
                mainFields = String.format("ArticleAttributeLang.Name(\"%s\"),ArticleAttributeLang.ShortName(\"%s\"),ArticleAttributeValue.Value(\"%s\"),ArticleAttributeValue.SecondValue(\"%s\"),ArticleAttribute.Unit,ArticleAttribute.Purpose,ArticleAttribute.DisplayOrder,ArticleAttribute.Identifier,ArticleAttribute.Datatype,ArticleAttributeValue.DisplayOrder", locale, locale, locale, locale);
            }
        } else if (conEntity.entityName.equals("Product2G") && conEntity.subEntityName.equals("Product2GAttribute")) {
            if (fieldList.length == 2) {
                mainFields = String.format("%s(\"%s\"),Product2GAttributeLang.Name(\"%s\"),%s(\"%s\"),Product2GAttributeValue.SecondValue(\"%s\"),Product2GAttribute.Unit,Product2GAttribute.Purpose,Product2GAttribute.DisplayOrder,Product2GAttribute.Identifier,Product2GAttribute.Datatype,Product2GAttributeValue.DisplayOrder", fieldList[1], locale, locale, fieldList[0], locale, locale);
            } else {
                mainFields = String.format("Product2GAttributeLang.Name(\"%s\"),Product2GAttributeLang.ShortName(\"%s\"),Product2GAttributeValue.Value(\"%s\"),Product2GAttributeValue.SecondValue(\"%s\"),Product2GAttribute.Unit,Product2GAttribute.Purpose,Product2GAttribute.DisplayOrder,Product2GAttribute.Identifier,Product2GAttribute.Datatype,Product2GAttributeValue.DisplayOrder", locale, locale, locale, locale);
            }
        } else if (conEntity.entityName.equals("StructureGroup") && conEntity.subEntityName.equals("StructureGroupAttribute")) {
            // The StructureGroup lists request StructureAttribute.Identifier as the identifier
            // column.
            if (fieldList.length == 2) {
                mainFields = String.format("%s(\"%s\"),StructureGroupAttributeLang.Name(\"%s\"),%s(\"%s\"),StructureGroupAttributeValue.SecondValue(\"%s\"),StructureGroupAttribute.Unit,StructureGroupAttribute.Purpose,StructureGroupAttribute.DisplayOrder,StructureAttribute.Identifier,StructureGroupAttribute.Datatype,StructureGroupAttributeValue.DisplayOrder", fieldList[1], locale, locale, fieldList[0], locale, locale);
            } else {
                mainFields = String.format("StructureGroupAttributeLang.Name(\"%s\"),StructureGroupAttributeLang.ShortName(\"%s\"),StructureGroupAttributeValue.Value(\"%s\"),StructureGroupAttributeValue.SecondValue(\"%s\"),StructureGroupAttribute.Unit,StructureGroupAttribute.Purpose,StructureGroupAttribute.DisplayOrder,StructureAttribute.Identifier,StructureGroupAttribute.Datatype,StructureGroupAttributeValue.DisplayOrder", locale, locale, locale, locale);
            }
        }

        // Metadata fields are appended after the ten attribute columns, so they do not shift the
        // column positions used in the order below.
        String fieldListString = getFieldListString(mainFields, conEntity.metaDataFields);
        readRequest.setFields(new String[]{fieldListString});

        // Sorts by attribute display order (column 6), then value display order (column 9), then
        // the value or value field (column 2), which sit at the same positions in both layouts.
        readRequest.setOrderBy(new String[]{"6-ASC,9-ASC,2-ASC"});
    }

    /**
     * Asks the server for the report's parameter list and returns true when a parameter named
     * "structure" is mandatory; each call costs one info request.
     */
    private boolean needsStructureParameter(IPIMClient ipimClient, String report, String entityId) {
        boolean result = false;
        ListInfoRequest infoRequest = ipimClient.getRestClient().createListInfoRequest();
        ReportInfo reportInfo = infoRequest.getReportParameters(entityId, report);
        List<ReportParameterInfo> params = reportInfo.getParameters();
        for (ReportParameterInfo pi : params) {
            if (pi.getIdentifier().equals("structure") && pi.getMandatory()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Extracts the structure part of a "group@structure" id: "17@4" gives "4", while "0" and ids
     * without "@" give an empty string.
     */
    private String getStructureId(String id) {
        String structureId = "";
        if (!id.equals("0")) {
            if (id.contains("@")) {
                String[] sp = id.split("@");
                structureId = sp[1];
            }
        }
        return structureId;
    }

    /**
     * Extracts the value of an identifier qualifier, matched case-insensitively at the start of
     * the filter: identifier("AS-1") gives AS-1.
     */
    private String getIdentifierFromQualificationFilter(String q) {
        if (q == null || q.isEmpty())
            return "";

        if (q.toLowerCase().startsWith("identifier")) {
            // The value must be quoted; Identifier(AS-1) has no opening quote and gives an empty
            // string, and the value ends at the first closing quote followed by ")".
            int startIndex = q.indexOf("(\"");
            if (startIndex == -1) {
                return "";
            }
            int endIndex = q.indexOf("\")");
            if (endIndex == -1) {
                return "";
            }

            return q.substring(startIndex + 2, endIndex);
        } else {
            return "";
        }
    }

    /**
     * Appends every non-empty metadata field to mainFields with a comma. Example: "A.Id" with ["",
     * "X.B"] gives "A.Id,X.B"; an empty mainFields with metadata gives ",X.B", and with no
     * non-empty metadata it stays empty, which callers test with isEmpty.
     */
    private static String getFieldListString(String mainFields, String[] metaDataFields) {
        String fieldList = mainFields;
        for (int i = 0; i < metaDataFields.length; i++) {
            if (!metaDataFields[i].isEmpty()) {
                fieldList = fieldList + "," + metaDataFields[i];
            }
        }
        return fieldList;
    }

    class StringOutputStream extends OutputStream {

        StringBuilder mBuf = new StringBuilder();

        @Override
        public void write(int arg0) throws IOException {
            mBuf.append((char) arg0);
        }

        public String getString() {
            return mBuf.toString();
        }

    }
}
