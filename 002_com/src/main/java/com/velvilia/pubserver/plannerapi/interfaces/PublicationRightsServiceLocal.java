package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.PublicationRight;

import java.util.List;

import javax.ejb.Local;

@Local
public interface PublicationRightsServiceLocal{

	/**
	 * Only this lookup takes a fields argument; it is final and can't be reassigned in an
	 * implementation.
	 */
	List<PublicationRight> getPublicationRights(String publicationId, String userId, final String fields)
        throws ServiceException, ResourceNotFoundException;



	List<PublicationRight> setPublicationRights(List<PublicationRight> publicationRightsRequest)
			throws ServiceException;

	/**
	 * Rights are keyed by the pair of publication and user, so both ids are required.
	 */
	PublicationRight getPublicationRight(String publicationId, String userId) throws ServiceException,
			ResourceNotFoundException;

	/**
	 * Reports the result as a boolean and declares no ResourceNotFoundException.
	 */
	boolean deletePublicationRight(String publicationId, String userId) throws ServiceException;

}
