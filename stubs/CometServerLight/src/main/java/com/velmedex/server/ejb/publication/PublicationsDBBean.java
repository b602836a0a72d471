// Stands in for the comet server: its publications database bean (document registration, paths, previews).
package com.velmedex.server.ejb.publication;

import com.velmedex.server.cache.CacheEntry;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.Renderer;
import com.velmedex.server.store.StoreBean;
import java.util.Arrays;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Registers document files in the publication tree and gives the folder paths of publications.
 */
@Stateless
public class PublicationsDBBean extends StoreBean implements PublicationsDBLocal {

    @EJB
    private Renderer renderer;

    /**
     * Registers a document file: a document (below the publication, the publication "0" for "0" or
     * empty; a master document for the master flag "1") and its file entry. Answers the new
     * document id.
     */
    @Override
    public String registerInPublicationsDatabase(final String sessionID, final String filePath, final String publicationId, final String string3,
            final String masterDocument, final String string5, final String string6, final String string7, final String label2, final String decription,
            final String physicalFileName, final Boolean flag) throws ServerException {
        if (isEmpty(filePath)) {
            throw new ServerException(BAD_REQUEST, this, "No file to register");
        }
        final PucDocument document = new PucDocument();
        document.setId(newId());
        final String name = filePath.substring(filePath.replace('\\', '/').lastIndexOf('/') + 1);
        document.setLabel(name);
        document.setLabel2(label2);
        document.setDescription(decription);
        document.setPublicationId(parentPublication(publicationId));
        document.setMasterDocument(masterDocument);
        document.setActive(1);
        document.setCreatedby(userOf(sessionID));
        document.setCreatedon(now());
        document.setUpdatedby(userOf(sessionID));
        document.setUpdatedon(now());
        em.persist(document);
        final PucFile file = new PucFile();
        file.setId(newId());
        file.setDocumentId(document);
        file.setFilename(isEmpty(physicalFileName) ? name : physicalFileName);
        file.setFilepath(filePath);
        file.setLabel(label2);
        file.setDescription(decription);
        file.setCreatedby(userOf(sessionID));
        file.setCreatedon(now());
        em.persist(file);
        return document.getId();
    }

    @Override
    public CacheEntry getSpreadPreview4FileDownload(final String sessionID, final String spreadIndex, final String theDocumentID, final boolean flag,
            final String fileName, final boolean withPageTemplate, final boolean flag6) throws ServerException {
        require(PucDocument.class, theDocumentID);
        throw renderer.refuse("preview spread", sessionID, theDocumentID,
                Arrays.asList(spreadIndex, fileName, "withPageTemplate=" + withPageTemplate).toString());
    }

    /**
     * The folder of a publication below the document root: the data set of the session, then
     * the ids of the publications from the root down to it.
     */
    @Override
    public String getPublicationPath(final String sessionId, final String publicationId) throws ServerException {
        final StringBuilder path = new StringBuilder();
        for (PucPublication p = require(PucPublication.class, publicationId); p != null && !"0".equals(p.getId()); p = p.getPublicationId()) {
            path.insert(0, "/" + p.getId());
        }
        final String dataset = sessions.get(sessionId) == null ? null : sessions.get(sessionId).getDataSetLabel();
        return isEmpty(dataset) ? path.substring(1) : dataset + path;
    }
}
