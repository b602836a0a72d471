/*
 * Local EJB contract for the values of a parameter dropdown list, keyed to their list by an
 * Integer list id. It offers a filtered listing, lookup by int id, adding one or many values under
 * a list id, setting one or many values, deleting by int id, and a sort-order call. Deletion
 * returns a ServiceResult.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValue;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownValueFilter;
import com.velvilia.pubserver.webservice.ServiceResult;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ParamDropDownValuesServiceLocal 
{

	/**
	 * Gets a list of param dropdown values
	 * @param filter the filter
	 * @return list of param dropdown values
	 * @throws ServiceException
	 */
	public abstract List<ParamDropDownValue> getParameterDropDownValues (ParameterDropDownValueFilter filter) throws ServiceException;
	
	public abstract ParamDropDownValue getParameterDropDownValueById (int parameterDropDownValueId) throws PubServerException;
	
	// Set and add methods
	public abstract List<ParamDropDownValue> addParameterDropDownValues( Integer parameterDropDownListId, List<ParamDropDownValue> parameterDropDownValues ) throws PubServerException;
	
	/**
	 * Returns an int rather than the value object, unlike the bulk add, which returns a list.
	 */
	public abstract int addParameterDropDownValue( Integer parameterDropDownListId, ParamDropDownValue parameterDropDownValue ) throws PubServerException;
	
	public abstract ServiceResult deleteParameterDropDownValue(int paramValueId) throws ServiceException;
	
	public abstract List<ParamDropDownValue> setParameterDropDownValues( List<ParamDropDownValue> parameterDropDownValues) throws ServiceException;
	
	public abstract ParamDropDownValue setParameterDropDownValue( ParamDropDownValue parameterDropDownValue) throws ServiceException;
	
	/**
	 * Takes the parent list id with the values, whereas setParameterDropDownValues receives only
	 * the values.
	 */
	public abstract List<ParamDropDownValue> setParameterDropDownValuesSortOrder( Integer parameterDropDownListId, List<ParamDropDownValue> parameterDropDownValues ) throws PubServerException;
	
}
