// Stands in for the comet server: the access its plug-ins get to its data.
package com.velmedex.server.ejb.persistence;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.DatasetRecord;
import com.velmedex.server.store.StoreBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;

/**
 * Gives the entity manager of the comet server's tables for a data set that exists.
 */
@Stateless
public class CometPersistenceBean extends StoreBean implements CometPersistenceLocal {

    @Override
    public EntityManager getEntityManager(final String sessionID, final String dataSetName) throws ServerException {
        require(DatasetRecord.class, dataSetName);
        return em;
    }
}
