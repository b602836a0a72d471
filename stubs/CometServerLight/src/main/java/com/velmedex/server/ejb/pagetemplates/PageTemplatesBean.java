// Stands in for the comet server: its bean of page templates.
package com.velmedex.server.ejb.pagetemplates;

import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import javax.ejb.Stateless;

/**
 * The page templates of the server's own data: it keeps none, the comet project's page
 * templates come from the PubServer configuration.
 */
@Stateless
public class PageTemplatesBean implements PageTemplatesLocal {

    @Override
    public PageTemplates getPageTemplates(final String sessionId) throws ServerException {
        return new PageTemplates();
    }

    /** None is kept, so none is found. */
    @Override
    public PageTemplate getPageTemplate(final String sessionId, final int pageTemplateId) throws ServerException {
        return null;
    }
}
