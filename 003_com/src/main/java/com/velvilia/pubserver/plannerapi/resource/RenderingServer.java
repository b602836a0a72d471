/*
 * Describes one rendering server by id, name and protocol as an XML resource bound field by field.
 * It carries the status code and message inherited from PlannerApiResource and a list of links.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A rendering server.
 */
@XmlRootElement(name = "renderingserver")
@XmlAccessorType(XmlAccessType.FIELD)
public class RenderingServer extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 4130310653584610749L;

	/**
	 * Its element name serverid is the same one RenderingInstance uses for its serverID field.
	 */
	@XmlElement(name = "serverid")
	private String serverId;

	@XmlElement(name = "servername")
	private String serverName;

	@XmlElement(name = "serverprotocol")
	private String serverProtocol;

	/**
	 * Empty at construction and without a setter; links are added through the list that getLinks
	 * returns.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public RenderingServer() {
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerProtocol() {
		return serverProtocol;
	}

	public void setServerProtocol(String serverProtocol) {
		this.serverProtocol = serverProtocol;
	}

	public List<Link> getLinks() {
		return links;
	}

}
