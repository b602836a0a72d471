/*
 * Local EJB contract for reading business rule definitions, either one by its Integer id or all of
 * them, with both reads declaring PubServerException.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.BusinessRuleDefinition;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BusinessRulesDefinitionServiceLocal
{		
	public BusinessRuleDefinition getBusinessRuleDefinition(Integer id) throws PubServerException;
	
	public List<BusinessRuleDefinition> getBusinessRulesDefinitions() throws PubServerException;
}
