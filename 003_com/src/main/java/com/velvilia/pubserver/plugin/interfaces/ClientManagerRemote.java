/*
 * Remote EJB contract for listing, creating, removing and updating Client entities, with each
 * change returning a Client, plus the default client as a String.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.plugin.entitydata.Client;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface ClientManagerRemote {

    List<Client> getClients();

    Client createClient(Client client);

    Client removeClient(Client client);

    Client updateClient(Client client);

    String getDefaultClient();

}
