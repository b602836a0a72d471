// Stands in for the comet server: its bean of business rules for the planner client (AMF).
package com.velmedex.server.ejb.amf;

import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.Renderer;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.BusinessRulesManagerLocal;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.Rules;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.RulesStructure;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.RulesStructures;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.NamingException;

/**
 * The business rules come from the PubServer's business rules manager. Running them needs the
 * document opened in an InDesign Server, of which none is running, so no result is ever kept.
 */
@Stateless
public class AMFBean extends StoreBean implements AMFLocal {

    @EJB
    private Renderer renderer;

    /**
     * The rules of the manager's configuration as a tree: each rule structure is a group whose
     * children are the rules named in it and in the structures it holds.
     */
    @Override
    public List<AMFBusinessRule> getBusinessRules(final String sessionId) throws ServerException {
        final BusinessRulesManagerLocal manager;
        try {
            manager = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getBusinessRulesManagerLocal();
        } catch (final NamingException e) {
            throw new ServerException(NOT_FOUND, this, "The business rules manager is not available: " + e.getMessage(), e);
        }
        if (manager == null) {
            throw new ServerException(NOT_FOUND, this, "The business rules manager is not available");
        }
        final BusinessRulesConfig config = manager.getBusinessRules(sessionId);
        final List<AMFBusinessRule> groups = new ArrayList<>();
        if (config == null || config.getBusinessRules() == null || config.getStructuresWrapper() == null) {
            return groups;
        }
        final Map<Integer, BusinessRule> rules = new HashMap<>();
        for (final BusinessRule rule : config.getBusinessRules()) {
            rules.put(rule.getId(), rule);
        }
        for (final RulesStructures structures : config.getStructuresWrapper()) {
            for (final RulesStructure structure : structures.getRuleStructure() == null ? new ArrayList<RulesStructure>() : structures.getRuleStructure()) {
                final AMFBusinessRule group = new AMFBusinessRule();
                group.setName(structure.getName());
                group.setChildren(new ArrayList<>());
                addRules(group.getChildren(), structure, rules);
                groups.add(group);
            }
        }
        return groups;
    }

    private static void addRules(final List<AMFBusinessRule> children, final RulesStructure structure, final Map<Integer, BusinessRule> rules) {
        for (final Rules ids : structure.getRules() == null ? new ArrayList<Rules>() : structure.getRules()) {
            for (final Integer id : ids.getRuleIds() == null ? new ArrayList<Integer>() : ids.getRuleIds()) {
                final BusinessRule rule = rules.get(id);
                if (rule == null) {
                    continue;
                }
                final AMFBusinessRule item = new AMFBusinessRule();
                item.setId(rule.getId());
                item.setName(rule.getName());
                item.setPlugin(rule.getPlugin());
                item.setActive(rule.isActive());
                item.setDescription(rule.getDescription());
                item.setNeedsCometGroups(rule.isNeedsCometGroups());
                item.setNeedsPlaceholders(rule.isNeedsPlaceholders());
                item.setNeedsSpreads(rule.isNeedsSpreads());
                item.setNeedsElements(rule.isNeedsElements());
                item.setNeedsProductsSelection(rule.isNeedsProductsSelection());
                item.setNeedsPlanning(rule.isNeedsPlanning());
                item.setNeedsParameters(rule.isNeedsParameters());
                item.setLevel(1);
                children.add(item);
            }
        }
        for (final RulesStructure child : structure.getRulesStructure() == null ? new ArrayList<RulesStructure>() : structure.getRulesStructure()) {
            addRules(children, child, rules);
        }
    }

    @Override
    public AMFBusinessRulesResults execBusinessRules(final String sessionId, final String documentID, final int number,
            final AMFBusinessRule[] rulesToExecute, final String value, final Boolean stopOn1stError) throws ServerException {
        require(PucDocument.class, documentID);
        throw renderer.refuse("run business rules on", sessionId, documentID, Arrays.toString(rulesToExecute));
    }

    /** No result is kept, so none is removed. */
    @Override
    public void deleteBusinessRulesResults(final String sessionId, final String documentID) throws ServerException {
        require(PucDocument.class, documentID);
    }

    /** No result is kept, so none is found. */
    @Override
    public BusinessRuleResult getBusinessRuleResultByID(final String sessionId, final Integer id) throws ServerException {
        return null;
    }

    @Override
    public AMFBusinessRulesResults getBusinessRulesResultsForSpread(final String sessionId, final List<Integer> rulesIDslist, final String docID,
            final Integer spreadID) throws ServerException {
        return getBusinessRulesResults(sessionId, rulesIDslist, docID);
    }

    /** The kept results of the rules on the document: none, as no rule could run. */
    @Override
    public AMFBusinessRulesResults getBusinessRulesResults(final String sessionId, final List<Integer> rulesIDslist, final String docID)
            throws ServerException {
        require(PucDocument.class, docID);
        final AMFBusinessRulesResults results = new AMFBusinessRulesResults();
        results.setBusinessRulesResults(new ArrayList<>());
        return results;
    }
}
