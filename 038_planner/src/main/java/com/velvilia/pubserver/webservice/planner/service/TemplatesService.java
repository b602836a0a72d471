/*
 * Exposes page items as planner Template resources through a stateless EJB: it looks one up by
 * numeric id, lists them filtered by publication and domain, and replaces the set of templates
 * linked to a publication. Each operation gets its backend beans from the shared service locator
 * and passes the caller's session id from getSessionId(). A missing bean or a backend
 * ServerException becomes a ServiceException with a numeric code, and absent data becomes a
 * ResourceNotFoundException. convertToTemplate maps each page item into the resource shape, and
 * setTemplatesXPublication reuses getTemplate to check ids before it deletes and reinserts a
 * publication's links.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.TemplatesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Data;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Domain;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Placeholder;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Preview;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Record;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Spread;
import com.velvilia.pubserver.plannerapi.resource.pageitem.State;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Template;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Type;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.pageitems.PageItemsLocal;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@LocalBean
@Stateless(mappedName = TemplatesService.MAPPED_NAME)
@PubServerPlugin
public class TemplatesService extends PluginControlDefault implements TemplatesServiceLocal {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.TemplatesService";
    /**
     * Enum singleton locator; every method fetches its beans from it on each call and keeps none
     * of them.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Copies scalar fields directly and wraps each nested part (data, domain, placeholder,
     * preview, record, spread, state, type) in a new resource object; it reads every nested part
     * without a null check, so it expects all of them to be present.
     */
    private Template convertToTemplate(PageItem in) {
        Template template = new Template();
        template.setActive(in.getActive());
        template.setBottompos(in.getBottompos());
        template.setBuildSupportScript(in.getBuildSupportScript());
        template.setColor(in.getColor());
        template.setData(new Data(in.getData().getSrc()));
        template.setDescription(in.getDescription());
        template.setDomain(new Domain(in.getDomain().getId(), in.getDomain().getName()));
        template.setFormat(in.getFormat());
        template.setHasShapes(in.getHasShapes());
        template.setId(in.getId());
        template.setKind(in.getKind());
        template.setLeftpos(in.getLeftpos());
        template.setMagnets(in.getMagnets());
        template.setMemberships(in.getMemberships());
        template.setMirrored(in.getMirrored());
        template.setName(in.getName());
        template.setPlaceholder(new Placeholder(in.getPlaceholder().getId(), in.getPlaceholder().getName()));
        template.setPreview(new Preview(in.getPreview().getSrc()));
        template.setRecord(new Record(in.getRecord().getId(), in.getRecord().getId2(), in.getRecord().getId3(), in.getRecord().getStringId()));
        template.setRightpos(in.getRightpos());
        template.setSpread(new Spread(in.getSpread().getId(), in.getSpread().getPosition(), in.getSpread().getLeftitem(), in.getSpread().getMiddleitem(), in.getSpread().getRightitem()));
        template.setState(new State(in.getState().getId(), in.getState().getValue()));
        template.setTextflowPrefix1(in.getTextflowPrefix1());
        template.setTextflowPrefix1Action(in.getTextflowPrefix1Action());
        template.setTextflowPrefixN(in.getTextflowPrefixN());
        template.setTextflowPrefixNAction(in.getTextflowPrefixNAction());
        template.setToppos(in.getToppos());
        template.setType(new Type(in.getType().getId(), in.getType().getName()));

        return template;
    }

    @Override
    public Template getTemplate(String id) throws PubServerException, NumberFormatException {
        Template template = null;

        PageItemsLocal templatesLocal = serviceLocator.getPageItemsLocal();
        if (null != templatesLocal) {
            try {
                PageItem pageItem = templatesLocal.getPageItem(getSessionId(), Integer.parseInt(id));
                if (pageItem == null) {
                    throw new ResourceNotFoundException("Cannot find template [id=" + id + "]", null, 2002, this);
                }
                template = convertToTemplate(pageItem);
                return template;
            } catch (ServerException ex) {
                throw new ServiceException("PageItemsLocal.getPageItem exception:" + ex.getMessage(), ex, 2168, this);
            }
        } else {
            throw new ServiceException("PageItemsLocal is NULL", null, 2000, this);
        }
    }

    @Override
    public List<Template> getTemplates(String publicationID, String domainid) throws PubServerException {
        List<Template> templates = new ArrayList<>();
        Set<String> publicationSet = new HashSet<>();
        // A domainID of 0 means no domain filter; a null or empty domainid, or an explicit "0",
        // leaves it at 0.
        int domainID = 0;
        if(null != domainid && !"".equals(domainid)){
            domainID = Integer.parseInt(domainid);
        }
        // Only an empty publicationID skips the link lookup and the publication filter; a null one
        // is not equal to "" and goes on to the lookup.
        if (!"".equals(publicationID)) {
            CometDataLocal cometData = serviceLocator.getCometDataLocal();
            if (null != cometData) {
                try {
                    // Link rows for the publication; their template ids go into a set as strings,
                    // so duplicate rows collapse and null rows are skipped.
                    PucPublicationxtemplate[] crossTab = cometData.getPucPublicationxtemplate(getSessionId(), "", "", publicationID);
                    if (crossTab != null && crossTab.length > 0) {
                        for (int index = 0; index < crossTab.length; index++) {
                            PucPublicationxtemplate cross = crossTab[index];
                            if(cross != null){
                            publicationSet.add(cross.getTemplateID());
                            }
                        }
                    }
                } catch (ServerException ex) {
                    throw new ServiceException("cometData.getPucPublicationxtemplate exception:" + ex.getMessage(), ex, 2135, this);
                }
            } else {
                throw new ServiceException("CometData is NULL", null, 2000, this);
            }
        }

        PageItemsLocal templatesLocal = serviceLocator.getPageItemsLocal();
        if (null != templatesLocal) {
            try {
                // Loads all page items and does the domain and publication filtering in memory
                // below.
                List<PageItem> templateList = templatesLocal.getPageItems(getSessionId(), false, "", "", PageItem.class);
                if (null != templateList && !templateList.isEmpty()) {
                    for (PageItem template : templateList) {
                        // Example: domainid "3" and publicationID "7" linked to "10" and "11";
                        // item 10 in domain 3 is kept, item 11 in domain 4 is dropped, item 12 is
                        // dropped as unlinked. Ids are compared as Integer.toString output, so a
                        // link stored as "010" would not match.
                        if(null != template && (template.getDomain().getId() == domainID || domainID == 0) && ("".equals(publicationID) || publicationSet.contains(Integer.toString(template.getId())))){
                            templates.add(convertToTemplate(template));
                        }
                    }
                }
                // An empty result is reported as ResourceNotFoundException (2002) rather than as
                // an empty list; the list itself is never null here.
                if (templates == null || templates.isEmpty()) {
                    throw new ResourceNotFoundException("Cannot find templates [publicationID=" + publicationID + ", domainID="+domainID+" ]", null, 2002, this);
                }
                return templates;
            } catch (ServerException ex) {
                throw new ServiceException("PageItemsLocal.getPageItems exception:" + ex.getMessage(), ex, 2168, this);
            }
        } else {
            throw new ServiceException("PageItemsLocal is NULL", null, 2000, this);
        }
    }

    /**
     * Replaces all template links of a publication. It confirms the publication exists, checks
     * every submitted id, deletes the existing links, then inserts one link per non-null entry.
     * The result holds one Template per submitted entry, in the same order. A null or empty list
     * clears all links and returns an empty list.
     */
    public List<Template> setTemplatesXPublication(String publicationID, List<Template> templates) throws PubServerException {
    //check if publication exists
        List<Template> result = new ArrayList<>();
        Template t;
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                PucPublication[] pucPubs = cometData.getPucPublications(getSessionId(), publicationID, "", "", "", "");
                // Serves only as an existence check; any result whose first entry is non-null
                // passes, and nothing from it is used.
                if (null != pucPubs && pucPubs.length != 0 && null != pucPubs[0]) {
                    
                } else {
                    throw new ServiceException("Publication [id = '" + publicationID + "'] not found", null, 2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException("cometData.getPucPublications exception:" + ex.getMessage(), ex, 2131, this);
            }
            // Every submitted template id is resolved before any link is deleted.
            if (null != templates) {
                for (Template template : templates) {
                    if (null != template) {
                        // Result is discarded; the call exists so that an unknown id throws here,
                        // while the publication's old links are still in place.
                        getTemplate(Integer.toString(template.getId()));
                    }
                }
            }
            try {
                // Removes every existing link of this publication, so the loop below rebuilds the
                // full set from the submitted list alone.
                cometData.deletePucPublicationxTemplate(getSessionId(), "", "", publicationID);
            }
            catch (ServerException e) {
                throw new ServiceException("cometData.deletePucPublicationxTemplate exception:" + e.getMessage(), e, 2136, this);
            }

            if (null != templates && !templates.isEmpty()) {
                for (Template template : templates) {
                    if (null != template) {
                        // Each template is reloaded by id; unknown ids were already rejected
                        // with ResourceNotFoundException before the delete ran.
                        t = getTemplate(Integer.toString(template.getId()));
                        try {
                    // Links the reloaded template's id rather than the submitted object's, though
                    // both come from the same id.
                    cometData.insertUpdatePucPublicationxtemplate(getSessionId(), Integer.toString(t.getId()), publicationID);                            
            }
            catch (ServerException e) {
                throw new ServiceException("cometData.insertUpdatePucPublicationxtemplate exception:" + e.getMessage(), e, 2137, this);
                        }

                        // The returned entry is the reloaded template from the backend, so any
                        // field of the submitted template other than its id has no effect.
                        t.setStatuscode(200);
                        t.setStatusmessage("");
                    } else {
                        // A null entry still yields a result element with status 406, so result
                        // positions keep matching the input positions.
                        t = new Template();
                        t.setStatuscode(406);
                        t.setStatusmessage("Template is not acceptable because it has value NULL");
                    }
                    result.add(t);
                }
            }
            // Same size and order as the non-empty input list; a null or empty input gives an
            // empty list.
            return result;
        } else {
            // Code 2000 marks a missing backend bean, matching the other methods.
            throw new ServiceException("CometData is NULL", null, 2000, this);
        }
    }

}
