/*
 * Carries the state of one API session as a flat set of mostly string fields. JAXB writes these
 * fields to, and reads them from, a session XML element directly, so the accessors serve only Java
 * callers. Nothing is validated or derived: every setter stores its argument as given. Only four
 * instance fields start with a value other than null (superuser, clientIP, browserID and context).
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

/**
 * Session described in the REST API.
 */
@javax.xml.bind.annotation.XmlRootElement(name = "session")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class Session extends PlannerApiResource implements Serializable {

	/**
	 * Part of the serialized form: changing it makes previously serialized Session objects fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -8113300763153661997L;

	/**
	 * Elements without an explicit name take the Java field name, so login, sessionid,
	 * soapsessionid, loggedon, role, identifier and language appear in XML under exactly those
	 * names; renaming any of these fields changes the wire format.
	 */
	@javax.xml.bind.annotation.XmlElement
	private String login;

	@javax.xml.bind.annotation.XmlElement
	private String sessionid;

	@javax.xml.bind.annotation.XmlElement
	private String soapsessionid;

	@javax.xml.bind.annotation.XmlElement
	private String loggedon;

	/**
	 * An explicit lowercase element name lets the camel-case field be renamed in Java without
	 * altering the XML element.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "clientname")
	private String clientName;

	@javax.xml.bind.annotation.XmlElement(name = "lastuse")
	private String lastUse;

	@javax.xml.bind.annotation.XmlElement(name = "customerid")
	private String customerID;

	@javax.xml.bind.annotation.XmlElement
	private String role;

	@javax.xml.bind.annotation.XmlElement(name = "datasetname")
	private String dataSetName;

	@javax.xml.bind.annotation.XmlElement(name = "workspacename")
	private String workspaceName;

	@javax.xml.bind.annotation.XmlElement(name = "tmppath")
	private String tmpPath;

	@javax.xml.bind.annotation.XmlElement(name = "taskname")
	private String taskName;

	/**
	 * Boxed with a default of 0, so a document read without issuperuser leaves 0, while
	 * setSuperuser(null) makes JAXB leave the element out when writing.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "issuperuser")
	private Integer superuser = 0;

	@javax.xml.bind.annotation.XmlElement
	private String identifier;

	@javax.xml.bind.annotation.XmlElement
	private String language;

	/**
	 * Both client fields start as "unknown" rather than null, so a session built without them, or
	 * read from XML that lacks them, still emits clientip and browserid elements.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "clientip")
	private String clientIP = "unknown";

	@javax.xml.bind.annotation.XmlElement(name = "browserid")
	private String browserID = "unknown";

	/**
	 * Context describes the source or calling situation of the process.
	 */
	@javax.xml.bind.annotation.XmlElement
	private String context = "";

	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public String getSoapsessionid() {
		return soapsessionid;
	}
	public void setSoapsessionid(String soapsessionid) {
		this.soapsessionid = soapsessionid;
	}
	public String getLoggedon() {
		return loggedon;
	}
	public void setLoggedon(String loggedon) {
		this.loggedon = loggedon;
	}
	public String getLastUse() {
		return lastUse;
	}
	public void setLastUse(String lastUse) {
		this.lastUse = lastUse;
	}
	public String getCustomerID() {
		return customerID;
	}
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getDataSetName() {
		return dataSetName;
	}
	public void setDataSetName(String dataSetName) {
		this.dataSetName = dataSetName;
	}
	public String getWorkspaceName() {
		return workspaceName;
	}
	public void setWorkspaceName(String workspaceName) {
		this.workspaceName = workspaceName;
	}
	public String getTmpPath() {
		return tmpPath;
	}
	public void setTmpPath(String tmpPath) {
		this.tmpPath = tmpPath;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public Integer getSuperuser() {
		return superuser;
	}
	/**
	 * Accepts any Integer, including null or values other than 0 and 1; no range is enforced here.
	 */
	public void setSuperuser(Integer superuser) {
		this.superuser = superuser;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getClientIP() {
		return clientIP;
	}
	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}
	public String getBrowserID() {
		return browserID;
	}
	public void setBrowserID(String browserID) {
		this.browserID = browserID;
	}
	/**
	 * Returns the empty string, not null, until a context is set or read.
	 */
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
}
