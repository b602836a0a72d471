package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.BusinessRule;
import com.velvilia.pubserver.plannerapi.searchfilter.BusinessRulesFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * Both methods declare PubServerException, so callers must catch the base type.
 */
@Local
public interface BusinessRulesServiceLocal 
{	
	/**
	 * Gets the business rules.
	 * 
	 * @param filter The filter for the selection. If null, this specifies that all business rules should be returned.
	 * 
	 * @return The list of business rules that match the specified filter. If filter argument was null, all business rules.
	 * @throws PubServerException 
	 */
	public List<BusinessRule> getBusinessRules(BusinessRulesFilter filter) throws PubServerException;	
	
	/**
	 * The id is boxed, so callers may pass null.
	 */
	public BusinessRule getBusinessRule(Integer id) throws PubServerException;	
}
