package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.PublicationRight;

import java.util.List;

import javax.ejb.Local;

@Local
public interface PublicationRightsServiceLocal{

	/**
	 * Only this lookup takes the team id as an argument of its own (teamID, passed to the backend
	 * together with publicationId and userId); the single-right methods read it from the right id.
	 */
	List<PublicationRight> getPublicationRights(String publicationId, String userId, final String teamID)
        throws ServiceException, ResourceNotFoundException;



	List<PublicationRight> setPublicationRights(List<PublicationRight> publicationRightsRequest)
			throws ServiceException;

	/**
	 * rightId has the form "publication:team:person"; its publication part must equal
	 * publicationId, otherwise null is returned without a lookup.
	 */
	PublicationRight getPublicationRight(String publicationId, String rightId) throws ServiceException,
			ResourceNotFoundException;

	/**
	 * Reports the result as a boolean and declares no ResourceNotFoundException.
	 */
	boolean deletePublicationRight(String publicationId, String rightId) throws ServiceException;

}
