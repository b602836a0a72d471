/*
 * Reads and writes the link between roles and access rights through the admin EJB, which it gets
 * from the shared service locator, using the session id inherited from the plugin base class. The
 * read path asks for all role-to-right rows that match the filter's right and role. For each row
 * it builds an AssignedAccessRight holding the key, the five permission flags, and the label,
 * description and ranges of the first matching access-right record. The write path puts the flags
 * that are set into a name-keyed map and passes it to one insert-or-update call, then marks the
 * passed object with status 200. Server errors are wrapped in ServiceException.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.AssignedAccessRightsLocal;
import com.velvilia.pubserver.plannerapi.resource.AccessRight;
import com.velvilia.pubserver.plannerapi.resource.AssignedAccessRight;
import com.velvilia.pubserver.plannerapi.resource.AssignedAccessRightPK;
import com.velvilia.pubserver.plannerapi.searchfilter.AssignedAccessRightsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.RolexaccessPK;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ws.rs.core.Response;

/**
 * Stateless session bean published under MAPPED_NAME; apart from the locator it keeps no state
 * between calls.
 */
@LocalBean
@Stateless(mappedName = AssignedAccessRightsService.MAPPED_NAME)
@PubServerPlugin
public class AssignedAccessRightsService extends PluginControlDefault implements AssignedAccessRightsLocal {
	public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.AssignedAccessRightsService";
	/**
	 * Enum singleton, so every bean instance shares the same locator.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	@Override
	public List<AssignedAccessRight> getAssignedAccessRights(AssignedAccessRightsFilter filter) throws ServiceException {

		AdminLocal adminLocal = this.serviceLocator.getAdminLocal();
		String rightId = filter.getRightId();
		// The filter's role id is passed on as the role name of the admin call.
		String roleName = filter.getRoleId();

		try {
			List<AssignedAccessRight> result = new ArrayList<AssignedAccessRight>();
			List<Rolexaccess> rolexAccessRight = adminLocal.getRolexAccessRights(getSessionId(), rightId, roleName);
			// A null or empty backend result gives an empty list, never null.
			if (rolexAccessRight == null || rolexAccessRight.isEmpty()) {
				return result;
			}
			for (Rolexaccess accessRight : rolexAccessRight) {
				RolexaccessPK accessRightPK = accessRight.getRolexaccessPK();
				// Rows without a primary key are skipped and add nothing to the result.
				if (accessRightPK == null) {
					continue;
				}
				// The filter values are replaced here by each row's own key, which the following
				// access-right lookup then uses.
				rightId = accessRightPK.getKeyname();
				roleName = accessRightPK.getRoleName();
				AssignedAccessRight assignedRight = new AssignedAccessRight();
				AssignedAccessRightPK assignedRightPK = new AssignedAccessRightPK();
				assignedRightPK.setKeyname(rightId);
				assignedRightPK.setRoleName(roleName);
				assignedRight.setId(assignedRightPK);
				AccessRight right = new AccessRight();
				right.setKeyname(rightId);
				// One extra admin call per row; only the first record returned is used, and if
				// none comes back the label, description and ranges stay unset.
				List<Accessrights> accessRights = adminLocal.getAccesRights(getSessionId(), rightId, "");
				if (accessRights != null && !accessRights.isEmpty()) {
					Accessrights rights = accessRights.get(0);
					right.setLabel(rights.getLabel());
					right.setDescription(rights.getDescription());
					right.setRanges(rights.getRanges());
				}
				assignedRight.setAccessRight(right);
				assignedRight.setReadRight(accessRight.getReadRight());
				assignedRight.setUpdateRight(accessRight.getUpdateRight());
				assignedRight.setDeleteRight(accessRight.getDeleteRight());
				assignedRight.setCreateRight(accessRight.getCreateRight());
				assignedRight.setExecRight(accessRight.getExecRight());
				result.add(assignedRight);
			}
			return result;
		} catch (ServerException e) {
			throw new ServiceException("Exception during REST planner call: " + e.getFormattedMessage(), e);
		}
	}

	@Override
	public AssignedAccessRight setAssignedAccessRight(String rightId, String roleName,
			AssignedAccessRight rightToUpdate) throws ServiceException {
		// A missing argument gives null instead of an exception, and nothing is sent to the
		// backend.
		if (rightToUpdate == null || rightId == null || roleName == null) {
			return null;
		}
		AdminLocal adminLocal = this.serviceLocator.getAdminLocal();
		AssignedAccessRightPK assignedRightPK = new AssignedAccessRightPK();
		assignedRightPK.setKeyname(rightId);
		assignedRightPK.setRoleName(roleName);
		Map<String, Integer> rights = new HashMap<String, Integer>();
		// Only flags that are not null go into the map, so a flag left null is not sent at all;
		// the map keys are the fixed flag names.
		if (rightToUpdate.getReadRight() != null) {
			rights.put("readRight", rightToUpdate.getReadRight());
		}
		if (rightToUpdate.getUpdateRight() != null) {
			rights.put("updateRight", rightToUpdate.getUpdateRight());
		}
		if (rightToUpdate.getCreateRight() != null) {
			rights.put("createRight", rightToUpdate.getCreateRight());
		}
		if (rightToUpdate.getDeleteRight() != null) {
			rights.put("deleteRight", rightToUpdate.getDeleteRight());
		}
		if (rightToUpdate.getExecRight() != null) {
			rights.put("execRight", rightToUpdate.getExecRight());
		}
		try {
			// The right and role come from the method arguments, not from the object's own id; a
			// false result makes the method return null.
			boolean result = adminLocal.insertUpdateRolexAccessRight(getSessionId(), rightId, roleName, rights);
			if (!result) {
				return null;
			}
			// The caller's own object is changed and returned with status 200.
			rightToUpdate.setStatuscode(Response.Status.OK.getStatusCode());
		} catch (ServerException e) {
			throw new ServiceException("Exception during REST planner call: " + e.getFormattedMessage(), e);
		}

		return rightToUpdate;
	}

}
