/*
 * Maps planner rendering servers and rendering instances to the admin service's InDesignServer
 * records and back. Each method fetches AdminLocal from the service locator at call time. Private
 * converters translate between the resource and preference types, passing the protocol through the
 * Protocol enum so that only its constant names pass. Reads and updates go to AdminLocal with the
 * caller's session id. Empty lookups and false update results are turned into ServiceException
 * with code 2000.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.RenderingServersServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.RenderingInstance;
import com.velvilia.pubserver.plannerapi.resource.RenderingServer;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@LocalBean
@Stateless(mappedName = "com.velvilia.pubserver.webservice.planner.service.RenderingServersService")
@PubServerPlugin
public class RenderingServersService extends PluginControlDefault implements RenderingServersServiceLocal  {
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.RenderingServersService";
    
    /**
     * Allowed protocol names. Enum.valueOf matches exactly and with case, so "remote" throws
     * IllegalArgumentException and a null name throws NullPointerException.
     */
    public enum Protocol {

        REMOTE,
        LOCAL,
        PDFRENDERER,
        COMETOFFLINE;
    }
    
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    
    /**
     * Copies id and name and passes the protocol through Protocol, so a valid value comes out
     * unchanged and any other value makes the conversion throw. Null input gives null.
     */
    private static final RenderingServer convertToRenderingServer(final InDesignServer input) {
        if (null == input) {
            return null;
        }
        RenderingServer result = new RenderingServer();
        result.setServerId(input.getServerId());
        result.setServerName(input.getServerName());
        result.setServerProtocol(Protocol.valueOf(input.getServerProtocol()).toString());
        return result;
    }
    
    private static final InDesignServer convertToInDesignServer(final RenderingServer input) {
        if (null == input) {
            return null;
        }
        InDesignServer result = new InDesignServer();
        result.setServerId(input.getServerId());
        result.setServerName(input.getServerName());
        result.setServerProtocol(Protocol.valueOf(input.getServerProtocol()).toString());
        return result;
    }
    
    /**
     * Copies every instance field, the login password included, into the planner resource.
     */
    private RenderingInstance convertToRenderingInstance(InDesignServerInstance input) {
        if (input == null) {
            return null;
        }
        RenderingInstance result = new RenderingInstance();
        result.setActive(input.getActive());
        result.setEndpoint(input.getEndpoint());
        result.setInstanceID(input.getInstanceID());
        result.setInstanceName(input.getInstanceName());
        result.setLogin(input.getLogin());
        result.setPassword(input.getPassword());
        result.setServerID(input.getServerID());
        result.setTypeID(input.getTypeID());
        return result;
    }

    @Override
    public RenderingServer getRenderingServer(String id) throws PubServerException {
        RenderingServer result = null;
        AdminLocal adminlocal = serviceLocator.getAdminLocal();
        // Asks the admin service for servers with this id. The loop keeps the last exact id match,
        // so a non-empty list without an exact match returns null instead of throwing.
        List<InDesignServer> servers = adminlocal.getIndesignServer(getSessionId(), id, null);
        if (null != servers && !servers.isEmpty()) {
            for (InDesignServer server : servers) {
                if (id.equals(server.getServerId())) {
                    result = RenderingServersService.convertToRenderingServer(server);
                }
            }
        } 
        else {
            throw new ServiceException("There is no InDesignServer with id " + id, null,
                    2000, this);
        }
        return result;
    }

    @Override
    public RenderingServer setRenderingServer(RenderingServer renderinginserver) throws PubServerException {
        AdminLocal adminlocal = serviceLocator.getAdminLocal();
        // Name and protocol are written by two separate calls. Protocol.valueOf runs only after
        // the name update, so an unknown protocol throws with the new name already stored. Success
        // needs both calls to return true, and the input object is returned as given, not reread.
        Boolean name = adminlocal.updateIndesignServer(getSessionId(), 
                renderinginserver.getServerId(), 
                "name", 
                renderinginserver.getServerName());
        Boolean protocol = adminlocal.updateIndesignServer(getSessionId(), 
                renderinginserver.getServerId(), 
                "protocol", 
                Protocol.valueOf(renderinginserver.getServerProtocol()).toString());
        if (name && protocol) {
            return renderinginserver;
        }
        else {
            throw new ServiceException("There is some problem with change InDesignServer", null,
                    2000, this);
        }
    }

    @Override
    public String deleteRenderingServer(String id) throws PubServerException {
        AdminLocal adminlocal = serviceLocator.getAdminLocal();
        // A false result from the admin service becomes a ServiceException rather than a false
        // return value.
        Boolean deleted = adminlocal.deleteIndesignServer(getSessionId(), id);
        if (deleted) {
            return id;
        }
        else {
            throw new ServiceException("Problem with delete InDesignServer", null,
                    2000, this);
        }
    }

    @Override
    public List<RenderingServer> getRenderingServers() throws PubServerException {
        List<RenderingServer> result = new ArrayList<>();
        AdminLocal adminlocal = serviceLocator.getAdminLocal();
        // An empty id asks for all servers. An empty or null list is treated as an error, so
        // callers never get an empty list back.
        List<InDesignServer> servers = adminlocal.getIndesignServer(getSessionId(), "", null);
        if (null != servers && !servers.isEmpty()) {
            for (InDesignServer server : servers) {
                result.add(RenderingServersService.convertToRenderingServer(server));
            }
        } 
        else {
            throw new ServiceException("Problem with get InDesignServers", null,
                    2000, this);
        }
        return result;
    }

    @Override
    public List<RenderingServer> addRenderingServers(List<RenderingServer> renderingservers) throws PubServerException {
        AdminLocal adminlocal = serviceLocator.getAdminLocal();
        List<RenderingServer> addedRenderinginservers = new ArrayList<>();
        // Servers are added one at a time in list order, and the first failure stops the loop
        // while earlier additions stay stored. The result is built from the records
        // addIndesignServer returns, not from the input.
        for (RenderingServer indesignserver : renderingservers) {
            try
            {
               InDesignServer inserver = adminlocal.addIndesignServer(getSessionId(), 
                            RenderingServersService.convertToInDesignServer(indesignserver));
               RenderingServer server = RenderingServersService.convertToRenderingServer(inserver);
               addedRenderinginservers.add(server);
            }
            catch (Exception ex) {
                throw new ServiceException("Problem with insert InDesignServers", ex,
                    2000, this);
            }

        }
        return addedRenderinginservers;
    }

    @Override
    public List<RenderingInstance> getRenderingInstancesByRenderingServer(String id) throws PubServerException {
        List<RenderingInstance> result = new ArrayList<>();
        AdminLocal adminlocal = serviceLocator.getAdminLocal();
        // Instances are selected by the server id with an empty instance id; as with servers,
        // finding none is reported as an error.
        List<InDesignServerInstance> serverInstances = adminlocal.getIndesignServerInstance(getSessionId(), "", id);
        if (null != serverInstances && !serverInstances.isEmpty()) {
            for (InDesignServerInstance serverInstance : serverInstances) {
                result.add(convertToRenderingInstance(serverInstance));
            }
        } 
        else {
            throw new ServiceException("Problem with get InDesignServerInstances", null,
                    2000, this);
        }
        return result;
        
    }

    @Override
    public List<RenderingInstance> setRenderingInstancesByRenderingServer(List<RenderingInstance> renderinginstances, String id) 
            throws PubServerException {
        AdminLocal adminlocal = serviceLocator.getAdminLocal();
        for (RenderingInstance instance : renderinginstances) {
            try
            {
                // Each field is written by its own update call, which reports a failure by an
                // exception; it stops midway, leaving earlier fields and instances already written.
                adminlocal.updateIndesignServerInstance(getSessionId(), instance.getInstanceID(),
                    "endpoint", instance.getEndpoint());
                adminlocal.updateIndesignServerInstance(getSessionId(), instance.getInstanceID(),
                    "instancename", instance.getInstanceName());
                adminlocal.updateIndesignServerInstance(getSessionId(), instance.getInstanceID(),
                    "active", String.valueOf(instance.getActive()));
                adminlocal.updateIndesignServerInstance(getSessionId(), instance.getInstanceID(),
                    "type", String.valueOf(instance.getTypeID()));
                adminlocal.updateIndesignServerInstance(getSessionId(), instance.getInstanceID(),
                    "login", instance.getLogin());
                adminlocal.updateIndesignServerInstance(getSessionId(), instance.getInstanceID(),
                    "password", instance.getPassword());
            }
            catch (Exception ex) {
                throw new ServiceException("Problem with set InDesignServerInstances", ex,
                    2000, this);
            }
        }
        // The input list is returned unchanged once every update call has completed without an
        // exception.
        return renderinginstances;
    }
    
}
