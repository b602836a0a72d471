// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.page;

import com.velmedex.server.exception.ServerException;
import javax.activation.DataHandler;
import javax.ejb.Local;

@Local
public interface PageLocal {
    DataHandler generatePDF(String sessionId, String documentId, String page, String pdfProfile, String options) throws ServerException;
}
