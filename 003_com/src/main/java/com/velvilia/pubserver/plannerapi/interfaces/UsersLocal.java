/*
 * Local EJB view over users and the data kept per user: roles, sessions, checked-out documents,
 * datasets and access rights. Users are fetched, updated, listed through a UsersFilter, deleted
 * with a boolean result, and added or set in bulk. The per-user reads and writes take the user id
 * as a String first, and all methods fail with ServiceException.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.resource.Dataset;
import com.velvilia.pubserver.plannerapi.resource.Session;
import com.velvilia.pubserver.plannerapi.resource.User;
import com.velvilia.pubserver.plannerapi.resource.UserAccessRight;
import com.velvilia.pubserver.plannerapi.resource.UserRole;
import com.velvilia.pubserver.plannerapi.searchfilter.UsersFilter;

import java.util.List;

import javax.ejb.Local;

@Local
public interface UsersLocal {
    
    public User getUserByID(String id) throws ServiceException;
    
    public User setUser(User user) throws ServiceException;
    
    public List<User> getUsers(UsersFilter filter) throws ServiceException;
    
    /**
     * The boolean return carries the outcome of the delete instead of the removed User.
     */
    public boolean deleteUserByID(String id) throws ServiceException;
    
    public List<User> addUsers(List<User> users) throws ServiceException;
    
    public List<User> setUsers(List<User> users) throws ServiceException;
    
    public List<UserRole> getUserRoles(String userId) throws ServiceException;
    
    public List<UserRole> setUserToRoles(String userId, List<UserRole> userRoles) throws ServiceException;
    
    public List<Session> getUserSessions(String userId) throws ServiceException;
    
    public List<CheckedoutDocument> getUserCheckedoutDocuments(String userId) throws ServiceException;
    
    public List<Dataset> getUserDatasets(String userId) throws ServiceException;
    
    public List<Dataset> setUserDatasets(String userId, List<Dataset> datasets) throws ServiceException;
    
    /**
     * Unlike the other per-user calls it takes two ids, currentUserId ahead of userId.
     */
    public List<UserAccessRight> getUserAccessRights(String currentUserId, String userId) throws ServiceException;
    
}
