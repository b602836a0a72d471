// Stands in for the comet server: its bean of team memberships.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import java.util.List;
import javax.ejb.Stateless;

/**
 * Which workflow person belongs to which team.
 */
@Stateless
public class WfmTeamXpersonBean extends StoreBean implements WfmTeamXpersonLocal {

    @Override
    public List<WfmTeamxperson> getTeamByPersonId(final String sessionId, final String personId) throws ServerException {
        if (isEmpty(personId)) {
            throw new ServerException(BAD_REQUEST, this, "No person given");
        }
        return select(WfmTeamxperson.class, "personId.id", personId);
    }
}
