/*
 * Serves page templates to REST callers: reads template entities from the page-template service,
 * converts them into PageTemplate resources, and reads or replaces the templates linked to a
 * publication. Every public method gets its backing services from the shared service locator on
 * each call and passes the caller's session id to each back-end call. convertToRestResource is the
 * single conversion point used by all three read methods. ServerExceptions from the back end are
 * wrapped in ServiceExceptions carrying a prefixed message and a numeric code. For writes, the
 * publication's existing links are deleted first and each requested template is then linked one by
 * one.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PageTemplatesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PageTemplate;
import com.velvilia.pubserver.plannerapi.resource.PageTemplateBbox;
import com.velvilia.pubserver.plannerapi.resource.TemplateForPageTemplate;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.LinkedList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 *
 * a class for reading pageTemplates
 *
 *
 */
@LocalBean
@Stateless(mappedName = PageTemplatesService.MAPPED_NAME)
@PubServerPlugin
public class PageTemplatesService extends PluginControlDefault implements PageTemplatesServiceLocal {

    private static final String PAGE_TEMPLATES_LOCAL_IS_NULL = "pageTemplatesLocal is NULL";
    private static final String PAGE_TEMPLATES_LOCAL_GET_PAGE_TEMPLATES_EXCEPTION =
            "PageTemplatesLocal.getPageTemplates exception:";
    private static final String PAGE_TEMPLATES_LOCAL_GET_PAGE_TEMPLATE_EXCEPTION =
            "PageTemplatesLocal.getPageTemplate exception:";
    private static final String COMET_DATA_INSERT_UPDATE_PUC_PUBLICATIONXPAGETEMPLATE_EXCEPTION =
            "cometData.insertUpdatePucPublicationxpagetemplate exception:";
    private static final String COMET_DATA_GET_PUC_PUBLICATIONXPAGETEMPLATE_EXCEPTION =
            "cometData.getPucPublicationxpagetemplate exception:";

    /**
     * Copies one page template entity into the REST resource field by field. The opposite and
     * successor are read through getId() only when the entity carries them; otherwise they stay
     * unset on the resource.
     */
    public static PageTemplate convertToRestResource(
            final com.velvilia.pubserver.comet3.entity.PageTemplate pageTemplate) {

        // The resource is filled field by field from the entity's getters, so a field added to
        // either class is not carried over unless a line is added here.
        final PageTemplate result = new PageTemplate();

        result.setId(pageTemplate.getId());
        result.setActive(pageTemplate.getActive());
        result.setAutoOpposite(pageTemplate.getAutoOpposite());
        result.setAutoSuccessor(pageTemplate.getAutoSuccessor());
        result.setBarrier(pageTemplate.getBarrier());
        result.setDocName(pageTemplate.getDocName());
        result.setMarginBottom(pageTemplate.getMarginBottom());
        result.setMarginLeft(pageTemplate.getMarginLeft());
        result.setMarginRight(pageTemplate.getMarginRight());
        result.setMarginTop(pageTemplate.getMarginTop());
        result.setMasterPages(pageTemplate.getMasterpages());
        result.setName(pageTemplate.getName());
        if (null != pageTemplate.getOpposite()) {
            result.setOpposite(pageTemplate.getOpposite().getId());
        }
        result.setOwnerId(pageTemplate.getOwnerId());
        result.setPageHeight(pageTemplate.getPageHeight());
        result.setPageNum(pageTemplate.getPageNum());
        result.setPageType(pageTemplate.getPageType());
        result.setPageWidth(pageTemplate.getPageWidth());
        result.setStringId(pageTemplate.getStringId());
        if (null != pageTemplate.getSuccessor()) {
            result.setSuccessor(pageTemplate.getSuccessor().getId());
        }

        final com.velvilia.pubserver.comet3.entity.PageTemplate.Templates templates = pageTemplate
                .getTemplates();

        // This list is always created and always set on the result, so a resource never has null
        // templates. A missing Templates wrapper, a null list and an empty list all give an empty
        // list.
        final List<TemplateForPageTemplate> restTemplates = new LinkedList<TemplateForPageTemplate>();

        if (null != templates) {
            final List<com.velvilia.pubserver.comet3.entity.PageTemplate.Template> list = templates
                    .getList();
            if (null != list && !list.isEmpty()) {
                // Templates are copied in the entity's list order, one TemplateForPageTemplate per
                // entry.
                for (final com.velvilia.pubserver.comet3.entity.PageTemplate.Template t : list) {
                    final TemplateForPageTemplate template = new TemplateForPageTemplate();
                    template.setUid(t.getUid());
                    template.setActive(t.getActive());
                    template.setAutolink(t.getAutolink());
                    template.setBuildDirection(t.getBuildDirection());
                    template.setColorIndex(t.getColorIndex());
                    template.setHasMultipleFrames(t.getHasMultipleFrames());
                    template.setHasMultipleObjects(t.getHasMultipleObjects());
                    template.setJustificationEnabled(t.getJustificationEnabled());
                    template.setJustificationScript(t.getJustificationScript());
                    template.setJustificationX(t.getJustificationX());
                    template.setJustificationY(t.getJustificationY());
                    template.setMinimumDistX(t.getMinimumDistX());
                    template.setMinimumDistY(t.getMinimumDistY());
                    template.setMinimumVerticalJust(t.getMinimumVerticalJust());
                    template.setMinimumVerticalJustEnabled(t.getMinimumVerticalJustEnabled());
                    // The sequence is read through getSequ and written through setSequence,
                    // because the two classes name this field differently.
                    template.setSequence(t.getSequ());
                    template.setType(t.getType());
                    template.setStylesVerticalJust(t.getStylesVerticalJust());
                    template.setStylesVerticalJustEnabled(t.getStylesVerticalJustEnabled());
                    template.setVerticalJust(t.getVerticalJust());

                    // A template without a bounding box keeps an unset bBox on the resource
                    // instead of getting an empty PageTemplateBbox.
                    final com.velvilia.pubserver.comet3.entity.PageTemplate.BBox bbox = t.getBbox();
                    if (null != bbox) {
                        final PageTemplateBbox restBbox = new PageTemplateBbox();
                        restBbox.setBottom(bbox.getBottom());
                        restBbox.setLeft(bbox.getLeft());
                        restBbox.setRight(bbox.getRight());
                        restBbox.setTop(bbox.getTop());
                        restBbox.setId(bbox.getId());

                        template.setbBox(restBbox);
                    }
                    restTemplates.add(template);
                }
            }
        }
        result.setTemplates(restTemplates);

        return result;
    }

    /**
     * Holds the locator's single enum instance; the back-end services are looked up through it on
     * every call rather than cached in fields.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    public final static String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.PageTemplatesService";

    /**
     *
     * gets the list of available page templates
     *
     * @return a Collection of PageTemplate instances
     * @throws ServiceException
     */
    @Override
    public List<PageTemplate> getPageTemplates() throws ServiceException {

        final List<PageTemplate> result = new LinkedList<PageTemplate>();

        // If the locator returns no page-template service, the method throws with code 2000 before
        // any back-end call is made.
        final PageTemplatesLocal pageTemplatesLocal = this.serviceLocator.getPageTemplatesLocal();

        if (null != pageTemplatesLocal) {
            try {
                // getPageTemplates returns a wrapper whose getList holds the entities.
                final PageTemplates pageTemplates = pageTemplatesLocal
                        .getPageTemplates(getSessionId());

                final List<com.velvilia.pubserver.comet3.entity.PageTemplate> list = pageTemplates
                        .getList();

                // A null entity list gives an empty result rather than an error. Otherwise each
                // entity is converted in order.
                if (null != list) {
                    for (final com.velvilia.pubserver.comet3.entity.PageTemplate pt : list) {
                        result.add(PageTemplatesService.convertToRestResource(pt));
                    }
                }

            } catch (final ServerException e) {
                // The back-end message is appended to the fixed prefix, and the ServerException is
                // kept as the cause.
                throw new ServiceException(
                        PAGE_TEMPLATES_LOCAL_GET_PAGE_TEMPLATES_EXCEPTION + e.getMessage(), e,
                        2116, this);
            }

        } else {
            throw new ServiceException(PAGE_TEMPLATES_LOCAL_IS_NULL, null,
                    2000, this);
        }

        return result;
    }

    /**
     *
     * gets the pageTemplate with the given ID
     *
     * @param pageTemplateId
     *            the ID of the PageTemplate
     * @return the PageTemplate instance
     * @throws ServiceException
     */
    @Override
    public PageTemplate getPageTemplatesById(final int pageTemplateId) throws ServiceException {

        // The service is looked up in the same way as in getPageTemplates, with the same code 2000
        // when it is missing.
        final PageTemplatesLocal pageTemplatesLocal = this.serviceLocator.getPageTemplatesLocal();

        if (null != pageTemplatesLocal) {
            try {
                final com.velvilia.pubserver.comet3.entity.PageTemplate pageTemplate = pageTemplatesLocal
                        .getPageTemplate(getSessionId(), pageTemplateId);

                // An unknown id returns null instead of throwing, so callers must check the result
                // for null.
                if (null == pageTemplate) {
                    return null;
                } else {
                    return PageTemplatesService.convertToRestResource(pageTemplate);
                }

            } catch (final ServerException e) {
                // Single-template failures use code 2117, which separates them from list failures
                // (2116).
                throw new ServiceException(
                        PAGE_TEMPLATES_LOCAL_GET_PAGE_TEMPLATE_EXCEPTION + e.getMessage(), e,
                        2117, this);
            }
        } else {
            throw new ServiceException(PAGE_TEMPLATES_LOCAL_IS_NULL, null,
                    2000, this);
        }
    }

    /**
     * gets the page templates for a publication
     *
     * @param publicationId
     *            the ID of the publication to get the templates for
     * @return the collection of PageTemplate instances
     * @throws ServiceException
     *             if anything goes wrong, the ServiceException is thrown
     */
    @Override
    public List<PageTemplate> getPageTemplatesForPublication(final String publicationId)
            throws ServiceException {

        // The publication's links come from cometData and each template's details from
        // pageTemplatesLocal, so both services are needed.
        final CometDataLocal cometData = this.serviceLocator.getCometDataLocal();
        final PageTemplatesLocal pageTemplatesLocal = this.serviceLocator.getPageTemplatesLocal();

        final List<PageTemplate> result = new LinkedList<PageTemplate>();

        try {
            // The publication id is the only value given to the link lookup; the two empty strings
            // are passed as they stand.
            final PucPublicationxpagetemplate[] pucPublicationxpagetemplate = cometData
                    .getPucPublicationxpagetemplate(getSessionId(), "", "", publicationId);

            for (final PucPublicationxpagetemplate xpagetemplate : pucPublicationxpagetemplate) {
                final String pageTemplateId = xpagetemplate.getPageTemplateID();
                // The link stores the template id as a string. A value that is not a number throws
                // NumberFormatException, which is not caught here and therefore is not wrapped in
                // a ServiceException.
                final int id = Integer.parseInt(pageTemplateId);

                try {
                    final com.velvilia.pubserver.comet3.entity.PageTemplate pageTemplate = pageTemplatesLocal
                            .getPageTemplate(getSessionId(), id);

                    // Links whose template is not found are skipped without error. For example,
                    // three links where one id is unknown give a result with two resources.
                    if (null != pageTemplate) {
                        result.add(PageTemplatesService.convertToRestResource(pageTemplate));
                    }
                } catch (final ServerException e) {
                    // A failure while reading one template stops the whole call; no partial list
                    // is returned.
                    throw new ServiceException(
                            "pageTemplatesLocal.getPageTemplate exception:" + e.getMessage(), e,
                            2116, this);
                }
            }

        } catch (final ServerException ex) {
            // Only a failure in the link lookup itself reaches this handler, and it gets code
            // 2138.
            throw new ServiceException(COMET_DATA_GET_PUC_PUBLICATIONXPAGETEMPLATE_EXCEPTION
                    + ex.getMessage(), ex,
                    2138, this);
        }

        return result;
    }

    /**
     *
     * sets the pageTemplates for a publication
     *
     * @param publicationId
     *            the id of the publication
     * @param pageTemplates
     *            the PageTemplates to set for the publication
     *
     * @return the list of PageTemplates with a status code (status 200: is
     *         added, status !=200: an error occured)
     * @throws ServiceException
     *             if anything goes wrong, the ServiceException is thrown
     */

    @Override
    public List<PageTemplate> setPageTemplatesForPublication(final String publicationId,
            final List<PageTemplate> pageTemplates) throws ServiceException {

        final CometDataLocal cometData = this.serviceLocator.getCometDataLocal();

        final List<PageTemplate> result = new LinkedList<PageTemplate>();

        try {
            // remove the page templates assigned so far
            cometData.deletePucPublicationxpageTemplate(getSessionId(), "", "", publicationId);

            // The caller's own PageTemplate objects are changed and returned. Each one gets a
            // status code and is added to the result in input order, and only its id is used for
            // the link.
            for (final PageTemplate pt : pageTemplates) {
                final int pageTemplateId = pt.getId();
                // The int id becomes a string by concatenation. For example, 42 becomes "42".
                final PucPublicationxpagetemplate xtemplate = cometData
                        .insertUpdatePucPublicationxpagetemplate(getSessionId(), "" + pageTemplateId,
                                publicationId);

                // A null return from the insert marks that template with 500. The loop still
                // continues, so one failed link does not stop the others.
                if (null != xtemplate) {
                    pt.setStatuscode(200);
                } else {
                    pt.setStatuscode(500);
                }
                result.add(pt);
            }

        } catch (final ServerException ex) {
            // A ServerException during either the delete or an insert ends the call with code
            // 2139. By then the deletion has already been issued, along with any inserts that came
            // before the failure.
            throw new ServiceException(
                    COMET_DATA_INSERT_UPDATE_PUC_PUBLICATIONXPAGETEMPLATE_EXCEPTION
                            + ex.getMessage(), ex,
                    2139, this);
        }

        return result;

    }
}
