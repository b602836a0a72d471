/*
 * Serves as the JAXB root element of the user export, with one typed list for each kind of
 * exported entity, filled from the mixed list built by the exporter. With field access the private
 * list fields themselves are written, each item as an element named after its field, so renaming a
 * field changes the XML. The no-argument constructor leaves every list empty for reading XML back,
 * and the getters and setters hand out and replace the lists directly.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Dataset;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.Userxdataset;
import com.velmedex.server.entities.Userxrole;
import com.velmedex.server.entities.cometStandard.RightPub;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.exception.ServerException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class UserRoot {
	/**
	 * Link rows that tie users to roles, datasets and teams through login, role name, dataset
	 * resource, or team and person id.
	 */
	private List<Serveruser> users = new ArrayList<Serveruser>();
	private List<Userxrole> rolesXUser = new ArrayList<Userxrole>();
	private List<Userxdataset> datasetXUser = new ArrayList<Userxdataset>();
	private List<WfmTeamXPerson> userXTeam = new ArrayList<>();
	
	
	/**
	 * Shared objects, each added once per export through the exporter's seen-key sets; pubRights
	 * instead holds every row returned by the team and person queries.
	 */
	private List<Userrole> allRoles = new ArrayList<Userrole>();
	private List<Rolexaccess> roleRights = new ArrayList<Rolexaccess>();
	private List<Dataset> allDatasets = new ArrayList<Dataset>();
	private List<WfmTeam> allTeams = new ArrayList<WfmTeam>();
	private List<RightPub> pubRights = new ArrayList<RightPub>();
	private List<Accessrights> allAccessRights = new ArrayList<Accessrights>();
	/**
	 * One entry per exported user, possibly with a null body; it has a getter but no setter, which
	 * field access does not need.
	 */
	private List<UserConfig> usersConfigs = new ArrayList<UserConfig>();

	/**
	 * Lets JAXB create an empty instance when reading XML back.
	 */
	public UserRoot() {
		
	}
	/**
	 * Sorts each object into the list for its runtime type, keeping input order within each list.
	 * Any type not listed aborts with an IllegalArgumentException naming the class, so a new
	 * exported type needs a branch here and a field above.
	 */
	public UserRoot(final List<Serializable> exportObjects) throws ServerException {
		for (final Serializable object : exportObjects) {
			if (object instanceof Serveruser) {
				this.users.add((Serveruser) object);
			} else if (object instanceof Userxrole) {
				this.rolesXUser.add((Userxrole) object);
			}else if (object instanceof Userxdataset) {
				this.datasetXUser.add((Userxdataset) object);
			}else if (object instanceof WfmTeamXPerson) {
				this.userXTeam.add((WfmTeamXPerson) object);
			}else if (object instanceof Userrole) {
				this.allRoles.add((Userrole) object);
			}else if (object instanceof Rolexaccess) {
				this.roleRights.add((Rolexaccess) object);
			}else if (object instanceof Dataset) {
				this.allDatasets.add((Dataset) object);
			}else if (object instanceof WfmTeam) {
				this.allTeams.add((WfmTeam) object);
			}else if (object instanceof RightPub) {
				this.pubRights.add((RightPub) object);
			}else if (object instanceof Accessrights) {
				this.allAccessRights.add((Accessrights) object);
			}else if (object instanceof UserConfig) {
				this.usersConfigs.add((UserConfig) object);
			}else {
				throw new IllegalArgumentException("Type " + object.getClass() + " unknown.");
			}
		}
	}
	/**
	 * Returns the live list, so changes made by a caller show up in the marshalled output.
	 */
	public List<Serveruser> getUsers() {
		return users;
	}
	public void setUsers(List<Serveruser> users) {
		this.users = users;
	}
	public List<Userxrole> getRolesXUser() {
		return rolesXUser;
	}
	public void setRolesXUser(List<Userxrole> rolesXUser) {
		this.rolesXUser = rolesXUser;
	}
	public List<Userxdataset> getDatasetXUser() {
		return datasetXUser;
	}
	public void setDatasetXUser(List<Userxdataset> datasetXUser) {
		this.datasetXUser = datasetXUser;
	}
	public List<WfmTeamXPerson> getUserXTeam() {
		return userXTeam;
	}
	public void setUserXTeam(List<WfmTeamXPerson> userXTeam) {
		this.userXTeam = userXTeam;
	}
	public List<Userrole> getAllRoles() {
		return allRoles;
	}
	public void setAllRoles(List<Userrole> allRoles) {
		this.allRoles = allRoles;
	}
	public List<Rolexaccess> getRoleRights() {
		return roleRights;
	}
	public void setRoleRights(List<Rolexaccess> roleRights) {
		this.roleRights = roleRights;
	}
	public List<Dataset> getAllDatasets() {
		return allDatasets;
	}
	public void setAllDatasets(List<Dataset> allDatasets) {
		this.allDatasets = allDatasets;
	}
	public List<WfmTeam> getAllTeams() {
		return allTeams;
	}
	public void setAllTeams(List<WfmTeam> allTeams) {
		this.allTeams = allTeams;
	}
	public List<RightPub> getPubRights() {
		return pubRights;
	}
	public void setPubRights(List<RightPub> pubRights) {
		this.pubRights = pubRights;
	}
	public List<Accessrights> getAllAccessRights() {
		return allAccessRights;
	}
	public void setAllAccessRights(List<Accessrights> allAccessRights) {
		this.allAccessRights = allAccessRights;
	}
	

	public List<UserConfig> getUsersConfigs() {
		return usersConfigs;
	}
	
}
