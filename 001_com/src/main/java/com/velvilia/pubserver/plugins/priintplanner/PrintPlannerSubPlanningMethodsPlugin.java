/*
 * Adds a child planning for a given bucket under each planning passed in. The child goes at the
 * front of that planning's subplanning list, and the list is then renumbered. createSubPlannings
 * reads the bucket and data provider from the parameter map and then calls createSubPlanning once
 * per planning. When no child for that bucket exists yet, createSubPlanning builds one with
 * createPlaningRecord and links it to the parent with createBucketPlanningReference. When one
 * already exists, it only moves that child to the front. The records take their audit user from
 * the session login, and their template id is either parsed from the bucket or looked up by
 * template name.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.interfaces.TemplatesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Template;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Planning;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Plugin exposing createSubPlannings as a generic method; the parent plannings are changed in
 * place.
 */
@Stateless(mappedName = PrintPlannerSubPlanningMethodsPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class PrintPlannerSubPlanningMethodsPlugin extends PluginControlDefault {

    /**
     * Mapped name for EJB deployment.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerSubPlanningMethodsPlugin";

    private static final String BUCKET ="bucket";

    private static final String DATAPROVIDER = "dataprovider";

    /**
     * Injected library whose session manager supplies the login used as creator and updater of new
     * records.
     */
    @EJB
    VelviliaPlannerPluginLibraryControl pluginsLibrary;

    /**
     * Locator from which the templates service is fetched for name-based template lookups.
     */
    private PlannerAPIServiceLocator.ServiceLocatorEnum plannerAPIserviceLocaltor = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE;

    @PubServerMethod(label = "createSubPlanning", type = PluginMethod.MethodType.GENERIC, description = "method for creating subplannings")
    public List<Planning> createSubPlannings(
            final List<Planning> plannings,
            final Map<String,Object> params) throws PubServerException {


        // Without a bucket in the parameters the plannings come back untouched, so this method is
        // a no-op unless a bucket is supplied.
        if(params == null || params.isEmpty() || params.get(BUCKET) == null) {
            return plannings;
        } else {
            if(!(params.get("bucket") instanceof Bucket)) {
                throw new VelviliaPlannerPluginException("BUCKET param is not a bucket ", null);
            }
        }
        Bucket bucket = (Bucket)params.get(BUCKET);
        // When no data provider is given, the plugin's own mapped name is recorded on new bucket
        // references.
        String dataproviderId = params.get(DATAPROVIDER) == null
                ? MAPPED_NAME : (String)params.get(DATAPROVIDER);


        if(bucket != null) {
            // Each planning receives its own new child record, so two parents never share a child
            // instance.
            for(Planning planning : plannings) {
                createSubPlanning(planning, bucket, dataproviderId);
            }
        } else {
            throw new VelviliaPlannerPluginException("Adding subplanning without bucket is not supported",null );
        }

        return plannings;
    }

    /**
     * Adds a subplanning for the bucket to the planning, or moves an existing
     * one for that bucket to the front, and renumbers the subplannings.
     *
     * @param planning parent planning
     * @param bucket bucket of the subplanning
     * @param dataproviderId data provider of the bucket reference
     * @return the parent planning
     */
    private Planning createSubPlanning(
            final Planning planning,
            final Bucket bucket,
            final String dataproviderId) {

        String documentId = planning.getDocumentId();

        List<Planning> subPlannings = planning.getListPlanning();
        if(subPlannings == null) {
            subPlannings = new LinkedList<Planning>();
        }

        List<Planning> newSubPlannings = new LinkedList<>();

        // Finds the first child whose bucket id equals the bucket's identifier; existing children
        // must carry a non-null bucket id because equals is called on it.
        boolean exists = false;
        int existingIndex = -1;
        Planning existingPlanning = null;
        for(int i = 0 ; i < subPlannings.size(); i++) {
            Planning p = subPlannings.get(i);
            if(p.getBucketId().equals(bucket.getIdentifier())) {
                exists = true;
                existingIndex = i;
                existingPlanning = p;
                break;
            }
        }

        if(!exists) {
            Context context = new Context();

            Planning newSubPlanning = createPlaningRecord(documentId, bucket,
                    planning.getEntityModelId(), 0, context);

            // The reference is built after the record because it copies the child's creator and
            // timestamps; it is appended to the parent's bucket list, which must be non-null.
            createBucketPlanningReference(planning, newSubPlanning, 0, bucket, dataproviderId);

            newSubPlanning.setParentPlanning(planning);
            newSubPlannings.add(newSubPlanning);
        } else {
            // An existing child is moved, not duplicated, and gets no new bucket reference.
            subPlannings.remove(existingIndex);
            newSubPlannings.add(existingPlanning);
        }

        newSubPlannings.addAll(subPlannings);

        // Renumbers from zero, e.g. children [A, B, C] with B matching become [B, A, C] with
        // sequences 0, 1, 2; a new child N gives [N, A, B, C] with A to C shifted to 1 to 3.
        int seq = 0;
        for(Planning p : newSubPlannings) {
            p.setSequence(seq++);
        }

        planning.setListPlanning(newSubPlannings);
        return planning;
    }


	private void createBucketPlanningReference(
            final Planning parentPlanning,
            final Planning planning,
            final int seq,
            final Bucket subBucket,
            final String dataproviderId) {

		BucketPlanningReference bucketPlanningReference = new BucketPlanningReference();
		// Links parent and child both by identifiers and by object references, and a fresh UUID
		// gives each reference its own unique identifier.
		bucketPlanningReference.setIdentifier(subBucket.getIdentifier());
		bucketPlanningReference.setActive(1);
		bucketPlanningReference.setEntityIdentifier(subBucket.getEntityBucketId());
		bucketPlanningReference.setCreatedBy(planning.getCreatedBy());
		bucketPlanningReference.setCreatedOn(planning.getCreatedOn());
		bucketPlanningReference.setUpdatedBy(planning.getUpdatedBy());
		bucketPlanningReference.setUpdatedOn(planning.getUpdatedOn());		
		bucketPlanningReference.setUniqueIdentifier(UUID.randomUUID().toString());		
		bucketPlanningReference.setPlanningIdentifier(parentPlanning.getIdentifier());
		bucketPlanningReference.setSequence(seq);
		bucketPlanningReference.setDataProvider(dataproviderId);

        bucketPlanningReference.setPlanning(parentPlanning);		
		bucketPlanningReference.setRefPlanning(planning);
		
		parentPlanning.getBucketList().add(bucketPlanningReference);
	}

	private Planning createPlaningRecord(final String documentId,
                                                          final Bucket bucket,
                                                          final String entityModelIdentifier,
                                                          final int seq,
                                                          final Context context) {

        Planning planningRow = new Planning();
		planningRow.setDeleted(0);
		planningRow.setDocumentId(documentId);
		planningRow.setEntityPlanningId("PLANNING");
		// Every new record gets a fresh random UUID as identifier, independent of the bucket.
		String uid = UUID.randomUUID().toString();
		planningRow.setIdentifier(uid);
        planningRow.setEntityModelId(entityModelIdentifier);
        planningRow.setContext(context);
		planningRow.setBucketId(bucket.getIdentifier());
        planningRow.setLabel(bucket.getLabel());
		planningRow.setEntityBucketId(bucket.getEntityBucketId());
        // Starts with an empty bucket list so later references can be appended to it.
        planningRow.setBucketList(new ArrayList<>());

        Object o = null;
        try {
            // An invalid session is ignored and falls through to the "unknown" user below.
            o = pluginsLibrary.getSessionManager().getSessionAttribute(getSessionId(), "session::login");
        } catch (InvalidSessionException e) {
            //do nothing
        }
        if (o != null) {
            // Only the first "unknown: " prefix is removed from the stored login before it is used
            // for both audit fields.
            String login = ((String) o).replaceFirst("unknown: ", "");
            planningRow.setCreatedBy(login);
            planningRow.setUpdatedBy(login);
        } else {
            planningRow.setCreatedBy("unknown");
            planningRow.setUpdatedBy("unknown");
        }
		// One Date instance is used for created and updated, so both timestamps are identical on
		// creation.
		Date updatedOn = new Date();
        planningRow.setUpdatedOn(updatedOn);
        planningRow.setCreatedOn(updatedOn);
        planningRow.setSequence(seq);

        planningRow.setPrintTemplateId(getTemplateId(bucket));

		return planningRow;

	}

    private int getTemplateId(
            final Bucket bucket) {
        try {
            // A numeric template such as "12" is used directly; any other value, null included,
            // raises NumberFormatException and falls back to the name lookup.
            return Integer.parseInt(bucket.getTemplate());
        } catch(NumberFormatException e) {
            return getTemplateIdByName(bucket.getTemplate());
        }
    }

    private int getTemplateIdByName(
            final String templateName) {
        try {
            TemplatesServiceLocal templatesService = plannerAPIserviceLocaltor.getTemplatesService();
            List<Template> templates = templatesService
                    .getTemplates("", "0");
            if(templates.isEmpty()) {
                return 0;
            }
            for(Template t : templates) {
                // Returns the id of the first template whose name matches exactly; no match, an
                // empty list or any exception gives 0.
                if(t.getName().equals(templateName)) {
                    return t.getId();
                }
            }
            return 0;
        } catch (Exception e1) {
            return 0;
        }

    }
}
