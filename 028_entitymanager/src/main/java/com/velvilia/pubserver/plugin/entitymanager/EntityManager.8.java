package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPlanning;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless plugin bean that answers planning queries and writes planning records through the
 * connector configured on each planning entity. Every public call passes through
 * EntityManagerCachingInterceptor before it reaches the method body.
 */
@Stateless(mappedName="EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {

    /**
     * Supplies the connector for a session and connector name. It also reloads a connector after a
     * failed write and is passed to the general exception handler.
     */
    @EJB
    InitPluginLibrary pluginInit;

    /** Slf4j Logger. */
    private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);

    /** VELVILIALog Tracer. */
    private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

    /**
     * Return planning(planings) of a given document (@see {@link PublishingManagementConnector#getPlanningByDocument(String, ConnectorEntity, String)})
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(
            label="getEntityPlanningsOfDocument",
            type=PluginMethod.MethodType.DATA_QUERY,
            description="Returns planning records of a particular document."
    )
    public List<Planning> getEntityPlanningsOfDocument(
            @PubServerMethodParameter(name="sessionId", defaultValue="<Session.Id>", description="id of the user session") String sessionId,
            @PubServerMethodParameter(name="entityModelIdentifier", defaultValue="<Model.Id>", description="identifier of the entity model" ) String entityModelIdentifier, // Model-Unique-Identifier
            @PubServerMethodParameter(name="entityId", defaultValue="<Entity.Id>", description="identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name="resultEntityId", defaultValue="<Entity.ResultId>", description="filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
            @PubServerMethodParameter(name="context", defaultValue="<Entity.Context>", description="context of planning entity") final Context context,
            @PubServerMethodParameter(name="searchStr", defaultValue="<Record.SearchStr>", description="search string") String searchStr) throws EntityManagerException {
        // Start time in nanoseconds. The difference is converted to milliseconds for the trace, so
        // 2,500,000 ns is logged as 2 ms or 2.5 ms, depending on the converter.
        long time = System.nanoTime();
        String methodName = "getEntityPlanningsOfDocument";
        int records = 0;
        List<Planning> planningList = null;
        TRACER.info("", "", "############# getPlanningByDocument ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  documentId : {}  /  entityIdentifier : {}  /  SearchStr : {}", new Object[]{entityModelIdentifier, context.getDocumentId(), entityId, searchStr});
        EntityModel entityModel = getModel4Planning(entityModelIdentifier);
        if (entityModel != null) {
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, entityId);
            // Raises an error if the entity id does not name a planning entity in the model. The
            // connector lookup below relies on planning being present.
            EntityManagerCheckUtils.checkEntity(planning, methodName, EntityPlanning.class, entityId, entityModelIdentifier);
            ConnectorEntity coent = createConnectorEntity(planning, null);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            try {
                // Runs the connector call inside the handler so that any unexpected exception
                // becomes an EntityManagerException tied to this session and planning entity.
                planningList = getPlanningByDocument(context.getDocumentId(), entityModel, planning, connector, coent, searchStr);
            } catch (Exception e) {
                throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, planning);
            }
            // A null list is possible when the connector failed, so the count defaults to 0.
            if (planningList != null) {
                records = planningList.size();
            }
            TRACER.info("", "", "EntityManagerGetPlanningByDocument: {} records found in {} ms.", new Object[]{records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
        } else {
            // Reached only when no model could be built for the identifier. The error carries the
            // model identifier as its message argument.
            int errorCode = ErrorCodes.ENTITY_MODEL_NOT_FOUND.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[]{entityModelIdentifier});
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
        }

        return planningList;
    }

    /**
     * Return planning of a given document.
     * Connector errors are logged and result in null.
     * @param documentId
     * @param model
     * @param planning
     * @param connector
     * @param coent
     * @param searchStr
     * @return List of {@link Planning}
     */
    private List<Planning> getPlanningByDocument(String documentId, EntityModel model,
            EntityPlanning planning, PublishingManagementConnector connector,
            ConnectorEntity coent, String searchStr) {

        // Connector and data source errors are logged and turn into a null result instead of an
        // exception. In that case the caller reports 0 records and returns null.
        List<Planning> result = null;
        try {
            result = connector.getPlanningByDocument(documentId, coent, searchStr);
            // Each record gets the planning entity named by its own entity planning id. Records of
            // one document may therefore point to different entities.
            setEntityData(model, result);
        } catch (DataSourceException | ConnectorException e) {
            LOG.error("getPlanningByDocument: Error: '{}'", ((PubServerException) e).getMessage());
            TRACER.error("", "", "getPlanningByDocument: Error: '{}'", new Object[]{((PubServerException) e).getMessage()});
            LOG.trace("{}", e);
        }

        return result;
    }

    /**
     * Return sub plannings.
     * @param connector
     * @param parentPlanningId
     * @return List of {@link Planning}
     * @throws ConnectorException 
     */
    private List<Planning> getSubPlanning(PublishingManagementConnector connector,
    		String parentPlanningId) throws ConnectorException {

        // Unlike the other private lookups, this one logs the failure and then rethrows it wrapped
        // in a ConnectorException naming the parent id.
        List<Planning> result = null;
        try {
            result = connector.getSubPlanning(parentPlanningId);
        } catch (DataSourceException | ConnectorException e) {
            LOG.error("getSubPlanning: Error: '{}'", ((PubServerException) e).getMessage());
            TRACER.error("", "", "getSubPlanning: Error: '{}'", new Object[]{((PubServerException) e).getMessage()});
            LOG.trace("{}", e);
            throw new ConnectorException(this, "Exception while getting sub plannings for '" + parentPlanningId + "'", e);
        }
        return result;
    }

    @Override
    @PubServerMethod(
            label="getEntityPlanningsByIdentifier",
            type=PluginMethod.MethodType.DATA_QUERY,
            description="Get plannings (actually a single planning) by its identifier.")
    public List<Planning> getEntityPlanningsByIdentifier(
            @PubServerMethodParameter(name="sessionId", defaultValue="<Session.Id>", description="id of the user session") String sessionId,
            @PubServerMethodParameter(name="entityModelIdentifier", defaultValue="<Model.Id>", description="identifier of the entity model" ) String entityModelIdentifier, // Model-Unique-Identifier
            @PubServerMethodParameter(name="identifier", defaultValue="<Record.Id>", description="identifier of the planning record") String identifier,
            @PubServerMethodParameter(name="entityId", defaultValue="<Entity.Id>", description="identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name="context", defaultValue="<Entity.Context>", description="context of planning entity") final Context context,
            @PubServerMethodParameter(name="searchStr", defaultValue="<Record.SearchStr>", description="search string") String searchStr) throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityPlanningsByIdentifier";
        int records = 0;
        List<Planning> planningList = null;
        TRACER.info("", "", "############# getPlanningByIdentifier ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  SearchStr : {}", new Object[]{entityModelIdentifier, identifier, entityId, searchStr});
        EntityModel entityModel = getModel4Planning(entityModelIdentifier);
        if (entityModel != null) {
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, entityId);
            // Same entity check as in the document query. The connector name comes from the
            // planning entity, not from the caller.
            EntityManagerCheckUtils.checkEntity(planning, methodName, EntityPlanning.class, entityId, entityModelIdentifier);
            ConnectorEntity coent = createConnectorEntity(planning, null);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            try {
                // Returns a list even though an identifier selects a single record. It is null
                // when the connector failed.
                planningList = getPlanningByIdentifier(identifier, planning, connector, coent, searchStr);
            } catch (Exception e) {
                throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, planning);
            }
            if (planningList != null) {
                records = planningList.size();
            }
            TRACER.info("", "", "EntityManagerGetPlanningByIdentifier: {} records found in {} ms.", new Object[]{records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
        } else {
            // Same not-found handling as the other entry points. The exception is logged to both
            // the logger and the tracer before it is thrown.
            int errorCode = ErrorCodes.ENTITY_MODEL_NOT_FOUND.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[]{entityModelIdentifier});
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
        }
        return planningList;
    }

    /**
     * Get a planning record by its unique identifier.
     * See {@link PublishingManagementConnector#getPlanningByIdentifier(String, ConnectorEntity, String)}.
     */
    private List<Planning> getPlanningByIdentifier(String identifier, EntityPlanning planning,
                                                     PublishingManagementConnector connector, ConnectorEntity coent, String searchStr) {

        // As with the document lookup, connector errors become a null result here. Every record
        // found is given the single requested planning entity.
        List<Planning> result = null;
        try {
            result = connector.getPlanningByIdentifier(identifier, coent, searchStr);
            setEntityData(planning, result);
        } catch (DataSourceException | ConnectorException e) {
            LOG.error("getPlanningByIdentifier: Error: '{}'", ((PubServerException) e).getMessage());
            TRACER.error("", "", "getPlanningByIdentifier: Error: '{}'", new Object[]{((PubServerException) e).getMessage()});
            LOG.trace("{}", e);
        }

        return result;
    }

    @Override
    @PubServerMethod(
            label="getEntityPlanningsOfPage",
            type=PluginMethod.MethodType.DATA_QUERY,
            description="Returns planning records of a document page."
            )
    public List<Planning> getEntityPlanningsOfPage(
            @PubServerMethodParameter(name="sessionId", defaultValue="<Session.Id>", description="id of the user session") String sessionId,
            @PubServerMethodParameter(name="entityModelIdentifier", defaultValue="<Model.Id>", description="identifier of the entity model" ) String entityModelIdentifier, // Model-Unique-Identifier
            @PubServerMethodParameter(name="entityId", defaultValue="<Entity.Id>", description="identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name="resultEntityId", defaultValue="<Entity.ResultId>", description="filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
            @PubServerMethodParameter(name="pageIndex", defaultValue="0", description="zero based index of the page") int pageIndex,
            @PubServerMethodParameter(name="context", defaultValue="<Entity.Context>", description="context of planning entity") final Context context,
            @PubServerMethodParameter(name="searchStr", defaultValue="<Record.SearchStr>", description="search string") String searchStr) throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityPlanningsOfPage";
        int records = 0;
        List<Planning> planningList = null;
        TRACER.info("", "", "############# getPlanningByPage ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  documentId : {}  /  entityIdentifier : {}  /  SearchStr : {}", new Object[]{entityModelIdentifier, pageIndex, entityId, searchStr});
        EntityModel entityModel = getModel4Planning(entityModelIdentifier);
        if (entityModel != null) {
            // The planning entity selects the connector. The context and resultEntityId are passed
            // through to it unchanged.
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, entityId);
            EntityManagerCheckUtils.checkEntity(planning, methodName, EntityPlanning.class, entityId, entityModelIdentifier);
            ConnectorEntity coent = createConnectorEntity(planning, null);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            try {
                // The zero based page index is handed to the connector as text, so page 3 becomes
                // "3". Any exception here, connector errors included, goes to the general handler
                // instead of becoming a null result.
                planningList = connector.getPlanningByPage(Integer.toString(pageIndex), context, coent, resultEntityId, searchStr);
                setEntityData(planning, planningList);
            } catch (Exception e) {
                throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, planning);
            }
            if (planningList != null) {
                records = planningList.size();
            }
            TRACER.info("", "", "EntityManagerGetPlanningByPage: {} records found in {} ms.", new Object[]{records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
        } else {
            int errorCode = ErrorCodes.ENTITY_MODEL_NOT_FOUND.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[]{entityModelIdentifier});
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
        }
        return planningList;
    }

    /**
     * Assigns the same entity to every record. Used when all records come from one requested
     * entity.
     */
    private void setEntityData(EntityPlanning planning, List<Planning> result) {
        for (Planning singlePlanning : result) {
            singlePlanning.setEntity(planning);
        }
    }

    /**
     * Set the planning entity to each planning record, looked up by the
     * record's entity planning id in the given model.
     * @param entityModel
     * @param result
     */
    private void setEntityData(EntityModel entityModel, List<Planning> result) {
        // Looks up the entity per record by the record's entity planning id, not by the entity
        // that was queried.
        for (Planning singlePlanning : result) {
        	EntityPlanning planning = getEntityPlanning4Planning(entityModel, singlePlanning.getEntityPlanningId());
            singlePlanning.setEntity(planning);
        }
    }

    @Override
    @PubServerMethod(
            label="setPlanning",
            type=PluginMethod.MethodType.DATA_SETTER,
            description=""
            )
    public void setPlanning(
            @PubServerMethodParameter(name="sessionId", defaultValue="<Session.Id>", description="id of the user session") String sessionId,
            @PubServerMethodParameter(name="entityModelIdentifier", defaultValue="<Model.Id>", description="identifier of the entity model" ) String entityModelIdentifier, // Model-Unique-Identifier
            @PubServerMethodParameter(name="searchStr", defaultValue="<Record.SearchStr>", description="search string") String searchStr,
            @PubServerMethodParameter(name="planningList", defaultValue="<Entity.ResultList>", description="plannings to persist") final List<Planning> planningList) throws EntityManagerException {
        long time = System.nanoTime();
        int records = 0;

        TRACER.info("", "", "############# setPlanning ####################", new Object[]{});
        EntityModel entityModel = getModel4Planning(entityModelIdentifier);
        if (entityModel != null) {
            // A null planningList is not accepted here. The loop in setPlanningList iterates it
            // directly.
            setPlanningList(sessionId, entityModelIdentifier, searchStr, planningList, entityModel);
             // The logged count is the number of records submitted, not a number read back from
             // the connector.
             if (planningList != null) {
                records = planningList.size();
            }
            // The trace reports the elapsed time of the whole write in milliseconds.
            TRACER.info("", "", "EntityManagerSetPlanning: {} records found in {} ms.", new Object[]{records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
        } else {
            int errorCode = ErrorCodes.ENTITY_MODEL_NOT_FOUND.getErrorCode();
            // A write against an unknown model fails before any record is touched.
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[]{entityModelIdentifier});
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
        }
    }

    private void setPlanningList(final String sessionId, final String entityModelIdentifier,
            final String searchStr, final List<Planning> planningList, EntityModel entityModel) throws EntityManagerException{
        String methodName = "setPlanningList";
    	// Each record is resolved against its own entity identifier. One list may therefore mix
    	// entities and connectors. A record whose entity is unknown fails the check and aborts the
    	// rest of the list.
    	for (Planning singlePlanning : planningList) {
            String entityIdentifier = singlePlanning.getEntityIdentifier();
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, entityIdentifier);
            EntityManagerCheckUtils.checkEntity(planning, methodName, EntityPlanning.class, entityIdentifier, entityModelIdentifier);
            ConnectorEntity coent = createConnectorEntity(planning, null);
            // The connector entity is attached to the record itself before the write, so the
            // connector can tell which entity the record belongs to.
            singlePlanning.setConnectorEntity(coent);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            try {
            	// Special handling for EntityPlanning REALGRIDELEMENT!
                if (singlePlanning.getEntityPlanningId().equals("REALGRIDELEMENT") && singlePlanning.getDeleted() == 1) {
                    
                	// Reload the stored grid element and persist it marked as deleted
                	List<Planning> newPlannings = 
                			connector.getPlanningByIdentifier(singlePlanning.getIdentifier(), coent, "");
                    
                	// If the reload finds no record, nothing is persisted for this element and no
                	// error is raised. Only the first record found is marked deleted.
                	if (newPlannings != null && !newPlannings.isEmpty()) {
                    	Planning gridElementToRemove = newPlannings.get(0);
                    	gridElementToRemove.setDeleted(1);
                    	connector.setPlanning(gridElementToRemove, searchStr);
                    } 
                } else {
                    connector.setPlanning(singlePlanning, searchStr);
                }
            } catch (Exception e) {
                // The connector is reloaded before the error is raised, so the next call in this
                // session gets a fresh instance. The loop stops at the first failure. Records
                // already written before it stay written.
                pluginInit.reloadConnector(sessionId, planning.getConConnector());
                int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, new String[]{e.getMessage() + ". " + singlePlanning});
                ExceptionUtils.logMessage(eme, LOG, TRACER);
                throw eme;
            }
        }
    }

    /**
     * Build text entity using the PublishingHub DB connector.
     * @param entityModel
     * @param entityIdentifier
     * @return
     */
    private EntityText getEntityText( EntityModel entityModel, String entityIdentifier) {
        // The text entity always targets the PublishingHub DB connector's default instance. Its
        // connector entity and class are both the simple name of Text.
        EntityText text = new EntityText();
        text.setEntityModel(entityModel);
        text.setIdentifier(entityIdentifier);
        // Connector reference in the form class name, a colon, then the instance name.
        text.setConConnector("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector:default");
        text.setConConnectorEntity(Text.class.getSimpleName());
        text.setEntityType("connector");
        text.setEntityClass(Text.class.getSimpleName());

        return text;
    }

    /**
     * Build mediaasset entity using the PublishingHub DB connector.
     * @param entityModel
     * @param entityIdentifier
     * @return
     */
    private EntityMediaAsset getEntityMediaAsset( EntityModel entityModel, String entityIdentifier) {
        // The media asset entity uses the same fixed connector as text entities, with MediaAsset's
        // simple name as connector entity and class.
        EntityMediaAsset mediaAsset = new EntityMediaAsset();
        mediaAsset.setEntityModel(entityModel);
        mediaAsset.setIdentifier(entityIdentifier);
        mediaAsset.setConConnector("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector:default");
        mediaAsset.setConConnectorEntity(MediaAsset.class.getSimpleName());
        mediaAsset.setEntityType("connector");
        mediaAsset.setEntityClass(MediaAsset.class.getSimpleName());

        return mediaAsset;
    }

    /**
     * Builds the model from the identifier alone, with no lookup. It therefore never returns null.
     * For identifier "M1" the label becomes "M1 (Planning)", and the model is always marked
     * public.
     */
    private EntityModel getModel4Planning(String entityModelIdentifier) {
        EntityModel entityModel = new EntityModel();
        entityModel.setIdentifier(entityModelIdentifier);
        entityModel.setLabel(entityModelIdentifier + " (Planning)");
        entityModel.setPublicModel(true);
        return entityModel;
    }
}
