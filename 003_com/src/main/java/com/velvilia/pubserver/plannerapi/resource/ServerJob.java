/*
 * Describes a server job as an XML resource bound field by field, with the status code and message
 * inherited from PlannerApiResource. A job has a name, a type, scheduling flags, a worker status,
 * and the database, login, script and documents it works on. Queue extends this class without
 * adding anything, so every field here, and any change to one, also shapes the queue resource. The
 * schedule time passes through DateISO8601Adapter, and the links list starts empty.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A scheduled or cyclic server job.
 */
@XmlRootElement(name = "serverjob")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerJob extends PlannerApiResource implements Serializable {
	/**
	 * Changing this value breaks deserialization of earlier serialized ServerJob objects,
	 * including Queue objects, whose serialized form also records this class.
	 */
	private static final long serialVersionUID = 4115450518518327924L;

	@XmlElement(name = "name")
	private String name;

	/**
	 * The Java field uID has the getter getUID and setter setUID, while the XML element is uid.
	 */
	@XmlElement(name = "uid")
	private String uID;

	/**
	 * The lower-case q in getqName and setqName follows the field name; JAXB binds the field
	 * itself, not these methods.
	 */
	@XmlElement(name = "qname")
	private String qName;

	@XmlElement(name = "type")
	private String type;

	/**
	 * cycle, parallel and stoped are Boolean objects, so each stays null until set and a null
	 * value is left out of the XML. The primitive priority, by contrast, starts at 0 and is always
	 * written.
	 */
	@XmlElement(name = "cycle")
	private Boolean cycle;

	@XmlElement(name = "priority")
	private int priority;

	@XmlElement(name = "parallel")
	private Boolean parallel;

	/**
	 * The element name stoped is part of the XML that clients read and send, so changing it in the
	 * annotation changes that format.
	 */
	@XmlElement(name = "stoped")
	private Boolean stoped;

	@XmlElement(name = "workerstatus")
	private String workerStatus;

	/**
	 * The only Date of the job, converted to and from text by DateISO8601Adapter; a null value
	 * leaves the element out.
	 */
	@XmlElement(name = "datetimeshedule")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date datetimeShedule;

	@XmlElement(name = "databasename")
	private String dataBaseName;

	@XmlElement(name = "loginname")
	private String loginName;

	@XmlElement(name = "currentwokerjobloginname")
	private String currentWokerJobLoginName;

	@XmlElement(name = "jndiname")
	private String jndiName;

	@XmlElement(name = "scriptid")
	private String scriptID;

	@XmlElement(name = "scriptname")
	private String scriptName;

	@XmlElement(name = "documentid")
	private String documentID;

	@XmlElement(name = "documentlabel")
	private String documentLabel;

	@XmlElement(name = "documentname")
	private String documentName;

	@XmlElement(name = "documentpath")
	private String documentPath;

	/**
	 * documentsList and selectionList are plain strings, so this class does not parse any list
	 * structure inside them.
	 */
	@XmlElement(name = "documentslist")
	private String documentsList;

	@XmlElement(name = "selectionlist")
	private String selectionList;

	/**
	 * Empty at construction with no setter; callers add links to the list that getLinks returns.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public ServerJob() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUID() {
		return uID;
	}

	public void setUID(String uID) {
		this.uID = uID;
	}

	public String getqName() {
		return qName;
	}

	public void setqName(String qName) {
		this.qName = qName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getCycle() {
		return cycle;
	}

	public void setCycle(Boolean cycle) {
		this.cycle = cycle;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public Boolean getParallel() {
		return parallel;
	}

	public void setParallel(Boolean parallel) {
		this.parallel = parallel;
	}

	public Boolean getStoped() {
		return stoped;
	}

	public void setStoped(Boolean stoped) {
		this.stoped = stoped;
	}

	public String getWorkerStatus() {
		return workerStatus;
	}

	public void setWorkerStatus(String workerStatus) {
		this.workerStatus = workerStatus;
	}

	public Date getDatetimeShedule() {
		return datetimeShedule;
	}

	public void setDatetimeShedule(Date datetimeShedule) {
		this.datetimeShedule = datetimeShedule;
	}

	public String getDataBaseName() {
		return dataBaseName;
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getCurrentWokerJobLoginName() {
		return currentWokerJobLoginName;
	}

	public void setCurrentWokerJobLoginName(String currentWokerJobLoginName) {
		this.currentWokerJobLoginName = currentWokerJobLoginName;
	}

	public String getJndiName() {
		return jndiName;
	}

	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}

	public String getScriptID() {
		return scriptID;
	}

	public void setScriptID(String scriptID) {
		this.scriptID = scriptID;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public String getDocumentLabel() {
		return documentLabel;
	}

	public void setDocumentLabel(String documentLabel) {
		this.documentLabel = documentLabel;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getDocumentsList() {
		return documentsList;
	}

	public void setDocumentsList(String documentsList) {
		this.documentsList = documentsList;
	}

	public String getSelectionList() {
		return selectionList;
	}

	public void setSelectionList(String selectionList) {
		this.selectionList = selectionList;
	}

	public List<Link> getLinks() {
		return links;
	}

}
