/*
 * Local EJB view over rendering servers and the rendering instances attached to each server.
 * Servers are listed, fetched, updated, added in bulk and deleted by string id, with delete
 * returning a String. Instances are read and set per server through the server id.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.RenderingInstance;
import com.velvilia.pubserver.plannerapi.resource.RenderingServer;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RenderingServersServiceLocal {
    
    public List<RenderingServer> getRenderingServers() throws PubServerException;
    
    public RenderingServer getRenderingServer(String renderingServerId) throws PubServerException;
    
    public RenderingServer setRenderingServer(RenderingServer renderingServer) throws PubServerException;
    
    public String deleteRenderingServer(String renderingServerId) throws PubServerException;
    
    public List<RenderingServer> addRenderingServers(List<RenderingServer> renderingServers) throws PubServerException;
    
    public List<RenderingInstance> getRenderingInstancesByRenderingServer(String renderingServerId) throws PubServerException;
    
    /**
     * The instance list comes before the server id here, unlike the id-first order used by the
     * other per-owner setters in these interfaces.
     */
    public List<RenderingInstance> setRenderingInstancesByRenderingServer(List<RenderingInstance> renderingInstances,
            String renderingServerId) throws PubServerException;
}
