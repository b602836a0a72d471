/*
 * Local EJB view over status groups: a listing by name, a single lookup, an update, a delete by
 * string id with a boolean result, and bulk set and add.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.StatusGroup;

import java.util.List;

import javax.ejb.Local;

@Local
public interface StatusGroupsServiceLocal {
    
    public List<StatusGroup> getStatusGroups(String name) throws PubServerException;
    
    /**
     * NumberFormatException, the unchecked exception thrown by Java's number parsing, is declared
     * next to PubServerException.
     */
    public StatusGroup getStatusGroupById(String id) throws PubServerException, NumberFormatException;
    
    public StatusGroup setStatusGroup(StatusGroup statusGroup) throws PubServerException;
    
    public boolean deleteStatusGroup(String id) throws PubServerException;
    
    public List<StatusGroup> setStatusGroups(List<StatusGroup> statusGroups) throws PubServerException;
    
    public List<StatusGroup> addStatusGroups(List<StatusGroup> statusGroups) throws PubServerException;
}
