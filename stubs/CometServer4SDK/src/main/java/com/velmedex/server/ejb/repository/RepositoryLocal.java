// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.repository;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.exception.ServerException;
import javax.ejb.Local;

@Local
public interface RepositoryLocal {
    DocumentInfo getDocumentInfo(String sessionId, String documentId) throws ServerException;
    void setDocumentCheckedOut(SessionInfo session, DocumentInfo info, int number, String path, boolean flag) throws ServerException;
    void setDocumentClosed(SessionInfo session, DocumentInfo info) throws ServerException;
}
