package com.velvilia.pubserver.comet.bridge.publication;

import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.bridge.entitydata.PublicationType;
import com.velvilia.pubserver.comet.bridge.entitydata.WorkflowStatus;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velmedex.comet.soap.CometVelviliaRemote;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface CometPublicationPluginLocal {

    /**
     * Name the bean is mapped under; it must match the implementing bean's mapped name or lookups
     * by this name fail.
     */
    public static final String MAPPED_NAME =
        "com.velvilia.pubserver.comet.bridge.publication.CometPublicationPlugin";

    /**
     * Portable global JNDI name: application module "CometPublication", bean
     * "CometPublicationPlugin", then this local interface after the "!".
     */
    public static final String JNDINAME =
        "java:global/CometPublication/CometPublicationPlugin!com.velvilia.pubserver.comet.bridge.publication.CometPublicationPluginLocal";
    
    /**
     * Parameter type codes. setDocumentParameters takes no type argument: it looks up the
     * parameter's own type, and for drop down (2) and yes/no (3) parameters stores only
     * parameterValue1, whatever count is passed.
     */
    public static final int PARAMETER_TYPE_TEXT = 1;
    public static final int PARAMETER_TYPE_COMBO = 2;
    public static final int PARAMETER_TYPE_CHECKBOX = 3;
    
    /**
     * Each status carries a fixed numeric id from 1 to 7; code that exchanges statuses as numbers
     * relies on getId, not on ordinal(), which starts at 0.
     */
    public enum DocumentStatus {
    	AVAILABLE(1),
    	OPENED_ON_SERVER(2),
    	OPENED_ON_CLIENT(3),
    	OPENED_BY_USER(4),
    	OPENED_IN_SESSION(5),
    	NOT_EXISTING(6),
    	NOT_REGISTERED(7);
    
        /**
         * Set once by the constructor for every constant, so the default of 0 is never observed.
         */
        int id = 0;

        DocumentStatus(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
    
    /**
     * Node type codes 1 to 3 distinguish publication, document and spread ids.
     */
    public static final int NODETYPE_PUBLICATION_ID = 1;
    public static final int NODETYPE_DOCUMENT_ID = 2;
    public static final int NODETYPE_SPREAD_ID = 3;
    
    public Map<String, String> getDocumentParameters(String documentId) throws CometException;

    public void setDocumentParameters(String documentId, String key, int count, 
    		String parameterValue1, String parameterValue2, String parameterValue3) throws CometException;
    
    public String getDocumentRootPublicationId(String documentId) throws CometException;
    
    public String getDocumentPublicationId(String documentId) throws CometException;
    
    public String getRootPublicationId(String publicationId) throws CometException;
    
    public String getPublicationPath(String publicationId) throws CometException;
    
    public List<Publication> collectDocuments(String publicationId, int levels) throws CometException;
    
    public void setDocumentProperty(String documentId, String key, String value) throws CometException;
    
    public String getDocumentProperty(String documentId, String key) throws CometException;
    
    public List<Publication> getRootPublications() throws CometException;
    
    public List<Publication> getSubPublications(String publicationId) throws CometException;
    
    public List<WorkflowStatus> getWorkflowStates() throws CometException;
    
    public List<WorkflowStatus> getDocumentWorkflowStates(String documentId) throws CometException;
    
    public WorkflowStatus getDocumentWorkflowStatus(String documentId) throws CometException;
    
    public List<WorkflowStatus> getNextDocumentWorkflowStates(String documentId) throws CometException;
    
    public void setDocumentWorkflowStatus(String documentId, String actionId, String url) throws CometException;
    
    /**
     * Every criterion but the two flags is a String. publicationId, subPublicationsId,
     * documentName, the three parameter filters (param1 to param3, each with three values),
     * restrictiveCheckbox and recursive go to the planner's document search; the three
     * workflowStatusId values then keep only documents in one of those states.
     */
    public List<Publication> search(String publicationId, String subPublicationsId, String documentName,
            String workflowStatusId1, String workflowStatusId2, String workflowStatusId3, String param1, String value11, 
            String value12, String value13, String param2, String value21, String value22,
            String value23, String param3, String value31, String value32,
            String value33, boolean restrictiveCheckbox, boolean recursive) throws CometException;
    
    public List<PublicationType> getPublicationTypes() throws CometException;
    
    public List<Parameter> getParameters() throws CometException;
    
    public List<Parameter> getParameterDropdownValues(String parameterId) throws CometException;
    
    public List<Product> getDocumentProductSelection(String entityModelIdentifier, Context context, String documentId) throws CometException;
    
    /**
     * Overload without a mappingFlag; the variant below adds a mappingFlag argument to the same
     * planning query, which selects the ids of the returned products.
     */
    public List<Product> getDocumentProductPlanning(String entityModelIdentifier, Context context, String documentId, String resultEntityId, String searchString) throws CometException;
    
    public List<Product> getDocumentProductPlanning(String entityModelIdentifier, Context context, String documentId, String resultEntityId, String searchString, int mappingFlag) throws CometException;
    
    public List<Publication> getMasterDocuments() throws CometException;
	
    /**
     * Unlike the methods above, the document transfer and checkout methods report failures as
     * RemoteException rather than CometException, and return the SOAP result types of
     * CometVelviliaRemote.
     */
    public CometVelviliaRemote.UploadMetaDataResult uploadMetaData(String sessionId, String documentId, CometVelviliaRemote.ServerDocument doc, String callback) throws RemoteException;
	
    public CometVelviliaRemote.DownloadMetaDataResult downloadMetaData(String sessionId, String documentId, String callback) throws RemoteException;
	
    /**
     * masterDocumentId, callback and options are passed through with the session; checkin and
     * status take only the session id and callback besides the document.
     */
    public CometVelviliaRemote.CheckoutDocumentResult checkoutDocument(String sessionId, String documentId, String masterDocumentId, String callback, String options) throws RemoteException;
	
    public CometVelviliaRemote.CheckinDocumentResult checkinDocument(String sessionId, CometVelviliaRemote.ServerDocument doc, String callback) throws RemoteException;
	
    public CometVelviliaRemote.DocumentStatusResult documentStatus(String sessionId, String documentId, String callback) throws RemoteException;
    
    public CometVelviliaRemote.RevertDocumentResult revertDocument(String sessionId, String documentId, String callback) throws RemoteException;
    
    /**
     * Throws CometException when a required module is missing, so callers can check this before
     * using the other operations.
     */
    public void checkForRequiredModules() throws CometException;

}
