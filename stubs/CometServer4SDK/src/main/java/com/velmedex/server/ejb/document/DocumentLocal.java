// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.document;

import DocumentRemote.ServerDocument;
import com.velmedex.server.exception.ServerException;
import javax.activation.DataHandler;
import javax.ejb.Local;

@Local
public interface DocumentLocal {
    DocumentInfo getInfo(String sessionID, String documentID) throws ServerException;
    DataHandler getDocumentMetadata(String sessionID, String documentID, boolean flag, boolean flag3) throws ServerException;
    ServerDocument checkoutDocument(String sessionID, String documentID, String masterDocumentID, String callback, String options, boolean flag) throws ServerException;
    int getDocumentStatus(String sessionID, String documentID, String callback) throws ServerException;
    boolean revertDocument(String sessionID, String documentID, String callback) throws ServerException;
}
