/*
 * Saves planning buckets, cords and texts through the kernel's entity manager. When buckets are
 * saved, it also mirrors each offer item group into a tree of structure groups. exportToPIM builds
 * a colon-separated path from the document's publication chain in the comet data service, stores
 * one structure group per segment, then stores a group for the document and an Item for the offer
 * group under the last one. createOfferItems finds store groups by walking publications to a
 * price-version document and reading that document's plannings, then copies an item's key values
 * and prices into one offer item per store group. The entity manager and naming context are looked
 * up lazily and cached in instance fields, while comet data is looked up again on every call; the
 * helper methods log lookup and store failures and return empty, null or partial results instead
 * of throwing.
 */
package com.velvilia.pubserver.plugins.planningplugin;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningConfiguration;
import com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPluginLibraryControl;
import com.velmedex.planning.ejb.config.PlanningPluginLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

@Stateless(mappedName = PlanningPluginPromotion.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class PlanningPluginPromotion extends PluginControlDefault implements PlanningPluginLocal {

    /**
     * Key labels that getNewKeyValueEntity matches; an incoming key must equal one of these texts
     * exactly, including case and spacing, to get a mapped entity identifier.
     */
    private static final String OFFER_LIMIT = "Offer Limit";
    private static final String SAVE_AMT_GROUP_HIGH = "Save Amt Group High";
    private static final String AMT_GROUP_LOW = "Amt Group Low";
    private static final String OFF = "% Off";
    private static final String PROMO_STRATEGY = "Promo Strategy";
    private static final String DOFF = "$ Off";
    private static final String INSTAND_REBAT = "Instand Rebat";
    private static final String ADV_PRICE_GROUP_LOW = "Adv Price Group Low";
    private static final String PRICE_FORMAT = "Price Format";
    private static final String SKU_FORMAT = "SKU Format";
    private static final String GROSS_LIST_PRICE = "Gross list price";
    private static final String GROSS_LIST_PRICE2 = "Gross list price";
    private static final String GROSS_LIST_PRICE22 = "Gross list price";
    private static final String NET_CUSTOMER_PRICE = "Net customer price";
    private static final String REG_PRICE_2 = "Reg. Price (2)";
    private static final String REG_PRICE_1 = "Reg. Price (1)";
    private static final String ADVERTISED_PRICE = "Advertised Price";
    private static final String ADV_PRICE_GROUP = "Adv Price Group";
    /**
     * Publication type label that marks the publication whose first document is used as the
     * version document in getVersionDocumentId.
     */
    private static final String PRICE_VERSION = "Price Version";
    /**
     * Entity identifier of structure-group buckets, and the prefix of their metadata keys, as in
     * "StructureGroup.StructureProxy".
     */
    private static final String STRUCTURE_GROUP = "StructureGroup";
    /**
     * Data type set on every metadata key value built by setStructureGroupBucket and setItemLang.
     */
    private static final String FIELD = "field";
    /**
     * Used both as the bean's mapped name and as the plugin name when asking planningLibControl
     * for configurations.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.planningplugin.PlanningPluginPromotion";
    private static final String PLANNING_CONFIG_FILE_NAME = "PlanningConfig.xml";

    /**
     * Injected library control that supplies plugin configurations and is told to re-read them
     * after any configuration change.
     */
    @EJB
    private VelviliaPlannerPluginLibraryControl planningLibControl;

    /**
     * Cached by getEntityManager after the first successful lookup and reused for every later
     * session on this bean instance.
     */
    private EntityManagerLocal entityManager;
    /**
     * Cached by getInitialContext; stays null after a failed creation, so the next call tries
     * again.
     */
    private InitialContext ctx;

    /**
     * Returns the custom configuration of the first entry named PlanningConfig.xml, skipping null
     * entries, or null if no entry has that name.
     */
    public PlanningConfiguration getPlanningConfiguration() {
        PlanningConfiguration result = null;

        List<PluginConfig> configs = planningLibControl.getConfigForPlugin(MAPPED_NAME);
        for (PluginConfig config : configs) {
            if (config != null && config.getName().equals(PLANNING_CONFIG_FILE_NAME)) {
                result = config.getCustomConfig(PlanningConfiguration.class);
                break;
            }
        }
        return result;
    }

    /**
     * Each bucket is exported before the whole list is stored; exportToPIM logs its own failures,
     * so a failed export does not stop the save.
     */
    @Override
    public List<Bucket> saveBuckets(String sessionId, String entityModelIdentifier, String searchStr, List<Bucket> buckets, String documentId) throws EntityManagerException {
        for (Bucket offerItemGroup : buckets) {
            exportToPIM(sessionId, entityModelIdentifier, offerItemGroup, documentId);
        }
        // The entity manager throws EntityManagerException here, unlike in the export helpers, so
        // a failed save reaches the caller.
        EntityManagerLocal em = getEntityManager(sessionId);
        return em.setEntityBuckets(sessionId, entityModelIdentifier, searchStr, buckets);
    }

    /**
     * Only the first cord's source bucket is used to find the offer item group, so all cords in
     * one call are assumed to come from the same group.
     */
    @Override
    public List<Cord> saveCords(String sessionId, String entityModelIdentifier, String searchStr, List<Cord> cords) throws EntityManagerException {
        Bucket offergroup = null;
        EntityManagerLocal em = getEntityManager(sessionId);
        // With an empty list the group lookup is skipped, but setEntityCords is still called with
        // the empty list.
        if (!cords.isEmpty()) {
            Context context = new Context();
            // Looks up the source bucket as an OfferItemGroup; only the first match is used.
            final List<Bucket> offergroups = em.getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, cords.get(0).getSourceBucketId(), "OfferItemGroup", context, searchStr);

            if (!offergroups.isEmpty()) {
                offergroup = offergroups.get(0);
            }

            final List<Bucket> buckets = new ArrayList<Bucket>();

            if (offergroup != null) {
                // The group's sub-buckets are stored again before the cords, so the buckets the
                // cords refer to are persisted first.
                buckets.addAll(offergroup.getSubBuckets());
            }
            if (!buckets.isEmpty()) {
                em.setEntityBuckets(sessionId, entityModelIdentifier, searchStr, buckets);
            }
        }
        return em.setEntityCords(sessionId, entityModelIdentifier, searchStr, cords);
    }

    @Override
    public void saveTexts(String sessionId, String entityModelIdentifier, String searchStr, List<Text> texts) throws EntityManagerException {
        EntityManagerLocal em = getEntityManager(sessionId);
        em.setEntityTexts(sessionId, entityModelIdentifier, searchStr, texts);
    }

    /**
     * Looks up the EntityManager plugin through the global PluginManager on the first call;
     * sessionId affects only that first lookup. If naming fails, the error is logged, null is
     * returned and the next call retries.
     */
    @Override
    public EntityManagerLocal getEntityManager(final String sessionId) {
        if (entityManager == null) {
            try {
                PluginManagerLocal pluginManager = (PluginManagerLocal) getInitialContext()
                        .lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
                entityManager = pluginManager.lookupPlugin(
                        "EntityManager", sessionId, EntityManagerLocal.class);
            } catch (NamingException e) {
                 Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return entityManager;
    }

    /**
     * Creates the naming context once and reuses it; returns null if creation fails.
     */
    public InitialContext getInitialContext() {
        if (null != ctx) {
            return ctx;
        }

        try {
            ctx = new InitialContext();
        } catch (NamingException e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);

        }
        return ctx;
    }

    /**
     * Builds offer items only in memory, by adding them to offergroup's sub-buckets; nothing is
     * stored here, so the caller must save offergroup, for example through saveBuckets.
     */
    public void createOfferItems(String sessionId,
            String entityModelIdentifier,
            String searchStr,
            Bucket iPIMbucket,
            Bucket offergroup,
            String documentId) throws EntityManagerException {
        List<Bucket> storeGroups = getStoreGroups(sessionId, entityModelIdentifier, documentId);
        List<KeyValue> keyValues = getKeyValues(sessionId, entityModelIdentifier, searchStr, iPIMbucket);
        // One offer item per store group; if no store groups are found, offergroup is left
        // unchanged.
        for (Bucket sg : storeGroups) {
            Bucket offerItem = new Bucket();
            // A random UUID suffix makes each call create new offer items rather than match ones
            // from earlier calls, e.g. "ITEM1:3f2a…".
            offerItem.setIdentifier(iPIMbucket.getIdentifier() + ":" + UUID.randomUUID().toString());
            offerItem.setLabel(iPIMbucket.getLabel());
            offerItem.setEntityBucketId("OfferItem");
            offerItem.setParentBucket(offergroup);
            // The offer item takes the store group's context, while each copied key value keeps
            // the context of its source key value.
            offerItem.setContext(sg.getContext());

            for (KeyValue k : keyValues) {
                KeyValue newK = new KeyValue();
                // Key value identifiers combine the item, the store group and a UUID, e.g.
                // "ITEM1:SG4:<uuid>", so copies for different store groups never collide.
                newK.setIdentifier(iPIMbucket.getIdentifier() + ":" + sg.getIdentifier() + ":" + UUID.randomUUID().toString());
                newK.setKey(k.getKey());
                newK.setKeyLabel(k.getKeyLabel());
                newK.setValue(k.getValue());
                newK.setBucket(offerItem);
                newK.setContext(k.getContext());
                newK.setConnectorEntity(k.getConnectorEntity());
                // The same mapped name is used as both entity key value id and entity identifier;
                // keys with no mapping get "".
                newK.setEntityKeyValueId(getNewKeyValueEntity(k.getKey()));
                newK.setEntityIdentifier(getNewKeyValueEntity(k.getKey()));
                offerItem.getKeyValues().add(newK);
            }
            offergroup.getSubBuckets().add(offerItem);
        }
    }

    /**
     * Writes a chain of StructureGroup buckets, one per path segment, each parented to the
     * previous stored group. Under the last group it stores a group for the document and an Item
     * for the offer group. The returned itemId is always "".
     */
    private String exportToPIM(final String sessionId, final String entityModelIdentifier, Bucket offerItemGroup, String documentId) {
        EntityManagerLocal em = getEntityManager(sessionId);
        String structureName = "Office Depot OfferItemGroups";
        String itemId = "";
        Context context = new Context();
        context.setLanguage("eng");
        String structurePath = getDocumentPublicationPath(sessionId, documentId);
        String[] strPath = structurePath.split(":");
        String parentId = "";
        int level = 0;
        for (String p : strPath) {
            String name = p;
            String nameLang = p;
            level++;

            List<Bucket> buckets = setStructureGroupBucket(context, name, nameLang, parentId, structureName);

            try {
                List<Bucket> structureGroups = entityManager.setEntityBuckets(sessionId, entityModelIdentifier, "", buckets);
                if (!structureGroups.isEmpty()) {
                    parentId = structureGroups.get(0).getIdentifier();
                }
                // Only the last segment goes on to store the document group and the item, so both
                // end up under the deepest structure group.
                if (level < strPath.length) {
                    continue;
                }
                String documentName = getDocumentName(sessionId, documentId);
                // The document group uses documentId as its label and the document name as its
                // language name.
                buckets = setStructureGroupBucket(context, documentId, documentName, parentId, structureName);

                List<Bucket> documents = storeBuckets(sessionId, buckets);
                if (documents != null && !documents.isEmpty()) {
                    String structurGroupId = documents.get(0).getIdentifier();
                    String structureGoupIdentifier = fetchStructureGroupIdentifier(sessionId, entityModelIdentifier, em, context, structurGroupId);

                    // The item label combines the offer group's label and identifier, e.g.
                    // "Summer:OG12", and the item is mapped to the document group through that
                    // group's StructureGroupIdentifier text.
                    List<Bucket> items = setItemLang(context,
                            offerItemGroup.getLabel() + ":" + offerItemGroup.getIdentifier(),
                            offerItemGroup.getLabel(),
                            structureName,
                            structureGoupIdentifier);
                    storeBuckets(sessionId, items);
                }
            } catch (EntityManagerException e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }

        return itemId;
    }

    // Maps a key value label to the entity identifier used for offer item key values.
    private String getNewKeyValueEntity(String key) {
        String result = "";
        switch (key) {
            case OFFER_LIMIT:
                result = "OfferLimit";
                break;
            case SAVE_AMT_GROUP_HIGH:
                result = "Save_Amt_Group_High";
                break;

            case AMT_GROUP_LOW:
                result = "SaveAmtGroupLow";
                break;
            case OFF:
                result = "%_Off";
                break;
            case PROMO_STRATEGY:
                result = "PromoStrategy";
                break;
            case DOFF:
                result = "$_Off";
                break;
            case INSTAND_REBAT:
                result = "InstantRebat";
                break;
            case ADV_PRICE_GROUP_LOW:
                result = "AdvPriceGroupLow";
                break;
            case PRICE_FORMAT:
                result = "PriceFormatOfOfferItem";
                break;
            case SKU_FORMAT:
                result = "SKUFormat";
                break;
            case GROSS_LIST_PRICE:
                result = "Gross_list_price";
                break;
            case ADV_PRICE_GROUP:
                result = "AdvPriceGroupHigh";
                break;
            case ADVERTISED_PRICE:
                result = "AdvertisedPrice";
                break;
            case REG_PRICE_1:
                result = "RegPrice";
                break;
            case REG_PRICE_2:
                result = "RegPriceNon-Ad";
                break;
            // Net customer price keeps its label unchanged as the entity identifier.
            case NET_CUSTOMER_PRICE:
                result = NET_CUSTOMER_PRICE;
                break;
        }
        return result;
    }

    /**
     * Resolves the document's root publication, takes the first publication returned for that
     * root, finds its version document, and collects the buckets of that document's plannings.
     * Returns an empty list if comet data is unavailable, no publication is found or a server
     * error occurs.
     */
    private List<Bucket> getStoreGroups(String sessionId,
            String modelId,
            final String documentId) {
        List<Bucket> result = new ArrayList<Bucket>();

        CometDataLocal cometData = getCometDataLocal();
        EntityManagerLocal em = getEntityManager(sessionId);

        if (null != cometData) {
            try {
                PucDocument doc = cometData.getPucDocument(sessionId, documentId);
                String rootPubId = cometData.getRootPublicationForPublication(sessionId, doc.getPublicationId().getId());

                PucPublication[] pubs = cometData.getPucPublications(sessionId, rootPubId, "", "", "", "");
                if (pubs.length > 0) {
                    String verDocId = "";
                    // The empty start value means that if no price-version document is found,
                    // verDocId stays "" and plannings are queried with an empty document id.
                    verDocId = getVersionDocumentId(cometData, sessionId, pubs[0], verDocId);

                    getStroreGroup(sessionId, modelId, result, em, verDocId);
                }

            } catch (ServerException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }

        return result;
    }

    /**
     * Fills result in place, not through a return value; if the entity manager fails partway,
     * buckets from earlier plannings stay in the list.
     */
    private void getStroreGroup(String sessionId, String modelId, List<Bucket> result, EntityManagerLocal em, String verDocId) {
        try {
            Context context = new Context();
            // Restricts the planning query to the version document through the context's document
            // id.
            context.setDocumentId(verDocId);
            List<Planning> plannings = em.getEntityPlanningsOfDocument(sessionId, modelId, "", "", context, "");

            for (Planning p : plannings) {
                // Each planning names its own model, bucket and bucket type, so buckets are
                // fetched with the planning's model id, not with modelId.
                List<Bucket> buckets = em.getEntityBucketsByIdentifier(sessionId, p.getEntityModelId(), p.getBucketId(), p.getEntityBucketId(), null, "");
                if (buckets != null) {
                    result.addAll(buckets);
                }
            }
        } catch (EntityManagerException e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Depth-first search for a publication whose type label is "Price Version". When found,
     * returns that publication's first document, or "" if it has none; otherwise searches the
     * child publications. A server error returns the incoming documentId.
     */
    private String getVersionDocumentId(CometDataLocal cometData, String sessionId, PucPublication publication, String documentId) {
        String result = documentId;
        try {
            PucPublicationtype[] pts = cometData.getPucPublicationTypes(sessionId, publication.getPublicationtypeId(), "", "");
            // Only the first publication type returned is checked.
            if (pts[0].getLabel().equals(PRICE_VERSION)) {
                List<String> documents = cometData.getDocumentsForPublication(sessionId, publication.getId(), false);
                if (!documents.isEmpty()) {
                    result = documents.get(0);
                } else {
                    result = "";
                }
            } else {
                // Child publications are queried by passing this publication's id as the third
                // filter argument.
                PucPublication[] subpubs = cometData.getPucPublications(sessionId, "", "", publication.getId(), "", "");
                result = getVersionOfDocRec(cometData, sessionId, documentId, result, subpubs);
            }
        } catch (ServerException e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }
        return result;
    }

    /**
     * Only a found version document overwrites the result, so the last one found in array order
     * wins. A null or empty array returns the incoming result
     * unchanged.
     */
    private String getVersionOfDocRec(CometDataLocal cometData, String sessionId, final String documentId, String result, PucPublication[] subpubs) {
        if (subpubs != null) {
            for (PucPublication pub : subpubs) {
                String found = getVersionDocumentId(cometData, sessionId, pub, documentId);
                if (!found.isEmpty() && !found.equals(documentId)) {
                    result = found;
                }
            }
        }
        return result;
    }

    /**
     * Returns the item's key values with one extra key value appended for each of its prices,
     * using the price label as both key and key label and the price as value.
     */
    public List<KeyValue> getKeyValues(String sessionId,
            String entityModelIdentifier,
            String searchStr,
            Bucket bucket) throws EntityManagerException {
        EntityManagerLocal em = getEntityManager(sessionId);
        Context context = new Context();

        List<KeyValue> keyValues = em.getEntityKeyValuesOfBucket(sessionId, entityModelIdentifier, "Item", bucket.getIdentifier(), "", context, searchStr);
        // Leaves context set to that of the last key value, or the fresh Context if there are
        // none; that context then scopes the price query.
        for (KeyValue k : keyValues) {
            context = k.getContext();
        }
        List<Price> prices = em.getEntityPricesOfBucket(sessionId, entityModelIdentifier, "Item", bucket.getIdentifier(), "", context, searchStr);

        for (Price p : prices) {
            KeyValue newK = new KeyValue();
            newK.setKeyLabel(p.getLabel());
            newK.setKey(p.getLabel());
            newK.setValue(p.getPrice());
            // A price takes the shared key-value context when that context has a non-empty
            // identifier; otherwise it keeps its own context.
            if (!context.getIdentifier().isEmpty()) {
                newK.setContext(context);
            } else {
                newK.setContext(p.getContext());
            }
            keyValues.add(newK);
        }

        return keyValues;
    }

    /**
     * Creates a new InitialContext on each call instead of using the cached ctx, and returns null
     * when the lookup fails; callers check for null before using the result.
     */
    private static CometDataLocal getCometDataLocal() {
        InitialContext initialContext = null;
        CometDataLocal result = null;
        try {
            initialContext = new InitialContext();
            result = (CometDataLocal) initialContext
                    .lookup("java:global/CometServerLight/CometServer/CometDataBean!com.velmedex.server.ejb.cometData.CometDataLocal");
        } catch (NamingException e) {
            Logger.getLogger(PlanningPluginPromotion.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }
        return result;
    }

    /**
     *
     * @param context Context of the structureGroup bucket.
     * @param name Name of the structureGroup bucket to store.
     * @param nameLang Language name of the structureGroup bucket to store.
     * @param parentId Parent Id of the structureGroup bucket to store.
     * @param structure Structure Id of the structureGroup bucket to store.
     * @return List holding the structureGroup bucket to store.
     */
    private static List<Bucket> setStructureGroupBucket(Context context, String name, String nameLang, String parentId, String structure) {
        List<Bucket> buckets = new ArrayList<Bucket>();
        String parentIdentifier = parentId;
        // A parent id of "0" is treated like "", so the group is stored with no parent.
        if ("0".equals(parentIdentifier)) {
            parentIdentifier = "";
        }

        Bucket bucket = new Bucket();
        bucket.setEntityIdentifier(STRUCTURE_GROUP);
        bucket.setLabel(name);
        bucket.setParentBucketId(parentIdentifier);
        bucket.setContext(context);

        KeyValue metaData = new KeyValue();
        // Ties the group to the named structure; the second key carries the group's display name,
        // which may differ from its label.
        metaData.setKey(STRUCTURE_GROUP + ".StructureProxy");
        metaData.setValue(structure);
        metaData.setDataType(FIELD);
        bucket.getMetaData().add(metaData);

        metaData = new KeyValue();
        metaData.setKey(STRUCTURE_GROUP + "Lang.Name");
        metaData.setValue(nameLang);
        metaData.setDataType(FIELD);
        bucket.getMetaData().add(metaData);

        buckets.add(bucket);

        return buckets;
    }

    /**
     * Build an Item bucket with its short description and structure mapping.
     *
     * @param context Context of the item.
     * @param identifier Label of the item bucket.
     * @param lable Short description of the item.
     * @param structure Structure the item is mapped to.
     * @param structurGroupId StructureGroup the item is mapped to.
     * @return List holding the item bucket to store.
     */
    private static List<Bucket> setItemLang(Context context, String identifier, String lable, String structure, String structurGroupId) {

        List<Bucket> buckets = new ArrayList<Bucket>();

        Bucket bucket = new Bucket();
        bucket.setEntityIdentifier("Item");
        bucket.setLabel(identifier);
        bucket.setContext(context);

        KeyValue metaData = new KeyValue();
        // The language comes from the context, so the "eng" context in exportToPIM gives
        // "ArticleLang.DescriptionShort(eng)".
        metaData.setKey("ArticleLang.DescriptionShort(" + context.getLanguage() + ")");
        metaData.setValue(lable);
        metaData.setDataType(FIELD);
        bucket.getMetaData().add(metaData);

        metaData = new KeyValue();
        // The structure name is quoted inside the key, e.g. structure S gives
        // ArticleStructureMap.StructureId("S"); the manual map below assigns the item to the given
        // structure group.
        metaData.setKey("ArticleStructureMap.StructureId(\"" + structure + "\")");
        metaData.setValue(structure);
        metaData.setDataType(FIELD);
        bucket.getMetaData().add(metaData);

        metaData = new KeyValue();
        metaData.setKey("ArticleStructureMap.ManualMap(\"" + structure + "\")");
        metaData.setValue(structurGroupId);
        metaData.setDataType(FIELD);
        bucket.getMetaData().add(metaData);

        buckets.add(bucket);

        return buckets;
    }

    /**
     *
     * @param buckets Buckets to store in the PromotionDemo model.
     * @return Stored buckets, or null on failure.
     */
    private List<Bucket> storeBuckets(String sessionId, List<Bucket> buckets) {
        List<Bucket> structureGroups = null;
        EntityManagerLocal em;
        try {
            em = getEntityManager(sessionId);
            // Always stores into the fixed PromotionDemo model, whatever model the caller works
            // in.
            structureGroups = em.setEntityBuckets(sessionId, "PromotionDemo", "", buckets);
        } catch (EntityManagerException e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }

        return structureGroups;
    }

    /**
     * Get the structure path of a document through recursion.
     *
     * @param sessionId Session identifier.
     * @param documentId Document identifier.
     * @return String path.
     */
    public static String getDocumentPublicationPath(String sessionId, String documentId) {

        String result = "";
        try {
            final CometDataLocal cometDataLocal = getCometDataLocal();
            if (null != cometDataLocal) {
                PucDocument document = cometDataLocal.getPucDocument(
                        sessionId, documentId);
                PucPublication publication = document.getPublicationId();
                // getPublicationPath returns segments that each start with ":", so the leading
                // separator is removed; for example ":Year:Issue" becomes "Year:Issue". Any
                // exception yields "".
                result = getPublicationPath(sessionId, publication, result);
                if (result.startsWith(":")) {
                    result = result.substring(1);
                }
            }
        } catch (Exception e) {
            Logger.getLogger(PlanningPluginPromotion.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }
        return result;
    }

    /**
     * Get the structure path of a publication through recursion.
     *
     * @param sessionId Session identifier.
     * @param publication Publication.
     * @param tmpPath path string.
     * @return path String path.
     */
    private static String getPublicationPath(String sessionId,
            PucPublication publication, String tmpPath) {

        String result = "";

        try {
            final CometDataLocal cometDataLocal = getCometDataLocal();
            if (null != cometDataLocal) {
                PucPublication[] pubs = cometDataLocal.getPucPublications(
                        sessionId, publication.getId(), "", "", "", "");
                if (pubs != null) {
                    // An empty returned array throws ArrayIndexOutOfBoundsException here, which
                    // the catch below logs before returning "".
                    PucPublication pub = pubs[0].getPublicationId();
                    if (pub != null) {
                        result = getPublicationPath(sessionId, pub, tmpPath)
                                + ":" + pubs[0].getLabel();
                    }
                }
            }
        } catch (Exception e) {
            Logger.getLogger(PlanningPluginPromotion.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }

        return result;
    }

    /**
     *
     * @param sessionId Session id to use.
     * @param context The context of the Item.
     * @param identifier of the StructureGroup.
     * @param structure of the article.
     * @return identifier of the StructureGroup
     */
    public static String fetchStructureGroupId(String sessionId, String entityModel, EntityManagerLocal entityManager, Context context, String identifier, String structure) {
        String frameId = "";

        String query = String.format("structure=%s&query=StructureGroup.Identifier = \"%s\"", structure, identifier);

        List<Bucket> bucketList = null;
        try {
            bucketList = entityManager.getEntityBucketsByIdentifier(sessionId, entityModel, "", STRUCTURE_GROUP, context, query);
            if (!bucketList.isEmpty()) {
                frameId = bucketList.get(0).getIdentifier();
            }
        } catch (EntityManagerException e) {
            Logger.getLogger(PlanningPluginPromotion.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }

        return frameId;
    }

    /**
     * Get the name of the document.
     *
     * @param sessionId Session identifier.
     * @param documentId Document identifier.
     */
    public static String getDocumentName(
            String sessionId, String documentId) {

        String result = "";
        try {
            final CometDataLocal cometDataLocal = getCometDataLocal();

            if (null != cometDataLocal) {
                PucDocument document = cometDataLocal.getPucDocument(
                        sessionId, documentId);
                result = document.getLabel2();
            }
        } catch (Exception e) {
            Logger.getLogger(PlanningPluginPromotion.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }
        return result;
    }

    /**
     * Reads the StructureGroupIdentifier text of the stored group with bucket id id and returns
     * the first text found, or "" if there is none or the read fails. exportToPIM passes this
     * value to setItemLang as the item's manual structure mapping.
     */
    public static String fetchStructureGroupIdentifier(String sessionId, String entityModel, EntityManagerLocal entityManager, Context context, String id) {
        String result = "";
        try {
            List<Text> texts = entityManager.getEntityTextsOfBucket(sessionId, entityModel, STRUCTURE_GROUP, id, "StructureGroupIdentifier", context, "");
            if (!texts.isEmpty()) {
                result = texts.get(0).getText();
            }
        } catch (EntityManagerException e) {
            Logger.getLogger(PlanningPluginPromotion.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }
        return result;
    }

    /**
     * Creating, updating and deleting configurations all trigger the same re-read of the library's
     * plugin configurations; updatedConfigs itself is not examined.
     */
    @Override
    public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        planningLibControl.readConfigsForPluginLib();
    }

    @Override
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        planningLibControl.readConfigsForPluginLib();
    }

    @Override
    public void afterCreateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        planningLibControl.readConfigsForPluginLib();
    }

}
