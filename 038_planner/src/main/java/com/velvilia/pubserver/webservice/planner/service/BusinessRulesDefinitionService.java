/*
 * Serves business-rule definitions read from the AMF EJB, found through the shared service locator
 * and called with the plugin session id. Both public methods fetch the full rule list and look
 * only one level down, at the children of each top-level rule; they do not convert the top-level
 * rules themselves. Each child is turned into a BusinessRuleDefinition by the private converter.
 * Error codes are 2000 when the AMF bean is null, 2001 when the lookup fails, 2100 when the
 * backend call fails and 2002 when nothing is found.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.BusinessRulesDefinitionServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.BusinessRuleDefinition;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;

/**
 * Stateless session bean; its only field besides constants is the shared locator, so calls do not
 * depend on each other.
 */
@LocalBean
@Stateless(mappedName = BusinessRulesDefinitionService.MAPPED_NAME)
@PubServerPlugin
public class BusinessRulesDefinitionService extends PluginControlDefault
        implements BusinessRulesDefinitionServiceLocal {
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.BusinessRulesDefinitionService";
    /**
     * Start of a not-found message, closed with "]" where it is used; with id 7 it reads "Cannot
     * find business rule for [id=7]".
     */
    private static final String CANNOT_FIND_RESOURCE = "Cannot find business rule for [id=";
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Convert method
     * @param amfBusinessRule
     * @return BusinessRuleDefinition or null if amfBusinessRule is null
     */
    private BusinessRuleDefinition toBusinessRuleDefinition(AMFBusinessRule amfBusinessRule) {
        // A null input gives null, and the list converter adds that null to its output unchanged.
        if (null == amfBusinessRule) {
            return null;
        }
        BusinessRuleDefinition businessRuleDefinition = new BusinessRuleDefinition();
        businessRuleDefinition.setId(amfBusinessRule.getId());
        businessRuleDefinition.setName(amfBusinessRule.getName());
        businessRuleDefinition.setPlugin(amfBusinessRule.getPlugin());
        businessRuleDefinition.setActive(amfBusinessRule.isActive());
        businessRuleDefinition.setDescription(amfBusinessRule.getDescription());
        businessRuleDefinition.setNeedsCometGroups(amfBusinessRule.isNeedsCometGroups());
        businessRuleDefinition.setNeedsElements(amfBusinessRule.isNeedsElements());
        businessRuleDefinition.setNeedsParameters(amfBusinessRule.isNeedsParameters());
        businessRuleDefinition.setNeedsPlaceholders(amfBusinessRule.isNeedsPlaceholders());
        businessRuleDefinition.setNeedsPlanning(amfBusinessRule.isNeedsPlanning());
        businessRuleDefinition.setNeedsSpreads(amfBusinessRule.isNeedsSpreads());
        businessRuleDefinition.setNeedsProductsSelection(amfBusinessRule.isNeedsProductsSelection());
        return businessRuleDefinition;
    }
    
    /**
     * Converts given collection of AMF rules definition objects to collection of BusinessRuleDefinition
     * @param amfBusinessRules
     */
    private List<BusinessRuleDefinition> converToBusinessRuleDfinitionList(Collection<AMFBusinessRule> amfBusinessRules) {
        List<BusinessRuleDefinition> result = new ArrayList<BusinessRuleDefinition>();
        // The output keeps the iteration order of the collection it is given; from a HashMap's
        // values that order is not defined.
        for (AMFBusinessRule rule : amfBusinessRules) {
            result.add(toBusinessRuleDefinition(rule));
        }
        return result;
    }

    @Override
    public BusinessRuleDefinition getBusinessRuleDefinition(Integer id) throws PubServerException {
        BusinessRuleDefinition result = null;
        try {
            AMFLocal amfLocal = serviceLocator.getAMFLocal();
            if (null == amfLocal) {
                throw new ServiceException("AMFLocal is NULL", null, 2000, this);
            } else {
                try {
                    List<AMFBusinessRule> rulesDefinitionList = amfLocal.getBusinessRules(getSessionId());
                    if (null != rulesDefinitionList && !rulesDefinitionList.isEmpty()) {
                        for (AMFBusinessRule rule : rulesDefinitionList) {
                            // Top-level rules are only containers here; a rule with no children
                            // adds nothing.
                            if ((null != rule.getChildren()) && !rule.getChildren().isEmpty()) {
                                for (AMFBusinessRule childRule : rule.getChildren()) {
                                    if (null != childRule && childRule.getId() == id.intValue()) {
                                        result = toBusinessRuleDefinition(childRule);
                                        // The break only leaves the inner loop, so the outer loop
                                        // keeps going and the last match wins; if parents A and B
                                        // both hold a child with id 5, the result comes from B.
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // An empty or null rule list gives a not-found error at once, with the
                        // CANNOT_FIND_RESOURCE wording.
                        throw new ResourceNotFoundException(new StringBuilder().append(CANNOT_FIND_RESOURCE)
                                .append(id).append("]").toString(), null,
                                2002, this);
                    }
                } catch (ServerException ex) {
                    throw new ServiceException("amfLocal.getBusinessRules exception:" + ex.getMessage(), ex,
                            2100, this);
                }
            }

        } catch (NamingException e) {
            throw new ServiceException("Lookup of AMFLocal has failed", e, 2001,
                    this);
        }
        // A non-empty list in which no child has the id reaches this check and gets a differently
        // worded not-found message.
        if (null == result) {
            throw new ResourceNotFoundException("Cannot find BusinessRuleDefinition [id=" + id + "]", null,
                    2002, this);
        }
        return result;
    }

    @Override
    public List<BusinessRuleDefinition> getBusinessRulesDefinitions() throws PubServerException {
        List<BusinessRuleDefinition> result = new ArrayList<BusinessRuleDefinition>();
        // Keyed by child id, so duplicates collapse; when two parents hold children with id 5, the
        // one seen later replaces the earlier one.
        Map<Integer, AMFBusinessRule> rulesDefMap = new HashMap<Integer, AMFBusinessRule>();
        try {
            AMFLocal amfLocal = serviceLocator.getAMFLocal();
            if (null == amfLocal) {
                throw new ServiceException("AMFLocal is NULL", null, 2000, this);
            } else {
                try {
                    List<AMFBusinessRule> rulesDefinitionList = amfLocal.getBusinessRules(getSessionId());
                    if (null != rulesDefinitionList && !rulesDefinitionList.isEmpty()) {
                        for (AMFBusinessRule rule : rulesDefinitionList) {
                            if (null != rule.getChildren() && !rule.getChildren().isEmpty()) {
                                for (AMFBusinessRule childRule : rule.getChildren()) {
                                    rulesDefMap.put(childRule.getId(), childRule);
                                }
                            }                            
                        }
                    } 
                    // When no children are found the method returns the empty list created above,
                    // never null and never an exception.
                    if (!rulesDefMap.isEmpty()) {
                        result = converToBusinessRuleDfinitionList(rulesDefMap.values());
                    }
                } catch (ServerException ex) {
                    throw new ServiceException("amfLocal.getBusinessRules exception:" + ex.getMessage(), ex,
                            2100, this);
                }
            }

        } catch (NamingException e) {
            throw new ServiceException("Lookup of AMFLocal has failed", e, 2001,
                    this);
        }
        return result;
    }
}
