// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.document;

import com.velmedex.server.ejb.cometData.DetailSearchDocumentFilter;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.Local;

/**
 * Document bean of the planning server
 * (java:global/PlanningFacade/DocumentBean!com.velmedex.planning.ejb.document.DocumentLocal).
 */
@Local
public interface DocumentLocal {

    /**
     * Documents of the given publications and sub publications that match the filter.
     */
    List<PucDocument> getDetailSearchDocuments(String sessionId, List<String> publicationIds,
            List<String> subPublicationIds, DetailSearchDocumentFilter filter) throws ServerException;

    /**
     * What is needed to choose the status icon of the document.
     */
    DocumentStatusInfo getIconInfo(String sessionId, PucDocument document);

    /**
     * The document with the given id.
     */
    PucDocument getPucDocument(String sessionId, String documentId) throws ServerException;

}
