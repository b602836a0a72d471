// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.publication;

import com.velmedex.server.cache.CacheEntry;
import com.velmedex.server.exception.ServerException;
import javax.ejb.Local;

@Local
public interface PublicationsDBLocal {
    String getPublicationPath(String sessionId, String publicationId) throws ServerException;
    CacheEntry getSpreadPreview4FileDownload(String sessionID, String spreadIndex, String theDocumentID, boolean flag, String fileName, boolean withPageTemplate, boolean flag6) throws ServerException;
    String registerInPublicationsDatabase(String sessionID, String filePath, String publicationId, String string3, String masterDocument, String string5, String string6, String string7, String label2, String decription, String physicalFileName, Boolean flag) throws ServerException;
}
