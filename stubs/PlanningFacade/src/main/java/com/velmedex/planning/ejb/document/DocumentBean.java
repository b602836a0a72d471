// Stands in for the planning server (PlanningFacade): its document bean, on the documents of the
// comet server.
package com.velmedex.planning.ejb.document;

import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.DetailSearchDocumentFilter;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.Stateless;

@Stateless
public class DocumentBean implements DocumentLocal {

    @Override
    public List<PucDocument> getDetailSearchDocuments(String sessionId, List<String> publicationIds,
            List<String> subPublicationIds, DetailSearchDocumentFilter filter) throws ServerException {
        return cometData().getDetailSearchDocument(sessionId, publicationIds, subPublicationIds, filter);
    }

    /**
     * The document exists when one of its files is on disk.
     */
    @Override
    public DocumentStatusInfo getIconInfo(String sessionId, PucDocument document) {
        DocumentStatusInfo info = new DocumentStatusInfo();
        info.setExist(Boolean.FALSE);
        try {
            for (PucFile file : cometData().getPucFiles(sessionId, "", "", document.getId())) {
                if (file.getFilepath() != null && file.getFilename() != null
                        && new File(file.getFilepath(), file.getFilename()).isFile()) {
                    info.setExist(Boolean.TRUE);
                }
            }
        } catch (ServerException e) {
            throw new EJBException(e);
        }
        return info;
    }

    @Override
    public PucDocument getPucDocument(String sessionId, String documentId) throws ServerException {
        return cometData().getPucDocument(sessionId, documentId);
    }

    private static CometDataLocal cometData() {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getCometDataLocal();
    }

}
