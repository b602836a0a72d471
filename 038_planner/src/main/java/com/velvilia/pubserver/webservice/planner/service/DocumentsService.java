package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.searchfilter.DocumentsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.result.DocumentListResult;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.servlet.http.HttpServletResponse;

/**
 * Stateless session bean registered under MAPPED_NAME and also offered as a no-interface local
 * view. It keeps no mutable per-request state of its own, so each method fetches its beans and the
 * session ID again on every call and can run on any pooled instance.
 */
@Stateless(mappedName = DocumentsService.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class DocumentsService extends PluginControlDefault implements DocumentsServiceLocal {
    /**
     * DOCUMENT_ID and NOT_FOUND frame the status message of a 404 batch entry, for example id "42"
     * gives "Document [id='42' not found".
     */
    private static final String DOCUMENT_ID = "Document [id='";
    private static final String NOT_FOUND = "' not found";
    /**
     * Closes the bracket opened by CANNOT_FIND_DOCUMENT_ID, so id "42" yields "Cannot find
     * document [id=42]".
     */
    private static final String STRING = "]";
    /**
     * Each constant ending in "exception:" is a prefix that gets the backend exception's message
     * appended before it is rethrown as a ServiceException.
     */
    private static final String COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION = "cometData.getPucPublications exception:";
    private static final String CANNOT_FIND_DOCUMENT_ID = "Cannot find document [id=";
    private static final String COMET_DATA_INSERT_UPDATE_PUC_DOCUMENT_EXCEPTION = "cometData.insertUpdatePucDocument exception:";
    private static final String THIS_DOCUMENT_IS_NOT_ACCEPTABLE_BECAUSE_HAS_VALUE_NULL = "This Document is not acceptable because has value NULL";
    private static final String COMET_DATA_DELETE_PUC_DOCUMENT_EXCEPTION = "cometData.deletePucDocument exception:";
    private static final String DOCUMENT_IS_NOT_ACCEPTABLE_BECAUSE_IT_HAD_VALUE_NULL = "Document is not acceptable, because it had value NULL";
    private static final String REP_PUB_LOCAL_ADD_MASTER_DOCUMENT_TO_PUBLICATION_EXCEPTION = "repPubLocal.addMasterDocumentToPublication exception:";
    private static final String REP_PUB_LOCAL_IS_NULL = "repPubLocal is NULL";
    private static final String NEW_WORKFLOW_LOCAL_GET_OPEN_WORK_ITEM_XTODOS_BY_TODO_ID_AND_OBJECT_TYPE_EXCEPTION = "newWorkflowLocal.getOpenWorkItemXtodosByTodoIdAndObjectType exception:";
    private static final String WFM_TODOS_LOCAL_GET_TODOS_BY_PROCESS_ID_EXCEPTION = "wfmTodosLocal.getTodosByProcessId exception:";
    private static final String WFM_TODOS_LOCAL_IS_NULL = "wfmTodosLocal is NULL";
    private static final String NEW_WORKFLOW_LOCAL_IS_NULL = "NewWorkflowLocal is NULL";
    private static final String REP_PUB_LOCAL_GET_MASTER_DOCUMENT_BY_PUBLICATION_ID_EXCEPTION = "repPubLocal.getMasterDocumentByPublicationID exception:";
    private static final String REP_PUB_LOCAL_GET_ALL_MASTER_DOCUMENT_EXCEPTION = "repPubLocal.getAllMasterDocument exception:";
    private static final String REP_PUBLICATION_LOCAL_IS_NULL = "RepPublicationLocal is NULL";
    private static final String COMET_DATA_GET_DELETED_PUC_DOCUMENTS_EXCEPTION = "cometData.getDeletedPucDocuments exception:";
    private static final String COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION = "cometData.getPucDocuments exception:";
    private static final String COMET_DATA_IS_NULL = "CometData is NULL";
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.DocumentsService";
    
    /**
     * Singleton through which every method obtains CometDataLocal, RepPublicationLocal,
     * NewWorkflowLocal and WfmTodosLocal on each call instead of caching them in fields.
     */
    protected CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    
    /**
     * Tells whether the incoming document asks to flip the stored deleted state. It compares only
     * the first row found for the ID, and it throws code 2002 when no row can be found.
     */
    private boolean isDiferenceDeletedFlag(Document document, CometDataLocal cometData) throws ServiceException {
        boolean result = Boolean.FALSE;
        
        try {
            // The live store is consulted first; only its first row is compared.
            PucDocument[] docs = cometData.getPucDocuments(this.getSessionId(), document.getId(), "", "");
            if(null != docs && docs.length > 0) {
                PucDocument doc = docs[0];
                if(null == doc) {
                    throw new ServiceException(CANNOT_FIND_DOCUMENT_ID + document.getId() + STRING, null, 2002, this);
                } else {
                    // Example: stored deleted 0 with incoming isDeleted true gives true, stored 1
                    // with incoming false gives true, and a match in either direction gives false.
                    // A stored value other than 0 or 1 never counts as a difference.
                    if((0 == doc.getDeleted() && document.isDeleted()) || (1 == doc.getDeleted() && !document.isDeleted())) {
                        result = Boolean.TRUE;
                    }
                }
            } else {
                // When the live store returns nothing, the deleted store is tried, so a document
                // held in either store can be compared.
                PucDocument[] docs2 = cometData.getDeletedPucDocuments(this.getSessionId(), document.getId(), "", "");
                if(null != docs2 && docs2.length > 0) {
                    PucDocument doc = docs2[0];
                    if(null == doc) {
                        throw new ServiceException(CANNOT_FIND_DOCUMENT_ID + document.getId() + STRING, null, 2002, this);
                    } else {
                        if((0 == doc.getDeleted() && document.isDeleted()) || (1 == doc.getDeleted() && !document.isDeleted())) {
                            result = Boolean.TRUE;
                        }
                    }
                } else {
                    // Neither store has a row for this ID, so the caller gets a not-found error
                    // before anything is written.
                    throw new ServiceException(CANNOT_FIND_DOCUMENT_ID + document.getId() + STRING, null, 2002, this);
                }
            }
        } catch (ServerException ex) {
            throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONS_EXCEPTION+ex.getMessage(), ex, 2101, this);
        }
        return result;
    }
    
    /**
     * Switches the deleted state through the backend: true marks the "document" tree element for
     * this ID as deleted, false restores the deleted document. Backend failures propagate as
     * ServerException for the caller to wrap.
     */
    private void setDeletedFlagRecursive(String documentID, CometDataLocal cometData, boolean deleted) throws ServerException {
        if(deleted) {
            cometData.markDeleteTreeElement(this.getSessionId(), "document", documentID);
        } else {
            cometData.restoreDeletedDocument(this.getSessionId(), documentID);
        }
    }
    
    /**
     * Copies a PucDocument row into a new Document resource field by field; a null row yields
     * null. The returned Document has no status code or status message set.
     */
    private static final Document toDocument(final PucDocument pucDocument) throws ServiceException {
        if(null == pucDocument) {
            return null;
        }
        
        Document res = new Document();
        res.setId(pucDocument.getId());
        res.setLabel(pucDocument.getLabel());
        res.setDescription(pucDocument.getDescription());
        res.setForeignsystemkey(pucDocument.getForeignsystemkey());
        res.setCreatedby(pucDocument.getCreatedby());
        res.setCreatedon(Utils.parseDate(pucDocument.getCreatedon()));
        res.setUpdatedby(pucDocument.getUpdatedby());
        res.setUpdatedon(Utils.parseDate(pucDocument.getUpdatedon()));
        res.setSort(pucDocument.getSort());
        // Numeric flags become booleans by sign: active 2 or 1 gives true, while 0 or a negative
        // value gives false. The deleted flag below uses the same rule.
        res.setActive((pucDocument.getActive() > 0 ? Boolean.TRUE : Boolean.FALSE));
        res.setContainerId(pucDocument.getContainerId());
        res.setDeleted((pucDocument.getDeleted() > 0 ? Boolean.TRUE : Boolean.FALSE));
        // Only the exact string "0" maps to false; "1", null and any other value all map to true.
        res.setMasterDocument(("0".equals(pucDocument.getMasterDocument()) ? Boolean.FALSE : Boolean.TRUE));
        // Reads the ID through the row's publication reference, so every converted row needs a
        // non-null publication.
        res.setPublicationid(pucDocument.getPublicationId().getId());
        res.setSourcedocumentid(pucDocument.getSourcedocumentId());
        res.setLabel2(pucDocument.getLabel2());
        res.setMasterpage(pucDocument.getMasterPage());
		return res;
    }
    
    /**
     * Converts rows in array order and skips null elements; an empty array gives an empty list. It
     * keeps every row whatever its masterDocument flag is, and callers pass it a non-null array.
     */
    private List<Document> toDocumentList(PucDocument[] pucDocuments) throws ServiceException {
        List<Document> documents = new ArrayList<Document>();
        for(PucDocument doc : pucDocuments) {
            if(null != doc) {
                documents.add(toDocument(doc));
            }
        }
        return documents;
    }
    
    /**
     * Fetches one document by ID and returns it only when its master flag matches isMaster. For a
     * row that exists but has the other flag, it returns null instead of throwing, so callers must
     * handle a null result.
     */
    @Override
    public Document getDocument(String id, boolean isMaster) throws PubServerException {
        // The ID "0" is rejected with a 404 status before any backend lookup.
        if("0".equals(id)) {
            throw new ServiceException("The ID is 0! ", null, HttpServletResponse.SC_NOT_FOUND, this);
        }
        
        Document document = null;
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if(null != cometData) {
            try {
                PucDocument[] documents = cometData.getPucDocuments(this.getSessionId(), id, "", "");
                // Only the live store is searched here, so a document held only in the deleted
                // store ends in the not-found branch with code 2002.
                if(null != documents && documents.length > 0 && null != documents[0]) {
                    PucDocument doc = documents[0];
                    // only return the document if its master flag matches the requested kind
                    if(("1".equals(doc.getMasterDocument()) && isMaster) || ("0".equals(doc.getMasterDocument()) && !isMaster)) {
                        document = toDocument(documents[0]);
                    }
                } else {
                    throw new ResourceNotFoundException(CANNOT_FIND_DOCUMENT_ID + id + STRING, null, 2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
            }
        } else {
            // No CometDataLocal bean is available, so nothing can be looked up.
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return document;
    }

    /**
     * Lists documents of the filter's publication, either ordinary documents straight from the
     * store or master documents by way of the publication's master links. The returned list is
     * never null.
     */
    @Override
    public List<Document> getDocuments(DocumentsFilter filter) throws ServiceException {
        String publicationID = filter.getPublicationId();
        boolean deleted = filter.isDeleted();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        String createdBy = filter.getCreatedBy();
        String updatedBy = filter.getUpdatedBy();
        // Dereferenced below without a null check, so the filter's foreign-system key must be
        // non-null; an empty string means the key is no criterion.
        String foreigSystemKey = filter.getForeignSystemKey();
        boolean isMaster = filter.isMaster();
        
        List<Document> documents = new ArrayList<Document>();
        
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if(null != cometData) {
            PucDocument[] pucDocuments = null;
            String sessionID = this.getSessionId();
            // For ordinary documents the filter's deleted flag picks the store that is queried for
            // all rows of the publication.
            if(!isMaster) {
                if(deleted) {
                    try {
                        pucDocuments = cometData.getDeletedPucDocuments(sessionID, "", publicationID, "");
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_GET_DELETED_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2103, this);
                    }
                } else {
                    try {
                        pucDocuments = cometData.getPucDocuments(sessionID, "", publicationID, "");
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
                    }
                }

                if(null != pucDocuments && pucDocuments.length > 0) {
                    // Any non-empty date, user or foreign-key field switches to per-row filtering;
                    // when all are empty, the whole fetch is converted as is.
                    if((null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty())
                        || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
                        || (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty())
                        || !foreigSystemKey.isEmpty()) {

                        // In this branch a row must satisfy every given criterion and carry
                        // masterDocument "0". Example: createdBy "anna" with no other criteria
                        // keeps only "0" rows whose creator is exactly "anna".
                        documents = new ArrayList<Document>();
                        for(PucDocument doc : pucDocuments) {
                            if(Utils.isDateInRange(doc.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(doc.getUpdatedon(), updatedOnFrom, updatedOnTo)
                                    && (null == createdBy || createdBy.isEmpty() || createdBy.equals(doc.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(doc.getUpdatedby()))
                                    && (foreigSystemKey.isEmpty() || foreigSystemKey.equals(doc.getForeignsystemkey()))
                                    && "0".equals(doc.getMasterDocument())) {
                                documents.add(toDocument(doc));
                            }
                        }
                    } else {
                        // Without criteria every non-null row is converted, including rows whose
                        // masterDocument flag is not "0".
                        documents = toDocumentList(pucDocuments);
                    }
                } else {
                    documents = new ArrayList<Document>();
                }

            } else {
                // For master documents the IDs come from RepPublicationLocal links, and each ID is
                // then read from the live store only.
                RepPublicationLocal repPubLocal = serviceLocator.getRepPublicationLocal();
                if(null != repPubLocal) {
                    // An empty publication ID lists the master documents from
                    // getAllMasterDocument; any other value lists those linked to that
                    // publication.
                    if(!"".equals(publicationID)) {
                        try {
                            List<DocumentListResult> cross = repPubLocal.getMasterDocumentByPublicationID(this.getSessionId(), publicationID);
                            // When the link list is null or empty, documents stays empty.
                            if(null != cross && !cross.isEmpty()) {
                                documents = new ArrayList<Document>();
                                for(DocumentListResult singleCross : cross) {
                                    if(null != singleCross) {
                                        try {
                                            PucDocument[] docs = cometData.getPucDocuments(sessionID, singleCross.getId(), "", "");
                                            // Because the live store is always read here, the
                                            // deleted criterion is applied to the row's column:
                                            // deleted false keeps rows with 0, deleted true keeps
                                            // rows with 1, and any other value is dropped. The
                                            // date, user and key rules then match those of the
                                            // ordinary branch.
                                            if(null != docs && docs.length > 0 && ((0 == docs[0].getDeleted() && !deleted) || (1 == docs[0].getDeleted() && deleted)) &&
                                                    Utils.isDateInRange(docs[0].getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(docs[0].getUpdatedon(), updatedOnFrom, updatedOnTo)
                                                    && (null == createdBy || createdBy.isEmpty() || createdBy.equals(docs[0].getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(docs[0].getUpdatedby()))
                                                    && (foreigSystemKey.isEmpty() || foreigSystemKey.equals(docs[0].getForeignsystemkey()))) {
                                                documents.add(toDocument(docs[0]));
                                            }
                                        } catch (ServerException ex) {
                                            throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
                                        }
                                    }
                                }
                            }
                        } catch (ServerException ex) {
                            // A failure of the link query itself is wrapped with code 2104, while
                            // per-document lookup failures keep code 2101.
                            throw new ServiceException(REP_PUB_LOCAL_GET_MASTER_DOCUMENT_BY_PUBLICATION_ID_EXCEPTION+ex.getMessage(), ex, 2104, this);
                        }
                    } else {
                        try {
                            // Without a publication, getAllMasterDocument supplies the IDs to
                            // check.
                            List<DocumentListResult> allMaster = repPubLocal.getAllMasterDocument(sessionID);
                            if(null != allMaster && !allMaster.isEmpty()) {
                                documents = new ArrayList<Document>();
                                for(DocumentListResult singleMaster : allMaster) {
                                    if(null != singleMaster) {
                                        try {
                                            PucDocument[] docs = cometData.getPucDocuments(this.getSessionId(), singleMaster.getId(), "", "");
                                            // Same keep rule as the publication branch: the
                                            // deleted column must match the filter, and every
                                            // given criterion must hold for the first row.
                                            if(null != docs && docs.length > 0 && ((0 == docs[0].getDeleted() && !deleted) || (1 == docs[0].getDeleted() && deleted)) &&
                                                    Utils.isDateInRange(docs[0].getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(docs[0].getUpdatedon(), updatedOnFrom, updatedOnTo)
                                                    && (null == createdBy || createdBy.isEmpty() || createdBy.equals(docs[0].getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(docs[0].getUpdatedby()))
                                                    && (foreigSystemKey.isEmpty() || foreigSystemKey.equals(docs[0].getForeignsystemkey()))) {
                                                documents.add(toDocument(docs[0]));
                                            }
                                        } catch (ServerException ex) {
                                            throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
                                        }
                                    }
                                }
                            }
                        } catch (ServerException ex) {
                            // A failure of the full master-document query is wrapped with code
                            // 2105.
                            throw new ServiceException(REP_PUB_LOCAL_GET_ALL_MASTER_DOCUMENT_EXCEPTION+ex.getMessage(), ex, 2105, this);
                        }
                    }
                } else {
                    throw new ServiceException(REP_PUBLICATION_LOCAL_IS_NULL, null, 2000, this);
                }
            }

        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        
        return documents;
    }
    
    /**
     * Shared update path for setDocument. It flips the deleted state only when it differs from the
     * stored one, so an unchanged flag causes no tree mark or restore. It returns the ID that
     * insertUpdatePucDocument hands back.
     */
    private String updateDocument(CometDataLocal cometData, Document document) throws PubServerException {
        if(isDiferenceDeletedFlag(document, cometData)) {
            setDeletedFlagRecursive(document.getId(), cometData, document.isDeleted());
        }
        // Writes every field of the resource: isActive and isDeleted become 1 or 0 and
        // isMasterDocument becomes "1" or "0", so for example an active, undeleted master document
        // is sent as 1, 0, "1". The document ID is passed in two positions.
        return cometData.insertUpdatePucDocument(this.getSessionId(), document.getId(), document.getLabel(), document.getHandlingkey(),
                    document.getDescription(), document.getForeignsystemkey(), document.getSort(), (document.isActive() ? 1 : 0),
                    document.getContainerId(), (document.isDeleted() ? 1 : 0), (document.isMasterDocument() ? "1" : "0"), document.getPublicationid(),
                    document.getId(), 0, 0, 1, Boolean.FALSE, document.getLabel2(), document.getSourcedocumentid(), document.getMasterpage());
    }

    /**
     * Updates one existing document and returns the ID reported by the write. It accepts a
     * document held in either the live or the deleted store, and it never creates a new one.
     */
    @Override
    public String setDocument(Document document) throws PubServerException {

        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if(null != document) {
            if(null != cometData) {
                try {
                    PucDocument[] pucDocuments = cometData.getPucDocuments(this.getSessionId(), document.getId(), "", "");
                    // The ID is looked up in the live store first; the deleted store is tried only
                    // when that search finds nothing.
                    if(null != pucDocuments && pucDocuments.length > 0 && null != pucDocuments[0]) {
                        return updateDocument(cometData, document);
                    } else {
                        PucDocument[] pucDocumentsDeleted = cometData.getDeletedPucDocuments(this.getSessionId(), document.getId(), "", "");
                        if(null != pucDocumentsDeleted && pucDocumentsDeleted.length > 0 && null != pucDocumentsDeleted[0]) {
                            return updateDocument(cometData, document);
                        } else {
                            // The document is in neither store, so nothing is written and the
                            // caller gets ResourceNotFoundException.
                            throw new ResourceNotFoundException("Input Document [id='" + document.getId() + "'] NOT FOUND", null);
                        }
                    }
                } catch (ServerException ex) {
                    throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_DOCUMENT_EXCEPTION+ex.getMessage(), ex, 2106, this);
                }
            } else {
                throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
            }
        } else {
            // A null input is reported as not found rather than as a bad request.
            throw new ResourceNotFoundException("Input Document NOT FOUND (value is NULL", null);
        }
    }

    /**
     * Updates a batch and returns one entry per input, in input order. Each entry is the reloaded
     * row, the echoed input carrying a 404 status, or a 406 placeholder for a null element. The
     * input list itself must be non-null.
     */
    @Override
    public List<Document> setDocuments(List<Document> documents) throws ServiceException {
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        List<Document> result = new ArrayList<Document>();
        if(null != cometData) {
            for(Document document : documents) {
                if(null != document) {
                    try {
                        PucDocument[] pucDocuments = cometData.getPucDocuments(this.getSessionId(), document.getId(), "", "");
                        if(null != pucDocuments && pucDocuments.length > 0 && null != pucDocuments[0]) {
                            // setDocId starts as the input ID and is replaced by the ID returned
                            // from the write; the follow-up lookup in the deleted store uses that
                            // returned ID.
                            String setDocId = document.getId();
                            try {
                                // The deleted-state switch must run before the write, and it
                                // happens only when the stored and requested states differ.
                                if(isDiferenceDeletedFlag(document, cometData)) {
                                    setDeletedFlagRecursive(document.getId(), cometData, document.isDeleted());
                                }
                                setDocId = cometData.insertUpdatePucDocument(this.getSessionId(), document.getId(), document.getLabel(), document.getHandlingkey(),
                                        document.getDescription(), document.getForeignsystemkey(), document.getSort(), (document.isActive() ? 1 : 0),
                                        document.getContainerId(), (document.isDeleted() ? 1 : 0), (document.isMasterDocument() ? "1" : "0"), document.getPublicationid(),
                                        document.getId(), 0, 0, 1, Boolean.FALSE, document.getLabel2(), document.getSourcedocumentid(), document.getMasterpage());
                            } catch (ServerException ex) {
                                throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_DOCUMENT_EXCEPTION+ex.getMessage(), ex, 2106, this);
                            }
                            // The row is reloaded so the result shows what the store now holds. A
                            // row found live is returned without a status code set.
                            PucDocument[] pucDocuments2 = cometData.getPucDocuments(this.getSessionId(), document.getId(), "", "");
                            if(null != pucDocuments2 && pucDocuments2.length > 0 && null != pucDocuments2[0]) {
                                result.add(toDocument(pucDocuments2[0]));
                            } else {
                                // When the write has moved the row out of the live store, for
                                // example by setting deleted to 1, it is found here and reported
                                // with status 201.
                                PucDocument[] pucDocuments3 = cometData.getDeletedPucDocuments(this.getSessionId(), setDocId, "", "");
                                if(null != pucDocuments3 && pucDocuments3.length > 0 && null != pucDocuments3[0]) {
                                    Document d = toDocument(pucDocuments3[0]);
                                    if(null != d) {
                                        d.setStatuscode(HttpServletResponse.SC_CREATED);
                                        result.add(d);
                                    }
                                } else {
                                    // The row is in neither store after the write, so the input
                                    // itself is echoed back with 404 and the ID used in the last
                                    // lookup.
                                    document.setStatuscode(HttpServletResponse.SC_NOT_FOUND);
                                    document.setStatusmessage(DOCUMENT_ID + setDocId + NOT_FOUND);
                                    result.add(document);
                                }
                            }
                        } else {
                            // The input ID is not live, so the deleted store decides whether an
                            // update may happen at all.
                            PucDocument[] pucDocumentsDeleted = cometData.getDeletedPucDocuments(this.getSessionId(), document.getId(), "", "");
                            if(null != pucDocumentsDeleted && pucDocumentsDeleted.length > 0 && null != pucDocumentsDeleted[0]) {
                                String setDocId = document.getId();
                                try {
                                    if(isDiferenceDeletedFlag(document, cometData)) {
                                        setDeletedFlagRecursive(document.getId(), cometData, document.isDeleted());
                                    }
                                    setDocId = cometData.insertUpdatePucDocument(this.getSessionId(), document.getId(), document.getLabel(), document.getHandlingkey(),
                                            document.getDescription(), document.getForeignsystemkey(), document.getSort(), (document.isActive() ? 1 : 0),
                                            document.getContainerId(), (document.isDeleted() ? 1 : 0), (document.isMasterDocument() ? "1" : "0"), document.getPublicationid(),
                                            document.getId(), 0, 0, 1, Boolean.FALSE, document.getLabel2(), document.getSourcedocumentid(), document.getMasterpage());
                                } catch (ServerException ex) {
                                    throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_DOCUMENT_EXCEPTION+ex.getMessage(), ex, 2106, this);
                                }
                                PucDocument[] pucDocuments2 = cometData.getPucDocuments(this.getSessionId(), document.getId(), "", "");
                                if(null != pucDocuments2 && pucDocuments2.length > 0 && null != pucDocuments2[0]) {
                                    result.add(toDocument(pucDocuments2[0]));
                                } else {
                                    PucDocument[] pucDocuments3 = cometData.getDeletedPucDocuments(this.getSessionId(), setDocId, "", "");
                                    if(null != pucDocuments3 && pucDocuments3.length > 0 && null != pucDocuments3[0]) {
                                        Document d = toDocument(pucDocuments3[0]);
                                        if(null != d) {
                                            d.setStatuscode(HttpServletResponse.SC_CREATED);
                                            result.add(d);
                                        }
                                    } else {
                                        document.setStatuscode(HttpServletResponse.SC_NOT_FOUND);
                                        document.setStatusmessage(DOCUMENT_ID + setDocId + NOT_FOUND);
                                        result.add(document);
                                    }
                                }
                            } else {
                                // The document is in neither store, so nothing is written for this
                                // element and the input is echoed with 404.
                                document.setStatuscode(HttpServletResponse.SC_NOT_FOUND);
                                document.setStatusmessage(DOCUMENT_ID + document.getId() + NOT_FOUND);
                                result.add(document);
                            }
                        }
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
                    }
                } else {
                    // A null element gets a fresh Document with no ID and status 406, so the
                    // result list keeps its one-to-one length.
                    Document d = new Document();
                    d.setStatuscode(HttpServletResponse.SC_NOT_ACCEPTABLE);
                    d.setStatusmessage("This document is not acceptable because has value NULL");
                    result.add(d);
                }
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Creates one new document per input element by way of crateDocumentAndLinkWithMaster and then
     * overwrites the new row with the input's fields. The result list mirrors the input order:
     * created rows carry status 201, unreadable ones 404 and null elements 406.
     */
    @Override
    public List<Document> addDocuments(List<Document> documents) throws ServiceException {
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        List<Document> result = new ArrayList<Document>();
        if(null != cometData) {
            for(Document document : documents) {
                if(null != document) {
                    try {
                            // The input's own ID is replaced by the ID the create call returns,
                            // and all later steps use that new ID.
                            String setDocId = document.getId();
                            try {
                            	Map<String, Object> parameters = new HashMap<String, Object>();
                            	// The parameter map is passed to the create call with
                            	// USE_MASTERDOCUMENT set to "true".
                            	parameters.put("USE_MASTERDOCUMENT", "true");
                                // The new document is created for the input's publication and
                                // source document, with label2 and the description taken from the
                                // input.
                                setDocId = cometData.crateDocumentAndLinkWithMaster(this.getSessionId(), document.getPublicationid(), document.getSourcedocumentid(), "", document.getLabel2(),document.getDescription(), Boolean.FALSE, parameters, "");
                            	// The follow-up write fixes three fields whatever the input says:
                            	// the label becomes the new ID plus ".indd" (new ID "105" gives
                            	// "105.indd"), active is 1 and deleted is 0.
                            	cometData.insertUpdatePucDocument(this.getSessionId(), setDocId, setDocId+".indd", document.getHandlingkey(),
                                        document.getDescription(), document.getForeignsystemkey(), document.getSort(), 1,
                                        document.getContainerId(), 0, (document.isMasterDocument() ? "1" : "0"), document.getPublicationid(),
                                        setDocId, 0, 0, 1, Boolean.FALSE, document.getLabel2(), document.getSourcedocumentid(), document.getMasterpage());
                            } catch (ServerException ex) {
                                // A failure of either the create call or the write aborts the
                                // batch with code 2106.
                                throw new ServiceException(COMET_DATA_INSERT_UPDATE_PUC_DOCUMENT_EXCEPTION+ex.getMessage(), ex, 2106, this);
                            }
                            // The new row is read back from the live store first and then from the
                            // deleted store; a row found in either is reported with status 201.
                            PucDocument[] pucDocuments = cometData.getPucDocuments(this.getSessionId(), setDocId, "", "");
                            if(null != pucDocuments && pucDocuments.length > 0 && null != pucDocuments[0]) {
                                Document d = toDocument(pucDocuments[0]);
                                if(null != d) {
                                    d.setStatuscode(HttpServletResponse.SC_CREATED);
                                    result.add(d);
                                }
                            } else {
                                PucDocument[] pucDocuments2 = cometData.getDeletedPucDocuments(this.getSessionId(), setDocId, "", "");
                                if(null != pucDocuments2 && pucDocuments2.length > 0 && null != pucDocuments2[0]) {
                                    Document d = toDocument(pucDocuments2[0]);
                                    if(null != d) {
                                        d.setStatuscode(HttpServletResponse.SC_CREATED);
                                        result.add(d);
                                    }
                                } else {
                                    // The created ID could not be read back from either store, so
                                    // the input is echoed with 404 and that ID.
                                    document.setStatuscode(HttpServletResponse.SC_NOT_FOUND);
                                    document.setStatusmessage(DOCUMENT_ID + setDocId + NOT_FOUND);
                                    result.add(document);
                                }
                            }
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
                    }
                } else {
                    Document d = new Document();
                    d.setStatuscode(HttpServletResponse.SC_NOT_ACCEPTABLE);
                    d.setStatusmessage(THIS_DOCUMENT_IS_NOT_ACCEPTABLE_BECAUSE_HAS_VALUE_NULL);
                    result.add(d);
                }
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return result;
    }
    
    /**
     * Marks the document tree as deleted and then deletes the row, and returns the given ID
     * unchanged. The ID is not checked for existence first.
     */
    @Override
    public String deleteDocument(String id) throws ServiceException {
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if(null != cometData) {
            try {
                // The tree mark runs before the delete, so a failure there skips the delete call;
                // either failure surfaces as code 2107.
                setDeletedFlagRecursive(id, cometData, Boolean.TRUE);
                cometData.deletePucDocument(this.getSessionId(), id, "", null);
            } catch (ServerException ex) {
                throw new ServiceException(COMET_DATA_DELETE_PUC_DOCUMENT_EXCEPTION+ex.getMessage(), ex, 2107, this);
            }
        } else {
            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
        }
        return id;
    }

    /**
     * Checks each proposed master document and then links every accepted ID to the publication in
     * one call. The result has one entry per input, with status 200, 404 or 406.
     */
    @Override
    public List<Document> setPublicationXMasterDocuments(String publicationID, List<Document> masterDocuments, boolean recursiveForChildrenPublication, boolean onlyAdd) throws ServiceException {
        RepPublicationLocal repPubLocal = serviceLocator.getRepPublicationLocal();
        List<Document> resultList = new ArrayList<Document>();
        if(null != repPubLocal) {
            try {
                List<String> masterDocIds = new ArrayList<String>();
                for(Document doc : masterDocuments) {
                    if(null != doc) {
                        // getDocument with isMaster true returns null for a document whose flag is
                        // not "1", and that is reported below as 404. A missing ID or the ID "0"
                        // makes getDocument throw, which aborts the whole call through the catch
                        // below.
                        Document d = getDocument(doc.getId(),Boolean.TRUE);
                        if(null != d) {
                            if(d.isMasterDocument()) {
                                doc.setStatuscode(HttpServletResponse.SC_OK);
                                doc.setStatusmessage("");
                                resultList.add(doc);
                                // Only accepted documents contribute their IDs to the link call.
                                masterDocIds.add(doc.getId());
                            } else {
                                doc.setStatuscode(HttpServletResponse.SC_NOT_ACCEPTABLE);
                                doc.setStatusmessage("Document [id = '" + d.getId() + "'] is not acceptable, because it is not a masterdocument");
                                resultList.add(doc);
                            }
                        } else {
                            doc.setStatuscode(HttpServletResponse.SC_NOT_FOUND);
                            doc.setStatusmessage("MasterDocument [id = '" + doc.getId() + "'] not found");
                            resultList.add(doc);
                        }
                    } else {
                        // A null element is replaced by a fresh placeholder with status 406,
                        // keeping one result entry per input element.
                        doc = new Document();
                        doc.setStatuscode(HttpServletResponse.SC_NOT_ACCEPTABLE);
                        doc.setStatusmessage(DOCUMENT_IS_NOT_ACCEPTABLE_BECAUSE_IT_HAD_VALUE_NULL);
                        resultList.add(doc);
                    }
                }
                // Runs once after the loop with all accepted IDs, even when that list is empty;
                // the recursive and onlyAdd flags are passed through as given.
                repPubLocal.addMasterDocumentToPublication(this.getSessionId(), publicationID, masterDocIds, recursiveForChildrenPublication, Boolean.TRUE, null, onlyAdd);
            } catch (PubServerException ex) {
                throw new ServiceException(REP_PUB_LOCAL_ADD_MASTER_DOCUMENT_TO_PUBLICATION_EXCEPTION+ex.getMessage(), ex, 2108, this);
            }
        } else {
            throw new ServiceException(REP_PUB_LOCAL_IS_NULL, null, 2000, this);
        }
        return resultList;
    }

    @Override
    public List<Document> getDocumentsByTodoID(String todoID, DocumentsFilter filter) throws ServiceException {
        List<Document> documents = new ArrayList<Document>();
        String publicationID = filter.getPublicationId();
        boolean deleted = filter.isDeleted();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        String createdBy = filter.getCreatedBy();
        String updatedBy = filter.getUpdatedBy();
        String foreigSystemKey = filter.getForeignSystemKey();
        boolean isMaster = filter.isMaster();
        
        NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
        if(null != newWorkflowLocal) {
            String sessionID = this.getSessionId();
            try {
                // Only open work-item links whose object type is "document" are fetched.
                List<WfmWorkitemsxtodos> workItemXTodosList = newWorkflowLocal.getOpenWorkItemXtodosByTodoIdAndObjectType(sessionID, todoID, "document", null);
                if(null != workItemXTodosList && !workItemXTodosList.isEmpty()) {
                    CometDataLocal cometData = serviceLocator.getCometDataLocal();
                    if(null != cometData) {
                    	for(WfmWorkitemsxtodos wfmWorkItemXTodos : workItemXTodosList) {
                            if(null != wfmWorkItemXTodos) {
                                try {
                                    PucDocument[] pucDocuments = null;
                                    // The deleted flag of the filter selects the store queried for
                                    // each linked object ID, and only the first row returned is
                                    // used.
                                    if(deleted) {
                                        pucDocuments = cometData.getDeletedPucDocuments(sessionID, wfmWorkItemXTodos.getObjectId(), "", "");
                                    } else {
                                        pucDocuments = cometData.getPucDocuments(sessionID, wfmWorkItemXTodos.getObjectId(), "", "");
                                    }

                                    if(null != pucDocuments && pucDocuments.length > 0) {
                                        PucDocument doc = pucDocuments[0];
                                        if(null != doc) {
                                            // A non-empty publicationID switches on the criteria
                                            // branch and restricts rows to that publication.
                                            // publicationID itself must not be null.
                                            if((null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty())
                                                    || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
                                                    || (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty())
                                                    || !foreigSystemKey.isEmpty() || !publicationID.isEmpty()) {
                                                // Unlike getDocuments, this branch also checks the
                                                // row's publication and lets the filter choose
                                                // master or ordinary documents. Example: isMaster
                                                // false with publicationID "12" keeps rows of
                                                // publication 12 whose flag is "0".
                                                if(Utils.isDateInRange(doc.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(doc.getUpdatedon(), updatedOnFrom, updatedOnTo)
                                                        && (null == createdBy || createdBy.isEmpty() || createdBy.equals(doc.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(doc.getUpdatedby()))
                                                        && (foreigSystemKey.isEmpty() || foreigSystemKey.equals(doc.getForeignsystemkey()))
                                                        && (publicationID.isEmpty() || publicationID.equals(doc.getPublicationId().getId()))
                                                        && (("0".equals(doc.getMasterDocument()) && !isMaster) || ("1".equals(doc.getMasterDocument()) && isMaster))) {
                                                    documents.add(toDocument(doc));
                                                }
                                            } else {
                                                // Even without criteria, the master flag must match
                                                // the filter: "0" rows when isMaster is false, "1"
                                                // rows when it is true.
                                                if(("0".equals(doc.getMasterDocument()) && !isMaster) || ("1".equals(doc.getMasterDocument()) && isMaster)) {
                                                    documents.add(toDocument(doc));
                                                }
                                            }
                                        }
                                    }
                                } catch (ServerException ex) {
                                    throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
                                }
                            }
                        }
                    } else {
                        throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
                    }
                }
            } catch (ServerException ex) {
                // A failure of the work-item query is wrapped with code 2109.
                throw new ServiceException(NEW_WORKFLOW_LOCAL_GET_OPEN_WORK_ITEM_XTODOS_BY_TODO_ID_AND_OBJECT_TYPE_EXCEPTION+ex.getMessage(), ex, 2109, this);
            }
        } else {
            throw new ServiceException(NEW_WORKFLOW_LOCAL_IS_NULL, null, 2000, this);
        }
        return documents;
    }

    @Override
    public List<Document> getDocumentsByWorkflowID(String workflowID, DocumentsFilter filter) throws ServiceException {
        List<Document> documents = new ArrayList<Document>();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if(null != wfmTodosLocal) {
            try {
                // The ID is parsed and reformatted, so "007" is sent as "7"; a non-numeric ID
                // throws NumberFormatException out of this method unwrapped.
                int workflowIDInt = Integer.parseInt(workflowID);
                List<WfmTodo> wfmTodoList = wfmTodosLocal.getTodosByProcessId(this.getSessionId(), Integer.toString(workflowIDInt));
                if(null != wfmTodoList && !wfmTodoList.isEmpty()) {
                    for(WfmTodo wfmTodo : wfmTodoList) {
                        if(null != wfmTodo) {
                            List<Document> subList = getDocumentsByTodoID(wfmTodo.getId(), filter);
                            if(null != subList && !subList.isEmpty()) {
                                documents.addAll(subList);
                            }
                        }
                    }
                }
            } catch (ServerException ex) {
                throw new ServiceException(WFM_TODOS_LOCAL_GET_TODOS_BY_PROCESS_ID_EXCEPTION+ex.getMessage(), ex, 2110, this);
            }
        } else {
            throw new ServiceException(WFM_TODOS_LOCAL_IS_NULL, null, 2000, this);
        }
        return documents;
    }

    /**
     * Lists ordinary documents of the filter's publication that carry the given status. When the
     * filter asks for master documents, it returns an empty list without any backend call.
     */
    @Override
    public List<Document> getDocumentsByStatusID(String statusID, DocumentsFilter filter) throws ServiceException {
        List<Document> documents = new ArrayList<Document>();

        String publicationID = filter.getPublicationId();
        boolean deleted = filter.isDeleted();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        String createdBy = filter.getCreatedBy();
        String updatedBy = filter.getUpdatedBy();
        String foreigSystemKey = filter.getForeignSystemKey();
        boolean isMaster = filter.isMaster();

        if(!isMaster) {
            String sessionID = this.getSessionId();
            CometDataLocal cometData = serviceLocator.getCometDataLocal();
            if(null != cometData) {
                PucDocument[] pucDocuments = null;
                // The filter's deleted flag picks the store queried for the whole publication.
                if(deleted) {
                    try {
                        pucDocuments = cometData.getDeletedPucDocuments(sessionID, "", publicationID, "");
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_GET_DELETED_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2103, this);
                    }
                } else {
                    try {
                        pucDocuments = cometData.getPucDocuments(sessionID, "", publicationID, "");
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
                    }
                }

                if(null != pucDocuments && pucDocuments.length > 0) {
                    if((null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty())
                            || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
                            || (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty())
                            || !foreigSystemKey.isEmpty()) {
                        // With criteria, a row must meet every given criterion, carry
                        // masterDocument "0" and have a status ID exactly equal to statusID.
                        for(PucDocument doc : pucDocuments) {
                            if(Utils.isDateInRange(doc.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(doc.getUpdatedon(), updatedOnFrom, updatedOnTo)
                                    && (null == createdBy || createdBy.isEmpty() || createdBy.equals(doc.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(doc.getUpdatedby()))
                                    && (foreigSystemKey.isEmpty() || foreigSystemKey.equals(doc.getForeignsystemkey()))
                                    && "0".equals(doc.getMasterDocument()) && doc.getStatusID().equals(statusID)) {
                                documents.add(toDocument(doc));
                            }
                        }
                    } else {
                        // Without criteria, only the master flag and the status are checked.
                        for(PucDocument doc : pucDocuments) {
                            if("0".equals(doc.getMasterDocument()) && doc.getStatusID().equals(statusID)) {
                                documents.add(toDocument(doc));
                            }
                        }
                    }
                }

            } else {
                throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
            }
        }
        return documents;
    }

    /**
     * Mirror of getDocumentsByStatusID for master documents. It runs only when the filter asks for
     * master documents, returns an empty list otherwise, and keeps rows flagged "1".
     */
    @Override
    public List<Document> getMasterDocumentsByStatusID(String statusID, DocumentsFilter filter) throws ServiceException {
        List<Document> documents = new ArrayList<Document>();

        String publicationID = filter.getPublicationId();
        boolean deleted = filter.isDeleted();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        String createdBy = filter.getCreatedBy();
        String updatedBy = filter.getUpdatedBy();
        String foreigSystemKey = filter.getForeignSystemKey();
        boolean isMaster = filter.isMaster();
        
        if(isMaster) {
            String sessionID = this.getSessionId();
            CometDataLocal cometData = serviceLocator.getCometDataLocal();
            if(null != cometData) {
                PucDocument[] pucDocuments = null;
                if(deleted) {
                    try {
                        pucDocuments = cometData.getDeletedPucDocuments(sessionID, "", publicationID, "");
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_GET_DELETED_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2103, this);
                    }
                } else {
                    try {
                        pucDocuments = cometData.getPucDocuments(sessionID, "", publicationID, "");
                    } catch (ServerException ex) {
                        throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
                    }
                }

                if(null != pucDocuments && pucDocuments.length > 0) {
                    if((null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty())
                            || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
                            || (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty())
                            || !foreigSystemKey.isEmpty()) {
                        for(PucDocument doc : pucDocuments) {
                            // Same criteria as the ordinary variant, except that the row's master
                            // flag must be "1".
                            if(Utils.isDateInRange(doc.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(doc.getUpdatedon(), updatedOnFrom, updatedOnTo)
                                    && (null == createdBy || createdBy.isEmpty() || createdBy.equals(doc.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(doc.getUpdatedby()))
                                    && (foreigSystemKey.isEmpty() || foreigSystemKey.equals(doc.getForeignsystemkey()))
                                    && "1".equals(doc.getMasterDocument()) && doc.getStatusID().equals(statusID)) {
                                documents.add(toDocument(doc));
                            }
                        }
                    } else {
                        // Without criteria, a row needs only flag "1" and an exactly matching
                        // status ID.
                        for(PucDocument doc : pucDocuments) {
                            if("1".equals(doc.getMasterDocument()) && doc.getStatusID().equals(statusID)) {
                                documents.add(toDocument(doc));
                            }
                        }
                    }
                }

            } else {
                throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
            }
        }
        return documents;
    }

    /**
     * Lists documents of the publication named in the path, optionally including all child
     * publications. It returns an empty list when the filter names a different publication.
     */
    @Override
    public List<Document> getDocumentsForPublication(String publicationIDPath, DocumentsFilter filter) throws ServiceException
    {
        String publicationID = filter.getPublicationId();
        boolean deleted = filter.isDeleted();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        String createdBy = filter.getCreatedBy();
        String updatedBy = filter.getUpdatedBy();
        String foreigSystemKey = filter.getForeignSystemKey();
        boolean recursive = filter.isRecursive();
        boolean isMaster = filter.isMaster();
        
        List<Document> documents = new ArrayList<Document>();
        
        // publicationIDPath must be non-null because equals is called on it. Example: path "12"
        // with filter publication "" or "12" queries 12, while filter publication "13" skips every
        // lookup and returns an empty list.
        if(publicationIDPath.equals(publicationID) || null == publicationID || publicationID.isEmpty()) {
        	publicationID = publicationIDPath;
        	
	        CometDataLocal cometData = serviceLocator.getCometDataLocal();
	        if(null != cometData) {
	            PucDocument[] pucDocuments = null;
	            String sessionID = this.getSessionId();
	            if(!isMaster) {
	                if(deleted) {
	                    try {
	                    	// The recursive option applies only to ordinary documents; the master
	                    	// branch below ignores it.
	                    	if(!recursive) {
	                    		pucDocuments = cometData.getDeletedPucDocuments(sessionID, "", publicationID, "");
	                    	} else {
	                    		pucDocuments = getDeletedDocumentsForPublicationRecursivly(cometData, publicationID);
	                    	}
	                    } catch (ServerException ex) {
	                        throw new ServiceException(COMET_DATA_GET_DELETED_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2103, this);
	                    }
	                } else {
	                    try {
	                    	if(!recursive) {
	                    		pucDocuments = cometData.getPucDocuments(sessionID, "", publicationID, "");
	                    	} else {
	                    		pucDocuments = getDocumentsForPublicationRecursivly(cometData, publicationID);
	                    	}
	                    } catch (ServerException ex) {
	                        throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
	                    }
	                }
	
	                if(null != pucDocuments && pucDocuments.length > 0) {
	                    // The filtering rules are the same as in getDocuments, including the
	                    // conversion of every row, whatever its master flag, when no criterion is
	                    // set.
	                    if((null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty())
	                            || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())
	                            || (null != createdBy && !createdBy.isEmpty()) || (null != updatedBy && !updatedBy.isEmpty())
	                            || !foreigSystemKey.isEmpty()) {
	
	                        documents = new ArrayList<Document>();
	                        for(PucDocument doc : pucDocuments) {
	                            if(Utils.isDateInRange(doc.getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(doc.getUpdatedon(), updatedOnFrom, updatedOnTo)
	                                    && (null == createdBy || createdBy.isEmpty() || createdBy.equals(doc.getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(doc.getUpdatedby()))
	                                    && (foreigSystemKey.isEmpty() || foreigSystemKey.equals(doc.getForeignsystemkey()))
	                                    && "0".equals(doc.getMasterDocument())) {
	                                documents.add(toDocument(doc));
	                            }
	                        }
	                    } else {
	                        documents = toDocumentList(pucDocuments);
	                    }
	                } else {
	                    documents = new ArrayList<Document>();
	                }
	
	            } else {
	            	// Master documents are resolved through the publication's master links,
	            	// exactly as in getDocuments.
	            	RepPublicationLocal repPubLocal = serviceLocator.getRepPublicationLocal();
	                if(null != repPubLocal) {
	                    // publicationID now equals the path value, so the all-masters branch runs
	                    // only for an empty path.
	                    if(!"".equals(publicationID)) {
	                        try {
	                            List<DocumentListResult> cross = repPubLocal.getMasterDocumentByPublicationID(this.getSessionId(), publicationID);
	                            // As in getDocuments, an empty link list leaves documents empty.
	                            if(null != cross && !cross.isEmpty()) {
	                                documents = new ArrayList<Document>();
	                                for(DocumentListResult singleCross : cross) {
	                                    if(null != singleCross) {
	                                        try {
	                                            PucDocument[] docs = cometData.getPucDocuments(sessionID, singleCross.getId(), "", "");
	                                            // The filter's deleted flag is checked against the
	                                            // row's deleted column, because the live store is
	                                            // always queried here.
	                                            if(null != docs && docs.length > 0 && ((0 == docs[0].getDeleted() && !deleted) || (1 == docs[0].getDeleted() && deleted)) &&
	                                                    Utils.isDateInRange(docs[0].getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(docs[0].getUpdatedon(), updatedOnFrom, updatedOnTo)
	                                                    && (null == createdBy || createdBy.isEmpty() || createdBy.equals(docs[0].getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(docs[0].getUpdatedby()))
	                                                    && (foreigSystemKey.isEmpty() || foreigSystemKey.equals(docs[0].getForeignsystemkey()))) {
	                                                documents.add(toDocument(docs[0]));
	                                            }
	                                        } catch (ServerException ex) {
	                                            throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
	                                        }
	                                    }
	                                }
	                            }
	                        } catch (ServerException ex) {
	                            throw new ServiceException(REP_PUB_LOCAL_GET_MASTER_DOCUMENT_BY_PUBLICATION_ID_EXCEPTION+ex.getMessage(), ex, 2104, this);
	                        }
	                    } else {
	                        try {
	                            List<DocumentListResult> allMaster = repPubLocal.getAllMasterDocument(sessionID);
	                            if(null != allMaster && !allMaster.isEmpty()) {
	                                documents = new ArrayList<Document>();
	                                for(DocumentListResult singleMaster : allMaster) {
	                                    if(null != singleMaster) {
	                                        try {
	                                            PucDocument[] docs = cometData.getPucDocuments(this.getSessionId(), singleMaster.getId(), "", "");
	                                            // Same keep rule for the all-masters listing.
	                                            if(null != docs && docs.length > 0 && ((0 == docs[0].getDeleted() && !deleted) || (1 == docs[0].getDeleted() && deleted)) &&
	                                                    Utils.isDateInRange(docs[0].getCreatedon(), createdOnFrom, createdOnTo) && Utils.isDateInRange(docs[0].getUpdatedon(), updatedOnFrom, updatedOnTo)
	                                                    && (null == createdBy || createdBy.isEmpty() || createdBy.equals(docs[0].getCreatedby())) && (null == updatedBy || updatedBy.isEmpty() || updatedBy.equals(docs[0].getUpdatedby()))
	                                                    && (foreigSystemKey.isEmpty() || foreigSystemKey.equals(docs[0].getForeignsystemkey()))) {
	                                                documents.add(toDocument(docs[0]));
	                                            }
	                                        } catch (ServerException ex) {
	                                            throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
	                                        }
	                                    }
	                                }
	                            }
	                        } catch (ServerException ex) {
	                            throw new ServiceException(REP_PUB_LOCAL_GET_ALL_MASTER_DOCUMENT_EXCEPTION+ex.getMessage(), ex, 2105, this);
	                        }
	                    }
	                } else {
	                    throw new ServiceException(REP_PUBLICATION_LOCAL_IS_NULL, null, 2000, this);
	                }
	            }
	        } else {
	            throw new ServiceException(COMET_DATA_IS_NULL, null, 2000, this);
	        }
        }
        return documents;
    }
    
    /**
     * Gathers live rows of a publication and of all its descendants, depth first: the
     * publication's own rows come first, then each child's whole subtree in the order the children
     * are returned. Example: A holding a1 with children B (b1) and C (c1) gives [a1, b1, c1]. Each
     * level makes one document query and one child-publication query. The returned array is never
     * null.
     */
    private PucDocument[] getDocumentsForPublicationRecursivly(CometDataLocal cometData, String publicationID) throws ServiceException
    {
    	PucDocument[] pucDocuments = null;
		
		try
		{
			// Documents of this publication
			pucDocuments = cometData.getPucDocuments(this.getSessionId(), "", publicationID, "");
			
			List<PucDocument> tmp = new LinkedList<PucDocument>();

			if (pucDocuments != null && pucDocuments.length > 0)
			{
				// A null or empty result adds nothing, so a publication without documents still
				// has its children searched.
				Collections.addAll(tmp, pucDocuments);
			}

			// Recurse into the child publications
			PucPublication[] subPublication = cometData.getPucPublications(this.getSessionId(), "", "", publicationID, "", "");

			if (subPublication != null && subPublication.length > 0)
			{
				for (PucPublication pub : subPublication)
				{
					// Each child ID starts a new recursive walk, and its rows are appended after
					// those already collected.
					PucDocument[] subDocuments = getDocumentsForPublicationRecursivly(cometData, pub.getId());

					if (subDocuments != null && subDocuments.length > 0)
					{
						Collections.addAll(tmp, subDocuments);
					}
				}
			}
			
			// The result array is sized from the collected list, so it is empty rather than null
			// when nothing was found.
			return tmp.toArray(new PucDocument[tmp.size()]);
		}
		catch (ServerException ex)
		{
			throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
		}
    }
    
    /**
     * Same depth-first walk as the live variant, over the same child-publication query, except
     * that the deleted store is read at every level. Example: A with deleted row a1 and child B
     * with deleted row b1 gives [a1, b1].
     */
    private PucDocument[] getDeletedDocumentsForPublicationRecursivly(CometDataLocal cometData, String publicationID) throws ServiceException
    {
    	PucDocument[] pucDocuments = null;
		
		try
		{
			// Deleted documents of this publication
			pucDocuments = cometData.getDeletedPucDocuments(this.getSessionId(), "", publicationID, "");
			
			List<PucDocument> tmp = new LinkedList<PucDocument>();

			if (pucDocuments != null && pucDocuments.length > 0)
			{
				// A publication without deleted rows adds nothing, but its children are still
				// searched.
				Collections.addAll(tmp, pucDocuments);
			}

			// Recurse into the child publications
			PucPublication[] subPublication = cometData.getPucPublications(this.getSessionId(), "", "", publicationID, "", "");

			if (subPublication != null && subPublication.length > 0)
			{
				for (PucPublication pub : subPublication)
				{
					// The children's deleted rows are appended after the parent's rows.
					PucDocument[] subDocuments = getDeletedDocumentsForPublicationRecursivly(cometData, pub.getId());

					if (subDocuments != null && subDocuments.length > 0)
					{
						Collections.addAll(tmp, subDocuments);
					}
				}
			}
			
			// The result array is never null; it is empty when no level held deleted rows.
			return tmp.toArray(new PucDocument[tmp.size()]);
		}
		catch (ServerException ex)
		{
			throw new ServiceException(COMET_DATA_GET_PUC_DOCUMENTS_EXCEPTION+ex.getMessage(), ex, 2101, this);
		}
    }

}
