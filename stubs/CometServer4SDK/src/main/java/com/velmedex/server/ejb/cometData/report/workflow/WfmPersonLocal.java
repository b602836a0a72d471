// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import javax.ejb.Local;

@Local
public interface WfmPersonLocal {
    WfmPerson getPersonById(String sessionId, String personId) throws ServerException;
    WfmPerson getPersonByLogin(String sessionID, String login) throws ServerException;
    List<WfmPerson> getPersonsByTeamId(String sessionId, String id) throws ServerException;
}
