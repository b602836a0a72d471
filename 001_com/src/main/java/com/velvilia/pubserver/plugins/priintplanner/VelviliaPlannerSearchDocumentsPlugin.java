/*
 * Runs a document search for the planner and turns the found documents into flat maps for the
 * PubServer processing chain. searchDocuments reads loosely typed entries from the parameters map:
 * publication ids, up to four workflow steps and up to four publication parameters. It packs them
 * into one DetailSearchDocumentFilter and hands that to the document service.
 * getDocumentsListToListOfMaps then takes the result list and, for each document, gathers names,
 * sub-publications, status, workflow process, root publication and icon data through further
 * service calls. Failures in the status, process and publication lookups are logged and leave
 * defaults in the row.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velmedex.planning.ejb.document.DocumentStatusInfo;
import com.velmedex.planning.ejb.parameters.ParameterDocumentSearchInfo;
import com.velmedex.planning.ejb.workflow.WorkflowInfo;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.cometData.DetailSearchDocumentFilter;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PubServer document search plugin
 */
@Stateless(mappedName = VelviliaPlannerSearchDocumentsPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class VelviliaPlannerSearchDocumentsPlugin {

    /** represents the JNDI lookup String */
    public static final String MAPPED_NAME =  "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerSearchDocumentsPlugin";

    /** Tracer facility */
    private static final Tracer TRACER = TracerFactory.getTracer(VelviliaPlannerSearchDocumentsPlugin.class);

    /**
     * Logger for this plugin
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(VelviliaPlannerSearchDocumentsPlugin.class);

   
    @EJB
    private VelviliaPlannerPluginLibraryControl libControl;

    /**
     * Container-injected locator that supplies every backend local interface this plugin calls;
     * the plugin keeps no other state between calls.
     */
    @EJB
    private ServiceLocator serviceLocator;
    
    

    /**
     * The parameters map must not be null because several keys are read from it directly. Each
     * read value except the workflow steps is cast to String, so a value of another type raises
     * ClassCastException.
     */
    @PubServerMethod(label = "searchDocuments", type = PluginMethod.MethodType.DATA_QUERY, description = "Search for documents")
    public List<PucDocument> searchDocuments(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModel", defaultValue = "<Model.Id>", description = "id of the model") String entityModelId,
            @PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "") Map<String, Object> parameters)
            throws PubServerException {

        // The same publicationId string feeds both lists: the part before '|' gives root
        // publications and the part after it gives sub-publications, so "P1,P2|S1" yields [P1, P2]
        // and [S1].
        String publicationIds = (String)parameters.get("publicationId");
        List<String> publicationsIDs  = getPublication(true, publicationIds);
        List<String> subPublicationsIDs = getPublication(false, publicationIds);
        
        // A missing label becomes "" so the filter always receives a non-null document name.
        String label = (String) parameters.get("label");
        label = label != null ? label : "";
        
        List<WorkflowInfo> workflowInfos = prepareWorkflowParameters(parameters);
        
        List<ParameterDocumentSearchInfo> parametersInfos = preparePublicationParameters(parameters);
        
        String recursiveSearchObject = (String) parameters.get("searchSubPublications");
        // Boolean.valueOf returns false for null or for any text other than "true" in any case, so
        // a missing searchSubPublications turns recursion off.
        Boolean recursiveSearch = Boolean.valueOf(recursiveSearchObject);
        String documentIds = (String) parameters.get("documentIds");
        String orParameter = (String)parameters.get("orParameter");
        
        documentIds = documentIds != null ? documentIds : "";
        // orParameter keeps this "false" default until prepareFilter compares it, ignoring case,
        // against "true".
        orParameter = orParameter != null ? orParameter : "false";
        
        DetailSearchDocumentFilter filter =  prepareFilter(label, workflowInfos, parametersInfos, recursiveSearch, documentIds, orParameter);
        
        return serviceLocator.getDocumentLocal().getDetailSearchDocuments(sessionId, publicationsIDs, subPublicationsIDs, filter);
        
    }
    
    
    
    /**
     * Copies the parsed values into the four numbered slots of the filter; slot n reads index n-1
     * of each list. A missing entry is replaced by a fresh default object, and its null strings
     * become "", so every string setter here receives a non-null value.
     */
    private DetailSearchDocumentFilter prepareFilter(String label, List<WorkflowInfo> workflowInfos, List<ParameterDocumentSearchInfo> parametersInfos, Boolean recursiveSearch, String documentIds, String orParameter){
        DetailSearchDocumentFilter filter = new DetailSearchDocumentFilter();
        
        filter.setDocumentIds(documentIds);
        filter.setDocumentName(label);
        
        filter.setExcludedStatus1(getWorkflowInfoByIndex(workflowInfos, 0).isNotStatus());
        filter.setExcludedStatus2(getWorkflowInfoByIndex(workflowInfos, 1).isNotStatus());
        filter.setExcludedStatus3(getWorkflowInfoByIndex(workflowInfos, 2).isNotStatus());
        filter.setExcludedStatus4(getWorkflowInfoByIndex(workflowInfos, 3).isNotStatus());
        
        // Only "true" in any case enables OR; any other text, such as "yes" or "1", leaves it
        // false.
        filter.setOr(orParameter.equalsIgnoreCase("true"));
        
        filter.setParam1(convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 0).getParam()));
        filter.setParam1Value1(convertNullToEmpty(  getParameterInfoByIndex(parametersInfos, 0).getValue1()) );
        filter.setParam1Value2(convertNullToEmpty(  getParameterInfoByIndex(parametersInfos, 0).getValue2()));
        filter.setParam1Value3(convertNullToEmpty(  getParameterInfoByIndex(parametersInfos, 0).getValue3()));
        
        filter.setParam2(convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 1).getParam()));
        filter.setParam2Value1( convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 1).getValue1()));
        filter.setParam2Value2( convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 1).getValue2()));
        filter.setParam2Value3( convertNullToEmpty(  getParameterInfoByIndex(parametersInfos, 1).getValue3()));
        
        filter.setParam3(convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 2).getParam()));
        filter.setParam3Value1( convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 2).getValue1()));
        filter.setParam3Value2( convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 2).getValue2()));
        filter.setParam3Value3( convertNullToEmpty(  getParameterInfoByIndex(parametersInfos, 2).getValue3()));
        
        filter.setParam4(convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 3).getParam()));
        filter.setParam4Value1( convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 3).getValue1()));
        filter.setParam4Value2( convertNullToEmpty( getParameterInfoByIndex(parametersInfos, 3).getValue2()));
        filter.setParam4Value3( convertNullToEmpty(  getParameterInfoByIndex(parametersInfos, 3).getValue3()));
        
        filter.setProcess1Id( convertNullToEmpty(  getWorkflowInfoByIndex(workflowInfos, 0).getParentId()));
        filter.setProcess2Id( convertNullToEmpty(  getWorkflowInfoByIndex(workflowInfos, 1).getParentId()));
        filter.setProcess3Id( convertNullToEmpty(  getWorkflowInfoByIndex(workflowInfos, 2).getParentId()));
        filter.setProcess4Id( convertNullToEmpty(  getWorkflowInfoByIndex(workflowInfos, 3).getParentId()));
        
        filter.setRecursively(recursiveSearch);
        filter.setUseIDs(true);
        
        filter.setWorkflowStatusId1( convertNullToEmpty( getWorkflowInfoByIndex(workflowInfos, 0).getId()));
        filter.setWorkflowStatusId2( convertNullToEmpty( getWorkflowInfoByIndex(workflowInfos, 1).getId()));
        filter.setWorkflowStatusId3( convertNullToEmpty( getWorkflowInfoByIndex(workflowInfos, 2).getId()));
        filter.setWorkflowStatusId4( convertNullToEmpty( getWorkflowInfoByIndex(workflowInfos, 3).getId()));
        
        return filter;
    }
    
    /**
     * Maps null to "" and returns any other string unchanged, blanks included.
     */
    private String convertNullToEmpty(String input){
        if (null != input){
            return input;
        }
        return "";
    }
    
    
    /**
     * Returns the entry at index, or a new empty ParameterDocumentSearchInfo when the list is too
     * short or holds a null placeholder there. For example, index 3 of a two-entry list gives the
     * empty object.
     */
    private ParameterDocumentSearchInfo getParameterInfoByIndex(List<ParameterDocumentSearchInfo> parametersInfos, int index){
       if(parametersInfos.size() > index && parametersInfos.get(index)!=null) {
            return parametersInfos.get(index) ;
        }
       return new ParameterDocumentSearchInfo();
    }
    
   
    
    /**
     * Reads one publicationParameterN value. A missing key adds a null placeholder at that
     * position. A present value is parsed by convertToPublicationParameter, and when that returns
     * null nothing is added.
     */
    private void addPublicationparmeters(Map<String, Object> parameters, List<ParameterDocumentSearchInfo> paramtersInfos, String paramName){
        String parameterName = (String) parameters.get(paramName);
        if (parameterName != null) {
            ParameterDocumentSearchInfo parameterInfo = convertToPublicationParameter(parameterName);
            if (null != parameterInfo) {
                paramtersInfos.add(parameterInfo);
            } 
        }  else {
            paramtersInfos.add(null);
        }
    }
    
    
    /**
     * Yields at most four entries in key order publicationParameter1 to publicationParameter4,
     * mixing parsed objects and null placeholders.
     */
    private List<ParameterDocumentSearchInfo> preparePublicationParameters(Map<String, Object> parameters) {
        
        List<ParameterDocumentSearchInfo> paramtersInfos = new ArrayList<>();
        
        addPublicationparmeters(parameters, paramtersInfos, "publicationParameter1");
        addPublicationparmeters(parameters, paramtersInfos, "publicationParameter2");
        addPublicationparmeters(parameters, paramtersInfos, "publicationParameter3");
        addPublicationparmeters(parameters, paramtersInfos, "publicationParameter4");
        
        return paramtersInfos;
    }
    
    
    /**
     * Splits on "<~>" into a name and up to three values; "color<~>red<~>blue" gives param color,
     * value1 red, value2 blue and value3 "". Fewer than two parts returns null, and because split
     * drops trailing empty strings, "color<~>" counts as one part. Parts after the fourth are
     * ignored.
     */
    private ParameterDocumentSearchInfo convertToPublicationParameter(String parameterString) {
        ParameterDocumentSearchInfo result = null;
        String[] parameterData  = parameterString.split("<~>");
        if (parameterData != null && parameterData.length >= 2 ) {
            result = new ParameterDocumentSearchInfo();
            result.setParam(parameterData[0]);
            result.setValue1(parameterData[1]);
            result.setValue2(parameterData.length > 2 ? parameterData[2] :  "");
            result.setValue3(parameterData.length > 3 ? parameterData[3] : "");
        }
        return result;
    }
    
    
    
    /**
     * No null check is needed here because checkAddWorkflow never adds null; an index past the end
     * gives a new default WorkflowInfo.
     */
    private WorkflowInfo getWorkflowInfoByIndex(List<WorkflowInfo> workflowInfos, int index){
        if(workflowInfos.size() > index){
            return workflowInfos.get(index) ;
        }
        return new WorkflowInfo();
    }
    
    
    
    /**
     * Steps are appended only when they parse, so the list carries no placeholders: if only
     * workflowStepId3 is valid, it lands at index 0 and fills filter slot 1.
     */
    private List<WorkflowInfo> prepareWorkflowParameters( Map<String, Object> parameters){
        
        
        List<WorkflowInfo> workflowInfos = new ArrayList<>();
        checkAddWorkflow(parameters, workflowInfos, "workflowStepId1");
        checkAddWorkflow(parameters, workflowInfos, "workflowStepId2");
        checkAddWorkflow(parameters, workflowInfos, "workflowStepId3");
        checkAddWorkflow(parameters, workflowInfos, "workflowStepId4");
        
        return workflowInfos;
    }
    
    /**
     * The value is cast to a List. A missing key gives null, which convertToWorkFlows turns into
     * an empty list, so nothing is added. Only the first well-formed entry of the list is kept.
     */
    private void checkAddWorkflow(Map<String, Object> parameters, List<WorkflowInfo> workflowInfos, String paramName){
        List<String> workflowParam = (List<String>) parameters.get(paramName);
        List<WorkflowInfo> singleWorkflowParam  = convertToWorkFlows(workflowParam);
        if (null != singleWorkflowParam && !singleWorkflowParam.isEmpty()) {
            workflowInfos.add(singleWorkflowParam.get(0));
        } 
    }
    
    private List<WorkflowInfo> convertToWorkFlows(List<String> workflowStrings) {
        List<WorkflowInfo> result = new ArrayList<>();
        if (workflowStrings != null && !workflowStrings.isEmpty()) {
            for(String workflowString : workflowStrings) {
                String[] workflowData = workflowString.split(",");
                if (workflowData != null && workflowData.length==4) {
                    WorkflowInfo workflow= new WorkflowInfo();  
                    workflow.setId(workflowData[0]);
                    workflow.setParentId(workflowData[1]);
                    workflow.setTodoId(workflowData[2]);
                    workflow.setNotStatus(Boolean.parseBoolean(workflowData[3]));
                    result.add(workflow);
                    
                }
            }
        }
        return result;
    }
    
    
    /**
     * Trims the id string, takes one side of the first '|' and splits it on commas. Without a '|',
     * the root and sub calls return the same whole list. Single ids are not trimmed, so "A, B"
     * gives "A" and " B". A list built by Arrays.asList has a fixed size. Null or empty input, or
     * an empty side such as the part after "A|", gives an empty ArrayList.
     */
    private List<String> getPublication(boolean rootPublications, String publicationIds) {
        List<String> result = new ArrayList<>();
        if (publicationIds != null && !publicationIds.isEmpty()) {
            String publicationIdentifiers = publicationIds.trim();
            int idx = publicationIdentifiers.indexOf('|');
            String pubs;
            if (rootPublications) {
                if (idx != -1) {
                    pubs = publicationIdentifiers.substring(0, idx);
                } else {
                    pubs = publicationIdentifiers;
                }
            } else {
                if (idx != -1) {
                    pubs = publicationIdentifiers.substring(idx+1);
                } else {
                    pubs = publicationIdentifiers;
                }
            }
            if (pubs != null && !pubs.trim().isEmpty()) {
                String[] pubsIdsArray = pubs.split(",");
                result = Arrays.asList(pubsIdsArray);
            }
            return result;
        }
        return result;
    }
    
    
    /**
     * Returns one map per document in input order, or an empty list when documents is null; each
     * row costs several backend calls.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get documents result as HashMap", description = "Get documents result as HashMap")
    public List<Map<String,Object>> getDocumentsListToListOfMaps(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "getDocumentsListToListOfMaps", defaultValue = "<Entity.ResultList>", description = "result from query or previous functions in the processing chain ") List<PucDocument> documents) {
        TRACER.info(getClass().getSimpleName() + ".getDocumentsListOfMaps()", "", "sessionId={}, documents={}", sessionId, documents);

        List<Map<String,Object>> result = new ArrayList();
        if(documents  != null){

            for(PucDocument entry : documents){
                Map<String,Object> resMap = new HashMap();
                addEntryToMap(sessionId, entry, resMap);
                result.add(resMap);
            }
        }
        return result;
    }
    
    /**
     * Fills one row. The publication, sub-publication and root publication keys always exist, with
     * "" defaults. Status, statusId, processId and process appear only when their lookups succeed.
     */
    private void addEntryToMap(String sessionId , PucDocument document,Map<String,Object> rowMap){
        rowMap.put("documentId",document.getId());
        
        // label2 takes precedence; label is used only when label2 is null or empty.
        String docName = document.getLabel2();
        if (docName == null || docName.isEmpty()) {
           docName = document.getLabel();
        }
        rowMap.put("documentName",docName);
        
        
        String publicationId = "";
        String publicationName = "";
        if( document.getPublicationId() != null){
            publicationId = document.getPublicationId().getId();
            publicationName = document.getPublicationId().getLabel()!= null ? document.getPublicationId().getLabel(): "";
        } 
        
        rowMap.put("publicationId", publicationId);
        rowMap.put("publicationName",publicationName);
        
        // With an empty publicationId this returns "" without a service call.
        String subpublications = getSubPublications(sessionId, publicationId);
        
        rowMap.put("subpublications", subpublications);
        
        StatusObjectlistAMF documentStatus = getDocumentStatus(sessionId, document.getId());
        // The process lookup runs only when a status was found. A ServerException from it is
        // logged, and the row is kept without the process keys.
        if (documentStatus !=null)  {
              rowMap.put("status", documentStatus.getLabel());
              rowMap.put("statusId", documentStatus.getId());
              
              try {
                WfmProcess process =  getProcessForDocument(sessionId, document.getId());
                if(process != null) {
                   rowMap.put("processId", process.getId());
                   rowMap.put("process", process.getName());
                }
              } catch (ServerException e) {
                  LOGGER.error(e.getLocalizedMessage(), e);
              }
        }
        
        String rootName = "";
        String rootId = "";
        if (document.getPublicationId() != null) {
            try {
                 PucPublication rootPub =  serviceLocator.getPublicationsLocal().getRootPublication(sessionId, document.getPublicationId().getId());
                 if(rootPub != null) {
                     rootName = rootPub.getLabel() != null ? rootPub.getLabel() : "";
                     rootId = rootPub.getId() ;
                 }
            } catch (ServerException e) {
                 LOGGER.error(e.getLocalizedMessage(), e);
            }
        }
        rowMap.put("rootPubName", rootName);
        rowMap.put("rootPubId", rootId);
        
        // Icon info is fetched for every document outside any try block, so an exception raised
        // here ends the whole mapping call.
        DocumentStatusInfo info = serviceLocator.getDocumentLocal().getIconInfo(sessionId, document);
        rowMap.put("exists", info.getExist());
        rowMap.put("iconPath", serviceLocator.getDocumentStatusIconLocal().getDocumentIcon(info));
        
       
    }
    
   
    /**
     * Joins the ids of the publication's sub-publications with ';' and no trailing separator, so
     * P1, P2 and P3 give "P1;P2;P3". A blank id, a null list or a logged ServerException all give
     * "".
     */
    private String getSubPublications(String sessionId, String publicationId ) {
        StringBuilder result = new StringBuilder();
        
        if (null == publicationId || publicationId.trim().isEmpty()) {
          return result.toString();
        }
        
        try {
            List<PucPublication> pubs = serviceLocator.getPublicationsLocal().getSubPublications(sessionId, publicationId);
            if(pubs != null) {
                Iterator<PucPublication> iterator = pubs.iterator();
                while (iterator.hasNext()) {
                    PucPublication pucPublication = iterator.next();
                    result.append(pucPublication.getId());
                    if (iterator.hasNext()) {
                        result.append(';');
                    }
                }
            }
        } catch (ServerException e) {
              LOGGER.error(e.getMessage(), e);
        }
        

        return result.toString();
    }  

    /**
     * Calls {@link CometDataLocal#getStatusOfObject(java.lang.String, com.velmedex.server.ejb.amf.input.StatusObjectInputAMF[])}
     *
     * @param sessionId SessionID
     * @param documentId Document ID
     * @return status of the document.
     */
    public StatusObjectlistAMF getDocumentStatus(String sessionId, String documentId) {
     
        // Sends a one-element request for the "documentstatus" key of the "document" object with
        // this id and returns the first entry of the answer. A null or empty answer, or a
        // ServerException (which is logged), gives null.
        StatusObjectlistAMF result = null;
        try {
            StatusObjectInputAMF[] listOfStatusObjectInputAMF = new StatusObjectInputAMF[1];
            StatusObjectInputAMF statusDoc = new StatusObjectInputAMF();
            statusDoc.setKeyname("documentstatus");
            statusDoc.setKeynameOfObject("document");
            statusDoc.setObjectID(documentId);

            listOfStatusObjectInputAMF[0] = statusDoc;
            
            StatusObjectlistAMF[] listOfStatusObjectAMF = serviceLocator.getCometDataLocal().getStatusOfObject(sessionId, listOfStatusObjectInputAMF);
            if ((listOfStatusObjectAMF != null) && (listOfStatusObjectAMF.length > 0)) {
                result = listOfStatusObjectAMF[0];
            } 
        } catch (ServerException ex) {
            LOGGER.error(ex.getLocalizedMessage(), ex); 
        }
        return result;
    }
    
    
     /**
      * Unlike the other lookups this lets ServerException reach the caller; addEntryToMap catches
      * and logs it.
      */
     public WfmProcess getProcessForDocument(String sessionId, String documentId) throws ServerException{
        return serviceLocator.getPublishingPlannerFacadeLocal().getWfmProcessForDocument(sessionId, documentId);
    }
    
}
