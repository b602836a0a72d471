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
     * Parameter type codes passed as the type argument of setDocumentParameters; the value selects
     * which of globalData, comboValue or checkBoxValue applies.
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
    
    public Map<String, String> getDocumentParameters(String sessionId) throws CometException;

    public void setDocumentParameters(String sessionId, String key, int type, 
    		String globalData, String comboValue, String checkBoxValue) throws CometException;
    
    public String getDocumentRootPublicationId(String sessionId) throws CometException;
    
    public String getDocumentPublicationId(String sessionId) throws CometException;
    
    public String getRootPublicationId(String sessionId) throws CometException;
    
    public String getPublicationPath(String sessionId) throws CometException;
    
    public List<Publication> collectDocuments(String sessionId, int userId) throws CometException;
    
    public void setDocumentProperty(String sessionId, String key, String value) throws CometException;
    
    public String getDocumentProperty(String sessionId, String key) throws CometException;
    
    public List<Publication> getRootPublications() throws CometException;
    
    public List<Publication> getSubPublications(String publicationId) throws CometException;
    
    public List<WorkflowStatus> getWorkflowStates() throws CometException;
    
    public List<WorkflowStatus> getDocumentWorkflowStates(String sessionId) throws CometException;
    
    public WorkflowStatus getDocumentWorkflowStatus(String sessionId) throws CometException;
    
    public List<WorkflowStatus> getNextDocumentWorkflowStates(String sessionId) throws CometException;
    
    public void setDocumentWorkflowStatus(String sessionId, String description, String comment) throws CometException;
    
    /**
     * Every criterion is passed as a String, including the date ranges. subPublications and
     * searchDocuments widen the search to child publications and documents.
     */
    public List<Publication> search(String publicationId, String title, String description,
            String comment, String customerInfo, String customerNumber, String customer, String author, 
            String version, String issue, String projectGroup, String publicationType, String keywords,
            String earliestPublicationDate, String latestPublicationDate, String earliestModificationDate, String latestModificationDate,
            String status, boolean subPublications, boolean searchDocuments) throws CometException;
    
    public List<PublicationType> getPublicationTypes() throws CometException;
    
    public List<Parameter> getParameters() throws CometException;
    
    public List<Parameter> getParameterDropdownValues(String name) throws CometException;
    
    public List<Product> getDocumentProductSelection(String sessionId, Context context, String name) throws CometException;
    
    /**
     * Overload without a count; the variant below adds a count argument to the same planning
     * query.
     */
    public List<Product> getDocumentProductPlanning(String sessionId, Context context, String name, String startId, String endId) throws CometException;
    
    public List<Product> getDocumentProductPlanning(String sessionId, Context context, String name, String startId, String endId, int count) throws CometException;
    
    public List<Publication> getMasterDocuments() throws CometException;
	
    /**
     * Unlike the methods above, the document transfer and checkout methods report failures as
     * RemoteException rather than CometException, and return the SOAP result types of
     * CometVelviliaRemote.
     */
    public CometVelviliaRemote.UploadMetaDataResult uploadMetaData(String userName, String documentId, CometVelviliaRemote.ServerDocument doc, String portalSessionId) throws RemoteException;
	
    public CometVelviliaRemote.DownloadMetaDataResult downloadMetaData(String userName, String documentId, String portalSessionId) throws RemoteException;
	
    /**
     * userRightId and portalSessionId are passed through with the session; checkin and status take
     * only the session id.
     */
    public CometVelviliaRemote.CheckoutDocumentResult checkoutDocument(String userName, String documentId, String sessionId, String userRightId, String portalSessionId) throws RemoteException;
	
    public CometVelviliaRemote.CheckinDocumentResult checkinDocument(String userName, CometVelviliaRemote.ServerDocument doc, String sessionId) throws RemoteException;
	
    public CometVelviliaRemote.DocumentStatusResult documentStatus(String userName, String documentId, String sessionId) throws RemoteException;
    
    public CometVelviliaRemote.RevertDocumentResult revertDocument(String userName, String documentId, String sessionId) throws RemoteException;
    
    /**
     * Throws CometException when a required module is missing, so callers can check this before
     * using the other operations.
     */
    public void checkForRequiredModules() throws CometException;

}
