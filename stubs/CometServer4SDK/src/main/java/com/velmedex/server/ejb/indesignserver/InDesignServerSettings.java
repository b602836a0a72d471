// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.indesignserver;

import com.velmedex.server.exception.ServerException;
import javax.ejb.Local;

@Local
public interface InDesignServerSettings {
    String getAllowMetadataTypes() throws ServerException;
    String getDocumentRootPath() throws ServerException;
    String getMetadataOptions() throws ServerException;
    String getRendererFileType();
    String getTmpPath() throws ServerException;
    String getUploadDirectory();
    boolean isUseLabel2() throws ServerException;
    boolean isUseMasterDocument() throws ServerException;
}
