// Stands in for the comet server: its link to InDesign Servers, here with no renderer running.
package com.velmedex.server.store;

import com.velmedex.server.exception.ServerException;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Takes the rendering requests (previews, PDF output, document jobs). Each request is kept in
 * the table srv_rendererrequest; as no InDesign Server instance is running, every request is
 * answered with the error a server without renderer gives.
 */
@Stateless
@LocalBean
public class Renderer extends StoreBean {

    /** Error code of a request that needs a renderer while none is running. */
    public static final int NO_RENDERER = 3001;

    /** Keeps the request and answers it with a ServerException. */
    public ServerException refuse(final String kind, final String sessionId, final String objectId, final String details) {
        final RendererRequestRecord row = new RendererRequestRecord();
        row.setId(newId());
        row.setKind(kind);
        row.setSessionId(sessionId);
        row.setObjectId(objectId);
        row.setDetails(details);
        row.setCreatedon(now());
        row.setAnswer("no InDesign Server instance running");
        em.persist(row);
        return new ServerException(NO_RENDERER, this, "Cannot " + kind + " " + objectId + ": no InDesign Server instance is running");
    }
}
