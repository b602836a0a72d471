package com.velvilia.pubserver.comet.bridge.dataprovider;

import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.bridge.entitydata.PublicationType;
import com.velvilia.pubserver.comet.bridge.entitydata.WorkflowStatus;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Local EJB view of the publication data provider; callers look it up by JNDINAME, so the bean
 * must be deployed under the CometBridge global name with this interface.
 */
@Local
public interface PublicationDataProviderLocal {
	
	/**
	 * MAPPED_NAME and JNDINAME must stay in step with the bean's deployment; a rename here breaks
	 * every lookup that uses these constants.
	 */
	final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProvider";
	final String JNDINAME = "java:global/CometBridge/PublicationDataProvider!" +
						    "com.velvilia.pubserver.comet.bridge.dataprovider.PublicationDataProviderLocal";
	
	//-----------------------------------------
	// Document information
	//-----------------------------------------
	Map<String,String> getDocumentParameters(String documentId) throws CometException;
	/**
	 * Root publication of the publication that holds the document, as opposed to
	 * getDocumentPublicationId, which gives its direct owner.
	 */
	String getDocumentRootPublicationId(String documentId) throws CometException;
	/**
	 * Direct publication that contains the document.
	 */
	String getDocumentPublicationId(String documentId) throws CometException;	
	
	//-----------------------------------------
	// Publication information, history and collections 
	//-----------------------------------------
	String getRootPublicationId(String publicationId) throws CometException;
	/**
	 * Path of the publication within its hierarchy.
	 */
	String getPublicationPath(String publicationId) throws CometException;
	
	//-----------------------------------------
	// Property  handling
	//-----------------------------------------
	void setDocumentProperty(String documentId, String name, String value) throws CometException;
	/**
	 * Counterpart of setDocumentProperty; reads the value stored under the same name.
	 */
	String getDocumentProperty(String documentId, String name) throws CometException;
	
	//-----------------------------------------
	// Management
	//-----------------------------------------
	void setDocumentParameters(String documentId, String name, int count, String parameterValue1, String parameterValue2,String parameterValue3) throws CometException;
	
	//-----------------------------------------
	// General publication data
	//-----------------------------------------
	/* returns the root publications */
	List<Publication> getRootPublications() throws CometException;
	
	/* The sub publications for a given publication id */
	List<Publication> getSubPublications(String publicationId) throws CometException;
	
	/* the publications that matched with the search conditions */
	List<Publication> collectDocuments(String publicationId, int levels) throws CometException;
	
	/* The master publications */
	List<Publication> getMasterDocuments() throws CometException;
	
	/* All available workflow status */
	List<WorkflowStatus> getWorkflowStates() throws CometException;
	
	/* All information about the document a workflow status for a document */
	List<WorkflowStatus> getDocumentWorkflowStates(String documentId) throws CometException;
	
	/* All information about the document a workflow status for a document */
	WorkflowStatus getDocumentWorkflowStatus(String documentId) throws CometException;
	
	/* All possible next workflowstatus for the workflowstatus for a document */
	List<WorkflowStatus> getNextDocumentWorkflowStates(String documentId) throws CometException;
	
	/* update the status of the document by taking the given workflow action */
	void setDocumentWorkflowStatus(String documentId, String actionId, String url) throws CometException;

	/* search with some parameters where the parameters can be null */
		List<Publication> search(String publicationId, String subPublicationsId,
				String documentName, String workflowStatusId1, String workflowStatusId2,
				String workflowStatusId3, String param1,
				String value11, String value12,
				String value13, String param2, String value21,
				String value22, String value23,
				String param3,
				String value31, String value32,
				String value33, String restrictiveCheckbox,
				String recursive) throws CometException;
	
	/* query the Comet publication types */
	List<PublicationType> getPublicationTypes() throws CometException;
	
	/* get a list of parameters available to the publication type */
	List<Parameter> getParameters() throws CometException;
	
	/* get the dropdown values of a parameter */
	List<Parameter> getParameterDropdownValues(String parameterId) throws CometException;

	/* true if the features needed for the publication planner are supported */
	boolean isPublicationPlannerSupported() ;
	
	/* get products for publication planner, get the products where the list is selected from dropdowns */
	List<Product> getDocumentProductSelection(String entityModelIdentifier, Context context, String documentId) throws CometException; 
	
	/* get products for publication planner, get the products where is not selected and the list will be based on the plannings of the $documentId, filtered by the $searchString*/
	List<Product> getDocumentProductPlanning(String entityModelIdentifier, Context context, String documentId, String entityIdentifier,String searchString)  throws CometException;

	/**
	 * Keys and value types of the parameter map are set by the implementation; the interface fixes
	 * no format for them.
	 */
	List<Publication> resolvePublicationSelection(Map<String,Object> parameter)  throws CometException;

}
