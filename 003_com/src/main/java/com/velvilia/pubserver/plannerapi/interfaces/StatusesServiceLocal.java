/*
 * Local EJB view over statuses, listed by type or through a status group. It offers single and
 * bulk update, bulk add, a delete by string id that reports a boolean, and per-group set and add
 * calls keyed by the group id.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Status;

import java.util.List;

import javax.ejb.Local;

@Local
public interface StatusesServiceLocal {
    
    public List<Status> getStatuses(String type) throws PubServerException;

    /**
     * NumberFormatException, the unchecked exception that Java's number parsing throws, is
     * declared alongside PubServerException for this string id.
     */
    public Status getStatus(String statusId)  throws PubServerException, NumberFormatException;

    public Status setStatus(Status status)  throws PubServerException;

    public List<Status> setStatuses(List<Status> statuses) throws PubServerException;

    public List<Status> addStatuses(List<Status> statuses) throws PubServerException;

    public boolean deleteStatus(String statusId)  throws PubServerException;

    /**
     * Needs a status group id; a non-empty status type string must also match the group's status
     * type.
     */
    public List<Status> getStatusesByStatusGroupID(String statusGroupID, String statusTypeStr) throws PubServerException;
    
    public List<Status> setStatusesForStatusGroup(String statusGroupID, List<Status> statuses) throws PubServerException;

    public List<Status> addStatusesToStatusGroup(String statusGroupID, List<Status> statuses) throws PubServerException;
}
