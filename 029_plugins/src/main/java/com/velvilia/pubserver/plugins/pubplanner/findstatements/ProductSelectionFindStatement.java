/*
 * Stateless plugin bean with three search methods, each tied to the document id carried in the
 * Context and each returning an empty list when that id is null or empty. findProducts reads the
 * product selection records of the document through CometDataLocal from the service locator. It
 * splits each record's string id at '#' to get a bucket identifier and an entity id, resolves that
 * bucket through the EntityManager plugin and stamps it with the selection's template id. The two
 * planning methods read the document's plannings from the EntityManager. findPlannedProducts maps
 * them through ProductDataMapping, while findPlannedProductsWithParentPlanning builds each Product
 * field by field. Exceptions in the main work are rethrown as CometException.
 */
package com.velvilia.pubserver.plugins.pubplanner.findstatements;

import com.velvilia.pubserver.comet.bridge.datamapping.CometIdBuilderFactory;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMapping;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMappingUtils;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.SessionTracer;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Find Statement for PubPlanner the data is picked from the standard
 * PrintStudio selection (ProductSelection, not cow selection).
 */
@Stateless(mappedName = ProductSelectionFindStatement.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class ProductSelectionFindStatement extends PluginControlDefault {
    public static final String MAPPED_NAME =
            "com.velvilia.pubserver.plugins.pubplanner.findstatements.ProductSelectionFindStatement";

    private static final Logger LOG = LoggerFactory.getLogger(ProductSelectionFindStatement.class);

    private final static String UNABLE_TO_FIND_BUCKETS = "Unable to find buckets by name, reason: ";

    SessionTracer tracer = new SessionTracer(ProductSelectionFindStatement.class.getSimpleName());

    /**
     * Singleton enum instance shared by every bean instance; it supplies the CometDataLocal
     * service used by getPlanningProductSelection.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Looks the EntityManager plugin up by name for the current session on every call rather than
     * caching it.
     */
    private EntityManagerLocal getEntityManager() {
        String sessionId = PluginControlDefault.getSessionId();
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }

    @PubServerMethod(type = PluginMethod.MethodType.FIND_STATEMENT, label = "Find selected products",
            description = "Find all products selected to given Document")
    public List<Bucket> findProducts(@PubServerMethodParameter(name = "modelId", defaultValue = "<Model.Id>") String modelId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>") Context context)
            throws CometException {

        List<Bucket> result = new ArrayList<Bucket>();
        // This read happens before the try, so a failure here is not turned into a CometException.
        String documentID = context.getDocumentId();
        String sessionID = PluginControlDefault.getSessionId();

        // A missing document id is logged and answered with an empty list rather than an
        // exception.
        if (documentID == null || documentID.isEmpty()) {
            LOG.error("DocumentId is empty!");
            return result;
        }

        try {
            CometProductSelection[] recordIDs = getPlanningProductSelection(sessionID, documentID);

            // Null covers the case where no CometDataLocal is available, and an empty array means
            // the document has no selected products.
            if (recordIDs == null || recordIDs.length <= 0) {
                return result;
            }

            EntityManagerLocal em = getEntityManager();
            for (CometProductSelection productSelection : recordIDs) {
                // Both ids come from the same '#'-separated record id: for "123#x#456" the bucket
                // identifier is "123" and the entity id is "456".
                String bucketId = getBucketIdentifierFromStringId(productSelection.getRecordStringid());
                String entityId = getBucketEnitityIdFromStringId(productSelection.getRecordStringid());

                // This inner catch only takes EntityManagerException, so a failed lookup skips
                // just that record and the loop goes on; any other exception reaches the outer
                // catch and ends the whole call.
                try {
                    List<Bucket> buckets = em.getEntityBucketsByIdentifier(sessionID, modelId, bucketId, entityId, context, "");
                    // When several buckets match, only the first is used.
                    if (!buckets.isEmpty()) {
                        Bucket bucket = buckets.get(0);
                        LOG.info("Add bucket {}, parent={}, parent id={}", bucket.getEntityBucketId(), bucket.getParentBucket(),
                                bucket.getParentBucketId());
                        // The selection's template id is stored as text on the bucket through
                        // string concatenation.
                        bucket.setTemplate(productSelection.getTemplateId() + "");
                        result.add(bucket);
                    }
                } catch (EntityManagerException e) {
                    LOG.error("Error in StandardProductSelection: {}", e.getMessage(), e);
                }
            }

        } catch (Exception e) {
            throw new CometException(this, UNABLE_TO_FIND_BUCKETS + e.getMessage(), e);
        }
        return result;
    }

    @PubServerMethod(type = PluginMethod.MethodType.FIND_STATEMENT, label = "Find planned products",
            description = "Find all products planeed to given Document in Planning & Briefing")
    public List<Product> findPlannedProducts(@PubServerMethodParameter(name = "modelId", defaultValue = "<Model.Id>") String modelId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>") Context context) throws CometException {
        String sessionId = PluginControlDefault.getSessionId();
        if (context.getDocumentId() == null || context.getDocumentId().isEmpty()) {
            LOG.error("DocumentId is empty!");
            return new ArrayList<Product>();
        }
        try {
            EntityManagerLocal em = getEntityManager();
            // Both empty string filters are passed as is, unlike the "PLANNING" argument in the
            // next method.
            List<Planning> plannings = em.getEntityPlanningsOfDocument(sessionId, modelId, "", "", context, "");
            ProductDataMapping mapping = ProductDataMappingUtils.getProductDataMapping();
            // The entity model for modelId is looked up for this mapping, and ids are built by the
            // bucket id strategy from CometIdBuilderFactory.
            return mapping.entitiesToProducts(plannings, null, ProductDataMappingUtils.getEntityModel(modelId), context,
                    CometIdBuilderFactory.useBucketId());

        } catch (Exception e) {
            throw new CometException(this, UNABLE_TO_FIND_BUCKETS + e.getMessage(), e);
        }
    }

    @PubServerMethod(type = PluginMethod.MethodType.FIND_STATEMENT, label = "Find planned buckets with planning record as parent",
            description = "Find planned buckets with planning record as parent to given document in Planning & Briefing ")
    public List<Product> findPlannedProductsWithParentPlanning(
            @PubServerMethodParameter(name = "modelId", defaultValue = "<Model.Id>") String modelId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>") Context context) throws CometException {
        List<Product> result = new ArrayList<Product>();
        String sessionId = PluginControlDefault.getSessionId();
        String documentId = context.getDocumentId();
        if (documentId == null || documentId.isEmpty()) {
            LOG.error("DocumentId is empty!");
            return result;
        }

        try {
            EntityManagerLocal em = getEntityManager();
            List<Planning> plannings = em.getEntityPlanningsOfDocument(sessionId, modelId, "PLANNING", "", context, "");

            // A null planning list produces an empty result.
            if (plannings != null) {
                EntityModel entityModel = ProductDataMappingUtils.getEntityModel(modelId);

                for (Planning planning : plannings) {
                    // The Bucket is built locally from the planning's fields, without a lookup,
                    // and is used only to derive the string id.
                    Bucket bucket = new Bucket(planning.getBucketId(), planning.getLabel(), planning.getEntityBucketId(), context);
                    Entity entityBucket = entityModel.getEntity(planning.getEntityBucketId());
                    String stringId = MappingUtils.createBucketIdWithPlanningParent(bucket, planning);
                    Product product = new Product();
                    // Every product gets the same numeric id 1, so products are told apart only by
                    // the string id set below.
                    product.setId(1);
                    product.setStringId(stringId);
                    product.setColumn1(planning.getLabel());
                    product.setColumn2(planning.getEntityBucketId());
                    product.setPageItemId(planning.getPrintTemplateId());
                    // The page template id is converted through TypeCastUtils.intValue before it
                    // is stored.
                    product.setPageTemplateId(TypeCastUtils.intValue(planning.getPageTemplateId()));
                    product.setIconUrl(ProductDataMappingUtils.getIconUrl(entityBucket));

                    result.add(product);
                }
            }
        } catch (Exception e) {
            // Unlike the other methods, the message carries no reason prefix, only the original
            // exception's message.
            throw new CometException(this, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Returns null when the service locator provides no CometDataLocal, which findProducts treats
     * the same as an empty selection.
     */
    private CometProductSelection[] getPlanningProductSelection(String sessionId, String documentID) throws ServerException {
        CometProductSelection[] result = null;
        final CometDataLocal cometDataLocal = serviceLocator.getCometDataLocal();
        if (null != cometDataLocal) {
            result = cometDataLocal.getCometProductSelection(sessionId,"", null, null,"","",documentID,"","0");
        }
        return result;
    }

    private static final String getBucketIdentifierFromStringId(final String recordStringId) {
        try {
            // split drops trailing empty strings, so "abc" yields ["abc"], while an input made
            // only of '#' characters, such as "##", yields an empty array.
            String tokens[] = recordStringId.split("#");
            if (tokens.length <= 0) {
                return null;
            }
            // With no '#' in the input, the whole string is returned as the bucket identifier.
            return tokens[0];
        } catch (final Exception e) {
            // Any failure, including a null input, is logged here and the method falls through to
            // return null.
            LOG.error("Error in StandardProductSelection.getBucketIdentifierFromStringId(" + recordStringId + "): {}", e.getMessage(),
                    e);
        }
        return null;
    }
    
    private static final String getBucketEnitityIdFromStringId(final String recordStringId) {
        try {
            String tokens[] = recordStringId.split("#");
            if (tokens.length <= 0) {
                return null;
            }
            // At least three tokens are needed. For "a#b" the index is out of range, and the catch
            // below logs that and returns null.
            return tokens[2];
        } catch (final Exception e) {
            LOG.error("Error in StandardProductSelection.getBucketEnitityIdFromStringId(" + recordStringId + "): {}", e.getMessage(),
                    e);
        }
        return null;
    }

}
