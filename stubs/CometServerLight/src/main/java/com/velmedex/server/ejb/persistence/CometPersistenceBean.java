// Stands in for the comet server: the access its plug-ins get to its data.
package com.velmedex.server.ejb.persistence;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.DatasetRecord;
import com.velmedex.server.store.StoreBean;
import java.util.HashMap;
import java.util.Map;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Gives an entity manager of the comet server's tables for a data set that exists. The plug-ins
 * run their own transactions on it, so it is an application-managed, resource-local one.
 */
@Stateless
public class CometPersistenceBean extends StoreBean implements CometPersistenceLocal {

    private static EntityManagerFactory resourceLocal;

    @Override
    public EntityManager getEntityManager(final String sessionID, final String dataSetName) throws ServerException {
        require(DatasetRecord.class, dataSetName);
        synchronized (CometPersistenceBean.class) {
            if (resourceLocal == null) {
                final Map<String, Object> settings = new HashMap<>();
                settings.put("javax.persistence.transactionType", "RESOURCE_LOCAL");
                settings.put("javax.persistence.nonJtaDataSource", "jdbc/resource1");
                settings.put("eclipselink.ddl-generation", "none");
                resourceLocal = Persistence.createEntityManagerFactory("CometServer", settings);
            }
        }
        return resourceLocal.createEntityManager();
    }
}
