package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.ParameterDefinition;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDefinitionsFilter;
import com.velvilia.pubserver.webservice.ServiceResult;

import java.util.List;

import javax.ejb.Local;

/**
 * Interface for controlling parameter definitions. This class can return a list of parameter
 * definitions based on the specified filter definition. Updating or
 * creating parameter definitions is also part of the interface.
 * 
 * 
 */
@Local
public interface ParameterDefinitionsServiceLocal {

	/**
	 * Gets the parameter definition.
	 * 
	 * @param parameterId
	 *            The id of the parameter definition to get.
	 * 
	 * @return The parameter definition.
	 * @throws ServiceException
	 *             On any error
	 */
	public abstract ParameterDefinition getParameterDefinition(int parameterId) throws ServiceException;

	/**
	 * Gets the parameter definitions.
	 * 
	 * @param filter
	 *            null indicates that all objects should be returned, non-null
	 *            corresponds to a filter to apply to the set
	 * 
	 * @return The list of parameter definitions that match the specified filter. If filter argument was null, 
	 *         all parameter definitions.
	 * @throws ServiceException
	 *             On any error
	 *
	 */
	public abstract List<ParameterDefinition> getParameterDefinitions(ParameterDefinitionsFilter filter) throws ServiceException;

	/**
	 * Adds the specified parameter definition.
	 * 
	 * @param parameterDefinition
	 *            of the parameter definition to add
	 * 
	 * @return The parameterId of the added parameter definition
	 * @throws ServiceException
	 *             On any error
	 */
	public abstract int addParameterDefinition(ParameterDefinition parameterDefinition) throws ServiceException;

	/**
	 * Set the specified parameter definition (add or update)
	 * 
	 * @param parameterDefinition
	 *            The parameter definition to set(add/update)
	 * 
	 * @return the set (update/add) parameter definition
	 * @throws ServiceException
	 *             On any error
	 */
	public abstract ParameterDefinition setParameterDefinition(ParameterDefinition parameterDefinition) throws ServiceException;

	/**
	 * Delete the specified parameter definition
	 * 
	 * @param parameterId
	 *            The parameterId of the parameter definition to delete
	 * 
	 * @throws ServiceException
	 *             On any error
	 */
	public abstract ServiceResult deleteParameterDefinition(int parameterId) throws ServiceException;
}
