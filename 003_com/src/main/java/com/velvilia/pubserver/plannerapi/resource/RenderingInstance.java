/*
 * Holds one instance of a rendering server, with its ids, name, endpoint, login data, type and
 * active flag, as an XML resource. JAXB binds it field by field, and it inherits the status code
 * and message from PlannerApiResource. Unlike RenderingServer, it has no links list.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An instance of a rendering server.
 */
@XmlRootElement(name = "renderinginstance")
@XmlAccessorType(XmlAccessType.FIELD)
public class RenderingInstance extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 488732794511565893L;

	@XmlElement(name = "instanceid")
	private String instanceID;

	/**
	 * Uses the element name serverid, the same one RenderingServer uses for its serverId field.
	 */
	@XmlElement(name = "serverid")
	private String serverID;

	@XmlElement(name = "instancename")
	private String instanceName;

	@XmlElement(name = "endpoint")
	private String endpoint;

	@XmlElement(name = "login")
	private String login;

	/**
	 * This field is bound like every other, so the password is written into the XML whenever this
	 * resource is marshalled.
	 */
	@XmlElement(name = "password")
	private String password;

	/**
	 * typeID and active are ints, both 0 until set; active is a number here, not a boolean as in
	 * Publication.
	 */
	@XmlElement(name = "typeid")
	private int typeID;

	@XmlElement(name = "active")
	private int active;

	public RenderingInstance() {
	}

	public String getInstanceID() {
		return instanceID;
	}

	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

}
