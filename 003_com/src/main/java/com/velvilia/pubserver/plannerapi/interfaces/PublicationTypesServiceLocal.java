/*
 * Local EJB view over publication types and their links to parameter definitions. Single and
 * filtered lookups return PublicationType objects, update and add return a String, and the delete
 * returns a ServiceResult. Every method declares PubServerException except
 * setPublicationTypesToParameterDef, which declares ServiceException, so a caller catching only
 * one of the two must check which method it calls.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.ParameterDefinition;
import com.velvilia.pubserver.plannerapi.resource.PublicationType;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationTypesFilter;
import com.velvilia.pubserver.webservice.ServiceResult;

import java.util.List;

import javax.ejb.Local;

@Local
public interface PublicationTypesServiceLocal {

    public PublicationType getPublicationType(String typeId) throws PubServerException;

    public List<PublicationType> getPublicationsTypes(PublicationTypesFilter filter) throws PubServerException;

    public String setPublicationType(PublicationType publicationType) throws PubServerException;

    public String addPublicationType(PublicationType publicationType) throws PubServerException;

    public ServiceResult finalDeletePublicationType(String typeId) throws PubServerException;
    
    /**
     * The same PublicationTypesFilter that narrows the plain listing also narrows the types tied
     * to one parameter definition.
     */
    public List<PublicationType> getPublicationTypesForParamDefinition(ParameterDefinition parameterDefinition, PublicationTypesFilter filter) throws PubServerException;

    public List<PublicationType> setPublicationTypesToParameterDef(ParameterDefinition parameterDefinition, List<PublicationType> publicationTypes) throws ServiceException;
}
