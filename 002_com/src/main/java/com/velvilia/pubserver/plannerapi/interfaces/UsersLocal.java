package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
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

/**
 * Local EJB view; per-user reads take a user id and declare only ServiceException, so only
 * getUserByID declares ResourceNotFoundException for a missing user.
 */
@Local
public interface UsersLocal {

	User getUserByID(String userId) throws ServiceException, ResourceNotFoundException;

	/**
	 * Parameter accepts an id or a name, unlike getUserByID, which takes only an id.
	 */
	boolean deleteUserByID(String userIdOrName) throws ServiceException;

	User setUser(User userRequestObject) throws ServiceException;


	List<User> getUsers(UsersFilter filters) throws ServiceException;

	List<User> addUsers(List<User> users) throws ServiceException;

	List<User> setUsers(List<User> users) throws ServiceException;


	List<UserRole> getUserRoles(String userId) throws ServiceException;

	/**
	 * set methods pass the whole list for one user and return the list as stored.
	 */
	List<UserRole> setUserToRoles(String userId, List<UserRole> userRoles) throws ServiceException;


	List<Session> getUserSessions(String userId) throws ServiceException;

	List<CheckedoutDocument> getUserCheckedoutDocuments(String userId) throws ServiceException;


	List<Dataset> getUserDatasets(String userId) throws ServiceException;

	List<Dataset> setUserDatasets(String userId, List<Dataset> datasets) throws ServiceException;


	/**
	 * Rights are scoped by user and publication together.
	 */
	List<UserAccessRight> getUserAccessRights(String userId, String publicationId) throws ServiceException;

}
