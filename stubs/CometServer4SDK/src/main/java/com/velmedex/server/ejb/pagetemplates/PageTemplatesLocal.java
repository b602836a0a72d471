// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.pagetemplates;

import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import javax.ejb.Local;

@Local
public interface PageTemplatesLocal {
    PageTemplate getPageTemplate(String sessionId, int pageTemplateId) throws ServerException;
    PageTemplates getPageTemplates(String sessionId) throws ServerException;
}
