package com.velvilia.pubserver.client;

import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerRemote;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Remote;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Manages Clients.
 * A client is a different entry point to access the system maintaining a common representation of the data.
 */

@Singleton
@LocalBean
@Local(ClientManagerLocal.class)
@Remote(ClientManagerRemote.class)
public class ClientManager implements ClientManagerLocal, ClientManagerRemote {

    // The EntityManager for the connected database.
    @PersistenceContext(unitName = "PubServerKernel")
    private EntityManager em;

    // Label of the default client, looked up once on first request.
    private String defaultClient = null;


    /**
     * @return all defined clients in the system.
     */
    @Override
    @Lock(LockType.READ)
    public List<Client> getClients() {
        // Each managed model entity is converted, so callers never receive entities attached to
        // the persistence context; an empty table gives an empty list.
        List<Client> entitydataClients = new ArrayList<>();
        TypedQuery<com.velvilia.pubserver.model.Client> qry = em.createNamedQuery("Client.getAll", com.velvilia.pubserver.model.Client.class);
        for(com.velvilia.pubserver.model.Client client : qry.getResultList()) {
            entitydataClients.add(client.toEntityDataClient());
        }
        return entitydataClients;
    }

    /**
     * Create a new {@link com.velvilia.pubserver.model.Client} if it is not already managed by the EntityManager.
     * @param entitydataClient Representation of the {@link Client} to be created.
     * @return The {@see Client} created, or null if not created.
     */
    public Client createClient(Client entitydataClient) {
        // The model instance is built from the passed representation; only if the EntityManager
        // does not already manage it is it persisted.
        com.velvilia.pubserver.model.Client client = com.velvilia.pubserver.model.Client.getInstance(entitydataClient) ;
        if(!em.contains(client)) {
            em.persist(client);
            // Refresh after persist reloads the row so database-generated values appear in the
            // returned representation.
            em.refresh(client);
            return client.toEntityDataClient();
        }
        return null;
    }

    /**
     * Remove a given {@link com.velvilia.pubserver.model.Client}.
     * @param entitydataClient Representation of the {@link Client} to be removed.
     * @return The {@link Client} successfully removed or null if removal failed.
     */
    public Client removeClient(Client entitydataClient) {
        com.velvilia.pubserver.model.Client client = com.velvilia.pubserver.model.Client.getInstance(entitydataClient) ;
        // The default client can never be removed; the check compares against the default label,
        // looked up through getDefaultClient so it is known even before any other call.
        if(client != null && !client.getName().equals(getDefaultClient()) && em.contains(client)) {
            em.remove(client);
            return client.toEntityDataClient();
        }
        return null;
    }

    /**
     * Update the data of a given {@link com.velvilia.pubserver.model.Client}.
     * @param entitydataClient Representation of the {@link Client} to be updated.
     * @return The {@link Client} updated, or null if not updated.
     */
    public Client updateClient(Client entitydataClient) {
        com.velvilia.pubserver.model.Client client = com.velvilia.pubserver.model.Client.getInstance(entitydataClient) ;
        // Same guard as removal: the default client is never updated, and only managed instances
        // are merged.
        if(client != null && !client.getName().equals(getDefaultClient()) && em.contains(client)) {
            em.merge(client);
            return client.toEntityDataClient();
        }
        return null;

    }

    /**
     * @return The label of the {@link com.velvilia.pubserver.model.Client} considered as main one (the first in the clients list).
     */
    @Override
    @Lock(LockType.READ)
    public String getDefaultClient() {
        // Cached after the first non-empty lookup; if no clients exist it stays null and the query
        // runs again on the next call.
        if(defaultClient == null) {
            List<Client> clients = getClients();
            if(clients.size() > 0) {
                // The first client returned by the named query becomes the default, so its order
                // decides which client is protected.
                defaultClient = clients.get(0).getLabel();
            }
        }
        return defaultClient;
    }
}
