/*
 * Stateless EJB that serves planning records for the planner web API by translating between the
 * API's resource Planning objects and the plugin entity-data Planning objects, and handing storage
 * to an entity-manager plugin. Each public service method takes the same path: read the session
 * id, require a normal session to get its data-set label, obtain the entity manager and the comet
 * bridge, ask the bridge for the project's entity-model identifier, then call the entity manager.
 * Reads convert stored plannings to resources with the static convertTo helpers. Writes and
 * deletes convert resources back with convertFromRestPlanning, which in update mode first loads
 * the stored planning and writes the request over it. The entity manager and the JNDI
 * InitialContext are looked up lazily and cached in instance fields that every call on the same
 * bean instance shares.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PlanningsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.planning.EntityPlanningReference;
import com.velvilia.pubserver.plannerapi.resource.planning.Planning;
import com.velvilia.pubserver.plannerapi.searchfilter.PlanningsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.CordPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValuePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MetaDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.PricePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TableDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TextPlanningReference;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.webservice.planner.service.PlanningService")
@LocalBean
@PubServerPlugin
public class PlanningsService extends PluginControlDefault implements PlanningsServiceLocal {
    /**
     * lookupClass() here yields PlanningsService itself, so log output is filed under this class's
     * name.
     */
    private static Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.PlanningService";	//$NON-NLS-1$

    /**
     * Enum singleton used to reach the comet bridge; each service method asks it for the bridge on
     * every call instead of caching the bridge.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Cached entity-manager plugin, filled on first need by getEntityManager and then reused by
     * every later call on this bean instance, whatever session that call belongs to; it stays null
     * while the lookup keeps failing.
     */
    private EntityManagerLocal entityManager;

    /**
     * JNDI context cached by getInitialContext; null until the first successful construction.
     */
    private InitialContext ctx;

    /**
     * Selects how convertFromRestPlanning builds its target: CREATE_OBJECT starts from a blank
     * entity planning, UPDATE_OBJECT starts from the stored planning with the same identifier and
     * fails if there is none.
     */
    public enum ConvertMode {
        CREATE_OBJECT,
        UPDATE_OBJECT
    }

    /**
     * Copies an entity planning into a new API resource, field by field. Nested objects are
     * converted only when present: connector and context when non-null, and each reference list
     * only when non-null and non-empty, so an empty source list leaves the resource's list at
     * whatever a new Planning holds. A null planning argument fails on the first getter.
     */
    public static Planning convertToRestPlanning(com.velvilia.pubserver.plugin.entitydata.Planning planning) {
        Planning result = new Planning();
        result.setIdentifier(planning.getIdentifier());
        result.setLabel(planning.getLabel());
        result.setDocumentId(planning.getDocumentId());
        result.setPageId(planning.getPageId());
        result.setPageTemplateId(planning.getPageTemplateId());
        result.setPageTemplateElementId(planning.getPageTemplateElementId());
        result.setPrintTemplateId(planning.getPrintTemplateId());
        result.setDpTemplateId(planning.getDpTemplateId());
        result.setUsePrintPageTemplate(planning.isUsePrintPageTemplate());
        result.setCreatedBy(planning.getCreatedBy());
        result.setCreatedOn(planning.getCreatedOn());
        result.setUpdatedBy(planning.getUpdatedBy());
        result.setUpdatedOn(planning.getUpdatedOn());
        result.setxPosTopLeft(planning.getxPosTopLeft());
        result.setyPosTopLeft(planning.getyPosTopLeft());
        result.setxPosBottomRight(planning.getxPosBottomRight());
        result.setyPosBottomRight(planning.getyPosBottomRight());
        result.setBucketId(planning.getBucketId());
        result.setEntityModelId(planning.getEntityModelId());
        result.setEntityBucketId(planning.getEntityBucketId());
        result.setEntityPlanningId(planning.getEntityPlanningId());
        result.setOrigin(planning.getOrigin());
        result.setSequence(planning.getSequence());
        result.setTimestamp(planning.getTimestamp());
        result.setVersion(planning.getVersion());
        com.velvilia.pubserver.plugin.entitydata.ConnectorEntity connectorEntity = planning.getConnectorEntity();
        if (connectorEntity != null)
            result.setConnectorEntity(convertToRestConnectorEntity(connectorEntity));
        com.velvilia.pubserver.plugin.entitydata.Context context = planning.getContext();
        if (context != null)
            result.setContext(convertToRestContext(context));
        // Each reference list goes through the shared convertToRestEntityPlanningRef and is cast
        // back to its concrete type; the helper picks the target class from the element's runtime
        // class, and for an element outside its eight known types it returns null, which the cast
        // lets through as a null entry.
        List<BucketPlanningReference> bucketList = planning.getBucketList();
        if (bucketList != null && !bucketList.isEmpty()) {
            List<com.velvilia.pubserver.plannerapi.resource.planning.BucketPlanningReference> restBucketList = new ArrayList<com.velvilia.pubserver.plannerapi.resource.planning.BucketPlanningReference>();
            for (BucketPlanningReference bucket : bucketList) {
                restBucketList.add((com.velvilia.pubserver.plannerapi.resource.planning.BucketPlanningReference) convertToRestEntityPlanningRef(bucket));
            }
            result.setBucketList(restBucketList);
        }
        List<CordPlanningReference> cordList = planning.getCordList();
        if (cordList != null && !cordList.isEmpty()) {
            List<com.velvilia.pubserver.plannerapi.resource.planning.CordPlanningReference> restCordList = new ArrayList<com.velvilia.pubserver.plannerapi.resource.planning.CordPlanningReference>();
            for (CordPlanningReference cord : cordList) {
                restCordList.add((com.velvilia.pubserver.plannerapi.resource.planning.CordPlanningReference) convertToRestEntityPlanningRef(cord));
            }
            result.setCordList(restCordList);
        }
        List<KeyValuePlanningReference> keyList = planning.getKeyValueList();
        if (keyList != null && !keyList.isEmpty()) {
            List<com.velvilia.pubserver.plannerapi.resource.planning.KeyValuePlanningReference> restKeyList = new ArrayList<com.velvilia.pubserver.plannerapi.resource.planning.KeyValuePlanningReference>();
            for (KeyValuePlanningReference keyValue : keyList) {
                restKeyList.add((com.velvilia.pubserver.plannerapi.resource.planning.KeyValuePlanningReference) convertToRestEntityPlanningRef(keyValue));
            }
            result.setKeyValueList(restKeyList);
        }
        List<MediaAssetPlanningReference> assetList = planning.getMediaAssetList();
        if (assetList != null && !assetList.isEmpty()) {
            List<com.velvilia.pubserver.plannerapi.resource.planning.MediaAssetPlanningReference> restAssetList = new ArrayList<com.velvilia.pubserver.plannerapi.resource.planning.MediaAssetPlanningReference>();
            for (MediaAssetPlanningReference mediaAsset : assetList) {
                restAssetList.add((com.velvilia.pubserver.plannerapi.resource.planning.MediaAssetPlanningReference) convertToRestEntityPlanningRef(mediaAsset));
            }
            result.setMediaAssetList(restAssetList);
        }
        List<MetaDataPlanningReference> metaDataList = planning.getMetaData();
        if (metaDataList != null && !metaDataList.isEmpty()) {
            List<com.velvilia.pubserver.plannerapi.resource.planning.MetaDataPlanningReference> restMetaDataList = new ArrayList<com.velvilia.pubserver.plannerapi.resource.planning.MetaDataPlanningReference>();
            for (MetaDataPlanningReference metaData : metaDataList) {
                restMetaDataList.add((com.velvilia.pubserver.plannerapi.resource.planning.MetaDataPlanningReference) convertToRestEntityPlanningRef(metaData));
            }
            result.setMetaData(restMetaDataList);
        }
        List<PricePlanningReference> priceList = planning.getPriceList();
        if (priceList != null && !priceList.isEmpty()) {
            List<com.velvilia.pubserver.plannerapi.resource.planning.PricePlanningReference> restPriceList = new ArrayList<com.velvilia.pubserver.plannerapi.resource.planning.PricePlanningReference>();
            for (PricePlanningReference price : priceList) {
                restPriceList.add((com.velvilia.pubserver.plannerapi.resource.planning.PricePlanningReference) convertToRestEntityPlanningRef(price));
            }
            result.setPriceList(restPriceList);
        }
        List<TableDataPlanningReference> tableList = planning.getTableDataList();
        if (tableList != null && !tableList.isEmpty()) {
            List<com.velvilia.pubserver.plannerapi.resource.planning.TableDataPlanningReference> restTableList = new ArrayList<com.velvilia.pubserver.plannerapi.resource.planning.TableDataPlanningReference>();
            for (TableDataPlanningReference table : tableList) {
                restTableList.add((com.velvilia.pubserver.plannerapi.resource.planning.TableDataPlanningReference) convertToRestEntityPlanningRef(table));
            }
            result.setTableDataList(restTableList);
        }
        List<TextPlanningReference> textList = planning.getTextList();
        if (textList != null && !textList.isEmpty()) {
            List<com.velvilia.pubserver.plannerapi.resource.planning.TextPlanningReference> restTextList = new ArrayList<com.velvilia.pubserver.plannerapi.resource.planning.TextPlanningReference>();
            for (TextPlanningReference text : textList) {
                restTextList.add((com.velvilia.pubserver.plannerapi.resource.planning.TextPlanningReference) convertToRestEntityPlanningRef(text));
            }
            result.setTextList(restTextList);
        }
        // Child plannings are converted by recursion, so the whole tree is copied; a root with two
        // children that each have one child yields five resource plannings.
        List<com.velvilia.pubserver.plugin.entitydata.Planning> listPlanning = planning.getListPlanning();
        if (listPlanning != null && !listPlanning.isEmpty()) {
            List<Planning> restPlanningList = new ArrayList<Planning>();
            for (com.velvilia.pubserver.plugin.entitydata.Planning p : listPlanning) {
                restPlanningList.add(PlanningsService.convertToRestPlanning(p));
            }
            result.setListPlanning(restPlanningList);
        }
        return result;
    }

    /**
     * Null or empty input gives a new empty list, never null; otherwise one resource per entry, in
     * input order.
     */
    public static List<Planning> convertToRestPlannings(List<com.velvilia.pubserver.plugin.entitydata.Planning> plannings) {
        List<Planning> resultList = new ArrayList<Planning>();
        if (plannings != null && !plannings.isEmpty()) {
            for (com.velvilia.pubserver.plugin.entitydata.Planning planning : plannings) {
                resultList.add(PlanningsService.convertToRestPlanning(planning));
            }
        }
        return resultList;
    }

    /**
     * Copies the four connector fields into a new resource object; the caller passes only non-null
     * connectors.
     */
    private static com.velvilia.pubserver.plannerapi.resource.planning.ConnectorEntity convertToRestConnectorEntity(com.velvilia.pubserver.plugin.entitydata.ConnectorEntity connectorEntity) {
        com.velvilia.pubserver.plannerapi.resource.planning.ConnectorEntity conEntity = new com.velvilia.pubserver.plannerapi.resource.planning.ConnectorEntity();
        conEntity.setIdentifier(connectorEntity.getIdentifier());
        conEntity.setLabel(connectorEntity.getLabel());
        conEntity.setDescription(connectorEntity.getDescription());
        conEntity.setInstance(connectorEntity.getInstance());
        return conEntity;
    }

    /**
     * Copies the fourteen context fields one to one into a new resource context;
     * convertFromRestContext is the reverse mapping over the same fields.
     */
    private static com.velvilia.pubserver.plannerapi.resource.planning.Context convertToRestContext(com.velvilia.pubserver.plugin.entitydata.Context context) {
        com.velvilia.pubserver.plannerapi.resource.planning.Context con = new com.velvilia.pubserver.plannerapi.resource.planning.Context();
        con.setIdentifier(context.getIdentifier());
        con.setWellName(context.getWellName());
        con.setCountry(context.getCountry());
        con.setLanguage(context.getLanguage());
        con.setScript(context.getScript());
        con.setAssortmentName(context.getAssortmentName());
        con.setPublication(context.getPublication());
        con.setDocumentId(context.getDocumentId());
        con.setCreatedBy(context.getCreatedBy());
        con.setCreatedOn(context.getCreatedOn());
        con.setUpdatedBy(context.getUpdatedBy());
        con.setUpdatedOn(context.getUpdatedOn());
        con.setTargetGroup(context.getTargetGroup());
        con.setMarketName(context.getMarketName());
        return con;
    }

    /**
     * Creates the resource counterpart of one planning reference, chosen by the argument's runtime
     * class, then copies the fields common to all reference types plus the context. Returns null
     * for a null argument or any class outside the eight listed, since instanceof is false in both
     * cases.
     */
    private static com.velvilia.pubserver.plannerapi.resource.planning.EntityPlanningReference convertToRestEntityPlanningRef(com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference entityPlanningRef) {
        com.velvilia.pubserver.plannerapi.resource.planning.EntityPlanningReference result = null;
        // The first matching instanceof wins, so if one reference class ever extends another, the
        // subclass test has to come before its parent's.
        if (entityPlanningRef instanceof BucketPlanningReference) {
            result = new com.velvilia.pubserver.plannerapi.resource.planning.BucketPlanningReference();
        } else if (entityPlanningRef instanceof CordPlanningReference) {
            result = new com.velvilia.pubserver.plannerapi.resource.planning.CordPlanningReference();
        } else if (entityPlanningRef instanceof KeyValuePlanningReference) {
            result = new com.velvilia.pubserver.plannerapi.resource.planning.KeyValuePlanningReference();
        } else if (entityPlanningRef instanceof MediaAssetPlanningReference) {
            result = new com.velvilia.pubserver.plannerapi.resource.planning.MediaAssetPlanningReference();
        } else if (entityPlanningRef instanceof MetaDataPlanningReference) {
            result = new com.velvilia.pubserver.plannerapi.resource.planning.MetaDataPlanningReference();
        } else if (entityPlanningRef instanceof PricePlanningReference) {
            result = new com.velvilia.pubserver.plannerapi.resource.planning.PricePlanningReference();
        } else if (entityPlanningRef instanceof TableDataPlanningReference) {
            result = new com.velvilia.pubserver.plannerapi.resource.planning.TableDataPlanningReference();
        } else if (entityPlanningRef instanceof TextPlanningReference) {
            result = new com.velvilia.pubserver.plannerapi.resource.planning.TextPlanningReference();
        } else
            return null;
        // Only the fields declared on the shared EntityPlanningReference type are copied; nothing
        // specific to a subtype is set here.
        result.setIdentifier(entityPlanningRef.getIdentifier());
        result.setActive(entityPlanningRef.getActive());
        result.setCreatedBy(entityPlanningRef.getCreatedBy());
        result.setCreatedOn(entityPlanningRef.getCreatedOn());
        result.setUpdatedBy(entityPlanningRef.getUpdatedBy());
        result.setUpdatedOn(entityPlanningRef.getUpdatedOn());
        result.setEntityIdentifier(entityPlanningRef.getEntityIdentifier());
        result.setPlanningIdentifier(entityPlanningRef.getPlanningIdentifier());
        result.setOrigin(entityPlanningRef.getOrigin());
        result.setSequence(entityPlanningRef.getSequence());
        result.setTimestamp(entityPlanningRef.getTimestamp());
        result.setVersion(entityPlanningRef.getVersion());
        result.setDataProvider(entityPlanningRef.getDataProvider());
        // Context is converted separately and only when present, so a reference without a context
        // gets none.
        com.velvilia.pubserver.plugin.entitydata.Context context = entityPlanningRef.getContext();
        if (context != null)
            result.setContext(convertToRestContext(context));
        return result;
    }

    /**
     * Builds the entity planning to store from an API resource; only getters are called on the
     * request, so it is not modified. Scalar fields are copied from the request as given, while
     * connector, context and reference lists keep the target's existing values when the request
     * leaves them null (or, for lists, empty). Nested plannings are converted with the same mode,
     * so in update mode each child must already exist as well.
     */
    public com.velvilia.pubserver.plugin.entitydata.Planning convertFromRestPlanning(Planning planning, ConvertMode mode) throws PubServerException {
        // first we have to get the current planning
        com.velvilia.pubserver.plugin.entitydata.Planning result = null;
        if (mode == ConvertMode.CREATE_OBJECT)
            result = new com.velvilia.pubserver.plugin.entitydata.Planning();
        else {
            // A lookup error or a missing planning ends in a ServiceException, so no half-built
            // entity is returned; updating an identifier the entity manager does not return fails
            // with the message Planning not found followed by that identifier.
            result = getRawPlanningById(planning.getIdentifier());
            if (result == null)
                throw new ServiceException("Planning not found: " + planning.getIdentifier(), null, 2126, this);
        }

        // The identifier is written back even in update mode, where it equals the one the stored
        // planning was found by.
        result.setIdentifier(planning.getIdentifier());
        result.setLabel(planning.getLabel());
        result.setDocumentId(planning.getDocumentId());
        result.setPageId(planning.getPageId());
        result.setPageTemplateId(planning.getPageTemplateId());
        result.setPageTemplateElementId(planning.getPageTemplateElementId());
        result.setPrintTemplateId(planning.getPrintTemplateId());
        result.setDpTemplateId(planning.getDpTemplateId());
        result.setUsePrintPageTemplate(planning.isUsePrintPageTemplate());
        result.setCreatedBy(planning.getCreatedBy());
        // Dates the request leaves out are the stored planning's creation date (now for a new
        // planning) and now as the date of this change.
        result.setCreatedOn(planning.getCreatedOn() != null ? planning.getCreatedOn() : result.getCreatedOn() != null ? result.getCreatedOn() : new Date());
        result.setUpdatedBy(planning.getUpdatedBy());
        // Unlike createdOn, updatedOn does not fall back to the stored value: an update that omits
        // it records the time of this conversion.
        result.setUpdatedOn(planning.getUpdatedOn() != null ? planning.getUpdatedOn() : new Date());
        result.setxPosTopLeft(planning.getxPosTopLeft());
        result.setyPosTopLeft(planning.getyPosTopLeft());
        result.setxPosBottomRight(planning.getxPosBottomRight());
        result.setyPosBottomRight(planning.getyPosBottomRight());
        result.setBucketId(planning.getBucketId());
        result.setEntityModelId(planning.getEntityModelId());
        result.setEntityBucketId(planning.getEntityBucketId());
        // The entity planning id is set to the literal PLANNING whatever value the request
        // carries.
        result.setEntityPlanningId("PLANNING");
        result.setOrigin(planning.getOrigin());
        result.setSequence(planning.getSequence());
        result.setTimestamp(planning.getTimestamp());
        result.setVersion(planning.getVersion());
        // A connector or context absent from the request leaves the target's value in place: null
        // for a new planning, the stored one on update.
        com.velvilia.pubserver.plannerapi.resource.planning.ConnectorEntity connectorEntity = planning.getConnectorEntity();
        if (connectorEntity != null)
            result.setConnectorEntity(PlanningsService.convertFromRestConnectorEntity(connectorEntity));
        com.velvilia.pubserver.plannerapi.resource.planning.Context context = planning.getContext();
        if (context != null)
            result.setContext(PlanningsService.convertFromRestContext(context));
        // Reference lists follow the same rule: a non-empty request list replaces the whole list
        // on the target, while a null or empty one keeps it, so an update sending an empty
        // textList leaves the stored texts unchanged.
        List<com.velvilia.pubserver.plannerapi.resource.planning.BucketPlanningReference> bucketList = planning.getBucketList();
        if (bucketList != null && !bucketList.isEmpty()) {
            List<BucketPlanningReference> resultBucketList = new ArrayList<BucketPlanningReference>();
            for (com.velvilia.pubserver.plannerapi.resource.planning.BucketPlanningReference bucket : bucketList) {
                resultBucketList.add((BucketPlanningReference)PlanningsService.convertFromRestEntityPlanningRef(bucket));
            }
            result.setBucketList(resultBucketList);
        }
        List<com.velvilia.pubserver.plannerapi.resource.planning.CordPlanningReference> cordList = planning.getCordList();
        if (cordList != null && !cordList.isEmpty()) {
            List<CordPlanningReference> resultCordList = new ArrayList<CordPlanningReference>();
            for (com.velvilia.pubserver.plannerapi.resource.planning.CordPlanningReference cord : cordList) {
                resultCordList.add((CordPlanningReference)PlanningsService.convertFromRestEntityPlanningRef(cord));
            }
            result.setCordList(resultCordList);
        }
        List<com.velvilia.pubserver.plannerapi.resource.planning.KeyValuePlanningReference> keyList = planning.getKeyValueList();
        if (keyList != null && !keyList.isEmpty()) {
            List<KeyValuePlanningReference> resultKeyList = new ArrayList<KeyValuePlanningReference>();
            for (com.velvilia.pubserver.plannerapi.resource.planning.KeyValuePlanningReference keyValue : keyList) {
                resultKeyList.add((KeyValuePlanningReference)PlanningsService.convertFromRestEntityPlanningRef(keyValue));
            }
            result.setKeyValueList(resultKeyList);
        }
        List<com.velvilia.pubserver.plannerapi.resource.planning.MediaAssetPlanningReference> assetList = planning.getMediaAssetList();
        if (assetList != null && !assetList.isEmpty()) {
            List<MediaAssetPlanningReference> resultAssetList = new ArrayList<MediaAssetPlanningReference>();
            for (com.velvilia.pubserver.plannerapi.resource.planning.MediaAssetPlanningReference mediaAsset : assetList) {
                resultAssetList.add((MediaAssetPlanningReference)PlanningsService.convertFromRestEntityPlanningRef(mediaAsset));
            }
            result.setMediaAssetList(resultAssetList);
        }
        List<com.velvilia.pubserver.plannerapi.resource.planning.MetaDataPlanningReference> metaDataList = planning.getMetaData();
        if (metaDataList != null && !metaDataList.isEmpty()) {
            List<MetaDataPlanningReference> resultMetaDataList = new ArrayList<MetaDataPlanningReference>();
            for (com.velvilia.pubserver.plannerapi.resource.planning.MetaDataPlanningReference metaData : metaDataList) {
                resultMetaDataList.add((MetaDataPlanningReference)PlanningsService.convertFromRestEntityPlanningRef(metaData));
            }
            result.setMetaData(resultMetaDataList);
        }
        List<com.velvilia.pubserver.plannerapi.resource.planning.PricePlanningReference> priceList = planning.getPriceList();
        if (priceList != null && !priceList.isEmpty()) {
            List<PricePlanningReference> resultPriceList = new ArrayList<PricePlanningReference>();
            for (com.velvilia.pubserver.plannerapi.resource.planning.PricePlanningReference price : priceList) {
                resultPriceList.add((PricePlanningReference)PlanningsService.convertFromRestEntityPlanningRef(price));
            }
            result.setPriceList(resultPriceList);
        }
        List<com.velvilia.pubserver.plannerapi.resource.planning.TableDataPlanningReference> tableList = planning.getTableDataList();
        if (tableList != null && !tableList.isEmpty()) {
            List<TableDataPlanningReference> resultTableList = new ArrayList<TableDataPlanningReference>();
            for (com.velvilia.pubserver.plannerapi.resource.planning.TableDataPlanningReference table : tableList) {
                resultTableList.add((TableDataPlanningReference)PlanningsService.convertFromRestEntityPlanningRef(table));
            }
            result.setTableDataList(resultTableList);
        }
        List<com.velvilia.pubserver.plannerapi.resource.planning.TextPlanningReference> textList = planning.getTextList();
        if (textList != null && !textList.isEmpty()) {
            List<TextPlanningReference> resultTextList = new ArrayList<TextPlanningReference>();
            for (com.velvilia.pubserver.plannerapi.resource.planning.TextPlanningReference text : textList) {
                resultTextList.add((TextPlanningReference)PlanningsService.convertFromRestEntityPlanningRef(text));
            }
            result.setTextList(resultTextList);
        }
        // Children are converted by recursion with the caller's mode; in UPDATE_OBJECT each child
        // triggers its own stored-planning lookup and must be found.
        List<Planning> listPlanning = planning.getListPlanning();
        if (listPlanning != null && !listPlanning.isEmpty()) {
            List<com.velvilia.pubserver.plugin.entitydata.Planning> resultPlanningList = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Planning>();
            for (Planning p : listPlanning) {
                resultPlanningList.add(convertFromRestPlanning(p, mode));
            }
            result.setListPlanning(resultPlanningList);
        }
        return result;
    }

    /**
     * Converts in input order and stops at the first planning that throws, so the caller gets
     * either every entry converted or the exception; null or empty input yields an empty list.
     */
    public List<com.velvilia.pubserver.plugin.entitydata.Planning> convertFromRestPlannings(List<Planning> plannings, ConvertMode mode) throws PubServerException {
        List<com.velvilia.pubserver.plugin.entitydata.Planning> resultList = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Planning>();
        if (plannings != null && !plannings.isEmpty()) {
            for (Planning planning : plannings) {
                resultList.add(convertFromRestPlanning(planning, mode));
            }
        }
        return resultList;
    }

    /**
     * Inverse of convertToRestContext, copying the same fourteen fields into a new entity context.
     */
    private static Context convertFromRestContext(com.velvilia.pubserver.plannerapi.resource.planning.Context context) {
        Context con = new Context();
        con.setIdentifier(context.getIdentifier());
        con.setWellName(context.getWellName());
        con.setCountry(context.getCountry());
        con.setLanguage(context.getLanguage());
        con.setScript(context.getScript());
        con.setAssortmentName(context.getAssortmentName());
        con.setPublication(context.getPublication());
        con.setDocumentId(context.getDocumentId());
        con.setCreatedBy(context.getCreatedBy());
        con.setCreatedOn(context.getCreatedOn());
        con.setUpdatedBy(context.getUpdatedBy());
        con.setUpdatedOn(context.getUpdatedOn());
        con.setTargetGroup(context.getTargetGroup());
        con.setMarketName(context.getMarketName());
        return con;
    }

    /**
     * Inverse of convertToRestConnectorEntity, copying the same four fields.
     */
    private static ConnectorEntity convertFromRestConnectorEntity(com.velvilia.pubserver.plannerapi.resource.planning.ConnectorEntity connectorEntity) {
        ConnectorEntity conEntity = new ConnectorEntity();
        conEntity.setIdentifier(connectorEntity.getIdentifier());
        conEntity.setLabel(connectorEntity.getLabel());
        conEntity.setDescription(connectorEntity.getDescription());
        conEntity.setInstance(connectorEntity.getInstance());
        return conEntity;
    }

    /**
     * Mirror of convertToRestEntityPlanningRef: picks the entity reference class from the
     * resource's runtime class, returns null for null or unlisted types, and copies the common
     * fields and the context.
     */
    private static com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference convertFromRestEntityPlanningRef(com.velvilia.pubserver.plannerapi.resource.planning.EntityPlanningReference entityPlanningRef) {
        com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference result = null;
        if (entityPlanningRef instanceof com.velvilia.pubserver.plannerapi.resource.planning.BucketPlanningReference) {
            result = new BucketPlanningReference();
        } else if (entityPlanningRef instanceof com.velvilia.pubserver.plannerapi.resource.planning.CordPlanningReference) {
            result = new CordPlanningReference();
        } else if (entityPlanningRef instanceof com.velvilia.pubserver.plannerapi.resource.planning.KeyValuePlanningReference) {
            result = new KeyValuePlanningReference();
        } else if (entityPlanningRef instanceof com.velvilia.pubserver.plannerapi.resource.planning.MediaAssetPlanningReference) {
            result = new MediaAssetPlanningReference();
        } else if (entityPlanningRef instanceof com.velvilia.pubserver.plannerapi.resource.planning.MetaDataPlanningReference) {
            result = new MetaDataPlanningReference();
        } else if (entityPlanningRef instanceof com.velvilia.pubserver.plannerapi.resource.planning.PricePlanningReference) {
            result = new PricePlanningReference();
        } else if (entityPlanningRef instanceof com.velvilia.pubserver.plannerapi.resource.planning.TableDataPlanningReference) {
            result = new TableDataPlanningReference();
        } else if (entityPlanningRef instanceof com.velvilia.pubserver.plannerapi.resource.planning.TextPlanningReference) {
            result = new TextPlanningReference();
        } else
            return null;
        result.setIdentifier(entityPlanningRef.getIdentifier());
        result.setActive(entityPlanningRef.getActive());
        result.setCreatedBy(entityPlanningRef.getCreatedBy());
        result.setCreatedOn(entityPlanningRef.getCreatedOn());
        result.setUpdatedBy(entityPlanningRef.getUpdatedBy());
        result.setUpdatedOn(entityPlanningRef.getUpdatedOn());
        result.setEntityIdentifier(entityPlanningRef.getEntityIdentifier());
        result.setPlanningIdentifier(entityPlanningRef.getPlanningIdentifier());
        result.setOrigin(entityPlanningRef.getOrigin());
        result.setSequence(entityPlanningRef.getSequence());
        result.setTimestamp(entityPlanningRef.getTimestamp());
        result.setVersion(entityPlanningRef.getVersion());
        result.setDataProvider(entityPlanningRef.getDataProvider());
        com.velvilia.pubserver.plannerapi.resource.planning.Context context = entityPlanningRef.getContext();
        if (context != null)
            result.setContext(PlanningsService.convertFromRestContext(context));
        return result;
    }

    /**
     * @see  com.velvilia.pubserver.plannerapi.interfaces.PlanningsServiceLocal#getPlanningById(java.lang.String)
     */
    @Override
    public Planning getPlanningById(String id) throws PubServerException {
        // Returns the first planning the entity manager reports for the identifier, converted to a
        // resource, or null when the list is empty or its first entry is null; any further entries
        // are ignored. Entity-manager failures are rethrown as ServiceException with the original
        // attached as cause.
        String sessionId = getSessionId();
        CometBridgeLocal cometBridge = serviceLocator.getCometBridgeLocal();
        // The session check comes before any lookup; the data-set label it yields picks the
        // project whose entity model is queried.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
        final String dataSetName = sessionInfo.getDataSetLabel();
        // Stores into the shared field as well as reading it; once cached, the same manager comes
        // back without another lookup.
        entityManager = getEntityManager(sessionId);
        if (entityManager != null) {
            // The bridge is checked only after the entity-manager lookup, so a missing bridge
            // still costs that lookup first.
            if (cometBridge != null) {
                try {
                    // The model identifier is resolved on each call from the session's data-set
                    // label, so every query runs against that session's project model.
                    String entityModelIdentifier = cometBridge.getProjectModelIdentifier(sessionId, dataSetName);
                    Context callingContext = new Context();
                    // The blank calling context and empty strings fill the lookup's remaining
                    // parameters; only the session, model identifier and planning id vary here.
                    List<com.velvilia.pubserver.plugin.entitydata.Planning> planningByIdentifier = entityManager.getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, id, "", callingContext, "");
                    // size() is called directly on the result, so this path expects the entity
                    // manager to return a list, not null.
                    if (planningByIdentifier.size() > 0 && planningByIdentifier.get(0) != null) {
                        return PlanningsService.convertToRestPlanning(planningByIdentifier.get(0));
                    }
                } catch (EntityManagerException ex) {
                    throw new ServiceException("EntityManager.getPlanningByIdentifier exception:" + ex.getMessage(), ex, 2126, this);
                }
            } else {
                throw new ServiceException("cometBridge is NULL", null, 2000, this);
            }
        } else {
            throw new ServiceException("EntityManager is NULL", null, 2000, this);
        }
        return null;
    }

    /**
     * Same lookup as getPlanningById but returns the entity planning unconverted, so
     * convertFromRestPlanning can write request values over the stored object. It repeats the
     * session, bridge and model-identifier steps on each call, which in update mode means once per
     * planning converted.
     */
    private com.velvilia.pubserver.plugin.entitydata.Planning getRawPlanningById(String id) throws PubServerException {
        String sessionId = getSessionId();
        CometBridgeLocal cometBridge = serviceLocator.getCometBridgeLocal();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
        final String dataSetName = sessionInfo.getDataSetLabel();
        entityManager = getEntityManager(sessionId);
        if (entityManager != null) {
            if (cometBridge != null) {
                try {
                    String entityModelIdentifier = cometBridge.getProjectModelIdentifier(sessionId, dataSetName);
                    Context callingContext = new Context();
                    List<com.velvilia.pubserver.plugin.entitydata.Planning> planningByIdentifier = entityManager.getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, id, "", callingContext, "");
                    // A missing planning yields null here. Callers in update mode then reject
                    // that null result.
                    if (planningByIdentifier.size() > 0 && planningByIdentifier.get(0) != null) {
                        return planningByIdentifier.get(0);
                    }
                } catch (EntityManagerException ex) {
                    throw new ServiceException("EntityManager.getPlanningByIdentifier exception:" + ex.getMessage(), ex, 2126, this);
                }
            } else {
                throw new ServiceException("cometBridge is NULL", null, 2000, this);
            }
        } else {
            throw new ServiceException("EntityManager is NULL", null, 2000, this);
        }
        return null;
    }

    /**
     * Lists the plannings of one document, optionally narrowed by creation and update date ranges
     * and by exact creator or updater names; every filter value arrives as a string.
     */
    @SuppressWarnings("deprecation")
    @Override
    public List<Planning> getPlanningsByDocument(PlanningsFilter filter) throws PubServerException {
        String documentId = filter.getDocumentId();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        String createdBy = filter.getCreatedBy();
        String updatedBy = filter.getUpdatedBy();

        // A null or empty document id is rejected before any session or manager work.
        if ((documentId != null) && (!documentId.isEmpty())) {
            List<Planning> result = new ArrayList<Planning>();
            String sessionId = getSessionId();
            CometBridgeLocal cometBridge = serviceLocator.getCometBridgeLocal();
            final SessionInfo sessionInfo;
            try {
                // Unlike the other service methods, an invalid session here is rewrapped as a
                // ServiceException with the original as cause.
                sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
            } catch (InvalidSessionException e) {
                throw new ServiceException("session is NULL", e, 2004, this);
            }
            final String dataSetName = sessionInfo.getDataSetLabel();
            entityManager = getEntityManager(sessionId);
            if (entityManager != null) {
                if (cometBridge != null) {
                    try {
                        String entityModelIdentifier = cometBridge.getProjectModelIdentifier(sessionId, dataSetName);
                        Context callingContext = new Context();
                        // The document id travels in the calling context rather than as a separate
                        // argument; the string arguments stay empty.
                        callingContext.setDocumentId(documentId);
                        List<com.velvilia.pubserver.plugin.entitydata.Planning> planningByDocument = entityManager.getEntityPlanningsOfDocument(sessionId, entityModelIdentifier, "", "", callingContext, "");
                        // A null or empty result from the entity manager gives an empty list, not
                        // null.
                        if (planningByDocument != null && !planningByDocument.isEmpty()) {
                            // Filtering runs only when at least one of the six filter values is
                            // non-empty; otherwise every planning of the document is returned.
                            if ((createdOnFrom != null && !createdOnFrom.isEmpty()) || (createdOnTo != null && !createdOnTo.isEmpty()) || (updatedOnFrom != null && !updatedOnFrom.isEmpty()) || (updatedOnTo != null && !updatedOnTo.isEmpty()) || (createdBy != null && !createdBy.isEmpty())
                                    || (updatedBy != null && !updatedBy.isEmpty())) {
                                for (com.velvilia.pubserver.plugin.entitydata.Planning planning : planningByDocument) {
                                    // A planning is kept only when all four tests pass. Dates are
                                    // turned into strings by Utils.dateToString and checked by
                                    // Utils.isDateInRange, while the name tests are exact,
                                    // case-sensitive equals that a null or empty filter value
                                    // skips. With only updatedBy set to editor, a planning updated
                                    // by editor passes the name test and one updated by Editor
                                    // fails it; the date tests still run, with the unset bounds
                                    // handed to isDateInRange.
                                    if (Utils.isDateInRange(Utils.dateToString(planning.getCreatedOn()), createdOnFrom, createdOnTo) && Utils.isDateInRange(Utils.dateToString(planning.getUpdatedOn()), updatedOnFrom, updatedOnTo)
                                            && (createdBy == null || createdBy.isEmpty() || createdBy.equals(planning.getCreatedBy())) && (updatedBy == null || updatedBy.isEmpty() || updatedBy.equals(planning.getUpdatedBy()))) {
                                        result.add(PlanningsService.convertToRestPlanning(planning));
                                    }
                                }
                            } else {
                                for (com.velvilia.pubserver.plugin.entitydata.Planning planning : planningByDocument) {
                                    result.add(PlanningsService.convertToRestPlanning(planning));
                                }
                            }
                        }
                        return result;
                    } catch (EntityManagerException ex) {
                        throw new ServiceException("EntityManager.getPlanningByDocument exception:" + ex.getMessage(), ex, 2127, this);
                    } catch (CometException e) {
                        throw new ServiceException("CometException " + e.getMessage(), e, 2005, this);
                    }
                } else {
                    throw new ServiceException("cometBridge is NULL", null, 2000, this);
                }
            } else {
                throw new ServiceException("EntityManager is NULL", null, 2000, this);
            }
        } else {
            throw new ServiceException("Document Id cannot be empty", null, 2009, this);
        }
    }

    /**
     * Updates existing plannings: each must already be stored, and the method returns the same
     * list it was given rather than a fresh read from storage.
     */
    @Override
    public List<Planning> setPlannings(List<Planning> plannings) throws PubServerException {
        setPlanning(plannings, ConvertMode.UPDATE_OBJECT);
        return plannings;
    }

    /**
     * Stores new plannings built from blank entity objects; like setPlannings it returns the
     * caller's own list, which conversion only reads.
     */
    @Override
    public List<Planning> addPlannings(List<Planning> plannings) throws PubServerException {
        setPlanning(plannings, ConvertMode.CREATE_OBJECT);
        return plannings;
    }

    /**
     * Shared write path for adding and updating; the mode decides whether conversion starts from
     * blank or stored plannings.
     */
    private void setPlanning(List<Planning> plannings, ConvertMode mode) throws PubServerException {
        String sessionId = getSessionId();
        CometBridgeLocal cometBridge = serviceLocator.getCometBridgeLocal();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
        final String dataSetName = sessionInfo.getDataSetLabel();
        entityManager = getEntityManager(sessionId);
        if (entityManager != null) {
            if (cometBridge != null) {
                try {
                    String entityModelIdentifier = cometBridge.getProjectModelIdentifier(sessionId, dataSetName);
                    // Every planning is converted before anything is written, so one missing
                    // planning in update mode aborts the whole batch before
                    // entityManager.setPlanning is called.
                    List<com.velvilia.pubserver.plugin.entitydata.Planning> convertedFromRestPlannings = convertFromRestPlannings(plannings, mode);
                    // One call writes the whole list. Only EntityManagerException is rewrapped
                    // here; a ServiceException from conversion passes through as thrown.
                    entityManager.setPlanning(sessionId, entityModelIdentifier, "", convertedFromRestPlannings);
                } catch (EntityManagerException ex) {
                    throw new ServiceException("EntityManager.setPlanning exception:" + ex.getMessage(), ex, 2128, this);
                }
            } else {
                throw new ServiceException("cometBridge is NULL", null, 2000, this);
            }
        } else {
            throw new ServiceException("EntityManager is NULL", null, 2000, this);
        }
    }

    /**
     * Deletes one planning by converting it in update mode, so it must already exist, and the
     * entity handed to the manager is the stored planning with the request's values written over
     * it.
     */
    @Override
    public void deletePlanning(Planning planning) throws PubServerException {
        String sessionId = getSessionId();
        CometBridgeLocal cometBridge = serviceLocator.getCometBridgeLocal();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
        final String dataSetName = sessionInfo.getDataSetLabel();
        entityManager = getEntityManager(sessionId);
        if (entityManager != null) {
            if (cometBridge != null) {
                try {
                    String entityModelIdentifier = cometBridge.getProjectModelIdentifier(sessionId, dataSetName);
                    com.velvilia.pubserver.plugin.entitydata.Planning convertedFromRestPlanning = convertFromRestPlanning(planning, ConvertMode.UPDATE_OBJECT);
                    // The entity manager's delete takes a list, so the single planning is wrapped
                    // in a one-element list.
                    List<com.velvilia.pubserver.plugin.entitydata.Planning> convertedFromRestPlannings = new ArrayList<com.velvilia.pubserver.plugin.entitydata.Planning>();
                    convertedFromRestPlannings.add(convertedFromRestPlanning);
                    entityManager.deletePlanning(sessionId, entityModelIdentifier, convertedFromRestPlannings);
                } catch (EntityManagerException ex) {
                    throw new ServiceException("EntityManager.setPlanning exception:" + ex.getMessage(), ex, 2128, this);
                }
            } else {
                throw new ServiceException("cometBridge is NULL", null, 2000, this);
            }
        } else {
            throw new ServiceException("EntityManager is NULL", null, 2000, this);
        }
    }

    /**
     * Returns the cached entity-manager plugin, looking it up only while the field is null. The
     * kernel's plugin manager is found by its global JNDI name and asked for the plugin named
     * EntityManager with the current session id. A naming failure is logged and null returned,
     * leaving the field empty so the next call tries again; callers turn that null into a
     * ServiceException.
     */
    private EntityManagerLocal getEntityManager(final String sessionId) {
        if (entityManager == null) {
            try {
                PluginManagerLocal pluginManager = (PluginManagerLocal)getInitialContext().lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
                entityManager = pluginManager.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
            } catch (NamingException e) {
                logger.error("ServerException", e);
            }
        }
        return entityManager;
    }

    /**
     * Creates or returns the InitialContext
     * 
     * @return InitialContext
     */
    public InitialContext getInitialContext() {
        // Returns the cached context when there is one, otherwise builds it. If construction
        // throws, the error is logged, the field stays null and null is returned, so the next call
        // retries.
        if (null != ctx)
            return ctx;
        try {
            ctx = new InitialContext();
        } catch (NamingException e) {
            logger.error("ServerException", e);
        }
        return ctx;
    }

}
