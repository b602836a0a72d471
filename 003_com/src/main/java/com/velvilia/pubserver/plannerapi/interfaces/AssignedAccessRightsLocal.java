package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.AssignedAccessRight;
import com.velvilia.pubserver.plannerapi.searchfilter.AssignedAccessRightsFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * A local EJB view, so it can only be called in-process, with arguments passed by reference.
 */
@Local
public interface AssignedAccessRightsLocal
{
	public List<AssignedAccessRight> getAssignedAccessRights(AssignedAccessRightsFilter filter) throws ServiceException;
	
	/**
	 * Takes the user id and right id as well as the right object, so the target is named by the
	 * two ids.
	 */
	public AssignedAccessRight setAssignedAccessRight(String userId, String rightId, AssignedAccessRight assignedAccessRight) throws ServiceException;
}
