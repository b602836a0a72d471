/*
 * Carries one download result between server and client as JAXB-bound fields, read and written by
 * field access under the root <download>. Only createdOn goes through DateISO8601Adapter; the job
 * start and end dates stay plain strings and pass through unparsed. The two raw creation values
 * and the document count are each set on their own, so whoever fills the object must keep them in
 * step.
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
 * A finished download job: its zip file and what its information file tells about the job.
 * createdRaw is the time of the file as yyyyMMddHHmmss, createdRawLong the same in milliseconds.
 */
@XmlRootElement(name = "download")
@XmlAccessorType(XmlAccessType.FIELD)
public class Download extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -4214432264159407811L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "size")
	private String size;

	/**
	 * Written through DateISO8601Adapter as an ISO 8601 date-time in the JVM's default time zone;
	 * a blank or missing element reads back as null.
	 */
	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdOn;

	@XmlElement(name = "createdraw")
	private String createdRaw;

	/**
	 * A primitive, so a missing element leaves 0; it is not computed from createdRaw here, and the
	 * caller sets both.
	 */
	@XmlElement(name = "createdrawlong")
	private long createdRawLong;

	@XmlElement(name = "jobname")
	private String jobName;

	@XmlElement(name = "jobstatus")
	private String jobStatus;

	@XmlElement(name = "joberrordescription")
	private String jobErrorDescription;

	/**
	 * Plain text with no adapter, so whatever format the caller sets is written and read
	 * unchanged.
	 */
	@XmlElement(name = "jobstartdate")
	private String jobStartDate;

	@XmlElement(name = "jobenddate")
	private String jobEndDate;

	/**
	 * Has no initializer, unlike links, so this stays null until it is set or read from XML; check
	 * for null before iterating.
	 */
	@XmlElement(name = "selections")
	private List<String> selections;

	@XmlElement(name = "documents")
	private List<String> documents;

	/**
	 * Not derived from documents; only setDocumentsCount changes it, so it can differ from the
	 * list size.
	 */
	@XmlElement(name = "documentscount")
	private int documentsCount;

	/**
	 * Created empty with no setter, so callers add links to the list getLinks returns.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Download() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getCreatedRaw() {
		return createdRaw;
	}

	public void setCreatedRaw(String createdRaw) {
		this.createdRaw = createdRaw;
	}

	public long getCreatedRawLong() {
		return createdRawLong;
	}

	public void setCreatedRawLong(long createdRawLong) {
		this.createdRawLong = createdRawLong;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getJobErrorDescription() {
		return jobErrorDescription;
	}

	public void setJobErrorDescription(String jobErrorDescription) {
		this.jobErrorDescription = jobErrorDescription;
	}

	public String getJobStartDate() {
		return jobStartDate;
	}

	public void setJobStartDate(String jobStartDate) {
		this.jobStartDate = jobStartDate;
	}

	public String getJobEndDate() {
		return jobEndDate;
	}

	public void setJobEndDate(String jobEndDate) {
		this.jobEndDate = jobEndDate;
	}

	public List<String> getSelections() {
		return selections;
	}

	public void setSelections(List<String> selections) {
		this.selections = selections;
	}

	public List<String> getDocuments() {
		return documents;
	}

	public void setDocuments(List<String> documents) {
		this.documents = documents;
	}

	public int getDocumentsCount() {
		return documentsCount;
	}

	public void setDocumentsCount(int documentsCount) {
		this.documentsCount = documentsCount;
	}

	public List<Link> getLinks() {
		return links;
	}

}
