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
 * Local EJB view; per-user reads take the user's login and declare only ServiceException, so only
 * getUserByID declares ResourceNotFoundException for a missing user.
 */
@Local
public interface UsersLocal {

	User getUserByID(String login) throws ServiceException, ResourceNotFoundException;

	/**
	 * Takes the user's login, the same key getUserByID looks the user up by.
	 */
	boolean deleteUserByID(String login) throws ServiceException;

	User setUser(User userRequestObject) throws ServiceException;


	List<User> getUsers(UsersFilter filters) throws ServiceException;

	List<User> addUsers(List<User> users) throws ServiceException;

	List<User> setUsers(List<User> users) throws ServiceException;


	List<UserRole> getUserRoles(String login) throws ServiceException;

	/**
	 * set methods pass the whole list for one user and return the list as stored.
	 */
	List<UserRole> setUserToRoles(String login, List<UserRole> userRoles) throws ServiceException;


	List<Session> getUserSessions(String login) throws ServiceException;

	List<CheckedoutDocument> getUserCheckedoutDocuments(String login) throws ServiceException;


	List<Dataset> getUserDatasets(String login) throws ServiceException;

	List<Dataset> setUserDatasets(String login, List<Dataset> datasets) throws ServiceException;


	/**
	 * Rights come from the user's active roles, narrowed to the access right rightId (a keyname),
	 * and are merged into one entry per keyname.
	 */
	List<UserAccessRight> getUserAccessRights(String login, String rightId) throws ServiceException;

}
