// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.persistence;

import com.velmedex.server.exception.ServerException;
import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface CometPersistenceLocal {
    EntityManager getEntityManager(String sessionID, String dataSetName) throws ServerException;
}
