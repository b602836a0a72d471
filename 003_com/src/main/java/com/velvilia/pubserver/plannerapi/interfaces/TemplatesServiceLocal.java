/*
 * Local EJB view over page-item Template resources: a lookup by template id, a listing, and a
 * setter that takes a publication id and a template list and returns a list.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Template;

import java.util.List;

import javax.ejb.Local;

@Local
public interface TemplatesServiceLocal {

    public Template getTemplate(String templateId) throws PubServerException;

    /**
     * Lists templates by publication id and domain id together.
     */
    public List<Template> getTemplates(String publicationID, String domainid) throws PubServerException;

    public List<Template> setTemplatesXPublication(String publicationId, List<Template> templates) throws PubServerException;
}
