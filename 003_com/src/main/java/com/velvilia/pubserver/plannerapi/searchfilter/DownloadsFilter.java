/*
 * Collects search criteria for download jobs as eight string entries in the inherited SearchFilter
 * key-value store. The entries are a job name, a job status, and three From/To ranges, for
 * creation, job start and job end. Each getter casts its entry back to String, and each setter
 * returns the filter so calls can be chained. The constructor seeds every key with an empty
 * string.
 */
package com.velvilia.pubserver.plannerapi.searchfilter;

public class DownloadsFilter extends SearchFilter {

	private static final long serialVersionUID = -1133277673318519676L;

	/**
	 * Besides the name and status, these keys form three range pairs, for creation, job start and
	 * job end, each with a From and a To bound. All six bounds are plain strings, and nothing here
	 * checks their format or order.
	 */
	private static final String JOB_NAME = "jobName";
	private static final String CREATED_ON_FROM = "createdOnFrom";
	private static final String CREATED_ON_TO = "createdOnTo";
	private static final String JOB_STATUS = "jobStatus";
	private static final String JOB_START_DATE_FROM = "jobStartDateFrom";
	private static final String JOB_START_DATE_TO = "jobStartDateTo";
	private static final String JOB_END_DATE_FROM = "jobEndDateFrom";
	private static final String JOB_END_DATE_TO = "jobEndDateTo";
	
	public String getJobName() {
		return (String) get(DownloadsFilter.JOB_NAME);
	}
	/**
	 * Puts the name under "jobName", replacing any earlier value, and returns this same instance
	 * rather than a copy, so a chained call keeps changing one filter.
	 */
	public DownloadsFilter setJobName(String jobName) {		
		this.put(DownloadsFilter.JOB_NAME, jobName);		
		return this;
	}
	
	public String getCreatedOnFrom() {
		return (String) get(DownloadsFilter.CREATED_ON_FROM);						
	}
	
	public DownloadsFilter setCreatedOnFrom(String createdOnFrom) {					
		this.put(DownloadsFilter.CREATED_ON_FROM, createdOnFrom);	
		
		return this;
	}
	
	public String getCreatedOnTo() {
		return (String) get(DownloadsFilter.CREATED_ON_TO);		
	}
	
	public DownloadsFilter setCreatedOnTo(String createdOnTo) {	
		this.put(DownloadsFilter.CREATED_ON_TO, createdOnTo);						
		return this;
	}
	
	public String getJobStatus() {
		return (String) get(DownloadsFilter.JOB_STATUS);		
	}
	
	public DownloadsFilter setJobStatus(String jobStatus) {
		this.put(DownloadsFilter.JOB_STATUS, jobStatus);
		return this;
	}
	
	public String getJobStartDateFrom() {
		return (String) get(DownloadsFilter.JOB_START_DATE_FROM);		
	}
	
	public DownloadsFilter setJobStartDateFrom(String jobStartDateFrom) {
		this.put(DownloadsFilter.JOB_START_DATE_FROM, jobStartDateFrom);
		return this;
	}
	
		
	public String getJobStartDateTo() {
		return (String) get(DownloadsFilter.JOB_START_DATE_TO);		
	}
	
	public DownloadsFilter setJobStartDateTo(String jobStartDateTo) {
		this.put(DownloadsFilter.JOB_START_DATE_TO, jobStartDateTo);
		return this;
	}
	
	public String getJobEndDateFrom() {
		return (String) get(DownloadsFilter.JOB_END_DATE_FROM);		
	}
	
	public DownloadsFilter setJobEndDateFrom(String jobEndDateFrom) {
		this.put(DownloadsFilter.JOB_END_DATE_FROM, jobEndDateFrom);
		return this;
	}
	
	public String getJobEndDateTo() {
		return (String) get(DownloadsFilter.JOB_END_DATE_TO);		
	}
	
	public DownloadsFilter setJobEndDateTo(String jobEndDateTo) {
		this.put(DownloadsFilter.JOB_END_DATE_TO, jobEndDateTo);
		return this;
	}
	
	/**
	 * Seeds all eight keys with "", so a fresh filter carries an entry for every criterion and no
	 * getter cast sees a missing key.
	 */
	public DownloadsFilter() {
		this.setJobName("");
		this.setCreatedOnFrom("");
		this.setCreatedOnTo("");
		this.setJobStatus("");
		this.setJobStartDateFrom("");
		this.setJobStartDateTo("");
		this.setJobEndDateFrom("");
		this.setJobEndDateTo("");
	}
}
