/*
 * Serializable bean of getters and setters with no rules of its own, so each of its three fields
 * stays null until set; teamId is a string key while personId holds a whole object.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;

import java.io.Serializable;

/**
 * Membership of a person in a team, as written to a user export.
 */
public class WfmTeamXPerson implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String teamId;
	/**
	 * Holds a WfmPerson object, not a string id like teamId.
	 */
	private WfmPerson personId;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public WfmPerson getPersonId() {
		return personId;
	}
	public void setPersonId(WfmPerson personId) {
		this.personId = personId;
	}
}
