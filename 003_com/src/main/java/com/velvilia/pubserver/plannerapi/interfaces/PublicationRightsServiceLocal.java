/*
 * Local EJB view over publication rights, which declares ServiceException from the plannerapi
 * exceptions package instead of PubServerException.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.PublicationRight;

import java.util.List;

import javax.ejb.Local;

@Local
public interface PublicationRightsServiceLocal {

    /**
     * All three narrowing values are plain strings passed in this order: user id, publication id,
     * group id.
     */
    public List<PublicationRight> getPublicationRights(
            String userid,
            String publicationId,
            String groupId)
            throws ServiceException;

    public List<PublicationRight> setPublicationRights(List<PublicationRight> publicationRights) throws ServiceException;

    /**
     * A single right is addressed by its own id together with a publication id, and delete reports
     * its outcome as a boolean.
     */
    public PublicationRight getPublicationRight(String id, String publicationId) throws ServiceException;

    public boolean deletePublicationRight(String id, String publicationId) throws ServiceException;
}
