/*
 * Exposes rendering services to local callers: listing PDF profiles and running document,
 * publication and renderer jobs. Every method reaches its backend through one shared service
 * locator and passes the session id from getSessionId, inherited from PluginControlDefault, ahead
 * of the caller's arguments. Job results come back as whatever DataHandler the proxy returns, and
 * a PubServerException goes on to the caller.
 */
package com.velvilia.pubserver.comet.bridge.renderer;

import com.velvilia.pubserver.comet.renderer.DocumentJob;
import com.velvilia.pubserver.comet.renderer.PublicationJob;
import com.velvilia.pubserver.comet.renderer.RendererJob;
import com.velvilia.pubserver.comet.renderer.RenderingServerLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "com.velvilia.pubserver.comet.renderer.RenderingServer")
@PubServerPlugin
@LocalBean // Only for local use
public class RenderingServer extends PluginControlDefault implements RenderingServerLocal {

    /**
     * This is an enum constant, so every bean instance shares the same locator.
     */
    private static CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    public RenderingServer() {
    }

    public List<String> getPdfProfiles() throws PubServerException {
        String[] profiles = serviceLocator.getDocument().getPDFProfiles(getSessionId(), null);
        List<String> result = new ArrayList<String>();

        // A null profile array gives an empty list rather than null; otherwise the profiles keep
        // the array's order, so two returned profiles yield a two-element list.
        if (profiles != null) {
            for (String profile : profiles)
                result.add(profile);
        }

        return result;
    }

    /**
     * The three exec methods differ only in which proxy method and job type they use; the
     * parameters map and the job are handed on as received.
     */
    public DataHandler execDocumentJob(Map<String, Object> parameters,
                                       DocumentJob job) throws PubServerException {
        return serviceLocator.getInDesignServerProxyLocal().execDocumentJob(getSessionId(),
                                                                            parameters, job);
    }

    public DataHandler execPublicationJob(Map<String, Object> parameters,
                                          PublicationJob job) throws PubServerException {
        return serviceLocator.getInDesignServerProxyLocal().execPublicationJob(getSessionId(),
                                                                               parameters, job);
    }

    public DataHandler execRendererJob(Map<String, Object> parameters,
                                       RendererJob job) throws PubServerException {
        return serviceLocator.getInDesignServerProxyLocal().execRendererJob(getSessionId(),
                                                                            parameters, job);
    }

}
