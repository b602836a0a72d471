/*
 * Declares the in-container EJB view for reading business rule definitions, one by integer id or
 * all of them.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.resource.BusinessRuleDefinition;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BusinessRulesDefinitionServiceLocal{

	/**
	 * Unlike the list read, this lookup also declares ResourceNotFoundException.
	 */
	BusinessRuleDefinition getBusinessRuleDefinition(Integer businessruleid) throws PubServerException,
			ResourceNotFoundException;

	List<BusinessRuleDefinition> getBusinessRulesDefinitions() throws PubServerException;

}
