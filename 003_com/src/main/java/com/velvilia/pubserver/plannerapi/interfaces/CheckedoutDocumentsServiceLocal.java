package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.searchfilter.CheckedoutDocumentsFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * Interface for controlling the checkedout documents. This class can return a list of
 * checkedout documents and unlock them if required.
 * 
 */
@Local
public interface CheckedoutDocumentsServiceLocal {

	/**
	 * Gets the checkedout document.
	 * 
	 * @param id
	 *            The id of the document to get.
	 * 
	 * @return The checkedout document.
	 * @throws ServiceException 
	 */
	public abstract CheckedoutDocument getCheckedoutDocument(String id) throws ServiceException;

	/**
	 * Unlock checkedout document.
	 * 
	 * @param id
	 *            id of the checkedout document to unlock
	 * 
	 * @return true, if unlocking the checkedout document was succesfull
	 * @throws ServiceException 
	 */
	public abstract boolean unlockCheckedoutDocument(String id) throws ServiceException;

	/**
	 * Gets all checkedout documents.
	 * 
	 * @param filter
	 *            null indicates that all objects should be returned, non-null corresponds
	 *            to a filter to apply to the set
	 * 
	 * @return The list of checkedout documents while matching the specified filter.
	 * @throws ServiceException 
	 */
	public abstract List<CheckedoutDocument> getCheckedoutDocuments(CheckedoutDocumentsFilter filter) throws ServiceException;
}
