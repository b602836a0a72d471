/*
 * Exports part of a publication tree as a PIM structure. A workflow job calls exec with its
 * parameters, and the publications whose type label equals the requested type are gathered into a
 * flat list of PromotionItems; each item points at its nearest matching ancestor, and the
 * top-level publication itself gets parent "0". The list is then written as StructureGroup buckets
 * beneath a newly stored Structure bucket. Publication data is read through CometDataLocal, looked
 * up by JNDI on each call, and buckets are written through the EntityManager plugin. Two further
 * plugin methods supply the GUI parameter fields and the translated label.
 */
package com.velvilia.pubserver.plugins.pubplanner.promotion;

import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugins.pubplanner.PubPlannerPluginsLib;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exports the promotion publication tree as a structure into the PIM
 *
 */
@Stateless(mappedName = "ExportPromotion")
@LocalBean
@PubServerPlugin(description = "Document names plugin")
public class ExportPromotion extends PluginControlDefault {

    /**
     * Injected library that supplies the plugin manager, which getEntityManager uses to reach the
     * EntityManager plugin.
     */
    @EJB
    private PubPlannerPluginsLib pubPlannerPluginsLib;

    /**
     * Service locator enum object used for access to services
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Plugin labels keyed by language code, filled once in the static block and read by
     * getMethodName.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();

    /**
     * Used only for the debug dump of job parameters, in which the session id is masked.
     */
    private Logger logger = LoggerFactory.getLogger(ExportPromotion.class);

    /**
     * Keys of the job parameters
     */
    private static final String STRUCTURE = "STRUCTURE";
    /**
     * Job parameter key for the publication type label that decides which publications are
     * collected; it is also the key of the optional GUI field.
     */
    private static final String PUBLICATIONTYPE = "PUBLICATIONTYPE";
    /**
     * Session id key; its value is passed to every data and entity call and is masked when
     * parameters are logged.
     */
    private static final String SESSIONID = "SESSIONID";
    /**
     * Key under which the job passes the id of the selected publication, the starting point of the
     * tree walk.
     */
    private static final String PUBLICATIONID = "<DOCUMENT_ID>";

    static {
        // Both entries hold the same label; a language not listed here falls back to the "en"
        // entry.
        nameTranslations.put("de", "Export Promotion");
        nameTranslations.put("en", "Export Promotion");
    }

    /**
     * Plugin method called to do a gui parameters
     *
     * @param params Map of parameters
     * @return method parameters
     */
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(
            @PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        List<GuiParameter> result = new ArrayList<>();
        // Mandatory field for the name of the Structure bucket; the German text is the default
        // label and the English text a translation.
        GuiParameter pdfPath = GuiParameter.getTextField("Struktur Name", STRUCTURE, "");
        pdfPath.getTranslations().put("en", "Structure Name");
        pdfPath.setMandatory(true);
        // A value entered earlier is put back into the field; a key present with a null value
        // yields an empty string, while a missing key leaves the empty default.
        if (params.containsKey(STRUCTURE)) {
            pdfPath.setValue(params.get(STRUCTURE) != null ? params.get(STRUCTURE).toString() : "");
        }
        result.add(pdfPath);
        GuiParameter pdfSuffix = GuiParameter.getTextField("Publikation Typ", PUBLICATIONTYPE, "");
        pdfSuffix.getTranslations().put("en", "Publication Type");
        // Optional in the GUI, though the export compares each publication type label with this
        // value to decide what is collected.
        pdfSuffix.setMandatory(false);
        if (params.containsKey(PUBLICATIONTYPE)) {
            pdfSuffix.setValue(params.get(PUBLICATIONTYPE) != null ? params.get(PUBLICATIONTYPE).toString() : "");
        }
        result.add(pdfSuffix);
        return result;
    }

    /**
     * Plugin method called to do a method translation
     *
     * @param lang requested language of translation
     * @return translated method name
     */
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // A null or unknown language is not in the map, so the English label is returned.
        if (nameTranslations.containsKey(lang)) {
            return nameTranslations.get(lang);
        }
        return nameTranslations.get("en");
    }

    @PubServerMethod(label = "ExportPromotion-exec", type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "plugin method called to obtain automatically a new name of document")
    public void exec(
            @PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
            throws ServerException {

        // The job's parameter map is passed through unchanged; exportPromotion reads the keys it
        // needs from it.
        exportPromotion(parameters);

    }

    /**
     * Runs the export in a fixed order: collect the matching publications, print them as a tree,
     * store the root Structure bucket, then store the StructureGroup buckets. The groups reference
     * the structure by name through their StructureProxy metadata.
     */
    private void exportPromotion(
            final Map<String, Object> parameters)
            throws ServerException {

        /**
         * Log the job parameters
         */
        if (parameters != null) {
            // Every parameter is logged at debug level, except that the session id value is
            // replaced by asterisks.
            for (String key : parameters.keySet()) {
                logger.debug("##**## ExportPromotion: Parameter: " + key + " -> "
                        + (SESSIONID.equals(key) ? "***" : parameters.get(key)));
            }
        }

        // Values are cast to String, so a non-String value under any of these keys throws
        // ClassCastException; a missing key gives null.
        String structureName = (String) parameters.get(STRUCTURE);
        String publicationType = (String) parameters.get(PUBLICATIONTYPE);
        String sessionId = (String) parameters.get(SESSIONID);
        String publicationId = (String) parameters.get(PUBLICATIONID);

        ArrayList<BusinessRule> rulesToExecute = new ArrayList<BusinessRule>();
        BusinessRule rule = new BusinessRule();
        rule.setNeedsCometGroups(false);
        rule.setNeedsElements(false);
        rule.setNeedsParameters(false);
        rule.setNeedsPlaceholders(false);
        rule.setNeedsProductsSelection(false);
        rule.setNeedsSpreads(false);
        rule.setNeedsPlanning(false);
        rulesToExecute.add(rule);

        // Top-level items carry parent id "0", so the walks in showPromItems and storePromItems
        // start from "0"; an empty pimParent means the first groups get no parent bucket.
        int level = 0;
        String parent = "0";
        String pimParent = "";

        List<PromotionItem> promItems = new ArrayList<PromotionItem>();

        // The list is flat, and hierarchy is expressed only through each item's parent id.
        promItems = getExportPromItems(sessionId, publicationId, publicationType);

        // Debug output only; the list is not changed.
        showPromItems(promItems, parent, level);

        /**
         * Prepare the context of the buckets
         */
        Context context = new Context();
        // This single context, with language "eng", is shared by the Structure bucket and all
        // StructureGroup buckets.
        context.setLanguage("eng");
        /**
         * Prepare Root Structure Bucket
         */
        List<Bucket> buckets = setStructureBucketLang(context, structureName);
        System.out.println("##**## setStructureBucketLang: " + buckets);
        /**
         * Store buckets into database via entity manager
         */
        storeBuckets(sessionId, "", buckets);

        /**
         * Store the structure in PIM
         */
        storePromItems(promItems, parent, pimParent, context, structureName, sessionId);

    }

    /**
     * Chooses the walk direction from where the selected publication sits. If it is the root of
     * its tree, its descendants are scanned downward. Otherwise the selected publication must
     * itself have the requested type, and then it and its ancestors are collected upward. If its
     * type differs, the returned list is empty.
     */
    private List<PromotionItem> getExportPromItems(String sessionId, String publicationId, String validPubType) {

        /**
         * List of all Publications which are already in the selection list
         */
        List<PromotionItem> promItems = new ArrayList<PromotionItem>();

        String result = "";
        CometDataLocal cometDataLocal = getCometDataLocal();

        try {

            /**
             * Get RootPublication
             */
            String rootId = cometDataLocal.getRootPublicationForPublication(sessionId, publicationId);

            /**
             * Check if the selected publication is the root publication
             */
            if (rootId.equals(publicationId)) {
                System.out.println(">>>>>>>>>>> ParsePromTree");
                /**
                 * Parse the tree starting with the root and find the valid publications
                 */
                parsePromTree(sessionId, publicationId, validPubType, promItems);

            } else {
                // Only the first entry returned for the id is used, both for the publication and
                // for its type.
                PucPublication pubs[] = cometDataLocal.getPucPublications(sessionId, publicationId, "", "", "", "");
                PucPublicationtype pts[] = cometDataLocal.getPucPublicationTypes(sessionId, pubs[0].getPublicationtypeId(), "", "");
                if (validPubType.equals(pts[0].getLabel())) {
                    System.out.println(">>>>>>>>>>> ParsePromTreeReverse");
                    System.out.println("Name: " + pubs[0].getLabel());
                    System.out.println("Type: " + pts[0].getLabel());
                    System.out.println("ID: " + pubs[0].getId());
                    parsePromTreeReverse(sessionId, publicationId, validPubType, promItems);
                }
            }

            return promItems;

        } catch (ServerException ex) {
            ex.printStackTrace();
        }
        // Reached only when a ServerException is caught, so callers get null rather than an empty
        // list.
        return null;
    }


    /**
     * Walks upward from publicationId one parent at a time. A publication below the top level is
     * added only when its type label equals validPubType, with its nearest matching ancestor as
     * parent, and the walk then recurses on its parent. The top-level publication, whose parent id
     * is "0", is added with parent "0" whatever its type, and this ends the recursion. Items are
     * appended child first, which does not matter because later steps match items by parent id.
     */
    private void parsePromTreeReverse(String sessionId, String publicationId, String validPubType, List<PromotionItem> promItems) {
        try {
            CometDataLocal cometDataLocal = getCometDataLocal();
            if (null != cometDataLocal) {
                PucPublication pubs[] = cometDataLocal.getPucPublications(sessionId, publicationId, "", "", "", "");
                PucPublication pub = null;

                if (pubs != null) {
                    // The first entry is taken as the publication for this id; its
                    // getPublicationId() is the parent publication.
                    pub = pubs[0];

                    /**
                     * Check if the parent publication is the root publication (id = "0")
                     */
                    if (!pub.getPublicationId().getId().equals("0")) {
                        /**
                         * Get the publication type
                         */
                        PucPublicationtype pts[] = cometDataLocal.getPucPublicationTypes(sessionId, pub.getPublicationtypeId(), "", "");
                        System.out.println("Name: " + pub.getLabel());
                        System.out.println("Type: " + pts[0].getLabel());
                        System.out.println("ID: " + pubs[0].getId());
                        /**
                         * Add the publication if type is valid (publicationtype of layout)
                         */
                        if (pts[0].getLabel().equals(validPubType)) {
                            PucPublication validparent = null;
                            // Walks upward from this publication to the nearest ancestor whose
                            // type label equals validPubType. If no such ancestor exists, the
                            // top-level publication (whose parent id is "0") is used. If the
                            // lookup fails, the result is null and the publication is skipped.
                            validparent = findValidParent(sessionId, pub.getId(), validPubType, validparent);
                            if (validparent != null) {
                                // The item id is the publication being visited and its parent is
                                // the matching ancestor's id, so intermediate publications of
                                // other types drop out of the exported tree.
                                PromotionItem pRootItem = new PromotionItem(publicationId, validparent.getId(), pts[0].getLabel(), pub.getLabel());
                                promItems.add(pRootItem);
                            } else {
                                System.out.println("No valid parent: " + pub.getLabel());
                            }
                        } else {
                            System.out.println("SKIP: " + pub.getLabel());
                        }
                        /**
                         * Parse the parent publications
                         */
                        parsePromTreeReverse(sessionId, pub.getPublicationId().getId(), validPubType, promItems);

                    } else {
                        /**
                         * Get the publication type
                         */
                        PucPublicationtype pts[] = cometDataLocal.getPucPublicationTypes(sessionId, pub.getPublicationtypeId(), "", "");
                        System.out.println("Name: " + pub.getLabel());
                        System.out.println("Type: " + pts[0].getLabel());
                        System.out.println("ID: " + pubs[0].getId());

                        /**
                         * Add the publication as position "0" (the root of all processed publications)
                         */
                        PromotionItem pRootItem = new PromotionItem(publicationId, "0", pts[0].getLabel(), pub.getLabel());
                        // This item has parent "0", which is where showPromItems and
                        // storePromItems begin.
                        promItems.add(pRootItem);
                    }
                }
            } else {
                System.out.println("CometDataLocal NULL");
            }
        }
        catch (Exception e) {
            // Any failure ends this step; each recursive call catches its own exceptions, so items
            // added before the failure stay in the list.
            e.printStackTrace();
        }
    }


    /**
     * Walks downward from publicationId. A top-level start publication is added with parent "0".
     * Then each child is checked and, if its type label equals validPubType, added with its
     * nearest matching ancestor as parent, and each child is descended into whatever its type.
     * Example: top-level R, child A of another type, and grandchild B and great-grandchild C of
     * the valid type give R under "0", B under R with A skipped, and C under B.
     */
    private void parsePromTree(String sessionId, String publicationId, String validPubType, List<PromotionItem> promItems) {
        System.out.println("ID : " + publicationId);
        try {
            CometDataLocal cometDataLocal = getCometDataLocal();
            if (null != cometDataLocal) {
                /**
                 * Get the publications
                 */
                PucPublication pubs[] = cometDataLocal.getPucPublications(sessionId, publicationId, "", "", "", "");

                if (pubs != null) {

                    // Recursive calls pass child publications, whose parent id is not "0", so only
                    // a top-level start publication is added here.
                    if (pubs[0].getPublicationId().getId().equals("0")) {
                        /**
                         * Get the type of the publication
                         */
                        PucPublicationtype pts[] = cometDataLocal.getPucPublicationTypes(sessionId, pubs[0].getPublicationtypeId(), "", "");
                        System.out.println("Name: " + pubs[0].getLabel());
                        System.out.println("Type: " + pts[0].getLabel());

                        /**
                         * Add the publication as position "0" (the root of all processed publications)
                         */
                        PromotionItem pRootItem = new PromotionItem(publicationId, "0", pts[0].getLabel(), pubs[0].getLabel());
                        promItems.add(pRootItem);
                    }

                    /**
                     * Get the subpublications of the current publication
                     */
                    PucPublication subpubs[] = cometDataLocal.getPucPublications(sessionId, "", "", publicationId, "", "");
                    // Here publicationId is passed as the fourth argument rather than the first,
                    // and each result is handled as a child of publicationId; a null result skips
                    // the loop.
                    if (subpubs != null) {
                        for (PucPublication pub : subpubs) {
                            /**
                             * Get the type of the publication
                             */
                            PucPublicationtype subpts[] = cometDataLocal.getPucPublicationTypes(sessionId, pub.getPublicationtypeId(), "", "");
                            System.out.println("Name: " + pub.getLabel());
                            System.out.println("Type: " + subpts[0].getLabel());
                            System.out.println("Main: " + pub.getPublicationId().getId());

                            /**
                             * Add the publication if type is valid (publicationtype of layout)
                             */
                            if (subpts[0].getLabel().equals(validPubType)) {
                                System.out.println(">>>>>>>>>>>>>>>> Valid: " + pub.getLabel());
                                PucPublication validparent = null;
                                // Finds the nearest ancestor of the child that has the valid type,
                                // or else the top-level publication; validparent only seeds the
                                // result and starts as null.
                                validparent = findValidParent(sessionId, pub.getId(), validPubType, validparent);

                                System.out.println(">> " + publicationId + " : " + validparent + " : " + subpts[0] + " : " + pub);

                                /**
                                 * Add the publication
                                 */
                                if (validparent != null) {
                                    PromotionItem pItem = new PromotionItem(pub.getId(), validparent.getId(), subpts[0].getLabel(), pub.getLabel());
                                    promItems.add(pItem);
                                } else {
                                    System.out.println("No valid parent: " + pub.getLabel());
                                }
                            }
                            /**
                             * Parse the subpublications
                             */
                            parsePromTree(sessionId, pub.getId(), validPubType, promItems);
                        }
                    }
                }
                else
                    System.out.println("Pubs NULL");
            }
            else
                System.out.println("CometDataLocal NULL");
        }
        catch (Exception e) {
            // A failure inside one child's subtree is caught by that recursive call, so the loop
            // here goes on with the next child.
            e.printStackTrace();
        }
    }


    /**
     * Returns the nearest proper ancestor of publicationId whose type label equals validPubType,
     * stopping at the top-level publication, which is returned whatever its type. Each step looks
     * up the publication, takes its parent and, unless that parent is top-level, checks the
     * parent's type, recursing from the parent on a mismatch. Example: for B under A under
     * top-level R, with only B of the valid type, A fails the check, the call recurses from A, and
     * R is returned.
     */
    private PucPublication findValidParent(String sessionId, String publicationId, String validPubType, PucPublication parent) {
        try {
            CometDataLocal cometDataLocal = getCometDataLocal();
            if (null != cometDataLocal) {
                PucPublication pubs[] = cometDataLocal.getPucPublications(sessionId, publicationId, "", "", "", "");
                PucPublication pub = null;
                if (pubs != null) {
                    // pub is the parent of the looked-up publication, not the publication itself;
                    // pub's own parent decides whether pub is top-level.
                    pub = pubs[0].getPublicationId();

                    /**
                     * Check if the parent publication is the root publication (id = "0")
                     */
                    if (!pub.getPublicationId().getId().equals("0")) {
                        /**
                         * Get the publication type
                         */
                        PucPublicationtype pts[] = cometDataLocal.getPucPublicationTypes(sessionId, pub.getPublicationtypeId(), "", "");

                        /**
                         * Check if the parent publication is valid (publication type of layout)
                         */
                        if (pts[0].getLabel().equals(validPubType)) {
                            System.out.println(">>>>>>>>>>>>>>>> Valid Parent Found: " + pub.getLabel());
                            parent = pub;
                        } else {
                            // The type did not match, so the search continues from this parent and
                            // its result replaces parent.
                            parent = findValidParent(sessionId, pub.getId(), validPubType, parent);
                        }
                    }
                    else {
                        /**
                         * Is root publication - use this as parent
                         */
                        System.out.println(">>>>>>>>>>>>>>>> Valid Parent Found: " + pub.getLabel());
                        parent = pub;
                    }
                }
            }
            // The passed-in parent comes back unchanged when no CometDataLocal is found or the
            // lookup returns null.
            return parent;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. The callers then skip the publication.
        return null;
    }


    /**
     * Builds the single Structure bucket that names the export target, storing the label both as
     * the bucket label and as StructureLang.Name metadata; the list holds one bucket.
     */
    private static List<Bucket> setStructureBucketLang(Context context, String lable) {

        List<Bucket> buckets = new ArrayList<>();

        Bucket bucket = new Bucket();
        bucket.setEntityIdentifier("Structure");
        bucket.setLabel(lable);
        bucket.setContext(context);

        KeyValue metaData = new KeyValue();
        metaData.setKey("StructureLang.Name");
        metaData.setValue(lable);
        metaData.setDataType("field");
        bucket.getMetaData().add(metaData);

        buckets.add(bucket);

        return buckets;
    }

    /**
     * Builds one StructureGroup bucket. A parent id of "0" becomes "", so the group is stored
     * without a parent bucket; in storePromItems any other value is an identifier returned by an
     * earlier store. The StructureProxy metadata links the group to the structure by its name.
     */
    private static List<Bucket> setStructureGroupBucket(Context context, String name, String nameLang, String parentId, String structure) {

        List<Bucket> buckets = new ArrayList<>();

        /*
         * Setting new structure group with mandatory fields
         */
        if (parentId.equals("0"))
            parentId = "";

        Bucket bucket = new Bucket();
        bucket.setEntityIdentifier("StructureGroup");
        bucket.setLabel(name);
        bucket.setParentBucketId(parentId);
        bucket.setContext(context);

        /*
         * Setting optional metadata
         */
        KeyValue metaData = new KeyValue();
        metaData.setKey("StructureGroup.StructureProxy");
        metaData.setValue(structure);
        metaData.setDataType("field");
        bucket.getMetaData().add(metaData);

        metaData = new KeyValue();
        metaData.setKey("StructureGroupLang.Name");
        metaData.setValue(nameLang);
        metaData.setDataType("field");
        bucket.getMetaData().add(metaData);

        buckets.add(bucket);

        return buckets;
    }

    /**
     * Prints the items as an indented tree by scanning the whole list for items whose parent id
     * equals parent. level is raised on entry, so top-level items are indented by three spaces and
     * each deeper level by three more; there is one full scan per printed item plus the first
     * call.
     */
    private void showPromItems(List<PromotionItem> promItems, String parent, int level) {

        /**
         * The following methods lists and displays the tree of valid publications
         */
        level = level + 1;

        for (PromotionItem p: promItems) {
            // Items whose parent id matches no item reachable from "0" are never reached and are
            // not printed.
            if (p.getParentId().equals(parent)) {
                String str = "   ";
                String repeated = StringUtils.repeat(str, level);

                System.out.println(">>>>> " + repeated + " Name: " + p.getLable() + "  Type: " + p.getType() + "  ID: " + p.getId() + " ParentId: " + p.getParentId());
                showPromItems(promItems, p.getId(), level);
            }
        }
    }


    /**
     * Stores the items depth first as nested StructureGroup buckets. Each item whose parent id
     * equals parent is stored under the PIM id held for this level, and its children are then
     * stored under the identifier the entity manager returned for it. Items not reachable from the
     * starting parent id are not stored.
     */
    private void storePromItems(List<PromotionItem> promItems, String parent, String pimParentId, Context context, String structure, String sessionId) {

        /**
         * The following methods stores the valid publications in the PIM structure
         */
        String pimPId = pimParentId;

        // pimPId keeps the PIM parent given for this level, so every sibling is stored under it
        // even though pimParentId is overwritten for each item's children.
        for (PromotionItem p: promItems) {
            if (p.getParentId().equals(parent)) {
                System.out.println(">>>>>  Name: " + p.getLable() + "  Type: " + p.getType() + "  ID: " + p.getId() + " ParentId: " + p.getParentId() + " PIMParent: " + pimPId);

                /**
                 * Prepare structure bucket for storing
                 */
                List<Bucket> buckets = setStructureGroupBucket(context, p.getLable(), p.getLable(), pimPId, structure);
                /**
                 * Store buckets into database via entity manager
                 */
                List<Bucket> structureGroups = storeBuckets(sessionId, parent, buckets);

                // Only the first returned bucket's identifier becomes the children's PIM parent;
                // if nothing is returned, pimParentId keeps its previous value, which after an
                // earlier sibling is that sibling's identifier.
                if (structureGroups.size() > 0) {
                    pimParentId = structureGroups.get(0).getIdentifier();
                }
                // The recursion uses the publication id to find children in promItems and the PIM
                // identifier to place them in the PIM.
                storePromItems(promItems, p.getId(), pimParentId, context, structure, sessionId);
            }
        }
    }

    /**
     * Writes the buckets through the EntityManager plugin and returns the buckets it gives back,
     * whose identifiers storePromItems uses as PIM parents. On EntityManagerException the stack
     * trace is printed and null is returned.
     */
    private List<Bucket> storeBuckets(String sessionId, String parentId, List<Bucket> buckets) {

        List<Bucket> structureGroups = null;

        /**
         * Instance of Entity Manager
         */
        EntityManagerLocal entityManager;
        try {
            entityManager = getEntityManager();
            structureGroups = entityManager.setEntityBuckets(sessionId, "PromotionDemo", "", buckets);
            if (structureGroups.size() > 0)
                parentId = structureGroups.get(0).getIdentifier();
            for (int i = 0; i < structureGroups.size(); i++) {
            }
        }
        catch (EntityManagerException ex) {
            ex.printStackTrace();
        }
        return structureGroups;
    }


    /**
     * Looks up the CometData bean by its global JNDI name with a new InitialContext on each call.
     * On NamingException the stack trace is printed and null is returned, which the tree walks
     * check before use.
     */
    private static CometDataLocal getCometDataLocal() {
        InitialContext initialContext = null;
        CometDataLocal result = null;
        try {
            initialContext = new InitialContext();
            result = (CometDataLocal) initialContext.lookup("java:global/CometServerLight/CometServer/CometDataBean!com.velmedex.server.ejb.cometData.CometDataLocal");
        } catch (NamingException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private EntityManagerLocal getEntityManager() {
        PluginManagerLocal pluginManager = pubPlannerPluginsLib.getPluginManager();
        // The lookup uses this plugin's own session id from getSessionId, while storeBuckets
        // passes the job's session id to setEntityBuckets.
        return pluginManager.lookupPlugin("EntityManager", getSessionId(), EntityManagerLocal.class);
    }
}
