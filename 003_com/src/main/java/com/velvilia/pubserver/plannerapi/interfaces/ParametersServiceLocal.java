package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * Id lookup and the document and single-parameter setters declare PubServerException; the filter
 * query and the publication and bulk setters declare ServiceException.
 */
@Local
public interface ParametersServiceLocal {
	
	/**
	 * Gets the parameter with the specified id.
	 * 
	 * @param parameterId id of the parameter to get.
	 * @return the parameter for the specified id
	 * @throws PubServerException
	 */
	public abstract Parameter getParameterById(int parameterId) throws PubServerException;
	
	/**
	 * Gets the parameters.
	 * 
	 * @param filter
	 *            null indicates that all objects should be returned, non-null corresponds
	 *            to a filter to apply to the set
	 * 
	 * @return The list of parameters matching the filter
	 * @throws ServiceException
	 */
	public abstract List<Parameter> getParameters(ParametersFilter filter) throws ServiceException;

	
	
	/**
	 * Declares the broader PubServerException, so a ServiceException catch alone does not cover
	 * it.
	 */
	public abstract Parameter setParameter(Parameter parameter) throws PubServerException;
	
	
	
	/**
	 * The parameters are attached to the document named by documentId.
	 */
	public abstract List<Parameter> setDocumentParameters(String documentId, List<Parameter> documentParameters) throws PubServerException;
	
	
	/**
	 * The parameters are attached to the publication named by publicationId.
	 */
	public abstract List<Parameter> setPublicationParameters(String publicationId, List<Parameter> publicationParameters) throws ServiceException;

	/**
	 * Takes no owner id, so each parameter must identify its own target.
	 */
	public abstract List<Parameter> setParameters( List<Parameter> parameters) throws ServiceException;
}
