package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.PageTemplate;

import java.util.List;

import javax.ejb.Local;

/**
 * Page templates are looked up by an int id, but publications by a String id. Every method
 * declares ServiceException.
 */
@Local
public interface PageTemplatesServiceLocal 
{
	/**
	 * Gets the page template with the specified id.
	 * @param pageTemplatesId
	 * @return the page template
	 * @throws ServiceException
	 */
	public abstract PageTemplate getPageTemplatesById (int pageTemplatesId) throws ServiceException;
	
	/**
	 * Gets a list of page templates.
	 * @return list of page templates
	 * @throws ServiceException
	 */
	public abstract List<PageTemplate> getPageTemplates () throws ServiceException;

	/**
	 * Gets a lists of page templates for the proposed publication.
	 * @param publicationId the proposed publication
	 * @return a list of page templates
	 * @throws ServiceException
	 */
	public abstract List<PageTemplate> getPageTemplatesForPublication (String publicationId) throws ServiceException;
	
	/**
	 * Sets the lists of page template for the proposed publication.
	 * 
	 * @param publicationId the proposed publication
	 * @param pageTemplates the page templates
	 * @return a list of page templates for the given proposed publication
	 * @throws ServiceException
	 */
	public abstract List<PageTemplate> setPageTemplatesForPublication (String publicationId, List<PageTemplate> pageTemplates) throws ServiceException;
	
}
