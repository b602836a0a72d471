// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.amf;

import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import java.util.List;
import javax.ejb.Local;

@Local
public interface AMFLocal {
    void deleteBusinessRulesResults(String sessionId, String documentID) throws ServerException;
    AMFBusinessRulesResults execBusinessRules(String sessionId, String documentID, int number, AMFBusinessRule[] rulesToExecute, String value, Boolean stopOn1stError) throws ServerException;
    BusinessRuleResult getBusinessRuleResultByID(String sessionId, Integer id) throws ServerException;
    List<AMFBusinessRule> getBusinessRules(String sessionId) throws ServerException;
    AMFBusinessRulesResults getBusinessRulesResults(String sessionId, List<Integer> rulesIDslist, String docID) throws ServerException;
    AMFBusinessRulesResults getBusinessRulesResultsForSpread(String sessionId, List<Integer> rulesIDslist, String docID, Integer spreadID) throws ServerException;
}
