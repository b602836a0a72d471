// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.document;

import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.exception.ServerException;
import javax.activation.DataHandler;
import javax.ejb.Local;

@Local
public interface DocumentLocal {
    boolean checkinDocument(String sessionId, DocumentRemote.ServerDocument document, String callback) throws ServerException;
    DocumentRemote.ServerDocument checkoutDocument(String sessionID, String documentID, String masterDocumentID, String callback, String options, boolean flag) throws ServerException;
    boolean close(String sessionId, String tmpDocId) throws ServerException;
    void deleteFile(String sessionId, String tmpDocId) throws ServerException;
    void deleteFileFromDisk(String sessionId, String documentID) throws ServerException;
    DataHandler generatePDF(String sessionId, String tmpDocId, String pdfProfileName, String options) throws ServerException;
    DataHandler getDocumentMetadata(String sessionID, String documentID, boolean flag, boolean flag3) throws ServerException;
    FileDataHandler getDocumentPackage(String sessionId, String documentID, String idOptions) throws ServerException;
    int getDocumentStatus(String sessionID, String documentID, String callback) throws ServerException;
    DocumentInfo getInfo(String sessionID, String documentID) throws ServerException;
    String[] getPDFProfiles(String sessionId, String value) throws ServerException;
    boolean isDocumentOpened(String sessionId, String documentID) throws ServerException;
    boolean revertDocument(String sessionID, String documentID, String callback) throws ServerException;
    String tmpCopy(String sessionId, String documentID) throws ServerException;
    boolean uploadMetaData(String sessionID, String documentID, DataHandler content, String callback) throws ServerException;
}
