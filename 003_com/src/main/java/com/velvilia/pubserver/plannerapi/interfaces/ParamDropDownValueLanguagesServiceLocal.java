/*
 * Local EJB contract for the language entries of parameter dropdown values: a filtered listing,
 * lookup by int id, adding a list of entries under an Integer parent value id, setting one entry,
 * and deleting by int id. Deletion returns a ServiceResult rather than the entry. The filter
 * query, set and delete declare ServiceException, while lookup and add declare its superclass
 * PubServerException.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValueLanguage;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownValueLanguageFilter;
import com.velvilia.pubserver.webservice.ServiceResult;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ParamDropDownValueLanguagesServiceLocal {

	/**
	 * Gets a list of param dropdown value languages
	 * @param filter the filter
	 * @return list of param dropdown value languages
	 * @throws ServiceException
	 */	
	public abstract List<ParamDropDownValueLanguage> getParameterDropDownValueLanguages (ParameterDropDownValueLanguageFilter filter) throws ServiceException;
	
	public abstract ParamDropDownValueLanguage getParameterDropDownValueLanguageById (int parameterDropDownValueLanguageId) throws PubServerException;
	
	// Set and add methods
	public abstract List<ParamDropDownValueLanguage> addParameterDropDownValueLanguages(Integer parameterDropDownValueId, List<ParamDropDownValueLanguage> paramDropDownValueLanguages) throws PubServerException;

	/**
	 * Takes only the entry object, with no separate id or parent value id argument.
	 */
	public abstract ParamDropDownValueLanguage setParameterDropDownValueLanguage(ParamDropDownValueLanguage paramDropDownValueLanguage) throws ServiceException;
	
	public abstract ServiceResult deleteParameterDropDownValueLanguage(int parameterDropDownValueLanguageId) throws ServiceException;
}
