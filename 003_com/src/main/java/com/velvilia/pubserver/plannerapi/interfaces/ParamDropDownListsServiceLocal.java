package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownList;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownListFilter;
import com.velvilia.pubserver.webservice.ServiceResult;

import java.util.List;

import javax.ejb.Local;

/**
 * The getter and delete declare ServiceException, while the id lookup and add declare the broader
 * PubServerException.
 */
@Local
public interface ParamDropDownListsServiceLocal {

	/**
	 * Gets a lists of ParamDropDownList.
	 * @param filter the filter
	 * @return list of param dropdown lists
	 * @throws ServiceException
	 */
	public abstract List<ParamDropDownList> getParameterDropDownLists( ParameterDropDownListFilter filter ) throws ServiceException;
	
	/**
	 * The id is a primitive int, so null cannot be passed.
	 */
	public abstract ParamDropDownList getParameterDropDownListById (int parameterDropDownListId) throws PubServerException;
	
	// Set and add methods
	public abstract int addParameterDropDownList(ParamDropDownList dropDownList) throws PubServerException;
	
	/**
	 * Returns a ServiceResult rather than the deleted list.
	 */
	public abstract ServiceResult deleteParameterDropDownList(int dropdownListId) throws ServiceException;
}
