package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter;

import java.util.List;

import javax.ejb.Local;

@Local
public interface PublicationsServiceLocal {

    /**
     * Besides ServiceException this lookup declares ResourceNotFoundException, as do
     * setPublication and setPublications; every other method declares only ServiceException.
     */
    public Publication getPublication(String publicationId) throws ServiceException, ResourceNotFoundException;

    public List<Publication> getPublications(PublicationsFilter searchParameters) throws ServiceException;

    /**
     * Returns a String rather than the updated Publication, and deletePublication likewise returns
     * a String.
     */
    public String setPublication(Publication publication) throws ServiceException, ResourceNotFoundException;

    public String deletePublication(String id) throws ServiceException;

    public List<Publication> getPublicationsByMasterDocument(String masterdocumentId, PublicationsFilter filter) throws ServiceException;

    public List<Publication> getPublicationsByTemplate(String templateId, PublicationsFilter filter) throws ServiceException;

    /**
     * The bulk set returns a list and can fail with ResourceNotFoundException, whereas the bulk
     * add and the template and page-template setters declare only ServiceException.
     */
    public List<Publication> setPublications(List<Publication> publications) throws ServiceException, ResourceNotFoundException;

    public List<Publication> setPublicationsXTemplate(String templateId, List<Publication> publications) throws ServiceException;

    public List<Publication> addPublications(List<Publication> listPublications) throws ServiceException;

    public List<Publication> getPublicationsByTodoID(String todoID, PublicationsFilter searchParameters) throws ServiceException;

    public List<Publication> getPublicationsByWorkflowID(String workflowID, PublicationsFilter searchParameters) throws ServiceException;

    public List<Publication> getPublicationsByStausID(String statusID, PublicationsFilter searchParameters) throws ServiceException;

    public List<Publication> getPublicationsForPublication(String publicationIDPath, PublicationsFilter searchParameters) throws ServiceException;

    public List<Publication> getPublicationsByPageTemplate(String pageTemplateID, PublicationsFilter searchParameters) throws ServiceException;

    public List<Publication> setPublicationsXPageTemplate(String pageTemplateID, List<Publication> publicationsList) throws ServiceException;
}
