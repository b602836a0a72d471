/*
 * Static JPA helpers that keep Planning records and their typed reference rows in the database
 * consistent with an in-memory Planning tree. One path builds an update item from a planning,
 * swapping each reference for its stored copy or pointing new references at the stored planning.
 * Another walks the child tree and, for each of eight reference types, deletes stored references
 * the planning no longer lists, in one transaction per type and planning. The removal paths
 * flatten a planning and its descendants into a list, then run named delete queries for each
 * entry, beginning and committing a transaction only when asked. Moving plannings under a new
 * parent commits the move first and only then removes former parents left without children.
 */
package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.CordPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValuePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MetaDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.PricePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TableDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TextPlanningReference;
import com.velvilia.pubserver.plugin.exception.ConnectorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanningUtils {
    /**
     * Shared by every method here; it is created for PublishingHubDBConnector, so these messages
     * appear under that class's logger category.
     */
    static final Logger LOGGER = LoggerFactory.getLogger(PublishingHubDBConnector.class);
    
    /**
     * Only static helpers are offered, so no instances are made.
     */
    private PlanningUtils(){
        
    }
    
    /**
     * Builds an update item whose map keys are the planning's property names. The eight reference
     * lists are first resolved through prepareReferenceList, so each holds either stored instances
     * or new references pointing at the stored planning. The scalar fields are copied unchanged.
     */
    public static EntityItem getPlanningEntityData4Update(final Planning planning, ConnectorContext connectorContext){
        final Map<String, Object> values = new HashMap<String, Object>();
        // Each prepareReferenceList call runs one lookup per reference, plus a planning lookup for
        // each reference not found, so large lists cost one database query per element.
        values.put("bucketList", prepareReferenceList(planning.getBucketList(), connectorContext, BucketPlanningReference.class));
        values.put("cordList", prepareReferenceList(planning.getCordList(), connectorContext, CordPlanningReference.class));
        values.put("dpTemplateId", planning.getDpTemplateId());
        values.put("keyValueList", prepareReferenceList(planning.getKeyValueList(), connectorContext, KeyValuePlanningReference.class));
        values.put("label", planning.getLabel());
        values.put("mediaAssetList", prepareReferenceList(planning.getMediaAssetList(), connectorContext, MediaAssetPlanningReference.class));
        values.put("metaData", prepareReferenceList(planning.getMetaData(), connectorContext, MetaDataPlanningReference.class));
        values.put("pageId", planning.getPageId());
        values.put("priceList", prepareReferenceList(planning.getPriceList(), connectorContext, PricePlanningReference.class));
        values.put("printTemplateId", planning.getPrintTemplateId());
        values.put("sequence", planning.getSequence());
        values.put("tableDataList", prepareReferenceList(planning.getTableDataList(), connectorContext, TableDataPlanningReference.class));
        values.put("textList", prepareReferenceList(planning.getTextList(), connectorContext, TextPlanningReference.class));
        values.put("timestamp", planning.getTimestamp());
        values.put("updatedBy", planning.getUpdatedBy());
        values.put("updatedOn", planning.getUpdatedOn());
        values.put("usePrintPageTemplate", planning.isUsePrintPageTemplate());
        values.put("xPosBottomRight", planning.getxPosBottomRight());
        values.put("xPosTopLeft", planning.getxPosTopLeft());
        values.put("yPosBottomRight", planning.getyPosBottomRight());
        values.put("yPosTopLeft", planning.getyPosTopLeft());
        // The item is keyed by both the entity identifier and the planning identifier and carries
        // the caller's context, so the update targets the existing planning row.
        return EntityItem.instanceForUpdate(Planning.class, planning.getEntityIdentifier(), planning.getIdentifier(), values, connectorContext.getContext());
    }
    
    

    /**
     * Replaces each incoming reference with the stored object of the same identifier and class
     * when one exists. Otherwise the reference is kept and, where possible, re-pointed at the
     * stored planning. The list must not be null, and every reference not yet stored must carry a
     * planning, since its identifier is read for the lookup.
     */
    @SuppressWarnings("unchecked")
    private static <T extends EntityPlanningReference> List<T> prepareReferenceList(List<T> list,
            ConnectorContext connectorContext, Class<T> referenceClass) {
        List<T> result = new ArrayList<>();
        
        for(EntityPlanningReference reference : list){
            // The lookup is by identifier and the concrete reference class, so a stored object of
            // a different reference type with the same identifier is not matched here.
            Object data = JPAUtils.getObjectByIdentifier(connectorContext, reference.getIdentifier(), referenceClass);
            if(null != data){
                // When found, the stored instance goes into the result in place of the incoming
                // one, so field values on the incoming reference are not carried over.
                result.add(referenceClass.cast(data));
            } else {
                // not yet stored: attach the persisted planning if available
                String identifier = reference.getPlanning().getIdentifier();
                // A planning not yet stored yields null here; the reference then keeps the
                // planning object it already had.
                Planning planning = JPAUtils.getObjectByIdentifier(connectorContext, identifier, Planning.class);
                if(null != planning){
                    reference.setPlanning(planning);
                }
                // The loop variable is typed as the base reference class, hence the unchecked
                // cast; it is sound because the input list is typed T.
                result.add((T)reference);
            }
        }
        
        
        return result;
    }
    
    
    /**
     * Deletes every descendant of the planning together with its references while keeping the
     * planning itself. Passing the same object twice makes the identity check in the collector
     * skip the root.
     */
    public static void removePlanningWithoutParent(final ConnectorContext connectorContext, Planning planning){
        try {
            final List<? extends EntityData> listForRemove = getListOfPlanningForRemoveWithoutParent(connectorContext, planning, planning);
            // transactional is false, so no transaction is begun here; executeUpdate needs one, so
            // the caller must already have begun a transaction on the context's entity manager.
            removeSubPlanning(connectorContext, listForRemove, false);
        } catch (ConnectorException e) {
            // Failures are printed to standard error and not rethrown, so callers cannot tell
            // whether the delete succeeded.
            e.printStackTrace();
        }
    }
    


    /**
     * Acts only on plannings flagged as deleted; a planning with a deleted value of zero or less
     * is left untouched without any query.
     */
    public static void removePlanning(Planning planning, ConnectorContext connectorContext)
            throws ConnectorException {
        
        if(planning.getDeleted() > 0){
            List<? extends EntityData> listForRemove = getListOfPlanningForRemove(connectorContext, planning);
            // The whole subtree is removed inside one transaction, so a failure on any entry rolls
            // back every entry in the list.
            removeSubPlanning(connectorContext, listForRemove, true);
        }
    }
    
    /**
     * Depth-first, post-order collection: each child's subtree comes before the child's parent.
     * For P with children C1 (itself with child G) and C2 the result is [G, C1, C2, P]. A null or
     * empty child list simply yields the planning alone.
     */
    private static List<? extends EntityData> getListOfPlanningForRemove(final ConnectorContext connectorContext, Planning planning)
            throws ConnectorException{
        
        List<EntityData> result = new ArrayList<>();
        if(null != planning.getListPlanning() && !planning.getListPlanning().isEmpty()){
            for(Planning singlePlanning : planning.getListPlanning()){
                List<? extends EntityData> subResult = getListOfPlanningForRemove(connectorContext, singlePlanning);
                result.addAll(subResult);
            }
        }
        // Appending the planning after its descendants puts children ahead of their parents in the
        // delete order.
        result.add(planning);
        return result;
    }
    
    
    /**
     * Collects the descendants of planning recursively, omitting the one object given as
     * withoutParent.
     */
    @SuppressWarnings("unchecked")
    public static List<? extends EntityData> getListOfPlanningForRemoveWithoutParent(final ConnectorContext connectorContext,
            final Planning planning, Planning withoutParent) throws ConnectorException {

        List<EntityData> result = new ArrayList<>();
        if (null != planning.getListPlanning() && !planning.getListPlanning().isEmpty()) {
            for (Planning singlePlanning : planning.getListPlanning()) {
                result.add(singlePlanning);
                List<? extends EntityData> subResult = getListOfPlanningForRemoveWithoutParent(connectorContext,
                        singlePlanning, withoutParent);
                result.addAll(subResult);
            }

        }
        // This is an identity comparison, not equals, so only the very object passed as
        // withoutParent is omitted; an equal but different instance would still be added.
        if (planning != withoutParent) {
            result.add(planning);
        }
        return result;
    }


    /**
     * For each of the eight reference types, deletes stored references this planning no longer
     * lists, then repeats for every child planning. References present only in memory are not
     * inserted here. Each type is committed separately, so a failure in a later type leaves
     * earlier deletions in place.
     */
    public static void updateEntityReferences(final Planning planning, ConnectorContext connectorContext) throws ConnectorException {
        updateReferenceList(planning, connectorContext, BucketPlanningReference.class, planning.getBucketList(),
                "DB_Connector.removeBucketPlanningReference", "DB_Connector.getBucketsOfPlanning");

        updateReferenceList(planning, connectorContext, TextPlanningReference.class, planning.getTextList(),
                "DB_Connector.removeTextPlanningReference", "DB_Connector.getTextsOfPlanning");

        updateReferenceList(planning, connectorContext, CordPlanningReference.class, planning.getCordList(),
                "DB_Connector.removeCordPlanningReference", "DB_Connector.getCordsOfPlanning");

        updateReferenceList(planning, connectorContext, KeyValuePlanningReference.class, planning.getKeyValueList(),
                "DB_Connector.removeKeyValuePlanningReference", "DB_Connector.getKeyValuesOfPlanning");

        updateReferenceList(planning, connectorContext, PricePlanningReference.class, planning.getPriceList(),
                "DB_Connector.removePricePlanningReference", "DB_Connector.getPricesOfPlanning");

        updateReferenceList(planning, connectorContext, MediaAssetPlanningReference.class, planning.getMediaAssetList(),
                "DB_Connector.removeMediaAssetPlanningReference", "DB_Connector.getMediaAssetsOfPlanning");
        
        updateReferenceList(planning, connectorContext, MetaDataPlanningReference.class, planning.getMetaData(),
                "DB_Connector.removeMetaDataPlanningReference", "DB_Connector.getMetaDataOfPlanning");
        
        updateReferenceList(planning, connectorContext, TableDataPlanningReference.class, planning.getTableDataList(),
                "DB_Connector.removeTableDataPlanningReference", "DB_Connector.getTableDataOfPlanning");

        // Recursion runs parent first, then children, each with its own queries and transactions.
        if (null != planning.getListPlanning() && !planning.getListPlanning().isEmpty()) {
            for(Planning singlePlanning : planning.getListPlanning()){
               updateEntityReferences(singlePlanning, connectorContext);
            }
        }
    }
    
    /**
     * Loads the stored references of one type for the planning, keeps those missing from the
     * in-memory list, and deletes them with the named delete query. Example: stored A, B, C and in
     * memory A, C gives a delete of B only.
     */
    private static void updateReferenceList(final Planning planning, ConnectorContext connectorContext,
            Class<? extends EntityPlanningReference> clazz, List<? extends EntityPlanningReference> entityReferenceList,
            String deleteQuery, String getDataQuery) throws ConnectorException {
        List<? extends EntityData> fromDatabase = 
                getListOfPlanningReferences(connectorContext, planning, getDataQuery, clazz);
        List<EntityData> listForRemove = prepareListForRemove(fromDatabase, entityReferenceList);
        if (null != listForRemove && !listForRemove.isEmpty()) {
            removeData(connectorContext, listForRemove, deleteQuery);
        }

    }
    
    /**
     * Runs one named delete per entry inside one transaction. A failure on any entry rolls back
     * the whole batch and is rethrown with the generic unknown error code.
     */
    private static void removeData(final ConnectorContext connectorContext,
            final List<? extends EntityData> listForRemove, String queryToExec) throws ConnectorException {
        if (null != listForRemove && !listForRemove.isEmpty()) {
            EntityManager entityManager = connectorContext.getEntityManager();
            EntityTransaction transaction = entityManager.getTransaction();
            try {
               
                Query query = entityManager.createNamedQuery(queryToExec);
                // The query is created before the transaction begins and then reused for every
                // entry, with only its parameters rebound.
                transaction.begin();
                for (EntityData entityData : listForRemove) {
                    String identifier = getObjectIdentifier(entityData);
                    // For a reference this is the identifier of the planning it belongs to; for a
                    // planning it is its own identifier, so both parameters match that planning.
                    String planningIdentifier = getPlanningIdentifier(entityData);
                    query.setParameter("identifier", identifier);
                    query.setParameter("planningIdentifier", planningIdentifier);
                    query.executeUpdate();
                }
                transaction.commit();
            } catch (Exception e) {
                // The check avoids calling rollback when the failure happened before begin or
                // after the transaction already ended.
                if (transaction.isActive()) {
                    transaction.rollback();
                }
                int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
                throw ExceptionUtils.newConnectorException(PlanningUtils.class, errorCode, e, new String[0]);
            }
        }
    }
    
    /**
     * Same delete loop as removeSubPlanning but without removing entity references first. Failures
     * are only logged, not thrown, so the caller continues as if the delete succeeded.
     */
    @SuppressWarnings("unchecked")
    private static void removeParentPlanning(final ConnectorContext connectorContext,
            final List<? extends EntityData> listForRemove, boolean transactional) throws ConnectorException {
        if (null != listForRemove && !listForRemove.isEmpty()) {
            long time = System.nanoTime();
            EntityManager entityManager = connectorContext.getEntityManager();
            EntityTransaction transaction = entityManager.getTransaction();
            String identifier = null;
            try {
                
                Query query = entityManager.createNamedQuery("DB_Connector.removePlanning");
                
                // When transactional is false no transaction is started or committed here, so an
                // outer transaction must already be active for executeUpdate.
                if (transactional) {
                    transaction.begin();
                }

                for (EntityData entityData : listForRemove) {
                    identifier = getObjectIdentifier(entityData);
                    Planning planning = (Planning) entityData;
                    query.setParameter("identifier", identifier);
                    query.setParameter("deleted", 0);
                    int rowchanged = query.executeUpdate();
                    LOGGER.debug("[" + rowchanged + "] row(s) were deleted from MGM_PLANNING");

                }
                
                if (transactional) {
                    transaction.commit();
                }

            } catch (Exception e) {
                if (transactional && transaction.isActive()) {
                    transaction.rollback();
                }
                // identifier holds the last entry attempted, so the logged error names the
                // planning that was being deleted when the failure happened.
                int errorCode = ErrorCodes.DELETE_PLANNING_ENTITY.getErrorCode();
                ConnectorException ce =
                        ExceptionUtils.newConnectorException(PlanningUtils.class, errorCode, e, new String[] {identifier});
                ExceptionUtils.logMessage(ce, LOGGER, null);
            }
            // Elapsed time is in nanoseconds from System.nanoTime.
            LOGGER.debug("Time of deleting plannings: " + (System.nanoTime() - time));
        }
    }
    
    
    /**
     * Moves each given planning under parentPlanning in one transaction, then deletes former
     * parents that end up with no children. parentPlanning must not be null; a null parent fails
     * inside the try and is rethrown as a ConnectorException after rollback.
     */
    public static void changeParentRealGridElementForPlannedBuckets(final ConnectorContext connectorContext,
            final List<Planning> listForMove, final Planning parentPlanning) throws ConnectorException {
        if (listForMove != null && !listForMove.isEmpty()) {
            EntityManager entityManager = connectorContext.getEntityManager();
            EntityTransaction transaction = entityManager.getTransaction();
            // A set, so a former parent shared by several moved plannings is checked and removed
            // only once.
            Set<String> oldParentPlanningIdentifiers = new HashSet<String>();
            try {

                transaction.begin();


                for (Planning planning : listForMove) {
                    if (planning.getParentPlanning() != null) {
                        oldParentPlanningIdentifiers.add(planning.getParentPlanning().getIdentifier());
                    }
                    // Moved plannings are marked as plain plannings and the new parent as a grid
                    // element via these fixed type strings.
                    planning.setEntityPlanningId("PLANNING"); // HARDCODED
                    planning.setParentPlanning(parentPlanning);
                    planning.setParentPlanningId(parentPlanning.getIdentifier());
                    entityManager.merge(planning);
                    // The parent is updated and merged inside the loop, so it is merged once per
                    // moved planning; with an empty list the method returns before this point.
                    parentPlanning.setEntityPlanningId("REALGRIDELEMENT"); // HARDCODED
                    entityManager.merge(parentPlanning);
                }

                transaction.commit();
            } catch (Exception e) {
                if (transaction.isActive()) {
                    transaction.rollback();
                }
                // On failure the move is rolled back and the cleanup of old parents below is never
                // reached.
                throw new ConnectorException(connectorContext, e.getMessage(), e);
            }

            // former parents left without children are removed
            List<Planning> listForRemove = new ArrayList<Planning>();
            // Old parents are reloaded after the commit so their child lists reflect the move.
            for (String oldParentPlanningIdentifier : oldParentPlanningIdentifiers) {
                Planning dbPlanning =
                        JPAUtils.getObjectByIdentifier(connectorContext, oldParentPlanningIdentifier, Planning.class);
                // Only a non-null, empty child list qualifies; a parent whose child list is null
                // is kept.
                if (dbPlanning != null && dbPlanning.getListPlanning() != null
                        && dbPlanning.getListPlanning().isEmpty()) {
                    listForRemove.add(dbPlanning);
                }
            }

            // Runs in its own transaction after the move commit, so a failure here cannot undo the
            // move and is only logged.
            removeParentPlanning(connectorContext, listForRemove, true);
        }
        
    }
    
    /**
     * Deletes each listed planning after first deleting its entity references through a native
     * query keyed by the numeric id. Any failure rolls back (when this method owns the
     * transaction) and is rethrown with the identifier of the entry that failed.
     */
    @SuppressWarnings("unchecked")
    private static void removeSubPlanning(final ConnectorContext connectorContext,
            final List<? extends EntityData> listForRemove, boolean transactional) throws ConnectorException {
        if (null != listForRemove && !listForRemove.isEmpty()) {
            long time = System.nanoTime();
            EntityManager entityManager = connectorContext.getEntityManager();
            EntityTransaction transaction = entityManager.getTransaction();
            String identifier = null;
            try {
                
                Query query = entityManager.createNamedQuery("DB_Connector.removePlanning");
                
                // Both queries are created once and reused for every entry, with parameters
                // rebound in each iteration.
                Query queryForRefs = entityManager.createNamedQuery("DB_Connector.removeEntityRefsForPlanningNative");
                
                if (transactional) {
                    transaction.begin();
                }

                for (EntityData entityData : listForRemove) {
                    identifier = getObjectIdentifier(entityData);
                    Planning planning = (Planning) entityData;
                    // References are removed before the planning row itself, using the numeric
                    // database id rather than the string identifier.
                    removeReferencesNative(planning.getId(), queryForRefs);
                    query.setParameter("identifier", identifier);
                    query.setParameter("deleted", 0);
                    int rowchanged = query.executeUpdate();
                    LOGGER.debug("[" + rowchanged + "] row(s) were deleted from MGM_PLANNING");

                }
                
                if (transactional) {
                    transaction.commit();
                }

            } catch (Exception e) {
                if (transactional && transaction.isActive()) {
                    transaction.rollback();
                }
                int errorCode = ErrorCodes.DELETE_PLANNING_ENTITY.getErrorCode();
                ConnectorException ce =
                        ExceptionUtils.newConnectorException(PlanningUtils.class, errorCode, e, new String[] {identifier});
                // Unlike removeParentPlanning, the error reaches the caller, so removePlanning
                // propagates it while removePlanningWithoutParent only prints it.
                throw ce;
            }
            LOGGER.debug("Time of deleting plannings: " + (System.nanoTime() - time));
        }
    }

    /**
     * Binds the planning identifier to the named parameter and runs the delete; executeUpdate
     * needs an active transaction.
     */
    public static void removeReferences(String identifier, Query queryForRefs) {
        queryForRefs.setParameter("identifier", identifier);
        int rowchanged = queryForRefs.executeUpdate();
        LOGGER.debug("[" + rowchanged + "] row(s) were deleted from MGM_ENTITY_PLANNING_REFERENCE");
    }
    
    /**
     * The same numeric id is bound to positional parameters 1 and 2, so the native statement
     * receives it in two places.
     */
    public static void removeReferencesNative(int identifier, Query queryForRefs) {
        queryForRefs.setParameter(1, identifier);
        queryForRefs.setParameter(2, identifier);
        int rowchanged = queryForRefs.executeUpdate();
        LOGGER.debug("[" + rowchanged + "] row(s) were deleted from MGM_ENTITY_PLANNING_REFERENCE");
    }



    /**
     * For a planning returns its own identifier; for a reference returns the identifier of the
     * planning it points to, which must be non-null. Any other type yields an empty string.
     */
    private static String getPlanningIdentifier(EntityData entityData) {

        String identifier = "";
        if (entityData instanceof Planning) {
            Planning planning = (Planning) entityData;
            identifier = planning.getIdentifier();
        } else if (entityData instanceof EntityPlanningReference) {
            EntityPlanningReference reference = (EntityPlanningReference) entityData;
            identifier = reference.getPlanning().getIdentifier();
        }
        return identifier;
    }


    /**
     * Returns the row's own identifier for either a planning or a reference; any other type yields
     * an empty string.
     */
    private static String getObjectIdentifier(EntityData entityData) {

        String identifier = "";
        if (entityData instanceof Planning) {
            Planning planning = (Planning) entityData;
            identifier = planning.getIdentifier();
        } else if (entityData instanceof EntityPlanningReference) {
            EntityPlanningReference reference = (EntityPlanningReference) entityData;
            identifier = reference.getIdentifier();
        }
        return identifier;
    }

    /**
     * Returns the stored references whose identifier does not occur in the in-memory list. A null
     * stored list gives an empty result, and an empty in-memory list marks every stored reference
     * for removal.
     */
    private static <T extends EntityPlanningReference> List<EntityData> prepareListForRemove(
            List<? extends EntityData> listFromDb, List<T> listFromPlanning) {
        List<EntityData> result = new ArrayList<>();
        EntityPlanningReference reference;
        if (null != listFromDb) {
            for (EntityData data : listFromDb) {
                // Each stored entry is cast to the reference base class, so a query returning
                // other entity types would fail here with a ClassCastException.
                reference = (EntityPlanningReference) data;
                if (null != reference && !existsInPlanning(reference, listFromPlanning)) {
                    result.add(data);
                }
            }
        }
        return result;
    }

    /**
     * Linear scan matching by identifier string equality; each in-memory reference must have a
     * non-null identifier. The overall comparison costs stored count times in-memory count.
     */
    private static <T extends EntityPlanningReference> boolean existsInPlanning(EntityPlanningReference reference,
            List<T> listFromPlanning) {
        boolean result = false;
        for (T t : listFromPlanning) {
            if (t.getIdentifier().equals(reference.getIdentifier())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The planning's identifier and document id are written into the shared context before the
     * named query runs, replacing the values left by any earlier call.
     */
    private static List<EntityData> getListOfPlanningReferences(ConnectorContext connectorContext, Planning planning, String query,
            Class<? extends EntityData> clazz) throws ConnectorException {

        List<EntityData> result = null;
        
        connectorContext.put("identifier", planning.getIdentifier());
        connectorContext.put("documentID", planning.getDocumentId());     
       
        // The named query passed in selects which reference type is loaded, while clazz gives the
        // result type.
        result = JPAUtils.queryEntityData(connectorContext, query, clazz);

        return result;
    }



}
