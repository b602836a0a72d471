// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.cas.server;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.exception.ServerException;
import javax.ejb.Local;

@Local
public interface CometServer {
    String execCScript(String sessionId, String documentId, String cscriptId, String arguments, String pdfProfile, boolean saveDocument, boolean closeDocument) throws ServerException;
    Integer getNextID(String pool, SessionInfo sessionInfo) throws ServerException;
    Integer getNextIDs(String pool, SessionInfo sessionInfo, int poolSize) throws ServerException;
}
