// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.connection;

import com.velmedex.server.exception.ServerException;
import javax.ejb.Local;

@Local
public interface ConnectionLocal {
    void clearSession(SessionInfo sessionInfo);
    SessionInfo createLocalTmpSession(String login, String clientName, int sessionType) throws ServerException;
    void discardLocalTmpSession(SessionInfo sessionInfo) throws ServerException;
    SessionInfo getSession(String sessionId) throws ServerException;
    SessionInfo initSessionInfo(String sessionId, String login, String password, String clientIP, String browserID, String dataSetName,
            String customerID, String language, int context, String uiLanguage) throws ServerException;
    SessionInfo loginWithSession(String sessionId, String project, String language) throws ServerException;
    void logout(String sessionId) throws ServerException;
}
