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
	 * Takes the right id and role name as well as the right object, so the target is named by the
	 * right id and the role name.
	 */
	public AssignedAccessRight setAssignedAccessRight(String rightId, String roleName, AssignedAccessRight assignedAccessRight) throws ServiceException;
}
