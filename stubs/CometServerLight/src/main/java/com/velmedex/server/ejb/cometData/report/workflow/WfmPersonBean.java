// Stands in for the comet server: its bean of workflow persons.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.Stateless;

/**
 * The persons of the workflow, one per user login.
 */
@Stateless
public class WfmPersonBean extends StoreBean implements WfmPersonLocal {

    @Override
    public WfmPerson getPersonByLogin(final String sessionID, final String login) throws ServerException {
        return isEmpty(login) ? null : first(WfmPerson.class, "login", login);
    }

    @Override
    public WfmPerson getPersonById(final String sessionId, final String personId) throws ServerException {
        return isEmpty(personId) ? null : em.find(WfmPerson.class, personId);
    }

    @Override
    public List<WfmPerson> getPersonsByTeamId(final String sessionId, final String id) throws ServerException {
        final List<WfmPerson> persons = new ArrayList<>();
        for (final WfmTeamxperson link : select(WfmTeamxperson.class, "teamId", id)) {
            if (link.getPersonId() != null) {
                persons.add(link.getPersonId());
            }
        }
        return persons;
    }
}
