/*
 * Exposes Comet business-rule check results as planner BusinessRule resources. A single result is
 * fetched by id through the AMF bean obtained from the shared service locator. A list is built in
 * three steps: the filter is expanded into rule ids and document ids, AMF is queried once per
 * document, and the results are kept by status text. Unset filter fields fall back to every rule
 * definition and to the documents CometData returns. Every kept result goes through
 * toBusinessRule. Bean and server failures become ServiceException with codes 2000, 2001, 2101 or
 * 2102, and an absent result becomes ResourceNotFoundException 2002.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.BusinessRulesDefinitionServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.BusinessRulesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.BusinessRule;
import com.velvilia.pubserver.plannerapi.resource.BusinessRuleDefinition;
import com.velvilia.pubserver.plannerapi.searchfilter.BusinessRulesFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;

/**
 * Business Rules service implementation
 */
@LocalBean
@Stateless(mappedName = BusinessRulesService.MAPPED_NAME)
@PubServerPlugin
public class BusinessRulesService extends PluginControlDefault implements BusinessRulesServiceLocal {
	
	private static final String LOOKUP_OF_AMF_LOCAL_HAS_FAILED = "Lookup of AMFLocal has failed";
	private static final String AMF_LOCAL_IS_NULL = "AMFLocal is NULL";
	/**
	 * getBusinessRules compares these words with each result's status text, and a filter status
	 * keeps a result when it contains the matching word.
	 */
	private static final String WARNING = "WARNING";
	private static final String OK = "OK";
	private static final String ERROR = "ERROR";

	public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.BusinessRulesService";

	/**
	 * The AMF and CometData beans are looked up through this shared enum instance on every call
	 * rather than held between calls.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	

	/**
	 * Used only by getBusinessRules, to collect every rule definition id when the filter gives no
	 * rule id.
	 */
	@EJB
	BusinessRulesDefinitionServiceLocal rulesDefService ;

	/**
	 * Convert between Comet and PubServer Business rules result classes
	 * @param brr
	 * @return
	 */
	private BusinessRule toBusinessRule(BusinessRuleResult brr) {
		// Needs brr, its rule and its status to be non-null, since each is dereferenced without a
		// check and a null raises NullPointerException.
		BusinessRule rule = new BusinessRule();
		
		rule.setId(brr.getId());
		rule.setDescription(brr.getDescription());
		rule.setDocumentId(brr.getDocumentId());
		rule.setRuleId(brr.getRule().getId());
		rule.setRuleName(brr.getRule().getName());
		rule.setSpreadID(brr.getSpreadID());
		
		// The status enum is stored as its string form, the same text the ERROR/OK/WARNING checks
		// in getBusinessRules compare against.
		rule.setStatus(brr.getStatus().toString());
		
		return rule;
	}

	@Override
	public BusinessRule getBusinessRule(Integer id) throws PubServerException {

		BusinessRule businessRule = null;

		try {
			// A NamingException from this lookup is caught at the end of the method and rethrown
			// as code 2001.
			AMFLocal amfLocal = serviceLocator.getAMFLocal();
			if (null == amfLocal) {
				throw new ServiceException(AMF_LOCAL_IS_NULL, null, 2000, this);
			} else {
				BusinessRuleResult brr = amfLocal.getBusinessRuleResultByID(getSessionId(), id);
				// A result whose id differs from the requested one is treated like an absent
				// result, so the caller gets 2002 rather than another rule.
				if (null == brr || !brr.getId().equals(id)){
					throw new ResourceNotFoundException("Cannot find BusinessRule [id="+id+"]", null, 2002, this);	
				}
				
				businessRule = toBusinessRule(brr);
			}
			return businessRule;

		} catch (NamingException e) {
			throw new ServiceException(LOOKUP_OF_AMF_LOCAL_HAS_FAILED, e, 2001, this);
		}
	}

	/**
	 * <p>Comet API requires documentId and rule id 
	 * 
	 * <p>If any of these parameters are not provided, 
	 * additional calls to Comet DB are made in order to get information
	 *
	 */
	@Override
	public List<BusinessRule> getBusinessRules(BusinessRulesFilter filter) throws PubServerException {
		
		String documentid = filter.getDocumentId();
		Integer ruleid = filter.getRuleId();
		Integer spreadID = filter.getSpreadId();
		String status = filter.getStatus();
		
		List<BusinessRule> resList = new ArrayList<BusinessRule>();
		List<Integer> rulesIDslist =  new ArrayList<Integer>();
		
		// preprocess rule id 
		if (null != ruleid && 0 != ruleid){
			rulesIDslist.add(ruleid);
		}else{
			List<BusinessRuleDefinition> rulesList = rulesDefService.getBusinessRulesDefinitions();
			if(null != rulesList && rulesList.isEmpty() == false){
				for (BusinessRuleDefinition ruleDef : rulesList){
					rulesIDslist.add(ruleDef.getId());
				}
			}
		}

		// preprocess documentid
		List<String> documentsList = new ArrayList<String>();
		// A null or empty document id means every document from getPucDocuments is queried, and
		// null entries in that array are skipped.
		if (null != documentid && !documentid.isEmpty()){
			documentsList.add(documentid);
		}else{
			CometDataLocal cometData = this.serviceLocator.getCometDataLocal();
			if (null == cometData) {
				throw new ServiceException("CometData is NULL", null, 2000, this);
			} else {
				try {
					PucDocument[] documents = cometData.getPucDocuments(getSessionId(), "", "", "");
					if (null != documents && documents.length > 0) {
						for (PucDocument pucDocument : documents) {
							if (null != pucDocument)
								documentsList.add(pucDocument.getId());
						}
					}
				} catch (ServerException ex) {
					throw new ServiceException("cometData.getPucDocuments exception:" + ex.getMessage(), ex, 2101,
							this);
				}
			}
		}
		
		try {
			AMFLocal amfLocal = serviceLocator.getAMFLocal();
			if (null == amfLocal) {
				throw new ServiceException(AMF_LOCAL_IS_NULL, null, 2000, this);
			} else {
				try{
					List<AMFBusinessRulesResults> resultList = new ArrayList<AMFBusinessRulesResults>();
					
					// One AMF call per document; a spread id of null or -1 means no spread
					// restriction, and a null result for a document is dropped.
					for (String docID : documentsList) {
						AMFBusinessRulesResults result = null;
						if (null != spreadID && -1 != spreadID) {
							result = amfLocal.getBusinessRulesResultsForSpread(getSessionId(), rulesIDslist, docID,spreadID);
						} else {
							result = amfLocal.getBusinessRulesResults(getSessionId(), rulesIDslist, docID);
						}
						if(null != result){
							resultList.add(result);
						}
					}
					
					for (AMFBusinessRulesResults amfRes:resultList){
						List<BusinessRuleResult> businessRuleResults = amfRes.getBusinessRulesResults() ;
						for (BusinessRuleResult brr : businessRuleResults) {
							// The filter status must be non-null. Empty keeps everything;
							// otherwise matching is by substring, so "ERROR,WARNING" keeps ERROR
							// and WARNING results but drops OK ones.
							if (null != brr && 
									(status.isEmpty() || 
									status.contains(ERROR) && ERROR.equals(brr.getStatus().toString()) ||
									status.contains(OK) && OK.equals(brr.getStatus().toString()) ||
									status.contains(WARNING) && WARNING.equals(brr.getStatus().toString())			
									)){
								resList.add(toBusinessRule(brr));
							}
						}
					}
					
				} catch (ServerException ex) {
					throw new ServiceException("amfLocal.getBusinessRulesResults exception:" + ex.getMessage(), ex, 2102,
							this);
				}

			}

		} catch (NamingException e) {
			throw new ServiceException(LOOKUP_OF_AMF_LOCAL_HAS_FAILED, e, 2001, this);
		}
		// Results are concatenated in document order, and the list is empty when nothing matched.
		return resList;
	}
}
