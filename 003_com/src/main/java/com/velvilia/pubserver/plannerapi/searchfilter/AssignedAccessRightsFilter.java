/*
 * Collects search criteria for assigned access rights as two string entries, a role and a right,
 * stored under fixed keys in the key-value store inherited from SearchFilter. Each setter returns
 * the filter itself, so calls can be chained. The constructor seeds both keys with empty strings,
 * so each one holds a value from construction on.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class AssignedAccessRightsFilter extends SearchFilter {

	private static final long serialVersionUID = -1804518852480970141L;

	private static final String ROLE_ID = "roleId";
	private static final String RIGHT_ID = "rightId";
	
	public String getRoleId() {
		return (String) get(AssignedAccessRightsFilter.ROLE_ID);
	}
	
	public AssignedAccessRightsFilter setRoleId(String roleId) {
		this.put(AssignedAccessRightsFilter.ROLE_ID, roleId);
		return this;
	}
	
	public String getRightId() {
		return (String) get(AssignedAccessRightsFilter.RIGHT_ID);
	}
	
	public AssignedAccessRightsFilter setRightId(String rightId) {
		this.put(AssignedAccessRightsFilter.RIGHT_ID, rightId);
		return this;
	}

	public AssignedAccessRightsFilter() {
		this.setRoleId("");
		this.setRightId("");
	}
}
