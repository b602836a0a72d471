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
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
        final List<AMFBusinessRule> rules = new ArrayList<>();
        for (final BusinessRule rule : manager.getAllRules("")) {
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
            rules.add(item);
        }
        return rules;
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

    @Override
    public BusinessRuleResult getBusinessRuleResultByID(final String sessionId, final Integer id) throws ServerException {
        throw new ServerException(NOT_FOUND, this, "Business rule result " + id + " does not exist");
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
