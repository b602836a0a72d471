// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.publication;

import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;

/**
 * Publications bean of the planning server
 * (java:global/PlanningFacade/PublicationsBean!com.velmedex.planning.ejb.publication.PublicationsLocal).
 */
@Local
public interface PublicationsLocal {

    /**
     * The root publication of the publication tree the publication belongs to.
     */
    PucPublication getRootPublication(String sessionId, String publicationId) throws ServerException;

    /**
     * The sub publications of the publication.
     */
    List<PucPublication> getSubPublications(String sessionId, String publicationId) throws ServerException;

}
