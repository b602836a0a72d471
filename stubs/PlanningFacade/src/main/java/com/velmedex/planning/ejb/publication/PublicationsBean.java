// Stands in for the planning server (PlanningFacade): its publications bean, on the publications of
// the comet server.
package com.velmedex.planning.ejb.publication;

import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.Arrays;
import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class PublicationsBean implements PublicationsLocal {

    @Override
    public PucPublication getRootPublication(String sessionId, String publicationId) throws ServerException {
        CometDataLocal cometData = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getCometDataLocal();
        return cometData.getPucPublications(sessionId, cometData.getRootPublicationForPublication(sessionId, publicationId))[0];
    }

    @Override
    public List<PucPublication> getSubPublications(String sessionId, String publicationId) throws ServerException {
        return Arrays.asList(CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getCometDataLocal()
                .getPucPublications(sessionId, "", "", publicationId, "", ""));
    }

}
