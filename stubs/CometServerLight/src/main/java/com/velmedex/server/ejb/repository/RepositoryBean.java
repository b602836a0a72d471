// Stands in for the comet server: its repository of opened (checked out) documents.
package com.velmedex.server.ejb.repository;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Keeps who has a document open (checked out), in which state and since when.
 */
@Stateless
public class RepositoryBean extends StoreBean implements RepositoryLocal {

    @EJB
    private DocumentLocal documents;

    @Override
    public void setDocumentCheckedOut(final SessionInfo session, final DocumentInfo info, final int number, final String path, final boolean flag)
            throws ServerException {
        final AdmDocument row = row(info);
        // checked out (3), the repository state the document bean checks (its callers pass 0 as the number)
        row.setStatus(3);
        if (!isEmpty(path)) {
            row.setPath(path);
        }
        row.setFilename(info.getFilename());
        row.setOpenedby(session.getLogin());
        row.setOwnersession(session.getSessionid());
        row.setDataset(session.getDataSetName());
        row.setOpenedon(now());
    }

    @Override
    public void setDocumentClosed(final SessionInfo session, final DocumentInfo info) throws ServerException {
        final AdmDocument row = row(info);
        // checked in (4)
        row.setStatus(4);
        row.setOpenedby(null);
        row.setOwnersession(null);
        row.setOpenedon(null);
    }

    /** The repository row of the document, made when there is none yet. */
    private AdmDocument row(final DocumentInfo info) throws ServerException {
        final AdmDocument given = info == null ? null : info.getDocument();
        if (given == null || isEmpty(given.getDocumentID())) {
            throw new ServerException(BAD_REQUEST, this, "No document given");
        }
        AdmDocument row = first(AdmDocument.class, "documentID", given.getDocumentID());
        if (row == null) {
            row = new AdmDocument();
            row.setId(newId());
            row.setDocumentID(given.getDocumentID());
            row.setPath(given.getPath());
            em.persist(row);
        }
        return row;
    }

    @Override
    public DocumentInfo getDocumentInfo(final String sessionId, final String documentId) throws ServerException {
        return documents.getInfo(sessionId, documentId);
    }
}
