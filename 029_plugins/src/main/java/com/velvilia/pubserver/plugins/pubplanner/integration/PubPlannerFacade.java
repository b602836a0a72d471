/*
 * Stateless EJB facade that serves publication planner data by forwarding each request to the
 * Comet data, workflow, admin and publication services reached through one shared service locator.
 * Most methods read the session id, and where needed the login and person id, from the current
 * Shiro subject, so callers pass only node ids. Tree browsing runs through getSubnodes: it gathers
 * a node's children, keeps only the readable ones through filterByPublicationRight, and orders
 * them by sort value. The remaining methods convert service arrays to lists or wrap service
 * failures in ServerException, each with its own null and empty handling.
 */
package com.velvilia.pubserver.plugins.pubplanner.integration;

import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.NamingException;
import javax.persistence.EntityManager;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless
@Local(PubPlannerFacadeLocal.class)
public class PubPlannerFacade implements PubPlannerFacadeLocal {

    /**
     * Enum singleton shared by every call; each method asks it for the service it needs at call
     * time instead of holding references.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(PubPlannerFacade.class);
    

    @Override
    public List<PucPublication> getRootPublications() throws ServerException {
        // "0" is the parent id of the top level. getSubnodes never loads documents for "0", so
        // only publications come back, already filtered by read rights and sorted.
        List<Object> rootPublications = getSubnodes("0", "publication");
        List<PucPublication> result = new ArrayList<>();
        // getSubnodes returns a List of Object, so the instanceof check keeps the cast safe and
        // drops any other node kind.
        for(Object node : rootPublications){
            if(node instanceof PucPublication){
                result.add((PucPublication)node);
            }
        }
        return result;
    }
    
    @Override
    public PucDocument getDocumentById(String documentId) throws ServerException {
        return serviceLocator.getCometDataLocal().getPucDocument(getSessionId(), documentId);
    }
    
    @Override
    public List<PucDocument> getPublicationDocuments(String publicationId) throws ServerException {
        // Stays null when the service returns null, which is why getSubnodes checks for null
        // before adding.
        List<PucDocument> result = null;
        
        PucDocument[] docs = serviceLocator.getCometDataLocal().getPucDocuments(getSessionId(), publicationId);
        if(null != docs)
        {
            // Arrays.asList gives a fixed-size view of the array, so a caller that adds to or
            // removes from this list gets UnsupportedOperationException.
            result = Arrays.asList(docs);
        }
        
        return result;
    }
    
    @Override
    public List<PucDocument> getMasterDocuments() throws ServerException {
        PucDocument[] masterDocs = serviceLocator.getCometDataLocal().getPucMasterDocuments(getSessionId());
        
        // Unlike getPublicationDocuments and getSubPublications, this one returns an empty list
        // rather than null when nothing is found.
        if(masterDocs != null){
            return Arrays.asList(masterDocs);
        } else {
            return new ArrayList();
        }
    }
    
    @Override
    public List<PucPublication> getSubPublications(String publicationId) throws ServerException {
        List<PucPublication> result = null;
        
        // The parent publication id goes in the fourth position and the other filters are empty
        // strings. A null array leaves the result null.
        PucPublication[] pubs = serviceLocator.getCometDataLocal().getPucPublications(getSessionId(), "", "", publicationId, "", "");
        
        if(null != pubs)
        {
            result = Arrays.asList(pubs);
        }
        
        return result;
    }
    
    @Override
    public List<Object> getSubnodes(String publicationId, String nodeType) throws ServerException {
        // A null or empty nodeType falls back to "publication".
        String parentType = nodeType;
        if(parentType == null || parentType.isEmpty()){
            parentType = "publication";
        }
        String sessionID = getSessionId();
        // The service's own answer wins over the caller's hint: an id it reports as a document is
        // always browsed as a document, whatever nodeType says.
        if(serviceLocator.getCometDataLocal().isDocument(sessionID, publicationId))
        {
            parentType = "document";
        }
        List<Object> nodes = new ArrayList<>();
        // Upper-casing makes the match case-insensitive. Because default falls through into
        // PUBLICATION, any unknown type is treated as a publication.
        switch(parentType.toUpperCase()){
            case "DOCUMENT":
                // Documents have spreads as children. The document id is passed as the last
                // argument, with the middle filter empty.
                PucSpread[] spreads = serviceLocator.getCometDataLocal().getPucSpreads(sessionID, "", publicationId);
                for(PucSpread spread : spreads){
                    nodes.add(spread);
                }
                break;
            default:
            case "PUBLICATION":
                List<PucPublication> subPublications = getSubPublications(publicationId);
                if(subPublications != null){
                    nodes.addAll(subPublications);
                    
                }
                // Documents are only added under a concrete publication. A null, empty or "0" id
                // yields sub-publications only, which getRootPublications relies on.
                if(publicationId != null && !publicationId.equals("") && !publicationId.equals("0")){
                    List<PucDocument> documents = getPublicationDocuments(publicationId);
                    if(documents!=null){
                        nodes.addAll(documents);
                    }
                }
                break;
        }
        // Filtering happens before sorting, so permission checks run on the unsorted list and the
        // comparator sees only the surviving nodes.
        nodes = filterByPublicationRight(nodes);
        // Collections.sort is stable, so nodes with equal sort values keep the order they were
        // added in: sub-publications first, then documents, or spreads in service order.
        Collections.sort(nodes, new Comparator() {
          @Override
          public int compare(Object o1, Object o2) {
              // Spreads and any other type compare as sort value 1. For example, a document with
              // sort 0, a spread and a publication with sort 3 end up in the order document,
              // spread, publication.
              int sort1 = 1;
              int sort2 = 1;
              if(o1 instanceof PucDocument){
                  sort1 = ((PucDocument) o1).getSort();
              } else if (o1 instanceof PucPublication){
                  sort1 = ((PucPublication) o1).getSort();
              }
              if(o2 instanceof PucDocument){
                  sort2 = ((PucDocument) o2).getSort();
              } else if (o2 instanceof PucPublication){
                  sort2 = ((PucPublication) o2).getSort();
              }
              // Integer.compare avoids the overflow that subtracting two large or negative sort
              // values could cause.
              return Integer.compare(sort1, sort2);
          }
        });
        return nodes;
    }
    
    /**
     * Keeps a node when it is a document or spread, or when it is a publication the person, or any
     * of the person's teams, may read. Publications are checked one at a time against the data
     * service.
     */
    private List<Object> filterByPublicationRight(List<Object> nodes) throws ServerException {
        List<Object> result = new ArrayList<>();
        // personId is null when the subject is not authenticated. It is still passed to the team
        // and rights lookups.
        String personId = getPersonId();
        // Teams are loaded once per filtering pass and reused for every publication, rather than
        // once per node.
        List<WfmTeamxperson> teams = getWfmTeams(getSessionId(), personId);
        for(Object node : nodes){
            String itemId = null;
            // Documents and spreads bypass the rights check entirely; only publications are
            // filtered.
            if(node instanceof PucDocument || node instanceof PucSpread){
                result.add(node);
                continue;
            } else if(node instanceof PucPublication){
                itemId = ((PucPublication) node).getId();
            }
            // A publication with a null id, or a node of any other type, is left out of the
            // result.
            if(itemId == null){
                continue;
            }
            // The person check passes an empty team id. Only the first returned entry's read flag
            // counts.
            PublicationRightResult[] personPermissions = serviceLocator.getCometDataLocal().getRightPub(getSessionId(), itemId, "", personId);
            if(personPermissions != null && personPermissions.length > 0 && personPermissions[0] != null
                    && personPermissions[0].isRead()){
                result.add(node);
            } else {
                // Team fallback, queried with an empty person id. The break stops at the first
                // team that grants read, so a node is added at most once. A publication readable
                // by no one costs one call plus one call per team.
                for(WfmTeamxperson team : teams){
                    PublicationRightResult[] teamPermissions = serviceLocator.getCometDataLocal().getRightPub(getSessionId(), itemId, team.getTeamId(), "");
                    if(teamPermissions != null && teamPermissions.length > 0 && teamPermissions[0] != null
                            && teamPermissions[0].isRead()){
                        result.add(node);
                        break;
                    }
                }
            }
        }
        return result;
    }
    
    private List<WfmTeamxperson> getWfmTeams(String sessionId, String personId) throws ServerException{
        return serviceLocator.getWfmTeamxPersonLocal().getTeamByPersonId(sessionId, personId);
    }
    
    @Override
    public List<PucFile> getDocumentFiles(String documentId) throws ServerException {
        PucFile[] pucFiles = serviceLocator.getCometDataLocal().getPucFiles(getSessionId(), "", "", documentId);
        // Returns null rather than an empty list when the service finds no files.
        return pucFiles == null ? null : Arrays.asList(pucFiles);
    }
    
    @Override
    public List<PucParam> getParameters() throws ServerException {
        PucParam[] pucParam = serviceLocator.getCometDataLocal().getAllPucParam(getSessionId());
        // Like getDocumentFiles, null from the service becomes null here, not an empty list.
        return pucParam == null ? null : Arrays.asList(pucParam);
    }
    
    @Override
    public List<WfmStatus> getDocumentWorkflowStates(String documentId) throws ServerException {
        List<WfmStatus> result = new ArrayList<>();
        String sessionID = getSessionId();
        // The session info supplies the data set name used to open the entity manager. That entity
        // manager is then handed to every status lookup below.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        EntityManager em = serviceLocator.getCometPersistenceLocal().getEntityManager(sessionID, sessionInfo.getDataSetName());
        // Work items are selected by the document id with object type "document".
        List<WfmWorkitem> processes = serviceLocator.getWfmWorkitemLocal().getWorkItemByObjectIdAndType(sessionID, documentId, "document");
        // The statuses of each work item's process are concatenated without removing duplicates,
        // so two work items on the same process list its statuses twice.
        for(WfmWorkitem process : processes){
            result.addAll(serviceLocator.getWfmStatusLocal().getAllStatusForProcess(sessionID, em, process.getProcessId()));
        }
        return result;
    }
    
    @Override
    public List<WfmStatus> getWorkflowStates() throws ServerException {
        List<WfmStatus> result = null;
        String sessionID = getSessionId();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        // Same entity manager setup as getDocumentWorkflowStates. The whole result comes from one
        // service call.
        EntityManager em = serviceLocator.getCometPersistenceLocal().getEntityManager(sessionID, sessionInfo.getDataSetName());
        
        result = serviceLocator.getWfmStatusLocal().getAllUniqueStatusForDocument(sessionID, em);
        
        return result;
    }
    
    @Override
    public List<String> getTextParameterValues(int paramId) throws ServerException{
        List<String> result = new ArrayList<>();
        // Looks up by paramId only: every other filter is passed as empty, -1 or 0.
        PucParam[] params = serviceLocator.getCometDataLocal().
                getPucParam(getSessionId(), paramId, "", "", "", -1, -1, -1, -1, "", "", "", -1, "", -1, -1, "", "", "", "", 0);
        
        // When found, the result always holds exactly three entries, the three default text
        // values, any of which may be null. When not found, it is empty.
        if(null != params && params.length > 0)
        {
            PucParam param = params[0];
            result.add(param.getDefaultTextValue());
            result.add(param.getDefaultTextValue2());
            result.add(param.getDefaultTextValue3());
        }
        
        return result;
    }
    
    @Override
    public List<PucParamDropdownValue> getDropDownParameterValues(int paramId) throws ServerException{
        List<PucParamDropdownValue> result = new ArrayList<>();
        // Same paramId-only lookup as getTextParameterValues. Only the first match is used.
        PucParam[] params = serviceLocator.getCometDataLocal().getPucParam(getSessionId(), paramId, "", "", "", -1, -1, -1, -1, "", "", "", -1, "", -1, -1, "", "", "", "", 0);
        
        if(null != params && params.length > 0)
        {
            PucParam param = params[0];
            if(param != null)
            {
                // The parameter's dropdown id selects the values in a second service call. A
                // missing parameter or a null value array leaves the list empty.
                PucParamDropdownValue[] values = serviceLocator.getCometDataLocal().
                        getPucParamDropDownValue(getSessionId(), -1, "", "", "", param.getPucparamdropdownID(), 0, "", "", "", "");
                if(null != values)
                {
                    for(PucParamDropdownValue value : values)
                    {
                        result.add(value);
                    }
                }
            }
        }
        
        return result;
    }
    
    
    @Override
    public String getCheckboxParameterValue(int paramId) throws ServerException{
        // Stays empty when no parameter matches the id. Otherwise it is the text form of the
        // default checkbox value.
        String result = "";
        
        PucParam[] params = serviceLocator.getCometDataLocal().getPucParam(getSessionId(), paramId, "", "", "", -1, -1, -1, -1, "", "", "", -1, "", -1, -1, "", "", "", "", 0);
        
        if(null != params && params.length > 0)
        {
            PucParam param = params[0];
            result = param.getDefaultCheckbox().toString();
        }
        return result;
    }
    
    @Override
    public List<PucDocument> getDetailSearchDocument(String sessionID, List<String> publicationsIDs,
            List<String> subPublicationsIDs, String documentName, String workflowStatusId1, String workflowStatusId2,
            String workflowStatusId3,
            String param1, String value11, String value12, String value13,
            String param2, String value21, String value22, String value23,
            String param3, String value31, String value32, String value33,
            String orOrAndCheckbox, boolean recursively) throws ServerException {
        // Unlike the other methods, this one uses the session id the caller passes in, not the one
        // from the subject. The trailing false and empty arguments are fixed for every search made
        // here.
        List<PucDocument> result = serviceLocator.getCometDataLocal().getDetailSearchDocument(sessionID, publicationsIDs, subPublicationsIDs,
                                                                                                      documentName, workflowStatusId1, workflowStatusId2, workflowStatusId3,
                                                                                                      param1, value11, value12, value13,
                                                                                                      param2, value21, value22, value23,
                                                                                                      param3, value31, value32, value33, orOrAndCheckbox,
                                                                                                      recursively, false, false, false, "",
                                                                                                      "", "", false, "");
        return result;
    }
    
    @Override
    public PucPublication getDocumentRootPublication(String documentId) throws ServerException {
        PucPublication result = null;
        
        String sessionId = getSessionId();
        
        // Two steps: resolve the root id for the document, then fetch that publication. Here the
        // id goes in the first position with null filters, unlike the empty strings used in
        // getSubPublications.
        String rootPublicationId = serviceLocator.getCometDataLocal().getRootPublicationForDocument(sessionId, documentId);
        
        LOGGER.info("Root publication ID = " + rootPublicationId);
        PucPublication[] pubs = serviceLocator.getCometDataLocal().getPucPublications(sessionId, rootPublicationId, null, null, null, null);
        
        // Returns the first match, or null when the lookup returns nothing.
        if(null != pubs && pubs.length > 0)
        {
            result = pubs[0];
        }
        return result;
    }
    
    @Override
    public PucPublication getPublicationRootPublication(String publicationId) throws ServerException {
        PucPublication result = null;
        String sessionId = getSessionId();
        // Resolves the root id, then scans all root publications for it instead of fetching it
        // directly. The result is null if the id is null or not among the roots.
        String rootPublicationId = serviceLocator.getCometDataLocal().
                                        getRootPublicationForPublication(sessionId, publicationId);
        PucPublication[] pubs = serviceLocator.getCometDataLocal().getRootPublications(sessionId);
        if(pubs!=null && rootPublicationId != null)
        {
            for(PucPublication pub : pubs)
            {
                    if(rootPublicationId.equals(pub.getId()))
                    {
                        result = pub;
                        break;
                    }
            }
        }
        
        return result;
    }
    
    @Override
    public PucPublication getDocumentPublication(String documentId) throws ServerException {
        String sessionId = getSessionId();
        
        PucDocument document = serviceLocator.getCometDataLocal().getPucDocument(sessionId, documentId);
        
        if(document != null)
        {
            // The document entity already holds its publication, so no second lookup is needed. A
            // missing document gives null.
            return document.getPublicationId();
        }
        else
        {
            return null;
        }
    }

    @Override
    public void setDocumentParameter(String documentId, String paramId,
                                     String paramValue1, String paramValue2,
                                     String paramValue3, boolean changeValue1,
                                     boolean changeValue2, boolean changeValue3) throws ServerException {
        String sessionId = getSessionId();
        // The service works on a batch of documents, so the single id is wrapped in a one-element
        // list. The three flags travel with the three values, and the trailing arguments are
        // empty.
        List<String> documentIds = new ArrayList<>();
        documentIds.add(documentId);
        serviceLocator.getCometDataLocal().setParamValueOfDocuments(sessionId, documentIds, paramId, paramValue1,
                                                                    paramValue2, paramValue3, changeValue1,
                                                                    changeValue2, changeValue3, "","", "");
    }

    @Override
    public void setDocumentProperty(String documentId, String propertyName,
                                    String propertyValue) throws ServerException {
        String sessionId = getSessionId();
        try
        {
            // The last argument is passed as null.
            serviceLocator.getCometDataLocal().updatePucDocument(sessionId, documentId, propertyName, propertyValue,
                                                                 null);
        }
        catch(Exception e)
        {
            // Any exception, including a ServerException from the service, is rewrapped with code
            // -1. The message carries the property, document, value and cause.
            throw new ServerException(-1, this, "Unable to set property '" + propertyName + "' for document '" + documentId + "' to new value '" + propertyValue + "', reason='" + e.getMessage() + "'", e);
        }
    }
    
    @Override
    public Map<String, String> getDocumentParameters(String documentId) throws ServerException {
        String sessionId = getSessionId();
        try
        {
            // Any failure surfaces as a ServerException with code -1 naming the document.
            return serviceLocator.getCometDataLocal().getParamsForDocument(sessionId, documentId);
        }
        catch(Exception e)
        {
            throw new ServerException(-1, this, "Unable to get parameters for document '" + documentId + "', reason='" + e.getMessage() + "'", e);
        }
    }
    
    @Override
    public Map<String, String> getExpandedDocumentParameters(String documentId) throws ServerException {
        String sessionId = getSessionId();
        try
        {
            // Same wrapping as getDocumentParameters, with the same message text.
            return serviceLocator.getCometDataLocal().getExpandedParamsForDocument(sessionId, documentId);
        }
        catch(Exception e)
        {
            throw new ServerException(-1, this, "Unable to get parameters for document '" + documentId + "', reason='" + e.getMessage() + "'", e);
        }
    }
    
    @Override
    public List<PucPublicationtype> getPublicationTypes() throws ServerException {
        String sessionId = getSessionId();
        try
        {
            PucPublicationtype[] types = serviceLocator.getCometDataLocal().getPucPublicationTypes(sessionId, "", "", "");
            List<PucPublicationtype> result = new ArrayList<>();
            // Copies into a mutable list. A null array would make this loop throw, which surfaces
            // as the wrapped ServerException below.
            for(PucPublicationtype type: types)
            {
                result.add(type);
            }
            
            return result;
        }
        catch(Exception e)
        {
            throw new ServerException(-1, this, "Unable to get publication types '" + e.getMessage() + "'", e);
        }
    }
    
    @Override
    public WfmAction getDocumentCurrentAction(String documentId) throws ServerException {
        String sessionID = getSessionId();
        // personId is null for an unauthenticated subject, and it is forwarded as is.
        String personId = getPersonId();
        
        return serviceLocator.getCometDataLocal().getDocumentCurrentStep(sessionID, documentId, personId);
    }

    @Override
    public List<WfmAction> getDocumentNextActions(String documentId) throws ServerException {
        String sessionID = getSessionId();
        String personId = getPersonId();
        // getSessionId never returns null (it returns "" instead), so in practice only a missing
        // person id, meaning an unauthenticated subject, produces the null result.
        if(sessionID != null && personId != null){
            return serviceLocator.getCometDataLocal().getDocumentNextSteps(sessionID, documentId, personId);
        } else {
            return null;
        }
        
    }
    
    @Override
    public void setDocumentAction(String documentId, String actionId, String url) throws ServerException {
        // getPersonId runs before the step change and throws if the login has no server user, so
        // no step is changed in that case.
        serviceLocator.getCometDataLocal().changeDocumentStep(getSessionId(), documentId, actionId, getPersonId(), url);
    }
    
    @Override
    public String getDocumentProperty(String documentId, String propertyName) throws
        ServerException {
        String result = null;
        String sessionId = getSessionId();
        
        CometDataLocal service = serviceLocator.getCometDataLocal();
        
        // The id may name either a document or a publication. The document check comes first.
        // Anything else is rejected with an exception.
        if(service.isDocument(sessionId, documentId))
        {
            result = serviceLocator.getCometDataLocal().getDocumentProperty(sessionId, documentId, propertyName);
        }
        else if(service.isPublication(sessionId, documentId))
        {
            result = serviceLocator.getCometDataLocal().getPublicationProperty(sessionId, documentId, propertyName);
        }
        else
        {
            throw new ServerException(-1, this, "Unable to get property for this node type. Only Publications and Documents are supported");
        }
        return result;
    }
    
    @Override
    public List<Bucket> getDocumentProductSelection(String entityModelIdentifier, Context context, String documentId) throws
        ServerException {
        
        List<Bucket> result = new ArrayList<>();
        String sessionId = getSessionId();
        
        try
        {
            // All matching product selections for the document are fetched in one call. The entity
            // manager below is obtained before the emptiness check, so it is requested even when
            // no products exist.
            CometProductSelection[] products = serviceLocator.getCometDataLocal().
                getCometProductSelection(sessionId, "", null, null, "", "", documentId, "", "0");
                EntityManagerLocal em = serviceLocator.getEntityManager(sessionId);
            if(products != null && products.length>0)
            {
                for(CometProductSelection product : products)
                {
                    String recordStringId = product.getRecordStringid();
                    
                    // The record string id encodes the bucket and entity ids of the product and of
                    // its parent. MappingUtils pulls each one out by tag.
                    String bucketId = MappingUtils.getId(recordStringId, ParameterTags.ParameterTag.RECORD_ID);
                    String entityId = MappingUtils.getId(recordStringId, ParameterTags.ParameterTag.ENTITY_ID);
                    String parentBucketId = MappingUtils.getParentId(recordStringId, ParameterTags.ParameterTag.RECORD_ID);
                    String parentEntityId = MappingUtils.getParentId(recordStringId, ParameterTags.ParameterTag.ENTITY_ID);
                    
                    List<Bucket> buckets = em.getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, bucketId,
                                                                           entityId, context, "");
                    
                    if(buckets != null)
                    {
                        Bucket parent = null;
                        // The parent is looked up only when both parent ids are non-null and
                        // non-empty. Of the matches, only the first is used.
                        if(parentBucketId != null && parentEntityId != null && !parentBucketId.isEmpty() && !parentEntityId.isEmpty())
                        {
                            List<Bucket> parents = em.getEntityBucketsByIdentifier(sessionId, entityModelIdentifier,
                                                                                   parentBucketId, parentEntityId,
                                                                                   context, "");
                            parent = (parents != null && !parents.isEmpty()) ? parents.get(0) : null;
                        }
                        
                        // Every bucket from one product shares the same parent and template. The
                        // numeric template id is stored as text, so 12 becomes "12".
                        for(Bucket bucket : buckets)
                        {
                            bucket.setParentBucket(parent);
                            bucket.setTemplate(product.getTemplateId() + "");
                            result.add(bucket);
                        }
                    }
                }
            }
        }
        catch(EntityManagerException e)
        {
            // An EntityManagerException is logged, not rethrown, so the caller receives whatever
            // buckets were collected before the failure. Other exceptions still propagate.
            LOGGER.error("Error when trying to get product selection for document='" + documentId + "', entityModel='" + entityModelIdentifier + "', context='" + context + "'", e);
        }
        
        return result;
    }
    
    private String getSessionId(){
        // Returns "" instead of null when the subject is not authenticated, so callers' null
        // checks on the session id always pass.
        String result = "";
        final Subject subject = SecurityUtils.getSubject();
        if (subject.isAuthenticated()) {
            result = (String) subject.getSession().getId();
        }
        return result;
    }
    
    /**
     * The principal is expected to be the login string. The method returns null for an
     * unauthenticated subject.
     */
    private String getLogin(){
        final Subject subject = SecurityUtils.getSubject();
        if (subject.isAuthenticated()) {
            return (String) subject.getPrincipal();
        } else {
            return null;
        }
    }
    private String getPersonId() throws ServerException{
        String login = getLogin();
        String sessionId = getSessionId();
        // Because the session id is never null, this branch depends only on the login being
        // present.
        if(login != null && sessionId != null){
            Serveruser user = serviceLocator.getAdminLocal().getUserByLogin(sessionId, login);
            if(null != user){
                return user.getPersonId();
            }
            else
            {
                // Error code 200 marks a login with no matching server user. An unauthenticated
                // subject returns null instead of throwing.
                throw new ServerException(200, PubPlannerFacade.class.getName(),
                "User: [" + login + "] does not exist. Please check Your system configuration.");
            }
        } else {
            return null;
        }
    }

    @Override
    public String getDocumentStatusName(String documentId) throws ServerException {
        String sessionId = getSessionId();
        // The name is resolved by the workflow service, not the Comet data service.
        return serviceLocator.getNewWorkflowLocal().getDocumentStatusName(sessionId, documentId);
    }
    
    @Override
    public WfmStatus getDocumentWfmStatus(String documentId) throws ServerException {
        String sessionId = getSessionId();
        // Delegates to the same workflow service as getDocumentStatusName.
        return serviceLocator.getNewWorkflowLocal().getDocumentWfmStatus(sessionId, documentId);
    }
    
    @Override
    public WfmStatus getPublicationWfmStatus(String publicationId) throws ServerException {
        String sessionId = getSessionId();
        // The publication counterpart of getDocumentWfmStatus.
        return serviceLocator.getNewWorkflowLocal().getPublicationWfmStatus(sessionId, publicationId);
    }

    @Override
    public String getPublicationPath(String publicationId) throws ServerException {
        try {
            // Joins the configured root path and the publication's relative path with a slash:
            // root R and path P give "R/P". A NamingException from the lookup is rewrapped with
            // code -1.
            return serviceLocator.getInDesignServerSettings().getDocumentRootPath() + "/" + serviceLocator.getPublicationsDBLocal().getPublicationPath(getSessionId(), publicationId);
        } catch (NamingException e) {
            throw new ServerException(-1, this, e.getMessage(), e);
        }
    }
    
}
