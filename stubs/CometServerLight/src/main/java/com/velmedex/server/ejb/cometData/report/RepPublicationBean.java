// Stands in for the comet server: its report bean of publications and master documents.
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.result.DocumentListResult;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Lists of documents for reports.
 */
@Stateless
public class RepPublicationBean extends StoreBean implements RepPublicationLocal {

    @EJB
    private CometDataLocal cometData;

    /** The master documents: documents whose master flag is "1". */
    @Override
    public List<DocumentListResult> getAllMasterDocument(final String sessionID) throws ServerException {
        final Set<String> ids = new LinkedHashSet<>();
        for (final PucDocument document : select(PucDocument.class, "masterDocument", "1", "deleted", 0)) {
            ids.add(document.getId());
        }
        return results(ids);
    }

    /** The publications that hold documents made from the master document. */
    @Override
    public List<DocumentListResult> getPublicationsByMasterDocument(final String sessionId, final String masterDocumentID) throws ServerException {
        final Set<String> ids = new LinkedHashSet<>();
        for (final PucDocument document : select(PucDocument.class, "sourcedocumentId", masterDocumentID, "deleted", 0)) {
            if (document.getPublicationId() != null) {
                ids.add(document.getPublicationId().getId());
            }
        }
        return results(ids);
    }

    /** The master documents the documents of a publication were made from. */
    @Override
    public List<DocumentListResult> getMasterDocumentByPublicationID(final String sessionId, final String publicationID) throws ServerException {
        final Set<String> ids = new LinkedHashSet<>();
        for (final PucDocument document : select(PucDocument.class, "publicationId.id", publicationID, "deleted", 0)) {
            final PucDocument source = isEmpty(document.getSourcedocumentId()) ? null : em.find(PucDocument.class, document.getSourcedocumentId());
            if (source != null && isOne(source.getMasterDocument())) {
                ids.add(source.getId());
            }
        }
        return results(ids);
    }

    /**
     * Adds a document on each master document to the publication (and to its sub-publications
     * when asked). With onlyAdd, a master that already has a document there is skipped.
     */
    @Override
    public void addMasterDocumentToPublication(final String sessionId, final String publicationID, final List<String> masterDocIds,
            final boolean recursiveForChildrenPublication, final Boolean flag, final String value, final boolean onlyAdd) throws ServerException {
        add(sessionId, require(PucPublication.class, publicationID), masterDocIds, recursiveForChildrenPublication, onlyAdd);
    }

    private void add(final String sessionId, final PucPublication publication, final List<String> masterDocIds, final boolean recursive,
            final boolean onlyAdd) throws ServerException {
        for (final String masterId : masterDocIds) {
            if (onlyAdd && first(PucDocument.class, "publicationId.id", publication.getId(), "sourcedocumentId", masterId, "deleted", 0) != null) {
                continue;
            }
            cometData.crateDocumentAndLinkWithMaster(sessionId, publication.getId(), masterId, null, null, null, null, null, null);
        }
        if (recursive) {
            for (final PucPublication child : select(PucPublication.class, "publicationId.id", publication.getId(), "deleted", 0)) {
                add(sessionId, child, masterDocIds, true, onlyAdd);
            }
        }
    }

    private static List<DocumentListResult> results(final Set<String> ids) {
        final List<DocumentListResult> result = new ArrayList<>();
        for (final String id : ids) {
            final DocumentListResult item = new DocumentListResult();
            item.setId(id);
            result.add(item);
        }
        return result;
    }
}
