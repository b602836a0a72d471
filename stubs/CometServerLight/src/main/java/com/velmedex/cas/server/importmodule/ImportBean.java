// Stands in for the comet server: its import module, which schedules imports of files into publications.
package com.velmedex.cas.server.importmodule;

import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.JobQueue;
import com.velmedex.server.store.StoreBean;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Schedules an import as a job of the queue "import".
 */
@Stateless
public class ImportBean extends StoreBean implements ImportLocal {

    @EJB
    private JobQueue queue;

    @Override
    public Boolean scheduleImport(final String sessionID, final String importProfileID, final String importFileName, final String publicationID,
            final String email) throws ServerException {
        if (isEmpty(importFileName)) {
            throw new ServerException(BAD_REQUEST, this, "No file to import");
        }
        if (!isEmpty(publicationID)) {
            require(PucPublication.class, publicationID);
        }
        queue.enqueue(sessionID, "import", "import", null,
                "profile=" + importProfileID + "; file=" + importFileName + "; publication=" + publicationID + "; mail=" + email);
        return Boolean.TRUE;
    }
}
