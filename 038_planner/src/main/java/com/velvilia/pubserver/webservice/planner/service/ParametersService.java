/*
 * Serves planner parameters held as publication or document parameter records in the CometData
 * bean, turning them into the API Parameter type and writing edits back. Every public method gets
 * CometDataLocal from the shared service locator and throws a ServiceException with code 2000 when
 * it is null. Reads ask for publication records first and document records second, and toParameter
 * maps either kind into one Parameter tagged "publication" or "document". Writes first fetch the
 * stored record by the caller's id and require its owner id and paramId to match the caller's,
 * then call insertUpdate. The batch setters report lookup and match failures as status codes on
 * the returned entries instead of throwing.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParametersServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless local EJB registered under MAPPED_NAME and marked as a PubServer plugin. getSessionId
 * comes from PluginControlDefault and is passed to every CometData call. Numeric codes in thrown
 * exceptions tell the failure apart: 2000 missing CometData, 2002 not found, 2009 missing filter,
 * 2122/2123 publication/document read, 2124/2125 document/publication write.
 */
@Stateless(mappedName = ParametersService.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class ParametersService extends PluginControlDefault implements ParametersServiceLocal {
    
    /**
     * Message fragments are joined around an id, for example PARMATER_ID + 7 + NOT_FOUND gives
     * "Parmater [id = '7'] not found", so the leading "'] " closes the bracket that PARMATER_ID
     * opens.
     */
    private static final String NOT_FOUND_OR_IT_HAS_WRONG_PARAM_ID_OR_PUBLICATION_ID_VALUE = "'] not found or it has wrong paramID or publicationID value";
    private static final String NOT_FOUND_OR_IT_HAS_WRONG_PARAM_ID_OR_DOCUMENT_ID_VALUE = "'] not found or it has wrong paramID or documentID value";
    private static final String PARMATER_NOT_FOUND = "Parmater not found";
    private static final String COMET_DATA_INSERT_UPDATE_PUC_DOCUMENT_PARAM_EXCEPTION = "cometData.insertUpdatePucDocumentParam exception:";
    private static final String NOT_FOUND_OR_IT_HAS_WRONG_PARAM_ID_OR_DOCUMENTID_VALUE = "'] not found or it has wrong paramID or documentid value";
    private static final String PARMATER_NOT_FOUND_BECAUSE_IT_HAS_VALUE_NULL = "Parmater not found because it has value NULL";
    private static final String COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_PARAM_EXCEPTION = "cometData.insertUpdatePucPublicationParam exception:";
    private static final String PARMATER_ID = "Parmater [id = '";
    private static final String COMET_DATA_IS_NULL = "CometData is NULL";
    private static final String NOT_FOUND = "'] not found";
    private static final String PARAMETER_ID = "Parameter [id = '";
    private static final String COMET_DATA_GET_PUC_DOCUMENT_PARAM_EXCEPTION = "cometData.getPucDocumentParam exception:";
    private static final String COMET_DATA_GET_PUC_PUBLICATION_PARAM_EXCEPTION = "cometData.getPucPublicationParam exception:";
    /**
     * The stateless bean's mapped name is the class's fully qualified name. It is public so that
     * the annotation and outside lookups can share one constant.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.ParametersService";
    // Define a Service Locator object
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    
    /**
     * A write is allowed only if the stored record belongs to the same document and parameter
     * definition as the caller's Parameter. This stops an id being reused to overwrite another
     * object's value.
     */
    private boolean checkDocumentParamConsistence(PucDocumentParam docParam, Parameter parameter) {
        // Document ids are compared with equals. The paramIds are compared with ==, so the result
        // depends on the getter types exactly as declared. If either side is null, the equals
        // call, or unboxing on the other side, throws.
        if ((docParam.getDocumentId().getId().equals(parameter.getObjectId())) && (docParam.getParamId().getId() == parameter.getParamId())) {
            
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
    
    /**
     * This is the publication counterpart of checkDocumentParamConsistence. It compares the owning
     * publication's id with objectId and the definition id with paramId.
     */
    private boolean checkPublicationParamConsistence(PucPublicationParam pubParam, Parameter parameter) {
        // The publication accessors are named getPucPublication and getParamID, unlike
        // getDocumentId and getParamId on the document entity.
        if ((pubParam.getPucPublication().getId().equals(parameter.getObjectId())) && (pubParam.getParamID().getId() == parameter.getParamId()))
            return Boolean.TRUE;
        
        return Boolean.FALSE;
    }
    
    /**
     * Maps one stored record into an API Parameter, and the caller passes exactly one non-null
     * argument. If both are given, the document record wins and the publication one is ignored.
     * Dates go through Utils.parseDate, which is why this method declares ServiceException.
     */
    private static final Parameter toParameter(final PucPublicationParam pucPublicationParam, final PucDocumentParam pucDocumentParam) throws ServiceException {
        // When both arguments are null the result is null instead of an empty Parameter. Callers
        // that add the result to a list would then add a null entry.
        if (null == pucPublicationParam && null == pucDocumentParam)
            return null;
        
        Parameter res = new Parameter();
        
        // objectType is set here ("document" or "publication"), so a Parameter read back can be
        // sent straight to setParameter and take the same branch.
        if (null != pucDocumentParam) {
            res.setId(pucDocumentParam.getId());
            res.setParamId(pucDocumentParam.getParamId().getId());
            res.setObjectType("document");
            res.setObjectId(pucDocumentParam.getDocumentId().getId());
            res.setName(pucDocumentParam.getName());
            res.setGroupname(pucDocumentParam.getGroupname());
            res.setSort(pucDocumentParam.getSort());
            res.setIdentifier(pucDocumentParam.getIdentifier());
            res.setValue(pucDocumentParam.getValue());
            res.setValue2(pucDocumentParam.getValue2());
            res.setValue3(pucDocumentParam.getValue3());
            res.setParamDropDownValueID(pucDocumentParam.getParamDropDownValueID());
            res.setCreatedby(pucDocumentParam.getCreatedby());
            // Stored created and updated values are converted by Utils.parseDate, not copied as
            // they are.
            res.setCreatedon(Utils.parseDate(pucDocumentParam.getCreatedon()));
            res.setUpdatedby(pucDocumentParam.getUpdatedby());
            res.setUpdatedon(Utils.parseDate(pucDocumentParam.getUpdatedon()));
            res.setEntityID(pucDocumentParam.getEntityID());
            res.setRecordstringID(pucDocumentParam.getRecordstringID());
            res.setEntityModel(pucDocumentParam.getEntityModel());
        }else{
            res.setId(pucPublicationParam.getId());
            res.setParamId(pucPublicationParam.getParamID().getId());
            res.setObjectType("publication");
            res.setObjectId(pucPublicationParam.getPucPublication().getId());
            res.setName(pucPublicationParam.getName());
            res.setGroupname(pucPublicationParam.getGroupname());
            res.setSort(pucPublicationParam.getSort());
            res.setIdentifier(pucPublicationParam.getIdentifier());
            res.setValue(pucPublicationParam.getValue());
            res.setValue2(pucPublicationParam.getValue2());
            res.setValue3(pucPublicationParam.getValue3());
            res.setParamDropDownValueID(pucPublicationParam.getParamDropDownValueID());
            res.setCreatedby(pucPublicationParam.getCreatedby());
            res.setCreatedon(Utils.parseDate(pucPublicationParam.getCreatedon()));
            res.setUpdatedby(pucPublicationParam.getUpdatedby());
            res.setUpdatedon(Utils.parseDate(pucPublicationParam.getUpdatedon()));
            res.setEntityID(pucPublicationParam.getEntityID());
            res.setRecordstringID(pucPublicationParam.getRecordstringID());
            res.setEntityModel(pucPublicationParam.getEntityModel());
        
        }
        
        return res;
    }
    
    /**
     * Finds a parameter by its record id without the caller saying which kind it is. It tries
     * publication records first, then document records, and returns the first hit converted by
     * toParameter.
     */
    @Override
    public Parameter getParameterById(int id) throws PubServerException {
        // Id 0 is rejected before CometData is touched. The search calls below pass 0 in the same
        // position, which suggests 0 works there as "no id filter" and would match more than one
        // record.
        if (0 == id)
            throw new ServiceException("The ID is 0! ", null, HttpURLConnection.HTTP_NOT_FOUND, this);
        
        
        Parameter res = null;
        
        
        // The bean is resolved on every call and not cached in a field, so each request sees
        // whatever the locator returns at that moment.
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                // The empty strings and zeros leave every other search criterion unset, so only
                // the id narrows the query. Only element 0 of the returned array is used.
                PucPublicationParam[] pubParams = cometData.getPucPublicationParam(getSessionId(), id, 0, "", "", "", 0, "", "", "", "", 0, "", "", "", "");
                
                if (pubParams != null && pubParams.length > 0) {
                    res = toParameter(pubParams[0], null);
                }
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATION_PARAM_EXCEPTION + ex.getMessage(), ex, 2122, this);
            }
            
            // Document records are searched only when no publication record had this id. For
            // example, id 15 with no publication hit but one document hit returns objectType
            // "document".
            if (null == res) {
                try {
                    PucDocumentParam[] docParams = cometData.getPucDocumentParam(getSessionId(), id, 0, "", "", "", 0, "", "", "", "", 0, "", "", "", "");
                    if (docParams != null && docParams.length > 0) {
                        res = toParameter(null, docParams[0]);
                    }
                } catch (ServerException ex) {
                    throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENT_PARAM_EXCEPTION + ex.getMessage(), ex, 2123, this);
                }
            }
            
            
            // Neither kind matched, so the result is a not-found error with code 2002 instead of a
            // null return.
            if (null == res) {
                throw new ResourceNotFoundException("Parameter [id = '" + id + NOT_FOUND, null, 2002, this);
            }
            
            return res;
            
        } else {
            // A null CometData bean is reported as a service failure (2000), not as not-found.
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        
    }
    
    /**
     * Lists parameters that match a filter. Publication results always come before document
     * results in the list. The six optional date and user filters are applied here in memory,
     * after CometData has answered the object and parameter identifier query.
     */
    @Override
    public List<Parameter> getParameters(ParametersFilter filter) throws ServiceException {
        
        String objectType = filter.getObjectType();
        String objectIdentifier = filter.getObjectIdentifier();
        String parameterIdentifier = filter.getParameterIdentifier();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        String createdBy = filter.getCreatedBy();
        String updatedBy = filter.getUpdatedBy();
        
        // Only empty strings count as missing here. A filter whose three fields are null passes
        // this check, then matches neither objectType branch and returns an empty list.
        if ("".equals(objectType) && "".equals(objectIdentifier) && "".equals(parameterIdentifier))
            throw new ServiceException("You must specified an parameter ( objectType, objectIdentifier, parameterIdentifier)", null,
                    2009, this);
        
        // The list stays empty, and is returned as empty, when no branch runs or nothing matches.
        List<Parameter> res = new ArrayList<>();
        
        
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            // An empty objectType means both kinds are searched. "publication" limits the search
            // to this branch, and any other value skips it.
            if ("publication".equals(objectType) || "".equals(objectType)) {
                try {
                    // objectIdentifier and parameterIdentifier are the only criteria sent to
                    // CometData. The id arguments are 0, so the search is not limited by record
                    // id.
                    PucPublicationParam[] pubParams = cometData.getPucPublicationParam(getSessionId(), 0, 0, objectIdentifier, "",
                            "", 0, parameterIdentifier, "", "", "", 0, "", "", "", "");
                    if (pubParams != null && pubParams.length > 0) {
                        
                        for (PucPublicationParam pubParam : pubParams) {
                            // The per-record filter runs only if at least one of the six optional
                            // fields is non-empty. Otherwise every returned record is kept, as in
                            // the else branch.
                            if (((null != createdOnFrom && !createdOnFrom.isEmpty())) 
                                    || ((null != createdOnTo && !createdOnTo.isEmpty())) 
                                    || ((null != updatedOnFrom && !updatedOnFrom.isEmpty())) 
                                    || ((null != updatedOnTo && !updatedOnTo.isEmpty())) 
                                    || ((null != createdBy && !createdBy.isEmpty())) 
                                   || ((null != updatedBy && !updatedBy.isEmpty()))) {
                                // All four conditions must hold. Creator and updater are exact
                                // string matches and are skipped when empty. For example,
                                // createdBy "editor1" with nothing else set keeps only records
                                // whose createdby equals "editor1", provided isDateInRange accepts
                                // the unset date bounds.
                                if (   (Utils.isDateInRange(pubParam.getCreatedon(), createdOnFrom, createdOnTo))
                                        && (Utils.isDateInRange(pubParam.getUpdatedon(), updatedOnFrom, updatedOnTo))
                                        && (null == createdBy || createdBy.isEmpty() || createdBy.equals(pubParam.getCreatedby()))
                                       && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(pubParam.getUpdatedby()))) {
                                    res.add(toParameter(pubParam, null));
                                }
                            } else {
                                // No optional filter was given, so the record is added without the
                                // date or user checks.
                                res.add(toParameter(pubParam, null));
                            }
                            
                        }
                    }
                } catch (ServerException ex) {
                    throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATION_PARAM_EXCEPTION + ex.getMessage(), ex, 2122, this);
                }
            }
            
            // This branch runs independently of the publication branch, so an empty objectType
            // adds document matches after the publication ones in the same list.
            if ("document".equals(objectType) || "".equals(objectType)) {
                try {
                    
                    PucDocumentParam[] docParams = cometData.getPucDocumentParam(getSessionId(), 0, 0, objectIdentifier,
                            "", "", 0, parameterIdentifier, "", "", "", 0, "", "", "", "");
                    
                    
                    if (docParams != null && docParams.length > 0) {
                        
                        for (PucDocumentParam docParam : docParams) {
                            
                            if (((null != createdOnFrom && !createdOnFrom.isEmpty())) 
                                    || ((null != createdOnTo && !createdOnTo.isEmpty())) 
                                    || ((null != updatedOnFrom && !updatedOnFrom.isEmpty())) 
                                    || ((null != updatedOnTo && !updatedOnTo.isEmpty())) 
                                    || ((null != createdBy && !createdBy.isEmpty())) 
                                   || ((null != updatedBy && !updatedBy.isEmpty()))) {
                                
                                if (   (Utils.isDateInRange(docParam.getCreatedon(), createdOnFrom, createdOnTo))
                                        && (Utils.isDateInRange(docParam.getUpdatedon(), updatedOnFrom, updatedOnTo))
                                        && (null == createdBy || createdBy.isEmpty() || createdBy.equals(docParam.getCreatedby()))
                                       && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(docParam.getUpdatedby()))) {
                                    res.add(toParameter(null, docParam));
                                }
                            } else {
                                
                                res.add(toParameter(null, docParam));
                            }
                            
                        }
                    }
                } catch (ServerException ex) {
                    throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENT_PARAM_EXCEPTION + ex.getMessage(), ex, 2123, this);
                }
            }
            
            // The result can be empty: nothing matched, or objectType named neither kind.
            return res;
            
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        
    }
    
    /**
     * Updates one existing parameter. The caller's objectType picks the record kind, and
     * parameter.getId() must name a stored record whose owner id and paramId equal the caller's.
     * Failures throw instead of coming back as status codes.
     */
    @Override
    public Parameter setParameter(final Parameter parameter) throws PubServerException {
        
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        
        Parameter result = null;
        
        if (null != cometData) {
            
            if (null != parameter) {
                
                // Only "document" and "publication" lead to a write. Any other objectType leaves
                // result null and ends in the not-found error further down.
                if ("document".equals(parameter.getObjectType())) {
                    
                    try {
                        
                        // The stored record is loaded first so that its id, owner, name, group and
                        // identifier are written back unchanged.
                        PucDocumentParam[] docParams = cometData.getPucDocumentParam(getSessionId(), parameter.getId(), 0, "", "",
                                "", 0, "", "", "", "", 0, "", "", "", "");
                        // A missing array, an empty array and a null first element all count as
                        // "not found" (2002).
                        if (null != docParams && docParams.length > 0 && null != docParams[ 0 ] ) {
                            
                            PucDocumentParam docParam = docParams[0];
                            // If the stored record belongs to another document or parameter
                            // definition, the call fails with the "wrong paramID or documentid"
                            // message instead of writing.
                            if (checkDocumentParamConsistence(docParam, parameter)) {
                            
                            try {
                                
                                // Id, document id, name, groupname and identifier come from the
                                // stored record. paramId, sort, the three values, the dropdown
                                // value id, entityID, entityModel and recordstringID come from the
                                // caller, so only these fields can be changed through this method.
                                PucDocumentParam resParam = cometData.insertUpdatePucDocumentParam(getSessionId(), docParam.getId(),
                                        parameter.getParamId(), docParam.getDocumentId().getId(), docParam.getName(), docParam.getGroupname(), parameter.getSort(), docParam.getIdentifier(),
                                        parameter.getValue(), parameter.getValue2(), parameter.getValue3(),
                                        parameter.getParamDropDownValueID(), parameter.getEntityID(), parameter.getEntityModel(), parameter.getRecordstringID());
                                // The record returned by CometData is converted, not the caller's
                                // input, so the response shows what was actually saved.
                                result = toParameter(null, resParam);
                                
                            } catch (ServerException ex) {
                                throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_DOCUMENT_PARAM_EXCEPTION + ex.getMessage(), ex, 2124, this);
                            }
                            
                            } else {
                                throw new ResourceNotFoundException(PARMATER_ID + parameter.getId() + NOT_FOUND_OR_IT_HAS_WRONG_PARAM_ID_OR_DOCUMENTID_VALUE, null, 2002, this);
                            }
                        } else {
                            throw new ResourceNotFoundException(PARMATER_ID + parameter.getId() + NOT_FOUND, null, 2002, this);
                        }
                    } catch (ServerException e) {
                        throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENT_PARAM_EXCEPTION + e.getMessage(), e, 2123, this);
                    }
                    
                } else if ("publication".equals(parameter.getObjectType())) {
                    // The publication path repeats the document path: look up by id, check owner
                    // and paramId, then insertUpdate. Its error codes are 2122 for the read and
                    // 2125 for the write.
                    try {
                        PucPublicationParam[] pubParams = cometData.getPucPublicationParam(getSessionId(), parameter.getId(), 0, "", "", "",
                                0, "", "", "", "", 0, "", "", "", "");
                        if (null != pubParams && pubParams.length > 0 && null != pubParams[ 0 ]) {
                            
                            PucPublicationParam pubParam = pubParams[0];
                            // The caller's objectId must equal the stored publication id, and
                            // paramId must match too, or the call fails with 2002.
                            if (checkPublicationParamConsistence(pubParam, parameter)) {
                            try {
                                
                                
                                // Name, groupname, identifier and publication id are kept from the
                                // stored record, just as in the document branch.
                                PucPublicationParam resParam = cometData.insertUpdatePucPublicationParam(getSessionId(), pubParam.getId(),
                                        parameter.getParamId(), pubParam.getPucPublication().getId(), pubParam.getName(), pubParam.getGroupname(), parameter.getSort(),
                                        pubParam.getIdentifier(), parameter.getValue(), parameter.getValue2(), parameter.getValue3(),
                                        parameter.getParamDropDownValueID(), parameter.getEntityID(), parameter.getEntityModel(), parameter.getRecordstringID());
                                
                                result = toParameter(resParam, null);
                                
                            } catch (ServerException ex) {
                                throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_PARAM_EXCEPTION + ex.getMessage(), ex, 2125, this);
                            }
                        } else {
                            
                            throw new ResourceNotFoundException(PARMATER_ID + parameter.getId() + NOT_FOUND_OR_IT_HAS_WRONG_PARAM_ID_OR_PUBLICATION_ID_VALUE, null, 2002, this);
                        }
                    } else {
                        
                        throw new ResourceNotFoundException(PARMATER_ID + parameter.getId() + NOT_FOUND, null, 2002, this);
                    }
                } catch (ServerException e) {
                    throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATION_PARAM_EXCEPTION + e.getMessage(), e, 2122, this);
                }
                
            }
            
            // This is reached with a null result only when objectType was neither "document" nor
            // "publication", because every other failure path has already thrown.
            if (result == null)
                {
                throw new ResourceNotFoundException("paramater not found", null, 2002, this);
                
            }
            return result;
            
        } else {
            // A null parameter argument is reported as not-found (2002) rather than as a bad
            // request.
            throw new ResourceNotFoundException("paramater not found because it has value NULL", null, 2002, this);
        }
        
    } else {
        // The missing CometData bean is checked before the parameter itself. This is the outermost
        // branch of the method.
        throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
    }
    
}

/**
 * Batch update of document parameters. Each element is handled like setParameter's document path,
 * but a failed lookup or match is recorded on the element instead of thrown. Inside the loop only
 * a ServerException from CometData aborts the batch. Entries already written stay as CometData
 * left them. Entries come back in input order.
 */
@Override
public List<Parameter> setDocumentParameters(String documentID, List<Parameter> parameters) throws PubServerException {
    
    CometDataLocal cometData = serviceLocator.getCometDataLocal();
    
    List<Parameter> result = new ArrayList<>();
    
    if (null != cometData) {
        
        // A null or empty list leaves result empty, which then leads to the not-found error below.
        if ((null != parameters) && (!parameters.isEmpty())) {
            
            
            for (Parameter parameter : parameters) {
                
                if (null != parameter) {
                    
                    
                    // Elements whose objectType is not "document" are skipped without any entry,
                    // so the result can be shorter than the input.
                    if ("document".equals(parameter.getObjectType())) {
                        
                        try {
                            
                            PucDocumentParam[] docParams = cometData.getPucDocumentParam(getSessionId(), parameter.getId(), 0, "", "", "",
                                    0, "", "", "", "", 0, "", "", "", "");
                            if (null != docParams && docParams.length > 0 && null != docParams[ 0 ]) {
                                
                                PucDocumentParam docParam = docParams[0];
                                if (checkDocumentParamConsistence(docParam, parameter)) {
                                    
                                    try {
                                        
                                        
                                        PucDocumentParam resParam = cometData.insertUpdatePucDocumentParam(getSessionId(), docParam.getId(),
                                                parameter.getParamId(), docParam.getDocumentId().getId(), docParam.getName(), docParam.getGroupname(), parameter.getSort(),
                                                docParam.getIdentifier(), parameter.getValue(), parameter.getValue2(), parameter.getValue3(),
                                                parameter.getParamDropDownValueID(), parameter.getEntityID(), parameter.getEntityModel(), parameter.getRecordstringID());
                                        result.add(toParameter(null, resParam));
                                        
                                    } catch (ServerException ex) {
                                        throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_DOCUMENT_PARAM_EXCEPTION + ex.getMessage(), ex, 2124, this);
                                    }
                                } else {
                                    // The caller's own object is marked with status 406 and added
                                    // to the result, so the caller's list entry is changed as
                                    // well.
                                    parameter.setStatuscode(HttpURLConnection.HTTP_NOT_ACCEPTABLE);
                                    parameter.setStatusmessage(PARMATER_ID + parameter.getId() + NOT_FOUND_OR_IT_HAS_WRONG_PARAM_ID_OR_DOCUMENTID_VALUE);
                                    
                                    result.add(parameter);
                                }
                            } else {
                                
                                // The stored record is missing, so the same input object is
                                // returned with status 404 and a "not found" message.
                                parameter.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                                parameter.setStatusmessage(PARMATER_ID + parameter.getId() +NOT_FOUND);
                                result.add(parameter);
                                
                            }
                        } catch (ServerException e) {
                            throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENT_PARAM_EXCEPTION  + e.getMessage(), e, 2123, this);
                        }
                    }
                } else {
                    
                    // A null element is replaced by a new, otherwise empty Parameter carrying
                    // status 404. This keeps a placeholder in that position.
                    Parameter p = new Parameter();
                    p.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                    p.setStatusmessage("Parmater not found because it has value NULL");
                    result.add(p);
                    
                }
            }
        }
        // result is never null here, so only emptiness matters. A batch where every element was
        // skipped for its objectType throws 2002 instead of returning an empty list.
        if ((null != result) && (!result.isEmpty())) {
            return result;
        }
        throw new ResourceNotFoundException(PARMATER_NOT_FOUND, null, 2002, this);
        
        
    } else {
        throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
    }
    
}

/**
 * Batch update of publication parameters, using the same per-element rules as
 * setDocumentParameters but with the publication lookup and write. Unlike the document version, an
 * empty result is returned as it is instead of raising not-found.
 */
@Override
public List<Parameter> setPublicationParameters(String publicationID, List<Parameter> parameters) throws ServiceException {
    
    CometDataLocal cometData = serviceLocator.getCometDataLocal();
    
    List<Parameter> result = new ArrayList<>();
    
    if (null != cometData) {
        
        if ((null != parameters) && (!parameters.isEmpty())) {
            
            for (Parameter parameter : parameters) {
                
                if (null != parameter) {
                    
                    // Elements that are not "publication" are skipped without leaving an entry in
                    // the result.
                    if ("publication".equals(parameter.getObjectType())) {
                        
                        try {
                            
                            
                            PucPublicationParam[] pubParams = cometData.getPucPublicationParam(getSessionId(), parameter.getId(), 0, "",
                                    "", "", 0, "", "", "", "", 0, "", "", "", "");
                            
                            if (null != pubParams && pubParams.length > 0 && null != pubParams[ 0 ] ) {
                                
                                PucPublicationParam pubParam = pubParams[0];
                                if (checkPublicationParamConsistence(pubParam, parameter)) {
                                    
                                    try {
                                        PucPublicationParam resParam = cometData.insertUpdatePucPublicationParam(getSessionId(), pubParam.getId(),
                                                parameter.getParamId(), pubParam.getPucPublication().getId(), pubParam.getName(), pubParam.getGroupname(), parameter.getSort(),
                                                pubParam.getIdentifier(), parameter.getValue(), parameter.getValue2(), parameter.getValue3(), parameter.getParamDropDownValueID(),
                                                parameter.getEntityID(), parameter.getEntityModel(), parameter.getRecordstringID());
                                        result.add(toParameter(resParam, null));
                                        
                                    } catch (ServerException ex) {
                                        throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_PARAM_EXCEPTION + ex.getMessage(), ex, 2125, this);
                                    }
                                } else {
                                    // The match check failed, so the input element is returned
                                    // with status 406 and the "wrong paramID or publicationID"
                                    // message. No write happens.
                                    parameter.setStatuscode(HttpURLConnection.HTTP_NOT_ACCEPTABLE);
                                    parameter.setStatusmessage(PARMATER_ID + parameter.getId() + NOT_FOUND_OR_IT_HAS_WRONG_PARAM_ID_OR_PUBLICATION_ID_VALUE);
                                    result.add(parameter);
                                }
                            } else {
                                
                                parameter.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                                
                                parameter.setStatusmessage(PARMATER_ID + parameter.getId() + NOT_FOUND);
                                result.add(parameter);
                            }
                        } catch (ServerException e) {
                            throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATION_PARAM_EXCEPTION + e.getMessage(), e, 2122, this);
                        }
                    }
                } else {
                    Parameter p = new Parameter();
                    p.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                    p.setStatusmessage("Parmater not found because it has value NULL");
                    result.add(p);
                }
            }
        }
        // This can be an empty list, for a null or empty input or when all elements were skipped.
        return result;
        
    } else {
        throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
    }
    
}

/**
 * Batch update that sends each element to the document or publication path by its own objectType,
 * so one list can mix both kinds. The per-element outcomes (saved record, 404, 406, or a
 * placeholder for null) follow the single-kind batch methods, and the result keeps input order.
 */
@Override
public List<Parameter> setParameters(List<Parameter> parameters) throws ServiceException {
    
    
    CometDataLocal cometData = serviceLocator.getCometDataLocal();
    
    List<Parameter> result = new ArrayList<>();
    
    if (null != cometData) {
        
        // parameters is not checked for null. A null list makes the for-each throw a
        // NullPointerException before anything is written.
        for (Parameter parameter : parameters) {
            
            if (null != parameter) {
                
                // The document path here is the same as in setDocumentParameters, but the 406
                // message uses the "documentID" wording.
                if ("document".equals(parameter.getObjectType())) {
                    
                    try {
                        
                        PucDocumentParam[] docParams = cometData.getPucDocumentParam(getSessionId(), parameter.getId(), 0, "", "", "",
                                0, "", "", "", "", 0, "", "", "", "");
                        if (null != docParams && docParams.length > 0 && null != docParams[ 0 ]) {
                            
                            PucDocumentParam docParam = docParams[0];
                            if (checkDocumentParamConsistence(docParam, parameter)) {
                                
                                try {
                                    
                                    
                                    PucDocumentParam resParam = cometData.insertUpdatePucDocumentParam(getSessionId(), docParam.getId(),
                                            parameter.getParamId(), docParam.getDocumentId().getId(), docParam.getName(), docParam.getGroupname(), parameter.getSort(),
                                            docParam.getIdentifier(), parameter.getValue(), parameter.getValue2(), parameter.getValue3(),
                                            parameter.getParamDropDownValueID(), parameter.getEntityID(), parameter.getEntityModel(),
                                            parameter.getRecordstringID());
                                    result.add(toParameter(null, resParam));
                                    
                                } catch (ServerException ex) {
                                    throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_DOCUMENT_PARAM_EXCEPTION + ex.getMessage(), ex, 2124, this);
                                }
                            } else {
                                parameter.setStatuscode(HttpURLConnection.HTTP_NOT_ACCEPTABLE);
                                parameter.setStatusmessage(PARMATER_ID + parameter.getId() + NOT_FOUND_OR_IT_HAS_WRONG_PARAM_ID_OR_DOCUMENT_ID_VALUE);
                                
                                result.add(parameter);
                            }
                        } else {
                            
                            parameter.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                            parameter.setStatusmessage(PARMATER_ID + parameter.getId() +NOT_FOUND);
                            
                            result.add(parameter);
                        }
                    } catch (ServerException e) {
                        throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENT_PARAM_EXCEPTION  + e.getMessage(), e, 2123, this);
                    }
                } else if ("publication".equals(parameter.getObjectType())) {
                    
                    // The publication path is the same as in setPublicationParameters. Elements of
                    // any other objectType fall through both branches and leave no entry.
                    try {
                        
                        PucPublicationParam[] pubParams = cometData.getPucPublicationParam(getSessionId(), parameter.getId(), 0, "",
                                "", "", 0, "", "", "", "", 0, "", "", "", "");
                        
                        if (null != pubParams && pubParams.length > 0 && null != pubParams[ 0 ] ) {
                            
                            PucPublicationParam pubParam = pubParams[0];
                            if (checkPublicationParamConsistence(pubParam, parameter)) {
                                
                                try {
                                    PucPublicationParam resParam = cometData.insertUpdatePucPublicationParam(getSessionId(), pubParam.getId(),
                                            parameter.getParamId(), pubParam.getPucPublication().getId(), pubParam.getName(), pubParam.getGroupname(), parameter.getSort(),
                                            pubParam.getIdentifier(), parameter.getValue(), parameter.getValue2(), parameter.getValue3(),
                                            parameter.getParamDropDownValueID(), parameter.getEntityID(), parameter.getEntityModel(), parameter.getRecordstringID());
                                    result.add(toParameter(resParam, null));
                                    
                                } catch (ServerException ex) {
                                    throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_PUBLICATION_PARAM_EXCEPTION + ex.getMessage(), ex, 2125, this);
                                }
                            } else {
                                parameter.setStatuscode(HttpURLConnection.HTTP_NOT_ACCEPTABLE);
                                parameter.setStatusmessage(PARMATER_ID + parameter.getId()
                                + NOT_FOUND_OR_IT_HAS_WRONG_PARAM_ID_OR_PUBLICATION_ID_VALUE);
                                result.add(parameter);
                            }
                        } else {
                            
                            parameter.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                            
                            parameter.setStatusmessage(PARMATER_ID + parameter.getId() + NOT_FOUND);
                            result.add(parameter);
                        }
                    } catch (ServerException e) {
                        throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATION_PARAM_EXCEPTION  + e.getMessage(), e, 2122, this);
                    }
                }
            } else {
                // A null element still takes a slot in the result, as a fresh Parameter with
                // status 404.
                Parameter p = new Parameter();
                p.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                p.setStatusmessage("Parmater not found because it has value NULL");
                result.add(p);
            }
        }
        // Returned even when empty. Unlike setDocumentParameters, this method does not treat an
        // empty result as not-found.
        return result;
        
    } else {
        throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
    }
    
}

}
