package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.searchfilter.DocumentsFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * 
 * local interface for controlling documents.
 * 
 */
@Local
public interface DocumentsServiceLocal {

	/**
	 * Gets the document.
	 * 
	 * @param id id of the document to get
	 * @param isMaster indicates if a master document is requested; null is returned if the
	 *            document's master flag does not match 
	 * 
	 * @return The document for the specified id
	 * @throws PubServerException 
	 */
	public abstract Document getDocument(String id, boolean isMaster) throws PubServerException;
	
	/**
	 * The getters and bulk setters below declare ServiceException, while getDocument and
	 * setDocument declare PubServerException; a catch for ServiceException alone misses failures
	 * from those two.
	 */
	public abstract List<Document> getDocuments(DocumentsFilter filter) throws ServiceException;
	
	/**
	 * Returns a String for a single document, while the bulk variants return the documents
	 * themselves.
	 */
	public abstract String setDocument(Document document) throws PubServerException;
	
	public abstract List<Document> setDocuments(List<Document> documents)  throws ServiceException;
	
	public abstract List<Document> addDocuments(List<Document> documents)  throws ServiceException;
	
	/**
	 * The document is identified only by its id; the result is a String, not a boolean.
	 */
	public abstract String deleteDocument(String documentId) throws ServiceException;

	/**
	 * The two flags are independent switches passed together with the publication's document list.
	 */
	public abstract List<Document> setPublicationXMasterDocuments(String publicationId, List<Document> documents, boolean recursiveForChildrenPublication, 
			boolean onlyAdd) throws ServiceException;

	/**
	 * Each lookup by id still takes a DocumentsFilter that narrows the result further.
	 */
	public abstract List<Document> getDocumentsByTodoID(String todoId, DocumentsFilter filter) throws ServiceException;

	public abstract List<Document> getDocumentsByWorkflowID(String workflowId, DocumentsFilter filter) throws ServiceException;

	public abstract List<Document> getDocumentsByStatusID(String statusId, DocumentsFilter filter) throws ServiceException;	

	public abstract List<Document> getMasterDocumentsByStatusID(String statusId, DocumentsFilter filter) throws ServiceException;	
		
	public abstract List<Document> getDocumentsForPublication(String publicationid, DocumentsFilter filter) throws ServiceException;
}
