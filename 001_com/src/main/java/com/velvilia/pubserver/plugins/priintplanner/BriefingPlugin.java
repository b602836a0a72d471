/*
 * Handles two briefing-tab wizard actions. editRealGrid saves the edited record's layout metadata,
 * then its key values, media assets and sub-buckets, and reloads the planning. createNewContent
 * has two paths. When the editing flag is set, it rewrites an existing text with the editor value.
 * Otherwise it builds a new bucket from a document and a selected entity, adds a text holding the
 * editor value, and stores the bucket before the text. Components are located by their config id
 * through uiKitHelper, and all persistence goes through beans supplied by serviceLocator.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import briefing.BriefingHelper;

import com.velvilia.pubserver.entity.ContextDefinition;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velmedex.planning.ejb.document.DocumentLocal;
import com.velmedex.planning.ejb.gui.Component;
import com.velmedex.planning.ejb.gui.Property;
import com.velmedex.planning.ejb.publication.PublicationsLocal;
import com.velmedex.planning.ejb.wizard.WizardResult;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;

import lantanix.LantaNixHelper;

import helpers.context.ContextData;
import helpers.planning.PlanningHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless bean registered under MAPPED_NAME, so the plugin can be looked up by that string.
 */
@Stateless(mappedName = BriefingPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class BriefingPlugin extends PluginControlDefault {

    /**
     * Compared case-insensitively against the inputMap value under EDITING, so "true", "TRUE" and
     * "True" all select the update path.
     */
    private static final String TRUE = "true";
    private static final String EDITING = "editing";

    /**
     * Identifier for EJB lookup.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.BriefingPlugin";

    /**
     * bucket key for { @link inputMap }.
     */
    private static final String CONTENT_CREATION_BUCKET = "content_creation_bucket";

    /**
     * document id key for { @link inputMap }.
     */
    private static final String DOCUMENT_ID = "documentId";

    /**
     * Supplies the local service beans used here for texts, buckets, documents, publications and
     * context criteria.
     */
    @EJB
    private ServiceLocator serviceLocator;

    @EJB
    private BriefingHelper briefingHelper;

    @EJB
    private LantaNixHelper uiKitHelper;

    @EJB
    private PlanningHelper planningHelper;

    /**
     * Saves the edited record in a fixed order: layout metadata first, then the optional
     * key-value, media and sub-bucket grids, then a reload of the planning. The reload comes last
     * so the returned data reflects everything already saved.
     */
    @PubServerMethod(label = "editRealGrid", type = PluginMethod.MethodType.GENERIC,
            description = "Edit content in Briefing Tab, after clicking Edit in RealGrid")
    public WizardResult editRealGrid(String sessionId, String model, List<EntityData> inputData,
            List<Component> components, Map<String, String> inputMap) throws ServerException {
        List<EntityData> resultData = inputData;
        try {
            // save in DB the combo box data
            briefingHelper.saveAllBriefingLayoutMetaData(sessionId, model, inputData,
                    uiKitHelper.getComponentsForRecordValue("{Record.contentMetaData:", components));
            // assign key values
            Component cmp = uiKitHelper.getComponent("keyValuesEditorWithSelectors", components);
            // Each optional grid is saved only when a component with that id exists in the config;
            // a missing component skips that step with no error.
            if (cmp != null) {
                briefingHelper.saveKeyValuesSelectors(sessionId, model, inputData, cmp.getWizardValue());
            }
            // save media data
            cmp = uiKitHelper.getComponent("dynamicMediaAssetsGrid", components);
            if (cmp != null) {
                briefingHelper.saveMediaAssetsForBriefing(sessionId, model, inputData, cmp.getWizardValue());
            }
            // save subordinate buckets
            cmp = uiKitHelper.getComponent("dynamicBucketsGrid", components);
            if (cmp != null) {
                briefingHelper.saveSubBucketsForBriefing(sessionId, model, inputData, cmp.getWizardValue());
            }
            resultData = planningHelper.reloadPlanning(sessionId, model, inputData);
        } catch (EntityManagerException ex) {
            // Any entity manager failure from a save or from the reload is rethrown as a
            // ServerException with code 0 and the original localized message.
            throw new ServerException(0, this, ex.getLocalizedMessage());
        }
        WizardResult result = new WizardResult();
        // If reloadPlanning returns null, the caller gets its own input data back unchanged.
        result.setData(resultData != null ? resultData : inputData);
        return result;
    }

    /**
     * Create a new bucket with an associated text, or update an existing text when editing.
     *
     * @param sessionId session id
     * @param model current model
     * @param inputData input data
     * @param components configuration components
     * @param inputMap contains additional input parameters
     * @return result of the method execution
     * @throws ServerException thrown, if an error occurs
     */
    @PubServerMethod(label = "createNewContent", type = PluginMethod.MethodType.GENERIC,
            description = "Create new content in Briefing Tab, after clicking Add in Virtual Grid")
    public WizardResult createNewContent(String sessionId, String model, List<EntityData> inputData,
            List<Component> components, Map<String, String> inputMap) throws ServerException {

        initialLogMessage();
        // Validation fails on a null sessionId, model or components, or on a missing bucket or
        // document id key, unless editing is "true". In that case the two keys may be absent.
        if (inputMap == null || !canProceed(sessionId, model, components, inputMap)) {
            throw new ServerException(0, TestCheckMethodPlugin.class, "Some parameters are not set "
                    + "or inputMap does not contain " + CONTENT_CREATION_BUCKET + " or " + DOCUMENT_ID);
        }

        // Looked up once before branching; both paths read its value through getWizardValue, which
        // throws if the editor or its value is missing.
        Component tinyMCEEditor = getTinyMCEEditor(components);
        WizardResult result = new WizardResult();
        // Any value other than a case-insensitive "true", including an absent key, takes the
        // create path below.
        if (!isNullOrEmpty(inputMap.get(EDITING)) && inputMap.get(EDITING).equalsIgnoreCase(TRUE)) {
            String textId = inputMap.get("textIdentifier");
            String textEntityIdentifier = inputMap.get("textEntity");
            try {
                // Searches with a null context and an empty search string and keeps the first
                // match. If nothing matches, null is passed on, nothing is saved and the result
                // carries no buckets.
                Text text = getTextByIdentifier(sessionId, model, textId, textEntityIdentifier, null, "");
                tryPersistText(sessionId, model, tinyMCEEditor, result, text);
            } catch (EntityManagerException e) {
                throw new ServerException(0, TestCheckMethodPlugin.class, e.getLocalizedMessage(), e);
            }
        } else {
            // The textEntity combobox value names the entity for both the new bucket's context
            // lookup and the new text.
            Component textEntity = getTextEntity(components);
            Bucket newBucket = createNewBucket(sessionId, inputMap.get(CONTENT_CREATION_BUCKET),
                    inputMap.get(DOCUMENT_ID), textEntity, model);
            Text newText = createNewText(textEntity, tinyMCEEditor, newBucket);
            List<Bucket> buckets = new ArrayList<>();
            try {
                // The bucket is stored first and the text second; the text refers to the bucket
                // only through the bucket id set in createNewText.
                buckets = persistNewBucket(sessionId, model, newBucket);
                persistNewText(sessionId, model, newText);
            } catch (EntityManagerException e) {
                throw new ServerException(0, TestCheckMethodPlugin.class, e.getLocalizedMessage(), e);
            }
            // The result carries the buckets returned by persistence, not the text.
            result.setDataListOfBuckets(buckets);
        }

        return result;
    }

    /**
     * Returns the text's existing bucket in the result, then swaps the bucket object for its id
     * and overwrites the content with the editor value before saving. The saved text then has the
     * same shape as one built by createNewText.
     */
    private void tryPersistText(String sessionId, String model, Component tinyMCEEditor, WizardResult result,
            Text text) throws ServerException, EntityManagerException {
        if (text != null) {
            String bucketId = text.getBucket().getIdentifier();
            Bucket bucket = text.getBucket();
            result.setDataListOfBuckets(Arrays.asList(bucket));
            text.setBucket(null);
            text.setBucketId(bucketId);
            text.setText(getWizardValue(tinyMCEEditor));
            persistNewText(sessionId, model, text);
        }
    }

    /**
     * Returns the first text the service finds for the identifier and entity, or null when the
     * list is null or empty.
     */
    private Text getTextByIdentifier(String sessionId, String entityModelIdentifier, String textId, String entityId,
            Context context, String searchStr) throws EntityManagerException {
        List<Text> textList = serviceLocator.getTextsLocal().getTextsByIdentifier(sessionId, entityModelIdentifier,
                textId, entityId, context, searchStr);
        if (null != textList && !textList.isEmpty()) {
            return textList.get(0);
        }
        return null;
    }

    /**
     * Worked cases: {content_creation_bucket:"B", documentId:"D"} gives true;
     * {content_creation_bucket:"B"} gives false; {editing:"True"} with neither key also gives
     * true. The editing flag only rescues a missing key; it does not override null session, model
     * or components.
     */
    private boolean canProceed(String sessionId, String model, List<Component> components,
            Map<String, String> inputMap) {
        boolean canProceed = true;
        if (sessionId == null || model == null || components == null) {
            return false;
        }
        if (inputMap == null) {
            canProceed = false;
        } else {
            if (isNullOrEmpty(inputMap.get(CONTENT_CREATION_BUCKET))
                    || isNullOrEmpty(inputMap.get(DOCUMENT_ID))) {
                canProceed = false;
            }
            if (!canProceed && !isNullOrEmpty(inputMap.get(EDITING))
                    && inputMap.get(EDITING).equalsIgnoreCase(TRUE)) {
                canProceed = true;
            }
        }
        return canProceed;
    }

    private boolean isNullOrEmpty(String val) {
        return val == null || val.isEmpty();
    }

    /**
     * Wraps the single text in a list for the facade; the same call stores both new and edited
     * texts.
     */
    private void persistNewText(String sessionId, String model, Text newText) throws EntityManagerException {
        serviceLocator.getFacadeLocal().setTexts(sessionId, model, Arrays.asList(newText));
    }

    /**
     * The new text gets a random UUID identifier, the combobox entity, the editor content and the
     * bucket's context. Its bucket object is then replaced by the bucket id, and a connector
     * entity is set for the same entity identifier.
     */
    private Text createNewText(Component textEntity, Component tinyMCEEditor, Bucket newBucket)
            throws ServerException {
        Text text = new Text(UUID.randomUUID().toString(), getEntityIdentifier(textEntity),
                getWizardValue(tinyMCEEditor), newBucket.getContext(), newBucket);

        text.setBucket(null);
        text.setBucketId(newBucket.getIdentifier());
        text.setConnectorEntity(new ConnectorEntity(getEntityIdentifier(textEntity)));
        return text;
    }

    /**
     * Throws when the editor component is absent or its value is null; an empty string is accepted
     * and stored as the text.
     */
    private String getWizardValue(Component tinyMCEEditor) throws ServerException {
        if (tinyMCEEditor == null) {
            throw new ServerException(0, TestCheckMethodPlugin.class,
                    "MCE Editor must exist within the config with id: tinyMCEEditor");
        }
        if (tinyMCEEditor.getWizardValue() == null) {
            throw new ServerException(0, TestCheckMethodPlugin.class, "Text input cannot be null.");
        }
        return tinyMCEEditor.getWizardValue();
    }

    private Component getTinyMCEEditor(List<Component> components) {
        return uiKitHelper.getComponent("tinyMCEEditor", components);
    }

    /**
     * Same rule as getWizardValue for the entity combobox: a missing component or a null value
     * throws, and an empty value passes.
     */
    private String getEntityIdentifier(Component textEntity) throws ServerException {
        if (textEntity == null) {
            throw new ServerException(0, TestCheckMethodPlugin.class,
                    "Text entity combobox must exist within the config with id: textEntity");
        }
        if (textEntity.getWizardValue() == null) {
            throw new ServerException(0, TestCheckMethodPlugin.class, "Text entity cannot be null.");
        }
        return textEntity.getWizardValue();
    }

    private Component getTextEntity(List<Component> components) {
        return uiKitHelper.getComponent("textEntity", components);
    }

    /**
     * Stores the single bucket with an empty search string and returns the list that the bucket
     * service gives back.
     */
    private List<Bucket> persistNewBucket(String sessionId, String model, Bucket newBucket)
            throws EntityManagerException {
        String searchStringEmpty = "";
        return serviceLocator.getBucketsLocal().setEntityBuckets(sessionId, model, searchStringEmpty,
                Arrays.asList(newBucket));
    }

    /**
     * The one inputMap value serves as both entity identifier and entity bucket id. The bucket
     * gets a random UUID identifier and sequence 0. Its label and context both come from the
     * document loaded here.
     */
    private Bucket createNewBucket(String sessionId, String entityIdentifierAndEntityBucketId, String documentId,
            Component textEntity, String model) throws ServerException {

        DocumentLocal documentLocal = serviceLocator.getDocumentLocal();
        PucDocument document = documentLocal.getPucDocument(sessionId, documentId);

        Bucket newBucket = new Bucket();
        newBucket.setIdentifier(UUID.randomUUID().toString());
        newBucket.setEntityIdentifier(entityIdentifierAndEntityBucketId);
        newBucket.setEntityBucketId(entityIdentifierAndEntityBucketId);
        newBucket.setLabel(labelGenerator(sessionId, entityIdentifierAndEntityBucketId, document));
        newBucket.setContext(getContext(document.getPucDocumentParamCollection(),
                textEntity.getProperties(), model, entityIdentifierAndEntityBucketId));
        newBucket.setSequence(0);
        return newBucket;
    }

    /**
     * Loads the context criteria defined for the entity in this model. These are combined with the
     * document parameters and the config properties through ContextData. Language and country
     * build the Context, then the assortment and well names are set on it.
     */
    private Context getContext(Collection<PucDocumentParam> documentParameters,
            List<Property> propertiesTagInConfigFile, String model, String entityIdentifierInConfigFile)
            throws ServerException {
        List<ContextDefinition> contextDefinitionsOfEntity = serviceLocator.getContextCriteriaLocal()
                .getContextCriteriaForEntity(model, entityIdentifierInConfigFile);
        ContextData contextCreationWizard = new ContextData(documentParameters,
                propertiesTagInConfigFile, contextDefinitionsOfEntity);
        Context context = Context.fromLanguageAndCountry(contextCreationWizard.getLanguageValue(),
                contextCreationWizard.getCountryValue());
        context.setAssortmentName(contextCreationWizard.getAssortmentValue());
        context.setWellName(contextCreationWizard.getWellValue());
        return context;
    }

    /**
     * Example: entity "Brief", document label2 "Spring", parent publication "Catalog", root
     * "Season" gives "Brief: Spring(Catalog/Season)". When the parent is itself the root, the
     * result is "Brief: Spring(Catalog)".
     */
    private String labelGenerator(String sessionId, String entityIdentifierAndEntityBucketId, PucDocument document)
            throws ServerException {
        PublicationsLocal publicationLocal = serviceLocator.getPublicationsLocal();
        PucPublication rootPublication = publicationLocal.getRootPublication(sessionId,
                document.getPublicationId().getId());
        PucPublication parentPublication = document.getPublicationId();
        StringBuilder label = new StringBuilder();
        label.append(entityIdentifierAndEntityBucketId);
        label.append(": ");
        label.append(document.getLabel2());
        label.append("(");
        label.append(parentPublication.getLabel());
        // Root and parent are compared by id, so the root label is appended only when the
        // document's publication is nested below it.
        if (!parentPublication.getId().equals(rootPublication.getId())) {
            label.append("/");
            label.append(rootPublication.getLabel());
        }
        label.append(")");
        return label.toString();
    }

    private void initialLogMessage() {
        String msg = "Create New Content for Virtual Grid in briefing";
        Logger.getLogger(TestCheckMethodPlugin.class.getName()).log(Level.INFO, msg);
    }

}
