// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report;

import com.velmedex.server.ejb.cometData.result.DocumentListResult;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import javax.ejb.Local;

@Local
public interface RepPublicationLocal {
    void addMasterDocumentToPublication(String sessionId, String publicationID, List<String> masterDocIds, boolean recursiveForChildrenPublication, Boolean flag, String value, boolean onlyAdd) throws ServerException;
    List<DocumentListResult> getAllMasterDocument(String sessionID) throws ServerException;
    List<DocumentListResult> getMasterDocumentByPublicationID(String sessionId, String publicationID) throws ServerException;
    List<DocumentListResult> getPublicationsByMasterDocument(String sessionId, String masterDocumentID) throws ServerException;
}
