// Stands in for the comet server: its proxy to the InDesign Server instances, here with none running.
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.Renderer;
import com.velmedex.server.store.RendererRequestRecord;
import com.velmedex.server.store.StoreBean;
import com.velvilia.pubserver.comet.renderer.DocumentJob;
import com.velvilia.pubserver.comet.renderer.PublicationJob;
import com.velvilia.pubserver.comet.renderer.RendererJob;
import java.util.Map;
import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Would pass jobs to InDesign Server instances and keep their caches. No instance is running:
 * each request is recorded in the table srv_rendererrequest and finds nothing to do.
 */
@Stateless
public class InDesignServerProxyBean extends StoreBean implements InDesignServerProxyLocal {

    @EJB
    private Renderer renderer;

    /** Records the request to empty the renderer caches of a session; with no instance, no cache holds anything. */
    @Override
    public void cleanCache(final String sessionId) {
        final RendererRequestRecord row = new RendererRequestRecord();
        row.setId(newId());
        row.setKind("clean cache");
        row.setSessionId(sessionId);
        row.setCreatedon(now());
        row.setAnswer("no InDesign Server instance running");
        em.persist(row);
    }

    @Override
    public DataHandler execDocumentJob(final String sessionId, final Map<String, Object> parameters, final DocumentJob job) throws ServerException {
        throw renderer.refuse("run the document job " + job, sessionId, null, String.valueOf(parameters));
    }

    @Override
    public DataHandler execPublicationJob(final String sessionId, final Map<String, Object> parameters, final PublicationJob job)
            throws ServerException {
        throw renderer.refuse("run the publication job " + job, sessionId, null, String.valueOf(parameters));
    }

    @Override
    public DataHandler execRendererJob(final String sessionId, final Map<String, Object> parameters, final RendererJob job) throws ServerException {
        throw renderer.refuse("run the renderer job " + job, sessionId, null, String.valueOf(parameters));
    }
}
