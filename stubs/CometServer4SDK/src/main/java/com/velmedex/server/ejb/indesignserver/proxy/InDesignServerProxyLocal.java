// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.comet.renderer.DocumentJob;
import com.velvilia.pubserver.comet.renderer.PublicationJob;
import com.velvilia.pubserver.comet.renderer.RendererJob;
import java.util.Map;
import javax.activation.DataHandler;
import javax.ejb.Local;

@Local
public interface InDesignServerProxyLocal {
    void cleanCache(String sessionId);
    DataHandler execDocumentJob(String sessionId, Map<String,Object> parameters, DocumentJob job) throws ServerException;
    DataHandler execPublicationJob(String sessionId, Map<String,Object> parameters, PublicationJob job) throws ServerException;
    DataHandler execRendererJob(String sessionId, Map<String,Object> parameters, RendererJob job) throws ServerException;
}
