// Stands in for the comet server: its core bean (id pools, cscript runs).
package com.velmedex.cas.server;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.Renderer;
import com.velmedex.server.store.StoreBean;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Hands out ids from named pools (each pool counts from 1 and never gives an id twice) and
 * takes cscript runs, which need an InDesign Server.
 */
@Stateless
public class CometServerBean extends StoreBean implements CometServer {

    @EJB
    private Renderer renderer;

    @Override
    public Integer getNextID(final String pool, final SessionInfo sessionInfo) throws ServerException {
        return getNextIDs(pool, sessionInfo, 1);
    }

    /** Reserves a block of ids and answers the first of them. */
    @Override
    public Integer getNextIDs(final String pool, final SessionInfo sessionInfo, final int poolSize) throws ServerException {
        if (isEmpty(pool) || poolSize < 1) {
            throw new ServerException(BAD_REQUEST, this, "Cannot take " + poolSize + " ids from pool " + pool);
        }
        return nextId(pool, poolSize);
    }

    /** Running a cscript on a document needs an InDesign Server, of which none is running. */
    @Override
    public String execCScript(final String sessionId, final String documentId, final String cscriptId, final String arguments,
            final String pdfProfile, final boolean saveDocument, final boolean closeDocument) throws ServerException {
        require(PucDocument.class, documentId);
        throw renderer.refuse("run cscript " + cscriptId + " on", sessionId, documentId, "arguments=" + arguments + ", profile=" + pdfProfile);
    }
}
