// Stands in for the comet server: its bean of page templates.
package com.velmedex.server.ejb.pagetemplates;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.PageTemplateRecord;
import com.velmedex.server.store.StoreBean;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import javax.ejb.Stateless;

/**
 * The page templates of the server's own data, kept in its table srv_pagetemplate.
 */
@Stateless
public class PageTemplatesBean extends StoreBean implements PageTemplatesLocal {

    @Override
    public PageTemplates getPageTemplates(final String sessionId) throws ServerException {
        final PageTemplates result = new PageTemplates();
        for (final PageTemplateRecord row : select(PageTemplateRecord.class)) {
            result.add(row.toPageTemplate());
        }
        return result;
    }

    /** Null when there is no page template of this id. */
    @Override
    public PageTemplate getPageTemplate(final String sessionId, final int pageTemplateId) throws ServerException {
        final PageTemplateRecord row = em.find(PageTemplateRecord.class, pageTemplateId);
        return row == null ? null : row.toPageTemplate();
    }
}
